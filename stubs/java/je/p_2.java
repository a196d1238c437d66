/* Stand-in for jsoup's Node (shortened je package): only the members the app calls. */
package je;

/** A node of a parsed HTML document. */
public abstract class p_2 {
    /** The node's normalised (lower-case) name, such as "br" or "#text". */
    public abstract String nodeName();

    /** Whether the node has this normalised name. */
    public boolean o(String normalName) {
        return nodeName().equals(normalName);
    }
}
