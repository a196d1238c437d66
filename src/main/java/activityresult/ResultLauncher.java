/*
 * An abstract launcher: launch takes the contract's input and starts the activity, and unregister
 * ends the registration. Concrete subclasses supply both methods.
 */
package activityresult;

import app.fragment.ActivityLauncher;

/**
 * Starts the activity that a registered contract describes; the result goes to the callback given
 * at registration.
 */
public abstract class ResultLauncher implements ActivityLauncher {
    @Override
    public abstract void launch(Object input);

    /** Releases the registration; the launcher must not be used after. */
    public abstract void unregister();
}
