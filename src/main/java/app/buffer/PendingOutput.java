/*
 * Pairs an output configuration with its PCM frame size so AudioOutput keeps both in one
 * reference; both fields are final.
 */
package app.buffer;

/** The audio output configuration waiting to be applied, with its frame size (-1 when not PCM). */
public final class PendingOutput {
    /** The output configuration (app.audio.OutputConfig). */
    public final Object config;
    /** Bytes per PCM frame, or -1. */
    public final int frameSize;

    public PendingOutput(Object config, int frameSize) {
        this.config = config;
        this.frameSize = frameSize;
    }
}
