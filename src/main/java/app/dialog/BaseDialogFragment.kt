/*
 * Base for bottom sheet dialogs built on Material's BottomSheetDialogFragment: a subclass supplies
 * its view through createBinding and its setup through onViewsReady and onSetupViews, and the base
 * calls them from its own overrides. dismissHolder is a mode-1 CallbackHolder shared with
 * subclasses: they switch it on, its back handling calls onDismissHook, and N switches it off.
 */
package app.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.callback3.SheetShowListener
import app.discovery.TimeFormats
import app.lifecycle.CallbackHolder
import app.callbacks2.m_2
import androidx.viewbinding.ViewBinding as a_2
import com.google.android.material.bottomsheet.BottomSheetDialog as f_2
import com.google.android.material.bottomsheet.BottomSheetDialogFragment as g_2

abstract class BaseDialogFragment : g_2() {

    /**
     * Created in mode 1 with this fragment as owner, so its handleOnBackPressed calls
     * onDismissHook here.
     */
    val dismissHolder: CallbackHolder = CallbackHolder(this, 1)

    /** The sheet's height in pixels; 0 or less keeps the layout's own height. */
    open fun getThemeRes(): Int {
        return 0
    }

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): a_2?

    open fun onSetupViews() {
        // no-op
    }

    open fun onViewsReady() {
        // no-op
    }

    /**
     * Hook for subclasses.
     * Default: no-op.
     */
    open fun onDismissHook() {
        // default no-op
    }

    /**
     * A null binding from createBinding throws a NullPointerException at the !! rather than
     * yielding no view.
     */
    final override fun L(inflater: LayoutInflater, container: ViewGroup?): View? {
        val binding = createBinding(inflater, container)
        return binding!!.root
    }

    /**
     * The holder is switched off, and its callback, if set, runs after the flag changes and before
     * the base N.
     */
    override fun N() {
        dismissHolder.active = false
        val holder = this.dismissHolder
        val function = holder.callback
        if (function != null) {
            (function as Function0<*>).invoke()
        }
        super.N()
    }

    /**
     * Without a dialog neither hook runs; otherwise onViewsReady runs before onSetupViews, so
     * subclass views are filled before their listeners are attached.
     */
    final override fun X() {
        val dialog = this.dialog
        if (dialog == null) {
            org.mozilla.javascript.typedarrays.g_2.m(this, " does not have a Dialog.", "DialogFragment ")
            return
        }
        if (dialog is m_2) {
            val dialog2 = dialog as m_2
            val lifecycle = y()
            val dialogDismissHandler = dismissHolder
            dialog2.i.a(lifecycle, dialogDismissHandler)
        }
        onViewsReady()
        onSetupViews()
    }

    override fun n0(savedInstanceState: Bundle?): Dialog {
        val dialog = super.n0(savedInstanceState) as f_2
        dialog.setOnShowListener(SheetShowListener(this, dialog, 1))
        val window = dialog.window
        if (window != null) {
            window.setSoftInputMode(0x10)
            if (TimeFormats.isFullScreen(p())) {
                window.addFlags(1024)
            }
        }
        return dialog
    }

    /** The manager this sheet is shown in, where its pages post their results. */
    fun fragmentManager(): fragments.FragmentManagerImpl {
        return parentFragmentManager
    }

    open fun shouldDismissOnBack(): Boolean {
        return false
    }

}
