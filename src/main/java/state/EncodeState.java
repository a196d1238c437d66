/*
 * Mutable cursor over a message during DataMatrix encoding. Encoders read characters at position,
 * append codewords to output, and call consume to keep symbol large enough. hasNext stops offset
 * characters short of the end, and status signals a pending mode switch.
 */
package state;

import codec.SymbolLayout;

/**
 * The state of a DataMatrix high-level encoding: the message, the position in it, the codewords
 * written so far and the symbol size they need.
 */
public final class EncodeState {

    /** The message being encoded. */
    public final String input;
    /** The codewords written so far, one char each. */
    public final StringBuilder output;
    /** The index of the next message character to encode. */
    public int position;
    /** The encodation mode to switch to (0 is ASCII), or -1 to stay in the current one. */
    public int status = -1;
    /** The smallest symbol that holds the codewords counted so far, or null before the first count. */
    public SymbolLayout symbol;
    /** Characters at the end of the message that are left out of the encoding. */
    public int offset;

    public EncodeState(String input) {
        this.input = input;
        // Sizing the builder to the message length only sets its starting capacity; it grows if
        // more codewords are written.
        this.output = new StringBuilder(input.length());
    }

    public boolean hasNext() {
        // Example: a 10-character input with offset 2 reports no next character once position
        // reaches 8.
        return position < input.length() - offset;
    }

    /** The character at the position; the position does not move. */
    public char nextChar() {
        // Throws StringIndexOutOfBoundsException once position reaches input.length(), so check
        // hasNext first.
        return input.charAt(position);
    }

    /** Makes symbol a symbol that holds at least codewordCount data codewords. */
    public void consume(int codewordCount) {
        // The symbol only grows. A smaller count keeps the current symbol, and lookup runs only on
        // the first call or when the count exceeds its capacity.
        if (symbol == null || codewordCount > symbol.capacity) {
            symbol = SymbolLayout.lookup(codewordCount);
        }
    }

    /** Writes one codeword. */
    public void appendChar(char codeword) {
        output.append(codeword);
    }
}
