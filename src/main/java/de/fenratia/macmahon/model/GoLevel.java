package de.fenratia.macmahon.model;

import de.fenratia.macmahon.framework.MacMahonException;
import de.fenratia.macmahon.resources.Messages;

import java.util.Objects;

/**
 * Repräsentiert eine Spielstärke oder Professional-Rang im Go.
 */
public class GoLevel
{
	public static final int WEAKEST_KYU = 35;

	public static final int STRONGEST_KYU = 1;

	public static final int WEAKEST_DAN = 1;

	public static final int STRONGEST_DAN = 8;

	public static final int WEAKEST_PRO = 1;

	public static final int STRONGEST_PRO = 10;

	/** Rating, ab dem ein Spieler als 1 Dan gilt */
	public static final int WEAKEST_ONE_DAN_RATING = 2050;

	public static final String DAN;

	public static final String KYU;

	public static final String PRO;

	private static final String ALLOWED_RANGE_MESSAGE = Messages.getString("GoLevel.MessageAllowedLevels", //$NON-NLS-1$ $NON-NLS-2$ $NON-NLS-3$ $NON-NLS-4$ $NON-NLS-5$ $NON-NLS-6$
			Integer.toString(WEAKEST_PRO), Integer.toString(STRONGEST_PRO), Integer.toString(WEAKEST_DAN), Integer.toString(STRONGEST_DAN), Integer.toString(STRONGEST_KYU), Integer.toString(WEAKEST_KYU));

	/**
	 * The three blank finals must be assigned exactly once here. ALLOWED_RANGE_MESSAGE comes
	 * before this block but uses only the integer constants.
	 */
	static
	{
		KYU = Messages.getString("GoLevel.Kyu"); //$NON-NLS-1$
		DAN = Messages.getString("GoLevel.Dan"); //$NON-NLS-1$
		PRO = Messages.getString("GoLevel.Pro"); //$NON-NLS-1$
	}

	/** Gibt ein beliebiges GoLevel zurück. Sind keine Professionals gewünscht, so wird im Bereich Amateurstärken gezogen.
	 *  @param includeProfessional erlaubt die Ausgabe auch von Professional-Graden.
	 */
	public static GoLevel getRandomGoLevel(boolean includeProfessional)
	{
		// Kyu steps from 35k to 1k (34) plus the eight dan ranks, so amateurScore is 42.
		int amateurScore = (WEAKEST_KYU-STRONGEST_KYU) + STRONGEST_DAN;            // = 42
		// With professionals the range grows by the ten pro ranks to 52.
		int totalScore = amateurScore + (includeProfessional ? STRONGEST_PRO : 0);

		// Math.round can return totalScore itself, so rank runs from 1 to totalScore + 1: 1..43
		// for amateurs, 1..53 with professionals.
		int rank = (int)Math.round(Math.random() * totalScore) + 1;
		boolean dan = false;
		boolean professional = false;

		// index auf Ergebnisbereiche
		if (rank <= WEAKEST_KYU)
		{
			// kyu
		}
		else
		{
			// From here on rank counts within dan: 36 becomes 1d and 43 becomes 8d.
			rank -= WEAKEST_KYU;

			if (rank <= STRONGEST_DAN)
			{
				dan = true;
			}
			else
			{
				// A remaining rank 1..10 is 1p..10p; professionals also carry dan = true, because
				// initialize rejects professional kyu.
				rank -= STRONGEST_DAN;
				dan = true;
				professional = true;
			}
		}

		GoLevel newGoLevel = null;
		try
		{
			newGoLevel = new GoLevel(rank, dan, professional);
		}
		catch (MacMahonException exception)
		{
			// A rejected rank is only printed, and the method then returns null.
			System.out.println(">> illegal GoLevel\n" + exception.getClientDisplayMessage()); //$NON-NLS-1$
		}

		return newGoLevel;
	}

	private int m_rank;
	private boolean m_dan;
	private boolean m_professional;

	/**
	 * Konstruktor
	 *
	 * @param rankAsString
	 * @throws MacMahonException
	 */
	public GoLevel(String rankAsString) throws MacMahonException
	{
		// Parses forms such as "3d", "12 k", "-2" (a leading minus means dan) or "1p". Whitespace
		// is ignored everywhere, and digits after the first letter are not read. An empty string
		// yields rank 0 kyu, which initialize rejects.
		boolean ende = false;
		int rank = 0;
		boolean dan = false;
		boolean professional = false;
		boolean number = false;
		boolean numberFinished = false;

		for (int i = 0; !ende && i != rankAsString.length(); i++)
		{
			if (Character.isWhitespace(rankAsString.charAt(i)))
			{
			}
			else
			{
				// A minus only counts before the first digit; later it ends the number like any
				// other letter.
				if (!number && (rankAsString.charAt(i) == '-'))
				{
					dan = true;
				}
				else if (!numberFinished && Character.isDigit(rankAsString.charAt(i)))
				{
					rank = rank * 10 + rankAsString.charAt(i) - '0';
					number = true;
				}
				else
				{
					// Both the fixed letter and the first letter of the localized text are
					// accepted, so short strings written in any language can be read back.
					if ((Character.toUpperCase(rankAsString.charAt(i)) == 'D') ||
					    (Character.toUpperCase(rankAsString.charAt(i)) == Messages.getString("GoLevel.ParseLevelDan").charAt(0))) //$NON-NLS-1$
					{
						dan = true;
					}
					else if ((Character.toUpperCase(rankAsString.charAt(i)) == 'P') ||
				    		 (Character.toUpperCase(rankAsString.charAt(i)) == Messages.getString("GoLevel.ParseLevelPro").charAt(0))) //$NON-NLS-1$
					{
						professional = true;
						dan = true;     // wegen Parameterlogik
						ende = true;    // nach der Professional-Kennung wird nichts mehr ausgewertet
					}
					// Any letter, known or not, ends the number, so in "3k5" the 5 is ignored.
					numberFinished = true;
				}
			}
		}

		// Neuaufbau des Levels aus zerlegtem String
		initialize(rank, dan, professional);
	}

	/**
	 * Konstruktor, wobei das Rating auf einen Rang abgebildet wird
	 *
	 * @param rating                    bestehendes Rating
	 * @param weakestOneDanRating       gibt dasjenige Rating an, das gerade als 1d dient (Grenze Kyu zu Dan)
	 */
	public GoLevel(int rating, int weakestOneDanRating)
	{
		// This constructor does not go through initialize and therefore throws no
		// MacMahonException.
		assert(rating >= 0);

		// The boundary rating itself is 1d. With 2050, 2050..2149 gives 1d, 2150 gives 2d and 2750
		// and above gives 8d.
		if (rating >= weakestOneDanRating)
		{
			// Dan-Spieler
			rating -= weakestOneDanRating;
			m_rank = (rating / 100) + 1;    // nur ganze Dan-Ränge, also keine Nachkommastellen verwenden
			if (m_rank > STRONGEST_DAN)
			{
				// höchstens 8 Dan
				m_rank = STRONGEST_DAN;
			}
			m_dan = true;
			m_professional = false;
		}
		else
		{
			// Kyu-Spieler
			rating = weakestOneDanRating - 1 - rating;    // (WeakestOneDanRating - 1) ist 1k
			m_rank = (rating / 100) + 1;    // nur ganze Rang-Zahlen, also keine Nachkommastellen verwenden
			m_dan = false;
			m_professional = false;
		}
	}

	/**
	 * This constructor is made for external use.
	 * An exception is thrown for wrong data.
	 *
	 * @param rank
	 * @param dan
	 * @param professional
	 * @throws MacMahonException
	 */
	public GoLevel(int rank, boolean dan, boolean professional) throws MacMahonException
	{
		initialize(rank, dan, professional);
	}

	public GoLevel(GoLevel original)
	{
		m_professional = original.m_professional;
		m_dan = original.m_dan;
		m_rank = original.m_rank;
	}

	/**
	 * A single ascending scale: 35k = 0, 1k = 34, 1d = 35, 8d = 42, 1p = 43, 10p = 52.
	 */
	public int getAbsoluteScore()
	{
		if (m_professional)
		{
			return ((STRONGEST_DAN + (WEAKEST_KYU - 1)) + m_rank);     // Pros werden über den Kyu- und Dan-Graden angebaut
		}
		else if (m_dan)
		{
			return ((WEAKEST_KYU - 1) + m_rank);
		}
		else
		{
			return (WEAKEST_KYU - m_rank);                 // 1kyu ist Score 34
		}
	}

	/**
	 * Gibt den anzuzeigenden GoLevel-String zurück.
	 *
	 * @return                  in Displaystring umgewandelter GoLevel (wobei bei Professionals der Dan-Fall übersprungen wird)
	 * @see GoLevel#getShortDisplayString()
	 * @see GoLevel#getWalllistDisplayString()
	 * @see GoLevel#getRank()
	 */
	public String getDisplayString()
	{
		return Integer.toString(m_rank) + " " + (m_dan ? DAN : KYU) + (m_professional ? " (" + PRO + ")" : ""); //$NON-NLS-1$ $NON-NLS-2$ $NON-NLS-3$
	}

	public int getRank()
	{
		return m_rank;
	}

	/**
	 * Gibt den Schnelldarstellungs-String zurück.
	 *
	 * @return                  in lower case umgewandelter GoLevel
	 * @see GoLevel#getDisplayString()
	 * @see GoLevel#getRank()
	 */
	public String getShortDisplayString()
	{
		// nicht lokalisiert, damit der String unabhängig von der Sprache wieder eingelesen werden kann
		return Integer.toString(m_rank) + (m_professional ? "p" : (m_dan ? "d" : "k")); //$NON-NLS-1$ $NON-NLS-2$ $NON-NLS-3$ $NON-NLS-4$
	}

	/**
	 * Wandelt den GoLevel in einen String für die Wallliste um.
	 *
	 * @return                  in Walllistendarstellungs-String umgewandelter GoLevel
	 * @see GoLevel#getDisplayString()
	 * @see GoLevel#getRank()
	 */
	public String getWalllistDisplayString()
	{
		return Integer.toString(m_rank) + (m_professional ? " " + PRO : " " + (m_dan ? DAN : KYU)); //$NON-NLS-1$ $NON-NLS-2$ $NON-NLS-3$ $NON-NLS-4$ $NON-NLS-5$
	}

	/**
	 * Two levels are equal when compareTo returns 0, meaning the same class (kyu, dan or pro) and
	 * the same rank.
	 */
	@Override
	public boolean equals(Object other)
	{
		if (other instanceof GoLevel)
		{
			if (compareTo((GoLevel)other) == 0)
			{
				return true;
			}
			else
			{
				return false;
			}
		}
		else
		{
			return super.equals(other);
		}
    }

	/**
	 * Equal levels, having the same class and rank, give the same hash code.
	 */
	@Override
	public int hashCode()
	{
		return Objects.hash(m_rank, m_dan, m_professional);
	}

	/**
	 * Vergleicht den GoLevel mit einem anderen Level. Rückgabe negativer Werte, wenn der Level kleiner ist,
	 * positive Werte wenn größer und Null wenn identisch.
	 *
	 * @param other
	 * @return                  int, das den Vergleich ausdrückt
	 */
	public int compareTo(GoLevel other)
	{
		// Professional is checked first, because professionals also report isDan() as true.
		if ((!isProfessional()) && (other.isProfessional()))
		{
			return (-1);
		}
		else if ((isProfessional()) && (!other.isProfessional()))
		{
			return (1);
		}
		else if ((!isDan()) && (other.isDan()))
		{
			return (-1);
		}
		else if ((isDan()) && (!other.isDan()))
		{
			return (1);
		}
		else if (isDan())   // beide in derselben Dan- bzw. Professional-Klasse, größerer Rang ist stärker
		{
			if (getRank() < other.getRank())
			{
				return (-1);
			}
			else if (getRank() > other.getRank())
			{
				return (1);
			}
			else
			{
				return (0);
			}
		}
		else   // beide kyu, kleinerer Rang ist stärker
		{
			if (getRank() > other.getRank())
			{
				return (-1);
			}
			else if (getRank() < other.getRank())
			{
				return (1);
			}
			else
			{
				return (0);
			}
		}
	}

	/**
     * Berechnet die Differenz in Rängen zwischen diesem GoLevel und dem
     * anderen GoLevel, wobei die Ränge als aufeinanderfolgende Einheiten
     * gezählt werden. Ist die Stärke gleich, so wird 0 zurückgegeben.
     *
     * @param other ist der andere GoLevel, gegen den die Differenz bestimmt wird.
     * @return                  the difference in ranks
     * @see GoLevel#compareTo(GoLevel)
	 */
	public int getScoreDifferenceTo(GoLevel other)
	{
		int result = compareTo(other);

		if (result == 0)
		{
			return 0;
		}
		// The result is never negative; the calculation always runs from the weaker level upward.
		if (result > 0)   // symmetrisch: Berechnung immer aus Sicht des schwächeren GoLevels
		{
			return other.getScoreDifferenceTo(this);
		}

		int difference = 0;

		if (isProfessional())   // beide Professional
		{
			difference = other.getRank() - getRank();
		}
		else if (isDan())
		{
			if (other.isProfessional())
			{
				// Example: 8d to 1p gives 0 + 1 = 1.
				difference = ((STRONGEST_DAN - getRank()) + other.getRank());
			}
			else   // beide dan
			{
				difference = other.getRank() - getRank();   // kann hier nie kleiner als 0 werden
			}
		}
		else   // dieser GoLevel ist kyu
		{
			if (other.isProfessional())
			{
				// Example: 2k to 1p is 1 step to 1k, 8 dan steps and 1 step to 1p, giving 10.
				difference = ((getRank()-1) + (((STRONGEST_DAN - WEAKEST_DAN) + 1) + other.getRank()));    // Kyu bis 1k, alle Dan-Grade, dann Professional
			}
			else if (other.isDan())
			{
				// Example: 3k to 2d is 2 steps to 1k plus 2 steps to 2d, giving 4.
				difference = ((getRank()-1) + other.getRank());
			}
			else
			{
				difference = (getRank() - other.getRank());
			}
		}

		return (difference);
	}

	/**
	 * Verringert diesen GoLevel um eine Stufe. 1p wird zu 8d, 1d wird zu 1k.
	 * An der schwächsten Stufe bleibt der Rang unverändert.
	 */
	public void decreaseOneLevel()
	{
		// 1p drops to STRONGEST_DAN (8d), mirroring increaseOneLevel.
		if (m_professional && (m_rank == WEAKEST_PRO))    // m_professional kann nur true sein wenn m_dan es auch ist
		{
			m_professional = false;
			m_dan = true;
			m_rank = STRONGEST_DAN;
		}
		else if (m_professional)
		{
			m_rank--;
		}
		else if (m_dan && (m_rank == WEAKEST_DAN))
		{
			// 1d drops to 1k; the rank number stays 1 and only the class changes.
			m_dan = false;
			m_rank = STRONGEST_KYU;
		}
		else if (m_dan)
		{
			m_rank--;
		}
		else if (m_rank == WEAKEST_KYU)
		{
			// schwächster kyu, keine Änderung
		}
		else
		{
			m_rank++;
		}
	}

	/**
	 * Erhöht diesen GoLevel um eine Stufe. 1k wird zu 1d, 8d wird zu 1p.
	 * An der obersten Grenze wird der Rang nicht mehr erhöht.
	 *
	 * @return                  false, wenn der GoLevel bereits an der obersten Grenze war
	 */
	public boolean increaseOneLevel()
	{
		boolean changed = true;

		// Only 10p is a ceiling; every other level changes and the method returns true.
		if (m_professional && (m_rank == STRONGEST_PRO))
		{
			changed = false;
		}
		else if (m_professional)
		{
			m_rank++;
		}
		else if (m_dan && (m_rank == STRONGEST_DAN))
		{
			m_professional = true;
			m_rank = WEAKEST_PRO;
		}
		else if (m_dan)
		{
			m_rank++;
		}
		else if (m_rank == STRONGEST_KYU)           // 1k wird zu 1d
		{
			m_dan = true;
			m_rank = WEAKEST_DAN;
			// m_professional bleibt wie es ist
		}
		else
		{
			m_rank--;
		}

		return (changed);
	}

	/**
	 * All checks happen before any field is assigned, so a rejected value leaves the object
	 * unchanged. Valid combinations are pro 1..10 with dan true, dan 1..8, and kyu 1..35.
	 * Professional without dan is always rejected.
	 */
	private void initialize(int rank, boolean dan, boolean professional) throws MacMahonException
	{
		if (dan && professional)
		{
			if ((rank < WEAKEST_PRO) || (rank > STRONGEST_PRO))
			{
				throw new MacMahonException(Messages.getString("GoLevel.MessageIllegalProfessionalLevel", Integer.toString(rank), ALLOWED_RANGE_MESSAGE)); //$NON-NLS-1$
			}
		}
		else if (!dan && professional)
		{
			throw new MacMahonException(Messages.getString("GoLevel.MessageNoProfessionalKyuLevels", ALLOWED_RANGE_MESSAGE)); //$NON-NLS-1$
		}
		else if (dan && !professional)
		{
			if ((rank < WEAKEST_DAN) || (rank > STRONGEST_DAN))
			{
				throw new MacMahonException(Messages.getString("GoLevel.MessageIllegalDanLevel", Integer.toString(rank), ALLOWED_RANGE_MESSAGE)); //$NON-NLS-1$
			}
		}
		else if (!dan && !professional)
		{
			if ((rank < STRONGEST_KYU) || (rank > WEAKEST_KYU))
			{
				throw new MacMahonException(Messages.getString("GoLevel.MessageIllegalKyuLevel", Integer.toString(rank), ALLOWED_RANGE_MESSAGE)); //$NON-NLS-1$
			}
		}

		m_rank = rank;
		m_dan = dan;
		m_professional = professional;
	}

	public boolean isDan()
	{
		return m_dan;
	}

	public boolean isProfessional()
	{
		return m_professional;
	}
}
