/*
 * Shows the Wi-Fi network the phone is on during the add-device flow and, once the user confirms
 * it, passes it on to WIFIPassWordActivity. launch packs the robot's details and two serializable
 * beans into the Intent, and initView reads them back, closing the screen if either bean is
 * missing. Every onStart asks for location permission and checks system-settings write access, and
 * every onResume refreshes the shown SSID. The Next button requires a connected network and logs
 * its frequency. A 5 GHz network gets a warning popup instead of moving on; any other frequency is
 * wrapped in a ConnectInfo and sent to the password screen.
 */
package com.renvazo.renvazo.module.adddevice.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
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
import com.renvazo.renvazo.dialog.SelectDialog;
import com.renvazo.renvazo.dialog.WIFILoadingDialog;
import com.renvazo.renvazo.module.adddevice.bean.RobotNetwork;
import com.renvazo.renvazo.module.adddevice.bean.RobotResetInfoBean;
import com.renvazo.renvazo.module.common.activity.BaseActivity;
import com.renvazo.renvazo.module.deviceinfor.api.ConnectApi;
import com.renvazo.renvazo.module.mycenter.activity.HelpListActivity;
import com.renvazo.renvazo.server.bean.ConnectInfo;
import com.renvazo.renvazo.tool.LanguageParserTool;
import com.renvazo.renvazo.utils.CacheManager;
import com.renvazo.renvazo.utils.EspWifiAdminSimple;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Publisher;

public class WIFIloginActivity extends BaseActivity {

    /**
     * Request code for the location and Wi-Fi-state permission request; onRequestPermissionsResult
     * switches on it.
     */
    public static final int WIFI_SCAN_PERMISSION_CODE = 11;
    /**
     * Request code for the write-settings request, used both for the system settings screen and
     * for the runtime request before Android M.
     */
    public static final int WRITE_SETTINGS = 12;
    /**
     * Replaced in initView by a random six-digit string.
     */
    private String neweditPw = "123456";
    private String wifiName;
    private String robotModel;
    private String type;
    private String uid;
    private String camera;
    private boolean isBin;
    private WIFILoadingDialog wifiDialog;
    private EspWifiAdminSimple mWifiAdmin;
    private Drawable drawableClose;
    private Drawable drawableOpen;
    private String robotId;
    /**
     * Overwritten in initView with the soft-AP SSID from the network bean; FillWiFiName hides any
     * SSID that contains it, so the robot's own hotspot is never shown as the home network.
     */
    private String robotHeadName = "CLEANBOTVAC_";
    private String robotCameraHeadName = "CLEANBOT_";
    private RobotResetInfoBean mRobotResetInfoBean;
    private RobotNetwork mNetwork;
    private Dialog wifiHZDialog;
    /**
     * Set in onDestroy so showWifiPopuWin stops building dialogs for a screen that is going away.
     */
    private boolean isDestroy = false;
    @BindView(R.id.iv_back)
    ImageView mImagBack;
    @BindView(R.id.iv_notice)
    ImageView mImagNotice;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.tv_linkexplain)
    TextView tvLinkexplain;
    @BindView(R.id.textview_wifi)
    TextView textviewWifi;
    @BindView(R.id.ll_wifi)
    LinearLayout llWifi;
    @BindView(R.id.tv_lauch_wifi)
    TextView tvLauchWifi;
    @BindView(R.id.tv_wifi_name)
    TextView tvWifiName;
    private ProgressDialog mProgressDialog;
    /**
     * Created on first use in showWifiPopuWin, reused after that, and released in onDestroy.
     */
    private SelectDialog mWifiDialog;

    private String videoUrl = "";
    CommDialog commDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wifi_login;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    /**
     * The extra keys must match the ones initView reads. Both beans are read back with
     * getSerializableExtra, and a null for either makes the new screen finish at once.
     */
    public static void launch(Context context, String robotId, String robotImg, String robotName, String robotModel,
                              String type, boolean isBin, RobotResetInfoBean robotResetInfoBean, RobotNetwork mNetwork,
                              String camera) {
        Intent intent = new Intent(context, com.renvazo.renvazo.module.adddevice.activity.WIFIloginActivity.class);
        intent.putExtra("robotId", robotId);
        intent.putExtra("robotImg", robotImg);
        intent.putExtra("robotName", robotName);
        intent.putExtra("robotModel", robotModel);
        intent.putExtra("type", type);
        intent.putExtra("isBin", isBin);
        intent.putExtra("ResetInfoBean", robotResetInfoBean);
        intent.putExtra("robotNetwork", mNetwork);
        intent.putExtra("Camera", camera);
        context.startActivity(intent);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        tvWifiName.setTypeface(BaoLeApplication.getInstance().getFonts());
        tvNext.setTypeface(BaoLeApplication.getInstance().getFonts());
        tvLauchWifi.setTypeface(BaoLeApplication.getInstance().getFonts());
        tvLinkexplain.setTypeface(BaoLeApplication.getInstance().getFontsRegular());
        textviewWifi.setTypeface(BaoLeApplication.getInstance().getFontsRegular());

        tvWifiName.setText(getStringValue("CONGA_CWF_TheWiFiIsYouWantConnect"));
        tvNext.setText(getStringValue("CONGA_CWF_YesContinue"));
        tvLauchWifi.setText(getStringValue("CONGA_CWF_ChooseAnotherWiFiNetwork"));
        // Math.random() is in [0,1), so the product lies in [100000, 1000000) and the int cast
        // truncates to six digits; for example 0.5 gives 5.5 * 100000 = 550000.
        neweditPw = (int) ((Math.random() * 9 + 1) * 100000) + "";
        mWifiAdmin = new EspWifiAdminSimple(this);
        Intent intent = getIntent();
        robotModel = intent.getStringExtra("robotModel");
        robotId = intent.getStringExtra("robotId");
        type = intent.getStringExtra("type");
        camera = intent.getStringExtra("Camera");
        isBin = intent.getBooleanExtra("isBin", false);
        mRobotResetInfoBean = (RobotResetInfoBean) intent.getSerializableExtra("ResetInfoBean");
        mNetwork = (RobotNetwork) intent.getSerializableExtra("robotNetwork");
        // Both beans are required. finish() only schedules the close, so return is what skips the
        // rest of the setup. Without it the code below would run and read from the null bean.
        if (mRobotResetInfoBean == null || mNetwork == null) {
            finish();
            Toast.makeText(this, getStringValue("CONGA_CWF_ServerDataError"), Toast.LENGTH_SHORT).show();
            return;
        }
        if (!TextUtils.isEmpty(mRobotResetInfoBean.getPwdVideo()))
            videoUrl = mRobotResetInfoBean.getPwdVideo();
        // The robot hotspot prefix comes from the server's network data instead of the default set
        // in the field.
        robotHeadName = mNetwork.getSoftApWiFiSSID();
        // Not cancelable, so it stays up until the code dismisses it; onDestroy dismisses it and
        // clears the reference.
        wifiDialog = new WIFILoadingDialog(this, .6f);
        wifiDialog.setCancelable(false);

        drawableClose = getResources().getDrawable(R.drawable.ic_eyeno_grey);
        drawableClose.setBounds(0, 0, drawableClose.getMinimumWidth(), drawableClose.getMinimumHeight());
        drawableOpen = getResources().getDrawable(R.drawable.ic_eye_grey);
        drawableOpen.setBounds(0, 0, drawableOpen.getMinimumWidth(), drawableOpen.getMinimumHeight());
        if (mRobotResetInfoBean.getLinkExplain() != null) {
            tvLinkexplain.setText(mRobotResetInfoBean.getLinkExplain());
        }
        commDialog = new CommDialog(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The SSID is read again on each resume, so the label updates when the user comes back
        // from the system Wi-Fi settings.
        FillWiFiName();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case WIFI_SCAN_PERMISSION_CODE:
                // Only the first result is checked. An empty array, which is what a cancelled
                // request returns, counts as denied and shows the toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                } else {
                    Toast.makeText(this, getStringValue("CONGA_COM_LackOfAuthorityNotUseFunction"), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @OnClick({R.id.iv_back, R.id.iv_notice, R.id.tv_next, R.id.ll_wifi, R.id.tv_lauch_wifi})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_notice:
                HelpListActivity.launch(this);
                break;

            case R.id.tv_next:

                // A null or empty SSID means the phone is not on Wi-Fi, so the flow stops here
                // with a toast.
                if (TextUtils.isEmpty(mWifiAdmin.getWifiConnectedSsid())) {
                    showToast(getStringValue("CONGA_CWF_PleaseConnectWiFi"));
                } else {
                    // The value is compared in MHz below; for example 5180 shows the 5 GHz popup,
                    // while 2437 goes on to the password screen.
                    int wifiFrequency = mWifiAdmin.isInt5GHz();
                    // The log upload runs on its own. Its result is ignored and errors are only
                    // printed, so a failed upload never blocks the next step.
                    ConnectApi.getInstans().uploadLog(BaoLeApplication.getImei(), "YOUR_LOG_APP_KEY", "3", "绑定机器过程中所连wifi的频率=" + wifiFrequency)
                            .subscribe(new Consumer<HttpResult<String>>() {
                                @Override
                                public void accept(HttpResult<String> stringHttpResult) throws Exception {

                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    throwable.printStackTrace();
                                }
                            });

                    // frequency in MHz within the 5 GHz band
                    boolean equals = wifiFrequency > 4900 && wifiFrequency < 5900;
                    if (equals) {
                        showWifiPopuWin();
                    } else {


                        if (mNetwork == null) {
                            finish();
                            Toast.makeText(this.getApplicationContext(), getStringValue("CONGA_CWF_ServerDataError"), Toast.LENGTH_SHORT).show();
                        }

                        // The SSID comes from the label FillWiFiName filled in, while the BSSID is
                        // read live from mWifiAdmin.
                        String mTitle = textviewWifi.getText().toString();

                        hideKeyBorad();
                        // The frequency is stored as a string. The robot id, bin flag and camera
                        // value come from the launch extras.
                        ConnectInfo connectInfo = new ConnectInfo(mTitle, mWifiAdmin.getWifiConnectedBssid(), "", robotModel);
                        connectInfo.setRobotId(robotId);
                        connectInfo.setBin(isBin);
                        connectInfo.setCamera(camera);
                        connectInfo.setWifiFrequency(wifiFrequency + "");
                        WIFIPassWordActivity.launch(this, connectInfo, mNetwork);
                    }

                }

                break;
            case R.id.tv_lauch_wifi:
                // When the user comes back from settings, onResume refreshes the shown network.
                startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                break;
            default:
                break;
        }
    }

    @SuppressLint("CheckResult")
    private void FillWiFiName() {
        // A null SSID shows the connect-Wi-Fi toast. An SSID that contains either robot prefix
        // leaves the label unchanged and skips the 5 GHz check.
        wifiName = mWifiAdmin.getWifiConnectedSsid();
        if (wifiName != null) {
            // contains rather than startsWith, so the prefix matches anywhere in the name.
            if (wifiName.contains(robotHeadName) || wifiName.contains(robotCameraHeadName)) {

            } else {
                textviewWifi.setText(wifiName);
                // Looks up a cached value keyed by the SSID on a computation thread and delivers
                // it on the main thread. A missing value becomes "" because RxJava 2 does not
                // allow null items.
                Flowable.just(wifiName)
                        .flatMap(new Function<String, Publisher<String>>() {
                            @Override
                            public Publisher<String> apply(String s) {
                                String value = (String) CacheManager.getInstance().get(s);
                                if (TextUtils.isEmpty(value)) {
                                    return Flowable.just("");
                                }
                                return Flowable.just(value);
                            }
                        })
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String wifi) {

                            }
                        });

                // The 5 GHz warning can appear as soon as the screen resumes, not only when Next
                // is pressed.
                if (mWifiAdmin.is5GHz()) {
                    showWifiPopuWin();
                }
            }
        } else {
            showToast(getStringValue("CONGA_CWF_PleaseConnectWiFi"));
        }


    }

    /**
     * Any dialog still showing is dismissed before a new one is built, so repeated calls never
     * stack dialogs. The dialog cannot be cancelled, so the user has to pick Setting or Cancel.
     */
    private void showDialogWifi() {

        if (wifiHZDialog != null && wifiHZDialog.isShowing()) {
            wifiHZDialog.dismiss();
        }
        wifiHZDialog = new AlertDialog.Builder(this)
                .setTitle(getStringValue("CONGA_COM_Tips"))
                .setCancelable(false)
                .setMessage(getStringValue("CONGA_CWF_RobotIsNotCompatibleWith5GHz"))
                .setPositiveButton(getStringValue("CONGA_COM_Setting"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                        startActivity(intent);
                    }
                })
                .setNegativeButton(getStringValue("CONGA_COM_Cancel"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();

        wifiHZDialog.show();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs each time the screen becomes visible, so both permission checks run again
        // after returning from any settings screen until access is granted.
        requestPermission();
    }


    private void requestPermission() {
        // The three permissions are requested only when fine location is missing. The
        // write-settings check below runs right away either way, because requestPermissions
        // returns before the user answers.
        if (ContextCompat.checkSelfPermission(WIFIloginActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {//获取定位权限
            ActivityCompat.requestPermissions(WIFIloginActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_WIFI_STATE}, WIFI_SCAN_PERMISSION_CODE);
        }

        youDesirePermissionCode(this);
    }

    /**
     * From Android M on, writing system settings is special access checked with
     * Settings.System.canWrite and granted on the ACTION_MANAGE_WRITE_SETTINGS screen; older
     * versions use a normal permission check.
     */
    public void youDesirePermissionCode(final Activity context) {
        boolean hasPermission = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            hasPermission = Settings.System.canWrite(context);
        } else {
            hasPermission = (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_SETTINGS) == PackageManager.PERMISSION_GRANTED);
        }
        if (!hasPermission) {//如果没有这个权限就跳转设置页
            commDialog.show();
            commDialog.setinistView(getStringValue("CONGA_CWF_TheSystemSettingsPermissionIsNotEnabled"));
            commDialog.setOnButtonClickListener(new CommDialog.OnButtonClickListener() {
                @Override
                public void onClick(int id) {
                    commDialog.dismiss();
                    // Only button id 1 leads to granting access; any other id just closes the
                    // dialog.
                    if (id == 1) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                            intent.setData(Uri.parse("package:" + context.getPackageName()));
                            // No result handler is needed here, because coming back triggers
                            // onStart, which checks canWrite again.
                            context.startActivityForResult(intent, WRITE_SETTINGS);
                        } else {
                            ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.WRITE_SETTINGS}, WRITE_SETTINGS);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Set before the dialogs are torn down, so a late showWifiPopuWin call finds it and
        // returns without showing anything.
        isDestroy = true;
        if (wifiDialog != null) {
            wifiDialog.dismiss();
            wifiDialog = null;
        }
        if (mWifiDialog != null) {
            mWifiDialog.dismiss();
            mWifiDialog = null;
        }
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Maps the two flags plus the current 5 GHz state to one of eight codes and caches it under
     * ERROR_32_CODE. For example, tcp true and socket false on a network that is not 5 GHz stores
     * "106"; the same flags on 5 GHz store "110".
     */
    private void saveErrorCode(boolean tcp, boolean socket) {
        String error_code = "";
        boolean is5 = mWifiAdmin.is5GHz();
        if (tcp && socket) {
            if (is5) {
                error_code = "112";
            } else {
                error_code = "108";
            }
        } else if (tcp) {
            if (is5) {
                error_code = "110";
            } else {
                error_code = "106";
            }
        } else if (socket) {
            if (is5) {
                error_code = "111";
            } else {
                error_code = "107";
            }
        } else {
            if (is5) {
                error_code = "109";
            } else {
                error_code = "105";
            }
        }
        CacheManager.getInstance().put("ERROR_32_CODE", error_code);
    }

    private void hideKeyBorad() {

    }

    /**
     * The dialog's text and buttons are set after show() on every call, so a reused dialog is set
     * up fresh each time. Button 0 closes the dialog and leaves the screen. Button 1 opens the
     * Wi-Fi settings, and onResume checks the band again on return.
     */
    public void showWifiPopuWin() {
        if (!isDestroy) {
            if (mWifiDialog == null)
                mWifiDialog = new SelectDialog(this, 0.8f);

            mWifiDialog.show();
            mWifiDialog.setinistView(getStringValue("CONGA_CWF_RobotIsNotCompatibleWith5GHz"));
            mWifiDialog.setCancelable(false);
            mWifiDialog.setDissViewText(LanguageParserTool.getInstance().getStringValue("CONGA_COM_Cancel"));
            mWifiDialog.setRightViewText(LanguageParserTool.getInstance().getStringValue("CONGA_COM_Setting"));
            mWifiDialog.setOnButtonClickListener(new SelectDialog.OnButtonClickListener() {
                @Override
                public void onClick(int id) {
                    switch (id) {
                        case 0:
                            mWifiDialog.dismiss();
                            finish();
                            break;
                        case 1:
                            //跳转到WiFi设置页面
                            Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                            startActivity(intent);
                            mWifiDialog.dismiss();
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }

}
