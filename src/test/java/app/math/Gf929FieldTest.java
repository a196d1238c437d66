/*
 * Checks arithmetic in the prime field of 929 elements and in ComponentWrapper polynomials over
 * it, whose coefficient arrays run from the highest power down.
 */
package app.math;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import app.ui.binding.ComponentWrapper;

import org.junit.Test;

public class Gf929FieldTest {
    private final Gf929Field field = Gf929Field.instance;

    private ComponentWrapper poly(int... coefficients) {
        return new ComponentWrapper(field, coefficients);
    }

    @Test
    public void arithmeticWrapsModulo929() {
        // 928 + 5 = 933, which wraps to 4.
        assertEquals(4, field.add(928, 5));
        assertEquals(6, field.multiply(2, 3));
        // 250000 is 269 * 929 + 99, so the product is 99.
        assertEquals(250000 % 929, field.multiply(500, 500));
        assertEquals(0, field.multiply(0, 77));
        // Inverses are checked at both ends of the range, including 928, which is -1 and its own
        // inverse.
        for (int value : new int[]{1, 2, 3, 464, 928}) {
            assertEquals(1, field.multiply(value, field.inverse(value)));
        }
        assertThrows(ArithmeticException.class, () -> field.inverse(0));
    }

    @Test
    public void polynomialsAddSubtractMultiplyAndEvaluate() {
        // 3x^2 - 1 at x = 2 is 11.
        assertEquals(11, poly(3, 0, 928).evaluate(2));
        // At x = 1 the value is 3 + 928 = 931, which wraps to 2.
        assertEquals(field.add(3, 928), poly(3, 0, 928).evaluate(1));
        // {1, 2} - {5} = {1, -3}: subtraction negates modulo 929.
        assertArrayEquals(new int[]{1, 926}, (int[]) poly(1, 2).subtract(poly(5)).second);
        assertTrue(poly(4, 7).subtract(poly(4, 7)).isZero());
        // (x + 1)(x - 1) = x^2 - 1.
        ComponentWrapper product = poly(1, 1).multiply(poly(1, 928));
        // 928 stands for -1, so the array reads x^2 + 0x - 1.
        assertArrayEquals(new int[]{1, 0, 928}, (int[]) product.second);
        assertEquals(2, product.degree());
        // A separately constructed field is refused, even with the same modulus.
        assertThrows(IllegalArgumentException.class, () -> poly(1).add(new ComponentWrapper(new Gf929Field(), new int[]{1})));
    }
}
