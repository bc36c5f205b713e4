package com.renvazo.renvazo;

import static com.renvazo.renvazo.AppDriver.ok;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.renvazo.renvazo.app.BaoLeApplication;
import com.renvazo.renvazo.app.YouRenPreferences;
import com.renvazo.renvazo.module.common.callback.YRResultCallback;
import com.renvazo.renvazo.module.login.activity.LoginActivity;
import com.renvazo.renvazo.module.login.activity.LogoActivity;
import com.renvazo.renvazo.module.login.api.LoginApi;
import com.renvazo.renvazo.module.login.bean.Session;
import com.renvazo.stubs.cloud.CloudServer;
import com.renvazo.stubs.im.ImServer;
import com.renvazo.stubs.robot.RobotServer;

import org.junit.Assume;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command (build/start.sh): starts the stand-ins and the app from its launcher in
 * Robolectric and prints the texts each screen shows. Runs only with -Dstart=true. With
 * -Dstart.email and -Dstart.password it registers that account in the cloud stand-in with one
 * robot, logs in on the login screen, then starts the app again, which logs in by itself.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /**
     * SETTLE_MS is real time with no new start after which follow stops; WAIT_MS caps a whole
     * follow even if starts keep coming.
     */
    private static final long SETTLE_MS = 3000;
    private static final long WAIT_MS = 30000;

    /**
     * Controllers of every screen opened in the current run, in order of opening.
     */
    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();
    private PrintStream out = System.out;

    @Test
    public void start() throws IOException {
        // Assume skips the test instead of failing it when the start system property is not true.
        Assume.assumeTrue(Boolean.getBoolean("start"));
        String file = System.getProperty("start.out");
        // With start.out set, output goes to that file as UTF-8 and is flushed on each line;
        // otherwise it goes to standard output.
        if (file != null && !file.isEmpty()) {
            out = new PrintStream(new FileOutputStream(file), true, "UTF-8");
        }
        CloudServer.start();
        ImServer.start();
        String email = System.getProperty("start.email", "");
        String password = System.getProperty("start.password", "");

        if (!email.isEmpty()) {
            register(email, password);
        }
        Activity top = launch();
        show("Start from the launcher", top);
        // Without an email only the first launch is shown.
        if (email.isEmpty()) {
            return;
        }
        // The login steps run only if the first launch settled on the login screen; any other
        // screen goes straight to the second start.
        if (top instanceof LoginActivity) {
            ((EditText) top.findViewById(R.id.accountNumber)).setText(email);
            ((EditText) top.findViewById(R.id.passWord)).setText(password);
            idle();
            // Moves the main looper's clock two seconds on, so the login tap does not land right
            // after the screen's earlier ones.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            top.findViewById(R.id.login).performClick();
            top = follow(top);
            show("After logging in as " + email, top);
        }
        // Destroying every screen of the first run and clearing the list makes the second launch
        // start with none of them alive.
        for (ActivityController<? extends Activity> controller : started) {
            controller.pause().stop().destroy();
        }
        started.clear();
        show("Second start from the launcher", launch());
    }

    /** Starts LogoActivity as the launcher does and follows the screens it opens. */
    private Activity launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        launcher.setClass(BaoLeApplication.getInstance(), LogoActivity.class);
        ActivityController<LogoActivity> logo = Robolectric.buildActivity(LogoActivity.class, launcher).setup();
        started.add(logo);
        return follow(logo.get());
    }

    /** Opens each screen the app starts until none is started for SETTLE_MS; gives the last one. */
    @SuppressWarnings("unchecked")
    private Activity follow(Activity top) {
        long quietSince = System.currentTimeMillis();
        long until = quietSince + WAIT_MS;
        // Each start resets quietSince: a screen opened 1 s in keeps the loop going until at least
        // 4 s, unless WAIT_MS runs out first.
        while (System.currentTimeMillis() - quietSince < SETTLE_MS && System.currentTimeMillis() < until) {
            idle();
            // The application's queue is read, so starts made from any screen or from the app
            // context are seen, not only those of top.
            Intent intent = shadowOf(BaoLeApplication.getInstance()).getNextStartedActivity();
            // Starts without a component, such as bare actions, are dropped and do not reset the
            // quiet time.
            if (intent == null || intent.getComponent() == null) {
                continue;
            }
            try {
                Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
                // setup takes the screen through create, start and resume; the newest one becomes
                // top whether or not the earlier one finished.
                ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
                started.add(controller);
                top = controller.get();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            quietSince = System.currentTimeMillis();
        }
        return top;
    }

    private void show(String title, Activity activity) {
        out.println("== " + title + ": " + activity.getClass().getSimpleName()
                + (activity.isFinishing() ? " (finishing)" : ""));
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        for (String text : texts) {
            out.println("   " + text);
        }
        // Only the most recently created dialog is looked at, and only while it shows.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
            List<String> dialogTexts = new ArrayList<>();
            collect(dialog.getWindow().getDecorView(), dialogTexts);
            if (!dialogTexts.isEmpty()) {
                out.println("   dialog:");
            }
            for (String text : dialogTexts) {
                out.println("     " + text);
            }
        }
    }

    /** The texts of the shown TextViews (hints of empty fields in brackets). */
    private static void collect(View view, List<String> texts) {
        // A view that is not shown, itself or through a hidden ancestor, is skipped with all its
        // children.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            String text = textView.getText().toString().trim();
            // Only an empty EditText falls back to its hint; an empty plain TextView prints
            // nothing.
            if (text.isEmpty() && textView.getHint() != null && textView instanceof EditText) {
                text = "[" + textView.getHint() + "]";
            }
            if (!text.isEmpty()) {
                // Newlines become spaces, so each text prints on one line.
                texts.add(text.replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** Registers the account with the mailed code and links one robot to it. */
    private void register(String email, String password) {
        // The session from initSoft is stored in the app's preferences before the account calls
        // below are made.
        Session session = ok((YRResultCallback<Session> cb) -> LoginApi.initSoft(cb)).getData();
        YouRenPreferences.storeSession(BaoLeApplication.getInstance(), session);
        AppDriver.register(email, password);
        // The id follows from the email's hash, so the same email gives the same id on each run; a
        // hash of 255 gives DEMO-FF, and a negative hash gives eight hex digits.
        String deviceId = "DEMO-" + Integer.toHexString(email.hashCode()).toUpperCase();
        RobotServer.start(deviceId, "1002");
        AppDriver.bind(deviceId, "1002");
        // Logs the account out with the cloud once its robot is bound, before the app is launched.
        ok((YRResultCallback<Object> cb) -> LoginApi.logout(cb));
        out.println("== Cloud stand-in: account " + email + " with robot " + deviceId);
    }

    /**
     * Runs the main looper's due tasks without moving its clock, then sleeps 10 ms of real time so
     * network threads can answer.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
