/*
 * Stores the user's track choice per video in the Track table through AppDatabase. A choice is
 * built with type, name and format, tagged with its video through key, then written with save.
 * find reads back every stored choice for a key. save replaces rows by video and type, so this
 * code leaves each video at most one row per track type.
 */
package com.solreza.app.bean;

import android.database.Cursor;

import com.solreza.app.db.AppDatabase;

import java.util.ArrayList;
import java.util.List;

/** A track choice (audio, text or video) for a video: its type, name, format and whether it is chosen. A row of the Track table. */
public class Track {

    /**
     * Set only by find from the stored row; a Track built in code keeps 0.
     */
    private int id;
    /** The player's track type (1 audio, 2 video, 3 text). */
    private int type;
    /** The video the choice belongs to. */
    private String key;
    private String name;
    /** The track's format description, used to find it again. */
    private String format;
    private boolean selected;

    public Track(int type, String name, String format) {
        this.type = type;
        this.name = name;
        this.format = format;
    }

    /** The row id; 0 until the choice is stored. */
    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getKey() {
        return key;
    }

    /**
     * Set this before save, which binds the key in both its statements.
     */
    public Track key(String key) {
        this.key = key;
        return this;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public String getFormat() {
        return format;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /** Writes the choice, replacing the video's earlier choice for the same type. */
    public Track save() {
        AppDatabase db = AppDatabase.get();
        // The delete runs first so the insert that follows leaves one row for this video and type;
        // the new row's id is not read back, so getId stays 0 on this object.
        db.execute("DELETE FROM `Track` WHERE `key` = ? AND `type` = ?", key, type);
        db.execute("INSERT INTO `Track` (`type`,`key`,`name`,`format`,`selected`) VALUES (?,?,?,?,?)",
                type, key, name, format, selected ? 1 : 0);
        return this;
    }

    /** The choices stored for the video. */
    public static List<Track> find(String key) {
        List<Track> items = new ArrayList<>();
        // try-with-resources closes the cursor even when reading a row throws.
        try (Cursor cursor = AppDatabase.get().query("SELECT * FROM `Track` WHERE `key` = ?", key)) {
            while (cursor.moveToNext()) {
                // Columns are looked up by name, and getColumnIndexOrThrow throws
                // IllegalArgumentException if the result lacks one.
                Track track = new Track(cursor.getInt(cursor.getColumnIndexOrThrow("type")),
                        cursor.getString(cursor.getColumnIndexOrThrow("name")),
                        cursor.getString(cursor.getColumnIndexOrThrow("format")));
                track.id = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
                track.key = key;
                track.selected = cursor.getInt(cursor.getColumnIndexOrThrow("selected")) == 1;
                items.add(track);
            }
        }
        return items;
    }
}
