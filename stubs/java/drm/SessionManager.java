/* Stand-in for Media3's DrmSessionManager: only the members the app calls. y1.p_2 extends it. */
package drm;

/** Hands out DRM sessions for the media a player plays. */
public interface SessionManager {
}
