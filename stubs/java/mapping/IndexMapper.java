/* Stand-in for a shortened method reference under the name the app uses: kind 13 is Map.Entry::getKey. */
package mapping;

import java.util.Map;
import java.util.function.Function;

/** Maps a map entry to its key (kind 13). */
public final class IndexMapper implements Function<Object, Object> {
    /** The role the merged class plays; the app builds only kind 13. */
    private final int kind;

    public IndexMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object entry) {
        return ((Map.Entry) entry).getKey();
    }
}
