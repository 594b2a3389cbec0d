/*
 * One row of a byte matrix, with every entry starting at zero.
 */
package de.fenratia.macmahon.mwpm;

public class ExploredColumn {
	public byte m_e[];

	ExploredColumn(int maxVertices) {
		m_e = new byte[maxVertices];
	}
}
