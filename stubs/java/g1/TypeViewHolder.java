/* Stand-in for Media3's Metadata.Entry under the name the shortened code gives it; the app calls none of its members. */
package g1;

/**
 * One entry of a track's timed or static metadata.
 */
public interface TypeViewHolder {
}
