/*
 * Hosts the app's four-tab main screen: a ViewPager of four fragments kept in step with a bottom
 * bar of tab buttons, plus the startup checks for robot info, firmware and app updates. onCreate
 * reads the launch extras, subscribes to RxBus events, registers a finish receiver, applies the
 * language, builds the fragments and pager, then fires the robot-info request and the app version
 * check. A successful robot-info reply can open a forced firmware dialog whose button reads
 * workState at click time; IM push messages keep workState current through onReceive. The back key
 * first pops the deepest nested fragment back stack of the current tab and only then runs a
 * double-press exit. posTab, fragmentList, workState and the reused dialogs are shared between
 * these paths, and onDestroy disposes the subscriptions and sets isDestroy so late callbacks stay
 * silent.
 */
package com.renvazo.renvazo.module.main.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.LocaleList;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.util.SparseArrayCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.renvazo.renvazo.HttpResult;
import com.renvazo.renvazo.R;
import com.renvazo.renvazo.app.BaoLeApplication;
import com.renvazo.renvazo.app.YouRenPreferences;
import com.renvazo.renvazo.dialog.LoadDialog;
import com.renvazo.renvazo.dialog.SelectDialog;
import com.renvazo.renvazo.dialog.UpdateDialog;
import com.renvazo.renvazo.dialog.UpdateFirmwareDialog;
import com.renvazo.renvazo.module.common.activity.BaseActivity;
import com.renvazo.renvazo.module.common.bean.ResultCall;
import com.renvazo.renvazo.module.common.bean.YRErrorCode;
import com.renvazo.renvazo.module.common.callback.YRResultCallback;
import com.renvazo.renvazo.module.deviceinfor.activity.UpdateActivity;
import com.renvazo.renvazo.module.deviceinfor.api.ConnectApi;
import com.renvazo.renvazo.module.deviceinfor.api.DeviceInforApi;
import com.renvazo.renvazo.module.deviceinfor.bean.FirmUpdate;
import com.renvazo.renvazo.module.deviceinfor.bean.RobotInfo;
import com.renvazo.renvazo.module.deviceinfor.bean.VersionData;
import com.renvazo.renvazo.module.deviceinfor.fragment.InfoRobotListFragment;
import com.renvazo.renvazo.module.deviceinfor.fragment.WindowControlFragment;
import com.renvazo.renvazo.module.imsocket.IMSocket;
import com.renvazo.renvazo.module.imsocket.YRPushManager;
import com.renvazo.renvazo.module.imsocket.bean.IMValue;
import com.renvazo.renvazo.module.imsocket.bean.ImMessage;
import com.renvazo.renvazo.module.imsocket.socketService.IMService;
import com.renvazo.renvazo.module.login.api.LoginApi;
import com.renvazo.renvazo.module.login.bean.Version;
import com.renvazo.renvazo.module.mycenter.fragment.MyCenterFragment;
import com.renvazo.renvazo.module.mycenter.fragment.NotificacioneFragment;
import com.renvazo.renvazo.utils.AppLanguageUtils;
import com.renvazo.renvazo.ui.OnPageScrollListener;
import com.renvazo.renvazo.ui.ViewPagerUtil;
import com.renvazo.renvazo.utils.ActivityUtils;
import com.renvazo.renvazo.utils.BoLoUtils;
import com.renvazo.renvazo.utils.NotificationsUtil;
import com.renvazo.renvazo.utils.RxBus;
import com.renvazo.renvazo.utils.UIUtils;
import com.renvazo.renvazo.utils.YRLog;
import com.renvazo.renvazo.widget.TabRadioButton;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Implements YRPushManager.NoticeListening so IMSocket can hand push messages to onReceive; it is
 * registered through IMSocket.addNoticeLing in onCreate.
 */
public class MainActivity extends BaseActivity implements YRPushManager.NoticeListening {
    @BindView(R.id.mainViewPager)
    ViewPager mainViewPager;
    @BindView(R.id.rdoBtn_bottombar_equipment)
    TabRadioButton rdoBtnBottombarEquipment;
    @BindView(R.id.rdoBtn_bottombar_market)
    TabRadioButton rdoBtnBottombarMarket;
    @BindView(R.id.rdoBtn_bottombar_activity)
    TabRadioButton rdoBtnBottombarActivity;
    @BindView(R.id.rdoBtn_bottombar_my)
    TabRadioButton rdoBtnBottombarMy;

    @BindView(R.id.activity_main)
    RelativeLayout activityMain;
    @BindView(R.id.bottomLayout)
    LinearLayout bottomLayout;
    /**
     * Loading dialog shown during getDeviceInfo and the forced-version request; onDestroy cancels
     * it and sets it to null, which is why dismissDialog checks for null.
     */
    private LoadDialog dialog;

    private FragmentManager fm;
    /**
     * Intent extra keys written by the launch methods below and read back in initView.
     */
    private static final String KEY_TAB_POSITION = "TAB_POSITION";
    private static final String KEY_SHOWUPDATE = "SHOWUPDATE";
    private static final String KEY_FIRMWAREVER = "FirmwareVer";
    private static final String KEY_ROBOTMODEL = "robotModel";
    // 用来存储各个活页夹下的Fragment
    private SparseArrayCompat<Fragment> fragmentList = new SparseArrayCompat<>();
    //FragmentManager作为Value用来存储拥有回退栈的FragmentManager
    private SparseArray<FragmentManager> managers = new SparseArray<>();
    // 底部导航TabButton首次显示的位置
    private int posTab = 0;
    /**
     * Time of the last back press that showed the quit hint; a second press within 2000 ms of it
     * exits the app.
     */
    private long mExitTime;
    private MyCenterFragment mMineFragment;
    private InfoRobotListFragment mInfoRobotListFragment;
    private WindowControlFragment mControlFragment;
    private NotificacioneFragment notificacioneFragment;
    String feed = "0";
    /**
     * Set first thing in onDestroy; the popup methods return early when it is true, so a network
     * callback that arrives after destruction shows no dialog.
     */
    private boolean isDestroy = false;
    /**
     * Holds the RxBus subscriptions and the forced-version request so onDestroy can dispose all of
     * them together.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Read from preferences in onCreate before getDeviceInfo and initViewPager run; it is used for
     * the robot-info request, for filtering push messages, for the update launch and for the error
     * broadcast.
     */
    private String deviceId;
    /**
     * Latest robot info from getDeviceInfo; supplies robotId, authCode and device IP when
     * UpdateActivity is launched.
     */
    private RobotInfo robotInfoUpdate;
    private UpdateFirmwareDialog updateFirmwareDialog;
    /**
     * Cleared and refilled on each successful forced-version reply; its first entry supplies the
     * soft name and soft version passed to UpdateActivity.
     */
    private List<VersionData> versionDataList = new ArrayList<>();
    private String updateType;
    private boolean isGoole = false;
    /**
     * Set from the robot-info reply and refreshed by push command 102; the forced update dialog
     * reads it when the button is clicked, so the check uses the newest state rather than the
     * state when the dialog opened.
     */
    private String workState;
    private SelectDialog mSelectDialog;
    private SelectDialog mRunTimeDialog;
    private SelectDialog mOfflineDialog;
    /**
     * One-shot flag from the launch extra; getDeviceInfo shows the update prompt once and then
     * clears it, so a retried request does not prompt again.
     */
    private boolean isShowUpdata;
    private String mFirmwareVer;
    private String robotModel;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this be started from a non-Activity context such as the
     * application.
     */
    public static void launch(Context context) {
        Intent newIntent = new Intent(context, MainActivity.class);
        newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(newIntent);
    }

    /**
     * The tab position is read into posTab by initView and applied by initViewPager through
     * changeItem.
     */
    public static void launchTo(Context context, int tabPosition) {
        Intent newIntent = new Intent(context, MainActivity.class);
        newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        newIntent.putExtra(KEY_TAB_POSITION, tabPosition);
        context.startActivity(newIntent);
    }

    /**
     * Always opens on tab 3 and sets the isGoole flag, so initViewPager sends the LAUCH_ERROR
     * broadcast after a 500 ms delay.
     */
    public static void launchTo(Context context, boolean isGoole) {
        Intent newIntent = new Intent(context, MainActivity.class);
        newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        newIntent.putExtra(KEY_TAB_POSITION, 3);
        newIntent.putExtra("isGoole", isGoole);
        context.startActivity(newIntent);
    }

    /**
     * These three extras are used only in the getDeviceInfo success path, when no forced update
     * applies.
     */
    public static void launchTo(Context context, boolean isShowUpdate, String firmwareVer, String robotModel) {
        Intent newIntent = new Intent(context, MainActivity.class);
        newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        newIntent.putExtra(KEY_SHOWUPDATE, isShowUpdate);
        newIntent.putExtra(KEY_FIRMWAREVER, firmwareVer);
        newIntent.putExtra(KEY_ROBOTMODEL, robotModel);
        context.startActivity(newIntent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: initView reads the extras (including posTab) before initViewPager
        // uses them; deviceId is read before getDeviceInfo and initViewPager use it; and
        // initFragment fills fragmentList before the adapter takes its count from it.
        super.onCreate(savedInstanceState);
        initView();
        deviceId = YouRenPreferences.getCurrentDeviceId();
        YRLog.e("首页创建", "首页创建");
        initBroBroadCast();
        setLanguage();
        // Cleared on every creation; it is set to true only in the double-back exit path of
        // onKeyDown.
        YouRenPreferences.saveIsDestroyMain(this, false);
        initFragment();
        initViewPager();
        getDeviceInfo();
        checkVersion();
        IMSocket.addNoticeLing(this);
        // On a robot switch, the same four fragment instances are put back and the adapter is
        // notified; because getItemPosition returns POSITION_NONE, every page is rebuilt.
        compositeDisposable.add(RxBus.get().toFlowable(BoLoUtils.SWITCH_ROBOT).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {

                initFragment();
                mainViewPager.getAdapter().notifyDataSetChanged();
            }
        }));

    }


    /**
     * Sets the tab labels from localized keys, creates the loading dialog, reads every launch
     * extra into fields and subscribes to two RxBus events that steer the pager from elsewhere.
     */
    private void initView() {
        rdoBtnBottombarEquipment.setText(getStringValue("CONGA_MA_Control"));
        rdoBtnBottombarMarket.setText(getStringValue("CONGA_MA_Robot"));
        rdoBtnBottombarActivity.setText(getStringValue("CONGA_MA_Profile"));
        rdoBtnBottombarMy.setText(getStringValue("CONGA_MA_Notifications"));
        dialog = new LoadDialog(this);
        // Defaults to tab 0 when the extra is absent.
        posTab = getIntent().getIntExtra(KEY_TAB_POSITION, 0);
        isShowUpdata = getIntent().getBooleanExtra(KEY_SHOWUPDATE, false);
        mFirmwareVer = getIntent().getStringExtra(KEY_FIRMWAREVER);
        robotModel = getIntent().getStringExtra(KEY_ROBOTMODEL);
        isGoole = getIntent().getBooleanExtra("isGoole", false);
        Log.e("mainActivity", "initView");
        // A finish_fragment event pops the nearest nested back stack; the return value of
        // backFragment is ignored here, so this path never closes the activity.
        compositeDisposable.add(RxBus.get().toFlowable("finish_fragment").subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                backFragment();

            }
        }));
        compositeDisposable.add(RxBus.get().toFlowable("show_fragment", Integer.class).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer position) throws Exception {
                // Positions at or past fragmentList's size are dropped; with four fragments, 4 is
                // ignored while 2 switches to the third tab.
                if (position >= fragmentList.size()) {
                    return;
                }
                changeItem(position);
            }
        }));


    }

    /**
     * Takes the first system locale (from LocaleList on API 24 and up, otherwise
     * Locale.getDefault()), keeps its language code when it appears in the supported list and
     * otherwise falls back to "es", then applies that code to the application instance rather than
     * to this activity.
     */
    private void setLanguage() {
        Locale locale;
        if (Build.VERSION.SDK_INT >= 24) {
            locale = LocaleList.getDefault().get(0);
        } else {
            locale = Locale.getDefault();
        }
        String languageCode = locale.getLanguage();
        languageCode = locale.getLanguage();
        YRLog.e("系统语言languageCode111=", languageCode);
        // 先判断系统语言
        if ("en,de,it,fr,es,pt".contains(languageCode.contains("-") ? languageCode.split("-")[0] : languageCode)) {

        } else {
            languageCode = "es";
        }
        YRLog.e("监听到系统语言变化languageCode111=", languageCode);
        AppLanguageUtils.changeAppLanguage(BaoLeApplication.getInstance(), languageCode);
    }

    /**
     * Only logs the new language; the app language is not reapplied here.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        YRLog.e("系统语言=", Locale.getDefault().getLanguage());

    }

    /**
     * Shows the loading dialog and requests robot info for deviceId. On data, it stores the info,
     * rebuilds the pages, and then either opens the forced firmware dialog or the one-shot update
     * prompt. On null data or an error, it shows the retry popup, whose Try Again button calls
     * this method again.
     */
    public void getDeviceInfo() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
        DeviceInforApi.getRobotInfo(" MainActivity 首页userId=" + YouRenPreferences.getUserId(this), deviceId, new YRResultCallback<RobotInfo>() {
            @Override
            public void onSuccess(ResultCall<RobotInfo> call) {
                dismissDialog();
                if (call.getData() != null) {
                    YouRenPreferences.storeRobotInfo(MainActivity.this, call.getData());
                    // The connection details are stored only when the id, IP and port are all
                    // non-null.
                    if (call.getData().getDeviceId() != null && call.getData().getDeviceIp() != null && call.getData().getDevicePort() != null) {
                        YouRenPreferences.storeDeviceInfo(MainActivity.this, call.getData().getDeviceIp(), call.getData().getDevicePort(), call.getData().getDeviceId());
                    }
                    //刷新robort列表
                    initFragment();
                    mainViewPager.getAdapter().notifyDataSetChanged();
                    RobotInfo data = call.getData();
                    robotInfoUpdate = call.getData();
                    // A forced update needs both isNeedUpdate and isForce to equal "1". The dialog
                    // is skipped while the state is offline (code "0" or empty) or error (code
                    // "7"). Because this is an if/else-if, the one-shot prompt is also skipped
                    // whenever the forced branch is taken, even if no dialog ends up showing.
                    if (data.getUpdate() != null && "1".equals(data.getUpdate().getIsNeedUpdate()) && "1".equals(data.getUpdate().getIsForce())) {
                        workState = data.getWorkState();
                        //需要强制更新,判断是否处于离线状态
                        if (!isOffline(workState) && !isError(workState)) {
                            isShowUpdateDialog(data, isCharging(workState));
                        }
                    } else if (isShowUpdata) {
                        showUpdateDialog(robotModel, mFirmwareVer);
                        isShowUpdata = false;
                    }

                } else {
                    showPopuWin(getStringValue("COM_ConnectToServerTimedOutPleaseTryAgainLater"));
                }

            }

            @Override
            public void onError(YRErrorCode code) {
                dismissDialog();
                showPopuWin(getStringValue("COM_ConnectToServerTimedOutPleaseTryAgainLater"));
            }

        });

    }

    /**
     * When logged in, shows the reused, non-cancelable single-button firmware dialog and returns
     * false; when not logged in, it shows nothing and returns true. Its right button checks
     * workState at click time before any update request is made.
     */
    private boolean isShowUpdateDialog(RobotInfo robotInfo, boolean isCharging) {
        boolean isNotLogin = false;
        if (BaoLeApplication.getLogin()) {
            if (updateFirmwareDialog == null) {
                updateFirmwareDialog = new UpdateFirmwareDialog(this, 0.8f);
            }
            updateFirmwareDialog.show();
            String string = getResources().getString(R.string.将机器人放在充电底座上直到完成更新后才移动它);
            updateFirmwareDialog.setinistView(string);
            updateFirmwareDialog.setCancelable(false);
            updateFirmwareDialog.setSinleButton(true);
            updateFirmwareDialog.setOnButtonClickListener(new UpdateFirmwareDialog.OnButtonClickListener() {
                @Override
                public void onClick(int button) {
                    switch (button) {
                        // The update request is sent only when isCharging(workState) holds.
                        // Otherwise, the error state dismisses the dialog with a toast, the
                        // offline state dismisses it and opens the offline dialog, and any other
                        // state only shows a toast while the forced dialog stays open.
                        case 1://右
                            if (isCharging(workState)) {
                                //判断是否可以强制更新
                                if (dialog.isShowing()) {
                                    dialog.cancel();
                                }
                                dialog.show();

                                Disposable disposable = ConnectApi.getInstans().getRobotVersionForceInfoList(robotInfo.getRobot().getRobotId(), robotInfo.getDeviceId()).subscribe(new Consumer<HttpResult<List<VersionData>>>() {
                                    @Override
                                    public void accept(HttpResult<List<VersionData>> listHttpResult) throws Exception {
                                        // The activity may have been destroyed while the request
                                        // was in flight; returning early avoids touching its
                                        // dialogs.
                                        if (ActivityUtils.isActivityDestroy(MainActivity.this)) {
                                            return;
                                        }
                                        dialog.dismiss();
                                        // An OK result with a non-empty list is required, which
                                        // makes the get(0) calls below valid.
                                        if (listHttpResult.isResultOk() && listHttpResult.getData() != null && listHttpResult.getData().size() > 0) {
                                            // The update is flagged as laser or camera when the
                                            // radar module equals "1" or the camera is one of the
                                            // two named models.
                                            boolean isLaser = false;
                                            if (robotInfo.getRobot().getModules().getRadar() != null && robotInfo.getRobot().getModules().getRadar().equals("1")) {
                                                isLaser = true;
                                            }
                                            if (robotInfo.getRobot().getModules().getCamera().equals("CA_HI3518_P") || robotInfo.getRobot().getModules().getCamera().equals("CA_R16_P")) {
                                                isLaser = true;
                                            }
                                            FirmUpdate firmUpdate = new FirmUpdate();
                                            firmUpdate.setIp(robotInfo.getDeviceIp());
                                            firmUpdate.setLaserOrCamera(isLaser);
                                            // FirmUpdate is saved to preferences before
                                            // UpdateActivity starts.
                                            YouRenPreferences.saveFimUpdate(firmUpdate);
                                            updateFirmwareDialog.dismiss();
                                            // Type "2" is used when workState, read when the reply
                                            // arrives, is 30, 31 or 32; otherwise the type is "1".
                                            updateType = "1";
                                            if (isUpdating(workState)) {
                                                updateType = "2";
                                            }
                                            versionDataList.clear();
                                            versionDataList.addAll(listHttpResult.getData());
                                            // Uses the deviceId field and robotInfoUpdate rather
                                            // than the robotInfo parameter; both come from the
                                            // getDeviceInfo reply unless a later reply has
                                            // replaced robotInfoUpdate.
                                            UpdateActivity.launch(getApplication(), updateType, deviceId, versionDataList.get(0).getSoftName(), robotInfoUpdate.getRobot().getRobotId(), robotInfoUpdate.getAuthCode(), versionDataList.get(0).getSoftVer(), robotInfoUpdate.getDeviceIp(), versionDataList);

                                        } else {
                                            Toast.makeText(MainActivity.this.getApplicationContext(), getStringValue("COM_ConnectToServerTimedOutPleaseTryAgainLater"), Toast.LENGTH_SHORT).show();
                                        }

                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        throwable.printStackTrace();
                                        if (ActivityUtils.isActivityDestroy(MainActivity.this)) {
                                            return;
                                        }
                                        dialog.dismiss();
                                        Toast.makeText(MainActivity.this.getApplicationContext(), getStringValue("COM_ConnectToServerTimedOutPleaseTryAgainLater"), Toast.LENGTH_SHORT).show();
                                    }
                                });
                                // Tracked so that a pending request is disposed together with the
                                // activity.
                                compositeDisposable.add(disposable);

                            } else {
                                if (isError(workState)) {
                                    updateFirmwareDialog.dismiss();
                                    Toast.makeText(MainActivity.this, getText(R.string.设备发生故障), Toast.LENGTH_SHORT).show();
                                } else if (isOffline(workState)) {
                                    updateFirmwareDialog.dismiss();
                                    showOfflineDialog(getString(R.string.当前机器人已离线请确认机器人连接是否正常));
                                } else {
                                    Toast.makeText(MainActivity.this, getText(R.string.请将机器人放在充电底座上), Toast.LENGTH_SHORT).show();
                                }

                            }
                            break;
                        default:
                            break;
                    }

                }
            });
            return false;
        } else {
            isNotLogin = true;
        }
        return isNotLogin;

    }


    /**
     * 判断充电状态
     *
     * @param workState
     * @return
     */

    private boolean isCharging(String workState) {
        // Returns true only for "5" or "6"; calling equals on the literal makes a null state
        // return false instead of throwing.
        return "5".equals(workState) || "6".equals(workState);
    }

    /**
     * 判断错误状态
     *
     * @param workState
     * @return
     */
    private boolean isError(String workState) {
        // Returns true only for "7", and false for null.
        return "7".equals(workState);
    }

    /**
     * 判断离线状态
     *
     * @param workState
     * @return
     */
    private boolean isOffline(String workState) {
        // Treats "0", null and the empty string all as offline.
        return "0".equals(workState) || TextUtils.isEmpty(workState);
    }

    /**
     * Returns true for codes 30, 31 and 32; it decides the update type passed to UpdateActivity.
     */
    private boolean isUpdating(String workState) {
        return "30".equals(workState) || "31".equals(workState) || "32".equals(workState);
    }


    /**
     * 显示更新弹框
     */
    private void showUpdateDialog(String robotModel, String firmwareVer) {
        if (mSelectDialog == null) {
            mSelectDialog = new SelectDialog(this, 0.8f);
        }
        mSelectDialog.show();
        mSelectDialog.setinistView(robotModel + getResources().getString(R.string.扫地机器人是否需要进行固件升级));
        mSelectDialog.setOnButtonClickListener(new SelectDialog.OnButtonClickListener() {
            @Override
            public void onClick(int button) {
                String id = YouRenPreferences.getCurrentDeviceId();
                YouRenPreferences.setFirmwareUpdate(MainActivity.this, id, firmwareVer);
                switch (button) {
                    case 0:
                        mSelectDialog.dismiss();
                        break;
                    case 1:
                        mSelectDialog.dismiss();
                        RxBus.get().post("show_updata", firmwareVer);
                        break;
                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 初始化Fragment
     */
    private void initFragment() {
        if (mControlFragment == null) {
            mControlFragment = new WindowControlFragment();
        }
        if (mInfoRobotListFragment == null) {
            mInfoRobotListFragment = new InfoRobotListFragment();
        }
        if (mMineFragment == null) {
            mMineFragment = new MyCenterFragment();
        }
        if (notificacioneFragment == null) {
            notificacioneFragment = new NotificacioneFragment();
        }
        rdoBtnBottombarMarket.setVisibility(View.VISIBLE);
        fragmentList.put(0, mControlFragment);
        fragmentList.put(1, mInfoRobotListFragment);
        fragmentList.put(2, mMineFragment);
        fragmentList.put(3, notificacioneFragment);
    }

    @Override
    protected void onDestroy() {
        YRLog.e("首页销毁", "首页销毁");
        // isDestroy is set before anything else so that callbacks still running see it.
        isDestroy = true;
        // Unregisters the receiver object that initBroBroadCast registered in onCreate.
        unregisterReceiver(destroyBroadCast);
        // Stops RxBus events and any pending version request from reaching the destroyed activity.
        compositeDisposable.dispose();

        if (BaoLeApplication.getLogin()) {
            YRLog.e("关闭HttpService服务 ", "关闭HttpService服务 ");
        }


        if (dialog != null) {
            dialog.cancel();
            dialog = null;
        }
        super.onDestroy();
    }

    /**
     * 初始化ViewPager
     */
    private void initViewPager() {
        // An offscreen limit of 3 keeps the current page and all three others alive.
        final ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        mainViewPager.setOffscreenPageLimit(3);
        mainViewPager.setAdapter(adapter);
        // The pager first goes to item 0, and changeItem(posTab) then moves to the requested tab
        // and updates the tab buttons, including the case where posTab is 0.
        mainViewPager.setCurrentItem(0, false);
        changeItem(posTab);
        // When opened on tab 3, a LAUCH_ERROR broadcast with type "1" and deviceId is sent. When
        // isGoole is true, it is posted through a Handler after 500 ms; otherwise it is sent
        // immediately.
        if (posTab == 3) {
            if (isGoole) {
                YRLog.e("谷歌推送发送了广播", "谷歌推送发送了广播");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent myBroadCast = new Intent();
                        myBroadCast.setAction(BoLoUtils.LAUCH_ERROR);
                        myBroadCast.putExtra("type", "1");
                        myBroadCast.putExtra("deviceId", deviceId);
                        sendBroadcast(myBroadCast);
                    }
                }, 500);

            } else {
                Intent myBroadCast = new Intent();
                myBroadCast.setAction(BoLoUtils.LAUCH_ERROR);
                myBroadCast.putExtra("type", "1");
                myBroadCast.putExtra("deviceId", deviceId);
                sendBroadcast(myBroadCast);
            }
        }
        // 监听相对当前活页夹左右两侧的活页夹的变化
        ViewPagerUtil.bind(mainViewPager, new OnPageScrollListener() {
            @Override
            public void onPageSelected(int position) {
                changeItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScroll(int leftPos, int rightPos, float roundPos) {

            }
        });

    }

    /**
     * Maps the four bottom buttons to pages 0 to 3, in the same order as the keys used in
     * initFragment.
     */
    @OnClick({R.id.rdoBtn_bottombar_equipment, R.id.rdoBtn_bottombar_market, R.id.rdoBtn_bottombar_activity, R.id.rdoBtn_bottombar_my})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rdoBtn_bottombar_equipment:
                changeItem(0);
                break;
            case R.id.rdoBtn_bottombar_market:
                changeItem(1);
                break;
            case R.id.rdoBtn_bottombar_activity:
                changeItem(2);
                break;
            case R.id.rdoBtn_bottombar_my:
                changeItem(3);
                break;
            default:
                break;
        }
    }

    /**
     * 返退键回退Fragment, 当然Activity也可以回退事件交给Fragment处理
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = true;
        // 监听返退事件
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 没有可回退的Fragment时才处理退出
            if (backFragment()) {
                if ((System.currentTimeMillis() - mExitTime) > 2000) {
                    NotificationsUtil.newShow(BaoLeApplication.getInstance(), getStringValue("CONGA_CWF_ClickAgainToQuitAPP"));
                    mExitTime = System.currentTimeMillis();
                } else {
                    YouRenPreferences.saveIsDestroyMain(this, true);
                    BaoLeApplication.getInstance().destroyActivity();
                    IMService.stopService();
                    finish();
                }
            }
        }
        else flag = super.onKeyDown(keyCode, event);

        return flag;
    }

    /**
     * 如果Fragment存活并且拥有回退栈则出栈当前显示的Fragment
     *
     * @return true 没有回退栈回退时应该要finish掉Activity, 否则返回false
     */
    public boolean backFragment() {
        // Cleared on each call so that managers from an earlier traversal are not popped.
        managers.clear();
        boolean flag;
        // 如果当前活验夹不存在就交付给Activity结束生命
        if (!fragmentList.get(posTab).isAdded()) flag = true;
            // 递归找出离当前Fragment最近拥有回退栈的FragmentManager并出栈回退Fragment
        else {
            traverseManagers(fragmentList.get(posTab).getChildFragmentManager(), managers, 0);
            if (managers.size() > 0) {
                // A SparseArray is sorted by key, so the last value belongs to the highest nesting
                // level.
                managers.valueAt(managers.size() - 1).popBackStackImmediate();
                flag = false;
            } else flag = true;
        }
        return flag;
    }

    /**
     * 遍历管理器中Fragment中的管理器看看是否存在拥有回退栈的Fragment并添加到SparseArray中
     *
     * @param manager
     * @param array
     * @param level
     */
    @SuppressLint("RestrictedApi")
    private void traverseManagers(FragmentManager manager, SparseArray<FragmentManager> array, int level) {
        if (manager.getBackStackEntryCount() > 0) array.put(level, manager);

        if (manager.getFragments() != null)
            for (Fragment fragment : manager.getFragments()) {
                if (fragment != null && fragment.isAdded())
                    traverseManagers(fragment.getChildFragmentManager(), array, level + 1);
            }
    }

    /**
     * Jumps without smooth scrolling; switchTabButton then updates posTab and the buttons. A
     * position outside 0 to 3 moves the pager but leaves posTab and the buttons unchanged.
     */
    public void changeItem(int position) {
        mainViewPager.setCurrentItem(position, false);
        switchTabButton(position);
    }

    public int getPosTab() {
        return posTab;
    }

    /**
     * Each case selects exactly one button, gives its text the theme color and turns the other
     * three white.
     */
    private void switchTabButton(int position) {
        switch (position) {
            case 0:
                posTab = 0;
                rdoBtnBottombarEquipment.setSelected(true);
                rdoBtnBottombarMarket.setSelected(false);
                rdoBtnBottombarMy.setSelected(false);
                rdoBtnBottombarActivity.setSelected(false);
                rdoBtnBottombarEquipment.getText().setTextColor(UIUtils.getColor(R.color.app_theme_color));
                rdoBtnBottombarMarket.getText().setTextColor(UIUtils.getColor(R.color.white));
                rdoBtnBottombarMy.getText().setTextColor(UIUtils.getColor(R.color.white));
                rdoBtnBottombarActivity.getText().setTextColor(UIUtils.getColor(R.color.white));

                break;
            case 1:
                posTab = 1;
                rdoBtnBottombarEquipment.setSelected(false);
                rdoBtnBottombarMarket.setSelected(true);
                rdoBtnBottombarMy.setSelected(false);
                rdoBtnBottombarActivity.setSelected(false);

                rdoBtnBottombarEquipment.getText().setTextColor(UIUtils.getColor(R.color.white));
                rdoBtnBottombarMarket.getText().setTextColor(UIUtils.getColor(R.color.app_theme_color));
                rdoBtnBottombarActivity.getText().setTextColor(UIUtils.getColor(R.color.white));
                rdoBtnBottombarMy.getText().setTextColor(UIUtils.getColor(R.color.white));
                break;
            case 2:

                posTab = 2;
                rdoBtnBottombarEquipment.setSelected(false);
                rdoBtnBottombarMarket.setSelected(false);
                rdoBtnBottombarActivity.setSelected(true);
                rdoBtnBottombarMy.setSelected(false);

                rdoBtnBottombarEquipment.getText().setTextColor(UIUtils.getColor(R.color.white));
                rdoBtnBottombarMarket.getText().setTextColor(UIUtils.getColor(R.color.white));
                rdoBtnBottombarActivity.getText().setTextColor(UIUtils.getColor(R.color.app_theme_color));
                rdoBtnBottombarMy.getText().setTextColor(UIUtils.getColor(R.color.white));

                break;
            case 3:
                posTab = 3;
                rdoBtnBottombarEquipment.setSelected(false);
                rdoBtnBottombarMarket.setSelected(false);
                rdoBtnBottombarActivity.setSelected(false);
                rdoBtnBottombarMy.setSelected(true);

                rdoBtnBottombarEquipment.getText().setTextColor(UIUtils.getColor(R.color.white));
                rdoBtnBottombarMarket.getText().setTextColor(UIUtils.getColor(R.color.white));
                rdoBtnBottombarActivity.getText().setTextColor(UIUtils.getColor(R.color.white));
                rdoBtnBottombarMy.getText().setTextColor(UIUtils.getColor(R.color.app_theme_color));

                break;
        }
    }

    /**
     * Pages come straight from fragmentList. Returning POSITION_NONE makes every
     * notifyDataSetChanged rebuild all pages, so replaced fragments are shown.
     */
    private class ViewPagerAdapter extends FragmentStatePagerAdapter {

        ViewPagerAdapter(final FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(final int position) {
            return fragmentList != null ? fragmentList.get(position) : null;
        }

        @Override
        public int getCount() {
            return fragmentList != null ? fragmentList.size() : 0;
        }

        @Override
        public void destroyItem(final ViewGroup container, final int position, final Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            // A position at or past the size wraps by modulo; with four fragments, position 5 maps
            // to 1.
            return super.instantiateItem(container, fragmentList.size() <= position ? position % fragmentList.size() : position);
        }

        @Override
        public int getItemPosition(final Object object) {
            return POSITION_NONE;
        }
    }

    /**
     * Registered for DESTROY_MAIN and finishes the activity only when the type extra equals "1".
     */
    public class DestroyBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getStringExtra("type").equals("1")) {
                MainActivity.this.finish();
            }
        }
    }

    /**
     * The same instance is kept so onDestroy can unregister it.
     */
    DestroyBroadCast destroyBroadCast;

    /**
     * Only messages whose control target equals deviceId are handled. Their value is parsed as
     * IMValue JSON, and for command 102 a non-empty workState replaces the field, which the forced
     * update button then reads. It always returns false.
     */
    @Override
    public boolean onReceive(ImMessage<String> imMessage) {
        if (imMessage != null && imMessage.getControl() != null && imMessage.getControl().getTargetId() != null) {
            if (imMessage.getControl().getTargetId().equals(deviceId)) {
                IMValue value = JSONObject.parseObject(imMessage.getValue(), IMValue.class);
                // 102: 机器人信息推送, 更新工作状态
                if ("102".equals(value.getNoteCmd())) {
                    if (!TextUtils.isEmpty(value.getWorkState())) {
                        workState = value.getWorkState();
                    }
                }
            }
        }

        return false;
    }

    /**
     * 广播接收
     */
    private void initBroBroadCast() {
        destroyBroadCast = new DestroyBroadCast();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BoLoUtils.DESTROY_MAIN);
        registerReceiver(destroyBroadCast, intentFilter);
    }

    /**
     * Null-safe, because onDestroy sets dialog to null.
     */
    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

    }

    /**
     * Reuses one non-cancelable retry dialog. Cancel finishes the activity, while Try Again runs
     * getDeviceInfo again, which may show this dialog again if it fails.
     */
    public void showPopuWin(String content) {
        if (isDestroy) {
            return;
        }
        if (mRunTimeDialog == null) {
            mRunTimeDialog = new SelectDialog(this, 0.8f);
        }
        mRunTimeDialog.show();
        mRunTimeDialog.setinistView(content);
        mRunTimeDialog.setDissViewText(getStringValue("CONGA_COM_Cancel"));
        mRunTimeDialog.setRightViewText(getStringValue("CONGA_COM_TryAgain"));
        mRunTimeDialog.setCancelable(false);
        mRunTimeDialog.setOnButtonClickListener(new SelectDialog.OnButtonClickListener() {
            @Override
            public void onClick(int button) {
                switch (button) {
                    case 0:
                        mRunTimeDialog.dismiss();
                        MainActivity.this.finish();
                        break;
                    case 1:
                        getDeviceInfo();
                        mRunTimeDialog.dismiss();
                        break;
                }
            }
        });
    }

    /**
     * Both buttons only dismiss the dialog, and it stays cancelable.
     */
    public void showOfflineDialog(String content) {
        if (isDestroy) {
            return;
        }
        if (mOfflineDialog == null) {
            mOfflineDialog = new SelectDialog(this, 0.8f);
        }
        mOfflineDialog.show();
        mOfflineDialog.setinistView(content);
        mOfflineDialog.setDissViewText(getStringValue("CONGA_COM_Cancel"));
        mOfflineDialog.setRightViewText(getStringValue("CONGA_COM_TryAgain"));
        mOfflineDialog.setOnButtonClickListener(new SelectDialog.OnButtonClickListener() {
            @Override
            public void onClick(int button) {
                switch (button) {
                    case 0:
                        mOfflineDialog.dismiss();
                        break;
                    case 1:
                        mOfflineDialog.dismiss();
                        break;
                }
            }
        });
    }

    /**
     * Applies a given language code to this activity's context, unlike the no-argument version,
     * which targets the application.
     */
    private void setLanguage(String languageCode) {
        AppLanguageUtils.changeAppLanguage(this, languageCode);
    }


    /**
     * A popup appears only when isNeedUpdate equals the string "true"; the loading dialog is
     * dismissed first so the two do not overlap. Errors are ignored.
     */
    public void checkVersion() {
        LoginApi.checkNewVersionLogo(new YRResultCallback<Version>() {
            @Override
            public void onSuccess(ResultCall<Version> call) {
                if (call.getData() != null && call.getData().getIsNeedUpdate() != null && call.getData().getIsNeedUpdate().equals("true")) {
                    dismissDialog();
                    showPopuWin(call.getData());
                }
            }

            @Override
            public void onError(YRErrorCode code) {

            }
        });
    }

    /**
     * A new dialog is built on each call. For button 0, any isForce value other than "false" also
     * finishes the activity. Button 1 opens androidUrl with ACTION_VIEW and dismisses the dialog
     * without finishing.
     */
    public void showPopuWin(Version version) {
        if (isDestroy) {
            return;
        }

        UpdateDialog updateDialog = new UpdateDialog(this, 0.8f, version.getSystemVersion(), version.getContent(), version.getTitle(), version.getIsForce());
        updateDialog.show();
        updateDialog.setCancelable(false);
        updateDialog.setOnButtonClickListener(new UpdateDialog.OnButtonClickListener() {
            @Override
            public void onClick(int button) {
                switch (button) {
                    case 0:
                        if (version.getIsForce().equals("false")) {
                            updateDialog.dismiss();
                        } else {
                            updateDialog.dismiss();
                            MainActivity.this.finish();
                        }

                        break;
                    case 1:
                        Uri uri = Uri.parse(version.getAndroidUrl());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                        updateDialog.dismiss();
                        break;

                }
            }
        });
    }

}
