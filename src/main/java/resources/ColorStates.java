/*
 * Resolves a colour state list resource through the context's Resources, passing its theme so that
 * theme attributes in the list resolve.
 */
package resources;

import android.content.Context;
import android.content.res.ColorStateList;

/** Reads colour state lists from resources. */
public final class ColorStates {

    /** The colour state list of the resource, in the context's theme. */
    public static ColorStateList get(Context context, int colorRes) {
        return context.getResources().getColorStateList(colorRes, context.getTheme());
    }
}
