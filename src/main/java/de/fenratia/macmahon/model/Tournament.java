/*
 * Holds the whole state of one tournament (countries with clubs, settings, participants, rounds
 * with pairings, the walllist and unwanted pairings) and saves and loads it as one XML document.
 * readFile parses a file, checks the root tag and fills a fresh Tournament through xmlRead, while
 * writeFile builds a DOM tree through xmlWrite and writes it as UTF-8. Every setting passes
 * through the one pair xmlWriteSettings and xmlReadSettings, which importSettings also uses to
 * copy settings between two tournaments through a detached element. Standings are cached per
 * participant: changes that affect them call standingsChanged to clear a flag, ensureStandings
 * recomputes on demand, and many mutators then resort the walllist. ReadTurHelper reads the fields
 * of one binary player record from a stream.
 */
package de.fenratia.macmahon.model;

import de.fenratia.macmahon.framework.MacMahonException;
import de.fenratia.macmahon.framework.XmlPersistentObject;
import de.fenratia.macmahon.resources.Messages;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * A tournament: its settings, countries and clubs, participants, rounds with their pairings, the
 * walllist and the unwanted pairings. It is the root element of the tournament file.
 */
public class Tournament extends XmlPersistentObject
{
	/**
	 * Reported to the XmlPersistentObject base class through xmlTypeVersion.
	 */
	public final static int XML_VERSION = 1;

	/**
	 * Name of the root element; readFile rejects a document whose root element has any other name,
	 * and xmlTagName returns it.
	 */
	public final static String XML_TAGNAME = "Tournament";

	/**
	 * These texts are looked up once through Messages.getString when the class is initialised;
	 * being static final, they keep that value for the life of the class.
	 */
	public final static String ROUND = Messages.getString("Tournament.Round"); //$NON-NLS-1$

	public final static String PAIRING_COLUMNNAME_BOARD = Messages.getString("Tournament.PairingColumnNameBoard"); //$NON-NLS-1$

	public final static String PAIRING_COLUMNNAME_BLACK = Messages.getString("Tournament.PairingColumnNameBlack"); //$NON-NLS-1$

	public final static String PAIRING_COLUMNNAME_WHITE = Messages.getString("Tournament.PairingColumnNameWhite"); //$NON-NLS-1$

	public final static String PAIRING_COLUMNNAME_RESULT = Messages.getString("Tournament.PairingColumnNameResult"); //$NON-NLS-1$

	public final static String PAIRING_COLUMNNAME_HANDICAP = Messages.getString("Tournament.PairingColumnNameHandicap"); //$NON-NLS-1$

	/**
	 * Number of rounds a new tournament starts with; the constructor passes it to
	 * setNumberOfRounds.
	 */
	public final static int DEFAULT_NUMBER_OF_ROUNDS = 5;

	/**
	 * Reads one player record of the binary .tur format from a stream. Numbers are signed 16-bit
	 * little-endian values; a string is one length byte followed by that many windows-1252 bytes; a
	 * record is enclosed in the 16-bit markers CLASS_BEGIN_MARKER and CLASS_END_MARKER.
	 */
	public static class ReadTurHelper
	{
		/**
		 * Compared with the 16-bit value read as unsigned by readMarker before the fields of a
		 * record are read.
		 */
		public static final int CLASS_BEGIN_MARKER = 0x7B7B;

		/**
		 * Compared by readMarker after the last field of a record.
		 */
		public static final int CLASS_END_MARKER = 0x7D7D;

		/**
		 * Owned by the caller: the helper only reads from it and does not close it.
		 */
		private InputStream m_inputStream;

		public ReadTurHelper(InputStream inputStream)
		{
			m_inputStream = inputStream;
		}

		/**
		 * InputStream.read yields 0..255, or -1 at the end of the stream; the end is turned into
		 * an EOFException, so no caller gets a half-read number or string.
		 */
		private int readByte() throws IOException
		{
			int value = m_inputStream.read();
			if (value < 0)
			{
				throw new EOFException();
			}
			return value;
		}

		public int readInt16() throws IOException
		{
			// The low byte is read first, since the format is little-endian.
			int low = readByte();
			// The cast to short sign-extends bit 15: bytes 0x34, 0x12 give 0x1234 = 4660, and
			// bytes 0xFF, 0xFF give 0xFFFF, which becomes -1.
			return (short) (low | (readByte() << 8));
		}

		public String readString() throws IOException
		{
			// A single length byte limits a string to 255 bytes; a length of 0 reads nothing and
			// yields an empty string.
			int length = readByte();
			byte[] bytes = m_inputStream.readNBytes(length);
			// readNBytes returns fewer bytes when the stream ends early, so a short array means a
			// truncated record.
			if (bytes.length < length)
			{
				throw new EOFException();
			}
			// windows-1252 maps each byte to one character, so the string has exactly as many
			// characters as the length byte says.
			return new String(bytes, Charset.forName("windows-1252")); //$NON-NLS-1$
		}

		private void readMarker(int marker) throws IOException, MacMahonException
		{
			// The mask undoes the sign extension of readInt16, so that a marker with its top bit
			// set can still equal the positive constant; for example, bytes 0xFF, 0xFF become
			// 0xFFFF instead of -1.
			int value = readInt16() & 0xFFFF;
			if (value != marker)
			{
				// Both values are shown in hex. A mismatch usually means the reader is out of step
				// with the record layout.
				throw new MacMahonException("tur record marker " + Integer.toHexString(marker) + " expected, found " + Integer.toHexString(value)); //$NON-NLS-1$ //$NON-NLS-2$
			}
		}

		/**
		 * Call this before reading the fields of a record; it consumes two bytes even when it
		 * throws.
		 */
		public void readClassBegin() throws IOException, MacMahonException
		{
			readMarker(CLASS_BEGIN_MARKER);
		}

		/**
		 * Call this after the last field; a wrong field count in between shows up here as a marker
		 * mismatch.
		 */
		public void readClassEnd() throws IOException, MacMahonException
		{
			readMarker(CLASS_END_MARKER);
		}
	}

	/**
	 * Pads the text with spaces to exactly the given length, centred (an odd space goes to the
	 * right); a longer text is cut.
	 */
	public static String getCenteredString(String text, int length)
	{
		// A text as long as the width or longer is cut to its first length characters, so "abcdef"
		// with length 4 gives "abcd". A negative length makes substring throw, so length must not
		// be negative.
		if (text.length() >= length)
		{
			return text.substring(0, length);
		}
		// The left padding is half the free space rounded down. For "ab" and length 7 that is 5 /
		// 2 = 2 spaces on the left, and the loop below adds 3 on the right, giving 7 characters.
		int left = (length - text.length()) / 2;
		StringBuilder sb = new StringBuilder(length);
		for (int i = 0; i < left; i++)
		{
			sb.append(' ');
		}
		sb.append(text);
		// Fills to exactly length characters, so the right side gets the extra space when the free
		// space is odd.
		while (sb.length() < length)
		{
			sb.append(' ');
		}
		return sb.toString();
	}

	/**
	 * Reads a level in short notation; the fallback is used for a value that can't be read.
	 */
	private static GoLevel parseGoLevel(String level, GoLevel fallback)
	{
		try
		{
			// A null text returns the fallback without parsing; a text that GoLevel rejects is
			// mapped to the fallback by the catch below. The field initialisers pass null as the
			// fallback, so a level they can't read leaves the field null.
			return level == null ? fallback : new GoLevel(level);
		}
		catch (MacMahonException e)
		{
			return fallback;
		}
	}

	/**
	 * Participants in the order they were added or read; their ids come from addParticipant or
	 * from the file.
	 */
	private List<Participant> m_participants = new ArrayList<Participant>();
	private List<TournamentRound> m_rounds = new ArrayList<TournamentRound>();
	/**
	 * 1-based, like getRound; kept within 1..number of rounds by setNumberOfRounds and
	 * setCurrentRoundNumber, but xmlRead sets it from the file without that check.
	 */
	private int m_currentRoundNumber = 1;
	/**
	 * Decides through getStandingsRoundNumber whether the results of the current round count in
	 * the standings.
	 */
	private boolean m_takeCurrentRoundInAccount = false;
	/**
	 * Created in the constructor once the rounds exist, and replaced as a whole by xmlRead, so
	 * references held elsewhere go stale after a read.
	 */
	private Walllist m_walllist;
	private List<Country> m_countries = new ArrayList<Country>();
	/**
	 * Null until set; xmlWriteSettings writes no DefaultCountry element while it is null.
	 */
	private Country m_defaultCountry;
	private List<UnwantedPairing> m_unwantedPairings = new ArrayList<UnwantedPairing>();
	/**
	 * False means the cached standings of the participants are stale. standingsChanged clears it,
	 * and ensureStandings sets it again while recomputing.
	 */
	private boolean m_standingsValid = false;

	// general settings
	private int m_boardsize = 19;
	private boolean m_upperMacMahonBar = false;
	/**
	 * Parsed from short notation when the object is built; with a null fallback, the field is null
	 * if the text can't be read.
	 */
	private GoLevel m_upperMacMahonBarLevel = parseGoLevel("1d", null); //$NON-NLS-1$
	private boolean m_lowerMacMahonBar = false;
	private GoLevel m_lowerMacMahonBarLevel = parseGoLevel("20k", null); //$NON-NLS-1$
	private boolean m_ratingAllowed = true;
	private boolean m_ratingDeterminesRank = false;
	/**
	 * Starting value of the rating setting; it is only stored, saved and read here.
	 */
	private int m_ratingLowestOneDanRating = GoLevel.WEAKEST_ONE_DAN_RATING;
	private boolean m_onlineEgdSupport = false;
	private boolean m_onlineEgdSupportByPin = false;

	// pairings table settings
	private boolean m_pairingsShowHandicaps = true;
	private boolean m_pairingsShowLevels = true;
	private boolean m_pairingsMarkWinner = true;
	private boolean m_pairingsMarkMissingResults = true;
	private boolean m_pairingsMarkFixedBoardnumbers = true;
	private int m_pairingsBlackColumnWidth = 0;
	private int m_pairingsWhiteColumnWidth = 0;

	// make-pairing settings
	private boolean m_makePairingTopGroup = false;
	private boolean m_makePairingTopGroupEverywhere = false;
	private boolean m_makePairingTopGroupStrictlyByTopBar = true;
	private int m_makePairingTopGroupByNumberOfPlayers = 8;
	private boolean m_makePairingTopGroupByNumberOfPlayersAuto = true;
	private boolean m_makePairingTopGroupSeeding = true;
	/**
	 * Saved by its short name and looked up by that name on reading; while it is null, no element
	 * is written.
	 */
	private Walllist.SortCriterionDescriptor m_makePairingSeedingPlacementCriterion = Walllist.SCD_SOS;
	private boolean m_makePairingTopGroupSeedingByRating = false;
	private int m_makePairingTopGroupSeedingByRatingRound = 0;
	private boolean m_makePairingOutsideTopGroupSameCountry = false;
	private boolean m_makePairingOutsideTopGroupSameClub = true;
	private boolean m_makePairingOutsideTopGroupSameNationality = false;
	private boolean m_makePairingOutsideTopGroupStrengthDifference = false;
	private int m_makePairingOutsideTopGroupStrengthDifferenceValue = 3;
	private boolean m_makePairingOutsideTopGroupColorBalance = true;
	private boolean m_makePairingOutsideTopGroupWeakOddMan = true;
	private boolean m_makePairingOutsideTopGroupSeeding = false;

	// print settings
	private String m_printWalllistFont = "SansSerif"; //$NON-NLS-1$
	private int m_printWalllistFontsize = 9;
	private int m_printWalllistIndentationTop = 30;
	private int m_printWalllistIndentationLeft = 30;
	private int m_printWalllistColumnDistance = 2;
	private boolean m_printWalllistAbbreviateName = false;
	private int m_printWalllistAbbreviateNameLength = 20;
	private String m_printPairingsFont = "SansSerif"; //$NON-NLS-1$
	private int m_printPairingsFontsize = 10;
	private int m_printPairingsIndentationTop = 30;
	private int m_printPairingsIndentationLeft = 30;
	private int m_printPairingsColumnDistance = 2;
	private boolean m_printPairingsAbbreviateName = false;
	private int m_printPairingsAbbreviateNameLength = 20;

	/**
	 * A new tournament: every ISO country with the default clubs, the default number of rounds,
	 * round 1 current.
	 */
	public Tournament()
	{
		for (String code : Locale.getISOCountries())
		{
			// ISO codes are lowercased with Locale.ROOT so the result does not depend on the
			// default locale; the display name, however, is in the default locale.
			m_countries.add(new Country(code.toLowerCase(Locale.ROOT), new Locale("", code).getDisplayCountry())); //$NON-NLS-1$
		}
		// A Collator of the default locale sorts the display names by language rules rather than
		// by character codes, so accented names fall in place.
		final Collator collator = Collator.getInstance();
		Collections.sort(m_countries, new Comparator<Country>() {
			public int compare(Country a, Country b)
			{
				return collator.compare(a.getName(), b.getName());
			}
		});
		// The first entry of each row is a country code, looked up case-insensitively among the
		// countries just built; the other two are passed to the Club constructor.
		for (String[] clubData : Club.DEFAULT_CLUB_DATA)
		{
			Country country = findCountry(clubData[0]);
			country.addClub(new Club(country, clubData[1], clubData[2]));
		}
		// Creates rounds 1..5. The current round is 1, which is within range, so
		// setCurrentRoundNumber (which uses m_walllist) is not reached while m_walllist is still
		// null.
		setNumberOfRounds(DEFAULT_NUMBER_OF_ROUNDS);
		// Built last, after the rounds exist, and passed this tournament.
		m_walllist = new Walllist(this);
	}

	/*------------------------------------------------------------------------------------------------
	 * Tournament file
	 */

	public static Tournament readFile(File file) throws MacMahonException
	{
		try
		{
			// Parses with the factory's default settings and checks only the name of the root
			// element before reading.
			Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getDocumentElement();
			if (!XML_TAGNAME.equals(root.getTagName()))
			{
				throw new MacMahonException("no tournament file: " + file); //$NON-NLS-1$
			}
			// A new Tournament starts with the default countries and rounds; xmlRead then replaces
			// the countries, participants, rounds, walllist and unwanted pairings with those in
			// the file.
			Tournament tournament = new Tournament();
			tournament.xmlRead(root);
			return tournament;
		}
		catch (MacMahonException e)
		{
			// Passed on unchanged so that the tag check and errors from xmlRead are not wrapped a
			// second time by the general catch below.
			throw e;
		}
		catch (Exception e)
		{
			// Wraps parser, I/O and runtime exceptions, such as a bad cast in xmlRead, into a
			// MacMahonException naming the file.
			throw new MacMahonException("reading tournament file " + file + " failed", e); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	public void writeFile(File file) throws MacMahonException
	{
		try
		{
			// xmlWrite(Document) of the base class yields the root element, which is filled by the
			// protected xmlWrite of this class.
			Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			document.appendChild(xmlWrite(document));
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			// Only the encoding is set; the tree is written by the identity transformer.
			transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8"); //$NON-NLS-1$
			// StreamResult on a File writes to that path, replacing an existing file.
			transformer.transform(new DOMSource(document), new StreamResult(file));
		}
		catch (Exception e)
		{
			throw new MacMahonException("writing tournament file " + file + " failed", e); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	/**
	 * Takes over the settings of another tournament: the walllist settings and every setting that
	 * the settings file section holds; participants, rounds and clubs stay.
	 */
	public void importSettings(Tournament other) throws MacMahonException
	{
		try
		{
			// A throwaway document is used only as a factory for the Settings element; it is never
			// written anywhere.
			Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			Element settings = document.createElement("Settings"); //$NON-NLS-1$
			// Writing the settings of the other tournament and reading them back here copies each
			// of them, including the number of rounds, which passes through setNumberOfRounds and
			// so does not drop rounds that hold pairings.
			other.xmlWriteSettings(settings, document);
			// The default country is looked up by code among this tournament's countries; it
			// becomes null if no country has that code.
			xmlReadSettings(settings);
		}
		catch (javax.xml.parsers.ParserConfigurationException e)
		{
			// Only creating the document builder throws a checked exception here; the settings
			// round trip itself needs no parser.
			throw new MacMahonException("import of settings failed", e); //$NON-NLS-1$
		}
		// Walllist settings are not part of the Settings element, so they are copied separately.
		m_walllist.importSettings(other.getWalllist());
		// xmlReadSettings assigns fields such as the MacMahon bars directly, without calling
		// standingsChanged; these two lines make the standings and the walllist follow the new
		// settings.
		standingsChanged();
		m_walllist.doSort();
	}

	/*------------------------------------------------------------------------------------------------
	 * Rounds
	 */

	public int getNumberOfRounds()
	{ return m_rounds.size(); }

	/**
	 * Adds empty rounds or removes trailing rounds; a round that holds pairings is not removed.
	 */
	public void setNumberOfRounds(int numberOfRounds)
	{
		// New rounds get the next number, so round numbers stay 1..n in list order.
		while (m_rounds.size() < numberOfRounds)
		{
			m_rounds.add(new TournamentRound(m_rounds.size() + 1));
		}
		// At least one round is kept, and removal stops at the first trailing round with pairings.
		// With 5 rounds, round 4 paired and a request for 2, round 5 is removed, round 4 stops the
		// loop, and 4 rounds remain.
		while (m_rounds.size() > Math.max(numberOfRounds, 1) && m_rounds.get(m_rounds.size() - 1).getPairings().isEmpty())
		{
			m_rounds.remove(m_rounds.size() - 1);
		}
		// Only after rounds were removed can the current round lie past the end;
		// setCurrentRoundNumber then also refreshes the standings and resorts the walllist.
		if (m_currentRoundNumber > m_rounds.size())
		{
			setCurrentRoundNumber(m_rounds.size());
		}
	}

	/**
	 * 1-based: round 1 is at index 0. A number outside 1..size makes List.get throw
	 * IndexOutOfBoundsException.
	 */
	public TournamentRound getRound(int round)
	{ return m_rounds.get(round - 1); }

	public TournamentRound getCurrentRound()
	{ return getRound(m_currentRoundNumber); }

	public int getCurrentRoundNumber()
	{ return m_currentRoundNumber; }

	/**
	 * Round numbers outside 1..number of rounds are ignored.
	 */
	public void setCurrentRoundNumber(int round)
	{
		// Setting the same round again does nothing, which avoids a needless recomputation and
		// resort.
		if (round >= 1 && round <= getNumberOfRounds() && round != m_currentRoundNumber)
		{
			m_currentRoundNumber = round;
			// The standings depend on the current round through getStandingsRoundNumber, so they
			// are marked stale before the walllist is sorted.
			standingsChanged();
			m_walllist.doSort();
		}
	}

	public boolean takeCurrentRoundInAccount()
	{ return m_takeCurrentRoundInAccount; }

	/**
	 * Example: with current round 3, a set flag gives standings after round 3 and a cleared flag
	 * gives standings after round 2; with round 1 and the flag cleared, they are standings after
	 * round 0.
	 */
	public void setTakeCurrentRoundInAccount(boolean takeCurrentRoundInAccount)
	{
		// Only a real change marks the standings stale and resorts the walllist.
		if (m_takeCurrentRoundInAccount != takeCurrentRoundInAccount)
		{
			m_takeCurrentRoundInAccount = takeCurrentRoundInAccount;
			standingsChanged();
			m_walllist.doSort();
		}
	}

	/**
	 * @return the round after which the walllist shows the standings
	 */
	public int getStandingsRoundNumber()
	{ return m_takeCurrentRoundInAccount ? m_currentRoundNumber : m_currentRoundNumber - 1; }

	/*------------------------------------------------------------------------------------------------
	 * Participants and standings
	 */

	public List<Participant> getParticipants()
	{ return m_participants; }

	/**
	 * Returns the live walllist object; xmlRead replaces it, so do not keep it across a read.
	 */
	public Walllist getWalllist()
	{ return m_walllist; }

	/**
	 * Linear search by id; returns null if no participant has that id.
	 */
	public Participant getParticipantById(int id)
	{
		for (Participant participant : m_participants)
		{
			if (participant.getId() == id)
			{
				return participant;
			}
		}
		return null;
	}

	/**
	 * Adds the participant with a new id, and so to the walllist.
	 */
	public void addParticipant(Participant participant)
	{
		// The new id is the highest id in use plus one: ids 1, 2 and 5 give 6, and an empty list
		// gives 1. Gaps are not filled, but removing the participant with the highest id lets the
		// next one take that id again.
		int id = 0;
		for (Participant p : m_participants)
		{
			id = Math.max(id, p.getId());
		}
		participant.setId(id + 1);
		// Linked to this tournament before it joins the list and the walllist.
		participant.setTournament(this);
		m_participants.add(participant);
		// The standings are marked stale before the walllist is told about the new entry.
		standingsChanged();
		m_walllist.participantAdded(participant);
	}

	/**
	 * Removes the participant, its unwanted pairings and its walllist entry.
	 */
	public void removeParticipant(Participant participant)
	{
		// Walks backwards, so removing by index does not shift an element that has not been
		// checked yet.
		for (int i = m_unwantedPairings.size() - 1; i >= 0; i--)
		{
			if (m_unwantedPairings.get(i).matchesParticipant(participant))
			{
				m_unwantedPairings.remove(i);
			}
		}
		// List.remove uses equals; the pairings of the removed participant in rounds are not
		// touched here.
		m_participants.remove(participant);
		standingsChanged();
		m_walllist.participantRemoved(participant);
	}

	/**
	 * Adds one participant of final registration per line, in the player-line layout of the EGD
	 * results format: an optional place number, surname, first name (underscores for spaces),
	 * level, then optionally the country code and the club (EGD name or name); the rest of the
	 * line is left out. Empty lines and lines starting with ';' are skipped.
	 *
	 * @throws MacMahonException at the first line without a readable level; the lines before it
	 *                           stay imported
	 */
	public void importParticipants(java.io.BufferedReader reader) throws MacMahonException
	{
		// Counts every physical line, including skipped ones, so the error message points to the
		// real line in the input.
		int lineNumber = 0;
		try
		{
			String line;
			while ((line = reader.readLine()) != null)
			{
				lineNumber++;
				line = line.trim();
				if (line.isEmpty() || line.startsWith(";")) //$NON-NLS-1$
				{
					continue;
				}
				// Splits on runs of whitespace after trimming, so several spaces or tabs count as
				// one separator; that is why names use underscores for spaces.
				String[] fields = line.split("\\s+"); //$NON-NLS-1$
				// A leading field of digits only is taken as a place number and skipped. "12 Ab Cd
				// 3k de Xyz" gives i = 1, surname Ab, first name Cd, level 3k, country de and club
				// Xyz.
				int i = fields[0].matches("\\d+") ? 1 : 0; //$NON-NLS-1$
				GoPlayer goPlayer = new GoPlayer(this);
				try
				{
					// The level is set first, so a line with a bad level throws before any name or
					// country is read and adds no participant.
					goPlayer.setGoLevel(new GoLevel(fields.length > i + 2 ? fields[i + 2] : "")); //$NON-NLS-1$
				}
				catch (MacMahonException e)
				{
					// The message carries the line number, the trimmed line and the inner message
					// of the GoLevel failure.
					throw new MacMahonException(Messages.getString("Tournament.MessageImportParticipantsBadLine", //$NON-NLS-1$
							Integer.toString(lineNumber), line, e.getInternalMessage()), e);
				}
				goPlayer.setSurname(fields[i].replace('_', ' '));
				goPlayer.setFirstName(fields[i + 1].replace('_', ' '));
				// findCountry ignores case; an unknown code leaves the player without country and
				// skips the club field entirely.
				Country country = fields.length > i + 3 ? findCountry(fields[i + 3]) : null;
				if (country != null)
				{
					goPlayer.setCountry(country);
					// The club is one field without whitespace, taken as it stands: underscores
					// are not turned into spaces here.
					if (fields.length > i + 4)
					{
						Club club = country.findClubByEgdName(fields[i + 4]);
						// The EGD name is tried before the plain name; if neither matches, the
						// player's club is set to null.
						goPlayer.setClub(club != null ? club : country.findClub(fields[i + 4]));
					}
				}
				// Going through addParticipant gives each imported player a new id and a walllist
				// entry.
				addParticipant(new IndividualParticipant(this, goPlayer));
			}
		}
		catch (IOException e)
		{
			// lineNumber is the last line read successfully before the I/O error.
			throw new MacMahonException("reading participants failed after line " + lineNumber, e); //$NON-NLS-1$
		}
	}

	/**
	 * @return the free jokers of the round (final registration, not paired yet)
	 */
	public List<Participant> getJokerParticipantsFreeInRound(int round)
	{
		// Built on getFreeParticipantsInRound, so the result keeps walllist order and leaves out
		// preliminary registrations.
		List<Participant> jokers = new ArrayList<Participant>();
		for (Participant participant : getFreeParticipantsInRound(round))
		{
			if (participant.getJoker())
			{
				jokers.add(participant);
			}
		}
		return jokers;
	}

	/**
	 * @return the jokers that sit the round out
	 */
	public List<Participant> getJokerParticipantsNotPlayingInRound(int round)
	{
		List<Participant> jokers = new ArrayList<Participant>();
		// Walks the walllist, so the result is in walllist order; NOT_PLAYING is a marker pairing
		// compared by identity.
		for (Participant participant : m_walllist.getWalllist())
		{
			if (participant.getJoker() && !participant.getPreliminaryRegistration() && participant.getPairingInRound(round) == Pairing.NOT_PLAYING)
			{
				jokers.add(participant);
			}
		}
		return jokers;
	}

	/**
	 * @return the participants of final registration that are not paired yet in the round
	 */
	public List<Participant> getFreeParticipantsInRound(int round)
	{
		List<Participant> free = new ArrayList<Participant>();
		for (Participant participant : m_walllist.getWalllist())
		{
			// A null pairing means not paired yet; participants sitting the round out hold
			// NOT_PLAYING instead, so they are not counted as free.
			if (!participant.getPreliminaryRegistration() && participant.getPairingInRound(round) == null)
			{
				free.add(participant);
			}
		}
		return free;
	}

	public int getNumberOfFreeParticipantsInRound(int round)
	{ return getFreeParticipantsInRound(round).size(); }

	/**
	 * The top group of a round is every participant whose score after the previous round is at
	 * least this score (quarter points); -1 means no top group. It is taken from the participants
	 * of the round (final registration, not sitting the round out): everywhere, the lowest score of
	 * them all; strictly by top bar, the lowest score of an upper bar member, so the top group is
	 * the score groups of the upper bar members and all above; by number of players, the lowest
	 * score of the best N by standing, N as given or automatically 2^(rounds left, this one
	 * included).
	 */
	public int getTopGroupScoreForRound(int round)
	{
		// Scores and standings are taken after the previous round, so round 1 uses round 0, the
		// scores before any game.
		final int before = round - 1;
		List<Participant> players = new ArrayList<Participant>();
		for (Participant participant : m_participants)
		{
			// Only in the strictly-by-top-bar mode is the list reduced to upper bar members; in
			// the everywhere mode and the by-number mode every participant of the round is kept.
			// The everywhere flag wins over the top bar flag.
			if (!participant.getPreliminaryRegistration() && participant.getPairingInRound(round) != Pairing.NOT_PLAYING
					&& (m_makePairingTopGroupEverywhere || !m_makePairingTopGroupStrictlyByTopBar || participant.isUpperBarMember()))
			{
				players.add(participant);
			}
		}
		// The by-number mode is used only when neither of the other two modes is set; it orders
		// the players by standing after the previous round.
		if (!m_makePairingTopGroupEverywhere && !m_makePairingTopGroupStrictlyByTopBar)
		{
			Collections.sort(players, new Comparator<Participant>() {
				public int compare(Participant a, Participant b)
				{
					return a.compareToAfterRound(b, before);
				}
			});
			// Auto mode takes 2^(rounds - before): with 5 rounds and round 3, before = 2, so 1 <<
			// 3 = 8 players. Capping the shift at 30 keeps the result a positive int, since 1 <<
			// 31 would be negative.
			int number = m_makePairingTopGroupByNumberOfPlayersAuto ? 1 << Math.min(getNumberOfRounds() - before, 30) : m_makePairingTopGroupByNumberOfPlayers;
			// The cap keeps subList within range when fewer players remain, and the 0 bound stops
			// a negative setting from making subList throw.
			players = players.subList(0, Math.max(0, Math.min(number, players.size())));
		}
		// With the top group switched off, -1 comes back even though the list was built; an empty
		// list also gives -1, so an empty Integer.MAX_VALUE score is never returned.
		if (!m_makePairingTopGroup || players.isEmpty())
		{
			return -1;
		}
		// The lowest score among the chosen players is the threshold: scores 12, 10 and 8 (quarter
		// points) give 8, so everyone with at least 8 is in the top group.
		int score = Integer.MAX_VALUE;
		for (Participant participant : players)
		{
			score = Math.min(score, participant.getScoreAfterRound(before));
		}
		return score;
	}

	/**
	 * Pairs the participants in the current round by the pairing engine.
	 */
	public void makePairing(List<Participant> participants)
	{ new PairingEngine(this).makePairing(participants); }

	/**
	 * Pairs the two in the current round as a forced pairing; with second null, first gets a bye.
	 */
	public void createForcedPairing(Participant first, Participant second)
	{ new PairingEngine(this).addPairing(first, second, true); }

	/**
	 * For tests: adds participants with generated names and random levels.
	 */
	public void addTestParticipants(int count)
	{
		// Unseeded, so each call gives different names, levels or results.
		java.util.Random random = new java.util.Random();
		for (int i = 0; i < count; i++)
		{
			GoPlayer player = new GoPlayer(this);
			// Surnames get three syllables and first names two, so six and four letters.
			player.setSurname(generateName(random, 3));
			player.setFirstName(generateName(random, 2));
			player.setGoLevel(GoLevel.getRandomGoLevel(false));
			addParticipant(new IndividualParticipant(this, player));
		}
	}

	/**
	 * Joins random two-letter syllables and capitalises the first letter: "ka" + "to" + "mi" gives
	 * "Katomi". syllables must be at least 1, or charAt(0) throws on the empty builder.
	 */
	private static String generateName(java.util.Random random, int syllables)
	{
		String[] parts = { "ka", "to", "mi", "ra", "ne", "so", "lu", "be", "da", "ki", "no", "ha", "ri", "te", "ma", "go" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$ //$NON-NLS-9$ //$NON-NLS-10$ //$NON-NLS-11$ //$NON-NLS-12$ //$NON-NLS-13$ //$NON-NLS-14$ //$NON-NLS-15$ //$NON-NLS-16$
		StringBuilder name = new StringBuilder();
		for (int i = 0; i < syllables; i++)
		{
			name.append(parts[random.nextInt(parts.length)]);
		}
		return Character.toUpperCase(name.charAt(0)) + name.substring(1);
	}

	/**
	 * For tests: gives every game of the round without a result a random result.
	 */
	public void setRandomResults(int round)
	{
		java.util.Random random = new java.util.Random();
		for (Pairing pairing : getRound(round).getPairings())
		{
			// Byes and games that already have a result are skipped, so only open games get a
			// result, each a coin toss between a black and a white win.
			if (!pairing.isPairingWithBye() && pairing.getResult() == Pairing.NO_RESULT)
			{
				pairing.setResult(random.nextBoolean() ? Pairing.BLACK_WINS : Pairing.WHITE_WINS);
			}
		}
	}

	/**
	 * Marks the standings of all participants to be recomputed at the next read.
	 */
	public void standingsChanged()
	{ m_standingsValid = false; }

	/**
	 * Recomputes the cached standings of every participant, where something changed since.
	 */
	void ensureStandings()
	{
		// The flag is set before the loop, so a call back into ensureStandings while standings are
		// being computed returns at once instead of starting the loop again.
		if (!m_standingsValid)
		{
			m_standingsValid = true;
			for (Participant participant : m_participants)
			{
				// Every participant is computed for the same round, taken from the current round
				// and the take-in-account flag.
				participant.computeStandings(getStandingsRoundNumber());
			}
		}
	}

	/*------------------------------------------------------------------------------------------------
	 * Countries and clubs
	 */

	public List<Country> getCountries()
	{ return m_countries; }

	/**
	 * @return the country with the internet code, ignoring case, or null
	 */
	public Country findCountry(String internetCode)
	{
		// Linear search; a null code finds nothing, since equalsIgnoreCase(null) is false, so a
		// missing DefaultCountry element reads as null.
		for (Country country : m_countries)
		{
			if (country.getInternetCode().equalsIgnoreCase(internetCode))
			{
				return country;
			}
		}
		return null;
	}

	public Country getDefaultCountry()
	{ return m_defaultCountry; }

	/**
	 * Accepts null; while it is null, no DefaultCountry element is saved.
	 */
	public void setDefaultCountry(Country defaultCountry)
	{ m_defaultCountry = defaultCountry; }

	/**
	 * Rebuilds the walllist club texts after a club was renamed.
	 */
	public void clubNameChanged(Club club)
	{
		// The display text of every participant is rebuilt, not only of those in the given club,
		// and then the walllist is resorted.
		for (Participant participant : m_participants)
		{
			participant.buildClubDisplayStringWalllist();
		}
		m_walllist.doSort();
	}

	/**
	 * Removes the club from its country; its players keep their country without a club.
	 */
	public void removeClub(Club club)
	{
		// Removes the club from its country's own list.
		club.getCountry().getClubs().remove(club);
		for (Participant participant : m_participants)
		{
			// Only individual participants carry a club here; the club is matched by identity, not
			// by name.
			if (participant instanceof IndividualParticipant && ((IndividualParticipant) participant).getGoPlayer().getClub() == club)
			{
				((IndividualParticipant) participant).getGoPlayer().setClub(null);
			}
		}
		// Resorted because the club display of affected players changed; the standings are not
		// marked stale.
		m_walllist.doSort();
	}

	/*------------------------------------------------------------------------------------------------
	 * Unwanted pairings
	 */

	public List<UnwantedPairing> getUnwantedPairings()
	{ return m_unwantedPairings; }

	/**
	 * Makes every two of the group an unwanted (or forbidden) pairing; an existing pair takes the
	 * new forbidden flag.
	 */
	public void createUnwantedPairings(List<Participant> participants, boolean forbidden)
	{
		// Covers each unordered pair once, with i before j: three participants give three pairs,
		// and n give n(n-1)/2.
		for (int i = 0; i < participants.size(); i++)
		{
			for (int j = i + 1; j < participants.size(); j++)
			{
				UnwantedPairing existing = null;
				// Searches all existing entries for this pair; if several match, the last one
				// found is updated.
				for (UnwantedPairing unwantedPairing : m_unwantedPairings)
				{
					if (unwantedPairing.matchesParticipants(participants.get(i), participants.get(j)))
					{
						existing = unwantedPairing;
					}
				}
				if (existing == null)
				{
					// A new pair is appended with the requested forbidden flag.
					m_unwantedPairings.add(new UnwantedPairing(participants.get(i), participants.get(j), forbidden));
				}
				else
				{
					existing.setForbidden(forbidden);
				}
			}
		}
	}

	/**
	 * Removes by equals every entry that occurs in the given list.
	 */
	public void deleteUnwantedPairings(List<UnwantedPairing> unwantedPairings)
	{ m_unwantedPairings.removeAll(unwantedPairings); }

	/*------------------------------------------------------------------------------------------------
	 * General settings
	 */

	public int getBoardsize()
	{ return m_boardsize; }

	/**
	 * Only stored and saved; nothing here depends on it.
	 */
	public void setBoardsize(int boardsize)
	{ m_boardsize = boardsize; }

	public boolean getUpperMacMahonBar()
	{ return m_upperMacMahonBar; }

	/**
	 * Changing a bar marks the standings stale but does not resort the walllist; a caller that
	 * shows the walllist has to sort it afterwards.
	 */
	public void setUpperMacMahonBar(boolean upperMacMahonBar)
	{
		m_upperMacMahonBar = upperMacMahonBar;
		standingsChanged();
	}

	public GoLevel getUpperMacMahonBarLevel()
	{ return m_upperMacMahonBarLevel; }

	/**
	 * Must not be null when the tournament is saved, since xmlWriteSettings calls
	 * getShortDisplayString on it; the same holds for the lower bar level.
	 */
	public void setUpperMacMahonBarLevel(GoLevel upperMacMahonBarLevel)
	{
		m_upperMacMahonBarLevel = upperMacMahonBarLevel;
		standingsChanged();
	}

	public boolean getLowerMacMahonBar()
	{ return m_lowerMacMahonBar; }

	public void setLowerMacMahonBar(boolean lowerMacMahonBar)
	{
		m_lowerMacMahonBar = lowerMacMahonBar;
		standingsChanged();
	}

	public GoLevel getLowerMacMahonBarLevel()
	{ return m_lowerMacMahonBarLevel; }

	public void setLowerMacMahonBarLevel(GoLevel lowerMacMahonBarLevel)
	{
		m_lowerMacMahonBarLevel = lowerMacMahonBarLevel;
		standingsChanged();
	}

	public boolean getRatingAllowed()
	{ return m_ratingAllowed; }

	/**
	 * The rating settings are only stored and saved; changing them does not mark the standings
	 * stale.
	 */
	public void setRatingAllowed(boolean ratingAllowed)
	{ m_ratingAllowed = ratingAllowed; }

	public boolean getRatingDeterminesRank()
	{ return m_ratingDeterminesRank; }

	public void setRatingDeterminesRank(boolean ratingDeterminesRank)
	{ m_ratingDeterminesRank = ratingDeterminesRank; }

	public int getRatingLowestOneDanRating()
	{ return m_ratingLowestOneDanRating; }

	public void setRatingLowestOneDanRating(int ratingLowestOneDanRating)
	{ m_ratingLowestOneDanRating = ratingLowestOneDanRating; }

	public boolean getOnlineEgdSupport()
	{ return m_onlineEgdSupport; }

	public void setOnlineEgdSupport(boolean onlineEgdSupport)
	{ m_onlineEgdSupport = onlineEgdSupport; }

	public boolean getOnlineEgdSupportByPin()
	{ return m_onlineEgdSupportByPin; }

	public void setOnlineEgdSupportByPin(boolean onlineEgdSupportByPin)
	{ m_onlineEgdSupportByPin = onlineEgdSupportByPin; }

	/*------------------------------------------------------------------------------------------------
	 * Pairings table settings
	 */

	public boolean getPairingsShowHandicaps()
	{ return m_pairingsShowHandicaps; }

	/**
	 * The pairings table settings only store values; nothing here recomputes standings or resorts
	 * lists.
	 */
	public void setPairingsShowHandicaps(boolean pairingsShowHandicaps)
	{ m_pairingsShowHandicaps = pairingsShowHandicaps; }

	public boolean getPairingsShowLevels()
	{ return m_pairingsShowLevels; }

	public void setPairingsShowLevels(boolean pairingsShowLevels)
	{ m_pairingsShowLevels = pairingsShowLevels; }

	public boolean getPairingsMarkWinner()
	{ return m_pairingsMarkWinner; }

	public void setPairingsMarkWinner(boolean pairingsMarkWinner)
	{ m_pairingsMarkWinner = pairingsMarkWinner; }

	public boolean getPairingsMarkMissingResults()
	{ return m_pairingsMarkMissingResults; }

	public void setPairingsMarkMissingResults(boolean pairingsMarkMissingResults)
	{ m_pairingsMarkMissingResults = pairingsMarkMissingResults; }

	public boolean getPairingsMarkFixedBoardnumbers()
	{ return m_pairingsMarkFixedBoardnumbers; }

	public void setPairingsMarkFixedBoardnumbers(boolean pairingsMarkFixedBoardnumbers)
	{ m_pairingsMarkFixedBoardnumbers = pairingsMarkFixedBoardnumbers; }

	public int getPairingsBlackColumnWidth()
	{ return m_pairingsBlackColumnWidth; }

	public void setPairingsBlackColumnWidth(int pairingsBlackColumnWidth)
	{ m_pairingsBlackColumnWidth = pairingsBlackColumnWidth; }

	public int getPairingsWhiteColumnWidth()
	{ return m_pairingsWhiteColumnWidth; }

	public void setPairingsWhiteColumnWidth(int pairingsWhiteColumnWidth)
	{ m_pairingsWhiteColumnWidth = pairingsWhiteColumnWidth; }

	/*------------------------------------------------------------------------------------------------
	 * Make-pairing settings
	 */

	public boolean getMakePairingTopGroup()
	{ return m_makePairingTopGroup; }

	/**
	 * Read by getTopGroupScoreForRound, where false yields -1, meaning no top group.
	 */
	public void setMakePairingTopGroup(boolean makePairingTopGroup)
	{ m_makePairingTopGroup = makePairingTopGroup; }

	public boolean getMakePairingTopGroupEverywhere()
	{ return m_makePairingTopGroupEverywhere; }

	/**
	 * In getTopGroupScoreForRound this flag takes precedence over the strictly-by-top-bar flag.
	 */
	public void setMakePairingTopGroupEverywhere(boolean makePairingTopGroupEverywhere)
	{ m_makePairingTopGroupEverywhere = makePairingTopGroupEverywhere; }

	public boolean getMakePairingTopGroupStrictlyByTopBar()
	{ return m_makePairingTopGroupStrictlyByTopBar; }

	public void setMakePairingTopGroupStrictlyByTopBar(boolean makePairingTopGroupStrictlyByTopBar)
	{ m_makePairingTopGroupStrictlyByTopBar = makePairingTopGroupStrictlyByTopBar; }

	public int getMakePairingTopGroupByNumberOfPlayers()
	{ return m_makePairingTopGroupByNumberOfPlayers; }

	/**
	 * Used only while the automatic number is switched off.
	 */
	public void setMakePairingTopGroupByNumberOfPlayers(int makePairingTopGroupByNumberOfPlayers)
	{ m_makePairingTopGroupByNumberOfPlayers = makePairingTopGroupByNumberOfPlayers; }

	public boolean getMakePairingTopGroupByNumberOfPlayersAuto()
	{ return m_makePairingTopGroupByNumberOfPlayersAuto; }

	public void setMakePairingTopGroupByNumberOfPlayersAuto(boolean makePairingTopGroupByNumberOfPlayersAuto)
	{ m_makePairingTopGroupByNumberOfPlayersAuto = makePairingTopGroupByNumberOfPlayersAuto; }

	public boolean getMakePairingTopGroupSeeding()
	{ return m_makePairingTopGroupSeeding; }

	public void setMakePairingTopGroupSeeding(boolean makePairingTopGroupSeeding)
	{ m_makePairingTopGroupSeeding = makePairingTopGroupSeeding; }

	public Walllist.SortCriterionDescriptor getMakePairingSeedingPlacementCriterion()
	{ return m_makePairingSeedingPlacementCriterion; }

	public void setMakePairingSeedingPlacementCriterion(Walllist.SortCriterionDescriptor makePairingSeedingPlacementCriterion)
	{ m_makePairingSeedingPlacementCriterion = makePairingSeedingPlacementCriterion; }

	public boolean getMakePairingTopGroupSeedingByRating()
	{ return m_makePairingTopGroupSeedingByRating; }

	public void setMakePairingTopGroupSeedingByRating(boolean makePairingTopGroupSeedingByRating)
	{ m_makePairingTopGroupSeedingByRating = makePairingTopGroupSeedingByRating; }

	public int getMakePairingTopGroupSeedingByRatingRound()
	{ return m_makePairingTopGroupSeedingByRatingRound; }

	public void setMakePairingTopGroupSeedingByRatingRound(int makePairingTopGroupSeedingByRatingRound)
	{ m_makePairingTopGroupSeedingByRatingRound = makePairingTopGroupSeedingByRatingRound; }

	public boolean getMakePairingOutsideTopGroupSameCountry()
	{ return m_makePairingOutsideTopGroupSameCountry; }

	public void setMakePairingOutsideTopGroupSameCountry(boolean makePairingOutsideTopGroupSameCountry)
	{ m_makePairingOutsideTopGroupSameCountry = makePairingOutsideTopGroupSameCountry; }

	public boolean getMakePairingOutsideTopGroupSameClub()
	{ return m_makePairingOutsideTopGroupSameClub; }

	public void setMakePairingOutsideTopGroupSameClub(boolean makePairingOutsideTopGroupSameClub)
	{ m_makePairingOutsideTopGroupSameClub = makePairingOutsideTopGroupSameClub; }

	public boolean getMakePairingOutsideTopGroupSameNationality()
	{ return m_makePairingOutsideTopGroupSameNationality; }

	public void setMakePairingOutsideTopGroupSameNationality(boolean makePairingOutsideTopGroupSameNationality)
	{ m_makePairingOutsideTopGroupSameNationality = makePairingOutsideTopGroupSameNationality; }

	public boolean getMakePairingOutsideTopGroupStrengthDifference()
	{ return m_makePairingOutsideTopGroupStrengthDifference; }

	public void setMakePairingOutsideTopGroupStrengthDifference(boolean makePairingOutsideTopGroupStrengthDifference)
	{ m_makePairingOutsideTopGroupStrengthDifference = makePairingOutsideTopGroupStrengthDifference; }

	public int getMakePairingOutsideTopGroupStrengthDifferenceValue()
	{ return m_makePairingOutsideTopGroupStrengthDifferenceValue; }

	public void setMakePairingOutsideTopGroupStrengthDifferenceValue(int makePairingOutsideTopGroupStrengthDifferenceValue)
	{ m_makePairingOutsideTopGroupStrengthDifferenceValue = makePairingOutsideTopGroupStrengthDifferenceValue; }

	public boolean getMakePairingOutsideTopGroupColorBalance()
	{ return m_makePairingOutsideTopGroupColorBalance; }

	public void setMakePairingOutsideTopGroupColorBalance(boolean makePairingOutsideTopGroupColorBalance)
	{ m_makePairingOutsideTopGroupColorBalance = makePairingOutsideTopGroupColorBalance; }

	public boolean getMakePairingOutsideTopGroupWeakOddMan()
	{ return m_makePairingOutsideTopGroupWeakOddMan; }

	public void setMakePairingOutsideTopGroupWeakOddMan(boolean makePairingOutsideTopGroupWeakOddMan)
	{ m_makePairingOutsideTopGroupWeakOddMan = makePairingOutsideTopGroupWeakOddMan; }

	public boolean getMakePairingOutsideTopGroupSeeding()
	{ return m_makePairingOutsideTopGroupSeeding; }

	public void setMakePairingOutsideTopGroupSeeding(boolean makePairingOutsideTopGroupSeeding)
	{ m_makePairingOutsideTopGroupSeeding = makePairingOutsideTopGroupSeeding; }

	/*------------------------------------------------------------------------------------------------
	 * Print settings
	 */

	public String getPrintWalllistFont()
	{ return m_printWalllistFont; }

	/**
	 * A null font leaves out the PrintWalllistFont element on saving.
	 */
	public void setPrintWalllistFont(String printWalllistFont)
	{ m_printWalllistFont = printWalllistFont; }

	public int getPrintWalllistFontsize()
	{ return m_printWalllistFontsize; }

	public void setPrintWalllistFontsize(int printWalllistFontsize)
	{ m_printWalllistFontsize = printWalllistFontsize; }

	public int getPrintWalllistIndentationTop()
	{ return m_printWalllistIndentationTop; }

	public void setPrintWalllistIndentationTop(int printWalllistIndentationTop)
	{ m_printWalllistIndentationTop = printWalllistIndentationTop; }

	public int getPrintWalllistIndentationLeft()
	{ return m_printWalllistIndentationLeft; }

	public void setPrintWalllistIndentationLeft(int printWalllistIndentationLeft)
	{ m_printWalllistIndentationLeft = printWalllistIndentationLeft; }

	public int getPrintWalllistColumnDistance()
	{ return m_printWalllistColumnDistance; }

	public void setPrintWalllistColumnDistance(int printWalllistColumnDistance)
	{ m_printWalllistColumnDistance = printWalllistColumnDistance; }

	public boolean getPrintWalllistAbbreviateName()
	{ return m_printWalllistAbbreviateName; }

	public void setPrintWalllistAbbreviateName(boolean printWalllistAbbreviateName)
	{ m_printWalllistAbbreviateName = printWalllistAbbreviateName; }

	public int getPrintWalllistAbbreviateNameLength()
	{ return m_printWalllistAbbreviateNameLength; }

	public void setPrintWalllistAbbreviateNameLength(int printWalllistAbbreviateNameLength)
	{ m_printWalllistAbbreviateNameLength = printWalllistAbbreviateNameLength; }

	public String getPrintPairingsFont()
	{ return m_printPairingsFont; }

	/**
	 * A null font leaves out the PrintPairingsFont element on saving.
	 */
	public void setPrintPairingsFont(String printPairingsFont)
	{ m_printPairingsFont = printPairingsFont; }

	public int getPrintPairingsFontsize()
	{ return m_printPairingsFontsize; }

	public void setPrintPairingsFontsize(int printPairingsFontsize)
	{ m_printPairingsFontsize = printPairingsFontsize; }

	public int getPrintPairingsIndentationTop()
	{ return m_printPairingsIndentationTop; }

	public void setPrintPairingsIndentationTop(int printPairingsIndentationTop)
	{ m_printPairingsIndentationTop = printPairingsIndentationTop; }

	public int getPrintPairingsIndentationLeft()
	{ return m_printPairingsIndentationLeft; }

	public void setPrintPairingsIndentationLeft(int printPairingsIndentationLeft)
	{ m_printPairingsIndentationLeft = printPairingsIndentationLeft; }

	public int getPrintPairingsColumnDistance()
	{ return m_printPairingsColumnDistance; }

	public void setPrintPairingsColumnDistance(int printPairingsColumnDistance)
	{ m_printPairingsColumnDistance = printPairingsColumnDistance; }

	public boolean getPrintPairingsAbbreviateName()
	{ return m_printPairingsAbbreviateName; }

	public void setPrintPairingsAbbreviateName(boolean printPairingsAbbreviateName)
	{ m_printPairingsAbbreviateName = printPairingsAbbreviateName; }

	public int getPrintPairingsAbbreviateNameLength()
	{ return m_printPairingsAbbreviateNameLength; }

	public void setPrintPairingsAbbreviateNameLength(int printPairingsAbbreviateNameLength)
	{ m_printPairingsAbbreviateNameLength = printPairingsAbbreviateNameLength; }

	/*------------------------------------------------------------------------------------------------
	 * XML
	 */

	/**
	 * Writes every setting that import of settings takes over.
	 */
	private void xmlWriteSettings(Element se, Document document)
	{
		// The number of rounds is written as a setting, so an import of settings also copies it.
		se.appendChild(xmlCreateIntegerElement(document, "NumberOfRounds", getNumberOfRounds())); //$NON-NLS-1$
		se.appendChild(xmlCreateIntegerElement(document, "Boardsize", m_boardsize)); //$NON-NLS-1$
		se.appendChild(xmlCreateBooleanElement(document, "UpperMacMahonBar", m_upperMacMahonBar)); //$NON-NLS-1$
		// Both bar levels are written in short notation, which parseGoLevel reads back when
		// loading.
		se.appendChild(xmlCreateTextElement(document, "UpperMacMahonBarLevel", m_upperMacMahonBarLevel.getShortDisplayString())); //$NON-NLS-1$
		se.appendChild(xmlCreateBooleanElement(document, "LowerMacMahonBar", m_lowerMacMahonBar)); //$NON-NLS-1$
		se.appendChild(xmlCreateTextElement(document, "LowerMacMahonBarLevel", m_lowerMacMahonBarLevel.getShortDisplayString())); //$NON-NLS-1$
		se.appendChild(xmlCreateBooleanElement(document, "RatingAllowed", m_ratingAllowed)); //$NON-NLS-1$
		se.appendChild(xmlCreateBooleanElement(document, "RatingDeterminesRank", m_ratingDeterminesRank)); //$NON-NLS-1$
		se.appendChild(xmlCreateIntegerElement(document, "RatingLowestOneDanRating", m_ratingLowestOneDanRating)); //$NON-NLS-1$
		se.appendChild(xmlCreateBooleanElement(document, "OnlineEgdSupport", m_onlineEgdSupport)); //$NON-NLS-1$
		se.appendChild(xmlCreateBooleanElement(document, "OnlineEgdSupportByPin", m_onlineEgdSupportByPin)); //$NON-NLS-1$
		// DefaultCountry, the placement criterion and the two fonts are the only elements left out
		// when their value is null; every other setting is written each time.
		if (m_defaultCountry != null)
		{
			se.appendChild(xmlCreateTextElement(document, "DefaultCountry", m_defaultCountry.getInternetCode())); //$NON-NLS-1$
		}
		se.appendChild(xmlCreateBooleanElement(document, "PairingsShowHandicaps", m_pairingsShowHandicaps)); //$NON-NLS-1$
		se.appendChild(xmlCreateBooleanElement(document, "PairingsShowLevels", m_pairingsShowLevels)); //$NON-NLS-1$
		se.appendChild(xmlCreateBooleanElement(document, "PairingsMarkWinner", m_pairingsMarkWinner)); //$NON-NLS-1$
		se.appendChild(xmlCreateBooleanElement(document, "PairingsMarkMissingResults", m_pairingsMarkMissingResults)); //$NON-NLS-1$
		se.appendChild(xmlCreateBooleanElement(document, "PairingsMarkFixedBoardnumbers", m_pairingsMarkFixedBoardnumbers)); //$NON-NLS-1$
		se.appendChild(xmlCreateIntegerElement(document, "PairingsBlackColumnWidth", m_pairingsBlackColumnWidth)); //$NON-NLS-1$
		se.appendChild(xmlCreateIntegerElement(document, "PairingsWhiteColumnWidth", m_pairingsWhiteColumnWidth)); //$NON-NLS-1$
		se.appendChild(xmlCreateBooleanElement(document, "MakePairingTopGroup", m_makePairingTopGroup)); //$NON-NLS-1$
		se.appendChild(xmlCreateBooleanElement(document, "MakePairingTopGroupEverywhere", m_makePairingTopGroupEverywhere)); //$NON-NLS-1$
		se.appendChild(xmlCreateBooleanElement(document, "MakePairingTopGroupStrictlyByTopBar", m_makePairingTopGroupStrictlyByTopBar)); //$NON-NLS-1$
		se.appendChild(xmlCreateIntegerElement(document, "MakePairingTopGroupByNumberOfPlayers", m_makePairingTopGroupByNumberOfPlayers)); //$NON-NLS-1$
		se.appendChild(xmlCreateBooleanElement(document, "MakePairingTopGroupByNumberOfPlayersAuto", m_makePairingTopGroupByNumberOfPlayersAuto)); //$NON-NLS-1$
		se.appendChild(xmlCreateBooleanElement(document, "MakePairingTopGroupSeeding", m_makePairingTopGroupSeeding)); //$NON-NLS-1$
		if (m_makePairingSeedingPlacementCriterion != null)
		{
			se.appendChild(xmlCreateTextElement(document, "MakePairingSeedingPlacementCriterion", m_makePairingSeedingPlacementCriterion.getShortName())); //$NON-NLS-1$
		}
		se.appendChild(xmlCreateBooleanElement(document, "MakePairingTopGroupSeedingByRating", m_makePairingTopGroupSeedingByRating)); //$NON-NLS-1$
		se.appendChild(xmlCreateIntegerElement(document, "MakePairingTopGroupSeedingByRatingRound", m_makePairingTopGroupSeedingByRatingRound)); //$NON-NLS-1$
		se.appendChild(xmlCreateBooleanElement(document, "MakePairingOutsideTopGroupSameCountry", m_makePairingOutsideTopGroupSameCountry)); //$NON-NLS-1$
		se.appendChild(xmlCreateBooleanElement(document, "MakePairingOutsideTopGroupSameClub", m_makePairingOutsideTopGroupSameClub)); //$NON-NLS-1$
		se.appendChild(xmlCreateBooleanElement(document, "MakePairingOutsideTopGroupSameNationality", m_makePairingOutsideTopGroupSameNationality)); //$NON-NLS-1$
		se.appendChild(xmlCreateBooleanElement(document, "MakePairingOutsideTopGroupStrengthDifference", m_makePairingOutsideTopGroupStrengthDifference)); //$NON-NLS-1$
		se.appendChild(xmlCreateIntegerElement(document, "MakePairingOutsideTopGroupStrengthDifferenceValue", m_makePairingOutsideTopGroupStrengthDifferenceValue)); //$NON-NLS-1$
		se.appendChild(xmlCreateBooleanElement(document, "MakePairingOutsideTopGroupColorBalance", m_makePairingOutsideTopGroupColorBalance)); //$NON-NLS-1$
		se.appendChild(xmlCreateBooleanElement(document, "MakePairingOutsideTopGroupWeakOddMan", m_makePairingOutsideTopGroupWeakOddMan)); //$NON-NLS-1$
		se.appendChild(xmlCreateBooleanElement(document, "MakePairingOutsideTopGroupSeeding", m_makePairingOutsideTopGroupSeeding)); //$NON-NLS-1$
		if (m_printWalllistFont != null)
		{
			se.appendChild(xmlCreateTextElement(document, "PrintWalllistFont", m_printWalllistFont)); //$NON-NLS-1$
		}
		se.appendChild(xmlCreateIntegerElement(document, "PrintWalllistFontsize", m_printWalllistFontsize)); //$NON-NLS-1$
		se.appendChild(xmlCreateIntegerElement(document, "PrintWalllistIndentationTop", m_printWalllistIndentationTop)); //$NON-NLS-1$
		se.appendChild(xmlCreateIntegerElement(document, "PrintWalllistIndentationLeft", m_printWalllistIndentationLeft)); //$NON-NLS-1$
		se.appendChild(xmlCreateIntegerElement(document, "PrintWalllistColumnDistance", m_printWalllistColumnDistance)); //$NON-NLS-1$
		se.appendChild(xmlCreateBooleanElement(document, "PrintWalllistAbbreviateName", m_printWalllistAbbreviateName)); //$NON-NLS-1$
		se.appendChild(xmlCreateIntegerElement(document, "PrintWalllistAbbreviateNameLength", m_printWalllistAbbreviateNameLength)); //$NON-NLS-1$
		if (m_printPairingsFont != null)
		{
			se.appendChild(xmlCreateTextElement(document, "PrintPairingsFont", m_printPairingsFont)); //$NON-NLS-1$
		}
		se.appendChild(xmlCreateIntegerElement(document, "PrintPairingsFontsize", m_printPairingsFontsize)); //$NON-NLS-1$
		se.appendChild(xmlCreateIntegerElement(document, "PrintPairingsIndentationTop", m_printPairingsIndentationTop)); //$NON-NLS-1$
		se.appendChild(xmlCreateIntegerElement(document, "PrintPairingsIndentationLeft", m_printPairingsIndentationLeft)); //$NON-NLS-1$
		se.appendChild(xmlCreateIntegerElement(document, "PrintPairingsColumnDistance", m_printPairingsColumnDistance)); //$NON-NLS-1$
		se.appendChild(xmlCreateBooleanElement(document, "PrintPairingsAbbreviateName", m_printPairingsAbbreviateName)); //$NON-NLS-1$
		se.appendChild(xmlCreateIntegerElement(document, "PrintPairingsAbbreviateNameLength", m_printPairingsAbbreviateNameLength)); //$NON-NLS-1$
	}

	/**
	 * Each value is read by element name, so the order of the elements inside the Settings element
	 * does not matter for reading.
	 */
	private void xmlReadSettings(Element se)
	{
		// Goes through setNumberOfRounds, so rounds are added or removed and the current round is
		// clamped, instead of a bare field assignment.
		setNumberOfRounds(xmlReadIntegerElement(se, "NumberOfRounds")); //$NON-NLS-1$
		// The assignments from here on bypass the setters and so do not mark the standings stale;
		// importSettings and xmlRead call standingsChanged themselves afterwards.
		m_boardsize = xmlReadIntegerElement(se, "Boardsize"); //$NON-NLS-1$
		m_upperMacMahonBar = xmlReadBooleanElement(se, "UpperMacMahonBar"); //$NON-NLS-1$
		// A missing or unreadable bar level keeps the value already held rather than becoming
		// null.
		m_upperMacMahonBarLevel = parseGoLevel(xmlReadTextElement(se, "UpperMacMahonBarLevel"), m_upperMacMahonBarLevel); //$NON-NLS-1$
		m_lowerMacMahonBar = xmlReadBooleanElement(se, "LowerMacMahonBar"); //$NON-NLS-1$
		m_lowerMacMahonBarLevel = parseGoLevel(xmlReadTextElement(se, "LowerMacMahonBarLevel"), m_lowerMacMahonBarLevel); //$NON-NLS-1$
		m_ratingAllowed = xmlReadBooleanElement(se, "RatingAllowed"); //$NON-NLS-1$
		m_ratingDeterminesRank = xmlReadBooleanElement(se, "RatingDeterminesRank"); //$NON-NLS-1$
		m_ratingLowestOneDanRating = xmlReadIntegerElement(se, "RatingLowestOneDanRating"); //$NON-NLS-1$
		m_onlineEgdSupport = xmlReadBooleanElement(se, "OnlineEgdSupport"); //$NON-NLS-1$
		m_onlineEgdSupportByPin = xmlReadBooleanElement(se, "OnlineEgdSupportByPin"); //$NON-NLS-1$
		// Resolved against the countries held at this moment, which is why xmlRead reads the
		// countries before the settings.
		m_defaultCountry = findCountry(xmlReadTextElement(se, "DefaultCountry")); //$NON-NLS-1$
		m_pairingsShowHandicaps = xmlReadBooleanElement(se, "PairingsShowHandicaps"); //$NON-NLS-1$
		m_pairingsShowLevels = xmlReadBooleanElement(se, "PairingsShowLevels"); //$NON-NLS-1$
		m_pairingsMarkWinner = xmlReadBooleanElement(se, "PairingsMarkWinner"); //$NON-NLS-1$
		m_pairingsMarkMissingResults = xmlReadBooleanElement(se, "PairingsMarkMissingResults"); //$NON-NLS-1$
		m_pairingsMarkFixedBoardnumbers = xmlReadBooleanElement(se, "PairingsMarkFixedBoardnumbers"); //$NON-NLS-1$
		m_pairingsBlackColumnWidth = xmlReadIntegerElement(se, "PairingsBlackColumnWidth"); //$NON-NLS-1$
		m_pairingsWhiteColumnWidth = xmlReadIntegerElement(se, "PairingsWhiteColumnWidth"); //$NON-NLS-1$
		m_makePairingTopGroup = xmlReadBooleanElement(se, "MakePairingTopGroup"); //$NON-NLS-1$
		m_makePairingTopGroupEverywhere = xmlReadBooleanElement(se, "MakePairingTopGroupEverywhere"); //$NON-NLS-1$
		m_makePairingTopGroupStrictlyByTopBar = xmlReadBooleanElement(se, "MakePairingTopGroupStrictlyByTopBar"); //$NON-NLS-1$
		m_makePairingTopGroupByNumberOfPlayers = xmlReadIntegerElement(se, "MakePairingTopGroupByNumberOfPlayers"); //$NON-NLS-1$
		m_makePairingTopGroupByNumberOfPlayersAuto = xmlReadBooleanElement(se, "MakePairingTopGroupByNumberOfPlayersAuto"); //$NON-NLS-1$
		m_makePairingTopGroupSeeding = xmlReadBooleanElement(se, "MakePairingTopGroupSeeding"); //$NON-NLS-1$
		// The criterion is looked up by the short name that xmlWriteSettings wrote.
		m_makePairingSeedingPlacementCriterion = Walllist.getSortCriterionDescriptorByShortName(xmlReadTextElement(se, "MakePairingSeedingPlacementCriterion")); //$NON-NLS-1$
		m_makePairingTopGroupSeedingByRating = xmlReadBooleanElement(se, "MakePairingTopGroupSeedingByRating"); //$NON-NLS-1$
		m_makePairingTopGroupSeedingByRatingRound = xmlReadIntegerElement(se, "MakePairingTopGroupSeedingByRatingRound"); //$NON-NLS-1$
		m_makePairingOutsideTopGroupSameCountry = xmlReadBooleanElement(se, "MakePairingOutsideTopGroupSameCountry"); //$NON-NLS-1$
		m_makePairingOutsideTopGroupSameClub = xmlReadBooleanElement(se, "MakePairingOutsideTopGroupSameClub"); //$NON-NLS-1$
		m_makePairingOutsideTopGroupSameNationality = xmlReadBooleanElement(se, "MakePairingOutsideTopGroupSameNationality"); //$NON-NLS-1$
		m_makePairingOutsideTopGroupStrengthDifference = xmlReadBooleanElement(se, "MakePairingOutsideTopGroupStrengthDifference"); //$NON-NLS-1$
		m_makePairingOutsideTopGroupStrengthDifferenceValue = xmlReadIntegerElement(se, "MakePairingOutsideTopGroupStrengthDifferenceValue"); //$NON-NLS-1$
		m_makePairingOutsideTopGroupColorBalance = xmlReadBooleanElement(se, "MakePairingOutsideTopGroupColorBalance"); //$NON-NLS-1$
		m_makePairingOutsideTopGroupWeakOddMan = xmlReadBooleanElement(se, "MakePairingOutsideTopGroupWeakOddMan"); //$NON-NLS-1$
		m_makePairingOutsideTopGroupSeeding = xmlReadBooleanElement(se, "MakePairingOutsideTopGroupSeeding"); //$NON-NLS-1$
		m_printWalllistFont = xmlReadTextElement(se, "PrintWalllistFont"); //$NON-NLS-1$
		m_printWalllistFontsize = xmlReadIntegerElement(se, "PrintWalllistFontsize"); //$NON-NLS-1$
		m_printWalllistIndentationTop = xmlReadIntegerElement(se, "PrintWalllistIndentationTop"); //$NON-NLS-1$
		m_printWalllistIndentationLeft = xmlReadIntegerElement(se, "PrintWalllistIndentationLeft"); //$NON-NLS-1$
		m_printWalllistColumnDistance = xmlReadIntegerElement(se, "PrintWalllistColumnDistance"); //$NON-NLS-1$
		m_printWalllistAbbreviateName = xmlReadBooleanElement(se, "PrintWalllistAbbreviateName"); //$NON-NLS-1$
		m_printWalllistAbbreviateNameLength = xmlReadIntegerElement(se, "PrintWalllistAbbreviateNameLength"); //$NON-NLS-1$
		m_printPairingsFont = xmlReadTextElement(se, "PrintPairingsFont"); //$NON-NLS-1$
		m_printPairingsFontsize = xmlReadIntegerElement(se, "PrintPairingsFontsize"); //$NON-NLS-1$
		m_printPairingsIndentationTop = xmlReadIntegerElement(se, "PrintPairingsIndentationTop"); //$NON-NLS-1$
		m_printPairingsIndentationLeft = xmlReadIntegerElement(se, "PrintPairingsIndentationLeft"); //$NON-NLS-1$
		m_printPairingsColumnDistance = xmlReadIntegerElement(se, "PrintPairingsColumnDistance"); //$NON-NLS-1$
		m_printPairingsAbbreviateName = xmlReadBooleanElement(se, "PrintPairingsAbbreviateName"); //$NON-NLS-1$
		m_printPairingsAbbreviateNameLength = xmlReadIntegerElement(se, "PrintPairingsAbbreviateNameLength"); //$NON-NLS-1$
	}

	/**
	 * Reads the whole tournament and links the read objects together through their setTournament
	 * methods; the standings are rebuilt afterwards.
	 */
	@Override
	public void xmlRead(Element te) throws MacMahonException
	{
		// The base class reads its own part of the element first.
		super.xmlRead(te);

		// The countries of the file replace the defaults from the constructor, together with their
		// default clubs.
		m_countries.clear();
		for (XmlPersistentObject xpo : xmlReadPersistentObjects(te, Country.XML_TAGNAME, Country.class))
		{
			m_countries.add((Country) xpo);
		}
		// Takes the first Settings element found anywhere below the root.
		Element settings = (Element) te.getElementsByTagName("Settings").item(0); //$NON-NLS-1$
		xmlReadSettings(settings);

		m_participants.clear();
		// Only elements with the IndividualParticipant tag are read as participants.
		for (XmlPersistentObject xpo : xmlReadPersistentObjects(te, IndividualParticipant.XML_TAGNAME, IndividualParticipant.class))
		{
			m_participants.add((Participant) xpo);
		}

		// Rounds are read with their sort blocked: the pairings can only be compared once they
		// are linked to their participants.
		m_rounds.clear();
		// getElementsByTagName searches the whole subtree in document order, so the rounds are
		// added in the order they appear in the file.
		org.w3c.dom.NodeList roundNodes = te.getElementsByTagName(TournamentRound.XML_TAGNAME);
		for (int i = 0; i < roundNodes.getLength(); i++)
		{
			// Sort is blocked before reading, and lifted only at the end of xmlRead.
			TournamentRound round = new TournamentRound();
			round.blockSort();
			round.xmlRead((Element) roundNodes.item(i));
			m_rounds.add(round);
		}
		// Taken straight from the file without a range check, and without standingsChanged or
		// doSort; both happen once at the end of this method.
		m_currentRoundNumber = xmlReadIntegerElement(te, "CurrentRoundNumber"); //$NON-NLS-1$
		m_takeCurrentRoundInAccount = xmlReadBooleanElement(te, "TakeCurrentRoundInAccount"); //$NON-NLS-1$

		// The walllist is read from the file and sorted only after every participant and pairing
		// is linked.
		m_walllist = (Walllist) xmlReadSinglePersistentObject(te, Walllist.XML_TAGNAME, Walllist.class);
		m_walllist.blockSort();
		m_walllist.setTournament(this);
		// Participants are linked only after the walllist and rounds exist.
		for (Participant participant : m_participants)
		{
			participant.setTournament(this);
		}
		for (TournamentRound round : m_rounds)
		{
			// Iterates over a copy, so changes to the round's pairing list made while linking
			// cannot disturb the loop.
			for (Pairing pairing : new ArrayList<Pairing>(round.getPairings()))
			{
				pairing.setTournament(this, round.getRoundNumber());
			}
		}

		// Unwanted pairings are read only after the participants are linked, and each one is
		// linked to this tournament too.
		m_unwantedPairings.clear();
		for (XmlPersistentObject xpo : xmlReadPersistentObjects(te, UnwantedPairing.XML_TAGNAME, UnwantedPairing.class))
		{
			UnwantedPairing unwantedPairing = (UnwantedPairing) xpo;
			unwantedPairing.setTournament(this);
			m_unwantedPairings.add(unwantedPairing);
		}

		// All links exist now, so the standings are marked stale and the sorts are released, the
		// rounds before the walllist.
		standingsChanged();
		for (TournamentRound round : m_rounds)
		{
			round.unblockSort();
		}
		m_walllist.unblockSort();
	}

	@Override
	public String xmlTagName()
	{
		return XML_TAGNAME;
	}

	@Override
	protected int xmlTypeVersion()
	{
		return XML_VERSION;
	}

	/**
	 * Writes countries, settings, participants, rounds, the current round, the walllist and the
	 * unwanted pairings in the order that xmlRead reads them back.
	 */
	@Override
	protected void xmlWrite(Element te, Document document)
	{
		super.xmlWrite(te, document);

		for (Country country : m_countries)
		{
			te.appendChild(country.xmlWrite(document));
		}
		// The settings go into their own element, which is the part that importSettings copies.
		Element settings = document.createElement("Settings"); //$NON-NLS-1$
		xmlWriteSettings(settings, document);
		te.appendChild(settings);
		for (Participant participant : m_participants)
		{
			te.appendChild(participant.xmlWrite(document));
		}
		for (TournamentRound round : m_rounds)
		{
			te.appendChild(round.xmlWrite(document));
		}
		// The current round and the take-in-account flag sit outside the Settings element, so an
		// import of settings does not copy them.
		te.appendChild(xmlCreateIntegerElement(document, "CurrentRoundNumber", m_currentRoundNumber)); //$NON-NLS-1$
		te.appendChild(xmlCreateBooleanElement(document, "TakeCurrentRoundInAccount", m_takeCurrentRoundInAccount)); //$NON-NLS-1$
		// The walllist writes its own element, including the settings that importSettings takes
		// over through Walllist.importSettings.
		te.appendChild(m_walllist.xmlWrite(document));
		for (UnwantedPairing unwantedPairing : m_unwantedPairings)
		{
			te.appendChild(unwantedPairing.xmlWrite(document));
		}
	}
}
