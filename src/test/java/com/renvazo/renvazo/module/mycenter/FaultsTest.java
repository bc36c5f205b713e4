/*
 * Robolectric tests that drive the started app from login to the main screen and check how it
 * handles robot faults, the fault push switch, a pushed message and a kick from the IM server. A
 * fresh AppDriver run is started before each test and ended after it. openMain registers an
 * account through makeAccount, logs in, taps the first robot and keeps the main screen's
 * controller in mainScreen so a test can recreate or destroy it. Faults are raised on RobotServer,
 * and results are checked against CloudServer's records, ImServer's login state and the shown
 * views. The fragments appear asynchronously, so openNotifications and waitForErrorList wait for
 * them before returning.
 */
package com.renvazo.renvazo.module.mycenter;

import static com.renvazo.renvazo.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.renvazo.renvazo.AppDriver;
import com.renvazo.renvazo.R;
import com.renvazo.renvazo.app.BaoLeApplication;
import com.renvazo.renvazo.app.YouRenPreferences;
import com.renvazo.renvazo.google.MyFirebaseInstanceIDService;
import com.renvazo.renvazo.google.MyFirebaseMessagingService;
import com.renvazo.renvazo.google.MyJobService;
import com.renvazo.renvazo.module.adddevice.activity.DeviceListActivity;
import com.renvazo.renvazo.module.common.activity.AccountLoginInOtherActivity;
import com.renvazo.renvazo.module.deviceinfor.activity.DialogActivity;
import com.renvazo.renvazo.module.login.activity.GetRobotErrorInfoActivity;
import com.renvazo.renvazo.module.login.activity.GetRobotErrorsListActivity;
import com.renvazo.renvazo.module.login.activity.LoginActivity;
import com.renvazo.renvazo.module.login.activity.LogoActivity;
import com.renvazo.renvazo.module.main.activity.MainActivity;
import com.renvazo.renvazo.module.mycenter.fragment.ErrorListFragment;
import com.renvazo.renvazo.module.mycenter.fragment.NotificacioneFragment;
import com.renvazo.stubs.cloud.CloudServer;
import com.renvazo.stubs.im.ImServer;
import com.renvazo.stubs.robot.RobotServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Faults and pushes in the started app: a fault the robot stand-in raises, the fault list and a
 * fault's details, the fault push switch, a push message and a kick from the IM stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class FaultsTest {

    /**
     * The one password every account here is registered and logged in with, so the login in
     * openMain matches the registration in makeAccount.
     */
    private static final String PASSWORD = "fault42";

    /**
     * The nanoTime suffix gives each test instance its own account, and CloudServer.pushOpen is
     * looked up by this address.
     */
    private final String email = "faults" + System.nanoTime() + "@mail.test";
    /**
     * Filled by makeAccount in creation order; the tests treat index 0 as the robot openMain
     * opens.
     */
    private final List<String> deviceIds = new ArrayList<>();
    /** The main screen openMain opened, to be made again. */
    private ActivityController<MainActivity> mainScreen;

    /**
     * Runs before every test, so each one starts on a new AppDriver run.
     */
    @Before
    public void startStandIns() {
        AppDriver.newRun(true);
    }

    @After
    public void stopIm() {
        // Runs after every test, including a failed one, to end the run newRun began.
        AppDriver.endRun();
    }

    @Test
    public void aRaisedFaultShowsTheDialogAndItsDetailsOpenTheFaultList() {
        MainActivity main = openMain(1);
        String deviceId = deviceIds.get(0);
        // Waits until ImServer shows this user logged in, so the app is connected before the fault
        // is raised.
        waitFor(() -> ImServer.isLoggedIn(userId()));

        // raiseFault returns the fault's record id, which the dialog intent must carry as
        // errorCodeId with type "1".
        String recordId = RobotServer.raiseFault(deviceId, "3");
        Intent toDialog = nextStarted(BaoLeApplication.getInstance(), DialogActivity.class);
        assertEquals("1", toDialog.getStringExtra("type"));
        assertEquals(recordId, toDialog.getStringExtra("errorCodeId"));
        DialogActivity dialog = start(DialogActivity.class, toDialog);
        String template = word("CONGA_COM_AErrorOccuredWithXXX");
        // The shown text must be the translated template with its XXX placeholder replaced by the
        // intent's content extra.
        assertEquals(template.replace("XXX", toDialog.getStringExtra("content")), text(dialog.getWindow().getDecorView(), R.id.tv_content));

        click(dialog.findViewById(R.id.tv_ok));
        waitFor(dialog::isFinishing);
        // Confirming the dialog should leave the main screen on the error list, and that fragment
        // is only looked up once it exists.
        ErrorListFragment list = waitForErrorList(main);
        RecyclerView rows = list.getView().findViewById(R.id.rv_list);
        waitFor(() -> rows.getChildCount() == 1);
        // Page index 3 of the main pager is where the error list sits after the dialog is
        // confirmed.
        assertEquals(3, ((android.support.v4.view.ViewPager) main.findViewById(R.id.mainViewPager)).getCurrentItem());
        // Fault code "3" raised above must appear as the single row described "Suction failure".
        assertEquals("Suction failure", text(rows.getChildAt(0), R.id.tv_desc));
    }

    @Test
    public void aFaultsDetailsShowAndSearchLocatesTheRobot() {
        openMain(1);
        String deviceId = deviceIds.get(0);
        RobotServer robot = RobotServer.get(deviceId);
        String recordId = RobotServer.raiseFault(deviceId, "5");

        // Builds the extras by hand; deviceIp and devicePort are set to null on purpose.
        Intent intent = new Intent(BaoLeApplication.getInstance(), GetRobotErrorInfoActivity.class)
                .putExtra("errorCode", "5").putExtra("deviceId", deviceId).putExtra("authCode", robot.getAuthCode())
                .putExtra("errorRecodeId", recordId).putExtra("deviceIp", (String) null).putExtra("devicePort", (String) null);
        GetRobotErrorInfoActivity info = start(GetRobotErrorInfoActivity.class, intent);
        // The texts are only read once the loading indicator is gone, since the details arrive
        // after the screen starts.
        waitFor(() -> !loading());
        View page = info.getWindow().getDecorView();
        assertEquals("Edge sensor", text(page, R.id.error_question1));
        assertEquals("An edge sensor is dirty or blocked.", text(page, R.id.question));
        assertEquals("Wipe the sensors under the robot with a dry cloth.", text(page, R.id.resolvent));

        waitFor(() -> ImServer.isLoggedIn(userId()));
        // The robot's located counter is read as a string before the tap; both values are parsed
        // so the tap must raise it by exactly one, for example from 4 to 5.
        String before = RobotServer.state(deviceId, "located");
        click(info.findViewById(R.id.search));
        waitFor(() -> Integer.parseInt(RobotServer.state(deviceId, "located")) == Integer.parseInt(before) + 1);
    }

    @Test
    public void aFaultIsDeletedFromTheList() {
        MainActivity main = openMain(1);
        String deviceId = deviceIds.get(0);
        String older = RobotServer.raiseFault(deviceId, "1");
        // Raised second, so the list shows it first: deleting row 0 below must remove this one and
        // leave older.
        String newer = RobotServer.raiseFault(deviceId, "2");

        NotificacioneFragment notifications = openNotifications(main);
        click(notifications.getView().findViewById(R.id.user_error));
        ErrorListFragment list = waitForErrorList(main);
        RecyclerView rows = list.getView().findViewById(R.id.rv_list);
        // Waits until both raised faults have rows.
        waitFor(() -> rows.getChildCount() == 2);

        click(rows.getChildAt(0).findViewById(R.id.iv_delete));
        // The cloud must drop to one fault id, and that id must be the older one.
        waitFor(() -> CloudServer.faultIds(deviceId).size() == 1);
        assertEquals(older, CloudServer.faultIds(deviceId).get(0));
        assertFalse(CloudServer.faultIds(deviceId).contains(newer));
        // Both the adapter count and the laid-out rows must fall to one.
        waitFor(() -> rows.getAdapter().getItemCount() == 1 && rows.getChildCount() == 1);
    }

    @Test
    public void allFaultsAreCleared() {
        openMain(1);
        String deviceId = deviceIds.get(0);
        RobotServer.raiseFault(deviceId, "1");
        RobotServer.raiseFault(deviceId, "2");
        RobotServer robot = RobotServer.get(deviceId);

        // As the robot's settings open it.
        Intent intent = new Intent(BaoLeApplication.getInstance(), GetRobotErrorsListActivity.class)
                .putExtra("deviceId", deviceId).putExtra("authCode", robot.getAuthCode())
                .putExtra("deviceIp", "127.0.0.1").putExtra("devicePort", String.valueOf(robot.getPort()));
        // Started like the robot settings start it, with the loopback address and the robot's port
        // passed as a string.
        GetRobotErrorsListActivity list = start(GetRobotErrorsListActivity.class, intent);
        RecyclerView rows = list.findViewById(R.id.rv_list);
        waitFor(() -> rows.getChildCount() == 2);

        click(list.findViewById(R.id.all_delete));
        // Tapping all_delete must show a confirm dialog, the latest one Robolectric recorded.
        Dialog question = ShadowDialog.getLatestDialog();
        assertTrue(question.isShowing());
        click(question.findViewById(R.id.tv_confirm));
        waitFor(() -> CloudServer.faultIds(deviceId).isEmpty());
        waitFor(() -> rows.getChildCount() == 0);
        // With no faults left, refreshL stays visible and the clear-all button is hidden.
        assertEquals(View.VISIBLE, list.findViewById(R.id.refreshL).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.all_delete).getVisibility());
    }

    @Test
    public void aPushSwitchAnsweredAfterTheScreenIsGoneIsStillOffInTheCloud() {
        View toggle = openNotifications(openMain(1)).getView().findViewById(R.id.error_toast);
        // Lets the screen settle for 600 ms before the switch is tapped.
        idle(600);
        assertTrue(toggle.performClick());
        // The system takes the main screen down before the cloud answers.
        mainScreen.pause().stop().destroy();
        waitFor(() -> "0".equals(CloudServer.pushOpen(email)));
        // Keeps the looper running 200 ms more so any late work runs against the destroyed screen.
        idle(200);
    }

    @Test
    public void faultPushesAreSwitchedOff() {
        MainActivity main = openMain(1);
        NotificacioneFragment notifications = openNotifications(main);
        View toggle = notifications.getView().findViewById(R.id.error_toast);
        // A new account starts with the switch selected and the cloud value "1".
        assertTrue(toggle.isSelected());
        assertEquals("1", CloudServer.pushOpen(email));

        click(toggle);
        waitFor(() -> "0".equals(CloudServer.pushOpen(email)));
        waitFor(() -> !toggle.isSelected());
        // The cloud records the off state as "0", while the saved user info records it as "2".
        assertEquals("2", YouRenPreferences.getUserInfo(main).getErrorMsg());

        // The tab made again shows the switch off.
        mainScreen.recreate();
        MainActivity again = mainScreen.get();
        waitFor(() -> fragment(again, NotificacioneFragment.class) != null && fragment(again, NotificacioneFragment.class).getView() != null);
        assertFalse(fragment(again, NotificacioneFragment.class).getView().findViewById(R.id.error_toast).isSelected());
    }

    @Test
    public void aPushMessageOpensItsRobot() {
        // Two robots are made so the pushed one, index 1, differs from the one openMain opened.
        MainActivity main = openMain(2);
        String pushed = deviceIds.get(1);
        assertEquals(deviceIds.get(0), YouRenPreferences.getCurrentDeviceId());

        // The token made on this machine is stored for the IM login.
        Robolectric.buildService(MyFirebaseInstanceIDService.class).create().startCommand(0, 1);
        String token = YouRenPreferences.getGooleToken(main);
        assertEquals(com.google.firebase.iid.FirebaseInstanceId.getInstance().getToken(), token);

        JSONObject control = new JSONObject();
        // targetId names the robot the message is about.
        control.put("targetId", pushed);
        JSONObject value = new JSONObject();
        value.put("pushType", "102");
        value.put("noteCmd", "109");
        value.put("pushMsg", "Robot error");
        // The message is handed to the service as an intent with from, control and value extras.
        Intent message = new Intent(BaoLeApplication.getInstance(), MyFirebaseMessagingService.class)
                .putExtra("from", "cloud").putExtra("control", control.toJSONString()).putExtra("value", value.toJSONString());
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);
        // Handling the message must start MyJobService.
        assertTrue(startedService(MyJobService.class));

        // Tapping the message's notification starts the launcher with its data.
        Intent tap = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .putExtra("control", control.toJSONString()).putExtra("value", value.toJSONString());
        LogoActivity logo = start(LogoActivity.class, tap);
        Intent toMain = nextStarted(logo, MainActivity.class);
        // LogoActivity must mark the main intent with isGoole and switch the current robot to the
        // pushed one before main opens.
        assertTrue(toMain.getBooleanExtra("isGoole", false));
        assertEquals(pushed, YouRenPreferences.getCurrentDeviceId());
        MainActivity opened = start(MainActivity.class, toMain);
        ErrorListFragment list = waitForErrorList(opened);
        // field reads the fragment's deviceId, which must be the pushed robot.
        assertEquals(pushed, field(list, "deviceId"));
    }

    @Test
    public void aKickShowsTheLoggedInElsewhereScreen() {
        openMain(1);
        waitFor(() -> ImServer.isLoggedIn(userId()));

        // kick must report 1 for this user.
        assertEquals(1, ImServer.kick(userId()));
        Intent toScreen = nextStarted(BaoLeApplication.getInstance(), AccountLoginInOtherActivity.class);
        AccountLoginInOtherActivity screen = start(AccountLoginInOtherActivity.class, toScreen);
        assertEquals(word("CONGA_COM_AccountLinkedToDifferentRobot"),
                text(screen.getWindow().getDecorView(), R.id.tv_msg));
        // Showing this screen must already have cleared the saved logged-in flag.
        assertFalse(YouRenPreferences.getIsLogin(screen));
        click(screen.findViewById(R.id.tv_confirm));
        // Confirming must send the user to the login screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    // ------------------------------------------------------------------ the way through the app

    /** Starts the app, logs in an account with the given robots and opens the first robot. */
    private MainActivity openMain(int robotCount) {
        // makeAccount is passed as a callback, so loginToRobotList decides when the account and
        // its robots are created.
        DeviceListActivity list = loginToRobotList(email, PASSWORD, () -> makeAccount(robotCount));
        RecyclerView rows = list.findViewById(R.id.rv_list);
        // Waits until every robot has a row before tapping the first.
        waitFor(() -> rows.getChildCount() == robotCount);
        click(rows.getChildAt(0).findViewById(R.id.rt_device));
        // Keeps the controller so tests can recreate or destroy the screen; setup takes it through
        // create, start and resume to visible.
        mainScreen = Robolectric.buildActivity(MainActivity.class, nextStarted(list, MainActivity.class)).setup();
        MainActivity main = mainScreen.get();
        idle(200);
        // The short idles around this wait let the first loading start and then settle.
        waitFor(() -> !loading());
        idle(200);
        return main;
    }

    private NotificacioneFragment openNotifications(MainActivity main) {
        // Tapping the bottom bar's "my" button opens the notifications fragment, whose view is
        // created later.
        click(main.findViewById(R.id.rdoBtn_bottombar_my));
        waitFor(() -> fragment(main, NotificacioneFragment.class) != null && fragment(main, NotificacioneFragment.class).getView() != null);
        return fragment(main, NotificacioneFragment.class);
    }

    private ErrorListFragment waitForErrorList(MainActivity main) {
        // Checks the notifications fragment first, so errorList is never called while it is still
        // null.
        waitFor(() -> fragment(main, NotificacioneFragment.class) != null && errorList(main) != null && errorList(main).getView() != null);
        ErrorListFragment list = errorList(main);
        waitFor(() -> !loading());
        return list;
    }

    private static ErrorListFragment errorList(MainActivity main) {
        NotificacioneFragment notifications = fragment(main, NotificacioneFragment.class);
        // The error list is a child fragment of notifications; the first ErrorListFragment found
        // is returned, or null if none is attached yet.
        for (Fragment child : notifications.getChildFragmentManager().getFragments()) {
            if (child instanceof ErrorListFragment) {
                return (ErrorListFragment) child;
            }
        }
        return null;
    }

    private void makeAccount(int robotCount) {
        // Registers the account, then starts and binds each robot with the same "1002" value.
        register(email, PASSWORD);
        for (int i = 0; i < robotCount; i++) {
            // For robotCount 2 this gives ids ending "-0" and "-1", added to deviceIds in that
            // order.
            String deviceId = "FLT" + System.nanoTime() + "-" + i;
            RobotServer.start(deviceId, "1002");
            bind(deviceId, "1002");
            deviceIds.add(deviceId);
        }
    }

    private static String userId() {
        // Reads the user id from the saved account, which ImServer's login and kick calls are
        // keyed by.
        return YouRenPreferences.getAccount(BaoLeApplication.getInstance()).getUserId();
    }
}
