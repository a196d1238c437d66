/* Stand-in for Media3's BaseAudioProcessor (shortened h1 package): the base the app's processors extend. */
package h1;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * An audio processor that keeps its input/output formats and one output buffer: a subclass
 * accepts a format in b(), processes input in f() into the buffer m() hands it, and clears its
 * state in c() (flush) and l() (reset).
 */
public abstract class q_2 {
    private static final ByteBuffer EMPTY = ByteBuffer.allocateDirect(0).order(ByteOrder.nativeOrder());

    /** The format of the input that f() receives. */
    public m_2 b = m_2.e;
    /** The format of the output. */
    public m_2 outputFormat = m_2.e;
    private m_2 pendingInput = m_2.e;
    private m_2 pendingOutput = m_2.e;
    private ByteBuffer buffer = EMPTY;
    private ByteBuffer output = EMPTY;
    private boolean inputEnded;

    /** Accepts an input format and returns the output format, or m_2.e to stay inactive. */
    public abstract m_2 b(m_2 inputFormat);

    /** Processes input; the input's position moves past what was taken. */
    public abstract void f(ByteBuffer input);

    /** Called on flush. */
    public void c() {
    }

    /** Called on reset. */
    public void l() {
    }

    /** Configures the processor; it takes effect on the next flush. */
    public final m_2 configure(m_2 inputFormat) {
        pendingInput = inputFormat;
        pendingOutput = b(inputFormat);
        return isActive() ? pendingOutput : m_2.e;
    }

    /** Whether the configured output format is set. */
    public boolean isActive() {
        return pendingOutput != m_2.e;
    }

    /** Ends the input. */
    public final void queueEndOfStream() {
        // Unlike Media3, no onQueueEndOfStream hook runs, so a subclass cannot write final output
        // when input ends.
        inputEnded = true;
    }

    /** The output written since the last call. */
    public ByteBuffer getOutput() {
        ByteBuffer out = output;
        output = EMPTY;
        return out;
    }

    /** Whether the input ended and all output was taken. */
    public boolean isEnded() {
        return inputEnded && output == EMPTY;
    }

    /** Applies the configured formats and drops pending output. */
    public final void flush() {
        output = EMPTY;
        inputEnded = false;
        b = pendingInput;
        outputFormat = pendingOutput;
        c();
    }

    /** Flushes and returns to the unconfigured state. */
    public final void reset() {
        flush();
        buffer = EMPTY;
        pendingInput = m_2.e;
        pendingOutput = m_2.e;
        b = m_2.e;
        outputFormat = m_2.e;
        l();
    }

    /** An output buffer of at least the given size, cleared, which becomes the next output. */
    public final ByteBuffer m(int size) {
        if (buffer.capacity() < size) {
            buffer = ByteBuffer.allocateDirect(size).order(ByteOrder.nativeOrder());
        } else {
            buffer.clear();
        }
        output = buffer;
        return buffer;
    }
}
