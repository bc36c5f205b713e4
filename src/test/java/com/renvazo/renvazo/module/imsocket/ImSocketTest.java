/*
 * Drives IMService under Robolectric against the IM and robot servers. Setup logs an account in,
 * registers a notice listener on IMSocket, creates the service and waits until the listener sees a
 * message with cmd -2 and seq -1. Commands go through IMSocket.addSendQueue with a ControlBean
 * from control(). Each test polls a Reply with waitFor until it holds a result or an error, then
 * checks RobotServer's recorded state. Pushes and kicks are found by scanning the notices list
 * that the listener fills. The driver's step hook hands queued start intents to the test's own
 * service instance.
 */
package com.renvazo.renvazo.module.imsocket;

import static com.renvazo.renvazo.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.Gson;
import com.renvazo.renvazo.AppDriver;
import com.renvazo.renvazo.app.BaoLeApplication;
import com.renvazo.renvazo.app.YouRenPreferences;
import com.renvazo.renvazo.module.common.bean.ImValus;
import com.renvazo.renvazo.module.common.bean.YRErrorCode;
import com.renvazo.renvazo.module.common.callback.ImCallback;
import com.renvazo.renvazo.module.common.callback.YRResultCallback;
import com.renvazo.renvazo.module.deviceinfor.bean.MapDetailInfo;
import com.renvazo.renvazo.module.imsocket.bean.ImMessage;
import com.renvazo.renvazo.module.imsocket.bean.ImRequestValue;
import com.renvazo.renvazo.module.imsocket.socketService.IMService;
import com.renvazo.renvazo.module.login.api.LoginApi;
import com.renvazo.renvazo.module.login.bean.Account;
import com.renvazo.renvazo.module.login.bean.AllData;
import com.renvazo.renvazo.module.login.bean.Session;
import com.renvazo.renvazo.utils.RxBus;
import com.renvazo.stubs.im.ImServer;
import com.renvazo.stubs.robot.RobotServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.disposables.Disposable;

/**
 * The IM channel of the app against the IM and robot stand-ins: with a logged-in account, IMService
 * logs in on the IM server, keeps its heartbeat, carries commands to a robot and back, and passes
 * on what robots push.
 */
@RunWith(RobolectricTestRunner.class)
public class ImSocketTest {

    /**
     * Used both to sign the account up and to log it in inside logIn.
     */
    private static final String PASSWORD = "secret42";

    /**
     * Built and created in setup and destroyed after each test; startServices checks it for null
     * because the step hook can run before it is assigned.
     */
    private ServiceController<IMService> service;
    /**
     * Incremented before each delivery, so the first start the service sees has id 1.
     */
    private int startId;
    private String userId;
    /**
     * The listener appends while notice and push iterate over the list, so a copy-on-write list
     * lets a scan run without a ConcurrentModificationException.
     */
    private final List<ImMessage<String>> notices = new CopyOnWriteArrayList<>();
    /**
     * Keeps every message it receives and answers false.
     */
    private final YRPushManager.NoticeListening listening = message -> {
        notices.add(message);
        return false;
    };

    @Before
    public void logInAndStartTheService() {
        AppDriver.newRun(false);
        // The test runs the IM service itself (its timer is driven by hand), so the starts the app
        // asks for go to that service, on each step of the driver.
        AppDriver.alsoStep = millis -> startServices();
        // The account is stored before the service is created, so the service starts with a
        // logged-in account.
        userId = logIn();
        // Registered before the service exists so the first message awaited below cannot slip
        // past.
        IMSocket.addNoticeLing(listening);
        service = Robolectric.buildService(IMService.class).create();
        // Every test starts only after this message has arrived.
        waitFor(() -> notice(-2, -1));
    }

    @After
    public void stopTheService() {
        // The listener was registered through a static call, so it is removed here before the next
        // test adds its own.
        IMSocket.removeNoticeLing(listening);
        service.destroy();
    }

    @Test
    public void theImLoginSucceedsAndHeartbeatsFlow() {
        assertTrue(ImServer.isLoggedIn(userId));

        long[] answered = new long[1];
        // The one-slot array lets the lambda write the time of the latest reply.
        Disposable replies = RxBus.get().toFlowable("headTime", Long.class).subscribe(time -> answered[0] = time);
        // Snapshot taken so the wait below needs at least one new heartbeat, not one from an
        // earlier test.
        int before = ImServer.heartbeats();
        // the service's timer sends a heartbeat on every sixth round
        for (int i = 0; i < 6; i++) {
            service.get().timerTask.run();
        }
        // Needs both a heartbeat counted by the server and a positive headTime reply on the bus.
        waitFor(() -> ImServer.heartbeats() > before && answered[0] > 0);
        // Without this the bus subscription would outlive the test.
        replies.dispose();
    }

    @Test
    public void aCommandReachesTheRobotAndItsReplyTheCallback() {
        RobotServer robot = newRobot();
        ImRequestValue fan = new ImRequestValue();
        fan.setTransitCmd("110");
        fan.setFan("3");
        // Reply is abstract, so each use is an empty anonymous subclass.
        Reply<ImMessage<ImValus>> done = new Reply<ImMessage<ImValus>>() {
        };
        IMSocket.addSendQueue(fan, control(robot, false), done);
        waitFor(done::answered);

        assertNull(done.error);
        assertEquals("0", done.result.getValue().getResult());
        assertEquals("3", RobotServer.state(robot.getDeviceId(), "fan"));
        assertEquals("im", RobotServer.state(robot.getDeviceId(), "route"));

        // This second command reads the robot's state back, so the fan value set by the first one
        // must show up in it.
        ImRequestValue ask = new ImRequestValue();
        ask.setTransitCmd("98");
        Reply<ImMessage<MapDetailInfo>> state = new Reply<ImMessage<MapDetailInfo>>() {
        };
        IMSocket.addSendQueue(ask, control(robot, false), state);
        waitFor(state::answered);

        assertNull(state.error);
        assertEquals(robot.getDeviceId(), state.result.getControl().getTargetId());
        assertEquals("3", state.result.getValue().getFan());
        assertEquals(RobotServer.state(robot.getDeviceId(), "workState"), state.result.getValue().getWorkState());
    }

    @Test
    public void withItsLanAddressACommandGoesStraightToTheRobot() {
        RobotServer robot = newRobot();
        ImRequestValue locate = new ImRequestValue();
        locate.setTransitCmd("143");
        Reply<ImMessage<ImValus>> first = new Reply<ImMessage<ImValus>>() {
        };
        IMSocket.addSendQueue(locate, control(robot, true), first);
        waitFor(first::answered);
        assertNull(first.error);
        // Waits until the robot has exactly one LAN connection, so the next command can use it.
        waitFor(() -> RobotServer.lanLinks(robot.getDeviceId()) == 1);

        ImRequestValue water = new ImRequestValue();
        water.setTransitCmd("145");
        water.setWaterTank("40");
        Reply<ImMessage<ImValus>> second = new Reply<ImMessage<ImValus>>() {
        };
        IMSocket.addSendQueue(water, control(robot, true), second);
        waitFor(second::answered);

        assertNull(second.error);
        assertEquals("0", second.result.getValue().getResult());
        assertEquals("40", RobotServer.state(robot.getDeviceId(), "waterTank"));
        // The route is "lan" here, where the IM-only test gets "im".
        assertEquals("lan", RobotServer.state(robot.getDeviceId(), "route"));
    }

    @Test
    public void whatTheRobotPushesReachesTheListeners() {
        RobotServer robot = newRobot();
        // raiseFault returns the record id that the pushed fault must carry.
        String recordId = RobotServer.raiseFault(robot.getDeviceId(), "12");

        waitFor(() -> push(robot, "100") != null);
        // The push's value is a JSON string, parsed here into MapDetailInfo.
        MapDetailInfo fault = new Gson().fromJson(push(robot, "100").getValue(), MapDetailInfo.class);
        assertEquals("7", fault.getWorkState());
        assertEquals("12", fault.getErrorCode());
        assertEquals(recordId, fault.getErrRecordId());
    }

    @Test
    public void aCommandToAnOfflineRobotEndsInTheCallbacksError() {
        RobotServer robot = newRobot();
        // Marked offline before sending, so the command cannot reach the robot.
        RobotServer.setOffline(robot.getDeviceId(), true);
        ImRequestValue locate = new ImRequestValue();
        locate.setTransitCmd("143");
        Reply<ImMessage<ImValus>> done = new Reply<ImMessage<ImValus>>() {
        };
        IMSocket.addSendQueue(locate, control(robot, false), done);
        waitFor(done::answered);

        assertNull(done.result);
        assertNotNull(done.error);
        assertTrue(done.error.getErrorMsg(), done.error.getErrorMsg().contains("The robot is offline"));
        // The robot's state stays "0" because the command never arrived.
        assertEquals("0", RobotServer.state(robot.getDeviceId(), "located"));
    }

    @Test
    public void aKickReachesTheListeners() {
        assertEquals(1, ImServer.kick(userId));

        // A seq of -100 makes notice match any seq.
        waitFor(() -> notice(4135, -100));
    }

    // ---------------------------------------------------------------- helpers

    private static RobotServer newRobot() {
        // nanoTime keeps the device id distinct between tests.
        return RobotServer.start("IM" + System.nanoTime(), "1002");
    }

    private static ImMessage.ControlBean control(RobotServer robot, boolean withLanAddress) {
        ImMessage.ControlBean control = new ImMessage.ControlBean();
        control.setAuthCode(robot.getAuthCode());
        control.setTargetId(robot.getDeviceId());
        if (withLanAddress) {
            control.setDeviceIp("127.0.0.1");
            control.setDevicePort(String.valueOf(robot.getPort()));
        }
        return control;
    }

    /** Whether a listener got a message of this cmd (and seq, unless seq is -100). */
    private boolean notice(int cmd, int seq) {
        for (ImMessage<String> message : notices) {
            // Example: notice(4135, -100) is true for any message with cmd 4135; notice(-2, -1)
            // also needs seq -1.
            if (message.getCmd() == cmd && (seq == -100 || message.getSeq() == seq)) {
                return true;
            }
        }
        return false;
    }

    /** The push of this robot with this noteCmd that a listener got, or null. */
    private ImMessage<String> push(RobotServer robot, String noteCmd) {
        for (ImMessage<String> message : notices) {
            // The match is on a plain substring, so the value must hold "noteCmd":"100" with no
            // spaces around the colon.
            if (message.getControl() != null && robot.getDeviceId().equals(message.getControl().getTargetId())
                    && message.getValue() != null && message.getValue().contains("\"noteCmd\":\"" + noteCmd + "\"")) {
                return message;
            }
        }
        return null;
    }

    /** Registers and logs in an account on the cloud and keeps it as the app does after a login. */
    private String logIn() {
        BaoLeApplication app = BaoLeApplication.getInstance();
        // The session from initSoft is stored first, before the sign-up and login calls run.
        Session session = ok((YRResultCallback<Session> cb) -> LoginApi.initSoft(cb)).getData();
        YouRenPreferences.storeSession(app, session);
        String email = "im" + System.nanoTime() + "@mail.test";
        signUp(email, PASSWORD);
        // The account is built from the stored one, so fields that were not set here keep their
        // stored values.
        AllData data = login(email, PASSWORD).data();
        Account account = YouRenPreferences.getAccount(app);
        account.setAccount(email);
        account.setPassWord(PASSWORD);
        account.setToken(data.getToken());
        account.setUserId(data.getUserId());
        YouRenPreferences.storeAccount(app, account);
        // The service reads only what is stored here; the returned user id is what the tests check
        // on the IM server.
        YouRenPreferences.saveIsLoginJava(app, true);
        return data.getUserId();
    }

    /** Delivers to the service the starts the app asked for, as the system does. */
    private void startServices() {
        Intent intent;
        // Drains the queue of started services. Intents for other components, or any that arrive
        // while service is still null, are consumed and dropped.
        while ((intent = shadowOf(BaoLeApplication.getInstance()).getNextStartedService()) != null) {
            if (service != null && intent.getComponent() != null
                    && IMService.class.getName().equals(intent.getComponent().getClassName())) {
                service.get().onStartCommand(intent, 0, ++startId);
            }
        }
    }

    /** What one IM callback received. */
    private abstract static class Reply<T> extends ImCallback<T> {
        /**
         * Volatile because the callback may fire on another thread while waitFor polls answered()
         * on the test thread.
         */
        volatile T result;
        volatile YRErrorCode error;

        @Override
        public void onSuccess(T result) {
            this.result = result;
        }

        @Override
        public void onError(YRErrorCode errorCode) {
            this.error = errorCode;
        }

        boolean answered() {
            // A success that delivers null does not count as answered, so a wait on it would not
            // end on that.
            return result != null || error != null;
        }
    }
}
