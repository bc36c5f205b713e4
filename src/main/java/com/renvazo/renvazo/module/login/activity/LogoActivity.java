/*
 * Runs the app's start-up screen and decides where the user goes next. On a fresh task it stores a
 * device identifier, records the screen size and picks a UI language. It then runs a chain of
 * server calls: download the language pack (dowonLanguage, or dowonDefaultLanguage as fallback),
 * initialise the session (initSoft), log in automatically (logoLaunch) and merge the user profile
 * (getUserInfo). After that it opens the device list and, if the launch intent carries
 * notification extras, makes the pushed device the default. The isFirst flag decides whether the
 * language download comes before or after initSoft. Failures appear in one reused SelectDialog,
 * and two broadcast receivers let other screens resume the login or close this screen.
 */
package com.renvazo.renvazo.module.login.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.alibaba.fastjson.JSONObject;
import com.renvazo.renvazo.HttpResult;
import com.renvazo.renvazo.R;
import com.renvazo.renvazo.app.BaoLeApplication;
import com.renvazo.renvazo.app.YouRenPreferences;
import com.renvazo.renvazo.dialog.LogoLoadDialog;
import com.renvazo.renvazo.dialog.SelectDialog;
import com.renvazo.renvazo.module.adddevice.activity.DeviceListActivity;
import com.renvazo.renvazo.module.common.bean.ResultCall;
import com.renvazo.renvazo.module.common.bean.YRErrorCode;
import com.renvazo.renvazo.module.common.callback.YRResultCallback;
import com.renvazo.renvazo.module.deviceinfor.api.ConnectApi;
import com.renvazo.renvazo.module.deviceinfor.api.DeviceInforApi;
import com.renvazo.renvazo.module.deviceinfor.bean.Control;
import com.renvazo.renvazo.module.deviceinfor.bean.RobotCode;
import com.renvazo.renvazo.module.deviceinfor.bean.RobotInfo;
import com.renvazo.renvazo.module.deviceinfor.bean.RobotInfoData;
import com.renvazo.renvazo.module.deviceinfor.bean.Value;
import com.renvazo.renvazo.module.deviceinfor.utils.CorrectTimeUtils;
import com.renvazo.renvazo.module.imsocket.socketService.IMService;
import com.renvazo.renvazo.module.login.api.LoginApi;
import com.renvazo.renvazo.module.login.bean.Account;
import com.renvazo.renvazo.module.login.bean.AllData;
import com.renvazo.renvazo.module.login.bean.Session;
import com.renvazo.renvazo.module.login.bean.User;
import com.renvazo.renvazo.module.main.activity.MainActivity;
import com.renvazo.renvazo.tool.LanguageParserTool;
import com.renvazo.renvazo.utils.AppLanguageUtils;
import com.renvazo.renvazo.utils.BoLoUtils;
import com.renvazo.renvazo.utils.InstanceID;
import com.renvazo.renvazo.utils.LOGClientManger;
import com.renvazo.renvazo.utils.NotificationsUtil;
import com.renvazo.renvazo.utils.SystemBarTintManager;
import com.renvazo.renvazo.utils.YRLog;
import com.renvazo.renvazo.utils.YouRenSdkUtil;
import com.tencent.bugly.crashreport.CrashReport;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class LogoActivity extends AppCompatActivity {
    private int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 0x7;
    /**
     * Set true in onDestroy. showPopuWin checks it, so server callbacks that arrive after the
     * screen is gone do not try to show a dialog on a dead window.
     */
    private boolean isDestroy = false;
    MyCount mc;
    /**
     * Read from preferences in onCreate. While true, a finished language download goes on to
     * initSoft; while false, it goes on to checkVersion and the login. A successful initSoft
     * clears it.
     */
    boolean isFirst=false;
    /**
     * True when the screen was launched with type "1", where it only forwards to the device list
     * and skips the whole start-up chain.
     */
    private boolean isFinishMain = false;
    String userId = "";
    /**
     * Request code handled in onActivityResult. A RESULT_OK reply whose "isNotUpdate" extra is
     * "true" resumes the login through logoLaunch.
     */
    public final static int REQUEST_CODE_UPDATE = 6;

    private boolean isHaveDevice = false;
    private boolean isNeedUpdate = false;
    private String firmwareVer = "";
    private String robotModel = "";
    /**
     * Loading dialog opened by showDialog at the start of initSoft. It is closed by dismissDialog
     * once user info or an error arrives, and cancelled and nulled in onDestroy.
     */
    private LogoLoadDialog dialog;
    Long startLoginTime, endLoginTime;
    /**
     * deviceId, errorCode, errorCodeId, pushType and clearId are filled from the notification
     * extras "control" and "value". Both onCreate and GoogleLaunch use them. They start as "", so
     * with no extras the device id check fails and nothing is dispatched.
     */
    String deviceId = "";
    String errorCode = "";
    String errorCodeId = "";
    String pushType = "";
    String clearId = "";

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers without an activity context start this screen. A "type"
     * of "1" makes onCreate skip start-up and open the device list.
     */
    public static void launch(Context context, String type) {
        Intent intent = new Intent(context, LogoActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * Both receivers are created and registered only by initMyView on the task-root path. On early
     * exits they stay null, which is why onDestroy checks them before unregistering.
     */
    LogoBroadCast logoBroadCast;
    LogoutBroadCast logoutBroadCast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // isTaskRoot is false when another activity already sits below this one in the task, i.e.
        // the app is already running and the user came back through the launcher entry.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            if (intent != null) {
                String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    // 已有任务栈时从桌面再次进入：处理推送数据后结束当前页面
                    if (BaoLeApplication.getLogin()) {
                        StringBuilder logBuilder = new StringBuilder();
                        // Walks every extra. The switch runs only after the loop, so the "control"
                        // and "value" keys may arrive in any order, because the set gives no
                        // order.
                        if (getIntent().getExtras() != null) {
                            Set<String> key = getIntent().getExtras().keySet();
                            for (String s : key) {
                                Object object = getIntent().getExtras().get(s);
                                YRLog.e("谷歌推送======", logBuilder.toString());
                                if (s.equals("control")) {
                                    // The "control" extra is JSON parsed with fastjson into
                                    // Control; its target id picks the device the notification
                                    // refers to.
                                    deviceId = JSONObject.parseObject(object.toString(), Control.class).getTargetId();
                                    YRLog.e("谷歌推送======", deviceId + "pushType" + pushType + "clearId" + clearId + "errorCodeId" + errorCodeId + "errorCode" + errorCode);
                                }
                                if (s.equals("value")) {
                                    YRLog.e("谷歌推送ssssssssssssss", logBuilder.append(object).toString());
                                    // The "value" extra carries the push type, clean id, error
                                    // record id and error code used by the switch below.
                                    Value structureDetail = JSONObject.parseObject(object.toString(), Value.class);
                                    pushType = structureDetail.getPushType();
                                    clearId = structureDetail.getClearId();
                                    errorCodeId = structureDetail.getErrRecordId();
                                    errorCode = structureDetail.getErrorCode();
                                }
                                logBuilder.append(s + "-------" + object + "\n");
                            }

                            YRLog.e("谷歌推送======", logBuilder.toString());
                            // Acts only when a "control" extra gave a non-empty id. It then looks
                            // for a matching entry in the cached robot list that has both an IP
                            // and a port.
                            if (deviceId != null && !deviceId.isEmpty()) {
                                for (RobotInfoData robotInfo : BaoLeApplication.robotInfoList) {
                                    if (deviceId.equals(robotInfo.getDeviceId()) && robotInfo.getDeviceIp() != null && robotInfo.getDevicePort() != null) {
                                        String pwd = robotInfo.getAuthCode();
                                        // The device time is set with the robot's auth code before
                                        // the push type is handled, so it runs for every push
                                        // type, including unknown ones.
                                        CorrectTimeUtils.setTime(pwd, deviceId, robotInfo.getDeviceIp(), robotInfo.getDevicePort());
                                        // If no "value" extra was present, pushType is still ""
                                        // and falls through to default, so nothing is dispatched.
                                        switch (pushType) {
                                            case "101"://清扫
                                                if (clearId != null && !clearId.isEmpty()) {
                                                }
                                                break;
                                            case "102"://故障推送
                                                YRLog.e("谷歌推送", "点击了Baole通知栏deviceId=" + deviceId);
                                                // The error list screen opens only when the error
                                                // code or its record id is missing or empty. When
                                                // both are present this branch does nothing.
                                                if (errorCode == null || errorCode.equals("") || errorCodeId == null || errorCodeId.equals("")) {
                                                    GetRobotErrorsListActivity.launch(this, deviceId, pwd, robotInfo.getDeviceIp(), robotInfo.getDevicePort());
                                                }
                                                break;
                                            case "100":
                                                YRLog.e("谷歌推送", "点击了Baole通知栏deviceId=" + deviceId);
                                                DeviceInforApi.getRobotInfo(" BaoleApplication 点击通知栏userId=" + YouRenPreferences.getUserId(this) + "   type 1故障推送  2工作开始  3工作结束 type=" + pushType, deviceId, new YRResultCallback<RobotInfo>() {
                                                    @Override
                                                    public void onSuccess(ResultCall<RobotInfo> result) {
                                                        if (result.getData() != null) {
                                                            RobotInfo robotInfo1 = result.getData();
                                                            if (robotInfo1.getRobot() != null && robotInfo1.getRobot().getModules().getMap() != null && !robotInfo1.getRobot().getModules().getMap().equals("0") && (robotInfo1.getRobot().getModules().getRadar() == null || !robotInfo1.getRobot().getModules().getRadar().equals("1"))) {
                                                                YRLog.e("aaaaaaaaaa", "aaaaaaaaaaaaaaa");
                                                            }
                                                        }
                                                    }

                                                    @Override
                                                    public void onError(YRErrorCode error) {
                                                    }
                                                });
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Finishes whether or not the user is logged in. Returning here keeps the
                    // layout from being inflated and stops a second start-up chain in a task that
                    // already has one.
                    finish();
                    return;
                }
            }
        }
        // From here on the activity shows its own layout, either as the first screen of the task
        // or as the type "1" redirect.
        setContentView(R.layout.activity_logo);
        dialog = new LogoLoadDialog(this);

        initSystemBarTint();
        // Type "1" (see launch) goes straight to the device list and leaves isFirst and the login
        // flags untouched.
        if (getIntent().getStringExtra("type") != null && getIntent().getStringExtra("type").equals("1")) {
            isFinishMain = true;
            DeviceListActivity.launch(this);
        } else {
            isFinishMain = false;
            // Reached when the task already has other activities but the intent was not a launcher
            // entry; the screen closes without doing anything.
            if (!isTaskRoot()) {
                finish();
            } else {
                // First-run flag stored under the key "1.0.0". initSoft clears it with
                // saveFirstMessage after its first success.
                isFirst =  YouRenPreferences.getFirstMessage(this, "1.0.0");
                // Both login flags are cleared so they become true again only after getUserInfo
                // succeeds.
                YouRenPreferences.saveIsLogin(this, false);
                YouRenPreferences.saveIsLoginJava(this, false);
                // The identifier from InstanceID.id is kept both in YouRenSdkUtil.IMEI and in
                // preferences.
                YouRenSdkUtil.IMEI = InstanceID.id(this);
                YouRenPreferences.saveImei(this, YouRenSdkUtil.IMEI);
                YRLog.e("获取设备标识码", YouRenSdkUtil.IMEI);
                isDestroy = false;
                initMyView();
                //设置屏幕宽度
                setWNH();
                //设置语言
                setLanguage();
                YouRenPreferences.saveSelectArea(this, "EU");
                // On first run the language pack is fetched before the session is set up;
                // otherwise initSoft runs first and fetches the pack only if needed.
                if (isFirst) {
                    dowonLanguage();
                } else {
                    initSoft();
                }
            }
        }
    }

    //沉浸式透明状态栏
    private void initSystemBarTint() {
        // The status bar becomes translucent on KitKat and later, and SystemBarTintManager paints
        // the bar_color drawable behind it. Earlier versions keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            WindowManager.LayoutParams winParams = window.getAttributes();
            winParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            window.setAttributes(winParams);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            initSystemBarColor(tintManager);
            tintManager.setStatusBarDarkMode(false, this);
        }
    }

    protected void initSystemBarColor(SystemBarTintManager systemBarTintManager) {
        systemBarTintManager.setStatusBarTintResource(R.drawable.bg_systembar_color);
    }

    /**
     * Registers for BoLoUtils.LOGO_UPDATE and LOGO_FINISH. Every registration made here is undone
     * in onDestroy, so calling it twice would leave an earlier receiver registered.
     */
    public void initMyView() {
        logoBroadCast = new LogoBroadCast();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BoLoUtils.LOGO_UPDATE);
        registerReceiver(logoBroadCast, filter);

        logoutBroadCast = new LogoutBroadCast();
        IntentFilter filter1 = new IntentFilter();
        filter1.addAction(BoLoUtils.LOGO_FINISH);
        registerReceiver(logoutBroadCast, filter1);
    }

    /**
     * The screen width serves as both _WIDTH and MAP_SIZE, and SCALE is width / 720. For example,
     * a 1080-pixel-wide display gives 1080 / 720 = 1.5, and a 720-pixel one gives 1.0.
     */
    private void setWNH() {
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);

        BaoLeApplication._HIEGH = metric.heightPixels;
        BaoLeApplication._WIDTH = metric.widthPixels;
        BaoLeApplication.MAP_SIZE = metric.widthPixels;
        BaoLeApplication.SCALE = BaoLeApplication.MAP_SIZE / 720.0f;
    }

    /**
     * Cancels the timer, unregisters the receivers and nulls mRunTimeDialog so that a later
     * showPopuWin does not reuse a dialog bound to this destroyed window. isDestroy then blocks
     * popups from late callbacks.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        YRLog.e("销毁","LogoActivity");
        isFinishMain = false;
        if (!isFinishMain) {
            if (mc != null) {
                mc.cancel();
            }

            if (logoBroadCast != null) {
                unregisterReceiver(logoBroadCast);
            }
            if (logoutBroadCast != null) {
                unregisterReceiver(logoutBroadCast);
            }
            mRunTimeDialog = null;
            isDestroy = true;
        }
        // Cancelling the loading dialog here keeps a still-showing dialog from outliving its
        // activity window.
        if (dialog != null) {
            dialog.cancel();
            dialog = null;
        }
    }

    /**
     * Only RESULT_OK with REQUEST_CODE_UPDATE is handled. The returned intent must carry an
     * "isNotUpdate" string. Any value other than "true" leaves the screen waiting without
     * continuing the login.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        YRLog.e("回调的isFinish", "111");
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_UPDATE:
                    String isFinish = intent.getStringExtra("isNotUpdate");
                    YRLog.e("回调的isFinish222", isFinish);
                    if (isFinish.equals("true")) {
                        logoLaunch();
                    }
                    break;

            }
        }

    }

    /**
     * Back closes the screen. Returning false for every key still leaves the event to default
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == event.KEYCODE_BACK) {
            finish();
        }
        return false;
    }

    /**
     * Called after the language pack is ready; it goes straight on to logoLaunch.
     */
    public void checkVersion() {
        logoLaunch();
    }

    /**
     * Shows the loading dialog and asks the server for the session. On success it stores the
     * session and sets log interception. It then either downloads the language pack, when the
     * server's languageResult is "1" or no "languageVer" string is cached, or goes on to login.
     * Null data only hides the dialog. An error shows a retry popup whose right button calls
     * initSoft again.
     */
    public void initSoft() {
        showDialog();
        LoginApi.initSoft(new YRResultCallback<Session>() {
            @Override
            public void onSuccess(ResultCall<Session> result) {
                if (result.getData() != null) {
                    Session session = result.getData();
                    // "1".equals makes a null lg value behave like any other non-"1" value, so
                    // interception is switched on.
                    String lgService = session.getSoft().getLg();
                    if ("1".equals(lgService)) {
                        LOGClientManger.getInstance().setIntercept(false);
                    } else {
                        LOGClientManger.getInstance().setIntercept(true);
                    }
                    YouRenPreferences.storeSession(LogoActivity.this, session);
                    isFirst = false;
                    // getSystem() is used without a null check, so the session must always contain
                    // a system section.
                    if(session.getSystem().getLanguageResult()!=null&&session.getSystem().getLanguageResult().equals("1")){
                        LogoActivity.this.dowonLanguage();
                    }else{
                        String stringValue = LanguageParserTool.getInstance().getStringValue("languageVer");
                        if (stringValue != null) {
                            LogoActivity.this.checkVersion();
                        }else{
                            LogoActivity.this.dowonLanguage();
                        }
                    }
                    // Clears the stored first-run flag. The isFirst field was cleared above, so the
                    // language callbacks go on to login instead of calling initSoft again.
                    YouRenPreferences.saveFirstMessage(LogoActivity.this, "1.0.0", false);

                } else {
                    LogoActivity.this.dismissDialog();
                }
            }

            @Override
            public void onError(YRErrorCode error) {
                LogoActivity.this.dismissDialog();
                showPopuWin(LanguageParserTool.getInstance().getStringValue("COM_ConnectToServerTimedOutPleaseTryAgainLater"), false, false);
            }
        });
    }

    /**
     * One SelectDialog is reused by every showPopuWin call until onDestroy clears it.
     */
    private SelectDialog mRunTimeDialog;

    /**
     * Button 0 always closes the screen. Button 1 closes it when isSignle is true and reruns
     * initSoft otherwise. For example, initSoft's error call (false, false) gives a cancel button
     * and a "try again" button that retries. The language errors call (true, true) with a single
     * confirm button that closes the app.
     */
    public void showPopuWin(String title, final boolean isSignle, final boolean isConfirm) {
        if (!isDestroy) {
            if (mRunTimeDialog == null) {
                mRunTimeDialog = new SelectDialog(this, 0.8f);
            }
            mRunTimeDialog.show();
            mRunTimeDialog.setSinleButton(isSignle);
            mRunTimeDialog.setinistView(title);
            mRunTimeDialog.setCancelable(false);
            mRunTimeDialog.setDissViewText(LanguageParserTool.getInstance().getStringValue("CONGA_COM_Cancel"));
            if (isConfirm) {
                mRunTimeDialog.setRightViewText(getString(R.string.确认));
            } else {
                mRunTimeDialog.setRightViewText(LanguageParserTool.getInstance().getStringValue("CONGA_CWF_TryAgain"));
            }
            mRunTimeDialog.setOnButtonClickListener(new SelectDialog.OnButtonClickListener() {
                @Override
                public void onClick(int which) {

                    switch (which) {
                        case 0:
                            mRunTimeDialog.dismiss();

                            finish();
                            break;

                        case 1:
                            if (isSignle) {
                                mRunTimeDialog.dismiss();
                                finish();
                            } else {
                                // initSoft runs before the dismiss; it shows its own loading
                                // dialog, so closing this one afterwards does not hide it.
                                initSoft();
                                mRunTimeDialog.dismiss();
                            }


                            break;
                    }
                }
            });

        }
    }

    /**
     * Auto-login needs the preference switched on and a stored account with an id, a non-empty
     * password and an account type. Otherwise the login screen opens and this one finishes. A
     * login error also shows its message and falls back to the login screen.
     */
    public void logoLaunch() {
        boolean isAutoLogin = YouRenPreferences.getIsAutoLogin();
        Account account = YouRenPreferences.getAccount(LogoActivity.this);
        if (isAutoLogin && account != null && account.getAccount() != null && account.getPassWord() != null && !account.getPassWord().equals("") && account.getAccountType() != null) {
            startLoginTime = System.currentTimeMillis();

            LoginApi.login(account.getAccount(), account.getPassWord(), account.getAccountType(), new YRResultCallback<AllData>() {
                @Override
                public void onSuccess(ResultCall<AllData> result) {
                    // result.getData() is dereferenced without a check, so a successful login must
                    // return data. The new token, face, nickname and user id are written back to
                    // the stored account.
                    account.setToken(result.getData().getToken());
                    account.setFace(result.getData().getFace());
                    account.setNickName(result.getData().getNickName());
                    account.setUserId(result.getData().getUserId());
                    // Kept so getUserInfo can fill the user id if the profile response lacks one.
                    userId = result.getData().getUserId();
                    YouRenPreferences.storeAccount(LogoActivity.this, account);
                    getUserInfo();
                }

                @Override
                public void onError(YRErrorCode error) {
                    NotificationsUtil.newShow(LogoActivity.this, error.getErrorMsg());
                    LoginActivity.launch(LogoActivity.this);
                    finish();
                }
            });
        } else {
            LoginActivity.launch(LogoActivity.this);
            finish();
        }
    }

    /**
     * Merges the server profile into the stored User field by field. A null field from the server
     * keeps the local value; for example, a response with only an email changes only the email.
     * Then it sets both login flags, reconnects IM and opens the device list before GoogleLaunch.
     * With null data it skips the merge and login flags but still navigates. An error shows the
     * initSoft retry popup.
     */
    private void getUserInfo() {

        LoginApi.getUserInfo(new YRResultCallback<User>() {

            @Override
            public void onSuccess(ResultCall<User> result) {
                LogoActivity.this.dismissDialog();
                if (result.getData() != null) {
                    User users = YouRenPreferences.getUserInfo(LogoActivity.this);
                    if (result.getData().getFaceImg() != null) {
                        users.setFaceImg(result.getData().getFaceImg());
                    }
                    if (result.getData().getNickName() != null) {
                        users.setNickName(result.getData().getNickName());
                    }
                    if (result.getData().getAddress() != null) {
                        users.setAddress(result.getData().getAddress());
                    }
                    if (result.getData().getBirthday() != null) {
                        users.setBirthday(result.getData().getBirthday());
                    }
                    if (result.getData().getCountry() != null) {
                        users.setCountry(result.getData().getCountry());
                    }
                    if (result.getData().getCountryCode() != null) {
                        users.setCountryCode(result.getData().getCountryCode());
                    }
                    if (result.getData().getEmail() != null) {
                        users.setEmail(result.getData().getEmail());
                    }
                    if (result.getData().getPhone() != null) {
                        users.setPhone(result.getData().getPhone());
                    }
                    if (result.getData().getSex() != null) {
                        users.setSex(result.getData().getSex());
                    }
                    if (result.getData().getUserId() != null) {
                        users.setUserId(result.getData().getUserId());
                    } else {
                        users.setUserId(userId);
                    }
                    // Crash reports are tagged with the user's email as the user id.
                    CrashReport.setUserId(users.getEmail());
                    YouRenPreferences.storeUserInfo(LogoActivity.this, users);
                    YouRenPreferences.saveIsLogin(LogoActivity.this, true);
                    YouRenPreferences.saveIsLoginJava(LogoActivity.this, true);
                    IMService.re_LoginIm(true);
                    DeviceListActivity.launch(LogoActivity.this);
                    // GoogleLaunch runs after the device list has been started, so a notification
                    // tap is handled on top of the normal landing screen.
                    GoogleLaunch();
                } else {
                    DeviceListActivity.launch(LogoActivity.this);
                    GoogleLaunch();
                }
            }

            @Override
            public void onError(YRErrorCode error) {
                LogoActivity.this.dismissDialog();
                showPopuWin(LanguageParserTool.getInstance().getStringValue("COM_ConnectToServerTimedOutPleaseTryAgainLater"), false, false);
            }
        });
    }

    /**
     * Reads the first system locale (getLocales on API 24 and later, the older locale field before
     * that). It keeps its language when it appears in the supported list and uses "es" otherwise,
     * then applies the choice to the application.
     */
    private void setLanguage() {
        String languageCode = "";
        Locale locale;
        if (Build.VERSION.SDK_INT >= 24) {
            locale = this.getResources().getConfiguration().getLocales().get(0);
        } else {
            locale = this.getResources().getConfiguration().locale;
        }
        languageCode = locale.getLanguage();

        String languageCodeDisplay = locale.getLanguage();
        YRLog.e("系统语言languageCode444=", languageCodeDisplay);
        // A substring test on the comma list: "fr" is found and kept, "ja" is not and becomes
        // "es". A "-" suffix is cut off before the test.
        if (!"en,de,it,fr,es,pt".contains(languageCodeDisplay.contains("-") ? languageCodeDisplay.split("-")[0] : languageCodeDisplay)) {
            languageCode = "es";
        }
        YRLog.e("监听到系统语言变化languageCode111=", languageCode);
        AppLanguageUtils.changeAppLanguage(BaoLeApplication.getInstance(), languageCode);
    }

    /**
     * Both dialog helpers check the current state, so repeated calls from different callbacks have
     * no effect.
     */
    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void showDialog() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }

    }

    /**
     * Countdown whose only work is in onFinish: it cancels itself and closes the screen while
     * isFirst is still set.
     */
    class MyCount extends CountDownTimer {

        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
        public void onFinish() {
            mc.cancel();
            if (isFirst){
                finish();
            }

        }

        @Override
        public void onTick(long millisUntilFinished) {
        }
    }

    /**
     * Requests the pack for the saved language together with the cached version. A returned map is
     * stored and the chain goes on (initSoft on first run, checkVersion otherwise). Null data is
     * an error only on first run; later runs go on with the cached pack. Error 508 goes on like a
     * success, 509 falls back to dowonDefaultLanguage, and any other error shows a closing popup.
     */
    public void dowonLanguage() {
        String languageCode = YouRenPreferences.getCurrentLanguage();
        LoginApi.getCompanyLanguagePacketContent(languageCode, LanguageParserTool.getInstance().getLanguageVer(languageCode), new YRResultCallback<Map<String, String>>() {
            @Override
            public void onSuccess(ResultCall<Map<String, String>> result) {
                if (result != null && result.getData() != null) {
                    LanguageParserTool.getInstance().setLanguageDate(languageCode, result.getData());
                    if(isFirst){
                        initSoft();
                    }else{
                        checkVersion();
                    }

                } else {
                    if (isFirst) {
                        showPopuWin(BaoLeApplication.getInstance().getMsg(R.string.服务器数据错误请稍后重试), true, true);
                    } else {
                        checkVersion();
                    }

                }
            }

            @Override
            public void onError(YRErrorCode error) {
                if (error.getErrorCode() == 508) {
                    if(isFirst){
                        initSoft();
                    }else{
                        checkVersion();
                    }
                } else if (error.getErrorCode() == 509) {
                    dowonDefaultLanguage();
                } else {
                    showPopuWin(BaoLeApplication.getInstance().getMsg(R.string.服务器数据错误请稍后重试), true, true);
                }
            }
        });
    }

    /**
     * Fallback that asks for the "es" pack with an empty version argument and stores it under
     * "es". It follows the same isFirst branching as dowonLanguage, and any missing data or error
     * ends in the closing popup.
     */
    public void dowonDefaultLanguage() {
        LoginApi.getCompanyLanguagePacketContent("es", "", new YRResultCallback<Map<String, String>>() {
            @Override
            public void onSuccess(ResultCall<Map<String, String>> result) {
                if (result != null && result.getData() != null) {
                    LanguageParserTool.getInstance().setLanguageDate("es", result.getData());
                    if(isFirst){
                        initSoft();
                    }else{
                        checkVersion();
                    }
                } else {
                    showPopuWin(BaoLeApplication.getInstance().getMsg(R.string.服务器数据错误请稍后重试), true, true);
                }
            }

            @Override
            public void onError(YRErrorCode error) {
                showPopuWin(BaoLeApplication.getInstance().getMsg(R.string.服务器数据错误请稍后重试), true, true);
            }
        });
    }

    /**
     * Repeats the notification parsing from onCreate, but only for a launcher entry while logged
     * in. With a device id it asks ConnectApi to make that device the default (argument "20"). It
     * then saves it as the current device, fetches its info and stores it. Push type "102" then
     * opens MainActivity and closes this screen. Errors from the default-device call are only
     * printed.
     */
    private void GoogleLaunch() {
        Intent intent = getIntent();
        String action = intent.getAction();
        if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
            if (BaoLeApplication.getLogin()) {
                StringBuilder logBuilder = new StringBuilder();
                if (getIntent().getExtras() != null) {
                    Set<String> key = getIntent().getExtras().keySet();
                    for (String s : key) {
                        Object object = getIntent().getExtras().get(s);
                        YRLog.e("谷歌推送======", logBuilder.toString());
                        if (s.equals("control")) {
                            deviceId = JSONObject.parseObject(object.toString(), Control.class).getTargetId();
                            YRLog.e("谷歌推送======", deviceId + "pushType" + pushType + "clearId" + clearId + "errorCodeId" + errorCodeId + "errorCode" + errorCode);
                        }
                        if (s.equals("value")) {
                            YRLog.e("谷歌推送ssssssssssssss", logBuilder.append(object).toString());
                            Value structureDetail = JSONObject.parseObject(object.toString(), Value.class);
                            pushType = structureDetail.getPushType();
                            clearId = structureDetail.getClearId();
                            errorCodeId = structureDetail.getErrRecordId();
                            errorCode = structureDetail.getErrorCode();
                        }
                    }
                }

                YRLog.e("谷歌推送======", logBuilder.toString());
                if (deviceId != null && !deviceId.isEmpty()) {
                    YRLog.e("谷歌推送", "点击了Baole通知栏deviceId=" + deviceId);
                    String booleanValue = " BaoleApplication 点击通知栏userId=" + YouRenPreferences.getUserId(this) + "   type 1故障推送  2工作开始  3工作结束 type=" + pushType;

                    ConnectApi.getInstans().setMyDefaultRobot(deviceId, "20")
                            .subscribe(new Consumer<HttpResult<RobotCode>>() {
                                @Override
                                public void accept(@NonNull HttpResult<RobotCode> rep) throws Exception {
                                    if (rep.isResultOk()) {

                                        // The current device id is saved before its info arrives,
                                        // so it stays set even if getRobotInfo fails.
                                        YouRenPreferences.saveCurrentDeviceId(deviceId);
                                        DeviceInforApi.getRobotInfo("窗机列表", deviceId, new YRResultCallback<RobotInfo>() {
                                            @Override
                                            public void onSuccess(ResultCall<RobotInfo> result) {
                                                LogoActivity.this.dismissDialog();
                                                if (result.getData() != null) {
                                                    RobotInfo robotInfo1 = result.getData();
                                                    YouRenPreferences.storeRobotInfo(LogoActivity.this, result.getData());
                                                    // The device address is stored only when id, IP and
                                                    // port are all present; the robot info itself is
                                                    // stored in any case.
                                                    if (result.getData().getDeviceId() != null && result.getData().getDeviceIp() != null && result.getData().getDevicePort() != null) {
                                                        YouRenPreferences.storeDeviceInfo(LogoActivity.this, result.getData().getDeviceIp(), result.getData().getDevicePort(), result.getData().getDeviceId());
                                                    }
                                                    switch (pushType) {
                                                        case "101"://清扫

                                                            if (clearId != null && !clearId.isEmpty()) {

                                                            }
                                                            break;
                                                        case "102"://故障推送
                                                            YRLog.e("谷歌推送", "点击了Baole通知栏deviceId=" + deviceId);
                                                            MainActivity.launchTo(LogoActivity.this, true);
                                                            finish();
                                                            break;
                                                        case "100":
                                                            if (robotInfo1.getRobot() != null && robotInfo1.getRobot().getModules().getMap() != null && !robotInfo1.getRobot().getModules().getMap().equals("0") && (robotInfo1.getRobot().getModules().getRadar() == null || !robotInfo1.getRobot().getModules().getRadar().equals("1"))) {
                                                                YRLog.e("aaaaaaaaaa", "aaaaaaaaaaaaaaa");
                                                            }
                                                            break;
                                                        default:
                                                            break;
                                                    }
                                                }
                                            }

                                            @Override
                                            public void onError(YRErrorCode error) {
                                                LogoActivity.this.dismissDialog();
                                            }
                                        });

                                    } else {
                                        NotificationsUtil.newShow(LogoActivity.this, rep.getMsg());
                                    }
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(@NonNull Throwable throwable) throws Exception {
                                    throwable.printStackTrace();
                                }
                            });
                }
            }
        }
    }

    /**
     * Receives BoLoUtils.LOGO_FINISH; type "1" closes this screen. The "type" extra must be
     * present, since equals is called on it directly.
     */
    public class LogoutBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String type = intent.getStringExtra("type");
            if (type.equals("1")) {
                finish();
            }

        }
    }

    /**
     * Receives BoLoUtils.LOGO_UPDATE. For type "1", an isForce of "false" resumes the login, while
     * a forced update resumes only when isNotUpdate is "true" and then restarts from initSoft.
     * Type "2" and other types do nothing. The extras used must be present.
     */
    public class LogoBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String type = intent.getStringExtra("type");
            if (type.equals("1")) {
                String isFinish = intent.getStringExtra("isNotUpdate");
                String isForce = intent.getStringExtra("isForce");
                if (isForce.equals("false")) {
                    logoLaunch();
                } else {
                    if (isFinish.equals("true")) {
                        initSoft();
                    }

                }
            } else if (type.equals("2")) {
            }

        }
    }

}
