/* Stand-in for Media3's FlagSet: only the members the app calls. media.EventFlags importers point here. */
package media;

import android.util.SparseBooleanArray;

/** A set of int flags, such as the Player.EVENT_* numbers of one batch of events. */
public class FlagSet {

    /** Flag to true for each flag in the set. */
    public final SparseBooleanArray bits;

    public FlagSet(SparseBooleanArray bits) {
        this.bits = bits;
    }

    public FlagSet(int... flags) {
        this.bits = new SparseBooleanArray();
        for (int flag : flags) {
            bits.append(flag, true);
        }
    }

    public boolean contains(int flag) {
        return bits.get(flag);
    }

    public boolean containsAny(int... flags) {
        for (int flag : flags) {
            if (bits.get(flag)) {
                return true;
            }
        }
        return false;
    }

    public int size() {
        return bits.size();
    }

    /** The flag at this index, in ascending order. */
    public int keyAt(int index) {
        return bits.keyAt(index);
    }
}
