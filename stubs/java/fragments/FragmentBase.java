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
public class FragmentBase implements LifecycleOwner {
    static final int INITIALIZING = 0;
    static final int CREATED = 1;
    static final int VIEW_CREATED = 2;
    static final int STARTED = 3;
    static final int RESUMED = 4;

    /** The arguments given before the fragment is added. */
    public Bundle arguments;
    /** How far the fragment has come: one of INITIALIZING to RESUMED. */
    int state = INITIALIZING;
    /** Unique id, part of the keys its result launchers are registered under. */
    final String who = UUID.randomUUID().toString();
    FragmentActivity host;
    /** The manager that holds this fragment while it is added. */
    FragmentManagerImpl fragmentManager;
    private FragmentManagerImpl childFragmentManager;
    /** Id of the view group the view goes into; 0 for a fragment without a container. */
    int containerId;
    String tag;
    boolean added;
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

    /** The manager of the fragments inside this one; they follow this fragment's lifecycle. */
    public final FragmentManagerImpl getChildFragmentManager() {
        if (childFragmentManager == null) {
            childFragmentManager = new FragmentManagerImpl(this);
        }
        return childFragmentManager;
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
            String key = "fragment_" + who + "_rq#" + nextLocalRequestCode.getAndIncrement();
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

    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        return LayoutInflater.from(requireContext());
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroyView() {
    }

    public void onDestroy() {
    }

    public void onDetach() {
    }

    public void onHiddenChanged(boolean hidden) {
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
        state = INITIALIZING;
    }

    protected void performDetach() {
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
        return getClass().getSimpleName() + "{" + who + (tag != null ? " tag=" + tag : "") + "}";
    }
}
