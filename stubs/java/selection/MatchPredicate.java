/* Stand-in for jsoup's Evaluator.asPredicate under the name the code uses: only the members the callers use. */
package selection;

import java.util.function.Predicate;

import dom.DomElement;

/** A matcher bound to its root, as a stream filter; kind 0 serves node matchers, 1 element matchers. */
public final class MatchPredicate implements Predicate<DomElement> {
    private final NodeMatcher matcher;
    private final DomElement root;
    private final int kind;

    public MatchPredicate(NodeMatcher matcher, DomElement root, int kind) {
        this.matcher = matcher;
        this.root = root;
        this.kind = kind;
    }

    @Override
    public boolean test(DomElement element) {
        return matcher.matches(root, element);
    }
}
