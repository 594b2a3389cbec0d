package de.fenratia.macmahon.model;

import de.fenratia.macmahon.framework.MacMahonException;
import de.fenratia.macmahon.framework.XmlPersistentObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * A country with its clubs, identified by its internet code (lower case, e.g. "de"). The clubs are
 * kept sorted.
 */
public class Country extends XmlPersistentObject
{
	public final static int XML_VERSION = 1;

	public final static String XML_TAGNAME = "Country";

	private String m_internetCode;

	private String m_name;

	private List<Club> m_clubs = new ArrayList<Club>();

	public Country()
	{
	}

	public Country(String internetCode, String name)
	{
		m_internetCode = internetCode;
		m_name = name;
	}

	public void addClub(Club club)
	{
		m_clubs.add(club);
		// Sorting after every addition keeps getClubs sorted by the clubs' own ordering; each call
		// sorts the whole list.
		doSortClubs();
	}

	public void doSortClubs()
	{
		Collections.sort(m_clubs);
	}

	/**
	 * @return the club with the given name, or null
	 */
	public Club findClub(String name)
	{
		for (Club club : m_clubs)
		{
			// Matching ignores case and skips clubs without a name; a null name finds nothing and
			// gives null. The first match in sorted order wins.
			if (club.getName() != null && club.getName().equalsIgnoreCase(name))
			{
				return club;
			}
		}
		return null;
	}

	/**
	 * @return the club with the given EGD name, or null
	 */
	public Club findClubByEgdName(String egdName)
	{
		for (Club club : m_clubs)
		{
			if (club.getEgdName() != null && club.getEgdName().equalsIgnoreCase(egdName))
			{
				return club;
			}
		}
		return null;
	}

	/**
	 * @return the live, sorted list of clubs
	 */
	public List<Club> getClubs()
	{
		// Callers that add to this list directly must call doSortClubs afterwards.
		return m_clubs;
	}

	public String getInternetCode()
	{
		return m_internetCode;
	}

	public String getName()
	{
		return m_name;
	}

	@Override
	public String toString()
	{
		return m_name + " (" + m_internetCode + ")"; //$NON-NLS-1$ //$NON-NLS-2$
	}

	@Override
	public void xmlRead(Element ce) throws MacMahonException
	{
		super.xmlRead(ce);

		m_internetCode = xmlReadTextElement(ce, "InternetCode"); //$NON-NLS-1$
		m_name = xmlReadTextElement(ce, "Name"); //$NON-NLS-1$
		// Clearing first lets a second read replace the clubs instead of appending to them.
		m_clubs.clear();
		// Club.xmlRead leaves the country to its caller.
		for (XmlPersistentObject xpo : xmlReadPersistentObjects(ce, Club.XML_TAGNAME, Club.class))
		{
			Club club = (Club) xpo;
			club.setCountry(this);
			m_clubs.add(club);
		}
		// Sorted once after loading, as the file order need not be sorted.
		doSortClubs();
	}

	@Override
	public String xmlTagName()
	{
		return XML_TAGNAME;
	}

	@Override
	protected int xmlTypeVersion()
	{
		return XML_VERSION;
	}

	@Override
	protected void xmlWrite(Element ce, Document document)
	{
		super.xmlWrite(ce, document);

		ce.appendChild(xmlCreateTextElement(document, "InternetCode", m_internetCode)); //$NON-NLS-1$
		ce.appendChild(xmlCreateCDataElement(document, "Name", m_name)); //$NON-NLS-1$
		for (Club club : m_clubs)
		{
			ce.appendChild(club.xmlWrite(document));
		}
	}
}
