/* Stand-in for zxing-android-embedded's camera open task: only the member the app calls. */
package camera;

/** Starts the preview of a camera. */
public class CameraTask {
    /** The camera the preview runs on; null until one is opened. */
    public CameraHost camera;

    /** Opens the camera when none is open. */
    public void startPreview() {
        if (camera == null) camera = new CameraHost();
    }
}
