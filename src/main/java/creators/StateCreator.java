/*
 * Restores saved chip selection states. Every kind builds a SelectionState, since no method here
 * reads kind. The loader overload passes its class loader on to the SelectionState constructor,
 * and the plain overload passes null in its place.
 */
package creators;

import android.os.Parcel;
import android.os.Parcelable;

import app.ui.chips.SelectionState;

/**
 * Parcelable creator of saved view states, picking the state class by {@code kind}: 1 builds a
 * SelectionState.
 */
public final class StateCreator implements Parcelable.ClassLoaderCreator {
    public final int kind;

    public StateCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel in, ClassLoader loader) {
        return new SelectionState(in, loader);
    }

    @Override
    public Object createFromParcel(Parcel in) {
        return new SelectionState(in, null);
    }

    @Override
    public Object[] newArray(int size) {
        return new SelectionState[size];
    }
}
