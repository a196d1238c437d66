/*
 * Acts as one of three source families chosen by kind: 0, 1 and every other value. Each getter
 * switches on kind to return that family's handler factory, defaults, alternate factory or
 * extractor, so a new family needs a case in every switch. Only kind 2 overrides the supported
 * countries; the other kinds fall back to the base service.
 */
package provider;

import bandcamp.BandcampDefaults;
import bandcamp.BandcampFactories;

import com.bumptech.glide.h_2;

import extraction.Extractor;

import extractors.ExtractorRegistry;
import extractors.PageExtractor;
import extractors.ShowExtractor;

import fetch.FetchRequest;
import fetch.HandlerFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import linkextract.LinkExtractor;
import linkextract.LinkPatterns;

import linkservice.LinkServiceDefaults;
import linkservice.LinkServiceFactories;

import region.Country;

import regional.RegionalDefaults;
import regional.RegionalFactories;

import regionalextract.RegionalExtractor;

import service.BaseService;

public final class SourceProvider extends BaseService {
    /**
     * Fixed at construction; every value other than 0 and 1 takes the default branches.
     */
    public final int kind;

    public SourceProvider(int id, String constructorId, int kind) {
        super(id, constructorId);
        this.kind = kind;
    }

    @Override
    public final HandlerFactory getFactory() {
        switch (this.kind) {
            case 0: {
                return BandcampFactories.MAIN;
            }
            case 1: {
                return LinkServiceFactories.MAIN;
            }
            default: {
                return RegionalFactories.MAIN;
            }
        }
    }

    @Override
    public final h_2 getDefaults() {
        switch (this.kind) {
            case 0: {
                return BandcampDefaults.INSTANCE;
            }
            case 1: {
                return LinkServiceDefaults.INSTANCE;
            }
            default: {
                return RegionalDefaults.INSTANCE;
            }
        }
    }

    @Override
    public final HandlerFactory getAlternateFactory() {
        switch (this.kind) {
            case 0: {
                return BandcampFactories.ALTERNATE;
            }
            case 1: {
                // Kind 1 has no alternate factory, so callers get null.
                return null;
            }
            default: {
                return RegionalFactories.ALTERNATE;
            }
        }
    }

    @Override
    public final Extractor createExtractor(FetchRequest request) {
        switch (this.kind) {
            case 0: {
                String trimStart = request.url;
                List list = ExtractorRegistry.ENTRIES;
                return trimStart.toLowerCase().matches("https?://bandcamp\\.com/\\?show=\\d+") ? new ShowExtractor(this, request, 0) : new PageExtractor(this, request, 0);
            }
            case 1: {
                String rawUrl = request.rawUrl;
                Extractor extractor;
                // Tested against rawUrl rather than url, and find() accepts a match anywhere in
                // it. A match yields a page extractor with its page fields emptied; anything else
                // yields a link extractor.
                if (LinkPatterns.PATTERN.matcher(rawUrl).find()) {
                    PageExtractor pageExtractor = new PageExtractor(this, request, 1);
                    extractor = pageExtractor;
                    pageExtractor.page = null;
                    pageExtractor.pageText = "";
                    pageExtractor.pageData = null;
                } else {
                    extractor = new LinkExtractor(this, request);
                }
                return extractor;
            }
            default: {
                RegionalExtractor regionalExtractor = new RegionalExtractor(this, request);
                regionalExtractor.enabled = true;
                return regionalExtractor;
            }
        }
    }

    @Override
    public List getSupportedCountries() {
        // Compared with 2 exactly, so a kind of 3 uses the regional factories and extractor but
        // the base country list.
        if (this.kind == 2) {
            final String[] array = {"AU", "CA", "DE", "FR", "GB", "IE", "NL", "NZ", "US"};
            final ArrayList<Country> list = new ArrayList<Country>();
            for (int i = 0; i < 9; ++i) {
                list.add(new Country(array[i]));
            }
            // Nine fixed country codes, returned as a read-only list.
            return Collections.unmodifiableList(list);
        }
        return super.getSupportedCountries();
    }
}
