package app.mpv2;

import app.mpv.MpvPlayer;
import app.mpv.PropertySynchronizer;
import j1.AppConstants;

/**
 * Restarts playback for a session that has a pending restart; kind 0 posts
 * that work to the player's handler first.
 */
public final class DeferredReleaseTask implements Runnable {

    public final int kind;
    public final MpvSession session;

    /**
     * Creates a new runnable.
     *
     * @param session the session to operate on
     * @param kind    0 to post the restart, other values to run it
     */
    public DeferredReleaseTask(MpvSession session, int kind) {
        this.kind = kind;
        this.session = session;
    }

    @Override
    public void run() {
        // Kind 0 only posts a kind 1 task to the player's handler, so the restart runs there
        // instead of on the calling thread.
        switch (kind) {
            case 0:
                final MpvSession stableInner = session;
                final PropertySynchronizer components = stableInner.components;
                DeferredReleaseTask nextRunnable = new DeferredReleaseTask(session, 1);
                MpvPlayer player = (MpvPlayer) components.appliedStrings;
                AppConstants.post(player.handler, nextRunnable);
                break;
            default:
                final MpvSession session = this.session;
                // The pending flag is cleared before starting, so a repeated run does nothing. A
                // stopped session clears the flag without starting playback.
                if (session.pendingRestart) {
                    session.pendingRestart = false;
                    if (!session.stopped) {
                        final PropertySynchronizer components2 = session.components;
                        MpvPlayer player2 = (MpvPlayer) components2.appliedStrings;
                        player2.startPlayback();
                    }
                }
                break;
        }
    }
}
