/*
 * Gathers unrelated static helpers beside a few instance hooks: ASCII case conversion and
 * comparison, 16-byte XOR, a byte comparison that does not stop early, Parcel round-trip copying,
 * future helpers, image header sniffing over a list of parsers, and 128-bit carry-less field
 * multiplication. The longest path, k, turns a MediaRequest into an Item. It gives each subtitle a
 * selection value based on the list and the device locale, builds the DRM and request metadata,
 * and packs them into a local configuration. u feeds y, and k reaches b and j. The image helpers
 * share one pattern: set a mark or position once, try each parser in order, and rewind after every
 * attempt so each parser starts from the same byte. None of the methods read or write the static
 * fields.
 */
package com.bumptech.glide;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import buffers.BufferUtil;

import builders.RequestMetadataBuilder;

import collect.ArrayFrozenList;
import collect.FrozenList;
import collect.FrozenListIterator;
import collect.FrozenMap;

import com.bumptech.glide.load.ImageHeaderParser;
import com.solreza.app.App;
import com.solreza.app.R;
import com.solreza.app.bean.Drm;
import com.solreza.app.bean.Sub;

import app.model.PairConsumer;

import datasource.DataReader;

import dom.Node;
import dom.NodeIterator;

import logging.Logger;

import java.util.function.Function;

import futures.BoundExecutor;
import futures.DirectExecutor;
import futures.ImmediateFuture;
import futures.ResultFuture;
import futures.SettableFuture;
import futures.TransformFuture;


import media.Clipping;
import media.ClippingBuilder;
import media.DrmBuilder;
import media.DrmConfig;
import media.Item;
import media.LiveBuilder;
import media.LiveConfig;
import media.LocalConfig;
import media.MediaConstants;
import media.Metadata;
import media.MetadataBuilder;
import media.MimeTypes;
import media.RequestMetadata;
import media.SubtitleBuilder;
import media.SubtitleConfig;


import playback.MediaRequest;
import playback.SubSelection;

import pool.ArrayPool;

import app.prefs.Prefs;

import streams.MarkableInputStream;

import app.digest.LogFormat;

import app.discovery.StorageUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Spliterators;
import java.util.UUID;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

/**
 * Six instance methods sit beside the static helpers: A has an empty body and the other five are
 * abstract, so subclasses supply them.
 */
public abstract class g_2 {
    public static Field a;
    public static boolean b;
    public static Class c;
    public static boolean d;
    public static Field e;
    public static boolean f;
    public static Field g;
    public static boolean h;

    /**
     * Wraps a NodeIterator for node and type in a sequential stream of unknown size, so elements
     * are produced lazily as the stream pulls them.
     */
    public static <T extends Node> Stream<T> E(Node node, Class<T> type) {
        // 273 = DISTINCT | ORDERED | NONNULL
        return StreamSupport.stream(Spliterators.spliteratorUnknownSize(new NodeIterator<>(node, type), 273), false);
    }

    // Lowercases ASCII letters only; returns the same instance when nothing changes.
    public static String F(String str) {
        // Scanning stops at the first uppercase letter, and only then is the string copied into an
        // array and converted from that index on; a string with no uppercase is returned without
        // allocation.
        int length = str.length();
        int index = 0;
        while (index < length) {
            if (w(str.charAt(index))) {
                char[] chars = str.toCharArray();
                while (index < length) {
                    char c = chars[index];
                    if (w(c)) {
                        // XOR with ' ' (32) flips the case bit, e.g. 'A' (65) ^ 32 = 97, which is
                        // 'a'.
                        chars[index] = (char) (c ^ ' ');
                    }
                    index++;
                }
                return String.valueOf(chars);
            }
            index++;
        }
        return str;
    }

    // Uppercases ASCII letters only; returns the same instance when nothing changes.
    public static String G(String str) {
        // Same copy-on-first-change scan as F, triggered by the first lowercase ASCII letter;
        // other characters, including non-ASCII letters, pass through unchanged.
        int length = str.length();
        int index = 0;
        while (index < length) {
            char first = str.charAt(index);
            if (first >= 'a' && first <= 'z') {
                char[] chars = str.toCharArray();
                while (index < length) {
                    char c = chars[index];
                    if (c >= 'a' && c <= 'z') {
                        // For example, 'q' (113) ^ 32 = 81, which is 'Q'.
                        chars[index] = (char) (c ^ ' ');
                    }
                    index++;
                }
                return String.valueOf(chars);
            }
            index++;
        }
        return str;
    }

    /**
     * True only for 'A' through 'Z', which F uses to find the letters it lowercases.
     */
    public static boolean w(char c) {
        return c >= 'A' && c <= 'Z';
    }

    /**
     * XORs exactly the first 16 bytes of target with mask in place, four per pass, so both arrays
     * need at least 16 elements.
     */
    public static void I(byte[] target, byte[] mask) {
        int index = 0;
        do {
            int next1 = index + 1;
            target[index] = (byte) (target[index] ^ mask[index]);
            int next2 = index + 2;
            target[next1] = (byte) (target[next1] ^ mask[next1]);
            int next3 = index + 3;
            target[next2] = (byte) (target[next2] ^ mask[next2]);
            target[next3] = (byte) (target[next3] ^ mask[next3]);
            index += 4;
        } while (index < 16);
    }

    /**
     * Same 16-byte in-place XOR as I, but it reads mask from offset to offset + 15, so mask needs
     * at least offset + 16 elements.
     */
    public static void J(byte[] target, byte[] mask, int offset) {
        int index = 0;
        do {
            int next1 = index + 1;
            target[index] = (byte) (target[index] ^ mask[offset + index]);
            int next2 = index + 2;
            target[next1] = (byte) (target[next1] ^ mask[offset + next1]);
            int next3 = index + 3;
            target[next2] = (byte) (target[next2] ^ mask[offset + next2]);
            target[next3] = (byte) (target[next3] ^ mask[offset + next3]);
            index += 4;
        } while (index < 16);
    }

    /**
     * The subtitle format goes through MimeTypes.normalize, and the caller's handling value
     * becomes the selection flags without any check.
     */
    public static SubtitleConfig b(Sub sub, int handling) {
        SubtitleBuilder builder = new SubtitleBuilder(sub.getUri());
        builder.label = sub.getName();
        builder.mimeType = MimeTypes.normalize(sub.getFormat());
        builder.selectionFlags = handling;
        builder.language = sub.getLang();
        return new SubtitleConfig(builder);
    }

    /**
     * A null array gives null back; anything else gives a new array with the same bytes, so later
     * writes to the copy leave the source unchanged.
     */
    public static byte[] c(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        return (byte[]) bytes.clone();
    }

    /**
     * Null readers are skipped, and an IOException from close is swallowed, so this never throws a
     * checked exception.
     */
    public static void d(DataReader reader) {
        if (reader != null) {
            try {
                reader.close();
            } catch (IOException ignored) {
            }
        }
    }

    // Compares without stopping at the first mismatch.
    public static boolean e(byte[] first, byte[] second) {
        // A null first array always gives false, even when second is also null; the same reference
        // gives true at once.
        if (first == null) {
            return false;
        }
        if (first == second) {
            return true;
        }
        int length = first.length;
        int length2 = second.length;
        int common = length < length2 ? length : length2;
        // Starting diff from the length XOR makes it nonzero whenever lengths differ, e.g. lengths
        // 3 and 5 give 3 ^ 5 = 6.
        int diff = length ^ length2;
        for (int i = 0; i != common; i++) {
            diff |= first[i] ^ second[i];
        }
        // value ^ (value ^ 255) is always 255, so this loop only keeps diff nonzero while it walks
        // the rest of second; a longer first array is not walked.
        while (common < second.length) {
            byte value = second[common];
            diff |= value ^ (value ^ 255);
            common++;
        }
        return diff == 0;
    }

    /**
     * Writes the object into a fresh Parcel, rewinds to position 0 so the creator reads from the
     * start, and rebuilds a separate instance; the finally block recycles the parcel even when
     * writing or reading throws.
     */
    public static Parcelable f(Parcelable parcelable, Parcelable.Creator creator) {
        if (parcelable == null) {
            return null;
        }
        Parcel parcel = Parcel.obtain();
        try {
            parcelable.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return (Parcelable) creator.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    /**
     * Copies each element through f in list order, so a null element stays null and a null list
     * gives null.
     */
    public static ArrayList g(List list, Parcelable.Creator creator) {
        if (list == null) {
            return null;
        }
        ArrayList copies = new ArrayList();
        for (int i = 0; i < list.size(); i++) {
            copies.add(f((Parcelable) list.get(i), creator));
        }
        return copies;
    }

    /**
     * Throws only when mkdirs fails and the path is still not a directory; the second isDirectory
     * check accepts a directory that appeared after the first check.
     */
    public static void h(File file) throws java.io.IOException {
        if (file != null && !file.isDirectory() && !file.mkdirs() && !file.isDirectory()) {
            throw new java.io.IOException("Failed to create directory: " + file);
        }
    }

    /**
     * Compares two strings of equal length, treating ASCII letters as case-insensitive and every
     * other character as exact.
     */
    public static boolean i(String str, String other) {
        int length = str.length();
        if (str == other) {
            return true;
        }
        if (length != other.length()) {
            return false;
        }
        for (int i = 0; i < length; i++) {
            char charAt = str.charAt(i);
            char otherAt = other.charAt(i);
            if (charAt != otherAt) {
                // OR with ' ' folds case, and subtracting 97 gives a letter index 0 to 25; for a
                // non-letter the unsigned char wraps or lands at 26 or above. E.g. 'Q' gives 113 -
                // 97 = 16, the same as 'q', while '1' gives 49 - 97, which wraps to 65488.
                char letter = (char) ((charAt | ' ') - 97);
                if (letter >= 26 || letter != ((char) ((otherAt | ' ') - 97))) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Empty default body, so subclasses need not override it.
     */
    public void A(boolean z) {
    }

    /**
     * An empty title gives the subtitle, or "" if both are empty; an empty or identical subtitle
     * gives the title alone; only two distinct non-empty values are combined through the
     * detail_title string resource.
     */
    public static String j(String title, String subtitle) {
        if (TextUtils.isEmpty(title)) return TextUtils.isEmpty(subtitle) ? "" : subtitle;
        if (TextUtils.isEmpty(subtitle) || TextUtils.equals(title, subtitle)) return title;
        return App.instance.getResources().getString(R.string.detail_title, title, subtitle);
    }

    /**
     * Subtitles, DRM and request metadata are each built into config objects first, then all pass
     * into one Item with the media id, empty clipping and live settings, and the adblock
     * preference.
     */
    public static Item k(MediaRequest request) {
        ClippingBuilder clipping = new ClippingBuilder();
        FrozenListIterator emptyIterator = FrozenList.EMPTY_ITERATOR;
        ArrayFrozenList emptyList = ArrayFrozenList.EMPTY;
        List streamKeys = Collections.EMPTY_LIST;
        ArrayFrozenList emptyList2 = ArrayFrozenList.EMPTY;
        LiveBuilder live = new LiveBuilder();
        RequestMetadata emptyMetadata = RequestMetadata.EMPTY;
        Uri parseUri = StorageUtils.parseUri(request.url);
        List subs = request.subs;
        ArrayList list = new ArrayList();
        if (subs != null && !subs.isEmpty()) {
            SubSelection selection;
            // With a single subtitle, index -1 makes the handling loop use that subtitle's own
            // flag.
            if (subs.size() == 1) {
                selection = new SubSelection(-1, false);
            } else {
                boolean flagged = false;
                Iterator it = subs.iterator();
                while (it.hasNext()) {
                    if (((Sub) it.next()).getRawFlag() != 0) {
                        flagged = true;
                        break;
                    }
                }
                // If any subtitle carries a nonzero raw flag, explicit mode keeps the flags that
                // were set and gives 4 to every unflagged subtitle.
                if (flagged) {
                    selection = new SubSelection(-1, true);
                } else {
                    // Pick the subtitle whose language is closest to the device locale
                    int index = -1;
                    int score = 0;
                    for (int i = 0; i < subs.size(); i++) {
                        String lang = ((Sub) subs.get(i)).getLang();
                        Locale locale = Locale.getDefault();
                        String tag = locale.toLanguageTag();
                        // Both tags are trimmed, given '-' for '_', and lowercased, e.g. "en_US"
                        // becomes "en-us", so the exact match below ignores case and separator
                        // style.
                        String deviceTag = tag == null ? "" : tag.trim().replace('_', '-').toLowerCase(Locale.ROOT);
                        String subTag = lang == null ? "" : lang.trim().replace('_', '-').toLowerCase(Locale.ROOT);
                        int langScore;
                        // Scores: 0 for no language or a different language, 400 for an exact tag
                        // match, otherwise 100 to 300 based on script for Chinese and on
                        // Prefs.matchesPrefix for other languages.
                        if (subTag.isEmpty()) {
                            langScore = 0;
                        } else if (subTag.equals(deviceTag)) {
                            langScore = 400;
                        } else if ("zh".equals(locale.getLanguage())) {
                            Locale subLocale = Locale.forLanguageTag(subTag);
                            if (!"zh".equals(subLocale.getLanguage())) {
                                langScore = 0;
                            } else if (subTag.equals("zh")) {
                                langScore = 200;
                            } else if (Prefs.scriptOf(locale) == Prefs.scriptOf(subLocale)) {
                                langScore = 300;
                            } else {
                                langScore = 100;
                            }
                        } else if (!locale.getLanguage().equals(Locale.forLanguageTag(subTag).getLanguage())) {
                            langScore = 0;
                        } else if (Prefs.matchesPrefix(deviceTag, subTag) || Prefs.matchesPrefix(subTag, deviceTag)) {
                            langScore = 300;
                        } else {
                            langScore = 200;
                        }
                        // The strict > keeps the earliest subtitle among equal best scores. If
                        // every score is 0, index stays -1 and the selection falls back to 0, e.g.
                        // device "en-us" with subtitles "fr" and "de" selects the first.
                        if (langScore > score) {
                            score = langScore;
                            index = i;
                        }
                    }
                    selection = new SubSelection(index == -1 ? 0 : index, false);
                }
            }
            // Per subtitle: a nonzero raw flag keeps its own flag; explicit mode gives 4; index -1
            // keeps its own flag; otherwise the selected index gets 1 and the rest get 4.
            for (int i = 0; i < subs.size(); i++) {
                Sub sub = (Sub) subs.get(i);
                // sub and current refer to the same element.
                Sub current = (Sub) subs.get(i);
                int handling;
                if (current.getRawFlag() != 0) {
                    handling = current.getFlag();
                } else if (selection.explicit) {
                    handling = 4;
                } else {
                    int selected = selection.index;
                    if (selected == -1) {
                        handling = current.getFlag();
                    } else if (i == selected) {
                        handling = 1;
                    } else {
                        handling = 4;
                    }
                }
                list.add(b(sub, handling));
            }
        }
        FrozenList subtitles = FrozenList.copyOf(list);
        Drm drm = request.drm;
        DrmConfig drmConfig;
        if (drm == null) {
            drmConfig = null;
        } else {
            // Multi-session is enabled only when the scheme differs from
            // MediaConstants.DEFAULT_DRM_UUID, and a null key leaves the license URI unset.
            DrmBuilder builder = new DrmBuilder(drm.getUUID());
            builder.multiSession = !MediaConstants.DEFAULT_DRM_UUID.equals(drm.getUUID());
            builder.forceDefaultLicenseUri = drm.isForceKey();
            builder.headers = FrozenMap.copyOf(drm.getHeader());
            String key = drm.getKey();
            builder.licenseUri = key == null ? null : Uri.parse(key);
            drmConfig = new DrmConfig(builder);
        }
        // Without DRM an empty builder stands in, so drmScheme comes from it and decides below
        // whether the local config gets a DrmConfig.
        DrmBuilder drmBuilder;
        if (drmConfig != null) {
            drmBuilder = drmConfig.buildUpon();
        } else {
            drmBuilder = new DrmBuilder();
        }
        UUID drmScheme = (UUID) drmBuilder.scheme;
        // The request URL is parsed again for the metadata, and each header pair goes to a
        // PairConsumer bound to a new Bundle; the bundle is attached even when there are no
        // headers.
        RequestMetadataBuilder metadataBuilder = new RequestMetadataBuilder('\0', 17);
        metadataBuilder.mediaUri = StorageUtils.parseUri(request.url);
        Map headers = request.headers;
        Bundle bundle = new Bundle();
        if (headers != null) {
            headers.forEach(new PairConsumer(bundle, 0));
        }
        metadataBuilder.extras = bundle;
        RequestMetadata requestMetadata = new RequestMetadata(metadataBuilder);
        Metadata metadata = request.metadata;
        // Adblock stays on unless the preference has been set to false.
        boolean adblock = Prefs.getBoolean("adblock", true);
        String mimeType = request.mimeType;
        // A disc image that comes without a type (a file the user opened) gets the one its
        // players check for, by its name.
        if (mimeType == null && parseUri != null && String.valueOf(parseUri.getPath()).toLowerCase(Locale.ROOT).endsWith(".iso")) {
            mimeType = "video/x-iso";
        }
        String mediaId = request.mediaId;
        // getClass throws NullPointerException for a null media id, so a request without one fails
        // here before any Item is built.
        mediaId.getClass();
        h_2.x((Uri) drmBuilder.licenseUri == null || drmScheme != null);
        LocalConfig localConfig = null;
        // If the URL does not parse, no local configuration is built, and the Item is made with a
        // null one.
        if (parseUri != null) {
            localConfig = new LocalConfig(parseUri, mimeType, drmScheme != null ? new DrmConfig(drmBuilder) : null, null, streamKeys, null, subtitles, 15000L);
        }
        // A missing request metadata object is replaced by Metadata.EMPTY.
        return new Item(mediaId, new Clipping(clipping), localConfig, new LiveConfig(live), metadata == null ? Metadata.EMPTY : metadata, requestMetadata, adblock);
    }

    /**
     * Linear interpolation: fraction 0 gives start and 1 gives end, e.g. start 10, end 20,
     * fraction 0.25 gives 5 + 7.5 = 12.5; fractions outside 0 to 1 extrapolate.
     */
    public static float x(float start, float end, float fraction) {
        return (fraction * end) + ((1.0f - fraction) * start);
    }

    /**
     * Empty title and artist become "", the display title comes from j with the raw subtitle, and
     * an empty artwork URL leaves no artwork URI.
     */
    public static Metadata a(String title, String artist, String artworkUrl, String subtitle) {
        if (TextUtils.isEmpty(title)) title = "";
        String artistText = TextUtils.isEmpty(artist) ? "" : artist;
        MetadataBuilder builder = new MetadataBuilder();
        builder.title = title;
        builder.artist = artistText;
        builder.displayTitle = j(title, subtitle);
        builder.artworkUri = TextUtils.isEmpty(artworkUrl) ? null : Uri.parse(artworkUrl);
        return new Metadata(builder);
    }

    /**
     * The returned future is registered as a listener on input. DirectExecutor.INSTANCE is used as
     * is, while any other executor is wrapped in a BoundExecutor tied to the returned future.
     */
    public static TransformFuture H(ResultFuture input, Function function, Executor executor) {
        TransformFuture future = new TransformFuture();
        input.getClass();
        future.inputFuture = input;
        future.function = function;
        executor.getClass();
        input.addListener(future, executor == DirectExecutor.INSTANCE ? executor : new BoundExecutor(executor, future));
        return future;
    }

    /**
     * For a finished future, get is retried until it returns or throws something other than
     * InterruptedException. When the future is not done, null is returned after a formatted
     * message naming it is passed to a_2.m.
     */
    public static Object l(Future future) throws ExecutionException {
        if (future.isDone()) {
            boolean interrupted = false;
            while (true) {
                Object result;
                try {
                    result = future.get();
                } catch (InterruptedException e) {
                    interrupted = true;
                    continue;
                } catch (Throwable e) {
                    if (interrupted) {
                        Thread.currentThread().interrupt();
                    }
                    throw e;
                }
                if (interrupted) {
                    Thread.currentThread().interrupt();
                }
                return result;
            }
        }
        okio.a_2.m(i.r("Future was expected to be done: %s", future));
        return null;
    }

    /**
     * Type erasure makes the cast to T unchecked, so a checked exception escapes without a throws
     * clause; callers write throw rethrowUnchecked(e) so the compiler sees the branch end.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Reads the platform emoji consistency set by reflection. Any failure, a null result, or any
     * element that is not an int[] gives an empty set instead.
     */
    public static Set m() {
        Set set;
        try {
            set = (Set) Class.forName("android.text.EmojiConsistency").getMethod("getEmojiConsistencySet", null).invoke(null, null);
            if (set == null) {
                return Collections.EMPTY_SET;
            }
            Iterator it = set.iterator();
            while (it.hasNext()) {
                if (!(it.next() instanceof int[])) {
                    return Collections.EMPTY_SET;
                }
            }
        } catch (Throwable ignored) {
            return Collections.EMPTY_SET;
        }
        return set;
    }

    /**
     * Returns the first type a parser reports other than UNKNOWN, trying parsers in list order; a
     * null stream or no match gives UNKNOWN, and IOExceptions are rethrown unchecked.
     */
    public static ImageHeaderParser.ImageType p(List list, InputStream inputStream, ArrayPool pool) {
        try {
            if (inputStream == null) {
                return ImageHeaderParser.ImageType.UNKNOWN;
            }
            // Streams that cannot mark get wrapped in a MarkableInputStream backed by the pool, so
            // the mark and reset calls below work.
            if (!inputStream.markSupported()) {
                inputStream = new MarkableInputStream(inputStream, pool);
            }
            // Allow each parser to read up to 5 MB and rewind
            inputStream.mark(5242880);
            int size = list.size();
            for (int i = 0; i < size; i++) {
                ImageHeaderParser parser = (ImageHeaderParser) list.get(i);
                try {
                    ImageHeaderParser.ImageType type = parser.getType(inputStream);
                    if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                        return type;
                    }
                } finally {
                    // Resetting in finally rewinds to the mark after every parser, match or not,
                    // so the next parser and the caller both start at the same byte.
                    inputStream.reset();
                }
            }
            return ImageHeaderParser.ImageType.UNKNOWN;
        } catch (Throwable e) {
            throw rethrowUnchecked(e);
        }
    }

    /**
     * Same first-match rule as p, but for a ByteBuffer; a null buffer gives UNKNOWN.
     */
    public static ImageHeaderParser.ImageType q(List list, ByteBuffer byteBuffer) throws IOException {
        if (byteBuffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        int size = list.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser parser = (ImageHeaderParser) list.get(i);
            // The finally block sets the buffer position back to 0 after every parser, so each
            // parser reads from the start.
            try {
                ImageHeaderParser.ImageType type = parser.getType(byteBuffer);
                if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                    return type;
                }
            } finally {
                AtomicReference bufferRef = BufferUtil.bufferRef;
                ((Buffer) byteBuffer).position(0);
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    /**
     * Finds the first orientation other than -1 from the parsers in list order; -1 means none was
     * found, including for a null stream.
     */
    public static int n(List list, InputStream inputStream, ArrayPool pool) {
        try {
            int orientation = -1;
            if (inputStream == null) {
                return -1;
            }
            if (!inputStream.markSupported()) {
                inputStream = new MarkableInputStream(inputStream, pool);
            }
            // Allow each parser to read up to 5 MB and rewind
            inputStream.mark(5242880);
            int size = list.size();
            for (int i = 0; i < size; i++) {
                ImageHeaderParser parser = (ImageHeaderParser) list.get(i);
                try {
                    int result = parser.getOrientation(inputStream, pool);
                    // The loop breaks on the first result, but the finally block still rewinds the
                    // stream before returning.
                    if (result != -1) {
                        orientation = result;
                        break;
                    }
                } finally {
                    inputStream.reset();
                }
            }
            return orientation;
        } catch (Throwable e) {
            throw rethrowUnchecked(e);
        }
    }

    /**
     * Wraps the exception in an already-failed future.
     */
    public static SettableFuture s(RuntimeException e) {
        SettableFuture future = new SettableFuture();
        future.setException(e);
        return future;
    }

    /**
     * Null maps to the shared ImmediateFuture.NULL, and any other value gets its own completed
     * future.
     */
    public static ImmediateFuture t(Object obj) {
        return obj == null ? ImmediateFuture.NULL : new ImmediateFuture(obj);
    }

    public abstract boolean v();

    /**
     * Returns the nested bundle under str. If it is absent, null or of another type, an error is
     * logged and null is returned, so callers must check.
     */
    public static final Bundle o(String str, Bundle bundle) {
        Bundle saved = bundle.getBundle(str);
        if (saved != null) {
            return saved;
        }
        Logger.error(LogFormat.concat("No valid saved state was found for the key '", str, "'. It may be missing, null, or not of the expected type. This can occur if the value was saved with a different type or if the saved state was modified unexpectedly."));
        return null;
    }

    public abstract void C();

    public abstract void D();

    public abstract void r();

    public abstract void B(boolean p0);

    // Carry-less multiplication of two 64-bit values, keeping the low 64 bits.
    public static long u(long x, long y) {
        long x0 = x & 0x1111111111111111L;
        long x1 = x & 0x2222222222222222L;
        long x2 = x & 0x4444444444444444L;
        long x3 = x & 0x8888888888888888L;
        long y0 = y & 0x1111111111111111L;
        long y1 = y & 0x2222222222222222L;
        long y2 = y & 0x4444444444444444L;
        long y3 = y & 0x8888888888888888L;
        return (x0 * y0 ^ x1 * y3 ^ x2 * y2 ^ x3 * y1) & 0x1111111111111111L
                | (x0 * y1 ^ x1 * y0 ^ x2 * y3 ^ x3 * y2) & 0x2222222222222222L
                | (x0 * y2 ^ x1 * y1 ^ x2 * y0 ^ x3 * y3) & 0x4444444444444444L
                | (x0 * y3 ^ x1 * y2 ^ x2 * y1 ^ x3 * y0) & 0x8888888888888888L;
    }

    // Multiplies two 128-bit field elements, storing the product in x.
    public static void y(long[] x, long[] y) {
        // Uses three u products, Karatsuba style: low halves, high halves, and the XOR of the
        // halves, instead of four.
        long x0 = x[0];
        long x1 = x[1];
        long y0 = y[0];
        long y1 = y[1];
        long reverseX0 = Long.reverse(x0);
        long reverseX1 = Long.reverse(x1);
        long reverseY0 = Long.reverse(y0);
        long reverseY1 = Long.reverse(y1);
        // Multiplying bit-reversed inputs and reversing the result gives the upper bits of each
        // 64-bit product, which u alone drops.
        long lowReversed = Long.reverse(u(reverseX0, reverseY0));
        long low = u(x0, y0) << 1;
        long highReversed = Long.reverse(u(reverseX1, reverseY1));
        long highProduct = u(x1, y1);
        long high = highProduct << 1;
        long middleReversed = Long.reverse(u(reverseX0 ^ reverseX1, reverseY0 ^ reverseY1));
        // The middle term removes the low and high products from the cross product, then mixes in
        // shifted high bits before the result is folded back into two words.
        long middle = u(x0 ^ x1, y0 ^ y1) << 1 ^ (highReversed ^ low ^ high) ^ (highProduct << 63 ^ highProduct << 58);
        // The shifts by 1, 2 and 7, and 57, 62 and 63 on the other word, fold the overflow of the
        // 256-bit product back into 128 bits.
        x[0] = lowReversed ^ (middle >>> 7 ^ (middle >>> 1 ^ middle ^ middle >>> 2));
        x[1] = middle << 57 ^ (middle << 63 ^ middle << 62)
                ^ (middleReversed ^ (low ^ lowReversed ^ highReversed) ^ (high ^ high >>> 1 ^ high >>> 2 ^ high >>> 7));
    }

    /**
     * Reads until the reader returns -1 and returns exactly the bytes read. For example, 1500
     * bytes fill the first 1024, grow the buffer to 2048, take the remaining 476, and are trimmed
     * to 1500.
     */
    public static byte[] z(DataReader reader) throws IOException {
        byte[] buf = new byte[1024];
        int read = 0;
        int total = 0;
        while (read != -1) {
            // The buffer doubles only when full, so each read asks for at least one byte.
            if (total == buf.length) {
                buf = Arrays.copyOf(buf, buf.length * 2);
            }
            read = reader.read(buf, total, buf.length - total);
            if (read != -1) {
                total += read;
            }
        }
        return Arrays.copyOf(buf, total);
    }
}
