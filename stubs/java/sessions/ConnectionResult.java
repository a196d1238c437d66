/* Stand-in for Media3's MediaSession.ConnectionResult under the readable name the session stub's callers use. */
package sessions;

import android.os.Bundle;

/** What a session answers a connecting controller: accepted or not, and what it may do. */
public final class ConnectionResult {
    public final boolean accepted;
    public final SessionCommandSet sessionCommands;
    public final g1.CommandSet playerCommands;
    /** Buttons for this controller only, or null to use the session's. */
    public final collect.SubtitleList customLayout;
    /** Media button preferences for this controller only, or null to use the session's. */
    public final collect.SubtitleList mediaButtonPreferences;
    /** Extras for this controller only, or null to use the session's. */
    public final Bundle sessionExtras;

    public ConnectionResult(boolean accepted, SessionCommandSet sessionCommands, g1.CommandSet playerCommands,
            collect.SubtitleList customLayout, collect.SubtitleList mediaButtonPreferences, Bundle sessionExtras) {
        this.accepted = accepted;
        this.sessionCommands = sessionCommands;
        this.playerCommands = playerCommands;
        this.customLayout = customLayout;
        this.mediaButtonPreferences = mediaButtonPreferences;
        this.sessionExtras = sessionExtras;
    }
}
