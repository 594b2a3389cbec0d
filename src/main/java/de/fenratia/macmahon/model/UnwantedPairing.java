/*
 * Records a pair of participants who should not be paired, optionally marked as forbidden.
 * Pairings loaded from XML hold only the two participant ids until setTournament swaps them for
 * Participant objects. xmlWrite, compareTo and toString dereference those objects, so they need
 * the participants to be set first. Matching and ordering both ignore which participant is first
 * in the pair.
 */
package de.fenratia.macmahon.model;

import de.fenratia.macmahon.framework.MacMahonException;
import de.fenratia.macmahon.framework.XmlPersistentObject;
import de.fenratia.macmahon.resources.Messages;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class UnwantedPairing extends XmlPersistentObject implements Comparable<UnwantedPairing> {
  public static final int XML_VERSION = 1;
  public final static String XML_TAGNAME = "UnwantedPairing";

  private Participant m_participantOne;
  private Participant m_participantTwo;
  /**
   * True marks the pairing as forbidden rather than merely unwanted; toString appends a marker
   * when it is set.
   */
  private boolean m_forbidden;

  /**
   * The ids filled by xmlRead, which setTournament resolves into m_participantOne and
   * m_participantTwo.
   */
  private int m_participantOneId;
  private int m_participantTwoId;

  public UnwantedPairing() {

  }

  public UnwantedPairing(Participant participantOne, Participant participantTwo, boolean bForbidden) {
    // The check uses reference identity, so two distinct objects with the same id are accepted.
    if(participantOne == participantTwo) {
      throw new IllegalArgumentException("An UnwantedPairing requires two different participants.");
    }
    m_participantOne = participantOne;
    m_participantTwo = participantTwo;
    m_forbidden = bForbidden;
  }

  public boolean getForbidden() {
    return m_forbidden;
  }

  /**
   * Order does not matter and references are compared: a pairing of (A, B) matches both (A, B) and
   * (B, A).
   */
  public boolean matchesParticipants(Participant participantOne, Participant participantTwo) {
    if((m_participantOne == participantOne && m_participantTwo == participantTwo) || (m_participantOne == participantTwo && m_participantTwo == participantOne)) {
      return true;
    }
    return false;
  }

  public boolean matchesParticipant(Participant participant) {
    if(m_participantOne == participant || m_participantTwo == participant) {
      return true;
    }
    return false;
  }

  public void setForbidden(boolean bForbidden) {
    m_forbidden = bForbidden;
  }

  public void setTournament(Tournament tournament) {
    m_participantOne = tournament.getParticipantById(m_participantOneId);
    m_participantTwo = tournament.getParticipantById(m_participantTwoId);
  }

  public String xmlTagName() {
    return XML_TAGNAME;
  }

  @Override
  protected int xmlTypeVersion() {
    return XML_VERSION;
  }


  @Override
  public void xmlRead(Element upe) throws MacMahonException {
    super.xmlRead(upe);
    m_participantOneId = xmlReadIntegerElement(upe, "ParticipantOne");
    m_participantTwoId = xmlReadIntegerElement(upe, "ParticipantTwo");
    m_forbidden = xmlReadBooleanElement(upe, "Forbidden");
  }

  @Override
  public void xmlWrite(Element upe, Document doc) {
    super.xmlWrite(upe, doc);
    // Stores only the participants' ids; xmlRead reads them back into the id fields, not into
    // participant references.
    upe.appendChild(xmlCreateIntegerElement(doc, "ParticipantOne", m_participantOne.getId()));
    upe.appendChild(xmlCreateIntegerElement(doc, "ParticipantTwo", m_participantTwo.getId()));
    upe.appendChild(xmlCreateBooleanElement(doc, "Forbidden", m_forbidden));
  }

  @Override
  public int compareTo(UnwantedPairing o) {
    // Before comparing, swaps the participant fields of both this object and o in place so the
    // lesser participant comes first. For example, (B, A) becomes (A, B) and then compares as 0
    // against (A, B).
    if(m_participantOne.compareTo(m_participantTwo) > 0) {
      Participant tauscher = m_participantOne;
      m_participantOne = m_participantTwo;
      m_participantTwo = tauscher;
    }
    if(o.m_participantOne.compareTo(o.m_participantTwo) > 0) {
      Participant tauscher = o.m_participantOne;
      o.m_participantOne = o.m_participantTwo;
      o.m_participantTwo = tauscher;
    }
    // Orders by the first participant, and on a tie by the second.
    int compare = m_participantOne.compareTo(o.m_participantOne);
    if(compare == 0) {
      compare = m_participantTwo.compareTo(o.m_participantTwo);
    }
    return compare;
  }

  @Override
  public String toString() {
    // Joins the two display strings with " - " and appends the localized marker only for forbidden
    // pairings.
    return (m_participantOne.getPairingDisplayString() + " - " + m_participantTwo.getPairingDisplayString() + (m_forbidden ? Messages.getString("UnwantedPairing.ForbiddenMarkerText") : ""));
  }


}
