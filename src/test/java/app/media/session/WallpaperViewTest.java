package app.media.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.discovery.StorageUtils;
import app.events.ConfigEvent;
import app.events.ConfigType;
import app.prefs.Prefs;

import bus.EventHub;

import com.solreza.app.R;
import com.solreza.app.Start;
import com.solreza.app.ui.activity.HomeActivity;

import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifTasksTest;

import server.AppServer;

/** The home screen's wallpaper as the settings choose it, changed through the bus. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperViewTest {

    private AppServer server;

    @Before
    public void serve() throws Exception {
        server = Start.serve();
    }

    @After
    public void stop() throws Exception {
        Start.stop(server);
    }

    private static WallpaperView wallpaper(HomeActivity activity) {
        return (WallpaperView) ((ViewGroup) activity.binding.getRoot()).getChildAt(0);
    }

    private static ImageView image(WallpaperView view) {
        return (ImageView) view.binding.second;
    }

    @Test
    public void builtInWallpapersAndThemeBackgroundsFollowTheSettings() throws Exception {
        Prefs.put(2, "wall");
        Prefs.put(0, "wall_type");
        WallpaperView view = wallpaper(Start.launch());
        assertEquals(R.drawable.wallpaper_2, shadowOf(image(view).getDrawable()).getCreatedFromResId());
        assertEquals(WallpaperView.wallColors[2], Prefs.getInt(0, "wall_color"));

        Prefs.put(0, "wall");
        Prefs.put(3, "theme_background");
        EventHub.getDefault().post(new ConfigEvent(ConfigType.WALL));
        assertEquals(WallpaperView.themeBackgrounds[3], shadowOf(image(view).getDrawable()).getCreatedFromResId());
        assertEquals(WallpaperView.themeColors[3], Prefs.getInt(0, "wall_color"));
    }

    @Test
    public void aGifWallpaperAnimatesAndAMissingOneFallsBack() throws Exception {
        Files.copy(GifTasksTest.twoFrameGif().toPath(), StorageUtils.getWallpaperFile(1).toPath(), StandardCopyOption.REPLACE_EXISTING);
        Prefs.put(1, "wall");
        Prefs.put(1, "wall_type");
        WallpaperView view = wallpaper(Start.launch());
        assertTrue(image(view).getDrawable() instanceof GifDrawable);

        StorageUtils.getWallpaperFile(1).delete();
        EventHub.getDefault().post(new ConfigEvent(ConfigType.WALL));
        assertEquals(null, view.gifDrawable);
        assertNotEquals(View.GONE, image(view).getVisibility());
    }
}
