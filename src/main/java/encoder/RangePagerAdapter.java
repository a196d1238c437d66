/*
 * Packs message characters into C40 values and turns each full triplet into two codewords on the
 * shared EncodeState. encode drives the loop. Each character advances context.position, and
 * consume is given the codeword count so far. At the message end, trailing values are backtracked
 * until the leftover fits one of finish's cases. finish then writes the triplets, pads or hands
 * the last character to ASCII, and always sets status back to ASCII. encodeChar is the point that
 * changes the character set, and blockSize feeds the look-ahead run test.
 */
package encoder;

import codec.CodecUtils;

import state.EncodeState;

/**
 * The DataMatrix C40 encoder: characters become values 0-39, three values make two codewords.
 * Subclasses change the character set (TEXT, X12) through encodeChar and blockSize.
 */
public class RangePagerAdapter {

    /** The role in the merged class; 13, the C40 encoder, is the only one the code makes. */
    public final int kind;

    public RangePagerAdapter(int kind) {
        this.kind = kind;
    }

    /** The encodation mode number: 1 is C40. */
    public int blockSize() {
        return CodecUtils.C40;
    }

    /**
     * Encodes from the position on until the message ends or the look-ahead picks another mode;
     * the last triplet is never left with a single value.
     */
    public void encode(EncodeState context) {
        // Values not yet written as codewords: encode never calls writeGroup, so every triplet
        // waits here until finish.
        StringBuilder pattern = new StringBuilder();
        while (context.hasNext()) {
            char c = context.nextChar();
            // The position moves past the character before sizing, so backtracking can step it
            // back one character at a time.
            context.position++;
            int lastCharSize = encodeChar(pattern, c);
            // Output codewords plus two for every complete triplet, e.g. 5 output chars and 7
            // values give 5 + 3 / ... = 5 + 2 * 2 = 9.
            int codewordCount = context.output.length() + pattern.length() / 3 * 2;
            context.consume(codewordCount);
            // Codewords the chosen symbol still has room for beyond that count.
            int available = context.symbol.capacity - codewordCount;
            if (!context.hasNext()) {
                StringBuilder removed = new StringBuilder();
                // Two leftover values fit only when exactly two codewords remain, because finish
                // pads them into one triplet; otherwise the last character is given back.
                if (pattern.length() % 3 == 2 && available != 2) {
                    lastCharSize = backtrackOneCharacter(context, pattern, removed, lastCharSize);
                }
                // A single leftover value is kept only when one codeword remains and the last
                // character took at most three values; otherwise characters keep being given back.
                while (pattern.length() % 3 == 1 && (lastCharSize > 3 || available != 1)) {
                    lastCharSize = backtrackOneCharacter(context, pattern, removed, lastCharSize);
                }
                // The message ended, so pattern leaves the loop trimmed to something finish can
                // write.
                break;
            }
            // At a triplet boundary, C40 continues only while countRun from the position returns
            // the full blockSize.
            if (pattern.length() % 3 == 0 && CodecUtils.countRun(context.input, context.position, blockSize()) != blockSize()) {
                // Back to ASCII, which latches to the new mode.
                context.status = CodecUtils.ASCII;
                break;
            }
        }
        finish(context, pattern);
    }

    /** Drops the last character's values and steps back over it; returns the size of the one before. */
    private int backtrackOneCharacter(EncodeState context, StringBuilder pattern, StringBuilder removed, int lastCharSize) {
        // Removes as many trailing values as lastCharSize says the last character produced.
        pattern.delete(pattern.length() - lastCharSize, pattern.length());
        context.position--;
        // Encodes into the scratch builder removed only to learn a size, leaving the trimmed
        // pattern as it is.
        lastCharSize = encodeChar(removed, context.nextChar());
        // Clears the chosen symbol, because the codeword count it was picked for has changed.
        context.symbol = null;
        return lastCharSize;
    }

    /** Appends the C40 values of c (with shifts where needed); returns how many. */
    public int encodeChar(StringBuilder pattern, char c) {
        if (c == ' ') {
            pattern.append('\3');
            return 1;
        }
        // Digits map to 4..13, e.g. '7' gives 7 + 4 = 11.
        if (c >= '0' && c <= '9') {
            pattern.append((char) (c - '0' + 4));
            return 1;
        }
        // Capitals map to 14..39, e.g. 'C' gives 16.
        if (c >= 'A' && c <= 'Z') {
            pattern.append((char) (c - 'A' + 14));
            return 1;
        }
        // Other characters take a shift value and then an index: control codes shift 0 with their
        // own code, punctuation shift 1, and the rest of ASCII shift 2.
        if (c < ' ') {
            pattern.append('\0').append(c);
        } else if (c <= '/') {
            // E.g. '!' (33) becomes shift 1, 0; ':' (58) becomes 1, 15; '[' (91) becomes 1, 22.
            pattern.append('\1').append((char) (c - 33));
        } else if (c <= '@') {
            pattern.append('\1').append((char) (c - 58 + 15));
        } else if (c <= '_') {
            pattern.append('\1').append((char) (c - 91 + 22));
        } else if (c <= 127) {
            // E.g. 'a' (97) becomes shift 2, 1.
            pattern.append('\2').append((char) (c - 96));
        } else {
            // Shift 2 and upper shift, then the character less 128.
            pattern.append("\1\u001e");
            // The count is the two prefix values plus what the low character takes, e.g. 233 maps
            // to 105 ('i'), giving 2 + 2 = 4 values.
            return 2 + encodeChar(pattern, (char) (c - 128));
        }
        return 2;
    }

    /** Writes the first three values of pattern as two codewords and removes them. */
    public void writeGroup(EncodeState context, StringBuilder pattern) {
        // The base-40 value of the triplet plus one, e.g. 14, 15, 16 ("ABC") gives 1600*14 + 40*15
        // + 16 + 1 = 23017, written as 89 and 233; the largest value, 64000, still fits two bytes.
        int value = 1600 * pattern.charAt(0) + 40 * pattern.charAt(1) + pattern.charAt(2) + 1;
        context.appendChar((char) (value / 256));
        context.appendChar((char) (value % 256));
        // Dropping the triplet lets callers loop while three or more values remain.
        pattern.delete(0, 3);
    }

    /** Writes what is left of pattern and unlatches (254) where the symbol or message needs it. */
    public void finish(EncodeState context, StringBuilder pattern) {
        // The number of values past the last full triplet: 0, 1 or 2.
        int rest = pattern.length() % 3;
        int codewordCount = context.output.length() + pattern.length() / 3 * 2;
        context.consume(codewordCount);
        int available = context.symbol.capacity - codewordCount;
        if (rest == 2) {
            // Shift 1 pads the last triplet.
            pattern.append('\0');
            while (pattern.length() >= 3) {
                writeGroup(context, pattern);
            }
            // An unlatch is written only when more message follows.
            if (context.hasNext()) {
                context.appendChar('\u00fe');
            }
        } else if (available == 1 && rest == 1) {
            while (pattern.length() >= 3) {
                writeGroup(context, pattern);
            }
            if (context.hasNext()) {
                context.appendChar('\u00fe');
            }
            // The last character is left to ASCII.
            context.position--;
        } else if (rest == 0) {
            while (pattern.length() >= 3) {
                writeGroup(context, pattern);
            }
            // With only complete triplets, the unlatch is written when the symbol has room left or
            // more message follows.
            if (available > 0 || context.hasNext()) {
                context.appendChar('\u00fe');
            }
        } else {
            // Any other leftover, such as one value with more than one codeword free, throws.
            throw new IllegalStateException("Unexpected case. Please report!");
        }
        // Whichever branch ran, the next character is encoded in ASCII.
        context.status = CodecUtils.ASCII;
    }
}
