/*
 * Serves many unrelated callback interfaces with one class. Each method casts target to the type
 * it needs, so a handler has to be built with a target that matches the method that will be
 * called, or a ClassCastException is thrown. Only construct, d, h and invoke read id to choose
 * between two behaviours, and every other method ignores it. The callbacks cover insets, per-track
 * lists, progress reports, decoder buffers, speed changes, IME content commits, mpv teardown,
 * preload results, cache source setup and text collection.
 */
package app.media.extractor;

import app.discovery.u_2;

import android.content.ClipData;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.media3.decoder.SimpleDecoderOutputBuffer;
import androidx.media3.decoder.ffmpeg.FfmpegAudioDecoder;
import androidx.media3.mpvplayer.nativebridge.MpvClient;

import b4.k_2;

import ca.f0;

import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.ObjectConstructor;
import com.solreza.app.App;

import f2.n_2;

import g1.b1_2;
import g1.h1_2;
import g1.l1_2;
import g1.m1_2;
import g1.n2_2;
import g1.y0_2;
import g1.y2_2;
import g1.y_2;

import j1.b0_2;
import j1.j_2;
import j1.q_2;
import j1.r0_2;
import j1.r_2;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collection;

import je.p_2;

import k1.v_2;

import l0.e_2;
import l0.s_2;
import l0.w1_2;
import l0.z1_2;

import preload.x_2;

import le.t_2;

import app.mpv.MpvPlayer;
import app.mpv.tracks.PlaybackState2;
import app.mpv2.MpvSession;

import app.holder.d0_2;

import n0.f_2;

import n1.i;

import n2.m_2;
import n2.o_2;

import network.HttpClientHolder;

import okhttp3.Call;
import okhttp3.EventListener;

import p1.g_2;

import app.player.VideoCache;
import preload.PreloadEvent;
import preload.PreloadRequest;

import app.dispatch2.k0_2;

import t2.h_2;
import t2.j0_2;

import x9.j2_2;
import x9.t0_2;
import x9.w0_2;

/**
 * Shared callback holder; {@link #id} selects the behaviour where several callbacks use the same method.
 */
public final class SwitchHandler implements h_2, j_2, g_2, z7.g_2, ObjectConstructor, i, r_2, m1.g_2, t_2, q_2,
        v_2, o_2, s_2, EventListener.Factory, h1.c_2, r2.g_2 {
    public final int id;
    public final Object target;

    public SwitchHandler(Object target, int id) {
        this.id = id;
        this.target = target;
    }

    @Override
    public z1_2 D(View view, z1_2 insets) {
        o0.d_2 state = (o0.d_2) this.target;
        ArrayList callbacks = state.b;
        w1_2 impl = insets.a;
        // Current and stable values are built from impl.f and impl.g with the arguments 519 and
        // 64.
        b0.d_2 currentInsets = b0.d_2.b(impl.f(519), impl.f(64));
        b0.d_2 stableInsets = b0.d_2.b(impl.g(519), impl.g(64));
        // The stored pair in state.c and state.d is replaced, and callbacks are visited, only when
        // either value differs, so an unchanged pair does nothing.
        if (!currentInsets.equals(state.c) || !stableInsets.equals(state.d)) {
            state.c = currentInsets;
            state.d = stableInsets;
            // Callbacks are visited from last to first. The first one with a non-empty listener
            // list ends the method by throwing what a0.b_2.h builds from its last index and the
            // list.
            for (int index = callbacks.size() - 1; index >= 0; index--) {
                ArrayList listeners = ((o0.a_2) callbacks.get(index)).a;
                int last = listeners.size() - 1;
                if (last >= 0) {
                    throw a0.b_2.h(last, listeners);
                }
            }
        }
        return insets;
    }

    @Override
    public j2_2 a(int rendererIndex, y2_2 group, int[] support) {
        m_2 segmentContext = (m_2) this.target;
        t0_2 builder = w0_2.j();
        // Adds one n2.j_2 per track in group, in track order, pairing each index with
        // support[trackIndex], so support needs at least group.a entries.
        for (int trackIndex = 0; trackIndex < group.a; trackIndex++) {
            builder.c(new n2.j_2(rendererIndex, group, trackIndex, segmentContext, support[trackIndex]));
        }
        return builder.g();
    }

    @Override
    public void accept(Object item) {
        ((t0_2) target).c((b4.a_2) item);
    }

    @Override
    public long b(long timeUs) {
        t2.v_2 metadata = (t2.v_2) this.target;
        // Scales timeUs by metadata.e per second and passes the result to r0_2.l with bounds 0 and
        // metadata.j - 1. For example, 2000000 with e 44100 gives 88200. The product is formed
        // before dividing, so very large inputs overflow long.
        return r0_2.l(timeUs * metadata.e / 1000000L, 0L, metadata.j - 1L);
    }

    @Override
    public void c(long requestLength, long bytesCached, long newBytesCached) {
        n_2 task = (n_2) this.target;
        f2.o_2 downloader = task.p;
        m1.n_2 spec = task.n;
        x_2 listener = downloader.k;
        // Progress is reported only when the downloader has a listener.
        if (listener == null) {
            return;
        }
        long contentLength = downloader.f.g;
        // With a known total, this report is stored under spec.f, replacing any earlier value for
        // that key, and the figure sent becomes the sum over all keys: {A:100, B:300} with A now
        // 200 sends 500. Otherwise requestLength is sent as the total.
        if (contentLength != -1L) {
            Object lock = downloader.i;
            synchronized (lock) {
                downloader.j.put(spec.f, bytesCached);
                // Sum the bytes cached over all segments.
                bytesCached = 0L;
                for (Long segmentBytes : (Collection<Long>) downloader.j.values()) {
                    bytesCached += segmentBytes;
                }
            }
        } else {
            contentLength = requestLength;
        }
        // The third argument is -1.0F whenever the total is -1 or 0.
        listener.a(contentLength, bytesCached,
                contentLength != -1L && contentLength != 0L ? r0_2.i0(bytesCached, contentLength) : -1.0F);
    }

    @Override
    public Object construct() {
        // Each call builds a new Gson ConstructorConstructor with an empty map and an empty list
        // and asks it for an instance. id 5 uses the declaring class of a target Constructor, and
        // any other id treats target as the Class itself.
        switch (this.id) {
            case 5:
                return new ConstructorConstructor(java.util.Collections.emptyMap(), true, java.util.Collections.emptyList()).get(com.google.gson.reflect.TypeToken.get(((Constructor) this.target).getDeclaringClass())).construct();
            default:
                return new ConstructorConstructor(java.util.Collections.emptyMap(), true, java.util.Collections.emptyList()).get(com.google.gson.reflect.TypeToken.get((Class) this.target)).construct();
        }
    }

    @Override
    public EventListener create(Call call) {
        // Returns the same listener object for every Call.
        return (EventListener) target;
    }

    @Override
    public void d(p1.h_2 buffer) {
        switch (this.id) {
            // id 3 clears the buffer before adding it to the decoder's list b. Any other id hands
            // the buffer to FfmpegAudioDecoder.q, so target must then be that decoder.
            case 3:
                {
                    c4.j_2 decoder = (c4.j_2) this.target;
                    k_2 outputBuffer = (c4.i) buffer;
                    outputBuffer.clear();
                    decoder.b.add(outputBuffer);
                    return;
                }
            default:
                ((FfmpegAudioDecoder) this.target).q((SimpleDecoderOutputBuffer) buffer);
                return;
        }
    }

    @Override
    public void e(Object listener, y_2 flags) {
        n2_2 player = (n2_2) this.target;
        ((m1_2) listener).p(player, new l1_2(flags));
    }

    @Override
    public void f(float speed) {
        k0_2 speedHolder = (k0_2) this.target;
        // An unchanged speed returns early, so e(false) runs only on a real change. NaN never
        // compares equal, so it always passes.
        if (speedHolder.f == speed) {
            return;
        }
        speedHolder.f = speed;
        speedHolder.e(false);
    }

    public boolean commitContent(d0_2 inputContentInfo, int flags, Bundle opts) {
        AppCompatEditText appCompatEditText = (AppCompatEditText) this.target;
        int sdkInt = Build.VERSION.SDK_INT;
        // On API 25 and above with flag bit 1 set, b() on the content holder runs first, and any
        // exception is logged and returns false before anything is committed.
        if (sdkInt >= 25 && (flags & 1) != 0) {
            try {
                ((f_2) inputContentInfo.h).b();
            } catch (Exception e5) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e5);
                return false;
            }
            Parcelable contentInfo = (Parcelable) ((f_2) inputContentInfo.h).j();
            // opts is copied or newly created rather than changed in place, so the caller's Bundle
            // never gains the content-info extra.
            if (opts == null) {
                opts = new Bundle();
            } else {
                opts = new Bundle(opts);
            }
            opts.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", contentInfo);
        }
        f_2 contentInfoHolder = (f_2) inputContentInfo.h;
        ClipData clip = new ClipData(contentInfoHolder.getDescription(), new ClipData.Item(contentInfoHolder.a()));
        l0.d_2 builder;
        // The clip carries the holder's description and one item from a(). API 31 and above build
        // through u_2, and older levels fill an e_2 by hand, both with the value 2.
        if (sdkInt >= 31) {
            builder = new u_2(clip, 2);
        } else {
            e_2 compatBuilder = new e_2();
            builder = compatBuilder;
            compatBuilder.b = clip;
            compatBuilder.c = 2;
        }
        builder.c(contentInfoHolder.c());
        builder.setExtras(opts);
        // A null remainder means the view consumed all of the content.
        return l0.t0_2.j(appCompatEditText, builder.build()) == null;
    }

    /**
     * Each call returns a new instance.
     */
    @Override
    public Object get() {
        return new com.bumptech.glide.b_2();
    }

    @Override
    public void h(long presentationTimeUs, b0_2 buffer) {
        // id 17 passes the j array of an a5.k_2 target to t2.a_2.d. Any other id passes the i
        // array of an a5.n_2 target to t2.a_2.e.
        switch (this.id) {
            case 17:
                t2.a_2.d(presentationTimeUs, buffer, (j0_2[]) ((a5.k_2) target).j);
                return;
            default:
                t2.a_2.e(presentationTimeUs, buffer, (j0_2[]) ((a5.n_2) target).i);
                return;
        }
    }

    public f0 destroyPlayer() {
        MpvPlayer mpvPlayer = (MpvPlayer) this.target;
        PlaybackState2 state = mpvPlayer.playerState;
        // state.released is set before any teardown step, so a second call returns COMPLETED at
        // once and the teardown never runs twice.
        if (state.released) {
            return MpvPlayer.COMPLETED;
        }
        state.released = true;
        mpvPlayer.eventListener = null;
        mpvPlayer.listeners.clear();
        mpvPlayer.sessionInfo.binding.payload = b1_2.M;
        // Passing null drops every queued message and callback on the handler, so none runs after
        // teardown has begun.
        mpvPlayer.handler.removeCallbacksAndMessages(null);
        mpvPlayer.videoRenderer.resetSeekState();
        mpvPlayer.resetFlags();
        mpvPlayer.releaseAudio();
        // The shortened player also released a holder of two more resources here; MpvPlayer
        // keeps no such holder, so there is nothing more to release.
        MpvSession session = mpvPlayer.nativeLoader;
        session.stopped = true;
        session.clearActive();
        // shutdown() is called only for a created session that is not already destroying. A false
        // return builds error 1004 from the client's last problem message and throwable and passes
        // it to the owner, and COMPLETED is still returned.
        if (session.flags.created && !session.destroying && !session.shutdown()) {
            MpvClient client = session.client;
            h1_2 error = app.ref.MpvRef.createError(1004, app.ref.MpvRef.formatProblem("mpv destroy failed", client.getLastProblemMessage()),
                    client.getLastThrowable());
            session.owner.stopWithError(error);
        }
        return MpvPlayer.COMPLETED;
    }

    @Override
    public void invoke(Object obj) {
        int kind = this.id;
        Object captured = this.target;
        // id 15 handles a failure and any other id a completion. Both act only when the manager's
        // current request holds the same media item, so results for any other item are ignored.
        switch (kind) {
            case 15:
                {
                    l2.y_2 failure = (l2.y_2) captured;
                    a5.k_2 manager = ((PreloadEvent) obj).manager;
                    y0_2 item = failure.c;
                    PreloadRequest current = (PreloadRequest) manager.k;
                    // A matching failure is logged and manager.g() is called, while a matching
                    // completion is only logged.
                    if (current != null && item.equals(current.mediaItem)) {
                        Log.w("k", "Preload failed", failure);
                        manager.g();
                    }
                    return;
                }
            default:
                {
                    l2.h_2 result = (l2.h_2) captured;
                    PreloadEvent event = (PreloadEvent) obj;
                    y0_2 item = result.c;
                    PreloadRequest current = (PreloadRequest) event.manager.k;
                    if (current != null && item.equals(current.mediaItem)) {
                        Log.d("k", "Preload completed");
                    }
                    return;
                }
        }
    }

    @Override
    public m1.h_2 m() {
        VideoCache mediaCache = (VideoCache) this.target;
        Context context = App.context;
        // loaderFactory is created on first use with the shared HTTP client and reused by later
        // calls.
        if (mediaCache.loaderFactory == null) {
            mediaCache.loaderFactory = new o1.a_2(HttpClientHolder.getClient());
        }
        m1.g_2 upstreamFactory = mediaCache.loaderFactory;
        Context applicationContext = context.getApplicationContext();
        m1.r_2 fileFactory = new m1.r_2();
        cache.MediaCache cache = VideoCache.getCache();
        m1.o_2 upstream = new m1.o_2(applicationContext, upstreamFactory.m());
        n1.c_2 cacheSink = new n1.c_2(cache);
        // Wires the shared cache, an upstream source built from the application context and the
        // upstream factory's m(), a file source from m1.r_2 and a sink writing into the same
        // cache.
        return new n1.e_2(cache, upstream, fileFactory.m(), cacheSink, 2, null, 0);
    }

    @Override
    public void p() {
        p4.d_2 source = (p4.d_2) this.target;
        u6.c_2 host = source.c;
        // Does no work in place: source is wrapped in an lb.a_2 task and queued on the MpvPlayer
        // held by host.c.
        lb.a_2 task = new lb.a_2(source, 9);
        ((MpvPlayer) host.c).runOnHandler(task);
    }

    @Override
    public void q(p_2 node, int depth) {
        StringBuilder builder = (StringBuilder) this.target;
        // Appends D() only for the three node types checked. Any other node adds nothing, and
        // depth is unused.
        if (node instanceof je.e_2) {
            builder.append(((je.e_2) node).D());
            return;
        }
        if (node instanceof je.d_2) {
            builder.append(((je.d_2) node).D());
            return;
        }
        if (node instanceof je.c_2) {
            builder.append(((je.c_2) node).D());
        }
    }
}
