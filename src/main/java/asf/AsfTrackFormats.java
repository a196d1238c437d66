/*
 * Maps a parsed ASF video track info to a media Format: its sample MIME type, codec string,
 * dimensions, frame rate and codec initialization data. The FOURCC constants are the same values
 * the header parser checks to accept a video stream.
 */
package asf;

import media.Format;
import media.FormatBuilder;
import media.MimeTypes;

import java.util.Collections;

/** Shared constants and utilities for mapping ASF properties to track formats. */
public abstract class AsfTrackFormats {

  /**
   * Each constant packs its four ASCII characters low byte first, the order in which biCompression
   * is read from the file.
   */
  public static final int WMV1_FOURCC = fourCcToInt('W', 'M', 'V', '1');
  public static final int WMV2_FOURCC = fourCcToInt('W', 'M', 'V', '2');
  public static final int WMV3_FOURCC = fourCcToInt('W', 'M', 'V', '3');
  public static final int WMVA_FOURCC = fourCcToInt('W', 'M', 'V', 'A');
  public static final int WVC1_FOURCC = fourCcToInt('W', 'V', 'C', '1');

  public static final int MP43_FOURCC = fourCcToInt('M', 'P', '4', '3');
  public static final int MP4S_FOURCC = fourCcToInt('M', 'P', '4', 'S');

  public static final byte[] EMPTY_BYTES = {};

  /** Builds a {@link Format} from an {@link AsfExtendedStreamInfo}. */
  public static Format buildFormat(AsfExtendedStreamInfo info, float pixelWidthHeightRatio) {
    // The stream number is the track id, and the language is normalized from an empty string.
    FormatBuilder formatBuilder = new FormatBuilder();
    formatBuilder.setId(String.valueOf(info.streamNumber));
    formatBuilder.setLanguage(MimeTypes.normalize(""));

    // Already validated that it's a supported format.
    String sampleMimeType = "video/x-ms-wmv";
    // WMV3 has no branch of its own here, so it keeps the default video/x-ms-wmv type.
    if (info.fourcc == WMV1_FOURCC) {
      sampleMimeType = "video/x-ms-wmv1";
    } else if (info.fourcc == WMV2_FOURCC) {
      sampleMimeType = "video/x-ms-wmv2";
    } else if (info.fourcc == WVC1_FOURCC || info.fourcc == WMVA_FOURCC) {
      sampleMimeType = "video/wvc1";
    } else if (info.fourcc == MP43_FOURCC) {
      sampleMimeType = "video/mp43";
    } else if (info.fourcc == MP4S_FOURCC) {
      sampleMimeType = "video/mp4v-es";
    }
    formatBuilder.setSampleMimeType(MimeTypes.normalize(sampleMimeType));

    // Codec strings follow the same FOURCC split as the MIME types, except that WMV3 gets its own
    // entry.
    String codecs = "";
    if (info.fourcc == WMV1_FOURCC) {
      codecs = "wmv1";
    } else if (info.fourcc == WMV2_FOURCC) {
      codecs = "wmv2";
    } else if (info.fourcc == WMV3_FOURCC) {
      codecs = "wmv3";
    } else if (info.fourcc == WVC1_FOURCC || info.fourcc == WMVA_FOURCC) {
      codecs = "vc1";
    } else if (info.fourcc == MP43_FOURCC) {
      codecs = "msmpeg4v3";
    } else if (info.fourcc == MP4S_FOURCC) {
      codecs = "mpeg4";
    }
    formatBuilder.setCodecs(codecs);
    formatBuilder.setWidth(info.width);
    formatBuilder.setHeight(info.height);
    formatBuilder.setPixelWidthHeightRatio(pixelWidthHeightRatio);
    // -1 is the sentinel for unknown, set by the header parser when no positive timing was
    // available.
    if (info.frameRate != -1) {
      formatBuilder.setFrameRate(info.frameRate);
    }
    if (info.aspectWidth != -1) {
      formatBuilder.setSampleAspectWidth(info.aspectWidth);
    }
    // Initialization data is set only when there are extra bytes; without it the format carries
    // none.
    if (info.extraData != null && info.extraData.length > 0) {
      byte[] extraData = info.extraData;
      // For VC-1 (WVC1 or WMVA), the data gets a 4-byte {0, 0, 1, 15} prefix unless it already
      // starts with that prefix. A 10-byte blob without it, for example, becomes 14 bytes.
      if (info.fourcc == WVC1_FOURCC || info.fourcc == WMVA_FOURCC) {
        // Prefix with a 4-byte start sequence unless the data already begins with {0, 0, 1, 15}.
        if (info.extraData.length == 0) {
          extraData = EMPTY_BYTES;
        } else if (info.extraData.length < 4
            || (info.extraData[0] != 0 || info.extraData[1] != 0 || info.extraData[2] != 1 || info.extraData[3] != 15)) {
          extraData = new byte[info.extraData.length + 4];
          System.arraycopy(new byte[] {0, 0, 1, 15}, 0, extraData, 0, 4);
          System.arraycopy(info.extraData, 0, extraData, 4, info.extraData.length);
        }
      }
      // The list holds a single entry, either the original extra data or the prefixed copy.
      formatBuilder.setInitializationData(Collections.singletonList(extraData));
    }
    return new Format(formatBuilder);
  }

  /* This composes a 32-bit FOURCC as a CHAR[4] from the parameter ASCII chars.  */
  public static int fourCcToInt(char c1, char c2, char c3, char c4) {
    // With c1 = 'W' (0x57), the result's low byte is 0x57 and c4 fills the high byte, matching a
    // little-endian CHAR[4] read as an int.
    return c1 | (c2 << 8) | (c3 << 16) | (c4 << 24);
  }
}
