/*
 * Everything here is fixed: three channels in two groups, and three one-hour programmes per
 * channel around the current hour. Each stream is an 800 ms silent WAV clip, not a continuous live
 * stream.
 */
package server;

import fi.iki.elonen.NanoHTTPD;

import java.io.ByteArrayInputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the live-TV server: a live config (/api/live/config) naming its M3U playlist and
 * XMLTV guide, the playlist (two groups of channels with a catch-up template), a guide of the hour
 * before, the hour of and the hour after the request for each channel, and each channel's stream as
 * a short silent WAV. The stream addresses asked for, query included, are kept in {@link #requested}.
 * CH2 has two lines: the first names a retired stream, which the server no longer carries (404).
 */
public final class LiveRoutes {

    /** Each channel: its group, its name, then the streams of its lines. */
    private static final String[][] CHANNELS = {{"News", "CH1", "CH1"}, {"News", "CH2", "CH2-retired", "CH2"}, {"Sports", "CH3", "CH3"}};
    private static final DateTimeFormatter XMLTV = DateTimeFormatter.ofPattern("yyyyMMddHHmmss Z");

    public static final List<String> requested = new ArrayList<>();

    private LiveRoutes() {
    }

    public static NanoHTTPD.Response answer(AppServer server, NanoHTTPD.IHTTPSession session) {
        String path = session.getUri();
        String base = server.baseUrl() + "/api/live";
        StringBuilder body = new StringBuilder();
        if (path.equals("/api/live/config")) {
            body.append("{\"lives\":[{\"name\":\"Server\",\"url\":\"").append(base).append("/tv.m3u\",\"epg\":\"").append(base).append("/epg.xml\"}]}");
            return text("application/json", body);
        }
        if (path.equals("/api/live/tv.m3u")) {
            body.append("#EXTM3U\n");
            for (String[] channel : CHANNELS) {
                for (int line = 2; line < channel.length; line++) {
                    body.append("#EXTINF:-1 tvg-id=\"").append(channel[1]).append("\" group-title=\"").append(channel[0])
                            .append("\" catchup-source=\"?start=${(b)yyyyMMddHHmmss}\",").append(channel[1]).append('\n')
                            .append(base).append("/media/").append(channel[line]).append(".wav\n");
                }
            }
            return text("audio/x-mpegurl", body);
        }
        if (path.equals("/api/live/epg.xml")) {
            ZonedDateTime hour = ZonedDateTime.now().truncatedTo(ChronoUnit.HOURS);
            body.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<tv>\n");
            for (String[] channel : CHANNELS) {
                for (int offset = -1; offset <= 1; offset++) {
                    body.append("<programme channel=\"").append(channel[1]).append("\" start=\"").append(hour.plusHours(offset).format(XMLTV))
                            .append("\" stop=\"").append(hour.plusHours(offset + 1).format(XMLTV)).append("\"><title lang=\"en\">")
                            .append(channel[1]).append(offset < 0 ? " earlier" : offset == 0 ? " now" : " later").append("</title></programme>\n");
                }
            }
            return text("application/xml", body.append("</tv>\n"));
        }
        if (path.startsWith("/api/live/media/") && path.endsWith(".wav")) {
            synchronized (requested) {
                // From this request's parameters: NanoHTTPD keeps a kept-alive connection's last query string.
                String query = session.getParameters().entrySet().stream()
                        .flatMap(entry -> entry.getValue().stream().map(value -> entry.getKey() + "=" + value))
                        .collect(java.util.stream.Collectors.joining("&"));
                // A catch-up request's start= is only recorded, and the same clip is served as for
                // live, where a catch-up source serves the programme from that time.
                requested.add(path + (query.isEmpty() ? "" : "?" + query));
            }
            String stream = path.substring("/api/live/media/".length(), path.length() - ".wav".length());
            if (java.util.Arrays.stream(CHANNELS).noneMatch(channel -> channel[1].equals(stream))) return null;
            byte[] wav = wav(800);
            return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, "audio/wav", new ByteArrayInputStream(wav), wav.length);
        }
        return null;
    }

    private static NanoHTTPD.Response text(String type, StringBuilder body) {
        return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, type + "; charset=utf-8", body.toString());
    }

    /** A silent mono 16-bit WAV of the length in ms. */
    static byte[] wav(long ms) {
        int rate = 8000;
        int size = (int) (rate * 2 * ms / 1000);
        ByteBuffer buffer = ByteBuffer.allocate(44 + size).order(ByteOrder.LITTLE_ENDIAN);
        buffer.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + size).put("WAVE".getBytes(StandardCharsets.US_ASCII));
        buffer.put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16);
        buffer.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(size);
        return buffer.array();
    }
}
