/* Stand-in for Media3's ConnectionState as a controller receives it, under a readable name. */
package app.session;

import android.app.PendingIntent;
import android.media.session.MediaSession;
import android.os.Bundle;

import collect.ItemList;

/** Everything a controller learns when the session accepts it. */
public final class ConnectState {
    public final int version;
    public final int interfaceVersion;
    /** The session's binder. */
    public final SessionBinder binder;
    public final PendingIntent sessionActivity;
    public final ItemList customLayout;
    public final ItemList commandButtons;
    /** The buttons the session offers for media items. */
    public final ItemList buttonEntries;
    public final sessions.SessionCommandSet sessionCommands;
    public final g1.CommandSet sessionPlayerCommands;
    public final g1.CommandSet playerCommands;
    public final Bundle tokenExtras;
    public final Bundle sessionExtras;
    public final sessions.PlayerState playerInfo;
    /** The platform session's token, or null. */
    public final MediaSession.Token platformToken;
    /** Options that came with the token, or null. */
    public final Object tokenOptions;

    public ConnectState(int version, int interfaceVersion, SessionBinder binder, PendingIntent sessionActivity,
            ItemList customLayout, ItemList commandButtons, ItemList buttonEntries,
            sessions.SessionCommandSet sessionCommands, g1.CommandSet sessionPlayerCommands,
            g1.CommandSet playerCommands, Bundle tokenExtras, Bundle sessionExtras,
            sessions.PlayerState playerInfo, MediaSession.Token platformToken, Object tokenOptions) {
        this.version = version;
        this.interfaceVersion = interfaceVersion;
        this.binder = binder;
        this.sessionActivity = sessionActivity;
        this.customLayout = customLayout;
        this.commandButtons = commandButtons;
        this.buttonEntries = buttonEntries;
        this.sessionCommands = sessionCommands;
        this.sessionPlayerCommands = sessionPlayerCommands;
        this.playerCommands = playerCommands;
        this.tokenExtras = tokenExtras;
        this.sessionExtras = sessionExtras;
        this.playerInfo = playerInfo;
        this.platformToken = platformToken;
        this.tokenOptions = tokenOptions;
    }
}
