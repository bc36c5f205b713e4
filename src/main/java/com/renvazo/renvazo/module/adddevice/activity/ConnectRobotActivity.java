/*
 * Guides the user through joining a robot's own WiFi hotspot from the phone's WiFi settings and
 * hands off to the connecting screen once back in the app. The ConnectInfo passed to launch is
 * also written to ACache so that initView can restore it when the intent lacks it. On the first
 * onStart, getRobotNetWork loads the robot's network description for robotModel and fills
 * mNetwork, camera and robotHeadName, then shows the instruction rows. The main button sends the
 * user to the system WiFi settings, or to a 5GHz warning first. Each later onStart passes the
 * hotspot SSID to NormalSeachName and shows ConnectDialog for two seconds, after which either
 * ConnectingActivity opens or the instruction dialog appears.
 */
package com.renvazo.renvazo.module.adddevice.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvazo.renvazo.HttpResult;
import com.renvazo.renvazo.R;
import com.renvazo.renvazo.app.BaoLeApplication;
import com.renvazo.renvazo.dialog.CommDialog;
import com.renvazo.renvazo.dialog.ConnectDialog;
import com.renvazo.renvazo.dialog.SelectDialog;
import com.renvazo.renvazo.dialog.WIFILoadingDialog;
import com.renvazo.renvazo.module.adddevice.api.DeviceConnectApi;
import com.renvazo.renvazo.module.adddevice.bean.RobotBean;
import com.renvazo.renvazo.module.adddevice.bean.RobotNetwork;
import com.renvazo.renvazo.module.common.activity.BaseActivity;
import com.renvazo.renvazo.module.deviceinfor.api.ConnectApi;
import com.renvazo.renvazo.module.mycenter.activity.HelpListActivity;
import com.renvazo.renvazo.server.ConnectClient;
import com.renvazo.renvazo.server.ConnectUtil;
import com.renvazo.renvazo.server.NormalSeachName;
import com.renvazo.renvazo.server.RobotConnectFactory;
import com.renvazo.renvazo.server.bean.ConnectInfo;
import com.renvazo.renvazo.server.bean.RobotMsg;
import com.renvazo.renvazo.tool.LanguageParserTool;
import com.renvazo.renvazo.utils.ACache;
import com.renvazo.renvazo.utils.ActivityUtils;
import com.renvazo.renvazo.utils.CacheManager;
import com.renvazo.renvazo.utils.EspWifiAdminSimple;
import com.renvazo.renvazo.utils.YRLog;

import io.reactivex.Flowable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Publisher;

public class ConnectRobotActivity extends BaseActivity {
    private static final String TAG = ConnectRobotActivity.class.getSimpleName();
    /**
     * Request code passed to requestPermissions in initView and matched again in
     * onRequestPermissionsResult.
     */
    public static final int WIFI_SCAN_PERMISSION_CODE = 11;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_help)
    ImageView mImagHelp;
    @BindView(R.id.tv_connect_wifi)
    TextView Btn_connect_wifi;
    @BindView(R.id.content_messgae_one)
    TextView content_messgae_one;
    @BindView(R.id.content_messgae_two)
    TextView content_messgae_two;
    @BindView(R.id.content_messgae_three)
    TextView content_messgae_three;
    @BindView(R.id.image_logo)
    ImageView image_logo;
    @BindView(R.id.line_layout_1)
    LinearLayout linearLayoutOne;
    @BindView(R.id.line_layout_2)
    LinearLayout linearLayoutTwo;
    @BindView(R.id.line_layout_3)
    LinearLayout linearLayoutThree;


    /**
     * Taken from the intent extra or, failing that, from the ACache entry "mConnectInfo". initView
     * calls getRobotModel on it without a null check, so one of the two sources must supply it.
     */
    private ConnectInfo mConnectInfo;
    /**
     * Stays null until getRobotNetWork succeeds. onStart treats null as "not loaded yet", which
     * both triggers the fetch and sends any later start straight to the not-connected dialog.
     */
    private RobotNetwork mNetwork;

    private StringBuilder stringBuilderContent;
    private String robotModel;
    /**
     * Fills the YYY and XXX placeholders in the instruction texts. Once network info arrives it is
     * replaced by the part of the hotspot SSID before its first underscore.
     */
    private String robotHeadName = "CLEANBOTVAC_";
    private WIFILoadingDialog wifiDialog;
    private CommDialog commDialog;
    private NormalSeachName normalSeachName;



    /**
     * Key for the intent extra only; the cached copy is stored under the separate literal key
     * "mConnectInfo".
     */
    private static final String KEY_CONNECTINFO = "CONNECTINFO";

    private RobotMsg mRobotMsg;
    private EspWifiAdminSimple mWifiAdmin;
    private String camera;
    private Dialog wifiHZDialog;
    ConnectClient connectClient;
    private boolean isBlackConnectRobot = true;

    private SelectDialog mWifiDialog;
    private ConnectDialog connectDialog;

    /**
     * Set in onDestroy and checked by the popup methods, which can be reached from asynchronous
     * callbacks after the window is gone.
     */
    private boolean isDestroy = false;
    /**
     * Lets the first onStart after creation skip the connection check, because the user has not
     * been to the WiFi settings yet.
     */
    private boolean isFirstStart = true;
    public ConnectRobotActivity() {
    }

    /**
     * ConnectInfo must be Serializable, because onCreate reads it back with getSerializableExtra.
     */
    public static void launch(Context context, ConnectInfo connectInfo) {
        Intent intent = new Intent(context, ConnectRobotActivity.class);
        intent.putExtra(KEY_CONNECTINFO, connectInfo);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wifi_connect;
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when the intent carries no extra; in that case initView falls back to the cached
        // copy.
        mConnectInfo = (ConnectInfo) getIntent().getSerializableExtra(KEY_CONNECTINFO);
        if (mConnectInfo != null) {
            // The cache write runs on a computation thread, and the mapped value is discarded,
            // since only the side effect matters. Both the lambda and the return value use the
            // field rather than the parameter, which is the same object here.
            Flowable.just(mConnectInfo).map(new Function<ConnectInfo, Object>() {
                @Override
                public Object apply(ConnectInfo connectInfo) throws Exception {
                    ACache.get(ConnectRobotActivity.this).put("mConnectInfo",mConnectInfo);
                    return mConnectInfo;
                }
            }).subscribeOn(Schedulers.computation())
                    .subscribe();
        }


        // When the extra is present, initView does not depend on the asynchronous cache write
        // having finished.
        initView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Sets fonts and static texts, resolves mConnectInfo and robotModel, creates helpers, and asks
     * for location permission. The instruction rows stay as laid out until initContentText runs.
     */
    private void initView() {
        content_messgae_one.setTypeface(BaoLeApplication.getInstance().getFontsRegular());
        content_messgae_two.setTypeface(BaoLeApplication.getInstance().getFontsRegular());
        content_messgae_three.setTypeface(BaoLeApplication.getInstance().getFontsRegular());
        Btn_connect_wifi.setTypeface(BaoLeApplication.getInstance().getFonts());

        // Bold the localized name of the phone's settings screen
        String conGoToMobileSettings = getStringValue("CONGA_CWF_GoToMobileSettings");
        // A text without any of the words below shows as it is.
        String[] settingsParts = {conGoToMobileSettings, ""};
        String settingsWord = "";
        if (conGoToMobileSettings.contains("Ajustes")) {
            settingsWord = "Ajustes";
            settingsParts = conGoToMobileSettings.split("Ajustes", -1);
        } else if (conGoToMobileSettings.contains("Einstellungen")) {
            settingsWord = "Einstellungen";
            settingsParts = conGoToMobileSettings.split("Einstellungen", -1);
        } else if (conGoToMobileSettings.contains("Settings")) {
            settingsWord = "Settings";
            settingsParts = conGoToMobileSettings.split("Settings", -1);
        } else if (conGoToMobileSettings.contains("Paramètres")) {
            settingsWord = "Paramètres";
            settingsParts = conGoToMobileSettings.split("Paramètres", -1);
        } else if (conGoToMobileSettings.contains("Impostazioni")) {
            settingsWord = "Impostazioni";
            settingsParts = conGoToMobileSettings.split("Impostazioni", -1);
        } else if(conGoToMobileSettings.contains("configurações")){
            settingsWord = "configurações";
            settingsParts = conGoToMobileSettings.split("configurações", -1);
        }
        // The text is split on the settings word so that only the word is bolded. For example, "Go
        // to Settings now" splits into ["Go to ", " now"] and becomes "Go to <b>Settings</b> now".
        // The -1 limit keeps a trailing empty piece, so index 1 exists even when the word ends the
        // text. Only the first two pieces are joined, so any text after a second occurrence of the
        // word is not shown.
        String content_one = settingsParts[0] + "<b>" + settingsWord + "</b>" + settingsParts[1];
        content_messgae_one.setText(Html.fromHtml(content_one));
        // Shows the raw text with its YYY placeholder for now; initContentText replaces it once
        // robotHeadName is known.
        content_messgae_two.setText(getStringValue("CONGA_CWF_SelectYourRobotWiFiYYY"));


        // replace removes every "APP", and a bold "APP" is then appended at the end. For example,
        // "Return to the APP" becomes "Return to the <b>APP</b>", whatever position the word had.
        String return_app = getStringValue("CONGA_CWF_ReturnToAPP").replace("APP","");
        String content_three = return_app + "<b>"+"APP"+"</b>";
        content_messgae_three.setText(Html.fromHtml(content_three));
        Btn_connect_wifi.setText(getStringValue("CONGA_CWF_ReturnToAPP"));


        // Covers a start without the extra by reading the copy that an earlier onCreate stored.
        if (mConnectInfo == null) {
            mConnectInfo = (ConnectInfo) ACache.get(this).getAsObject("mConnectInfo");
        }

        mWifiAdmin = new EspWifiAdminSimple(this);

        robotModel = mConnectInfo.getRobotModel();
        // The 0.7f argument is passed to WIFILoadingDialog along with the context. The dialog
        // cannot be cancelled by the user, and onDestroy dismisses it if it is still showing.
        wifiDialog = new WIFILoadingDialog(this, 0.7f);
        wifiDialog.setCancelable(false);
        normalSeachName = new NormalSeachName(this);

        // Permission is requested only when fine location is missing, and the request covers three
        // permissions. The answer is handled in onRequestPermissionsResult, and the screen carries
        // on either way.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                    this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_WIFI_STATE}, WIFI_SCAN_PERMISSION_CODE);
        }
    }



    @SuppressLint("CheckResult")
    @Override
    protected void onStart() {
        super.onStart();
        YRLog.e("222","===onStart==");
        if (isFirstStart){
            isFirstStart = false;

        }else{
            if (mNetwork == null){
                showConnectingPopuWin(false);
            }else{
                // The Boolean emitted for the hotspot SSID decides whether the connecting dialog
                // leads on to ConnectingActivity or to the instruction dialog.
                normalSeachName.contrastName(mNetwork.getSoftApWiFiSSID()).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@NonNull Boolean aBoolean) throws Exception {
                        showConnectingPopuWin(aBoolean);
                    }
                });
            }

        }
        // Runs on every start while mNetwork is null, including the first one. A failed fetch
        // finishes the activity, so this does not keep retrying.
        if (mNetwork == null){
            getRobotNetWork();
        }
    }

    /**
     * Called only after a successful network fetch, so the three instruction rows become visible
     * together with the robot-specific hotspot prefix.
     */
    private void initContentText() {
        linearLayoutOne.setVisibility(View.VISIBLE);
        linearLayoutTwo.setVisibility(View.VISIBLE);
        linearLayoutThree.setVisibility(View.VISIBLE);
        String str = getStringValue("CONGA_CWF_SelectYourRobotWiFiYYY").replace("YYY", robotHeadName);
        content_messgae_two.setText(str);
    }


    @SuppressLint("CheckResult")
    private void closeActivity(final int errcorCode) {
        if (!ActivityUtils.isActivityDestroy(this)) {
            Flowable.just(errcorCode)
                    .flatMap(new Function<Integer, Publisher<String>>() {
                        @Override
                        public Publisher<String> apply(Integer integer) throws Exception {
                            return initErrorMsg(integer);
                        }
                    })
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String s) throws Exception {
                            ConnectErrorActivity.start(ConnectRobotActivity.this, s, mConnectInfo.getApSsid(), errcorCode + "", mConnectInfo);
                            finish();
                        }
                    });

        }
    }

    private Flowable<String> initErrorMsg(final int errcorCode) {
        return Flowable.just(errcorCode).flatMap(new Function<Integer, Publisher<String>>() {
            @Override
            public Publisher<String> apply(Integer integer) throws Exception {
                String errorCode = (String) CacheManager.getInstance().get("ERROR_SAVE_CODE");
                String errorRobtCode = (String) CacheManager.getInstance().get("ROBOT_ERROR_SAVE_CODE");
                String className = "";
                switch (integer) {
                    case 103://机器人不属于本公司
                        className = getStringValue("CONGA_CWF_RobotNotBelongToTheCompany");
                        break;
                    case 131:
                        className = getStringValue("CONGA_CWF_ConfirmTheSelectedRobotModelIsCorrect ");
                        break;
                    case 119:
                        className = getStringValue("CONGA_CWF_MakeSureRobotIsProductOurCompany");
                        break;
                    case 102:
                        className = getStringValue("CONGA_CWF_SendingMessageToRobotFailed");
                        break;
                    case 120:
                        className = getStringValue("CONGA_CWF_RobotConnnectWitAPPTimedIOut");
                        break;
                    case 114:
                        className = getStringValue("COM_ConnectToServerTimedOutPleaseTryAgainLater");
                        break;
                    case 101:
                        if (ConnectUtil.isOPen(getApplicationContext())){
                            className = getStringValue("CONGA_CWF_CannotScanHotspots");
                        }else{
                            className = getStringValue("CONGA_CWF_GPSDoesNotOpenMayCauseWiFiCanotBeObtained");
                        }
                        break;
                    case 113:
                        className = getStringValue("CONGA_CWF_FamilyWiFiIsNotStable");
                        String code = (String) CacheManager.getInstance().remove("ERROR_32_CODE");
                        try {
                            if (!TextUtils.isEmpty(code)) {
                                int s = Integer.valueOf(code);
                                integer = s;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    default:
                        className = getStringValue("CONGA_CWF_AddRobotFailed");
                        break;
                }
                ConnectApi.getInstans().submitConnectInfo(mRobotMsg, mConnectInfo.getRobotId(),
                        RobotConnectFactory.buildConnetCode(mNetwork), "0", integer + "", mConnectInfo.getApSsid(), mConnectInfo.getWifiFrequency());
                if (!TextUtils.isEmpty(errorCode) && !TextUtils.isEmpty(errorRobtCode)) {
                    return Flowable.just(className + "(" + errorCode + "," + errorRobtCode + ")");
                } else {
                    if (!TextUtils.isEmpty(errorCode)) {

                        return Flowable.just(className + "(" + errorCode + ")");
                    } else {
                        if (!TextUtils.isEmpty(errorRobtCode)) {
                            return Flowable.just(className + "(" + integer + "," + errorRobtCode + ")");

                        } else {
                            if (TextUtils.isEmpty(errorCode)) {
                                return Flowable.just(className + "(" + integer + ")");
                            }
                        }
                    }
                }
                return Flowable.just(className);
            }
        });
    }

    /**
     * 获取机器人型号的网络信息和camera
     */
    @SuppressLint("CheckResult")
    private void getRobotNetWork() {
        // Fetches product info for robotModel. A successful result with data stores the camera
        // value into mConnectInfo and sets mNetwork. A missing network section finishes the screen
        // with a timeout toast. A non-ok result finishes with the server's message, and a thrown
        // error finishes with a server-timeout toast.
        DeviceConnectApi.getInstans().getRobotGoodInfo(robotModel).
                subscribe(new Consumer<HttpResult<RobotBean>>() {
                              @Override
                              public void accept(@NonNull HttpResult<RobotBean> result) throws Exception {
                                  // The response arrives asynchronously, so nothing is touched
                                  // once the activity has been destroyed.
                                  if (!ActivityUtils.isActivityDestroy(ConnectRobotActivity.this)) {
                                      // Only the result and its data are checked; getRobot() and
                                      // getModules() are dereferenced directly.
                                      if (result.isResultOk() && result.getData() != null) {
                                          camera = result.getData().getRobot().getModules().getCamera();
                                          mConnectInfo.setCamera(camera);
                                          mNetwork = result.getData().getRobot().getModules().getNetwork();
                                          if (mNetwork==null){
                                              finish();
                                              // finish() only schedules closing, so the toast
                                              // built from the application context is still shown
                                              // afterwards.
                                              Toast.makeText(ConnectRobotActivity.this.getApplicationContext(), LanguageParserTool.getInstance().getStringValue("CONGA_COM_ConnectionTimedOutPleaseCheckNetwork"), Toast.LENGTH_SHORT).show();
                                          }else{
                                              if (!TextUtils.isEmpty(mNetwork.getSoftApWiFiSSID())){
                                                  int index = mNetwork.getSoftApWiFiSSID().indexOf("_");
                                                  // Only a positive index cuts the SSID. "ABC_1234"
                                                  // gives "ABC", while "_ABC" (index 0) and "ABC1234"
                                                  // (index -1) keep the whole SSID.
                                                  if (index > 0){
                                                      robotHeadName = mNetwork.getSoftApWiFiSSID().substring(0,index);
                                                  }else{
                                                      robotHeadName = mNetwork.getSoftApWiFiSSID();
                                                  }
                                              }
                                              initContentText();
                                          }
                                      } else {
                                          finish();
                                          Toast.makeText(ConnectRobotActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                                      }
                                  }
                              }
                          },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                                throwable.printStackTrace();
                                if (!ActivityUtils.isActivityDestroy(ConnectRobotActivity.this)) {
                                    finish();
                                    Toast.makeText(getApplicationContext(), LanguageParserTool.getInstance().getStringValue("COM_ConnectToServerTimedOutPleaseTryAgainLater"), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case WIFI_SCAN_PERMISSION_CODE:
                // Only the first entry, fine location, is checked. A denial just shows a toast and
                // the screen stays open.
                if (!(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    Toast.makeText(ConnectRobotActivity.this, LanguageParserTool.getInstance().getStringValue("CONGA_COM_LackOfAuthorityNotUseFunction"), Toast.LENGTH_SHORT).show();
                }

                break;
            default:
                break;
        }
    }


    @OnClick({R.id.iv_back, R.id.iv_help, R.id.tv_connect_wifi})
    public void onclick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_help:
                HelpListActivity.launch(this);
                break;
            // An empty home-WiFi SSID in mConnectInfo closes the screen with a prompt. Otherwise,
            // when mWifiAdmin.is5GHz() is true, the 5GHz popup appears. When the phone reports no
            // connected SSID, only a toast appears. In every other case the system WiFi settings
            // open, and coming back triggers the onStart check.
            case R.id.tv_connect_wifi:
                if (TextUtils.isEmpty(mConnectInfo.getApSsid())){
                    finish();
                    showToast(LanguageParserTool.getInstance().getStringValue("CONGA_CWF_PleaseConnectWiFi"));
                }else{
                    isBlackConnectRobot=true;
                    if (mWifiAdmin.is5GHz()) {
                        showWifiPopuWin();
                    }else{
                        if (TextUtils.isEmpty(mWifiAdmin.getWifiConnectedSsid())){
                            showToast(LanguageParserTool.getInstance().getStringValue("CONGA_CWF_PleaseConnectWiFi"));
                        }else{
                            Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                            startActivity(intent);
                        }

                    }
                }

                break;
            default:
                break;
        }
    }

    /**
     * 弹出框提醒用户-》机器人不兼容5GHz的wifi
     */
    private void showDialogWifi() {
        if (wifiHZDialog != null && wifiHZDialog.isShowing()) {
            wifiHZDialog.dismiss();
        }
        wifiHZDialog = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.温馨提示))
                .setCancelable(false)
                .setMessage(getStringValue("CONGA_CWF_RobotIsNotCompatibleWith5GHz"))
                .setPositiveButton(getStringValue("CONGA_COM_Setting"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                        startActivity(intent);
                    }
                })
                .setNegativeButton(getStringValue("CONGA_COM_Cancel"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .create();
        wifiHZDialog.show();

    }

    /**
     * The dialog is created once and reused. If it is already showing it is cancelled and shown
     * again, and its texts and listener are reapplied on every call, with XXX replaced by
     * robotHeadName.
     */
    private void showErrorNameDialog() {
        if (commDialog == null) {
            commDialog = new CommDialog(this);
            stringBuilderContent = new StringBuilder();
            stringBuilderContent.append(getResources().getString(R.string.未连接上设备WiFi))
                    .append(":").append("\n");
            commDialog.setCancelable(false);
        }
        if (commDialog.isShowing()){
            commDialog.cancel();
        }
        String str = getStringValue("CONGA_CWF_FollowTheInstructionsBelowWithXXX").replace("XXX", robotHeadName);

        commDialog.show();
        commDialog.setinistView(str);
        commDialog.setContentGravity(Gravity.LEFT);
        commDialog.setRightViewText(LanguageParserTool.getInstance().getStringValue("CONGA_COM_Cancel"));
        commDialog.setDissViewText(LanguageParserTool.getInstance().getStringValue("CONGA_CWF_ReturnHomePage"));
        commDialog.setOnButtonClickListener(new CommDialog.OnButtonClickListener() {
            @Override
            public void onClick(int type) {
                switch (type){
                    // Type 0 is the "return home" button: it clears the HAND_CONNECT cache entry
                    // and asks the application to close the no-device list screen. Type 1 only
                    // dismisses the dialog. Other type values are ignored.
                    case 0:
                        commDialog.dismiss();
                        CacheManager.getInstance().remove("HAND_CONNECT");
                        BaoLeApplication.getInstance().destroyNoDeviceListActivity();
                        break;
                    case 1:
                        commDialog.dismiss();
                        break;

                }
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing the showing dialog here keeps it from outliving the destroyed activity's
        // window.
        if (wifiDialog != null && wifiDialog.isShowing()) {
            wifiDialog.dismiss();
        }
        if (connectClient != null) {
            connectClient.interrupt();
            ConnectUtil.bindToNetwork(this);
        }
        // Set after cleanup so that later async callbacks in showWifiPopuWin and
        // showConnectingPopuWin return early.
        isDestroy = true;
        if (mWifiDialog != null) {
            mWifiDialog.dismiss();
            mWifiDialog = null;
        }

    }

    /**
     * Reuses a single SelectDialog and replaces its listener on each call. Type 0 (Cancel)
     * dismisses it and finishes this screen. Type 1 opens the WiFi settings so the user can switch
     * to a 2.4GHz network.
     */
    public void showWifiPopuWin(){
        if (isDestroy){
            return;
        }
        if (mWifiDialog==null){
            mWifiDialog = new SelectDialog(this, 0.8f);
        }
        mWifiDialog.show();
        mWifiDialog.setinistView(getStringValue("CONGA_CWF_RobotIsNotCompatibleWith5GHz"));
        mWifiDialog.setCancelable(false);
        mWifiDialog.setDissViewText(LanguageParserTool.getInstance().getStringValue("CONGA_COM_Cancel"));
        mWifiDialog.setRightViewText(LanguageParserTool.getInstance().getStringValue("CONGA_COM_Setting"));
        mWifiDialog.setOnButtonClickListener(new SelectDialog.OnButtonClickListener() {
            @Override
            public void onClick(int type) {
                switch (type){
                    case 0:
                        mWifiDialog.dismiss();
                        finish();
                        break;
                    case 1:
                        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                        startActivity(intent);
                        mWifiDialog.dismiss();
                        break;
                }
            }
        });
    }

    /**
     * Shows ConnectDialog in the connected or not-connected state, then after 2000 ms dismisses
     * it. It then either opens ConnectingActivity with mConnectInfo, mNetwork and "1", or shows
     * the instruction dialog.
     */
    public void showConnectingPopuWin(final boolean isConnect){
        if (isDestroy){
            return;
        }
        if (connectDialog==null){
            connectDialog = new ConnectDialog(this,0.8f);
        }
        connectDialog.show();
        connectDialog.setCancelable(false);
        connectDialog.setConnect(isConnect);
        // new Handler() binds to the calling thread's Looper, so this method must run on a thread
        // that has one, such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                connectDialog.dismiss();
                if (isConnect){
                    ConnectingActivity.launch(ConnectRobotActivity.this, mConnectInfo, mNetwork, "1");
                }else{
                    showErrorNameDialog();
                }
            }
        },2000);

    }

}
