/* Stand-in for AndroidX Fragment's FragmentManager.PopBackStackState, under the shortened name the app uses. */
package app.fragments;

import fragments.FragmentManagerImpl;

/** A queued pop of its manager's back stack: the newest entry for id -1, else down to entry {@code id}. */
public final class PopAction implements Runnable {
    private final FragmentManagerImpl manager;
    private final int id;
    /** Bit 1 set pops entry {@code id} too (POP_BACK_STACK_INCLUSIVE). */
    private final int flags;

    public PopAction(FragmentManagerImpl manager, int id, int flags) {
        this.manager = manager;
        this.id = id;
        this.flags = flags;
    }

    @Override
    public void run() {
        // This pops by id only; FragmentManager's PopBackStackState can also pop by a back stack
        // entry name.
        manager.popBackStackState(id, flags);
    }
}
