/* Stand-in for Media3's future of a controller connection under a readable name. */
package app.mediasession;

/** A future that is completed with the prepared connection (an ItemWork). */
public final class ItemFuture extends futures.SeekTarget {
}
