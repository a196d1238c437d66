/*
 * Holds one result tab of a search across sites; its page counter starts at 1 and is used to load
 * more results.
 */
package com.solreza.app.bean;

import java.util.ArrayList;
import java.util.List;

/** One tab of a multi-site search: a site (or "all") with the videos found there and the page reached. */
public class Collect {

    private final Site site;
    private final List<Vod> list;
    private int page = 1;
    private boolean selected;

    public Collect(Site site, List<Vod> list) {
        this.site = site;
        this.list = list;
    }

    /** The "all sites" tab, selected and empty. */
    public static Collect all() {
        Collect collect = new Collect(Site.get("all", "全部"), new ArrayList<>());
        collect.setSelected(true);
        return collect;
    }

    /** The tab of the site the videos came from. */
    public static Collect create(List<Vod> list) {
        // The site comes from the first video; an empty list, or a first video without a site,
        // gets a blank site from Site.get("", "").
        Site site = list.isEmpty() || list.get(0).getSite() == null ? Site.get("", "") : list.get(0).getSite();
        // The list is copied, so later changes to the caller's list do not reach the tab.
        return new Collect(site, new ArrayList<>(list));
    }

    public Site getSite() {
        return site;
    }

    public List<Vod> getList() {
        return list;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
