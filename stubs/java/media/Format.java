/* Stand-in for Media3's Format: only the members the app calls. g1.Format and common.Format importers point here. */
package media;

import java.util.Collections;
import java.util.List;

/**
 * The immutable description of one track: MIME types, codec data, video size, audio layout.
 */
public class Format {

    public final String id;
    public final String label;
    public final String language;
    public final int selectionFlags;
    /** The closed-caption channel of a CEA-608/708 track, or -1 when none is set. */
    public final int accessibilityChannel;
    public final int roleFlags;
    public final int averageBitrate;
    public final int peakBitrate;
    /** The peak bitrate if known, else the average one, else -1. */
    public final int bitrate;
    public final String codecs;
    public final String containerMimeType;
    public final String sampleMimeType;
    public final int maxInputSize;
    /** Codec set-up data, each entry a byte[]; never null. */
    public final List<byte[]> initializationData;
    public final int width;
    public final int height;
    public final float frameRate;
    public final float pixelWidthHeightRatio;
    public final int sampleAspectWidth;
    public final int channelCount;
    public final int sampleRate;
    public final int pcmEncoding;
    public final int bitsPerSample;
    public final int blockAlign;
    /** The platform channel mask of an audio track, or -1 when it is not known. */
    public final int channelMask;

    // The same values under the field names the shortened code reads.
    /** label */
    public final String b;
    /** language */
    public final String d;
    /** roleFlags */
    public final int f;
    /** bitrate */
    public final int k;
    /** codecs */
    public final String l;
    /** sampleMimeType */
    public final String p;
    /** initializationData */
    public final List<byte[]> s;
    /** width */
    public final int w;
    /** height */
    public final int x;
    /** frameRate */
    public final float B;
    /** channelCount */
    public final int J;
    /** sampleRate */
    public final int L;
    /** pcmEncoding */
    public final int M;

    public Format(FormatBuilder builder) {
        id = builder.id;
        label = builder.label;
        // Kept as given; Media3's Format normalizes the language code here.
        language = builder.language;
        selectionFlags = builder.selectionFlags;
        accessibilityChannel = builder.accessibilityChannel;
        roleFlags = builder.roleFlags;
        averageBitrate = builder.averageBitrate;
        peakBitrate = builder.peakBitrate;
        bitrate = peakBitrate != -1 ? peakBitrate : averageBitrate;
        codecs = builder.codecs;
        containerMimeType = builder.containerMimeType;
        sampleMimeType = builder.sampleMimeType;
        maxInputSize = builder.maxInputSize;
        initializationData = builder.initializationData == null
                ? Collections.emptyList() : builder.initializationData;
        width = builder.width;
        height = builder.height;
        frameRate = builder.frameRate;
        pixelWidthHeightRatio = builder.pixelWidthHeightRatio;
        sampleAspectWidth = builder.sampleAspectWidth;
        channelCount = builder.channelCount;
        sampleRate = builder.sampleRate;
        pcmEncoding = builder.pcmEncoding;
        bitsPerSample = builder.bitsPerSample;
        blockAlign = builder.blockAlign;
        channelMask = builder.channelMask;
        b = label;
        d = language;
        f = roleFlags;
        k = bitrate;
        l = codecs;
        p = sampleMimeType;
        s = initializationData;
        w = width;
        x = height;
        B = frameRate;
        J = channelCount;
        L = sampleRate;
        M = pcmEncoding;
    }

    /** A builder that starts from this format's values. */
    public FormatBuilder buildUpon() {
        return new FormatBuilder(this);
    }

    /** The g1-style nested name for FormatBuilder: {@code new Format.Builder()}. */
    public static class Builder extends FormatBuilder {
    }
}
