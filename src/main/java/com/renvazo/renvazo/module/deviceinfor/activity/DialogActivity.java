/*
 * A dialog-styled activity whose text, buttons and actions all depend on the "type" extra set by
 * one of the launch helpers. initMyView reads the extras once and fills the title, message and the
 * cancel and ok labels; onClick then picks an action for that type. Actions include finishing,
 * resetting a consumable's used time, opening a shop link, re-sending a module update, or making
 * the device the default robot. The update path runs getVersionInfo and then setRobotUpdate,
 * sharing deviceId, robotId, modelName and updateList; the default-robot path saves the device to
 * preferences and notifies other screens before finishing.
 */
package com.renvazo.renvazo.module.deviceinfor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.renvazo.renvazo.HttpResult;
import com.renvazo.renvazo.R;
import com.renvazo.renvazo.app.BaoLeApplication;
import com.renvazo.renvazo.app.YouRenPreferences;
import com.renvazo.renvazo.dialog.LoadDialog;
import com.renvazo.renvazo.module.common.bean.ImValus;
import com.renvazo.renvazo.module.common.bean.ResultCall;
import com.renvazo.renvazo.module.common.bean.YRErrorCode;
import com.renvazo.renvazo.module.common.callback.ImCallback;
import com.renvazo.renvazo.module.common.callback.YRResultCallback;
import com.renvazo.renvazo.module.deviceinfor.api.ConnectApi;
import com.renvazo.renvazo.module.deviceinfor.api.DeviceInforApi;
import com.renvazo.renvazo.module.deviceinfor.bean.RobotCode;
import com.renvazo.renvazo.module.deviceinfor.bean.RobotInfo;
import com.renvazo.renvazo.module.deviceinfor.bean.VersionData;
import com.renvazo.renvazo.module.imsocket.IMSocket;
import com.renvazo.renvazo.module.imsocket.bean.ImMessage;
import com.renvazo.renvazo.module.imsocket.bean.ImRequestValue;
import com.renvazo.renvazo.module.login.api.LoginApi;
import com.renvazo.renvazo.module.mycenter.adapter.RobotListAdapter;
import com.renvazo.renvazo.tool.LanguageParserTool;
import com.renvazo.renvazo.utils.ActivityUtils;
import com.renvazo.renvazo.utils.BoLoUtils;
import com.renvazo.renvazo.utils.NotificationsUtil;
import com.renvazo.renvazo.utils.RxBus;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

public class DialogActivity extends Activity implements View.OnClickListener {

    /**
     * Bound in initMyView; orderView is hidden together with tv_cancel for one-button layouts
     * (types 3, 5 and 9).
     */
    TextView tv_title, tv_content, tv_cancel, tv_ok;
    View orderView;
    /**
     * Read from the intent in initMyView and compared as a string ("1" to "9") in both initMyView
     * and onClick, so a launch without a "type" extra makes type.equals throw a
     * NullPointerException.
     */
    private String type;
    String msg = "";
    String deviceId = "";
    String authCode = "";
    private LoadDialog dialog;
    /**
     * versionDataList holds the full server reply from getVersionInfo; updateList holds only the
     * entry for modelName and is the payload that setRobotUpdate sends.
     */
    List<VersionData> versionDataList = new ArrayList<>();
    List<VersionData> updateList = new ArrayList<>();
    private String deviceIp;
    private String devicePort;
    private String robotId;
    private String modelName;

    /**
     * Used for the error dialogs (types 1 and 2); errorCode, errorCodeId and authCode are put on
     * the intent but initMyView never reads them back.
     */
    public static void launch(Context context, String type, String content, String deviceId, String errorCode, String errorCodeId, String authCode, String deviceIp, String devicePort) {
        Intent intent = new Intent(context, DialogActivity.class);
        intent.putExtra("content", content);
        intent.putExtra("type", type);
        intent.putExtra("deviceId", deviceId);
        intent.putExtra("errorCode", errorCode);
        intent.putExtra("errorCodeId", errorCodeId);
        intent.putExtra("authCode", authCode);
        intent.putExtra("deviceIp", deviceIp);
        intent.putExtra("devicePort", devicePort);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

    }

    /**
     * Carries content, which initMyView uses as the error text for types 1 and 2.
     */
    public static void launch(Context context, String type, String content, String deviceId, String deviceIp, String devicePort) {
        Intent intent = new Intent(context, DialogActivity.class);
        intent.putExtra("content", content);
        intent.putExtra("type", type);
        intent.putExtra("deviceId", deviceId);
        intent.putExtra("deviceIp", deviceIp);
        intent.putExtra("devicePort", devicePort);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    /**
     * Used for the module update result dialogs (types 3 and 4); robotId and modelName are later
     * needed by getVersionInfo to retry the update.
     */
    public static void launch(Context context, String type, String deviceId, String deviceIp, String devicePort, String deviceName, String modelName, String robotId) {
        Intent intent = new Intent(context, DialogActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("deviceId", deviceId);
        intent.putExtra("deviceIp", deviceIp);
        intent.putExtra("devicePort", devicePort);
        intent.putExtra("deviceName", deviceName);
        intent.putExtra("modelName", modelName);
        intent.putExtra("robotId", robotId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Only the type is passed, which suits the fixed-message types 5 and 9.
     */
    public static void launch(Context context, String type) {
        Intent intent = new Intent(context, DialogActivity.class);
        intent.putExtra("type", type);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Used for the consumable warnings (types 6 to 8): shopUrl feeds the Buy button, materialId
     * feeds the reset call and content is shown as the message.
     */
    public static void launch(Context context, String type, String deviceId, String shopUrl, String materialId, String content, String extra) {
        Intent intent = new Intent(context, DialogActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("deviceId", deviceId);
        intent.putExtra("shopUrl", shopUrl);
        intent.putExtra("materialId", materialId);
        intent.putExtra("content", content);

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, since Android rejects window features requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_dialog);
        initMyView();
    }

    private void initMyView() {
        dialog = new LoadDialog(this);
        tv_title = findViewById(R.id.tv_title);
        tv_content = findViewById(R.id.tv_content);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_ok = findViewById(R.id.tv_ok);
        orderView = findViewById(R.id.orderView);
        tv_title.setTypeface(BaoLeApplication.getInstance().getFonts());
        tv_content.setTypeface(BaoLeApplication.getInstance().getFonts());
        tv_cancel.setTypeface(BaoLeApplication.getInstance().getFontsRegular());
        tv_ok.setTypeface(BaoLeApplication.getInstance().getFonts());
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        // Types 1 to 4 only store connection data here; their text is set by the second if-chain
        // below.
        if (type.equals("1") || type.equals("2") || type.equals("3") || type.equals("4")) {
            deviceIp = getIntent().getStringExtra("deviceIp");
            devicePort = getIntent().getStringExtra("devicePort");
            deviceId = intent.getStringExtra("deviceId");
        } else if (type.equals("5")) {
            // Type 5 shows one fixed message with a single confirm button, because cancel and its
            // divider are hidden.
            String content = BaoLeApplication.getInstance().getMsg(R.string.机器人在充电状态下才能进行固件升级);
            tv_content.setText(content);
            tv_cancel.setText(BaoLeApplication.getInstance().getResources().getString(R.string.否));
            tv_cancel.setVisibility(View.GONE);
            orderView.setVisibility(View.GONE);
            tv_ok.setText(BaoLeApplication.getInstance().getResources().getString(R.string.确认));
        } else if (type.equals("6") || type.equals("7") || type.equals("8")) {
            deviceId = intent.getStringExtra("deviceId");
            tv_title.setText(BaoLeApplication.getInstance().getMsg(R.string.Warning));
            tv_title.setVisibility(View.VISIBLE);
            tv_cancel.setText(BaoLeApplication.getInstance().getMsg(R.string.Done));
            tv_ok.setText(BaoLeApplication.getInstance().getMsg(R.string.Buy));
            String content = getIntent().getStringExtra("content");
            tv_content.setText(content);
        } else if (type.equals("9")) {
            String content = BaoLeApplication.getInstance().getMsg(R.string.升级MCU模块需要先升级WiFi模块);
            tv_cancel.setVisibility(View.GONE);
            orderView.setVisibility(View.GONE);
            tv_ok.setText(BaoLeApplication.getInstance().getResources().getString(R.string.确认));
            tv_content.setText(content);
        }
        // Second pass over the type, filling text for the types whose fields the first pass only
        // read.
        if (type.equals("1") || type.equals("2")) {
            tv_title.setVisibility(View.GONE);
            msg = intent.getStringExtra("content");
            tv_title.setText(LanguageParserTool.getInstance().getStringValue("CONGA_COM_ErrorTitle"));
            tv_title.setVisibility(View.VISIBLE);
            // The localized template contains the placeholder "XXX", which is swapped for the
            // error text; for example, the message "E12" turns "...with XXX" into "...with E12".
            String content = LanguageParserTool.getInstance().getStringValue("CONGA_COM_AErrorOccuredWithXXX").replace("XXX", msg);
            tv_content.setText(content);
            tv_cancel.setText(LanguageParserTool.getInstance().getStringValue("CONGA_COM_NO"));
            tv_ok.setText(LanguageParserTool.getInstance().getStringValue("CONGA_CL_ErrorDetails"));
        } else if (type.equals("3") || type.equals("4")) {
            // robotId and modelName are kept in fields because a type 4 retry needs them later in
            // getVersionInfo.
            robotId = intent.getStringExtra("robotId");
            modelName = intent.getStringExtra("modelName");
            String deviceName = intent.getStringExtra("deviceName");
            tv_title.setText(deviceName + " " + BaoLeApplication.getInstance().getMsg(R.string.机器人));
            tv_title.setVisibility(View.VISIBLE);
            if (type.equals("3")) {
                String content = BaoLeApplication.getInstance().getMsg(R.string.XXX扫地机器人XXXX模块更新成功).replace("XXXX", modelName).replace("XXX", deviceName);
                tv_cancel.setText(BaoLeApplication.getInstance().getResources().getString(R.string.否));
                tv_cancel.setVisibility(View.GONE);
                orderView.setVisibility(View.GONE);
                tv_ok.setText(BaoLeApplication.getInstance().getResources().getString(R.string.确认));
                tv_content.setText(content);
            } else if (type.equals("4")) {
                // "XXXX" must be replaced before "XXX", otherwise "XXX" eats the first part of "XXXX"
                String content = BaoLeApplication.getInstance().getMsg(R.string.XXX扫地机器人XXXX模块更新失败是否重新更新).replace("XXXX", modelName).replace("XXX", deviceName);
                tv_cancel.setText(BaoLeApplication.getInstance().getResources().getString(R.string.取消));
                tv_ok.setText(BaoLeApplication.getInstance().getResources().getString(R.string.重试));
                tv_content.setText(content);
            }
        }
        // Both buttons share onClick, which dispatches on the view id and then on type.
        tv_cancel.setOnClickListener(this);
        tv_ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_cancel:
                // For types 6 to 8, cancel does not close the dialog directly; reseatTime finishes
                // it only after the server confirms.
                if (type.equals("6") || type.equals("7") || type.equals("8")) {
                    String materialId = getIntent().getStringExtra("materialId");
                    reseatTime(materialId);
                } else {
                    finish();
                }
                break;
            case R.id.tv_ok:
                if (type.equals("1") || type.equals("2")) {
                    // The "20" passed here is forwarded unchanged as the device type argument of
                    // setMyDefaultRobot.
                    setDefaultRobot(deviceId, "20");
                } else if (type.equals("3")) {
                    finish();
                } else if (type.equals("4")) {
                    // A type 4 retry refetches the version list and re-sends the update; the
                    // dialog stays open until the socket reply arrives.
                    getVersionInfo();
                } else if (type.equals("5")) {
                    finish();
                } else if (type.equals("6") || type.equals("7") || type.equals("8")) {
                    String shopUrl = getIntent().getStringExtra("shopUrl");
                    // Hands the link to any app that handles ACTION_VIEW; a null shopUrl would
                    // make Uri.parse throw.
                    Uri uri = Uri.parse(shopUrl);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                    finish();
                } else if (type.equals("9")) {
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the loading dialog so it does not outlive the activity's window.
        if (dialog != null) {
            dialog.cancel();
            dialog = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always finishes this dialog and reports the key as handled; other keys keep the
        // default handling.
        boolean state = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                state = true;
                break;
            default:
                state = super.onKeyDown(keyCode, event);
                break;
        }
        return state;
    }

    public void getVersionInfo() {
        // The ok button is disabled so repeated taps cannot start overlapping requests; each
        // failure or empty path below makes it clickable again.
        tv_ok.setClickable(false);
        // The loading dialog is shown only while the activity is alive, since showing it on a
        // destroyed activity would fail.
        if (!(dialog == null || ActivityUtils.isActivityDestroy(DialogActivity.this))) {
            dialog.show();
        }
        DeviceInforApi.getRobotUpdateInfoList(deviceId, robotId, new YRResultCallback<List<VersionData>>() {
            @Override
            public void onSuccess(ResultCall<List<VersionData>> resultCall) {
                // Only a result of "0" counts as success; any other or null result restores the
                // button and hides the loader.
                if (null != resultCall.getResult() && resultCall.getResult().equals("0")) {
                    if (resultCall.getData() == null || resultCall.getData().isEmpty()) {
                        tv_ok.setClickable(true);
                        dismissDialog();
                    } else {
                        versionDataList.clear();
                        versionDataList.addAll(resultCall.getData());
                        updateList.clear();
                        for (VersionData versionData : versionDataList) {
                            // Entries are matched by softName against modelName; each match clears
                            // updateList first, so the list never holds more than one entry.
                            if (versionData.getSoftName().equals(modelName)) {
                                updateList.clear();
                                VersionData updateData = new VersionData();
                                // A fresh VersionData is built with isForce "0", copying only the
                                // URLs, version and name from the server entry.
                                updateData.setIsForce("0");
                                updateData.setUpdateUrls(versionData.getUpdateUrls());
                                updateData.setSoftVer(versionData.getSoftVer());
                                updateData.setSoftName(versionData.getSoftName());
                                updateList.add(updateData);
                                // Sends the update for each match; the loader and button are then
                                // restored in setRobotUpdate's callbacks rather than here.
                                setRobotUpdate();
                            }
                        }
                        // No entry matched modelName, so nothing was sent and the UI is restored
                        // here instead.
                        if (updateList.isEmpty()) {
                            tv_ok.setClickable(true);
                            dismissDialog();
                        }
                    }
                } else {
                    tv_ok.setClickable(true);
                    dismissDialog();
                }
            }

            @Override
            public void onError(YRErrorCode errorCode) {
                tv_ok.setClickable(true);
                dismissDialog();
                // A toast appears only when the error has a message; otherwise the failure is
                // silent.
                if (null != errorCode.getErrorMsg()) {
                    NotificationsUtil.newShow(DialogActivity.this, errorCode.getErrorMsg());
                }
            }
        });
    }


    public void setRobotUpdate() {

        ImRequestValue requestValue = new ImRequestValue();
        // The update list travels inside the request value, and the control bean addresses it to
        // deviceId.
        requestValue.setTransitCmd("127");
        requestValue.setUpdate(updateList);
        ImMessage.ControlBean control = new ImMessage.ControlBean();
        control.setAuthCode(authCode);
        control.setTargetId(deviceId);
        // Queued on the IM socket; success finishes the dialog, while failure keeps it open so the
        // user can retry.
        IMSocket.addSendQueue(requestValue, control, new ImCallback<ImMessage<ImValus>>() {
            @Override
            public void onSuccess(ImMessage<ImValus> imMessage) {
                dismissDialog();
                tv_ok.setClickable(true);
                NotificationsUtil.newShow(DialogActivity.this, BaoLeApplication.getInstance().getResources().getString(R.string.更新请求发送成功));
                finish();
            }

            @Override
            public void onError(YRErrorCode errorCode) {
                dismissDialog();
                tv_ok.setClickable(true);
                NotificationsUtil.newShow(DialogActivity.this, BaoLeApplication.getInstance().getResources().getString(R.string.更新请求发送失败));
            }
        });

    }

    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * 消耗重置
     */
    public void reseatTime(String materialId) {
        // Succeeds by toasting and finishing; on error the dialog stays open and shows the server
        // message.
        LoginApi.resetMaterialUsedTime(deviceId, "1", materialId, new YRResultCallback() {
            @Override
            public void onSuccess(ResultCall resultCall) {
                NotificationsUtil.newShow(DialogActivity.this, BaoLeApplication.getInstance().getMsg(R.string.操作成功));
                finish();
            }

            @Override
            public void onError(YRErrorCode errorCode) {
                NotificationsUtil.newShow(DialogActivity.this, errorCode.getErrorMsg());
            }
        });

    }

    /**
     * 设置为默认设备
     */
    public void setDefaultRobot(final String deviceId, String deviceType) {
        // The loader is shown only if it is not already visible, avoiding a second show call.
        if (dialog != null && !dialog.isShowing())
            dialog.show();
        ConnectApi.getInstans().setMyDefaultRobot(deviceId, deviceType)
                .subscribe(new io.reactivex.functions.Consumer<HttpResult<RobotCode>>() {
                    @Override
                    public void accept(@NonNull HttpResult<RobotCode> loginResultHttpResult) throws Exception {
                        // The Rx consumer may run after the activity is gone, so the loader is
                        // touched only while it is alive.
                        if (!ActivityUtils.isActivityDestroy(DialogActivity.this)) {
                            dismissDialog();
                        }
                        if (loginResultHttpResult.isResultOk()) {
                            // The device id is saved as current as soon as the server accepts it,
                            // even before the robot info refresh below succeeds.
                            YouRenPreferences.saveCurrentDeviceId(deviceId);
                            // The first argument is only a descriptive tag that joins fixed text
                            // with the stored user id.
                            DeviceInforApi.getRobotInfo(" 绑定机器后 设置为默认设备后刷新数据" + "userId=" + YouRenPreferences.getUserId(DialogActivity.this), deviceId, new YRResultCallback<RobotInfo>() {
                                @Override
                                public void onSuccess(ResultCall<RobotInfo> resultCall) {
                                    if (resultCall.getData() != null) {
                                        // Robot info is stored even if the activity has since been
                                        // destroyed; the UI updates below run only while it is
                                        // alive.
                                        YouRenPreferences.storeRobotInfo(DialogActivity.this, resultCall.getData());
                                        if (!ActivityUtils.isActivityDestroy(DialogActivity.this)) {
                                            YouRenPreferences.storeDeviceInfo(BaoLeApplication.getInstance(), resultCall.getData().getDeviceIp(), resultCall.getData().getDevicePort(), deviceId);
                                            YouRenPreferences.saveCurrentDeviceId(deviceId);
                                            // Sets a static flag on RobotListAdapter, then posts
                                            // DEVICE_DELETE and DEVICE_BIND on RxBus so
                                            // subscribers reload device data.
                                            RobotListAdapter.cleck = true;
                                            RxBus.get().post(BoLoUtils.DEVICE_DELETE, "true");
                                            RxBus.get().post(BoLoUtils.DEVICE_BIND, "true");
                                            Intent updata = new Intent();
                                            // Two broadcasts go out on the UPDATA_WIND_CONTROL
                                            // action, type "1" and then type "4" with the
                                            // deviceId, so receivers can tell the two apart.
                                            updata.setAction(BoLoUtils.UPDATA_WIND_CONTROL);
                                            updata.putExtra("type", "1");
                                            sendBroadcast(updata);
                                            Intent updataGoals = new Intent();
                                            updataGoals.setAction(BoLoUtils.UPDATA_WIND_CONTROL);
                                            updataGoals.putExtra("type", "4");
                                            updataGoals.putExtra("deviceId", deviceId);
                                            sendBroadcast(updataGoals);
                                            // Closes the other non-main activities and posts
                                            // "show_fragment" with 3, then sends LAUCH_ERROR with
                                            // the deviceId before this dialog finishes.
                                            BaoLeApplication.getInstance().destroyNoMainActivity();
                                            RxBus.get().post("show_fragment", 3);
                                            Intent updataGoal = new Intent();
                                            updataGoal.setAction(BoLoUtils.LAUCH_ERROR);
                                            updataGoal.putExtra("type", "1");
                                            updataGoal.putExtra("deviceId", deviceId);
                                            sendBroadcast(updataGoal);
                                            DialogActivity.this.finish();
                                        }
                                    }
                                }

                                @Override
                                public void onError(YRErrorCode errorCode) {
                                    if (!ActivityUtils.isActivityDestroy(DialogActivity.this))
                                        NotificationsUtil.newShow(DialogActivity.this, errorCode.getErrorMsg());

                                }
                            });

                        } else {
                            // The server refused the change, so its message is shown and the
                            // dialog stays open.
                            NotificationsUtil.newShow(DialogActivity.this, loginResultHttpResult.getMsg());
                        }
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        if (!ActivityUtils.isActivityDestroy(DialogActivity.this)) {
                            dismissDialog();
                        }
                        // Network errors only hide the loader and log; the user gets no toast, and
                        // the dialog stays open.
                        throwable.printStackTrace();
                    }
                });

    }
}
