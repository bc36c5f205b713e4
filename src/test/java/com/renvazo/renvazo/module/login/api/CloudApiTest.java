/*
 * Calls the LoginApi and DeviceInforApi facades directly, without screens: each call gets an
 * AppDriver.Reply, and await() blocks until its callback gives a result or an error. Before each
 * test, a session from LoginApi.initSoft is stored in YouRenPreferences. The tests reach
 * CloudServer directly to read mailed codes, map tokens to users, register robots and add clean
 * records, so each answer from the API can be compared with what CloudServer holds.
 */
package com.renvazo.renvazo.module.login.api;

import static com.renvazo.renvazo.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.renvazo.renvazo.AppDriver;
import com.renvazo.renvazo.AppDriver.Reply;
import com.renvazo.renvazo.app.BaoLeApplication;
import com.renvazo.renvazo.app.YouRenPreferences;
import com.renvazo.renvazo.module.common.bean.ResultCall;
import com.renvazo.renvazo.module.deviceinfor.api.DeviceInforApi;
import com.renvazo.renvazo.module.deviceinfor.bean.CleanRecord;
import com.renvazo.renvazo.module.deviceinfor.bean.MapDetailInfo;
import com.renvazo.renvazo.module.deviceinfor.bean.RobotInfo;
import com.renvazo.renvazo.module.deviceinfor.bean.RobotInfoData;
import com.renvazo.renvazo.module.login.bean.AllData;
import com.renvazo.renvazo.module.login.bean.Session;
import com.renvazo.renvazo.module.login.bean.User;
import com.renvazo.renvazo.module.login.bean.Version;
import com.renvazo.stubs.cloud.CloudServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Drives the cloud facades against the cloud stand-in, through their callbacks.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaoLeApplication.class)
public class CloudApiTest {

    private static final String PASSWORD = "secret42";
    /**
     * Counts robots bound in this JVM; appended to device ids so two ids stay distinct even if
     * nanoTime repeats.
     */
    private static int robots;

    @Before
    public void openSession() {
        AppDriver.newRun(false);
        Reply<Session> session = new Reply<>();
        LoginApi.initSoft(session);
        // await() blocks for the callback and data() gives the successful result, here the session
        // later calls run under.
        YouRenPreferences.storeSession(BaoLeApplication.getInstance(), session.await().data());
    }

    @Test
    public void registersWithTheMailedCodeAndLogsIn() {
        String email = "reg" + System.nanoTime() + "@mail.test";
        Reply<ResultCall> mail = new Reply<>();
        LoginApi.sendMail(email, "1", mail);
        // Awaited so the mail code exists in CloudServer before lastMailCode reads it.
        mail.await().data();
        String code = CloudServer.lastMailCode(email);
        assertNotNull(code);

        Reply<Version> check = new Reply<>();
        // Sends a code that cannot equal the mailed one: "111111" when the mailed code is
        // "000000", otherwise "000000"; the cloud must refuse it with 507.
        LoginApi.checkMail(email, "1", "000000".equals(code) ? "111111" : "000000", check);
        assertEquals(507, check.await().error.getErrorCode());
        Reply<ResultCall> register = new Reply<>();
        LoginApi.registerMail(email, PASSWORD, code, register);
        register.await().data();

        // The token from the login must map back in CloudServer to the same user id the login
        // reports.
        AllData login = login(email, PASSWORD).data();
        assertEquals(login.getUserId(), CloudServer.userIdOfToken(login.getToken()));
        Reply<User> user = new Reply<>();
        LoginApi.getUserInfo(user);
        assertEquals(email, user.await().data().getEmail());
        // result holds the answer already awaited on the line above, so no second wait is needed.
        assertEquals(login.getUserId(), user.result.getData().getUserId());
    }

    @Test
    public void aWrongPasswordIsRefusedWithTheCloudsMessage() {
        String email = newAccount();
        Reply<AllData> login = login(email, "wrong" + PASSWORD);
        // A wrong password gives 506 with the cloud's message; an email that was never registered
        // (a fresh nanoTime address) gives 505.
        assertEquals(506, login.error.getErrorCode());
        assertEquals("Wrong password", login.error.getErrorMsg());
        assertEquals(505, login("nobody" + System.nanoTime() + "@mail.test", PASSWORD).error.getErrorCode());
    }

    @Test
    public void listsTheBoundRobotAndRenamesIt() {
        register(newEmail(), PASSWORD);
        // Robot id "1002" on port 41001; the list reports that port back as the string "41001".
        String deviceId = bindNewRobot("1002", 41001);

        Reply<List<RobotInfoData>> list = new Reply<>();
        // Page "1" with up to "10" entries; the account has exactly one robot.
        DeviceInforApi.getMyRobotList("1", "10", list);
        RobotInfoData robot = list.await().data().get(0);
        assertEquals(1, list.result.getData().size());
        assertEquals(deviceId, robot.getDeviceId());
        // The model name the list gives for robot id "1002".
        assertEquals("VR-200", robot.getRobotModel());
        assertEquals("127.0.0.1", robot.getDeviceIp());
        assertEquals("41001", robot.getDevicePort());

        Reply<ResultCall> rename = new Reply<>();
        DeviceInforApi.changeRobotName(deviceId, "Kitchen", rename);
        rename.await().data();
        Reply<RobotInfo> info = new Reply<>();
        DeviceInforApi.getRobotInfo("test", deviceId, info);
        assertEquals("Kitchen", info.await().data().getDeviceName());
        // Robot id "1002" reports a map module value of "1".
        assertEquals("1", info.result.getData().getRobot().getModules().getMap());
    }

    @Test
    public void cleanRecordsAreListedShownAndDeleted() {
        register(newEmail(), PASSWORD);
        String deviceId = bindNewRobot("1001", 41002);
        // Keeps the id of the first record for the detail and delete calls; the second record is
        // only there to be listed.
        String first = CloudServer.addCleanRecord(deviceId, record("12", "1800"));
        CloudServer.addCleanRecord(deviceId, record("20", "2400"));

        Reply<List<CleanRecord>> list = new Reply<>();
        DeviceInforApi.getRobotClearList(deviceId, "1", "10", list);
        assertEquals(2, list.await().data().size());
        assertEquals(2, list.result.getPage().getCount());
        // The record added last (area 20) comes first in the list.
        assertEquals("20", list.result.getData().get(0).getClearArea());

        Reply<MapDetailInfo> detail = new Reply<>();
        DeviceInforApi.getRobotClearRecordInfo(first, detail);
        assertEquals("12", detail.await().data().getClearArea());
        assertEquals("1800", detail.result.getData().getClearTime());

        Reply<ResultCall> delete = new Reply<>();
        // After deleting the first record, both the page's count and the list size drop from 2 to
        // 1.
        DeviceInforApi.delRobotClearRecord(first, delete);
        delete.await().data();
        Reply<List<CleanRecord>> after = new Reply<>();
        DeviceInforApi.getRobotClearList(deviceId, "1", "10", after);
        assertEquals(1, after.await().data().size());
        assertEquals(1, after.result.getPage().getCount());
    }

    private static String newEmail() {
        return "user" + System.nanoTime() + "@mail.test";
    }

    /** Registers a new account with the mailed code, without logging it in; gives its email. */
    private static String newAccount() {
        String email = newEmail();
        signUp(email, PASSWORD);
        return email;
    }

    /** Makes a robot known to the cloud and links it to the logged-in account. */
    private static String bindNewRobot(String robotId, int port) {
        // The "-" plus the counter keeps ids distinct even when two calls read the same nanoTime.
        String deviceId = "DEV" + System.nanoTime() + "-" + (++robots);
        CloudServer.registerRobot(deviceId, robotId, null, port);
        bind(deviceId, robotId);
        return deviceId;
    }

    /**
     * Field map CloudServer stores as a clean record: area and duration in seconds as strings,
     * with the mode fixed at "1".
     */
    private static Map<String, String> record(String area, String seconds) {
        Map<String, String> fields = new HashMap<>();
        fields.put("clearArea", area);
        fields.put("clearTime", seconds);
        fields.put("clearModule", "1");
        return fields;
    }
}
