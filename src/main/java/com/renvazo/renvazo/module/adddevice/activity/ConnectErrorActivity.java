/*
 * Reads an error message, error code, home SSID and a serializable ConnectInfo from the Intent,
 * then initView sets fonts, texts and click handlers. If a home SSID was given and the phone is on
 * another network, the phone is switched back to that Wi-Fi; that subscription is disposed in
 * onDestroy. Back, retry and the dialog's confirm button all clear the HAND_CONNECT cache flag and
 * request the robot list, then move to ResetDeviceActivity with its first entry. The manual option
 * reopens ConnectRobotActivity with the same ConnectInfo.
 */
package com.renvazo.renvazo.module.adddevice.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.renvazo.renvazo.HttpResult;
import com.renvazo.renvazo.R;
import com.renvazo.renvazo.app.BaoLeApplication;
import com.renvazo.renvazo.dialog.CommDialog;
import com.renvazo.renvazo.dialog.LoadDialog;
import com.renvazo.renvazo.module.adddevice.api.DeviceConnectApi;
import com.renvazo.renvazo.module.adddevice.bean.SelectDeviceBean;
import com.renvazo.renvazo.module.common.activity.BaseActivity;
import com.renvazo.renvazo.module.mycenter.activity.HelpListActivity;
import com.renvazo.renvazo.server.ConnectUtil;
import com.renvazo.renvazo.server.bean.ConnectInfo;
import com.renvazo.renvazo.utils.CacheManager;
import com.renvazo.renvazo.utils.YRLog;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.List;

import org.reactivestreams.Publisher;

/**
 * 配网失败界面
 */
public class ConnectErrorActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_back)
    ImageView mImagBack;
    @BindView(R.id.iv_help)
    ImageView mImagHelp;
    @BindView(R.id.text_try_anther)
    TextView mTextAnther;
    @BindView(R.id.tv_connect_wifi)
    TextView mTextRetry;
    @BindView(R.id.text_tip)
    TextView mTextTip;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.text_error_message)
    TextView mTextErrorMessage;

    /**
     * These Intent extra keys are shared by start and onCreate, so both sides must use the same
     * constants.
     */
    private static final String KEY_ERROR_MSG = "ERROR_MSG";
    private static final String KEY_FAMILYSSID = "familySSID";
    private static final String KEY_ERROR_CODE = "ERROR_CODE";
    private static final String KEY_CONNECTINFO = "CONNECTINFO";
    private String errorMsg;
    private Disposable disposable;
    private ConnectInfo mConnectInfo;
    private String errorCode;
    private CommDialog finishActivityDialog;
    String familySSID;

    public static void start(Context context, String errormsg, String familySSID, String errorCode, ConnectInfo connectInfo) {
        Intent intent = new Intent(context, ConnectErrorActivity.class);
        intent.putExtra(KEY_ERROR_MSG, errormsg);
        intent.putExtra(KEY_ERROR_CODE, errorCode);
        intent.putExtra(KEY_FAMILYSSID, familySSID);

        // ConnectInfo travels as a Serializable extra and is cast back in onCreate, so it must
        // stay Serializable.
        intent.putExtra(KEY_CONNECTINFO, connectInfo);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_connect_error;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        errorMsg = getIntent().getStringExtra(KEY_ERROR_MSG);
        errorCode = getIntent().getStringExtra(KEY_ERROR_CODE);
        familySSID = getIntent().getStringExtra(KEY_FAMILYSSID);
        mConnectInfo = (ConnectInfo) getIntent().getSerializableExtra(KEY_CONNECTINFO);
        initView();

    }

    private void initView() {
        tvTitle.setTypeface(BaoLeApplication.getInstance().getFontsRegular());
        mTextTip.setTypeface(BaoLeApplication.getInstance().getFontsRegular());
        mTextErrorMessage.setTypeface(BaoLeApplication.getInstance().getFontsRegular());
        mTextRetry.setTypeface(BaoLeApplication.getInstance().getFonts());
        mTextAnther.setTypeface(BaoLeApplication.getInstance().getFonts());
        //初始化文字
        tvTitle.setText(getStringValue("CONGA_CWF_Error"));
        mTextTip.setText(getStringValue("CONGA_CWF_LinkingError"));
        mTextErrorMessage.setText(getStringValue("CONGA_CWF_TryAgainConnectWiFi"));
        mTextRetry.setText(getStringValue("CONGA_CWF_TryAgain"));
        mTextAnther.setText(getStringValue("CONGA_CWF_ConnectWiFiManually"));
        finishActivityDialog = new CommDialog(this);

        mImagBack.setOnClickListener(this);
        mImagHelp.setOnClickListener(this);
        mTextRetry.setOnClickListener(this);
        mTextAnther.setOnClickListener(this);

        // setFlags replaces all of the paint's flags with UNDERLINE_TEXT_FLAG alone.
        mTextAnther.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
        //只有 101   102 错误才显示手动连接wifi
        if (errorCode.equals("101") || errorCode.equals("102")) {
            mTextAnther.setVisibility(View.VISIBLE);
        } else {
            mTextAnther.setVisibility(View.GONE);
        }
        //自动转换ssid
        if (!TextUtils.isEmpty(familySSID)) {
            // Example: on "Guest" with familySSID "Home", the current SSID differs, so
            // connecWfifBySSID is asked to join "Home". If the phone is already on "Home", the
            // chain emits true without switching.
            disposable = ConnectUtil.getCurrentWifiSsid(this).flatMap(new Function<String, Publisher<Boolean>>() {
                @Override
                public Publisher<Boolean> apply(String s) {
                    Flowable<Boolean> flowable;
                    if (TextUtils.equals(s, familySSID)) {
                        YRLog.e("ConnectErrorActivity", "====不需要转换=");
                        flowable = Flowable.just(true);
                    } else {
                        flowable = ConnectUtil.connecWfifBySSID(getApplicationContext(), familySSID);
                    }
                    return flowable;
                }
            }).subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean aBoolean) throws Exception {
                    YRLog.e("ConnectErrorActivity", "====转换回家庭wifi成功=" + aBoolean);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    throwable.printStackTrace();
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // HAND_CONNECT is cleared before leaving, as on every path here that calls
                // gotoSelectDevice.
                CacheManager.getInstance().put("HAND_CONNECT", false);
                gotoSelectDevice();
                break;
            case R.id.iv_help:
                HelpListActivity.launch(this);
                break;
            case R.id.tv_connect_wifi:
                CacheManager.getInstance().put("HAND_CONNECT", false);
                gotoSelectDevice();
                break;
            case R.id.text_try_anther:
                // The manual path reuses the ConnectInfo passed to start and leaves this screen
                // open.
                ConnectRobotActivity.launch(this, mConnectInfo);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops the SSID lookup or Wi-Fi switch if it is still running when the screen
        // is destroyed. disposable stays null when no home SSID was given.
        if (disposable != null) {
            disposable.dispose();
        }
    }

    /**
     * The Disposable returned by subscribe is not kept, hence the lint suppression.
     */
    @SuppressLint("CheckResult")
    private void gotoSelectDevice() {
        final LoadDialog dialogs = LoadDialog.show(this);
        DeviceConnectApi.getInstans().getAllRobotGoodsList(1, 5).subscribe(new Consumer<HttpResult<List<SelectDeviceBean>>>() {
            @Override
            public void accept(HttpResult<List<SelectDeviceBean>> result) throws Exception {
                // The loading dialog is dismissed on both the success path and the error path.
                dialogs.dismiss();
                if (result.isResultOk()) {
                    // Only the first robot in the returned list is used. With an empty list or a
                    // failed result, the server's message is shown as a toast and the screen
                    // stays.
                    if (result.getData().size() > 0) {
                        SelectDeviceBean bean = result.getData().get(0);
                        int robotCount = result.getData().size();
                        // This screen finishes only after ResetDeviceActivity is launched, so a
                        // failed request leaves the user here to retry.
                        ResetDeviceActivity.launch(ConnectErrorActivity.this, bean.getRobotId(), bean.getRobotImg(), bean.getRobotName(), bean.getRobotModel(), "", false);
                        finish();
                    } else {
                        Toast.makeText(ConnectErrorActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(ConnectErrorActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                }


            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
                dialogs.dismiss();
            }
        });
    }

    private void showFinishDialog() {
        finishActivityDialog.show();
        finishActivityDialog.setinistView(getStringValue("CONGA_CWF_ReturnHomePage"));
        finishActivityDialog.setOnButtonClickListener(new CommDialog.OnButtonClickListener() {
            @Override
            public void onClick(int button) {
                finishActivityDialog.dismiss();
                // Only button 1 leaves: it opens the device list through the application, clears
                // HAND_CONNECT and then requests the robot list as the other exits do. Any other
                // button just closes the dialog.
                if (button == 1) {
                    BaoLeApplication.getInstance().gotoDeviceListActivity();
                    CacheManager.getInstance().put("HAND_CONNECT", false);
                    gotoSelectDevice();
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens the confirmation dialog instead of closing the screen. super.onKeyDown is
        // never called, so the activity's default back handling does not run, and every key
        // returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showFinishDialog();
        }

        return false;
    }
}
