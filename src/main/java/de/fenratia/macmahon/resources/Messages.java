package de.fenratia.macmahon.resources;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Access to the texts of the messages bundle. Static initializers call it, so it never throws: a
 * missing bundle or key comes back as "!key!".
 */
public class Messages {
	/**
	 * The bundle is looked up once when the class loads; if it is missing, s_bundle stays null for
	 * the life of the class.
	 */
	private static final String BUNDLE_NAME = "de.fenratia.macmahon.resources.messages"; //$NON-NLS-1$

	private static ResourceBundle s_bundle;

	static {
		try {
			s_bundle = ResourceBundle.getBundle(BUNDLE_NAME);
		} catch (MissingResourceException e) {
			s_bundle = null;
		}
	}

	private Messages() {
	}

	public static String getString(String key) {
		try {
			// With no bundle, s_bundle is null and the NullPointerException is caught here along
			// with a missing key, so callers always get a string.
			return s_bundle.getString(key);
		} catch (RuntimeException e) {
			return '!' + key + '!';
		}
	}

	/**
	 * Fills {0}, {1}, ... with the given arguments, as MessageFormat does.
	 */
	public static String getString(String key, String... args) {
		String text = getString(key);
		try {
			return MessageFormat.format(text, (Object[]) args);
		} catch (IllegalArgumentException e) {
			// A malformed pattern, such as an unmatched brace, gives back the unformatted text
			// instead of throwing.
			return text;
		}
	}
}
