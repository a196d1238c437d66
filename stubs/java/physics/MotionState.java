/* Stand-in for AndroidX dynamicanimation's DynamicAnimation.MassState: only the members the app calls. */
package physics;

/**
 * Where an animated value is and how fast it moves, after one step of a spring.
 */
public class MotionState {

    public float value;

    /** Units per second. */
    public float velocity;
}
