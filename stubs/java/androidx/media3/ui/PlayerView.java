/* Stand-in for Media3 UI's PlayerView: only the members the app calls. */
package androidx.media3.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import androidx.media3.ui.danmaku.DanmakuView;

import app.danmaku.PlayerContext;
import media.engine.PlayerCore;

/**
 * A view that shows a player's video: a SurfaceView inside a content frame that keeps the video's
 * aspect ratio. The bound player draws into the surface while it exists.
 */
public class PlayerView extends FrameLayout implements SurfaceHolder.Callback {

    /** The frame the video surface goes in. */
    public final AspectRatioFrameLayout contentFrame;
    /** The subtitles over the video. */
    private final SubtitleView subtitleView;

    private final SurfaceView surfaceView;

    /** The danmaku layer over the video. */
    public final PlayerContext danmaku;

    /** The player whose video this view shows, or null. */
    private PlayerCore player;

    /** What the app knows of the video shown (live or not), or null before it is known. */
    public app.callbacks.VideoState videoState;

    /** The text over the video that showDebugInfo fills, made on first use. */
    private android.widget.TextView debugText;

    public PlayerView(Context context) {
        this(context, null);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        contentFrame = new AspectRatioFrameLayout(context);
        addView(contentFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        contentFrame.addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        subtitleView = new SubtitleView(context);
        contentFrame.addView(subtitleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        DanmakuView danmakuView = new DanmakuView(context);
        addView(danmakuView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        danmaku = new PlayerContext(danmakuView);
    }

    public SubtitleView getSubtitleView() {
        return subtitleView;
    }

    /** Switches danmaku on or off; switching it off clears the comments on screen. */
    public void setDanmakuEnabled(boolean enabled) {
        DanmakuView view = danmaku.view;
        view.settings.enabled = enabled;
        if (!enabled) {
            view.b();
        }
        view.setVisibility(enabled ? VISIBLE : GONE);
    }

    /** Binds the view to player, or unbinds it with null; the old player stops drawing here. */
    public void setPlayer(PlayerCore player) {
        if (this.player == player) {
            return;
        }
        if (this.player != null) {
            this.player.setVideoOutput(null);
        }
        this.player = player;
        // A surface not created yet (none, or not valid) is handed on once it is.
        android.view.Surface surface = surfaceView.getHolder().getSurface();
        if (player != null && surface != null && surface.isValid()) {
            player.setVideoOutput(surface);
        }
    }

    /**
     * Binds a controller: the danmaku follow its position, and the player it hands on to draws
     * here when it is a PlayerCore.
     */
    public void setPlayer(g1.o1_2 controller) {
        danmaku.player = controller;
        g1.o1_2 inner = controller;
        while (inner instanceof g1.c0_2) {
            inner = ((g1.c0_2) inner).c;
        }
        setPlayer(inner instanceof PlayerCore ? (PlayerCore) inner : null);
    }

    /** Applies new danmaku settings to the comments and their lanes; the loaded comments are laid out again in them. */
    public void setDanmakuConfig(app.danmaku.DanmakuConfig config) {
        danmaku.config = config;
        danmaku.view.setConfig(config);
        if (danmaku.cache.count > 0) {
            danmaku.syncToPlayer(true);
        }
    }

    /** Switches to another danmaku source: the comments of the old one are cleared, the new one loads. */
    public void setDanmakuSource(android.net.Uri source) {
        danmaku.setSource(source);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (player != null) {
            player.setVideoOutput(holder.getSurface());
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (player != null) {
            player.setVideoOutput(null);
        }
    }

    /** Shows the bound player's state, position and duration over the video. */
    public void showDebugInfo() {
        if (debugText == null) {
            debugText = new android.widget.TextView(getContext());
            addView(debugText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        debugText.setText(player == null ? "no player"
                : "state " + player.getPlaybackState() + "  " + player.getCurrentPosition() + " / " + player.getDuration() + " ms");
        debugText.setVisibility(VISIBLE);
    }
}
