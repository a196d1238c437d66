/*
 * Resolves the address in two steps: a nonempty "lan_ip" preference wins outright; otherwise
 * interfaces are scanned in the order the platform lists them.
 */
package app.net;

import android.text.TextUtils;

import app.prefs.Prefs;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * This device's address on the local network, which the LAN scan probes the /24 of. The setting
 * "lan_ip" gives it when set; otherwise it is the first private IPv4 address of a network
 * interface that is up.
 */
public final class Network {
    private Network() {
    }

    public static String getIp() {
        String configured = Prefs.getString("lan_ip");
        // TextUtils.isEmpty treats null and an empty string alike, so an unset preference falls
        // through to the scan.
        if (!TextUtils.isEmpty(configured)) {
            return configured;
        }
        try {
            for (NetworkInterface face : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Down and loopback interfaces are skipped before their addresses are read.
                if (!face.isUp() || face.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(face.getInetAddresses())) {
                    // Site-local means 10/8, 172.16/12 or 192.168/16. IPv6 and public IPv4
                    // addresses are passed over, and the first match wins.
                    if (address instanceof Inet4Address && address.isSiteLocalAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            // No interface can be read: no LAN address.
        }
        // Callers get this same result whether no interface matched or the interface list could
        // not be read.
        return "";
    }
}
