/*
 * Checks Reed-Solomon decoding over several Galois fields with codewords built directly from the
 * generator polynomial, so no encoder is involved. decode takes the number of check symbols and
 * the received word, corrects the word in place and returns how many symbols it changed, or throws
 * when the errors exceed what it can fix. A last test checks the field and polynomial arithmetic
 * the decoder rests on.
 */
package app.ecc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import common.SharedHandle;

import org.junit.Test;

public class ReedSolomonTest {

    /** A valid codeword of length n: the generator polynomial times a message polynomial. */
    private static int[] codeword(GaloisField field, int twoS, int[] message, int n) {
        // The generator is the product of (x + a^(base+i)) for i below twoS, coefficients highest
        // power first.
        GaloisPoly generator = field.onePoly;
        for (int i = 0; i < twoS; i++) {
            generator = generator.multiply(new GaloisPoly(field, new int[]{1, field.expTable[i + field.generatorBase]}));
        }
        int[] coefficients = generator.multiply(new GaloisPoly(field, message)).coefficients;
        int[] word = new int[n];
        // Right-aligned so the constant term is last; 6 check symbols times an 8-symbol message
        // give 14 coefficients, filling n = 14.
        System.arraycopy(coefficients, 0, word, n - coefficients.length, coefficients.length);
        return word;
    }

    @Test
    public void correctsErrorsUpToHalfTheCheckSymbols() throws ReedSolomonException {
        GaloisField[] fields = {GaloisField.FIELD_285, GaloisField.FIELD_67, GaloisField.FIELD_19};
        for (GaloisField field : fields) {
            int[] sent = codeword(field, 6, new int[]{5, 1, 9, 3, 7, 2, 11, 4}, 14);
            int[] received = sent.clone();
            received[0] ^= 3;
            received[6] ^= 1;
            received[13] ^= 14;
            // Three errors against six check symbols can all be fixed; decode reports 3 and the
            // word matches sent again.
            assertEquals(field.toString(), 3, new SharedHandle(field).decode(6, received));
            assertArrayEquals(field.toString(), sent, received);
        }
    }

    @Test
    public void cleanCodewordIsLeftAlone() throws ReedSolomonException {
        int[] sent = codeword(GaloisField.DATA_MATRIX_FIELD, 4, new int[]{200, 17, 99}, 10);
        int[] received = sent.clone();
        assertEquals(0, new SharedHandle(GaloisField.DATA_MATRIX_FIELD).decode(4, received));
        assertArrayEquals(sent, received);
    }

    @Test
    public void singleErrorIsCorrected() throws ReedSolomonException {
        int[] sent = codeword(GaloisField.FIELD_285, 2, new int[]{40, 41, 42}, 6);
        int[] received = sent.clone();
        received[2] ^= 0x5a;
        assertEquals(1, new SharedHandle(GaloisField.FIELD_285).decode(2, received));
        assertArrayEquals(sent, received);
    }

    @Test
    public void tooManyErrorsThrow() {
        int[] received = codeword(GaloisField.FIELD_285, 4, new int[]{1, 2, 3, 4}, 8);
        received[0] ^= 1;
        received[1] ^= 2;
        received[2] ^= 3;
        received[3] ^= 4;
        received[4] ^= 5;
        // Five errors against four check symbols, which fix at most two, must throw.
        assertThrows(ReedSolomonException.class, () -> new SharedHandle(GaloisField.FIELD_285).decode(4, received));
    }

    @Test
    public void fieldArithmetic() {
        GaloisField field = GaloisField.FIELD_19;
        assertEquals(3, field.expTable[4]);
        assertEquals(1, field.multiply(field.inverse(7), 7));
        assertEquals(0, field.multiply(0, 9));
        assertThrows(ArithmeticException.class, () -> field.inverse(0));
        // Leading zeros are dropped, leaving 3x + 1 of degree 1; toString shows 3 as a^4 because
        // expTable[4] is 3.
        GaloisPoly poly = new GaloisPoly(field, new int[]{0, 0, 3, 1});
        assertEquals(1, poly.degree());
        assertEquals("a^4x + 1", poly.toString());
        // At x = 1 the value is 3 + 1, and addition in the field is XOR.
        assertEquals(3 ^ 1, poly.evaluateAt(1));
        // Polynomials from different fields cannot be combined.
        assertThrows(IllegalArgumentException.class, () -> poly.addOrSubtract(GaloisField.FIELD_67.onePoly));
    }
}
