/*
 * Works as a consumer with two uses picked by type. Type 0 treats the target as FilterHost and
 * writes the received string into its submit button. Any other type treats the target as
 * PreferenceEditor and builds one horizontally scrolling row of option chips for a received
 * Filter, then appends it to the editor's filter container. Each row starts with an "all" chip
 * handled by ClickActionListener type 4, followed by up to eight value chips added by
 * ResultConsumer type 3.
 */
package app.settings;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.google.android.material.textview.MaterialTextView;
import com.solreza.app.bean.Filter;
import com.solreza.app.bean.Value;

import java.util.function.Consumer;

import app.callback3.ClickActionListener;
import app.callback3.ResultConsumer;
import app.discovery.DisplayUtils;
import app.lifecycle.BaseFragment;

public final class FilterRowConsumer implements Consumer {
    public final int type;
    public final BaseFragment target;

    public FilterRowConsumer(BaseFragment baseFragment, int i) {
        this.type = i;
        this.target = baseFragment;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        // The target is cast according to type, so passing the wrong fragment kind for a type
        // throws ClassCastException.
        switch (this.type) {
            case 0:
                FilterHost fRagmentHome = (FilterHost) this.target;
                String str = (String) obj;
                ((MaterialTextView) fRagmentHome.binding.submitButton).setText(str);
                return;
            default:
                PreferenceEditor progressCallback = (PreferenceEditor) this.target;
                Filter filter = (Filter) obj;
                HorizontalScrollView horizontalScrollView = new HorizontalScrollView(progressCallback.c0());
                horizontalScrollView.setHorizontalScrollBarEnabled(false);
                LinearLayout linearLayout = new LinearLayout(progressCallback.c0());
                // Gravity 16 is Gravity.CENTER_VERTICAL and orientation 0 is
                // LinearLayout.HORIZONTAL.
                linearLayout.setGravity(16);
                linearLayout.setOrientation(0);
                linearLayout.setPadding(0, DisplayUtils.dpToPx(2), 0, DisplayUtils.dpToPx(2));
                // The "all" option is selected while no value is chosen for this filter
                Value value = Value.create("全部", "");
                // The third argument marks the "all" chip as selected exactly when the editor's
                // filters map has no entry for this filter's key.
                View allView = progressCallback.createOptionView(filter.getKey(), value.getN(), !progressCallback.filters.containsKey(filter.getKey()));
                allView.setOnClickListener(new ClickActionListener(4, progressCallback, filter, value));
                // -2 is WRAP_CONTENT, so the "all" chip is as wide as its text, 34dp high, with an
                // 8dp gap after it.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, DisplayUtils.dpToPx(34));
                layoutParams.setMarginEnd(DisplayUtils.dpToPx(8));
                linearLayout.addView(allView, layoutParams);
                // limit(8) caps the value chips at eight, so a filter with 12 values shows 9 chips
                // including "all".
                filter.getValue().stream().limit(8L).forEach(new ResultConsumer(3, progressCallback, linearLayout, filter));
                horizontalScrollView.addView(linearLayout);
                ((LinearLayout) progressCallback.binding.filterContainer).addView(horizontalScrollView, new LinearLayout.LayoutParams(-1, DisplayUtils.dpToPx(40)));
                return;
        }
    }
}
