/*
 * Models one live source parsed from a live config, together with its groups of channels. The JSON
 * fields describe the source, while boot, pass, selected and keep are transient app state. boot
 * and pass hold the user's choices, are set through fluent setters and are written by save to the
 * Live table under the name. selected marks the source chosen among others, and keep remembers the
 * name of the last channel played.
 */
package com.solreza.app.bean;

import com.google.gson.annotations.SerializedName;
import com.solreza.app.db.AppDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * One live source of a live config: its playlist address, its groups of channels and the user's
 * choices for it (start it at boot, hide password-protected groups). Those choices are a row of the Live table.
 */
public class Live {

    @SerializedName("name")
    private String name;
    @SerializedName("url")
    private String url;
    /** The XMLTV guide's address, where the config or playlist gives one. */
    @SerializedName("epg")
    private String epg;
    @SerializedName("logo")
    private String logo;
    @SerializedName("groups")
    private List<Group> groups = new ArrayList<>();
    /** Start this live when the app starts. */
    private transient boolean boot;
    /** Show the password-protected groups. */
    private transient boolean pass;
    private transient boolean selected;
    /** The name of the channel last played from this live. */
    private transient String keep;

    public static Live create(String name, String url) {
        Live live = new Live();
        live.name = name;
        live.url = url;
        return live;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public String getUrl() {
        return url == null ? "" : url;
    }

    public String getEpg() {
        return epg == null ? "" : epg;
    }

    public void setEpg(String epg) {
        this.epg = epg;
    }

    public String getLogo() {
        return logo == null ? "" : logo;
    }

    public List<Group> getGroups() {
        return groups;
    }

    public boolean isBoot() {
        return boot;
    }

    /**
     * Returns this so calls can chain, as in boot(true).save().
     */
    public Live boot(boolean boot) {
        this.boot = boot;
        return this;
    }

    public boolean isPass() {
        return pass;
    }

    public Live pass(boolean pass) {
        this.pass = pass;
        return this;
    }

    public boolean isSelected() {
        return selected;
    }

    /** Selects this live when it is the given one. */
    public void setSelected(Live item) {
        // Equality is by name, so a Live rebuilt from a reloaded config is still selected when its
        // name matches.
        this.selected = this.equals(item);
    }

    /** Keeps the channel as the one last played from this live. */
    public Live keep(Channel channel) {
        // Only the channel's name is kept, not the channel object.
        this.keep = channel.getName();
        return this;
    }

    /** Writes the boot and pass choices under the live's name. */
    public Live save() {
        // Only the name and the two choices are written; url, epg, logo and groups are not stored
        // in this table.
        AppDatabase.get().execute("INSERT OR REPLACE INTO `Live` (`name`,`boot`,`pass`) VALUES (?,?,?)",
                getName(), boot ? 1 : 0, pass ? 1 : 0);
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof Live)) return false;
        // The name alone decides equality and the hash, the same name that save writes.
        return getName().equals(((Live) obj).getName());
    }

    @Override
    public int hashCode() {
        return getName().hashCode();
    }
}
