/*
 * Applies the radio button the user picks as a super-resolution mode. It ignores changes made
 * while the owner is populating, applies the mode through the owner's player, runs the optional
 * callback, and then calls l0.
 */
package app.dialog;

import android.widget.RadioGroup;

import com.solreza.app.R;

public final class SuperResolutionModeListener implements RadioGroup.OnCheckedChangeListener {
    public final SuperResolutionDialogFragment owner;

    public SuperResolutionModeListener(SuperResolutionDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        final var f = owner;
        // Skips changes made by populateViews, so reading the settings never writes them back.
        if (f.updating) {
            return;
        }

        final int mode;
        if (checkedId == R.id.fast) {
            mode = 1;
        } else if (checkedId == R.id.standard) {
            mode = 2;
        } else if (checkedId == R.id.high) {
            mode = 3;
        } else {
            // Any other id, including -1 when the group is cleared, maps to off.
            mode = 0;
        }
        SuperResolutionDialogFragment.applyMode(mode, f.player);
        final var r = f.onModeChanged;
        if (r != null) {
            r.run();
        }
        f.l0();
    }
}
