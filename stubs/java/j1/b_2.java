/* Stand-in for a shortened Media3 utility (j1.b_2): only the member the app calls. */
package j1;

import media.Format;

/** Names formats for track lists. */
public final class b_2 {

    private b_2() {
    }

    /** The codec name a track label shows for the format's sample MIME type, or "" when none is named. */
    public static String u(Format format) {
        String mimeType = format.p;
        if (mimeType == null) {
            return "";
        }
        switch (mimeType) {
            case "audio/ac3":
                return "AC-3";
            case "audio/eac3":
                return "E-AC-3";
            case "audio/eac3-joc":
                return "E-AC-3 JOC";
            case "audio/ac4":
                return "AC-4";
            case "audio/vnd.dts":
                return "DTS";
            case "audio/vnd.dts.hd":
                return "DTS-HD";
            case "audio/true-hd":
                return "TrueHD";
            default:
                return "";
        }
    }
}
