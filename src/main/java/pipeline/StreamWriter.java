/*
 * Only keeps the output stream it is given; it neither opens nor closes it.
 */
package pipeline;

import java.io.OutputStream;

/** Writes a session's bytes to an output stream. */
public final class StreamWriter {
    public final OutputStream output;

    public StreamWriter(OutputStream output) {
        this.output = output;
    }
}
