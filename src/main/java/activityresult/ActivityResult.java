/*
 * Carries an activity's integer result code plus an optional Intent and moves both through a
 * Parcel. The Parcel constructor reads fields in exactly the order writeToParcel writes them: the
 * code, then a 0/1 presence flag, then the Intent only when the flag is 1. toString renders -1 and
 * 0 by name and any other code as its number.
 */
package activityresult;

import creator.ParcelableCreator;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

public final class ActivityResult implements Parcelable {
    public static final Parcelable.Creator<ActivityResult> CREATOR = new ParcelableCreator(6);
    public final int resultCode;
    public final Intent data;

    public ActivityResult(Parcel in) {
        this.resultCode = in.readInt();
        // A flag of 0 means writeToParcel saw a null Intent, so nothing further is read for it and
        // the field stays null.
        this.data = (in.readInt() == 0) ? null : Intent.CREATOR.createFromParcel(in);
    }

    public ActivityResult(Intent data, int resultCode) {
        this.resultCode = resultCode;
        this.data = data;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final String toString() {
        StringBuilder sb = (new StringBuilder()).append("ActivityResult")
                .append("{resultCode=");
        String resultCodeAsString;
        // Example: a code of 5 prints as "5", while -1 prints as "RESULT_OK".
        switch (this.resultCode) {
            case -1:
                resultCodeAsString = "RESULT_OK";
                break;
            case 0:
                resultCodeAsString = "RESULT_CANCELED";
                break;
            default:
                resultCodeAsString = String.valueOf(this.resultCode);
        }

        return sb.append(resultCodeAsString)
                .append(", ")
                .append("data=" + this.data)
                .append('}')
                .toString();
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.resultCode);
        if (this.data == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            this.data.writeToParcel(dest, flags);
        }
    }
}
