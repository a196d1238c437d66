/* Stand-in for Media3's merged request holder (CacheBitmapLoader's last request): only the members the app calls. */
package session;

/**
 * Holds the keys of one request and its result. Its kind picks what the fields hold; in kind 0,
 * keys is the encoded image bytes, infos the image URI and sessionRef the bitmap future.
 */
public class CachedResult {
    public final int kind;
    public Object keys;
    public Object infos;
    public Object sessionRef;

    public CachedResult(int kind) {
        this.kind = kind;
    }
}
