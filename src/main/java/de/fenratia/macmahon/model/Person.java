package de.fenratia.macmahon.model;

import de.fenratia.macmahon.framework.MacMahonException;
import de.fenratia.macmahon.framework.XmlPersistentObject;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public abstract class Person extends XmlPersistentObject
{
	private boolean m_asianName;
	private String m_firstName;
	private String m_name;
	private String m_surname;

	public String getFirstName()
	{
		return (m_firstName);
	}

	public String getName()
	{
		return (m_name);
	}

	/**
	 * Gets the name for export, like EGD.
	 * For example substitutes space chars by underscore.
	 *
	 * @see            Person#getName()
	 * @return         String exportable name
	 */
	public String getNameExportForEGD()
	{
		// A missing surname becomes "(undefined)" and a missing first name is left out. Spaces
		// become underscores in both parts, so the single remaining space separates surname and
		// first name.
		String surname = m_surname;
		if (surname == null)
		{
			surname = "(undefined)"; //$NON-NLS-1$
		}
		surname = surname.replace(' ', '_');
		String firstname = m_firstName;
		if (firstname != null)
		{
			firstname = firstname.replace(' ', '_');
		}

		if (firstname == null)
		{
			return surname;
		}
		return surname + " " + firstname; //$NON-NLS-1$
	}

	public String getSurname()
	{
		return (m_surname);
	}

	public boolean isAsianName()
	{
		return (m_asianName);
	}

	/** Baut den Namen aus Vor- und Nachname zusammen.
	 * Null-Namen werden durch andere zusammengesetzte Namen ersetzt; wenn der Name
	 * komplett null ist, wird ein gesonderter Dummy-Name geliefert.
	 */
	private void rebuildName()
	{
		// Examples: "Surname, First", or "Surname First" with Asian order. If only one part is
		// set, only that part is used.
		if (m_firstName == null)
		{
			if (m_surname == null)
			{
				m_name = "(undefined)"; //$NON-NLS-1$
			}
			else
			{
				m_name = m_surname;
			}
		}
		else if (m_surname == null)
		{
			m_name = m_firstName;
		}
		else if (m_asianName)
		{
			m_name = m_surname + " " + m_firstName; //$NON-NLS-1$
		}
		else
		{
			m_name = m_surname + ", " + m_firstName; //$NON-NLS-1$
		}
	}

	public void setAsianName(boolean asianName)
	{
		m_asianName = asianName;
		rebuildName();
	}

	public void setFirstName(String firstName)
	{
		// Whitespace-only names are stored as null, so rebuildName treats them as missing.
		if (firstName != null)
		{
			firstName = firstName.trim();
			if (firstName.length() == 0)
			{
				firstName = null;
			}
		}

		m_firstName = firstName;
		rebuildName();
	}

	/** Setzt sowohl den Nachnamen als auch den Gesamtnamen neu.
     * @param surname zu setzender Nachname.
     */
	public void setSurname(String surname)
	{
		if (surname != null)
		{
			surname = surname.trim();
			if (surname.length() == 0)
			{
				surname = null;
			}
		}

		m_surname = surname;
		rebuildName();
	}

	/**
	 * Liest das Objekt von Xml.
	 *
	 * @param pe
	 * @throws MacMahonException
	 */
	@Override
	public void xmlRead(Element pe) throws MacMahonException
	{
		super.xmlRead(pe);

		// Values read here are assigned without the trimming done by the setters.
		m_asianName = xmlReadBooleanElement(pe, "AsianName");
		m_firstName = xmlReadTextElement(pe, "FirstName");
		m_surname = xmlReadTextElement(pe, "Surname");

		// m_name is not stored in XML and is always derived after reading.
		rebuildName();
	}

	/**
	 * Schreibt in Xml, Submethode von Vater oder Objekt selbst.
	 *
	 * @param pe
	 */
	@Override
	protected void xmlWrite(Element pe, Document document)
	{
		super.xmlWrite(pe, document);

		pe.appendChild(xmlCreateBooleanElement(document, "AsianName", m_asianName));
		// Null names are not written, and they read back as missing elements.
		if (m_firstName != null)
		{
			pe.appendChild(xmlCreateCDataElement(document, "FirstName", m_firstName));
		}
		if (m_surname != null)
		{
			pe.appendChild(xmlCreateCDataElement(document, "Surname", m_surname));
		}
	}
}
