package app.danmaku;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import java.util.PriorityQueue;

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

    public DanmakuStyleHost() {
    }

    public DanmakuStyleHost(MainLayoutBinding binding, PlaybackController engine) {
        this.binding = binding;
        this.engine = engine;
        this.config = PlayerSettings.buildDanmakuConfig();
    }

    /** Wires the page tabs and the reset button, then shows the appearance page. */
    public void setup() {
        MainLayoutBinding b = (MainLayoutBinding) binding;
        b.textPlaceholder.setOnClickListener(v -> showPage(0));
        b.gifts.setOnClickListener(v -> showPage(1));
        b.primaryText.setOnClickListener(v -> showPage(2));
        b.sheetActionGrid.setOnClickListener(v -> showPage(3));
        // Kind 13 resets the settings of the page shown to their defaults.
        ((View) b.textBadge).setOnClickListener(new ActionClickListener(this, 13));
        showPage(0);
    }

    /** Shows the section of the page and hides the others. */
    public void showPage(int page) {
        this.page = page;
        MainLayoutBinding b = (MainLayoutBinding) binding;
        ViewBinding[] sections = {(ViewBinding) b.layoutToolbaricon, (ViewBinding) b.toolbarLabelBtn,
                (ViewBinding) b.toolbarBack, (ViewBinding) b.mainContainer};
        for (int i = 0; i < sections.length; i++) {
            sections[i].getRoot().setVisibility(i == page ? View.VISIBLE : View.GONE);
        }
    }

    /** The style mode (none, shadow, stroke, projection) was chosen and stored. */
    public void applyStyleMode(int mode) {
        refreshStyle();
        notifyChanged();
    }

    /** Reads the appearance settings again. */
    public void refreshStyle() {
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
        showPage(page);
    }

    /** Hands the stored settings to the player's listeners as a new DanmakuConfig. */
    public void notifyChanged() {
        config = PlayerSettings.buildDanmakuConfig();
        engine.service.listeners.forEach(new TaskDispatchConsumer(config, 14));
    }
}
