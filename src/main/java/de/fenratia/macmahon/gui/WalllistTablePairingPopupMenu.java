/*
 * Context menu for a single pairing in the walllist table. It shows the pairing's display string
 * as a title, then a separator, then edit and delete items. Each item passes the pairing to the
 * application's matching handler.
 */
package de.fenratia.macmahon.gui;

import de.fenratia.macmahon.model.Pairing;
import de.fenratia.macmahon.resources.Messages;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class WalllistTablePairingPopupMenu extends JPopupMenu {

    private static final long serialVersionUID = 1L;

    private MacMahonApplication m_application;
    private Pairing m_pairing;


    public WalllistTablePairingPopupMenu(MacMahonApplication application, Pairing pairing) {
        super();
        m_application = application;
        m_pairing = pairing;
        
        add(new JLabel(m_pairing.getPairingDisplayString()));
        add(new Separator());
        
        JMenuItem menuItemEditPairing = new JMenuItem();
        menuItemEditPairing.setText(Messages.getString("PairingPopupMenu.EditPairing")); //$NON-NLS-1$
        // The listeners use the pairing captured when the menu was built, so showing another
        // pairing needs a new menu.
        menuItemEditPairing.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                m_application.pairingEdit(m_pairing);
            }
        });
        add(menuItemEditPairing);

        JMenuItem menuItemDeletePairing = new JMenuItem();
        menuItemDeletePairing.setText(Messages.getString("PairingPopupMenu.DeletePairing")); //$NON-NLS-1$
        menuItemDeletePairing.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                m_application.pairingDelete(m_pairing);
            }
        });
        add(menuItemDeletePairing);
    }
}
