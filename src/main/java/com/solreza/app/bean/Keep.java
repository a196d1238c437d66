/*
 * Stores the user's favourites in the Keep table with raw SQL through AppDatabase; each one is
 * keyed like a History entry and tied to a config by cid. find is limited to the current config,
 * and getVod lists the video favourites of every config. sync merges favourites from another
 * device, pointing each one at the matching local config through Config.find before writing it.
 */
package com.solreza.app.bean;

import android.database.Cursor;

import com.google.gson.annotations.SerializedName;
import com.solreza.app.db.AppDatabase;

import java.util.ArrayList;
import java.util.List;

/** A favourite: a video (type 0) or a live config (type 1) the user keeps. A row of the Keep table. */
public class Keep {

    /** The favourite's key: the site key, the video id and the config id joined by "@@@" (History's key). */
    @SerializedName("key")
    private String key;
    @SerializedName("siteName")
    private String siteName;
    @SerializedName("vodName")
    private String vodName;
    @SerializedName("vodPic")
    private String vodPic;
    @SerializedName("createTime")
    private long createTime;
    /** 0 a video, 1 a live config. */
    @SerializedName("type")
    private int type;
    /** The config the favourite belongs to. */
    @SerializedName("cid")
    private int cid;

    public String getKey() {
        return key == null ? "" : key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getSiteName() {
        return siteName == null ? "" : siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public String getVodName() {
        return vodName == null ? "" : vodName;
    }

    public void setVodName(String vodName) {
        this.vodName = vodName;
    }

    public String getVodPic() {
        return vodPic == null ? "" : vodPic;
    }

    public void setVodPic(String vodPic) {
        this.vodPic = vodPic;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    /** The site key part of the key. */
    public String getSiteKey() {
        // Limit 2 keeps everything after the first separator together, and a key without "@@@"
        // yields the whole key.
        String[] parts = getKey().split("@@@", 2);
        return parts[0];
    }

    /** The video id part of the key. */
    public String getVodId() {
        // With limit 3, "s@@@v@@@3" splits into s, v and 3, and any further separators stay in the
        // third part, so the id is always the second part. A single-part key gives "".
        String[] parts = getKey().split("@@@", 3);
        return parts.length > 1 ? parts[1] : "";
    }

    /** Writes the favourite, replacing one with the same key. */
    public Keep save() {
        // The argument order must match the column list.
        AppDatabase.get().execute("INSERT OR REPLACE INTO `Keep` (`key`,`siteName`,`vodName`,`vodPic`,`createTime`,`type`,`cid`) VALUES (?,?,?,?,?,?,?)",
                key, siteName, vodName, vodPic, createTime, type, cid);
        return this;
    }

    /** Removes the favourite and hands it back. */
    public Keep delete() {
        // Deletes by key across every config, not only the current one.
        AppDatabase.get().execute("DELETE FROM `Keep` WHERE `key` = ?", getKey());
        return this;
    }

    /** The favourite with the key in the current config, or null. */
    public static Keep find(String key) {
        // A favourite saved under a different cid is not found here.
        return first(query("SELECT * FROM `Keep` WHERE `key` = ? AND `cid` = ?", key, Config.currentId()));
    }

    /** The video favourites of every config, newest first. */
    public static List<Keep> getVod() {
        // Filters on type 0 with no cid condition, so live favourites are left out and videos from
        // every config are listed.
        return query("SELECT * FROM `Keep` WHERE `type` = 0 ORDER BY `createTime` DESC");
    }

    public static void deleteAll() {
        // Empties the whole table, across every config and type.
        AppDatabase.get().execute("DELETE FROM `Keep`");
    }

    /** Moves the favourite to the local copy of {@code config} and writes it. */
    public static void handleConfig(Keep keep, Config config) {
        // Config.find looks the config up by url and type, and the favourite's cid is rewritten to
        // the id found here, so ids don't need to agree between devices.
        Config local = Config.find(config.getUrl(), config.getType());
        keep.setCid(local.getId());
        keep.save();
    }

    /**
     * Stores favourites received from another device; {@code configs} are that device's configs,
     * which each favourite's cid points into, re-created here when missing.
     */
    public static void sync(List keeps, List configs) {
        for (Object item : keeps) {
            Keep keep = (Keep) item;
            Config match = null;
            // The loop does not stop at a match, so if several configs share the id, the last one
            // wins.
            for (Object entry : configs) {
                if (((Config) entry).getId() == keep.getCid()) match = (Config) entry;
            }
            // Without a matching config, the favourite is written with its incoming cid unchanged.
            if (match != null) handleConfig(keep, match);
            else keep.save();
        }
    }

    private static Keep first(List<Keep> items) {
        return items.isEmpty() ? null : items.get(0);
    }

    private static List<Keep> query(String sql, Object... args) {
        List<Keep> items = new ArrayList<>();
        // try-with-resources closes the cursor even when getColumnIndexOrThrow throws for a
        // missing column.
        try (Cursor cursor = AppDatabase.get().query(sql, args)) {
            while (cursor.moveToNext()) {
                Keep keep = new Keep();
                keep.key = cursor.getString(cursor.getColumnIndexOrThrow("key"));
                keep.siteName = cursor.getString(cursor.getColumnIndexOrThrow("siteName"));
                keep.vodName = cursor.getString(cursor.getColumnIndexOrThrow("vodName"));
                keep.vodPic = cursor.getString(cursor.getColumnIndexOrThrow("vodPic"));
                keep.createTime = cursor.getLong(cursor.getColumnIndexOrThrow("createTime"));
                keep.type = cursor.getInt(cursor.getColumnIndexOrThrow("type"));
                keep.cid = cursor.getInt(cursor.getColumnIndexOrThrow("cid"));
                items.add(keep);
            }
        }
        return items;
    }
}
