/*
 * Reports as JSON whether no debugger is attached or awaited; "pass" and "value" are both true
 * only when neither check finds one.
 */
package com.solreza.app.ui.motion;

import android.os.Debug;

import org.json.JSONException;
import org.json.JSONObject;

public final class DebuggerStatus {

    private DebuggerStatus() {
    }

    public static JSONObject getDebuggerStatus() throws JSONException {
        final boolean isPass = !Debug.isDebuggerConnected() && !Debug.waitingForDebugger();
        return new JSONObject().put("pass", isPass).put("value", isPass);
    }

}
