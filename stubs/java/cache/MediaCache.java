/* Stand-in for Media3's SimpleCache: only the members the app calls. */
package cache;

import java.io.File;
import java.util.HashSet;

import database.DatabaseProvider;

/** A media cache in one folder, kept in size by its evictor; one instance per folder. */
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
            if (!lockedDirs.add(dir.getAbsolutePath())) {
                throw new IllegalStateException("Another SimpleCache instance uses the folder: " + dir);
            }
        }
        this.dir = dir;
        this.evictor = evictor;
        this.databaseProvider = databaseProvider;
        dir.mkdirs();
    }
}
