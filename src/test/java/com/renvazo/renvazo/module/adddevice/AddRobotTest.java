package com.renvazo.renvazo.module.adddevice;

import static com.renvazo.renvazo.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Process;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renvazo.renvazo.AppDriver;
import com.renvazo.renvazo.AppDriver.Reply;
import com.renvazo.renvazo.HttpResult;
import com.renvazo.renvazo.R;
import com.renvazo.renvazo.app.YouRenPreferences;
import com.renvazo.renvazo.module.adddevice.activity.ConnectErrorActivity;
import com.renvazo.renvazo.module.adddevice.activity.ConnectRobotActivity;
import com.renvazo.renvazo.module.adddevice.activity.ConnectingActivity;
import com.renvazo.renvazo.module.adddevice.activity.DeviceListActivity;
import com.renvazo.renvazo.module.adddevice.activity.ResetDeviceActivity;
import com.renvazo.renvazo.module.adddevice.activity.SelectDeviceActivity;
import com.renvazo.renvazo.module.adddevice.activity.WIFIPassWordActivity;
import com.renvazo.renvazo.module.adddevice.activity.WIFIloginActivity;
import com.renvazo.renvazo.module.adddevice.api.DeviceConnectApi;
import com.renvazo.renvazo.module.deviceinfor.activity.GuideActivity;
import com.renvazo.renvazo.module.deviceinfor.api.DeviceInforApi;
import com.renvazo.renvazo.module.deviceinfor.bean.RobotInfoData;
import com.renvazo.renvazo.module.login.activity.LoginActivity;
import com.renvazo.renvazo.module.login.activity.LogoActivity;
import com.renvazo.renvazo.module.main.activity.MainActivity;
import com.renvazo.renvazo.module.main.bean.MyDefaultRobotInfoBean;
import com.renvazo.stubs.robot.RobotServer;
import com.renvazo.stubs.robot.SoftApRobot;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/**
 * Adding a robot, from the robot list through the Wi-Fi screens and the pairing over the robot's
 * hotspot to the guide, against the cloud stand-in and the robot stand-in in pairing mode. The
 * phone's Wi-Fi is Robolectric's WifiManager shadow: a home network the phone is on, and the
 * robot's hotspot among the scan results.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AddRobotTest.PhoneWifi.class)
public class AddRobotTest {

    private static final String PASSWORD = "clean42";
    private static final String HOME = "Home-2G";
    private static final String HOME_PASSWORD = "garden gate 7";
    /** The first model of the cloud's catalogue, which the robot list's add entry offers. */
    private static final String MODEL = "1001";
    private static int robots;

    /**
     * The phone's Wi-Fi as Android runs it: enabling a network with attemptConnect joins it, and the
     * network joined hands out its gateway (every network of this test has it on this machine,
     * 127.0.0.1, in Android's byte order).
     */
    @Implements(WifiManager.class)
    public static class PhoneWifi extends ShadowWifiManager {
        static final int GATEWAY = 127 | 1 << 24;

        @Implementation
        @Override
        protected boolean enableNetwork(int netId, boolean attemptConnect) {
            boolean enabled = super.enableNetwork(netId, attemptConnect);
            WifiConfiguration config = getWifiConfiguration(netId);
            if (attemptConnect && config != null) {
                connect(config, null);
            }
            return enabled;
        }

        @Implementation
        @Override
        protected void connect(WifiConfiguration config, WifiManager.ActionListener listener) {
            super.connect(config, listener);
            DhcpInfo dhcp = new DhcpInfo();
            dhcp.gateway = GATEWAY;
            dhcp.ipAddress = GATEWAY + (100 << 24);
            setDhcpInfo(dhcp);
        }
    }

    private final TestScheduler clock = new TestScheduler();
    private Application app;
    private WifiManager wifi;
    private String email;
    private String deviceId;
    private String hotspot;

    @Before
    public void setUp() {
        AppDriver.newRun(false);
        // Rx timers (retries, delays) run on the test's clock, moved on with the main looper's.
        AppDriver.alsoStep = millis -> clock.advanceTimeBy(millis, TimeUnit.MILLISECONDS);
        SoftApRobot.start();
        SoftApRobot.homeNetwork(HOME, HOME_PASSWORD);
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);

        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.CHANGE_WIFI_STATE);
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        // The phone is on its home Wi-Fi (2.4 GHz).
        wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        WifiConfiguration home = new WifiConfiguration();
        home.SSID = "\"" + HOME + "\"";
        home.BSSID = "10:20:30:40:50:60";
        wifi.enableNetwork(wifi.addNetwork(home), true);
        shadowOf(wifi.getConnectionInfo()).setFrequency(2437);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));

        // A robot of the first model is switched to pairing mode: its hotspot is in the air.
        deviceId = "PAIR" + System.nanoTime() + "-" + (++robots);
        hotspot = SoftApRobot.pairingMode(deviceId, MODEL);
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    @Test
    public void aRobotAddedFromTheRobotListIsBoundAndListed() {
        inTheAir(HOME, hotspot);
        ActivityController<DeviceListActivity> list = loginToRobotList();
        assertEquals(View.VISIBLE, list.get().findViewById(R.id.lt_no_robot).getVisibility());

        ConnectingActivity connecting = connectWith(passwordScreen(list.get()), HOME_PASSWORD);
        Intent toGuide = nextStarted(connecting, GuideActivity.class);

        // The robot got the home Wi-Fi, joined it and was bound to the account as its default.
        assertEquals(HOME, SoftApRobot.ssid(deviceId));
        assertEquals(HOME_PASSWORD, SoftApRobot.password(deviceId));
        List<RobotInfoData> bound = cloudRobots();
        assertEquals(1, bound.size());
        assertEquals(deviceId, bound.get(0).getDeviceId());
        AtomicReference<HttpResult<MyDefaultRobotInfoBean>> byDefault = new AtomicReference<>();
        DeviceConnectApi.getInstans().getMyDefaultRobotInfo().subscribe(byDefault::set);
        waitFor(() -> byDefault.get() != null);
        assertEquals(deviceId, byDefault.get().getData().getRobot().getDeviceId());
        assertEquals(deviceId, YouRenPreferences.getCurrentDeviceId());
        assertEquals(app.getResources().getColor(R.color.success_text), ((TextView) connecting.findViewById(R.id.text_content_two)).getCurrentTextColor());
        // The phone is back on the home Wi-Fi.
        assertEquals("\"" + HOME + "\"", wifi.getConnectionInfo().getSSID());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, toGuide).setup().get();
        assertTrue(guide.findViewById(R.id.img_one).isSelected());
        click(guide.findViewById(R.id.tv_title));
        nextStarted(guide, MainActivity.class);
        assertTrue(guide.isFinishing());

        // Back on the robot list, it shows the new robot.
        list.pause().resume();
        RecyclerView rows = list.get().findViewById(R.id.rv_list);
        waitFor(() -> rows.getChildCount() == 1);
        assertEquals(View.VISIBLE, list.get().findViewById(R.id.rt_middle).getVisibility());
        assertEquals(bound.get(0).getDeviceName(), text(rows.getChildAt(0), R.id.tv_robot_name));
    }

    @Test
    public void theCatalogueListsTheCloudsModels() {
        loginToRobotList();
        // As the robots page of the profile opens it.
        SelectDeviceActivity select = Robolectric.buildActivity(SelectDeviceActivity.class,
                new Intent(app, SelectDeviceActivity.class).putExtra("type", "").putExtra("isBin", true)).setup().get();
        RecyclerView grid = select.findViewById(R.id.rv_list);
        waitFor(() -> grid.getChildCount() == 3);
        assertEquals("VR-200", text(grid.getChildAt(1), R.id.tv_model));

        click(grid.getChildAt(1).findViewById(R.id.rl_control));
        Intent toReset = nextStarted(select, ResetDeviceActivity.class);
        assertEquals("1002", toReset.getStringExtra("robotId"));
        assertEquals("VR-200", toReset.getStringExtra("robotModel"));
        assertTrue(toReset.getBooleanExtra("isBin", false));
    }

    @Test
    public void aWrongWifiPasswordEndsOnTheErrorScreen() {
        inTheAir(HOME, hotspot);
        ActivityController<DeviceListActivity> list = loginToRobotList();

        ConnectingActivity connecting = connectWith(passwordScreen(list.get()), "garden gate 8");
        // The robot took the settings but cannot join that Wi-Fi: the app waits for it 20 x 3 s.
        waitFor(() -> "garden gate 8".equals(SoftApRobot.password(deviceId)));
        waitForAppTime(() -> connecting.isFinishing(), 100, 80_000);
        Intent toError = nextStarted(connecting, ConnectErrorActivity.class);
        assertEquals("113", toError.getStringExtra("ERROR_CODE"));
        assertNull(RobotServer.get(deviceId));
        assertTrue(cloudRobots().isEmpty());

        ConnectErrorActivity error = Robolectric.buildActivity(ConnectErrorActivity.class, toError).setup().get();
        assertEquals(word("CONGA_CWF_Error"), text(error.getWindow().getDecorView(), R.id.tv_title));
        assertEquals(word("CONGA_CWF_FamilyWiFiIsNotStable") + "(105)", toError.getStringExtra("ERROR_MSG"));
        // Joining the hotspot by hand is offered only when the hotspot could not be reached.
        assertEquals(View.GONE, error.findViewById(R.id.text_try_anther).getVisibility());
    }

    @Test
    public void aHotspotNotFoundIsJoinedByHand() {
        // The scan does not show the robot's hotspot.
        inTheAir(HOME);
        ActivityController<DeviceListActivity> list = loginToRobotList();

        ConnectingActivity connecting = connectWith(passwordScreen(list.get()), HOME_PASSWORD);
        Intent toError = nextStarted(connecting, ConnectErrorActivity.class);
        assertEquals("101", toError.getStringExtra("ERROR_CODE"));
        assertEquals(word("CONGA_CWF_CannotScanHotspots") + "(101)", toError.getStringExtra("ERROR_MSG"));
        assertNull(SoftApRobot.ssid(deviceId));

        ConnectErrorActivity error = Robolectric.buildActivity(ConnectErrorActivity.class, toError).setup().get();
        View byHand = error.findViewById(R.id.text_try_anther);
        assertEquals(View.VISIBLE, byHand.getVisibility());
        click(byHand);
        ActivityController<ConnectRobotActivity> manual = Robolectric.buildActivity(ConnectRobotActivity.class,
                nextStarted(error, ConnectRobotActivity.class)).setup();
        waitFor(() -> manual.get().findViewById(R.id.line_layout_2).getVisibility() == View.VISIBLE);
        assertEquals(word("CONGA_CWF_SelectYourRobotWiFiYYY").replace("YYY", "CLEANBOT"),
                text(manual.get().getWindow().getDecorView(), R.id.content_messgae_two));

        // The user goes to the Wi-Fi settings, joins the robot's hotspot there and comes back.
        click(manual.get().findViewById(R.id.tv_connect_wifi));
        assertEquals(Settings.ACTION_WIFI_SETTINGS, nextStarted(manual.get(), Settings.ACTION_WIFI_SETTINGS).getAction());
        WifiConfiguration robot = new WifiConfiguration();
        robot.SSID = "\"" + hotspot + "\"";
        wifi.enableNetwork(wifi.addNetwork(robot), true);
        manual.pause().stop().restart().start().resume();

        ConnectingActivity again = open(manual.get(), ConnectingActivity.class);
        assertEquals("1", again.getIntent().getStringExtra("type"));
        nextStarted(again, GuideActivity.class);
        assertEquals(HOME_PASSWORD, SoftApRobot.password(deviceId));
        assertEquals(deviceId, cloudRobots().get(0).getDeviceId());
    }

    // ------------------------------------------------------------------ the way through the app

    /** The Wi-Fi networks the phone's scan finds. */
    private void inTheAir(String... ssids) {
        List<ScanResult> found = new ArrayList<>();
        for (String ssid : ssids) {
            found.add(ShadowScanResult.newInstance(ssid, "02:00:00:00:00:0" + found.size(), "", -50, 2437));
        }
        ((ShadowWifiManager) Shadow.extract(wifi)).setScanResults(found);
    }

    /**
     * Starts the app at its launcher, makes a new account in the cloud, logs in on the login screen
     * and opens the robot list the login leads to.
     */
    private ActivityController<DeviceListActivity> loginToRobotList() {
        LogoActivity logo = Robolectric.buildActivity(LogoActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        Intent toLogin = nextStarted(logo, LoginActivity.class);
        email = "pair" + System.nanoTime() + "@mail.test";
        register(email, PASSWORD);

        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        ((EditText) screen.findViewById(R.id.accountNumber)).setText(email);
        ((EditText) screen.findViewById(R.id.passWord)).setText(PASSWORD);
        // The login screen ignores a tap within 0.5 s of the one before, and keeps that time from
        // earlier tests: a tap that brings up no loading dialog is repeated, as a user would.
        for (int tap = 0; tap < 3; tap++) {
            Dialog shown = ShadowDialog.getLatestDialog();
            click(screen.findViewById(R.id.login));
            if (ShadowDialog.getLatestDialog() != shown) {
                break;
            }
        }
        return Robolectric.buildActivity(DeviceListActivity.class, nextStarted(screen, DeviceListActivity.class)).setup();
    }

    /** From the robot list's add entry through the reset and home Wi-Fi screens to the password. */
    private WIFIPassWordActivity passwordScreen(DeviceListActivity list) {
        click(list.findViewById(R.id.tv_bind_robot));
        ResetDeviceActivity reset = open(list, ResetDeviceActivity.class);
        assertEquals(MODEL, reset.getIntent().getStringExtra("robotId"));
        click(reset.findViewById(R.id.tv_how_reset));
        WIFIloginActivity wifiLogin = open(reset, WIFIloginActivity.class);
        assertEquals(HOME, text(wifiLogin.getWindow().getDecorView(), R.id.textview_wifi));
        click(wifiLogin.findViewById(R.id.tv_next));
        return open(wifiLogin, WIFIPassWordActivity.class);
    }

    /** Types the home Wi-Fi password and opens the pairing screen it leads to. */
    private ConnectingActivity connectWith(WIFIPassWordActivity passwordScreen, String password) {
        View next = passwordScreen.findViewById(R.id.tv_next);
        assertFalse(next.isSelected());
        ((EditText) passwordScreen.findViewById(R.id.edit_pw)).setText(password);
        assertTrue(next.isSelected());
        click(next);
        Intent toConnecting = nextStarted(passwordScreen, ConnectingActivity.class);
        assertEquals("0", toConnecting.getStringExtra("type"));
        return Robolectric.buildActivity(ConnectingActivity.class, toConnecting).setup().get();
    }

    /** The robots the cloud lists for the account. */
    private List<RobotInfoData> cloudRobots() {
        Reply<List<RobotInfoData>> list = new Reply<>();
        DeviceInforApi.getMyRobotList("1", "50", list);
        List<RobotInfoData> robots = list.await().data();
        return robots == null ? new ArrayList<>() : robots;
    }

    // ------------------------------------------------------------------ Robolectric

    /** Opens the screen of the class that "from" started (finished screens are left as they are). */
    private static <T extends Activity> T open(Activity from, Class<T> screen) {
        return Robolectric.buildActivity(screen, nextStarted(from, screen)).setup().get();
    }

    /**
     * The next activity started from "from" of the class (or with the action) named. Unlike the
     * driver's, it takes actions and passes over starts without a class (the pairing screens start
     * such pages, the Wi-Fi settings among them), and tells what was started instead.
     */
    private static Intent nextStarted(Activity from, Class<?> screen) {
        return nextStarted(from, screen.getName());
    }

    private static Intent nextStarted(Activity from, String screenOrAction) {
        final Intent[] started = new Intent[1];
        final List<Intent> others = new ArrayList<>();
        try {
            waitFor(() -> {
                Intent intent = shadowOf(from).getNextStartedActivity();
                while (intent != null && !screenOrAction.equals(intent.getAction())
                        && (intent.getComponent() == null || !screenOrAction.equals(intent.getComponent().getClassName()))) {
                    others.add(intent);
                    intent = shadowOf(from).getNextStartedActivity();
                }
                started[0] = intent;
                return intent != null;
            });
        } catch (AssertionError e) {
            throw new AssertionError(screenOrAction + " not started; started instead: " + others, e);
        }
        return started[0];
    }

    /**
     * Runs the app's clocks in steps until the condition holds: at most appMillis of the app's
     * clock, or 20 s of real time where the app's clock is quicker (its network runs in real time).
     */
    private static void waitForAppTime(BooleanSupplier condition, int stepMillis, int appMillis) {
        long until = System.currentTimeMillis() + 20_000;
        for (int waited = 0; !condition.getAsBoolean(); waited += stepMillis) {
            assertTrue("timed out", waited < appMillis || System.currentTimeMillis() < until);
            step(stepMillis);
        }
    }
}
