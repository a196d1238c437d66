/*
 * Keeps one shared store of the config the server sends. applyConfig installs the network rules,
 * rebuilds the site and parse lists from JSON through the app's Gson, selects the first site,
 * hands each site to TaskDispatchConsumer and posts a VOD ConfigEvent. loadConfig only records
 * which Config is active and posts the callback. applyConfig, reset and loadConfig's update lock
 * the same instance, while the getters read without a lock.
 */
package app.dispatch;

import app.net.routing.NetworkConfig;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solreza.app.App;
import com.solreza.app.bean.Config;
import com.solreza.app.bean.Parse;
import com.solreza.app.bean.Site;

import app.callback.TaskDispatchConsumer;
import app.events.ConfigEvent;
import app.events.ConfigType;
import bus.EventHub;

import java.util.ArrayList;
import java.util.List;

/**
 * The site configuration that the server's app config gives: its sites, parses and the current
 * site. One instance serves under every static name the callers use.
 */
public final class ApiEndpoints {

    /** The one instance; the other static names are the same object. */
    public static final ApiEndpoints instance = new ApiEndpoints();
    /**
     * These are aliases, not copies: a reset through any name clears what every other name sees.
     */
    public static final ApiEndpoints config = instance;
    public static final ApiEndpoints shared = instance;
    public static final ApiEndpoints api = instance;
    public static final ApiEndpoints siteSource = instance;

    /** Sites from the last applied config, in server order. */
    public final List<Site> sites = new ArrayList<>();
    /** Parses from the last applied config. */
    public final List<Parse> parses = new ArrayList<>();
    /** The site the user works with; the first site after a config is applied. */
    public Site currentSite;
    /** The config the sites came from. */
    public Config activeConfig;
    /** Set once a config has been installed since the last reset. */
    public boolean configured;

    /** Drops every site, parse and the active config. */
    public synchronized void reset() {
        sites.clear();
        parses.clear();
        currentSite = null;
        activeConfig = null;
        configured = false;
    }

    /**
     * Reads the "sites" and "parses" arrays of the server's app config and its network part, and
     * tells the screens (VOD).
     */
    public synchronized void applyConfig(JsonObject data) {
        // The network rules come first, so no request to a new site goes out without them.
        NetworkConfig.apply(data);
        sites.clear();
        parses.clear();
        // A missing key or a non-array value leaves that list empty without an error.
        JsonElement siteArray = data.get("sites");
        if (siteArray != null && siteArray.isJsonArray()) {
            for (JsonElement element : (JsonArray) siteArray) {
                sites.add(App.instance.gson.fromJson(element, Site.class));
            }
        }
        JsonElement parseArray = data.get("parses");
        if (parseArray != null && parseArray.isJsonArray()) {
            for (JsonElement element : (JsonArray) parseArray) {
                parses.add(App.instance.gson.fromJson(element, Parse.class));
            }
        }
        // With no sites, currentSite is null and current() answers with a blank Site instead.
        currentSite = sites.isEmpty() ? null : sites.get(0);
        // TaskDispatchConsumer kind 7, built with this instance, gets every site in server order
        // before configured is set and the event posted.
        sites.forEach(new TaskDispatchConsumer(this, 7));
        configured = true;
        EventHub.getDefault().post(new ConfigEvent(ConfigType.VOD));
    }

    public List<Site> getSites() {
        // Returns the held list itself, so callers see it change on the next applyConfig or reset.
        return sites;
    }

    public List<Parse> getParses() {
        return parses;
    }

    /** The site with this key, or an empty site when none has it. */
    public Site getSite(String key) {
        for (Site site : sites) {
            // The first site with a matching key wins when keys repeat; a miss returns a new Site
            // on each call, never null.
            if (site.getKey().equals(key)) return site;
        }
        return new Site();
    }

    /** The current site, or an empty site when no config is applied. */
    public Site current() {
        return currentSite == null ? new Site() : currentSite;
    }

    /** The home site: the current one. */
    public Site getHome() {
        return current();
    }

    /** The id of the active config, or -1 when none is active. */
    public static int currentConfigId() {
        Config active = instance.activeConfig;
        return active == null ? -1 : active.getId();
    }

    /** Makes config the active one and runs callback's action on the main thread once it is in place. */
    public static void loadConfig(Config config, app.ui.base.Callback callback) {
        // Locks the same monitor as the synchronized methods, so this update can't interleave with
        // applyConfig or reset.
        synchronized (instance) {
            instance.activeConfig = config;
            instance.configured = true;
        }
        // Posted after the lock is released, so performAction runs on the main thread with the new
        // config already in place.
        App.post(callback::performAction);
    }
}
