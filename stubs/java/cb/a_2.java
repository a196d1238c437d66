/* Stand-in for Media3's HttpMediaDrmCallback (shortened cb package): only the members the app calls. */
package cb;

import java.util.HashMap;

/** Answers DRM key requests from a license server over HTTP. */
public final class a_2 implements y1.z_2 {

    /** The license server address, or null to use the one a key request names. */
    public final String licenseUrl;
    /** Whether licenseUrl is used even when a key request names another address. */
    public final boolean forceDefaultLicenseUrl;
    public final d4.d_2 dataSourceFactory;
    /** Headers every key request sends; guarded by itself. */
    public final HashMap j = new HashMap();

    public a_2(String licenseUrl, boolean forceDefaultLicenseUrl, d4.d_2 dataSourceFactory) {
        this.licenseUrl = licenseUrl;
        this.forceDefaultLicenseUrl = forceDefaultLicenseUrl;
        this.dataSourceFactory = dataSourceFactory;
    }
}
