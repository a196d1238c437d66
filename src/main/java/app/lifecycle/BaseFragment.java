package app.lifecycle;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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

    /** True while the page has something of its own to go back through before it is left. */
    public boolean hasItems() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createBinding(inflater, container).getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        setupToolbar();
        setupViews();
        bindListeners();
    }
}
