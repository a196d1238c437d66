/*
 * Holds the fixed port that the jupnp transport reads back through getListenPort; the value is set
 * once at construction and never changes.
 */
package app.upnp;

import org.jupnp.transport.spi.StreamServerConfiguration;

/** Settings of the UPnP stream server: the port it listens on, 0 for any free one. */
public final class UpnpStreamServerConfiguration implements StreamServerConfiguration {

    public final int listenPort;

    public UpnpStreamServerConfiguration(int listenPort) {
        this.listenPort = listenPort;
    }

    @Override
    public int getListenPort() {
        return listenPort;
    }
}
