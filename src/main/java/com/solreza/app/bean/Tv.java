/*
 * Models an XMLTV guide as plain objects: a Tv holds Programme entries, each with a channel id,
 * start and stop strings, and Title entries in several languages. The lists are final and handed
 * out directly, so callers fill them by adding to what the getters return. isValid checks the
 * shape of a time string without parsing it.
 */
package com.solreza.app.bean;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/** An XMLTV guide document: the programmes of its channels. */
public class Tv {

    private final List<Programme> programme = new ArrayList<>();

    public List<Programme> getProgramme() {
        return programme;
    }

    /** One programme of the guide: the channel it runs on, its start and stop ("yyyyMMddHHmmss +zzzz") and its titles. */
    public static class Programme {

        /**
         * Fourteen digits, then an optional sign and four-digit offset, which may follow spaces.
         */
        private static final Pattern TIME = Pattern.compile("\\d{14}(\\s*[+-]\\d{4})?");

        private String channel;
        private String start;
        private String stop;
        /**
         * Final and filled through getTitle, since no setter exists.
         */
        private final List<Title> title = new ArrayList<>();

        public Programme(String channel, String start, String stop) {
            this.channel = channel;
            this.start = start;
            this.stop = stop;
        }

        /** Whether the text is an XMLTV time. */
        public static boolean isValid(String time) {
            // The text is trimmed first. Example: fourteen digits followed by " +0100" match,
            // while thirteen digits or a trailing letter do not.
            return time != null && TIME.matcher(time.trim()).matches();
        }

        public String getChannel() {
            return channel == null ? "" : channel;
        }

        public String getStart() {
            return start == null ? "" : start;
        }

        public String getStop() {
            return stop == null ? "" : stop;
        }

        public List<Title> getTitle() {
            // Returns the live list, not a copy.
            return title;
        }
    }

    /** A programme title in one language. */
    public static class Title {

        private final String lang;
        private final String text;

        public Title(String lang, String text) {
            this.lang = lang;
            this.text = text;
        }

        public String getLang() {
            return lang == null ? "" : lang;
        }

        public String getText() {
            return text == null ? "" : text;
        }
    }
}
