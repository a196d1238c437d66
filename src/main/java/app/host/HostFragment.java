/*
 * Exposes the parent fragment manager, so dialogs shown through it become siblings of this
 * fragment rather than its children.
 */
package app.host;

import fragments.FragmentBase;
import fragments.FragmentManagerImpl;

/** A screen fragment that shows dialogs, such as the update dialog, over itself. */
public class HostFragment extends FragmentBase {

    /** The manager the dialogs are shown in: the one this fragment is added to. */
    public FragmentManagerImpl fragmentManager() {
        return getParentFragmentManager();
    }
}
