/* Stand-in for Glide's DiskCache.Factory under the name the app's shortened code uses: a type the builder and context hold, with no members the app calls. */
package u6;

/**
 * Makes the disk cache.
 */
public final class PlayerHost {
}
