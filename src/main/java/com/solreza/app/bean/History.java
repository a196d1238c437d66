/*
 * Holds one watched video's playback state as a row of the History table, read and written with
 * raw SQL through AppDatabase. The key joins the site key and the video id, which getSiteKey and
 * getVodId split apart. save upserts by that key, and get and delete list the current config's
 * entries with the newest createTime first. handle and sync merge entries from another device by
 * keeping whichever copy has the later createTime, while isSameItem and isSameContent let the
 * history list tell a moved row from a changed one.
 */
package com.solreza.app.bean;

import android.database.Cursor;

import com.solreza.app.db.AppDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * One watched video: what was played, where playback stopped and how it was set up. A row of the
 * History table.
 */
public class History implements app.items.ListItem {
    /** The history entry's key: the site key and the video id. */
    private String key;
    private String vodPic;
    private String vodName;
    /** The play source (flag) last watched. */
    private String vodFlag;
    /** The episode last watched. */
    private String vodRemarks;
    private String episodeUrl;
    /** Whether the episode list is shown in reverse. */
    private boolean revSort;
    /** Whether episodes play in reverse order. */
    private boolean revPlay;
    /** When the entry was last written, in epoch milliseconds. */
    private long createTime;
    /** Intro length to skip, in milliseconds. */
    private long opening;
    /** Outro length to skip, in milliseconds. */
    private long ending;
    /**
     * Where playback stopped; DurationExtractor kind 2 reads this value for the history screen's
     * total.
     */
    private long position;
    private long duration;
    private float speed;
    /** The video scale mode. */
    private int scale;
    /** The config (line) the entry belongs to. */
    private int cid;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getVodPic() {
        return vodPic;
    }

    public void setVodPic(String vodPic) {
        this.vodPic = vodPic;
    }

    public String getVodName() {
        return vodName;
    }

    public void setVodName(String vodName) {
        this.vodName = vodName;
    }

    public String getVodFlag() {
        return vodFlag;
    }

    public void setVodFlag(String vodFlag) {
        this.vodFlag = vodFlag;
    }

    public String getVodRemarks() {
        return vodRemarks;
    }

    public void setVodRemarks(String vodRemarks) {
        this.vodRemarks = vodRemarks;
    }

    public String getEpisodeUrl() {
        return episodeUrl;
    }

    public void setEpisodeUrl(String episodeUrl) {
        this.episodeUrl = episodeUrl;
    }

    public boolean isRevSort() {
        return revSort;
    }

    public void setRevSort(boolean revSort) {
        this.revSort = revSort;
    }

    public boolean isRevPlay() {
        return revPlay;
    }

    public void setRevPlay(boolean revPlay) {
        this.revPlay = revPlay;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getOpening() {
        return opening;
    }

    public void setOpening(long opening) {
        this.opening = opening;
    }

    public long getEnding() {
        return ending;
    }

    public void setEnding(long ending) {
        this.ending = ending;
    }

    public long getPosition() {
        return position;
    }

    public void setPosition(long position) {
        this.position = position;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public int getScale() {
        return scale;
    }

    public void setScale(int scale) {
        this.scale = scale;
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    /** Set while a background save of this entry is queued. */
    private transient boolean saveScheduled;

    /** The site key part of the key ("siteKey@@@vodId@@@cid"). */
    public String getSiteKey() {
        // A limit of -1 keeps empty parts. A null key or one without a separator gives the whole
        // key, and "s@@@v@@@3" gives "s".
        return (key == null ? "" : key).split("@@@", -1)[0];
    }

    /** The video id part of the key. */
    public String getVodId() {
        String[] parts = (key == null ? "" : key).split("@@@", -1);
        // A key without "@@@" has one part, so the id comes back empty instead of throwing.
        return parts.length > 1 ? parts[1] : "";
    }

    /** The name of the site the entry's key points to, or the site key when the site is not loaded. */
    public String getSiteName() {
        com.solreza.app.bean.Site site = app.dispatch.ApiEndpoints.siteSource.getSite(getSiteKey());
        // Falls back to the site key when no site is found or the site has an empty name.
        return site == null || site.getName().isEmpty() ? getSiteKey() : site.getName();
    }

    /** The intro length to skip, never negative. */
    public long getEffectiveOpening() {
        // A negative stored value, such as -5000, gives 0.
        return Math.max(0L, opening);
    }

    /** The outro length to skip, never negative. */
    public long getEffectiveEnding() {
        return Math.max(0L, ending);
    }

    public void markSaveScheduled() {
        this.saveScheduled = true;
    }

    public boolean isSaveScheduled() {
        return saveScheduled;
    }

    /** A detached copy of the entry's stored fields. */
    public History copy() {
        // Copies every column field but not the transient saveScheduled, so the copy starts
        // unscheduled and can change without touching this entry.
        History copy = new History();
        copy.key = key;
        copy.vodPic = vodPic;
        copy.vodName = vodName;
        copy.vodFlag = vodFlag;
        copy.vodRemarks = vodRemarks;
        copy.episodeUrl = episodeUrl;
        copy.revSort = revSort;
        copy.revPlay = revPlay;
        copy.createTime = createTime;
        copy.opening = opening;
        copy.ending = ending;
        copy.position = position;
        copy.duration = duration;
        copy.speed = speed;
        copy.scale = scale;
        copy.cid = cid;
        return copy;
    }

    @Override
    public boolean isSameItem(Object other) {
        // The same key means the same row, even when other fields differ.
        return other instanceof History && java.util.Objects.equals(key, ((History) other).key);
    }

    /** The history card shows the name, episode, poster, day and progress. */
    @Override
    public boolean isSameContent(Object other) {
        // Casts other directly, so it expects a History. createTime, position and duration are
        // compared exactly, so any progress change counts as new content.
        History item = (History) other;
        return java.util.Objects.equals(vodName, item.vodName) && java.util.Objects.equals(vodRemarks, item.vodRemarks)
                && java.util.Objects.equals(vodPic, item.vodPic) && createTime == item.createTime
                && position == item.position && duration == item.duration;
    }

    /** Writes the entry, replacing the one with the same key. */
    public History save() {
        // The argument order must match the column list. Booleans go in as 1 or 0, which query
        // reads back with == 1.
        AppDatabase.get().execute("INSERT OR REPLACE INTO `History` (`key`,`vodPic`,`vodName`,`vodFlag`,`vodRemarks`,`episodeUrl`,`revSort`,`revPlay`,`createTime`,`opening`,`ending`,`position`,`duration`,`speed`,`scale`,`cid`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                key, vodPic, vodName, vodFlag, vodRemarks, episodeUrl, revSort ? 1 : 0, revPlay ? 1 : 0, createTime, opening, ending, position, duration, speed, scale, cid);
        return this;
    }

    /** Removes the entry and hands back the current config's entries that are left, newest first. */
    public List<History> delete() {
        AppDatabase.get().execute("DELETE FROM `History` WHERE `key` = ?", getKey());
        // The returned list is filtered by the current config, not by this entry's cid.
        return get();
    }

    /** The current config's entries, newest first. */
    public static List<History> get() {
        // Entries of other configs stay in the table but are not listed here.
        return query("SELECT * FROM `History` WHERE `cid` = ? ORDER BY `createTime` DESC", app.dispatch.ApiEndpoints.currentConfigId());
    }

    /** The entry with the key, or null. */
    public static History find(String key) {
        List<History> items = query("SELECT * FROM `History` WHERE `key` = ?", key);
        // Searches across all configs and uses the first row returned.
        return items.isEmpty() ? null : items.get(0);
    }

    /** Removes every entry of the config. */
    public static void delete(int cid) {
        AppDatabase.get().execute("DELETE FROM `History` WHERE `cid` = ?", cid);
    }

    /** Stores an entry received from another device unless a newer one is kept here. */
    public static void handle(History item) {
        History local = find(item.getKey());
        // Only a strictly newer entry wins: if the incoming and local copies both have createTime
        // 1000, the local one is kept untouched.
        if (local == null || local.getCreateTime() < item.getCreateTime()) item.save();
    }

    /** Stores entries received from another device. */
    public static void sync(List items) {
        // Each item is cast to History, so a list holding anything else throws ClassCastException.
        for (Object item : items) handle((History) item);
    }

    private static List<History> query(String sql, Object... args) {
        List<History> items = new ArrayList<>();
        // try-with-resources closes the cursor even when reading throws, and getColumnIndexOrThrow
        // throws IllegalArgumentException for a missing column.
        try (Cursor cursor = AppDatabase.get().query(sql, args)) {
            while (cursor.moveToNext()) {
                History item = new History();
                item.key = cursor.getString(cursor.getColumnIndexOrThrow("key"));
                item.vodPic = cursor.getString(cursor.getColumnIndexOrThrow("vodPic"));
                item.vodName = cursor.getString(cursor.getColumnIndexOrThrow("vodName"));
                item.vodFlag = cursor.getString(cursor.getColumnIndexOrThrow("vodFlag"));
                item.vodRemarks = cursor.getString(cursor.getColumnIndexOrThrow("vodRemarks"));
                item.episodeUrl = cursor.getString(cursor.getColumnIndexOrThrow("episodeUrl"));
                // Only 1 reads as true, which matches the 1 or 0 that save writes.
                item.revSort = cursor.getInt(cursor.getColumnIndexOrThrow("revSort")) == 1;
                item.revPlay = cursor.getInt(cursor.getColumnIndexOrThrow("revPlay")) == 1;
                item.createTime = cursor.getLong(cursor.getColumnIndexOrThrow("createTime"));
                item.opening = cursor.getLong(cursor.getColumnIndexOrThrow("opening"));
                item.ending = cursor.getLong(cursor.getColumnIndexOrThrow("ending"));
                item.position = cursor.getLong(cursor.getColumnIndexOrThrow("position"));
                item.duration = cursor.getLong(cursor.getColumnIndexOrThrow("duration"));
                item.speed = cursor.getFloat(cursor.getColumnIndexOrThrow("speed"));
                item.scale = cursor.getInt(cursor.getColumnIndexOrThrow("scale"));
                item.cid = cursor.getInt(cursor.getColumnIndexOrThrow("cid"));
                items.add(item);
            }
        }
        return items;
    }

    /** The play source this history was on last, by its name. */
    public Flag getFlag() {
        // The returned Flag carries only the name, which is all that Flag.equals compares, so it
        // can locate the matching source in a video's flag list.
        return Flag.create(getVodFlag());
    }

    /** Starts a new history on the first episode of the first source. */
    public void findEpisode(java.util.List<Flag> flags) {
        // Leaves the entry unchanged when there are no sources or the first one has no episodes.
        // Otherwise it sets only the flag and remarks, not episodeUrl or position.
        if (flags.isEmpty() || flags.get(0).getEpisodes().isEmpty()) return;
        setVodFlag(flags.get(0).getFlag());
        setVodRemarks(flags.get(0).getEpisodes().get(0).getName());
    }
}
