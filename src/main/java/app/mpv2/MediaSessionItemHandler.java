/*
 * Serves three callback roles from one object holding a value and a flag. As a PropertyMatcher it
 * checks a spec's track filter. As a result consumer it forwards a children-changed notice to a
 * controller listener. As a controller callback it decodes media items sent by a controller and
 * asks the session to build a set-items result. kind only chooses between the single-item and list
 * forms of that last role, and the type value must have depends on the role the object is made
 * for.
 */
package app.mpv2;

import android.os.Bundle;
import android.os.IBinder;

import media.Item;

import java.util.List;

import app.collect.ImmutableList;
import app.collect.ListBuilder;
import collect.SubtitleList;

import app.session.ControllerCallback;
import app.session.ControllerListener;
import app.session.SessionCore;
import app.session.SessionInfo;

import app.property.PropertySpec;

import logging.Logger;
import app.util.ResultConsumer;

import com.bumptech.glide.g_2;

import app.common.BundleUnpacker;
import app.common.MediaItemList;

import app.mpv.tracks.MpvTrackListProvider;

/**
 * Callback object whose behaviour is selected by {@code kind}.
 */
public final class MediaSessionItemHandler implements PropertyMatcher, ControllerCallback, ResultConsumer {

    public final int kind;
    public final Object value;
    public final boolean flag;

    public MediaSessionItemHandler(Object value, boolean flag, int kind) {
        this.kind = kind;
        this.value = value;
        this.flag = flag;
    }

    @Override
    public boolean matches(PropertySpec spec) {
        // Here value must be an MpvPlayerState. A spec without a filter always matches; otherwise
        // the filter decides, with flag as its track-mutation argument.
        MpvTrackListProvider b = ((MpvPlayerState) value).mpvEvents;
        TrackFilter f = (TrackFilter) spec.filter;
        return f == null || f.filterTrack(b, flag);
    }

    @Override
    public void accept(Object o) {
        // Here value must be a MediaItemList and o a ControllerListener, or the casts throw
        // ClassCastException.
        MediaItemList value = (MediaItemList) this.value;
        boolean flag = this.flag;
        ControllerListener controllerListener = (ControllerListener) o;
        controllerListener.onChildrenChanged(value, flag);
    }

    @Override
    public Object resolve(SessionCore sessionImpl, SessionInfo controller, int order) {
        switch (kind) {
            // kind 1 decodes one item Bundle; any other kind unpacks a binder that holds a list of
            // Bundles.
            case 1:
                return stepActionBuildSetItemResult(sessionImpl, controller, order);
            default:
                return stepActionBuildSetItemsResult(sessionImpl, controller, order);
        }
    }

    private Object stepActionBuildSetItemResult(SessionCore sessionImpl, SessionInfo controller, int order) {
        Bundle mediaItemBundle = (Bundle) value;
        Item mediaItem;
        // A Bundle that fails to decode is logged, and the result of passing its exception to
        // g_2.s is returned instead of a built result.
        try {
            mediaItem = Item.fromBundle(controller.connection, mediaItemBundle);
        } catch (RuntimeException e) {
            Logger.error("MediaSessionStub", "Ignoring malformed Bundle for MediaItem", e);
            return g_2.s(e);
        }
        ImmutableList mediaItems = SubtitleList.of(mediaItem);
        
        int startIndex;
        // With flag set, index -1 and position Long.MIN_VALUE + 1 are passed without touching the
        // player. Otherwise the session is initialized first and the player's current index and
        // position are used.
        if (flag) {
            startIndex = -1;
        } else {
            sessionImpl.ensureInitialized();
            startIndex = sessionImpl.player.getCurrentIndex();
        }
        
        long startPositionMs;
        if (flag) {
            startPositionMs = -9223372036854775807L;
        } else {
            sessionImpl.ensureInitialized();
            startPositionMs = sessionImpl.player.getCurrentPosition();
        }
        
        Object result = sessionImpl.buildResult(
                controller,
                mediaItems,
                startIndex,
                startPositionMs
        );
        return result;
    }

    private Object stepActionBuildSetItemsResult(SessionCore sessionImpl, SessionInfo controller, int order) {
        IBinder mediaItemsBundleBinder = (IBinder) value;
        ImmutableList mediaItems;
        try {
            // A RuntimeException from unpacking or from any single Bundle rejects the whole list,
            // so no partial list reaches the session.
            List mediaItemBundles = BundleUnpacker.unpack(mediaItemsBundleBinder);
            ListBuilder mediaItemsBuilder = SubtitleList.builder();
            for (int i = 0; i < mediaItemBundles.size(); i++) {
                Bundle mediaItemBundle = (Bundle) mediaItemBundles.get(i);
                Item mediaItem = Item.fromBundle(
                        controller.connection,
                        mediaItemBundle
                );
                mediaItemsBuilder.add(mediaItem);
            }
            mediaItems = mediaItemsBuilder.build();
        } catch (RuntimeException e) {
            Logger.error("MediaSessionStub", "Ignoring malformed Bundle for MediaItem", e);
            return g_2.s(e);
        }
        
        // The same start index and position rule as the single-item form applies here.
        int startIndex;
        if (flag) {
            startIndex = -1;
        } else {
            sessionImpl.ensureInitialized();
            startIndex = sessionImpl.player.getCurrentIndex();
        }
        
        long startPositionMs;
        if (flag) {
            startPositionMs = -9223372036854775807L;
        } else {
            sessionImpl.ensureInitialized();
            startPositionMs = sessionImpl.player.getCurrentPosition();
        }
        
        Object result = sessionImpl.buildResult(
                controller,
                mediaItems,
                startIndex,
                startPositionMs
        );
        return result;
    }
}
