/*
 * Holds one subtitle search result, built with from for remote items or with fromFiles for files
 * already on the device. isZip marks an archive to unpack before use, and isLocal tells a file:
 * address from a remote one. toSub turns an item into a Sub, taking the MIME type from the shown
 * name when that looks like a subtitle file and from the address otherwise. All fields are final,
 * and the getters return "" for nulls.
 */
package com.solreza.app.bean;

import android.net.Uri;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** One subtitle the subtitle search offers: its id, shown name, address (remote or a local file) and language. */
public class SubtitleSearchItem {

    private final int id;
    private final String text;
    private final String url;
    private final String lang;

    public SubtitleSearchItem(int id, String text, String url, String lang) {
        this.id = id;
        this.text = text;
        this.url = url;
        this.lang = lang;
    }

    public static SubtitleSearchItem from(int id, String text, String url, String lang) {
        return new SubtitleSearchItem(id, text, url, lang);
    }

    /** One item per local file, named by the file and tagged with the language. */
    public static List<SubtitleSearchItem> fromFiles(List<File> files, String lang) {
        List<SubtitleSearchItem> items = new ArrayList<>();
        for (File file : files) {
            // Items from files get id 0 and a file: URI, which isLocal relies on.
            items.add(new SubtitleSearchItem(0, file.getName(), Uri.fromFile(file).toString(), lang));
        }
        return items;
    }

    public int getId() {
        return id;
    }

    /** The name shown in the list. */
    public String getText() {
        return text == null ? "" : text;
    }

    public String getUrl() {
        return url == null ? "" : url;
    }

    public String getLang() {
        return lang == null ? "" : lang;
    }

    /** Whether the item is a .zip archive, whose subtitles are listed once it is downloaded. */
    public boolean isZip() {
        // Either the address or the shown name may carry the extension, so a remote address
        // without one can still count as a zip by its name.
        return app.discovery.SubtitleUtils.endsWithExtension(getUrl(), ".zip")
                || app.discovery.SubtitleUtils.endsWithExtension(getText(), ".zip");
    }

    /** The item as a subtitle track to load, with the MIME type its file name or address gives. */
    public Sub toSub() {
        // Example: text "a.srt" with url "x?id=1" uses the text and gives application/x-subrip;
        // text "Episode 1" falls back to the url.
        String name = app.discovery.SubtitleUtils.isSubtitleFile(getText()) ? getText() : getUrl();
        String format;
        if (app.discovery.SubtitleUtils.endsWithExtension(name, ".srt")) {
            format = "application/x-subrip";
        } else if (app.discovery.SubtitleUtils.endsWithExtension(name, ".ass") || app.discovery.SubtitleUtils.endsWithExtension(name, ".ssa")) {
            format = "text/x-ssa";
        } else if (app.discovery.SubtitleUtils.endsWithExtension(name, ".vtt")) {
            format = "text/vtt";
        } else if (app.discovery.SubtitleUtils.isSubtitleFile(name)) {
            // .ttml, .xml and .dfxp
            format = "application/ttml+xml";
        } else {
            // No known extension leaves the format null, which Sub.getFormat reads as "".
            format = null;
        }
        // Passes the shown text as the subtitle's name, not a file name taken from the address.
        return Sub.from(getText(), getUrl(), getLang(), format);
    }

    /** Whether the item is a file on this device. */
    public boolean isLocal() {
        return getUrl().startsWith("file:");
    }
}
