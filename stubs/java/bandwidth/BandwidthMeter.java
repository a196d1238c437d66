/* Stand-in for Media3's BandwidthMeter: only the members the app calls. */
package bandwidth;

/** Estimates the bandwidth from the transfers it is told of, and tells listeners of new estimates. */
public interface BandwidthMeter {
    /** Adds a listener; its events are delivered on the given target. */
    void addListener(Object listener, upstream.LoadTarget target);
}
