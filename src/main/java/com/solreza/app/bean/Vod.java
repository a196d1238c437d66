/*
 * Carries one video as Gson reads it from a site answer, with getters that trim text fields and
 * return "" for missing ones. getFlags splits vod_play_from and vod_play_url by "$$$" into play
 * sources, passes each source its episode string, and caches the list; setFlags replaces that
 * cache. The site is attached after loading and supplies the key and name lookups. trans, checkPic
 * and checkName adjust the raw fields before display.
 */
package com.solreza.app.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/** One video as a site lists it: its id, name, poster and, in a detail answer, its play sources. */
public class Vod {

    @SerializedName("vod_id")
    private String vodId;
    @SerializedName("vod_name")
    private String vodName;
    @SerializedName("vod_pic")
    private String vodPic;
    @SerializedName("type_name")
    private String typeName;
    @SerializedName("vod_year")
    private String vodYear;
    @SerializedName("vod_area")
    private String vodArea;
    @SerializedName("vod_remarks")
    private String vodRemarks;
    @SerializedName("vod_actor")
    private String vodActor;
    @SerializedName("vod_director")
    private String vodDirector;
    @SerializedName("vod_content")
    private String vodContent;
    /** The play sources' names, joined by "$$$". */
    @SerializedName("vod_play_from")
    private String vodPlayFrom;
    /** Each play source's episodes ("name$url#name$url"), joined by "$$$" in the order of vod_play_from. */
    @SerializedName("vod_play_url")
    private String vodPlayUrl;
    /** "folder" for an entry that opens a list instead of a detail. */
    @SerializedName("vod_tag")
    private String vodTag;
    /** The site the video came from; set by the app after loading. */
    private transient Site site;
    /**
     * Transient cache for getFlags; null until the first call or setFlags.
     */
    private transient List<Flag> flags;

    public String getId() {
        return vodId == null ? "" : vodId;
    }

    public String getName() {
        // Trims on read only; the stored name keeps its spaces, and checkName looks at the stored
        // value.
        return vodName == null ? "" : vodName.trim();
    }

    public String getPic() {
        return vodPic == null ? "" : vodPic.trim();
    }

    public void setPic(String pic) {
        this.vodPic = pic;
    }

    public String getTypeName() {
        return typeName == null ? "" : typeName.trim();
    }

    public String getYear() {
        return vodYear == null ? "" : vodYear.trim();
    }

    public String getArea() {
        return vodArea == null ? "" : vodArea.trim();
    }

    public String getRemarks() {
        return vodRemarks == null ? "" : vodRemarks.trim();
    }

    public String getActor() {
        return vodActor == null ? "" : vodActor.trim();
    }

    public String getDirector() {
        return vodDirector == null ? "" : vodDirector.trim();
    }

    public String getContent() {
        return vodContent == null ? "" : vodContent.trim();
    }

    public boolean isFolder() {
        // An exact, case-sensitive match; a null tag gives false.
        return "folder".equals(vodTag);
    }

    public Site getSite() {
        return site;
    }

    public void setSite(Site site) {
        this.site = site;
    }

    /** The key of the site the video came from, or "" when unknown. */
    public String getSiteKey() {
        return site == null ? "" : site.getKey();
    }

    /** The name of the site the video came from, or "" when unknown. */
    public String getSiteName() {
        return site == null ? "" : site.getName();
    }

    /** The play sources with their episodes, parsed from vod_play_from and vod_play_url once. */
    public List<Flag> getFlags() {
        // Once built, the list is returned as is even if the fields change later; an answer
        // without sources caches an empty list.
        if (flags != null) return flags;
        flags = new ArrayList<>();
        if (vodPlayFrom == null || vodPlayUrl == null) return flags;
        // The separator is escaped because $ is special in a regex; String.split drops trailing
        // empty pieces, so "A$$$" gives one name.
        String[] names = vodPlayFrom.split("\\$\\$\\$");
        String[] urls = vodPlayUrl.split("\\$\\$\\$");
        // Stops at the shorter array. Example: names "A$$$B$$$C" with urls "x$$$y" give sources A
        // and B only; a blank name skips its pair without shifting the rest, so names[i] stays
        // paired with urls[i].
        for (int i = 0; i < names.length && i < urls.length; i++) {
            if (names[i].trim().isEmpty()) continue;
            Flag flag = Flag.create(names[i].trim());
            // The episode string is passed untrimmed.
            flag.createEpisode(urls[i]);
            flags.add(flag);
        }
        return flags;
    }

    public void setFlags(List<Flag> flags) {
        this.flags = flags;
    }

    /** Converts the shown texts to Traditional script when the device asks for it. */
    public void trans() {
        // vodPic, vodYear and the play fields are left as they are.
        vodName = Trans.s2t(vodName);
        typeName = Trans.s2t(typeName);
        vodArea = Trans.s2t(vodArea);
        vodRemarks = Trans.s2t(vodRemarks);
        vodActor = Trans.s2t(vodActor);
        vodDirector = Trans.s2t(vodDirector);
        vodContent = Trans.s2t(vodContent);
    }

    /** Takes the poster the screen was opened with when the detail gives none. */
    public void checkPic(String pic) {
        // Only null or "" counts as missing; a name of spaces counts as given, though getPic would
        // trim it to "".
        if (vodPic == null || vodPic.isEmpty()) vodPic = pic;
    }

    /** Takes the name the screen was opened with when the detail gives none. */
    public void checkName(String name) {
        // Same rule as checkPic: a name of spaces is kept, and getName then trims it to "".
        if (vodName == null || vodName.isEmpty()) vodName = name;
    }
}
