/* Stand-in for zxing-android-embedded's camera request task: asks the camera for the next preview frame. */
package camera;

import app.callbacks.ComponentHolder;

/** Kind 0: requests one preview frame from the camera for the callback. */
public class CallbackTask implements Runnable {
    public final CameraHost camera;
    public final ComponentHolder callback;
    public final int kind;

    public CallbackTask(CameraHost camera, ComponentHolder callback, int kind) {
        this.camera = camera;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        camera.requestPreview(callback);
    }
}
