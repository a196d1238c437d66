/* Stand-in for NewPipe Extractor's LinkHandler under the name the code uses: only the members the callers use. */
package fetch;

/**
 * A URL that a link handler accepted: as given, rebuilt from its id, and the id.
 */
public class FetchRequest {
    /** The URL as the caller gave it. */
    public final String rawUrl;
    /** The URL the link handler rebuilt from the id. */
    public final String url;
    /** The id the link handler took from the URL. */
    public final String id;

    public FetchRequest(String rawUrl, String url, String id) {
        this.rawUrl = rawUrl;
        this.url = url;
        this.id = id;
    }
}
