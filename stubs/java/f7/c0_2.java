/* Stand-in for Media3's FlagSet.Builder: only the members the app calls. */
package f7;

import android.util.SparseBooleanArray;

import g1.y_2;

/** Collects flags, then builds a FlagSet of them. */
public final class c0_2 {

    private final SparseBooleanArray bits = new SparseBooleanArray();

    public c0_2 addAll(int... flags) {
        for (int flag : flags) {
            bits.append(flag, true);
        }
        return this;
    }

    /** Adds one flag. */
    public c0_2 a(int flag) {
        bits.append(flag, true);
        return this;
    }

    /** Adds every flag that is set in the other set. */
    public c0_2 c(y_2 other) {
        for (int i = 0; i < other.bits.size(); i++) {
            if (other.bits.valueAt(i)) {
                bits.put(other.bits.keyAt(i), true);
            }
        }
        return this;
    }

    public y_2 build() {
        // Copies the flags, so adding after build still works, where Media3's FlagSet.Builder then
        // throws IllegalStateException.
        return new y_2(bits.clone());
    }
}
