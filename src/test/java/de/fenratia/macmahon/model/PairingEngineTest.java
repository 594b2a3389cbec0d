/*
 * Builds small tournaments of participants with chosen levels, ratings, clubs, restrictions and
 * forced games. It lets Tournament.makePairing pair a round, then checks who meets whom, who gets
 * the bye and who plays black. pairRound first makes the round current and then hands makePairing
 * every participant still free in it, which is the order the application uses. Each test builds
 * its own Tournament, so no state is carried from one test to the next.
 */
package de.fenratia.macmahon.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.fenratia.macmahon.framework.MacMahonException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

/**
 * The pairing of a round as the application makes it (Tournament.makePairing with the free
 * participants, forced pairings, the test menu) and the rules of the pairing engine.
 */
class PairingEngineTest
{
	private static IndividualParticipant add(Tournament tournament, String level, int rating) throws MacMahonException
	{
		GoPlayer player = new GoPlayer(tournament);
		// The size is read before the participant is added, so the surnames run P0, P1, ... in the
		// order of addition; the seeding test relies on this order as the standing by name.
		player.setSurname("P" + tournament.getParticipants().size()); //$NON-NLS-1$
		player.setGoLevel(new GoLevel(level));
		player.setRating(rating);
		IndividualParticipant participant = new IndividualParticipant(tournament, player);
		tournament.addParticipant(participant);
		return participant;
	}

	private static Participant opponent(Participant participant, int round)
	{
		return participant.getPairingInRound(round).getOpponent(participant);
	}

	private static void pairRound(Tournament tournament, int round)
	{
		// makePairing takes no round number and pairs into the current round, so the round has to
		// be made current first; the selection test reads the same round back through
		// getCurrentRound.
		tournament.setCurrentRoundNumber(round);
		tournament.makePairing(tournament.getFreeParticipantsInRound(round));
	}

	@Test
	void pairsThreeRoundsOfGeneratedParticipantsWithoutRematch()
	{
		Tournament tournament = new Tournament();
		// Twelve participants give six games a round with no bye, which the count of 6 and the
		// empty free list check.
		tournament.addTestParticipants(12);
		Set<String> games = new HashSet<String>();
		for (int round = 1; round <= 3; round++)
		{
			pairRound(tournament, round);
			assertTrue(tournament.getFreeParticipantsInRound(round).isEmpty());
			assertEquals(6, tournament.getRound(round).getPairings().size());
			// Results have to be set before the next round is paired, so the engine sees the new
			// scores and the games already played.
			tournament.setRandomResults(round);
			for (Pairing pairing : tournament.getRound(round).getPairings())
			{
				assertEquals(0, pairing.getHandicap());
				assertNotEquals(Pairing.NO_RESULT, pairing.getResult());
				int black = pairing.getBlack().getId();
				int white = pairing.getWhite().getId();
				// The key puts the lower id first, so a rematch with colours swapped gives the
				// same key; Set.add then returns false and the test fails.
				assertTrue(games.add(Math.min(black, white) + "-" + Math.max(black, white))); //$NON-NLS-1$
			}
		}
	}

	@Test
	void pairsOnlyTheSelectionAndKeepsForcedPairings() throws MacMahonException
	{
		Tournament tournament = new Tournament();
		List<Participant> p = new ArrayList<Participant>();
		for (int i = 0; i < 7; i++)
		{
			p.add(add(tournament, "5k", 0)); //$NON-NLS-1$
		}
		// No round is set, so the forced pairings and both makePairing calls go into the
		// tournament's starting current round, which the checks below read as round 1.
		tournament.createForcedPairing(p.get(0), p.get(1));
		tournament.createForcedPairing(p.get(2), null);
		// Only p3 and p4 are paired here. p5 and p6 stay free, which the count of 2 checks, and
		// the next call pairs them together.
		tournament.makePairing(p.subList(3, 5));
		assertEquals(2, tournament.getFreeParticipantsInRound(1).size());
		tournament.makePairing(tournament.getFreeParticipantsInRound(1));

		assertSame(p.get(1), opponent(p.get(0), 1));
		assertTrue(p.get(0).getPairingInRound(1).getForcedPairing());
		assertTrue(p.get(2).getPairingInRound(1).isPairingWithBye());
		assertSame(p.get(4), opponent(p.get(3), 1));
		assertSame(p.get(6), opponent(p.get(5), 1));
		// The four pairings are the forced game, the forced bye and the two games made by
		// makePairing.
		assertEquals(4, tournament.getCurrentRound().getPairings().size());
	}

	@Test
	void pairsByScoreAndGivesTheByeToTheWeakestWithoutBye() throws MacMahonException
	{
		Tournament tournament = new Tournament();
		// With five participants one of them must get the bye. The two dan players start in a
		// higher score group than the kyu players, so each meets the other in its own group even
		// though dan1 and dan2 share a club.
		Participant dan1 = add(tournament, "3d", 0); //$NON-NLS-1$
		Participant dan2 = add(tournament, "2d", 0); //$NON-NLS-1$
		Participant kyu1 = add(tournament, "10k", 0); //$NON-NLS-1$
		Participant kyu2 = add(tournament, "11k", 0); //$NON-NLS-1$
		Participant weakest = add(tournament, "20k", 0); //$NON-NLS-1$
		// the score difference weighs more than the club
		Club club = new Club(tournament.findCountry("de"), "Club", "Club"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		((IndividualParticipant) dan1).getGoPlayer().setClub(club);
		((IndividualParticipant) dan2).getGoPlayer().setClub(club);
		pairRound(tournament, 1);
		assertSame(dan2, opponent(dan1, 1));
		assertSame(kyu2, opponent(kyu1, 1));
		assertTrue(weakest.getPairingInRound(1).isPairingWithBye());

		tournament.setRandomResults(1);
		pairRound(tournament, 2);
		// Round 2 must not give the bye again to the participant who had it in round 1.
		assertFalse(weakest.getPairingInRound(2).isPairingWithBye());
		// Which of the two kyu players gets the bye depends on the random results of round 1, so
		// either one passes.
		assertTrue(kyu1.getPairingInRound(2).isPairingWithBye() || kyu2.getPairingInRound(2).isPairingWithBye());
	}

	@Test
	void avoidsForbiddenUnwantedAndSameClubPairings() throws MacMahonException
	{
		Tournament tournament = new Tournament();
		List<Participant> p = new ArrayList<Participant>();
		for (int i = 0; i < 6; i++)
		{
			p.add(add(tournament, "1d", 0)); //$NON-NLS-1$
		}
		// With the flag true, the pair p0-p1 is the forbidden case that the second half of this
		// test relies on; with false, p0-p2 is only unwanted.
		tournament.createUnwantedPairings(List.of(p.get(0), p.get(1)), true);
		tournament.createUnwantedPairings(List.of(p.get(0), p.get(2)), false);
		Club club = new Club(tournament.findCountry("de"), "Club", "Club"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		// p0, p3 and p4 share a club. p0 must therefore avoid p1 and p2 through the restrictions
		// and p3 and p4 through the club, which leaves only p5, as checked below.
		for (int i : new int[] { 0, 3, 4 })
		{
			((IndividualParticipant) p.get(i)).getGoPlayer().setClub(club);
		}
		pairRound(tournament, 1);
		assertSame(p.get(5), opponent(p.get(0), 1));
		// Only the club rule keeps p3 away from p4; nothing else is checked about their opponents.
		assertNotEquals(p.get(4), opponent(p.get(3), 1));

		// a forbidden pairing weighs more than the score groups
		tournament = new Tournament();
		Participant a = add(tournament, "1d", 0); //$NON-NLS-1$
		Participant b = add(tournament, "1d", 0); //$NON-NLS-1$
		// Score groups alone would pair a with b, the two 1d players. The forbidden flag makes the
		// engine pair across the groups instead.
		add(tournament, "5k", 0); //$NON-NLS-1$
		add(tournament, "5k", 0); //$NON-NLS-1$
		tournament.createUnwantedPairings(List.of(a, b), true);
		pairRound(tournament, 1);
		assertNotEquals(b, opponent(a, 1));
	}

	@Test
	void seedsTheTopGroupUpperHalfAgainstLowerHalf() throws MacMahonException
	{
		Tournament tournament = new Tournament();
		// by rating first, second, fourth, third; by standing (names) first to fourth
		Participant first = add(tournament, "2d", 2400); //$NON-NLS-1$
		Participant second = add(tournament, "2d", 2300); //$NON-NLS-1$
		Participant third = add(tournament, "2d", 2100); //$NON-NLS-1$
		Participant fourth = add(tournament, "2d", 2200); //$NON-NLS-1$
		add(tournament, "5k", 0); //$NON-NLS-1$
		add(tournament, "5k", 0); //$NON-NLS-1$
		// A top group of exactly four players is set by hand, with no automatic size and no strict
		// top bar, and it is seeded by rating in round 1.
		tournament.setMakePairingTopGroup(true);
		tournament.setMakePairingTopGroupEverywhere(false);
		tournament.setMakePairingTopGroupStrictlyByTopBar(false);
		tournament.setMakePairingTopGroupByNumberOfPlayersAuto(false);
		tournament.setMakePairingTopGroupByNumberOfPlayers(4);
		tournament.setMakePairingTopGroupSeedingByRating(true);
		tournament.setMakePairingTopGroupSeedingByRatingRound(1);
		// The top group score for round 1 equals first's starting score, so all four 2d players
		// are in the group.
		assertEquals(first.getScoreAfterRound(0), tournament.getTopGroupScoreForRound(1));
		pairRound(tournament, 1);
		// By rating the order is first 2400, second 2300, fourth 2200, third 2100. The upper half,
		// first and second, meets the lower half, fourth and third, in that order, so first plays
		// fourth and second plays third.
		assertSame(fourth, opponent(first, 1));
		assertSame(third, opponent(second, 1));
	}

	@Test
	void givesBlackToTheWeakerAndAtEqualLevelToWhoHadBlackLessOften() throws MacMahonException
	{
		Tournament tournament = new Tournament();
		Participant strong = add(tournament, "1d", 0); //$NON-NLS-1$
		Participant weak = add(tournament, "1k", 0); //$NON-NLS-1$
		pairRound(tournament, 1);
		// In a 1d against 1k game the weaker player, 1k, gets black.
		assertSame(weak, strong.getPairingInRound(1).getBlack());

		tournament = new Tournament();
		for (int i = 0; i < 4; i++)
		{
			add(tournament, "3k", 0); //$NON-NLS-1$
		}
		pairRound(tournament, 1);
		// Four equal 3k players give two games in round 1. hadBlack played black in the first game
		// and hadWhite played white in the second, so each has had black a different number of
		// times.
		Participant hadBlack = tournament.getRound(1).getPairings().get(0).getBlack();
		Participant hadWhite = tournament.getRound(1).getPairings().get(1).getWhite();
		// createForcedPairing pairs into the current round, so round 2 must be made current first.
		tournament.setCurrentRoundNumber(2);
		tournament.createForcedPairing(hadBlack, hadWhite);
		// At equal level, black goes to hadWhite, the one who has had black less often.
		assertSame(hadWhite, hadBlack.getPairingInRound(2).getBlack());
	}
}
