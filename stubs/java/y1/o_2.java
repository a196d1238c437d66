/* Stand-in for Media3's DrmSessionManager.DrmSessionReference (shortened y1 package): only the members the app calls. */
package y1;

/** A hold on a DRM session that a track keeps while it plays. */
public interface o_2 {

    /** Lets the session go (release). */
    void a();
}
