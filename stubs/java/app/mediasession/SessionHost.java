/* Stand-in for Media3's MediaSessionLegacyStub (the platform-session side) under a readable name. */
package app.mediasession;

import app.media.session.MediaSessionLegacyStub;
import app.mediacompat.MediaItemEntry;

import java.util.List;

import legacy.LegacySession;

/** Serves platform (legacy) controllers for a session: it holds the session, its controllers and the platform session. */
public final class SessionHost {
    /** The session whose work this does. */
    public final y4.v1_2 core;
    /** The connected controllers and what each may do. */
    public final MediaSessionLegacyStub controllers;
    /** The platform session that outside controllers see. */
    public final LegacySession compat;

    public SessionHost(y4.v1_2 core) {
        this.core = core;
        this.controllers = core.g.g;
        this.compat = new LegacySession(core.context, "androidx.media3.session.id." + core.id);
    }

    /** Publishes the play queue on the platform session. */
    public static void applyQueue(LegacySession compat, List<MediaItemEntry> queue) {
        compat.setQueue(queue);
    }
}
