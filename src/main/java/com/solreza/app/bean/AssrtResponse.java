/*
 * Gson model of a subtitle search answer: the top-level status, a "sub" object holding the "subs"
 * array, and for each subtitle its names, language description and file list. The getters turn
 * missing strings into "" and missing lists into new empty lists, so callers need no null checks.
 */
package com.solreza.app.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/** The subtitle search service's answer: a status and the subtitles found, each with its files. */
public class AssrtResponse {

    @SerializedName("status")
    private int status;
    @SerializedName("sub")
    private Result sub;

    public int getStatus() {
        return status;
    }

    /** The subtitles found; none when the answer carries none. */
    public List<Subtitle> getSubs() {
        // A missing "sub" object and one without "subs" both give a new empty list; otherwise the
        // parsed list itself is returned, so changes made to it show up on the next call.
        return sub == null || sub.subs == null ? new ArrayList<>() : sub.subs;
    }

    /** The "sub" object of the answer. */
    static class Result {
        @SerializedName("subs")
        List<Subtitle> subs;
    }

    /** The language block of a subtitle. */
    static class Lang {
        @SerializedName("desc")
        String desc;
    }

    /** One subtitle found: its id, names, language and files. */
    public static class Subtitle {

        @SerializedName("id")
        private int id;
        @SerializedName("native_name")
        private String nativeName;
        @SerializedName("title")
        private String title;
        @SerializedName("filename")
        private String fileName;
        @SerializedName("videoname")
        private String videoName;
        @SerializedName("url")
        private String url;
        @SerializedName("lang")
        private Lang lang;
        @SerializedName("filelist")
        private List<SubtitleFile> files;

        public int getId() {
            return id;
        }

        public String getNativeName() {
            return nativeName == null ? "" : nativeName;
        }

        public String getTitle() {
            return title == null ? "" : title;
        }

        public String getFileName() {
            return fileName == null ? "" : fileName;
        }

        public String getVideoName() {
            return videoName == null ? "" : videoName;
        }

        public String getUrl() {
            return url == null ? "" : url;
        }

        public String getLanguage() {
            // Reads the nested "lang": {"desc": ...} object; if either level is missing the result
            // is "".
            return lang == null || lang.desc == null ? "" : lang.desc;
        }

        public boolean hasFileList() {
            // True only for a non-null, non-empty "filelist"; getFiles cannot tell a missing list
            // from an empty one, because both give an empty list.
            return files != null && !files.isEmpty();
        }

        public List<SubtitleFile> getFiles() {
            return files == null ? new ArrayList<>() : files;
        }
    }

    /** One file of a subtitle (a subtitle file or an archive). */
    public static class SubtitleFile {

        /**
         * The answer names each file's name field "f".
         */
        @SerializedName("f")
        private String name;
        @SerializedName("url")
        private String url;

        public String getName() {
            return name == null ? "" : name;
        }

        public String getUrl() {
            return url == null ? "" : url;
        }
    }
}
