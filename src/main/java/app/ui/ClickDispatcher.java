/*
 * onClick ignores kind and always casts target to ReceiveDialogFragment before calling openVideo.
 * A target of any other type fails with a ClassCastException on click.
 */
package app.ui;

import android.view.View;

import app.dialog.ReceiveDialogFragment;

/** A click on a screen part; kind 16 opens the shared video of a {@link ReceiveDialogFragment}. */
public final class ClickDispatcher implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ClickDispatcher(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        ((ReceiveDialogFragment) target).openVideo();
    }
}
