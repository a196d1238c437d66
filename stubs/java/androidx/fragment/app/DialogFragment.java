/* Stand-in for AndroidX Fragment's DialogFragment: only the members the app and the other stand-ins call. */
package androidx.fragment.app;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import fragments.FragmentBase;
import fragments.FragmentManagerImpl;
import fragments.Transaction;

/**
 * A fragment shown in its own Dialog: the view it creates becomes the dialog's content, the dialog
 * shows while the fragment is started, and closing the dialog removes the fragment.
 */
public class DialogFragment extends FragmentBase implements DialogInterface.OnDismissListener {
    private Dialog dialog;
    private boolean dismissed;
    /** True while the dialog is being closed because the view goes away, not by the user. */
    private boolean viewDestroyed;

    /** The dialog to show; by default a plain Dialog in the host's theme. */
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(requireContext());
    }

    public final Dialog getDialog() {
        return dialog;
    }

    /** Adds this fragment, without a container, to {@code manager} under {@code tag}. */
    public void show(FragmentManagerImpl manager, String tag) {
        dismissed = false;
        Transaction transaction = new Transaction(manager);
        transaction.doAddOp(0, this, tag, 1);
        transaction.commitInternal(false);
    }

    /** Closes the dialog and removes the fragment. */
    public void dismiss() {
        dismissInternal();
    }

    private void dismissInternal() {
        if (dismissed) {
            return;
        }
        dismissed = true;
        if (dialog != null) {
            dialog.setOnDismissListener(null);
            dialog.dismiss();
        }
        Transaction transaction = new Transaction(getParentFragmentManager());
        transaction.remove(this);
        transaction.commitInternal(true);
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (!viewDestroyed) {
            dismissInternal();
        }
    }

    /** Creates the dialog first, so the view is inflated in the dialog's context. */
    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        if (dialog == null) {
            dialog = onCreateDialog(savedInstanceState);
            dialog.setOnDismissListener(this);
        }
        return LayoutInflater.from(dialog.getContext());
    }

    @Override
    protected void performCreateView(ViewGroup container) {
        super.performCreateView(null);
        View view = getView();
        if (view != null) {
            dialog.setContentView(view);
        }
    }

    @Override
    public void onStart() {
        if (dialog != null) {
            viewDestroyed = false;
            dialog.show();
        }
    }

    @Override
    public void onStop() {
        if (dialog != null) {
            dialog.hide();
        }
    }

    @Override
    public void onDestroyView() {
        if (dialog != null) {
            viewDestroyed = true;
            dialog.setOnDismissListener(null);
            dialog.dismiss();
            dialog = null;
        }
    }
}
