/*
 * Runs one of three deferred actions on a ShareFragment, picked by the action code given at
 * construction. Code 0 releases the player and finishes, but only while picture-in-picture mode is
 * on. Code 1 installs the player taken from playerFuture, and any other code hides the controls.
 */
package app.callback3;

public final class ActionRunnable2 implements Runnable {
    public final int action;
    public final ShareFragment activity;

    public ActionRunnable2(ShareFragment shareFragment, int action) {
        this.action = action;
        this.activity = shareFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.action) {
            case 0:
                ShareFragment shareFragment = this.activity;
                if (shareFragment.isInPictureInPictureMode()) {
                    shareFragment.releasePlayer();
                    shareFragment.finish();
                    return;
                }
                return;
            case 1:
                ShareFragment shareFragment2 = this.activity;
                try {
                    // get() blocks until playerFuture completes. If it failed or was cancelled,
                    // the exception is swallowed, so the player view is not set up and
                    // onPlayerReady is not called.
                    shareFragment2.player = (y4.y_2) shareFragment2.playerFuture.get();
                    shareFragment2.getPlayerView().setPlayer(shareFragment2.player);
                    shareFragment2.player.R(shareFragment2);
                    shareFragment2.onPlayerReady();
                    return;
                } catch (Exception ignored) {
                    return;
                }
            default:
                this.activity.hideControls();
                return;
        }
    }
}
