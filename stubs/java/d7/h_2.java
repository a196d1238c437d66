/* Stand-in for Glide's Options under its shortened name: only the members the app calls. */
package d7;

/** The options a load was asked with; transcoders get them along with the resource. */
public final class h_2 {
}
