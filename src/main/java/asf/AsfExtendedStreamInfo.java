/*
 * Stores one video stream's properties once, as gathered from two ASF header objects, so a format
 * can later be built from them in one step. Nothing is checked or derived here; the sentinels and
 * null come from the code that parses the header.
 */
package asf;

/**
 * A video stream's properties from the ASF header: size, FOURCC and codec data from the Stream
 * Properties Object, frame rate and aspect value from the Extended Stream Properties Object.
 */
public final class AsfExtendedStreamInfo {
    public final int streamNumber;
    public final int width;
    public final int height;
    public final int fourcc;
    /** The BITMAPINFOHEADER's biBitCount. */
    public final int reserved;
    /** The bytes after the BITMAPINFOHEADER, or null. */
    public final byte[] extraData;
    /** Frames per second, or -1 if unknown. */
    public final float frameRate;
    /** The horizontal aspect value, or -1 if unknown. */
    public final int aspectWidth;

    /**
     * extraData is kept by reference, not copied, so the caller must not change the array
     * afterwards.
     */
    public AsfExtendedStreamInfo(int streamNumber, int width, int height, int fourcc, int reserved,
                                 byte[] extraData, float frameRate, int aspectWidth) {
        this.streamNumber = streamNumber;
        this.width = width;
        this.height = height;
        this.fourcc = fourcc;
        this.reserved = reserved;
        this.extraData = extraData;
        this.frameRate = frameRate;
        this.aspectWidth = aspectWidth;
    }
}
