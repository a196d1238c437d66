/*
 * Base of the tree. appendChild keeps parent links and child lists consistent, and text()
 * concatenates depth-first by letting each subclass's appendText add its own part.
 */
package dom;

import java.util.ArrayList;
import java.util.List;

/** A node of a parsed HTML document: an element, a text or a comment, with its parent and children. */
public abstract class Node {
    /** The element this node belongs to, or null for the document and detached nodes. */
    public Node parent;
    /** The child nodes in document order. */
    public final List<Node> children = new ArrayList<>();

    /** Appends the child, taking it from any earlier parent. */
    public void appendChild(Node child) {
        // Removing from the old parent first keeps a node in at most one child list; appending a
        // node already here moves it to the end.
        if (child.parent != null) {
            child.parent.children.remove(child);
        }
        child.parent = this;
        children.add(child);
    }

    /** The text of this node and its descendants, one after another. */
    public String text() {
        // Only nodes that override appendText add characters; with TextNode, <p>a<b>c</b></p>
        // gives "ac".
        StringBuilder builder = new StringBuilder();
        appendText(builder);
        return builder.toString();
    }

    /**
     * Package-private, so only dom classes can change what a node contributes.
     */
    void appendText(StringBuilder builder) {
        for (Node child : children) {
            child.appendText(builder);
        }
    }
}
