/* Stand-in for Media3's DefaultLoadControl under the name the player setup uses: only the members the app calls. */
package exo;

/** Decides, from buffer durations and sizes, how much media the player buffers. */
public class BufferLoadControl {
    /** Allocates the buffers media is loaded into. */
    public final Object allocator;
    public final long minBufferUs;
    public final long maxBufferUs;
    public final long bufferForPlaybackUs;
    public final long bufferForPlaybackAfterRebufferUs;
    /** The target buffer size in bytes, or -1 to work it out from the track types. */
    public final int targetBufferBytes;
    public final boolean prioritizeTimeOverSizeThresholds;
    /** The target buffer sizes by track type. */
    public final Object targetBufferSizes;

    /**
     * Checks no ranges, where DefaultLoadControl's constructor rejects, for example, a maximum
     * buffer below the minimum.
     */
    public BufferLoadControl(Object allocator, int minBufferMs, int maxBufferMs, int bufferForPlaybackMs,
            int bufferForPlaybackAfterRebufferMs, int targetBufferBytes, boolean prioritizeTimeOverSizeThresholds,
            Object targetBufferSizes) {
        this.allocator = allocator;
        this.minBufferUs = minBufferMs * 1000L;
        this.maxBufferUs = maxBufferMs * 1000L;
        this.bufferForPlaybackUs = bufferForPlaybackMs * 1000L;
        this.bufferForPlaybackAfterRebufferUs = bufferForPlaybackAfterRebufferMs * 1000L;
        this.targetBufferBytes = targetBufferBytes;
        this.prioritizeTimeOverSizeThresholds = prioritizeTimeOverSizeThresholds;
        this.targetBufferSizes = targetBufferSizes;
    }

    /** Fails with IllegalArgumentException when value1 (named name1) is less than value2 (named name2). */
    public static void assertGreaterOrEqual(String name1, int value1, int value2, String name2) {
        if (value1 < value2) {
            throw new IllegalArgumentException(name1 + " cannot be less than " + name2);
        }
    }
}
