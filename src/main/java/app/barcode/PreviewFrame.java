/*
 * Wraps one camera frame's bytes together with its rotations, storing width and height in a
 * BitSource's byteOffset and bitOffset, where DecodeHandler reads them. A buffer shorter than
 * width times height is rejected with an IllegalArgumentException.
 */
package app.barcode;

import android.graphics.Rect;

public final class PreviewFrame {
    public boolean mirrored;
    public Rect cropRect;
    public final BitSource source;
    public final int sensorRotation;
    public final int displayRotation;

    public PreviewFrame(final byte[] data, final int width, final int height, final int sensorRotation, final int displayRotation) {
        this.source = new BitSource(width, height, data);
        this.displayRotation = displayRotation;
        this.sensorRotation = sensorRotation;
        if (width * height > data.length) {
            throw new IllegalArgumentException(kotlin.collections.c_2.p("Image data does not match the resolution. ", width, height, "x", " > ").append(data.length).toString());
        }
    }
}
