package com.renvazo.renvazo.module.mycenter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.renvazo.renvazo.R;
import com.renvazo.renvazo.app.BaoLeApplication;
import com.renvazo.renvazo.module.adddevice.activity.DeviceListActivity;
import com.renvazo.renvazo.module.common.bean.ResultCall;
import com.renvazo.renvazo.module.common.bean.YRErrorCode;
import com.renvazo.renvazo.module.common.callback.YRResultCallback;
import com.renvazo.renvazo.module.login.activity.GetRobotHelpInfoActivity;
import com.renvazo.renvazo.module.login.activity.LoginActivity;
import com.renvazo.renvazo.module.login.activity.LogoActivity;
import com.renvazo.renvazo.module.login.api.LoginApi;
import com.renvazo.renvazo.module.login.bean.AllData;
import com.renvazo.renvazo.module.login.bean.Feed;
import com.renvazo.renvazo.module.login.bean.RobotHelp;
import com.renvazo.renvazo.module.login.fragment.TextUrlFragment;
import com.renvazo.renvazo.module.login.fragment.VideoUrlFragment;
import com.renvazo.renvazo.module.mycenter.activity.FeedBackActivity;
import com.renvazo.renvazo.module.mycenter.activity.FeedQuestinInfoActivity;
import com.renvazo.renvazo.module.mycenter.activity.FeedQuestionListActivity;
import com.renvazo.renvazo.module.mycenter.activity.FeedSumbitActivity;
import com.renvazo.renvazo.module.mycenter.activity.HelpListActivity;
import com.renvazo.renvazo.module.mycenter.activity.QuestionInfoActivity;
import com.renvazo.renvazo.module.mycenter.activity.QuestionListActivity;
import com.renvazo.stubs.cloud.CloudServer;
import com.renvazo.stubs.im.ImServer;
import com.soundcloud.android.crop.Crop;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Help, FAQ and feedback in the started app, against the cloud stand-in: the help list opened
 * from the login screen, a robot's manual pages, the FAQ, and feedback with a picture.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpAndFeedbackTest {

    private static final String PASSWORD = "help42";
    private static int testsRun;

    @Before
    public void startStandIns() {
        CloudServer.start();
        ImServer.start();
        // The app's tap guard keeps the time of the last tap of an earlier test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(++testsRun));
    }

    @Test
    public void helpFromTheLoginScreenListsTheRobotsAndOpensTheirDocuments() {
        LoginActivity login = loginScreen();
        click(login.findViewById(R.id.img_question_login));
        HelpListActivity help = start(HelpListActivity.class, started(login, HelpListActivity.class));

        List<RobotHelp> cloud = cloudHelp();
        RecyclerView rows = help.findViewById(R.id.rv_list);
        // One row a robot, then the contact footer; the rows that fit on the screen show.
        waitFor(() -> rows.getAdapter().getItemCount() == cloud.size() + 1 && rows.getChildCount() > 0);
        for (int i = 0; i < Math.min(cloud.size(), rows.getChildCount()); i++) {
            assertEquals(cloud.get(i).getRobotModel(), text(rows.getChildAt(i), R.id.tv_robot_model));
        }
        click(rows.getChildAt(0).findViewById(R.id.rt_device));
        FeedQuestinInfoActivity page = start(FeedQuestinInfoActivity.class, started(help, FeedQuestinInfoActivity.class));
        String url = cloud.get(0).getExtTextUrl();
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        assertTrue(get(url).contains(cloud.get(0).getRobotName()));
    }

    @Test
    public void aRobotsManualShowsItsTextAndVideoPages() {
        RobotHelp robot = cloudHelp().get(0);
        // No screen of the app opens the manual; it is started as GetRobotHelpInfoActivity.launch does.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GetRobotHelpInfoActivity.class)
                .putExtra("robotId", robot.getRobotId()).putExtra("robotModel", robot.getRobotModel())
                .putExtra("robotName", robot.getRobotName());
        GetRobotHelpInfoActivity manual = start(GetRobotHelpInfoActivity.class, intent);

        ViewPager pager = manual.findViewById(R.id.vp_pager);
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        idle(100);
        assertEquals(View.VISIBLE, manual.findViewById(R.id.ll).getVisibility());
        TextUrlFragment text = fragment(manual, TextUrlFragment.class);
        assertEquals(robot.getHelpTextUrl(), loadedUrl(text));
        assertTrue(get(robot.getHelpTextUrl()).contains(robot.getRobotName() + " manual"));

        click(manual.findViewById(R.id.distance1));
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, manual.findViewById(R.id.redLine1).getVisibility());
        assertEquals(View.GONE, manual.findViewById(R.id.redLine).getVisibility());
        VideoUrlFragment video = fragment(manual, VideoUrlFragment.class);
        assertEquals(robot.getHtmlVideoUrl(), loadedUrl(video));
        assertTrue(get(robot.getHtmlVideoUrl()).contains(robot.getRobotName() + " videos"));
    }

    @Test
    public void theFaqListsQuestionsAndOpensOne() {
        LoginActivity login = loginScreen();
        // No screen of the app opens the feedback hub; it is started as FeedBackActivity.launch does.
        FeedBackActivity hub = start(FeedBackActivity.class, new Intent(login, FeedBackActivity.class));
        Reply<List<RobotHelp>> faq = new Reply<>();
        LoginApi.questionsList("1", "10", faq);
        List<RobotHelp> questions = faq.await().data();
        waitFor(() -> hub.findViewById(R.id.ll_question).getVisibility() == View.VISIBLE);
        assertEquals(questions.get(0).getqTitle(), text(hub.getWindow().getDecorView(), R.id.tv_question1));

        click(hub.findViewById(R.id.more));
        QuestionListActivity list = start(QuestionListActivity.class, started(hub, QuestionListActivity.class));
        RecyclerView rows = list.findViewById(R.id.rv_list);
        waitFor(() -> rows.getChildCount() == Math.min(questions.size(), rows.getAdapter().getItemCount()) && rows.getChildCount() > 1);
        for (int i = 0; i < rows.getChildCount(); i++) {
            assertEquals(questions.get(i).getqTitle(), text(rows.getChildAt(i), R.id.text_name));
        }
        tapRow(rows, 1);
        QuestionInfoActivity info = start(QuestionInfoActivity.class, started(list, QuestionInfoActivity.class));
        String url = questions.get(1).getqUrl();
        assertEquals(url, shadowOf((WebView) info.findViewById(R.id.webView)).getLastLoadedUrl());
        assertTrue(get(url).contains(questions.get(1).getqTitle()));
    }

    @Test
    public void feedbackWithAPictureReachesTheCloudAndTheFeedbackList() throws IOException {
        FeedBackActivity hub = loggedInHub();
        FeedSumbitActivity form = openForm(hub);
        ((EditText) form.findViewById(R.id.edittext_title)).setText("Robot stops at the edge");
        ((EditText) form.findViewById(R.id.edittext_info)).setText("It stops at the window edge.");

        // The add button asks the gallery for a picture, then the crop screen for its square.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(form.findViewById(R.id.iv_img_add));
        ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(Crop.REQUEST_PICK, pick.requestCode);
        File picked = new File(form.getCacheDir(), "picked.png");
        write(picked, png());
        shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        ShadowActivity.IntentForResult crop = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(Crop.REQUEST_CROP, crop.requestCode);
        Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        byte[] picture = png();
        write(new File(output.getPath()), picture);
        shadowOf(form).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, output));
        waitFor(() -> form.findViewById(R.id.rl_1).getVisibility() == View.VISIBLE);

        click(form.findViewById(R.id.tv_sumbit));
        waitFor(form::isFinishing);
        assertEquals(form.getString(R.string.操作成功), ShadowToast.getTextOfLatestToast());

        click(hub.findViewById(R.id.feed_list));
        FeedQuestionListActivity history = start(FeedQuestionListActivity.class, started(hub, FeedQuestionListActivity.class));
        RecyclerView rows = history.findViewById(R.id.rv_list);
        waitFor(() -> rows.getChildCount() == 1);
        assertEquals("Robot stops at the edge", text(rows.getChildAt(0), R.id.because));
        tapRow(rows, 0);
        FeedQuestinInfoActivity page = start(FeedQuestinInfoActivity.class, started(history, FeedQuestinInfoActivity.class));
        String url = shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
        // The cloud's page of the feedback shows its text and the uploaded picture.
        String html = get(url);
        assertTrue(html.contains("It stops at the window edge."));
        Matcher img = Pattern.compile("<img src=\"([^\"]+)\"").matcher(html);
        assertTrue(html, img.find());
        assertArrayEquals(picture, bytes(img.group(1)));
        assertFalse(img.find());
    }

    @Test
    public void anEmptyTitleIsRefused() {
        FeedBackActivity hub = loggedInHub();
        FeedSumbitActivity form = openForm(hub);
        ((EditText) form.findViewById(R.id.edittext_title)).setText("   ");
        ((EditText) form.findViewById(R.id.edittext_info)).setText("Something is wrong.");

        click(form.findViewById(R.id.tv_sumbit));
        assertEquals(form.getString(R.string.空), ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        idle(300);
        Reply<List<Feed>> mine = new Reply<>();
        LoginApi.userIdeasList("1", "10", mine);
        List<Feed> feeds = mine.await().data();
        assertTrue(feeds == null || feeds.isEmpty());
    }

    // ------------------------------------------------------------------ the way through the app

    /** Starts the app at its launcher and opens the login screen it leads to. */
    private LoginActivity loginScreen() {
        LogoActivity logo = start(LogoActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        return start(LoginActivity.class, started(logo, LoginActivity.class));
    }

    /** Logs a new account in on the login screen and opens the feedback hub. */
    private FeedBackActivity loggedInHub() {
        LoginActivity login = loginScreen();
        String email = "help" + System.nanoTime() + "@mail.test";
        Reply<ResultCall> mail = new Reply<>();
        LoginApi.sendMail(email, "1", mail);
        mail.await().data();
        Reply<ResultCall> register = new Reply<>();
        LoginApi.registerMail(email, PASSWORD, CloudServer.lastMailCode(email), register);
        register.await().data();
        ((EditText) login.findViewById(R.id.accountNumber)).setText(email);
        ((EditText) login.findViewById(R.id.passWord)).setText(PASSWORD);
        click(login.findViewById(R.id.login));
        DeviceListActivity list = start(DeviceListActivity.class, started(login, DeviceListActivity.class));
        assertTrue(BaoLeApplication.getLogin());
        // No screen of the app opens the feedback hub; it is started as FeedBackActivity.launch does.
        FeedBackActivity hub = start(FeedBackActivity.class, new Intent(list, FeedBackActivity.class));
        assertEquals(View.VISIBLE, hub.findViewById(R.id.feed_list).getVisibility());
        return hub;
    }

    private FeedSumbitActivity openForm(FeedBackActivity hub) {
        click(hub.findViewById(R.id.question));
        return start(FeedSumbitActivity.class, started(hub, FeedSumbitActivity.class));
    }

    private static List<RobotHelp> cloudHelp() {
        Reply<List<RobotHelp>> help = new Reply<>();
        LoginApi.getRobotHelpList("1", "50", help);
        List<RobotHelp> list = help.await().data();
        assertFalse(list.isEmpty());
        return list;
    }

    private static <T extends Fragment> T fragment(GetRobotHelpInfoActivity manual, Class<T> type) {
        for (Fragment fragment : manual.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static String loadedUrl(Fragment page) {
        assertNotNull(page.getView());
        return shadowOf((WebView) page.getView().findViewById(R.id.webView)).getLastLoadedUrl();
    }

    // ------------------------------------------------------------------ Robolectric

    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The intent with which a screen started the given next one. */
    private static Intent started(Activity from, Class<?> screen) {
        final Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent intent = shadowOf(from).getNextStartedActivity();
            while (intent != null && !screen.getName().equals(intent.getComponent().getClassName())) {
                intent = shadowOf(from).getNextStartedActivity();
            }
            found[0] = intent;
            return intent != null;
        });
        return found[0];
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Taps a view after a pause, as the screens ignore taps that come too fast after another. */
    private static void click(View view) {
        assertNotNull(view);
        idle(600);
        assertTrue(view.performClick());
        idle(50);
    }

    /** Touches a row of a list, as a finger would. */
    private static void tapRow(RecyclerView rows, int index) {
        idle(600);
        View row = rows.getChildAt(index);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        rows.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        rows.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle(50);
    }

    private static void idle(int millis) {
        for (int i = 0; i < millis / 10; i++) {
            step();
        }
    }

    private static void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        try {
            Thread.sleep(5);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Runs the main looper until the condition holds (at most 15 s). */
    private static void waitFor(BooleanSupplier condition) {
        long until = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < until);
            step();
        }
    }

    // ------------------------------------------------------------------ files and pages

    private static byte[] png() throws IOException {
        BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        image.setRGB(3, 3, 0x3366CC);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void write(File file, byte[] bytes) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
    }

    private static byte[] bytes(String url) {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new AssertionError(url, e);
        }
    }

    private static String get(String url) {
        return new String(bytes(url), StandardCharsets.UTF_8);
    }

    /** What one callback received. */
    private static final class Reply<T> implements YRResultCallback<T> {
        ResultCall<T> result;
        YRErrorCode error;

        @Override
        public void onSuccess(ResultCall<T> result) {
            this.result = result;
        }

        @Override
        public void onError(YRErrorCode errorCode) {
            this.error = errorCode;
        }

        Reply<T> await() {
            waitFor(() -> result != null || error != null);
            return this;
        }

        T data() {
            assertNull(error == null ? null : error.getErrorCode() + " " + error.getErrorMsg(), error);
            return result.getData();
        }
    }
}
