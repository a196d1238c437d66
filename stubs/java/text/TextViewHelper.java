/* Stand-in for AppCompat's AppCompatTextClassifierHelper: only the members the app calls. */
package text;

import android.widget.TextView;

/**
 * Keeps the TextView whose text classifier AppCompat manages.
 */
public class TextViewHelper {

    public final TextView textView;

    public TextViewHelper(TextView textView) {
        this.textView = textView;
    }
}
