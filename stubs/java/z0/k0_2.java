/*
 * Stand-in for AndroidX FragmentManager's members under the shortened names the app's code calls
 * them by. fragments.FragmentManagerImpl (the manager stand-in) extends it.
 */
package z0;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

import fragment.PendingRequest;
import fragments.FragmentBase;

/** The shortened face of a fragment manager; its accessors hand on to the manager's readable members. */
public abstract class k0_2 {
    /** Fragments that started an activity for a result, oldest first (mLaunchedFragments). */
    public final ArrayDeque<PendingRequest> D = new ArrayDeque<>();
    /** Fragments that asked for permissions, oldest first. */
    public final ArrayDeque<PendingRequest> pendingRequests = new ArrayDeque<>();
    /** The primary navigation fragment, or null. */
    public FragmentBase x;
    /** True once the host is destroyed. */
    public boolean H;
    /** True while the host is stopped, when its state counts as saved. */
    protected boolean stateSaved;
    /** The fragments this manager holds (its FragmentStore). */
    public final Store c = new Store();

    public abstract FragmentBase findFragmentByTag(String tag);

    public abstract FragmentBase findFragmentById(int id);

    public abstract List<FragmentBase> getFragments();

    /** findFragmentByTag. */
    public final FragmentBase C(String tag) {
        return findFragmentByTag(tag);
    }

    /** findFragmentById. */
    public final FragmentBase B(int id) {
        return findFragmentById(id);
    }

    /** isStateSaved. */
    public final boolean N() {
        return stateSaved;
    }

    /** The manager's fragments, under FragmentStore's shortened names. */
    public final class Store {
        /** getFragments: the added fragments, in the order they were added. */
        public List<u_2> g() {
            return new ArrayList<u_2>(getFragments());
        }

        /** findFragmentByWho: the fragment with {@code key} here or in a child manager, or null. */
        public FragmentBase d(String key) {
            // Only added fragments are searched here. AndroidX's FragmentStore looks through all
            // active ones, so a fragment that is active but not added is found there and not here.
            for (FragmentBase fragment : new ArrayList<>(getFragments())) {
                if (fragment.key.equals(key)) {
                    return fragment;
                }
                if (fragment.childManager != null) {
                    FragmentBase found = fragment.childManager.c.d(key);
                    if (found != null) {
                        return found;
                    }
                }
            }
            return null;
        }
    }
}
