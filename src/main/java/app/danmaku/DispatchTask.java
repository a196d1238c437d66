/*
 * Runs one of many small deferred actions chosen by an integer kind, so one Runnable type can be
 * queued on handlers, executors and future listeners across the app. Each instance holds the kind
 * plus four untyped slots, target and arg1 to arg3, set once in a constructor and final
 * afterwards. run() switches on kind, casts the slots to the types that branch expects and
 * performs the action, often ending by completing a future, answering a media controller or
 * posting a follow-up task. Which slot holds which value depends on the constructor used, so a
 * caller must pair kind and slot types exactly, or run() fails with a ClassCastException.
 */
package app.danmaku;

import app.callbacks.DispatchRunnable;

import collect.ItemList;

import concurrent.AsyncJob;
import futures.CallbackRunnable;
import futures.DirectExecutor;
import futures.ResultFuture;
import futures.SeekTarget;

import app.dialog.PrepareTask;
import app.dialog.SiteDialog;
import app.dialog.SiteStatusRunnable;
import app.dialog.UpdateDialog;

import app.discovery.ExecutorHolder;

import app.host.HostFragment;

import app.items.ItemCache;
import app.items.ItemSource;

import app.listener.ParseCallback;

import app.loader.LoaderTask;

import app.media.extractor.SwitchHandler;

import app.media.session.MediaSessionLegacyStub;
import app.media.session.ParseWorker;

import android.support.v4.media.MediaDescriptionCompat;
import app.mediacompat.MediaItemEntry;
import app.mediacompat.Reply;
import app.mediacompat.ReplyCallback;

import app.mediasession.ActionTask;
import app.mediasession.Broadcaster;
import app.mediasession.ConnectRequest;
import y4.d2_2;
import y4.r4_2;
import y4.v1_2;
import app.mediasession.ErrorHandler;
import app.mediasession.FallbackTask;
import sessions.ControllerChannel;
import app.mediasession.ItemFuture;
import app.mediasession.ItemWork;
import app.mediasession.MediaItems;
import app.mediasession.PlayerControl;
import app.mediasession.PlayerRequest;
import app.mediasession.ResultTask;
import app.mediasession.ServiceRef;
import sessions.LibraryParams;
import app.mediasession.SessionHost;
import sessions.SessionStub;
import app.mediasession.SessionRequest;
import session.SessionResult;

import app.parse.ParseHost;

import app.playback.PlaybackController;

import app.player.ErrorRunnable;
import media.Item;

import app.prefs.Prefs;

import app.promise.ResultPromise;

import app.resolve.ResolveTask;

import app.session.SessionHolder;

import app.site.SiteResolver;

import app.tracks.TrackHolder;

import app.ui.chips.ChipSelectionManager;

import j1.AppConstants;
import app.util.Consumer;
import logging.Logger;

import app.video.CommunityTask;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.bumptech.glide.g_2;

import com.solreza.app.App;
import com.solreza.app.R;
import com.solreza.app.bean.Parse;
import com.solreza.app.bean.Result;
import com.solreza.app.bean.Site;
import com.solreza.app.service.PlaybackService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;

import org.jupnp.model.meta.RemoteDevice;
import org.jupnp.registry.RegistryImpl;
import org.jupnp.registry.RegistryListener;

import preload.PreloadManager;
import preload.PreloadMediaSource;
import preload.PreloadRequest;
import preload.SourceMatcher;

public final class DispatchTask implements Runnable {
    /**
     * Branch selector for run(): 0 through 20 have their own cases, and any other value falls into
     * the default branch.
     */
    public final int kind;
    /**
     * The role and type of target and of each argN differ per kind; the dedicated constructors
     * below do not always fill the slots in their parameter order.
     */
    public final Object target;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;

    /**
     * Kind 18: the item list goes in arg1 and the counter in arg2, the reverse of the parameter
     * order, because case 18 reads them from those slots.
     */
    public DispatchTask(TrackHolder target, AtomicInteger counter, ArrayList items, ArrayList futures) {
        this.kind = 18;
        this.target = target;
        this.arg2 = counter;
        this.arg1 = items;
        this.arg3 = futures;
    }

    /**
     * General form used for every kind without a dedicated constructor; the objects passed must
     * match the casts in that kind's case.
     */
    public DispatchTask(int kind, Object target, Object arg1, Object arg2, Object arg3) {
        this.kind = kind;
        this.target = target;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }

    /**
     * Kind 9 puts the counter in target rather than the host, futures in arg1, items in arg2 and
     * the SeekTarget to complete in arg3, which is where case 9 looks for them.
     */
    public DispatchTask(SessionHost host, AtomicInteger counter, ItemList items, ArrayList futures, SeekTarget result) {
        this.kind = 9;
        this.target = counter;
        this.arg2 = items;
        this.arg1 = futures;
        this.arg3 = result;
    }

    /**
     * Kind 11: case 11 reads the controller key from arg1, the reply from arg2 and the command
     * name from arg3.
     */
    public DispatchTask(SessionHost target, z4.s0_2 key, ReplyCallback reply, String command, Bundle bundle) {
        this.kind = 11;
        this.target = target;
        this.arg1 = key;
        this.arg2 = reply;
        this.arg3 = command;
    }

    /**
     * Kind 15: the session name, args bundle and item fill arg1 to arg3 for case 15 to hand to an
     * ActionTask.
     */
    public DispatchTask(PlayerControl target, ConnectRequest request, String session, Bundle args, ItemWork item) {
        this.kind = 15;
        this.target = target;
        this.arg1 = session;
        this.arg2 = args;
        this.arg3 = item;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                {
                    TextMeasurer measurer = (TextMeasurer) this.target;
                    List segments = (ArrayList) this.arg1;
                    float[] widths = (float[]) this.arg2;
                    // Widths were measured against a LayoutParams snapshot; they are applied only
                    // if neither generation counter has moved since, otherwise the whole batch is
                    // dropped so stale widths never reach the entries. The loop needs widths to
                    // have at least as many entries as segments.
                    if (measurer.isCurrent((LayoutParams) this.arg3)) {
                        for (int itIdx = 0; itIdx < segments.size(); itIdx++) {
                            ((SegmentEntry) segments.get(itIdx)).width = widths[itIdx];
                        }
                    }
                    break;
                }
            case 1:
                {
                    ChipSelectionManager updater = (ChipSelectionManager) this.target;
                    HostFragment hostFragment = (HostFragment) this.arg1;
                    Object[] formatArgs = {(String) this.arg2};
                    String message = (String) this.arg3;
                    // The current dialog is dismissed before the new one is built and stored in
                    // updater.checkedIds.
                    updater.hideSheet();
                    UpdateDialog dialog = new UpdateDialog();
                    // The version string from arg2 is the single format argument of
                    // R.string.update_version.
                    dialog.updateKey = App.instance.getResources().getString(R.string.update_version, formatArgs);
                    dialog.updateText = message;
                    // A forced update follows updater.animating and makes the dialog
                    // non-cancelable; for example animating true gives forceUpdate true and
                    // cancelable false.
                    boolean force = dialog.forceUpdate = updater.animating;
                    dialog.controller = updater;
                    boolean cancelable = dialog.cancelable = !force;
                    Dialog shownDialog = dialog.dialog;
                    // A Dialog that already exists gets the new cancelable flag at once; when none
                    // exists yet, only the cancelable field is set before show().
                    if (shownDialog != null) {
                        shownDialog.setCancelable(cancelable);
                    }
                    dialog.show(hostFragment.fragmentManager(), null);
                    // The shown dialog is stored on updater after show(), so the updater holds the
                    // newest instance.
                    updater.checkedIds = dialog;
                    break;
                }
            case 2:
                {
                    ParseHost host = (ParseHost) this.target;
                    Map headers = (Map) this.arg1;
                    String url = (String) this.arg2;
                    String content = (String) this.arg3;
                    // The callback may be null, in which case nothing is delivered; finish() runs
                    // in both cases, after any delivery.
                    ParseCallback callback = host.callback;
                    if (callback != null) {
                        callback.onParsed(url, content, headers);
                    }
                    host.finish();
                    break;
                }
            case 3:
                {
                    ParseHost host = (ParseHost) this.target;
                    CountDownLatch latch = (CountDownLatch) this.arg1;
                    Parse parse = (Parse) this.arg2;
                    String str = (String) this.arg3;
                    try {
                        // Any exception from runParse is printed and swallowed; the latch is
                        // counted down in finally, so a thread waiting on it is released whether
                        // the parse succeeded or not.
                        host.runParse(parse, str, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        latch.countDown();
                    }
                    break;
                }
            case 4:
                {
                    PreloadManager scheduler = (PreloadManager) this.target;
                    PreloadMediaSource source = (PreloadMediaSource) this.arg1;
                    SourceMatcher matcher = (SourceMatcher) this.arg2;
                    PreloadRequest request = (PreloadRequest) this.arg3;
                    // Nothing happens unless the source has a status and the matcher accepts it;
                    // only then is a SwitchHandler with the request and code 15 posted on the
                    // looper handler, followed by advance().
                    Object status = scheduler.statusFor(source);
                    if (status != null && matcher.apply(status)) {
                        scheduler.looperHandler.postAt(-1, new SwitchHandler(request, 15));
                        scheduler.advance();
                    }
                    break;
                }
            case 5:
                {
                    RegistryImpl registry = (RegistryImpl) this.target;
                    RegistryListener listener = (RegistryListener) this.arg1;
                    RemoteDevice device = (RemoteDevice) this.arg2;
                    Exception ex = (Exception) this.arg3;
                    // Passes the discovery failure straight to the listener, with the registry as
                    // the first argument.
                    listener.remoteDeviceDiscoveryFailed(registry, device, ex);
                    break;
                }
            case 6:
                {
                    String url = (String) this.target;
                    mediasession.ServiceHolder request2 = (mediasession.ServiceHolder) this.arg1;
                    d2_2 caller = (d2_2) this.arg2;
                    LibraryParams callback = (LibraryParams) this.arg3;
                    String serviceTag = PlaybackService.TAG;
                    ConcurrentHashMap entries = ItemCache.ENTRIES;
                    // The fetch runs on the thread running this task; its result, cast to a
                    // TrackList, goes to a CommunityTask posted through App.post together with the
                    // holder, caller, url and callback.
                    ItemList items = ItemSource.fetch(url);
                    App.post(new CommunityTask(request2, caller, url, (collect.TrackList) items, callback));
                    break;
                }
            case 7:
                {
                    ParseWorker worker = (ParseWorker) this.target;
                    Map headers = (Map) this.arg1;
                    String url = (String) this.arg2;
                    ParseCallback callback = (ParseCallback) this.arg3;
                    App context = App.instance;
                    // A fresh ParseWorker is built with the application context and reuses key,
                    // from and extra from the given worker; only the headers, url and callback are
                    // new, and the last argument is false.
                    new ParseWorker(context).parse(worker.key, worker.from, headers, url, worker.extra, callback, false);
                    break;
                }
            case 8:
                {
                    SiteDialog siteDialog = (SiteDialog) this.target;
                    Site site = (Site) this.arg1;
                    AtomicInteger counter = (AtomicInteger) this.arg2;
                    Runnable onDone = (Runnable) this.arg3;
                    // The site counts as available unless the home fetch returns null, throws any
                    // Throwable, or returns a result whose type list and item list are both empty;
                    // for example no types but three items still counts as available.
                    boolean available = true;
                    long startTime = System.currentTimeMillis();
                    try {
                        Result result = SiteResolver.fetchHome(site);
                        if (result != null) {
                            if (result.getTypes().isEmpty() && result.getList().isEmpty()) {
                                available = false;
                            }
                        } else {
                            available = false;
                        }
                    } catch (Throwable e) {
                        available = false;
                    }
                    // Elapsed time is wall-clock and includes failed or thrown fetches; it is
                    // posted with the outcome, the counter and onDone through App.post.
                    long elapsed = System.currentTimeMillis() - startTime;
                    App.post(new SiteStatusRunnable(siteDialog, available, counter, site, elapsed, onDone));
                    break;
                }
            case 9:
                {
                    AtomicInteger atomicInteger = (AtomicInteger) this.target;
                    ItemList items2 = (ItemList) this.arg2;
                    ArrayList futures = (ArrayList) this.arg1;
                    AsyncJob seekTarget2 = (SeekTarget) this.arg3;
                    // Every task of a group shares the counter; only the one whose increment
                    // reaches items2.size() builds the list and completes the SeekTarget, so the
                    // conversion runs once, after the last item. For example, with three items the
                    // third increment returns 3 and triggers it.
                    if (atomicInteger.incrementAndGet() == items2.size()) {
                        ArrayList arrayList = new ArrayList<>();
                        // futures and items2 are read by the same index, so the two lists must
                        // line up entry for entry.
                        for (int itIdx3 = 0; itIdx3 < futures.size(); itIdx3++) {
                            ResultFuture future = (ResultFuture) futures.get(itIdx3);
                            Bitmap bitmap;
                            if (future != null) {
                                try {
                                    bitmap = (Bitmap) g_2.l(future);
                                } catch (CancellationException | ExecutionException e) {
                                    Logger.warn("MLSLegacyStub", "Failed to get bitmap", e);
                                    bitmap = null;
                                }
                            } else {
                                bitmap = null;
                            }
                            arrayList.add(MediaItems.toLegacyItem((Item) items2.get(itIdx3), bitmap));
                        }
                        seekTarget2.set(arrayList);
                    }
                    break;
                }
            case 10:
                {
                    SessionHost host2 = (SessionHost) this.target;
                    z4.s0_2 key = (z4.s0_2) this.arg1;
                    Bundle extras = (Bundle) this.arg2;
                    String command = (String) this.arg3;
                    v1_2 core = host2.core;
                    MediaSessionLegacyStub controllers = host2.controllers;
                    d2_2 info = controllers.getControllerInfo(key);
                    // The command is forwarded only when the controller key resolves and that
                    // controller holds command 50001; otherwise it is dropped without any reply.
                    if (info != null && controllers.hasCommand(info, 50001)) {
                        core.sendCustomCommand(info, command, MediaItems.convertArgs(core.context, extras));
                        String name = AppConstants.NAME;
                    }
                    break;
                }
            case 11:
                {
                    SessionHost host2 = (SessionHost) this.target;
                    z4.s0_2 key = (z4.s0_2) this.arg1;
                    Reply reply = (ReplyCallback) this.arg2;
                    String command = (String) this.arg3;
                    MediaSessionLegacyStub controllers = host2.controllers;
                    d2_2 info2 = controllers.getControllerInfo(key);
                    // An unknown controller, or one not allowed this custom command (checked with
                    // an empty Bundle), gets reply.cancel() and nothing else runs.
                    if (info2 == null) {
                        reply.cancel();
                    } else if (!controllers.hasCustomCommand(info2, new r4_2(command, Bundle.EMPTY))) {
                        reply.cancel();
                    } else {
                        v1_2 core = host2.core;
                        ServiceRef callbacks = core.e;
                        // The caller is made the current controller before the service handles the
                        // command.
                        core.setCurrentController(info2);
                        PlaybackService service = (PlaybackService) callbacks;
                        ResultFuture pending;
                        // Only the service's toggle command is handled: repeat mode is set to 0
                        // when the controller is looping and to 1 otherwise, with result code 0;
                        // any other command yields code -6 without touching the player.
                        if (PlaybackService.TOGGLE_COMMAND.customAction.equals(command)) {
                            PlaybackController controller = service.controller;
                            int repeatMode = !controller.isLooping() ? 1 : 0;
                            controller.player.setRepeatMode(repeatMode);
                            pending = g_2.t(new SessionResult(0));
                        } else {
                            pending = g_2.t(new SessionResult(-6));
                        }
                        // The reply is answered from a listener on pending rather than here, so
                        // both result codes reach the controller the same way.
                        pending.addListener(new PrepareTask(pending, reply, 5), DirectExecutor.INSTANCE);
                    }
                    break;
                }
            case 12:
                {
                    SessionHost host2 = (SessionHost) this.target;
                    z4.s0_2 key = (z4.s0_2) this.arg1;
                    Reply reply2 = (Reply) this.arg2;
                    String command = (String) this.arg3;
                    MediaSessionLegacyStub controllers = host2.controllers;
                    d2_2 info3 = controllers.getControllerInfo(key);
                    // An unknown controller, or one lacking command 50004, gets a null reply at
                    // once.
                    if (info3 == null) {
                        reply2.send(null);
                    } else if (!controllers.hasCommand(info3, 50004)) {
                        reply2.send(null);
                    } else {
                        v1_2 core = host2.core;
                        ServiceRef callbacks = core.e;
                        core.setCurrentController(info3);
                        PlaybackService service = (PlaybackService) callbacks;
                        // The LoaderTask for the command runs on the network executor; one
                        // listener handles its raw result with the core and controller, while a
                        // FallbackTask transform of the same job produces the value sent to
                        // reply2.
                        ResultFuture execJob = ExecutorHolder.networkExecutor.submit(new LoaderTask(command, 1));
                        execJob.addListener(new DispatchRunnable(27, core, execJob, info3), new ErrorHandler(core, 0));
                        SeekTarget execJob2 = AppConstants.transform(execJob, new FallbackTask(host2, 0));
                        execJob2.addListener(new ResultTask(execJob2, reply2, 0), DirectExecutor.INSTANCE);
                    }
                    break;
                }
            case 13:
                {
                    v1_2 core = (v1_2) this.target;
                    d2_2 info4 = (d2_2) this.arg1;
                    String command2 = (String) this.arg2;
                    LibraryParams callback2 = (LibraryParams) this.arg3;
                    // When redirectNotification is set, requests from the notification controller
                    // are redirected to the primary controller; if there is none, the request is
                    // dropped and run() returns early.
                    if (core.redirectNotification && core.isNotificationController(info4)) {
                        info4 = core.primaryController();
                        if (info4 == null) {
                            return;
                        }
                    }
                    core.runFor(info4, new ResolveTask(core, command2, Integer.MAX_VALUE, callback2));
                    break;
                }
            case 14:
                {
                    v1_2 core = (v1_2) this.target;
                    SeekTarget pendingResult = (SeekTarget) this.arg1;
                    d2_2 info5 = (d2_2) this.arg2;
                    String fallback = (String) this.arg3;
                    // A missing result or any non-zero code counts as failure and reports the
                    // fallback string for that controller; code 0 does nothing.
                    SessionResult outcome = (SessionResult) v1_2.getResult(pendingResult);
                    if (outcome == null || outcome.code != 0) {
                        core.onCommandFailed(info5, fallback);
                    }
                    break;
                }
            case 15:
                {
                    PlayerControl control = (PlayerControl) this.target;
                    String session = (String) this.arg1;
                    Bundle args = (Bundle) this.arg2;
                    ItemWork item = (ItemWork) this.arg3;
                    // The ActionTask runs on the control's own executor, not on the thread running
                    // this task.
                    control.executor.execute(new ActionTask(control, item, session, args));
                    break;
                }
            case 16:
                {
                    PlayerControl control = (PlayerControl) this.target;
                    AsyncJob itemFuture = (ItemFuture) this.arg1;
                    PlayerRequest request3 = (PlayerRequest) this.arg2;
                    ConnectRequest connectRequest = (ConnectRequest) this.arg3;
                    try {
                        // A zero timeout means the item future must already be complete; if it is
                        // not, or was cancelled or failed, the connection request is discarded
                        // instead of connected.
                        ItemWork item2 = (ItemWork) itemFuture.get(0L, TimeUnit.MILLISECONDS);
                        // While the request is still pending, its session is updated with the
                        // request token and false before connect is called.
                        if (control.isPending(connectRequest)) {
                            request3.session.update(request3.token, false);
                        }
                        item2.connect(request3);
                    } catch (CancellationException | ExecutionException | InterruptedException | TimeoutException e) {
                        control.connections.discard(connectRequest);
                    }
                    break;
                }
            case 17:
                {
                    v1_2 core = (v1_2) this.target;
                    ResultPromise promise = (ResultPromise) this.arg1;
                    d2_2 info6 = (d2_2) this.arg2;
                    SessionRequest request4 = (SessionRequest) this.arg3;
                    try {
                        // A RuntimeException from handleRequest fails the promise; any other
                        // Throwable is not caught and propagates out of run().
                        promise.set(core.handleRequest(info6, request4));
                    } catch (RuntimeException ex2) {
                        promise.setException(ex2);
                    }
                    break;
                }
            case 18:
                {
                    TrackHolder holder = (TrackHolder) this.target;
                    AtomicInteger counter2 = (AtomicInteger) this.arg2;
                    ArrayList items3 = (ArrayList) this.arg1;
                    ArrayList futures2 = (ArrayList) this.arg3;
                    // Same gather as kind 9: only the last of items3.size() increments builds the
                    // queue.
                    if (counter2.incrementAndGet() == items3.size()) {
                        ArrayList arrayList2 = new ArrayList<>();
                        for (int itIdx4 = 0; itIdx4 < futures2.size(); itIdx4++) {
                            ResultFuture future2 = (ResultFuture) futures2.get(itIdx4);
                            Bitmap bitmap2;
                            if (future2 != null) {
                                try {
                                    bitmap2 = (Bitmap) g_2.l(future2);
                                } catch (CancellationException | ExecutionException e) {
                                    Logger.warn("MediaSessionLegacyStub", "Failed to get bitmap", e);
                                    bitmap2 = null;
                                }
                            } else {
                                bitmap2 = null;
                            }
                            MediaDescriptionCompat descriptor = MediaItems.toDescription((Item) items3.get(itIdx4), bitmap2);
                            // Queue ids are list positions, so the first entry gets 0 and the
                            // second 1.
                            long index = itIdx4 == -1 ? -1L : itIdx4;
                            arrayList2.add(new MediaItemEntry(null, descriptor, index));
                        }
                        // The finished entries are applied to the compat object of the holder's
                        // owner, which must be a SessionHost.
                        SessionHost.applyQueue(((SessionHost) holder.owner).compat, arrayList2);
                    }
                    break;
                }
            case 19:
                {
                    v1_2 core = (v1_2) this.target;
                    Broadcaster broadcaster = (Broadcaster) this.arg1;
                    d2_2 info7 = (d2_2) this.arg2;
                    List commands = (List) this.arg3;
                    // A released core skips both steps; otherwise core.M() runs before playerInfo
                    // is broadcast to the controller with the command list.
                    if (!core.isReleased()) {
                        core.M();
                        broadcaster.broadcast(core.playerInfo, info7, commands);
                    }
                    break;
                }
            case 20:
                {
                    SessionStub registry = (SessionStub) this.target;
                    v1_2 core = (v1_2) this.arg1;
                    d2_2 info8 = (d2_2) this.arg2;
                    ControllerChannel callback3 = (ControllerChannel) this.arg3;
                    // If the core was released before this ran, the controller is removed from
                    // pendingControllers and its connection finished instead of being prepared.
                    if (core.isReleased()) {
                        registry.pendingControllers.remove(info8);
                        Prefs.finishConnection(callback3);
                    } else {
                        // Otherwise preparation is asynchronous: when the future completes, a
                        // CallbackRunnable delivers it to a SessionHolder on an ErrorRunnable
                        // executor built from the registry.
                        ResultFuture execJob2 = core.prepareController(info8);
                        SessionHolder onReady = new SessionHolder(registry, info8, core, callback3, 4);
                        ErrorRunnable executor = new ErrorRunnable(registry, 6);
                        execJob2.addListener(new CallbackRunnable(execJob2, onReady, 0), executor);
                    }
                    break;
                }
            // Any kind not matched above lands here; each path through it completes the SeekTarget
            // with either null or an exception.
            default:
                {
                    v1_2 core = (v1_2) this.target;
                    AsyncJob result = (SeekTarget) this.arg1;
                    Consumer action = (Consumer) this.arg2;
                    ResultFuture future = (ResultFuture) this.arg3;
                    // A released core completes the result with null without running the action;
                    // otherwise the action consumes the future, and success or any Throwable is
                    // recorded on result.
                    if (core.isReleased()) {
                        result.set(null);
                    } else {
                        try {
                            action.accept(future);
                            result.set(null);
                        } catch (Throwable e) {
                            result.setException(e);
                        }
                    }
                    break;
                }
        }
    }
}
