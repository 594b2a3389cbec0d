/*
 * Checks the scoring model on rounds built by hand: the standings of five participants after two
 * rounds, the MacMahon bars, the super bar and score adjustment, shared places, the XML round
 * trip, and the reader for a binary .tur player record. Scores are kept in quarter points and wins
 * in half wins. pair records a pairing in its round and on both participants, and twoRounds builds
 * the fixed tournament used by the standings and file tests. int16 and string write the
 * little-endian values and length-prefixed texts that ReadTurHelper reads.
 */
package de.fenratia.macmahon.model;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.fenratia.macmahon.framework.MacMahonException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The standings, shared places, the tournament file and the .tur record reader, driven through
 * the model as the program drives it.
 */
class TournamentTest
{
	private static IndividualParticipant add(Tournament t, String surname, String level) throws MacMahonException
	{
		GoPlayer player = new GoPlayer(t);
		player.setSurname(surname);
		player.setGoLevel(new GoLevel(level));
		IndividualParticipant participant = new IndividualParticipant(t, player);
		t.addParticipant(participant);
		return participant;
	}

	private static Pairing pair(Tournament t, int round, Participant black, Participant white)
	{
		boolean bye = (white == null);
		Pairing pairing = new Pairing(t, t.getRound(round), black, white, 0, true, bye, false, new Date());
		t.getRound(round).addPairing(pairing);
		black.setPairingInRound(pairing, round);
		if (!bye)
		{
			white.setPairingInRound(pairing, round);
		}
		return pairing;
	}

	/**
	 * Two rounds: round 1 B-A (2 stones, B wins by 5), C-D jigo, E bye; round 2 C-A (A wins by
	 * 10), B-D (D wins), E sits out. Returns A..E.
	 */
	private static List<Participant> twoRounds(Tournament t) throws MacMahonException
	{
		// With this on, round 2 counts in the standings once it is made current.
		t.setTakeCurrentRoundInAccount(true);
		Participant a = add(t, "A", "3d"), b = add(t, "B", "1d"), c = add(t, "C", "1k"), d = add(t, "D", "2k"), e = add(t, "E", "5k");
		Pairing ba = pair(t, 1, b, a);
		ba.setHandicap(2);
		ba.setResult(Pairing.BLACK_WINS);
		ba.setResultPoints(5);
		pair(t, 1, c, d).setResult(Pairing.JIGO);
		pair(t, 1, e, null);
		t.setCurrentRoundNumber(2);
		Pairing ca = pair(t, 2, c, a);
		ca.setResult(Pairing.WHITE_WINS);
		// White's win is entered with negative points, while black's win above is entered with
		// positive ones.
		ca.setResultPoints(-10);
		pair(t, 2, b, d).setResult(Pairing.WHITE_WINS);
		// E sits out round 2 through the shared NOT_PLAYING marker rather than a pairing; the file
		// round trip checks that the same object comes back.
		e.setPairingInRound(Pairing.NOT_PLAYING, 2);
		return List.of(a, b, c, d, e);
	}

	private static int[] standings(Participant p)
	{
		return new int[] { p.getScore(), p.getScorex(), p.getNumberOfWins(), p.getSos(), p.getSosos(), p.getSodos(), p.getSorp() };
	}

	@Test
	void standingsAfterResults() throws MacMahonException
	{
		Tournament t = new Tournament();
		List<Participant> p = twoRounds(t);
		// start scores 148 140 136 132 120 quarter points; Score, ScoreX, wins, SOS, SOSOS, SODOS, SORP
		int[][] expected = {
			{ 152, 152, 2, 290, 572, 138, 5 },
			{ 144, 144, 2, 282, 572, 144, 5 },
			{ 138, 138, 1, 290, 572, 69, -10 },
			{ 138, 138, 3, 282, 572, 213, 0 },
			{ 124, 126, 2, 0, 0, 0, 0 } };
		// A win adds 4 quarter points and a jigo 2: A goes 148 + 4 = 152, C 136 + 2 = 138, D 132 +
		// 2 + 4 = 138, and E 120 + 4 = 124 for the bye. Wins count in halves, so D's jigo plus win
		// is 1 + 2 = 3.
		for (int i = 0; i < expected.length; i++)
		{
			assertArrayEquals(expected[i], standings(p.get(i)), p.get(i).getName());
		}
		// E's ScoreX of 126 quarter points is 31.5 points, shown as "31½".
		assertEquals("31½", p.get(4).getScorexDisplayString());
		// D's 3 half wins show as "1½".
		assertEquals("1½", p.get(3).getNumberOfWinsDisplayString());

		// the standings follow the round they are taken after
		t.setTakeCurrentRoundInAccount(false);
		// With the current round left out, only round 1 counts, and A lost that game, so A keeps
		// its start score of 148.
		assertEquals(148, p.get(0).getScore());
		t.setTakeCurrentRoundInAccount(true);
		t.setCurrentRoundNumber(1);
		// With round 1 current and counted, B's round 1 win gives 140 + 4 = 144.
		assertEquals(144, p.get(1).getScore());
	}

	@Test
	void barsSuperBarAndScoreAdjustment() throws MacMahonException
	{
		Tournament t = new Tournament();
		IndividualParticipant strong = add(t, "Strong", "3d"), weak = add(t, "Weak", "15k");
		t.setUpperMacMahonBar(true);
		t.setUpperMacMahonBarLevel(new GoLevel("2d"));
		t.setLowerMacMahonBar(true);
		t.setLowerMacMahonBarLevel(new GoLevel("10k"));
		assertTrue(strong.isUpperBarMember() && weak.isLowerBarMember());
		// The 3d player is held down to the 2d upper bar at 36 points, and the 15k player is
		// raised to the 10k lower bar at 25 points, both times 4 in quarter points.
		assertEquals(36 * 4, strong.getScore());
		assertEquals(25 * 4, weak.getScore());

		strong.setSuperBarMember(true);
		// Super bar membership puts the strong player one point above the bar: 37 x 4 = 148.
		assertEquals(37 * 4, strong.getScore());
		weak.setScoreAdjustmentValue(6);
		// An adjustment value has no effect until the adjustment is switched on; after that the
		// score is 100 + 6 = 106.
		assertEquals(100, weak.getScore());
		weak.setScoreAdjustment(true);
		assertEquals(106, weak.getScore());
		weak.setGoLevel(new GoLevel("5k"));
		assertFalse(weak.isLowerBarMember());
		// At 5k the weak player is above the lower bar and scores 30 points plus the adjustment:
		// 120 + 6 = 126.
		assertEquals(30 * 4 + 6, weak.getScore());
	}

	@Test
	void sharedPlaces() throws MacMahonException
	{
		Tournament t = new Tournament();
		Participant strong = add(t, "Strong", "1d"), x = add(t, "Same", "5k"), y = add(t, "Same", "5k");
		List<Participant> walllist = t.getWalllist().getWalllist();
		// Strong leads by level, and the two equal 5k players stay in id order, x before y.
		assertEquals(List.of(strong, x, y), walllist);
		assertEquals(3, y.getPlace());
		assertTrue(y.isPlaceShared());
		assertFalse(x.isPlaceShared());

		Pairing game = pair(t, 1, x, y);
		// Making round 2 current lets the round 1 game count, so y's win moves y above x.
		t.setCurrentRoundNumber(2);
		game.setResult(Pairing.WHITE_WINS);
		assertEquals(List.of(strong, y, x), walllist);
		assertFalse(x.isPlaceShared());

		// equal in every criterion again: the lower id goes first
		game.setResult(Pairing.JIGO);
		assertEquals(List.of(strong, x, y), walllist);
		assertTrue(y.isPlaceShared());
	}

	@Test
	void tournamentFileRoundTrip(@TempDir Path dir) throws MacMahonException
	{
		Tournament t = new Tournament();
		twoRounds(t);
		File file = dir.resolve("t.xml").toFile();
		t.writeFile(file);
		Tournament read = Tournament.readFile(file);

		// The whole walllist and every pairing are compared as text, since the opened tournament
		// holds different objects.
		assertEquals(describe(t), describe(read));
		assertEquals(2, read.getCurrentRoundNumber());
		// Id 5 is E, the fifth participant added.
		assertSame(Pairing.NOT_PLAYING, read.getParticipantById(5).getPairingInRound(2));
	}

	/**
	 * The walllist (name, place, shared, standings) and every pairing with its result as text.
	 */
	private static List<String> describe(Tournament t)
	{
		List<String> lines = new ArrayList<String>();
		for (Participant p : t.getWalllist().getWalllist())
		{
			lines.add(p.getName() + " " + p.getPlace() + " " + p.isPlaceShared() + " " + Arrays.toString(standings(p)));
		}
		for (int r = 1; r <= t.getNumberOfRounds(); r++)
		{
			for (Pairing pairing : t.getRound(r).getPairings())
			{
				lines.add(r + ": " + pairing.getBoardNumber() + " " + pairing.getPairingDisplayString() + " " + pairing.getResultDisplayString()
						+ " " + pairing.getHandicap() + " " + pairing.getResultPoints());
			}
		}
		return lines;
	}

	private static void int16(ByteArrayOutputStream out, int value)
	{
		// Writes the low byte first, which is the little-endian order the reader expects; negative
		// values such as -3 keep their two's-complement bytes.
		out.write(value & 0xFF);
		out.write((value >> 8) & 0xFF);
	}

	private static void string(ByteArrayOutputStream out, String value)
	{
		byte[] bytes = value.getBytes(Charset.forName("windows-1252"));
		// The length takes one byte, so a text can be at most 255 bytes long; windows-1252 encodes
		// ü and ö as one byte each.
		out.write(bytes.length);
		out.write(bytes, 0, bytes.length);
	}

	@Test
	void turRead() throws Exception
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int16(out, Tournament.ReadTurHelper.CLASS_BEGIN_MARKER);
		string(out, "TPlayer");
		string(out, "Müller");
		string(out, "Jörg");
		int16(out, 49);      // country
		int16(out, 0);
		int16(out, 2);       // pairing: opponent, round flags, handicap stones, board
		int16(out, 1);
		int16(out, 0);
		int16(out, 3);
		int16(out, -3);      // end of pairings
		int16(out, 0x88);    // super bar, joker
		int16(out, -2);      // 3 dan
		int16(out, 0);
		int16(out, Tournament.ReadTurHelper.CLASS_END_MARKER);

		IndividualParticipant participant = new IndividualParticipant();
		participant.turRead(new Tournament.ReadTurHelper(new ByteArrayInputStream(out.toByteArray())));
		assertEquals("Müller, Jörg", participant.getName());
		assertEquals("3d", participant.getGoLevel().getShortDisplayString());
		assertEquals("49", participant.getGoPlayer().getNationalityPersistentName());
		assertTrue(participant.isSuperBarMember() && participant.getJoker() && !participant.getPreliminaryRegistration());
		// Only the one pairing written before the -3 end marker is read.
		assertEquals(1, participant.m_turPairings.size());
		assertEquals(3, participant.m_turPairings.get(0).m_board);

		byte[] noRecord = { 0, 0 };
		// A two-byte stream that holds no record must be rejected with a MacMahonException and not
		// some other exception.
		assertThrows(MacMahonException.class, () -> new IndividualParticipant().turRead(new Tournament.ReadTurHelper(new ByteArrayInputStream(noRecord))));
	}
}
