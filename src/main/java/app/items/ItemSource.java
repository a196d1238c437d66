/*
 * fetch walks the configured sites, runs a search on each searchable one and turns every result
 * into a media item with toItem. Results from all sites go into one list in site order, and that
 * list is both cached and returned.
 */
package app.items;

import android.net.Uri;
import android.text.TextUtils;

import com.solreza.app.bean.Site;
import com.solreza.app.bean.Vod;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.dispatch.ApiEndpoints;
import app.vod.VodRepository;
import collect.ItemList;
import logging.Logger;
import media.Item;
import media.Metadata;
import media.MetadataBuilder;

/**
 * Searches the config's searchable sites for a media-library client. Each video found becomes a
 * playable item under the history key "siteKey@@@vodId"; the list is kept in ItemCache.ENTRIES
 * under the query.
 */
public final class ItemSource {

    private ItemSource() {
    }

    /** The videos whose name matches {@code query} on every searchable site; a failing site is skipped. */
    public static ItemList fetch(String query) {
        List<Item> items = new ArrayList<>();
        // The loop walks a copy of the site list, so edits to the configuration's list during the
        // searches do not disturb it.
        for (Site site : new ArrayList<>(ApiEndpoints.instance.getSites())) {
            if (!site.isSearchable()) {
                continue;
            }
            try {
                for (Vod vod : VodRepository.search(site, query, true, "1").getList()) {
                    items.add(toItem(site, vod));
                }
            } catch (IOException | RuntimeException e) {
                Logger.log("Search on " + site.getKey() + " failed: " + e);
            }
        }
        ItemList list = ItemList.of(items);
        ItemCache.ENTRIES.put(query, list);
        return list;
    }

    private static Item toItem(Site site, Vod vod) {
        MetadataBuilder builder = new MetadataBuilder();
        builder.title = vod.getName();
        builder.displayTitle = vod.getRemarks();
        String pic = vod.getPic();
        builder.artworkUri = TextUtils.isEmpty(pic) ? null : Uri.parse(pic);
        // Site key a and video id 42 give the id a@@@42; no URI is set on the item.
        return new Item(site.getKey() + "@@@" + vod.getId(), null, new Metadata(builder));
    }
}
