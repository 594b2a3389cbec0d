/*
 * Exposes the tournament's current round as table rows, one Pairing per row, reading from the
 * round on every call so nothing is cached here. The handicap column is appended only when the
 * tournament shows handicaps, giving 4 or 5 columns, with headers taken from Tournament's
 * column-name constants. This model fires no change events of its own.
 */
package de.fenratia.macmahon.gui;

import de.fenratia.macmahon.model.Pairing;
import de.fenratia.macmahon.model.Tournament;

import javax.swing.table.AbstractTableModel;

public class PairingsTableModel extends AbstractTableModel {

	private static final long serialVersionUID = 1L;

	private Tournament m_tournament;

	public PairingsTableModel(Tournament tournament) {
		m_tournament = tournament;
	}

	public int getRowCount() {
		return m_tournament.getCurrentRound().getPairings().size();
	}

	public int getColumnCount() {
		return (m_tournament.getPairingsShowHandicaps()) ? 5 : 4;
	}

	public String getColumnName(int columnIndex) {

		switch (columnIndex) {

		case 0:
			return Tournament.PAIRING_COLUMNNAME_BOARD;

		case 1:
			return Tournament.PAIRING_COLUMNNAME_BLACK;

		case 2:
			return Tournament.PAIRING_COLUMNNAME_WHITE;

		case 3:
			return Tournament.PAIRING_COLUMNNAME_RESULT;

		case 4:
			return Tournament.PAIRING_COLUMNNAME_HANDICAP;

		default:
			return null;

		}

	}

	// get data for table cell

	public Object getValueAt(int rowIndex, int columnIndex) {

		Pairing pairing = m_tournament.getCurrentRound().getPairings().get(rowIndex);

		switch (columnIndex) {

		case 0:
			return pairing.getBoardNumber();

		case 1:
			return pairing.getBlack().getPairingDisplayString();

		case 2:
			// A bye pairing has no white participant, so the bye marker is shown instead.
			return pairing.isPairingWithBye() ? Pairing.BYE : pairing.getWhite().getPairingDisplayString();

		case 3:
			return pairing.getResultDisplayString();

		case 4:
			return pairing.getHandicapDisplayString();

		default:
			return null;

		}
	}

	/**
	 * Same lookup as getValueAt, for callers that need the Pairing itself.
	 */
	public Pairing getPairingAtRow(int rowIndex) {
		return m_tournament.getCurrentRound().getPairings().get(rowIndex);
	}

}
