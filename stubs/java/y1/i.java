/* Stand-in for Media3's DrmSession (shortened y1 package): only the members the app calls. */
package y1;

/** A DRM session that tracks hold while they play. */
public interface i {

    /** Lets one hold on the session go (release); the event dispatcher may be null. */
    void d(Object eventDispatcher);
}
