/*
 * For kind 1, checks the storage root that was looked up, then either launches the file browser
 * through the host's picker or shows an error toast.
 */
package app.settings;

import android.content.Intent;

import com.solreza.app.R;
import com.solreza.app.ui.activity.FileActivity;

import java.util.function.Consumer;

import app.callbacks.ComponentHolder;

/**
 * Receives the storage root that ConsumerTask looked up for the profile tab. Kind 1 opens the
 * file browser on it, whose picked file the tab plays; a root that can't be read gives a toast.
 */
public final class FileViewHolder implements Consumer {
    public final SettingsFragment host;
    public final int kind;

    public FileViewHolder(SettingsFragment host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void accept(Object root) {
        // The lookup finishes later, so a host that was detached in the meantime is skipped. Other
        // kinds do nothing.
        if (kind != 1 || !host.isAdded()) {
            return;
        }
        if (root == null) {
            ComponentHolder.showErrorId(R.string.file_storage_unavailable);
            return;
        }
        // The root value only decides whether to launch; the intent carries no path.
        host.filePicker.launch(new Intent(host.b0(), FileActivity.class));
    }
}
