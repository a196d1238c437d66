/*
 * Builds the player settings page, wires two rows to switch the home screen's tab and a third to
 * the system folder picker, and shows the download folder. The picked folder goes through
 * CallbackDispatcher, which calls updateDownloadPath, so the shown path refreshes after a choice.
 */
package app.settings;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.solreza.app.R;
import com.solreza.app.ui.activity.HomeActivity;

import activityresult.ActivityResult;
import activityresult.ResultLauncher;
import app.dialog.CallbackDispatcher;
import app.discovery.StorageUtils;
import app.lifecycle.BaseFragment;
import result.ResultContract;

/**
 * The player settings page of the home screen (page 3): opens the preload settings (page 5) and
 * picks the download folder, whose path it shows.
 */
public class PlayerSettingsFragment extends BaseFragment {

    /** The page's root; its rows are looked up by id. */
    public View root;

    /**
     * Starts the folder picker; its result Uri (null when nothing was picked) goes to
     * CallbackDispatcher, which stores the folder and calls {@link #updateDownloadPath}.
     */
    public final ResultLauncher folderPicker = registerForActivityResult(new ResultContract(4), result -> {
        ActivityResult picked = (ActivityResult) result;
        Intent data = picked.data;
        // -1 is Android's RESULT_OK, so a cancelled pick, or one without data, hands null to the
        // dispatcher instead of a Uri.
        new CallbackDispatcher(this, 1).onLaunchResult(picked.resultCode == -1 && data != null ? data.getData() : null);
    });

    @Override
    public ViewBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        // root is kept because bindListeners and updateDownloadPath look rows up on it. The
        // returned binding only hands it back.
        root = inflater.inflate(R.layout.fragment_setting_player, container, false);
        return () -> root;
    }

    @Override
    public void setupViews() {
        updateDownloadPath();
    }

    @Override
    public void bindListeners() {
        // Both tab rows cast the host activity to HomeActivity, so this page must be hosted by
        // one.
        root.findViewById(R.id.player_setting_preload).setOnClickListener(view -> ((HomeActivity) b0()).selectTab(5));
        root.findViewById(R.id.player_setting_danmaku).setOnClickListener(view -> ((HomeActivity) b0()).selectTab(4));
        ((LinearLayout) root.findViewById(R.id.player_setting_download)).setOnClickListener(
                view -> folderPicker.launch(new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE)));
    }

    /** Shows the folder downloads are saved to. */
    public final void updateDownloadPath() {
        // root stays null until the view is first created, so an earlier call from the dispatcher
        // does nothing. setupViews shows the path once the view exists.
        if (root != null) {
            ((TextView) root.findViewById(R.id.player_setting_download_text)).setText(StorageUtils.getDownloadDir());
        }
    }
}
