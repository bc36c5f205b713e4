/*
 * Walks the app from login through DeviceListActivity to MainActivity, its four tabs, a robot's
 * detail page, renaming and unbinding, and compares what the screens show with what DeviceInforApi
 * reports. Each test owns its email and a deviceIds list; makeAccount fills deviceIds in bind
 * order, and AppDriver.loginToRobotList runs it as a lambda on the way to the robot list. PAGES
 * and TITLE_KEYS are indexed by tab position: fragment finds a tab's page by its class in PAGES,
 * and eachTabOpens checks its title against word(TITLE_KEYS[i]). Screen work is asynchronous, so
 * the helpers wait on conditions with waitFor and idle instead of reading state right after a
 * click.
 */
package com.renvazo.renvazo.module.main;

import static com.renvazo.renvazo.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.renvazo.renvazo.AppDriver;
import com.renvazo.renvazo.AppDriver.Reply;
import com.renvazo.renvazo.R;
import com.renvazo.renvazo.app.BaoLeApplication;
import com.renvazo.renvazo.app.YouRenPreferences;
import com.renvazo.renvazo.module.adddevice.activity.DeviceListActivity;
import com.renvazo.renvazo.module.deviceinfor.activity.UpdateDeviceNameActivity;
import com.renvazo.renvazo.module.deviceinfor.api.DeviceInforApi;
import com.renvazo.renvazo.module.deviceinfor.bean.RobotInfoData;
import com.renvazo.renvazo.module.deviceinfor.fragment.InfoRobotFragment;
import com.renvazo.renvazo.module.deviceinfor.fragment.InfoRobotListFragment;
import com.renvazo.renvazo.module.deviceinfor.fragment.WindowControlFragment;
import com.renvazo.renvazo.module.main.activity.MainActivity;
import com.renvazo.renvazo.module.main.bean.MyDefaultRobotInfoBean;
import com.renvazo.renvazo.module.mycenter.fragment.MyCenterFragment;
import com.renvazo.renvazo.module.mycenter.fragment.NotificacioneFragment;
import com.renvazo.stubs.robot.RobotServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * From the app's start through login to the robot list, the main screen and a robot's details,
 * against the cloud stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaoLeApplication.class)
public class RobotListAndMainTest {

    private static final String PASSWORD = "clean42";
    /**
     * Language-pack keys of each tab's title, in the same tab order as PAGES and the tab buttons
     * in eachTabOpens.
     */
    private static final String[] TITLE_KEYS = {"CONGA_CL_RobotControl", "CONGA_CL_Robots", "CONGA_MA_Profile", "CONGA_MA_Notifications"};
    /**
     * Fragment class of each tab page by tab index; fragment uses it to find a tab's page among
     * the activity's fragments.
     */
    private static final Class<?>[] PAGES = {WindowControlFragment.class, InfoRobotListFragment.class, MyCenterFragment.class, NotificacioneFragment.class};
    /**
     * Counter shared across tests, appended to device ids so they stay unique within the JVM.
     */
    private static int robots;

    /** The account of the test and the robots bound to it, in list order. */
    private final String email = "main" + System.nanoTime() + "@mail.test";
    private final List<String> deviceIds = new ArrayList<>();

    @Before
    public void startStandIns() {
        AppDriver.newRun(false);
    }

    @Test
    public void loginReachesTheRobotList() {
        // makeAccount(2) is handed over as a lambda and runs when loginToRobotList calls it.
        DeviceListActivity list = loginToRobotList(email, PASSWORD, () -> makeAccount(2));

        RecyclerView rows = list.findViewById(R.id.rv_list);
        // Rows are filled once the list loads, so the check waits for both rows before reading
        // them.
        waitFor(() -> rows.getChildCount() == 2);
        // With robots bound, the middle panel is shown and the no-robot panel is gone.
        assertEquals(View.VISIBLE, list.findViewById(R.id.rt_middle).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.lt_no_robot).getVisibility());
        List<RobotInfoData> cloud = cloudRobots();
        for (int i = 0; i < 2; i++) {
            // Row i must show the cloud's i-th name, so screen order matches the cloud's order.
            assertEquals(cloud.get(i).getDeviceName(), text(rows.getChildAt(i), R.id.tv_robot_name));
        }
    }

    @Test
    public void tappingARobotOpensTheMainScreenOnThatRobot() {
        // Two robots, tapping row 1, so a check would fail if the app simply took the first robot.
        MainActivity main = openMain(2, 1);

        Reply<MyDefaultRobotInfoBean> chosen = new Reply<>();
        // The cloud's default robot, the stored current id and the stored robot info must all name
        // the tapped robot.
        DeviceInforApi.getMyDefaultRobotInfo(chosen);
        assertEquals(deviceIds.get(1), chosen.await().data().getRobot().getDeviceId());
        assertEquals(deviceIds.get(1), YouRenPreferences.getCurrentDeviceId());
        assertEquals(deviceIds.get(1), YouRenPreferences.getRobotInfo(main).getDeviceId());
        WindowControlFragment control = fragment(main, 0);
        assertEquals(cloudRobots().get(1).getDeviceName(), text(control.getView(), R.id.tv_robot_name));
    }

    @Test
    public void eachTabOpens() {
        MainActivity main = openMain(1, 0);
        int[] tabs = {R.id.rdoBtn_bottombar_equipment, R.id.rdoBtn_bottombar_market, R.id.rdoBtn_bottombar_activity, R.id.rdoBtn_bottombar_my};
        ViewPager pager = main.findViewById(R.id.mainViewPager);
        // Goes from the last tab back to the first; the first tab is current after openMain, so
        // each click switches to a page that was not shown before.
        for (int i = tabs.length - 1; i >= 0; i--) {
            click(main.findViewById(tabs[i]));
            assertEquals(i, pager.getCurrentItem());
            // The pager and the activity's own tab index must both follow the click.
            assertEquals(i, main.getPosTab());
            Fragment page = fragment(main, i);
            assertTrue(PAGES[i].isInstance(page));
            assertTrue(page.isAdded());
            // Each page's title is the language-pack text for that tab's key.
            assertEquals(word(TITLE_KEYS[i]), text(page.getView(), R.id.tv_title));
        }
    }

    @Test
    public void renamingARobotChangesItsNameInTheCloudAndOnScreen() {
        MainActivity main = openMain(2, 0);
        InfoRobotFragment info = openDetails(main, 0);

        ((EditText) info.getView().findViewById(R.id.et_nombre)).setText("  Kitchen glass  ");
        // The name is typed with leading and trailing spaces; the cloud, the robot tab and the
        // control page must all end up with the trimmed "Kitchen glass".
        click(info.getView().findViewById(R.id.tv_confirmation));
        waitFor(() -> "Kitchen glass".equals(cloudRobots().get(0).getDeviceName()));
        // robotRows is looked up again on every check, so the condition sees the list as it is
        // now, including a rebuilt one.
        waitFor(() -> robotRows(main).getChildCount() == 2 && "Kitchen glass".equals(text(robotRows(main).getChildAt(0), R.id.tv_name)));
        WindowControlFragment control = fragment(main, 0);
        assertEquals("Kitchen glass", text(control.getView(), R.id.tv_robot_name));

        // The rename screen (opened from a robot's settings) renames through the cloud as well.
        UpdateDeviceNameActivity rename = start(UpdateDeviceNameActivity.class,
                new Intent(main, UpdateDeviceNameActivity.class).putExtra("deviceId", deviceIds.get(1)).putExtra("deviceName", "old"));
        ((EditText) rename.findViewById(R.id.et_device_name)).setText("Hall window");
        // The rename screen is started for the second robot; it finishing is taken as the sign
        // that the save went through.
        click(rename.findViewById(R.id.tv_save));
        waitFor(rename::isFinishing);
        assertEquals("Hall window", cloudRobots().get(1).getDeviceName());
    }

    @Test
    public void anEmptyNameIsRefused() {
        MainActivity main = openMain(1, 0);
        String name = cloudRobots().get(0).getDeviceName();
        InfoRobotFragment info = openDetails(main, 0);

        ((EditText) info.getView().findViewById(R.id.et_nombre)).setText("   ");
        // A name of only spaces must be refused with the language pack's "name should be filled"
        // toast.
        click(info.getView().findViewById(R.id.tv_confirmation));
        assertEquals(word("CONGA_CL_RobotNameShouldBeFilled"), ShadowToast.getTextOfLatestToast());

        UpdateDeviceNameActivity rename = start(UpdateDeviceNameActivity.class,
                new Intent(main, UpdateDeviceNameActivity.class).putExtra("deviceId", deviceIds.get(0)).putExtra("deviceName", name));
        // The clear button empties the name field before saving.
        click(rename.findViewById(R.id.iv_clear));
        click(rename.findViewById(R.id.tv_save));
        assertEquals(rename.getString(R.string.设备名称不能为空), ShadowToast.getTextOfLatestToast());
        // The screen stays open, and after 300 ms of idle the cloud still has the original name.
        assertFalse(rename.isFinishing());
        idle(300);
        assertEquals(name, cloudRobots().get(0).getDeviceName());
    }

    @Test
    public void unbindingRemovesItFromTheList() {
        MainActivity main = openMain(2, 0);
        InfoRobotFragment info = openDetails(main, 1);
        // The page counts the account's robots before it decides where an unbind leads.
        waitFor(() -> (int) field(info, "size") == 2);

        // The delete icon asks for confirmation in a dialog; the unbind only happens after
        // tv_confirm is clicked.
        click(info.getView().findViewById(R.id.img_delete));
        Dialog question = ShadowDialog.getLatestDialog();
        assertTrue(question.isShowing());
        click(question.findViewById(R.id.tv_confirm));
        // The first robot is the one left, since row 1 was unbound.
        waitFor(() -> cloudRobots().size() == 1);
        assertEquals(deviceIds.get(0), cloudRobots().get(0).getDeviceId());
        // Both the adapter count and the laid-out child count are awaited, since the adapter can
        // change before the rows are laid out again.
        waitFor(() -> robotRows(main).getAdapter().getItemCount() == 1 && robotRows(main).getChildCount() == 1);
        assertEquals(cloudRobots().get(0).getDeviceName(), text(robotRows(main).getChildAt(0), R.id.tv_name));
        InfoRobotListFragment list = fragment(main, 1);
        // After the unbind, the detail page is gone from the robot tab's container.
        assertNull(list.getChildFragmentManager().findFragmentById(R.id.rl_info_robots));
    }

    // ------------------------------------------------------------------ the way through the app

    /** Logs in and taps the robot at the given row of the robot list. */
    private MainActivity openMain(int robotCount, int row) {
        DeviceListActivity list = loginToRobotList(email, PASSWORD, () -> makeAccount(robotCount));
        RecyclerView rows = list.findViewById(R.id.rv_list);
        waitFor(() -> rows.getChildCount() == robotCount);
        // The tap goes to the row's rt_device view.
        click(rows.getChildAt(row).findViewById(R.id.rt_device));
        // Waits for the list screen to finish before reading the intent it started for
        // MainActivity.
        Intent toMain = nextScreen(list, MainActivity.class);
        MainActivity main = start(MainActivity.class, toMain);
        // The main screen asks the cloud for the robot's details behind a loading dialog.
        idle(200);
        // The first idle gives the loading dialog time to appear, so this wait cannot pass before
        // loading has even begun.
        waitFor(() -> !loading());
        // With the details, the main screen lays its pages out again.
        idle(200);
        // After the second layout pass, tab 0's page may be new, so the wait lasts until that page
        // is resumed and its view is attached.
        waitFor(() -> fragment(main, 0) != null && fragment(main, 0).isResumed() && fragment(main, 0).getView().isAttachedToWindow());
        return main;
    }

    /** Opens the robot tab and taps a robot's row; gives its details page. */
    private InfoRobotFragment openDetails(MainActivity main, int row) {
        // The market button is tab 1, the robot tab.
        click(main.findViewById(R.id.rdoBtn_bottombar_market));
        InfoRobotListFragment list = fragment(main, 1);
        // Waits until every bound robot has a row both in the adapter and on screen before tapping
        // one.
        waitFor(() -> robotRows(main).getAdapter().getItemCount() == deviceIds.size() && robotRows(main).getChildCount() == deviceIds.size());
        click(robotRows(main).getChildAt(row).findViewById(R.id.rl_item));
        // The detail page is put into the robot tab's child container rl_info_robots.
        waitFor(() -> list.getChildFragmentManager().findFragmentById(R.id.rl_info_robots) instanceof InfoRobotFragment);
        InfoRobotFragment info = (InfoRobotFragment) list.getChildFragmentManager().findFragmentById(R.id.rl_info_robots);
        waitFor(() -> info.getView() != null);
        return info;
    }

    // ------------------------------------------------------------------ the cloud

    /** Registers a new account with the cloud and binds new robots to it. */
    private void makeAccount(int robotCount) {
        // register runs first so the robots bound below go to this test's account.
        register(email, PASSWORD);
        for (int i = 0; i < robotCount; i++) {
            String deviceId = "WIN" + System.nanoTime() + "-" + (++robots);
            // RobotServer.start is given each new device id with robot id "1001" before it is
            // bound.
            RobotServer.start(deviceId, "1001");
            bind(deviceId, "1001");
            // Recorded in bind order, which the tests use as the list's row order.
            deviceIds.add(deviceId);
        }
    }

    /** The robots the cloud lists for the account, as it lists them now. */
    private List<RobotInfoData> cloudRobots() {
        Reply<List<RobotInfoData>> list = new Reply<>();
        // Page "1" with up to "50" robots, more than any test binds.
        DeviceInforApi.getMyRobotList("1", "50", list);
        return list.await().data();
    }

    // ------------------------------------------------------------------ Robolectric

    /**
     * The intent with which a screen started the next one, once the screen has finished itself
     * (the driver then takes it down as the system would).
     */
    private static Intent nextScreen(Activity from, Class<?> screen) {
        // Waits for the screen to finish itself first, then takes its started intent for the next
        // screen.
        waitFor(from::isFinishing);
        return nextStarted(from, screen);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T fragment(MainActivity main, int tab) {
        // Returns the first fragment of the tab's class, or null when that page has not been
        // created yet; callers wait on it inside waitFor.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (PAGES[tab].isInstance(fragment)) {
                return (T) fragment;
            }
        }
        return null;
    }

    /** The rows of the robot tab, as they are on screen now. */
    private static RecyclerView robotRows(MainActivity main) {
        // Looks the list up anew on every call, so callers inside waitFor see the current view.
        return fragment(main, 1).getView().findViewById(R.id.recyclerView_robot_list);
    }
}
