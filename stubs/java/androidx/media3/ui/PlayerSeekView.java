/* Stand-in for the player seek bar of the app's Media3 UI library: a framework SeekBar with only the members the app calls. */
package androidx.media3.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * The player's seek bar: a SeekBar the user drags to a playback position.
 */
public class PlayerSeekView extends SeekBar {

    public PlayerSeekView(Context context) {
        super(context);
    }

    public PlayerSeekView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
