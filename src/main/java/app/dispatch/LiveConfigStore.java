/*
 * Holds the main-thread state for live TV. load(Config) makes the config current and runs
 * load(Callback) with a callback that passes the outcome on to every subscriber. load(Callback)
 * parses the config with LiveParser on the network executor. Then, on the main thread, it replaces
 * lives, lets load() choose the current live, and takes the first group and its current channel.
 * Subscribers are told once and dropped, so each must subscribe again for a later load.
 */
package app.dispatch;

import com.solreza.app.bean.Channel;
import com.solreza.app.bean.Config;
import com.solreza.app.bean.Epg;
import com.solreza.app.bean.Group;
import com.solreza.app.bean.Live;

import java.util.ArrayList;
import java.util.List;

/**
 * The live-TV config: the configs the user has, the lives the current one lists, the current
 * live, group, channel and programme, and the callbacks waiting for a load.
 */
public class LiveConfigStore extends LiveConfigHolder {

    /** Every live config the user added, the current one included. */
    public final List<Config> configs = new ArrayList<>();
    /** The lives of the current config. */
    public final List<Live> lives = new ArrayList<>();
    /** Callbacks told once the next load finishes. */
    public final List<app.ui.base.Callback> subscribers = new ArrayList<>();
    /** The config whose lives are held. */
    public Config config;
    /** The live, group, channel and programme the player shows. */
    public Live current;
    public Group group;
    public Channel channel;
    public Epg program;
    /** Per-config sources kept between loads: EPG URL, playlist and logo. */
    public Object epg;
    public Object playlist;
    public Object logo;
    /** Results cached for the live screen; cleared when another config is chosen. */
    public Object cachedGroups;
    public Object cachedChannel;
    public Object cachedEpg;
    public Object cachedPlayback;

    /** Makes config the current one, adding it to the list the first time. */
    public void setConfig(Config config) {
        // contains relies on Config.equals, so an equal config is not listed twice; a null config
        // becomes current without being listed.
        if (config != null && !configs.contains(config)) configs.add(config);
        this.config = config;
    }

    /** Reloads the current config's lives, keeping the current live when it is still listed. */
    public void load() {
        // Example: with lives [A, B] and current C, current becomes A; with current B it stays B;
        // with no lives it ends null.
        if (current != null && !lives.contains(current)) current = null;
        if (current == null && !lives.isEmpty()) current = lives.get(0);
    }

    /**
     * Loads config; the callbacks subscribed by then, also those subscribed right after this call,
     * are told on the main thread.
     */
    public void load(Config config) {
        setConfig(config);
        load(new app.ui.base.Callback() {
            @Override
            public void performAction() {
                notifySubscribers();
            }

            @Override
            public void showError(String reason) {
                // The list is copied and cleared before anyone is told, so a callback that
                // subscribes again waits for the next load, and the loop never iterates a list
                // that is being changed.
                List<app.ui.base.Callback> waiting = new ArrayList<>(subscribers);
                subscribers.clear();
                for (app.ui.base.Callback callback : waiting) callback.showError(reason);
            }
        });
    }

    /** Tells and drops every subscribed callback. */
    private void notifySubscribers() {
        List<app.ui.base.Callback> waiting = new ArrayList<>(subscribers);
        subscribers.clear();
        for (app.ui.base.Callback callback : waiting) callback.performAction();
    }

    /**
     * Reads the current config off the main thread; on the main thread its lives replace the held
     * ones and callback hears performAction, or showError with the reason when it can't be read.
     */
    public void load(app.ui.base.Callback callback) {
        // Captured now, so a setConfig during the read does not change which config is parsed.
        Config loading = config;
        app.discovery.ExecutorHolder.executeNetwork(() -> {
            try {
                List<Live> read = LiveParser.read(loading);
                com.solreza.app.App.post(() -> {
                    lives.clear();
                    lives.addAll(read);
                    // Clearing current first means every successful load lands on the first live,
                    // not the previous one.
                    current = null;
                    load();
                    group = current.getGroups().isEmpty() ? null : current.getGroups().get(0);
                    channel = group == null ? null : group.current();
                    callback.performAction();
                });
            } catch (Exception e) {
                // Falls back to toString when the exception has no message, so showError always
                // gets a non-null reason.
                String reason = e.getMessage() == null ? e.toString() : e.getMessage();
                com.solreza.app.App.post(() -> callback.showError(reason));
            }
        });
    }

    /** Adds callback to those told when the next load finishes. */
    public void subscribe(app.ui.base.Callback callback) {
        subscribers.add(callback);
    }

    public List<Config> getConfigs() {
        return configs;
    }

    /** Every live of the current config. */
    public List<Live> getAll() {
        return lives;
    }

    /** The current live, or an empty one when none is loaded. */
    public Live getLive() {
        // Returns a new blank Live on each call, so changes made to it are not kept.
        return current == null ? new Live() : current;
    }

    /** The channels of the current group, or none. */
    public List<Channel> getChannels() {
        // Returns a new empty list on each call when no group is chosen.
        return group == null ? new ArrayList<>() : group.getChannel();
    }
}
