/*
 * Starts a one-shot SNTP server on loopback and points SntpClient at it through its static host
 * and port arrays; close restores both after each test. The server thread answers one 48-byte
 * request with its clock an hour ahead. The tests check that the client's offset plus elapsed
 * realtime gives that clock, and that stratum 0 is refused with an IOException that names the
 * stratum.
 */
package player.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The SNTP client against a time server on this machine that runs an hour ahead. */
@RunWith(RobolectricTestRunner.class)
public class SntpClientTest {

    static final long AHEAD_MS = 3600_000L;

    DatagramSocket server;

    /** Answers one request with the given stratum, its clock an hour ahead of this one. */
    void serve(int stratum) throws Exception {
        // Port 0 lets the system pick a free port, which is read back for the client.
        server = new DatagramSocket(0, InetAddress.getLoopbackAddress());
        SntpClient.NTP_HOST[0] = "127.0.0.1";
        SntpClient.NTP_PORT[0] = server.getLocalPort();
        Thread thread = new Thread(() -> {
            try {
                byte[] buffer = new byte[48];
                DatagramPacket packet = new DatagramPacket(buffer, 48);
                server.receive(packet);
                // The client's transmit time comes back as the originate time.
                System.arraycopy(buffer, 40, buffer, 24, 8);
                // The first byte holds leap indicator 0, version 3 in bits 3 to 5, and mode 4
                // (server).
                buffer[0] = 4 | (3 << 3);
                buffer[1] = (byte) stratum;
                long now = System.currentTimeMillis() + AHEAD_MS;
                // The receive time (offset 32) and the transmit time (offset 40) are the same
                // instant, so the server adds no processing delay.
                writeTime(buffer, 32, now);
                writeTime(buffer, 40, now);
                server.send(new DatagramPacket(buffer, 48, packet.getSocketAddress()));
            } catch (IOException ignored) {
            }
        });
        thread.setDaemon(true);
        thread.start();
    }

    static void writeTime(byte[] buffer, int offset, long ms) {
        // NTP seconds count from 1900, 2208988800 seconds before 1970. For ms = 1500 the seconds
        // field is 1 + 2208988800 and the fraction is 500 * 2^32 / 1000 = 0x80000000.
        long seconds = ms / 1000 + 2208988800L;
        // The product is at most 999 * 2^32, which fits easily in a long.
        long fraction = (ms % 1000) * 0x100000000L / 1000;
        for (int i = 0; i < 4; i++) {
            // Both 32-bit halves are written big-endian.
            buffer[offset + i] = (byte) (seconds >> (24 - 8 * i));
            buffer[offset + 4 + i] = (byte) (fraction >> (24 - 8 * i));
        }
    }

    @After
    public void close() {
        // Closing the socket also ends a thread still blocked in receive. The SocketException it
        // throws is an IOException and is ignored.
        server.close();
        SntpClient.NTP_HOST[0] = "time.android.com";
        SntpClient.NTP_PORT[0] = 123;
    }

    @Test
    public void theOffsetGivesTheServersTime() throws Exception {
        serve(1);
        long offset = SntpClient.fetchTimeOffset();
        long serverNow = offset + SystemClock.elapsedRealtime();
        // The one-second tolerance covers the round trip and the time between the two clock reads.
        assertEquals(System.currentTimeMillis() + AHEAD_MS, serverNow, 1000);
    }

    @Test
    public void anUnsynchronisedStratumIsRefused() throws Exception {
        serve(0);
        try {
            SntpClient.fetchTimeOffset();
            // AssertionError is not an Exception, so it passes the catch below and fails the test.
            throw new AssertionError("no error");
        } catch (Exception e) {
            assertTrue(e instanceof IOException);
            assertTrue(e.getMessage().contains("stratum"));
        }
    }
}
