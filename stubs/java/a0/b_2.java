/* Stand-in for a shortened library error helper (a0 package): only the members the app calls. */
package a0;

import java.util.List;

/** Builds errors for list entries that can't be used as what the caller needs. */
public final class b_2 {
    private b_2() {
    }

    /** The error for the entry at index of the list: it names the index and the entry's class. */
    public static RuntimeException h(int index, List list) {
        Object entry = list.get(index);
        return new ClassCastException("Entry " + index + " is not a usable listener: "
                + (entry == null ? "null" : entry.getClass().getName()));
    }
}
