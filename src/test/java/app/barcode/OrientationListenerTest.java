/*
 * Checks that OrientationListener reacts only when the display rotation itself changes. The
 * listener is wired to a CameraController that is listening on a BarcodeView inside a Robolectric
 * activity. A change must store the new rotation on the controller at once and request a layout on
 * the preview only after a delay. That delay is bracketed between 200 and 260 ms of main-looper
 * time.
 */
package app.barcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;

import com.journeyapps.barcodescanner.BarcodeView;

import display.CameraController;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Turning the display relayouts the open camera preview a moment later. */
@RunWith(RobolectricTestRunner.class)
public class OrientationListenerTest {

    /**
     * Measures and lays out the view at an exact 100 x 100 to clear its pending layout request;
     * otherwise isLayoutRequested would already be true and the later check could not tell a new
     * request apart.
     */
    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 100, 100);
    }

    @Test
    public void aNewDisplayRotationRelayoutsThePreview() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BarcodeView preview = new BarcodeView(activity);
        CameraController controller = new CameraController();
        preview.resume();
        layOut(preview);
        assertFalse(preview.isLayoutRequested());

        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        controller.listen(activity, new scanner.ScannerHolder(preview));
        OrientationListener listener = new OrientationListener(controller, activity);

        // A tilt that leaves the display rotation as it is posts nothing.
        listener.onOrientationChanged(10);
        // Robolectric reports a next scheduled time of zero when the main looper has nothing
        // queued.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());

        shadowOf(windowManager.getDefaultDisplay()).setRotation(Surface.ROTATION_90);
        listener.onOrientationChanged(90);
        assertEquals(Surface.ROTATION_90, controller.rotation);
        // Idling 200 ms and then 60 more brackets the delayed relayout: none is requested by 200
        // ms and one is by 260 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(preview.isLayoutRequested());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
        assertTrue(preview.isLayoutRequested());
    }
}
