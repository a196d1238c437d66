/*
 * Mutable pair carrying a zxing Result with the PreviewFrame it came from; both fields start null.
 */
package app.barcode;

import com.google.zxing.Result;

/** A decoded barcode and the preview frame it was found in. */
public final class DecodeResult {
    public Result result;
    public PreviewFrame frame;
}
