/* Stand-in for AndroidX Fragment's FragmentManager.LaunchedFragmentInfo, under the name the app uses. */
package fragment;

/** A request a fragment started (an activity for result, a permission): which fragment, which code. */
public final class PendingRequest {
    /** The requesting fragment's unique key. */
    public final String fragmentId;
    public final int requestCode;

    public PendingRequest(String fragmentId, int requestCode) {
        this.fragmentId = fragmentId;
        this.requestCode = requestCode;
    }
}
