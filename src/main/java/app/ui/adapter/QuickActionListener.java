/*
 * Routes a tap on a home-header shortcut to the matching screen, using the view's own context to
 * start it.
 */
package app.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.solreza.app.ui.activity.GuessActivity;
import com.solreza.app.ui.activity.LanercActivity;

/**
 * Click on a quick action of the home header: 1 opens the heat ranking, 2 the guess page and 3
 * the weekly schedule.
 */
public final class QuickActionListener implements View.OnClickListener {
    /** 1 rank, 2 guess, 3 week. */
    public final int action;

    public QuickActionListener(int action) {
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        Context context = view.getContext();
        // Only 2 opens GuessActivity. Any other value opens LanercActivity, where 3 gives mode 1
        // and everything else, 1 or an unknown value alike, gives mode 0.
        if (action == 2) {
            context.startActivity(new Intent(context, GuessActivity.class));
        } else {
            // LanercActivity reads "mode": 0 is the ranking, 1 the schedule.
            context.startActivity(new Intent(context, LanercActivity.class).putExtra("mode", action == 3 ? 1 : 0));
        }
    }
}
