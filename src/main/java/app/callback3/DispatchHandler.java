/*
 * Bundles many small callbacks into one class. An instance is built with a kind number, and
 * format, apply, onValueChanged, formatLabel and invoke each switch on it to pick their behaviour,
 * while matchesTag ignores it. The invoke branches react to events from an AudioOutput stream.
 * Kinds 3, 5 and 6 first check that the StreamCallback is still the output's activeStream, so
 * events from a replaced stream are dropped. Three static helpers cast to AudioDescriptor or throw
 * exceptions with formatted messages. No kind is validated, so any number not named by a case
 * falls into that method's default branch.
 */
package app.callback3;

import android.media.AudioDescriptor;
import android.os.SystemClock;

import app.audio.AudioOutput;
import app.audio.AudioOutputListener;
import app.audio.OutputCallback;
import app.audio.OutputConfig;
import app.audio.StreamCallback;
import app.audio.TrackHolder;
import app.audiotrack.TrackDescriptor;
import app.buffer.PendingOutput;
import app.collect.ListUtils;
import j1.AppConstants;
import app.common.AudioSettingsState;
import app.common.EventInvoker;
import app.dialog.LabelProvider;
import app.dialog.ValueCallback2;
import app.entry.RecordEntry;
import app.function.Transform;
import app.group.ItemGroup;
import app.json.JsonException;
import app.metadata.FrameFilter;
import app.playersettings.PlayerSettings;
import app.slider.ValueFormatter;

import java.util.Locale;

public final class DispatchHandler implements EventInvoker, Transform, FrameFilter, LabelProvider, ValueFormatter, ValueCallback2
{
    /**
     * Read by every switch, but a value only means something to the method whose cases name it;
     * for example, 26 sets the danmaku text scale in onValueChanged but falls to the negating
     * default in format.
     */
    public final int kind;

    public DispatchHandler(int kind)
    {
        this.kind = kind;
    }

    /**
     * Unchecked cast: null comes back as null, and any other non-AudioDescriptor object raises
     * ClassCastException.
     */
    public static AudioDescriptor asAudioDescriptor(Object obj)
    {
        return (AudioDescriptor) obj;
    }

    /**
     * Does not compare its arguments and always throws; for (5, 3) the message reads "5 > 3".
     */
    public static void failIfGreater(int left, int right)
    {
        throw new IllegalArgumentException(left + " > " + right);
    }

    /**
     * Always throws a JsonException built from message, then value, then " at path ", then path;
     * ("x", "$.a", "Expected ") gives "Expected x at path $.a".
     */
    public static void throwWithPath(Object value, Object path, String message)
    {
        throw new JsonException(new StringBuilder(message).append(value).append((Object) " at path ").append(path).toString());
    }

    /**
     * Kind 16 formats the value as is and kind 18 as a whole-number percentage; any other kind
     * shows the value negated.
     */
    @Override
    public String format(float f)
    {
        switch (this.kind) {
        case 16:
            return AudioSettingsState.formatNumber(f);
        case 18:
            // %.0f drops the decimals with rounding and %% adds a literal percent sign, so 42.6
            // becomes "43%", with digits in the default locale.
            return String.format(Locale.getDefault(), "%.0f%%", new Object[]{Float.valueOf(f)});
        default:
            // Negating 0.0 would give -0.0, so the zero case (which also catches -0.0) assigns a
            // plain 0 instead; 3.5 becomes -3.5 and 0 stays 0.
            if (f != 0)
                f = -f;
            else
                f = 0;
            return AudioSettingsState.formatNumber(f);
        }
    }

    @Override
    public Object apply(Object objx)
    {
        // Kind 9 returns ListUtils.copyOf of the group's items; every other kind returns the input
        // itself, and the cast to RecordEntry throws ClassCastException for any other type.
        switch (this.kind) {
        case 9:
            return ListUtils.copyOf(((ItemGroup) objx).items);
        case 12:
            return (RecordEntry) objx;
        default:
            return (RecordEntry) objx;
        }
    }

    // Keeps COMM and MLLT frames; ID3v2.2 frame ids only have three significant bytes.
    @Override
    public boolean matchesTag(int i, int i1, int i2, int i3, int i4)
    {
        // i decides whether the fourth byte must match: (3,'C','O','M','M') passes and
        // (3,'C','O','M','X') fails, while (2,'C','O','M', anything) passes.
        if (i1 == 67 && i2 == 79 && i3 == 77 && (i4 == 77 || i == 2) || i1 == 77 && i2 == 76 && i3 == 76 && (i4 == 84 || i == 2))
            return true;
        return false;
    }

    @Override
    public void onValueChanged(float f)
    {
        // Each kind stores the slider value in one danmaku setting; every kind other than 26, 27
        // and 28 writes the stroke width multiplier.
        switch (this.kind) {
        case 26:
            PlayerSettings.setDanmakuTextScale(f);
            return;
        case 27:
            PlayerSettings.setDanmakuTransparency(f);
            return;
        case 28:
            PlayerSettings.setDanmakuShadowTransparency(f);
            return;
        default:
            PlayerSettings.setDanmakuStrokeWidthMultiplier(f);
            return;
        }
    }

    @Override
    public String formatLabel(float f)
    {
        // Kind 23 uses the compact form; every other kind uses formatNumber, the same call format
        // makes for kind 16.
        switch (this.kind) {
        case 23:
            return AudioSettingsState.formatCompact(f);
        default:
            return AudioSettingsState.formatNumber(f);
        }
    }

    @Override
    public void invoke(Object objx)
    {
        switch (this.kind) {
        case 3:
            {
                // Reports an underrun only while this callback's stream is still the active one
                // and a listener is set.
                StreamCallback callback = (StreamCallback) objx;
                AudioOutput output = callback.sink;
                if (callback.equals(output.activeStream) && output.listener != null) {
                    long durationUs;
                    PendingOutput pending = output.pending;
                    // With a known frame size, the configured buffer size divided by it gives
                    // whole frames (19200 / 4 = 4800), converted to microseconds with the track's
                    // sample rate; a frame size of -1 sends a fixed sentinel instead.
                    if (pending.frameSize != -1) {
                        long frames = ((OutputConfig) pending.config).bufferSize / pending.frameSize;
                        TrackHolder holder = output.trackHolder;
                        durationUs = AppConstants.framesToDurationUs(holder.track.getSampleRate(), frames);
                    }
                    else {
                        durationUs = -9223372036854775807L;
                    }
                    // elapsedRealtime is monotonic, so this gap since lastFeedTimeMs is not
                    // shifted by wall-clock changes.
                    long sinceLastFeedMs = SystemClock.elapsedRealtime() - output.lastFeedTimeMs;
                    AudioOutputListener listener = output.listener;
                    int bufferSize = ((OutputConfig) output.pending.config).bufferSize;
                    listener.onUnderrun(AppConstants.usToMs(durationUs), sinceLastFeedMs, bufferSize);
                }
                return;
            }
        case 4:
            {
                StreamCallback callback = (StreamCallback) objx;
                // Decremented before the listener check, so the count drops even when nobody is
                // listening.
                AudioOutput.pendingReleaseCount.getAndDecrement();
                AudioOutputListener listener = callback.sink.listener;
                if (listener == null)
                    return;
                OutputConfig config = callback.config;
                // The released track is described from the callback's own config, not from the
                // output's current one.
                listener.onTrackReleased(new TrackDescriptor(config.encoding, config.sampleRate, config.channelConfig));
                return;
            }
        case 5:
            {
                StreamCallback callback = (StreamCallback) objx;
                AudioOutput output = callback.sink;
                if (callback.equals(output.activeStream) && output.listener != null && output.notifyBufferFull)
                    output.listener.onBufferFull();
                return;
            }
        case 6:
            {
                StreamCallback callback = (StreamCallback) objx;
                AudioOutput output = callback.sink;
                // Completion is only marked while the output is draining and the event belongs to
                // the active stream.
                if (callback.equals(output.activeStream) && output.draining)
                    output.drainComplete = true;
                return;
            }
        default:
            {
                // Any kind without a case, 0 included, treats the argument as an OutputCallback
                // and reports a reset if a listener is set.
                OutputCallback callback = (OutputCallback) objx;
                AudioOutputListener listener = callback.output.listener;
                if (listener == null)
                    return;
                listener.onOutputReset();
                return;
            }
        }
    }

    public DispatchHandler(Object owner, int kind)
    {
        this.kind = kind;
    }
}
