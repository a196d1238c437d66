/*
 * Handles the two crash screen buttons by kind code. Kind 0 shows a dialog with error details
 * built from the screen's launch intent. Any other kind restarts the app using the crash
 * configuration read from that intent.
 */
package app.callback3;

import android.app.Activity;
import android.view.View;

import app.crash.CrashHelper;
import app.crash.config.CrashReport;

import com.solreza.app.R;
import com.solreza.app.ui.activity.CrashActivity;

import java.util.Objects;

public final class CrashClickListener implements View.OnClickListener {
    public final int kind;
    public final CrashActivity activity;

    public CrashClickListener(CrashActivity crashActivity, int i) {
        this.kind = i;
        this.activity = crashActivity;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Activity activity = this.activity;
        switch (kind) {
            case 0:
                int detailsCode = CrashActivity.NO_CODE;
                h.g_2 builder = new h.g_2(activity);
                h.c_2 params = builder.a;
                params.d = params.a.getText(R.string.crash_details_title);
                // The message is built from the intent that started this screen, so it reflects
                // the data passed in it.
                params.f = CrashHelper.buildErrorDetails(activity, activity.getIntent());
                builder.setPositiveButton(R.string.crash_details_close, null).d();
                return;
            default:
                int restartCode = CrashActivity.NO_CODE;
                // The restart uses the config read from the launch intent.
                CrashReport config = CrashHelper.getConfigFromIntent(activity.getIntent());
                // An intent without a config gives the default one, which restarts the launcher.
                Objects.requireNonNull(config);
                CrashHelper.restartApplication(activity, config);
                return;
        }
    }
}
