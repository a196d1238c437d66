/* Stand-in for NewPipe Extractor's StreamingService under the name the code uses: only the members the app uses. */
package service;

import com.bumptech.glide.h_2;

import extraction.Extractor;

import fetch.FetchRequest;
import fetch.HandlerFactory;

import java.util.Collections;
import java.util.List;

import region.Country;

/**
 * A site the extractor knows: its link handlers, and the extractor for each stream link.
 */
public abstract class BaseService {
    public final int serviceId;
    public final String name;

    protected BaseService(int serviceId, String name) {
        this.serviceId = serviceId;
        this.name = name;
    }

    /** The link handler of the service's channels. */
    public abstract HandlerFactory getFactory();

    /** The link handler of the service's streams. */
    public abstract h_2 getDefaults();

    /** The link handler of the service's playlists, or null when it has none. */
    public abstract HandlerFactory getAlternateFactory();

    /** The extractor for one stream request. */
    public abstract Extractor createExtractor(FetchRequest request);

    /** The countries the service offers content for: by default one, "GB". */
    public List getSupportedCountries() {
        return Collections.singletonList(new Country("GB"));
    }
}
