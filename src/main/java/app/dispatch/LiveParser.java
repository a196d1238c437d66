/*
 * Fetches a config and turns it into lives: a JSON object's "lives" array through Gson, or the
 * whole text parsed as one live's playlist. Lives that still have no groups then have their own
 * url fetched and parsed. Lives with a guide address go through readEpg, which fills an EpgIndex
 * with day buckets and hands each channel to a ResultHandler. Playlists are parsed first because
 * an M3U header can supply the guide address.
 */
package app.dispatch;

import android.util.Xml;

import app.callback2.ResultHandler;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solreza.app.bean.Channel;
import com.solreza.app.bean.Config;
import com.solreza.app.bean.Epg;
import com.solreza.app.bean.Group;
import com.solreza.app.bean.Live;
import com.solreza.app.bean.Tv;

import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import epg.EpgProgramFactory;
import preload.EpgIndex;

/**
 * Reads a live config: a JSON document with its "lives", or one playlist (M3U, or text lines of
 * "group,#genre#" and "name,url") that makes a single live; each live's playlist and XMLTV guide
 * are read too.
 */
public final class LiveParser {

    /**
     * On '#EXTINF:-1 tvg-id="a1" group-title="News",A1' it finds (tvg-id, a1) and (group-title,
     * News).
     */
    private static final Pattern ATTRIBUTE = Pattern.compile("([\\w-]+)=\"([^\"]*)\"");

    private LiveParser() {
    }

    /** The lives of the config; throws with the reason when it cannot be read or holds none. */
    public static List<Live> read(Config config) throws IOException {
        String text = fetch(config.getUrl()).trim();
        List<Live> lives = new ArrayList<>();
        // Only text starting with '{' is read as JSON; a JSON array or anything else is read as a
        // playlist.
        if (text.startsWith("{")) {
            JsonObject json = JsonParser.parseString(text).getAsJsonObject();
            // An object without "lives" leaves the list empty and ends in the IOException below.
            if (json.has("lives")) {
                for (Live live : new Gson().fromJson(json.get("lives"), Live[].class)) lives.add(live);
            }
        } else {
            lives.add(parse(Live.create(config.getName().isEmpty() ? config.getUrl() : config.getName(), config.getUrl()), text));
        }
        for (Live live : lives) {
            // Lives that already have groups, like the one built just above, are not fetched
            // again.
            if (live.getGroups().isEmpty() && !live.getUrl().isEmpty()) parse(live, fetch(live.getUrl()));
            // Runs after parse, so a header's x-tvg-url counts, while a guide given in JSON wins.
            if (!live.getEpg().isEmpty()) readEpg(live, fetch(live.getEpg()));
        }
        if (lives.isEmpty()) throw new IOException("No live in " + config.getUrl());
        return lives;
    }

    /** The text at the address: a file ("file:/...") or an HTTP resource. */
    static String fetch(String url) throws IOException {
        if (url.startsWith("file:")) {
            return new String(Files.readAllBytes(new File(url.substring(5).replaceFirst("^/+", "/")).toPath()), StandardCharsets.UTF_8);
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Connecting may take at most 5 s and a read may stall at most 10 s, so a dead host
            // fails instead of hanging.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(10000);
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) throw new IOException("HTTP " + code + " " + url);
            try (InputStream in = connection.getInputStream()) {
                // The body is decoded as UTF-8 whatever charset the server declares.
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } finally {
            connection.disconnect();
        }
    }

    /** Fills the live's groups from an M3U or text playlist; a channel's repeated name adds a line. */
    static Live parse(Live live, String text) {
        Group group = null;
        // Holds the channel of the last #EXTINF until the next non-comment line gives its URL.
        Channel pending = null;
        for (String raw : text.split("\\r?\\n")) {
            String line = raw.trim();
            if (line.isEmpty()) continue;
            if (line.startsWith("#EXTM3U")) {
                Matcher header = ATTRIBUTE.matcher(line);
                while (header.find()) {
                    // Fills only an empty guide address, so the first x-tvg-url wins and one from
                    // JSON is kept.
                    if (header.group(1).equals("x-tvg-url") && live.getEpg().isEmpty()) live.setEpg(header.group(2));
                }
            } else if (line.startsWith("#EXTINF")) {
                // '#EXTINF:-1 tvg-id="a",News 24' gives 'News 24'; a name that holds a comma keeps
                // only its last part.
                String name = line.substring(line.lastIndexOf(',') + 1).trim();
                Matcher matcher = ATTRIBUTE.matcher(line);
                String groupName = "", logo = "", tvgId = "", number = "", catchup = "";
                while (matcher.find()) {
                    switch (matcher.group(1)) {
                        case "group-title": groupName = matcher.group(2); break;
                        case "tvg-logo": logo = matcher.group(2); break;
                        case "tvg-id": tvgId = matcher.group(2); break;
                        case "tvg-chno": number = matcher.group(2); break;
                        case "catchup-source": catchup = matcher.group(2); break;
                        default: break;
                    }
                }
                group = group(live, groupName);
                // The channel is found by name within its group, so a repeated #EXTINF name adds
                // its URL to the same channel.
                pending = channel(group, name).with(number, tvgId, catchup);
                if (!logo.isEmpty()) pending.setLogo(logo);
            } else if (line.startsWith("#")) {
                continue;
            } else if (pending != null) {
                pending.getUrls().add(line);
                pending = null;
            } else if (line.contains(",")) {
                String name = line.substring(0, line.indexOf(',')).trim();
                String value = line.substring(line.indexOf(',') + 1).trim();
                // 'News,#genre#' opens or reopens the group News for the lines after it.
                if (value.equals("#genre#")) {
                    group = group(live, name);
                } else {
                    // Channels listed before any genre line go into the group named ''.
                    if (group == null) group = group(live, "");
                    for (String url : value.split("#")) channel(group, name).getUrls().add(url);
                }
            }
        }
        // Drops groups that report empty, such as one opened by a genre line with no channels
        // after it.
        live.getGroups().removeIf(Group::isEmpty);
        return live;
    }

    /**
     * Searches by exact name; new groups go last, which keeps first-appearance order.
     */
    private static Group group(Live live, String name) {
        for (Group group : live.getGroups()) {
            if (group.getName().equals(name)) return group;
        }
        Group group = Group.create(name, false);
        live.getGroups().add(group);
        return group;
    }

    private static Channel channel(Group group, String name) {
        for (Channel channel : group.getChannel()) {
            if (channel.getName().equals(name)) return channel;
        }
        Channel channel = Channel.create(name).group(group);
        group.getChannel().add(channel);
        return channel;
    }

    /** Gives each channel of the live its guide days from an XMLTV document. */
    static void readEpg(Live live, String xml) throws IOException {
        // Days are cut in the device's current time zone.
        ZoneId zone = ZoneId.systemDefault();
        EpgIndex index = new EpgIndex();
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)), "UTF-8");
            Tv.Programme programme = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) continue;
                if (parser.getName().equals("programme")) {
                    String start = parser.getAttributeValue(null, "start");
                    String stop = parser.getAttributeValue(null, "stop");
                    // A programme with an invalid start or stop becomes null, so its title is
                    // ignored.
                    programme = Tv.Programme.isValid(start) && Tv.Programme.isValid(stop) ? new Tv.Programme(parser.getAttributeValue(null, "channel"), start, stop) : null;
                } else if (parser.getName().equals("title") && programme != null) {
                    // Only the first title counts, since programme is cleared just after; a
                    // programme without a title is never handed on.
                    programme.getTitle().add(new Tv.Title(parser.getAttributeValue(null, "lang"), parser.nextText()));
                    new ResultHandler(day(index, programme, zone), zone, 1).accept(programme);
                    programme = null;
                }
            }
        } catch (Exception e) {
            throw new IOException("Bad guide " + live.getEpg(), e);
        }
        int[] found = new int[2];
        // Every channel gets a kind-2 ResultHandler holding the filled index and the one shared
        // two-slot counter.
        for (Group group : live.getGroups()) group.getChannel().forEach(new ResultHandler(index, found, 2));
    }

    /** The guide day of the programme's channel, made when it is the first of that day. */
    @SuppressWarnings("unchecked")
    private static Epg day(EpgIndex index, Tv.Programme programme, ZoneId zone) {
        // Keeps a TreeMap per programme channel id, so its yyyy-MM-dd keys iterate in calendar
        // order.
        Map<String, Epg> days = (Map<String, Epg>) index.dataByTvgId.computeIfAbsent(programme.getChannel(), key -> new TreeMap<>());
        // The key is the local date of the start, so a show running from 23:30 past midnight
        // belongs to the earlier day.
        String date = Instant.ofEpochMilli(EpgProgramFactory.parseTime(programme.getStart(), zone)).atZone(zone).toLocalDate().toString();
        return days.computeIfAbsent(date, key -> Epg.create(programme.getChannel(), key));
    }
}
