/* Stand-in for AndroidX core's TextViewCompat/PrecomputedTextCompat API 28 helpers: only the members the app calls. */
package textcompat;

import android.icu.text.DecimalFormatSymbols;
import android.text.PrecomputedText;
import android.widget.TextView;

/**
 * Calls the text members that TextView and DecimalFormatSymbols have from API 28 on.
 */
public final class TextApi {

    private TextApi() {
    }

    public static PrecomputedText.Params getTextMetricsParams(TextView textView) {
        return textView.getTextMetricsParams();
    }

    public static String[] getDigitStrings(DecimalFormatSymbols symbols) {
        return symbols.getDigitStrings();
    }

    public static void setFirstBaselineToTopHeight(TextView textView, int height) {
        textView.setFirstBaselineToTopHeight(height);
    }
}
