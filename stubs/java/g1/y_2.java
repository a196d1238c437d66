/* Stand-in for Media3's FlagSet: only the members the app calls. */
package g1;

import android.util.SparseBooleanArray;

/**
 * A set of int flags, such as player commands or event kinds; bits.get(flag) tells whether a
 * flag is in it.
 */
public final class y_2 {

    public final SparseBooleanArray bits;

    public y_2(SparseBooleanArray bits) {
        this.bits = bits;
    }
}
