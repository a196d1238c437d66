/* Stand-in for a small counter record of the player library: only the members the app calls. */
package media.loading;

/** A counted entry: kind says what it counts (1 a disc stream, 15 preload reads, 23 engine stats). */
public final class StreamEntry {

    public final int kind;
    public long count;

    public StreamEntry(int kind) {
        this.kind = kind;
    }

    public void increment() {
        count++;
    }
}
