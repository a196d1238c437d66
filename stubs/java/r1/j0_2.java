/* Stand-in for a Media3 class under its shortened name (r1.j0_2): a holder the app sets field c on. */
package r1;

/**
 * A DRM callback for content whose license is held locally (Media3 LocalMediaDrmCallback): c
 * holds the license data it answers with.
 */
public final class j0_2 implements y1.z_2 {
    public Object c;

    /** Header values by lower-case name, in the order they were put (the RTSP headers role). */
    public final com.google.common.collect.ListMultimap<Object, Object> entries =
            com.google.common.collect.ArrayListMultimap.create();

    /** put: adds value under key, after the values already there. */
    public j0_2 Q(Object key, Object value) {
        entries.put(key, value);
        return this;
    }
}
