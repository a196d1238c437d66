/*
 * Tests a value as an android Uri, accepting it only with a non-null scheme and a non-empty host.
 */
package filters;

import android.net.Uri;

import java.util.function.Predicate;

import app.net.routing.ProxyRule;

/** A test bound to a proxy rule; kind 4 keeps the proxy addresses that name a scheme and a host. */
public final class BoundPredicate implements Predicate<Object> {
    public final ProxyRule rule;
    public final int kind;

    public BoundPredicate(ProxyRule rule, int kind) {
        this.rule = rule;
        this.kind = kind;
    }

    @Override
    public boolean test(Object value) {
        Uri uri = (Uri) value;
        // Short-circuit order matters: a null host is rejected before isEmpty could run on it.
        return uri.getScheme() != null && uri.getHost() != null && !uri.getHost().isEmpty();
    }
}
