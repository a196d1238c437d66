/*
 * Runs R0 on the controller it holds. kind is stored but run calls R0 whatever its value.
 */
package app.callback3;

/**
 * A step run on a media controller's own thread; kind 21 releases the controller once its
 * session is gone.
 */
public final class ControllerTask implements Runnable {

    public final y4.y_2 controller;
    public final int kind;

    public ControllerTask(y4.y_2 controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public void run() {
        controller.R0();
    }
}
