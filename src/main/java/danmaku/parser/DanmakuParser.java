/*
 * Contract for danmaku decoders: probe guesses the format from a buffered stream, and parse turns
 * a stream into items.
 */
package danmaku.parser;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public interface DanmakuParser {
    ArrayList parse(InputStream inputStream) throws IOException;

    boolean probe(BufferedInputStream bufferedInputStream) throws IOException;
}
