/*
 * Serves a tournament's walllist to a Swing table, with one row per participant in walllist order
 * and columns laid out from the walllist display settings. Place and name are fixed at 0 and 1.
 * Each optional column (club, level, rating, bar membership) is placed right after the last
 * visible one before it. Score, one column per round, number of wins and any extra sort-criterion
 * columns follow in that order. Every index is computed on first use and cached, and
 * fireTableStructureChanged clears the caches so the next query rebuilds the layout. getColumnName
 * and getValueAt test a column index against each getter in column order.
 */
package de.fenratia.macmahon.gui;

import de.fenratia.macmahon.model.GoLevel;
import de.fenratia.macmahon.model.Pairing;
import de.fenratia.macmahon.model.Participant;
import de.fenratia.macmahon.model.Tournament;
import de.fenratia.macmahon.model.Walllist;
import de.fenratia.macmahon.model.Walllist.SortCriterionDescriptor;

import java.util.Iterator;

import javax.swing.table.AbstractTableModel;

public class WalllistTableModel extends AbstractTableModel {

    private static final long serialVersionUID = 1L;

    private Tournament m_tournament;
    private Walllist m_walllist;
    /**
     * Cached column count; -1 means it must be recomputed.
     */
    private int m_columnCount = -1;
    /**
     * Sort criteria that get their own column, in walllist order, filled by
     * getFirstSortCriteriaColumnIndex. Only the first (last - first + 1) entries are read, so
     * entries beyond them may keep values from an earlier layout.
     */
    protected SortCriterionDescriptor[] m_sortCriteriaMapping = new SortCriterionDescriptor[5];
    /**
     * For optional columns, -2 means not yet computed and -1 means the column is hidden.
     */
    private int m_clubColumnIndex = -2;
    private int m_levelColumnIndex = -2;
    private int m_ratingColumnIndex = -2;
    private int m_barMembershipColumnIndex = -2;
    /**
     * Score, round and wins columns are always present, so here -1 only means not yet computed.
     */
    private int m_scoreColumnIndex = -1;
    private int m_firstRoundColumnIndex = -1;
    private int m_lastRoundColumnIndex = -1;
    private int m_numberOfWinsColumnIndex = -1;
    /**
     * -2 means not yet computed; -1 means there are no extra sort-criterion columns.
     */
    private int m_firstSortCriteriaColumnIndex = -2;
    private int m_lastSortCriteriaColumnIndex = -2;


    /**
     * The walllist reference is taken once here and used for rows and some settings. Club, level
     * and sort-criteria settings are read through the tournament on each computation.
     */
    public WalllistTableModel(Tournament tournament) {
        m_tournament = tournament;
        m_walllist = m_tournament.getWalllist();
    }


    public int getPlaceColumnIndex() {
        return 0;
    }

    public int getNameColumnIndex() {
        return 1;
    }

    /**
     * Shown if either country or club is to be shown; it then directly follows the name, at index
     * 2.
     */
    public int getClubColumnIndex() {
        if (m_clubColumnIndex == -2)
            m_clubColumnIndex = ((m_tournament.getWalllist().getShowCountry() || m_tournament.getWalllist().getShowClub()) ? getNameColumnIndex() + 1 : -1);
        return m_clubColumnIndex;
    }

    /**
     * Follows the club column if visible, else the name: club hidden gives 2, club shown gives 3.
     */
    public int getLevelColumnIndex() {
        if (m_levelColumnIndex == -2)
            m_levelColumnIndex = (m_tournament.getWalllist().getShowLevels() ? (getClubColumnIndex() == -1 ? getNameColumnIndex() : getClubColumnIndex()) + 1 : -1);
        return m_levelColumnIndex;
    }

    /**
     * Needs both the tournament to allow ratings and the walllist to show them.
     */
    public int getRatingColumnIndex() {
        if (m_ratingColumnIndex == -2)
            m_ratingColumnIndex = ((m_tournament.getRatingAllowed() && m_walllist.getShowRatings()) ? (getLevelColumnIndex() == -1 ? (getClubColumnIndex() == -1 ? getNameColumnIndex() + 1 : getClubColumnIndex() + 1) : getLevelColumnIndex() + 1) : -1);
        return m_ratingColumnIndex;
    }

    /**
     * Placed after the nearest visible column among rating, level, club and name.
     */
    public int getBarMembershipColumnIndex() {
        if (m_barMembershipColumnIndex == -2)
            m_barMembershipColumnIndex = (m_walllist.getShowBarMembershipVisible() ? (getRatingColumnIndex() == -1 ? (getLevelColumnIndex() == -1 ? (getClubColumnIndex() == -1 ? getNameColumnIndex() + 1 : getClubColumnIndex() + 1) : getLevelColumnIndex() + 1) : getRatingColumnIndex() + 1) : -1);
        return m_barMembershipColumnIndex;
    }

    /**
     * With only club and rating visible: club 2, level -1, rating 3, bar -1, so score is 4.
     */
    public int getScoreColumnIndex() {
        if (m_scoreColumnIndex == -1)
            m_scoreColumnIndex = (getBarMembershipColumnIndex() == -1 ? (getRatingColumnIndex() == -1 ? (getLevelColumnIndex() == -1 ? (getClubColumnIndex() == -1 ? getNameColumnIndex() + 1 : getClubColumnIndex() + 1) : getLevelColumnIndex() + 1) : getRatingColumnIndex() + 1) : getBarMembershipColumnIndex() + 1);
        return m_scoreColumnIndex;
    }

    public int getFirstRoundColumnIndex() {
        if (m_firstRoundColumnIndex == -1)
            m_firstRoundColumnIndex = getScoreColumnIndex() + 1;
        return m_firstRoundColumnIndex;
    }

    /**
     * One column per round up to the current round: first round column 5 and current round 3 give
     * 5..7. With round 0 the last index is first - 1, so the range is empty and the wins column
     * takes the first round index.
     */
    public int getLastRoundColumnIndex() {
        if (m_lastRoundColumnIndex == -1)
            m_lastRoundColumnIndex = getFirstRoundColumnIndex() + (m_tournament.getCurrentRoundNumber() - 1);
        return m_lastRoundColumnIndex;
    }

    public int getNumberOfWinsColumnIndex() {
        if (m_numberOfWinsColumnIndex == -1)
            m_numberOfWinsColumnIndex = getLastRoundColumnIndex() + 1;
        return m_numberOfWinsColumnIndex;
    }

    /**
     * Skips criteria that already have a column or are not shown as one (score, wins, Go rank,
     * rating, name, ID) and records the rest. Both first and last indices are set here. Example:
     * criteria [score, SOS, SOSOS] with wins at 8 give columns 9 and 10.
     */
    public int getFirstSortCriteriaColumnIndex() {
        if (m_firstSortCriteriaColumnIndex == -2) {
            int columnCount = 0;
            Iterator<SortCriterionDescriptor> sortCriteriaIterator = m_tournament.getWalllist().getSortCriteria().iterator();
            while (sortCriteriaIterator.hasNext()) {
                SortCriterionDescriptor sortCriterion = sortCriteriaIterator.next();
                if (sortCriterion == Walllist.SCD_SCORE || sortCriterion == Walllist.SCD_NUMBEROFWINS || sortCriterion == Walllist.SCD_GO_RANK || sortCriterion == Walllist.SCD_RATING || sortCriterion == Walllist.SCD_NAME || sortCriterion == Walllist.SCD_ID)
                    continue;
                m_sortCriteriaMapping[columnCount] = sortCriterion;
                columnCount++;
            }
            // Both -1 means the range tests in getColumnName and getValueAt never match a real
            // column.
            if (columnCount == 0) {
                m_firstSortCriteriaColumnIndex = -1;
                m_lastSortCriteriaColumnIndex = -1;
            } else {
                m_firstSortCriteriaColumnIndex = getNumberOfWinsColumnIndex() + 1;
                m_lastSortCriteriaColumnIndex = m_firstSortCriteriaColumnIndex + (columnCount - 1);
            }
        }
        return m_firstSortCriteriaColumnIndex;
    }

    /**
     * Only the first-index getter computes the range, so it is called to fill both caches.
     */
    public int getLastSortCriteriaColumnIndex() {
        if (m_lastSortCriteriaColumnIndex == -2)
            getFirstSortCriteriaColumnIndex();
        return m_lastSortCriteriaColumnIndex;
    }


    /**
     * Every cache is reset before listeners are told, so the table re-reads count and names with
     * fresh indices. Without this, changes to display settings, rating permission, round number or
     * sort criteria would keep the old layout.
     */
    public void fireTableStructureChanged() {
        m_columnCount = -1;
        m_clubColumnIndex = -2;
        m_levelColumnIndex = -2;
        m_ratingColumnIndex = -2;
        m_barMembershipColumnIndex = -2;
        m_scoreColumnIndex = -1;
        m_firstRoundColumnIndex = -1;
        m_lastRoundColumnIndex = -1;
        m_numberOfWinsColumnIndex = -1;
        m_firstSortCriteriaColumnIndex = -2;
        m_lastSortCriteriaColumnIndex = -2;
        super.fireTableStructureChanged();
    }

    public int getRowCount() {
        return m_walllist.getParticipantCount();
    }

    /**
     * Takes the larger of wins + 1 and last sort column + 1; with no sort columns the latter is 0.
     * Wins at 8 and sort columns 9..10 give 11.
     */
    public int getColumnCount() {
        if (m_columnCount == -1)
            m_columnCount = Math.max(getNumberOfWinsColumnIndex() + 1, getLastSortCriteriaColumnIndex() + 1);
        return m_columnCount;
    }

    public String getColumnName(int columnIndex) {
        // Hidden columns have index -1, so they never match a real column. Round columns are named
        // by round number: first round at 5 means column 6 is "2".
        if (columnIndex == getPlaceColumnIndex())
            return Walllist.COLUMNNAME_PLACE;
        else if (columnIndex == getNameColumnIndex())
            return Walllist.COLUMNNAME_NAME;
        else if (columnIndex == getClubColumnIndex())
            return Walllist.COLUMNNAME_CLUB;
        else if (columnIndex == getLevelColumnIndex())
            return Walllist.COLUMNNAME_LEVEL;
        else if (columnIndex == getRatingColumnIndex())
            return Walllist.COLUMNNAME_RATING;
        else if (columnIndex == getBarMembershipColumnIndex())
            return " "; //$NON-NLS-1$
        else if (columnIndex == getScoreColumnIndex())
            return Walllist.SCD_SCORE.getLongName();
        else if (columnIndex >= getFirstRoundColumnIndex() && columnIndex <= getLastRoundColumnIndex())
            return Integer.toString(columnIndex - getFirstRoundColumnIndex() + 1);
        else if (columnIndex == getNumberOfWinsColumnIndex())
            return Walllist.SCD_NUMBEROFWINS.getLongName();
        else if (columnIndex >= getFirstSortCriteriaColumnIndex() && columnIndex <= getLastSortCriteriaColumnIndex())
            return m_sortCriteriaMapping[columnIndex - getFirstSortCriteriaColumnIndex()].getLongName();
        else
            return null;
    }

    public Tournament getTournament() {
        return m_tournament;
    }

    public Participant getParticipantAtRow(int rowIndex) {
        return m_walllist.getParticipantAt(rowIndex);
    }

    public Object getValueAt(int rowIndex, int columnIndex) {
        // Row index maps directly to the walllist's participant order.
        Participant participant = m_walllist.getParticipantAt(rowIndex);
        if (columnIndex == getPlaceColumnIndex()) {
            // A shared place is shown in parentheses, e.g. "(3)".
            if (participant.isPlaceShared())
                return new StringBuilder("(").append(participant.getPlace()).append(")").toString(); //$NON-NLS-1$ //$NON-NLS-2$
            else
                return participant.getPlace();
        } else if (columnIndex == getNameColumnIndex()) {
            return participant.getName();
        } else if (columnIndex == getClubColumnIndex()) {
            return participant.getClubDisplayStringWalllist();
        } else if (columnIndex == getLevelColumnIndex()) {
            // No level yields an empty cell. The short-notation setting picks between the two
            // display formats.
            GoLevel goLevel = participant.getGoLevel();
            if (goLevel != null)
                if (m_walllist.getShortNotationForLevel())
                    return goLevel.getShortDisplayString();
                else
                    return goLevel.getWalllistDisplayString();
            else
                return null;
        } else if (columnIndex == getRatingColumnIndex()) {
            return Integer.toString(participant.getRating());
        } else if (columnIndex == getBarMembershipColumnIndex()) {
            // Only a blank value is supplied for the bar membership column.
            return " "; //$NON-NLS-1$
        } else if (columnIndex == getScoreColumnIndex()) {
            return participant.getScoreDisplayString();
        } else if (columnIndex >= getFirstRoundColumnIndex() && columnIndex <= getLastRoundColumnIndex()) {
            // Round number is column - first round column + 1; a round without a pairing shows
            // "?".
            Pairing pairing = participant.getPairingInRound(columnIndex - getFirstRoundColumnIndex() + 1);
            if (pairing == null)
                return "?"; //$NON-NLS-1$
            else
                return pairing.getWalllistString(participant, false, 0);
        } else if (columnIndex == getNumberOfWinsColumnIndex()) {
            return participant.getNumberOfWinsDisplayString();
        } else if (columnIndex >= getFirstSortCriteriaColumnIndex() && columnIndex <= getLastSortCriteriaColumnIndex()) {
            // Index into m_sortCriteriaMapping; criteria without a matching display method give an
            // empty cell.
            int sortCriteriaIndex = columnIndex - getFirstSortCriteriaColumnIndex();
            if (m_sortCriteriaMapping[sortCriteriaIndex] == Walllist.SCD_SCOREX)     
                return participant.getScorexDisplayString();
            else if (m_sortCriteriaMapping[sortCriteriaIndex] == Walllist.SCD_SOS)       
                return participant.getSosDisplayString();
            else if (m_sortCriteriaMapping[sortCriteriaIndex] == Walllist.SCD_SOSOS)     
                return participant.getSososDisplayString();
            else if (m_sortCriteriaMapping[sortCriteriaIndex] == Walllist.SCD_SODOS)     
                return participant.getSodosDisplayString();
            else if (m_sortCriteriaMapping[sortCriteriaIndex] == Walllist.SCD_SORP)      
                return participant.getSorpDisplayString();
            else if (m_sortCriteriaMapping[sortCriteriaIndex] == Walllist.SCD_ID)        
                return Integer.toString(participant.getId());
            else
                return null;
        } else {
            return null;
        }
    }
}
