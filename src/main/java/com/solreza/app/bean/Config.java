/*
 * Maps one row of the Config table to an object and writes it back with raw SQL through
 * AppDatabase. An address and a type together identify a config: save reuses the row that has
 * them, find(url, type) creates a row when none exists, and equals and hashCode compare the same
 * pair. first reads every column by name from a cursor that it always closes.
 */
package com.solreza.app.bean;

import android.database.Cursor;

import app.dispatch.ApiEndpoints;
import com.solreza.app.db.AppDatabase;

/** A config ("line") the app loaded: its address, type (0 video, 1 live, 2 wallpaper) and last use. A row of the Config table. */
public class Config {

    private int id;
    private int type;
    /** When the config was last used, in epoch milliseconds. */
    private long time;
    private String url;
    /** The config's JSON when it was given inline rather than by address. */
    private String json;
    private String name;
    private String logo;
    /** The key of the home site chosen in this config. */
    private String home;
    /** The name of the parser chosen in this config. */
    private String parse;
    /** The notice the config's server shows once. */
    private String notice;

    /** A new, unsaved config of the type. */
    public static Config create(int type) {
        Config config = new Config();
        config.type = type;
        return config;
    }

    /** The id of the config the app runs on, or 0 when none is loaded. */
    static int currentId() {
        return ApiEndpoints.currentConfigId();
    }

    public Config url(String url) {
        this.url = url;
        return this;
    }

    public Config name(String name) {
        this.name = name;
        return this;
    }

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public long getTime() {
        return time;
    }

    public String getUrl() {
        return url == null ? "" : url;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public String getLogo() {
        return logo == null ? "" : logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getHome() {
        return home;
    }

    public void setHome(String home) {
        this.home = home;
    }

    public String getParse() {
        return parse;
    }

    public void setParse(String parse) {
        this.parse = parse;
    }

    public String getNotice() {
        return notice == null ? "" : notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    /** Marks the config used now and writes it; a new config gets its id. */
    public Config update() {
        // The time is set before saving so that the stored row records this use.
        time = System.currentTimeMillis();
        return save();
    }

    /** Writes the config; a config with the same address and type is replaced. */
    public Config save() {
        AppDatabase db = AppDatabase.get();
        // An unsaved config first looks for a stored one with the same address and type and takes
        // its id, so saving adds no second row for that pair; find is called with create false so
        // it does not enter save again.
        if (id == 0) {
            Config existing = find(getUrl(), type, false);
            if (existing != null) id = existing.id;
        }
        if (id == 0) {
            // The insert returns the new row id, cast to int, and later saves use it to update
            // this row in place.
            id = (int) db.insert("INSERT INTO `Config` (`type`,`time`,`url`,`json`,`name`,`logo`,`home`,`parse`,`notice`) VALUES (?,?,?,?,?,?,?,?,?)",
                    type, time, url, json, name, logo, home, parse, notice);
        } else {
            // Every column is rewritten, so this object's values fully replace those of a row it
            // matched by address.
            db.execute("UPDATE `Config` SET `type`=?,`time`=?,`url`=?,`json`=?,`name`=?,`logo`=?,`home`=?,`parse`=?,`notice`=? WHERE `id`=?",
                    type, time, url, json, name, logo, home, parse, notice, id);
        }
        return this;
    }

    public void delete() {
        AppDatabase.get().execute("DELETE FROM `Config` WHERE `id` = ?", id);
    }

    /** The stored config with the id, or null. */
    public static Config find(int id) {
        return first("SELECT * FROM `Config` WHERE `id` = ?", id);
    }

    /** The stored config with the address and type, created and stored when there is none. */
    public static Config find(String url, int type) {
        return find(url, type, true);
    }

    private static Config find(String url, int type, boolean create) {
        Config config = first("SELECT * FROM `Config` WHERE `url` = ? AND `type` = ?", url, type);
        // update stamps the time and inserts, so the config returned here already has its id.
        if (config == null && create) config = create(type).url(url).update();
        return config;
    }

    private static Config first(String sql, Object... args) {
        try (Cursor cursor = AppDatabase.get().query(sql, args)) {
            // No matching row gives null; when several rows match, only the first is read.
            if (!cursor.moveToFirst()) return null;
            Config config = new Config();
            config.id = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
            config.type = cursor.getInt(cursor.getColumnIndexOrThrow("type"));
            config.time = cursor.getLong(cursor.getColumnIndexOrThrow("time"));
            config.url = cursor.getString(cursor.getColumnIndexOrThrow("url"));
            config.json = cursor.getString(cursor.getColumnIndexOrThrow("json"));
            config.name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
            config.logo = cursor.getString(cursor.getColumnIndexOrThrow("logo"));
            config.home = cursor.getString(cursor.getColumnIndexOrThrow("home"));
            config.parse = cursor.getString(cursor.getColumnIndexOrThrow("parse"));
            config.notice = cursor.getString(cursor.getColumnIndexOrThrow("notice"));
            return config;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof Config)) return false;
        Config other = (Config) obj;
        // Configs with the same type and address are equal whatever their id or name; a null
        // address counts as "".
        return type == other.type && getUrl().equals(other.getUrl());
    }

    @Override
    public int hashCode() {
        return 31 * type + getUrl().hashCode();
    }
}
