/* Stand-in for Media3's MediaDrmCallback (shortened y1 package): only the members the app calls. */
package y1;

/** Answers a DRM session's provisioning and key requests. */
public interface z_2 {
}
