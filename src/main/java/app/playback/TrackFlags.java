/*
 * Keeps two parallel three-slot flag arrays indexed by track type and packs a type's pair of flags
 * into one code.
 */
package app.playback;

/** Per track type (video, audio, text): whether it is on, and whether that changed. */
public class TrackFlags {

    public final boolean[] enabledFlags = new boolean[3];
    public final boolean[] dirtyFlags = new boolean[3];

    /** The flags of the type at index key as enabled + 2 * dirty, or -1 for a key out of range. */
    public Object compute(Object key) {
        if (!(key instanceof Integer) || (Integer) key < 0 || (Integer) key >= 3) {
            return -1;
        }
        int index = (Integer) key;
        // For example, enabled and dirty at index 1 give 1 + 2 = 3, and dirty alone gives 2.
        return (enabledFlags[index] ? 1 : 0) + (dirtyFlags[index] ? 2 : 0);
    }
}
