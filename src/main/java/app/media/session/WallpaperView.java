/*
 * Draws the app background as a solid color, a built-in or theme drawable, a cached image loaded
 * through Glide, a GIF or a video, chosen from the wall mode and type settings and the
 * theme_background preference. applyWallpaper is the central path: it releases the previous media,
 * sets up the new source, then either stores a known wall color in prefs or hands the cached image
 * to a background task. onAttachedToWindow builds the content and joins the host lifecycle, whose
 * callbacks register for config events, pause and resume animation and playback, and free
 * everything on destroy.
 */
package app.media.session;

import app.discovery.StorageUtils;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.lifecycle.LifecycleOwner;
import androidx.media3.ui.PlayerView;

import bus.OnEvent;
import app.bus.MessageBus;
import app.cache.CacheSignature;
import app.danmaku.BackgroundTask;
import app.discovery.ExecutorHolder;
import app.events.ConfigEvent;
import app.events.ConfigType;
import app.events.HistoryEvent;
import media.Item;
import app.player.PlayerBuilder;
import media.engine.PlayerCore;
import app.playersettings.PlayerSettings;
import app.prefs.Prefs;
import app.ui.binding.ComponentWrapper;
import logging.Logger;

import com.bumptech.glide.s_2;
import com.bumptech.glide.t_2;
import com.bumptech.glide.v_2;
import com.solreza.app.R;

import java.io.File;
import java.io.IOException;

import org.greenrobot.eventbus.ThreadMode;

public final class WallpaperView extends FrameLayout implements androidx.lifecycle.DefaultLifecycleObserver {


    /**
     * Colors for the built-in image wallpapers, indexed by wall mode 1-4; index 1 is also the
     * fallback in getWallColor, and index 0 is never read there.
     */
    public static final int[] wallColors = {0, -12533616, -12029728, -12013376, -12566464};

    /**
     * Drawables for wall mode 1-4 with type 0; slot 0 is a placeholder, and the array length (5)
     * is the upper bound checked for valid image modes.
     */
    public static final int[] wallpaperIds = {0, R.drawable.wallpaper_1, R.drawable.wallpaper_2, R.drawable.wallpaper_3, R.drawable.wallpaper_4};
    /**
     * Indexed by theme_background: theme 0 shows a plain color and theme 8 loads the cached image,
     * so slot 0 is a placeholder and no slot exists for 8.
     */
    public static final int[] themeBackgrounds = {
            0,
            R.drawable.theme_bg_sakura,
            R.drawable.theme_bg_starlight,
            R.drawable.theme_bg_mint,
            R.drawable.theme_bg_milktea,
            R.drawable.theme_bg_moonrabbit,
            R.drawable.theme_bg_bluepink,
            R.drawable.theme_mascots
    };
    // Indexed by the theme_background preference
    public static final int[] themeColors = {
            -526852,
            -494154,
            -9338153,
            -16012914,
            -2515663,
            -7303024,
            -10654734,
            -494154
    };

    public static final LruCache cache = new LruCache(8);

    /**
     * Loads the "wallpaper_cache" file through Glide into the image view. The signature string
     * joins the file's last-modified time and length, e.g. "12345:2048", so rewriting the file
     * with a new time or size gives a different signature string. Requires binding to be set.
     */
    public final void loadCachedWallpaper() {
        File file = com.bumptech.glide.k_2.t("wallpaper_cache");
        ((s_2) ((s_2) ((s_2) ((s_2) com.bumptech.glide.c_2.c(getContext())
                .q(file)
                .z(new CacheSignature(file.lastModified() + ":" + file.length())))
                .u(R.drawable.wallpaper_1))
                .i(R.drawable.wallpaper_1))
                .c())
                .K((ImageView) binding.second);
    }

    /**
     * Created on the first video wallpaper and drawn over the image view because it is added after
     * it; kept afterwards and only hidden between uses.
     */
    public PlayerView playerView;
    public ComponentWrapper binding;
    public pl.droidsonroids.gif.GifDrawable gifDrawable;
    /**
     * Also created lazily and reused; releaseMedia only stops and clears it, and onDestroy
     * releases it.
     */
    public PlayerCore player;

    /**
     * Incremented at the start of every applyWallpaper and in onDestroy; the value current after
     * an apply's increment is handed to the background task.
     */
    public int generation;

    /**
     * Only called for built-in backgrounds. Examples: mode 0, type 0, theme 3 gives
     * themeColors[3]; theme 8 gives themeColors[0]; mode 2, type 0 gives wallColors[2]; any other
     * pairing gives wallColors[1].
     */
    private int getWallColor() {
        int wallMode = PlayerSettings.getWallMode();
        int wallType = PlayerSettings.getWallType();

        if (wallMode == 0 && wallType == 0) {
            int theme = Prefs.getInt(3, "theme_background");
            // Theme values above 7 other than 8 are capped, so theme 9 reads themeColors[7].
            return theme == 8 ? themeColors[0] : themeColors[Math.min(theme, 7)]; // Guard index
        }

        if (wallType == 0 && (wallMode > 0 && wallMode < wallpaperIds.length)) {
            return wallColors[wallMode];
        }

        return wallColors[1]; // Default fallback color
    }

    @Override
    public final void onCreate(LifecycleOwner owner) {
        // Registers for ConfigEvent delivery; onDestroy unregisters.
        MessageBus.getDefault().register(this);
    }

    /**
     * onPause and onResume use this to skip the video steps; it is false once releaseMedia has
     * hidden the view, so non-video wallpapers never touch the player there.
     */
    public final boolean isVideoShowing() {
        return player != null && playerView != null && playerView.getVisibility() == View.VISIBLE && player.getQueue().getItemCount() > 0;
    }

    public final void applyWallpaper() {
        // The counter changes first, so background work started by an earlier apply carries an
        // older value.
        generation++;
        // Stops and hides any video and recycles any GIF before the new source is chosen, so
        // switching from video to an image does not leave playback running underneath.
        releaseMedia();

        int wallMode = PlayerSettings.getWallMode(); // wallpaper index
        int wallType = PlayerSettings.getWallType(); // 0 - built-in image, 1 - gif, 2 - video
        pl.droidsonroids.gif.GifDrawable loadedGif = null;

        // Setup background condition: no wallpaper selected (mode=0 and wallType=0)
        if (wallMode == 0 && wallType == 0) {
            ((ImageView) binding.second).setBackgroundColor(0);
            int theme = Prefs.getInt(3, "theme_background"); // color theme index
            // Theme 0 shows only a fixed background color, theme 8 shows the cached image, and
            // other themes use their themeBackgrounds drawable.
            if (theme == 0) {
                ((ImageView) binding.second).setImageDrawable(null);
                ((ImageView) binding.second).setBackgroundColor(-1539); // SPECIFIC WHITE BACKGROUND FOR NONE THEME
            } else if (theme == 8) {
                loadCachedWallpaper();
            } else {
                ((ImageView) binding.second).setImageResource(themeBackgrounds[theme]);
            }


        } else if (wallType == 0 && wallMode > 0 && wallMode < wallpaperIds.length) {
            // Image wallpapers (type 0, mode 1-4)
            int res = wallpaperIds[wallMode];
            ((ImageView) binding.second).setImageResource(res);

        } else if (wallType == 2) {
            // Video wallpaper
            File file = StorageUtils.getWallpaperFile(wallMode);
            // The player survives releaseMedia, so later video applies only load a new item into
            // it.
            if (player == null) {
                PlayerBuilder builder = new PlayerBuilder(getContext());
                // A builder may only be used once
                com.bumptech.glide.h_2.x(!builder.built);
                builder.built = true;
                PlayerCore newPlayer = new PlayerCore(builder);
                newPlayer.setRepeatMode(2);
                newPlayer.setPlayWhenReady(true);
                newPlayer.initialize();

                player = newPlayer;
            }
            if (playerView == null) {
                // Inflated without attaching, then added with MATCH_PARENT (-1) in both directions
                // so it covers the whole view.
                PlayerView view = (PlayerView)  LayoutInflater.from(getContext())
                        .inflate(R.layout.view_wall_video, this, false);
                this.playerView =  view;
                addView(view, new FrameLayout.LayoutParams(-1, -1));
            }
            playerView.setPlayer(player);
            playerView.setVisibility(View.VISIBLE);
            // The cached image is also loaded into the image view behind the video.
            loadCachedWallpaper();

            // A new item is set on every apply because releaseMedia cleared the previous one.
            player.setMediaItem(Item.fromUri(Uri.fromFile(file)));
            player.prepare();

        } else if (wallType == 1) {
            // GIF wallpaper
            File file = StorageUtils.getWallpaperFile(wallMode);
            // If the file can't be read, loadedGif stays null and the cached image is shown
            // instead.
            try {
                loadedGif = new pl.droidsonroids.gif.GifDrawable(file);
            } catch (IOException e) {
                // ignore
            }
            // Stored even when null, so onPause and onResume skip the animation calls.
            gifDrawable = loadedGif;
            if (loadedGif != null) {
                ((ImageView) binding.second).setImageDrawable(loadedGif);
            } else {
                loadCachedWallpaper();
            }
        } else {
            // Any other combination, such as type 0 with mode 5 or higher, falls back to the
            // cached image.
            loadCachedWallpaper();
        }

        // After finishing the above logic path, check if we need to do color management

        wallMode = PlayerSettings.getWallMode();
        wallType = PlayerSettings.getWallType();

        // Built-in backgrounds have a known color; any other wallpaper is handled in the background
        boolean builtIn = wallMode == 0 && wallType == 0
                ? Prefs.getInt(3, "theme_background") != 8
                : wallType == 0 && wallMode > 0 && wallMode < wallpaperIds.length;

        // For example, mode 0, type 0, theme 8 is not built-in and goes to the background task,
        // while mode 3, type 0 is built-in and stores wallColors[3].
        if (builtIn) {
            int wallColor = getWallColor();
            // The pref is written only when the color changed, and HistoryEvent is dispatched only
            // when theme_color reads 0.
            if (wallColor != Prefs.getInt(0, "wall_color")) {
                Prefs.putInt(wallColor, "wall_color");

                if (Prefs.getInt(-16012914, "theme_color") == 0) {
                    HistoryEvent.dispatch();
                }
            }
        } else {
            // Snapshot of generation, passed with the cache file to the task run on the network
            // executor.
            int gen = generation;
            final File file = com.bumptech.glide.k_2.t("wallpaper_cache");
            ExecutorHolder.executeNetwork(new BackgroundTask(this, file, gen, 8));
        }
    }

    /**
     * Leaves the player and its view in place for reuse; only onDestroy releases and removes them.
     * The binding check covers calls before onAttachedToWindow has built the image view.
     */
    public final void releaseMedia() {
        if (binding != null) {
            v_2 rm = com.bumptech.glide.c_2.c(getContext().getApplicationContext());
            rm.o(new t_2((ImageView) binding.second));
        }
        // The player is stopped even while buffering. setMediaItem sets its item on the next
        // video load.
        if (player != null) {
            player.stop();
            player.clear();
        }
        if (playerView != null) {
            playerView.setPlayer(null);
            playerView.setVisibility(View.GONE);
        }

        // Release GIF
        if (gifDrawable != null) {
            // Stopped, recycled and dropped, since a new GIF is decoded on each apply.
            gifDrawable.stop();  // manually stop animation
            gifDrawable.recycle();
            gifDrawable = null;
        }
    }

    /**
     * Stops the GIF and, for a visible video, detaches the player from its view and turns off
     * play-when-ready; onResume reverses both steps.
     */
    @Override
    public final void onPause(LifecycleOwner owner) {
        // Pause animation
        if (gifDrawable != null) {
            gifDrawable.stop();
        }

        if (!isVideoShowing()) return;
        playerView.setPlayer(null);
        player.setPlayWhenReady(false);
    }

    @Override
    public final void onResume(LifecycleOwner owner) {
        // Resume animation
        if (gifDrawable != null) {
            gifDrawable.start();
        }

        if (!isVideoShowing()) return;
        playerView.setPlayer(player);
        player.setPlayWhenReady(true);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Skipped in the layout editor preview, leaving the view empty.
        if (isInEditMode()) return;

        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_wall, this, false);
        addView(view);
        // If the layout lacks R.id.image, binding stays null, nothing else is set up, and the
        // missing id is logged.
        ImageView imageView = (ImageView) com.bumptech.glide.f_2.i(view, R.id.image);

        if (imageView != null) {
            // The context must be a LifecycleOwner. Adding the observer replays the callbacks up
            // to the current state, so onCreate registers on the message bus at this point.
            binding = new ComponentWrapper((FrameLayout) view, imageView, 5);
            ((LifecycleOwner) getContext()).getLifecycle().addObserver(this);
            applyWallpaper();
            return;
        }
        Logger.error("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.image)));
    }

    @OnEvent(threadMode = ThreadMode.MAIN)
    public void onConfigEvent(ConfigEvent event) {
        // Only wall config changes rebuild the wallpaper; delivery is on the main thread, where
        // views can be touched.
        if (event.type == ConfigType.WALL) applyWallpaper();
    }

    @Override
    public final void onDestroy(LifecycleOwner owner) {
        // Raised so any background task still running holds an outdated value.
        generation++;
        MessageBus.getDefault().unregister(this);
        // releaseMedia stops the video and recycles and clears any GIF before the view and player
        // below are removed and released.
        releaseMedia();
        if (binding != null) {
            ((ImageView) binding.second).setImageDrawable(null);
            ((ImageView) binding.second).setBackground(null);
        }
        if (gifDrawable != null) {
            gifDrawable.recycle();
        }
        // Remove the video view
        if (playerView != null) {
            removeView(playerView);
        }
        // Release player
        if (player != null) {
            player.release();
        }

        // Fields are cleared so the released player and view are not reused.
        gifDrawable = null;
        binding = null;
        player = null;
        playerView = null;
    }



    public WallpaperView(Context context, AttributeSet atts) {
        // No content is built here; onAttachedToWindow inflates it.
        super(context, atts);
    }


}
