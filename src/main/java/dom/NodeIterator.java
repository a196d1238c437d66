/*
 * Walks a subtree depth-first without recursion, using an explicit stack. The next match is found
 * ahead of time, so hasNext only checks it and next returns it, then looks for the one after.
 */
package dom;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/** Walks a node and its descendants in document order, giving those of one type. */
public final class NodeIterator<T extends Node> implements Iterator<T> {
    private final Class<T> type;
    /** The nodes still to visit, the next one on top. */
    private final Deque<Node> pending = new ArrayDeque<>();
    /**
     * The match found ahead of time; null means the walk is over.
     */
    private T next;

    public NodeIterator(Node root, Class<T> type) {
        this.type = type;
        // The root is visited too and returned first when it has the type.
        pending.push(root);
        // Finds the first match at once, so hasNext is right before any call to next.
        advance();
    }

    private void advance() {
        next = null;
        while (next == null && !pending.isEmpty()) {
            Node node = pending.pop();
            List<Node> children = node.children;
            // Pushing children last to first makes the first child pop next. Root R with children
            // A (holding C) and B is visited as R, A, C, B.
            for (int i = children.size() - 1; i >= 0; i--) {
                pending.push(children.get(i));
            }
            // Nodes of other types are still expanded, so matches below them are found.
            if (type.isInstance(node)) {
                next = type.cast(node);
            }
        }
    }

    @Override
    public boolean hasNext() {
        return next != null;
    }

    @Override
    public T next() {
        if (next == null) {
            throw new NoSuchElementException();
        }
        T result = next;
        // Looks ahead before returning, so children added to the returned node after this call are
        // not visited.
        advance();
        return result;
    }
}
