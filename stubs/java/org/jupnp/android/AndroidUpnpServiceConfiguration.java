/* Stand-in for jUPnP's Android configuration (org.jupnp.android, not served as a jar): jUPnP's default configuration with the Android runtime check off. */
package org.jupnp.android;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;

import org.jupnp.DefaultUpnpServiceConfiguration;
import org.jupnp.transport.impl.NetworkAddressFactoryImpl;
import org.jupnp.transport.spi.NetworkAddressFactory;

/**
 * The configuration an Android app gives jUPnP: the stream server listens on a free port, and the
 * rest is jUPnP's default set-up, which refuses to run on Android unless told otherwise. The
 * network is the one the device is on; jUPnP's setting "org.jupnp.network.useInterfaces" may name
 * the loopback interface too, as it names any other.
 */
public class AndroidUpnpServiceConfiguration extends DefaultUpnpServiceConfiguration {

    public AndroidUpnpServiceConfiguration() {
        // Port 0 for both the stream server and multicast responses; no runtime check.
        super(0, 0, false);
    }

    @Override
    protected NetworkAddressFactory createNetworkAddressFactory(int streamListenPort, int multicastResponsePort) {
        return new NetworkAddressFactoryImpl(streamListenPort, multicastResponsePort) {
            @Override
            protected boolean isUsableNetworkInterface(NetworkInterface iface) throws Exception {
                return iface.isLoopback() ? iface.isUp() && useInterfaces.contains(iface.getName())
                        : super.isUsableNetworkInterface(iface);
            }

            @Override
            protected boolean isUsableAddress(NetworkInterface iface, InetAddress address) {
                return address.isLoopbackAddress() ? address instanceof Inet4Address && useInterfaces.contains(iface.getName())
                        : super.isUsableAddress(iface, address);
            }
        };
    }
}
