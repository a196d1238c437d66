/*
 * Carries the crash screen's options inside the crash intent; Serializable lets putExtra carry it
 * and getSerializableExtra recover it.
 */
package app.crash.config;

import android.app.Activity;

import java.io.Serializable;

/** How the crash screen behaves: which activity a restart opens and whether the details are offered. */
public class CrashReport implements Serializable {

    /** The screen the crash handler opens with the crash's details. */
    public Class<? extends Activity> errorActivityClass;
    /** The activity a restart opens; null restarts the launcher activity. */
    public Class<? extends Activity> restartActivityClass;
    /**
     * Both flags start on, so a plain new CrashReport() offers the details and the restart.
     */
    public boolean showErrorDetails = true;
    public boolean showRestartButton = true;
}
