/*
 * Holds a blossom's member lists as int arrays sized to maxPlayer and filled with -1; readers stop
 * at the first -1, which marks the end.
 */
package de.fenratia.macmahon.mwpm;

import java.util.Arrays;

public class Blossom {
	public int m_b[];	/* enthaltene Vertices/Blüten */
	public int m_v[];	/* enthaltene echte Vertices */
	
	public Blossom(int maxPlayer) {
		m_b=new int[maxPlayer];
		m_v=new int[maxPlayer];
		for(int i=0;i<maxPlayer;i++) {
			m_b[i]=-1;
			m_v[i]=-1;
		}
	}

	@Override
	public String toString() {
		return "Blossom (m_b=" + Arrays.toString(m_b) + ", m_v=" + Arrays.toString(m_v) + ")";
	}
}
