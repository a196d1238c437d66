/*
 * Handles the update gate buttons: kind 0 is the main action and other kinds copy the update link.
 * The main action depends on updateUrl. An empty link clears the UpdateGate state and starts a
 * fresh security check on a new thread. A link without .apk opens through a VIEW intent, and an
 * .apk link is downloaded into update.apk with the activity as listener.
 */
package app.callback3;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.solreza.app.ui.activity.UpdateGateActivity;

import java.io.File;

import app.callbacks.ComponentHolder;
import app.update.SecurityCheckTask;
import app.update.UpdateGate;
import app.discovery.DispatchRunnable;
import app.discovery.DownloadTask;
import app.discovery.ExecutorHolder;

public final class UpdateGateClickListener implements View.OnClickListener {
    public final int kind;
    public final UpdateGateActivity activity;

    public UpdateGateClickListener(UpdateGateActivity updateGateActivity, int i) {
        this.kind = i;
        this.activity = updateGateActivity;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        UpdateGateActivity updateGateActivity = this.activity;
        switch (kind) {
            case 0:
                // The button is disabled and labelled as checking, and the shared UpdateGate
                // fields are reset before the check thread starts; UiTaskRunner kind 1 is handed
                // to the task.
                if (updateGateActivity.updateUrl.isEmpty()) {
                    updateGateActivity.actionButton.setEnabled(false);
                    updateGateActivity.actionButton.setText("检测中…");
                    UiTaskRunner uiTaskRunner = new UiTaskRunner(updateGateActivity, 1);
                    UpdateGate.blocked = false;
                    UpdateGate.release = null;
                    UpdateGate.accessToken = "";
                    UpdateGate.expiresAt = 0L;
                    new Thread(new SecurityCheckTask(updateGateActivity, uiTaskRunner, 0), "zelvo-security-gate").start();
                    return;
                } else if (!updateGateActivity.updateUrl.toLowerCase().contains(".apk")) {
                    updateGateActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(updateGateActivity.updateUrl)));
                    return;
                } else {
                    updateGateActivity.actionButton.setEnabled(false);
                    updateGateActivity.progressView.setVisibility(0);
                    DownloadTask downloadTask = new DownloadTask(new File(com.bumptech.glide.k_2.e(), "update.apk"), updateGateActivity.updateUrl);
                    downloadTask.listener = updateGateActivity;
                    // The task's future is kept on the task; the button stays disabled and
                    // progress stays visible, and download events go to the activity.
                    downloadTask.future = ExecutorHolder.networkExecutor.submit(new DispatchRunnable(downloadTask, 0));
                    return;
                }
            default:
                int state = UpdateGateActivity.NO_STATE;
                ((ClipboardManager) updateGateActivity.getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("Zelvo 更新链接", updateGateActivity.updateUrl));
                ComponentHolder.showToast("更新链接已复制");
                return;
        }
    }
}
