/*
 * Adapts a single view to ViewBinding. getRoot casts the stored Object to View on every call, so a
 * root that isn't a View fails there with ClassCastException, not at construction.
 */
package player;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * A binding whose only view is its root, such as the frame of FolderFragment that holds the
 * child fragment container.
 */
public final class PlayerHost implements ViewBinding {

    /** The root view; callers hand it in as a plain object. */
    public final Object root;

    public PlayerHost(Object root) {
        this.root = root;
    }

    @Override
    public View getRoot() {
        return (View) root;
    }
}
