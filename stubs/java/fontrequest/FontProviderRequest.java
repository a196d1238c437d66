/* Stand-in for AndroidX core's FontRequest: only the members the app calls. */
package fontrequest;

import java.util.List;

/**
 * A request for a font from a font provider: its authority and package, a query, and the
 * certificate sets the provider package must be signed with.
 */
public final class FontProviderRequest {

    public final String providerAuthority;
    public final String providerPackage;
    public final String query;
    public final List<List<byte[]>> certificates;

    /**
     * Keeps null arguments as given; AndroidX's FontRequest throws on a null one.
     */
    public FontProviderRequest(String providerAuthority, String providerPackage, String query, List<List<byte[]>> certificates) {
        this.providerAuthority = providerAuthority;
        this.providerPackage = providerPackage;
        this.query = query;
        this.certificates = certificates;
    }
}
