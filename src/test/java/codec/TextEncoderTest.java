/*
 * Runs TextEncoder in TEXT and X12 mode on short messages and compares the codewords with those of
 * zxing's DataMatrix high-level encoder. It also checks how far the input was consumed, the
 * resulting status, and the error for a character X12 cannot encode.
 */
package codec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.zxing.datamatrix.encoder.HighLevelEncoder;

import org.junit.Test;

import state.EncodeState;

/** The DataMatrix TEXT (mode 0) and X12 (mode 1) encoders, checked against zxing's high-level encoder. */
public class TextEncoderTest {

    private static String codewords(CharSequence chars) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < chars.length(); i++) {
            // Codewords become space-separated decimal numbers so they can be compared as strings.
            out.append(i == 0 ? "" : " ").append((int) chars.charAt(i));
        }
        return out.toString();
    }

    /** Runs the encoder after the latch codeword that the ASCII encoder would have written. */
    private static EncodeState encode(int mode, char latch, String message) {
        EncodeState context = new EncodeState(message);
        // The latch goes in first so that the output lines up with zxing's, which writes the latch
        // itself.
        context.appendChar(latch);
        new TextEncoder(mode).encode(context);
        return context;
    }

    @Test
    public void encodesTextAndX12() {
        EncodeState text = encode(0, (char) 239, "aimaimaim");
        // Each "aim" packs the values 14, 22 and 26 as 1600·14 + 40·22 + 26 + 1 = 23,307 = 91·256
        // + 11. The final 254 ends the mode.
        assertEquals("239 91 11 91 11 91 11 254", codewords(text.output));
        assertEquals(codewords(HighLevelEncoder.encodeHighLevel("aimaimaim")), codewords(text.output));
        assertEquals(9, text.position);
        assertEquals(0, text.status);

        // X12 stops before the last "B", which ASCII encodes as 67.
        EncodeState x12 = encode(1, (char) 238, "ABC>ABC123>AB");
        // "ABC" gives 1600·14 + 40·15 + 16 + 1 = 23,017 = 89·256 + 233. Four triples use 12
        // characters, which leaves "B" at position 12.
        assertEquals("238 89 233 14 192 100 207 44 31", codewords(x12.output));
        assertTrue(codewords(HighLevelEncoder.encodeHighLevel("ABC>ABC123>AB")).startsWith(codewords(x12.output) + " 67"));
        assertEquals(12, x12.position);
        assertEquals(0, x12.status);
    }

    @Test
    public void x12RejectsCharactersOutsideItsSet() {
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> encode(1, (char) 238, "a"));
        assertEquals("Illegal character: a (0x0061)", e.getMessage());
    }
}
