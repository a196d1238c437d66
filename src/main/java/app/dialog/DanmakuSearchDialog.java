package app.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import app.alert.AlertDialogBuilder;
import app.playback2.DanmakuDispatcher;

import com.solreza.app.ui.activity.VideoActivity;

/** Asks which danmaku to load, starting from {@link #keyword}, and hands the answer to the player. */
public final class DanmakuSearchDialog extends DialogFragment {
    /** The text the input starts with; set by the screen that opens the dialog. */
    public String keyword;

    @Override
    public Dialog n0(Bundle savedInstanceState) {
        EditText input = new EditText(requireContext());
        input.setText(keyword);
        return new AlertDialogBuilder(requireContext(), 0).setTitle("搜索弹幕").setView(input).setPositiveButton("搜索", (dialog, which) -> {
            VideoActivity activity = (VideoActivity) requireActivity();
            if (activity.service != null) activity.service.listeners.forEach(new DanmakuDispatcher(input.getText().toString().trim(), 0));
        }).create();
    }
}
