/*
 * A modal Swing dialog lets the user pick one of the tournament's countries and add, edit or
 * remove that country's clubs. show builds the component tree lazily through the getters, fills
 * the country combo box from the tournament, preselects the default country, loads its clubs and
 * then blocks until the dialog is disposed. Changing the combo selection reloads the club list
 * through setClubsListByCountry, which records the shown country in m_country, and the list
 * selection decides whether edit and remove are enabled. Add and edit open an EditClubDialog and
 * change the model only when it reports OK; removal asks for confirmation and goes through the
 * tournament.
 */
package de.fenratia.macmahon.gui;

import de.fenratia.macmahon.model.Club;
import de.fenratia.macmahon.model.Country;
import de.fenratia.macmahon.model.Tournament;
import de.fenratia.macmahon.resources.Messages;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;

public class EditClubsDialog
{
	/**
	 * Supplies the countries and the default country, and is told about renamed and removed clubs.
	 */
	private Tournament        m_tournament;
	/**
	 * Country whose clubs are listed. It starts null and is compared by reference, so reselecting
	 * the same country does not rebuild the list.
	 */
	private Country           m_country;

	/**
	 * Components are created on first use by their getters and stay null until then, so other code
	 * reaches them through the getters.
	 */
	private JDialog           jDialog         = null;
	private JPanel            jContentPane    = null;
	private JButton           jButtonOk       = null;
	private JLabel            jLabelCountry   = null;
	private JComboBox<Country>         jComboBoxCountries = null;
	private JLabel            jLabelClubs     = null;
	private JPanel            jPanelClubs     = null;
	private JScrollPane       jScrollPaneClubs = null;
	private JList<Club>          jListClubs      = null;
	private JButton           jButtonAddClub  = null;
	private JButton           jButtonEditClub = null;
	private JButton           jButtonRemoveClub = null;

	public EditClubsDialog(Tournament tournament)
	{
		m_tournament = tournament;
	}

	public void show(Component parent)
	{
		// Built first so the combo box, list and buttons all exist before their models are set
		// below.
		getJDialog();
		// A DefaultComboBoxModel built from a non-empty array selects its first element, so the
		// first country is shown when there is no default. With no countries the selection is
		// null.
		DefaultComboBoxModel<Country> countriesModel = new DefaultComboBoxModel<Country>(m_tournament.getCountries().toArray(new Country[0]));
		getJComboBoxCountries().setModel(countriesModel);
		if (m_tournament.getDefaultCountry() != null)
		{
			// If this changes the selection, the item listener already loads that country's clubs,
			// and the call below then does nothing because m_country is the same object.
			this.getJComboBoxCountries().setSelectedItem(m_tournament.getDefaultCountry());
		}
		// With no countries both the argument and m_country are null, so nothing is loaded and the
		// list stays empty.
		setClubsListByCountry((Country) this.getJComboBoxCountries().getSelectedItem());

		// Escape closes the dialog
		ActionListener listener = new ActionListener()
		{
			public final void actionPerformed(ActionEvent e)
			{
				getJDialog().dispose();
			}
		};
		KeyStroke key = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
		getJDialog().getRootPane().registerKeyboardAction(listener, key, JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

		getJDialog().setLocationRelativeTo(parent);
		// Enter triggers OK, which just closes the dialog.
		getJDialog().getRootPane().setDefaultButton(this.getJButtonOk());
		// The dialog is modal, so this call returns only after it has been disposed by OK, Escape
		// or the window close.
		getJDialog().setVisible(true);
	}

	/**
	 * Rebuilds the list only when a different country is chosen, then selects its first club so
	 * edit and remove are usable at once. The country must be non-null whenever it differs from
	 * m_country, because its clubs are read straight away.
	 */
	private void setClubsListByCountry(Country country)
	{
		if (m_country != country)
		{
			m_country = country;
			this.refreshClubs();

			if (m_country.getClubs().size() > 0)
			{
				this.getJListClubs().setSelectedValue(m_country.getClubs().get(0), true);
			}
			// Called explicitly so the buttons match the selection even for a country with no
			// clubs.
			this.setButtonsEnabled();
		}
	}

	/**
	 * Copies the country's current clubs into a fresh model. The list does not follow later
	 * changes to the country, so every change is followed by a refresh, and because the old
	 * selection is lost the callers reselect a club.
	 */
	private void refreshClubs()
	{
		DefaultListModel<Club> clubsModel = new DefaultListModel<Club>();
		for (int i = 0; i < m_country.getClubs().size(); i++)
		{
			clubsModel.addElement(m_country.getClubs().get(i));
		}
		getJListClubs().setModel(clubsModel);
	}

	private void setButtonsEnabled()
	{
		if (this.getJListClubs().getSelectedValue() == null)
		{
			this.getJButtonEditClub().setEnabled(false);
			this.getJButtonRemoveClub().setEnabled(false);
		}
		else
		{
			this.getJButtonEditClub().setEnabled(true);
			this.getJButtonRemoveClub().setEnabled(true);
		}
	}

	/**
	 * Edits the club in place. Only after OK are the clubs re-sorted, since a new name can move
	 * the club, the list rebuilt with the same club reselected and scrolled into view, and the
	 * tournament told of the new name. Cancel leaves the list untouched.
	 */
	private void editClub(Club club)
	{
		EditClubDialog dialog = new EditClubDialog(club);
		dialog.show(getJDialog());
		if (dialog.wasOk())
		{
			m_country.doSortClubs();
			this.refreshClubs();
			getJListClubs().setSelectedValue(club, true);
			m_tournament.clubNameChanged(club);
		}
	}

	/**
	 * This method initializes jDialog	
	 * 	
	 * @return javax.swing.JDialog	
	 */
	private JDialog getJDialog()
	{
		// Created once with a fixed size, and disposed rather than hidden when it closes.
		if (jDialog == null)
		{
			jDialog = new JDialog();
			jDialog.setSize(new Dimension(560, 361));
			jDialog.setTitle(Messages.getString("EditClubsDialog.Title"));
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
	private JPanel getJContentPane()
	{
		if (jContentPane == null)
		{
			// Labels sit in column 0 and controls in column 1: the country in row 0, the clubs in
			// row 1, whose weighty takes the spare height, and OK in row 3 across both columns. No
			// component uses row 2.
			GridBagConstraints panelClubsConstraints = new GridBagConstraints();
			panelClubsConstraints.gridx = 1;
			panelClubsConstraints.fill = GridBagConstraints.BOTH;
			panelClubsConstraints.weighty = 2.0;
			panelClubsConstraints.gridy = 1;
			GridBagConstraints labelClubsConstraints = new GridBagConstraints();
			labelClubsConstraints.gridx = 0;
			labelClubsConstraints.anchor = GridBagConstraints.NORTHEAST;
			labelClubsConstraints.gridy = 1;
			jLabelClubs = new JLabel();
			jLabelClubs.setText(Messages.getString("EditClubsDialog.ClubsLabel"));
			GridBagConstraints comboCountriesConstraints = new GridBagConstraints();
			// The combo box keeps its 300-pixel preferred width, left-aligned with a 10-pixel gap
			// after its label.
			comboCountriesConstraints.fill = GridBagConstraints.NONE;
			comboCountriesConstraints.gridy = 0;
			comboCountriesConstraints.weightx = 0.0;
			comboCountriesConstraints.anchor = GridBagConstraints.WEST;
			comboCountriesConstraints.insets = new Insets(0, 10, 0, 0);
			comboCountriesConstraints.gridx = 1;
			GridBagConstraints labelCountryConstraints = new GridBagConstraints();
			labelCountryConstraints.gridx = 0;
			labelCountryConstraints.anchor = GridBagConstraints.EAST;
			labelCountryConstraints.gridy = 0;
			jLabelCountry = new JLabel();
			jLabelCountry.setText(Messages.getString("EditClubsDialog.CountryLabel"));
			GridBagConstraints buttonOkConstraints = new GridBagConstraints();
			buttonOkConstraints.gridx = 0;
			buttonOkConstraints.fill = GridBagConstraints.HORIZONTAL;
			buttonOkConstraints.weightx = 1.0;
			buttonOkConstraints.gridwidth = 2;
			buttonOkConstraints.gridy = 3;
			jContentPane = new JPanel();
			jContentPane.setLayout(new GridBagLayout());
			jContentPane.add(getJButtonOk(), buttonOkConstraints);
			jContentPane.add(jLabelCountry, labelCountryConstraints);
			jContentPane.add(getJComboBoxCountries(), comboCountriesConstraints);
			jContentPane.add(jLabelClubs, labelClubsConstraints);
			jContentPane.add(getJPanelClubs(), panelClubsConstraints);
		}
		return jContentPane;
	}

	/**
	 * This method initializes jButtonOk	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButtonOk()
	{
		if (jButtonOk == null)
		{
			// OK only closes the dialog, because add, edit and remove change the model as soon as
			// they are confirmed.
			jButtonOk = new JButton();
			jButtonOk.setText(Messages.getString("EditClubsDialog.OK"));
			jButtonOk.addActionListener(new java.awt.event.ActionListener()
			{
				public void actionPerformed(java.awt.event.ActionEvent e)
				{
					getJDialog().dispose();
				}
			});
		}
		return jButtonOk;
	}

	/**
	 * This method initializes jComboBoxCountries	
	 * 	
	 * @return javax.swing.JComboBox	
	 */
	private JComboBox<Country> getJComboBoxCountries()
	{
		if (jComboBoxCountries == null)
		{
			jComboBoxCountries = new JComboBox<Country>();
			jComboBoxCountries.setPreferredSize(new Dimension(300, 25));
			// A change of selection fires a deselect event and a select event. Both read the
			// current selection rather than the event's item, so the first call reloads the list
			// and the second finds m_country unchanged.
			jComboBoxCountries.addItemListener(new java.awt.event.ItemListener()
			{
				public void itemStateChanged(java.awt.event.ItemEvent e)
				{
					setClubsListByCountry((Country) jComboBoxCountries.getSelectedItem());
				}
			});
		}
		return jComboBoxCountries;
	}

	/**
	 * This method initializes jPanelClubs	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanelClubs()
	{
		if (jPanelClubs == null)
		{
			// The scroll pane spans three rows in column 0 and takes all spare space. Add, edit
			// and remove are stacked in column 1 from the top, with 10-pixel gaps between them.
			GridBagConstraints removeButtonConstraints = new GridBagConstraints();
			removeButtonConstraints.gridx = 1;
			removeButtonConstraints.anchor = GridBagConstraints.NORTH;
			removeButtonConstraints.fill = GridBagConstraints.HORIZONTAL;
			removeButtonConstraints.insets = new Insets(10, 10, 0, 0);
			removeButtonConstraints.gridy = 2;
			GridBagConstraints editButtonConstraints = new GridBagConstraints();
			editButtonConstraints.gridx = 1;
			editButtonConstraints.anchor = GridBagConstraints.NORTH;
			editButtonConstraints.fill = GridBagConstraints.HORIZONTAL;
			editButtonConstraints.insets = new Insets(10, 10, 0, 0);
			editButtonConstraints.gridy = 1;
			GridBagConstraints addButtonConstraints = new GridBagConstraints();
			addButtonConstraints.gridx = 1;
			addButtonConstraints.fill = GridBagConstraints.HORIZONTAL;
			addButtonConstraints.insets = new Insets(0, 10, 0, 0);
			addButtonConstraints.gridy = 0;
			GridBagConstraints scrollConstraints = new GridBagConstraints();
			scrollConstraints.fill = GridBagConstraints.BOTH;
			scrollConstraints.gridy = 0;
			scrollConstraints.weightx = 1.0;
			scrollConstraints.weighty = 1.0;
			scrollConstraints.insets = new Insets(0, 10, 0, 0);
			scrollConstraints.gridheight = 3;
			scrollConstraints.gridx = 0;
			jPanelClubs = new JPanel();
			jPanelClubs.setLayout(new GridBagLayout());
			jPanelClubs.add(getJScrollPaneClubs(), scrollConstraints);
			jPanelClubs.add(getJButtonAddClub(), addButtonConstraints);
			jPanelClubs.add(getJButtonEditClub(), editButtonConstraints);
			jPanelClubs.add(getJButtonRemoveClub(), removeButtonConstraints);
		}
		return jPanelClubs;
	}

	/**
	 * This method initializes jScrollPaneClubs	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getJScrollPaneClubs()
	{
		if (jScrollPaneClubs == null)
		{
			jScrollPaneClubs = new JScrollPane();
			jScrollPaneClubs.setViewportView(getJListClubs());
		}
		return jScrollPaneClubs;
	}

	/**
	 * This method initializes jListClubs	
	 * 	
	 * @return javax.swing.JList	
	 */
	private JList<Club> getJListClubs()
	{
		if (jListClubs == null)
		{
			jListClubs = new JList<Club>();
			// Single selection makes getSelectedValue the one club that the edit and remove
			// buttons act on.
			jListClubs.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			jListClubs.addListSelectionListener(new javax.swing.event.ListSelectionListener()
			{
				public void valueChanged(javax.swing.event.ListSelectionEvent e)
				{
					setButtonsEnabled();
				}
			});
			jListClubs.addMouseListener(new java.awt.event.MouseAdapter()
			{
				public void mouseClicked(java.awt.event.MouseEvent e)
				{
					// A double click edits the selected club. The null check covers a double click
					// that leaves nothing selected, such as on an empty list.
					if (e.getClickCount() == 2)
					{
						Club club = jListClubs.getSelectedValue();
						if (club != null)
						{
							editClub(club);
						}
					}
				}
			});
		}
		return jListClubs;
	}

	/**
	 * This method initializes jButtonAddClub	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButtonAddClub()
	{
		if (jButtonAddClub == null)
		{
			jButtonAddClub = new JButton();
			jButtonAddClub.setText(Messages.getString("EditClubsDialog.AddClubButton"));
			jButtonAddClub.addActionListener(new java.awt.event.ActionListener()
			{
				public void actionPerformed(java.awt.event.ActionEvent e)
				{
					// Uses the combo's current country, which is the one whose clubs are shown.
					Country country = (Country) getJComboBoxCountries().getSelectedItem();
					// The new club belongs to no list until OK, so cancelling just discards it.
					Club newClub = new Club(country, null, null);
					EditClubDialog dialog = new EditClubDialog(newClub);
					dialog.show(getJDialog());
					if (dialog.wasOk())
					{
						// The club is added only after OK, and it is then selected and scrolled
						// into view in the rebuilt list.
						country.addClub(newClub);
						refreshClubs();
						getJListClubs().setSelectedValue(newClub, true);
					}
				}
			});
		}
		return jButtonAddClub;
	}

	/**
	 * This method initializes jButtonEditClub	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButtonEditClub()
	{
		if (jButtonEditClub == null)
		{
			jButtonEditClub = new JButton();
			jButtonEditClub.setText(Messages.getString("EditClubsDialog.EditClubButton"));
			jButtonEditClub.addActionListener(new java.awt.event.ActionListener()
			{
				public void actionPerformed(java.awt.event.ActionEvent e)
				{
					// No null check is made here: the button is enabled only while a club is
					// selected.
					Club club = getJListClubs().getSelectedValue();
					editClub(club);
				}
			});
		}
		return jButtonEditClub;
	}

	/**
	 * This method initializes jButtonRemoveClub	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButtonRemoveClub()
	{
		if (jButtonRemoveClub == null)
		{
			jButtonRemoveClub = new JButton();
			jButtonRemoveClub.setText(Messages.getString("EditClubsDialog.RemoveClubButton"));
			jButtonRemoveClub.addActionListener(new java.awt.event.ActionListener()
			{
				public void actionPerformed(java.awt.event.ActionEvent e)
				{
					Club club = getJListClubs().getSelectedValue();
					if (club != null)
					{
						// The question names the club and its country's internet code.
						int result = JOptionPane.showConfirmDialog(null,
							Messages.getString("EditClubsDialog.ConfirmRemoveClub", club.getName(), club.getCountry().getInternetCode()),
							Messages.getString("EditClubsDialog.ConfirmRemoveClubTitle"), JOptionPane.YES_NO_OPTION);
						if (result == JOptionPane.YES_OPTION)
						{
							// The club is removed from the tournament, and the same object is
							// taken out of the current list model instead of rebuilding it. The
							// cast holds because refreshClubs installs a DefaultListModel, and the
							// button is disabled until the list has a selection.
							m_tournament.removeClub(club);
							((DefaultListModel<?>)getJListClubs().getModel()).removeElement(club);
							// Nothing is selected after the removal, so edit and remove are
							// disabled again.
							setButtonsEnabled();
						}
					}
				}
			});
		}
		return jButtonRemoveClub;
	}
}
