/* Stand-in for Media3's C constants: only the members the app calls. */
package media;

import java.util.UUID;

/** Constants shared by the player classes. */
public final class MediaConstants {

    /** The UUID Media3 gives C.UUID_NIL: no particular DRM scheme. */
    public static final UUID DEFAULT_DRM_UUID = new UUID(0L, 0L);

    private MediaConstants() {
    }
}
