/*
 * Shows a modal dialog that lists the EGD player records passed to the constructor and lets the
 * user pick one. The caller calls show, which blocks until the dialog is disposed, and then reads
 * getSelectedEgdPlayerRecord. A record is chosen by double-clicking a row, or by pressing OK (or
 * Enter, since OK is the default button). Escape or the window's close button dismiss the dialog
 * without choosing. The Swing components are created lazily by their private getters and kept in
 * fields: getJDialog builds the content pane, which builds the scroll pane, the list and the
 * button.
 */
package de.fenratia.macmahon.gui;

import de.fenratia.macmahon.model.EgdService;
import de.fenratia.macmahon.model.EgdService.EgdPlayerRecord;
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
import java.util.Iterator;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

public class SelectEgdPlayerRecordDialog {


    /**
     * Records to display, in list order; they are read only inside show, so the list must be
     * non-null by then.
     */
    private List<EgdPlayerRecord> m_egdPlayerRecords;
    /**
     * Stays null until a choice is made, so it is null after Escape, after the window's close
     * button, or after OK with no row selected.
     */
    private EgdPlayerRecord m_selectedEgdPlayerRecord;
    private JDialog jDialog = null;
    private JPanel jContentPane = null;
    private JLabel jLabelExplanation = null;
    private JScrollPane jScrollPaneEgdPlayerRecords = null;
    private JList<EgdPlayerRecord> jListEgdPlayerRecords = null;
    private JButton jButtonOk = null;

    public SelectEgdPlayerRecordDialog(List<EgdPlayerRecord> egdPlayerRecords) {
        m_egdPlayerRecords = egdPlayerRecords;
    }

    /**
     * Blocks until the dialog is disposed because the dialog is modal; read the result with
     * getSelectedEgdPlayerRecord afterwards.
     */
    public void show(Component parent) {
        // Builds the dialog and its whole component tree up front, so every later getter call
        // returns an existing instance.
        getJDialog();

        // A fresh model is filled on each call, so the list shows exactly the records in
        // m_egdPlayerRecords and in the same order.
        DefaultListModel<EgdPlayerRecord> egdPlayerRecordsListModel = new DefaultListModel<EgdService.EgdPlayerRecord>();
        Iterator<EgdPlayerRecord> itEgdPlayerRecords = m_egdPlayerRecords.iterator();
        while (itEgdPlayerRecords.hasNext()) {
            egdPlayerRecordsListModel.addElement(itEgdPlayerRecords.next());
        }

        getJListEgdPlayerRecords().setModel(egdPlayerRecordsListModel);
        getJListEgdPlayerRecords().addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                // Only a double click selects and closes; a single click just highlights the row
                // for a later OK.
                if (e.getClickCount() == 2) {
                    int index = getJListEgdPlayerRecords().locationToIndex(e.getPoint());
                    // locationToIndex returns -1 when the list is empty, so this check keeps an
                    // empty list from closing the dialog.
                    if (index >= 0) {
                        // a Player record has been selected
                        m_selectedEgdPlayerRecord = getJListEgdPlayerRecords().getModel().getElementAt(index);
                        getJDialog().dispose();
                    }
                }
              }
        });

        // Escape disposes the dialog without setting m_selectedEgdPlayerRecord, so the result
        // keeps its earlier value.
        ActionListener listener = new ActionListener() {
            public final void actionPerformed(ActionEvent e) {
                getJDialog().dispose();
            }
          };
        KeyStroke keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        // WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes Escape work while focus is on any component
        // inside the dialog, such as the list or the button.
        getJDialog().getRootPane().registerKeyboardAction(listener, keyStroke, JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

        // Deferred with invokeLater so it runs after the dialog has been laid out, which leaves
        // the list scrolled to the first record.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                getJScrollPaneEgdPlayerRecords().getVerticalScrollBar().setValue(0);
            }
        });

        getJDialog().setLocationRelativeTo(parent);
        // Pressing Enter anywhere in the dialog now runs the OK action.
        getJDialog().getRootPane().setDefaultButton(getJButtonOk());
        getJDialog().setVisible(true);
    }

    public EgdPlayerRecord getSelectedEgdPlayerRecord() {
        return m_selectedEgdPlayerRecord;
    }

    /**
     * This method initializes jDialog
     *
     * @return javax.swing.JDialog
     */
    private JDialog getJDialog() {
        if (jDialog == null) {
            jDialog = new JDialog();
            jDialog.setSize(new Dimension(700, 356));
            // Closing with the window button disposes the dialog rather than only hiding it; the
            // field still holds the instance.
            jDialog.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
            jDialog.setModal(true);
            jDialog.setTitle(Messages.getString("SelectEgdPlayerRecordDialog.Title"));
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
        // Lays out three rows in column 0: the hint label in row 0, the scroll pane in row 1, and
        // OK in row 2. Only the scroll pane has weights of 1.0 and fills both ways, so it takes
        // all extra space when the dialog is resized.
        if (jContentPane == null) {
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.gridx = 0;
            gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints2.insets = new Insets(5, 0, 0, 0);
            gridBagConstraints2.gridy = 2;
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.fill = GridBagConstraints.BOTH;
            gridBagConstraints1.gridy = 1;
            gridBagConstraints1.weightx = 1.0;
            gridBagConstraints1.weighty = 1.0;
            gridBagConstraints1.gridx = 0;
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.insets = new Insets(5, 0, 5, 0);
            gridBagConstraints.gridy = 0;
            jLabelExplanation = new JLabel();
            jLabelExplanation.setText(Messages.getString("SelectEgdPlayerRecordDialog.SelectDataHint"));
            jContentPane = new JPanel();
            jContentPane.setLayout(new GridBagLayout());
            jContentPane.add(jLabelExplanation, gridBagConstraints);
            jContentPane.add(getJScrollPaneEgdPlayerRecords(), gridBagConstraints1);
            jContentPane.add(getJButtonOk(), gridBagConstraints2);
        }
        return jContentPane;
    }

    /**
     * This method initializes jScrollPaneEgdPlayerRecords
     *
     * @return javax.swing.JScrollPane
     */
    private JScrollPane getJScrollPaneEgdPlayerRecords() {
        if (jScrollPaneEgdPlayerRecords == null) {
            jScrollPaneEgdPlayerRecords = new JScrollPane();
            jScrollPaneEgdPlayerRecords.setViewportView(getJListEgdPlayerRecords());
        }
        return jScrollPaneEgdPlayerRecords;
    }

    /**
     * This method initializes jListEgdPlayerRecords
     *
     * @return javax.swing.JList
     */
    private JList<EgdPlayerRecord> getJListEgdPlayerRecords() {
        if (jListEgdPlayerRecords == null) {
            jListEgdPlayerRecords = new JList<EgdService.EgdPlayerRecord>();
        }
        return jListEgdPlayerRecords;
    }

    /**
     * This method initializes jButtonOk
     *
     * @return javax.swing.JButton
     */
    private JButton getJButtonOk() {
        if (jButtonOk == null) {
            jButtonOk = new JButton();
            jButtonOk.setText(Messages.getString("SelectEgdPlayerRecordDialog.OK"));
            jButtonOk.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    // getSelectedValue returns null when no row is highlighted, so OK with nothing
                    // selected closes the dialog with a null result.
                    m_selectedEgdPlayerRecord = getJListEgdPlayerRecords().getSelectedValue();
                    getJDialog().dispose();
                }
            });
        }
        return jButtonOk;
    }

}
