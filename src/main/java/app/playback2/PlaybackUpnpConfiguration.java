/*
 * jUPnP configuration that makes AVTransport version 1 the only exclusive service type and
 * supplies the app's own stream client and server.
 */
package app.playback2;

import org.jupnp.android.AndroidUpnpServiceConfiguration;
import org.jupnp.model.types.ServiceType;
import org.jupnp.model.types.UDAServiceType;
import org.jupnp.transport.spi.NetworkAddressFactory;
import org.jupnp.transport.spi.StreamClient;
import org.jupnp.transport.spi.StreamServer;

import app.upnp.UpnpStreamClient;
import app.upnp.UpnpStreamClientConfiguration;
import app.upnp.UpnpStreamServer;
import app.upnp.UpnpStreamServerConfiguration;

public final class PlaybackUpnpConfiguration extends AndroidUpnpServiceConfiguration
{
	@Override
	public ServiceType[] getExclusiveServiceTypes()
	{
		return new ServiceType[]{
			new UDAServiceType("AVTransport", 1) };
	}

	@Override
	public StreamClient createStreamClient()
	{
		// The client runs its requests on the configuration's synchronous protocol executor.
		return new UpnpStreamClient(new UpnpStreamClientConfiguration(getSyncProtocolExecutorService()));
	}

	@Override
	public StreamServer createStreamServer(NetworkAddressFactory networkAddressFactory)
	{
		// The server listens on whatever port the network address factory reports.
		return new UpnpStreamServer(new UpnpStreamServerConfiguration(networkAddressFactory.getStreamListenPort()));
	}
}
