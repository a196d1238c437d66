/*
 * View binding for the guess screen: it holds the layout's views, none of them null, and returns
 * the root LinearLayout from getRoot(). The constructor only stores what it receives, so the views
 * must already be found before it is called, and viewType records which layout they came from.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

/**
 * The guess screen (activity_guess): back-home button, empty state, list and toolbar.
 */
public final class GuessBinding implements androidx.viewbinding.ViewBinding {

    /** Which layout was bound; the same binding class serves several. */
    public final int viewType;

    @NonNull
    public final LinearLayout root;

    @NonNull
    public final MaterialButton backHomeButton;

    @NonNull
    public final LinearLayout emptyLayout;

    @NonNull
    public final MaterialTextView emptySubtitle;

    @NonNull
    public final MaterialTextView emptyTitle;

    @NonNull
    public final RecyclerView recycler;

    @NonNull
    public final MaterialToolbar toolbar;

    /**
     * Stores the views exactly as given; the arguments are in the same order as the fields, with
     * viewType last.
     */
    public GuessBinding(@NonNull LinearLayout root, @NonNull MaterialButton backHomeButton, @NonNull LinearLayout emptyLayout, @NonNull MaterialTextView emptySubtitle, @NonNull MaterialTextView emptyTitle, @NonNull RecyclerView recycler, @NonNull MaterialToolbar toolbar, int viewType) {
        this.viewType = viewType;
        this.root = root;
        this.backHomeButton = backHomeButton;
        this.emptyLayout = emptyLayout;
        this.emptySubtitle = emptySubtitle;
        this.emptyTitle = emptyTitle;
        this.recycler = recycler;
        this.toolbar = toolbar;
    }

    /**
     * The same LinearLayout passed as root, which is what gets attached as the screen's content.
     */
    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
