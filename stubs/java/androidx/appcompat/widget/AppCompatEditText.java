/* Stand-in for AndroidX AppCompat's AppCompatEditText: a framework EditText with only the members the app calls. */
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * An EditText under AppCompat's name; it edits text as the framework class does.
 */
public class AppCompatEditText extends EditText {

    public AppCompatEditText(Context context) {
        super(context);
    }

    public AppCompatEditText(Context context, AttributeSet attrs) {
        // AppCompat's backgroundTint attributes in attrs are ignored here.
        super(context, attrs);
    }
}
