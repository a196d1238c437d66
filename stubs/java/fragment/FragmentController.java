/* Stand-in for AndroidX Fragment's FragmentManager pending-action queue: only the members the app calls. */
package fragment;

import java.util.ArrayList;

/** Holds fragment actions posted for later and runs them on demand. */
public class FragmentController {
    /** The actions waiting to run, in posting order. */
    public final ArrayList<Runnable> pending = new ArrayList<>();

    /** Runs every pending action, including ones they post; returns whether any ran. */
    public boolean executePending(boolean allowStateLoss) {
        // Ignores allowStateLoss; AndroidX throws without it once state is saved.
        boolean ran = false;
        while (!pending.isEmpty()) {
            pending.remove(0).run();
            ran = true;
        }
        return ran;
    }
}
