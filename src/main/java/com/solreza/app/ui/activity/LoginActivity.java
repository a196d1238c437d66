/*
 * Drives a sign-in screen. inflateBinding collects the required views, and initViews and
 * initListeners attach click handlers to the toolbar navigation and two buttons. login disables
 * the buttons, builds a JSON body with the credentials and device model, and posts it to
 * /api/login, handing the outcome to separate success and failure consumers. textOf is a helper
 * that reads a field's text trimmed.
 */
package com.solreza.app.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.f_2;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.solreza.app.R;

import androidx.viewbinding.ViewBinding;

import app.ui.binding.ContentLayoutBinding;

import app.callback3.LoginClickListener;
import app.callback3.LoginFailureConsumer;
import app.callback3.LoginSuccessConsumer;

import app.lifecycle.BaseActivity;

import app.video.CommunityApi;

import logging.Logger;

public class LoginActivity extends BaseActivity {

    public ContentLayoutBinding binding;
    /**
     * Assigned 0 in the static block below rather than at the declaration.
     */
    public static final int DEFAULT_MODE;
    public boolean registerMode;

    static {
        DEFAULT_MODE = 0;
    }

    /**
     * Starts this screen from the given activity with an explicit intent that carries no extras.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }

    @Override
    public final ViewBinding inflateBinding() {
        View view = getLayoutInflater().inflate(R.layout.activity_login, null, false);
        // id is reassigned before each lookup, so a null result makes the log below name that
        // resource.
        int id = R.id.confirmBox;
        TextInputLayout confirmBox = (TextInputLayout) f_2.i(view, R.id.confirmBox);
        if (confirmBox != null) {
            id = R.id.confirmPassword;
            TextInputEditText confirmPassword = (TextInputEditText) f_2.i(view, R.id.confirmPassword);
            if (confirmPassword != null) {
                id = R.id.login;
                MaterialButton loginButton = (MaterialButton) f_2.i(view, R.id.login);
                if (loginButton != null) {
                    id = R.id.nickname;
                    TextInputEditText nickname = (TextInputEditText) f_2.i(view, R.id.nickname);
                    if (nickname != null) {
                        id = R.id.nicknameBox;
                        TextInputLayout nicknameBox = (TextInputLayout) f_2.i(view, R.id.nicknameBox);
                        if (nicknameBox != null) {
                            id = R.id.pageSubtitle;
                            TextView pageSubtitle = (TextView) f_2.i(view, R.id.pageSubtitle);
                            if (pageSubtitle != null) {
                                id = R.id.pageTitle;
                                TextView pageTitle = (TextView) f_2.i(view, R.id.pageTitle);
                                if (pageTitle != null) {
                                    id = R.id.password;
                                    TextInputEditText password = (TextInputEditText) f_2.i(view, R.id.password);
                                    if (password != null) {
                                        id = R.id.qq;
                                        TextInputEditText qq = (TextInputEditText) f_2.i(view, R.id.qq);
                                        if (qq != null) {
                                            id = R.id.qqBox;
                                            TextInputLayout qqBox = (TextInputLayout) f_2.i(view, R.id.qqBox);
                                            if (qqBox != null) {
                                                id = R.id.switchMode;
                                                MaterialButton switchMode = (MaterialButton) f_2.i(view, R.id.switchMode);
                                                if (switchMode != null) {
                                                    id = R.id.toolbar;
                                                    MaterialToolbar toolbar = (MaterialToolbar) f_2.i(view,
                                                            R.id.toolbar);
                                                    if (toolbar != null) {
                                                        id = R.id.username;
                                                        TextInputEditText username = (TextInputEditText) f_2.i(view,
                                                                R.id.username);
                                                        if (username != null) {
                                                            return binding = new ContentLayoutBinding((LinearLayout) view,
                                                                    confirmBox, confirmPassword, loginButton, nickname,
                                                                    nicknameBox, pageSubtitle, pageTitle, password, qq,
                                                                    qqBox, switchMode, toolbar, username);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This is reached when any of the thirteen required views is absent. Returning null leaves
        // binding unset.
        Logger.error("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        return null;
    }

    @Override
    public final void initListeners() {
        ((MaterialButton) binding.signBtn).setOnClickListener(new LoginClickListener(this, 1));
        ((MaterialButton) binding.viewPager).setOnClickListener(new LoginClickListener(this, 2));
    }

    @Override
    public final void initViews(Bundle saved) {
        ((MaterialToolbar) binding.mainContainerNav).setNavigationOnClickListener(new LoginClickListener(this, 0));
    }

    /**
     * Disables both buttons before posting, so further taps cannot send a second request while
     * this one is pending. isRegister chooses the label and is passed on to the success consumer.
     */
    public final void login(String username, String password, boolean isRegister) {
        setLoading(isRegister ? "正在登录…" : "登录中…", true);
        JsonObject body = new JsonObject();
        body.addProperty("username", username);
        body.addProperty("password", password);
        // Build.MODEL adds the device's model name to the request body.
        body.addProperty("device_name", Build.MODEL);
        CommunityApi.post("/api/login", body, new LoginSuccessConsumer(this, isRegister),
                new LoginFailureConsumer(this, 1));
    }

    /**
     * Sets both buttons' enabled state from the same flag, but only signBtn has its label
     * replaced.
     */
    public final void setLoading(String text, boolean loading) {
        ((MaterialButton) binding.signBtn).setEnabled(!loading);
        ((MaterialButton) binding.viewPager).setEnabled(!loading);
        ((MaterialButton) binding.signBtn).setText(text);
    }

    /**
     * Returns an empty string when the text is null, otherwise the text with surrounding
     * whitespace removed; for example, "  alice " becomes "alice".
     */
    public static String textOf(TextView field) {
        return field.getText() == null ? "" : field.getText().toString().trim();
    }

}
