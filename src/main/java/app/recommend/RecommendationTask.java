/*
 * Applies a finished recommendation list to the guess screen. It drops the list when the screen is
 * cancelled or closing. Otherwise it either replaces the adapter's items and shows the list, or
 * chooses between keeping the cached cards and showing the empty state.
 */
package app.recommend;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.solreza.app.ui.activity.GuessActivity;

import java.util.List;

import app.ui.adapter.LaneAdapter;

/**
 * Shows freshly built "guess you like" cards on the main thread (kind 2). An empty result keeps
 * the cached cards when there are some, and otherwise says that nothing matched.
 */
public final class RecommendationTask implements Runnable {
    public final GuessActivity activity;
    public final List cards;
    /** Whether cached cards are already on screen. */
    public final boolean hasCache;
    public final LaneAdapter adapter;
    public final int kind;

    public RecommendationTask(GuessActivity activity, List cards, boolean hasCache, LaneAdapter adapter, int kind) {
        this.activity = activity;
        this.cards = cards;
        this.hasCache = hasCache;
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The task runs some time after it was built, so the screen may have been cancelled or be
        // closing by then. Its views are left alone in that case.
        if (activity.cancelled || activity.isFinishing()) {
            return;
        }
        if (cards.isEmpty()) {
            // When cached cards are already shown, an empty fresh result leaves them in place
            // instead of replacing them with the empty message.
            if (!hasCache) {
                activity.showEmptyState("暂时没有找到同类型作品", "多看几部动漫后再来看看吧", true);
            }
            return;
        }
        // Clearing first makes the new list replace the cached one rather than add to it.
        adapter.items.clear();
        adapter.items.addAll(cards);
        adapter.refresh();
        ((LinearLayout) activity.binding.emptyLayout).setVisibility(View.GONE);
        ((RecyclerView) activity.binding.recycler).setVisibility(View.VISIBLE);
    }
}
