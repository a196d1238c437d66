/* Stand-in for NewPipe Extractor's Extractor under the name the code uses: only the members the app uses. */
package extraction;

import fetch.FetchRequest;

import service.BaseService;

/**
 * Reads one item of a service from the request's URL.
 */
public abstract class Extractor {
    public final BaseService service;
    public final FetchRequest request;

    protected Extractor(BaseService service, FetchRequest request) {
        this.service = service;
        this.request = request;
    }
}
