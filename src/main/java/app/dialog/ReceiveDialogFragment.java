/*
 * Shows a received item in a dialog: its title, its poster and the name of the sending device.
 * Tapping the frame opens the video. If the item's source id matches this device, VideoActivity
 * starts straight away and k0 is called. Otherwise the tap is disabled, a progress view replaces
 * the play button, and the data is fetched from the source through RemoteClient.
 */
package app.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;
import com.solreza.app.R;
import com.solreza.app.ui.activity.VideoActivity;

import app.callback3.AudioOption;
import app.ui.binding.ComponentWrapper;
import app.discovery.ImageLoader;
import app.remote.LocalDevice;
import app.remote.RemoteClient;
import app.share.ReceivePayload;
import app.ui.ClickDispatcher;
import logging.Logger;
import app.views.ViewSet;

public class ReceiveDialogFragment extends BaseDialogFragment {
    public ViewSet binding;
    /**
     * Read without a null check in onViewsReady and openVideo, so it must be set before either
     * method runs.
     */
    public ReceivePayload item;

    @Override
    public final androidx.viewbinding.ViewBinding createBinding(LayoutInflater inflater, ViewGroup fragmentView) {
        int id;
        var r = inflater.inflate(R.layout.dialog_receive, fragmentView, false);

        // The do-while(false) lets each missing view break out to one error path, with id still
        // naming the view that was missing.
        do {
            id = R.id.frame;
            var frame = (FrameLayout)com.bumptech.glide.f_2.i(r, id);
            if (frame == null) {
                break;
            }

            id = R.id.from;
            MaterialTextView from = (MaterialTextView)com.bumptech.glide.f_2.i(r, id);
            if (from == null) {
                break;
            }

            id = R.id.image;
            ShapeableImageView image = (ShapeableImageView)com.bumptech.glide.f_2.i(r, id);
            if (image == null) {
                break;
            }

            id = R.id.name;
            MaterialTextView name = (MaterialTextView)com.bumptech.glide.f_2.i(r, id);
            if (name == null) {
                break;
            }

            id = R.id.play;
            FrameLayout play = (FrameLayout)com.bumptech.glide.f_2.i(r, id);
            if (play == null) {
                break;
            }

            id = R.id.progress;
            var progress = com.bumptech.glide.f_2.i(r, id);
            if (progress == null) {
                break;
            }

            // openVideo later shows the wrapper's first view as the loading indicator.
            var w = ComponentWrapper.bind(progress);
            binding = new ViewSet((RelativeLayout)r, frame, from, image, name, play, w, 7);
            return binding;
        } while (false);

        Logger.log("Missing required view with ID: ".concat(r.getResources().getResourceName(id)));
        return null;
    }

    /**
     * Frame clicks go to ClickDispatcher with tag 16.
     */
    @Override
    public final void onSetupViews() {
        ((FrameLayout)binding.frame).setOnClickListener(new ClickDispatcher(this, 16));
    }

    @Override
    public final void onViewsReady() {
        // The same vod name is used both as the text and as the image key for ImageLoader.
        final var history = item.history;
        ((MaterialTextView)binding.name).setText(history.getVodName());
        ((MaterialTextView)binding.from).setText(item.device.getName());
        ImageLoader.load((ShapeableImageView)binding.image, history.getVodName(), history.getVodPic(), true);
    }

    public final void openVideo() {
        // equals is called on the local id, so LocalDevice.instance.getId() must not be null.
        if (LocalDevice.instance.getId().equals(item.sourceId)) {
            final var activity = b0();
            final var history = item.history;
            VideoActivity.start(activity, history.getSiteKey(), history.getVodId(), history.getVodName(), history.getVodPic());
            k0();
            return;
        }

        ((FrameLayout)binding.frame).setEnabled(false);
        ((FrameLayout)binding.play).setVisibility(View.GONE);
        ((FrameLayout)((ComponentWrapper)binding.progress).first).setVisibility(View.VISIBLE);
        // Disabling the frame stops further taps while the fetch runs; the result goes to
        // AudioOption with tag 1.
        RemoteClient.fetch(item.sourceId, new AudioOption(this, 1));
    }
}
