package audio.dynamics;

/**
 * Contains parameters and envelope state for level smoothing.
 *
 * This class holds the fields that control the smoothing of the measured
 * audio level and of the gain derived from it.
 */
public final class SmoothingParams {

  /**
   * The smoothed audio level, which is updated dynamically based on the incoming
   * audio signal.
   */
  public float smoothedLevel;

  /**
   * The smoothing factor used to smooth the audio level over time.
   */
  public float smoothingFactor;

  /**
   * The coefficient used while the gain falls.
   */
  public float attackCoeff;

  /**
   * The coefficient used while the gain rises.
   */
  public float releaseCoeff;

  /**
   * The current gain applied to the audio signal, adjusted based on smoothing.
   */
  public float currentGain;

  /**
   * Computes the smoothing factor based on the provided time constant and
   * sample rate.
   *
   * @param timeConstant the time constant (in seconds) used for smoothing.
   * @param sampleRate   the sample rate of the audio signal (in Hz).
   * @return the computed smoothing factor as a float.
   */
  public static float coefficientFor(float timeConstant, int sampleRate) {
    // One-pole coefficient for a decay over timeConstant × sampleRate steps. For example, 1 s at
    // 48000 Hz gives 1 - exp(-1/48000) ≈ 0.0000208, and longer constants give smaller values.
    return 1.0f - (float) Math.exp(-1.0f / (timeConstant * sampleRate));
  }
}
