/* Stand-in for the key-value data the app's state holder keeps under this name: only the members the app calls. */
package items;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** A set of named attributes; two items are equal when their attributes are. */
public final class MediaItem {
    /** No attributes. */
    public static final MediaItem EMPTY = new MediaItem(new HashMap<String, Object>());

    /** The attributes by name; a copy of what the item was made from, so it never changes. */
    public final Map<String, Object> attributes;

    public MediaItem(Map<String, ?> attributes) {
        this.attributes = Collections.unmodifiableMap(new HashMap<String, Object>(attributes));
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof MediaItem && attributes.equals(((MediaItem) other).attributes);
    }

    @Override
    public int hashCode() {
        return attributes.hashCode();
    }
}
