/*
 * Implements multiplication and inversion in a binary finite field GF(2^m) through precomputed
 * exponent and logarithm tables, and supplies the zero and one polynomials that GaloisPoly builds
 * on. The constructor fills both tables from the reduction polynomial, after which every product
 * or inverse is a table lookup. Shared instances are created once in a static block, and two pairs
 * of constants point to the same object.
 */
package app.ecc;

import app.util.DebugStrings;

/** Arithmetic in a binary Galois field, backed by exponent and logarithm tables. */
public final class GaloisField {
    public static final GaloisField AZTEC_FIELD;
    public static final GaloisField DATA_MATRIX_FIELD;
    public static final GaloisField FIELD_1033;
    public static final GaloisField FIELD_19;
    public static final GaloisField FIELD_285;
    public static final GaloisField FIELD_301;
    public static final GaloisField FIELD_4201;
    public static final GaloisField FIELD_67;
    public final int[] expTable;
    public final int generatorBase;
    public final int[] logTable;
    public final GaloisPoly onePoly;
    public final int primitive;
    public final int size;
    public final GaloisPoly zeroPoly;

    static {
        // Each field is built from its reduction polynomial, its size, and a generator base that
        // is stored but not read in this class.
        GaloisField gf4201 = new GaloisField(4201, 4096, 1);
        FIELD_4201 = gf4201;
        FIELD_1033 = new GaloisField(1033, 1024, 1);
        GaloisField gf67 = new GaloisField(67, 64, 1);
        FIELD_67 = gf67;
        FIELD_19 = new GaloisField(19, 16, 1);
        FIELD_285 = new GaloisField(285, 256, 0);
        GaloisField gf301 = new GaloisField(301, 256, 1);
        FIELD_301 = gf301;
        DATA_MATRIX_FIELD = gf301;
        AZTEC_FIELD = gf67;
    }

    public GaloisField(int primitive, int size, int generatorBase) {
        this.primitive = primitive;
        this.size = size;
        this.generatorBase = generatorBase;
        this.expTable = new int[size];
        this.logTable = new int[size];
        int x = 1;
        // Repeatedly doubles x and reduces it once it reaches size. In GF(16) with primitive 19,
        // the sequence runs 1, 2, 4, 8 and then (16 ^ 19) & 15 = 3, so expTable[4] is 3.
        for (int i = 0; i < size; i++) {
            this.expTable[i] = x;
            x <<= 1;
            if (x >= size) {
                x = (x ^ primitive) & (size - 1);
            }
        }
        // The loop stops at size - 2 because the powers repeat with period size - 1, so stopping
        // there keeps logTable[1] at 0. logTable[0] is never set and must not be read as a real
        // logarithm.
        for (int i = 0; i < size - 1; i++) {
            this.logTable[this.expTable[i]] = i;
        }
        this.zeroPoly = new GaloisPoly(this, new int[]{0});
        this.onePoly = new GaloisPoly(this, new int[]{1});
    }

    /**
     * Builds coefficient * x^degree as a highest-first array with zero padding after the leading
     * coefficient. A zero coefficient returns the shared zero polynomial.
     */
    public final GaloisPoly buildMonomial(int degree, int coefficient) {
        if (degree < 0) {
            okio.a_2.a();
            return null;
        } else if (coefficient == 0) {
            return this.zeroPoly;
        } else {
            int[] coefficients = new int[degree + 1];
            coefficients[0] = coefficient;
            return new GaloisPoly(this, coefficients);
        }
    }

    public final int inverse(int value) {
        if (value != 0) {
            // The inverse is the element whose logarithm adds up to size - 1. In GF(16), 2 has log
            // 1, so its inverse is expTable[14].
            return this.expTable[(this.size - this.logTable[value]) - 1];
        }
        throw new ArithmeticException();
    }

    public final int multiply(int x, int y) {
        // Adds the logarithms modulo size - 1. In GF(16), 8 * 2 gives logs 3 + 1 = 4, so the
        // result is expTable[4] = 3.
        return (x == 0 || y == 0) ? 0 : this.expTable[(this.logTable[x] + this.logTable[y]) % (this.size - 1)];
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("GF(0x");
        sb.append(Integer.toHexString(this.primitive));
        sb.append(',');
        return DebugStrings.appendIntAndChar(sb, this.size, ')');
    }
}
