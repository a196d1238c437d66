/*
 * Has a single abstract method, so a lambda can serve as the listener.
 */
package app.dispatch2;

import media.Format;

/** Told when the format of the video being rendered changes. */
public interface VideoListener {

    void onFormatChanged(Format format, analytics.FormatDetails details);
}
