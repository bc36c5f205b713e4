/*
 * Lets the user rename a device. The screen opens with the current name in an edit field, and
 * saving trims the text, rejects an empty result, and sends the new name with the device id
 * through DeviceInforApi.changeRobotName. While the request runs the save button is not clickable
 * and a LoadDialog is shown, and both are reset on success and on error. On success it notifies
 * the rest of the app through two RxBus posts and two broadcasts carrying the new name, then hides
 * the keyboard and closes. launch is the entry point and supplies the extras that initView reads.
 */
package com.renvazo.renvazo.module.deviceinfor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvazo.renvazo.R;
import com.renvazo.renvazo.dialog.LoadDialog;
import com.renvazo.renvazo.module.common.activity.BaseActivity;
import com.renvazo.renvazo.module.common.bean.ResultCall;
import com.renvazo.renvazo.module.common.bean.YRErrorCode;
import com.renvazo.renvazo.module.common.callback.YRResultCallback;
import com.renvazo.renvazo.module.deviceinfor.api.DeviceInforApi;
import com.renvazo.renvazo.tool.HideKeyTool;
import com.renvazo.renvazo.tool.NameLengthFilter;
import com.renvazo.renvazo.utils.BoLoUtils;
import com.renvazo.renvazo.utils.RxBus;
import com.renvazo.renvazo.utils.YRLog;

public class UpdateDeviceNameActivity extends BaseActivity {

    @BindView(R.id.iv_red_back)
    ImageView iv_red_back;
    @BindView(R.id.iv_clear)
    ImageView iv_clear;
    @BindView(R.id.tv_save)
    TextView tv_save;
    @BindView(R.id.et_device_name)
    EditText et_device_name;
    @BindView(R.id.tv_num)
    TextView tv_num;

    private LoadDialog dialog;

    /**
     * Replaced in initView by the "deviceId" extra and sent unchanged with every save request.
     */
    private String deviceId = "";

    /**
     * Both extras must be passed, because initView reads the length of deviceName to place the
     * cursor at the end of the text.
     */
    public static void launch(Context context, String deviceId, String deviceName) {
        Intent intent = new Intent(context, UpdateDeviceNameActivity.class);
        intent.putExtra("deviceId", deviceId);
        intent.putExtra("deviceName", deviceName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_device_name;
    }

    private void initView() {
        deviceId = getIntent().getStringExtra("deviceId");
        String deviceName = getIntent().getStringExtra("deviceName");
        et_device_name.setText(deviceName);
        et_device_name.setSelection(deviceName.length());
        dialog = new LoadDialog(this);
        // Limits input with NameLengthFilter set to 50, and setFilters replaces any filters the
        // field already had.
        InputFilter[] filters = {new NameLengthFilter(50)};
        et_device_name.setFilters(filters);
        et_device_name.setSelection(deviceName.length());
    }

    @OnClick({R.id.iv_red_back, R.id.tv_save, R.id.iv_clear})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_red_back://返回
                //隐藏软键盘
                HideKeyTool.hintKbTwo(this);
                finish();
                break;
            case R.id.tv_save://保存
                updateName();
                break;
            case R.id.iv_clear://清除
                et_device_name.setText("");
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dialog is cancelled and dropped when the activity is destroyed, which covers leaving
        // while a save is still pending; dismissDialog checks for null so a late callback does not
        // touch it.
        if (dialog != null) {
            dialog.cancel();
            dialog = null;
        }
        HideKeyTool.hintKbTwo(this);
    }

    //更新设备名称
    public void updateName() {
        // Disabling save first keeps a second tap from sending a duplicate request, and every
        // branch below turns it back on.
        tv_save.setClickable(false);
        //去掉前后空格
        final String nameStr = et_device_name.getText().toString().trim();
        YRLog.e("查找人codeStr", nameStr + "文");
        // A name of only spaces, such as "   ", trims to "" and is rejected here the same way as
        // an empty field.
        if (TextUtils.isEmpty(et_device_name.getText()) || !(nameStr.length() >= 1)) {
            showToast(getString(R.string.设备名称不能为空));
            tv_save.setClickable(true);
        } else {
            dialog.show();
            DeviceInforApi.changeRobotName(deviceId, nameStr, new YRResultCallback<ResultCall>() {
                @Override
                public void onSuccess(ResultCall<ResultCall> data) {
                    tv_save.setClickable(true);
                    dismissDialog();
                    showToast(getString(R.string.操作成功));
                    RxBus.get().post(BoLoUtils.DEVICE_NO_BIN, "true");
                    //发送广播
                    Intent inte = new Intent();
                    inte.setAction(BoLoUtils.UPDATA_DEVICE_NAME);
                    inte.putExtra("type", "1");
                    inte.putExtra("deviceName", nameStr);
                    sendBroadcast(inte);

                    // A second broadcast carries the same name under the UPDATA_APPOINTMENT_TIME
                    // action with type "2", so receivers of either action get the new name.
                    Intent bindInte = new Intent();
                    bindInte.putExtra("type", "2");
                    bindInte.putExtra("deviceName", nameStr);
                    bindInte.setAction(BoLoUtils.UPDATA_APPOINTMENT_TIME);
                    sendBroadcast(bindInte);
                    RxBus.get().post(BoLoUtils.DELETE_MY_ROBOT, "true");
                    //隐藏软键盘
                    HideKeyTool.hintKbTwo(UpdateDeviceNameActivity.this);
                    finish();
                }

                @Override
                public void onError(YRErrorCode errorCode) {
                    tv_save.setClickable(true);
                    dismissDialog();
                    // The error toast is skipped when the error has no message, so the user then
                    // only sees the dialog close.
                    if (errorCode.getErrorMsg() != null) {
                        showToast(errorCode.getErrorMsg());
                    }
                }
            });
        }
    }

    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
