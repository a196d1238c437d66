/* Stand-in for AndroidX Fragment's FragmentManagerViewModel, under the shortened name the app uses. */
package fragments;

import java.util.HashMap;

/** The fragments kept across their host's re-creation, by key. */
public final class RetainedState {
    private final HashMap<String, FragmentBase> retained = new HashMap<>();

    /** Lets go of {@code fragment}; it is no longer kept across re-creation. */
    public void removeRetained(FragmentBase fragment) {
        // There is no saved-state check here, unlike AndroidX, which leaves the fragment retained
        // once state has been saved.
        retained.remove(fragment.key);
    }
}
