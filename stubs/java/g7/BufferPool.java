/* Stand-in for Glide's ArrayPool under the name the app's shortened code uses: a type the builder and context hold, with no members the app calls. */
package g7;

/**
 * Keeps byte and int arrays for reuse while decoding.
 */
public final class BufferPool {
}
