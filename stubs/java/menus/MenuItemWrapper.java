/* Stand-in for AppCompat's MenuItemWrapperICS: only the members the app calls. */
package menus;

import android.content.Context;
import android.view.*;

/**
 * Shows an AppCompat menu item to code that expects a framework MenuItem: every call is handed
 * on to the wrapped item, and setters return this wrapper.
 */
public class MenuItemWrapper implements MenuItem {

    public final Context context;

    /** The wrapped item. */
    public final support.SupportMenuItem item;

    public MenuItemWrapper(Context context, support.SupportMenuItem item) {
        this.context = context;
        this.item = item;
    }

    @Override
    public int getItemId() {
        return item.getItemId();
    }

    @Override
    public int getGroupId() {
        return item.getGroupId();
    }

    @Override
    public int getOrder() {
        return item.getOrder();
    }

    @Override
    public MenuItem setTitle(CharSequence a0) {
        item.setTitle(a0);
        return this;
    }

    @Override
    public MenuItem setTitle(int a0) {
        item.setTitle(a0);
        return this;
    }

    @Override
    public CharSequence getTitle() {
        return item.getTitle();
    }

    @Override
    public MenuItem setTitleCondensed(CharSequence a0) {
        item.setTitleCondensed(a0);
        return this;
    }

    @Override
    public CharSequence getTitleCondensed() {
        return item.getTitleCondensed();
    }

    @Override
    public MenuItem setIcon(android.graphics.drawable.Drawable a0) {
        item.setIcon(a0);
        return this;
    }

    @Override
    public MenuItem setIcon(int a0) {
        item.setIcon(a0);
        return this;
    }

    @Override
    public android.graphics.drawable.Drawable getIcon() {
        return item.getIcon();
    }

    @Override
    public MenuItem setIntent(android.content.Intent a0) {
        item.setIntent(a0);
        return this;
    }

    @Override
    public android.content.Intent getIntent() {
        return item.getIntent();
    }

    @Override
    public MenuItem setShortcut(char a0, char a1) {
        item.setShortcut(a0, a1);
        return this;
    }

    @Override
    public MenuItem setNumericShortcut(char a0) {
        item.setNumericShortcut(a0);
        return this;
    }

    @Override
    public char getNumericShortcut() {
        return item.getNumericShortcut();
    }

    @Override
    public MenuItem setAlphabeticShortcut(char a0) {
        item.setAlphabeticShortcut(a0);
        return this;
    }

    @Override
    public char getAlphabeticShortcut() {
        return item.getAlphabeticShortcut();
    }

    @Override
    public MenuItem setCheckable(boolean a0) {
        item.setCheckable(a0);
        return this;
    }

    @Override
    public boolean isCheckable() {
        return item.isCheckable();
    }

    @Override
    public MenuItem setChecked(boolean a0) {
        item.setChecked(a0);
        return this;
    }

    @Override
    public boolean isChecked() {
        return item.isChecked();
    }

    @Override
    public MenuItem setVisible(boolean a0) {
        item.setVisible(a0);
        return this;
    }

    @Override
    public boolean isVisible() {
        return item.isVisible();
    }

    @Override
    public MenuItem setEnabled(boolean a0) {
        item.setEnabled(a0);
        return this;
    }

    @Override
    public boolean isEnabled() {
        return item.isEnabled();
    }

    @Override
    public boolean hasSubMenu() {
        return item.hasSubMenu();
    }

    @Override
    public SubMenu getSubMenu() {
        // The inner item's submenu is returned as is, unlike MenuItemWrapperICS, which wraps it
        // for framework callers.
        return item.getSubMenu();
    }

    @Override
    public MenuItem setOnMenuItemClickListener(MenuItem.OnMenuItemClickListener a0) {
        // The listener is passed through, so it is handed the inner item, unlike
        // MenuItemWrapperICS, which wraps it so the listener gets this wrapper.
        item.setOnMenuItemClickListener(a0);
        return this;
    }

    @Override
    public ContextMenu.ContextMenuInfo getMenuInfo() {
        return item.getMenuInfo();
    }

    @Override
    public void setShowAsAction(int a0) {
        item.setShowAsAction(a0);
    }

    @Override
    public MenuItem setShowAsActionFlags(int a0) {
        item.setShowAsActionFlags(a0);
        return this;
    }

    @Override
    public MenuItem setActionView(View a0) {
        item.setActionView(a0);
        return this;
    }

    @Override
    public MenuItem setActionView(int a0) {
        item.setActionView(a0);
        return this;
    }

    @Override
    public View getActionView() {
        return item.getActionView();
    }

    @Override
    public MenuItem setActionProvider(ActionProvider a0) {
        item.setActionProvider(a0);
        return this;
    }

    @Override
    public ActionProvider getActionProvider() {
        return item.getActionProvider();
    }

    @Override
    public boolean expandActionView() {
        return item.expandActionView();
    }

    @Override
    public boolean collapseActionView() {
        return item.collapseActionView();
    }

    @Override
    public boolean isActionViewExpanded() {
        return item.isActionViewExpanded();
    }

    @Override
    public MenuItem setOnActionExpandListener(MenuItem.OnActionExpandListener a0) {
        // The listener is passed on unwrapped, so expand and collapse calls name the inner item,
        // unlike MenuItemWrapperICS, which hands the listener this wrapper.
        item.setOnActionExpandListener(a0);
        return this;
    }


}
