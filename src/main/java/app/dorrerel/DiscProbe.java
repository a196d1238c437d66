/*
 * Decodes disc structures from byte arrays read whole out of an image. readMultiChannelInfo walks
 * a Blu-ray playlist folder through readPlaylist, picks the longest playlist and gathers its clip
 * information, whose CLPI files readClipInfo and readEpMap decode. readStereoInfo reads the DVD
 * title table and builds each title with readTitle. The three *Tracks methods turn these results
 * into numbered choices. Multi-byte fields are big-endian through be16 and be32, and an index past
 * the end of a short file becomes an IOException naming that file.
 */
package app.dorrerel;

import bluray.ChapterMark;
import bluray.ClipInfo;
import bluray.ClipRange;
import bluray.PlayItem;
import bluray.PlaylistInfo;

import callbacks.PlaylistData;

import com.google.common.collect.ImmutableList;

import disc.SacdReader;

import dvd.IsoChunk;
import dvd.IsoTrack;

import image.SacdInput;

import iso.ClipFile;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import model.RangePagerAdapter;

import z4.r0_2;

/**
 * Works out what a disc image holds: its editions as choices, and the Blu-ray playlists (MPLS)
 * and clip information (CLPI) that an ISO 9660 image carries under BDMV.
 */
public final class DiscProbe {
  /** Where a Blu-ray image keeps its playlists. */
  public static final String[] PLAYLIST_PATHS = {"BDMV/PLAYLIST", "BDMV/BACKUP/PLAYLIST"};

  private DiscProbe() {}

  /** The SACD's areas: 0 stereo, 1 multi-channel, each when present. */
  public static ImmutableList<RangePagerAdapter> dsdTracks(r0_2 areas) {
    // The ids are fixed, 0 stereo and 1 multi-channel, so a disc with only multi-channel still
    // gives id 1; none is preselected.
    ImmutableList.Builder<RangePagerAdapter> tracks = ImmutableList.builder();
    if (areas.h != null) {
      tracks.add(new RangePagerAdapter(0, "Stereo", false));
    }
    if (areas.i_2 != null) {
      tracks.add(new RangePagerAdapter(1, "Multi-channel", false));
    }
    return tracks.build();
  }

  /** One choice a playlist, the main one selected. */
  public static ImmutableList<RangePagerAdapter> multiChannelTracks(PlaylistData data) {
    ImmutableList.Builder<RangePagerAdapter> tracks = ImmutableList.builder();
    for (int i = 0; i < data.playlists.size(); i++) {
      PlaylistInfo playlist = (PlaylistInfo) data.playlists.get(i);
      // A playlist is selected by identity with the stored selected one, and the ids follow the
      // sorted list order.
      tracks.add(new RangePagerAdapter(i, playlist.name, playlist == data.selected));
    }
    return tracks.build();
  }

  /** One choice a DVD title, the selected one flagged. */
  public static ImmutableList<RangePagerAdapter> stereoTracks(r0_2 titles) {
    ImmutableList.Builder<RangePagerAdapter> tracks = ImmutableList.builder();
    List<IsoTrack> list = (List<IsoTrack>) titles.h;
    for (int i = 0; i < list.size(); i++) {
      // Index 0 is shown as "Title 1", and only the very instance stored as selected is flagged.
      tracks.add(new RangePagerAdapter(i, "Title " + (i + 1), list.get(i) == titles.i_2));
    }
    return tracks.build();
  }

  /** Reads every playlist, and the clip information of the longest one's clips, which is selected. */
  public static PlaylistData readMultiChannelInfo(SacdInput input, SacdReader image) throws IOException {
    String directory = null;
    // The main folder is preferred; the backup one is used only when the main one is absent.
    for (String path : PLAYLIST_PATHS) {
      if (image.find(path) != null) {
        directory = path;
        break;
      }
    }
    List<String> names = new ArrayList<>(image.list(directory));
    // Sorted, so 00000.mpls comes before 00001.mpls whatever order the image lists them in.
    Collections.sort(names);
    ArrayList<PlaylistInfo> playlists = new ArrayList<>();
    PlaylistInfo longest = null;
    long longestUs = -1;
    for (String name : names) {
      if (!name.toLowerCase().endsWith(".mpls")) {
        continue;
      }
      PlaylistInfo playlist = readPlaylist(name, read(input, image.find(directory + "/" + name)));
      long durationUs = 0;
      for (PlayItem item : (List<PlayItem>) playlist.playItems) {
        // Negative item durations count as 0.
        durationUs += Math.max(0, item.getDuration());
      }
      playlists.add(playlist);
      // Strictly greater, so among playlists of equal length the first name in sorted order is
      // kept.
      if (durationUs > longestUs) {
        longest = playlist;
        longestUs = durationUs;
      }
    }
    if (longest == null) {
      throw new IOException("Blu-ray: no playlist in " + directory);
    }
    // Clip information is gathered for the longest playlist only.
    HashMap clipInfos = Preconditions.mergeClipMap(input, image, longest, new HashMap());
    return new PlaylistData(longest, playlists, clipInfos);
  }

  /**
   * The DVD titles of an image's VIDEO_TS, the longest one selected. VIDEO_TS.IFO's title table
   * (TT_SRPT, at the sector that 0xC4 names) gives each title's title set and its number there.
   */
  public static r0_2 readStereoInfo(SacdInput input, SacdReader image) throws IOException {
    if (image.find("VIDEO_TS") == null) {
      throw new IOException("ISO: no SACD, Blu-ray or DVD structure");
    }
    byte[] manager = readFile(input, image, "VIDEO_TS/VIDEO_TS.IFO");
    try {
      if (!new String(manager, 0, 12, "US-ASCII").equals("DVDVIDEO-VMG")) {
        throw new IOException("DVD: VIDEO_TS.IFO is not a video manager");
      }
      // Sector numbers count 2048-byte units: sector 3 starts at byte 6144.
      int table = (int) be32(manager, 0xC4) * 2048;
      ArrayList<IsoTrack> titles = new ArrayList<>();
      IsoTrack longest = null;
      for (int t = 0; t < be16(manager, table); t++) {
        // The title count is the table's first 2 bytes. The 12-byte entries follow an 8-byte
        // header; byte 6 holds the title set number and byte 7 the title's number within that set.
        int entry = table + 8 + 12 * t;
        // Title set 3 names VIDEO_TS/VTS_03_0.IFO.
        String name = String.format("VIDEO_TS/VTS_%02d_0.IFO", manager[entry + 6] & 0xFF);
        ClipFile file = image.find(name);
        // The IFO's first byte offset divided by 2048 gives its sector, the base for the sectors
        // the IFO holds.
        IsoTrack title = readTitle(readFile(input, image, name), file.offsets[0] / 2048, manager[entry + 7] & 0xFF);
        titles.add(title);
        // Ties keep the earlier title.
        if (longest == null || title.durationMs > longest.durationMs) {
          longest = title;
        }
      }
      if (longest == null) {
        throw new IOException("DVD: no titles");
      }
      return new r0_2(titles, longest, 0);
    } catch (ArrayIndexOutOfBoundsException e) {
      throw new IOException("DVD: an IFO is truncated", e);
    }
  }

  /**
   * One title of a title set's IFO (at sector ifoSector): its title VOBs start at the sector that
   * 0xC4 gives (from the IFO); its chapter table (0xC8) names its program chain in the chain table
   * (0xCC). The chain's cells (24 bytes each: category, BCD time, first VOBU, ILVU end, last VOBU,
   * last sector) become chunks, a cell with an STC discontinuity opening a group; its programs' entry
   * cells give the chapters; the VOBU address map (0xE4) gives the sync sectors; the audio (0x202)
   * and subpicture (0x254) attributes give the streams, by the substream ids they are carried under.
   */
  static IsoTrack readTitle(byte[] vts, long ifoSector, int titleNumber) throws IOException {
    if (!new String(vts, 0, 12, "US-ASCII").equals("DVDVIDEO-VTS")) {
      throw new IOException("DVD: a title set IFO is not one");
    }
    // The first sector of the title VOBs, made absolute by adding the IFO's own sector.
    long vobs = ifoSector + be32(vts, 0xC4);
    int ptt = (int) be32(vts, 0xC8) * 2048;
    // The title's entry in the chapter table points to its chapter list, whose first 2 bytes name
    // the program chain, counted from 1.
    int chain = be16(vts, ptt + (int) be32(vts, ptt + 8 + 4 * (titleNumber - 1)));
    int chains = (int) be32(vts, 0xCC) * 2048;
    // Chain table entries are 8 bytes, with the chain's offset, relative to the table, at +4.
    int pgc = chains + (int) be32(vts, chains + 8 + 8 * (chain - 1) + 4);
    int programMap = pgc + be16(vts, pgc + 0xE6);
    int cellTable = pgc + be16(vts, pgc + 0xE8);
    ArrayList<IsoChunk> chunks = new ArrayList<>();
    // Byte 3 of the chain is its cell count; byte 2, read below, is its program count.
    long[] cellStartsMs = new long[vts[pgc + 3] & 0xFF];
    long startMs = 0;
    for (int c = 0; c < cellStartsMs.length; c++) {
      int cell = cellTable + 24 * c;
      long cellMs = bcdTimeMs(vts, cell + 4);
      long first = vobs + be32(vts, cell + 8);
      long last = vobs + be32(vts, cell + 20);
      // Cells span whole sectors with both ends included: first 100 and last 103 give 4 × 2048 =
      // 8192 bytes.
      long bytes = (last - first + 1) * 2048L;
      // The cell time goes in as microseconds, and bit 0x02 of its category byte becomes the
      // chunk's flag.
      chunks.add(new IsoChunk(first, last, cellMs * 1000L, bytes, (vts[cell] & 0x02) != 0,
          new long[] {first * 2048L}, new long[] {bytes}));
      // A running sum: cells of 60000 and 30000 ms start at 0 and at 60000.
      cellStartsMs[c] = startMs;
      startMs += cellMs;
    }
    long[] marks = new long[vts[pgc + 2] & 0xFF];
    for (int p = 0; p < marks.length; p++) {
      // The program map gives each program's entry cell, counted from 1: a map of [1, 2] over
      // those cells gives marks [0, 60000].
      marks[p] = cellStartsMs[(vts[programMap + p] & 0xFF) - 1];
    }
    int map = (int) be32(vts, 0xE4) * 2048;
    // The map's first field is the address of its last byte, and the 4-byte entries follow, so
    // 4003 gives (4003 - 3) / 4 = 1000 entries.
    long[] sync = new long[(int) (be32(vts, map) - 3) / 4];
    for (int i = 0; i < sync.length; i++) {
      sync[i] = vobs + be32(vts, map + 4 + 4 * i);
    }
    // At most 8 audio and 32 subpicture streams are read, whatever the counts say.
    int audio = Math.min(8, be16(vts, 0x202));
    int subpictures = Math.min(32, be16(vts, 0x254));
    String[] names = new String[audio + subpictures];
    int[] types = new int[names.length];
    long[] offsets = new long[names.length];
    long[] lengths = new long[names.length];
    for (int i = 0; i < names.length; i++) {
      boolean sound = i < audio;
      int at = sound ? 0x204 + 8 * i : 0x256 + 6 * (i - audio);
      int coding = (vts[at] >> 5) & 0x07;
      // Subpictures count up from 0x20 by index. Audio gets 0x80, 0xA0, 0x88 or 0xC0 plus its
      // index, by coding: a second audio stream of coding 0 is 0x81.
      types[i] = !sound ? 0x20 + i - audio : coding == 0 ? 0x80 + i : coding == 4 ? 0xA0 + i : coding == 6 ? 0x88 + i : 0xC0 + i;
      // A zero first language byte means no language, shown as "und".
      names[i] = vts[at + 2] == 0 ? "und" : new String(vts, at + 2, 2, "US-ASCII");
      // The byte position of the attribute record in the image, which is 8 bytes long for audio
      // and 6 for a subpicture.
      offsets[i] = ifoSector * 2048L + at;
      lengths[i] = sound ? 8 : 6;
    }
    return new IsoTrack(bcdTimeMs(vts, pgc + 4), marks, chunks, sync, names, types, offsets, lengths, null);
  }

  /** A DVD playback time: BCD hours, minutes, seconds, then frames (BCD) at the rate bits 7-6 name. */
  private static long bcdTimeMs(byte[] data, int at) {
    long seconds = bcd(data[at]) * 3600L + bcd(data[at + 1]) * 60L + bcd(data[at + 2]);
    int rate = ((data[at + 3] & 0xC0) >> 6) == 1 ? 25 : 30;
    // Bytes 01 23 45 52: 1 h 23 min 45 s make 5025 s; 0x52 names 25 frames/s and 12 frames, which
    // is 480 ms; the result is 5025480 ms.
    return seconds * 1000L + bcd((byte) (data[at + 3] & 0x3F)) * 1000L / rate;
  }

  private static int bcd(byte value) {
    // Each nibble is one decimal digit: 0x59 gives 59.
    return ((value >> 4) & 0x0F) * 10 + (value & 0x0F);
  }

  private static byte[] readFile(SacdInput input, SacdReader image, String path) throws IOException {
    ClipFile file = image.find(path);
    if (file == null) {
      throw new IOException("DVD: no " + path);
    }
    return read(input, file);
  }

  /**
   * An MPLS playlist: "MPLS", then the PlayList's address at byte 8 and the marks' at 12. Each
   * PlayItem: its length, the clip's 5-character name and codec id, flags, the STC id, then IN_time
   * and OUT_time in 45 kHz ticks. Each 14-byte mark: type at 1, play item at 2, time at 4.
   */
  static PlaylistInfo readPlaylist(String name, byte[] data) throws IOException {
    // 16 bytes is the least that holds the magic and both addresses read below.
    if (data.length < 16 || !new String(data, 0, 4, "US-ASCII").equals("MPLS")) {
      throw new IOException("Blu-ray: " + name + " is not a playlist");
    }
    try {
      int list = (int) be32(data, 8);
      // The item count sits 6 bytes into the PlayList, after its length and 2 reserved bytes; the
      // items start at +10.
      int itemCount = be16(data, list + 6);
      ArrayList<PlayItem> items = new ArrayList<>(itemCount);
      int at = list + 10;
      for (int i = 0; i < itemCount; i++) {
        String clip = new String(data, at + 2, 5, "US-ASCII");
        items.add(new PlayItem(clip, be32(data, at + 14), be32(data, at + 18), new ArrayList()));
        // An item's length field leaves out its own 2 bytes, hence the + 2.
        at += 2 + be16(data, at);
      }
      int marksAt = (int) be32(data, 12);
      // The marks follow a 4-byte length and a 2-byte count.
      int markCount = be16(data, marksAt + 4);
      ArrayList<ChapterMark> marks = new ArrayList<>(markCount);
      for (int i = 0; i < markCount; i++) {
        int mark = marksAt + 6 + 14 * i;
        marks.add(new ChapterMark(data[mark + 1] & 0xFF, be16(data, mark + 2), be32(data, mark + 4)));
      }
      return new PlaylistInfo(name, items, marks);
    } catch (ArrayIndexOutOfBoundsException e) {
      throw new IOException("Blu-ray: " + name + " is truncated", e);
    }
  }

  /**
   * The CLPI of a clip, or null when the image has none: its length is the sum of its program
   * sequences' presentation end less start times (SequenceInfo, at the address at byte 8), and its
   * entry points are the EP_map of the first stream that the CPI (at the address at byte 16) lists.
   */
  static ClipInfo readClipInfo(SacdInput input, SacdReader image, String clipId) throws IOException {
    ClipFile file = image.find("BDMV/CLIPINF/" + clipId + ".clpi");
    if (file == null) {
      return null;
    }
    byte[] data = read(input, file);
    try {
      // Skips the SequenceInfo's 4-byte length and a reserved byte to reach the ATC sequence
      // count.
      int at = (int) be32(data, 8) + 5;
      int atcCount = data[at++] & 0xFF;
      long timeBase = 0;
      ArrayList<Long> starts = new ArrayList<>();
      ArrayList<Long> ends = new ArrayList<>();
      for (int a = 0; a < atcCount; a++) {
        // Each ATC sequence opens with 6 bytes, with its STC count at +4. Each STC entry is 14
        // bytes, with its start at +6 and its end at +10.
        int stcCount = data[at + 4] & 0xFF;
        at += 6;
        for (int s = 0; s < stcCount; s++) {
          long start = be32(data, at + 6);
          long end = be32(data, at + 10);
          starts.add(start);
          ends.add(end);
          // A start of 100 and an end of 300 add 200 to the clip's length.
          timeBase += end - start;
          at += 14;
        }
      }
      long[] ins = new long[starts.size()];
      long[] outs = new long[ends.size()];
      for (int i = 0; i < ins.length; i++) {
        ins[i] = starts.get(i);
        outs[i] = ends.get(i);
      }
      return new ClipInfo(new ArrayList(), readEpMap(data, (int) be32(data, 16)), timeBase, ins, ins, outs);
    } catch (ArrayIndexOutOfBoundsException e) {
      throw new IOException("Blu-ray: " + clipId + ".clpi is truncated", e);
    }
  }

  /**
   * The entry points of a CPI's EP_map (CPI_type 1), as 45 kHz times and byte offsets. The map of
   * one stream holds coarse entries (the fine entry they start at, PTS bits 32-19, the whole source
   * packet number) and fine entries (PTS bits 19-9, the packet number's low 17 bits); a CPI of
   * another type, or none, gives no entry points.
   */
  static ArrayList<ClipRange> readEpMap(byte[] data, int cpi) {
    ArrayList<ClipRange> ranges = new ArrayList<>();
    // No CPI address, a zero length or a type other than 1 gives an empty list.
    if (cpi == 0 || be32(data, cpi) == 0 || (data[cpi + 5] & 0x0F) != 1) {
      return ranges;
    }
    int map = cpi + 6;
    // A map with no streams gives no entries.
    if ((data[map + 1] & 0xFF) == 0) {
      return ranges;
    }
    // The coarse count is 16 bits of the word at +4 shifted right by 2; the fine count is the low
    // 18 bits of the word at +6.
    int coarseCount = (int) ((be32(data, map + 4) >> 2) & 0xFFFF);
    int fineCount = (int) (be32(data, map + 6) & 0x3FFFF);
    int table = map + (int) be32(data, map + 10);
    // The stream's table address is relative to the map, and its fine table's address is relative
    // to that table.
    int fineTable = table + (int) be32(data, table);
    int coarse = -1;
    for (int fine = 0; fine < fineCount; fine++) {
      // Moves to the last coarse entry whose fine reference, its top 18 bits, is at or before this
      // fine entry.
      while (coarse + 1 < coarseCount && (be32(data, table + 4 + 8 * (coarse + 1)) >> 14) <= fine) {
        coarse++;
      }
      long coarsePts = be32(data, table + 4 + 8 * coarse) & 0x3FFF;
      long coarseSpn = be32(data, table + 8 + 8 * coarse);
      long entry = be32(data, fineTable + 4 * fine);
      // Coarse PTS 3 and fine PTS 1 give (2 << 18) + (1 << 8) = 524544.
      long time = ((coarsePts & ~1L) << 18) + (((entry >> 17) & 0x7FF) << 8);
      // The coarse SPN keeps its high bits and the fine entry gives the low 17: 0x40000 with 0x10
      // makes 0x40010.
      long spn = (coarseSpn & ~0x1FFFFL) | (entry & 0x1FFFF);
      // Source packets are 192 bytes, so packet 0x40010 (262160) starts at byte 50334720.
      ranges.add(new ClipRange(time, spn * 192L));
    }
    return ranges;
  }

  private static byte[] read(SacdInput input, ClipFile file) throws IOException {
    byte[] data = new byte[(int) file.size];
    // Reads file.size bytes from the first offset on, so the file's bytes must lie in one run.
    input.readFully(file.offsets[0], data, 0, data.length);
    return data;
  }

  private static long be32(byte[] data, int at) {
    // 0xFFL keeps the top byte unsigned: FF FF FF FF gives 4294967295, never a negative number.
    return ((data[at] & 0xFFL) << 24) | ((data[at + 1] & 0xFF) << 16) | ((data[at + 2] & 0xFF) << 8) | (data[at + 3] & 0xFF);
  }

  private static int be16(byte[] data, int at) {
    return ((data[at] & 0xFF) << 8) | (data[at + 1] & 0xFF);
  }
}
