package com.renvazo.renvazo.module.deviceinfor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.renvazo.renvazo.HttpResult;
import com.renvazo.renvazo.R;
import com.renvazo.renvazo.app.BaoLeApplication;
import com.renvazo.renvazo.app.YouRenPreferences;
import com.renvazo.renvazo.dialog.LoadDialog;
import com.renvazo.renvazo.module.adddevice.activity.DeviceListActivity;
import com.renvazo.renvazo.module.common.bean.ResultCall;
import com.renvazo.renvazo.module.common.bean.YRErrorCode;
import com.renvazo.renvazo.module.common.callback.YRResultCallback;
import com.renvazo.renvazo.module.deviceinfor.activity.DialogActivity;
import com.renvazo.renvazo.module.deviceinfor.activity.UpdateActivity;
import com.renvazo.renvazo.module.deviceinfor.api.ConnectApi;
import com.renvazo.renvazo.module.deviceinfor.fragment.MaterialFragment;
import com.renvazo.renvazo.module.deviceinfor.fragment.OptionsFragment;
import com.renvazo.renvazo.module.deviceinfor.fragment.UpdateVersionFragment;
import com.renvazo.renvazo.module.deviceinfor.utils.CorrectTimeUtils;
import com.renvazo.renvazo.module.imsocket.socketService.IMService;
import com.renvazo.renvazo.module.login.activity.LoginActivity;
import com.renvazo.renvazo.module.login.activity.LogoActivity;
import com.renvazo.renvazo.module.login.api.LoginApi;
import com.renvazo.renvazo.module.login.bean.AllData;
import com.renvazo.renvazo.module.login.bean.Material;
import com.renvazo.renvazo.module.main.activity.MainActivity;
import com.renvazo.renvazo.module.mycenter.fragment.RobotListFragment;
import com.renvazo.renvazo.utils.UIUtils;
import com.renvazo.stubs.cloud.CloudServer;
import com.renvazo.stubs.im.ImServer;
import com.renvazo.stubs.robot.RobotServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * A robot's settings, opened from the robot list: its voice prompt and clock (held by the robot
 * stand-in), its consumables (held by the cloud stand-in) and its firmware update.
 */
@RunWith(RobolectricTestRunner.class)
public class RobotSettingsTest {

    private static final String PASSWORD = "clean42";
    /** A vacuum robot: its main board runs 3.0.0 while the cloud offers 3.1.0; it has a side brush among its consumables. */
    private static final String MODEL = "1002";

    private ServiceController<IMService> service;
    private int startId;
    private String email;
    private RobotServer robot;
    private FragmentActivity host;

    @Before
    public void startStandIns() {
        current = this;
        // an IM service stopped by an earlier test leaves the app's "start it again" marks, which
        // would start it before this test's login
        BaoLeApplication.reLoginServiceTag = false;
        BaoLeApplication.reLoginIMTag = false;
        CloudServer.start();
        ImServer.start();
    }

    @After
    public void stopTheService() {
        if (service != null) {
            service.destroy();
        }
    }

    @Test
    public void theVoiceSwitchTurnsTheRobotsVoicePromptOffAndOn() {
        View screen = openSettings().getView();
        View voice = screen.findViewById(R.id.iv_voice_prompt);
        boolean on = voice.isSelected();

        click(voice);
        assertEquals(!on, voice.isSelected());
        waitFor(() -> (on ? "0" : "1").equals(state("voice")));
        click(voice);
        assertEquals(on, voice.isSelected());
        waitFor(() -> (on ? "1" : "0").equals(state("voice")));
    }

    @Test
    public void openingTheRobotListSetsTheRobotClockToThePhonesTime() {
        openMain();
        robot.transit(JSON.parseObject("{\"value\":{\"transitCmd\":\"139\",\"setTime\":\"2001010100000001\"}}"), "im");
        assertEquals("2001010100000001", state("clock"));

        String before = CorrectTimeUtils.getTime(new Date(System.currentTimeMillis()));
        openRobotList();
        waitFor(() -> !"2001010100000001".equals(state("clock")));
        String after = CorrectTimeUtils.getTime(new Date(System.currentTimeMillis()));
        // yyyyMMddHHmm, "00" seconds, then the weekday
        String clock = state("clock");
        assertTrue(clock, clock.compareTo(before) >= 0 && clock.compareTo(after) <= 0);
    }

    @Test
    public void resettingAConsumableClearsItsUsedTimeInTheCloud() {
        openMain();
        // ten hours of cleaning count against each consumable of the robot
        CloudServer.addCleanRecord(robot.getDeviceId(), Collections.singletonMap("clearTime", "36000"));
        OptionsFragment options = openSettingsFromTheList();
        click(options.getView().findViewById(R.id.lt_device_maiterial));
        MaterialFragment materials = child(options, MaterialFragment.class);
        RecyclerView rows = materials.getView().findViewById(R.id.rv_list);
        // the side brush lasts 200 hours
        waitFor(() -> rows.getChildCount() == 4 && "95% remaining".equals(text(rows.getChildAt(0), R.id.item_refrsh)));
        assertEquals("Side brush", text(rows.getChildAt(0), R.id.item_name));

        click(rows.getChildAt(0).findViewById(R.id.item_refrsh));
        Dialog question = ShadowDialog.getLatestDialog();
        assertTrue(question.isShowing());
        assertEquals("Reset consumables Side brush?", text(question.getWindow().getDecorView(), R.id.dialog_selection));
        click(question.findViewById(R.id.tv_confirm));
        waitFor(() -> "100% remaining".equals(text(rows.getChildAt(0), R.id.item_refrsh)));
        assertEquals(BaoLeApplication.getInstance().getString(R.string.操作成功), ShadowToast.getTextOfLatestToast());

        List<Material> cloud = materials();
        assertEquals("3", cloud.get(0).getMaterialId());
        assertEquals("0", cloud.get(0).getUseTime());
        assertEquals("10", cloud.get(1).getUseTime());
    }

    @Test
    public void updatingTheFirmwareRunsTheNewVersionOnTheRobotAndTheListShowsIt() {
        UpdateVersionFragment versions = openVersions();
        RecyclerView rows = versions.getView().findViewById(R.id.rv_list);
        View mainBoard = rows.getChildAt(0);
        assertEquals("Main board", text(mainBoard, R.id.tv_soft_name));
        assertEquals(View.VISIBLE, mainBoard.findViewById(R.id.tv_can_update).getVisibility());

        click(mainBoard.findViewById(R.id.tv_can_update));
        Dialog question = ShadowDialog.getLatestDialog();
        assertTrue(question.isShowing());
        click(question.findViewById(R.id.tv_confirm));
        Intent toUpdate = nextStarted(host, UpdateActivity.class);
        assertEquals("Main board", toUpdate.getStringExtra("model"));

        UpdateActivity update = Robolectric.buildActivity(UpdateActivity.class, toUpdate).setup().get();
        assertEquals("V3.1.0", text(update.getWindow().getDecorView(), R.id.tv_version));
        // the robot fetches the file from the cloud, pushes its progress, then runs the new version
        waitFor(update::isFinishing);
        assertEquals(update.getString(R.string.更新成功), ShadowToast.getTextOfLatestToast());
        assertEquals(100, (int) field(update, "percent"));
        assertEquals("{\"Main board\":\"3.1.0\"}", state("firmware"));

        waitFor(() -> text(rows.getChildAt(0), R.id.tv_version_code).endsWith("3.1.0")
                && rows.getChildAt(0).findViewById(R.id.tv_not_update).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.tv_can_update).getVisibility());
    }

    @Test
    public void anUpdateWhileTheRobotIsNotChargingIsRefused() {
        openMain();
        // the robot is driven off its dock
        robot.transit(JSON.parseObject("{\"value\":{\"transitCmd\":\"108\",\"direction\":\"1\"}}"), "im");
        assertEquals("2", state("workState"));
        UpdateVersionFragment versions = openVersionsFromTheList();
        RecyclerView rows = versions.getView().findViewById(R.id.rv_list);

        click(rows.getChildAt(0).findViewById(R.id.tv_can_update));
        Intent refusal = nextStarted(host, DialogActivity.class);
        assertEquals("5", refusal.getStringExtra("type"));
        DialogActivity dialog = Robolectric.buildActivity(DialogActivity.class, refusal).setup().get();
        assertEquals(BaoLeApplication.getInstance().getMsg(R.string.机器人在充电状态下才能进行固件升级),
                text(dialog.getWindow().getDecorView(), R.id.tv_content));
        click(dialog.findViewById(R.id.tv_ok));
        assertTrue(dialog.isFinishing());
        assertEquals("{}", state("firmware"));
    }

    // ------------------------------------------------------------------ the way through the app

    /** Logs in, opens the robot list and taps the robot: its settings. */
    private OptionsFragment openSettings() {
        openMain();
        return openSettingsFromTheList();
    }

    private OptionsFragment openSettingsFromTheList() {
        RobotListFragment list = openRobotList();
        RecyclerView rows = list.getView().findViewById(R.id.rv_list);
        waitFor(() -> rows.getChildCount() == 1);
        click(rows.getChildAt(0).findViewById(R.id.rl));
        OptionsFragment options = child(list, OptionsFragment.class);
        // the settings ask the cloud for the robot's details behind a loading dialog
        waitFor(() -> !loading() && !"".equals(field(options, "authCode")));
        return options;
    }

    /** The robot's settings, then its firmware modules. */
    private UpdateVersionFragment openVersions() {
        openMain();
        return openVersionsFromTheList();
    }

    private UpdateVersionFragment openVersionsFromTheList() {
        OptionsFragment options = openSettingsFromTheList();
        click(options.getView().findViewById(R.id.lt_device_version));
        UpdateVersionFragment versions = child(options, UpdateVersionFragment.class);
        RecyclerView rows = versions.getView().findViewById(R.id.rv_list);
        // two modules and the footer
        waitFor(() -> rows.getChildCount() == 3 && !text(rows.getChildAt(0), R.id.tv_soft_name).isEmpty());
        return versions;
    }

    /** Shows the robot list (which no screen of the app hosts) as the page of an activity. */
    private RobotListFragment openRobotList() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RobotListFragment list = RobotListFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        waitFor(() -> list.getView() != null && !loading());
        return list;
    }

    /**
     * Starts the app at its launcher, makes an account with one robot, logs in and taps the robot
     * in the list; gives the main screen once it has the robot's details and the IM link is up.
     */
    private MainActivity openMain() {
        LogoActivity logo = Robolectric.buildActivity(LogoActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        Intent toLogin = nextStarted(logo, LoginActivity.class);
        makeAccount();

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        ((EditText) login.findViewById(R.id.accountNumber)).setText(email);
        ((EditText) login.findViewById(R.id.passWord)).setText(PASSWORD);
        // the app's double-tap guard keeps the time of the last tap of an earlier test, whose clock
        // ran alike: one guarded tap and a pause start it afresh
        UIUtils.isFastDoubleClick();
        click(login.findViewById(R.id.login));
        Intent toList = nextStarted(login, DeviceListActivity.class);
        DeviceListActivity list = Robolectric.buildActivity(DeviceListActivity.class, toList).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_list);
        waitFor(() -> rows.getChildCount() == 1);
        click(rows.getChildAt(0).findViewById(R.id.rt_device));
        Intent toMain = nextStarted(list, MainActivity.class);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        idle(200);
        waitFor(() -> !loading() && ImServer.isLoggedIn(YouRenPreferences.getUserId(BaoLeApplication.getInstance())));
        return main;
    }

    /** Registers an account with the cloud and binds a new robot to it. */
    private void makeAccount() {
        email = "settings" + System.nanoTime() + "@mail.test";
        Reply<ResultCall> mail = new Reply<>();
        LoginApi.sendMail(email, "1", mail);
        mail.await().data();
        Reply<ResultCall> register = new Reply<>();
        LoginApi.registerMail(email, PASSWORD, CloudServer.lastMailCode(email), register);
        register.await().data();
        Reply<AllData> login = new Reply<>();
        LoginApi.login(email, PASSWORD, "2", login);
        login.await().data();
        robot = RobotServer.start("SET" + System.nanoTime(), MODEL);
        final HttpResult[] bound = new HttpResult[1];
        ConnectApi.getInstans().bindRobotAndSetDefaultIfNot(robot.getDeviceId(), MODEL, null, null).subscribe(result -> bound[0] = result);
        waitFor(() -> bound[0] != null);
        assertEquals(bound[0].getMsg(), "0", bound[0].getResult());
    }

    /** The robot's consumables as the cloud holds them. */
    private List<Material> materials() {
        Reply<List<Material>> reply = new Reply<>();
        LoginApi.getMaterialTimeList(robot.getDeviceId(), "1", reply);
        return reply.await().data();
    }

    private String state(String name) {
        return RobotServer.state(robot.getDeviceId(), name);
    }

    // ------------------------------------------------------------------ the screens

    /** The fragment of the class a parent shows over its own page, once it has its view. */
    private static <T extends Fragment> T child(Fragment parent, Class<T> type) {
        waitFor(() -> type.isInstance(parent.getChildFragmentManager().findFragmentById(R.id.container))
                && parent.getChildFragmentManager().findFragmentById(R.id.container).getView() != null);
        return type.cast(parent.getChildFragmentManager().findFragmentById(R.id.container));
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static Object field(Object owner, String name) {
        try {
            java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    // ------------------------------------------------------------------ Robolectric

    private Intent nextStarted(Activity from, Class<?> screen) {
        final Intent[] started = new Intent[1];
        waitFor(() -> {
            Intent intent = shadowOf(from).getNextStartedActivity();
            while (intent != null && !screen.getName().equals(intent.getComponent().getClassName())) {
                intent = shadowOf(from).getNextStartedActivity();
            }
            started[0] = intent;
            return intent != null;
        });
        return started[0];
    }

    /** True while a loading dialog shows. */
    private static boolean loading() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof LoadDialog && dialog.isShowing()) {
                return true;
            }
        }
        return false;
    }

    /** Taps a view after a pause, as the screens ignore taps that come too fast after another. */
    private static void click(View view) {
        assertNotNull(view);
        idle(600);
        assertTrue(view.performClick());
        idle(50);
    }

    /** Runs the main looper (and the services the app starts) for about the given time. */
    private static void idle(int millis) {
        for (int i = 0; i < millis / 10; i++) {
            step();
        }
    }

    private static void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        current.startServices();
        try {
            Thread.sleep(5);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Runs the main looper until the condition holds (at most 20 s). */
    private static void waitFor(BooleanSupplier condition) {
        long until = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < until);
            step();
        }
    }

    /** The running test, whose service the looper steps feed. */
    private static RobotSettingsTest current;

    /** Delivers to IMService the starts the app asked for, as the system does. */
    private void startServices() {
        Intent intent;
        while ((intent = shadowOf(BaoLeApplication.getInstance()).getNextStartedService()) != null) {
            if (intent.getComponent() != null && IMService.class.getName().equals(intent.getComponent().getClassName())) {
                if (service == null) {
                    service = Robolectric.buildService(IMService.class, intent).create();
                }
                service.get().onStartCommand(intent, 0, ++startId);
            }
        }
    }

    /** What one cloud callback received. */
    private static final class Reply<T> implements YRResultCallback<T> {
        ResultCall<T> result;
        YRErrorCode error;

        @Override
        public void onSuccess(ResultCall<T> result) {
            this.result = result;
        }

        @Override
        public void onError(YRErrorCode errorCode) {
            this.error = errorCode;
        }

        Reply<T> await() {
            waitFor(() -> result != null || error != null);
            return this;
        }

        T data() {
            assertNull(error == null ? null : error.getErrorCode() + " " + error.getErrorMsg(), error);
            return result.getData();
        }
    }
}
