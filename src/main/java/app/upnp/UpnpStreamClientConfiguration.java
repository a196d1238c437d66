/*
 * Wraps the request executor for UpnpStreamClient and keeps every other setting at
 * AbstractStreamClientConfiguration's defaults.
 */
package app.upnp;

import java.util.concurrent.ExecutorService;

import org.jupnp.transport.spi.AbstractStreamClientConfiguration;

/** Settings of the UPnP stream client: the executor its requests run on, and jUPnP's default timeouts. */
public final class UpnpStreamClientConfiguration extends AbstractStreamClientConfiguration {

    public UpnpStreamClientConfiguration(ExecutorService requestExecutorService) {
        super(requestExecutorService);
    }
}
