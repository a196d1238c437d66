/* Stand-in for AppCompat's SearchView.SearchAutoComplete, under its binary name: only the members the app calls. */
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

/** The text field of a search view. */
public class SearchView$SearchAutoComplete extends AutoCompleteTextView {
    /** Set while the soft keyboard is still to be shown for this field; cleared once shown. */
    public boolean l;

    public SearchView$SearchAutoComplete(Context context) {
        super(context);
    }

    public SearchView$SearchAutoComplete(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
