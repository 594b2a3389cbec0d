/*
 * Modal dialog that edits the name and EGD name of a given Club in place. show creates the
 * components through lazy getters, copies the club's current values into two text fields, binds
 * Escape to closing without saving, and blocks until the dialog is disposed. Only the OK button
 * writes the fields back. If that throws MacMahonException, the error dialog is shown and this
 * dialog stays open. Afterwards wasOk tells the caller whether the values were stored.
 */
package de.fenratia.macmahon.gui;

import de.fenratia.macmahon.framework.MacMahonException;
import de.fenratia.macmahon.model.Club;
import de.fenratia.macmahon.resources.Messages;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

public class EditClubDialog {

	/**
	 * The caller's club is changed directly, so its changes are visible through the caller's own
	 * reference without copying.
	 */
	private Club m_club;
	/**
	 * Starts false, and a failed OK attempt sets it back to false. Because a successful OK is the
	 * only way it stays true and it also closes the dialog, it is true after show only when the
	 * dialog ended through a successful OK.
	 */
	private boolean m_ok = false;
	
	private JDialog jDialog = null;
	private JPanel jContentPane = null;
	private JLabel jLabelName = null;
	private JTextField jTextFieldName = null;
	private JLabel jLabelEgdName = null;
	private JTextField jTextFieldEgdName = null;
	private JPanel jPanelDummy = null;
	private JButton jButtonOk = null;

	public EditClubDialog(Club club) {
		m_club = club;
	}
	
	public void show(Component parent) {
		// create gui
		getJDialog();
		
		// fill elements
		getJTextFieldName().setText(m_club.getName());
		// The fields are refilled from the club on every show call, so text left from an earlier
		// closed attempt is replaced.
		getJTextFieldEgdName().setText(m_club.getEgdName());
		
		// and allow cancel by esc
		ActionListener listener = new ActionListener() {
			public final void actionPerformed(java.awt.event.ActionEvent e) {
				// Escape disposes without touching m_club or m_ok, so nothing typed is saved.
				getJDialog().dispose();
			}			
		};
		
		KeyStroke keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
		getJDialog().getRootPane().registerKeyboardAction(listener, keyStroke, JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		
		// and show
		getJDialog().setLocationRelativeTo(parent);
		getJDialog().getRootPane().setDefaultButton(getJButtonOk());
		// The dialog is modal, so this returns only once the dialog is disposed, and wasOk is
		// meaningful from then on.
		getJDialog().setVisible(true);
	}
	
	public boolean wasOk() {
		return m_ok;
	}
	
	/**
	 * This method initializes jDialog	
	 * 	
	 * @return javax.swing.JDialog	
	 */
	private JDialog getJDialog() {
		if (jDialog == null) {
			jDialog = new JDialog();
			jDialog.setSize(new Dimension(397, 136));
			jDialog.setTitle(Messages.getString("EditClubDialog.Title")); //$NON-NLS-1$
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
		if (jContentPane == null) {
			// Rows are: 0 for the name label and field, 1 for the EGD name label and field, 2 for
			// an empty panel, and 3 for the OK button across both columns.
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints3.gridwidth = 2;
			gridBagConstraints3.gridy = 3;
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 1;
			gridBagConstraints2.weightx = 1.0;
			gridBagConstraints2.weighty = 1.0;
			gridBagConstraints2.fill = GridBagConstraints.BOTH;
			gridBagConstraints2.gridy = 2;
			GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
			// With fill NONE and anchor WEST, the EGD field keeps its preferred width at the left,
			// while the name field stretches horizontally.
			gridBagConstraints21.fill = GridBagConstraints.NONE;
			gridBagConstraints21.gridy = 1;
			gridBagConstraints21.weightx = 1.0;
			gridBagConstraints21.insets = new Insets(0, 10, 0, 0);
			gridBagConstraints21.anchor = GridBagConstraints.WEST;
			gridBagConstraints21.gridx = 1;
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 0;
			gridBagConstraints11.anchor = GridBagConstraints.EAST;
			gridBagConstraints11.gridy = 1;
			jLabelEgdName = new JLabel();
			jLabelEgdName.setText(Messages.getString("EditClubDialog.EgdNameLabel")); //$NON-NLS-1$
			GridBagConstraints gridBagConstraints02 = new GridBagConstraints();
			gridBagConstraints02.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints02.gridy = 0;
			gridBagConstraints02.weightx = 1.0;
			gridBagConstraints02.insets = new Insets(0, 10, 0, 0);
			gridBagConstraints02.gridx = 1;
			GridBagConstraints gridBagConstraints01 = new GridBagConstraints();
			gridBagConstraints01.gridx = 0;
			gridBagConstraints01.anchor = GridBagConstraints.EAST;
			gridBagConstraints01.gridy = 0;
			jLabelName = new JLabel();
			jLabelName.setText(Messages.getString("EditClubDialog.NameLabel")); //$NON-NLS-1$
			jContentPane = new JPanel();
			jContentPane.setLayout(new GridBagLayout());
			jContentPane.add(jLabelName, gridBagConstraints01);
			jContentPane.add(getJTextFieldName(), gridBagConstraints02);
			jContentPane.add(jLabelEgdName, gridBagConstraints11);
			jContentPane.add(getJTextFieldEgdName(), gridBagConstraints21);
			// The empty panel carries the only vertical weight, so it absorbs extra height and
			// keeps the fields at the top and OK at the bottom.
			jContentPane.add(getJPanelDummy(), gridBagConstraints2);
			jContentPane.add(getJButtonOk(), gridBagConstraints3);
		}
		return jContentPane;
	}

	/**
	 * This method initializes jTextFieldName	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextFieldName() {
		if (jTextFieldName == null) {
			jTextFieldName = new JTextField();
		}
		return jTextFieldName;
	}

	/**
	 * This method initializes jTextFieldEgdName	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextFieldEgdName() {
		if (jTextFieldEgdName == null) {
			jTextFieldEgdName = new JTextField();
			// This preferred width is the width the field keeps in the layout, because its
			// constraints do not stretch it.
			jTextFieldEgdName.setPreferredSize(new Dimension(100, 20));
		}
		return jTextFieldEgdName;
	}

	/**
	 * This method initializes jPanelDummy	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanelDummy() {
		if (jPanelDummy == null) {
			jPanelDummy = new JPanel();
			jPanelDummy.setLayout(new GridBagLayout());
		}
		return jPanelDummy;
	}

	/**
	 * This method initializes jButtonOk	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButtonOk() {
		if (jButtonOk == null) {
			jButtonOk = new JButton();
			jButtonOk.setText(Messages.getString("EditClubDialog.OK")); //$NON-NLS-1$
			jButtonOk.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// Set before the attempt and cleared in the catch, so it remains true only
					// when every setter below completed.
					EditClubDialog.this.m_ok = true;
					
					try {
						// The EGD name is checked on a scratch club first, so a rejected one
						// leaves the club's name unchanged too.
						new Club().setEgdName(getJTextFieldEgdName().getText());
						EditClubDialog.this.m_club.setName(getJTextFieldName().getText());
						EditClubDialog.this.m_club.setEgdName(getJTextFieldEgdName().getText());						
					} catch (MacMahonException exception) {
						// The error dialog is modal and positioned over this one, so the listener
						// waits until it closes and then leaves this dialog open with the entered
						// text.
						new DisplayMacMahonExceptionDialog(exception).show(getJDialog());
						EditClubDialog.this.m_ok = false;
					}
					
					// Only a successful store closes the dialog. After a failure it stays up for
					// another attempt or for Escape.
					if (EditClubDialog.this.m_ok) {
						getJDialog().dispose();														
					}
				}
			});
		}
		return jButtonOk;
	}
	
}
