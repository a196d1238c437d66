/*
 * Ties an output-wide callback to the AudioOutput it belongs to; it holds only that reference.
 */
package app.audio;

/** Callback of an audio output as a whole (its device changed, so it resets). */
public class OutputCallback {

    public final AudioOutput output;

    public OutputCallback(AudioOutput output) {
        this.output = output;
    }
}
