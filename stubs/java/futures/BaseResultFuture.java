/* Stand-in for Guava's ListenableFuture as the shortened library code casts to it. */
package futures;

/** A listenable future as the player engine sees a release result. */
public interface BaseResultFuture<V> extends ResultFuture<V> {
}
