/*
 * Callback for one connection attempt. On success it stores the result object in the shared
 * AtomicReference; on either outcome it calls finish on the completer so a waiting caller can go
 * on. service, key and info are only stored, and neither callback reads them.
 */
package binding;

import java.util.concurrent.atomic.AtomicReference;

import common.Completer;
import futures.ResultCallback;
import mediasession.ServiceContext;

/**
 * Receives the outcome of connecting a media controller to the session: the connection result
 * goes into target, and either way the waiting completer is released.
 */
public final class SocialHeaderBinding implements ResultCallback {

    public final ServiceContext service;

    /** Where the connection result is put. */
    public final AtomicReference target;

    /** The key of the connecting controller. */
    public final z4.s0_2 key;

    /** The connecting controller's info. */
    public final y4.d2_2 info;

    /** Released once the connection is decided. */
    public final Completer completer;

    public SocialHeaderBinding(ServiceContext service, AtomicReference target, z4.s0_2 key, y4.d2_2 info, Completer completer) {
        this.service = service;
        this.target = target;
        this.key = key;
        this.info = info;
        this.completer = completer;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResult(Object result) {
        // The result is set before finish, so whoever wakes on the completer already finds it in
        // target.
        target.set(result);
        completer.finish();
    }

    @Override
    public void onError(Throwable error) {
        // On error target is left untouched, but the completer is still finished, so the waiter is
        // not left blocked by this callback.
        completer.finish();
    }
}
