/*
 * Stores the alternating tree as nodes linked by parent, first-child and previous and next sibling
 * pointers, and walks it in pre-order through nextKnoten. makePairing empties it for each free
 * vertex, augmentingPathSearch grows it with addChild, and hungarianTreeProc sets the node where
 * the next scan resumes.
 */
package de.fenratia.macmahon.mwpm;

public class Tree {
    public Knoten m_root;
    /**
     * Set by augmentingPathSearch: the leaf ending an augmenting path, or the outer node that
     * closed a blossom.
     */
    public Knoten m_endOfPath;
    public int m_blossomed;
    /**
     * Consumed once by the next augmentingPathSearch, then reset to null.
     */
    public Knoten m_continueHere;


    public void makeEmpty() {
        m_root = null;
        m_endOfPath = null;
        m_continueHere = null;
    }

    public void addChild(Knoten parent, Knoten child) {
        Knoten pos = null;
        // A null parent makes the child the new root and resets all its links, so any earlier tree
        // is cut off.
        if (parent == null) {
            // parent ist root, child wird root und bekommt keinen parent
            m_root = child;
            m_root.m_parent = null;
            m_root.m_firstChild = null;
            m_root.m_previousSibling = null;
            m_root.m_nextSibling = null;
        } else {
            // parent bekommt child als childNode
            if (parent.m_firstChild != null) {
                // parent hat schon nodes
                // child hinter das letzte child derselben Ebene haengen
                pos = parent.m_firstChild;
                // New children go after the last sibling, which keeps the pre-order walk in
                // insertion order.
                while (pos.m_nextSibling != null) {
                    pos = pos.m_nextSibling;
                }
                pos.m_nextSibling = child;
                // parent und child verlinken
                child.m_parent = parent;
                child.m_firstChild = null;
                // Sibling verlinken
                child.m_previousSibling = pos;
                child.m_nextSibling = null;
            } else {
                // parent hat noch keine nodes
                parent.m_firstChild = child;
                child.m_parent = parent;
                child.m_firstChild = null;
                child.m_previousSibling = null;
                child.m_nextSibling = null;
            }
        }
    }

    public void addChild(int parentLabel, Knoten child) {
        // If no node has that label, findKnoten returns null and the child becomes the root.
        Knoten parent = findKnoten(parentLabel);
        addChild(parent, child);
    }

    public Knoten nextKnoten(Knoten knoten) {
        Knoten pos;
        // Pre-order successor: null yields the root, then the first child, else the next sibling
        // of the node or its nearest ancestor; past the last node it returns null.
        if (knoten == null) return m_root;

        if (knoten.m_firstChild != null) return knoten.m_firstChild;
        pos = knoten;
        while (pos != null) {
            if (pos.m_nextSibling != null) {
                return pos.m_nextSibling;
            }
            pos = pos.m_parent;
        }
        return null;
    }

    public Knoten findKnoten(int knotenLabel) {
        Knoten pos;

        pos = m_root;
        // Linear pre-order search that returns the first node with the label, or null.
        while (pos != null && pos.m_label != knotenLabel) {
            pos = nextKnoten(pos);
        }
        return pos;
    }

    public void delKnoten(Knoten knoten) {
        Knoten pos;
        Knoten merker;

        // Removes the node and splices its children into its place among its siblings, reparenting
        // them to the node's parent; the node's own links are left unchanged.
        merker = knoten.m_nextSibling;

        // parent setzen
        pos = knoten.m_firstChild;
        while (pos != null) {
            pos.m_parent = knoten.m_parent;
            pos = pos.m_nextSibling;
        }

        if (knoten.m_previousSibling != null) { // Old <-> Node <-> Next
            if (knoten.m_firstChild != null) { // Old <-> Child <-> Next
                pos = knoten.m_firstChild;
                knoten.m_previousSibling.m_nextSibling = pos; // Old-> Child
                pos.m_previousSibling = knoten.m_previousSibling; // Old <->
                // Child
                // zum ende des
                // "Children"
                while (pos.m_nextSibling != null) pos = pos.m_nextSibling;
                pos.m_nextSibling = merker; // Ende der Children -> Next
                if (merker != null) merker.m_previousSibling = pos;
            } else {
                knoten.m_previousSibling.m_nextSibling = merker; // Old-> Next
                if (merker != null) merker.m_previousSibling = knoten.m_previousSibling;
            }
        } else {
            // As a first child, the node's parent must exist, because its child list head is
            // rewritten here.
            if (knoten.m_firstChild != null) {
                pos = knoten.m_firstChild;
                knoten.m_parent.m_firstChild = pos;
                while (pos.m_nextSibling != null) pos = pos.m_nextSibling;
                pos.m_nextSibling = merker;
                if (merker != null) merker.m_previousSibling = pos;
            } else {
                knoten.m_parent.m_firstChild = merker;
                if (merker != null) merker.m_previousSibling = null;
            }
        }
    }

    public void insertKnoten(Knoten before, Knoten knoten, Knoten after) {
        // Puts knoten between before and after by rewriting only before's first-child link and
        // after's parent link; all other links stay as they were.
        knoten.m_parent = before;
        knoten.m_firstChild = after;
        knoten.m_nextSibling = null;
        knoten.m_previousSibling = null;
        before.m_firstChild = knoten;
        after.m_parent = knoten;
    }

}
