/* Stand-in for zxing-android-embedded's CaptureManager, under the name the app uses: only the members the app calls. */
package barcode;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;

/**
 * Runs the scanner for an activity: the camera opens on resume once the camera permission is
 * granted (asked for once), closes on pause, and the activity closes after five minutes without a
 * scan.
 */
public class ScanController {
    /** The request code of the camera permission. */
    public static final int CAMERA_PERMISSION_REQUEST = 250;

    public final Activity activity;
    public final DecoratedBarcodeView scanner;
    /** Closes the activity when nothing is scanned for five minutes. */
    public final CountDownTimer timer;
    /** The main thread's handler for the scanner's delayed work. */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** Set once the activity is destroyed; nothing runs after that. */
    public boolean destroyed;
    private boolean askedPermission;

    public ScanController(Activity activity, DecoratedBarcodeView scanner) {
        this.activity = activity;
        this.scanner = scanner;
        this.timer = new CountDownTimer(5 * 60 * 1000L, 5 * 60 * 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                if (!destroyed) ScanController.this.activity.finish();
            }
        };
    }

    public void resume() {
        if (activity.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            scanner.getBarcodeView().resume();
        } else if (!askedPermission) {
            askedPermission = true;
            activity.requestPermissions(new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION_REQUEST);
        }
        timer.cancel();
        timer.start();
    }

    public void pause() {
        timer.cancel();
        scanner.getBarcodeView().pause();
    }

    /** Opens the camera once the permission is granted; without it the screen closes. */
    public void onPermissionResult(int requestCode, int[] results) {
        if (requestCode != CAMERA_PERMISSION_REQUEST) return;
        if (results.length > 0 && results[0] == PackageManager.PERMISSION_GRANTED) {
            scanner.getBarcodeView().resume();
        } else {
            // Unlike CaptureManager, which sets a missing-permission result and may show a dialog
            // first, this only finishes the activity.
            activity.finish();
        }
    }
}
