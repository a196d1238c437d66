/* Stand-in for Media3's DecoderCounters under the name the app's shortened code uses: the app only hands it on to its renderer listeners. */
package items;

/** Counts of what a decoder did; guarded by its own monitor. */
public final class Counters {
}
