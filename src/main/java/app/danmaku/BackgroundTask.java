/*
 * Runs one of eleven numbered jobs, or a default search job, on whatever thread calls run(),
 * choosing the job by the int type given at construction. Each job casts target, token and payload
 * to its own types, so the caller must pair each type with matching objects. Several jobs treat
 * token as a generation number and drop their work when a shared counter or field has moved past
 * it. Results usually go back through posted runnables (App.post or a main handler) instead of
 * being returned. Any Throwable leaving a job is rethrown unchanged.
 */
package app.danmaku;

import app.callbacks.DispatchRunnable;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.LruCache;
import android.util.Pair;
import android.util.SparseBooleanArray;

import app.callbacks.ViewBundle;
import app.dispatch.CallbackNotify;
import app.dispatch.ConfigLoader;
import app.dispatch.TaskRunnable;
import app.media.session.WallpaperView;
import app.mpv.MpvPlayer;
import app.mpv.ThumbnailUpdate;
import app.mpv.tracks.PlaybackClock;
import app.player.PlaylistState;
import app.settings.SearchFragment;
import app.settings.SearchWordsCallback;

import futures.ResultFuture;

import com.google.android.material.textview.MaterialTextView;
import com.solreza.app.App;
import com.solreza.app.R;
import com.solreza.app.bean.Config;
import com.solreza.app.bean.Result;
import com.solreza.app.service.PlaybackService;

import media.Item;

import app.tracks.TrackInfo;

import j1.AppConstants;
import app.common.EventInvoker;
import app.common.ListenerSlot;

import app.tasks.CallbackRunnable;

import java.io.File;
import java.io.InterruptedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

import logging.Logger;

import app.analytics.Analytics;

import okhttp3.Request;

import app.collection.SparseMap;
import collection.TargetMap;

import app.playback.PlayerHost;

import app.listeners.TrackListener;

import app.ui.base.Callback;

import app.session.ResultReceiver;
import app.session.SessionHandle;
import session.SessionResult;

import app.events.Event;
import app.events.EventSink;

import app.palette.ColorQuantizer;
import app.palette.ColorTarget;
import app.palette.DefaultFilter;
import app.palette.PaletteFilter;
import app.palette.Swatch;

import network.HttpClientHolder;

import app.observers.Listener;
import app.observers.ListenerHolder;

import app.timeline.TimelineController;

import app.cache.ItemCache;

// Runs one of several background jobs, picked by type.
public final class BackgroundTask implements Runnable {
    /**
     * Selects the switch branch in run(); 0 to 10 pick a numbered job and any other value falls to
     * the search-suggestion job.
     */
    public final int type;
    /**
     * The object a job works on, cast inside the chosen branch, for example a TextMeasurer for
     * type 0 or a SearchFragment for the default branch.
     */
    public final Object target;
    /**
     * Per-job int, used as a generation number in types 0, 3, 7 and the default job, an insert
     * position in type 4, and a plain forwarded value in the others.
     */
    public final int token;
    /**
     * The job's extra input, cast per branch, such as the DanmakuItem array for type 0 or the File
     * for type 8.
     */
    public final Object payload;

    /**
     * Arguments arrive as target, token, payload, type; the other constructor takes payload before
     * token, so callers must match the order they pass.
     */
    public BackgroundTask(Object destination, int offset, Object destinationOffset, int identifier) {
        this.type = identifier;
        this.target = destination;
        this.token = offset;
        this.payload = destinationOffset;
    }

    /**
     * Same fields as the other constructor, with payload second and token third.
     */
    public BackgroundTask(Object destination, Object destinationOffset, int offset, int identifier) {
        this.type = identifier;
        this.target = destination;
        this.payload = destinationOffset;
        this.token = offset;
    }

    @Override
    public final void run() {
        try {
            // Each case returns on its own, so no branch falls through into the next.
            switch (this.type) {
                case 0: {
                    TextMeasurer measurer = (TextMeasurer) this.target;
                    DanmakuItem[] items = (DanmakuItem[]) this.payload;
                    int token = this.token;
                    // If the measurer's refreshId has already moved on, nothing is built and the
                    // task just returns.
                    if (measurer.refreshId.get() == token) {
                        int length = items.length;
                        // Entries are wrapped one per item in input order, so index i of the
                        // widths array later matches items[i].
                        ArrayList entries = new ArrayList<>(length);
                        for (int index = 0; index < items.length; index++) {
                            // Stop early when a newer generation has started.
                            if (index % 32 == 0 && measurer.refreshId.get() != token) {
                                return;
                            }
                            DanmakuItem item = items[index];
                            entries.add(new SegmentEntry(item));
                        }
                        // This retries until it succeeds or the generation changes. Each pass
                        // re-reads measurer.textMeasurerConfig, so a null width result or a params change under
                        // the lock leads to another measurement with the newest paint settings.
                        while (measurer.refreshId.get() == token) {
                            // The config is read again on each pass, so a retry picks up settings
                            // that changed after the last attempt.
                            LayoutParams current = measurer.textMeasurerConfig;
                            int style = current.configGeneration;
                            float textSize = current.textSize;
                            float scale = current.textScale;
                            DisplayMetrics displayMetrics = current.displayMetrics;
                            Typeface typeface = current.typeface;
                            boolean bold = current.bold;
                            LayoutParams params = new LayoutParams(token, style, textSize, scale, displayMetrics, typeface, bold);
                            // A null result means no usable widths this pass; the while condition
                            // is re-checked before trying again, so a generation change ends the
                            // loop.
                            float[] widths = measurer.measureWidths(entries, params);
                            if (widths == null) {
                                continue;
                            }
                            // TreeMap keys are the entry times, so groups come out in ascending
                            // time order, and items with equal times share one list in input
                            // order; for example times 5, 2, 5 give {2=[second], 5=[first,
                            // third]}.
                            TreeMap map = new TreeMap<>();
                            for (int index = 0; index < entries.size(); index++) {
                                SegmentEntry entry = (SegmentEntry) entries.get(index);
                                entry.width = widths[index];
                                long time = entry.time;
                                List group = (List) map.get(time);
                                if (group == null) {
                                    group = new ArrayList<>();
                                    map.put(time, group);
                                }
                                group.add(entry);
                            }
                            // pendingLock guards both isCurrent and the pending list, so the
                            // main-thread side is expected to use the same lock.
                            Object lock = measurer.pendingLock;
                            // The isCurrent check and the add to pending happen under the same
                            // pendingLock. Because of this, a map measured with stale params is
                            // never queued, and the loop measures again instead.
                            synchronized (lock) {
                                if (!measurer.isCurrent(params)) {
                                    continue;
                                }
                                // Only a map built from params that isCurrent still accepts is
                                // added.
                                measurer.pending.add(map);
                            }
                            // The main-thread handoff is posted after the map is queued and
                            // outside the lock, carrying the entries and the params used to
                            // measure them.
                            measurer.mainHandler.post(new DispatchRunnable(1, measurer, entries, params));
                            return;
                        }
                        // Reached only when refreshId changed while retrying, so no map is queued.
                        return;
                    }
                    return;
                }
                case 1: {
                    // Forwards token and payload unchanged to the holder's callback on the calling
                    // thread.
                    ListenerHolder holder = (ListenerHolder) this.target;
                    int token = this.token;
                    Object payload = this.payload;
                    ((Listener) holder.callback).dispatch(token, payload);
                    return;
                }
                case 2: {
                    // Iterating a CopyOnWriteArraySet walks a snapshot, so listeners added or
                    // removed during dispatch do not disturb this loop.
                    CopyOnWriteArraySet listeners = (CopyOnWriteArraySet) this.target;
                    int token = this.token;
                    EventInvoker invoker = (EventInvoker) this.payload;
                    for (ListenerSlot slot : (CopyOnWriteArraySet<ListenerSlot>) listeners) {
                        if (!slot.released) {
                            // A token of -1 means no flag is recorded; the listener is still
                            // invoked.
                            if (token != -1) {
                                slot.flags.add(token);
                            }
                            // Each slot that is not released is marked as needing an
                            // iteration-finished event before its listener runs.
                            slot.needsIterationFinishedEvent = true;
                            invoker.invoke(slot.listener);
                        }
                    }
                    return;
                }
                case 3: {
                    // The config object is captured before loading, so later checks can tell
                    // whether loader.config was replaced meanwhile.
                    ConfigLoader loader = (ConfigLoader) this.target;
                    int token = this.token;
                    Callback callback = (Callback) this.payload;
                    Config config = loader.config;
                    try {
                        Analytics.INSTANCE.start();
                        // Any in-flight HTTP call tagged with the loader's source is cancelled
                        // before the new load starts.
                        HttpClientHolder.cancelTag(loader.getSource(), HttpClientHolder.getClient());
                        loader.load(config);
                        // Results from an older load are dropped: TaskRunnable and the success
                        // notice are posted only if no newer generation has begun.
                        if (loader.generation.get() == token) {
                            // update() runs only when the loader still holds the same config
                            // object this load started with.
                            if (config.equals(loader.config)) {
                                config.update();
                            }
                            // Posted in this order, so the TaskRunnable for the config is queued
                            // before the callback is told of success.
                            App.post(new TaskRunnable(config, 0));
                            App.post(new CallbackNotify(callback, 0));
                        }
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                        // A failure counts as cancellation when its message is exactly "Canceled"
                        // or it is an interrupt, either directly or as the cause's
                        // InterruptedIOException; cancellations report nothing to the callback.
                        boolean canceled = "Canceled".equals(throwable.getMessage())
                                || throwable instanceof InterruptedException
                                || throwable instanceof InterruptedIOException
                                || throwable.getCause() instanceof InterruptedIOException;
                        AtomicInteger generation = loader.generation;
                        // Errors from a superseded generation are also silent, so only the newest
                        // load can report failure.
                        if (!canceled && generation.get() == token) {
                            // With an empty URL the callback gets code 1 instead of the Throwable;
                            // otherwise CallbackRunnable carries the Throwable with code 8.
                            if (TextUtils.isEmpty(config.getUrl())) {
                                App.post(new CallbackNotify(callback, 1));
                            } else {
                                App.post(new CallbackRunnable(callback, throwable, 8));
                            }
                        }
                    } finally {
                        // onLoadFinished runs on success, failure or cancellation, but only for
                        // the current generation, so an old task cannot end a newer load.
                        if (loader.generation.get() == token) {
                            loader.onLoadFinished();
                        }
                    }
                    return;
                }
                case 4: {
                    MpvPlayer player = (MpvPlayer) this.target;
                    int token = this.token;
                    List added = (List) this.payload;
                    // The navigator's content, owner and surface are cast to the playlist state,
                    // clock and timeline this job updates.
                    ViewBundle navigator = player.navigator;
                    PlaylistState state = (PlaylistState) navigator.content;
                    ArrayList items = state.items;
                    // Emptiness is read before inserting, because the two branches below depend on
                    // whether the list was empty.
                    boolean empty = items.isEmpty();
                    // token becomes the insert position through AppConstants.constrainValue with
                    // bounds 0 and the current list size.
                    int insertAt = AppConstants.constrainValue(token, 0, items.size());
                    items.addAll(insertAt, PlaylistState.wrapItems(added));
                    // When the first items arrive in an empty list, playback starts at index 0
                    // with the clock reset and the timeline at 0.
                    if (empty && !items.isEmpty()) {
                        state.currentIndex = 0;
                        ((PlaybackClock) navigator.owner).resetState();
                        ((TimelineController) navigator.surface).seekTo(0L);
                    } else {
                        int currentIndex = state.currentIndex;
                        // Inserting at or before the current item shifts it right, so the index
                        // moves with it; for example current 3, insert at 2, four added items
                        // gives 7, keeping the same item current.
                        if (currentIndex >= insertAt) {
                            state.currentIndex = added.size() + currentIndex;
                        }
                    }
                    return;
                }
                case 5: {
                    PlaybackService service = (PlaybackService) this.target;
                    Item item = (Item) this.payload;
                    int token = this.token;
                    // Any Exception here is swallowed, so a failed lookup simply posts nothing.
                    try {
                        // Looks up the item by token and mediaId; nothing is posted unless it is
                        // found and has a localConfig.
                        Item found = ItemCache.find(token, item.mediaId);
                        if (found != null && found.localConfig != null) {
                            String mediaId = found.mediaId;
                            // remove takes the stored result out, so a given entry is dispatched
                            // once; a second run finds nothing for that mediaId.
                            Result result = (Result) ItemCache.results.remove(mediaId);
                            // The result is dropped, not posted, when PlaybackService.active is
                            // false, since it was already removed.
                            if (result != null && PlaybackService.active) {
                                App.post(new DispatchRunnable(9, service, found, result));
                            }
                        }
                    } catch (Exception e) {}
                    return;
                }
                case 6: {
                    PlayerHost host = (PlayerHost) this.target;
                    Pair pair = (Pair) this.payload;
                    int token = this.token;
                    ((TrackListener) host.dispatcher.listener).onTrackEvent((Integer) pair.first, (TrackInfo) pair.second, token);
                    return;
                }
                case 7: {
                    // Runs the payload on this thread only if the counter still equals token, so a
                    // job queued before a newer generation starts does nothing.
                    AtomicInteger generation = (AtomicInteger) this.target;
                    int token = this.token;
                    Runnable runnable = (Runnable) this.payload;
                    if (generation.get() == token) {
                        runnable.run();
                    }
                    return;
                }
                case 8: {
                    WallpaperView view = (WallpaperView) this.target;
                    File file = (File) this.payload;
                    int token = this.token;
                    // Colours are cached per path, modification time and size.
                    String key = file.getAbsolutePath() + ":" + file.lastModified() + ":" + file.length();
                    // A shared static LruCache, so a colour found for one view is reused by every
                    // later request with the same key.
                    LruCache cache = WallpaperView.cache;
                    Integer color = (Integer) cache.get(key);
                    // Decoding and quantizing happen only on a cache miss; a hit goes straight to
                    // the post below.
                    if (color == null) {
                        int result;
                        // A missing file uses themeColors[0], while a file that exists but does
                        // not decode uses wallColors[1].
                        if (file.exists()) {
                            int[] wallColors = WallpaperView.wallColors;
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            // inSampleSize 8 makes BitmapFactory decode at about one eighth of
                            // each dimension, one sixty-fourth of the pixels.
                            options.inSampleSize = 8;
                            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                            if (bitmap == null) {
                                result = wallColors[1];
                            } else {
                                ArrayList targets = new ArrayList<>();
                                ArrayList filters = new ArrayList<>();
                                // This early return posts no ThumbnailUpdate and caches nothing
                                // for the key.
                                if (bitmap.isRecycled()) {
                                    Logger.error("Bitmap is not valid");
                                    return;
                                }
                                // One DefaultFilter goes to the quantizer, and six targets are
                                // added from light to dark, vibrant first, then muted.
                                filters.add(DefaultFilter.INSTANCE);
                                targets.add(ColorTarget.LIGHT_VIBRANT);
                                targets.add(ColorTarget.VIBRANT);
                                targets.add(ColorTarget.DARK_VIBRANT);
                                targets.add(ColorTarget.LIGHT_MUTED);
                                targets.add(ColorTarget.MUTED);
                                targets.add(ColorTarget.DARK_MUTED);
                                int width = bitmap.getWidth();
                                int area = bitmap.getHeight() * width;
                                // Scale large bitmaps down before quantizing.
                                double scale;
                                // Larger images are scaled so width times height is about 12544;
                                // for 200 by 100 the area is 20000, scale is sqrt(12544/20000),
                                // about 0.792, and the new size is ceil(158.4) by ceil(79.2), that
                                // is 159 by 80.
                                if (area > 12544) {
                                    scale = Math.sqrt((double) 12544 / area);
                                } else {
                                    scale = -1.0;
                                }
                                Bitmap scaled;
                                // scale is -1 when no scaling is needed, so the decoded bitmap
                                // itself is used.
                                if (scale <= 0.0) {
                                    scaled = bitmap;
                                } else {
                                    scaled = Bitmap.createScaledBitmap(bitmap,
                                            (int) Math.ceil(bitmap.getWidth() * scale),
                                            (int) Math.ceil(bitmap.getHeight() * scale), false);
                                }
                                int scaledWidth = scaled.getWidth();
                                int scaledHeight = scaled.getHeight();
                                // Pixels are read row by row with stride equal to the width into
                                // one array of width times height ints.
                                int[] pixels = new int[scaledWidth * scaledHeight];
                                scaled.getPixels(pixels, 0, scaledWidth, 0, 0, scaledWidth, scaledHeight);
                                // filters always holds DefaultFilter at this point, so the array
                                // branch is the one taken.
                                PaletteFilter[] filterArray = filters.isEmpty() ? null
                                        : (PaletteFilter[]) filters.toArray(new PaletteFilter[filters.size()]);
                                // The quantizer gets its own pixel array, so the scaled copy can
                                // be recycled right after; the original bitmap is recycled later.
                                ColorQuantizer quantizer = new ColorQuantizer(pixels, filterArray);
                                if (scaled != bitmap) {
                                    scaled.recycle();
                                }
                                ArrayList swatches = quantizer.swatches;
                                SparseBooleanArray usedColors = new SparseBooleanArray();
                                SparseMap selected = new TargetMap(0);
                                int swatchCount = swatches.size();
                                // dominant ends as the swatch with the largest population, keeping
                                // the first on ties, and stays null only when there are no
                                // swatches.
                                int maxPopulation = Integer.MIN_VALUE;
                                Swatch dominant = null;
                                for (int index = 0; index < swatchCount; index++) {
                                    Swatch swatch = (Swatch) swatches.get(index);
                                    int population = swatch.population;
                                    if (population > maxPopulation) {
                                        dominant = swatch;
                                        maxPopulation = population;
                                    }
                                }
                                // Targets are filled in list order, and each picked colour is
                                // marked used, so an earlier target takes precedence over a later
                                // one for the same swatch.
                                int targetCount = targets.size();
                                for (int index = 0; index < targetCount; index++) {
                                    ColorTarget colorTarget = (ColorTarget) targets.get(index);
                                    float[] weights = colorTarget.weights;
                                    float[] saturation = colorTarget.saturationTargets;
                                    float sum = 0.0F;
                                    // Positive weights are scaled to sum to 1 in the target's own
                                    // array, so the change persists; for weights 2, 1, 1 the sum
                                    // is 4 and they become 0.5, 0.25, 0.25.
                                    for (float weight : weights) {
                                        if (weight > 0.0F) {
                                            sum += weight;
                                        }
                                    }
                                    // If no weight is positive, the weights stay as they are and
                                    // every swatch that passes the range checks scores 0.
                                    if (sum != 0.0F) {
                                        int length = weights.length;
                                        for (int w = 0; w < length; w++) {
                                            float weight = weights[w];
                                            if (weight > 0.0F) {
                                                weights[w] = weight / sum;
                                            }
                                        }
                                    }
                                    int count = swatches.size();
                                    float bestScore = 0.0F;
                                    Swatch best = null;
                                    // A swatch is scored only if saturation and lightness lie in
                                    // the target's [min, max], taken from index 0 and 2, and its
                                    // rgb is not yet used.
                                    for (int k = 0; k < count; k++) {
                                        Swatch swatch = (Swatch) swatches.get(k);
                                        float[] hsl = swatch.getHsl();
                                        float swatchSaturation = hsl[1];
                                        float[] lightness = colorTarget.lightnessTargets;
                                        if (swatchSaturation >= saturation[0] && swatchSaturation <= saturation[2]) {
                                            float swatchLightness = hsl[2];
                                            if (swatchLightness >= lightness[0] && swatchLightness <= lightness[2] && !usedColors.get(swatch.rgb)) {
                                                float[] swatchHsl = swatch.getHsl();
                                                // Population is measured against the dominant
                                                // swatch, falling back to 1 when none was found.
                                                int dominantPopulation = dominant != null ? dominant.population : 1;
                                                float[] targetWeights = colorTarget.weights;
                                                float saturationWeight = targetWeights[0];
                                                float saturationScore = saturationWeight > 0.0F ? (1.0F - Math.abs(swatchHsl[1] - saturation[1])) * saturationWeight : 0.0F;
                                                float lightnessWeight = targetWeights[1];
                                                float lightnessScore = lightnessWeight > 0.0F ? (1.0F - Math.abs(swatchHsl[2] - lightness[1])) * lightnessWeight : 0.0F;
                                                float populationWeight = targetWeights[2];
                                                // Score adds (1 minus distance from the target
                                                // value, index 1) times weight for saturation and
                                                // for lightness, plus relative population times its
                                                // weight; for saturation 0.8, target 0.9 and weight
                                                // 0.5 the first term is 0.45.
                                                float score = saturationScore + lightnessScore + (populationWeight > 0.0F ? (float) swatch.population / dominantPopulation * populationWeight : 0.0F);
                                                // The first eligible swatch is always taken, even at
                                                // score 0; after that only a strictly higher score
                                                // replaces it.
                                                if (best == null || score > bestScore) {
                                                    best = swatch;
                                                    bestScore = score;
                                                }
                                            }
                                        }
                                    }
                                    // A chosen colour is marked used so later targets cannot pick
                                    // it; a target with no eligible swatch maps to null.
                                    if (best != null) {
                                        usedColors.append(best.rgb, true);
                                    }
                                    selected.put(colorTarget, best);
                                }
                                // The used set is cleared and the decoded bitmap recycled once all
                                // targets are chosen.
                                usedColors.clear();
                                bitmap.recycle();
                                // Prefer the vibrant swatch, else the most common one.
                                Swatch vibrant = (Swatch) selected.get(ColorTarget.VIBRANT);
                                // Only VIBRANT is read from the selected map; the other five
                                // targets matter here only because they can take colours VIBRANT
                                // would otherwise pick.
                                if (vibrant != null) {
                                    dominant = vibrant;
                                }
                                // If there are no swatches at all, wallColors[1] is used as for an
                                // undecodable file.
                                result = dominant != null ? dominant.rgb : wallColors[1];
                            }
                        } else {
                            result = WallpaperView.themeColors[0];
                        }
                        color = result;
                        // Fallback colours are cached too, so a missing or undecodable file is not
                        // checked again until its key changes.
                        cache.put(key, color);
                    }
                    int value = color;
                    // The colour goes back to the view through a posted ThumbnailUpdate with the
                    // caller's token and mode 2.
                    App.post(new ThumbnailUpdate(view, token, value, 2));
                    return;
                }
                case 9: {
                    Event event = (Event) this.target;
                    Object payload = this.payload;
                    // Hands the event's source and value, plus token, to the sink given as
                    // payload.
                    int token = this.token;
                    ((EventSink) payload).handle(event.source, event.value, token);
                    return;
                }
                case 10: {
                    SessionHandle session = (SessionHandle) this.target;
                    Future future = (ResultFuture) this.payload;
                    int token = this.token;
                    SessionResult sessionResult;
                    try {
                        // future.get() blocks this thread until the session operation finishes.
                        sessionResult = (SessionResult) future.get();
                        // Passes the result and the message "SessionResult must not be null" to
                        // com.bumptech.glide.h_2.t.
                        com.bumptech.glide.h_2.t(sessionResult, "SessionResult must not be null");
                    }
                    catch (CancellationException cancellationException) {
                        // A cancelled future becomes a SessionResult with code 1, so the receiver
                        // still gets a reply.
                        Logger.warn("MCImplBase", "Session operation cancelled", cancellationException);
                        sessionResult = new SessionResult(1);
                    }
                    catch (ExecutionException | InterruptedException exception) {
                        // A failed or interrupted wait becomes a SessionResult with code -1.
                        Logger.warn("MCImplBase", "Session operation failed", exception);
                        sessionResult = new SessionResult(-1);
                    }
                    // With no receiver the result is dropped; a RemoteException while sending is
                    // logged and not rethrown.
                    ResultReceiver resultReceiver = session.receiver;
                    if (resultReceiver != null) {
                        try {
                            // The result is sent as a Bundle with the token, so the receiver can
                            // match it to its request.
                            resultReceiver.sendResult(session.controllerStub, token, sessionResult.toBundle());
                        }
                        catch (RemoteException remoteException) {
                            Logger.e("MCImplBase", "Error in sending", null);
                        }
                    }
                    return;
                }
                default: {
                    SearchFragment fragment = (SearchFragment) this.target;
                    int token = this.token;
                    String keyword = (String) this.payload;
                    // The request goes out only while the view binding exists, the fragment is not
                    // closing, and the token equals the latest requestToken, so stale keywords are
                    // dropped.
                    if (fragment.binding != null && token == fragment.requestToken && !fragment.isRemoving()) {
                        ((MaterialTextView) fragment.binding.extra).setText(R.string.search_suggest);
                        // The label is switched to the suggestion header and showingHot is cleared
                        // before the request goes out.
                        fragment.historyAdapter.showingHot = false;
                        // The keyword is URI-encoded and appended to the first suggestion URL.
                        String url = SearchFragment.suggestUrls[0] + Uri.encode(keyword);
                        (fragment.call = HttpClientHolder.getClient().newCall(new Request.Builder().url(url).build()))
                                .enqueue(new SearchWordsCallback(fragment, false, token, keyword));
                    }
                    // The enqueued call answers asynchronously, and the SearchWordsCallback
                    // carries token and keyword to match the reply.
                    return;
                }
            }
        }
        catch (Throwable throwable) {
            // The generic rethrow lets checked Throwables leave run() unwrapped, with their
            // original type and stack trace.
            throw BackgroundTask.rethrow(throwable);
        }
    }

    /**
     * Never returns normally; the RuntimeException return type only lets callers write throw
     * rethrow(t) so the compiler sees the branch end.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
