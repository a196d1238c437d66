/* Stand-in for Media3's AnalyticsListener: only the members the app calls. */
package media.stats;

/** Receives playback statistics from a StatsCollector. */
public interface StatsListener {
}
