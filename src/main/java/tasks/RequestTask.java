/*
 * A Callable that turns a live PlayRequest into a new request with its url and key set. call takes
 * the channel's current line and, for a request that has a programme on a channel with catch-up,
 * rewrites that line through catchupUrl. The new request keeps the channel, programme, position,
 * headers and metadata. viewModel and kind are stored, but call does not read them.
 */
package tasks;

import com.solreza.app.bean.Channel;
import com.solreza.app.bean.EpgData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import request.PlayRequest;
import viewmodel.LiveViewModel;

/**
 * Kind 5: works out the address a live play request plays, off the main thread. Live playback
 * plays the channel's current line; a catch-up request fills the channel's catch-up template with
 * the programme's start and end times.
 */
public final class RequestTask implements Callable<Object> {

    /** A time in a catch-up template: ${(b)pattern} for the start, ${(e)pattern} for the end. */
    private static final Pattern TIME_FIELD = Pattern.compile("\\$\\{\\(([be])\\)([^}]*)\\}");

    public final LiveViewModel viewModel;
    public final PlayRequest request;
    public final int kind;

    public RequestTask(LiveViewModel viewModel, PlayRequest request, int kind) {
        this.viewModel = viewModel;
        this.request = request;
        this.kind = kind;
    }

    /** The request with its address set; the channel, programme, position and metadata stay. */
    @Override
    public Object call() {
        // The request must carry a channel; one built by PlayRequest.create has none and would
        // throw NullPointerException here.
        Channel channel = request.channel;
        EpgData epg = request.epg;
        String url = channel.getCurrent();
        // A programme on a channel without catch-up plays live, but the programme is still kept in
        // the result.
        if (epg != null && channel.hasCatchup()) {
            url = catchupUrl(url, channel.getCatchup(), epg);
        }
        PlayRequest resolved = new PlayRequest(channel, epg, request.position);
        resolved.url = url;
        resolved.key = channel.getName();
        resolved.headers = request.headers;
        resolved.itemMetadata = request.itemMetadata;
        return resolved;
    }

    /**
     * Fills the template's time fields with the programme's times. A template that is a whole
     * address replaces the line's; any other is added to the line's address.
     */
    static String catchupUrl(String lineUrl, String template, EpgData epg) {
        // Example: line address A with template ?s=${(b)HH}&e=${(e)HH}, for a programme shown from
        // 20:00 to 21:00 in the device's time zone, gives A?s=20&e=21.
        Matcher matcher = TIME_FIELD.matcher(template);
        StringBuffer filled = new StringBuffer();
        while (matcher.find()) {
            // Group 1 is b or e and picks the start or end time. Group 2 is a SimpleDateFormat
            // pattern, formatted in the default time zone with US symbols; an invalid pattern
            // throws IllegalArgumentException.
            long time = "b".equals(matcher.group(1)) ? epg.getStartTime() : epg.getEndTime();
            String text = new SimpleDateFormat(matcher.group(2), Locale.US).format(new Date(time));
            // quoteReplacement keeps any $ or \ in the formatted text literal instead of reading
            // it as a group reference.
            matcher.appendReplacement(filled, Matcher.quoteReplacement(text));
        }
        matcher.appendTail(filled);
        String path = filled.toString();
        // Only these three schemes count as a whole address; any other result, an empty template
        // included, is appended to the line address.
        if (path.startsWith("http://") || path.startsWith("https://") || path.startsWith("rtsp://")) {
            return path;
        }
        return lineUrl + path;
    }
}
