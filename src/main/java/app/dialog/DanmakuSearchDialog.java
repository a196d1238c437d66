package app.dialog;

import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import app.alert.AlertDialogBuilder;

import com.solreza.app.bean.Danmaku;
import com.solreza.app.ui.activity.VideoActivity;

/**
 * Asks under which name to look the danmaku up, starting from {@link #keyword}, and has the player
 * load the danmaku matched to that name and the playing episode, as the automatic lookup does
 * (app.callback.PlaybackController) with the video's own name.
 */
public final class DanmakuSearchDialog extends DialogFragment {
    /** The text the input starts with; set by the screen that opens the dialog. */
    public String keyword;

    @Override
    public Dialog n0(Bundle savedInstanceState) {
        EditText input = new EditText(requireContext());
        input.setText(keyword);
        return new AlertDialogBuilder(requireContext(), 0).setTitle("搜索弹幕").setView(input).setPositiveButton("搜索", (dialog, which) -> {
            VideoActivity activity = (VideoActivity) requireActivity();
            String name = input.getText().toString().trim();
            String episode = activity.currentEpisode == null ? "" : activity.currentEpisode.getName();
            if (name.isEmpty() || activity.service == null) return;
            Danmaku danmaku = Danmaku.from(new Uri.Builder().scheme("solreza-jiong-danmaku").authority("match")
                    .appendQueryParameter("name", name).appendQueryParameter("episode", episode).build().toString());
            danmaku.setName("4K1 · " + name + " · " + episode);
            activity.service.controller.addDanmaku(danmaku);
        }).create();
    }
}
