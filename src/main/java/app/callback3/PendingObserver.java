/*
 * Sits between a value source and another Observer and decides, for each value, whether the screen
 * can take it now. A value either goes straight to the proxy, which clears any stored one, or
 * replaces the stored pending value. Replaying a held value is left to code that reads pending and
 * hasPending.
 */
package app.callback3;

import androidx.lifecycle.Observer;

import app.playback2.CallbackBinding;
import app.playback2.PlaybackCallback;
import com.solreza.app.service.PlaybackService;

public final class PendingObserver implements Observer {
    public final ShareFragment activity;
    public Object pending;
    public final Observer proxy;
    /**
     * True when pending holds an undelivered value, which may itself be null, so this flag and not
     * a null check tells "held null" from "nothing held".
     */
    public boolean hasPending = false;

    public PendingObserver(ShareFragment shareFragment, Observer observer) {
        this.activity = shareFragment;
        this.proxy = observer;
    }

    // Forwards the value only while the service is bound to this screen's callback; otherwise keeps it pending.
    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        ShareFragment shareFragment = this.activity;
        if (!shareFragment.isFinishing()) {
            PlaybackService playbackService = shareFragment.playbackService;
            if (playbackService != null) {
                PlaybackCallback playbackCallback = shareFragment.getPlaybackCallback();
                CallbackBinding callbackBinding = playbackService.binding;
                // This is a reference comparison, so the service must be bound to exactly this
                // screen's current callback object and not merely to some callback.
                if (callbackBinding != null && callbackBinding.callback == playbackCallback) {
                    this.pending = null;
                    this.hasPending = false;
                    this.proxy.onChanged(obj);
                    return;
                }
            }
        }
        // Only the latest undelivered value is kept, and any earlier pending value is overwritten.
        this.pending = obj;
        this.hasPending = true;
    }
}
