/* Stand-in for zxing-android-embedded's BarcodeCallback, under the name the app uses. */
package barcode;

import app.barcode.DecodeResult;

/** Told each barcode the scanner decodes. */
public interface BarcodeResultListener {
    void onBarcodeResult(DecodeResult result);
}
