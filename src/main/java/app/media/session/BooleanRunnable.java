/*
 * Runnable that passes a fixed on/off choice to a WebController: action 0 calls setActive(true),
 * and any other value, such as 1 or -1, calls setActive(false).
 */
package app.media.session;

public final class BooleanRunnable implements Runnable {
    public final WebController controller;
    public final int action;

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                this.controller.setActive(true);
                return;
            default:
                this.controller.setActive(false);

        }
    }

    public BooleanRunnable(WebController controller, int action) {
        this.action = action;
        this.controller = controller;
    }
}
