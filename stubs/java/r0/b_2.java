/* Stand-in for AndroidX customview's AbsSavedState, under its shortened name: only the members the app calls. */
package r0;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The saved state of a view, written after the saved state of its superclass.
 */
public abstract class b_2 implements Parcelable {

    /** The state the superclass saved, or null. */
    public final Parcelable superState;

    public b_2(Parcelable superState) {
        if (superState == null) {
            throw new IllegalArgumentException("superState must not be null");
        }
        this.superState = superState;
    }

    public b_2(Parcel source, ClassLoader loader) {
        // Keeps null when nothing was written, where AndroidX puts its EMPTY_STATE in its place.
        this.superState = source.readParcelable(loader);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(superState, flags);
    }
}
