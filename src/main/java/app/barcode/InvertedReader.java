/*
 * Builds the binary bitmap for decoding from the inverted luminance of every frame, using a hybrid
 * binarizer, so that codes printed light on dark can be found.
 */
package app.barcode;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

public final class InvertedReader extends BarcodeReader {
    @Override
    public final BinaryBitmap toBitmap(final PlanarYUVLuminanceSource planarYUVLuminanceSource) {
        return new BinaryBitmap(new HybridBinarizer(planarYUVLuminanceSource.invert()));
    }

    public InvertedReader(final MultiFormatReader multiFormatReader) {
        super(multiFormatReader);
    }
}
