/*
 * Defines a named, described group of participants belonging to a tournament. Name and description
 * are saved to and read from XML as text elements. Members are kept as participant ids until
 * setTournament is called, which looks each id up in the tournament and adds the resulting
 * Participant to the member set.
 */
package de.fenratia.macmahon.model;

import de.fenratia.macmahon.framework.MacMahonException;
import de.fenratia.macmahon.framework.XmlPersistentObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ParticipantCategory extends XmlPersistentObject {
  public static final int XML_VERSION = 1;
  public final static String XML_TAGNAME = "ParticipantCategory";

  private Tournament m_tournament;
  private String m_name;
  private String m_description;
  /**
   * Resolved members; a HashSet, so an id listed twice still adds its participant only once.
   */
  private Set<Participant> m_members;
  /**
   * Participant ids waiting to be resolved into m_members by setTournament.
   */
  private List<Integer> m_memberIds = new ArrayList<Integer>();

  public ParticipantCategory() {
    m_members = new HashSet<Participant>();
  }

  public ParticipantCategory(Tournament tournament) {
    m_members = new HashSet<Participant>();
    m_tournament = tournament;
  }

  /**
   * Looks up each stored id in the given tournament. An unknown id throws IllegalArgumentException
   * partway through the loop, so participants resolved before it stay in m_members. Calling this
   * again re-adds the same participants, which the set ignores.
   */
  public void setTournament(Tournament tournament) {
    m_tournament = tournament;
    for(Integer memberId : m_memberIds) {
      Participant participant = m_tournament.getParticipantById(memberId);
      if (participant != null) {
        m_members.add(participant);
      }
      else {
        throw new IllegalArgumentException("Participant not known. [id=" + memberId.toString() + "]");
      }
    }
  }

  public String xmlTagName() {
    return XML_TAGNAME;
  }

  @Override
  protected int xmlTypeVersion() {
    return XML_VERSION;
  }

  @Override
  public void xmlRead(Element pce) throws MacMahonException {
    super.xmlRead(pce);
    // Reads back the Name and Description elements that xmlWrite stores as CDATA.
    m_name = xmlReadTextElement(pce, "Name");
    m_description = xmlReadTextElement(pce, "Description");
    // TODO XML read Members
  }

  @Override
  protected void xmlWrite(Element pce, Document doc) {
    super.xmlWrite(pce, doc);
    pce.appendChild(xmlCreateCDataElement(doc, "Name", m_name));
    pce.appendChild(xmlCreateCDataElement(doc, "Description", m_description));
    // TODO XML write Members
  }
}
