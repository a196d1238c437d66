/*
 * Saved view state that adds one selected flag to its parent's state, written to and read from a
 * Parcel as an int.
 */
package app.ui.chips;

import android.os.Parcel;
import android.os.Parcelable;

import creators.StateCreator;

public final class SelectionState extends r0.b_2 {
    public static final Parcelable.Creator<SelectionState> CREATOR = new StateCreator(1);
    public boolean selected;

    public SelectionState(Parcelable parcelable) {
        super(parcelable);
    }

    /**
     * Reads the flag after the parent's data, matching the order in writeToParcel. Any value other
     * than 1 reads as false.
     */
    public SelectionState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        this.selected = parcel.readInt() == 1;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeInt(this.selected ? 1 : 0);
    }
}
