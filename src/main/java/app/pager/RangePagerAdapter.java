/*
 * Wraps either an MpvClient or a PlaylistState, never both: each constructor passes its object to
 * MpvRef and sets the other field to null. lastError reads client, so it needs the client form. It
 * builds an error with code 1004 from the client's most recent problem message and throwable. The
 * static helpers work the same in either form.
 */
package app.pager;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.media3.mpvplayer.nativebridge.MpvClient;

import app.player.PlaybackError;
import app.player.PlaylistState;

/**
 * Holds one piece of the mpv player's state: the mpv client, whose last failure it turns into
 * playback errors, or the playlist. Its static helpers build those errors and move views into
 * an overlay frame.
 */
public class RangePagerAdapter extends app.ref.MpvRef {

    /** The error code given to failures the mpv client reports. */
    public static final int ERROR_CODE_MPV = 1004;

    /** The mpv client, or null when this holds the playlist. */
    public final MpvClient client;

    /** The playlist, or null when this holds the client. */
    public final PlaylistState playlist;

    public RangePagerAdapter(MpvClient client) {
        super(client);
        this.client = client;
        this.playlist = null;
    }

    public RangePagerAdapter(PlaylistState playlist) {
        super(playlist);
        this.client = null;
        this.playlist = playlist;
    }

    /** The client's last failure as a playback error, with the client's message and cause. */
    public Throwable lastError() {
        // The message and cause are read at call time, so the error reflects whatever failure the
        // client recorded last.
        return createError(ERROR_CODE_MPV,
                combineMessages("mpv command failed", client.getLastProblemMessage()),
                client.getLastThrowable());
    }

    /** "summary: detail", or the summary alone when detail is empty or repeats it. */
    public static String combineMessages(String summary, String detail) {
        // ("mpv command failed", "timeout") gives "mpv command failed: timeout", while a null or
        // identical detail returns the summary alone.
        if (TextUtils.isEmpty(detail) || detail.equals(summary)) {
            return summary;
        }
        return summary + ": " + detail;
    }

    /** Moves view out of its parent into overlay, filling it; a view already there stays. */
    public static void attachView(View view, FrameLayout overlay) {
        // Null arguments are ignored rather than thrown.
        if (view == null || overlay == null) {
            return;
        }
        ViewParent parent = view.getParent();
        // Returning here avoids removing and re-adding the view, which would replace its layout
        // params.
        if (parent == overlay) {
            return;
        }
        // A view must leave its old parent before addView, which otherwise throws. A parent that
        // is not a ViewGroup is not detached.
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
        // MATCH_PARENT in both directions makes the view fill the overlay.
        overlay.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
