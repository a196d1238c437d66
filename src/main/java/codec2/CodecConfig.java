/*
 * Builds a decoder configuration from a media Format. createFromFormat picks codec data from the
 * byte arrays in format.s according to the type string in format.p, and repacks Vorbis, ALAC and
 * FLAC data into fixed layouts. It also reads an average bitrate for one group of audio types and
 * maps format.M to a sample bit width. concatBuffers and hasStartCode are separate byte helpers
 * that createFromFormat does not call.
 */
package codec2;

import media.Format;

import java.nio.ByteBuffer;
import java.util.List;

public final class CodecConfig {

  /**
   * Four ASCII bytes that may prefix FLAC data; createFromFormat skips them when they are present.
   */
  public static final byte[] flacMagic = new byte[] {'f', 'L', 'a', 'C'};

  /**
   * Codec data chosen or built by createFromFormat, or null when nothing usable was found.
   */
  public final byte[] extraData;

  /**
   * Big-endian average bitrate read by createFromFormat, or 0 when the type is not in its list or
   * the data is too short.
   */
  public final int bitrate;

  /**
   * Bit width mapped from format.M, or 0 for any value outside that mapping.
   */
  public final int bitsPerSample;

  public CodecConfig(int bitrate, int bitsPerSample, byte[] extraData, byte[] csd) {
    this.extraData = extraData;
    this.bitrate = bitrate;
    this.bitsPerSample = bitsPerSample;
  }

  /**
   * Joins the byte arrays in list order; each element must be a byte[] or the cast throws. For
   * example, arrays of 3 and 5 bytes give one 8-byte array.
   */
  public static byte[] concatBuffers(List bufList) {
    int totalLength = 0;
    for (int i = 0; i < bufList.size(); i++) {
      int size = ((byte[]) bufList.get(i)).length;
      // Checked before adding so the int sum cannot wrap; an oversized total returns null, and so
      // does a total of zero.
      if (size > Integer.MAX_VALUE - totalLength) {
        return null;
      }
      totalLength = totalLength + size;
    }
    if (totalLength == 0) {
      return null;
    }
    byte[] result = new byte[totalLength];
    ByteBuffer buffer = ByteBuffer.wrap(result);
    for (int i = 0; i < bufList.size(); i++) {
      buffer.put((byte[]) bufList.get(i));
    }
    return result;
  }

  /**
   * True for a 00 00 01 or 00 00 00 01 prefix. Four bytes are required even for the three-byte
   * form, and a null array throws.
   */
  public static boolean hasStartCode(byte[] csd1) {
    if (csd1.length < 4 || csd1[0] != 0 || csd1[1] != 0) {
      return false;
    }
    return csd1[2] == 1 || (csd1[2] == 0 && csd1[3] == 1);
  }

  public static CodecConfig createFromFormat(Format format) {
    byte[] extraData = null;
    String codecType = format.p;

    // A null type or an empty list leaves extraData null.
    if (codecType != null && !format.s.isEmpty()) {
      switch (codecType) {
        case "audio/vorbis":
          if (format.s.size() >= 2) {
            byte[] comment = (byte[]) format.s.get(0);
            byte[] setup = (byte[]) format.s.get(1);
            // Each length must fit its two-byte field, and the last test keeps 6 plus both lengths
            // within int range. Fewer than two arrays leave the result null.
            if (comment.length > 65535 || setup.length > 65535
                || comment.length > 2147483641 - setup.length) {
              extraData = null;
            } else {
              // Layout is the big-endian comment length, the comment, two zero bytes, the
              // big-endian setup length, then the setup. For example, 10 and 20 bytes give 36
              // bytes, with the setup starting at index 16.
              byte[] csdBuffer = new byte[((6 + comment.length) + setup.length)];
              csdBuffer[0] = (byte) (comment.length >> 8);
              csdBuffer[1] = (byte) (comment.length & 255);
              System.arraycopy(comment, 0, csdBuffer, 2, comment.length);
              csdBuffer[comment.length + 2] = (byte) 0;
              csdBuffer[comment.length + 3] = (byte) 0;
              csdBuffer[comment.length + 4] = (byte) (setup.length >> 8);
              csdBuffer[comment.length + 5] = (byte) (setup.length & 255);
              System.arraycopy(setup, 0, csdBuffer, (comment.length + 6), setup.length);
              extraData = csdBuffer;
            }
          }
          break;

        case "audio/alac":
          // Index 0 exists because the enclosing check required a non-empty list.
          byte[] alacConfig = (byte[]) format.s.get(0);
          // Keeps 12 plus the config length within int range.
          if (alacConfig.length > 2147483635) {
            extraData = null;
          } else {
            byte[] csdBuffer2 = new byte[(12 + alacConfig.length)];
            // ByteBuffer writes big-endian, and csdBuffer2 only supplies the size. For example, a
            // 24-byte config yields 36 bytes that begin with the int 36.
            ByteBuffer buffer = ByteBuffer.allocate(csdBuffer2.length);
            buffer.putInt(csdBuffer2.length);                // atom length
            buffer.putInt(1634492771);      // 'alac'
            buffer.putInt(0);                // fullbox version + flags
            buffer.put(alacConfig, 0, alacConfig.length);      // config
            csdBuffer2 = buffer.array();
            extraData = csdBuffer2;
          }
          break;

        case "audio/flac":
          // Takes the first array that yields a 34-byte block.
          for (int i = 0; i < format.s.size(); i++) {
            byte[] csdData = (byte[]) format.s.get(i);
            int offset = 0;
            if (csdData.length >= 4) {
              boolean magicMatch = true;
              for (int j = 0; j < 4; j++) {
                if (csdData[j] != flacMagic[j]) {
                  magicMatch = false;
                  break;
                }
              }
              if (magicMatch) {
                offset = 4;
              }
            }
            // Accepts either a bare 34-byte block or a 4-byte header: the low 7 bits of its first
            // byte give type 0, and its next three bytes give a big-endian size of 34.
            if (csdData.length - offset == 34) {
              extraData = new byte[34];
              System.arraycopy(csdData, offset, extraData, 0, 34);
            } else {
              extraData = null;
              if (csdData.length >= offset + 4) {
                int blockType = (csdData[offset] & 127);
                int blockSize =
                    (csdData[offset + 1] & 255) << 16 | (csdData[offset + 2] & 255) << 8 | (
                        csdData[offset + 3] & 255);
                if (blockType == 0 && blockSize == 34) {
                  // Example: fLaC, then header 80 00 00 22, then 34 bytes makes 42 bytes. The
                  // offset is 4 and 42 is at least 4+4+34, so bytes 8 to 41 are copied.
                  if (csdData.length >= offset + 4 + 34) {
                    extraData = new byte[34];
                    System.arraycopy(csdData, offset + 4, extraData, 0, 34);
                  }
                }
              }
            }
            if (extraData != null) {
              break;
            }
          }
          break;

        case "audio/x-ms-wmavoice":
        case "audio/x-ms-wmapro":
        case "audio/x-ms-wmalossless":
        case "audio/x-ms-wmav1":
        case "audio/x-ms-wmav2":
        case "audio/x-sipr":
        case "audio/atrac3":
        case "audio/atrac3p":
        case "audio/cook":
          // The first array is used as is, by reference, when it is non-empty.
          extraData = null;
          if (!format.s.isEmpty()) {
            byte[] specData = (byte[]) format.s.get(0);
            if (specData.length > 0) {
              extraData = specData;
            }
          }
          break;

        default:
          // Any other type takes the first non-empty array, by reference.
          for (int i = 0; i < format.s.size(); i++) {
            byte[] defaultCsd = (byte[]) format.s.get(i);
            if (defaultCsd.length > 0) {
              extraData = defaultCsd;
              break;
            }
          }
          break;
      }
    }

    int bitrate = 0;
    // Needs two arrays regardless of the first switch. The second array's first four bytes are
    // read big-endian, so 00 01 F4 00 gives 128000.
    if (codecType != null && format.s.size() >= 2) {
      switch (codecType) {
        case "audio/x-ms-wmavoice":
        case "audio/x-ms-wmapro":
        case "audio/x-ms-wmalossless":
        case "audio/x-ms-wmav1":
        case "audio/x-ms-wmav2":
        case "audio/x-sipr":
        case "audio/atrac3":
        case "audio/atrac3p":
        case "audio/cook":
          byte[] avgBitrateData = (byte[]) format.s.get(1);
          if (avgBitrateData.length >= 4) {
            bitrate = ((avgBitrateData[0] & 255) << 24) | ((avgBitrateData[1] & 255) << 16) | ((avgBitrateData[2]
                & 255) << 8) | ((avgBitrateData[3] & 255));
          }
          break;
      }
    }

    int pcmBitSize = 0;
    // Several codes share a width; any code not listed leaves 0.
    switch (format.M) {
      case 2:
        pcmBitSize = 16;
        break;
      case 1610612736:
        pcmBitSize = 32;
        break;
      case 3:
        pcmBitSize = 8;
        break;
      case 4:
        pcmBitSize = 32;
        break;
      case 21:
        pcmBitSize = 24;
        break;
      case 22:
        pcmBitSize = 32;
        break;
      case 268435456:
        pcmBitSize = 16;
        break;
      case 1342177280:
        pcmBitSize = 24;
        break;
      case 1879048192:
        pcmBitSize = 64;
        break;
    }

    return new CodecConfig(bitrate, pcmBitSize, extraData, null);
  }
}
