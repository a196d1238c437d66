/* Part of the player stand-ins (the Media3-style PlayerCore and the mpv client): a WAV file's header as both read it. */
package media.engine;

import java.io.DataInputStream;
import java.io.IOException;

/** A WAV file's format (fmt chunk) and the size of its data chunk, read up to the data's start. */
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
                in.skipNBytes(size + (size & 1));
            }
        }
    }
}
