/* Stand-in for Material Components' MaterialCheckBox under its shortened name: only the members the app calls. */
package t8;

import android.content.Context;
import android.widget.CheckBox;

/** A check box; the episode picker checks and clears it through CheckBox's setChecked. */
public class b_2 extends CheckBox {

    public b_2(Context context) {
        super(context);
    }
}
