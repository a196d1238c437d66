/* Stand-in for zxing-android-embedded's RotationListener, under the name the app's shortened code uses. */
package display;

import android.content.Context;
import android.view.WindowManager;

import app.barcode.OrientationListener;

import scanner.ScannerHolder;

/**
 * Watches the device's tilt while a preview is open, and tells the preview's callback when the
 * display rotation changes.
 */
public final class CameraController {
    /** The window manager the display rotation is read from; null while not listening. */
    public Object windowManager;
    /** The preview's rotation callback; null while not listening. */
    public Object scannerHolder;
    /** The display rotation last seen. */
    public int rotation;
    private OrientationListener listener;

    /** Starts watching for {@code callback}'s preview. */
    public void listen(Context context, ScannerHolder callback) {
        stop();
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        WindowManager manager = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        windowManager = manager;
        scannerHolder = callback;
        listener = new OrientationListener(this, app);
        listener.enable();
        rotation = manager.getDefaultDisplay().getRotation();
    }

    /** Stops watching. */
    public void stop() {
        if (listener != null) {
            listener.disable();
        }
        listener = null;
        windowManager = null;
        scannerHolder = null;
    }
}
