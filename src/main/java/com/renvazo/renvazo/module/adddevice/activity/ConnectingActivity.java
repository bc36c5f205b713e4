/*
 * Runs the add-device progress screen, which shows three steps: sending a message to the robot,
 * joining Wi-Fi, and linking to the app. onCreate reads the connection info and network from the
 * intent and starts a ConnectClient from RobotConnectFactory; connectRobot turns each callback
 * code into a step state through changeContentText. On code 100 with an IP, bindRobot binds the
 * robot on the server and reloads the default robot, then setDefaultRobot stores its info and
 * opens GuideActivity. Every failure goes to closeActivity, which builds a message with codes in
 * initErrorMsg, reports the attempt and, one second later, opens ConnectErrorActivity. The shared
 * state is mRobotMsg, connectNum and connectClient, which onDestroy interrupts.
 */
package com.renvazo.renvazo.module.adddevice.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvazo.renvazo.HttpResult;
import com.renvazo.renvazo.R;
import com.renvazo.renvazo.app.BaoLeApplication;
import com.renvazo.renvazo.app.YouRenPreferences;
import com.renvazo.renvazo.dialog.CommDialog;
import com.renvazo.renvazo.dialog.LoadDialog;
import com.renvazo.renvazo.module.adddevice.api.DeviceConnectApi;
import com.renvazo.renvazo.module.adddevice.bean.RobotNetwork;
import com.renvazo.renvazo.module.common.activity.BaseActivity;
import com.renvazo.renvazo.module.common.bean.ResultCall;
import com.renvazo.renvazo.module.common.bean.YRErrorCode;
import com.renvazo.renvazo.module.common.callback.YRResultCallback;
import com.renvazo.renvazo.module.deviceinfor.activity.GuideActivity;
import com.renvazo.renvazo.module.deviceinfor.api.ConnectApi;
import com.renvazo.renvazo.module.deviceinfor.api.DeviceInforApi;
import com.renvazo.renvazo.module.deviceinfor.bean.RobotCode;
import com.renvazo.renvazo.module.deviceinfor.bean.RobotInfo;
import com.renvazo.renvazo.module.main.bean.MyDefaultRobotInfoBean;
import com.renvazo.renvazo.module.mycenter.activity.HelpListActivity;
import com.renvazo.renvazo.module.mycenter.adapter.RobotListAdapter;
import com.renvazo.renvazo.okhttp.util.RetryWithDelay;
import com.renvazo.renvazo.server.ConnectClient;
import com.renvazo.renvazo.server.ConnectUtil;
import com.renvazo.renvazo.server.RobotConnectFactory;
import com.renvazo.renvazo.server.bean.ConnectCallBlack;
import com.renvazo.renvazo.server.bean.ConnectInfo;
import com.renvazo.renvazo.server.bean.ConnectResult;
import com.renvazo.renvazo.server.bean.RobotMsg;
import com.renvazo.renvazo.server.bean.WifiInfoMsg;
import com.renvazo.renvazo.utils.ActivityUtils;
import com.renvazo.renvazo.utils.BoLoUtils;
import com.renvazo.renvazo.utils.CacheManager;
import com.renvazo.renvazo.utils.GlideUtils;
import com.renvazo.renvazo.utils.NotificationsUtil;
import com.renvazo.renvazo.utils.RxBus;
import com.renvazo.renvazo.utils.YRLog;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.reactivestreams.Publisher;

public class ConnectingActivity extends BaseActivity {

    /**
     * Step indexes are row indexes into imageIds and viewIds, so they must stay within 0..2.
     */
    public static final int STEP_ONE = 0;
    public static final int STEP_TWO = 1;
    public static final int STEP_THREE = 2;

    /**
     * Display states that changeContentText switches on; each one picks which of the step's icon,
     * progress bar and text colour change.
     */
    public static final int CODE_DEFAULT = 1;
    public static final int CODE_LOADING = 2;
    public static final int CODE_END = 3;
    public static final int CODE_ERROR = 4;

    @BindView(R.id.iv_back)
    ImageView mImagBack;
    @BindView(R.id.iv_help)
    ImageView mImagHelp;
    @BindView(R.id.tv_title)
    TextView tvTitle;


    @BindView(R.id.image_step_one)
    ImageView mImageStepOne;
    @BindView(R.id.image_step_two)
    ImageView mImageStepTwo;
    @BindView(R.id.image_step_three)
    ImageView mImageStepThree;
    @BindView(R.id.image_middle)
    ImageView mImageMiddle;
    @BindView(R.id.image_left)
    ImageView mImageLeft;

    @BindView(R.id.text_content_one)
    TextView mTextOne;
    @BindView(R.id.text_content_two)
    TextView mTextTwo;
    @BindView(R.id.text_content_three)
    TextView mTextThree;

    @BindView(R.id.tv_bottom)
    TextView tvBottom;

    /**
     * Connection type string from the launching intent; it is only passed on to
     * RobotConnectFactory.buildConnectClient.
     */
    private String types;

    /**
     * One row per step: column 0 is the idle icon, column 1 the success tick and column 2 the
     * failure icon, chosen by changeContentText for CODE_DEFAULT, CODE_END and CODE_ERROR.
     */
    private int[][] imageIds = {
            {R.drawable.ic_step_1_grey, R.drawable.ic_tick_blue_link, R.drawable.add_jzsb},
            {R.drawable.ic_step_2_grey, R.drawable.ic_tick_blue_link, R.drawable.add_jzsb},
            {R.drawable.ic_step_3_grey, R.drawable.ic_tick_blue_link, R.drawable.add_jzsb}
    };

    /**
     * One row per step holding the icon, label and progress bar ids, so changeContentText can find
     * all three views from a single step index instead of using the bound fields.
     */
    private int[][] viewIds = {
            {R.id.image_step_one, R.id.text_content_one, R.id.progressbar_one},
            {R.id.image_step_two, R.id.text_content_two, R.id.progressbar_two},
            {R.id.image_step_three, R.id.text_content_three, R.id.progressbar_three}
    };

    /**
     * Intent extra keys shared by launch and onCreate; they must match or both objects read back
     * as null and the screen closes at once.
     */
    private static final String KEY_CONNECTINFO = "CONNECTINFO";
    private static final String KEY_NETWORK = "NETWORK";

    private ConnectInfo mConnectInfo;
    private RobotNetwork mNetwork;
    /**
     * Kept across callbacks because the robot message can come with an earlier callback than the
     * one carrying code 100; it is only overwritten with non-null values.
     */
    private RobotMsg mRobotMsg;

    String gifUrl = "file:///android_asset/ic_pw.gif";

    private CommDialog commDialog;
    private static final String TAG = "ConnectingActivity";


    /**
     * Both objects travel as Serializable extras; onCreate shows a failure toast and finishes if
     * either is missing.
     */
    public static void launch(Activity activity, ConnectInfo connectInfo, RobotNetwork network, String type) {
        Intent intent = new Intent(activity, ConnectingActivity.class);
        intent.putExtra(KEY_CONNECTINFO, connectInfo);
        intent.putExtra(KEY_NETWORK, network);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_connecting;
    }
    LoadDialog loadDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created up front so that setDefaultRobot can show it while the default-robot request
        // runs.
        loadDialog = new LoadDialog(this);

        tvTitle.setTypeface(BaoLeApplication.getInstance().getFonts());
        mTextOne.setTypeface(BaoLeApplication.getInstance().getFontsRegular());
        mTextTwo.setTypeface(BaoLeApplication.getInstance().getFontsRegular());
        mTextThree.setTypeface(BaoLeApplication.getInstance().getFontsRegular());
        tvBottom.setTypeface(BaoLeApplication.getInstance().getFontsRegular());

        tvTitle.setText(getStringValue("CONGA_CWF_Linking"));
        mTextOne.setText(getStringValue("CONGA_CWF_SendingMessageToRobot"));
        mTextTwo.setText(getStringValue("CONGA_CWF_ConnectingRobotToWiFi"));
        mTextThree.setText(getStringValue("CONGA_CWF_ConnectingTheRobotToAPP"));
        tvBottom.setText(getStringValue("CONGA_CWF_ConnectionTo90Seconds"));


        // The connection starts only when both extras come back non-null.
        Intent intent = getIntent();
        mConnectInfo = (ConnectInfo) intent.getSerializableExtra(KEY_CONNECTINFO);
        mNetwork = (RobotNetwork) intent.getSerializableExtra(KEY_NETWORK);
        types = intent.getStringExtra("type");
        GlideUtils.loadGif(this, mImageMiddle, R.drawable.ic_pw);
        mImagBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCloseDialog();
            }
        });

        // With connect info and network present, the connection begins at once; otherwise no
        // client is built and nothing runs in onDestroy but cleanup.
        if (mConnectInfo != null && mNetwork != null) {
            connectRobot();
        } else {
            Toast.makeText(this, getStringValue("CONGA_COM_OperationFailed"), Toast.LENGTH_SHORT).show();
            finish();
        }
    }


    @OnClick({R.id.iv_help})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.iv_help:
                HelpListActivity.launch(this);
                break;
        }
    }

    /**
     * Counts silent reconnects after error 102, and any other code resets it to 0, so each run of
     * 102 results gets at most two retries.
     */
    private int connectNum = 0;

    /**
     * Each call builds a fresh client and replaces connectClient, so a retry after 102 drops the
     * old reference. Codes handled: 10 starts step one, 11 ends step one and starts step two, 100
     * with an IP goes to binding, and the others close the screen.
     */
    private void connectRobot() {
        connectClient = RobotConnectFactory.buildConnectClient(this, mNetwork, types);
        if (connectClient != null) {

            connectClient.connectRobot(mConnectInfo, new ConnectCallBlack() {
                @SuppressLint({"CheckResult"})
                @Override
                public void revcice(int errorCode, ConnectResult result) {
                    // Callbacks can arrive after the activity is destroyed; returning here avoids
                    // touching dead views or starting activities.
                    if (ActivityUtils.isActivityDestroy(ConnectingActivity.this)) {
                        return;
                    }
                    // The result is dereferenced for every code, so the client must never pass a
                    // null result.
                    if (result.getRobotMsg() != null) {

                        mRobotMsg = result.getRobotMsg();
                    }

                    // Trace: the first 102 sets connectNum to 1 and reconnects, and the second
                    // sets it to 2 and reconnects. The third 102 fails this test, resets the
                    // counter, marks step one as failed and closes with 102.
                    if (errorCode == 102 && connectNum < 2) {
                        connectNum++;
                        // Calls ConnectUtil.bindToNetwork again before the next attempt, the same
                        // call onDestroy makes.
                        ConnectUtil.bindToNetwork(ConnectingActivity.this);
                        YRLog.e("222222222","wwwwwwwwwwwwwwwwwwwwwwwwwwwww");
                        connectRobot();
                        return;
                    }
                    // Reset here so that a later run of 102 errors gets its two retries again.
                    connectNum = 0;
                    // Success needs both code 100 and a non-empty IP; code 100 with an empty IP
                    // falls into the switch default and closes with 100.
                    if (errorCode == 100 && !TextUtils.isEmpty(result.getIp())) {
                        YRLog.e("222", "=====获取robot的ip成功==" + result.getIp());
                        if (mRobotMsg != null) {
                            YRLog.e("222", "===result.getRobotMsg()==" + result.getRobotMsg());
                            bindRobot(mRobotMsg);
                        } else {

                            // An IP without any robot message cannot be bound; 999 matches no
                            // case, so initErrorMsg gives the generic add-failed message.
                            closeActivity(999);
                        }
                    } else {
                        YRLog.e(TAG, "=connectClient=errorCode=" + errorCode);
                        switch (errorCode) {
                            case 10:
                                changeContentText(STEP_ONE, CODE_LOADING);
                                break;
                            case 11:
                                changeContentText(STEP_ONE, CODE_END);
                                changeContentText(STEP_TWO, CODE_LOADING);
                                break;

                            // Closes without marking any step as failed, unlike 102 and 113.
                            case 104:
                                closeActivity(104);
                                break;
                            case 102:
                                changeContentText(STEP_ONE, CODE_ERROR);

                                closeActivity(errorCode);
                                break;

                            case 113:
                                changeContentText(STEP_TWO, CODE_ERROR);
                                closeActivity(errorCode);
                                break;

                            default:
                                YRLog.e(TAG, "=未知错误=errorCode=" + errorCode);
                                closeActivity(errorCode);
                                break;
                        }
                    }
                }
            });
        } else {
            // The factory returned no client for this network and type; initErrorMsg maps 119 to
            // its own message.
            closeActivity(119);
        }
    }

    // 监听返回键
    @Override
    public void onBackPressed() {
        // Back does not finish directly; it goes through the same confirmation as the back icon.
        showCloseDialog();

    }

    /**
     * Builds the dialog once, then each call toggles it: a showing dialog is cancelled and a
     * hidden one is shown. Button 0 only dismisses, button 1 dismisses and finishes the activity.
     */
    private void showCloseDialog() {
        if (commDialog == null) {
            commDialog = new CommDialog(this);
            commDialog.setOnButtonClickListener(new CommDialog.OnButtonClickListener() {
                @Override
                public void onClick(int index) {
                    switch (index) {
                        case 0:
                            commDialog.dismiss();
                            break;
                        case 1:
                            commDialog.dismiss();
                            finish();
                            break;
                        default:
                    }
                }
            });
        }
        if (commDialog.isShowing()) {
            commDialog.cancel();
        } else {
            commDialog.show();
            // Not cancelable, so the back key and outside touches leave it open and only the two
            // buttons close it.
            commDialog.setCancelable(false);
            commDialog.setinistView(getStringValue("CONGA_CWF_RobotNeedResetThenCanConnnect"));
            commDialog.setContentGravity(Gravity.CENTER);
            commDialog.setRightViewText(getStringValue("CONGA_CL_Yes"));
            commDialog.setDissViewText(getStringValue("CONGA_COM_NO"));
        }
    }

    @Override
    protected void onDestroy() {
        // Calls ConnectUtil.bindToNetwork again and interrupts the client so that no more
        // connection work runs for this screen.
        super.onDestroy();
        ConnectUtil.bindToNetwork(this);

        if (connectClient != null) {
            connectClient.interrupt();
        }
        connectNum = 0;
        YRLog.e(TAG, "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
        WifiInfoMsg wifiInfoMsg = new WifiInfoMsg();
        wifiInfoMsg.setScanResult(null);
        wifiInfoMsg.setSsid("");
        wifiInfoMsg.setSsid("");
        YRLog.e(TAG, "2222222222222222222");
        // Clears the whole CacheManager, which includes the error codes that initErrorMsg reads
        // and the HAND_CONNECT entry.
        CacheManager.getInstance().clear();

    }


    /**
     * Set by connectRobot and interrupted in onDestroy; it stays null when the factory returns
     * none.
     */
    private ConnectClient connectClient;

    /**
     * Does nothing once destroyed. initErrorMsg runs at subscription, so the failure report is
     * sent at once, and only the screen change waits one second. The raw error, such as 101 rather
     * than a remapped 1010, is passed on as a string with the AP SSID and connect info.
     */
    @SuppressLint("CheckResult")
    private void closeActivity(int error) {
        if (!ActivityUtils.isActivityDestroy(this)) {
            Flowable.just(error).flatMap(new Function<Integer, Publisher<String>>() {
                @Override
                public Publisher<String> apply(Integer integer) throws Exception {
                    return initErrorMsg(integer);
                }
            }).delay(1, TimeUnit.SECONDS).subscribe(new Consumer<String>() {
                @Override
                public void accept(String errorMsg) throws Exception {
                    ConnectErrorActivity.start(ConnectingActivity.this, errorMsg, mConnectInfo.getApSsid(), error + "", mConnectInfo);
                    finish();
                }
            });
        }
    }

    /**
     * Maps an error to a localized message and a reported code, reports the failure with status
     * "0", and adds a bracketed code suffix. It is wrapped in a Flowable so closeActivity can
     * chain the delay after it.
     */
    private Flowable<String> initErrorMsg(int error) {
        return Flowable.just(error).flatMap(new Function<Integer, Publisher<String>>() {
            @Override
            public Publisher<String> apply(Integer integer) throws Exception {
                String msg;
                Integer code = integer;
                // Both cached codes are read before the switch and only decide the bracketed
                // suffix at the end.
                String errorCode = (String) CacheManager.getInstance().get("ERROR_SAVE_CODE");
                String robotErrorCode = (String) CacheManager.getInstance().get("ROBOT_ERROR_SAVE_CODE");
                switch (integer) {

                    case 101:
                        // Error 101 is split: location off reports 1010, no write-settings
                        // permission reports 1011, and otherwise the code stays 101 with a
                        // hotspot-scan message. From API 23 on the check uses
                        // Settings.System.canWrite, and before that checkSelfPermission.
                        boolean canWriteSettings;
                        if (Build.VERSION.SDK_INT >= 23) {
                            canWriteSettings = Settings.System.canWrite(getApplicationContext());
                        } else {
                            int perssionResult = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_SETTINGS);
                            if (perssionResult == PackageManager.PERMISSION_GRANTED) {
                                canWriteSettings = true;
                            } else {
                                canWriteSettings = false;
                            }
                        }
                        // Location is checked first, so 1010 wins when both location and
                        // write-settings are missing.
                        if (!ConnectUtil.isOPen(ConnectingActivity.this.getApplicationContext())) {
                            code = 1010;
                            msg = getStringValue("CONGA_CWF_LackGPSORLocationPermission");
                        } else if (!canWriteSettings) {
                            code = 1011;
                            msg = getStringValue("CONGA_CWF_LackSystemPermission");
                        } else {
                            msg = getStringValue("CONGA_CWF_CannotScanHotspots");
                        }
                        break;
                    case 120:
                        msg = getStringValue("CONGA_CWF_RobotConnnectWitAPPTimedIOut");
                        break;
                    case 102:
                        msg = getStringValue("CONGA_CWF_SendingMessageToRobotFailed");
                        break;
                    case 103:
                        msg = getStringValue("CONGA_CWF_RobotNotBelongToTheCompany");
                        break;
                    case 114:
                        msg = getStringValue("COM_ConnectToServerTimedOutPleaseTryAgainLater");
                        break;
                    case 113:
                        msg = getStringValue("CONGA_CWF_FamilyWiFiIsNotStable");
                        // remove consumes the cached value so it cannot colour a later failure. A
                        // numeric value, for example "7", makes the reported code 7 instead of
                        // 113, and a value that does not parse leaves it at 113.
                        String errorCode1 = (String) CacheManager.getInstance().remove("ERROR_32_CODE");
                        try {
                            if (!TextUtils.isEmpty(errorCode1)) {
                                code = Integer.valueOf(errorCode1);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;

                    case 131:
                        msg = getStringValue("CONGA_CWF_ConfirmTheSelectedRobotModelIsCorrect ");
                        break;
                    case 119:
                        msg = getStringValue("CONGA_CWF_MakeSureRobotIsProductOurCompany");
                        break;
                    default:
                        msg = getStringValue("CONGA_CWF_AddRobotFailed");
                        break;
                }

                // Every failure is reported here with status "0" before the suffix is added; the
                // success path in bindRobot reports status "1" and code "100".
                ConnectApi.getInstans().submitConnectInfo(mRobotMsg, mConnectInfo.getRobotId(), RobotConnectFactory.buildConnetCode(mNetwork)
                        , "0", code + "", mConnectInfo.getApSsid(), mConnectInfo.getWifiFrequency());

                // Suffix rules: both cached codes give "(errorCode,robotErrorCode)"; only
                // errorCode gives "(errorCode)"; only the robot code gives
                // "(code,robotErrorCode)"; neither gives "(code)". Example: error 101 with
                // location off and cached robot code "5" gives msg + "(1010,5)".
                if (TextUtils.isEmpty(errorCode) || TextUtils.isEmpty(robotErrorCode)) {
                    if (!TextUtils.isEmpty(errorCode)) {
                        msg = msg + "(" + errorCode + ")";
                        return Flowable.just(msg);
                    } else if (!TextUtils.isEmpty(robotErrorCode)) {
                        msg = msg + "(" + code + "," + robotErrorCode + ")";
                        return Flowable.just(msg);
                    } else if (TextUtils.isEmpty(errorCode)) {
                        msg = msg + "(" + code + ")";
                        return Flowable.just(msg);
                    }
                } else {
                    msg = msg + "(" + errorCode + "," + robotErrorCode + ")";
                    return Flowable.just(msg);
                }

                return Flowable.just(msg);

            }
        });
    }


    /**
     * step 第几步操作  flag 状态值
     */
    @SuppressLint("CheckResult")
    private void changeContentText(final int step, final int flag) {
        // Runs the update on the main thread, so connection callbacks on other threads can call
        // it; each call posts its own update, and back-to-back calls apply in order.
        Flowable.just("").observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String str) throws Exception {
                // All three views come from one row of viewIds, so the step index must be
                // STEP_ONE, STEP_TWO or STEP_THREE.
                ImageView imageView = findViewById(viewIds[step][0]);
                TextView textView = findViewById(viewIds[step][1]);
                ProgressBar progressBar = findViewById(viewIds[step][2]);

                switch (flag) {
                    case CODE_DEFAULT:
                        imageView.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                        imageView.setImageResource(imageIds[step][0]);
                        textView.setTextColor(ContextCompat.getColor(ConnectingActivity.this, R.color.gray_word_wifi));
                        break;
                    case CODE_LOADING:
                        // Loading also swaps the left picture for steps two and three; step one
                        // leaves it as it is.
                        if (STEP_TWO == step) {
                            mImageLeft.setImageResource(R.drawable.img_smartlink_023590);
                        } else if (STEP_THREE == step) {
                            mImageLeft.setImageResource(R.drawable.img_smartlink_033590);
                        }
                        imageView.setVisibility(View.GONE);
                        progressBar.setVisibility(View.VISIBLE);
                        textView.setTextColor(ContextCompat.getColor(ConnectingActivity.this, R.color.app_theme_color));
                        break;
                    case CODE_END:
                        imageView.setVisibility(View.VISIBLE);
                        textView.setTextColor(ContextCompat.getColor(ConnectingActivity.this, R.color.success_text));
                        progressBar.setVisibility(View.GONE);
                        imageView.setImageResource(imageIds[step][1]);
                        break;
                    case CODE_ERROR:
                        textView.setTextColor(ContextCompat.getColor(ConnectingActivity.this, R.color.fail_text));
                        imageView.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                        imageView.setImageResource(imageIds[step][2]);
                        break;
                }
            }
        });
    }

    /**
     * Marks step two as done and step three as loading, then binds with the robot's device id, uid
     * and password. After an ok bind it fetches the default robot info, retried three times one
     * second apart. The outer retryWhen repeats the whole chain, the bind call included, on any
     * error. Work runs on the computation scheduler and results arrive on the main thread.
     */
    @SuppressLint("CheckResult")
    private void bindRobot(final RobotMsg robotMsg) {

        changeContentText(STEP_TWO, CODE_END);
        changeContentText(STEP_THREE, CODE_LOADING);
        Log.e("okhttp", "uid:  " + robotMsg.getUid());
        ConnectApi.getInstans().bindRobotAndSedDefaultIfNot(robotMsg.getDeviceId()
                , mConnectInfo.getRobotId(), robotMsg.getUid(), robotMsg.getDesPassWord()).flatMap(new Function<HttpResult<String>, Publisher<HttpResult<MyDefaultRobotInfoBean>>>() {
            @Override
            public Publisher<HttpResult<MyDefaultRobotInfoBean>> apply(HttpResult<String> objectHttpResult) throws Exception {
                // Saved before the bind result is checked, so the device id is stored even when
                // the server rejects the bind.
                YouRenPreferences.saveCurrentDeviceId(robotMsg.getDeviceId());
                // When the saved flag equals "1", a log upload is sent along with the robot
                // message.
                if (YouRenPreferences.getLg().equals("1")) {
                    ConnectApi.getInstans().uploadLog(BaoLeApplication.getImei(), "LOG_UPLOAD_KEY_PLACEHOLDER", "3", robotMsg);
                }
                if (objectHttpResult.isResultOk()) {
                    //调用获取设备信息接口 刷新设备信息
                    return DeviceConnectApi.getInstans().getMyDefaultRobotInfoToFlowable().retryWhen(new RetryWithDelay(3, 1000));
                } else {
                    // Turns a failed bind into an error, so the outer retryWhen retries it and,
                    // once retries run out, the error consumer marks step three as failed.
                    return Flowable.error(new Exception(objectHttpResult.getMsg()));
                }
            }
        }).retryWhen(new RetryWithDelay(3, 1000)).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<HttpResult<MyDefaultRobotInfoBean>>() {
                    @Override
                    public void accept(HttpResult<MyDefaultRobotInfoBean> myDefaultRobotInfoBeanHttpResult) throws Exception {
                        if (ActivityUtils.isActivityDestroy(ConnectingActivity.this)) {
                            return;
                        }
                        // Success needs an ok result, non-null data and a non-null robot; anything
                        // else fails step three with 114, the server-timeout message.
                        if (myDefaultRobotInfoBeanHttpResult.isResultOk() && myDefaultRobotInfoBeanHttpResult.getData() != null
                                && myDefaultRobotInfoBeanHttpResult.getData().getRobot() != null) {
                            // Saves the server's device id; setDefaultRobot then saves the robot
                            // message's device id again.
                            YouRenPreferences.saveCurrentDeviceId(myDefaultRobotInfoBeanHttpResult.getData().getRobot().getDeviceId());
                            // Success report: status "1" and code "100", with the same robot,
                            // network code, SSID and frequency fields that the failure report
                            // uses.
                            ConnectApi.getInstans().submitConnectInfo(robotMsg, mConnectInfo.getRobotId(), RobotConnectFactory.buildConnetCode(mNetwork)
                                    , "1", "100", mConnectInfo.getApSsid(), mConnectInfo.getWifiFrequency());
                            //绑定机器成功
                            setDefaultRobot(robotMsg.getDeviceId(),"20");
                            // Drops the HAND_CONNECT cache entry only after a successful bind.
                            CacheManager.getInstance().remove("HAND_CONNECT");
                        } else {
                            YRLog.e("222", "===ConnectApi.getInstans().bindRobot==" + myDefaultRobotInfoBeanHttpResult.getMsg());
                            changeContentText(STEP_THREE, CODE_ERROR);
                            closeActivity(114);
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        // Stack trace is printed even when the screen is gone; the UI is only
                        // touched while it is alive.
                        if (ActivityUtils.isActivityDestroy(ConnectingActivity.this)) {
                            return;
                        }
                        changeContentText(STEP_THREE, CODE_ERROR);
                        closeActivity(114);
                    }
                });
    }


    /**
     * Shows the loading dialog and sets the device as default with the given type ("20" from
     * bindRobot). On an ok result it fetches robot info, stores it, notifies other screens and
     * opens GuideActivity.
     */
    public void setDefaultRobot(final String deviceId,String type) {
        if (loadDialog != null && !loadDialog.isShowing()) {
            loadDialog.show();
        }

        ConnectApi.getInstans().setMyDefaultRobot(deviceId,type).subscribe(new Consumer<HttpResult<RobotCode>>() {
            @Override
            public void accept(@NonNull HttpResult<RobotCode> myDefaultRobotBean) throws Exception {
                // The dialog is only dismissed while the activity is alive; the result is still
                // handled after that.
                if (!ActivityUtils.isActivityDestroy(ConnectingActivity.this)) {
                    loadDialog.dismiss();
                }

                // A non-ok result only shows the server message, without marking step three as
                // failed.
                if (myDefaultRobotBean.isResultOk()) {
                    YouRenPreferences.saveCurrentDeviceId(deviceId);
                    // The first argument is a descriptive text holding the user id, sent along
                    // with the request.
                    DeviceInforApi.getRobotInfo(" 绑定机器后 设置为默认设备后刷新数据userId=" + YouRenPreferences.getUserId(ConnectingActivity.this), deviceId, new YRResultCallback<RobotInfo>() {

                        @Override
                        public void onSuccess(ResultCall<RobotInfo> result) {
                            if (result.getData() != null) {
                                // Robot info is stored before the destroyed check, so it is saved
                                // even if the screen has already closed.
                                YouRenPreferences.storeRobotInfo(ConnectingActivity.this, result.getData());

                                if (ActivityUtils.isActivityDestroy(ConnectingActivity.this)) {
                                    return;
                                }
                                // Closes the no-device list screen before storing the device's IP,
                                // port and id as current.
                                BaoLeApplication.getInstance().destroyNoDeviceListActivity();
                                YouRenPreferences.storeDeviceInfo(BaoLeApplication.getInstance(), result.getData().getDeviceIp(),
                                        result.getData().getDevicePort(), deviceId);
                                YouRenPreferences.saveCurrentDeviceId(deviceId);
                                // Sets the static flag on RobotListAdapter before the bus events
                                // that other screens listen for.
                                RobotListAdapter.cleck = true;
                                // Posts DEVICE_DELETE and then DEVICE_BIND, both with "true", and
                                // then broadcasts UPDATA_WIND_CONTROL with type "1".
                                RxBus.get().post(BoLoUtils.DEVICE_DELETE, "true");

                                RxBus.get().post(BoLoUtils.DEVICE_BIND, "true");

                                Intent intent = new Intent();
                                intent.setAction(BoLoUtils.UPDATA_WIND_CONTROL);
                                intent.putExtra("type", "1");
                                sendBroadcast(intent);
                                // Opens the guide from here; this path does not call finish.
                                GuideActivity.launch(ConnectingActivity.this);

                            }
                        }

                        @Override
                        public void onError(YRErrorCode errorCode) {
                            // Errors while fetching robot info only show a notice; steps and
                            // caches are left unchanged.
                            if (!ActivityUtils.isActivityDestroy(ConnectingActivity.this)) {
                                NotificationsUtil.newShow(ConnectingActivity.this, errorCode.getErrorMsg());
                            }

                        }
                    });
                } else {
                    NotificationsUtil.newShow(ConnectingActivity.this, myDefaultRobotBean.getMsg());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                if (!ActivityUtils.isActivityDestroy(ConnectingActivity.this)) {
                    loadDialog.dismiss();
                    // A network failure marks step three as failed and shows a generic notice, but
                    // unlike closeActivity it does not open ConnectErrorActivity.
                    changeContentText(STEP_THREE, CODE_ERROR);
                    NotificationsUtil.newShow(ConnectingActivity.this, getStringValue("CONGA_COM_OperationFailed"));
                }
                throwable.printStackTrace();
            }
        });
    }

}
