/* Stand-in for Guava's SettableFuture under the name com.bumptech.glide.g_2 uses. */
package futures;

/** A settable future; the same thing as SeekTarget under the name g_2 uses. */
public class SettableFuture<V> extends SeekTarget<V> {
    public SettableFuture() {
    }
}
