/*
 * Computes a maximum weight perfect matching over n players by a primal-dual blossom search.
 * initialize sizes the cost matrix, explored matrix and graph, so it must run before setCosts and
 * makePairing. The answer is then read back through getMatchedVertex. Each player and blossom
 * carries a dual value alpha, and augmentGraph keeps as graph edges only the pairs whose cost
 * equals the summed duals. makePairing grows an alternating tree from a free player with
 * augmentingPathSearch, shrinks a blossom when two outer nodes meet, and calls hungarianTreeProc
 * to shift duals when the tree cannot grow; the graph, tree and explored matrix are shared across
 * all of these calls.
 */
package de.fenratia.macmahon.mwpm;

/**
 * Implementation of the "Maximum Weight Perfect Matching" algorithm.
 */
public class MaximumWeightPerfectMatchingAlgorithm {

    /**
     * When true, makePairing prints the cost matrix before the search and the matched pairs after
     * it to standard output.
     */
    public static boolean s_debug = false;
    /**
     * Marks vertex pairs already tried by the current tree search, so augmentingPathSearch never
     * picks the same edge twice; it is cleared for each new free-vertex search.
     */
    private ExploredMatrix m_exploredMatrix = null;
    /**
     * One column per player, where m_weightMatrix[i].m_c[j] is the cost of pairing i with j;
     * setCosts keeps it symmetric.
     */
    private MatrixColumn[] m_weightMatrix = null;
    private Graph m_graph;
    private int m_maxPlayer = -1;
    private int m_maxBlossoms = -1;
    private int m_maxVertices = -1;
    /**
     * Label bits OR-ed into Vertex.m_flags and tested with &, so a vertex can be checked for inner
     * or outer independently.
     */
    public static final int ALG_INNER = 2;
    public static final int ALG_OUTER = 4;
    /**
     * ALG_NOEDGE marks an absent entry in an edge row; ALG_NOVERTEX marks a missing match partner
     * or blossom owner.
     */
    public static final int ALG_NOEDGE = 0;
    public static final int ALG_NOVERTEX = -1;
    /**
     * Status codes passed between makePairing, augmentingPathSearch and hungarianTreeProc; only
     * ALG_A ends the inner search loop, and ALG_C abandons the current tree.
     */
    public static final int ALG_HUNGARIAN = 1;
    public static final int ALG_A = 2;
    public static final int ALG_B = 3;
    public static final int ALG_C = 4;
    public static final int ALG_MAPS = 5;
    public static final int ALG_L = 6;
    public static final long MAXWEIGHTRANGE = 1073741823;
    public static final long MAXWEIGHT = 268435455;

    public MaximumWeightPerfectMatchingAlgorithm() {

        // The graph stays null until initialize runs, so every other method needs initialize
        // first.
        m_graph = null;
    }

    /**
     * initialize the problem for n vertices from 0...n-1. You can get the
     * solution by calling makePairing() and getMatchedVertex(i).
     * @param number number of vertices
     */
    public void initialize(int number) {
        int i;
        m_maxPlayer = number;
        // Example: 10 players give 5 blossom slots and 10 + 5 + 2 = 17 vertex slots, the size
        // passed to the explored matrix and the graph.
        m_maxBlossoms = m_maxPlayer >> 1;
        m_maxVertices = m_maxPlayer + m_maxBlossoms + 2;
        m_weightMatrix = new MatrixColumn[m_maxPlayer];
        for (i = 0; i < m_maxPlayer; i++) {
            m_weightMatrix[i] = new MatrixColumn(m_maxPlayer);
        }
        m_exploredMatrix = new ExploredMatrix(m_maxPlayer, m_maxVertices);
        m_graph = new Graph(m_maxPlayer, m_maxVertices);
    }

    /**
     * Set the cost between the vertices i and j
     * @param i number of the 1st vertex
     * @param j number of the 2nd vertex
     * @param costs costs for the link for a Maximum Weight Perfect Matching
     */
    public void setCosts(int i, int j, long costs) {
        // Both directions are written, so getCosts returns the same value for (i, j) and (j, i);
        // both indices must lie in 0..number-1.
        m_weightMatrix[i].m_c[j] = costs;
        m_weightMatrix[j].m_c[i] = costs;
    }

    /**
     * get the costs between the vertices i and j
     * @param i number of the 1st vertex
     * @param j number of the 2nd vertex
     * @return the cost which was set before with setCosts()
     * @see setCosts()
     */
    public long getCosts(int i, int j) {
        return m_weightMatrix[i].m_c[j];
    }

    /**
     * Marks all edges of the tree as explored.
     *
     */
    public void updateExploredMatrix(Tree tree) {
        Knoten pos;
        Knoten pos2;

        // Clearing first means that afterwards only edges present in the current tree count as
        // explored; edges tried earlier but not kept in the tree become eligible again.
        m_exploredMatrix.clearExploredMatrix(m_graph.getFirstBlossom(),
                m_graph.getLastBlossom());

        // Walks the tree in pre-order and marks every parent-child pair, since those edges are
        // already part of the alternating structure.
        pos = tree.m_root;
        while (pos != null) {
            pos2 = pos.m_firstChild;
            while (pos2 != null) {
                m_exploredMatrix.setExplored(pos.m_label, pos2.m_label);
                pos2 = pos2.m_nextSibling;
            }
            pos = tree.nextKnoten(pos);
        }
    }

    /**
     * checks the graph with all edges to see which edges have to be taken out.
     *
     */
    public void augmentGraph() {
        int i;
        int j;
        int k;
        int l;
        long summe;
        boolean foundi, foundj;

        /* letzte Augmentierung wird entfernt: */

        for (k = m_graph.getFirstBlossom(); k < m_graph.getLastBlossom(); k++) {
            // Unused blossom slots hold null and are skipped.
            if (m_graph.m_vertexList[k] != null) {
                /* alle Augmentierungskanten/Knoten loeschen */
                for (j = 0; j < m_graph.getNumberOfPlayers(); j++) {
                    // The edge rows of all blossom entries are wiped before the tight edges
                    // between players are rebuilt below.
                    m_graph.m_vertexList[k].m_edges[j] = ALG_NOEDGE;
                }
            }
        }

        /* die neuen Augmentierungskanten/Knoten suchen: */
        for (i = 0; i < m_graph.getNumberOfPlayers() - 1; i++) {
            for (j = i + 1; j < m_graph.getNumberOfPlayers(); j++) {
                // summe collects the alpha of every blossom whose member list contains both i and
                // j.
                summe = 0;

                for (k = m_graph.getFirstBlossom(); k < m_graph.getLastBlossom(); k++) {
                    if (m_graph.m_vertexList[k] != null) {

                        foundi = foundj = false;
                        l = 0;
                        // Member lists end at -1; the scan stops early once both i and j have been
                        // seen.
                        while (m_graph.m_vertexList[k].m_blossom.m_v[l] != -1) {
                            if (m_graph.m_vertexList[k].m_blossom.m_v[l] == i) {
                                foundi = true;
                                if (foundj == true) {
                                    break;
                                }
                            }
                            if (m_graph.m_vertexList[k].m_blossom.m_v[l] == j) {
                                foundj = true;
                                if (foundi == true) {
                                    break;
                                }
                            }
                            l++;
                        }

                        if ((foundi == true) && (foundj == true)) {
                            summe = summe + (m_graph.m_vertexList[k].m_alpha);
                        }
                    }
                }

                // Keeps only tight edges: for alpha 4 and 3, no shared blossom and cost 7, 4 + 3 +
                // 0 == 7 adds the edge, while cost 8 deletes it.
                if ((m_graph.m_vertexList[i].m_alpha + m_graph.m_vertexList[j].m_alpha + summe) == (m_weightMatrix[i].m_c[j])) {
                    m_graph.addEdge(i, j);
                } else {
                    m_graph.deleteEdge(i, j);
                }
            }
        }
    }

    /**
     * The functions main task is to calculated the Maximum Weight Perfect
     * Matching.
     * @see getMatchedVertex()
     */
    public void makePairing() {
        if (s_debug) {
            System.out.println("*** MaximumWeightPerfectMatching.makePairing() ***");
            /**
             * Draw Cost-Matrix =============================================
             */
            System.out.println("CostMatrix");
            // Row and column -1 are the index headers; every cell is right-aligned to 10
            // characters.
            for (int y = -1; y < m_maxPlayer; y++) {
                String line = "";
                for (int x = -1; x < m_maxPlayer; x++) {
                    line += " ";
                    if (y == -1) {
                        String header;
                        if (x == -1) {
                            header = "";
                        } else {
                            header = x + "";
                        }
                        while (header.length() < 10) {
                            header = " " + header;
                        }
                        line += header;
                    } else {
                        String value;
                        if (x == -1) {
                            value = y + "";
                        } else {
                            value = getCosts(y, x) + "";
                        }
                        while (value.length() < 10) {
                            value = " " + value;
                        }
                        line += value;
                    }
                }
                System.out.println(line);
            }
        }

        /**
         * Main-Function
         * ========================================================
         */
        Knoten v;
        int i, j;
        int status;
        Tree tree = new Tree();

        /* Initialisierungen */
        for (i = 0; i < m_maxPlayer; i++) {
            // Each player starts as its own vertex (m_vertex = i) with no edges, no match and
            // alpha 0.
            Vertex vertex = new Vertex(m_maxPlayer);
            vertex.m_vertex = i;
            m_graph.addVertex(vertex);

        }

        /* Block 1 */
        for (i = 0; i < m_graph.getNumberOfPlayers(); i++) {
            // maxweight starts at -1 so that the first cost replaces it.
            long maxweight = -1;

            for (j = 0; j < m_graph.getNumberOfPlayers(); j++) {
                if (i != j) {
                    if ((maxweight < m_weightMatrix[i].m_c[j])
                            || (maxweight < 0)) {
                        maxweight = m_weightMatrix[i].m_c[j];
                    }
                }
            }

            // The starting dual is half the player's largest cost, rounded down: costs 6, 9 and 4
            // give 9 >> 1 = 4.
            m_graph.m_vertexList[i].m_alpha = (maxweight >> 1);
        }

        /* Block 2 */
        augmentGraph();

        /* Block 5 */

        searchFreeVertex:
        do {

            /* Block 3 */
            m_exploredMatrix.clearExploredMatrix(m_graph.getFirstBlossom(),
                    m_graph.getLastBlossom());
            // Every search for a free vertex starts with no labels and no explored edges.
            m_graph.removeAllLabels();

            /* freien Vertex suchen */
            i = 0;
            // Stops at the first player that maps to a vertex which is not a pseudo-vertex, is
            // unmatched and still has a positive dual; if none exists, i ends equal to the player
            // count.
            while (!((i == m_graph.getNumberOfPlayers())
                    || ((m_graph.m_vertexList[m_graph.m_vertexList[i].m_vertex].m_pseudoVertex == false)
                    && (m_graph.m_vertexList[i].m_matched == ALG_NOVERTEX) && (m_graph.m_vertexList[i].m_alpha > 0)))) {

                i++;
            }
            if (i == m_graph.getNumberOfPlayers()) {
                /*
                 * kein Freier punkt mehr vorhanden also folgt Block 13 :
                 */
                /* ueberpruefen, ob Blueten noch vorhanden */
                i = m_graph.getFirstBlossom();
                // Each expansion changes which blossom entries are outermost, so the scan restarts
                // from the first blossom slot until none is left.
                while (!(i == m_graph.getLastBlossom())) {
                    if ((m_graph.m_vertexList[i] != null)
                            && (m_graph.m_vertexList[i].m_outermost == true)) {
                        m_graph.expandBlossom(i);
                        i = m_graph.getFirstBlossom();
                    } else {
                        i++;
                    }
                }

                if (s_debug) {
                    System.out.println("**********");
                    System.out.println("Matching Found:");
                    for (int x = 0; x < m_maxPlayer; x++) {
                        // Prints each pair once, from the smaller index, and every unmatched
                        // player with -1 as partner.
                        if ((getMatchedVertex(x) < 0)
                                || (getMatchedVertex(x) > x)) {
                            String player1 = x + "";
                            while (player1.length() < 4) {
                                player1 = " " + player1;
                            }
                            String player2 = getMatchedVertex(x) + "";
                            while (player2.length() < 4) {
                                player2 = " " + player2;
                            }
                            System.out.println(player1 + " - " + player2);
                        }
                    }
                }

                /* Abbruch */
                return;
            }

            /* Block 4 */
            /* Tree besteht nur aus der Wurzel : */
            tree.makeEmpty();

            /* freien Vertex an Tree haengen: */
            v = new Knoten();
            // The free vertex becomes the only node, the root, of a fresh tree and is labelled
            // outer.
            v.m_label = i;
            tree.addChild(null, v);

            /* freien Vertex mit aussen-Label versehen */
            m_graph.m_vertexList[i].m_flags = ALG_OUTER;

            /* Block 5 */

            do
            /*
             * muss mind.1 mal gemacht werden
             */
            {
                /* Block 6 */

                status = augmentingPathSearch(tree);

                // Two outer vertices meeting close an odd cycle; after shrinking it, the explored
                // matrix is rebuilt from the reshaped tree.
                if (status == MaximumWeightPerfectMatchingAlgorithm.ALG_B) {
                    /*
                     * skBlossom : findet Weg durch/zu dem Knoten, schrumpft
                     * Blueten
                     */
                    m_graph.shrinkBlossom(tree);
                    updateExploredMatrix(tree);
                }

                /* Block 7 */
                if (status == MaximumWeightPerfectMatchingAlgorithm.ALG_HUNGARIAN) {
                    // ALG_C drops this tree and restarts the free-vertex search; any other result
                    // loops back to augmentingPathSearch with the adjusted duals.
                    status = hungarianTreeProc(tree);
                    if (status == MaximumWeightPerfectMatchingAlgorithm.ALG_C) {
                        /* neue Suche nach freiem Vertex (Block 3) */
                        continue searchFreeVertex;
                    }
                }

            } while (status != MaximumWeightPerfectMatchingAlgorithm.ALG_A);

            /* Block 10 */

            /* Pfad von Block 6 aufrufen und umdrehen : */
            m_graph.augmentPath(tree);
            /*
             * dann kommt wieder Block 3
             */
        } while (true);
    }

    /**
     * Sucht längenminimalen Pfad in Graphen G (findet lotrechten Vertex aus
     * Baum)
     */
    public int augmentingPathSearch(Tree tree) {
        // Scans the tree for an outer node with a tight, unexplored edge and acts on the vertex at
        // its other end: an unmatched, unlabelled vertex ends a path (ALG_A), an outer one closes
        // a blossom (ALG_B), and a matched, unlabelled one grows the tree by two nodes before the
        // scan goes on. Returns ALG_HUNGARIAN when no usable edge is left.
        Knoten pos;
        Knoten AChild;
        Knoten BChild;
        boolean ende;
        int i = 0;
        int j = 0;

        // A resume point set by hungarianTreeProc is used once and then cleared; otherwise the
        // scan starts at the root.
        if (tree.m_continueHere == null) {
            pos = tree.nextKnoten(null);
        } else {
            pos = tree.m_continueHere;
            tree.m_continueHere = null;
        }

        while (true) {
            ende = false;
            while (!((ende == true) || (pos == null))) {
                ende = false;
                if ((m_graph.m_vertexList[pos.m_label].m_flags
                        & ALG_OUTER) > 0) {
                    for (i = 0; i < m_graph.getNumberOfPlayers(); i++) {
                        // Player i is skipped when it maps to pos itself, has no edge to pos, or
                        // that pair is already explored; on a hit, i and pos keep their values for
                        // the code below.
                        if (!((pos.m_label == m_graph.m_vertexList[i].m_vertex)
                                || (m_graph.existEdge(pos.m_label,
                                        m_graph.m_vertexList[i].m_vertex) == 0)
                                || (m_exploredMatrix.isExplored(pos.m_label,
                                        m_graph.m_vertexList[i].m_vertex) == true))) {
                            ende = true;
                            break;
                        }
                    }
                }
                if (ende == false) {
                    pos = tree.nextKnoten(pos);
                }
            }
            if (pos == null) {
                return ALG_HUNGARIAN;
            }
            // Marking the edge before acting on it guarantees the while(true) loop cannot pick it
            // again, so every pass either returns or consumes an edge.
            m_exploredMatrix.setExplored(pos.m_label,
                    m_graph.m_vertexList[i].m_vertex);

            /* gefunden. Also Block 6 */

            if ((m_graph.m_vertexList[m_graph.m_vertexList[i].m_vertex].m_matched == ALG_NOVERTEX)
                    && ((m_graph.m_vertexList[m_graph.m_vertexList[i].m_vertex].m_flags
                    & ALG_INNER) == 0)
                    && (((m_graph.m_vertexList[m_graph.m_vertexList[i].m_vertex].m_flags
                    & ALG_OUTER) == 0))) {
                /* Vertex hat keine Partnerkante Block 6.1 */
                /* AChild an Baum haengen */
                AChild = new Knoten();
                AChild.m_label = m_graph.m_vertexList[i].m_vertex;
                tree.addChild(pos, AChild);

                // m_endOfPath tells the path augmentation which leaf ends the augmenting path.
                tree.m_endOfPath = AChild;

                return ALG_A;

            } else if (((m_graph.m_vertexList[m_graph.m_vertexList[i].m_vertex].m_flags
                    & ALG_OUTER) > 0)) {
                /* Vertex bereits mit Aussen-Label (versehen): */

                /*
                 * Block 6.2
                 */
                /* Nun Fallunterscheidung : */
                /*
                 * Sind beide Vertizes im selben Baum enthalten/Baum schliessen ?
                 */

                tree.m_endOfPath = pos;
                // For a blossom, m_endOfPath is the outer node that found the edge and m_blossomed
                // is the outer vertex at its other end.
                tree.m_blossomed = m_graph.m_vertexList[i].m_vertex;
                // ja Block 6.3

                return ALG_B;

            } else if (((m_graph.m_vertexList[m_graph.m_vertexList[i].m_vertex].m_flags
                    & ALG_INNER) == 0)) {
                /* Vertex hat keine Aussen-Label */
                /* Block 6.4 */

                /* Partnervertex finden , dann alten Weg hochlaufen */
                j = m_graph.m_vertexList[m_graph.m_vertexList[i].m_vertex].m_matched;
                AChild = new Knoten();
                AChild.m_label = m_graph.m_vertexList[i].m_vertex;
                tree.addChild(pos, AChild);

                BChild = new Knoten();
                BChild.m_label = m_graph.m_vertexList[j].m_vertex;
                tree.addChild(AChild, BChild);
                m_graph.m_vertexList[m_graph.m_vertexList[i].m_vertex].m_flags |= ALG_INNER;
                m_graph.m_vertexList[m_graph.m_vertexList[j].m_vertex].m_flags |= ALG_OUTER;

                /* Beide Kinder an Baum anhaengen, beide Vertizes mit Label versehen */
            }
        }
    }

    /**
     * Function jumps form block 7 to block 8 or 9
     */
    public int hungarianTreeProc(Tree tree) {
        // Finds the smallest dual change that keeps all tight tree edges tight and makes some new
        // edge tight or lets an inner blossom reach zero, applies it, and reports how the search
        // continues.
        int MinD3Edge_Player1 = 0;
        int MinD3Edge_Player2 = 0;
        int MinD4Edge_Player1 = 0;
        int MinD4Edge_Player2 = 0;
        long mindelta1;
        long mindelta2;
        long mindelta3;
        long mindelta4;
        long delta1;
        long delta2;
        long delta3;
        long delta4;
        long mindelta;
        long delta;
        int i;
        int j;

        // -1 means no candidate yet; each minimum test also accepts the first value while the
        // running minimum is negative.
        mindelta1 = -1;
        mindelta2 = -1;
        mindelta3 = -1;
        mindelta4 = -1;

        // Smallest dual among outermost blossoms labelled inner.
        for (i = m_graph.getFirstBlossom(); i < m_graph.getLastBlossom(); i++) {

            /**
             * 1. Fall :
             * ========================================================
             */

            if ((m_graph.m_vertexList[i] != null)
                    && ((m_graph.m_vertexList[i].m_flags & ALG_INNER) > 0)
                    && (m_graph.m_vertexList[i].m_outermost == true)) {
                if ((mindelta1 > m_graph.m_vertexList[i].m_alpha)
                        || (mindelta1 < 0)) {
                    mindelta1 = m_graph.m_vertexList[i].m_alpha;
                }
            }
        }

        /**
         * 3. Fall :
         * ========================================================
         */

        for (i = 0; i < m_graph.getNumberOfPlayers(); i++) {
            if ((m_graph.m_vertexList[m_graph.m_vertexList[i].m_vertex].m_flags & ALG_OUTER) > 0) {
                for (j = 0; j < m_graph.getNumberOfPlayers(); j++) {
                    if (((m_graph.m_vertexList[m_graph.m_vertexList[j].m_vertex].m_flags & ALG_OUTER) <= 0) && ((m_graph.m_vertexList[m_graph.m_vertexList[j].m_vertex].m_flags & ALG_INNER) <= 0)) {
                        if ((mindelta3 > m_graph.m_vertexList[i].m_alpha + m_graph.m_vertexList[j].m_alpha - m_weightMatrix[i].m_c[j]) || (mindelta3 < 0)) {
                            mindelta3 = m_graph.m_vertexList[i].m_alpha + m_graph.m_vertexList[j].m_alpha - m_weightMatrix[i].m_c[j];
                            MinD3Edge_Player1 = i;
                            MinD3Edge_Player2 = j;
                        }
                    }
                }
            }
        }

        // Smallest slack between two outer players mapped to different vertices; it is halved
        // below because both ends lose delta.
        for (i = 0; i < m_graph.getNumberOfPlayers(); i++) {
            if ((m_graph.m_vertexList[m_graph.m_vertexList[i].m_vertex].m_flags & ALG_OUTER) > 0) {
                for (j = 0; j < m_graph.getNumberOfPlayers(); j++) {
                    if (((m_graph.m_vertexList[m_graph.m_vertexList[j].m_vertex].m_flags & ALG_OUTER) > 0) && (!(m_graph.m_vertexList[i].m_vertex == m_graph.m_vertexList[j].m_vertex)) && ((mindelta4 > m_graph.m_vertexList[i].m_alpha + m_graph.m_vertexList[j].m_alpha - m_weightMatrix[i].m_c[j]) || (mindelta4 < 0))) {
                        mindelta4 = m_graph.m_vertexList[i].m_alpha + m_graph.m_vertexList[j].m_alpha - m_weightMatrix[i].m_c[j];
                        MinD4Edge_Player1 = i;
                        MinD4Edge_Player2 = j;
                    }
                }
            }
        }

        if (mindelta1 >= 0) {
            // Halved because inner blossom duals drop by 2 * delta below: a minimum of 6 gives
            // delta1 = 3, bringing that blossom to 0.
            delta1 = (mindelta1 >> 1);
        } else {
            delta1 = -1;
        }
        if (mindelta2 >= 0) {
            delta2 = mindelta2;
        } else {
            delta2 = -1;
        }
        if (mindelta3 >= 0) {
            delta3 = mindelta3;
        } else {
            delta3 = -1;
        }
        if (mindelta4 >= 0) {
            delta4 = (mindelta4 >> 1);
        } else {
            delta4 = -1;
        }
        mindelta = -1;

        // Takes the smallest non-negative candidate: delta1 = 3, delta3 = 5 and mindelta4 = 4
        // (delta4 = 2) give delta = 2.
        if ((delta1 >= 0) && ((mindelta > delta1) || (mindelta < 0))) {
            mindelta = delta1;
        }
        if ((delta2 >= 0) && ((mindelta > delta2) || (mindelta < 0))) {
            mindelta = delta2;
        }
        if ((delta3 >= 0) && ((mindelta > delta3) || (mindelta < 0))) {
            mindelta = delta3;
        }
        if ((delta4 >= 0) && ((mindelta > delta4) || (mindelta < 0))) {
            mindelta = delta4;
        }

        /**
         * Pruefung auf delta1,delta2,delta3,delta4
         */
        delta = mindelta;
        // No candidate at all leaves every dual unchanged.
        if (delta < 0) {
            /* mit Block 9 fortfahren */
            return ALG_MAPS;
        } else {
            // Outer players drop by delta and inner ones rise by delta, so a tree edge from outer
            // to inner keeps its sum, while the slack of an edge from outer to unlabelled shrinks
            // by delta.
            for (i = 0; i < m_graph.getNumberOfPlayers(); i++) {
                if ((m_graph.m_vertexList[m_graph.m_vertexList[i].m_vertex].m_flags & ALG_OUTER) > 0) {
                    m_graph.m_vertexList[i].m_alpha -= delta;
                }
                if ((m_graph.m_vertexList[m_graph.m_vertexList[i].m_vertex].m_flags & ALG_INNER) > 0) {
                    m_graph.m_vertexList[i].m_alpha += delta;
                }
            }
            // Outermost blossoms move by twice delta in the opposite direction, matching the
            // doubled shift on edges inside them.
            for (i = m_graph.getFirstBlossom(); i < m_graph.getLastBlossom(); i++) {
                if ((m_graph.m_vertexList[i] != null) && (m_graph.m_vertexList[i].m_outermost == true) && ((m_graph.m_vertexList[i].m_flags & ALG_OUTER) > 0)) {
                    m_graph.m_vertexList[i].m_alpha += (delta << 1);
                }
                if ((m_graph.m_vertexList[i] != null) && (m_graph.m_vertexList[i].m_outermost == true) && ((m_graph.m_vertexList[i].m_flags & ALG_INNER) > 0)) {
                    m_graph.m_vertexList[i].m_alpha -= (delta << 1);
                }
            }
        }
        // Raising inner duals makes their edges to unlabelled players slack, so those edges are
        // removed; a pair of two inner players is handled only from the smaller index.
        if (delta > 0) {
            for (i = 0; i < m_graph.getNumberOfPlayers(); i++) {
                if ((m_graph.m_vertexList[m_graph.m_vertexList[i].m_vertex].m_flags & ALG_INNER) > 0) {
                    for (j = 0; j < m_graph.getNumberOfPlayers(); j++) {
                        if (((m_graph.m_vertexList[m_graph.m_vertexList[j].m_vertex].m_flags & ALG_OUTER) == 0)) {
                            if (!(m_graph.m_vertexList[i].m_vertex == m_graph.m_vertexList[j].m_vertex)) {
                                if (m_graph.existEdge(i, j) != 0) {
                                    if (((m_graph.m_vertexList[m_graph.m_vertexList[j].m_vertex].m_flags & ALG_INNER) <= 0) || (j >= i)) {
                                        m_graph.deleteEdge(i, j);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // An inner blossom whose dual has reached 0 is expanded back into the tree, and the
        // explored matrix is rebuilt from the changed tree.
        if (delta == delta1) {
            for (i = m_graph.getFirstBlossom(); i < m_graph.getLastBlossom(); i++) {
                if ((m_graph.m_vertexList[i] != null) && (m_graph.m_vertexList[i].m_outermost == true) && ((m_graph.m_vertexList[i].m_flags & ALG_INNER) > 0)) {
                    if (m_graph.m_vertexList[i].m_alpha == 0) {
                        m_graph.expandBlossomwithTree(tree, i);
                    }
                }
            }
            updateExploredMatrix(tree);
        }

        if (delta == delta2) {
            i = tree.m_root.m_label;
            while (m_graph.m_vertexList[i].m_pseudoVertex) {
                i = m_graph.m_vertexList[i].m_blossom.m_b[0];
            }
            if (m_graph.m_vertexList[i].m_alpha != 0) {
                Knoten pos = tree.nextKnoten(tree.m_root);
                while (pos != null) {
                    if (m_graph.m_vertexList[pos.m_label].m_alpha == 0) {
                        tree.m_endOfPath = pos;

                        break;
                    }
                    pos = tree.nextKnoten(pos);
                }
                if (pos != null) {
                    m_graph.augmentPath(tree);
                }
            }
        }

        // The pair that set the minimum is now tight, so it becomes an edge, and the next search
        // resumes at that player's tree node; on a tie, the delta3 pair wins.
        if ((delta == delta3) || (delta == delta4)) {
            if (delta == delta3) {
                m_graph.addEdge(MinD3Edge_Player1, MinD3Edge_Player2);
                tree.m_continueHere = tree.findKnoten(m_graph.m_vertexList[MinD3Edge_Player1].m_vertex);
            } else {
                m_graph.addEdge(MinD4Edge_Player1, MinD4Edge_Player2);
                tree.m_continueHere = tree.findKnoten(m_graph.m_vertexList[MinD4Edge_Player1].m_vertex);
            }
        }
        if (delta == delta2) {
            m_graph.removeAllLabels();
            return ALG_C;
        }
        return ALG_MAPS;

    }

    /**
     * Call this function to get the matched vertex for vertex <b>i</b>
     * (vertex >= 0 or ALG_NOVERTEX=-1 for no match)
     * @param i number of the vertex
     * @return number of the vertex
     */
    public int getMatchedVertex(int i) {

        // Returns the partner index, or ALG_NOVERTEX (-1) for a player left unmatched.
        return m_graph.getMatchedVertex(i);
    }

}
