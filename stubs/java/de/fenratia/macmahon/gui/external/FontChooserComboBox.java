/*
 * Replacement of the outside font chooser component that EditPrintSettingsDialog uses; it is not
 * served by any registry. A plain combo box of the font family names installed on this system.
 */
package de.fenratia.macmahon.gui.external;

import java.awt.GraphicsEnvironment;

import javax.swing.JComboBox;

public class FontChooserComboBox extends JComboBox<String> {
	private static final long serialVersionUID = 1L;

	public FontChooserComboBox() {
		super(GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames());
	}

	/**
	 * Selects the given font family; a name the system doesn't know leaves the selection as it is.
	 */
	public void setSelectedItem(String fontName) {
		super.setSelectedItem(fontName);
	}

	public String getSelectedFontName() {
		return (String) getSelectedItem();
	}
}
