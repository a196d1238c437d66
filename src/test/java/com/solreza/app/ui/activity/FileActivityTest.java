/*
 * Builds a fake external storage with a Movies folder holding a.mp4 and a loose b.txt at the root.
 * It then opens FileActivity and checks the order of entries, opening a folder and the result
 * handed back. The main looper is idled after each step, so the adapter's list and its views show
 * the current folder before they are searched.
 */
package com.solreza.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;

import com.solreza.app.App;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The file browser: folders first, a folder opens, a file is handed back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class FileActivityTest {

    @Test
    public void browsesFoldersAndHandsBackThePickedFile() throws Exception {
        // The external dir is added so that getExternalStorageDirectory resolves to a writable
        // folder.
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("sdcard");
        File movies = new File(Environment.getExternalStorageDirectory(), "Movies");
        // mkdirs returns true only when it creates the folder, so leftover storage fails here.
        assertTrue(movies.mkdirs());
        File clip = new File(movies, "a.mp4");
        Files.write(clip.toPath(), new byte[4]);
        Files.write(new File(Environment.getExternalStorageDirectory(), "b.txt").toPath(), new byte[1]);

        FileActivity files = Robolectric.buildActivity(FileActivity.class).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Movies comes first even though the root also holds b.txt, showing that folders are
        // listed before files.
        assertEquals(movies, ((java.util.List<?>) files.adapter.items).get(0));
        android.view.View screen = files.getWindow().getDecorView();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((android.view.View) DownloadActivityTest.find(screen, "Movies").getParent()).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Once Movies is open, the root's b.txt is no longer on screen.
        assertNull(DownloadActivityTest.find(screen, "b.txt"));
        ((android.view.View) DownloadActivityTest.find(screen, "a.mp4").getParent()).performClick();
        assertTrue(files.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(files).getResultCode());
        // The result's data URI points at the picked file's absolute path.
        assertEquals(clip.getAbsolutePath(), shadowOf(files).getResultIntent().getData().getPath());
    }
}
