package app.dialog;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;
import com.solreza.app.R;
import com.solreza.app.bean.CastVideo;

import app.discovery.ExecutorHolder;
import app.dlna.DlnaHolder;
import app.dlna.DlnaManager;
import okhttp3.FormBody;

import org.jupnp.model.meta.Device;

/**
 * The cast dialog: lists the media renderers the DLNA control point knows, searches for more on
 * request, and sends {@link #video} to the one tapped.
 */
public final class CastDialog extends BaseDialogFragment {
    /** The video to send. */
    public CastVideo video;
    /** Whether the video was playing (video screen) or paused (live screen) when the dialog opened. */
    public boolean playing;
    public boolean paused;
    /** Form fields that go with the video, such as its "history" entry as JSON. */
    public final FormBody.Builder params = new FormBody.Builder();
    public LinearLayoutCompat list;

    public void show(FragmentActivity activity) {
        p0(activity.x0(), null);
    }

    @Override
    public ViewBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        list = (LinearLayoutCompat) inflater.inflate(R.layout.dialog_cast, container, false);
        return () -> list;
    }

    @Override
    public void onViewsReady() {
        DlnaManager manager = DlnaHolder.manager;
        manager.onChange = this::showDevices;
        ExecutorHolder.executeNetwork(() -> {
            manager.getService();
            showDevicesLater();
        });
    }

    private void showDevicesLater() {
        com.solreza.app.App.post(this::showDevices);
    }

    /** One row to search again, then one per renderer. */
    public void showDevices() {
        if (list == null) {
            return;
        }
        list.removeAllViews();
        MaterialTextView search = row(getString(R.string.device_refresh));
        search.setOnClickListener(v -> ExecutorHolder.executeNetwork(DlnaHolder.manager::search));
        for (Device device : DlnaHolder.manager.getDevices()) {
            row(device.getDetails().getFriendlyName()).setOnClickListener(v -> cast(device));
        }
    }

    private MaterialTextView row(String text) {
        MaterialTextView row = new MaterialTextView(requireContext());
        row.setText(text);
        row.setPadding(0, 24, 0, 24);
        list.addView(row);
        return row;
    }

    /** Sends the video to the renderer in the background and closes. */
    public void cast(Device device) {
        CastVideo sent = video;
        ExecutorHolder.executeNetwork(() -> DlnaHolder.manager.cast(device, sent));
        DlnaHolder.manager.onChange = null;
        dismiss();
    }
}
