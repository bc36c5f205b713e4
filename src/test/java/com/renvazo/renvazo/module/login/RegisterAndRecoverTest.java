/*
 * Runs the register and password-recovery flows screen by screen, starting from a launcher start
 * of LogoActivity. open() builds each next screen from the intent the previous screen started. The
 * mailed code is read from CloudServer and tapped on the code screen's keypad through type and
 * key. Refusals are checked by the visibility of an error view and its text against word(key). The
 * outcome is then checked by logging in through AppDriver.
 */
package com.renvazo.renvazo.module.login;

import static com.renvazo.renvazo.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.renvazo.renvazo.AppDriver;
import com.renvazo.renvazo.R;
import com.renvazo.renvazo.app.BaoLeApplication;
import com.renvazo.renvazo.module.login.activity.CodeActivity;
import com.renvazo.renvazo.module.login.activity.GetPasswordActivity;
import com.renvazo.renvazo.module.login.activity.LoginActivity;
import com.renvazo.renvazo.module.login.activity.LogoActivity;
import com.renvazo.renvazo.module.login.activity.PasswordActivity;
import com.renvazo.renvazo.module.login.activity.PasswordSaveActivity;
import com.renvazo.renvazo.module.login.activity.ResigerActivity;
import com.renvazo.renvazo.utils.BoLoUtils;
import com.renvazo.stubs.cloud.CloudServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Registering an account and recovering its password from the login screen, through the code the
 * cloud stand-in mails, and the refusals on the way.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaoLeApplication.class)
public class RegisterAndRecoverTest {

    private static final String PASSWORD = "clean42";
    private static final String NEW_PASSWORD = "fresh77";

    private LoginActivity login;
    private String email;

    @Before
    public void startAtTheLoginScreen() {
        AppDriver.newRun(false);
        // A nanoTime-based address keeps each test's account new.
        email = "reg" + System.nanoTime() + "@mail.test";
        LogoActivity logo = Robolectric.buildActivity(LogoActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        login = open(logo, LoginActivity.class);
    }

    @Test
    public void registersWithTheMailedCodeAndLogsIn() {
        ResigerActivity resiger = openRegister();
        fill(resiger, email, email, PASSWORD, PASSWORD);
        click(resiger.findViewById(R.id.register));
        CodeActivity code = open(resiger, CodeActivity.class);
        // The code screen has to show the address it mailed the code to.
        assertEquals(email, text(code, R.id.tv_email));

        type(code, CloudServer.lastMailCode(email));
        // A correct code makes the code screen start LoginActivity and finish.
        nextStarted(code, LoginActivity.class);
        assertTrue(code.isFinishing());
        // The register screen finishes as well, though possibly later than the code screen.
        waitFor(resiger::isFinishing);
        assertNotNull(login(email, PASSWORD).result.getData().getToken());
    }

    @Test
    public void recoversThePasswordWithTheMailedCode() {
        // The account is created directly, so only the recovery path runs through screens.
        signUp(email, PASSWORD);
        click(login.findViewById(R.id.forgetPassword));
        PasswordActivity password = open(login, PasswordActivity.class);
        ((EditText) password.findViewById(R.id.yx_get)).setText(email);
        click(password.findViewById(R.id.login));
        CodeActivity code = open(password, CodeActivity.class);

        type(code, CloudServer.lastMailCode(email));
        PasswordSaveActivity save = open(code, PasswordSaveActivity.class);
        ((EditText) save.findViewById(R.id.passWord)).setText(NEW_PASSWORD);
        ((EditText) save.findViewById(R.id.passWord_tv)).setText(NEW_PASSWORD + "x");
        click(save.findViewById(R.id.login));
        assertError(save, R.id.text_password_two, "CONGA_CT_NewPasswordDoesNotMatchPreviousOne");
        ((EditText) save.findViewById(R.id.passWord_tv)).setText(NEW_PASSWORD);
        click(save.findViewById(R.id.login));
        waitFor(save::isFinishing);
        // The recovery entry screen has to close too once the new password is saved.
        waitFor(password::isFinishing);

        assertNotNull(login(email, NEW_PASSWORD).result.getData().getToken());
        // After the change, the old password is refused with 506.
        assertEquals(506, login(email, PASSWORD).error.getErrorCode());
    }

    @Test
    public void theRecoveryChoiceScreenGoneLeavesNoReceiverBehind() {
        // No screen of the app opens it; it is started as GetPasswordActivity.launch does.
        Robolectric.buildActivity(GetPasswordActivity.class).setup().pause().stop().destroy();
        // Every receiver still registered for the BoLoUtils.FINISH action is checked, and none may
        // be this screen's UpDateBroadCast after the destroy.
        for (BroadcastReceiver receiver : shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent(BoLoUtils.FINISH))) {
            assertFalse(receiver instanceof GetPasswordActivity.UpDateBroadCast);
        }
    }

    @Test
    public void refusesAWrongCodeAndMismatchedRepeats() {
        ResigerActivity resiger = openRegister();
        fill(resiger, email, "other" + email, PASSWORD, PASSWORD);
        click(resiger.findViewById(R.id.register));
        // The check on the email repeat comes first and shows its error under the second email
        // field.
        assertError(resiger, R.id.text_yx_two, "CONGA_LG_EmailDoesNotMatchPreviousOne");
        fill(resiger, email, email, PASSWORD, PASSWORD + "x");
        click(resiger.findViewById(R.id.register));
        assertError(resiger, R.id.text_password_two, "CONGA_LG_PasswordDoesNotMatchPreviousOne");
        // Neither refusal starts a screen or has a code mailed.
        assertNull(shadowOf(resiger).getNextStartedActivity());
        assertNull(CloudServer.lastMailCode(email));

        fill(resiger, email, email, PASSWORD, PASSWORD);
        click(resiger.findViewById(R.id.register));
        CodeActivity code = open(resiger, CodeActivity.class);
        String issued = CloudServer.lastMailCode(email);
        // Changes only the sixth digit: issued "123456" gives "123457", and "123459" wraps to
        // "123450".
        type(code, issued.substring(0, 5) + (char) ('0' + (issued.charAt(5) - '0' + 1) % 10));
        // The error appears only after the cloud answers, so the test waits for it.
        waitFor(() -> code.findViewById(R.id.tv_context_error).getVisibility() == View.VISIBLE);
        assertError(code, R.id.tv_context_error, "CONGA_LG_WrongPasswordPleaseCheck");
        assertFalse(code.isFinishing());
        // Login with the unconfirmed account is refused with 505.
        assertEquals(505, login(email, PASSWORD).error.getErrorCode());
    }

    // ------------------------------------------------------------------ screens

    private ResigerActivity openRegister() {
        click(login.findViewById(R.id.register));
        return open(login, ResigerActivity.class);
    }

    private static void fill(ResigerActivity resiger, String mail, String mailAgain, String password, String passwordAgain) {
        ((EditText) resiger.findViewById(R.id.yx_register)).setText(mail);
        ((EditText) resiger.findViewById(R.id.twice_yx_register)).setText(mailAgain);
        ((EditText) resiger.findViewById(R.id.passWord)).setText(password);
        ((EditText) resiger.findViewById(R.id.twice_password)).setText(passwordAgain);
    }

    /** Taps the digits on the code screen's number pad. */
    private static void type(CodeActivity code, String digits) {
        // Each digit is found by its label on the keypad and clicked in order.
        View keyboard = code.findViewById(R.id.am_nkv_keyboard);
        for (char digit : digits.toCharArray()) {
            click(key(keyboard, String.valueOf(digit)));
        }
    }

    /**
     * Depth-first search for the first TextView whose text equals label; returns null when no view
     * matches.
     */
    private static View key(View view, String label) {
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = key(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void assertError(Activity screen, int id, String key) {
        // The error view has to be visible and show the localized text for the key.
        assertEquals(View.VISIBLE, screen.findViewById(id).getVisibility());
        assertEquals(word(key), text(screen, id));
    }

    // ------------------------------------------------------------------ Robolectric

    /** Opens the screen of the class that "from" started (finished screens are left as they are). */
    private static <T extends Activity> T open(Activity from, Class<T> screen) {
        // nextStarted fetches the intent that "from" started for this class, and the new screen is
        // built and set up from it.
        return Robolectric.buildActivity(screen, nextStarted(from, screen)).setup().get();
    }
}
