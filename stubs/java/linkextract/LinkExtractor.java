/* Stand-in for NewPipe Extractor's media.ccc.de stream extractor under the name the code uses: only the members the app uses. */
package linkextract;

import extraction.Extractor;

import fetch.FetchRequest;

import service.BaseService;

/**
 * Reads a recorded talk from the request's URL.
 */
public final class LinkExtractor extends Extractor {
    public LinkExtractor(BaseService service, FetchRequest request) {
        super(service, request);
    }
}
