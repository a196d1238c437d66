/*
 * Describes one site from the config, read by Gson, with getters that turn missing strings into ""
 * and fill defaults for timeout and home page. searchable and changeable are boxed so that an
 * absent value reads as enabled; the setters store 1 or 0, and save writes both to the Site table
 * under the key. Identity is the key alone, which equals, hashCode, isEmpty and the transient
 * selected flag all rely on.
 */
package com.solreza.app.bean;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;
import com.solreza.app.db.AppDatabase;

/** A video site the config lists: its key, name, API and whether it is searched and offered for source changes. */
public class Site {

    @SerializedName("key")
    private String key;
    @SerializedName("name")
    private String name;
    /** 0 XML, 1 JSON, 3 spider, 4 remote spider. */
    @SerializedName("type")
    private int type;
    @SerializedName("api")
    private String api;
    @SerializedName("ext")
    private JsonElement ext;
    @SerializedName("jar")
    private String jar;
    /** Request timeout in seconds; 0 for the default. */
    @SerializedName("timeout")
    private int timeout;
    /** 1 to leave the site out of the site list. */
    @SerializedName("hide")
    private int hide;
    /** 1 when the site's home shows its index list. */
    @SerializedName("indexs")
    private int indexs;
    /**
     * Boxed so that null, meaning the config left it out, can count as searchable; changeable
     * below works the same way.
     */
    @SerializedName("searchable")
    private Integer searchable;
    @SerializedName("changeable")
    private Integer changeable;
    @SerializedName("style")
    private Style style;
    /** The site's home page, where it differs from its API. */
    @SerializedName("url")
    private String url;
    /** The danmaku service this site's videos use by default. */
    @SerializedName("danmaku")
    private String danmaku;
    /** The subtitle search token this site's videos use by default. */
    @SerializedName("assrt")
    private String assrt;
    /**
     * Transient, so Gson skips it; it holds screen state only.
     */
    private transient boolean selected;

    public static Site get(String key, String name) {
        Site site = new Site();
        site.key = key;
        site.name = name;
        return site;
    }

    public String getKey() {
        return key == null ? "" : key;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public int getType() {
        return type;
    }

    public String getApi() {
        return api == null ? "" : api;
    }

    /** The home page, or the API when the config gives none. */
    public String getUrl() {
        // Example: url "" and api "x" returns "x"; a null api then gives "".
        return url == null || url.isEmpty() ? getApi() : url;
    }

    public String getDanmaku() {
        return danmaku == null ? "" : danmaku;
    }

    public String getAssrt() {
        return assrt == null ? "" : assrt;
    }

    public JsonElement getExt() {
        return ext;
    }

    public String getJar() {
        return jar == null ? "" : jar;
    }

    /** The request timeout in milliseconds (15 s when the config gives none). */
    public long getTimeout() {
        // Example: timeout 10 gives 10000, and 0 or a negative value gives 15000; the long
        // multiply keeps large values from overflowing int.
        return timeout > 0 ? timeout * 1000L : 15000L;
    }

    public Style getStyle() {
        return style;
    }

    public boolean isHide() {
        return hide == 1;
    }

    public boolean isIndex() {
        return indexs == 1;
    }

    public boolean isSearchable() {
        // Any stored value other than null or 1, such as 0 or 2, turns the site off.
        return searchable == null || searchable == 1;
    }

    public Site setSearchable(boolean searchable) {
        // Returns this so a call can chain into save.
        this.searchable = searchable ? 1 : 0;
        return this;
    }

    public boolean isChangeable() {
        return changeable == null || changeable == 1;
    }

    public Site setChangeable(boolean changeable) {
        this.changeable = changeable ? 1 : 0;
        return this;
    }

    public boolean isSelected() {
        return selected;
    }

    /** Selects this site when it is the given one. */
    public void setSelected(Site item) {
        this.selected = this.equals(item);
    }

    public boolean isEmpty() {
        return getKey().isEmpty();
    }

    /** Writes the user's searchable and changeable choices for this site's key. */
    public Site save() {
        // Writes the effective values, so a site whose flags were null is stored as 1 and 1; OR
        // REPLACE overwrites any existing row that clashes on a unique column.
        AppDatabase.get().execute("INSERT OR REPLACE INTO `Site` (`key`,`searchable`,`changeable`) VALUES (?,?,?)",
                getKey(), isSearchable() ? 1 : 0, isChangeable() ? 1 : 0);
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof Site)) return false;
        // Key only: two sites with the same key and different names are equal.
        return getKey().equals(((Site) obj).getKey());
    }

    @Override
    public int hashCode() {
        return getKey().hashCode();
    }
}
