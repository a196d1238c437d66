/* Stand-in for Glide's GlideSupplier under the name the app's shortened code uses. */
package app.media;

/**
 * Makes a value when asked.
 */
public interface ValueSupplier<T> {
    T get();
}
