/*
 * Turns the player's audio preferences into an immutable set of gain parameters for one channel.
 * build reads Prefs and PlayerSettings and derives per-band gains over a GainRange's steps,
 * optionally reshaped for dialogue. It hands everything to the constructor, which clamps each
 * value into range and precomputes linear factors with toLinearGain. A configuration that changes
 * nothing collapses to the shared EMPTY instance. The predicate methods let callers decide whether
 * any processing is needed for a given channel.
 */
package audio.dynamics;

import java.util.Arrays;

import com.bumptech.glide.h_2;
import app.prefs.Prefs;
import app.playersettings.PlayerSettings;

public final class LoudnessConfig {
    public static final LoudnessConfig EMPTY = new LoudnessConfig(new short[0], 0, 0, 0, false, 0, 0, 0);
    public final short[] bandGains;
    public final int bassGain;
    public final int trebleGain;
    public final int headroom;
    public final float headroomLinear;
    public final int gainLimit;
    public final float limitLinear;
    public final boolean loudnessEnabled;
    public final boolean hasPositiveGain;
    public final int offset;
    public final int mode;
    public final float midLinear;

    /**
     * gainLimit2 receives the center gain from build; bass is clamped to 0..100, treble and
     * gainLimit to 0..1200, and offset to -100..100.
     */
    public LoudnessConfig(short[] bandGains2, int bassGain2, int trebleGain2, int headroom2, boolean loudnessEnabled2, int gainLimit2, int localPanValue, int mode2) {
        this.bandGains = Arrays.copyOf(bandGains2, bandGains2.length);
        this.bassGain = (int) Math.min(100, Math.max(bassGain2, 0L));
        this.trebleGain = (int) Math.min(1200, Math.max(trebleGain2, 0L));
        // Headroom is clamped to -1200..0 and then lowered by the largest positive band gain; e.g.
        // headroom -300 with bands {200, 500, -100} yields -800, while all-negative bands leave it
        // unchanged because maxBand starts at 0.
        long adjustedHeadroom = Math.min(0L, Math.max(headroom2, -1200L));
        int maxBand = 0;
        for (short gain : this.bandGains) {
            maxBand = Math.max(maxBand, gain);
        }
        this.headroom = (int) (adjustedHeadroom - maxBand);
        this.gainLimit = (int) Math.min(1200, Math.max(gainLimit2, 0L));
        this.mode = h_2.y(mode2);
        // The offset is forced to 0 when h_2.y(mode) is 2.
        this.offset = h_2.y(this.mode) == 2 ? 0 : (int) Math.min(100, Math.max(localPanValue, -100L));
        this.midLinear = toLinearGain(this.trebleGain);
        this.headroomLinear = toLinearGain(this.headroom);
        this.limitLinear = toLinearGain(this.gainLimit);
        this.loudnessEnabled = loudnessEnabled2;
        boolean positive = false;
        for (short gain2 : this.bandGains) {
            if (gain2 > 0) {
                positive = true;
            }
        }
        this.hasPositiveGain = positive;
    }

    public static LoudnessConfig build(int channel, GainRange range) {
        short[] gains;
        int clampedLayerMode = h_2.V(h_2.y(Prefs.getInt(0, "audio_channel_mode")), channel);
        int centerGain = 0;
        // Only channels 6 and 8 read a center gain; it becomes gainLimit, which appliesToSurround
        // also tests for these two channels.
        if (channel == 6 || channel == 8) {
            centerGain = PlayerSettings.getAudioCenterGain();
        }
        int localPanValue = h_2.N(clampedLayerMode, channel) ? PlayerSettings.getAudioBalance() : 0;
        // Band gains are built only when custom levels or dialogue emphasis is on and the range
        // has steps and width; otherwise the array is empty and hasPerChannelGains reports false.
        if ((PlayerSettings.isAudioEnabled() || PlayerSettings.getAudioDialogue() != 0) && !range.isDisabled()) {
            if (PlayerSettings.isAudioEnabled()) {
                gains = PlayerSettings.loadAudioCustomLevels(range);
            } else {
                gains = com.bumptech.glide.i.t(0, range);
            }
            // Each band i reads range.steps[i], so gains must not be longer than the range's
            // steps.
            for (int i = 0; i < gains.length; i++) {
                float delta = 0.0f;
                float gain = (float) gains[i];
                int freq = range.steps[i];
                int dialogue = PlayerSettings.getAudioDialogue();
                // Dialogue emphasis: cut the lows, boost around 2.5 kHz
                if (!(dialogue == 0 || (freq = freq / 1000) <= 0)) {
                    if (freq < 180) {
                        delta = (((float) dialogue) * -180.0f) / 100.0f;
                    } else if (freq < 500) {
                        delta = (((float) dialogue) * -80.0f) / 100.0f;
                    } else {
                        delta = (float) ((((double) dialogue) * (Math.max(0.0d, 1.0d - (Math.abs(Math.log(((double) freq) / 2500.0d) / Math.log(2.0d)) / 2.0d)) * 650.0d)) / 100.0d);
                    }
                }
                // Rounding and clamping keep the combined gain inside the range.
                gains[i] = range.clamp(Math.round(gain + delta));
            }
        } else {
            gains = new short[0];
        }
        LoudnessConfig config = new LoudnessConfig(gains, PlayerSettings.getAudioStability(), PlayerSettings.getAudioBoost(), PlayerSettings.getAudioPreamp(), Prefs.getBoolean("audio_loudness", false), centerGain, localPanValue, clampedLayerMode);
        // An inactive result is replaced by EMPTY, so every no-op case shares one instance.
        if (config.isActive()) {
            return config;
        }
        return EMPTY;
    }

    /**
     * Maps db to 10^(db/2000): -2000 gives 0.1 and 600 gives about 1.995; 0 returns exactly 1
     * without calling pow.
     */
    public static float toLinearGain(int db) {
        if (db == 0) {
            return 1.0f;
        }
        return (float) Math.pow(10.0d, ((double) db) / 2000.0d);
    }

    public final boolean hasPerChannelGains() {
        return this.bandGains.length > 0;
    }

    public final boolean needsProcessing() {
        return this.bassGain > 0 || this.trebleGain > 0 || this.loudnessEnabled;
    }

    public final boolean appliesToSurround(int channel) {
        return this.gainLimit > 0 && (channel == 6 || channel == 8);
    }

    public final boolean isActive() {
        return hasPerChannelGains() || needsProcessing() || this.headroom != 0 || this.offset != 0 || h_2.y(this.mode) != 0 || this.gainLimit > 0;
    }

    public final boolean needsProcessingFor(int channel) {
        // Unlike isActive, this ignores headroom and offset and uses hasPositiveGain instead of
        // any band gain, adding the channel-specific checks.
        return needsProcessing() || appliesToSurround(channel) || this.hasPositiveGain || h_2.h(this.mode, channel);
    }
}
