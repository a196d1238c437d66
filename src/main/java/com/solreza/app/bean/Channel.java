/*
 * Gson model of a live channel that also carries transient playback state: the guide for each day,
 * the owning group, the line index and a selection flag. getCurrent and switchLine share the line
 * index, and equality uses only the name and the number.
 */
package com.solreza.app.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/** A live channel: its name, number, logo, guide id, its lines (addresses) and the line playing. */
public class Channel {

    @SerializedName("name")
    private String name;
    /** The channel number shown before the name. */
    @SerializedName("number")
    private String number;
    @SerializedName("logo")
    private String logo;
    /** The XMLTV channel id its guide is listed under. */
    @SerializedName("tvgId")
    private String tvgId;
    @SerializedName("urls")
    private List<String> urls = new ArrayList<>();
    /** The catch-up address template, where the playlist gives one. */
    @SerializedName("catchup")
    private String catchup;
    /** The channel's guide, one {@link Epg} per day. */
    private transient List<Epg> dataList = new ArrayList<>();
    private transient Group group;
    /** The line playing. */
    private transient int line;
    private transient boolean selected;

    public static Channel create(String name) {
        Channel channel = new Channel();
        channel.name = name;
        return channel;
    }

    /** Sets the number, guide id and catch-up template a playlist line gives, and hands the channel back. */
    public Channel with(String number, String tvgId, String catchup) {
        this.number = number;
        this.tvgId = tvgId;
        this.catchup = catchup;
        return this;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public String getNumber() {
        return number == null ? "" : number;
    }

    /** What the info bar shows: the number and the name. */
    public String getShow() {
        // Example: number "5" and name "News" give "5 News"; with no number the result is just
        // "News".
        return getNumber().isEmpty() ? getName() : getNumber() + " " + getName();
    }

    public String getLogo() {
        return logo == null ? "" : logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    /** The guide id, or the name when the playlist gives none. */
    public String getTvgId() {
        // An empty id counts as missing too, so the name becomes the fallback guide key.
        return tvgId == null || tvgId.isEmpty() ? getName() : tvgId;
    }

    public List<String> getUrls() {
        return urls;
    }

    /** The playing line's address, or "" when the channel has none. */
    public String getCurrent() {
        // line is clamped to the last index, so an index left past the end after the list shrank
        // still plays the last address.
        return urls.isEmpty() ? "" : urls.get(Math.min(line, urls.size() - 1));
    }

    public List<Epg> getDataList() {
        return dataList;
    }

    /** The guide of the day ("yyyy-MM-dd"); an empty guide when there is none. */
    public Epg getData(String date) {
        for (Epg epg : dataList) {
            if (epg.getDate().equals(date)) return epg;
        }
        // A missing day yields a fresh empty Epg that is not added to dataList, so repeated calls
        // create new objects.
        return Epg.create(getTvgId(), date);
    }

    /** The guide at the index of the day list; an empty guide past its end. */
    public Epg getData(int index) {
        return index >= 0 && index < dataList.size() ? dataList.get(index) : Epg.create(getTvgId(), "");
    }

    /**
     * The raw ArrayList is stored as given and replaces the old list; it is not copied.
     */
    public void setDataList(ArrayList dataList) {
        this.dataList = dataList;
    }

    public Group getGroup() {
        return group;
    }

    /** Puts the channel in the group and hands it back. */
    public Channel group(Group group) {
        this.group = group;
        return this;
    }

    public boolean hasCatchup() {
        return catchup != null && !catchup.isEmpty();
    }

    public String getCatchup() {
        return catchup == null ? "" : catchup;
    }

    public boolean isRtsp() {
        return getCurrent().startsWith("rtsp");
    }

    /** Whether the channel has a single line. */
    public boolean isOnly() {
        return urls.size() <= 1;
    }

    /** Moves to the next line, or the previous one, wrapping around. */
    public void switchLine(boolean next) {
        if (urls.isEmpty()) return;
        // Adding the size before the second modulo keeps the index non-negative: with 3 lines,
        // previous from 0 gives ((-1 % 3) + 3) % 3 = 2, and next from 2 gives 0.
        line = ((next ? line + 1 : line - 1) % urls.size() + urls.size()) % urls.size();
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
        if (!(obj instanceof Channel)) return false;
        Channel other = (Channel) obj;
        // Channels with the same name and number are equal even when their lines differ, so lists
        // and sets treat them as one.
        return getName().equals(other.getName()) && getNumber().equals(other.getNumber());
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, which keeps the two methods consistent.
        return 31 * getName().hashCode() + getNumber().hashCode();
    }
}
