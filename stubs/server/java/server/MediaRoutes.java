/*
 * Only a single bytes=START-END or bytes=START- range is served here. A suffix range such as
 * bytes=-500, or a list of ranges, gets 416, where an HTTP server under RFC 7233 answers a suffix
 * range with the last bytes.
 */
package server;

import fi.iki.elonen.NanoHTTPD;
import fi.iki.elonen.NanoHTTPD.Response;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Plain media files as a web server serves them: /media/NAME.wav is a silent WAV of the query's ms
 * (30 s when not given, as long as an episode needs to play while a test looks at it), whole or the byte range a Range header asks for. With fail_ranges=N, range
 * requests wait N ms and then fail with 503. Each request is kept in {@link #requests} as its path
 * and its Range header ("" for none).
 */
public final class MediaRoutes {

    private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-(\\d*)");

    public final List<String> requests = new ArrayList<>();

    public Response answer(NanoHTTPD.IHTTPSession session) {
        Map<String, String> query = session.getParms();
        byte[] wav = LiveRoutes.wav(Long.parseLong(query.getOrDefault("ms", "30000")));
        String range = session.getHeaders().get("range");
        synchronized (requests) {
            requests.add(session.getUri() + " " + (range == null ? "" : range));
        }
        if (range == null) {
            return NanoHTTPD.newFixedLengthResponse(Response.Status.OK, "audio/wav", new ByteArrayInputStream(wav), wav.length);
        }
        if (query.containsKey("fail_ranges")) {
            try {
                Thread.sleep(Long.parseLong(query.get("fail_ranges")));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return NanoHTTPD.newFixedLengthResponse(Response.Status.SERVICE_UNAVAILABLE, "text/plain", "ranges unavailable");
        }
        Matcher matcher = RANGE.matcher(range);
        if (!matcher.matches() || Long.parseLong(matcher.group(1)) >= wav.length) {
            Response refused = NanoHTTPD.newFixedLengthResponse(Response.Status.RANGE_NOT_SATISFIABLE, "text/plain", "");
            refused.addHeader("Content-Range", "bytes */" + wav.length);
            return refused;
        }
        int start = Integer.parseInt(matcher.group(1));
        int end = matcher.group(2).isEmpty() ? wav.length - 1 : (int) Math.min(Long.parseLong(matcher.group(2)), wav.length - 1);
        Response part = NanoHTTPD.newFixedLengthResponse(Response.Status.PARTIAL_CONTENT, "audio/wav",
                new ByteArrayInputStream(wav, start, end - start + 1), end - start + 1);
        part.addHeader("Content-Range", "bytes " + start + "-" + end + "/" + wav.length);
        return part;
    }
}
