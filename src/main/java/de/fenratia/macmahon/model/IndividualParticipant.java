/*
 * Represents one tournament participant backed by a single GoPlayer, passing name, rating, level
 * and club strings through to that player. Setting a new level through it also rebuilds the
 * participant's scores and re-sorts the tournament's wall list. It loads from the binary tur
 * format through a helper, or from XML, where the player is a nested element after the superclass
 * data. setTournament hands the tournament down so the player can resolve its country, club and
 * nationality from stored persistent names.
 */
package de.fenratia.macmahon.model;

import de.fenratia.macmahon.framework.MacMahonException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class IndividualParticipant extends Participant
{
	public final static int XML_VERSION = 1;

	public final static String XML_TAGNAME = "IndividualParticipant";

	private GoPlayer m_goPlayer;

	/* nur für tur */
	public List<TurPairing> m_turPairings;

	public IndividualParticipant()
	{
	}

	public IndividualParticipant(Tournament tournament, GoPlayer goPlayer)
	{
		super(tournament);

		m_goPlayer = goPlayer;
	}

	@Override
	public void buildClubDisplayStringWalllist()
	{
		m_goPlayer.buildClubDisplayStringWalllist();
	}

	@Override
	public String getClubDisplayString()
	{
		return (m_goPlayer.getClubDisplayString());
	}

	@Override
	public String getClubDisplayStringWalllist()
	{
		return (m_goPlayer.getClubDisplayStringWalllist());
	}

	@Override
	public GoLevel getGoLevel()
	{
		// Null is possible after the no-argument constructor; the other delegates assume a player
		// is set.
		return (m_goPlayer == null ? null : m_goPlayer.getGoLevel());
	}

	public GoPlayer getGoPlayer()
	{
		return (m_goPlayer);
	}

	@Override
	public String getName()
	{
		return (m_goPlayer.getName());
	}

	@Override
	public String getNameExportForEGD()
	{
		return (m_goPlayer.getNameExportForEGD());
	}

	@Override
	public int getRating()
	{
		return (m_goPlayer.getRating());
	}

	public void setGoLevel(GoLevel goLevel)
	{
		m_goPlayer.setGoLevel(goLevel);

		// Both scores are rebuilt from the new level before the wall list is sorted.
		buildScore();
		buildScorex();
		m_tournament.getWalllist().doSort();
	}

	@Override
	public void setTournament(Tournament tournament)
	{
		super.setTournament(tournament);

		if (m_goPlayer != null)
		{
			// m_tournament was just set by the superclass; the player uses it to look up its
			// country, club and nationality and to rebuild its wall-list club string.
			m_goPlayer.setTournament(m_tournament);
		}
	}

	/**
	 * One pairing record from a tur file, filled in stream order from four 16-bit values.
	 */
	public static class TurPairing
	{
		public int m_opponent;
		public int m_roundFlags;
		public int m_handicapStones;
		public int m_board;
	}

	public void turRead(Tournament.ReadTurHelper helper) throws IOException, MacMahonException
	{
		int goLevelNumber;

		// Replaces any existing player.
		m_goPlayer = new GoPlayer();

		helper.readClassBegin();
		{
			if (!helper.readString().equals("TPlayer"))
			{
				throw new RuntimeException("illegal classname");
			}

			getGoPlayer().setSurname(helper.readString());

			getGoPlayer().setFirstName(helper.readString());

			// The numeric nationality is stored as decimal text and only turned into a Country
			// when setTournament runs.
			getGoPlayer().setNationalityPersistentName(Integer.toString(helper.readInt16()));

			helper.readInt16();

			int opponent = 0;
			boolean endMarkerRead = false;
			m_turPairings = new ArrayList<>();
			// At most 18 records are stored; once the -3 marker is read, the loop reads nothing
			// more.
			for (int j = 0; j <= 18-1; j++)
			{
				if (!endMarkerRead)
				{
					opponent = helper.readInt16();
					if (opponent == -3)   // Endemarke der Paarungsliste
					{
						endMarkerRead = true;
					}
				}

				if (!endMarkerRead)
				{
					TurPairing turPairing = new TurPairing();

					turPairing.m_opponent = opponent;
					turPairing.m_roundFlags = helper.readInt16();
					turPairing.m_handicapStones = helper.readInt16();
					turPairing.m_board = helper.readInt16();

					m_turPairings.add(turPairing);
				}
			}

			// It is not necessary to interpret these values but move to correct position for
			// reading of flags.
			while (opponent != -3)
			{
				// This loop runs only if 18 records came without a marker, skipping the rest so
				// the stream stands at the flags.
				opponent = helper.readInt16();
				if (opponent == -3)
				{
					break;
				}
				helper.readInt16(); // roundFlags
				helper.readInt16(); // handicapStones
				helper.readInt16(); // board
			}

			int flags = helper.readInt16();

			setSuperBarMember((flags & 8) == 8);
			setPreliminaryRegistration((flags & 0x20) == 32);
			setJoker((flags & 0x80) == 0x80);
			// Must follow setSurname and setFirstName, since it rebuilds the display name as
			// "Surname First" instead of "Surname, First".
			getGoPlayer().setAsianName((flags & 256) == 256);

			// Values above 35 or below -7 give ranks outside the GoLevel ranges, so the
			// constructor throws MacMahonException.
			goLevelNumber = helper.readInt16();
			if (goLevelNumber > 0)
			{
				// level is a kyu rank with a rank number with value expected for GoLevel()
				getGoPlayer().setGoLevel(new GoLevel(goLevelNumber, false, false));
			}
			else
			{
				// level is a dan rank with the rank number value subtracted from integer 1,
				// so that 1 dan is represented by the number 0, 3 dan by the number -2
				// and so forth.
				getGoPlayer().setGoLevel(new GoLevel(1 + goLevelNumber * -1, true, false));
			}

			helper.readInt16();
		}
		helper.readClassEnd();
	}

	@Override
	public void xmlRead(Element pe) throws MacMahonException
	{
		super.xmlRead(pe);

		m_goPlayer = (GoPlayer)xmlReadSinglePersistentObject(pe, GoPlayer.XML_TAGNAME, GoPlayer.class);
	}

	@Override
	public String xmlTagName()
	{
		return XML_TAGNAME;
	}

	@Override
	protected int xmlTypeVersion()
	{
		return (XML_VERSION);
	}

	@Override
	protected void xmlWrite(Element ipe, Document document)
	{
		super.xmlWrite(ipe, document);

		// Mirrors xmlRead, which expects the player as a nested GoPlayer element.
		ipe.appendChild(m_goPlayer.xmlWrite(document));
	}
}
