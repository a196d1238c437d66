/* Stand-in for AndroidX SwipeRefreshLayout's OnRefreshListener under its shortened name: c() is onRefresh. */
package y5;

import app.refresh.RefreshListener;

/** Told when the user pulls the layout down to refresh. */
public interface j_2 extends RefreshListener {
    void c();

    @Override
    default void onRefresh() {
        c();
    }
}
