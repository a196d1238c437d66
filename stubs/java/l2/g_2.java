/* Stand-in for a Media3 preload stage (shortened l2 package): only the members the app calls. */
package l2;

/** A stage a source reached under a preload status; stage is one of the manager's stage codes. */
public final class g_2 {
    public final i status;
    public final int stage;

    public g_2(i status, int stage) {
        this.status = status;
        this.stage = stage;
    }
}
