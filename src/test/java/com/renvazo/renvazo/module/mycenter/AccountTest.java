/*
 * Covers the profile tab, the account page, the profile screen and the settings screen by walking
 * the started app: launcher, login with a fresh account that has one robot, robot list, main
 * screen, then the tab or screen under test. Changes made on screen are checked against
 * CloudServer and LoginApi.getUserInfo, and stored values against YouRenPreferences. makeAccount
 * sets email each time loginToRobotList runs, so every helper and assertion in a test refers to
 * the account that test made. Screens the tests start themselves get explicit intents, and results
 * from the picker and crop activities are sent back through Robolectric's ShadowActivity.
 */
package com.renvazo.renvazo.module.mycenter;

import static com.renvazo.renvazo.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.StrictMode;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvazo.renvazo.AppDriver;
import com.renvazo.renvazo.AppDriver.Reply;
import com.renvazo.renvazo.R;
import com.renvazo.renvazo.app.YouRenPreferences;
import com.renvazo.renvazo.module.adddevice.activity.DeviceListActivity;
import com.renvazo.renvazo.module.login.activity.LoginActivity;
import com.renvazo.renvazo.module.login.activity.LogoActivity;
import com.renvazo.renvazo.module.login.api.LoginApi;
import com.renvazo.renvazo.module.login.bean.Agreement;
import com.renvazo.renvazo.module.login.bean.User;
import com.renvazo.renvazo.module.main.activity.MainActivity;
import com.renvazo.renvazo.module.mycenter.activity.AreaActivity;
import com.renvazo.renvazo.module.mycenter.activity.DealInfoActivity;
import com.renvazo.renvazo.module.mycenter.activity.LanguageActivity;
import com.renvazo.renvazo.module.mycenter.activity.MailSetActivity;
import com.renvazo.renvazo.module.mycenter.activity.MycenterActivity;
import com.renvazo.renvazo.module.mycenter.activity.NewPassWordSetActivity;
import com.renvazo.renvazo.module.mycenter.activity.NewPhoneSetActivity;
import com.renvazo.renvazo.module.mycenter.activity.PhoneSetActivity;
import com.renvazo.renvazo.module.mycenter.activity.SetActivity;
import com.renvazo.renvazo.module.mycenter.fragment.MyCenterFragment;
import com.renvazo.renvazo.module.mycenter.fragment.MyCenterSetFragment;
import com.renvazo.stubs.cloud.CloudServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * The profile tab and the account and settings screens, in the started app against the cloud
 * stand-in. The profile tab is reached as the app joins it (launcher, login, robot list, a robot,
 * the profile tab). No line of the app opens MycenterActivity or SetActivity, so the tests open them
 * the way their launch() does, after the same login.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private static final String PASSWORD = "clean42";
    /**
     * Counter shared across tests; makes device ids and robot ports distinct within the JVM.
     */
    private static int robots;

    /**
     * Set by makeAccount during each login; null until the test logs in.
     */
    private String email;

    @Before
    public void startCloud() {
        AppDriver.newRun(false);
    }

    // ------------------------------------------------------------------ profile tab

    @Test
    public void theNicknameChangesInTheCloudAndOnTheProfile() {
        MainActivity main = openMain();
        MyCenterSetFragment account = openAccount(main);

        // The pencil next to the name opens a dialog with an edit field.
        click(account.getView().findViewById(R.id.iv_editor_name));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_name)).setText("  Window Keeper ");
        // The name is typed with surrounding spaces; the cloud and the page must show it trimmed.
        click(dialog.findViewById(R.id.tv_confirm));

        // Waits for the cloud first, then for the dialog to close, before reading the page.
        waitFor(() -> "Window Keeper".equals(cloudUser().getNickName()));
        waitFor(() -> !dialog.isShowing());
        assertEquals("Window Keeper", text(account.getView(), R.id.tv_name));
        // Shown again when the account page is opened anew.
        click(account.getView().findViewById(R.id.back));
        // Reopening builds the account page again, and it must still show the new nickname.
        assertEquals("Window Keeper", text(openAccount(main).getView(), R.id.tv_name));
    }

    @Test
    public void aNicknameAnsweredAfterTheScreenIsGoneStillChangesInTheCloud() {
        MainActivity main = openMain();
        click(openAccount(main).getView().findViewById(R.id.iv_editor_name));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_name)).setText("Late Keeper");
        // As the test's name says, the confirm is tapped and the screen left before the cloud
        // answers; the condition checks the cloud still gets the new nickname.
        tapAndLeave(dialog.findViewById(R.id.tv_confirm), main, () -> "Late Keeper".equals(cloudUser().getNickName()));
    }

    @Test
    public void aPictureFromTheGalleryIsCroppedUploadedAndShown() throws IOException {
        MainActivity main = openMain();
        MyCenterSetFragment account = openAccount(main);
        // Granting these permissions first lets the avatar flow go on without stopping at a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        click(account.getView().findViewById(R.id.iv_editor_avatar));
        // The dialog's photo entry starts the gallery pick, which must be an ACTION_PICK request.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_photo));
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // Any content Uri will do; the app only passes it on to the crop request, as the check
        // below shows.
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        // Gives the app 50 ms to handle the pick result and start the crop request.
        idle(50);

        // The crop app writes the square it cut to the file the request names, then answers OK.
        ShadowActivity.IntentForResult crop = shadowOf(main).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(picked, crop.intent.getData());
        // The crop request names its output file in the "output" extra; the test writes the
        // picture there.
        File cropped = new File(((Uri) crop.intent.getParcelableExtra("output")).getPath());
        byte[] square = jpeg();
        // mkdirs returns true only if it made the folder, and only then is the folder removed in
        // the finally block.
        boolean madeFolder = cropped.getParentFile().mkdirs();
        try {
            try (FileOutputStream out = new FileOutputStream(cropped)) {
                out.write(square);
            }
            // An empty result intent is enough; the app reads the picture from the output file.
            shadowOf(main).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());

            waitFor(() -> cloudUser().getFaceImg() != null);
            String face = cloudUser().getFaceImg();
            // The uploaded bytes must equal the written JPEG byte for byte, so nothing re-encodes
            // the picture on the way.
            assertTrue(Arrays.equals(square, download(face)));
            assertEquals(face, YouRenPreferences.getUserInfo(main).getFaceImg());
            ImageView avatar = account.getView().findViewById(R.id.user_img);
            // The avatar shows a RoundedBitmapDrawable once the picture has loaded.
            waitFor(() -> avatar.getDrawable() instanceof RoundedBitmapDrawable);
        } finally {
            // Removes the cropped file even when an assertion fails, so later tests do not find
            // it.
            cropped.delete();
            if (madeFolder) {
                cropped.getParentFile().delete();
            }
        }
    }

    @Test
    public void thePasswordChangesInTheCloud() {
        MainActivity main = openMain();
        MyCenterSetFragment account = openAccount(main);

        // R.id.save on the account page opens the password screen.
        click(account.getView().findViewById(R.id.save));
        NewPassWordSetActivity screen = open(main, NewPassWordSetActivity.class);
        // Current password, new password, then the new password again.
        typePasswords(screen, PASSWORD, "sunny2024", "sunny2024");
        click(screen.findViewById(R.id.login));

        waitFor(screen::isFinishing);
        // After the change the old password gives 506 and the new one logs in without error.
        assertEquals(506, login(email, PASSWORD).error.getErrorCode());
        assertNull(login(email, "sunny2024").error);
    }

    @Test
    public void aWrongCurrentPasswordIsRefused() {
        MainActivity main = openMain();
        click(openAccount(main).getView().findViewById(R.id.save));
        NewPassWordSetActivity screen = open(main, NewPassWordSetActivity.class);

        // A wrong current password with a matching pair of new ones.
        typePasswords(screen, "wrong" + PASSWORD, "sunny2024", "sunny2024");
        click(screen.findViewById(R.id.login));

        TextView error = screen.findViewById(R.id.text_password);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(word("CT_OriginalPasswordIncorrect"), error.getText().toString());
        assertFalse(screen.isFinishing());
        // The screen stays open, and the old password still logs in, so the cloud was not changed.
        assertNull(login(email, PASSWORD).error);
    }

    @Test
    public void loggingOutLeadsToTheLoginScreen() {
        MainActivity main = openMain();
        // The token is read before logout so the check afterwards can see that the cloud dropped
        // it.
        String token = YouRenPreferences.getAccount(main).getToken();
        assertNotNull(CloudServer.userIdOfToken(token));

        click(openProfile(main).getView().findViewById(R.id.tv_logout));

        // Waits for the intent to LoginActivity; the main screen must be finishing.
        nextStarted(main, LoginActivity.class);
        assertTrue(main.isFinishing());
        // The cloud no longer maps the old token to a user, and the stored login flag is cleared.
        assertNull(CloudServer.userIdOfToken(token));
        assertFalse(YouRenPreferences.getIsLogin(main));
    }

    @Test
    public void aDeletedAccountCanNoLongerLogIn() {
        MainActivity main = openMain();
        MyCenterSetFragment account = openAccount(main);

        // The delete icon asks for confirmation; tv_confirm deletes the account.
        click(account.getView().findViewById(R.id.iv_delete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));

        Intent toLogin = nextStarted(main, LoginActivity.class);
        // The deleted account gives 505 at login, the same code as an unknown email.
        assertEquals(505, login(email, PASSWORD).error.getErrorCode());
        LoginActivity login = start(LoginActivity.class, toLogin);
        ((EditText) login.findViewById(R.id.accountNumber)).setText(email);
        ((EditText) login.findViewById(R.id.passWord)).setText(PASSWORD);
        click(login.findViewById(R.id.login));
        // Logging in through the screen shows the cloud's message as a toast and starts no next
        // screen.
        waitFor(() -> "This account does not exist".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    // ------------------------------------------------------------------ profile screen

    @Test
    public void theEmailChangesInTheCloudAndOnTheProfile() {
        MycenterActivity profile = openProfileScreen();
        String newEmail = "moved" + System.nanoTime() + "@mail.test";

        // On this screen R.id.language opens MailSetActivity.
        click(profile.findViewById(R.id.language));
        MailSetActivity mail = open(profile, MailSetActivity.class);
        assertEquals(email, text(mail, R.id.mail_get));
        click(mail.findViewById(R.id.sendCode_number));
        // The code only exists once the cloud has handled the send request, so the test waits for
        // it.
        waitFor(() -> CloudServer.lastMailCode(email) != null);
        ((EditText) mail.findViewById(R.id.code_edt)).setText(CloudServer.lastMailCode(email));
        ((EditText) mail.findViewById(R.id.newmail_get)).setText(newEmail);
        ((EditText) mail.findViewById(R.id.newmail_get_twic)).setText(newEmail);
        click(mail.findViewById(R.id.keep));

        waitFor(mail::isFinishing);
        // The new email must appear in the cloud, on the open profile screen and on a newly
        // started one.
        assertEquals(newEmail, cloudUser().getEmail());
        assertEquals(newEmail, text(profile, R.id.user_mail1));
        assertEquals(newEmail, text(start(MycenterActivity.class, null), R.id.user_mail1));
    }

    @Test
    public void anEmailInABadFormatIsRefused() {
        MycenterActivity profile = openProfileScreen();
        click(profile.findViewById(R.id.language));
        MailSetActivity mail = open(profile, MailSetActivity.class);

        ((EditText) mail.findViewById(R.id.code_edt)).setText("123456");
        ((EditText) mail.findViewById(R.id.newmail_get)).setText("moved@mail");
        ((EditText) mail.findViewById(R.id.newmail_get_twic)).setText("moved@mail");
        // "moved@mail" is refused in the wrong format; the toast is checked right after the click.
        click(mail.findViewById(R.id.keep));

        assertEquals(mail.getString(R.string.邮箱格式不正确请检查是否含有特殊字符), ShadowToast.getTextOfLatestToast());
        assertFalse(mail.isFinishing());
        // After 300 ms of idle, the cloud still has the old email.
        idle(300);
        assertEquals(email, cloudUser().getEmail());
    }

    @Test
    public void thePhoneChangesInTheCloudAndOnTheProfile() {
        MycenterActivity profile = openProfileScreen();
        // nanoTime % 10000000 gives at most seven digits, e.g. 123456789012 gives 6789012 and
        // "+34606789012"; the prefixes differ, so old and new phones never match.
        String oldPhone = "+3460" + (System.nanoTime() % 10000000);
        String newPhone = "+3461" + (System.nanoTime() % 10000000);

        // The phone row is hidden by the profile screen; this is the screen its row opens.
        PhoneSetActivity phone = start(PhoneSetActivity.class,
                new Intent(profile, PhoneSetActivity.class).putExtra("phone", oldPhone));
        // Sends a code to the old phone and waits until CloudServer has it.
        click(phone.findViewById(R.id.sendCode));
        waitFor(() -> CloudServer.lastSmsCode(oldPhone) != null);
        ((EditText) phone.findViewById(R.id.code)).setText(CloudServer.lastSmsCode(oldPhone));
        // Confirming the old phone opens NewPhoneSetActivity and finishes the first screen.
        click(phone.findViewById(R.id.login));

        NewPhoneSetActivity next = open(phone, NewPhoneSetActivity.class);
        assertTrue(phone.isFinishing());
        ((EditText) next.findViewById(R.id.phone_get)).setText(newPhone);
        // The new phone gets its own code, which must be typed before confirming.
        click(next.findViewById(R.id.sendCode));
        waitFor(() -> CloudServer.lastSmsCode(newPhone) != null);
        ((EditText) next.findViewById(R.id.code)).setText(CloudServer.lastSmsCode(newPhone));
        click(next.findViewById(R.id.login));

        waitFor(next::isFinishing);
        assertEquals(newPhone, cloudUser().getPhone());
        // The open profile screen and a newly started one both show the new phone.
        assertEquals(newPhone, text(profile, R.id.user_phone));
        assertEquals(newPhone, text(start(MycenterActivity.class, null), R.id.user_phone));
    }

    // ------------------------------------------------------------------ settings screen

    @Test
    public void clearingTheCacheEmptiesTheDownloadFolder() throws IOException {
        DeviceListActivity list = loginToRobotList();
        // Marks external storage as mounted before creating files on it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File folder = new File(Environment.getExternalStorageDirectory(), "baoLe/image");
        // Passes whether mkdirs created the folder or it already existed.
        assertTrue(folder.mkdirs() || folder.isDirectory());
        try (FileOutputStream out = new FileOutputStream(new File(folder, "face.jpg"))) {
            // Writes 3 × 1024 × 1024 = 3145728 bytes, which the settings screen must show as "3M".
            out.write(new byte[3 * 1024 * 1024]);
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SetActivity set = start(SetActivity.class, new Intent(list, SetActivity.class));
        assertEquals("3M", text(set, R.id.tv_filesize));

        click(set.findViewById(R.id.cache));

        // Clearing removes the whole parent folder of baoLe/image, not just the image folder.
        assertFalse(folder.getParentFile().exists());
        assertEquals("0M", text(set, R.id.tv_filesize));
        // The cache button stays disabled for a while after clearing; 2100 ms of idle later it
        // must work again.
        assertFalse(set.findViewById(R.id.cache).isEnabled());
        idle(2100);
        assertTrue(set.findViewById(R.id.cache).isEnabled());
    }

    @Test
    public void choosingAnotherAreaLogsOutAndKeepsTheArea() {
        DeviceListActivity list = loginToRobotList();
        String token = YouRenPreferences.getAccount(list).getToken();
        SetActivity set = start(SetActivity.class, new Intent(list, SetActivity.class));

        click(set.findViewById(R.id.area));
        AreaActivity area = open(set, AreaActivity.class);
        RecyclerView rows = area.findViewById(R.id.rv_list);
        waitFor(() -> rows.getChildCount() == 4);
        // tap sends touch down and up on row 3, the last of the four rows, which must select the
        // "NA" area.
        tap(rows, 3);
        click(area.findViewById(R.id.keep));
        // Confirming the dialog starts MainActivity, keeps "NA", revokes the token in the cloud
        // and clears the stored login.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));

        nextStarted(area, MainActivity.class);
        assertEquals("NA", YouRenPreferences.getSelectArea(area));
        assertNull(CloudServer.userIdOfToken(token));
        assertFalse(YouRenPreferences.getIsLogin(area));
    }

    @Test
    public void savingTheAreaWithoutChoosingAnotherKeepsItAndTheLogin() {
        DeviceListActivity list = loginToRobotList();
        String before = YouRenPreferences.getSelectArea(list);
        // The starting area must not be "CN".
        assertNotEquals("CN", before);
        SetActivity set = start(SetActivity.class, new Intent(list, SetActivity.class));

        click(set.findViewById(R.id.area));
        AreaActivity area = open(set, AreaActivity.class);
        RecyclerView rows = area.findViewById(R.id.rv_list);
        waitFor(() -> rows.getChildCount() == 4);
        // Saving without tapping a row finishes the screen at once and keeps both the area and the
        // login.
        click(area.findViewById(R.id.keep));

        assertTrue(area.isFinishing());
        assertEquals(before, YouRenPreferences.getSelectArea(area));
        assertTrue(YouRenPreferences.getIsLogin(area));
    }

    @Test
    public void choosingAnotherLanguageRestartsTheAppInItsPack() {
        DeviceListActivity list = loginToRobotList();
        String before = YouRenPreferences.getCurrentLanguage();
        SetActivity set = start(SetActivity.class, new Intent(list, SetActivity.class));

        click(set.findViewById(R.id.language));
        LanguageActivity language = open(set, LanguageActivity.class);
        RecyclerView rows = language.findViewById(R.id.rv_list);
        waitFor(() -> rows.getChildCount() == 6);
        // Row 0 when the current language is "de", row 1 otherwise, so a different language is
        // chosen; assertNotEquals below confirms it.
        tap(rows, before.equals("de") ? 0 : 1);
        click(language.findViewById(R.id.keep));

        // Saving restarts through LogoActivity and finishes the settings screen.
        Intent restart = nextStarted(language, LogoActivity.class);
        assertTrue(set.isFinishing());
        String chosen = YouRenPreferences.getCurrentLanguage();
        assertNotEquals(before, chosen);
        // The app's locale and its stored pack both follow the choice; the two packs must have
        // different languageVer values.
        assertEquals(new Locale(chosen), language.getResources().getConfiguration().locale);
        Map<String, String> pack = YouRenPreferences.getLanguageData(chosen);
        assertNotEquals(YouRenPreferences.getLanguageData(before).get("languageVer"), pack.get("languageVer"));
        LogoActivity logo = start(LogoActivity.class, restart);
        // Starting the restart intent skips the login and shows the robot list with texts from the
        // chosen pack.
        DeviceListActivity again = open(logo, DeviceListActivity.class);
        assertEquals(pack.get("CONGA_MA_Hello"), text(again, R.id.tv_no_title));
        assertEquals(pack.get("CONGA_MA_SearchForAnotherRobot"), text(again, R.id.tv_have_robot));
    }

    @Test
    public void theAgreementShowsTheCloudsTextAndALaterLeakDoesNotEndTheApp() {
        DeviceListActivity list = loginToRobotList();
        Reply<Agreement> agreement = new Reply<>();
        LoginApi.getLastAgreement(agreement);
        // Only the agreement's first line, split at CRLF, is compared, and it has to be where the
        // screen's text starts.
        String firstLine = agreement.await().data().getAgContent().split("\r\n")[0];
        // No screen of the app opens the agreement; it is started as DealInfoActivity.launch does.
        DealInfoActivity deal = start(DealInfoActivity.class, new Intent(list, DealInfoActivity.class));
        waitFor(() -> text(deal, R.id.tv_argument_content).startsWith(firstLine));
        deal.finish();

        // Long after the screen closed, some code of the app leaks a database cursor.
        assertTrue(StrictMode.vmSqliteObjectLeaksEnabled());
        // Reports a leaked SQLite object through StrictMode directly; the robot list must not be
        // finishing afterwards.
        StrictMode.onSqliteObjectLeaked("a cursor was not closed", new Throwable());
        assertFalse(list.isFinishing());
    }

    // ------------------------------------------------------------------ the way through the app

    /** Starts the app at its launcher, logs a new account with one robot in, gives the robot list. */
    private DeviceListActivity loginToRobotList() {
        LogoActivity logo = start(LogoActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        // The account is made only after the logo screen has handed off to login, then the login
        // screen is started from that intent.
        Intent toLogin = nextStarted(logo, LoginActivity.class);
        makeAccount();
        LoginActivity login = start(LoginActivity.class, toLogin);
        ((EditText) login.findViewById(R.id.accountNumber)).setText(email);
        ((EditText) login.findViewById(R.id.passWord)).setText(PASSWORD);
        click(login.findViewById(R.id.login));
        // Waits until the login screen starts the robot list, then opens it.
        return open(login, DeviceListActivity.class);
    }

    /** Logs in and taps the robot of the list. */
    private MainActivity openMain() {
        DeviceListActivity list = loginToRobotList();
        RecyclerView rows = list.findViewById(R.id.rv_list);
        // Waits for the single robot's row before tapping it.
        waitFor(() -> rows.getChildCount() == 1);
        click(rows.getChildAt(0).findViewById(R.id.rt_device));
        MainActivity main = open(list, MainActivity.class);
        // Gives the main screen 200 ms to load before the test uses it.
        idle(200);
        return main;
    }

    /** The profile tab of the main screen. */
    private static MyCenterFragment openProfile(MainActivity main) {
        // The activity button of the bottom bar is the profile tab.
        click(main.findViewById(R.id.rdoBtn_bottombar_activity));
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MyCenterFragment) {
                return (MyCenterFragment) fragment;
            }
        }
        // Fails the test at once if the profile page is missing, instead of leaving a null for
        // later steps.
        throw new AssertionError("no profile tab");
    }

    /** The account page the profile tab's first row opens. */
    private static MyCenterSetFragment openAccount(MainActivity main) {
        MyCenterFragment profile = openProfile(main);
        // The user_information row puts the account page into the profile tab's rl_container.
        click(profile.getView().findViewById(R.id.user_information));
        waitFor(() -> profile.getChildFragmentManager().findFragmentById(R.id.rl_container) instanceof MyCenterSetFragment);
        MyCenterSetFragment account = (MyCenterSetFragment) profile.getChildFragmentManager().findFragmentById(R.id.rl_container);
        waitFor(() -> account.getView() != null);
        return account;
    }

    /** The profile screen, opened after the login as MycenterActivity.launch does. */
    private MycenterActivity openProfileScreen() {
        DeviceListActivity list = loginToRobotList();
        return start(MycenterActivity.class, new Intent(list, MycenterActivity.class));
    }

    private static void typePasswords(NewPassWordSetActivity screen, String current, String fresh, String again) {
        ((EditText) screen.findViewById(R.id.passWord)).setText(current);
        ((EditText) screen.findViewById(R.id.new_passWord)).setText(fresh);
        ((EditText) screen.findViewById(R.id.new_passWord_two)).setText(again);
    }

    // ------------------------------------------------------------------ the cloud

    /** Registers a new account with the cloud and binds one robot to it. */
    private void makeAccount() {
        // A new email each call, which later helpers and assertions read from the field.
        email = "account" + System.nanoTime() + "@mail.test";
        register(email, PASSWORD);
        String deviceId = "ACC" + System.nanoTime() + "-" + (++robots);
        // robots is incremented on the line above, so the first robot in the JVM gets port 44001,
        // the third 44003.
        CloudServer.registerRobot(deviceId, "1001", null, 44000 + robots);
        bind(deviceId, "1001");
    }

    /** The profile the cloud gives for the logged-in user now. */
    private static User cloudUser() {
        Reply<User> user = new Reply<>();
        LoginApi.getUserInfo(user);
        // Asks the cloud through getUserInfo each time, so polling sees changes as soon as the
        // cloud has them.
        return user.await().data();
    }

    private static byte[] download(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // Copies 4096-byte chunks until read returns -1 at the end of the stream.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    /** A small square picture, as a crop app writes it. */
    private static byte[] jpeg() throws IOException {
        // 30×30 RGB image with two colored halves split at x = 15.
        BufferedImage image = new BufferedImage(30, 30, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 30; x++) {
            for (int y = 0; y < 30; y++) {
                image.setRGB(x, y, x < 15 ? 0x1E88E5 : 0xFDD835);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Encoded as JPEG; the upload test compares these exact bytes with what the cloud serves.
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }

    // ------------------------------------------------------------------ Robolectric

    /** A finger down and up on a row of a list. */
    private static void tap(RecyclerView list, int row) {
        View child = list.getChildAt(row);
        // Touches the center of the row, worked out from its laid-out bounds.
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        // Both events share this down time, as the events of one gesture do.
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Idles 50 ms between down and up, then 100 ms after, so the list handles the tap before
        // the caller goes on.
        idle(50);
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        idle(100);
    }
}
