/* Stand-in for Media3's MediaItem.DrmConfiguration.Builder: only the members the app calls. */
package media;

import android.net.Uri;

import java.util.Collections;
import java.util.Map;
import java.util.UUID;

/** Collects an item's DRM settings. */
public class DrmBuilder {

    public UUID scheme;
    public Uri licenseUri;
    public Map headers = Collections.emptyMap();
    public boolean multiSession;
    public boolean forceDefaultLicenseUri;

    public DrmBuilder() {
    }

    public DrmBuilder(UUID scheme) {
        this.scheme = scheme;
    }
}
