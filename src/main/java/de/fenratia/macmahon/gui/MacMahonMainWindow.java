/*
 * Builds and wires the application's main Swing window: a frame holding a tabbed pane with a wall
 * list table and a pairings view, a menu bar, and a small message row at the bottom. Each
 * component is created lazily by its own getter on first call and cached in a field, so getJFrame
 * pulls in the content pane and menu bar and, through them, the whole tree. setupWindow must run
 * once after construction: it builds the frame, hides the tournament-specific menus and tabs,
 * binds the keyboard shortcuts and then shows the window. Menu items, hotkeys and the Make Pairing
 * button all forward to the MacMahonApplication passed in, and the public getters expose
 * components so they can be enabled, shown or filled later.
 */
package de.fenratia.macmahon.gui;

import de.fenratia.macmahon.model.Country;
import de.fenratia.macmahon.model.IndividualParticipant;
import de.fenratia.macmahon.model.Participant;
import de.fenratia.macmahon.model.Walllist;
import de.fenratia.macmahon.resources.Messages;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.AbstractAction;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListCellRenderer;
import javax.swing.WindowConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

/**
 * This class is the main window of this application
 */
public class MacMahonMainWindow {
	
	/**
	 * The application that every listener and action in this window forwards to. The window keeps
	 * no tournament state of its own; it only reads the current round number from the application
	 * when a round-step shortcut or menu item is used.
	 */
	private MacMahonApplication m_application;
	
	/**
	 * Each component field stays null until its getter first runs. The getter builds the
	 * component, stores it here and returns the same instance on every later call, so other code
	 * should go through the getters rather than read these fields directly.
	 */
	private JFrame jFrame = null;
	private JPanel jContentPane = null;
	private JMenuBar jJMenuBar = null;
	private JMenu jMenuTournament = null;
	private JMenuItem jMenuItemTournamentNew = null;
	private JMenuItem jMenuItemTournamentClose = null;
	
	private JMenu jMenuParticipants = null;
	private JMenuItem jMenuItemNewIndividualParticipant = null;
	
	private JTabbedPane jTabbedPane = null;
	private JPanel jPanelWallList = null;
	private JScrollPane jScrollPaneWalllist = null;
	private JTable jTableWalllist = null;
	private JMenu jMenuPairing = null;
	private JMenuItem jMenuItemMakePairing = null;
	
	private JPanel jPanelPairings = null;
	private JScrollPane jScrollPanePairings = null;
	private JTable jTablePairings = null;
	private JMenuItem jMenuItemDropPairing = null;
	private JMenu jMenuRound = null;
	private JCheckBoxMenuItem jCheckBoxMenuItemTakeCurrentRoundInAccount = null;
	private JMenuItem jMenuItemTournamentEdit = null;
	private JMenuItem jMenuItemNextRound = null;
	private JMenuItem jMenuItemPreviousRound = null;
	private JMenu jMenuGotoRound = null;
	private JMenuItem jMenuItemPairingFixBoardNumbers = null;
	private JMenuItem jMenuItemPairingUnfixBoardNumbers = null;
	
	private JMenu jMenuTest = null;
	private JMenuItem jMenuItemGenerateParticipants = null;
	
	private JMenu jMenuHelp = null;
	private JMenuItem jMenuItemHelpAboutMacMahon = null;
	private JMenuItem jMenuItemQuit = null;
	
	private JMenuItem jMenuItemTournamentOpen = null;
	private JMenuItem jMenuItemTournamentSave = null;
	private JMenuItem jMenuItemTournamentSaveAs = null;
	private JMenuItem jMenuItemEditMakePairingSettings = null;
	private JMenuItem jMenuItemEditClubs = null;
	private JMenuItem jMenuItemParticipantsDeletePreliminaryRegisteredParticipants = null;
	private JMenuItem jMenuItemTestRandomResults = null;
	private JMenuItem jMenuItemTournamentExportForEGD = null;
	private JMenuItem jMenuItemTournamentImportParticipantsTxt = null;
	private JMenuItem jMenuItemTournamentExportCurrentPairing = null;
	private JMenuItem jMenuItemTournamentExportWalllist = null;

	private JMenu jMenuPrint = null;
	private JMenuItem jMenuItemPrintPairings = null;
	private JMenuItem jMenuItemPrintWalllist = null;
	private JMenuItem jMenuItemTournamentImportSettings = null;
	/**
	 * Neither message label has a getter that creates it. Both are built inside getJContentPane,
	 * so they stay null until the content pane exists.
	 */
	private JLabel jLabelGlobalMessageLabel = null;
	private JLabel jLabelGlobalMessage = null;
	private JMenuItem jMenuItemPrintEditSettings = null;
	private JMenuItem jMenuItemSearchParticipant = null;
	private JMenuItem menuItemHelpForcedPairings;
	private JSplitPane splitPanePairings;
	private JPanel panelPairingsFreeParticipants;
	private JLabel lblFreeParticipants;
	private JScrollPane scrollPaneFreeParticipants;
	/**
	 * Shows the participants that are still unpaired in the pairings tab. getListFreeParticipants
	 * gives it a PairingsFreeParticipantsListModel, and the Make Pairing button casts the model
	 * back to that type.
	 */
	private JList<Participant> listFreeParticipants;
	private JButton btnMakePairing;


	/**
	 * Create a new {@link MacMahonMainWindow}
	 * 
	 * @param application The MacMahonApplication to connect with
	 */
	public MacMahonMainWindow(MacMahonApplication application) {
		// Only stores the application. No Swing component is created here, so nothing exists until
		// setupWindow or getJFrame is called.
		m_application = application;
	}

	
	/**
	 * This Action Listener is used to goto a given round
	 * 
	 */
	private static class GotoRoundActionListener extends AbstractAction {
		private static final long serialVersionUID = 1L;

		
		/**
		 * The target round is fixed at construction and is an absolute round number, unlike the
		 * next and previous shortcuts. Alt+3 therefore always asks for round 3, whatever the
		 * current round is.
		 */
		private MacMahonApplication m_application;
		private int m_gotoRound;
		
		/**
		 * Create a new GotoRoundActionListener
		 * 
		 * @param application The MacMahonApplication to connect with
		 * @param gotoRound The round to goto
		 */
		public GotoRoundActionListener(MacMahonApplication application, int gotoRound) {
			m_application = application;
			m_gotoRound = gotoRound;
		}

		/**
		 * @see AbstractAction#actionPerformed(ActionEvent)
		 */
		@Override
		public void actionPerformed(ActionEvent ae) {
			// The number is passed through unchecked; whether that round exists or may be entered
			// is left to gotoRound.
			m_application.gotoRound(m_gotoRound);
		}
		
	};

	
	/**
	 * Setup this {@link MacMahonMainWindow}:<br>
	 * Draw the window components on the screen and setup its hotkeys.
	 */
	public void setupWindow() {
		
		// Building the frame first triggers the lazy creation of the content pane, the tabbed pane
		// and the full menu bar, so every getter used below returns a component that is already
		// attached.
		getJFrame();

		// set icon for the window
		try {
			// The logo is read from the classpath through this class's resource lookup and then
			// set as the frame icon.
			BufferedImage image = ImageIO.read(MacMahonMainWindow.class.getResource("/de/fenratia/macmahon/resources/macmahon-logo.png")); //$NON-NLS-1$
			getJFrame().setIconImage(image);
		} catch (IOException e) {
			// the window stays without icon
		}

		// disable menus by default
		getJMenuParticipants().setVisible(false);
		// The Participants menu, hidden just before, and the Round, Pairing and Print menus all
		// start hidden, so only the Tournament and Help menus are offered at start-up. Their
		// public getters allow them to be shown again later.
		getJMenuRound().setVisible(false);
		getJMenuPairing().setVisible(false);
		getJMenuPrint().setVisible(false);
		// The Test menu is disabled instead of hidden, so it stays listed but greyed out inside
		// the Help menu, where getJMenuHelp nested it.
		getJMenuTest().setEnabled(false);
		// This overrides the setVisible(true) made when the tabbed pane was created, so the wall
		// list and pairings tabs stay out of view until they are shown again.
		getJTabbedPane().setVisible(false);
		
		// setup "goto round" hotkeys
		for (int i = 1; i <= 9; i++) {
			// Each of rounds 1 to 9 gets its own action instance, because every action carries its
			// own fixed round number.
			AbstractAction gotoRoundAction = new GotoRoundActionListener(this.m_application, i);
			// KeyEvent.VK_0 + i gives the key codes of the digits 1 to 9 because those codes are
			// consecutive; for example, i = 4 gives VK_4, so Alt+4 maps to the name "gotoRound4".
			// WHEN_IN_FOCUSED_WINDOW makes the binding fire whichever component inside the frame
			// has focus.
			getJFrame().getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_0+i, InputEvent.ALT_DOWN_MASK, false), "gotoRound"+i); //$NON-NLS-1$
			// The input map only names the action; this ActionMap entry under the same string is
			// what links the keystroke to the action, so the two names must stay identical.
			getJFrame().getRootPane().getActionMap().put("gotoRound"+i, gotoRoundAction); //$NON-NLS-1$
		}
		
		// setup "goto next round" hotkey
		getJFrame().getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_PLUS, InputEvent.ALT_DOWN_MASK, false), "gotoNextRound"); //$NON-NLS-1$
		// The round is read when the key is pressed, not when it is bound: if the current round is
		// 2, Alt+plus requests round 3. The Next Round menu item offers the same step with
		// Ctrl+plus.
		getJFrame().getRootPane().getActionMap().put("gotoNextRound", new AbstractAction() { //$NON-NLS-1$
			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(ActionEvent e) {
				m_application.gotoRound(m_application.getTournament().getCurrentRoundNumber()+1);
			}
		});

		// setup "goto previous round" hotkey
		getJFrame().getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_MINUS, InputEvent.ALT_DOWN_MASK, false), "gotoPreviousRound"); //$NON-NLS-1$
		// Mirrors the next-round binding with minus one, so current round 2 requests round 1. Any
		// lower bound on the round number is left to gotoRound.
		getJFrame().getRootPane().getActionMap().put("gotoPreviousRound", new AbstractAction() { //$NON-NLS-1$
			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(ActionEvent e) {
				m_application.gotoRound(m_application.getTournament().getCurrentRoundNumber()-1);
			}
		});

		// setup "show walllist" hotkey
		getJFrame().getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false), "showWalllist"); //$NON-NLS-1$
		// F5 is bound without modifiers and selects the wall list tab by its component rather than
		// by its index.
		getJFrame().getRootPane().getActionMap().put("showWalllist", new AbstractAction() { //$NON-NLS-1$
			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(ActionEvent e) {
				getJTabbedPane().setSelectedComponent(getJPanelWallList());
			}
		});

		// setup "show pairings" hotkey
		getJFrame().getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0, false), "showPairings"); //$NON-NLS-1$
		// F6 likewise selects the pairings panel. Neither binding makes a hidden tab area visible;
		// both only change which tab is selected.
		getJFrame().getRootPane().getActionMap().put("showPairings", new AbstractAction() { //$NON-NLS-1$
			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(ActionEvent e) {
				getJTabbedPane().setSelectedComponent(getJPanelPairings());
			}
		});

		// center the window and show it
		getJFrame().setLocationRelativeTo(null);
		// Showing the frame comes last, so the icon, the hidden menus and the key bindings are all
		// in place before the window first appears.
		getJFrame().setVisible(true);
	}
	
	/**
	 * This method initializes jFrame	
	 * 	
	 * @return javax.swing.JFrame	
	 */
	public JFrame getJFrame() {
		// On any call after the first, the stored frame is returned and none of the setup below
		// runs again.
		if (jFrame == null) {
			jFrame = new JFrame();
			
			// The maximum window bounds leave out screen areas reserved by the platform, such as
			// task bars, so the size below is capped by the usable area.
			Dimension screensize = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds().getSize();
			// Each axis takes the smaller of the usable screen size and 1024 by 700 pixels: on
			// 1366 by 728 usable pixels the frame gets 1024 by 700, and on 800 by 600 it gets 800
			// by 600.
			jFrame.setSize(new Dimension(Math.min(screensize.width,1024),Math.min(screensize.height,700)));
			
			jFrame.setContentPane(getJContentPane());
			// The close button is routed to the same quit call as the Quit menu item.
			jFrame.addWindowListener(new WindowAdapter() {
				@Override
				public void windowClosing(WindowEvent e) {
					m_application.quit();
				}
			});
			// With DO_NOTHING_ON_CLOSE, Swing neither hides nor disposes the frame, so the
			// windowClosing handler above is the only thing that happens when the user closes the
			// window.
			jFrame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
			// Attaching the menu bar builds every menu and item through its getter, including the
			// Test menu nested under Help.
			jFrame.setJMenuBar(getJJMenuBar());
		}
		return jFrame;
	}

	/**
	 * This method initializes jContentPane	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJContentPane() {
		// Grid layout: row 0 holds the tabbed pane across both columns and takes all extra space.
		// Row 1 holds a caption label in column 0 and the message text in column 1.
		if (jContentPane == null) {
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 1;
			gridBagConstraints11.anchor = GridBagConstraints.WEST;
			// The 10 pixel left inset separates the message text from its caption in column 0.
			gridBagConstraints11.insets = new Insets(0, 10, 0, 0);
			gridBagConstraints11.gridy = 1;
			jLabelGlobalMessage = new JLabel();
			// The message text starts empty and, like its caption, invisible. Both are exposed
			// through getters so they can be filled and shown later.
			jLabelGlobalMessage.setText(""); //$NON-NLS-1$
			jLabelGlobalMessage.setFont(new Font("Dialog", Font.PLAIN, 10)); //$NON-NLS-1$
			jLabelGlobalMessage.setVisible(false);
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			// Fill BOTH with weights of 1.0 on both axes lets the tabbed pane take every pixel the
			// frame gains, while row 1, with zero weights, keeps its preferred height.
			gridBagConstraints.fill = GridBagConstraints.BOTH;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.weightx = 1.0;
			gridBagConstraints.weighty = 1.0;
			// A gridwidth of 2 spans the tabbed pane across the caption and message columns used
			// in row 1.
			gridBagConstraints.gridwidth = 2;
			gridBagConstraints.gridx = 0;
			jContentPane = new JPanel();
			jContentPane.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			// No fill and zero weights keep the caption at its natural size, anchored to the left
			// edge of row 1.
			gridBagConstraints1.fill = GridBagConstraints.NONE;
			gridBagConstraints1.gridy = 1;
			gridBagConstraints1.weightx = 0.0D;
			gridBagConstraints1.weighty = 0.0D;
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.gridx = 0;
			jLabelGlobalMessageLabel = new JLabel();
			jLabelGlobalMessageLabel.setText(Messages.getString("MacMahonMainWindow.MessageLabel")); //$NON-NLS-1$
			jLabelGlobalMessageLabel.setFont(new Font("Dialog", Font.PLAIN, 10)); //$NON-NLS-1$
			jLabelGlobalMessageLabel.setVisible(false);
			// Adding the tabbed pane here creates it, and with it both tab panels and their
			// tables.
			jContentPane.add(getJTabbedPane(), gridBagConstraints);
			jContentPane.add(jLabelGlobalMessageLabel, gridBagConstraints1);
			jContentPane.add(jLabelGlobalMessage, gridBagConstraints11);
		}
		return jContentPane;
	}

	/**
	 * This method initializes jJMenuBar	
	 * 	
	 * @return javax.swing.JMenuBar	
	 */
	private JMenuBar getJJMenuBar() {
		// Menus appear from left to right in the order added: Tournament, Participants, Round,
		// Pairing, Print and Help.
		if (jJMenuBar == null) {
			jJMenuBar = new JMenuBar();
			jJMenuBar.add(getJMenuTournament());
			jJMenuBar.add(getJMenuParticipants());
			jJMenuBar.add(getJMenuRound());
			jJMenuBar.add(getJMenuPairing());
			jJMenuBar.add(getJMenuPrint());
			jJMenuBar.add(getJMenuHelp());
		}
		return jJMenuBar;
	}

	/**
	 * This method initializes jMenuTournament	
	 * 	
	 * @return javax.swing.JMenu	
	 */
	private JMenu getJMenuTournament() {
		// Separators split the menu into groups: file handling, tournament settings, imports,
		// exports, and Quit at the bottom.
		if (jMenuTournament == null) {
			jMenuTournament = new JMenu();
			jMenuTournament.setText(Messages.getString("MacMahonMainWindow.TournamentMenu")); //$NON-NLS-1$
			jMenuTournament.add(getJMenuItemTournamentNew());
			jMenuTournament.add(getJMenuItemTournamentOpen());
			jMenuTournament.add(getJMenuItemTournamentSave());
			jMenuTournament.add(getJMenuItemTournamentSaveAs());
			jMenuTournament.add(getJMenuItemTournamentClose());
			jMenuTournament.addSeparator();
			jMenuTournament.add(getJMenuItemTournamentEdit());
			jMenuTournament.addSeparator();
			jMenuTournament.add(getJMenuItemTournamentImportSettings());
			jMenuTournament.add(getJMenuItemTournamentImportParticipantsTxt());
			jMenuTournament.addSeparator();
			jMenuTournament.add(getJMenuItemTournamentExportCurrentPairing());
			jMenuTournament.add(getJMenuItemTournamentExportWalllist());
			jMenuTournament.add(getJMenuItemTournamentExportForEGD());
			jMenuTournament.addSeparator();
			jMenuTournament.add(getJMenuItemQuit());
		}
		return jMenuTournament;
	}

	/**
	 * This method initializes jMenuItemTournamentNew	
	 * 	
	 * @return javax.swing.JMenuItem	
	 */
	public JMenuItem getJMenuItemTournamentNew() {
		if (jMenuItemTournamentNew == null) {
			jMenuItemTournamentNew = new JMenuItem();
			jMenuItemTournamentNew.setText(Messages.getString("MacMahonMainWindow.TournamentNewMenuItem")); //$NON-NLS-1$
			jMenuItemTournamentNew.addActionListener(new java.awt.event.ActionListener() {
				@Override
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// Like every menu item in this window, the listener only forwards the click to
					// one application method and passes on no event data.
					m_application.tournamentNew();
				}
			});
		}
		return jMenuItemTournamentNew;
	}

	/**
	 * This method initializes jMenuItemTournamentClose	
	 * 	
	 * @return javax.swing.JMenuItem	
	 */
	public JMenuItem getJMenuItemTournamentClose() {
		if (jMenuItemTournamentClose == null) {
			jMenuItemTournamentClose = new JMenuItem();
			jMenuItemTournamentClose.setText(Messages.getString("MacMahonMainWindow.TournamentCloseMenuItem")); //$NON-NLS-1$
			// Starts disabled. Close, Edit, Save, Save As, both imports and all three exports
			// begin disabled, while New, Open and Quit can be used from the start.
			jMenuItemTournamentClose.setEnabled(false);
			jMenuItemTournamentClose.addActionListener(new java.awt.event.ActionListener() {
				@Override
				public void actionPerformed(java.awt.event.ActionEvent e) {
					m_application.tournamentClose();
				}
			});
		}
		return jMenuItemTournamentClose;
	}

	/**
	 * This method initializes jMenuParticipants	
	 * 	
	 * @return javax.swing.JMenu	
	 */
	public JMenu getJMenuParticipants() {
		if (jMenuParticipants == null) {
			jMenuParticipants = new JMenu();
			// Items: new individual participant, deletion of preliminary registrations and
			// participant search, then a separator and club editing.
			jMenuParticipants.setText(Messages.getString("MacMahonMainWindow.ParticipantsMenu")); //$NON-NLS-1$
			jMenuParticipants.add(getJMenuItemNewIndividualParticipant());
			jMenuParticipants.add(getJMenuItemParticipantsDeletePreliminaryRegisteredParticipants());
			jMenuParticipants.add(getJMenuItemSearchParticipant());
			jMenuParticipants.addSeparator();
			jMenuParticipants.add(getJMenuItemEditClubs());
		}
		return jMenuParticipants;
	}
	
	/**
	 * This method initializes jMenuItemNewIndividualParticipant	
	 * 	
	 * @return javax.swing.JMenuItem	
	 */
	private JMenuItem getJMenuItemNewIndividualParticipant() {
		if (jMenuItemNewIndividualParticipant == null) {
			jMenuItemNewIndividualParticipant = new JMenuItem();
			// Ctrl+N triggers this item through its accelerator without opening the menu.
			jMenuItemNewIndividualParticipant.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N, ActionEvent.CTRL_MASK));
			jMenuItemNewIndividualParticipant.setText(Messages.getString("MacMahonMainWindow.ParticipantNewIndividualMenuItem")); //$NON-NLS-1$
			jMenuItemNewIndividualParticipant.addActionListener(new java.awt.event.ActionListener() {
				@Override
				public void actionPerformed(java.awt.event.ActionEvent e) {
					m_application.newIndividualParticipant();
				}
			});
		}
		return jMenuItemNewIndividualParticipant;
	}

	/**
	 * This method initializes jTabbedPane	
	 * 	
	 * @return javax.swing.JTabbedPane	
	 */
	public JTabbedPane getJTabbedPane() {
		if (jTabbedPane == null) {
			jTabbedPane = new JTabbedPane();
			// The pane is made visible here, but setupWindow hides it again right after the frame
			// is built.
			jTabbedPane.setVisible(true);
			// Tab index 0 is the wall list and index 1 is the pairings view; neither tab has an
			// icon or a tooltip.
			jTabbedPane.addTab(Messages.getString("MacMahonMainWindow.TabWalllistTitle"), null, getJPanelWallList(), null); //$NON-NLS-1$
			jTabbedPane.addTab(Messages.getString("MacMahonMainWindow.TabPairingsTitle"), null, getJPanelPairings(), null); //$NON-NLS-1$
		}
		return jTabbedPane;
	}

	/**
	 * This method initializes jPanelWallList	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	public JPanel getJPanelWallList() {
		if (jPanelWallList == null) {
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			// A single cell with fill BOTH and full weights lets the wall list scroll pane fill
			// the whole tab.
			gridBagConstraints1.fill = GridBagConstraints.BOTH;
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.weightx = 1.0;
			gridBagConstraints1.weighty = 1.0;
			gridBagConstraints1.gridx = 0;
			jPanelWallList = new JPanel();
			jPanelWallList.setLayout(new GridBagLayout());
			jPanelWallList.add(getJScrollPaneWalllist(), gridBagConstraints1);
		}
		return jPanelWallList;
	}

	/**
	 * This method initializes jScrollPaneWalllist	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getJScrollPaneWalllist() {
		if (jScrollPaneWalllist == null) {
			jScrollPaneWalllist = new JScrollPane();
			// Because the table is the scroll pane's viewport view, its header is shown by the
			// scroll pane and wide tables scroll horizontally.
			jScrollPaneWalllist.setViewportView(getJTableWalllist());
		}
		return jScrollPaneWalllist;
	}

	/**
	 * This method initializes jTableWalllist	
	 * 	
	 * @return javax.swing.JTable	
	 */
	public JTable getJTableWalllist() {
		if (jTableWalllist == null) {
			// The wall list table is a WalllistTable bound to the application and created with the
			// wall list's default font size.
			jTableWalllist = new WalllistTable(this.m_application,Walllist.DEFAULT_FONTSIZE);
			// Rows cannot be selected and the column order is fixed. AUTO_RESIZE_OFF keeps each
			// column at its own width, so the scroll pane shows a horizontal bar once the columns
			// exceed the view; users may still drag column borders.
			jTableWalllist.setRowSelectionAllowed(false);
			jTableWalllist.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			jTableWalllist.getTableHeader().setReorderingAllowed(false);
			jTableWalllist.getTableHeader().setResizingAllowed(true);
		}
		return jTableWalllist;
	}

	/**
	 * This method initializes jMenuPairing	
	 * 	
	 * @return javax.swing.JMenu	
	 */
	public JMenu getJMenuPairing() {
		if (jMenuPairing == null) {
			jMenuPairing = new JMenu();
			// The Pairing menu groups making and dropping a pairing, the pairing settings, and
			// fixing or unfixing board numbers.
			jMenuPairing.setText(Messages.getString("MacMahonMainWindow.PairingMenu")); //$NON-NLS-1$
			jMenuPairing.add(getJMenuItemMakePairing());
			jMenuPairing.add(getJMenuItemDropPairing());
			jMenuPairing.addSeparator();
			jMenuPairing.add(getJMenuItemEditMakePairingSettings());
			jMenuPairing.addSeparator();
			jMenuPairing.add(getJMenuItemPairingFixBoardNumbers());
			jMenuPairing.add(getJMenuItemPairingUnfixBoardNumbers());
		}
		return jMenuPairing;
	}

	/**
	 * This method initializes jMenuItemMakePairing	
	 * 	
	 * @return javax.swing.JMenuItem	
	 */
	private JMenuItem getJMenuItemMakePairing() {
		if (jMenuItemMakePairing == null) {
			jMenuItemMakePairing = new JMenuItem();
			jMenuItemMakePairing.setText(Messages.getString("MacMahonMainWindow.PairingMakePairingMenuItem")); //$NON-NLS-1$
			jMenuItemMakePairing.addActionListener(new java.awt.event.ActionListener() {
				@Override
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// Calls makePairing without arguments, unlike the Make Pairing button, which
					// passes the participants selected in the free participants list.
					m_application.makePairing();
				}
			});
		}
		return jMenuItemMakePairing;
	}

	/**
	 * This method initializes jPanelPairings	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanelPairings() {
		if (jPanelPairings == null) {
			jPanelPairings = new JPanel();
			{
				GridBagLayout gbl_jPanelPairings = new GridBagLayout();
				// Single row and column weights of 1.0 give the split pane, the panel's only cell,
				// all extra space.
				gbl_jPanelPairings.rowWeights = new double[]{1.0};
				gbl_jPanelPairings.columnWeights = new double[]{1.0};
				jPanelPairings.setLayout(gbl_jPanelPairings);
			}
			{
				GridBagConstraints gbc_splitPanePairings = new GridBagConstraints();
				// The 5 pixel bottom inset leaves a small gap under the split pane.
				gbc_splitPanePairings.insets = new Insets(0, 0, 5, 0);
				gbc_splitPanePairings.fill = GridBagConstraints.BOTH;
				gbc_splitPanePairings.gridx = 0;
				gbc_splitPanePairings.gridy = 0;
				jPanelPairings.add(getSplitPanePairings(), gbc_splitPanePairings);
			}
		}
		return jPanelPairings;
	}
	/**
	 * This method initializes jScrollPanePairings	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getJScrollPanePairings() {
		if (jScrollPanePairings == null) {
			jScrollPanePairings = new JScrollPane();
			// Reacts to size changes of the pairings scroll pane, which is the split pane's left
			// side. Both dragging the divider and resizing the window change that size.
			jScrollPanePairings.addComponentListener(new ComponentAdapter() {
				@Override
				public void componentResized(ComponentEvent e) {
					// Both widths are read after the change, so the ratio reflects the layout that
					// has just been produced.
					int pairingsWidth = getJScrollPanePairings().getWidth();
					int freeParticipantsWidth = getPanelPairingsFreeParticipants().getWidth();

					// keep the current width ratio of both sides when the split pane is resized
					double resizeWeight = pairingsWidth * (1.0 / (pairingsWidth + freeParticipantsWidth));
					getSplitPanePairings().setResizeWeight(resizeWeight);
				}
			});
			// The listener reacts only to size changes, so attaching the table after it has no
			// effect on the ratio logic.
			jScrollPanePairings.setViewportView(getJTablePairings());
		}
		return jScrollPanePairings;
	}

	/**
	 * This method initializes jTablePairings	
	 * 	
	 * @return javax.swing.JTable	
	 */
	public JTable getJTablePairings() {
		if (jTablePairings == null) {
			// The pairings table is created with a fixed font size of 12 rather than the wall list
			// default. As with the wall list, rows cannot be selected, columns keep their own
			// widths and column borders can be dragged.
			jTablePairings = new PairingsTable(this.m_application,12);
			jTablePairings.setRowSelectionAllowed(false);
			jTablePairings.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			jTablePairings.getTableHeader().setReorderingAllowed(false);
			jTablePairings.getTableHeader().setResizingAllowed(true);
		}
		return jTablePairings;
	}

	/**
	 * This method initializes jMenuItemDropPairing	
	 * 	
	 * @return javax.swing.JMenuItem	
	 */
	private JMenuItem getJMenuItemDropPairing() {
		if (jMenuItemDropPairing == null) {
			jMenuItemDropPairing = new JMenuItem();
			jMenuItemDropPairing.setText(Messages.getString("MacMahonMainWindow.PairingDropPairingMenuItem")); //$NON-NLS-1$
			jMenuItemDropPairing.addActionListener(new java.awt.event.ActionListener() {
				@Override
				public void actionPerformed(java.awt.event.ActionEvent e) {
					m_application.dropPairing();
				}
			});
		}
		return jMenuItemDropPairing;
	}

	/**
	 * This method initializes jMenuRound	
	 * 	
	 * @return javax.swing.JMenu	
	 */
	public JMenu getJMenuRound() {
		if (jMenuRound == null) {
			jMenuRound = new JMenu();
			// Items: next round, previous round, the goto-round submenu and the checkbox for
			// taking the current round into account.
			jMenuRound.setText(Messages.getString("MacMahonMainWindow.RoundMenu")); //$NON-NLS-1$
			jMenuRound.add(getJMenuItemNextRound());
			jMenuRound.add(getJMenuItemPreviousRound());
			jMenuRound.add(getJMenuGotoRound());
			jMenuRound.add(getJCheckBoxMenuItemTakeCurrentRoundInAccount());
		}
		return jMenuRound;
	}

	/**
	 * This method initializes jCheckBoxMenuItemTakeCurrentRoundInAccount	
	 * 	
	 * @return javax.swing.JCheckBoxMenuItem	
	 */
	public JCheckBoxMenuItem getJCheckBoxMenuItemTakeCurrentRoundInAccount() {
		if (jCheckBoxMenuItemTakeCurrentRoundInAccount == null) {
			jCheckBoxMenuItemTakeCurrentRoundInAccount = new JCheckBoxMenuItem();
			jCheckBoxMenuItemTakeCurrentRoundInAccount.setText(Messages.getString("MacMahonMainWindow.RoundTakeCurrentRoundInAccountMenuItem")); //$NON-NLS-1$
			// A ChangeListener also fires on arming and rollover, not only on toggling. The
			// application may therefore receive the same selected state several times, so
			// setTakeCurrentRoundInAccount has to tolerate repeated identical calls.
			jCheckBoxMenuItemTakeCurrentRoundInAccount.addChangeListener(new ChangeListener() { 
				@Override
				public void stateChanged(ChangeEvent e) {
					// The state is read from the item itself at the moment of the event, so each
					// call passes whatever the checkbox shows right then.
					m_application.setTakeCurrentRoundInAccount(jCheckBoxMenuItemTakeCurrentRoundInAccount.isSelected());
				}
			});
		}
		return jCheckBoxMenuItemTakeCurrentRoundInAccount;
	}

	/**
	 * This method initializes jMenuItemTournamentEdit	
	 * 	
	 * @return javax.swing.JMenuItem	
	 */
	public JMenuItem getJMenuItemTournamentEdit() {
		if (jMenuItemTournamentEdit == null) {
			jMenuItemTournamentEdit = new JMenuItem();
			// Ctrl+E opens the tournament settings. Like Close and Save, the item starts disabled.
			jMenuItemTournamentEdit.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_E, ActionEvent.CTRL_MASK));
			jMenuItemTournamentEdit.setEnabled(false);
			jMenuItemTournamentEdit.setText(Messages.getString("MacMahonMainWindow.TournamentEditSettingsMenuItem")); //$NON-NLS-1$
			jMenuItemTournamentEdit.addActionListener(new java.awt.event.ActionListener() {
				@Override
				public void actionPerformed(java.awt.event.ActionEvent e) {
					m_application.tournamentEditSettings();
				}
			});
		}
		return jMenuItemTournamentEdit;
	}

	/**
	 * This method initializes jMenuItemNextRound	
	 * 	
	 * @return javax.swing.JMenuItem	
	 */
	public JMenuItem getJMenuItemNextRound() {
		if (jMenuItemNextRound == null) {
			jMenuItemNextRound = new JMenuItem();
			// Ctrl+plus here and Alt+plus, bound in setupWindow, request the same next round,
			// computed from the current round at the time of use.
			jMenuItemNextRound.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_PLUS, ActionEvent.CTRL_MASK));
			jMenuItemNextRound.setText(Messages.getString("MacMahonMainWindow.RoundGotoNextMenuItem")); //$NON-NLS-1$
			jMenuItemNextRound.addActionListener(new java.awt.event.ActionListener() {
				@Override
				public void actionPerformed(java.awt.event.ActionEvent e) {
					m_application.gotoRound(m_application.getTournament().getCurrentRoundNumber()+1);
				}
			});
		}
		return jMenuItemNextRound;
	}

	/**
	 * This method initializes jMenuItemPreviousRound	
	 * 	
	 * @return javax.swing.JMenuItem	
	 */
	public JMenuItem getJMenuItemPreviousRound() {
		if (jMenuItemPreviousRound == null) {
			jMenuItemPreviousRound = new JMenuItem();
			jMenuItemPreviousRound.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_MINUS, ActionEvent.CTRL_MASK));
			// Previous Round starts disabled while Next Round starts enabled. The target is the
			// current round minus one, so round 3 leads to round 2.
			jMenuItemPreviousRound.setEnabled(false);
			jMenuItemPreviousRound.setText(Messages.getString("MacMahonMainWindow.RoundGotoPreviousMenuItem")); //$NON-NLS-1$
			jMenuItemPreviousRound.addActionListener(new java.awt.event.ActionListener() {
				@Override
				public void actionPerformed(java.awt.event.ActionEvent e) {
					m_application.gotoRound(m_application.getTournament().getCurrentRoundNumber()-1);
				}
			});
		}
		return jMenuItemPreviousRound;
	}

	/**
	 * This method initializes jMenuGotoRound	
	 * 	
	 * @return javax.swing.JMenu	
	 */
	public JMenu getJMenuGotoRound() {
		if (jMenuGotoRound == null) {
			jMenuGotoRound = new JMenu();
			// The submenu is created empty: no round entries are added here, so entries have to be
			// added through the public getter before it offers anything.
			jMenuGotoRound.setText(Messages.getString("MacMahonMainWindow.RoundGotoRoundMenu")); //$NON-NLS-1$
		}
		return jMenuGotoRound;
	}

	/**
	 * This method initializes jMenuItemPairingFixBoardNumbers	
	 * 	
	 * @return javax.swing.JMenuItem	
	 */
	private JMenuItem getJMenuItemPairingFixBoardNumbers() {
		if (jMenuItemPairingFixBoardNumbers == null) {
			jMenuItemPairingFixBoardNumbers = new JMenuItem();
			jMenuItemPairingFixBoardNumbers.setText(Messages.getString("MacMahonMainWindow.PairingFixBoardNumbersMenuItem")); //$NON-NLS-1$
			jMenuItemPairingFixBoardNumbers.addActionListener(new java.awt.event.ActionListener() {
				@Override
				public void actionPerformed(java.awt.event.ActionEvent e) {
					m_application.pairingFixBoardNumbers();
				}
			});
		}
		return jMenuItemPairingFixBoardNumbers;
	}

	/**
	 * This method initializes jMenuItemPairingUnfixBoardNumbers	
	 * 	
	 * @return javax.swing.JMenuItem	
	 */
	private JMenuItem getJMenuItemPairingUnfixBoardNumbers() {
		if (jMenuItemPairingUnfixBoardNumbers == null) {
			jMenuItemPairingUnfixBoardNumbers = new JMenuItem();
			jMenuItemPairingUnfixBoardNumbers.setText(Messages.getString("MacMahonMainWindow.PairingUnfixBoardNumbers")); //$NON-NLS-1$
			jMenuItemPairingUnfixBoardNumbers.addActionListener(new java.awt.event.ActionListener() {
				@Override
				public void actionPerformed(java.awt.event.ActionEvent e) {
					m_application.pairingUnfixBoardNumbers();
				}
			});
		}
		return jMenuItemPairingUnfixBoardNumbers;
	}

	/**
	 * This method initializes jMenuTest	
	 * 	
	 * @return javax.swing.JMenu	
	 */
	public JMenu getJMenuTest() {
		if (jMenuTest == null) {
			jMenuTest = new JMenu();
			// Holds the participant generator and the random results items; the menu itself is
			// placed inside Help, not on the menu bar.
			jMenuTest.setText(Messages.getString("MacMahonMainWindow.TestMenu")); //$NON-NLS-1$
			jMenuTest.add(getJMenuItemGenerateParticipants());
			jMenuTest.add(getJMenuItemTestRandomResults());
		}
		return jMenuTest;
	}

	/**
	 * This method initializes jMenuItemGenerateParticipants	
	 * 	
	 * @return javax.swing.JMenuItem	
	 */
	private JMenuItem getJMenuItemGenerateParticipants() {
		if (jMenuItemGenerateParticipants == null) {
			jMenuItemGenerateParticipants = new JMenuItem();
			jMenuItemGenerateParticipants.setText(Messages.getString("MacMahonMainWindow.TestGenerateParticipantsMenuItem")); //$NON-NLS-1$
			jMenuItemGenerateParticipants.addActionListener(new java.awt.event.ActionListener() {
				@Override
				public void actionPerformed(java.awt.event.ActionEvent e) {
					m_application.testGenerateParticipants();
				}
			});
		}
		return jMenuItemGenerateParticipants;
	}

	/**
	 * This method initializes jMenuHelp	
	 * 	
	 * @return javax.swing.JMenu	
	 */
	private JMenu getJMenuHelp() {
		if (jMenuHelp == null) {
			jMenuHelp = new JMenu();
			// Items: About, then help on forced pairings, then the Test submenu, with separators
			// between the three.
			jMenuHelp.setText(Messages.getString("MacMahonMainWindow.HelpMenu")); //$NON-NLS-1$
			jMenuHelp.add(getJMenuItemHelpAboutMacMahon());
			jMenuHelp.addSeparator();
			jMenuHelp.add(getMenuItemHelpForcedPairings());
			jMenuHelp.addSeparator();
			// Nesting the Test menu here makes it a submenu of Help; setupWindow disables it,
			// which greys out both of its items.
			jMenuHelp.add(getJMenuTest());
		}
		return jMenuHelp;
	}

	/**
	 * This method initializes jMenuItemHelpAboutMacMahon	
	 * 	
	 * @return javax.swing.JMenuItem	
	 */
	private JMenuItem getJMenuItemHelpAboutMacMahon() {
		if (jMenuItemHelpAboutMacMahon == null) {
			jMenuItemHelpAboutMacMahon = new JMenuItem();
			jMenuItemHelpAboutMacMahon.setText(Messages.getString("MacMahonMainWindow.HelpAboutMacMahonMenuItem")); //$NON-NLS-1$
			jMenuItemHelpAboutMacMahon.addActionListener(new java.awt.event.ActionListener() {
				@Override
				public void actionPerformed(java.awt.event.ActionEvent e) {
					m_application.helpAboutMacMahon();
				}
			});
		}
		return jMenuItemHelpAboutMacMahon;
	}

	/**
	 * This method initializes jMenuItemQuit	
	 * 	
	 * @return javax.swing.JMenuItem	
	 */
	private JMenuItem getJMenuItemQuit() {
		if (jMenuItemQuit == null) {
			jMenuItemQuit = new JMenuItem();
			jMenuItemQuit.setText(Messages.getString("MacMahonMainWindow.TournamentQuitMenuItem")); //$NON-NLS-1$
			jMenuItemQuit.addActionListener(new java.awt.event.ActionListener() {
				@Override
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// Quitting from the menu goes through the same quit call as the window close
					// button.
					m_application.quit();
				}
			});
		}
		return jMenuItemQuit;
	}

	/**
	 * This method initializes jMenuItemTournamentOpen	
	 * 	
	 * @return javax.swing.JMenuItem	
	 */
	public JMenuItem getJMenuItemTournamentOpen() {
		if (jMenuItemTournamentOpen == null) {
			jMenuItemTournamentOpen = new JMenuItem();
			jMenuItemTournamentOpen.setText(Messages.getString("MacMahonMainWindow.TournamentOpenMenuItem")); //$NON-NLS-1$
			jMenuItemTournamentOpen.addActionListener(new java.awt.event.ActionListener() {
				@Override
				public void actionPerformed(java.awt.event.ActionEvent e) {
					m_application.tournamentOpen();
				}
			});
		}
		return jMenuItemTournamentOpen;
	}

	/**
	 * This method initializes jMenuItemTournamentSave	
	 * 	
	 * @return javax.swing.JMenuItem	
	 */
	public JMenuItem getJMenuItemTournamentSave() {
		if (jMenuItemTournamentSave == null) {
			jMenuItemTournamentSave = new JMenuItem();
			// Ctrl+S is the save accelerator. Like Save As, the item starts disabled.
			jMenuItemTournamentSave.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, ActionEvent.CTRL_MASK));
			jMenuItemTournamentSave.setText(Messages.getString("MacMahonMainWindow.TournamentSaveMenuItem")); //$NON-NLS-1$
			jMenuItemTournamentSave.setEnabled(false);
			jMenuItemTournamentSave.addActionListener(new java.awt.event.ActionListener() {
				@Override
				public void actionPerformed(java.awt.event.ActionEvent e) {
					m_application.tournamentSave();
				}
			});
		}
		return jMenuItemTournamentSave;
	}

	/**
	 * This method initializes jMenuItemTournamentSaveAs	
	 * 	
	 * @return javax.swing.JMenuItem	
	 */
	public JMenuItem getJMenuItemTournamentSaveAs() {
		if (jMenuItemTournamentSaveAs == null) {
			jMenuItemTournamentSaveAs = new JMenuItem();
			jMenuItemTournamentSaveAs.setText(Messages.getString("MacMahonMainWindow.TournamentSaveAsMenuItem")); //$NON-NLS-1$
			jMenuItemTournamentSaveAs.setEnabled(false);
			jMenuItemTournamentSaveAs.addActionListener(new java.awt.event.ActionListener() {
				@Override
				public void actionPerformed(java.awt.event.ActionEvent e) {
					m_application.tournamentSaveAs();
				}
			});
		}
		return jMenuItemTournamentSaveAs;
	}

	/**
	 * This method initializes jMenuItemEditMakePairingSettings	
	 * 	
	 * @return javax.swing.JMenuItem	
	 */
	private JMenuItem getJMenuItemEditMakePairingSettings() {
		if (jMenuItemEditMakePairingSettings == null) {
			jMenuItemEditMakePairingSettings = new JMenuItem();
			jMenuItemEditMakePairingSettings.setText(Messages.getString("MacMahonMainWindow.PairingMakePairingSettingsMenuItem")); //$NON-NLS-1$
			jMenuItemEditMakePairingSettings.addActionListener(new java.awt.event.ActionListener() {
				@Override
				public void actionPerformed(java.awt.event.ActionEvent e) {
					m_application.makePairingEditSettings();
				}
			});
		}
		return jMenuItemEditMakePairingSettings;
	}

	/**
	 * This method initializes jMenuItemEditClubs	
	 * 	
	 * @return javax.swing.JMenuItem	
	 */
	private JMenuItem getJMenuItemEditClubs() {
		if (jMenuItemEditClubs == null) {
			jMenuItemEditClubs = new JMenuItem();
			jMenuItemEditClubs.setText(Messages.getString("MacMahonMainWindow.ParticipantsEditClubsMenuItem")); //$NON-NLS-1$
			jMenuItemEditClubs.addActionListener(new java.awt.event.ActionListener() {
				@Override
				public void actionPerformed(java.awt.event.ActionEvent e) {
					m_application.participantsEditClubs();
				}
			});
		}
		return jMenuItemEditClubs;
	}

	/**
	 * This method initializes jMenuItemParticipantsDeletePreliminaryRegisteredParticipants	
	 * 	
	 * @return javax.swing.JMenuItem	
	 */
	private JMenuItem getJMenuItemParticipantsDeletePreliminaryRegisteredParticipants() {
		if (jMenuItemParticipantsDeletePreliminaryRegisteredParticipants == null) {
			jMenuItemParticipantsDeletePreliminaryRegisteredParticipants = new JMenuItem();
			jMenuItemParticipantsDeletePreliminaryRegisteredParticipants.setText(Messages.getString("MacMahonMainWindow.ParticipantsDeletePreliminaryMenuItem")); //$NON-NLS-1$
			jMenuItemParticipantsDeletePreliminaryRegisteredParticipants.addActionListener(new java.awt.event.ActionListener() {
				@Override
				public void actionPerformed(java.awt.event.ActionEvent e) {
					m_application.participantsDeletePreliminaryRegisteredParticipants();
				}
			});
		}
		return jMenuItemParticipantsDeletePreliminaryRegisteredParticipants;
	}

	/**
	 * This method initializes jMenuItemTestRandomResults	
	 * 	
	 * @return javax.swing.JMenuItem	
	 */
	private JMenuItem getJMenuItemTestRandomResults() {
		if (jMenuItemTestRandomResults == null) {
			jMenuItemTestRandomResults = new JMenuItem();
			jMenuItemTestRandomResults.setText(Messages.getString("MacMahonMainWindow.TestRandomResultsMenuItem")); //$NON-NLS-1$
			jMenuItemTestRandomResults.addActionListener(new java.awt.event.ActionListener() {
				@Override
				public void actionPerformed(java.awt.event.ActionEvent e) {
					m_application.testRandomResults();
				}
			});
		}
		return jMenuItemTestRandomResults;
	}

	/**
	 * This method initializes jMenuItemTournamentExportForEGD	
	 * 	
	 * @return javax.swing.JMenuItem	
	 */
	public JMenuItem getJMenuItemTournamentExportForEGD() {
		if (jMenuItemTournamentExportForEGD == null) {
			jMenuItemTournamentExportForEGD = new JMenuItem();
			jMenuItemTournamentExportForEGD.setText(Messages.getString("MacMahonMainWindow.TournamentExportForEGDMenuItem")); //$NON-NLS-1$
			// Like the other imports and exports, the export for the EGD starts disabled.
			jMenuItemTournamentExportForEGD.setEnabled(false);
			jMenuItemTournamentExportForEGD.addActionListener(new java.awt.event.ActionListener() {
				@Override
				public void actionPerformed(java.awt.event.ActionEvent e) {
					m_application.tournamentExportForEGD();
				}
			});
		}
		return jMenuItemTournamentExportForEGD;
	}

	/**
	 * This method initializes jMenuItemTournamentImportParticipantsTxt	
	 * 	
	 * @return javax.swing.JMenuItem	
	 */
	public JMenuItem getJMenuItemTournamentImportParticipantsTxt() {
		if (jMenuItemTournamentImportParticipantsTxt == null) {
			jMenuItemTournamentImportParticipantsTxt = new JMenuItem();
			jMenuItemTournamentImportParticipantsTxt.setText(Messages.getString("MacMahonMainWindow.TournamentImportParticipantsTxtMenuItem")); //$NON-NLS-1$
			jMenuItemTournamentImportParticipantsTxt.setEnabled(false);
			jMenuItemTournamentImportParticipantsTxt.addActionListener(new java.awt.event.ActionListener() {
				@Override
				public void actionPerformed(java.awt.event.ActionEvent e) {
					m_application.tournamentImportParticipantsTxt();
				}
			});
		}
		return jMenuItemTournamentImportParticipantsTxt;
	}

	/**
	 * This method initializes jMenuItemTournamentExportCurrentPairing	
	 * 	
	 * @return javax.swing.JMenuItem	
	 */
	public JMenuItem getJMenuItemTournamentExportCurrentPairing() {
		if (jMenuItemTournamentExportCurrentPairing == null) {
			jMenuItemTournamentExportCurrentPairing = new JMenuItem();
			jMenuItemTournamentExportCurrentPairing.setText(Messages.getString("MacMahonMainWindow.TournamentExportPairingMenuItem")); //$NON-NLS-1$
			jMenuItemTournamentExportCurrentPairing.setEnabled(false);
			jMenuItemTournamentExportCurrentPairing.addActionListener(new java.awt.event.ActionListener() {
				@Override
				public void actionPerformed(java.awt.event.ActionEvent e) {
					m_application.tournamentExportCurrentPairing();
				}
			});
		}
		return jMenuItemTournamentExportCurrentPairing;
	}
	
	/**
	 * This method initializes jMenuItemTournamentExportWalllist	
	 * 	
	 * @return javax.swing.JMenuItem	
	 */
	public JMenuItem getJMenuItemTournamentExportWalllist() {
		if (jMenuItemTournamentExportWalllist == null) {
			jMenuItemTournamentExportWalllist = new JMenuItem();
			jMenuItemTournamentExportWalllist.setText(Messages.getString("MacMahonMainWindow.TournamentExportWalllistMenuItem")); //$NON-NLS-1$
			jMenuItemTournamentExportWalllist.setEnabled(false);
			jMenuItemTournamentExportWalllist.addActionListener(new java.awt.event.ActionListener() {
				@Override
				public void actionPerformed(java.awt.event.ActionEvent e) {
					m_application.tournamentExportWalllist();
				}
			});
		}
		return jMenuItemTournamentExportWalllist;
	}

	/**
	 * This method initializes jMenuPrint	
	 * 	
	 * @return javax.swing.JMenu	
	 */
	public JMenu getJMenuPrint() {
		if (jMenuPrint == null) {
			jMenuPrint = new JMenu();
			// Items: print pairings and print wall list, then a separator and the print settings.
			jMenuPrint.setText(Messages.getString("MacMahonMainWindow.PrintMenu")); //$NON-NLS-1$
			jMenuPrint.add(getJMenuItemPrintPairings());
			jMenuPrint.add(getJMenuItemPrintWalllist());
			jMenuPrint.addSeparator();
			jMenuPrint.add(getJMenuItemPrintEditSettings());
		}
		return jMenuPrint;
	}

	/**
	 * This method initializes jMenuItemPrintPairings	
	 * 	
	 * @return javax.swing.JMenuItem	
	 */
	private JMenuItem getJMenuItemPrintPairings() {
		if (jMenuItemPrintPairings == null) {
			jMenuItemPrintPairings = new JMenuItem();
			jMenuItemPrintPairings.setText(Messages.getString("MacMahonMainWindow.PrintPairingsMenuItem")); //$NON-NLS-1$
			jMenuItemPrintPairings.addActionListener(new java.awt.event.ActionListener() {
				@Override
				public void actionPerformed(java.awt.event.ActionEvent e) {
					m_application.printPairings();
				}
			});
		}
		return jMenuItemPrintPairings;
	}

	/**
	 * This method initializes jMenuItemPrintWalllist	
	 * 	
	 * @return javax.swing.JMenuItem	
	 */
	private JMenuItem getJMenuItemPrintWalllist() {
		if (jMenuItemPrintWalllist == null) {
			jMenuItemPrintWalllist = new JMenuItem();
			jMenuItemPrintWalllist.setText(Messages.getString("MacMahonMainWindow.PrintWalllistMenuItem")); //$NON-NLS-1$
			jMenuItemPrintWalllist.setVisible(true);
			jMenuItemPrintWalllist.addActionListener(new java.awt.event.ActionListener() {
				@Override
				public void actionPerformed(java.awt.event.ActionEvent e) {
					m_application.printWalllist();
				}
			});
		}
		return jMenuItemPrintWalllist;
	}

	/**
	 * This method initializes jMenuItemTournamentImportSettings	
	 * 	
	 * @return javax.swing.JMenuItem	
	 */
	public JMenuItem getJMenuItemTournamentImportSettings() {
		if (jMenuItemTournamentImportSettings == null) {
			jMenuItemTournamentImportSettings = new JMenuItem();
			jMenuItemTournamentImportSettings.setText(Messages.getString("MacMahonMainWindow.TournamentImportSettings")); //$NON-NLS-1$
			jMenuItemTournamentImportSettings.setEnabled(false);
			jMenuItemTournamentImportSettings.addActionListener(new java.awt.event.ActionListener() {
				@Override
				public void actionPerformed(java.awt.event.ActionEvent e) {
					m_application.tournamentImportSettings();
				}
			});
		}
		return jMenuItemTournamentImportSettings;
	}
	
	/**
	 * This method returns jLabelGlobalMessageLabel
	 * 
	 * @return the global message label component
	 */
	public JLabel getJLabelGlobalMessageLabel() {
		// Returns null until getJContentPane has run, because the caption label is created there
		// and not in this getter.
		return jLabelGlobalMessageLabel;
	}

	/**
	 * This method returns jLabelGlobalMessage
	 * 
	 * @return the global message component
	 */
	public JLabel getJLabelGlobalMessage() {
		// Returns null before the content pane exists. Afterwards it returns the label in column 1
		// of the message row.
		return jLabelGlobalMessage;
	}

	/**
	 * This method initializes jMenuItemPrintEditSettings	
	 * 	
	 * @return javax.swing.JMenuItem	
	 */
	private JMenuItem getJMenuItemPrintEditSettings() {
		if (jMenuItemPrintEditSettings == null) {
			jMenuItemPrintEditSettings = new JMenuItem();
			jMenuItemPrintEditSettings.setText(Messages.getString("MacMahonMainWindow.PrintEditSettings")); //$NON-NLS-1$
			jMenuItemPrintEditSettings.addActionListener(new java.awt.event.ActionListener() {
				@Override
				public void actionPerformed(java.awt.event.ActionEvent e) {
					m_application.printEditSettings();
				}
			});
		}
		return jMenuItemPrintEditSettings;
	}

	/**
	 * This method initializes jMenuItemSearchParticipant	
	 * 	
	 * @return javax.swing.JMenuItem	
	 */
	private JMenuItem getJMenuItemSearchParticipant() {
		if (jMenuItemSearchParticipant == null) {
			jMenuItemSearchParticipant = new JMenuItem();
			// Ctrl+F triggers the participant search.
			jMenuItemSearchParticipant.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F, ActionEvent.CTRL_MASK));
			jMenuItemSearchParticipant.setText(Messages.getString("MacMahonMainWindow.ParticipantsFindParticipantsMenuItem")); //$NON-NLS-1$
			jMenuItemSearchParticipant.addActionListener(new java.awt.event.ActionListener() {
				@Override
				public void actionPerformed(java.awt.event.ActionEvent e) {
					m_application.searchParticipant();
				}
			});
		}
		return jMenuItemSearchParticipant;
	}
	private JMenuItem getMenuItemHelpForcedPairings() {
		if (menuItemHelpForcedPairings == null) {
			// The text is passed to the constructor instead of being set with setText; otherwise
			// this item is wired like the others.
			menuItemHelpForcedPairings = new JMenuItem(Messages.getString("MacMahonMainWindow.HelpOnForcedPairings"));
			menuItemHelpForcedPairings.addActionListener(new java.awt.event.ActionListener() {
				@Override
				public void actionPerformed(java.awt.event.ActionEvent e) {
					m_application.helpForcedPairings();
				}
			});
		}
		return menuItemHelpForcedPairings;
	}
	public JSplitPane getSplitPanePairings() {
		if (splitPanePairings == null) {
			// The pairings table is on the left and the free participants panel on the right; the
			// one-touch arrows let either side be collapsed with a click.
			splitPanePairings = new JSplitPane();
			splitPanePairings.setOneTouchExpandable(true);
			splitPanePairings.setLeftComponent(getJScrollPanePairings());
			splitPanePairings.setRightComponent(getPanelPairingsFreeParticipants());
			// The divider starts 710 pixels from the left edge. After that, width changes follow
			// the resize weight that the scroll pane listener keeps updating.
			splitPanePairings.setDividerLocation(710);
		}
		return splitPanePairings;
	}
	private JPanel getPanelPairingsFreeParticipants() {
		if (panelPairingsFreeParticipants == null) {
			panelPairingsFreeParticipants = new JPanel();
			GridBagLayout gbl_panelPairingsFreeParticipants = new GridBagLayout();
			// The panel uses one column and three rows: the label in row 0, the list in row 1 and
			// the Make Pairing button in row 2. Each weight array has one extra trailing entry of
			// Double.MIN_VALUE, so practically all extra height goes to row 1 with its weight of
			// 1.0.
			gbl_panelPairingsFreeParticipants.columnWidths = new int[2];
			gbl_panelPairingsFreeParticipants.rowHeights = new int[4];
			gbl_panelPairingsFreeParticipants.columnWeights = new double[]{1.0, Double.MIN_VALUE};
			gbl_panelPairingsFreeParticipants.rowWeights = new double[]{0.0, 1.0, 0.0, Double.MIN_VALUE};
			panelPairingsFreeParticipants.setLayout(gbl_panelPairingsFreeParticipants);
			GridBagConstraints gbc_lblFreeParticipants = new GridBagConstraints();
			gbc_lblFreeParticipants.anchor = GridBagConstraints.WEST;
			// The label is anchored to the left at its natural size, with 5 pixels of space below
			// it.
			gbc_lblFreeParticipants.insets = new Insets(0, 0, 5, 0);
			gbc_lblFreeParticipants.gridx = 0;
			gbc_lblFreeParticipants.gridy = 0;
			panelPairingsFreeParticipants.add(getLblFreeParticipants(), gbc_lblFreeParticipants);
			GridBagConstraints gbc_scrollPaneFreeParticipants = new GridBagConstraints();
			gbc_scrollPaneFreeParticipants.insets = new Insets(0, 0, 5, 0);
			// The list's scroll pane fills its cell in both directions, so it grows with the panel
			// and keeps 5 pixels above the button.
			gbc_scrollPaneFreeParticipants.fill = GridBagConstraints.BOTH;
			gbc_scrollPaneFreeParticipants.gridx = 0;
			gbc_scrollPaneFreeParticipants.gridy = 1;
			panelPairingsFreeParticipants.add(getScrollPaneFreeParticipants(), gbc_scrollPaneFreeParticipants);
			GridBagConstraints gbc_btnMakePairing = new GridBagConstraints();
			// HORIZONTAL fill stretches the button to the panel width without making it taller.
			gbc_btnMakePairing.fill = GridBagConstraints.HORIZONTAL;
			gbc_btnMakePairing.gridx = 0;
			gbc_btnMakePairing.gridy = 2;
			panelPairingsFreeParticipants.add(getBtnMakePairing(), gbc_btnMakePairing);
		}
		return panelPairingsFreeParticipants;
	}
	private JLabel getLblFreeParticipants() {
		if (lblFreeParticipants == null) {
			lblFreeParticipants = new JLabel(Messages.getString("MacMahonMainWindow.FreeParticipantsLabel"));
		}
		return lblFreeParticipants;
	}
	private JScrollPane getScrollPaneFreeParticipants() {
		if (scrollPaneFreeParticipants == null) {
			scrollPaneFreeParticipants = new JScrollPane();
			scrollPaneFreeParticipants.setViewportView(getListFreeParticipants());
		}
		return scrollPaneFreeParticipants;
	}
	public JList<Participant> getListFreeParticipants() {
		if (listFreeParticipants == null) {
			listFreeParticipants = new JList<Participant>();
			// Turns on the list's drag gesture so that selected participants can be dragged; the
			// list itself defines no drop behaviour.
			listFreeParticipants.setDragEnabled(true);
			// The model is created here and attached only to this list; the Make Pairing button
			// later reads participants back from it by index.
			PairingsFreeParticipantsListModel listFreeParticipantsModel = new PairingsFreeParticipantsListModel();
			listFreeParticipantsModel.addListDataListener(new ListDataListener() {
				// Only content changes matter here; added or removed intervals leave the selection
				// as it is.
				@Override
				public void intervalRemoved(ListDataEvent e) {
					// do nothing
				}
				@Override
				public void intervalAdded(ListDataEvent e) {
					// do nothing
				}
				@Override
				public void contentsChanged(ListDataEvent e) {
					// clear selection if list contents have changed
					listFreeParticipants.clearSelection();
				}
			});
			listFreeParticipants.setModel(listFreeParticipantsModel);
			listFreeParticipants.setCellRenderer(new ListCellRenderer<Participant>() {
				
				// One shared default renderer supplies the standard colours, font and selection
				// look; each call reconfigures and returns the same label.
				protected DefaultListCellRenderer m_defaultRenderer = new DefaultListCellRenderer();
				
				@Override
				public Component getListCellRendererComponent(JList<? extends Participant> list, Participant value, int index, boolean isSelected, boolean cellHasFocus) {
					JLabel renderer = (JLabel)m_defaultRenderer.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
					// The cell shows the free participant display string, while the tooltip built
					// below uses the pairing display string as its bold heading.
					renderer.setText(value.getFreeParticipantDisplayString());
					// The tooltip is HTML so it can use bold text and line breaks. The value 160
					// is only the builder's starting capacity and grows for longer texts.
					StringBuilder sb = new StringBuilder(160);
					sb.append("<html><strong>");
					sb.append(value.getPairingDisplayString());
					sb.append("</strong>");
					String clubDisplay = value.getClubDisplayString();
					// The club line is added only when a club display string exists; a null string
					// leaves out both the label and the value.
					if (clubDisplay != null) {
						sb.append("<br/>");
						sb.append(Messages.getString("EditIndividualParticipantDialog.ClubLabel"));
						sb.append(" ");
						sb.append(clubDisplay);
					}
					// Nationality is reached through the go player of an individual participant,
					// so other participant types get no nationality line. An individual
					// participant whose nationality is null gets none either.
					if (value instanceof IndividualParticipant) {
						Country nationality = ((IndividualParticipant) value).getGoPlayer().getNationality();
						if (nationality != null) {
							sb.append("<br/>");
							sb.append(Messages.getString("EditIndividualParticipantDialog.NationalityLabel"));
							sb.append(" ");
							sb.append(nationality.getName());
						}
					}
					// The SOS line always comes last: the long name of Walllist.SCD_SOS, a colon,
					// then the participant's SOS display string.
					sb.append("<br/>");
					sb.append(Walllist.SCD_SOS.getLongName());
					sb.append(": ");
					sb.append(value.getSosDisplayString());
					sb.append("</html>");
					// The tooltip is set on the shared renderer label because JList asks the
					// renderer for the tooltip of the cell under the mouse pointer.
					renderer.setToolTipText(sb.toString());
					return renderer;
				}
			});
		}
		return listFreeParticipants;
	}
	private JButton getBtnMakePairing() {
		if (btnMakePairing == null) {
			// The button sits below the free participants list and pairs the entries selected
			// there.
			btnMakePairing = new JButton(Messages.getString("MacMahonMainWindow.MakePairingButtonLabel"));
			btnMakePairing.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// JList returns the selected indices in ascending order, so participants are
					// passed on in list order, not in the order they were clicked.
					int[] selectedParticipantIndices = getListFreeParticipants().getSelectedIndices();
					// With nothing selected, a click does nothing at all: no pairing call and no
					// message.
					if (selectedParticipantIndices.length > 0) {
						List<Participant> participants = new ArrayList<Participant>();
						for (int index : selectedParticipantIndices) {
							// Participants are read through the model's own accessor, which needs
							// the cast back to the PairingsFreeParticipantsListModel set in
							// getListFreeParticipants.
							participants.add(((PairingsFreeParticipantsListModel) getListFreeParticipants().getModel()).getParticipantAt(index));
						}
						// All selected participants are passed in a single call; how many are
						// accepted and how they are paired is decided by makePairing.
						m_application.makePairing(participants);
					}
				}
			});
		}
		return btnMakePairing;
	}

}
