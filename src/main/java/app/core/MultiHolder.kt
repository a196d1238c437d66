/*
 * Keeps two untyped slots, value and extra, whose contents are fixed by the kind tag each
 * constructor sets, so one class acts as a view binding, a saved-state helper, a barcode scan
 * helper, a keyed task tracker, a listener poster and more. Each constructor fills the slots with
 * the objects its matching methods expect. Most instance methods cast value or extra to that type,
 * so calling a method on a holder built by another constructor throws ClassCastException. Some
 * methods pair through shared slots: submitTask with clearAll, getOrCreateList with findHandlers,
 * enqueue with failAll, and registerProvider with findSavedStateProvider.
 */
package app.core

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.IInterface
import android.os.Looper
import android.os.RemoteException
import android.os.SystemClock
import android.util.SparseArray
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.l_2
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import barcode.Codeword
import androidx.viewbinding.ViewBinding as ViewRoot
import callbacks.GuardedConsumer
import cards.CardLayout
import checks.Unreachable
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.g_2
import com.google.zxing.NotFoundException
import com.google.zxing.ResultPoint
import com.google.zxing.common.BitMatrix
import com.solreza.app.ui.custom.CustomRecyclerView
import consumers.KindConsumer
import app.session.SessionHandle
import app.discovery.ExecutorHolder
import fragments.FragmentManagerImpl
import frames.PlaybackEvent
import futures.CallbackRunnable
import futures.DirectExecutor
import futures.FluentResultFuture
import futures.ForwardingResultFuture
import futures.ResultFuture
import geometry.BoundingBox
import handlers.FlagHandler
import handling.HandlerCallback
import ids.TaskIds
import items.ChildTreeNode
import items.Counters
import items.MediaItem
import json.JsonEscapes
import lists.RegularSubtitleList
import collect.SubtitleList
import lists.SubtitleListBuilder
import locks.SyncLock
import media.FlagSet
import media.SavedStateStore
import media.TrackInfo
import media.UpdateEvent
import okio.Buffer
import okio.ByteString
import okio.Options
import outcomes.OutcomeCallback
import outputs.Output
import playback.PlaybackListener
import playback.PlaybackRunnable
import app.ui.binding.ComponentWrapper
import registry.RegistryEntry
import render.RenderListener
import render.RenderRunnable
import okio.DispatchingFactory
import requests.LifecycleRemovalListener
import requests.LifecycleWrapper
import sections.FileViewHolder
import sections.FilterViewHolder
import sections.HolderException
import com.google.zxing.common.detector.WhiteRectangleDetector as RectangleDetector
import selection.SelectionSource
import sessions.RequestTask
import sessions.Session
import state.StateProvider
import tasks.TaskRunnable
import text.EditTextWatcher
import text.WatcherEditableFactory
import threads.Coroutines
import timing.TimedRunnable
import logging.Logger
import util.PlatformInfo
import java.io.IOException
import java.nio.ByteBuffer
import java.util.AbstractMap
import java.util.ArrayList
import java.util.EnumMap
import java.util.Formatter
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.Objects
import java.util.concurrent.Callable
import java.util.concurrent.Future
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import java.util.function.Consumer
import kotlin.math.abs
import kotlin.math.min

/**
 * Implements ViewBinding only through getRoot, which reads value as a view; holders built for
 * other roles just carry the interface.
 */
open class MultiHolder : ViewRoot {
    /**
     * Role tag set once by a constructor; getRoot, notifyListener and toString branch on it.
     */
    @JvmField
    val kind: Int
    /**
     * Primary slot; its type depends on kind, for example a BitMatrix, a SavedStateStore, an
     * EnumMap of futures or a Handler.
     */
    @JvmField
    var value: Any? = null
    /**
     * Secondary slot that is paired with value, such as the rectangle detector, the per-key
     * counters, the active Session or the listener.
     */
    @JvmField
    var extra: Any? = null

    constructor(value: Any?, extra: Any?, kind: Int) {
        this.kind = kind
        this.value = value
        this.extra = extra
    }

    /**
     * Builds the default slot contents for a bare kind; the delegated call first sets both slots
     * to null, and the branches below then overwrite them.
     */
    constructor(kind: Int) : this(null, null, kind) {
        when (kind) {
            // Map plus MediaItem.EMPTY, the shape that mergeState reads: the map holds key lists
            // and extra holds the item being merged.
            15 -> {
                value = HashMap<Any?,Any?>()
                extra = MediaItem.EMPTY
            }
            16 -> {
                value = AtomicLong()
                extra = AtomicLong()
            }
            // Ordered key list plus key-to-list map, shared by getOrCreateList and findHandlers.
            21 -> {
                value = ArrayList<Any?>()
                extra = HashMap<Any?,Any?>()
            }

            // Pending-session set for enqueue and failAll; extra stays null, which enqueue reads
            // as "no session active yet".
            26 -> {
                value = HashSet<Any?>()
            }
            // Unlike the Output constructor, this leaves extra null, so getOutput returns null for
            // holders built this way.
            29 -> {
                value = PlaybackEvent()
                extra = null
            }
            else -> {
                value = ByteBuffer.allocateDirect(500)
            }

        }
    }

    /**
     * Sets up submitTask's bookkeeping: value maps each enum constant to its current future, and
     * extra maps each constant to a generation counter starting at 0.
     */
    constructor(type: Class<*>) {
        this.kind = 25
        value = newEnumMap(type)
        extra = newEnumMap(type)
        // Every constant gets its own counter up front, so submitTask finds one for any key of
        // this enum type.
        for (constant in type.enumConstants as Array<out Enum<*>>) {
            (extra as AbstractMap<Any?, Any?>).put(constant, AtomicInteger(0))
        }
    }

    constructor(store: SavedStateStore) {
        this.kind = 2
        value = store
    }

    /**
     * value caches one RequestManager per Lifecycle for getRequestManager, and extra holds the
     * factory that builds the missing ones.
     */
    constructor(factory: DispatchingFactory) {
        this.kind = 17
        value = HashMap<Any?, Any?>()
        extra = factory
    }

    /**
     * Copies the box and allots one codeword slot per row from minY to maxY inclusive; for minY 10
     * and maxY 14 that is 5 slots, indexed through toIndex.
     */
    constructor(box: BoundingBox) {
        this.kind = 24
        value = BoundingBox(box)
        extra = arrayOfNulls<Codeword>(box.maxY - box.minY + 1)
    }

    /**
     * The detector is built right away from the matrix, so the NotFoundException it can throw
     * comes from this constructor.
     */
    @Throws(NotFoundException::class)
    constructor(matrix: BitMatrix) {
        this.kind = 0
        value = matrix
        extra = RectangleDetector(matrix)
    }

    constructor(output: Output) {
        this.kind = 29
        value = PlaybackEvent()
        extra = output
    }

    /**
     * Starts with an empty list, which replaceIfChanged rebuilds and swaps in.
     */
    constructor(source: SelectionSource) {
        this.kind = 14
        value = source
        val emptyIterator = SubtitleList.EMPTY_ITERATOR
        extra = RegularSubtitleList.EMPTY
    }

    /**
     * Both slots stay null; only the kind is recorded.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    /**
     * Pairs each flag in the set with its handler, in the set's order, so extra holds only the
     * handlers for flags that are present.
     */
    constructor(flagSet: FlagSet, handlers: SparseArray<*>) {
        this.kind = 18
        value = flagSet
        val bits = flagSet.bits
        val byFlag = SparseArray<FlagHandler>(bits.size())
        for (index in 0 until bits.size()) {
            val flag = flagSet.keyAt(index)
            // The cast to a non-null FlagHandler throws when handlers has no entry for a flag in
            // the set.
            val handler = handlers.get(flag) as FlagHandler
            byFlag.append(flag, handler)
        }
        extra = byFlag
    }

    /**
     * A handler is required only when a listener is given; with a null listener value stays null,
     * and the posting methods skip their work because they use a safe call on value.
     */
    constructor(handler: Handler?, listener: RenderListener?) {
        this.kind = 13
        value = if (listener != null) handler!! else null
        extra = listener
    }

    constructor(handler: Handler?, listener: PlaybackListener?) {
        this.kind = 20
        value = if (listener != null) handler!! else null
        extra = listener
    }

    /**
     * Attaches a text watcher and swaps in the shared editable factory, so every holder of this
     * kind uses the same factory instance.
     */
    constructor(editText: EditText) {
        this.kind = 22
        value = editText
        val watcher = EditTextWatcher(editText)
        extra = watcher
        editText.addTextChangedListener(watcher)
        // Double-checked creation under WatcherEditableFactory.lock makes sure only one factory is
        // ever stored, even when several EditTexts are wrapped at once.
        if (WatcherEditableFactory.instance == null) {
            synchronized(WatcherEditableFactory.lock) {
                if (WatcherEditableFactory.instance == null) {
                    val factory = WatcherEditableFactory()
                    try {
                        // Looks up the framework class without initializing it; if the lookup
                        // fails, the error is swallowed and the factory is still installed.
                        WatcherEditableFactory.watcherClass = Class.forName(
                            "android.text.DynamicLayout\$ChangeWatcher",
                            false,
                            WatcherEditableFactory::class.java.classLoader
                        )
                    } catch (ignored: Throwable) {
                    }
                    WatcherEditableFactory.instance = factory
                }
            }
        }
        editText.setEditableFactory(WatcherEditableFactory.instance)
    }

    constructor(card: CardLayout) {
        this.kind = 11
        extra = card
    }

    /**
     * The Handler runs on the given looper, and its callback gets this holder, so messages sent to
     * it run on that looper's thread.
     */
    constructor(controller: SessionHandle, looper: Looper) {
        this.kind = 28
        extra = controller
        value = Handler(looper, HandlerCallback(this, 4))
    }

    /**
     * Returns value as the view type its kind expects; kinds not listed are treated as
     * LinearLayoutCompat, and a value of another type throws ClassCastException.
     */
    override fun getRoot(): View {
        return when (kind) {
            3 -> value as LinearLayoutCompat
            4 -> value as FrameLayout


            5 -> value  as CustomRecyclerView
            6 -> value as LinearLayoutCompat
            7 -> value as LinearLayoutCompat
            8 -> value as LinearLayoutCompat
            9 -> value as RecyclerView
            else -> value as LinearLayoutCompat
        }
    }

    /**
     * Passes each stored future to KindConsumer(17) and then empties the map; the generation
     * counters in extra are left unchanged.
     */
    fun clearAll() {
        val inFlight = value as EnumMap<*, *>
        inFlight.values.forEach(KindConsumer(17))
        inFlight.clear()
    }

    /**
     * Returns the restored bundle stored under key at most once, because the key is removed even
     * when it is absent, and drops the whole restored bundle once it is empty, so later calls
     * return null.
     */
    fun consumeRestoredState(key: String): Bundle? {
        val existingState = (value as SavedStateStore)

        if (existingState.restored) {
            val savedState = existingState.restoredState as Bundle?
            if (savedState == null) {
                return null
            }
            var innerState: Bundle? = null
            if (savedState.containsKey(key)) {
                innerState = g_2.o(key, savedState)
            }
            savedState.remove(key)
            if (savedState.isEmpty) {
                existingState.restoredState = null
            }
            return innerState
        } else {
            // When state has not been restored yet, the message is handed to okio.a_2.m and the
            // method returns null.
            okio.a_2.m(
                "You can 'consumeRestoredStateForKey' only after the corresponding "
                        + "component has moved to the 'CREATED' state"
            )
            return null
        }
    }

    fun isSet(index: Int): Boolean {
        return (value as FlagSet).bits.get(index)
    }

    /**
     * Posts to value's handler so the listener runs on that handler's thread; kind 13 uses
     * RenderRunnable, and every other kind uses PlaybackRunnable.
     */
    fun notifyListener(counters: Counters) {
        when (kind) {
            13 -> {
                // Acquire the counters' monitor so their latest values are visible.
                synchronized(counters) {}
                (value as Handler?)?.post(RenderRunnable(this, counters, 1))
            }
            else -> {
                synchronized(counters) {}
                (value as Handler?)?.post(PlaybackRunnable(this, counters, 0))
            }
        }
    }

    /**
     * Runs callable on the network executor after delay, keeping one in-flight future per enum
     * key: a new call for the same key cancels the previous future and bumps that key's generation
     * counter.
     */
    fun submitTask(
        key: Enum<*>,
        delay: Long,
        callable: Callable<*>,
        onSuccess: Consumer<Any?>,
        onError: Consumer<Any?>) {

        // A key with no counter makes requireNonNull throw NullPointerException, for example a
        // constant of a different enum than the one passed to the constructor.
        val counter = (extra as EnumMap<*, *>)[key] as AtomicInteger?
        Objects.requireNonNull(counter)
        // Each call takes the next generation number; the first task for a key gets 1, and a
        // replacement gets 2.
        val generation = counter!!.incrementAndGet()
        val inFlight = value as EnumMap<*, *>

        // Cancelling with interruption lets the earlier task stop while this one replaces it in
        // the map.
        val previous: Future<*>? = inFlight[key] as ResultFuture<*>?
        previous?.cancel(true)

        val submitted = ExecutorHolder.networkExecutor.submit(callable)
        val fluentMarker = FluentResultFuture.initMarker
        // Wraps a plain future so it can take the delay call and listeners.
        val fluent: FluentResultFuture<*> =
            if (submitted is FluentResultFuture<*>) submitted else ForwardingResultFuture(submitted)
        val future = fluent.delay(delay, ExecutorHolder.scheduler)
        (inFlight as AbstractMap<Any?, Any?>).put(key, future)

        // Both consumers get the key's counter and this call's generation number, with 0 and 1
        // choosing success or error handling.
        val success = GuardedConsumer(counter, generation, onSuccess, 0)
        val failure = GuardedConsumer(counter, generation, onError, 1)
        val callback = OutcomeCallback(success, failure, 2)
        // The direct executor runs the outcome callback on whichever thread completes the future.
        future.addListener(CallbackRunnable(future, callback, 0), DirectExecutor.INSTANCE)
    }

    /**
     * Sends flushCommandQueue only when the session binder exists and is alive; otherwise it does
     * nothing, and a RemoteException is logged as a warning and not rethrown.
     */
    fun flushCommandQueue() {
        val controller = extra as SessionHandle
        val session: IInterface? = controller.sessionBinder
        if (session != null && session.asBinder().isBinderAlive) {
            try {
                controller.sessionBinder.flushCommandQueue(controller.controllerStub)
                return
            } catch (re: RemoteException) {
                Logger.warn("MCImplBase", "Error in sending flushCommandQueue", re)
                return
            }
        }
    }

    /**
     * Returns the codeword for a row or, if that slot is empty, the nearest filled slot up to 4
     * rows away, checking the row below before the row above at each distance; for example, with
     * slots 3 and 5 filled and slot 4 empty, index 4 returns slot 3.
     */
    fun findNearestEntry(index: Int): Codeword? {
        val entry =
            (extra as Array<Codeword?>)[toIndex(index)]
        if (entry != null) {
            return entry
        } else {
            val maxDistance = 5
            // The range runs 1 through 4, since maxDistance itself is excluded.
            for (i in 1 until maxDistance) {
                if (toIndex(index) - i >= 0
                    && (extra as Array<Codeword?>)[toIndex(index) - i] != null
                ) {
                    return (extra as Array<Codeword?>)[toIndex(index) - i]
                } else if (toIndex(index) + i < (extra as Array<Codeword?>).size
                    && (extra  as Array<Codeword?>)[toIndex(index) + i] != null
                ) {
                    return (extra as Array<Codeword?>)[toIndex(index) + i]
                }
            }
        }
        return null
    }

    /**
     * Registers key in insertion order once and returns its live list, creating an empty one on
     * first use; callers add to the returned list directly.
     */
    @Synchronized
    fun getOrCreateList(key: String): MutableList<Any?> {
        if (!(value as ArrayList<String>).contains(key)) {
            (value  as ArrayList<String>).add(key)
        }
        var result = (extra  as HashMap<String, MutableList<Any?>>)[key]
        if (result == null) {
            result = ArrayList()
            (extra as HashMap<String, MutableList<Any?>>)[key] = result
        }
        return result
    }

    /**
     * Returns the RequestManager cached for lifecycle, building and caching one on first request.
     */
    fun getRequestManager(
        context: Context,
        glide: Glide,
        lifecycle: Lifecycle,
        fragmentManager: FragmentManagerImpl,
        isParentVisible: Boolean
    ): RequestManager {

        Coroutines.ensureMain()
        Coroutines.ensureMain()

        val requestManagers = value as HashMap<Lifecycle, RequestManager>
        val requestManager = requestManagers[lifecycle]
        if (requestManager == null) {
            // The new manager is tied to a wrapper around lifecycle, and the removal listener gets
            // this holder and the lifecycle used as the cache key.
            val glideLifecycle = LifecycleWrapper(lifecycle)
            val requestManagerFactory = (extra as DispatchingFactory)
            val created = requestManagerFactory.build(
                glide,
                glideLifecycle,
                ChildTreeNode(this, fragmentManager),
                context
            )
            requestManagers[lifecycle] = created
            glideLifecycle.addListener(LifecycleRemovalListener(this, lifecycle))
            // Only a newly built manager gets n() called when the parent is visible; a cached one
            // is returned as is.
            if (isParentVisible) {
                created.n()
            }
            return created
        }
        return requestManager
    }


    /**
     * Collects resource classes whose entries accept eventType as data and whose resource class is
     * assignable to liveDataType, walking keys in registration order and keeping each class once,
     * in the order it was first found.
     */
    @Synchronized
    fun findHandlers(eventType: Class<*>, liveDataType: Class<*>): ArrayList<Class<*>?> {
        val matches = ArrayList<Class<*>?>()
        for (targetType in (value  as ArrayList<String>)) {
            // Keys registered without a list are skipped.
            val handlerEntries = (extra  as HashMap<String, List<RegistryEntry<*, *>>>)[targetType] ?: continue
            for (entry in handlerEntries) {
                if (entry.dataClass.isAssignableFrom(eventType)
                    && liveDataType.isAssignableFrom(entry.resourceClass)
                    && !matches.contains(entry.resourceClass)
                ) {
                    matches.add(entry.resourceClass)
                }
            }
        }
        return matches
    }


    /**
     * Scans the registered providers under the store's lock and returns the one under the
     * SavedStateHandlesProvider key, or null if it is missing or null.
     */
    fun findSavedStateProvider(): StateProvider? {
        val store = value as SavedStateStore
        synchronized(store.lock as SyncLock) {
            val iterator = (store.providers as LinkedHashMap<*, *>).entries.iterator()
            while (iterator.hasNext()) {
                val entry = iterator.next()
                val key = entry.key as String?
                val provider = entry.value as StateProvider?
                if (key == "androidx.lifecycle.internal.SavedStateHandlesProvider" && provider != null) {
                    return provider
                }
            }
            return null
        }
    }


    /**
     * Subclasses can override this to derive a result from the updated frame; here the frame is
     * ignored and the stored Output is returned.
     */
    open fun getOutput(frame: PlaybackEvent): Any? {
        return extra as Output?
    }


    /**
     * Writes all timing and progress fields into the same PlaybackEvent each time, so the frame
     * passed to getOutput is reused across calls, not newly created.
     */
    fun updateParams(
        startFrame: Float,
        endFrame: Float,
        startValue: Any?,
        endValue: Any?,
        linearProgress: Float,
        interpolatedProgress: Float,
        overallProgress: Float
    ): Any? {
        val frame = value as PlaybackEvent
        frame.startFrame = startFrame
        frame.endFrame = endFrame
        frame.startValue = startValue
        frame.endValue = endValue
        frame.linearProgress = linearProgress
        frame.interpolatedProgress = interpolatedProgress
        frame.overallProgress = overallProgress
        return getOutput(frame)
    }


    /**
     * Turns an image row into a slot index by subtracting the box's minY; with minY 10, row 12
     * maps to slot 2.
     */
    fun toIndex(index: Int): Int {
        return index - (value as BoundingBox).minY
    }

    /**
     * Accepts x from 0 to width-1 inclusive and y greater than 0 up to height-1.
     */
    fun isValid(point: ResultPoint): Boolean {
        val image = value as BitMatrix
        return point.x >= 0.0f && point.x <= image.width - 1 && point.y > 0.0f
                && point.y <= image.height - 1
    }

    /**
     * Kind 24 lists one line per codeword slot, with index, row number and value in 3-wide columns
     * and blanks for empty slots; every other kind uses the default text.
     */
    override fun toString(): String {

        return when(kind){
            24 -> {

                Formatter().use { formatter ->
                    val codewords = (extra  as Array<Codeword?>)
                    var i = 0
                    for (rung in codewords) {
                        if (rung == null) {
                            formatter.format("%3d:    |   %n", i++)
                        } else {
                            formatter.format("%3d: %3d|%3d%n", i++, rung.rowNumber, rung.value)
                        }
                    }
                    formatter.toString()
                }
            }
            else -> super.toString()
        }
    }


    /**
     * Clears the active session, empties the pending set and then reports the exception to each
     * former session, with secondsOnly choosing the code passed.
     */
    fun failAll(exception: Exception, secondsOnly: Boolean) {
        extra = null
        val pending = value as HashSet<Session>
        // Works on a copy and clears the set before the callbacks, so the callbacks see an empty
        // set and a new enqueue made from one is not wiped.
        val jobs = SubtitleList.copyOf(pending)

        pending.clear()

        val iterator = jobs.listIterator(0)
        while (iterator.hasNext()) {
            val job = iterator.next() as Session
            job.onRequestError(exception, if (secondsOnly) 1 else 3)
        }
    }


    /**
     * Adds the session to the pending set and starts its request only when no session is active;
     * later sessions stay pending while extra is set.
     */
    fun enqueue(item: Session) {
        (value as HashSet<Session>).add(item)
        if ((extra as Session?) != null) {
            return
        }

        // Marks this session active before sending, so a reentrant enqueue sees it and only
        // queues.
        extra = item
        val msg = item.source.createRequest()
        item.pendingRequest = msg
        val handler = item.handler
        val platformInfo = PlatformInfo.description

        // Sends message 1 to the session's handler with a task carrying a fresh id from the shared
        // counter, the true flag, the current uptime and the created request.
        handler.obtainMessage(
            1,
            RequestTask(
                TaskIds.counter.getAndIncrement().toLong(),
                true,
                SystemClock.elapsedRealtime(),
                msg
            )
        ).sendToTarget()
    }


    /**
     * Adds a provider under the store's lock; a key that is already registered makes require throw
     * IllegalArgumentException and leaves the existing provider in place.
     */
    fun registerProvider(key: String, provider: StateProvider) {
        val internalSavedStateProvider = (value as SavedStateStore)
        synchronized(internalSavedStateProvider.lock as SyncLock) {
            val providers = internalSavedStateProvider.providers as LinkedHashMap<String, StateProvider>
            require(!providers.containsKey(key)) { "SavedStateProvider with the given key is already registered" }
            providers.put(key, provider)
        }
    }


    /**
     * Stamps the current uptime before posting, so the runnable gets the time of the call and not
     * the time it runs; with no handler nothing is posted.
     */
    fun postTimestamped(o: Any?) {
        (value as Handler?)?.let { handler ->
            val timestamp = SystemClock.elapsedRealtime()
            handler.post(TimedRunnable(this, o, timestamp))
        }
    }

    /**
     * When state saving is still allowed, creates the component wrapper once and records l_2's
     * class name; otherwise it only passes the message to okio.a_2.m.
     */
    fun registerRecreatable() {
        if (!(value as SavedStateStore).allowingSavingState) {
            okio.a_2.m("Can not perform this action after onSaveInstanceState")
        } else {
            val existing = extra as ComponentWrapper?
            extra = existing ?: ComponentWrapper(this)

            try {
                // l_2 must have a no-argument constructor, and its absence is rethrown as
                // IllegalArgumentException before anything is recorded.
                l_2::class.java.getDeclaredConstructor()
            } catch (e: NoSuchMethodException) {
                throw IllegalArgumentException("Class " + l_2::class.java.simpleName + " must have " + "default constructor in order to be automatically recreated", e)
            }
            val recreator = extra as ComponentWrapper?
            if (recreator != null) {
                (recreator.classNames as LinkedHashSet<String>).add(l_2::class.java.name)
            }
        }
    }


    /**
     * Stores the insets as shadow bounds and pads the card by insets plus its content padding; a
     * left inset of 4 with content padding 8 gives a left padding of 12.
     */
    fun applyInsets(left: Int, top: Int, right: Int, bottom: Int) {
        val card = extra as CardLayout
        card.shadowBounds.set(left, top, right, bottom)
        val padding = card.contentPadding
        CardLayout.applyPadding(
            card,
            left + padding.left,
            top + padding.top,
            right + padding.right,
            bottom + padding.bottom
        )
    }

    /**
     * Rebuilds the track list so only tracks whose id equals index are marked selected, for
     * example ids 1 and 2 with index 2 select the second, and replaces extra only when the result
     * differs.
     */
    fun replaceIfChanged(index: Int): Boolean {
        val current = extra as SubtitleList<*>
        val newTrackSelectionIndices: SubtitleListBuilder<TrackInfo> = SubtitleList.builder(current.size)
        val iterator = current.listIterator(0)
        while (iterator.hasNext()) {
            val existingOverride = iterator.next() as TrackInfo
            newTrackSelectionIndices.add(
                existingOverride.withSelected(
                    existingOverride.id == index
                )
            )
        }
        val override = newTrackSelectionIndices.build()
        // Uses equality, not identity, so rebuilding an unchanged selection returns false and
        // keeps the old list.
        val didClear: Boolean = (extra as SubtitleList<*>) != override
        if (didClear) {
            extra = override
        }
        return didClear
    }

    /**
     * Posts the update to value's handler, with 29 passed to the runnable; nothing is posted
     * without a handler.
     */
    fun postCallback(update: UpdateEvent) {
        (value as Handler?)?.let { handler->
            handler.post(TaskRunnable(this, update, 29))
        }
    }

    /**
     * Every element is cast to FileViewHolder; for each one of type 1, extra is set to a new
     * FilterViewHolder, or to null if construction throws, so the last type-1 entry decides the
     * result.
     */
    fun buildFromList(list: ArrayList<*>) {
        for (i in list.indices) {
            if ((list[i] as FileViewHolder).type == 1) {
                val holder = list[i] as FileViewHolder
                var filter: FilterViewHolder? = null
                try {
                    filter = FilterViewHolder(holder)
                } catch (ignored: HolderException) {
                }
                extra = filter
            }
        }

    }

    /**
     * Steps from start to end one pixel per major-axis step and counts colour changes between
     * pixels visited; the end pixel on the major axis is not sampled, since the loop stops when x
     * reaches toX.
     */
    fun countTransitions(start: ResultPoint, end: ResultPoint): Int {
        // Walks the line from start to end and counts the colour changes along it.
        var fromX = start.x.toInt()
        var fromY = start.y.toInt()
        var toX = end.x.toInt()
        val image = value as BitMatrix
        // Clamps the end row to the image so the walk stays inside the matrix vertically.
        var toY = min(image.height - 1, end.y.toInt())
        // For steep lines the axes are swapped so x is always the major axis; the image lookups
        // below swap them back.
        val steep = abs(toY - fromY) > abs(toX - fromX)
        if (steep) {
            var temp = fromX
            fromX = fromY
            fromY = temp
            temp = toX
            toX = toY
            toY = temp
        }

        val dx = abs(toX - fromX)
        val dy = abs(toY - fromY)
        // Starting the error at minus half of dx centres each minor-axis step; for (0,0) to (4,1)
        // the pixels visited are (0,0), (1,0), (2,0) and (3,1).
        var error = -dx / 2
        val ystep = if (fromY < toY) 1 else -1
        val xstep = if (fromX < toX) 1 else -1

        var transitions = 0
        var inBlack = image.get(if (steep) fromY else fromX, if (steep) fromX else fromY)
        var x = fromX
        var y = fromY
        while (x != toX) {
            val isBlack = image.get(if (steep) y else x, if (steep) x else y)
            if (isBlack != inBlack) {
                transitions++
                inBlack = isBlack
            }

            error += dy
            if (error > 0) {
                // Stops early once the minor axis has reached its end and would overshoot.
                if (y == toY) {
                    break
                }
                y += ystep
                error -= dx
            }
            x += xstep
        }
        return transitions
    }

    companion object {
        @JvmStatic
        fun interpolatePoint(start: ResultPoint, end: ResultPoint, offset: Int): ResultPoint {
            val interpolatedX = start.x + (end.x - start.x) / (offset + 1)
            val interpolatedY = start.y + (end.y - start.y) / (offset + 1)
            return ResultPoint(interpolatedX, interpolatedY)
        }

        @JvmStatic
        fun mergeState(
            holder: MultiHolder,
            item: MediaItem
        ) {
            // Iterates over a copy of the map, so changes to holder.value during the loop do not
            // disturb it.
            for (entry in HashMap(holder.value as HashMap<Any?, Any?>).entries) {
                if (entry.key == null) {
                    val keys = entry.value as List<String>
                    // Both items are reduced to the listed keys, and any difference makes this
                    // throw NullPointerException before extra is updated.
                    if (filterByKeys(item, keys) != filterByKeys(holder.extra as MediaItem, keys)) {
                        throw NullPointerException()
                    }
                    continue
                }
                // Any entry with a non-null key goes to Unreachable.fail, and the method returns
                // without storing item.
                Unreachable.fail()
                return
            }
            holder.extra = item
        }

        @JvmStatic
        fun filterByKeys(
            item: MediaItem,
            keys: List<String>
        ): MediaItem {
            val allAttributes = item.attributes
            val output = HashMap(allAttributes)
            val keysSet = HashSet(keys)
            for (key in allAttributes.keys) {
                if (!keysSet.contains(key)) {
                    output.remove(key)
                }
            }

            return MediaItem(output)
        }

        @JvmStatic
        fun nudgePoint(p: ResultPoint, centerX: Float, centerY: Float): ResultPoint {
            val x = p.x
            val y = p.y
            return ResultPoint(
                if (x < centerX) x - 1.0f else x + 1.0f,
                if (y < centerY) y - 1.0f else y + 1.0f)
        }

        @JvmStatic
        fun createJsonOptions(vararg stringKeys: String): MultiHolder {
            try {
                val tmp = arrayOfNulls<ByteString>(stringKeys.size)
                val buffer = Buffer()
                var index = 0
                while (index < stringKeys.size) {
                    val string = stringKeys.get(index)

                    val REPLACEMENT_CHARS: Array<String?> = JsonEscapes.REPLACEMENT_CHARS

                    // Each key is written between quotes into one buffer and then read back out of
                    // it, so the buffer is empty again before the next key.
                    buffer.writeByte('"'.code)

                    var i = 0
                    val l = string.length
                    var c: Char
                    var p = i
                    while (i < l) {
                        c = string.get(i)

                        var replacement: String
                        if (c.code < 128) {
                            val mapped = REPLACEMENT_CHARS.get(c.code)
                            if (mapped == null) {
                                i++
                                continue
                            }
                            replacement = mapped
                        } else if (c.code == 0x2028) {
                            replacement = "\\u2028"
                        } else if (c.code == 0x2029) {
                            replacement = "\\u2029"
                        } else {
                            i++
                            continue
                        }
                        if (p < i) {
                            buffer.writeUtf8(string, p, i)
                        }
                        buffer.writeUtf8(replacement)
                        p = i + 1
                        i++
                    }
                    if (p < l) {
                        buffer.writeUtf8(string, p, l)
                    }

                    buffer.writeByte('"'.code)

                    // Drops only the opening quote, so each option is the escaped key followed by
                    // its closing quote.
                    buffer.readByte() // Skip the leading quote.
                    tmp[index] = buffer.readByteString()
                    index++
                }
                return MultiHolder(stringKeys.clone(), Options.of(*tmp.requireNoNulls()), 23)
            } catch (e: IOException) {
                // Buffer operations work in memory, and an IOException from them is turned into an
                // AssertionError.
                throw AssertionError(e)
            }
        }

        // Builds an EnumMap for an enum class that is only known at runtime.
        @Suppress("UNCHECKED_CAST")
        private fun newEnumMap(type: Class<*>): EnumMap<*, Any?> {
            // The cast to Class<Nothing> satisfies EnumMap's type bound for a class known only at
            // runtime, and a non-enum class makes EnumMap throw.
            return EnumMap<Nothing, Any?>(type as Class<Nothing>)
        }
    }
}
