/* Stand-in for Media3's DrmSessionManager under its shortened name (y1 package); it is drm.SessionManager. */
package y1;

/** A DRM session manager; {@link #a} supports no DRM. */
public interface p_2 extends drm.SessionManager {
    /** The manager for content without DRM. */
    p_2 a = new p_2() {
    };
}
