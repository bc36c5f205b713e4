package com.renvazo.renvazo.module.deviceinfor;

import static com.renvazo.renvazo.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.aigestudio.wheelpicker.WheelPicker;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.renvazo.renvazo.AppDriver;
import com.renvazo.renvazo.R;
import com.renvazo.renvazo.app.YouRenPreferences;
import com.renvazo.renvazo.module.deviceinfor.activity.AppointmentTimeActivity;
import com.renvazo.renvazo.module.deviceinfor.activity.BatchReservationActivity;
import com.renvazo.renvazo.module.deviceinfor.bean.Orders;
import com.renvazo.renvazo.module.deviceinfor.bean.RobotInfo;
import com.renvazo.renvazo.module.deviceinfor.fragment.AppointmentFragment;
import com.renvazo.renvazo.module.deviceinfor.fragment.OldAppointmentFragment;
import com.renvazo.renvazo.module.deviceinfor.fragment.OldSetTimeFragment;
import com.renvazo.renvazo.module.deviceinfor.fragment.SetTimeFragment;
import com.renvazo.renvazo.module.deviceinfor.fragment.SundaySetFragment;
import com.renvazo.renvazo.module.main.activity.MainActivity;
import com.renvazo.renvazo.widget.wheel.WheelView;
import com.renvazo.stubs.robot.RobotServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The cleaning schedules of a robot (held by the robot stand-in): the weekday list, a day switched
 * on or off in its editor, a schedule deleted, the same time set for several days at once, a
 * schedule for chosen weekdays, and the editor's refusals. No screen of the app opens the schedule
 * screens, so after logging in and choosing the robot the tests show them the way their own
 * launchers do.
 */
@RunWith(RobolectricTestRunner.class)
public class ScheduleTest {

    /**
     * Used both to register the account and to log in; each run gets a new email, so one password
     * serves every test.
     */
    private static final String PASSWORD = "plan42";
    private static final String MODEL = "1002";

    /**
     * Assigned inside openMain's callback and null before it, so state, order, signed and orders
     * throw NullPointerException if called earlier.
     */
    private RobotServer robot;

    @Before
    public void startStandIns() {
        newRun(true);
    }

    @After
    public void stopTheService() {
        endRun();
    }

    @Test
    public void theListShowsTheRobotsSchedules() {
        openMain();
        // Day "1" is Monday and day "0" is Sunday: Monday shows in the first slot and Sunday in
        // the seventh, as the assertions below check.
        setDay("1", "7", "30");
        setDay("0", "21", "5");

        AppointmentFragment list = openList();
        View screen = list.getView();
        // The robot holds hour "7" and minute "30"; the list pads them to "07:30".
        assertEquals("07:30", text(screen, R.id.tv_time_one));
        assertEquals(string(R.string.On), text(screen, R.id.tv_switch_one));
        assertEquals("21:05", text(screen, R.id.tv_time_seven));
        assertEquals(string(R.string.On), text(screen, R.id.tv_switch_seven));
        // Tuesday was never set, so its slot shows an empty time and the Off label.
        assertEquals("", text(screen, R.id.tv_time_two));
        assertEquals(string(R.string.Off), text(screen, R.id.tv_switch_two));
    }

    @Test
    public void aDaySwitchedOnInItsEditorIsSetOnTheRobotAndShownOnTheList() {
        openMain();
        OldAppointmentFragment list = openOldList();
        RecyclerView rows = list.getView().findViewById(R.id.rv_list);
        // Wednesday
        assertEquals(string(R.string.周三), text(rows.getChildAt(2), R.id.tv_day));
        // Rows run Monday first, so row index 2 is Wednesday and matches the robot's order "3"
        // checked below.
        assertEquals(string(R.string.Off), text(rows.getChildAt(2), R.id.tv_switch));

        click(rows.getChildAt(2));
        OldSetTimeFragment editor = child(list, R.id.flt_fragment, OldSetTimeFragment.class);
        View screen = editor.getView();
        assertFalse(screen.findViewById(R.id.iv_switch).isSelected());
        // The overlay is visible while the switch is off and gone once it is on; the test checks
        // both before picking a time.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.mengban).getVisibility());
        click(screen.findViewById(R.id.iv_switch));
        assertEquals(View.GONE, screen.findViewById(R.id.mengban).getVisibility());
        // On this editor a wheel's position equals its value, with no padding on the robot:
        // position 8 is stored as hour "8", while the list shows "08:45".
        pick(screen.findViewById(R.id.wheel_start_hour), 8);
        pick(screen.findViewById(R.id.wheel_start_minute), 45);
        click(screen.findViewById(R.id.tv_save));

        waitFor(() -> "1".equals(order("3").getString("open")));
        assertEquals("8", order("3").getString("hour"));
        assertEquals("45", order("3").getString("minute"));
        waitFor(() -> "08:45".equals(text(rows.getChildAt(2), R.id.tv_time)));
        assertEquals(string(R.string.On), text(rows.getChildAt(2), R.id.tv_switch));
        // A successful save removes the editor from flt_fragment, leaving only the list.
        assertNull(list.getChildFragmentManager().findFragmentById(R.id.flt_fragment));
        assertEquals(string(R.string.操作成功), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDaySavedAndAnsweredAfterTheScreenIsGoneIsStillSetOnTheRobot() {
        openMain();
        OldAppointmentFragment list = openOldList();
        click(((RecyclerView) list.getView().findViewById(R.id.rv_list)).getChildAt(2));
        View screen = child(list, R.id.flt_fragment, OldSetTimeFragment.class).getView();
        click(screen.findViewById(R.id.iv_switch));
        tapAndLeave(screen.findViewById(R.id.tv_save), list.getActivity(), () -> "1".equals(order("3").getString("open")));
    }

    @Test
    public void aDaySwitchedOffInItsEditorIsOffOnTheRobotAndOnTheList() {
        openMain();
        // Wednesday starts switched on at 08:45, so the editor opens with its switch selected.
        setDay("3", "8", "45");
        OldAppointmentFragment list = openOldList();
        RecyclerView rows = list.getView().findViewById(R.id.rv_list);
        assertEquals("08:45", text(rows.getChildAt(2), R.id.tv_time));

        click(rows.getChildAt(2));
        View screen = child(list, R.id.flt_fragment, OldSetTimeFragment.class).getView();
        assertTrue(screen.findViewById(R.id.iv_switch).isSelected());
        click(screen.findViewById(R.id.iv_switch));
        assertFalse(screen.findViewById(R.id.iv_switch).isSelected());
        // With the switch off, saving does not send at once; it first asks through a dialog, and
        // only confirming it turns order "3" off.
        click(screen.findViewById(R.id.tv_save));
        // switched off, saving asks whether to delete the day's schedule
        Dialog question = ShadowDialog.getLatestDialog();
        assertTrue(question.isShowing());
        assertEquals(string(R.string.是否删除当前预约时间), text(question.getWindow().getDecorView(), R.id.dialog_selection));
        click(question.findViewById(R.id.tv_confirm));

        waitFor(() -> "0".equals(order("3").getString("open")));
        waitFor(() -> string(R.string.Off).equals(text(rows.getChildAt(2), R.id.tv_switch)));
        // Once the day is off, the row's time is blank, the same as for a day that was never set.
        assertEquals("", text(rows.getChildAt(2), R.id.tv_time));
    }

    @Test
    public void aScheduleDeletedOnItsTimeScreenIsGoneFromTheRobotAndTheList() {
        openMain();
        setDay("5", "18", "20");
        AppointmentFragment list = openList();
        assertEquals("18:20", text(list.getView(), R.id.tv_time_five));

        FragmentActivity host = list.getActivity();
        RobotInfo info = YouRenPreferences.getRobotInfo(host);
        AppointmentTimeActivity.launch(host, "2", string(R.string.周五), "5", "18", "20",
                info.getAuthCode(), info.getDeviceId(), info.getDeviceIp(), info.getDevicePort());
        AppointmentTimeActivity edit = open(host, AppointmentTimeActivity.class);
        View delete = edit.findViewById(R.id.tv_delete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        click(delete);
        AlertDialog question = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(question.isShowing());
        // The positive button confirms the deletion; the activity finishes once the robot has
        // answered.
        click(question.getButton(AlertDialog.BUTTON_POSITIVE));

        waitFor(edit::isFinishing);
        assertEquals("0", order("5").getString("open"));
        waitFor(() -> string(R.string.Off).equals(text(list.getView(), R.id.tv_switch_five)));
        assertEquals("", text(list.getView(), R.id.tv_time_five));
    }

    @Test
    public void aBatchSetsOneTimeForEveryTickedDayOnTheRobotAndTheList() {
        openMain();
        setDay("1", "7", "30");
        AppointmentFragment list = openList();
        // getOpenId is called before the private openId field is read and handed to the batch
        // launch.
        list.getOpenId();
        FragmentActivity host = list.getActivity();
        RobotInfo info = YouRenPreferences.getRobotInfo(host);
        BatchReservationActivity.launch(host, info.getAuthCode(), info.getDeviceId(), info.getDeviceIp(),
                info.getDevicePort(), (String) field(list, "openId"));
        BatchReservationActivity batch = open(host, BatchReservationActivity.class);
        // Snapshot of the robot's orders, compared after the refused submit to show that nothing
        // was sent.
        String before = RobotServer.state(robot.getDeviceId(), "orders");

        // no day ticked: refused
        click(batch.findViewById(R.id.tv_submit));
        assertEquals(string(R.string.空), ShadowToast.getTextOfLatestToast());
        assertEquals(before, RobotServer.state(robot.getDeviceId(), "orders"));

        // These two taps tick the days that the robot later reports as orders "1" and "5".
        click(batch.findViewById(R.id.img_mod));
        click(batch.findViewById(R.id.img_fid));
        assertTrue(batch.findViewById(R.id.img_fid).isSelected());
        // the hours run from "01", the minutes from "00"
        ((WheelView) batch.findViewById(R.id.hour_wv)).setCurrentItem(9);
        ((WheelView) batch.findViewById(R.id.minute_wv)).setCurrentItem(15);
        // The wheels start at "01" for hours and "00" for minutes, so item 9 gives hour "10" and
        // item 15 gives minute "15", as asserted below.
        click(batch.findViewById(R.id.tv_submit));
        // Monday has a schedule already: the screen asks first
        Dialog question = ShadowDialog.getLatestDialog();
        assertTrue(question.isShowing());
        // The question names the already scheduled day, Monday, followed by the 空 string.
        assertEquals(string(R.string.周一) + string(R.string.空), text(question.getWindow().getDecorView(), R.id.dialog_selection));
        click(question.findViewById(R.id.tv_confirm));

        waitFor(batch::isFinishing);
        for (String day : new String[]{"1", "5"}) {
            assertEquals("10", order(day).getString("hour"));
            assertEquals("15", order(day).getString("minute"));
            assertEquals("1", order(day).getString("open"));
        }
        // Tuesday, not ticked, stays off on the robot.
        assertEquals("0", order("2").getString("open"));
        waitFor(() -> "10:15".equals(text(list.getView(), R.id.tv_time_five)));
        assertEquals("10:15", text(list.getView(), R.id.tv_time_one));
        assertEquals(string(R.string.On), text(list.getView(), R.id.tv_switch_five));
    }

    @Test
    public void aScheduleForTheTickedWeekdaysGoesToTheRobot() {
        openMain();
        AppointmentFragment list = openList();
        // Tapping the first row opens the time editor in flt_time_fragment, not in flt_fragment.
        click(list.getView().findViewById(R.id.rv_one));
        SetTimeFragment editor = child(list, R.id.flt_time_fragment, SetTimeFragment.class);
        View screen = editor.getView();
        // the robot's schedules clean in its first mode with the normal fan and no water
        assertEquals(string(R.string.Normal), text(screen, R.id.tv_fan));
        assertEquals(string(R.string.Off), text(screen, R.id.tv_water));

        click(screen.findViewById(R.id.tv_repeat));
        View days = child(editor, R.id.flt_fragment, SundaySetFragment.class).getView();
        click(days.findViewById(R.id.monday_rl));
        click(days.findViewById(R.id.friday_rl));
        assertEquals(View.VISIBLE, days.findViewById(R.id.friday_img).getVisibility());
        click(days.findViewById(R.id.back));
        waitFor(() -> editor.getChildFragmentManager().findFragmentById(R.id.flt_fragment) == null);
        // The repeat label lists each ticked day's name followed by one space, so Monday and
        // Friday end with a trailing space.
        assertEquals(string(R.string.星期一) + " " + string(R.string.星期五) + " ", text(screen, R.id.tv_repeat));
        // Unlike the old editor, this one sends padded values: position 6 goes to the robot as
        // hour "06".
        pick(screen.findViewById(R.id.wheel_start_hour), 6);
        pick(screen.findViewById(R.id.wheel_start_minute), 30);
        click(screen.findViewById(R.id.tv_save));

        waitFor(() -> list.getChildFragmentManager().findFragmentById(R.id.flt_time_fragment) == null);
        // Schedules added here carry a sign, so signed() holds only them; the one new entry covers
        // both days as orderIds "1,5".
        JSONObject added = signed().get(0);
        assertEquals("1,5", added.getString("orderIds"));
        assertEquals("06", added.getString("hour"));
        assertEquals("30", added.getString("minute"));
        assertEquals("1", added.getString("open"));
        assertEquals("2", added.getString("fan"));
        assertEquals("255", added.getString("waterTank"));
        assertEquals(string(R.string.操作成功), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void savingAScheduleWithNoWeekdayTickedIsRefused() {
        openMain();
        AppointmentFragment list = openList();
        String before = RobotServer.state(robot.getDeviceId(), "orders");
        click(list.getView().findViewById(R.id.rv_two));
        SetTimeFragment editor = child(list, R.id.flt_time_fragment, SetTimeFragment.class);

        click(editor.getView().findViewById(R.id.tv_save));
        assertEquals(string(R.string.请勾选工作日), ShadowToast.getTextOfLatestToast());
        idle(500);
        assertEquals(before, RobotServer.state(robot.getDeviceId(), "orders"));
        assertTrue(editor.isAdded());
    }

    @Test
    public void aScheduleBeyondTheLimitPerDayIsRefused() {
        openMain();
        // the robot holds fifteen schedules for Monday
        for (int sign = 1; sign <= 15; sign++) {
            transit("{\"transitCmd\":\"402\",\"orders\":[{\"sign\":\"" + sign + "\",\"orderIds\":\"1\",\"hour\":\""
                    + (sign + 6) + "\",\"minute\":\"0\",\"valid\":\"1\"}]}");
        }
        AppointmentFragment list = openList();
        List<Orders> known = new ArrayList<>();
        for (JSONObject order : signed()) {
            // The robot's signed schedules become Orders beans so the editor can be launched with
            // what the robot already holds.
            known.add(order.toJavaObject(Orders.class));
        }
        assertEquals(15, known.size());

        SetTimeFragment.launch1(list.getChildFragmentManager(), known, "15");
        // Started through launch1, the editor sits in flt_fragment, not in flt_time_fragment as it
        // does when opened from a row.
        SetTimeFragment editor = child(list, R.id.flt_fragment, SetTimeFragment.class);
        click(editor.getView().findViewById(R.id.tv_repeat));
        View days = child(editor, R.id.flt_fragment, SundaySetFragment.class).getView();
        click(days.findViewById(R.id.monday_rl));
        click(days.findViewById(R.id.back));
        waitFor(() -> editor.getChildFragmentManager().findFragmentById(R.id.flt_fragment) == null);
        click(editor.getView().findViewById(R.id.tv_save));

        assertEquals("Error: the robot cannot be scheduled more than 15 times per day", ShadowToast.getTextOfLatestToast());
        idle(500);
        // Still fifteen signed schedules: the refused sixteenth never reached the robot.
        assertEquals(15, signed().size());
        assertTrue(editor.isAdded());
    }

    // ------------------------------------------------------------------ the schedules on the robot

    /** Sets one weekday's schedule (0 Sunday to 6) on the robot itself, switched on. */
    private void setDay(String day, String hour, String minute) {
        // The JSON is built by concatenation, so the day, hour and minute must not contain quotes;
        // Monday 07:30 is sent as orderId "1", hour "7", minute "30".
        transit("{\"transitCmd\":\"115\",\"orderId\":\"" + day + "\",\"hour\":\"" + hour + "\",\"minute\":\"" + minute + "\"}");
    }

    private void transit(String value) {
        // The command is wrapped under "value" and sent over the "im" link; a reply whose
        // value.result is not "0" fails the test, with the reply's msg as the message.
        JSONObject reply = robot.transit(JSON.parseObject("{\"value\":" + value + "}"), "im");
        assertEquals(reply.getString("msg"), "0", reply.getJSONObject("value").getString("result"));
    }

    /** The schedule of this id as the robot holds it. */
    private JSONObject order(String orderId) {
        // Linear search that returns the first schedule with this orderId, reading the robot's
        // current state on every call.
        for (JSONObject order : orders()) {
            if (orderId.equals(order.getString("orderId"))) {
                return order;
            }
        }
        // A missing schedule fails the test with a clear message instead of a NullPointerException
        // in the caller.
        throw new AssertionError("the robot has no schedule " + orderId);
    }

    /** The robot's schedules that have a sign (those beside the seven weekday ones). */
    private List<JSONObject> signed() {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject order : orders()) {
            // The seven weekday schedules have no sign, so they are left out; only added schedules
            // are kept, in the robot's order.
            if (order.getString("sign") != null) {
                list.add(order);
            }
        }
        return list;
    }

    private List<JSONObject> orders() {
        // Re-parsed on every call, so lambdas passed to waitFor see each change as the robot makes
        // it.
        JSONArray array = JSON.parseArray(RobotServer.state(robot.getDeviceId(), "orders"));
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            list.add(array.getJSONObject(i));
        }
        return list;
    }

    // ------------------------------------------------------------------ the way through the app

    /** The weekday schedules (which no screen of the app hosts) as the page of an activity. */
    private AppointmentFragment openList() {
        AppointmentFragment list = host(new AppointmentFragment());
        // isGetTimeDate is read reflectively and cast to boolean; the list counts as open only
        // once it is true and no loading dialog shows.
        waitFor(() -> (boolean) field(list, "isGetTimeDate") && !loading());
        return list;
    }

    /** The weekday schedules as a list (which no screen of the app hosts) as the page of an activity. */
    private OldAppointmentFragment openOldList() {
        OldAppointmentFragment list = host(new OldAppointmentFragment());
        RecyclerView rows = list.getView().findViewById(R.id.rv_list);
        // Seven rows, one for each weekday, must be laid out before a test taps a row by index.
        waitFor(() -> (boolean) field(list, "isGetTimeDate") && rows.getChildCount() == 7);
        return list;
    }

    /**
     * Starts the app, makes an account with one robot, logs in and taps the robot in the list;
     * gives the main screen once it has the robot's details and the IM link is up.
     */
    private MainActivity openMain() {
        // nanoTime makes every run's email new, so registration never meets an existing account.
        String email = "plan" + System.nanoTime() + "@mail.test";
        return AppDriver.openMain(email, PASSWORD, () -> {
            register(email, PASSWORD);
            // The robot's id is also made unique per run, so each run binds a new robot.
            robot = RobotServer.start("PLAN" + System.nanoTime(), MODEL);
            bind(robot.getDeviceId(), MODEL);
        });
    }

    // ------------------------------------------------------------------ the screens

    /** Drags a wheel up or down until the item at position is in its middle, and lets go. */
    private static void pick(WheelPicker wheel, int position) {
        // Reads the picker's private row height and current position to work out how far to drag.
        int rowHeight = (int) field(wheel, "itemHeight");
        int selected = (int) field(wheel, "selected");
        float y = 400;
        long down = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 50, y, 0));
        // Dragging up moves to later positions: with a row height of 60, a move from position 0 to
        // 8 takes y from 400 to 400 - 480 = -80; a lower position makes y grow instead.
        y -= (position - selected) * rowHeight;
        wheel.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_MOVE, 50, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(down, down + 150, MotionEvent.ACTION_UP, 50, y, 0));
        // The drag ends with ACTION_UP at the same point 50 ms after the move, and the picker's
        // position must then equal the one asked for.
        assertEquals(position, (int) field(wheel, "selected"));
    }
}
