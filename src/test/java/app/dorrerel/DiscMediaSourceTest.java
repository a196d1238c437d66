/*
 * Builds small SACD, Blu-ray and DVD disc images in memory byte by byte, writes each to a
 * temporary file and checks what DiscMediaSource makes of it: window durations, chapters, track
 * formats, sample times and sizes, and seek positions. prepare is the shared entry: it passes the
 * image as a file URI whose fragment can pick an edition, starts preparation and waits until a
 * timeline arrives or a load error is set. The images point into themselves by absolute 2048-byte
 * sector numbers, so the helpers that write TOCs, directory records and packs must agree on those
 * numbers. The Blu-ray clip bytes come from SampleRangeExtractorsTest, and one test drives a whole
 * PlaybackService instead of the source alone.
 */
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
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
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

    /**
     * Writes the value big-endian in four bytes, keeping only its low 32 bits.
     */
    private static void put32(byte[] image, int at, long value) {
        image[at] = (byte) (value >> 24);
        image[at + 1] = (byte) (value >> 16);
        image[at + 2] = (byte) (value >> 8);
        image[at + 3] = (byte) value;
    }

    /**
     * Copies one byte per character in the platform encoding, so only ASCII text keeps the byte
     * count equal to text.length().
     */
    private static void ascii(byte[] image, int at, String text) {
        System.arraycopy(text.getBytes(), 0, image, at, text.length());
    }

    /** An area TOC of three sectors at sector start: header, SACDTRL1, SACDTRL2. */
    private static void area(byte[] image, int start, String id, int channels, long[][] tracks) {
        // Sector numbers are absolute: start 540 puts the header at byte 1105920, SACDTRL1 one
        // sector later and SACDTRL2 two sectors later.
        int at = start * 2048;
        ascii(image, at, id);
        image[at + 21] = 2; // DSD, 3 bytes in 14
        image[at + 32] = (byte) channels;
        // Each row of tracks is {first sector, sector count, seconds}: the first two go into
        // SACDTRL1 and drive the audio loop, and the third goes into SACDTRL2.
        image[at + 69] = (byte) tracks.length;
        ascii(image, at + 2048, "SACDTRL1");
        ascii(image, at + 4096, "SACDTRL2");
        for (int i = 0; i < tracks.length; i++) {
            put32(image, at + 2048 + 8 + 4 * i, tracks[i][0]);
            put32(image, at + 2048 + 1028 + 4 * i, tracks[i][1]);
            image[at + 4096 + 1028 + 4 * i + 1] = (byte) tracks[i][2]; // seconds
            // Every sector of a track gets the same one-segment header, so a track of n sectors
            // yields n times 1000 bytes of audio.
            for (int s = 0; s < tracks[i][1]; s++) {
                int sector = (int) (tracks[i][0] + s) * 2048;
                image[sector] = 0x20; // one segment, no frame entries
                // The value 1000 splits into 3 (1000 >> 8), which sits beside the segment type 2
                // shifted up by three to give 0x13, and 232 (0xE8) in the next byte.
                image[sector + 1] = (byte) ((2 << 3) | (1000 >> 8)); // audio segment of 1000 bytes
                image[sector + 2] = (byte) (1000 & 0xFF);
            }
        }
    }

    public static byte[] sacdImage() {
        // 580 sectors reach just past sector 570, the last audio sector.
        byte[] image = new byte[580 * 2048];
        int toc = 510 * 2048;
        ascii(image, toc, "SACDMTOC");
        // The master TOC points at the two area TOCs by sector: stereo at 540 and multi-channel at
        // 550.
        put32(image, toc + 64, 540);
        put32(image, toc + 72, 550);
        image[toc + 85] = 3;
        image[toc + 87] = 3;
        // Stereo tracks take two sectors from 560 lasting 2 s, then one sector at 562 lasting 1 s;
        // the multi-channel area has one 3 s track at 570, and the area TOCs at 540-542 and
        // 550-552 stay clear of the audio.
        area(image, 540, "TWOCHTOC", 2, new long[][] {{560, 2, 2}, {562, 1, 1}});
        area(image, 550, "MULCHTOC", 6, new long[][] {{570, 1, 3}});
        return image;
    }

    /** An ISO 9660 directory record of a file or directory at a sector. */
    private static int record(byte[] image, int at, String name, int sector, int size, boolean directory) {
        // Records keep an even length, so a name of even length gets one pad byte: BDMV gives 33 +
        // 4 + 1 = 38, while the one-byte root name gives 34.
        int length = 33 + name.length() + (name.length() % 2 == 0 ? 1 : 0);
        image[at] = (byte) length;
        // Only the little-endian copies of the sector and size fields are written.
        ByteBuffer.wrap(image, at + 2, 4).order(ByteOrder.LITTLE_ENDIAN).putInt(sector);
        ByteBuffer.wrap(image, at + 10, 4).order(ByteOrder.LITTLE_ENDIAN).putInt(size);
        // Flag 2 marks a directory.
        image[at + 25] = (byte) (directory ? 2 : 0);
        image[at + 32] = (byte) name.length();
        ascii(image, at + 33, name);
        // Returns the offset just past the record, so siblings can be chained in one directory
        // sector.
        return at + length;
    }

    /**
     * A Blu-ray image: BDMV with one playlist of one play item (clip 00000 from 2 s for 2 s), its CLPI
     * (one STC sequence; an EP_map of two entry points, at source packets 0 and 4) and its M2TS.
     */
    static byte[] blurayImage() throws Exception {
        byte[] clip = SampleRangeExtractorsTest.clip();
        // 31 sectors: the volume descriptor at 16, directories at 20 to 24, MPLS at 25, CLPI at 26
        // and the 960-byte clip in sector 27.
        byte[] image = new byte[(30 + 1) * 2048];
        image[16 * 2048] = 1;
        ascii(image, 16 * 2048 + 1, "CD001");
        // The root record sits 156 bytes into the volume descriptor and points at the root
        // directory in sector 20; its name is a single zero byte.
        record(image, 16 * 2048 + 156, "\0", 20, 2048, true);
        record(image, 20 * 2048, "BDMV", 21, 2048, true);
        // Sector 21 holds the three subdirectories of BDMV, chained through the returned offsets.
        int at = record(image, 21 * 2048, "PLAYLIST", 22, 2048, true);
        at = record(image, at, "CLIPINF", 23, 2048, true);
        record(image, at, "STREAM", 24, 2048, true);
        ByteBuffer mpls = ByteBuffer.allocate(96);
        // The playlist section starts at 16 and the marks at 48, after the playlist's 4-byte
        // length and 28-byte body.
        mpls.put("MPLS0200".getBytes()).putInt(16).putInt(16 + 4 + 6 + 22);
        mpls.putInt(6 + 22).putShort((short) 0).putShort((short) 1).putShort((short) 0);
        // In and out times are 45 kHz ticks: 90000 is 2 s and 90000 + 90000 is 4 s, so the item
        // lasts 2 s.
        mpls.putShort((short) 20).put("00000M2TS".getBytes()).putShort((short) 1).put((byte) 0)
                .putInt(90000).putInt(90000 + 2 * 45000);
        // Chapter marks at the item's start, 1 s in and 3 s in (past its end).
        mpls.putInt(2 + 3 * 14).putShort((short) 3);
        // Ticks 90000, 135000 and 225000 lie 0 s, 1 s and 3 s into the item.
        for (int tick : new int[] {90000, 90000 + 45000, 90000 + 3 * 45000}) {
            mpls.put((byte) 0).put((byte) 1).putShort((short) 0).putInt(tick).putShort((short) 0).putInt(0);
        }
        // The buffer is filled exactly: 48 bytes up to the marks, a 6-byte mark header and three
        // 14-byte marks make 96.
        record(image, 22 * 2048, "00000.MPLS;1", 25, mpls.capacity(), false);
        System.arraycopy(mpls.array(), 0, image, 25 * 2048, mpls.capacity());
        ByteBuffer clpi = ByteBuffer.allocate(128);
        // SequenceInfo at 40: one ATC sequence of one STC sequence from 2 s to 4 s (45 kHz).
        clpi.put("HDMV0200".getBytes()).putInt(40).putInt(0).putInt(72);
        clpi.position(40);
        clpi.putInt(20).put((byte) 0).put((byte) 1).putInt(0).put((byte) 1).put((byte) 0)
                .putShort((short) 0x1001).putInt(0).putInt(90000).putInt(180000);
        // CPI at 72: EP_map (type 1) of one stream (type 1, one coarse entry, two fine entries).
        clpi.position(72);
        // 0x1011 is the clip's video PID, the stream the EP_map indexes.
        clpi.putInt(40).putShort((short) 1).put((byte) 0).put((byte) 1).putShort((short) 0x1011)
                .putShort((short) 4).putInt((1 << 18) | 2).putInt(14);
        clpi.putInt(12).putInt(0).putInt(0);
        // Fine entries keep the PTS in 512-tick units: 180000 >> 9 is 351 and 270000 >> 9 is 527,
        // with source packets 0 and 4 in the low bits.
        clpi.putInt((180000 >> 9) << 17).putInt(((270000 >> 9) << 17) | 4);
        record(image, 23 * 2048, "00000.CLPI;1", 26, clpi.capacity(), false);
        System.arraycopy(clpi.array(), 0, image, 26 * 2048, clpi.capacity());
        // The M2TS size is the clip's real length, so reading stops at its last packet.
        record(image, 24 * 2048, "00000.M2TS;1", 27, clip.length, false);
        System.arraycopy(clip, 0, image, 27 * 2048, clip.length);
        return image;
    }

    /** A VOB sector: a pack header, then a PES packet of the stream (a PTS, one payload byte) and padding, or a navigation packet. */
    private static void pack(byte[] image, int sector, int streamId, long pts) {
        // Each call fills exactly one 2048-byte sector at its absolute number.
        ByteBuffer out = ByteBuffer.wrap(image, sector * 2048, 2048);
        // A 14-byte pack header: the start code, then ten bytes whose last, 0xF8, leaves zero
        // stuffing bytes.
        out.putInt(0x1BA).put((byte) 0x44).put(new byte[8]).put((byte) 0xF8);
        if (streamId == 0xBF) {
            // A navigation packet just claims the rest of the sector: 2048 minus the 14-byte pack
            // header and its own 6 bytes of start code and length.
            out.putInt(0x1BF).putShort((short) (2048 - 14 - 6));
            return;
        }
        boolean ac3 = streamId == 0xBD;
        // The PES length counts 3 flag bytes, 5 PTS bytes and one payload byte, plus 4 for the
        // AC-3 substream header, so 9 for video and 13 for audio; the 33-bit PTS is spread over
        // those 5 bytes with marker bits set.
        out.putInt(0x100 | streamId).putShort((short) (8 + (ac3 ? 4 : 0) + 1)).put((byte) 0x81).put((byte) 0x80).put((byte) 5)
                .put((byte) (0x21 | ((pts >> 29) & 0x0E))).putShort((short) (((pts >> 14) & 0xFFFE) | 1))
                .putShort((short) (((pts << 1) & 0xFFFE) | 1));
        if (ac3) {
            // Substream 0x80 with one frame; the tests find the audio under key 0x80.
            out.put((byte) 0x80).put((byte) 1).putShort((short) 1);
        }
        out.put((byte) 7);
        // A padding packet fills the rest of the sector; remaining() is read before its length
        // field is written, hence the minus 2.
        out.putInt(0x1BE).putShort((short) (out.remaining() - 2));
    }

    /**
     * A DVD image: VIDEO_TS.IFO with one title (title set 1, its title 1), VTS_01_0.IFO with one
     * program chain of two programs: cell 1 (2 s, VOBUs at sectors 0 and 3) and cell 2 (1 s, its
     * timestamps restarting, a VOBU at 6), one English AC-3 stream; each VOBU is a navigation pack,
     * a video pack and an audio pack, a second apart.
     */
    static byte[] dvdImage() {
        // 39 sectors: the two IFO files take 22 to 27, and the nine VOB packs take 30 to 38.
        byte[] image = new byte[39 * 2048];
        image[16 * 2048] = 1;
        ascii(image, 16 * 2048 + 1, "CD001");
        record(image, 16 * 2048 + 156, "\0", 20, 2048, true);
        record(image, 20 * 2048, "VIDEO_TS", 21, 2048, true);
        int at = record(image, 21 * 2048, "VIDEO_TS.IFO;1", 22, 2 * 2048, false);
        record(image, at, "VTS_01_0.IFO;1", 24, 4 * 2048, false);
        int vmg = 22 * 2048;
        ascii(image, vmg, "DVDVIDEO-VMG");
        put32(image, vmg + 0xC4, 1);
        image[vmg + 2048 + 1] = 1;
        image[vmg + 2048 + 8 + 6] = 1;
        image[vmg + 2048 + 8 + 7] = 1;
        int vts = 24 * 2048;
        ascii(image, vts, "DVDVIDEO-VTS");
        put32(image, vts + 0xC4, 6);
        put32(image, vts + 0xC8, 1);
        put32(image, vts + 0xCC, 2);
        put32(image, vts + 0xE4, 3);
        image[vts + 0x203] = 1;
        ascii(image, vts + 0x206, "en");
        put32(image, vts + 2048 + 8, 12);
        image[vts + 2048 + 13] = 1;
        int pgc = vts + 4096 + 16;
        put32(image, vts + 4096 + 12, 16);
        image[pgc + 2] = 2;
        image[pgc + 3] = 2;
        image[pgc + 6] = 3;
        image[pgc + 7] = 0x40;
        image[pgc + 0xE7] = (byte) 0xEC;
        image[pgc + 0xE9] = (byte) 0xF0;
        image[pgc + 0xEC] = 1;
        image[pgc + 0xED] = 2;
        // Per-cell rows; the put32 at cell + 8 writes first sectors c * 6, that is 0 and 6,
        // matching the VOBUs listed above.
        int[][] cells = {{0, 2, 3, 5}, {2, 1, 6, 8}};
        for (int c = 0; c < 2; c++) {
            int cell = pgc + 0xF0 + 24 * c;
            image[cell] = (byte) cells[c][0];
            image[cell + 6] = (byte) cells[c][1];
            image[cell + 7] = 0x40;
            put32(image, cell + 8, c * 6);
            put32(image, cell + 16, cells[c][2]);
            put32(image, cell + 20, cells[c][3]);
        }
        // A table whose words at 4, 8 and 12 hold VOBU sectors 0 (left zero), 3 and 6.
        put32(image, vts + 3 * 2048, 15);
        put32(image, vts + 3 * 2048 + 8, 3);
        put32(image, vts + 3 * 2048 + 12, 6);
        for (int vobu = 0; vobu < 3; vobu++) {
            // PTS 90000, 180000, then 90000 again: the third VOBU restarts the timestamps, which
            // is what splits cell 2 into its own period.
            long pts = 90000 + (vobu == 2 ? 0 : vobu * 90000);
            // VOBU n takes sectors 30 + 3n to 32 + 3n, holding a navigation pack, then video, then
            // audio.
            pack(image, 30 + 3 * vobu, 0xBF, 0);
            pack(image, 31 + 3 * vobu, 0xE0, pts);
            pack(image, 32 + 3 * vobu, 0xBD, pts);
        }
        return image;
    }

    private DiscMediaSource prepare(byte[] image, String fragment, List<x2> timelines) throws Exception {
        // A fresh file per call; the fragment, such as edition=1, rides on the URI.
        File file = folder.newFile();
        Files.write(file.toPath(), image);
        Uri uri = Uri.fromFile(file).buildUpon().fragment(fragment).build();
        DiscMediaSource source = new DiscMediaSource(y0_2.c(uri), new m1.r_2(), new m7.j0_2(-1));
        // Every timeline the source reports is appended, so tests read the last one.
        source.prepareSource((child, timeline) -> timelines.add(timeline), null);
        // Waits until a timeline arrives or loadError is set; on timeout it returns anyway and the
        // test's own assertions fail.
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
        // 3,000,000 µs is the multi-channel area's single 3 s track.
        assertEquals(3_000_000L, timeline.n(0, new w2_2()).c);

        e1_2.Period period = (e1_2.Period) source.c(new i0_2(0), null, 0);
        period.g(null, 0);
        assertTrue(period.prepared);
        e1_2.Track track = period.tracks.get(0);
        assertEquals("audio/vnd.dsd", track.format.sampleMimeType);
        assertEquals(6, track.format.channelCount);
        // A one-sector track yields one 1000-byte sample at time 0.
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
        // Polls for playback state 4 within the 10000 limit, then asserts it again so that a
        // timeout fails here.
        Start.idle(10000, () -> controller.player.getPlaybackState() == 4);
        assertEquals(4, controller.player.getPlaybackState());
        // 3000 ms is the multi-channel track, which the #edition=1 fragment picks.
        assertEquals(3000, controller.player.getDuration());
        assertEquals(6, ((PlayerCore) controller.engine.getPlayer()).audioFormat.channelCount);
        service.onDestroy();
    }

    @Test
    public void withoutAnEditionTheStereoAreaPlaysItsTracksInTurn() throws Exception {
        List<x2> timelines = new ArrayList<>();
        DiscMediaSource source = prepare(sacdImage(), null, timelines);
        x2 timeline = timelines.get(timelines.size() - 1);
        // With no fragment the stereo area plays: 2 for its two tracks, and 2,000,000 µs for the
        // first of them.
        assertEquals(2, timeline.h());
        assertEquals(2_000_000L, timeline.f(0, new u2_2()).c);
        e1_2.Period period = (e1_2.Period) source.c(new i0_2(0), null, 0);
        period.g(null, 0);
        e1_2.Track track = period.tracks.get(0);
        assertEquals(2, track.format.channelCount);
        // The first track's two sectors of 1000 bytes come out as one 2000-byte sample.
        assertEquals(Arrays.asList(2000), track.sampleSizes);
    }

    @Test
    public void aBlurayImagePlaysItsPlaylistsClipAndSeeksByItsEpMap() throws Exception {
        List<x2> timelines = new ArrayList<>();
        DiscMediaSource source = prepare(blurayImage(), null, timelines);
        source.k();
        // 2,000,000 µs is the play item's span from its in time to its out time.
        assertEquals(2_000_000L, timelines.get(timelines.size() - 1).n(0, new w2_2()).c);
        // Only two chapters: the mark past the item's end is dropped, and the one 1 s in reads as
        // 1000 ms.
        assertEquals(2, source.discReader.getChapters(0).size());
        assertEquals(1000L, source.discReader.getChapters(0).get(1).time);
        e1_2.Period period = (e1_2.Period) source.c(new i0_2(0), null, 0);
        period.g(null, 0);
        assertEquals("video/avc", period.tracks.get(0x1011).format.sampleMimeType);
        // Video PTS 180000 and 183600, less the 180000 start, give 0 and 3600 / 90000 s, which is
        // 40000 µs.
        assertEquals(Arrays.asList(0L, 40000L), period.tracks.get(0x1011).sampleTimesUs);
        assertEquals("audio/ac3", period.tracks.get(0x1100).format.sampleMimeType);
        // 1.5 s is past the second entry point (PTS 270000, kept to 512 ticks), 4 packets in.
        assertEquals(192L * 4, period.seekMap.getSeekPoints(1_500_000).first.position);
        // 0.5 s is before the second entry point, so the seek lands on packet 0.
        assertEquals(0L, period.seekMap.getSeekPoints(500_000).first.position);
    }

    @Test
    public void aDvdImagePlaysItsLongestTitleInGroupsWithChaptersAndSeeks() throws Exception {
        List<x2> timelines = new ArrayList<>();
        DiscMediaSource source = prepare(dvdImage(), null, timelines);
        source.k();
        x2 timeline = timelines.get(timelines.size() - 1);
        // Cell 2 restarts its timestamps, so it plays as a second period.
        assertEquals(2, timeline.h());
        // 3,000,000 µs is cell 1's 2 s plus cell 2's 1 s.
        assertEquals(3_000_000L, timeline.n(0, new w2_2()).c);
        assertEquals(Arrays.asList(0L, 2000L), Arrays.asList(source.discReader.getChapters(0).get(0).time,
                source.discReader.getChapters(0).get(1).time));
        e1_2.Period period = (e1_2.Period) source.c(new i0_2(0), null, 0);
        period.g(null, 0);
        assertEquals("video/mpeg2", period.tracks.get(0xE0).format.sampleMimeType);
        // PTS 90000 and 180000 of cell 1's two VOBUs give 0 and 1 s.
        assertEquals(Arrays.asList(0L, 1_000_000L), period.tracks.get(0xE0).sampleTimesUs);
        assertEquals("audio/ac3", period.tracks.get(0x80).format.sampleMimeType);
        assertEquals("en", period.tracks.get(0x80).format.language);
        // The second VOBU of cell 1 starts 3 sectors in, at a third of its bytes: 1 s of 2.
        assertEquals(3 * 2048L, period.seekMap.getSeekPoints(1_500_000).first.position);
    }

    @Test
    public void truncatedAndForeignImagesAreRefused() throws Exception {
        // 541 sectors keep the master TOC at 510 but cut away the area TOCs after the first sector
        // and all the audio.
        byte[] truncated = Arrays.copyOf(sacdImage(), 541 * 2048);
        DiscMediaSource source = prepare(truncated, null, new ArrayList<>());
        assertRefused(source, "SACD: no usable master TOC copy");

        DiscMediaSource cutDvd = prepare(Arrays.copyOf(dvdImage(), 26 * 2048), null, new ArrayList<>());
        // 26 sectors end inside VTS_01_0.IFO, which claims four sectors from 24, so the error
        // names that file's first byte, 49152.
        assertRefused(cutDvd, "Image truncated at byte " + 24 * 2048);

        // All-zero bytes carry no CD001 signature at sector 16.
        DiscMediaSource foreign = prepare(new byte[40 * 2048], null, new ArrayList<>());
        assertRefused(foreign, "ISO: no ISO 9660 volume descriptor");
    }

    private static void assertRefused(DiscMediaSource source, String message) {
        // The refusal must come out as an IOException with exactly this message; a normal return
        // fails, naming the message.
        try {
            source.k();
            fail("expected " + message);
        } catch (IOException e) {
            assertEquals(message, e.getMessage());
        }
    }
}
