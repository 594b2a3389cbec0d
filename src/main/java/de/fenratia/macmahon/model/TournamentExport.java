package de.fenratia.macmahon.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The texts of the exports and printouts: the current pairing, the walllist and the EGD results
 * file. Tables are built as rows of cells (the first row is the header), which the text exports
 * pad to fixed widths and the printouts place at column positions.
 */
public class TournamentExport
{
	/**
	 * @return "Round n" for the current round
	 */
	public static String getCurrentRoundTitle(Tournament tournament)
	{
		return Tournament.ROUND + " " + tournament.getCurrentRoundNumber(); //$NON-NLS-1$
	}

	/**
	 * @return the round line, then one line per pairing of the current round in board order
	 */
	public static List<String> getCurrentPairingLines(Tournament tournament)
	{
		List<String> lines = new ArrayList<String>();
		lines.add(getCurrentRoundTitle(tournament));
		for (Pairing pairing : tournament.getCurrentRound().getPairings())
		{
			lines.add(pairing.getPairingPrintString());
		}
		return lines;
	}

	/**
	 * The pairings of the current round as cells: board, black, "-", white, result, handicap, with
	 * the levels as in the pairing lines.
	 *
	 * @param nameLength names are cut to this length; 0 keeps them whole
	 */
	public static List<String[]> getCurrentPairingCells(Tournament tournament, int nameLength)
	{
		List<String[]> rows = new ArrayList<String[]>();
		rows.add(new String[] { Tournament.PAIRING_COLUMNNAME_BOARD, Tournament.PAIRING_COLUMNNAME_BLACK, "", Tournament.PAIRING_COLUMNNAME_WHITE, Tournament.PAIRING_COLUMNNAME_RESULT, Tournament.PAIRING_COLUMNNAME_HANDICAP }); //$NON-NLS-1$
		for (Pairing pairing : tournament.getCurrentRound().getPairings())
		{
			String handicap = pairing.getHandicapDisplayString();
			// In a bye pairing the white column shows the bye text instead of an opponent's name.
			rows.add(new String[] { Integer.toString(pairing.getBoardNumber()),
					getPairingName(tournament, pairing.getBlack(), nameLength),
					"-", //$NON-NLS-1$
					pairing.isPairingWithBye() ? Pairing.BYE : getPairingName(tournament, pairing.getWhite(), nameLength),
					pairing.getResultDisplayString(),
					handicap == null ? "" : handicap }); //$NON-NLS-1$
		}
		return rows;
	}

	private static String getPairingName(Tournament tournament, Participant participant, int nameLength)
	{
		String name = cut(participant.getName(), nameLength);
		return tournament.getPairingsShowLevels() ? name + " (" + participant.getGoLevel().getShortDisplayString() + ")" : name; //$NON-NLS-1$ //$NON-NLS-2$
	}

	private static String cut(String text, int length)
	{
		// A length of 0 or less keeps the text whole; with 5, "abcdefgh" becomes "abcde".
		return (length > 0 && text.length() > length) ? text.substring(0, length) : text;
	}

	/**
	 * The walllist as cells, with the columns of the walllist table: place (shared places in
	 * parentheses), name, club, level and rating where shown, score, one column per round up to
	 * the current one, wins and the extra sort criteria.
	 *
	 * @param nameLength names are cut to this length; 0 keeps them whole
	 */
	public static List<String[]> getWalllistCells(Tournament tournament, int nameLength)
	{
		Walllist walllist = tournament.getWalllist();
		// The club column is shown when either country or club is shown.
		boolean showClub = walllist.getShowCountry() || walllist.getShowClub();
		boolean showRating = tournament.getRatingAllowed() && walllist.getShowRatings();
		int rounds = tournament.getCurrentRoundNumber();
		List<Walllist.SortCriterionDescriptor> criteria = new ArrayList<Walllist.SortCriterionDescriptor>();
		for (Walllist.SortCriterionDescriptor criterion : walllist.getSortCriteria())
		{
			// These criteria already have their own columns (score, wins) or show no value of
			// their own (rank, rating, name, id). Every criterion kept here that is not matched
			// below is shown as SORP.
			if (criterion != Walllist.SCD_SCORE && criterion != Walllist.SCD_NUMBEROFWINS && criterion != Walllist.SCD_GO_RANK && criterion != Walllist.SCD_RATING && criterion != Walllist.SCD_NAME && criterion != Walllist.SCD_ID)
			{
				criteria.add(criterion);
			}
		}

		// a round without a game shows "-" or the bye centred in the width of that round's games
		int[] roundWidths = new int[rounds + 1];
		for (int round = 1; round <= rounds; round++)
		{
			// Index 0 stays unused so that rounds index the array directly. Each width starts at
			// the bye text's length so that a bye never overflows its column.
			roundWidths[round] = Pairing.WALLLIST_BYE.length();
			for (Participant participant : walllist.getWalllist())
			{
				Pairing pairing = participant.getPairingInRound(round);
				if (pairing != null && pairing != Pairing.NOT_PLAYING && !pairing.isPairingWithBye())
				{
					// Width 0 measures the bare game text. Only real games count here; "-" and the
					// bye are centred later in this width.
					roundWidths[round] = Math.max(roundWidths[round], pairing.getWalllistString(participant, true, 0).length());
				}
			}
		}

		List<String[]> rows = new ArrayList<String[]>();
		List<String> header = new ArrayList<String>();
		header.add(Walllist.COLUMNNAME_PLACE);
		header.add(Walllist.COLUMNNAME_NAME);
		if (showClub)
			header.add(Walllist.COLUMNNAME_CLUB);
		if (walllist.getShowLevels())
			header.add(Walllist.COLUMNNAME_LEVEL);
		if (showRating)
			header.add(Walllist.COLUMNNAME_RATING);
		header.add(Walllist.SCD_SCORE.getLongName());
		for (int round = 1; round <= rounds; round++)
			header.add(Integer.toString(round));
		header.add(Walllist.SCD_NUMBEROFWINS.getLongName());
		for (Walllist.SortCriterionDescriptor criterion : criteria)
			header.add(criterion.getLongName());
		rows.add(header.toArray(new String[0]));

		for (Participant participant : walllist.getWalllist())
		{
			List<String> row = new ArrayList<String>();
			// A shared place is shown as, e.g., "(3)", so the walllist tells ties from single
			// places.
			row.add(participant.isPlaceShared() ? "(" + participant.getPlace() + ")" : Integer.toString(participant.getPlace())); //$NON-NLS-1$ //$NON-NLS-2$
			row.add(cut(participant.getName(), nameLength));
			if (showClub)
			{
				String club = participant.getClubDisplayStringWalllist();
				row.add(club == null ? "" : club); //$NON-NLS-1$
			}
			if (walllist.getShowLevels())
			{
				GoLevel goLevel = participant.getGoLevel();
				row.add(goLevel == null ? "" : (walllist.getShortNotationForLevel() ? goLevel.getShortDisplayString() : goLevel.getWalllistDisplayString())); //$NON-NLS-1$
			}
			if (showRating)
				row.add(Integer.toString(participant.getRating()));
			row.add(participant.getScoreDisplayString());
			for (int round = 1; round <= rounds; round++)
			{
				Pairing pairing = participant.getPairingInRound(round);
				// "?" marks a round for which the participant has no pairing stored.
				row.add(pairing == null ? "?" : pairing.getWalllistString(participant, true, roundWidths[round])); //$NON-NLS-1$
			}
			row.add(participant.getNumberOfWinsDisplayString());
			for (Walllist.SortCriterionDescriptor criterion : criteria)
			{
				if (criterion == Walllist.SCD_SCOREX)
					row.add(participant.getScorexDisplayString());
				else if (criterion == Walllist.SCD_SOS)
					row.add(participant.getSosDisplayString());
				else if (criterion == Walllist.SCD_SOSOS)
					row.add(participant.getSososDisplayString());
				else if (criterion == Walllist.SCD_SODOS)
					row.add(participant.getSodosDisplayString());
				else
					row.add(participant.getSorpDisplayString());
			}
			rows.add(row.toArray(new String[0]));
		}
		return rows;
	}

	/**
	 * @return the walllist cells as lines, each column padded to its widest cell
	 */
	public static List<String> getWalllistLines(Tournament tournament)
	{
		return getPaddedLines(getWalllistCells(tournament, 0));
	}

	/**
	 * Pads each cell to the width of its column, with two spaces between the columns; trailing
	 * spaces are dropped.
	 */
	private static List<String> getPaddedLines(List<String[]> rows)
	{
		List<Integer> widths = new ArrayList<Integer>();
		for (String[] row : rows)
		{
			for (int i = 0; i < row.length; i++)
			{
				// Rows may differ in length, so a width is added the first time a row reaches that
				// column. Missing cells in shorter rows are simply not printed.
				if (i == widths.size())
					widths.add(0);
				widths.set(i, Math.max(widths.get(i), row[i].length()));
			}
		}
		List<String> lines = new ArrayList<String>();
		for (String[] row : rows)
		{
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < row.length; i++)
			{
				sb.append(row[i]);
				// Each cell is padded to its column width plus two, so the widest cell still gets
				// the two-space gap. With column widths 3 and 5, the cell "ab" is followed by
				// three spaces.
				for (int j = row[i].length(); j < widths.get(i) + 2; j++)
					sb.append(' ');
			}
			// Only the last cell's padding and gap end up trailing, so dropping trailing spaces
			// removes exactly that.
			lines.add(sb.toString().stripTrailing());
		}
		return lines;
	}

	/**
	 * The EGD tournament results file: a comment line naming the columns, then one line per
	 * participant of final registration in walllist order, numbered 1, 2, ... without the
	 * preliminary registered ones. A game is the opponent's number, the result, the colour and the
	 * handicap where there is one; 0+ is a bye, 0- a round not played or not paired.
	 */
	public static List<String> getEgdLines(Tournament tournament)
	{
		List<Participant> participants = new ArrayList<Participant>();
		Map<Participant, Integer> places = new HashMap<Participant, Integer>();
		for (Participant participant : tournament.getWalllist().getWalllist())
		{
			if (!participant.getPreliminaryRegistration())
			{
				participants.add(participant);
				// Places count only final registrations, so preliminary ones leave no gaps. The
				// third kept participant gets 3 whatever its walllist position.
				places.put(participant, participants.size());
			}
		}

		int rounds = tournament.getCurrentRoundNumber();
		List<String[]> rows = new ArrayList<String[]>();
		// copyOf pads the six fixed names with nulls up to one column per round; the loop fills
		// round n at index 5 + n.
		String[] header = Arrays.copyOf(new String[] { "; Pl", "Surname", "Firstname", "Rk", "Co", "Club" }, 6 + rounds); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
		for (int round = 1; round <= rounds; round++)
			header[5 + round] = Integer.toString(round);
		rows.add(header);

		for (Participant participant : participants)
		{
			// Every exported participant must be an IndividualParticipant, or the cast throws
			// ClassCastException.
			GoPlayer goPlayer = ((IndividualParticipant) participant).getGoPlayer();
			Country country = goPlayer.getCountry();
			Club club = goPlayer.getClub();
			String clubName = "-"; //$NON-NLS-1$
			if (club != null)
				clubName = (club.getEgdName() != null && club.getEgdName().length() > 0) ? club.getEgdName() : cut(club.getName(), 4);
			// The first word becomes the surname and everything after the first space the first
			// name. A single word leaves the first name empty.
			String[] name = participant.getNameExportForEGD().split(" ", 2); //$NON-NLS-1$
			String[] row = new String[6 + rounds];
			row[0] = Integer.toString(places.get(participant));
			row[1] = name[0];
			row[2] = name.length > 1 ? name[1] : ""; //$NON-NLS-1$
			row[3] = participant.getGoLevel() == null ? "-" : participant.getGoLevel().getShortDisplayString(); //$NON-NLS-1$
			// Locale.ROOT keeps the upper-casing independent of the default locale.
			row[4] = country == null ? "-" : country.getInternetCode().toUpperCase(Locale.ROOT); //$NON-NLS-1$
			row[5] = clubName;
			for (int round = 1; round <= rounds; round++)
			{
				Pairing pairing = participant.getPairingInRound(round);
				if (pairing == null || pairing == Pairing.NOT_PLAYING)
					row[5 + round] = "0-"; //$NON-NLS-1$
				else if (pairing.isPairingWithBye())
					row[5 + round] = "0+"; //$NON-NLS-1$
				else
					row[5 + round] = places.get(pairing.getOpponent(participant)) + pairing.getWalllistResult(participant, false, false, true, true);
			}
			rows.add(row);
		}
		return getPaddedLines(rows);
	}
}
