/*
 * Looks up every view of the speed panel once, in the constructor, so later code uses fields
 * instead of repeated findViewById calls. The two slider rows are wrapped by
 * SliderRowBinding.bind. inflate is the usual entry: it inflates dialog_speed_settings and passes
 * the result to the constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.solreza.app.R;

/**
 * The views of the speed panel (layout dialog_speed_settings): the current and long-press speed
 * rows, twelve preset chips, the skip-silence row with its switch, and the reset button.
 */
public final class ItemBinding implements ViewBinding {
    @NonNull
    public final View root;
    public final SliderRowBinding speedRow;
    public final SliderRowBinding longPressRow;
    public final MaterialButton resetButton;
    public final Chip presetChip1, presetChip2, presetChip3, presetChip4, presetChip5, presetChip6,
            presetChip7, presetChip8, presetChip9, presetChip10, presetChip11, presetChip12;
    /** The clickable row that holds the skip-silence switch. */
    public final View skipSilenceRow;
    public final MaterialSwitch skipSilenceSwitch;

    public ItemBinding(@NonNull View root) {
        this.root = root;
        // Each slider row is found by its id and handed to SliderRowBinding.bind, which builds
        // that row's own binding.
        this.speedRow = SliderRowBinding.bind(root.findViewById(R.id.speed_row));
        this.longPressRow = SliderRowBinding.bind(root.findViewById(R.id.long_press_row));
        this.resetButton = root.findViewById(R.id.reset_button);
        this.presetChip1 = root.findViewById(R.id.preset_chip_1);
        this.presetChip2 = root.findViewById(R.id.preset_chip_2);
        this.presetChip3 = root.findViewById(R.id.preset_chip_3);
        this.presetChip4 = root.findViewById(R.id.preset_chip_4);
        this.presetChip5 = root.findViewById(R.id.preset_chip_5);
        this.presetChip6 = root.findViewById(R.id.preset_chip_6);
        this.presetChip7 = root.findViewById(R.id.preset_chip_7);
        this.presetChip8 = root.findViewById(R.id.preset_chip_8);
        this.presetChip9 = root.findViewById(R.id.preset_chip_9);
        this.presetChip10 = root.findViewById(R.id.preset_chip_10);
        this.presetChip11 = root.findViewById(R.id.preset_chip_11);
        this.presetChip12 = root.findViewById(R.id.preset_chip_12);
        this.skipSilenceRow = root.findViewById(R.id.skip_silence_row);
        this.skipSilenceSwitch = root.findViewById(R.id.skip_silence_switch);
    }

    /** Inflates the panel into the container without attaching it. */
    public static ItemBinding inflate(LayoutInflater inflater, ViewGroup container) {
        // With attachToRoot false the panel's own root comes back rather than the container. The
        // container only supplies layout parameters, and adding the panel is left to the caller.
        return new ItemBinding(inflater.inflate(R.layout.dialog_speed_settings, container, false));
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
