/*
 * Immutable value passed to AudioOutputListener.onTrackReleased. It does not override equals, so
 * two descriptors with the same values still compare by identity.
 */
package app.audiotrack;

/** Describes a released audio track: encoding, sample rate and channel mask. */
public final class TrackDescriptor {

    public final int encoding;
    public final int sampleRate;
    public final int channelConfig;

    public TrackDescriptor(int encoding, int sampleRate, int channelConfig) {
        this.encoding = encoding;
        this.sampleRate = sampleRate;
        this.channelConfig = channelConfig;
    }
}
