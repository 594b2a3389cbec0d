/*
 * Keeps real vertices at their own index and blossom pseudo-vertices in slots from m_firstBlossom
 * up to m_lastBlossom, with symmetric m_matched links between partners. Each blossom counts, for
 * each outside real vertex, how many member edges reach it. addEdge and deleteEdge keep those
 * counts current up the nesting chain. A search Tree drives the changes: shrinkBlossom folds the
 * cycle closed by the tree into a new pseudo-vertex, augmentPath flips matches along the tree
 * path, and the expand methods restore members and re-pair them around the cycle.
 */
package de.fenratia.macmahon.mwpm;

import static de.fenratia.macmahon.mwpm.MaximumWeightPerfectMatchingAlgorithm.ALG_INNER;
import static de.fenratia.macmahon.mwpm.MaximumWeightPerfectMatchingAlgorithm.ALG_NOEDGE;
import static de.fenratia.macmahon.mwpm.MaximumWeightPerfectMatchingAlgorithm.ALG_NOVERTEX;
import static de.fenratia.macmahon.mwpm.MaximumWeightPerfectMatchingAlgorithm.ALG_OUTER;

public class Graph {

	/**
	 * Null marks an empty slot; a real vertex inside a blossom keeps its slot but has m_vertex
	 * redirected to the blossom's index.
	 */
	public Vertex m_vertexList[];
	/**
	 * One past the highest real vertex index added, not a count of non-null entries.
	 */
	public int m_numberOfPlayers;
	/**
	 * Set to maxPlayer, so blossom slots follow the player slots; m_lastBlossom is exclusive and
	 * drops only when top slots empty.
	 */
	private int m_firstBlossom;
	private int m_lastBlossom;
	private int m_maxPlayer;
	private int m_maxVertices;

	public Graph(int maxPlayer, int maxVertices) {
		m_maxPlayer = maxPlayer;
		m_maxVertices = maxVertices;
		m_vertexList = new Vertex[m_maxVertices];
		makeEmpty();
		m_firstBlossom=maxPlayer;
		m_lastBlossom=m_firstBlossom;
		m_numberOfPlayers = 0;
	}
	public void makeEmpty() {
		for (int i = 0; i < m_maxVertices; i++)
			m_vertexList[i] = null;
	}
	public void addVertex(Vertex v) {
		m_vertexList[v.m_vertex] = v;
		// Adding vertex 7 to an empty graph makes this 8, even though slots 0 to 6 stay null.
		if (v.m_vertex >= m_numberOfPlayers) {
			m_numberOfPlayers = v.m_vertex + 1; // add player
		}
	}
	public void addEdge(int v1, int v2) {
		/* Vertices muessen existieren */
		int v;
		m_vertexList[v1].m_edges[v2]=1;
		m_vertexList[v2].m_edges[v1]=1;
		// Every enclosing blossom counts member edges to an outside vertex, so the count at each
		// nesting level rises by one.
		for (v=m_vertexList[v1].m_containedInBlossom;v!=ALG_NOVERTEX;v=m_vertexList[v].m_containedInBlossom)
			m_vertexList[v].m_edges[v2]++;
		for (v=m_vertexList[v2].m_containedInBlossom;v!=ALG_NOVERTEX;v=m_vertexList[v].m_containedInBlossom)
			m_vertexList[v].m_edges[v1]++;
	}
	void deleteEdge(int v1, int v2) {
		/* Vertices muessen existieren */
		int v;
		m_vertexList[v1].m_edges[v2]=ALG_NOEDGE;
		m_vertexList[v2].m_edges[v1]=ALG_NOEDGE;
		for (v=m_vertexList[v1].m_containedInBlossom;v!=ALG_NOVERTEX;v=m_vertexList[v].m_containedInBlossom)
			m_vertexList[v].m_edges[v2]--;
		for (v=m_vertexList[v2].m_containedInBlossom;v!=ALG_NOVERTEX;v=m_vertexList[v].m_containedInBlossom)
			m_vertexList[v].m_edges[v1]--;
	}
	/**
	 * A real vertex returns m_vertex, which names its enclosing blossom while shrunk; a
	 * pseudo-vertex is searched by identity among the blossom slots, else -1.
	 */
	int getVertexNumber(Vertex v) {
		int i;
		
		if (!v.m_pseudoVertex)
			return v.m_vertex;
		else {
			for (i = m_firstBlossom; i < m_lastBlossom; i++)
				if (m_vertexList[i] == v)
					return i;
		}
		return -1;
	}
	/**
	 * Positive means adjacent: a blossom's member-edge count toward a real vertex, 1 if any real
	 * member of blossom v1 touches blossom v2, or v2's entry for v1 when v1 is real.
	 */
	int existEdge(int v1, int v2) {
		/* Vertices muessen existieren */
		if (m_vertexList[v1].m_pseudoVertex) {
			if (!m_vertexList[v2].m_pseudoVertex)
				return m_vertexList[v1].m_edges[v2];
			else {
				for (int i=0;m_vertexList[v1].m_blossom.m_v[i]!=-1;i++) {
					if (existEdge(m_vertexList[v1].m_blossom.m_v[i],v2)>0)
						return 1;
				}
			}
		} else {
			return m_vertexList[v2].m_edges[v1];
		}
		return 0;
	}
	void shrinkBlossom(Tree t) {
		Knoten halfCycle1[]=new Knoten[m_maxPlayer],halfCycle2[] = new Knoten[m_maxPlayer];
		Vertex blossom = new Vertex(m_maxPlayer);
		blossom.makeBlossom();
		int i,j,theblossom;
		/* ersten freien Blüten-Platz suchen */
		for(theblossom=m_firstBlossom;m_vertexList[theblossom]!=null;theblossom++);
		
		if(theblossom>=m_lastBlossom)
			m_lastBlossom=theblossom+1;
		m_vertexList[theblossom]=blossom;
		blossom.m_vertex=theblossom;
		blossom.m_pseudoVertex=true;
		blossom.m_flags=ALG_OUTER;
		blossom.m_alpha=0;
		blossom.m_outermost=true;
		blossom.m_containedInBlossom=ALG_NOVERTEX;
		Knoten x1=t.m_endOfPath;
		Knoten x2=t.findKnoten(t.m_blossomed);
		Knoten pos1,pos2;
		int hc1pos=0,hc2pos=0,blossompos=0,vertexpos=0;
		pos1=x1;
		pos2=x2;
		halfCycle1[hc1pos++]=pos1;
		halfCycle2[hc2pos++]=pos2;
		while (pos1!=t.m_root) {
			pos1=pos1.m_parent;
			halfCycle1[hc1pos++]=pos1;
		}
		while (pos2!=t.m_root) {
			pos2=pos2.m_parent;
			halfCycle2[hc2pos++]=pos2;
		}
		hc1pos--;
		hc2pos--;
		/* gemeinsamen Pfad zur Wurzel überspringen */
		while (hc1pos>=0 && hc2pos>=0) {
			if (halfCycle1[hc1pos]==halfCycle2[hc2pos]) {
				hc1pos--;
				hc2pos--;
			} else 
				break;
		}
		
		hc1pos++;
		hc2pos++;
		// m_b runs from the base down to x1, then from x2 back up; the example gives [R, A, x1,
		// x2, B].
		blossom.m_blossom.m_b[blossompos]=halfCycle1[hc1pos].m_label;
		
		for(i=hc1pos-1;i>=0;i--) {
			blossompos++;
			blossom.m_blossom.m_b[blossompos]=halfCycle1[i].m_label;
		}
		for(i=0;i<hc2pos;i++) {
			blossompos++;
			blossom.m_blossom.m_b[blossompos]=halfCycle2[i].m_label;
		}
		for (i = 0; i <= blossompos; i++) {
			
			m_vertexList[blossom.m_blossom.m_b[i]].m_outermost = false;
			m_vertexList[blossom.m_blossom.m_b[i]].m_containedInBlossom = theblossom;
			// A nested blossom contributes the real vertices whose m_vertex names it, so m_v stays
			// a flat list of real vertices.
			if (m_vertexList[blossom.m_blossom.m_b[i]].m_pseudoVertex) {
				
				for (j = 0; j < m_numberOfPlayers; j++) {
					if (m_vertexList[j] != null
							&& m_vertexList[j].m_vertex == blossom.m_blossom.m_b[i]) {
						/* Vertex gehört nun zur neuen Blüte */
						m_vertexList[j].m_vertex = theblossom;
						blossom.m_blossom.m_v[vertexpos] = j;
						vertexpos++;
					}
				}
			} else {
				m_vertexList[blossom.m_blossom.m_b[i]].m_vertex = theblossom;
				blossom.m_blossom.m_v[vertexpos] = blossom.m_blossom.m_b[i];
				vertexpos++;
			}

		}
		// The base's tree node is kept and relabelled to the blossom; every other member's node is
		// deleted.
		for (i = 0; i <= blossompos; i++) {
			if (i == 0) {
				t.findKnoten(blossom.m_blossom.m_b[i]).m_label = theblossom;
			} else
				t.delKnoten(t.findKnoten(blossom.m_blossom.m_b[i]));
		}
		// Sums only the columns of real vertices outside this blossom; blossom-slot columns are
		// left as they are.
		for (i = 0; m_vertexList[theblossom].m_blossom.m_v[i] != -1; i++) {
			for (j = 0; j < m_numberOfPlayers; j++)
				if (m_vertexList[j] != null) {
					if(m_vertexList[j].m_vertex!=blossom.m_vertex)
						blossom.m_edges[j] += m_vertexList[blossom.m_blossom.m_v[i]].m_edges[j];
				}
		}
		// The blossom inherits the base's outside partner, and the base is left unmatched inside.
		blossom.m_matched=m_vertexList[blossom.m_blossom.m_b[0]].m_matched;
		if (blossom.m_matched!=ALG_NOVERTEX)
			m_vertexList[blossom.m_matched].m_matched=blossom.m_vertex;
		m_vertexList[blossom.m_blossom.m_b[0]].m_matched=ALG_NOVERTEX;
	}
	/**
	 * Pairs labels two at a time from the root end. Example: [e, c, b, r] gives r-b and c-e; [e,
	 * b, r] gives r-b and leaves e unmatched.
	 */
	void augmentPath(Tree t) {
		int[] path=new int[m_maxPlayer];
		Knoten pos=t.m_endOfPath;
		int pathpos=0;
		while (pos!=t.m_root) {
			path[pathpos]=pos.m_label;
			pos=pos.m_parent;
			pathpos++;
		}
		path[pathpos]=pos.m_label;
		while (pathpos>=0) {
			if (pathpos>0) {
				m_vertexList[path[pathpos]].m_matched=path[pathpos-1];
				m_vertexList[path[pathpos-1]].m_matched=path[pathpos];
				pathpos--;
				pathpos--;
			} else {
				m_vertexList[path[pathpos]].m_matched=ALG_NOVERTEX;
				pathpos--;
			}
		}
	}
	/**
	 * Dissolves one nesting level: members become outermost again, inner real vertices point back
	 * at their own member blossom, and the outside partner is re-paired with an adjacent member.
	 */
	void expandBlossom(int theblossom) {
    	int i;
    	int ablossom;
    	int j;
      	for (i=0;m_vertexList[theblossom].m_blossom.m_b[i]!=-1;i++) {
      		m_vertexList[m_vertexList[theblossom].m_blossom.m_b[i]].m_vertex=m_vertexList[theblossom].m_blossom.m_b[i];
      		m_vertexList[m_vertexList[theblossom].m_blossom.m_b[i]].m_outermost=true;
      		m_vertexList[m_vertexList[theblossom].m_blossom.m_b[i]].m_containedInBlossom=ALG_NOVERTEX;
      		if (m_vertexList[m_vertexList[theblossom].m_blossom.m_b[i]].m_pseudoVertex) {
      			ablossom=m_vertexList[theblossom].m_blossom.m_b[i];
      			for (j=0;m_vertexList[ablossom].m_blossom.m_v[j]!=-1;j++) {
      				m_vertexList[m_vertexList[ablossom].m_blossom.m_v[j]].m_vertex=ablossom;
      			}
      		}
      	}
      	// If the partner touches the base, only that pair changes; otherwise the first adjacent
      	// member j takes the partner and the cycle is re-paired around j.
      	i=m_vertexList[theblossom].m_matched;
    	if (i!=ALG_NOVERTEX) {
    		if (existEdge(i,m_vertexList[theblossom].m_blossom.m_b[0])==0) {
    			for (j=1;m_vertexList[theblossom].m_blossom.m_b[j]!=-1 && existEdge(m_vertexList[theblossom].m_blossom.m_b[j],i)<=0;j++);
    		
    			if (m_vertexList[theblossom].m_blossom.m_b[j]!=-1) {
    				int k = m_vertexList[m_vertexList[theblossom].m_blossom.m_b[j]].m_matched;
    				int dir;
    				// dir points toward j's old partner, which is paired next with its further
    				// neighbour; pairing walks that way, wrapping at both ends, until index 0 is
    				// paired. Example: five members, j=1, dir=+1 gives b2-b3, then b4-b0.
    				if (k == m_vertexList[theblossom].m_blossom.m_b[j-1])
    					dir=-1;
    				else
    					dir=1;
    				m_vertexList[i].m_matched = m_vertexList[theblossom].m_blossom.m_b[j];
    				m_vertexList[m_vertexList[theblossom].m_blossom.m_b[j]].m_matched = i;
    				int count;
    				for(count=0;m_vertexList[theblossom].m_blossom.m_b[count]!=-1;count++);
    				count--;
    				/* restliche Blüten-Knoten paarweise neu matchen */
    				k = j + dir;
    				while (true) {
    					i = k + dir;
    					if (i < 0)
    						i = count;
    					if (i > count) 
    						i = 0;
    					m_vertexList[m_vertexList[theblossom].m_blossom.m_b[k]].m_matched = m_vertexList[theblossom].m_blossom.m_b[i];
    					m_vertexList[m_vertexList[theblossom].m_blossom.m_b[i]].m_matched = m_vertexList[theblossom].m_blossom.m_b[k];
    					if (i == 0)
    						break;
    					k = i + dir;
    				}
    			}
    		} else {
    				m_vertexList[m_vertexList[theblossom].m_blossom.m_b[0]].m_matched = i;
    				m_vertexList[i].m_matched = m_vertexList[theblossom].m_blossom.m_b[0];
    		}
        }
		// If the top slot was freed, m_lastBlossom drops past every trailing empty slot.
		m_vertexList[theblossom]=null;
		if (theblossom==m_lastBlossom-1) {
			while(m_lastBlossom>m_firstBlossom && m_vertexList[m_lastBlossom-1]==null) 
				m_lastBlossom--;
		}
	}
	/**
	 * Works like expandBlossom, but also clears INNER and OUTER on members and splices the cycle
	 * into the search tree in place of the blossom's node.
	 */
	void expandBlossomwithTree(Tree t, int theblossom) {
		/* removes Blossom and insert Vertices in Tree */
		int i;
		int MatchInBlossom=-1;
		int ablossom;
		int j;
		Knoten pos,pos2;
		int vpos;
		
		for (i=0;m_vertexList[theblossom].m_blossom.m_b[i]!=-1;i++) {
			m_vertexList[m_vertexList[theblossom].m_blossom.m_b[i]].m_vertex=m_vertexList[theblossom].m_blossom.m_b[i];
			m_vertexList[m_vertexList[theblossom].m_blossom.m_b[i]].m_outermost=true;
			m_vertexList[m_vertexList[theblossom].m_blossom.m_b[i]].m_containedInBlossom=ALG_NOVERTEX;
			m_vertexList[m_vertexList[theblossom].m_blossom.m_b[i]].m_flags &= ~(ALG_INNER | ALG_OUTER);
			if (m_vertexList[m_vertexList[theblossom].m_blossom.m_b[i]].m_pseudoVertex) {
				ablossom=m_vertexList[theblossom].m_blossom.m_b[i];
				for (j=0;m_vertexList[ablossom].m_blossom.m_v[j]!=-1;j++) {
					m_vertexList[m_vertexList[ablossom].m_blossom.m_v[j]].m_vertex=m_vertexList[theblossom].m_blossom.m_b[i];
				}
			}
		}
		i=m_vertexList[theblossom].m_matched;
		if (i!=ALG_NOVERTEX) {
			if (existEdge(i,m_vertexList[theblossom].m_blossom.m_b[0])==0) {
				for (j=1;m_vertexList[theblossom].m_blossom.m_b[j]!=-1 && existEdge(m_vertexList[theblossom].m_blossom.m_b[j],i)==0;j++);
			
				if (m_vertexList[theblossom].m_blossom.m_b[j]!=-1) {
					int k = m_vertexList[m_vertexList[theblossom].m_blossom.m_b[j]].m_matched;
					int dir;
					if (k == m_vertexList[theblossom].m_blossom.m_b[j-1])
						dir=-1;
					else
						dir=1;
					m_vertexList[i].m_matched = m_vertexList[theblossom].m_blossom.m_b[j];
					m_vertexList[m_vertexList[theblossom].m_blossom.m_b[j]].m_matched = i;
					// Remembers which member now holds the outside match; the tree splice ends
					// there.
					MatchInBlossom=j;
					int count;
					for (count = 0; m_vertexList[theblossom].m_blossom.m_b[count] != -1; count++);
					count--;
					/* restliche Blüten-Knoten paarweise neu matchen */
					k = j + dir;
					while (true) {
						i = k + dir;
						if (i < 0)
							i = count;
						if (i > count) 
							i = 0;
						m_vertexList[m_vertexList[theblossom].m_blossom.m_b[k]].m_matched = m_vertexList[theblossom].m_blossom.m_b[i];
						m_vertexList[m_vertexList[theblossom].m_blossom.m_b[i]].m_matched = m_vertexList[theblossom].m_blossom.m_b[k];
						if (i == 0)
							break;
						k = i + dir;
					}
				}
			} else {
				m_vertexList[m_vertexList[theblossom].m_blossom.m_b[0]].m_matched = i;
				m_vertexList[i].m_matched = m_vertexList[theblossom].m_blossom.m_b[0];
				MatchInBlossom=0;
			}
		}
		// Both the parent and the first child of the blossom's node are read, so both must exist.
		pos = t.findKnoten(theblossom);
		Knoten x1neighbour = pos.m_parent;
		Knoten x2neighbour = pos.m_firstChild;
		int count;
		for(count=0;m_vertexList[theblossom].m_blossom.m_b[count]!=-1;count++);
		count--;
		// Splicing runs only when the first child touches the matched member; the walk starts at
		// the first member adjacent to the parent and heads toward that member's partner.
		if (existEdge(x2neighbour.m_label, m_vertexList[theblossom].m_blossom.m_b[MatchInBlossom])!=0) {
			boolean break_out = false;
			for (int k = 0;;k++) {
				if (break_out)
					break;
				if (existEdge(m_vertexList[theblossom].m_blossom.m_b[k],x1neighbour.m_label)!=0) {
					int dir;
					boolean nextInner = true;
					vpos = k + 1;
					if (vpos > count)
						vpos = 0;
					if (m_vertexList[m_vertexList[theblossom].m_blossom.m_b[k]].m_matched == m_vertexList[theblossom].m_blossom.m_b[vpos])
						dir = 1;
					else
						dir = -1;
					/* Blüten-Knoten abwechselnd markiert in den Baum einfügen */
					while(true) {
					pos2 = new Knoten();
					pos2.m_label = m_vertexList[theblossom].m_blossom.m_b[k];
						// Inserted members alternate INNER and OUTER, starting with INNER on the
						// one next to the parent.
						if (nextInner) {
							nextInner = false;
							m_vertexList[m_vertexList[theblossom].m_blossom.m_b[k]].m_flags |= ALG_INNER;
						} else  {
							nextInner = true;
							m_vertexList[m_vertexList[theblossom].m_blossom.m_b[k]].m_flags |= ALG_OUTER;
						}
						t.insertKnoten(pos,pos2,x2neighbour);
						pos=pos2;
						// Reaching the matched member ends the walk and removes the blossom's own
						// tree node.
						if (k==MatchInBlossom) {
							t.delKnoten(t.findKnoten(theblossom));
							break_out=true;
							break;
						}
						k=k+dir;
						if (k>count)
							k=0;
						if (k<0)
							k=count;
					}
				}
			}
		}
		m_vertexList[theblossom]=null;
		if (theblossom==m_lastBlossom-1) {
			while(m_lastBlossom>m_firstBlossom && m_vertexList[m_lastBlossom-1]==null) 
				m_lastBlossom--;
		}
	}
	/**
	 * Clears INNER and OUTER on each real index below m_numberOfPlayers and on occupied blossom
	 * slots.
	 */
	void removeAllLabels() {
		for (int i=0;i<m_numberOfPlayers;i++) {
			m_vertexList[i].m_flags &= ~(ALG_INNER | ALG_OUTER);
		}
		for (int i=m_firstBlossom;i<m_lastBlossom;i++) {
			if (m_vertexList[i] != null) {
				m_vertexList[i].m_flags &= ~(ALG_INNER | ALG_OUTER);
			}
		}
	}
	int getMatchedVertex(int i) {
		return m_vertexList[i].m_matched;
	}
	public int getNumberOfPlayers() {
		return m_numberOfPlayers;
	}
	public int getFirstBlossom() {
		return m_firstBlossom;
	}
	public int getLastBlossom() {
		return m_lastBlossom;
	}
}
