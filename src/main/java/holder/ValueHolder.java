/*
 * Immutable box whose value is fixed at construction.
 */
package holder;

/** Holds one value for a deferred task to read. */
public final class ValueHolder {

    public final Object value;

    public ValueHolder(Object value) {
        this.value = value;
    }
}
