package app.media.session;

/** Receives a submitted query; a pager submits the next page number this way. */
public interface QueryTextListener {
    /** Returns whether the query started a request. */
    boolean onQueryTextSubmit(String query);
}
