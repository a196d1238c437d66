package audio.dynamics;

import android.media.audiofx.DynamicsProcessing;

/**
 * Factory class for creating DynamicsProcessing components.
 */
public abstract class DynamicsFactory {

  /**
   * Empty hook called before equalizer bands are created.
   */
  public static void preload() {}

  /**
   * Creates a DynamicsProcessing.Limiter with the specified enabled state.
   *
   * @param enabled Whether the limiter is initially enabled
   * @return A configured Limiter instance
   */
  public static DynamicsProcessing.Limiter createLimiter(boolean enabled) {
    // inUse stays true so enabled can be toggled at runtime. The limiter applies a 20:1 ratio
    // above -0.2 dB with 1 ms attack and 60 ms release.
    return new DynamicsProcessing.Limiter(
      true,           // inUse
      enabled,        // enabled
      0,              // linkGroup
      1.0f,           // attackTime (ms)
      60.0f,          // releaseTime (ms)
      20.0f,          // ratio
      -0.2f,          // threshold (dB)
      0.0f            // post gain (dB)
    );
  }

  /**
   * Creates a DynamicsProcessing.EqBand for the given frequency and gain.
   *
   * @param cutoffFrequency Cutoff frequency of the band in Hz
   * @param gainDb Gain in decibels
   * @return A configured EqBand instance
   */
  public static DynamicsProcessing.EqBand createEqBand(
    float cutoffFrequency,
    float gainDb
  ) {
    // cutoffFrequency is the band's upper edge in Hz. gainDb is in dB.
    return new DynamicsProcessing.EqBand(
      true,
      cutoffFrequency,
      gainDb
    );
  }
}
