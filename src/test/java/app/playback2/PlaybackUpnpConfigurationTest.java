/*
 * Exercises PlaybackUpnpConfiguration's stream client and the app's UpnpStreamServer over real
 * loopback HTTP. EchoDevice stands in for a renderer's control URL, so a SOAP POST from the client
 * comes back with its SOAPACTION and body joined by a bar. On the receiving side, dynamic proxies
 * supply the Router and ProtocolFactory that UpnpStreamServer.init needs, and the one
 * ReceivingSync they build records the incoming NOTIFY. The finally block stops the server,
 * client, device and configuration even if an assertion fails.
 */
package app.playback2;

import static org.junit.Assert.assertEquals;

import app.upnp.UpnpStreamServer;
import app.upnp.UpnpStreamServerConfiguration;

import fi.iki.elonen.NanoHTTPD;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.jupnp.model.message.StreamRequestMessage;
import org.jupnp.model.message.StreamResponseMessage;
import org.jupnp.model.message.UpnpRequest;
import org.jupnp.model.message.UpnpResponse;
import org.jupnp.model.types.ServiceType;
import org.jupnp.protocol.ProtocolFactory;
import org.jupnp.protocol.ReceivingSync;
import org.jupnp.transport.Router;
import org.jupnp.transport.spi.StreamClient;
import org.robolectric.RobolectricTestRunner;

/** jUPnP reads android.os.Build when it finds it, so this runs under Robolectric. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackUpnpConfigurationTest {

    /** A renderer's control URL on loopback: answers each request with its SOAPACTION and body. */
    private static final class EchoDevice extends NanoHTTPD {
        EchoDevice() {
            // Port 0 picks a free port on loopback, read back later with getListeningPort.
            super("127.0.0.1", 0);
        }

        @Override
        public Response serve(IHTTPSession session) {
            try {
                // NanoHTTPD stores header names in lower case, so the keys here are content-length
                // and soapaction.
                int length = Integer.parseInt(session.getHeaders().getOrDefault("content-length", "0"));
                byte[] body = new byte[length];
                InputStream in = session.getInputStream();
                int read = 0;
                // A single read may return fewer bytes than asked for, so the loop continues until
                // the declared length is in.
                while (read < length) {
                    read += in.read(body, read, length - read);
                }
                return newFixedLengthResponse(Response.Status.OK, "text/xml; charset=\"utf-8\"",
                        session.getHeaders().get("soapaction") + "|" + new String(body, StandardCharsets.UTF_8));
            } catch (IOException e) {
                // An I/O failure comes back as a 500 with the exception text, so the status
                // assertion fails with that text visible.
                return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, MIME_PLAINTEXT, e.toString());
            }
        }
    }

    @Test
    public void castControlPointSendsAndReceivesUpnpMessagesOverHttp() throws Exception {
        PlaybackUpnpConfiguration config = new PlaybackUpnpConfiguration();
        EchoDevice device = new EchoDevice();
        device.start(NanoHTTPD.SOCKET_READ_TIMEOUT, false);
        StreamClient client = config.createStreamClient();
        UpnpStreamServer server = new UpnpStreamServer(new UpnpStreamServerConfiguration(0));
        try {
            // Only AVTransport services are kept.
            ServiceType[] types = config.getExclusiveServiceTypes();
            assertEquals(1, types.length);
            assertEquals("urn:schemas-upnp-org:service:AVTransport:1", types[0].toString());

            // A SOAP action to the renderer.
            StreamRequestMessage action = new StreamRequestMessage(UpnpRequest.Method.POST,
                    URI.create("http://127.0.0.1:" + device.getListeningPort() + "/ctl"), "<Play/>");
            action.getHeaders().add("SOAPACTION", "\"urn:schemas-upnp-org:service:AVTransport:1#Play\"");
            StreamResponseMessage reply = client.sendRequest(action);
            assertEquals(200, reply.getOperation().getStatusCode());
            // The echoed body shows that the SOAPACTION header and the body reached the device
            // unchanged.
            assertEquals("\"urn:schemas-upnp-org:service:AVTransport:1#Play\"|<Play/>", reply.getBodyString());

            // An event NOTIFY from the renderer reaches jUPnP's protocols through the stream server.
            AtomicReference<StreamRequestMessage> received = new AtomicReference<>();
            ProtocolFactory protocols = (ProtocolFactory) Proxy.newProxyInstance(getClass().getClassLoader(),
                    new Class<?>[]{ProtocolFactory.class}, (proxy, method, args) -> {
                        if (!method.getName().equals("createReceivingSync")) {
                            throw new UnsupportedOperationException(method.getName());
                        }
                        StreamRequestMessage message = (StreamRequestMessage) args[0];
                        // executeSync stores the message and answers OK without touching the null
                        // passed as the first argument.
                        return new ReceivingSync<StreamRequestMessage, StreamResponseMessage>(null, message) {
                            @Override
                            protected StreamResponseMessage executeSync() {
                                received.set(message);
                                return new StreamResponseMessage(UpnpResponse.Status.OK);
                            }
                        };
                    });
            Router router = (Router) Proxy.newProxyInstance(getClass().getClassLoader(),
                    new Class<?>[]{Router.class}, (proxy, method, args) -> {
                        switch (method.getName()) {
                            case "getProtocolFactory":
                                return protocols;
                            case "getConfiguration":
                                return config;
                            default:
                                throw new UnsupportedOperationException(method.getName());
                        }
                    });
            // init binds the server to loopback and takes the router before its run loop starts on
            // its own thread.
            server.init(InetAddress.getByName("127.0.0.1"), router);
            Thread acceptLoop = new Thread(server);
            acceptLoop.start();
            StreamRequestMessage event = new StreamRequestMessage(UpnpRequest.Method.NOTIFY,
                    URI.create("http://127.0.0.1:" + server.getPort() + "/dev/avt/event/cb"), "<e:propertyset/>");
            event.getHeaders().add("SID", "uuid:1");
            event.getHeaders().add("Content-Type", "text/xml; charset=\"utf-8\"");
            // The 200 comes from the OK that executeSync returns, and the recorded message must
            // keep its method, path, SID header and body.
            StreamResponseMessage ack = client.sendRequest(event);
            assertEquals(200, ack.getOperation().getStatusCode());
            assertEquals(UpnpRequest.Method.NOTIFY, received.get().getOperation().getMethod());
            assertEquals("/dev/avt/event/cb", received.get().getUri().getPath());
            assertEquals("uuid:1", received.get().getHeaders().getFirstHeader("SID"));
            assertEquals("<e:propertyset/>", received.get().getBodyString());

            // stop() ends the accept loop.
            server.stop();
            // join waits up to 5000 ms, so a loop that ignored stop fails the isAlive check
            // instead of hanging the test.
            acceptLoop.join(5000);
            assertEquals(false, acceptLoop.isAlive());
        } finally {
            if (server.serverSocket != null) {
                server.stop();
            }
            client.stop();
            device.stop();
            config.shutdown();
        }
    }
}
