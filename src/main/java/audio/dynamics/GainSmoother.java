package audio.dynamics;

import logging.Logger;

/**
 * Peak envelope follower that rises at once and decays by smoothingCoeff per call.
 */
public final class GainSmoother {
  private static final float limit = 0.98f;

  public float envelope;
  public float smoothingCoeff;

  public GainSmoother() {}

  /**
   * Clamps a float value to the soft‑clipping limit range, returning a safe
   * fallback on error.
   *
   * @param value The float value to clamp.
   * @return The clamped value, or 0f if a range error occurs.
   */
  public static float clampGain(float value) {
    if (Float.isNaN(-limit)) {
      Logger.fail("min is NaN");
      return 0f;
    }
    if (Float.isNaN(limit)) {
      Logger.fail("max is NaN");
      return 0f;
    }
    if (Float.compare(-limit, limit) > 0) {
      Logger.fail("-0.98 > 0.98");
      return 0f;
    }
    // Bounds the value to ±0.98.
    return Math.min(limit, Math.max(value, -limit));
  }

  /**
   * Applies smoothing to a gain value based on peak level, returning the
   * smoothed gain.
   *
   * @param peak     The current peak audio level.
   * @param gain     The gain value to smooth.
   * @return The smoothed gain value.
   */
  public float smoothGain(float peak, float gain) {
    // Tracks the output peak (peak × gain) and scales gain down to land it at 0.98. For example,
    // peak 1 and gain 1.5 give 1.5 × 0.98 / 1.5 = 0.98.
    float target = peak * gain;
    // Smooth towards the target envelope value.
    if (target > envelope) {
      envelope = target;
    } else {
      envelope += (target - envelope) * smoothingCoeff;
    }
    // Apply attenuation if the envelope exceeds the soft limit.
    return envelope > limit ? (gain * limit / envelope) : gain;
  }

  public GainSmoother(int unused) {}
}
