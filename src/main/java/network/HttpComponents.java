/*
 * Makes the single HttpClientHolder once, at class load, as a static final field; the private
 * constructor blocks instances.
 */
package network;

/** The app's one set of HTTP caches and pools, shared by everything that makes requests. */
public final class HttpComponents {
    public static final HttpClientHolder instance = new HttpClientHolder();

    private HttpComponents() {
    }
}
