/*
 * Drives the player's audio loudness processing and its video color effects through the player
 * core. applyEffects sorts the current tracks into a state: 0 no tracks, 2 passthrough, 3
 * tunneled, 4 protected, 1 otherwise. Only in state 1 does it build a LoudnessConfig, set up a
 * DynamicsEffect on the audio session when per-channel gains need one, and pass the config to the
 * DSP processor. effectsApplied is set true when that fails, which getAudioErrorRes and
 * isEffectsReady report. updateVideoEffects picks a color adjustment and pushes the filter list,
 * tracking whether filters are applied so that it clears them only once.
 */
package app.player;

import android.os.Build;

import androidx.media3.exoplayer.ExoPlayer;

import app.callbacks.ComponentHolder;
import app.playersettings.PlayerSettings;

import audio.dynamics.DspAudioProcessor;
import audio.dynamics.DynamicsEffect;
import audio.dynamics.GainRange;
import audio.dynamics.LoudnessConfig;

import effects.EffectsHost;

import com.solreza.app.R;

import video.ColorAdjuster;
import video.MpvPropertyAccess;
import video.RequestType;

import media.Format;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.prefs.Prefs;

import playback.FilterViewHolder;
import media.engine.PlayerCore;

import tasks.ExecutorTask;

public final class PlaybackEffectsController implements EffectsHost {

    /**
     * Holds the applied flag, the color filter, the color state and the filter list that
     * updateVideoEffects reads and writes.
     */
    public final MpvPropertyAccess effectsState;
    /**
     * Supplies the DSP processor and the ComponentHolder of the dynamics effect that applyEffects
     * uses.
     */
    public final ExecutorTask reusableBuffer;
    public boolean enabled;
    public ExoPlayer player;
    public boolean filterEnabled;
    public boolean effectsApplied;

    public PlaybackEffectsController() {
        this.reusableBuffer = new ExecutorTask(5);
        this.effectsState = new MpvPropertyAccess();
    }

    /** Holds playback where it is; the engine's pause and suspend both come here. */
    public final void suspend() {
        this.player.setPlayWhenReady(false);
    }

    /** Lets playback go on from where suspend held it. */
    public final void resume() {
        this.player.setPlayWhenReady(true);
    }

    @Override
    public final void setEnabled(final boolean b) {
        if (this.enabled == b) {
            return;
        }
        this.enabled = b;
        this.updateVideoEffects();
    }

    @Override
    public final GainRange getGainRange() {
        // The same range applyEffects passes when it builds a LoudnessConfig.
        return GainRange.DEFAULT_RANGE;
    }

    @Override
    public final void setFilterEnabled(final boolean b) {
        if (this.filterEnabled == b) {
            return;
        }
        this.filterEnabled = b;
        this.applyEffects();
    }

    @Override
    public final void applyEffects() {
        final PlayerCore playerCore = (PlayerCore)this.player;
        playerCore.verifyThread();
        int n4;
        // The checks run in order, so a track set that is both passthrough and protected counts as
        // 2. The same classification is repeated in isEffectsIdle, isEffectsReady and
        // getAudioErrorRes.
        if (playerCore.trackCount == 0) {
            n4 = 0;
        }
        else if (playerCore.passthroughTrackCount > 0) {
            n4 = 2;
        }
        else if (playerCore.tunneledTrackCount > 0) {
            n4 = 3;
        }
        else if (playerCore.protectedTrackCount > 0) {
            n4 = 4;
        }
        else {
            n4 = 1;
        }
        final ExecutorTask reusableBuffer = this.reusableBuffer;
        if (n4 == 1) {
            final PlayerCore playerCore2 = (PlayerCore)this.player;
            playerCore2.verifyThread();
            final Format format = playerCore2.audioFormat;
            int n6 = -1;
            int n5;
            if (format == null) {
                n5 = -1;
            }
            else {
                n5 = format.channelCount;
            }
            // Without an audio format the method returns early, touching neither the processor nor
            // effectsApplied.
            if (n5 == -1) {
                return;
            }
            LoudnessConfig loudnessConfig;
            // While filterEnabled is set the empty config is used, which takes the inactive branch
            // below and turns the loudness stage off.
            if (this.filterEnabled) {
                loudnessConfig = LoudnessConfig.EMPTY;
            }
            else {
                loudnessConfig = LoudnessConfig.build(n5, GainRange.DEFAULT_RANGE);
            }
            final ExoPlayer player = this.player;
            final DspAudioProcessor dspAudioProcessor = (DspAudioProcessor)reusableBuffer.processor;
            final ComponentHolder componentHolder = (ComponentHolder)reusableBuffer.holder;
            boolean applied;
            if (loudnessConfig.isActive()) {
                // b2 marks per-channel gains on releases before API 28. Such configs skip the
                // platform effect, go through the else branch below with applied true, and hand b2
                // to the DSP processor.
                final boolean b2 = loudnessConfig.hasPerChannelGains() && Build.VERSION.SDK_INT < 28;
                if (!b2 && loudnessConfig.hasPerChannelGains()) {
                    if (Build.VERSION.SDK_INT >= 28) {
                        final PlayerCore playerCore3 = (PlayerCore)player;
                        playerCore3.verifyThread();
                        final Format format2 = playerCore3.audioFormat;
                        if (format2 != null) {
                            n6 = format2.channelCount;
                        }
                        // When the channel count is unknown it stays -1, so the effect is not
                        // attempted and the step counts as failed.
                        if (n6 > 0) {
                            final boolean b3 = loudnessConfig.needsProcessingFor(n6);
                            if (!loudnessConfig.hasPerChannelGains() && !b3) {
                                componentHolder.release();
                                applied = true;
                            }
                            else {
                                // The effect receives its own copy of the band gains rather than
                                // the config's array.
                                final short[] bandGains = loudnessConfig.bandGains;
                                final short[] copy = Arrays.copyOf(bandGains, bandGains.length);
                                playerCore3.verifyThread();
                                // A session id of 0 means the player has none yet; one is
                                // requested, and if that throws the id stays 0 and the step fails.
                                int n8 = (Integer)playerCore3.audioSession.get();
                                if (n8 == 0) {
                                    n8 = 0;
                                    try {
                                        n8 = ComponentHolder.initAudioSession(player);
                                    }
                                    catch (RuntimeException ex) {
                                    }
                                }
                                if (n8 == 0) {
                                    applied = false;
                                }
                                else {
                                    final DynamicsEffect current = (DynamicsEffect)componentHolder.target;
                                    // An existing effect is reused only if it matches both the
                                    // session id and the channel count; otherwise it is released
                                    // and recreated, and a failed creation leaves target null so
                                    // the step fails.
                                    if (current == null || current.sessionId != n8 || current.channelCount != n6) {
                                        componentHolder.release();
                                        DynamicsEffect target = null;
                                        try {
                                            target = DynamicsEffect.create(n8, n6);
                                        }
                                        catch (RuntimeException ex2) {
                                        }
                                        componentHolder.target = target;
                                    }
                                    final DynamicsEffect effect = (DynamicsEffect)componentHolder.target;
                                    applied = effect != null && effect.applyGains(copy, b3);
                                }
                            }
                        }
                        else {
                            applied = false;
                        }
                    }
                    else {
                        applied = false;
                    }
                    // On failure the platform effect is released and, below, the processor gets
                    // the empty config instead, so no gains are left half applied.
                    if (!applied) {
                        componentHolder.release();
                    }
                }
                else {
                    componentHolder.release();
                    applied = true;
                }
                if (applied) {
                    dspAudioProcessor.updateConfig(loudnessConfig, b2);
                }
                else {
                    dspAudioProcessor.updateConfig(LoudnessConfig.EMPTY, false);
                }
            }
            else {
                componentHolder.release();
                dspAudioProcessor.updateConfig(LoudnessConfig.EMPTY, false);
                applied = true;
            }
            // effectsApplied ends up true only when applying failed.
            this.effectsApplied = !applied;
            return;
        }
        ((ComponentHolder)reusableBuffer.holder).release();
        final DspAudioProcessor dspAudioProcessor = (DspAudioProcessor)reusableBuffer.processor;
        dspAudioProcessor.updateConfig(LoudnessConfig.EMPTY, false);
        this.effectsApplied = false;
    }

    @Override
    public final int getVideoErrorRes() {
        // A support code of 1 gives 0, meaning no message; codes 2, 3 and 4 pick their own
        // messages, and any other code gives the unsupported message.
        switch (((PlayerCore)this.player).getVideoEffectSupport()) {
            default: {
                return R.string.error_video_effect_unsupported;
            }
            case 4: {
                return R.string.error_video_effect_drm;
            }
            case 3: {
                return R.string.error_video_effect_tunnel;
            }
            case 2: {
                return R.string.error_video_effect_decode;
            }
            case 1: {
                return 0;
            }
        }
    }

    @Override
    public final boolean isEffectsIdle() {
        final PlayerCore playerCore = (PlayerCore)this.player;
        playerCore.verifyThread();
        int n5;
        if (playerCore.trackCount == 0) {
            n5 = 0;
        }
        else if (playerCore.passthroughTrackCount > 0) {
            n5 = 2;
        }
        else if (playerCore.tunneledTrackCount > 0) {
            n5 = 3;
        }
        else if (playerCore.protectedTrackCount > 0) {
            n5 = 4;
        }
        else {
            n5 = 1;
        }
        // Idle only when tracks are in state 1 and the core reports no pending effects.
        return n5 == 1 && playerCore.pendingEffectCount == 0;
    }

    @Override
    public final void updateVideoEffects() {
        // Runs when effects are unsupported or neither the enabled flag nor the video setting is
        // on; the filter list is cleared only if one was applied, so repeated calls do nothing.
        if (!this.isSupported() || (!this.enabled && !PlayerSettings.isVideoEnabled())) {
            final MpvPropertyAccess effectsState = this.effectsState;
            final ExoPlayer player = this.player;
            if (effectsState.applied) {
                ((PlayerCore)player).setVideoEffects(Collections.EMPTY_LIST);
                effectsState.applied = false;
            }
            return;
        }
        final MpvPropertyAccess effectsState2 = this.effectsState;
        final ExoPlayer player2 = this.player;
        RequestType requestType;
        if (this.enabled) {
            requestType = RequestType.IDENTITY;
        }
        else if (PlayerSettings.isVideoEnabled()) {
            // The stored preset is clamped into 0..13, so a stored 20 becomes 13, which selects
            // the custom adjustment built from the player settings.
            final int n = (int)Math.min(13L, Math.max(Prefs.getInt(1, "video_preset"), 0L));
            if (n == 13) {
                requestType = PlayerSettings.buildVideoAdjustment();
            }
            else {
                requestType = RequestType.forPreset(n);
            }
        }
        else {
            requestType = RequestType.IDENTITY;
        }
        // nothing to apply while no filter was set and the adjustment is neutral
        if (!effectsState2.applied && !requestType.disabled && requestType.contrast == 1.0f && requestType.saturation == 1.0f && requestType.brightness == 0.0f) {
            // Sharpness is turned into two factors that both equal 1 only at 0. Example: sharpness
            // 100 gives 1.15 and 0.88, so the neutral early return below is skipped.
            final float sharpness = requestType.sharpness;
            float n2;
            if (sharpness >= 0.0f) {
                n2 = sharpness * 0.0015f;
            }
            else {
                n2 = sharpness * 0.0012f;
            }
            final float n3 = 1.0f + n2;
            float n4;
            if (requestType.sharpness >= 0.0f) {
                n4 = requestType.sharpness * 0.0012f;
            }
            else {
                n4 = requestType.sharpness * 0.0015f;
            }
            final float n5 = 1.0f - n4;
            if (n3 == 1.0f && n5 == 1.0f && requestType.gamma == 1.0f && requestType.hue == 0.0f && requestType.temperature == 0.0f && requestType.tint == 0.0f
                    && (PlayerSettings.superResolutionHeldOff ? 0 : PlayerSettings.getVideoSuperResolution()) <= 0) {
                return;
            }
        }
        ((ColorAdjuster)effectsState2.colorFilter).apply(requestType);
        ((ColorAdjuster)effectsState2.colorState).adjustment = requestType;
        final List list = (List)effectsState2.filters;
        ((PlayerCore)player2).setVideoEffects(list);
        effectsState2.applied = true;
    }

    @Override
    public final boolean isEffectsReady() {
        final PlayerCore playerCore = (PlayerCore)this.player;
        playerCore.verifyThread();
        int n5;
        if (playerCore.trackCount == 0) {
            n5 = 0;
        }
        else if (playerCore.passthroughTrackCount > 0) {
            n5 = 2;
        }
        else if (playerCore.tunneledTrackCount > 0) {
            n5 = 3;
        }
        else if (playerCore.protectedTrackCount > 0) {
            n5 = 4;
        }
        else {
            n5 = 1;
        }
        // Ready only in track state 1 when the last applyEffects did not fail.
        return n5 == 1 && !this.effectsApplied;
    }

    @Override
    public final boolean isSupported() {
        return ((PlayerCore)this.player).getVideoEffectSupport() == 1;
    }

    @Override
    public final void setAudioEffectsEnabled(final boolean b) {
        final PlayerCore playerCore = (PlayerCore)this.player;
        playerCore.verifyThread();
        // Renderers and listeners are notified only when the value actually changes.
        if (playerCore.audioEffectsEnabled == b) {
            return;
        }
        playerCore.audioEffectsEnabled = b;
        playerCore.sendRendererMessage(1, b, 9);
        playerCore.listeners.sendEvent(23, new FilterViewHolder(0, b));
    }

    @Override
    public final int getAudioErrorRes() {
        final PlayerCore playerCore = (PlayerCore)this.player;
        playerCore.verifyThread();
        final int n = 2;
        final int n2 = 4;
        final int n3 = 3;
        final int n4 = 0;
        int int4;
        if (playerCore.trackCount == 0) {
            int4 = 0;
        }
        else if (playerCore.passthroughTrackCount > 0) {
            int4 = n;
        }
        else if (playerCore.tunneledTrackCount > 0) {
            int4 = n3;
        }
        else if (playerCore.protectedTrackCount > 0) {
            int4 = n2;
        }
        else {
            int4 = 1;
        }
        // State 1 reports an error only after a failed apply, state 2 has its own passthrough
        // message, and states 0, 3 and 4 all give the unsupported message.
        if (int4 != 1) {
            if (int4 != n) {
                return R.string.error_audio_effect_unsupported;
            }
            return R.string.error_audio_effect_passthrough;
        }
        else {
            if (!this.effectsApplied) {
                return n4;
            }
            return R.string.error_audio_effect_apply;
        }
    }
}
