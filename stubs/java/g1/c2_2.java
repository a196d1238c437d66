/* Stand-in for Media3 common (shortened g1 package): only the members the app calls. */
package g1;

/** Builder of {@link d2_2} (Media3 SimpleBasePlayer.MediaItemData.Builder). */
public final class c2_2 {
    public final Object a;
    public f3_2 b = f3_2.b;
    /**
     * The media item starts null here; Media3's MediaItemData.Builder starts it at
     * MediaItem.EMPTY.
     */
    public Object c;
    public b1_2 d;
    /** Live configuration, for a live item. */
    public Object f;
    public boolean j;
    public boolean k;
    /** Default position in microseconds. */
    public long l;
    /** Duration in microseconds, or C.TIME_UNSET. */
    public long m = -9223372036854775807L;

    public c2_2(Object uid) {
        this.a = uid;
    }
}
