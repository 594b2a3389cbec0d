/*
 * A tree node with an integer label, linked to its parent, first child and siblings.
 */
package de.fenratia.macmahon.mwpm;

public class Knoten {
	public int m_label;
	public Knoten m_parent,m_firstChild,m_previousSibling,m_nextSibling;

	@Override
	public String toString() {
		return "Knoten (" + m_label + ")";
	}
}
