/*
 * Base for objects that save themselves to a DOM tree and load themselves from one, each element
 * stamped with a typeversion attribute. xmlWrite(Document) names the element by xmlTagName and
 * records xmlTypeVersion as the current version. It then calls the protected xmlWrite(Element,
 * Document), which here only sets that attribute and which subclasses can override. xmlRead reads
 * the attribute back and rejects data newer than the class supports. The protected helpers build
 * and read boolean, integer, date, text, CDATA and nested-object child elements, and read only
 * direct children of the given parent.
 */
package de.fenratia.macmahon.framework;

import de.fenratia.macmahon.resources.Messages;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public abstract class XmlPersistentObject {
    
	/**
	 * Holds the version read by the last xmlRead, or xmlTypeVersion after xmlWrite. It is zero
	 * until either runs, and subclass code reads it through xmlVersion.
	 */
	private int m_xmlVersion;
	
	/**
	 * One formatter is shared by every instance for both writing and reading, at second precision
	 * in the default time zone. Milliseconds are dropped on write and read back as zero.
	 */
	private static final SimpleDateFormat PERSISTENT_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    
    protected Element xmlCreateBooleanElement(Document document, String elementName, boolean value) {
		Element element = document.createElement(elementName);
		// The literal "true" is the only text that xmlReadBooleanElement turns back into true.
		element.appendChild(document.createTextNode(value ? "true" : "false")); //$NON-NLS-1$ //$NON-NLS-2$
		return element;
    }

    protected Element xmlCreateCDataElement(Document document, String elementName, String cData) {
		Element element = document.createElement(elementName);
		// CDATASection is a subtype of Text, so xmlReadTextElement can read this back through its
		// Text cast.
		element.appendChild(document.createCDATASection(cData));
		return element;
    }

    protected Element xmlCreateDateElement(Document document, String elementName, Date dateValue) {
		Element element = document.createElement(elementName);
		element.appendChild(document.createTextNode(PERSISTENT_DATE_FORMAT.format(dateValue)));
		return element;
    }    

    protected Element xmlCreateIntegerElement(Document document, String elementName, int value) {
		return xmlCreateTextElement(document, elementName, Integer.toString(value));
    }
    
    protected Element xmlCreateTextElement(Document document, String elementName, String text) {
		Element element = document.createElement(elementName);
		element.appendChild(document.createTextNode(text));
		return element;
    }
    
    protected boolean xmlReadBooleanElement(Element parent, String elementName) {
    	String text = xmlReadTextElement(parent, elementName); 
    	
    	// A missing element, one that is not a direct child, or one without text reads as false.
    	// Any text other than exactly "true" also reads as false, so "TRUE" gives false.
    	if (text == null) {
			return false;
		}
		
		return text.equals("true"); //$NON-NLS-1$    	
    }
    
    protected Date xmlReadDateElement(Element parent, String elementName) {
    	String dateValueAsString = xmlReadTextElement(parent, elementName);
    	
    	// An absent date reads as null. Text that does not match the persistent pattern escapes as
    	// an unchecked RuntimeException wrapping the ParseException, not as a MacMahonException.
    	if (dateValueAsString == null) {
			return null;
		}

		try {
			return PERSISTENT_DATE_FORMAT.parse(dateValueAsString);
		} catch (ParseException e) {
			throw new RuntimeException(e);
		}
    }
    
    protected int xmlReadIntegerElement(Element parent, String elementName) {
    	String text = xmlReadTextElement(parent, elementName);
    	
    	// An absent or empty element reads as 0, the same as a stored 0. Non-numeric text throws
    	// NumberFormatException.
    	if (text == null) {
    		return 0;
    	}
    	
    	return Integer.parseInt(text);
    }
    
    protected List<Integer> xmlReadIntegerElements(Element parent, String elementName) {
    	List<Integer> integers = new ArrayList<Integer>();
    	
    	NodeList nodes = parent.getElementsByTagName(elementName);
		for (int i = 0; i < nodes.getLength(); i++) {
			// NodeList returns all recursive here
			// so check if it is the current parent
			if (nodes.item(i).getParentNode() != parent) {
				continue;
			}

			// An element without child text makes this null, and reading its value then throws
			// NullPointerException.
			Text text = (Text)nodes.item(i).getFirstChild();
			integers.add(Integer.parseInt(text.getNodeValue()));
		}
		
		return integers;
    }

    protected String xmlReadTextElement(Element parent, String elementName) {
    	NodeList nodes = parent.getElementsByTagName(elementName);
		// Only the first match in document order is considered, and it must be a direct child of
		// parent, otherwise null is returned.
		if (nodes.getLength() == 0 || (nodes.item(0).getParentNode() != parent)) {
			return null;
		}

		Text text = (Text)nodes.item(0).getFirstChild();
		
		// An element with no content has no first child and reads as null here, whereas
		// xmlReadTextElements turns the same case into an empty string.
		if (text == null) {
			return null;
		}

		return text.getNodeValue();
    }
    
    /**
     * An empty element, as written for an empty string, is read back as an empty string.
     */
    protected List<String> xmlReadTextElements(Element parent, String elementName) {
    	List<String> strings = new ArrayList<String>();
    	
    	NodeList nodes = parent.getElementsByTagName(elementName);
		for (int i = 0; i < nodes.getLength(); i++) {
			// NodeList returns all recursive here
			// so check if it is the current parent
			if (nodes.item(i).getParentNode() != parent) {
				continue;
			}

			Text text = (Text)nodes.item(i).getFirstChild();
			strings.add(text == null ? "" : text.getNodeValue());
		}
		
		return strings;
    }
    
    protected XmlPersistentObject xmlReadSinglePersistentObject(Element parent, String elementName, Class theClass) 
        throws MacMahonException {
        
        NodeList nodes = parent.getElementsByTagName(elementName);
        
		// As in xmlReadTextElement, only the first match in document order is used, and only when
		// it is a direct child. Otherwise null is returned.
		if (nodes.getLength() != 0 && (nodes.item(0).getParentNode() == parent)) {
			XmlPersistentObject persistentObject;
			
			try {
				// theClass needs an accessible no-argument constructor. Reflective failures are
				// wrapped in MacMahonException carrying the class name.
				persistentObject = (XmlPersistentObject)theClass.newInstance();
			} catch (InstantiationException e) {
				throw new MacMahonException("InstantiationException on creating instance of '" //$NON-NLS-1$
						+ theClass.getName() + "'", e); //$NON-NLS-1$
			} catch (IllegalAccessException e) {
				throw new MacMahonException("IllegalAccessException on creating instance of '" //$NON-NLS-1$
						+ theClass.getName() + "'", e); //$NON-NLS-1$
			}

			// The new instance reads its own subtree, starting with the typeversion check in
			// xmlRead.
			persistentObject.xmlRead((Element)nodes.item(0));
			return persistentObject;
        }
        
        return null;
    }
    
    /**
     * Reads every direct child element of parent with the given name
     * as a new instance of theClass.
     */
    protected List<XmlPersistentObject> xmlReadPersistentObjects(Element parent, String elementName, Class theClass) 
		throws MacMahonException {

        List<XmlPersistentObject> objects = new ArrayList<XmlPersistentObject>();  
		NodeList nodes = parent.getElementsByTagName(elementName);
		
		for (int i = 0; i < nodes.getLength(); i++) {
			// NodeList returns all recursive here
			// so check if it is the current parent
			if (nodes.item(i).getParentNode() != parent) {
				continue;
			}

			XmlPersistentObject persistentObject;
			try {
				// Each direct child gets a fresh instance. The first failure throws and discards
				// the objects read so far.
				persistentObject = (XmlPersistentObject)theClass.newInstance();
			} catch (InstantiationException e) {
				throw new MacMahonException("InstantiationException on creating instance of '" //$NON-NLS-1$
						+ theClass.getName() + "'", e); //$NON-NLS-1$
			} catch (IllegalAccessException e) {
				throw new MacMahonException("IllegalAccessException on creating instance of '" //$NON-NLS-1$
						+ theClass.getName() + "'", e); //$NON-NLS-1$
			}
			
			persistentObject.xmlRead((Element)nodes.item(i));
			objects.add(persistentObject);
		}
		
		return objects;
    }
    
    /**
     * Newest layout version this class can read, and the one it writes. xmlRead rejects data whose
     * typeversion is larger.
     */
    protected abstract int xmlTypeVersion();
    
    public abstract String xmlTagName();
    
    protected int xmlVersion() {
    	return m_xmlVersion;
    }
    
    public void xmlRead(Element element) throws MacMahonException {
		// The attribute must hold an integer, otherwise parseInt throws NumberFormatException. The
		// value is stored before the range check below.
		m_xmlVersion = Integer.parseInt(element.getAttribute("typeversion")); //$NON-NLS-1$
		
		// Equal or older versions are accepted. For example, typeversion 3 against xmlTypeVersion
		// 2 fails, with the tag name, supported version and found version passed to the localized
		// message.
		if (m_xmlVersion > xmlTypeVersion()) {
			throw new MacMahonException(
					Messages.getString("XmlPersistentObject.AttemptToReadNewerFileVersionMessage", "MacMahon", "MacMahon", xmlTagName(), Integer.toString(xmlTypeVersion()), Integer.toString(m_xmlVersion))) ; //$NON-NLS-1$
		}
    }
    
    public final Element xmlWrite(Document document) {
    	return xmlWrite(xmlTagName(), document);
    }
    
    public final Element xmlWrite(String name, Document document) {
    	// This must run before the protected xmlWrite, which reads the value through xmlVersion.
    	// As a result, the written attribute always carries the current type version, not the one
    	// last read.
    	m_xmlVersion = xmlTypeVersion();

		Element element = document.createElement(name);
		xmlWrite(element, document);
		
		return element;
    }
    
    protected void xmlWrite(Element element, Document document) {
		element.setAttribute("typeversion", //$NON-NLS-1$
				Integer.toString(xmlVersion()));    	
    }


}
