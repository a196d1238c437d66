/*
 * Dialog button that tells a DanmakuApiDialog to save the URL it holds when tapped.
 */
package app.barcode;

import android.content.DialogInterface;

import app.dialog.DanmakuApiDialog;

/**
 * The positive button of a text-input dialog; kind 5 saves the danmaku API URL that a
 * DanmakuApiDialog holds.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final Object owner;
    public final int kind;

    public DialogClickListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    /**
     * owner is cast on every tap, so it must be a DanmakuApiDialog or the cast throws.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        ((DanmakuApiDialog) owner).saveApiUrl();
    }
}
