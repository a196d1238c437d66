/* Stand-in for Media3's audio format snapshot of a source: only the members the app calls. */
package audio;

/** The owner a snapshot of formats was taken from. */
public class FormatSnapshot {

    public final Object owner;

    public FormatSnapshot(Object owner) {
        this.owner = owner;
    }
}
