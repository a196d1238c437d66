/* Stand-in for Material Components' TextInputLayout dropdown-menu end icon delegate: only the members the app calls. */
package endicon;

import android.view.View;
import android.widget.AutoCompleteTextView;

/**
 * Keeps a dropdown text field's end icon in step with whether its popup list is showing.
 */
public class DropdownDelegate {

    public final AutoCompleteTextView autoComplete;

    /** The arrow icon at the end of the field. */
    public final View endIcon;

    /** Whether the popup was showing at the last update. */
    public boolean dropdownShowing;

    public DropdownDelegate(AutoCompleteTextView autoComplete, View endIcon) {
        this.autoComplete = autoComplete;
        this.endIcon = endIcon;
    }

    /** Turns the arrow up while the list shows and down when it is closed. */
    public void updateDropdownState(boolean showing) {
        endIcon.setActivated(showing);
        endIcon.setRotation(showing ? 180f : 0f);
    }
}
