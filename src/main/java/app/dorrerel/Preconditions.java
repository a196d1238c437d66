/*
 * Static helpers for building disc sources. One builds a source id from the container's media id
 * and a part key. One fills a clip map with the CLPI data a playlist's clips need. One turns 45
 * kHz times into byte offsets through EP_map entries.
 */
package app.dorrerel;

import bluray.ClipInfo;
import bluray.ClipRange;
import bluray.PlayItem;
import bluray.PlaylistInfo;

import disc.SacdReader;

import g1.y0_2;

import image.SacdInput;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/** Helpers of DiscMediaSource's editions: source ids, clip maps and clip times. */
public final class Preconditions {
  private Preconditions() {}

  /** The container item's id (or "disc" without one) and the part's key, joined by '#'. */
  public static String buildSourceId(y0_2 container, String key) {
    // A null container, a null id and an empty id all fall back to "disc", so a key "00001" gives
    // "disc#00001".
    String base = container == null || container.mediaId == null || container.mediaId.isEmpty() ? "disc" : container.mediaId;
    return base + "#" + key;
  }

  /** The given clip map with the CLPI of each of the playlist's clips that it lacks and the image holds. */
  public static HashMap mergeClipMap(SacdInput input, SacdReader image, PlaylistInfo playlist, HashMap clipInfos)
      throws IOException {
    // The copy leaves the caller's map unchanged, and clips it already holds are never read again.
    HashMap merged = new HashMap(clipInfos);
    for (PlayItem item : (java.util.List<PlayItem>) playlist.playItems) {
      if (!merged.containsKey(item.clipId)) {
        ClipInfo info = DiscProbe.readClipInfo(input, image, item.clipId);
        // A clip the image lacks stays out of the map instead of mapping to null.
        if (info != null) {
          merged.put(item.clipId, info);
        }
      }
    }
    return merged;
  }

  /**
   * The byte offset of the EP_map entry for a 45 kHz time: for a start, the last entry at or before
   * it (the first entry when none is); for an end, the first entry after it, or Long.MAX_VALUE.
   */
  public static long findClipTime(ArrayList ranges, long time, boolean start) {
    if (start) {
      // Seeding with the first entry gives an offset even for a time before every entry; an empty
      // list throws here. The loops assume times ascend: with times 0, 900, 1800 and offsets 0,
      // 100, 200, a start at 1000 gives 100 and an end at 1000 gives 200.
      long offset = ((ClipRange) ranges.get(0)).offset;
      for (ClipRange range : (ArrayList<ClipRange>) ranges) {
        if (range.time > time) {
          break;
        }
        offset = range.offset;
      }
      return offset;
    }
    for (ClipRange range : (ArrayList<ClipRange>) ranges) {
      if (range.time > time) {
        return range.offset;
      }
    }
    // No entry lies after the time, so the end is left open.
    return Long.MAX_VALUE;
  }
}
