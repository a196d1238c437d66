/*
 * decode checks the syndromes first and returns 0 on a clean word. Otherwise solveKeyEquation
 * yields the normalised locator and evaluator, findErrorLocations turns the locator's roots into
 * error locators, findErrorMagnitudes applies Forney's formula, and decode XORs each magnitude
 * into its position. All arithmetic goes through the shared field's tables, inverse and multiply.
 * Apart from decoding, the class carries a player owner and attached flag, and post queues work on
 * the main thread.
 */
package common;

import app.ecc.GaloisField;
import app.ecc.GaloisPoly;
import app.ecc.ReedSolomonException;

import android.os.Handler;
import android.os.Looper;

/**
 * Reed-Solomon decoder over a Galois field: finds the syndromes of a received codeword, solves the
 * key equation with the extended Euclidean algorithm, locates the errors by trying every field
 * element and corrects them by Forney's formula.
 */
public final class SharedHandle {
    public final GaloisField field;

    /** In the OSD role: the player the handle belongs to. */
    public Object owner;

    /** In the OSD role: whether the player's native side is attached, so it takes surfaces. */
    public boolean attached;

    public SharedHandle(GaloisField field) {
        this.field = field;
    }

    /**
     * Corrects received in place, given twoS error-correction codewords at its end. Returns how
     * many symbols were corrected, or throws when there are more errors than twoS / 2.
     */
    public int decode(int twoS, int[] received) throws ReedSolomonException {
        GaloisPoly poly = new GaloisPoly(field, received);
        // Syndrome i is the received word evaluated at the field's exp entry i + generatorBase,
        // stored in reverse order; if all are zero the word is a valid codeword and is left
        // untouched.
        int[] syndromes = new int[twoS];
        boolean clean = true;
        for (int i = 0; i < twoS; i++) {
            int value = poly.evaluateAt(field.expTable[i + field.generatorBase]);
            syndromes[twoS - 1 - i] = value;
            clean &= value == 0;
        }
        if (clean) {
            return 0;
        }
        GaloisPoly[] sigmaOmega = solveKeyEquation(field.buildMonomial(twoS, 1), new GaloisPoly(field, syndromes), twoS);
        int[] locations = findErrorLocations(sigmaOmega[0]);
        int[] magnitudes = findErrorMagnitudes(sigmaOmega[1], locations);
        for (int i = 0; i < locations.length; i++) {
            // The log of a location is its power of x, and index 0 of received holds the highest
            // power, so with 26 symbols a location of power 3 maps to index 22; a negative index
            // means the power lies beyond the word.
            int position = received.length - 1 - field.logTable[locations[i]];
            if (position < 0) {
                throw new ReedSolomonException("Bad error location");
            }
            // Addition in a characteristic-2 field is XOR, so adding the magnitude cancels the
            // error.
            received[position] ^= magnitudes[i];
        }
        return locations.length;
    }

    /** Returns the error locator sigma and the error evaluator omega, both normalised. */
    private GaloisPoly[] solveKeyEquation(GaloisPoly a, GaloisPoly b, int twoS) throws ReedSolomonException {
        GaloisPoly previousRemainder = a.degree() >= b.degree() ? a : b;
        GaloisPoly remainder = a.degree() >= b.degree() ? b : a;
        GaloisPoly previousT = field.zeroPoly;
        GaloisPoly t = field.onePoly;
        // Euclid's steps continue until the remainder's degree is under twoS / 2; with twoS 4 the
        // loop ends once the degree is 1 or less.
        while (2 * remainder.degree() >= twoS) {
            GaloisPoly olderRemainder = previousRemainder;
            GaloisPoly olderT = previousT;
            previousRemainder = remainder;
            previousT = t;
            if (previousRemainder.isZero()) {
                throw new ReedSolomonException("r_{i-1} was zero");
            }
            remainder = olderRemainder;
            GaloisPoly quotient = field.zeroPoly;
            int leadInverse = field.inverse(previousRemainder.getCoefficient(previousRemainder.degree()));
            // Each pass of the long division cancels the remainder's leading term with
            // previousRemainder scaled and shifted by the degree gap.
            while (remainder.degree() >= previousRemainder.degree() && !remainder.isZero()) {
                int degreeDiff = remainder.degree() - previousRemainder.degree();
                int scale = field.multiply(remainder.getCoefficient(remainder.degree()), leadInverse);
                quotient = quotient.addOrSubtract(field.buildMonomial(degreeDiff, scale));
                remainder = remainder.addOrSubtract(previousRemainder.multiplyByMonomial(degreeDiff, scale));
            }
            // t follows the Bezout coefficient of the syndromes: quotient times the previous t
            // plus the older t, since subtraction equals addition here.
            t = quotient.multiply(previousT).addOrSubtract(olderT);
            if (remainder.degree() >= previousRemainder.degree()) {
                throw new ReedSolomonException("Division algorithm failed to reduce polynomial");
            }
        }
        int sigmaAtZero = t.getCoefficient(0);
        // A zero constant term cannot be scaled to 1, so the locator cannot be normalised.
        if (sigmaAtZero == 0) {
            throw new ReedSolomonException("sigmaTilde(0) was zero");
        }
        int inverse = field.inverse(sigmaAtZero);
        // Dividing both by sigma(0) gives a locator with constant term 1, as the root search and
        // Forney's formula assume.
        return new GaloisPoly[]{t.multiplyScalar(inverse), remainder.multiplyScalar(inverse)};
    }

    /** The inverses of the roots of the error locator, found by trying each nonzero element. */
    private int[] findErrorLocations(GaloisPoly locator) throws ReedSolomonException {
        int count = locator.degree();
        // A degree-1 locator normalised as 1 + c x has root 1 / c, so its error locator is c
        // itself with no search.
        if (count == 1) {
            return new int[]{locator.getCoefficient(1)};
        }
        int[] locations = new int[count];
        int found = 0;
        // Tries every nonzero element and stops once as many roots as the degree have been found.
        for (int x = 1; x < field.size && found < count; x++) {
            if (locator.evaluateAt(x) == 0) {
                locations[found++] = field.inverse(x);
            }
        }
        // Fewer roots than the degree means more errors than the code can correct.
        if (found != count) {
            throw new ReedSolomonException("Error locator degree does not match number of roots");
        }
        return locations;
    }

    private int[] findErrorMagnitudes(GaloisPoly evaluator, int[] locations) {
        int[] magnitudes = new int[locations.length];
        for (int i = 0; i < locations.length; i++) {
            // Magnitude i is omega at the inverse locator divided by the product, over the other
            // j, of 1 + X_j / X_i.
            int locationInverse = field.inverse(locations[i]);
            int denominator = 1;
            for (int j = 0; j < locations.length; j++) {
                if (i != j) {
                    // 1 + X_j / X_i; in characteristic 2 adding 1 flips the lowest bit.
                    denominator = field.multiply(denominator, field.multiply(locations[j], locationInverse) ^ 1);
                }
            }
            magnitudes[i] = field.multiply(evaluator.evaluateAt(locationInverse), field.inverse(denominator));
            // When the generator's first root is not exponent 0, the formula gains one more factor
            // of the inverse locator.
            if (field.generatorBase != 0) {
                magnitudes[i] = field.multiply(magnitudes[i], locationInverse);
            }
        }
        return magnitudes;
    }

    /** Whether the player's native side is attached. */
    public boolean isAttached() {
        return attached;
    }

    /** Runs the runnable on the main thread. */
    public void post(Runnable runnable) {
        // A new main-looper Handler is made on each call, and the runnable is always queued, never
        // run inline, even from the main thread.
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
