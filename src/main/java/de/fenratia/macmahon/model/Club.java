/*
 * Models a club with a full name, an optional EGD abbreviation of at most four characters and a
 * country, and persists the name and abbreviation as XML child elements through
 * XmlPersistentObject. The setters trim and validate input, while the constructor and xmlRead
 * store values as given. toString builds the display text "name (abbreviation)", and compareTo
 * sorts clubs by that text with a locale-aware collator. DEFAULT_CLUB_DATA is a static table of
 * three-string rows: language code, place name and abbreviation.
 */
package de.fenratia.macmahon.model;

import de.fenratia.macmahon.framework.MacMahonException;
import de.fenratia.macmahon.framework.XmlPersistentObject;
import de.fenratia.macmahon.resources.Messages;

import java.text.Collator;
import java.util.Locale;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Implementation of a club, who is player member
 */
public class Club extends XmlPersistentObject implements Comparable<Club>
{
	/*------------------------------------------------------------------------------------------------
	 * Constants
	 */
	public static final String[][] DEFAULT_CLUB_DATA = {
		{ "de", "Augsburg", "A" }, { "de", "Aschaffenburg", "AB" }, { "de", "Aachen", "AC" }, { "de", "Altenkirchen (Westerwald)", "AK" }, { "de", "Berlin", "B" }, { "de", "Böblingen", "BB" }, { "de", "Bielefeld", "BI" }, { "de", "Bergheim/Rhein-Erft-Kreis", "BM" }, { "de", "Bonn", "BN" }, { "de", "Bochum", "BO" }, { "de", "Borken", "BOR" }, { "de", "Bottrop", "Bot" }, { "de", "Braunschweig", "BS" }, { "de", "Bayreuth", "BT" }, { "de", "Bautzen", "BZ" }, { "de", "Chemnitz", "C" }, { "de", "Castrop-Rauxel", "CAS" }, { "de", "Cottbus", "CB" }, { "de", "Clausthal-Zellerfeld", "CLZ" }, { "de", "Coburg", "CO" }, { "de", "Düsseldorf", "D" }, { "de", "Darmstadt", "DA" }, { "de", "Bad Doberan", "DBR" }, { "de", "Dresden", "DD" }, { "de", "Dingolfing-Landau", "DGF" }, { "de", "Diepholz", "DH" }, { "de", "Döbeln (Landkreis)", "DL" }, { "de", "Düren", "DN" }, { "de", "Dortmund", "DO" }, { "de", "Donau-Ries", "DON" }, { "de", "Detmold", "DT" }, { "de", "Duisburg", "DU" }, { "de", "Dippoldiswalde/Weißeritzkreis", "DW" }, { "de", "Essen", "E" }, { "de", "Eisenach", "EA" }, { "de", "Ebersberg", "EBE" }, { "de", "Erding", "ED" }, { "de", "Eisenhüttenstadt", "EH" }, { "de", "Emden", "EMD" }, { "de", "Erlangen", "ER" }, { "de", "Euskirchen", "EU" }, { "de", "Frankfurt", "F" }, { "de", "Friedberg/Wetteraukreis", "FB" }, { "de", "Fulda", "FD" }, { "de", "Freudenstadt", "FDS" }, { "de", "Frankfurt (Oder)", "FF" }, { "de", "Fürstenfeldbruck", "FFB" }, { "de", "Flensburg", "FL" }, { "de", "Friedrichshafen/Bodenseekreis", "FN" }, { "de", "Forchheim", "FO" }, { "de", "Freiburg/Breisgau-Hochschwarzwald", "FR" }, { "de", "Schwäbisch Gmünd", "GD" }, { "de", "Gelsenkirchen", "GE" }, { "de", "Gifhorn", "GF" }, { "de", "Gießen", "GI" }, { "de", "Bergisch Gladbach/Rheinisch-Bergischer Kreis", "GL" }, { "de", "Gummersbach/Oberbergischer Kreis", "GM" }, { "de", "Göttingen", "GOE" }, { "de", "Göppingen", "GP" }, { "de", "Greiz", "GRZ" }, { "de", "Gütersloh", "GT" }, { "de", "Hannover", "H" }, { "de", "Hagen (Westfalen)", "HA" }, { "de", "Bremen/Bremerhaven", "HB" }, { "de", "Heidelberg/Rhein-Neckar-Kreis", "HD" }, { "de", "Helmstedt", "HE" }, { "de", "Herford", "HF" }, { "de", "Greifswald", "HGW" }, { "de", "Hamburg", "HH" }, { "de", "Hildesheim", "HI" }, { "de", "Lübeck", "HL" }, { "de", "Hameln-Pyrmont", "HM" }, { "de", "Heilbronn (Neckar)", "HN" }, { "de", "Rostock", "HRO" }, { "de", "Meschede/Hochsauerlandkreis", "HSK" }, { "de", "Stralsund", "HST" }, { "de", "Hanau", "HU" }, { "de", "Rathenow/Havelland", "HVL" }, { "de", "Höxter", "HX" }, { "de", "Ilmenau", "IL" }, { "de", "Itzehoe", "IZ" }, { "de", "Jena", "J" }, { "de", "Köln", "K" }, { "de", "Karlsruhe", "KA" }, { "de", "Korbach/Waldeck-Frankenberg", "KB" }, { "de", "Kaufbeuren", "KF" }, { "de", "Bad Kreuznach", "KH" }, { "de", "Kiel", "KI" }, { "de", "Kaiserslautern", "KL" }, { "de", "Kamenz", "KM" }, { "de", "Konstanz", "KN" }, { "de", "Koblenz", "KO" }, { "de", "Krefeld", "KR" }, { "de", "Kassel", "KS" }, { "de", "Leipzig", "L" }, { "de", "Landshut", "LA" }, { "de", "Ludwigsburg", "LB" }, { "de", "Landau", "LD" }, { "de", "Landkreis Dahme-Spreewald", "LDS" }, { "de", "Leer", "LER" }, { "de", "Leverkusen", "LEV" }, { "de", "Lüneburg", "LG" }, { "de", "Lippe/Detmold", "LIP" }, { "de", "Löbau", "LOEB" }, { "de", "Landkreis Oder-Spree", "LOS" }, { "de", "Ludwigshafen (Rhein)", "LU" }, { "de", "München", "M" }, { "de", "Mannheim", "MA" }, { "de", "Magdeburg", "MD" }, { "de", "Mettmann", "ME" }, { "de", "Mönchengladbach", "MG" }, { "de", "Marburg (Lahn)", "MR" }, { "de", "Münster", "MS" }, { "de", "Landkreis Mansfeld-Südharz", "MSH" }, { "de", "Mittweida", "MW" }, { "de", "Mainz", "MZ" }, { "de", "Nürnberg", "N" }, { "de", "Neubrandenburg", "NB" }, { "de", "Nienburg", "NI" }, { "de", "Neunkirchen (Saarland)", "NK" }, { "de", "Nürtingen", "NT" }, { "de", "Oberhausen", "OB" }, { "de", "Olpe", "OE" }, { "de", "Offenbach", "OF" }, { "de", "Oldenburg", "OL" }, { "de", "Osnabrück", "OS" }, { "de", "Potsdam", "P" }, { "de", "Passau", "PA" }, { "de", "Paderborn", "PB" }, { "de", "Peine", "PE" }, { "de", "Pforzheim", "PF" }, { "de", "Pinneberg", "PI" }, { "de", "Rendsburg-Eckernförde", "RD" }, { "de", "Recklinghausen", "RE" }, { "de", "Roth (Rednitz)", "RH" }, { "de", "Rosenheim", "RO" }, { "de", "Reutlingen", "RT" }, { "de", "Stuttgart", "S" }, { "de", "Saarbrücken", "SB" }, { "de", "Schleiz", "SCZ" }, { "de", "Schwedt (Oder)", "SDT" }, { "de", "Bad Segeberg", "SE" }, { "de", "Soltau-Fallingbostel", "SFA" }, { "de", "Solingen", "SG" }, { "de", "Schaumburg/Stadthagen", "SHG" }, { "de", "Siegen", "SI" }, { "de", "Schleswig", "SL" }, { "de", "Saalfeld", "SLF" }, { "de", "Saarlouis", "SLS" }, { "de", "Schwerin", "SN" }, { "de", "Spree-Neiße", "SPN" }, { "de", "Steinfurt", "ST" }, { "de", "Stade", "STD" }, { "de", "Siegburg", "SU" }, { "de", "Schweinfurt", "SW" }, { "de", "Syke", "SY" }, { "de", "Salzgitter", "SZ" }, { "de", "Teltow-Fläming", "TF" }, { "de", "Torgau", "TG" }, { "de", "Trier", "TR" }, { "de", "Uelzen", "UE" }, { "de", "Ulm", "UL" }, { "de", "Unna", "UN" }, { "de", "Wuppertal", "W" }, { "de", "Wanne-Eickel", "WAN" }, { "de", "Weimar", "WE" }, { "de", "Wolfenbüttel", "WF" }, { "de", "Wilhelmshaven", "WHV" }, { "de", "Witten (Ruhr)", "WI" }, { "de", "Winsen (Luhe)", "WL" }, { "de", "Worms", "WO" }, { "de", "Wolfsburg", "WOB" }, { "de", "Zittau", "ZI" },	
		{ "es", "Agoca", "Agoc" }, { "es", "Alicante", "Ala" }, { "es", "Alicante", "Ali" }, { "es", "AmaGo", "AMaG" }, { "es", "Barcelona", "Bar" }, { "es", "Barcelona", "Barc" }, { "es", "Bilbao", "Bil" }, { "es", "Bilbao", "Bilb" }, { "es", "Cadiz", "Cad" }, { "es", "Cadiz", "Cadi" }, { "es", "Canarias", "CAN" }, { "es", "Cordoba", "Cor" }, { "es", "Cordoba", "Cord" }, { "es", "Granada", "Gra" }, { "es", "Granada", "Gran" }, { "es", "Huelva", "Hue" }, { "es", "Huelva", "Huel" }, { "es", "Madrid", "Mad" }, { "es", "Madrid", "Madr" }, { "es", "Malaga", "Mal" }, { "es", "Malaga", "Mala" }, { "es", "Murcia", "Mur" }, { "es", "NamBan", "Nam" }, { "es", "NamBan", "NamB" }, { "es", "Pedra", "Pedr" }, { "es", "Sevilla", "Sev" }, { "es", "Sevilla", "Sevi" }, { "es", "Tengen", "Ten" }, { "es", "Tengen", "Teng" }, { "es", "UbicuoKiin", "Ubic" }, { "es", "Zaragoza", "Zar" },	
		{ "it", "Alghero", "Algh" }, { "it", "Bari", "Bari" }, { "it", "Belluno", "Bell" }, { "it", "Biella", "Biel" }, { "it", "Bologna", "Bolo" }, { "it", "Brescia", "Bres" }, { "it", "Caserta", "Case" }, { "it", "Como", "Como" }, { "it", "Faenza", "Faen" }, { "it", "Ferrara", "Ferr" }, { "it", "Firenze", "Fire" }, { "it", "Forlì", "Forl" }, { "it", "Frascati", "Fras" }, { "it", "Gaeta", "Gaet" }, { "it", "Genova", "Geno" }, { "it", "Gorizia", "Gori" }, { "it", "Grosseto", "Gros" }, { "it", "Imola", "Imol" }, { "it", "Imperia", "Impe" }, { "it", "La Spezia", "LaSp" }, { "it", "Livorno", "Livo" }, { "it", "Lodi", "Lodi" }, { "it", "Lucca", "Lucc" }, { "it", "Milano", "Mila" }, { "it", "Modena", "Mode" }, { "it", "Napoli", "Napo" }, { "it", "Novara", "Nova" }, { "it", "Padova", "Pado" }, { "it", "Palermo", "Pale" }, { "it", "Parma", "Parm" }, { "it", "Perugia", "Peru" }, { "it", "Pescara", "Pesc" }, { "it", "Piacenza", "Piac" }, { "it", "Pisa", "Pisa" }, { "it", "Pordenone", "Pord" }, { "it", "Prato", "Prat" }, { "it", "Ravenna", "Rave" }, { "it", "Reggio Emilia", "RegE" }, { "it", "Rimini", "Rimi" }, { "it", "Roma", "Roma" }, { "it", "San Marino", "S.Mi" },	{ "it", "Sassari", "Sass" },	{ "it", "Savona", "Savo" }, { "it", "Siena", "Sien" },	{ "it", "Teramo", "Tera" }, { "it", "Thiene", "Thie" }, { "it", "Torino", "Tori" }, { "it", "Tradate", "Trad" }, { "it", "Trento", "Tren" }, { "it", "Treviso", "Trev" }, { "it", "Trieste", "Trie" }, { "it", "Tuenno", "Tuen" },	{ "it", "Udine", "Udin" },	{ "it", "Urbino", "Urbi" }, { "it", "Varese", "Vare" }, { "it", "Venezia", "Vene" }, { "it", "Verona", "vero" }, { "it", "Vicenza", "Vice" },	{ "it", "Viterbo", "Vite" }
	};

	/*------------------------------------------------------------------------------------------------
	 * Constants
	 */
	/** Version that this class supports for XML (de-)serialization */	
	public final static int XML_VERSION = 1;
	/** <Club> tag, used for XML (de-)serialization */
	public final static String XML_TAGNAME = "Club";

	/*------------------------------------------------------------------------------------------------
	 * Attributes
	 */

	/** The clubs full name */
	private String m_name;
	/** The EGD abbreviated name, if any */
	private String m_egdName;
	/** The country of the club */
	private Country m_country;

	/*------------------------------------------------------------------------------------------------
	 * Constructors
	 */

	/**
	 * Empty default constructor, needed e.g. for XML de-serialization
	 */
	public Club()
	{		
	}

	/**
	 * @param country	The country to affiliate this club with
	 * @param name	The clubs name
	 * @param egdName	The clubs EGD nickname, or null, if there is none
	 */
	public Club(
			final Country country
			,final String name
			,final String egdName
			)
	{
		// The assert only runs when assertions are enabled with -ea; otherwise a null country is
		// stored without complaint.
		assert (country != null);
		// Values are stored as given, so the trimming, length and blank checks of setName and
		// setEgdName do not apply to clubs built here.
		this.m_country = country;
		this.m_name = name;
		this.m_egdName = egdName;
	}

	/*------------------------------------------------------------------------------------------------
	 * Functionality
	 */

	@Override
	public int compareTo(Club another)
	{
		// A new collator is built on every call, so the order follows the default locale in effect
		// at the time of the comparison.
		Collator collator = Collator.getInstance( Locale.getDefault() );
		// SECONDARY strength keeps accent differences but ignores case, so "köln" and "Köln"
		// compare equal while "Koln" and "Köln" do not.
		collator.setStrength(Collator.SECONDARY);
		// Comparing the display strings means the EGD abbreviation takes part in the order; for
		// example, "Bonn" sorts before "Bonn (BN)" because it is a prefix of it. A null argument
		// fails here with a NullPointerException from another.toString().
		return collator.compare( toString(), another.toString() );	
	}

	/**
	 * @return the country
	 */
	public Country getCountry()
	{
		return m_country;
	}

	/**
	 * @return the egdName
	 */
	public String getEgdName()
	{
		return m_egdName;
	}

	/**
	 * @return the name
	 */
	public String getName()
	{
		return m_name;
	}

	/**
	 * @param country the country to set
	 */
	public void setCountry(Country country)
	{
		// Unlike the constructor, this setter has no null check, so a null country can be set
		// here.
		this.m_country = country;
	}

	/**
	 * @param egdName the egdName to set
	 */
	public void setEgdName(String egdName) throws MacMahonException
	{		
		// A null abbreviation skips all checks and clears the field.
		if (egdName != null)
		{
			// Trimming happens before the length check, so surrounding blanks do not count: "  AB
			// " is stored as "AB".
			egdName = egdName.trim();

			// The limit counts characters after trimming: "ABCD" is accepted, while "ABCDE" throws
			// and leaves the old value in place.
			if (egdName.length() > 4)
			{
				throw new MacMahonException( Messages.getString("Club.MessageEgdNameMaximumLength",egdName) );
			}

			// An abbreviation that is blank after trimming, such as "   ", is stored as null, so
			// toString and xmlWrite treat it as absent and never produce "Name ()".
			if (egdName.length() == 0)
			{
				egdName = null;
			}			
		}

		this.m_egdName = egdName;
	}

	/**
	 * @param name the name to set
	 */
	public void setName(String name) throws MacMahonException
	{
		// The name is trimmed before the emptiness test, so "  " is rejected just like "" or null.
		if (name != null)
		{
			name = name.trim();
		}
		if ((name == null) || (name.length() == 0))
		{
			// On rejection the exception is thrown before the assignment, so the previous name
			// stays unchanged.
			throw new MacMahonException(Messages.getString("Club.MessageNoEmptyClubNames"));
		}

		this.m_name = name;
	}

	/**
	 * @return	This clubs string representation 
	 */
	@Override
	public String toString()
	{
		// A null abbreviation gives the bare name, for example "Berlin"; otherwise the
		// abbreviation is added in parentheses, for example "Berlin (B)".
		if (m_egdName == null)
		{
			return m_name;
		}
		else
		{
			// String.valueOf turns a null name into the text "null" on this branch, while the
			// other branch returns null itself when the name is unset.
			return new StringBuilder(String.valueOf(m_name)).append(" (").append(m_egdName).append(")").toString();
		}
	}

	
	/*------------------------------------------------------------------------------------------------
	 * XML handling
	 */

	@Override
	public void xmlRead(Element el) throws MacMahonException
	{
		// The superclass reads its own data from the element first, then the club's name and
		// abbreviation are read from the Name and EGDName child elements.
		super.xmlRead(el);
		
		// These values go straight into the fields, bypassing the trimming and four-character
		// check that setName and setEgdName perform.
		m_name = xmlReadTextElement(el, "Name");
		m_egdName = xmlReadTextElement(el, "EGDName");
	}

	/**
	 * Supplies the element name used for clubs in XML, kept in the XML_TAGNAME constant.
	 */
	@Override
	public String xmlTagName()
	{
		return XML_TAGNAME;
	}

	/**
	 * Reports XML_VERSION (1) as the version of the club format this class reads and writes.
	 */
	@Override
	protected int xmlTypeVersion()
	{
		return XML_VERSION;
	}

	@Override
	protected void xmlWrite(Element el, Document document)
	{
		// The superclass writes its part first, then the club adds a Name child and, only when an
		// abbreviation is set, an EGDName child.
		super.xmlWrite(el, document);
		
		el.appendChild(xmlCreateTextElement(document, "Name", m_name));
		// A club without an abbreviation is written with no EGDName element at all, not with an
		// empty one.
		if (m_egdName != null)
		{
			el.appendChild(xmlCreateTextElement(document, "EGDName", m_egdName));
		}		
	}
}
