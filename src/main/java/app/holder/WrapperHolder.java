/*
 * Adapts one object to many callback and builder interfaces. A constructor or bind stores a helper
 * in delegate and records kind, and each interface method then casts delegate to the one type its
 * role needs, so calling a method that does not match the stored object throws ClassCastException.
 * The largest group drives an MKV parser: onElementStart resets per-element state and creates
 * tracks, chapters and cue points, setLongElement and setStringElement fill them, and
 * onBinaryElement reads block headers, lace sizes and sample data. Another group follows a
 * steering manifest through loader callbacks and schedules its own reloads on a handler. Other
 * methods forward OSD surface and format changes to an mpv renderer, correct Reed–Solomon
 * codewords, encode UPC-A barcodes, deliver permission results to fragments and update fingerprint
 * prompt icons.
 */
package app.holder;

import android.app.Dialog;
import android.content.ClipDescription;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.util.SparseArray;
import android.view.Surface;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.media3.mpvplayer.nativebridge.MpvClient;

import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.ChecksumException;
import com.google.zxing.Writer;
import com.google.zxing.common.BitMatrix;
import com.solreza.app.App;
import com.solreza.app.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.core.MultiHolder;
import app.danmaku.PaintState;
import app.database.DispatchTask;
import app.ecc.ReedSolomonException;
import app.ecc.GaloisField;
import app.mpv.MpvPlayer;
import app.ui.binding.MixedBinding;
import barcode.EanWriter;
import androidx.viewbinding.ViewBinding;
import biometric.AnimationHelper;
import biometric.FingerprintPrompt;
import checks.Errors;
import clip.EpisodeRangeBinding;
import common.SharedHandle;
import logging.Logger;
import compat.ViewCommand;
import content.ContentInfoApi25;
import decoder.ChildDecoder;
import decoder.VideoDecoder;
import app.alert.AlertDialogBuilder;
import dispatch.DanmakuStyleHost;
import events.EventListener;
import extractor.ExtractorInput;
import extractor.CryptoData;
import fragments.FragmentBase;
import fragments.FragmentManagerImpl;
import fragment.PendingRequest;
import androidx.fragment.app.DialogFragment;
import http.ResponseCodeException;
import loader.LoadTask;
import loader.LoaderCallback;
import loader.ParsingTask;
import loader.TaskLoader;
import manifest.ReloadTask;
import manifest.SteeringManifest;
import media.ColorCodes;
import media.ContainerException;
import media.TrackGroupInfo;
import media.matroska.MkvChapter;
import media.matroska.MkvParser;
import media.matroska.MkvTrack;
import media.matroska.VarintReader;
import options.PropertyWriter;
import osd.SocialHeaderBinding;
import player.OsdBridge;
import report.ErrorReport;
import result.ResultCallback;
import retry.ErrorAction;
import seek.UnseekableSeekMap;
import source.LoadInfo;
import source.SequenceableSource;
import source.SourceCallback;
import source.TrackList;
import steering.AudioRouteBinding;
import text.StringJoin;
import util.AnimationQueue;
import util.ByteScanner;
import util.MediaUtil;
import util.OsdFormat;
import color.ColorAdjustments;
import video.OsdSink;

/**
 * Multi-purpose holder; which role it plays depends on {@code kind}.
 */
public final class WrapperHolder implements ViewCommand, Observer, LoaderCallback, EventListener, ViewBinding, Writer, OsdSink, ResultCallback, SourceCallback, FloatingActionButton.OnVisibilityChangedListener {
    /**
     * Only onChanged branches on kind: 3 takes the fingerprint-prompt path and every other value
     * takes the dialog-fragment path. All other methods rely on delegate alone, so elsewhere kind
     * only records how the instance was built.
     */
    public final int kind;
    /**
     * Public and mutable, so the stored object can be replaced after construction. Whatever is
     * stored must match the cast made by the methods that will be called, for example an MkvParser
     * for the element callbacks or an AudioRouteBinding for the load callbacks.
     */
    public Object delegate;

    /**
     * Picks the delegate from type. 11 gets an EanWriter for encode, 13 an empty LinkedHashMap for
     * putOption, and 14 a three-slot PaintState array for pushRecent. Any other value gets a
     * SharedHandle built over GaloisField.FIELD_67, which is the object correctErrors decodes
     * with.
     */
    public WrapperHolder(int type) {
        this.kind = type;
        switch (type) {
            case 11:
                delegate = new EanWriter(0);
                break;
            case 13:
                delegate = new LinkedHashMap<>();
                break;
            case 14:
                delegate = new PaintState[3];
                break;
            default:
                delegate = new SharedHandle(GaloisField.FIELD_67);
                break;
        }
    }

    /**
     * Checks four required children in the order icon, iconBg, title, unreadBadge. i always holds
     * the id being checked, so when one result is null the failure message names the first missing
     * id. On success the root LinearLayout is wrapped with kind 6, which getRoot returns; on
     * failure the method returns null after Logger.fail.
     */
    public static WrapperHolder bind(View view) {
        int i = R.id.icon;
        if (((ImageView) com.bumptech.glide.f_2.i(view, R.id.icon)) != null) {
            i = R.id.iconBg;
            if (((FrameLayout) com.bumptech.glide.f_2.i(view, R.id.iconBg)) != null) {
                i = R.id.title;
                if (((TextView) com.bumptech.glide.f_2.i(view, R.id.title)) != null) {
                    i = R.id.unreadBadge;
                    if (((TextView) com.bumptech.glide.f_2.i(view, R.id.unreadBadge)) != null) {
                        return new WrapperHolder((LinearLayout) view, 6);
                    }
                }
            }
        }
        Logger.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
        return null;
    }

    /**
     * Does nothing while the tracker is disabled. Otherwise it reports the start with data type 8,
     * passes -1, null, 0, null for the track arguments, and uses the sentinel -9223372036854775807
     * for both media times, the same arguments onLoadCanceled passes.
     */
    @Override
    public void onLoadStarted(LoadTask task, long elapsedRealtimeMs, long loadDurationMs, int retryCount) {
        ParsingTask parsingTask = (ParsingTask) task;
        AudioRouteBinding tracker = (AudioRouteBinding) delegate;
        if (!tracker.enabled) {
            return;
        }
        LoadInfo loadInfo = AudioRouteBinding.createLoadInfo(parsingTask, elapsedRealtimeMs, loadDurationMs);
        DanmakuStyleHost dispatcher = (DanmakuStyleHost) tracker.eventDispatcher;
        // Calling getClass() here is only a null check: a missing dispatcher throws
        // NullPointerException at this point instead of later.
        dispatcher.getClass();
        dispatcher.loadStarted(loadInfo, 8, -1, null, 0, null, -9223372036854775807L, -9223372036854775807L, retryCount);
    }

    /**
     * Always returns DONT_RETRY, so the loader itself never retries; any retry is a ReloadTask
     * that this method posts on the tracker's handler. A disabled tracker returns at once, with
     * nothing scheduled or reported.
     */
    @Override
    public ErrorAction onLoadError(LoadTask task, long elapsedRealtimeMs, long loadDurationMs, IOException error, int errorCount) {
        ParsingTask parsingTask = (ParsingTask) task;
        AudioRouteBinding tracker = (AudioRouteBinding) this.delegate;
        boolean enabled = tracker.enabled;
        ErrorAction dontRetry = TaskLoader.DONT_RETRY;
        if (!enabled) {
            return dontRetry;
        }
        int responseCode;
        // Errors that carry no response code get Integer.MAX_VALUE. That value matches neither 410
        // nor 429, so it falls through to the time-to-live branch.
        if (error instanceof ResponseCodeException) {
            responseCode = ((ResponseCodeException) error).responseCode;
        } else {
            responseCode = Integer.MAX_VALUE;
        }
        boolean stopped = false;
        long retryDelayMs;
        // Status 410 ends reloading. The loader is released, pending handler work is cleared and
        // retryDelayMs is set to the sentinel, so no reload is posted and the error is reported as
        // stopped.
        if (responseCode == 410) {
            TaskLoader loader = (TaskLoader) tracker.loader;
            loader.getClass();
            loader.release(null);
            AnimationQueue handler = (AnimationQueue) tracker.handler;
            handler.getClass();
            handler.clear();
            retryDelayMs = -9223372036854775807L;
        } else {
            // 300000 ms (five minutes) is the fallback delay in two cases: a 429 without a usable
            // Retry-After, and any other error when the manifest gives no time-to-live.
            retryDelayMs = 300000L;
            if (responseCode == 429) {
                List values = (List) parsingTask.dataSource.responseHeaders.get("Retry-After");
                if (values != null) {
                    try {
                        // Retry-After is read as whole seconds from its first value, so "30" gives
                        // 30000 ms. A value that is not a plain integer, such as a date, logs a
                        // warning and keeps the five-minute fallback.
                        retryDelayMs = Long.parseLong((String) values.get(0)) * 1000L;
                    } catch (NumberFormatException unused) {
                        MediaUtil.warn("SteeringManifestTracker", "Retry-After header string doesn't contain a parsable long");
                    }
                }
            } else {
                // Before any manifest has loaded, or when its time-to-live is the sentinel, the
                // fallback stands. Otherwise the manifest's timeToLiveMs becomes the retry delay.
                SteeringManifest manifest = (SteeringManifest) tracker.manifest;
                if (manifest != null) {
                    long timeToLiveMs = manifest.timeToLiveMs;
                    if (timeToLiveMs != -9223372036854775807L) {
                        retryDelayMs = timeToLiveMs;
                    }
                }
            }
        }
        // The error path posts ReloadTask with argument 1, while onLoadCompleted posts it with 0.
        if (retryDelayMs != -9223372036854775807L) {
            AnimationQueue handler = (AnimationQueue) tracker.handler;
            handler.getClass();
            handler.postDelayed(new ReloadTask(tracker, 1), retryDelayMs);
        }
        // stopped is true only in the 410 case, the one branch that leaves the sentinel. The same
        // value is posted in an ErrorReport on the callback handler and passed to the dispatcher's
        // loadError.
        if (retryDelayMs == -9223372036854775807L) {
            stopped = true;
        }
        ((AnimationQueue) tracker.callbackHandler).post(new ErrorReport(this, error, stopped));
        LoadInfo loadInfo = AudioRouteBinding.createLoadInfo(parsingTask, elapsedRealtimeMs, loadDurationMs);
        DanmakuStyleHost dispatcher = (DanmakuStyleHost) tracker.eventDispatcher;
        dispatcher.getClass();
        dispatcher.loadError(loadInfo, 8, error, stopped);
        return dontRetry;
    }

    /**
     * Refreshes the renderer only when the new format differs from the stored one by equals, so
     * repeated identical formats cause no redraw. renderer.format must be non-null, since equals
     * is called on it.
     */
    @Override
    public void setFormat(OsdFormat format) {
        SocialHeaderBinding renderer = (SocialHeaderBinding) ((OsdBridge) this.delegate).renderer;
        if (((OsdFormat) renderer.format).equals(format)) {
            return;
        }
        renderer.format = format;
        renderer.refresh();
    }

    /**
     * Returns true only when the stored surface actually changes. Invalid surfaces count as null,
     * so passing an invalid surface while none is stored returns false.
     */
    @Override
    public boolean setOsdSurface(Surface surface) {
        SocialHeaderBinding renderer = (SocialHeaderBinding) ((OsdBridge) this.delegate).renderer;
        MpvClient client = (MpvClient) renderer.client;
        if (surface == null || !surface.isValid()) {
            surface = null;
        }
        Surface current = (Surface) renderer.surface;
        if (current != surface) {
            // While the handle is attached, the client call depends on the transition: a null new
            // surface detaches, a first surface attaches, and any other change replaces. If that
            // call reports failure, the method returns false and renderer.surface keeps the old
            // surface. While detached, the surface is only recorded and no client call is made.
            if (((SharedHandle) renderer.handle).isAttached()) {
                if (surface == null ? !client.detachOsdSurface() : (current == null ? !client.attachOsdSurface(surface) : !client.replaceOsdSurface(surface))) {
                    return false;
                }
                // A refresh follows only an attach or a replace; a detach is not followed by one.
                if (surface != null) {
                    renderer.refresh();
                }
            }
            renderer.surface = surface;
            return true;
        }
        return false;
    }

    /**
     * Runs the runnable through the MpvPlayer that owns the bridge's shared handle, whereas
     * runOnMainThread posts through the SharedHandle itself. Both expect an OsdBridge delegate.
     */
    @Override
    public void postToHandler(Runnable runnable) {
        ((MpvPlayer) ((SharedHandle) ((OsdBridge) this.delegate).handle).owner).runOnHandler(runnable);
    }

    /**
     * Locale.US keeps a period as the decimal separator whatever the device locale. Values are
     * rounded to three places before putOption stores them, so 1.23456 becomes "1.235" and 2
     * becomes "2.000".
     */
    public void putFloatOption(String key, double value) {
        putOption(key, String.format(Locale.US, "%.3f", value));
    }

    /**
     * Returns false and leaves the view untouched when w() is false. Otherwise the view is pushed
     * one full width sideways and made fully transparent. It moves left when swipeDirection is 0
     * in a right-to-left layout or 1 in a left-to-right one, and right otherwise. For example, a
     * 300-pixel-wide left-to-right view with swipeDirection 1 is offset by -300.
     */
    @Override
    public boolean perform(View view) {
        SwipeDismissBehavior swipeDismissBehavior = (SwipeDismissBehavior) this.delegate;
        if (swipeDismissBehavior.w()) {
            boolean rtl = view.getLayoutDirection() == 1;
            int swipeDirection = swipeDismissBehavior.d;
            int offset = swipeDirection == 0 && rtl || swipeDirection == 1 && !rtl ? -view.getWidth() : view.getWidth();
            view.offsetLeftAndRight(offset);
            view.setAlpha(0.0f);
            return true;
        }
        return false;
    }

    /**
     * Only UPC-A is accepted; any other format is reported through Errors.invalidArgument and
     * yields null. The contents get a leading "0" and are encoded by the EanWriter that the kind
     * 11 constructor creates, so "12345678901" is handed on as "012345678901".
     */
    @Override
    public BitMatrix encode(final String contents, final BarcodeFormat barcodeFormat, final int width, final int height, final Map hints) {
        if (barcodeFormat != BarcodeFormat.UPC_A) {
            Errors.invalidArgument(barcodeFormat, "Can only encode UPC-A, but got ");
            return null;
        }
        // UPC-A is encoded as EAN-13 with a leading zero
        return ((EanWriter) this.delegate).encode(StringJoin.concat("0", contents), BarcodeFormat.EAN_13, width, height, hints);
    }

    /**
     * Delegates to SharedHandle.post on the bridge's handle; postToHandler is the variant that
     * goes through the owning player.
     */
    @Override
    public void runOnMainThread(final Runnable runnable) {
        ((SharedHandle) ((OsdBridge) this.delegate).handle).post(runnable);
    }

    /**
     * o is a Map from permission name to Boolean. Its keySet and values are walked in the same
     * order, so permissions[i] and grantResults[i] come from the same entry. true becomes 0 and
     * false becomes -1, the values Android uses for granted and denied.
     */
    @Override
    public void onRequestPermissionsResult(final Object o) {
        final FragmentManagerImpl registry = (FragmentManagerImpl) this.delegate;
        final String[] permissions = (String[]) ((Map) o).keySet().toArray(new String[0]);
        final ArrayList list = new ArrayList(((Map) o).values());
        final int[] grantResults = new int[list.size()];
        for (int i = 0; i < list.size(); ++i) {
            grantResults[i] = ((Boolean) list.get(i)).booleanValue() ? 0 : -1;
        }
        // Results are matched to requests by arrival order: the oldest pending request is taken. A
        // result that arrives while the queue is empty is logged and dropped.
        final PendingRequest request = registry.pendingRequests.pollFirst();
        if (request == null) {
            Log.w("FragmentManager", "No permissions were requested for " + this);
            return;
        }
        final String fragmentId = request.fragmentId;
        // The id saved with the request is resolved through registry.c. If that yields null, the
        // result is logged and discarded instead of delivered.
        final FragmentBase fragment = registry.c.d(fragmentId);
        if (fragment == null) {
            Log.w("FragmentManager", "Permission request result delivered for unknown Fragment " + fragmentId);
        } else {
            fragment.onRequestPermissionsResult(request.requestCode, permissions, grantResults);
        }
    }

    /**
     * Valid only for instances that hold a LinearLayout, as bind creates with kind 6.
     */
    @Override
    public View getRoot() {
        return (LinearLayout) this.delegate;
    }

    /**
     * The LinkedHashMap from the kind 13 constructor keeps options in insertion order. The
     * condition passed to h_2.j is that the key is not yet present, together with a message that
     * names the key, and this check runs before the put.
     */
    public void putOption(String key, String value) {
        requireNonEmptyName(key, value);
        Map options = (LinkedHashMap) this.delegate;
        com.bumptech.glide.h_2.j(key, "Duplicate per-file option: %s", !options.containsKey(key));
        options.put(key, value);
    }

    /**
     * Passes the non-emptiness of name as the condition to h_2.n. value.getClass() throws
     * NullPointerException for a null value, so null option values are refused.
     */
    public static void requireNonEmptyName(String name, String value) {
        com.bumptech.glide.h_2.n(!name.isEmpty());
        value.getClass();
    }

    /**
     * Writes the six adjustments in a fixed order, brightness first and sharpen last, each under
     * its plain property name.
     */
    public static void writeImageSettings(PropertyWriter writer, ColorAdjustments videoEq) {
        writer.put("brightness", videoEq.brightness);
        writer.put("contrast", videoEq.contrast);
        writer.put("saturation", videoEq.saturation);
        writer.put("gamma", videoEq.gamma);
        writer.put("hue", videoEq.hue);
        writer.put("sharpen", videoEq.sharpen);
    }

    /**
     * Reports the cancellation with the same track arguments as onLoadStarted but no retry count,
     * and does nothing while the tracker is disabled.
     */
    @Override
    public void onLoadCanceled(LoadTask task, long elapsedRealtimeMs, long loadDurationMs, boolean released) {
        ParsingTask parsingTask = (ParsingTask) task;
        AudioRouteBinding tracker = (AudioRouteBinding) this.delegate;
        if (!tracker.enabled) {
            return;
        }
        LoadInfo loadInfo = AudioRouteBinding.createLoadInfo(parsingTask, elapsedRealtimeMs, loadDurationMs);
        DanmakuStyleHost dispatcher = (DanmakuStyleHost) tracker.eventDispatcher;
        dispatcher.getClass();
        dispatcher.loadCanceled(loadInfo, 8, -1, null, 0, null, -9223372036854775807L, -9223372036854775807L);
    }

    /**
     * Writes key=value pairs joined by the delegate's payload string. The separator goes only
     * between entries, and an empty iterator appends nothing. With separator "&" and entries a→1,
     * b→2, the builder gains "a=1&b=2". Keys and values both pass through
     * MixedBinding.toCharSequence.
     */
    public void appendEntries(StringBuilder stringBuilder, Iterator iterator) throws IOException {
        MixedBinding joiner = (MixedBinding) this.delegate;
        Map.Entry entry;
        if (iterator.hasNext()) {
            entry = (Map.Entry) iterator.next();
            stringBuilder.append(MixedBinding.toCharSequence(entry.getKey()));
            stringBuilder.append("=");
            stringBuilder.append(MixedBinding.toCharSequence(entry.getValue()));
            while (iterator.hasNext()) {
                stringBuilder.append((String) joiner.payload);
                entry = (Map.Entry) iterator.next();
                stringBuilder.append(MixedBinding.toCharSequence(entry.getKey()));
                stringBuilder.append("=");
                stringBuilder.append(MixedBinding.toCharSequence(entry.getValue()));
            }
        }
    }

    /**
     * Handles elements whose payload is raw bytes. Ids 161 and 163 are blocks: the track number, a
     * three-byte header and any lace sizes are parsed first, and then samples are written to the
     * track. The other listed ids copy or skip their payload into track, chapter or seek state,
     * and any unlisted id throws ContainerException.
     */
    public void onBinaryElement(int id, int contentSize, ExtractorInput input) throws ContainerException, java.io.IOException {
        MkvParser parser = (MkvParser) this.delegate;
        VarintReader varintReader = parser.varintReader;
        SparseArray tracks = parser.tracks;
        ByteScanner seekIdScratch = parser.seekIdScratch;
        ByteScanner scratch = parser.scratch;
        if (id == 161 || id == 163) {
            // blockState lives on the parser. 0 means a new block whose track number must be read,
            // 1 that the header still has to be parsed, and 2 that samples are being written. A
            // call that finds state 1 or 2 skips the steps already done.
            if (parser.blockState == 0) {
                // The varint track number is read with up to 8 bytes. Its length is kept because
                // every later size computation subtracts it from contentSize.
                parser.blockTrackNumber = (int) varintReader.readVarint(input, false, true, 8);
                parser.blockTrackNumberLength = varintReader.length;
                parser.blockDurationUs = -9223372036854775807L;
                parser.blockState = 1;
                scratch.reset(0);
            }
            MkvTrack track = (MkvTrack) tracks.get(parser.blockTrackNumber);
            // Blocks for tracks that were never declared are skipped whole (contentSize minus the
            // track-number bytes already read), and the state returns to 0.
            if (track == null) {
                input.skipFully(contentSize - parser.blockTrackNumberLength);
                parser.blockState = 0;
                return;
            }
            // track.output must be set; getClass() throws NullPointerException on null.
            track.output.getClass();
            if (parser.blockState == 1) {
                // Bytes 0-1 of scratch are the relative timecode and byte 2 holds the flags. Bits
                // 1-2 of the flags choose the lacing: 0 none, 1 Xiph runs, 2 fixed sizes, 3 EBML
                // differences.
                parser.readScratch(input, 3);
                int lacing = (scratch.data[2] & 6) >> 1;
                if (lacing == 0) {
                    // Without lacing, the block holds one sample whose size is what remains after
                    // the track number and the three header bytes; contentSize 500 with a one-byte
                    // track number gives 496. The size array is kept on the parser and reused
                    // across blocks, growing only by doubling when too small.
                    parser.blockSampleCount = 1;
                    int[] sizes = parser.blockSampleSizes;
                    if (sizes == null) {
                        sizes = new int[1];
                    } else if (sizes.length < 1) {
                        sizes = new int[Math.max(sizes.length * 2, 1)];
                    }
                    parser.blockSampleSizes = sizes;
                    sizes[0] = contentSize - parser.blockTrackNumberLength - 3;
                } else {
                    parser.readScratch(input, 4);
                    // Byte 3 holds the number of frames minus one, so 0 means one sample and 255
                    // means 256.
                    int sampleCount = (scratch.data[3] & 0xff) + 1;
                    parser.blockSampleCount = sampleCount;
                    int[] sizes = parser.blockSampleSizes;
                    if (sizes == null) {
                        sizes = new int[sampleCount];
                    } else if (sizes.length < sampleCount) {
                        sizes = new int[Math.max(sizes.length * 2, sampleCount)];
                    }
                    parser.blockSampleSizes = sizes;
                    if (lacing != 2) {
                        if (lacing == 1) {
                            // Xiph lacing: each size is a run of 255 bytes plus a final byte
                            int sampleIndex = 0;
                            int totalSize = 0;
                            // headerSize counts the bytes consumed after the track number: three
                            // header bytes plus the lace-count byte, then one more for each size
                            // byte read.
                            int headerSize = 4;
                            int lastIndex;
                            int[] sampleSizes;
                            while (true) {
                                lastIndex = parser.blockSampleCount - 1;
                                sampleSizes = parser.blockSampleSizes;
                                if (sampleIndex >= lastIndex) {
                                    break;
                                }
                                sampleSizes[sampleIndex] = 0;
                                while (true) {
                                    int nextHeaderSize = headerSize + 1;
                                    parser.readScratch(input, nextHeaderSize);
                                    int byteValue = scratch.data[headerSize] & 0xff;
                                    // Each size byte is added to the running size. A 255 continues
                                    // the run and any other byte ends it, so bytes 255, 255, 10
                                    // give 520.
                                    int sampleSize = parser.blockSampleSizes[sampleIndex] += byteValue;
                                    if (byteValue != 255) {
                                        totalSize += sampleSize;
                                        sampleIndex++;
                                        headerSize = nextHeaderSize;
                                        break;
                                    }
                                    headerSize = nextHeaderSize;
                                }
                            }
                            // The last sample takes whatever the header and earlier samples leave.
                            // With contentSize 1000, a one-byte track number, two samples and lace
                            // bytes 255, 45, the first sample is 300 and headerSize is 6, so the
                            // last is 1000 - 1 - 6 - 300 = 693.
                            sampleSizes[lastIndex] = contentSize - parser.blockTrackNumberLength - headerSize - totalSize;
                        } else {
                            if (lacing != 3) {
                                throw ContainerException.malformed("Unexpected lacing value: " + lacing, null);
                            }
                            // EBML lacing: first size is absolute, later sizes are signed differences
                            int sampleIndex = 0;
                            int totalSize = 0;
                            int headerSize = 4;
                            int lastIndex;
                            int[] sampleSizes;
                            while (true) {
                                lastIndex = parser.blockSampleCount - 1;
                                sampleSizes = parser.blockSampleSizes;
                                if (sampleIndex >= lastIndex) {
                                    break;
                                }
                                sampleSizes[sampleIndex] = 0;
                                int position = headerSize + 1;
                                parser.readScratch(input, position);
                                // A zero first byte has no marker bit, so it cannot start a valid
                                // size.
                                if (scratch.data[headerSize] == 0) {
                                    throw ContainerException.malformed("No valid varint length mask found", null);
                                }
                                int lengthIndex = 0;
                                long readValue;
                                int end;
                                while (true) {
                                    if (lengthIndex >= 8) {
                                        readValue = 0L;
                                        end = position;
                                        break;
                                    }
                                    // The first set bit from the top gives lengthIndex, the number
                                    // of extra bytes. That marker bit is masked off and the extra
                                    // bytes are appended big-endian.
                                    int lengthMask = 1 << 7 - lengthIndex;
                                    if ((scratch.data[headerSize] & lengthMask) == 0) {
                                        lengthIndex++;
                                        continue;
                                    }
                                    end = position + lengthIndex;
                                    parser.readScratch(input, end);
                                    readValue = scratch.data[headerSize] & 0xff & ~lengthMask;
                                    for (; position < end; position++) {
                                        readValue = readValue << 8 | scratch.data[position] & 0xff;
                                    }
                                    // Every size after the first is a signed difference stored
                                    // with a bias of 2^(7*lengthIndex+6) - 1, which is 63 for one
                                    // byte and 8191 for two. For example, a first byte 0xC0 gives
                                    // 64, and a next byte 0xBF gives 63 - 63 = 0, so the second
                                    // sample is also 64 bytes.
                                    if (sampleIndex > 0) {
                                        readValue -= (1L << lengthIndex * 7 + 6) - 1L;
                                    }
                                    break;
                                }
                                // The value must fit in an int before it is narrowed. A difference
                                // is then added to the previous sample's size to give this
                                // sample's absolute size.
                                if (readValue < -2147483648L || readValue > 2147483647L) {
                                    throw ContainerException.malformed("EBML lacing sample size out of range.", null);
                                }
                                int sampleSize = (int) readValue;
                                int[] currentSizes = parser.blockSampleSizes;
                                if (sampleIndex != 0) {
                                    sampleSize += currentSizes[sampleIndex - 1];
                                }
                                currentSizes[sampleIndex] = sampleSize;
                                totalSize += sampleSize;
                                sampleIndex++;
                                headerSize = end;
                            }
                            // As with Xiph lacing, the final size is the remainder after the
                            // header and all earlier sizes.
                            sampleSizes[lastIndex] = contentSize - parser.blockTrackNumberLength - headerSize - totalSize;
                        }
                    } else {
                        // Fixed-size lacing
                        int remaining = contentSize - parser.blockTrackNumberLength - 4;
                        // Fixed lacing splits the remainder evenly, and integer division drops any
                        // leftover bytes. 405 content bytes, a one-byte track number and 4 samples
                        // give (405 - 1 - 4) / 4 = 100 each.
                        int count = parser.blockSampleCount;
                        Arrays.fill(sizes, 0, count, remaining / count);
                    }
                }
                byte[] data = scratch.data;
                // data[0] is a signed byte, so the shift sign-extends and the timecode is a signed
                // 16-bit offset from the cluster time. Bytes 0xFF, 0xFE give -2 before scaling.
                int highByte = data[0] << 8;
                int relativeTimecode = data[1] & 0xff | highByte;
                long clusterTimecodeUs = parser.clusterTimecodeUs;
                parser.blockTimeUs = parser.scaleTimecodeToUs(relativeTimecode) + clusterTimecodeUs;
                // blockFlags is 1 for every block of a track whose type is 1. For other tracks it
                // is 1 only for id 163 blocks with header bit 0x80 set.
                parser.blockFlags = track.type != 1 && (id != 163 || (scratch.data[2] & 0x80) != 128) ? 0 : 1;
                parser.blockState = 2;
                parser.blockSampleIndex = 0;
            }
            // For id 163 every sample is written and committed at once, spaced by the track's
            // defaultSampleDurationNs converted to microseconds. With 20000000 ns, the sample at
            // index 2 lands 40000 us after blockTimeUs. The state then returns to 0 for the next
            // block.
            if (id == 163) {
                while (true) {
                    int sampleIndex = parser.blockSampleIndex;
                    if (sampleIndex >= parser.blockSampleCount) {
                        break;
                    }
                    int sampleSize = parser.writeSampleData(input, track, parser.blockSampleSizes[sampleIndex], false);
                    long blockTimeUs = parser.blockTimeUs;
                    parser.commitSampleToOutput(track, parser.blockSampleIndex * track.defaultSampleDurationNs / 1000 + blockTimeUs, parser.blockFlags, sampleSize, 0);
                    parser.blockSampleIndex++;
                }
                parser.blockState = 0;
                return;
            }
            // For id 161 the samples are only written, and each written size replaces its entry in
            // blockSampleSizes. Nothing is committed here, and blockState stays 2 after the loop.
            while (true) {
                int sampleIndex = parser.blockSampleIndex;
                if (sampleIndex >= parser.blockSampleCount) {
                    return;
                }
                int[] sizes = parser.blockSampleSizes;
                sizes[sampleIndex] = parser.writeSampleData(input, track, sizes[sampleIndex], true);
                parser.blockSampleIndex++;
            }
        }
        switch (id) {
            case 165: {
                // Extra data is handled only while a block header is parsed (state 2). It is kept
                // only when the blockAdditionalId set by setLongElement is 4 and the track's codec
                // is V_VP9. Anything else is skipped so the input stays aligned.
                if (parser.blockState == 2) {
                    MkvTrack track = (MkvTrack) tracks.get(parser.blockTrackNumber);
                    int additionalId = parser.blockAdditionalId;
                    ByteScanner additionalData = parser.blockAdditionalData;
                    if (additionalId == 4 && "V_VP9".equals(track.codecId)) {
                        additionalData.reset(contentSize);
                        input.readFully(additionalData.data, 0, contentSize);
                        return;
                    }
                    input.skipFully(contentSize);
                    return;
                }
                return;
            }
            case 16877: {
                parser.assertInTrackEntry(id);
                MkvTrack track = parser.currentTrack;
                int addIdType = track.blockAddIdType;
                // The configuration bytes are kept only for the two accepted blockAddIdType codes
                // set earlier in the same track entry; other types skip the payload.
                if (addIdType != 1685485123 && addIdType != 1685480259) {
                    input.skipFully(contentSize);
                    return;
                }
                input.readFully(track.dolbyVisionConfigBytes = new byte[contentSize], 0, contentSize);
                return;
            }
            case 16981:
                parser.assertInTrackEntry(id);
                input.readFully(parser.currentTrack.sampleStrippedBytes = new byte[contentSize], 0, contentSize);
                return;
            case 18402: {
                // The key id is read before the track-entry check and is stored in a CryptoData
                // whose other arguments are fixed.
                final byte[] keyId = new byte[contentSize];
                input.readFully(keyId, 0, contentSize);
                parser.assertInTrackEntry(id);
                parser.currentTrack.cryptoData = new CryptoData(1, keyId, 0, 0);
                return;
            }
            case 21419:
                // A SeekID of up to four bytes is right-aligned in a zeroed four-byte buffer and
                // read as an unsigned int, so the two bytes 0x12 0x34 become 0x00001234. Zeroing
                // first keeps bytes from an earlier, longer id from leaking in.
                if (contentSize < 0 || contentSize > 4) {
                    throw ContainerException.malformed("Invalid SeekID size: " + contentSize, null);
                }
                Arrays.fill(seekIdScratch.data, (byte) 0);
                input.readFully(seekIdScratch.data, 4 - contentSize, contentSize);
                seekIdScratch.setPosition(0);
                parser.seekEntryId = (int) seekIdScratch.readUnsignedInt();
                return;
            case 25506:
                parser.assertInTrackEntry(id);
                input.readFully(parser.currentTrack.codecPrivate = new byte[contentSize], 0, contentSize);
                return;
            case 30322:
                parser.assertInTrackEntry(id);
                input.readFully(parser.currentTrack.projectionData = new byte[contentSize], 0, contentSize);
                return;
            default:
                throw ContainerException.malformed("Unexpected id: " + id, null);
        }
    }

    /**
     * Collects one block's codewords from codewords[offset, offset+dataCount+errorCount), decodes
     * them with the SharedHandle delegate, writes the corrected data bytes back in place and
     * returns what decode returns. interleave 0 takes every byte; 1 and 2 take the even or odd
     * positions. For example, dataCount 10, errorCount 6 and interleave 2 collect the 8 odd
     * positions 1 to 15, decode with 3 error codewords and write back positions 1, 3, 5, 7 and 9.
     */
    public int correctErrors(final byte[] codewords, final int offset, final int dataCount, int errorCount, final int interleave) throws ChecksumException {
        final int total = errorCount + dataCount;
        final int step = interleave == 0 ? 1 : 2;
        final int[] values = new int[total / step];
        for (int i = 0; i < total; ++i) {
            if (interleave == 0 || i % 2 == interleave - 1) {
                values[i / step] = codewords[i + offset] & 0xFF;
            }
        }
        int corrected;
        try {
            // A decoding failure is rethrown as ZXing's ChecksumException, so callers see a single
            // exception type.
            corrected = ((SharedHandle) this.delegate).decode(errorCount / step, values);
        } catch (ReedSolomonException ex) {
            throw ChecksumException.getChecksumInstance();
        }
        // Only data positions are copied back; the error-correction bytes in the array keep their
        // received values.
        for (int j = 0; j < dataCount; ++j) {
            if (interleave == 0 || j % 2 == interleave - 1) {
                codewords[j + offset] = (byte) values[j / step];
            }
        }
        return corrected;
    }

    /**
     * Handles numeric elements. Most track fields require assertInTrackEntry, and chapter fields
     * go to the object that assertInChapter returns. Unlisted ids are ignored here, whereas
     * onBinaryElement throws for them.
     */
    public void setLongElement(final int id, final long value) throws ContainerException {
        final MkvParser parser = (MkvParser) this.delegate;
        switch (id) {
            case 131:
                // Maps values to the parser's own type codes: 1 to 2, 2 to 1, 17 to 3, 33 to 5,
                // and anything else to -1.
                switch ((int) value) {
                    case 1:
                        parser.assertInTrackEntry(id);
                        parser.currentTrack.type = 2;
                        break;
                    case 2:
                        parser.assertInTrackEntry(id);
                        parser.currentTrack.type = 1;
                        break;
                    case 17:
                        parser.assertInTrackEntry(id);
                        parser.currentTrack.type = 3;
                        break;
                    case 33:
                        parser.assertInTrackEntry(id);
                        parser.currentTrack.type = 5;
                        break;
                    default:
                        parser.assertInTrackEntry(id);
                        parser.currentTrack.type = -1;
                        break;
                }
                break;
            case 136:
                parser.assertInTrackEntry(id);
                parser.currentTrack.flagDefault = value == 1L;
                break;
            case 137:
                parser.assertInChapter(id).trackNumber = value;
                break;
            case 145:
                parser.assertInChapter(id).startTime = value;
                break;
            case 146:
                parser.assertInChapter(id).endTime = value;
                break;
            case 152:
                parser.assertInChapter(id).hidden = value == 1L;
                break;
            case 155:
                parser.blockDurationUs = parser.scaleTimecodeToUs(value);
                break;
            case 159:
                parser.assertInTrackEntry(id);
                parser.currentTrack.channelCount = (int) value;
                break;
            case 176:
                parser.assertInTrackEntry(id);
                parser.currentTrack.width = (int) value;
                break;
            case 179:
                // Cue fields are collected only until the seek map has been sent; after that they
                // are ignored without the cues check.
                if (!parser.sentSeekMap) {
                    parser.assertInCues(id);
                    parser.cueTimeUs = parser.scaleTimecodeToUs(value);
                }
                break;
            case 186:
                parser.assertInTrackEntry(id);
                parser.currentTrack.height = (int) value;
                break;
            case 215:
                parser.assertInTrackEntry(id);
                parser.currentTrack.number = (int) value;
                break;
            case 231:
                // clusterTimecodeUs is the base to which onBinaryElement adds each block's scaled
                // relative timecode.
                parser.clusterTimecodeUs = parser.scaleTimecodeToUs(value);
                break;
            case 238:
                parser.blockAdditionalId = (int) value;
                break;
            case 240:
                if (!parser.sentSeekMap) {
                    parser.assertInCues(id);
                    // Only the first position of each cue point is kept. onElementStart resets
                    // both positions to -1 when a new cue point starts, and any later value is
                    // ignored.
                    if (parser.cueRelativePosition == -1L) {
                        parser.cueRelativePosition = value;
                    }
                }
                break;
            case 241:
                if (!parser.sentSeekMap) {
                    parser.assertInCues(id);
                    if (parser.cueClusterPosition == -1L) {
                        parser.cueClusterPosition = value;
                    }
                }
                break;
            case 247:
                if (!parser.sentSeekMap) {
                    parser.assertInCues(id);
                    parser.cueTrackNumber = (int) value;
                }
                break;
            case 251:
                parser.blockHasReferenceBlock = true;
                break;
            case 16871:
                parser.assertInTrackEntry(id);
                parser.currentTrack.blockAddIdType = (int) value;
                break;
            case 16980:
                // Compression algorithm 3 is always accepted, and 0 only when the current track's
                // type is 3. Any other value, or 0 on another track type, throws.
                if (value != 3L) {
                    if (value == 0L) {
                        parser.assertInTrackEntry(id);
                        if (parser.currentTrack.type == 3) {
                            break;
                        }
                    }
                    throw ContainerException.malformed("ContentCompAlgo " + value + " not supported", null);
                }
                break;
            case 17029:
                // These version and encoding checks store nothing; they only reject values outside
                // those each message names as supported.
                if (value < 1L || value > 2L) {
                    throw ContainerException.malformed("DocTypeReadVersion " + value + " not supported", null);
                }
                break;
            case 17143:
                if (value != 1L) {
                    throw ContainerException.malformed("EBMLReadVersion " + value + " not supported", null);
                }
                break;
            case 18401:
                if (value != 5L) {
                    throw ContainerException.malformed("ContentEncAlgo " + value + " not supported", null);
                }
                break;
            case 18408:
                if (value != 1L) {
                    throw ContainerException.malformed("AESSettingsCipherMode " + value + " not supported", null);
                }
                break;
            case 20529:
                if (value != 0L) {
                    throw ContainerException.malformed("ContentEncodingOrder " + value + " not supported", null);
                }
                break;
            case 20530:
                if (value != 1L) {
                    throw ContainerException.malformed("ContentEncodingScope " + value + " not supported", null);
                }
                break;
            case 21420:
                // Seek positions are read relative to the segment. Adding segmentContentPosition,
                // recorded when the segment element started, makes them absolute, so 100 in a
                // segment whose content starts at 48 becomes 148.
                parser.seekEntryPosition = value + parser.segmentContentPosition;
                break;
            case 21432:
                parser.assertInTrackEntry(id);
                // Only 0, 1, 3 and 15 are mapped, to 0, 2, 1 and 3; other values leave the -1 set
                // when the track entry started.
                switch ((int) value) {
                    case 0:
                        parser.currentTrack.stereoMode = 0;
                        break;
                    case 1:
                        parser.currentTrack.stereoMode = 2;
                        break;
                    case 3:
                        parser.currentTrack.stereoMode = 1;
                        break;
                    case 15:
                        parser.currentTrack.stereoMode = 3;
                        break;
                    default:
                        break;
                }
                break;
            case 21680:
                parser.assertInTrackEntry(id);
                parser.currentTrack.displayWidth = (int) value;
                break;
            case 21682:
                parser.assertInTrackEntry(id);
                parser.currentTrack.displayUnit = (int) value;
                break;
            case 21690:
                parser.assertInTrackEntry(id);
                parser.currentTrack.displayHeight = (int) value;
                break;
            case 21930:
                parser.assertInTrackEntry(id);
                parser.currentTrack.flagForced = value == 1L;
                break;
            case 21938:
                parser.assertInTrackEntry(id);
                parser.currentTrack.bitsPerChannel = (int) value;
                break;
            case 21945:
                parser.assertInTrackEntry(id);
                // Values 1 and 2 swap to 2 and 1; anything else keeps the -1 default.
                switch ((int) value) {
                    case 1:
                        parser.currentTrack.colorRange = 2;
                        break;
                    case 2:
                        parser.currentTrack.colorRange = 1;
                        break;
                    default:
                        break;
                }
                break;
            case 21946: {
                parser.assertInTrackEntry(id);
                // A -1 from the conversion means there is no mapping, and the track's -1 default
                // stays.
                final int colorTransfer = ColorCodes.transferFromIso((int) value);
                if (colorTransfer != -1) {
                    parser.currentTrack.colorTransfer = colorTransfer;
                }
                break;
            }
            case 21947: {
                parser.assertInTrackEntry(id);
                final int colorSpace = ColorCodes.colorSpaceFromIso((int) value);
                if (colorSpace != -1) {
                    parser.currentTrack.colorSpace = colorSpace;
                }
                break;
            }
            case 21948:
                parser.assertInTrackEntry(id);
                parser.currentTrack.maxContentLuminance = (int) value;
                break;
            case 21949:
                parser.assertInTrackEntry(id);
                parser.currentTrack.maxFrameAverageLuminance = (int) value;
                break;
            case 21998:
                parser.assertInTrackEntry(id);
                parser.currentTrack.maxBlockAdditionId = (int) value;
                break;
            case 22186:
                parser.assertInTrackEntry(id);
                parser.currentTrack.codecDelayNs = value;
                break;
            case 22203:
                parser.assertInTrackEntry(id);
                parser.currentTrack.seekPreRollNs = value;
                break;
            case 25188:
                parser.assertInTrackEntry(id);
                parser.currentTrack.audioBitDepth = (int) value;
                break;
            case 29636:
                parser.assertInChapter(id).uid = value;
                break;
            case 29637:
                parser.assertInTrackEntry(id);
                parser.currentTrack.uid = value;
                break;
            case 30114:
                parser.blockDiscardPadding = value;
                break;
            case 30321:
                parser.assertInTrackEntry(id);
                // Only 0 to 3 are copied; other values leave the -1 default.
                switch ((int) value) {
                    case 0:
                        parser.currentTrack.projectionType = 0;
                        break;
                    case 1:
                        parser.currentTrack.projectionType = 1;
                        break;
                    case 2:
                        parser.currentTrack.projectionType = 2;
                        break;
                    case 3:
                        parser.currentTrack.projectionType = 3;
                        break;
                    default:
                        break;
                }
                break;
            case 2352003:
                parser.assertInTrackEntry(id);
                // Narrowed to int. onBinaryElement multiplies it by the sample index to space
                // laced samples.
                parser.currentTrack.defaultSampleDurationNs = (int) value;
                break;
            case 2807729:
                parser.timecodeScale = value;
                break;
            default:
                break;
        }
    }

    /**
     * Counts down pendingPreparations and does the work only when the last child reports; with
     * three children, the first two calls return early. The track groups of all children are then
     * joined in child order into one TrackList before the decoder's callback is told it is
     * prepared.
     */
    public void onPrepared(final SequenceableSource period) {
        final VideoDecoder decoder = (VideoDecoder) this.delegate;
        if (--decoder.pendingPreparations > 0) {
            return;
        }
        final ChildDecoder[] children = decoder.children;
        int trackCount = 0;
        // The first pass only sizes the array. checkPrepared runs on every child before its tracks
        // are read.
        for (final ChildDecoder child : children) {
            child.checkPrepared();
            trackCount += child.tracks.length;
        }
        final TrackGroupInfo[] groups = new TrackGroupInfo[trackCount];
        final ChildDecoder[] allChildren = decoder.children;
        int groupIndex = 0;
        for (final ChildDecoder child : allChildren) {
            child.checkPrepared();
            final int length = child.tracks.length;
            for (int j = 0; j < length; ++j) {
                child.checkPrepared();
                groups[groupIndex] = child.tracks.get(j);
                ++groupIndex;
            }
        }
        decoder.tracks = new TrackList(groups);
        decoder.callback.onPrepared(decoder);
    }

    /**
     * Inserts state at the front, shifts the rest back and drops the oldest, so [A, B, C] with D
     * pushed becomes [D, A, B]. Expects the three-slot array made by the kind 14 constructor.
     */
    public void pushRecent(PaintState state) {
        for (int i = 0; i < 3; i++) {
            PaintState[] delegates = (PaintState[]) this.delegate;
            PaintState temp = delegates[i];
            delegates[i] = state;
            state = temp;
        }
    }

    /**
     * Passes release straight to the decoder's callback, without the countdown that onPrepared
     * uses.
     */
    @Override
    public void onReleased(final SequenceableSource source) {
        final VideoDecoder videoDecoder = (VideoDecoder) this.delegate;
        videoDecoder.callback.onReleased(videoDecoder);
    }

    /**
     * Resets or creates the state that setLongElement, setStringElement and onBinaryElement later
     * fill for the element being opened; unlisted ids change nothing.
     */
    public void onElementStart(long contentPosition, long contentSize, int id) throws ContainerException {
        final MkvParser parser = (MkvParser) this.delegate;
        // Requires parser.output to be set: getClass() throws NullPointerException otherwise, even
        // for ids that never use it.
        parser.output.getClass();
        switch (id) {
            case 128:
                // Title and language are cleared so that values from an earlier element with this
                // id do not carry over.
                parser.assertInChapter(id).title = null;
                parser.assertInChapter(id).language = null;
                break;
            case 160:
                // Reference and discard-padding state belong to one block group and are reset
                // here; setLongElement sets them again when the group carries them.
                parser.blockHasReferenceBlock = false;
                parser.blockDiscardPadding = 0L;
                break;
            case 174: {
                // Creates a fresh track with defaults. -1 marks fields not yet read, and the
                // explicit fallbacks are 1000 and 200 for the luminance limits, 1 channel, 8000
                // for the sample rate, flagDefault true and language "eng". setLongElement and
                // setStringElement overwrite these as values arrive.
                final MkvTrack track = new MkvTrack();
                track.width = -1;
                track.height = -1;
                track.bitsPerChannel = -1;
                track.displayWidth = -1;
                track.displayHeight = -1;
                track.displayUnit = 0;
                track.projectionType = -1;
                track.projectionPoseYaw = 0.0f;
                track.projectionPosePitch = 0.0f;
                track.projectionPoseRoll = 0.0f;
                track.projectionData = null;
                track.stereoMode = -1;
                track.colorSpace = -1;
                track.colorTransfer = -1;
                track.colorRange = -1;
                track.maxContentLuminance = 1000;
                track.maxFrameAverageLuminance = 200;
                track.primaryRChromaticityX = -1.0f;
                track.primaryRChromaticityY = -1.0f;
                track.primaryGChromaticityX = -1.0f;
                track.primaryGChromaticityY = -1.0f;
                track.primaryBChromaticityX = -1.0f;
                track.primaryBChromaticityY = -1.0f;
                track.whitePointChromaticityX = -1.0f;
                track.whitePointChromaticityY = -1.0f;
                track.maxMasteringLuminance = -1.0f;
                track.minMasteringLuminance = -1.0f;
                track.channelCount = 1;
                track.audioBitDepth = -1;
                track.audioEncoding = -1;
                track.sampleRate = 8000;
                track.codecDelayNs = 0L;
                track.seekPreRollNs = 0L;
                track.flagDefault = true;
                track.language = "eng";
                parser.currentTrack = track;
                // isWebm is copied from the parser, so it is only correct when the DocType string
                // handled in setStringElement comes before the track entries.
                track.isWebm = parser.isWebm;
                break;
            }
            case 182: {
                // Start and end times begin at the -9223372036854775807 sentinel until
                // setLongElement supplies them.
                final MkvChapter chapter = new MkvChapter();
                chapter.startTime = -9223372036854775807L;
                chapter.endTime = -9223372036854775807L;
                parser.currentChapter = chapter;
                break;
            }
            case 183:
                if (!parser.sentSeekMap) {
                    parser.assertInCues(id);
                    // All three are reset to -1 so that setLongElement keeps only the first
                    // cluster and relative position of this cue point.
                    parser.cueTrackNumber = -1;
                    parser.cueClusterPosition = -1L;
                    parser.cueRelativePosition = -1L;
                }
                break;
            case 187:
                if (!parser.sentSeekMap) {
                    parser.assertInCues(id);
                    parser.cueTimeUs = -9223372036854775807L;
                }
                break;
            case 19899:
                parser.seekEntryId = -1;
                parser.seekEntryPosition = -1L;
                break;
            case 20532:
                parser.assertInTrackEntry(id);
                parser.currentTrack.hasContentEncryption = true;
                break;
            case 20533:
                parser.assertInTrackEntry(id);
                parser.currentTrack.hasCryptoSettings = true;
                break;
            case 408125543: {
                final long segmentPosition = parser.segmentContentPosition;
                // A second segment start at a different position throws. A restart at the recorded
                // position is accepted and records the same values again.
                if (segmentPosition != -1L && segmentPosition != contentPosition) {
                    throw ContainerException.malformed("Multiple Segment elements not supported", null);
                }
                parser.segmentContentPosition = contentPosition;
                parser.segmentContentSize = contentSize;
                break;
            }
            case 475249515:
                if (!parser.sentSeekMap) {
                    parser.readingCues = true;
                }
                break;
            case 524531317:
                // If the cues position is known and they have not been read yet, seekForCues is
                // set. Unless a seek map was already sent, it is either deferred (when deferral is
                // enabled and a cues position is pending) or an unseekable map with the known
                // duration is sent. Sending it sets sentSeekMap, which also stops later cue
                // collection.
                if (parser.cuesContentPosition != -1L && !parser.seekForCuesDone) {
                    parser.seekForCues = true;
                }
                if (!parser.sentSeekMap) {
                    if (parser.seekMapDeferralEnabled && parser.pendingCuesPosition != -1L) {
                        parser.seekMapPending = true;
                        break;
                    }
                    parser.output.seekMap(new UnseekableSeekMap(parser.durationUs));
                    parser.sentSeekMap = true;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Unlisted ids are ignored. The DocType check accepts exactly "webm" and "matroska" and sets
     * isWebm, which new track entries copy.
     */
    public void setStringElement(int id, final String value) throws ContainerException {
        final MkvParser parser = (MkvParser) this.delegate;
        switch (id) {
            case 133:
                parser.assertInChapter(id).title = value;
                break;
            case 134:
                parser.assertInTrackEntry(id);
                parser.currentTrack.codecId = value;
                break;
            case 17026:
                if (!"webm".equals(value) && !"matroska".equals(value)) {
                    throw ContainerException.malformed("DocType " + value + " not supported", null);
                }
                parser.isWebm = value.equals("webm");
                break;
            case 17276:
                parser.assertInChapter(id).language = value;
                break;
            case 21358:
                parser.assertInTrackEntry(id);
                parser.currentTrack.name = value;
                break;
            case 2274716:
                parser.assertInTrackEntry(id);
                parser.currentTrack.language = value;
                break;
            default:
                break;
        }
    }

    /**
     * Stores the parsed manifest, posts a DispatchTask with it on the callback handler, moves
     * manifestUri to the manifest's reload URI if it has one, schedules the next reload and
     * reports completion with data type 8. A disabled tracker does nothing, and a null result
     * throws at getClass().
     */
    @Override
    public void onLoadCompleted(LoadTask task, final long elapsedRealtimeMs, final long loadDurationMs) {
        final ParsingTask parsingTask = (ParsingTask) task;
        if (!((AudioRouteBinding) this.delegate).enabled) {
            return;
        }
        final SteeringManifest manifest = (SteeringManifest) parsingTask.result;
        manifest.getClass();
        final AudioRouteBinding tracker = (AudioRouteBinding) this.delegate;
        tracker.manifest = manifest;
        ((AnimationQueue) tracker.callbackHandler).post(new DispatchTask(this, manifest, 18));
        final AudioRouteBinding currentTracker = (AudioRouteBinding) this.delegate;
        Uri baseUri = (Uri) currentTracker.manifestUri;
        baseUri.getClass();
        final Uri reloadUri = manifest.reloadUri;
        // When getUriIndices gives a first index other than -1, the reload URI replaces the base
        // as is. Otherwise it is resolved against the current manifest URI, and the result becomes
        // the base for the next load.
        if (reloadUri != null) {
            final String string = reloadUri.toString();
            if (string != null && MediaUtil.getUriIndices(string)[0] != -1) {
                baseUri = reloadUri;
            } else {
                baseUri = Uri.parse(MediaUtil.resolve(baseUri.toString(), reloadUri.toString()));
            }
        }
        currentTracker.manifestUri = baseUri;
        final long timeToLiveMs = manifest.timeToLiveMs;
        // The next reload follows the manifest's time-to-live, or five minutes (300000 ms) when
        // that is the sentinel; a manifest with timeToLiveMs 60000 is reloaded after one minute.
        final long delayMs = timeToLiveMs == -9223372036854775807L ? 300000L : timeToLiveMs;
        final AnimationQueue handler = (AnimationQueue) ((AudioRouteBinding) this.delegate).handler;
        handler.getClass();
        final AudioRouteBinding reloadTracker = (AudioRouteBinding) this.delegate;
        handler.postDelayed(new ReloadTask(reloadTracker, 0), delayMs);
        final LoadInfo loadInfo = AudioRouteBinding.createLoadInfo(parsingTask, elapsedRealtimeMs, loadDurationMs);
        final DanmakuStyleHost dispatcher = (DanmakuStyleHost) ((AudioRouteBinding) this.delegate).eventDispatcher;
        dispatcher.getClass();
        dispatcher.loadCompleted(loadInfo, 8);
    }

    /**
     * kind 3 treats o as an Integer state for a FingerprintPrompt; every other kind treats o as a
     * LifecycleOwner for a DialogFragment.
     */
    @Override
    public void onChanged(final Object o) {
        switch (this.kind) {
            case 3: {
                final Integer state = (Integer) o;
                final FingerprintPrompt prompt = (FingerprintPrompt) this.delegate;
                final Handler handler = prompt.handler;
                final Runnable resetRunnable = prompt.resetRunnable;
                // The pending reset is removed first and re-posted 2000 ms later at the end, so
                // each state change pushes the reset back instead of stacking several.
                handler.removeCallbacks(resetRunnable);
                final int newState = state;
                if (prompt.iconView != null) {
                    final int previousState = prompt.viewModel.previousState;
                    final Context context = prompt.context();
                    Drawable drawable = null;
                    if (context == null) {
                        Log.w("FingerprintFragment", "Unable to get asset. Context is null.");
                    } else {
                        int drawableId = R.drawable.fingerprint_dialog_fp_icon;
                        // Icons follow the transition from previousState: 0 to 1 shows the
                        // fingerprint icon, 1 to 2 the error icon, and 2 to 1 or 1 to 3 the
                        // fingerprint icon again. Any other transition, or a null context, picks
                        // no drawable, and in that case previousState is not updated.
                        if (previousState != 0 || newState != 1) {
                            if (previousState == 1 && newState == 2) {
                                drawableId = R.drawable.fingerprint_dialog_error;
                                drawable = context.getDrawable(drawableId);
                            } else if (previousState == 2 && newState == 1 || previousState == 1 && newState == 3) {
                                drawable = context.getDrawable(drawableId);
                            }
                        } else {
                            drawable = context.getDrawable(drawableId);
                        }
                    }
                    if (drawable != null) {
                        prompt.iconView.setImageDrawable(drawable);
                        // Only the transitions to and from the error state are animated
                        if ((previousState != 0 || newState != 1) && (previousState == 1 && newState == 2 || previousState == 2 && newState == 1)) {
                            AnimationHelper.start(drawable);
                        }
                        prompt.viewModel.previousState = newState;
                    }
                }
                final TextView helpView = prompt.helpView;
                if (helpView != null) {
                    // Help text takes errorColor only for state 2 and normalColor for every other
                    // state. This step runs even when no icon view exists.
                    helpView.setTextColor(newState == 2 ? prompt.errorColor : prompt.normalColor);
                }
                handler.postDelayed(resetRunnable, 2000L);
                return;
            }
            default: {
                final androidx.lifecycle.LifecycleOwner owner = (androidx.lifecycle.LifecycleOwner) o;
                final DialogFragment dialogFragment = (DialogFragment) this.delegate;
                // Acts only when a lifecycle owner is present and the fragment shows a dialog. A
                // view without a parent becomes the dialog's content; a view that already has a
                // parent is not moved.
                if (owner != null && dialogFragment.showsDialog) {
                    final View view = dialogFragment.requireView();
                    if (view.getParent() == null) {
                        if (dialogFragment.dialog != null) {
                            if (FragmentManagerImpl.isLoggable(3)) {
                                Log.d("FragmentManager", "DialogFragment " + this + " setting the content view on " + dialogFragment.dialog);
                            }
                            dialogFragment.dialog.setContentView(view);
                        }
                    } else {
                        okio.a_2.m("DialogFragment can not be attached to a container view");
                    }
                }
                return;
            }
        }
    }

    /**
     * Same as the five-argument encode with no hints.
     */
    @Override
    public BitMatrix encode(String contents, BarcodeFormat barcodeFormat, int width, int height) {
        return encode(contents, barcodeFormat, width, height, null);
    }

    /**
     * kind 18 wraps the EditText in a MultiHolder.
     */
    public WrapperHolder(final EditText editText) {
        this.kind = 18;
        this.delegate = new MultiHolder(editText);
    }

    /**
     * Builds the dialog on App.instance.activity with content as its view. content must also
     * implement DialogInterface.OnDismissListener, or the cast throws ClassCastException, and it
     * is told when the dialog is dismissed.
     */
    public WrapperHolder(final View content) {
        this.kind = 22;
        Dialog dialog = new AlertDialogBuilder(App.instance.activity, 0).setView(content).create();
        this.delegate = dialog;
        dialog.setOnDismissListener((DialogInterface.OnDismissListener) content);
    }

    /**
     * Records the kind only; delegate keeps its default null until it is assigned through the
     * public field.
     */
    public WrapperHolder(final int type, final boolean unused) {
        this.kind = type;
    }

    /**
     * From API 25 the URI, description and link are held by ContentInfoApi25; older versions keep
     * them in an EpisodeRangeBinding built with 3.
     */
    public WrapperHolder(final Uri uri, final ClipDescription clipDescription, final Uri linkUri) {
        kind = 1;
        if (Build.VERSION.SDK_INT >= 25) {
            delegate = new ContentInfoApi25(uri, clipDescription, linkUri);
        } else {
            delegate = new EpisodeRangeBinding(3, uri, clipDescription, linkUri);
        }
    }

    /**
     * Kind 20 (CustomFabBehavior): a hidden button is left INVISIBLE rather than GONE, so that it
     * still follows the scrolls that show it again.
     */
    @Override
    public void onHidden(FloatingActionButton fab) {
        fab.setVisibility(View.INVISIBLE);
    }

    /**
     * Stores obj as the delegate unchanged. The caller must pass a type that matches the methods
     * it will call, for example an AudioRouteBinding for the load callbacks.
     */
    public WrapperHolder(final Object obj, final int type) {
        this.kind = type;
        this.delegate = obj;
    }
}
