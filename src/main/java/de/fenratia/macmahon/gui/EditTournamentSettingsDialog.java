/*
 * Builds a Swing dialog lazily and copies settings between it and a Tournament and its Walllist in
 * both directions. Each control is made by its own getter the first time it is asked for, so
 * getJDialog pulls the whole tree in through the content pane, the tabbed pane and the four
 * panels, and later calls return the same objects. A caller constructs the editor, calls show,
 * which copies the settings into the controls and blocks while the modal dialog is up, then reads
 * isOk. The OK button runs apply, which parses the input, writes every value back and disposes the
 * dialog; only that path sets the result flag to true.
 */
package de.fenratia.macmahon.gui;

import de.fenratia.macmahon.framework.MacMahonException;
import de.fenratia.macmahon.model.Country;
import de.fenratia.macmahon.model.GoLevel;
import de.fenratia.macmahon.model.Tournament;
import de.fenratia.macmahon.model.Walllist;
import de.fenratia.macmahon.resources.Messages;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Modal dialog that edits the general tournament settings, the walllist display and sort settings
 * and the pairings table settings of one tournament, on four tabs. The controls are filled from the
 * tournament on each show; OK writes them back, Escape and the close button discard them.
 */
public class EditTournamentSettingsDialog {

  /** the board sizes the handicap rules know */
  private static final Integer[] BOARDSIZES = { 19, 13, 9 };

  /**
   * Edited in place: apply calls its setters directly, so there is no copy to roll back, and a
   * closed dialog leaves it untouched only because apply never ran.
   */
  private Tournament m_tournament;

  /**
   * Reset to false by each show before the dialog opens and set to true only at the end of a
   * successful apply, so a result from an earlier show can't carry over into the next one.
   */
  private boolean m_ok = false;

  /**
   * Null until its getter first runs; every control field below follows the same pattern, so code
   * reaches the controls through the getters rather than these fields.
   */
  private JDialog jDialog = null;
  private JPanel jContentPane = null;
  private JButton jButtonOk = null;
  private JTabbedPane jTabbedPane = null;
  private JPanel jPanelTournament = null;
  private JPanel jPanelWalllist = null;
  private JPanel jPanelSort = null;
  private JPanel jPanelPairings = null;

  private JSpinner jSpinnerNumberOfRounds = null;
  private JComboBox<Integer> jComboBoxBoardsize = null;
  private JCheckBox jCheckBoxUpperMacMahonBar = null;
  private JTextField jTextFieldUpperMacMahonBarLevel = null;
  private JCheckBox jCheckBoxLowerMacMahonBar = null;
  private JTextField jTextFieldLowerMacMahonBarLevel = null;
  private JCheckBox jCheckBoxRatingAllowed = null;
  private JCheckBox jCheckBoxRatingDeterminesRank = null;
  private JSpinner jSpinnerRatingLowestOneDanRating = null;
  private JCheckBox jCheckBoxOnlineEgdSupport = null;
  private JCheckBox jCheckBoxOnlineEgdSupportByPin = null;
  private JComboBox<Object> jComboBoxDefaultCountry = null;

  private JCheckBox jCheckBoxShowCountry = null;
  private JCheckBox jCheckBoxShowClub = null;
  private JCheckBox jCheckBoxShowClubEgdName = null;
  private JCheckBox jCheckBoxShowClubAbbreviateName = null;
  private JCheckBox jCheckBoxShowLevels = null;
  private JCheckBox jCheckBoxShortNotationForLevel = null;
  private JCheckBox jCheckBoxShowBarMembership = null;
  private JCheckBox jCheckBoxShowRatings = null;
  private JCheckBox jCheckBoxMarkPreliminaryRegisteredParticipants = null;
  private JCheckBox jCheckBoxMarkResultsByReferree = null;
  private JCheckBox jCheckBoxShowColors = null;
  private JCheckBox jCheckBoxShowHandicap = null;
  private JCheckBox jCheckBoxShowWarningMissingPairing = null;
  private JSpinner jSpinnerFontsize = null;

  /**
   * One combo box per criterion a user could choose, so every available criterion can get its own
   * place in the order; the array exists from construction, but each slot stays null until
   * getJComboBoxSortCriterion fills it.
   */
  private JComboBox<?>[] jComboBoxSortCriteria = new JComboBox<?>[Walllist.s_availableSortCriteria.length];
  private JRadioButton jRadioButtonWeakSortCriteriaRankNameId = null;
  private JRadioButton jRadioButtonWeakSortCriteriaNameId = null;
  private JRadioButton jRadioButtonWeakSortCriteriaId = null;

  private JCheckBox jCheckBoxPairingsShowHandicaps = null;
  private JCheckBox jCheckBoxPairingsShowLevels = null;
  private JCheckBox jCheckBoxPairingsMarkWinner = null;
  private JCheckBox jCheckBoxPairingsMarkMissingResults = null;
  private JCheckBox jCheckBoxPairingsMarkFixedBoardnumbers = null;

  /**
   * Stores the tournament only; no control exists until show or a getter builds it.
   */
  public EditTournamentSettingsDialog(Tournament tournament) {
    m_tournament = tournament;
  }

  /**
   * @return true when the dialog was closed with OK
   */
  public boolean isOk() {
    // Meaningful once show has returned; it stays false when the dialog was closed by Escape or
    // the close button, or when apply stopped on a bad level.
    return m_ok;
  }

  /**
   * Fills every control from the tournament and blocks until the modal dialog is closed.
   */
  public void show(Component parent) {
    // Builds the dialog once; later shows reuse the same dialog and controls, which is why every
    // control is refilled below on each call.
    getJDialog();
    Walllist walllist = m_tournament.getWalllist();

    getJSpinnerNumberOfRounds().setValue(m_tournament.getNumberOfRounds());
    // A board size that isn't one of the three offered isn't found in the list, so the combo box
    // keeps whatever it showed before.
    getJComboBoxBoardsize().setSelectedItem(m_tournament.getBoardsize());
    getJCheckBoxUpperMacMahonBar().setSelected(m_tournament.getUpperMacMahonBar());
    // The level is shown as its short display string; apply turns the same text back into a level
    // through the GoLevel string constructor.
    getJTextFieldUpperMacMahonBarLevel().setText(m_tournament.getUpperMacMahonBarLevel().getShortDisplayString());
    getJCheckBoxLowerMacMahonBar().setSelected(m_tournament.getLowerMacMahonBar());
    getJTextFieldLowerMacMahonBarLevel().setText(m_tournament.getLowerMacMahonBarLevel().getShortDisplayString());
    getJCheckBoxRatingAllowed().setSelected(m_tournament.getRatingAllowed());
    getJCheckBoxRatingDeterminesRank().setSelected(m_tournament.getRatingDeterminesRank());
    getJSpinnerRatingLowestOneDanRating().setValue(m_tournament.getRatingLowestOneDanRating());
    getJCheckBoxOnlineEgdSupport().setSelected(m_tournament.getOnlineEgdSupport());
    getJCheckBoxOnlineEgdSupportByPin().setSelected(m_tournament.getOnlineEgdSupportByPin());
    // A leading empty entry stands for no default country.
    DefaultComboBoxModel<Object> countryModel = new DefaultComboBoxModel<Object>();
    // The first element added to a fresh DefaultComboBoxModel becomes its selection, so the empty
    // entry is selected until a country is chosen below.
    countryModel.addElement(""); //$NON-NLS-1$
    for (Country country : m_tournament.getCountries()) {
      countryModel.addElement(country);
    }
    getJComboBoxDefaultCountry().setModel(countryModel);
    // JComboBox selects only an item found in its list, so a default country missing from
    // getCountries leaves the empty entry selected, which apply then writes back as null.
    if (m_tournament.getDefaultCountry() != null) {
      getJComboBoxDefaultCountry().setSelectedItem(m_tournament.getDefaultCountry());
    }
    // Needed besides the change listener: setSelected fires no change event when a check box
    // already had that state, so the enabled states would otherwise stay as an earlier show left
    // them.
    setDependentControlsEnabled();

    getJCheckBoxShowCountry().setSelected(walllist.getShowCountry());
    getJCheckBoxShowClub().setSelected(walllist.getShowClub());
    getJCheckBoxShowClubEgdName().setSelected(walllist.getShowClubEgdName());
    getJCheckBoxShowClubAbbreviateName().setSelected(walllist.getShowClubAbbreviateName());
    getJCheckBoxShowLevels().setSelected(walllist.getShowLevels());
    getJCheckBoxShortNotationForLevel().setSelected(walllist.getShortNotationForLevel());
    getJCheckBoxShowBarMembership().setSelected(walllist.getShowBarMembership());
    getJCheckBoxShowRatings().setSelected(walllist.getShowRatings());
    getJCheckBoxMarkPreliminaryRegisteredParticipants().setSelected(walllist.getMarkPreliminaryRegisteredParticipants());
    getJCheckBoxMarkResultsByReferree().setSelected(walllist.getMarkResultsByReferree());
    getJCheckBoxShowColors().setSelected(walllist.getShowColors());
    getJCheckBoxShowHandicap().setSelected(walllist.getShowHandicap());
    getJCheckBoxShowWarningMissingPairing().setSelected(walllist.getShowWarningMissingPairing());
    getJSpinnerFontsize().setValue(walllist.getFontsize());

    // The weak criteria (rank, name, ID) are chosen by the radio buttons, not by the combo boxes.
    List<Walllist.SortCriterionDescriptor> sortCriteria = new ArrayList<Walllist.SortCriterionDescriptor>();
    // Keeps the walllist's order, so the n-th strong criterion lands in the n-th combo box.
    for (Walllist.SortCriterionDescriptor sortCriterion : walllist.getSortCriteria()) {
      if (!sortCriterion.isWeak()) {
        sortCriteria.add(sortCriterion);
      }
    }
    // Each box is first reset to the empty entry so it can't keep a choice from an earlier show;
    // with two strong criteria, boxes 0 and 1 show them and all later boxes show the empty entry.
    // A criterion not among the available ones isn't found either and leaves its box empty.
    for (int i = 0; i < jComboBoxSortCriteria.length; i++) {
      getJComboBoxSortCriterion(i).setSelectedIndex(0);
      if (i < sortCriteria.size()) {
        getJComboBoxSortCriterion(i).setSelectedItem(sortCriteria.get(i));
      }
    }
    // The three buttons share a ButtonGroup, which ignores a request to clear a selection, so only
    // the call that passes true changes anything; if the stored value matches none of the three
    // constants, the selection from before stays, or none on the first show.
    getJRadioButtonWeakSortCriteriaRankNameId().setSelected(walllist.getWeakSortCriteria() == Walllist.WEAK_SORT_CRITERIA_RANK_NAME_ID);
    getJRadioButtonWeakSortCriteriaNameId().setSelected(walllist.getWeakSortCriteria() == Walllist.WEAK_SORT_CRITERIA_NAME_ID);
    getJRadioButtonWeakSortCriteriaId().setSelected(walllist.getWeakSortCriteria() == Walllist.WEAK_SORT_CRITERIA_ID);

    getJCheckBoxPairingsShowHandicaps().setSelected(m_tournament.getPairingsShowHandicaps());
    getJCheckBoxPairingsShowLevels().setSelected(m_tournament.getPairingsShowLevels());
    getJCheckBoxPairingsMarkWinner().setSelected(m_tournament.getPairingsMarkWinner());
    getJCheckBoxPairingsMarkMissingResults().setSelected(m_tournament.getPairingsMarkMissingResults());
    getJCheckBoxPairingsMarkFixedBoardnumbers().setSelected(m_tournament.getPairingsMarkFixedBoardnumbers());

    // Escape closes the dialog like the window close button, discarding any edits.
    ActionListener listener = new ActionListener() {
      public final void actionPerformed(ActionEvent e) {
        getJDialog().dispose();
      }
    };
    // The key press, not the release, with no modifiers; WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes
    // it act whichever control inside the dialog has the focus.
    KeyStroke keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
    getJDialog().getRootPane().registerKeyboardAction(listener, keyStroke, JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    // The dialog has no owner, so only this call ties its position to the parent; a null parent
    // centres it on the screen.
    getJDialog().setLocationRelativeTo(parent);
    // Enter in any control of the dialog then presses OK and so runs apply.
    getJDialog().getRootPane().setDefaultButton(getJButtonOk());
    // Cleared right before setVisible, which blocks for a modal dialog until dispose, so isOk
    // reflects only this showing.
    m_ok = false;
    getJDialog().setVisible(true);
  }

  /**
   * A bar level is edited only while its bar is on, rating settings only while ratings are
   * allowed, the PIN look-up only with online EGD support.
   */
  private void setDependentControlsEnabled() {
    // Disabled controls still hold their values: apply writes all of them whatever the check boxes
    // show, and both bar level texts are parsed even while their bar is off.
    getJTextFieldUpperMacMahonBarLevel().setEnabled(getJCheckBoxUpperMacMahonBar().isSelected());
    getJTextFieldLowerMacMahonBarLevel().setEnabled(getJCheckBoxLowerMacMahonBar().isSelected());
    getJCheckBoxRatingDeterminesRank().setEnabled(getJCheckBoxRatingAllowed().isSelected());
    getJSpinnerRatingLowestOneDanRating().setEnabled(getJCheckBoxRatingAllowed().isSelected());
    getJCheckBoxOnlineEgdSupportByPin().setEnabled(getJCheckBoxOnlineEgdSupport().isSelected());
  }

  /**
   * Writes the controls to the tournament. A bar level that can't be read is shown and nothing
   * is written; the dialog stays open.
   */
  private void apply() {
    // Both levels are parsed before any setter runs, so a bad text in either field leaves the
    // tournament and its walllist as they were rather than half written.
    GoLevel upperMacMahonBarLevel;
    GoLevel lowerMacMahonBarLevel;
    try {
      upperMacMahonBarLevel = new GoLevel(getJTextFieldUpperMacMahonBarLevel().getText());
      lowerMacMahonBarLevel = new GoLevel(getJTextFieldLowerMacMahonBarLevel().getText());
    } catch (MacMahonException exception) {
      // The error dialog opens over this one; returning without dispose keeps the edits on screen
      // to be corrected, and m_ok stays false.
      new DisplayMacMahonExceptionDialog(exception).show(getJDialog());
      return;
    }

    // getSpinnerValue commits typed text first, so a number typed but not yet confirmed by Enter
    // or a focus change still counts.
    m_tournament.setNumberOfRounds(getSpinnerValue(getJSpinnerNumberOfRounds()));
    // The combo box only ever holds the three Integer board sizes, so the cast holds.
    m_tournament.setBoardsize((Integer) getJComboBoxBoardsize().getSelectedItem());
    m_tournament.setUpperMacMahonBar(getJCheckBoxUpperMacMahonBar().isSelected());
    m_tournament.setUpperMacMahonBarLevel(upperMacMahonBarLevel);
    m_tournament.setLowerMacMahonBar(getJCheckBoxLowerMacMahonBar().isSelected());
    m_tournament.setLowerMacMahonBarLevel(lowerMacMahonBarLevel);
    m_tournament.setRatingAllowed(getJCheckBoxRatingAllowed().isSelected());
    m_tournament.setRatingDeterminesRank(getJCheckBoxRatingDeterminesRank().isSelected());
    m_tournament.setRatingLowestOneDanRating(getSpinnerValue(getJSpinnerRatingLowestOneDanRating()));
    m_tournament.setOnlineEgdSupport(getJCheckBoxOnlineEgdSupport().isSelected());
    m_tournament.setOnlineEgdSupportByPin(getJCheckBoxOnlineEgdSupportByPin().isSelected());
    Object defaultCountry = getJComboBoxDefaultCountry().getSelectedItem();
    // The empty string entry is no Country, so choosing it sets the default country to null.
    m_tournament.setDefaultCountry(defaultCountry instanceof Country ? (Country) defaultCountry : null);

    Walllist walllist = m_tournament.getWalllist();
    walllist.setShowCountry(getJCheckBoxShowCountry().isSelected());
    walllist.setShowClub(getJCheckBoxShowClub().isSelected());
    walllist.setShowClubEgdName(getJCheckBoxShowClubEgdName().isSelected());
    walllist.setShowClubAbbreviateName(getJCheckBoxShowClubAbbreviateName().isSelected());
    walllist.setShowLevels(getJCheckBoxShowLevels().isSelected());
    walllist.setShortNotationForLevel(getJCheckBoxShortNotationForLevel().isSelected());
    walllist.setShowBarMembership(getJCheckBoxShowBarMembership().isSelected());
    walllist.setShowRatings(getJCheckBoxShowRatings().isSelected());
    walllist.setMarkPreliminaryRegisteredParticipants(getJCheckBoxMarkPreliminaryRegisteredParticipants().isSelected());
    walllist.setMarkResultsByReferree(getJCheckBoxMarkResultsByReferree().isSelected());
    walllist.setShowColors(getJCheckBoxShowColors().isSelected());
    walllist.setShowHandicap(getJCheckBoxShowHandicap().isSelected());
    walllist.setShowWarningMissingPairing(getJCheckBoxShowWarningMissingPairing().isSelected());
    walllist.setFontsize(getSpinnerValue(getJSpinnerFontsize()));

    // The chosen criteria in the order of the combo boxes, each once; setSortCriteria appends the
    // weak criteria to this new list, so the weak setting goes first.
    List<Walllist.SortCriterionDescriptor> sortCriteria = new ArrayList<Walllist.SortCriterionDescriptor>();
    // Example: boxes showing A, the empty entry, A and B give the list A, B: the empty string
    // fails the instanceof test and the second A is dropped by the contains check.
    for (int i = 0; i < jComboBoxSortCriteria.length; i++) {
      Object sortCriterion = getJComboBoxSortCriterion(i).getSelectedItem();
      if (sortCriterion instanceof Walllist.SortCriterionDescriptor && !sortCriteria.contains(sortCriterion)) {
        sortCriteria.add((Walllist.SortCriterionDescriptor) sortCriterion);
      }
    }
    // When no button is selected, which happens if show found no matching constant on the first
    // opening, the last branch stores WEAK_SORT_CRITERIA_ID.
    if (getJRadioButtonWeakSortCriteriaRankNameId().isSelected()) {
      walllist.setWeakSortCriteria(Walllist.WEAK_SORT_CRITERIA_RANK_NAME_ID);
    } else if (getJRadioButtonWeakSortCriteriaNameId().isSelected()) {
      walllist.setWeakSortCriteria(Walllist.WEAK_SORT_CRITERIA_NAME_ID);
    } else {
      walllist.setWeakSortCriteria(Walllist.WEAK_SORT_CRITERIA_ID);
    }
    walllist.setSortCriteria(sortCriteria);

    m_tournament.setPairingsShowHandicaps(getJCheckBoxPairingsShowHandicaps().isSelected());
    m_tournament.setPairingsShowLevels(getJCheckBoxPairingsShowLevels().isSelected());
    m_tournament.setPairingsMarkWinner(getJCheckBoxPairingsMarkWinner().isSelected());
    m_tournament.setPairingsMarkMissingResults(getJCheckBoxPairingsMarkMissingResults().isSelected());
    m_tournament.setPairingsMarkFixedBoardnumbers(getJCheckBoxPairingsMarkFixedBoardnumbers().isSelected());

    // Reached only after both levels were parsed; dispose ends the modal wait, and show returns to
    // its caller.
    m_ok = true;
    getJDialog().dispose();
  }

  /**
   * @return the spinner's value, with the text typed last taken over where it is valid
   */
  private static int getSpinnerValue(JSpinner spinner) {
    // commitEdit parses the editor's text into the model; on a ParseException the model keeps its
    // earlier value, so typing letters into the rounds spinner and pressing OK writes the count it
    // held before.
    try {
      spinner.commitEdit();
    } catch (ParseException e) {
      // the last valid value stays
    }
    // Every spinner here has a SpinnerNumberModel built from int arguments, so its value is an
    // Integer.
    return (Integer) spinner.getValue();
  }

  /**
   * Shared by all check box getters: a check box labelled with the Messages text for the key.
   */
  private static JCheckBox createCheckBox(String key) {
    JCheckBox checkBox = new JCheckBox();
    checkBox.setText(Messages.getString(key));
    return checkBox;
  }

  private static JLabel createLabel(String key) {
    JLabel label = new JLabel();
    label.setText(Messages.getString(key));
    return label;
  }

  /**
   * Adds a component to a tab's panel, left-aligned in its grid cell; indent moves it right.
   */
  private static void add(JPanel panel, Component component, int gridx, int gridy, int gridwidth, int indent) {
    // Fresh constraints on every call, so no setting carries over from one component to the next;
    // weights stay at zero, leaving all spare space to the filler.
    GridBagConstraints gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = gridx;
    gridBagConstraints.gridy = gridy;
    gridBagConstraints.gridwidth = gridwidth;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    // 2 pixels above and below, 5 on the right, and 5 plus the indent on the left: an indent of 20
    // gives a left inset of 25, which sets a dependent option off under the control it belongs to.
    gridBagConstraints.insets = new Insets(2, 5 + indent, 2, 5);
    panel.add(component, gridBagConstraints);
  }

  /**
   * An empty last row takes the spare height, so the rows above stay at the top.
   */
  private static void addFiller(JPanel panel, int gridy) {
    GridBagConstraints gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = gridy;
    // Columns 0 to 2 are the widest span any tab uses; the walllist tab's font size spinner sits
    // in column 2.
    gridBagConstraints.gridwidth = 3;
    // Weights of 1 in both directions let this cell take the spare width and height, while every
    // cell added by add has zero weights and keeps its preferred size.
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 1.0;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    panel.add(new JPanel(), gridBagConstraints);
  }

  private JDialog getJDialog() {
    if (jDialog == null) {
      // Created without an owner window.
      jDialog = new JDialog();
      // A fixed size; the dialog isn't packed to its content.
      jDialog.setSize(new Dimension(560, 430));
      // Modal, so setVisible(true) in show blocks until the dialog is disposed.
      jDialog.setModal(true);
      // The close button disposes without running apply, so m_ok stays false.
      jDialog.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
      jDialog.setContentPane(getJContentPane());
      jDialog.setTitle(Messages.getString("EditTournamentSettingsDialog.Title")); //$NON-NLS-1$
    }
    return jDialog;
  }

  private JPanel getJContentPane() {
    if (jContentPane == null) {
      // The tabbed pane in row 0 gets all spare space in both directions.
      GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
      gridBagConstraints1.gridx = 0;
      gridBagConstraints1.gridy = 0;
      gridBagConstraints1.weightx = 1.0;
      gridBagConstraints1.weighty = 1.0;
      gridBagConstraints1.fill = GridBagConstraints.BOTH;
      // The OK button in row 1 stretches across the width, 10 pixels below the tabs, and keeps its
      // own height.
      GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridx = 0;
      gridBagConstraints2.gridy = 1;
      gridBagConstraints2.weightx = 1.0;
      gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints2.insets = new Insets(10, 0, 0, 0);
      jContentPane = new JPanel();
      jContentPane.setLayout(new GridBagLayout());
      jContentPane.add(getJTabbedPane(), gridBagConstraints1);
      jContentPane.add(getJButtonOk(), gridBagConstraints2);
    }
    return jContentPane;
  }

  private JButton getJButtonOk() {
    if (jButtonOk == null) {
      jButtonOk = new JButton();
      jButtonOk.setText(Messages.getString("EditTournamentSettingsDialog.OK")); //$NON-NLS-1$
      // apply may return early on a bad level; the dialog then stays open.
      jButtonOk.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          apply();
        }
      });
    }
    return jButtonOk;
  }

  private JTabbedPane getJTabbedPane() {
    if (jTabbedPane == null) {
      jTabbedPane = new JTabbedPane();
      // The tabs appear in the order they are added here.
      jTabbedPane.addTab(Messages.getString("EditTournamentSettingsDialog.TournamentTabTitle"), null, getJPanelTournament(), null); //$NON-NLS-1$
      jTabbedPane.addTab(Messages.getString("EditTournamentSettingsDialog.WalllistTabTitle"), null, getJPanelWalllist(), null); //$NON-NLS-1$
      jTabbedPane.addTab(Messages.getString("EditTournamentSettingsDialog.SortTabTitle"), null, getJPanelSort(), null); //$NON-NLS-1$
      jTabbedPane.addTab(Messages.getString("EditTournamentSettingsDialog.PairingsTabTitle"), null, getJPanelPairings(), null); //$NON-NLS-1$
    }
    return jTabbedPane;
  }

  private JPanel getJPanelTournament() {
    if (jPanelTournament == null) {
      jPanelTournament = new JPanel();
      jPanelTournament.setLayout(new GridBagLayout());
      // Column 0 holds labels and check boxes, column 1 their inputs; check boxes without an input
      // span both columns, and rows 0 to 9 are followed by the filler at row 10.
      add(jPanelTournament, createLabel("EditTournamentSettingsDialog.NumberOfRoundsLabel"), 0, 0, 1, 0); //$NON-NLS-1$
      add(jPanelTournament, getJSpinnerNumberOfRounds(), 1, 0, 1, 0);
      add(jPanelTournament, createLabel("EditTournamentSettingsDialog.BoardsizeLabel"), 0, 1, 1, 0); //$NON-NLS-1$
      add(jPanelTournament, getJComboBoxBoardsize(), 1, 1, 1, 0);
      add(jPanelTournament, getJCheckBoxUpperMacMahonBar(), 0, 2, 1, 0);
      add(jPanelTournament, getJTextFieldUpperMacMahonBarLevel(), 1, 2, 1, 0);
      add(jPanelTournament, getJCheckBoxLowerMacMahonBar(), 0, 3, 1, 0);
      add(jPanelTournament, getJTextFieldLowerMacMahonBarLevel(), 1, 3, 1, 0);
      add(jPanelTournament, getJCheckBoxRatingAllowed(), 0, 4, 2, 0);
      // The two settings that only apply while ratings are allowed are indented under that check
      // box, the label by 24.
      add(jPanelTournament, getJCheckBoxRatingDeterminesRank(), 0, 5, 2, 20);
      add(jPanelTournament, createLabel("EditTournamentSettingsDialog.RatingLowestOneDanRatingLabel"), 0, 6, 1, 24); //$NON-NLS-1$
      add(jPanelTournament, getJSpinnerRatingLowestOneDanRating(), 1, 6, 1, 0);
      add(jPanelTournament, getJCheckBoxOnlineEgdSupport(), 0, 7, 2, 0);
      // Indented under the online EGD support check box that enables it.
      add(jPanelTournament, getJCheckBoxOnlineEgdSupportByPin(), 0, 8, 2, 20);
      add(jPanelTournament, createLabel("EditTournamentSettingsDialog.DefaultCountryLabel"), 0, 9, 1, 0); //$NON-NLS-1$
      add(jPanelTournament, getJComboBoxDefaultCountry(), 1, 9, 1, 0);
      addFiller(jPanelTournament, 10);
    }
    return jPanelTournament;
  }

  private JPanel getJPanelWalllist() {
    if (jPanelWalllist == null) {
      jPanelWalllist = new JPanel();
      jPanelWalllist.setLayout(new GridBagLayout());
      // The left column holds country, club and level options with their indented sub-options; the
      // right column starts at gridx 1 and spans two cells, so the font size label and spinner can
      // share its last row in columns 1 and 2.
      add(jPanelWalllist, getJCheckBoxShowCountry(), 0, 0, 1, 0);
      add(jPanelWalllist, getJCheckBoxShowClub(), 0, 1, 1, 0);
      add(jPanelWalllist, getJCheckBoxShowClubEgdName(), 0, 2, 1, 20);
      add(jPanelWalllist, getJCheckBoxShowClubAbbreviateName(), 0, 3, 1, 20);
      add(jPanelWalllist, getJCheckBoxShowLevels(), 0, 4, 1, 0);
      add(jPanelWalllist, getJCheckBoxShortNotationForLevel(), 0, 5, 1, 20);
      add(jPanelWalllist, getJCheckBoxShowRatings(), 0, 6, 1, 0);
      add(jPanelWalllist, getJCheckBoxShowBarMembership(), 1, 0, 2, 0);
      add(jPanelWalllist, getJCheckBoxShowColors(), 1, 1, 2, 0);
      add(jPanelWalllist, getJCheckBoxShowHandicap(), 1, 2, 2, 0);
      add(jPanelWalllist, getJCheckBoxMarkPreliminaryRegisteredParticipants(), 1, 3, 2, 0);
      add(jPanelWalllist, getJCheckBoxMarkResultsByReferree(), 1, 4, 2, 0);
      add(jPanelWalllist, getJCheckBoxShowWarningMissingPairing(), 1, 5, 2, 0);
      add(jPanelWalllist, createLabel("EditTournamentSettingsDialog.FontsizeLabel"), 1, 6, 1, 0); //$NON-NLS-1$
      add(jPanelWalllist, getJSpinnerFontsize(), 2, 6, 1, 0);
      addFiller(jPanelWalllist, 7);
    }
    return jPanelWalllist;
  }

  private JPanel getJPanelSort() {
    if (jPanelSort == null) {
      jPanelSort = new JPanel();
      jPanelSort.setLayout(new GridBagLayout());
      add(jPanelSort, createLabel("EditTournamentSettingsDialog.SortCriteriaLabel"), 0, 0, 2, 0); //$NON-NLS-1$
      // One numbered row per combo box, from row 1, below the heading in row 0.
      for (int i = 0; i < jComboBoxSortCriteria.length; i++) {
        add(jPanelSort, new JLabel(Integer.toString(i + 1) + "."), 0, i + 1, 1, 20); //$NON-NLS-1$
        add(jPanelSort, getJComboBoxSortCriterion(i), 1, i + 1, 1, 0);
      }
      // Rows go on after the combo boxes: with three boxes the weak heading would be row 4, the
      // radio buttons rows 5 to 7 and the filler row 8.
      int row = jComboBoxSortCriteria.length + 1;
      add(jPanelSort, createLabel("EditTournamentSettingsDialog.WeakSortCriteriaLabel"), 0, row, 2, 0); //$NON-NLS-1$
      add(jPanelSort, getJRadioButtonWeakSortCriteriaRankNameId(), 0, row + 1, 2, 20);
      add(jPanelSort, getJRadioButtonWeakSortCriteriaNameId(), 0, row + 2, 2, 20);
      add(jPanelSort, getJRadioButtonWeakSortCriteriaId(), 0, row + 3, 2, 20);
      // Makes the three buttons mutually exclusive; the group is local, but ButtonGroup.add stores
      // it in each button's model, which keeps it working after this method returns.
      ButtonGroup buttonGroup = new ButtonGroup();
      buttonGroup.add(getJRadioButtonWeakSortCriteriaRankNameId());
      buttonGroup.add(getJRadioButtonWeakSortCriteriaNameId());
      buttonGroup.add(getJRadioButtonWeakSortCriteriaId());
      addFiller(jPanelSort, row + 4);
    }
    return jPanelSort;
  }

  private JPanel getJPanelPairings() {
    if (jPanelPairings == null) {
      jPanelPairings = new JPanel();
      jPanelPairings.setLayout(new GridBagLayout());
      // A single column with one option per row and the filler at row 5.
      add(jPanelPairings, getJCheckBoxPairingsShowHandicaps(), 0, 0, 1, 0);
      add(jPanelPairings, getJCheckBoxPairingsShowLevels(), 0, 1, 1, 0);
      add(jPanelPairings, getJCheckBoxPairingsMarkWinner(), 0, 2, 1, 0);
      add(jPanelPairings, getJCheckBoxPairingsMarkMissingResults(), 0, 3, 1, 0);
      add(jPanelPairings, getJCheckBoxPairingsMarkFixedBoardnumbers(), 0, 4, 1, 0);
      addFiller(jPanelPairings, 5);
    }
    return jPanelPairings;
  }

  /*------------------------------------------------------------------------------------------------
   * Tournament tab
   */

  private JSpinner getJSpinnerNumberOfRounds() {
    if (jSpinnerNumberOfRounds == null) {
      // Starts at 1 within 1 to 99 in steps of 1; show sets the tournament's count before the
      // dialog appears.
      jSpinnerNumberOfRounds = new JSpinner(new SpinnerNumberModel(1, 1, 99, 1));
    }
    return jSpinnerNumberOfRounds;
  }

  private JComboBox<Integer> getJComboBoxBoardsize() {
    if (jComboBoxBoardsize == null) {
      // The box holds the Integer objects of the array, so show's setSelectedItem finds a board
      // size by equals.
      jComboBoxBoardsize = new JComboBox<Integer>(BOARDSIZES);
    }
    return jComboBoxBoardsize;
  }

  /**
   * One listener for every check box that enables other controls.
   */
  private ChangeListener m_dependentControlsListener = new ChangeListener() {
    // Recomputes the state of every dependent control on any change of any of the four check boxes
    // that carry this listener; change events for rollover or pressing also arrive here and just
    // repeat the same result.
    public void stateChanged(ChangeEvent e) {
      setDependentControlsEnabled();
    }
  };

  private JCheckBox getJCheckBoxUpperMacMahonBar() {
    if (jCheckBoxUpperMacMahonBar == null) {
      jCheckBoxUpperMacMahonBar = createCheckBox("EditTournamentSettingsDialog.UpperMacMahonBarCheckBox"); //$NON-NLS-1$
      // The listener field is set by its initializer when the object is constructed, before any
      // getter can run, so it is never null here.
      jCheckBoxUpperMacMahonBar.addChangeListener(m_dependentControlsListener);
    }
    return jCheckBoxUpperMacMahonBar;
  }

  private JTextField getJTextFieldUpperMacMahonBarLevel() {
    if (jTextFieldUpperMacMahonBarLevel == null) {
      // Five columns wide; it holds the level's short display string.
      jTextFieldUpperMacMahonBarLevel = new JTextField(5);
    }
    return jTextFieldUpperMacMahonBarLevel;
  }

  private JCheckBox getJCheckBoxLowerMacMahonBar() {
    if (jCheckBoxLowerMacMahonBar == null) {
      jCheckBoxLowerMacMahonBar = createCheckBox("EditTournamentSettingsDialog.LowerMacMahonBarCheckBox"); //$NON-NLS-1$
      jCheckBoxLowerMacMahonBar.addChangeListener(m_dependentControlsListener);
    }
    return jCheckBoxLowerMacMahonBar;
  }

  private JTextField getJTextFieldLowerMacMahonBarLevel() {
    if (jTextFieldLowerMacMahonBarLevel == null) {
      jTextFieldLowerMacMahonBarLevel = new JTextField(5);
    }
    return jTextFieldLowerMacMahonBarLevel;
  }

  private JCheckBox getJCheckBoxRatingAllowed() {
    if (jCheckBoxRatingAllowed == null) {
      jCheckBoxRatingAllowed = createCheckBox("EditTournamentSettingsDialog.RatingAllowedCheckBox"); //$NON-NLS-1$
      jCheckBoxRatingAllowed.addChangeListener(m_dependentControlsListener);
    }
    return jCheckBoxRatingAllowed;
  }

  private JCheckBox getJCheckBoxRatingDeterminesRank() {
    if (jCheckBoxRatingDeterminesRank == null) {
      // No listener: it is only enabled or disabled by the ratings check box.
      jCheckBoxRatingDeterminesRank = createCheckBox("EditTournamentSettingsDialog.RatingDeterminesRankCheckBox"); //$NON-NLS-1$
    }
    return jCheckBoxRatingDeterminesRank;
  }

  private JSpinner getJSpinnerRatingLowestOneDanRating() {
    if (jSpinnerRatingLowestOneDanRating == null) {
      // Starts at GoLevel.WEAKEST_ONE_DAN_RATING within 0 to 9999, and the arrows step by 10.
      jSpinnerRatingLowestOneDanRating = new JSpinner(new SpinnerNumberModel(GoLevel.WEAKEST_ONE_DAN_RATING, 0, 9999, 10));
      // The "#" pattern shows the number without grouping separators, 2100 rather than 2,100, and
      // typed text is parsed with the same pattern.
      jSpinnerRatingLowestOneDanRating.setEditor(new JSpinner.NumberEditor(jSpinnerRatingLowestOneDanRating, "#")); //$NON-NLS-1$
    }
    return jSpinnerRatingLowestOneDanRating;
  }

  private JCheckBox getJCheckBoxOnlineEgdSupport() {
    if (jCheckBoxOnlineEgdSupport == null) {
      jCheckBoxOnlineEgdSupport = createCheckBox("EditTournamentSettingsDialog.OnlineEgdSupportCheckBox"); //$NON-NLS-1$
      // Drives the enabled state of the PIN check box.
      jCheckBoxOnlineEgdSupport.addChangeListener(m_dependentControlsListener);
    }
    return jCheckBoxOnlineEgdSupport;
  }

  private JCheckBox getJCheckBoxOnlineEgdSupportByPin() {
    if (jCheckBoxOnlineEgdSupportByPin == null) {
      jCheckBoxOnlineEgdSupportByPin = createCheckBox("EditTournamentSettingsDialog.OnlineEgdSupportByPinCheckBox"); //$NON-NLS-1$
    }
    return jCheckBoxOnlineEgdSupportByPin;
  }

  private JComboBox<Object> getJComboBoxDefaultCountry() {
    if (jComboBoxDefaultCountry == null) {
      // The model is set on every show from the tournament's countries.
      jComboBoxDefaultCountry = new JComboBox<Object>();
      // Long country names would otherwise widen the panel beyond the dialog.
      jComboBoxDefaultCountry.setPreferredSize(new Dimension(250, 25));
      // Up to 20 countries show in the opened list before it scrolls.
      jComboBoxDefaultCountry.setMaximumRowCount(20);
    }
    return jComboBoxDefaultCountry;
  }

  /*------------------------------------------------------------------------------------------------
   * Walllist tab
   */

  private JCheckBox getJCheckBoxShowCountry() {
    if (jCheckBoxShowCountry == null) {
      jCheckBoxShowCountry = createCheckBox("EditTournamentSettingsDialog.ShowCountryCheckBox"); //$NON-NLS-1$
    }
    return jCheckBoxShowCountry;
  }

  private JCheckBox getJCheckBoxShowClub() {
    if (jCheckBoxShowClub == null) {
      jCheckBoxShowClub = createCheckBox("EditTournamentSettingsDialog.ShowClubCheckBox"); //$NON-NLS-1$
    }
    return jCheckBoxShowClub;
  }

  private JCheckBox getJCheckBoxShowClubEgdName() {
    if (jCheckBoxShowClubEgdName == null) {
      // Walllist check boxes carry no listener, so sub-options such as this one stay enabled
      // whatever the club check box shows.
      jCheckBoxShowClubEgdName = createCheckBox("EditTournamentSettingsDialog.ShowClubEgdNameCheckBox"); //$NON-NLS-1$
    }
    return jCheckBoxShowClubEgdName;
  }

  private JCheckBox getJCheckBoxShowClubAbbreviateName() {
    if (jCheckBoxShowClubAbbreviateName == null) {
      jCheckBoxShowClubAbbreviateName = createCheckBox("EditTournamentSettingsDialog.ShowClubAbbreviateNameCheckBox"); //$NON-NLS-1$
    }
    return jCheckBoxShowClubAbbreviateName;
  }

  private JCheckBox getJCheckBoxShowLevels() {
    if (jCheckBoxShowLevels == null) {
      jCheckBoxShowLevels = createCheckBox("EditTournamentSettingsDialog.ShowLevelsCheckBox"); //$NON-NLS-1$
    }
    return jCheckBoxShowLevels;
  }

  private JCheckBox getJCheckBoxShortNotationForLevel() {
    if (jCheckBoxShortNotationForLevel == null) {
      jCheckBoxShortNotationForLevel = createCheckBox("EditTournamentSettingsDialog.ShortNotationForLevelCheckBox"); //$NON-NLS-1$
    }
    return jCheckBoxShortNotationForLevel;
  }

  private JCheckBox getJCheckBoxShowBarMembership() {
    if (jCheckBoxShowBarMembership == null) {
      jCheckBoxShowBarMembership = createCheckBox("EditTournamentSettingsDialog.ShowBarMembershipCheckBox"); //$NON-NLS-1$
    }
    return jCheckBoxShowBarMembership;
  }

  private JCheckBox getJCheckBoxShowRatings() {
    if (jCheckBoxShowRatings == null) {
      jCheckBoxShowRatings = createCheckBox("EditTournamentSettingsDialog.ShowRatingsCheckBox"); //$NON-NLS-1$
    }
    return jCheckBoxShowRatings;
  }

  private JCheckBox getJCheckBoxMarkPreliminaryRegisteredParticipants() {
    if (jCheckBoxMarkPreliminaryRegisteredParticipants == null) {
      jCheckBoxMarkPreliminaryRegisteredParticipants = createCheckBox("EditTournamentSettingsDialog.MarkPreliminaryRegisteredParticipantsCheckBox"); //$NON-NLS-1$
    }
    return jCheckBoxMarkPreliminaryRegisteredParticipants;
  }

  private JCheckBox getJCheckBoxMarkResultsByReferree() {
    if (jCheckBoxMarkResultsByReferree == null) {
      jCheckBoxMarkResultsByReferree = createCheckBox("EditTournamentSettingsDialog.MarkResultsByReferreeCheckBox"); //$NON-NLS-1$
    }
    return jCheckBoxMarkResultsByReferree;
  }

  private JCheckBox getJCheckBoxShowColors() {
    if (jCheckBoxShowColors == null) {
      jCheckBoxShowColors = createCheckBox("EditTournamentSettingsDialog.ShowColorsCheckBox"); //$NON-NLS-1$
    }
    return jCheckBoxShowColors;
  }

  private JCheckBox getJCheckBoxShowHandicap() {
    if (jCheckBoxShowHandicap == null) {
      jCheckBoxShowHandicap = createCheckBox("EditTournamentSettingsDialog.ShowHandicapCheckBox"); //$NON-NLS-1$
    }
    return jCheckBoxShowHandicap;
  }

  private JCheckBox getJCheckBoxShowWarningMissingPairing() {
    if (jCheckBoxShowWarningMissingPairing == null) {
      jCheckBoxShowWarningMissingPairing = createCheckBox("EditTournamentSettingsDialog.ShowWarningMissingPairingCheckBox"); //$NON-NLS-1$
    }
    return jCheckBoxShowWarningMissingPairing;
  }

  private JSpinner getJSpinnerFontsize() {
    if (jSpinnerFontsize == null) {
      // Range 6 to 72 in steps of 1; the start value Walllist.DEFAULT_FONTSIZE is replaced by the
      // walllist's size in show.
      jSpinnerFontsize = new JSpinner(new SpinnerNumberModel(Walllist.DEFAULT_FONTSIZE, 6, 72, 1));
    }
    return jSpinnerFontsize;
  }

  /*------------------------------------------------------------------------------------------------
   * Sort tab
   */

  /**
   * The sort criterion at a place of the order: an empty entry, then the criteria a user may
   * choose, in the order of Walllist.s_availableSortCriteria.
   */
  private JComboBox<?> getJComboBoxSortCriterion(int index) {
    // Built on the first request for that index; show, apply and getJPanelSort all go through here
    // with indices below the array length.
    if (jComboBoxSortCriteria[index] == null) {
      JComboBox<Object> comboBox = new JComboBox<Object>();
      // Index 0 is the empty entry that show resets each box to and that apply skips, as it is no
      // SortCriterionDescriptor.
      comboBox.addItem(""); //$NON-NLS-1$
      for (Walllist.SortCriterionDescriptor sortCriterion : Walllist.s_availableSortCriteria) {
        // The same descriptor objects as in s_availableSortCriteria, so show's setSelectedItem
        // finds a walllist criterion by equals and apply's contains check compares the same way.
        comboBox.addItem(sortCriterion);
      }
      jComboBoxSortCriteria[index] = comboBox;
    }
    return jComboBoxSortCriteria[index];
  }

  private JRadioButton getJRadioButtonWeakSortCriteriaRankNameId() {
    if (jRadioButtonWeakSortCriteriaRankNameId == null) {
      // Only the text is set here; the selection comes from show and the mutual exclusion from the
      // group made in getJPanelSort.
      jRadioButtonWeakSortCriteriaRankNameId = new JRadioButton(Messages.getString("EditTournamentSettingsDialog.WeakSortCriteriaRankNameRadioButton")); //$NON-NLS-1$
    }
    return jRadioButtonWeakSortCriteriaRankNameId;
  }

  private JRadioButton getJRadioButtonWeakSortCriteriaNameId() {
    if (jRadioButtonWeakSortCriteriaNameId == null) {
      jRadioButtonWeakSortCriteriaNameId = new JRadioButton(Messages.getString("EditTournamentSettingsDialog.WeakSortCriteriaNameRadioButton")); //$NON-NLS-1$
    }
    return jRadioButtonWeakSortCriteriaNameId;
  }

  private JRadioButton getJRadioButtonWeakSortCriteriaId() {
    if (jRadioButtonWeakSortCriteriaId == null) {
      // show selects this button for WEAK_SORT_CRITERIA_ID, and apply writes that value when this
      // button, or none of the three, is selected.
      jRadioButtonWeakSortCriteriaId = new JRadioButton(Messages.getString("EditTournamentSettingsDialog.WeakSortCriteriaNoneRadioButton")); //$NON-NLS-1$
    }
    return jRadioButtonWeakSortCriteriaId;
  }

  /*------------------------------------------------------------------------------------------------
   * Pairings tab
   */

  private JCheckBox getJCheckBoxPairingsShowHandicaps() {
    if (jCheckBoxPairingsShowHandicaps == null) {
      // Pairings options are read from and written to the tournament itself, not to its walllist.
      jCheckBoxPairingsShowHandicaps = createCheckBox("EditTournamentSettingsDialog.PairingsShowHandicapsCheckBox"); //$NON-NLS-1$
    }
    return jCheckBoxPairingsShowHandicaps;
  }

  private JCheckBox getJCheckBoxPairingsShowLevels() {
    if (jCheckBoxPairingsShowLevels == null) {
      jCheckBoxPairingsShowLevels = createCheckBox("EditTournamentSettingsDialog.PairingsShowLevelsCheckBox"); //$NON-NLS-1$
    }
    return jCheckBoxPairingsShowLevels;
  }

  private JCheckBox getJCheckBoxPairingsMarkWinner() {
    if (jCheckBoxPairingsMarkWinner == null) {
      jCheckBoxPairingsMarkWinner = createCheckBox("EditTournamentSettingsDialog.PairingsMarkWinnerCheckBox"); //$NON-NLS-1$
    }
    return jCheckBoxPairingsMarkWinner;
  }

  private JCheckBox getJCheckBoxPairingsMarkMissingResults() {
    if (jCheckBoxPairingsMarkMissingResults == null) {
      jCheckBoxPairingsMarkMissingResults = createCheckBox("EditTournamentSettingsDialog.PairingsMarkMissingResultsCheckBox"); //$NON-NLS-1$
    }
    return jCheckBoxPairingsMarkMissingResults;
  }

  private JCheckBox getJCheckBoxPairingsMarkFixedBoardnumbers() {
    if (jCheckBoxPairingsMarkFixedBoardnumbers == null) {
      // Last row of the pairings tab; the filler sits below it at row 5.
      jCheckBoxPairingsMarkFixedBoardnumbers = createCheckBox("EditTournamentSettingsDialog.PairingsMarkFixedBoardnumbersCheckBox"); //$NON-NLS-1$
    }
    return jCheckBoxPairingsMarkFixedBoardnumbers;
  }
}
