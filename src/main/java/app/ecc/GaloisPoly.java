/*
 * Represents polynomials over a GaloisField as coefficient arrays with the highest degree first,
 * normalized so that the only leading zero allowed is the single coefficient of the zero
 * polynomial. Addition is element-wise XOR, multiplication is a convolution that uses the field's
 * multiply, and evaluation uses Horner's rule. Every operation builds a new polynomial through the
 * normalizing constructor, except where it returns an existing instance or the field's shared
 * zero.
 */
package app.ecc;

import logging.Logger;

public final class GaloisPoly {
    public final int[] coefficients;
    public final GaloisField field;

    public GaloisPoly(GaloisField field, int[] coefficients) {
        if (coefficients.length == 0) {
            okio.a_2.a();
            throw null;
        }
        this.field = field;
        int length = coefficients.length;
        // Arrays of length 1, or with a nonzero leading coefficient, are kept as given without
        // copying.
        if (length <= 1 || coefficients[0] != 0) {
            this.coefficients = coefficients;
            return;
        }
        int firstNonZero = 1;
        // Leading zeros are stripped. For example {0, 0, 5, 1} becomes {5, 1}, and an all-zero
        // array becomes {0}.
        while (firstNonZero < length && coefficients[firstNonZero] == 0) {
            firstNonZero++;
        }
        if (firstNonZero == length) {
            this.coefficients = new int[]{0};
            return;
        }
        int[] trimmed = new int[(length - firstNonZero)];
        this.coefficients = trimmed;
        System.arraycopy(coefficients, firstNonZero, trimmed, 0, trimmed.length);
    }

    public final GaloisPoly addOrSubtract(GaloisPoly other) {
        if (!this.field.equals(other.field)) {
            Logger.rejectArgument("GenericGFPolys do not have same GenericGF field");
            return null;
        } else if (isZero()) {
            return other;
        } else {
            if (other.isZero()) {
                return this;
            }
            // Coefficients are aligned at the constant term. Addition and subtraction are the same
            // here because both are XOR in characteristic 2.
            int[] larger = other.coefficients;
            int[] smaller = this.coefficients;
            if (smaller.length > larger.length) {
                int[] swap = larger;
                larger = smaller;
                smaller = swap;
            }
            int[] sum = new int[larger.length];
            int lengthDiff = larger.length - smaller.length;
            // High-order terms that only the longer polynomial has are copied unchanged. For
            // example {1, 2, 3} + {4, 5} gives {1, 2 ^ 4, 3 ^ 5} = {1, 6, 6}.
            System.arraycopy(larger, 0, sum, 0, lengthDiff);
            for (int i = lengthDiff; i < larger.length; i++) {
                sum[i] = smaller[i - lengthDiff] ^ larger[i];
            }
            return new GaloisPoly(this.field, sum);
        }
    }

    public final int evaluateAt(int point) {
        if (point == 0) {
            return getCoefficient(0);
        }
        int[] coefficients = this.coefficients;
        // At point 1 every power is 1, so the value is the XOR of all coefficients; any other
        // point uses Horner's rule from the leading term.
        if (point != 1) {
            int result = coefficients[0];
            int length = coefficients.length;
            for (int i = 1; i < length; i++) {
                result = this.field.multiply(point, result) ^ coefficients[i];
            }
            return result;
        }
        int length = coefficients.length;
        int result = 0;
        for (int i = 0; i < length; i++) {
            result ^= coefficients[i];
        }
        return result;
    }

    public final int getCoefficient(int degree) {
        int[] coefficients = this.coefficients;
        // Converts a degree into an index counted from the end, since the array stores the highest
        // degree first.
        return coefficients[(coefficients.length - 1) - degree];
    }

    public final int degree() {
        return this.coefficients.length - 1;
    }

    public final boolean isZero() {
        // Checking only the first coefficient is enough because the constructor leaves a zero
        // leading coefficient only in the zero polynomial.
        return this.coefficients[0] == 0;
    }

    public final GaloisPoly multiplyScalar(int scalar) {
        if (scalar == 0) {
            return this.field.zeroPoly;
        }
        if (scalar == 1) {
            return this;
        }
        int[] coefficients = this.coefficients;
        int length = coefficients.length;
        int[] product = new int[length];
        // Scales each coefficient through the field's multiply; results of 0 and 1 take the
        // shortcuts above without building a new polynomial.
        for (int i = 0; i < length; i++) {
            product[i] = this.field.multiply(coefficients[i], scalar);
        }
        return new GaloisPoly(this.field, product);
    }

    public final GaloisPoly multiply(GaloisPoly other) {
        if (!this.field.equals(other.field)) {
            Logger.rejectArgument("GenericGFPolys do not have same GenericGF field");
            return null;
        } else if (isZero() || other.isZero()) {
            return this.field.zeroPoly;
        } else {
            int[] left = this.coefficients;
            int leftLength = left.length;
            int[] right = other.coefficients;
            int rightLength = right.length;
            int[] product = new int[((leftLength + rightLength) - 1)];
            for (int i = 0; i < leftLength; i++) {
                int leftCoefficient = left[i];
                for (int j = 0; j < rightLength; j++) {
                    // Each pairwise product accumulates by XOR into position i + j, which is field
                    // addition of like powers.
                    product[i + j] = product[i + j] ^ this.field.multiply(leftCoefficient, right[j]);
                }
            }
            return new GaloisPoly(this.field, product);
        }
    }

    public final GaloisPoly multiplyByMonomial(int degree, int coefficient) {
        if (degree < 0) {
            okio.a_2.a();
            return null;
        } else if (coefficient == 0) {
            return this.field.zeroPoly;
        } else {
            int[] coefficients = this.coefficients;
            int length = coefficients.length;
            // The extra degree slots at the end stay zero, which shifts every term up by degree
            // powers while each coefficient is scaled.
            int[] product = new int[(degree + length)];
            for (int i = 0; i < length; i++) {
                product[i] = this.field.multiply(coefficients[i], coefficient);
            }
            return new GaloisPoly(this.field, product);
        }
    }

    @Override
    public final String toString() {
        if (isZero()) {
            return "0";
        }
        // Coefficients are written as powers of a using the field's log table. In GF(16), {1, 0,
        // 2} prints as "x^2 + a": the unit leading coefficient is left out, the zero term is
        // skipped, and 2 has log 1.
        StringBuilder sb = new StringBuilder(degree() * 8);
        for (int power = degree(); power >= 0; power--) {
            int coefficient = getCoefficient(power);
            if (coefficient != 0) {
                if (coefficient < 0) {
                    if (power == degree()) {
                        sb.append("-");
                    } else {
                        sb.append(" - ");
                    }
                    coefficient = -coefficient;
                } else if (sb.length() > 0) {
                    sb.append(" + ");
                }
                if (power == 0 || coefficient != 1) {
                    if (coefficient == 0) {
                        okio.a_2.a();
                        return null;
                    }
                    int log = this.field.logTable[coefficient];
                    if (log == 0) {
                        sb.append('1');
                    } else if (log == 1) {
                        sb.append('a');
                    } else {
                        sb.append("a^");
                        sb.append(log);
                    }
                }
                if (power == 0) {
                    continue;
                } else if (power == 1) {
                    sb.append('x');
                } else {
                    sb.append("x^");
                    sb.append(power);
                }
            }
        }
        return sb.toString();
    }
}
