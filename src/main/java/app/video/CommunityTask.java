/*
 * A Runnable that holds five untyped slots and a mode, and in run casts the slots back according
 * to that mode. Mode 0 makes a blocking HTTP exchange for CommunityApi and posts the outcome to
 * the main thread. Modes 1 to 4 and the default pass media-session work on to ServiceCore, the
 * connections object or the controller's binding, and most of them first check the controller and
 * a command. The typed constructors fix the slot layout for modes 1, 3 and 4. Callers of the
 * generic constructor must pass values in the exact order the matching case casts them, or run
 * throws ClassCastException.
 */
package app.video;

import android.os.BadParcelableException;
import android.os.Bundle;
import android.text.TextUtils;

import app.dispatch.TaskRunnable;
import app.media.session.MediaSessionLegacyStub;
import app.session.SessionHolder;

import futures.CallbackRunnable;
import futures.DirectExecutor;
import futures.ResultFuture;
import futures.SeekTarget;

import binding.SocialHeaderBinding;

import com.google.gson.JsonElement;
import com.solreza.app.App;
import com.solreza.app.service.PlaybackService;

import j1.AppConstants;
import common.Completer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import tasks.ServiceTask;

import collect.TrackList;

import y4.d2_2;
import mediasession.ErrorMapper;
import mediasession.FailureHandler;
import mediasession.OptionsUtil;
import mediasession.PendingRequest;
import sessions.LibraryParams;
import mediasession.ResultMapper;
import mediasession.ServiceContext;
import mediasession.ServiceCore;
import mediasession.ServiceHolder;
import mediasession.SessionBinding;

import app.mediacompat.Reply;

public final class CommunityTask implements Runnable {
    public final int mode;
    /**
     * What each slot holds depends on mode. For example, primary is the URL path in mode 0, the
     * media id in modes 1, 3 and 4, and the ServiceContext in mode 2 and the default.
     */
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;
    public final Object callback;
    public final Object extra;

    public CommunityTask(ServiceHolder holder, d2_2 info, String mediaId, TrackList tracks, LibraryParams options) {
        this.mode = 1;
        this.secondary = holder;
        this.tertiary = info;
        this.primary = mediaId;
        this.callback = tracks;
        this.extra = options;
    }

    public CommunityTask(Object primary, Object secondary, Object tertiary, Object callback, Object extra, int mode) {
        this.mode = mode;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.callback = callback;
        this.extra = extra;
    }

    /**
     * This takes the same types as the mode-4 constructor, but with the Bundle before the media
     * id. Parameter order alone decides whether run pages children (mode 3) or records a pending
     * request (mode 4).
     */
    public CommunityTask(ServiceContext context, z4.s0_2 key, Reply callback, Bundle options, String mediaId) {
        this.mode = 3;
        this.secondary = context;
        this.tertiary = key;
        this.callback = callback;
        this.extra = options;
        this.primary = mediaId;
    }

    public CommunityTask(ServiceContext context, z4.s0_2 key, Reply callback, String mediaId, Bundle extras) {
        this.mode = 4;
        this.secondary = context;
        this.tertiary = key;
        this.callback = callback;
        this.primary = mediaId;
        this.extra = extras;
    }

    @Override
    public final void run() {
        int type = this.mode;
        LibraryParams options = null;
        switch (type) {
            case 0: {
                String path = (String)this.primary;
                String method = (String)this.secondary;
                String body = (String)this.tertiary;
                Consumer success = (Consumer)this.callback;
                Consumer error = (Consumer)this.extra;
                // Only the first base URL is used. The path is appended with no separator, so it
                // is expected to begin with a slash.
                String base = CommunityApi.baseUrls[0];
                try {
                    HttpURLConnection conn = (HttpURLConnection)new URL(base + path).openConnection();
                    conn.setRequestMethod(method);
                    // A connect or read that exceeds 5000 ms throws and reaches the catch, which
                    // reports through the error callback.
                    conn.setConnectTimeout(5000);
                    conn.setReadTimeout(5000);
                    conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    if (ApiHelper.isLoggedIn()) {
                        // The token is read from the community_session preferences, and only when
                        // ApiHelper reports a login.
                        conn.setRequestProperty("Authorization", "Bearer " + App.instance.getSharedPreferences("community_session", 0).getString("token", ""));
                    }
                    if (body != null) {
                        // This is reached only when a body is given, so GET requests from
                        // CommunityApi.get never open an output stream.
                        conn.setDoOutput(true);
                        conn.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
                    }
                    int code = conn.getResponseCode();
                    // Statuses below 400 read the normal stream and the rest read the error
                    // stream. The error stream can be null, which leaves response as "{}". For
                    // example, a bare 404 then reaches ResponseTask with an object that has no
                    // error field.
                    InputStream stream = code < 400 ? conn.getInputStream() : conn.getErrorStream();
                    String response = "{}";
                    if (stream != null) {
                        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                        byte[] buffer = new byte[8192];
                        int length;
                        while ((length = stream.read(buffer)) != -1) {
                            bytes.write(buffer, 0, length);
                        }
                        response = bytes.toString(StandardCharsets.UTF_8.name());
                    }
                    // Parsing happens on the worker thread. Malformed JSON throws here and is
                    // handled by the catch, not the callbacks' normal path.
                    JsonElement responseBody = App.instance.gson.fromJson(response, JsonElement.class);
                    if (code < 400) {
                        CommunityApi.mainHandler.post(new ResponseTask(success, responseBody, 0));
                    } else {
                        if (code == 401) {
                            // On 401 the whole stored community session, including the token, is
                            // cleared before the error is reported.
                            App.instance.getSharedPreferences("community_session", 0).edit().clear().apply();
                        }
                        CommunityApi.mainHandler.post(new ResponseTask(error, responseBody, 1));
                    }
                }
                catch (Exception e) {
                    // Any exception thrown before a result is posted (URL, network, timeout or
                    // parse) is routed to the error callback on the main thread.
                    CommunityApi.mainHandler.post(new TaskRunnable(error, 10));
                }
                return;
            }
            case 1: {
                ServiceHolder holder = (ServiceHolder)this.secondary;
                d2_2 info = (d2_2)this.tertiary;
                String mediaId = (String)this.primary;
                TrackList tracks = (TrackList)this.callback;
                LibraryParams requestOptions = (LibraryParams)this.extra;
                String serviceTag = PlaybackService.TAG;
                // The list's size is the only part of tracks that is passed on.
                int size = tracks.size();
                com.bumptech.glide.h_2.n(!TextUtils.isEmpty(mediaId));
                com.bumptech.glide.h_2.n(size >= 0);
                ServiceCore core = holder.core;
                // The work is queued on the holder's core instead of running inline. The
                // ServiceTask in mode 2 receives the controller info, media id, size and options.
                core.enqueue(new ServiceTask(core, info, mediaId, size, requestOptions, 2));
                return;
            }
            case 2: {
                ServiceContext service = (ServiceContext)this.primary;
                z4.s0_2 key = (z4.s0_2)this.secondary;
                Bundle extras = (Bundle)this.tertiary;
                AtomicReference target = (AtomicReference)this.callback;
                Completer completer = (Completer)this.extra;
                ServiceCore core = service.core;
                MediaSessionLegacyStub session = service.stub;
                d2_2 info = session.getControllerInfo(key);
                // If the key maps to no controller, or the controller lacks command 50000, the
                // completer is finished and core is never asked for a root.
                if (info == null) {
                    completer.finish();
                    return;
                }
                if (!session.hasCommand(info, 50000)) {
                    completer.finish();
                    return;
                }
                // The Bundle extras are converted to library options before the call. When the
                // future completes, CallbackRunnable hands it to SessionHolder in mode 3, which
                // shares target and completer with whoever created this task.
                ResultFuture result = core.fetchRoot(info, OptionsUtil.fromBundle(core.context, extras));
                SessionHolder success = new SessionHolder(service, info, target, completer, 3);
                FailureHandler error = new FailureHandler(service, 0);
                result.addListener(new CallbackRunnable(result, success, 0), error);
                return;
            }
            case 3: {
                DirectExecutor executor = DirectExecutor.INSTANCE;
                ServiceContext service = (ServiceContext)this.secondary;
                z4.s0_2 key = (z4.s0_2)this.tertiary;
                Reply callback = (Reply)this.callback;
                Bundle extras = (Bundle)this.extra;
                String mediaId = (String)this.primary;
                ServiceCore core = service.core;
                MediaSessionLegacyStub session = service.stub;
                d2_2 info = session.getControllerInfo(key);
                if (info == null) {
                    // Each early exit still replies with null, so the caller's Reply is always
                    // answered.
                    callback.send(null);
                    return;
                }
                if (!session.hasCommand(info, 50003)) {
                    callback.send(null);
                    return;
                }
                try {
                    if (extras != null) {
                        // The class loader is set before any value is read so that parcelables
                        // inside the Bundle can be rebuilt. A BadParcelableException while reading
                        // falls through to the unpaged request.
                        extras.setClassLoader(core.context.getClassLoader());
                        int page = extras.getInt("android.media.browse.extra.PAGE");
                        int size = extras.getInt("android.media.browse.extra.PAGE_SIZE");
                        options = OptionsUtil.fromBundle(core.context, extras);
                        // Bundle.getInt returns 0 for a missing key, so paging needs both keys.
                        // For example, page 2 with size 20 fetches page 2 of 20 items, while a
                        // missing size gives 0 and takes the unpaged path.
                        if (page >= 0 && size > 0) {
                            SeekTarget result = AppConstants.transform(service.core.fetchPage(info, mediaId, page, size, options), new ErrorMapper(service, 1));
                            result.addListener(new ResultMapper(result, callback, 1), executor);
                            return;
                        }
                    }
                }
                catch (BadParcelableException badParcelableException) {
                    // fall back to an unpaged request
                }
                // The unpaged fallback asks for page 0 with Integer.MAX_VALUE items. options is
                // still null here if extras was null or if the exception came before it was
                // assigned.
                SeekTarget result = AppConstants.transform(service.core.fetchPage(info, mediaId, 0, Integer.MAX_VALUE, options), new ErrorMapper(service, 1));
                result.addListener(new ResultMapper(result, callback, 1), executor);
                return;
            }
            case 4: {
                ServiceContext service = (ServiceContext)this.secondary;
                z4.s0_2 key = (z4.s0_2)this.tertiary;
                Reply callback = (Reply)this.callback;
                String mediaId = (String)this.primary;
                Bundle extras = (Bundle)this.extra;
                d2_2 info = service.stub.getControllerInfo(key);
                if (info == null) {
                    callback.send(null);
                    return;
                }
                // The pending request is stored on the controller's SessionBinding, so other
                // callback types are answered with null.
                if (!(info.callback instanceof SessionBinding)) {
                    callback.send(null);
                    return;
                }
                if (!service.stub.hasCommand(info, 50005)) {
                    callback.send(null);
                    return;
                }
                SessionBinding client = (SessionBinding)info.callback;
                // pendingRequests is added to only while holding client.lock. The entry is
                // recorded before startRequest is called.
                synchronized (client.lock) {
                    client.pendingRequests.add(new PendingRequest(info, info.a, mediaId, extras, callback));
                }
                LibraryParams options2 = OptionsUtil.fromBundle(service.core.context, extras);
                service.core.startRequest(info, mediaId, options2);
                String constant = AppConstants.TAG;
                return;
            }
            default: {
                ServiceContext service = (ServiceContext)this.primary;
                d2_2 info = (d2_2)this.secondary;
                AtomicReference target = (AtomicReference)this.tertiary;
                z4.s0_2 key = (z4.s0_2)this.callback;
                Completer completer = (Completer)this.extra;
                // Unlike modes 2 to 4, this path does no controller or command check. It connects
                // the given info directly, and when the future completes, CallbackRunnable hands
                // it to SocialHeaderBinding.
                ResultFuture result = service.connections.connect(info);
                SocialHeaderBinding success = new SocialHeaderBinding(service, target, key, info, completer);
                FailureHandler error = new FailureHandler(service, 1);
                result.addListener(new CallbackRunnable(result, success, 0), error);
                return;
            }
        }
    }
}
