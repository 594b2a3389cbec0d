/*
 * Shows a MacMahonException in a modal dialog with two read-only text areas: the internal message
 * on top, and the full display text with stack traces below. show builds the components through a
 * chain of lazy getters, fills both texts, binds Escape and the OK button to disposing the dialog,
 * and then blocks while the dialog is visible. Each getter creates its component on the first call
 * and returns the same instance afterwards, so the order in which the getters are first reached
 * does not change the result.
 */
package de.fenratia.macmahon.gui;

import de.fenratia.macmahon.framework.MacMahonException;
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
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

public class DisplayMacMahonExceptionDialog {
	
	/**
	 * Exception whose texts are shown. It is set once by the constructor and read only in show.
	 */
	private MacMahonException m_exception;
	
	/**
	 * Each of these stays null until its getter first runs. The getters are the only place the
	 * fields are assigned.
	 */
	private JDialog jDialog = null;
	private JPanel jContentPane = null;
	private JLabel jLabelStacktrace = null;
	private JTextArea jTextAreaStacktrace = null;
	private JButton jButtonOk = null;
	private JScrollPane jScrollPaneStacktrace = null;
	private JLabel jLabelMessage = null;
	private JScrollPane jScrollPaneMessage = null;
	private JTextArea jTextAreaMessage = null;
	
	public DisplayMacMahonExceptionDialog(MacMahonException exception) {
		m_exception = exception;
	}
	
	public void show(Component parent) {
		// create gui
		getJDialog();
		
		// getJDialog has already built the whole component tree, so the text areas filled here are
		// the ones placed in the layout.
		getJTextAreaMessage().setText(m_exception.getInternalMessage());
		// The lower area receives getClientDisplayMessage. That text repeats the internal message
		// and adds the traces of this exception and its causes.
		getJTextAreaStacktrace().setText(m_exception.getClientDisplayMessage());
		
		ActionListener listener = new ActionListener() {
			public final void actionPerformed(java.awt.event.ActionEvent e) {
				getJDialog().dispose();
			}			
		};
		// The binding sits on the root pane with WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, so Escape
		// closes the dialog whether a text area or the button has focus.
		KeyStroke keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
		getJDialog().getRootPane().registerKeyboardAction(listener, keyStroke, JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		
		// Deferred to the event queue because setting text can move each caret and scroll its view
		// downwards. When this runs after the areas are laid out, both views start at the top.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
		    getJScrollPaneMessage().getVerticalScrollBar().setValue(0);	
		    getJScrollPaneStacktrace().getVerticalScrollBar().setValue(0);		    
		}});
		
		// and show
		getJDialog().setLocationRelativeTo(parent);		
		// Enter triggers OK, which disposes the dialog, even while focus is in a text area.
		getJDialog().getRootPane().setDefaultButton(getJButtonOk());
		// The dialog is modal, so this call returns only after OK, Escape or the window close
		// button has disposed it.
		getJDialog().setVisible(true);
	}

	/**
	 * This method initializes jDialog	
	 * 	
	 * @return javax.swing.JDialog	
	 */
	private JDialog getJDialog() {
		if (jDialog == null) {
			// Created without an owner window. Its position comes only from setLocationRelativeTo
			// in show.
			jDialog = new JDialog();
			jDialog.setSize(new Dimension(552, 308));
			jDialog.setTitle(Messages.getString("DisplayMacMahonExceptionDialog.Title")); //$NON-NLS-1$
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
			// The content is a two-column grid. Row 0 holds the message label and pane, row 1 the
			// stack trace label and pane, and row 2 the OK button spanning both columns.
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.fill = GridBagConstraints.BOTH;
			gridBagConstraints5.gridy = 0;
			gridBagConstraints5.weightx = 1.0;
			// A weighty of 0.5 against 1.0 for the trace pane gives the message one third of any
			// extra height and the trace two thirds.
			gridBagConstraints5.weighty = 0.5;
			gridBagConstraints5.insets = new Insets(10, 10, 0, 10);
			gridBagConstraints5.gridx = 1;
			GridBagConstraints gridBagConstraints41 = new GridBagConstraints();
			gridBagConstraints41.gridx = 0;
			// NORTHEAST keeps each label at the top of its row, pushed against its pane on the
			// right.
			gridBagConstraints41.anchor = GridBagConstraints.NORTHEAST;
			gridBagConstraints41.insets = new Insets(10, 0, 0, 0);
			gridBagConstraints41.gridy = 0;
			jLabelMessage = new JLabel();
			jLabelMessage.setText(Messages.getString("DisplayMacMahonExceptionDialog.MessageLabel")); //$NON-NLS-1$
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.fill = GridBagConstraints.BOTH;
			gridBagConstraints2.gridy = 1;
			gridBagConstraints2.weightx = 1.0;
			gridBagConstraints2.weighty = 1.0;
			gridBagConstraints2.insets = new Insets(10, 10, 10, 10);
			gridBagConstraints2.gridx = 1;
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridwidth = 2;
			gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints1.insets = new Insets(0, 10, 10, 10);
			gridBagConstraints1.gridy = 2;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.insets = new Insets(10, 10, 10, 0);
			gridBagConstraints.anchor = GridBagConstraints.NORTHEAST;
			gridBagConstraints.gridy = 1;
			jLabelStacktrace = new JLabel();
			jLabelStacktrace.setText(Messages.getString("DisplayMacMahonExceptionDialog.StacktraceLabel")); //$NON-NLS-1$
			jContentPane = new JPanel();
			jContentPane.setLayout(new GridBagLayout());
			jContentPane.add(jLabelStacktrace, gridBagConstraints);
			jContentPane.add(getJButtonOk(), gridBagConstraints1);
			jContentPane.add(getJScrollPaneStacktrace(), gridBagConstraints2);
			jContentPane.add(jLabelMessage, gridBagConstraints41);
			jContentPane.add(getJScrollPaneMessage(), gridBagConstraints5);
		}
		return jContentPane;
	}

	/**
	 * This method initializes jTextAreaStacktrace	
	 * 	
	 * @return javax.swing.JTextArea	
	 */
	private JTextArea getJTextAreaStacktrace() {
		if (jTextAreaStacktrace == null) {
			jTextAreaStacktrace = new JTextArea();
			jTextAreaStacktrace.setEditable(false);
			// printStackTrace indents each frame with a tab, so this sets the width of that
			// indentation.
			jTextAreaStacktrace.setTabSize(4);
			jTextAreaStacktrace.setFont(new Font("Dialog", Font.PLAIN, 10)); //$NON-NLS-1$
			// Wrapping at word boundaries lets long trace lines break instead of needing
			// horizontal scrolling.
			jTextAreaStacktrace.setWrapStyleWord(true);
			jTextAreaStacktrace.setLineWrap(true);
		}
		return jTextAreaStacktrace;
	}

	/**
	 * This method initializes jButtonOk	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButtonOk() {
		if (jButtonOk == null) {
			jButtonOk = new JButton();
			jButtonOk.setText(Messages.getString("DisplayMacMahonExceptionDialog.OK")); //$NON-NLS-1$
			jButtonOk.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// Disposing ends the modal loop, so the blocked setVisible call in show
					// returns.
					getJDialog().dispose();
				}
			});
		}
		return jButtonOk;
	}

	/**
	 * This method initializes jScrollPaneStacktrace	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getJScrollPaneStacktrace() {
		if (jScrollPaneStacktrace == null) {
			jScrollPaneStacktrace = new JScrollPane();
			jScrollPaneStacktrace.setViewportView(getJTextAreaStacktrace());
		}
		return jScrollPaneStacktrace;
	}

	/**
	 * This method initializes jScrollPaneMessage	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getJScrollPaneMessage() {
		if (jScrollPaneMessage == null) {
			jScrollPaneMessage = new JScrollPane();
			jScrollPaneMessage.setViewportView(getJTextAreaMessage());
		}
		return jScrollPaneMessage;
	}

	/**
	 * This method initializes jTextAreaMessage	
	 * 	
	 * @return javax.swing.JTextArea	
	 */
	private JTextArea getJTextAreaMessage() {
		if (jTextAreaMessage == null) {
			jTextAreaMessage = new JTextArea();
			jTextAreaMessage.setEditable(false);
			jTextAreaMessage.setWrapStyleWord(true);
			jTextAreaMessage.setLineWrap(true);
		}
		return jTextAreaMessage;
	}

}
