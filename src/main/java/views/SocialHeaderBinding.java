/*
 * A plain holder of five views fixed at construction, with getRoot returning the outer
 * LinearLayout. Nothing here inflates or looks up views, so whatever constructs it supplies every
 * view, none of them null, as the annotations require.
 */
package views;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import com.google.android.material.textview.MaterialTextView;

/**
 * The community feed header: category chips in a horizontal scroll, the search box and the title.
 */
public final class SocialHeaderBinding implements androidx.viewbinding.ViewBinding {

    /** Which layout was bound; the same binding class serves several. */
    public final int viewType;

    @NonNull
    public final LinearLayout root;

    @NonNull
    public final LinearLayoutCompat categories;

    @NonNull
    public final HorizontalScrollView categoryScroll;

    @NonNull
    public final FrameLayout search;

    @NonNull
    public final MaterialTextView title;

    /**
     * Each view parameter has its own type, so a swapped argument fails to compile; viewType comes
     * last although it is stored first.
     */
    public SocialHeaderBinding(@NonNull LinearLayout root, @NonNull LinearLayoutCompat categories, @NonNull HorizontalScrollView categoryScroll, @NonNull FrameLayout search, @NonNull MaterialTextView title, int viewType) {
        this.viewType = viewType;
        this.root = root;
        this.categories = categories;
        this.categoryScroll = categoryScroll;
        this.search = search;
        this.title = title;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
