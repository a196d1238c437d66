/*
 * Models a group of live channels parsed from JSON, or the favourites group built with create. It
 * remembers the chosen channel's index in position, and current hands back that channel or falls
 * back to the first. A non-empty pass marks the group as locked, and locked groups are the ones
 * that zapping passes over.
 */
package com.solreza.app.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/** A group of live channels, with the position of the channel last chosen in it. */
public class Group {

    @SerializedName("name")
    private String name;
    /** The password that unlocks the group; empty when it is open. */
    @SerializedName("pass")
    private String pass;
    @SerializedName("channel")
    private List<Channel> channel = new ArrayList<>();
    /** The chosen channel's index, or -1. */
    private transient int position = -1;
    /** True for the favourites group the app builds from kept channels. */
    private transient boolean keep;
    private transient boolean selected;

    /**
     * keep is set only here; groups parsed from JSON leave it false because the field is
     * transient.
     */
    public static Group create(String name, boolean keep) {
        Group group = new Group();
        group.name = name;
        group.keep = keep;
        return group;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public List<Channel> getChannel() {
        return channel;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isEmpty() {
        return channel.isEmpty();
    }

    public boolean isKeep() {
        return keep;
    }

    /** Whether the group asks for a password. */
    public boolean isHidden() {
        // A null pass and an empty pass both mean the group is open.
        return pass != null && !pass.isEmpty();
    }

    /** Whether channel zapping passes over this group: the locked ones. */
    public boolean skip() {
        return isHidden();
    }

    /** The chosen channel, the first one when none is chosen; null when the group is empty. */
    public Channel current() {
        if (channel.isEmpty()) return null;
        // An unset index (-1) or a stale one, such as 5 in a list that now holds 3 channels, falls
        // back to 0 instead of throwing.
        int index = position < 0 || position >= channel.size() ? 0 : position;
        return channel.get(index).group(this);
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
        if (!(obj instanceof Group)) return false;
        // Groups compare by name only, so two groups with the same name count as one in lists and
        // hash-based collections.
        return getName().equals(((Group) obj).getName());
    }

    @Override
    public int hashCode() {
        return getName().hashCode();
    }
}
