/*
 * Shows a modal Swing dialog that edits one Pairing in place, and writes the edits back only when
 * OK is pressed. Every widget is built lazily by its getter, and show() first builds the whole
 * tree and then copies the pairing's values into it. Swap colors changes only what the dialog
 * displays and flips m_colorsSwapped; the OK handler applies the real swap before it writes the
 * other fields. Delete hands the pairing to the application and closes only if that call returns
 * true. Escape and the window's close button dispose the dialog without writing anything back.
 */
package de.fenratia.macmahon.gui;

import de.fenratia.macmahon.model.Pairing;
import de.fenratia.macmahon.resources.Messages;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.text.DateFormat;
import java.text.ParseException;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.text.DateFormatter;

/**
 * Each component field stays null until its getter runs for the first time, so code must reach
 * widgets through the getters rather than the fields. getJDialog() triggers the build of the full
 * component tree.
 */
public class EditPairingDialog {

  private MacMahonApplication m_application = null;
  /**
   * The pairing being edited; it is changed directly by the OK handler, and no copy is taken.
   */
  private Pairing m_pairing = null;
  /**
   * True after an odd number of Swap colors presses. It is read only by the OK handler, which
   * swaps the pairing's colors once when it is set.
   */
  private boolean m_colorsSwapped = false;

  private JDialog jDialog = null;
  private JPanel jContentPane = null;
  private JLabel jLabelBlack = null;
  private JTextField jTextFieldBlack = null;
  private JLabel jLabelWhite = null;
  private JTextField jTextFieldWhite = null;
  private JButton jButtonOk = null;
  private JButton jButtonSwapColors = null;
  private JCheckBox jCheckBoxAllowJigo = null;
  private JLabel jLabelResult = null;
  private JComboBox<Pairing.ResultDescriptor> jComboBoxResult = null;
  private JPanel jPanelResultSwitches = null;
  private JCheckBox jCheckBoxResultByReferee = null;
  private JLabel jLabelHandicap = null;
  private JTextField jTextFieldHandicap = null;
  private JPanel jPanelHandicap = null;
  private JLabel jLabelHandicapStones = null;
  private JLabel jLabelBoardNumber = null;
  private JTextField jTextFieldBoardNumber = null;
  private JPanel jPanelBoardNumber = null;
  private JCheckBox jCheckBoxBoardNumberFixed = null;
  private JButton jButtonDeletePairing = null;
  private JLabel jLabelComment = null;
  private JScrollPane jScrollPaneComment = null;
  private JTextArea jTextAreaComment = null;
  private JCheckBox jCheckBoxForcedPairing = null;
  private JLabel jLabelResultPoints = null;
  private JPanel jPanelResultPoints = null;
  private JTextField jTextFieldResultPoints = null;
  private JLabel jLabelResultPointsExplanation = null;

  /**
   * Only stores the references; no Swing component exists until show() is called.
   */
  public EditPairingDialog(MacMahonApplication application, Pairing pairing) {
    m_application = application;
    m_pairing = pairing;
  }
  
  /**
   * Order matters: getJDialog() must run first so all getters return built widgets before they are
   * filled. Because the dialog is modal, the final setVisible(true) blocks until one of the
   * handlers disposes it.
   */
  public void show(Component parent) {
    getJDialog();
  
    getJTextFieldBlack().setText(m_pairing.getBlack().getPairingDisplayString());

    // A bye has no white player, so the white field shows the Pairing.BYE text. Swapping,
    // handicap, jigo, referee, result and result points are disabled, and the handicap and
    // result-point fields stay empty. The OK handler skips parsing them in this case.
    if (m_pairing.isPairingWithBye()) {
      getJTextFieldWhite().setText(Pairing.BYE);
      
      getJButtonSwapColors().setEnabled(false);
      getJTextFieldHandicap().setEnabled(false);
      getJTextFieldHandicap().setEditable(false);
      getJCheckBoxAllowJigo().setEnabled(false);
      getJCheckBoxResultByReferee().setEnabled(false);
      getJComboBoxResult().setEnabled(false);
      getJTextFieldResultPoints().setEnabled(false);
      getJTextFieldResultPoints().setEditable(false);
    } else {
      getJTextFieldWhite().setText(m_pairing.getWhite().getPairingDisplayString());
      // The handicap and result points are shown as plain decimal text, for example 3 becomes "3".
      // The OK handler parses them back with Integer.parseInt.
      getJTextFieldHandicap().setText(Integer.toString(m_pairing.getHandicap()));
      getJCheckBoxAllowJigo().setSelected(m_pairing.getAllowJigo());
      getJCheckBoxResultByReferee().setSelected(m_pairing.getResultByReferee());
      // The model is filled from Pairing.ALL_RESULTS before the current result is selected, so the
      // combo box lists every result and the pairing's own result is preselected.
      DefaultComboBoxModel<Pairing.ResultDescriptor> resultModel = new DefaultComboBoxModel<Pairing.ResultDescriptor>(Pairing.ALL_RESULTS);
      getJComboBoxResult().setModel(resultModel);
      getJComboBoxResult().setSelectedItem(m_pairing.getResult());
      getJTextFieldResultPoints().setText(Integer.toString(m_pairing.getResultPoints()));
    }

    // The board number and its fixed flag are filled for byes too, since the OK handler writes
    // them back in both cases.
    getJTextFieldBoardNumber().setText(Integer.toString(m_pairing.getBoardNumber()));
    getJCheckBoxBoardNumberFixed().setSelected(m_pairing.isBoardNumberFixed());
    
    // The forced-pairing flag is shown but disabled, and the OK handler never writes it back, so
    // the dialog cannot change it.
    getJCheckBoxForcedPairing().setSelected(m_pairing.getForcedPairing());
    getJCheckBoxForcedPairing().setEnabled(false);
    
    getJTextAreaComment().setText(m_pairing.getComment());

    // The creation time is formatted with the default locale's date-time format, and a null time
    // leaves the field empty. valueToString declares ParseException, which is rethrown unchecked
    // here.
    try {
      getTextFieldCreationTime().setText(m_pairing.getCreationTime() == null ? ""
          : new DateFormatter(DateFormat.getDateTimeInstance()).valueToString(m_pairing.getCreationTime()));
    } catch (ParseException e) {
      throw new RuntimeException(e);
    }

    // Escape only disposes the dialog, so it behaves like Cancel: every edit, including a pending
    // color swap, is dropped.
    ActionListener listener = new ActionListener() {
      public final void actionPerformed(ActionEvent e) {
        getJDialog().dispose();
      }
    };
    KeyStroke keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
    // WHEN_ANCESTOR_OF_FOCUSED_COMPONENT on the root pane makes Escape work whichever field in the
    // dialog has focus.
    getJDialog().getRootPane().registerKeyboardAction(listener, keyStroke, JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

    // The scroll reset is queued on the event thread rather than run at once, so it runs after the
    // work already queued from filling the comment. This opens the comment view at its top even
    // for a long comment.
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
          getJScrollPaneComment().getVerticalScrollBar().setValue(0);
      }
  });

  
    // The position is set after the content is built and filled, so the dialog is centred using
    // its final size.
    getJDialog().setLocationRelativeTo(parent);
    
    // Pressing Enter in a field triggers the OK handler, with the same parse-then-write behaviour
    // as clicking OK.
    getJDialog().getRootPane().setDefaultButton(getJButtonOk());

    getJDialog().setVisible(true);
  }

  /**
   * Creates the dialog only once, at a fixed 644 by 365 size. DISPOSE_ON_CLOSE makes the title-bar
   * close act like Escape, and modality blocks input to other windows while it is open.
   */
  private JDialog getJDialog() {
    if (jDialog == null) {
      jDialog = new JDialog();
      jDialog.setSize(new Dimension(644, 365));
      jDialog.setTitle(Messages.getString("EditPairingDialog.Title")); //$NON-NLS-1$
      jDialog.setDefaultCloseOperation(javax.swing.JDialog.DISPOSE_ON_CLOSE);
      jDialog.setModal(true);
      jDialog.setContentPane(getJContentPane());
    }
    return jDialog;
  }
  /**
   * Lays out a three-column grid: labels go in column 0, anchored east; the editors go in column
   * 1, which gets all the extra width; and the two side buttons go in column 2. The rows are black
   * (0), white (1), handicap (2), board number (3), result (4), result points (5), creation time
   * (6), comment (7), delete (8) and OK (9).
   */
  private JPanel getJContentPane() {
    if (jContentPane == null) {
      GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
      gridBagConstraints22.gridx = 1;
      gridBagConstraints22.fill = java.awt.GridBagConstraints.NONE;
      gridBagConstraints22.insets = new java.awt.Insets(0, 10, 5, 0);
      gridBagConstraints22.gridwidth = 2;
      gridBagConstraints22.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints22.weightx = 0.0;
      gridBagConstraints22.gridy = 5;
      GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
      gridBagConstraints17.insets = new java.awt.Insets(0, 0, 5, 5);
      gridBagConstraints17.gridx = 0;
      gridBagConstraints17.anchor = java.awt.GridBagConstraints.EAST;
      gridBagConstraints17.gridy = 5;
      jLabelResultPoints = new JLabel();
      jLabelResultPoints.setText(Messages.getString("EditPairingDialog.ResultPointsLabel")); //$NON-NLS-1$
      GridBagConstraints gridBagConstraints51 = new GridBagConstraints();
      gridBagConstraints51.fill = java.awt.GridBagConstraints.BOTH;
      gridBagConstraints51.gridy = 7;
      gridBagConstraints51.weightx = 1.0;
      // The comment scroll pane is the only cell with a vertical weight, so row 7 takes all the
      // extra height when the dialog grows.
      gridBagConstraints51.weighty = 1.0;
      gridBagConstraints51.gridwidth = 2;
      gridBagConstraints51.insets = new java.awt.Insets(0, 10, 5, 0);
      gridBagConstraints51.gridx = 1;
      GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
      gridBagConstraints4.insets = new java.awt.Insets(0, 0, 5, 5);
      gridBagConstraints4.gridx = 0;
      gridBagConstraints4.anchor = java.awt.GridBagConstraints.NORTHEAST;
      gridBagConstraints4.gridy = 7;
      jLabelComment = new JLabel();
      jLabelComment.setText(Messages.getString("EditPairingDialog.CommentLabel")); //$NON-NLS-1$
      GridBagConstraints gridBagConstraints141 = new GridBagConstraints();
      gridBagConstraints141.gridx = 2;
      gridBagConstraints141.insets = new java.awt.Insets(0, 10, 10, 0);
      gridBagConstraints141.gridy = 8;
      GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
      gridBagConstraints13.gridx = 1;
      gridBagConstraints13.fill = java.awt.GridBagConstraints.NONE;
      gridBagConstraints13.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints13.insets = new java.awt.Insets(0, 10, 5, 5);
      gridBagConstraints13.gridy = 3;
      GridBagConstraints gridBagConstraints111 = new GridBagConstraints();
      gridBagConstraints111.insets = new java.awt.Insets(0, 0, 5, 5);
      gridBagConstraints111.gridx = 0;
      gridBagConstraints111.anchor = java.awt.GridBagConstraints.EAST;
      gridBagConstraints111.gridy = 3;
      jLabelBoardNumber = new JLabel();
      jLabelBoardNumber.setText(Messages.getString("EditPairingDialog.BoardNumberLabel")); //$NON-NLS-1$
      GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
      gridBagConstraints10.gridx = 1;
      gridBagConstraints10.fill = java.awt.GridBagConstraints.NONE;
      gridBagConstraints10.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints10.insets = new java.awt.Insets(0, 10, 5, 5);
      gridBagConstraints10.gridy = 2;
      GridBagConstraints gridBagConstraints71 = new GridBagConstraints();
      gridBagConstraints71.insets = new java.awt.Insets(0, 0, 5, 5);
      gridBagConstraints71.gridx = 0;
      gridBagConstraints71.anchor = java.awt.GridBagConstraints.EAST;
      gridBagConstraints71.gridy = 2;
      jLabelHandicap = new JLabel();
      jLabelHandicap.setText(Messages.getString("EditPairingDialog.HandicapLabel")); //$NON-NLS-1$
      GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
      gridBagConstraints6.gridx = 1;
      gridBagConstraints6.fill = java.awt.GridBagConstraints.NONE;
      gridBagConstraints6.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints6.insets = new java.awt.Insets(0, 10, 5, 0);
      gridBagConstraints6.gridwidth = 2;
      gridBagConstraints6.gridy = 4;
      GridBagConstraints gridBagConstraints41 = new GridBagConstraints();
      gridBagConstraints41.insets = new java.awt.Insets(0, 0, 5, 5);
      gridBagConstraints41.gridx = 0;
      gridBagConstraints41.anchor = java.awt.GridBagConstraints.EAST;
      gridBagConstraints41.gridy = 4;
      jLabelResult = new JLabel();
      jLabelResult.setText(Messages.getString("EditPairingDialog.ResultLabel")); //$NON-NLS-1$
      GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
      gridBagConstraints21.gridx = 2;
      gridBagConstraints21.fill = java.awt.GridBagConstraints.HORIZONTAL;
      // The swap button spans rows 0 and 1, so it sits beside both player names.
      gridBagConstraints21.gridheight = 2;
      gridBagConstraints21.insets = new java.awt.Insets(0, 10, 5, 0);
      gridBagConstraints21.gridy = 0;
      GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
      gridBagConstraints5.gridx = 0;
      // The OK button spans all three columns of row 9 and fills them horizontally.
      gridBagConstraints5.gridwidth = 3;
      gridBagConstraints5.fill = java.awt.GridBagConstraints.HORIZONTAL;
      gridBagConstraints5.gridy = 9;
      GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
      gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
      gridBagConstraints1.gridy = 0;
      gridBagConstraints1.weightx = 1.0;
      gridBagConstraints1.insets = new java.awt.Insets(0, 10, 5, 5);
      gridBagConstraints1.gridx = 1;
      GridBagConstraints gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.insets = new java.awt.Insets(0, 0, 5, 5);
      gridBagConstraints.gridx = 0;
      gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
      gridBagConstraints.gridy = 0;
      jLabelBlack = new JLabel();
      jLabelBlack.setText(Messages.getString("EditPairingDialog.BlackLabel")); //$NON-NLS-1$
      jContentPane = new JPanel();
      GridBagLayout gbl_jContentPane = new GridBagLayout();
      // These row weights act only as lower bounds: GridBagLayout keeps the larger of each
      // override and the weights the components give, so the comment row still gets weight 1.0.
      gbl_jContentPane.rowWeights = new double[]{0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0};
      gbl_jContentPane.columnWeights = new double[]{0.0, 1.0, 0.0};
      jContentPane.setLayout(gbl_jContentPane);
      jContentPane.add(jLabelBlack, gridBagConstraints);
      jContentPane.add(getJTextFieldBlack(), gridBagConstraints1);
      GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.insets = new java.awt.Insets(0, 0, 5, 5);
      gridBagConstraints2.gridx = 0;
      gridBagConstraints2.anchor = java.awt.GridBagConstraints.EAST;
      gridBagConstraints2.gridy = 1;
      jLabelWhite = new JLabel();
      jLabelWhite.setText(Messages.getString("EditPairingDialog.WhiteLabel")); //$NON-NLS-1$
      jContentPane.add(jLabelWhite, gridBagConstraints2);
      GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
      gridBagConstraints3.fill = java.awt.GridBagConstraints.HORIZONTAL;
      gridBagConstraints3.gridy = 1;
      gridBagConstraints3.weightx = 1.0;
      gridBagConstraints3.insets = new java.awt.Insets(0, 10, 5, 5);
      gridBagConstraints3.gridx = 1;
      jContentPane.add(getJTextFieldWhite(), gridBagConstraints3);
      // The creation-time panel sits in row 6 and spans columns 1 and 2 under the result-point
      // editor.
      GridBagConstraints gbc_panel = new GridBagConstraints();
      gbc_panel.gridwidth = 2;
      gbc_panel.insets = new Insets(0, 10, 5, 0);
      gbc_panel.fill = GridBagConstraints.BOTH;
      gbc_panel.gridx = 1;
      gbc_panel.gridy = 6;
      jContentPane.add(getPanel(), gbc_panel);
      jContentPane.add(getJButtonOk(), gridBagConstraints5);
      jContentPane.add(getJButtonSwapColors(), gridBagConstraints21);
      jContentPane.add(jLabelResult, gridBagConstraints41);
      jContentPane.add(getJPanelResultSwitches(), gridBagConstraints6);
      jContentPane.add(jLabelHandicap, gridBagConstraints71);
      jContentPane.add(getJPanelHandicap(), gridBagConstraints10);
      jContentPane.add(jLabelBoardNumber, gridBagConstraints111);
      jContentPane.add(getJPanelBoardNumber(), gridBagConstraints13);
      jContentPane.add(getJButtonDeletePairing(), gridBagConstraints141);
      jContentPane.add(jLabelComment, gridBagConstraints4);
      jContentPane.add(getJScrollPaneComment(), gridBagConstraints51);
      jContentPane.add(jLabelResultPoints, gridBagConstraints17);
      jContentPane.add(getJPanelResultPoints(), gridBagConstraints22);
    }
    return jContentPane;
  }
  private JButton getJButtonOk() {
    if (jButtonOk == null) {
      jButtonOk = new JButton();
      jButtonOk.setText(Messages.getString("EditPairingDialog.OK")); //$NON-NLS-1$
      jButtonOk.addActionListener(new java.awt.event.ActionListener() {
        // Runs on Enter as well as on a click, through the default-button setting in show().
        public void actionPerformed(java.awt.event.ActionEvent e) {        
          // The numbers are parsed before anything is written, so a field that holds no number
          // keeps the dialog open with the pairing unchanged.
          int boardNumber;
          int handicap = 0;
          int resultPoints = 0;
          try {
            boardNumber = Integer.parseInt(getJTextFieldBoardNumber().getText());
            // For byes only the board number is parsed, because the handicap and result-point
            // fields are empty there and would fail to parse.
            if (!m_pairing.isPairingWithBye()) {
              handicap = Integer.parseInt(getJTextFieldHandicap().getText());
              resultPoints = Integer.parseInt(getJTextFieldResultPoints().getText());
            }
          } catch (NumberFormatException exception) {
            // Returning here keeps the dialog open and leaves the pairing untouched; no message is
            // shown. For example, a board number of "12a" leaves everything as it was.
            return;
          }

          // update board number
          m_pairing.setBoardNumber(boardNumber, getJCheckBoxBoardNumberFixed().isSelected());
          
          if (!m_pairing.isPairingWithBye()) {

            // swap colors if button was pressed
            if (m_colorsSwapped) {
              // The swap comes before the other setters, so the handicap, jigo, referee and result
              // values are written to the pairing in its new orientation. The selected result was
              // already passed through Pairing.getColorsSwappedResult when the button was pressed.
              m_pairing.swapColors();
            }

            // update handicap
            m_pairing.setHandicap(handicap);
            
            // update allow jigo
            m_pairing.setAllowJigo(getJCheckBoxAllowJigo().isSelected());

            // update result by referee
            m_pairing.setResultByReferee(getJCheckBoxResultByReferee().isSelected());
            
            // update result
            m_pairing.setResult((Pairing.ResultDescriptor)(getJComboBoxResult().getSelectedItem()));
            
            // update result points
            m_pairing.setResultPoints(resultPoints);
          }
          
          // update comment
          m_pairing.setComment(getJTextAreaComment().getText());
          
          // Disposing the dialog ends the modal setVisible call in show(), which then returns to
          // the caller.
          getJDialog().dispose();
        }
      });
    }
    return jButtonOk;
  }
  private JTextField getJTextFieldBlack() {
    if (jTextFieldBlack == null) {
      jTextFieldBlack = new JTextField();
      jTextFieldBlack.setEditable(false);
    }
    return jTextFieldBlack;
  }
  private JTextField getJTextFieldWhite() {
    if (jTextFieldWhite == null) {
      jTextFieldWhite = new JTextField();
      jTextFieldWhite.setEditable(false);
    }
    return jTextFieldWhite;
  }
  /**
   * Changes only the dialog: it exchanges the two name texts, maps the selected result with
   * Pairing.getColorsSwappedResult, and flips m_colorsSwapped. A second press restores the names
   * and clears the flag, and it maps the result once more.
   */
  private JButton getJButtonSwapColors() {
    if (jButtonSwapColors == null) {
      jButtonSwapColors = new JButton();
      jButtonSwapColors.setText(Messages.getString("EditPairingDialog.SwapColorsButton")); //$NON-NLS-1$
      jButtonSwapColors.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(java.awt.event.ActionEvent e) {
          String swapText = getJTextFieldBlack().getText();
          getJTextFieldBlack().setText(getJTextFieldWhite().getText());
          getJTextFieldWhite().setText(swapText);

          Pairing.ResultDescriptor result = (Pairing.ResultDescriptor)getJComboBoxResult().getSelectedItem();
          // The result is mapped together with the names, so the combo box keeps describing the
          // game from the colors now shown.
          getJComboBoxResult().setSelectedItem(Pairing.getColorsSwappedResult(result));
          
          m_colorsSwapped = !m_colorsSwapped;
        }
      });
    }
    return jButtonSwapColors;
  }
  private JCheckBox getJCheckBoxAllowJigo() {
    if (jCheckBoxAllowJigo == null) {
      jCheckBoxAllowJigo = new JCheckBox();
      jCheckBoxAllowJigo.setText(Messages.getString("EditPairingDialog.AllowJigoCheckBox")); //$NON-NLS-1$
    }
    return jCheckBoxAllowJigo;
  }
  /**
   * The combo box starts with no model entries; show() installs the model that holds all results
   * before the dialog becomes visible.
   */
  private JComboBox<Pairing.ResultDescriptor> getJComboBoxResult() {
    if (jComboBoxResult == null) {
      jComboBoxResult = new JComboBox<Pairing.ResultDescriptor>();
      // The preferred and minimum sizes are both set, so the combo box keeps 100 by 25 pixels even
      // when space is short and GridBagLayout falls back to minimum sizes.
      jComboBoxResult.setPreferredSize(new java.awt.Dimension(100,25));
      jComboBoxResult.setMinimumSize(new java.awt.Dimension(100,25));
    }
    return jComboBoxResult;
  }
  /**
   * Lays out three cells in one row: the result combo box at x 0 takes the extra width but stays
   * at its own size, anchored west, and the jigo and referee check boxes follow at x 1 and x 2.
   */
  private JPanel getJPanelResultSwitches() {
    if (jPanelResultSwitches == null) {
      GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
      gridBagConstraints9.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints9.insets = new java.awt.Insets(0, 0, 0, 5);
      gridBagConstraints9.gridx = 0;
      gridBagConstraints9.gridy = 0;
      gridBagConstraints9.weightx = 1.0D;
      gridBagConstraints9.fill = java.awt.GridBagConstraints.NONE;
      GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
      gridBagConstraints8.gridx = 2;
      gridBagConstraints8.insets = new java.awt.Insets(0, 10, 0, 0);
      gridBagConstraints8.gridy = 0;
      GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
      gridBagConstraints7.anchor = java.awt.GridBagConstraints.CENTER;
      gridBagConstraints7.gridx = 1;
      gridBagConstraints7.gridy = 0;
      gridBagConstraints7.insets = new java.awt.Insets(0, 10, 0, 5);
      jPanelResultSwitches = new JPanel();
      jPanelResultSwitches.setLayout(new GridBagLayout());
      jPanelResultSwitches.add(getJCheckBoxAllowJigo(), gridBagConstraints7);
      jPanelResultSwitches.add(getJCheckBoxResultByReferee(), gridBagConstraints8);
      jPanelResultSwitches.add(getJComboBoxResult(), gridBagConstraints9);
    }
    return jPanelResultSwitches;
  }
  private JCheckBox getJCheckBoxResultByReferee() {
    if (jCheckBoxResultByReferee == null) {
      jCheckBoxResultByReferee = new JCheckBox();
      jCheckBoxResultByReferee.setText(Messages.getString("EditPairingDialog.RefereeDecisionCheckBox")); //$NON-NLS-1$
    }
    return jCheckBoxResultByReferee;
  }
  /**
   * The fixed 100 by 20 minimum keeps the handicap field from shrinking when the dialog is too
   * small for the preferred layout.
   */
  private JTextField getJTextFieldHandicap() {
    if (jTextFieldHandicap == null) {
      jTextFieldHandicap = new JTextField();
      jTextFieldHandicap.setPreferredSize(new java.awt.Dimension(100,20));
      jTextFieldHandicap.setMinimumSize(new java.awt.Dimension(100,20));
    }
    return jTextFieldHandicap;
  }
  /**
   * Puts the handicap field, which takes the extra width, next to the stones label in one row.
   */
  private JPanel getJPanelHandicap() {
    if (jPanelHandicap == null) {
      GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
      gridBagConstraints12.gridx = 1;
      gridBagConstraints12.insets = new java.awt.Insets(0, 10, 0, 0);
      gridBagConstraints12.gridy = 0;
      jLabelHandicapStones = new JLabel();
      jLabelHandicapStones.setText(Messages.getString("EditPairingDialog.HandicapStonesLabel")); //$NON-NLS-1$
      GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
      gridBagConstraints11.fill = java.awt.GridBagConstraints.NONE;
      gridBagConstraints11.gridy = 0;
      gridBagConstraints11.weightx = 1.0D;
      gridBagConstraints11.gridx = 0;
      jPanelHandicap = new JPanel();
      jPanelHandicap.setLayout(new GridBagLayout());
      jPanelHandicap.add(getJTextFieldHandicap(), gridBagConstraints11);
      jPanelHandicap.add(jLabelHandicapStones, gridBagConstraints12);
    }
    return jPanelHandicap;
  }
  /**
   * As with the handicap field, the board number field keeps 100 by 20 pixels when space runs
   * short.
   */
  private JTextField getJTextFieldBoardNumber() {
    if (jTextFieldBoardNumber == null) {
      jTextFieldBoardNumber = new JTextField();
      jTextFieldBoardNumber.setPreferredSize(new java.awt.Dimension(100,20));
      jTextFieldBoardNumber.setMinimumSize(new java.awt.Dimension(100,20));
    }
    return jTextFieldBoardNumber;
  }
  /**
   * Puts the board number field next to its fixed check box; the field's cell takes the extra
   * width, but the field itself is not stretched.
   */
  private JPanel getJPanelBoardNumber() {
    if (jPanelBoardNumber == null) {
      GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
      gridBagConstraints15.gridx = 1;
      gridBagConstraints15.insets = new java.awt.Insets(0, 10, 0, 0);
      gridBagConstraints15.gridy = 0;
      GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
      gridBagConstraints14.anchor = java.awt.GridBagConstraints.CENTER;
      gridBagConstraints14.gridx = 0;
      gridBagConstraints14.gridy = 0;
      gridBagConstraints14.weightx = 1.0D;
      gridBagConstraints14.fill = java.awt.GridBagConstraints.NONE;
      jPanelBoardNumber = new JPanel();
      jPanelBoardNumber.setLayout(new GridBagLayout());
      jPanelBoardNumber.add(getJTextFieldBoardNumber(), gridBagConstraints14);
      jPanelBoardNumber.add(getJCheckBoxBoardNumberFixed(), gridBagConstraints15);
    }
    return jPanelBoardNumber;
  }
  private JCheckBox getJCheckBoxBoardNumberFixed() {
    if (jCheckBoxBoardNumberFixed == null) {
      jCheckBoxBoardNumberFixed = new JCheckBox();
      jCheckBoxBoardNumberFixed.setText(Messages.getString("EditPairingDialog.BoardNumberFixedCheckBox")); //$NON-NLS-1$
    }
    return jCheckBoxBoardNumberFixed;
  }
  /**
   * The application decides whether the pairing is deleted. On true the dialog closes without
   * running any of the OK writes, and on false it stays open for further editing.
   */
  private JButton getJButtonDeletePairing() {
    if (jButtonDeletePairing == null) {
      jButtonDeletePairing = new JButton();
      jButtonDeletePairing.setText(Messages.getString("EditPairingDialog.DeletePairingButton")); //$NON-NLS-1$
      jButtonDeletePairing.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(java.awt.event.ActionEvent e) {
          if (m_application.pairingDelete(m_pairing)){
            getJDialog().dispose();
          }
        }
      });
    }
    return jButtonDeletePairing;
  }
  /**
   * Wraps the comment area so a long comment scrolls instead of growing the dialog; show() resets
   * its vertical bar to the top.
   */
  private JScrollPane getJScrollPaneComment() {
    if (jScrollPaneComment == null) {
      jScrollPaneComment = new JScrollPane();
      jScrollPaneComment.setViewportView(getJTextAreaComment());
    }
    return jScrollPaneComment;
  }
  private JTextArea getJTextAreaComment() {
    if (jTextAreaComment == null) {
      jTextAreaComment = new JTextArea();
    }
    return jTextAreaComment;
  }
  /**
   * The check box is placed in the creation-time panel and is only displayed, since show()
   * disables it.
   */
  private JCheckBox getJCheckBoxForcedPairing() {
    if (jCheckBoxForcedPairing == null) {
      jCheckBoxForcedPairing = new JCheckBox();
      jCheckBoxForcedPairing.setText(Messages.getString("EditPairingDialog.ForcedPairingCheckbox")); //$NON-NLS-1$
    }
    return jCheckBoxForcedPairing;
  }
  private JPanel getJPanelResultPoints() {
    if (jPanelResultPoints == null) {
      GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
      gridBagConstraints19.gridx = 1;
      gridBagConstraints19.insets = new java.awt.Insets(0, 10, 0, 0);
      gridBagConstraints19.gridy = 0;
      jLabelResultPointsExplanation = new JLabel();
      jLabelResultPointsExplanation.setText(Messages.getString("EditPairingDialog.ResultPointsExplanation")); //$NON-NLS-1$
      GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
      gridBagConstraints18.fill = java.awt.GridBagConstraints.HORIZONTAL;
      gridBagConstraints18.gridy = 0;
      gridBagConstraints18.weightx = 1.0D;
      gridBagConstraints18.gridx = 0;
      jPanelResultPoints = new JPanel();
      jPanelResultPoints.setLayout(new GridBagLayout());
      jPanelResultPoints.add(getJTextFieldResultPoints(), gridBagConstraints18);
      jPanelResultPoints.add(jLabelResultPointsExplanation, gridBagConstraints19);
    }
    return jPanelResultPoints;
  }
  /**
   * Only a preferred width of 80 is set; its panel stretches the field horizontally to fill the
   * cell.
   */
  private JTextField getJTextFieldResultPoints() {
    if (jTextFieldResultPoints == null) {
      jTextFieldResultPoints = new JTextField();
      jTextFieldResultPoints.setPreferredSize(new java.awt.Dimension(80,20));
    }
    return jTextFieldResultPoints;
  }
  /**
   * These three fields follow the same lazy pattern as the others and are built by getPanel() and
   * its helpers.
   */
  private JPanel panel;
  private JLabel lblCreationTime;
  private JTextField textFieldCreationTime;
  /**
   * Builds one row with the creation-time label, the read-only time field and the forced-pairing
   * check box. Columns 1 and 3 carry weight 1.0, so the extra width is shared between the time
   * field and an empty trailing column, which keeps the check box beside the field.
   */
  private JPanel getPanel() {
    if (panel == null) {
      panel = new JPanel();
      GridBagLayout gbl_panel = new GridBagLayout();
      // Five zero widths set the grid to at least five columns without forcing any column to a
      // minimum width.
      gbl_panel.columnWidths = new int[5];      
      gbl_panel.rowHeights = new int[2];
      gbl_panel.columnWeights = new double[]{0.0, 1.0, 0.0, 1.0, Double.MIN_VALUE};
      gbl_panel.rowWeights = new double[]{0.0, Double.MIN_VALUE};
      panel.setLayout(gbl_panel);
      GridBagConstraints gbc_lblCreationTime = new GridBagConstraints();
      gbc_lblCreationTime.insets = new Insets(0, 0, 0, 5);
      gbc_lblCreationTime.anchor = GridBagConstraints.EAST;
      gbc_lblCreationTime.gridx = 0;
      gbc_lblCreationTime.gridy = 0;
      panel.add(getLblCreationTime(), gbc_lblCreationTime);
      GridBagConstraints gbc_textFieldCreationTime = new GridBagConstraints();
      gbc_textFieldCreationTime.insets = new Insets(0, 0, 0, 5);
      gbc_textFieldCreationTime.fill = GridBagConstraints.HORIZONTAL;
      gbc_textFieldCreationTime.gridx = 1;
      gbc_textFieldCreationTime.gridy = 0;
      panel.add(getTextFieldCreationTime(), gbc_textFieldCreationTime);
      GridBagConstraints gbc_jCheckBoxForcedPairing = new GridBagConstraints();
      gbc_jCheckBoxForcedPairing.insets = new Insets(0, 0, 0, 5);
      gbc_jCheckBoxForcedPairing.gridx = 2;
      gbc_jCheckBoxForcedPairing.gridy = 0;
      panel.add(getJCheckBoxForcedPairing(), gbc_jCheckBoxForcedPairing);
    }
    return panel;
  }
  private JLabel getLblCreationTime() {
    if (lblCreationTime == null) {
      lblCreationTime = new JLabel(Messages.getString("EditPairingDialog.CreationTimeLabel"));
    }
    return lblCreationTime;
  }
  /**
   * The field is read-only and 10 columns wide; show() fills it, or leaves it empty when the
   * pairing has no creation time.
   */
  private JTextField getTextFieldCreationTime() {
    if (textFieldCreationTime == null) {
      textFieldCreationTime = new JTextField();
      textFieldCreationTime.setEditable(false);
      textFieldCreationTime.setColumns(10);
    }
    return textFieldCreationTime;
  }
}
