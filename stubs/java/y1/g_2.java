/* Stand-in for Media3's DefaultDrmSessionManager (shortened y1 package): only the members the app calls. */
package y1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/** The DRM session manager of one DRM scheme and its license callback. */
public final class g_2 implements p_2 {

    public final UUID uuid;
    public final z_2 callback;
    /** Extra parameters every key request carries. */
    public final HashMap keyRequestParameters;
    public final boolean multiSession;
    /** Track types that use a DRM session even when they are clear. */
    public final int[] useDrmSessionsForClearContentTrackTypes;
    public final boolean playClearSamplesWithoutKeys;
    public final m7.j0_2 loadErrorHandlingPolicy;
    /** The sessions open now; the offline key set can be changed only while there are none. */
    public final List m = new ArrayList();
    /** References to sessions acquired ahead of playback, until each is released. */
    public final java.util.Set n = new java.util.HashSet();
    /** The offline license key set id to play with, or null. */
    public byte[] v;

    public g_2(UUID uuid, z_2 callback, HashMap keyRequestParameters, boolean multiSession,
            int[] useDrmSessionsForClearContentTrackTypes, boolean playClearSamplesWithoutKeys,
            m7.j0_2 loadErrorHandlingPolicy) {
        // The UUID goes unchecked here; Media3 rejects the common PSSH UUID with
        // IllegalArgumentException and points to the ClearKey UUID instead.
        this.uuid = uuid;
        this.callback = callback;
        this.keyRequestParameters = keyRequestParameters;
        this.multiSession = multiSession;
        this.useDrmSessionsForClearContentTrackTypes = useDrmSessionsForClearContentTrackTypes;
        this.playClearSamplesWithoutKeys = playClearSamplesWithoutKeys;
        this.loadErrorHandlingPolicy = loadErrorHandlingPolicy;
    }
}
