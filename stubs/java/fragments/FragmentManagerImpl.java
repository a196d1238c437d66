/*
 * Stand-in for AndroidX FragmentManager, under the shortened name the app uses: only the members
 * the app and the other stand-ins call.
 */
package fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import activityresult.ResultLifecycleObserver;

/**
 * Holds the fragments of an activity (or of a parent fragment), runs the transactions committed to
 * it, and keeps every added fragment in the host's state: a fragment with a container gets its
 * view put into that container.
 */
public class FragmentManagerImpl extends z0.k0_2 {
    private static final String TAG = "FragmentManager";

    /** Transactions added to the back stack; null until the first one. */
    public ArrayList<Transaction> backStack;
    /** Results set while no started listener took them, by request key. */
    public final Map<String, Bundle> fragmentResults = Collections.synchronizedMap(new HashMap<>());
    /** The listener registered for each request key, with its lifecycle. */
    public final Map<String, ResultListener> fragmentResultListeners = Collections.synchronizedMap(new HashMap<>());

    private final FragmentActivity activity;
    /** The fragment whose child fragments this manager holds; null for an activity's manager. */
    public final FragmentBase parent;
    /** The activity the fragments live in; null for a child manager. */
    public final FragmentActivity host;
    /** Tells the registered lifecycle callbacks of this manager and its parents about fragments. */
    public final app.live.playback.LivePlaybackController dispatcher = new app.live.playback.LivePlaybackController(this);
    /** Added fragments, in the order they were added. */
    private final ArrayList<FragmentBase> added = new ArrayList<>();
    private final ArrayList<Transaction> pendingActions = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable execPendingActions = this::execPendingActions;
    /** The state the host allows the fragments to reach. */
    private int hostState = FragmentBase.INITIALIZING;
    private boolean executing;

    /** The manager of an activity's fragments. */
    public FragmentManagerImpl(FragmentActivity activity) {
        this.activity = activity;
        this.host = activity;
        this.parent = null;
    }

    /** The manager of the fragments inside {@code parent}. */
    FragmentManagerImpl(FragmentBase parent) {
        this.activity = null;
        this.host = null;
        this.parent = parent;
    }

    public static boolean isLoggable(int level) {
        return Log.isLoggable(TAG, level);
    }

    /** The last added fragment in the container {@code id}, or null. */
    public FragmentBase findFragmentById(int id) {
        // Here and in findFragmentByTag only added fragments are searched; AndroidX then also
        // searches active fragments that are not added, such as removed ones kept for the back
        // stack.
        for (int i = added.size() - 1; i >= 0; i--) {
            FragmentBase fragment = added.get(i);
            if (fragment.containerId == id) {
                return fragment;
            }
        }
        return null;
    }

    /** The last added fragment with {@code tag}, or null. */
    public FragmentBase findFragmentByTag(String tag) {
        if (tag == null) {
            return null;
        }
        for (int i = added.size() - 1; i >= 0; i--) {
            FragmentBase fragment = added.get(i);
            if (tag.equals(fragment.tag)) {
                return fragment;
            }
        }
        return null;
    }

    public List<FragmentBase> getFragments() {
        return new ArrayList<>(added);
    }

    /**
     * Hands the results set under {@code requestKey} to {@code listener} while {@code owner} is
     * started; drops the listener when the owner is destroyed. It replaces an earlier listener.
     */
    public final void setFragmentResultListener(String requestKey, LifecycleOwner owner, FragmentResultListener listener) {
        Lifecycle lifecycle = owner.getLifecycle();
        if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
            return;
        }
        LifecycleEventObserver observer = new ResultLifecycleObserver(1, this, listener, lifecycle, requestKey);
        ResultListener previous = fragmentResultListeners.put(requestKey, new ResultListener(lifecycle, listener, observer));
        if (previous != null) {
            previous.lifecycle.removeObserver(previous.observer);
        }
        lifecycle.addObserver(observer);
    }

    /**
     * Gives {@code result} to the listener of {@code requestKey} if it is started, else keeps it
     * until one starts; a later result under the same key replaces a kept one.
     */
    public final void setFragmentResult(String requestKey, Bundle result) {
        ResultListener listener = fragmentResultListeners.get(requestKey);
        if (listener != null && listener.lifecycle.getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            listener.listener.onFragmentResult(requestKey, result);
        } else {
            fragmentResults.put(requestKey, result);
        }
    }

    /** Runs the committed transactions now instead of on the next main-loop turn. */
    public boolean executePendingTransactions() {
        return execPendingActions();
    }

    void enqueueAction(Transaction transaction) {
        // Queues with no checks; AndroidX's enqueueAction throws after the state is saved unless
        // state loss is allowed, and once the manager is destroyed or has no host.
        synchronized (pendingActions) {
            pendingActions.add(transaction);
            if (pendingActions.size() == 1) {
                handler.post(execPendingActions);
            }
        }
    }

    private boolean execPendingActions() {
        // A call made while transactions run returns false here; AndroidX throws, reporting that
        // the manager is already executing transactions, and also requires the main thread.
        if (executing) {
            return false;
        }
        boolean didSomething = false;
        executing = true;
        try {
            while (true) {
                Transaction next;
                synchronized (pendingActions) {
                    if (pendingActions.isEmpty()) {
                        handler.removeCallbacks(execPendingActions);
                        break;
                    }
                    next = pendingActions.remove(0);
                }
                next.executeOps();
                if (next.addToBackStack) {
                    if (backStack == null) {
                        backStack = new ArrayList<>();
                    }
                    backStack.add(next);
                }
                didSomething = true;
            }
        } finally {
            executing = false;
        }
        return didSomething;
    }

    /** Runs {@code action} on the main thread once the transactions committed before it have run. */
    public void enqueueAction(Runnable action, boolean allowStateLoss) {
        // allowStateLoss is ignored; AndroidX checks for state loss when it is false.
        handler.post(() -> {
            execPendingActions();
            action.run();
        });
    }

    /**
     * Undoes back-stack entries, newest first: with {@code id} below 0 only the newest one, else
     * those above entry {@code id}, and that entry too when bit 1 of {@code flags} (inclusive) is
     * set. Returns false when nothing was popped.
     */
    public boolean popBackStackState(int id, int flags) {
        if (backStack == null || backStack.isEmpty()) {
            return false;
        }
        int keep;
        if (id < 0) {
            keep = backStack.size() - 1;
        } else {
            // id is read as a position in backStack: with three entries, id 1 pops one entry, or
            // two with the inclusive bit; AndroidX instead looks for the entry whose id, the value
            // commit returned, matches.
            keep = (flags & 1) != 0 ? id : id + 1;
        }
        boolean popped = false;
        while (backStack.size() > Math.max(0, keep)) {
            backStack.remove(backStack.size() - 1).executePopOps();
            popped = true;
        }
        return popped;
    }

    void addFragment(FragmentBase fragment) {
        if (added.contains(fragment)) {
            throw new IllegalStateException("Fragment already added: " + fragment);
        }
        added.add(fragment);
        fragment.added = true;
        fragment.removing = false;
        moveToState(fragment, hostState);
    }

    void removeFragment(FragmentBase fragment) {
        if (!added.remove(fragment)) {
            return;
        }
        fragment.added = false;
        fragment.removing = true;
        if (x == fragment) {
            x = null;
        }
        // Always destroys and detaches the fragment; AndroidX keeps a fragment whose removal sits
        // on the back stack in the created state, without its view, so popping can bring it back.
        moveToState(fragment, FragmentBase.INITIALIZING);
    }

    /** The host activity was created: fragments are created. */
    public void dispatchCreate() {
        dispatchState(FragmentBase.CREATED);
    }

    /** The host started: fragments get their views and start. */
    public void dispatchStart() {
        stateSaved = false;
        dispatchState(FragmentBase.STARTED);
    }

    public void dispatchResume() {
        dispatchState(FragmentBase.RESUMED);
    }

    public void dispatchPause() {
        dispatchState(FragmentBase.STARTED);
    }

    /** The host stopped: fragments stop and keep their views. */
    public void dispatchStop() {
        stateSaved = true;
        dispatchState(FragmentBase.VIEW_CREATED);
    }

    public void dispatchDestroy() {
        H = true;
        dispatchState(FragmentBase.INITIALIZING);
    }

    /** Moves the host, and with it every added fragment, to {@code state}. */
    void dispatchState(int state) {
        hostState = state;
        execPendingActions();
        for (FragmentBase fragment : new ArrayList<>(added)) {
            moveToState(fragment, state);
        }
    }

    private FragmentActivity hostActivity() {
        return activity != null ? activity : parent.host;
    }

    private ViewGroup findContainer(FragmentBase fragment) {
        View found = activity != null ? activity.findViewById(fragment.containerId)
                : parent.view != null ? parent.view.findViewById(fragment.containerId) : null;
        if (!(found instanceof ViewGroup)) {
            throw new IllegalArgumentException("No view found for id 0x" + Integer.toHexString(fragment.containerId)
                    + " for fragment " + fragment);
        }
        return (ViewGroup) found;
    }

    private void moveToState(FragmentBase fragment, int target) {
        if (fragment.state < target) {
            if (fragment.state == FragmentBase.INITIALIZING) {
                fragment.performAttach(hostActivity(), this);
                fragment.performCreate();
            }
            if (target >= FragmentBase.VIEW_CREATED && fragment.state < FragmentBase.VIEW_CREATED) {
                fragment.performCreateView(fragment.containerId != 0 ? findContainer(fragment) : null);
                fragment.performViewCreated();
            }
            if (target >= FragmentBase.STARTED && fragment.state < FragmentBase.STARTED) {
                fragment.performStart();
            }
            if (target >= FragmentBase.RESUMED && fragment.state < FragmentBase.RESUMED) {
                fragment.performResume();
            }
        } else if (fragment.state > target) {
            if (fragment.state == FragmentBase.RESUMED) {
                fragment.performPause();
            }
            if (target < FragmentBase.STARTED && fragment.state == FragmentBase.STARTED) {
                fragment.performStop();
            }
            if (target < FragmentBase.VIEW_CREATED && fragment.state == FragmentBase.VIEW_CREATED) {
                fragment.performDestroyView();
            }
            if (target < FragmentBase.CREATED && fragment.state == FragmentBase.CREATED) {
                fragment.performDestroy();
                fragment.performDetach();
            }
        }
    }

    /** A request key's listener, with the lifecycle that bounds it and the observer on it. */
    public static final class ResultListener {
        final Lifecycle lifecycle;
        final FragmentResultListener listener;
        final LifecycleEventObserver observer;

        ResultListener(Lifecycle lifecycle, FragmentResultListener listener, LifecycleEventObserver observer) {
            this.lifecycle = lifecycle;
            this.listener = listener;
            this.observer = observer;
        }
    }
}
