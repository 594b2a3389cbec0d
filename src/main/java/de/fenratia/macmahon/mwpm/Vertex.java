/*
 * Holds the state of one graph entry, a player or a blossom: dual alpha, match partner, label bits
 * and edge row. makeBlossom turns an entry into a pseudo-vertex and releaseBlossom turns it back.
 */
package de.fenratia.macmahon.mwpm;

public class Vertex {
    public int m_vertex;
    public boolean m_pseudoVertex;
    public boolean m_outermost;
    public int m_matched;
    public int m_flags;
    public int m_edges[];
    public Blossom m_blossom;
    public long m_alpha;
    public int m_containedInBlossom;
    private int m_maxPlayer;

    public Vertex(int maxPlayer) {
        m_maxPlayer = maxPlayer;
        m_edges = new int[m_maxPlayer];

        for (int i = 0; i < m_maxPlayer; i++) {
            m_edges[i] = MaximumWeightPerfectMatchingAlgorithm.ALG_NOEDGE;
        }

        m_blossom = null;
        m_alpha = 0;
        m_flags = 0;
        m_pseudoVertex = false;
        // A new entry is outermost, unmatched, in no blossom and has no edges.
        m_outermost = true;
        m_matched = MaximumWeightPerfectMatchingAlgorithm.ALG_NOVERTEX;
        m_containedInBlossom = MaximumWeightPerfectMatchingAlgorithm.ALG_NOVERTEX;
    }

    public void makeBlossom() {
        m_pseudoVertex = true;
        // The member lists are sized by player count.
        m_blossom = new Blossom(m_maxPlayer);
    }

    public void releaseBlossom() {
        m_pseudoVertex = false;
        m_blossom = null;
    }

    @Override
    public String toString() {
        return "Vertex (" + this.m_vertex + ")";
    }

}
