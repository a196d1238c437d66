/* Stand-in for the mpv track-list helpers the shortened code calls through util.Prefs: only the members the app calls. */
package util;

import app.ui.binding.ComponentWrapper;
import app.ui.binding.MixedBinding;

import java.util.List;

/** Reads mpv track flags and names the selected-track properties. */
public final class Prefs {

    private Prefs() {
    }

    /** True when the mpv boolean property at path is set. */
    public static boolean isFlagSet(MixedBinding properties, String path) {
        Boolean value = ((ComponentWrapper) properties.payload).getBooleanProperty(path);
        return value != null && value;
    }

    /** The mpv property holding the selected id of a track type: 1 audio, 2 video, 3 text. */
    public static String selectedIdProperty(Integer trackType) {
        if (trackType == null) {
            return null;
        }
        switch (trackType) {
            case 1:
                return "aid";
            case 2:
                return "vid";
            case 3:
                return "sid";
            default:
                return null;
        }
    }

    /**
     * Appends one type's entries (v4.TrackEntry, in mpv's order) to the list of all groups as one
     * track group named groupId ("mpv-video", "mpv-audio", "mpv-text"), each track with its
     * selection; no entries, no group.
     */
    public static void addTrackGroup(List all, String groupId, List entries) {
        if (entries.isEmpty()) {
            return;
        }
        g1.a0_2[] formats = new g1.a0_2[entries.size()];
        boolean[] selected = new boolean[entries.size()];
        for (int i = 0; i < formats.length; i++) {
            v4.TrackEntry entry = (v4.TrackEntry) entries.get(i);
            formats[i] = entry.format;
            selected[i] = entry.selected;
        }
        int type = groupId.endsWith("video") ? 2 : groupId.endsWith("audio") ? 1 : 3;
        all.add(new g1.e3_2(new g1.y2_2(groupId, type, formats), selected));
    }
}
