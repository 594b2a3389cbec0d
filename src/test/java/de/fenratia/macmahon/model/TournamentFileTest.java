/*
 * Writes tournaments to XML files in a temporary directory and reads them back through
 * Tournament.readFile. The first test checks that Save and Open keep the walllist, the round 1
 * pairing and the number of rounds. The second checks that importing settings from another file
 * takes over its settings but leaves the current participants, pairings and club lists unchanged.
 * walllist and pairings reduce a tournament to text rows, so the checks compare what the user sees
 * and not object identity.
 */
package de.fenratia.macmahon.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.fenratia.macmahon.framework.MacMahonException;

import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Save / Open and Import settings of the Tournament menu, through the model calls the application
 * makes.
 */
class TournamentFileTest
{
	/**
	 * JUnit fills in a new directory for each test and deletes it afterwards.
	 */
	@TempDir
	Path m_directory;

	/** Two participants, Black beat White in round 1. */
	private static Tournament tournamentWithOneGame() throws MacMahonException
	{
		Tournament t = new Tournament();
		List<Participant> players = new ArrayList<Participant>();
		// White (2k) is added first and gets the first id. Black (4k), two levels weaker, plays
		// black with two stones.
		for (String[] data : new String[][] { { "White", "2k" }, { "Black", "4k" } })
		{
			GoPlayer player = new GoPlayer(t);
			player.setSurname(data[0]);
			player.setGoLevel(new GoLevel(data[1]));
			IndividualParticipant participant = new IndividualParticipant(t, player);
			t.addParticipant(participant);
			players.add(participant);
		}
		Pairing pairing = new Pairing(t, t.getRound(1), players.get(1), players.get(0), 2, false, false, false, new Date());
		t.getRound(1).addPairing(pairing);
		// The pairing is set on both participants as well as being added to the round; the
		// walllist rows compared below are read from the participants.
		players.get(1).setPairingInRound(pairing, 1);
		players.get(0).setPairingInRound(pairing, 1);
		pairing.setResult(Pairing.BLACK_WINS);
		return t;
	}

	private static List<String> walllist(Tournament t)
	{
		List<String> rows = new ArrayList<String>();
		for (Participant p : t.getWalllist().getWalllist())
		{
			// A row holds place, name, score and wins, so any change to the standings shows as a
			// different string.
			rows.add(p.getPlace() + " " + p.getName() + " " + p.getScore() + " " + p.getNumberOfWins());
		}
		return rows;
	}

	private static List<String> pairings(Tournament t, int round)
	{
		List<String> rows = new ArrayList<String>();
		for (Pairing pairing : t.getRound(round).getPairings())
		{
			rows.add(pairing.getPairingPrintString());
		}
		return rows;
	}

	@Test
	void savedTournamentOpensToTheSameWalllistAndPairings() throws MacMahonException
	{
		Tournament saved = tournamentWithOneGame();
		// Seven rounds is set so that the count read back can be checked against it.
		saved.setNumberOfRounds(7);
		File file = m_directory.resolve("t.xml").toFile();
		saved.writeFile(file);

		Tournament opened = Tournament.readFile(file);

		assertEquals(walllist(saved), walllist(opened));
		assertEquals(pairings(saved, 1), pairings(opened, 1));
		assertEquals(7, opened.getNumberOfRounds());
	}

	@Test
	void importTakesTheSettingsAndLeavesParticipantsRoundsAndClubs() throws MacMahonException
	{
		Tournament other = new Tournament();
		other.setNumberOfRounds(3);
		other.setUpperMacMahonBar(true);
		other.setUpperMacMahonBarLevel(new GoLevel("2d"));
		other.setOnlineEgdSupport(true);
		other.setDefaultCountry(other.findCountry("de"));
		other.setPairingsShowHandicaps(false);
		other.setPrintWalllistFontsize(14);
		Walllist otherWalllist = other.getWalllist();
		otherWalllist.setShowClub(false);
		otherWalllist.setFontsize(16);
		otherWalllist.setWeakSortCriteria(Walllist.WEAK_SORT_CRITERIA_ID);
		// The chosen criteria are score and SODOS, and the weak sort criterion set above is id.
		otherWalllist.setSortCriteria(new ArrayList<Walllist.SortCriterionDescriptor>(List.of(Walllist.SCD_SCORE, Walllist.SCD_SODOS)));
		Country germany = other.findCountry("de");
		// This club exists only in the other file; the import must not add it, which the club
		// count below checks.
		germany.addClub(new Club(germany, "Only in the other file", "Oth"));
		File file = m_directory.resolve("other.xml").toFile();
		other.writeFile(file);

		Tournament t = tournamentWithOneGame();
		// The state before the import is captured, so the checks at the end can show it did not
		// change.
		int clubs = t.findCountry("de").getClubs().size();
		List<String> walllistBefore = walllist(t);
		List<String> pairingsBefore = pairings(t, 1);

		t.importSettings(Tournament.readFile(file));

		assertEquals(3, t.getNumberOfRounds());
		assertTrue(t.getUpperMacMahonBar());
		assertEquals("2d", t.getUpperMacMahonBarLevel().getShortDisplayString());
		assertTrue(t.getOnlineEgdSupport());
		// The default country is resolved in t's own country list: it is the same object as
		// t.findCountry("de"), not the one read from the file.
		assertSame(t.findCountry("de"), t.getDefaultCountry());
		assertFalse(t.getPairingsShowHandicaps());
		assertEquals(14, t.getPrintWalllistFontsize());
		assertFalse(t.getWalllist().getShowClub());
		assertEquals(16, t.getWalllist().getFontsize());
		// The weak criterion id appears as a third sort criterion, after the two chosen ones.
		assertEquals(List.of(Walllist.SCD_SCORE, Walllist.SCD_SODOS, Walllist.SCD_ID), t.getWalllist().getSortCriteria());

		assertEquals(walllistBefore, walllist(t));
		assertEquals(pairingsBefore, pairings(t, 1));
		assertEquals(clubs, t.findCountry("de").getClubs().size());
	}
}
