/* Stand-in for NewPipe Extractor's JSON member pair: only the members the app calls. */
package model;

/** A named member of a JSON object while it is walked: its key, its value and the object holding it. */
public class EntryPair {

    public final String key;
    public final fb.b_2 value;
    /** The object the member belongs to. */
    public final fb.b_2 parent;

    public EntryPair(String key, fb.b_2 value, fb.b_2 parent) {
        this.key = key;
        this.value = value;
        this.parent = parent;
    }
}
