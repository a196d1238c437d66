/* Stand-in for AndroidX emoji2's EmojiTextWatcher: only the members the app calls. */
package text;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Watches the text of an EditText so that typed emoji can be replaced by emoji spans. This app
 * keeps no emoji span processor, so the typed text is left as the framework renders it.
 */
public class EditTextWatcher implements TextWatcher {

    public final EditText editText;

    public EditTextWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Emoji2's EmojiTextWatcher processes the changed range here; this stub does nothing.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
