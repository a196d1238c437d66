/*
 * Manages audio focus and the becoming-noisy receiver for the mpv player, and holds the timeline
 * its observer watches. requestFocus() asks the system for focus and sets volumeScale from the
 * answer; later changes arrive in onFocusChange on the given handler, which sets volumeScale and
 * tells the Dispatcher whether playback may go on. The noisy receiver shares that Dispatcher, so
 * an unplug reaches the player the same way a focus loss does. update() gives focus back once
 * active is false, and reset() clears the timeline and focus state.
 */
package app.audio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

/**
 * The mpv player's audio side: audio focus (which sets volumeScale: 1 with focus, 0.2 while
 * ducked, 0 while lost), the becoming-noisy receiver, and the timeline its observer watches.
 * app.buffering.BufferingMonitor callers point here.
 */
public class BufferingMonitor {

    /** Volume while another app ducks us. */
    private static final float DUCK_VOLUME = 0.2f;

    public final Context context;
    public final Handler handler;
    /** Gives the player the monitor belongs to. */
    public final Supplier<?> provider;
    /** Pauses playback when audio output becomes noisy (headphones unplugged). */
    public final NoisyReceiver focus;
    /** Tells the player about focus changes: what 1 = play-when-ready may go on (value). */
    public final Dispatcher listener = new Dispatcher();
    /** The timeline the observer watches, or null. */
    public final AtomicReference<Object> timelines = new AtomicReference<>();
    /** True while the player wants audio focus. */
    public boolean active;
    public float volumeScale = 1f;
    private AudioFocusRequest focusRequest;
    /**
     * Kept in one field so requesting and abandoning pass the same object; before API 26
     * abandonAudioFocus matches on the listener given.
     */
    private final AudioManager.OnAudioFocusChangeListener focusListener = this::onFocusChange;

    public BufferingMonitor(Context context, Handler handler, Supplier<?> provider) {
        this.context = context;
        this.handler = handler;
        this.provider = provider;
        // The receiver gets the same Dispatcher focus changes use.
        this.focus = new NoisyReceiver(context, handler, listener);
    }

    /** Asks the system for audio focus; volumeScale is 1 when granted. */
    public void requestFocus() {
        active = true;
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int result;
        if (Build.VERSION.SDK_INT >= 26) {
            // Built once and reused, so the later abandonAudioFocusRequest is given the very
            // request that was granted.
            if (focusRequest == null) {
                focusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                        .setOnAudioFocusChangeListener(focusListener, handler).build();
            }
            result = audioManager.requestAudioFocus(focusRequest);
        } else {
            result = audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
        // Any answer other than granted, such as failed or delayed, mutes until a focus change
        // arrives; this path never calls the dispatcher.
        volumeScale = result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED ? 1f : 0f;
    }

    /** Gives focus back when the player no longer wants it. */
    public void update() {
        // Within this class only reset() sets active to false, so focus is abandoned only after
        // reset() or an outside write to the field.
        if (active) {
            return;
        }
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // On API 26 and above with no request built yet, this falls back to the listener form.
        if (Build.VERSION.SDK_INT >= 26 && focusRequest != null) {
            audioManager.abandonAudioFocusRequest(focusRequest);
        } else {
            audioManager.abandonAudioFocus(focusListener);
        }
        // Once focus is given back the scale returns to full.
        volumeScale = 1f;
    }

    /** Forgets the watched timeline and the focus state. */
    public void reset() {
        // Neither abandons focus nor disables the noisy receiver; a following update() call does
        // the abandoning.
        timelines.set(null);
        active = false;
        volumeScale = 1f;
    }

    private void onFocusChange(int change) {
        switch (change) {
            case AudioManager.AUDIOFOCUS_GAIN:
                volumeScale = 1f;
                // Regaining focus tells the player, through what 1, that playback may go on.
                listener.dispatch(1, true);
                break;
            // Ducking lowers the volume but dispatches nothing, so playback continues quietly.
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                volumeScale = DUCK_VOLUME;
                break;
            // Every other change, such as a loss or a transient loss, mutes and tells the player
            // to stop.
            default:
                volumeScale = 0f;
                listener.dispatch(1, false);
                break;
        }
    }

    /** Hands focus events to the player's callback. */
    public static final class Dispatcher {
        /** Gets (what, value); null until the player sets it. */
        public java.util.function.BiConsumer<Integer, Boolean> callback;
        /**
         * The last event is recorded even while callback is null, so it can be read later.
         */
        public int lastWhat;
        public boolean lastValue;

        public void dispatch(int what, boolean value) {
            lastWhat = what;
            lastValue = value;
            if (callback != null) {
                callback.accept(what, value);
            }
        }
    }

    /** While enabled, tells the dispatcher to stop playing when audio becomes noisy. */
    public static final class NoisyReceiver extends BroadcastReceiver {
        private final Context context;
        private final Handler handler;
        private final Dispatcher dispatcher;
        public boolean enabled;

        NoisyReceiver(Context context, Handler handler, Dispatcher dispatcher) {
            // Registration uses the application context when there is one, and the given context
            // only when that is null.
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            this.handler = handler;
            this.dispatcher = dispatcher;
        }

        public void setEnabled(boolean enabled) {
            // Repeated calls return early, so the receiver is never registered twice nor
            // unregistered while not registered, which unregisterReceiver would reject with
            // IllegalArgumentException.
            if (this.enabled == enabled) {
                return;
            }
            this.enabled = enabled;
            if (enabled) {
                // The handler form of registerReceiver delivers onReceive on the handler's thread;
                // null means no sender permission is required.
                context.registerReceiver(this, new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY), null, handler);
            } else {
                context.unregisterReceiver(this);
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the becoming-noisy action dispatches, and it sends the same stop event as a
            // focus loss.
            if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
                dispatcher.dispatch(1, false);
            }
        }
    }
}
