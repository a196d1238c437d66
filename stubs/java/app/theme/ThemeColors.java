/* Stand-in for Material Components' MaterialColors, under the name the app uses: only the members it calls. */
package app.theme;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;

import com.bumptech.glide.k_2;

/**
 * Colours from the theme: a resolved attribute gives its colour resource, or its plain colour
 * value when it names no resource.
 */
public final class ThemeColors {
    private ThemeColors() {
    }

    /** The colour that {@code typedValue} (a resolved theme attribute) stands for. */
    public static int resolveColor(Context context, TypedValue typedValue) {
        if (typedValue.resourceId != 0) {
            return context.getColor(typedValue.resourceId);
        }
        return typedValue.data;
    }

    /** The colour of the theme attribute {@code attr} in the view's theme; throws if unset. */
    public static int resolveColor(View view, int attr) {
        return resolveColor(view.getContext(), k_2.R(view, attr));
    }

    /** Same as {@link #resolveColor(Context, TypedValue)}, under the other names callers use. */
    public static int getColor(Context context, TypedValue typedValue) {
        return resolveColor(context, typedValue);
    }

    public static int resolveThemeColor(Context context, TypedValue typedValue) {
        return resolveColor(context, typedValue);
    }

    /** Same as {@link #resolveColor(View, int)}, under the other names callers use. */
    public static int getThemeColor(View view, int attr) {
        return resolveColor(view, attr);
    }

    public static int getAttrColor(View view, int attr) {
        return resolveColor(view, attr);
    }
}
