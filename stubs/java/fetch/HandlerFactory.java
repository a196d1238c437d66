/* Stand-in for NewPipe Extractor's ListLinkHandlerFactory under the name the code uses: a type the services return, with no members the app calls. */
package fetch;

/**
 * Turns the links of a service's lists (channels, playlists) into requests.
 */
public class HandlerFactory {
}
