/*
 * Runs the danmaku settings panel. setup fills each chip group, switch and slider from config,
 * attaches listeners that carry a setting kind and, for the switches, a refresh method of this
 * class, and then opens page 0. The refresh methods only rebuild config from PlayerSettings. The
 * player learns of a change only through notifyChanged, which rebuilds config once more and hands
 * it to each listener of the engine's service. showPage picks the visible section by index, so the
 * page numbers, the tab listeners and the section array must keep the same order.
 */
package app.danmaku;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.slider.Slider;

import androidx.viewbinding.ViewBinding;

import java.util.PriorityQueue;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.IntConsumer;
import java.util.function.IntUnaryOperator;

import app.dialog.AudioSliderListener;
import app.dialog.CheckedChangeListener;
import app.dialog.DanmakuModeListener;
import app.dialog.IdToIndexMapper;
import app.dialog.IntSettingSetter;
import app.dialog.LongSettingSetter;
import app.ui.binding.SettingsSlidersBinding;
import app.video.PlayerActionConsumer;
import binding.DensityBinding;
import layouts.SwitchGroupBinding;
import listeners.ChipGroupListener;
import widgets.SliderGroupBinding;

import app.callback.TaskDispatchConsumer;
import app.callbacks.ActionClickListener;
import app.playback.PlaybackController;
import app.playersettings.PlayerSettings;
import app.ui.binding.MainLayoutBinding;

/**
 * Two roles under one name, picked by the constructor. With a binding it is the player's danmaku
 * style panel (HalfWidthPanelFragment / FullWidthPanelFragment): four pages (0 appearance, 1
 * timing, 2 density, 3 display) over the MainLayoutBinding of dialog_danmaku_setting, a reset
 * button for the page shown, and every change handed to the player as a new DanmakuConfig. With
 * no arguments it is the priority gate of the disk preload (ViewBundle kind 6): the priorities
 * waiting, highest first, under one lock.
 */
public final class DanmakuStyleHost {

    /** Guards queue and highestPriority. */
    public Object lock;
    /** The priorities of the tasks waiting, highest first. */
    public PriorityQueue<Integer> queue;
    /** The highest priority waiting, Integer.MIN_VALUE when none. */
    public int highestPriority;

    /** The panel's MainLayoutBinding (variant 1). */
    public Object binding;
    /** The player the settings go to. */
    public PlaybackController engine;
    /** The page shown: 0 appearance, 1 timing, 2 density, 3 display. */
    public int page;
    /** The settings as last read from the preferences; notifyChanged hands it to the player. */
    public DanmakuConfig config;

    /**
     * Leaves every field at its default, binding and engine included, so none of the panel methods
     * has anything to work on in this form.
     */
    public DanmakuStyleHost() {
    }

    public DanmakuStyleHost(MainLayoutBinding binding, PlaybackController engine) {
        this.binding = binding;
        this.engine = engine;
        // config is read here so that setup can fill the sliders and switches from the current
        // settings.
        this.config = PlayerSettings.buildDanmakuConfig();
    }

    /** Wires the page tabs and the reset button, then shows the appearance page. */
    public void setup() {
        MainLayoutBinding b = (MainLayoutBinding) binding;
        // Each tab passes the index of its section in showPage's array, 0 to 3.
        b.textPlaceholder.setOnClickListener(v -> showPage(0));
        b.gifts.setOnClickListener(v -> showPage(1));
        b.primaryText.setOnClickListener(v -> showPage(2));
        b.sheetActionGrid.setOnClickListener(v -> showPage(3));
        // Kind 13 resets the settings of the page shown to their defaults.
        ((View) b.textBadge).setOnClickListener(new ActionClickListener(this, 13));
        // The colour mode and style mode chips, the bold switch, and the timing and density sliders.
        SettingsSlidersBinding look = (SettingsSlidersBinding) b.layoutToolbaricon;
        look.filterGroup.m = modeChips(new IdToIndexMapper(this, 0), new DanmakuModeListener(this, 1));
        look.optionGroup.m = modeChips(new IdToIndexMapper(this, 1), new DanmakuModeListener(this, 0));
        // The bold switch pairs setting kind 25 with refreshStyle, so config is read again for it
        // just as for the appearance chips.
        look.enableSwitch.setOnCheckedChangeListener(new CheckedChangeListener(this, new PlayerActionConsumer(25), this::refreshStyle));
        SliderGroupBinding timing = (SliderGroupBinding) b.toolbarLabelBtn;
        // Slider values are floats; Math.round turns, for example, 8000.4 into 8000 before the
        // setter of kind 1 gets it.
        bindSlider(timing.durationSlider, timing.durationValue, 3000, 15000, config.duration, v -> new LongSettingSetter(1).accept(Math.round(v)));
        bindSlider(timing.fixedDurationSlider, timing.fixedDurationValue, 2000, 10000, config.fixedDuration, v -> new LongSettingSetter(2).accept(Math.round(v)));
        // The range is symmetric, so comments can be moved up to 300000 ms earlier or later.
        bindSlider(timing.timeOffsetSlider, timing.timeOffsetValue, -300000, 300000, config.timeOffset, v -> new LongSettingSetter(0).accept(Math.round(v)));
        DensityBinding density = (DensityBinding) b.toolbarBack;
        // The lane sliders start at 0 because 0 is the no-limit setting, which lets the panel
        // choose it.
        bindSlider(density.maxTopLinesSlider, density.maxTopLinesValue, 0, 10, config.maxTopLines, v -> new IntSettingSetter(0).accept(Math.round(v)));
        bindSlider(density.maxBottomLinesSlider, density.maxBottomLinesValue, 0, 10, config.maxBottomLines, v -> new IntSettingSetter(1).accept(Math.round(v)));
        // Only the on-screen cap has a floor of 10, so the panel can never set it to 0.
        bindSlider(density.maxOnScreenSlider, density.maxOnScreenValue, 10, 500, config.maxOnScreen, v -> new IntSettingSetter(2).accept(Math.round(v)));
        bindSlider(density.maxScrollLinesSlider, density.maxScrollLinesValue, 0, 20, config.maxScrollLines, v -> new IntSettingSetter(3).accept(Math.round(v)));
        // The display page's switches, in the order of PlayerActionConsumer's kinds 18 to 24.
        showSwitches();
        // showSwitches ran before these listeners are attached, so checking the switches from
        // config writes nothing back through them.
        MaterialSwitch[] switches = displaySwitches();
        for (int i = 0; i < switches.length; i++) {
            // Switch i gets kind 18 + i, so the order in displaySwitches, the flag order in
            // showSwitches and the kind numbers must agree; for example, index 2, the top switch,
            // is kind 20.
            switches[i].setOnCheckedChangeListener(new CheckedChangeListener(this, new PlayerActionConsumer(18 + i), this::refreshVisibility));
        }
        // Page 0 is shown last, so every section is filled before all but one of them are hidden.
        showPage(0);
    }

    /** The display page's switches: scroll, special, top, bottom, reverse, positioned, subtitle. */
    private MaterialSwitch[] displaySwitches() {
        SwitchGroupBinding shown = (SwitchGroupBinding) ((MainLayoutBinding) binding).mainContainer;
        return new MaterialSwitch[]{shown.showScrollSwitch, shown.showSpecialSwitch, shown.showTopSwitch,
                shown.showBottomSwitch, shown.showReverseSwitch, shown.showPositionedSwitch, shown.showSubtitleSwitch};
    }

    /** Checks each display switch whose kind of danmaku the settings show. */
    private void showSwitches() {
        // Each flag sits at the index of its switch in displaySwitches; a switch added there needs
        // its flag added here at the same place.
        boolean[] shown = {config.showScroll, config.showSpecial, config.showTop, config.showBottom,
                config.showReverse, config.showPositioned, config.showSubtitle};
        MaterialSwitch[] switches = displaySwitches();
        // setChecked fires no listener when the state is unchanged, so refreshPreview writes
        // nothing for switches that already match.
        for (int i = 0; i < switches.length; i++) switches[i].setChecked(shown[i]);
    }

    /** Hands the first chip checked, as its mapper numbers it, to the mode listener. */
    private static ChipGroupListener modeChips(IntUnaryOperator mapper, IntConsumer mode) {
        return (group, ids) -> {
            // An empty list, meaning no chip is checked, is ignored; when several chips are
            // checked, only the first id counts.
            if (!ids.isEmpty()) mode.accept(mapper.applyAsInt((Integer) ids.get(0)));
        };
    }

    /** A slider of a range and value whose user changes go to the sink and show as whole numbers. */
    private void bindSlider(Slider slider, TextView text, float from, float to, float value, Consumer<Float> sink) {
        // The range is set before the value, so the value is checked against the new bounds and
        // not the slider's old ones.
        slider.setValueFrom(from);
        slider.setValueTo(to);
        // A Material Slider rejects a value outside its range, so the stored value is clamped into
        // from and to first.
        slider.setValue(Math.max(from, Math.min(to, value)));
        // The label is read back from the slider after clamping, so a stored cap of 600 shows as
        // 500.
        text.setText(String.valueOf(Math.round(slider.getValue())));
        // The listener gets the same rounding function as the label above, so the text it shows
        // stays whole numbers while the user drags.
        slider.a(new AudioSliderListener(1, this, sink, text, (Function<Float, CharSequence>) v -> String.valueOf(Math.round(v))));
    }

    /** Shows the section of the page and hides the others. */
    public void showPage(int page) {
        // The page is stored first so that refreshPreview can show the same page again.
        this.page = page;
        MainLayoutBinding b = (MainLayoutBinding) binding;
        ViewBinding[] sections = {(ViewBinding) b.layoutToolbaricon, (ViewBinding) b.toolbarLabelBtn,
                (ViewBinding) b.toolbarBack, (ViewBinding) b.mainContainer};
        for (int i = 0; i < sections.length; i++) {
            // A page outside 0 to 3 matches no index, and all four sections are hidden.
            sections[i].getRoot().setVisibility(i == page ? View.VISIBLE : View.GONE);
        }
    }

    /** The style mode (none, shadow, stroke, projection) was chosen and stored. */
    public void applyStyleMode(int mode) {
        // refreshStyle updates config, and notifyChanged then reads the stored settings again and
        // sends them to the player.
        refreshStyle();
        notifyChanged();
    }

    /** Reads the appearance settings again. */
    public void refreshStyle() {
        // Every refresh method rebuilds the whole config, not only its own page's fields, so any
        // of them leaves config matching all stored settings.
        config = PlayerSettings.buildDanmakuConfig();
    }

    /** Reads the timing settings (duration, fixed duration, offset) again. */
    public void refreshTiming() {
        config = PlayerSettings.buildDanmakuConfig();
    }

    public void refreshDuration() {
        refreshTiming();
    }

    public void refreshFixedDuration() {
        refreshTiming();
    }

    public void refreshTimeOffset() {
        refreshTiming();
    }

    /** Reads the density limits again. */
    public void refreshLimits() {
        config = PlayerSettings.buildDanmakuConfig();
    }

    /** Reads which kinds of danmaku are shown again. */
    public void refreshVisibility() {
        config = PlayerSettings.buildDanmakuConfig();
    }

    /** Shows the display page as it now stands. */
    public void refreshPreview() {
        // The switches are checked again before the page is shown, so the display page shows the
        // stored flags whenever it becomes visible.
        showSwitches();
        showPage(page);
    }

    /** Hands the stored settings to the player's listeners as a new DanmakuConfig. */
    public void notifyChanged() {
        // config is rebuilt here even right after a refresh, so the player always receives the
        // settings as currently stored.
        config = PlayerSettings.buildDanmakuConfig();
        engine.service.listeners.forEach(new TaskDispatchConsumer(config, 14));
    }
}
