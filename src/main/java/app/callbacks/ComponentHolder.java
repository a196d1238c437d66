/*
 * Adapts one class to many callback and helper roles: each constructor sets `kind` and `target`,
 * and each instance method casts `target` to the type its role expects. The roles cover
 * layout-manager edge measurements, list-update forwarding, app bar insets, menu callbacks,
 * request headers, JSON parsing, hand-off to the barcode decoder thread, track labels built from
 * `Format` fields, danmaku preload start-up and per-index counters. A method called on a holder
 * built for another role fails with a ClassCastException, so each method must be used with the
 * constructor that sets its target. Static helpers use no instance state, except `showToast`,
 * which keeps the last toast in the shared holder `ad.p_2.a`.
 */
package app.callbacks;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.danmaku.DanmakuView;

import com.google.android.material.appbar.AppBarLayout;
import com.solreza.app.App;
import com.solreza.app.R;

import app.callback.PlaybackController;

import app.danmaku.PlayerContext;
import app.danmaku.CacheState;
import app.danmaku.PreloadScheduler;

import source.SegmentSource;

import g1.b2_2;
import media.Format;
import media.MimeTypes;
import g1.o1_2;

import i5.a2_2;
import i5.c1_2;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import l0.z1_2;

import m.w2_2;

public class ComponentHolder implements e9.g_2, a8.a_2, l.y_2, l.l_2, i5.k0_2, a2_2, l0.s_2, m.m_2 {
    // Selects which of the roles below this instance plays.
    public int kind;
    /**
     * Object the current role works on; every method casts it without checking, so its runtime
     * type must match what that method expects for this kind.
     */
    public Object target;

    /**
     * The byte parameter only picks this overload; `kind2` is the value stored. Kinds 17, 22 and
     * 29 get their own containers, and every other kind gets an `r1.j0_2`, which `addHeader`
     * relies on for kind 12.
     */
    public ComponentHolder(byte kind, int kind2) {
        this.kind = kind2;
        switch (this.kind) {
            case 17:
                this.target = new ArrayDeque();
                return;
            case 22:
                this.target = new HashMap();
                return;
            case 29:
                // On API 26 and above an `m0.f_2` is used, otherwise an `m0.e_2`; both are built
                // with this holder.
                if (Build.VERSION.SDK_INT >= 26) {
                    this.target = new m0.f_2(this);
                    return;
                } else {
                    this.target = new m0.e_2(this);
                    return;
                }
            default:
                this.target = new r1.j0_2();
                return;
        }
    }

    public ComponentHolder(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * `source.a` is copied into a new HashMap before being wrapped as unmodifiable, so later
     * changes to the source map do not show through this holder.
     */
    public ComponentHolder(com.bumptech.glide.n_2 source) {
        this.kind = 6;
        this.target = Collections.unmodifiableMap(new HashMap(source.a));
    }

    public ComponentHolder(Resources resources) {
        this.kind = 0;
        // `getClass()` throws NullPointerException at once for a null argument, so a null never
        // reaches the later casts.
        resources.getClass();
        this.target = resources;
    }

    public ComponentHolder(Context context) {
        this.kind = 4;
        context.getClass();
        this.target = context;
    }

    /**
     * The char parameter only picks this overload; `target` stays null until a caller assigns it.
     */
    public ComponentHolder(char c, int kind) {
        this.kind = kind;
    }

    /**
     * Builds a kind 12 holder through the default branch, then adds the headers in order; for
     * example cSeq 3 becomes the text "3". The Session header is added only when `sessionId` is
     * non-null.
     */
    public ComponentHolder(String userAgent, String sessionId, int cSeq) {
        this((byte) 0, 12);
        addHeader("User-Agent", userAgent);
        addHeader("CSeq", String.valueOf(cSeq));
        if (sessionId != null) {
            addHeader("Session", sessionId);
        }
    }

    /**
     * Kind 21 starts with `size` zero counts, which `updateTrackCounts` later replaces as a whole.
     */
    public ComponentHolder(int size) {
        this.kind = 21;
        int[] counts = new int[size];
        this.target = new kd.b_2(counts);
    }

    @Override
    public Object create() {
        // Builds the result from the `h` and `i` fields of the held `a0.e_2`, cast to the types
        // the constructor takes.
        a0.e_2 source = (a0.e_2) this.target;
        return new f7.j_2((c.a_2) source.h, (f7.n_2) source.i);
    }

    /**
     * Kind 5: the effects of the engine that the held supplier gives now (the playback
     * controller's current engine), which draw the video adjustments.
     */
    public effects.EffectsHost getRenderer() {
        return ((app.engine.PlayerEngine) ((java.util.function.Supplier) this.target).get()).effects();
    }

    public static int getFormatSupport(Format format) {
        // A null MIME type, or one that `MimeTypes.m` rejects, gets the all-zero value.
        if (format.p == null || !MimeTypes.m(format.p)) {
            return s1.a_2.e(0, 0, 0, 0);
        }
        String mimeType = format.p;
        // AVIF needs API 34 and HEIC/HEIF need API 26. Below those levels the switch breaks and
        // falls through to the value built with 1, the same as unlisted types; for example
        // image/avif on API 33 returns `e(1, 0, 0, 0)`. JPEG, WebP, BMP and PNG always get 4.
        switch (mimeType) {
            case "image/avif":
                if (Build.VERSION.SDK_INT >= 34) {
                    return s1.a_2.e(4, 0, 0, 0);
                }
                break;
            case "image/heic":
            case "image/heif":
                if (Build.VERSION.SDK_INT >= 26) {
                    return s1.a_2.e(4, 0, 0, 0);
                }
                break;
            case "image/jpeg":
            case "image/webp":
            case "image/bmp":
            case "image/png":
                return s1.a_2.e(4, 0, 0, 0);
            default:
                break;
        }
        return s1.a_2.e(1, 0, 0, 0);
    }

    @Override
    public int f() {
        return ((androidx.recyclerview.widget.a_2) this.target).K();
    }

    @Override
    public int p(View view) {
        // The end edge adds the bottom margin to `a_2.z(view)`, so margins count as part of the
        // child.
        return androidx.recyclerview.widget.a_2.z(view) + ((c1_2) view.getLayoutParams()).bottomMargin;
    }

    @Override
    public int c(View view) {
        // The start edge subtracts the top margin from `a_2.F(view)`; for example 100 with an 8
        // margin gives 92.
        return androidx.recyclerview.widget.a_2.F(view) - ((c1_2) view.getLayoutParams()).topMargin;
    }

    @Override
    public View o(int index) {
        return ((androidx.recyclerview.widget.a_2) this.target).v(index);
    }

    @Override
    public int m() {
        androidx.recyclerview.widget.a_2 layoutManager = (androidx.recyclerview.widget.a_2) this.target;
        // Returns the layout manager's `o` field minus `H()`.
        return layoutManager.o - layoutManager.H();
    }

    public m0.d_2 getOutput(int index) {
        return null;
    }

    public m0.d_2 findOutput(int index) {
        return null;
    }

    /**
     * The list-update callbacks below pass position and count unchanged to the held `i5.t0_2`;
     * this one goes through its `a` field instead of calling it directly.
     */
    @Override
    public void i(int from, int to) {
        ((i5.t0_2) this.target).a.d(from, to);
    }

    @Override
    public void e(int position, int count) {
        ((i5.t0_2) this.target).j(position, count);
    }

    @Override
    public void d(int position, int count) {
        ((i5.t0_2) this.target).i(position, count);
    }

    @Override
    public void a(int position, int count) {
        ((i5.t0_2) this.target).g(position, count);
    }

    @Override
    public z1_2 D(View view, z1_2 insets) {
        AppBarLayout appBarLayout = (AppBarLayout) this.target;
        z1_2 appliedInsets = insets;
        // When the app bar does not fit system windows it stores null, so no inset reaches it; the
        // caller still gets the original insets back.
        if (!appBarLayout.getFitsSystemWindows()) {
            appliedInsets = null;
        }
        // Only a real change triggers work. Drawing is then enabled only when `D` is non-null and
        // the top inset is positive, and a new layout is requested.
        if (!Objects.equals(appBarLayout.m, appliedInsets)) {
            appBarLayout.m = appliedInsets;
            appBarLayout.setWillNotDraw(!((appBarLayout.D == null || appBarLayout.getTopInset() <= 0) ? false : true));
            appBarLayout.requestLayout();
        }
        return insets;
    }

    public void addHeader(String name, String value) {
        ((r1.j0_2) this.target).Q(g2.o_2.a(name.trim()), value.trim());
    }

    public void addHeaders(List<String> headers) {
        for (int index = 0; index < headers.size(); index++) {
            // The limit of 2 splits only at the first colon, which may be followed by one optional
            // space, so later colons stay in the value; "Range: npt=0:30" gives "Range" and
            // "npt=0:30". Lines without a colon are skipped.
            String[] split = headers.get(index).split(":\\s?", 2);
            if (split.length == 2) {
                addHeader(split[0], split[1]);
            }
        }
    }

    @Override
    public void b(menus.Menu2 menu, boolean allMenusAreClosing) {
        ((h.c0_2) this.target).s(menu);
    }

    @Override
    public void g(menus.Menu2 menu) {
        // For kind 15 the result of `d.a.p()` decides the call. When it is true the window
        // callback gets `onPanelClosed`; otherwise `onMenuOpened` is called only if
        // `onPreparePanel` accepts the menu. Other kinds pass the menu to the ActionMenuView's `B`
        // callback, when one is set.
        switch (this.kind) {
            case 15:
                h.k0_2 actionBar = (h.k0_2) this.target;
                boolean menuShowing = actionBar.d.a.p();
                Window.Callback callback = actionBar.e;
                if (!menuShowing) {
                    if (callback.onPreparePanel(0, null, menu)) {
                        callback.onMenuOpened(108, menu);
                        return;
                    }
                    return;
                } else {
                    callback.onPanelClosed(108, menu);
                    return;
                }
            default:
                l.l_2 menuCallback = ((ActionMenuView) this.target).B;
                if (menuCallback != null) {
                    menuCallback.g(menu);
                    return;
                }
                return;
        }
    }

    @Override
    public boolean l(menus.Menu2 menu, MenuItem menuItem) {
        // Kind 15 never handles a click. Otherwise the view's `G` listener must be another holder
        // whose target is a Toolbar.
        switch (this.kind) {
            case 15:
                return false;
            default:
                m.m_2 clickListener = ((ActionMenuView) this.target).G;
                boolean handled = false;
                if (clickListener != null) {
                    Toolbar toolbar = (Toolbar) ((ComponentHolder) clickListener).target;
                    Iterator it = ((CopyOnWriteArrayList) toolbar.M.i).iterator();
                    boolean consumed;
                    // Menu providers are asked in list order and the first one returning true
                    // stops the search; only when none does is the toolbar's `O` click listener
                    // asked, and a missing listener means unhandled.
                    while (true) {
                        if (it.hasNext()) {
                            if (((app.menu.MenuProvider) it.next()).onMenuItemSelected(menuItem)) {
                                consumed = true;
                                break;
                            }
                        } else {
                            w2_2 itemClickListener = toolbar.O;
                            consumed = itemClickListener != null ? itemClickListener.onMenuItemClick(menuItem) : false;
                            break;
                        }
                    }
                    if (consumed) {
                        handled = true;
                    }
                }
                return handled;
        }
    }

    @Override
    public boolean h(menus.Menu2 menu) {
        Window.Callback callback = ((h.c0_2) this.target).r.getCallback();
        if (callback != null) {
            callback.onMenuOpened(108, menu);
        }
        return true;
    }

    public static int initAudioSession(ExoPlayer exoPlayer) {
        App app = App.l;
        int generateAudioSessionId = audio.AudioServices.audioManager(app).generateAudioSessionId();
        // `AudioManager.generateAudioSessionId` returns -1 on error; that case is turned into 0
        // before it is compared or stored.
        if (generateAudioSessionId == -1) {
            generateAudioSessionId = 0;
        }
        media.engine.PlayerCore playerCore = (media.engine.PlayerCore) exoPlayer;
        // The thread check runs before the session state is read.
        playerCore.checkThread();
        i5.b_2 sessionIdState = playerCore.audioSessionState;
        // When the stored id already equals the new one, the method returns without queuing an
        // update.
        if (((Integer) sessionIdState.k()).intValue() == generateAudioSessionId) {
            return generateAudioSessionId;
        }
        b2_2 update = new b2_2(playerCore, generateAudioSessionId, 3);
        // The current looper must be the looper of the session state's handler.
        com.bumptech.glide.h_2.x(Looper.myLooper() == ((util.HandlerWrapper) sessionIdState.c).handler.getLooper());
        sessionIdState.a++;
        sessionIdState.v(new a0.l_2(sessionIdState, update, 25));
        Integer fallback = (Integer) sessionIdState.e;
        // An id of 0 is replaced by the state's `e` value before being passed to `B`; the caller
        // still gets 0 back.
        sessionIdState.B(generateAudioSessionId != 0 ? generateAudioSessionId : fallback.intValue());
        return generateAudioSessionId;
    }

    public Object fromJson(String json) throws com.grack.nanojson.JsonParserException {
        // nanojson's parser contexts: the input must be one value of the target type.
        Class type = (Class) this.target;
        if (type == com.grack.nanojson.JsonObject.class) {
            return com.grack.nanojson.JsonParser.object().from(json);
        }
        if (type == com.grack.nanojson.JsonArray.class) {
            return com.grack.nanojson.JsonParser.array().from(json);
        }
        // Any other type is parsed as a generic value and then cast, so a mismatch such as
        // String.class with input "[1]" throws ClassCastException.
        return type.cast(com.grack.nanojson.JsonParser.any().from(json));
    }

    public boolean onCommand(int action, int argument, Bundle bundle) {
        return false;
    }

    public void notifyPreviewFailed() {
        // Under the decoder's lock the failure message is sent only while decoding is active;
        // otherwise it is dropped.
        synchronized (((app.barcode.DecoderThread) this.target).lock) {
            app.barcode.DecoderThread decoderThread = (app.barcode.DecoderThread) this.target;
            if (decoderThread.decoding) {
                decoderThread.handler.obtainMessage(R.id.zxing_preview_failed).sendToTarget();
            }
        }
    }

    /** Kind 13: hands a camera frame to the decoder thread while it decodes. */
    public void onPreview(app.barcode.PreviewFrame frame) {
        app.barcode.DecoderThread decoderThread = (app.barcode.DecoderThread) this.target;
        // Holding the lock makes the decoding check and the send one step for any other code that
        // locks the same object.
        synchronized (decoderThread.lock) {
            if (decoderThread.decoding) {
                decoderThread.handler.obtainMessage(R.id.zxing_decode, frame).sendToTarget();
            }
        }
    }

    public static void showErrorId(int resId) {
        // A resource id of 0 means there is nothing to show.
        if (resId != 0) {
            showToast(app.discovery.DisplayUtils.getString2(resId));
        }
    }

    public static void showToast(String message) {
        // Null or empty messages are ignored. The previous toast is cancelled so only the newest
        // one is visible, and the new toast is kept in the shared holder for the next call.
        if (!TextUtils.isEmpty(message)) {
            ComponentHolder holder = ad.p_2.a;
            Toast previous = (Toast) holder.target;
            if (previous != null) {
                previous.cancel();
            }
            Toast toast = Toast.makeText(App.l, message, Toast.LENGTH_LONG);
            holder.target = toast;
            toast.show();
        }
    }

    public String getRoleLabel(Format format) {
        // Each role bit adds its string in a fixed order: alternate, supplementary, commentary,
        // then closed captions for either bit of the 1088 mask. For example flags 6 give alternate
        // and supplementary joined by `exo_item_list`.
        String label;
        Resources resources = (Resources) this.target;
        int roleFlags = format.f;
        if ((2 & roleFlags) != 0) {
            label = resources.getString(R.string.exo_track_role_alternate);
        } else {
            label = "";
        }
        if ((roleFlags & 4) != 0) {
            label = joinNonEmpty(label, resources.getString(R.string.exo_track_role_supplementary));
        }
        if ((roleFlags & 8) != 0) {
            label = joinNonEmpty(label, resources.getString(R.string.exo_track_role_commentary));
        }
        if ((roleFlags & 1088) != 0) {
            return joinNonEmpty(label, resources.getString(R.string.exo_track_role_closed_captions));
        }
        return label;
    }

    /**
     * Empty parts are skipped. The first non-empty part is taken as is, and each later one is
     * combined with the text so far through the `exo_item_list` format string; a null part throws
     * NullPointerException.
     */
    public String joinNonEmpty(String... parts) {
        String joined = "";
        for (String part : parts) {
            if (!part.isEmpty()) {
                if (TextUtils.isEmpty(joined)) {
                    joined = part;
                } else {
                    joined = ((Resources) this.target).getString(R.string.exo_item_list, joined, part);
                }
            }
        }
        return joined;
    }

    public static String getLanguageName(Format format) {
        String language = format.d;
        // Null, empty and "und" codes give an empty name. A few codes are first rewritten to tags
        // that `Locale.forLanguageTag` understands.
        if (!TextUtils.isEmpty(language) && !"und".equals(language)) {
            if ("awr".equals(language) || "zh-cmn".equals(language)) {
                language = "zh";
            }
            if ("awq".equals(language) || "qph".equals(language)) {
                language = "yue";
            }
            if ("chs".equals(language)) {
                language = "zh-Hans";
            }
            if ("cht".equals(language)) {
                language = "zh-Hant";
            }
            Locale forLanguageTag = Locale.forLanguageTag(language);
            // The name is given in the display locale and its first code point is upper-cased
            // there; for example "fr" under a French display locale gives "français", which
            // becomes "Français".
            Locale locale = Locale.getDefault(Locale.Category.DISPLAY);
            String displayName = forLanguageTag.getDisplayName(locale);
            if (!TextUtils.isEmpty(displayName)) {
                try {
                    // `offsetByCodePoints` keeps a surrogate pair together when the first
                    // character lies outside the BMP.
                    int offsetByCodePoints = displayName.offsetByCodePoints(0, 1);
                    String substring = displayName.substring(0, offsetByCodePoints);
                    displayName = substring.toUpperCase(locale) + displayName.substring(offsetByCodePoints);
                } catch (IndexOutOfBoundsException ignored) {
                    // keep the name without capitalizing it
                }
                return displayName;
            }
        }
        return "";
    }

    public String getTrackLabel(Format format) {
        Resources resources = (Resources) this.target;
        String mimeType = format.p;
        int bitrate = format.k;
        String label = format.b;
        int channelCount = format.J;
        int height = format.x;
        int width = format.w;
        String codecs = format.l;
        // When the MIME type gives no track type, the type is inferred in order: codecs checked
        // with `MimeTypes.j` mean video (2), codecs checked with `MimeTypes.b` mean audio (1), any
        // known dimension means video, no channel count and `L` of -1 leaves it unknown, and
        // anything else counts as audio.
        int trackType = MimeTypes.i(mimeType);
        if (trackType == -1) {
            if (MimeTypes.j(codecs) != null) {
                trackType = 2;
            } else if (MimeTypes.b(codecs) != null) {
                trackType = 1;
            } else if (width != -1 || height != -1) {
                trackType = 2;
            } else if (channelCount == -1 && format.L == -1) {
                trackType = -1;
            } else {
                trackType = 1;
            }
        }
        String trackLabel;
        if (trackType == 2) {
            String roleLabel = getRoleLabel(format);
            String resolution = (width == -1 || height == -1) ? "" : resources.getString(R.string.exo_track_resolution, Integer.valueOf(width), Integer.valueOf(height));
            float frameRate = format.B;
            String frameRateLabel;
            if (frameRate != -1.0f) {
                StringBuilder sb = new StringBuilder();
                // The frame rate is floored, so 29.97 becomes "29FPS".
                int floor = (int) Math.floor(frameRate);
                sb.append(floor);
                sb.append("FPS");
                frameRateLabel = sb.toString();
            } else {
                frameRateLabel = "";
            }
            String bitrateLabel = "";
            if (bitrate != -1) {
                // The bitrate is given in millions; 2500000 is passed as 2.5 to the format string.
                bitrateLabel = resources.getString(R.string.exo_track_bitrate, Float.valueOf(bitrate / 1000000.0f));
            }
            trackLabel = joinNonEmpty(roleLabel, resolution, frameRateLabel, bitrateLabel);
        } else if (trackType == 1) {
            String languageAndRole = joinNonEmpty(getLanguageName(format), getRoleLabel(format));
            // When neither language nor role produce text, the format's own label is used, if it
            // has one.
            if (TextUtils.isEmpty(languageAndRole)) {
                if (!TextUtils.isEmpty(label)) {
                    languageAndRole = label;
                } else {
                    languageAndRole = "";
                }
            }
            String channels = "";
            // Counts below 1 give no channel text. 6 and 7 both map to 5.1, and 3 to 5 or above 8
            // get the generic surround string.
            if (channelCount != -1 && channelCount >= 1) {
                switch (channelCount) {
                    case 1:
                        channels = resources.getString(R.string.exo_track_mono);
                        break;
                    case 2:
                        channels = resources.getString(R.string.exo_track_stereo);
                        break;
                    case 6:
                    case 7:
                        channels = resources.getString(R.string.exo_track_surround_5_point_1);
                        break;
                    case 8:
                        channels = resources.getString(R.string.exo_track_surround_7_point_1);
                        break;
                    default:
                        channels = resources.getString(R.string.exo_track_surround);
                        break;
                }
            }
            String bitrateLabel = "";
            if (bitrate != -1) {
                bitrateLabel = resources.getString(R.string.exo_track_bitrate, Float.valueOf(bitrate / 1000000.0f));
            }
            trackLabel = joinNonEmpty(languageAndRole, channels, bitrateLabel);
        } else {
            // Tracks that are neither video nor audio show only language and label.
            trackLabel = joinNonEmpty(getLanguageName(format), TextUtils.isEmpty(label) ? "" : label);
        }
        // The text from `j1.b_2.u` is appended last. An empty result falls back to an unknown-name
        // string with the raw language code, or to the plain unknown string when there is no
        // usable code.
        String fullLabel = joinNonEmpty(trackLabel, j1.b_2.u(format));
        if (!fullLabel.isEmpty()) {
            return fullLabel;
        }
        String language = format.d;
        if (language != null && !language.trim().isEmpty()) {
            return resources.getString(R.string.exo_track_unknown_name, language);
        }
        return resources.getString(R.string.exo_track_unknown);
    }

    public void startPreload(PlaybackController playbackController, SegmentSource segmentSource, int rangeStart, int rangeEnd) {
        // The method takes ownership of `segmentSource`: it is either released on an early return
        // or stored in the preload pool, which later replaces and releases it.
        PlayerContext playerContext = (PlayerContext) this.target;
        int episodeNumber = playbackController.episodeNumber;
        // A generation that differs from the controller's episode number marks the request as
        // stale, so it is dropped.
        if (playerContext.generation.get() != episodeNumber) {
            segmentSource.release();
            return;
        }
        // The controller's position is used only when the context has no player; otherwise the
        // player's current position is used.
        long position = playbackController.position;
        playerContext.cache.reset();
        DanmakuView danmakuView = playerContext.view;
        if (danmakuView != null) {
            danmakuView.b();
        }
        Handler handler = playerContext.handler;
        if (handler == null) {
            segmentSource.release();
            return;
        }
        o1_2 player = playerContext.player;
        if (player != null) {
            position = player.getCurrentPosition();
        }
        PreloadScheduler preloadScheduler = playerContext.scheduler;
        long span = playerContext.config.timeOffset;
        preloadScheduler.workHandler = handler;
        preloadScheduler.pendingPosition = episodeNumber;
        CacheState preloadPool = preloadScheduler.state;
        // Any source still held from an earlier preload is taken out and released before the new
        // one is stored.
        SegmentSource previousSource = preloadPool.takeSource();
        HashSet usedSlots = preloadPool.queued;
        if (previousSource != null) {
            previousSource.release();
        }
        preloadPool.source = segmentSource;
        preloadPool.segmentMs = rangeStart;
        preloadPool.maxCount = rangeEnd;
        preloadPool.inFlight.clear();
        preloadPool.loaded.clear();
        usedSlots.clear();
        // Forward loading starts at the segment that `segmentCount` finds for the position and
        // span, and backward loading starts one before it; for example 5 gives 4.
        preloadPool.forwardIndex = preloadPool.segmentCount(position, span);
        preloadPool.backwardIndex = preloadPool.forwardIndex - 1;
        usedSlots.clear();
        preloadPool.reverse = false;
        // Scheduling comes last, after the handler, episode and every pool field are set.
        preloadScheduler.schedule();
    }

    public void release() {
        // On API 28 and above a non-null handle gets `d()`. `target` is cleared in both branches,
        // so a second call does nothing.
        if (Build.VERSION.SDK_INT >= 28) {
            dc.f_2 handle = (dc.f_2) this.target;
            if (handle != null) {
                handle.d();
            }
            this.target = null;
            return;
        }
        this.target = null;
    }

    public cc.b_2 getCurrentCues() {
        fc.a_2 cueSource = ((bc.f_2) ((bc.b_2) this.target).b).f;
        // With no cue source the shared `cc.b_2.a` value is returned instead of null.
        if (cueSource == null) {
            return cc.b_2.a;
        }
        return cueSource.y();
    }

    public void updateTrackCounts(Set set) {
        // A null set throws NullPointerException, and an empty set changes nothing.
        set.getClass();
        if (!set.isEmpty()) {
            kd.b_2 counters = (kd.b_2) this.target;
            while (true) {
                counters.getClass();
                // The read value is compared with the `ld.b_2.a` sentinel; when they match, it is
                // treated as null.
                Object current = kd.b_2.b.get(counters);
                Object expected = ld.b_2.a;
                if (current == expected) {
                    current = null;
                }
                int[] counts = (int[]) current;
                int length = counts.length;
                int[] updated = new int[length];
                // A new array is built on each pass and the old one is never written. For example
                // counts [0,2,1] with set {1,5} become [0,3,1], and index 5 is ignored because it
                // is out of range.
                for (int index = 0; index < length; index++) {
                    updated[index] = set.contains(Integer.valueOf(index)) ? counts[index] + 1 : counts[index];
                }
                // The value to compare against is the array just read, or the sentinel when the
                // sentinel was read.
                if (current != null) {
                    expected = current;
                }
                // The loop repeats the read and rebuild until `counters.a` accepts the pair.
                if (counters.a(expected, updated)) {
                    return;
                }
            }
        }
    }
}
