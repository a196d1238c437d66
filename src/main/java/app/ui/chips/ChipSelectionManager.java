/*
 * A multi-purpose holder whose untyped fields take a different type for each use. With kind 3 the
 * first two fields are StringBuilders filled by appendPair. Otherwise they are a map from id to
 * Chip and a set of checked ids, which the chip selection methods use. Other methods read
 * checkedIds as an UpdateDialog or AnimationQueue and chipGroup as a MixedBinding or
 * AnimationQueue, so each instance must be set up for the methods it is used with.
 */
package app.ui.chips;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import app.callbacks.ComponentHolder;
import app.dialog.UpdateDialog;
import app.ui.binding.MixedBinding;

import util.AnimationQueue;
import j1.AppConstants;
import common.HideAnimation;
import common.ShowAnimation;

import listeners.ChipGroupListener;

import tasks.DispatchTask;

import app.discovery.DownloadListener;
import app.discovery.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ChipSelectionManager implements DownloadListener {

    /**
     * When true, getSingleCheckedId reports a checked id and setExpanded calls animate.
     */
    public boolean singleChoice;

    public boolean animating;

    public Object viewsById;

    public Object checkedIds;
    public Object chipGroup;

    /**
     * Kind 3 gives two StringBuilders and puts a list in chipGroup. Any other kind gives an
     * id-to-Chip map and a checked id set and leaves chipGroup null.
     */
    public ChipSelectionManager(int kind) {
        switch (kind) {
            case 3:
                this.viewsById = new StringBuilder();
                this.checkedIds = new StringBuilder();
                this.chipGroup = new ArrayList();
                return;
            default:
                this.viewsById = new HashMap<>();
                this.checkedIds = new HashSet<>();
                return;
        }
    }



    /**
     * Builds a filter argument with attack 20, release 250 and knee 4 fixed. For example, "comp",
     * "0.1", "4", "2" and "1" give
     * "comp=threshold=0.1:ratio=4:attack=20:release=250:makeup=2:knee=4:detection=rms:mix=1".
     */
    public static String buildCompressorArgs(String prefix, String threshold, String ratio, String makeup, String mix) {
        // reading the constant initialises AppConstants
        String constant = AppConstants.NAME;
        Locale locale = Locale.US;
        return prefix + "=threshold=" + threshold + ":ratio=" + ratio + ":attack=20:release=250:makeup=" + makeup + ":knee=4:detection=rms:mix=" + mix;
    }

    /**
     * Passes Double.isFinite(value) to a check first. Locale.US keeps the decimal separator a dot,
     * so 3.14159 with 2 decimals gives "3.14".
     */
    public static String formatDecimal(double value, int decimals) {
        com.bumptech.glide.h_2.n(Double.isFinite(value));
        String format = "%." + decimals + "f";
        Object[] args = {value};
        // reading the constant initialises AppConstants
        String constant = AppConstants.NAME;
        return String.format(Locale.US, format, args);
    }

    /**
     * Passes whether right is non-empty to the same check, then joins, so "a" and "b" give "a@b".
     */
    public static String joinWithAt(String left, String right) {
        com.bumptech.glide.h_2.n(!right.isEmpty());
        return left + "@" + right;
    }

    /**
     * Here checkedIds holds an UpdateDialog, and a null dialog or a null inner dialog skips the
     * update. The button fetched with -1 shows progress with a percent sign, so 42 becomes "42%".
     */
    @Override
    public final void onProgress(int progress) {
        UpdateDialog ud = (UpdateDialog) this.checkedIds;
        if (ud == null) {
            return;
        }

        h.h_2 alertDialog = (h.h_2) ud.dialog;
        if (alertDialog != null) {
            Button button = alertDialog.e(-1);
            Locale locale = Locale.getDefault();
            String text = String.format(locale, "%1$d%%", progress);
            button.setText(text);

        }
    }


    @Override
    public final void onFinished(File file) {
        StorageUtils.openFile(file);
        hideSheet();

    }



    /**
     * A comma goes before every pair except the first, which keeps both builders aligned.
     * Appending ("a","1") and then ("b","2") yields "a,b" and "1,2". Only the first builder's
     * length decides whether a comma is added.
     */
    public final void appendPair(String str, String str2) {
        StringBuilder sb = (StringBuilder) this.viewsById;
        StringBuilder sb2 = (StringBuilder) this.checkedIds;
        if (sb.length() > 0) {
            sb.append(',');
            sb2.append(',');
        }
        sb.append(str);
        sb2.append(str2);
    }



    /**
     * Returns false with no changes when the chip is already checked. Otherwise the chip mapped to
     * getSingleCheckedId is deselected first. That id is -1 unless singleChoice is set, so in
     * multi-choice mode the lookup finds nothing unless some chip is mapped to -1.
     */
    public final boolean selectChip(Chip chip) {
        int chipId = chip.getId();
        HashSet<Integer> checkedIds = (HashSet) this.checkedIds;
        if (checkedIds.contains(chipId)) {
            return false;
        }

        // single choice: deselect currently checked chip if any
        Map<Integer, Chip> viewsById = (HashMap) this.viewsById;
        Chip prevChip = viewsById.get(getSingleCheckedId());
        if (prevChip != null) {
            deselectChip(prevChip, false);
        }

        boolean added = checkedIds.add(chipId);
        if (!chip.isChecked()) {
            chip.setChecked(true);
        }
        return added;
    }

    /**
     * Deselects every known chip without preventEmpty. The listener is notified only if something
     * was checked beforehand.
     */
    public final void clearSelection() {
        HashSet<Integer> checkedIds = (HashSet) this.checkedIds;
        boolean hadSelection = !checkedIds.isEmpty();
        Map<Integer, Chip> viewsById = (HashMap) this.viewsById;
        for (Chip chip : viewsById.values()) {
            deselectChip(chip, false);
        }

        if (hadSelection) {
            notifyListener();
        }
    }


    /**
     * Shows the message, then dismisses the dialog the same way onFinished does.
     */
    @Override
    public final void error(String message) {
        ComponentHolder.showToast(message);
        hideSheet();

    }



    /**
     * Exceptions from dismiss are swallowed so the callers can finish.
     */
    public final void hideSheet() {
        try {
            UpdateDialog updateDialog = (UpdateDialog) this.checkedIds;
            if (updateDialog != null) {
                updateDialog.dismiss(); //Hide Update
            }
        } catch (Exception e) {
        }
    }


    /**
     * The result follows the child order of viewGroup, not set order. Checked ids with no matching
     * child Chip view are left out.
     */
    public final ArrayList collectCheckedChips(ViewGroup viewGroup) {
        HashSet set = new HashSet((HashSet) this.checkedIds);
        ArrayList result = new ArrayList();

        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View childAt = viewGroup.getChildAt(i);
            if ((childAt instanceof Chip) && set.contains(Integer.valueOf(childAt.getId()))) {
                result.add(Integer.valueOf(childAt.getId()));
            }
        }

        return result;
    }

    /**
     * Returns -1 when singleChoice is off or nothing is checked. With several ids checked, it
     * returns whichever the set iterator yields first.
     */
    public final int getSingleCheckedId() {
        HashSet checkedIds = (HashSet) this.checkedIds;
        return this.singleChoice && !checkedIds.isEmpty() ? ((Integer) checkedIds.iterator().next()).intValue() : -1;
    }


    /**
     * chipGroup holds a MixedBinding whose payload is a ChipGroup. That group's listener, when
     * set, receives the group and the list returned by collectCheckedChips.
     */
    public final void notifyListener() {
        MixedBinding mixedBinding = (MixedBinding) this.chipGroup;
        if (mixedBinding != null) {
            new HashSet((HashSet) this.checkedIds);
            ChipGroup chipGroup = (ChipGroup) mixedBinding.payload;
            ChipGroupListener listener = chipGroup.m;
            if (listener != null) {
                listener.onCheckedChanged(chipGroup, chipGroup.n.collectCheckedChips(chipGroup));
            }
        }
    }

    /**
     * Showing with animation posts only a ShowAnimation. Otherwise a DispatchTask is scheduled one
     * second later on the queue held in chipGroup, and a HideAnimation is posted at once. Both
     * share the same AtomicBoolean, created as true.
     */
    public final void animate(boolean showing, boolean animated) {
        AnimationQueue animationQueue = (AnimationQueue) this.checkedIds;
        if (showing && animated) {
            animationQueue.post(new ShowAnimation(this, showing, animated));
            return;
        }
        AtomicBoolean initialFrameSkipped = new AtomicBoolean(true);
        ((AnimationQueue) this.chipGroup).postDelayed(new DispatchTask(this, initialFrameSkipped, 28), 1000L);
        animationQueue.post(new HideAnimation(this, initialFrameSkipped, showing, animated));
    }

    /**
     * Repeated values are ignored. A change is recorded, and it triggers animate only in
     * singleChoice mode.
     */
    public final void setExpanded(boolean animate) {
        if (this.animating != animate) {
            this.animating = animate;
            if (this.singleChoice) {
                this.animate(true, animate);
            }
        }
    }

    /**
     * Returns false when the chip is not checked. With preventEmpty set, the last checked chip is
     * checked again and kept. Otherwise the id is removed and the chip is unchecked if needed.
     */
    public final boolean deselectChip(Chip chip, boolean preventEmpty) {
        int chipId = chip.getId();
        HashSet<Integer> checkedIds = (HashSet) this.checkedIds;
        if (!checkedIds.contains(chipId)) {
            return false;
        }

        // If preventEmpty is true and this is the only selected chip, force it to stay checked
        if (preventEmpty && checkedIds.size() == 1 && checkedIds.contains(chipId)) {
            chip.setChecked(true); // Force state to persist
            return false;
        }

        boolean removed = checkedIds.remove(chipId);
        if (chip.isChecked()) {
            chip.setChecked(false); // Set UI to unchecked
        }

        return removed;
    }

    public ChipSelectionManager() {
    }
}
