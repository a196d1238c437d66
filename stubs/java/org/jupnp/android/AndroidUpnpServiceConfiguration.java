/* Stand-in for jUPnP's Android configuration (org.jupnp.android, not served as a jar): jUPnP's default configuration with the Android runtime check off. */
package org.jupnp.android;

import org.jupnp.DefaultUpnpServiceConfiguration;

/**
 * The configuration an Android app gives jUPnP: the stream server listens on a free port, and the
 * rest is jUPnP's default set-up, which refuses to run on Android unless told otherwise.
 */
public class AndroidUpnpServiceConfiguration extends DefaultUpnpServiceConfiguration {

    public AndroidUpnpServiceConfiguration() {
        // Port 0 for both the stream server and multicast responses; no runtime check.
        super(0, 0, false);
    }
}
