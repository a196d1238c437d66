/*
 * Serves one OkHttp client as proxy selector, proxy authenticator, DNS resolver and interceptor at
 * once; install registers the singleton in all four roles. apply swaps the rules, headers and
 * resolver as separate volatile references. A request therefore sees the old or the new version of
 * each part, but the three parts change one after another, not together.
 */
package app.net.routing;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import app.callback.SimpleActionConsumer;

import okhttp3.Authenticator;
import okhttp3.Credentials;
import okhttp3.Dns;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;
import okhttp3.dnsoverhttps.DnsOverHttps;

/**
 * The network part of the server's app config, applied to the app's HTTP client: the proxy rules
 * ("proxy", {@link ProxyRule}), the DNS-over-HTTPS servers ("doh", {@link DnsEntry}; the first one
 * resolves) and the headers sent to each host ("headers", {@link HostHeader}). The client asks the
 * one instance on each request, so a new config takes effect without a new client.
 */
public final class NetworkConfig extends ProxySelector implements Authenticator, Dns, Interceptor {

    /**
     * The single shared instance, so every installed client sees the same config.
     */
    public static final NetworkConfig INSTANCE = new NetworkConfig();

    /** The initialized rules, wildcard rules last. */
    private volatile List<ProxyRule> rules = Collections.emptyList();
    private volatile List<HostHeader> headers = Collections.emptyList();
    /** The DoH resolver, or null for the system's. */
    private volatile Dns doh;

    private NetworkConfig() {
    }

    /** Has the builder's client route, resolve and add headers by the applied config. */
    public static OkHttpClient.Builder install(OkHttpClient.Builder builder) {
        // All four hooks point at INSTANCE, so a client built before apply still follows whatever
        // apply sets later.
        return builder.proxySelector(INSTANCE).proxyAuthenticator(INSTANCE).dns(INSTANCE).addInterceptor(INSTANCE);
    }

    /**
     * Reads the config's "proxy", "doh" and "headers" arrays; a missing array clears its part. A
     * rule whose initialize throws (a proxy address without a port) is left out.
     */
    public static void apply(JsonObject data) {
        // Filled completely before it is published, so select never sees a half-built list.
        List<ProxyRule> kept = new ArrayList<>();
        // Each parsed rule passes through this consumer. A RuntimeException from it drops just
        // that rule, and the others continue.
        Consumer<Object> initialize = new SimpleActionConsumer(11);
        for (Object rule : ProxyRule.parseRules(array(data, "proxy"))) {
            try {
                initialize.accept(rule);
                kept.add((ProxyRule) rule);
            } catch (RuntimeException e) {
                Log.w("NetworkConfig", "proxy rule left out", e);
            }
        }
        // Sorting before publishing is what lets select and authenticate stop at the first
        // matching rule.
        Collections.sort(kept);
        INSTANCE.rules = kept;
        INSTANCE.headers = HostHeader.parseEntries(array(data, "headers"));
        // Cleared first, so a "doh" array without a parseable URL leaves the system resolver in
        // use.
        INSTANCE.doh = null;
        for (JsonElement element : array(data, "doh")) {
            // Entries are read in order until one yields a parseable URL; any later entries are
            // ignored.
            DnsEntry entry = new Gson().fromJson(element, DnsEntry.class);
            HttpUrl url = HttpUrl.parse(entry.getUrlOrEmpty());
            if (url != null) {
                // Queries go through a plain OkHttpClient without this config installed, so
                // lookups for the DoH server do not loop back through this instance. The bootstrap
                // addresses let the DoH host be reached without a DNS lookup, and private-address
                // answers are accepted.
                INSTANCE.doh = new DnsOverHttps.Builder().client(new OkHttpClient()).url(url)
                        .bootstrapDnsHosts(entry.resolveAddresses()).resolvePrivateAddresses(true).build();
                break;
            }
        }
    }

    private static JsonArray array(JsonObject data, String name) {
        JsonElement element = data.get(name);
        // Absent, null and non-array values all become an empty array, which is how a missing key
        // clears its part.
        return element != null && element.isJsonArray() ? element.getAsJsonArray() : new JsonArray();
    }

    /** True when the pattern, where "*" stands for any text, names the whole host. */
    static boolean hostMatches(String pattern, String host) {
        // Literal segments are quoted and joined by ".*". "a*b" matches "ab" and "axyzb" but not
        // "abc", since matches needs the whole host. Both sides are lowercased, and split with -1
        // keeps a trailing empty segment, so "a*" still ends in ".*".
        StringBuilder regex = new StringBuilder();
        for (String part : pattern.toLowerCase().split("\\*", -1)) {
            if (regex.length() > 0) regex.append(".*");
            regex.append(java.util.regex.Pattern.quote(part));
        }
        return host.toLowerCase().matches(regex.toString());
    }

    /** The proxies of the first rule (in sorted order) that names the URI's host; else no proxy. */
    @Override
    public List<Proxy> select(URI uri) {
        // A URI without a host matches only patterns that accept empty text, such as "*".
        String host = uri.getHost() == null ? "" : uri.getHost();
        for (ProxyRule rule : rules) {
            for (Object pattern : rule.getHosts()) {
                // A matching rule with no proxies does not end the search; the next pattern or
                // rule is tried.
                if (hostMatches((String) pattern, host) && !rule.proxies.isEmpty()) {
                    return rule.proxies;
                }
            }
        }
        // No match falls back to a direct connection.
        return Collections.singletonList(Proxy.NO_PROXY);
    }

    /**
     * Failures are not recorded, so the next select offers the same proxies.
     */
    @Override
    public void connectFailed(URI uri, SocketAddress address, IOException e) {
    }

    /** Answers an HTTP proxy's 407 with the credentials a rule's proxy address carries, once. */
    @Override
    public Request authenticate(Route route, Response response) {
        // A request that already carries Proxy-Authorization had its credentials refused.
        // Returning null makes OkHttp stop, so each challenge is answered at most once.
        if (response.request().header("Proxy-Authorization") != null
                || !(route.proxy().address() instanceof InetSocketAddress)) {
            return null;
        }
        // getHostString gives the host as configured without a reverse lookup.
        String host = ((InetSocketAddress) route.proxy().address()).getHostString();
        for (ProxyRule rule : rules) {
            // The first rule whose findProxy returns non-null supplies the user info.
            String userInfo = rule.findProxy(host, "http");
            if (userInfo != null) {
                // The value is split at the first colon: "u:p:q" gives user "u" and password
                // "p:q". Without a colon, the whole value is the user and the password is empty.
                int colon = userInfo.indexOf(':');
                String credentials = colon < 0 ? Credentials.basic(userInfo, "")
                        : Credentials.basic(userInfo.substring(0, colon), userInfo.substring(colon + 1));
                return response.request().newBuilder().header("Proxy-Authorization", credentials).build();
            }
        }
        return null;
    }

    @Override
    public List<java.net.InetAddress> lookup(String hostname) throws UnknownHostException {
        // Read once into a local, so a concurrent apply cannot change it between the null check
        // and the call.
        Dns resolver = doh;
        return (resolver == null ? Dns.SYSTEM : resolver).lookup(hostname);
    }

    /** Adds the headers (name to text) the config gives for the request's host. */
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = null;
        // Every matching entry contributes. builder.header replaces, so a later entry wins for a
        // repeated header name.
        for (HostHeader entry : headers) {
            // The host is compared exactly and case-insensitively, without the wildcards that
            // proxy rules allow.
            if (entry.getHost().equalsIgnoreCase(request.url().host()) && entry.getHeader() != null
                    && entry.getHeader().isJsonObject()) {
                if (builder == null) builder = request.newBuilder();
                for (Map.Entry<String, JsonElement> header : entry.getHeader().getAsJsonObject().entrySet()) {
                    // Objects, arrays and JSON null values are skipped; only primitives become
                    // header text.
                    if (header.getValue().isJsonPrimitive()) builder.header(header.getKey(), header.getValue().getAsString());
                }
            }
        }
        // When no entry matched, the original request object is forwarded untouched.
        return chain.proceed(builder == null ? request : builder.build());
    }
}
