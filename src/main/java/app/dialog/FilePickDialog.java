package app.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;

import com.solreza.app.ui.activity.VideoActivity;

import activityresult.ActivityResult;
import app.callbacks.ActionClickListener;
import app.discovery.DocumentPicker;
import app.fragment.ActivityLauncher;
import result.ResultContract;

/**
 * Opens a file of this device: its button starts the system's document picker for any type
 * (ActionClickListener kind 15), and the picked file is played in the video screen.
 */
public class FilePickDialog extends DialogFragment {

    /** Starts the document picker; the picked document's path is played, and the dialog closes. */
    public final ActivityLauncher launcher = (ActivityLauncher) registerForActivityResult(new ResultContract(4), result -> {
        ActivityResult picked = (ActivityResult) result;
        Intent data = picked.data;
        if (picked.resultCode == -1 && data != null && data.getData() != null) {
            VideoActivity.startLocal(requireActivity(), DocumentPicker.getPath(data.getData()));
            dismiss();
        }
    });

    @Override
    public Dialog n0(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext());
        Button pick = new Button(dialog.getContext());
        pick.setText("选择文件");
        pick.setOnClickListener(new ActionClickListener(this, 15));
        dialog.setContentView(pick);
        return dialog;
    }
}
