/*
 * Keeps a Swing list of the participants who are free in the current round, rebuilt from the
 * tournament's walllist whenever that walllist reports a full change. setTournament moves the
 * listener from the old tournament to the new one and refreshes after each step, so views see the
 * old entries cleared before the new ones appear. Single add and remove events are ignored.
 */
package de.fenratia.macmahon.gui;

import de.fenratia.macmahon.model.Participant;
import de.fenratia.macmahon.model.Tournament;
import de.fenratia.macmahon.model.Walllist;

import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractListModel;

public class PairingsFreeParticipantsListModel extends AbstractListModel<Participant> implements Walllist.WalllistChangeListener {

	private static final long serialVersionUID = 1L;

	private Tournament m_tournament;

	/**
	 * Filtered snapshot of the walllist; its indices are what list views use, not walllist
	 * positions.
	 */
	private List<Participant> m_freeParticipants = new ArrayList<Participant>();

	public void setTournament(Tournament tournament) {

		if (m_tournament != null) {
			m_tournament.getWalllist().removeChangeListener(this);
			m_tournament = null;
			// Rebuilding with no tournament set empties the list and notifies listeners.
			walllistChanged();
		}

		m_tournament = tournament;

		if (m_tournament != null) {
			m_tournament.getWalllist().addChangeListener(this);
			walllistChanged();
		}

	}

	@Override
	public int getSize() {
		return m_freeParticipants.size();
	}

	@Override
	public Participant getElementAt(int index) {
		return m_freeParticipants.get(index);
	}

	public Participant getParticipantAt(int index) {
		return m_freeParticipants.get(index);
	}

	@Override
	public void walllistParticipantAdded(Participant participant) {
	}

	@Override
	public void walllistParticipantRemoved(Participant participant) {
	}

	@Override
	public void walllistChanged() {
		m_freeParticipants.clear();
		if (m_tournament != null) {
			for (Participant participant : m_tournament.getWalllist().getWalllist()) {
				if (participant.isFreeInCurrentRound()) {
					m_freeParticipants.add(participant);
				}
			}
		}
		// Reports a change over 0..Integer.MAX_VALUE rather than the real size, so listeners treat
		// every row as possibly changed whether the list grew or shrank.
		this.fireContentsChanged(this, 0, Integer.MAX_VALUE);
	}

}
