/*
 * Builds and runs a modal two-tab dialog that edits a tournament's pairing options: the top-group
 * mode and size, top-group seeding, and the preferences applied outside the top group. Each widget
 * is created lazily by its own getter on first call, so one call to getJDialog pulls in the whole
 * component tree through getJContentPane, getJTabbedPane and the panel getters. show copies the
 * tournament's current values into the widgets, sets which controls are enabled, and blocks until
 * the dialog is disposed. The OK handler parses the numeric fields first and only then writes the
 * values back into the same Tournament object. Escape or the window's close button dispose the
 * dialog without writing anything.
 */
package de.fenratia.macmahon.gui;

import de.fenratia.macmahon.model.Tournament;
import de.fenratia.macmahon.model.Walllist;
import de.fenratia.macmahon.resources.Messages;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

/**
 * One instance serves one tournament, and show may be called more than once: the dialog and all
 * widgets are built on the first call and reused afterwards, with their values refreshed from the
 * tournament each time.
 */
public class EditMakePairingSettingsDialog {

  /**
   * The tournament that show reads to fill the widgets and that the OK handler writes to directly,
   * through its setters, so the caller sees the new values as soon as show returns.
   */
  private Tournament m_tournament = null;

  public EditMakePairingSettingsDialog(Tournament tournament) {
    m_tournament = tournament;
  }

	/**
	 * Built once by getJDialog and kept after dispose, so a later show displays the same window
	 * again with its widgets reloaded from the tournament.
	 */
	private JDialog jDialog = null;

	private JPanel jContentPane = null;

	private JButton jButtonOk = null;

	/**
	 * Master switch for the top group: when unchecked, setTopGroupEnabled disables every top-group
	 * mode control, and the OK handler leaves the stored mode flags, auto flag and size unchanged.
	 */
	private JCheckBox jCheckBoxTopGroup = null;

	/**
	 * The three top-group mode buttons (this one, by number of participants, and everywhere) are
	 * put into one ButtonGroup by show, so selecting one clears the other two.
	 */
	private JRadioButton jRadioButtonTopGroupAllTopBarMembers = null;

	private JRadioButton jRadioButtonTopGroupByNumberOfParticipants = null;

	/**
	 * Holds the fixed top-group size. It is editable only while the top group is on, the by-number
	 * mode is selected and auto is off, and OK parses it only when the top group is on and auto is
	 * off.
	 */
	private JTextField jTextFieldTopGroupNumberOfPlayers = null;

	/**
	 * When checked, the text field is disabled, is not parsed on OK, and the stored size is left
	 * as it was.
	 */
	private JCheckBox jCheckBoxTopGroupNumberOfPlayersAuto = null;

	private JRadioButton jRadioButtonTopGroupEverywhere = null;

  /**
   * This method initializes jDialog	
   * 	
   * @return javax.swing.JDialog	
   */
  private JDialog getJDialog() {
    // Created on the first call only; later calls return the same window, so size, modality, close
    // behaviour and content pane are set exactly once.
    if (jDialog == null) {
      jDialog = new JDialog();
      jDialog.setSize(new java.awt.Dimension(553,280));
      // Modal, so setVisible(true) at the end of show does not return until OK, Escape or the
      // close button disposes the dialog.
      jDialog.setModal(true);
      // Closing by the window button runs no OK code, so the tournament keeps its earlier values,
      // as with Escape.
      jDialog.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
      jDialog.setContentPane(getJContentPane());
      jDialog.setTitle(Messages.getString("EditMakePairingSettingsDialog.Title")); //$NON-NLS-1$
    }
    return jDialog;
  }

  public void show(Component parent) {
    // Builds the complete widget tree before anything else. setSeedingEnabled reads
    // jLabelSeedingPlacementCriterion directly, and that field is assigned only while the
    // placement panel is built, so this call must come before it.
    getJDialog();

    getJCheckBoxTopGroup().setSelected(m_tournament.getMakePairingTopGroup());

    // A new group is made on each call; it enforces that only one of the three mode buttons stays
    // selected.
    ButtonGroup bg = new ButtonGroup();
    bg.add(getJRadioButtonTopGroupEverywhere());
    bg.add(getJRadioButtonTopGroupAllTopBarMembers());
    bg.add(getJRadioButtonTopGroupByNumberOfParticipants());

    // The tournament flags are tested in order, so if both the everywhere flag and the
    // strictly-by-top-bar flag are set, everywhere wins; with neither set, the by-number mode is
    // chosen. Changing a selection can fire the mode buttons' change listeners, which also
    // recompute the size controls.
    if(m_tournament.getMakePairingTopGroupEverywhere()) {
      getJRadioButtonTopGroupEverywhere().setSelected(true);
      setTopGroupNumberOfPlayersEnabled(false);
    } else if(m_tournament.getMakePairingTopGroupStrictlyByTopBar()) {
      getJRadioButtonTopGroupAllTopBarMembers().setSelected(true);
      setTopGroupNumberOfPlayersEnabled(false);
    } else {
      getJRadioButtonTopGroupByNumberOfParticipants().setSelected(true);
      setTopGroupNumberOfPlayersEnabled(true);
    }
    // The stored size is shown even when auto is on or another mode is chosen, so enabling manual
    // sizing later starts from the stored value.
    getJTextFieldTopGroupNumberOfPlayers().setText(Integer.toString(m_tournament.getMakePairingTopGroupByNumberOfPlayers()));
    // Setting auto here can fire its change listener, which enables the text field from the auto
    // state alone; the next line recomputes every enabled state from all conditions, so it has to
    // stay after this one.
    getJCheckBoxTopGroupNumberOfPlayersAuto().setSelected(m_tournament.getMakePairingTopGroupByNumberOfPlayersAuto());
    // Applied last, so the master checkbox overrides whatever the mode selection and the auto
    // listener left. Example: top group off, by-number selected and auto off gives enabled false,
    // which disables the three mode buttons, the auto box and the text field.
    setTopGroupEnabled(getJCheckBoxTopGroup().isSelected());
    
    // The seeding detail controls get their values first; setSeedingEnabled at the end of this
    // block then enables or disables them according to this checkbox.
    getJCheckBoxTopGroupUseSeeding().setSelected(m_tournament.getMakePairingTopGroupSeeding());
    // Only the entries of s_availableSortCriteria that report isAllowedForSeeding are offered, in
    // their array order; the list and a fresh combo model are rebuilt each time show runs.
    List<Walllist.SortCriterionDescriptor> seedingPlacementCriteria = new ArrayList<>();
    for (int i=0; i<Walllist.s_availableSortCriteria.length; i++)
    {
      if(Walllist.s_availableSortCriteria[i].isAllowedForSeeding())
      {
        seedingPlacementCriteria.add(Walllist.s_availableSortCriteria[i]);
      }
    }
    DefaultComboBoxModel<Walllist.SortCriterionDescriptor> seedingPlacementCriterionModel =
      new DefaultComboBoxModel<>(seedingPlacementCriteria.toArray(new Walllist.SortCriterionDescriptor[0]));
    getJComboBoxSeedingPlacementCriterion().setModel(seedingPlacementCriterionModel);
    // The stored criterion is selected among the freshly listed items; on OK the handler casts and
    // stores whatever item the combo then holds.
    getJComboBoxSeedingPlacementCriterion().setSelectedItem(m_tournament.getMakePairingSeedingPlacementCriterion());
    getJCheckBoxTopGroupSeedingByRating().setSelected(m_tournament.getMakePairingTopGroupSeedingByRating());
    // Shown as a plain integer; on OK an unparsable or negative entry in this field is stored as
    // 0.
    getJTextFieldTopGroupSeedingByRatingRound().setText(Integer.toString(m_tournament.getMakePairingTopGroupSeedingByRatingRound()));
    setSeedingEnabled(getJCheckBoxTopGroupUseSeeding().isSelected());

    getJCheckBoxOutsideTopGroupAvoidSameCountry().setSelected(m_tournament.getMakePairingOutsideTopGroupSameCountry());
    getJCheckBoxOutsideTopGroupAvoidSameClub().setSelected(m_tournament.getMakePairingOutsideTopGroupSameClub());
    getJCheckBoxOutsideTopGroupAvoidSameNationality().setSelected(m_tournament.getMakePairingOutsideTopGroupSameNationality());
    getJCheckBoxOutsideTopGroupAvoidStrengthDifference().setSelected(m_tournament.getMakePairingOutsideTopGroupStrengthDifference());
    getJTextFieldOutsideTopGroupAvoidStrengthDifferenceLevel().setText(
            Integer.toString(m_tournament.getMakePairingOutsideTopGroupStrengthDifferenceValue()));
    getJCheckBoxOutsideTopGroupColorBalance().setSelected(m_tournament.getMakePairingOutsideTopGroupColorBalance());
    getJCheckBoxOutsideTopGroupWeakOddMan().setSelected(m_tournament.getMakePairingOutsideTopGroupWeakOddMan());
    // This checkbox is inverted: it is checked when the tournament flag is false. OK stores the
    // negation again, so a box the user leaves alone gives back the same flag value.
    getJCheckBoxOutsideTopGroupSeeding().setSelected(!m_tournament.getMakePairingOutsideTopGroupSeeding());

    // Escape closes the dialog through dispose alone, so nothing is written back.
    // WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes the key work whichever widget inside the dialog has
    // focus.
    ActionListener listener = new ActionListener() {
      public final void actionPerformed(ActionEvent e) {
        getJDialog().dispose();
      }
    };
    KeyStroke keyStroke = KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_ESCAPE, 0, false);
    getJDialog().getRootPane().registerKeyboardAction(listener, keyStroke, javax.swing.JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    // The dialog is created without an owner window, so parent only decides where it appears; a
    // null parent centres it on the screen.
    getJDialog().setLocationRelativeTo(parent);

    // Enter triggers the OK button, so it runs the same parsing and storing as a click.
    getJDialog().getRootPane().setDefaultButton(getJButtonOk());

    // Blocks here until the modal dialog is disposed; once show returns, the caller can read the
    // stored values from the tournament.
    getJDialog().setVisible(true);
  }

  /**
   * Enables or disables the whole top-group block at once. The auto checkbox is enabled here first
   * and may be disabled again at once by setTopGroupNumberOfPlayersEnabled, which adds the
   * by-number condition.
   */
  private void setTopGroupEnabled(boolean enabled) {
    getJRadioButtonTopGroupEverywhere().setEnabled(enabled);
    getJRadioButtonTopGroupAllTopBarMembers().setEnabled(enabled);
    getJRadioButtonTopGroupByNumberOfParticipants().setEnabled(enabled);
    getJCheckBoxTopGroupNumberOfPlayersAuto().setEnabled(enabled);
    setTopGroupNumberOfPlayersEnabled(enabled);
  }

  /**
   * Computes the enabled state of the size controls from all conditions: the auto box needs
   * enabled and the by-number mode, and the text field also needs auto off. Example: enabled true,
   * by-number selected and auto checked leaves the auto box enabled but the field disabled.
   * Callers pass either the master checkbox state or a mode button's state, and the conjunction
   * with the by-number button keeps the result right either way.
   */
  private void setTopGroupNumberOfPlayersEnabled(boolean enabled) {
    getJCheckBoxTopGroupNumberOfPlayersAuto().setEnabled(enabled && getJRadioButtonTopGroupByNumberOfParticipants().isSelected());
    getJTextFieldTopGroupNumberOfPlayers().setEnabled(enabled && getJRadioButtonTopGroupByNumberOfParticipants().isSelected() && !getJCheckBoxTopGroupNumberOfPlayersAuto().isSelected());
  }

  /**
   * Toggles the placement combo, the rating checkbox, the round field and the placement label
   * together. The label is used through its field, not a getter, so the placement panel must
   * already exist.
   */
  private void setSeedingEnabled(boolean enabled) {
    getJComboBoxSeedingPlacementCriterion().setEnabled(enabled);
    getJCheckBoxTopGroupSeedingByRating().setEnabled(enabled);
    getJTextFieldTopGroupSeedingByRatingRound().setEnabled(enabled);
    jLabelSeedingPlacementCriterion.setEnabled(enabled);
  }

  /**
   * This method initializes jContentPane	
   * 	
   * @return javax.swing.JPanel	
   */
  private JPanel getJContentPane() {
    // Places the tabbed pane over grid rows 0 to 2 with both weights 1, so it takes all extra
    // space, and the OK button in row 3, stretched only horizontally.
    if (jContentPane == null) {
      GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
      gridBagConstraints1.gridheight = 3;
      gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
      gridBagConstraints1.gridy = 0;
      gridBagConstraints1.weightx = 1.0;
      gridBagConstraints1.weighty = 1.0;
      gridBagConstraints1.gridx = 0;
      GridBagConstraints gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
      gridBagConstraints.weightx = 1;
      gridBagConstraints.gridy = 3;
      jContentPane = new JPanel();
      jContentPane.setLayout(new GridBagLayout());
      jContentPane.add(getJButtonOk(), gridBagConstraints);
      jContentPane.add(getJTabbedPane(), gridBagConstraints1);
    }
    return jContentPane;
  }

  /**
   * This method initializes jButtonOk	
   * 	
   * @return javax.swing.JButton	
   */
  private JButton getJButtonOk() {
    if (jButtonOk == null) {
      jButtonOk = new JButton();
      jButtonOk.setText(Messages.getString("EditMakePairingSettingsDialog.OK")); //$NON-NLS-1$
      jButtonOk.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(ActionEvent e) {
          // The numbers are parsed before anything is stored, so a field that holds no number
          // keeps the dialog open with the tournament unchanged.
          int topGroupNumberOfPlayers = 0;
          int strengthDifferenceValue;
          try {
            // The top-group size is parsed only when it will be stored; otherwise
            // topGroupNumberOfPlayers stays 0 and is never used. The strength value is always
            // parsed, even with its checkbox off, so an empty or non-numeric strength field blocks
            // OK. Integer.parseInt also rejects spaces and values beyond int range, such as " 4"
            // or "3000000000".
            if (getJCheckBoxTopGroup().isSelected() && !getJCheckBoxTopGroupNumberOfPlayersAuto().isSelected()) {
              topGroupNumberOfPlayers = Integer.parseInt(getJTextFieldTopGroupNumberOfPlayers().getText());
            }
            strengthDifferenceValue = Integer.parseInt(getJTextFieldOutsideTopGroupAvoidStrengthDifferenceLevel().getText());
          } catch (NumberFormatException exception) {
            return;
          }
          // Written first because the next line reads the flag back from the tournament to decide
          // whether the mode, auto and size values are stored.
          m_tournament.setMakePairingTopGroup(getJCheckBoxTopGroup().isSelected());
          if(m_tournament.getMakePairingTopGroup()) {
            // Both mode flags come from their own radio buttons, so the by-number mode is stored
            // as both flags false, which show maps back to the by-number button.
            m_tournament.setMakePairingTopGroupEverywhere(getJRadioButtonTopGroupEverywhere().isSelected());
            m_tournament.setMakePairingTopGroupStrictlyByTopBar(getJRadioButtonTopGroupAllTopBarMembers().isSelected());
            m_tournament.setMakePairingTopGroupByNumberOfPlayersAuto(getJCheckBoxTopGroupNumberOfPlayersAuto().isSelected());
            // The count is stored only when auto is off, so the text field's content is ignored in
            // auto mode.
            if(!m_tournament.getMakePairingTopGroupByNumberOfPlayersAuto()) {
              m_tournament.setMakePairingTopGroupByNumberOfPlayers(topGroupNumberOfPlayers);
            }
          }
          // Seeding values are stored whether or not seeding is on, so turning seeding off keeps
          // the chosen criterion, rating flag and round for later.
          m_tournament.setMakePairingTopGroupSeeding(getJCheckBoxTopGroupUseSeeding().isSelected());
          // The cast matches the combo's element type; the selected item comes from the filtered
          // list of seeding-allowed criteria built in show.
          m_tournament.setMakePairingSeedingPlacementCriterion(
                  (Walllist.SortCriterionDescriptor)getJComboBoxSeedingPlacementCriterion().getSelectedItem());
          m_tournament.setMakePairingTopGroupSeedingByRating(getJCheckBoxTopGroupSeedingByRating().isSelected());
          // Unlike the other numbers, a bad round never blocks OK: "abc" or an out-of-range value
          // leaves round at 0, "-3" is raised to 0, and "5" is stored as 5.
          int round = 0;
          try
          {
            round = Integer.parseInt(getJTextFieldTopGroupSeedingByRatingRound().getText());
          } catch (NumberFormatException e1) {}
          if(round < 0)
            round = 0;
          m_tournament.setMakePairingTopGroupSeedingByRatingRound(round);
          m_tournament.setMakePairingOutsideTopGroupSameCountry(getJCheckBoxOutsideTopGroupAvoidSameCountry().isSelected());
          m_tournament.setMakePairingOutsideTopGroupSameClub(getJCheckBoxOutsideTopGroupAvoidSameClub().isSelected());
          m_tournament.setMakePairingOutsideTopGroupSameNationality(getJCheckBoxOutsideTopGroupAvoidSameNationality().isSelected());
          m_tournament.setMakePairingOutsideTopGroupStrengthDifference(getJCheckBoxOutsideTopGroupAvoidStrengthDifference().isSelected());
          // Stored as parsed, with no range check, whether or not the strength-difference checkbox
          // is on.
          m_tournament.setMakePairingOutsideTopGroupStrengthDifferenceValue(strengthDifferenceValue);
          m_tournament.setMakePairingOutsideTopGroupColorBalance(getJCheckBoxOutsideTopGroupColorBalance().isSelected());
          m_tournament.setMakePairingOutsideTopGroupWeakOddMan(getJCheckBoxOutsideTopGroupWeakOddMan().isSelected());
          // Negated to match the inverted display set up in show.
          m_tournament.setMakePairingOutsideTopGroupSeeding(!getJCheckBoxOutsideTopGroupSeeding().isSelected());
          // Reached only after every value is written; disposing ends the modal wait in show.
          getJDialog().dispose();
        }
      });
    }
    return jButtonOk;
  }

  /**
   * This method initializes jCheckBoxTopGroup	
   * 	
   * @return javax.swing.JCheckBox	
   */
  private JCheckBox getJCheckBoxTopGroup() {
    // Its change listener keeps the dependent top-group controls in step with the box, including
    // when show calls setSelected on it.
    if (jCheckBoxTopGroup == null) {
      jCheckBoxTopGroup = new JCheckBox();
      jCheckBoxTopGroup.setText(Messages.getString("EditMakePairingSettingsDialog.UseTopGroupCheckBox")); //$NON-NLS-1$
      jCheckBoxTopGroup.addChangeListener(new javax.swing.event.ChangeListener() {
        public void stateChanged(javax.swing.event.ChangeEvent e) {
          // A ChangeListener fires on any button model change, such as rollover or press, not only
          // on selection; recomputing the enabled states gives the same result each time, so the
          // extra calls do no harm.
          setTopGroupEnabled(jCheckBoxTopGroup.isSelected());
        }
      });
    }
    return jCheckBoxTopGroup;
  }

  /**
   * This method initializes jRadioButtonTopGroupAllTopBarMembers	
   * 	
   * @return javax.swing.JRadioButton	
   */
  private JRadioButton getJRadioButtonTopGroupAllTopBarMembers() {
    if (jRadioButtonTopGroupAllTopBarMembers == null) {
      jRadioButtonTopGroupAllTopBarMembers = new JRadioButton();
      jRadioButtonTopGroupAllTopBarMembers.setText(Messages.getString("EditMakePairingSettingsDialog.TopBarInTopGroupRadioButton")); //$NON-NLS-1$
      jRadioButtonTopGroupAllTopBarMembers.addChangeListener(new javax.swing.event.ChangeListener() {
        public void stateChanged(javax.swing.event.ChangeEvent e) {
          // Passes true when this button is deselected; setTopGroupNumberOfPlayersEnabled still
          // requires the by-number button to be selected, so moving from this mode to everywhere
          // keeps the size controls disabled.
          setTopGroupNumberOfPlayersEnabled(!jRadioButtonTopGroupAllTopBarMembers.isSelected());
        }
      });
    }
    return jRadioButtonTopGroupAllTopBarMembers;
  }

  /**
   * This method initializes jRadioButtonTopGroupByNumberOfParticipants	
   * 	
   * @return javax.swing.JRadioButton	
   */
  private JRadioButton getJRadioButtonTopGroupByNumberOfParticipants() {
    if (jRadioButtonTopGroupByNumberOfParticipants == null) {
      jRadioButtonTopGroupByNumberOfParticipants = new JRadioButton();
      jRadioButtonTopGroupByNumberOfParticipants.setText(Messages.getString("EditMakePairingSettingsDialog.TopGroupByNumberRadioButton")); //$NON-NLS-1$
      jRadioButtonTopGroupByNumberOfParticipants.addChangeListener(new javax.swing.event.ChangeListener() {
        public void stateChanged(javax.swing.event.ChangeEvent e) {
          // The by-number button's own state decides: selecting it enables the auto box and, when
          // auto is off, the size field; deselecting it disables both.
          setTopGroupNumberOfPlayersEnabled(jRadioButtonTopGroupByNumberOfParticipants.isSelected());
        }
      });
    }
    return jRadioButtonTopGroupByNumberOfParticipants;
  }

  /**
   * This method initializes jTextFieldTopGroupNumberOfPlayers	
   * 	
   * @return javax.swing.JTextField	
   */
  private JTextField getJTextFieldTopGroupNumberOfPlayers() {
    if (jTextFieldTopGroupNumberOfPlayers == null) {
      jTextFieldTopGroupNumberOfPlayers = new JTextField();
      // The preferred size fixes the field at 50 by 20 pixels; its grid constraint uses vertical
      // fill, so only its height can follow the row.
      jTextFieldTopGroupNumberOfPlayers.setPreferredSize(new java.awt.Dimension(50,20));
    }
    return jTextFieldTopGroupNumberOfPlayers;
  }

  /**
   * This method initializes jCheckBoxTopGroupNumberOfPlayersAuto	
   * 	
   * @return javax.swing.JCheckBox	
   */
  private JCheckBox getJCheckBoxTopGroupNumberOfPlayersAuto() {
    if (jCheckBoxTopGroupNumberOfPlayersAuto == null) {
      jCheckBoxTopGroupNumberOfPlayersAuto = new JCheckBox();
      jCheckBoxTopGroupNumberOfPlayersAuto.setText(Messages.getString("EditMakePairingSettingsDialog.TopGroupByNumberAutoCheckBox")); //$NON-NLS-1$
      jCheckBoxTopGroupNumberOfPlayersAuto.addChangeListener(new javax.swing.event.ChangeListener() {
        public void stateChanged(javax.swing.event.ChangeEvent e) {
          // Uses only the auto state. A user can toggle the box only while the top group is on and
          // the by-number mode is selected, since it is disabled otherwise, and show recomputes
          // the full state right after setting it.
          getJTextFieldTopGroupNumberOfPlayers().setEnabled(!jCheckBoxTopGroupNumberOfPlayersAuto.isSelected());
        }
      });
    }
    return jCheckBoxTopGroupNumberOfPlayersAuto;
  }

  /**
   * This method initializes jRadioButtonTopGroupEverywhere	
   * 	
   * @return javax.swing.JRadioButton	
   */
  private JRadioButton getJRadioButtonTopGroupEverywhere() {
    // Has no listener of its own; selecting it deselects whichever other mode button was on, and
    // that button's listener updates the size controls.
    if (jRadioButtonTopGroupEverywhere == null) {
      jRadioButtonTopGroupEverywhere = new JRadioButton();
      jRadioButtonTopGroupEverywhere.setText(Messages.getString("EditMakePairingSettingsDialog.TopGroupAllPlayersRadioButton")); //$NON-NLS-1$
    }
    return jRadioButtonTopGroupEverywhere;
  }

	private JTabbedPane jTabbedPane = null;

	private JPanel jPanelMainSettings = null;

  /**
   * This method initializes jTabbedPane	
   * 	
   * @return javax.swing.JTabbedPane	
   */
  private JTabbedPane getJTabbedPane() {
    // The main settings tab comes first, then the outside-top-group tab; both panels are built
    // here on the first call.
    if (jTabbedPane == null) {
      jTabbedPane = new JTabbedPane();
      jTabbedPane.addTab(Messages.getString("EditMakePairingSettingsDialog.MainSettingsTabTitle"), null, getJPanelMainSettings(), null); //$NON-NLS-1$
      jTabbedPane.addTab(Messages.getString("EditMakePairingSettingsDialog.OutsideTopGroupTabTitle"), null, getJPanelOutsideTopGroup(), null); //$NON-NLS-1$
    }
    return jTabbedPane;
  }

  /**
   * Empty filler panel in the main tab's last row; it takes leftover height so the controls above
   * it are not spread out.
   */
  private JPanel jPanelMainSettingsDummy = null;

	/**
	 * This method initializes jPanelMainSettings
	 * 
	 * @return javax.swing.JPanel
	 */
  private JPanel getJPanelMainSettings() {
    if (jPanelMainSettings == null) {
      // Grid plan: row 0 the top-group checkbox; rows 1 to 3 the three mode buttons indented 20
      // pixels, with the size field and auto box beside the by-number button in columns 1 and 2;
      // row 4 the seeding checkbox; row 5 the placement-criterion panel; row 6 the
      // seeding-by-rating panel; row 7 the filler.
      GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
      gridBagConstraints20.gridx = 0;
      gridBagConstraints20.fill = GridBagConstraints.NONE;
      gridBagConstraints20.weightx = 1.0D;
      // Rows 5 and 7 both carry weighty 1, so extra height is shared between the placement row and
      // the filler.
      gridBagConstraints20.weighty = 1.0D;
      gridBagConstraints20.gridwidth = 3;
      gridBagConstraints20.insets = new java.awt.Insets(0,22,0,0);
      gridBagConstraints20.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints20.gridy = 5;
      GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
      gridBagConstraints22.gridx = 0;
      gridBagConstraints22.fill = GridBagConstraints.NONE;
      gridBagConstraints22.weightx = 0.0D;
      gridBagConstraints22.weighty = 0.0D;
      gridBagConstraints22.gridwidth = 3;
      gridBagConstraints22.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints22.insets = new java.awt.Insets(0,20,0,0);
      gridBagConstraints22.gridy = 6;
      GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
      gridBagConstraints21.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints21.insets = new java.awt.Insets(0,10,0,0);
      gridBagConstraints21.gridx = 1;
      gridBagConstraints21.gridy = 0;
      gridBagConstraints21.weightx = 1.0;
      gridBagConstraints21.fill = java.awt.GridBagConstraints.VERTICAL;
      GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
      gridBagConstraints18.gridx = 0;
      gridBagConstraints18.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints18.gridwidth = 3;
      gridBagConstraints18.gridy = 4;
      GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
      gridBagConstraints8.gridx = 0;
      gridBagConstraints8.weightx = 1.0D;
      gridBagConstraints8.weighty = 1.0D;
      gridBagConstraints8.fill = java.awt.GridBagConstraints.BOTH;
      gridBagConstraints8.gridwidth = 3;
      gridBagConstraints8.gridy = 7;
      GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
      gridBagConstraints7.gridx = 2;
      gridBagConstraints7.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints7.insets = new java.awt.Insets(0,10,0,0);
      gridBagConstraints7.weightx = 1.0D;
      gridBagConstraints7.gridy = 3;
      GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
      gridBagConstraints6.fill = java.awt.GridBagConstraints.VERTICAL;
      gridBagConstraints6.gridy = 3;
      gridBagConstraints6.weightx = 0.0D;
      gridBagConstraints6.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints6.insets = new java.awt.Insets(0,10,0,0);
      gridBagConstraints6.gridx = 1;
      GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
      gridBagConstraints5.gridx = 0;
      gridBagConstraints5.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints5.insets = new java.awt.Insets(0,20,0,0);
      gridBagConstraints5.gridy = 3;
      GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
      gridBagConstraints4.gridx = 0;
      gridBagConstraints4.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints4.insets = new java.awt.Insets(0,20,0,0);
      gridBagConstraints4.gridy = 2;
      GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
      gridBagConstraints3.gridx = 0;
      gridBagConstraints3.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints3.insets = new java.awt.Insets(0,20,0,0);
      gridBagConstraints3.gridy = 1;
      GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridx = 0;
      gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints2.gridy = 0;
      jPanelMainSettings = new JPanel();
      jPanelMainSettings.setLayout(new GridBagLayout());
      jPanelMainSettings.add(getJCheckBoxTopGroup(), gridBagConstraints2);
      jPanelMainSettings.add(getJRadioButtonTopGroupEverywhere(), gridBagConstraints3);
      jPanelMainSettings.add(getJRadioButtonTopGroupAllTopBarMembers(), gridBagConstraints4);
      jPanelMainSettings.add(getJRadioButtonTopGroupByNumberOfParticipants(), gridBagConstraints5);
      jPanelMainSettings.add(getJTextFieldTopGroupNumberOfPlayers(), gridBagConstraints6);
      jPanelMainSettings.add(getJCheckBoxTopGroupNumberOfPlayersAuto(), gridBagConstraints7);
      // The filler is added before the seeding rows, but GridBagLayout places by gridy, not by add
      // order, so it still sits in row 7 below them.
      jPanelMainSettings.add(getJPanelMainSettingsDummy(), gridBagConstraints8);
      jPanelMainSettings.add(getJCheckBoxTopGroupUseSeeding(), gridBagConstraints18);
      jPanelMainSettings.add(getJPanelSeedingByRating(), gridBagConstraints22);
      jPanelMainSettings.add(getJPanelSeedingPlacementCriterion(), gridBagConstraints20);
    }
    return jPanelMainSettings;
  }

	/**
	 * This method initializes jPanelMainSettingsDummy
	 * 
	 * @return javax.swing.JPanel
	 */
  private JPanel getJPanelMainSettingsDummy() {
    // An empty panel whose only job is to take up space in the grid; it holds no children.
    if (jPanelMainSettingsDummy == null) {
      jPanelMainSettingsDummy = new JPanel();
      jPanelMainSettingsDummy.setLayout(new GridBagLayout());
    }
    return jPanelMainSettingsDummy;
  }

	/**
	 * Built by getJPanelOutsideTopGroup, which also creates the strength-difference label itself
	 * rather than through a getter.
	 */
	private JPanel jPanelOutsideTopGroup = null;

  private JCheckBox jCheckBoxOutsideTopGroupAvoidSameCountry = null;

  private JCheckBox jCheckBoxOutsideTopGroupAvoidSameClub = null;

  private JCheckBox jCheckBoxOutsideTopGroupAvoidStrengthDifference = null;

  /**
   * Holds the strength-difference limit; OK always parses it, so it must contain an integer even
   * while its checkbox is off.
   */
  private JTextField jTextFieldOutsideTopGroupAvoidStrengthDifferenceLevel = null;
  private JLabel jLabelOutsideTopGroupAvoidStrengthDifferenceLevel = null;

  private JCheckBox jCheckBoxOutsideTopGroupColorBalance = null;

  private JPanel jPanelOutsideTopGroupDummy = null;

  private JCheckBox jCheckBoxOutsideTopGroupWeakOddMan;

  /**
   * Checked means the tournament's outside-top-group seeding flag is false; show and the OK
   * handler both negate it.
   */
  private JCheckBox jCheckBoxOutsideTopGroupSeeding;

	/**
	 * These two are shown side by side in jPanelSeedingByRating and are enabled or disabled by
	 * setSeedingEnabled.
	 */
	private JCheckBox jCheckBoxTopGroupSeedingByRating = null;
	private JTextField jTextFieldTopGroupSeedingByRatingRound = null;

  /**
   * This method initializes jPanelOutsideTopGroup
   *
   * @return javax.swing.JPanel
   */
  private JPanel getJPanelOutsideTopGroup() {
    if (jPanelOutsideTopGroup == null) {
      // Grid plan: rows 0 to 2 hold the same-country, same-club and same-nationality boxes; row 3
      // the strength box, its value field and its label in columns 0 to 2; rows 4 to 6 colour
      // balance, weak odd man and seeding; row 7 the filler with both weights 1.
      GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
      gridBagConstraints23.gridx = 0;
      gridBagConstraints23.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints23.gridwidth = 3;
      gridBagConstraints23.gridy = 2;
      GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
      gridBagConstraints17.gridx = 0;
      gridBagConstraints17.gridwidth = 3;
      gridBagConstraints17.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints17.gridy = 6;
      GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
      gridBagConstraints16.gridx = 0;
      gridBagConstraints16.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints16.gridwidth = 3;
      gridBagConstraints16.gridy = 5;
      GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
      gridBagConstraints15.gridx = 0;
      gridBagConstraints15.weightx = 1.0D;
      gridBagConstraints15.weighty = 1.0D;
      gridBagConstraints15.fill = java.awt.GridBagConstraints.BOTH;
      gridBagConstraints15.gridwidth = 3;
      gridBagConstraints15.gridy = 7;
      GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
      gridBagConstraints14.gridx = 0;
      gridBagConstraints14.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints14.gridwidth = 3;
      gridBagConstraints14.gridy = 4;
      GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
      gridBagConstraints13.gridx = 2;
      gridBagConstraints13.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints13.insets = new java.awt.Insets(0,10,0,0);
      gridBagConstraints13.gridy = 3;
      // Created here rather than lazily, so it exists only once this panel has been built.
      jLabelOutsideTopGroupAvoidStrengthDifferenceLevel = new JLabel();
      jLabelOutsideTopGroupAvoidStrengthDifferenceLevel.setText(
              Messages.getString("EditMakePairingSettingsDialog.OutsideTopGroupAvoidStrengthDifferenceLevelLabel")); //$NON-NLS-1$
      GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
      gridBagConstraints12.fill = java.awt.GridBagConstraints.VERTICAL;
      gridBagConstraints12.gridy = 3;
      gridBagConstraints12.weightx = 0.0;
      gridBagConstraints12.insets = new java.awt.Insets(0,10,0,0);
      gridBagConstraints12.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints12.gridx = 1;
      GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
      gridBagConstraints11.gridx = 0;
      gridBagConstraints11.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints11.gridy = 3;
      GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
      gridBagConstraints10.gridx = 0;
      gridBagConstraints10.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints10.gridwidth = 3;
      gridBagConstraints10.gridy = 1;
      GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
      gridBagConstraints9.gridx = 0;
      gridBagConstraints9.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints9.gridwidth = 3;
      gridBagConstraints9.gridy = 0;
      jPanelOutsideTopGroup = new JPanel();
      jPanelOutsideTopGroup.setLayout(new GridBagLayout());
      jPanelOutsideTopGroup.add(getJCheckBoxOutsideTopGroupAvoidSameCountry(), gridBagConstraints9);
      jPanelOutsideTopGroup.add(getJCheckBoxOutsideTopGroupAvoidSameClub(), gridBagConstraints10);
      jPanelOutsideTopGroup.add(getJCheckBoxOutsideTopGroupAvoidStrengthDifference(), gridBagConstraints11);
      jPanelOutsideTopGroup.add(getJTextFieldOutsideTopGroupAvoidStrengthDifferenceLevel(), gridBagConstraints12);
      jPanelOutsideTopGroup.add(jLabelOutsideTopGroupAvoidStrengthDifferenceLevel, gridBagConstraints13);
      jPanelOutsideTopGroup.add(getJCheckBoxOutsideTopGroupColorBalance(), gridBagConstraints14);
      jPanelOutsideTopGroup.add(getJPanelOutsideTopGroupDummy(), gridBagConstraints15);
      jPanelOutsideTopGroup.add(getJCheckBoxOutsideTopGroupWeakOddMan(), gridBagConstraints16);
      jPanelOutsideTopGroup.add(getJCheckBoxOutsideTopGroupSeeding(), gridBagConstraints17);
      // Added last but placed in row 2 by its constraints, between the club row and the strength
      // row.
      jPanelOutsideTopGroup.add(getJCheckBoxOutsideTopGroupAvoidSameNationality(), gridBagConstraints23);
    }
    return jPanelOutsideTopGroup;
  }

	/**
	 * This method initializes jCheckBoxOutsideTopGroupAvoidSameCountry
	 * 
	 * @return javax.swing.JCheckBox
	 */
  private JCheckBox getJCheckBoxOutsideTopGroupAvoidSameCountry() {
    // A plain checkbox with no listener; only show sets it and only the OK handler reads it.
    if (jCheckBoxOutsideTopGroupAvoidSameCountry == null) {
      jCheckBoxOutsideTopGroupAvoidSameCountry = new JCheckBox();
      jCheckBoxOutsideTopGroupAvoidSameCountry.setText(Messages.getString("EditMakePairingSettingsDialog.OutsideTopGroupAvoidSameCountryCheckBox")); //$NON-NLS-1$
    }
    return jCheckBoxOutsideTopGroupAvoidSameCountry;
  }

	/**
	 * This method initializes jCheckBoxOutsideTopGroupAvoidSameClub
	 * 
	 * @return javax.swing.JCheckBox
	 */
  private JCheckBox getJCheckBoxOutsideTopGroupAvoidSameClub() {
    if (jCheckBoxOutsideTopGroupAvoidSameClub == null) {
      jCheckBoxOutsideTopGroupAvoidSameClub = new JCheckBox();
      jCheckBoxOutsideTopGroupAvoidSameClub.setText(Messages.getString("EditMakePairingSettingsDialog.OutsideTopGroupAvoidSameClubCheckBox")); //$NON-NLS-1$
    }
    return jCheckBoxOutsideTopGroupAvoidSameClub;
  }

	/**
	 * This method initializes jCheckBoxOutsideTopGroupAvoidStrengthDifference
	 * 
	 * @return javax.swing.JCheckBox
	 */
  private JCheckBox getJCheckBoxOutsideTopGroupAvoidStrengthDifference() {
    if (jCheckBoxOutsideTopGroupAvoidStrengthDifference == null) {
      jCheckBoxOutsideTopGroupAvoidStrengthDifference = new JCheckBox();
      jCheckBoxOutsideTopGroupAvoidStrengthDifference.setText(Messages.getString("EditMakePairingSettingsDialog.OutsideTopGroupAvoidStrengthDifferenceCheckBox")); //$NON-NLS-1$
    }
    return jCheckBoxOutsideTopGroupAvoidStrengthDifference;
  }

	/**
	 * This method initializes jTextFieldOutsideTopGroupAvoidStrengthDifferenceLevel
	 * 
	 * @return javax.swing.JTextField
	 */
  private JTextField getJTextFieldOutsideTopGroupAvoidStrengthDifferenceLevel() {
    // Fixed preferred size of 50 by 20 pixels; Integer.parseInt on OK accepts only an optional
    // sign followed by digits.
    if (jTextFieldOutsideTopGroupAvoidStrengthDifferenceLevel == null) {
      jTextFieldOutsideTopGroupAvoidStrengthDifferenceLevel = new JTextField();
      jTextFieldOutsideTopGroupAvoidStrengthDifferenceLevel.setPreferredSize(new java.awt.Dimension(50,20));
    }
    return jTextFieldOutsideTopGroupAvoidStrengthDifferenceLevel;
  }

	/**
	 * This method initializes jCheckBoxOutsideTopGroupColorBalance
	 * 
	 * @return javax.swing.JCheckBox
	 */
  private JCheckBox getJCheckBoxOutsideTopGroupColorBalance() {
    if (jCheckBoxOutsideTopGroupColorBalance == null) {
      jCheckBoxOutsideTopGroupColorBalance = new JCheckBox();
      jCheckBoxOutsideTopGroupColorBalance.setText(Messages.getString("EditMakePairingSettingsDialog.OutsideTopGroupBWBalanceCheckBox")); //$NON-NLS-1$
    }
    return jCheckBoxOutsideTopGroupColorBalance;
  }

	/**
	 * This method initializes jPanelOutsideTopGroupDummy
	 * 
	 * @return javax.swing.JPanel
	 */
  private JPanel getJPanelOutsideTopGroupDummy() {
    // Fills row 7 of the outside tab with both weights 1, keeping the checkboxes packed together
    // at the top.
    if (jPanelOutsideTopGroupDummy == null) {
      jPanelOutsideTopGroupDummy = new JPanel();
      jPanelOutsideTopGroupDummy.setLayout(new GridBagLayout());
    }
    return jPanelOutsideTopGroupDummy;
  }

	/**
	 * This method initializes jCheckBoxOutsideTopGroupWeakOddMan
	 * 
	 * @return javax.swing.JCheckBox
	 */
  private JCheckBox getJCheckBoxOutsideTopGroupWeakOddMan() {
    if (jCheckBoxOutsideTopGroupWeakOddMan == null) {
      jCheckBoxOutsideTopGroupWeakOddMan = new JCheckBox();
      jCheckBoxOutsideTopGroupWeakOddMan.setText(Messages.getString("EditMakePairingSettingsDialog.OutsideTopGroupWeakOddManCheckBox")); //$NON-NLS-1$
    }
    return jCheckBoxOutsideTopGroupWeakOddMan;
  }

	/**
	 * This method initializes jCheckBoxOutsideTopGroupSeeding
	 * 
	 * @return javax.swing.JCheckBox
	 */
  private JCheckBox getJCheckBoxOutsideTopGroupSeeding() {
    if (jCheckBoxOutsideTopGroupSeeding == null) {
      jCheckBoxOutsideTopGroupSeeding = new JCheckBox();
      jCheckBoxOutsideTopGroupSeeding.setText(Messages.getString("EditMakePairingSettingsDialog.OutsideTopGroupSeedingCheckBox")); //$NON-NLS-1$
    }
    return jCheckBoxOutsideTopGroupSeeding;
  }

  /**
   * This method initializes jCheckBoxTopGroupSeedingByRating
   *
   * @return javax.swing.JCheckBox
   */
  private JCheckBox getJCheckBoxTopGroupSeedingByRating() {
    // Has no listener; only setSeedingEnabled changes its enabled state, following the seeding
    // checkbox.
    if (jCheckBoxTopGroupSeedingByRating == null) {
      jCheckBoxTopGroupSeedingByRating = new JCheckBox();
      jCheckBoxTopGroupSeedingByRating.setText(Messages.getString("EditMakePairingSettingsDialog.TopGroupSeedingByRatingCheckBox")); //$NON-NLS-1$
    }
    return jCheckBoxTopGroupSeedingByRating;
  }

  /**
   * This method initializes jTextFieldTopGroupSeedingByRatingRound
   *
   * @return javax.swing.JTextField
   */
  private JTextField getJTextFieldTopGroupSeedingByRatingRound() {
    // Wider than the other number fields, at 80 by 20 pixels; OK stores unparsable or negative
    // content as 0.
    if (jTextFieldTopGroupSeedingByRatingRound == null) {
      jTextFieldTopGroupSeedingByRatingRound = new JTextField();
      jTextFieldTopGroupSeedingByRatingRound.setPreferredSize(new java.awt.Dimension(80,20));
    }
    return jTextFieldTopGroupSeedingByRatingRound;
  }

  /**
   * Declared apart from the other outside-top-group fields but built the same lazy way and shown
   * in row 2 of that tab.
   */
  private JCheckBox jCheckBoxOutsideTopGroupAvoidSameNationality;

  /**
   * This method initializes jCheckBoxOutsideTopGroupAvoidSameNationality	
   * 	
   * @return javax.swing.JCheckBox	
   */
  private JCheckBox getJCheckBoxOutsideTopGroupAvoidSameNationality() {
    if (jCheckBoxOutsideTopGroupAvoidSameNationality == null) {
      jCheckBoxOutsideTopGroupAvoidSameNationality = new JCheckBox();
      jCheckBoxOutsideTopGroupAvoidSameNationality.setText(
              Messages.getString("EditMakePairingSettingsDialog.OutsideTopGroupAvoidSameNationalityCheckBox")); //$NON-NLS-1$
    }
    return jCheckBoxOutsideTopGroupAvoidSameNationality;
  }

  private JCheckBox jCheckBoxTopGroupUseSeeding = null;

  /**
   * This method initializes jCheckBoxTopGroupUseSeeding
   *
   * @return javax.swing.JCheckBox
   */
  private JCheckBox getJCheckBoxTopGroupUseSeeding() {
    if (jCheckBoxTopGroupUseSeeding == null) {
      jCheckBoxTopGroupUseSeeding = new JCheckBox();
      jCheckBoxTopGroupUseSeeding.setText(Messages.getString("EditMakePairingSettingsDialog.TopGroupSeedingCheckBox")); //$NON-NLS-1$
      // The listener switches the placement combo, the rating checkbox, the round field and the
      // placement label on or off together with this box.
      jCheckBoxTopGroupUseSeeding.addChangeListener(new javax.swing.event.ChangeListener() {
        public void stateChanged(javax.swing.event.ChangeEvent e) {
          setSeedingEnabled(jCheckBoxTopGroupUseSeeding.isSelected());
        }
      });
    }
    return jCheckBoxTopGroupUseSeeding;
  }

  private JPanel jPanelSeedingByRating = null;

  /**
   * This method initializes jPanelSeedingByRating	
   * 	
   * @return javax.swing.JPanel	
   */
  private JPanel getJPanelSeedingByRating() {
    // A one-row grid: the rating checkbox in column 0 and the round field in column 1, both
    // anchored west.
    if (jPanelSeedingByRating == null) {
      GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
      gridBagConstraints19.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints19.gridy = 0;
      gridBagConstraints19.gridx = 0;
      GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
      gridBagConstraints21.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints21.gridy = 0;
      gridBagConstraints21.gridx = 1;
      jPanelSeedingByRating = new JPanel();
      jPanelSeedingByRating.setLayout(new GridBagLayout());
      jPanelSeedingByRating.add(getJCheckBoxTopGroupSeedingByRating(), gridBagConstraints19);
      jPanelSeedingByRating.add(getJTextFieldTopGroupSeedingByRatingRound(), gridBagConstraints21);
    }
    return jPanelSeedingByRating;
  }

  private JPanel jPanelSeedingPlacementCriterion = null;
  private JLabel jLabelSeedingPlacementCriterion = null;
  private JComboBox<Walllist.SortCriterionDescriptor> jComboBoxSeedingPlacementCriterion = null;

  /**
   * This method initializes jPanelSeedingPlacementCriterion
   * 
   * @return javax.swing.JPanel	
   */
  private JPanel getJPanelSeedingPlacementCriterion() {
    // Label in column 0; the combo in column 1 stretches horizontally with a 10-pixel left gap.
    // The label field is assigned here, and setSeedingEnabled depends on that.
    if (jPanelSeedingPlacementCriterion == null) {
      GridBagConstraints gridBagConstraints26 = new GridBagConstraints();
      gridBagConstraints26.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints26.gridy = 0;
      gridBagConstraints26.weightx = 1.0;
      gridBagConstraints26.insets = new java.awt.Insets(0,10,0,0);
      gridBagConstraints26.gridx = 1;
      GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
      gridBagConstraints25.gridx = 0;
      gridBagConstraints25.gridy = 0;
      jLabelSeedingPlacementCriterion = new JLabel();
      jLabelSeedingPlacementCriterion.setText(Messages.getString("EditMakePairingSettingsDialog.SeedingPlacementCriterionLabel")); //$NON-NLS-1$
      jPanelSeedingPlacementCriterion = new JPanel();
      jPanelSeedingPlacementCriterion.setLayout(new GridBagLayout());
      jPanelSeedingPlacementCriterion.add(jLabelSeedingPlacementCriterion, gridBagConstraints25);
      jPanelSeedingPlacementCriterion.add(getJComboBoxSeedingPlacementCriterion(), gridBagConstraints26);
    }
    return jPanelSeedingPlacementCriterion;
  }

  /**
   * This method initializes jComboBoxSeedingPlacementCriterion
   * 
   * @return javax.swing.JComboBox
   */
  private JComboBox<Walllist.SortCriterionDescriptor> getJComboBoxSeedingPlacementCriterion() {
    // Created empty with a preferred size of 120 by 25; show installs a new model of
    // seeding-allowed criteria each time the dialog opens.
    if (jComboBoxSeedingPlacementCriterion == null) {
      jComboBoxSeedingPlacementCriterion = new JComboBox<Walllist.SortCriterionDescriptor>();
      jComboBoxSeedingPlacementCriterion.setPreferredSize(new java.awt.Dimension(120,25));
    }
    return jComboBoxSeedingPlacementCriterion;
  }
}
