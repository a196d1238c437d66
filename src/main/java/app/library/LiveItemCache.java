/*
 * loadGroup reads the loaded live config, finds the named group and builds one media item per
 * channel, taking the title, artwork and playable URI from the channel.
 */
package app.library;

import android.net.Uri;
import android.text.TextUtils;

import com.solreza.app.bean.Channel;
import com.solreza.app.bean.Group;
import com.solreza.app.bean.Live;

import app.dispatch.LiveConfigHolder;

import media.Item;
import media.Metadata;
import media.MetadataBuilder;

import x9.j2_2;
import x9.t0_2;
import x9.w0_2;

/** The channels of one live group, as playable media items for media-library clients. */
public final class LiveItemCache {

    private LiveItemCache() {
    }

    /**
     * The channels of the group that id ("LG:" and the group's name) names, each under its name and
     * playing line; the empty list when the loaded live config has no such group.
     */
    public static w0_2 loadGroup(String id) {
        // Drops the first three characters, so LG:News looks up News; an id shorter than three
        // characters throws.
        String name = id.substring(3);
        Live live = LiveConfigHolder.instance.getLive();
        if (live == null) {
            return j2_2.k;
        }
        // The first group with the name wins; a later group with the same name is never reached.
        for (Group group : live.getGroups()) {
            if (!name.equals(group.getName())) {
                continue;
            }
            t0_2 items = w0_2.j();
            for (Channel channel : group.getChannel()) {
                MetadataBuilder builder = new MetadataBuilder();
                builder.title = channel.getName();
                String logo = channel.getLogo();
                builder.artworkUri = TextUtils.isEmpty(logo) ? null : Uri.parse(logo);
                String url = channel.getCurrent();
                // The channel name doubles as the item id; an empty current line gives a null URI.
                items.add(new Item(channel.getName(), url.isEmpty() ? null : Uri.parse(url), new Metadata(builder)));
            }
            return items.build();
        }
        return j2_2.k;
    }
}
