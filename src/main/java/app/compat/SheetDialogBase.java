/*
 * Bridges DialogFragment's framework callbacks to two simpler hooks: subclasses override the short
 * forms, and the framework overrides call them.
 */
package app.compat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

/**
 * Base of the sheet dialogs: the content view comes from the two-argument
 * {@link #onCreateView(LayoutInflater, ViewGroup)}, and once it sits in the dialog
 * {@link #rootView} holds the top of the dialog's view tree and {@link #onViewCreated()} runs.
 */
public abstract class SheetDialogBase extends DialogFragment {
    /** The top of the dialog's view tree, where the sheet container is looked up. */
    public View rootView;

    public View onCreateView(LayoutInflater inflater, ViewGroup group) {
        return null;
    }

    public void onViewCreated() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // savedInstanceState is dropped here, so a subclass cannot restore state through this
        // hook.
        return onCreateView(inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // getRootView climbs past the fragment's own layout to the top of the window's tree, and
        // it is set before the hook runs, so onViewCreated() may read it.
        rootView = view.getRootView();
        onViewCreated();
    }
}
