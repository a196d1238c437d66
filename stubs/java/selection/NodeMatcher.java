/* Stand-in for jsoup's Evaluator under the name the code uses: only the members the callers use. */
package selection;

import dom.DomElement;

/** Tests elements of a document against a selector. */
public abstract class NodeMatcher {
    /** Whether the matcher tests every node rather than elements alone. */
    public boolean matchesNodes() {
        return false;
    }

    /** Clears what the matcher remembered from an earlier run. */
    public void reset() {
    }

    /** Whether element, under root, matches. */
    public abstract boolean matches(DomElement root, DomElement element);
}
