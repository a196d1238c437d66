/*
 * Handles the settings screen's click actions with one listener class, where the int given at
 * construction picks the branch in onClick. Most branches start an activity from the fragment's
 * host activity b0(). Several first check ApiHelper.isLoggedIn() and send a logged-out user to
 * LoginActivity instead. Other branches switch HomeActivity tabs, open a SiteDialog, refresh the
 * fragment, or hand work to the network executor with callbacks tied to the same fragment.
 * Instances share no state beyond the fragment they hold.
 */
package app.settings;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.callback3.UiTaskRunner;
import app.callbacks.ComponentHolder;
import app.dialog.SiteDialog;
import app.discovery.ConsumerTask;
import app.discovery.ExecutorHolder;
import app.ui.chips.ChipSelectionManager;
import app.util.ActionRunnable;
import app.video.ApiHelper;
import app.video.CommunityApi;

import com.solreza.app.R;
import com.solreza.app.ui.activity.DownloadActivity;
import com.solreza.app.ui.activity.HistoryActivity;
import com.solreza.app.ui.activity.HomeActivity;
import com.solreza.app.ui.activity.KeepActivity;
import com.solreza.app.ui.activity.LoginActivity;
import com.solreza.app.ui.activity.MessageCenterActivity;
import com.solreza.app.ui.activity.ProfileCenterActivity;
import com.solreza.app.ui.activity.ThemeCenterActivity;

import java.util.regex.Pattern;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: values 0 to 12 each have a case, and any other value falls to
     * the default, which opens KeepActivity.
     */
    public final int type;
    public final SettingsFragment host;

    public ActionClickListener(SettingsFragment settingsFragment, int i) {
        this.type = i;
        this.host = settingsFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.type;
        SettingsFragment settingsFragment = this.host;
        switch (i) {
            case 0:
                settingsFragment.b0().startActivity(new Intent(settingsFragment.b0(), (Class<?>) HistoryActivity.class));
                return;
            case 1:
                Activity activity = settingsFragment.b0();
                Pattern pattern = DownloadActivity.EPISODE_PATTERN;
                activity.startActivity(new Intent(activity, (Class<?>) DownloadActivity.class));
                return;
            // The message center needs a login; a logged-out user gets LoginActivity and nothing
            // else, so the tap must be repeated after logging in.
            case 2:
                if (ApiHelper.isLoggedIn()) {
                    settingsFragment.b0().startActivity(new Intent(settingsFragment.b0(), (Class<?>) MessageCenterActivity.class));
                    return;
                } else {
                    LoginActivity.start(settingsFragment.b0());
                    return;
                }
            // Reloads the fragment's content with the flag set to true.
            case 3:
                settingsFragment.refreshContent(true);
                return;
            // The cast assumes the fragment sits in HomeActivity and throws ClassCastException in
            // any other host; tab 1 is selected only after login.
            case 4:
                if (ApiHelper.isLoggedIn()) {
                    ((HomeActivity) settingsFragment.b0()).selectTab(1);
                    return;
                } else {
                    LoginActivity.start(settingsFragment.b0());
                    return;
                }
            // The runner is built before the login check but only run when logged in; a logged-out
            // tap just opens LoginActivity.
            case 5:
                UiTaskRunner uiTaskRunner = new UiTaskRunner(settingsFragment, 27);
                if (ApiHelper.isLoggedIn()) {
                    uiTaskRunner.run();
                    return;
                } else {
                    LoginActivity.start(settingsFragment.b0());
                    return;
                }
            case 6:
                settingsFragment.b0().startActivity(new Intent(settingsFragment.b0(), (Class<?>) ThemeCenterActivity.class));
                return;
            // The site dialog is shown with both the summary and selection enabled.
            case 7:
                SiteDialog siteDialog = new SiteDialog();
                siteDialog.showSummary = true;
                siteDialog.selectable = true;
                siteDialog.showFrom(settingsFragment);
                return;
            case 8:
                if (ApiHelper.isLoggedIn()) {
                    settingsFragment.b0().startActivity(new Intent(settingsFragment.b0(), (Class<?>) ProfileCenterActivity.class));
                    return;
                } else {
                    LoginActivity.start(settingsFragment.b0());
                    return;
                }
            // Same HomeActivity cast as case 4, but tab 3 needs no login.
            case 9:
                ((HomeActivity) settingsFragment.b0()).selectTab(3);
                return;
            // The view is disabled first so repeated taps cannot start parallel checks.
            // UpdateCheckConsumer type 0 takes the response and type 1 the failure, and each
            // re-enables the view only while the fragment is still added.
            case 10:
                view.setEnabled(false);
                CommunityApi.get("/api/app/update?version_code=0&channel=stable", new UpdateCheckConsumer(settingsFragment, view, 0), new UpdateCheckConsumer(settingsFragment, view, 1));
                return;
            // Configures a single-choice ChipSelectionManager, shows the update_check message,
            // then runs ActionRunnable type 24 with the host activity on the network executor.
            case 11:
                ChipSelectionManager chipSelectionManager = new ChipSelectionManager();
                chipSelectionManager.chipGroup = "";
                ComponentHolder.showErrorId(R.string.update_check);
                chipSelectionManager.singleChoice = true;
                androidx.fragment.app.FragmentActivity hostActivity = settingsFragment.b0();
                ExecutorHolder.executeNetwork(new ActionRunnable(chipSelectionManager, hostActivity, 24));
                return;
            // FileViewHolder type 1 is wrapped in ConsumerTask type 0 so its work runs on the
            // network executor rather than in the click.
            case 12:
                FileViewHolder fileViewHolder = new FileViewHolder(settingsFragment, 1);
                ExecutorHolder.executeNetwork(new ConsumerTask(fileViewHolder, 0));
                return;
            default:
                settingsFragment.b0().startActivity(new Intent(settingsFragment.b0(), (Class<?>) KeepActivity.class));
                return;
        }
    }
}
