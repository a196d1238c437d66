package app.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.solreza.app.App;

import app.alert.AlertDialogBuilder;
import app.discovery.DisplayUtils;
import androidx.fragment.app.DialogFragment;
import h.h_2;

public abstract class BaseSizedDialog extends DialogFragment
{
    /**
     * Constructs and returns the AlertDialogBuilder for this dialog.
     * Subclasses must implement this instead of overriding onCreateDialog.
     *
     * @return The configured AlertDialogBuilder
     */
    public abstract AlertDialogBuilder createDialogBuilder();

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // The dialog is built before the hooks run. Views are populated before listeners are
        // attached, so setting initial values cannot fire those listeners.
        h_2 dialog = this.createDialogBuilder().create();
        this.populateViews();
        this.setupListeners();
        return dialog;
    }

    /**
     * Creates a new AlertDialogBuilder with the default theme.
     *
     * @return A new AlertDialogBuilder instance
     */
    public final x8.b_2 newAlertBuilder()
    {
        return new x8.b_2(this.requireContext(), 0);
    }

    /**
     * Initialize and attach event listeners to dialog UI components.
     * Called after the dialog is created. Override this method to add listeners
     * when the dialog UI is ready.
     *
     * Called after populateViews() in onCreateDialog().
     */
    public void setupListeners()
    {
    }

    /**
     * Initialize and populate dialog UI components with data.
     * Called after the dialog is created. Override this method to populate views
     * with data when the dialog UI is ready.
     *
     * Called before setupListeners() in onCreateDialog().
     */
    public void populateViews()
    {
    }

    /**
     * This does nothing until the dialog and its window exist, for example when called before
     * onCreateDialog.
     */
    public final void fitWidth()
    {
        if (this.dialog != null && this.dialog.getWindow() != null)
        {
            Window window = this.dialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            // The width is half the screen width in pixels: 1080 px gives 540.
            params.width = (int) (DisplayUtils.getScreenWidth(App.instance) * 0.5f);
            window.setAttributes(params);
        }
    }
}
