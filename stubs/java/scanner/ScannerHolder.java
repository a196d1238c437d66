/* Stand-in for zxing-android-embedded's RotationCallback of the camera preview, under the name the app's shortened code uses. */
package scanner;

/**
 * Told by the rotation listener that the display turned; holds the preview it acts on.
 */
public final class ScannerHolder {
    /** The camera preview (a BarcodeView). */
    public final Object view;

    public ScannerHolder(Object view) {
        this.view = view;
    }
}
