/*
 * Parcelable bundle of an IntentSender, an optional fill-in Intent and two flag ints.
 * writeToParcel emits them in field order, the sender and fill-in Intent as nested parcelables and
 * then mask and values, so any reader must consume them in that same sequence.
 */
package activityresult;

import creator.ParcelableCreator;

import android.content.Intent;
import android.content.IntentSender;
import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.JvmField;

public final class IntentSenderRequest implements Parcelable {
    @JvmField
    public static final Parcelable.Creator<IntentSenderRequest> CREATOR = new ParcelableCreator(7);
    public final IntentSender intentSender;
    public final Intent fillInIntent;
    public final int flagsMask;
    public final int flagsValues;

    public IntentSenderRequest(IntentSender intentSender, Intent fillInIntent, int flagsMask, int flagsValues) {
        // getClass() throws NullPointerException on a null sender, so construction fails at once;
        // fillInIntent may be null.
        intentSender.getClass();
        this.intentSender = intentSender;
        this.fillInIntent = fillInIntent;
        this.flagsMask = flagsMask;
        this.flagsValues = flagsValues;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.getClass();
        dest.writeParcelable(this.intentSender, flags);
        dest.writeParcelable(this.fillInIntent, flags);
        dest.writeInt(this.flagsMask);
        dest.writeInt(this.flagsValues);
    }
}
