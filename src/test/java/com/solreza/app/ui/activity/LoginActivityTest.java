/*
 * Drives the login screen under Robolectric against the server started by Start.serve, and checks
 * the client-side rules, what reaches the server and what lands in the saved session. Each test
 * gets a fresh server and an emptied "community_session" preferences file, so a token saved by one
 * test cannot carry into the next.
 */
package com.solreza.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.solreza.app.App;
import com.solreza.app.Start;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.AppServer;

/** Register and log in from the login screen against the community stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private AppServer server;

    @Before
    public void serve() throws Exception {
        server = Start.serve();
        // The wipe uses commit rather than apply so it is finished before the activity is built
        // and reads the session.
        session().edit().clear().commit();
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * The app keeps the token and nickname in this preferences file, and the tests read the same
     * file to check them; mode 0 is MODE_PRIVATE.
     */
    private static SharedPreferences session() {
        return App.instance.getSharedPreferences("community_session", 0);
    }

    /**
     * The binding fields are loosely typed here, so each field is cast to TextView before its text
     * is set.
     */
    private static void type(Object field, String text) {
        ((TextView) field).setText(text);
    }

    @Test
    public void registerChecksTheRulesThenLogsInAndSavesTheToken() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) activity.binding.viewPager).performClick();
        // Clicking the viewPager binding puts the screen into register mode, and this assertion
        // confirms it.
        assertTrue(activity.registerMode);
        type(activity.binding.divProductDescription, "new_user");
        // Both password fields hold "short", which is five characters, so the eight-character rule
        // fails on the device; the empty user map shows no register request reached the server.
        type(activity.binding.gridLayout, "short");
        type(activity.binding.emailInputEditText, "short");
        type(activity.binding.userPwd, "小新");
        ((TextView) activity.binding.signBtn).performClick();
        assertEquals("密码至少需要 8 位", ShadowToast.getTextOfLatestToast());
        assertTrue(server.community.users.isEmpty());

        // Both fields now hold "long-enough", eleven matching characters, so the request goes out
        // and the test waits up to five seconds for the screen to finish.
        type(activity.binding.gridLayout, "long-enough");
        type(activity.binding.emailInputEditText, "long-enough");
        ((TextView) activity.binding.signBtn).performClick();
        Start.idle(5000, activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("注册成功，已自动登录", ShadowToast.getTextOfLatestToast());
        assertEquals("小新", session().getString("nickname", ""));
        // The stored token must be a key the server actually issued, not just any non-empty
        // string.
        assertTrue(server.community.tokens.containsKey(session().getString("token", "")));
    }

    @Test
    public void aWrongPasswordIsRefusedAndTheButtonComesBack() throws Exception {
        // The account exists with a different password, so the failure must come from the password
        // check and not from an unknown user.
        server.community.addUser("old_user", "right-password", "老用户", "user");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(activity.binding.divProductDescription, "old_user");
        type(activity.binding.gridLayout, "wrong-password");
        ((TextView) activity.binding.signBtn).performClick();
        // The sign button is enabled again only after the failed request returns, so waiting on it
        // also shows the button was restored with its "登录" label.
        Start.idle(5000, () -> ((TextView) activity.binding.signBtn).isEnabled());
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("登录", ((TextView) activity.binding.signBtn).getText().toString());
        assertFalse(activity.isFinishing());
        // A refused login leaves no token in the preferences.
        assertEquals("", session().getString("token", ""));
    }
}
