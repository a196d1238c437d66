/*
 * Routes player and analytics callbacks into a shared DebugTextViewHelper: error descriptions
 * built by f(error) are stored in its fields g, h and i, a content length is kept in j, and u() is
 * called after most changes. Load errors go to g, audio codec and sink errors go to h, and video
 * codec errors go to i. Recovery callbacks clear h or i, and a media item transition clears g, h
 * and i and resets j to -1 without calling u(). The run() method lets the same object be posted as
 * a Runnable that calls u().
 */
package player.support;

import androidx.media3.exoplayer.util.DebugTextViewHelper;

import analytics.AnalyticsListener;
import analytics.EventTime;

import http.HttpUtil;

import source.LoadInfo;

import media.Item;
import media.MediaPlayer;
import media.PlayerEvents;
import media.PlayerListener;

import source.LoadData;

import java.io.IOException;
import java.util.Map;

public final class DebugInfoListener implements PlayerListener, AnalyticsListener, Runnable {

    public final DebugTextViewHelper helper;

    public DebugInfoListener(DebugTextViewHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onAudioCodecError(Exception error) {
        helper.h = DebugTextViewHelper.f(error);
        helper.u();
    }

    @Override
    public final void onLoadError(EventTime eventTime, LoadData loadEventInfo, IOException error, boolean wasCanceled) {
        // Canceled loads never store an error, and s(eventTime) also gates the store, but u() is
        // called whether or not anything was stored.
        if (!wasCanceled && DebugTextViewHelper.s(eventTime)) {
            helper.g = DebugTextViewHelper.f(error);
        }
        helper.u();
    }

    @Override
    public final void onEvents(MediaPlayer player, PlayerEvents events) {
        // The three stored errors are cleared only when bit 4 of the event flags is set while
        // getPlaybackState() returns 3; u() runs on every call.
        if (events.flags.bits.get(4) && player.getPlaybackState() == 3) {
            helper.g = null;
            helper.h = null;
            helper.i = null;
        }
        helper.u();
    }

    @Override
    public final void onMediaItemTransition(int windowIndex, Item mediaId) {
        // A value of -1 can never equal a parsed length, so the next completed load that yields a
        // length will store it and trigger a refresh.
        helper.j = -1;
        helper.g = null;
        helper.h = null;
        helper.i = null;
    }

    /** Updates the known content length from the response headers of a completed load. */
    @Override
    public final void onLoadCompleted(EventTime eventTime, LoadInfo loadEventInfo, LoadData mediaLoadData) {
        boolean reset = false;
        // Only a completed load that passes s(eventTime) with data type 1, track type -1 and no
        // track format has its response headers read for a length.
        if (DebugTextViewHelper.s(eventTime)
                && mediaLoadData.dataType == 1
                && mediaLoadData.trackType == -1
                && mediaLoadData.trackFormat == null) {
            Map responseHeaders = loadEventInfo.responseHeaders;

            String contentRange = DebugTextViewHelper.o("Content-Range", responseHeaders);
            long contentLength =
                    HttpUtil.getDocumentSize(contentRange);
            // A length taken from Content-Range wins; only when that gives -1 is Content-Length
            // tried, with the range passed along.
            if (contentLength == -1) {
                contentLength =
                        HttpUtil.getContentLength(DebugTextViewHelper.o("Content-Length", responseHeaders),
                                contentRange);
            }
            // If j already holds 5000 and the headers give 5000 again, nothing changes and no
            // refresh is requested; a new value such as 6000 is stored and sets reset.
            if (contentLength != -1 && contentLength != helper.j) {
                helper.j = contentLength;
                reset = true;
            }
        }
        if (DebugTextViewHelper.s(eventTime)) {
            // Clearing g counts as a change only if g held something, so u() runs only when j or g
            // actually changed.
            reset |= helper.g != null;
            helper.g = null;
        }
        if (reset) {
            helper.u();
        }
    }

    @Override
    public final void onAudioSinkError(Exception error) {
        helper.h = DebugTextViewHelper.f(error);
        helper.u();
    }

    @Override
    public final void onVideoCodecError(Exception error) {
        helper.i = DebugTextViewHelper.f(error);
        helper.u();
    }

    @Override
    public final void onVideoRecovered() {
        // The refresh is skipped when there was no stored video error to clear.
        if (helper.i != null) {
            helper.i = null;
            helper.u();
        }
    }

    @Override
    public final void onAudioRecovered() {
        // The refresh is skipped when there was no stored audio error to clear.
        if (helper.h != null) {
            helper.h = null;
            helper.u();
        }
    }

    @Override
    public final void run() {
        helper.u();

    }
}
