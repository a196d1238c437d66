/*
 * Holds the root LinearLayoutCompat and the two SliderRowBinding rows, all set once in the
 * constructor. getRoot returns that root as the binding's top-level view, and kind plays no part
 * in it.
 */
package views;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;

import app.ui.binding.SliderRowBinding;

/**
 * The "adjust" section of the subtitle settings sheet (kind 19): the subtitle position row and
 * the text size row.
 */
public final class EpisodeRangeBinding implements androidx.viewbinding.ViewBinding {

    /** Which layout was bound. */
    public final int kind;

    @NonNull
    public final LinearLayoutCompat root;

    @NonNull
    public final SliderRowBinding position;

    @NonNull
    public final SliderRowBinding size;

    /**
     * kind comes first here, unlike SocialHeaderBinding and SliderGroupBinding, which take it
     * last.
     */
    public EpisodeRangeBinding(int kind, @NonNull LinearLayoutCompat root, @NonNull SliderRowBinding position, @NonNull SliderRowBinding size) {
        this.kind = kind;
        this.root = root;
        this.position = position;
        this.size = size;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
