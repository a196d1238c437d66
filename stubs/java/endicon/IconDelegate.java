/* Stand-in for Material Components' TextInputLayout clear-text end icon delegate: only the members the app calls. */
package endicon;

import android.view.View;

/**
 * Shows or hides the end icon of a text field.
 */
public class IconDelegate {

    public final View iconView;

    public IconDelegate(View iconView) {
        this.iconView = iconView;
    }

    public void setIconVisible(boolean visible) {
        iconView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
