/*
 * Joins a prefix and an integer with no separator between them; the class has no instances.
 */
package kotlin.collections;

/** Builds the short labels the effect strings use. */
public final class CollectionsHelper {

    private CollectionsHelper() {
    }

    /** The prefix followed by the index, such as "c2" or "eq0". */
    public static String indexLabel(int index, String prefix) {
        return prefix + index;
    }
}
