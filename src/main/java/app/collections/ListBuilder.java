/*
 * Static helper only: build adds to the caller's own list in place, so the list it returns is the
 * very object passed as target.
 */
package app.collections;

import java.util.ArrayList;
import java.util.List;

/** Builds a list that starts with one element. */
public final class ListBuilder {

    private ListBuilder() {
    }

    /**
     * Adds element to target and returns target. The shortened call names the element and the list
     * twice (as sameElement and sameTarget); they add nothing more.
     */
    public static List build(Object element, ArrayList target, Object sameElement, ArrayList sameTarget) {
        target.add(element);
        return target;
    }
}
