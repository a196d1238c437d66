/* Stand-in for Material Components' MaterialColors, under its shortened name: only the members the app calls. */
package v8;

import android.content.Context;
import android.util.TypedValue;

/**
 * Turns resolved theme attributes into colours.
 */
public final class f_2 {

    private f_2() {
    }

    /**
     * The colour a resolved theme attribute names: the colour resource it points to, or the
     * colour value it holds.
     */
    public static int j(Context context, TypedValue value) {
        return value.resourceId != 0 ? context.getColor(value.resourceId) : value.data;
    }
}
