/*
 * Runs one of many small deferred actions, picked by the integer kind fixed at construction, with
 * target and payload cast to whatever that kind expects. Instances are built where the work is
 * known and handed to an executor or poster; case 3 does this when it wraps a kind-1 task for
 * delivery. Cases 9 to 15 drive an mpv-based player and write properties only when a value really
 * changes. Other kinds load and deliver subtitles, forward UPnP subscription events, answer a
 * remote state query with JSON and fan events out to listeners.
 */
package app.database;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.LinearLayout;

import androidx.media3.mpvplayer.nativebridge.MpvClient;

import audio.AudioRouteBinding;

import app.danmaku.BackgroundTask;

import app.holder.WrapperHolder;

import callback.CallbackAction;
import app.playback2.PlaybackCallback;

import color.ColorAdjustments;

import com.google.android.material.button.MaterialButton;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solreza.app.App;
import com.solreza.app.R;
import com.solreza.app.bean.Result;
import com.solreza.app.bean.SubtitleSearchItem;
import com.solreza.app.service.PlaybackService;

import app.ui.base.Callback;

import app.access.MpvPropertyAccess;

import app.ui.binding.ComponentWrapper;

import crypto.Hashes;

import g1.b1_2;
import g1.d3_2;
import g1.f3_2;
import g1.h3_2;
import g1.i1_2;
import g1.m3_2;
import g1.u2_2;
import g1.w2_2;
import g1.x2;
import g1.y0_2;
import g1.y1_2;
import g1.z2_2;

import app.callback3.HomeActivityTask;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

import app.mpv.MpvOptions;
import app.mpv.MpvPlayer;
import app.mpv.PropertySynchronizer;

import org.jupnp.model.UnsupportedDataException;
import org.jupnp.model.gena.RemoteGENASubscription;
import org.jupnp.model.message.StreamResponseMessage;
import org.jupnp.protocol.sync.ReceivingEvent;
import org.jupnp.protocol.sync.SendingUnsubscribe;

import parse.CancelListener;

import app.playback.PlaybackController;

import app.dispatch2.s0_2;

import remote.StateRequestHandler;

import app.mpv2.MpvFlags;

import app.mpv.tracks.PlaybackState2;

import settings.Prefs;

import subtitle.SubtitleLoadTask;
import app.vod.RequestTracker;

import app.core.MultiHolder;

import app.playback.PlaybackContext;
import tracks.TrackChanges;

import ui.ListConsumer;

import app.discovery.DisplayUtils;
import app.discovery.SubtitleUtils;

import app.effects.ListenerHolder;

import x9.j2_2;
import x9.t0_2;
import x9.w0_2;
import x9.z0_2;

public final class DispatchTask implements Runnable {
    /**
     * kind selects the switch branch; target and payload carry that branch's two arguments and are
     * cast per branch.
     */
    public final int kind;
    public final Object payload;
    public final Object target;

    /**
     * Fixed to kind 21: when run, the future is completed with a JSON snapshot of the service's
     * playback state.
     */
    public DispatchTask(StateRequestHandler handler, CompletableFuture future, PlaybackService service) {
        this.kind = 21;
        this.target = future;
        this.payload = service;
    }

    /**
     * Chosen whenever the second argument is statically a Runnable. The first argument then goes
     * to payload and the runnable to target, the reverse of the general constructor below; kinds
     * 0, 13 and 22 read their arguments in this order.
     */
    public DispatchTask(Object obj, Runnable runnable, int i) {
        this.kind = i;
        this.payload = obj;
        this.target = runnable;
    }

    /**
     * General form: the first argument becomes target and the second becomes payload. Case 3
     * builds its kind-1 task this way, with the listener as target and the subtitle list as
     * payload.
     */
    public DispatchTask(Object obj, Object obj2, int i) {
        this.kind = i;
        this.target = obj;
        this.payload = obj2;
    }

    @Override
    public final void run() {
        // Only case 21 reads stateCode, and 2 is the value it keeps when the player is not playing
        // and reports state 3.
        int stateCode = 2;
        g1.j0_2 edition = null;
        // found and changed are shared by the chapter and edition cases 9 and 12. Both start
        // empty, so an id that is not found leaves changed false and nothing is published.
        Object found = null;
        boolean changed = false;
        switch (this.kind) {
            case 0: {
                Runnable runnable = (Runnable) this.target;
                h.o_2 executor = (h.o_2) this.payload;
                // The finally block calls a() on the payload even when the runnable throws; the
                // exception still propagates afterwards.
                try {
                    runnable.run();
                } finally {
                    executor.a();
                }
                break;
            }
            // Final step of the subtitle path: case 3 posts a task of this kind carrying the
            // listener and the subtitles it found.
            case 1:
                ((ListConsumer) this.target).accept((List) this.payload);
                break;
            case 2: {
                SubtitleLoadTask subtitleLoadTask = (SubtitleLoadTask) this.target;
                String message = (String) this.payload;
                // The failure is reported through the task's error handler as an IOException built
                // from the message, rather than being thrown from run.
                subtitleLoadTask.errorHandler.accept(new IOException(message));
                break;
            }
            case 3: {
                SubtitleLoadTask task = (SubtitleLoadTask) this.target;
                File file = (File) this.payload;
                int requestId = task.requestId;
                SubtitleSearchItem item = task.item;
                ListConsumer listener = task.listener;
                // The cache directory is keyed by a hash of the whole URL, so each distinct link
                // unpacks into its own directory.
                String path = "subtitle/" + Hashes.hash(item.getUrl());
                File cacheDir = com.bumptech.glide.k_2.e();
                // Subtitles are gathered from the given file and from this item's own cache
                // directory, and each one is tagged with the item's language.
                List<SubtitleSearchItem> localSubtitles = SubtitleSearchItem.fromFiles(SubtitleUtils.listSubtitles(file, new File(cacheDir, path)),
                        item.getLang());
                AtomicInteger counter = RequestTracker.requestId;
                // Delivery goes through a kind-1 task, wrapped together with the shared request
                // counter and the id this task was created with, and posted through App.post.
                DispatchTask deliver = new DispatchTask(listener, localSubtitles, 1);
                App.post(new BackgroundTask(counter, requestId, deliver, 7));
                break;
            }
            case 4: {
                CancelListener cancelListener = (CancelListener) this.target;
                // onCancel fires only when cancel(true) succeeds. A future that has already
                // finished or been cancelled returns false, and the listener hears nothing. The
                // true argument allows a running task to be interrupted.
                if (((Future) this.payload).cancel(true)) {
                    cancelListener.onCancel();
                }
                break;
            }
            case 5: {
                CancelListener cancelListenerVar = (CancelListener) this.target;
                Result result = (Result) this.payload;
                // Any Throwable from reading the result or from onResult itself is turned into
                // onCancel. For example, a result whose getUrl() returns null fails on asString
                // and ends as a cancellation instead of escaping run.
                try {
                    cancelListenerVar.onResult(result.getKey(), result.getUrl().asString(), result.getFlag());
                } catch (Throwable th) {
                    cancelListenerVar.onCancel();
                }
                break;
            }
            case 6: {
                l2.t_2 gate = (l2.t_2) this.target;
                j1.j_2 consumer = (j1.j_2) this.payload;
                Object lock = gate.a;
                // The flag j and the value handed on are both read while holding the object in
                // field a; once j is true, nothing is passed to the consumer.
                synchronized (lock) {
                    if (!gate.j) {
                        consumer.accept((l2.l_2) gate.k.k);
                    }
                }
                break;
            }
            case 7: {
                l2.g0_2 source = (l2.g0_2) this.target;
                x2 timeline = (x2) this.payload;
                // Runs at most once per source: A is set before any work, so later tasks for the
                // same source skip the whole block, as do sources for which F() returns true.
                if (!source.F() && !source.A) {
                    source.A = true;
                    l2.j_2 manager = (l2.j_2) source.l.h;
                    l2.i status = (l2.i) manager.b(source);
                    // Only a non-null status that passes l2.i.a is handled further; otherwise
                    // control falls straight through to source.I().
                    if (status != null && l2.i.a(status)) {
                        // With a positive count, the period for window w is created and prepared,
                        // and the method returns early, so I() is not called on this path.
                        if (status.a > 0) {
                            Pair periodPosition = timeline.i(new w2_2(), new u2_2(), 0, source.w);
                            Object first = periodPosition.first;
                            // The single resolved position, periodPosition.second, is used three
                            // times: to create the period, as the callback's start position and as
                            // the position passed when preparing.
                            l2.z_2 period = (l2.z_2) source.c(new i2.i0_2(first), source.q, (Long) periodPosition.second);
                            long startPositionUs = (Long) periodPosition.second;
                            l2.f0 preloadCallback = new l2.f0();
                            preloadCallback.l = source;
                            preloadCallback.i_2 = startPositionUs;
                            preloadCallback.j = -1;
                            long positionUs = (Long) periodPosition.second;
                            period.j = preloadCallback;
                            // If the period is already flagged h, the callback is given the period
                            // at once.
                            if (period.h) {
                                preloadCallback.w(period);
                            }
                            // Flag i guards preparation, so the call to c.g(...) is made at most
                            // once per period.
                            if (!period.i) {
                                period.i = true;
                                period.c.g(new u6.c_2(period), positionUs);
                            }
                            return;
                        }
                        // A status with a count of zero or less is handed back to the manager
                        // wrapped in l2.g_2 with code 3, and then I() runs below.
                        manager.e(source, new l2.g_2(status, 3));
                    }
                    source.I();
                }
                break;
            }
            case 8: {
                Callback callback = (Callback) this.target;
                Throwable th2 = (Throwable) this.payload;
                // The config error text is always shown. The throwable's message follows on a new
                // line only when it is non-empty, so a null or empty message gives the bare text.
                callback.showError(TextUtils.isEmpty(th2.getMessage()) ? DisplayUtils.getString2(R.string.error_config_get)
                        : DisplayUtils.getString2(R.string.error_config_get) + "\n" + th2.getMessage());
                break;
            }
            case 9: {
                MpvPlayer player = (MpvPlayer) this.target;
                g1.i0_2 chapter = (g1.i0_2) this.payload;
                ComponentWrapper chapters = player.mediaTimeline;
                int chapterId = chapter.a;
                // Linear search by id through the chapter list held in the timeline's second
                // component; an id that is not listed changes nothing.
                x9.a_2 cursor = ((w0_2) chapters.second).listIterator(0);
                while (cursor.hasNext()) {
                    g1.i0_2 candidate = (g1.i0_2) cursor.next();
                    if (candidate.a == chapterId) {
                        found = candidate;
                        break;
                    }
                }
                if (found != null) {
                    ComponentWrapper properties = (ComponentWrapper) chapters.first;
                    // The mpv property is written only once the client is initialized, but
                    // markSelected records the selection either way.
                    if (((MpvFlags) properties.second).initialized) {
                        ((MpvClient) properties.first).setPropertyInt("chapter", chapterId);
                    }
                    changed = chapters.markSelected(chapterId);
                }
                // State is published only when markSelected reports a real change, so reselecting
                // the current chapter is silent.
                if (changed) {
                    // The seek position is derived from field b of the requested chapter.
                    player.playbackState.onSeek(j1.r0_2.v0(chapter.b));
                    player.publishState();
                }
                break;
            }
            case 10: {
                MpvPlayer player2 = (MpvPlayer) this.target;
                d3_2 trackParameter1 = (d3_2) this.payload;
                MpvPropertyAccess restartFlagVar = player2.restartFlag;
                PlaybackContext tracks = (PlaybackContext) restartFlagVar.context;
                boolean restart;
                // restart becomes true only when the track set lacks type 2, a() is true and type
                // 2 is not in the parameters' set I. In addition, the first override of type 2, if
                // any, must have a non-empty list; with no such override the check passes.
                if (!tracks.trackSet.b(2) && tracks.trackSet.a()) {
                    boolean videoAllowed;
                    check: {
                        if (!trackParameter1.I.contains(2)) {
                            Iterator iter = trackParameter1.H.f_3().h_4();
                            z2_2 override;
                            do {
                                if (!iter.hasNext()) {
                                    videoAllowed = true;
                                    break check;
                                }
                                override = (z2_2) iter.next();
                            } while (override.a.c != 2);
                            videoAllowed = !override.b.isEmpty();
                        } else {
                            videoAllowed = false;
                        }
                    }
                    if (videoAllowed) {
                        restart = true;
                    } else {
                        restart = false;
                    }
                } else {
                    restart = false;
                }
                restartFlagVar.restart = restart;
                PlaybackContext trackState1 = player2.trackState;
                TrackChanges trackChanges = trackState1.changes;
                d3_2 trackParams2 = trackState1.parameters;
                // The previous parameters are kept in trackParams2 so that each track type can be
                // compared old against new below.
                trackState1.parameters = trackParameter1;
                // Changes are pushed to mpv at once only when playback is idle and the track set
                // is non-empty. Otherwise dirty records what isApplicable says about the new
                // parameters.
                if (((app.provider.MpvProvider) trackState1.playback).get().isIdle() && !trackState1.trackSet.a.isEmpty()) {
                    trackState1.dirty = false;
                    f3_2 trackSet = trackState1.trackSet;
                    int index = 0;
                    while (true) {
                        int[] types = TrackChanges.TYPES;
                        // The loop covers the first three entries of TrackChanges.TYPES, and index
                        // picks both the type and its slot in enabled and applied.
                        if (index >= 3) {
                            break;
                        }
                        int trackType = types[index];
                        List old = TrackChanges.tracksOfType(trackType, trackParams2);
                        List updated = TrackChanges.tracksOfType(trackType, trackParameter1);
                        // A type's track list and its enabled flag are updated only when the list
                        // differs from the old one; an empty new list marks the type as disabled.
                        if (!old.equals(updated)) {
                            trackChanges.set(trackType, updated);
                            trackChanges.enabled[index] = !updated.isEmpty();
                        }
                        int oldSelected = TrackChanges.selectedIndex(trackType, trackParams2, trackSet);
                        int newSelected = TrackChanges.selectedIndex(trackType, trackParameter1, trackSet);
                        if (oldSelected != newSelected) {
                            // Integer.MIN_VALUE writes "auto", -1 writes "no" and any other index
                            // is set as an int property once the client is initialized. For
                            // example, a selection moving from 1 to -1 writes "no" and marks the
                            // type applied. Nothing is written when the type has no option name.
                            if (newSelected == Integer.MIN_VALUE) {
                                String prefKey2 = Prefs.optionName(trackType);
                                if (prefKey2 != null) {
                                    trackChanges.player.applyStringProperty(prefKey2, "auto");
                                }
                            } else {
                                ComponentWrapper wrapper = trackChanges.player;
                                String propertyName = Prefs.optionName(trackType);
                                if (propertyName != null) {
                                    if (newSelected == -1) {
                                        wrapper.applyStringProperty(propertyName, "no");
                                    } else if (((MpvFlags) wrapper.second).initialized) {
                                        ((MpvClient) wrapper.first).setPropertyInt(propertyName, newSelected);
                                    }
                                }
                            }
                            // applied is false only for the MIN_VALUE case, whether or not a
                            // property was actually written.
                            trackChanges.applied[index] = newSelected != Integer.MIN_VALUE;
                        }
                        index++;
                    }
                } else {
                    trackState1.dirty = trackChanges.isApplicable(trackParameter1);
                }
                trackState1.notifyChanged();
                // When type 2 is present, the access object refreshes; otherwise its restart flag
                // is cleared, overriding the value set above.
                if (((PlaybackContext) restartFlagVar.context).trackSet.b(2)) {
                    restartFlagVar.refresh();
                } else {
                    restartFlagVar.restart = false;
                }
                break;
            }
            case 11: {
                MpvPlayer player3 = (MpvPlayer) this.target;
                i1_2 trackParameter = (i1_2) this.payload;
                PlaybackState2 playbackStateVar = player3.playerState;
                i1_2 params = playbackStateVar.sampleStream;
                // The new parameters are stored before mpv is updated, and the old ones stay in
                // params for comparison.
                playbackStateVar.sampleStream = trackParameter;
                ComponentWrapper properties = (ComponentWrapper) player3.mpvProperties.delegate;
                float oldSpeed = params.a;
                float newSpeed = trackParameter.a;
                float newPitch = trackParameter.b;
                // Speed and pitch are each written only when they differ under Float.compare. For
                // example, a speed change from 1.0 to 1.5 with the same pitch writes only "speed".
                // Float.compare treats two NaNs as equal and treats 0.0 and -0.0 as different.
                if (Float.compare(oldSpeed, newSpeed) != 0) {
                    properties.setDoubleProperty("speed", trackParameter.a);
                }
                if (Float.compare(params.b, newPitch) != 0) {
                    properties.setDoubleProperty("pitch", newPitch);
                }
                break;
            }
            case 12: {
                MpvPlayer player4 = (MpvPlayer) this.target;
                g1.j0_2 edition2 = (g1.j0_2) this.payload;
                MultiHolder holder = player4.playlistPosition;
                int id = edition2.a;
                // Linear search by id; edition and found are set together, so edition is non-null
                // whenever found is.
                x9.a_2 cursor = ((w0_2) holder.extra).listIterator(0);
                while (cursor.hasNext()) {
                    g1.j0_2 edition3 = (g1.j0_2) cursor.next();
                    if (edition3.a == id) {
                        edition = edition3;
                        found = edition;
                        break;
                    }
                }
                // Editions already selected are never selected again, even when the id matches.
                if (found != null && !edition.selected) {
                    ComponentWrapper properties = (ComponentWrapper) holder.value;
                    if (((MpvFlags) properties.second).initialized) {
                        ((MpvClient) properties.first).setPropertyInt("edition", id);
                    }
                    changed = holder.replaceIfChanged(id);
                }
                // A real edition change replaces mediaTimeline.second, the list that case 9
                // searches for chapters, with j2_2.k before state is published.
                if (changed) {
                    ComponentWrapper mediaTimeline = player4.mediaTimeline;
                    mediaTimeline.getClass();
                    x9.m0_2 emptyIterator = w0_2.h;
                    mediaTimeline.second = j2_2.k;
                    player4.publishState();
                }
                break;
            }
            case 13: {
                MpvPlayer player5 = (MpvPlayer) this.payload;
                Runnable runnable2 = (Runnable) this.target;
                // Once the player is released, the runnable is dropped without running.
                if (!player5.playerState.released) {
                    runnable2.run();
                }
                break;
            }
            case 14: {
                MpvPlayer player6 = (MpvPlayer) this.target;
                MpvOptions option = (MpvOptions) this.payload;
                PropertySynchronizer synchronizerVar = player6.mediaSession;
                synchronizerVar.options = option;
                synchronizerVar.syncProperties();
                break;
            }
            case 15: {
                MpvPlayer player7 = (MpvPlayer) this.target;
                ColorAdjustments adjustments = (ColorAdjustments) this.payload;
                ListenerHolder controller = player7.audioEffects;
                // Both getClass calls throw NullPointerException on null before anything is
                // stored.
                controller.getClass();
                adjustments.getClass();
                // The pending value is always recorded. It is written to the client only while the
                // enabled supplier returns true and the value differs from appliedColors, which is
                // then updated, so sending the same adjustments twice writes them once.
                controller.pendingColors = adjustments;
                if ((Boolean) ((y1_2) controller.enabledSupplier).get() && !adjustments.equals((ColorAdjustments) controller.appliedColors)) {
                    ComponentWrapper properties = controller.client;
                    WrapperHolder.writeImageSettings(new r2.c_2(properties, 12), adjustments);
                    controller.appliedColors = adjustments;
                }
                break;
            }
            // Forwards the parse failure to the subscription's invalidMessage handler.
            case 16:
                ((RemoteGENASubscription) this.target).invalidMessage((UnsupportedDataException) this.payload);
                break;
            case 17: {
                // What SendingUnsubscribe hands to the listener executor, through the jar's public
                // API: the subscription ends with the response's operation, or with none.
                StreamResponseMessage response = (StreamResponseMessage) this.payload;
                ((RemoteGENASubscription) this.target).end(null, response != null ? response.getOperation() : null);
                break;
            }
            // Applies a batch of id remappings. For each entry, every item's URI for the source id
            // is mapped to a new URI, and the collections e, f and g are updated with the lists of
            // new and old URIs.
            case 18: {
                WrapperHolder wrapperHolder = (WrapperHolder) this.target;
                p2.c_2 update = (p2.c_2) this.payload;
                r1.j0_2 binding = (r1.j0_2) ((AudioRouteBinding) wrapperHolder.delegate).binding;
                binding.getClass();
                z1.i tracker = (z1.i) binding.c;
                com.bumptech.glide.h_2.x(tracker.k);
                w0_2 entries = update.e;
                HashSet knownIds = tracker.h;
                x9.a_2 cursor = entries.listIterator(0);
                while (cursor.hasNext()) {
                    p2.a_2 entry = (p2.a_2) cursor.next();
                    String sourceId = entry.a;
                    p2.b_2 mapping = entry.c;
                    String newId = entry.b;
                    // Only entries whose source id is already known and whose new id is not are
                    // processed, so a repeated entry, or one with an unknown source id, is
                    // skipped.
                    if (knownIds.contains(sourceId) && !knownIds.contains(newId)) {
                        t0_2 newUris = new t0_2(4);
                        t0_2 oldUris = new t0_2(4);
                        List items = tracker.d;
                        z0_2 overrides = mapping.c;
                        for (b2.a0_2 item : (List<b2.a0_2>) items) {
                            Uri uri = (Uri) item.b.get(sourceId);
                            String key = item.a.b;
                            // Every item must carry a URI for the source id; otherwise getClass
                            // throws NullPointerException here.
                            uri.getClass();
                            Uri newUri;
                            // A key listed in the mapping's overrides takes its URI from there;
                            // any other key gets a URI derived from the old one through z1.i.b.
                            if (overrides.containsKey(key)) {
                                newUri = (Uri) overrides.get(key);
                                newUri.getClass();
                            } else {
                                newUri = z1.i.b(uri, mapping).build();
                            }
                            // New and old URIs are added in pairs, so position i in both lists
                            // refers to the same item.
                            if (newUri != null) {
                                newUris.c(newUri);
                                oldUris.c(uri);
                            }
                        }
                        z1.i.d(entry, tracker.e, newUris, oldUris);
                        z1.i.d(entry, tracker.f, newUris, oldUris);
                        z1.i.d(entry, tracker.g, newUris, oldUris);
                        // The new id is marked known before the listener step, so later entries in
                        // the same batch that use it as their source id are processed too.
                        knownIds.add(newId);
                        u6.c_2 listener = tracker.b;
                        if (listener != null) {
                            j2_2 builtNew = newUris.g();
                            j2_2 builtOld = oldUris.g();
                            HashMap bundles = ((b2.e_2) listener.c).j;
                            com.bumptech.glide.h_2.x(builtNew.j == builtOld.j);
                            for (int index = 0; index < builtNew.j; index++) {
                                // Each bundle is looked up by the old URI at the same index; a
                                // missing bundle throws NullPointerException through getClass.
                                b2.d_2 bundle = (b2.d_2) bundles.get(builtOld.get(index));
                                bundle.getClass();
                                Uri uri = (Uri) builtNew.get(index);
                                bundle.a.b.put(newId, uri);
                                HashMap byUri = bundle.b;
                                b2.c_2 entryForUri = (b2.c_2) byUri.get(uri);
                                // The first time a new URI is seen, it gets its own entry for
                                // newId; if an entry already exists, newId is added to it.
                                if (entryForUri == null) {
                                    b2.e_2 owner = bundle.d;
                                    byUri.put(uri, new b2.c_2(owner, uri, newId));
                                } else {
                                    entryForUri.h.add(newId);
                                }
                                // The bundle is also stored under the new URI, so later lookups by
                                // either URI find it.
                                bundles.put(uri, bundle);
                            }
                        }
                    }
                }
                // After all entries are processed, the update's d value is stored on the tracker,
                // and e is called with Long.MIN_VALUE + 1.
                tracker.m = update.d;
                tracker.e(-9223372036854775807L);
                break;
            }
            case 19:
                ((HomeActivityTask) this.target).showError((String) this.payload);
                break;
            case 20: {
                PlaybackService service = (PlaybackService) this.target;
                String value = (String) this.payload;
                // Each registered listener receives a CallbackAction carrying the value and the
                // code 1.
                service.listeners.forEach(new CallbackAction(value, 1));
                break;
            }
            case 21: {
                String empty = "";
                CompletableFuture future = (CompletableFuture) this.target;
                PlaybackController controller = ((PlaybackService) this.payload).playback;
                JsonElement element;
                // An idle controller answers with an empty JSON object, "{}".
                if (controller.isIdle()) {
                    element = new JsonObject();
                } else {
                    y0_2 mediaItem = controller.player.O0();
                    b1_2 metadata;
                    if (mediaItem != null) {
                        metadata = mediaItem.d;
                    } else {
                        // Without a current media item, the metadata falls back to b1_2.M, so the
                        // title, artist and artwork fields can still be read.
                        metadata = b1_2.M;
                    }
                    JsonObject object = new JsonObject();
                    // Playing gives 3. Otherwise, player state 2 gives 6, state 3 keeps the
                    // default 2 and any other state gives 1. For example, a player that is not
                    // playing and reports 3 answers 2, while one reporting 2 answers 6.
                    if (controller.player.isPlaying()) {
                        stateCode = 3;
                    } else {
                        int playerState = controller.player.e();
                        if (playerState == 2) {
                            stateCode = 6;
                        } else if (playerState != 3) {
                            stateCode = 1;
                        }
                    }
                    object.addProperty("state", Integer.valueOf(stateCode));
                    object.addProperty("speed", Float.valueOf(controller.getSpeed()));
                    object.addProperty("duration", Long.valueOf(controller.player.getDuration()));
                    object.addProperty("position", Long.valueOf(controller.player.getCurrentPosition()));
                    String url = controller.getUrl();
                    // A null url, title, artist or artwork becomes an empty string, so every key
                    // appears in the non-idle reply.
                    object.addProperty("url", url != null ? url.toString() : "");
                    CharSequence title = metadata.a;
                    object.addProperty("title", title != null ? title.toString() : "");
                    CharSequence artist = metadata.b;
                    object.addProperty("artist", artist != null ? artist.toString() : "");
                    Uri artwork = metadata.n;
                    object.addProperty("artwork", artwork != null ? artwork.toString() : empty);
                    element = object;
                }
                // The future is completed with the JSON text in both branches.
                future.complete(element.toString());
                break;
            }
            case 22: {
                MaterialButton materialButton = (MaterialButton) this.payload;
                Runnable runnable3 = (Runnable) this.target;
                int[] checkableStates = MaterialButton.T;
                runnable3.run();
                LinearLayout.LayoutParams layoutParams = materialButton.I;
                if (layoutParams != null) {
                    materialButton.setLayoutParams(layoutParams);
                    materialButton.I = null;
                    materialButton.F = -2.1474836E09F;
                }
                materialButton.requestLayout();
                break;
            }
            case 23: {
                Consumer consumer = (Consumer) this.target;
                PlaybackCallback playbackCallback = (PlaybackCallback) this.payload;
                String tag = PlaybackService.TAG;
                consumer.accept(playbackCallback);
                break;
            }
            case 24: {
                r1.j0_2 subscriptionManager1 = (r1.j0_2) this.target;
                h3_2 trackUpdate = (h3_2) this.payload;
                for (r2.v_2 subscriber : (CopyOnWriteArraySet<r2.v_2>) ((r1.k0_2) subscriptionManager1.c).d.h) {
                    s0_2 dispatcher = subscriber.h;
                    // Each subscriber's task runs on that subscriber's own executor. Iterating a
                    // CopyOnWriteArraySet walks a snapshot, so subscribers added or removed
                    // meanwhile do not disturb the loop.
                    subscriber.i.execute(new a5.m0_2(10, subscriber, dispatcher, trackUpdate));
                }
                break;
            }
            case 25: {
                r1.r0_2 runner = (r1.r0_2) this.target;
                r1.q0_2 task = (r1.q0_2) this.payload;
                runner.getClass();
                try {
                    task.run();
                } catch (Exception e) {
                    runner.b(e);
                }
                break;
            }
            // Forwards the event to field i of the wrapper's second component.
            case 26:
                ((r2.f_2) ((ComponentWrapper) this.target).second).i.c((m3_2) this.payload);
                break;
            case 27:
                ((s0_2) this.target).c((m3_2) this.payload);
                break;
            // Kind 28 and the default branch both use the r2.q0_2 held in the holder's extra
            // field: 28 passes a string to m, and the default passes an event to c.
            case 28: {
                MultiHolder holder = (MultiHolder) this.target;
                String value = (String) this.payload;
                r2.q0_2 sink = (r2.q0_2) holder.extra;
                String info = j1.r0_2.a;
                sink.m(value);
                break;
            }
            // Every kind not listed above lands here, so a task built with an unlisted kind and
            // other argument types fails with ClassCastException on these casts.
            default: {
                MultiHolder holder = (MultiHolder) this.target;
                m3_2 event = (m3_2) this.payload;
                r2.q0_2 sink = (r2.q0_2) holder.extra;
                String info = j1.r0_2.a;
                sink.c(event);
                break;
            }
        }
    }
}
