/*
 * Reacts to a string result on a TextView. Modes 0 and 1 do the same thing, re-enabling the view
 * and showing the string as a toast, while any other mode hides the view and ignores the string.
 */
package app.callback3;

import android.view.View;
import android.widget.TextView;

import com.solreza.app.ui.activity.MessageCenterActivity;
import com.solreza.app.ui.activity.VideoActivity;

import app.callbacks.ComponentHolder;

public final class StatusTextConsumer implements java.util.function.Consumer<String> {
    public final TextView view;
    public final int mode;

    public StatusTextConsumer(TextView view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public void accept(String value) {
        switch (this.mode) {
            case 0: {
                int requestCode = MessageCenterActivity.REQUEST_CODE;
                this.view.setEnabled(true);
                ComponentHolder.showToast(value);
                return;
            }
            case 1: {
                int requestCode = VideoActivity.REQUEST_CODE;
                this.view.setEnabled(true);
                ComponentHolder.showToast(value);
                return;
            }
            default: {
                // GONE also takes the view out of the layout, unlike INVISIBLE.
                this.view.setVisibility(View.GONE);
                return;
            }
        }
    }
}
