/* Stand-in for a Media3 DRM class under its shortened name (y1.y_2): the license data a local DRM callback answers with. */
package y1;

/** License response bytes held for a local DRM callback. */
public final class y_2 {

    public final byte[] data;

    public y_2(byte[] data) {
        this.data = data;
    }
}
