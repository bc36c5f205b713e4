/*
 * Drives the app through Robolectric from login to the clean-records list, and checks its rows,
 * record screens, single deletes, clear-all and paging against what the cloud returns through
 * DeviceInforApi. Each test first calls openMain, which registers an account, starts and binds a
 * new robot whose id is kept in deviceId, and opens the main screen. It then has RobotServer
 * finish cleanings and opens the list with openRecords over a map screen. Screen texts are
 * compared with cloudRecords(), and deletions are confirmed with recordInfoError.
 */
package com.renvazo.renvazo.module.deviceinfor;

import static com.renvazo.renvazo.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Path;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renvazo.renvazo.AppDriver.Reply;
import com.renvazo.renvazo.R;
import com.renvazo.renvazo.dialog.SelectDialog;
import com.renvazo.renvazo.module.adddevice.activity.DeviceListActivity;
import com.renvazo.renvazo.module.common.bean.ResultCall;
import com.renvazo.renvazo.module.common.bean.YRErrorCode;
import com.renvazo.renvazo.module.common.callback.YRResultCallback;
import com.renvazo.renvazo.module.deviceinfor.api.DeviceInforApi;
import com.renvazo.renvazo.module.deviceinfor.bean.CleanRecord;
import com.renvazo.renvazo.module.deviceinfor.bean.FloatPoint;
import com.renvazo.renvazo.module.deviceinfor.bean.MapDetailInfo;
import com.renvazo.renvazo.module.deviceinfor.fragment.CleanRecordFragment;
import com.renvazo.renvazo.module.deviceinfor.fragment.EmptyMapFragment;
import com.renvazo.renvazo.module.deviceinfor.fragment.MapDetailFragment;
import com.renvazo.renvazo.module.deviceinfor.fragment.MapFragment;
import com.renvazo.renvazo.module.deviceinfor.fragment.NewEmptyMapDetailFragment;
import com.renvazo.renvazo.module.main.activity.MainActivity;
import com.renvazo.renvazo.utils.DateUtils;
import com.renvazo.renvazo.widget.ESMapView;
import com.renvazo.stubs.robot.RobotServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * The clean records of a robot that has cleaned (the robot stand-in's cleanings, kept by the cloud
 * stand-in): the list, the map and numbers of a record, deleting one and clearing them all. The
 * records screen is shown over the robot's map screen in the main screen the login leads to.
 */
@RunWith(RobolectricTestRunner.class)
public class CleanRecordTest {

    private static final String PASSWORD = "clean42";
    /**
     * Model codes passed to RobotServer.start and bind: the map model is paired with MapFragment
     * and MapDetailFragment in these tests, the plain model with EmptyMapFragment and
     * NewEmptyMapDetailFragment.
     */
    private static final String MAP_ROBOT = "1002";
    private static final String PLAIN_ROBOT = "1003";

    /**
     * JUnit builds a new instance for each test method, so the nanoTime suffix gives each test its
     * own account and no records from other tests.
     */
    private final String email = "records" + System.nanoTime() + "@mail.test";
    /**
     * Set only by makeAccount during openMain, so every cloud helper here must run after openMain.
     */
    private String deviceId;

    @Before
    public void startStandIns() {
        newRun(false);
    }

    @Test
    public void eachRecordShowsWithItsMap() {
        MainActivity main = openMain(MAP_ROBOT);
        RobotServer.finishCleaning(deviceId);
        RobotServer.finishCleaning(deviceId);
        CleanRecordFragment records = openRecords(main, new MapFragment());
        // rows waits until both the adapter count and the laid-out children reach 2, so
        // getChildAt(0) and getChildAt(1) exist below.
        RecyclerView rows = rows(records, 2);

        // Row i is matched with cloud record i, so the list must keep the cloud's newest-first
        // order.
        List<CleanRecord> cloud = cloudRecords();
        assertEquals(2, cloud.size());
        for (int i = 0; i < 2; i++) {
            View row = rows.getChildAt(i);
            // The row adds units the record screen leaves off: a clear area of "12" shows as
            // "12m²", and the minutes from toMinute get "min".
            assertEquals(cloud.get(i).getClearArea() + "m²", text(row, R.id.tv_the_cleaning_time));
            assertEquals(DateUtils.toMinute(Long.parseLong(cloud.get(i).getClearTime())) + "min", text(row, R.id.tv_cleaning_time));
        }
        // both cleanings were today: the day heads the first row only
        assertEquals(DateUtils.getStrTime11(cloud.get(0).getCreateTime()), text(rows.getChildAt(0), R.id.tv_day));
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.tv_day).getVisibility());
        assertEquals(View.GONE, rows.getChildAt(1).findViewById(R.id.tv_day).getVisibility());

        for (int i = 0; i < 2; i++) {
            // Tapping a row's lt_clean puts its record screen into flt_map_fragment of the records
            // fragment's child manager.
            click(rows.getChildAt(i).findViewById(R.id.lt_clean));
            MapDetailFragment detail = detail(records, MapDetailFragment.class);
            View screen = detail.getView();
            ESMapView map = screen.findViewById(R.id.view_map);
            // the room's walls, the swept floor, the charger and the track the robot went
            waitFor(() -> cell(map, 30, 30) == 1 && cell(map, 69, 50) == 1 && cell(map, 50, 50) == 10);
            // The map view's fields are read by their names, so renaming isHaveCharge or trackPath
            // in ESMapView breaks this check.
            assertTrue((boolean) field(map, "isHaveCharge"));
            assertFalse(((Path) field(map, "trackPath")).isEmpty());
            assertEquals(cloud.get(i).getClearArea(), text(screen, R.id.tv_area));
            assertEquals(DateUtils.toMinute(Long.parseLong(cloud.get(i).getClearTime())), text(screen, R.id.tv_start_time));
            assertEquals(records.getString(R.string.Normal), text(screen, R.id.tv_fan));

            // Back must empty flt_map_fragment before the next loop pass; otherwise detail() could
            // return the screen of the previous record.
            click(screen.findViewById(R.id.iv_back));
            waitFor(() -> records.getChildFragmentManager().findFragmentById(R.id.flt_map_fragment) == null);
        }
    }

    @Test
    public void deletingOneRecordRemovesItFromTheListAndTheCloud() {
        MainActivity main = openMain(MAP_ROBOT);
        // finishCleaning returns the new record's clear id; the second call makes the newer
        // record, which stands in row 0.
        String older = RobotServer.finishCleaning(deviceId);
        String newer = RobotServer.finishCleaning(deviceId);
        CleanRecordFragment records = openRecords(main, new MapFragment());
        RecyclerView rows = rows(records, 2);

        // Row 0 is the newer record, so afterwards only the older id may be left in the cloud, and
        // asking for the newer one's details must fail.
        click(rows.getChildAt(0).findViewById(R.id.btn_delete));
        confirm(records.getString(R.string.是否删除清扫记录));
        waitFor(() -> cloudRecords().size() == 1);
        assertEquals(older, cloudRecords().get(0).getClearId());
        assertNotNull(recordInfoError(newer));
        // Both counts are checked so that the adapter has dropped the item and the RecyclerView
        // has also laid out one row fewer.
        waitFor(() -> rows.getAdapter().getItemCount() == 1 && rows.getChildCount() == 1);
    }

    @Test
    public void deletingARecordFromItsMapClosesTheMapAndDropsTheRecord() {
        MainActivity main = openMain(MAP_ROBOT);
        String older = RobotServer.finishCleaning(deviceId);
        RobotServer.finishCleaning(deviceId);
        CleanRecordFragment records = openRecords(main, new MapFragment());
        RecyclerView rows = rows(records, 2);

        // Row 1 is the older record; its delete is made from the record screen, which must close
        // itself once the delete succeeds.
        click(rows.getChildAt(1).findViewById(R.id.lt_clean));
        MapDetailFragment detail = detail(records, MapDetailFragment.class);
        click(detail.getView().findViewById(R.id.tv_delete));
        confirm(records.getString(R.string.是否删除清扫记录));
        waitFor(() -> records.getChildFragmentManager().findFragmentById(R.id.flt_map_fragment) == null);
        assertNotNull(recordInfoError(older));
        assertEquals(1, cloudRecords().size());
        waitFor(() -> rows.getAdapter().getItemCount() == 1 && rows.getChildCount() == 1);
    }

    @Test
    public void clearingAllRemovesEveryRecord() {
        MainActivity main = openMain(MAP_ROBOT);
        RobotServer.finishCleaning(deviceId);
        RobotServer.finishCleaning(deviceId);
        RobotServer.finishCleaning(deviceId);
        CleanRecordFragment records = openRecords(main, new MapFragment());
        RecyclerView rows = rows(records, 3);

        click(records.getView().findViewById(R.id.tv_clear));
        confirm(records.getString(R.string.是否清空所有记录));
        waitFor(() -> cloudRecords().isEmpty());
        // After clear-all, refreshL, hidden while rows exist, has to come back as the list's empty
        // state.
        waitFor(() -> rows.getAdapter().getItemCount() == 0
                && records.getView().findViewById(R.id.refreshL).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aRobotWithoutAMapShowsTheNumbersOfARecord() {
        MainActivity main = openMain(PLAIN_ROBOT);
        RobotServer.finishCleaning(deviceId);
        // With EmptyMapFragment underneath, a tapped row opens NewEmptyMapDetailFragment instead
        // of MapDetailFragment.
        CleanRecordFragment records = openRecords(main, new EmptyMapFragment());
        RecyclerView rows = rows(records, 1);
        CleanRecord cloud = cloudRecords().get(0);

        click(rows.getChildAt(0).findViewById(R.id.lt_clean));
        NewEmptyMapDetailFragment detail = detail(records, NewEmptyMapDetailFragment.class);
        View screen = detail.getView();
        assertEquals(cloud.getClearArea(), text(screen, R.id.tv_area));
        assertEquals(DateUtils.toMinute(Long.parseLong(cloud.getClearTime())), text(screen, R.id.tv_start_time));
        assertEquals(DateUtils.getStrTime11(cloud.getCreateTime()), text(screen, R.id.tv_day));
        // The fan text is polled rather than asserted once, so the test also passes if it is
        // filled after the other fields.
        waitFor(() -> records.getString(R.string.Normal).equals(text(screen, R.id.tv_fan)));
    }

    @Test
    public void aDeleteAnsweredAfterTheScreenIsGoneStillDropsTheRecord() {
        MainActivity main = openMain(PLAIN_ROBOT);
        RobotServer.finishCleaning(deviceId);
        CleanRecordFragment records = openRecords(main, new EmptyMapFragment());
        click(rows(records, 1).getChildAt(0).findViewById(R.id.lt_clean));
        click(detail(records, NewEmptyMapDetailFragment.class).getView().findViewById(R.id.tv_delete));
        // The confirm is tapped as the screen is left; the cloud must still end up with no
        // records.
        tapAndLeave(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm), main, () -> cloudRecords().isEmpty());
    }

    // ------------------------------------------------------------------ the way through the app

    @Test
    public void aNextPageThatFailedToLoadIsAskedForAgainAtTheNextScroll() {
        MainActivity main = openMain(PLAIN_ROBOT);
        // 21 cleanings is one more than the 20 rows of the first page (checked below), so exactly
        // one record is on the second page.
        for (int i = 0; i < 21; i++) {
            RobotServer.finishCleaning(deviceId);
        }
        CleanRecordFragment records = openRecords(main, new EmptyMapFragment());
        RecyclerView rows = records.getView().findViewById(R.id.rv_list);
        waitFor(() -> rows.getAdapter().getItemCount() == 20 && rows.getChildCount() > 0);

        // While the robot is off the account, the cloud refuses the second page.
        ok((YRResultCallback<ResultCall> reply) -> DeviceInforApi.unBindRobot(deviceId, "20", reply));
        // Scrolling far past the end makes the list ask for the next page; its loading flag shows
        // the request is under way while the cloud refuses it.
        rows.scrollBy(0, 100_000);
        waitFor(() -> (boolean) field(rows, "loading"));
        // Once the robot is bound again, a small scroll up and then down past the end fires the
        // scroll listener anew; 21 items prove the failed page was asked for again.
        bind(deviceId, PLAIN_ROBOT);
        rows.scrollBy(0, -100);
        rows.scrollBy(0, 100_000);
        waitFor(() -> rows.getAdapter().getItemCount() == 21);
    }

    /**
     * Starts the app at its launcher, makes an account with one robot of the model, logs in and
     * taps the robot in the list; gives the main screen once it has the robot's details. Each
     * screen on the way finishes itself once it has started the next.
     */
    private MainActivity openMain(String robotModel) {
        // makeAccount runs inside the login flow and sets deviceId before the robot list is shown.
        DeviceListActivity list = loginToRobotList(email, PASSWORD, () -> makeAccount(robotModel));
        RecyclerView rows = list.findViewById(R.id.rv_list);
        waitFor(() -> rows.getChildCount() == 1);
        click(rows.getChildAt(0).findViewById(R.id.rt_device));
        // The robot list finishes itself after starting the main screen; Robolectric does not
        // launch that screen, so its intent is taken with nextStarted and started here.
        waitFor(list::isFinishing);
        Intent toMain = nextStarted(list, MainActivity.class);
        MainActivity main = start(MainActivity.class, toMain);
        idle(200);
        waitFor(() -> !loading());
        return main;
    }

    /**
     * Shows the robot's map screen in the main screen, then its clean records over it, as a page
     * that has just become visible.
     */
    private static CleanRecordFragment openRecords(MainActivity main, Fragment mapScreen) {
        // The map screen is added first so the records fragment lies above it in the same
        // container; commitNow makes getView usable as soon as this returns.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mapScreen).commitNow();
        CleanRecordFragment records = new CleanRecordFragment();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, records).commitNow();
        records.setUserVisibleHint(true);
        return records;
    }

    /** The record rows once the list shows the given number. */
    private static RecyclerView rows(CleanRecordFragment records, int count) {
        RecyclerView rows = records.getView().findViewById(R.id.rv_list);
        waitFor(() -> rows.getAdapter().getItemCount() == count && rows.getChildCount() == count);
        // refreshL is the empty-list view, so it must be hidden once rows show.
        assertEquals(View.GONE, records.getView().findViewById(R.id.refreshL).getVisibility());
        return rows;
    }

    /** The record's screen opened over the list. */
    private static <T extends Fragment> T detail(CleanRecordFragment records, Class<T> type) {
        // The first wait makes sure the slot holds the expected type before the cast; the second
        // waits for layout, because the map and clicks need a measured view.
        waitFor(() -> type.isInstance(records.getChildFragmentManager().findFragmentById(R.id.flt_map_fragment)));
        T detail = type.cast(records.getChildFragmentManager().findFragmentById(R.id.flt_map_fragment));
        waitFor(() -> detail.getView() != null && detail.getView().getWidth() > 0);
        return detail;
    }

    /** Answers yes to the question the screen asks. */
    private static void confirm(String question) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's type and question are checked before confirming, so a tap that opened some
        // other dialog fails here instead of confirming it.
        assertTrue(dialog instanceof SelectDialog && dialog.isShowing());
        assertEquals(question, text(dialog.getWindow().getDecorView(), R.id.dialog_selection));
        click(dialog.findViewById(R.id.tv_confirm));
    }

    // ------------------------------------------------------------------ the cloud

    /** Registers an account with the cloud and binds a new robot of the model to it. */
    private void makeAccount(String robotModel) {
        register(email, PASSWORD);
        deviceId = RobotServer.start("REC" + System.nanoTime(), robotModel).getDeviceId();
        bind(deviceId, robotModel);
    }

    /** The robot's records the cloud holds now, newest first. */
    private List<CleanRecord> cloudRecords() {
        // Page "1" with size "50" covers every record these tests make, 21 at most; null data, as
        // after clear-all, becomes an empty list so isEmpty() can be polled.
        List<CleanRecord> records = ok((YRResultCallback<List<CleanRecord>> reply) -> DeviceInforApi.getRobotClearList(deviceId, "1", "50", reply)).getData();
        return records == null ? new java.util.ArrayList<>() : records;
    }

    /** The cloud's refusal to give a record's details, null if it gives them. */
    private static YRErrorCode recordInfoError(String clearId) {
        // Reply is the callback; await blocks until the cloud answers, and error stays null when
        // the details come back.
        Reply<MapDetailInfo> info = new Reply<>();
        DeviceInforApi.getRobotClearRecordInfo(clearId, info);
        return info.await().error;
    }

    // ------------------------------------------------------------------ the screens

    /** The type of the map cell (x, y) the map view holds, 0 for none. */
    @SuppressWarnings("unchecked")
    private static int cell(ESMapView view, int x, int y) {
        // The map is held as a 100 by 100 grid in row order; until all 10000 points are loaded
        // this returns -1, so waitFor keeps polling.
        List<FloatPoint> points = (List<FloatPoint>) field(view, "pointList");
        if (points == null || points.size() != 100 * 100) {
            return -1;
        }
        // Cell (69, 50) is at index 50 * 100 + 69 = 5069; if the point there has other
        // coordinates, the cell counts as empty and 0 is returned.
        FloatPoint point = points.get(y * 100 + x);
        return point.x == x && point.y == y ? point.getType() : 0;
    }
}
