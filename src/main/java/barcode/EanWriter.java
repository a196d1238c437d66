/*
 * Adapts zxing's EAN-13 and EAN-8 writers to a single Writer whose symbology is fixed when it is
 * built. Both encode calls reach the chosen writer, the four-argument form passing null hints.
 */
package barcode;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.EAN13Writer;
import com.google.zxing.oned.EAN8Writer;

import java.util.Map;

/** Draws EAN barcodes through zxing: kind 0 writes EAN-13, any other kind EAN-8. */
public final class EanWriter implements Writer {
    public final int kind;
    private final Writer delegate;

    public EanWriter(int kind) {
        this.kind = kind;
        this.delegate = kind == 0 ? new EAN13Writer() : new EAN8Writer();
    }

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height) {
        return encode(contents, format, width, height, null);
    }

    /** Draws the code; contents zxing can't encode throw IllegalArgumentException. */
    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map<EncodeHintType, ?> hints) {
        try {
            return delegate.encode(contents, format, width, height, hints);
        } catch (WriterException e) {
            // zxing's WriterException is checked; rewrapping it keeps its message and cause while
            // letting this encode declare no checked exception.
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }
}
