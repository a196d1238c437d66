/* Stand-in for Material Components' dropdown-menu end icon delegate (shortened s9 package): only the members the app calls. */
package s9;

import android.widget.AutoCompleteTextView;

/** Opens and closes the dropdown of an exposed dropdown menu when its field is tapped. */
public class k_2 {
    /** The field whose dropdown is toggled. */
    public final AutoCompleteTextView field;
    /** True while a tap just dismissed the dropdown, so the next toggle does not reopen it. */
    public boolean m;
    /** When (uptime ms) the dropdown was last toggled. */
    public long o;

    public k_2(AutoCompleteTextView field) {
        this.field = field;
    }

    /** Shows the dropdown, or hides it if it is showing; a pending dismissal (m) skips it once. */
    public void t() {
        // o is never read, so no time window clears m, and no end-icon checked state flips, unlike
        // Material's delegate.
        if (m) {
            m = false;
            return;
        }
        if (field.isPopupShowing()) {
            field.dismissDropDown();
        } else {
            field.requestFocus();
            field.showDropDown();
        }
    }
}
