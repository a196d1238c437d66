/* Stand-in for Media3's Format.Builder: only the members the app calls, with its fields open as the app's code sets them. */
package media;

import java.util.List;

/**
 * Collects a track's properties; new Format(builder) or build() makes the Format.
 */
public class FormatBuilder {

    public String id;
    public String label;
    public String language;
    public int selectionFlags;
    /** The closed-caption channel of a CEA-608/708 track, or -1 when none is set. */
    public int accessibilityChannel = -1;
    public int roleFlags;
    public int averageBitrate = -1;
    public int peakBitrate = -1;
    public String codecs;
    public String containerMimeType;
    public String sampleMimeType;
    public int maxInputSize = -1;
    /** Codec set-up data, each entry a byte[]. */
    public List<byte[]> initializationData;
    public int width = -1;
    public int height = -1;
    public float frameRate = -1;
    public float pixelWidthHeightRatio = 1;
    /** The horizontal part of the sample aspect ratio that the ASF header gives, or -1. */
    public int sampleAspectWidth = -1;
    public int channelCount = -1;
    public int sampleRate = -1;
    public int pcmEncoding = -1;
    public int bitsPerSample = -1;
    /** Bytes per audio block (WMA's block_align), or -1. */
    public int blockAlign = -1;
    /** The platform channel mask of an audio track, or -1 when it is not known. */
    public int channelMask = -1;

    public FormatBuilder() {
    }

    /** A builder holding the values of format. */
    public FormatBuilder(Format format) {
        id = format.id;
        label = format.label;
        language = format.language;
        selectionFlags = format.selectionFlags;
        accessibilityChannel = format.accessibilityChannel;
        roleFlags = format.roleFlags;
        averageBitrate = format.averageBitrate;
        peakBitrate = format.peakBitrate;
        codecs = format.codecs;
        containerMimeType = format.containerMimeType;
        sampleMimeType = format.sampleMimeType;
        maxInputSize = format.maxInputSize;
        initializationData = format.initializationData;
        width = format.width;
        height = format.height;
        frameRate = format.frameRate;
        pixelWidthHeightRatio = format.pixelWidthHeightRatio;
        sampleAspectWidth = format.sampleAspectWidth;
        channelCount = format.channelCount;
        sampleRate = format.sampleRate;
        pcmEncoding = format.pcmEncoding;
        bitsPerSample = format.bitsPerSample;
        blockAlign = format.blockAlign;
        channelMask = format.channelMask;
    }

    public FormatBuilder setId(String id) {
        this.id = id;
        return this;
    }

    public FormatBuilder setLanguage(String language) {
        this.language = language;
        return this;
    }

    public FormatBuilder setAverageBitrate(int averageBitrate) {
        this.averageBitrate = averageBitrate;
        return this;
    }

    public FormatBuilder setPeakBitrate(int peakBitrate) {
        this.peakBitrate = peakBitrate;
        return this;
    }

    public FormatBuilder setCodecs(String codecs) {
        this.codecs = codecs;
        return this;
    }

    public FormatBuilder setContainerMimeType(String containerMimeType) {
        this.containerMimeType = containerMimeType;
        return this;
    }

    public FormatBuilder setSampleMimeType(String sampleMimeType) {
        this.sampleMimeType = sampleMimeType;
        return this;
    }

    public FormatBuilder setMaxInputSize(int maxInputSize) {
        this.maxInputSize = maxInputSize;
        return this;
    }

    public FormatBuilder setInitializationData(List<byte[]> initializationData) {
        this.initializationData = initializationData;
        return this;
    }

    public FormatBuilder setWidth(int width) {
        this.width = width;
        return this;
    }

    public FormatBuilder setHeight(int height) {
        this.height = height;
        return this;
    }

    public FormatBuilder setFrameRate(float frameRate) {
        this.frameRate = frameRate;
        return this;
    }

    public FormatBuilder setPixelWidthHeightRatio(float pixelWidthHeightRatio) {
        this.pixelWidthHeightRatio = pixelWidthHeightRatio;
        return this;
    }

    public FormatBuilder setSampleAspectWidth(int sampleAspectWidth) {
        this.sampleAspectWidth = sampleAspectWidth;
        return this;
    }

    public FormatBuilder setChannelCount(int channelCount) {
        this.channelCount = channelCount;
        return this;
    }

    public FormatBuilder setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
        return this;
    }

    public Format build() {
        return new Format(this);
    }
}
