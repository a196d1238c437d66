/*
 * One Runnable type carries many small deferred actions. The constructor stores a case number c
 * and a target h, and run casts h to the type that case expects and performs that one action.
 * Cases 2 and 17 post this same instance again, so one object can drive a repeating task. A target
 * of the wrong type makes run throw ClassCastException, so c and h must be paired as the cases
 * expect.
 */
package androidx.lifecycle;

import actionbar.ToolbarMenuHost;

import activity.HostActivity;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.SearchView$SearchAutoComplete;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import menus.Menu2;

import autoscroll.AutoScroller;
import autoscroll.ScrollRamp;

import biometric.FingerprintDialog;

import app.callbacks.ViewBundle;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;
import com.solreza.app.R;
import com.solreza.app.ui.custom.CustomViewPager;

import concurrent.FutureTimeoutException;
import concurrent.PendingFuture;
import concurrent.TimeoutFuture;

import drag.DragHelper;

import fragment.FragmentController;
import fragments.FragmentBase;
import androidx.fragment.app.DialogFragment;

import java.lang.ref.ReferenceQueue;
import java.util.WeakHashMap;
import java.util.concurrent.Delayed;
import java.util.concurrent.TimeUnit;

import pager.ViewPagerBase;

import g1.o1_2;

import app.danmaku.PlayerContext;
import app.danmaku.SegmentCache;

import cache.ResourceRef;

import scheduling.DeferredUpdater;

import scroll.ScrollIndicator;

import sheet.SettleTask;

import tasks.ScheduledTask;

import viewcompat.ViewSupport;

import widget.DropDownList;

/**
 * Runs one of several posted actions on the object in {@code h}, chosen by {@code c}.
 */
public final class a0_2 implements Runnable {
    /**
     * Set at construction and never changed: 0 to 22 select a case, and any other value falls to
     * the default case.
     */
    public final int c;
    /**
     * Not final because case 3 clears it on its first effective run.
     */
    public Object h;

    @Override
    public final void run() {
        switch (c) {
            case 0: {
                Object pendingValue;
                // Reading f and resetting it to e0_2.k happen under one lock on a; h is then
                // called outside the lock with the value that was taken.
                synchronized (((e0_2) h).a) {
                    pendingValue = ((e0_2) h).f;
                    ((e0_2) h).f = e0_2.k;
                }
                ((e0_2) h).h(pendingValue);
                return;
            }
            case 1: {
                try {
                    // Only the two exceptions whose messages match exactly below are swallowed;
                    // any other IllegalStateException or NullPointerException is rethrown.
                    HostActivity.runDeferred((HostActivity) h);
                }
                catch (IllegalStateException ex3) {
                    if (!TextUtils.equals(ex3.getMessage(), "Can not perform this action after onSaveInstanceState")) {
                        throw ex3;
                    }
                }
                catch (NullPointerException ex4) {
                    if (!TextUtils.equals(ex4.getMessage(), "Attempt to invoke virtual method 'android.os.Handler android.app.FragmentHostCallback.getHandler()' on a null object reference")) {
                        throw ex4;
                    }
                }
                return;
            }
            case 2: {
                PlayerContext playerContext = (PlayerContext) h;
                final o1_2 player = playerContext.player;
                // Once the context stops running or loses its source or player, nothing reposts
                // this task.
                if (playerContext.running && playerContext.source != null && player != null) {
                    if (player.isPlaying()) {
                        long currentPosition = player.getCurrentPosition();
                        SegmentCache tracker = playerContext.cache;
                        long offset = playerContext.config.timeOffset;
                        // Seeks when the cache reports expiry or the buffered span is shorter than
                        // trimAgeMs. For example, position 10000, offset 2000 and maxTime 8500
                        // leave 500, which is below a trimAgeMs of 1000, so it seeks.
                        if (tracker.isExpired(currentPosition, offset, 0L) || tracker.maxTime - (currentPosition - offset) < tracker.trimAgeMs) {
                            playerContext.seekTo(currentPosition, false);
                        }
                    }
                    // Posts itself again every second while the checks above hold, even when the
                    // player is paused.
                    playerContext.handler.postDelayed(this, 1000L);
                }
                return;
            }
            case 3: {
                TimeoutFuture timeoutFuture = (TimeoutFuture) h;
                if (timeoutFuture != null) {
                    PendingFuture delegate = timeoutFuture.delegate;
                    if (delegate != null) {
                        // Clearing h makes any later run of this instance do nothing, so the
                        // timeout is acted on at most once.
                        h = null;
                        if (delegate.isDone()) {
                            // If the delegate finished just before the timer fired, its result is
                            // passed on instead of a timeout.
                            timeoutFuture.completeWith(delegate);
                        } else {
                            try {
                                final Delayed timer = timeoutFuture.timer;
                                timeoutFuture.timer = null;
                                String message = "Timed out";
                                String fullMessage;
                                try {
                                    if (timer != null) {
                                        // getDelay is negative once the scheduled time has passed.
                                        // Lateness over 10 ms is added to the message, so a
                                        // getDelay of -25 reports a delay of 25 ms.
                                        final long n2 = Math.abs(timer.getDelay(TimeUnit.MILLISECONDS));
                                        if (n2 > 10L) {
                                            message = "Timed out (timeout delayed by " + n2 + " ms after scheduled time)";
                                        }
                                    }
                                    // Appending the delegate runs its toString, which can throw;
                                    // the catch still fails the future with the shorter message
                                    // before rethrowing.
                                    fullMessage = message + ": " + delegate;
                                } catch (Throwable ex2) {
                                    timeoutFuture.fail(new FutureTimeoutException(message));
                                    throw ex2;
                                }
                                timeoutFuture.fail(new FutureTimeoutException(fullMessage));
                            }
                            finally {
                                // Runs after either failure path, cancelling the delegate with
                                // interruption allowed.
                                delegate.cancel(true);
                            }
                        }
                    }
                }
                return;
            }
            case 4: {
                com.bumptech.glide.v_2 glideTarget = (com.bumptech.glide.v_2) h;
                glideTarget.i.e(glideTarget);
                return;
            }
            case 5: {
                ViewPagerBase pager = (CustomViewPager) h;
                pager.setScrollState(0);
                pager.refreshPages();
                return;
            }
            case 6: {
                // Lowers the calling thread to priority 10, Android's background level, before
                // running the wrapped task; the priority is not restored afterward.
                android.os.Process.setThreadPriority(10);
                ((Runnable) h).run();
                return;
            }
            case 7: {
                // This case returns only when its thread is interrupted, so it must run on a thread
                // of its own.
                final ViewBundle references = (ViewBundle) h;
                // Drains the reference queue until the thread is interrupted.
                while (true) {
                    try {
                        while (true) {
                            // remove() blocks until a reference is enqueued, and each one is then
                            // passed to release.
                            references.release((ResourceRef) ((ReferenceQueue) references.store).remove());
                        }
                    }
                    catch (InterruptedException ex) {
                        // Restores the interrupt flag that the blocking call cleared, so whoever
                        // owns the thread can still see it.
                        Thread.currentThread().interrupt();
                        return;
                    }
                }
            }
            case 8: {
                final DeferredUpdater updater = (DeferredUpdater) h;
                // Cleared before the update runs, so a request made during performUpdate can
                // schedule another run.
                updater.scheduled = false;
                updater.performUpdate();
                return;
            }
            case 9: {
                final ToolbarMenuHost menuHost = (ToolbarMenuHost) h;
                final Window.Callback e = menuHost.windowCallback;
                final Menu menu = menuHost.getMenu();
                Menu2 menuBuilder;
                if (menu instanceof Menu2) {
                    menuBuilder = (Menu2) menu;
                }
                else {
                    menuBuilder = null;
                }
                if (menuBuilder != null) {
                    // Item updates stay suspended while the menu is rebuilt, and the finally block
                    // resumes them even if a callback throws.
                    menuBuilder.suspendItemUpdates();
                }
                try {
                    menu.clear();
                    // The menu is left empty unless both the create and prepare callbacks return
                    // true; onPreparePanel is not called when creation returns false.
                    if (!e.onCreatePanelMenu(0, menu) || !e.onPreparePanel(0, null, menu)) {
                        menu.clear();
                    }
                }
                finally {
                    if (menuBuilder != null) {
                        menuBuilder.resumeItemUpdates();
                    }
                }
                return;
            }
            case 10: {
                final ScrollIndicator indicator = (ScrollIndicator) h;
                final ValueAnimator z = indicator.animator;
                final int a2 = indicator.animationState;
                // State 1 cancels the running animator first, state 2 fades from where it is, and
                // any other state leaves the indicator alone.
                if (a2 != 1) {
                    if (a2 != 2) {
                        return;
                    }
                }
                else {
                    z.cancel();
                }
                indicator.animationState = 3;
                // Animates from the current value down to 0 over 500 ms; state 3 makes a second
                // run return at once.
                z.setFloatValues((Float) z.getAnimatedValue(), 0.0f);
                z.setDuration(500L);
                z.start();
                return;
            }
            case 11: {
                ((StaggeredGridLayoutManager) h).K0();
                return;
            }
            case 12: {
                final DropDownList dropDownList = (DropDownList) h;
                // Cleared first so the reset can be posted again while the drawable state
                // refreshes.
                dropDownList.resetRunnable = null;
                dropDownList.drawableStateChanged();
                return;
            }
            case 13: {
                final SearchView$SearchAutoComplete autoComplete = (SearchView$SearchAutoComplete) h;
                // Shows the keyboard only while field l is set, then clears it, so a repeated post
                // does nothing.
                if (autoComplete.l) {
                    ((InputMethodManager) autoComplete.getContext().getSystemService("input_method")).showSoftInput(autoComplete, 0);
                    autoComplete.l = false;
                }
                return;
            }
            case 14: {
                ((Toolbar) h).v();
                return;
            }
            case 15: {
                ((ScheduledTask) h).execute();
                return;
            }
            case 16: {
                final FingerprintDialog dialog = (FingerprintDialog) h;
                Context context = dialog.getContext();
                // Without a context it only logs, and the dialog state stays as it was.
                if (context == null) {
                    Log.w("FingerprintFragment", "Not resetting the dialog. Context is null.");
                } else {
                    dialog.dialogState.setState(1);
                    dialog.dialogState.setHelpText(context.getString(R.string.fingerprint_dialog_touch_sensor));
                }
                return;
            }
            case 17: {
                final AutoScroller autoScroller = (AutoScroller) h;
                final DropDownList target = autoScroller.target;
                final ScrollRamp ramp = autoScroller.ramp;
                if (autoScroller.animating) {
                    // A pending reset restarts the ramp clock; stopTime -1 keeps the stop test
                    // below from passing, and the stop value becomes 0.5.
                    if (autoScroller.needsReset) {
                        autoScroller.needsReset = false;
                        final long n3 = ramp.startTime = AnimationUtils.currentAnimationTimeMillis();
                        ramp.stopTime = -1L;
                        ramp.lastTime = n3;
                        ramp.stopValue = 0.5f;
                    }
                    // Stops once a requested stop plus fadeDuration has passed or shouldAnimate
                    // returns false; this run then does not post itself again, which ends the
                    // loop.
                    if ((ramp.stopTime > 0L && AnimationUtils.currentAnimationTimeMillis() > ramp.stopTime + ramp.fadeDuration) || !autoScroller.shouldAnimate()) {
                        autoScroller.animating = false;
                    } else {
                        if (autoScroller.needsCancel) {
                            autoScroller.needsCancel = false;
                            final long uptimeMillis = SystemClock.uptimeMillis();
                            // A synthetic ACTION_CANCEL (action 3) stamped with the current time
                            // is sent to the target and then recycled.
                            final MotionEvent obtain = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0);
                            target.onTouchEvent(obtain);
                            obtain.recycle();
                        }
                        if (ramp.lastTime != 0L) {
                            final long currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
                            final float a3 = ramp.getValueAt(currentAnimationTimeMillis);
                            final long elapsed = currentAnimationTimeMillis - ramp.lastTime;
                            ramp.lastTime = currentAnimationTimeMillis;
                            // The factor 4a - 4a² peaks at 1 when a is 0.5 and is 0 when a is 0 or
                            // 1. For example, a 0.5, 16 ms elapsed and velocity 2 scroll by 32.
                            // The int cast truncates toward zero.
                            final int delta = (int) (elapsed * (a3 * 4.0f + -4.0f * a3 * a3) * ramp.velocity);
                            autoScroller.listView.scrollListBy(delta);
                            WeakHashMap viewCache = ViewSupport.VIEW_CACHE;
                            // Posts itself for the next animation frame to keep scrolling.
                            target.postOnAnimation(this);
                        } else {
                            okio.a_2.n("Cannot compute scroll delta before calling start()");
                        }
                    }
                }
                return;
            }
            case 18: {
                final SettleTask settleTask = (SettleTask) h;
                // Cleared first so this task can be scheduled again.
                settleTask.posted = false;
                final BottomSheetBehavior e2 = (BottomSheetBehavior) settleTask.behavior;
                final DragHelper q = e2.Q;
                // While the drag helper is still settling, the task is rescheduled with the same
                // target; otherwise O is applied only when P equals 2.
                if (q != null && q.isSettling()) {
                    settleTask.scheduleSettle(settleTask.targetState);
                } else if (e2.P == 2) {
                    e2.O(settleTask.targetState);
                }
                return;
            }
            case 19: {
                ((DragHelper) h).setState(0);
                return;
            }
            case 20: {
                final View iconView = ((TextInputLayout) h).i_2.m;
                // Clicks the view, then skips any pressed-state drawable animation that the click
                // started.
                iconView.performClick();
                iconView.jumpDrawablesToCurrentState();
                return;
            }
            case 21: {
                final DialogFragment sheetDialog = (DialogFragment) h;
                sheetDialog.dismissListener.onDismiss(sheetDialog.dialog);
                return;
            }
            case 22: {
                final FragmentBase fragment = (FragmentBase) h;
                if (fragment.extras != null) {
                    // getClass() serves as a null check: it throws if ensureExtras returns null.
                    fragment.ensureExtras().getClass();
                }
                return;
            }
            default: {
                ((FragmentController) h).executePending(true);
                return;
            }
        }
    }

    /**
     * Each caller pairs a case number with the target type that case casts h to.
     */
    public a0_2(final Object o, final int switching_field) {
        this.c = switching_field;
        this.h = o;
    }

    /**
     * Case 3 with h still null returns at once, so the TimeoutFuture must be stored in h before
     * this runs.
     */
    public a0_2() {
        this.c = 3;
    }
}
