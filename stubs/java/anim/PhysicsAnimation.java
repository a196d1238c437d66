/* Stand-in for AndroidX dynamicanimation's SpringAnimation: only the members the app calls. */
package anim;

import android.util.FloatProperty;

import java.util.ArrayList;

/**
 * Moves a float property of an object with a spring, one frame at a time, until it rests at the
 * spring's final position; then tells its end listeners.
 */
public class PhysicsAnimation {

    /** The registry shared by all animations of the main thread. */
    private static AnimationRegistry shared;

    /** The object whose property is animated. */
    public final Object target;

    @SuppressWarnings("rawtypes")
    public final FloatProperty property;

    public Spring spring;

    public float value;

    public float velocity;

    /** Uptime of the last frame, or 0 before the first. */
    public long lastFrameTime;

    /** A final position to switch to on the next frame, or Float.MAX_VALUE for none. */
    public float pendingPosition = Float.MAX_VALUE;

    /** Set to jump to the final position on the next frame. */
    public boolean endRequested;

    public boolean running;

    public boolean startValueSet;

    /** Told when the animation comes to rest; entries may be null while being removed. */
    public final ArrayList<Object> endListeners = new ArrayList<>();

    @SuppressWarnings("rawtypes")
    public PhysicsAnimation(Object target, FloatProperty property, Spring spring) {
        this.target = target;
        this.property = property;
        this.spring = spring;
    }

    /** The registry of the main thread, created on first use. */
    public static AnimationRegistry registry() {
        // One registry is shared by every thread in this stub, unlike AnimationHandler, which
        // keeps one per thread in a ThreadLocal.
        if (shared == null) {
            shared = new AnimationRegistry();
        }
        return shared;
    }

    /** Writes value to the animated property. */
    @SuppressWarnings("unchecked")
    public void setValue(float value) {
        property.setValue(target, value);
    }
}
