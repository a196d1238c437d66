/* Stand-in for Media3's DefaultAnalyticsCollector: only the members the app calls. */
package media.stats;

import java.util.concurrent.CopyOnWriteArraySet;

/** Gathers playback statistics and hands them to its listeners. */
public class StatsCollector {

    public final CopyOnWriteArraySet<StatsListener> listeners = new CopyOnWriteArraySet<>();
}
