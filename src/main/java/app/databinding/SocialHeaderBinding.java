/*
 * View binding for a search panel. It keeps the root and four child views under short field names,
 * with a kind tag that tells which layout they came from. getRoot exposes the root to the host.
 */
package app.databinding;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.solreza.app.ui.custom.CustomRecyclerView;

/**
 * The views of a search panel picked by {@code kind}; kind 10 is dialog_subtitle_search: a
 * keyword field, a progress indicator, the result list and a settings button.
 */
public final class SocialHeaderBinding implements ViewBinding {
    /**
     * Only kind 10 is described; the fields are typed for that layout.
     */
    public final int kind;
    public final ViewGroup root;
    public final TextInputEditText keyword;
    public final CircularProgressIndicator progress;
    public final CustomRecyclerView recycler;
    public final AppCompatImageView setting;

    /**
     * The references are stored as given, with no checks.
     */
    public SocialHeaderBinding(ViewGroup root, TextInputEditText keyword, CircularProgressIndicator progress,
            CustomRecyclerView recycler, AppCompatImageView setting, int kind) {
        this.kind = kind;
        this.root = root;
        this.keyword = keyword;
        this.progress = progress;
        this.recycler = recycler;
        this.setting = setting;
    }

    @Override
    public View getRoot() {
        // The root given to the constructor is returned unchanged.
        return root;
    }
}
