/*
 * Pairs a provider authority with a map of named root directories. The map starts empty, and
 * callers add roots by name.
 */
package app.provider;

import java.io.File;
import java.util.HashMap;

/**
 * The roots a file provider hands out, by name, for building content URIs of files under them.
 */
public final class RootPaths {

    /** The provider's authority. */
    public final String authority;

    /** Each root's name and directory. */
    public final HashMap<String, File> paths = new HashMap<>();

    public RootPaths(String authority) {
        // Only the authority is set here; paths stays empty until filled.
        this.authority = authority;
    }
}
