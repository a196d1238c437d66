/* Stand-in for Material Components' TabLayout.Tab as the tab mediator hands it on, under the name the app uses. */
package app.tabs;

import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import navigation.TabItem;

/** A tab that shows a text. */
public class PageHolder extends TabItem {

    public PageHolder(TabLayout parent) {
        super(parent);
    }

    /** Shows text as the tab's view. */
    public PageHolder setText(CharSequence text) {
        // Unlike TabLayout.Tab, replaces the custom view with a new padded TextView.
        TextView label = new TextView(parent.getContext());
        label.setText(text);
        int padding = Math.round(12 * parent.getResources().getDisplayMetrics().density);
        label.setPadding(padding, padding / 2, padding, padding / 2);
        customView = label;
        build();
        return this;
    }
}
