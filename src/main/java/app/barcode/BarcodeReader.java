/*
 * Wraps a zxing MultiFormatReader for preview frames and is registered as its ResultPointCallback,
 * so the points zxing reports while scanning a frame gather in points. toBitmap prepares each
 * frame's luminance for the reader.
 */
package app.barcode;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.common.HybridBinarizer;

import java.util.ArrayList;
import java.util.List;

/**
 * Decodes preview frames with a zxing reader, and collects the candidate points the reader reports
 * while it looks at one frame.
 */
public class BarcodeReader implements ResultPointCallback {
    /** The zxing reader that does the decoding. */
    public final MultiFormatReader delegate;
    /** The points found in the frame being decoded; cleared before each frame. */
    public final List<ResultPoint> points = new ArrayList<>();

    public BarcodeReader(MultiFormatReader delegate) {
        this.delegate = delegate;
    }

    /** The bitmap the reader decodes from a frame's luminance: here the luminance as it is. */
    public BinaryBitmap toBitmap(PlanarYUVLuminanceSource source) {
        // HybridBinarizer turns luminance into black and white using local thresholds, which copes
        // with uneven lighting across a frame.
        return new BinaryBitmap(new HybridBinarizer(source));
    }

    @Override
    public void foundPossibleResultPoint(ResultPoint point) {
        // zxing may call this several times for one frame; the list is an unsynchronized
        // ArrayList, so adding and reading belong on one thread.
        points.add(point);
    }
}
