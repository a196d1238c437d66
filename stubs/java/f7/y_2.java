/* Stand-in for Glide's Resource under its shortened name: only the members the app calls. */
package f7;

/** A loaded value (a bitmap, a drawable) that a load hands to its target. */
public interface y_2 {
    /** The value. */
    Object get();
}
