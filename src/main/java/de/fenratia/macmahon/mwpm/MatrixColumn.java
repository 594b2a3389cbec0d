/*
 * A row of long values sized to maxPlayer, each starting at zero.
 */
package de.fenratia.macmahon.mwpm;

public class MatrixColumn {
	public long m_c[];

	public MatrixColumn(int maxPlayer) {
		m_c=new long[maxPlayer];
	}
}
