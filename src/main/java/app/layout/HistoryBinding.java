/*
 * A view binding that only stores the screen's views and returns the root from getRoot; it looks
 * nothing up itself.
 */
package app.layout;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;
import com.solreza.app.ui.custom.ProgressLayout;

/**
 * The watch-history screen: progress layout, list, toolbar and the total count and time.
 */
public final class HistoryBinding implements androidx.viewbinding.ViewBinding {

    /** Which layout was bound; the same binding class serves several. */
    public final int viewType;

    @NonNull
    public final LinearLayoutCompat root;

    @NonNull
    public final ProgressLayout progressLayout;

    @NonNull
    public final RecyclerView recycler;

    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final MaterialTextView totalCount;

    @NonNull
    public final MaterialTextView totalTime;

    public HistoryBinding(@NonNull LinearLayoutCompat root, @NonNull ProgressLayout progressLayout, @NonNull RecyclerView recycler, @NonNull MaterialToolbar toolbar, @NonNull MaterialTextView totalCount, @NonNull MaterialTextView totalTime, int viewType) {
        this.viewType = viewType;
        this.root = root;
        this.progressLayout = progressLayout;
        this.recycler = recycler;
        this.toolbar = toolbar;
        this.totalCount = totalCount;
        this.totalTime = totalTime;
    }

    /**
     * Returns the same stored object on every call and never inflates or looks anything up.
     */
    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
