/* Stand-in for jsoup's NodeVisitor (shortened le package). */
package le;

/** Visited with each node of a tree walk, with the node's depth. */
public interface t_2 {
    void q(je.p_2 node, int depth);
}
