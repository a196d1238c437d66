/* Stand-in for the media-compat MediaDescriptionCompat: it hands on to the framework's MediaDescription. */
package android.support.v4.media;

import android.graphics.Bitmap;
import android.media.MediaDescription;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/** What a browser or queue shows for one item: id, titles, icon and where it plays from. */
public final class MediaDescriptionCompat implements Parcelable {
    /** Reads a description the framework wrote. */
    public static final Creator<MediaDescriptionCompat> CREATOR = new Creator<MediaDescriptionCompat>() {
        @Override
        public MediaDescriptionCompat createFromParcel(Parcel in) {
            return new MediaDescriptionCompat(MediaDescription.CREATOR.createFromParcel(in));
        }

        @Override
        public MediaDescriptionCompat[] newArray(int size) {
            return new MediaDescriptionCompat[size];
        }
    };

    /** The framework description that holds the values. */
    public final MediaDescription platform;

    public MediaDescriptionCompat(MediaDescription platform) {
        this.platform = platform;
    }

    public MediaDescriptionCompat(String mediaId, CharSequence title, CharSequence subtitle, CharSequence description,
            Bitmap iconBitmap, Uri iconUri, Bundle extras, Uri mediaUri) {
        this(new MediaDescription.Builder()
                .setMediaId(mediaId)
                .setTitle(title)
                .setSubtitle(subtitle)
                .setDescription(description)
                .setIconBitmap(iconBitmap)
                .setIconUri(iconUri)
                .setExtras(extras)
                .setMediaUri(mediaUri)
                .build());
    }

    public String getMediaId() {
        return platform.getMediaId();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        platform.writeToParcel(out, flags);
    }

    @Override
    public String toString() {
        return platform.toString();
    }
}
