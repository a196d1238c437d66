/* Stand-in for Media3's MediaPeriodId (shortened h1 package): only the members the app calls. */
package h1;

import app.discovery.PlaybackState2;

/** Identifies a period of the timeline by its uid, as the builder state holds it. */
public final class n_2 {
    /** The uid of the period within the timeline, or null. */
    public final Object periodUid;

    public n_2(PlaybackState2 builder) {
        this.periodUid = builder.periodUid;
    }
}
