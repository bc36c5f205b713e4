/*
 * Launches the app through LogoActivity with a launcher intent, follows the activity intents it
 * starts to the login or robot-list screen, and checks login outcomes against accounts made in
 * CloudServer through the app's own API facades. startFromLauncher, open and next read the
 * application's queue of started intents, so a screen only appears once the test starts it from
 * that intent. newAccount registers a session, an account and named robots, then logs out, so each
 * UI login begins signed out. Before every test, AppDriver.newRun(false) is called.
 */
package com.renvazo.renvazo.module.login;

import static com.renvazo.renvazo.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renvazo.renvazo.AppDriver;
import com.renvazo.renvazo.R;
import com.renvazo.renvazo.app.BaoLeApplication;
import com.renvazo.renvazo.app.YouRenPreferences;
import com.renvazo.renvazo.module.adddevice.activity.DeviceListActivity;
import com.renvazo.renvazo.module.common.bean.ResultCall;
import com.renvazo.renvazo.module.common.callback.YRResultCallback;
import com.renvazo.renvazo.module.deviceinfor.api.DeviceInforApi;
import com.renvazo.renvazo.module.login.activity.LoginActivity;
import com.renvazo.renvazo.module.login.activity.LogoActivity;
import com.renvazo.renvazo.module.login.api.LoginApi;
import com.renvazo.renvazo.module.login.bean.Session;
import com.renvazo.stubs.cloud.CloudServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Starts the app from its launcher against the cloud stand-in and logs in through the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartAndLoginTest {

    /**
     * Shared by newAccount and the typed logins; the wrong-password test prefixes it with "wrong",
     * so that input can never match.
     */
    private static final String PASSWORD = "secret42";

    @Before
    public void startCloud() {
        // Runs ahead of every test, before any account is made or screen started.
        AppDriver.newRun(false);
    }

    @Test
    public void firstStartShowsTheLoginScreenWithTheLanguagePack() {
        assertTrue(BaoLeApplication.getInstance() != null);
        // No account is logged in yet, so LogoActivity hands off to LoginActivity; the labels and
        // hints below are what the screen shows from its language pack.
        LoginActivity login = startFromLauncher(LoginActivity.class);

        assertEquals("Log In", text(login, R.id.login));
        assertEquals("Register", text(login, R.id.register));
        assertEquals("Email Address", ((EditText) login.findViewById(R.id.accountNumber)).getHint().toString());
        assertEquals("Password", ((EditText) login.findViewById(R.id.passWord)).getHint().toString());
    }

    @Test
    public void aWrongPasswordShowsTheCloudsError() {
        String email = newAccount();
        LoginActivity login = startFromLauncher(LoginActivity.class);

        type(login, email, "wrong" + PASSWORD);
        click(login.findViewById(R.id.login));
        TextView error = login.findViewById(R.id.text_password);
        // The error text only appears once the cloud's answer arrives, so the check waits for it
        // to become visible instead of reading it right after the click.
        waitFor(() -> error.getVisibility() == View.VISIBLE);

        assertEquals("Wrong password", error.getText().toString());
        // Gives the app 300 ms of real time to start the robot list; null means it never did.
        assertNull(next(DeviceListActivity.class, 300));
    }

    @Test
    public void anEmptyFieldIsRefused() {
        LoginActivity login = startFromLauncher(LoginActivity.class);
        TextView button = login.findViewById(R.id.login);

        // With an empty password the button is disabled; the click below still makes the screen
        // show its own validation message under the password field.
        type(login, "someone@mail.test", "");
        assertFalse(button.isEnabled());
        click(button);
        TextView error = login.findViewById(R.id.text_password);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals("The Password Must Contain", error.getText().toString());

        type(login, "", PASSWORD);
        assertFalse(button.isEnabled());
        assertNull(next(DeviceListActivity.class, 300));
    }

    @Test
    public void theRightPasswordReachesTheRobotList() {
        // The two robot names are given in the order the robot list is expected to show them.
        String email = newAccount("Kitchen", "Hall");
        LoginActivity login = startFromLauncher(LoginActivity.class);

        type(login, email, PASSWORD);
        click(login.findViewById(R.id.login));
        // open waits until the app starts DeviceListActivity and then starts it from that intent.
        DeviceListActivity list = open(DeviceListActivity.class);

        assertEquals(Arrays.asList("Kitchen", "Hall"), robotNames(list));
        assertTrue(YouRenPreferences.getIsLogin(list));
    }

    @Test
    public void theSecondStartLogsInByItself() {
        String email = newAccount("Garden");
        LoginActivity login = startFromLauncher(LoginActivity.class);
        type(login, email, PASSWORD);
        click(login.findViewById(R.id.login));
        open(DeviceListActivity.class);

        // A second launch goes from LogoActivity straight to the robot list, on the strength of
        // the login stored by the first one.
        DeviceListActivity list = startFromLauncher(DeviceListActivity.class);

        assertEquals(Arrays.asList("Garden"), robotNames(list));
        assertEquals(email, YouRenPreferences.getAccount(list).getAccount());
    }

    // ---------------------------------------------------------------- the screens

    /** Starts LogoActivity as the launcher does and opens the screens it starts until cls shows. */
    private static <T extends Activity> T startFromLauncher(Class<T> cls) {
        Intent launcher = new Intent(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        launcher.setClass(BaoLeApplication.getInstance(), LogoActivity.class);
        // LogoActivity decides where to go next; open then waits for the intent it starts for cls.
        start(LogoActivity.class, launcher);
        return open(cls);
    }

    /** Waits for the app to start cls and opens it. */
    private static <T extends Activity> T open(Class<T> cls) {
        return start(cls, nextStarted(BaoLeApplication.getInstance(), cls));
    }

    /** The next started intent for cls within ms of real time, skipping others; null if none. */
    private static Intent next(Class<? extends Activity> cls, long ms) {
        // The deadline is in wall-clock time, so the loop ends after ms real milliseconds whatever
        // the app's clocks do.
        long until = System.currentTimeMillis() + ms;
        do {
            // Advances the app 10 ms before each drain, so pending work gets the chance to start
            // activities.
            step(10);
            Intent intent;
            // Drains the whole started-activity queue; intents for other classes are consumed here
            // and cannot be found by a later lookup.
            while ((intent = shadowOf(BaoLeApplication.getInstance()).getNextStartedActivity()) != null) {
                // Implicit intents have no component and are skipped along with intents for other
                // classes.
                if (intent.getComponent() != null && cls.getName().equals(intent.getComponent().getClassName())) {
                    return intent;
                }
            }
        } while (System.currentTimeMillis() < until);
        return null;
    }

    private static void type(Activity activity, String account, String password) {
        ((EditText) activity.findViewById(R.id.accountNumber)).setText(account);
        ((EditText) activity.findViewById(R.id.passWord)).setText(password);
        // Steps the app 10 ms, so the screen reacts to the new text, for example by enabling or
        // disabling the login button, before the caller checks it.
        step(10);
    }

    private static List<String> robotNames(DeviceListActivity activity) {
        RecyclerView list = activity.findViewById(R.id.rv_list);
        // Forces a measure and layout pass at 1080×1920 so the RecyclerView creates its row views;
        // only rows that fit that height are counted.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Reads each row's name label in child order, which is the on-screen order.
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_robot_name)).getText().toString());
        }
        return names;
    }

    // ---------------------------------------------------------------- the cloud

    /** Registers an account and links a robot of each given name to it; gives the email. */
    private static String newAccount(String... robotNames) {
        // Opens a session with initSoft and stores it before the account and robot calls that
        // follow.
        Session session = ok((YRResultCallback<Session> cb) -> LoginApi.initSoft(cb)).getData();
        YouRenPreferences.storeSession(BaoLeApplication.getInstance(), session);
        // The nanoTime suffix gives every account made in one JVM its own email.
        String email = "user" + System.nanoTime() + "@mail.test";
        register(email, PASSWORD);
        for (String name : robotNames) {
            String deviceId = "DEV" + System.nanoTime();
            // Makes the robot known to CloudServer with robot id "1002" and port 0, so the bind on
            // the next line can find it.
            CloudServer.registerRobot(deviceId, "1002", null, 0);
            bind(deviceId, "1002");
            // Renames the robot in the cloud, so the list shows the name given by the test.
            ok((YRResultCallback<ResultCall> cb) -> DeviceInforApi.changeRobotName(deviceId, name, cb));
        }
        // Logging out leaves the account and robots in place but the app signed out, so the test
        // has to log in through the screen.
        ok((YRResultCallback<Object> cb) -> LoginApi.logout(cb));
        return email;
    }
}
