/*
 * Extends com.bumptech.glide.k_2 with a kind and two overrides. createIntent passes the input
 * through as the Intent, and J wraps the returned data and result code in an ActivityResult.
 */
package result;

import android.content.Context;
import android.content.Intent;

import activityresult.ActivityResult;

/**
 * An activity-result contract chosen by kind; the app uses kind 4, which starts the Intent it is
 * given and hands back the result code and data as an ActivityResult.
 */
public final class ResultContract extends com.bumptech.glide.k_2 {

    /** Which contract this is (4: start an activity for its result). */
    public final int kind;

    public ResultContract(int kind) {
        this.kind = kind;
    }

    @Override
    public Intent createIntent(Context context, Object input) {
        // The input must already be an Intent, or the cast throws ClassCastException; kind is not
        // read here or in J.
        return (Intent) input;
    }

    @Override
    public Object J(Intent data, int resultCode) {
        return new ActivityResult(data, resultCode);
    }
}
