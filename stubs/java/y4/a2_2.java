/* Stand-in for Media3's MediaNotificationManager under its shortened name: only the members the app calls. */
package y4;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import app.ui.binding.MixedBinding;

/** Shows a session's media notification for the service, in the foreground when asked to. */
public final class a2_2 {
    private final i3_2 service;

    public a2_2(i3_2 service) {
        this.service = service;
    }

    /**
     * Posts the notification that the binding carries (its payload, under its view type as id).
     * Starting in the foreground throws IllegalStateException where the system doesn't allow it.
     */
    public void g(l1_2 session, MixedBinding mediaNotification, boolean startInForeground) {
        Notification notification = (Notification) mediaNotification.payload;
        int id = mediaNotification.viewType;
        if (startInForeground) {
            service.startForeground(id, notification);
        } else {
            NotificationManager manager =
                    (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.notify(id, notification);
        }
    }
}
