/* Stand-in for zxing-android-embedded's DefaultDecoderFactory, under the name the app uses: builds the app's frame readers. */
package decoding;

import app.barcode.AlternatingReader;
import app.barcode.BarcodeReader;
import app.barcode.InvertedReader;

import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * What the decoder looks for: the formats, and the scan type (0 the luminance as it is, 1
 * inverted, 2 alternating between the two on every frame).
 */
public class DecoderSettings {
    public final int scanType;
    /** Whether zxing spends more time on each frame. */
    public final boolean tryHarder;
    /** The barcode formats to decode; null for all. */
    public List formats;

    public DecoderSettings(int scanType, boolean tryHarder) {
        this.scanType = scanType;
        this.tryHarder = tryHarder;
    }

    /** A reader for one decoder thread; it also collects the candidate points zxing reports. */
    public BarcodeReader createReader() {
        // Builds one of the app's readers and sets the hints here, where zxing-android-embedded's
        // createDecoder returns its own decoder kinds and merges the caller's base hints.
        MultiFormatReader zxing = new MultiFormatReader();
        BarcodeReader reader = scanType == 2 ? new AlternatingReader(zxing)
                : scanType == 1 ? new InvertedReader(zxing) : new BarcodeReader(zxing);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        if (formats != null) hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        if (tryHarder) hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, reader);
        zxing.setHints(hints);
        return reader;
    }
}
