/*
 * An immutable triple. It keeps the parent next to the key and value, so the member's container
 * can be reached from the pair.
 */
package nodes;

import com.grack.nanojson.JsonObject;

/** One member of a JSON object: the object it belongs to, its key and its object value. */
public final class EntryPair {
    public final JsonObject parent;
    public final String key;
    public final JsonObject value;

    public EntryPair(JsonObject parent, String key, JsonObject value) {
        this.parent = parent;
        this.key = key;
        this.value = value;
    }
}
