/*
 * Drives the started app screen by screen under Robolectric and checks what each screen shows
 * against what LoginApi returns from the cloud for the same query. The help, manual and FAQ tests
 * compare list rows and WebView URLs with the cloud's RobotHelp records, then fetch those URLs to
 * check the page text. The feedback tests log in a freshly signed-up account and fill the submit
 * form. They feed the permission, gallery and crop results back through the activity shadow in the
 * order the form asks for them, then read the cloud's feedback list and page. Each test first
 * calls AppDriver.newRun.
 */
package com.renvazo.renvazo.module.mycenter;

import static com.renvazo.renvazo.AppDriver.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.renvazo.renvazo.AppDriver;
import com.renvazo.renvazo.AppDriver.Reply;
import com.renvazo.renvazo.R;
import com.renvazo.renvazo.app.BaoLeApplication;
import com.renvazo.renvazo.module.adddevice.activity.DeviceListActivity;
import com.renvazo.renvazo.module.login.activity.GetRobotHelpInfoActivity;
import com.renvazo.renvazo.module.login.activity.LoginActivity;
import com.renvazo.renvazo.module.login.activity.LogoActivity;
import com.renvazo.renvazo.module.login.api.LoginApi;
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
import com.renvazo.renvazo.module.mycenter.fragment.GetRobotHelpListFragment;
import com.soundcloud.android.crop.Crop;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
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
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Help, FAQ and feedback in the started app, against the cloud stand-in: the help list opened
 * from the login screen, a robot's manual pages, the FAQ, and feedback with a picture.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpAndFeedbackTest {

    /**
     * Used both to sign up and to log in each new account made by loggedInHub.
     */
    private static final String PASSWORD = "help42";

    @Before
    public void startStandIns() {
        AppDriver.newRun(false);
    }

    @Test
    public void helpFromTheLoginScreenListsTheRobotsAndOpensTheirDocuments() {
        LoginActivity login = loginScreen();
        click(login.findViewById(R.id.img_question_login));
        HelpListActivity help = open(login, HelpListActivity.class);

        List<RobotHelp> cloud = cloudHelp();
        RecyclerView rows = help.findViewById(R.id.rv_list);
        // One row a robot, then the contact footer; the rows that fit on the screen show.
        waitFor(() -> rows.getAdapter().getItemCount() == cloud.size() + 1 && rows.getChildCount() > 0);
        // Only rows laid out on screen can be read, so the loop stops at the smaller count; with 3
        // robots that all fit, 4 children show but only 3 are checked, which leaves the footer
        // out.
        for (int i = 0; i < Math.min(cloud.size(), rows.getChildCount()); i++) {
            assertEquals(cloud.get(i).getRobotModel(), text(rows.getChildAt(i), R.id.tv_robot_model));
        }
        // The first row's rt_device opens that robot's text page, whose URL is checked against the
        // cloud's extTextUrl below.
        click(rows.getChildAt(0).findViewById(R.id.rt_device));
        FeedQuestinInfoActivity page = open(help, FeedQuestinInfoActivity.class);
        String url = cloud.get(0).getExtTextUrl();
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        // The page is fetched over the network and must name the robot, so the URL is live as well
        // as correct.
        assertTrue(get(url).contains(cloud.get(0).getRobotName()));
    }

    @Test
    public void aSearchInTheHelpListShowsOnlyTheRobotsWhoseNameHoldsTheWord() {
        List<RobotHelp> cloud = cloudHelp();
        String word = cloud.get(0).getRobotName().split(" ")[0];
        long holding = cloud.stream().filter(robot -> robot.getRobotName().contains(word)).count();
        // The word must be missing from at least one name, or the search would not narrow the list
        // and the count check would prove nothing.
        assertTrue(holding < cloud.size());
        // No screen of the app opens the list; it is shown as GetRobotHelpListFragment.newInstance gives it.
        GetRobotHelpListFragment list = host(GetRobotHelpListFragment.newInstance());
        ((EditText) list.getView().findViewById(R.id.edit_search)).setText(word.toLowerCase());
        click(list.getView().findViewById(R.id.search));

        RecyclerView rows = list.getView().findViewById(R.id.rv_list);
        // The test waits for some rows, then lets 200 ms more run before counting, so a count
        // taken in the middle of loading is not compared.
        waitFor(() -> rows.getAdapter().getItemCount() > 0);
        idle(200);
        // The count was taken with the word as written while the search used it lower-cased, so
        // the two agree only if the list matches names without regard to case.
        assertEquals(holding, rows.getAdapter().getItemCount());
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
        // The pager must hold exactly two pages, the text manual and the video page.
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        idle(100);
        assertEquals(View.VISIBLE, manual.findViewById(R.id.ll).getVisibility());
        TextUrlFragment text = fragment(manual, TextUrlFragment.class);
        assertEquals(robot.getHelpTextUrl(), loadedUrl(text));
        assertTrue(get(robot.getHelpTextUrl()).contains(robot.getRobotName() + " manual"));

        // Pressing the second tab must move the pager to page 1 and move the red underline from
        // redLine to redLine1.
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
        // This is the first page of the FAQ, with at most 10 questions, and the hub and list must
        // show the same order.
        LoginApi.questionsList("1", "10", faq);
        List<RobotHelp> questions = faq.await().data();
        waitFor(() -> hub.findViewById(R.id.ll_question).getVisibility() == View.VISIBLE);
        // The decor view is passed because text looks up a view id under a given root.
        assertEquals(questions.get(0).getqTitle(), text(hub.getWindow().getDecorView(), R.id.tv_question1));

        click(hub.findViewById(R.id.more));
        QuestionListActivity list = open(hub, QuestionListActivity.class);
        RecyclerView rows = list.findViewById(R.id.rv_list);
        // The wait needs at least two rows because row 1 is tapped below, and it needs every row
        // that can be laid out, so the comparison loop sees a full screen.
        waitFor(() -> rows.getChildCount() == Math.min(questions.size(), rows.getAdapter().getItemCount()) && rows.getChildCount() > 1);
        // Rows are compared by index, so the list must keep the cloud's order.
        for (int i = 0; i < rows.getChildCount(); i++) {
            assertEquals(questions.get(i).getqTitle(), text(rows.getChildAt(i), R.id.text_name));
        }
        // Tapping the second row must open that question's page at its qUrl.
        tapRow(rows, 1);
        QuestionInfoActivity info = open(list, QuestionInfoActivity.class);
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

        // The add button asks for the storage permissions; once they are granted it asks the
        // gallery for a picture, then the crop screen for its square.
        click(form.findViewById(R.id.iv_img_add));
        // Robolectric records the permission request as an activity started for result, and its
        // request code 1 is the code answered below.
        assertEquals(1, shadowOf(form).getNextStartedActivityForResult().requestCode);
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // The permissions are granted in the application shadow so permission checks pass, and
        // then the form is told the result, as the system would do.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage);
        form.onRequestPermissionsResult(1, storage, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // Once the permissions are granted, the form must ask the gallery for a picture.
        ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(Crop.REQUEST_PICK, pick.requestCode);
        File picked = new File(form.getCacheDir(), "picked.png");
        write(picked, png());
        // The picked picture is handed back as a file Uri in the result's data.
        shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        ShadowActivity.IntentForResult crop = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(Crop.REQUEST_CROP, crop.requestCode);
        // No crop screen runs under Robolectric, so the test writes the cropped picture itself to
        // the output Uri the crop intent names.
        Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // This is the exact byte array that the cloud must serve back at the end of the test.
        byte[] picture = png();
        write(new File(output.getPath()), picture);
        shadowOf(form).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, output));
        // rl_1 shows once the cropped picture has been added to the form.
        waitFor(() -> form.findViewById(R.id.rl_1).getVisibility() == View.VISIBLE);

        click(form.findViewById(R.id.tv_sumbit));
        // The form closes itself after the cloud accepts the feedback, and it shows the success
        // string as a toast.
        waitFor(form::isFinishing);
        assertEquals(form.getString(R.string.操作成功), ShadowToast.getTextOfLatestToast());

        click(hub.findViewById(R.id.feed_list));
        FeedQuestionListActivity history = open(hub, FeedQuestionListActivity.class);
        RecyclerView rows = history.findViewById(R.id.rv_list);
        // The account was made for this test, so its feedback list holds only this one entry.
        waitFor(() -> rows.getChildCount() == 1);
        assertEquals("Robot stops at the edge", text(rows.getChildAt(0), R.id.because));
        tapRow(rows, 0);
        FeedQuestinInfoActivity page = open(history, FeedQuestinInfoActivity.class);
        String url = shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
        // The cloud's page of the feedback shows its text and the uploaded picture.
        String html = get(url);
        assertTrue(html.contains("It stops at the window edge."));
        // The cloud's page must hold exactly one img tag, and that tag's source must serve the
        // uploaded bytes unchanged.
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

        // A title made only of spaces must count as empty, so the form refuses it with the 空 toast
        // and stays open.
        click(form.findViewById(R.id.tv_sumbit));
        assertEquals(form.getString(R.string.空), ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        // After 300 ms more, the cloud must still hold no feedback for this account, so nothing
        // was sent.
        idle(300);
        Reply<List<Feed>> mine = new Reply<>();
        LoginApi.userIdeasList("1", "10", mine);
        List<Feed> feeds = mine.await().data();
        assertTrue(feeds == null || feeds.isEmpty());
    }

    // ------------------------------------------------------------------ the way through the app

    /** Starts the app at its launcher and opens the login screen it leads to. */
    private LoginActivity loginScreen() {
        // The app is started as the launcher would start it, and the login screen must follow.
        LogoActivity logo = start(LogoActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        return open(logo, LoginActivity.class);
    }

    /** Logs a new account in on the login screen and opens the feedback hub. */
    private FeedBackActivity loggedInHub() {
        // The nanoTime suffix gives each run a new address, so the account starts with no
        // feedback.
        String email = "help" + System.nanoTime() + "@mail.test";
        DeviceListActivity list = loginToRobotList(email, PASSWORD, () -> signUp(email, PASSWORD));
        // The application must report a login before the hub is opened.
        assertTrue(BaoLeApplication.getLogin());
        // No screen of the app opens the feedback hub; it is started as FeedBackActivity.launch does.
        FeedBackActivity hub = start(FeedBackActivity.class, new Intent(list, FeedBackActivity.class));
        assertEquals(View.VISIBLE, hub.findViewById(R.id.feed_list).getVisibility());
        return hub;
    }

    private FeedSumbitActivity openForm(FeedBackActivity hub) {
        click(hub.findViewById(R.id.question));
        return open(hub, FeedSumbitActivity.class);
    }

    private static List<RobotHelp> cloudHelp() {
        Reply<List<RobotHelp>> help = new Reply<>();
        // Up to 50 robots are read from page 1, and the list must not be empty because tests use
        // its first item.
        LoginApi.getRobotHelpList("1", "50", help);
        List<RobotHelp> list = help.await().data();
        assertFalse(list.isEmpty());
        return list;
    }

    /** The manual's page of exactly the class (the video page is a kind of text page). */
    private static <T extends Fragment> T fragment(GetRobotHelpInfoActivity manual, Class<T> type) {
        for (Fragment fragment : manual.getSupportFragmentManager().getFragments()) {
            if (fragment.getClass() == type) {
                return type.cast(fragment);
            }
        }
        // If no page has exactly this class, the test fails here and names the missing page.
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static String loadedUrl(Fragment page) {
        // The page must already have its view, or no WebView can be read from it.
        assertNotNull(page.getView());
        return shadowOf((WebView) page.getView().findViewById(R.id.webView)).getLastLoadedUrl();
    }

    // ------------------------------------------------------------------ Robolectric

    /** Touches a row of a list, as a finger would. */
    private static void tapRow(RecyclerView rows, int index) {
        idle(600);
        View row = rows.getChildAt(index);
        // getLeft and getTop are relative to the RecyclerView, which is where the events are
        // dispatched, so this is the row's centre in its coordinates; a row at top 120 with height
        // 80 gives y 160.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        rows.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event comes 50 ms after the down event at the same point, so the RecyclerView
        // sees a tap, not a drag or a long press.
        rows.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle(50);
    }

    // ------------------------------------------------------------------ files and pages

    private static byte[] png() throws IOException {
        // The 8×8 RGB image has one pixel coloured, so the PNG is small but not blank.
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

    /**
     * Reads the whole URL body into memory, and any I/O failure fails the test with the URL as its
     * message.
     */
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
        // Page bodies are read as UTF-8 text.
        return new String(bytes(url), StandardCharsets.UTF_8);
    }
}
