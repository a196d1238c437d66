/* Stand-in for Media3's MediaItem.LiveConfiguration: only the members the app calls. */
package media;

/** An item's live-offset targets. */
public class LiveConfig {

    public final long targetOffsetMs;
    public final long minOffsetMs;
    public final long maxOffsetMs;

    public LiveConfig(LiveBuilder builder) {
        this.targetOffsetMs = builder.targetOffsetMs;
        this.minOffsetMs = builder.minOffsetMs;
        this.maxOffsetMs = builder.maxOffsetMs;
    }
}
