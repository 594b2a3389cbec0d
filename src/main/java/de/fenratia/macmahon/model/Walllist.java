/*
 * Keeps a tournament's participants as a ranked list, together with the settings for displaying
 * and ordering it, and saves those settings as XML. setTournament fills the list from the
 * tournament, and participantAdded and participantRemoved change it later. Each change ends in
 * doSort, which sorts by the participants' own ordering, numbers the places, marks shared places
 * and notifies the registered listeners. A counter raised by blockSort and lowered by unblockSort
 * holds sorting back, so importSettings can change many settings and sort only once. Ranking
 * criteria are shared descriptor constants; only their short name is saved, and on reading it is
 * mapped back to the constant.
 */
package de.fenratia.macmahon.model;

import de.fenratia.macmahon.framework.MacMahonException;
import de.fenratia.macmahon.framework.XmlPersistentObject;
import de.fenratia.macmahon.resources.Messages;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class Walllist extends XmlPersistentObject {

    /**
     * Describes one ranking criterion: a short name used as its key in XML, a localized long name
     * and explanation, and three flags. Weak criteria are the ones setSortCriteria appends on its
     * own and xmlWrite leaves out; here the other two flags are only stored and returned by their
     * getters.
     */
    public static class SortCriterionDescriptor extends
	    XmlPersistentObject {

	public final static int XML_VERSION = 2;

	public final static String XML_TAGNAME = "SortCriterionDescriptor";

	private String m_shortName;

	private String m_longName;

	private String m_explanation;

	private boolean m_weak;

	private boolean m_allowedForSeeding;

	private boolean m_walllistColumn;

	/**
	 * Leaves every field null or false; xmlRead then fills only the short name, which
	 * Walllist.xmlRead uses to look up the matching shared constant.
	 */
	public SortCriterionDescriptor() {
	}

	public SortCriterionDescriptor(String shortName, String longName,
		String explanation, boolean weak, boolean allowedForSeeding, boolean walllistColumn) {
	    m_shortName = shortName;
	    m_longName = longName;
	    m_explanation = explanation;
	    m_weak = weak;
	    m_allowedForSeeding = allowedForSeeding;
	    m_walllistColumn = walllistColumn;
	}

	public String getShortName() {
	    return m_shortName;
	}

	public String getLongName() {
	    return m_longName;
	}

	public String getExplanation() {
	    return m_explanation;
	}
	

	public boolean isAllowedForSeeding() {
	    return m_allowedForSeeding;
        }
	
	public boolean isWalllistColumn() {
	    return m_walllistColumn;
        }

	public boolean isWeak() {
	    return m_weak;
	}

	
	@Override
	public String toString() {
	    // The long name is what a string conversion of a criterion shows.
	    return getLongName();
	}

	/***
	 * Liest alle Informationen des spezifischen Objekts aus dem XML.
	 * 
	 * @param scde
	 *            das Start-Element (SortCriterionDescriptor).
	 */
	@Override
	public void xmlRead(Element scde) throws MacMahonException {
	    // Base class content is read first, then the short name; long name, explanation and flags
	    // are not stored in XML and keep their defaults.
	    super.xmlRead(scde);
	    m_shortName = xmlReadTextElement(scde, "ShortName");
	}

	/***
	 * @return den Namen des Start-XML-Elements, das die Klasse beschreibt
	 *         ("SortCriterionDescriptor").
	 */
	@Override
	public String xmlTagName() {
	    return XML_TAGNAME;
	}

	/***
	 * @return die Versionsnummer innerhalb des XML-Datenstroms.
	 */
	@Override
	protected int xmlTypeVersion() {
	    return XML_VERSION;
	}

	/***
	 * Schreibt alle Informationen des Objekts in das XML.
	 * 
	 * @param scde
	 *            das Element, das komplett geschrieben werden soll.
	 */
	@Override
	protected void xmlWrite(Element scde, Document document) {
	    super.xmlWrite(scde, document);

	    // ShortName is the only own child element, so it is all that identifies a criterion in the
	    // saved data.
	    scde.appendChild(xmlCreateTextElement(document, "ShortName",
		    m_shortName));
	}

    }

    /**
     * Add and remove events come from participantAdded and participantRemoved before the list is
     * resorted; walllistChanged comes from each doSort that is not blocked.
     */
    public interface WalllistChangeListener {

	/**
	 * Zeigt an, das ein Teilnehmer zur Walllist hinzugefügt wurde.
	 * 
	 * @param p
	 *            der neue Teilnehmer.
	 */
	void walllistParticipantAdded(Participant p);


	/**
	 * Zeigt an, das ein Teilnehmer nicht mehr in der Walllist enthalten ist.
	 * 
	 * @param p
	 *            der Teilnehmer.
	 */
	void walllistParticipantRemoved(Participant p);

	/**
	 * Zeigt an, das die Walllist einer Änderung unterzogen wurde.
	 */
	void walllistChanged();

    }

    /**
     * Shared constants whose identity matters: lists of them are checked with contains, indexOf
     * and equals, and xmlRead maps saved short names back to these same objects. Constructor
     * arguments are short name, long name, explanation, weak, allowed for seeding, walllist
     * column; Rank, Name, Rating and ID are the weak ones.
     */
    public final static SortCriterionDescriptor SCD_SCORE = new SortCriterionDescriptor(
	    "Score", Messages
		    .getString("Walllist.SortCriterionScoreLongName"), Messages
		    .getString("Walllist.SortCriterionScoreExplanation"), false, false, false);

    public final static SortCriterionDescriptor SCD_SCOREX = new SortCriterionDescriptor(
	    "ScoreX",
	    Messages.getString("Walllist.SortCriterionScoreXLongName"),
	    Messages.getString("Walllist.SortCriterionScoreXExplanation"), false, false, true);

    public final static SortCriterionDescriptor SCD_SOS = new SortCriterionDescriptor(
	    "SOS", Messages.getString("Walllist.SortCriterionSOSLongName"),
	    Messages.getString("Walllist.SortCriterionSOSExplanation"), false, true, true);

    public final static SortCriterionDescriptor SCD_SOSOS = new SortCriterionDescriptor(
	    "SOSOS",
	    Messages.getString("Walllist.SortCriterionSOSOSLongName"), Messages
		    .getString("Walllist.SortCriterionSOSOSExplanation"), false, true, true);

    public final static SortCriterionDescriptor SCD_NUMBEROFWINS = new SortCriterionDescriptor(
	    "Points",
	    Messages.getString("Walllist.SortCriterionPointsLongName"),
	    Messages.getString("Walllist.SortCriterionPointsExplanation"), false, false, false);

    public final static SortCriterionDescriptor SCD_SODOS = new SortCriterionDescriptor(
	    "SODOS",
	    Messages.getString("Walllist.SortCriterionSODOSLongName"), Messages
		    .getString("Walllist.SortCriterionSODOSExplanation"), false, true, true);

    public final static SortCriterionDescriptor SCD_SORP = new SortCriterionDescriptor(
	    "SORP", Messages.getString("Walllist.SortCriterionSORPLongName"),
	    Messages.getString("Walllist.SortCriterionSORPExplanation"), false, false, true);

    public final static SortCriterionDescriptor SCD_GO_RANK = new SortCriterionDescriptor(
	    "Rank", Messages.getString("Walllist.SortCriterionRankLongName"),
	    Messages.getString("Walllist.SortCriterionRankExplanation"), true, false, false);

    public final static SortCriterionDescriptor SCD_NAME = new SortCriterionDescriptor(
	    "Name", Messages.getString("Walllist.SortCriterionNameLongName"),
	    Messages.getString("Walllist.SortCriterionNameExplanation"), true, false, false);

    public final static SortCriterionDescriptor SCD_RATING = new SortCriterionDescriptor(
	    "Rating",
	    Messages.getString("Walllist.SortCriterionRatingLongName"),
	    Messages.getString("Walllist.SortCriterionRatingExplanation"), true, false, false);

    /**
     * Uses fixed texts instead of Messages lookups; setSortCriteria appends it at the end of any
     * list that lacks it.
     */
    public final static SortCriterionDescriptor SCD_ID = new SortCriterionDescriptor(
	    "ID", "ID", "internal ID", true, false, false);

    /**
     * The seven non-weak criteria a user can choose; getSortCriteriaAvailable offers the ones not
     * yet in use.
     */
    public final static SortCriterionDescriptor[] s_availableSortCriteria = {
	    SCD_SCORE, SCD_SCOREX, SCD_SOS, SCD_SOSOS, SCD_NUMBEROFWINS,
	    SCD_SODOS, SCD_SORP };

    /**
     * The same seven criteria followed by the four weak ones.
     */
    public final static SortCriterionDescriptor[] s_allSortCriteria = {
	    SCD_SCORE, SCD_SCOREX, SCD_SOS, SCD_SOSOS, SCD_NUMBEROFWINS,
	    SCD_SODOS, SCD_SORP, SCD_GO_RANK, SCD_RATING, SCD_NAME, SCD_ID };

    /**
     * Compares shortName by equals with the stored names and returns the shared constant that
     * matches, or null; xmlRead skips entries for which null comes back. A null argument never
     * matches, since equals is called on the stored name.
     */
    public static SortCriterionDescriptor getSortCriterionDescriptorByShortName(
	    String shortName) {
	for (int i = 0; i < s_availableSortCriteria.length; i++) {
	    if (s_allSortCriteria[i].getShortName().equals(shortName)) {
		return s_allSortCriteria[i];
	    }
	}
	return null;
    }

    /**
     * Modes for setSortCriteria: 1 appends Rank, Name and ID when missing, 2 appends Name and ID,
     * 3 appends only ID. Any other value also appends only ID.
     */
    public final static int WEAK_SORT_CRITERIA_RANK_NAME_ID = 1;

    public final static int WEAK_SORT_CRITERIA_NAME_ID = 2;

    public final static int WEAK_SORT_CRITERIA_ID = 3;

    /**
     * Localized column headings, looked up once when the class is loaded.
     */
    public final static String COLUMNNAME_PLACE = Messages
	    .getString("Walllist.ColumnNamePlace");

    public final static String COLUMNNAME_NAME = Messages
	    .getString("Walllist.ColumnNameName");

    public final static String COLUMNNAME_CLUB = Messages
	    .getString("Walllist.ColumnNameClub");

    public final static String COLUMNNAME_LEVEL = Messages
	    .getString("Walllist.ColumnNameLevel");

    public final static String COLUMNNAME_RATING = Messages
	    .getString("Walllist.ColumnNameRating");

    /**
     * Fallback that setFontsize uses for a size of zero or below.
     */
    public final static int DEFAULT_FONTSIZE = 12;

    /**
     * xmlRead reads ShowLevels and MarkPreliminaryRegisteredParticipants only from data of version
     * 2 or higher, and WeakSortCriteria only from version 3 or higher.
     */
    public final static int XML_VERSION = 3;

    public final static String XML_TAGNAME = "Walllist";

    private Tournament m_tournament;

    /**
     * Participants in ranked order after each unblocked doSort; getWalllist hands out this list
     * itself, not a copy.
     */
    private List<Participant> m_walllist;

    /**
     * Listeners in registration order; a listener registered twice is notified twice, and removal
     * takes out one occurrence.
     */
    private List<WalllistChangeListener> m_changeListeners = new ArrayList<WalllistChangeListener>();

    /**
     * Criteria in priority order; setSortCriteria replaces this reference with the list the caller
     * passed in.
     */
    private List<SortCriterionDescriptor> m_sortCriteria;

    /**
     * Default mode 1, so Rank, Name and ID are appended to the chosen criteria.
     */
    private int m_weakSortCriteria = WEAK_SORT_CRITERIA_RANK_NAME_ID;

    /**
     * Nesting depth of blockSort calls; doSort does nothing while this is above zero.
     */
    private int m_sortBlocked = 0;

    private boolean m_showCountry = true;

    private boolean m_showClub = true;

    private boolean m_showClubEgdName = false;

    private boolean m_showClubAbbreviateName = true;

    private boolean m_showLevels = true;

    private boolean m_shortNotationForLevel = false;

    private boolean m_showBarMembership = true;

    private boolean m_showRatings = true;

    private boolean m_markPreliminaryRegisteredParticipants = true;
    
    private boolean m_markResultsByReferree = true;

    private boolean m_showColors = false;

    private boolean m_showHandicap = true;

    private boolean m_showWarningMissingPairing = true;

    private int m_fontsize = DEFAULT_FONTSIZE;

    private int m_nameColumnWidth = 0;

    private int m_clubColumnWidth = 0;

    private boolean m_clubColumnAlignmentCenter = true;

    /**
     * Leaves the tournament unset and the criteria empty; setTournament must run before the list
     * holds any tournament participants.
     */
    public Walllist() {
	m_walllist = new ArrayList<Participant>();
	m_sortCriteria = new ArrayList<SortCriterionDescriptor>();
    }

    /**
     * Sets the default order ScoreX, SOS, SOSOS, Rank, Name, then fills and sorts the list from
     * the tournament.
     */
    public Walllist(Tournament t) {
	this();
	m_sortCriteria.add(SCD_SCOREX);
	m_sortCriteria.add(SCD_SOS);
	m_sortCriteria.add(SCD_SOSOS);
	m_sortCriteria.add(SCD_GO_RANK);
	m_sortCriteria.add(SCD_NAME);
	setTournament(t);
    }

    public void setTournament(Tournament t) {
	// Checked only when assertions are enabled: a Walllist is bound to a tournament once. t must
	// not be null, since its participants are read straight away.
	assert (m_tournament == null);

	m_tournament = t;

	// Clearing first means entries added earlier are replaced by the tournament's current
	// participants rather than duplicated.
	m_walllist.clear();
	m_walllist.addAll(m_tournament.getParticipants());
        doSort();
    }

    /**
     * Meldet einen Listener für Änderungen der Walllist an.
     * 
     * @param listener
     *            der Listener.
     */
    public void addChangeListener(WalllistChangeListener listener) {
	m_changeListeners.add(listener);
    }

    /**
     * Meldet einen Listener für Änderungen der Walllist ab.
     * 
     * @param listener
     *            der Listener.
     */
    public void removeChangeListener(WalllistChangeListener listener) {
	m_changeListeners.remove(listener);
    }

    /***
     * Liefert die Walllist, also eine Liste der anwesenden Teilnehmer.
     * 
     * @return die Liste.
     */
    public List<Participant> getWalllist() {
	return m_walllist;
    }

    /**
     * Allgemeines Blockieren der automatischen Sortierung der Walllist. Wird
     * z.b. beim Einlesen von XML-Dateien verwendet, um die Sortierung erst am
     * Ende durchzuführen. Führt keine Sortierung aus! Muss immer durch einen
     * Aufruf von {@link #unblockSort} abgeschlossen werden!
     */
    public void blockSort() {
	// Calls nest: after two blockSort calls, two unblockSort calls are needed before the next sort
	// runs.
	m_sortBlocked++;
    }

    /***
     * Sortiert die Walllist nach den Kriterien der konkreten Walllist-Instanz.
     */
    public void doSort() {
	// While blocked, the method returns without sorting or notifying; the pending sort happens in
	// the unblockSort that brings the counter back to zero.
	if (m_sortBlocked == 0) {
	    // Orders by the participants' natural ordering; Walllist passes no comparator of its own.
	    Collections.sort(m_walllist);
	    int place = 1;
	    Participant previousParticipant = null;
	    for (Participant p : m_walllist) {
		// Places rise by one per participant even across ties: if the second and third compare
		// equal, they get places 2 and 3, and only the third is flagged as shared.
		p.setPlace(place);
		if (previousParticipant == null) {
		    p.setPlaceShared(false);
		} else {
		    // Shared means equal to the direct predecessor under the two-argument compareTo with
		    // true, so in a tie of three the second and third are flagged and the first is not.
		    p.setPlaceShared(previousParticipant.compareTo(p, true) == 0);
		}
		previousParticipant = p;
		place++;
	    }

	    // Listeners hear of the change only after all places and shared flags are set.
	    for (WalllistChangeListener changeListener : m_changeListeners) {
		changeListener.walllistChanged();
	    }
	}
    }

    /***
     * @return the m_clubColumnWidth
     */
    public int getClubColumnWidth() {
        return m_clubColumnWidth;
    }

    /***
     * @return the m_clubColumnAlignmentCenter
     */
    public boolean getClubColumnAlignmentCenter() {
        return m_clubColumnAlignmentCenter;
    }

    public int getFontsize() {
	return m_fontsize;
    }

    public boolean getMarkPreliminaryRegisteredParticipants() {
        return m_markPreliminaryRegisteredParticipants;
    }
    
    public boolean getMarkResultsByReferree() {
        return m_markResultsByReferree;
    }

    /***
     * @return the m_nameColumnWidth
     */
    public int getNameColumnWidth() {
        return m_nameColumnWidth;
    }

    /***
     * Liefert einen Teilnehmer der Walllist von einem bestimmten Index.
     * 
     * @param index
     *            der index.
     * @return der Participant.
     */

    public Participant getParticipantAt(int index) {
	return m_walllist.get(index);
    }

    /***
     * @return die Anzahl der Teilnehmer in der WallList.
     */
    public int getParticipantCount() {
	return m_walllist.size();
    }

    public boolean getShortNotationForLevel() {
	return m_shortNotationForLevel;
    }

    public boolean getShowBarMembership() {
	return m_showBarMembership;
    }

    /***
     * @return true, wenn der User die Barzugehörigkeit anzeigen lassen will und
     *         es für mind. 1 Bar eine Barzugehörigkeit gibt.
     */
    public boolean getShowBarMembershipVisible() {
	// True only when the user setting is on and the tournament has an upper or a lower bar; with
	// the setting off, the bars are not consulted.
	if (m_showBarMembership
		&& (m_tournament.getUpperMacMahonBar() || m_tournament
			.getLowerMacMahonBar()))
	    return true;
	return false;
    }

    public boolean getShowClub() {
	return m_showClub;
    }

    /***
     * @return the m_showClubAbbreviateName
     */
    public boolean getShowClubAbbreviateName() {
        return m_showClubAbbreviateName;
    }

    /***
     * @return the m_showClubEgdName
     */
    public boolean getShowClubEgdName() {
        return m_showClubEgdName;
    }

    public boolean getShowColors() {
	return m_showColors;
    }

    public boolean getShowCountry() {
	return m_showCountry;
    }

    public boolean getShowHandicap() {
	return m_showHandicap;
    }

    public boolean getShowLevels() {
	return m_showLevels;
    }

    public boolean getShowRatings() {
	return m_showRatings;
    }

    public boolean getShowWarningMissingPairing() {
	return m_showWarningMissingPairing;
    }

    /**
     * Returns the list object itself, not a copy.
     */
    public List<SortCriterionDescriptor> getSortCriteria() {
	return m_sortCriteria;
    }

    public SortCriterionDescriptor getSortCriteriaAtIndex(int index) {
	return m_sortCriteria.get(index);
    }

    public List<SortCriterionDescriptor> getSortCriteriaAvailable() {
	// Builds a new list, so the caller may change it freely. Example: with the default criteria
	// ScoreX, SOS, SOSOS, Rank, Name, the result is Score, Points, SODOS, SORP, in table order.
	List<SortCriterionDescriptor> sortCriteriaAvailable = new ArrayList<SortCriterionDescriptor>();
	for (int i = 0; i < s_availableSortCriteria.length; i++) {
	    if (m_sortCriteria.indexOf(s_availableSortCriteria[i]) < 0) {
		sortCriteriaAvailable.add(s_availableSortCriteria[i]);
	    }
	}
	return sortCriteriaAvailable;
    }

    public int getWeakSortCriteria() {
	return m_weakSortCriteria;
    }

    public void importSettings(Walllist walllistToImport) {
	// Blocking keeps setSortCriteria from sorting on its own, so the list is sorted once by the
	// unblockSort at the end, or later if an outer block is still active.
	blockSort();
	setShowCountry(walllistToImport.m_showCountry);
	setShowClub(walllistToImport.m_showClub);
	setShowClubEgdName(walllistToImport.m_showClubEgdName);
	setShowClubAbbreviateName(walllistToImport.m_showClubAbbreviateName);
	setShowLevels(walllistToImport.m_showLevels);
	setShortNotationForLevel(walllistToImport.m_shortNotationForLevel);
	setShowBarMembership(walllistToImport.m_showBarMembership);
	setShowRatings(walllistToImport.m_showRatings);
	setMarkResultsByReferree(walllistToImport.m_markResultsByReferree);
	setShowColors(walllistToImport.m_showColors);
	setShowHandicap(walllistToImport.m_showHandicap);
	setShowWarningMissingPairing(walllistToImport.m_showWarningMissingPairing);
	setFontsize(walllistToImport.m_fontsize);
	setNameColumnWidth(walllistToImport.m_nameColumnWidth);
	setClubColumnWidth(walllistToImport.m_clubColumnWidth);
	setClubColumnAlignmentCenter(walllistToImport.m_clubColumnAlignmentCenter);
	// Must come before setSortCriteria, because that method appends the weak criteria according to
	// the mode set here.
	setWeakSortCriteria(walllistToImport.m_weakSortCriteria);
	// The imported Walllist's own list object is passed, so setSortCriteria may append to it and
	// then keep it as this instance's list.
	setSortCriteria((walllistToImport.getSortCriteria()));
	unblockSort();
    }

    public void participantAdded(Participant p) {
	// The add event is sent before doSort, so listeners see the participant at the end of the list
	// before it is sorted into position.
	m_walllist.add(p);
	for (WalllistChangeListener changeListener : m_changeListeners) {
	    changeListener.walllistParticipantAdded(p);
	}
	doSort();
    }

    public void participantRemoved(Participant p) {
	// Removes the first entry equal to p; if p is not in the list, listeners are still told and a
	// sort still runs.
	m_walllist.remove(p);
	for (WalllistChangeListener changeListener : m_changeListeners) {
	    changeListener.walllistParticipantRemoved(p);
	}
	doSort();
    }

    /***
     * @param clubColumnWidth the m_clubColumnWidth to set
     */
    public void setClubColumnWidth(int clubColumnWidth) {
        this.m_clubColumnWidth = clubColumnWidth;
    }

    /***
     * @param clubColumnAlignmentCenter the m_clubColumnAlignmentCenter to set
     */
    public void setClubColumnAlignmentCenter(boolean clubColumnAlignmentCenter) {
        this.m_clubColumnAlignmentCenter = clubColumnAlignmentCenter;
    }

    public void setFontsize(int fontsize) {
	// Zero or negative sizes fall back to 12, so both 0 and -3 store 12; positive values are kept
	// unchanged.
	if (fontsize <= 0) {
	    fontsize = DEFAULT_FONTSIZE;
	}
	this.m_fontsize = fontsize;
    }

    public void setMarkPreliminaryRegisteredParticipants(
		boolean markPreliminaryRegisteredParticipants) {
        this.m_markPreliminaryRegisteredParticipants = markPreliminaryRegisteredParticipants;
    }

    public void setMarkResultsByReferree(
		boolean markResultsByReferree) {
        this.m_markResultsByReferree = markResultsByReferree;
    }

    /***
     * @param nameColumnWidth the m_nameColumnWidth to set
     */
    public void setNameColumnWidth(int nameColumnWidth) {
        this.m_nameColumnWidth = nameColumnWidth;
    }

    public void setShortNotationForLevel(boolean shortNotationForLevel) {
	this.m_shortNotationForLevel = shortNotationForLevel;
    }

    public void setShowBarMembership(boolean showBarMembership) {
	this.m_showBarMembership = showBarMembership;
    }

    /**
     * Asks each participant to rebuild its club display text for the walllist; the setters for
     * country, club, EGD name and abbreviation call this when their value changes.
     */
    private void buildAllClubDisplayStrings(){
	for(int i=0; i<m_walllist.size(); i++){
	    m_walllist.get(i).buildClubDisplayStringWalllist();
	}
    }

    public void setShowClub(boolean showClub) {
	// Rebuilding only on an actual change avoids a pass over all participants when the same value
	// is set again.
	if (m_showClub != showClub) {
	    this.m_showClub = showClub;
	    buildAllClubDisplayStrings();
	}
    }

    /***
     * @param showClubAbbreviateName the m_showClubAbbreviateName to set
     */
    public void setShowClubAbbreviateName(boolean showClubAbbreviateName) {
        if ( m_showClubAbbreviateName != showClubAbbreviateName ) {
            m_showClubAbbreviateName = showClubAbbreviateName;
            buildAllClubDisplayStrings();
        }
    }

    /***
     * @param showClubEgdName the m_showClubEgdName to set
     */
    public void setShowClubEgdName(boolean showClubEgdName) {
        if ( m_showClubEgdName != showClubEgdName ) {
            m_showClubEgdName = showClubEgdName;
            buildAllClubDisplayStrings();
        }
    }

    public void setShowColors(boolean showColors) {
	this.m_showColors = showColors;
    }

    public void setShowCountry(boolean showCountry) {
	if (m_showCountry != showCountry) {
	    this.m_showCountry = showCountry;
	    buildAllClubDisplayStrings();
	}
    }

    public void setShowHandicap(boolean showHandicap) {
	this.m_showHandicap = showHandicap;
    }

    public void setShowLevels(boolean showLevels) {
	this.m_showLevels = showLevels;
    }

    public void setShowRatings(boolean showRatings) {
	this.m_showRatings = showRatings;
    }

    public void setShowWarningMissingPairing(boolean showWarningMissingPairing) {
	this.m_showWarningMissingPairing = showWarningMissingPairing;
    }

    /***
     * Übernimmt die Sortierkriterien und ergänzt je nach Einstellung die
     * schwachen Kriterien (Rang, Name) sowie immer die interne ID.
     */
    public void setSortCriteria(List<SortCriterionDescriptor> sortCriteria) {
	// Works on the caller's list in place. Example with mode 1 and [Score]: Rank, Name and ID are
	// appended, giving [Score, Rank, Name, ID]; with mode 3 the result is [Score, ID].
	if (m_weakSortCriteria == WEAK_SORT_CRITERIA_RANK_NAME_ID
		&& !sortCriteria.contains(SCD_GO_RANK)) {
	    sortCriteria.add(SCD_GO_RANK);
	}
	if ((m_weakSortCriteria == WEAK_SORT_CRITERIA_RANK_NAME_ID || m_weakSortCriteria == WEAK_SORT_CRITERIA_NAME_ID)
		&& !sortCriteria.contains(SCD_NAME)) {
	    sortCriteria.add(SCD_NAME);
	}
	if (!sortCriteria.contains(SCD_ID)) {
	    sortCriteria.add(SCD_ID);
	}
	// List equality compares elements in order, so the same criteria in a new order count as a
	// change and trigger a sort; an equal list is left alone and no listener is notified.
	if (!m_sortCriteria.equals(sortCriteria)) {
	    m_sortCriteria = sortCriteria;
	    doSort();
	}
    }

    public void setWeakSortCriteria(int weakSortCriteria) {
	// Leaves the current criteria untouched; the new mode takes effect only at the next
	// setSortCriteria.
	this.m_weakSortCriteria = weakSortCriteria;
    }

    /***
     * Hebt eine Blockierung durch {@link #blockSort} auf und sortiert, sobald
     * keine Blockierung mehr besteht.
     */
    public void unblockSort() {
	// An unblock without a matching block is ignored and does not sort.
	if (m_sortBlocked > 0) {	
	    m_sortBlocked--;
	    // Sorts only if this was the outermost block, because doSort checks the counter itself.
	    doSort();
	}
    }

    /***
     * Liest alle Informationen der konkreten Walllist-Instanz aus dem XML.
     * 
     * @param we
     *            das Start-Element (Walllist).
     */
    @Override
    public void xmlRead(Element we) throws MacMahonException {
	super.xmlRead(we);
	// Fields are assigned directly rather than through the setters, so the club display strings
	// are not rebuilt here.
	m_showCountry = xmlReadBooleanElement(we, "ShowCountry");
	m_showClub = xmlReadBooleanElement(we, "ShowClub");
	m_showClubEgdName = xmlReadBooleanElement(we, "ShowClubEgdName");
	m_showClubAbbreviateName = xmlReadBooleanElement(we, "ShowClubAbbreviateName");
	// For data older than version 2 the element is not read, and the current value, true by
	// default, stays.
	if (xmlVersion() >= 2) {
	    m_showLevels = xmlReadBooleanElement(we, "ShowLevels");
	}
	m_shortNotationForLevel = xmlReadBooleanElement(we, "ShortNotationForLevel");
	m_showBarMembership = xmlReadBooleanElement(we, "ShowBarMembership");
	m_showRatings = xmlReadBooleanElement(we, "ShowRatings");
	if (xmlVersion() >= 2) {
	    m_markPreliminaryRegisteredParticipants = xmlReadBooleanElement(we, "MarkPreliminaryRegisteredParticipants");
	}
	m_markResultsByReferree = xmlReadBooleanElement(we, "MarkResultsByReferree");
	m_showColors = xmlReadBooleanElement(we, "ShowColors");
	m_showHandicap = xmlReadBooleanElement(we, "ShowHandicap");
	m_showWarningMissingPairing = xmlReadBooleanElement(we,
		"ShowWarningMissingPairing");
	m_fontsize = xmlReadIntegerElement(we, "Fontsize");
	m_nameColumnWidth = xmlReadIntegerElement(we, "NameColumnWidth");
	m_clubColumnWidth = xmlReadIntegerElement(we, "ClubColumnWidth");
	m_clubColumnAlignmentCenter = xmlReadBooleanElement(we, "ClubColumnAlignmentCenter");
	// Read before the criteria below, because setSortCriteria completes them according to this
	// mode.
	if (xmlVersion() >= 3) {
	    m_weakSortCriteria = xmlReadIntegerElement(we, "WeakSortCriteria");
	}
	// Saved entries carry only a short name; each one is mapped to its shared constant, and
	// unknown names are skipped rather than failing the read.
	List<SortCriterionDescriptor> sortCriteria = new ArrayList<SortCriterionDescriptor>();
	List<XmlPersistentObject> sortCriteriaXml = xmlReadPersistentObjects(we,
		SortCriterionDescriptor.XML_TAGNAME, SortCriterionDescriptor.class);
	for (XmlPersistentObject xpo : sortCriteriaXml) {
	    SortCriterionDescriptor scd = Walllist.getSortCriterionDescriptorByShortName(
		    ((SortCriterionDescriptor) xpo).getShortName());
	    if (scd != null) {
		sortCriteria.add(scd);
	    }
	}
	// The weak criteria and ID were not saved, so setSortCriteria adds them back here; it sorts
	// only if the result differs from the current list.
	setSortCriteria(sortCriteria);
    }

    /***
     * @return den Namen des Start-XML-Elements, das die konkrete Walllist-Instanz
     *         beschreibt ("Walllist").
     */
    @Override
    public String xmlTagName() {
	return XML_TAGNAME;
    }

    /***
     * @return die Versionsnummer innerhalb des XML-Datenstroms.
     */
    @Override
    protected int xmlTypeVersion() {
	return XML_VERSION;
    }

    /***
     * Schreibt alle Informationen der konkreten Walllist-Instanz in das XML.
     * 
     * @param we
     *            das Element, das komplett geschrieben werden soll.
     */
    @Override
    protected void xmlWrite(Element we, Document document) {
	super.xmlWrite(we, document);

	we.appendChild(xmlCreateBooleanElement(document, "ShowCountry",
		m_showCountry));
	we.appendChild(xmlCreateBooleanElement(document, "ShowClub", m_showClub));
	we.appendChild(xmlCreateBooleanElement(document, "ShowClubEgdName", m_showClubEgdName));
	we.appendChild(xmlCreateBooleanElement(document, "ShowClubAbbreviateName", m_showClubAbbreviateName));
	we.appendChild(xmlCreateBooleanElement(document, "ShowLevels", m_showLevels));
	we.appendChild(xmlCreateBooleanElement(document, "ShortNotationForLevel", m_shortNotationForLevel));
	we.appendChild(xmlCreateBooleanElement(document, "ShowBarMembership",
		m_showBarMembership));
	we.appendChild(xmlCreateBooleanElement(document, "ShowRatings",
		m_showRatings));
	we.appendChild(xmlCreateBooleanElement(document, "MarkPreliminaryRegisteredParticipants",
		m_markPreliminaryRegisteredParticipants));
	we.appendChild(xmlCreateBooleanElement(document, "MarkResultsByReferree",
		m_markResultsByReferree));
	we.appendChild(xmlCreateBooleanElement(document, "ShowColors",
		m_showColors));
	we.appendChild(xmlCreateBooleanElement(document, "ShowHandicap",
		m_showHandicap));
	we.appendChild(xmlCreateBooleanElement(document,
		"ShowWarningMissingPairing", m_showWarningMissingPairing));
	we.appendChild(xmlCreateIntegerElement(document, "Fontsize",
		m_fontsize));
	we.appendChild(xmlCreateIntegerElement(document, "NameColumnWidth",
		m_nameColumnWidth));
	we.appendChild(xmlCreateIntegerElement(document, "ClubColumnWidth",
		m_clubColumnWidth));
	we.appendChild(xmlCreateBooleanElement(document, "ClubColumnAlignmentCenter",
		m_clubColumnAlignmentCenter));
	we.appendChild(xmlCreateIntegerElement(document, "WeakSortCriteria",
		m_weakSortCriteria));
	// Only non-weak criteria are written; Rank, Name and ID come back through WeakSortCriteria
	// when the data is read.
	for (Iterator<SortCriterionDescriptor> it = m_sortCriteria.iterator(); it
		.hasNext();) {
	    SortCriterionDescriptor scd = it.next();
	    if (!scd.isWeak()) {
		// Each descriptor adds one element of its own through its xmlWrite.
		we.appendChild(scd.xmlWrite(document));
	    }
	}
    }
}
