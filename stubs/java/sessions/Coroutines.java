/* Stand-in for Media3's ConnectionState under the name the session stub's callers use. */
package sessions;

import android.app.PendingIntent;
import android.media.session.MediaSession;
import android.os.Bundle;

/** Everything a controller learns when it connects: versions, buttons, commands, extras and state. */
public final class Coroutines {
    /** The bundle key under which an in-process controller gets the state as a binder. */
    public static final String BINDER_KEY = "androidx.media3.session.ConnectionState.IN_PROCESS_BINDER";

    public final int libraryVersion;
    public final int sessionInterfaceVersion;
    public final SessionStub sessionBinder;
    public final PendingIntent sessionActivity;
    public final collect.SubtitleList customLayout;
    public final collect.SubtitleList mediaButtonPreferences;
    public final collect.SubtitleList commandButtonsForMediaItems;
    public final SessionCommandSet sessionCommands;
    public final g1.CommandSet playerCommandsFromSession;
    public final g1.CommandSet playerCommandsFromPlayer;
    public final Bundle tokenExtras;
    public final Bundle sessionExtras;
    public final PlayerState playerInfo;
    public final MediaSession.Token platformToken;
    /** An id the connection was made under, or null. */
    public final Object connectionId;

    public Coroutines(int libraryVersion, int sessionInterfaceVersion, SessionStub sessionBinder,
            PendingIntent sessionActivity, collect.SubtitleList customLayout, collect.SubtitleList mediaButtonPreferences,
            collect.SubtitleList commandButtonsForMediaItems, SessionCommandSet sessionCommands,
            g1.CommandSet playerCommandsFromSession, g1.CommandSet playerCommandsFromPlayer,
            Bundle tokenExtras, Bundle sessionExtras, PlayerState playerInfo, MediaSession.Token platformToken,
            Object connectionId) {
        this.libraryVersion = libraryVersion;
        this.sessionInterfaceVersion = sessionInterfaceVersion;
        this.sessionBinder = sessionBinder;
        this.sessionActivity = sessionActivity;
        this.customLayout = customLayout;
        this.mediaButtonPreferences = mediaButtonPreferences;
        this.commandButtonsForMediaItems = commandButtonsForMediaItems;
        this.sessionCommands = sessionCommands;
        this.playerCommandsFromSession = playerCommandsFromSession;
        this.playerCommandsFromPlayer = playerCommandsFromPlayer;
        this.tokenExtras = tokenExtras;
        this.sessionExtras = sessionExtras;
        this.playerInfo = playerInfo;
        this.platformToken = platformToken;
        this.connectionId = connectionId;
    }

    /**
     * The state as a bundle for a controller of the given interface version: the versions, the
     * session's activity, the platform token and the extras.
     */
    public Bundle toBundle(int controllerInterfaceVersion) {
        // This stub writes only the versions, activity, platform token and extras. Media3's
        // ConnectionState.toBundle also writes the session binder, command buttons, session and
        // player commands and player info, so a controller reading this bundle gets none of those.
        Bundle bundle = new Bundle();
        bundle.putInt("libraryVersion", libraryVersion);
        bundle.putInt("sessionInterfaceVersion", sessionInterfaceVersion);
        bundle.putInt("controllerInterfaceVersion", controllerInterfaceVersion);
        if (sessionActivity != null) {
            bundle.putParcelable("sessionActivity", sessionActivity);
        }
        if (platformToken != null) {
            bundle.putParcelable("platformToken", platformToken);
        }
        bundle.putBundle("tokenExtras", tokenExtras);
        bundle.putBundle("sessionExtras", sessionExtras);
        return bundle;
    }
}
