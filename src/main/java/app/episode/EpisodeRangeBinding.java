/*
 * Holds the views of a row or sheet under generic names whose meaning depends on kind. The
 * constructor stores the same three views twice: once as root, marker and label, and once as
 * rootLayout, tabLayout and viewPager. Either set can be read for any kind.
 */
package app.episode;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.f_2;
import com.solreza.app.R;

import androidx.viewbinding.ViewBinding;

/**
 * The views of a small row layout picked by {@code kind}: its root, a marker view (an icon,
 * image or indicator) and a label. Kind 11 is adapter_file (image, name), 12 adapter_type
 * (indicator, text), 13 adapter_vod_oval (image, name) and 14 dialog_episode_range (tabs, pager).
 */
public final class EpisodeRangeBinding implements ViewBinding {
    public final int kind;
    public final ViewGroup root;
    public final View marker;
    public final View label;
    /** Kind 14's root, tabs and pager: the same views as root, marker and label. */
    public final View rootLayout;
    public final View tabLayout;
    public final View viewPager;

    public EpisodeRangeBinding(int kind, ViewGroup root, View marker, View label) {
        this.kind = kind;
        this.root = root;
        this.marker = marker;
        this.label = label;
        this.rootLayout = root;
        this.tabLayout = marker;
        this.viewPager = label;
    }

    /** Inflates the episode range sheet (kind 14). */
    public static EpisodeRangeBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.dialog_episode_range, parent, false);
        // The tabs view becomes the marker and the pager the label, both found by id under the
        // inflated root. Inflating with attachToRoot false leaves the parent without the sheet and
        // uses it only for layout params.
        return new EpisodeRangeBinding(14, (ViewGroup) root, f_2.i(root, R.id.tabs), f_2.i(root, R.id.pager));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
