/*
 * Displays the current round's pairings in a JTable, using one shared header renderer and one
 * shared cell renderer that read their fonts from the table and the row's Pairing from a
 * PairingsTableModel, which the table therefore expects as its model. Column widths come from a
 * per-character width measured when the font size is set, while the black and white columns keep
 * user-set widths stored in the tournament. Mouse handling opens a popup on the platform's popup
 * trigger, edits a pairing or participant on double-click, and steps results on clicks in the
 * result column.
 */
package de.fenratia.macmahon.gui;

import de.fenratia.macmahon.model.Pairing;
import de.fenratia.macmahon.model.Participant;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Locale;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class PairingsTable extends JTable {

	private static final long serialVersionUID = 1L;

	private static final Color NO_RESULT_BACKGROUNDCOLOR = new Color(254, 249, 226);

	private static class PairingsColumnHeaderRenderer implements TableCellRenderer {

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
				int rowIndex, int columnIndex) {

			JLabel label = new JLabel((value == null) ? "" : value.toString());

			label.setHorizontalAlignment(SwingConstants.CENTER);

			// The font is read from the owning PairingsTable, so this renderer only works in that
			// table class.
			label.setFont(((PairingsTable) table).m_font);

			label.setBorder(UIManager.getBorder("TableHeader.cellBorder"));

			return label;

		}

	}

	private static class PairingsCellRenderer implements TableCellRenderer {

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
				int rowIndex, int columnIndex) {

			// The index checks below assume view columns in model order: 0 board, 1 black, 2
			// white, 3 result, 4 handicap; only the name columns stay left-aligned.
			Pairing pairing = ((PairingsTableModel) table.getModel()).getPairingAtRow(rowIndex);

			JLabel label = new JLabel((value == null) ? "" : value.toString());

			if (columnIndex != 1 && columnIndex != 2) {
				label.setHorizontalAlignment(SwingConstants.CENTER);
			}

			// set font for table cell

			if (pairing.getTournament().getPairingsMarkWinner()
					&& ((columnIndex == 1 && pairing.getNumberOfWinsForBlack() == 2)
							|| (columnIndex == 2 && !pairing.isPairingWithBye()
									&& pairing.getNumberOfWinsForWhite() == 2))) {
				// Reached when winner marking is on and this side has 2 wins; for white it also
				// needs a real opponent, not a bye.
				label.setFont(((PairingsTable) table).m_fontBold);
			} else if (columnIndex == 0 && pairing.getTournament().getPairingsMarkFixedBoardnumbers()
					&& pairing.isBoardNumberFixed()) {
				// The board column is bold for pairings with a fixed board number when the
				// tournament asks to mark them.
				label.setFont(((PairingsTable) table).m_fontBold);
			} else {
				label.setFont(((PairingsTable) table).m_font);
			}

			// After a font size change, the first rendered cell sets all rows to the label's
			// minimum height and clears the flag, so this happens once per change.
			if (((PairingsTable) table).m_fontsizeChanged) {
				table.setRowHeight(label.getMinimumSize().height);
				((PairingsTable) table).m_fontsizeChanged = false;
			}

			// set background color for pairings w/o a result

			if (pairing.getTournament().getPairingsMarkMissingResults() && pairing.getResult() == Pairing.NO_RESULT) {
				// New labels are transparent, so opacity must be switched on for the background
				// colour to show.
				label.setBackground(NO_RESULT_BACKGROUNDCOLOR);
				label.setOpaque(true);
			}

			return label;

		}

	}

	/**
	 * Shared instances; all state they use is read from the table passed in.
	 */
	private static final TableCellRenderer PAIRINGS_COLUMN_HEADER_RENDERER = new PairingsColumnHeaderRenderer();

	private static final TableCellRenderer PAIRINGS_CELL_RENDERER = new PairingsCellRenderer();

	private MacMahonApplication m_application;

	private Font m_font;
	private Font m_fontBold;

	/**
	 * Set by setFontsize and consumed by the cell renderer, which is where the row height is
	 * actually adjusted.
	 */
	private boolean m_fontsizeChanged = false;

	/**
	 * Average pixel width of one character at the current font, the base for every computed column
	 * width.
	 */
	private double m_widthPerCharacter;

	public PairingsTable(final MacMahonApplication application, int fontsize) {

		super();

		m_application = application;

		setFontsize(fontsize);

		addMouseListener(new MouseAdapter() {

			public void mousePressed(MouseEvent evt) {
				// Popup triggers fire on press on some platforms and on release on others, so both
				// are checked.
				if (evt.isPopupTrigger())
					doPopup(evt);
			}

			public void mouseReleased(MouseEvent evt) {
				if (evt.isPopupTrigger())
					doPopup(evt);
			}

			public void mouseClicked(MouseEvent e) {

				if (e.getClickCount() == 2) {

					int row = rowAtPoint(e.getPoint());
					int column = columnAtPoint(e.getPoint());

					// Rows map to pairings of the current round by view row index; board and
					// handicap columns open the pairing editor.
					if (row >= 0 && (column == 0 || column == 4)) {
						m_application.pairingEdit(m_application.getTournament().getCurrentRound().getPairingAt(row));
					}

					if (row >= 0 && column == 1) {
						m_application.editParticipant(m_application.getTournament().getCurrentRound().getPairingAt(row)
								.getBlack());
					}

					if (row >= 0 && column == 2) {
						Pairing pairing = m_application.getTournament().getCurrentRound().getPairingAt(row);
						// A bye has no white participant to edit.
						if (!pairing.isPairingWithBye()) {
							m_application.editParticipant(pairing.getWhite());
						}
					}

				}

				// Every click on the result column steps the result, including both clicks of a
				// double-click. Left steps forward, right steps back. A bye's result stays fixed.
				if (e.getButton() == MouseEvent.BUTTON1 || e.getButton() == MouseEvent.BUTTON3) {

					int row = rowAtPoint(e.getPoint());
					int column = columnAtPoint(e.getPoint());

					if (row >= 0 && column == 3) {
						if (e.getButton() == MouseEvent.BUTTON1) {
							m_application.pairingChangeResultToNext(m_application.getTournament().getCurrentRound()
									.getPairingAt(row));
						} else if (e.getButton() == MouseEvent.BUTTON3) {
							m_application.pairingChangeResultToPrevious(m_application.getTournament().getCurrentRound()
									.getPairingAt(row));
						}
					}

				}

			}

		});

	}

	/**
	 * Rebuilds all columns through createTableColumn so each gets its width rules and header
	 * renderer; the count follows the model, 4 or 5 columns.
	 */
	public void createDefaultColumnsFromModel() {

		if (getModel() instanceof PairingsTableModel) {

			PairingsTableModel m = (PairingsTableModel) getModel();
			if (m != null) {
				// Remove any current columns
				TableColumnModel cm = getColumnModel();
				while (cm.getColumnCount() > 0) {
					cm.removeColumn(cm.getColumn(0));
				}

				// Create new columns from the data model info
				for (int i = 0; i < m.getColumnCount(); i++) {
					addColumn(createTableColumn(i));
				}
			}

		} else {
			super.createDefaultColumnModel();
		}

	}

	/**
	 * Fixed-size columns get min and max width of chars times the per-character width plus 2; with
	 * 8.0 px per character the result column (5 chars) is 42 px. The name columns keep chars at 0
	 * and stay resizable.
	 */
	public TableColumn createTableColumn(int columnIndex) {

		TableColumn column = new TableColumn(columnIndex);

		int chars = 0;

		// compute correct column widths

		switch (columnIndex) {

		case 0:
			if (Locale.getDefault().getLanguage() == "ko") {
				chars = 7;
			} else {
				chars = 5;
			}
			break;

		case 1:
			// A stored width of 0 means none is set yet, so a 25-character default is stored
			// first; 8.0 px per character gives 202 px.
			if (m_application.getTournament().getPairingsBlackColumnWidth() == 0) {
				m_application.getTournament().setPairingsBlackColumnWidth(
						(int) Math.round(25 * m_widthPerCharacter + 2));
			}
			column.setPreferredWidth(m_application.getTournament().getPairingsBlackColumnWidth());
			// Writes every user resize back to the tournament, so the width is reused when the
			// columns are rebuilt.
			column.addPropertyChangeListener(new PropertyChangeListener() {
				public void propertyChange(PropertyChangeEvent evt) {
					if (evt.getPropertyName().equals("width")) {
						m_application.getTournament().setPairingsBlackColumnWidth((Integer) evt.getNewValue());
					}
				}
			});
			break;

		case 2:
			if (m_application.getTournament().getPairingsWhiteColumnWidth() == 0) {
				m_application.getTournament().setPairingsWhiteColumnWidth(
						(int) Math.round(25 * m_widthPerCharacter + 2));
			}
			column.setPreferredWidth(m_application.getTournament().getPairingsWhiteColumnWidth());
			column.addPropertyChangeListener(new PropertyChangeListener() {
				public void propertyChange(PropertyChangeEvent evt) {
					if (evt.getPropertyName().equals("width")) {
						m_application.getTournament().setPairingsWhiteColumnWidth((Integer) evt.getNewValue());
					}
				}
			});
			break;

		case 3:
			chars = 5;
			break;

		case 4:
			chars = 13;
			break;

		}

		if (chars > 0) {
			column.setMinWidth((int) Math.round(chars * m_widthPerCharacter + 2));
			column.setMaxWidth((int) Math.round(chars * m_widthPerCharacter + 2));
		}

		// remaining stuff for this column

		column.setHeaderRenderer(PAIRINGS_COLUMN_HEADER_RENDERER);

		return column;

	}

	// popup menu
	public void doPopup(MouseEvent evt) {

		int rowIndex = rowAtPoint(evt.getPoint());
		int columnIndex = columnAtPoint(evt.getPoint());

		// Clicks on the result column step the result instead, so no popup is shown there.
		if (rowIndex >= 0 && columnIndex >= 0 && columnIndex != 3) {

			Pairing pairing = ((PairingsTableModel) getModel()).getPairingAtRow(rowIndex);

			Participant participant;
			// The participant part of the menu appears only over the black column or a non-bye
			// white column.
			if (columnIndex == 1) {
				participant = pairing.getBlack();
			} else if (columnIndex == 2 && !pairing.isPairingWithBye()) {
				participant = pairing.getWhite();
			} else {
				participant = null;
			}

			PairingsTablePairingPopupMenu menu = new PairingsTablePairingPopupMenu(m_application, pairing, participant);
			menu.show((Component) evt.getSource(), evt.getPoint().x, evt.getPoint().y);

		}

	}

	// cell renderers

	public TableCellRenderer getCellRenderer(int row, int column) {
		// Every cell uses the same renderer whatever its column.
		return PAIRINGS_CELL_RENDERER;
	}

	public void setFontsize(int fontsize) {
		m_font = new Font("Dialog", Font.PLAIN, fontsize);
		m_fontBold = new Font("Dialog", Font.BOLD, fontsize);
		m_fontsizeChanged = true;
		JLabel label = new JLabel("SOSOS");
		label.setFont(m_font);
		// Measures a 5-character sample and divides by 4.8; a 48 px preferred width gives 10 px
		// per character.
		m_widthPerCharacter = label.getPreferredSize().width / 4.8;
	}

	@Override
	public Dimension getPreferredScrollableViewportSize() {

		Dimension size = super.getPreferredScrollableViewportSize();

		// Caps the viewport width at the table's own preferred width, so a scroll pane asks for no
		// more width than the columns need.
		return new Dimension(Math.min(getPreferredSize().width, size.width), size.height);

	}

}
