/* Stand-in for Media3's MediaSessionImpl under the readable name the session stub's callers use. */
package sessions;

import android.app.PendingIntent;
import android.media.session.MediaController;
import android.os.Bundle;
import android.os.Looper;

/** A session as the connection code sees it: its player, buttons, extras and platform sides. */
public class SessionImpl {
    private static final String SYSTEM_UI_PACKAGE = "com.android.systemui";

    /** The thread the session's work runs on. */
    public final Looper looper;
    public final PlayerAdapter playerAdapter;
    /** The player state last built for controllers. */
    public PlayerState playerState;
    /** The serving side for platform controllers, which holds the platform session. */
    public final app.mediasession.SessionHost legacyStub;
    /** The platform controller of the session's own platform session. */
    public final PlatformHolder platformHolder;
    /** The app's callback. */
    public final Object callback;
    public PendingIntent sessionActivity;
    public collect.SubtitleList customLayout;
    public collect.SubtitleList mediaButtonPreferences;
    public collect.SubtitleList commandButtons;
    public Bundle sessionExtras = Bundle.EMPTY;
    /** Whether the system UI's controller is kept apart from the app's callback. */
    public boolean trackSystemController;
    private boolean released;

    public SessionImpl(Looper looper, PlayerAdapter playerAdapter, PlayerState playerState,
            app.mediasession.SessionHost legacyStub, PlatformHolder platformHolder, Object callback) {
        this.looper = looper;
        this.playerAdapter = playerAdapter;
        this.playerState = playerState;
        this.legacyStub = legacyStub;
        this.platformHolder = platformHolder;
        this.callback = callback;
    }

    /** Fails unless called on the session's thread. */
    public void verifyApplicationThread() {
        if (Looper.myLooper() != looper) {
            throw new IllegalStateException("Player callback method is called from a wrong thread");
        }
    }

    public boolean isReleased() {
        return released;
    }

    /** Stops taking work. */
    public void release() {
        // This only sets the flag. Media3's MediaSessionImpl.release also releases the player
        // wrapper and the platform session and lets connected controllers go.
        released = true;
    }

    /** Whether the controller belongs to the system UI. */
    public static boolean isSystemController(ControllerInfo controller) {
        return controller instanceof y4.d2_2 && SYSTEM_UI_PACKAGE.equals(((y4.d2_2) controller).getPackageName());
    }

    /** Holds the platform controller of the session's platform session. */
    public static final class PlatformHolder {
        public final MediaController mediaSession;

        public PlatformHolder(MediaController mediaSession) {
            this.mediaSession = mediaSession;
        }
    }
}
