/*
 * Builds the context menu for one pairing: a heading with the pairing, an edit item, a colour-swap
 * item when there is a real opponent, and a delete item. When a participant is passed, a second
 * section headed by that participant's name offers to edit that participant. Each item only hands
 * the stored pairing or participant to the application, which does the work.
 */
package de.fenratia.macmahon.gui;

import de.fenratia.macmahon.model.Pairing;
import de.fenratia.macmahon.model.Participant;
import de.fenratia.macmahon.resources.Messages;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class PairingsTablePairingPopupMenu extends JPopupMenu {

	private static final long serialVersionUID = 1L;

	private MacMahonApplication m_application;

	private Pairing m_pairing;

	/**
	 * May be null; null leaves out the participant section.
	 */
	private Participant m_participant;

	public PairingsTablePairingPopupMenu(MacMahonApplication application, Pairing pairing, Participant participant) {

		super();

		m_application = application;

		m_pairing = pairing;
		m_participant = participant;

		// Labels serve as non-clickable headings inside the menu.
		add(new JLabel(m_pairing.getPairingDisplayString()));

		add(new Separator());

		JMenuItem menuItemEditPairing = new JMenuItem();
		menuItemEditPairing.setText(Messages.getString("PairingPopupMenu.EditPairing"));
		menuItemEditPairing.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				m_application.pairingEdit(m_pairing);
			}
		});
		add(menuItemEditPairing);

		// Swapping colours needs two players, so the item is left out for a bye.
		if (!m_pairing.isPairingWithBye()) {

			JMenuItem menuItemSwapColors = new JMenuItem();
			menuItemSwapColors.setText(Messages.getString("EditPairingDialog.SwapColorsButton"));
			menuItemSwapColors.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					m_application.pairingSwapColorsIncludingResult(m_pairing);
				}
			});
			add(menuItemSwapColors);

		}

		JMenuItem menuItemDeletePairing = new JMenuItem();
		menuItemDeletePairing.setText(Messages.getString("PairingPopupMenu.DeletePairing"));
		menuItemDeletePairing.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				m_application.pairingDelete(m_pairing);
			}
		});
		add(menuItemDeletePairing);

		// Set by the caller only when the click was over a player's name.
		if (m_participant != null) {

			add(new Separator());

			add(new JLabel(m_participant.getName()));

			add(new Separator());

			JMenuItem menuItemEditParticipant = new JMenuItem();
			menuItemEditParticipant.setText(Messages.getString("ParticipantPopupMenu.EditParticipant"));
			menuItemEditParticipant.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					m_application.editParticipant(m_participant);
				}
			});
			add(menuItemEditParticipant);
		}

	}

}
