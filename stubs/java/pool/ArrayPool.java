/* Stand-in for Glide's ArrayPool: a type the image-header parsers are handed, with no members the app calls. */
package pool;

/** Keeps byte and int arrays for reuse while decoding. */
public interface ArrayPool {
}
