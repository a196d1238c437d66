/*
 * A plain view binding: the constructor stores the layout root and the option views, and getRoot
 * returns the root as ViewBinding requires.
 */
package app.holder;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

/**
 * The views of a layout that is a radio group of choices, picked by {@code kind}: kind 8 is the
 * super-resolution dialog (dialog_super_resolution), whose group modes holds off, fast, standard
 * and high.
 */
public final class RadioSet implements ViewBinding {
    /** Which layout the views come from; 8 for the super-resolution dialog. */
    public final int kind;
    public final ViewGroup root;
    public final View fast;
    public final View high;
    public final View modes;
    public final View off;
    public final View standard;

    /**
     * Views are stored as given, with no lookup and no null checks, so the caller must already
     * have found each one in the layout.
     */
    public RadioSet(ViewGroup root, View fast, View high, View modes, View off, View standard, int kind) {
        this.kind = kind;
        this.root = root;
        this.fast = fast;
        this.high = high;
        this.modes = modes;
        this.off = off;
        this.standard = standard;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
