/*
 * Carries one PlayerPreloadController into listener callbacks, where PreloadEventAction casts it
 * back to reach the controller.
 */
package preload;

public final class ControllerHolder {
    public final PlayerPreloadController controller;

    public ControllerHolder(PlayerPreloadController controller) {
        this.controller = controller;
    }
}
