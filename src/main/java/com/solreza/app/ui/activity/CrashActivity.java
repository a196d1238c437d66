/*
 * Shows a centered message with two buttons, both served by CrashClickListener and told apart by
 * the selector it is built with; nothing here reads an intent, so the screen is the same for every
 * crash.
 */
package com.solreza.app.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.callback3.CrashClickListener;

/**
 * The screen the crash handler opens after an uncaught exception: one button shows the crash's
 * details, the other restarts the app.
 */
public class CrashActivity extends Activity {

    /** Kept for callers that read a "no code" marker. */
    public static final int NO_CODE = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // Centers the message and the buttons on the screen.
        root.setGravity(Gravity.CENTER);
        TextView message = new TextView(this);
        message.setGravity(Gravity.CENTER);
        message.setText("应用出现异常");
        Button details = new Button(this);
        details.setText("查看详情");
        // Selector 0 is for the details button and 1 for restart; the listener decides what each
        // one does.
        details.setOnClickListener(new CrashClickListener(this, 0));
        Button restart = new Button(this);
        restart.setText("重新启动");
        restart.setOnClickListener(new CrashClickListener(this, 1));
        root.addView(message);
        root.addView(details);
        root.addView(restart);
        setContentView(root);
    }
}
