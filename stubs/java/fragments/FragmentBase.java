/*
 * Stand-in for AndroidX Fragment (androidx.fragment.app.Fragment), under the shortened name the app
 * uses: only the members the app and the other stand-ins call.
 */
package fragments;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.bumptech.glide.k_2;

import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import activityresult.ActivityResultCallback;
import activityresult.ResultLauncher;

/**
 * A part of a screen with its own lifecycle and view. Its {@link FragmentManagerImpl} moves it
 * through created, view created (the view put in its container), started and resumed, following
 * the host, and back down when it is removed or the host goes away.
 */
public class FragmentBase extends z0.u_2 implements LifecycleOwner {
    /**
     * Only five steps: AndroidX also has attached, activity-created and effect-waiting states
     * between these, so here attach and create always happen together.
     */
    static final int INITIALIZING = 0;
    static final int CREATED = 1;
    static final int VIEW_CREATED = 2;
    static final int STARTED = 3;
    static final int RESUMED = 4;

    /** The state saved for this fragment; null when there is none. */
    public Bundle extras;
    /** The arguments given before the fragment is added. */
    public Bundle arguments;
    /** How far the fragment has come: one of INITIALIZING to RESUMED. */
    int state = INITIALIZING;
    /** Unique id, part of the keys its result launchers are registered under. */
    public final String key = UUID.randomUUID().toString();
    FragmentActivity host;
    /** The manager that holds this fragment while it is added. */
    FragmentManagerImpl fragmentManager;
    /** The manager of the fragments inside this one; made on first use. */
    public FragmentManagerImpl childManager;
    /** Id of the view group the view goes into; 0 for a fragment without a container. */
    int containerId;
    String tag;
    public boolean added;
    /** True for a fragment kept across the host's re-creation. */
    public boolean retained;
    /** True from the moment the fragment is removed until it is detached. */
    boolean removing;
    boolean hidden;
    View view;
    ViewGroup container;
    private final LifecycleRegistry lifecycle = new LifecycleRegistry(this);
    private ViewLifecycle viewLifecycleOwner;
    /** Work that waits for the fragment to be attached to its activity. */
    private final ArrayList<Runnable> onAttachActions = new ArrayList<>();
    private final AtomicInteger nextLocalRequestCode = new AtomicInteger();

    public void setArguments(Bundle args) {
        arguments = args;
    }

    public final Bundle getArguments() {
        return arguments;
    }

    /** The fragment's view models; made on first use and cleared when the fragment is destroyed. */
    private androidx.lifecycle.ViewModelStore viewModelStore;

    public androidx.lifecycle.ViewModelStore getViewModelStore() {
        // Always makes a store; AndroidX throws when view models are asked for from a fragment
        // with no fragment manager.
        if (viewModelStore == null) {
            viewModelStore = new androidx.lifecycle.ViewModelStore();
        }
        return viewModelStore;
    }

    public Context getContext() {
        return host;
    }

    public final Context requireContext() {
        Context context = getContext();
        if (context == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to a context.");
        }
        return context;
    }

    public final FragmentActivity getActivity() {
        return host;
    }

    public final FragmentActivity requireActivity() {
        if (host == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        }
        return host;
    }

    /** The object that hosts this fragment (its activity); throws while it is not attached. */
    public final Object requireHost() {
        return requireActivity();
    }

    public final Resources getResources() {
        return requireContext().getResources();
    }

    public final String getString(int resId) {
        return getResources().getString(resId);
    }

    public final FragmentManagerImpl getParentFragmentManager() {
        if (fragmentManager == null) {
            throw new IllegalStateException("Fragment " + this + " not associated with a fragment manager.");
        }
        return fragmentManager;
    }

    /** The manager the dialogs this fragment opens are shown in: its child fragment manager. */
    public final FragmentManagerImpl getDialogManager() {
        return getChildFragmentManager();
    }

    /** The state saved for this fragment, kept until it is restored. */
    public final Bundle ensureExtras() {
        if (extras == null) {
            extras = new Bundle();
        }
        return extras;
    }

    /** The manager this fragment is added to, or null while it is in none. */
    public final FragmentManagerImpl getManagerOrNull() {
        return fragmentManager;
    }

    /** The manager this fragment is added to; the callbacks dispatcher reaches parents through it. */
    public final FragmentManagerImpl getManager() {
        return getParentFragmentManager();
    }

    /** getFragmentManager: the manager this fragment is added to, or null before it is added. */
    public final FragmentManagerImpl getFragmentManager() {
        return fragmentManager;
    }

    /** The manager of the fragments inside this one; they follow this fragment's lifecycle. */
    public final FragmentManagerImpl getChildFragmentManager() {
        if (childManager == null) {
            childManager = new FragmentManagerImpl(this);
        }
        return childManager;
    }

    public View getView() {
        return view;
    }

    public final View requireView() {
        if (view == null) {
            throw new IllegalStateException("Fragment " + this + " did not return a View from onCreateView() or this was called before onCreateView().");
        }
        return view;
    }

    public final boolean isAdded() {
        return host != null && added;
    }

    public final boolean isHidden() {
        return hidden;
    }

    public final String getTag() {
        return tag;
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    /** The lifecycle of the current view; only while there is one. */
    public ViewLifecycle getViewLifecycleOwner() {
        if (viewLifecycleOwner == null) {
            throw new IllegalStateException("Can't access the Fragment View's LifecycleOwner for " + this
                    + " when getView() is null i.e., before onCreateView() or after onDestroyView()");
        }
        return viewLifecycleOwner;
    }

    public final LayoutInflater getLayoutInflater() {
        return onGetLayoutInflater(null);
    }

    /**
     * Registers a launcher whose result goes to {@code callback}. It may be called before the
     * fragment is attached (in a field initializer); the registration then waits for the attach.
     */
    public final ResultLauncher registerForActivityResult(k_2 contract, ActivityResultCallback callback) {
        if (state > CREATED) {
            throw new IllegalStateException("Fragment " + this + " is attempting to registerForActivityResult after being created. "
                    + "Fragments must call registerForActivityResult() before they are created (i.e. initialization, onAttach(), or onCreate()).");
        }
        AtomicReference<ResultLauncher> delegate = new AtomicReference<>();
        Runnable register = () -> {
            String key = "fragment_" + this.key + "_rq#" + nextLocalRequestCode.getAndIncrement();
            delegate.set(requireActivity().getActivityResultRegistry().register(key, this, contract, callback));
        };
        if (host != null) {
            register.run();
        } else {
            onAttachActions.add(register);
        }
        return new ResultLauncher() {
            @Override
            public void launch(Object input) {
                ResultLauncher launcher = delegate.get();
                if (launcher == null) {
                    throw new IllegalStateException("Operation cannot be started before fragment is in created state");
                }
                launcher.launch(input);
            }

            @Override
            public void unregister() {
                ResultLauncher launcher = delegate.getAndSet(null);
                if (launcher != null) {
                    launcher.unregister();
                }
            }
        };
    }

    public void onAttach(Context context) {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    /** The answer to a permission request this fragment made; nothing by default. */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // Returns the context's inflater as is, fetched anew on each getLayoutInflater call;
        // AndroidX caches a clone of the host's inflater with the child fragment manager's factory
        // set, which lets layouts hold fragment tags.
        return LayoutInflater.from(requireContext());
    }

    /** The view; by default the one the shortened hook {@code L} makes. */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return L(inflater, container);
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        X();
    }

    public void onStart() {
        V();
    }

    public void onResume() {
        S();
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroyView() {
        N();
    }

    public void onDestroy() {
    }

    public void onDetach() {
    }

    public void onHiddenChanged(boolean hidden) {
        Q(hidden);
    }

    /** The fragment whose child manager holds this one; null for one added to an activity. */
    public final FragmentBase getParentFragment() {
        return fragmentManager != null ? fragmentManager.parent : null;
    }

    public final boolean isRemoving() {
        return removing;
    }

    protected void performAttach(FragmentActivity host, FragmentManagerImpl manager) {
        this.host = host;
        this.fragmentManager = manager;
        for (Runnable action : new ArrayList<>(onAttachActions)) {
            action.run();
        }
        onAttachActions.clear();
        onAttach(host);
    }

    protected void performCreate() {
        // onCreate always gets null here even when extras holds saved state, as do onCreateView
        // and onViewCreated below; AndroidX passes the saved instance state to each.
        onCreate(null);
        state = CREATED;
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        getChildFragmentManager().dispatchState(CREATED);
    }

    /** Makes the view and puts it into {@code container} (none for a fragment without one). */
    protected void performCreateView(ViewGroup container) {
        this.container = container;
        viewLifecycleOwner = new ViewLifecycle();
        view = onCreateView(onGetLayoutInflater(null), container, null);
        if (view == null) {
            viewLifecycleOwner = null;
            return;
        }
        viewLifecycleOwner.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        if (container != null) {
            container.addView(view);
        }
        if (hidden) {
            view.setVisibility(View.GONE);
        }
    }

    protected void performViewCreated() {
        if (view != null) {
            onViewCreated(view, null);
        }
        state = VIEW_CREATED;
        getChildFragmentManager().dispatchState(VIEW_CREATED);
    }

    protected void performStart() {
        onStart();
        state = STARTED;
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_START);
        if (viewLifecycleOwner != null) {
            viewLifecycleOwner.handleLifecycleEvent(Lifecycle.Event.ON_START);
        }
        getChildFragmentManager().dispatchState(STARTED);
    }

    protected void performResume() {
        onResume();
        state = RESUMED;
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        if (viewLifecycleOwner != null) {
            viewLifecycleOwner.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        }
        getChildFragmentManager().dispatchState(RESUMED);
    }

    protected void performPause() {
        getChildFragmentManager().dispatchState(STARTED);
        if (viewLifecycleOwner != null) {
            viewLifecycleOwner.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        }
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        onPause();
        state = STARTED;
    }

    protected void performStop() {
        getChildFragmentManager().dispatchState(VIEW_CREATED);
        if (viewLifecycleOwner != null) {
            viewLifecycleOwner.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        }
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        onStop();
        state = VIEW_CREATED;
    }

    /** Takes the view out of its container. */
    protected void performDestroyView() {
        getChildFragmentManager().dispatchState(CREATED);
        if (viewLifecycleOwner != null) {
            viewLifecycleOwner.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        }
        onDestroyView();
        if (view != null && container != null) {
            container.removeView(view);
        }
        view = null;
        container = null;
        viewLifecycleOwner = null;
        state = CREATED;
    }

    protected void performDestroy() {
        getChildFragmentManager().dispatchState(INITIALIZING);
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        onDestroy();
        // AndroidX decides from whether the fragment is being removed and whether the host is
        // changing configuration, keeping view models across re-creation; only retained is looked
        // at here.
        if (viewModelStore != null && !retained) {
            viewModelStore.a();
        }
        state = INITIALIZING;
    }

    protected void performDetach() {
        // The child manager is kept for a later re-add; AndroidX destroys it and makes a new one
        // on detach.
        onDetach();
        host = null;
        fragmentManager = null;
    }

    /** Shows or hides the view and tells the fragment. */
    void setHidden(boolean hide) {
        if (hidden == hide) {
            return;
        }
        hidden = hide;
        if (view != null) {
            view.setVisibility(hide ? View.GONE : View.VISIBLE);
        }
        onHiddenChanged(hide);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + key + (tag != null ? " tag=" + tag : "") + "}";
    }
}
