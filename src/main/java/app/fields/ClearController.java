/*
 * Holds a field and empties its text in place when the icon's click is passed to handleClick.
 */
package app.fields;

import android.widget.EditText;

/** The end icon of a text field that empties it when clicked. */
public class ClearController {

    public final EditText editText;

    public ClearController(EditText editText) {
        this.editText = editText;
    }

    public void handleClick() {
        // A null text leaves nothing to clear, so the call does nothing.
        if (editText.getText() != null) editText.getText().clear();
    }
}
