/*
 * Pairs a stream's callback with its output and creation config, so an output can compare it with
 * its activeStream.
 */
package app.audio;

/** Callback of one audio stream of an output, with the configuration the stream was made with. */
public class StreamCallback {

    public final AudioOutput sink;
    public final OutputConfig config;

    public StreamCallback(AudioOutput sink, OutputConfig config) {
        this.sink = sink;
        this.config = config;
    }
}
