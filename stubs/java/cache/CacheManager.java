/* Stand-in for Media3's Cache: only the members the app calls. */
package cache;

/** A cache of media bytes; {@link MediaCache} is the one the app builds. */
public interface CacheManager {
}
