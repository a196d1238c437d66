/* Stand-in for one of NewPipe Extractor's stream extractors under the name the code uses: only the members the app uses. */
package extractors;

import extraction.Extractor;

import fetch.FetchRequest;

import service.BaseService;

/**
 * Reads a radio show from the request's URL.
 */
public final class ShowExtractor extends Extractor {
    public final int kind;

    public ShowExtractor(BaseService service, FetchRequest request, int kind) {
        super(service, request);
        this.kind = kind;
    }
}
