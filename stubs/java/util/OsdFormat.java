/* Stand-in for the mpv OSD surface's pixel format: only the members the app calls. */
package util;

/** Size and pixel format of an OSD surface; equal when all three match. */
public final class OsdFormat {

    public final int width;
    public final int height;
    public final int pixelFormat;

    public OsdFormat(int width, int height, int pixelFormat) {
        this.width = width;
        this.height = height;
        this.pixelFormat = pixelFormat;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof OsdFormat)) {
            return false;
        }
        OsdFormat format = (OsdFormat) other;
        return width == format.width && height == format.height && pixelFormat == format.pixelFormat;
    }

    @Override
    public int hashCode() {
        return (width * 31 + height) * 31 + pixelFormat;
    }
}
