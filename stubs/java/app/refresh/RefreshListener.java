/* Stand-in for AndroidX SwipeRefreshLayout's OnRefreshListener, under the name the shortened build gives it. */
package app.refresh;

/**
 * Told when the user pulls a SwipeRefreshLayout down far enough to refresh.
 */
public interface RefreshListener {
    void onRefresh();
}
