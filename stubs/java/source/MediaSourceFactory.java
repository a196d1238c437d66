/* Stand-in for Media3's MediaSource.Factory: only the members the app calls. */
package source;

/** Makes the source for a media item. */
public interface MediaSourceFactory {
    MediaSourceFactory setSession(session.SessionProvider sessionProvider);

    MediaSource createMediaSource(media.Item item);
}
