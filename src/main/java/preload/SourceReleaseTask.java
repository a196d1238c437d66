/*
 * Runnable that releases one preload source; posting it makes the release run on the handler's
 * thread.
 */
package preload;

/** Releases a preload source on the handler it is posted to (kind 0). */
public final class SourceReleaseTask implements Runnable {
    public final PreloadMediaSource source;
    public final int kind;

    public SourceReleaseTask(PreloadMediaSource source, int kind) {
        this.source = source;
        this.kind = kind;
    }

    @Override
    public void run() {
        source.release();
    }
}
