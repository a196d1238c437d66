package com.bumptech.glide;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.View;

/**
 * An activity-result contract (how to start the activity for an input, and how to read its
 * result), plus the static theme helper the app calls under this name.
 */
public abstract class k_2 {
    /** The intent that starts the activity for {@code input}. */
    public abstract Intent createIntent(Context context, Object input);

    /** Reads the result from the returned {@code data} and {@code resultCode}. */
    public abstract Object J(Intent data, int resultCode);

    /**
     * Resolves the theme attribute {@code attr} in the view's context; throws when the theme does
     * not set it.
     */
    public static TypedValue R(View view, int attr) {
        Context context = view.getContext();
        TypedValue typedValue = new TypedValue();
        if (!context.getTheme().resolveAttribute(attr, typedValue, true)) {
            throw new IllegalArgumentException(String.format(
                    "%1$s requires a value for the %2$s attribute to be set in your app theme. You can either set the attribute in your theme or update your theme to inherit from Theme.MaterialComponents (or a descendant).",
                    view.getClass().getCanonicalName(), context.getResources().getResourceName(attr)));
        }
        return typedValue;
    }
}
