/*
 * Maps a track type number to the name of the mpv property that selects a track of that type.
 */
package settings;

/** Names of the mpv options that hold the selected track of each type. */
public final class Prefs {
    private Prefs() {
    }

    /**
     * The mpv property selecting the track of {@code trackType} (1 audio, 2 video, 3 text), or null
     * for a type mpv has no selection property for.
     */
    public static String optionName(int trackType) {
        // Example: optionName(3) gives sid. 0 or any other unlisted type gives null, which callers
        // must check before setting a property.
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
}
