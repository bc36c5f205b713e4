/*
 * Shows the reset-instructions step of adding a device. Before moving on, it checks the phone's
 * Wi-Fi and location state and then opens the Wi-Fi login screen. Device identity arrives as
 * Intent extras from either launch overload, and initView reads them. onCreate then fetches reset
 * info for that robotId, keeping it and any video URL, and closes the screen on a bad or failed
 * reply. Tapping the next text runs the network checks; if they pass, getRobotGoodInfo fetches the
 * model's network and camera modules and forwards them with the reset info to WIFIloginActivity.
 * If a check fails, one of three SelectDialog prompts sends the user to a settings screen.
 */
package com.renvazo.renvazo.module.adddevice.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.PermissionChecker;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvazo.renvazo.HttpResult;
import com.renvazo.renvazo.R;
import com.renvazo.renvazo.app.BaoLeApplication;
import com.renvazo.renvazo.dialog.SelectDialog;
import com.renvazo.renvazo.module.adddevice.api.DeviceConnectApi;
import com.renvazo.renvazo.module.adddevice.bean.RobotBean;
import com.renvazo.renvazo.module.adddevice.bean.RobotNetwork;
import com.renvazo.renvazo.module.adddevice.bean.RobotResetInfoBean;
import com.renvazo.renvazo.module.adddevice.bean.SelectDeviceBean;
import com.renvazo.renvazo.module.common.activity.BaseActivity;
import com.renvazo.renvazo.module.mycenter.activity.HelpListActivity;
import com.renvazo.renvazo.utils.ActivityUtils;
import com.renvazo.renvazo.utils.EspWifiAdminSimple;
import com.renvazo.renvazo.utils.YRLog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.net.SocketTimeoutException;

/**
 * 初始设备
 */

public class ResetDeviceActivity extends BaseActivity {


    /**
     * Log tag for the permission and network state line written in onclick.
     */
    private static final String TAG = "ResetDeviceActivity";

    @BindView(R.id.iv_back)
    ImageView mImagBack;
    @BindView(R.id.iv_notice)
    ImageView mImagNotice;
    @BindView(R.id.tv_how_reset)
    TextView tvHowReset;
    @BindView(R.id.tv_title_one)
    TextView tv_title_one;
    @BindView(R.id.tv_title_two)
    TextView tv_title_two;
    /**
     * type and isBin are only carried through, from the launch extras to WIFIloginActivity.
     */
    private String type;
    private boolean isBin;

    private String robotId;
    private String robotImg;
    private String robotName;
    private String robotModel;
    /**
     * Set only when getData's reply is ok and carries a non-null reset explanation; it is
     * forwarded to WIFIloginActivity.
     */
    private RobotResetInfoBean mRobotResetInfoBean;
    /**
     * Starts empty and is replaced only when the reset-info reply holds a non-null video.
     */
    private String videoUrl = "";

    /**
     * Copies the four robot fields out of the bean, so both overloads write the same extra keys
     * that initView reads; robotBean must be non-null.
     */
    public static void launch(Context context,SelectDeviceBean  robotBean, String type, boolean isBin) {
        Intent intent = new Intent(context, ResetDeviceActivity.class);
        intent.putExtra("robotId", robotBean.getRobotId());
        intent.putExtra("robotImg", robotBean.getRobotImg());
        intent.putExtra("robotName", robotBean.getRobotName());
        intent.putExtra("robotModel", robotBean.getRobotModel());
        intent.putExtra("type", type);
        intent.putExtra("isBin", isBin);
        context.startActivity(intent);
    }

    /**
     * Writes the same extras as the bean overload, for callers that already hold the separate
     * values, such as SearchResultsActivity.
     */
    public static void launch(Context context,String robotId,String robotImg,String robotName,String robotModel, String type, boolean isBin) {
        Intent intent = new Intent(context, ResetDeviceActivity.class);
        intent.putExtra("robotId", robotId);
        intent.putExtra("robotImg", robotImg);
        intent.putExtra("robotName", robotName);
        intent.putExtra("robotModel", robotModel);
        intent.putExtra("type", type);
        intent.putExtra("isBin", isBin);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reset_device;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before getData, because it reads robotId from the Intent; in the other
        // order the request would go out with a null id.
        initView();
        getData();
        // Only fine location is checked, but all three permissions are requested together under
        // WIFI_SCAN_PERMISSION_CODE; if fine location is already granted, nothing is requested.
        if(ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(this,new String[]{ Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_WIFI_STATE
            },WIFI_SCAN_PERMISSION_CODE);
        }
    }

    private void initView() {
        tv_title_one.setTypeface(BaoLeApplication.getInstance().getFonts());
        tv_title_two.setTypeface(BaoLeApplication.getInstance().getFonts());
        tvHowReset.setTypeface(BaoLeApplication.getInstance().getFonts());

        tv_title_one.setText(getStringValue(
                "CONGA_CWF_ResetDeviceFirstContent"));
        tv_title_two.setText(getStringValue(
                "CONGA_CWF_ResetDeviceSecondContent"));

        tvHowReset.setText(
                getStringValue("CONGA_CWF_Next"));
        Intent intent = getIntent();
        robotId = intent.getStringExtra("robotId");
        robotImg = intent.getStringExtra("robotImg");
        robotName = intent.getStringExtra("robotName");
        robotModel = intent.getStringExtra("robotModel");
        type = intent.getStringExtra("type");
        isBin = intent.getBooleanExtra("isBin",false);
        // mWifiAdmin is created only here, so onclick and the dialogs depend on onCreate having
        // run.
        mWifiAdmin = new EspWifiAdminSimple(this);
    }

    public void getData() {
        DeviceConnectApi.getInstans().getRobotResetInfo(robotId)
                .subscribe(new Observer<HttpResult<RobotResetInfoBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(HttpResult<RobotResetInfoBean> robotResetInfoBeanHttpResult) {
                        // The destroyed check stops a reply that arrives after the screen closed
                        // from finishing it again or showing a toast.
                        if (!ActivityUtils.isActivityDestroy(ResetDeviceActivity.this)) {
                            // A reply is usable only when it is ok, has data and has a non-null
                            // reset explanation. Otherwise the screen closes, so the user cannot
                            // reach the next step without reset info.
                            if (robotResetInfoBeanHttpResult.isResultOk()
                                    && null != robotResetInfoBeanHttpResult.getData()
                                    && null != robotResetInfoBeanHttpResult.getData().getResetExplain()) {
                                mRobotResetInfoBean = robotResetInfoBeanHttpResult.getData();
                                if (robotResetInfoBeanHttpResult.getData().getResetVideo() != null) {
                                    videoUrl = robotResetInfoBeanHttpResult.getData().getResetVideo();
                                }
                            } else {
                                // finish runs before the toast, which uses the application context
                                // and so still shows after the activity is gone.
                                finish();
                                Toast.makeText(getApplicationContext(),
                                        getStringValue("CONGA_CWF_ServerDataError"),
                                        Toast.LENGTH_SHORT).show();
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (!ActivityUtils.isActivityDestroy(ResetDeviceActivity.this)) {
                            finish();
                            // A timeout gets its own message; any other error shows the server
                            // data error text.
                            if (e instanceof SocketTimeoutException) {
                                Toast.makeText(getApplicationContext(),
                                        getStringValue(
                                                "COM_ConnectToServerTimedOutPleaseTryAgainLater"),
                                        Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(getApplicationContext(),
                                        getStringValue("CONGA_CWF_ServerDataError"),
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @OnClick({R.id.iv_back, R.id.iv_notice, R.id.tv_how_reset})
    public void onclick(View view) {
        // Taps on the three views bound in ResetDeviceActivity_ViewBinding all arrive here.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_notice:
                HelpListActivity.launch(ResetDeviceActivity.this);
                break;
            case R.id.tv_how_reset:
                // Both flags start true, so if the ConnectivityManager is null, isEnable stays
                // true.
                boolean isEnable = true;
                boolean isWiFiAllow = true;

                ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                if(connManager!=null){
                    // isEnable becomes true only when the Wi-Fi network is currently connected.
                    isEnable = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected();
                }

                // An empty SSID, or either of the two placeholder values, marks the Wi-Fi as not
                // usable.
                if (TextUtils.isEmpty(mWifiAdmin.getWifiConnectedSsid())
                        || mWifiAdmin.getWifiConnectedSsid().equals("<unknown ssid>")
                        || mWifiAdmin.getWifiConnectedSsid().equals("0x")) {
                    isWiFiAllow = false;
                }

                // On Android 6.0 and later the SSID check is ignored; the decision uses Wi-Fi
                // on/connected, GPS and the location permission instead. The return keeps the
                // older path below from running as well.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                    boolean isLocPermission = true;
                    if (PermissionChecker.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        isLocPermission = false;
                    }

                    boolean GPSPen = mWifiAdmin.isGpsOPen();
                    boolean wiFiPen =mWifiAdmin.checkWifi();
                    YRLog.e(TAG,"app位置权限="+isLocPermission+";是否开启GPS="+GPSPen+";是否打开wifi=="+wiFiPen+"  == Wifi 是否连接 "+isEnable);
                    // The checks go in order: Wi-Fi first, then GPS, then permission, and only the
                    // first failure is prompted. Example: with Wi-Fi on and connected, GPS off and
                    // permission denied, only the GPS dialog shows; once GPS is on, the next tap
                    // shows the permission dialog.
                    if(wiFiPen && isEnable){
                        if (!GPSPen) {
                            showGPSWifi();
                        } else if(!isLocPermission){
                            showLocation();
                        }else {
                            getRobotGoodInfo();
                        }
                    }else {
                        FillWiFiName();
                    }
                    return;
                }

                // Below Android 6.0, moving on needs both a connected Wi-Fi network and a readable
                // SSID.
                if (isWiFiAllow && isEnable) {
                    getRobotGoodInfo();
                } else {
                    FillWiFiName();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Looks up the product by robotModel and keeps the subscription in disposable; each call
     * replaces the previous reference.
     */
    public void getRobotGoodInfo() {
        disposable = DeviceConnectApi.getInstans().getRobotGoodInfo(robotModel)
                .subscribe(new Consumer<HttpResult<RobotBean>>() {
                               @Override
                               public void accept(HttpResult<RobotBean> robotBeanHttpResult) throws Exception {
                                   if (!ActivityUtils.isActivityDestroy(ResetDeviceActivity.this)) {
                                       if (robotBeanHttpResult.isResultOk()) {
                                           String camera = robotBeanHttpResult.getData().getRobot().getModules().getCamera();
                                           RobotNetwork network = robotBeanHttpResult.getData().getRobot().getModules().getNetwork();
                                           // Only the network module is checked for null before
                                           // launching; camera is passed on as received.
                                           if(network==null){
                                               Toast.makeText(getApplicationContext(),
                                                       getStringValue("CONGA_CWF_ServerDataError"), Toast.LENGTH_SHORT).show();
                                           }else {
                                               WIFIloginActivity.launch(ResetDeviceActivity.this,
                                                       robotId, robotImg, robotName, robotModel, type, isBin, mRobotResetInfoBean, network, camera);
                                               // The screen is not finished here; it is handed to
                                               // BaoLeApplication's addActivity instead.
                                               BaoLeApplication.getInstance().addActivity(ResetDeviceActivity.this);
                                           }

                                       } else {
                                           Toast.makeText(getApplicationContext(),
                                                   getStringValue("CONGA_CWF_ServerDataError"), Toast.LENGTH_SHORT).show();
                                       }
                                   }
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   throwable.printStackTrace();
                                   if (!ActivityUtils.isActivityDestroy(ResetDeviceActivity.this)) {
                                       // Any failure here, not only a timeout, closes the screen
                                       // and shows the timeout message.
                                       finish();
                                       Toast.makeText(getApplicationContext(),
                                           getStringValue("COM_ConnectToServerTimedOutPleaseTryAgainLater"), Toast.LENGTH_SHORT).show();
                                   }
                               }
                           }
                );
    }

    /**
     * Each prompt has its own dialog, created on first use and reused on later taps.
     */
    private SelectDialog mLocationDialog;
    private SelectDialog mGpsDialog;

    private void showGPSWifi(){
        // An already visible dialog is dismissed, then shown again with fresh text and a new
        // listener.
        if(mGpsDialog!=null&&mGpsDialog.isShowing()){
            mGpsDialog.dismiss();
        }
        if(mGpsDialog==null){
            mGpsDialog=new SelectDialog(this,0.8f);
        }
        mGpsDialog.show();
        mGpsDialog.setinistView(getStringValue("CONGA_CWF_GPSAuthorityDoesnotOpen"));
        mGpsDialog.setRightViewText(getStringValue("CONGA_COM_Setting"));
        mGpsDialog.setOnButtonClickListener(new SelectDialog.OnButtonClickListener() {
            @Override
            public void onClick(int Button) {
                // Button 0 only closes the dialog; button 1 closes it and opens the system
                // location-source settings.
                switch (Button){
                    case 0:
                        mGpsDialog.dismiss();
                        break;
                    case 1:
                        mGpsDialog.dismiss();
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(intent);
                        break;
                }
            }
        });
    }
    /**
     * Follows the same pattern as showGPSWifi, but button 1 hands the settings request to
     * mWifiAdmin with the application context.
     */
    private void showLocation() {
        if(mLocationDialog!=null&&mLocationDialog.isShowing()){
            mLocationDialog.dismiss();
        }
        if(mLocationDialog==null){
            mLocationDialog=new SelectDialog(this,0.8f);
        }
        mLocationDialog.show();
        mLocationDialog.setinistView(getStringValue("CONGA_CWF_GPSAuthorityDoesnotOpen"));
        mLocationDialog.setRightViewText(getStringValue("CONGA_COM_Setting"));
        mLocationDialog.setOnButtonClickListener(new SelectDialog.OnButtonClickListener() {
            @Override
            public void onClick(int Button) {
                switch (Button){
                    case 0:
                        mLocationDialog.dismiss();
                        break;
                    case 1:
                        mLocationDialog.dismiss();
                        mWifiAdmin.getAppDetailSettingIntent(getApplicationContext());
                        break;
                }
            }
        });
    }


    Disposable disposable;

    private EspWifiAdminSimple mWifiAdmin;
    private SelectDialog selectDialog;
    /**
     * Request code passed with the location permission request made in onCreate.
     */
    public static final int WIFI_SCAN_PERMISSION_CODE = 11;
    /**
     * Unlike the other two prompts, this one does not dismiss a visible dialog before showing it;
     * button 1 opens the system Wi-Fi settings.
     */
    private void FillWiFiName() {
        if (selectDialog == null) {
            selectDialog = new SelectDialog(this, 0.8f);
        }
        selectDialog.show();
        selectDialog.setinistView(getStringValue("CONGA_CWF_WiFiIsNotActivated"));
        selectDialog.setRightViewText(getStringValue("CONGA_COM_Setting"));
        selectDialog.setOnButtonClickListener(new SelectDialog.OnButtonClickListener() {
            @Override
            public void onClick(int Button) {
                switch (Button) {
                    case 0:
                        selectDialog.dismiss();
                        break;
                    case 1:
                        selectDialog.dismiss();
                        startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                        break;
                }
            }
        });
    }
}
