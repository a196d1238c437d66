/* Stand-in for AppCompat's MenuBuilder: only the members the app calls. */
package menus;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.PopupMenu;

/**
 * A menu built in code or inflated from XML. Its items live in a framework menu; selections go to
 * the callback.
 */
public class Menu2 implements Menu {

    public final Context context;

    /** Told when an item is selected. */
    public l.l_2 callback;

    /** The framework menu that holds the items. */
    private final Menu items;

    /** How many suspendItemUpdates calls are not yet matched by resumeItemUpdates. */
    public int itemUpdatesSuspended;

    public Menu2(Context context) {
        this.context = context;
        this.items = new PopupMenu(context, new View(context)).getMenu();
    }

    @Override
    public MenuItem add(CharSequence a0) {
        return items.add(a0);
    }

    @Override
    public MenuItem add(int a0) {
        return items.add(a0);
    }

    @Override
    public MenuItem add(int a0, int a1, int a2, CharSequence a3) {
        return items.add(a0, a1, a2, a3);
    }

    @Override
    public MenuItem add(int a0, int a1, int a2, int a3) {
        return items.add(a0, a1, a2, a3);
    }

    @Override
    public SubMenu addSubMenu(CharSequence a0) {
        return items.addSubMenu(a0);
    }

    @Override
    public SubMenu addSubMenu(int a0) {
        return items.addSubMenu(a0);
    }

    @Override
    public SubMenu addSubMenu(int a0, int a1, int a2, CharSequence a3) {
        return items.addSubMenu(a0, a1, a2, a3);
    }

    @Override
    public SubMenu addSubMenu(int a0, int a1, int a2, int a3) {
        return items.addSubMenu(a0, a1, a2, a3);
    }

    @Override
    public int addIntentOptions(int a0, int a1, int a2, ComponentName a3, Intent[] a4, Intent a5, int a6, MenuItem[] a7) {
        return items.addIntentOptions(a0, a1, a2, a3, a4, a5, a6, a7);
    }

    @Override
    public void removeItem(int a0) {
        items.removeItem(a0);
    }

    @Override
    public void removeGroup(int a0) {
        items.removeGroup(a0);
    }

    /** stopDispatchingItemsChanged: holds item updates while the menu is rebuilt. */
    public void suspendItemUpdates() {
        // This only counts, unlike MenuBuilder, which sets one flag that holds item-change
        // dispatch, so nested calls do not stack there.
        itemUpdatesSuspended++;
    }

    /** startDispatchingItemsChanged: ends one suspendItemUpdates. */
    public void resumeItemUpdates() {
        // Counting down does nothing else here, unlike MenuBuilder, which clears its flag on the
        // first call and then sends the changes held meanwhile.
        itemUpdatesSuspended--;
    }

    @Override
    public void clear() {
        items.clear();
    }

    @Override
    public void setGroupCheckable(int a0, boolean a1, boolean a2) {
        items.setGroupCheckable(a0, a1, a2);
    }

    @Override
    public void setGroupVisible(int a0, boolean a1) {
        items.setGroupVisible(a0, a1);
    }

    @Override
    public void setGroupEnabled(int a0, boolean a1) {
        items.setGroupEnabled(a0, a1);
    }

    @Override
    public boolean hasVisibleItems() {
        return items.hasVisibleItems();
    }

    @Override
    public MenuItem findItem(int a0) {
        return items.findItem(a0);
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public MenuItem getItem(int a0) {
        return items.getItem(a0);
    }

    @Override
    public void close() {
        items.close();
    }

    @Override
    public boolean performShortcut(int a0, KeyEvent a1, int a2) {
        return items.performShortcut(a0, a1, a2);
    }

    @Override
    public boolean isShortcutKey(int a0, KeyEvent a1) {
        return items.isShortcutKey(a0, a1);
    }

    @Override
    public boolean performIdentifierAction(int a0, int a1) {
        // The action goes to the framework menu, so callback is never told, unlike MenuBuilder,
        // which hands the selection to its callback.
        return items.performIdentifierAction(a0, a1);
    }

    @Override
    public void setQwertyMode(boolean a0) {
        items.setQwertyMode(a0);
    }

}
