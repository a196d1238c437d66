/*
 * Keeps the screen's seeking flag in step with seek callbacks. Start and end set it and call
 * setSeeking(true) only when the screen is not already seeking, and completion clears it and calls
 * setSeeking(false) only if it was set. Because of the flag guard, repeated callbacks reach
 * setSeeking once per transition.
 */
package app.callback3;

import app.callbacks.SeekCallback;

public final class PlayerStateListener implements SeekCallback {
    public final ShareFragment owner;

    public PlayerStateListener(ShareFragment shareFragment) {
        this.owner = shareFragment;
    }

    @Override // app.callbacks.SeekCallback
    public final void onSeekStart(long position) {
        ShareFragment shareFragment = this.owner;
        if (shareFragment.seeking) {
            return;
        }
        shareFragment.seeking = true;
        shareFragment.setSeeking(true);
    }

    @Override // app.callbacks.SeekCallback
    public final void onSeekEnd(long position) {
        ShareFragment shareFragment = this.owner;
        if (shareFragment.seeking) {
            return;
        }
        shareFragment.seeking = true;
        shareFragment.setSeeking(true);
    }

    @Override // app.callbacks.SeekCallback
    public final void onSeekComplete(long position, boolean canceled) {
        ShareFragment shareFragment = this.owner;
        // A canceled seek skips the player call, but the seeking state below is still cleared.
        if (!canceled) {
            y4.y_2 player = shareFragment.player;
            // player may be null, and both checks must pass before m0 runs.
            if (player != null && player.W0(1)) {
                shareFragment.player.m0();
            }
        }
        if (shareFragment.seeking) {
            shareFragment.seeking = false;
            shareFragment.setSeeking(false);
        }
    }
}
