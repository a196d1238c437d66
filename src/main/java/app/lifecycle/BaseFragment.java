/*
 * Gives each page a fixed view life cycle. onCreateView inflates through the subclass's binding
 * and returns its root, and onViewCreated then runs the three setup hooks. Back handling is split
 * in two: a page reports hasItems, and consumesBack is its negation. Overriding hasItems alone
 * therefore decides whether back may leave the page.
 */
package app.lifecycle;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import fragments.FragmentBase;

/**
 * Base of the app's page fragments: the view comes from the binding that {@link #createBinding}
 * returns, and once it is there {@link #setupToolbar}, {@link #setupViews} and
 * {@link #bindListeners} run in that order.
 */
public abstract class BaseFragment extends FragmentBase {

    public abstract ViewBinding createBinding(LayoutInflater inflater, ViewGroup container);

    public void setupToolbar() {
    }

    public void setupViews() {
    }

    public void bindListeners() {
    }

    /** The activity that shows this page; the app's pages sit in AppCompat activities. */
    public final AppCompatActivity getHostActivity() {
        // Like requireActivity, this throws while the page is not attached, and the cast throws if
        // the host is not an AppCompatActivity.
        return (AppCompatActivity) requireActivity();
    }

    /** True while the page has no view: before it was created or after it was destroyed. */
    public final boolean isViewDestroyed() {
        return getView() == null;
    }

    /** True while the page has something of its own to go back through before it is left. */
    public boolean hasItems() {
        return false;
    }

    /**
     * True when a back press may leave the page (HomeActivity then finishes or stops playback);
     * false while the page still has something of its own to go back through.
     */
    public boolean consumesBack() {
        return !hasItems();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // createBinding must always return a binding, because a null one throws here before any
        // setup hook runs.
        return createBinding(inflater, container).getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        setupToolbar();
        setupViews();
        bindListeners();
    }
}
