/*
 * Dialog for editing the danmaku API address: it builds an alert holding one text field, fills it
 * with the stored URL, and saveApiUrl writes the trimmed text to Prefs and updates the hosting
 * DanmakuSettingsFragment. createDialogBuilder must set the binding before setupListeners,
 * populateViews or saveApiUrl run, since all three read it.
 */
package app.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import app.alert.AlertDialogBuilder;
import app.barcode.DialogClickListener;
import app.core.MultiHolder;
import logging.Logger;
import app.playersettings.PlayerSettings;
import app.prefs.Prefs;
import app.settings.DanmakuSettingsFragment;

import com.bumptech.glide.f_2;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;
import com.solreza.app.R;

public class DanmakuApiDialog extends BaseSizedDialog {
    /**
     * Holds the inflated root and the text field (as extra); the TextInputLayout is checked for
     * presence but not kept.
     */
    public MultiHolder binding;

    @Override
    public final AlertDialogBuilder createDialogBuilder() {
        AlertDialogBuilder builder = newAlertBuilder();
        builder.setTitle(R.string.danmaku_api);
        View inflate = getLayoutInflater().inflate(R.layout.dialog_ua, null, false);
        int i = R.id.input;
        TextInputLayout textInputLayout = (TextInputLayout) f_2.i(inflate, i);
        if (textInputLayout != null) {
            TextInputEditText textInputEditText = (TextInputEditText) f_2.i(inflate, R.id.text);
            if (textInputEditText != null) {
                this.binding = new MultiHolder((LinearLayoutCompat) inflate, textInputEditText, 8);
                return builder.setView((LinearLayoutCompat) inflate).setPositiveButton(R.string.dialog_positive, new DialogClickListener(this, 5)).setOnCancelListener(null);
            }
            // Switches the id so the error log names the text field rather than the input layout.
            i = R.id.text;
        }
        // Reached when either view is missing; the method then returns null and leaves the binding
        // unset.
        Logger.error("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
        return null;
    }

    @Override
    public final void setupListeners() {
        ((TextInputEditText) this.binding.extra).setOnEditorActionListener(new EditorActionHandler(0, this));
    }

    @Override
    public final void populateViews() {
        TextView textView = (TextInputEditText) this.binding.extra;
        // The cursor is then placed after the last character, or at 0 when the URL is empty or
        // null.
        String danmakuApiUrl = PlayerSettings.getDanmakuApiUrl();
        textView.setText(danmakuApiUrl);
        ((TextInputEditText) this.binding.extra).setSelection(TextUtils.isEmpty(danmakuApiUrl) ? 0 : danmakuApiUrl.length());
    }

    public final void saveApiUrl() {
        DanmakuSettingsFragment danmakuSettingsFragment;
        // Prefers the parent fragment; otherwise the host must itself be a
        // DanmakuSettingsFragment, or the cast throws.
        Object dialogHost = getParentFragment();
        if (dialogHost instanceof DanmakuSettingsFragment) {
            danmakuSettingsFragment = (DanmakuSettingsFragment) dialogHost;
        } else {
            danmakuSettingsFragment = (DanmakuSettingsFragment) (Object) requireHost();
        }
        // The write comes before the label is chosen, so the label test sees what PlayerSettings
        // returns after this save.
        Prefs.put(((TextInputEditText) this.binding.extra).getText().toString().trim(), "danmaku_api_url");
        ((MaterialTextView) danmakuSettingsFragment.binding.settingSubtitleView).setText(danmakuSettingsFragment.getString(TextUtils.isEmpty(PlayerSettings.getDanmakuApiUrl()) ? R.string.none : R.string.yes));
        danmakuSettingsFragment.reload();
        refreshState(false, false, false);
    }
}
