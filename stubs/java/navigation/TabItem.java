/* Stand-in for Material Components' TabLayout.Tab: only the members the app calls. */
package navigation;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.material.tabs.TabLayout;

/**
 * One tab of a TabLayout: its view in the strip, the custom view shown in it, and its position.
 */
public class TabItem {

    public final TabLayout parent;

    /** The tab's own view in the strip; tapping it selects the tab. */
    public FrameLayout view;

    /** The view the tab shows, or null. build() puts it into the tab's view. */
    public View customView;

    /** The tab's index, or -1 while it is not in the layout. */
    public int position = -1;

    public TabItem(TabLayout parent) {
        this.parent = parent;
    }

    /** Puts customView into the tab's view, replacing what it showed. */
    public void build() {
        // With no custom view the tab's view is left empty, unlike Material's TabLayout.Tab, whose
        // view then shows the tab's icon and text.
        view.removeAllViews();
        if (customView != null) {
            if (customView.getParent() instanceof ViewGroup) {
                ((ViewGroup) customView.getParent()).removeView(customView);
            }
            view.addView(customView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }
}
