/*
 * View binding for the track list sheet. It holds the root layout and its child views, with an int
 * that tells which layout was inflated. getRoot hands back the root for the host to attach.
 */
package app.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import com.google.android.material.textview.MaterialTextView;
import com.solreza.app.ui.custom.CustomRecyclerView;

/**
 * The track list sheet (dialog_track): choose, search and setting buttons, the track list and the title.
 */
public final class DialogTrackBinding implements androidx.viewbinding.ViewBinding {

    /** Which layout was bound; the same binding class serves several. */
    public final int viewType;

    /**
     * The layout's outermost view, which getRoot returns.
     */
    @NonNull
    public final LinearLayoutCompat root;

    @NonNull
    public final AppCompatImageView chooseView;

    @NonNull
    public final CustomRecyclerView recyclerView;

    @NonNull
    public final AppCompatImageView searchView;

    @NonNull
    public final AppCompatImageView settingView;

    @NonNull
    public final MaterialTextView titleView;

    public DialogTrackBinding(@NonNull LinearLayoutCompat root, @NonNull AppCompatImageView chooseView, @NonNull CustomRecyclerView recyclerView, @NonNull AppCompatImageView searchView, @NonNull AppCompatImageView settingView, @NonNull MaterialTextView titleView, int viewType) {
        this.viewType = viewType;
        this.root = root;
        this.chooseView = chooseView;
        this.recyclerView = recyclerView;
        this.searchView = searchView;
        this.settingView = settingView;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the same root that was passed in, with no inflation or lookup.
        return root;
    }
}
