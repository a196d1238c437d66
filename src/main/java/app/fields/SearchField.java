/*
 * Pairs a text field with an optional clear icon; callers run refreshClearIcon after the text
 * changes to show or hide the icon.
 */
package app.fields;

import android.view.View;
import android.widget.EditText;

/** A text field with a clear icon: the icon shows only while the field holds text. */
public class SearchField {

    public final EditText editText;
    /** The clear icon, or null when the field has none. */
    public final View clearIcon;

    public SearchField(EditText editText, View clearIcon) {
        this.editText = editText;
        this.clearIcon = clearIcon;
    }

    public void refreshClearIcon() {
        if (clearIcon == null) return;
        // A null text counts as empty, so the icon hides.
        boolean hasText = editText.getText() != null && editText.getText().length() > 0;
        // GONE rather than INVISIBLE, so the hidden icon also gives up its space in the layout.
        clearIcon.setVisibility(hasText ? View.VISIBLE : View.GONE);
    }
}
