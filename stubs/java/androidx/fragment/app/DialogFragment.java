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
    /** The dialog while the fragment has one. */
    public Dialog dialog;
    /** False for a dialog fragment that shows its view in a container instead of a dialog. */
    public boolean showsDialog = true;
    /** Whether Back and outside touches may close the dialog; given to the dialog it makes. */
    public boolean cancelable = true;
    /** Told when the dialog closes; the fragment itself, which then removes itself. */
    public final DialogInterface.OnDismissListener dismissListener = this;
    private boolean dismissed;
    /** True while the dialog is being closed because the view goes away, not by the user. */
    private boolean viewDestroyed;

    /** The dialog to show: the one the shortened hook {@link #n0} makes. */
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return n0(savedInstanceState);
    }

    /** onCreateDialog under its shortened name; by default a plain Dialog in the host's theme. */
    public Dialog n0(Bundle savedInstanceState) {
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

    /** show, under its shortened name. */
    public final void p0(z0.k0_2 manager, String tag) {
        show((FragmentManagerImpl) manager, tag);
    }

    /** dismiss, under its shortened name. */
    public final void k0() {
        dismiss();
    }

    /**
     * dismissInternal(allowStateLoss, fromOnDismiss, immediate): the stand-in keeps no saved state
     * and commits at once, so every form is a plain dismiss.
     */
    public final void refreshState(boolean allowStateLoss, boolean fromOnDismiss, boolean immediate) {
        dismiss();
    }

    /** dismissAllowingStateLoss: the stand-in keeps no saved state, so it is a plain dismiss. */
    public final void l0() {
        dismiss();
    }

    /** True while onCreateDialog runs. */
    private boolean creatingDialog;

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

    /**
     * Creates the dialog first, so the view is inflated in the dialog's context; while the dialog
     * is being created, the fragment's own inflater.
     */
    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        if (creatingDialog) {
            return super.onGetLayoutInflater(savedInstanceState);
        }
        // showsDialog is never read: AndroidX makes no dialog and returns the plain inflater when
        // it is false, while here a dialog is always made.
        if (dialog == null) {
            creatingDialog = true;
            try {
                dialog = onCreateDialog(savedInstanceState);
            } finally {
                creatingDialog = false;
            }
            // AndroidX also sets a cancel listener that runs onCancel; none is set here.
            dialog.setOnDismissListener(this);
            dialog.setCancelable(cancelable);
        }
        // AndroidX clones the fragment's inflater into the dialog's context, which keeps its
        // factories; here a fresh inflater for that context is returned.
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
        super.onStart();
        if (dialog != null) {
            viewDestroyed = false;
            dialog.show();
        }
    }

    @Override
    public void onStop() {
        // AndroidX calls super.onStop() first; this override does not.
        if (dialog != null) {
            dialog.hide();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (dialog != null) {
            viewDestroyed = true;
            dialog.setOnDismissListener(null);
            dialog.dismiss();
            dialog = null;
        }
    }
}
