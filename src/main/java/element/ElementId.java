/*
 * Wraps an int id as a value: two instances are equal, and hash alike, exactly when their ints
 * match.
 */
package element;

/** The id of a view element, kept in sets and compared by its value. */
public final class ElementId {
    public final int id;

    public ElementId(int id) {
        this.id = id;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof ElementId && ((ElementId) obj).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
