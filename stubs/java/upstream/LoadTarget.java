/* Stand-in for a Media3 load-target setting: only the members the app calls. */
package upstream;

/** How much a preload loads ahead, in bytes; 0 means the default. */
public final class LoadTarget {
    public final int bytes;

    private LoadTarget(int bytes) {
        this.bytes = bytes;
    }

    /** The target for a byte count. */
    public static LoadTarget of(int bytes) {
        return new LoadTarget(Math.max(0, bytes));
    }
}
