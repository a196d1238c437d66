/*
 * Runs interleaved 16-bit integer or 32-bit float PCM frame by frame through a software chain. The
 * chain is: optional gain on channel 2, channel remixing, left/right balance, loudness
 * normalization, a peak-driven gain stage, a peak limiter and a cascade of per-band second-order
 * equalizer filters. b accepts a format and derives smoothing coefficients from its sample rate.
 * updateConfig swaps in settings under the object lock and flags a reset. f snapshots those
 * settings, rebuilds filter coefficients when needed, converts each frame to floats, calls
 * applyDynamics and writes the result back. c and l clear all smoother and filter history through
 * resetState.
 */
package audio.dynamics;

import app.util.DebugStrings;

import ranges.RangeCheck;

import com.bumptech.glide.h_2;

import h1.m_2;
import h1.q_2;

import logging.Logger;

import okio.a_2;

import dsp.FilterBank;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Arrays;

public final class DspAudioProcessor extends q_2 {
  /**
   * Audio processing configuration including equalizer and dynamics settings
   */
  public LoudnessKey config;

  /**
   * Flag indicating that configuration has changed since last update
   */
  public boolean configChanged;

  /**
   * Reusable frame buffer for processing channel data
   */
  public float[] frameBuffer;

  /**
   * State for the equalizer filters
   */
  public final EqFilterState filterState;

  /**
   * Gain smoother for the dynamic range compressor
   */
  public final GainSmoother compressorSmoother;

  /**
   * Gain smoother for the peak limiter
   */
  public final GainSmoother limiterSmoother;

  /**
   * Level measurement parameters for loudness normalization
   */
  public final SmoothingParams levelSmoother;

  /**
   * Initializes the audio processor with default state values.
   */
  public DspAudioProcessor() {
    super();

    // The limiter and level smoother start with coefficients of 1 until b replaces them with
    // sample-rate-based values. The starting level of 0.015625 is an RMS of 0.125, which makes the
    // initial normalization target exactly 0.125 / 0.125 = 1.
    filterState = new EqFilterState();
    limiterSmoother = new GainSmoother(0);
    limiterSmoother.smoothingCoeff = 1f;

    SmoothingParams smoother = new SmoothingParams();
    smoother.smoothedLevel = 0.015625f;
    smoother.currentGain = 1f;
    smoother.smoothingFactor = 1f;
    smoother.attackCoeff = 1f;
    smoother.releaseCoeff = 1f;
    levelSmoother = smoother;

    // In this instance smoothingCoeff holds the current smoothed compressor gain rather than a
    // coefficient, and envelope holds the tracked peak level; resetState restores the same 0.08
    // and 1.
    GainSmoother rms = new GainSmoother(0);
    rms.envelope = 0.08f;
    rms.smoothingCoeff = 1f;
    compressorSmoother = rms;

    config = new LoudnessKey(LoudnessConfig.EMPTY, false);
    frameBuffer = new float[0];
  }

  /**
   * Converts non-finite floats to zero for audio safety.
   *
   * @param value the float value to check
   * @return the original value if finite, otherwise 0f
   */
  public static float finiteOrZero(float value) {
    return Float.isFinite(value) ? value : 0f;
  }

  /**
   * Configures the audio processor with new format details.
   *
   * @param inputFormat the incoming audio format
   * @return the provided format if accepted, otherwise {@code m_2.e}
   */
  @Override
  public final m_2 b(
    m_2 inputFormat
  ) {
    // f reads samples as floats when c is 4 and as shorts otherwise, so only these two widths are
    // accepted.
    boolean validFormat = inputFormat.b > 0 &&
            (inputFormat.c == 2 || inputFormat.c == 4);
    if (!validFormat) return m_2.e;

    int sampleRate = Math.max(1, inputFormat.a);
    // Limiter release with a 50 ms time constant: at 48000 Hz this is 1 - exp(-1/2400), about
    // 0.000417 per frame.
    limiterSmoother.smoothingCoeff = 1f - (float) Math.exp(-1.0f / (sampleRate * 0.05f));
    // Level averaging uses 10 s, gain fall 1 s and gain rise 5 s time constants.
    levelSmoother.smoothingFactor = SmoothingParams.coefficientFor(10f, sampleRate);
    levelSmoother.attackCoeff = SmoothingParams.coefficientFor(1f, sampleRate);
    levelSmoother.releaseCoeff = SmoothingParams.coefficientFor(5f, sampleRate);

    return inputFormat;
  }

  /**
   * Resets the DSP state on flush.
   */
  @Override
  public final void c() {
    resetState();
  }

  /**
   * Processes incoming audio data through the DSP chain.
   *
   * @param input the input audio buffer
   */
  @Override
  public final void f(
    ByteBuffer input
  ) {
    if (!input.hasRemaining()) return;

    int inputBytes = input.remaining();
    // Input that is not a whole multiple of b.d bytes is left unconsumed and produces no output.
    if (inputBytes % b.d != 0) {
      a_2.m("Queued an incomplete frame.");
      return;
    }

    // Every path below writes exactly as many bytes as it reads, so an output buffer of the input
    // size suffices.
    ByteBuffer outputBuffer = m(inputBytes);
    LoudnessKey cfg;

    // The lock pairs with updateConfig so the settings snapshot and the reset flag are read
    // together; the reset runs here, on the processing thread, between frames rather than in the
    // middle of one.
    synchronized (this) {
      cfg = config;
      if (configChanged) resetState();
      configChanged = false;
    }

    int channelCount = b.b;
    LoudnessConfig audioConfig = cfg.settings;

    // Pass-through if processing is not needed
    if (!audioConfig.needsProcessing() && audioConfig.headroom == 0) {
      int mode = audioConfig.mode;
      boolean balanceIdle = !h_2.N(mode, channelCount) ||
        audioConfig.offset == 0 && h_2.y(mode) == 0;
      if (balanceIdle && !audioConfig.appliesToSurround(channelCount) && !cfg.enabled) {
        outputBuffer.put(input);
        ((Buffer) outputBuffer).flip();
        return;
      }
    }

    // Filter coefficients are rebuilt only while the equalizer flag is set; settingsChanged
    // compares the settings object by reference.
    if (cfg.enabled) {
      // Recompute the equalizer filters when the format or settings change
      EqFilterState state = filterState;
      int sampleRate = b.a;
      int channels = b.b;
      LoudnessConfig eqConfig = cfg.settings;

      if (sampleRate > 0 && channels > 0) {
        boolean rateChanged = state.sampleRate != sampleRate;
        boolean channelChanged = state.channelCount != channels;
        boolean settingsChanged = state.config != eqConfig;

        if (rateChanged || channelChanged || settingsChanged) {
          boolean[] active = state.enabled;

          // Fresh zeroed history arrays are sized bands × channels; they stay null until the first
          // enabled frame.
          if (channelChanged) {
            state.channelCount = channels;
            state.inputHistory1 = new double[active.length][channels];
            state.inputHistory2 = new double[active.length][channels];
            state.outputHistory1 = new double[active.length][channels];
            state.outputHistory2 = new double[active.length][channels];
          }

          short[] newGains = eqConfig.bandGains;
          // Gains are padded with zeros or truncated to the band count; padded bands get gain 0
          // and are disabled below.
          newGains = Arrays.copyOf(
            Arrays.copyOf(
              newGains,
              newGains.length
            ),
            active.length
          );
          GainRange range = GainRange.DEFAULT_RANGE;

          for (int band = 0; band < newGains.length; band++) {

            if (rateChanged || state.prevGains == null || state.prevGains[band] != newGains[band]) {
              short newGain = newGains[band];
              // Steps are stored in thousandths of a hertz, so a step of 1000000 is 1000 Hz.
              double frequencyHz = range.steps[band] / 1000.0;

              // A flat band, or one at or above half the sample rate, is switched off and its
              // history cleared, so it is skipped during filtering.
              if (newGain == 0 || frequencyHz >= sampleRate * 0.5) {
                active[band] = false;
                state.resetBand(band);
                continue;
              }

              // Peaking filter with Q of 1 and gains in hundredths of a decibel: 600 gives 10^0.15
              // ≈ 1.413, the square root of the 6 dB amplitude factor.
              double gainLinear = Math.pow(10.0, newGain / 4000.0);
              double omega = 2.0 * Math.PI * frequencyHz / sampleRate;
              double alpha = Math.sin(
                omega
              ) / 2.0;

              double orangeNorm =
                1.0 +
                  alpha / gainLinear;
              double area =
                1.0 +
                  alpha *
                    gainLinear;

              state.b0Coefficients[band] = area / orangeNorm;
              state.b1Coefficients[band] =
                (-2.0 * Math.cos(omega)) / orangeNorm;
              state.b2Coefficients[band] =
                (1.0 - alpha * gainLinear) /
                  orangeNorm;
              state.a1Coefficients[band] =
                (-2.0 * Math.cos(omega)) / orangeNorm;
              state.a2Coefficients[band] =
                (1.0 - alpha / gainLinear) / orangeNorm;

              active[band] = true;
            }
          }

          // A rate change invalidates the history of every band, because the old samples were
          // filtered with the old coefficients; a channel change already allocated zeroed arrays.
          if (rateChanged && !channelChanged && state.inputHistory1 != null) {
            for (int band = 0; band < state.enabled.length; band++) {
              state.resetBand(band);
            }
          }

          state.prevGains = newGains;
          state.sampleRate = sampleRate;
          state.config = eqConfig;
        }
      }
    }

    // One float per channel holds a single frame; each loop pass below reads, processes and writes
    // exactly one frame.
    if (frameBuffer.length != b.b) {
      frameBuffer = new float[b.b];
    }

    float[] buffer = frameBuffer;
    boolean isFloat = b.c == 4;

    if (isFloat) {
      while (input.hasRemaining()) {
        for (int index = 0; index < buffer.length; index++) {
          // Non-finite input is zeroed so that NaN or infinity cannot enter the smoother and
          // filter state.
          buffer[index] = finiteOrZero(input.getFloat());
        }
        applyDynamics(buffer, cfg);
        for (float sample : buffer) outputBuffer.putFloat(sample);
      }
    } else {
      while (input.hasRemaining()) {
        for (int index = 0; index < buffer.length; index++) {
          // Dividing by 32768 maps shorts onto [-1, 1).
          buffer[index] = input.getShort() / 32768f;
        }
        applyDynamics(buffer, cfg);
        for (float sample : buffer) {
          if (Float.isNaN(-1f)) {
            Logger.fail("min is NaN");
            return;
          }
          if (Float.isNaN(1f)) {
            Logger.fail("max is NaN");
            return;
          }
          if (Float.compare(-1f, 1f) > 0) {
            Logger.fail("-1.0 > 1.0");
            return;
          }
          // Samples are clamped to [-1, 1]; -1 maps to -32768, others are rounded after scaling by
          // 32767, so 0.5 becomes 16384.
          float clamped = Math.min(1f, Math.max(sample, -1f));
          outputBuffer.putShort(
            clamped <= -1f ? Short.MIN_VALUE : (short) Math.round(clamped * 32767f)
          );
        }
      }
    }

    ((Buffer) outputBuffer).flip();
  }

  /**
   * Resets the DSP state.
   */
  @Override
  public final void l() {
    resetState();
  }

  /**
   * Resets DSP state buffers and parameters to their default values.
   */
  public final void resetState() {
    // The limiter coefficient is not reset because it depends only on the sample rate set in b.
    // The filter history is cleared only once it has been allocated.
    limiterSmoother.envelope = 0f;
    SmoothingParams level = levelSmoother;
    level.smoothedLevel = 0.015625f;
    level.currentGain = 1f;
    GainSmoother rms = compressorSmoother;
    rms.envelope = 0.08f;
    rms.smoothingCoeff = 1f;
    EqFilterState state = filterState;
    if (state.inputHistory1 != null) {
      for (int band = 0; band < state.enabled.length; band++) {
        state.resetBand(band);
      }
    }
  }

  /**
   * Updates the audio processing configuration with new settings.
   *
   * @param audioConfig   The new audio processing configuration containing
   *                      DSP parameters
   * @param enableDynamic Whether dynamic processing is enabled
   */
  public final synchronized void updateConfig(
    LoudnessConfig audioConfig,
    boolean enableDynamic
  ) {
    // Band gains are not part of this comparison; the equalizer instead notices a new settings
    // object by reference in f.
    LoudnessKey oldCfg = this.config;
    LoudnessConfig oldSettings = oldCfg.settings;

    if (oldSettings.bassGain != audioConfig.bassGain ||
        oldSettings.trebleGain != audioConfig.trebleGain ||
        oldSettings.headroom != audioConfig.headroom ||
        oldSettings.loudnessEnabled != audioConfig.loudnessEnabled ||
        oldSettings.gainLimit != audioConfig.gainLimit ||
        oldSettings.offset != audioConfig.offset ||
        oldSettings.mode != audioConfig.mode ||
        oldCfg.enabled != enableDynamic) {
      configChanged = true;
    }

    config = new LoudnessKey(audioConfig, enableDynamic);
  }

  /**
   * Applies the DSP effects to one frame of audio samples.
   *
   * Processing pipeline includes:
   * 1. Gain adjustment of channel 2
   * 2. Channel downmix modes
   * 3. Balance between left and right
   * 4. Loudness normalization
   * 5. Dynamic range compression
   * 6. Limiting to prevent clipping
   * 7. Equalizer filtering
   * 8. Final limiting pass
   *
   * @param samples  The audio samples buffer to process in-place
   * @param settings The audio processing configuration and dynamics flag
   */
  public final void applyDynamics(
    float[] samples,
    LoudnessKey settings
  ) {
    LoudnessConfig cfg = settings.settings;
    boolean useDynamics = settings.enabled;

    // Apply configured gain to surround channels
    if (cfg.appliesToSurround(samples.length)) {
      // Surround gain is applied first, so the remix below sees the scaled channel 2.
      samples[2] = finiteOrZero(samples[2] * cfg.limitLinear);
    }

    // Apply channel processing mode
    int mode = h_2.V(
      cfg.mode,
      samples.length
    );
    // Kernels are chosen by channel count minus one, so a stereo frame uses row 1. Mode values
    // other than 1 to 3 leave the channels as they are.
    float[][] b = FilterBank.kernelsB;
    float[][] a = FilterBank.kernelsA;
    switch (mode) {
      case 1:
        // Two separate mixes for the left and right channels
        FilterBank.normalize(samples);
        float limited2 = FilterBank.convolve(samples, a[samples.length - 1]);
        FilterBank.normalize(samples);
        float combined = FilterBank.convolve(samples, b[samples.length - 1]);
        samples[0] = finiteOrZero(limited2);
        samples[1] = finiteOrZero(combined);
        // After the remix only channels 0 and 1 carry signal; the rest are silenced.
        for (int i = 2; i < samples.length;) samples[i++] = 0f;
        break;
      case 2:
        // One mix on both channels
        FilterBank.normalize(samples);
        float mixed =
          finiteOrZero(
            FilterBank.convolve(
              samples,
              FilterBank.weights[samples.length - 1]
            )
          );
        samples[0] = samples[1] = mixed;
        for (int i = 2; i < samples.length;) samples[i++] = 0f;
        break;
      case 3:
        // Two separate mixes with the channels swapped
        FilterBank.normalize(samples);
        float limited1 = FilterBank.convolve(samples, a[samples.length - 1]);
        FilterBank.normalize(samples);
        samples[0] = finiteOrZero(
          FilterBank.convolve(samples, b[samples.length - 1])
        );
        samples[1] = finiteOrZero(limited1);
        for (int i = 2; i < samples.length;) samples[i++] = 0f;
        break;
    }

    // Apply balance adjustment between left/right channels
    int balance = cfg.offset;
    if (
      balance != 0 &&
        h_2.N(
          cfg.mode,
          samples.length
        )
    ) {
      // Only the opposite side is attenuated: an offset of 30 scales the left channel by 0.7, and
      // an offset of -30 scales the right channel by 0.7.
      samples[0] *= balance > 0 ? 1f - (float) balance / 100f : 1f;
      samples[1] *= balance < 0 ? 1f + (float) balance / 100f : 1f;
    }

    // Find peak audio level for normalization
    float peak = 0f;
    // The peak is taken after remix and balance but before any gain, and feeds both the compressor
    // and the limiter.
    for (float sample : samples) {
      peak = Math.max(peak, Math.abs(sample));
    }

    // Apply selected gain
    float boost = cfg.headroomLinear;

    // Loudness normalization
    float normalization;
    if (!cfg.loudnessEnabled) {
      normalization = 1f;
    } else {
      SmoothingParams level = levelSmoother;
      int length = samples.length;
      if (h_2.y(h_2.V(cfg.mode, length)) != 0) {
        length = Math.min(2, length);
      }
      float energy = 0f;
      for (int i = 0; i < length; i++) {
        int total = samples.length;
        // Channel 3 of 6 to 8 channel layouts is left out
        if (i != 3 || total < 6 || total > 8) {
          float sample = samples[i];
          energy = sample * sample + energy;
        }
      }
      float meanSquare = energy / Math.min(2, length);
      // Frames below a mean square of 4e-6 (RMS 0.002) freeze both the level and the gain, so
      // silence does not drive the gain up.
      if (!(meanSquare < 4e-06f)) {
        float previous = level.smoothedLevel;
        level.smoothedLevel = (meanSquare - previous) * level.smoothingFactor + previous;
        // The target aims for an RMS of 0.125: a level of 0.0625 (RMS 0.25) gives 0.5, and a level
        // of 0.001 gives about 3.95, both inside the 0.5 to 4 clamp.
        float target = 0.125f / (float) Math.sqrt(Math.max(level.smoothedLevel, 4e-06f));
        if (Float.isNaN(0.5f)) {
          Logger.fail("min is NaN");
          return;
        }
        if (Float.isNaN(4f)) {
          Logger.fail("max is NaN");
          return;
        }
        if (Float.compare(0.5f, 4f) > 0) {
          Logger.fail("0.5 > 4.0");
          return;
        }
        float clamped = Math.min(4f, Math.max(target, 0.5f));
        float gain = level.currentGain;
        // The gain moves with the 1 s coefficient when falling and the 5 s coefficient when
        // rising.
        level.currentGain = DebugStrings.smooth(
          clamped,
          gain,
          clamped < gain ? level.attackCoeff : level.releaseCoeff,
          gain
        );
      }
      normalization = level.currentGain;
    }
    boost *= normalization;

    // Dynamic range compression
    GainSmoother rms = compressorSmoother;
    int intensity = cfg.bassGain;
    float compression;
    if (intensity <= 0) {
      compression = 1f;
    } else {
      float normalized = intensity / 100f;
      float floorLevel = Math.max(peak, 0.02f);
      float envelope = rms.envelope;
      // The envelope rises quickly at 0.08 and falls slowly at 0.002 per frame, with a floor of
      // 0.02.
      rms.envelope = DebugStrings.smooth(
        floorLevel,
        envelope,
        floorLevel > envelope ? 0.08f : 0.002f,
        envelope
      );
      float headroomGain = 0.22f / Math.max(rms.envelope, 0.02f);
      float maxGain = 2.2f * normalized + 1f;
      float minGain = 1f - 0.65f * normalized;
      if (Float.isNaN(minGain)) {
        Logger.fail("min is NaN");
        return;
      }
      if (Float.isNaN(maxGain)) {
        Logger.fail("max is NaN");
        return;
      }
      if (Float.compare(minGain, maxGain) > 0) {
        RangeCheck.emptyRange(minGain, maxGain);
        return;
      }
      // At intensity 50 the bounds are 0.675 and 2.1. An envelope of 0.11 gives a headroom gain of
      // 2.0, which is scaled to (2.0 - 1) × 0.5 + 1 = 1.5.
      float finalTargetGain =
        (Math.min(maxGain, Math.max(headroomGain, minGain)) - 1f) * normalized + 1f;
      float current = rms.smoothingCoeff;
      // The gain drops at 0.025 per frame and recovers at 0.001, and the result is stored for the
      // next frame.
      compression = DebugStrings.smooth(
        finalTargetGain,
        current,
        finalTargetGain < current ? 0.025f : 0.001f,
        current
      );
      rms.smoothingCoeff = compression;
    }
    boost = boost * compression * cfg.midLinear;

    // Apply light limiting unless in full dynamic mode
    boolean applyPeak = !useDynamics &&
            (cfg.needsProcessing() ||
                cfg.appliesToSurround(samples.length) ||
                h_2.h(
                  cfg.mode,
                  samples.length
                ));
    // For example, a peak of 0.7 with a boost of 2 raises the envelope to 1.4, so the gain becomes
    // 2 × 0.98 / 1.4 = 1.4 and the output peak is 0.98.
    if (applyPeak) boost = limiterSmoother.smoothGain(peak, boost);

    // Apply gain to all channels
    for (int i = 0; i < samples.length; i++) {
      float output = finiteOrZero(samples[i] * boost);
      if (applyPeak) output = GainSmoother.clampGain(output);
      samples[i] = output;
    }

    // Apply equalization if dynamic mode is on
    if (useDynamics) {
      EqFilterState state = filterState;
      // Channels beyond the count the coefficients were built for pass through unfiltered.
      int channels = Math.min(samples.length, state.channelCount);

      for (int channel = 0; channel < channels; channel++) {
        double input = samples[channel];

        for (int band = 0; band < state.enabled.length; band++) {

          if (state.enabled[band]) {
            // Each enabled band filters the previous band's output in direct form I, then shifts
            // its own two input and two output history slots.
            double previousY = state.b0Coefficients[band] * input;
            previousY += state.b1Coefficients[band] *
              state.inputHistory1[band][channel];
            previousY += state.b2Coefficients[band] *
              state.inputHistory2[band][channel];
            previousY -= state.a1Coefficients[band] *
              state.outputHistory1[band][channel];
            previousY -= state.a2Coefficients[band] *
              state.outputHistory2[band][channel];

            state.inputHistory2[band][channel] =
              state.inputHistory1[band][channel];
            state.inputHistory1[band][channel] = input;
            state.outputHistory2[band][channel] =
              state.outputHistory1[band][channel];
            state.outputHistory1[band][channel] = previousY;
            input = previousY;
          }
        }

        // Non-finite filter output is zeroed rather than written back.
        samples[channel] = Double.isFinite(input) ? (float) input : 0f;
      }

      if (cfg.needsProcessingFor(samples.length)) {
        // Second pass light limiting if we're only equalizing
        peak = 0f;
        for (float sample : samples) peak = Math.max(peak, Math.abs(sample));
        // A unity gain makes this pass pure limiting on the equalized peak.
        boost = limiterSmoother.smoothGain(peak, 1f);
        for (int i = 0; i < samples.length; i++) {
          samples[i] = GainSmoother.clampGain(
            finiteOrZero(samples[i] * boost)
          );
        }
      }
    }
  }
}
