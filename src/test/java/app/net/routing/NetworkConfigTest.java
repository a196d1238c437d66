/*
 * Serves a config through AppServer whose proxy, doh and headers sections the app picks up on
 * launch. It then sends a real request through HttpClientHolder and checks that the request passed
 * a local authenticating proxy, carried the configured header and caused a DoH lookup. proxyLoop
 * runs on its own thread for the whole test and records each request head in seen. The second test
 * calls NetworkConfig.apply directly and asks NetworkConfig.INSTANCE.select which proxies a URI
 * gets. @After applies an empty config so the shared instance's rules do not leak into other
 * tests.
 */
package app.net.routing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.dispatch.ApiEndpoints;
import app.update.UpdateGate;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solreza.app.Start;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Proxy;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import network.HttpClientHolder;

import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.AppServer;
import server.DnsRoutes;

/** The server config's proxy rules, DoH server and host headers, applied to the app's client. */
@RunWith(RobolectricTestRunner.class)
public class NetworkConfigTest {

    private AppServer server;
    private ServerSocket proxy;
    /** The request heads the proxy got, in order. */
    private final List<String> seen = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void serve() throws Exception {
        // UpdateGate's fields are static and persist between tests, and the update endpoint is
        // called below.
        UpdateGate.blocked = false;
        UpdateGate.accessToken = "";
        UpdateGate.expiresAt = 0L;
        server = Start.serve();
        // Port 0 takes a free port on loopback only; the test reads it back with getLocalPort.
        proxy = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        new Thread(this::proxyLoop).start();
    }

    @After
    public void stop() throws Exception {
        // An empty JsonObject clears the rules the test set, and DnsRoutes.queried is cleared so
        // the next DoH check starts empty.
        NetworkConfig.apply(new JsonObject());
        DnsRoutes.queried.clear();
        // Closing the socket makes accept throw; the loop swallows that, and its isClosed check
        // then ends it.
        proxy.close();
        Start.stop(server);
    }

    /** An HTTP proxy that asks for the credentials u:p, then forwards the GET to its host. */
    private void proxyLoop() {
        while (!proxy.isClosed()) {
            try (Socket client = proxy.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.ISO_8859_1));
                StringBuilder head = new StringBuilder();
                // Reads header lines up to the blank line that ends the head; the body is never
                // read, which is enough for a GET.
                for (String line; (line = in.readLine()) != null && !line.isEmpty(); ) head.append(line).append("\r\n");
                seen.add(head.toString());
                OutputStream out = client.getOutputStream();
                // Without the expected Basic credentials, the client gets a 407 with a
                // Proxy-Authenticate challenge and the socket closes. The client must then retry
                // with credentials, which the test checks.
                if (!head.toString().contains("Proxy-Authorization: Basic dTpw")) {
                    out.write("HTTP/1.1 407 Proxy Authentication Required\r\nProxy-Authenticate: Basic realm=\"p\"\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes());
                    continue;
                }
                // A proxied request line carries the absolute URL, so its second word gives the
                // host and port.
                URL target = new URL(head.toString().split(" ")[1]);
                try (Socket upstream = new Socket(target.getHost(), target.getPort())) {
                    // Rewrites the request line to the path and query from getFile, and drops the
                    // Proxy-* and Connection lines so the server sees neither the credentials nor
                    // the client's connection mode.
                    String forwarded = head.toString().replaceFirst(" \\S+ ", " " + target.getFile() + " ")
                            .replaceAll("(?im)^(Proxy-[^\r]*|Connection:[^\r]*)\r\n", "");
                    // Connection: close makes the server end the response, so transferTo returns
                    // once the body is done.
                    upstream.getOutputStream().write((forwarded + "Connection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
                    upstream.getInputStream().transferTo(out);
                }
            } catch (Exception e) {
                // The proxy was closed, or one exchange failed.
            }
        }
    }

    @Test
    public void configRoutesResolvesAndAddsHeadersToTheAppsRequests() throws Exception {
        // The user info in this URL is where the proxy's credentials come from.
        String local = "http://u:p@127.0.0.1:" + proxy.getLocalPort();
        // Three rules: a wildcard to port 1, a host rule whose URL has no port, and the local rule
        // whose first URL is ftp. The seen checks below show the request ended up at the local
        // proxy.
        server.network.add("proxy", JsonParser.parseString("[{\"name\":\"all\",\"hosts\":[\"*\"],\"urls\":[\"http://127.0.0.1:1\"]},"
                + "{\"name\":\"no port\",\"hosts\":[\"127.0.0.1\"],\"urls\":[\"http://127.0.0.1\"]},"
                + "{\"name\":\"local\",\"hosts\":[\"127.0.0.1\"],\"urls\":[\"ftp://127.0.0.1:21\",\"" + local + "\"]}]"));
        server.network.add("doh", JsonParser.parseString("[{\"name\":\"here\",\"url\":\"" + server.baseUrl() + "/dns-query\",\"ips\":[\"127.0.0.1\"]}]"));
        server.network.add("headers", JsonParser.parseString("[{\"host\":\"127.0.0.1\",\"header\":{\"X-Line\":\"solreza\"}}]"));
        Start.launch();
        Start.idle(5000, () -> ApiEndpoints.instance.currentSite != null);

        try (Response response = HttpClientHolder.newGetCall(server.baseUrl() + "/api/app/update?version_code=4", Map.of()).execute()) {
            assertEquals(200, response.code());
            // The server answers version_code 4 with a body naming version 5, which shows the
            // request went through the proxy and back.
            assertTrue(response.body().string().contains("\"version_code\":5"));
        }
        // The proxy first asks for the credentials, then takes the request with them and the header.
        String asked = "GET " + server.baseUrl() + "/api/app/update?version_code=4 ";
        assertTrue(seen.stream().anyMatch(head -> head.startsWith(asked) && !head.contains("Proxy-Authorization")));
        assertTrue(seen.stream().anyMatch(head -> head.startsWith(asked) && head.contains("Proxy-Authorization: Basic dTpw")
                && head.contains("X-Line: solreza")));
        assertTrue(DnsRoutes.queried.contains("127.0.0.1"));
    }

    @Test
    public void wildcardRulesGoLastAndBadRulesAreLeftOut() {
        JsonObject config = new JsonObject();
        config.add("proxy", JsonParser.parseString("[{\"hosts\":[\"*.example\"],\"urls\":[\"socks5://10.0.0.2:1080\"]},"
                + "{\"hosts\":[\"a.example\"],\"urls\":[\"https://user:pw@10.0.0.1:8080\",\"no-scheme\"]},"
                + "{\"hosts\":[\"b.example\"],\"urls\":[\"http://10.0.0.3\"]}]"));
        NetworkConfig.apply(config);
        // The https URL with user info becomes an HTTP proxy at an unresolved address; the
        // no-scheme entry is dropped and the rule still applies.
        assertEquals(List.of(new Proxy(Proxy.Type.HTTP, java.net.InetSocketAddress.createUnresolved("10.0.0.1", 8080))),
                NetworkConfig.INSTANCE.select(URI.create("http://a.example/x")));
        // b.example's only URL has no port, so that rule is left out and the wildcard socks5 rule
        // matches instead.
        assertEquals(Proxy.Type.SOCKS, NetworkConfig.INSTANCE.select(URI.create("http://b.example/")).get(0).type());
        // A host that no rule names gets NO_PROXY.
        assertEquals(List.of(Proxy.NO_PROXY), NetworkConfig.INSTANCE.select(URI.create("http://other.test/")));

        ProxyRule rule = (ProxyRule) ProxyRule.parseRules(JsonParser.parseString("[{\"hosts\":[\"a\"],\"urls\":[\"https://user:pw@10.0.0.1:8080\"]}]").getAsJsonArray()).get(0);
        rule.initialize();
        // findProxy gives the user info for the http scheme and null for socks.
        assertEquals("user:pw", rule.findProxy("10.0.0.1", "http"));
        assertNull(rule.findProxy("10.0.0.1", "socks"));
        // A hosts value that is not an array drops the whole entry, leaving an empty list.
        assertTrue(ProxyRule.parseRules(JsonParser.parseString("[{\"hosts\":3}]").getAsJsonArray()).isEmpty());
    }
}
