/*
 * Shows a titled list of the player's quick settings; a tap on entry i runs VideoClickListener
 * action ACTIONS[i] on the hosting VideoActivity. NAMES has one more entry than ACTIONS, and that
 * extra last entry opens a SleepTimerDialog instead.
 */
package app.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import app.alert.AlertDialogBuilder;
import app.callback3.VideoClickListener;

import com.solreza.app.ui.activity.VideoActivity;

/** The video player's settings sheets and the sleep timer in one list; a choice opens it as its control would. */
public final class QuickSettingsDialog extends DialogFragment {
    private static final CharSequence[] NAMES = {"倍速", "弹幕样式", "超分辨率", "播放内核", "版本", "定时关闭"};
    /** The VideoClickListener action of each entry; the last entry opens the sleep timer. */
    private static final int[] ACTIONS = {18, 27, 16, 22, 29};

    @Override
    public Dialog n0(Bundle savedInstanceState) {
        return new AlertDialogBuilder(requireContext(), 0).setTitle("快捷设置")
                .setItems(NAMES, (dialog, which) -> {
                    // The length check splits the entries: which 0 to 4 map to actions, and which
                    // 5, the sixth name, opens the sleep timer.
                    if (which < ACTIONS.length) new VideoClickListener((VideoActivity) requireActivity(), ACTIONS[which]).onClick(null);
                    else new SleepTimerDialog().p0(requireActivity().x0(), null);
                }).create();
    }
}
