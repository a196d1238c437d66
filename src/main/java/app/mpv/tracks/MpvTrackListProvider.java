/*
 * Turns mpv's track-list properties into grouped track entries, and also acts as a view binding
 * with layout-reset and scale helpers. buildTrackList reads the track count, then reads each
 * index's properties through MpvRegistry.buildTrackPath, maps the codec to a MIME type, fills a
 * z_2, wraps it in an a0_2 and a TrackEntry, and sorts entries into video, audio and text lists
 * that are joined in that order. resetLayout and setScaleFactor write fields of a LayoutMetrics,
 * one held directly and one reached through the sheet, and call apply only after those writes.
 * Every collaborator is stored as an Object and cast where it is used, so a field of the wrong
 * type fails only when the method that casts it runs.
 */
package app.mpv.tracks;

import app.callbacks.BaseSheetFragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;

import player.MpvPropertyAccess;

import app.ui.binding.ComponentWrapper;
import app.ui.binding.MixedBinding;

import g1.a0_2;
import g1.e1_2;
import g1.f3_2;
import g1.z_2;

import j1.r0_2;

import java.util.ArrayList;

import app.mpv2.MpvRegistry;

import app.layout.LayoutMetrics;

import app.playback.PlaybackContext;
import v4.TrackEntry;

import util.Prefs;

public final class MpvTrackListProvider implements androidx.viewbinding.ViewBinding {
    /**
     * Chooses which view class getRoot casts root to: 1, 2 and 3 name specific layouts, and any
     * other value falls to LinearLayoutCompat.
     */
    public final int variant;
    /**
     * Returned by getRoot after a cast chosen by variant, so it must be an instance of the class
     * that variant selects.
     */
    public final Object root;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final Object sixth;
    /**
     * Cast to PlaybackContext by resetLayout, whose flags gate the reset, and by buildTrackList,
     * which needs its session and properties.
     */
    public final Object playbackContext;
    /**
     * Cast to LayoutMetrics by resetLayout; setScaleFactor writes to a different LayoutMetrics
     * reached through sheet.
     */
    public final Object layoutMetrics;
    public final Object ninth;
    /**
     * Cast to BaseSheetFragment by setScaleFactor, which uses both its store and its surface.
     */
    public final Object sheet;
    public final Object eleventh;
    public final Object twelfth;
    public final Object thirteenth;
    /** In the mpv role, the holder of the chapter list (its second field); null in the others. */
    public Object scheduler;
    /** In the mpv role, the holder of the edition list (its extra field); null in the others. */
    public Object adapter;

    /**
     * Stores each argument in the field of the same position; variant comes last here although it
     * is declared first, so callers must pass it at the end.
     */
    public MpvTrackListProvider(Object root, Object second, Object third, Object fourth, Object fifth, Object sixth,
            Object playbackContext, Object layoutMetrics, Object ninth, Object sheet, Object eleventh, Object twelfth,
            Object thirteenth, int variant) {
        this.variant = variant;
        this.root = root;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.playbackContext = playbackContext;
        this.layoutMetrics = layoutMetrics;
        this.ninth = ninth;
        this.sheet = sheet;
        this.eleventh = eleventh;
        this.twelfth = twelfth;
        this.thirteenth = thirteenth;
    }

    /**
     * Puts the metrics back to zero offsets, zero scale and zero rotation and applies them. When
     * the playback context's flags contain 2, nothing is written and apply is not called.
     */
    public final void resetLayout() {
        if (((PlaybackContext) this.playbackContext).flags.contains(2)) {
            return;
        }
        // Reset offsets, scale and rotation
        LayoutMetrics metrics = (LayoutMetrics) this.layoutMetrics;
        // Both offsets go through the same r0_2.k call with a lower bound of 0 and an upper bound
        // of Integer.MAX_VALUE.
        metrics.offsetX = r0_2.k(0, 0, Integer.MAX_VALUE);
        metrics.offsetY = r0_2.k(0, 0, Integer.MAX_VALUE);
        double scale = 0;
        if (!Double.isFinite(scale)) {
            scale = 0.0;
        }
        metrics.scale = scale;
        // floorMod(0, 360) yields 0, so rotation ends in the range 0 to 359 like any value passed
        // through floorMod with 360.
        metrics.rotation = Math.floorMod(0, 360);
        // Runs after every field is set, so the applied state never mixes old and new values.
        metrics.apply();
    }

    /**
     * A NaN, infinite, zero or negative factor is stored as 0.0; for example -1.5 and NaN both
     * become 0.0 while 1.25 is kept as given.
     */
    public final void setScaleFactor(double scaleFactor) {
        // The metrics come from the sheet's store rather than from this.layoutMetrics, so the two
        // methods may touch separate objects.
        BaseSheetFragment displayControlsSectionProvider = (BaseSheetFragment) this.sheet;
        LayoutMetrics displaySectionStore = (LayoutMetrics) displayControlsSectionProvider.store;
        // The negated comparison also rejects NaN, since NaN > 0.0 is false.
        if (!Double.isFinite(scaleFactor) || !(scaleFactor > 0.0)) {
            scaleFactor = 0.0;
        }

        displaySectionStore.scale = scaleFactor;
        // Applied before the surface refresh, so the refresh sees the new scale.
        displaySectionStore.apply();
        ((MpvPropertyAccess) displayControlsSectionProvider.surface).refresh();
    }

    /**
     * Produces f3_2.b when the session is not active, when the count is missing or not positive,
     * or when no track survives the filters; otherwise an f3_2 wrapping the entries in video,
     * audio, text order.
     */
    public final f3_2 buildTrackList() {
        PlaybackContext stateManager = (PlaybackContext) this.playbackContext;
        if (!stateManager.session.isActive()) {
            return f3_2.b;
        }

        MixedBinding mixedService = stateManager.properties;

        ArrayList<TrackEntry> videoEntries = new ArrayList<>();
        ArrayList<TrackEntry> audioEntries = new ArrayList<>();
        ArrayList<TrackEntry> textEntries = new ArrayList<>();

        // Every per-track read below goes through this property accessor, and flag reads go
        // through Prefs.isFlagSet with the mixed binding.
        ComponentWrapper stateManager2 = (ComponentWrapper) mixedService.payload;
        // A null count is handled the same as zero, so an absent property yields f3_2.b rather
        // than an exception.
        Integer count = stateManager2.getIntProperty("track-list/count");

        if (count == null || count <= 0) {
            return f3_2.b;
        }

        // Indexes run from 0 to count - 1, and each property path is built from the index plus a
        // property name.
        for (int index = 0; index < count; index++) {
            // Any type string other than the three handled keeps type null, and that track is
            // skipped below.
            String typeStr = stateManager2.getStringProperty(MpvRegistry.buildTrackPath(index, "type"));
            // Track types: 1 = audio, 2 = video, 3 = text
            Integer type = null;
            if (typeStr != null) {
                switch (typeStr) {
                    case "video":
                        type = 2;
                        break;
                    case "audio":
                        type = 1;
                        break;
                    case "sub":
                        type = 3;
                        break;
                }
            }
            Integer idRaw = stateManager2.getIntProperty(MpvRegistry.buildTrackPath(index, "id"));

            // Skipping here guarantees that every later branch sees type as 1, 2 or 3 and id as
            // non-null.
            if (type == null || idRaw == null)
                continue;

            // Skip album art tracks reported as video.
            if (type == 2 && Prefs.isFlagSet(mixedService, MpvRegistry.buildTrackPath(index, "albumart")))
                continue;

            // The id is unboxed once and used for the z_2 id string, the selected-id comparison
            // and the TrackEntry.
            int id = idRaw;

            String label = com.bumptech.glide.f_2.trimToNull(stateManager2.getStringProperty(MpvRegistry.buildTrackPath(index, "title")));
            String language = com.bumptech.glide.f_2.trimToNull(stateManager2.getStringProperty(MpvRegistry.buildTrackPath(index, "lang")));

            // "und" (undetermined) is treated like no language
            if (language != null && "und".equalsIgnoreCase(language)) {
                // The comparison ignores case, so "UND" and "Und" are also cleared.
                language = null;
            }
            String codec = com.bumptech.glide.f_2.trimToNull(stateManager2.getStringProperty(MpvRegistry.buildTrackPath(index, "codec")));
            // codec-profile disambiguates Dolby variants that share the same codec string (e.g. "eac3")
            String codecProfile = com.bumptech.glide.f_2.trimToNull(stateManager2.getStringProperty(MpvRegistry.buildTrackPath(index, "codec-profile")));

            // e1_2.e gives the first MIME guess; the codec-name table below is consulted only when
            // it gives null, or for a video track that e1_2.m accepts.
            String mimeTypeRaw = e1_2.e(codec);
            String mimeType = mimeTypeRaw;

            // Fallback: map FFmpeg codec names (aac, ac3, eac3, mp3, ...) to MIME types directly.
            if (mimeType == null
                    || (type == 2 && e1_2.m(mimeType))) {
                // The codec is trimmed, passed through g_2.F, and hyphens become underscores, so
                // "dts-hd" is looked up as "dts_hd"; a null or blank codec becomes an empty string
                // that matches no case.
                String normalizedCodec =
                        codec == null || codec.trim().isEmpty()
                                ? ""
                                : com.bumptech.glide.g_2.F(codec.trim()).replace('-', '_');

                // Every pcm_ name is handled here before the main table: mulaw and alaw get their
                // own types and everything else, such as "pcm_s16le", becomes audio/raw.
                if (normalizedCodec.startsWith("pcm_")) {
                    switch (normalizedCodec) {
                        case "pcm_mulaw":
                            mimeType = "audio/g711-mlaw";
                            break;
                        case "pcm_alaw":
                            mimeType = "audio/g711-alaw";
                            break;
                        default:
                            mimeType = "audio/raw";
                            break;
                    }
                } else {
                    switch (normalizedCodec) {
                        case "aac":
                        case "aac_latm":
                            mimeType = "audio/mp4a-latm";
                            break;
                        case "alac":
                            mimeType = "audio/alac";
                            break;
                        case "ac3":
                            mimeType = "audio/ac3";
                            break;
                        case "ac4":
                            mimeType = "audio/ac4";
                            break;
                        case "eac3":
                        case "eac3_core":
                            mimeType = "audio/eac3";
                            break;
                        case "eac3_atmos":
                        case "eac3_joc":
                            mimeType = "audio/eac3-joc";
                            break;
                        case "dtsma":
                        case "dts_hd_ma":
                            mimeType = "audio/vnd.dts.hd;profile=dtsma";
                            break;
                        case "dts_express":
                            mimeType = "audio/vnd.dts.hd;profile=lbr";
                            break;
                        case "dtsx":
                            mimeType = "audio/vnd.dts.uhd;profile=p2";
                            break;
                        case "dts_hd":
                        case "dtshd":
                            mimeType = "audio/vnd.dts.hd";
                            break;
                        case "dca":
                        case "dts":
                            mimeType = "audio/vnd.dts";
                            break;
                        case "dsd":
                            mimeType = "audio/vnd.dsd";
                            break;
                        case "flac":
                            mimeType = "audio/flac";
                            break;
                        case "mpeg4video":
                        case "mp4v":
                        case "mpeg4":
                            mimeType = "video/mp4v-es";
                            break;
                        case "avc":
                        case "avc1":
                        case "h264":
                            mimeType = "video/avc";
                            break;
                        case "hevc":
                        case "hev1":
                        case "hvc1":
                        case "h265":
                            mimeType = "video/hevc";
                            break;
                        case "vp8":
                            mimeType = "video/x-vnd.on2.vp8";
                            break;
                        case "vp9":
                            mimeType = "video/x-vnd.on2.vp9";
                            break;
                        case "av1":
                            mimeType = "video/av01";
                            break;
                        case "vvc":
                        case "h266":
                        case "vvc1":
                        case "vvi1":
                            mimeType = "video/vvc";
                            break;
                        case "mp3":
                        case "mp3float":
                            mimeType = "audio/mpeg";
                            break;
                        case "opus":
                            mimeType = "audio/opus";
                            break;
                        case "eia_608":
                        case "cea_608":
                            mimeType = "application/cea-608";
                            break;
                        case "eia_708":
                        case "cea_708":
                            mimeType = "application/cea-708";
                            break;
                        case "dvd_subtitle":
                        case "dvdsub":
                            mimeType = "application/vobsub";
                            break;
                        case "dvb_subtitle":
                        case "dvbsub":
                            mimeType = "application/dvbsubs";
                            break;
                        case "hdmv_pgs_subtitle":
                        case "pgssub":
                            mimeType = "application/pgs";
                            break;
                        case "subrip":
                        case "srt":
                            mimeType = "application/x-subrip";
                            break;
                        case "webvtt":
                        case "vtt":
                            mimeType = "text/vtt";
                            break;
                        case "mov_text":
                        case "tx3g":
                            mimeType = "application/x-quicktime-tx3g";
                            break;
                        case "ass":
                        case "ssa":
                            mimeType = "text/x-ssa";
                            break;
                        case "ttml":
                            mimeType = "application/ttml+xml";
                            break;
                        case "amr_nb":
                            mimeType = "audio/3gpp";
                            break;
                        case "amr_wb":
                            mimeType = "audio/amr-wb";
                            break;
                        case "wmav1":
                            mimeType = "audio/x-ms-wmav1";
                            break;
                        case "wmav2":
                            mimeType = "audio/x-ms-wmav2";
                            break;
                        case "wmapro":
                            mimeType = "audio/x-ms-wmapro";
                            break;
                        case "wmavoice":
                            mimeType = "audio/x-ms-wmavoice";
                            break;
                        case "wmalossless":
                            mimeType = "audio/x-ms-wmalossless";
                            break;
                        case "wma":
                            mimeType = "audio/x-ms-wma";
                            break;
                        case "vorbis":
                            mimeType = "audio/vorbis";
                            break;
                        case "mp1":
                            mimeType = "audio/mpeg-L1";
                            break;
                        case "mp2":
                            mimeType = "audio/mpeg-L2";
                            break;
                        case "wmv3":
                            mimeType = "video/x-ms-wmv";
                            break;
                        case "wmv2":
                            mimeType = "video/x-ms-wmv2";
                            break;
                        case "wmv1":
                            mimeType = "video/x-ms-wmv1";
                            break;
                        case "vc1":
                            mimeType = "video/wvc1";
                            break;
                        case "rv10":
                            mimeType = "video/x-rv10";
                            break;
                        case "rv20":
                            mimeType = "video/x-rv20";
                            break;
                        case "rv30":
                            mimeType = "video/x-rv30";
                            break;
                        case "rv40":
                            mimeType = "video/x-rv40";
                            break;
                        case "mjpeg":
                        case "mjpegb":
                            mimeType = "video/mjpeg";
                            break;
                        case "flv1":
                            mimeType = "video/x-flv";
                            break;
                        case "h263":
                        case "h263p":
                            mimeType = "video/3gpp";
                            break;
                        case "mpeg1video":
                        case "mpegvideo":
                        case "mpeg1":
                            mimeType = "video/mpeg";
                            break;
                        case "mpeg2video":
                        case "mpeg2":
                            mimeType = "video/mpeg2";
                            break;
                        default:
                            // Names missing from the table fall through to the per-type fallback
                            // below.
                            mimeType = null;
                            break;
                    }
                }

                // Because type is always 1, 2 or 3 here, this always leaves a non-null type; for
                // example an audio track with codec "foo" becomes "audio/x-unknown".
                if (mimeType == null) {
                    if (type == 1) {
                        mimeType = "audio/x-unknown";
                    } else if (type == 2) {
                        mimeType = "video/x-unknown";
                    } else if (type == 3) {
                        mimeType = "text/x-unknown";
                    }
                }

                // Keep disambiguating Dolby Atmos even after falling back to codec names.
                if ("audio/eac3".equals(mimeType) && "Dolby Digital Plus + Dolby Atmos".equals(codecProfile)) {
                    mimeType = "audio/eac3-joc";
                }
            } else if ("audio/eac3".equals(mimeType) && "Dolby Digital Plus + Dolby Atmos".equals(codecProfile)) {
                // The same Atmos check appears on both paths, so codec "eac3" with profile "Dolby
                // Digital Plus + Dolby Atmos" ends as "audio/eac3-joc" whichever path supplied
                // "audio/eac3".
                mimeType = "audio/eac3-joc";
            }

            // Read once and reused for both the selection flags and the role flags.
            boolean tDefault = Prefs.isFlagSet(mixedService, MpvRegistry.buildTrackPath(index, "default"));
            boolean tForced = Prefs.isFlagSet(mixedService, MpvRegistry.buildTrackPath(index, "forced"));

            // Fields of this z_2 are set one by one and then passed whole to the a0_2 constructor.
            z_2 builder = new z_2();
            // The numeric mpv id is stored as its decimal string, e.g. 3 becomes "3".
            builder.a = String.valueOf(id);
            builder.b = label;
            builder.d = language;
            // Mark TrueHD tracks with Atmos so they can be told apart by their codec string
            builder.k = "audio/true-hd".equals(mimeType) && "Dolby TrueHD + Dolby Atmos".equals(codecProfile) ? "truehd-atmos" : codec;
            // The final MIME type, after all fallbacks, is passed through e1_2.p before being
            // stored.
            builder.o = e1_2.p(mimeType);

            // Selection flags: 1 = default, 2 = forced
            int selectionFlags = 0;
            // A track that is both forced and default ends with 3.
            if (tForced) {
                selectionFlags |= 2;
            }
            if (tDefault) {
                selectionFlags |= 1;
            }
            // Receives only bits 1 and 2, so the value is always between 0 and 3.
            builder.e = selectionFlags;

            // Bits are ORed independently; a default hearing-impaired subtitle gets 128 | 1 |
            // 0x440 = 0x4C1 (1217).
            int roleFlags = 0;
            if (type == 3) {
                // subtitle
                roleFlags |= 128;
            }
            if (tDefault) {
                // main
                roleFlags |= 1;
            }

            // Marked when mpv reports the track as dependent.
            if (Prefs.isFlagSet(mixedService, MpvRegistry.buildTrackPath(index, "dependent"))) {
                // supplementary
                roleFlags |= 4;
            }

            if (Prefs.isFlagSet(mixedService, MpvRegistry.buildTrackPath(index, "visual-impaired"))) {
                // describes video
                roleFlags |= 0x200;
            }

            if (Prefs.isFlagSet(mixedService, MpvRegistry.buildTrackPath(index, "hearing-impaired"))) {
                // describes music and sound, caption
                roleFlags |= 0x440;
            }

            // Set before the type-specific properties, whatever those reads return.
            builder.f = roleFlags;

            // Populate format properties from the track's demux data
            if (type == 2) {
                // Each demux value is copied only when present and positive, so a missing or zero
                // reading leaves the z_2 field as it was.
                Integer w = stateManager2.getIntProperty(MpvRegistry.buildTrackPath(index, "demux-w"));
                if (w != null && w > 0) {
                    builder.v = w;
                }
                Integer h = stateManager2.getIntProperty(MpvRegistry.buildTrackPath(index, "demux-h"));
                if (h != null && h > 0) {
                    builder.w = h;
                }
                Integer bitrate = stateManager2.getIntProperty(MpvRegistry.buildTrackPath(index, "demux-bitrate"));
                if (bitrate != null && bitrate > 0) {
                    builder.i = bitrate;
                }
                // fps must be positive and finite; it is narrowed to float before being passed to
                // builder.b.
                Double fps = stateManager2.getDoubleProperty(MpvRegistry.buildTrackPath(index, "demux-fps"));
                if (fps != null && fps > 0 && Double.isFinite(fps)) {
                    builder.b(fps.floatValue());
                }
            } else if (type == 1) {
                // Audio reads channel count, sample rate and bitrate; text tracks get none of
                // these demux fields.
                Integer demuxChannelCount = stateManager2.getIntProperty(MpvRegistry.buildTrackPath(index, "demux-channel-count"));
                if (demuxChannelCount != null && demuxChannelCount > 0) {
                    builder.I = demuxChannelCount;
                }
                Integer demuxSampleRate = stateManager2.getIntProperty(MpvRegistry.buildTrackPath(index, "demux-samplerate"));
                if (demuxSampleRate != null && demuxSampleRate > 0) {
                    builder.K = demuxSampleRate;
                }
                Integer bitrate = stateManager2.getIntProperty(MpvRegistry.buildTrackPath(index, "demux-bitrate"));
                if (bitrate != null && bitrate > 0) {
                    builder.i = bitrate;
                }

                // Derive the PCM encoding from the codec name.
                Integer pcmEncoding = null;
                // The same normalisation as the MIME fallback, done again because that block runs
                // only on some paths.
                String rawCodec = codec == null || codec.trim().isEmpty()
                        ? ""
                        : com.bumptech.glide.g_2.F(codec.trim()).replace('-', '_');
                // The big-endian prefixes are tested before their shorter prefixes, because
                // "pcm_s16be" also starts with "pcm_s16"; swapping the order would give the
                // big-endian codecs the little-endian values.
                if (rawCodec.startsWith("pcm_u8")) {
                    pcmEncoding = 3;
                } else if (rawCodec.startsWith("pcm_s16be")) {
                    pcmEncoding = 268435456;
                } else if (rawCodec.startsWith("pcm_s16")) {
                    pcmEncoding = 2;
                } else if (rawCodec.startsWith("pcm_s24be")) {
                    pcmEncoding = 1342177280;
                } else if (rawCodec.startsWith("pcm_s24")) {
                    pcmEncoding = 21;
                } else if (rawCodec.startsWith("pcm_s32be")) {
                    pcmEncoding = 1610612736;
                } else if (rawCodec.startsWith("pcm_s32")) {
                    pcmEncoding = 22;
                } else if (rawCodec.startsWith("pcm_f32")) {
                    pcmEncoding = 4;
                } else if (rawCodec.startsWith("pcm_f64")) {
                    pcmEncoding = 1879048192;
                }

                // Codecs matching none of the prefixes, including every non-PCM codec, leave this
                // z_2 field untouched.
                if (pcmEncoding != null) {
                    builder.L = pcmEncoding;
                }
            }

            // Built only after every z_2 field for this track has been set.
            a0_2 format = new a0_2(builder);

            // The per-track flag wins when mpv reports it; only when it is null is the type-wide
            // selected-id property compared against this id.
            Boolean selectedBool = stateManager2.getBooleanProperty(MpvRegistry.buildTrackPath(index, "selected"));
            boolean selected;
            if (selectedBool != null) {
                selected = selectedBool;
            } else {
                // For example, with no per-track flag, a selected-id value of 5 marks only the
                // track with id 5; a null path or null value leaves the track unselected.
                String idPath = Prefs.selectedIdProperty(type);
                if (idPath != null) {
                    Integer selectedId = stateManager2.getIntProperty(idPath);
                    selected = selectedId != null && selectedId == id;
                } else {
                    selected = false;
                }
            }
            TrackEntry trackEntry =
                    new TrackEntry(
                            id,
                            format,
                            selected);

            // Entries keep mpv's index order within each type list.
            switch (type) {
                case 2: {
                    videoEntries.add(trackEntry);
                    break;
                }
                case 1: {
                    audioEntries.add(trackEntry);
                    break;
                }
                case 3: {
                    textEntries.add(trackEntry);
                    break;
                }
            }

        }

        // Capacity is the total entry count, so adding the three groups needs no resizing of this
        // list.
        ArrayList<TrackEntry> allEntries = new ArrayList<>(videoEntries.size() + audioEntries.size() + textEntries.size());
        Prefs.addTrackGroup(allEntries, "mpv-video", videoEntries);
        Prefs.addTrackGroup(allEntries, "mpv-audio", audioEntries);
        Prefs.addTrackGroup(allEntries, "mpv-text", textEntries);

        // Returns f3_2.b, not an empty wrapper, when nothing was added.
        return allEntries.isEmpty() ? f3_2.b : new f3_2(allEntries);
    }

    @Override
    public View getRoot() {
        // A root whose class differs from the one this variant selects throws ClassCastException
        // here.
        switch (variant) {
            case 1:
                return (RelativeLayout) root;
            case 2:
                return (LinearLayout) root;
            case 3:
                return (NestedScrollView) root;
            default:
                return (LinearLayoutCompat) root;
        }
    }
}
