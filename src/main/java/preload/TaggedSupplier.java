/*
 * Wraps a fixed object as a Supplier so it can fill builder fields that expect one; get always
 * returns the same value.
 */
package preload;

import java.util.function.Supplier;

/** Supplies one fixed value; kind tells which builder slot it fills (0 preload, 1 player load control). */
public final class TaggedSupplier implements Supplier {
    public final Object value;
    public final int kind;

    public TaggedSupplier(Object value, int kind) {
        this.value = value;
        this.kind = kind;
    }

    @Override
    public Object get() {
        return value;
    }
}
