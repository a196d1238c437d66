/*
 * Ties RemoteCallbackList to a MultiInstanceInvalidationService: when a registered callback's
 * process dies, its cookie is used as an Integer key and removed from the service's collection h.
 */
package app.database;

import android.os.IInterface;
import android.os.RemoteCallbackList;

import androidx.room.MultiInstanceInvalidationService;

public final class InvalidationCallbackList extends RemoteCallbackList {
    public final MultiInstanceInvalidationService service;

    public InvalidationCallbackList(MultiInstanceInvalidationService multiInstanceInvalidationService) {
        this.service = multiInstanceInvalidationService;
    }

    @Override
    public final void onCallbackDied(IInterface callback, Object cookie) {
        ((InvalidationCallback) callback).getClass();
        cookie.getClass();
        // A null cookie throws NullPointerException before removal, and a cookie that is not an
        // Integer fails the cast.
        this.service.h.remove((Integer) cookie);
    }
}
