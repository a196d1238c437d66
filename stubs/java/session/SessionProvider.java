/* Stand-in for Media3's DrmSessionManagerProvider under the name its callers use. */
package session;

/** Gives the DRM session manager for a media item. */
public interface SessionProvider {
    Object get(media.Item item);
}
