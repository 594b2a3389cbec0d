package de.fenratia.macmahon.model;

import de.fenratia.macmahon.framework.MacMahonException;
import de.fenratia.macmahon.framework.XmlPersistentObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * This class stores the data for one tournament round, including all paring data.
 */
public class TournamentRound extends XmlPersistentObject {
    public static final int XML_VERSION = 1;
    public static final String XML_TAGNAME = "TournamentRound";

    private int m_roundNumber;
    private List<Pairing> m_pairings;

    /** counter for disabling auto sort */
    private int m_sortBlocked = 0;

    /**
     * Create new and empty instance.
     */
    public TournamentRound() {
        m_pairings = new ArrayList<>();
    }

    /**
     * Create new and empty tournament round for given round number.
     *
     * @param roundNumber The round number.
     */
    public TournamentRound(int roundNumber) {
        this();
        m_roundNumber = roundNumber;
    }

    /**
     * Adds a new pairing to the round, and also trigger a sort operation.
     *
     * @param pairing Not null.
     */
    public void addPairing(Pairing pairing) {
        m_pairings.add(pairing);
        doSort();
    }

    /**
     * Blocks all sort operations, until unblockSort() is called the same number
     * of times as blockSort() was called.
     */
    public void blockSort() {
        m_sortBlocked++;
    }

    /**
     * Sorts all the pairings, unless sorting is blocked, and sets the board numbers for
     * all pairings that are not fixed.
     */
    public void doSort() {
        if (m_sortBlocked == 0) {
            Collections.sort(m_pairings);
            int boardNumber = 1;
            for(Iterator<Pairing> i = m_pairings.iterator(); i.hasNext(); ) {
                Pairing pairing = i.next();
                // A fixed pairing restarts numbering from its own board; e.g. unfixed 1, 2, then
                // fixed at 7, then the next unfixed gets 8.
                if (pairing.isBoardNumberFixed()) {
                    boardNumber = pairing.getBoardNumber();
                } else {
                    pairing.setBoardNumberBySort(boardNumber, false);
                }
                boardNumber++;
            }
        }
    }

    /**
     * This method deletes all the tournament round pairings.
     */
    public void dropPairing() {
        blockSort();
        // Each delete() has to take the pairing out of this list, or this loop never ends;
        // blocking keeps those removals from re-sorting one by one.
        while (!m_pairings.isEmpty()) {
            Pairing pairing = m_pairings.get(0);
            pairing.delete();
        }
        unblockSort();
    }

    /**
     * Fixes all not fixed board numbers.
     *
     * @return The number of board number locks actually set.
     */
    public int fixBoardNumbers() {
        // Any sort triggered inside the loop waits for unblockSort, so list indices stay stable
        // while iterating.
        blockSort();
        int affectedCount = 0;
        for (int i = 0; i < m_pairings.size(); i++) {
            if (!m_pairings.get(i).isBoardNumberFixed()) {
                m_pairings.get(i).setBoardNumber(m_pairings.get(i).getBoardNumber(), true);
                affectedCount++;
            }
        }
        unblockSort();
        return affectedCount;
    }

    /**
     * Give pairing at given index position.
     *
     * @param index [0..getPairings().size()[
     * @return The pairing.
     */
    public Pairing getPairingAt(int index) {
        return m_pairings.get(index);
    }

    /**
     * Give all the pairings.
     *
     * @return The pairings.
     */
    public List<Pairing> getPairings() {
        // This is the internal list itself; changes made through it skip the automatic sort and
        // board numbering.
        return m_pairings;
    }

    /**
     * Gibt die Rundennummer zurueck.
     *
     * @return Die Rundennummer.
     */
    public int getRoundNumber() {
        return m_roundNumber;
    }

    /**
     * Removes the given pairings form the the list and resort to assign new board numbers.
     *
     * @param pairing The pairing to remove.
     */
    public void removePairing(Pairing pairing) {
        m_pairings.remove(pairing);
        doSort();
    }

    /**
     * Unblocks a previous blocked sort operation, and automatically trigger a sort if this was
     * the last lock count.
     */
    public void unblockSort() {
        // Extra calls at zero are ignored, and the list is sorted only once the count drops back
        // to 0.
        if (m_sortBlocked > 0) {
            m_sortBlocked--;
            doSort();
        }
    }

    /**
     * Frees the board numbers of all pairings in this round.
     *
     * @return The number of board number locks actually set free.
     */
    public int unfixBoardNumbers() {
        // Any sort triggered inside the loop waits for unblockSort, so list indices stay stable
        // while iterating.
        blockSort();
        int affectedCount = 0;
        for (int i = 0; i < m_pairings.size(); i++) {
            if (m_pairings.get(i).isBoardNumberFixed()) {
                m_pairings.get(i).setBoardNumber(m_pairings.get(i).getBoardNumber(), false);
                affectedCount++;
            }
        }
        unblockSort();
        return affectedCount;
    }

    @Override
    public void xmlRead(Element tre) throws MacMahonException {
        super.xmlRead(tre);

        m_roundNumber = xmlReadIntegerElement(tre, "RoundNumber");

        List<XmlPersistentObject> pairings = xmlReadPersistentObjects(tre, Pairing.XML_TAGNAME, Pairing.class);

        // One sort after all pairings are added, instead of one per addPairing call.
        blockSort();
        for (Iterator<XmlPersistentObject> itPairings = pairings.iterator();
                itPairings.hasNext(); ) {
            Pairing pairing = (Pairing) itPairings.next();
            this.addPairing(pairing);
        }
        unblockSort();
    }

    @Override
    public String xmlTagName() {
        return XML_TAGNAME;
    }

    @Override
    protected int xmlTypeVersion() {
        return XML_VERSION;
    }

    @Override
    protected void xmlWrite(Element tre, Document document) {
        super.xmlWrite(tre, document);

        tre.appendChild(xmlCreateIntegerElement(document, "RoundNumber", m_roundNumber));
        // Pairings are written in their current sorted order.
        for (int i = 0; i <  m_pairings.size(); i++) {
            tre.appendChild(m_pairings.get(i).xmlWrite(document));
        }
    }
}
