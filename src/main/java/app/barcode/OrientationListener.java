/*
 * Watches device orientation through the sensor and, when the display rotation differs from the
 * value CameraController last stored, stores the new value and posts a RotationTask on the barcode
 * view's handler after 250 ms. Nothing happens while the window manager or the scanner holder is
 * null.
 */
package app.barcode;

import android.content.Context;
import android.view.OrientationEventListener;
import android.view.WindowManager;

import app.callbacks.RotationTask;
import com.journeyapps.barcodescanner.BarcodeView;
import display.CameraController;
import scanner.ScannerHolder;

public final class OrientationListener extends OrientationEventListener {
    public OrientationListener(final CameraController controller, final Context context) {
        // 3 is SensorManager.SENSOR_DELAY_NORMAL
        super(context, 3);
        this.cameraController = controller;
    }

    @Override
    public final void onOrientationChanged(final int orientation) {
        final CameraController cameraController = this.cameraController;
        final WindowManager windowManager = (WindowManager)cameraController.windowManager;
        final ScannerHolder scannerHolder = (ScannerHolder)cameraController.scannerHolder;
        if (windowManager != null && scannerHolder != null) {
            final int rotation = windowManager.getDefaultDisplay().getRotation();
            // Checking against the stored rotation means that orientation events which leave the
            // display rotation unchanged post nothing.
            if (rotation != cameraController.rotation) {
                cameraController.rotation = rotation;
                ((BarcodeView)scannerHolder.view).i.postDelayed(new RotationTask(scannerHolder, 19), 250L);
            }
        }
    }

    public final CameraController cameraController;
}
