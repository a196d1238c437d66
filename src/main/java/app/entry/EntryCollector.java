/*
 * Turns page items into entries and keeps the errors of dropped items. convert only builds the
 * entry, so adding it to collected and calling reportError are left to the caller.
 */
package app.entry;

import app.error.IgnorableException;
import exceptions.UrlNotAcceptedException;

import java.util.ArrayList;
import java.util.List;

/** Collects the items of an extractor's page as entries, and the errors of the items it could not take. */
public class EntryCollector {

    /** The entries collected so far. */
    public final List<Entry> collected = new ArrayList<>();
    /** The errors of the items that were dropped. */
    public final List<Throwable> errors = new ArrayList<>();

    /** The entry for the item; an item without an address is refused. */
    public Entry convert(EntrySource source) throws IgnorableException, UrlNotAcceptedException {
        String url = source.getUrl();
        // Null and empty urls are both refused; the item's name goes into the message to show
        // which item was dropped.
        if (url == null || url.isEmpty()) throw new UrlNotAcceptedException("No url for item: " + source.getName());
        return new Entry(url, source.getName());
    }

    public void reportError(Throwable error) {
        // Errors are appended in order, and duplicates are kept.
        errors.add(error);
    }
}
