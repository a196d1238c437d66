/* Stand-in for Media3's AacUtil.Config: only the members the app calls. */
package audio;

/** What an AAC AudioSpecificConfig says: the RFC 6381 codecs string, channel count and sample rate. */
public final class AudioConfig {
    public final String codecs;
    public final int channelCount;
    public final int sampleRate;

    public AudioConfig(int sampleRate, int channelCount, String codecs) {
        this.sampleRate = sampleRate;
        this.channelCount = channelCount;
        this.codecs = codecs;
    }
}
