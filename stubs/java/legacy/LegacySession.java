/* Stand-in for the media-compat MediaSessionCompat: it hands on to the framework's MediaSession. */
package legacy;

import android.content.Context;
import android.media.session.MediaSession;

import app.mediacompat.MediaItemEntry;

import java.util.ArrayList;
import java.util.List;

/** A platform media session that controllers outside the app can see. */
public final class LegacySession {
    /** The framework session and its token. */
    public final Impl impl;
    /** The session object that platform-facing code unwraps: this compat session. */
    public final Object platform;

    public LegacySession(Context context, String tag) {
        this.impl = new Impl(new MediaSession(context, tag));
        this.platform = this;
    }

    /** Publishes the play queue; null clears it. */
    public void setQueue(List<MediaItemEntry> queue) {
        if (queue == null) {
            impl.session.setQueue(null);
            return;
        }
        // Queue ids are not checked here, unlike MediaSessionCompat, which throws
        // IllegalArgumentException when two items share an id.
        List<MediaSession.QueueItem> items = new ArrayList<>(queue.size());
        for (MediaItemEntry entry : queue) {
            items.add(entry.toPlatform());
        }
        impl.session.setQueue(items);
    }

    /** Lets go of the framework session. */
    public void release() {
        impl.session.release();
    }

    /** The framework side of the session. */
    public static final class Impl {
        public final MediaSession session;
        /** The token controllers connect with. */
        public final MediaSession.Token token;

        Impl(MediaSession session) {
            this.session = session;
            this.token = session.getSessionToken();
        }
    }
}
