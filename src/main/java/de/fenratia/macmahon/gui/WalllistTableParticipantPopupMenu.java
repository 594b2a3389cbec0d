/*
 * Context menu for a single participant in the walllist table, with the participant's name as its
 * title. Which items appear, and how the checkboxes start, depends on the participant's state at
 * construction. Edit is always offered. Delete appears only if the participant is deletable. A
 * preliminary-registration checkbox appears only if that status may be changed, and a super-bar
 * checkbox only for super or upper bar members. Both checkbox listeners update the participant and
 * then have the application refresh the walllist table data.
 */
package de.fenratia.macmahon.gui;

import de.fenratia.macmahon.model.Pairing;
import de.fenratia.macmahon.model.Participant;
import de.fenratia.macmahon.resources.Messages;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class WalllistTableParticipantPopupMenu extends JPopupMenu {

    private static final long serialVersionUID = 1L;

    private MacMahonApplication m_application;
    private Participant m_participant;
    private JCheckBoxMenuItem m_menuItemPreliminaryRegistration;
    private JCheckBoxMenuItem m_menuItemSuperBarMember;


    public WalllistTableParticipantPopupMenu(MacMahonApplication application, Participant participant) {
        super();
        m_application = application;
        m_participant = participant;
        
        add(new JLabel(m_participant.getName()));
        add(new Separator());
        
        JMenuItem menuItemEditParticipant = new JMenuItem();
        menuItemEditParticipant.setText(Messages.getString("ParticipantPopupMenu.EditParticipant")); //$NON-NLS-1$
        menuItemEditParticipant.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                m_application.editParticipant(m_participant);
            }
        });
        add(menuItemEditParticipant);

        // Delete is offered only when the participant reports it can be removed.
        if (m_participant.isDeletable()) {
            JMenuItem menuItemDeleteParticipant = new JMenuItem();
            menuItemDeleteParticipant.setText(Messages.getString("ParticipantPopupMenu.DeleteParticipant")); //$NON-NLS-1$
            menuItemDeleteParticipant.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    m_application.participantDelete(m_participant);
                }
            });
            add(menuItemDeleteParticipant);
        }

        if (m_participant.getPreliminaryRegistrationMayBeChanged()) {
            m_menuItemPreliminaryRegistration = new JCheckBoxMenuItem();
            m_menuItemPreliminaryRegistration.setText(Messages.getString("ParticipantPopupMenu.PreliminaryRegistered")); //$NON-NLS-1$
            m_menuItemPreliminaryRegistration.setSelected(m_participant.getPreliminaryRegistration());
            // Button model change events also come from arming and rollover, so this handler can
            // run several times per interaction. Clearing pairings depends on the participant
            // still being preliminary, so it happens only on the first run after unchecking.
            m_menuItemPreliminaryRegistration.addChangeListener(new ChangeListener() {
                public void stateChanged(ChangeEvent e) {
                    // delete all pairings from the current tournament if switching from preliminary registration to a fix one:
                    if (m_participant.getPreliminaryRegistration() && !m_menuItemPreliminaryRegistration.isSelected())
                        for (int i = 1; i <= m_application.getTournament().getCurrentRoundNumber() - (m_application.getTournament().takeCurrentRoundInAccount()?0:1); i++)
                            m_participant.setPairingInRound(Pairing.NOT_PLAYING, i);
                    // set the new preliminary status in the participant:
                    m_participant.setPreliminaryRegistration(m_menuItemPreliminaryRegistration.isSelected());
                    // fire this as an event so that the tournament recalculates the walllist and takes the change into consideration:
                    m_application.fireWalllistTableDataChanged();
                }
            });
            add(m_menuItemPreliminaryRegistration);
        }

        // Offered to super and upper bar members; the checkbox starts checked only for super bar
        // members.
        if (m_participant.isSuperBarMember() || m_participant.isUpperBarMember()) {
            m_menuItemSuperBarMember = new JCheckBoxMenuItem();
            m_menuItemSuperBarMember.setText(Messages.getString("ParticipantPopupMenu.SuperBarMembership")); //$NON-NLS-1$
            m_menuItemSuperBarMember.setSelected(m_participant.isSuperBarMember());
            // Like the registration checkbox, this can fire on rollover. It simply writes the
            // current selection each time, so repeated runs leave the same status.
            m_menuItemSuperBarMember.addChangeListener(new ChangeListener() {
                public void stateChanged(ChangeEvent e) {
                    // set the new super bar status in the participant:
                    m_participant.setSuperBarMember(m_menuItemSuperBarMember.isSelected());
                    // fire this as an event so that the tournament recalculates the walllist and takes the change into consideration:
                    m_application.fireWalllistTableDataChanged();
                }
            });
            add(m_menuItemSuperBarMember);
        }        
    }


    public Participant getParticipant() {
        return m_participant;
    }
}
