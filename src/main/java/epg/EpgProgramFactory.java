/*
 * Converts XMLTV programme data into guide entries, and checks a guide address before attaching it
 * to a live source. parseTime turns the fourteen-digit timestamp, with or without a trailing
 * offset, into epoch milliseconds, and create pairs such times with the programme's first title.
 * probe reads only the first 4096 bytes of the response, unzipping them when needed, and looks for
 * a tv element.
 */
package epg;

import com.solreza.app.bean.EpgData;
import com.solreza.app.bean.Live;
import com.solreza.app.bean.Tv;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.zip.GZIPInputStream;

/** Builds guide entries from XMLTV programmes, and checks a guide address for a live source. */
public final class EpgProgramFactory {

    /**
     * Matches fourteen digits, one space and a numeric offset such as +0100.
     */
    private static final DateTimeFormatter WITH_OFFSET = DateTimeFormatter.ofPattern("yyyyMMddHHmmss Z");
    private static final DateTimeFormatter PLAIN = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");

    private EpgProgramFactory() {
    }

    /** An XMLTV time in epoch milliseconds; a time without an offset is read in {@code zone}. */
    public static long parseTime(String time, ZoneId zone) {
        String text = time.trim();
        // Anything past the first 14 characters is the offset, rejoined with exactly one space, so
        // offsets written with or without a space both parse.
        if (text.length() > 14) {
            String offset = text.substring(14).trim();
            return OffsetDateTime.parse(text.substring(0, 14) + " " + offset, WITH_OFFSET).toInstant().toEpochMilli();
        }
        // Without an offset the wall time is taken in zone, so the same text gives different
        // instants in different zones.
        return LocalDateTime.parse(text, PLAIN).atZone(zone).toInstant().toEpochMilli();
    }

    /** The guide entry of the programme, titled by its first title. */
    public static EpgData create(long start, long end, ZoneId zone, Tv.Programme programme) {
        // A programme with no titles gets an empty title instead of failing on get(0).
        String title = programme.getTitle().isEmpty() ? "" : programme.getTitle().get(0).getText();
        return new EpgData(title, start, end);
    }

    /**
     * Fetches the address and, when it is an XMLTV guide (plain or gzip), makes it the live
     * source's guide; anything else throws.
     */
    public static void probe(Live live, String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Connect and read limits of 5 and 10 seconds keep an unresponsive server from
            // blocking the caller indefinitely.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(10000);
            int code = connection.getResponseCode();
            // A non-2xx response fails before any body is read.
            if (code < 200 || code >= 300) throw new IOException("HTTP " + code);
            InputStream in = connection.getInputStream();
            // Gzip is assumed from a .gz suffix or a gzip Content-Encoding header.
            if (url.endsWith(".gz") || "gzip".equalsIgnoreCase(connection.getContentEncoding())) {
                in = new GZIPInputStream(in);
            }
            // Only the head is read, so a large guide is never downloaded in full.
            byte[] head = new byte[4096];
            int read = 0;
            // Fills the buffer until it is full or the stream ends; try-with-resources closes the
            // stream, gzip wrapper included.
            try (InputStream stream = in) {
                int n;
                while (read < head.length && (n = stream.read(head, read, head.length - read)) > 0) read += n;
            }
            String text = new String(head, 0, read, StandardCharsets.UTF_8);
            // The check is a substring test for "<tv" in the head, not an XML parse.
            if (!text.contains("<tv")) throw new IOException("Not an XMLTV guide: " + url);
            // The guide is set only after the check passes, so any exception leaves the live
            // source unchanged.
            live.setEpg(url);
        } finally {
            // Runs on every path, including the thrown IOExceptions.
            connection.disconnect();
        }
    }
}
