/*
 * Shows an edit field filled with the saved "subtitle_search_token" pref and hinted with
 * PlayerSettings' token. OK stores the trimmed text back under that key; Cancel leaves the pref
 * unchanged.
 */
package app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import app.playersettings.PlayerSettings;
import app.prefs.Prefs;

/**
 * The subtitle search's source settings, opened from the search dialog's setting button: the
 * token that the subtitle search needs, kept in the pref "subtitle_search_token".
 */
public class SourceDialogFragment extends DialogFragment {

    @Override
    public Dialog n0(Bundle savedInstanceState) {
        EditText tokenField = new EditText(requireContext());
        tokenField.setSingleLine(true);
        String token = Prefs.getString("subtitle_search_token");
        // A missing pref leaves the field empty, so the hint shows.
        tokenField.setText(token == null ? "" : token);
        // An empty field falls back to the config's token, which is shown as the hint.
        tokenField.setHint(PlayerSettings.getSubtitleSearchToken());
        return new AlertDialog.Builder(requireContext())
                .setTitle("字幕搜索 Token")
                .setView(tokenField)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok,
                        (dialog, which) -> Prefs.put(tokenField.getText().toString().trim(), "subtitle_search_token"))
                .create();
    }
}
