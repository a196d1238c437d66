/*
 * Wraps the platform Spatializer to answer whether an audio format can be spatialized and which
 * channel masks to offer, and forwards spatializer state changes to a caller-supplied Runnable.
 * The constructor either takes the Spatializer from the AudioManager and registers a
 * SpatializerStateListener on a Handler bound to the constructing thread's Looper, or, when no
 * AudioManager is found or depend is true, leaves the spatializer, handler and listener null, so
 * every query returns false or an empty list. release() undoes the registration and drops pending
 * handler messages. canSpatialize adjusts channel counts for a few encodings before asking the
 * platform about a 16-bit PCM format.
 */
package player.support;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.Spatializer;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import media.AudioAttributes;
import media.Format;
import media.HandlerExecutor;

import audio.AudioServices;

import j1.AppConstants;

import java.util.List;
import java.util.Objects;

import collect.EmptySubtitleList;
import collect.ListAccessor;
import collect.SubtitleList;

public final class SpatializerHelper {

    public final Spatializer spatializer;
    public final SpatializerStateListener stateListener;
    public final Handler handler;
    public final boolean hasImmersiveAudio;

    public SpatializerHelper(Context context, Runnable onEnabledChange, Boolean depend) {
        AudioManager audioManager = context == null ? null : AudioServices.audioManager(context);

        // Boolean.TRUE disables spatializer support just as a missing AudioManager does; null or
        // false leave it on.
        if (audioManager == null || (depend != null && depend.booleanValue())) {
            this.spatializer = null;
            this.hasImmersiveAudio = false;
            this.handler = null;
            this.stateListener = null;
        } else {
            this.spatializer = audioManager.getSpatializer();
            this.hasImmersiveAudio = spatializer.getImmersiveAudioLevel() != Spatializer.SPATIALIZER_IMMERSIVE_LEVEL_NONE;
            // Looper.myLooper() is null on a thread without a looper, so requireNonNull throws
            // unless the constructor runs on a looper thread.
            this.handler = new Handler(Objects.requireNonNull(Looper.myLooper()));
            this.stateListener = new SpatializerStateListener(onEnabledChange);
            // The listener's callbacks are delivered through this handler, so they run on the
            // constructing thread.
            spatializer.addOnSpatializerStateChangedListener(
                    new HandlerExecutor(handler, 2), this.stateListener);
        }
    }

    public final void release() {
        // Spatializer, listener and handler are either all set or all null, so an instance built
        // without support does nothing here.
        if (this.spatializer != null && this.stateListener != null && this.handler != null) {
            this.spatializer.removeOnSpatializerStateChangedListener(this.stateListener);
            this.handler.removeCallbacksAndMessages(null);
        }
    }

    public final boolean isSpatializerAvailable() {
        return this.spatializer != null && this.spatializer.isAvailable();
    }

    public final boolean isSpatializerEnabled() {
        return this.spatializer != null && this.spatializer.isEnabled();
    }

    public final boolean canSpatialize(AudioAttributes audioAttributes, Format format) {
        // Any missing precondition answers false before the format is inspected.
        if (this.spatializer == null
                || !this.hasImmersiveAudio
                || !isSpatializerAvailable()
                || !isSpatializerEnabled()) {
            return false;
        }
        String mimeType = format.sampleMimeType;
        int channelCount = format.channelCount;
        if (Objects.equals(mimeType, "audio/eac3-joc")) {
            // An EAC3-JOC format reporting 16 channels is queried as 12.
            if (channelCount == 16) {
                channelCount = 12;
            }
        } else if (Objects.equals(mimeType, "audio/iamf")) {
            // An IAMF format with an unknown count of -1 is queried as 6 channels.
            if (channelCount == -1) {
                channelCount = 6;
            }
        } else if (Objects.equals(mimeType, "audio/ac4") && (channelCount == 18 || channelCount == 21)) {
            channelCount = 24;
        }
        int channelMask = format.channelMask;
        // The format's own mask is kept only if the count was not rewritten; e.g. AC-4 with 18
        // channels becomes 24, so its mask is derived from 24 instead.
        if (channelMask == -1 || channelCount != format.channelCount) {

            channelMask = AppConstants.channelMaskForCount(channelCount);
        }
        // A zero mask answers false without querying the platform.
        if (channelMask == 0) {
            return false;
        }
        AudioFormat.Builder builder =
                new AudioFormat.Builder()
                        .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                        .setChannelMask(channelMask);
        // A sample rate of -1 is left off, so the builder's default applies.
        if (format.sampleRate != -1) {
            builder.setSampleRate(format.sampleRate);
        }
        return this.spatializer.canBeSpatialized(audioAttributes.getPlatformAttributes(), builder.build());
    }

    public final List getSpatializedChannelMasks() {
        // The same preconditions as canSpatialize; failing any one yields the empty list.
        if (this.spatializer == null
                || !this.hasImmersiveAudio
                || !isSpatializerAvailable()
                || !isSpatializerEnabled()) {
            ListAccessor emptyIterator = SubtitleList.EMPTY_ITERATOR;
            return EmptySubtitleList.EMPTY;
        }
        // API 35 offers no query for the masks, so a fixed six-channel mask is reported.
        return SubtitleList.of(
                AudioFormat.CHANNEL_OUT_FRONT_LEFT
                        | AudioFormat.CHANNEL_OUT_FRONT_RIGHT
                        | AudioFormat.CHANNEL_OUT_FRONT_CENTER
                        | AudioFormat.CHANNEL_OUT_LOW_FREQUENCY
                        | AudioFormat.CHANNEL_OUT_BACK_LEFT
                        | AudioFormat.CHANNEL_OUT_BACK_RIGHT);
    }
}
