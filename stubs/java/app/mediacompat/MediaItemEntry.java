/* Stand-in for the media-compat MediaSessionCompat.QueueItem under a readable name. */
package app.mediacompat;

import android.media.session.MediaSession;
import android.support.v4.media.MediaDescriptionCompat;

/** One entry of a session's play queue: a description and the entry's queue id. */
public final class MediaItemEntry {
    /** The framework queue item this entry was made from, or null. */
    public final Object platform;
    public final MediaDescriptionCompat description;
    /** The entry's id in the queue; -1 is not allowed. */
    public final long queueId;

    public MediaItemEntry(Object platform, MediaDescriptionCompat description, long queueId) {
        if (description == null) {
            throw new IllegalArgumentException("Description cannot be null");
        }
        if (queueId == -1) {
            throw new IllegalArgumentException("Id cannot be QueueItem.UNKNOWN_ID");
        }
        this.platform = platform;
        this.description = description;
        this.queueId = queueId;
    }

    /** The framework's queue item for this entry. */
    public MediaSession.QueueItem toPlatform() {
        if (platform instanceof MediaSession.QueueItem) {
            return (MediaSession.QueueItem) platform;
        }
        // A new framework item is made on every call; QueueItem.getQueueItem keeps the one it
        // makes and returns it again.
        return new MediaSession.QueueItem(description.platform, queueId);
    }
}
