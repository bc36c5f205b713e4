package com.renvazo.renvazo.module.deviceinfor;

import static com.renvazo.renvazo.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.renvazo.renvazo.AppDriver;
import com.renvazo.renvazo.R;
import com.renvazo.renvazo.app.BaoLeApplication;
import com.renvazo.renvazo.module.common.callback.YRResultCallback;
import com.renvazo.renvazo.module.deviceinfor.activity.DialogActivity;
import com.renvazo.renvazo.module.deviceinfor.activity.UpdateActivity;
import com.renvazo.renvazo.module.deviceinfor.fragment.MaterialFragment;
import com.renvazo.renvazo.module.deviceinfor.fragment.OptionsFragment;
import com.renvazo.renvazo.module.deviceinfor.fragment.UpdateVersionFragment;
import com.renvazo.renvazo.module.deviceinfor.utils.CorrectTimeUtils;
import com.renvazo.renvazo.module.login.api.LoginApi;
import com.renvazo.renvazo.module.login.bean.Material;
import com.renvazo.renvazo.module.main.activity.MainActivity;
import com.renvazo.renvazo.module.mycenter.fragment.RobotListFragment;
import com.renvazo.stubs.cloud.CloudServer;
import com.renvazo.stubs.robot.RobotServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * A robot's settings, opened from the robot list: its voice prompt and clock (held by the robot
 * stand-in), its consumables (held by the cloud stand-in) and its firmware update.
 */
@RunWith(RobolectricTestRunner.class)
public class RobotSettingsTest {

    private static final String PASSWORD = "clean42";
    /** A vacuum robot: its main board runs 3.0.0 while the cloud offers 3.1.0; it has a side brush among its consumables. */
    private static final String MODEL = "1002";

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
    public void theVoiceSwitchShowsAndTurnsTheRobotsVoicePrompt() {
        View voice = openSettings().getView().findViewById(R.id.iv_voice_prompt);
        // the robot stand-in's voice prompt is on
        assertTrue(voice.isSelected());

        click(voice);
        assertFalse(voice.isSelected());
        waitFor(() -> "0".equals(state("voice")));
        View again = openSettingsFromTheList().getView().findViewById(R.id.iv_voice_prompt);
        assertFalse(again.isSelected());
        click(again);
        assertTrue(again.isSelected());
        waitFor(() -> "1".equals(state("voice")));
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
        MaterialFragment materials = child(options, R.id.container, MaterialFragment.class);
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
        assertEquals(string(R.string.操作成功), ShadowToast.getTextOfLatestToast());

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
        Intent toUpdate = nextStarted(versions.getActivity(), UpdateActivity.class);
        assertEquals("Main board", toUpdate.getStringExtra("model"));

        UpdateActivity update = start(UpdateActivity.class, toUpdate);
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
        Intent refusal = nextStarted(versions.getActivity(), DialogActivity.class);
        assertEquals("5", refusal.getStringExtra("type"));
        DialogActivity dialog = start(DialogActivity.class, refusal);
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
        OptionsFragment options = child(list, R.id.container, OptionsFragment.class);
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
        UpdateVersionFragment versions = child(options, R.id.container, UpdateVersionFragment.class);
        RecyclerView rows = versions.getView().findViewById(R.id.rv_list);
        // two modules and the footer
        waitFor(() -> rows.getChildCount() == 3 && !text(rows.getChildAt(0), R.id.tv_soft_name).isEmpty());
        return versions;
    }

    /** Shows the robot list (which no screen of the app hosts) as the page of an activity. */
    private RobotListFragment openRobotList() {
        RobotListFragment list = host(RobotListFragment.newInstance());
        waitFor(() -> list.getView() != null && !loading());
        return list;
    }

    /**
     * Starts the app, makes an account with one robot, logs in and taps the robot in the list;
     * gives the main screen once it has the robot's details and the IM link is up.
     */
    private MainActivity openMain() {
        String email = "settings" + System.nanoTime() + "@mail.test";
        return AppDriver.openMain(email, PASSWORD, () -> {
            register(email, PASSWORD);
            robot = RobotServer.start("SET" + System.nanoTime(), MODEL);
            bind(robot.getDeviceId(), MODEL);
        });
    }

    /** The robot's consumables as the cloud holds them. */
    private List<Material> materials() {
        return ok((YRResultCallback<List<Material>> reply) -> LoginApi.getMaterialTimeList(robot.getDeviceId(), "1", reply)).getData();
    }

    private String state(String name) {
        return RobotServer.state(robot.getDeviceId(), name);
    }
}
