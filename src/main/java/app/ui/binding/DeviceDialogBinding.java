/*
 * Holds the already-found views of the device dialog as final fields, so the dialog code reaches
 * them without lookups. getRoot hands the LinearLayoutCompat to whatever shows the dialog.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.material.textview.MaterialTextView;
import com.solreza.app.ui.custom.CustomRecyclerView;

/**
 * The views of the LAN device dialog (dialog_device): the device list, the sync-mode button and
 * the scan and refresh actions.
 */
public final class DeviceDialogBinding implements androidx.viewbinding.ViewBinding {

    @NonNull
    public final LinearLayoutCompat rootView;

    @NonNull
    public final CustomRecyclerView recycler;

    /** Shows the icon of the saved sync mode; a tap steps to the next mode. */
    @NonNull
    public final AppCompatImageView syncButton;

    /** Opens the QR scanner to add a device by its address. */
    @NonNull
    public final MaterialTextView scanButton;

    /** Clears the list and scans the network again. */
    @NonNull
    public final MaterialTextView refreshButton;

    /**
     * Only stores what it is given: the caller finds each view and must pass them in this order.
     * scanButton and refreshButton share a type, so a swap would still compile.
     */
    public DeviceDialogBinding(@NonNull LinearLayoutCompat rootView, @NonNull CustomRecyclerView recycler, @NonNull AppCompatImageView syncButton, @NonNull MaterialTextView scanButton, @NonNull MaterialTextView refreshButton) {
        this.rootView = rootView;
        this.recycler = recycler;
        this.syncButton = syncButton;
        this.scanButton = scanButton;
        this.refreshButton = refreshButton;
    }

    @Override
    @NonNull
    public final View getRoot() {
        // The root is the dialog's whole content view.
        return this.rootView;
    }
}
