/* Stand-in for CustomActivityOnCrash's DefaultErrorActivity: the screen shown after a crash, with restart, details and close. */
package cat.ereza.customactivityoncrash.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.crash.CrashHelper;
import app.crash.config.CrashReport;

/** Shows that the app crashed and offers to restart it, to see the details or to close it. */
public class DefaultErrorActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The library finishes on a null config; here one throws.
        CrashReport config = CrashHelper.getConfigFromIntent(getIntent());
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        TextView message = new TextView(this);
        message.setGravity(Gravity.CENTER);
        message.setText("An unexpected error occurred.");
        root.addView(message);
        Button restart = new Button(this);
        restart.setText("Restart app");
        restart.setOnClickListener(view -> CrashHelper.restartApplication(this, config));
        // The library needs a restart activity too, else this button closes the app; here the flag
        // alone decides.
        if (config.showRestartButton) root.addView(restart);
        Button details = new Button(this);
        details.setText("Error details");
        details.setOnClickListener(view -> new AlertDialog.Builder(this).setTitle("Error details")
                .setMessage(CrashHelper.buildErrorDetails(this, getIntent())).setPositiveButton("Close", null).show());
        if (config.showErrorDetails) root.addView(details);
        Button close = new Button(this);
        close.setText("Close app");
        close.setOnClickListener(view -> {
            finish();
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(10);
        });
        root.addView(close);
        setContentView(root);
    }
}
