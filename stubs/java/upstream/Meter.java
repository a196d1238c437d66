/* Stand-in for Media3's DefaultBandwidthMeter: only the members the app calls. */
package upstream;

import android.content.Context;

import java.util.ArrayList;

import bandwidth.BandwidthMeter;

/** The app-wide bandwidth meter: one instance, with listeners told of each new estimate. */
public class Meter implements BandwidthMeter {
    private static Meter instance;

    /** Listeners and the targets their events go to, in pairs. */
    public final ArrayList<Object[]> listeners = new ArrayList<>();
    /** The current estimate in bits per second. */
    public long bitrateEstimate = 1000000L;

    /** The one meter of the app. */
    public static synchronized Meter getInstance(Context context) {
        if (instance == null) {
            instance = new Meter();
        }
        return instance;
    }

    @Override
    public synchronized void addListener(Object listener, LoadTarget target) {
        listeners.add(new Object[] {listener, target});
    }
}
