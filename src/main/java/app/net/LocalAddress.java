/*
 * A static alias that returns exactly what Network.getIp returns.
 */
package app.net;

/**
 * This device's address on the local network, as the cast code names it; {@link Network} finds it.
 */
public final class LocalAddress {
    private LocalAddress() {
    }

    public static String getIp() {
        return Network.getIp();
    }
}
