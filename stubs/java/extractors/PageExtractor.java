/* Stand-in for one of NewPipe Extractor's stream extractors under the name the code uses: only the members the app uses. */
package extractors;

import extraction.Extractor;

import fetch.FetchRequest;

import service.BaseService;

/**
 * Reads a stream's page from the request's URL; the page read so far is kept in its fields.
 */
public final class PageExtractor extends Extractor {
    public final int kind;
    /** The page read, or null before it is read. */
    public Object page;
    public String pageText;
    public Object pageData;

    public PageExtractor(BaseService service, FetchRequest request, int kind) {
        super(service, request);
        this.kind = kind;
    }
}
