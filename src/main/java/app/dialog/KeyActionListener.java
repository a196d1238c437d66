/*
 * Handles key events for three kinds of target, chosen by type. Types 0 and any other value set
 * the target's adjusting flag while Enter or DPAD centre is held, and never consume the event.
 * Type 1 moves focus from the subtitle search dialog into its visible result list when a down-like
 * key is pressed.
 */
package app.dialog;

import android.view.KeyEvent;
import android.view.View;

import com.solreza.app.ui.custom.CustomRecyclerView;

import app.audio.AudioSettingsState;
import app.download.DownloadController;

public final class KeyActionListener implements View.OnKeyListener {
    /**
     * Holds AudioSettingsState for type 0, SubtitleSearchDialog for type 1 and DownloadController
     * otherwise; a wrong pairing makes the cast in onKey throw ClassCastException.
     */
    public final Object target;
    public final int type;

    public KeyActionListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        switch (type) {
        case 0: {
            final var state = (AudioSettingsState) target;
            // ACTION_DOWN sets adjusting and ACTION_UP clears it, so the flag is true only while
            // the key is held.
            final boolean pressed = keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER;
            if (pressed && event.getAction() == KeyEvent.ACTION_DOWN) {
                state.setAdjusting(true);
            } else if (pressed && event.getAction() == KeyEvent.ACTION_UP) {
                state.setAdjusting(false);
            }
            // Returning false leaves the event unconsumed, so the view still handles the key
            // normally.
            return false;
        }
        case 1: {
            final var state = (SubtitleSearchDialog) target;
            if (event.getAction() != KeyEvent.ACTION_DOWN) {
                return false;
            }

            // Only a key-down of DPAD_DOWN, CHANNEL_DOWN, PAGE_DOWN or MEDIA_NEXT is acted on.
            if (event.getKeyCode() != KeyEvent.KEYCODE_DPAD_DOWN && event.getKeyCode() != KeyEvent.KEYCODE_CHANNEL_DOWN && event.getKeyCode() != KeyEvent.KEYCODE_PAGE_DOWN && event.getKeyCode() != KeyEvent.KEYCODE_MEDIA_NEXT) {
                return false;
            }

            if (((CustomRecyclerView) state.binding.recycler).getVisibility() != View.VISIBLE) {
                return false;
            }

            // The event counts as handled only if the list actually took focus.
            return ((CustomRecyclerView) state.binding.recycler).requestFocus();
        }
        default: {
            final var state = (DownloadController) target;
            final boolean pressed = keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER;
            if (pressed && event.getAction() == KeyEvent.ACTION_DOWN) {
                state.setAdjusting(true);
            } else if (pressed && event.getAction() == KeyEvent.ACTION_UP) {
                state.setAdjusting(false);
            }
            return false;
        }
        }
    }
}
