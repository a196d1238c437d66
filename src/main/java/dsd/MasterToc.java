/*
 * Reads the audio areas of an SACD image. readToc loads one master TOC sector, and parse reads the
 * stereo and multi-channel area locations from it. readArea tries the first copy of each area TOC
 * and falls back to the second. readAreaToc checks the area identifier, reads frame format,
 * channel and track counts, then scans the area's later sectors for the two track lists and builds
 * DsdTrack objects. A missing area gives null, and a disc with no area fails.
 */
package dsd;

import image.SacdInput;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import sacd.SacdArea;

import z4.r0_2;

/**
 * Reads an SACD's master TOC and its area TOCs by the Scarlet Book layout: 2048-byte sectors,
 * big-endian fields. The master TOC ("SACDMTOC") names the first sector and size of the stereo
 * area TOC (at bytes 64 and 84) and the multi-channel one (72 and 86); an area TOC ("TWOCHTOC" or
 * "MULCHTOC") gives the frame format, channel count and track count, and its track lists
 * "SACDTRL1" (start and length sectors) and "SACDTRL2" (start and duration times).
 */
public final class MasterToc {
    /**
     * The identifier a master TOC sector starts with.
     */
    public static final byte[] SIGNATURE = {'S', 'A', 'C', 'D', 'M', 'T', 'O', 'C'};
    /** The sectors of the master TOC's three copies. */
    public static final int[] TOC_SECTORS = {510, 520, 530};
    private static final int SECTOR = 2048;
    /**
     * Each track table reserves 255 four-byte slots, so the second table starts 1020 bytes after
     * the first; larger counts are capped to fit.
     */
    private static final int MAX_TRACKS = 255;

    private MasterToc() {
    }

    /** The master TOC sector at the given sector. */
    public static byte[] readToc(SacdInput input, int sector) throws IOException {
        byte[] data = new byte[SECTOR];
        // The long cast keeps large sector offsets from overflowing int; sector 510 reads from
        // byte 1044480.
        input.readFully(sector * (long) SECTOR, data, 0, SECTOR);
        return data;
    }

    /** The stereo area in h and the multi-channel one in i_2; either is null when the disc has none. */
    public static r0_2 parse(SacdInput input, byte[] toc) throws IOException {
        // Bytes 64 and 68 hold the stereo area's two copy sectors and byte 84 its size in sectors.
        SacdArea stereo = readArea(input, 0, be32(toc, 64), be32(toc, 68), be16(toc, 84));
        // Bytes 72 and 76 hold the multi-channel copies and byte 86 its size.
        SacdArea multiChannel = readArea(input, 1, be32(toc, 72), be32(toc, 76), be16(toc, 86));
        // A disc with neither area can't be played, so parse fails rather than returning two
        // nulls.
        if (stereo == null && multiChannel == null) {
            throw new IOException("SACD: master TOC names no audio area");
        }
        return new r0_2(stereo, multiChannel, 0);
    }

    /** Reads the first area TOC copy, else the second; null when the master TOC names none. */
    private static SacdArea readArea(SacdInput input, int type, long copy1, long copy2, int size) throws IOException {
        // A zero first sector or size means the master TOC lists no such area.
        if (copy1 == 0 || size == 0) {
            return null;
        }
        // Any IOException, from the read or from a wrong identifier, falls back to the second
        // copy, whose own failure propagates.
        try {
            return readAreaToc(input, type, copy1, size);
        } catch (IOException e) {
            // With no second copy, the first copy's error is thrown as it was.
            if (copy2 == 0) {
                throw e;
            }
            return readAreaToc(input, type, copy2, size);
        }
    }

    private static SacdArea readAreaToc(SacdInput input, int type, long start, int size) throws IOException {
        // The whole area TOC is read at once; a size of 3 sectors reads 6144 bytes from byte start
        // * 2048.
        byte[] area = new byte[size * SECTOR];
        input.readFully(start * SECTOR, area, 0, area.length);
        String id = type == 0 ? "TWOCHTOC" : "MULCHTOC";
        // The charset-name form of String can throw UnsupportedEncodingException, which is an
        // IOException.
        if (!id.equals(new String(area, 0, 8, "US-ASCII"))) {
            throw new IOException("SACD: no " + id + " at sector " + start);
        }
        // Frame format 0 is DST; 2 and 3 are plain DSD (3 bytes in 14 or 16).
        int encoding = (area[21] & 0x0F) == 0 ? 1 : 0;
        int channelCount = area[32] & 0xFF;
        // Capped at 255 because each track table has only that many slots.
        int trackCount = Math.min(area[69] & 0xFF, MAX_TRACKS);
        long[] starts = null;
        long[] lengths = null;
        // Durations stay 0 for every track when no SACDTRL2 sector is found.
        long[] durations = new long[trackCount];
        // Sector 0 is the area header, so track lists are sought from sector 1; a list seen twice
        // overwrites the earlier one.
        for (int sector = 1; sector < size; sector++) {
            int at = sector * SECTOR;
            String sectorId = new String(area, at, 8, "US-ASCII");
            if (sectorId.equals("SACDTRL1")) {
                starts = new long[trackCount];
                lengths = new long[trackCount];
                for (int i = 0; i < trackCount; i++) {
                    // Track i's start is at byte 8 + 4i of the list sector and its length 1020
                    // bytes further; index 2 reads bytes 16 and 1036.
                    starts[i] = be32(area, at + 8 + 4 * i);
                    lengths[i] = be32(area, at + 8 + 4 * MAX_TRACKS + 4 * i);
                }
            } else if (sectorId.equals("SACDTRL2")) {
                for (int i = 0; i < trackCount; i++) {
                    // duration[i]: minutes, seconds, frames (75 a second), flags.
                    int p = at + 8 + 4 * MAX_TRACKS + 4 * i;
                    // Minutes 3, seconds 25 and frame 30 give (3 * 60 + 25) * 75 + 30 = 15405
                    // frames; the fourth byte is not read.
                    long frames = ((area[p] & 0xFF) * 60L + (area[p + 1] & 0xFF)) * 75L + (area[p + 2] & 0xFF);
                    // Multiplying before dividing keeps precision: 15405 frames become 205400000
                    // microseconds, 205.4 s.
                    durations[i] = frames * 1000000L / 75L;
                }
            }
        }
        // Without SACDTRL1 there are no start sectors, so the area is rejected.
        if (starts == null) {
            throw new IOException("SACD: area TOC at sector " + start + " has no track list");
        }
        ArrayList<DsdTrack> tracks = new ArrayList<>(trackCount);
        for (int i = 0; i < trackCount; i++) {
            // Track numbers count from 1, and each length goes into DsdTrack's endSector field.
            tracks.add(new DsdTrack(i + 1, starts[i], lengths[i], durations[i]));
        }
        return new SacdArea(type, channelCount, encoding, tracks);
    }

    private static long be32(byte[] data, int at) {
        // The first byte is widened to long before its shift, so a set top bit gives a positive
        // value up to 4294967295; bytes FF 00 00 01 give 4278190081.
        return ((data[at] & 0xFFL) << 24) | ((data[at + 1] & 0xFF) << 16) | ((data[at + 2] & 0xFF) << 8) | (data[at + 3] & 0xFF);
    }

    private static int be16(byte[] data, int at) {
        // Gives 0 to 65535; bytes 01 00 give 256.
        return ((data[at] & 0xFF) << 8) | (data[at + 1] & 0xFF);
    }
}
