/*
 * Holds one parser entry from the config, read by Gson through the serialized names or built in
 * code with get. Getters turn missing strings into empty ones. Identity rests on the name alone,
 * so equals, hashCode and the transient selected flag all follow it: setSelected marks this entry
 * when the given parser has the same name.
 */
package com.solreza.app.bean;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

/** A parser the config lists for play pages that need resolving: its name, type and address. */
public class Parse {

    @SerializedName("name")
    private String name;
    /** 0 a web page to sniff, 1 a JSON API, 2/3 the combined parsers, 4 a god parser. */
    @SerializedName("type")
    private int type;
    @SerializedName("url")
    private String url;
    /** Extra settings for the parser (headers, flags). */
    @SerializedName("ext")
    private JsonElement ext;
    /**
     * Transient, so Gson neither reads nor writes it; it holds screen state only.
     */
    private transient boolean selected;

    public static Parse get(String name, int type, String url) {
        Parse parse = new Parse();
        parse.name = name;
        parse.type = type;
        parse.url = url;
        return parse;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url == null ? "" : url;
    }

    public JsonElement getExt() {
        return ext;
    }

    public boolean isSelected() {
        return selected;
    }

    /** Selects this parser when it is the given one. */
    public void setSelected(Parse item) {
        this.selected = this.equals(item);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof Parse)) return false;
        // Compares through getName, so two parsers with null names are equal, since both read as
        // "".
        return getName().equals(((Parse) obj).getName());
    }

    @Override
    public int hashCode() {
        return getName().hashCode();
    }
}
