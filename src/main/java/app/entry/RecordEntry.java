/*
 * Pairs a collected entry with its storage time in final fields, so neither can change after the
 * record is built.
 */
package app.entry;

/** A stored record of a collected entry: its entry and when it was stored. */
public class RecordEntry {

    public final Entry entry;
    /** When the record was stored, in epoch milliseconds. */
    public final long time;

    public RecordEntry(Entry entry, long time) {
        this.entry = entry;
        this.time = time;
    }
}
