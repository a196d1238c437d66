/*
 * Packs many unrelated helpers into one object: an int kind plus four untyped slots (content,
 * owner, store, surface) whose types depend on which constructor ran. Each instance method casts
 * the slots to the types that one particular constructor stores, so a method works only on a
 * bundle built for it and otherwise fails with ClassCastException or NullPointerException. The
 * helpers include a view binding whose root getRoot picks by kind, a keyed cache of resource
 * references, exclusion filtering and weighted choice of DASH base URLs, closed-caption track
 * setup, action-mode wrapping, a ViewModel lookup, a lookup structure of code points read from a
 * metadata table, and player, preload and surface setup and teardown. The slots are public and
 * mutable, and several methods null a slot so that a second call does nothing.
 */
package app.callbacks;

import android.content.Context;
import android.graphics.Typeface;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.util.Pair;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelStore;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.textview.MaterialTextView;
import com.solreza.app.App;
import com.solreza.app.R;

import media.common.ValueSupplier;
import media.MimeTypes;
import media.MediaPlayer;
import media.Timeline;

import source.TrackList;

import java.lang.ref.ReferenceQueue;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.PriorityQueue;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

import popup.DismissListener;

import collect.EmptySubtitleList;

/*
 * Hub объекты/мета.
 *
 * content/owner/store/surface - слоты Контейнера.
 * Семантика полей зависит от kind.
 */
public final class ViewBundle implements ViewBinding {

    /**
     * Set once by the constructor. Among the shown methods only getRoot reads it; the others trust
     * the caller to pick a bundle of the right kind.
     */
    public final int kind;
    /**
     * Shared by every method; which type sits in which slot is fixed by the constructor for each
     * kind, and a cast to any other type throws at run time.
     */
    public Object content, owner, store, surface;
    /** The playback progress a preload manager reads through its position source; null while unknown. */
    public Object current;

    /**
     * Builds a kind 24 bundle over an inflated row, holding the view as content and the three
     * children in owner, store and surface; returns null instead of throwing when a child is
     * absent.
     */
    public static ViewBundle bind(View view) {
        // missingId is moved forward before each lookup, so after the first failed lookup it still
        // names that child, and the logged message names the id that was not found.
        int missingId = R.id.date;
        MaterialTextView dateTime = (MaterialTextView) com.bumptech.glide.f_2.i(view, missingId);
        if (dateTime != null) {
            missingId = R.id.day;
            MaterialTextView dayTime = (MaterialTextView) com.bumptech.glide.f_2.i(view, missingId);
            if (dayTime != null) {
                missingId = R.id.indicator;
                View dayTimeSeparatorView = com.bumptech.glide.f_2.i(view, missingId);
                if (dayTimeSeparatorView != null) {
                    // getRoot has no case for 24, so it reaches the default branch and returns
                    // content as a FrameLayout.
                    return new ViewBundle(24, (FrameLayout) view, dateTime, dayTime, dayTimeSeparatorView);
                }
            }
        }
        logging.Logger.nullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        return null;
    }

    /**
     * Values must be Long deadlines on the same clock as the time passed in; an entry whose
     * deadline is at or before that time is dropped, e.g. {a=5, b=10} at time 5 leaves only b. The
     * only shown caller passes SystemClock.elapsedRealtime() milliseconds.
     */
    public static void removeExpired(long nanoTime, HashMap values) {
        // Keys are gathered first and removed afterwards, because removing from a HashMap while
        // iterating its entrySet throws ConcurrentModificationException.
        ArrayList expired = new ArrayList();
        for (Map.Entry entry : (Set<Map.Entry>) values.entrySet()) {
            if ((Long) entry.getValue() <= nanoTime) {
                expired.add(entry.getKey());
            }
        }
        for (int i = 0; i < expired.size(); i++) {
            values.remove(expired.get(i));
        }
    }

    /**
     * Kind 5 only: owner is the key-to-reference map and store the ReferenceQueue the new
     * reference is registered with. Synchronized with the map update in release so both see one
     * consistent map.
     */
    public synchronized void cacheReference(y7.b_2 key, cache.CachedResource resource) {
        cache.ResourceRef ref = new cache.ResourceRef(key, resource, (ReferenceQueue) this.store);
        cache.ResourceRef previous = (cache.ResourceRef) ((HashMap) this.owner).put(key, ref);
        // A reference displaced under the same key has its resource dropped and is cleared, so the
        // replaced entry no longer keeps the resource reachable.
        if (previous != null) {
            previous.resource = null;
            previous.clear();
        }
    }

    /**
     * Kind 29 only: content maps service locations and owner maps priorities to expiry times.
     * Expired exclusions are pruned first, then an item is kept only if neither its location nor
     * its priority is still excluded; input order is kept and an empty list gives an empty result.
     */
    public ArrayList filterCandidates(List list) {
        long now = SystemClock.elapsedRealtime();
        HashMap excludedLocations = (HashMap) this.content;
        removeExpired(now, excludedLocations);
        HashMap excludedPriorities = (HashMap) this.owner;
        removeExpired(now, excludedPriorities);

        ArrayList result = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            dash.BaseUrl item = (dash.BaseUrl) list.get(i);
            if (!excludedLocations.containsKey(item.serviceLocation) && !excludedPriorities.containsKey(item.priority)) {
                result.add(item);
            }
        }
        return result;
    }

    /**
     * Kind 27 only: while the timeline in store has periods and surface holds a TrackInfo, h_2.n
     * is given whether that id is found in the timeline. With the constructor's Timeline.EMPTY the
     * check is skipped.
     */
    public audio.FormatSnapshot build() {
        if (!((Timeline) store).isEmpty()) {
            source.TrackInfo periodId = (source.TrackInfo) surface;
            if (periodId != null) {
                com.bumptech.glide.h_2.n(((Timeline) store).getIndexOfPeriod(periodId.id) != -1);
            }
        }
        return new audio.FormatSnapshot(this);
    }

    /**
     * Kind 13: content is the list of caption formats, owner the container MIME type, and store
     * one TrackOutput slot per format, filled later by fillCaptionTracks in the same order as the
     * list.
     */
    public ViewBundle(List list, String str) {
        kind = 13;
        content = list;
        owner = str;
        store = new extractor.TrackOutput[list.size()];
        surface = new loader.LazyValue(new app.media.extractor.SwitchHandler(this, 17));
    }

    /**
     * Kind 11: content is the wrapped callback, owner the context for new wrappers, store the
     * wrappers reused by obtainActionModeWrapper, and surface the cache of wrapped menus used by
     * onCreateActionMode.
     */
    public ViewBundle(Context context, ActionMode.Callback v) {
        kind = 11;
        owner = context;
        content = v;
        store = new ArrayList<actionmode.ActionModeWrapper>();
        surface = new collection.TargetMap(0);
    }

    /**
     * Kind 26: owner gets two chars per metadata entry and store a root node that every entry is
     * added to. The entry count is read the same way twice: the field at slot 6 is missing when
     * offset returns 0, giving zero entries and an empty char array.
     */
    public ViewBundle(Typeface surface, emoji.meta.MetadataTable metadata) {
        kind = 26;
        this.surface = surface;
        content = metadata;
        store = new emoji.GlyphNode(1024);
        int count = metadata.offset(6);
        int index = 0;
        if (count != 0) {
            // The int at the field is a relative offset; the int found at field plus that offset
            // is the element count of the list it points to.
            count += metadata.position;
            count = ((ByteBuffer) metadata.buffer).getInt(count + ((ByteBuffer) metadata.buffer).getInt(count));
        } else {
            count = 0;
        }
        owner = new char[count * 2];
        count = metadata.offset(6);
        if (count != 0) {
            count += metadata.position;
            count = ((ByteBuffer) metadata.buffer).getInt(count + ((ByteBuffer) metadata.buffer).getInt(count));
        } else {
            count = 0;
        }

        // For entry n the code point goes to owner[2n] and owner[2n+1]; Character.toChars yields
        // one char for a BMP code point, leaving the second slot as 0, and two for a supplementary
        // one.
        while (index < count) {
            emoji.GlyphEntry entry = new emoji.GlyphEntry(this, index);
            compat.FlatTable table = entry.metadata();
            int field = table.offset(4);
            char[] chars = Character.toChars(field != 0 ? ((ByteBuffer) table.buffer).getInt(field + table.position) : 0);
            System.arraycopy(chars, 0, (char[]) owner, index * 2, chars.length);
            compat.FlatTable lengthTable = entry.metadata();
            field = lengthTable.offset(16);
            if (field != 0) {
                field += lengthTable.position;
                field = ((ByteBuffer) lengthTable.buffer).getInt(field + ((ByteBuffer) lengthTable.buffer).getInt(field));
            } else {
                field = 0;
            }
            // The code-point list at slot 16 must have a positive length, since root.put below is
            // given that length minus one as its end index.
            com.bumptech.glide.h_2.m("invalid metadata codepoint length", field > 0);
            emoji.GlyphNode root = (emoji.GlyphNode) this.store;
            compat.FlatTable endTable = entry.metadata();
            field = endTable.offset(16);
            if (field != 0) {
                field += endTable.position;
                field = ((ByteBuffer) endTable.buffer).getInt(field + ((ByteBuffer) endTable.buffer).getInt(field));
            } else {
                field = 0;
            }
            // E.g. an entry with three code points is inserted over indices 0 to 2 starting at the
            // root.
            root.put(entry, 0, field - 1);
            ++index;
        }
    }

    /**
     * Kind 15 only stores the three values; no method shown here reads them.
     */
    public ViewBundle(transfer.Request request, transfer.Response response, upstream.LoadResult result) {
        kind = 15;
        content = request;
        owner = response;
        store = result;
    }

    /**
     * Kind 27 starts with an empty timeline and no format owner or period, so build skips its
     * period check until store and surface are replaced.
     */
    public ViewBundle(media.Format format) {
        kind = 27;
        content = format;
        owner = null;
        store = Timeline.EMPTY;
        surface = null;
    }

    /**
     * Kind 14: owner is the anchor, content the menu whose callback points back to this bundle,
     * and store the popup sized by width and height with the given gravity and a DismissListener
     * attached.
     */
    public ViewBundle(Context context, View anchor, int gravity, int width, int height) {
        kind = 14;
        owner = anchor;
        menus.Menu2 menu = new menus.Menu2(context);
        content = menu;
        menu.callback = new pager.PlayerHost(this);

        menus.MenuPopup menuPopup = new menus.MenuPopup(width, height, context, anchor, menu, false);
        store = menuPopup;
        menuPopup.gravity = gravity;

        menus.MenuPopup menuPopup2 = (menus.MenuPopup) store;
        menuPopup2.dismissListener = new DismissListener();
    }

    /**
     * Kind 0 keeps only the frame; getRoot returns it through the default FrameLayout branch.
     */
    public ViewBundle(AspectRatioFrameLayout frame) {
        kind = 0;
        content = frame;
    }

    /**
     * Kind 10: surface holds the data source, store the loader source, and content and owner two
     * small int-to-int maps that start with room for one entry.
     */
    public ViewBundle(app.media.ResourceHolder dataSource, loader.Source source) {
        kind = 10;
        surface = dataSource;
        content = new SparseIntArray(1);
        owner = new SparseIntArray(1);
        store = source;
    }

    /**
     * A null list becomes the shared empty list, so content is never null for kind 12; a non-null
     * list is copied so later changes to the caller's list do not reach this bundle.
     */
    public ViewBundle(EmptySubtitleList list, hooks.Hook hook, app.timeline.TimelineController controller, hooks.Hook extension) {
        kind = 12;
        content = list != null ? collect.ImmutableSeq.copyOf(list) : EmptySubtitleList.EMPTY;
        owner = hook;
        store = controller;
        surface = extension;
    }

    /**
     * Kind 28: the parameter named surface is the AudioTrack, so this.surface is needed to store
     * the route-state listener. The listener is registered on the track with a handler created by
     * util.Handlers.create(null), which is also kept in store.
     */
    public ViewBundle(AudioTrack surface, app.ui.binding.MixedBinding advancedOptionItem) {
        kind = 28;
        content = surface;
        owner = advancedOptionItem;
        Handler uiHandler = util.Handlers.create(null);
        store = uiHandler;
        audio.AudioRouteState audioRouteState = new audio.AudioRouteState(this);
        this.surface = audioRouteState;
        surface.addOnRoutingChangedListener(audioRouteState, uiHandler);
    }

    /**
     * Kind 7: content is the playlist state, which also serves as the track selector factory;
     * owner becomes the preload manager and store the player. Both are built from one preload
     * builder so that they share the source factory, renderers, load control and clock.
     */
    public ViewBundle(int capacity, app.playback.PlayerEventListener listener, audio.dynamics.DspAudioProcessor dispatchHelper) {
        kind = 7;
        content = new app.player.PlaylistState(capacity);

        preload.PreloadManagerBuilder builder = new preload.PreloadManagerBuilder(App.instance, new app.media.extractor.SwitchHandler(this, 11));
        app.player.PlayerCacheFactory cacheFactory = new app.player.PlayerCacheFactory();
        com.bumptech.glide.h_2.x(!builder.buildCalled && !builder.playerBuilderCreated);
        builder.sourceFactorySupplier = cacheFactory;
        exo.RendererSettings rendererFactory = new app.player.CustomRenderersFactory(App.instance, dispatchHelper);

        // The renderer settings object is made once and handed to the builder through a supplier,
        // so the preload side and the player below get the same instance.
        rendererFactory.decoderFallback = true;
        rendererFactory.dolbyVisionPolicy = app.playersettings.PlayerSettings.getDolbyVisionOutputPolicy();
        rendererFactory.extensionMode = 1;

        com.bumptech.glide.h_2.x(!builder.buildCalled && !builder.playerBuilderCreated);
        builder.renderersFactorySupplier = new ValueSupplier(rendererFactory, 2);
        com.bumptech.glide.h_2.x(!builder.buildCalled && !builder.playerBuilderCreated);
        builder.trackSelectorFactory = (app.player.PlaylistState) content;
        // размер буфера: от 1 до 10 шагов по 50 с
        int bufferFactor = (int) Math.min(10L, Math.max((long) app.prefs.Prefs.getInt(0, "buffer"), 1L));
        HashMap targetBufferSizes = new HashMap();
        analytics.PlayerId unsetId = analytics.PlayerId.UNSET;
        targetBufferSizes.put(unsetId.name, 144179200);
        int bufferMs = 50000 * bufferFactor;
        exo.BufferLoadControl.assertGreaterOrEqual("bufferForPlaybackMs", 1000, 0, "0");
        exo.BufferLoadControl.assertGreaterOrEqual("bufferForPlaybackAfterRebufferMs", 2000, 0, "0");
        // With bufferMs at least 50000, each check passes: the minimum exceeds both 1000 and 2000,
        // and the maximum equals the minimum.
        exo.BufferLoadControl.assertGreaterOrEqual("minBufferMs", bufferMs, 1000, "bufferForPlaybackMs");
        exo.BufferLoadControl.assertGreaterOrEqual("minBufferMs", bufferMs, 2000, "bufferForPlaybackAfterRebufferMs");
        exo.BufferLoadControl.assertGreaterOrEqual("maxBufferMs", bufferMs, bufferMs, "minBufferMs");

        targetBufferSizes.put(unsetId.name, 16777216);
        upstream.BufferAllocator allocator = new upstream.BufferAllocator();
        // Minimum and maximum buffer are both bufferMs, so the load control aims at one fixed
        // buffer length.
        exo.BufferLoadControl loadControl = new exo.BufferLoadControl(allocator, bufferMs, bufferMs, 1000, 2000, 2000, false, targetBufferSizes);

        com.bumptech.glide.h_2.x(!builder.buildCalled && !builder.playerBuilderCreated);
        builder.loadControlSupplier = new preload.TaggedSupplier(loadControl, 0);
        com.bumptech.glide.h_2.x(!builder.buildCalled);
        // The builder is marked as built before PreloadManager is constructed from it.
        builder.buildCalled = true;
        owner = new preload.PreloadManager(builder);

        preload.PreloadManager preloadManager = (preload.PreloadManager) owner;
        app.player.LoaderHolder loaderHolder = new app.player.LoaderHolder(this);
        // Adds a holder that refers back to this bundle to the manager's looperHandler collection.
        preloadManager.looperHandler.add(loaderHolder);

        app.player.PlayerBuilder playerCoreBuilder = new app.player.PlayerBuilder(App.instance);
        boolean tempEnabled = app.prefs.Prefs.getBoolean("speed_skip_silence", false);
        com.bumptech.glide.h_2.x(!playerCoreBuilder.buildCalled);
        playerCoreBuilder.skipSilence = tempEnabled;
        // Marks that a player builder was made from the preload builder; the following steps copy
        // its parts onto the player builder one by one.
        builder.playerBuilderCreated = true;

        source.MediaSourceFactory sourceFactory = (source.MediaSourceFactory) builder.sourceFactorySupplier.get();
        com.bumptech.glide.h_2.x(!playerCoreBuilder.buildCalled);
        sourceFactory.getClass();
        playerCoreBuilder.sourceFactorySupplier = new ValueSupplier(sourceFactory, 6);
        upstream.Meter trackSelector = upstream.Meter.getInstance(builder.context);
        com.bumptech.glide.h_2.x(!playerCoreBuilder.buildCalled);
        trackSelector.getClass();
        // h_2.n is given whether the meter differs from Meters.UNSET before it is wrapped for the
        // player builder.
        com.bumptech.glide.h_2.n(trackSelector != upstream.Meters.UNSET);
        playerCoreBuilder.meterSupplier = new ValueSupplier(trackSelector, 4);
        exo.RendererSettings renderers = (exo.RendererSettings) builder.renderersFactorySupplier.get();
        com.bumptech.glide.h_2.x(!playerCoreBuilder.buildCalled);
        renderers.getClass();
        playerCoreBuilder.renderersSupplier = new ValueSupplier(renderers, 3);
        exo.BufferLoadControl builtLoadControl = (exo.BufferLoadControl) builder.loadControlSupplier.get();
        com.bumptech.glide.h_2.x(!playerCoreBuilder.buildCalled);
        builtLoadControl.getClass();
        playerCoreBuilder.loadControlSupplier = new preload.TaggedSupplier(builtLoadControl, 1);
        timing.PlayerClock clock = builder.clock;
        com.bumptech.glide.h_2.x(!playerCoreBuilder.buildCalled);
        playerCoreBuilder.clock = clock;
        // The selector comes from trackSelectorFactory, which is the PlaylistState kept in
        // content.
        selection.TrackSelector selector = builder.trackSelectorFactory.createPlayer(builder.context);
        com.bumptech.glide.h_2.x(!playerCoreBuilder.buildCalled);
        playerCoreBuilder.trackSelectorSupplier = new ValueSupplier(selector, 5);
        com.bumptech.glide.h_2.x(!playerCoreBuilder.buildCalled);
        playerCoreBuilder.buildCalled = true;
        media.engine.PlayerCore player = new media.engine.PlayerCore(playerCoreBuilder);
        player.setAudioAttributes(media.common.AudioAttrs.DEFAULT, true);
        player.verifyThread();
        // The noisy-audio manager is only enabled while the player is not released.
        if (!player.released) player.noisyManager.setEnabled(true);
        player.setPlayWhenReady(true);
        // The caller's listener is added after setPlayWhenReady(true), so it is not notified of
        // that call.
        player.listeners.add(listener);

        store = player;
    }

    /**
     * Kind 16 keeps only the cipher, in owner.
     */
    public ViewBundle(Cipher cipher) {
        kind = 16;
        content = null;
        owner = cipher;
        store = null;
        surface = null;
    }

    /**
     * Kind 8: surface is the pager, and content and owner are the actions that
     * updatePageAccessibility attaches for forward and backward paging.
     */
    public ViewBundle(ViewPager2 pager) {
        kind = 8;
        surface = pager;
        content = new pager.ForwardAction(this);
        owner = new pager.PlayerHost(this);
    }

    /**
     * The getClass calls throw NullPointerException at once for a null argument. surface is the
     * lock that getOrCreateViewModel holds for its whole lookup.
     */
    public ViewBundle(ViewModelStore store, androidx.lifecycle.z0_2 factory, creation.Extras extras) {
        kind = 3;
        store.getClass();
        factory.getClass();
        extras.getClass();
        content = store;
        owner = factory;
        this.store = extras;
        surface = new sync.Lock();
    }

    /**
     * Kind 9: store and surface are per-track boolean arrays with one entry per element of array,
     * all false at first; owner keeps the caller's flags.
     */
    public ViewBundle(TrackList array, boolean[] flags) {
        kind = 9;
        content = array;
        owner = flags;
        int length = array.length;
        store = new boolean[length];
        surface = new boolean[length];
    }

    /**
     * Stores the four values as given with no checks; used by bind and by kinds that need no
     * setup.
     */
    public ViewBundle(int i, Object content, Object owner, Object store, Object surface) {
        kind = i;
        this.content = content;
        this.owner = owner;
        this.store = store;
        this.surface = surface;
    }

    /**
     * Only kinds 5, 6 and 29 get their own setup; any other value fills all four slots with empty
     * maps.
     */
    public ViewBundle(int i) {
        kind = i;
        switch (i) {
            case 5: {
                // Kind 5 creates its own single-thread executor and immediately submits one task
                // built with this bundle to it.
                Executor singleThreadExecutor = Executors.newSingleThreadExecutor(new cache.CacheThreadFactory(0));
                owner = new HashMap();
                store = new ReferenceQueue();
                content = singleThreadExecutor;
                singleThreadExecutor.execute(new androidx.lifecycle.a0_2(this, 7));
                return;
            }
            case 6: {
                app.danmaku.DanmakuStyleHost styleHost = new app.danmaku.DanmakuStyleHost();
                styleHost.lock = new Object();
                // Reverse order puts the largest element at the head of the queue; 10 is only its
                // initial capacity.
                styleHost.queue = new PriorityQueue(10, Collections.reverseOrder());
                // Integer.MIN_VALUE is below every int, so any later priority compares above this
                // start value.
                styleHost.highestPriority = Integer.MIN_VALUE;
                content = styleHost;
                return;
            }
            case 29: {
                Random random = new Random();
                // Kind 29: store caches picks for pickWeightedItem, surface is its Random, and
                // content and owner are the location and priority exclusion maps read by
                // filterCandidates.
                store = new HashMap();
                surface = random;
                content = new HashMap();
                owner = new HashMap();
                return;
            }
            default:
                content = new app.collection.SparseMap(0);
                owner = new SparseArray();
                store = new collections.IndexMap();
                surface = new app.collection.SparseMap(0);
                return;
        }
    }

    /**
     * Leaves all four slots null; z is not used.
     */
    public ViewBundle(int i, boolean z) {
        kind = i;
    }

    /**
     * Kind 5 only. The map entry is removed and the resource read under the lock, but the listener
     * is called after the lock is released; a non-cacheable reference, or one whose resource was
     * dropped by cacheReference, is removed without calling the listener.
     */
    public void release(cache.ResourceRef ref) {
        cache.ResourceData data;
        synchronized (this) {
            ((HashMap) owner).remove(ref.key);
            if (!ref.cacheable || (data = ref.resource) == null) {
                return;
            }
        }
        cache.CachedResource resource = new cache.CachedResource(data, true, false, ref.key, (cache.ResourceListener) this.surface);
        cache.ResourceListener listener = (cache.ResourceListener) this.surface;
        y7.b_2 key = ref.key;
        listener.onResourceReleased(key, resource);
    }

    /**
     * Owner and store are cleared before the call, so a second call finds them null and returns;
     * surface is left in place. The detach is done by invoking the stored Method on the player
     * with the SurfaceView, and a failed invoke is logged rather than thrown.
     */
    public void detachOsdSurface() {
        MediaPlayer mediaPlayer = (MediaPlayer) owner;
        Method method = (Method) store;
        SurfaceView surfaceView = (SurfaceView) surface;
        owner = null;
        store = null;
        if (mediaPlayer == null || method == null || surfaceView == null) return;
        try {
            method.invoke(mediaPlayer, surfaceView);
        } catch (IllegalAccessException | InvocationTargetException e) {
            android.util.Log.w("MpvOsdSurface", "Unable to detach mpv OSD surface", e);
        }
    }

    /**
     * Consumes the pending position in surface once, nulling it first. When the manager has a
     * preload item for its media item, the item's source release is posted to that source's
     * handler unless skipPreload is set, the item is removed from both registry maps, and the
     * manager advances only if that item was the current one.
     */
    public void clearPending() {
        app.player.MediaPosition mediaPosition = (app.player.MediaPosition) surface;
        if (mediaPosition != null) {
            surface = null;
            preload.PreloadManager preloadManager = (preload.PreloadManager) owner;
            media.Item item = mediaPosition.mediaItem;
            preload.SourceRegistry epgIndex = preloadManager.sourceCache;
            preload.PreloadItem preloadItem = epgIndex.get(item);
            if (preloadItem != null) {
                if (!preloadManager.skipPreload) {
                    preloadItem.isPreloading = true;
                    preload.PreloadMediaSource source = preloadItem.getSource();
                    source.releaseHandler.post(new preload.SourceReleaseTask(source, 0));
                }
                synchronized (epgIndex) {
                    preload.PreloadItem removed = (preload.PreloadItem) epgIndex.items.remove(item);
                    if (removed != null) {
                        ((media.Item) epgIndex.keys.remove(removed.getSource())).getClass();
                    }
                }
                boolean isCurrent;
                synchronized (preloadManager.lock) {
                    // The current item is read under the manager's lock, but advance is called
                    // after leaving it.
                    isCurrent = preloadItem == preloadManager.current();
                }
                if (isCurrent) {
                    preloadManager.advance();
                }
            }
        }
    }

    @Override
    public View getRoot() {
        // Kinds 18 to 23 cast content to the layout class listed for them; every other kind,
        // including 0 and 24, returns content as a FrameLayout and throws ClassCastException if it
        // is not one.
        int i = kind;
        switch (i) {
            case 18:
                return (LinearLayoutCompat) content;
            case 19:
                return (LinearLayoutCompat) content;
            case 20:
                return (NestedScrollView) content;
            case 21:
                return (LinearLayout) content;
            case 22:
                return (LinearLayoutCompat) content;
            case 23:
                return (FrameLayout) content;
            default:
                return (FrameLayout) content;
        }
    }

    /**
     * Kind 13 only. For each caption format in content, a fresh track id is generated and a track
     * of type 3 is taken from the output, given a format built from the caption format, and stored
     * at the same index in store.
     */
    public void fillCaptionTracks(extractor.ExtractorOutput trackOutput, ts.TrackIdGenerator readOutput) {
        extractor.TrackOutput[] trackOutputs = (extractor.TrackOutput[]) store;
        for (int i = 0; i < trackOutputs.length; i++) {
            readOutput.generateNewId();
            readOutput.checkInitialized();
            extractor.TrackOutput trackOutput2 = trackOutput.track(readOutput.trackId, 3);
            media.Format format = (media.Format) ((List) content).get(i);
            String mimeType = format.sampleMimeType;
            // The MIME type must be application/cea-608 or application/cea-708; the result of that
            // test goes to h_2.j with the message naming the rejected type.
            com.bumptech.glide.h_2.j(mimeType, "Invalid closed caption MIME type provided: %s", "application/cea-608".equals(mimeType) || "application/cea-708".equals(mimeType));
            String language = format.id;
            // A format without its own id uses the id generator's current formatId instead.
            if (language == null) {
                readOutput.checkInitialized();
                language = (String) readOutput.formatId;
            }
            media.FormatBuilder builder = new media.FormatBuilder();
            builder.id = language;
            // owner holds the container MIME type given to the kind 13 constructor.
            builder.containerMimeType = MimeTypes.normalize((String) this.owner);
            builder.sampleMimeType = MimeTypes.normalize(mimeType);
            builder.selectionFlags = format.selectionFlags;
            builder.language = format.language;
            builder.accessibilityChannel = format.accessibilityChannel;
            builder.initializationData = format.initializationData;
            formats.TrackFormats.applyTo(builder, trackOutput2);
            trackOutputs[i] = trackOutput2;
        }
    }

    /**
     * Matches by identity of the mode object, skipping null entries; a new wrapper is created and
     * appended only when none matches, so the list only grows and one wrapper is returned for each
     * mode.
     */
    public actionmode.ActionModeWrapper obtainActionModeWrapper(actionmode.RendererFactory mode) {
        ArrayList<actionmode.ActionModeWrapper> store = (ArrayList<actionmode.ActionModeWrapper>) this.store;
        int size = store.size();
        for (int i = 0; i < size; i++) {
            actionmode.ActionModeWrapper wrapper = store.get(i);
            if (wrapper != null && wrapper.mode == mode) {
                return wrapper;
            }
        }

        actionmode.ActionModeWrapper wrapper2 = new actionmode.ActionModeWrapper((Context) owner, mode);
        store.add(wrapper2);
        return wrapper2;
    }

    /**
     * Creates the SurfaceView once and reuses it while surface is set; returns null when content
     * is null and no view exists yet.
     */
    public SurfaceView ensureSurfaceView() {
        FrameLayout fl = (FrameLayout) content;
        SurfaceView sv = (SurfaceView) surface;
        if (sv == null && fl != null) {
            sv = new SurfaceView(fl.getContext());
            // The overlay z-order with PixelFormat.TRANSLUCENT (-3) puts the surface above the
            // media surface but keeps it see-through; it fills the frame through MATCH_PARENT (-1)
            // layout params.
            sv.setZOrderMediaOverlay(true);
            sv.getHolder().setFormat(-3);
            sv.setClickable(false);
            sv.setFocusable(false);
            fl.addView(sv, new FrameLayout.LayoutParams(-1, -1));
            surface = sv;
        }
        return sv;
    }

    /**
     * Kind 3 only, under the lock in surface. A stored model that is an instance of kClass is
     * returned as is; otherwise a new one is made from copied extras with the key added, stored
     * under the key, and returned.
     */
    public androidx.lifecycle.x0_2 getOrCreateViewModel(KClass kClass, String str) {
        synchronized ((sync.Lock) surface) {
            androidx.lifecycle.x0_2 viewModel = (androidx.lifecycle.x0_2) ((ViewModelStore) content).a.get(str);
            if (kClass.isInstance(viewModel)) {
                androidx.lifecycle.z0_2 factory = (androidx.lifecycle.z0_2) owner;
                // For a u0_2 factory that has a lifecycle, the reused model, the factory's k and
                // that lifecycle are passed to q0_2.a before the model is returned.
                if (factory instanceof androidx.lifecycle.u0_2) {
                    androidx.lifecycle.u0_2 savedStateFactory = (androidx.lifecycle.u0_2) factory;
                    viewModel.getClass();
                    androidx.lifecycle.Lifecycle lifecycle = savedStateFactory.j;
                    if (lifecycle != null) {
                        app.core.MultiHolder holder = savedStateFactory.k;
                        holder.getClass();
                        androidx.lifecycle.q0_2.a(viewModel, holder, lifecycle);
                    }
                }
                viewModel.getClass();
            } else {
                creation.MutableExtras mutableExtras = new creation.MutableExtras((creation.Extras) store);
                mutableExtras.map.put(androidx.lifecycle.q0_2.d, str);
                androidx.lifecycle.z0_2 factory = (androidx.lifecycle.z0_2) owner;
                factory.getClass();
                // Each AbstractMethodError falls back to the next factory overload: i with the
                // KClass, then g with the Java class and extras, then a with the Java class alone.
                try {
                    viewModel = factory.i(kClass, mutableExtras);
                } catch (AbstractMethodError unused) {
                    try {
                        viewModel = factory.g(JvmClassMappingKt.getJavaClass(kClass), mutableExtras);
                    } catch (AbstractMethodError unused2) {
                        viewModel = factory.a(JvmClassMappingKt.getJavaClass(kClass));
                    }
                }
                ViewModelStore viewModelStore = (ViewModelStore) content;
                viewModelStore.getClass();
                viewModel.getClass();
                androidx.lifecycle.x0_2 previous = (androidx.lifecycle.x0_2) viewModelStore.a.put(str, viewModel);
                // A model already stored under the same key is displaced, and a() is called on it.
                if (previous != null) {
                    previous.a();
                }
            }

            return viewModel;
        }
    }

    /**
     * Uses content as the playlist, owner as the playback clock and surface as the timeline
     * controller. An empty playlist stops playback and, if stopping reported true, releases audio,
     * resets the clock and seeks to 0. Otherwise a current index of -1 becomes 0, and without
     * forceLoad nothing more happens.
     */
    public void updateMediaItem(media.Item item, boolean forceLoad) {
        app.mpv.tracks.PlaybackClock st = (app.mpv.tracks.PlaybackClock) owner;

        app.timeline.TimelineController controller = (app.timeline.TimelineController) surface;
        app.mpv.MpvPlayer mpvPlayer = (app.mpv.MpvPlayer) controller.player;

        app.player.PlaylistState state = (app.player.PlaylistState) content;
        if (state.items.isEmpty()) {
            if (mpvPlayer.stopPlayback()) {
                mpvPlayer.releaseAudio();
                st.resetState();
                controller.setPosition(0L);
            }
        } else {
            if (state.items.isEmpty()) {
                state.currentIndex = -1;
            } else if (state.currentIndex == -1) {
                state.currentIndex = 0;
            }
            if (forceLoad) {
                media.Item newItem = state.getCurrentItem();
                // With both items present, a reload is skipped only when URI, MIME type,
                // subtitles, clipping, image duration, user agent, referrer and headers all match.
                // If either item is null, the method returns only when both are the same
                // reference, which means both are null.
                if (item != null && newItem != null) {
                    // тот же элемент: источник, MIME, субтитры, обрезка и метаданные совпадают
                    media.LocalConfig oldSub = item.localConfig;
                    media.LocalConfig newSub = newItem.localConfig;
                    if (Objects.equals(oldSub != null ? oldSub.uri : item.requestMetadata.mediaUri,
                            newSub != null ? newSub.uri : newItem.requestMetadata.mediaUri)
                            && Objects.equals(oldSub == null ? null : oldSub.mimeType, newSub != null ? newSub.mimeType : null)
                            && Objects.equals(oldSub == null ? EmptySubtitleList.EMPTY : oldSub.subtitles,
                            newSub == null ? EmptySubtitleList.EMPTY : newSub.subtitles)) {
                        media.common.ClipConfig loadConfig = item.clipping, loadConfig2 = newItem.clipping;
                        if (loadConfig.startMs == loadConfig2.startMs
                                && loadConfig.endMs == loadConfig2.endMs
                                && loadConfig.relativeToLive == loadConfig2.relativeToLive
                                && loadConfig.relativeToDefault == loadConfig2.relativeToDefault
                                && (oldSub == null ? -9223372036854775807L : oldSub.imageDurationMs)
                                == (newSub != null ? newSub.imageDurationMs : -9223372036854775807L)) {
                            app.http.HttpOptions plOld = com.bumptech.glide.j_2.w(item), plNew = com.bumptech.glide.j_2.w(newItem);
                            if (Objects.equals((String) plOld.userAgent, (String) plNew.userAgent)
                                    && Objects.equals((String) plOld.referrer, (String) plNew.referrer)
                                    && ((LinkedHashMap) plOld.headers).equals((LinkedHashMap) plNew.headers)) {
                                return;
                            }
                        }
                    }
                } else if (item == newItem) {
                    return;
                }

                // The timeline goes back to 0; an idle player loads the current item from 0, while
                // a busy one only has its clock state reset.
                controller.setPosition(0L);
                if (mpvPlayer.isIdle()) {
                    media.Item current = state.getCurrentItem();
                    current.getClass();
                    mpvPlayer.loadMediaItem(g1.y0_2.from(current), 0L);
                    return;
                }
                st.resetState();
            }
        }
    }

    /**
     * Wraps the mode and the menu item before passing them to the callback in content; the mode
     * wrapper is the same one obtainActionModeWrapper returns for that mode.
     */
    public boolean onActionItemClicked2(actionmode.RendererFactory mode, MenuItem menuItem) {
        ActionMode.Callback callback = (ActionMode.Callback) content;
        return callback.onActionItemClicked(obtainActionModeWrapper(mode),
                new menus.MenuItemWrapper((Context) owner, (support.SupportMenuItem) menuItem)
        );
    }

    /**
     * Menu wrappers are cached in surface keyed by the original menu, so repeated calls with one
     * menu hand the callback the same wrapper.
     */
    public boolean onCreateActionMode(actionmode.RendererFactory mode, Menu menu) {
        ActionMode.Callback callback = (ActionMode.Callback) content;
        actionmode.ActionModeWrapper wrapper = obtainActionModeWrapper(mode);
        collection.TargetMap map = (collection.TargetMap) surface;
        Menu menu2 = (Menu) map.get(menu);
        if (menu2 == null) {
            menu2 = new menus.MenuWrapper((Context) owner, (menus.Menu2) menu);
            map.put(menu, menu2);
        }
        return callback.onCreateActionMode(wrapper, menu2);
    }

    /**
     * Clears the field before detaching, so ensureSurfaceView builds a new view on its next call;
     * a view whose parent is not a ViewGroup stays attached.
     */
    public void removeSurfaceView() {
        SurfaceView v = (SurfaceView) surface;
        surface = null;
        if (v != null) {
            ViewParent parent = v.getParent();
            if (parent instanceof ViewGroup) ((ViewGroup) parent).removeView(v);
        }
    }

    // взвешенный случайный выбор среди адресов с наивысшим приоритетом, результат кэшируется
    public dash.BaseUrl pickWeightedItem(List list) {
        // Kind 29 only. Fewer than two candidates after filtering returns the single one or null.
        // The group key is the list of (location, weight) pairs of the leading run of items
        // sharing the first item's priority; while that key is in store the same pick is returned.
        HashMap map = (HashMap) this.store;
        ArrayList candidates = filterCandidates(list);
        if (candidates.size() < 2) return (dash.BaseUrl) collect.Seqs.firstOr(candidates, null);

        // The code after sorting relies on the top-priority items sitting first in the list, since
        // subList below takes only the leading run.
        Collections.sort(candidates, new media.dash.PostComparator(0));
        ArrayList groupKey = new ArrayList();
        int topPriority = ((dash.BaseUrl) candidates.get(0)).priority;
        int i = 0;
        while (i < candidates.size()) {
            dash.BaseUrl item = (dash.BaseUrl) candidates.get(i);
            if (topPriority == item.priority) {
                groupKey.add(new Pair(item.serviceLocation, Integer.valueOf(item.weight)));
                i++;
                continue;
            }
            // A lone top-priority item followed by a lower one is returned directly and is not
            // cached.
            if (groupKey.size() == 1) {
                return (dash.BaseUrl) candidates.get(0);
            }
            break;
        }

        dash.BaseUrl cachedValue = (dash.BaseUrl) map.get(groupKey);
        if (cachedValue == null) {
            List sub = candidates.subList(0, groupKey.size());
            int totalWeight = 0;
            for (int j = 0; j < sub.size(); j++) {
                totalWeight += ((dash.BaseUrl) sub.get(j)).weight;
            }

            // The weights must add up to more than zero, since Random.nextInt rejects a bound of
            // zero or less. E.g. weights 1 and 3 give a total of 4: target 0 picks the first item,
            // and 1, 2 or 3 pick the second.
            int target = ((Random) surface).nextInt(totalWeight);

            dash.BaseUrl item2;
            int index = 0;
            int cumulative = 0;
            while (true) {
                if (index >= sub.size()) {
                    item2 = (dash.BaseUrl) collect.Seqs.last(sub);
                    break;
                }
                item2 = (dash.BaseUrl) sub.get(index);
                cumulative += item2.weight;
                if (target < cumulative) {
                    break;
                }
                index++;
            }
            map.put(groupKey, item2);
            cachedValue = item2;
        }

        return cachedValue;
    }

    /**
     * Uses owner as the preload controller and surface as the player. Does nothing when the
     * controller is already null; otherwise the controller is stopped and flagged once, owner is
     * cleared, and the player's video output is detached without releasing the player.
     */
    public void releasePlayer() {
        preload.PlayerPreloadController preloader = (preload.PlayerPreloadController) owner;

        if (preloader != null) {
            if (!preloader.isReleased) {
                preloader.stopPreloading();
                HandlerThread thread = preloader.thread;
                if (thread != null) {
                    // quitSafely lets messages already due on the thread run before its looper
                    // ends.
                    thread.quitSafely();
                }
                preloader.isReleased = true;
            }
            owner = null;
            ExoPlayer player = (ExoPlayer) surface;
            if (player != null) {
                media.engine.PlayerCore core = (media.engine.PlayerCore) player;
                core.setVideoOutput(null);
            }
        }
    }

    /**
     * Kind 8 only. All four paging actions are removed first, each followed by a state
     * notification, and only then re-added as allowed, so a pager with no adapter, no items or x
     * false has none of them.
     */
    public void updatePageAccessibility() {
        pager.PlayerHost callback = (pager.PlayerHost) owner;
        pager.ForwardAction forwardAction = (pager.ForwardAction) content;
        ViewPager2 viewPager2 = (ViewPager2) surface;

        int actionPageLeft = android.R.id.accessibilityActionPageLeft;
        int actionPageRight = android.R.id.accessibilityActionPageRight;
        int actionPageUp = android.R.id.accessibilityActionPageUp;
        int actionPageDown = android.R.id.accessibilityActionPageDown;
        compat.ViewAccessibility.removeAction(viewPager2, actionPageLeft);
        compat.ViewAccessibility.notifyStateChanged(viewPager2, 0);
        compat.ViewAccessibility.removeAction(viewPager2, actionPageRight);
        compat.ViewAccessibility.notifyStateChanged(viewPager2, 0);
        compat.ViewAccessibility.removeAction(viewPager2, actionPageUp);
        compat.ViewAccessibility.notifyStateChanged(viewPager2, 0);
        compat.ViewAccessibility.removeAction(viewPager2, actionPageDown);
        compat.ViewAccessibility.notifyStateChanged(viewPager2, 0);

        if (viewPager2.getAdapter() == null) {
            return;
        } else {
            int c = viewPager2.getAdapter().getItemCount();
            if (c == 0 || !viewPager2.x) return;

            // In horizontal mode a right-to-left layout direction (1) swaps the left and right
            // action ids, so forward paging is always exposed as the next-page direction.
            if (viewPager2.getOrientation() == 0) { // горизонтальная ориентация
                boolean rtl = viewPager2.m.b.getLayoutDirection() == 1;
                int nextAction = rtl ? actionPageLeft : actionPageRight;
                int previousAction = rtl ? actionPageRight : actionPageLeft;

                // With c items, forward is added only while j is below c - 1 and backward only
                // while j is above 0; e.g. c = 5 and j = 0 gives only forward, and j = 4 gives
                // only backward.
                if (viewPager2.j < c - 1) {
                    compat.ViewAccessibility.replaceAction(viewPager2, new access.AccessibilityAction(nextAction), forwardAction);
                }

                if (viewPager2.j > 0) {
                    compat.ViewAccessibility.replaceAction(viewPager2, new access.AccessibilityAction(previousAction), callback);
                }
            } else {
                if (viewPager2.j < c - 1) {
                    compat.ViewAccessibility.replaceAction(viewPager2, new access.AccessibilityAction(actionPageDown), forwardAction);
                }

                if (viewPager2.j > 0) {
                    compat.ViewAccessibility.replaceAction(viewPager2, new access.AccessibilityAction(actionPageUp), callback);
                }
            }
        }
    }
}
