/*
 * Holds the views of one inflated layout as a view binding, with variant recording which
 * constructor built it so getRoot can cast the root to match. One constructor fixes variant 3 for
 * a layout of LinearLayoutCompat sections and text views, another fixes variant 0 for a tabbed
 * pager screen under a LinearLayout, and the general one takes nested bindings and buttons along
 * with a caller-chosen variant. The same field holds different widget types across variants.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textview.MaterialTextView;
import com.solreza.app.ui.custom.ProgressLayout;

import androidx.viewbinding.ViewBinding;

public final class MainLayoutBinding implements ViewBinding {
    /**
     * getRoot treats root as a LinearLayout for 0 and as a LinearLayoutCompat for any other value,
     * so variant 0 requires a LinearLayout root.
     */
    public final int variant;
    public final ViewGroup root;
    /**
     * The Object-typed fields receive nested bindings from the general constructor and widgets
     * from the others.
     */
    public final Object layoutToolbaricon;
    public final Object mainContainer;
    public final Object textBadge;
    public final TextView textPlaceholder;
    public final View sheetActionGrid;
    public final View profite;
    public final Object toolbarBack;
    public final View gifts;
    public final TextView primaryText;
    public final Object toolbarLabelBtn;

    /**
     * Variant 3 is fixed; every field is a LinearLayoutCompat section or a MaterialTextView.
     */
    public MainLayoutBinding(LinearLayoutCompat root, LinearLayoutCompat layoutToolbaricon, LinearLayoutCompat toolbarBack, MaterialTextView textBadge, LinearLayoutCompat mainContainer, MaterialTextView textPlaceholder, MaterialTextView primaryText, LinearLayoutCompat sheetActionGrid, MaterialTextView profite, LinearLayoutCompat gifts, MaterialTextView toolbarLabelBtn) {
        this.variant = 3;
        this.root = root;
        this.layoutToolbaricon = layoutToolbaricon;
        this.toolbarBack = toolbarBack;
        this.textBadge = textBadge;
        this.mainContainer = mainContainer;
        this.textPlaceholder = textPlaceholder;
        this.primaryText = primaryText;
        this.sheetActionGrid = sheetActionGrid;
        this.profite = profite;
        this.gifts = gifts;
        this.toolbarLabelBtn = toolbarLabelBtn;
    }

    @Override
    public View getRoot() {
        switch (this.variant) {
            case 0:
                return (LinearLayout) this.root;
            case 1:
                return (LinearLayoutCompat) this.root;
            case 2:
                return (LinearLayoutCompat) this.root;
            default:
                return (LinearLayoutCompat) this.root;
        }
    }

    /**
     * layoutToolbaricon, toolbarBack and mainContainer receive nested bindings here, and textBadge
     * and toolbarLabelBtn take any object. The root is typed LinearLayoutCompat, which getRoot
     * accepts for any variant but 0.
     */
    public MainLayoutBinding(LinearLayoutCompat root, ViewBinding layoutToolbaricon, ViewBinding toolbarBack, ViewBinding mainContainer, Object textBadge, MaterialButton textPlaceholder, MaterialButton primaryText, MaterialButton sheetActionGrid, View profite, View gifts, Object toolbarLabelBtn, int variant) {
        this.variant = variant;
        this.root = root;
        this.layoutToolbaricon = layoutToolbaricon;
        this.toolbarBack = toolbarBack;
        this.mainContainer = mainContainer;
        this.textBadge = textBadge;
        this.textPlaceholder = textPlaceholder;
        this.primaryText = primaryText;
        this.sheetActionGrid = sheetActionGrid;
        this.profite = profite;
        this.gifts = gifts;
        this.toolbarLabelBtn = toolbarLabelBtn;
    }

    /**
     * Variant 0 is fixed: tabs, a pager, a progress layout and a toolbar sit under a LinearLayout
     * root.
     */
    public MainLayoutBinding(LinearLayout root, TabLayout layoutToolbaricon, FrameLayout mainContainer, MaterialTextView textBadge, MaterialTextView textPlaceholder, ViewPager2 sheetActionGrid, ProgressLayout profite, TabLayout toolbarBack, ImageView gifts, MaterialTextView primaryText, MaterialToolbar toolbarLabelBtn) {
        this.variant = 0;
        this.root = root;
        this.layoutToolbaricon = layoutToolbaricon;
        this.mainContainer = mainContainer;
        this.textBadge = textBadge;
        this.textPlaceholder = textPlaceholder;
        this.sheetActionGrid = sheetActionGrid;
        this.profite = profite;
        this.toolbarBack = toolbarBack;
        this.gifts = gifts;
        this.primaryText = primaryText;
        this.toolbarLabelBtn = toolbarLabelBtn;
    }
}
