/*
 * Holds one channel's guide for a day and finds the entry airing now by asking each entry whether
 * the clock falls in its range. The key and date are set only through create, and callers fill the
 * entry list through getList.
 */
package com.solreza.app.bean;

import java.util.ArrayList;
import java.util.List;

/** A channel's guide for one day: the channel's guide id and its entries in time order. */
public class Epg {

    private String key;
    /** The day, "yyyy-MM-dd". */
    private String date;
    private final List<EpgData> list = new ArrayList<>();

    public static Epg create(String key, String date) {
        Epg epg = new Epg();
        epg.key = key;
        epg.date = date;
        return epg;
    }

    public String getKey() {
        return key == null ? "" : key;
    }

    public String getDate() {
        return date == null ? "" : date;
    }

    public List<EpgData> getList() {
        return list;
    }

    /** Marks the entry that runs now as selected (and no other) and hands the guide back. */
    public Epg selected() {
        // Every entry's flag is overwritten, so an entry selected on an earlier call is cleared
        // once it has ended.
        for (EpgData data : list) data.setSelected(data.isInRange());
        return this;
    }

    /** The index of the entry that runs now, or -1. */
    public int getSelected() {
        // Returns the first match in list order, and the clock is read again for each entry
        // through isInRange.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isInRange()) return i;
        }
        return -1;
    }
}
