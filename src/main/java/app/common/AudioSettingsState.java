/*
 * Both formats round half up to a fixed number of decimals and drop trailing zeros.
 */
package app.common;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** Formats the values the audio and video settings sliders show. */
public final class AudioSettingsState {

    private AudioSettingsState() {
    }

    /** value with at most two decimals and no trailing zeros: 1.5, 2, 0.25. */
    public static String formatNumber(float value) {
        return trimmed(value, 2);
    }

    /** value with at most one decimal and no trailing zeros, for narrow labels: 1.5, 2. */
    public static String formatCompact(float value) {
        return trimmed(value, 1);
    }

    private static String trimmed(float value, int decimals) {
        // Going through Float.toString rounds the float's short decimal form, so 0.1f stays "0.1";
        // NaN or an infinite value throws NumberFormatException.
        BigDecimal rounded = new BigDecimal(Float.toString(value)).setScale(decimals, RoundingMode.HALF_UP);
        // toPlainString keeps 20 as "20", where the stripped value would otherwise print as 2E+1.
        return rounded.stripTrailingZeros().toPlainString();
    }
}
