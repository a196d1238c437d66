/* Stand-in for Glide's MemoryCache under the name the app's shortened code uses: a type the builder and context hold, with no members the app calls. */
package h7;

/**
 * Keeps recently used resources in memory.
 */
public final class ResourceCache {
}
