/* Stand-in for Media3's SimpleCache: only the members the app calls. */
package cache;

import java.io.File;
import java.util.HashSet;

import database.DatabaseProvider;

/**
 * A media cache in one folder, kept in size by its evictor; one instance per folder. Each span of
 * a resource is a file named by the hash of the resource's key, the span's position in it and the
 * resource's length (-1 when unknown).
 */
public final class MediaCache implements CacheManager {
    /** Guards the set of folders in use. */
    public static final Object lock = new Object();
    private static final HashSet<String> lockedDirs = new HashSet<>();

    public final File dir;
    public final SizeEvictor evictor;
    public final DatabaseProvider databaseProvider;

    /** Takes the folder for this cache; a folder can back only one cache at a time. */
    public MediaCache(File dir, SizeEvictor evictor, DatabaseProvider databaseProvider) {
        synchronized (lock) {
            // Nothing here unlocks a folder again, unlike SimpleCache's release.
            if (!lockedDirs.add(dir.getAbsolutePath())) {
                throw new IllegalStateException("Another SimpleCache instance uses the folder: " + dir);
            }
        }
        this.dir = dir;
        // The evictor is only stored; unlike SimpleCache, no span is ever evicted.
        this.evictor = evictor;
        this.databaseProvider = databaseProvider;
        dir.mkdirs();
    }

    /** The span file that holds the position of the key's resource, or null. */
    public File find(String key, long position) {
        for (File file : spans(key)) {
            long start = Long.parseLong(file.getName().split("\\.")[1]);
            if (start <= position && position < start + file.length()) {
                return file;
            }
        }
        return null;
    }

    /** The length of the key's resource that one of its spans knows, or -1. */
    public long contentLength(String key) {
        for (File file : spans(key)) {
            long length = Long.parseLong(file.getName().split("\\.")[2]);
            if (length != -1) {
                return length;
            }
        }
        return -1;
    }

    /** The file that keeps the span of the key's resource that starts at the position. */
    public File spanFile(String key, long position, long contentLength) {
        // SimpleCache names span files by content id, position and timestamp, not by key hash and
        // length.
        return new File(dir, Integer.toHexString(key.hashCode()) + "." + position + "." + contentLength + ".span");
    }

    private File[] spans(String key) {
        String prefix = Integer.toHexString(key.hashCode()) + ".";
        File[] files = dir.listFiles((folder, name) -> name.startsWith(prefix) && name.endsWith(".span"));
        return files == null ? new File[0] : files;
    }
}
