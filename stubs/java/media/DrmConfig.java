/* Stand-in for Media3's MediaItem.DrmConfiguration: only the members the app calls. */
package media;

import android.net.Uri;

import java.util.Map;
import java.util.UUID;

/** An item's DRM scheme, licence server and request headers. */
public class DrmConfig {

    public final UUID scheme;
    public final Uri licenseUri;
    public final Map headers;
    public final boolean multiSession;
    public final boolean forceDefaultLicenseUri;

    /**
     * Unchecked here; Media3 requires a scheme and rejects forceDefaultLicenseUri without a
     * licence URI.
     */
    public DrmConfig(DrmBuilder builder) {
        this.scheme = builder.scheme;
        this.licenseUri = builder.licenseUri;
        this.headers = builder.headers;
        this.multiSession = builder.multiSession;
        this.forceDefaultLicenseUri = builder.forceDefaultLicenseUri;
    }

    public DrmBuilder buildUpon() {
        DrmBuilder builder = new DrmBuilder(scheme);
        builder.licenseUri = licenseUri;
        builder.headers = headers;
        builder.multiSession = multiSession;
        builder.forceDefaultLicenseUri = forceDefaultLicenseUri;
        return builder;
    }
}
