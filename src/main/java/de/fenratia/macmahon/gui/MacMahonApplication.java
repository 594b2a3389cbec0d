/*
 * Coordinates the Swing main window with the open Tournament. main builds the window on the event
 * dispatch thread and then calls setTournament with no tournament, which hides or disables every
 * tournament-bound menu. Tournament-level actions (new, open, close, quit) first pass through
 * offerSave, and save keeps m_tournamentFile and the title in step. Participant, round and pairing
 * actions change the Tournament and then call fireWalllistTableDataChanged; the application is
 * registered as a walllist change listener, and walllistChanged refreshes both tables.
 * roundsChanged rebuilds the Go to round menu and the table structures whenever the current round
 * or the round count may differ.
 */
package de.fenratia.macmahon.gui;

import de.fenratia.macmahon.framework.MacMahonException;
import de.fenratia.macmahon.model.GoPlayer;
import de.fenratia.macmahon.model.IndividualParticipant;
import de.fenratia.macmahon.model.Pairing;
import de.fenratia.macmahon.model.Participant;
import de.fenratia.macmahon.model.Tournament;
import de.fenratia.macmahon.model.TournamentExport;
import de.fenratia.macmahon.model.Walllist;
import de.fenratia.macmahon.resources.Messages;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.DefaultTableModel;

/**
 * The application: holds the open tournament, builds the main window and carries out the actions
 * of its menus, tables and popups.
 */
public class MacMahonApplication implements Walllist.WalllistChangeListener {

	/**
	 * Shown in the About dialog by helpAboutMacMahon.
	 */
	public static final String VERSION = "1.0"; //$NON-NLS-1$

	/** extension of the tournament files (XML) */
	public static final String TOURNAMENT_FILE_EXTENSION = "xml"; //$NON-NLS-1$

	/**
	 * Set by main right after construction; nearly every method dereferences it, so an instance is
	 * only usable once main has assigned it.
	 */
	private MacMahonMainWindow m_mainWindow;

	/**
	 * Null while no tournament is open; setTournament then hides or disables the menus that reach
	 * most actions, which is why most action methods do not check for null themselves.
	 */
	private Tournament m_tournament;

	/** the file the open tournament came from or was last saved to, null for a new one */
	private File m_tournamentFile;

	/**
	 * Both the window and the first setTournament call run on the event dispatch thread, as Swing
	 * components require.
	 */
	public static void main(String[] args) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				MacMahonApplication application = new MacMahonApplication();
				// The window must exist before setTournament, which reads its menus and tables.
				application.m_mainWindow = new MacMahonMainWindow(application);
				application.m_mainWindow.setupWindow();
				// Starts in the no-tournament state: tournament menus hidden, tables emptied,
				// title without a tournament name.
				application.setTournament(null, null);
			}
		});
	}

	public Tournament getTournament() {
		return m_tournament;
	}

	MacMahonMainWindow getMainWindow() {
		return m_mainWindow;
	}

	/**
	 * Shows the given tournament (or none) in the main window: menus, tabs, table models, the
	 * free participants list and the Go to round menu.
	 */
	void setTournament(Tournament tournament, File file) {
		// Detaches from the previous walllist so that its later changes no longer refresh tables
		// that now show another tournament, or none.
		if (m_tournament != null) {
			m_tournament.getWalllist().removeChangeListener(this);
		}
		m_tournament = tournament;
		m_tournamentFile = file;
		// One flag drives every menu and tab below, so menus and tabs always agree with whether a
		// tournament is open.
		boolean open = (tournament != null);

		m_mainWindow.getJMenuParticipants().setVisible(open);
		m_mainWindow.getJMenuRound().setVisible(open);
		m_mainWindow.getJMenuPairing().setVisible(open);
		m_mainWindow.getJMenuPrint().setVisible(open);
		// The Test menu stays visible and is only disabled, unlike the menus above.
		m_mainWindow.getJMenuTest().setEnabled(open);
		m_mainWindow.getJTabbedPane().setVisible(open);
		m_mainWindow.getJMenuItemTournamentClose().setEnabled(open);
		m_mainWindow.getJMenuItemTournamentSave().setEnabled(open);
		m_mainWindow.getJMenuItemTournamentSaveAs().setEnabled(open);
		m_mainWindow.getJMenuItemTournamentEdit().setEnabled(open);
		m_mainWindow.getJMenuItemTournamentImportSettings().setEnabled(open);
		m_mainWindow.getJMenuItemTournamentImportParticipantsTxt().setEnabled(open);
		m_mainWindow.getJMenuItemTournamentExportCurrentPairing().setEnabled(open);
		m_mainWindow.getJMenuItemTournamentExportWalllist().setEnabled(open);
		m_mainWindow.getJMenuItemTournamentExportForEGD().setEnabled(open);
		// A message left by pairingFixBoardNumbers or pairingUnfixBoardNumbers is cleared on every
		// switch and does not carry over to another tournament.
		m_mainWindow.getJLabelGlobalMessageLabel().setVisible(false);
		m_mainWindow.getJLabelGlobalMessage().setVisible(false);

		if (open) {
			m_tournament.getWalllist().addChangeListener(this);
			((WalllistTable) m_mainWindow.getJTableWalllist()).setFontsize(m_tournament.getWalllist().getFontsize());
			// Fresh table models per tournament, so no model keeps a reference to a previous
			// tournament.
			m_mainWindow.getJTableWalllist().setModel(new WalllistTableModel(m_tournament));
			m_mainWindow.getJTablePairings().setModel(new PairingsTableModel(m_tournament));
			m_mainWindow.getJCheckBoxMenuItemTakeCurrentRoundInAccount().setSelected(m_tournament.takeCurrentRoundInAccount());
		} else {
			// Replacing the column model as well drops the old tournament's columns;
			// walllistChanged's instanceof checks exist for this empty-model state.
			m_mainWindow.getJTableWalllist().setModel(new DefaultTableModel());
			m_mainWindow.getJTableWalllist().setColumnModel(new DefaultTableColumnModel());
			m_mainWindow.getJTablePairings().setModel(new DefaultTableModel());
			m_mainWindow.getJTablePairings().setColumnModel(new DefaultTableColumnModel());
		}
		((PairingsFreeParticipantsListModel) m_mainWindow.getListFreeParticipants().getModel()).setTournament(m_tournament);
		// With no tournament this only empties the Go to round menu and returns, never reaching
		// the casts to the tournament table models, which would fail on DefaultTableModel.
		roundsChanged();
		// Needed for the no-tournament case, where roundsChanged returns before its own
		// updateTitle call.
		updateTitle();
	}

	/**
	 * The title names the file, or the new-tournament text for a tournament not yet saved, plus
	 * the current round number.
	 */
	private void updateTitle() {
		if (m_tournament == null) {
			m_mainWindow.getJFrame().setTitle(Messages.getString("MacMahonApplication.Title")); //$NON-NLS-1$
		} else {
			m_mainWindow.getJFrame().setTitle(Messages.getString("MacMahonApplication.TitleWithTournament", //$NON-NLS-1$
					m_tournamentFile == null ? Messages.getString("MacMahonApplication.NewTournament") : m_tournamentFile.getName(), //$NON-NLS-1$
					Integer.toString(m_tournament.getCurrentRoundNumber())));
		}
	}

	/**
	 * Follows a change of the current round or of the number of rounds: the Go to round menu, the
	 * walllist's round columns, the pairings table and the window title.
	 */
	void roundsChanged() {
		// Emptied before the null check, so closing a tournament also clears its round items.
		m_mainWindow.getJMenuGotoRound().removeAll();
		if (m_tournament == null) {
			return;
		}
		// The group keeps exactly one round item selected at a time.
		ButtonGroup group = new ButtonGroup();
		// Rounds are numbered from 1; with 5 rounds and current round 3 this builds five items
		// with item 3 selected, and both Previous and Next stay enabled.
		for (int i = 1; i <= m_tournament.getNumberOfRounds(); i++) {
			// A final copy of the loop counter, because the listener below needs a fixed value per
			// item.
			final int round = i;
			JRadioButtonMenuItem item = new JRadioButtonMenuItem(Tournament.ROUND + " " + round); //$NON-NLS-1$
			item.setSelected(round == m_tournament.getCurrentRoundNumber());
			item.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					gotoRound(round);
				}
			});
			group.add(item);
			m_mainWindow.getJMenuGotoRound().add(item);
		}
		// Previous is disabled in round 1, Next in the last round, so neither can leave the range
		// that gotoRound also checks.
		m_mainWindow.getJMenuItemPreviousRound().setEnabled(m_tournament.getCurrentRoundNumber() > 1);
		m_mainWindow.getJMenuItemNextRound().setEnabled(m_tournament.getCurrentRoundNumber() < m_tournament.getNumberOfRounds());
		((WalllistTableModel) m_mainWindow.getJTableWalllist().getModel()).fireTableStructureChanged();
		((PairingsTableModel) m_mainWindow.getJTablePairings().getModel()).fireTableStructureChanged();
		// The title shows the current round number, so it has to follow every round change.
		updateTitle();
	}

	/**
	 * Rebuilds the standings, re-sorts the walllist and so refreshes the tables.
	 */
	public void fireWalllistTableDataChanged() {
		// Standings are rebuilt first so that the sort that follows sees the new values.
		m_tournament.standingsChanged();
		m_tournament.getWalllist().doSort();
	}

	public void walllistParticipantAdded(Participant p) {
	}

	public void walllistParticipantRemoved(Participant p) {
	}

	/**
	 * After every re-sort of the walllist both tables show the new data.
	 */
	public void walllistChanged() {
		// Both checks skip the refresh when setTournament has installed empty DefaultTableModels.
		if (m_mainWindow.getJTableWalllist().getModel() instanceof WalllistTableModel) {
			((WalllistTableModel) m_mainWindow.getJTableWalllist().getModel()).fireTableDataChanged();
		}
		if (m_mainWindow.getJTablePairings().getModel() instanceof PairingsTableModel) {
			((PairingsTableModel) m_mainWindow.getJTablePairings().getModel()).fireTableDataChanged();
		}
	}

	/**
	 * Every failure reported by this class ends up in this dialog over the main window.
	 */
	private void showException(MacMahonException exception) {
		new DisplayMacMahonExceptionDialog(exception).show(m_mainWindow.getJFrame());
	}

	/*------------------------------------------------------------------------------------------------
	 * Tournament menu
	 */

	/**
	 * A file chooser that starts in the folder of the tournament file.
	 */
	private JFileChooser createFileChooser() {
		// Without a tournament file the chooser starts in its default folder.
		return new JFileChooser(m_tournamentFile == null ? null : m_tournamentFile.getParentFile());
	}

	/**
	 * A file chooser for tournament files.
	 */
	private JFileChooser createTournamentFileChooser() {
		JFileChooser fileChooser = createFileChooser();
		fileChooser.setFileFilter(new FileNameExtensionFilter(Messages.getString("MacMahonApplication.TournamentFileFilter"), TOURNAMENT_FILE_EXTENSION)); //$NON-NLS-1$
		return fileChooser;
	}

	/**
	 * @return the tournament file chosen to open, or null
	 */
	private File chooseTournamentFile() {
		JFileChooser fileChooser = createTournamentFileChooser();
		// Null both when the dialog is cancelled and when it is closed.
		return fileChooser.showOpenDialog(m_mainWindow.getJFrame()) == JFileChooser.APPROVE_OPTION ? fileChooser.getSelectedFile() : null;
	}

	/**
	 * Where a tournament is open, asks whether to save it first.
	 *
	 * @return false when the user cancelled (or saving failed), so nothing may be closed
	 */
	private boolean offerSave() {
		// With nothing open there is nothing to lose, so callers may go ahead.
		if (m_tournament == null) {
			return true;
		}
		int answer = JOptionPane.showConfirmDialog(m_mainWindow.getJFrame(),
				Messages.getString("MacMahonApplication.ConfirmSaveMessage"), //$NON-NLS-1$
				Messages.getString("MacMahonApplication.ConfirmSaveTitle"), //$NON-NLS-1$
				JOptionPane.YES_NO_CANCEL_OPTION);
		if (answer == JOptionPane.YES_OPTION) {
			// A tournament never saved has no file yet, so saving asks for one; a failed or
			// cancelled save returns false and keeps the tournament open.
			return save(m_tournamentFile == null);
		}
		// Cancel and closing the dialog (CLOSED_OPTION) both give false, so only an explicit No
		// discards changes.
		return answer == JOptionPane.NO_OPTION;
	}

	/**
	 * @return true when the tournament was written
	 */
	private boolean save(boolean askForFile) {
		// Without askForFile the current file is reused; callers pass true whenever that file is
		// null.
		File file = m_tournamentFile;
		if (askForFile) {
			JFileChooser fileChooser = createTournamentFileChooser();
			if (fileChooser.showSaveDialog(m_mainWindow.getJFrame()) != JFileChooser.APPROVE_OPTION) {
				return false;
			}
			file = fileChooser.getSelectedFile();
			// The check ignores case, so "cup" becomes "cup.xml" while "Cup.XML" is kept as
			// chosen.
			if (!file.getName().toLowerCase().endsWith("." + TOURNAMENT_FILE_EXTENSION)) { //$NON-NLS-1$
				file = new File(file.getPath() + "." + TOURNAMENT_FILE_EXTENSION); //$NON-NLS-1$
			}
		}
		// On a write failure m_tournamentFile is left unchanged, so a failed Save As keeps the old
		// file as the save target.
		try {
			m_tournament.writeFile(file);
		} catch (MacMahonException exception) {
			showException(exception);
			return false;
		}
		// Only after a successful write does the title switch to the new file name.
		m_tournamentFile = file;
		updateTitle();
		return true;
	}

	public void tournamentNew() {
		if (offerSave()) {
			// The new tournament has no file, so its first save asks for one.
			setTournament(new Tournament(), null);
		}
	}

	public void tournamentOpen() {
		if (offerSave()) {
			// offerSave has already run, so cancelling the chooser here leaves the current
			// tournament open, possibly just saved.
			File file = chooseTournamentFile();
			if (file != null) {
				try {
					// A read failure skips setTournament and keeps the current tournament on
					// screen.
					setTournament(Tournament.readFile(file), file);
				} catch (MacMahonException exception) {
					showException(exception);
				}
			}
		}
	}

	public void tournamentSave() {
		// Save asks for a file only for a tournament that has never been written.
		save(m_tournamentFile == null);
	}

	public void tournamentSaveAs() {
		save(true);
	}

	public void tournamentClose() {
		if (offerSave()) {
			setTournament(null, null);
		}
	}

	public void quit() {
		if (offerSave()) {
			m_mainWindow.getJFrame().dispose();
			// Runs only after offerSave agreed; a cancelled or failed save keeps the application
			// running.
			System.exit(0);
		}
	}

	public void tournamentEditSettings() {
		EditTournamentSettingsDialog dialog = new EditTournamentSettingsDialog(m_tournament);
		dialog.show(m_mainWindow.getJFrame());
		// Views are refreshed only on OK.
		if (dialog.isOk()) {
			tournamentSettingsChanged();
		}
	}

	/**
	 * Takes over the settings of a chosen tournament file.
	 */
	public void tournamentImportSettings() {
		File file = chooseTournamentFile();
		if (file != null) {
			try {
				// Reads the chosen file into a separate Tournament and copies its settings into
				// the open one; on failure the return skips the refresh.
				m_tournament.importSettings(Tournament.readFile(file));
			} catch (MacMahonException exception) {
				showException(exception);
				return;
			}
			tournamentSettingsChanged();
		}
	}

	/**
	 * Follows changed tournament settings: the walllist font and columns, the Go to round menu,
	 * the pairings table and the standings.
	 */
	private void tournamentSettingsChanged() {
		((WalllistTable) m_mainWindow.getJTableWalllist()).setFontsize(m_tournament.getWalllist().getFontsize());
		// Settings may change the number of rounds, so the round menu and table structures are
		// rebuilt before the data refresh.
		roundsChanged();
		fireWalllistTableDataChanged();
	}

	/**
	 * Adds the participants of a text file, one per line (see Tournament.importParticipants).
	 */
	public void tournamentImportParticipantsTxt() {
		JFileChooser fileChooser = createFileChooser();
		if (fileChooser.showOpenDialog(m_mainWindow.getJFrame()) == JFileChooser.APPROVE_OPTION) {
			// Read as UTF-8; try-with-resources closes the reader even when the import throws.
			try (BufferedReader reader = Files.newBufferedReader(fileChooser.getSelectedFile().toPath(), StandardCharsets.UTF_8)) {
				m_tournament.importParticipants(reader);
			} catch (MacMahonException exception) {
				showException(exception);
			} catch (IOException exception) {
				// I/O failures are wrapped so that they reach the same error dialog as import
				// errors.
				showException(new MacMahonException("reading " + fileChooser.getSelectedFile() + " failed", exception)); //$NON-NLS-1$ //$NON-NLS-2$
			}
		}
	}

	/**
	 * Asks for a file and writes the lines into it in UTF-8.
	 */
	private void exportLines(List<String> lines) {
		// Unlike the tournament chooser, this one has no file filter and adds no extension.
		JFileChooser fileChooser = createFileChooser();
		if (fileChooser.showSaveDialog(m_mainWindow.getJFrame()) == JFileChooser.APPROVE_OPTION) {
			File file = fileChooser.getSelectedFile();
			try {
				// Writes in UTF-8 with Files.write's default options, which create the file or
				// truncate an existing one.
				Files.write(file.toPath(), lines, StandardCharsets.UTF_8);
			} catch (IOException exception) {
				showException(new MacMahonException("writing export file " + file + " failed", exception)); //$NON-NLS-1$ //$NON-NLS-2$
			}
		}
	}

	public void tournamentExportCurrentPairing() {
		exportLines(TournamentExport.getCurrentPairingLines(m_tournament));
	}

	public void tournamentExportWalllist() {
		exportLines(TournamentExport.getWalllistLines(m_tournament));
	}

	public void tournamentExportForEGD() {
		exportLines(TournamentExport.getEgdLines(m_tournament));
	}

	/*------------------------------------------------------------------------------------------------
	 * Participants
	 */

	/**
	 * Shows the participant dialog for a new individual participant and adds it on OK; with "open
	 * again" chosen, the next new participant dialog follows.
	 */
	public void newIndividualParticipant() {
		// Each pass builds a fresh participant, so a cancelled dialog adds nothing and leaves
		// nothing behind.
		boolean again = true;
		while (again) {
			IndividualParticipant participant = new IndividualParticipant(m_tournament, new GoPlayer(m_tournament));
			EditIndividualParticipantDialog dialog = new EditIndividualParticipantDialog(this, m_tournament, participant, true);
			dialog.show(m_mainWindow.getJFrame());
			if (dialog.isOk()) {
				m_tournament.addParticipant(participant);
			}
			// The loop ends on Cancel, or on OK when "open again" is not chosen.
			again = dialog.isOk() && dialog.getOpenNewDialogOnOk();
		}
	}

	public void editParticipant(Participant participant) {
		// The cast means only IndividualParticipant objects can be edited here; the refresh runs
		// whether or not the dialog was confirmed.
		new EditIndividualParticipantDialog(this, m_tournament, (IndividualParticipant) participant, false).show(m_mainWindow.getJFrame());
		fireWalllistTableDataChanged();
	}

	/**
	 * Asks for confirmation and removes the participant.
	 *
	 * @return true when deleted
	 */
	public boolean participantDelete(Participant participant, Component parent) {
		// The parent is passed in so that the confirmation can appear over a window other than the
		// main frame.
		int answer = JOptionPane.showConfirmDialog(parent,
				Messages.getString("MacMahonApplication.ConfirmDeleteParticipantMessage", participant.getName()), //$NON-NLS-1$
				Messages.getString("MacMahonApplication.ConfirmDeleteParticipantTitle"), //$NON-NLS-1$
				JOptionPane.YES_NO_OPTION);
		if (answer == JOptionPane.YES_OPTION) {
			m_tournament.removeParticipant(participant);
			return true;
		}
		return false;
	}

	/**
	 * Convenience form that uses the main frame as parent.
	 */
	public void participantDelete(Participant participant) {
		participantDelete(participant, m_mainWindow.getJFrame());
	}

	public void searchParticipant() {
		new SearchParticipantDialog(this).show(m_mainWindow.getJFrame());
	}

	public void participantsEditClubs() {
		new EditClubsDialog(m_tournament).show(m_mainWindow.getJFrame());
		fireWalllistTableDataChanged();
	}

	public void participantsDeletePreliminaryRegisteredParticipants() {
		// Matching participants are collected first, so removals never change the collection being
		// iterated.
		List<Participant> preliminary = new ArrayList<Participant>();
		for (Participant participant : m_tournament.getParticipants()) {
			if (participant.getPreliminaryRegistration()) {
				preliminary.add(participant);
			}
		}
		// The count is shown even when it is 0, and the question is still asked.
		int answer = JOptionPane.showConfirmDialog(m_mainWindow.getJFrame(),
				Messages.getString("MacMahonApplication.ConfirmDeletePreliminaryMessage", Integer.toString(preliminary.size())), //$NON-NLS-1$
				Messages.getString("MacMahonApplication.ConfirmDeletePreliminaryTitle"), //$NON-NLS-1$
				JOptionPane.YES_NO_OPTION);
		if (answer == JOptionPane.YES_OPTION) {
			for (Participant participant : preliminary) {
				m_tournament.removeParticipant(participant);
			}
		}
	}

	/*------------------------------------------------------------------------------------------------
	 * Rounds
	 */

	/**
	 * Goes to the given round; values outside 1..number of rounds are ignored.
	 */
	public void gotoRound(int round) {
		// Values such as 0 or number of rounds + 1 are ignored rather than set.
		if (m_tournament != null && round >= 1 && round <= m_tournament.getNumberOfRounds()) {
			m_tournament.setCurrentRoundNumber(round);
			roundsChanged();
		}
	}

	public void setTakeCurrentRoundInAccount(boolean takeCurrentRoundInAccount) {
		if (m_tournament != null) {
			m_tournament.setTakeCurrentRoundInAccount(takeCurrentRoundInAccount);
		}
	}

	/*------------------------------------------------------------------------------------------------
	 * Pairing
	 */

	/**
	 * Shows the make pairing dialog and on OK pairs every free participant of the current round.
	 * Jokers moved in the dialog change the round even when it is cancelled.
	 */
	public void makePairing() {
		MakePairingDialog dialog = new MakePairingDialog(m_tournament);
		dialog.show(m_mainWindow.getJFrame());
		if (dialog.getMakePairing()) {
			// Pairs every participant still free in the current round, then drops forced pairing
			// marks on the walllist table.
			m_tournament.makePairing(m_tournament.getFreeParticipantsInRound(m_tournament.getCurrentRoundNumber()));
			((WalllistTable) m_mainWindow.getJTableWalllist()).cancelForcedPairing();
		}
		// Refreshes even when cancelled, because joker changes made in the dialog already apply.
		fireWalllistTableDataChanged();
	}

	/**
	 * Pairs only the given participants, with the same follow-up as the dialog version.
	 */
	public void makePairing(List<Participant> participants) {
		m_tournament.makePairing(participants);
		((WalllistTable) m_mainWindow.getJTableWalllist()).cancelForcedPairing();
		fireWalllistTableDataChanged();
	}

	public void makePairingEditSettings() {
		new EditMakePairingSettingsDialog(m_tournament).show(m_mainWindow.getJFrame());
	}

	public void dropPairing() {
		m_tournament.getCurrentRound().dropPairing();
		fireWalllistTableDataChanged();
	}

	/**
	 * The message stays visible until setTournament hides it.
	 */
	private void showMessage(String message) {
		m_mainWindow.getJLabelGlobalMessageLabel().setVisible(true);
		m_mainWindow.getJLabelGlobalMessage().setText(message);
		m_mainWindow.getJLabelGlobalMessage().setVisible(true);
	}

	public void pairingFixBoardNumbers() {
		// The returned count goes into the status message, for example "3" when three boards were
		// fixed.
		int count = m_tournament.getCurrentRound().fixBoardNumbers();
		showMessage(Messages.getString("MacMahonApplication.BoardNumbersFixed", Integer.toString(count))); //$NON-NLS-1$
		fireWalllistTableDataChanged();
	}

	public void pairingUnfixBoardNumbers() {
		int count = m_tournament.getCurrentRound().unfixBoardNumbers();
		showMessage(Messages.getString("MacMahonApplication.BoardNumbersUnfixed", Integer.toString(count))); //$NON-NLS-1$
		fireWalllistTableDataChanged();
	}

	public void pairingEdit(Pairing pairing) {
		new EditPairingDialog(this, pairing).show(m_mainWindow.getJFrame());
		fireWalllistTableDataChanged();
	}

	/**
	 * Asks for confirmation and deletes the pairing.
	 *
	 * @return true when deleted
	 */
	public boolean pairingDelete(Pairing pairing) {
		int answer = JOptionPane.showConfirmDialog(m_mainWindow.getJFrame(),
				Messages.getString("MacMahonApplication.ConfirmDeletePairingMessage", pairing.getPairingDisplayString()), //$NON-NLS-1$
				Messages.getString("MacMahonApplication.ConfirmDeletePairingTitle"), //$NON-NLS-1$
				JOptionPane.YES_NO_OPTION);
		if (answer == JOptionPane.YES_OPTION) {
			pairing.delete();
			fireWalllistTableDataChanged();
			return true;
		}
		return false;
	}

	public void pairingSwapColorsIncludingResult(Pairing pairing) {
		pairing.swapColorsIncludingResult();
		fireWalllistTableDataChanged();
	}

	public void pairingChangeResultToNext(Pairing pairing) {
		// A pairing with a bye has no result to cycle, so it returns without a refresh.
		if (pairing.isPairingWithBye()) {
			return;
		}
		pairing.changeResultToNext();
		fireWalllistTableDataChanged();
	}

	public void pairingChangeResultToPrevious(Pairing pairing) {
		if (pairing.isPairingWithBye()) {
			return;
		}
		pairing.changeResultToPrevious();
		fireWalllistTableDataChanged();
	}

	public void createForcedPairing(Participant first, Participant second) {
		m_tournament.createForcedPairing(first, second);
		fireWalllistTableDataChanged();
	}

	public void createForcedPairingWithBye(Participant participant) {
		// A null second participant makes the forced pairing a bye.
		m_tournament.createForcedPairing(participant, null);
		fireWalllistTableDataChanged();
	}

	/*------------------------------------------------------------------------------------------------
	 * Print
	 */

	/**
	 * Shows the print dialog and prints on the chosen printer.
	 */
	private void print(Printable printable) {
		PrinterJob printerJob = PrinterJob.getPrinterJob();
		printerJob.setPrintable(printable);
		// printDialog returns false on cancel, and nothing is printed then.
		if (printerJob.printDialog()) {
			try {
				printerJob.print();
			} catch (PrinterException exception) {
				showException(new MacMahonException("printing failed", exception)); //$NON-NLS-1$
			}
		}
	}

	public void printPairings() {
		// 0 is passed as name length when abbreviation is turned off in the print settings.
		int nameLength = m_tournament.getPrintPairingsAbbreviateName() ? m_tournament.getPrintPairingsAbbreviateNameLength() : 0;
		print(new CellsPrintable(TournamentExport.getCurrentRoundTitle(m_tournament), TournamentExport.getCurrentPairingCells(m_tournament, nameLength),
				m_tournament.getPrintPairingsFont(), m_tournament.getPrintPairingsFontsize(), m_tournament.getPrintPairingsIndentationTop(),
				m_tournament.getPrintPairingsIndentationLeft(), m_tournament.getPrintPairingsColumnDistance()));
	}

	public void printWalllist() {
		int nameLength = m_tournament.getPrintWalllistAbbreviateName() ? m_tournament.getPrintWalllistAbbreviateNameLength() : 0;
		// The walllist printout gets a null title, unlike the pairings printout.
		print(new CellsPrintable(null, TournamentExport.getWalllistCells(m_tournament, nameLength),
				m_tournament.getPrintWalllistFont(), m_tournament.getPrintWalllistFontsize(), m_tournament.getPrintWalllistIndentationTop(),
				m_tournament.getPrintWalllistIndentationLeft(), m_tournament.getPrintWalllistColumnDistance()));
	}

	public void printEditSettings() {
		new EditPrintSettingsDialog(m_tournament).show(m_mainWindow.getJFrame());
	}

	/*------------------------------------------------------------------------------------------------
	 * Help and test
	 */

	public void helpAboutMacMahon() {
		JOptionPane.showMessageDialog(m_mainWindow.getJFrame(),
				Messages.getString("MacMahonApplication.AboutMessage", VERSION), //$NON-NLS-1$
				Messages.getString("MacMahonApplication.AboutTitle"), //$NON-NLS-1$
				JOptionPane.INFORMATION_MESSAGE);
	}

	public void helpForcedPairings() {
		JOptionPane.showMessageDialog(m_mainWindow.getJFrame(),
				Messages.getString("MacMahonApplication.HelpForcedPairingsMessage"), //$NON-NLS-1$
				Messages.getString("MacMahonApplication.HelpForcedPairingsTitle"), //$NON-NLS-1$
				JOptionPane.INFORMATION_MESSAGE);
	}

	/**
	 * Asks how many and adds that many participants with generated names and random levels; an
	 * answer that is no number is ignored.
	 */
	public void testGenerateParticipants() {
		String answer = JOptionPane.showInputDialog(m_mainWindow.getJFrame(),
				Messages.getString("MacMahonApplication.GenerateParticipantsMessage"), //$NON-NLS-1$
				Messages.getString("MacMahonApplication.GenerateParticipantsTitle"), //$NON-NLS-1$
				JOptionPane.QUESTION_MESSAGE);
		// Null means the input dialog was cancelled.
		if (answer != null) {
			try {
				// Trimmed, so " 20 " adds 20 participants; text that is not an integer returns
				// before the refresh.
				m_tournament.addTestParticipants(Integer.parseInt(answer.trim()));
			} catch (NumberFormatException exception) {
				return;
			}
			fireWalllistTableDataChanged();
		}
	}

	public void testRandomResults() {
		// Fills results only for the current round.
		m_tournament.setRandomResults(m_tournament.getCurrentRoundNumber());
		fireWalllistTableDataChanged();
	}
}
