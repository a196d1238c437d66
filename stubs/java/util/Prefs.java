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

    /** Appends one type's entries, in mpv's order, to the list of all entries; groupId names the group. */
    public static <T> void addTrackGroup(List<T> all, String groupId, List<T> entries) {
        if (!entries.isEmpty()) {
            all.addAll(entries);
        }
    }
}
