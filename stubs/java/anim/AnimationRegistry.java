/* Stand-in for AndroidX dynamicanimation's AnimationHandler: only the members the app calls. */
package anim;

import android.animation.ValueAnimator;
import android.os.Build;
import android.view.Choreographer;

import java.util.ArrayList;

import app.dispatch.TaskRunnable;
import collection.SimpleMap;
import frame.FrameCallbackAdapter;
import scheduler.FrameScheduler;

/**
 * Runs physics animations frame by frame on the main thread's Choreographer. The frame step
 * itself is TaskRunnable kind 26, which reaches this registry through dispatcher.owner.
 */
public class AnimationRegistry {

    /** Hands the frame step back to the registry that posted it. */
    public static final class Dispatcher {
        public final Object owner;

        Dispatcher(Object owner) {
            this.owner = owner;
        }
    }

    /** Keeps durationScale in step with the system animator duration scale (API 33 and up). */
    public final class DurationScaleWatcher implements ValueAnimator.DurationScaleChangeListener {
        private boolean registered;

        public void register() {
            if (!registered && Build.VERSION.SDK_INT >= 33) {
                durationScale = ValueAnimator.getDurationScale();
                registered = ValueAnimator.registerDurationScaleChangeListener(this);
            }
        }

        public void unregister() {
            if (registered) {
                ValueAnimator.unregisterDurationScaleChangeListener(this);
                registered = false;
            }
        }

        @Override
        public void onChanged(float scale) {
            durationScale = scale;
        }
    }

    public final Dispatcher dispatcher = new Dispatcher(this);

    /** The running animations; a finished one is set to null until the list is compacted. */
    public final ArrayList<PhysicsAnimation> callbacks = new ArrayList<>();

    /** Start times, in uptime ms, of animations that wait before their first frame. */
    public final SimpleMap delayedStartTimes = new SimpleMap();

    /** Set when callbacks holds nulls to remove. */
    public boolean listDirty;

    public final DurationScaleWatcher scaleListener = new DurationScaleWatcher();

    /** Gives the Choreographer that frames are posted to. */
    public final FrameScheduler scheduler = new FrameScheduler();

    /** The frame step posted for every frame. */
    public final TaskRunnable frameTask = new TaskRunnable(this, 26);

    /** Animator duration scale: elapsed time is divided by it; 0 ends animations at once. */
    public float durationScale = 1.0f;

    /** Adds animation and starts the frame loop if it was idle. */
    public void addCallback(PhysicsAnimation animation) {
        // No start delay is taken, so nothing here fills delayedStartTimes;
        // AnimationHandler.addAnimationFrameCallback takes a delay and records the start time of a
        // delayed callback there.
        if (callbacks.isEmpty()) {
            scaleListener.register();
            ((Choreographer) scheduler.choreographer).postFrameCallback(new FrameCallbackAdapter(frameTask, 1));
        }
        if (!callbacks.contains(animation)) {
            callbacks.add(animation);
        }
    }
}
