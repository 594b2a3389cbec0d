package de.fenratia.macmahon.model;

import de.fenratia.macmahon.framework.MacMahonException;
import de.fenratia.macmahon.framework.XmlPersistentObject;

import java.text.Collator;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * A participant of a tournament, with its pairings per round and its standing.
 * <p>
 * Units: scores (Score, ScoreX, SOS, SOSOS, SODOS) are kept in quarter points, the number of wins
 * in half points, SORP in result points. The standing values are cached for the round that the
 * walllist shows; since each participant's SOS depends on the opponents' scores, every build
 * method marks the standings of the whole tournament as changed, and they are recomputed at the
 * next read.
 */
public abstract class Participant extends XmlPersistentObject implements Comparable<Participant>
{
	protected Tournament m_tournament;

	private int m_id;
	private int m_place;
	private boolean m_placeShared;
	private boolean m_preliminaryRegistration;
	private boolean m_joker;
	private boolean m_superBarMember;
	private boolean m_scoreAdjustment;
	private int m_scoreAdjustmentValue;
	private String m_comment;

	/** index = round - 1: null = not paired yet, Pairing.NOT_PLAYING = sits the round out */
	private List<Pairing> m_pairings = new ArrayList<Pairing>();

	private int m_score;
	private int m_scorex;
	private int m_numberOfWins;
	private int m_sos;
	private int m_sosos;
	private int m_sodos;
	private int m_sorp;

	public Participant()
	{
	}

	public Participant(Tournament tournament)
	{
		m_tournament = tournament;
	}

	public abstract void buildClubDisplayStringWalllist();

	public abstract String getClubDisplayString();

	public abstract String getClubDisplayStringWalllist();

	public abstract GoLevel getGoLevel();

	public abstract String getName();

	public abstract String getNameExportForEGD();

	public abstract int getRating();

	public void setTournament(Tournament tournament)
	{
		m_tournament = tournament;
	}

	/*------------------------------------------------------------------------------------------------
	 * Identity and display
	 */

	public int getId()
	{ return m_id; }

	void setId(int id)
	{ m_id = id; }

	public String getPairingDisplayString()
	{
		GoLevel goLevel = getGoLevel();
		// The level shows only when it is known and the setting is on.
		boolean showLevel = goLevel != null && m_tournament.getPairingsShowLevels();
		return getName() + (showLevel ? " (" + goLevel.getShortDisplayString() + ")" : ""); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}

	public String getFreeParticipantDisplayString()
	{
		return getPairingDisplayString() + "  " + getScoreDisplayString(); //$NON-NLS-1$
	}

	@Override
	public String toString()
	{
		return getPairingDisplayString();
	}

	public int getPlace()
	{ return m_place; }

	public void setPlace(int place)
	{ m_place = place; }

	public boolean isPlaceShared()
	{ return m_placeShared; }

	public void setPlaceShared(boolean placeShared)
	{ m_placeShared = placeShared; }

	public String getComment()
	{ return m_comment; }

	public void setComment(String comment)
	{
		// Comments that are blank after trimming are stored as null.
		if (comment != null && comment.trim().length() == 0)
		{
			comment = null;
		}
		m_comment = comment;
	}

	/*------------------------------------------------------------------------------------------------
	 * Flags
	 */

	public boolean getPreliminaryRegistration()
	{ return m_preliminaryRegistration; }

	public void setPreliminaryRegistration(boolean preliminaryRegistration)
	{ m_preliminaryRegistration = preliminaryRegistration; }

	/**
	 * The registration may change as long as the participant has played no game.
	 */
	public boolean getPreliminaryRegistrationMayBeChanged()
	{ return isDeletable(); }

	public boolean getJoker()
	{ return m_joker; }

	public void setJoker(boolean joker)
	{ m_joker = joker; }

	public boolean isSuperBarMember()
	{ return m_superBarMember; }

	public void setSuperBarMember(boolean superBarMember)
	{
		m_superBarMember = superBarMember;
		// The start score depends on this flag.
		standingsChanged();
	}

	public boolean isUpperBarMember()
	{
		GoLevel goLevel = getGoLevel();
		return m_tournament.getUpperMacMahonBar() && goLevel != null && goLevel.compareTo(m_tournament.getUpperMacMahonBarLevel()) >= 0;
	}

	public boolean isLowerBarMember()
	{
		GoLevel goLevel = getGoLevel();
		return m_tournament.getLowerMacMahonBar() && goLevel != null && goLevel.compareTo(m_tournament.getLowerMacMahonBarLevel()) <= 0;
	}

	/**
	 * A participant without a level can't be placed.
	 */
	public boolean isValid()
	{ return getGoLevel() != null; }

	public boolean getScoreAdjustment()
	{ return m_scoreAdjustment; }

	public void setScoreAdjustment(boolean scoreAdjustment)
	{
		m_scoreAdjustment = scoreAdjustment;
		standingsChanged();
	}

	/**
	 * @return the adjustment in quarter points
	 */
	public int getScoreAdjustmentValue()
	{ return m_scoreAdjustmentValue; }

	public void setScoreAdjustmentValue(int scoreAdjustmentValue)
	{
		m_scoreAdjustmentValue = scoreAdjustmentValue;
		standingsChanged();
	}

	/*------------------------------------------------------------------------------------------------
	 * Rounds
	 */

	public int getNumberOfRounds()
	{ return m_tournament.getNumberOfRounds(); }

	/**
	 * @param round 1-based
	 */
	public Pairing getPairingInRound(int round)
	{
		// Round 0, negative rounds and rounds past the list give null.
		return (round >= 1 && round <= m_pairings.size()) ? m_pairings.get(round - 1) : null;
	}

	public void setPairingInRound(Pairing pairing, int round)
	{
		// Pads with nulls up to the round so that index round - 1 exists; round must be at least
		// 1. Setting null clears the round.
		while (m_pairings.size() < round)
		{
			m_pairings.add(null);
		}
		m_pairings.set(round - 1, pairing);
		standingsChanged();
	}

	public boolean isFreeInCurrentRound()
	{
		// A preliminary registration is never free for pairing.
		return !m_preliminaryRegistration && getPairingInRound(m_tournament.getCurrentRoundNumber()) == null;
	}

	/**
	 * @return true when the participant has no real pairing in any round
	 */
	public boolean isDeletable()
	{
		for (Pairing pairing : m_pairings)
		{
			// A bye counts as a real pairing here; only sitting out is ignored.
			if (pairing != null && pairing != Pairing.NOT_PLAYING)
			{
				return false;
			}
		}
		return true;
	}

	/*------------------------------------------------------------------------------------------------
	 * Standings
	 */

	public void buildScore()
	{ standingsChanged(); }

	public void buildScorex()
	{ standingsChanged(); }

	public void buildNumberOfWins()
	{ standingsChanged(); }

	public void buildSos()
	{ standingsChanged(); }

	public void buildSodos()
	{ standingsChanged(); }

	public void buildSorp()
	{ standingsChanged(); }

	private void standingsChanged()
	{
		// The tournament may be null, as after the default constructor, when xmlRead can already
		// set rounds.
		if (m_tournament != null)
		{
			m_tournament.standingsChanged();
		}
	}

	/**
	 * Fills the caches with the values after the given round; called by the tournament.
	 */
	void computeStandings(int round)
	{
		// Each value is computed afresh from the pairings, so the order of these calls doesn't
		// matter.
		m_score = getScoreAfterRound(round);
		m_scorex = getScorexAfterRound(round);
		m_numberOfWins = getNumberOfWinsAfterRound(round);
		m_sos = getSosAfterRound(round);
		m_sosos = getSososAfterRound(round);
		m_sodos = getSodosAfterRound(round);
		m_sorp = getSorpAfterRound(round);
	}

	/**
	 * The MacMahon start score in quarter points: the level's absolute score, limited by the bars
	 * that are on, a super bar member one point above the upper bar, plus the score adjustment.
	 */
	public int getStartScore()
	{
		GoLevel goLevel = getGoLevel();
		int score = 0;
		if (goLevel != null)
		{
			// Example: absolute score 20 gives 80 quarter points. An upper bar member gets the
			// bar's score instead, plus 4 (one point) as super bar member; the super bar flag does
			// nothing for others. The adjustment applies even without a level, on top of 0.
			score = goLevel.getAbsoluteScore() * 4;
			// The upper bar is checked first, so it wins for a level that lies in both bars.
			if (isUpperBarMember())
			{
				score = m_tournament.getUpperMacMahonBarLevel().getAbsoluteScore() * 4 + (m_superBarMember ? 4 : 0);
			}
			else if (isLowerBarMember())
			{
				score = m_tournament.getLowerMacMahonBarLevel().getAbsoluteScore() * 4;
			}
		}
		if (m_scoreAdjustment)
		{
			score += m_scoreAdjustmentValue;
		}
		return score;
	}

	/**
	 * @return true when the participant played black in the given pairing (or had the bye)
	 */
	private boolean isBlack(Pairing pairing)
	{ return pairing.getBlack() == this; }

	/**
	 * @return the real pairing of the round, or null for no game, a bye or not playing
	 */
	private Pairing getGameInRound(int round)
	{
		Pairing pairing = getPairingInRound(round);
		return (pairing == null || pairing == Pairing.NOT_PLAYING || pairing.isPairingWithBye()) ? null : pairing;
	}

	public int getScoreAfterRound(int round)
	{
		int score = getStartScore();
		for (int i = 1; i <= round; i++)
		{
			Pairing pairing = getPairingInRound(i);
			if (pairing != null && pairing != Pairing.NOT_PLAYING)
			{
				// A bye counts here through the black side, as its participant is the bye
				// pairing's black.
				score += isBlack(pairing) ? pairing.getScoreForBlack() : pairing.getScoreForWhite();
			}
		}
		return score;
	}

	public int getScorexAfterRound(int round)
	{
		int scorex = getScoreAfterRound(round);
		for (int i = 1; i <= round; i++)
		{
			if (getPairingInRound(i) == Pairing.NOT_PLAYING)
			{
				// Each round sat out adds 2 quarter points, half a point: two such rounds add one
				// point.
				scorex += 2;
			}
		}
		return scorex;
	}

	public int getNumberOfWinsAfterRound(int round)
	{
		int wins = 0;
		for (int i = 1; i <= round; i++)
		{
			Pairing pairing = getPairingInRound(i);
			if (pairing != null && pairing != Pairing.NOT_PLAYING)
			{
				// In half points; a bye counts too.
				wins += isBlack(pairing) ? pairing.getNumberOfWinsForBlack() : pairing.getNumberOfWinsForWhite();
			}
		}
		return wins;
	}

	/**
	 * The opponent's score after the round, adjusted by the handicap of the game.
	 */
	private int getAdjustedOpponentScore(Pairing game, int round)
	{
		int score = game.getOpponent(this).getScoreAfterRound(round);
		// Example with handicap 2: black counts an opponent score of 40 as 32, white counts it as
		// 48.
		return isBlack(game) ? score - 4 * game.getHandicap() : score + 4 * game.getHandicap();
	}

	public int getSosAfterRound(int round)
	{
		int sos = 0;
		for (int i = 1; i <= round; i++)
		{
			Pairing game = getGameInRound(i);
			if (game != null)
			{
				// Each opponent's score is taken after the given round, not after the round of the
				// game.
				sos += getAdjustedOpponentScore(game, round);
			}
		}
		return sos;
	}

	public int getSososAfterRound(int round)
	{
		int sosos = 0;
		for (int i = 1; i <= round; i++)
		{
			Pairing game = getGameInRound(i);
			if (game != null)
			{
				// The opponents' SOS, without handicap adjustment.
				sosos += game.getOpponent(this).getSosAfterRound(round);
			}
		}
		return sosos;
	}

	public int getSodosAfterRound(int round)
	{
		int sodos = 0;
		for (int i = 1; i <= round; i++)
		{
			Pairing game = getGameInRound(i);
			if (game != null)
			{
				// wins in halves: a win counts the whole score, a jigo half of it
				int wins = isBlack(game) ? game.getNumberOfWinsForBlack() : game.getNumberOfWinsForWhite();
				// Integer division truncates: an adjusted score of 31 with a jigo (1) adds 15.
				sodos += getAdjustedOpponentScore(game, round) * wins / 2;
			}
		}
		return sodos;
	}

	public int getSorpAfterRound(int round)
	{
		int sorp = 0;
		for (int i = 1; i <= round; i++)
		{
			Pairing game = getGameInRound(i);
			if (game != null)
			{
				// Result points are counted for black; white gets their negation.
				sorp += isBlack(game) ? game.getResultPoints() : -game.getResultPoints();
			}
		}
		return sorp;
	}

	public int getScore()
	{
		// ensureStandings refreshes the caches before they are read; every cached getter does this
		// first.
		m_tournament.ensureStandings();
		return m_score;
	}

	public int getScorex()
	{
		m_tournament.ensureStandings();
		return m_scorex;
	}

	public int getNumberOfWins()
	{
		m_tournament.ensureStandings();
		return m_numberOfWins;
	}

	public int getSos()
	{
		m_tournament.ensureStandings();
		return m_sos;
	}

	public int getSosos()
	{
		m_tournament.ensureStandings();
		return m_sosos;
	}

	public int getSodos()
	{
		m_tournament.ensureStandings();
		return m_sodos;
	}

	public int getSorp()
	{
		m_tournament.ensureStandings();
		return m_sorp;
	}

	/**
	 * Formats quarter points as whole points with ¼, ½ or ¾, e.g. 14 as "3½".
	 */
	public static String getQuarterPointsDisplayString(int quarterPoints)
	{
		String sign = quarterPoints < 0 ? "-" : ""; //$NON-NLS-1$ //$NON-NLS-2$
		int value = Math.abs(quarterPoints);
		String[] fractions = { "", "\u00bc", "\u00bd", "\u00be" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		// The sign is handled apart so that >> and & work on a non-negative value: -6 gives "-1½",
		// while -6 >> 2 alone would give -2.
		return sign + (value >> 2) + fractions[value & 3];
	}

	public String getScoreDisplayString()
	{ return getQuarterPointsDisplayString(getScore()); }

	public String getScorexDisplayString()
	{ return getQuarterPointsDisplayString(getScorex()); }

	/**
	 * Wins are in half points; times 2 gives quarter points.
	 */
	public String getNumberOfWinsDisplayString()
	{ return getQuarterPointsDisplayString(getNumberOfWins() * 2); }

	public String getSosDisplayString()
	{ return getQuarterPointsDisplayString(getSos()); }

	public String getSososDisplayString()
	{ return getQuarterPointsDisplayString(getSosos()); }

	public String getSodosDisplayString()
	{ return getQuarterPointsDisplayString(getSodos()); }

	public String getSorpDisplayString()
	{ return Integer.toString(getSorp()); }

	/*------------------------------------------------------------------------------------------------
	 * Ordering
	 */

	/**
	 * The walllist order by the walllist's sort criteria: negative when this participant ranks
	 * higher.
	 */
	@Override
	public int compareTo(Participant other)
	{ return compare(other, false, -1); }

	/**
	 * @param onlyStrongCriteria leaves out the weak (tie-breaking) criteria, so that equal
	 *                           standings give 0
	 */
	public int compareTo(Participant other, boolean onlyStrongCriteria)
	{ return compare(other, onlyStrongCriteria, -1); }

	/**
	 * The walllist order of the standings after the given round (0 = before round 1).
	 */
	public int compareToAfterRound(Participant other, int round)
	{ return compare(other, false, round); }

	private int compare(Participant other, boolean onlyStrongCriteria, int round)
	{
		for (Walllist.SortCriterionDescriptor scd : m_tournament.getWalllist().getSortCriteria())
		{
			if (onlyStrongCriteria && scd.isWeak())
			{
				continue;
			}
			int result;
			if (scd == Walllist.SCD_GO_RANK)
			{
				// Arguments swapped so that the stronger level ranks first.
				result = compareGoLevels(other.getGoLevel(), getGoLevel());
			}
			else if (scd == Walllist.SCD_NAME)
			{
				result = Collator.getInstance().compare(getName(), other.getName());
			}
			else if (scd == Walllist.SCD_ID)
			{
				// Lower ID first.
				result = Integer.compare(m_id, other.m_id);
			}
			else
			{
				// Also swapped: the higher value ranks first.
				result = Integer.compare(other.getCriterionValue(scd, round), getCriterionValue(scd, round));
			}
			if (result != 0)
			{
				return result;
			}
		}
		// the criteria of a new walllist end without ID; the ID keeps the order total
		return onlyStrongCriteria ? 0 : Integer.compare(m_id, other.m_id);
	}

	/**
	 * A missing level counts as weaker than any level.
	 */
	private static int compareGoLevels(GoLevel a, GoLevel b)
	{
		if (a == null || b == null)
		{
			// Gives -1 when only a is missing, so a missing level ranks below.
			return (a == null ? 0 : 1) - (b == null ? 0 : 1);
		}
		return a.compareTo(b);
	}

	/**
	 * @param round the round after which, or -1 for the cached standings
	 */
	public int getCriterionValue(Walllist.SortCriterionDescriptor scd, int round)
	{
		// The rating doesn't depend on the round.
		if (scd == Walllist.SCD_RATING)
			return getRating();
		// A negative round reads the cached standings, which are those of the walllist's round.
		if (round < 0)
		{
			if (scd == Walllist.SCD_SCORE)
				return getScore();
			if (scd == Walllist.SCD_SCOREX)
				return getScorex();
			if (scd == Walllist.SCD_SOS)
				return getSos();
			if (scd == Walllist.SCD_SOSOS)
				return getSosos();
			if (scd == Walllist.SCD_NUMBEROFWINS)
				return getNumberOfWins();
			if (scd == Walllist.SCD_SODOS)
				return getSodos();
			if (scd == Walllist.SCD_SORP)
				return getSorp();
		}
		else
		{
			if (scd == Walllist.SCD_SCORE)
				return getScoreAfterRound(round);
			if (scd == Walllist.SCD_SCOREX)
				return getScorexAfterRound(round);
			if (scd == Walllist.SCD_SOS)
				return getSosAfterRound(round);
			if (scd == Walllist.SCD_SOSOS)
				return getSososAfterRound(round);
			if (scd == Walllist.SCD_NUMBEROFWINS)
				return getNumberOfWinsAfterRound(round);
			if (scd == Walllist.SCD_SODOS)
				return getSodosAfterRound(round);
			if (scd == Walllist.SCD_SORP)
				return getSorpAfterRound(round);
		}
		// Any other criterion gives 0 and so never decides the order.
		return 0;
	}

	/*------------------------------------------------------------------------------------------------
	 * XML
	 */

	/**
	 * The real pairings are restored by Pairing.setTournament; only the rounds that the
	 * participant sits out are kept here.
	 */
	@Override
	public void xmlRead(Element pe) throws MacMahonException
	{
		super.xmlRead(pe);

		m_id = xmlReadIntegerElement(pe, "Id"); //$NON-NLS-1$
		m_preliminaryRegistration = xmlReadBooleanElement(pe, "PreliminaryRegistration"); //$NON-NLS-1$
		m_joker = xmlReadBooleanElement(pe, "Joker"); //$NON-NLS-1$
		m_superBarMember = xmlReadBooleanElement(pe, "SuperBarMember"); //$NON-NLS-1$
		m_scoreAdjustment = xmlReadBooleanElement(pe, "ScoreAdjustment"); //$NON-NLS-1$
		m_scoreAdjustmentValue = xmlReadIntegerElement(pe, "ScoreAdjustmentValue"); //$NON-NLS-1$
		m_comment = xmlReadTextElement(pe, "Comment"); //$NON-NLS-1$
		for (Integer round : xmlReadIntegerElements(pe, "NotPlayingInRound")) //$NON-NLS-1$
		{
			// setPairingInRound pads the list, so the rounds may come in any order.
			setPairingInRound(Pairing.NOT_PLAYING, round);
		}
	}

	@Override
	protected void xmlWrite(Element pe, Document document)
	{
		super.xmlWrite(pe, document);

		pe.appendChild(xmlCreateIntegerElement(document, "Id", m_id)); //$NON-NLS-1$
		pe.appendChild(xmlCreateBooleanElement(document, "PreliminaryRegistration", m_preliminaryRegistration)); //$NON-NLS-1$
		pe.appendChild(xmlCreateBooleanElement(document, "Joker", m_joker)); //$NON-NLS-1$
		pe.appendChild(xmlCreateBooleanElement(document, "SuperBarMember", m_superBarMember)); //$NON-NLS-1$
		pe.appendChild(xmlCreateBooleanElement(document, "ScoreAdjustment", m_scoreAdjustment)); //$NON-NLS-1$
		pe.appendChild(xmlCreateIntegerElement(document, "ScoreAdjustmentValue", m_scoreAdjustmentValue)); //$NON-NLS-1$
		if (m_comment != null)
		{
			pe.appendChild(xmlCreateCDataElement(document, "Comment", m_comment)); //$NON-NLS-1$
		}
		// Only rounds sat out are written; the list index turns back into a 1-based round.
		for (int i = 0; i < m_pairings.size(); i++)
		{
			if (m_pairings.get(i) == Pairing.NOT_PLAYING)
			{
				pe.appendChild(xmlCreateIntegerElement(document, "NotPlayingInRound", i + 1)); //$NON-NLS-1$
			}
		}
	}
}
