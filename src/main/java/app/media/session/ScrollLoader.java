/*
 * onScrolled advances page and asks the listener only when all of these hold: the user scrolls
 * down, no load is running, more pages are expected, and the list cannot scroll further down.
 * Whoever runs the request must call onResultLoaded or finishLoading afterwards. Until then
 * loading stays true and blocks further pages.
 */
package app.media.session;

import androidx.recyclerview.widget.RecyclerView;

import com.solreza.app.bean.Result;

/**
 * Loads the next page when a list is scrolled to its end: it submits the next page number to its
 * listener, and a result or finishLoading says whether more pages follow.
 */
public final class ScrollLoader extends RecyclerView.OnScrollListener {
    /** Gets the next page number as its query. */
    private final QueryTextListener listener;
    /** Whether a page is being loaded; no further page is asked for meanwhile. */
    public boolean loading;
    /** Whether more pages may follow. */
    public boolean hasMore = true;
    /** The page last asked for, from 1. */
    public int page = 1;

    public ScrollLoader(QueryTextListener listener) {
        this.listener = listener;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dy <= 0 || loading || !hasMore || recyclerView.canScrollVertically(1)) {
            return;
        }
        loading = true;
        page++;
        if (!listener.onQueryTextSubmit(String.valueOf(page))) {
            // Nothing was asked for, so the page stays where it was.
            page--;
            loading = false;
        }
    }

    /** A page came back: an empty page means there are no more. */
    public void onResultLoaded(Result result) {
        // Example: after a scroll page is 3. An empty list in that result sets hasMore to false,
        // so reaching the end again asks for nothing until hasMore is set true.
        finishLoading(!result.getList().isEmpty());
    }

    /** Loading ended; more pages follow only when hasMore says so. */
    public void finishLoading(boolean hasMore) {
        this.loading = false;
        this.hasMore = hasMore;
    }
}
