/*
 * Keeps a text view and its toggle; after the transformation method changes, refreshToggleIcon
 * sets the toggle's activated state to match.
 */
package app.fields;

import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.TextView;

/** A password field with a show/hide toggle: the toggle is activated while the password shows. */
public class PasswordField {

    public final TextView textView;
    public final View toggleIcon;

    public PasswordField(TextView textView, View toggleIcon) {
        this.textView = textView;
        this.toggleIcon = toggleIcon;
    }

    public void refreshToggleIcon() {
        // Without either view there is nothing to sync, so the toggle keeps its current state.
        if (toggleIcon == null || textView == null) return;
        // Activated for any transformation that is not a PasswordTransformationMethod, including
        // none (null), since then the text shows in the clear.
        toggleIcon.setActivated(!(textView.getTransformationMethod() instanceof PasswordTransformationMethod));
    }
}
