/*
 * A Predicate with two modes chosen by constructor. Kind 0 tests a Uri against a scheme prefix and
 * a host compared ignoring case. Kind 1 tests a map entry whose Registration value must have a
 * matching tag and type class name.
 */
package app.net.routing;

import android.net.Uri;

import java.util.Map;
import java.util.function.Predicate;

import registry.Registration;

public final class RouteMatcher implements Predicate {

    public final String scheme;
    public final String host;
    public final int kind;


    /**
     * The ProxyRule argument is not stored.
     */
    public RouteMatcher(ProxyRule proxyRule, String scheme, String host) {
        this.kind = 0;
        this.scheme = scheme;
        this.host = host;
    }

    public RouteMatcher(String scheme, String host) {
        this.kind = 1;
        this.scheme = scheme;
        this.host = host;
    }

    @Override
    public final boolean test(Object obj) {
        switch (this.kind) {
            case 0:
                Uri url = (Uri) obj;
                return ProxyRule.hasScheme(url, this.scheme)
                        && this.host.equalsIgnoreCase(url.getHost());

            default:
                // In this mode the scheme field holds a tag and the host field holds a class name,
                // and both are compared exactly.
                Map.Entry entry = (Map.Entry) obj;
                return ((Registration) entry.getValue()).tag.equals(this.scheme)
                        && ((Registration) entry.getValue()).type.getName().equals(this.host);
        }

    }
}
