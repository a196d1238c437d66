/*
 * Turns the player's settings into mpv video colour adjustments and an lavfi audio filter chain,
 * and reports whether each kind of effect can apply on the current output. On the video path,
 * applyVideoEffects picks an adjustment from the bypass flag, the stored preset or the custom
 * adjustment, scales each component into the player's ranges and sets super resolution. On the
 * audio path, applyAudioEffects builds a channel mix matrix from a LoudnessConfig, then appends
 * pan, loudnorm, compressor, gain, equalizer and limiter stages into a builder and records whether
 * the player accepted the result in effectFailed. The flag setters reapply effects only when a
 * value changes, and the EffectsHost methods delegate to the EffectHost ones.
 */
package app.media.effects;

import com.bumptech.glide.Coroutines;
import com.bumptech.glide.PlayerHelpers;
import com.bumptech.glide.Preconditions;
import com.solreza.app.R;

import audio.dynamics.GainRange;
import audio.dynamics.LoudnessConfig;

import app.ui.chips.ChipSelectionManager;

import filters.FilterEntry;
import app.audio.AudioFilter;
import filters.FilterMatrices;

import effects.EffectsHost;
import host.EffectHost;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import kotlin.collections.CollectionsHelper;

import mix.MixMatrix;

import color.ColorAdjustments;

import app.mpv.MpvPlayer;

import app.prefs.Prefs;

import scale.ColorScale;

import app.playersettings.PlayerSettings;

import app.digest.LogFormat;

import util.MathUtil;

import video.RequestType;

public final class EffectsController implements EffectHost, EffectsHost {
    /**
     * Set through setBypass; while true, the video path sends an identity adjustment instead of a
     * preset, and still applies it.
     */
    public boolean bypass;
    /**
     * Set through setUseDefaults; while true, the audio chain is built from LoudnessConfig.EMPTY
     * instead of a per-layout config.
     */
    public boolean useDefaults;
    /**
     * Holds the negated result of the last applyAudioEffect call; isAudioEffectActive and
     * getAudioErrorResource read it.
     */
    public boolean effectFailed;
    public final MpvPlayer player;

    public EffectsController(MpvPlayer mpvPlayer) {
        this.player = mpvPlayer;
    }

    @Override
    public final GainRange getDefaultConfig() {
        return GainRange.DEFAULT_RANGE;
    }

    @Override
    public final void setUseDefaults(boolean z) {
        // Returning on an unchanged value keeps repeated calls from rebuilding and resending the
        // audio chain.
        if (this.useDefaults == z) {
            return;
        }
        this.useDefaults = z;
        applyAudioEffects();
    }

    @Override
    public final void setBypass(boolean z) {
        // Returning on an unchanged value keeps repeated calls from resending video adjustments.
        if (this.bypass == z) {
            return;
        }
        this.bypass = z;
        applyVideoEffects();
    }

    @Override
    public final void applyVideoEffects() {
        MpvPlayer mpvPlayer = this.player;
        // Effects apply when bypassing, when video adjustment is enabled, or when super resolution
        // is above 0. Super resolution counts as 0 while it is held off.
        if (isVideoEffectEnabled() && (this.bypass || PlayerSettings.isVideoEnabled()
                || (PlayerSettings.superResolutionHeldOff ? 0 : PlayerSettings.getVideoSuperResolution()) > 0)) {
            RequestType adjustment;
            if (this.bypass) {
                adjustment = RequestType.IDENTITY;
            } else if (PlayerSettings.isVideoEnabled()) {
                // Clamps the stored preset into 0..13, so a stored 20 is treated as 13 and a
                // stored -5 as 0.
                int preset = (int) Math.min(13, Math.max((long) Prefs.getInt(1, "video_preset"), (long) 0));
                // Preset 13 is the user's own adjustment
                if (preset == 13) {
                    adjustment = PlayerSettings.buildVideoAdjustment();
                } else {
                    adjustment = RequestType.forPreset(preset);
                }
            } else {
                adjustment = RequestType.IDENTITY;
            }
            // Maps the gamma factor logarithmically so that 1/8..8 becomes -100..100
            float gamma = (float) (Math.log(adjustment.gamma) * 100.0 / Math.log(8.0));
            // The clamp catches gamma factors outside 1/8..8; for example, gamma 2 gives log 2 /
            // log 8 * 100 ≈ 33.3, which passes through unchanged.
            float gammaLevel = Math.min(100.0F, Math.max(gamma, -100.0F));
            float contrast = ColorScale.toLevel(adjustment.contrast, 1.0F);
            float brightness = ColorScale.toLevel(adjustment.brightness, 0.0F);
            float saturation = ColorScale.toLevel(adjustment.saturation, 1.0F);
            float sharpness = Math.min(1.0F, Math.max(adjustment.sharpness, 0.0F));
            // Dividing by 1.8 maps a hue of 90 to 50 and a hue of ±180 to the ±100 limit, and
            // anything beyond that is clamped.
            float hue = Math.min(100.0F, Math.max(adjustment.hue / 1.8F, -100.0F));
            mpvPlayer.setColorAdjustments(new ColorAdjustments(brightness, contrast, saturation, gammaLevel, hue, sharpness));
            // Uses the same held-off rule as the condition above, so a held-off super resolution
            // is sent as 0 even while colour effects are on.
            PlayerHelpers.setVideoSuperResolution(mpvPlayer, PlayerSettings.superResolutionHeldOff ? 0 : PlayerSettings.getVideoSuperResolution());
            return;
        }
        // Resetting both values here clears effects applied earlier once the output type is not 1
        // or no video effect is wanted.
        mpvPlayer.setColorAdjustments(ColorAdjustments.NONE);
        PlayerHelpers.setVideoSuperResolution(mpvPlayer, 0);
    }

    /**
     * Builds the lavfi audio filter chain for the current channel layout and hands it to the player.
     * Each stage is added together with a neutral variant of itself.
     */
    @Override
    public final void applyAudioEffects() {
        MpvPlayer mpvPlayer = this.player;
        // Only output type 1 gets a built chain; every other type sends AudioFilter.EMPTY at the
        // end of the method.
        if (mpvPlayer.getAudioOutputType() == 1) {
            int channelCount = mpvPlayer.getAudioChannelCount();
            // A count of -1 returns without calling the player or touching effectFailed, so
            // whatever chain was applied before stays in place.
            if (channelCount == -1) {
                return;
            }
            LoudnessConfig config;
            if (this.useDefaults) {
                config = LoudnessConfig.EMPTY;
            } else {
                config = LoudnessConfig.build(channelCount, GainRange.DEFAULT_RANGE);
            }
            boolean active = config.isActive();
            int mixMode = config.mode;
            AudioFilter filterGraph;
            if (!active) {
                filterGraph = AudioFilter.EMPTY;
            } else {
                // The manager is used as a chain builder: chipGroup collects FilterEntry records,
                // viewsById holds the active chain, checkedIds the neutral one, singleChoice marks
                // it closed and animating asks for fix-pts.
                ChipSelectionManager gains = new ChipSelectionManager(3);
                ArrayList chainFilters = (ArrayList) gains.chipGroup;
                MixMatrix mixMatrix = new MixMatrix();
                float[][] identity;
                // Only layouts of 2 to 8 channels start from an identity matrix; for any other
                // count the coefficients start out null.
                if (channelCount >= 2 && channelCount <= 8) {
                    identity = new float[channelCount][channelCount];
                    for (int n = 0; n < channelCount; n++) {
                        identity[n][n] = 1.0F;
                    }
                } else {
                    identity = null;
                }
                mixMatrix.coefficients = identity;
                boolean spatialStage = config.hasPerChannelGains();
                // In 6 and 8 channel layouts index 2 is the front centre, so only that diagonal
                // entry is scaled by the limit gain, and the checks stop a negative or non-finite
                // gain.
                if (config.appliesToSurround(channelCount)) {
                    float centerGain = config.limitLinear;
                    Preconditions.checkCondition(channelCount == 6 || channelCount == 8);
                    Preconditions.checkCondition(Float.isFinite(centerGain) && centerGain >= 0.0F);
                    float[][] centerMatrix = FilterMatrices.identityMatrix(channelCount);
                    centerMatrix[2][2] = centerGain;
                    MixMatrix.set(mixMatrix, centerMatrix);
                }
                // Mode 1 sets a gain matrix built with false, mode 3 one built with true, and mode
                // 2 a downmix; any other mode leaves the matrix as it is.
                int mode = Preconditions.clampIfValid(mixMode, channelCount);
                if (mode != 1) {
                    if (mode != 2) {
                        if (mode == 3) {
                            MixMatrix.set(mixMatrix, FilterMatrices.gainMatrix(channelCount, true));
                        }
                    } else {
                        Preconditions.checkCondition(channelCount >= 2 && channelCount <= 8);
                        // The downmix row for this channel count is copied into output rows 0 and
                        // 1, so every input feeds both front outputs while rows 2 and up stay all
                        // zero.
                        float[] downmixRow = FilterMatrices.TABLE[channelCount - 1];
                        float[][] downmixMatrix = new float[channelCount][channelCount];
                        System.arraycopy(downmixRow, 0, downmixMatrix[0], 0, downmixRow.length);
                        System.arraycopy(downmixRow, 0, downmixMatrix[1], 0, downmixRow.length);
                        MixMatrix.set(mixMatrix, downmixMatrix);
                    }
                } else {
                    MixMatrix.set(mixMatrix, FilterMatrices.gainMatrix(channelCount, false));
                }
                int balance = config.offset;
                if (balance != 0 && Preconditions.isValidPairing(mixMode, channelCount)) {
                    // The offset is a percentage: 30 gives 0.3, which drops the left gain to 0.7
                    // and leaves the right at 1, while -30 drops the right to 0.7 instead.
                    float amount = balance / 100.0F;
                    Preconditions.checkCondition(channelCount >= 2 && channelCount <= 8);
                    Preconditions.checkCondition(Float.isFinite(amount) && amount >= -1.0F && amount <= 1.0F);
                    float[][] balanceMatrix = FilterMatrices.identityMatrix(channelCount);
                    balanceMatrix[0][0] = amount > 0.0F ? 1.0F - amount : 1.0F;
                    balanceMatrix[1][1] = amount < 0.0F ? amount + 1.0F : 1.0F;
                    MixMatrix.set(mixMatrix, balanceMatrix);
                }
                // The finished matrix is serialised as pan filter arguments, with one output
                // channel per row and one input channel per column.
                float[][] coefficients = (float[][]) mixMatrix.coefficients;
                if (coefficients != null) {
                    Preconditions.checkNotFrozen(!gains.singleChoice);
                    int rowCount = coefficients.length;
                    Preconditions.checkCondition(rowCount > 0);
                    String channelMixLabel;
                    // The layout name comes from the row count: 1 row gives "mono", 2 give
                    // "stereo" and 6 give "6c".
                    if (rowCount == 1) {
                        channelMixLabel = "mono";
                    } else if (rowCount == 2) {
                        channelMixLabel = "stereo";
                    } else {
                        channelMixLabel = rowCount + "c";
                    }
                    String panLabel = ChipSelectionManager.joinWithAt("pan", "mix");
                    float[] firstRow = coefficients[0];
                    int columnCount = firstRow.length;
                    Preconditions.checkCondition(columnCount > 0);
                    StringBuilder remix = new StringBuilder(channelMixLabel);
                    // Each output channel n gets "|cn=" followed by its nonzero inputs joined with
                    // '+'. A weight of 1 uses indexLabel(m, "c"), and other weights are formatted
                    // to 4 decimals and written as weight*cm, so a 0.7 on input 0 gives 0.7 at 4
                    // decimals then "*c0".
                    for (int n = 0; n < coefficients.length; n++) {
                        float[] row = coefficients[n];
                        Preconditions.checkCondition(row.length == columnCount);
                        remix.append("|c");
                        remix.append(n);
                        remix.append('=');
                        StringBuilder terms = new StringBuilder();
                        for (int m = 0; m < row.length; m++) {
                            float weight = row[m];
                            if (weight != 0.0F) {
                                if (terms.length() > 0) {
                                    terms.append('+');
                                }
                                String term;
                                if (weight == 1.0F) {
                                    term = CollectionsHelper.indexLabel(m, "c");
                                } else {
                                    term = ChipSelectionManager.formatDecimal(weight, 4) + "*c" + m;
                                }
                                terms.append(term);
                            }
                        }
                        // A row with no nonzero weight is written as "0*c0", so the channel is
                        // silenced but its expression is never empty.
                        remix.append(terms.length() == 0 ? "0*c0" : terms.toString());
                    }
                    String remixArgs = remix.toString();
                    // Records the remix arguments under the pan label, alongside the filter string
                    // itself.
                    chainFilters.add(new FilterEntry("remix", remixArgs, panLabel));
                    String panFilter = LogFormat.joinPair(new StringBuilder().append(panLabel), "=", remixArgs);
                    int rows = coefficients.length;
                    // The neutral variant keeps the same layout name and writes every output
                    // channel as "0*c0".
                    StringBuilder neutralPan = new StringBuilder(panLabel);
                    neutralPan.append('=');
                    neutralPan.append(channelMixLabel);
                    for (int n = 0; n < rows; n++) {
                        neutralPan.append("|c");
                        neutralPan.append(n);
                        neutralPan.append("=0*c0");
                    }
                    gains.appendPair(panFilter, neutralPan.toString());
                }
                if (config.loudnessEnabled) {
                    Preconditions.checkNotFrozen(!gains.singleChoice);
                    String loudnessLabel = ChipSelectionManager.joinWithAt("loudnorm", "loudness");
                    // Sets the loudnorm targets to integrated loudness -18, loudness range 11 and
                    // true peak -1.5, each formatted to one decimal.
                    String integrated = ChipSelectionManager.formatDecimal(-18.0, 1);
                    String loudnessRange = ChipSelectionManager.formatDecimal(11.0, 1);
                    String truePeak = ChipSelectionManager.formatDecimal(-1.5, 1);
                    String utilValue = MathUtil.value;
                    Locale locale = Locale.US;
                    String loudnessFilter = LogFormat.joinPair(new StringBuilder().append(loudnessLabel).append("=I=")
                            .append(integrated).append(":LRA=").append(loudnessRange), ":TP=", truePeak);
                    // Setting this flag makes the final chain end with ":fix-pts=yes".
                    gains.animating = true;
                    // The same loudnorm string is given as both the active and the neutral
                    // variant.
                    gains.appendPair(loudnessFilter, loudnessFilter);
                }
                boolean compressorStage = config.hasPerChannelGains();
                int compression = config.bassGain;
                if (compressorStage || compression > 0) {
                    // Worked example: a bassGain of 50 gives amount 0.5, threshold 0.21, ratio
                    // 2.7, makeup 1.4 and mix 0.675. With bassGain 0 and per-channel gains, the
                    // values are 0.25, 1.4, 1.0 and 0, which match the neutral string below.
                    float amount = compression / 100.0F;
                    double threshold = 0.25F - 0.08F * amount;
                    double ratio = 2.6F * amount + 1.4F;
                    double makeup = 0.8F * amount + 1.0F;
                    double mix = compression > 0 ? amount * 0.65F + 0.35F : 0.0F;
                    Preconditions.checkNotFrozen(!gains.singleChoice);
                    String compressorLabel = ChipSelectionManager.joinWithAt("acompressor", "stability");
                    String thresholdText = ChipSelectionManager.formatDecimal(threshold, 3);
                    String ratioText = ChipSelectionManager.formatDecimal(ratio, 2);
                    String makeupText = ChipSelectionManager.formatDecimal(makeup, 2);
                    String mixText = ChipSelectionManager.formatDecimal(mix, 2);
                    chainFilters.add(new FilterEntry("threshold", thresholdText, compressorLabel));
                    chainFilters.add(new FilterEntry("ratio", ratioText, compressorLabel));
                    chainFilters.add(new FilterEntry("makeup", makeupText, compressorLabel));
                    chainFilters.add(new FilterEntry("mix", mixText, compressorLabel));
                    gains.appendPair(ChipSelectionManager.buildCompressorArgs(compressorLabel, thresholdText, ratioText,
                            makeupText, mixText), ChipSelectionManager.buildCompressorArgs(compressorLabel, "0.250", "1.40", "1.00", "0.00"));
                }
                // The boost and preamp stages both receive the per-channel-gains flag computed
                // before the matrix was built.
                Coroutines.addGainStage(gains, "boost", config.trebleGain, spatialStage);
                Coroutines.addGainStage(gains, "preamp", config.headroom, spatialStage);
                short[] bandGains = config.bandGains;
                // The loop reads from a copy, so config.bandGains itself is only read once here.
                short[] eqGains = Arrays.copyOf(bandGains, bandGains.length);
                // Only as many bands as both the config and the default range provide are emitted.
                int bandCount = Math.min(eqGains.length, GainRange.DEFAULT_RANGE.steps.length);
                for (int n = 0; n < bandCount; n++) {
                    String bandName = CollectionsHelper.indexLabel(n, "eq");
                    // The step is integer-divided by 1000, so a step of 60000 gives f=60, and any
                    // step below 1000 gives 0, which the check below rejects.
                    int frequency = GainRange.DEFAULT_RANGE.steps[n] / 1000;
                    // Band gains are stored in hundredths, so 350 becomes g=3.5 and -120 becomes
                    // g=-1.2; the neutral variant keeps the same frequency with g=0.0.
                    double bandGain = eqGains[n] / 100.0;
                    Preconditions.checkNotFrozen(!gains.singleChoice);
                    Preconditions.checkCondition(frequency > 0);
                    String equalizerLabel = ChipSelectionManager.joinWithAt("equalizer", bandName);
                    String gainText = ChipSelectionManager.formatDecimal(bandGain, 1);
                    chainFilters.add(new FilterEntry("g", gainText, equalizerLabel));
                    String utilValue = MathUtil.value;
                    Locale locale = Locale.US;
                    gains.appendPair(equalizerLabel + "=f=" + frequency + ":t=q:w=1:g=" + gainText,
                            equalizerLabel + "=f=" + frequency + ":t=q:w=1:g=0.0");
                }
                // The limiter uses a limit of 0.98 when active and 1.00 in its neutral variant,
                // with the same attack and release.
                if (config.needsProcessingFor(channelCount)) {
                    Preconditions.checkNotFrozen(!gains.singleChoice);
                    String limiterLabel = ChipSelectionManager.joinWithAt("alimiter", "limiter");
                    String limitText = ChipSelectionManager.formatDecimal(0.98, 2);
                    chainFilters.add(new FilterEntry("limit", limitText, limiterLabel));
                    String utilValue = MathUtil.value;
                    Locale locale = Locale.US;
                    gains.appendPair(limiterLabel + "=limit=" + limitText + ":attack=5:release=50:level=0",
                            limiterLabel.concat("=limit=1.00:attack=5:release=50:level=0"));
                }
                // Closes the builder by setting the flag that every earlier stage checked before
                // appending.
                Preconditions.checkNotFrozen(!gains.singleChoice);
                gains.singleChoice = true;
                StringBuilder stringBuilder = (StringBuilder) gains.viewsById;
                // If no stage wrote to the active chain, the player receives AudioFilter.EMPTY
                // rather than an empty lavfi graph.
                if (stringBuilder.length() == 0) {
                    filterGraph = AudioFilter.EMPTY;
                } else {
                    // The active stages are wrapped as lavfi=[...], with fix-pts added only when
                    // the loudnorm stage ran.
                    String audioFilter = new StringBuilder("lavfi=[").append(stringBuilder).append("]").append(gains.animating
                            ? ":fix-pts=yes" : "")
                            .toString();
                    String neutralFilter = ((StringBuilder) gains.checkedIds).toString();
                    filterGraph = new AudioFilter(audioFilter, neutralFilter, chainFilters);
                }
            }
            // A refused chain sets effectFailed, which later shows up as the apply error in
            // getAudioErrorResource.
            this.effectFailed = !mpvPlayer.applyAudioEffect(filterGraph);
            return;
        }
        this.effectFailed = !mpvPlayer.applyAudioEffect(AudioFilter.EMPTY);
    }

    @Override
    public final boolean isVideoEffectEnabled() {
        // Video effects need video output type 1; getVideoErrorResource gives the reason for any
        // other type.
        return this.player.getVideoOutputType() == 1;
    }

    @Override
    public final int getVideoErrorResource() {
        // Type 1 returns 0 for no error, type 2 the Dolby Vision passthrough message, and any
        // other type the unsupported message.
        int n = this.player.getVideoOutputType();
        if (n != 1) {
            if (n != 2) {
                return R.string.error_video_effect_unsupported;
            }
            return R.string.error_video_effect_dolby_vision_passthrough;
        }
        return 0;
    }

    @Override
    public final boolean isAudioEffectActive() {
        MpvPlayer mpvPlayer = this.player;
        // Audio counts as active only on output type 1 and only if the last chain was accepted.
        if (mpvPlayer.getAudioOutputType() == 1) {
            return !this.effectFailed;
        }
        return false;
    }

    @Override
    public final int getAudioErrorResource() {
        int n = this.player.getAudioOutputType();
        if (n != 1) {
            if (n != 2) {
                return R.string.error_audio_effect_unsupported;
            }
            return R.string.error_audio_effect_passthrough;
        }
        // The apply failure is reported only on output type 1, since other types already return a
        // more specific message.
        if (this.effectFailed) {
            return R.string.error_audio_effect_apply;
        }
        return 0;
    }

    @Override
    public final boolean isOutputPassthrough() {
        MpvPlayer mpvPlayer = this.player;
        mpvPlayer.J1();
        // Reads the passthrough flag from the player's current output settings.
        return mpvPlayer.outputConfig.settings.passthrough;
    }

    // The effects interface the settings screens drive (EffectsHost), in terms of the mpv
    // effects above.

    /** Forces the video effects on, as setBypass does. */
    @Override
    public final void setEnabled(boolean enabled) {
        setBypass(enabled);
    }

    @Override
    public final GainRange getGainRange() {
        // Returns GainRange.DEFAULT_RANGE by way of getDefaultConfig, the same range the audio
        // chain is built against.
        return getDefaultConfig();
    }

    /** Uses the neutral audio chain while set, as setUseDefaults does. */
    @Override
    public final void setFilterEnabled(boolean enabled) {
        setUseDefaults(enabled);
    }

    @Override
    public final void applyEffects() {
        // Rebuilds and resends the whole audio chain, even when no setting has changed.
        applyAudioEffects();
    }

    @Override
    public final int getVideoErrorRes() {
        // Returns the same string resource as getVideoErrorResource, or 0 when video effects can
        // apply.
        return getVideoErrorResource();
    }

    @Override
    public final int getAudioErrorRes() {
        // Returns the same string resource as getAudioErrorResource, or 0 when audio effects are
        // working.
        return getAudioErrorResource();
    }

    /** mpv takes a filter chain at once, so nothing waits while its audio output is PCM. */
    @Override
    public final boolean isEffectsIdle() {
        return this.player.getAudioOutputType() == 1;
    }

    @Override
    public final void updateVideoEffects() {
        // Resends the video adjustments for the current bypass flag and settings.
        applyVideoEffects();
    }

    @Override
    public final boolean isEffectsReady() {
        // Ready means audio output type 1 and an accepted last chain, exactly as
        // isAudioEffectActive reports.
        return isAudioEffectActive();
    }

    @Override
    public final boolean isSupported() {
        // Support depends only on the video output type; the audio state plays no part.
        return isVideoEffectEnabled();
    }

    /** Turning the audio effects off leaves only the neutral audio chain. */
    @Override
    public final void setAudioEffectsEnabled(boolean enabled) {
        setUseDefaults(!enabled);
    }
}
