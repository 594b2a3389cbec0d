package de.fenratia.macmahon.model;

import de.fenratia.macmahon.framework.MacMahonException;
import de.fenratia.macmahon.framework.XmlPersistentObject;
import de.fenratia.macmahon.resources.Messages;

import java.util.Date;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * defines a pairing between two participants in a given tournament round.
 */
public class Pairing extends XmlPersistentObject implements Comparable<Pairing>
{
	// xml version
	public final static int XML_VERSION = 2;

	// XML string for serialization
	public final static String XML_TAGNAME = "Pairing";

	/**
	 * Describes one possible game result. The short name is also the text stored in XML and shown
	 * in result columns, so it must stay unique among ALL_RESULTS.
	 */
	public static class ResultDescriptor
	{
		private String m_shortName;
		private String m_longName;
		private String m_explanation;

		public ResultDescriptor(String shortname, String longname, String explanation)
		{
			this.m_shortName = shortname;
			this.m_longName = longname;
			this.m_explanation = explanation;
		}

		public String getShortName()
		{ return this.m_shortName; }

		public String getLongName()
		{ return this.m_longName; }

		public String getExplanation()
		{ return this.m_explanation; }

		@Override
		public String toString()
		{ return getShortName(); }
	}

	public static final String BYE = Messages.getString("Pairing.Bye"); //$NON-NLS-1$
	public static final String WALLLIST_BYE = Messages.getString("Pairing.WalllistBye"); //$NON-NLS-1$

	public static final ResultDescriptor NO_RESULT = new ResultDescriptor("?-?", Messages.getString("Pairing.ResultNoResultLongName"), Messages.getString("Pairing.ResultNoResultExplanation")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	public static final ResultDescriptor BLACK_WINS = new ResultDescriptor("1-0", Messages.getString("Pairing.ResultBlackWinsLongName"), Messages.getString("Pairing.ResultBlackWinsExplanation")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	public static final ResultDescriptor WHITE_WINS = new ResultDescriptor("0-1", Messages.getString("Pairing.ResultWhiteWinsLongName"), Messages.getString("Pairing.ResultWhiteWinsExplanation")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	public static final ResultDescriptor JIGO = new ResultDescriptor("½-½", Messages.getString("Pairing.ResultJigoLongName"), Messages.getString("Pairing.ResultJigoExplanation")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	public static final ResultDescriptor BOTH_LOSE = new ResultDescriptor("0-0", Messages.getString("Pairing.ResultBothLoseLongName"), Messages.getString("Pairing.ResultBothLoseExplanation")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	public static final ResultDescriptor BOTH_WIN = new ResultDescriptor("1-1", Messages.getString("Pairing.ResultBothWinLongName"), Messages.getString("Pairing.ResultBothWinExplanation")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

	/**
	 * Lists every result once. xmlRead matches stored short names against these same descriptors.
	 */
	public static final ResultDescriptor[] ALL_RESULTS = { NO_RESULT, BLACK_WINS, WHITE_WINS, JIGO, BOTH_LOSE, BOTH_WIN };

	/**
	 * Mirrors a result when the colours are exchanged. Symmetric results (?-?, ½-½, 0-0, 1-1) come
	 * back unchanged. Results are compared by identity, so only these shared instances are
	 * recognised.
	 */
	public static ResultDescriptor getColorsSwappedResult(ResultDescriptor result)
	{
		if (result == Pairing.BLACK_WINS)
		{
			return Pairing.WHITE_WINS;
		}

		if (result == Pairing.WHITE_WINS)
		{
			return Pairing.BLACK_WINS;
		}

		return result;
	}

	// singleton object: no real pairing
	public final static Pairing NOT_PLAYING = new Pairing();

	// tournament link
	private Tournament m_tournament;

	// round link
	private TournamentRound m_round;

	// was the pairing forced?
	private boolean m_forcedPairing;

	// is this a bye-pairing?
	private boolean m_pairingWithBye;
	
	// black (always non-null, serialized in id form)
	private Participant m_black;
	private int m_blackId;

	// white (normal pairing only, serialized in id form)
	private Participant m_white;
	private int m_whiteId;

	// handicap (normal pairing only)
	private int m_handicap;

	// jigo allowed? (normal pairing only)
	private boolean m_allowJigo;

	// board number
	private int m_boardNumber = 0;

	// board number fixed?
	private boolean m_boardNumberFixed = false;

	// result (always non-null, normal pairing only)
	private ResultDescriptor m_result = NO_RESULT;

	// result specified by referee? (normal pairing only)
	private boolean m_resultByReferee = false;

	// result points
	private int m_resultPoints = 0;

	// comment (nullable)
	private String m_comment;

	// time this pairing was created
	private Date m_creationTime;

	/**
	 * Creates an empty pairing for XML loading. The links are filled in later by xmlRead and then
	 * setTournament.
	 */
	public Pairing()
	{
	}

	/**
	 * For a bye pairing, white stays null and handicap and jigo keep their defaults (0 and false);
	 * the values passed in are ignored.
	 */
	public Pairing(Tournament tournament, TournamentRound round, Participant black, Participant white, int handicap, boolean allowJigo, boolean pairingWithBye, boolean forcedPairing, Date creationTime)
	{
		// tournament link
		this.m_tournament = tournament;

		// round link
		this.m_round = round;

		// pairing with bye?
		this.m_pairingWithBye = pairingWithBye;
	
		// black
		assert(black != null);
		this.m_black = black;

		// white and result only for normal pairings
		assert((this.m_pairingWithBye && (this.m_white == null)) || (!this.m_pairingWithBye && (white != null)));
		this.m_white = this.m_pairingWithBye ? null : white;
		if (!this.m_pairingWithBye)
		{
			// handicap and jigo settings
			this.m_handicap = handicap;
			this.m_allowJigo = allowJigo;
		}

		// was this pairing forced?
		this.m_forcedPairing = forcedPairing;

		// creation time
		this.m_creationTime = creationTime;
	}

	// change the result to be the next of the standard list (example for allowJigo = true: ?-? -> 1-0 -> 0-1 -> 1/2-1/2 -> ?-? -> ...)
	public void changeResultToNext()
	{
		// not supported for pairings with a bye!
		assert(!isPairingWithBye());

		// do not modify referee results
		if (!this.m_resultByReferee)
		{
			// The cycle for manual entry covers only ?-?, 1-0, 0-1 and ½-½. A 0-0 or 1-1 result is
			// always referee-set (see setResult), so this method never reaches those branches.
			if (this.m_result == Pairing.NO_RESULT)
			{
				// ?-? -> 1-0
				setResult(Pairing.BLACK_WINS);
			}
			else if (this.m_result == Pairing.BLACK_WINS)
			{
				// 1-0 -> 0-1
				setResult(Pairing.WHITE_WINS);
			}
			else if (this.m_result == Pairing.WHITE_WINS)
			{
				// 0-1 -> 1/2-1/2 (if allowed) or ?-?
				if (this.m_allowJigo)
				{
					setResult(Pairing.JIGO);
				}
				else
				{
					setResult(Pairing.NO_RESULT);
				}
			}
			else if (this.m_result == Pairing.JIGO)
			{
				// 1/2-1/2 -> ?-?
				setResult(Pairing.NO_RESULT);
			}
		}
	}

	// change the result to be the previous of the standard list (inverse of changeResultToNext)
	public void changeResultToPrevious()
	{
		// not supported for pairings with a bye!
		assert(!isPairingWithBye());

		// do not modify referee results
		if (!this.m_resultByReferee)
		{
			// Walks the same cycle backwards, so calling changeResultToNext after this restores
			// the previous result.
			if (this.m_result == Pairing.NO_RESULT)
			{
				// ?-? -> 1/2-1/2 (if allowed) or 0-1
				if (this.m_allowJigo)
				{
					setResult(Pairing.JIGO);
				}
				else
				{
					setResult(Pairing.WHITE_WINS);
				}
			}
			else if (this.m_result == Pairing.BLACK_WINS)
			{
				// 1-0 -> ?-?
				setResult(Pairing.NO_RESULT);
			}
			else if (this.m_result == Pairing.WHITE_WINS)
			{
				// 0-1 -> 1-0
				setResult(Pairing.BLACK_WINS);
			}
			else if (this.m_result == Pairing.JIGO)
			{
				// 1/2-1/2 -> 0-1
				setResult(Pairing.WHITE_WINS);
			}
		}
	}

	// fixed board numbers first, then comparison of the better participant of each pairing
	// pairings with missing participants are sorted last
	@Override
	public int compareTo(Pairing other)
	{
		Participant betterParticipant;
		Participant otherBetterParticipant;

		// handle "fixed" pairings (set by user)
		if ((this.m_boardNumberFixed && (this.m_boardNumber != 0)) || (other.m_boardNumberFixed && (other.m_boardNumber != 0)))
		{
			if (!this.m_boardNumberFixed)
			{
				return 1;
			}

			if (!other.m_boardNumberFixed)
			{
				return -1;
			}

			if (this.m_boardNumber < other.m_boardNumber)
			{
				return -1;
			}

			return 1;
		}

		// get better participant of this pairing
		if (this.isPairingWithBye())
		{
			// Pairings with a missing participant sort after complete ones.
			if (this.m_black == null)
			{
				return 1;
			}

			betterParticipant = this.m_black;
		}
		else
		{
			if ((this.m_black == null) || (this.m_white == null))
			{
				return 1;
			}

			// Takes the stronger player by the standing after the round before this pairing's
			// round. A tie keeps black.
			betterParticipant = (this.m_black.compareToAfterRound(this.m_white, this.m_round.getRoundNumber() - 1) <= 0) ? this.m_black : this.m_white;
		}

		// get better participant of other pairing
		if (other.isPairingWithBye())
		{
			if (other.m_black == null)
			{
				return -1;
			}

			otherBetterParticipant = other.m_black;
		}
		else
		{
			if ((other.m_black == null) || (other.m_white == null))
			{
				return -1;
			}

			// The other pairing is ranked with this pairing's round number too, so both sides use
			// the same standing.
			otherBetterParticipant = (other.m_black.compareToAfterRound(other.m_white, this.m_round.getRoundNumber() - 1) <= 0) ? other.m_black : other.m_white;
		}

		// and compare
		return betterParticipant.compareToAfterRound(otherBetterParticipant, this.m_round.getRoundNumber() - 1);
	}

	// delete pairing (also in linked participants)
	public void delete()
	{
		// delete pairing also in linked participants
		this.m_black.setPairingInRound(null, this.m_round.getRoundNumber());
		if (!isPairingWithBye())
		{
			// A bye pairing has no white participant to unlink.
			this.m_white.setPairingInRound(null, this.m_round.getRoundNumber());
		}

		// and delete it from round
		this.m_round.removePairing(this);
	}

	public boolean getAllowJigo()
	{ return this.m_allowJigo; }

	public Participant getBlack()
	{ return this.m_black; }

	public int getBoardNumber()
	{ return this.m_boardNumber; }

	public String getComment()
	{ return this.m_comment; }

	public Date getCreationTime() 
	{ return this.m_creationTime; }

	public boolean getForcedPairing()
	{ return this.m_forcedPairing; }

	public int getHandicap()
	{ return this.m_handicap; }

	public String getHandicapDisplayString()
	{
		// no handicap for bye results!
		if (isPairingWithBye())
			return null;
	
		// The handicap value is interpreted per board size. On 19x19 it counts stones, and 1 means
		// an even game with white choosing colours.
		if(this.m_tournament.getBoardsize()==19) {
			if (this.m_handicap == 0)
			{
				return null;
			}
		
			if (this.m_handicap == 1)
			{
				if (this.m_allowJigo)
				{
					return "no komi"; //$NON-NLS-1$
				}
				else
				{
					return "½ komi"; //$NON-NLS-1$
				}
			}

			return Integer.toString(this.m_handicap) + " stone" //$NON-NLS-1$
						+ (this.m_handicap > 1 ? "s" : "") //$NON-NLS-1$ //$NON-NLS-2$
						+ (this.m_allowJigo ? "" : ", ½ komi"); //$NON-NLS-1$ //$NON-NLS-2$
		} else if(this.m_tournament.getBoardsize()==13){
			// On 13x13, each stone is worth 4 komi steps. For example, handicap 6 gives hnd 1 and
			// komi 2, shown as "2 stones, 2 komi". Handicap 3 gives hnd 0 and komi 3, shown as "1
			// reverse komi". A displayed stone count is hnd+1.
			int hnd=this.m_handicap / 4; // 1 stone equals 4 komi-steps
			int komi=this.m_handicap-hnd*4;
			
			String endresult="";
			
			if(hnd>0)
				endresult += Integer.toString(hnd+1)+" stones";
			
			// With jigo allowed the komi is whole; otherwise a half point is added so that no draw
			// is possible.
			if(this.m_allowJigo) {
				if(endresult.length()>0)
					endresult+=", ";
				
				switch(komi) {
				case 0: endresult+="8 komi"; break;
				case 1: endresult+="5 komi"; break;
				case 2: endresult+="2 komi"; break;
				case 3: endresult+="1 reverse komi"; break;
				}
			} else {
				if(endresult.length()>0)
					endresult+=", ";
				
				switch(komi) {
				case 0: endresult+="8½ komi"; break;
				case 1: endresult+="5½ komi"; break;
				case 2: endresult+="2½ komi"; break;
				case 3: endresult+="½ reverse komi"; break;
				}
			}
			
			return endresult;
		} else if(this.m_tournament.getBoardsize()==9) {
			// On 9x9, each stone is worth 7 komi steps, counted down from 6 komi. For example,
			// handicap 9 gives hnd 1 and komi 2, shown as "2 stones, 4 komi". Handicap 6 gives hnd
			// 0 and komi 6, shown as "no komi".
			int hnd=this.m_handicap / 7;
			int komi=this.m_handicap-hnd*7;
			
			String endresult="";
			
			if(hnd>0)
				endresult += Integer.toString(hnd+1)+" stones";
			
			if(this.m_allowJigo) {
				if(endresult.length()>0)
					endresult+=", ";
				
				if(6-komi==0)
					endresult+="no komi";
				else
					endresult+=Integer.toString(6-komi)+" komi";
			} else {
				if(endresult.length()>0)
					endresult+=", ";
				
				if(6-komi==0)
					endresult+="½ komi";
				else
					endresult+=Integer.toString(6-komi)+"½ komi";
			}
			
			return endresult;
		} else {
			// For other board sizes the raw number is shown, and 0 shows nothing.
			if(this.m_handicap==0)
			{
				return null;
			} else return Integer.toString(this.m_handicap);
		}
	}

	/**
	 * Wins are counted in halves: 2 for a win, 1 for a jigo. A bye counts as a full win for black,
	 * and 1-1 counts as a win for both players.
	 */
	public int getNumberOfWinsForBlack()
	{
		if (isPairingWithBye())
		{
			// A bye is always credited as a win.
			return 2;
		}
		else
		{
			if (this.m_result == Pairing.BLACK_WINS)
			{
				return 2;
			}

			if (this.m_result == Pairing.JIGO)
			{
				return 1;
			}

			if (this.m_result == Pairing.BOTH_WIN)
			{
				return 2;
			}

			return 0;
		}
	}

	public int getNumberOfWinsForWhite()
	{
		// not supported for pairings with a bye!
		assert(!isPairingWithBye());

		if (this.m_result == Pairing.WHITE_WINS)
		{
			return 2;
		}

		if (this.m_result == Pairing.JIGO)
		{
			return 1;
		}

		if (this.m_result == Pairing.BOTH_WIN)
		{
			return 2;
		}

		return 0;
	}

	public Participant getOpponent(Participant participant)
	{
		// not supported for pairings with a bye!
		assert(!isPairingWithBye()) : "operation not supported for pairings with a bye"; //$NON-NLS-1$

		// Any participant other than black gets black back. Callers must pass one of the two
		// players.
		return (participant == this.m_black) ? this.m_white : this.m_black;
	}

	public String getPairingDisplayString()
	{
		String result;

		// bye pairing?
		if (isPairingWithBye())
		{
			result = this.m_black.getName() + " - " + Pairing.BYE; //$NON-NLS-1$
		}
		else
		{
			result = this.m_black.getName() + " - " + this.m_white.getName(); //$NON-NLS-1$
		}

		return result;
	}

	public String getPairingPrintString()
	{
		// Each player column is 30 characters wide including the level suffix. Longer names are
		// cut so that the level always stays visible.
		int playerLength=30;
		
		StringBuilder sb = new StringBuilder();

		// build resulting string
		if (m_boardNumber < 10)
		{
			sb.append("   "); //$NON-NLS-1$
		}
		else if (m_boardNumber < 100)
		{
			sb.append("  "); //$NON-NLS-1$
		}
		else if (m_boardNumber < 1000)
		{
			sb.append(" "); //$NON-NLS-1$
		}

		sb.append(m_boardNumber);
		sb.append("  "); //$NON-NLS-1$

		String blackLevel;
		if (m_tournament.getPairingsShowLevels())
		{
			blackLevel = " (" + m_black.getGoLevel().getShortDisplayString() + ")"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		}
		else
		{
			blackLevel=""; //$NON-NLS-1$
		}

		String blackName = m_black.getName();
		
		if(blackName.length()>playerLength-blackLevel.length())
			blackName=blackName.substring(0, playerLength-blackLevel.length());

		sb.append(blackName);
		sb.append(blackLevel);

		// Pads the black column to exactly 30 characters so that the " - " separators line up.
		for (int i = 0; i < (playerLength) - (blackName.length() + blackLevel.length()); i++)
		{
			sb.append(" "); //$NON-NLS-1$
		}

		sb.append(" - "); //$NON-NLS-1$

		String whiteName;
		String whiteLevel;

		// bye pairing?
		if (isPairingWithBye())
		{
			whiteName = BYE;
			whiteLevel = ""; //$NON-NLS-1$
		}
		else
		{
			if (this.m_tournament.getPairingsShowLevels())
			{
				whiteLevel = " (" + this.m_white.getGoLevel().getShortDisplayString() + ")"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			}
			else
			{
				whiteLevel = ""; //$NON-NLS-1$
			}

			whiteName = this.m_white.getName();
			if(whiteName.length()>playerLength-whiteLevel.length())
				whiteName=whiteName.substring(0, playerLength-whiteLevel.length());
		}

		sb.append(whiteName);
		sb.append(whiteLevel);

		for (int i = 0; i < (playerLength) - (whiteName.length() + whiteLevel.length()); i++)
		{
			sb.append(" "); //$NON-NLS-1$
		}

		sb.append(" "); //$NON-NLS-1$

		String resultString = getResultDisplayString();
		// Centres the result in 7 characters, with any extra space going to the right. For
		// example, "1-0" becomes "  1-0  ". A referee result such as "?-? (!)" is already 7
		// characters long.
		while (resultString.length() < 7)
		{
			resultString = resultString + " "; //$NON-NLS-1$
			if (resultString.length() < 7)
			{
				resultString = " " + resultString; //$NON-NLS-1$
			}
		}
		sb.append(resultString);

		// append handicap
		String handicapString = getHandicapDisplayString();
		if (handicapString != null)
		{
			sb.append(" "); //$NON-NLS-1$

			// Right-aligns the handicap text in 5 characters. Longer texts are appended unpadded.
			for (int i = 0; i < (5 - handicapString.length()); i++)
			{
				sb.append(" "); //$NON-NLS-1$
			}

			sb.append(handicapString);
		}

		return (sb.toString());
	}

	public ResultDescriptor getResult()
	{
		// bye pairing?
		if (isPairingWithBye())
		{
			// A bye always reads as a black win and is never stored in m_result.
			return Pairing.BLACK_WINS;
		}

		return this.m_result;
	}

	public boolean getResultByReferee()
	{ return this.m_resultByReferee; }

	public int getResultPoints()
	{ return this.m_resultPoints; }

	public String getResultDisplayString()
	{
		String result;

		// bye pairing?
		if (isPairingWithBye())
		{
			result = Pairing.BLACK_WINS.getShortName();
		}
		else
		{
			if (getResultByReferee())
			{
				result = this.m_result.getShortName() + " (!)"; //$NON-NLS-1$
			}
			else
			{
				result = this.m_result.getShortName();
			}
		}

		return result;
	}

	public int getScoreForBlack()
	{
		// bye pairing?
		if (isPairingWithBye())
		{
			// Scores are in quarters of a point: 4 for a win, 2 for an undecided game or a jigo, 0
			// for a loss. An unplayed ?-? therefore counts as half a point for each side until it
			// is entered.
			return 4;
		}

		// ?-? -> 2:2
		if (this.m_result == Pairing.NO_RESULT)
		{
			return 2;
		}

		// 1-0 -> 4:0
		if (this.m_result == Pairing.BLACK_WINS)
		{
			return 4;
		}

		// 0-1 -> 0:4
		if (this.m_result == Pairing.WHITE_WINS)
		{
			return 0;
		}

		// ½-½ -> 2:2
		if (this.m_result == Pairing.JIGO)
		{
			return 2;
		}

		// 0-0 -> 0:0
		if (this.m_result == Pairing.BOTH_LOSE)
		{
			return 0;
		}

		// 1-1 -> 4:4
		if (this.m_result == Pairing.BOTH_WIN)
		{
			return 4;
		}

		return 0;
	}

	public int getScoreForWhite()
	{
		// not supported for pairings with a bye!
		assert(!isPairingWithBye());

		// ?-? -> 2:2
		if (this.m_result == Pairing.NO_RESULT)
		{
			return 2;
		}

		// 1-0 -> 0:4
		if (this.m_result == Pairing.BLACK_WINS)
		{
			return 0;
		}

		// 0-1 -> 4:0
		if (this.m_result == Pairing.WHITE_WINS)
		{
			return 4;
		}

		// ½-½ -> 2:2
		if (this.m_result == Pairing.JIGO)
		{
			return 2;
		}

		// 0-0 -> 0:0
		if (this.m_result == Pairing.BOTH_LOSE)
		{
			return 0;
		}

		// 1-1 -> 4:4
		if (this.m_result == Pairing.BOTH_WIN)
		{
			return 4;
		}

		return 0;
	}

	public Tournament getTournament()
	{ return this.m_tournament; }

	public String getWalllistString(Participant owner, boolean fixedFormat, int fixedLength)
	{
		// return not playing string (non-paired participants)
		if (this == Pairing.NOT_PLAYING)
		{
			// The NOT_PLAYING singleton is recognised by identity, so callers must pass that
			// instance itself.
			return fixedFormat ? Tournament.getCenteredString("-", fixedLength) : "-"; //$NON-NLS-1$ //$NON-NLS-2$
		}

		// return bye string
		if (isPairingWithBye())
		{
			return fixedFormat ? Tournament.getCenteredString(Pairing.WALLLIST_BYE, fixedLength) : Pairing.WALLLIST_BYE;
		}

		// return opponent plus result
		return getOpponent(owner).getPlace() + getWalllistResult(owner, fixedFormat, this.m_tournament.getWalllist().getMarkResultsByReferree(), this.m_tournament.getWalllist().getShowColors(), this.m_tournament.getWalllist().getShowHandicap());
	}

	public String getWalllistResult(Participant participant, boolean fixedFormat, boolean markResultByReferee, boolean showColors, boolean showHandicap)
	{
		// exception
		assert(!isPairingWithBye());

		String resultValue;
		String resultByRefereeValue;
		String colorSeparator;
		String colorValue;
		String handicapValue;

		if (this.m_result == Pairing.NO_RESULT)
		{
			resultValue = "?"; //$NON-NLS-1$
		}
		else if (this.m_result == Pairing.BLACK_WINS)
		{
			// Win and loss symbols depend on which colour the asking participant played. Symmetric
			// results give the same symbol to both players.
			resultValue = (participant == this.m_black) ? "+" : "-"; //$NON-NLS-1$ //$NON-NLS-2$
		}
		else if (this.m_result == Pairing.WHITE_WINS)
		{
			resultValue = (participant == this.m_black) ? "-" : "+"; //$NON-NLS-1$ //$NON-NLS-2$
		}
		else if (this.m_result == Pairing.JIGO)
		{
			resultValue = "="; //$NON-NLS-1$
		}
		else if (this.m_result == Pairing.BOTH_LOSE)
		{
			resultValue = "-"; //$NON-NLS-1$
		}
		else if (this.m_result == Pairing.BOTH_WIN)
		{
			resultValue = "+"; //$NON-NLS-1$
		}
		else
		{
			resultValue = "(?)"; //$NON-NLS-1$
		}

		if (markResultByReferee && this.m_resultByReferee)
		{
			resultByRefereeValue = "!"; //$NON-NLS-1$
		}
		else
		{
			resultByRefereeValue = ""; //$NON-NLS-1$
		}

		// A handicap requires the colour to be shown, because the handicap number is meaningless
		// without it.
		if (showColors || ((this.m_handicap > 0) && showHandicap))
		{
			colorSeparator = "/"; //$NON-NLS-1$
			colorValue = (participant == this.m_black) ? "b" : "w"; //$NON-NLS-1$ //$NON-NLS-2$
		}
		else
		{
			colorSeparator = ""; //$NON-NLS-1$
			colorValue = ""; //$NON-NLS-1$
		}

		if ((this.m_handicap > 0) && showHandicap)
		{
			colorSeparator = "/"; //$NON-NLS-1$
			handicapValue = Integer.toString(this.m_handicap);
		}
		else
		{
			handicapValue = ""; //$NON-NLS-1$
		}

		if (fixedFormat)
		{
			// The handicap is padded or cut to exactly 2 characters, keeping fixed-width walllist
			// columns aligned.
			return String.format("%s%s%s%s%-2.2s", resultValue, resultByRefereeValue, colorSeparator, colorValue, handicapValue); //$NON-NLS-1$
		}
		else
		{
			return resultValue + resultByRefereeValue + colorSeparator + colorValue + handicapValue;
		}
	}

	public Participant getWhite()
	{
		// not supported for pairings with a bye!
		assert(!isPairingWithBye());

		return this.m_white;
	}

	public boolean isBoardNumberFixed()
	{ return this.m_boardNumberFixed; }

	public boolean isPairingWithBye()
	{ return this.m_pairingWithBye; }

	public void setAllowJigo(boolean allowJigo)
	{ this.m_allowJigo = allowJigo; }

	public void setBoardNumber(int boardNumber, boolean boardNumberFixed)
	{
		// Changes to the board number re-sort the round immediately.
		this.m_boardNumber = boardNumber;
		this.m_boardNumberFixed = boardNumberFixed;

		this.m_round.doSort();
	}

	/**
	 * Same as setBoardNumber but leaves the round's order untouched, for use when the board
	 * numbers are being assigned from an existing order.
	 */
	public void setBoardNumberBySort(int boardNumber, boolean boardNumberFixed)
	{
		this.m_boardNumber = boardNumber;
		this.m_boardNumberFixed = boardNumberFixed;
	}

	public void setComment(String comment)
	{
		// trim whitespace
		if (comment != null)
		{
			// Comments that are blank after trimming are stored as null, so xmlWrite omits them.
			comment = comment.trim();
			if (comment.length() == 0)
			{
				comment = null;
			}
		}

		this.m_comment = comment;
	}

	public void setForcedPairing(boolean forcedPairing)
	{ this.m_forcedPairing = forcedPairing; }

	public void setHandicap(int handicap)
	{
		// exception
		assert(!isPairingWithBye());

		// protect negative values
		if (handicap < 0)
		{
			// Negative handicaps are clamped to 0.
			handicap = 0;
		}

		this.m_handicap = handicap;

		// update sos and sodos of both participants
		this.m_black.buildSos();
		// A handicap change alters the opponents' adjusted values, so both players' sos and sodos
		// are rebuilt.
		this.m_black.buildSodos();

		this.m_white.buildSos();
		this.m_white.buildSodos();
	}

	public void setResult(ResultDescriptor result)
	{
		// not supported for pairings with a bye!
		assert(!isPairingWithBye());

		this.m_result = result;

		// jigo allowed?
		if (this.m_result == Pairing.JIGO)
		{
			// Setting a jigo implies that jigo is allowed, so the result cycle can reach it again.
			this.m_allowJigo = true;
		}

		// if result has been reset, resultByReferee is false
		if (this.m_result == Pairing.NO_RESULT)
		{
			// Resetting to ?-? also clears the referee mark, so manual cycling works again.
			this.m_resultByReferee = false;
		}

		// result by referee automatically on 0-0 and 1-1
		if ((this.m_result == Pairing.BOTH_LOSE) || (this.m_result == Pairing.BOTH_WIN))
		{
			// 0-0 and 1-1 can only come from a referee. Marking them here also keeps
			// changeResultToNext from altering them.
			this.m_resultByReferee = true;
		}

		// update affected values
		this.m_tournament.getWalllist().blockSort();

		// Rebuilds between blockSort and unblockSort, so the walllist is not re-sorted after every
		// single rebuild.
		this.m_black.buildScore();

		this.m_black.buildScorex();

		this.m_black.buildNumberOfWins();

		this.m_white.buildScore();

		this.m_white.buildScorex();

		this.m_white.buildNumberOfWins();

		this.m_tournament.getWalllist().unblockSort();
	}

	public void setResultByReferee(boolean resultByReferee)
	{ this.m_resultByReferee = resultByReferee; }

	public void setResultPoints(int resultPoints)
	{
		// exception
		assert(!isPairingWithBye());

		this.m_resultPoints = resultPoints;

		// Result points feed sorp, so both players must be rebuilt.
		this.m_black.buildSorp();
		this.m_white.buildSorp();
	}

	public void setTournament(Tournament tournament, int round)
	{
		// tournament link
		this.m_tournament = tournament;

		// round link too
		this.m_round = this.m_tournament.getRound(round);

		// load black participant and append to pairing
		this.m_black = this.m_tournament.getParticipantById(this.m_blackId);
		
		// white participant for normal pairing too
		if (!isPairingWithBye())
		{
			this.m_white = this.m_tournament.getParticipantById(this.m_whiteId);
		}

		// append to participants
		this.m_black.setPairingInRound(this, round);
		if (!isPairingWithBye())
		{
			this.m_white.setPairingInRound(this, round);
		}
	}

	public void swapColors()
	{
		// exception
		assert(!isPairingWithBye());

		Participant swapper;

		// Only the players are exchanged: the result and the handicap stay attached to the
		// colours.
		swapper = this.m_black;
		this.m_black = this.m_white;
		this.m_white = swapper;
	}

	public void swapColorsIncludingResult()
	{
		swapColors();
		// Keeps the same player as winner after the swap, and also re-runs the score rebuilds in
		// setResult.
		setResult(getColorsSwappedResult(getResult()));
	}

	// read pairing from xml
	@Override
	public void xmlRead(Element pe) throws MacMahonException
	{
		// our parents first
		super.xmlRead(pe);

		// read them
		this.m_forcedPairing = xmlReadBooleanElement(pe, "ForcedPairing"); //$NON-NLS-1$

		// pairing with bye?
		this.m_pairingWithBye = xmlReadBooleanElement(pe, "PairingWithBye"); //$NON-NLS-1$

		// black
		this.m_blackId = xmlReadIntegerElement(pe, "Black"); //$NON-NLS-1$

		// normal pairing and result properties
		if (!this.m_pairingWithBye)
		{
			// white
			this.m_whiteId = xmlReadIntegerElement(pe, "White"); //$NON-NLS-1$

			// handicap and jigo settings
			this.m_handicap = xmlReadIntegerElement(pe, "Handicap"); //$NON-NLS-1$
			this.m_allowJigo = xmlReadBooleanElement(pe, "AllowJigo"); //$NON-NLS-1$

			// result
			String result = xmlReadTextElement(pe, "Result"); //$NON-NLS-1$
			// An unrecognised result text leaves m_result at its default, NO_RESULT.
			if (result.equals(Pairing.NO_RESULT.getShortName()))
			{
				this.m_result = Pairing.NO_RESULT;
			}
			else if (result.equals(Pairing.BLACK_WINS.getShortName()))
			{
				this.m_result = Pairing.BLACK_WINS;
			}
			else if (result.equals(Pairing.WHITE_WINS.getShortName()))
			{
				this.m_result = Pairing.WHITE_WINS;
			}
			else if (result.equals(Pairing.JIGO.getShortName()))
			{
				this.m_result = Pairing.JIGO;
			}
			else  if (result.equals(Pairing.BOTH_LOSE.getShortName()))
			{
				this.m_result = Pairing.BOTH_LOSE;
			}
			else if (result.equals(Pairing.BOTH_WIN.getShortName()))
			{
				this.m_result = Pairing.BOTH_WIN;
			}

			this.m_resultByReferee = xmlReadBooleanElement(pe, "ResultByReferee"); //$NON-NLS-1$
			this.m_resultPoints = xmlReadIntegerElement(pe, "ResultPoints"); //$NON-NLS-1$
		}

		// board number
		this.m_boardNumber = xmlReadIntegerElement(pe, "BoardNumber"); //$NON-NLS-1$
		this.m_boardNumberFixed = xmlReadBooleanElement(pe, "BoardNumberFixed"); //$NON-NLS-1$

		// comment
		this.m_comment = xmlReadTextElement(pe, "Comment"); //$NON-NLS-1$

		// creation time
		if (xmlVersion() >= 2)
		{
			// Files before XML version 2 carry no creation time, so it stays null. xmlWrite then
			// omits it.
			this.m_creationTime = xmlReadDateElement(pe, "CreationTime"); //$NON-NLS-1$
		}
	}

	// tag name for xml
	@Override
	public String xmlTagName()
	{ return (Pairing.XML_TAGNAME); }

	@Override
	protected int xmlTypeVersion()
	{ return (Pairing.XML_VERSION); }

	// write pairing to xml
	@Override
	protected void xmlWrite(Element pe, Document document)
	{
		// our parents first
		super.xmlWrite(pe, document);

		// write our own data
		pe.appendChild(xmlCreateBooleanElement(document, "ForcedPairing", this.m_forcedPairing)); //$NON-NLS-1$

		// pairing with bye
		pe.appendChild(xmlCreateBooleanElement(document, "PairingWithBye", this.m_pairingWithBye)); //$NON-NLS-1$

		// black (always non-null)
		pe.appendChild(xmlCreateIntegerElement(document, "Black", this.m_black.getId())); //$NON-NLS-1$

		// normal pairing
		if (!this.m_pairingWithBye)
		{
			// white
			pe.appendChild(xmlCreateIntegerElement(document, "White", this.m_white.getId())); //$NON-NLS-1$

			// handicap and jigo settings
			pe.appendChild(xmlCreateIntegerElement(document, "Handicap", this.m_handicap)); //$NON-NLS-1$
			pe.appendChild(xmlCreateBooleanElement(document, "AllowJigo", this.m_allowJigo)); //$NON-NLS-1$

			// result
			pe.appendChild(xmlCreateTextElement(document, "Result", this.m_result.getShortName())); //$NON-NLS-1$
			pe.appendChild(xmlCreateBooleanElement(document, "ResultByReferee", this.m_resultByReferee)); //$NON-NLS-1$
			pe.appendChild(xmlCreateIntegerElement(document, "ResultPoints", this.m_resultPoints)); //$NON-NLS-1$
		}

		// board number
		pe.appendChild(xmlCreateIntegerElement(document, "BoardNumber", this.m_boardNumber)); //$NON-NLS-1$
		pe.appendChild(xmlCreateBooleanElement(document, "BoardNumberFixed", this.m_boardNumberFixed)); //$NON-NLS-1$

		// comment
		if (this.m_comment != null)
		{
			// Written as CDATA so that any characters in the user text survive.
			pe.appendChild(xmlCreateCDataElement(document, "Comment", this.m_comment)); //$NON-NLS-1$
		}

		// creation time
		if (this.m_creationTime != null)
		{
			pe.appendChild(xmlCreateDateElement(document, "CreationTime", this.m_creationTime)); //$NON-NLS-1$
		}
	}
}
