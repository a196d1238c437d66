/*
 * Deletes the contents of the cache directory on demand; cache stays null until something sets it,
 * and clear does nothing until then.
 */
package imaging;

import java.io.File;

/**
 * The disk cache of loaded images: the directory they are kept in, set once the cache is opened.
 */
public final class ImageCache {

    /** The cache directory, or null while the cache has not been opened. */
    public File cache;

    /** Deletes every cached image; the directory itself stays. */
    public void clear() {
        File dir = cache;
        if (dir == null) {
            return;
        }
        File[] files = dir.listFiles();
        // listFiles gives null when the path is not a readable directory, and then nothing is
        // deleted.
        if (files == null) {
            return;
        }
        for (File file : files) {
            deleteRecursively(file);
        }
    }

    private static void deleteRecursively(File file) {
        // A plain file gives null here and is deleted directly; a directory's children go first,
        // since File.delete removes only an empty directory.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }
}
