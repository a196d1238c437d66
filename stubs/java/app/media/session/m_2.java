/* Stand-in for Media3's DefaultDrmSessionManagerProvider, under the shortened name the app uses: only the members the app calls. */
package app.media.session;

/** Gives each media item its DRM session manager; this build plays no protected media. */
public final class m_2 {
    /** get(mediaItem): the manager for content without DRM. */
    public y1.p_2 g(g1.y0_2 mediaItem) {
        // mediaItem is ignored; Media3 builds a manager for an item that has a DRM configuration.
        return y1.p_2.a;
    }
}
