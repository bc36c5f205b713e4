package com.renvazo.renvazo.module.deviceinfor;

import static com.renvazo.renvazo.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.renvazo.renvazo.AppDriver;
import com.renvazo.renvazo.R;
import com.renvazo.renvazo.app.BaoLeApplication;
import com.renvazo.renvazo.app.YouRenPreferences;
import com.renvazo.renvazo.module.deviceinfor.bean.FloatPoint;
import com.renvazo.renvazo.module.deviceinfor.bean.RobotInfo;
import com.renvazo.renvazo.module.deviceinfor.fragment.CleanDeviceFragment;
import com.renvazo.renvazo.module.deviceinfor.fragment.ControlFragment;
import com.renvazo.renvazo.module.deviceinfor.fragment.EmptyControlFragment;
import com.renvazo.renvazo.module.deviceinfor.fragment.EmptyMapFragment;
import com.renvazo.renvazo.module.deviceinfor.fragment.MapFragment;
import com.renvazo.renvazo.module.deviceinfor.fragment.WindowControlFragment;
import com.renvazo.renvazo.module.main.activity.MainActivity;
import com.renvazo.renvazo.widget.ESMapView;
import com.renvazo.stubs.robot.RobotServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The control screens against the robot stand-in: the main tab and the window-clean screen of a
 * window robot, the map screen (with its remote control) of a vacuum robot, and the screen and the
 * remote of a robot without map. Each command changes the robot's state and the screen shows what
 * the robot then reports.
 */
@RunWith(RobolectricTestRunner.class)
public class ControlTest {

    private static final String PASSWORD = "clean42";
    private static final String WINDOW_ROBOT = "1001";
    private static final String MAP_ROBOT = "1002";
    private static final String PLAIN_ROBOT = "1003";

    private RobotServer robot;

    @Before
    public void startStandIns() {
        newRun(true);
    }

    @After
    public void stopTheService() {
        endRun();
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

        // a key held down while another phone starts cleaning: the pad, now disabled, will not
        // hear the finger go up, so the key stops repeating at once
        View up = screen.findViewById(R.id.view_top);
        int[] from = position();
        touch(up, MotionEvent.ACTION_DOWN);
        waitFor(() -> position()[1] == from[1] - 1);
        robot.transit(JSON.parseObject("{\"value\":{\"transitCmd\":\"100\"}}"), "im");
        waitFor(() -> !up.isEnabled());
        assertNull(field(control, "timer"));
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
        startPauseAndDrive(remote);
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
    public void theRemoteWithoutCameraStartsDrivesAndLocatesTheRobot() {
        openMain(PLAIN_ROBOT);
        RobotInfo info = YouRenPreferences.getRobotInfo(BaoLeApplication.getInstance());
        Bundle robotArgs = new Bundle();
        robotArgs.putString("robotDeviceIp", info.getDeviceIp());
        robotArgs.putString("robotDevicePort", info.getDevicePort());
        robotArgs.putString("robotAuthCode", info.getAuthCode());
        robotArgs.putString("robotDeviceId", info.getDeviceId());
        robotArgs.putString("robotWorkState", info.getWorkState());
        EmptyControlFragment remote = new EmptyControlFragment();
        remote.setArguments(robotArgs);
        startPauseAndDrive(host(remote));
        click(remote.getView().findViewById(R.id.image_location));
        waitFor(() -> "1".equals(state("located")));
    }

    @Test
    public void theWindowCleanScreenSwitchesCleaningOnAndOff() {
        openMain(WINDOW_ROBOT);
        View screen = host(new CleanDeviceFragment()).getView();
        TextView button = screen.findViewById(R.id.tv_confirmation);
        answered();
        assertTrue(button.isEnabled());
        assertEquals(string(R.string.StartCleaning), button.getText().toString());

        click(button);
        waitFor(() -> "2".equals(state("workMode")) && button.getText().toString().equals(string(R.string.StopCleaning)));
        click(button);
        waitFor(() -> "1".equals(state("workMode")) && button.getText().toString().equals(string(R.string.StartCleaning)));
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
        return fragment(openMain(WINDOW_ROBOT), WindowControlFragment.class);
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
        String email = "control" + System.nanoTime() + "@mail.test";
        return AppDriver.openMain(email, PASSWORD, () -> {
            register(email, PASSWORD);
            robot = RobotServer.start("CTL" + System.nanoTime(), robotModel);
            bind(robot.getDeviceId(), robotModel);
        });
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

    /**
     * On a remote: the pad is refused while the robot sits on its dock; the centre key starts the
     * robot and, once the remote has its news, pauses it; then the pad drives it.
     */
    private void startPauseAndDrive(Fragment remote) {
        View screen = remote.getView();
        press(screen.findViewById(R.id.view_top));
        assertEquals(string(R.string.请先启动设备), ShadowToast.getTextOfLatestToast());
        press(screen.findViewById(R.id.image_center));
        waitFor(() -> "1".equals(state("workState")) && (boolean) field(remote, "isStart"));
        idle(600);
        press(screen.findViewById(R.id.image_center));
        waitFor(() -> "2".equals(state("workState")));
        drive(screen);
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

    // ------------------------------------------------------------------ Robolectric

    /** A short press: the finger goes down on the view and up again. */
    private static void press(View view) {
        touch(view, MotionEvent.ACTION_DOWN);
        touch(view, MotionEvent.ACTION_UP);
    }

    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, view.getWidth() / 2f, view.getHeight() / 2f, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        idle(50);
    }
}
