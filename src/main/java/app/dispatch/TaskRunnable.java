/*
 * Runs one deferred action on a stored target, with the action picked by an integer kind that is
 * fixed at construction, so a single Runnable type can be posted to handlers, executors and frame
 * callbacks. The constructors only store the kind and target. run() switches on the kind, casts
 * the target to the type that branch expects, and does one piece of work: UI updates, player
 * bookkeeping, resource release or network renewals. Kind 26 is the odd one out: it steps spring
 * animations one frame at a time and re-posts the registry's frame task while animations remain.
 */
package app.dispatch;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.Choreographer;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.slider.Slider;
import com.google.android.material.textfield.TextInputLayout;
import com.solreza.app.bean.Config;
import com.solreza.app.ui.activity.DownloadActivity;
import com.solreza.app.ui.activity.HistoryActivity;

import analytics.EventCall;
import analytics.EventDispatcher;
import anim.AnimationRegistry;
import anim.PhysicsAnimation;
import anim.Spring;
import audio.AudioServices;
import cache.CacheStore;
import collection.SimpleMap;
import logging.Logger;
import drag.DragHelper;
import endicon.DropdownDelegate;
import endicon.IconDelegate;
import frame.FrameCallbackAdapter;
import functions.ActionConsumer;
import holder.ValueHolder;
import jobs.JobEntry;
import notice.NoticeDisplay;
import overlay.OverlayEntry;
import physics.MotionState;
import app.player.PlaybackError;
import player.PlayerImpl;
import player.PlayerMessage;
import player.PlayerSession;
import player.SurfaceListener;
import progress.HideRunnable;
import progress.IndicatorEndListener;
import progress.ProgressIndicator;
import scheduler.FrameScheduler;
import selection.SelectionListener;
import selection.SelectorController;
import session.SessionController;
import sheet.SettleRunnable;
import source.SourceCounter;
import source.SourceHolder;
import source.SourceLoader;
import spatial.SpatialState;
import state.ObservedValue;
import util.HandlerMessage;
import util.HandlerWrapper;
import util.ValueUpdate;
import video.SurfaceHolderState;
import worker.WorkerHost;
import worker.WorkerTask;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import org.jupnp.QueueingThreadPoolExecutor;
import org.jupnp.model.gena.RemoteGENASubscription;
import org.jupnp.protocol.sync.SendingRenewal;

/** Runs one of several deferred actions on its target, chosen by kind. */
public final class TaskRunnable implements Runnable {
    /**
     * Selects the branch in run(): 0 through 28 each have their own case, and any other value
     * takes the default branch, which treats the target as a HistoryActivity.
     */
    public final int kind;
    /**
     * Cast in run() to the type the kind's branch expects, so a target that does not match its
     * kind fails with a ClassCastException only when the task runs.
     */
    public final Object target;

    /**
     * The second argument is ignored; this constructor always produces kind 18, which sends an
     * analytics event for the session.
     */
    public TaskRunnable(PlayerSession target, int unusedKind) {
        this.kind = 18;
        this.target = target;
    }

    /**
     * General form: the caller must pair the kind with a target of the type that case casts to.
     */
    public TaskRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * The session argument is not stored; only the message is kept, as kind 19, which delivers it
     * on the thread that runs this task.
     */
    public TaskRunnable(PlayerSession session, PlayerMessage target) {
        this.kind = 19;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                NoticeDisplay.show(((Config) this.target).getNotice());
                return;
            case 1: {
                // Each resource is first passed to an ActionConsumer of kind 28 while the map is
                // still filled, and only then are all four collections and the current entry
                // cleared; reversing the order would leave nothing to hand over.
                CacheStore store = (CacheStore) ((ValueHolder) this.target).value;
                store.resources.values().forEach(new ActionConsumer(28));
                store.entries.clear();
                store.keys.clear();
                store.resources.clear();
                store.pending.clear();
                store.current = null;
                return;
            }
            case 2: {
                SelectorController controller = (SelectorController) this.target;
                // Invalidation is reported only when every condition holds: the parameters limit
                // selection to the device, the API level is 32 or higher, a spatializer state
                // exists and is available, and a listener is set. Otherwise nothing happens.
                if (controller.parameters.limitToDevice && Build.VERSION.SDK_INT >= 32) {
                    SpatialState spatialState = controller.spatializer;
                    if (spatialState != null && spatialState.available) {
                        SelectionListener listener = controller.listener;
                        if (listener != null) {
                            listener.onInvalidated(null);
                        }
                    }
                }
                return;
            }
            case 3: {
                SettleRunnable settle = (SettleRunnable) this.target;
                // Clearing the posted flag first lets settle() post again if the drag helper still
                // has settling left to do.
                settle.posted = false;
                SideSheetBehavior behavior = (SideSheetBehavior) settle.behavior;
                DragHelper dragHelper = behavior.i;
                if (dragHelper != null && dragHelper.continueSettling()) {
                    settle.settle(settle.targetState);
                } else if (behavior.h == 2) {
                    behavior.x(settle.targetState);
                }
                return;
            }
            case 4: {
                View view = ((OverlayEntry) this.target).view;
                ViewParent parent = view.getParent();
                // A view with no parent, or whose parent is not a ViewGroup, is left as it is.
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(view);
                }
                return;
            }
            case 5: {
                Slider slider = (Slider) this.target;
                // An index of -1 leaves no thumb active, and invalidate() redraws the slider
                // without its highlight.
                slider.setActiveThumbIndex(-1);
                slider.invalidate();
                return;
            }
            case 6: {
                QueueingThreadPoolExecutor executor = (QueueingThreadPoolExecutor) this.target;
                // Moves at most one queued runnable into execution per call; an empty queue makes
                // this a no-op.
                Runnable queued = executor.getQueue().poll();
                if (queued != null) executor.execute(queued);
                return;
            }
            case 7:
                ((SendingRenewal) this.target).run();
                return;
            case 8:
                ((RemoteGENASubscription) this.target).establish();
                return;
            case 9:
                ((SessionController) this.target).setState(3, 0, false);
                return;
            // Hands a fixed, constant message string to the consumer.
            case 10:
                ((Consumer) this.target).accept("\u65e0\u6cd5\u8fde\u63a5 Examply \u670d\u52a1\u5668");
                return;
            case 11: {
                View layout = (LinearLayout) this.target;
                // Asks the ancestors to scroll the layout's whole bounds on screen; passing true
                // requests an immediate jump rather than a smooth scroll.
                layout.requestRectangleOnScreen(new Rect(0, 0, layout.getWidth(), layout.getHeight()), true);
                return;
            }
            case 12:
                MaterialButton.a((MaterialButton) this.target);
                return;
            case 13: {
                WorkerHost host = (WorkerHost) this.target;
                // Queues a WorkerTask of kind 5 for this host; the true flag is passed through to
                // the queue's submit.
                host.queue.submit(new WorkerTask(host, 5), true);
                return;
            }
            case 14:
                ((SourceHolder) this.target).listener.onChanged();
                return;
            case 15:
                ((SourceCounter) this.target).pendingCount--;
                return;
            case 16:
                SourceLoader.continueLoading((SourceLoader) this.target);
                return;
            case 17: {
                PlayerImpl playerImpl = (PlayerImpl) this.target;
                Context context = playerImpl.context;
                // Obtains a fresh audio session id from the platform audio manager.
                int audioSessionId = AudioServices.audioManager(context).generateAudioSessionId();
                // A result of -1 is stored as 0, so 0 stands for "no session id" in the observed
                // value.
                if (audioSessionId == -1) {
                    audioSessionId = 0;
                }
                ObservedValue sessionState = playerImpl.audioSessionState;
                // Nothing is published when the id is unchanged, so repeated runs do not notify
                // observers or the internal player.
                if (((Integer) sessionState.get()).intValue() != audioSessionId) {
                    Integer newValue = (Integer) (sessionState.value = audioSessionId);
                    ValueUpdate update = new ValueUpdate(sessionState, newValue, 0);
                    HandlerWrapper stateHandler = (HandlerWrapper) sessionState.handler;
                    // The update is posted only if the handler's looper thread is still alive, so
                    // nothing is queued for a thread that has already ended.
                    if (stateHandler.handler.getLooper().getThread().isAlive()) {
                        stateHandler.post(update);
                    }
                    HandlerWrapper internalHandler = playerImpl.internalPlayer.handler;
                    HandlerMessage message = internalHandler.obtainMessage(40, audioSessionId, 0);
                    Handler handler = internalHandler.handler;
                    Message rawMessage = message.message;
                    // Placing message 40 at the front of the internal queue lets the new session
                    // id take effect before any work already queued there.
                    handler.sendMessageAtFrontOfQueue(rawMessage);
                    message.recycle();
                }
                return;
            }
            case 18: {
                EventDispatcher dispatcher = ((PlayerSession) this.target).analytics;
                // Sends event 1034 stamped with the dispatcher's current event time.
                dispatcher.sendEvent(dispatcher.currentEventTime(), 1034, new EventCall(6));
                return;
            }
            case 19: {
                PlayerMessage message = (PlayerMessage) this.target;
                try {
                    // The empty synchronized block acquires and releases the message's monitor, so
                    // anything written under that monitor before this point is visible to this
                    // thread.
                    synchronized (message) {}
                    try {
                        message.target.handleMessage(message.type, message.payload);
                    } finally {
                        // The finally block marks the message processed even when the handler
                        // throws, so it never stays pending.
                        message.markAsProcessed(true);
                    }
                } catch (PlaybackError e) {
                    // Only PlaybackError is caught here; it is logged with a fixed tag and then
                    // passed to Logger.propagate. Any other exception leaves run() after the
                    // message has been marked processed.
                    Logger.e("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e);
                    Logger.propagate(e);
                }
                return;
            }
            case 20: {
                SurfaceHolderState surfaceState = (SurfaceHolderState) this.target;
                Surface surface = surfaceState.surface;
                if (surface != null) {
                    // Every owner's video surface is cleared before the texture and surface are
                    // released below, so no owner keeps a released surface. The copy-on-write list
                    // is read as a snapshot, so changes made while the loop runs do not disturb
                    // it.
                    for (SurfaceListener listener : (CopyOnWriteArrayList<SurfaceListener>) surfaceState.listeners) {
                        listener.owner.setVideoSurface(null);
                    }
                }
                SurfaceTexture texture = surfaceState.surfaceTexture;
                if (texture != null) {
                    // The texture is released before the surface, and both fields are then set to
                    // null so a later run finds nothing left to release.
                    texture.release();
                }
                if (surface != null) {
                    surface.release();
                }
                surfaceState.surfaceTexture = null;
                surfaceState.surface = null;
                return;
            }
            case 21:
                ((JobEntry) this.target).callback.run();
                return;
            case 22:
                ((CarouselLayoutManager) this.target).v0();
                return;
            case 23:
                ((IconDelegate) this.target).setIconVisible(true);
                return;
            case 24: {
                DropdownDelegate delegate = (DropdownDelegate) this.target;
                // The popup state is read once and used both to update the delegate and to record
                // the flag, so the two always agree.
                boolean popupShowing = delegate.autoComplete.isPopupShowing();
                delegate.updateDropdownState(popupShowing);
                delegate.dropdownShowing = popupShowing;
                return;
            }
            case 25:
                ((TextInputLayout) this.target).k.requestLayout();
                return;
            case 26: {
                // Advances every registered animation by one frame and reschedules while any remain.
                AnimationRegistry registry = (AnimationRegistry) ((AnimationRegistry) this.target).dispatcher.owner;
                // Each animation stepped in this pass is stamped with this one frame time. The
                // separate "now" taken below is used only to test delayed starts.
                long frameTime = SystemClock.uptimeMillis();
                ArrayList callbacks = registry.callbacks;
                long now = SystemClock.uptimeMillis();
                for (int i = 0; i < callbacks.size(); i++) {
                    PhysicsAnimation animation = (PhysicsAnimation) callbacks.get(i);
                    if (animation != null) {
                        SimpleMap delays = registry.delayedStartTimes;
                        Long startTime = (Long) delays.get(animation);
                        if (startTime != null) {
                            // A start time that is still in the future skips the animation for
                            // this frame; once it has passed, the entry is dropped and stepping
                            // begins.
                            if (startTime >= now) {
                                continue;
                            }
                            delays.remove(animation);
                        }
                        long lastFrameTime = animation.lastFrameTime;
                        // A zero lastFrameTime marks the first frame: only the time is recorded
                        // and the current value is applied, so no time passes on that frame.
                        if (lastFrameTime == 0L) {
                            animation.lastFrameTime = frameTime;
                            animation.setValue(animation.value);
                        } else {
                            animation.lastFrameTime = frameTime;
                            float scale = PhysicsAnimation.registry().durationScale;
                            // Elapsed time is divided by the duration scale, for example 16 ms at
                            // scale 2.0 gives 8 ms. A zero scale uses 2147483647 ms instead of
                            // dividing by zero.
                            long deltaTime = scale == 0.0F ? 2147483647L : (long) ((frameTime - lastFrameTime) / scale);
                            boolean endRequested = animation.endRequested;
                            float pendingPosition = animation.pendingPosition;
                            boolean done;
                            if (endRequested) {
                                // Float.MAX_VALUE is the "no pending target" sentinel. An end
                                // request applies any pending target and then jumps straight to
                                // the final position with zero velocity.
                                if (pendingPosition != Float.MAX_VALUE) {
                                    animation.spring.finalPosition = pendingPosition;
                                    animation.pendingPosition = Float.MAX_VALUE;
                                }
                                animation.value = (float) animation.spring.finalPosition;
                                animation.velocity = 0.0F;
                                animation.endRequested = false;
                                done = true;
                            } else {
                                Spring spring = animation.spring;
                                float value = animation.value;
                                float velocity = animation.velocity;
                                // A retarget that arrives mid-frame splits the step. The first
                                // half runs toward the old target, the new target is applied, and
                                // the second half runs from the midpoint. With deltaTime 17, each
                                // half is 8 ms, so integer division drops 1 ms.
                                if (pendingPosition != Float.MAX_VALUE) {
                                    long halfTime = deltaTime / 2L;
                                    MotionState halfStep = spring.advance(value, velocity, halfTime);
                                    Spring current = animation.spring;
                                    current.finalPosition = animation.pendingPosition;
                                    animation.pendingPosition = Float.MAX_VALUE;
                                    MotionState fullStep = current.advance(halfStep.value, halfStep.velocity, halfTime);
                                    animation.value = fullStep.value;
                                    animation.velocity = fullStep.velocity;
                                } else {
                                    MotionState step = spring.advance(value, velocity, deltaTime);
                                    animation.value = step.value;
                                    animation.velocity = step.velocity;
                                }
                                // Clamps the stepped value into the finite float range before the
                                // rest test.
                                float clamped = animation.value = Math.min(animation.value = Math.max(animation.value, -3.4028235E38F), Float.MAX_VALUE);
                                float currentVelocity = animation.velocity;
                                Spring restSpring = animation.spring;
                                // The animation counts as at rest only when both its speed and its
                                // distance from the final position are under the spring's
                                // thresholds. When it is at rest, it is snapped exactly onto the
                                // final position.
                                if (!(Math.abs(currentVelocity) < restSpring.velocityThreshold)
                                        || !(Math.abs(clamped - (float) restSpring.finalPosition) < restSpring.valueThreshold)) {
                                    done = false;
                                } else {
                                    animation.value = (float) animation.spring.finalPosition;
                                    animation.velocity = 0.0F;
                                    done = true;
                                }
                            }
                            // The value is clamped to the finite float range once more before it
                            // is applied, which also covers the end-request path.
                            animation.setValue(animation.value = Math.max(animation.value = Math.min(animation.value, Float.MAX_VALUE), -3.4028235E38F));
                            if (done) {
                                ArrayList listeners = animation.endListeners;
                                animation.running = false;
                                AnimationRegistry shared = PhysicsAnimation.registry();
                                shared.delayedStartTimes.remove(animation);
                                ArrayList sharedCallbacks = shared.callbacks;
                                // The slot is set to null instead of being removed, so indices in
                                // the frame loop do not shift; the dirty flag defers compaction
                                // until after the loop.
                                int index = sharedCallbacks.indexOf(animation);
                                if (index >= 0) {
                                    sharedCallbacks.set(index, null);
                                    shared.listDirty = true;
                                }
                                animation.lastFrameTime = 0L;
                                animation.startValueSet = false;
                                for (int j = 0; j < listeners.size(); j++) {
                                    if (listeners.get(j) != null) {
                                        ProgressIndicator indicator = ((IndicatorEndListener) listeners.get(j)).indicator;
                                        // Each non-null end listener is cast to
                                        // IndicatorEndListener. Its indicator reacts only when its
                                        // progress drawable is at level 10000, the top of the
                                        // drawable level range.
                                        if (indicator.getProgressDrawable() != null
                                                && indicator.getProgressDrawable().getLevel() == 10000) {
                                            HideRunnable hideTask = indicator.hideTask;
                                            // Visibility 0 is View.VISIBLE. An indicator that is
                                            // not visible only has its pending show task
                                            // cancelled.
                                            if (indicator.getVisibility() != 0) {
                                                indicator.removeCallbacks(indicator.showTask);
                                            } else {
                                                indicator.removeCallbacks(hideTask);
                                                // The hide waits out the minimum display time. For
                                                // example, with minShowDuration 500 ms and 200 ms
                                                // shown, the hide is posted 300 ms later; at or past
                                                // 500 ms it runs at once.
                                                long shownFor = SystemClock.uptimeMillis() - indicator.shownAt;
                                                long minDuration = indicator.minShowDuration;
                                                if (shownFor >= minDuration) {
                                                    hideTask.run();
                                                } else {
                                                    indicator.postDelayed(hideTask, minDuration - shownFor);
                                                }
                                            }
                                        }
                                    }
                                }
                                // Null listeners are removed walking backwards, so each removal
                                // only shifts entries that have already been checked.
                                for (int j = listeners.size() - 1; j >= 0; j--) {
                                    if (listeners.get(j) == null) {
                                        listeners.remove(j);
                                    }
                                }
                            }
                        }
                    }
                }
                // Compaction happens only after the loop, when at least one slot was nulled. On
                // API 33 and above, an emptied list also unregisters the scale listener.
                if (registry.listDirty) {
                    for (int i = callbacks.size() - 1; i >= 0; i--) {
                        if (callbacks.get(i) == null) {
                            callbacks.remove(i);
                        }
                    }
                    if (callbacks.size() == 0 && Build.VERSION.SDK_INT >= 33) {
                        registry.scaleListener.unregister();
                    }
                    registry.listDirty = false;
                }
                // The frame task is posted again only while animations remain. An empty list ends
                // the chain until something posts it anew.
                if (callbacks.size() > 0) {
                    FrameScheduler frameScheduler = registry.scheduler;
                    TaskRunnable frameTask = registry.frameTask;
                    ((Choreographer) frameScheduler.choreographer).postFrameCallback(new FrameCallbackAdapter(frameTask, 1));
                }
                return;
            }
            case 27: {
                EventDispatcher dispatcher = (EventDispatcher) this.target;
                // Sends event 1028 and then flushes the listener set, so queued listener events go
                // out right after it.
                dispatcher.sendEvent(dispatcher.currentEventTime(), 1028, new EventCall(14));
                dispatcher.listenerSet.flush();
                return;
            }
            case 28:
                ((DownloadActivity) this.target).refreshList();
                return;
            // Every kind not matched above lands here, for example 29 or -1, and the target must
            // then be a HistoryActivity.
            default:
                ((HistoryActivity) this.target).refreshContent();
                return;
        }
    }
}
