package de.fenratia.macmahon.model;

import de.fenratia.macmahon.framework.MacMahonException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/** Spieler-Klasse, die für die Durchführung des Turniers benötigte Informationen enthält.
 */
public class GoPlayer extends Person
{
	public final static int XML_VERSION = 1;

	public final static String XML_TAGNAME = "GoPlayer";

	private Tournament m_tournament;
	private GoLevel m_goLevel;
	private int m_rating = 0;
	private int m_egdPin = 0;
	private Country m_country;                      // Referenz kommt aus Tournament, muss daher rekonstruiert werden
	private String m_countryPersistentName;
	private Club m_club;                            // Referenz kommt aus Tournament, muss daher rekonstruiert werden
	private String m_clubPersistentName;
	private Country m_nationality;                  // Referenz kommt aus Tournament, muss daher rekonstruiert werden
	private String m_nationalityPersistentName;
	private String m_clubDisplayStringWalllist;

	public GoPlayer()
	{
		super();
	}

	public GoPlayer(Tournament tournament)
	{
		super();

		m_tournament = tournament;
	}

	/**
	 * Result by walllist flags: country code alone, club alone, "code-club", or null. The club
	 * part uses the EGD name or the full name and can be cut to its first 4 characters. Without a
	 * country the result is always null, even when a club is set. If a country is set,
	 * m_tournament must be non-null.
	 */
	public void buildClubDisplayStringWalllist()
	{
		if (m_country == null)
		{
			m_clubDisplayStringWalllist = null;
		}
		else if ((m_tournament.getWalllist().getShowClub()) && (m_club != null))
		{
			if (m_tournament.getWalllist().getShowCountry())
			{
				m_clubDisplayStringWalllist = m_country.getInternetCode();
			}
			else
			{
				m_clubDisplayStringWalllist = null;
			}

			String club;

			if (m_tournament.getWalllist().getShowClubEgdName())
			{
				club = m_club.getEgdName();
			}
			else
			{
				club = m_club.getName();
			}

			if (m_tournament.getWalllist().getShowClubAbbreviateName())
			{
				if (club != null && club.length() > 4)
				{
					club = club.substring(0, 4);
				}
			}

			if (club != null)
			{
				if (m_clubDisplayStringWalllist == null)
				{
					m_clubDisplayStringWalllist = club;
				}
				else
				{
					m_clubDisplayStringWalllist = m_clubDisplayStringWalllist + "-" + club;
				}
			}
		}
		else if (m_tournament.getWalllist().getShowCountry())
		{
			m_clubDisplayStringWalllist = m_country.getInternetCode();
		}
		else
		{
			m_clubDisplayStringWalllist = null;
		}
	}

	public Club getClub()
	{
		return (m_club);
	}

	/**
	 * Returns an empty string, not null, when no country is set. Otherwise it gives "code - name
	 * (egdName)", without " (egdName)" when the club has none, or just the code without a club.
	 */
	public String getClubDisplayString()
	{
		StringBuilder clubDisplayBuilder;

		if (m_country == null)
		{
			return "";
		}
		else
		{
			clubDisplayBuilder = new StringBuilder(32);

			clubDisplayBuilder.append(m_country.getInternetCode());
			if (m_club != null)
			{
				clubDisplayBuilder.append(" - ");
				clubDisplayBuilder.append(m_club.getName());
				if (m_club.getEgdName() != null)
				{
					clubDisplayBuilder.append(" (");
					clubDisplayBuilder.append(m_club.getEgdName());
					clubDisplayBuilder.append(")");
				}
			}

			return (clubDisplayBuilder.toString());
		}
	}

	public String getClubDisplayStringWalllist()
	{
		return (m_clubDisplayStringWalllist);
	}

	public Country getCountry()
	{
		return (m_country);
	}

	public int getEgdPin()
	{
		return (m_egdPin);
	}

	public String getEgdPinDisplayString()
	{
		// 0 stands for "no EGD pin", so null is returned instead of "0".
		if (m_egdPin == 0)
		{
			return null;
		}
		else
		{
			return Integer.toString(m_egdPin);
		}
	}

	public GoLevel getGoLevel()
	{
		return (m_goLevel);
	}

	public Country getNationality()
	{
		return m_nationality;
	}

	public String getNationalityPersistentName()
	{
		return m_nationalityPersistentName;
	}

	public int getRating()
	{
		return (m_rating);
	}

	/**
	 * The cached walllist string depends on club and country, so both setters rebuild it.
	 */
	public void setClub(Club club)
	{
		m_club = club;
		buildClubDisplayStringWalllist();
	}

	public void setClubPersistentName(String clubPersistentName)
	{
		m_clubPersistentName = clubPersistentName;
	}

	public void setCountry(Country country)
	{
		m_country = country;
		buildClubDisplayStringWalllist();
	}

	public void setCountryPersistentName(String countryPersistentName)
	{
		m_countryPersistentName = countryPersistentName;
	}

	public void setEgdPin(int egdPin)
	{
		m_egdPin = egdPin;
	}

	public void setGoLevel(GoLevel goLevel)
	{
		m_goLevel = goLevel;
	}

	public void setNationality(Country nationality)
	{
		m_nationality = nationality;
	}

	public void setNationalityPersistentName(String nationalityPersistentName)
	{
		m_nationalityPersistentName = nationalityPersistentName;
	}

	public void setRating(int rating)
	{
		// Negative ratings are stored as 0.
		if (rating < 0)
		{
			rating = 0;
		}

		m_rating = rating;
	}

	/**
	 * After loading, only persistent names are set. This turns them into references from the new
	 * tournament. A club is looked up only inside a country that was found.
	 */
	public void setTournament(Tournament tournament)
	{
		m_tournament = tournament;

		// m_goLevel muss nicht zurückgesetzt werden, da unabhängig vom Turnier
		if (m_countryPersistentName != null)
		{
			m_country = m_tournament.findCountry(m_countryPersistentName);
			if (m_country != null && m_clubPersistentName != null)
			{
				m_club = m_country.findClub(m_clubPersistentName);
			}
		}
		// Runs after country and club are resolved, so the cached string reflects the new
		// references.
		buildClubDisplayStringWalllist();
		if (m_nationalityPersistentName != null)
		{
			m_nationality = m_tournament.findCountry(m_nationalityPersistentName);
		}
	}

	/** Liest die Daten des von Xml geerbten Elements ein.
	 *
	 * @param gpe Elementknoten für dieses Objekt
	 * @throws MacMahonException bei Datenfehlern
	 * @see XmlPersistentObject#xmlRead(Element)
	 */
	@Override
	public void xmlRead(Element gpe) throws MacMahonException
	{
		super.xmlRead(gpe);

		// The level is stored in the short "5k"/"3d"/"1p" form written by xmlWrite.
		m_goLevel = new GoLevel(xmlReadTextElement(gpe, "GoLevel"));

		m_rating = xmlReadIntegerElement(gpe, "Rating");
		m_egdPin = xmlReadIntegerElement(gpe, "EgdPin");

		// Referenzknoten sind zunächst die String-Repräsentation, die ersetzt wird
		m_countryPersistentName = xmlReadTextElement(gpe, "Country");
		if (m_countryPersistentName != null)
		{
			// später führt Country zu Club
			m_clubPersistentName = xmlReadTextElement(gpe, "Club");
		}
		m_nationalityPersistentName = xmlReadTextElement(gpe, "Nationality");
	}

	/** Gibt den XML-Tag zurück, der für dieses Objekt in den Daten erwartet wird.
	 *
	 * @return Tag als String
	 * @see XmlPersistentObject#xmlTagName()
	 */
	@Override
	public String xmlTagName()
	{
		return (XML_TAGNAME);
	}

	/** Gibt die Versionsnummer von GoPlayer zurück.
	 *
	 * @return Versionsnummer als int
	 * @see XmlPersistentObject#xmlTypeVersion()
	 */
	@Override
	protected int xmlTypeVersion()
	{
		return (XML_VERSION);
	}

	/** Schreibt GoPlayer in den Xml-Knoten ein.
	 *
	 * @param gpe der zu füllende Xml-Elementknoten
	 * @param document das Xml Document
	 * @see XmlPersistentObject#xmlWrite(Element, Document)
	 */
	@Override
	protected void xmlWrite(Element gpe, Document document)
	{
		super.xmlWrite(gpe, document);

		// m_goLevel must be set before writing.
		gpe.appendChild(xmlCreateTextElement(document, "GoLevel", m_goLevel.getShortDisplayString()));

		gpe.appendChild(xmlCreateIntegerElement(document, "Rating", m_rating));
		gpe.appendChild(xmlCreateIntegerElement(document, "EgdPin", m_egdPin));

		if (getCountry() != null)
		{
			// The country is stored as its internet code and the club by name. The club is written
			// only under a country, and xmlRead reads it only then.
			gpe.appendChild(xmlCreateTextElement(document, "Country", getCountry().getInternetCode()));
			if (getClub() != null)
			{
				gpe.appendChild(xmlCreateTextElement(document, "Club", getClub().getName()));
			}
		}

		if (getNationality() != null)
		{
			gpe.appendChild(xmlCreateTextElement(document, "Nationality", getNationality().getInternetCode()));
		}
	}
}
