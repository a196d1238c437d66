/* Stand-in for AndroidX dynamicanimation's SpringForce: only the members the app calls. */
package anim;

import physics.MotionState;

/**
 * A damped spring that pulls a value toward its final position. Each step solves the spring's
 * motion exactly for the elapsed time.
 */
public class Spring {

    /** Where the spring comes to rest. */
    public double finalPosition;

    /** How stiff the spring is; higher pulls harder. */
    public double stiffness = 1500.0;

    /** 1 is critically damped, below 1 overshoots, above 1 creeps. */
    public double dampingRatio = 0.5;

    /** Below this speed (units per second) the value counts as at rest. */
    public double velocityThreshold = 0.75 * 62.5;

    /** Within this distance of finalPosition the value counts as at rest. */
    public double valueThreshold = 0.75;

    public Spring(double finalPosition) {
        this.finalPosition = finalPosition;
    }

    /**
     * Moves value with velocity for deltaTimeMs and returns the new value and velocity.
     */
    public MotionState advance(double value, double velocity, long deltaTimeMs) {
        // Stiffness and damping ratio are used as they stand; SpringForce's setters throw
        // IllegalArgumentException for a stiffness not above zero or a negative damping ratio.
        double t = deltaTimeMs / 1000.0;
        double omega = Math.sqrt(stiffness);
        double zeta = dampingRatio;
        double x0 = value - finalPosition;
        double x;
        double v;
        if (zeta > 1) {
            double root = omega * Math.sqrt(zeta * zeta - 1);
            double r1 = -zeta * omega + root;
            double r2 = -zeta * omega - root;
            double c2 = (r1 * x0 - velocity) / (r1 - r2);
            double c1 = x0 - c2;
            x = c1 * Math.exp(r1 * t) + c2 * Math.exp(r2 * t);
            v = c1 * r1 * Math.exp(r1 * t) + c2 * r2 * Math.exp(r2 * t);
        } else if (zeta == 1) {
            double b = velocity + omega * x0;
            x = (x0 + b * t) * Math.exp(-omega * t);
            v = (b - omega * (x0 + b * t)) * Math.exp(-omega * t);
        } else {
            double damped = omega * Math.sqrt(1 - zeta * zeta);
            double c1 = x0;
            double c2 = (velocity + zeta * omega * x0) / damped;
            double decay = Math.exp(-zeta * omega * t);
            x = decay * (c1 * Math.cos(damped * t) + c2 * Math.sin(damped * t));
            v = decay * ((-zeta * omega) * (c1 * Math.cos(damped * t) + c2 * Math.sin(damped * t))
                    + damped * (-c1 * Math.sin(damped * t) + c2 * Math.cos(damped * t)));
        }
        MotionState state = new MotionState();
        state.value = (float) (x + finalPosition);
        state.velocity = (float) v;
        return state;
    }
}
