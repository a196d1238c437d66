package app.databinding;

import android.view.View;

/** The video screen's intro and outro skip controls: each shows its saved time or its label. */
public final class SkipControlsBinding {
    /** Where the intro ends. */
    public View opening;
    /** Where the outro starts. */
    public View ending;
}
