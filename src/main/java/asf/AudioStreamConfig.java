/*
 * Holds one audio stream's WAVEFORMATEX fields, codec-specific bytes and descrambling triple,
 * built by the header parser and read by the payload reader's descramble step.
 */
package asf;

/**
 * Per-stream descrambling info parsed from the ASF header.
 *
 */
@SuppressWarnings("unused")
public final class AudioStreamConfig {
    public final int streamNumber;
    public final int formatTag;
    public final int channelCount;
    public final int bytesPerSecond;
    public final int bitsPerSample;
    public final int blockAlign;
    /** Codec-specific extension data from WAVEFORMATEX cbSize fields. May be null. */
    public final byte[] codecSpecificData;
    /**
     * A count of 1 or less disables descrambling. When the count is greater than 1, the header
     * parser has checked that the span is a multiple of the stride covering at least two strides.
     */
    public final int descrambleCount;
    /**
     * descramble requires a payload of exactly span × count bytes and moves it in stride-sized
     * blocks.
     */
    public final int descrambleSpan;
    public final int descrambleStride;

    public AudioStreamConfig(int streamNumber,
                              int formatTag,
                              int channelCount,
                              int bytesPerSecond,
                              int bitsPerSample,
                              int blockAlign,
                              byte[] codecSpecificData,
                              int descrambleCount,
                              int descrambleSpan,
                              int descrambleStride) {
        this.streamNumber = streamNumber;
        this.formatTag = formatTag;
        this.channelCount = channelCount;
        this.bytesPerSecond = bytesPerSecond;
        this.bitsPerSample = bitsPerSample * 8;
        this.blockAlign = blockAlign;
        this.codecSpecificData = codecSpecificData;
        this.descrambleCount = descrambleCount;
        this.descrambleSpan = descrambleSpan;
        this.descrambleStride = descrambleStride;
    }
}
