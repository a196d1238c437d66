/*
 * Implements OkHttp's CookieJar over one synchronized list. Saving removes the matching cookies
 * and then appends the new one. Loading walks the whole list, removes expired cookies as it goes
 * and returns those that match the URL. Both walks hold the list's lock, because iterating a
 * synchronized list is not atomic by itself.
 */
package network;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * The cookies of the app's shared HTTP client: kept from responses, sent back to the hosts and
 * paths they match, and dropped once they expire or when the app clears {@link #cookies}.
 */
public final class CookieStore implements CookieJar {
    /** Every cookie held, at most one per name, domain and path; guarded by the list itself. */
    public final List<Cookie> cookies = Collections.synchronizedList(new ArrayList<>());

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> received) {
        synchronized (cookies) {
            for (Cookie cookie : received) {
                // A cookie replaces the one held under the same name, domain and path.
                Iterator<Cookie> it = cookies.iterator();
                while (it.hasNext()) {
                    Cookie held = it.next();
                    if (held.name().equals(cookie.name()) && held.domain().equals(cookie.domain())
                            && held.path().equals(cookie.path())) {
                        // Removing through the iterator lets the walk go on without a
                        // ConcurrentModificationException.
                        it.remove();
                    }
                }
                cookies.add(cookie);
            }
        }
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> matching = new ArrayList<>();
        // One timestamp serves the whole pass, so every cookie is judged against the same instant;
        // a cookie that expires exactly now is kept until the next call.
        long now = System.currentTimeMillis();
        synchronized (cookies) {
            Iterator<Cookie> it = cookies.iterator();
            while (it.hasNext()) {
                Cookie cookie = it.next();
                if (cookie.expiresAt() < now) {
                    it.remove();
                } else if (cookie.matches(url)) {
                    matching.add(cookie);
                }
            }
        }
        // A new list is returned, so the caller can use it without holding the lock.
        return matching;
    }
}
