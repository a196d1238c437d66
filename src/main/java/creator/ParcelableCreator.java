/*
 * One creator serves two parcelable types. Kind 6 yields ActivityResult objects and arrays, and
 * every other kind yields IntentSenderRequest ones. ActivityResult reads itself through its parcel
 * constructor, while IntentSenderRequest is rebuilt here field by field, so this method and the
 * writer must use the same field order.
 */
package creator;

import android.content.Intent;
import android.content.IntentSender;
import android.os.Parcel;
import android.os.Parcelable;

import activityresult.ActivityResult;
import activityresult.IntentSenderRequest;

/**
 * Parcelable.Creator shared by several classes, picking the class by {@code kind}: 6 builds an
 * ActivityResult, 7 an IntentSenderRequest.
 */
public final class ParcelableCreator implements Parcelable.Creator {
    public final int kind;

    public ParcelableCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel in) {
        switch (kind) {
            case 6:
                return new ActivityResult(in);
            // Any kind but 6 lands here, so an unknown kind still reads the parcel as an
            // IntentSenderRequest.
            default:
                // Same order as IntentSenderRequest.writeToParcel: sender, fill-in intent, mask,
                // values.
                IntentSender intentSender = in.readParcelable(IntentSender.class.getClassLoader());
                Intent fillInIntent = in.readParcelable(Intent.class.getClassLoader());
                // The two ints follow the two parcelables, mask first; reading them the other way
                // round would swap mask and values.
                int flagsMask = in.readInt();
                int flagsValues = in.readInt();
                return new IntentSenderRequest(intentSender, fillInIntent, flagsMask, flagsValues);
        }
    }

    @Override
    public Object[] newArray(int size) {
        // Uses the same kind split as createFromParcel, so an array always has the element type
        // this creator builds.
        switch (kind) {
            case 6:
                return new ActivityResult[size];
            default:
                return new IntentSenderRequest[size];
        }
    }
}
