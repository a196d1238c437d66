package app.dorrerel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Intent;
import android.net.Uri;

import app.model.MediaInfo;
import app.playback.PlaybackController;
import app.playback2.LocalBinder;
import app.prefs.Prefs;

import com.solreza.app.service.PlaybackService;

import com.solreza.app.Start;

import g1.u2_2;
import g1.w2_2;
import g1.x2;
import g1.y0_2;

import i2.e1_2;
import i2.i0_2;

import media.engine.PlayerCore;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A tiny SACD image built by the Scarlet Book layout: the master TOC at sector 510, a stereo area
 * TOC (two tracks) at 540 and a multi-channel one (one track) at 550, each with its SACDTRL1 and
 * SACDTRL2 track lists, and audio sectors whose one segment carries 1000 bytes of DSD.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscMediaSourceTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static void put32(byte[] image, int at, long value) {
        image[at] = (byte) (value >> 24);
        image[at + 1] = (byte) (value >> 16);
        image[at + 2] = (byte) (value >> 8);
        image[at + 3] = (byte) value;
    }

    private static void ascii(byte[] image, int at, String text) {
        System.arraycopy(text.getBytes(), 0, image, at, text.length());
    }

    /** An area TOC of three sectors at sector start: header, SACDTRL1, SACDTRL2. */
    private static void area(byte[] image, int start, String id, int channels, long[][] tracks) {
        int at = start * 2048;
        ascii(image, at, id);
        image[at + 21] = 2; // DSD, 3 bytes in 14
        image[at + 32] = (byte) channels;
        image[at + 69] = (byte) tracks.length;
        ascii(image, at + 2048, "SACDTRL1");
        ascii(image, at + 4096, "SACDTRL2");
        for (int i = 0; i < tracks.length; i++) {
            put32(image, at + 2048 + 8 + 4 * i, tracks[i][0]);
            put32(image, at + 2048 + 1028 + 4 * i, tracks[i][1]);
            image[at + 4096 + 1028 + 4 * i + 1] = (byte) tracks[i][2]; // seconds
            for (int s = 0; s < tracks[i][1]; s++) {
                int sector = (int) (tracks[i][0] + s) * 2048;
                image[sector] = 0x20; // one segment, no frame entries
                image[sector + 1] = (byte) ((2 << 3) | (1000 >> 8)); // audio segment of 1000 bytes
                image[sector + 2] = (byte) (1000 & 0xFF);
            }
        }
    }

    static byte[] sacdImage() {
        byte[] image = new byte[580 * 2048];
        int toc = 510 * 2048;
        ascii(image, toc, "SACDMTOC");
        put32(image, toc + 64, 540);
        put32(image, toc + 72, 550);
        image[toc + 85] = 3;
        image[toc + 87] = 3;
        area(image, 540, "TWOCHTOC", 2, new long[][] {{560, 2, 2}, {562, 1, 1}});
        area(image, 550, "MULCHTOC", 6, new long[][] {{570, 1, 3}});
        return image;
    }

    private DiscMediaSource prepare(byte[] image, String fragment, List<x2> timelines) throws Exception {
        File file = folder.newFile();
        Files.write(file.toPath(), image);
        Uri uri = Uri.fromFile(file).buildUpon().fragment(fragment).build();
        DiscMediaSource source = new DiscMediaSource(y0_2.c(uri), new m1.r_2(), new m7.j0_2(-1));
        source.prepareSource((child, timeline) -> timelines.add(timeline), null);
        Start.idle(5000, () -> !timelines.isEmpty() || source.loadError != null);
        return source;
    }

    @Test
    public void editionOnePlaysTheMultiChannelAreaToItsSamples() throws Exception {
        List<x2> timelines = new ArrayList<>();
        DiscMediaSource source = prepare(sacdImage(), "edition=1", timelines);
        source.k();
        assertEquals(2, source.discReader.tracks.size());
        assertEquals(1, source.currentEdition);
        x2 timeline = timelines.get(timelines.size() - 1);
        assertEquals(1, timeline.h());
        assertEquals(3_000_000L, timeline.n(0, new w2_2()).c);

        e1_2.Period period = (e1_2.Period) source.c(new i0_2(0), null, 0);
        period.g(null, 0);
        assertTrue(period.prepared);
        e1_2.Track track = period.tracks.get(0);
        assertEquals("audio/vnd.dsd", track.format.sampleMimeType);
        assertEquals(6, track.format.channelCount);
        assertEquals(Arrays.asList(0L), track.sampleTimesUs);
        assertEquals(Arrays.asList(1000), track.sampleSizes);
        assertNotNull(period.seekMap);
        source.o(period);
    }

    @Test
    public void theControllerPlaysAnImageToItsEndInTheEditionItsUriNames() throws Exception {
        Prefs.put(0, "player_engine");
        PlaybackService service = ((LocalBinder) Robolectric.buildService(PlaybackService.class).create().get()
                .onBind(new Intent())).service;
        File file = folder.newFile("disc.iso");
        Files.write(file.toPath(), sacdImage());
        MediaInfo media = new MediaInfo();
        media.url = Uri.fromFile(file) + "#edition=1";
        media.mimeType = "video/x-iso";
        PlaybackController controller = service.controller;
        controller.loadMedia(media, 15000L, 0L);
        Start.idle(10000, () -> controller.player.getPlaybackState() == 4);
        assertEquals(4, controller.player.getPlaybackState());
        assertEquals(3000, controller.player.getDuration());
        assertEquals(6, ((PlayerCore) controller.engine.getPlayer()).audioFormat.channelCount);
        service.onDestroy();
    }

    @Test
    public void withoutAnEditionTheStereoAreaPlaysItsTracksInTurn() throws Exception {
        List<x2> timelines = new ArrayList<>();
        DiscMediaSource source = prepare(sacdImage(), null, timelines);
        x2 timeline = timelines.get(timelines.size() - 1);
        assertEquals(2, timeline.h());
        assertEquals(2_000_000L, timeline.f(0, new u2_2()).c);
        e1_2.Period period = (e1_2.Period) source.c(new i0_2(0), null, 0);
        period.g(null, 0);
        e1_2.Track track = period.tracks.get(0);
        assertEquals(2, track.format.channelCount);
        assertEquals(Arrays.asList(2000), track.sampleSizes);
    }

    @Test
    public void truncatedAndForeignImagesAreRefused() throws Exception {
        byte[] truncated = Arrays.copyOf(sacdImage(), 541 * 2048);
        DiscMediaSource source = prepare(truncated, null, new ArrayList<>());
        assertRefused(source, "SACD: no usable master TOC copy");

        DiscMediaSource foreign = prepare(new byte[40 * 2048], null, new ArrayList<>());
        assertRefused(foreign, "ISO: no ISO 9660 volume descriptor");
    }

    private static void assertRefused(DiscMediaSource source, String message) {
        try {
            source.k();
            fail("expected " + message);
        } catch (IOException e) {
            assertEquals(message, e.getMessage());
        }
    }
}
