/*
 * Displays a tournament walllist in a Swing table, with per-cell colouring, column widths derived
 * from the font, and mouse-driven editing. The table reads participants, column positions and
 * display options from its WalllistTableModel and the tournament's Walllist, and sends edits back
 * through MacMahonApplication. createTableColumn sizes each column from a per-character width that
 * setFontsize measures, so a font change alters widths only once columns are rebuilt, while the
 * shared cell renderer resets the row height on the next paint. Context menus and double-clicks
 * open participant or pairing editors and toggle whether a participant plays in a round. They also
 * build forced pairings in two steps, using a participant remembered between menus.
 */
package de.fenratia.macmahon.gui;

import de.fenratia.macmahon.model.Pairing;
import de.fenratia.macmahon.model.Participant;
import de.fenratia.macmahon.model.Walllist;
import de.fenratia.macmahon.resources.Messages;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Locale;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Custom table class that renders the walllist table.
 */
public class WalllistTable extends JTable {

    private static final long serialVersionUID = 1L;

    /**
     * Backgrounds for the bar membership column, one per bar level; the renderer checks super,
     * upper and lower in that order, so only the first matching level colours the cell.
     */
    private static final Color SUPER_BAR_MEMBER_BACKGROUNDCOLOR = Color.RED;

    private static final Color UPPER_BAR_MEMBER_BACKGROUNDCOLOR = Color.ORANGE;

    private static final Color LOWER_BAR_MEMBER_BACKGROUNDCOLOR = Color.BLUE;

    /**
     * Light grey used both for preliminary registrations and for round cells where the participant
     * is not playing.
     */
    private static final Color PRELIMINARY_PARTICIPANT_BACKGROUNDCOLOR = new Color(210, 210, 210);

    private static final Color PARTICIPANT_NOT_VALID_BACKGROUNDCOLOR = Color.RED;

    /**
     * Applied to the text, not the background, of the first column when the participant shares a
     * place.
     */
    public static final Color SHARED_PLACE_COLOR = new Color(128, 128, 128);

    /**
     * Header renderer shared by all columns: a centered label in the table's current font, with
     * the look-and-feel header border.
     */
    private static class WalllistColumnHeaderRenderer implements TableCellRenderer {

        public Component getTableCellRendererComponent(JTable table, Object value,
                boolean isSelected, boolean hasFocus, int row, int column) {

            JLabel label = new JLabel(value == null ? "" : value.toString());
            label.setHorizontalAlignment(JLabel.CENTER);
            // Casts the table, so this renderer only works when installed on a WalllistTable.
            label.setFont(((WalllistTable) table).m_font);
            label.setBorder(UIManager.getBorder("TableHeader.cellBorder"));
            return label;
        }
    }

    /**
     * Builds a fresh label per call and layers colours in a fixed order, so later steps override
     * earlier backgrounds: preliminary grey, bar colour, missing-pairing red, not-playing grey,
     * and finally invalid-participant red.
     */
    private static class WalllistCellRenderer implements TableCellRenderer {

        public Component getTableCellRendererComponent(JTable table, Object value,
                boolean isSelected, boolean hasFocus, int rowIndex, int columnIndex) {

            // The participant comes from the model row, so every cell of a row reads the same
            // participant's flags.
            Participant participant = ((WalllistTableModel) table.getModel())
                    .getParticipantAtRow(rowIndex);

            JLabel label = new JLabel(value == null ? "" : value.toString());

            // Centers every column except the name column and, when center alignment for clubs is
            // off, the club column; those two keep JLabel's default leading alignment.
            if (!(columnIndex == ((WalllistTableModel) table.getModel()).getNameColumnIndex())
                    && !(columnIndex == ((WalllistTableModel) table.getModel())
                            .getClubColumnIndex() && !((WalllistTableModel) table.getModel())
                            .getTournament().getWalllist().getClubColumnAlignmentCenter())) {
                label.setHorizontalAlignment(JLabel.CENTER);
            }

            label.setFont(((WalllistTable) table).m_font);

            // With the walllist option on, preliminary registrations are greyed across the whole
            // row.
            if (((WalllistTableModel) table.getModel()).getTournament().getWalllist()
                    .getMarkPreliminaryRegisteredParticipants()
                    && (participant.getPreliminaryRegistration())) {

                label.setBackground(PRELIMINARY_PARTICIPANT_BACKGROUNDCOLOR);
                label.setOpaque(true);
            }

            // Bar colours apply only to the bar membership column and only while that column is
            // shown.
            if (((WalllistTableModel) table.getModel()).getTournament().getWalllist()
                    .getShowBarMembershipVisible()
                    && (columnIndex == ((WalllistTableModel) table.getModel())
                            .getBarMembershipColumnIndex())) {

                if (participant.isSuperBarMember()) {
                    label.setBackground(SUPER_BAR_MEMBER_BACKGROUNDCOLOR);
                    label.setOpaque(true);
                }
                else if (participant.isUpperBarMember()) {
                    label.setBackground(UPPER_BAR_MEMBER_BACKGROUNDCOLOR);
                    label.setOpaque(true);
                }
                else if (participant.isLowerBarMember()) {
                    label.setBackground(LOWER_BAR_MEMBER_BACKGROUNDCOLOR);
                    label.setOpaque(true);
                }
            }

            // Round columns map to round numbers starting at 1: with the first round at column 5,
            // column 7 is round 3.
            if (columnIndex >= ((WalllistTableModel) table.getModel()).getFirstRoundColumnIndex()
                    && columnIndex <= ((WalllistTableModel) table.getModel())
                            .getLastRoundColumnIndex()) {

                // missing pairings

                if (((WalllistTableModel) table.getModel()).getTournament().getWalllist()
                        .getShowWarningMissingPairing()) {
                    // Only past rounds are checked: with current round 3, rounds 1 and 2 qualify,
                    // plus round 3 when the tournament takes the current round into account.
                    int round = columnIndex
                            - ((WalllistTableModel) table.getModel()).getFirstRoundColumnIndex()
                            + 1;

                    // only check rounds that have already been played

                    if (round < ((WalllistTableModel) table.getModel()).getTournament()
                            .getCurrentRoundNumber()
                            + (((WalllistTableModel) table.getModel()).getTournament()
                                    .takeCurrentRoundInAccount() ? 1 : 0)) {

                        Pairing pairing = participant.getPairingInRound(columnIndex
                                - ((WalllistTableModel) table.getModel())
                                        .getFirstRoundColumnIndex() + 1);

                        // Red marks a checked round with no pairing at all, or with a real pairing
                        // that still lacks a result; NOT_PLAYING is exempt.
                        if ((pairing == null)
                                || (pairing != Pairing.NOT_PLAYING && pairing.getResult() == Pairing.NO_RESULT)) {

                            label.setBackground(Color.RED);
                            label.setOpaque(true);
                        }
                    }
                }

                // participants not playing in this round

                if (participant.getPairingInRound(columnIndex
                        - ((WalllistTableModel) table.getModel()).getFirstRoundColumnIndex() + 1) == Pairing.NOT_PLAYING) {

                    // Greys rounds the participant sits out, whether or not the round has been
                    // played yet.
                    label.setBackground(PRELIMINARY_PARTICIPANT_BACKGROUNDCOLOR);
                    label.setOpaque(true);
                }
            }

            // Tests the literal column 0 for the shared-place marker; a shared place greys the
            // text, not the background.
            if ((columnIndex == 0) && (participant.isPlaceShared())) {
                label.setForeground(SHARED_PLACE_COLOR);
            }

            // set row height according to fontsize
            if (((WalllistTable) table).m_fontsizeChanged) {
                // Row height follows a new font once: the first cell rendered after setFontsize
                // sets the height from its label's minimum height and clears the flag, so later
                // cells skip this.
                table.setRowHeight(label.getMinimumSize().height);
                ((WalllistTable) table).m_fontsizeChanged = false;
            }

            // mark participants not valid

            if (!participant.isValid()) {
                // Last colour step, so an invalid participant shows red in every cell regardless
                // of earlier colours.
                label.setBackground(PARTICIPANT_NOT_VALID_BACKGROUNDCOLOR);
                label.setOpaque(true);
            }
            return label;
        }
    }

    /**
     * Both renderers hold no fields, so one instance of each serves every column and cell.
     */
    private static final TableCellRenderer WALLLIST_COLUMN_HEADER_RENDERER = new WalllistColumnHeaderRenderer();

    private static final TableCellRenderer WALLLIST_CELL_RENDERER = new WalllistCellRenderer();

    /**
     * Source of the tournament and target of participant, pairing and forced-pairing edits.
     */
    private MacMahonApplication m_application;

    /**
     * First participant of a pending forced pairing, chosen from a popup; null when none is
     * pending. Cleared when a pairing or bye is created, when cancelled, and whenever columns are
     * rebuilt.
     */
    private Participant m_participantSelectedForcedPairing;

    /**
     * Font used by both renderers and by the character-width measurement.
     */
    private Font m_font;

    /**
     * Set by setFontsize and cleared by the cell renderer after it adjusts the row height.
     */
    private boolean m_fontsizeChanged;

    /**
     * Approximate pixel width of one character in m_font; createTableColumn multiplies character
     * counts by it.
     */
    private double m_widthPerCharacter;

    public WalllistTable(final MacMahonApplication application, int fontsize) {
        super();

        // Reset here, then set back to true by setFontsize so the first paint sizes the rows.
        m_fontsizeChanged = false;

        m_application = application;

        // Runs before any WalllistTableModel is set, since createTableColumn reads
        // m_widthPerCharacter and m_application.
        setFontsize(fontsize);

        // install mouse listener for popup menus
        // and pairing editor

        this.addMouseListener(new MouseAdapter() {
            // The popup trigger is tested on both press and release because platforms differ in
            // which event carries it.
            public void mousePressed(MouseEvent evt) {
                if (evt.isPopupTrigger()) {
                    doPopup(evt);
                }
            }

            public void mouseReleased(MouseEvent evt) {
                if (evt.isPopupTrigger()) {
                    doPopup(evt);
                }
            }

            // Double-clicks open editors; single clicks keep normal table selection.
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2) {

                    int row = rowAtPoint(e.getPoint());
                    int column = columnAtPoint(e.getPoint());

                    if (row >= 0 && column >= 0) {

                        // Place, name and level columns open the participant editor for that row.
                        if (column == ((WalllistTableModel) getModel()).getPlaceColumnIndex()
                                || column == ((WalllistTableModel) getModel()).getNameColumnIndex()
                                || column == ((WalllistTableModel) getModel()).getLevelColumnIndex()) {

                            m_application.editParticipant(m_application.getTournament()
                                    .getWalllist().getParticipantAt(row));
                        }

                        // Round columns open the pairing editor, but only for a real pairing;
                        // empty and NOT_PLAYING cells do nothing here.
                        if (column >= ((WalllistTableModel) getModel()).getFirstRoundColumnIndex()
                                && column <= ((WalllistTableModel) getModel())
                                        .getLastRoundColumnIndex()) {

                            Participant participant = m_application.getTournament()
                                    .getWalllist().getParticipantAt(row);

                            Pairing pairing = participant.getPairingInRound(column
                                    - ((WalllistTableModel) getModel())
                                            .getFirstRoundColumnIndex()
                                    + 1);

                            if (pairing != null && pairing != Pairing.NOT_PLAYING) {

                                m_application.pairingEdit(pairing);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Drops the pending first half of a forced pairing.
     */
    public void cancelForcedPairing() {

        m_participantSelectedForcedPairing = null;
    }

    /**
     * Rebuilds columns with custom widths and the header renderer whenever JTable recreates
     * columns from the model, discarding any pending forced pairing. Any other model, such as the
     * default one JTable installs while constructing, takes the standard path.
     */
    public void createDefaultColumnsFromModel() {

        cancelForcedPairing();

        if (this.getModel() instanceof WalllistTableModel) {

            WalllistTableModel m = (WalllistTableModel) getModel();

            if (m != null) {

                TableColumnModel cm = getColumnModel();

                // Removes every existing column first so the rebuilt set replaces, rather than
                // appends to, the old one.
                while (cm.getColumnCount() > 0) {
                    cm.removeColumn(cm.getColumn(0));
                }

                for (int i = 0; i < m.getColumnCount(); i++) {
                    addColumn(createTableColumn(i));
                }
            }
        }
        else {
            super.createDefaultColumnsFromModel();
        }
    }

    /**
     * Builds one column with a width derived from its kind; expects a WalllistTableModel and a set
     * application. Most kinds get a character count that becomes equal min and max widths at the
     * end, fixing the width; name and full-club columns instead get a resizable preferred width
     * stored in the walllist.
     */
    public TableColumn createTableColumn(int columnIndex) {

        TableColumn column = new TableColumn(columnIndex);

        // set column width

        int chars = 0;

        if (columnIndex == ((WalllistTableModel) getModel()).getPlaceColumnIndex()) {
            chars = 5;
        }

        if (columnIndex == ((WalllistTableModel) getModel()).getNameColumnIndex()) {

            // A stored width of 0 means unset; it is initialised to 25 characters plus 2 pixels,
            // so 10-pixel characters give 252.
            if (m_application.getTournament().getWalllist().getNameColumnWidth() == 0) {
                m_application.getTournament().getWalllist().setNameColumnWidth(
                        (int) Math.round(25 * m_widthPerCharacter + 2));
            }

            column.setPreferredWidth(m_application.getTournament().getWalllist()
                    .getNameColumnWidth());

            // Writes every user resize back to the walllist, so the width survives the next
            // rebuild.
            column.addPropertyChangeListener(new PropertyChangeListener() {

                public void propertyChange(PropertyChangeEvent evt) {
                    if (evt.getPropertyName().equals("width")) {

                        m_application.getTournament().getWalllist().setNameColumnWidth(
                                (Integer) evt.getNewValue());
                    }
                }
            });
        }

        // Club width adds 3 characters for the country and 4 for a short club name; a full club
        // name discards the count and uses a stored resizable width instead.
        if (columnIndex == ((WalllistTableModel) getModel()).getClubColumnIndex()) {

            chars = 0;
            if (m_application.getTournament().getWalllist().getShowCountry()) {
                chars += 3;
            }
            if (m_application.getTournament().getWalllist().getShowClub()) {
                if (m_application.getTournament().getWalllist().getShowClubEgdName()
                        || m_application.getTournament().getWalllist()
                                .getShowClubAbbreviateName()) {
                    chars += 4;
                }
                else {

                    // Same lazy initialisation as the name column, with 15 characters: 10-pixel
                    // characters give 152.
                    if (m_application.getTournament().getWalllist().getClubColumnWidth() == 0) {
                        m_application.getTournament().getWalllist().setClubColumnWidth(
                                (int) Math.round(15 * m_widthPerCharacter + 2));
                    }

                    // Zero skips the fixed-width step below, even when the country was counted.
                    chars = 0;

                    column.setPreferredWidth(m_application.getTournament().getWalllist()
                            .getClubColumnWidth());

                    column.addPropertyChangeListener(new PropertyChangeListener() {

                        public void propertyChange(PropertyChangeEvent evt) {
                            if (evt.getPropertyName().equals("width")) {
                                m_application.getTournament().getWalllist().setClubColumnWidth(
                                        (Integer) evt.getNewValue());
                            }
                        }
                    });
                }
            }

            // Raises a country-only count of 3 to 4; country plus short club gives 7 and passes
            // unchanged.
            if ((chars > 0 && chars < 4)) {
                chars = 4;
            }
        }

        if (columnIndex == ((WalllistTableModel) getModel()).getLevelColumnIndex()) {
            chars = 5;
        }

        if (columnIndex == ((WalllistTableModel) getModel()).getRatingColumnIndex()) {
            chars = 6;
        }

        // A fixed 7-pixel strip that does not scale with the font.
        if (columnIndex == ((WalllistTableModel) getModel()).getBarMembershipColumnIndex()) {
            column.setMinWidth(7);
            column.setMaxWidth(7);
        }

        // The Korean locale gets 8 characters for the score column, all others 5.
        if (columnIndex == ((WalllistTableModel) getModel()).getScoreColumnIndex()) {
            if (Locale.getDefault().getLanguage() == "ko") {
                chars = 8;
            }
            else {
                chars = 5;
            }
        }

        if (columnIndex >= ((WalllistTableModel) getModel()).getFirstRoundColumnIndex()
                && columnIndex <= ((WalllistTableModel) getModel()).getLastRoundColumnIndex()) {
            // Round cells start at 5 characters; colours or handicap add 2 and handicap one more,
            // giving 8 with handicap and 7 with colours only.
            chars = 5;

            if (((WalllistTableModel) getModel()).getTournament().getWalllist().getShowColors()
                    || ((WalllistTableModel) getModel()).getTournament().getWalllist()
                            .getShowHandicap()) {
                chars += 2;
                if (((WalllistTableModel) getModel()).getTournament().getWalllist()
                        .getShowHandicap()) {
                    chars++;
                }
            }
        }

        if (columnIndex == ((WalllistTableModel) getModel()).getNumberOfWinsColumnIndex()) {
            chars = 6;
        }

        if (columnIndex >= ((WalllistTableModel) getModel()).getFirstSortCriteriaColumnIndex()
                && columnIndex <= ((WalllistTableModel) getModel())
                        .getLastSortCriteriaColumnIndex()) {

            // Maps the column to its sort criterion through the model's mapping array; criteria
            // not listed below leave chars unchanged.
            int sortCriteriaIndex = columnIndex
                    - ((WalllistTableModel) getModel()).getFirstSortCriteriaColumnIndex();

            if (((WalllistTableModel) getModel()).m_sortCriteriaMapping[sortCriteriaIndex] == Walllist.SCD_SCOREX) {
                if (Locale.getDefault().getLanguage() == "ko") {
                    chars = 8;
                }
                else {
                    chars = 6;
                }
            }
            else if (((WalllistTableModel) getModel()).m_sortCriteriaMapping[sortCriteriaIndex] == Walllist.SCD_SOS) {
                chars = 6;
            }
            else if (((WalllistTableModel) getModel()).m_sortCriteriaMapping[sortCriteriaIndex] == Walllist.SCD_SOSOS) {
                chars = 7;
            }
            else if (((WalllistTableModel) getModel()).m_sortCriteriaMapping[sortCriteriaIndex] == Walllist.SCD_SODOS) {
                chars = 6;
            }
            else if (((WalllistTableModel) getModel()).m_sortCriteriaMapping[sortCriteriaIndex] == Walllist.SCD_SORP) {
                chars = 5;
            }
        }

        // Fixes the width by setting equal min and max of chars times the character width plus 6
        // pixels: 6 characters at 10 pixels give 66.
        if (chars > 0) {
            column.setMinWidth((int) Math.round(chars * m_widthPerCharacter + 6));
            column.setMaxWidth((int) Math.round(chars * m_widthPerCharacter + 6));
        }

        // Every column, fixed or resizable, gets the shared header renderer.
        column.setHeaderRenderer(WALLLIST_COLUMN_HEADER_RENDERER);

        return column;
    }

    /**
     * Shows a context menu for the cell under the mouse: participant columns get the participant
     * menu plus forced-pairing items, round columns get either the pairing menu or a
     * playing-in-round toggle.
     */
    public void doPopup(MouseEvent evt) {

        final int rowIndex = this.rowAtPoint(evt.getPoint());
        final int columnIndex = this.columnAtPoint(evt.getPoint());

        if (rowIndex >= 0 && columnIndex >= 0) {

            if (columnIndex == ((WalllistTableModel) getModel()).getPlaceColumnIndex()
                    || columnIndex == ((WalllistTableModel) getModel()).getPlaceColumnIndex()
                    || columnIndex == ((WalllistTableModel) getModel()).getNameColumnIndex()
                    || columnIndex == ((WalllistTableModel) getModel()).getClubColumnIndex()
                    || columnIndex == ((WalllistTableModel) getModel()).getLevelColumnIndex()
                    || columnIndex == ((WalllistTableModel) getModel()).getBarMembershipColumnIndex()) {

                final Participant participant = ((WalllistTableModel) getModel())
                        .getParticipantAtRow(rowIndex);

                final WalllistTableParticipantPopupMenu popupMenu = new WalllistTableParticipantPopupMenu(
                        m_application, participant);

                // FORCED PAIRINGS

                // offer forced pairing options when
                // player is not a preliminary registered player
                // and player has not yet got a pairing in the current round

                if (!participant.getPreliminaryRegistration()
                        && participant.getPairingInRound(m_application.getTournament()
                                .getCurrentRoundNumber()) == null) {

                    // Step one of a forced pairing: remember this participant for later, or pair
                    // them with a bye at once, which also drops any pending selection.
                    JMenuItem menuItemSelectForcedPairing = new JMenuItem();
                    menuItemSelectForcedPairing.setText(Messages
                            .getString("WalllistTable.PopupMenuSelectForForcedPairing"));
                    menuItemSelectForcedPairing.addActionListener(new ActionListener() {

                        public void actionPerformed(ActionEvent e) {
                            m_participantSelectedForcedPairing = popupMenu.getParticipant();
                        }
                    });
                    popupMenu.add(menuItemSelectForcedPairing);

                    JMenuItem menuItemForcedPairingWithBye = new JMenuItem();
                    menuItemForcedPairingWithBye.setText(Messages
                            .getString("WalllistTable.PopupMenuCreateForcedPairingWithBye"));
                    menuItemForcedPairingWithBye.addActionListener(new ActionListener() {

                        public void actionPerformed(ActionEvent e) {
                            m_application.createForcedPairingWithBye(participant);
                            m_participantSelectedForcedPairing = null;
                        }
                    });
                    popupMenu.add(menuItemForcedPairingWithBye);
                }

                // Step two, offered only when a different, eligible participant is pending: pair
                // the two or cancel the selection; both choices leave the field null.
                if (m_participantSelectedForcedPairing != null
                        && m_participantSelectedForcedPairing != participant
                        && !participant.getPreliminaryRegistration()
                        && participant.getPairingInRound(m_application.getTournament()
                                .getCurrentRoundNumber()) == null) {

                    JMenuItem menuItemCompleteForcedPairing = new JMenuItem();
                    menuItemCompleteForcedPairing.setText(Messages.getString(
                            "WalllistTable.PopupMenuCreateForcedPairingWithPlayer",
                            m_participantSelectedForcedPairing.getName()));
                    menuItemCompleteForcedPairing.addActionListener(new ActionListener() {

                        public void actionPerformed(ActionEvent e) {
                            m_application.createForcedPairing(m_participantSelectedForcedPairing,
                                    participant);
                            m_participantSelectedForcedPairing = null;
                        }
                    });
                    popupMenu.add(menuItemCompleteForcedPairing);

                    JMenuItem menuItemCancelForcedPairing = new JMenuItem();
                    menuItemCancelForcedPairing.setText(Messages
                            .getString("WalllistTable.PopupMenuCancelForcedPairing"));
                    menuItemCancelForcedPairing.addActionListener(new ActionListener() {

                        public void actionPerformed(ActionEvent e) {
                            cancelForcedPairing();
                        }
                    });
                    popupMenu.add(menuItemCancelForcedPairing);
                }

                // Coordinates are relative to the event source, so the menu opens at the mouse
                // position.
                popupMenu.show((Component) evt.getSource(), evt.getPoint().x, evt.getPoint().y);
            }
            else if (columnIndex >= ((WalllistTableModel) getModel())
                    .getFirstRoundColumnIndex()
                    && columnIndex <= ((WalllistTableModel) getModel()).getLastRoundColumnIndex()) {

                final Participant participant = ((WalllistTableModel) getModel())
                        .getParticipantAtRow(rowIndex);

                // Same column-to-round mapping as the renderer, counting rounds from 1.
                final int round = columnIndex
                        - ((WalllistTableModel) getModel()).getFirstRoundColumnIndex() + 1;

                final Pairing pairing = participant.getPairingInRound(round);

                // A real pairing opens the pairing menu for that game.
                if (pairing != null && pairing != Pairing.NOT_PLAYING) {

                    final WalllistTablePairingPopupMenu popupMenu = new WalllistTablePairingPopupMenu(
                            m_application, pairing);

                    popupMenu.show((Component) evt.getSource(), evt.getPoint().x, evt.getPoint().y);
                }
                else {

                    // A round with no real pairing gets a menu headed by the participant's name
                    // with one checkbox, checked when the pairing is null (playing but not yet
                    // paired) and unchecked for NOT_PLAYING.
                    JPopupMenu playingInRoundPopupMenu = new JPopupMenu() {
						private static final long serialVersionUID = 1L;

						{
                            add(new JLabel(participant.getName()));
                            add(new JPopupMenu.Separator());

                            final JCheckBoxMenuItem menuItemPlayingInRound = new JCheckBoxMenuItem();
                            menuItemPlayingInRound.setText(Messages
                                    .getString("WalllistTable.PlayingInRoundMenuItemLabel"));
                            menuItemPlayingInRound.setSelected((pairing == null));

                            // Preliminary registrations see the state but cannot change it.
                            if (participant.getPreliminaryRegistration()) {
                                menuItemPlayingInRound.setEnabled(false);
                            }
                            else {
                                // Each state change writes null or NOT_PLAYING for this round
                                // according to the checkbox, then refreshes the table so the grey
                                // marking updates.
                                menuItemPlayingInRound.addChangeListener(new ChangeListener() {

                                    public void stateChanged(ChangeEvent e) {

                                        // toggle "playing" status
                                        // for selected round

                                        participant
                                                .setPairingInRound(
                                                        menuItemPlayingInRound.isSelected() ? null
                                                                : Pairing.NOT_PLAYING, round);

                                        m_application.fireWalllistTableDataChanged();
                                    }
                                });
                            }

                            add(menuItemPlayingInRound);
                        }
                    };

                    playingInRoundPopupMenu.show((Component) evt.getSource(), evt.getPoint().x,
                            evt.getPoint().y);
                }
            }
        }
    }

    /**
     * Every cell uses the one shared renderer regardless of column class or position.
     */
    public TableCellRenderer getCellRenderer(int row, int column) {

        return WALLLIST_CELL_RENDERER;
    }

    /**
     * Replaces the font and re-measures the character width; existing columns keep their widths
     * until recreated, and the row height is reset on the next paint.
     */
    public void setFontsize(int fontsize) {

        m_font = new Font("Dialog", Font.PLAIN, fontsize);
        m_fontsizeChanged = true;

        JLabel label = new JLabel("SOSOS");
        label.setFont(m_font);

        // The per-character width is the sample label's preferred width divided by 4.8, so a
        // 48-pixel label gives 10.
        m_widthPerCharacter = label.getPreferredSize().width / 4.8;
    }

    /**
     * Caps the viewport width at the table's own preferred width so the scroll pane asks for no
     * more room than the columns need; the height comes from JTable unchanged.
     */
    public Dimension getPreferredScrollableViewportSize() {
        Dimension size = super.getPreferredScrollableViewportSize();
        return new Dimension(Math.min(getPreferredSize().width, size.width), size.height);
    }
}
