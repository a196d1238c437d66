/*
 * Holds the views of one inflated layout as a view binding, with variant choosing which container
 * type getRoot casts the root to. Different layouts share the class: variant 0 is a form of text
 * inputs, buttons and a toolbar under a LinearLayout, variant 1 is a screen of floating buttons, a
 * pager, a list and a nested ComponentWrapper under a CoordinatorLayout, and the general
 * constructor takes its variant from the caller. Each constructor puts different widget types into
 * the same fields, so what a field holds depends on the variant.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;
import com.solreza.app.ui.custom.CustomViewPager;

import androidx.viewbinding.ViewBinding;

public final class ContentLayoutBinding implements ViewBinding {
    /**
     * The typed constructors fix 0 and 1, and other values come only from the general constructor.
     * getRoot casts 2 to HorizontalScrollView and any value above 2 to RelativeLayout.
     */
    public final int variant;
    public final ViewGroup rootView;
    /**
     * The Object-typed fields can hold non-view values; variant 1 stores a ComponentWrapper in
     * moduleAllSales.
     */
    public final Object emailInputLayout;
    public final View userPwdInputLayout;
    public final View toolbar;
    public final View emailInputEditText;
    public final View userPwd;
    public final View gridLayout;
    public final Object moduleAllSales;
    public final View divProductDescription;
    public final View signBtn;
    public final Object viewPager;
    public final View userSign;
    public final View editText;
    public final View mainContainerNav;
    /** The live controls (variant 3): the row of toggles, as a binding of its own, and the controls' root. */
    public Object emailLayout;
    /**
     * No constructor here assigns this field or the row-of-toggles fields below, so they start
     * null.
     */
    public View rootGroup;
    /** In the row of toggles: invert, across, change and the engine's label. */
    public View phoneField;
    public View passwordLayout;
    public View submitButton;

    /**
     * The caller's variant must match rootView's real class, or getRoot throws a
     * ClassCastException.
     */
    public ContentLayoutBinding(ViewGroup rootView, Object emailInputLayout, View userPwdInputLayout, View toolbar, View emailInputEditText, View userPwd, View gridLayout, View moduleAllSales, View divProductDescription, View signBtn, Object viewPager, View userSign, MaterialTextView editText, View mainContainerNav, int variant) {
        this.variant = variant;
        this.rootView = rootView;
        this.emailInputLayout = emailInputLayout;
        this.userPwdInputLayout = userPwdInputLayout;
        this.toolbar = toolbar;
        this.emailInputEditText = emailInputEditText;
        this.userPwd = userPwd;
        this.gridLayout = gridLayout;
        this.moduleAllSales = moduleAllSales;
        this.divProductDescription = divProductDescription;
        this.signBtn = signBtn;
        this.viewPager = viewPager;
        this.userSign = userSign;
        this.editText = editText;
        this.mainContainerNav = mainContainerNav;
    }

    /**
     * Each cast is checked at run time, so a root of another class throws a ClassCastException
     * here rather than at construction.
     */
    @Override
    public View getRoot() {
        switch (this.variant) {
            case 0:
                return (LinearLayout) this.rootView;
            case 1:
                return (CoordinatorLayout) this.rootView;
            case 2:
                return (HorizontalScrollView) this.rootView;
            default:
                return (RelativeLayout) this.rootView;
        }
    }

    /**
     * Form layout: variant 0 is fixed, so getRoot returns the LinearLayout passed here. toolbar
     * holds a TextInputLayout and mainContainerNav holds the toolbar.
     */
    public ContentLayoutBinding(LinearLayout rootView, TextInputLayout emailInputLayout, TextInputEditText emailInputEditText, MaterialButton signBtn, TextInputEditText userPwd, TextInputLayout userPwdInputLayout, TextView userSign, TextView editText, TextInputEditText gridLayout, TextInputEditText moduleAllSales, TextInputLayout toolbar, MaterialButton viewPager, MaterialToolbar mainContainerNav, TextInputEditText divProductDescription) {
        this.variant = 0;
        this.rootView = rootView;
        this.emailInputLayout = emailInputLayout;
        this.emailInputEditText = emailInputEditText;
        this.signBtn = signBtn;
        this.userPwd = userPwd;
        this.userPwdInputLayout = userPwdInputLayout;
        this.userSign = userSign;
        this.editText = editText;
        this.gridLayout = gridLayout;
        this.moduleAllSales = moduleAllSales;
        this.toolbar = toolbar;
        this.viewPager = viewPager;
        this.mainContainerNav = mainContainerNav;
        this.divProductDescription = divProductDescription;
    }

    /**
     * Variant 1 is fixed with a CoordinatorLayout root. moduleAllSales receives a nested
     * ComponentWrapper, and editText receives a RecyclerView.
     */
    public ContentLayoutBinding(CoordinatorLayout rootView, AppBarLayout emailInputLayout, FloatingActionButton userPwdInputLayout, AppCompatImageView toolbar, FloatingActionButton emailInputEditText, AppCompatImageView userPwd, CustomViewPager gridLayout, ComponentWrapper moduleAllSales, MaterialTextView divProductDescription, MaterialTextView signBtn, MaterialToolbar mainContainerNav, FloatingActionButton viewPager, LinearLayoutCompat userSign, RecyclerView editText) {
        this.variant = 1;
        this.rootView = rootView;
        this.emailInputLayout = emailInputLayout;
        this.userPwdInputLayout = userPwdInputLayout;
        this.toolbar = toolbar;
        this.emailInputEditText = emailInputEditText;
        this.userPwd = userPwd;
        this.gridLayout = gridLayout;
        this.moduleAllSales = moduleAllSales;
        this.divProductDescription = divProductDescription;
        this.signBtn = signBtn;
        this.mainContainerNav = mainContainerNav;
        this.viewPager = viewPager;
        this.userSign = userSign;
        this.editText = editText;
    }
}
