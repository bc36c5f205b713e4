package com.renvazo.renvazo.module.deviceinfor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.renvazo.renvazo.HttpResult;
import com.renvazo.renvazo.R;
import com.renvazo.renvazo.app.BaoLeApplication;
import com.renvazo.renvazo.dialog.LoadDialog;
import com.renvazo.renvazo.module.adddevice.activity.DeviceListActivity;
import com.renvazo.renvazo.module.common.bean.ResultCall;
import com.renvazo.renvazo.module.common.bean.YRErrorCode;
import com.renvazo.renvazo.module.common.callback.YRResultCallback;
import com.renvazo.renvazo.module.deviceinfor.api.ConnectApi;
import com.renvazo.renvazo.module.deviceinfor.bean.FloatPoint;
import com.renvazo.renvazo.module.deviceinfor.fragment.ControlFragment;
import com.renvazo.renvazo.module.deviceinfor.fragment.EmptyMapFragment;
import com.renvazo.renvazo.module.deviceinfor.fragment.MapFragment;
import com.renvazo.renvazo.module.deviceinfor.fragment.WindowControlFragment;
import com.renvazo.renvazo.module.imsocket.socketService.IMService;
import com.renvazo.renvazo.module.login.activity.LoginActivity;
import com.renvazo.renvazo.module.login.activity.LogoActivity;
import com.renvazo.renvazo.module.login.api.LoginApi;
import com.renvazo.renvazo.module.login.bean.AllData;
import com.renvazo.renvazo.module.main.activity.MainActivity;
import com.renvazo.renvazo.tool.LanguageParserTool;
import com.renvazo.renvazo.widget.ESMapView;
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
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The control screens against the robot stand-in: the main tab of a window robot, and the map
 * screen (with its remote control) of a vacuum robot. Each command changes the robot's state and
 * the screen shows what the robot then reports.
 */
@RunWith(RobolectricTestRunner.class)
public class ControlTest {

    private static final String PASSWORD = "clean42";
    private static final String WINDOW_ROBOT = "1001";
    private static final String MAP_ROBOT = "1002";
    private static final String PLAIN_ROBOT = "1003";

    private ServiceController<IMService> service;
    private int startId;
    private String email;
    private RobotServer robot;

    @Before
    public void startStandIns() {
        current = this;
        // each test is a new run of the app: time has passed (the screens ignore a tap too soon
        // after another), and the last run's IM service left no restart order behind
        ShadowSystemClock.advanceBy(Duration.ofMinutes(10 * ++runs));
        BaoLeApplication.reLoginServiceTag = false;
        CloudServer.start();
        ImServer.start();
    }

    @After
    public void stopTheService() {
        if (service != null) {
            service.destroy();
        }
    }

    // ------------------------------------------------------------------ the main tab

    @Test
    public void theMainTabStartsAndPausesTheRobotAndFollowsWhatItPushes() {
        WindowControlFragment control = openMainTab();
        View screen = control.getView();
        answered();
        assertEquals(word("CONGA_CL_STATE_BatteryFull"), text(screen, R.id.tv_state));
        assertFalse(screen.findViewById(R.id.image_center).isEnabled());

        // someone drives the robot off its dock with another phone: the screen follows the push
        command("108", "direction", "1");
        waitFor(() -> text(screen, R.id.tv_state).equals(word("CONGA_CL_STATE_Connected")));

        click(screen.findViewById(R.id.image_center));
        waitFor(() -> "1".equals(state("workState")) && text(screen, R.id.tv_state).equals(word("CONGA_CL_STATE_Cleaning")));
        click(screen.findViewById(R.id.image_center));
        waitFor(() -> "2".equals(state("workState")) && text(screen, R.id.tv_state).equals(word("CONGA_CL_STATE_Connected")));
    }

    @Test
    public void theMainTabSetsEachMode() {
        WindowControlFragment control = openMainTab();
        View screen = control.getView();
        answered();
        command("108", "direction", "1");
        waitFor(() -> screen.findViewById(R.id.img_mode_n).isEnabled());

        int[] buttons = {R.id.img_mode_n, R.id.img_mode_z, R.id.img_mode_left, R.id.img_mode_right};
        String[] modes = {"4", "5", "3", "2"};
        for (int i = 0; i < buttons.length; i++) {
            View button = screen.findViewById(buttons[i]);
            String mode = modes[i];
            click(button);
            waitFor(() -> mode.equals(state("workMode")) && button.isSelected());
            for (int other : buttons) {
                assertEquals(other == buttons[i], screen.findViewById(other).isSelected());
            }
        }
    }

    @Test
    public void theMainTabPadDrivesTheRobot() {
        WindowControlFragment control = openMainTab();
        View screen = control.getView();
        answered();
        command("108", "direction", "1");
        waitFor(() -> screen.findViewById(R.id.view_top).isEnabled());

        drive(screen);
    }

    // ------------------------------------------------------------------ the map screen

    @Test
    public void theMapScreenStartsPausesAndDocksTheRobot() {
        MapFragment map = openMap();
        View screen = map.getView();
        TextView play = screen.findViewById(R.id.text_play);

        click(play);
        waitFor(() -> "1".equals(state("workState")) && text(screen, R.id.tv_device_sate).equals(string(R.string.工作中)));
        assertEquals(string(R.string.Stop), play.getText().toString());
        click(play);
        waitFor(() -> "2".equals(state("workState")) && text(screen, R.id.tv_device_sate).equals(string(R.string.待机)));
        assertEquals(string(R.string.Clean), play.getText().toString());

        click(screen.findViewById(R.id.tv_charge));
        waitFor(() -> "4".equals(state("workState")) && text(screen, R.id.tv_device_sate).equals(string(R.string.回充中)));
        assertTrue(screen.findViewById(R.id.tv_charge).isSelected());
        // the robot reaches its dock and reports it
        waitFor(() -> text(screen, R.id.tv_device_sate).equals(string("5".equals(state("workState")) ? R.string.充电中 : R.string.充电完成)));
    }

    @Test
    public void theMapScreenSetsEachMode() {
        MapFragment map = openMap();
        View screen = map.getView();
        // the robot has eight modes; the list shows seven of them
        String[] modes = {"1", "2", "3", "4", "5", "6", "8"};
        int[] icons = {R.drawable.ic_newgyro_grey, R.drawable.device_gxqs, R.drawable.ic_random_grey, R.drawable.ic_edges_grey,
                R.drawable.ic_scrubbing_grey, R.drawable.ic_area_grey, R.drawable.ic_twice_grey};
        for (int i = 0; i < modes.length; i++) {
            click(screen.findViewById(R.id.tv_model));
            RecyclerView list = popup().getContentView().findViewById(R.id.ry_clear);
            waitFor(() -> list.getChildCount() == modes.length);
            click(list.getChildAt(i).findViewById(R.id.tv_dialog));
            String mode = modes[i];
            int icon = icons[i];
            waitFor(() -> mode.equals(state("workMode")) && icon(screen, R.id.tv_model) == icon);
            // the random mode draws no map
            assertEquals(mode.equals("3") ? View.GONE : View.VISIBLE, screen.findViewById(R.id.view_map).getVisibility());
            assertEquals(mode.equals("3") ? View.VISIBLE : View.GONE, screen.findViewById(R.id.tv_nomap).getVisibility());
        }
    }

    @Test
    public void theMapScreenSetsEachFanLevelAndWaterAmount() {
        MapFragment map = openMap();
        View screen = map.getView();
        // levels as the robot takes them, and the icon the screen then shows (robot on its dock)
        pick(screen, R.id.tv_fan, R.id.tv_fan_eco);
        waitFor(() -> "4".equals(state("fan")) && icon(screen, R.id.tv_fan) == R.drawable.ic_eco_grey);
        pick(screen, R.id.tv_fan, R.id.tv_fan_normal);
        waitFor(() -> "2".equals(state("fan")) && icon(screen, R.id.tv_fan) == R.drawable.ic_normal_grey);
        pick(screen, R.id.tv_fan, R.id.tv_fan_turbo);
        waitFor(() -> "3".equals(state("fan")) && icon(screen, R.id.tv_fan) == R.drawable.ic_turbo_grey);

        pick(screen, R.id.tv_water, R.id.tv_water_low);
        waitFor(() -> "60".equals(state("waterTank")) && icon(screen, R.id.tv_water) == R.drawable.ic_drop_1_grey);
        pick(screen, R.id.tv_water, R.id.tv_water_medium);
        waitFor(() -> "40".equals(state("waterTank")) && icon(screen, R.id.tv_water) == R.drawable.ic_drop_2_grey);
        pick(screen, R.id.tv_water, R.id.tv_water_high);
        waitFor(() -> "20".equals(state("waterTank")) && icon(screen, R.id.tv_water) == R.drawable.ic_drop_3_grey);

        pick(screen, R.id.tv_fan, R.id.tv_fan_off);
        waitFor(() -> "1".equals(state("fan")) && icon(screen, R.id.tv_fan) == R.drawable.ic_poweroff_black_copy_2);
        // fan and water may not both be off: the water popup keeps the robot's water on
        PopupWindow water = pick(screen, R.id.tv_water, R.id.tv_water_off);
        idle(1000);
        assertTrue(water.isShowing());
        assertEquals("20", state("waterTank"));
        water.dismiss();

        pick(screen, R.id.tv_fan, R.id.tv_fan_eco);
        waitFor(() -> "4".equals(state("fan")));
        pick(screen, R.id.tv_water, R.id.tv_water_off);
        waitFor(() -> "255".equals(state("waterTank")) && icon(screen, R.id.tv_water) == R.drawable.ic_dropoff_grey);
    }

    @Test
    public void theMapAndTrackTheRobotSendsAreDrawn() {
        MapFragment map = openMap();
        View screen = map.getView();
        ESMapView view = screen.findViewById(R.id.view_map);
        // the map of the room: its walls, and the charger by the bottom wall
        float unit = view.getWidth() / 100f;
        waitFor(() -> cell(view, 30, 30) == 1 && cell(view, 69, 50) == 1
                && (boolean) field(view, "isHaveCharge") && (float) field(view, "charge_x") == 50 * unit);
        assertEquals(0, cell(view, 50, 50));

        click(screen.findViewById(R.id.text_play));
        // while it cleans the screen fetches the map again: the swept cells and the track show
        waitFor(() -> cell(view, 31, 68) == 10 && cell(view, 34, 68) == 10);
        // the robot sits at the end of its track, on the rows it sweeps first
        float x = (float) field(view, "maxX");
        float y = (float) field(view, "maxY");
        assertTrue(x + " " + y, x >= 31 * unit && x <= 68 * unit && y >= 66 * unit && y <= 68 * unit);
        assertFalse(((android.graphics.Path) field(view, "trackPath")).isEmpty());
    }

    @Test
    public void theRemoteControlOfTheMapScreenDrivesTheRobot() {
        MapFragment map = openMap();
        click(map.getView().findViewById(R.id.tv_model));
        click(popup().getContentView().findViewById(R.id.tv_fragment));
        waitFor(() -> map.getChildFragmentManager().findFragmentById(R.id.rl_content) instanceof ControlFragment);
        Fragment remote = map.getChildFragmentManager().findFragmentById(R.id.rl_content);
        waitFor(() -> remote.getView() != null);
        View screen = remote.getView();

        // on its dock the robot must be started first
        touch(screen.findViewById(R.id.view_top), MotionEvent.ACTION_DOWN);
        touch(screen.findViewById(R.id.view_top), MotionEvent.ACTION_UP);
        assertEquals(string(R.string.请先启动设备), ShadowToast.getTextOfLatestToast());

        touch(screen.findViewById(R.id.image_center), MotionEvent.ACTION_DOWN);
        touch(screen.findViewById(R.id.image_center), MotionEvent.ACTION_UP);
        waitFor(() -> "1".equals(state("workState")));
        idle(600);
        touch(screen.findViewById(R.id.image_center), MotionEvent.ACTION_DOWN);
        touch(screen.findViewById(R.id.image_center), MotionEvent.ACTION_UP);
        waitFor(() -> "2".equals(state("workState")));

        drive(screen);
    }

    @Test
    public void theScreenWithoutMapDrivesTheRobotWithItsPad() {
        openMain(PLAIN_ROBOT);
        EmptyMapFragment plain = host(new EmptyMapFragment());
        View screen = plain.getView();
        answered();
        click(screen.findViewById(R.id.text_play));
        waitFor(() -> "1".equals(state("workState")) && text(screen, R.id.tv_device_sate).equals(string(R.string.工作中)));
        click(screen.findViewById(R.id.text_play));
        waitFor(() -> "2".equals(state("workState")) && text(screen, R.id.tv_device_sate).equals(string(R.string.待机)));

        drive(screen);
    }

    @Test
    public void aCommandWhileTheRobotIsOfflineShowsTheMessage() {
        MapFragment map = openMap();
        View screen = map.getView();
        RobotServer.setOffline(robot.getDeviceId(), true);
        waitFor(() -> text(screen, R.id.tv_device_sate).equals(string(R.string.离线)));

        click(screen.findViewById(R.id.image_location));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals(string(R.string.当前机器人已离线请确认机器人连接是否正常), text(dialog.getWindow().getDecorView(), R.id.dialog_selection));
        idle(500);
        assertEquals("0", RobotServer.state(robot.getDeviceId(), "located"));
    }

    // ------------------------------------------------------------------ the way through the app

    /** Logs in with a window robot and gives the control tab of the main screen. */
    private WindowControlFragment openMainTab() {
        MainActivity main = openMain(WINDOW_ROBOT);
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof WindowControlFragment) {
                return (WindowControlFragment) fragment;
            }
        }
        throw new AssertionError("no control tab");
    }

    /** Logs in with a vacuum robot, opens the main screen on it, then its map screen. */
    private MapFragment openMap() {
        openMain(MAP_ROBOT);
        return host(new MapFragment());
    }

    /**
     * Starts the app at its launcher, makes an account with one robot of the model, logs in and
     * taps the robot in the list; gives the main screen once it has the robot's details.
     */
    private MainActivity openMain(String robotModel) {
        LogoActivity logo = Robolectric.buildActivity(LogoActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        Intent toLogin = nextStarted(logo, LoginActivity.class);
        makeAccount(robotModel);

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        ((EditText) login.findViewById(R.id.accountNumber)).setText(email);
        ((EditText) login.findViewById(R.id.passWord)).setText(PASSWORD);
        click(login.findViewById(R.id.login));
        Intent toList = nextStarted(login, DeviceListActivity.class);
        DeviceListActivity list = Robolectric.buildActivity(DeviceListActivity.class, toList).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_list);
        waitFor(() -> rows.getChildCount() == 1);
        click(rows.getChildAt(0).findViewById(R.id.rt_device));
        Intent toMain = nextStarted(list, MainActivity.class);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        idle(200);
        waitFor(() -> !loading() && ImServer.isLoggedIn(userId()));
        return main;
    }

    /** Shows a map screen as the page of an activity. */
    private <T extends Fragment> T host(T fragment) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        waitFor(() -> fragment.getView() != null && fragment.getView().getWidth() > 0);
        return fragment;
    }

    /** Registers an account with the cloud and binds a new robot of the model to it. */
    private void makeAccount(String robotModel) {
        email = "control" + System.nanoTime() + "@mail.test";
        Reply<ResultCall> mail = new Reply<>();
        LoginApi.sendMail(email, "1", mail);
        mail.await().data();
        Reply<ResultCall> register = new Reply<>();
        LoginApi.registerMail(email, PASSWORD, CloudServer.lastMailCode(email), register);
        register.await().data();
        Reply<AllData> login = new Reply<>();
        LoginApi.login(email, PASSWORD, "2", login);
        login.await().data();
        robot = RobotServer.start("CTL" + System.nanoTime(), robotModel);
        final HttpResult[] bound = new HttpResult[1];
        ConnectApi.getInstans().bindRobotAndSetDefaultIfNot(robot.getDeviceId(), robotModel, null, null).subscribe(result -> bound[0] = result);
        waitFor(() -> bound[0] != null);
        assertEquals(bound[0].getMsg(), "0", bound[0].getResult());
    }

    private String userId() {
        return com.renvazo.renvazo.app.YouRenPreferences.getUserId(BaoLeApplication.getInstance());
    }

    // ------------------------------------------------------------------ the robot

    /** A command the robot gets from elsewhere (another phone), as a transit message. */
    private void command(String transitCmd, String field, String value) {
        robot.transit(JSON.parseObject("{\"value\":{\"transitCmd\":\"" + transitCmd + "\",\"" + field + "\":\"" + value + "\"}}"), "im");
    }

    /** Waits until the robot has had the screen's first question and its answer is back. */
    private void answered() {
        waitFor(() -> !state("route").isEmpty());
        idle(1500);
    }

    private String state(String name) {
        return RobotServer.state(robot.getDeviceId(), name);
    }

    /** Holds each key of the pad for a moment: the robot moves one cell up, down, left, right. */
    private void drive(View screen) {
        int[] keys = {R.id.view_top, R.id.view_bottom, R.id.view_left, R.id.view_right};
        int[][] moves = {{0, -1}, {0, 1}, {-1, 0}, {1, 0}};
        for (int i = 0; i < keys.length; i++) {
            int[] from = position();
            int[] to = {from[0] + moves[i][0], from[1] + moves[i][1]};
            View key = screen.findViewById(keys[i]);
            touch(key, MotionEvent.ACTION_DOWN);
            waitFor(() -> position()[0] == to[0] && position()[1] == to[1]);
            touch(key, MotionEvent.ACTION_UP);
            idle(300);
            assertEquals(to[0], position()[0]);
            assertEquals(to[1], position()[1]);
        }
    }

    private int[] position() {
        String[] xy = state("position").split(",");
        return new int[]{Integer.parseInt(xy[0]), Integer.parseInt(xy[1])};
    }

    // ------------------------------------------------------------------ the screens

    /** Opens the popup of a key and taps one of its choices; gives the popup. */
    private static PopupWindow pick(View screen, int key, int choice) {
        click(screen.findViewById(key));
        PopupWindow popup = popup();
        click(popup.getContentView().findViewById(choice));
        return popup;
    }

    private static PopupWindow popup() {
        PopupWindow popup = shadowOf(BaoLeApplication.getInstance()).getLatestPopupWindow();
        assertNotNull(popup);
        assertTrue(popup.isShowing());
        return popup;
    }

    /** The resource of the icon under a key. */
    private static int icon(View screen, int key) {
        Drawable drawable = ((TextView) screen.findViewById(key)).getCompoundDrawables()[3];
        return drawable == null ? 0 : shadowOf(drawable).getCreatedFromResId();
    }

    /** The type of the map cell (x, y) the map view holds, 0 for none. */
    @SuppressWarnings("unchecked")
    private static int cell(ESMapView view, int x, int y) {
        List<FloatPoint> points = (List<FloatPoint>) field(view, "pointList");
        if (points.size() != 100 * 100) {
            return -1;
        }
        FloatPoint point = points.get(y * 100 + x);
        return point.x == x && point.y == y ? point.getType() : 0;
    }

    private static String word(String key) {
        return LanguageParserTool.getInstance().getStringValue(key);
    }

    private static String string(int id) {
        return BaoLeApplication.getInstance().getString(id);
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

    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, view.getWidth() / 2f, view.getHeight() / 2f, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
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


    /** The running test, whose service the looper steps feed, and how many have run. */
    private static ControlTest current;
    private static int runs;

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
