/* Stand-in for CatVod's Proxy (the port of the app's local HTTP server): only the members the app uses. */
package com.github.catvod;

/**
 * Where the app's local HTTP server listens.
 */
public final class Proxy {
    /** The server's port; 9978 until the server says otherwise. */
    private static volatile int port = 9978;

    private Proxy() {
    }

    public static int getPort() {
        return port;
    }

    /** Records the port the server listens on. */
    public static void set(int port) {
        Proxy.port = port;
    }
}
