package app.episode;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

/**
 * The views of a small row layout picked by {@code kind}: its root, a marker view (an icon,
 * image or indicator) and a label. Kind 11 is adapter_file (image, name), 12 adapter_type
 * (indicator, text) and 13 adapter_vod_oval (image, name).
 */
public final class EpisodeRangeBinding implements ViewBinding {
    public final int kind;
    public final ViewGroup root;
    public final View marker;
    public final View label;

    public EpisodeRangeBinding(int kind, ViewGroup root, View marker, View label) {
        this.kind = kind;
        this.root = root;
        this.marker = marker;
        this.label = label;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
