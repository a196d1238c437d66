/*
 * Drives HomeActivity's WallpaperView through saved prefs and ConfigEvent(ConfigType.WALL) posts
 * on the EventHub. It checks the drawable, the wall_color pref and the video player the view ends
 * up with. Each test runs against an AppServer started by Start.serve and stopped afterwards. The
 * view is found as the first child of the activity's root, and its image as binding.second. The
 * prefs wall and wall_type choose between a built-in drawable, a theme background, a picked file
 * and a video, with StorageUtils.getWallpaperFile giving the stored files.
 */
package app.media.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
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
import com.solreza.app.ui.activity.ThemeCenterActivity;

import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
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
        // Every test relies on the wallpaper being the root's first child; a layout that put
        // anything before it would break them all.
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
        // Choosing a built-in wallpaper also writes its colour from wallColors into wall_color.
        assertEquals(WallpaperView.wallColors[2], Prefs.getInt(0, "wall_color"));

        Prefs.put(0, "wall");
        Prefs.put(3, "theme_background");
        // The view reacts to this WALL event; the two prefs are saved just before it.
        EventHub.getDefault().post(new ConfigEvent(ConfigType.WALL));
        // With wall at 0, the theme background at index 3 is shown and its themeColors entry is
        // written.
        assertEquals(WallpaperView.themeBackgrounds[3], shadowOf(image(view).getDrawable()).getCreatedFromResId());
        assertEquals(WallpaperView.themeColors[3], Prefs.getInt(0, "wall_color"));
    }

    @Test
    public void aPickedGifAnimatesOnTheNextStartAndAMissingOneFallsBack() throws Exception {
        ThemeCenterActivity theme = Robolectric.buildActivity(ThemeCenterActivity.class).setup().get();
        theme.binding.wallGrid.getChildAt(ThemeCenterActivity.WALL_PICK).performClick();
        Intent picker = shadowOf(theme).getNextStartedActivityForResult().intent;
        assertEquals("image/*", picker.getType());
        shadowOf(theme).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(GifTasksTest.twoFrameGif())));
        // A new launch is used to see the picked file, since the GIF is expected to animate on the
        // next start.
        WallpaperView view = wallpaper(Start.launch());
        assertTrue(image(view).getDrawable() instanceof GifDrawable);
        Start.idle(1000, () -> view.gifDrawable.m.a() == 1);
        assertEquals(1, view.gifDrawable.m.a());

        // Deleting stored wallpaper file 0 and posting WALL again must make the view drop its
        // GifDrawable while keeping the image visible.
        StorageUtils.getWallpaperFile(0).delete();
        EventHub.getDefault().post(new ConfigEvent(ConfigType.WALL));
        assertEquals(null, view.gifDrawable);
        assertNotEquals(View.GONE, image(view).getVisibility());
    }

    @Test
    public void aChosenImageShowsAndGivesTheWallColour() throws Exception {
        android.graphics.Bitmap image = android.graphics.Bitmap.createBitmap(64, 64, android.graphics.Bitmap.Config.ARGB_8888);
        image.eraseColor(0xFF2E7D32);
        // The PNG is written where k_2.t("wallpaper_cache") points, before launch, so the view can
        // find it on start.
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(com.bumptech.glide.k_2.t("wallpaper_cache"))) {
            image.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        Prefs.put(0, "wall");
        Prefs.put(0, "wall_type");
        Prefs.put(8, "theme_background");
        // wall_color starts at 0 so the wait below can tell when a colour has been written.
        Prefs.put(0, "wall_color");
        WallpaperView view = wallpaper(Start.launch());
        Start.idle(5000, () -> Prefs.getInt(0, "wall_color") != 0 && image(view).getDrawable() != null);
        assertTrue(image(view).getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
        int colour = Prefs.getInt(0, "wall_color");
        // The palette's swatch of a one-colour image is that colour, give or take its quantizing.
        assertEquals(0x2E, android.graphics.Color.red(colour), 8);
        assertEquals(0x7D, android.graphics.Color.green(colour), 8);
        assertEquals(0x32, android.graphics.Color.blue(colour), 8);
    }

    @Test
    public void aVideoWallpaperLoopsOverTheStillAndPausesWithTheScreen() throws Exception {
        // The WAV from writeWav is copied in as stored wallpaper file 2, and wall_type 2 asks for
        // the video source.
        Files.copy(com.solreza.app.service.PlaybackServiceTest.writeWav(400).toPath(), StorageUtils.getWallpaperFile(2).toPath(),
                StandardCopyOption.REPLACE_EXISTING);
        Prefs.put(2, "wall");
        Prefs.put(2, "wall_type");
        org.robolectric.android.controller.ActivityController<HomeActivity> home =
                org.robolectric.Robolectric.buildActivity(HomeActivity.class, new android.content.Intent(android.content.Intent.ACTION_MAIN)).setup();
        WallpaperView view = wallpaper(home.get());
        Start.idle(3000, view::isVideoShowing);
        assertTrue(view.isVideoShowing());
        // The video runs with repeat mode 2 and playWhenReady set; pausing the activity must then
        // clear playWhenReady.
        assertEquals(2, view.player.getRepeatMode());
        assertTrue(view.player.getPlayWhenReady());
        home.pause();
        assertEquals(false, view.player.getPlayWhenReady());
    }

    @Test
    public void anImageChosenWhileTheVideoStillLoadsStopsIt() throws Exception {
        Files.copy(com.solreza.app.service.PlaybackServiceTest.writeWav(400).toPath(), StorageUtils.getWallpaperFile(2).toPath(),
                StandardCopyOption.REPLACE_EXISTING);
        Prefs.put(2, "wall");
        Prefs.put(2, "wall_type");
        WallpaperView view = wallpaper(Robolectric.buildActivity(HomeActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get());
        // Two WALL events in a row: the first starts the video loading, and the second arrives
        // after the prefs have switched to built-in image 1 with wall_type 0.
        EventHub.getDefault().post(new ConfigEvent(ConfigType.WALL));
        Prefs.put(1, "wall");
        Prefs.put(0, "wall_type");
        EventHub.getDefault().post(new ConfigEvent(ConfigType.WALL));
        // A condition that never holds makes the wait run its full length, which gives a late
        // video start the chance to show up before isPlaying is checked.
        Start.idle(2000, () -> false);
        assertEquals(false, view.player.isPlaying());
    }
}
