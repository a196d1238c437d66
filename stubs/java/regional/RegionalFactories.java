/* Stand-in for NewPipe Extractor's SoundCloud list link handler factories under the name the code uses. */
package regional;

import fetch.HandlerFactory;

/**
 * The link handlers of the service's lists: MAIN for channels, ALTERNATE for playlists.
 */
public final class RegionalFactories {
    public static final HandlerFactory MAIN = new HandlerFactory();
    public static final HandlerFactory ALTERNATE = new HandlerFactory();

    private RegionalFactories() {
    }
}
