package com.solreza.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solreza.app.App;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The downloads: shows by tab, a show's episodes playing on this device, and removing shows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class DownloadActivityTest {

    /** The first text view under view whose text is text, or null. */
    static TextView find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void tabsListShowsWhoseEpisodesPlayAndMarkedShowsAreRemoved() throws Exception {
        File root = new File(App.instance.getExternalFilesDir(null), "download");
        File done = new File(root, "海贼王");
        File partial = new File(root, "火影");
        assertTrue(done.mkdirs() && partial.mkdirs());
        Files.write(new File(done, "第1集.mp4").toPath(), new byte[16]);
        Files.write(new File(partial, "第2集.mp4.part").toPath(), new byte[8]);

        DownloadActivity downloads = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        View screen = downloads.getWindow().getDecorView();
        assertTrue(find(screen, "火影") != null && find(screen, "海贼王") == null);
        find(screen, "已完成").performClick();
        assertTrue(find(screen, "海贼王") != null && find(screen, "火影") == null);

        find(screen, "海贼王").performClick();
        Intent detail = shadowOf(downloads).getNextStartedActivity();
        assertEquals(DownloadDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("海贼王", detail.getStringExtra("show"));
        DownloadDetailActivity episodes = Robolectric.buildActivity(DownloadDetailActivity.class, detail).setup().get();
        find(episodes.getWindow().getDecorView(), "第1集.mp4").performClick();
        Intent video = shadowOf(episodes).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("file://" + new File(done, "第1集.mp4").getAbsolutePath(), video.getStringExtra("id"));

        find(screen, "删除").performClick();
        assertTrue(done.exists());
        find(screen, "海贼王").performLongClick();
        find(screen, "删除").performClick();
        assertFalse(done.exists());
        assertNull(find(screen, "海贼王"));
        assertTrue(partial.exists());
    }
}
