/*
 * Submits trimmed editor text to VideoActivity on an editor action. Mode 0 also hides the keyboard
 * afterwards, while any other mode leaves it up.
 */
package app.callback3;

import android.view.KeyEvent;
import android.widget.TextView;

import com.solreza.app.ui.activity.VideoActivity;

public final class VideoSearchActionListener implements TextView.OnEditorActionListener {
    public final VideoActivity activity;
    public final int mode;

    public VideoSearchActionListener(VideoActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        switch (this.mode) {
            case 0: {
                VideoActivity videoActivity = this.activity;
                int requestCode = VideoActivity.REQUEST_CODE;
                // actionId and keyEvent are not checked, so any editor action submits, and null
                // text is treated as empty.
                String trim = textView.getText() != null ? textView.getText().toString().trim() : "";
                if (!trim.isEmpty()) {
                    videoActivity.submitInput(textView, trim);
                    videoActivity.hideKeyboard();
                }
                // Returns true even for empty input, so the action always counts as handled.
                return true;
            }
            default: {
                VideoActivity videoActivity2 = this.activity;
                int requestCode = VideoActivity.REQUEST_CODE;
                String trim2 = textView.getText() != null ? textView.getText().toString().trim() : "";
                if (!trim2.isEmpty()) {
                    videoActivity2.submitInput(textView, trim2);
                }
                return true;
            }
        }
    }
}
