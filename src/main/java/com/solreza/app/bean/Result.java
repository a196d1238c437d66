/*
 * Carries a site's decoded answer, filled by Gson from the serialized names. The lists, the filter
 * map and the parsed play address are created on first get and kept, so callers never see null for
 * them. getUrl splits the raw url once into lines through Url.create and caches the result in a
 * transient field, and getRealUrl reads the selected line from that cache. needParse and
 * isUseParse read the parse and jx flags together to decide how the address is played.
 */
package com.solreza.app.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A site's answer for a list, a detail or a search: the bean that the video screens read. */
public class Result {

    @SerializedName("class")
    private List<Class> types;
    @SerializedName("list")
    private List<Vod> list;
    /** Each category's filters, by type id. */
    @SerializedName("filters")
    private Map<String, List<Filter>> filters;
    /** For a play answer: the address (possibly several lines). */
    @SerializedName("url")
    private String url;
    /** 1 when the address is a page that a parser must resolve. */
    @SerializedName("parse")
    private int parse;
    /** 1 when the address plays as it is. */
    @SerializedName("jx")
    private int jx;
    @SerializedName("key")
    private String key;
    @SerializedName("flag")
    private String flag;
    @SerializedName("desc")
    private String desc;
    @SerializedName("artwork")
    private String artwork;
    /** Where playback should start, in milliseconds; 0 when the answer gives none. */
    @SerializedName("position")
    private long position;
    /** The site's message, shown to the user. */
    @SerializedName("msg")
    private String msg;
    @SerializedName("drm")
    private Drm drm;
    private transient Url parsedUrl;

    /** An answer with nothing in it. */
    public static Result empty() {
        return new Result();
    }

    /** An answer that lists the folder's video, to open it as a list. */
    public static Result folder(Vod vod) {
        Result result = new Result();
        // A fresh mutable list holding just the given video, so getVod returns it.
        result.list = new ArrayList<>();
        result.list.add(vod);
        return result;
    }

    public List<Class> getTypes() {
        // Created on first call and kept, so items added to the returned list stay in the answer.
        if (types == null) types = new ArrayList<>();
        return types;
    }

    public List<Vod> getList() {
        if (list == null) list = new ArrayList<>();
        return list;
    }

    /** The first video, or an empty one. */
    public Vod getVod() {
        // With no videos, a new blank Vod is returned and not stored, so callers can read its
        // getters without a null check, but changes to it are lost.
        return getList().isEmpty() ? new Vod() : getList().get(0);
    }

    public Map<String, List<Filter>> getFilters() {
        // An empty map put in place here keeps insertion order of the keys added later.
        if (filters == null) filters = new LinkedHashMap<>();
        return filters;
    }

    /** The play address, parsed once into its lines. */
    public Url getUrl() {
        // Cached so the line chosen through Url.set survives repeated calls; a null or empty url
        // gives a Url with no lines, whose v() is "".
        if (parsedUrl == null) parsedUrl = Url.create(url);
        return parsedUrl;
    }

    public String getKey() {
        return key == null ? "" : key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getFlag() {
        return flag == null ? "" : flag;
    }

    public boolean needParse() {
        return parse == 1;
    }

    /** Whether the address goes through the user's chosen parser rather than the site's. */
    public boolean isUseParse() {
        // Example: parse 1 and jx 0 gives true, parse 1 and jx 1 gives false, and parse 0 gives
        // false whatever jx is.
        return needParse() && jx == 0;
    }

    public boolean hasDesc() {
        return desc != null && !desc.isEmpty();
    }

    public String getDesc() {
        return desc == null ? "" : desc;
    }

    public boolean hasArtwork() {
        return artwork != null && !artwork.isEmpty();
    }

    public String getArtwork() {
        return artwork == null ? "" : artwork;
    }

    public boolean hasPosition() {
        // A negative position counts as none, like 0.
        return position > 0;
    }

    public long getPosition() {
        return position;
    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    public boolean hasMsg() {
        return !getMsg().isEmpty();
    }

    public Drm getDrm() {
        return drm;
    }

    /** The address of the selected line. */
    public String getRealUrl() {
        // Example: url "HD$a#SD$b" with no line set gives "a", because position starts at 0.
        return getUrl().v();
    }
}
