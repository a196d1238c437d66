/* Stand-in for Glide's DiskCacheStrategy under the name the app's shortened code uses: a type the request code names, with no members the app calls. */
package f7;

/**
 * Which results of a load are kept on disk.
 */
public final class l_2 {
}
