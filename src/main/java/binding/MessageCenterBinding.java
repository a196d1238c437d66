/*
 * Keeps the message center views found in one inflated layout, plus an int that tells which layout
 * that was, so one binding type can serve several layouts that share the same views. Every field
 * is final and set in the constructor.
 */
package binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButtonToggleGroup;

/**
 * The message center screen: the message list layout, filter buttons, read-all action, summary and toolbar.
 */
public final class MessageCenterBinding implements androidx.viewbinding.ViewBinding {

    /** Which layout was bound; the same binding class serves several. */
    public final int viewType;

    /**
     * root is what getRoot returns; layout is a second LinearLayout kept apart from it.
     */
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final LinearLayout layout;

    @NonNull
    public final MaterialButtonToggleGroup filters;

    @NonNull
    public final TextView readAll;

    @NonNull
    public final TextView summary;

    @NonNull
    public final MaterialToolbar toolbar;

    /**
     * viewType comes last in the argument list but is stored first; the order of the assignments
     * has no effect.
     */
    public MessageCenterBinding(@NonNull LinearLayout root, @NonNull LinearLayout layout, @NonNull MaterialButtonToggleGroup filters, @NonNull TextView readAll, @NonNull TextView summary, @NonNull MaterialToolbar toolbar, int viewType) {
        this.viewType = viewType;
        this.root = root;
        this.layout = layout;
        this.filters = filters;
        this.readAll = readAll;
        this.summary = summary;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
