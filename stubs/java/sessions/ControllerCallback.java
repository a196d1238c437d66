/* Stand-in for Media3's MediaSessionStub.Controller2Cb under the readable name the session stub's callers use. */
package sessions;

/** A controller callback that holds the controller's binder interface. */
public class ControllerCallback {
    /** The controller's binder interface. */
    public final y4.n_2 controller;

    public ControllerCallback(y4.n_2 controller) {
        this.controller = controller;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ControllerCallback
                && controller.asBinder().equals(((ControllerCallback) other).controller.asBinder());
    }

    @Override
    public int hashCode() {
        return controller.asBinder().hashCode();
    }
}
