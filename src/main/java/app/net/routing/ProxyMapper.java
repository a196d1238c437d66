/*
 * A single Function whose behaviour is chosen by the kind number given to the constructor, with
 * source holding the object that kind needs. Kind 0 is used by ProxyRule.initialize to turn a
 * proxy URI into a java.net.Proxy. The other kinds convert JSON map entries, bundle keys, parcel
 * holders, probe URLs, renderer JSON nodes, renderer items, score keys and float indexes. The
 * casts applied to source and to the argument must match the kind, or apply throws
 * ClassCastException.
 */
package app.net.routing;

import android.net.Uri;
import android.os.Bundle;

import com.solreza.app.bean.Live;

import app.live.playback.LivePlaybackController;

import app.parse.LockupPlaylist;
import app.parse.LockupVideo;
import app.parse.PlaylistRenderer;
import app.parse.RendererItem;
import app.parse.RendererParser;
import app.parse.VideoRenderer;

import app.session.SessionHolder;

import epg.EpgProgramFactory;

import com.grack.nanojson.JsonObject;

import media.ItemData;

import stream.ItemModel;

import nodes.EntryPair;

import parcel.ParcelHolder;

import colors.ScoreKey;

import java.net.Proxy;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.IntFunction;

public final class ProxyMapper implements Function {



    /**
     * Selects the branch in apply. Any value outside 0 to 7 falls to the default branch, which
     * treats source as an IntFunction.
     */
    public final int kind;
    public final Object source;

    public ProxyMapper(Object src, int kind) {
        this.kind = kind;
        this.source = src;
    }


    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0: {

                Uri url = (Uri) obj;

                // createUnresolved skips the DNS lookup. getPort returns -1 when the URI has no
                // explicit port, and a null host or a port of -1 makes createUnresolved throw
                // IllegalArgumentException.
                java.net.InetSocketAddress address = java.net.InetSocketAddress.createUnresolved(url.getHost(), url.getPort());
                // hasScheme is a prefix test, so "https" also gives an HTTP proxy and "socks5" a
                // SOCKS proxy. Any other scheme returns null.
                if (ProxyRule.hasScheme(url, "http")) {
                    return new Proxy(Proxy.Type.HTTP, address);
                }

                if (ProxyRule.hasScheme(url, "socks")) {
                    return new Proxy(Proxy.Type.SOCKS, address);
                }
                return null;
            }
            case 1:
                JsonObject jsonObj = (JsonObject) this.source;
                Map.Entry entry = (Map.Entry) obj;
                // Pairs the parent JSON object with the entry's key and its value. The value must
                // be a JsonObject or the cast fails.
                return new EntryPair(jsonObj, (String) entry.getKey(), (JsonObject) entry.getValue());
            case 2:
                return ((Bundle) this.source).getString((String) obj);
            case 3:
                // Class.cast returns the holder unchanged when it is an instance of source and
                // throws ClassCastException otherwise. A null argument passes through.
                return ((Class) this.source).cast((ParcelHolder) obj);
            case 4: {
                Live live = (Live) this.source;
                String url = (String) obj;
                // The result is true only when probe completes without throwing. Any exception is
                // printed and reported as false.
                boolean succeeded = true;
                try {
                    EpgProgramFactory.probe(live, url);
                } catch (Exception e) {
                    e.printStackTrace();
                    succeeded = false;
                }
                return succeeded;
            }
            case 5:
                LivePlaybackController livePlaybackController = (LivePlaybackController) this.source;
                JsonObject node = (JsonObject) obj;
                // Wrapper keys are checked in a fixed order: compact video, compact radio, compact
                // playlist, then lockupViewModel. A node carrying several of these keys is decided
                // by the first match. Radio and playlist nodes both become PlaylistRenderer.
                if (node.containsKey("compactVideoRenderer")) {
                    node = node.getObject("compactVideoRenderer");
                    return new VideoRenderer(node, livePlaybackController);
                }
                boolean matched = node.containsKey("compactRadioRenderer");
                if (matched) {
                    node = node.getObject("compactRadioRenderer");
                    return new PlaylistRenderer(node);
                } else {
                    matched = node.containsKey("compactPlaylistRenderer");
                    if (matched) {
                        node = node.getObject("compactPlaylistRenderer");
                        return new PlaylistRenderer(node);
                    } else {
                        matched = node.containsKey("lockupViewModel");
                        if (matched) {
                            node = node.getObject("lockupViewModel");
                            // Playlist and podcast lockups become LockupPlaylist and video lockups
                            // become LockupVideo. A missing or other contentType returns null, as
                            // does a node with none of the four keys.
                            String contentType = node.getString("contentType", null);
                            matched = "LOCKUP_CONTENT_TYPE_PLAYLIST".equals(contentType);
                            if (!matched) {
                                matched = "LOCKUP_CONTENT_TYPE_PODCAST".equals(contentType);
                                if (!matched) {
                                    matched = "LOCKUP_CONTENT_TYPE_VIDEO".equals(contentType);
                                    if (matched) {
                                        return new LockupVideo(node, livePlaybackController);
                                    }
                                } else {
                                    return new LockupPlaylist(node);
                                }

                            } else {
                                return new LockupPlaylist(node);
                            }

                        } else {
                            return null;
                        }
                    }
                }
                return null;
            case 6: {
                RendererParser rendererParser = (RendererParser) this.source;
                RendererItem rendererItem = (RendererItem) obj;
                ItemData internal = rendererItem.data;
                ItemModel itemModel = new ItemModel();
                // Copies fields from the renderer item and its data into a fresh ItemModel. The id
                // is the string form of the data id, so 42 becomes "42".
                itemModel.id = String.valueOf(internal.id);
                itemModel.content = rendererItem.content;
                itemModel.isUrl = rendererItem.direct;
                itemModel.format = internal.format;
                itemModel.trackId = internal.trackId;
                itemModel.trackName = internal.trackName;
                itemModel.trackType = internal.trackType;
                itemModel.locale = internal.locale;
                itemModel.data = internal;
                // deliveryType is forced to 2 for parser types 4 and 6 and for any non-direct item.
                // Otherwise it keeps ItemModel's default.
                if (rendererParser.type == 4 || rendererParser.type == 6 || !rendererItem.direct) {
                    itemModel.deliveryType = 2;
                }

                return itemModel.build();
            }
            case 7:
                // computeLightnessMap is called for every key looked up. The result is null when
                // the key is absent.
                Map fn = (HashMap) ((SessionHolder) this.source).computeLightnessMap();
                return (Double) fn.get((ScoreKey) obj);
            default:
                // The Float argument is truncated toward zero before the lookup, so 2.9f passes 2
                // and -1.5f passes -1.
                return (String) ((IntFunction) this.source).apply(((Float) obj).intValue());
        }
    }
}
