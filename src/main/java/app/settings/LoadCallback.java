/*
 * Handles the outcome of a SocialFragment feed load: kind 0 receives the JSON reply and any other
 * kind receives an error message. Both paths ignore answers that arrive after the view is gone or
 * whose requestId no longer matches the fragment's, and both clear the loading flag. They then
 * either stop the refresh spinner or, if a refresh was requested during the load, start a new load
 * at once.
 */
package app.settings;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonElement;

import java.util.function.Consumer;

import app.callbacks.ComponentHolder;

public final class LoadCallback implements Consumer {
    public final int kind;
    public final SocialFragment owner;
    public final int requestId;

    public LoadCallback(SocialFragment owner, int requestId, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.requestId = requestId;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                JsonElement jsonElement = (JsonElement) obj;
                SocialFragment socialFragment = this.owner;
                if (socialFragment.binding == null || this.requestId != socialFragment.requestId) {
                    return;
                }
                socialFragment.loading = false;
                // Records the time of this load; the refresh branch below resets it to 0 before
                // calling loadFeed again.
                socialFragment.lastLoadTime = System.currentTimeMillis();
                // The reply must be a JSON object, since Gson's getAsJsonObject throws for any
                // other element type.
                socialFragment.feedJson = jsonElement.getAsJsonObject();
                socialFragment.renderFeed();
                // refreshPending means another refresh was requested while this load ran, so the
                // spinner stays on and loadFeed starts over with lastLoadTime cleared.
                if (!socialFragment.refreshPending) {
                    ((SwipeRefreshLayout) socialFragment.binding.surface).setRefreshing(false);
                    return;
                }
                socialFragment.refreshPending = false;
                socialFragment.lastLoadTime = 0L;
                socialFragment.loadFeed();
                return;
            default:
                String message = (String) obj;
                SocialFragment fragment = this.owner;
                if (fragment.binding == null || this.requestId != fragment.requestId) {
                    return;
                }
                fragment.loading = false;
                if (!fragment.refreshPending) {
                    ((SwipeRefreshLayout) fragment.binding.surface).setRefreshing(false);
                    // With no feed shown yet, the error replaces the content as a hint; when an
                    // older feed is still on screen it stays visible and the error only appears as
                    // a toast.
                    if (fragment.feedJson == null) {
                        fragment.showHint(message);
                        return;
                    } else {
                        ComponentHolder.showToast(message);
                        return;
                    }
                }
                fragment.refreshPending = false;
                fragment.lastLoadTime = 0L;
                fragment.loadFeed();
                return;
        }
    }
}
