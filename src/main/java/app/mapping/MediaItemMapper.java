/*
 * apply switches on kind and builds Metadata through a MetadataBuilder. A history entry gives the
 * title from the video name, the display title from its remarks and the artwork from its picture.
 * A group gives only a title. Any kind other than 24 takes the group branch, so the value must
 * then be a Group.
 */
package app.mapping;

import android.net.Uri;
import android.text.TextUtils;

import com.solreza.app.bean.Group;
import com.solreza.app.bean.History;

import java.util.function.Function;

import media.Item;
import media.Metadata;
import media.MetadataBuilder;

/**
 * Turns the app's records into media items for media-library clients: kind 24 maps a watch-history
 * entry to a playable item under its key, kind 23 maps a live group to a browsable "LG:" entry.
 */
public final class MediaItemMapper implements Function {

    /** 24 for history entries, 23 for live groups. */
    public final int kind;

    public MediaItemMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object value) {
        MetadataBuilder builder = new MetadataBuilder();
        if (kind == 24) {
            History history = (History) value;
            builder.title = history.getVodName();
            builder.displayTitle = history.getVodRemarks();
            String pic = history.getVodPic();
            // A null or empty picture gives no artwork at all rather than an empty Uri.
            builder.artworkUri = TextUtils.isEmpty(pic) ? null : Uri.parse(pic);
            return new Item(history.getKey(), null, new Metadata(builder));
        }
        Group group = (Group) value;
        builder.title = group.getName();
        return new Item("LG:" + group.getName(), null, new Metadata(builder));
    }
}
