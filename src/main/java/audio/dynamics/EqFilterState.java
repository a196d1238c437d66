/*
 * Holds the coefficients, on/off flags and per-band, per-channel input and output history of a
 * cascade of second-order equalizer filters, together with the sample rate, channel count, gains
 * and settings they were computed for.
 */
package audio.dynamics;

import java.util.Arrays;

public final class EqFilterState {
  public final double[] a1Coefficients;
  public final double[] a2Coefficients;
  public final double[] b0Coefficients;
  public final double[] b1Coefficients;
  public final double[] b2Coefficients;
  public short[] prevGains;
  public int sampleRate;
  public int channelCount;
  public double[][] inputHistory1;
  public double[][] inputHistory2;
  public double[][] outputHistory1;
  public double[][] outputHistory2;
  public LoudnessConfig config;
  public final boolean[] enabled;

  public EqFilterState() {
    int n = GainRange.DEFAULT_RANGE.steps.length;
    a1Coefficients = new double[n];
    a2Coefficients = new double[n];
    b0Coefficients = new double[n];
    b1Coefficients = new double[n];
    b2Coefficients = new double[n];
    enabled = new boolean[n];
  }

  /**
   * History arrays must already be allocated, because they are null until the processor first
   * knows a channel count.
   */
  public final void resetBand(int band) {
    Arrays.fill(inputHistory1[band], 0.0);
    Arrays.fill(inputHistory2[band], 0.0);
    Arrays.fill(outputHistory1[band], 0.0);
    Arrays.fill(outputHistory2[band], 0.0);
  }
}
