/*
 * A predicate over map entries whose values are collections of words. test casts the entry, walks
 * its words and stops at the first one that controller.matchesQuery accepts for the query. An
 * entry that is not a Map.Entry, or a value that is not a collection of strings, makes the casts
 * throw.
 */
package app.live.playback;

import java.util.Collection;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Kind 0: keeps a unit's entry of the time-ago rules when one of its words matches the query
 * text, as the controller's matchesQuery decides.
 */
public final class MatchFilter implements Predicate<Object> {
    public final LivePlaybackController controller;
    public final String query;
    public final int kind;

    public MatchFilter(LivePlaybackController controller, String query, int kind) {
        this.controller = controller;
        this.query = query;
        this.kind = kind;
    }

    @Override
    public boolean test(Object entry) {
        for (Object word : (Collection) ((Map.Entry) entry).getValue()) {
            if (controller.matchesQuery(query, (String) word)) {
                return true;
            }
        }
        return false;
    }
}
