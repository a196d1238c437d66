/* Stand-in for Guava's ImmutableList.of as the app's copy names it: only the members the app calls. */
package util;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Makes lists. */
public final class Lists {

    private Lists() {
    }

    /** An unmodifiable list of the elements, in order. */
    public static List<Object> of(Object... elements) {
        // Null elements are kept here, unlike Guava, which throws.
        return Collections.unmodifiableList(Arrays.asList(elements.clone()));
    }
}
