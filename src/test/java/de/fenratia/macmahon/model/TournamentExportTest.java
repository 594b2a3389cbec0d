/*
 * Before each test, twoRounds builds the tournament described in the class comment. Each test
 * compares one TournamentExport text export with fixed expected lines. pair creates a pairing,
 * adds it to the round and records it on black and, for a real game, on white, where it also sets
 * the result. With takeCurrentRoundInAccount on and round 2 current, both rounds count.
 */
package de.fenratia.macmahon.model;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.fenratia.macmahon.framework.MacMahonException;

import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The three exports on a tournament of two rounds: round 1 Meier beats Schulz, Kato has the bye;
 * round 2 Meier (white) beats Kato on two stones, Schulz is not paired; Vogel is preliminary
 * registered. The walllist counts round 2.
 */
class TournamentExportTest
{
	private final Tournament m_tournament = new Tournament();

	private IndividualParticipant add(String surname, String firstName, String level, String country) throws MacMahonException
	{
		IndividualParticipant participant = new IndividualParticipant(m_tournament, new GoPlayer(m_tournament));
		participant.getGoPlayer().setSurname(surname);
		participant.getGoPlayer().setFirstName(firstName);
		participant.getGoPlayer().setCountry(m_tournament.findCountry(country));
		participant.setGoLevel(new GoLevel(level));
		m_tournament.addParticipant(participant);
		return participant;
	}

	/** white null: a bye */
	private void pair(int round, Participant black, Participant white, int handicap, Pairing.ResultDescriptor result)
	{
		// The bye flag is derived from white being null; every other flag is false.
		Pairing pairing = new Pairing(m_tournament, m_tournament.getRound(round), black, white, handicap, false, white == null, false, new Date());
		m_tournament.getRound(round).addPairing(pairing);
		black.setPairingInRound(pairing, round);
		if (white != null)
		{
			white.setPairingInRound(pairing, round);
			// A bye gets no result. Its win shows as "free" in the walllist and as "0+" in the EGD
			// export.
			pairing.setResult(result);
		}
	}

	@BeforeEach
	void twoRounds() throws MacMahonException
	{
		IndividualParticipant meier = add("Meier", "Anna", "3d", "de");
		meier.getGoPlayer().setClub(m_tournament.findCountry("de").findClub("Berlin"));
		IndividualParticipant schulz = add("Schulz", "Bernd", "1k", "de");
		IndividualParticipant kato = add("Kato", "Chie", "5k", "jp");
		// Vogel shows in the walllist with "?" in both rounds but is left out of the EGD export.
		add("Vogel", "Dora", "10k", "de").setPreliminaryRegistration(true);
		pair(1, meier, schulz, 0, Pairing.BLACK_WINS);
		pair(1, kato, null, 0, null);
		// Kato plays black and Meier white on two stones, and white wins.
		pair(2, kato, meier, 2, Pairing.WHITE_WINS);
		m_tournament.setCurrentRoundNumber(2);
		m_tournament.setTakeCurrentRoundInAccount(true);
	}

	@Test
	void currentPairing()
	{
		// Board 1 lists black (Kato) first. "0-1" means white won, and the handicap text gives two
		// stones and half a point of komi.
		assertEquals(List.of("Round 2",
				String.format("   1  %-30s - %-30s   0-1   2 stones, ½ komi", "Kato, Chie (5k)", "Meier, Anna (3d)")),
				TournamentExport.getCurrentPairingLines(m_tournament));
	}

	@Test
	void walllistInColumnsWithByeAndMissingPairing()
	{
		// Each column is padded to its widest entry plus two spaces; Name, for example, is 13
		// characters for "Schulz, Bernd" plus 2, which makes 15. A cell holds the opponent's
		// place, + or -, the colour and the stones, as in 3+/w2; a player with no pairing shows
		// "?".
		assertEquals(List.of(
				"Place  Name           Club     Level   Rating  Score  1     2       Wins  ScoreX  SOS  SOSOS",
				"1      Meier, Anna    de-Berl  3 dan   0       39     2+    3+/w2   2     39      67   76",
				"2      Schulz, Bernd  de       1 kyu   0       34     1-    ?       0     34      39   67",
				"3      Kato, Chie     jp       5 kyu   0       31     free  1-/b2   1     31      37   67",
				"4      Vogel, Dora    de       10 kyu  0       25     ?     ?       0     25      0    0"),
				TournamentExport.getWalllistLines(m_tournament));
	}

	@Test
	void egdWithoutPreliminaryRegistered()
	{
		// Only registered participants are listed. Countries are upper case, a club shows its EGD
		// name (B for Meier's Berlin club) or "-", an unpaired round shows "0-", the bye shows
		// "0+", and the colour appears only for real games.
		assertEquals(List.of(
				"; Pl  Surname  Firstname  Rk  Co  Club  1     2",
				"1     Meier    Anna       3d  DE  B     2+/b  3+/w2",
				"2     Schulz   Bernd      1k  DE  -     1-/w  0-",
				"3     Kato     Chie       5k  JP  -     0+    1-/b2"),
				TournamentExport.getEgdLines(m_tournament));
	}
}
