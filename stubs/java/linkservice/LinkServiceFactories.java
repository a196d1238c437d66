/* Stand-in for NewPipe Extractor's media.ccc.de list link handler factories under the name the code uses. */
package linkservice;

import fetch.HandlerFactory;

/**
 * The link handlers of the service's lists: MAIN for channels.
 */
public final class LinkServiceFactories {
    public static final HandlerFactory MAIN = new HandlerFactory();

    private LinkServiceFactories() {
    }
}
