/*
 * Builds and runs a modal Swing dialog that edits one individual tournament participant: the Go
 * player's EGD pin, names, rating, rank, country, club and nationality, plus score adjustment,
 * registration state, per-round participation, super-bar and joker flags and a comment. show()
 * first creates every component through the lazy getJ... getters, then copies the participant's
 * current values into them and blocks until the dialog is disposed. The OK listener writes the
 * fields back into the participant and its Go player and sets the flag that isOk() reports. When
 * the tournament turns on online EGD support, a player can be looked up by pin or by name, and the
 * record is copied into the fields after the user confirms it. The country combo box drives the
 * club combo box through setComboBoxClubsByCountry, and the preliminary radio button drives the
 * round checkboxes and the delete button through setPlayingInRoundsEnabled.
 */
package de.fenratia.macmahon.gui;

import de.fenratia.macmahon.framework.MacMahonException;
import de.fenratia.macmahon.model.Club;
import de.fenratia.macmahon.model.Country;
import de.fenratia.macmahon.model.EgdService;
import de.fenratia.macmahon.model.GoLevel;
import de.fenratia.macmahon.model.IndividualParticipant;
import de.fenratia.macmahon.model.Pairing;
import de.fenratia.macmahon.model.Tournament;
import de.fenratia.macmahon.resources.Messages;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/**
 * The caller creates an instance for one participant and calls show(), which returns only after
 * the modal dialog has closed; it then reads isOk() to learn whether values were written and
 * getOpenNewDialogOnOk() to decide whether to open a fresh dialog.
 */
public class EditIndividualParticipantDialog {

    /**
     * Static, so it is shared by every instance: the "open new dialog" choice made when OK is
     * pressed in one dialog preselects that checkbox in the next one. It is written only by the OK
     * listener, never on Escape or close.
     */
    private static boolean s_openNewDialogOnOk = false;
    
    /**
     * Used only by the delete button, which hands the participant and this dialog to
     * participantDelete.
     */
    private MacMahonApplication m_application;
    /**
     * Supplies the EGD switches, the rating rules, the country list, the current round number and
     * the current round that is re-sorted after OK.
     */
    private Tournament          m_tournament;
    /**
     * Edited in place: the OK listener writes straight into this participant and its Go player,
     * while Escape, the close box and a failed go-level parse leave it untouched.
     */
    private IndividualParticipant      m_individualParticipant;
    /**
     * Country whose clubs the club combo box currently lists, or null when no country is chosen.
     * setComboBoxClubsByCountry compares it by identity and skips rebuilding the club model when
     * the same country arrives again.
     */
    private Country             m_country;
    /**
     * True hides the delete button, shows the "open new dialog" checkbox and, with pin search
     * enabled, puts the first focus on the EGD pin field instead of the surname.
     */
    private boolean             m_isNewPlayer = false;
    /**
     * Becomes true only at the very end of the OK listener, after all values have been written.
     */
    private boolean             m_ok = false;
    /**
     * Registration state the round checkboxes were last set up for, true meaning preliminary.
     * setPlayingInRoundsEnabled reads it to preselect upcoming rounds only on a switch from
     * preliminary to final, and then stores the new state.
     */
    private boolean             m_preliminaryRegistrationOldState;
    /**
     * One checkbox per round in round order, so index 0 belongs to round 1. Filled once by
     * getJPanelPlayingInRounds and walked in that order by setPlayingInRoundsEnabled and the OK
     * listener.
     */
    private List<JCheckBox>     m_playingInRoundsCheckboxes = new ArrayList<JCheckBox>();
    /**
     * Rating text from which the go level was last derived; textFieldRatingLostFocus recomputes
     * the level only when the rating field holds a different text.
     */
    private String              m_rating;    
    
    /**
     * Created by getJDialog on its first call; that call builds the content pane and with it every
     * other component of the dialog.
     */
    private JDialog jDialog = null;
    
    private JPanel jContentPane = null;
    
    private JButton jButtonOk = null;
    
    private JLabel jLabelSurname = null;
    
    private JLabel jLabelFirstName = null;
    
    private JTextField jTextFieldFirstName = null;
    
    private JTextField jTextFieldSurname = null;
    
    private JLabel jLabelGoRank = null;
    
    private JTextField jTextFieldGoLevel = null;
    
    private JCheckBox jCheckBoxAsianName = null;
    
    private JLabel jLabelPlayingInRounds = null;
    
    private JPanel jPanelPlayingInRounds = null;
    
    private JPanel jPanelRank = null;
    
    private JCheckBox jCheckBoxScoreAdjustment = null;
    
    private JTextField jTextFieldScoreAdjustmentValue = null;
    
    private JCheckBox jCheckBoxJoker = null;
    
    private JLabel jLabelRegistration = null;
    
    private JPanel jPanelRegistration = null;
    
    private JRadioButton jRadioButtonRegistrationPreliminary = null;
    
    private JRadioButton jRadioButtonRegistrationFinal = null;
    
    private JLabel jLabelEgdPin = null;
    
    private JTextField jTextFieldEgdPin = null;
    
    private JLabel jLabelClub = null;
    
    /**
     * Every model this class sets on it starts with a null entry, which stands for "no club" and
     * is what the OK listener stores when it is selected.
     */
    private JComboBox<Club> jComboBoxClubs = null;

    private JLabel jLabelCountry = null;
    
    /**
     * Its models start with a null entry meaning no country; changing the selection refills the
     * club combo box through the item listener added in getJComboBoxCountries.
     */
    private JComboBox<Country> jComboBoxCountries = null;
    
    private JLabel jLabelComment = null;
    
    private JTextArea jTextAreaComment = null;
    
    private JScrollPane jScrollPaneComment = null;
    
    private JButton jButtonDeleteParticipant = null;
    
    private JCheckBox jCheckBoxOpenNewDialogOnOk = null;
    
    private JCheckBox jCheckBoxSuperBarMember = null;
    
    private JButton jButtonAddClub = null;
    
    private JLabel jLabelRating = null;
    
    private JTextField jTextFieldRating = null;
    
    private JPanel jPanelEGD = null;
    
    private JButton jButtonSearchEgdByPin = null;
    
    private JButton jButtonSearchEgdByName = null;

    /**
     * Created inside getJPanelEGD rather than by a getter of its own, so it stays null until the
     * dialog has been built.
     */
    private JLabel jLabelEGDPinMessage = null;
    
    private JPanel jPanelName = null;
    
    /**
     * Created inside getJPanelName, so like the pin message label it exists only after getJDialog
     * has built the content pane.
     */
    private JLabel jLabelSearchEgdByNameMessage = null;
    
    private JLabel jLabelNationality = null;
    
    /**
     * Independent of the country and club combo boxes: it gets its own model in show() and
     * selecting a nationality changes nothing else.
     */
    private JComboBox<Country> jComboBoxNationality = null;

    /**
     * Constructor
     * 
     * @param application
     * @param tournament
     * @param individualParticipant
     * @param isNewPlayer
     */
    public EditIndividualParticipantDialog(MacMahonApplication application,
                                         Tournament tournament,
                                         IndividualParticipant individualParticipant,
                                         boolean isNewPlayer) {
        // Only keeps the references; no Swing component is created until show() runs.
        m_application    = application;
        m_tournament     = tournament;
        m_individualParticipant = individualParticipant;
        m_isNewPlayer    = isNewPlayer;
    }
    
    /**
     * Show this Dialog
     * 
     * @param parent parent top-level component
     */
    public void show(Component parent) {
        // Init components
        getJDialog();
        
        // EGD Pin
        jLabelEGDPinMessage.setText(null);
        jLabelEGDPinMessage.setForeground(Color.RED);
        // These labels and fields are only usable because getJDialog above has built the content
        // pane. The pin message, the pin search button and the editability of the pin field all
        // require online EGD support together with pin search.
        jLabelEGDPinMessage.setVisible(m_tournament.getOnlineEgdSupport() && m_tournament.getOnlineEgdSupportByPin());
        getJButtonSearchEgdByPin().setVisible(m_tournament.getOnlineEgdSupport() && m_tournament.getOnlineEgdSupportByPin());
        getJTextFieldEgdPin().setEditable(m_tournament.getOnlineEgdSupport() && m_tournament.getOnlineEgdSupportByPin());
        // The pin field is filled even when it is not editable, so a stored pin is still visible.
        getJTextFieldEgdPin().setText(m_individualParticipant.getGoPlayer().getEgdPinDisplayString());

        // Search EGD by name
        jLabelSearchEgdByNameMessage.setText(null);
        jLabelSearchEgdByNameMessage.setForeground(Color.RED);
        // Searching by name needs only online EGD support, not the pin switch.
        getJButtonSearchEgdByName().setVisible(m_tournament.getOnlineEgdSupport());

        // Keyboard listener to search EGD database
        if (m_tournament.getOnlineEgdSupport()) {
            // Ctrl+F runs an EGD search from anywhere in the dialog: the pin search when the pin
            // field has focus and pin search is enabled, otherwise the name search, which then
            // checks for a surname itself.
            ActionListener searchEgdListener = new ActionListener() {
                public final void actionPerformed(ActionEvent e) {
                    if (getJTextFieldEgdPin().hasFocus() && m_tournament.getOnlineEgdSupportByPin()) {
                        searchEgdByPin();
                    } else {
                        searchEgdByName();
                    }
                }
              };
              KeyStroke searchEgdKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F, 
                  KeyEvent.CTRL_DOWN_MASK, false);
              // Registered on the root pane with WHEN_ANCESTOR_OF_FOCUSED_COMPONENT so the key
              // works whichever field currently has focus.
              getJDialog().getRootPane().registerKeyboardAction(searchEgdListener, searchEgdKeyStroke, JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        }
        
        // First Name
        if (m_individualParticipant.getGoPlayer().getFirstName() != null) {
            // A null name leaves the field empty rather than showing text for null.
            getJTextFieldFirstName().setText(m_individualParticipant.getGoPlayer().getFirstName());
        }
        
        // Surname
        if (m_individualParticipant.getGoPlayer().getSurname() != null) {
            getJTextFieldSurname().setText(m_individualParticipant.getGoPlayer().getSurname());
        }
        
        // Rating
        if (m_tournament.getRatingAllowed()) {
            // When ratings are allowed the stored rating is shown; otherwise the rating label and
            // field are hidden but still exist, and the field still gets text below.
            getJTextFieldRating().setText(Integer.toString(m_individualParticipant.getGoPlayer().getRating()));
        } else {
            jLabelRating.setVisible(false);
            getJTextFieldRating().setVisible(false);
            
        }
        
        // Asian Name
        getJCheckBoxAsianName().setSelected(m_individualParticipant.getGoPlayer().isAsianName());
        
        // Go-Level
        m_rating = Integer.toString(m_individualParticipant.getGoPlayer().getRating());
        // m_rating is seeded with the stored rating before the go level text is set, so leaving
        // the rating field without changing it does not replace the stored go level with one
        // derived from the rating.
        getJTextFieldRating().setText(m_rating);
        if (m_individualParticipant.getGoLevel() != null) {
            // With no stored go level the field stays empty; the OK listener parses whatever text
            // is there and stops if it is not a valid level.
            getJTextFieldGoLevel().setText(m_individualParticipant.getGoLevel().getDisplayString());
        }

        // Score-Adjustment
        getJCheckBoxScoreAdjustment().setSelected(m_individualParticipant.getScoreAdjustment());
        // The value field is editable only while the adjustment checkbox is ticked; the checkbox's
        // change listener keeps this in sync afterwards.
        getJTextFieldScoreAdjustmentValue().setEnabled(m_individualParticipant.getScoreAdjustment());
        // Decodes the stored value: shifting right by one and dividing by 2.0 turns it into points
        // in half steps. Example: stored 6 gives 6 >> 1 = 3 and 3 / 2.0 = 1.5; stored -2 gives -1
        // and -0.5. The OK listener applies the reverse encoding.
        getJTextFieldScoreAdjustmentValue().setText(Double.toString((m_individualParticipant.getScoreAdjustmentValue() >> 1) / 2.0));
        
        // Club
        getJComboBoxClubs().setEnabled(false);
        // Club selection and adding a club start disabled; setComboBoxClubsByCountry enables both
        // once a non-null country is chosen.
        getJButtonAddClub().setEnabled(false);
        
        // Nationality
        DefaultComboBoxModel<Country> nationalityModel = new DefaultComboBoxModel<Country>(m_tournament.getCountries().toArray(new Country[0]));
        // The null entry at index 0 lets the user pick no nationality; the OK listener stores it
        // as null.
        nationalityModel.insertElementAt(null, 0);
        getJComboBoxNationality().setModel(nationalityModel);
        // Selecting the stored nationality here does not affect the country or club combo boxes.
        getJComboBoxNationality().setSelectedItem(m_individualParticipant.getGoPlayer().getNationality());
        
        // Country / Club
        DefaultComboBoxModel<Country> countriesModel = new DefaultComboBoxModel<Country>(m_tournament.getCountries().toArray(new Country[0]));
        // A separate model from the nationality one, so the two combo boxes keep separate
        // selections over the same country list.
        countriesModel.insertElementAt(null, 0);
        getJComboBoxCountries().setModel(countriesModel);
        getJComboBoxCountries().setSelectedItem(m_individualParticipant.getGoPlayer().getCountry());
        // Selecting the country above may already have refilled the clubs through the item
        // listener; this direct call covers the case where no item event fired, and the identity
        // check makes a repeated call do nothing.
        setComboBoxClubsByCountry(m_individualParticipant.getGoPlayer().getCountry());
        
        // Comment
        getJTextAreaComment().setText(m_individualParticipant.getComment());
        
        // Registration
        ButtonGroup bgRegistration = new ButtonGroup();  
        // A new group is built on each show so the two radio buttons exclude each other.
        bgRegistration.add(getJRadioButtonRegistrationPreliminary());
        bgRegistration.add(getJRadioButtonRegistrationFinal());
        // Stored before the radio buttons are selected, because selecting them can fire the
        // preliminary button's change listener, which reads this state.
        m_preliminaryRegistrationOldState = m_individualParticipant.getPreliminaryRegistration();
        if (m_preliminaryRegistrationOldState) { 
            getJRadioButtonRegistrationPreliminary().setSelected(true);
        } else { 
            getJRadioButtonRegistrationFinal().setSelected(true);
        }
        // Applies the round checkbox state explicitly in case selecting a radio button fired no
        // change event: preliminary disables and clears all round checkboxes, final enables the
        // free rounds.
        setPlayingInRoundsEnabled(!m_preliminaryRegistrationOldState);
        // When the participant does not allow the registration state to change, both radio buttons
        // are locked and the current choice stays.
        if (!m_individualParticipant.getPreliminaryRegistrationMayBeChanged()) {
            getJRadioButtonRegistrationPreliminary().setEnabled(false);
            getJRadioButtonRegistrationFinal().setEnabled(false);
        }
        
        // SuperBar-Member
        getJCheckBoxSuperBarMember().setEnabled(m_individualParticipant.isUpperBarMember());
        getJCheckBoxSuperBarMember().setSelected(m_individualParticipant.isSuperBarMember());
        
        // Joker
        getJCheckBoxJoker().setSelected(m_individualParticipant.getJoker());

        // Dialog
        jDialog.setSize( new Dimension( jDialog.getSize().width, 
                                        jDialog.getSize().height + m_individualParticipant.getNumberOfRounds() / 5 * 25 ) );

        // Show "Delete-Participant" Button?
        getJButtonDeleteParticipant().setVisible(!m_isNewPlayer);
        
        // Open New Dialog On Ok
        getJCheckBoxOpenNewDialogOnOk().setSelected(s_openNewDialogOnOk);
        // The checkbox is preselected from the static choice but visible only for new players, so
        // in practice the choice is carried through the new-player flow.
        getJCheckBoxOpenNewDialogOnOk().setVisible(m_isNewPlayer);

        // Escape closes the dialog
        ActionListener escapeKeyListener = new ActionListener() {
            // Escape disposes the dialog without writing anything, so isOk() stays false.
            public final void actionPerformed(ActionEvent e) {
            	getJDialog().dispose();
            }
          };
          // Registered like the Ctrl+F action, so Escape works whichever field has focus.
          KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
          getJDialog().getRootPane().registerKeyboardAction(escapeKeyListener, escapeKeyStroke, JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

        // Once the dialog is shown: scroll the comment to the top, focus the first field
        // and give the club combo box the size of the country combo box as minimum size
          
        SwingUtilities.invokeLater(new Runnable(){
            // Runs after the dialog has become visible and been laid out; a modal setVisible keeps
            // dispatching events while it blocks, so this runnable executes while the dialog is
            // showing.
            public void run(){
            	getJScrollPaneComment().getVerticalScrollBar().setValue(0);
            	// New players with pin search enabled start in the pin field so a pin can be typed
            	// and looked up first; everyone else starts in the surname field.
            	if (m_tournament.getOnlineEgdSupport() && m_tournament.getOnlineEgdSupportByPin() && m_isNewPlayer) {
            		getJTextFieldEgdPin().requestFocusInWindow();
            	} else {
            		getJTextFieldSurname().requestFocusInWindow();
            	}
                // Uses the laid-out size of the country combo box so the club combo box does not
                // shrink below it.
                getJComboBoxClubs().setMinimumSize(getJComboBoxCountries().getSize());
            }
        });
        
        // Open dialog
        getJDialog().setLocationRelativeTo(parent);
        // Enter triggers OK from any field; that is why the OK listener handles a rating field
        // that still has focus.
        getJDialog().getRootPane().setDefaultButton(getJButtonOk());
        // The dialog is modal, so this call returns only after the dialog is disposed by OK,
        // delete, Escape or the close box.
        getJDialog().setVisible(true);
        
    }
    
    /**
     * Sets country, fills clubs comboBox
     * 
     * @param country
     */
    public void setComboBoxClubsByCountry(Country country) {
        // Compares by identity and does nothing for the country already listed. Example: the item
        // listener may call this twice for one change, once on deselect and once on select, both
        // with the current selection; the second call ends here.
        if (m_country != country) {
            m_country = country;
            if (m_country == null) {
                // With no country there is only the null entry, and both the club box and the
                // add-club button are disabled.
                DefaultComboBoxModel<Club> clubsModel = new DefaultComboBoxModel<Club>();
                clubsModel.insertElementAt(null, 0);
                getJComboBoxClubs().setModel(clubsModel);
                getJComboBoxClubs().setSelectedItem(null);
                getJComboBoxClubs().setEnabled(false);
                getJButtonAddClub().setEnabled(false);                
            } else {
                // Lists the country's clubs behind a null entry that stands for "no club".
                DefaultComboBoxModel<Club> clubsModel = new DefaultComboBoxModel<Club>(m_country.getClubs().toArray(new Club[0]));
                clubsModel.insertElementAt(null, 0);
                getJComboBoxClubs().setModel(clubsModel);
                // Preselects the participant's stored club only for the participant's stored
                // country; picking another country shows no club, and switching back restores the
                // stored club.
                if (m_individualParticipant.getGoPlayer().getCountry() == m_country) {
                    getJComboBoxClubs().setSelectedItem(m_individualParticipant.getGoPlayer().getClub());
                } else {
                    getJComboBoxClubs().setSelectedItem(null);
                }
                getJComboBoxClubs().setEnabled(true);
                getJButtonAddClub().setEnabled(true);
            }
        }
    }
    
    /**
     * Enables or disables the "playing in rounds" checkboxes and the delete button
     * 
     * @param enabled
     */
    private void setPlayingInRoundsEnabled(boolean enabled) {
       // A round's checkbox is only editable if there is no pairing or a
       // "not playing" pairing for this player in that round.
       Iterator<JCheckBox> iterator = m_playingInRoundsCheckboxes.iterator();
       int i = 0;
       boolean deletable = true;
       while (iterator.hasNext()) {
           JCheckBox cb = iterator.next();
           // A checkbox is editable only when the participant is finally registered and the round
           // has no pairing or just the "not playing" marker; rounds with a real pairing stay
           // locked.
           cb.setEnabled(  enabled &&
                           ( (m_individualParticipant.getPairingInRound(i+1) == null) ||
                             (m_individualParticipant.getPairingInRound(i+1) == Pairing.NOT_PLAYING) ) );
           // Any real pairing, whatever the registration state, makes the participant not
           // deletable.
           if ( (m_individualParticipant.getPairingInRound(i+1) != null) &&
                (m_individualParticipant.getPairingInRound(i+1) != Pairing.NOT_PLAYING) ) {
               deletable = false;
           }
           // Preliminary registration unticks every round. On the switch from preliminary to
           // final, rounds from the current round on are ticked. Example: current round 3 of 5
           // ticks rounds 3, 4 and 5 and leaves 1 and 2 unticked.
           if (!enabled) {
               cb.setSelected(false);
           } else if (m_preliminaryRegistrationOldState == true) {
               cb.setSelected(i+1 >= m_tournament.getCurrentRoundNumber());
           }
           i++;
       }
       // Recording the new state here means repeated calls with the same argument, as the change
       // listener can produce, do not tick the rounds again.
       m_preliminaryRegistrationOldState = !enabled;  
       // Only enables or disables the delete button; its visibility is set in show().
       getJButtonDeleteParticipant().setEnabled(deletable);
    }

    /**
     * @return returns whether to open a new "EditIndividualParticipantDialog"
     */
    public boolean getOpenNewDialogOnOk() {
        // Returns the static value, that is the choice made at the most recent OK in any of these
        // dialogs.
        return s_openNewDialogOnOk;
    }
    
    /**
     * Shows the EGD player record and applies it if the user confirms
     * 
     * @param playerRecord
     */
    private void confirmApplyEgdPlayerRecord(EgdService.EgdPlayerRecord playerRecord) {
        // Builds a multi-line "label=value" summary of the record, with blank lines around the
        // field list, and asks whether to apply it.
        String message = Messages.getString("EditIndividualParticipantDialog.ConfirmEGDPlayerFromEGDLabel");
        message += "\n\n";
        message += Messages.getString("EditIndividualParticipantDialog.ConfirmEGDPinLabel" ) +  "=" + playerRecord.m_pinPlayer + "\n";
        message += Messages.getString("EditIndividualParticipantDialog.ConfirmEGDSurnameLabel") + "=" + playerRecord.m_lastName + "\n";
        message += Messages.getString("EditIndividualParticipantDialog.ConfirmEGDFirstNameLabel") + "=" + playerRecord.m_name + "\n";
        message += Messages.getString("EditIndividualParticipantDialog.ConfirmEGDRatingLabel") + "=" + playerRecord.m_gor + "\n";
        message += Messages.getString("EditIndividualParticipantDialog.ConfirmEGDRankLabel") + "=" + playerRecord.m_grade + "\n";
        message += Messages.getString("EditIndividualParticipantDialog.ConfirmEGDCountryLabel") + "=" + playerRecord.m_countryCode + "\n";
        message += Messages.getString("EditIndividualParticipantDialog.ConfirmEGDClubLabel") + "=" + playerRecord.m_club + "\n";
        message += Messages.getString("EditIndividualParticipantDialog.ConfirmEGDLastAppearanceLabel") + "=" + playerRecord.m_lastAppearence + "\n";
        message += Messages.getString("EditIndividualParticipantDialog.ConfirmEGDTotalTournamentsLabel") + "=" + playerRecord.m_totalTournaments + "\n\n";
        message += Messages.getString("EditIndividualParticipantDialog.ConfirmEGDAppyDataLabel");
        // Only Yes applies the record; No or closing the question leaves every field unchanged.
        int result = JOptionPane.showConfirmDialog(getJDialog(),
                message,
                Messages.getString("EditIndividualParticipantDialog.ConfirmEGDTitle"),
                JOptionPane.YES_NO_OPTION);
        if (result == JOptionPane.YES_OPTION) {
            applyEgdPlayerRecord(playerRecord);
        }    
    }
    
    /**
     * Fills the dialog fields from the EGD player record
     * 
     * @param playerRecord
     */
    private void applyEgdPlayerRecord(EgdService.EgdPlayerRecord playerRecord) {
        // Overwrites the pin, name, rank and rating fields without looking at what they held
        // before.
        getJTextFieldEgdPin().setText(playerRecord.m_pinPlayer);
        getJTextFieldSurname().setText(playerRecord.m_lastName);
        getJTextFieldFirstName().setText(playerRecord.m_name);
        // The EGD grade text becomes the go level text and is parsed only when OK is pressed.
        getJTextFieldGoLevel().setText(playerRecord.m_grade);
        // Shifts the EGD rating by the gap between the tournament's lowest one-dan rating and
        // GoLevel.WEAKEST_ONE_DAN_RATING, and clamps the result at 0. Example: a tournament value
        // 50 below that constant turns a rating of 2000 into 1950, and a rating of 30 into 0.
        getJTextFieldRating().setText( Integer.toString( Math.max(0, 
                Integer.parseInt(playerRecord.m_gor) + ( m_tournament.getRatingLowestOneDanRating() - GoLevel.WEAKEST_ONE_DAN_RATING) )) );
        // When the tournament's rating determines the rank and the new rating text differs from
        // m_rating, this replaces the go level just copied from the grade with one derived from
        // the rating.
        textFieldRatingLostFocus();
    
        // Select country
        Country country = m_tournament.findCountry(playerRecord.m_countryCode);
        // Selecting the country fires the item listener, which refills the club list for it; an
        // unknown country code gives null and selects the empty entry.
        getJComboBoxCountries().setSelectedItem(country);
    
        // Select club
        if (country != null) {
            Club club = country.findClubByEgdName(playerRecord.m_club);
            // Offers to add a club only when none matches the EGD club name and that name is not
            // made up solely of the letter x in either case.
            if ((club == null) && !playerRecord.m_club.toLowerCase().matches("x+")) {
                int result = JOptionPane.showConfirmDialog(getJDialog(),
                        Messages.getString("EditIndividualParticipantDialog.MessageEGDClubNotRecognized", playerRecord.m_club, country.getInternetCode() ),
                        Messages.getString("EditIndividualParticipantDialog.ConfirmAddClubTitle"),
                        JOptionPane.YES_NO_OPTION);
                if (result == JOptionPane.YES_OPTION) {
                    // The new club gets the EGD club name for both of its name arguments.
                    club = new Club(country, playerRecord.m_club, playerRecord.m_club);
                    country.addClub(club);
                    // m_country equals the country selected above, because that selection
                    // ran setComboBoxClubsByCountry through the item listener.
                    DefaultComboBoxModel<Club> clubsModel = new DefaultComboBoxModel<Club>(m_country.getClubs().toArray(new Club[0]));
                    clubsModel.insertElementAt(null, 0);
                    getJComboBoxClubs().setModel(clubsModel);
                }
            }
            // Selects the found or newly added club; null selects the empty "no club" entry.
            getJComboBoxClubs().setSelectedItem(club);
        }    
    }
    
    /**
     * Search EGD Player by PIN
     */
    private void searchEgdByPin() {
        // Both message labels are cleared first so only the outcome of this search is shown.
        jLabelEGDPinMessage.setText(null);
        jLabelSearchEgdByNameMessage.setText(null);
        // An empty pin field shows the "pin missing" message and sends no request.
        if ((getJTextFieldEgdPin().getText() != null) && (getJTextFieldEgdPin().getText().length() > 0)) {
            int egdPin = 0;
            try {
                // Text that is not an integer ends in the "pin format" message without a request.
                egdPin = Integer.parseInt(getJTextFieldEgdPin().getText());
                try {
                    // The lookup runs synchronously inside the event handler, so the wait cursor
                    // is shown until it returns.
                    getJDialog().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                    EgdService.EgdPlayerRecord playerRecord = EgdService.instance().getPlayerByPin(egdPin);
                    getJDialog().setCursor(null);
                    // A null record means no player has this pin; the message appears next to the
                    // pin field.
                    if (playerRecord == null) {
                        jLabelEGDPinMessage.setText(Messages.getString("EditIndividualParticipantDialog.MessageEGDNoPlayerByPin"));
                    } else {
                        confirmApplyEgdPlayerRecord(playerRecord);
                    }
                } catch (MacMahonException exception) {
                    getJDialog().setCursor(null);
                    // On a service error the cursor is reset before the error dialog appears, and
                    // the fields stay unchanged.
                    new DisplayMacMahonExceptionDialog(exception).show(getJDialog());
                }
            } catch (NumberFormatException exception) {
                jLabelEGDPinMessage.setText(Messages.getString("EditIndividualParticipantDialog.MessageEGDPinFormat"));
            }
        } else {
            jLabelEGDPinMessage.setText(Messages.getString("EditIndividualParticipantDialog.MessageEGDPinMissing"));
        }        
    }
    
    /**
     * Looks players up by the name, country and club currently entered. A single hit goes through
     * the same confirmation as the pin search; several hits are offered in a selection dialog.
     */
    private void searchEgdByName() {
        jLabelEGDPinMessage.setText(null);
        jLabelSearchEgdByNameMessage.setText(null);
        // The surname is required; without it only the "surname mandatory" message is shown.
        if ((getJTextFieldSurname().getText() != null) && (getJTextFieldSurname().getText().length() > 0)) {
            try {
                String surname = getJTextFieldSurname().getText();
                String firstname = getJTextFieldFirstName().getText();
                // The selected country and club narrow the search: their internet code and EGD
                // name are sent, and null for an empty selection. An empty first name is also sent
                // as null.
                Country country = (Country)getJComboBoxCountries().getSelectedItem();
                Club club = (Club)getJComboBoxClubs().getSelectedItem();
                getJDialog().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                List<EgdService.EgdPlayerRecord> playerRecords = EgdService.instance().getPlayerByData(
                        surname,
                        (firstname != null) && (firstname.length() > 0) ? firstname : null,
                        (country == null) ? null : country.getInternetCode(),
                        (club == null) ? null : club.getEgdName()
                        );
                getJDialog().setCursor(null);
                // No hit shows a message beside the name fields.
                if (playerRecords.isEmpty()) {
                    jLabelSearchEgdByNameMessage.setText(Messages.getString("EditIndividualParticipantDialog.MessageEGDNoPlayerFound"));
                } else if (playerRecords.size() == 1) {
                    confirmApplyEgdPlayerRecord(playerRecords.get(0));
                } else {
                    // With several hits the user picks one from a list; that record is applied
                    // without a second confirmation, and a null result means nothing was picked.
                    SelectEgdPlayerRecordDialog dialog = new SelectEgdPlayerRecordDialog(playerRecords);
                    dialog.show(getJDialog());
                    if (dialog.getSelectedEgdPlayerRecord() != null) {
                        applyEgdPlayerRecord(dialog.getSelectedEgdPlayerRecord());
                    }
                }
            } catch (MacMahonException exception) {
                getJDialog().setCursor(null);
                new DisplayMacMahonExceptionDialog(exception).show(getJDialog());
            }
        } else {
            jLabelSearchEgdByNameMessage.setText(Messages.getString("EditIndividualParticipantDialog.MessageEGDSurnameMandatory"));
        }        
    }
    
    /**
     * Derives the go level from a changed rating, if the tournament's rating determines the rank
     */
    private void textFieldRatingLostFocus() {
        // Acts only when ratings are allowed, the rating determines the rank and the text differs
        // from the rating last used, so it leaves a manually edited go level alone.
        if (m_tournament.getRatingAllowed() &&
            m_tournament.getRatingDeterminesRank() &&
            !m_rating.equals(jTextFieldRating.getText())
           ) {
            // m_rating is updated before parsing, so the same text, even unparsable text, is not
            // processed twice.
            m_rating = jTextFieldRating.getText();
            int rating = 0;
            try {
                // Unparsable text counts as a rating of 0.
                rating = Integer.parseInt(m_rating); 
            } catch (NumberFormatException e) {
                // nothing to do
            }
            // Negative ratings are raised to 0, so the smallest rating passed to GoLevel is 0.
            if (rating < 0) {
                rating = 0;
            }

            // Derives the level from the rating and the tournament's lowest one-dan rating and
            // overwrites the go level field.
            GoLevel goLevel = new GoLevel(rating, m_tournament.getRatingLowestOneDanRating());
            getJTextFieldGoLevel().setText(goLevel.getDisplayString());
        }
    }

    /**
     * This method initializes jDialog
     * 
     * @return javax.swing.JDialog
     */
    private JDialog getJDialog() {
        // Built once per instance; building the content pane here also creates every component,
        // including the labels that have no getter of their own.
        if (jDialog == null) {
            jDialog = new JDialog();
            jDialog.setTitle(Messages.getString("EditIndividualParticipantDialog.Title"));
            // Modal, so show() blocks its caller until the dialog is disposed.
            jDialog.setModal(true);
            // Closing the window disposes it without writing anything, just like Escape.
            jDialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
            // Base size only; show() adds height for each row of round checkboxes.
            jDialog.setSize(new Dimension(698, 517));
            jDialog.setContentPane(getJContentPane());
            jDialog.setResizable(true);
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
            // The grid uses column 1 for labels, column 2 for fields and column 3 for buttons.
            // Rows run: 0 EGD pin, 1 surname, 2 first name, 3 Asian-name panel, 4 rating, 5 rank
            // panel, 6 country, 7 club, 8 nationality, 9 registration, 10 rounds, 11 super-bar, 12
            // joker, 13 comment, 14 delete, 15 open-new-dialog, 16 OK.
            GridBagConstraints nationalityComboBoxConstraints = new GridBagConstraints();
            nationalityComboBoxConstraints.fill = GridBagConstraints.VERTICAL;
            nationalityComboBoxConstraints.gridy = 8;
            nationalityComboBoxConstraints.weightx = 1.0;
            nationalityComboBoxConstraints.anchor = GridBagConstraints.WEST;
            nationalityComboBoxConstraints.insets = new Insets(0, 10, 5, 5);
            nationalityComboBoxConstraints.gridx = 2;
            GridBagConstraints nationalityLabelConstraints = new GridBagConstraints();
            nationalityLabelConstraints.insets = new Insets(0, 0, 5, 5);
            nationalityLabelConstraints.gridx = 1;
            nationalityLabelConstraints.anchor = GridBagConstraints.EAST;
            nationalityLabelConstraints.gridy = 8;
            jLabelNationality = new JLabel();
            jLabelNationality.setText(Messages.getString("EditIndividualParticipantDialog.NationalityLabel"));
            GridBagConstraints namePanelConstraints = new GridBagConstraints();
            namePanelConstraints.gridx = 2;
            namePanelConstraints.fill = GridBagConstraints.NONE;
            namePanelConstraints.anchor = GridBagConstraints.WEST;
            namePanelConstraints.insets = new Insets(0, 10, 5, 5);
            namePanelConstraints.gridy = 3;
            GridBagConstraints gridBagConstraints33 = new GridBagConstraints();
            gridBagConstraints33.insets = new Insets(0, 0, 5, 0);
            gridBagConstraints33.gridx = 3;
            gridBagConstraints33.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints33.gridy = 3;
            GridBagConstraints gridBagConstraints32 = new GridBagConstraints();
            gridBagConstraints32.insets = new Insets(0, 0, 5, 0);
            gridBagConstraints32.gridy = 0;
            gridBagConstraints32.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints32.gridx = 3;
            GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
            gridBagConstraints31.gridx = 2;
            gridBagConstraints31.fill = GridBagConstraints.NONE;
            gridBagConstraints31.gridwidth = 1;
            gridBagConstraints31.anchor = GridBagConstraints.WEST;
            gridBagConstraints31.insets = new Insets(0, 10, 5, 5);
            gridBagConstraints31.gridy = 0;
            GridBagConstraints gridBagConstraints30 = new GridBagConstraints();
            gridBagConstraints30.fill = GridBagConstraints.VERTICAL;
            gridBagConstraints30.gridy = 4;
            gridBagConstraints30.weightx = 1.0;
            gridBagConstraints30.anchor = GridBagConstraints.WEST;
            gridBagConstraints30.insets = new Insets(0, 10, 5, 5);
            gridBagConstraints30.gridx = 2;
            GridBagConstraints gridBagConstraints29 = new GridBagConstraints();
            gridBagConstraints29.insets = new Insets(0, 0, 5, 5);
            gridBagConstraints29.gridx = 1;
            gridBagConstraints29.anchor = GridBagConstraints.EAST;
            gridBagConstraints29.gridy = 4;
            jLabelRating = new JLabel();
            jLabelRating.setText(Messages.getString("EditIndividualParticipantDialog.RatingLabel"));
            GridBagConstraints gridBagConstraints28 = new GridBagConstraints();
            // Places the add-club button in column 3 beside the club combo box in row 7.
            gridBagConstraints28.insets = new Insets(0, 0, 5, 0);
            gridBagConstraints28.gridx = 3;
            gridBagConstraints28.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints28.gridy = 7;
            GridBagConstraints gridBagConstraints27 = new GridBagConstraints();
            gridBagConstraints27.gridx = 2;
            gridBagConstraints27.anchor = GridBagConstraints.WEST;
            gridBagConstraints27.insets = new Insets(0, 10, 5, 5);
            gridBagConstraints27.gridy = 11;
            GridBagConstraints gridBagConstraints26 = new GridBagConstraints();
            gridBagConstraints26.insets = new Insets(0, 0, 5, 0);
            gridBagConstraints26.gridx = 1;
            gridBagConstraints26.gridwidth = 3;
            gridBagConstraints26.anchor = GridBagConstraints.WEST;
            gridBagConstraints26.gridy = 15;
            GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
            gridBagConstraints25.gridx = 3;
            gridBagConstraints25.insets = new Insets(0, 0, 10, 0);
            gridBagConstraints25.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints25.gridy = 14;
            GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
            // The comment scroll pane is the only component with vertical weight, so extra height
            // from resizing goes to it.
            gridBagConstraints24.fill = GridBagConstraints.BOTH;
            gridBagConstraints24.gridy = 13;
            gridBagConstraints24.weightx = 1.0;
            gridBagConstraints24.weighty = 1.0;
            gridBagConstraints24.insets = new Insets(0, 10, 5, 0);
            gridBagConstraints24.gridwidth = 2;
            gridBagConstraints24.gridx = 2;
            GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
            gridBagConstraints23.insets = new Insets(0, 0, 5, 5);
            gridBagConstraints23.gridx = 1;
            gridBagConstraints23.anchor = GridBagConstraints.NORTHEAST;
            gridBagConstraints23.gridy = 13;
            jLabelComment = new JLabel();
            jLabelComment.setText(Messages.getString("EditIndividualParticipantDialog.CommentLabel"));
            GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
            gridBagConstraints22.fill = GridBagConstraints.NONE;
            gridBagConstraints22.gridy = 6;
            gridBagConstraints22.weightx = 1.0;
            gridBagConstraints22.anchor = GridBagConstraints.WEST;
            gridBagConstraints22.insets = new Insets(0, 10, 5, 5);
            gridBagConstraints22.gridwidth = 1;
            gridBagConstraints22.gridx = 2;
            GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
            gridBagConstraints21.insets = new Insets(0, 0, 5, 5);
            gridBagConstraints21.gridx = 1;
            gridBagConstraints21.anchor = GridBagConstraints.EAST;
            gridBagConstraints21.gridy = 6;
            jLabelCountry = new JLabel();
            jLabelCountry.setText(Messages.getString("EditIndividualParticipantDialog.CountryLabel"));
            GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
            gridBagConstraints20.fill = GridBagConstraints.NONE;
            gridBagConstraints20.gridy = 7;
            gridBagConstraints20.weightx = 1.0;
            gridBagConstraints20.anchor = GridBagConstraints.WEST;
            gridBagConstraints20.insets = new Insets(0, 10, 5, 5);
            gridBagConstraints20.gridwidth = 1;
            gridBagConstraints20.gridx = 2;
            GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
            gridBagConstraints19.insets = new Insets(0, 0, 5, 5);
            gridBagConstraints19.gridx = 1;
            gridBagConstraints19.anchor = GridBagConstraints.EAST;
            gridBagConstraints19.gridy = 7;
            jLabelClub = new JLabel();
            jLabelClub.setText(Messages.getString("EditIndividualParticipantDialog.ClubLabel"));
            GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
            gridBagConstraints18.insets = new Insets(0, 0, 5, 5);
            gridBagConstraints18.gridx = 1;
            gridBagConstraints18.anchor = GridBagConstraints.EAST;
            gridBagConstraints18.gridy = 0;
            jLabelEgdPin = new JLabel();
            jLabelEgdPin.setText(Messages.getString("EditIndividualParticipantDialog.EGDPinLabel"));
            GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
            gridBagConstraints17.gridx = 2;
            gridBagConstraints17.fill = GridBagConstraints.BOTH;
            gridBagConstraints17.insets = new Insets(0, 10, 5, 5);
            gridBagConstraints17.gridy = 9;
            GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
            gridBagConstraints16.insets = new Insets(0, 0, 5, 5);
            gridBagConstraints16.gridx = 1;
            gridBagConstraints16.anchor = GridBagConstraints.EAST;
            gridBagConstraints16.gridy = 9;
            jLabelRegistration = new JLabel();
            jLabelRegistration.setText(Messages.getString("EditIndividualParticipantDialog.RegistrationLabel"));
            GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
            gridBagConstraints15.gridx = 2;
            gridBagConstraints15.anchor = GridBagConstraints.WEST;
            gridBagConstraints15.insets = new Insets(0, 10, 5, 0);
            gridBagConstraints15.gridwidth = 2;
            gridBagConstraints15.gridy = 12;
            GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
            gridBagConstraints14.gridx = 2;
            gridBagConstraints14.weightx = 0.0D;
            gridBagConstraints14.weighty = 0.0D;
            gridBagConstraints14.fill = GridBagConstraints.BOTH;
            gridBagConstraints14.insets = new Insets(0, 10, 5, 0);
            gridBagConstraints14.gridwidth = 2;
            gridBagConstraints14.gridy = 5;
            GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
            gridBagConstraints13.gridx = 2;
            gridBagConstraints13.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints13.insets = new Insets(0, 10, 5, 0);
            gridBagConstraints13.gridwidth = 2;
            gridBagConstraints13.fill = GridBagConstraints.VERTICAL;
            gridBagConstraints13.gridy = 10;
            GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
            gridBagConstraints12.gridx = 1;
            gridBagConstraints12.anchor = GridBagConstraints.NORTHEAST;
            gridBagConstraints12.insets = new Insets(4, 0, 5, 5);
            gridBagConstraints12.gridy = 10;
            jLabelPlayingInRounds = new JLabel();
            jLabelPlayingInRounds.setText(Messages.getString("EditIndividualParticipantDialog.PlayingInRoundsLabel"));
            GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
            gridBagConstraints11.insets = new Insets(0, 0, 5, 5);
            gridBagConstraints11.gridx = 1;
            gridBagConstraints11.anchor = GridBagConstraints.EAST;
            gridBagConstraints11.gridy = 5;
            jLabelGoRank = new JLabel();
            jLabelGoRank.setText(Messages.getString("EditIndividualParticipantDialog.RankLabel"));
            GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
            gridBagConstraints10.fill = GridBagConstraints.BOTH;
            gridBagConstraints10.gridy = 1;
            gridBagConstraints10.weightx = 1.0;
            gridBagConstraints10.ipadx = 0;
            gridBagConstraints10.ipady = 0;            
            gridBagConstraints10.insets = new Insets(0, 10, 5, 0);
            gridBagConstraints10.anchor = GridBagConstraints.WEST;
            gridBagConstraints10.gridwidth = 2;
            gridBagConstraints10.gridx = 2;
            GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
            gridBagConstraints8.fill = GridBagConstraints.BOTH;
            gridBagConstraints8.gridy = 2;
            gridBagConstraints8.weightx = 1.0;
            gridBagConstraints8.insets = new Insets(0, 10, 5, 0);
            gridBagConstraints8.gridheight = 1;
            gridBagConstraints8.gridwidth = 2;
            gridBagConstraints8.gridx = 2;
            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.insets = new Insets(0, 0, 5, 5);
            gridBagConstraints5.gridx = 1;
            gridBagConstraints5.anchor = GridBagConstraints.EAST;
            gridBagConstraints5.gridy = 2;
            jLabelFirstName = new JLabel();
            jLabelFirstName.setText(Messages.getString("EditIndividualParticipantDialog.FirstNameLabel"));
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.insets = new Insets(0, 0, 5, 5);
            gridBagConstraints3.gridy = 1;
            gridBagConstraints3.anchor = GridBagConstraints.EAST;
            gridBagConstraints3.gridx = 1;
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.gridx = 1;
            gridBagConstraints2.ipadx = 0;
            gridBagConstraints2.gridwidth = 3;
            gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints2.insets = new Insets(0, 0, 0, 0);
            gridBagConstraints2.gridy = 16;
            jLabelSurname = new JLabel();
            jLabelSurname.setText(Messages.getString("EditIndividualParticipantDialog.SurnameLabel"));
            // Creating the labels above before the panel is built lets them be added here; the
            // getters called below create the remaining components.
            jContentPane = new JPanel();
            jContentPane.setLayout(new GridBagLayout());
            jContentPane.add(getJButtonOk(), gridBagConstraints2);
            jContentPane.add(jLabelSurname, gridBagConstraints3);
            jContentPane.add(jLabelFirstName, gridBagConstraints5);
            jContentPane.add(getJTextFieldFirstName(), gridBagConstraints8);
            jContentPane.add(getJTextFieldSurname(), gridBagConstraints10);
            jContentPane.add(jLabelGoRank, gridBagConstraints11);
            jContentPane.add(jLabelPlayingInRounds, gridBagConstraints12);
            jContentPane.add(getJPanelRank(), gridBagConstraints14);
            jContentPane.add(getJPanelPlayingInRounds(), gridBagConstraints13);
            jContentPane.add(getJCheckBoxJoker(), gridBagConstraints15);
            jContentPane.add(jLabelRegistration, gridBagConstraints16);
            jContentPane.add(getJPanelRegistration(), gridBagConstraints17);
            jContentPane.add(jLabelEgdPin, gridBagConstraints18);
            jContentPane.add(jLabelClub, gridBagConstraints19);
            jContentPane.add(getJComboBoxClubs(), gridBagConstraints20);
            jContentPane.add(jLabelCountry, gridBagConstraints21);
            jContentPane.add(getJComboBoxCountries(), gridBagConstraints22);
            jContentPane.add(jLabelComment, gridBagConstraints23);
            jContentPane.add(getJScrollPaneComment(), gridBagConstraints24);
            jContentPane.add(getJButtonDeleteParticipant(), gridBagConstraints25);
            jContentPane.add(getJCheckBoxOpenNewDialogOnOk(), gridBagConstraints26);
            jContentPane.add(getJCheckBoxSuperBarMember(), gridBagConstraints27);
            jContentPane.add(getJButtonAddClub(), gridBagConstraints28);
            jContentPane.add(jLabelRating, gridBagConstraints29);
            jContentPane.add(getJTextFieldRating(), gridBagConstraints30);
            jContentPane.add(getJPanelEGD(), gridBagConstraints31);
            jContentPane.add(getJButtonSearchEgdByPin(), gridBagConstraints32);
            jContentPane.add(getJButtonSearchEgdByName(), gridBagConstraints33);
            jContentPane.add(getJPanelName(), namePanelConstraints);
            jContentPane.add(jLabelNationality, nationalityLabelConstraints);
            jContentPane.add(getJComboBoxNationality(), nationalityComboBoxConstraints);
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
            jButtonOk.setText(Messages.getString("EditIndividualParticipantDialog.OK"));
            jButtonOk.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    // When OK is triggered with Enter as the default button, the rating field
                    // keeps focus and its focus-lost handler has not run, so the go level is
                    // derived here first.
                    if (jTextFieldRating.hasFocus()) {
                        textFieldRatingLostFocus();
                    }
                    // An unparsable go level keeps the dialog open, with nothing written into the
                    // participant.
                    GoLevel goLevel;
                    try {
                        goLevel = new GoLevel(getJTextFieldGoLevel().getText());
                    } catch (MacMahonException exception) {
                        new DisplayMacMahonExceptionDialog(exception).show(getJDialog());
                        return;
                    }
                    // An empty or non-numeric pin is stored as 0.
                    int egdPin = 0;
                    try {
                        egdPin = Integer.parseInt(getJTextFieldEgdPin().getText());
                    } catch (NumberFormatException ex) {}
                    m_individualParticipant.getGoPlayer().setEgdPin(egdPin);
                    m_individualParticipant.getGoPlayer().setSurname(getJTextFieldSurname().getText());
                    m_individualParticipant.getGoPlayer().setFirstName(getJTextFieldFirstName().getText());
                    m_individualParticipant.getGoPlayer().setAsianName(getJCheckBoxAsianName().isSelected());
                    // An empty or non-numeric rating is stored as 0.
                    int rating = 0;
                    try {
                        rating = Integer.parseInt(getJTextFieldRating().getText());
                    } catch (NumberFormatException ex) {}
                    m_individualParticipant.getGoPlayer().setRating(rating);
                    m_individualParticipant.setGoLevel(goLevel);
                    m_individualParticipant.setScoreAdjustment(getJCheckBoxScoreAdjustment().isSelected());
                    // The value is written only while the checkbox is ticked, so unticking keeps
                    // the old value but switches the adjustment off.
                    if (getJCheckBoxScoreAdjustment().isSelected()) {
                        double scoreAdjustmentValue = 0.0D;
                        try {
                            scoreAdjustmentValue = Double.parseDouble(getJTextFieldScoreAdjustmentValue().getText());
                        } catch (NumberFormatException ex) {}
                        // Rounds the points to the nearest half and stores them doubled and
                        // shifted left by one, the reverse of the decoding in show(). Example: 1.3
                        // gives round(2.6) = 3 and 3 << 1 = 6, which is shown again as 1.5;
                        // unparsable text stores 0.
                        m_individualParticipant.setScoreAdjustmentValue(((int)(Math.round(scoreAdjustmentValue * 2.0D)) << 1)); // *2 to use a digit after comma
                    }
                    m_individualParticipant.getGoPlayer().setNationality((Country)getJComboBoxNationality().getSelectedItem());
                    m_individualParticipant.getGoPlayer().setCountry((Country)getJComboBoxCountries().getSelectedItem());
                    // A null club, from the empty entry or a disabled club box, is stored as no
                    // club.
                    m_individualParticipant.getGoPlayer().setClub((Club)getJComboBoxClubs().getSelectedItem());
                    m_individualParticipant.setComment(getJTextAreaComment().getText());
                    m_individualParticipant.setPreliminaryRegistration(getJRadioButtonRegistrationPreliminary().isSelected());
                    // Playing In Rounds
                    Iterator<JCheckBox> iterator = m_playingInRoundsCheckboxes.iterator();
                    // Round numbers start at 1 while the checkbox list starts at index 0. Only the
                    // "not playing" marker is added or removed; real pairings are never changed
                    // here.
                    int i = 1;
                    while (iterator.hasNext()) {
                        if (iterator.next().isSelected()) {
                            // player is playing -> just remove "Not Playing"
                            if (m_individualParticipant.getPairingInRound(i) == Pairing.NOT_PLAYING) {
                                m_individualParticipant.setPairingInRound(null, i);
                            }
                        } else { 
                            // player is not playing -> set "Not Playing" (if no other pairing exists for this round)
                            if (m_individualParticipant.getPairingInRound(i) == null) {
                                m_individualParticipant.setPairingInRound(Pairing.NOT_PLAYING, i);
                            }
                        }
                        i++;
                    }
                    m_individualParticipant.setSuperBarMember(getJCheckBoxSuperBarMember().isSelected());
                    m_individualParticipant.setJoker(getJCheckBoxJoker().isSelected());
                    // Re-sorts the current round because the written names, levels and flags can
                    // change the order of participants in it.
                    m_tournament.getCurrentRound().doSort();
                    m_ok = true;
                    // Saved in the static field so the next dialog starts with the same choice and
                    // the caller can read it after show() returns.
                    s_openNewDialogOnOk = getJCheckBoxOpenNewDialogOnOk().isSelected();
                    // Disposing ends the modal show() call in the caller.
                    getJDialog().dispose();
                }
            });
        }
        return jButtonOk;
    }

    /**
     * This method initializes jTextFieldFirstName
     * 
     * @return javax.swing.JTextField
     */
    private JTextField getJTextFieldFirstName() {
        if (jTextFieldFirstName == null) {
            jTextFieldFirstName = new JTextField();
        }
        return jTextFieldFirstName;
    }

    /**
     * This method initializes jTextFieldSurname
     * 
     * @return javax.swing.JTextField
     */
    private JTextField getJTextFieldSurname() {
        if (jTextFieldSurname == null) {
            jTextFieldSurname = new JTextField();
        }
        return jTextFieldSurname;
    }

    /**
     * This method initializes jTextFieldGoLevel
     * 
     * @return javax.swing.JTextField
     */
    private JTextField getJTextFieldGoLevel() {
        if (jTextFieldGoLevel == null) {
            jTextFieldGoLevel = new JTextField();
            // Fixed preferred width so the go level field does not stretch inside the rank panel.
            jTextFieldGoLevel.setPreferredSize(new Dimension(100 ,20));
        }
        return jTextFieldGoLevel;
    }

    /**
     * @return returns whether OK Button has been pressed while displaying this dialog
     */
    public boolean isOk() {
        // False after Escape, the close box, a delete or a failed go-level parse; true only after
        // OK wrote the values.
        return m_ok;
    }

    /**
     * This method initializes jCheckBoxAsianName
     * 
     * @return javax.swing.JCheckBox
     */
    private JCheckBox getJCheckBoxAsianName() {
        if (jCheckBoxAsianName == null) {
            jCheckBoxAsianName = new JCheckBox();
            jCheckBoxAsianName.setText(Messages.getString("EditIndividualParticipantDialog.AsianNameCheckBox"));
        }
        return jCheckBoxAsianName;
    }

    /**
     * This method initializes jPanelPlayingInRounds	
     * 	
     * @return javax.swing.JPanel	
     */
    private JPanel getJPanelPlayingInRounds() {
        if (jPanelPlayingInRounds == null) {
            GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
            gridBagConstraints8.gridx = 1;
            gridBagConstraints8.gridy = 0;
            jPanelPlayingInRounds = new JPanel();
            jPanelPlayingInRounds.setLayout(new GridBagLayout());
            // Creates one checkbox per round of the participant and keeps them in the list in
            // round order.
            for (int i=0; i<m_individualParticipant.getNumberOfRounds(); i++) {
                JCheckBox roundCheckBox = new JCheckBox();
                roundCheckBox.setText(Tournament.ROUND + " " + (i+1));
                GridBagConstraints gbConstraints = new GridBagConstraints();
                // Places the checkboxes in rows of five. For example, i = 7 (round 8)
                // goes to column 2, row 1.
                gbConstraints.gridx = i - i / 5 * 5;
                gbConstraints.gridy = i / 5;
                gbConstraints.anchor = GridBagConstraints.NORTHWEST; 
                // A round starts ticked unless it holds the "not playing" marker, so rounds with
                // no pairing and rounds with a real pairing both appear ticked.
                roundCheckBox.setSelected(m_individualParticipant.getPairingInRound(i+1) != Pairing.NOT_PLAYING);
                m_playingInRoundsCheckboxes.add(roundCheckBox);
                jPanelPlayingInRounds.add(roundCheckBox, gbConstraints);
            }
        }
        return jPanelPlayingInRounds;
    }

    /**
     * This method initializes jPanelRank	
     * 	
     * @return javax.swing.JPanel	
     */
    private JPanel getJPanelRank() {
        if (jPanelRank == null) {
            GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
            gridBagConstraints9.fill = GridBagConstraints.NONE;
            gridBagConstraints9.gridy = 0;
            gridBagConstraints9.weightx = 1.0;
            gridBagConstraints9.insets = new Insets(0, 10, 0, 0);
            gridBagConstraints9.gridwidth = 1;
            gridBagConstraints9.ipadx = 0;            
            gridBagConstraints9.anchor = GridBagConstraints.WEST;
            gridBagConstraints9.gridx = 2;
            GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
            gridBagConstraints16.gridx = 1;
            gridBagConstraints16.insets = new Insets(0, 10, 0, 0);
            gridBagConstraints16.anchor = GridBagConstraints.EAST;
            gridBagConstraints16.gridy = 0;
            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.anchor = GridBagConstraints.WEST;
            gridBagConstraints5.insets = new Insets(0, 0, 0, 0);
            gridBagConstraints5.gridx = 0;
            gridBagConstraints5.gridy = 0;
            gridBagConstraints5.ipadx = 0;
            gridBagConstraints5.weightx = 0;
            gridBagConstraints5.fill = GridBagConstraints.NONE;
            // The rank panel holds the go level field, the adjustment checkbox and the adjustment
            // value field in columns 0 to 2 of one row.
            jPanelRank = new JPanel();
            jPanelRank.setLayout(new GridBagLayout());
            jPanelRank.add(getJTextFieldGoLevel(), gridBagConstraints5);
            jPanelRank.add(getJCheckBoxScoreAdjustment(), gridBagConstraints16);
            jPanelRank.add(getJTextFieldScoreAdjustmentValue(), gridBagConstraints9);
        }
        return jPanelRank;
    }

    /**
     * This method initializes jCheckBoxScoreAdjustment	
     * 	
     * @return javax.swing.JCheckBox	
     */
    private JCheckBox getJCheckBoxScoreAdjustment() {
        if (jCheckBoxScoreAdjustment == null) {
            jCheckBoxScoreAdjustment = new JCheckBox();
            jCheckBoxScoreAdjustment.setText(Messages.getString("EditIndividualParticipantDialog.AdjustLevelCheckBox"));
            jCheckBoxScoreAdjustment.addChangeListener(new javax.swing.event.ChangeListener() {
                public void stateChanged(javax.swing.event.ChangeEvent e) {
                    // Keeps the value field editable only while an adjustment is switched on.
                    getJTextFieldScoreAdjustmentValue().setEnabled(jCheckBoxScoreAdjustment.isSelected());
                }
            });
        }
        return jCheckBoxScoreAdjustment;
    }

    /**
     * This method initializes jTextFieldScoreAdjustmentValue	
     * 	
     * @return javax.swing.JTextField	
     */
    private JTextField getJTextFieldScoreAdjustmentValue() {
        if (jTextFieldScoreAdjustmentValue == null) {
            jTextFieldScoreAdjustmentValue = new JTextField();
            jTextFieldScoreAdjustmentValue.setPreferredSize(new Dimension(100 ,20));
        }
        return jTextFieldScoreAdjustmentValue;
   }

    /**
     * This method initializes jCheckBoxJoker	
     * 	
     * @return javax.swing.JCheckBox	
     */
    private JCheckBox getJCheckBoxJoker() {
        if (jCheckBoxJoker == null) {
            jCheckBoxJoker = new JCheckBox();
            jCheckBoxJoker.setText(Messages.getString("EditIndividualParticipantDialog.JokerCheckBox"));
        }
        return jCheckBoxJoker;
    }

    /**
     * This method initializes jPanelRegistration	
     * 	
     * @return javax.swing.JPanel	
     */
    private JPanel getJPanelRegistration() {
        if (jPanelRegistration == null) {
            GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
            gridBagConstraints8.gridx = 1;
            gridBagConstraints8.insets = new Insets(0, 10, 0, 0);
            gridBagConstraints8.anchor = GridBagConstraints.WEST;
            gridBagConstraints8.weightx = 1.0;
            gridBagConstraints8.gridy = 0;
            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.gridx = 0;
            gridBagConstraints5.anchor = GridBagConstraints.WEST;
            gridBagConstraints5.gridy = 0;
            jPanelRegistration = new JPanel();
            jPanelRegistration.setLayout(new GridBagLayout());
            jPanelRegistration.add(getJRadioButtonRegistrationPreliminary(), gridBagConstraints5);
            jPanelRegistration.add(getJRadioButtonRegistrationFinal(), gridBagConstraints8);
        }
        return jPanelRegistration;
    }

    /**
     * This method initializes jRadioButtonRegistrationPreliminary	
     * 	
     * @return javax.swing.JRadioButton	
     */
    private JRadioButton getJRadioButtonRegistrationPreliminary() {
        if (jRadioButtonRegistrationPreliminary == null) {
            jRadioButtonRegistrationPreliminary = new JRadioButton();
            jRadioButtonRegistrationPreliminary.setText(Messages.getString("EditIndividualParticipantDialog.PreliminaryRadioButton"));
            // A change listener fires for every model change, including rollover and press as well
            // as selection, so it can run several times per click; setPlayingInRoundsEnabled
            // tolerates repeated calls with the same state.
            jRadioButtonRegistrationPreliminary.addChangeListener(new javax.swing.event.ChangeListener() {
                public void stateChanged(javax.swing.event.ChangeEvent e) {
                    setPlayingInRoundsEnabled(!jRadioButtonRegistrationPreliminary.isSelected());
                }
            });                    
                    }
        return jRadioButtonRegistrationPreliminary;
    }

    /**
     * This method initializes jRadioButtonRegistrationFinal	
     * 	
     * @return javax.swing.JRadioButton	
     */
    private JRadioButton getJRadioButtonRegistrationFinal() {
        if (jRadioButtonRegistrationFinal == null) {
            jRadioButtonRegistrationFinal = new JRadioButton();
            jRadioButtonRegistrationFinal.setText(Messages.getString("EditIndividualParticipantDialog.FinalRadioButton"));
        }
        return jRadioButtonRegistrationFinal;
    }

    /**
     * This method initializes jTextFieldEgdPin
     * 
     * @return javax.swing.JTextField
     */
    private JTextField getJTextFieldEgdPin() {
        if (jTextFieldEgdPin == null) {
            jTextFieldEgdPin = new JTextField();
            jTextFieldEgdPin.setPreferredSize(new Dimension(100 ,20));
            jTextFieldEgdPin.setMinimumSize(new Dimension(100, 20));
            // Not editable by default; show() makes it editable only with online EGD support and
            // pin search.
            jTextFieldEgdPin.setEditable(false);
        }
        return jTextFieldEgdPin;
    }

    /**
     * This method initializes jComboBoxClubs	
     * 	
     * @return javax.swing.JComboBox	
     */
    private JComboBox<Club> getJComboBoxClubs() {
        if (jComboBoxClubs == null) {
            jComboBoxClubs = new JComboBox<Club>();
            jComboBoxClubs.setPreferredSize(new Dimension(300 ,25));
        }
        return jComboBoxClubs;
    }

    /**
     * This method initializes jComboBoxCountries	
     * 	
     * @return javax.swing.JComboBox	
     */
    private JComboBox<Country> getJComboBoxCountries() {
        if (jComboBoxCountries == null) {
            jComboBoxCountries = new JComboBox<Country>();
            jComboBoxCountries.setPreferredSize(new Dimension(300 ,25));
            // Item listeners fire for both the deselected and the selected item, and each call
            // passes the current selection, so the identity check in setComboBoxClubsByCountry
            // absorbs the duplicate.
            jComboBoxCountries.addItemListener(new java.awt.event.ItemListener() {
                public void itemStateChanged(java.awt.event.ItemEvent e) {
                    setComboBoxClubsByCountry((Country)jComboBoxCountries.getSelectedItem());
                }
            });
        }
        return jComboBoxCountries;
    }

    /**
     * This method initializes jTextAreaComment	
     * 	
     * @return javax.swing.JTextArea	
     */
    private JTextArea getJTextAreaComment() {
        if (jTextAreaComment == null) {
            jTextAreaComment = new JTextArea();
            // Wraps long comments at word boundaries so the text area does not scroll sideways.
            jTextAreaComment.setWrapStyleWord(true);
            jTextAreaComment.setLineWrap(true);
        }
        return jTextAreaComment;
    }

    /**
     * This method initializes jScrollPaneComment	
     * 	
     * @return javax.swing.JScrollPane	
     */
    private JScrollPane getJScrollPaneComment() {
        if (jScrollPaneComment == null) {
            jScrollPaneComment = new JScrollPane();
            jScrollPaneComment.setViewportView(getJTextAreaComment());
        }
        return jScrollPaneComment;
    }
    
    /**
     * This method initializes jButtonDeleteParticipant	
     * 	
     * @return javax.swing.JButton	
     */
    private JButton getJButtonDeleteParticipant() {
        if (jButtonDeleteParticipant == null) {
            jButtonDeleteParticipant = new JButton();
            jButtonDeleteParticipant.setText(Messages.getString("EditIndividualParticipantDialog.DeleteParticipantButton"));
            jButtonDeleteParticipant.addActionListener(new java.awt.event.ActionListener() { 
                public void actionPerformed(java.awt.event.ActionEvent e) {    
                    // The dialog closes only when participantDelete reports success; otherwise it
                    // stays open and isOk() remains false.
                    if (m_application.participantDelete(m_individualParticipant, getJDialog())) {
                        getJDialog().dispose();
                    }
                }
            });
        }
        return jButtonDeleteParticipant;
    }

    /**
     * This method initializes jCheckBoxOpenNewDialogOnOk	
     * 	
     * @return javax.swing.JCheckBox	
     */
    private JCheckBox getJCheckBoxOpenNewDialogOnOk() {
        if (jCheckBoxOpenNewDialogOnOk == null) {
            jCheckBoxOpenNewDialogOnOk = new JCheckBox();
            jCheckBoxOpenNewDialogOnOk.setText(Messages.getString("EditIndividualParticipantDialog.OpenAgainCheckBox"));
        }
        return jCheckBoxOpenNewDialogOnOk;
    }

    /**
     * This method initializes jCheckBoxSuperBarMember	
     * 	
     * @return javax.swing.JCheckBox	
     */
    private JCheckBox getJCheckBoxSuperBarMember() {
        if (jCheckBoxSuperBarMember == null) {
            jCheckBoxSuperBarMember = new JCheckBox();
            jCheckBoxSuperBarMember.setText(Messages.getString("EditIndividualParticipantDialog.SuperBarMemberCheckBox"));
        }
        return jCheckBoxSuperBarMember;
    }

    /**
     * This method initializes jButtonAddClub	
     * 	
     * @return javax.swing.JButton	
     */
    private JButton getJButtonAddClub() {
        if (jButtonAddClub == null) {
            jButtonAddClub = new JButton();
            jButtonAddClub.setText(Messages.getString("EditIndividualParticipantDialog.AddClubButton"));
            jButtonAddClub.addActionListener(new java.awt.event.ActionListener() { 
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    Country country = (Country)getJComboBoxCountries().getSelectedItem();
                    // The button is enabled only while a country is selected, so the new club
                    // always gets a non-null country; its names are filled in by EditClubDialog.
                    Club newClub = new Club(country, null, null);
                    EditClubDialog dialog = new EditClubDialog(newClub);
                    dialog.show(getJDialog());
                    if (dialog.wasOk()) {
                        country.addClub(newClub);
                        // m_country matches the selected country here, because selecting that
                        // country ran setComboBoxClubsByCountry through the item listener; the
                        // model is rebuilt so the new club appears behind the null entry.
                        DefaultComboBoxModel<Club> clubsModel = new DefaultComboBoxModel<Club>(m_country.getClubs().toArray(new Club[0]));
                        clubsModel.insertElementAt(null, 0);
                        getJComboBoxClubs().setModel(clubsModel);
                        getJComboBoxClubs().setSelectedItem(newClub);
                    }
                }
            });
        }
        return jButtonAddClub;
    }

    /**
     * This method initializes jTextFieldRating	
     * 	
     * @return javax.swing.JTextField	
     */
    private JTextField getJTextFieldRating() {
        if (jTextFieldRating == null) {
            jTextFieldRating = new JTextField();
            jTextFieldRating.setPreferredSize(new Dimension(100 ,20));
            jTextFieldRating.addFocusListener(new java.awt.event.FocusListener() { 
                public void focusGained(java.awt.event.FocusEvent e) {}
                // Leaving the rating field recomputes the go level when the tournament's rules
                // allow it.
                public void focusLost(java.awt.event.FocusEvent e) {
                    textFieldRatingLostFocus();
                }
            });
        }
        return jTextFieldRating;
    }

    /**
     * This method initializes jPanelEGD
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getJPanelEGD() {
        if (jPanelEGD == null) {
            GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
            gridBagConstraints10.gridx = 1;
            gridBagConstraints10.insets = new Insets(0, 10, 0, 0);
            gridBagConstraints10.gridy = 0;
            jLabelEGDPinMessage = new JLabel();
            // This initial text is cleared by show() before the dialog is shown.
            jLabelEGDPinMessage.setText("Message");
            GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
            gridBagConstraints9.anchor = GridBagConstraints.WEST;
            gridBagConstraints9.insets = new Insets(0, 0, 0, 0);
            gridBagConstraints9.gridx = 0;
            gridBagConstraints9.gridy = 0;
            gridBagConstraints9.weightx = 1.0;
            gridBagConstraints9.fill = GridBagConstraints.NONE;
            jPanelEGD = new JPanel();
            jPanelEGD.setLayout(new GridBagLayout());
            // Only the pin field gets horizontal weight in this panel, so the message label sits
            // directly to its right.
            jPanelEGD.add(getJTextFieldEgdPin(), gridBagConstraints9);
            jPanelEGD.add(jLabelEGDPinMessage, gridBagConstraints10);
        }
        return jPanelEGD;
    }

    /**
     * This method initializes jButtonSearchEgdByPin
     * 
     * @return javax.swing.JButton
     */
    private JButton getJButtonSearchEgdByPin() {
        if (jButtonSearchEgdByPin == null) {
            jButtonSearchEgdByPin = new JButton();
            jButtonSearchEgdByPin.setText(Messages.getString("EditIndividualParticipantDialog.EGDSearchPinButton"));
            jButtonSearchEgdByPin.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    searchEgdByPin();
                }
            });
        }
        return jButtonSearchEgdByPin;
    }

    /**
     * This method initializes jButtonSearchEgdByName
     * 
     * @return javax.swing.JButton
     */
    private JButton getJButtonSearchEgdByName() {
        if (jButtonSearchEgdByName == null) {
            jButtonSearchEgdByName = new JButton();
            jButtonSearchEgdByName.setText(Messages.getString("EditIndividualParticipantDialog.EGDSearchButton"));
            jButtonSearchEgdByName.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    searchEgdByName();
                }
            });
        }
        return jButtonSearchEgdByName;
    }

    /**
     * This method initializes jPanelName	
     * 	
     * @return javax.swing.JPanel	
     */
    private JPanel getJPanelName() {
        if (jPanelName == null) {
            GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
            gridBagConstraints11.gridx = 1;
            gridBagConstraints11.insets = new Insets(0, 10, 0, 0);
            gridBagConstraints11.gridy = 0;
            jLabelSearchEgdByNameMessage = new JLabel();
            // Cleared by show() as well; the name search writes its result messages here.
            jLabelSearchEgdByNameMessage.setText("Message");
            GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
            gridBagConstraints6.anchor = GridBagConstraints.WEST;
            gridBagConstraints6.gridx = 0;
            gridBagConstraints6.gridy = 0;
            gridBagConstraints6.insets = new Insets(0, 0, 0, 0);
            jPanelName = new JPanel();
            jPanelName.setLayout(new GridBagLayout());
            // Puts the Asian-name checkbox and the name search message side by side in the row
            // below the first name.
            jPanelName.add(getJCheckBoxAsianName(), gridBagConstraints6);
            jPanelName.add(jLabelSearchEgdByNameMessage, gridBagConstraints11);
        }
        return jPanelName;
    }

    /**
     * This method initializes jComboBoxNationality
     * 
     * @return javax.swing.JComboBox
     */
    private JComboBox<Country> getJComboBoxNationality() {
        if (jComboBoxNationality == null) {
            jComboBoxNationality = new JComboBox<Country>();
            // Same preferred size as the country and club combo boxes, so the three boxes line up.
            jComboBoxNationality.setPreferredSize(new Dimension(300 ,25));
        }
        return jComboBoxNationality;
    }
    
}
