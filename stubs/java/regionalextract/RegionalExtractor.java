/* Stand-in for NewPipe Extractor's SoundCloud stream extractor under the name the code uses: only the members the app uses. */
package regionalextract;

import extraction.Extractor;

import fetch.FetchRequest;

import service.BaseService;

/**
 * Reads a SoundCloud track from the request's URL.
 */
public final class RegionalExtractor extends Extractor {
    /** Whether the extractor may read the track. */
    public boolean enabled;

    public RegionalExtractor(BaseService service, FetchRequest request) {
        super(service, request);
    }
}
