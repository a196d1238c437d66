/*
 * Shows a slider dialog for editing one preload setting: thread count, preload size or preload
 * time. show puts the chosen type into the fragment arguments. createDialogBuilder reads the type
 * back, picks the title, inflates the slider layout into binding and attaches the confirm and
 * cancel listeners. populateViews then sets the slider range, step and starting value from
 * PlayerSettings. It relies on createDialogBuilder having run first, because both binding and
 * preloadType are set there.
 */
package app.dialog;

import android.os.Bundle;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.material.slider.Slider;
import com.solreza.app.R;

import app.discovery.StorageUtils;
import app.playersettings.PlayerSettings;
import app.core.MultiHolder;
import logging.Logger;

public class PreloadDialogFragment extends BaseSizedDialog {
    public MultiHolder binding;
    /**
     * 0 means threads, 1 means size, and any other value means time.
     */
    public int preloadType;
    /**
     * Holds the stored setting exactly as read, before any snapping.
     */
    public int currentValue;

    /**
     * The type travels in the argument bundle under "type", the same key createDialogBuilder
     * reads.
     */
    public static void show(int type, z0.u_2 fm) {
        final var dialog = new PreloadDialogFragment();
        final var args = new Bundle();
        args.putInt("type", type);
        dialog.g0(args);
        dialog.p0(fm.q(), null);
    }

    @Override
    public final x8.b_2 createDialogBuilder() {
        final var args = arguments;
        // Without arguments there is no type to read, so it throws.
        if (args == null) {
            org.mozilla.javascript.typedarrays.g_2.m(this, " does not have any arguments.", "Fragment ");
            return null;
        }

        preloadType = args.getInt("type");

        final var builder = newAlertBuilder();

        final int subtitleId;
        // Any type other than 0 or 1 gets the preload-time title.
        if (preloadType == 0) {
            subtitleId = R.string.player_preload_threads;
        } else if (preloadType == 1) {
            subtitleId = R.string.player_preload_size;
        } else {
            subtitleId = R.string.player_preload_time;
        }
        builder.k(subtitleId);

        final var s = s();
        final Slider slider;
        final LinearLayoutCompat root;
        {
            final var r = s.inflate(R.layout.dialog_speed, null, false);

            // Without the slider view, the problem is logged and no builder is returned.
            slider = (Slider) com.bumptech.glide.f_2.i(r, R.id.slider);
            if (slider == null) {
                Logger.log("Missing required view with ID: ".concat(r.getResources().getResourceName(R.id.slider)));
                return null;
            }

            root = (LinearLayoutCompat) r;
            // populateViews reads the slider back from binding.extra.
            binding = new MultiHolder(root, slider, 7);
        }
        return builder.l(root)
            .h(R.string.dialog_positive, new DialogClickListener(this, 0))
            .f(new DialogClickListener(this, 1));
    }

    @Override
    public final void populateViews() {
        final var slider = (Slider) binding.extra;

        // Type 0 gets a range of 1 to 10 with step 1, type 1 gets 128 to 4096 with step 128, and
        // type 2 gets 20 to 120 with step 10.
        final int max;
        if (preloadType == 0) {
            max = 10;
        } else if (preloadType == 1) {
            max = 4096;
        } else {
            max = 120;
        }
        slider.setValueTo(max);

        final int min;
        if (preloadType == 0) {
            min = 1;
        } else if (preloadType == 1) {
            min = 128;
        } else {
            min = 20;
        }
        slider.setValueFrom(min);

        final int stepSize;
        if (preloadType == 1) {
            stepSize = 128;
        } else if (preloadType == 2) {
            stepSize = 10;
        } else {
            stepSize = 1;
        }
        slider.setStepSize(stepSize);

        final int value;
        if (preloadType == 0) {
            value = PlayerSettings.getPreloadThreads();
        } else if (preloadType == 1) {
            value = PlayerSettings.getPreloadSize();
        } else {
            value = PlayerSettings.getPreloadTime();
        }
        // currentValue keeps the stored setting as read. The slider receives the result of
        // snapSliderValue for it.
        currentValue = value;

        slider.setValue(StorageUtils.snapSliderValue(slider, value));
        // Slider labels are formatted by CallbackDispatcher with tag 4.
        slider.setLabelFormatter(new CallbackDispatcher(this, 4));
    }
}
