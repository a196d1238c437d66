/*
 * Packs a deferred callback into a kind code plus three untyped slots, so one Runnable class can
 * be posted to handlers or executors for many unrelated jobs. run() switches on kind and casts
 * target, payload and extra to the types that branch expects. It then does one action: passing a
 * result or error to a listener or future, storing state, releasing an audio track, or updating a
 * dialog. Whoever creates an instance must pair each kind with the right objects, because a
 * mismatch only fails as a ClassCastException when run() executes. Every branch returns after its
 * single action, and kinds outside 0 to 28 fall to the default command branch.
 */
package app.callbacks;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.AudioTrack;
import android.os.Handler;
import android.util.Pair;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import androidx.media3.ui.danmaku.DanmakuView;

import com.google.android.material.button.MaterialButton;
import com.solreza.app.bean.Result;
import com.solreza.app.service.PlaybackService;

import media.Format;
import media.Item;
import media.MediaPlayer;
import media.TrackSummary;
import media.WindowInfo;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicInteger;

import org.jupnp.model.gena.RemoteGENASubscription;
import org.jupnp.model.message.gena.IncomingEventRequestMessage;
import org.jupnp.protocol.sync.ReceivingEvent;

import analytics.PlayerHost;

import collect.EmptySubtitleList;

import app.dialog.SiteDialog;
import app.dialog.DeferredTask;

import y4.d2_2;
import session.MetadataFactory;
import session.SessionBinder;
import y4.v1_2;
import session.SessionResult;

import source.SourceItem;
import source.TrackInfo;

// Runs one of several deferred actions, selected by kind.
public final class DispatchRunnable implements Runnable {
    /**
     * Selects the switch branch in run(); any value outside 0 to 28, negatives included, reaches
     * the default branch.
     */
    public final int kind;
    /**
     * Usually the object acted on; its type depends on kind, for example a PlaybackService for
     * kind 9 or an AudioTrack for kind 18.
     */
    public final Object target;
    /**
     * Second argument, cast per kind: a byte array for kind 3, a subscription for kind 8, a
     * Handler for kind 18.
     */
    public final Object payload;
    /**
     * Third argument, cast per kind; kind 3 never reads it, and kinds 19 and 20 take a Runnable
     * here.
     */
    public final Object extra;

    /**
     * Stores the four values without checks, so a wrong type only surfaces as a cast failure
     * inside run().
     */
    public DispatchRunnable(int kind, Object target, Object payload, Object extra) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.extra = extra;
    }

    @Override
    public final void run() {
        int currentKind = kind;
        // These locals are declared before the switch. match and index serve the property search
        // in kind 15, index also drives the segment scan in kind 1, and bitmap is the fallback in
        // kind 25. One run() takes a single branch, so sharing index is harmless.
        app.property.PropertySpec match = null;
        Bitmap bitmap = null;
        int index = 0;
        switch (currentKind) {
            case 0:
                SurfaceSyncHelper.startSync((SurfaceSyncHelper) this.target, (SurfaceView) payload,
                        (Preconditions) this.extra);
                return;
            case 1: {
                app.danmaku.TextMeasurer measurer = (app.danmaku.TextMeasurer) this.target;
                ArrayList segments = (ArrayList) payload;
                app.danmaku.LayoutParams params = (app.danmaku.LayoutParams) this.extra;
                app.media.extractor.SwitchHandler handler = measurer.configProvider;
                int id = params.generation;
                DanmakuView danmakuView = (DanmakuView) handler.target;
                // Only rewind when the result still belongs to the current generation.
                if (danmakuView.k.c.get() == id && danmakuView.l.a) {
                    // The scan uses the current position minus m.A and looks at segments in the
                    // 3000 ms before it. The lower bound is excluded and the position itself is
                    // included.
                    long position = danmakuView.getCurrentPositionMs() - danmakuView.m.A;
                    long windowStart = position - 3000L;
                    int size = segments.size();
                    long nearest = Long.MAX_VALUE;
                    // Finds the earliest segment time in the window. For example, position 10000
                    // with segments at 6500, 7200, 9800 and 10500 gives the window (7000, 10000],
                    // and nearest becomes 7200.
                    for (; index < size; index++) {
                        long time = ((app.danmaku.SegmentEntry) segments.get(index)).timeMs;
                        if (time > windowStart && time <= position) {
                            nearest = Math.min(nearest, time);
                        }
                    }
                    // When a segment was found, o can only move earlier, to one below it (7199 in
                    // the example). With none found, o keeps its value, but f() still runs.
                    if (nearest != Long.MAX_VALUE) {
                        danmakuView.o = Math.min(danmakuView.o, nearest - 1L);
                    }
                    danmakuView.f();
                }
                return;
            }
            case 2: {
                pipeline.Session session = (pipeline.Session) this.target;
                String name = (String) payload;
                pipeline.Source source = (pipeline.Source) this.extra;
                pipeline.SessionState state = (pipeline.SessionState) session.owner.state;
                pipeline.StateHolder holder = state.holder;

                // The name is stored even when the source has no cached result.
                state.name = name;
                pipeline.CachedResult result = source.getResult();
                // A null result skips both the table write and the dirty flag; refresh() runs
                // either way.
                if (result != null) {
                    pipeline.ResultTable table = holder.table;
                    int key = source.getKey();
                    table.store.entries.put(key, result);
                    holder.dirty = true;
                }
                holder.refresh();
                return;
            }
            case 3: {
                pipeline.StreamWriter writer = (pipeline.StreamWriter) this.target;
                byte[] bytes = (byte[]) payload;
                // getClass() works as a null check: a null writer throws NullPointerException
                // here, before the write.
                writer.getClass();
                try {
                    writer.output.write(bytes);
                } catch (Exception e) {
                }
                return;
            }
            case 4: {
                futures.ResultFuture future = (futures.ResultFuture) this.target;
                concurrent.AsyncJob job = (futures.SeekTarget) payload;
                concurrent.Mapper mapper = (concurrent.Mapper) this.extra;
                Object value;
                // Each outcome of reading the future maps onto the job. Cancellation calls
                // cancel(false). An ExecutionException passes on its cause, or itself when the
                // cause is null. Any other runtime exception or error is set as the failure, and
                // each of these paths returns before the mapper.
                try {
                    value = com.bumptech.glide.g_2.l(future);
                } catch (CancellationException e) {
                    job.cancel(false);
                    return;
                } catch (ExecutionException e) {
                    Throwable cause = e.getCause();
                    job.setException(cause != null ? cause : e);
                    return;
                } catch (RuntimeException e) {
                    job.setException(e);
                    return;
                } catch (Error e) {
                    job.setException(e);
                    return;
                }
                // Only a value that was read successfully reaches the mapper, and anything the
                // mapper throws, errors included, fails the job instead of escaping run().
                try {
                    job.setFuture(mapper.apply(value));
                    return;
                } catch (Throwable e) {
                    job.setException(e);
                    return;
                }
            }
            case 5: {
                futures.SeekTarget seekTarget = (futures.SeekTarget) this.target;
                DeferredTask task = (DeferredTask) payload;
                SessionResult result = (SessionResult) this.extra;
                try {
                    // If the target already holds a cancelled state, neither the task nor the
                    // result is applied. Otherwise the task runs first and the result is set only
                    // after it returns, so a throwing task leaves the target failed instead of
                    // completed.
                    if (!(seekTarget.value instanceof concurrent.CancelledState)) {
                        task.run();
                        seekTarget.set(result);
                    }
                    return;
                } catch (Throwable e) {
                    seekTarget.setException(e);
                    return;
                }
            }
            case 6:
                ((preload.PreloadQueue) this.target).process((SourceItem) payload, (TrackInfo) this.extra);
                return;
            case 7: {
                app.mpv.MpvPlayer player = (app.mpv.MpvPlayer) this.target;
                Runnable action = (Runnable) payload;
                common.Latch lock = (common.Latch) this.extra;
                try {
                    // The action is skipped once the player is released. The latch is still
                    // released in finally on every path, whether the action is skipped, finishes
                    // or throws.
                    if (!player.playerState.released) {
                        action.run();
                    }
                    return;
                } finally {
                    lock.release();
                }
            }
            case 8:
                // The event's values go to the subscription that it is for (target is the protocol).
                ((RemoteGENASubscription) payload).receive(((IncomingEventRequestMessage) this.extra).getSequence(),
                        ((IncomingEventRequestMessage) this.extra).getStateVariableValues());
                return;
            case 9: {
                PlaybackService service = (PlaybackService) this.target;
                Item item = (Item) payload;
                Result result = (Result) this.extra;
                String tag = PlaybackService.TAG;
                app.playback.PlaybackController controller = service.controller;
                // The new request is built from the result and the item's id and metadata. Only
                // after that does the teardown start.
                request.PlayRequest media = request.PlayRequest.create(result, item.mediaId, item.metadata);
                // Before loading, the controller drops its pending tasks, current media and
                // subtitle loader, so nothing from the previous item outlives the switch. The
                // loader is released only when one exists.
                controller.cancelTasks();
                controller.media = null;
                app.subtitle.SubtitleLoader subtitleLoader = controller.subtitleLoader;
                if (subtitleLoader != null) {
                    subtitleLoader.release();
                }
                controller.subtitleLoader = null;
                controller.pendingPositionMs = -9223372036854775807L;
                controller.loadMedia(media, 15000L, 0L);
                return;
            }
            case 10: {
                app.dispatch2.TracksNotifier owner = (app.dispatch2.TracksNotifier) this.target;
                app.dispatch2.TracksListener listener = (app.dispatch2.TracksListener) payload;
                TrackSummary info = (TrackSummary) this.extra;
                // requireNonNull makes a missing owner.source throw NullPointerException before
                // the listener is called.
                listener.onTracksChanged(new app.dispatch2.TracksEvent(info, Objects.requireNonNull(owner.source)));
                return;
            }
            case 11: {
                app.core.MultiHolder holder = (app.core.MultiHolder) this.target;
                Format format = (Format) payload;
                analytics.FormatDetails callback = (analytics.FormatDetails) this.extra;
                // The holder type is the same as in kind 17, but here holder.extra is cast to a
                // VideoListener. Pairing a holder whose extra is a ProgressTracker with this kind
                // fails with ClassCastException.
                app.dispatch2.VideoListener dispatcher = (app.dispatch2.VideoListener) holder.extra;
                String name = common.AppConstants.TAG;
                dispatcher.onFormatChanged(format, callback);
                return;
            }
            case 12: {
                analytics.TrackDispatcher owner = (analytics.TrackDispatcher) this.target;
                collect.ListSource source = (collect.ListSource) payload;
                TrackInfo track = (TrackInfo) this.extra;
                tracking.TrackListener listener = owner.listener;
                EmptySubtitleList subtitles = source.items();
                queue.PeriodQueue holder = listener.queue;
                MediaPlayer player = listener.player;
                // These getClass() calls act as null checks on the player and the queue.
                player.getClass();
                holder.getClass();
                // The item list is replaced on every call. first and selected change only for a
                // non-empty list, so an empty list keeps their earlier values.
                holder.items = collect.ItemList.of(subtitles);
                if (!subtitles.isEmpty()) {
                    holder.first = (TrackInfo) subtitles.get(0);
                    // The track must be non-null whenever the list is non-empty, or this
                    // getClass() throws.
                    track.getClass();
                    holder.selected = track;
                }
                // current is resolved only while it is unset, so an existing current item survives
                // a list update.
                if ((TrackInfo) holder.current == null) {
                    holder.current = queue.PeriodQueue.resolve(player, (collect.ItemList) holder.items,
                            (TrackInfo) holder.first, (WindowInfo) holder.window);
                }
                // The queue is updated with the player's playback state on every call, even if
                // nothing above changed.
                holder.update(player.getPlaybackState());
                return;
            }
            case 13: {
                PlayerHost host = (PlayerHost) this.target;
                Pair pair = (Pair) payload;
                load.Callback callback = (load.Callback) this.extra;
                ((tracking.TrackListener) host.parent.listener).onLoad((Integer) pair.first, (TrackInfo) pair.second,
                        callback);
                return;
            }
            case 14: {
                PlayerHost host = (PlayerHost) this.target;
                Pair pair = (Pair) payload;
                Exception error = (Exception) this.extra;
                ((tracking.TrackListener) host.parent.listener).onError((Integer) pair.first, (TrackInfo) pair.second,
                        error);
                return;
            }
            case 15: {
                app.mpv2.MpvPlayerState state = (app.mpv2.MpvPlayerState) this.target;
                String name = (String) payload;
                app.mpv2.PropertyMatcher matcher = (app.mpv2.PropertyMatcher) this.extra;
                // A linear search of the observed property specs for one whose name equals the
                // given name; the first match wins.
                app.property.PropertySpec[] props = app.mpv2.MpvPlayerState.observedProperties;
                int length = props.length;
                for (; index < length; index++) {
                    app.property.PropertySpec prop = props[index];
                    if (((String) prop.name).equals(name)) {
                        match = prop;
                        break;
                    }
                }
                // Playback stops when no spec has that name, or when the matcher accepts the spec
                // found. Only a known property that the matcher rejects leaves playback running.
                if (match == null || matcher.matches(match)) {
                    ((app.mpv.PlaybackCommands) state.controller.commandExecutor).stopPlayback();
                }
                return;
            }
            case 16: {
                emoji.EmojiLoader holder = (emoji.EmojiLoader) this.target;
                com.bumptech.glide.f_2 mediaUtils = (com.bumptech.glide.f_2) payload;
                ThreadPoolExecutor executor = (ThreadPoolExecutor) this.extra;
                try {
                    // A missing font config is thrown inside the try, so it is handled like any
                    // other failure below.
                    emoji.EmojiFontConfig fontConfig = com.bumptech.glide.e_2.h(holder.context);
                    if (fontConfig == null) {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }
                    fontrequest.FontRequestLoader state = (fontrequest.FontRequestLoader) (fontrequest.FontLoader) fontConfig.loader;
                    // The executor is stored under the loader's lock before load() is started.
                    synchronized (state.lock) {
                        state.executor = executor;
                    }
                    ((fontrequest.FontLoader) fontConfig.loader).load(new fontrequest.LoadCallback(mediaUtils, executor));
                } catch (Throwable error) {
                    mediaUtils.v(error);
                    executor.shutdown();
                }
                return;
            }
            case 17: {
                app.core.MultiHolder holder = (app.core.MultiHolder) this.target;
                Format format = (Format) payload;
                analytics.FormatDetails callback = (analytics.FormatDetails) this.extra;
                audio.ProgressTracker tracker = (audio.ProgressTracker) holder.extra;
                String name = common.AppConstants.TAG;
                tracker.onFormatChanged(format, callback);
                return;
            }
            case 18: {
                AudioTrack track = (AudioTrack) this.target;
                Handler handler = (Handler) payload;
                j1.t_2 callback = (j1.t_2) this.extra;
                try {
                    // flush and release sit in the try, so the finally block runs even if either
                    // of them throws.
                    track.flush();
                    track.release();
                } finally {
                    // The callback is posted only while the handler's looper thread is alive,
                    // since a dead thread would never run it.
                    if (handler.getLooper().getThread().isAlive()) {
                        handler.post(new app.callback3.UiTaskRunner(callback, 5));
                    }
                    // The shared release executor is shut down once the last pending release finishes.
                    synchronized (audio.TrackReleaser.releaseLock) {
                        if (--audio.TrackReleaser.pendingReleases == 0) {
                            ExecutorService executor = audio.TrackReleaser.releaseExecutor;
                            executor.getClass();
                            executor.shutdown();
                            audio.TrackReleaser.releaseExecutor = null;
                        }
                    }
                }
                return;
            }
            case 19: {
                app.render.SurfaceRenderer renderer = (app.render.SurfaceRenderer) this.target;
                SurfaceHolder holder = (SurfaceHolder) payload;
                Runnable action = (Runnable) this.extra;
                // This is a reference comparison: the action runs only if this holder is still the
                // renderer's current one, so callbacks queued for a replaced surface are dropped.
                if (holder == renderer.surfaceHolder) {
                    action.run();
                }
                return;
            }
            case 20: {
                app.render.SurfaceRenderer renderer = (app.render.SurfaceRenderer) this.target;
                SurfaceTexture texture = (SurfaceTexture) payload;
                Runnable action = (Runnable) this.extra;
                // As in kind 19, a texture that is no longer current drops the action.
                if (renderer.isCurrentTexture(texture)) {
                    action.run();
                }
                return;
            }
            case 21: {
                SiteDialog dialog = (SiteDialog) this.target;
                AtomicInteger checked = (AtomicInteger) payload;
                AtomicInteger valid = (AtomicInteger) this.extra;
                // Each finished check raises the count by one. The label is rebuilt from the
                // count, the total number of sites and the current valid count.
                int count = checked.incrementAndGet();
                String summary = app.digest.LogFormat.concat(count, "\u5df2\u68c0\u6d4b ", "/").append(dialog.adapter.sites.size())
                        .append("\uff0c\u6709\u6548 ").append(valid.get()).toString();
                ((TextView) dialog.binding.surface).setText(summary);
                // Runs only when the count equals the site total. For example, 10 sites with 7
                // valid ends with 7 valid and 10 - 7 = 3 invalid in the label, the button enabled
                // again with new text, and pendingRefresh cleared.
                if (count == dialog.adapter.sites.size()) {
                    dialog.pendingRefresh = false;
                    ((MaterialButton) dialog.binding.owner).setEnabled(true);
                    ((MaterialButton) dialog.binding.owner).setText("\u91cd\u65b0\u68c0\u6d4b");
                    ((TextView) dialog.binding.surface)
                            .setText("\u68c0\u6d4b\u5b8c\u6210\uff1a\u6709\u6548 " + valid.get() + "\uff0c\u5931\u6548 "
                                    + (count - valid.get()));
                }
                return;
            }
            case 22: {
                events.Event event = (events.Event) this.target;
                Object sink = payload;
                Exception error = (Exception) this.extra;
                ((events.EventSink) sink).onError(event.index, event.track, error);
                return;
            }
            case 23: {
                events.Event event = (events.Event) this.target;
                Object sink = payload;
                load.Callback callback = (load.Callback) this.extra;
                ((events.EventSink) sink).onLoad(event.index, event.track, callback);
                return;
            }
            case 24: {
                app.media.session.MediaSessionLegacyStub stub = (app.media.session.MediaSessionLegacyStub) this.target;
                v1_2 record = (v1_2) payload;
                y4.g_2 callback = (y4.g_2) this.extra;
                // Wraps the stub and the callback in a DeferredTask of kind 2 and gives it to
                // postOrRun together with record.l.
                common.AppConstants.postOrRun(record.l, new DeferredTask(stub, callback, 2));
                return;
            }
            case 25: {
                futures.ResultFuture future = (futures.ResultFuture) this.target;
                concurrent.AsyncJob job = (futures.SeekTarget) payload;
                Item item = (Item) this.extra;
                try {
                    // A cancelled or failed bitmap future leaves bitmap null, so the job still
                    // receives metadata, built without an image.
                    bitmap = (Bitmap) com.bumptech.glide.g_2.l(future);
                } catch (CancellationException | ExecutionException e) {
                    logging.Logger.e("MLSLegacyStub", "failed to get bitmap", e);
                }
                job.set(MetadataFactory.create(item, bitmap));
                return;
            }
            case 26: {
                SessionBinder owner = (SessionBinder) this.target;
                z4.s0_2 info = (z4.s0_2) payload;
                String value = (String) this.extra;
                app.media.session.MediaSessionLegacyStub stub = owner.stub;
                d2_2 session = stub.getControllerInfo(info);
                // The delegate is called only when the controller info resolves to a session that
                // holds command code 50002; otherwise the call is dropped.
                if (session != null && stub.hasCommand(session, 50002)) {
                    owner.delegate.onCommand(session, value);
                    String name = common.AppConstants.TAG;
                }
                return;
            }
            case 27: {
                v1_2 owner = (v1_2) this.target;
                futures.ResultFuture future = (futures.ResultFuture) payload;
                d2_2 session = (d2_2) this.extra;
                owner.getClass();
                // A null result sends nothing. Kinds 27 and 28 differ only in the future type
                // given to getResult.
                SessionResult result = (SessionResult) v1_2.getResult(future);
                if (result != null) {
                    owner.sendResult(session, result);
                }
                return;
            }
            case 28: {
                v1_2 owner = (v1_2) this.target;
                concurrent.PendingFuture request = (concurrent.PendingFuture) payload;
                d2_2 session = (d2_2) this.extra;
                owner.getClass();
                SessionResult result = (SessionResult) v1_2.getResult(request);
                if (result != null) {
                    owner.sendResult(session, result);
                }
                return;
            }
            // Every kind not listed above lands here and passes the session and the string to
            // onCommand.
            default:
                ((v1_2) this.target).onCommand((d2_2) payload, (String) this.extra);
                return;
        }
    }
}
