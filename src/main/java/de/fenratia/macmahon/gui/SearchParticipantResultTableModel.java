/*
 * Backs a participant search table: doQuery filters the tournament's participants by name and
 * sorts the matches, and the table reads rows from that result list. Columns are a list of small
 * objects, each giving its header and how to read a value from a participant, so row and column
 * lookups just index into the two lists. Each query replaces the previous result and then notifies
 * listeners.
 */
package de.fenratia.macmahon.gui;

import de.fenratia.macmahon.model.Participant;
import de.fenratia.macmahon.model.Tournament;
import de.fenratia.macmahon.model.Walllist;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Pattern;

import javax.swing.table.AbstractTableModel;

public class SearchParticipantResultTableModel extends AbstractTableModel {

	private static final long serialVersionUID = 1L;

	/**
	 * Column definition; adding one to m_columns is enough to add a table column.
	 */
	private static abstract class ParticipantResultTableColumn {
		public abstract String getColumnName();

		public abstract Object getValue(Participant participant);
	};

	private Tournament m_tournament;

	private List<ParticipantResultTableColumn> m_columns = new ArrayList<ParticipantResultTableColumn>();

	private List<Participant> m_participants = new ArrayList<Participant>();

	public SearchParticipantResultTableModel(Tournament tournament) {

		m_tournament = tournament;

		m_columns.add(new ParticipantResultTableColumn() {
			public String getColumnName() {
				return Walllist.COLUMNNAME_NAME;
			}

			public Object getValue(Participant participant) {
				return participant.getName();
			}
		});

		m_columns.add(new ParticipantResultTableColumn() {
			public String getColumnName() {
				return Walllist.COLUMNNAME_CLUB;
			}

			public Object getValue(Participant participant) {
				return participant.getClubDisplayStringWalllist();
			}
		});

		m_columns.add(new ParticipantResultTableColumn() {
			public String getColumnName() {
				return Walllist.COLUMNNAME_LEVEL;
			}

			public Object getValue(Participant participant) {
				// Participants without a level show an empty cell.
				return (participant.getGoLevel() == null) ? "" : participant.getGoLevel().getWalllistDisplayString();
			}
		});

	}

	@Override
	public int getRowCount() {
		return m_participants.size();
	}

	@Override
	public int getColumnCount() {
		return m_columns.size();
	}

	@Override
	public String getColumnName(int columnIndex) {
		return m_columns.get(columnIndex).getColumnName();
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		return m_columns.get(columnIndex).getValue(m_participants.get(rowIndex));
	}

	public Participant getParticipantAtRow(int row) {
		return m_participants.get(row);
	}

	public void doQuery(String query) {

		// Cleared first so a null or too-short query leaves an empty table.
		m_participants.clear();

		if (query != null) {

			query = query.trim();

			// Queries shorter than 2 characters after trimming are ignored; "a " gives no results.
			if (query.length() >= 2) {

				// Splitting on single spaces yields empty strings for repeated spaces, which the
				// loop drops; "ann  lee" becomes [ann, lee].
				String[] queryTermsRaw = query.split(" ");
				List<String> queryTerms = new ArrayList<String>(queryTermsRaw.length);
				for (String queryTerm : queryTermsRaw) {
					queryTerm = queryTerm.trim();
					if (!queryTerm.isEmpty()) {
						queryTerms.add(queryTerm);
					}
				}

				for (Participant participant : m_tournament.getParticipants()) {
					boolean matched = true;
					// Every term must occur somewhere in the name, in any order and ignoring case;
					// quoting makes characters such as '.' match literally. So "lee ann" matches
					// "Ann Lee".
					for (String queryTerm : queryTerms) {
						if (!Pattern.compile(Pattern.quote(queryTerm), Pattern.CASE_INSENSITIVE).matcher(
								participant.getName()).find()) {
							matched = false;
							break;
						}
					}
					if (matched) {
						m_participants.add(participant);
					}
				}

				Collections.sort(m_participants, new Comparator<Participant>() {
					public int compare(Participant o1, Participant o2) {

						int nameCompare = o1.getName().compareTo(o2.getName());

						// Equal names are ordered by ascending id.
						return (nameCompare == 0) ? ((o1.getId() <= o2.getId()) ? -1 : 1) : nameCompare;
					}
				});

			}

		}

		// Fired even for a rejected query, so views drop the old results.
		fireTableDataChanged();

	}

}
