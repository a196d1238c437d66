/* Stand-in for Media3's MediaSession.ConnectionResult under its shortened name: only the members the app calls. */
package y4;

import android.app.PendingIntent;
import android.os.Bundle;

/** What a session answers a connecting controller: accepted or not, and what it may do. */
public final class b2_2 {
    public final boolean a;
    public final s4_2 b;
    public final g1.CommandSet c;
    /** Buttons for this controller only, or null to use the session's. */
    public final x9.w0_2 customLayout;
    /** Media button preferences for this controller only, or null to use the session's. */
    public final x9.w0_2 mediaButtonPreferences;
    /** Extras for this controller only, or null to use the session's. */
    public final Bundle sessionExtras;
    /** The activity for this controller only, or null to use the session's. */
    public final PendingIntent sessionActivity;

    public b2_2(boolean accepted, s4_2 sessionCommands, g1.CommandSet playerCommands, x9.w0_2 customLayout,
            x9.w0_2 mediaButtonPreferences, Bundle sessionExtras) {
        this(accepted, sessionCommands, playerCommands, customLayout, mediaButtonPreferences, sessionExtras, null);
    }

    public b2_2(boolean accepted, s4_2 sessionCommands, g1.CommandSet playerCommands, x9.w0_2 customLayout,
            x9.w0_2 mediaButtonPreferences, Bundle sessionExtras, PendingIntent sessionActivity) {
        this.a = accepted;
        this.b = sessionCommands;
        this.c = playerCommands;
        this.customLayout = customLayout;
        this.mediaButtonPreferences = mediaButtonPreferences;
        this.sessionExtras = sessionExtras;
        this.sessionActivity = sessionActivity;
    }
}
