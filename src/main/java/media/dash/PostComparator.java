/*
 * One comparator class serves three unrelated orderings, and the kind given at construction picks
 * one. compare switches on kind and casts both arguments to the type that ordering expects, so an
 * element of the wrong type throws ClassCastException. Every kind other than 0 and 1 falls through
 * to the JSON ordering.
 */
package media.dash;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Comparator;

/**
 * Orders by kind: 0 DASH base URLs by priority then service location, 1 numbers ascending,
 * 2 announcements with pinned ones first, then newest first.
 */
public final class PostComparator implements Comparator<Object> {

    public final int kind;

    public PostComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        switch (kind) {
            case 0: {
                dash.BaseUrl first = (dash.BaseUrl) a;
                dash.BaseUrl second = (dash.BaseUrl) b;
                int byPriority = Integer.compare(first.priority, second.priority);
                return byPriority != 0 ? byPriority : first.serviceLocation.compareTo(second.serviceLocation);
            }
            case 1:
                // Values are compared as doubles, so Integer, Long and Double elements can be
                // mixed in one list.
                return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
            default: {
                JsonObject first = (JsonObject) a;
                JsonObject second = (JsonObject) b;
                // The arguments are swapped so a higher pinned value sorts first; created_at is
                // compared the same way, so larger timestamps come first.
                int byPinned = Integer.compare(intOf(second, "pinned"), intOf(first, "pinned"));
                return byPinned != 0 ? byPinned : Long.compare(longOf(second, "created_at"), longOf(first, "created_at"));
            }
        }
    }

    /**
     * Gives 0 when the key is missing, is JSON null or won't convert (Gson throws for
     * non-numbers), so a malformed post sorts as unpinned instead of failing the sort.
     */
    private static int intOf(JsonObject object, String key) {
        JsonElement value = object.get(key);
        try {
            return value == null || value.isJsonNull() ? 0 : value.getAsInt();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /**
     * Uses the same fallback as intOf; a post without created_at sorts after posts with positive
     * timestamps.
     */
    private static long longOf(JsonObject object, String key) {
        JsonElement value = object.get(key);
        try {
            return value == null || value.isJsonNull() ? 0 : value.getAsLong();
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
