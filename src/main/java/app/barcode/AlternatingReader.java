/*
 * Binarizes frames with a hybrid binarizer, switching between plain and inverted luminance on
 * successive calls so that codes of either polarity get tried in turn.
 */
package app.barcode;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

public final class AlternatingReader extends BarcodeReader {
    /**
     * True means the next toBitmap call inverts; it starts false, so the first frame is read
     * unchanged.
     */
    public boolean inverted;

    @Override
    public final BinaryBitmap toBitmap(final PlanarYUVLuminanceSource planarYUVLuminanceSource) {
        if (this.inverted) {
            this.inverted = false;
            return new BinaryBitmap(new HybridBinarizer(planarYUVLuminanceSource.invert()));
        }
        this.inverted = true;
        return new BinaryBitmap(new HybridBinarizer(planarYUVLuminanceSource));
    }

    public AlternatingReader(final MultiFormatReader multiFormatReader) {
        super(multiFormatReader);
    }
}
