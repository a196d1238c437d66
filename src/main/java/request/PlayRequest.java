/*
 * Extends MediaInfo with the live channel, catch-up programme, start position and item metadata of
 * one play request. The constructor builds live requests. create builds a resolved one with
 * channel and epg null, so matches is false for it.
 */
package request;

import com.solreza.app.bean.Channel;
import com.solreza.app.bean.EpgData;
import com.solreza.app.bean.Result;

import java.util.Objects;

import app.model.MediaInfo;

/**
 * A request to play: a live channel with an optional catch-up programme and start position, or
 * the media of a resolved result, which the controller loads as it is.
 */
public final class PlayRequest extends MediaInfo {
    /** The live channel, or null for a resolved result. */
    public final Channel channel;
    /** The catch-up programme, or null to play live. */
    public final EpgData epg;
    /** Where playback starts, in ms; C.TIME_UNSET for the default position. */
    public final long position;
    /** The metadata of the resolved item, as the media item carries it. */
    public media.Metadata itemMetadata;

    public PlayRequest(Channel channel, EpgData epg, long position) {
        this.channel = channel;
        this.epg = epg;
        this.position = position;
    }

    /** The media of a resolved result: its address, the item's key and the metadata to show. */
    public static PlayRequest create(Result result, String mediaId, media.Metadata metadata) {
        // Starts at the default position, the C.TIME_UNSET value named in the position field's
        // comment.
        PlayRequest request = new PlayRequest(null, null, -9223372036854775807L);
        // url and key are MediaInfo fields; the address comes from result.getUrl().v() and the key
        // is the given mediaId.
        request.url = result.getUrl().v();
        request.key = mediaId;
        request.itemMetadata = metadata;
        return request;
    }

    /** Whether the request is for the channel. */
    public boolean matches(Channel other) {
        // The null check makes a resolved request match no channel, not even a null argument,
        // which Objects.equals alone would accept.
        return channel != null && Objects.equals(channel, other);
    }
}
