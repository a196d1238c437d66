/*
 * Turns a button broadcast into a start of PlaybackService with the same action, but only while
 * PlaybackService.running is set.
 */
package com.solreza.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solreza.app.service.PlaybackService;

/**
 * Receives the picture-in-picture buttons' broadcasts and hands their action to the running
 * playback service; with no service running there is nothing to control, so none is started.
 */
public class ActionReceiver extends BroadcastReceiver {

    /** The request code of the buttons' pending intents. */
    public static int code;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (PlaybackService.running) {
            // onStartCommand maps the action to a PlaybackAction and ignores any action it doesn't
            // know.
            context.startService(new Intent(context, PlaybackService.class).setAction(intent.getAction()));
        }
    }
}
