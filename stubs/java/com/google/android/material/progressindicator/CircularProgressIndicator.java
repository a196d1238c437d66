/* Stand-in for Material Components' CircularProgressIndicator: a framework ProgressBar with only the members the app calls. */
package com.google.android.material.progressindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * A round progress indicator: a ProgressBar that spins while shown.
 */
public class CircularProgressIndicator extends ProgressBar {

    public CircularProgressIndicator(Context context) {
        super(context);
    }

    public CircularProgressIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
