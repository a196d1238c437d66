/*
 * Gson model of a danmaku source whose identity is its address alone.
 */
package com.solreza.app.bean;

import com.google.gson.annotations.SerializedName;

/** A danmaku (bullet comment) source for a video: its shown name and the address of its comments. */
public class Danmaku {

    @SerializedName("name")
    private String name;
    @SerializedName("url")
    private String url;
    private transient boolean selected;

    /** A source at the address, named by it until given a name. */
    public static Danmaku from(String url) {
        Danmaku danmaku = new Danmaku();
        danmaku.url = url;
        danmaku.name = url;
        return danmaku;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url == null ? "" : url;
    }

    public boolean isEmpty() {
        // A source without an address counts as empty, and a_2 drops such entries when parsing.
        return getUrl().isEmpty();
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof Danmaku)) return false;
        // Sources with the same address are equal whatever their names, so a contains check keeps
        // only one per address.
        return getUrl().equals(((Danmaku) obj).getUrl());
    }

    @Override
    public int hashCode() {
        return getUrl().hashCode();
    }
}
