/* Part of the player stand-ins (the Media3-style PlayerCore and the mpv client): a WAV file's header as both read it. */
package media.engine;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * A WAV file's format (fmt chunk), the size of its data chunk and its cue points with their
 * names (the "cue " and LIST/adtl "labl" chunks of the RIFF layout), read up to the data's start
 * and, for a file, after it.
 */
public final class WavHeader {
    public int channels;
    public int sampleRate;
    public int byteRate;
    public int bitsPerSample;
    /** The data chunk's size in bytes. */
    public long dataSize;

    /** Reads the chunks after "RIFF....WAVE" up to the data chunk's header. */
    public static WavHeader read(DataInputStream in) throws IOException {
        WavHeader header = new WavHeader();
        while (true) {
            byte[] id = new byte[4];
            in.readFully(id);
            long size = Integer.reverseBytes(in.readInt()) & 0xffffffffL;
            String chunk = new String(id, "US-ASCII");
            if (chunk.equals("fmt ")) {
                in.readShort();
                header.channels = Short.reverseBytes(in.readShort());
                header.sampleRate = Integer.reverseBytes(in.readInt());
                header.byteRate = Integer.reverseBytes(in.readInt());
                in.readShort();
                header.bitsPerSample = Short.reverseBytes(in.readShort());
                in.skipNBytes(size - 16 + (size & 1));
            } else if (chunk.equals("data")) {
                if (header.byteRate <= 0) throw new IOException("WAV data before its format");
                header.dataSize = size;
                return header;
            } else {
                header.readChunk(in, chunk, size);
            }
        }
    }

    /** Cue points by cue id: their sample offsets in the data ("cue " chunk). */
    public final java.util.Map<Integer, Long> cues = new java.util.HashMap<>();
    /** Cue points' names by cue id (the "labl" chunks of a LIST/adtl chunk). */
    public final java.util.Map<Integer, String> labels = new java.util.HashMap<>();

    /**
     * Reads the chunks after the data to the end of the file (where cue points often stand); a
     * file that ends inside its data or a chunk has no more of them.
     */
    public void readTrailer(DataInputStream in) throws IOException {
        try {
            in.skipNBytes(dataSize + (dataSize & 1));
            byte[] id = new byte[4];
            while (in.readNBytes(id, 0, 4) == 4) {
                readChunk(in, new String(id, "US-ASCII"), Integer.reverseBytes(in.readInt()) & 0xffffffffL);
            }
        } catch (java.io.EOFException end) {
            // The cue points read before the end stay.
        }
    }

    /** Reads a chunk other than fmt and data: cue points and their labels are kept, others skipped. */
    private void readChunk(DataInputStream in, String chunk, long size) throws IOException {
        long left = size;
        if (chunk.equals("cue ")) {
            int count = Integer.reverseBytes(in.readInt());
            for (int i = 0; i < count; i++) {
                int cueId = Integer.reverseBytes(in.readInt());
                // Position, data chunk id, chunk start and block start, then the sample offset.
                in.skipNBytes(16);
                cues.put(cueId, Integer.reverseBytes(in.readInt()) & 0xffffffffL);
            }
            left -= 4 + 24L * count;
        } else if (chunk.equals("LIST") && size >= 4) {
            byte[] type = new byte[4];
            in.readFully(type);
            left -= 4;
            while (new String(type, "US-ASCII").equals("adtl") && left >= 8) {
                byte[] id = new byte[4];
                in.readFully(id);
                long sub = Integer.reverseBytes(in.readInt()) & 0xffffffffL;
                left -= 8 + sub + (sub & 1);
                if (new String(id, "US-ASCII").equals("labl") && sub >= 4) {
                    int cueId = Integer.reverseBytes(in.readInt());
                    byte[] text = new byte[(int) sub - 4];
                    in.readFully(text);
                    String label = new String(text, "UTF-8");
                    labels.put(cueId, label.indexOf(0) < 0 ? label : label.substring(0, label.indexOf(0)));
                    in.skipNBytes(sub & 1);
                } else {
                    in.skipNBytes(sub + (sub & 1));
                }
            }
        }
        in.skipNBytes(Math.max(0, left) + (size & 1));
    }
}
