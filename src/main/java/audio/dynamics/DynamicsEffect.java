package audio.dynamics;

import android.media.audiofx.DynamicsProcessing;

import java.util.Arrays;

/**
 * Wrapper for android.media.audiofx.DynamicsProcessing with a post equalizer
 * and a limiter.
 */
public final class DynamicsEffect implements dc.f_2 {

  /**
   * One post-EQ band per step of the default range.
   */
  public static final int bandCount = GainRange.DEFAULT_RANGE.steps.length;

  public final DynamicsProcessing processing;
  public final int sessionId;
  public final int channelCount;
  /**
   * Starts all zero to match the flat EQ built in create, so applyGains sends only bands that
   * differ.
   */
  public short[] bandGains = new short[bandCount];
  /**
   * false matches the disabled limiter built in create.
   */
  public boolean limiterEnabled;

  public DynamicsEffect(
    DynamicsProcessing processing,
    int sessionId,
    int channelCount
  ) {
    this.processing = processing;
    this.sessionId = sessionId;
    this.channelCount = channelCount;
  }

  /**
   * Creates a DynamicsProcessing.EqBand object for the given index and gain value.
   *
   * @param index   The frequency band index
   * @param gainMb  Gain value in millibels
   * @return A configured EqBand instance
   * @throws IndexOutOfBoundsException if index is out of range
   */
  public static DynamicsProcessing.EqBand createBand(int index, short gainMb) {
    DynamicsFactory.preload();
    int[] steps = GainRange.DEFAULT_RANGE.steps;
    int maxIndex = steps.length - 1;

    if (index < 0 || index > maxIndex) {
      throw new IndexOutOfBoundsException();
    }

    float cutoff;
    // Each cutoff is the geometric mean of this step and the next, e.g. 1000 and 4000 Hz → 2000
    // Hz. The last band runs up to 20 kHz.
    if (index == maxIndex) {
      // Top band uses fixed cutoff
      cutoff = 20000f;
    } else {
      // Calculate geometric mean of adjacent frequency bounds
      double lowerHz = steps[index] / 1000.0;
      double upperHz = steps[index + 1] / 1000.0;
      cutoff = (float) Math.sqrt(lowerHz * upperHz);
    }

    // Millibels to dB, e.g. 600 → 6.
    return DynamicsFactory.createEqBand(cutoff, gainMb / 100f);
  }

  public static DynamicsEffect create(int sessionId, int channels) {

    // Pre-EQ and multiband compressor are off. Post-EQ has bandCount bands, and the limiter is in
    // use.
    DynamicsProcessing.Config.Builder builder = new DynamicsProcessing.Config.Builder(
      0,
      channels,
      false,
      0, false, 0,
      true,
      bandCount, true
    );

    // Create the equalizer with all bands flat
    short[] gains = new short[bandCount];
    DynamicsProcessing.Eq eq = new DynamicsProcessing.Eq(
      true,
      true,
      bandCount
    );
    for (int i = 0; i < bandCount; i++) {
      eq.setBand(i,
        createBand(
          i,
          gains[i]
        )
      );
    }

    DynamicsProcessing.Config config = builder.setPostEqAllChannelsTo(
      eq
    ).setLimiterAllChannelsTo(
      DynamicsFactory.createLimiter(false)
    ).build();

    DynamicsProcessing processing = new DynamicsProcessing(0, sessionId, config);
    processing.setEnabled(true);
    return new DynamicsEffect(processing, sessionId, channels);
  }

  /**
   * Applies band gains and limiter configuration to the DynamicsProcessing effect.
   *
   * @param newGains      Array of gain values in millibels for each band
   * @param limiterState  Whether the limiter should be enabled
   * @return `true` if successfully applied all settings, `false` on error
   */
  public final boolean applyGains(short[] newGains, boolean limiterState) {
    // Truncates or zero-pads to bandCount.
    newGains = Arrays.copyOf(newGains, bandCount);

    try {
      // Update each band's gain if changed
      for (int i = 0; i < bandCount; i++) {
        if (bandGains[i] != newGains[i]) {
          processing.setPostEqBandAllChannelsTo(
            i,
            createBand(
              i,
              newGains[i]
            )
          );
        }
      }

      // Update limiter state if needed
      if (limiterEnabled != limiterState) {
        processing.setLimiterAllChannelsTo(
          DynamicsFactory.createLimiter(limiterState)
        );
      }
    } catch (RuntimeException exception) {
      // On failure the stored gains stay unchanged, so bands sent before the exception are sent
      // again on the next call.
      return false;
    }

    // Store applied settings
    bandGains = newGains;
    limiterEnabled = limiterState;
    return true;
  }

  /**
   * Releases the underlying DynamicsProcessing effect and its resources.
   */
  public final void release() {
    try {
      // Failures on release are ignored.
      processing.release();
    } catch (RuntimeException ignored) {}
  }

  /** The session effect's holder releases it under this name. */
  @Override
  public final void d() {
    release();
  }
}
