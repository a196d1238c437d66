/* Stand-in for Media3's SampleStream: only the members the app calls. */
package source;

import java.io.IOException;

/** A stream of samples of one track of a period. */
public interface MediaStream {
    /** Throws the error that stops the stream, if there is one. */
    void checkError() throws IOException;
}
