/* Stand-in for Media3's Format.Builder under its shortened name, with the field names the shortened code sets. */
package g1;

import media.FormatBuilder;

/**
 * A FormatBuilder whose values the shortened code sets under short field names; new a0_2(builder)
 * takes them over.
 */
public class z_2 extends FormatBuilder {

    /** id */
    public String a;
    /** label */
    public String b;
    /** language */
    public String d;
    /** selectionFlags */
    public int e;
    /** roleFlags */
    public int f;
    /** peakBitrate */
    public int i = -1;
    /** codecs */
    public String k;
    /** containerMimeType */
    public String n;
    /** sampleMimeType */
    public String o;
    /** width */
    public int v = -1;
    /** height */
    public int w = -1;
    /** channelCount */
    public int I = -1;
    /** sampleRate */
    public int K = -1;
    /** pcmEncoding */
    public int L = -1;

    public z_2() {
    }

    /** A builder that starts from the format's values. */
    public z_2(media.Format format) {
        super(format);
        a = format.id;
        b = format.label;
        d = format.language;
        e = format.selectionFlags;
        f = format.roleFlags;
        i = format.peakBitrate;
        k = format.codecs;
        n = format.containerMimeType;
        o = format.sampleMimeType;
        v = format.width;
        w = format.height;
        I = format.channelCount;
        K = format.sampleRate;
        L = format.pcmEncoding;
    }

    /** Sets the frame rate. */
    public z_2 b(float frameRate) {
        setFrameRate(frameRate);
        return this;
    }

    /** Copies the short-named values into the builder's fields; returns this builder. */
    FormatBuilder applyShortenedFields() {
        id = a;
        label = b;
        language = d;
        selectionFlags = e;
        roleFlags = f;
        peakBitrate = i;
        codecs = k;
        containerMimeType = n;
        sampleMimeType = o;
        width = v;
        height = w;
        channelCount = I;
        sampleRate = K;
        pcmEncoding = L;
        return this;
    }
}
