/* Stand-in for AndroidX Fragment's FragmentStateManager, under the shortened name the app uses. */
package fragments;

/** Moves one fragment through its states; the fragment store keeps one per active fragment. */
public final class MathUtil {
    public final FragmentBase fragment;

    /**
     * This stub only holds the fragment and moves it through no states, unlike AndroidX's
     * FragmentStateManager.
     */
    public MathUtil(FragmentBase fragment) {
        this.fragment = fragment;
    }
}
