/*
 * Drives one mpv client for one player. createClient makes the native client. applyOptions sets
 * pre-init options, initializes the client, adds the observer and every observed property, then
 * applies post-init options and the surface. shutdown destroys the client, and reset clears the
 * session and its synchronizer's state and then releases the player in MpvRegistry. flags records
 * how far creation got, and reset relies on it to know whether an observer must be removed.
 * Registry fields change only under MpvRegistry.lock, and a restart task is run after that lock is
 * left.
 */
package app.mpv2;

import android.content.Context;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.media3.mpvplayer.nativebridge.MpvClient;


import java.util.HashMap;
import java.util.HashSet;

import app.surface.SurfaceHolderBinder;

import app.holder.WrapperHolder;
import app.mpv.MpvPlayer;
import app.mpv.PropertySynchronizer;
import app.playback.PlaybackContext;
import app.playback.TrackFlags;
import app.ui.binding.ComponentWrapper;
import app.listeners.ListenerHolder;
import app.mpv.decoder.DecoderState;
import app.mpv.OptionEntry;
import app.property.PropertySpec;
import app.pager.RangePagerAdapter;
import app.size.SizeController;
import app.render.SurfaceRenderer;

import org.mozilla.javascript.typedarrays.g_2;

public final class MpvSession {

    public final Context context;

    public final MpvClient client;

    public final MpvFlags flags;

    public final MpvPlayerState observer;

    public final RangePagerAdapter errors;

    public final PropertySynchronizer components;

    /**
     * When set, a restart that DeferredReleaseTask runs for this session does not start playback.
     */
    public boolean stopped;

    /**
     * True while shutdown is destroying the client. PlayerCommandTask reads it to tell a requested
     * shutdown from an unexpected one, which it reports as an error.
     */
    public boolean destroying;

    /**
     * Cleared by DeferredReleaseTask before it restarts playback and by clearActive.
     */
    @SuppressWarnings("checkstyle:FinalClass")
    public boolean pendingRestart;

    public MpvSession(Context context,
            @SuppressWarnings("resource") MpvPlayer owner,
            MpvClient client,
            MpvFlags flags,
            MpvPlayerState observer,
            RangePagerAdapter errors,
            PropertySynchronizer components) {
        this.context = context;
        this.owner = owner;
        this.client = client;
        this.flags = flags;
        this.observer = observer;
        this.errors = errors;
        this.components = components;
    }

    /**
     * Withdraws a pending restart. A waiting player leaves the waiting slot, and an owner whose
     * hasPending is still set loses ownership; without a pending restart nothing changes.
     */
    public void clearActive() {
        if (!pendingRestart) {
            return;
        }
        pendingRestart = false;
        @SuppressWarnings("resource")
        MpvPlayer selfPlayer = owner;
        synchronized (MpvRegistry.lock) {
            if (MpvRegistry.pendingOwner == selfPlayer) {
                MpvRegistry.pendingOwner = null;
                MpvRegistry.pendingCallback = null;
            } else if (MpvRegistry.currentOwner == selfPlayer
                    && MpvRegistry.hasPending) {
                MpvRegistry.currentOwner = null;
                MpvRegistry.hasPending = false;
            }
        }
    }

    public final MpvPlayer owner;

    /**
     * Clears the client's observers and the session's state, then releases the owner.
     */
    public void reset() {
        // The observer is removed only when initialized is set, because applyOptions adds it right
        // after setting that flag.
        this.destroying = false;
        client.clearPendingRequests();
        MpvFlags mpvFlags = flags;
        if (mpvFlags.initialized) {
            client.removeObserver(observer);
        }
        client.removeLogObserver();
        flags.created = false;
        flags.initialized = false;

        @SuppressWarnings("resource")
        MpvPlayer player = owner;
        PropertySynchronizer nc = this.components;
        DecoderState cc = (DecoderState) nc.root;
        // Decoder settings return to the base default hwdec, with no video-output override and GPU
        // output off.
        cc.hwdec = cc.base.defaultHwdec;
        cc.voOverride = null;
        cc.gpuOutput = false;

        ListenerHolder eh = (ListenerHolder) nc.extra;
        eh.listener = null;
        eh.pending = null;

        // The nested synchronizer keeps its maps and sets in the same slots.
        PropertySynchronizer nestedSynchronizer = (PropertySynchronizer) nc.appliedDoubles;
        ((HashMap) nestedSynchronizer.stringValues).clear();
        ((HashMap) nestedSynchronizer.doubleValues).clear();
        ((HashSet) nestedSynchronizer.appliedStrings).clear();
        ((HashSet) nestedSynchronizer.appliedDoubles).clear();

        SurfaceHolderBinder bind = (SurfaceHolderBinder) nc.binding;
        bind.release();

        PlaybackContext ts = (PlaybackContext) nc.options;
        TrackFlags ps = ts.trackFlags;
        // Each of the three track slots is disabled and marked clean before the resolved value is
        // computed again from the cleared flags.
        for (int i = 0; i < 3; i++) {
            ps.enabledFlags[i] = false;
            ps.dirtyFlags[i] = false;
        }
        ts.attached       = false;
        ts.currentTrack  = g1.f3_2.b;
        ts.resolvedValue = ps.compute(ts.key);

        MpvRegistry.releaseOwner(player);
    }

    /**
     * Create the mpv client.
     */
    public void createClient() {
        MpvClient c = client;
        // On failure no flag is set, and an error built from the last client message is passed to
        // g_2.l.
        if (c.create(
                context
        )) {
            flags.created = true;
            c.addLogObserver();
            return;
        }
        Throwable er = RangePagerAdapter.createError(1004, RangePagerAdapter.combineMessages("mpv create failed", ((MpvClient) errors.client).getLastMessage()), null);
        g_2.l(er.getMessage(), er);
    }

    /**
     * Apply all configured mpv options and initialize the client.
     */
    public void applyOptions() {
        client.clearLastResult();
        PropertySynchronizer nc = this.components;
        DecoderState cc = (DecoderState) nc.root;
        ComponentWrapper c = (ComponentWrapper) nc.stringValues;
        // Pre-init options go first, then audio-spdif if configured. A failure among them stops
        // before init is tried.
        for (OptionEntry entry : (Iterable<OptionEntry>) cc.base.optionList) {
            c.setStringOption(entry.name, entry.value);
        }
        String spdif = cc.audioSpdif;
        if (spdif != null) {
            c.setStringOption("audio-spdif", spdif);
        }
        String ua = "";
        if (!TextUtils.isEmpty(ua)) {
            c.setStringOption("user-agent", ua);
        }
        if (client.hasLastFailure()) {
            Throwable er = errors.lastError();
            g_2.l(er.getMessage(), er);
            return;
        }
        client.clearLastResult();
        if (!client.init()) {
            Throwable er = errors.lastError();
            g_2.l(er.getMessage(), er);
            return;
        }
        // initialized is set before the observer is added, so reset still removes the observer if
        // a later step here fails.
        flags.initialized = true;
        client.addObserver(observer);
        client.clearLastResult();
        MpvClient c2 = client;
        // Each spec is observed with its own format. The first refusal reports the last error and
        // skips all remaining setup.
        for (PropertySpec spec : MpvPlayerState.observedProperties) {
            if (!c2.observeProperty((String) spec.name, spec.format)) {
                Throwable er = errors.lastError();
                g_2.l(er.getMessage(), er);
                return;
            }
        }
        client.clearLastResult();
        PropertySynchronizer nc2 = this.components;
        WrapperHolder bh = (WrapperHolder) nc2.doubleValues;
        DecoderState cc2 = (DecoderState) nc2.root;
        ComponentWrapper c4 = (ComponentWrapper) nc2.stringValues;
        for (OptionEntry e : (Iterable<OptionEntry>) cc2.base.postInitOptionList) {
            c4.setStringOption(e.name, e.value);
        }
        String spdif2 = cc2.audioSpdif;
        if (spdif2 != null) {
            c4.setStringOption("audio-spdif", spdif2);
        }
        // A vo other than empty or "null" is kept in voOverride and mpv's vo is set to "null". For
        // example, vo "gpu" leaves voOverride "gpu" and vo "null".
        String origVo = c4.getStringProperty("vo");
        if (origVo == null || origVo.isEmpty() || "null".equals(origVo)) {
            cc2.voOverride = null;
        } else {
            cc2.voOverride = origVo;
            c4.setStringOption("vo", "null");
        }
        boolean isCustomVo;
        @SuppressWarnings("resource")
        MpvPlayer player2 = (MpvPlayer) nc2.appliedStrings;
        // startMode 1 turns gpuOutput on. An hwdec already set in mpv, other than empty or "no",
        // replaces the stored one before hwdecValue is read.
        isCustomVo = player2.startMode == 1;
        String currentHwdec = ((ComponentWrapper) bh.delegate).getStringProperty("hwdec");
        if (currentHwdec != null && !TextUtils.isEmpty(currentHwdec)
                && !"no".equals(currentHwdec)) {
            cc2.hwdec = currentHwdec;
        }
        cc2.gpuOutput = isCustomVo;
        String hwdecVal = cc2.hwdecValue();
        if (hwdecVal != null && !hwdecVal.isEmpty()) {
            ((ComponentWrapper) bh.delegate).setStringOption("hwdec", hwdecVal);
        }
        ((PropertySynchronizer) nc2.appliedDoubles).syncProperties();
        SurfaceHolderBinder bind2 = (SurfaceHolderBinder) nc2.binding;
        Object b = bind2.boundObject;
        // Any previously bound object is unbound before the surface view, if present, is enabled
        // and its holder is handed to the renderer.
        if (b != null) {
            bind2.unbind(b);
        }
        if ((SurfaceView) bind2.surfaceView != null) {
            ((SizeController) bind2.sizeController).setEnabled(true);
            SurfaceRenderer renderer = (SurfaceRenderer) bind2.renderer;
            SurfaceView sl = (SurfaceView) bind2.surfaceView;
            SurfaceHolder view = null;
            if (sl != null) {
                view = sl.getHolder();
            }
            renderer.attachSurface(view);
        }
        String dvOutput = cc2.dolbyVisionOutput();
        if (dvOutput != null) {
            ((ComponentWrapper) bh.delegate).setStringOption("android-dolby-vision-output", dvOutput);
        }
        // Failures among the post-init options are checked once, after all of them were tried.
        if (client.hasLastFailure()) {
            Throwable er = errors.lastError();
            g_2.l(er.getMessage(), er);
        }
    }

    /**
     * Shut down the mpv client.
     *
     * @return {@code true} if mpv was destroyed, {@code false} if
     *         destroying the client failed
     */
    public boolean shutdown() {
        // destroying is marked in the session and, if this player is the owner, in the registry
        // before destroy is called.
        destroying = true;

        @SuppressWarnings("resource")
        MpvPlayer player = owner;
        synchronized (MpvRegistry.lock) {
            if (MpvRegistry.currentOwner == player) {
                MpvRegistry.destroying = true;
            }
        }
        MpvFlags mpvFlags = flags;
        // This is read before destroy: without init no observer was added, so no shutdown event
        // will reset the session, and reset runs here instead.
        boolean wasInitialized = mpvFlags.initialized;
        // When destroy fails, the destroying marks are undone. If this player still owns mpv, a
        // waiting player's task is taken under the lock and run after it.
        if (!client.destroy()) {
            destroying = false;
            DeferredReleaseTask restartRunnable = null;
            synchronized (MpvRegistry.lock) {
                if (MpvRegistry.currentOwner != player) {
                    return false;
                }
                MpvRegistry.destroying = false;
                @SuppressWarnings("resource")
                MpvPlayer pendingPlayer = MpvRegistry.pendingOwner;
                if (pendingPlayer != null) {
                    MpvRegistry.pendingOwner = null;
                    restartRunnable = MpvRegistry.pendingCallback;
                    MpvRegistry.pendingCallback = null;
                }
            }
            if (restartRunnable != null) {
                restartRunnable.run();
            }
            return false;
        }
        if (!wasInitialized) {
            reset();
        }

        return true;
    }
}
