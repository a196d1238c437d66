/* Stand-in for Material Components' MaterialButtonToggleGroup: only the members the app calls. */
package com.google.android.material.button;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;

import q8.h_2;

/**
 * A row of buttons of which one is checked at a time: a click on a button checks it and unchecks
 * the one checked before. A checked button shows as selected.
 */
public class MaterialButtonToggleGroup extends LinearLayout {

    private final ArrayList<h_2> listeners = new ArrayList<>();

    /** The id of the checked button, or NO_ID. */
    private int checkedId = View.NO_ID;

    public MaterialButtonToggleGroup(Context context) {
        super(context);
    }

    public MaterialButtonToggleGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addOnButtonCheckedListener(h_2 listener) {
        listeners.add(listener);
    }

    /**
     * addOnButtonCheckedListener under its shortened name.
     */
    public void l(h_2 listener) {
        addOnButtonCheckedListener(listener);
    }

    /**
     * Checks (or unchecks) the button with id; checking one unchecks the button checked before.
     * The listeners hear of each button that changed.
     */
    public void m(int id, boolean checked) {
        // At most one button is checked at a time, as with singleSelection, whereas Material's
        // group allows several by default.
        if (checked) {
            if (id == checkedId) {
                return;
            }
            int previous = checkedId;
            checkedId = id;
            refreshButtons();
            if (previous != View.NO_ID) {
                notifyListeners(previous, false);
            }
            notifyListeners(id, true);
        } else if (id == checkedId) {
            checkedId = View.NO_ID;
            refreshButtons();
            notifyListeners(id, false);
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // This replaces any click listener the button had, and a click only ever checks, so
        // clicking the checked button never unchecks it as Material's group does.
        child.setOnClickListener(v -> m(v.getId(), true));
        child.setSelected(child.getId() == checkedId && checkedId != View.NO_ID);
    }

    private void refreshButtons() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setSelected(checkedId != View.NO_ID && child.getId() == checkedId);
        }
    }

    private void notifyListeners(int id, boolean checked) {
        for (h_2 listener : new ArrayList<>(listeners)) {
            listener.a(id, checked);
        }
    }
}
