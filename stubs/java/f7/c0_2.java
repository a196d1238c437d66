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

    public y_2 build() {
        return new y_2(bits.clone());
    }
}
