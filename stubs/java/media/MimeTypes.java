/* Stand-in for Media3's MimeTypes: only the members the app calls, under their names and the shortened ones (g1.e1_2 extends it). */
package media;

import java.util.Locale;

/**
 * MIME type helpers.
 */
public class MimeTypes {

    protected MimeTypes() {
    }

    /**
     * The MIME type in lower case, with the common aliases mapped to the names Media3 uses
     * (audio/x-flac to audio/flac, audio/mp3 to audio/mpeg, audio/x-wav to audio/wav); null stays
     * null.
     */
    public static String normalize(String mimeType) {
        if (mimeType == null) {
            return null;
        }
        mimeType = mimeType.toLowerCase(Locale.ROOT);
        switch (mimeType) {
            case "audio/x-flac":
                return "audio/flac";
            case "audio/mp3":
                return "audio/mpeg";
            case "audio/x-wav":
                return "audio/wav";
            default:
                return mimeType;
        }
    }

    /** The part before the slash, or null. */
    private static String topLevelType(String mimeType) {
        int slash = mimeType == null ? -1 : mimeType.indexOf('/');
        return slash == -1 ? null : mimeType.substring(0, slash);
    }

    public static boolean isAudio(String mimeType) {
        return "audio".equals(topLevelType(mimeType));
    }

    public static boolean isVideo(String mimeType) {
        return "video".equals(topLevelType(mimeType));
    }

    public static boolean isImage(String mimeType) {
        return "image".equals(topLevelType(mimeType));
    }

    /** The C.TRACK_TYPE_ of a MIME type: 1 audio, 2 video, 3 text, 4 image, 5 metadata, 6 camera motion, -1 unknown. */
    public static int getTrackType(String mimeType) {
        if (mimeType == null || mimeType.isEmpty()) {
            return -1;
        }
        if (isAudio(mimeType)) {
            return 1;
        }
        if (isVideo(mimeType)) {
            return 2;
        }
        if ("text".equals(topLevelType(mimeType))) {
            return 3;
        }
        switch (mimeType) {
            case "application/cea-608":
            case "application/cea-708":
            case "application/x-mp4-cea-608":
            case "application/x-subrip":
            case "application/ttml+xml":
            case "application/x-quicktime-tx3g":
            case "application/x-mp4-vtt":
            case "application/x-rawcc":
            case "application/vobsub":
            case "application/pgs":
            case "application/dvbsubs":
            case "application/x-media3-cues":
                return 3;
            case "application/id3":
            case "application/x-emsg":
            case "application/x-scte35":
                return 5;
            case "application/x-camera-motion":
                return 6;
            default:
                return isImage(mimeType) ? 4 : -1;
        }
    }

    /** The sample MIME type of one RFC 6381 codec string ("avc1.64001F", "mp4a.40.2", "opus"), or null. */
    public static String getMediaMimeType(String codec) {
        if (codec == null) {
            return null;
        }
        codec = codec.trim().toLowerCase(Locale.ROOT);
        if (codec.startsWith("avc1") || codec.startsWith("avc3")) {
            return "video/avc";
        } else if (codec.startsWith("hev1") || codec.startsWith("hvc1")) {
            return "video/hevc";
        } else if (codec.startsWith("dvav") || codec.startsWith("dva1") || codec.startsWith("dvhe") || codec.startsWith("dvh1")) {
            return "video/dolby-vision";
        } else if (codec.startsWith("av01")) {
            return "video/av01";
        } else if (codec.startsWith("vp9") || codec.startsWith("vp09")) {
            return "video/x-vnd.on2.vp9";
        } else if (codec.startsWith("vp8") || codec.startsWith("vp08")) {
            return "video/x-vnd.on2.vp8";
        } else if (codec.startsWith("mp4a")) {
            String mimeType = codec.startsWith("mp4a.") ? mp4aMimeType(codec) : null;
            return mimeType == null ? "audio/mp4a-latm" : mimeType;
        } else if (codec.startsWith("ac-3") || codec.startsWith("dac3")) {
            return "audio/ac3";
        } else if (codec.startsWith("ec-3") || codec.startsWith("dec3")) {
            return "audio/eac3";
        } else if (codec.startsWith("ec+3")) {
            return "audio/eac3-joc";
        } else if (codec.startsWith("ac-4") || codec.startsWith("dac4")) {
            return "audio/ac4";
        } else if (codec.startsWith("dtsc")) {
            return "audio/vnd.dts";
        } else if (codec.startsWith("dtse")) {
            return "audio/vnd.dts.hd;profile=lbr";
        } else if (codec.startsWith("dtsh") || codec.startsWith("dtsl")) {
            return "audio/vnd.dts.hd";
        } else if (codec.startsWith("dtsx")) {
            return "audio/vnd.dts.uhd;profile=p2";
        } else if (codec.startsWith("opus")) {
            return "audio/opus";
        } else if (codec.startsWith("vorbis")) {
            return "audio/vorbis";
        } else if (codec.startsWith("flac")) {
            return "audio/flac";
        } else if (codec.startsWith("stpp")) {
            return "application/ttml+xml";
        } else if (codec.startsWith("wvtt")) {
            return "text/vtt";
        } else if (codec.contains("cea708")) {
            return "application/cea-708";
        } else if (codec.contains("eia608") || codec.contains("cea608")) {
            return "application/cea-608";
        }
        // Codecs beginning mha1 or mhm1 (MPEG-H) give null here, where Media3 maps them to
        // audio/mha1 and audio/mhm1.
        return null;
    }

    /** The MIME type of an "mp4a.<object type in hex>[.<profile>]" codec string, or null. */
    private static String mp4aMimeType(String codec) {
        String[] parts = codec.split("\\.");
        if (parts.length < 2) {
            return null;
        }
        int objectType;
        try {
            objectType = Integer.parseInt(parts[1], 16);
        } catch (NumberFormatException e) {
            return null;
        }
        switch (objectType) {
            case 0x40:
            case 0x66:
            case 0x67:
            case 0x68:
                return "audio/mp4a-latm";
            case 0x69:
            case 0x6B:
                return "audio/mpeg";
            case 0xA5:
                return "audio/ac3";
            case 0xA6:
                return "audio/eac3";
            case 0xA9:
            case 0xAC:
                return "audio/vnd.dts";
            case 0xAA:
            case 0xAB:
                return "audio/vnd.dts.hd";
            case 0xAD:
                return "audio/opus";
            case 0xAE:
                return "audio/ac4";
            default:
                return null;
        }
    }

    /** The first video MIME type among comma-separated codecs, or null. */
    public static String getVideoMediaMimeType(String codecs) {
        return firstMimeType(codecs, true);
    }

    /** The first audio MIME type among comma-separated codecs, or null. */
    public static String getAudioMediaMimeType(String codecs) {
        return firstMimeType(codecs, false);
    }

    private static String firstMimeType(String codecs, boolean video) {
        if (codecs == null) {
            return null;
        }
        for (String codec : codecs.split(",")) {
            String mimeType = getMediaMimeType(codec);
            if (mimeType != null && (video ? isVideo(mimeType) : isAudio(mimeType))) {
                return mimeType;
            }
        }
        return null;
    }

    // The shortened names the shortened code calls.

    /** normalize */
    public static String p(String mimeType) {
        return normalize(mimeType);
    }

    /** getMediaMimeType */
    public static String e(String codec) {
        return getMediaMimeType(codec);
    }

    /** isImage */
    public static boolean m(String mimeType) {
        return isImage(mimeType);
    }

    /** getTrackType */
    public static int i(String mimeType) {
        return getTrackType(mimeType);
    }

    /** getVideoMediaMimeType */
    public static String j(String codecs) {
        return getVideoMediaMimeType(codecs);
    }

    /** getAudioMediaMimeType */
    public static String b(String codecs) {
        return getAudioMediaMimeType(codecs);
    }
}
