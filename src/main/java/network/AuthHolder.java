/*
 * Answers the JDK's authentication callback by looking up credentials under the requesting host
 * and port.
 */
package network;

import java.net.Authenticator;
import java.net.PasswordAuthentication;
import java.util.HashMap;
import java.util.Map;

/**
 * The user names and passwords the app knows for hosts, keyed "host:port"; as the default
 * Authenticator it answers the requests of those hosts.
 */
public final class AuthHolder extends Authenticator {
    /** "host:port" to the credentials for it; guarded by this holder. */
    public final Map<String, PasswordAuthentication> entries = new HashMap<>();

    @Override
    protected PasswordAuthentication getPasswordAuthentication() {
        synchronized (this) {
            // The key has the form host:port, such as "media.local:8080". A missing entry gives
            // null, which tells the JDK there are no credentials. Code that writes entries must
            // also lock on this holder, since HashMap has no locking of its own.
            return entries.get(getRequestingHost() + ":" + getRequestingPort());
        }
    }
}
