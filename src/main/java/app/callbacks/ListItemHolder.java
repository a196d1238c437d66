/*
 * A settings-list row whose constructor wires the click handler. The owner reference lets the
 * handler reach the control view's settings window.
 */
package app.callbacks;

import android.view.View;

import recycler.BaseViewHolder;

/**
 * A row of the player's settings list (speed, audio track): a click opens the list of that
 * setting in the settings window (ActionClickListener kind 2).
 */
public final class ListItemHolder extends BaseViewHolder {
    /** The control view whose settings window the row belongs to. */
    public final PlayerFragment owner;

    public ListItemHolder(View itemView, PlayerFragment owner) {
        super(itemView);
        this.owner = owner;
        // The listener gets this holder rather than the owner, so it can read both the row's
        // position and owner. Kind 2 selects its behaviour.
        itemView.setOnClickListener(new ActionClickListener(this, 2));
    }
}
