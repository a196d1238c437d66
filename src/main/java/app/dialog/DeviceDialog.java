package app.dialog;

import android.content.Intent;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.textview.MaterialTextView;
import com.solreza.app.R;
import com.solreza.app.bean.Device;
import com.solreza.app.ui.custom.CustomRecyclerView;

import activityresult.ActivityResult;
import activityresult.ResultLauncher;
import androidx.viewbinding.ViewBinding;
import app.discovery.DeviceScanner;
import app.discovery.ExecutorHolder;
import app.discovery.HostProbe;
import app.prefs.Prefs;
import app.scan.ScanListener;
import app.ui.adapter.DeviceCallback;
import app.ui.adapter.DeviceHistoryAdapter;
import app.ui.binding.DeviceDialogBinding;
import logging.Logger;
import result.ResultContract;

import java.util.ArrayList;
import java.util.List;

/**
 * The LAN device dialog: lists the devices that a scan of the local network finds, or that a
 * scanned QR address names, with a button that steps through the saved sync mode; for a cast, the
 * DLNA renderers too. A tap on a device syncs with it, casts to it, or hands it to the activity
 * that shows the dialog, when that activity takes devices.
 */
public final class DeviceDialog extends BaseDialogFragment implements DeviceCallback, app.discovery.DeviceCallback, ScanListener {

    public DeviceDialogBinding binding;
    /** Lists the devices found so far (DeviceHistoryAdapter in its device mode). */
    public final DeviceHistoryAdapter deviceAdapter = new DeviceHistoryAdapter(this);
    /** Probes the local /24 network; found devices come back through onFind. */
    public final DeviceScanner scanner = new DeviceScanner(this);
    /** The sync-mode icons (R.array.sync_icons), indexed by the saved "sync_mode". */
    public TypedArray syncIcons;
    /** The sync that a picked device is for; null when the activity takes the device. */
    public SyncDialog sync;
    /** The cast that a picked device is for: the list then holds DLNA renderers too (ActionRunnable). */
    public CastDialog cast;
    /** Whether the cast list also scans the LAN for devices running the app. */
    public boolean autoScan;
    /** Starts ScanActivity; the address it reads from a QR code is probed like a scanned host. */
    public final ResultLauncher scanLauncher = registerForActivityResult(new ResultContract(4), result -> {
        ActivityResult scanned = (ActivityResult) result;
        Intent data = scanned.data;
        if (scanned.resultCode == -1 && data != null && data.getStringExtra("address") != null) {
            ExecutorHolder.executeNetwork(new HostProbe(scanner, data.getStringExtra("address"), 0));
        }
    });

    @Override
    public final ViewBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        View rootView = inflater.inflate(R.layout.dialog_device, container, false);
        int i = R.id.recycler;
        CustomRecyclerView recycler;
        AppCompatImageView syncButton;
        MaterialTextView scanButton;
        MaterialTextView refreshButton;
        if ((recycler = (CustomRecyclerView) com.bumptech.glide.f_2.i(rootView, i)) != null
                && (syncButton = (AppCompatImageView) com.bumptech.glide.f_2.i(rootView, i = R.id.sync)) != null
                && (scanButton = (MaterialTextView) com.bumptech.glide.f_2.i(rootView, i = R.id.scan)) != null
                && (refreshButton = (MaterialTextView) com.bumptech.glide.f_2.i(rootView, i = R.id.refresh)) != null) {
            binding = new DeviceDialogBinding((LinearLayoutCompat) rootView, recycler, syncButton, scanButton, refreshButton);
            return binding;
        }
        Logger.error("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
        return null;
    }

    @Override
    public final void onSetupViews() {
        binding.syncButton.setOnClickListener(new ViewActionListener(this, 0));
        binding.scanButton.setOnClickListener(new ViewActionListener(this, 1));
        binding.refreshButton.setOnClickListener(cast == null ? new ViewActionListener(this, 2) : v -> new ActionRunnable(this, 1).run());
    }

    @Override
    public final void onViewsReady() {
        binding.recycler.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.recycler.setAdapter(deviceAdapter);
        syncIcons = requireContext().getResources().obtainTypedArray(R.array.sync_icons);
        // The saved mode is clamped into the icons' range, as ViewActionListener does.
        int mode = Math.min(syncIcons.length() - 1, Math.max(Prefs.get(0, "sync_mode"), 0));
        binding.syncButton.setImageResource(syncIcons.getResourceId(mode, 0));
        binding.syncButton.setTag(String.valueOf(mode));
        // The list stays hidden until a device is found.
        binding.recycler.setVisibility(deviceAdapter.getItemCount() > 0 ? 0 : 8);
        if (cast == null) {
            scanNetwork();
            return;
        }
        // Renderers that come or go are listed; the control point starts off the main thread.
        app.dlna.DlnaManager manager = app.dlna.DlnaHolder.manager;
        manager.onChange = () -> deviceAdapter.submitDevices(manager.getDevices(), new ActionRunnable(this, 3));
        ExecutorHolder.executeNetwork(() -> {
            manager.getService();
            com.solreza.app.App.post(new ActionRunnable(this, 2));
        });
    }

    /** Probes every address of the local network on the network executor. */
    public final void scanNetwork() {
        ExecutorHolder.executeNetwork(new app.callbacks.ActionRunnable(scanner, 8));
    }

    /**
     * A device answered a probe (on the main thread). It is added unless a device with the same
     * address is listed already, and the list is shown.
     */
    @Override
    public final void onFind(Device device) {
        List listed = deviceAdapter.differ.currentList;
        for (Object item : listed) {
            if (((Device) item).getHost().equals(device.getHost())) {
                return;
            }
        }
        ArrayList devices = new ArrayList(listed);
        devices.add(device);
        deviceAdapter.submitList(devices, null);
        if (binding != null) {
            binding.recycler.setVisibility(0);
        }
    }

    @Override
    public final void onDeviceFound(Device device) {
        onFind(device);
    }

    /** Asks the activity that shows the dialog; any device may be picked when it doesn't take devices. */
    @Override
    public final boolean isSelectable(Device device) {
        return !(getActivity() instanceof DeviceCallback) || ((DeviceCallback) getActivity()).isSelectable(device);
    }

    /** Syncs with or casts to the tapped device, or hands it to the activity that shows the dialog if it takes devices, and closes. */
    @Override
    public final void onSelected(Device device) {
        if (sync != null) {
            ExecutorHolder.executeNetwork(() -> sync.sync(device));
        } else if (cast != null) {
            cast.cast(device);
        } else if (getActivity() instanceof DeviceCallback && isSelectable(device)) {
            ((DeviceCallback) getActivity()).onSelected(device);
        }
        dismiss();
    }
}
