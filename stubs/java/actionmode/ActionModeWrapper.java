/* Stand-in for AppCompat's SupportActionModeWrapper: only the members the app calls. */
package actionmode;

import android.content.Context;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

/**
 * Shows an AppCompat action mode to code that expects a framework ActionMode: every call is
 * handed on to the wrapped mode.
 */
public class ActionModeWrapper extends ActionMode {

    public final Context context;

    /** The AppCompat action mode this wrapper stands for. */
    public final RendererFactory mode;

    public ActionModeWrapper(Context context, RendererFactory mode) {
        this.context = context;
        this.mode = mode;
    }

    @Override
    public void setTitle(CharSequence a0) {
        mode.setTitle(a0);
    }

    @Override
    public void setTitle(int a0) {
        mode.setTitle(a0);
    }

    @Override
    public void setSubtitle(CharSequence a0) {
        mode.setSubtitle(a0);
    }

    @Override
    public void setSubtitle(int a0) {
        mode.setSubtitle(a0);
    }

    @Override
    public void setCustomView(View a0) {
        mode.setCustomView(a0);
    }

    @Override
    public void invalidate() {
        mode.invalidate();
    }

    @Override
    public void finish() {
        mode.finish();
    }

    @Override
    public Menu getMenu() {
        // Gives back the wrapped mode's menu as it is, so context is never read; AppCompat's
        // wrapper wraps that menu, with its context, in a framework Menu adapter.
        return mode.getMenu();
    }

    @Override
    public CharSequence getTitle() {
        return mode.getTitle();
    }

    @Override
    public CharSequence getSubtitle() {
        return mode.getSubtitle();
    }

    @Override
    public View getCustomView() {
        return mode.getCustomView();
    }

    @Override
    public MenuInflater getMenuInflater() {
        return mode.getMenuInflater();
    }

}
