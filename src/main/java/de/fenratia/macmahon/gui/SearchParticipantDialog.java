/*
 * Lets the user find participants by name and jump to editing one. The result model is created
 * once from the application's tournament, and every text insertion or removal in the name field
 * reruns its query with the whole field text. The Swing components are built lazily by their
 * getters, first reached through show, which also binds Escape to closing. editParticipant
 * disposes the modal dialog before handing the chosen participant to
 * MacMahonApplication.editParticipant, which opens the edit dialog and refreshes the walllist.
 */
package de.fenratia.macmahon.gui;

import de.fenratia.macmahon.resources.Messages;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Modal dialog that finds participants by name as the text is typed. A double click or Enter on a
 * result closes the dialog and opens that participant for editing; Escape just closes it.
 */
public class SearchParticipantDialog {

    private MacMahonApplication m_application;
    /**
     * Built in the constructor from the tournament open at that moment and shared by the table and
     * the query.
     */
    private SearchParticipantResultTableModel m_resultTableModel;

    private JDialog jDialog = null;
    private JPanel jContentPane = null;
    private JLabel jLabelName = null;
    private JTextField jTextFieldName = null;
    private JScrollPane jScrollPaneResult = null;
    private JTable jTableResult = null;

    public SearchParticipantDialog(MacMahonApplication application) {
        m_application = application;
        m_resultTableModel = new SearchParticipantResultTableModel(application.getTournament());
    }

    public void show(Component parent) {
        // Builds the whole component tree before the key binding is registered on its root pane.
        getJDialog();

        // Escape closes the dialog
        ActionListener listener = new ActionListener() {
            public final void actionPerformed(ActionEvent e) {
                getJDialog().dispose();
            }
        };
        // Fires when Escape is pressed, not when it is released.
        KeyStroke keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        // Registered on the root pane for focused descendants, so Escape works from both the text
        // field and the table.
        getJDialog().getRootPane().registerKeyboardAction(listener, keyStroke, JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

        getJDialog().setLocationRelativeTo(parent);
        // The dialog is modal, so this call blocks until the dialog is disposed.
        getJDialog().setVisible(true);
    }

    /**
     * Opens the selected participant, or the first one found when none is selected.
     */
    private void editParticipant() {
        // With no selection getSelectedRow returns -1, which becomes row 0, the first result; with
        // no results 0 < 0 fails and the dialog stays open.
        int row = Math.max(getJTableResult().getSelectedRow(), 0);
        if (row < m_resultTableModel.getRowCount()) {
            // Disposed first, so the search dialog is gone before the modal edit dialog opens.
            getJDialog().dispose();
            m_application.editParticipant(m_resultTableModel.getParticipantAtRow(row));
        }
    }

    /**
     * This method initializes jDialog
     *
     * @return javax.swing.JDialog
     */
    private JDialog getJDialog() {
        if (jDialog == null) {
            jDialog = new JDialog();
            // A fixed starting size of 500 by 350 pixels.
            jDialog.setSize(new Dimension(500, 350));
            jDialog.setTitle(Messages.getString("SearchParticipantDialog.Title"));
            // Closing by the window frame disposes the dialog, the same as Escape.
            jDialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
            jDialog.setModal(true);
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
        // Row 0 holds the name label and field, row 1 the results table, which takes all extra
        // space.
        if (jContentPane == null) {
            GridBagConstraints labelNameConstraints = new GridBagConstraints();
            labelNameConstraints.gridx = 0;
            labelNameConstraints.gridy = 0;
            labelNameConstraints.insets = new Insets(5, 5, 5, 5);
            GridBagConstraints textFieldNameConstraints = new GridBagConstraints();
            textFieldNameConstraints.gridx = 1;
            textFieldNameConstraints.gridy = 0;
            // Weight 1 gives the field all extra width in row 0, while the label keeps its
            // preferred size.
            textFieldNameConstraints.weightx = 1.0;
            textFieldNameConstraints.fill = GridBagConstraints.HORIZONTAL;
            // Left inset 0 because the label already leaves 5 pixels on its right.
            textFieldNameConstraints.insets = new Insets(5, 0, 5, 5);
            GridBagConstraints scrollResultConstraints = new GridBagConstraints();
            scrollResultConstraints.gridx = 0;
            scrollResultConstraints.gridy = 1;
            // Spans both columns, under the label and the field.
            scrollResultConstraints.gridwidth = 2;
            scrollResultConstraints.weightx = 1.0;
            scrollResultConstraints.weighty = 1.0;
            scrollResultConstraints.fill = GridBagConstraints.BOTH;
            jLabelName = new JLabel();
            jLabelName.setText(Messages.getString("SearchParticipantDialog.NameLabel"));
            jContentPane = new JPanel();
            jContentPane.setLayout(new GridBagLayout());
            jContentPane.add(jLabelName, labelNameConstraints);
            jContentPane.add(getJTextFieldName(), textFieldNameConstraints);
            jContentPane.add(getJScrollPaneResult(), scrollResultConstraints);
        }
        return jContentPane;
    }

    /**
     * This method initializes jTextFieldName: every change runs the query again, Enter opens the
     * participant.
     *
     * @return javax.swing.JTextField
     */
    private JTextField getJTextFieldName() {
        if (jTextFieldName == null) {
            jTextFieldName = new JTextField();
            // Each keystroke reruns the query, so results follow the text as it is typed.
            jTextFieldName.getDocument().addDocumentListener(new DocumentListener() {
                public void insertUpdate(DocumentEvent e) {
                    m_resultTableModel.doQuery(jTextFieldName.getText());
                }

                public void removeUpdate(DocumentEvent e) {
                    m_resultTableModel.doQuery(jTextFieldName.getText());
                }

                // Attribute changes do not alter the text, so there is nothing to query.
                public void changedUpdate(DocumentEvent e) {
                }
            });
            // JTextField fires its action listeners on Enter.
            jTextFieldName.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    editParticipant();
                }
            });
        }
        return jTextFieldName;
    }

    /**
     * This method initializes jScrollPaneResult
     *
     * @return javax.swing.JScrollPane
     */
    private JScrollPane getJScrollPaneResult() {
        if (jScrollPaneResult == null) {
            jScrollPaneResult = new JScrollPane();
            jScrollPaneResult.setViewportView(getJTableResult());
        }
        return jScrollPaneResult;
    }

    /**
     * This method initializes jTableResult
     *
     * @return javax.swing.JTable
     */
    private JTable getJTableResult() {
        if (jTableResult == null) {
            jTableResult = new JTable(m_resultTableModel);
            // Single selection, because editParticipant opens exactly one row.
            jTableResult.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            jTableResult.addMouseListener(new MouseAdapter() {
                public void mouseClicked(MouseEvent e) {
                    // rowAtPoint is -1 below the last row, so a double click on empty space does
                    // not fall through to opening the first result.
                    if (e.getClickCount() == 2 && jTableResult.rowAtPoint(e.getPoint()) >= 0) {
                        editParticipant();
                    }
                }
            });
            // Enter on the table opens the participant instead of moving to the next row.
            jTableResult.registerKeyboardAction(new ActionListener() {
                // Bound WHEN_FOCUSED, so it fires only while the table has the focus.
                public void actionPerformed(ActionEvent e) {
                    editParticipant();
                }
            }, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false), JComponent.WHEN_FOCUSED);
        }
        return jTableResult;
    }
}
