/* Stand-in for Media3's HLS content-steering manifest: only the members the app calls. */
package manifest;

import android.net.Uri;

/** A content-steering manifest: how long it stays valid and where to load the next one from. */
public class SteeringManifest {

    /** How long the manifest is valid, in milliseconds; C.TIME_UNSET when it does not say. */
    public final long timeToLiveMs;
    /** Where the next manifest is loaded from, or null to reload from the same place. */
    public final Uri reloadUri;

    public SteeringManifest(long timeToLiveMs, Uri reloadUri) {
        this.timeToLiveMs = timeToLiveMs;
        this.reloadUri = reloadUri;
    }
}
