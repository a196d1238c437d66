/* Stand-in for Media3's AudioProcessor.AudioFormat (shortened h1 package): only the members the app calls. */
package h1;

/** The format of PCM audio that flows through an audio processor. */
public final class m_2 {
    /** The format that means "not set": the processor is inactive. */
    public static final m_2 e = new m_2(-1, -1, -1);

    /** Sample rate in Hz. */
    public final int a;
    /** Channel count. */
    public final int b;
    /** PCM encoding (2 = 16-bit, 4 = float). */
    public final int c;
    /** Bytes per frame, or -1 when the encoding is not PCM. */
    public final int d;

    public m_2(int sampleRate, int channelCount, int encoding) {
        this.a = sampleRate;
        this.b = channelCount;
        this.c = encoding;
        this.d = encoding == 2 ? 2 * channelCount : encoding == 4 ? 4 * channelCount : encoding == 3 ? channelCount : encoding == 21 ? 3 * channelCount : encoding == 22 ? 4 * channelCount : -1;
    }
}
