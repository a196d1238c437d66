/*
 * Pairs an item's url and name in final fields. EntryCollector.convert builds it and RecordEntry
 * keeps it.
 */
package app.entry;

/** One item an extractor listed (a stream, a channel or a playlist): its address and its name. */
public class Entry {

    public final String url;
    public final String name;

    public Entry(String url, String name) {
        this.url = url;
        this.name = name;
    }
}
