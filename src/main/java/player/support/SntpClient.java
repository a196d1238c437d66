/*
 * Queries an SNTP server over UDP and turns its reply into an offset that, added to
 * SystemClock.elapsedRealtime(), gives server-corrected wall-clock time in milliseconds.
 * fetchTimeOffset resolves the host, sends a 48-byte client request to each resolved address in
 * turn, and returns on the first reply. writeTimeStamp and readTimeStamp convert between Unix
 * milliseconds and the NTP 32-bit seconds plus 32-bit fraction format, with readUnsignedInt
 * decoding each big-endian word. Host and port are read from the first slot of public one-element
 * arrays, so writing those slots redirects the next request. The class also holds a table of
 * display labels.
 */
package player.support;

import android.os.SystemClock;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.util.Arrays;

public abstract class SntpClient {

    /** The time server asked; a setting may point it at another host. */
    public static final String[] NTP_HOST = {"time.android.com"};
    /**
     * Byte offsets of the three 8-byte timestamps inside the 48-byte packet.
     */
    private static final int ORIGINATE_TIME_OFFSET = 24;
    private static final int RECEIVE_TIME_OFFSET = 32;
    private static final int TRANSMIT_TIME_OFFSET = 40;
    private static final int NTP_PACKET_SIZE = 48;

    /**
     * Standard NTP port, read through slot 0 on each request.
     */
    public static final int[] NTP_PORT = {123};
    /**
     * Mode values follow the NTP header; a reply is expected in server or broadcast mode.
     */
    private static final int NTP_MODE_CLIENT = 3;
    private static final int NTP_VERSION = 3;
    private static final int NTP_MODE_SERVER = 4;
    private static final int NTP_MODE_BROADCAST = 5;

    /**
     * Number of seconds between Jan 1, 1900 and Jan 1, 1970
     * 70 years plus 17 leap days
     */
    private static final long OFFSET_1900_TO_1970 = ((365L * 70L) + 17L) * 24L * 60L * 60L;

    /**
     * Requests current time from SNTP server and returns its offset from elapsed realtime.
     *
     */
    public static long fetchTimeOffset() {

        // Try-with-resources closes the socket on every exit, and the catch rethrows any failure
        // unchanged, checked or not, through sneakyThrow.
        try (DatagramSocket socket = new DatagramSocket()) {
            synchronized (timeLock) {
            }
            // Each receive waits at most 1000 ms before throwing SocketTimeoutException.
            socket.setSoTimeout(1000);
            synchronized (timeLock) {
            }
            // Addresses are tried in the order returned, one request per address until a reply
            // arrives.
            InetAddress[] addresses = InetAddress.getAllByName(NTP_HOST[0]);

            // The first timeout is kept and later ones are attached as suppressed, so the
            // exception finally thrown carries every timeout seen.
            IOException timeoutException = null;
            int timeouts = 0;
            for (InetAddress address : addresses) {
                // The reply is read into the same array, overwriting the request bytes.
                byte[] buffer = new byte[NTP_PACKET_SIZE];
                DatagramPacket request = new DatagramPacket(buffer, buffer.length, address, NTP_PORT[0]);

                // set mode = 3 (client) and version = 3
                // mode is in low 3 bits of first byte
                // version is in bits 3-5 of first byte
                buffer[0] = NTP_MODE_CLIENT | (NTP_VERSION << 3);

                // get current time and write it to the request packet
                final long requestTime = System.currentTimeMillis();
                // The monotonic tick count measures the round trip, so a wall-clock change during
                // the request does not distort it.
                final long requestTicks = SystemClock.elapsedRealtime();
                // The server copies this transmit stamp into the originate field of its reply,
                // which is read back below as originateTime.
                writeTimeStamp(buffer, TRANSMIT_TIME_OFFSET, requestTime);

                socket.send(request);

                // read the response
                DatagramPacket response = new DatagramPacket(buffer, buffer.length);
                try {
                    socket.receive(response);
                } catch (SocketTimeoutException e) {
                    if (timeoutException == null) {
                        timeoutException = e;
                    } else {
                        timeoutException.addSuppressed(e);
                    }
                    // give up after too many timeouts
                    if (timeouts++ >= 10) {
                        // Because timeouts++ compares before incrementing, the eleventh timeout
                        // throws here; with fewer addresses the loop ends first and the throw
                        // after the loop is reached.
                        throw timeoutException;
                    }
                    continue;
                }
                final long responseTicks = SystemClock.elapsedRealtime();
                // Local wall time at the reply is the request time plus elapsed ticks, keeping
                // both ends on the same clock.
                final long responseTime = requestTime + (responseTicks - requestTicks);

                // extract the results
                final byte leap = (byte) ((buffer[0] >> 6) & 0x3);
                // The leap indicator is the top two bits of byte 0, the mode is its low three
                // bits, and the stratum is byte 1.
                final byte mode = (byte) (buffer[0] & 0x7);
                final int stratum = (int) (buffer[1] & 0xff);
                final long originateTime  = readTimeStamp(ORIGINATE_TIME_OFFSET, buffer);
                final long receiveTime = readTimeStamp(RECEIVE_TIME_OFFSET, buffer);
                final long transmitTime = readTimeStamp(TRANSMIT_TIME_OFFSET, buffer);
                /*
                 * Do some basic validity checks
                 */
                if (leap == 0x3) {

                    okio.a_2.k("SNTP: Unsynchronized server");
                } else if ((mode != NTP_MODE_SERVER) && (mode != NTP_MODE_BROADCAST)) {

                    okio.a_2.k("SNTP: Untrusted mode: " + mode);
                } else if (((stratum == 0) || (stratum > 15))) {

                    okio.a_2.k("SNTP: Untrusted stratum: " + stratum);
                } else if (transmitTime == 0) {

                    okio.a_2.k("SNTP: Zero transmitTime");
                }

                // clockOffset = ((receiveTime - originateTime) + (transmitTime - responseTime)) / 2
                final long clockOffset = ((transmitTime - responseTime) + (receiveTime - originateTime)) / 2;
                // With originate 1000, receive 1600, transmit 1610 and response 1020 ms, the
                // offset is (590 + 600) / 2 = 595, giving corrected time 1615 at the reply;
                // subtracting responseTicks leaves a value to add to any later elapsedRealtime().
                return responseTime + clockOffset - responseTicks;
            }

            throw timeoutException;

        } catch (Throwable thrown) {
            // sneakyThrow always throws, so this return never completes; it only satisfies the
            // compiler's flow analysis.
            throw sneakyThrow(thrown);
        }
    }


    /**
     * Reads an unsigned 32 bit big endian number
     * from the given offset in the buffer.
     */
    public static long readUnsignedInt(int offset, byte[] buffer)  {
        // Java bytes are signed, so each one arrives sign-extended; the ternaries map negatives
        // back to 128..255, e.g. byte 0xFF is -1, and (-1 & 0x7f) + 0x80 = 255, which is then
        // shifted into place.
        final int i0 = buffer[offset++];
        final int i1 = buffer[offset++];
        final int i2 = buffer[offset++];
        final int i3 = buffer[offset];
        return ((long) ((i0 & (byte) 0x80) == (byte) 0x80 ? (i0 & (byte) 0x7f) + 0x80 : i0) << 24)
                + ((long) ((i1 & (byte) 0x80) == (byte) 0x80 ? (i1 & (byte) 0x7f) + 0x80 : i1) << 16)
                + ((long) ((i2 & (byte) 0x80) == (byte) 0x80 ? (i2 & (byte) 0x7f) + 0x80 : i2) << 8)
                + ((i3 & (byte) 0x80) == (byte) 0x80 ? (i3 & (byte) 0x7f) + 0x80 : i3);
    }

    /**
     * Returns NTP timestamp in Unix epoch ms.
     */
    public static long readTimeStamp(int offset, byte[] buffer)  {
        long seconds = readUnsignedInt(offset, buffer);
        long fraction = readUnsignedInt(offset + 4, buffer);
        long timestamp = 0;
        // An all-zero stamp means an unset field and is returned as 0 instead of a large negative
        // time.
        if ((seconds != 0) || (fraction != 0)) {
            // The fraction counts units of 2^-32 s: 0x80000000 gives 0x80000000 * 1000 / 2^32 =
            // 500 ms.
            timestamp = ((seconds - OFFSET_1900_TO_1970) * 1000) + ((fraction * 1000L) / 0x100000000L);
        }
        return timestamp;
    }

    /**
     * Writes timestamp to the buffer as NTP time stamp format.
     */
    private static void writeTimeStamp(byte[] buffer, int offset, long time) {
        // A zero time is written as eight zero bytes, matching the zero case in readTimeStamp.
        if (time == 0) {
            Arrays.fill(buffer, offset, offset + 8, (byte) 0x0);
            return;
        }
        // For time 1500, seconds is 1 and milliseconds 500, whose fraction is 500 * 2^32 / 1000 =
        // 0x80000000.
        long seconds = time / 1000L;
        long milliseconds = time - seconds * 1000L;
        seconds += OFFSET_1900_TO_1970;

        // write seconds in big endian format
        buffer[offset++] = (byte) (seconds >> 24);
        buffer[offset++] = (byte) (seconds >> 16);
        buffer[offset++] = (byte) (seconds >> 8);
        // The byte casts keep only the low 32 bits of the shifted seconds.
        buffer[offset++] = (byte) (seconds);

        // write fraction in big endian format
        long fraction = milliseconds * 0x100000000L / 1000L;
        buffer[offset++] = (byte) (fraction >> 24);
        buffer[offset++] = (byte) (fraction >> 16);
        buffer[offset++] = (byte) (fraction >> 8);
        // low order bits should be random data
        buffer[offset] = (byte) (Math.random() * 255.0);
    }

    /**
     * Rethrows a checked exception without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so any Throwable propagates as-is while the method
        // declares only T; returning RuntimeException lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }

    public static long timeOffset;
    public static final Object socketLock = new Object();
    public static final Object timeLock = new Object();

    public static boolean enabled;


    public static final String[] labels = {
            "File:",
            "Title:",
            "Duration:",
            "Edition:",
            "Chapter:",
            "Size:",
            "Format/Protocol:",
            "Buffered:",
            "Display:",
            "Resolution:",
            "Refresh Rate:",
            "Dropped Frames:",
            "Video:",
            "Decoder:",
            "HW:",
            "Buffers:",
            "Offset:",
            "Frame Rate:",
            "Encoded Format:",
            "Bit Depth:",
            "Color:",
            "Bitrate:",
            "Audio:",
            "Output:",
            "Channels:",
            "Sample Rate:",
            "Volume:",
            "Device Volume:",
            "Audio Delay:",
            "Errors:",
            "Player Error:",
            "Load Error:",
            "Audio Error:",
            "Video Error:"
    };
}
