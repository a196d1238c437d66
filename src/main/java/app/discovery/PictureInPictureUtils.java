package app.discovery;

import android.app.PendingIntent;
import android.app.PictureInPictureParams;
import android.app.RemoteAction;
import android.graphics.drawable.Icon;

public abstract class PictureInPictureUtils {

    public static PictureInPictureParams.Builder createParamsBuilder() {
        return new PictureInPictureParams.Builder();
    }

    public static RemoteAction createRemoteAction(Icon icon, String str, PendingIntent pendingIntent) {
        // The content description is always empty; str is the action's title.
        return new RemoteAction(icon, str, "", pendingIntent);
    }

    public static void doNothing() {
    }

    /** Marks a call that needs the picture-in-picture API (26); it has nothing to check at run time. */
    public static void checkApi() {
    }

}
