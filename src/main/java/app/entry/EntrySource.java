/*
 * Read by EntryCollector.convert, which refuses items whose url is null or empty.
 */
package app.entry;

/** An item as an extractor's page lists it, before it is collected. */
public interface EntrySource {

    String getUrl();

    String getName();
}
