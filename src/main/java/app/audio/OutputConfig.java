/*
 * Immutable description used to set up one audio stream; StreamCallback keeps one to record how
 * its stream was made.
 */
package app.audio;

/** How an audio stream is set up: encoding, sample rate, channel mask and buffer size in bytes. */
public class OutputConfig {

    public final int encoding;
    public final int sampleRate;
    public final int channelConfig;
    public final int bufferSize;

    public OutputConfig(int encoding, int sampleRate, int channelConfig, int bufferSize) {
        this.encoding = encoding;
        this.sampleRate = sampleRate;
        this.channelConfig = channelConfig;
        this.bufferSize = bufferSize;
    }
}
