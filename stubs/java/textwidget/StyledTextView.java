/* Stand-in for AppCompat's AppCompatTextView: only the members the app calls. */
package textwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A framework TextView under AppCompat's text view role.
 */
public class StyledTextView extends TextView {

    public StyledTextView(Context context) {
        super(context);
    }

    public StyledTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
