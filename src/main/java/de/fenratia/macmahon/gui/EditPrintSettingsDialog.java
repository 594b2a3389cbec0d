/*
 * Presents a modal Swing dialog for editing a Tournament's print settings for two printouts, the
 * wall list and the pairings, each on its own tab with the same kinds of controls: font, font
 * size, top and left indentation, column distance, and name abbreviation with a length. show
 * builds the window on first use, loads every control from the tournament, binds Escape to closing
 * and then blocks until the dialog is gone. The OK button parses all ten number fields first and
 * writes every value back only if all of them are valid, then disposes the dialog. Every component
 * is created lazily by its own getter and cached in a field, so show, the layout code and the OK
 * listener all work on the same instances.
 */
package de.fenratia.macmahon.gui;

import de.fenratia.macmahon.gui.external.FontChooserComboBox;
import de.fenratia.macmahon.model.Tournament;
import de.fenratia.macmahon.resources.Messages;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

/**
 * Not a JDialog subclass: the real window is built on demand by getJDialog and kept for the life
 * of this object, so one instance can be shown again and again.
 */
public class EditPrintSettingsDialog {

  /**
   * Only stores the tournament; no Swing component exists until show is first called.
   */
  public EditPrintSettingsDialog(Tournament tournament) {
    m_tournament = tournament;
  }
  
  /**
   * Because the dialog is modal, the setVisible call at the end does not return until OK, Escape
   * or the window's close button has hidden the dialog.
   */
  public void show (Component parent) {
    // The first call builds the whole component tree through getJContentPane; later calls return
    // the cached dialog, whose fields still hold whatever was typed last time, so the loading
    // below has to overwrite every control.
    getJDialog();
    
    // Controls are refreshed from the tournament on every show, so edits abandoned with Escape or
    // the close button are gone at the next opening. Numbers go through Integer.toString, e.g. a
    // font size of 10 becomes the text "10", which the OK listener turns back into 10 with
    // Integer.parseInt.
    getJComboBoxWalllistFont().setSelectedItem(m_tournament.getPrintWalllistFont());
    getJTextFieldWalllistFontsize().setText(Integer.toString(m_tournament.getPrintWalllistFontsize()));
    getJTextFieldWalllistIndentationTop().setText(Integer.toString(m_tournament.getPrintWalllistIndentationTop()));
    getJTextFieldWalllistIndentationLeft().setText(Integer.toString(m_tournament.getPrintWalllistIndentationLeft()));
    getJTextFieldWalllistColumnDistance().setText(Integer.toString(m_tournament.getPrintWalllistColumnDistance()));
    // The checkbox and its length field are loaded independently; the stored length is shown even
    // when abbreviation is off.
    getJCheckBoxWalllistAbbreviateName().setSelected(m_tournament.getPrintWalllistAbbreviateName());
    getJTextFieldWalllistAbbreviateNameLength().setText(Integer.toString(m_tournament.getPrintWalllistAbbreviateNameLength()));

    // The pairings tab is loaded field for field like the wall list block above, from the matching
    // pairings getters.
    getJComboBoxPairingsFont().setSelectedItem(m_tournament.getPrintPairingsFont());
    getJTextFieldPairingsFontsize().setText(Integer.toString(m_tournament.getPrintPairingsFontsize()));
    getJTextFieldPairingsIndentationTop().setText(Integer.toString(m_tournament.getPrintPairingsIndentationTop()));
    getJTextFieldPairingsIndentationLeft().setText(Integer.toString(m_tournament.getPrintPairingsIndentationLeft()));
    getJTextFieldPairingsColumnDistance().setText(Integer.toString(m_tournament.getPrintPairingsColumnDistance()));
    getJCheckBoxPairingsAbbreviateName().setSelected(m_tournament.getPrintPairingsAbbreviateName());
    getJTextFieldPairingsAbbreviateNameLength().setText(Integer.toString(m_tournament.getPrintPairingsAbbreviateNameLength()));
    
    // Escape closes the dialog without applying the settings
    ActionListener listener = new ActionListener() {
      // Disposing hides the window, so setVisible in show returns; nothing has been written to the
      // tournament on this path.
      public final void actionPerformed(ActionEvent e) {
        getJDialog().dispose();
      }
    };
    // Escape with no modifier keys, matched when the key is pressed rather than released.
    KeyStroke keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,0,false);
    // Bound on the root pane with WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, so Escape works whichever
    // text field, combo box or checkbox holds the focus. This registration runs on every show, not
    // only when the dialog is first built.
    getJDialog().getRootPane().registerKeyboardAction(listener, keyStroke, JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);    
    
    // Centres the dialog over parent; with a null parent Swing centres it on the screen.
    getJDialog().setLocationRelativeTo(parent);
    // With OK as the root pane's default button, pressing Enter in a text field runs the same
    // check and save as clicking OK, since none of the fields has an action listener of its own.
    getJDialog().getRootPane().setDefaultButton(getJButtonOk());
    // Blocks here until the dialog is hidden or disposed, because getJDialog made it modal.
    getJDialog().setVisible(true);
    
  }

  /**
   * The tournament read in show and written by the OK listener; package-private and assigned only
   * in the constructor.
   */
  Tournament m_tournament;
  /**
   * Every component field starts null and is filled by its getter on first use; no getter replaces
   * a non-null field, so each control is built once per dialog object.
   */
  private JDialog jDialog = null;
  private JPanel jContentPane = null;
  private JButton jButtonOk = null;
  private JTabbedPane jTabbedPane = null;
  private JPanel jPanelWalllist = null;
  private JPanel jPanelPairings = null;
  /**
   * Captions and unit labels have no getters of their own: they are created inside the getter of
   * the panel that holds them and stay null until that panel is built.
   */
  private JLabel jLabelWalllistFontsize = null;
  private JPanel jPanelWalllistFontsize = null;
  private JTextField jTextFieldWalllistFontsize = null;
  private JLabel jLabelWalllistFontsizePoints = null;
  private JLabel jLabelWalllistFont = null;
  private JLabel jLabelWalllistIndentation = null;
  private JPanel jPanelWalllistIndentation = null;
  private JLabel jLabelWalllistIndentationTop = null;
  private JTextField jTextFieldWalllistIndentationTop = null;
  private JLabel jLabelWalllistIndentationTopPoints = null;
  private JLabel jLabelWalllistIndentationLeft = null;
  private JTextField jTextFieldWalllistIndentationLeft = null;
  private JLabel jLabelWalllistIndentationLeftPoints = null;
  private JLabel jLabelWalllistColumnDistance = null;
  private JPanel jPanelWalllistColumnDistance = null;
  private JTextField jTextFieldWalllistColumnDistance = null;
  private JLabel jLabelWalllistColumnDistanceCharacters = null;
  /**
   * One font picker per tab. show selects an entry from the tournament's font with
   * setSelectedItem, while OK stores whatever getSelectedFontName returns.
   */
  private FontChooserComboBox jComboBoxWalllistFont = null;
  private JLabel jLabelWalllistPlayerData = null;
  private JCheckBox jCheckBoxWalllistAbbreviateName = null;
  private JPanel jPanelWalllistAbbreviateName = null;
  private JTextField jTextFieldWalllistAbbreviateNameLength = null;
  private JLabel jLabelPairingsFont = null;
  private FontChooserComboBox jComboBoxPairingsFont = null;
  private JLabel jLabelPairingsFontsize = null;
  private JPanel jPanelPairingsFontsize = null;
  private JTextField jTextFieldPairingsFontsize = null;
  private JLabel jLabelPairingsFontsizePoints = null;
  private JLabel jLabelPairingsIndentation = null;
  private JPanel jPanelPairingsIndentation = null;
  private JLabel jLabelPairingsIndentationTop = null;
  private JTextField jTextFieldPairingsIndentationTop = null;
  private JLabel jLabelPairingsIndentationTopPoints = null;
  private JLabel jLabelPairingsIndentationLeft = null;
  private JTextField jTextFieldPairingsIndentationLeft = null;
  private JLabel jLabelPairingsIndentationLeftPoints = null;
  private JLabel jLabelPairingsColumnDistance = null;
  private JPanel jPanelPairingsColumnDistance = null;
  private JTextField jTextFieldPairingsColumnDistance = null;
  private JLabel jLabelPairingsColumnDistanceCharacters = null;
  private JLabel jLabelPairingsPlayerData = null;
  private JPanel jPanelPairingsAbbreviateName = null;
  private JCheckBox jCheckBoxPairingsAbbreviateName = null;
  private JTextField jTextFieldPairingsAbbreviateNameLength = null;
  private JLabel jLabelWalllist = null;
  private JLabel jLabelPairings = null;
  /**
   * This method initializes jDialog	
   * 	
   * @return javax.swing.JDialog	
   */
  private JDialog getJDialog() {
    // Lazy initialisation: built on the first call and returned unchanged afterwards.
    if (jDialog == null) {
      jDialog = new JDialog();
      // A fixed size instead of pack, so all rows must fit into 610 by 370 pixels; the weights in
      // the tab panels decide where any spare space goes.
      jDialog.setSize(new Dimension(610, 370));
      jDialog.setTitle(Messages.getString("EditPrintSettingsDialog.Title")); //$NON-NLS-1$
      // Modal, so setVisible(true) in show blocks the caller and input to the other windows of the
      // application until the dialog closes.
      jDialog.setModal(true);
      // Asking for the content pane here creates every panel, field and label, since each panel
      // getter calls the getters of its children.
      jDialog.setContentPane(getJContentPane());
    }
    return jDialog;
  }

  /**
   * This method initializes jContentPane	
   * 	
   * @return javax.swing.JPanel	
   */
  private JPanel getJContentPane() {
    if (jContentPane == null) {
      // Tabbed pane in cell (0,0), filling both directions with weight 1 on both axes, so it takes
      // all extra width and height when the dialog is resized.
      GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.fill = GridBagConstraints.BOTH;
      gridBagConstraints2.gridy = 0;
      gridBagConstraints2.weightx = 1.0;
      gridBagConstraints2.weighty = 1.0;
      gridBagConstraints2.gridx = 0;
      // OK button in row 1 below the tabs, stretched to the full width with no vertical weight, so
      // its height stays at its preferred size.
      GridBagConstraints gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints.weightx = 1.0;
      // Ten pixels of space between the tabs and the button.
      gridBagConstraints.insets = new Insets(10, 0, 0, 0);
      gridBagConstraints.gridy = 1;
      jContentPane = new JPanel();
      jContentPane.setLayout(new GridBagLayout());
      // The add order does not matter to GridBagLayout; gridy alone puts the button under the
      // tabs.
      jContentPane.add(getJButtonOk(), gridBagConstraints);
      jContentPane.add(getJTabbedPane(), gridBagConstraints2);
    }
    return jContentPane;
  }

  /**
   * This method initializes JButtonOk	
   * 	
   * @return javax.swing.JButton	
   */
  private JButton getJButtonOk() {
    if (jButtonOk == null) {
      jButtonOk = new JButton();
      jButtonOk.setText(Messages.getString("EditPrintSettingsDialog.OK")); //$NON-NLS-1$
      // Runs on every click, and also on Enter through the default button set in show.
      jButtonOk.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(java.awt.event.ActionEvent e) {
          // Every number field is parsed before anything is stored, so a field that holds no
          // number keeps the dialog open with the tournament unchanged.
          try {
            // First pass only checks: each of the ten fields is parsed and the result thrown away.
            // Integer.parseInt rejects empty text, surrounding spaces, decimals such as "10.5" and
            // numbers outside the int range such as "3000000000"; it accepts a leading sign, so
            // "-5" passes.
            for (JTextField field : new JTextField[] { getJTextFieldWalllistFontsize(), getJTextFieldWalllistIndentationTop(),
                getJTextFieldWalllistIndentationLeft(), getJTextFieldWalllistColumnDistance(), getJTextFieldWalllistAbbreviateNameLength(),
                getJTextFieldPairingsFontsize(), getJTextFieldPairingsIndentationTop(), getJTextFieldPairingsIndentationLeft(),
                getJTextFieldPairingsColumnDistance(), getJTextFieldPairingsAbbreviateNameLength() }) {
              // The order of this list only decides which bad field ends the loop; the outcome is
              // the same for any invalid field.
              Integer.parseInt(field.getText());
            }
          } catch (NumberFormatException exception) {
            // Returns with no message and no change of focus; the dialog stays open and nothing
            // has been stored, because every setter comes after this check.
            return;
          }
          // Second pass: the texts are the ones the loop above accepted, so each parse here
          // succeeds and a parse error never leaves the tournament half updated. The font name is
          // stored as returned, with no check.
          m_tournament.setPrintWalllistFont (getJComboBoxWalllistFont().getSelectedFontName());
          m_tournament.setPrintWalllistFontsize(Integer.parseInt(getJTextFieldWalllistFontsize().getText()));
          m_tournament.setPrintWalllistIndentationTop(Integer.parseInt(getJTextFieldWalllistIndentationTop().getText()));
          m_tournament.setPrintWalllistIndentationLeft(Integer.parseInt(getJTextFieldWalllistIndentationLeft().getText()));
          m_tournament.setPrintWalllistColumnDistance(Integer.parseInt(getJTextFieldWalllistColumnDistance().getText()));
          // The checkbox state and the length are stored separately; the length is saved even when
          // abbreviation is unchecked, which is why it must parse as a number in every case.
          m_tournament.setPrintWalllistAbbreviateName(getJCheckBoxWalllistAbbreviateName().isSelected());
          m_tournament.setPrintWalllistAbbreviateNameLength(Integer.parseInt(getJTextFieldWalllistAbbreviateNameLength().getText()));
          
          // Pairings settings follow in the same order from the second tab's controls, so one
          // click saves both tabs, whichever tab is showing.
          m_tournament.setPrintPairingsFont (getJComboBoxPairingsFont().getSelectedFontName());
          m_tournament.setPrintPairingsFontsize(Integer.parseInt(getJTextFieldPairingsFontsize().getText()));
          m_tournament.setPrintPairingsIndentationTop(Integer.parseInt(getJTextFieldPairingsIndentationTop().getText()));
          m_tournament.setPrintPairingsIndentationLeft(Integer.parseInt(getJTextFieldPairingsIndentationLeft().getText()));
          m_tournament.setPrintPairingsColumnDistance(Integer.parseInt(getJTextFieldPairingsColumnDistance().getText()));
          m_tournament.setPrintPairingsAbbreviateName(getJCheckBoxPairingsAbbreviateName().isSelected());
          m_tournament.setPrintPairingsAbbreviateNameLength(Integer.parseInt(getJTextFieldPairingsAbbreviateNameLength().getText()));
          
          // Closes only after all setters have run; disposing lets setVisible in show return.
          getJDialog().dispose();
        }
      });
    }
    return jButtonOk;
  }

  /**
   * This method initializes JTabbedPane	
   * 	
   * @return javax.swing.JTabbedPane	
   */
  private JTabbedPane getJTabbedPane() {
    if (jTabbedPane == null) {
      jTabbedPane = new JTabbedPane();
      // The tab titles use message keys under MacMahonMainWindow rather than this dialog's own
      // keys.
      jTabbedPane.addTab(Messages.getString("MacMahonMainWindow.TabWalllistTitle"), null, getJPanelWalllist(), null); //$NON-NLS-1$
      jTabbedPane.addTab(Messages.getString("MacMahonMainWindow.TabPairingsTitle"), null, getJPanelPairings(), null); //$NON-NLS-1$
    }
    return jTabbedPane;
  }

  /**
   * This method initializes jPanelWalllist	
   * 	
   * @return javax.swing.JPanel	
   */
  private JPanel getJPanelWalllist() {
    if (jPanelWalllist == null) {
      // Row 0: a heading that spans both columns, anchored left with 10 pixels above and below.
      GridBagConstraints gridBagConstraints48 = new GridBagConstraints();
      gridBagConstraints48.anchor = GridBagConstraints.WEST;
      gridBagConstraints48.gridx = 0;
      gridBagConstraints48.gridwidth = 2;
      gridBagConstraints48.insets = new Insets(10, 5, 10, 0);
      gridBagConstraints48.gridy = 0;
      jLabelWalllist = new JLabel();
      jLabelWalllist.setText(Messages.getString("EditPrintSettingsDialog.WalllistSettingsReminder")); //$NON-NLS-1$
      // "Dialog" is a Java logical font name, so this heading does not depend on installed fonts
      // or on the print font chosen below.
      jLabelWalllist.setFont(new Font("Dialog", Font.BOLD, 18)); //$NON-NLS-1$
      // Each setting row puts its caption in column 0, anchored east so captions line up against
      // their controls, and its control in column 1, anchored west with a 10 pixel left gap. Row 5
      // holds the abbreviation checkbox and length.
      GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
      gridBagConstraints23.gridx = 1;
      gridBagConstraints23.fill = GridBagConstraints.NONE;
      gridBagConstraints23.insets = new Insets(0, 10, 5, 0);
      gridBagConstraints23.anchor = GridBagConstraints.WEST;
      gridBagConstraints23.gridy = 5;
      GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
      gridBagConstraints21.insets = new Insets(0, 5, 5, 5);
      gridBagConstraints21.gridx = 0;
      gridBagConstraints21.anchor = GridBagConstraints.EAST;
      gridBagConstraints21.gridy = 5;
      jLabelWalllistPlayerData = new JLabel();
      jLabelWalllistPlayerData.setText(Messages.getString("EditPrintSettingsDialog.PlayerDataLabel")); //$NON-NLS-1$
      // Row 1: the font combo box is the only control that fills its cell in both directions, and
      // its weightx of 1.0 gives column 1 the spare width.
      GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
      gridBagConstraints20.fill = GridBagConstraints.BOTH;
      gridBagConstraints20.gridy = 1;
      gridBagConstraints20.weightx = 1.0;
      gridBagConstraints20.insets = new Insets(0, 10, 5, 5);
      gridBagConstraints20.gridx = 1;
      // Rows 4, 3 and 2 hold column distance, indentation and font size; their control panels keep
      // their preferred width because none of them fills horizontally.
      GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
      gridBagConstraints16.gridx = 1;
      gridBagConstraints16.fill = GridBagConstraints.NONE;
      gridBagConstraints16.insets = new Insets(0, 10, 5, 0);
      gridBagConstraints16.anchor = GridBagConstraints.WEST;
      gridBagConstraints16.gridy = 4;
      GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
      gridBagConstraints15.insets = new Insets(0, 5, 5, 5);
      gridBagConstraints15.gridx = 0;
      gridBagConstraints15.anchor = GridBagConstraints.EAST;
      gridBagConstraints15.gridy = 4;
      jLabelWalllistColumnDistance = new JLabel();
      jLabelWalllistColumnDistance.setText(Messages.getString("EditPrintSettingsDialog.ColumnDistanceLabel")); //$NON-NLS-1$
      GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
      gridBagConstraints8.gridx = 1;
      gridBagConstraints8.fill = GridBagConstraints.VERTICAL;
      gridBagConstraints8.insets = new Insets(0, 10, 5, 0);
      gridBagConstraints8.anchor = GridBagConstraints.WEST;
      gridBagConstraints8.gridy = 3;
      GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
      gridBagConstraints7.insets = new Insets(0, 5, 5, 5);
      gridBagConstraints7.gridx = 0;
      gridBagConstraints7.anchor = GridBagConstraints.EAST;
      gridBagConstraints7.gridy = 3;
      jLabelWalllistIndentation = new JLabel();
      jLabelWalllistIndentation.setText(Messages.getString("EditPrintSettingsDialog.IndentationLabel")); //$NON-NLS-1$
      GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
      gridBagConstraints6.insets = new Insets(0, 5, 5, 5);
      gridBagConstraints6.gridx = 0;
      gridBagConstraints6.anchor = GridBagConstraints.EAST;
      gridBagConstraints6.gridy = 1;
      jLabelWalllistFont = new JLabel();
      jLabelWalllistFont.setText(Messages.getString("EditPrintSettingsDialog.FontLabel")); //$NON-NLS-1$
      // Its weightx of 1.0 does not stretch the font size panel, since fill is NONE; it only adds
      // to the weight of column 1.
      GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
      gridBagConstraints3.gridx = 1;
      gridBagConstraints3.fill = GridBagConstraints.NONE;
      gridBagConstraints3.weightx = 1.0;
      gridBagConstraints3.insets = new Insets(0, 10, 5, 0);
      gridBagConstraints3.anchor = GridBagConstraints.WEST;
      gridBagConstraints3.gridy = 2;
      GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
      gridBagConstraints1.insets = new Insets(0, 5, 5, 5);
      gridBagConstraints1.gridx = 0;
      gridBagConstraints1.anchor = GridBagConstraints.EAST;
      gridBagConstraints1.gridy = 2;
      jLabelWalllistFontsize = new JLabel();
      jLabelWalllistFontsize.setText(Messages.getString("EditPrintSettingsDialog.FontsizeLabel")); //$NON-NLS-1$
      // Components are added only after all constraints exist; GridBagLayout clones the
      // constraints on add, so each constraints object is used for one component here.
      jPanelWalllist = new JPanel();
      GridBagLayout gbl_jPanelWalllist = new GridBagLayout();
      // Seven rows, 0 to 6: only row 6, the filler, has weight 1.0, so extra height collects below
      // the settings instead of spreading them apart.
      gbl_jPanelWalllist.rowWeights = new double[]{0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 1.0};
      // Column weights of 0 here are raised by the weightx values of the components in column 1,
      // because GridBagLayout takes the larger of the two.
      gbl_jPanelWalllist.columnWeights = new double[]{0.0, 0.0};
      jPanelWalllist.setLayout(gbl_jPanelWalllist);
      // Components are added in a different order from their rows; the gridy values alone fix the
      // visual order.
      jPanelWalllist.add(jLabelWalllistFontsize, gridBagConstraints1);
      jPanelWalllist.add(getJPanelWalllistFontsize(), gridBagConstraints3);
      jPanelWalllist.add(jLabelWalllistFont, gridBagConstraints6);
      jPanelWalllist.add(jLabelWalllistIndentation, gridBagConstraints7);
      jPanelWalllist.add(getJPanelWalllistIndentation(), gridBagConstraints8);
      jPanelWalllist.add(jLabelWalllistColumnDistance, gridBagConstraints15);
      jPanelWalllist.add(getJPanelWalllistColumnDistance(), gridBagConstraints16);
      jPanelWalllist.add(getJComboBoxWalllistFont(), gridBagConstraints20);
      jPanelWalllist.add(jLabelWalllistPlayerData, gridBagConstraints21);
      jPanelWalllist.add(getJPanelWalllistAbbreviateName(), gridBagConstraints23);
      jPanelWalllist.add(jLabelWalllist, gridBagConstraints48);
      // Row 6 filler: an empty panel spanning both columns and filling its cell, whose only job is
      // to take the weighted spare height of that row.
      GridBagConstraints gbc_panelFillWalllistTab = new GridBagConstraints();
      gbc_panelFillWalllistTab.gridwidth = 2;
      gbc_panelFillWalllistTab.insets = new Insets(0, 0, 0, 5);
      gbc_panelFillWalllistTab.fill = GridBagConstraints.BOTH;
      gbc_panelFillWalllistTab.gridx = 0;
      gbc_panelFillWalllistTab.gridy = 6;
      jPanelWalllist.add(getPanelFillWalllistTab(), gbc_panelFillWalllistTab);
    }
    return jPanelWalllist;
  }

  /**
   * This method initializes jPanelPairings	
   * 	
   * @return javax.swing.JPanel	
   */
  private JPanel getJPanelPairings() {
    if (jPanelPairings == null) {
      // The pairings tab mirrors the wall list tab row for row; only the component fields and the
      // heading's message key differ.
      GridBagConstraints gridBagConstraints49 = new GridBagConstraints();
      gridBagConstraints49.anchor = GridBagConstraints.WEST;
      gridBagConstraints49.gridx = 0;
      gridBagConstraints49.gridwidth = 2;
      gridBagConstraints49.insets = new Insets(10, 5, 10, 0);
      gridBagConstraints49.gridy = 0;
      jLabelPairings = new JLabel();
      jLabelPairings.setText(Messages.getString("EditPrintSettingsDialog.PairingsSettingReminder")); //$NON-NLS-1$
      jLabelPairings.setFont(new Font("Dialog", Font.BOLD, 18)); //$NON-NLS-1$
      GridBagConstraints gridBagConstraints44 = new GridBagConstraints();
      gridBagConstraints44.gridx = 1;
      gridBagConstraints44.fill = GridBagConstraints.NONE;
      gridBagConstraints44.insets = new Insets(0, 10, 5, 0);
      gridBagConstraints44.anchor = GridBagConstraints.WEST;
      gridBagConstraints44.gridy = 5;
      GridBagConstraints gridBagConstraints43 = new GridBagConstraints();
      gridBagConstraints43.insets = new Insets(0, 5, 5, 5);
      gridBagConstraints43.gridx = 0;
      gridBagConstraints43.anchor = GridBagConstraints.EAST;
      gridBagConstraints43.gridy = 5;
      jLabelPairingsPlayerData = new JLabel();
      jLabelPairingsPlayerData.setText(Messages.getString("EditPrintSettingsDialog.PlayerDataLabel")); //$NON-NLS-1$
      GridBagConstraints gridBagConstraints40 = new GridBagConstraints();
      gridBagConstraints40.gridx = 1;
      gridBagConstraints40.fill = GridBagConstraints.NONE;
      gridBagConstraints40.insets = new Insets(0, 10, 5, 0);
      gridBagConstraints40.anchor = GridBagConstraints.WEST;
      gridBagConstraints40.gridy = 4;
      GridBagConstraints gridBagConstraints39 = new GridBagConstraints();
      gridBagConstraints39.insets = new Insets(0, 5, 5, 5);
      gridBagConstraints39.gridx = 0;
      gridBagConstraints39.anchor = GridBagConstraints.EAST;
      gridBagConstraints39.gridy = 4;
      jLabelPairingsColumnDistance = new JLabel();
      jLabelPairingsColumnDistance.setText(Messages.getString("EditPrintSettingsDialog.ColumnDistanceLabel")); //$NON-NLS-1$
      GridBagConstraints gridBagConstraints32 = new GridBagConstraints();
      gridBagConstraints32.gridx = 1;
      gridBagConstraints32.fill = GridBagConstraints.NONE;
      gridBagConstraints32.insets = new Insets(0, 10, 5, 0);
      gridBagConstraints32.anchor = GridBagConstraints.WEST;
      gridBagConstraints32.gridy = 3;
      GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
      gridBagConstraints31.insets = new Insets(0, 5, 5, 5);
      gridBagConstraints31.gridx = 0;
      gridBagConstraints31.anchor = GridBagConstraints.EAST;
      gridBagConstraints31.gridy = 3;
      jLabelPairingsIndentation = new JLabel();
      jLabelPairingsIndentation.setText(Messages.getString("EditPrintSettingsDialog.IndentationLabel")); //$NON-NLS-1$
      GridBagConstraints gridBagConstraints28 = new GridBagConstraints();
      gridBagConstraints28.gridx = 1;
      gridBagConstraints28.fill = GridBagConstraints.NONE;
      gridBagConstraints28.insets = new Insets(0, 10, 5, 0);
      gridBagConstraints28.anchor = GridBagConstraints.WEST;
      gridBagConstraints28.gridy = 2;
      GridBagConstraints gridBagConstraints27 = new GridBagConstraints();
      gridBagConstraints27.insets = new Insets(0, 5, 5, 5);
      gridBagConstraints27.gridx = 0;
      gridBagConstraints27.anchor = GridBagConstraints.EAST;
      gridBagConstraints27.gridy = 2;
      jLabelPairingsFontsize = new JLabel();
      jLabelPairingsFontsize.setText(Messages.getString("EditPrintSettingsDialog.FontsizeLabel")); //$NON-NLS-1$
      // Row 1 font combo, again the only control filling both directions and the source of column
      // 1's horizontal weight on this tab.
      GridBagConstraints gridBagConstraints26 = new GridBagConstraints();
      gridBagConstraints26.fill = GridBagConstraints.BOTH;
      gridBagConstraints26.gridy = 1;
      gridBagConstraints26.weightx = 1.0;
      gridBagConstraints26.insets = new Insets(0, 10, 5, 5);
      gridBagConstraints26.gridx = 1;
      GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
      gridBagConstraints25.insets = new Insets(0, 5, 5, 5);
      gridBagConstraints25.gridx = 0;
      gridBagConstraints25.anchor = GridBagConstraints.EAST;
      gridBagConstraints25.gridy = 1;
      jLabelPairingsFont = new JLabel();
      jLabelPairingsFont.setText(Messages.getString("EditPrintSettingsDialog.FontLabel")); //$NON-NLS-1$
      jPanelPairings = new JPanel();
      GridBagLayout gbl_jPanelPairings = new GridBagLayout();
      // Same row weights as the wall list tab: the row 6 filler takes all spare height.
      gbl_jPanelPairings.rowWeights = new double[]{0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 1.0};
      gbl_jPanelPairings.columnWeights = new double[]{0.0, 0.0};
      jPanelPairings.setLayout(gbl_jPanelPairings);
      jPanelPairings.add(jLabelPairingsFont, gridBagConstraints25);
      jPanelPairings.add(getJComboBoxPairingsFont(), gridBagConstraints26);
      jPanelPairings.add(jLabelPairingsFontsize, gridBagConstraints27);
      jPanelPairings.add(getJPanelPairingsFontsize(), gridBagConstraints28);
      jPanelPairings.add(jLabelPairingsIndentation, gridBagConstraints31);
      jPanelPairings.add(getJPanelPairingsIndentation(), gridBagConstraints32);
      jPanelPairings.add(jLabelPairingsColumnDistance, gridBagConstraints39);
      jPanelPairings.add(getJPanelPairingsColumnDistance(), gridBagConstraints40);
      jPanelPairings.add(jLabelPairingsPlayerData, gridBagConstraints43);
      jPanelPairings.add(getJPanelPairingsAbbreviateName(), gridBagConstraints44);
      jPanelPairings.add(jLabelPairings, gridBagConstraints49);
      // Filler for row 6 of this tab; it has to be a separate panel from the wall list filler
      // because a Swing component can have only one parent.
      GridBagConstraints gbc_panelfillPairingsTab = new GridBagConstraints();
      gbc_panelfillPairingsTab.gridwidth = 2;
      gbc_panelfillPairingsTab.insets = new Insets(0, 0, 0, 5);
      gbc_panelfillPairingsTab.fill = GridBagConstraints.BOTH;
      gbc_panelfillPairingsTab.gridx = 0;
      gbc_panelfillPairingsTab.gridy = 6;
      jPanelPairings.add(getPanelfillPairingsTab(), gbc_panelfillPairingsTab);
    }
    return jPanelPairings;
  }

  /**
   * This method initializes jPanelWalllistFontsize	
   * 	
   * @return javax.swing.JPanel	
   */
  private JPanel getJPanelWalllistFontsize() {
    if (jPanelWalllistFontsize == null) {
      // Unit label in column 1, 10 pixels to the right of the field.
      GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
      gridBagConstraints5.gridx = 1;
      gridBagConstraints5.insets = new Insets(0, 10, 0, 0);
      gridBagConstraints5.fill = GridBagConstraints.NONE;
      gridBagConstraints5.gridy = 0;
      jLabelWalllistFontsizePoints = new JLabel();
      jLabelWalllistFontsizePoints.setText(Messages.getString("EditPrintSettingsDialog.FontsizePointsLabel")); //$NON-NLS-1$
      // The field sits in column 0 with fill VERTICAL, so it keeps its preferred width and only
      // stretches in height.
      GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
      gridBagConstraints4.fill = GridBagConstraints.VERTICAL;
      gridBagConstraints4.gridy = 0;
      gridBagConstraints4.weightx = 1.0;
      gridBagConstraints4.gridx = 0;
      jPanelWalllistFontsize = new JPanel();
      jPanelWalllistFontsize.setLayout(new GridBagLayout());
      // The field comes from its getter, so this panel holds the same instance that show fills and
      // the OK listener reads.
      jPanelWalllistFontsize.add(getJTextFieldWalllistFontsize(), gridBagConstraints4);
      jPanelWalllistFontsize.add(jLabelWalllistFontsizePoints, gridBagConstraints5);
    }
    return jPanelWalllistFontsize;
  }

  /**
   * This method initializes jTextFieldWalllistFontsize	
   * 	
   * @return javax.swing.JTextField	
   */
  private JTextField getJTextFieldWalllistFontsize() {
    if (jTextFieldWalllistFontsize == null) {
      jTextFieldWalllistFontsize = new JTextField();
      // The preferred size of 80 by 20 pixels fixes the field width, since no enclosing
      // constraints fill horizontally.
      jTextFieldWalllistFontsize.setPreferredSize(new Dimension(80, 20));
    }
    return jTextFieldWalllistFontsize;
  }

  /**
   * This method initializes jPanelWalllistIndentation	
   * 	
   * @return javax.swing.JPanel	
   */
  private JPanel getJPanelWalllistIndentation() {
    if (jPanelWalllistIndentation == null) {
      // A grid of two rows by three columns: row 0 for top indentation, row 1 for left
      // indentation, each as caption, field and unit label.
      GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
      gridBagConstraints14.gridx = 2;
      gridBagConstraints14.insets = new Insets(0, 10, 0, 0);
      gridBagConstraints14.gridy = 1;
      jLabelWalllistIndentationLeftPoints = new JLabel();
      // Both indentation unit labels reuse the font size unit message key, so they show the same
      // unit text as the font size.
      jLabelWalllistIndentationLeftPoints.setText(Messages.getString("EditPrintSettingsDialog.FontsizePointsLabel")); //$NON-NLS-1$
      GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
      gridBagConstraints13.fill = GridBagConstraints.VERTICAL;
      gridBagConstraints13.gridy = 1;
      gridBagConstraints13.weightx = 1.0;
      gridBagConstraints13.insets = new Insets(0, 10, 0, 0);
      gridBagConstraints13.gridx = 1;
      GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
      gridBagConstraints12.gridx = 0;
      gridBagConstraints12.anchor = GridBagConstraints.EAST;
      gridBagConstraints12.gridy = 1;
      jLabelWalllistIndentationLeft = new JLabel();
      jLabelWalllistIndentationLeft.setText(Messages.getString("EditPrintSettingsDialog.IndentationLeftLabel")); //$NON-NLS-1$
      GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
      gridBagConstraints11.gridx = 2;
      gridBagConstraints11.insets = new Insets(0, 10, 0, 0);
      gridBagConstraints11.gridy = 0;
      jLabelWalllistIndentationTopPoints = new JLabel();
      jLabelWalllistIndentationTopPoints.setText(Messages.getString("EditPrintSettingsDialog.FontsizePointsLabel")); //$NON-NLS-1$
      GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
      gridBagConstraints10.fill = GridBagConstraints.VERTICAL;
      gridBagConstraints10.gridy = 0;
      gridBagConstraints10.weightx = 1.0;
      gridBagConstraints10.insets = new Insets(0, 10, 0, 0);
      gridBagConstraints10.gridx = 1;
      GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
      gridBagConstraints9.gridx = 0;
      gridBagConstraints9.anchor = GridBagConstraints.EAST;
      gridBagConstraints9.gridy = 0;
      jLabelWalllistIndentationTop = new JLabel();
      jLabelWalllistIndentationTop.setText(Messages.getString("EditPrintSettingsDialog.IndentationTopLabel")); //$NON-NLS-1$
      // Captions are anchored east in column 0 so that both fields start at the same horizontal
      // position.
      jPanelWalllistIndentation = new JPanel();
      jPanelWalllistIndentation.setLayout(new GridBagLayout());
      jPanelWalllistIndentation.add(jLabelWalllistIndentationTop, gridBagConstraints9);
      jPanelWalllistIndentation.add(getJTextFieldWalllistIndentationTop(), gridBagConstraints10);
      jPanelWalllistIndentation.add(jLabelWalllistIndentationTopPoints, gridBagConstraints11);
      jPanelWalllistIndentation.add(jLabelWalllistIndentationLeft, gridBagConstraints12);
      jPanelWalllistIndentation.add(getJTextFieldWalllistIndentationLeft(), gridBagConstraints13);
      jPanelWalllistIndentation.add(jLabelWalllistIndentationLeftPoints, gridBagConstraints14);
    }
    return jPanelWalllistIndentation;
  }

  /**
   * This method initializes jTextFieldWalllistIndentationTop	
   * 	
   * @return javax.swing.JTextField	
   */
  private JTextField getJTextFieldWalllistIndentationTop() {
    if (jTextFieldWalllistIndentationTop == null) {
      jTextFieldWalllistIndentationTop = new JTextField();
      jTextFieldWalllistIndentationTop.setPreferredSize(new Dimension(80, 20));
    }
    return jTextFieldWalllistIndentationTop;
  }

  /**
   * This method initializes jTextFieldWalllistIndentationLeft	
   * 	
   * @return javax.swing.JTextField	
   */
  private JTextField getJTextFieldWalllistIndentationLeft() {
    if (jTextFieldWalllistIndentationLeft == null) {
      jTextFieldWalllistIndentationLeft = new JTextField();
      jTextFieldWalllistIndentationLeft.setPreferredSize(new Dimension(80, 20));
    }
    return jTextFieldWalllistIndentationLeft;
  }

  /**
   * This method initializes jPanelWalllistColumnDistance	
   * 	
   * @return javax.swing.JPanel	
   */
  private JPanel getJPanelWalllistColumnDistance() {
    if (jPanelWalllistColumnDistance == null) {
      // Same two-cell pattern as the font size panel: field in column 0, unit label in column 1.
      GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
      gridBagConstraints18.gridx = 1;
      gridBagConstraints18.insets = new Insets(0, 10, 0, 0);
      gridBagConstraints18.gridy = 0;
      jLabelWalllistColumnDistanceCharacters = new JLabel();
      // Unlike the other number settings, the column distance has its own unit message key.
      jLabelWalllistColumnDistanceCharacters.setText(Messages.getString("EditPrintSettingsDialog.ColumnDistanceCharactersLabel")); //$NON-NLS-1$
      GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
      gridBagConstraints17.fill = GridBagConstraints.VERTICAL;
      gridBagConstraints17.gridy = 0;
      gridBagConstraints17.weightx = 1.0;
      gridBagConstraints17.gridx = 0;
      jPanelWalllistColumnDistance = new JPanel();
      jPanelWalllistColumnDistance.setLayout(new GridBagLayout());
      jPanelWalllistColumnDistance.add(getJTextFieldWalllistColumnDistance(), gridBagConstraints17);
      jPanelWalllistColumnDistance.add(jLabelWalllistColumnDistanceCharacters, gridBagConstraints18);
    }
    return jPanelWalllistColumnDistance;
  }

  /**
   * This method initializes jTextFieldWalllistColumnDistance	
   * 	
   * @return javax.swing.JTextField	
   */
  private JTextField getJTextFieldWalllistColumnDistance() {
    if (jTextFieldWalllistColumnDistance == null) {
      jTextFieldWalllistColumnDistance = new JTextField();
      jTextFieldWalllistColumnDistance.setPreferredSize(new Dimension(80, 20));
    }
    return jTextFieldWalllistColumnDistance;
  }

  /**
   * This method initializes jComboBoxWalllistFont	
   * 	
   * @return FontChooserComboBox	
   */
  private FontChooserComboBox getJComboBoxWalllistFont() {
    if (jComboBoxWalllistFont == null) {
      // No selection is made here; show sets it from the tournament each time the dialog opens.
      jComboBoxWalllistFont = new FontChooserComboBox();
    }
    return jComboBoxWalllistFont;
  }

  /**
   * This method initializes jCheckBoxWalllistAbbreviateName	
   * 	
   * @return javax.swing.JCheckBox	
   */
  private JCheckBox getJCheckBoxWalllistAbbreviateName() {
    if (jCheckBoxWalllistAbbreviateName == null) {
      // Shares its message key with the pairings checkbox.
      jCheckBoxWalllistAbbreviateName = new JCheckBox();
      jCheckBoxWalllistAbbreviateName.setText(Messages.getString("EditPrintSettingsDialog.AbbreviateNamesCheckBox")); //$NON-NLS-1$
    }
    return jCheckBoxWalllistAbbreviateName;
  }

  /**
   * This method initializes jPanelWalllistAbbreviateName	
   * 	
   * @return javax.swing.JPanel	
   */
  private JPanel getJPanelWalllistAbbreviateName() {
    if (jPanelWalllistAbbreviateName == null) {
      // Checkbox in column 0 and the length field 10 pixels to its right; nothing links them, so
      // the field stays editable while the box is unchecked.
      GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
      gridBagConstraints24.fill = GridBagConstraints.VERTICAL;
      gridBagConstraints24.gridy = 0;
      gridBagConstraints24.weightx = 1.0;
      gridBagConstraints24.insets = new Insets(0, 10, 0, 0);
      gridBagConstraints24.gridx = 1;
      GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
      gridBagConstraints22.gridx = 0;
      gridBagConstraints22.gridy = 0;
      jPanelWalllistAbbreviateName = new JPanel();
      jPanelWalllistAbbreviateName.setLayout(new GridBagLayout());
      jPanelWalllistAbbreviateName.add(getJCheckBoxWalllistAbbreviateName(), gridBagConstraints22);
      // The length field is the same instance the OK listener validates and stores.
      jPanelWalllistAbbreviateName.add(getJTextFieldWalllistAbbreviateNameLength(), gridBagConstraints24);
    }
    return jPanelWalllistAbbreviateName;
  }

  /**
   * This method initializes jTextFieldWalllistAbbreviateNameLength	
   * 	
   * @return javax.swing.JTextField	
   */
  private JTextField getJTextFieldWalllistAbbreviateNameLength() {
    if (jTextFieldWalllistAbbreviateNameLength == null) {
      jTextFieldWalllistAbbreviateNameLength = new JTextField();
      // Holds the abbreviation length; it is parsed and stored on OK whether or not the checkbox
      // is selected.
      jTextFieldWalllistAbbreviateNameLength.setPreferredSize(new Dimension(80, 20));
    }
    return jTextFieldWalllistAbbreviateNameLength;
  }

  /**
   * This method initializes jComboBoxPairingsFont	
   * 	
   * @return FontChooserComboBox	
   */
  private FontChooserComboBox getJComboBoxPairingsFont() {
    if (jComboBoxPairingsFont == null) {
      // Separate from the wall list combo box, so each printout keeps its own font.
      jComboBoxPairingsFont = new FontChooserComboBox ();
    }
    return jComboBoxPairingsFont;
  }

  /**
   * This method initializes jPanelPairingsFontsize	
   * 	
   * @return javax.swing.JPanel	
   */
  private JPanel getJPanelPairingsFontsize() {
    if (jPanelPairingsFontsize == null) {
      // Same layout as the wall list font size panel: field in column 0, unit label in column 1.
      GridBagConstraints gridBagConstraints30 = new GridBagConstraints();
      gridBagConstraints30.gridx = 1;
      gridBagConstraints30.insets = new Insets(0, 10, 0, 0);
      gridBagConstraints30.gridy = 0;
      jLabelPairingsFontsizePoints = new JLabel();
      jLabelPairingsFontsizePoints.setText(Messages.getString("EditPrintSettingsDialog.FontsizePointsLabel")); //$NON-NLS-1$
      GridBagConstraints gridBagConstraints29 = new GridBagConstraints();
      gridBagConstraints29.fill = GridBagConstraints.VERTICAL;
      gridBagConstraints29.gridy = 0;
      gridBagConstraints29.weightx = 1.0;
      gridBagConstraints29.gridx = 0;
      jPanelPairingsFontsize = new JPanel();
      jPanelPairingsFontsize.setLayout(new GridBagLayout());
      jPanelPairingsFontsize.add(getJTextFieldPairingsFontsize(), gridBagConstraints29);
      jPanelPairingsFontsize.add(jLabelPairingsFontsizePoints, gridBagConstraints30);
    }
    return jPanelPairingsFontsize;
  }

  /**
   * This method initializes jTextFieldPairingsFontsize	
   * 	
   * @return javax.swing.JTextField	
   */
  private JTextField getJTextFieldPairingsFontsize() {
    if (jTextFieldPairingsFontsize == null) {
      jTextFieldPairingsFontsize = new JTextField();
      // Same fixed 80 by 20 pixel size as every other number field.
      jTextFieldPairingsFontsize.setPreferredSize(new Dimension(80, 20));
    }
    return jTextFieldPairingsFontsize;
  }

  /**
   * This method initializes jPanelPairingsIndentation	
   * 	
   * @return javax.swing.JPanel	
   */
  private JPanel getJPanelPairingsIndentation() {
    if (jPanelPairingsIndentation == null) {
      // Mirrors the wall list indentation grid, including the reused unit key on both rows.
      GridBagConstraints gridBagConstraints38 = new GridBagConstraints();
      gridBagConstraints38.gridx = 2;
      gridBagConstraints38.insets = new Insets(0, 10, 0, 0);
      gridBagConstraints38.gridy = 1;
      jLabelPairingsIndentationLeftPoints = new JLabel();
      jLabelPairingsIndentationLeftPoints.setText(Messages.getString("EditPrintSettingsDialog.FontsizePointsLabel")); //$NON-NLS-1$
      GridBagConstraints gridBagConstraints37 = new GridBagConstraints();
      gridBagConstraints37.fill = GridBagConstraints.VERTICAL;
      gridBagConstraints37.gridy = 1;
      gridBagConstraints37.weightx = 1.0;
      gridBagConstraints37.insets = new Insets(0, 10, 0, 0);
      gridBagConstraints37.gridx = 1;
      GridBagConstraints gridBagConstraints36 = new GridBagConstraints();
      gridBagConstraints36.gridx = 0;
      gridBagConstraints36.anchor = GridBagConstraints.EAST;
      gridBagConstraints36.gridy = 1;
      jLabelPairingsIndentationLeft = new JLabel();
      jLabelPairingsIndentationLeft.setText(Messages.getString("EditPrintSettingsDialog.IndentationLeftLabel")); //$NON-NLS-1$
      GridBagConstraints gridBagConstraints35 = new GridBagConstraints();
      gridBagConstraints35.gridx = 2;
      gridBagConstraints35.insets = new Insets(0, 10, 0, 0);
      gridBagConstraints35.gridy = 0;
      jLabelPairingsIndentationTopPoints = new JLabel();
      jLabelPairingsIndentationTopPoints.setText(Messages.getString("EditPrintSettingsDialog.FontsizePointsLabel")); //$NON-NLS-1$
      GridBagConstraints gridBagConstraints34 = new GridBagConstraints();
      gridBagConstraints34.fill = GridBagConstraints.VERTICAL;
      gridBagConstraints34.gridy = 0;
      gridBagConstraints34.weightx = 1.0;
      gridBagConstraints34.insets = new Insets(0, 10, 0, 0);
      gridBagConstraints34.gridx = 1;
      GridBagConstraints gridBagConstraints33 = new GridBagConstraints();
      gridBagConstraints33.gridx = 0;
      gridBagConstraints33.anchor = GridBagConstraints.EAST;
      gridBagConstraints33.gridy = 0;
      jLabelPairingsIndentationTop = new JLabel();
      jLabelPairingsIndentationTop.setText(Messages.getString("EditPrintSettingsDialog.IndentationTopLabel")); //$NON-NLS-1$
      jPanelPairingsIndentation = new JPanel();
      jPanelPairingsIndentation.setLayout(new GridBagLayout());
      jPanelPairingsIndentation.add(jLabelPairingsIndentationTop, gridBagConstraints33);
      jPanelPairingsIndentation.add(getJTextFieldPairingsIndentationTop(), gridBagConstraints34);
      jPanelPairingsIndentation.add(jLabelPairingsIndentationTopPoints, gridBagConstraints35);
      jPanelPairingsIndentation.add(jLabelPairingsIndentationLeft, gridBagConstraints36);
      jPanelPairingsIndentation.add(getJTextFieldPairingsIndentationLeft(), gridBagConstraints37);
      jPanelPairingsIndentation.add(jLabelPairingsIndentationLeftPoints, gridBagConstraints38);
    }
    return jPanelPairingsIndentation;
  }

  /**
   * This method initializes jTextFieldPairingsIndentationTop	
   * 	
   * @return javax.swing.JTextField	
   */
  private JTextField getJTextFieldPairingsIndentationTop() {
    if (jTextFieldPairingsIndentationTop == null) {
      jTextFieldPairingsIndentationTop = new JTextField();
      jTextFieldPairingsIndentationTop.setPreferredSize(new Dimension(80, 20));
    }
    return jTextFieldPairingsIndentationTop;
  }

  /**
   * This method initializes jTextFieldPairingsIndentationLeft	
   * 	
   * @return javax.swing.JTextField	
   */
  private JTextField getJTextFieldPairingsIndentationLeft() {
    if (jTextFieldPairingsIndentationLeft == null) {
      jTextFieldPairingsIndentationLeft = new JTextField();
      jTextFieldPairingsIndentationLeft.setPreferredSize(new Dimension(80, 20));
    }
    return jTextFieldPairingsIndentationLeft;
  }

  /**
   * This method initializes jPanelPairingsColumnDistance	
   * 	
   * @return javax.swing.JPanel	
   */
  private JPanel getJPanelPairingsColumnDistance() {
    if (jPanelPairingsColumnDistance == null) {
      // Mirrors the wall list column distance panel, with the same unit key.
      GridBagConstraints gridBagConstraints42 = new GridBagConstraints();
      gridBagConstraints42.gridx = 1;
      gridBagConstraints42.insets = new Insets(0, 10, 0, 0);
      gridBagConstraints42.gridy = 0;
      jLabelPairingsColumnDistanceCharacters = new JLabel();
      jLabelPairingsColumnDistanceCharacters.setText(Messages.getString("EditPrintSettingsDialog.ColumnDistanceCharactersLabel")); //$NON-NLS-1$
      GridBagConstraints gridBagConstraints41 = new GridBagConstraints();
      gridBagConstraints41.fill = GridBagConstraints.VERTICAL;
      gridBagConstraints41.gridy = 0;
      gridBagConstraints41.weightx = 1.0;
      gridBagConstraints41.gridx = 0;
      jPanelPairingsColumnDistance = new JPanel();
      jPanelPairingsColumnDistance.setLayout(new GridBagLayout());
      jPanelPairingsColumnDistance.add(getJTextFieldPairingsColumnDistance(), gridBagConstraints41);
      jPanelPairingsColumnDistance.add(jLabelPairingsColumnDistanceCharacters, gridBagConstraints42);
    }
    return jPanelPairingsColumnDistance;
  }

  /**
   * This method initializes jTextFieldPairingsColumnDistance	
   * 	
   * @return javax.swing.JTextField	
   */
  private JTextField getJTextFieldPairingsColumnDistance() {
    if (jTextFieldPairingsColumnDistance == null) {
      jTextFieldPairingsColumnDistance = new JTextField();
      jTextFieldPairingsColumnDistance.setPreferredSize(new Dimension(80, 20));
    }
    return jTextFieldPairingsColumnDistance;
  }

  /**
   * This method initializes jPanelPairingsAbbreviateName	
   * 	
   * @return javax.swing.JPanel	
   */
  private JPanel getJPanelPairingsAbbreviateName() {
    if (jPanelPairingsAbbreviateName == null) {
      // Mirrors the wall list abbreviation row: checkbox then length field, with no link between
      // them.
      GridBagConstraints gridBagConstraints46 = new GridBagConstraints();
      gridBagConstraints46.fill = GridBagConstraints.VERTICAL;
      gridBagConstraints46.gridy = 0;
      gridBagConstraints46.weightx = 1.0;
      gridBagConstraints46.insets = new Insets(0, 10, 0, 0);
      gridBagConstraints46.gridx = 1;
      GridBagConstraints gridBagConstraints45 = new GridBagConstraints();
      gridBagConstraints45.gridx = 0;
      gridBagConstraints45.gridy = 0;
      jPanelPairingsAbbreviateName = new JPanel();
      jPanelPairingsAbbreviateName.setLayout(new GridBagLayout());
      jPanelPairingsAbbreviateName.add(getJCheckBoxPairingsAbbreviateName(), gridBagConstraints45);
      jPanelPairingsAbbreviateName.add(getJTextFieldPairingsAbbreviateNameLength(), gridBagConstraints46);
    }
    return jPanelPairingsAbbreviateName;
  }

  /**
   * This method initializes jCheckBoxPairingsAbbreviateName	
   * 	
   * @return javax.swing.JCheckBox	
   */
  private JCheckBox getJCheckBoxPairingsAbbreviateName() {
    if (jCheckBoxPairingsAbbreviateName == null) {
      jCheckBoxPairingsAbbreviateName = new JCheckBox();
      // Uses the same message key as the wall list checkbox.
      jCheckBoxPairingsAbbreviateName.setText(Messages.getString("EditPrintSettingsDialog.AbbreviateNamesCheckBox")); //$NON-NLS-1$
    }
    return jCheckBoxPairingsAbbreviateName;
  }

  /**
   * This method initializes jTextFieldPairingsAbbreviateNameLength	
   * 	
   * @return javax.swing.JTextField	
   */
  private JTextField getJTextFieldPairingsAbbreviateNameLength() {
    if (jTextFieldPairingsAbbreviateNameLength == null) {
      jTextFieldPairingsAbbreviateNameLength = new JTextField();
      // Like every number field here, an empty or non-numeric entry makes OK return without saving
      // anything.
      jTextFieldPairingsAbbreviateNameLength.setPreferredSize(new Dimension(80, 20));
    }
    return jTextFieldPairingsAbbreviateNameLength;
  }
  private JPanel panelFillWalllistTab;
  /**
   * Spacer for row 6 of the wall list tab; it holds no content.
   */
  private JPanel getPanelFillWalllistTab() {
    if (panelFillWalllistTab == null) {
      panelFillWalllistTab = new JPanel();
    }
    return panelFillWalllistTab;
  }
  private JPanel panelfillPairingsTab;
  /**
   * Spacer for row 6 of the pairings tab, kept separate from the wall list spacer.
   */
  private JPanel getPanelfillPairingsTab() {
    if (panelfillPairingsTab == null) {
      panelfillPairingsTab = new JPanel();
    }
    return panelfillPairingsTab;
  }

}
