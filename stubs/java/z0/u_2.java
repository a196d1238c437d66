/*
 * Stand-in for AndroidX Fragment's members under the shortened names the app's code calls them by.
 * fragments.FragmentBase (the fragment stand-in) extends it, so every fragment answers to both names.
 */
package z0;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import fragments.FragmentBase;
import fragments.FragmentManagerImpl;
import fragments.ViewLifecycle;

/**
 * The shortened face of a fragment: accessors that hand on to the fragment's readable members, and
 * lifecycle hooks that the readable hooks call, so a subclass may override either name.
 */
public abstract class u_2 {
    /** Set by a lifecycle hook to record that it ran (the fragment's "called" flag). */
    public boolean J;

    public abstract FragmentActivity requireActivity();

    public abstract Context requireContext();

    public abstract Context getContext();

    public abstract FragmentManagerImpl getChildFragmentManager();

    public abstract FragmentManagerImpl getParentFragmentManager();

    public abstract void setArguments(Bundle args);

    public abstract boolean isAdded();

    public abstract boolean isHidden();

    public abstract View getView();

    public abstract LayoutInflater getLayoutInflater();

    public abstract ViewLifecycle getViewLifecycleOwner();

    /** The fragment this one is nested in, or null for one added to an activity. */
    public abstract FragmentBase getParentFragment();

    /** True while the fragment is being removed from its manager. */
    public abstract boolean isRemoving();

    /** isAdded. */
    public final boolean B() {
        return isAdded();
    }

    /** isRemoving. */
    public final boolean C() {
        return isRemoving();
    }

    /** isVisible: added, not hidden, with a view on screen. */
    public final boolean F() {
        View view = getView();
        // AndroidX's isVisible also needs the view attached to a window and set VISIBLE. This stub
        // only checks that the view has a parent.
        return isAdded() && !isHidden() && view != null && view.getParent() != null;
    }

    /** requireActivity. */
    public final FragmentActivity b0() {
        return requireActivity();
    }

    /** requireContext. */
    public final Context c0() {
        return requireContext();
    }

    /** getResources (of the context the fragment is attached to). */
    public final android.content.res.Resources w() {
        return requireContext().getResources();
    }

    /** getContext. */
    public final Context p() {
        return getContext();
    }

    /** requireParentFragment. */
    public final FragmentBase p0() {
        FragmentBase parent = getParentFragment();
        if (parent == null) {
            throw new IllegalStateException("Fragment " + this + " is not a child Fragment.");
        }
        return parent;
    }

    /** getChildFragmentManager. */
    public final FragmentManagerImpl q() {
        return getChildFragmentManager();
    }

    /** getLayoutInflater. */
    public final LayoutInflater s() {
        return getLayoutInflater();
    }

    /** getViewLifecycleOwner. */
    public final ViewLifecycle y() {
        return getViewLifecycleOwner();
    }

    /** setArguments. */
    public final void g0(Bundle args) {
        setArguments(args);
    }

    /** onActivityResult: a result for a request this fragment started; nothing by default. */
    public void H(int requestCode, int resultCode, Intent data) {
    }

    /** onCreateView without saved state: the fragment's view, or null for none. */
    public View L(LayoutInflater inflater, ViewGroup container) {
        // This always gives null here. AndroidX inflates the layout id given to the fragment's
        // constructor when one was given.
        return null;
    }

    /** onDestroyView. */
    public void N() {
    }

    /** onHiddenChanged. */
    public void Q(boolean hidden) {
    }

    /** onResume. */
    public void S() {
    }

    /** onStart. */
    public void V() {
    }

    /** onViewCreated. */
    public void X() {
    }
}
