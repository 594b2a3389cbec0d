/*
 * A modal Swing dialog for marking groups of tournament participants as unwanted or forbidden
 * pairings, and for deleting existing ones. The upper list shows the tournament's wall list
 * through a thin model. The lower list shows a sorted copy of the tournament's unwanted pairings.
 * Selecting two or more participants enables the two add buttons; each asks the tournament to
 * create pairings from the selection and then reloads the lower model from the tournament.
 * Deleting removes the selected pairings from the tournament first and then from the local copy,
 * and every change is applied to the tournament at once, so closing has nothing to save.
 */
package de.fenratia.macmahon.gui;

import de.fenratia.macmahon.model.Participant;
import de.fenratia.macmahon.model.Tournament;
import de.fenratia.macmahon.model.UnwantedPairing;
import de.fenratia.macmahon.resources.Messages;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.KeyStroke;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class EditUnwantedPairingsDialog extends JDialog {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Wraps the given list without copying it, so rows are read straight from the tournament's
	 * wall list; the model never fires change events itself.
	 */
	private static class ParticipantsListModel extends AbstractListModel<Participant> {
		private static final long serialVersionUID = 1L;
		private List<Participant> m_participants;
		
		@SuppressWarnings("boxing")
		public ParticipantsListModel(List<Participant> participants) {
			m_participants = participants;
		}
		
		@SuppressWarnings("boxing")
		@Override
		public int getSize() {
			return m_participants.size();
		}

		@SuppressWarnings("boxing")
		@Override
		public Participant getElementAt(int index) {
			return m_participants.get(index);
		}
		
	}
	
	/**
	 * Holds its own copy of the pairings, kept in the order given by UnwantedPairing's natural
	 * ordering, which Collections.sort requires it to have. All later changes go through
	 * replaceAll and removeAll, and each of these fires a change event.
	 */
	private static class UnwantedPairingsListModel extends AbstractListModel<UnwantedPairing> {
		private static final long serialVersionUID = 1L;
		private List<UnwantedPairing> m_unwantedPairings;
		
		@SuppressWarnings("boxing")
		public UnwantedPairingsListModel(List<UnwantedPairing> unwantedPairings) {
			// Copying first means the sort reorders only this model's list, not the list the
			// tournament returned.
			m_unwantedPairings = new ArrayList<>(unwantedPairings);
			Collections.sort(m_unwantedPairings);
		}
		
		@SuppressWarnings("boxing")
		@Override
		public int getSize() {
			return m_unwantedPairings.size();
		}

		@SuppressWarnings("boxing")
		@Override
		public UnwantedPairing getElementAt(int index) {
			return m_unwantedPairings.get(index);
		}

		@SuppressWarnings("boxing")
		public void replaceAll(List<UnwantedPairing> unwantedPairings) {
			// Refills the existing list in place and sorts it again, so rows come out in the same
			// order as after construction.
			m_unwantedPairings.clear();
			m_unwantedPairings.addAll(unwantedPairings);
			Collections.sort(m_unwantedPairings);
			// One event covers every row so the JList repaints the whole list; for example, three
			// pairings give the range 0 to 2.
			fireContentsChanged(this, 0, m_unwantedPairings.size() - 1);
		}

		@SuppressWarnings("boxing")
		public void removeAll(List<UnwantedPairing> unwantedPairings) {
			// Relies on UnwantedPairing.equals to find entries; the remaining elements keep their
			// relative order, so the list stays sorted without another sort.
			m_unwantedPairings.removeAll(unwantedPairings);
			fireContentsChanged(this, 0, m_unwantedPairings.size() - 1);
		}

	}

	/**
	 * The dialog reads and changes this tournament directly; there is no pending state to commit
	 * or roll back.
	 */
	private Tournament m_tournament;

	public EditUnwantedPairingsDialog(Component parentComponent, Tournament tournament) {
		m_tournament = tournament;
		// setSize runs before setLocationRelativeTo below, so the centring uses this fixed size.
		setSize(new Dimension(682, 575));
		setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
		setTitle(Messages.getString("EditUnwantedPairingsDialog.Title")); //$NON-NLS-1$
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		
		// Escape closes the dialog the same way the Close button does.
		ActionListener cancelListener = new ActionListener() {
			@Override 
			public final void actionPerformed(ActionEvent e) {
				dispose();
			}
		};
		KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
		// Registering on the root pane with WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes Escape work
		// whichever child has the focus.
		getRootPane().registerKeyboardAction(cancelListener, stroke, JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

		setLocationRelativeTo(parentComponent);
		
		GridBagLayout gridBagLayout = new GridBagLayout();
		gridBagLayout.columnWidths = new int[]{0, 0};
		// Rows 0 to 7 hold the eight components and the ninth entry is the usual trailing slot;
		// only rows 2 and 5, the two scroll panes, get weight 1.0, so they split extra height
		// equally while the labels and buttons keep their preferred height.
		gridBagLayout.rowHeights = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0};
		gridBagLayout.columnWeights = new double[]{1.0, Double.MIN_VALUE};
		gridBagLayout.rowWeights = new double[]{0.0, 0.0, 1.0, 0.0, 0.0, 1.0, 0.0, 0.0, Double.MIN_VALUE};
		getContentPane().setLayout(gridBagLayout);
		
		JTextPane txtpnExplanationunwantedPairings = new JTextPane();
		txtpnExplanationunwantedPairings.setEditable(false);
		txtpnExplanationunwantedPairings.setOpaque(false);
		txtpnExplanationunwantedPairings.setText(Messages.getString("EditUnwantedPairingsDialog.Explanation")); //$NON-NLS-1$
		GridBagConstraints gbc_txtpnExplanationunwantedPairings = new GridBagConstraints();
		gbc_txtpnExplanationunwantedPairings.insets = new Insets(0, 0, 5, 0);
		gbc_txtpnExplanationunwantedPairings.fill = GridBagConstraints.BOTH;
		gbc_txtpnExplanationunwantedPairings.gridx = 0;
		gbc_txtpnExplanationunwantedPairings.gridy = 0;
		getContentPane().add(txtpnExplanationunwantedPairings, gbc_txtpnExplanationunwantedPairings);
		
		JLabel lblParticipants = new JLabel(Messages.getString("EditUnwantedPairingsDialog.ParticipantsLabel")); //$NON-NLS-1$
		GridBagConstraints gbc_lblParticipants = new GridBagConstraints();
		gbc_lblParticipants.anchor = GridBagConstraints.WEST;
		gbc_lblParticipants.insets = new Insets(0, 0, 5, 0);
		gbc_lblParticipants.gridx = 0;
		gbc_lblParticipants.gridy = 1;
		getContentPane().add(lblParticipants, gbc_lblParticipants);
		
		JScrollPane scrollPaneListParticipants = new JScrollPane();
		GridBagConstraints gbc_scrollPaneListParticipants = new GridBagConstraints();
		gbc_scrollPaneListParticipants.insets = new Insets(0, 0, 5, 0);
		gbc_scrollPaneListParticipants.fill = GridBagConstraints.BOTH;
		gbc_scrollPaneListParticipants.gridx = 0;
		gbc_scrollPaneListParticipants.gridy = 2;
		getContentPane().add(scrollPaneListParticipants, gbc_scrollPaneListParticipants);
		
		final JList<Participant> listParticipants = new JList<>();
		scrollPaneListParticipants.setViewportView(listParticipants);
		// The model reads the wall list live, so its order is the order the tournament keeps.
		listParticipants.setModel(new ParticipantsListModel(m_tournament.getWalllist().getWalllist()));
		
		JPanel panelAddButtons = new JPanel();
		GridBagConstraints gbc_panelAddButtons = new GridBagConstraints();
		gbc_panelAddButtons.insets = new Insets(0, 0, 5, 0);
		gbc_panelAddButtons.fill = GridBagConstraints.BOTH;
		gbc_panelAddButtons.gridx = 0;
		gbc_panelAddButtons.gridy = 3;
		getContentPane().add(panelAddButtons, gbc_panelAddButtons);
		GridBagLayout gbl_panelAddButtons = new GridBagLayout();
		gbl_panelAddButtons.columnWidths = new int[]{0, 0, 0};
		gbl_panelAddButtons.rowHeights = new int[]{0, 0};
		// Two equally weighted columns give each add button half the width, centred in its cell.
		gbl_panelAddButtons.columnWeights = new double[]{1.0, 1.0, Double.MIN_VALUE};
		gbl_panelAddButtons.rowWeights = new double[]{0.0, Double.MIN_VALUE};
		panelAddButtons.setLayout(gbl_panelAddButtons);
		
		final JButton btnAddUnwantedPairings = new JButton(Messages.getString("EditUnwantedPairingsDialog.AddAsUnwantedPairingsButtonLabel")); //$NON-NLS-1$
		GridBagConstraints gbc_btnAddUnwantedPairings = new GridBagConstraints();
		gbc_btnAddUnwantedPairings.gridx = 0;
		gbc_btnAddUnwantedPairings.gridy = 0;
		panelAddButtons.add(btnAddUnwantedPairings, gbc_btnAddUnwantedPairings);
		
		// Both add buttons start disabled; only the selection listener below turns them on.
		btnAddUnwantedPairings.setEnabled(false);
		
		final JButton btnAddForbiddenPairings = new JButton(Messages.getString("EditUnwantedPairingsDialog.AddAsForbiddenPairingsButtonLabel")); //$NON-NLS-1$
		btnAddForbiddenPairings.setEnabled(false);
		GridBagConstraints gbc_btnAddForbiddenPairings = new GridBagConstraints();
		gbc_btnAddForbiddenPairings.gridx = 1;
		gbc_btnAddForbiddenPairings.gridy = 0;
		panelAddButtons.add(btnAddForbiddenPairings, gbc_btnAddForbiddenPairings);
		
		ListSelectionListener listParticipantsSelectionListener = new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent listSelectionEvent) {
				// A pairing needs at least two participants: selecting one leaves both buttons
				// off, while selecting two or three turns them on.
				boolean enabled = listParticipants.getSelectedIndices().length >= 2;
				
				btnAddUnwantedPairings.setEnabled(enabled);
				btnAddForbiddenPairings.setEnabled(enabled);
			}
		};
		listParticipants.addListSelectionListener(listParticipantsSelectionListener);
		
		JLabel lblUnwantedPairings = new JLabel(Messages.getString("EditUnwantedPairingsDialog.UnwantedPairingsLabel")); //$NON-NLS-1$
		GridBagConstraints gbc_lblUnwantedPairings = new GridBagConstraints();
		gbc_lblUnwantedPairings.anchor = GridBagConstraints.WEST;
		gbc_lblUnwantedPairings.insets = new Insets(0, 0, 5, 0);
		gbc_lblUnwantedPairings.gridx = 0;
		gbc_lblUnwantedPairings.gridy = 4;
		getContentPane().add(lblUnwantedPairings, gbc_lblUnwantedPairings);
		
		JScrollPane scrollPaneListUnwantedPairings = new JScrollPane();
		GridBagConstraints gbc_scrollPaneListUnwantedPairings = new GridBagConstraints();
		gbc_scrollPaneListUnwantedPairings.insets = new Insets(0, 0, 5, 0);
		gbc_scrollPaneListUnwantedPairings.fill = GridBagConstraints.BOTH;
		gbc_scrollPaneListUnwantedPairings.gridx = 0;
		gbc_scrollPaneListUnwantedPairings.gridy = 5;
		getContentPane().add(scrollPaneListUnwantedPairings, gbc_scrollPaneListUnwantedPairings);
		
		final JList<UnwantedPairing> listUnwantedPairings = new JList<>();
		scrollPaneListUnwantedPairings.setViewportView(listUnwantedPairings);
		listUnwantedPairings.setModel(new UnwantedPairingsListModel(m_tournament.getUnwantedPairings()));
		
		btnAddUnwantedPairings.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The flag false marks the new pairings as unwanted rather than forbidden. The
				// lower model is rebuilt from the tournament instead of being patched locally, so
				// it shows exactly what the tournament now holds. Clearing the selection fires the
				// listener above, which disables both add buttons again.
				m_tournament.createUnwantedPairings(listParticipants.getSelectedValuesList(), false);
				((UnwantedPairingsListModel) listUnwantedPairings.getModel()).replaceAll(m_tournament.getUnwantedPairings());
				
				listParticipants.clearSelection();
			}
		});
		
		btnAddForbiddenPairings.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Same steps as the unwanted button, but the flag true creates forbidden pairings.
				m_tournament.createUnwantedPairings(listParticipants.getSelectedValuesList(), true);
				((UnwantedPairingsListModel) listUnwantedPairings.getModel()).replaceAll(m_tournament.getUnwantedPairings());
				
				listParticipants.clearSelection();
			}
		});
		
		final JButton btnDeleteSelectedUnwanted = new JButton(Messages.getString("EditUnwantedPairingsDialog.DeleteUnwantedPairingsButtonLabel")); //$NON-NLS-1$
		// Stays disabled until at least one pairing is selected; the listener further down
		// controls it.
		btnDeleteSelectedUnwanted.setEnabled(false);
		GridBagConstraints gbc_btnDeleteSelectedUnwanted = new GridBagConstraints();
		gbc_btnDeleteSelectedUnwanted.insets = new Insets(0, 0, 5, 0);
		gbc_btnDeleteSelectedUnwanted.gridx = 0;
		gbc_btnDeleteSelectedUnwanted.gridy = 6;
		getContentPane().add(btnDeleteSelectedUnwanted, gbc_btnDeleteSelectedUnwanted);
		
		btnDeleteSelectedUnwanted.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The selection is read before anything changes, because clearSelection below
				// would empty it.
				List<UnwantedPairing> unwantedPairings = listUnwantedPairings.getSelectedValuesList();
				
				// The same list goes first to the tournament and then to the local model, so both
				// drop the same entries.
				m_tournament.deleteUnwantedPairings(unwantedPairings);
				
				((UnwantedPairingsListModel) listUnwantedPairings.getModel()).removeAll(unwantedPairings);
				
				// Clearing the selection fires the listener below, which disables the delete
				// button until something is selected again.
				listUnwantedPairings.clearSelection();
			}
		});
		
		ListSelectionListener listUnwantedPairingsSelectionListener = new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent listSelectionEvent) {
				// Any selection of one or more pairings enables deletion.
				btnDeleteSelectedUnwanted.setEnabled(listUnwantedPairings.getSelectedIndices().length > 0);
			}
		};
		listUnwantedPairings.addListSelectionListener(listUnwantedPairingsSelectionListener);
		
		JButton btnClose = new JButton(Messages.getString("EditUnwantedPairingsDialog.CloseButtonLabel")); //$NON-NLS-1$
		GridBagConstraints gbc_btnClose = new GridBagConstraints();
		gbc_btnClose.fill = GridBagConstraints.HORIZONTAL;
		gbc_btnClose.gridx = 0;
		gbc_btnClose.gridy = 7;
		btnClose.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Only disposes the dialog; every add or delete was already applied to the
				// tournament.
				dispose();
			}
		});
		getContentPane().add(btnClose, gbc_btnClose);
	}

}
