/* Stand-in for Media3's Size as the mpv surface code uses it: only the members the app calls. */
package geometry;

/**
 * The size of a video surface in pixels. Its text form, "WIDTHxHEIGHT", is the form mpv's
 * android-surface-size property takes. It is the Media3 Size (j1.d0_2) under the name the surface
 * code uses.
 */
public final class SurfaceSize extends j1.d0_2 {

    public final int width;
    public final int height;

    public SurfaceSize(int width, int height) {
        super(width, height);
        this.width = width;
        this.height = height;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SurfaceSize)) {
            return false;
        }
        SurfaceSize size = (SurfaceSize) other;
        return width == size.width && height == size.height;
    }

    @Override
    public int hashCode() {
        // Media3's Size instead rotates width by 16 bits and XORs height, so hashes differ.
        return width * 31 + height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
