/*
 * Picks DataMatrix encodation modes by cost estimate. countRun asks lookAhead for the cheapest
 * mode from a position, and for X12 and EDIFACT also requires their next characters to be native,
 * falling back to ASCII otherwise. lookAhead keeps a running codeword count per mode, prices each
 * character with the is-native tests, and compares the rounded counts through roundUp and minOf.
 * The mode constants index those count arrays, so their values must stay 0 to 5.
 */
package codec;

import java.util.Arrays;

/**
 * Helpers of the DataMatrix high-level encoder: the look-ahead that picks the next encodation mode
 * (ISO/IEC 16022 annex P) and the rejection of characters a mode can't encode.
 */
public final class CodecUtils {

    public static final int ASCII = 0;
    public static final int C40 = 1;
    public static final int TEXT = 2;
    public static final int X12 = 3;
    public static final int EDIFACT = 4;
    public static final int BASE256 = 5;

    private CodecUtils() {
    }

    /**
     * The encodation mode to use from startPosition on, given the current mode. X12 and EDIFACT
     * stay only if their next 3 or 4 characters are native to them.
     */
    public static int countRun(CharSequence message, int startPosition, int currentMode) {
        int newMode = lookAhead(message, startPosition, currentMode);
        int nativeRun = currentMode == X12 ? 3 : currentMode == EDIFACT ? 4 : 0;
        // X12 needs 3 and EDIFACT 4 native characters to stay; other modes skip the check.
        // Example: staying in X12 with "AB*" next keeps X12, but with "Ab1" next the 'b' isn't
        // native, so ASCII is returned.
        if (newMode == currentMode && nativeRun > 0) {
            // Capped at the message end, so a shorter tail is checked only as far as it goes.
            int end = Math.min(startPosition + nativeRun, message.length());
            for (int i = startPosition; i < end; i++) {
                char c = message.charAt(i);
                if (currentMode == X12 ? !isNativeX12(c) : !isNativeEdifact(c)) {
                    return ASCII;
                }
            }
        }
        return newMode;
    }

    /** Throws IllegalArgumentException for a character the current mode can't encode. */
    public static void invalidChar(char c) {
        // Pads the hex to four digits: 'é' gives e9, "0000".substring(2) adds "00", and the
        // message ends in (0x00e9).
        String hex = Integer.toHexString(c);
        throw new IllegalArgumentException("Illegal character: " + c + " (0x" + "0000".substring(hex.length()) + hex + ')');
    }

    /** Annex P: counts the codewords each mode would need and returns the cheapest. */
    private static int lookAhead(CharSequence message, int startPosition, int currentMode) {
        if (startPosition >= message.length()) {
            return currentMode;
        }
        float[] counts;
        // Start costs: from ASCII, ASCII is 0, the other modes 1 and Base 256 1.25; from another
        // mode, that mode is 0, ASCII 1, the rest 2 and Base 256 2.25.
        if (currentMode == ASCII) {
            counts = new float[] {0, 1, 1, 1, 1, 1.25f};
        } else {
            counts = new float[] {1, 2, 2, 2, 2, 2.25f};
            counts[currentMode] = 0;
        }
        int processed = 0;
        int[] rounded = new int[6];
        while (true) {
            // End of message: ASCII wins any tie for the smallest rounded count, then a sole
            // winner among Base 256, EDIFACT, TEXT and X12; other ties fall to C40.
            if (startPosition + processed == message.length()) {
                int min = roundUp(counts, rounded);
                int minCount = 0;
                for (int count : rounded) {
                    if (count == min) {
                        minCount++;
                    }
                }
                if (rounded[ASCII] == min) {
                    return ASCII;
                }
                if (minCount == 1) {
                    for (int mode : new int[] {BASE256, EDIFACT, TEXT, X12}) {
                        if (rounded[mode] == min) {
                            return mode;
                        }
                    }
                }
                return C40;
            }
            char c = message.charAt(startPosition + processed);
            processed++;
            boolean extended = c >= 128 && c <= 255;

            // Digits pair up, so each adds a half to ASCII; any other character first rounds the
            // pending half up, then adds 1, or 2 for 128 to 255.
            if (c >= '0' && c <= '9') {
                counts[ASCII] += 0.5f;
            } else {
                counts[ASCII] = (float) Math.ceil(counts[ASCII]) + (extended ? 2 : 1);
            }
            // A native character costs 2/3 in C40, TEXT and X12 and 3/4 in EDIFACT; non-native and
            // extended characters cost the larger amounts shown.
            counts[C40] += isNativeC40(c) ? 2f / 3 : extended ? 8f / 3 : 4f / 3;
            counts[TEXT] += isNativeText(c) ? 2f / 3 : extended ? 8f / 3 : 4f / 3;
            counts[X12] += isNativeX12(c) ? 2f / 3 : extended ? 13f / 3 : 10f / 3;
            counts[EDIFACT] += isNativeEdifact(c) ? 3f / 4 : extended ? 17f / 4 : 13f / 4;
            counts[BASE256]++;

            // From the fourth character on, each step may end early when one mode is clearly
            // cheapest. Example from ASCII with "1234": ASCII is 2, C40, TEXT, X12 and EDIFACT 4,
            // Base 256 6, so ASCII is returned.
            if (processed >= 4) {
                roundUp(counts, rounded);
                if (rounded[ASCII] < minOf(rounded, BASE256, C40, TEXT, X12, EDIFACT)) {
                    return ASCII;
                }
                if (rounded[BASE256] < rounded[ASCII] || rounded[BASE256] + 1 < minOf(rounded, C40, TEXT, X12, EDIFACT)) {
                    return BASE256;
                }
                if (rounded[EDIFACT] + 1 < minOf(rounded, BASE256, C40, TEXT, X12, ASCII)) {
                    return EDIFACT;
                }
                if (rounded[TEXT] + 1 < minOf(rounded, BASE256, C40, EDIFACT, X12, ASCII)) {
                    return TEXT;
                }
                if (rounded[X12] + 1 < minOf(rounded, BASE256, C40, EDIFACT, TEXT, ASCII)) {
                    return X12;
                }
                if (rounded[C40] + 1 < minOf(rounded, ASCII, BASE256, EDIFACT, TEXT)) {
                    if (rounded[C40] < rounded[X12]) {
                        return C40;
                    }
                    if (rounded[C40] == rounded[X12]) {
                        // X12 wins if a segment terminator or separator comes before a non-X12 character.
                        for (int p = startPosition + processed + 1; p < message.length(); p++) {
                            char next = message.charAt(p);
                            if (next == '\r' || next == '*' || next == '>') {
                                return X12;
                            }
                            if (!isNativeX12(next)) {
                                break;
                            }
                        }
                        return C40;
                    }
                }
            }
        }
    }

    /** Rounds each count up into rounded; returns the smallest. */
    private static int roundUp(float[] counts, int[] rounded) {
        int min = Integer.MAX_VALUE;
        for (int i = 0; i < counts.length; i++) {
            rounded[i] = (int) Math.ceil(counts[i]);
            min = Math.min(min, rounded[i]);
        }
        return min;
    }

    private static int minOf(int[] rounded, int... modes) {
        return Arrays.stream(modes).map(mode -> rounded[mode]).min().getAsInt();
    }

    private static boolean isNativeC40(char c) {
        return c == ' ' || (c >= '0' && c <= '9') || (c >= 'A' && c <= 'Z');
    }

    private static boolean isNativeText(char c) {
        return c == ' ' || (c >= '0' && c <= '9') || (c >= 'a' && c <= 'z');
    }

    private static boolean isNativeX12(char c) {
        return c == '\r' || c == '*' || c == '>' || isNativeC40(c);
    }

    private static boolean isNativeEdifact(char c) {
        // The range runs from space to '^', so lower-case letters aren't native to EDIFACT.
        return c >= ' ' && c <= '^';
    }
}
