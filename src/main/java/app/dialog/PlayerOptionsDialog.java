/*
 * Shows a titled list of player switches and turns a tap into the same VideoClickListener action
 * that the matching control uses. NAMES and ACTIONS are parallel arrays: entry i runs ACTIONS[i]
 * on the hosting activity, which must be a VideoActivity for the cast to hold.
 */
package app.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import app.alert.AlertDialogBuilder;
import app.callback3.VideoClickListener;
import app.playback.PlaybackController;

import com.solreza.app.service.PlaybackService;
import com.solreza.app.ui.activity.VideoActivity;

/** The video player's switches: danmaku, loop, decoding, and the intro and outro marks at the position. */
public final class PlayerOptionsDialog extends DialogFragment {
    private static final CharSequence[] NAMES = {"弹幕开关", "循环播放", "切换解码", "设为片头", "设为片尾"};
    /** The VideoClickListener action of each entry. */
    private static final int[] ACTIONS = {12, 25, 23, 26, 24};
    public VideoActivity.Binding binding;
    /** The service whose views show the danmaku. */
    public PlaybackService danmakuController;
    public PlaybackController controller;

    @Override
    public Dialog n0(Bundle savedInstanceState) {
        return new AlertDialogBuilder(requireContext(), 0).setTitle("播放选项")
                .setItems(NAMES, (dialog, which) -> new VideoClickListener((VideoActivity) requireActivity(), ACTIONS[which]).onClick(null)).create();
    }
}
