/*
 * Describes one subtitle track, either read by Gson from a source or built with from, including
 * from a local path whose extension picks the MIME type. getFlag fills in auto-select when the
 * source set no flags, and isForced tests the forced bit of that result. Identity is the address
 * alone, so the same file listed twice under different names counts once in a set.
 */
package com.solreza.app.bean;

import android.net.Uri;

import com.google.gson.annotations.SerializedName;

/** An external subtitle for a stream: its name, address, language, MIME type and selection flags. */
public class Sub {

    /** Selection flags as the player reads them. */
    public static final int FLAG_DEFAULT = 1;
    public static final int FLAG_FORCED = 2;
    public static final int FLAG_AUTOSELECT = 4;

    @SerializedName("name")
    private String name;
    @SerializedName("url")
    private String url;
    @SerializedName("lang")
    private String lang;
    @SerializedName("format")
    private String format;
    /** The selection flags the source gave; 0 when it gave none. */
    @SerializedName("flag")
    private int flag;

    public static Sub from(String name, String url, String lang, String format) {
        Sub sub = new Sub();
        sub.name = name;
        sub.url = url;
        sub.lang = lang;
        sub.format = format;
        return sub;
    }

    /**
     * A subtitle file on this device, named by its file name, with the MIME type its extension
     * gives (null when the extension is not a known subtitle one).
     */
    public static Sub from(String path) {
        String format = null;
        // The checks run in order, so .ass and .ssa share one type, and only a path that matches
        // none of the named extensions falls through to isSubtitleFile.
        if (app.discovery.SubtitleUtils.endsWithExtension(path, ".srt")) {
            format = "application/x-subrip";
        } else if (app.discovery.SubtitleUtils.endsWithExtension(path, ".ass") || app.discovery.SubtitleUtils.endsWithExtension(path, ".ssa")) {
            format = "text/x-ssa";
        } else if (app.discovery.SubtitleUtils.endsWithExtension(path, ".vtt")) {
            format = "text/vtt";
        } else if (app.discovery.SubtitleUtils.isSubtitleFile(path)) {
            format = "application/ttml+xml";
        }
        // Example: "/sdcard/a.srt" gives the name "a.srt"; a path without '/' keeps the whole path
        // as its name, since lastIndexOf returns -1. The language is left empty.
        return from(path.substring(path.lastIndexOf('/') + 1), path, "", format);
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public String getUrl() {
        return url == null ? "" : url;
    }

    public Uri getUri() {
        return Uri.parse(getUrl());
    }

    public String getLang() {
        return lang == null ? "" : lang;
    }

    public String getFormat() {
        return format == null ? "" : format;
    }

    public int getRawFlag() {
        return flag;
    }

    /** The selection flags, auto-select when the source gave none. */
    public int getFlag() {
        // Example: flag 0 gives 4, and flag 3 stays 3, so a source that sets only default or
        // forced gets no auto-select.
        return flag == 0 ? FLAG_AUTOSELECT : flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public boolean isForced() {
        // Example: flag 2 or 3 is forced; 0 reads as 4, which is not.
        return (getFlag() & FLAG_FORCED) != 0;
    }

    public void trans() {
        // Only the name changes; the url, which equals and hashCode use, is left alone.
        name = Trans.s2t(name);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof Sub)) return false;
        return getUrl().equals(((Sub) obj).getUrl());
    }

    @Override
    public int hashCode() {
        return getUrl().hashCode();
    }
}
