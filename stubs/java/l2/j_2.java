/* Stand-in for a Media3 preload manager (shortened l2 package): only the members the app calls. */
package l2;

import java.util.HashMap;
import java.util.Map;

/** Keeps the preload status asked for each source and the stage each source has reached. */
public class j_2 {
    private final Map<g0_2, i> statuses = new HashMap<>();
    private final Map<g0_2, g_2> stages = new HashMap<>();

    /** Sets the status a source is to be preloaded to. */
    public synchronized void put(g0_2 source, i status) {
        statuses.put(source, status);
    }

    /** The status asked for source, or null when it is not to be preloaded. */
    public synchronized Object b(g0_2 source) {
        return statuses.get(source);
    }

    /** Records that source reached a stage. */
    public synchronized void e(g0_2 source, g_2 stage) {
        stages.put(source, stage);
    }
}
