/*
 * Posted to a source's playback thread to start or restart its preload from a position.
 */
package preload;

/**
 * Kind 0: preloads a source from a start position on its playback thread. Unless a player uses
 * the source already, the source is prepared, and polling for load errors begins.
 */
public final class SeekTask implements Runnable {
    public final PreloadMediaSource source;
    public final long positionUs;
    public final int kind;

    public SeekTask(PreloadMediaSource source, long positionUs, int kind) {
        this.source = source;
        this.positionUs = positionUs;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The position is stored even when a player already holds the source, so a later
        // preparation starts from it.
        source.startPositionUs = positionUs;
        if (source.hasClients()) {
            return;
        }
        source.onPrepare();
        source.pollErrors();
    }
}
