package com.renvazo.renvazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renvazo.renvazo.app.BaoLeApplication;
import com.renvazo.renvazo.app.YouRenPreferences;
import com.renvazo.renvazo.dialog.LoadDialog;
import com.renvazo.renvazo.module.adddevice.activity.DeviceListActivity;
import com.renvazo.renvazo.module.common.bean.ResultCall;
import com.renvazo.renvazo.module.common.bean.YRErrorCode;
import com.renvazo.renvazo.module.common.callback.YRResultCallback;
import com.renvazo.renvazo.module.deviceinfor.api.ConnectApi;
import com.renvazo.renvazo.module.imsocket.socketService.IMService;
import com.renvazo.renvazo.module.login.activity.LoginActivity;
import com.renvazo.renvazo.module.login.activity.LogoActivity;
import com.renvazo.renvazo.module.login.api.LoginApi;
import com.renvazo.renvazo.module.login.bean.AllData;
import com.renvazo.renvazo.module.main.activity.MainActivity;
import com.renvazo.renvazo.tool.LanguageParserTool;
import com.renvazo.stubs.cloud.CloudServer;
import com.renvazo.stubs.im.ImServer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.IntConsumer;

/**
 * Runs the app in a test as its user and the system would: moves the main looper on (and
 * delivers the IM service starts the app asks for), starts and takes down screens, taps views,
 * waits for what the screens and the stand-ins show and for the cloud's replies. Each test class
 * runs in a JVM of its own; each test begins with newRun.
 */
public final class AppDriver {

    /** Other clocks a test moves on with the main looper (such as Rx timers), or null. */
    public static IntConsumer alsoStep;

    private static final Map<Activity, ActivityController<? extends Activity>> screens = new HashMap<>();
    private static final List<String> otherStarts = new ArrayList<>();
    private static ServiceController<IMService> im;
    private static boolean deliverServices;
    private static int startId;
    private static int runs;

    private AppDriver() {
    }

    /**
     * Begins a test as a new run of the app: the cloud and IM stand-ins are up, time has passed (the
     * screens ignore a tap too soon after another) and the last run's IM service left no restart
     * order behind. With services, the IMService starts the app asks for are delivered as the
     * system does.
     */
    public static void newRun(boolean services) {
        CloudServer.start();
        ImServer.start();
        ShadowSystemClock.advanceBy(Duration.ofMinutes(10 * ++runs));
        BaoLeApplication.reLoginServiceTag = false;
        BaoLeApplication.reLoginIMTag = false;
        deliverServices = services;
        alsoStep = null;
        otherStarts.clear();
        screens.clear();
    }

    /** Ends a run: the IM service the app started is taken down. */
    public static void endRun() {
        if (im != null) {
            im.destroy();
            im = null;
        }
    }

    // ------------------------------------------------------------------ screens

    /** Starts a screen with the intent (as the system does), kept to be taken down later. */
    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        screens.put(controller.get(), controller);
        return controller.get();
    }

    /** Starts the next screen of the class that a screen started, with its intent. */
    public static <T extends Activity> T open(Activity from, Class<T> screen) {
        return start(screen, nextStarted(from, screen));
    }

    /**
     * Taps a view and, before the app hears back, has the system take its screen down (the user
     * left it and it was reclaimed); then runs the app until the condition holds.
     */
    public static void tapAndLeave(View view, Activity screen, BooleanSupplier condition) {
        idle(600);
        assertTrue(view.performClick());
        screens.remove(screen).pause().stop().destroy();
        waitFor(condition);
        idle(200);
    }

    /** Shows a fragment (one no screen of the app hosts) as the page of an activity, once laid out. */
    public static <T extends Fragment> T host(T fragment) {
        FragmentActivity host = start(FragmentActivity.class, null);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        waitFor(() -> fragment.getView() != null && fragment.getView().getWidth() > 0);
        return fragment;
    }

    /** The fragment of the class a parent shows in one of its containers, once it has its view. */
    public static <T extends Fragment> T child(Fragment parent, int container, Class<T> type) {
        waitFor(() -> type.isInstance(parent.getChildFragmentManager().findFragmentById(container))
                && parent.getChildFragmentManager().findFragmentById(container).getView() != null);
        return type.cast(parent.getChildFragmentManager().findFragmentById(container));
    }

    /** The fragment of the class a screen shows, or null. */
    public static <T extends Fragment> T fragment(FragmentActivity screen, Class<T> type) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /**
     * The intent with which a screen (or the app, from another context) started the next one of
     * the class; a screen started here that has finished itself is taken down as the system would.
     */
    public static Intent nextStarted(Context from, Class<?> screen) {
        final Intent[] started = new Intent[1];
        waitFor(() -> {
            Intent intent = next(from);
            while (intent != null && (intent.getComponent() == null
                    || !screen.getName().equals(intent.getComponent().getClassName()))) {
                intent = next(from);
            }
            started[0] = intent;
            return intent != null;
        });
        if (from instanceof Activity && ((Activity) from).isFinishing() && screens.containsKey(from)) {
            screens.remove(from).pause().stop().destroy();
        }
        return started[0];
    }

    private static Intent next(Context from) {
        return from instanceof Activity ? shadowOf((Activity) from).getNextStartedActivity()
                : shadowOf(BaoLeApplication.getInstance()).getNextStartedActivity();
    }

    /** Whether the app started a service of the class (other than the IM service). */
    public static boolean startedService(Class<?> service) {
        deliverServices();
        return otherStarts.contains(service.getName());
    }

    /** True while a loading dialog shows. */
    public static boolean loading() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof LoadDialog && dialog.isShowing()) {
                return true;
            }
        }
        return false;
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The text of a language pack key. */
    public static String word(String key) {
        return LanguageParserTool.getInstance().getStringValue(key);
    }

    public static String string(int id) {
        return BaoLeApplication.getInstance().getString(id);
    }

    public static Object field(Object owner, String name) {
        try {
            java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    // ------------------------------------------------------------------ time

    /** Taps a view after a pause, as the screens ignore taps that come too fast after another. */
    public static void click(View view) {
        assertNotNull(view);
        idle(600);
        assertTrue(view.performClick());
        idle(50);
    }

    /** Runs the app for about the given time of its clock. */
    public static void idle(int millis) {
        for (int i = 0; i < millis / 10; i++) {
            step(10);
        }
    }

    /** Moves the app's clocks on by the given time, and lets its network threads run. */
    public static void step(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        if (alsoStep != null) {
            alsoStep.accept(millis);
        }
        if (deliverServices) {
            deliverServices();
        }
        try {
            Thread.sleep(5);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Runs the app until the condition holds (at most 20 s). */
    public static void waitFor(BooleanSupplier condition) {
        long until = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < until);
            step(10);
        }
    }

    /** Delivers to IMService the starts the app asked for, as the system does; notes the others. */
    private static void deliverServices() {
        Intent intent;
        while ((intent = shadowOf(BaoLeApplication.getInstance()).getNextStartedService()) != null) {
            if (intent.getComponent() == null) {
                continue;
            }
            if (IMService.class.getName().equals(intent.getComponent().getClassName())) {
                if (im == null) {
                    im = Robolectric.buildService(IMService.class, intent).create();
                }
                im.get().onStartCommand(intent, 0, ++startId);
            } else {
                otherStarts.add(intent.getComponent().getClassName());
            }
        }
    }

    // ------------------------------------------------------------------ the way in

    /**
     * Starts the app at its launcher, makes the account (with its robots) once the login screen is
     * up and logs in there; gives the robot list the login leads to. Each screen on the way
     * finishes itself once it has started the next.
     */
    public static DeviceListActivity loginToRobotList(String email, String password, Runnable makeAccount) {
        LogoActivity logo = start(LogoActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        waitFor(logo::isFinishing);
        Intent toLogin = nextStarted(logo, LoginActivity.class);
        makeAccount.run();

        LoginActivity login = start(LoginActivity.class, toLogin);
        ((EditText) login.findViewById(R.id.accountNumber)).setText(email);
        ((EditText) login.findViewById(R.id.passWord)).setText(password);
        click(login.findViewById(R.id.login));
        waitFor(login::isFinishing);
        return open(login, DeviceListActivity.class);
    }

    /**
     * Logs in as loginToRobotList does and taps the first robot of the list; gives the main screen
     * once it has the robot's details and the IM link is up.
     */
    public static MainActivity openMain(String email, String password, Runnable makeAccount) {
        DeviceListActivity list = loginToRobotList(email, password, makeAccount);
        RecyclerView rows = list.findViewById(R.id.rv_list);
        waitFor(() -> rows.getChildCount() > 0);
        click(rows.getChildAt(0).findViewById(R.id.rt_device));
        MainActivity main = open(list, MainActivity.class);
        idle(200);
        waitFor(() -> !loading() && ImServer.isLoggedIn(YouRenPreferences.getUserId(BaoLeApplication.getInstance())));
        return main;
    }

    // ------------------------------------------------------------------ the cloud

    /** Registers a new account with the cloud (with the code it mails) and logs it in there. */
    public static void register(String email, String password) {
        signUp(email, password);
        login(email, password).data();
    }

    /** Registers a new account with the cloud, with the code it mails. */
    public static void signUp(String email, String password) {
        ok((YRResultCallback<ResultCall> reply) -> LoginApi.sendMail(email, "1", reply));
        ok((YRResultCallback<ResultCall> reply) -> LoginApi.registerMail(email, password, CloudServer.lastMailCode(email), reply));
    }

    /** The cloud's reply to a login. */
    public static Reply<AllData> login(String account, String password) {
        Reply<AllData> reply = new Reply<>();
        LoginApi.login(account, password, "2", reply);
        return reply.await();
    }

    /** Binds a robot of the model to the account logged in with the cloud (its default if it has none). */
    public static void bind(String deviceId, String model) {
        final HttpResult[] bound = new HttpResult[1];
        ConnectApi.getInstans().bindRobotAndSetDefaultIfNot(deviceId, model, null, null).subscribe(result -> bound[0] = result);
        waitFor(() -> bound[0] != null);
        assertEquals(bound[0].getMsg(), "0", bound[0].getResult());
    }

    /** The reply of a cloud call, which must succeed. */
    public static <T> ResultCall<T> ok(Consumer<YRResultCallback<T>> call) {
        Reply<T> reply = new Reply<>();
        call.accept(reply);
        reply.await().data();
        return reply.result;
    }

    /** What one cloud callback received. */
    public static final class Reply<T> implements YRResultCallback<T> {
        public ResultCall<T> result;
        public YRErrorCode error;

        @Override
        public void onSuccess(ResultCall<T> result) {
            this.result = result;
        }

        @Override
        public void onError(YRErrorCode errorCode) {
            this.error = errorCode;
        }

        public Reply<T> await() {
            waitFor(() -> result != null || error != null);
            return this;
        }

        public T data() {
            assertNull(error == null ? null : error.getErrorCode() + " " + error.getErrorMsg(), error);
            return result.getData();
        }
    }
}
