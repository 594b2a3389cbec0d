/*
 * Adds, deletes and imports participants through Tournament and checks their ids, the walllist
 * order and places, who is free to pair, and the club display strings. add fills an
 * IndividualParticipant the way the dialog does and adds it to the tournament. JUnit creates a new
 * test instance for each test method, so every test gets a fresh m_tournament and ids start at 1.
 */
package de.fenratia.macmahon.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.fenratia.macmahon.framework.MacMahonException;

import java.io.BufferedReader;
import java.io.StringReader;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The participant actions of the Participants menu and the walllist, through the model calls the
 * application makes.
 */
class ParticipantsTest
{
	private final Tournament m_tournament = new Tournament();

	/** A participant as the participant dialog fills it, added as on OK. */
	private IndividualParticipant add(String surname, String level, boolean preliminary) throws MacMahonException
	{
		IndividualParticipant participant = new IndividualParticipant(m_tournament, new GoPlayer(m_tournament));
		participant.getGoPlayer().setSurname(surname);
		participant.setGoLevel(new GoLevel(level));
		participant.setPreliminaryRegistration(preliminary);
		m_tournament.addParticipant(participant);
		return participant;
	}

	@Test
	void addedParticipantsGetNewIdsAndAreInTheWalllistByLevel() throws MacMahonException
	{
		IndividualParticipant weak = add("Weak", "10k", false);
		IndividualParticipant strong = add("Strong", "2d", false);

		assertEquals(List.of(1, 2), List.of(weak.getId(), strong.getId()));
		// The walllist sorts by level, so strong (2d) comes first with place 1 even though it was
		// added second.
		assertEquals(List.of(strong, weak), m_tournament.getWalllist().getWalllist());
		assertEquals(1, strong.getPlace());
	}

	@Test
	void deletedParticipantLeavesWalllistAndIdsStayUnique() throws MacMahonException
	{
		IndividualParticipant first = add("First", "5k", false);
		add("Second", "5k", false);

		m_tournament.removeParticipant(first);

		assertFalse(m_tournament.getWalllist().getWalllist().contains(first));
		// Ids are not reused: with id 2 still present after id 1 is deleted, the next participant
		// gets 3, not 1 and not the new count 2.
		assertEquals(3, add("Third", "5k", false).getId());
	}

	@Test
	void deletingPreliminaryRegisteredKeepsTheOthers() throws MacMahonException
	{
		IndividualParticipant registered = add("Registered", "5k", false);
		add("Preliminary", "3k", true);
		// The preliminary registered participant is not free to be paired in round 1.
		assertEquals(List.of(registered), m_tournament.getFreeParticipantsInRound(1));

		// A copy is iterated, so removing participants from the tournament cannot disturb the
		// loop.
		for (Participant participant : List.copyOf(m_tournament.getParticipants()))
		{
			if (participant.getPreliminaryRegistration())
			{
				m_tournament.removeParticipant(participant);
			}
		}

		assertEquals(List.of(registered), m_tournament.getWalllist().getWalllist());
	}

	@Test
	void importReadsEgdPlayerLinesAndStopsAtABadLevel()
	{
		// The lines are a comment, a blank line, a line with a leading place, underscores for
		// spaces and round results, a line with no place and a lower-case country, a line whose
		// level cannot be read, and a line after it that is never reached.
		String text = "; name level country club\n"
				+ "\n"
				+ "1 van_der_Berg Anna_Lena 2d DE B 3+/w 2-/b\n"
				+ "Rossi Marco 12k it Milano\n"
				+ "Nobody Known fivek DE\n"
				+ "After Bad 1k\n";

		MacMahonException exception = assertThrows(MacMahonException.class,
				() -> m_tournament.importParticipants(new BufferedReader(new StringReader(text))));

		// Line numbers count from 1 and include the comment and blank lines. The message argument
		// shows the actual text if the check fails.
		assertTrue(exception.getInternalMessage().startsWith("Line 5 "), exception.getInternalMessage());
		List<Participant> walllist = m_tournament.getWalllist().getWalllist();
		// Participants read before the bad line stay in the walllist. Underscores become spaces,
		// and the club shows as country, dash and the first four letters of the club name; the EGD
		// club name B resolves to a club shown as Berl.
		assertEquals(List.of("van der Berg, Anna Lena 2d de-Berl", "Rossi, Marco 12k it-Mila"),
				walllist.stream().map(p -> p.getName() + " " + p.getGoLevel().getShortDisplayString() + " "
						+ p.getClubDisplayStringWalllist()).toList());
		// Imported players count as registered, not preliminary.
		assertFalse(walllist.get(0).getPreliminaryRegistration());
	}

	@Test
	void renamedClubShowsInTheWalllist() throws MacMahonException
	{
		Country germany = m_tournament.findCountry("de");
		Club club = germany.findClubByEgdName("B");
		IndividualParticipant participant = add("Member", "5k", false);
		participant.getGoPlayer().setCountry(germany);
		participant.getGoPlayer().setClub(club);

		club.setName("Spreeathen");
		// The rename is reported the way the application reports it, and the walllist string then
		// shows the first four letters of the new name, Spre.
		m_tournament.clubNameChanged(club);

		assertEquals("de-Spre", participant.getClubDisplayStringWalllist());
	}
}
