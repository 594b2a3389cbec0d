/*
 * Shows a modal dialog where the user reviews the current round's top-group score and number of
 * free participants, and sorts joker participants into those to be paired and those sitting out
 * before a pairing is made. show() fills two lists from the tournament's current round. It gives
 * each list a drag-and-drop handler that moves participants between the lists and writes the
 * choice into each participant's pairing for that round, then blocks until the dialog closes.
 * After each drop, buildTopGroupEtc() re-reads the tournament's figures so the read-only fields
 * follow the changes. After show() returns, the caller checks getMakePairing() to learn whether
 * the OK button ended the dialog, rather than Escape or closing the window.
 */
package de.fenratia.macmahon.gui;

import de.fenratia.macmahon.model.Pairing;
import de.fenratia.macmahon.model.Participant;
import de.fenratia.macmahon.model.Tournament;
import de.fenratia.macmahon.resources.Messages;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.DropMode;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.TransferHandler;

/**
 * Keeps the Swing widgets in fields that are built lazily by their getters, so each widget is
 * created once and reused on later calls to show().
 */
public class MakePairingDialog {
	/**
	 * Source of all figures and joker lists; show() and buildTopGroupEtc() query it again for the
	 * current round each time, so nothing here is cached across calls.
	 */
	private Tournament m_tournament = null;
	/**
	 * True only when the OK button closed the dialog; show() resets it to false each time it is
	 * called.
	 */
	private boolean m_makePairing = false;
	/**
	 * Top-group score in quarter points as returned by the tournament; -1 until buildTopGroupEtc()
	 * first runs, and any negative value is shown as the no-top-group message.
	 */
	private int m_topGroupScore = -1;
	/**
	 * Count of free participants in the current round, refreshed by buildTopGroupEtc() and used to
	 * set the odd-count checkbox.
	 */
	private int m_numberOfFreeParticipants = -1;

	private JDialog jDialog = null;
	private JPanel jContentPane = null;
	private JButton jButtonOk = null;
	private JLabel jLabelTopGroup = null;
	private JTextField jTextFieldTopGroup = null;
	private JCheckBox jCheckBoxOddNumberOfParticipants = null;
	private JLabel jLabelOdd = null;
	private JPanel jPanelOdd = null;
	private JPanel jPanelTopGroup = null;
	private JPanel jPanelJoker = null;
	private JPanel jPanelJokerPlaying = null;
	private JPanel jPanelJokerNotPlaying = null;
	private JLabel jLabelJokerPlaying = null;
	private JLabel jLabelJokerNotPlaying = null;
	private JScrollPane jScrollPaneJokerPlaying = null;
	private JScrollPane jScrollPaneJokerNotPlaying = null;
	private JList<Participant> jListJokerPlaying = null;
	private JList<Participant> jListJokerNotPlaying = null;
	private JPanel jPanelNumberOfFreeParticipants = null;
	private JLabel jLabelNumberOfFreeParticipants = null;
	private JTextField jTextFieldNumberOfFreeParticipants = null;
	private JLabel jLabelHintJokers = null;
	
	/**
	 * Only stores the tournament; no widget is built until show() is called.
	 */
	public MakePairingDialog(Tournament tournament) {
		m_tournament = tournament;
	}
	
	/**
	 * Meaningful after show() returns, because the modal dialog blocks show() until it is
	 * disposed.
	 */
	public boolean getMakePairing() {
		return m_makePairing;
	}
	
	/**
	 * Blocks until the dialog closes, since the dialog is modal and setVisible(true) is the last
	 * step.
	 */
	public void show(final Component parent) {			
		// Reset first so that an OK from an earlier call of show() cannot count for this one.
		m_makePairing = false;
		// Builds the dialog and, through the content pane, every text field and list before
		// buildTopGroupEtc() and the list setup below use them.
		getJDialog();
		
		buildTopGroupEtc();
		
		DefaultListModel<Participant> jokerPlayingListModel = new DefaultListModel<Participant>();
		// Jokers that are free in the current round go into the left, to-be-paired list; each call
		// of show() builds a fresh model, so the lists always match the tournament.
		Iterator<Participant> itParticipant = m_tournament.getJokerParticipantsFreeInRound(m_tournament.getCurrentRoundNumber()).iterator(); 
		while( itParticipant.hasNext() ) {
			jokerPlayingListModel.addElement(itParticipant.next());
		}
		getJListJokerPlaying().setModel(jokerPlayingListModel);
		// Both lists can be drag sources and drop targets, which lets a participant move either
		// way between them.
		getJListJokerPlaying().setDragEnabled(true);
		// Handler for the to-be-paired list; a drop here clears the participant's pairing for the
		// current round, making them available to the pairing.
		getJListJokerPlaying().setTransferHandler(new TransferHandler() {
			private static final long serialVersionUID = 1L;
			
			@Override
			public int getSourceActions(JComponent c) {
	             // Only moves are offered, so exportDone() can always remove the dragged entries
	             // from the source list.
	             return MOVE;
			}
			
			@Override
			protected Transferable createTransferable(JComponent c) {
				@SuppressWarnings("unchecked")
				final JList<Participant> list = (JList<Participant>)c;
				// Copies the selection into its own list so later changes to the selection cannot
				// change the data being dragged.
				List<Participant> selectedParticipants = new ArrayList<Participant>();
				selectedParticipants.addAll(list.getSelectedValuesList());
				return new TransferableParticipantList(selectedParticipants);
			}
			
			@SuppressWarnings("unchecked")
			@Override
			protected void exportDone(JComponent source, Transferable data, int action) {
				// Runs on the source list after a drop succeeds; it removes the moved participants
				// here, while importData() on the target has already inserted them.
				if( action == TransferHandler.MOVE ) {
					final JList<Participant> list = (JList<Participant>)source;
					try {
						// Reads back the same participant list that createTransferable() packed,
						// so exactly the dragged entries are removed.
						List<Participant> removeParticipants = (List<Participant>)data.getTransferData(TransferableParticipantList.PARTICIPANT_LIST_DATA_FLAVOR);
						for( Participant participant : removeParticipants ) {
							((DefaultListModel<Participant>)list.getModel()).removeElement(participant);
						}
					} catch (UnsupportedFlavorException e) {
						// A flavor or I/O failure here has no recovery in the dialog, so it is
						// rethrown unchecked.
						throw new RuntimeException(e);
					} catch (IOException e) {
						throw new RuntimeException(e);
					}
				}
			}
			
			@SuppressWarnings("unchecked")
			@Override
			public boolean canImport(TransferHandler.TransferSupport support) {
				// Rejects anything that is not a participant list, such as text dragged from
				// another component.
				if( !support.isDataFlavorSupported(TransferableParticipantList.PARTICIPANT_LIST_DATA_FLAVOR))
					return false;
				
				try {
					// Refuses the drop if any dragged participant is already in this list. This
					// blocks dropping a list onto itself, where exportDone() would otherwise
					// remove the entries that were just inserted.
					List<Participant> importedParticipants = (List<Participant>)support.getTransferable().getTransferData(TransferableParticipantList.PARTICIPANT_LIST_DATA_FLAVOR); 
					for( Participant participant : importedParticipants ) {
						if( ((DefaultListModel<Participant>)getJListJokerPlaying().getModel()).contains(participant) )
							return false;
					}
				} catch (UnsupportedFlavorException e) {
					throw new RuntimeException(e);
				} catch (IOException e) {
					throw new RuntimeException(e);
				}
				
				// Reached only when none of the dragged participants is already in this list.
				return true;
			}
			
			@SuppressWarnings("unchecked")
			@Override
			public boolean importData(TransferHandler.TransferSupport support) {
				try {
					// DropMode.INSERT makes the location a gap between rows; with rows A, B, C,
					// dropping between A and B gives index 1.
					int index = ((JList.DropLocation)support.getDropLocation()).getIndex();
					List<Participant> importedParticipants = (List<Participant>)support.getTransferable().getTransferData(TransferableParticipantList.PARTICIPANT_LIST_DATA_FLAVOR);
					// Increments the index after each insert so a multi-selection keeps its order;
					// dropping X and Y at index 1 into A, B, C gives A, X, Y, B, C.
					for( Participant participant : importedParticipants) {
						((DefaultListModel<Participant>)((JList<Participant>)support.getComponent()).getModel()).insertElementAt(participant, index++);
						// Clearing the pairing for the current round marks the joker as free to be
						// paired in that round.
						participant.setPairingInRound(null, m_tournament.getCurrentRoundNumber());
					}
					
					// Moving a joker can change the top-group score and the free count, so both
					// are re-read from the tournament.
					buildTopGroupEtc();
					
					return true;
				} catch (UnsupportedFlavorException e) {
					throw new RuntimeException(e);
				} catch (IOException e) {
					throw new RuntimeException(e);
				}
			}
		});
		// Insert mode is required by importData(), which casts the drop location to a list
		// location and uses its gap index.
		getJListJokerPlaying().setDropMode(DropMode.INSERT);

		DefaultListModel<Participant> jokerNotPlayingListModel = new DefaultListModel<Participant>();
		// Jokers that are marked as not playing in the current round fill the right-hand list.
		itParticipant = m_tournament.getJokerParticipantsNotPlayingInRound(m_tournament.getCurrentRoundNumber()).iterator(); 
		while( itParticipant.hasNext() ) {
			jokerNotPlayingListModel.addElement(itParticipant.next());
		}
		getJListJokerNotPlaying().setModel(jokerNotPlayingListModel);
		getJListJokerNotPlaying().setDragEnabled(true);
		// Mirrors the handler above for the not-to-be-paired list; only the pairing value written
		// on import differs.
		getJListJokerNotPlaying().setTransferHandler(new TransferHandler() {
			public int getSourceActions(JComponent c) {
	             return MOVE;
			}
			
			@Override
			protected Transferable createTransferable(JComponent c) {
				@SuppressWarnings("unchecked")
				final JList<Participant> list = (JList<Participant>)c;
				List<Participant> selectedParticipants = new ArrayList<Participant>();
				selectedParticipants.addAll(list.getSelectedValuesList());
				return new TransferableParticipantList(selectedParticipants);
			}
			
			@SuppressWarnings("unchecked")
			@Override
			protected void exportDone(JComponent source, Transferable data, int action) {
				if( action == TransferHandler.MOVE ) {
					final JList<Participant> list = (JList<Participant>)source;
					try {
						List<Participant> removeParticipants = (List<Participant>)data.getTransferData(TransferableParticipantList.PARTICIPANT_LIST_DATA_FLAVOR);
						for( Participant participant : removeParticipants ) {
							((DefaultListModel<Participant>)list.getModel()).removeElement(participant);
						}
					} catch (UnsupportedFlavorException e) {
						throw new RuntimeException(e);
					} catch (IOException e) {
						throw new RuntimeException(e);
					}
				}
			}
			
			@SuppressWarnings("unchecked")
			@Override
			public boolean canImport(TransferHandler.TransferSupport support) {
				if( !support.isDataFlavorSupported(TransferableParticipantList.PARTICIPANT_LIST_DATA_FLAVOR))
					return false;
				
				try {
					List<Participant> importedParticipants = (List<Participant>)support.getTransferable().getTransferData(TransferableParticipantList.PARTICIPANT_LIST_DATA_FLAVOR); 
					for( Participant participant : importedParticipants ) {
						// Checks this list's own model, so a drag cannot be dropped back onto the
						// list it came from.
						if( ((DefaultListModel<Participant>)getJListJokerNotPlaying().getModel()).contains(participant) )
							return false;
					}
				} catch (UnsupportedFlavorException e) {
					throw new RuntimeException(e);
				} catch (IOException e) {
					throw new RuntimeException(e);
				}
				
				return true;
			}
			
			@SuppressWarnings("unchecked")
			@Override
			public boolean importData(TransferHandler.TransferSupport support) {
				try {
					// Uses the same gap index as the other list and keeps the dragged order by
					// stepping it after each insert.
					int index = ((JList.DropLocation)support.getDropLocation()).getIndex();
					List<Participant> importedParticipants = (List<Participant>)support.getTransferable().getTransferData(TransferableParticipantList.PARTICIPANT_LIST_DATA_FLAVOR);
					for( Participant participant : importedParticipants) {
						((DefaultListModel<Participant>)((JList<Participant>)support.getComponent()).getModel()).insertElementAt(participant, index++);
						// Setting the NOT_PLAYING pairing for the current round takes the joker
						// out of that round's pairing.
						participant.setPairingInRound(Pairing.NOT_PLAYING, m_tournament.getCurrentRoundNumber());
					}
					
					// The free count and top-group score depend on who sits out, so the read-only
					// fields are refreshed.
					buildTopGroupEtc();

					return true;
				} catch (UnsupportedFlavorException e) {
					throw new RuntimeException(e);
				} catch (IOException e) {
					throw new RuntimeException(e);
				}
			}
		});
		getJListJokerNotPlaying().setDropMode(DropMode.INSERT);
	
		// Escape only disposes the dialog and leaves m_makePairing false, so it acts as a cancel.
		ActionListener listener = new ActionListener() {
			public final void actionPerformed(ActionEvent e) {
	        	getJDialog().dispose();
	        }
		};
		
        KeyStroke keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        // WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes Escape work whichever widget in the dialog has
        // focus.
        getJDialog().getRootPane().registerKeyboardAction(listener, keyStroke, JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
								
		getJDialog().setLocationRelativeTo(parent);
		// Enter in the dialog presses OK, which starts the pairing.
		getJDialog().getRootPane().setDefaultButton(getJButtonOk());
		// Modal: the call returns only after OK, Escape or the window close disposes the dialog.
		getJDialog().setVisible(true);
	}

	/**
	 * Reads the current round's top-group score and free-participant count from the tournament and
	 * writes them into the read-only widgets; called once from show() and again after every drop.
	 */
	private void buildTopGroupEtc() {
		m_topGroupScore = m_tournament.getTopGroupScoreForRound(m_tournament.getCurrentRoundNumber());
		
		// the score is kept in quarter points; the low two bits give the fraction
		String topGroupScore;
		// Example: a score of 13 has 13 >> 2 = 3 whole points and 13 & 3 = 1 quarter, so it shows
		// 3 followed by the quarter sign; 12 shows plain "12 >> 2", that is 3.
		if( m_topGroupScore < 0 )
			topGroupScore = Messages.getString("MakePairingDialog.NoTopGroup");
		else if( (m_topGroupScore & 3) == 3 )
			topGroupScore = (m_topGroupScore >> 2)+"\u00be";
		else if( (m_topGroupScore & 3) == 2 )
			topGroupScore = (m_topGroupScore >> 2)+"\u00bd";
		else if( (m_topGroupScore & 3) == 1 )
			topGroupScore = (m_topGroupScore >> 2)+"\u00bc";
		else
			topGroupScore = (m_topGroupScore >> 2)+"";
		getJTextFieldTopGroup().setText(topGroupScore);
		
		m_numberOfFreeParticipants = m_tournament.getNumberOfFreeParticipantsInRound(m_tournament.getCurrentRoundNumber());
		getJTextFieldNumberOfFreeParticipants().setText(Integer.toString(m_numberOfFreeParticipants));
		// The box is ticked when the count is odd; for example 7 free participants gives 7 & 1 =
		// 1.
		getJCheckBoxOddNumberOfParticipants().setSelected((m_numberOfFreeParticipants&1)==1);
	}
	
	/**
	 * Lazily builds the single dialog instance. DISPOSE_ON_CLOSE makes the window's close button
	 * end the dialog the same way Escape does, with m_makePairing left false.
	 */
	private JDialog getJDialog() {
		if(jDialog == null) {
			jDialog = new JDialog();
			jDialog.setSize(new Dimension(679, 340));
			jDialog.setTitle(Messages.getString("MakePairingDialog.Title"));
			jDialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
			jDialog.setModal(true);
			jDialog.setContentPane(getJContentPane());
		}
		return jDialog;
	}

	/**
	 * Stacks the sections in one column: top-group row at gridy 1, free count at 2, odd checkbox
	 * at 3, the joker lists at 4, the hint at 5 and the OK button at 6. Only the joker panel has
	 * weighty 1, so it takes all extra height when the dialog is resized.
	 */
	private JPanel getJContentPane() {
		if( jContentPane == null ) {
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.gridx = 0;
			gridBagConstraints8.anchor = GridBagConstraints.WEST;
			gridBagConstraints8.gridy = 5;
			jLabelHintJokers = new JLabel();
			jLabelHintJokers.setText(Messages.getString("MakePairingDialog.JokerHint"));
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 0;
			gridBagConstraints7.fill = GridBagConstraints.NONE;
			gridBagConstraints7.weightx = 0.0D;
			gridBagConstraints7.weighty = 0.0D;
			gridBagConstraints7.anchor = GridBagConstraints.WEST;
			gridBagConstraints7.gridy = 2;
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 0;
			gridBagConstraints6.weightx = 1.0D;
			gridBagConstraints6.weighty = 1.0D;
			gridBagConstraints6.fill = GridBagConstraints.BOTH;
			gridBagConstraints6.insets = new Insets(10, 0, 0, 0);
			gridBagConstraints6.gridy = 4;
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.weightx = 1.0D;
			gridBagConstraints1.weighty = 0.0D;
			gridBagConstraints1.fill = GridBagConstraints.NONE;
			gridBagConstraints1.gridwidth = 1;
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.gridy = 1;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.weightx = 1.0D;
			gridBagConstraints.weighty = 0.0D;
			gridBagConstraints.fill = GridBagConstraints.NONE;
			gridBagConstraints.gridwidth = 1;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.gridy = 3;
			// These two labels must exist before getJPanelOdd() and getJPanelTopGroup() run below,
			// since those panels add the label fields directly.
			jLabelOdd = new JLabel();
			jLabelOdd.setText(Messages.getString("MakePairingDialog.NumberOfParticipantsOddCheckbox"));
			jLabelTopGroup = new JLabel();
			jLabelTopGroup.setText(Messages.getString("MakePairingDialog.TopGroupScoreLabel"));
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints5.weightx = 1.0D;
			gridBagConstraints5.gridwidth = 1;
			gridBagConstraints5.insets = new Insets(10, 0, 0, 0);
			gridBagConstraints5.gridy = 6;
			// The OK button fills the full width because its constraints use HORIZONTAL fill.
			jContentPane = new JPanel();
			jContentPane.setLayout(new GridBagLayout());
			jContentPane.add(getJButtonOk(), gridBagConstraints5);
			jContentPane.add(getJPanelOdd(), gridBagConstraints);
			jContentPane.add(getJPanelTopGroup(), gridBagConstraints1);
			jContentPane.add(getJPanelJoker(), gridBagConstraints6);
			jContentPane.add(getJPanelNumberOfFreeParticipants(), gridBagConstraints7);
			jContentPane.add(jLabelHintJokers, gridBagConstraints8);
		}
		return jContentPane;
	}

	/**
	 * The only way to close the dialog with m_makePairing set to true.
	 */
	private JButton getJButtonOk() {
		if( jButtonOk == null ) {
			jButtonOk = new JButton();
			jButtonOk.setText(Messages.getString("MakePairingDialog.MakePairing"));
			jButtonOk.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Set before dispose() so that the flag is already true when show() returns to
					// the caller.
					m_makePairing = true;
					getJDialog().dispose();
				}
			});
		}
		return jButtonOk;
	}

	/**
	 * Display-only field; its text comes from buildTopGroupEtc().
	 */
	private JTextField getJTextFieldTopGroup() {
		if( jTextFieldTopGroup == null ) {
			jTextFieldTopGroup = new JTextField();
			jTextFieldTopGroup.setPreferredSize(new Dimension(110, 20));
			jTextFieldTopGroup.setEditable(false);
		}
		return jTextFieldTopGroup;
	}

	/**
	 * Disabled and without text because it only reports whether the free count is odd; jLabelOdd
	 * carries the caption.
	 */
	private JCheckBox getJCheckBoxOddNumberOfParticipants() {
		if( jCheckBoxOddNumberOfParticipants == null ) {
			jCheckBoxOddNumberOfParticipants = new JCheckBox();
			jCheckBoxOddNumberOfParticipants.setText("");
			jCheckBoxOddNumberOfParticipants.setEnabled(false);
		}
		return jCheckBoxOddNumberOfParticipants;
	}

	/**
	 * Places the checkbox right-aligned in column 0 with its caption left-aligned in column 1.
	 */
	private JPanel getJPanelOdd() {
		if( jPanelOdd == null ) {
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.anchor = GridBagConstraints.WEST;
			gridBagConstraints4.gridy = 0;
			gridBagConstraints4.gridx = 1;
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.anchor = GridBagConstraints.EAST;
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.gridy = 0;
			gridBagConstraints3.gridwidth = 1;
			jPanelOdd = new JPanel();
			jPanelOdd.setLayout(new GridBagLayout());
			jPanelOdd.add(getJCheckBoxOddNumberOfParticipants(), gridBagConstraints3);
			jPanelOdd.add(jLabelOdd, gridBagConstraints4);
		}
		return jPanelOdd;
	}

	/**
	 * Caption in column 0 and the read-only score field in column 1, indented 10 pixels from the
	 * caption.
	 */
	private JPanel getJPanelTopGroup() {
		if( jPanelTopGroup == null ) {
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.anchor = GridBagConstraints.WEST;
			gridBagConstraints2.insets = new Insets(0, 10, 0, 0);
			gridBagConstraints2.gridx = 1;
			gridBagConstraints2.gridy = 0;
			gridBagConstraints2.weightx = 1.0D;
			gridBagConstraints2.fill = GridBagConstraints.VERTICAL;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.anchor = GridBagConstraints.EAST;
			gridBagConstraints.gridy = 0;
			jPanelTopGroup = new JPanel();
			jPanelTopGroup.setLayout(new GridBagLayout());
			jPanelTopGroup.add(jLabelTopGroup, gridBagConstraints);
			jPanelTopGroup.add(getJTextFieldTopGroup(), gridBagConstraints2);
		}
		return jPanelTopGroup;
	}

	/**
	 * Both list panels get weight 1 in each direction, so they split the width equally and share
	 * all spare space.
	 */
	private JPanel getJPanelJoker() {
		if( jPanelJoker == null ) {
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 1;
			gridBagConstraints11.weightx = 1.0D;
			gridBagConstraints11.weighty = 1.0D;
			gridBagConstraints11.fill = GridBagConstraints.BOTH;
			gridBagConstraints11.gridy = 0;
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.gridx = 0;
			gridBagConstraints10.weightx = 1.0D;
			gridBagConstraints10.weighty = 1.0D;
			gridBagConstraints10.fill = GridBagConstraints.BOTH;
			gridBagConstraints10.gridy = 0;
			jPanelJoker = new JPanel();
			jPanelJoker.setLayout(new GridBagLayout());
			jPanelJoker.add(getJPanelJokerPlaying(), gridBagConstraints10);
			jPanelJoker.add(getJPanelJokerNotPlaying(), gridBagConstraints11);
		}
		return jPanelJoker;
	}

	/**
	 * Caption above and the scrolled to-be-paired list below; only the list row stretches.
	 */
	private JPanel getJPanelJokerPlaying() {
		if( jPanelJokerPlaying == null ) {
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.fill = GridBagConstraints.BOTH;
			gridBagConstraints13.gridy = 1;
			gridBagConstraints13.weightx = 1.0D;
			gridBagConstraints13.weighty = 1.0D;
			gridBagConstraints13.gridx = 0;
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.gridx = 0;
			gridBagConstraints12.gridy = 0;
			jLabelJokerPlaying = new JLabel();
			jLabelJokerPlaying.setText(Messages.getString("MakePairingDialog.JokersToBePairedLabel"));
			jPanelJokerPlaying = new JPanel();
			jPanelJokerPlaying.setLayout(new GridBagLayout());
			jPanelJokerPlaying.add(jLabelJokerPlaying, gridBagConstraints12);
			jPanelJokerPlaying.add(getJScrollPaneJokerPlaying(), gridBagConstraints13);
		}
		return jPanelJokerPlaying;
	}

	private JPanel getJPanelJokerNotPlaying() {
		if( jPanelJokerNotPlaying == null ) {
			GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
			gridBagConstraints15.fill = GridBagConstraints.BOTH;
			gridBagConstraints15.gridy = 1;
			gridBagConstraints15.weightx = 1.0D;
			gridBagConstraints15.weighty = 1.0D;
			gridBagConstraints15.gridx = 0;
			GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			gridBagConstraints14.gridx = 0;
			gridBagConstraints14.gridy = 0;
			jLabelJokerNotPlaying = new JLabel();
			jLabelJokerNotPlaying.setText(Messages.getString("MakePairingDialog.JokersNotToBePairedLabel"));
			jPanelJokerNotPlaying = new JPanel();
			jPanelJokerNotPlaying.setLayout(new GridBagLayout());
			jPanelJokerNotPlaying.add(jLabelJokerNotPlaying, gridBagConstraints14);
			jPanelJokerNotPlaying.add(getJScrollPaneJokerNotPlaying(), gridBagConstraints15);
		}
		return jPanelJokerNotPlaying;
	}

	/**
	 * Wraps the to-be-paired list so long joker lists scroll instead of enlarging the dialog.
	 */
	private JScrollPane getJScrollPaneJokerPlaying() {
		if( jScrollPaneJokerPlaying == null ) {
			jScrollPaneJokerPlaying = new JScrollPane();
			jScrollPaneJokerPlaying.setViewportView(getJListJokerPlaying());
		}
		return jScrollPaneJokerPlaying;
	}

	private JScrollPane getJScrollPaneJokerNotPlaying() {
		if( jScrollPaneJokerNotPlaying == null ) {
			jScrollPaneJokerNotPlaying = new JScrollPane();
			jScrollPaneJokerNotPlaying.setViewportView(getJListJokerNotPlaying());
		}
		return jScrollPaneJokerNotPlaying;
	}

	/**
	 * The list model is not set here; show() installs a fresh model each time it is called.
	 */
	private JList<Participant> getJListJokerPlaying() {
		if( jListJokerPlaying == null ) {
			jListJokerPlaying = new JList<Participant>();
		}
		return jListJokerPlaying;
	}

	private JList<Participant> getJListJokerNotPlaying() {
		if( jListJokerNotPlaying == null ) {
			jListJokerNotPlaying = new JList<Participant>();
		}
		return jListJokerNotPlaying;
	}

	/**
	 * Caption in column 0 and the read-only count field in column 1, laid out like the top-group
	 * row.
	 */
	private JPanel getJPanelNumberOfFreeParticipants() {
		if( jPanelNumberOfFreeParticipants == null ) {
			GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
			gridBagConstraints18.fill = GridBagConstraints.VERTICAL;
			gridBagConstraints18.gridy = 0;
			gridBagConstraints18.weightx = 1.0D;
			gridBagConstraints18.insets = new Insets(0, 10, 0, 0);
			gridBagConstraints18.gridx = 1;
			GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
			gridBagConstraints17.gridx = 0;
			gridBagConstraints17.gridy = 0;
			jLabelNumberOfFreeParticipants = new JLabel();
			jLabelNumberOfFreeParticipants.setText(Messages.getString("MakePairingDialog.NumberOfParticipantsLabel"));
			jPanelNumberOfFreeParticipants = new JPanel();
			jPanelNumberOfFreeParticipants.setLayout(new GridBagLayout());
			jPanelNumberOfFreeParticipants.add(jLabelNumberOfFreeParticipants, gridBagConstraints17);
			jPanelNumberOfFreeParticipants.add(getJTextFieldNumberOfFreeParticipants(), gridBagConstraints18);
		}
		return jPanelNumberOfFreeParticipants;
	}

	/**
	 * Display-only field that buildTopGroupEtc() fills with the free-participant count.
	 */
	private JTextField getJTextFieldNumberOfFreeParticipants() {
		if( jTextFieldNumberOfFreeParticipants == null ) {
			jTextFieldNumberOfFreeParticipants = new JTextField();
			jTextFieldNumberOfFreeParticipants.setPreferredSize(new Dimension(80, 20));
			jTextFieldNumberOfFreeParticipants.setEditable(false);
		}
		return jTextFieldNumberOfFreeParticipants;
	}

}
