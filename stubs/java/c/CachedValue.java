/* Stand-in for Glide's memoizing supplier (GlideSuppliers.memorize) under the name the app's shortened code uses. */
package c;

import app.media.ValueSupplier;

/**
 * Asks its supplier for the value once, on the first get, and keeps it.
 */
public final class CachedValue<T> {
    private final ValueSupplier<T> supplier;
    private volatile T value;

    public CachedValue(ValueSupplier<T> supplier) {
        this.supplier = supplier;
    }

    public T get() {
        if (value == null) {
            synchronized (this) {
                if (value == null) {
                    // Glide rejects a null result; here a null is stored and asked for again.
                    value = supplier.get();
                }
            }
        }
        return value;
    }
}
