/*
 * Loads its libraries with System.loadLibrary at most once per instance. load is synchronized, so
 * concurrent callers wait for the single attempt, and every later call returns the cached outcome,
 * even after a failure.
 */
package app.natives;

/** Loads a set of native libraries once, the first time they are asked for. */
public final class LibraryLoader {
    /** The libraries' names, loaded in this order. */
    public final String[] libraries;
    /** Whether every library was loaded. */
    public boolean loaded;
    /**
     * Set before loading, so a failed attempt is never retried.
     */
    private boolean attempted;

    public LibraryLoader(String... libraries) {
        this.libraries = libraries;
    }

    /** Loads the libraries on the first call and reports whether all of them are loaded. */
    public synchronized boolean load() {
        if (!attempted) {
            attempted = true;
            try {
                for (String library : libraries) {
                    System.loadLibrary(library);
                }
                // Reached only if every library loaded. A failure partway leaves earlier libraries
                // loaded but reports false.
                loaded = true;
            } catch (UnsatisfiedLinkError | SecurityException e) {
                loaded = false;
            }
        }
        return loaded;
    }
}
