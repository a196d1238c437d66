/* Stand-in for Glide's BitmapPool under the name the app's shortened code uses: a type the builder and context hold, with no members the app calls. */
package g7;

/**
 * Keeps bitmaps for reuse.
 */
public final class ImagePool {
}
