/*
 * Shows the details of one stored device fault, fetched by record id, along with support contact
 * rows, and lets the user send a search command to the device over the IM socket. launch packs six
 * strings into intent extras. onCreate runs initView, which sets up the toolbar and contact rows
 * and copies the extras into fields. It then runs getData, which needs the dialog and
 * errorRecodeId that initView prepares. Both the toolbar arrow and the back key share one exit
 * path: they start MainActivity first when the getIsDestroyMain preference is true, then finish.
 */
package com.renvazo.renvazo.module.login.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvazo.renvazo.R;
import com.renvazo.renvazo.app.BaoLeApplication;
import com.renvazo.renvazo.app.YouRenPreferences;
import com.renvazo.renvazo.dialog.LoadDialog;
import com.renvazo.renvazo.module.common.activity.BaseActivity;
import com.renvazo.renvazo.module.common.bean.ResultCall;
import com.renvazo.renvazo.module.common.bean.YRErrorCode;
import com.renvazo.renvazo.module.common.callback.ImCallback;
import com.renvazo.renvazo.module.common.callback.YRResultCallback;
import com.renvazo.renvazo.module.imsocket.IMSocket;
import com.renvazo.renvazo.module.imsocket.bean.ImMessage;
import com.renvazo.renvazo.module.imsocket.bean.ImRequestValue;
import com.renvazo.renvazo.module.login.api.LoginApi;
import com.renvazo.renvazo.module.login.bean.ErrorInfo;
import com.renvazo.renvazo.module.main.activity.MainActivity;
import com.renvazo.renvazo.ui.BLToolbar;
import com.renvazo.renvazo.utils.BoLoUtils;
import com.renvazo.renvazo.utils.NotificationsUtil;

/*
 * Description   :  故障信息
 */

public class GetRobotErrorInfoActivity extends BaseActivity {

    @BindView(R.id.tb_tool)
    BLToolbar tbTool;
    @BindView(R.id.question)
    TextView question;
    @BindView(R.id.reQuestion)
    TextView reQuestion;
    @BindView(R.id.solvent)
    TextView solvent;
    @BindView(R.id.resolvent)
    TextView resolvent;
    @BindView(R.id.customNumber)
    TextView customNumber;
    @BindView(R.id.custom)
    TextView custom;
    @BindView(R.id.search)
    TextView search;
    @BindView(R.id.error_question)
    TextView error_question;

    /**
     * Copied from the launch intent in initView and read later by getData and onClick; any extra
     * the caller left out arrives as null.
     */
    String errorCode, deviceId;
    String authCode;
    String errorRecodeId;
    private String deviceIp, devicePort;
    Dialog dialog;
    @BindView(R.id.error_question1)
    TextView error_question1;
    @BindView(R.id.customNumber1)
    TextView customNumber1;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers pass a non-Activity context, which Android requires this
     * flag for when starting an activity.
     */
    public static void launch(Context context, String errorCode, String deviceId, String authCode, String errorRecodeId, String deviceIp, String devicePort) {
        Intent intent = new Intent(context, GetRobotErrorInfoActivity.class);
        intent.putExtra("errorCode", errorCode);
        intent.putExtra("deviceId", deviceId);
        intent.putExtra("authCode", authCode);
        intent.putExtra("errorRecodeId", errorRecodeId);
        intent.putExtra("deviceIp", deviceIp);
        intent.putExtra("devicePort", devicePort);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_geterrorinfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        getData();
    }

    private void initView() {
        initToolbar(tbTool);

        tbTool.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same exit rule as onKeyDown, so both back paths behave alike.
                if (YouRenPreferences.getIsDestroyMain(GetRobotErrorInfoActivity.this)) {
                    MainActivity.launch(GetRobotErrorInfoActivity.this);
                }
                finish();
            }
        });

        // The label text is the string resource with a colon appended; reQuestion below gets the
        // same text.
        custom.setText(getResources().getString(R.string.空) + ":");
        // Both contact values come from the stored session and may be null or empty, and each row
        // is hidden in that case.
        String customNum = YouRenPreferences.getSession(BaoLeApplication.getInstance()).getSystem().getSuggestPhone();
        String customNum1 = YouRenPreferences.getSession(BaoLeApplication.getInstance()).getSystem().getSuggestMail();
        if (customNum != null && !customNum.isEmpty()) {
            customNumber.setText(customNum);
            customNumber.setVisibility(View.VISIBLE);
        } else {
            customNumber.setVisibility(View.GONE);
        }
        if (customNum1 != null && !customNum1.isEmpty()) {
            customNumber1.setText(customNum1);
            customNumber1.setVisibility(View.VISIBLE);
        } else {
            customNumber1.setVisibility(View.GONE);
        }
        // This must run after the two blocks above because it reads the visibility they set. For
        // example, a phone value with an empty mail value shows the label and the phone row but
        // hides the mail row; if both are empty the label is hidden too.
        if (customNumber1.getVisibility() == View.VISIBLE || customNumber.getVisibility() == View.VISIBLE) {
            custom.setVisibility(View.VISIBLE);
        } else {
            custom.setVisibility(View.GONE);
        }
        reQuestion.setText(getResources().getString(R.string.空) + ":");

        // The dialog is created here because getData shows it right after initView returns.
        dialog = new LoadDialog(this);
        errorCode = getIntent().getStringExtra("errorCode");
        deviceId = getIntent().getStringExtra("deviceId");
        authCode = getIntent().getStringExtra("authCode");
        errorRecodeId = getIntent().getStringExtra("errorRecodeId");
        deviceIp = getIntent().getStringExtra("deviceIp");
        devicePort = getIntent().getStringExtra("devicePort");
    }

    /**
     * Shows the loading dialog and dismisses it in both callbacks. A result of "0" counts as
     * success. Each text view is overwritten only when its field is non-null and non-empty, so
     * missing fields keep the layout's text.
     */
    private void getData() {
        dialog.show();
        LoginApi.getRobotErrorInfoById(errorRecodeId, new YRResultCallback<ErrorInfo>() {
            @Override
            public void onSuccess(ResultCall<ErrorInfo> result) {
                dialog.dismiss();
                if (result.getResult().equals("0")) {
                    if (result.getData() != null) {
                        if (result.getData().getErrorTitle() != null && !result.getData().getErrorTitle().isEmpty()) {
                            error_question1.setText(result.getData().getErrorTitle());
                        }
                        if (result.getData().getErrorDesc() != null && !result.getData().getErrorDesc().isEmpty()) {
                            question.setText(result.getData().getErrorDesc());
                        }
                        if (result.getData().getSolution() != null && !result.getData().getSolution().isEmpty()) {
                            resolvent.setText(result.getData().getSolution());
                        }
                    }
                    // On success this broadcast, with type "4", is sent even when the data is
                    // null.
                    Intent intent = new Intent();
                    intent.setAction(BoLoUtils.UPDATA_DEVICE_NAME);
                    intent.putExtra("type", "4");
                    sendBroadcast(intent);
                } else {
                    // A non-"0" result shows the server message instead of filling the views.
                    NotificationsUtil.newShow(GetRobotErrorInfoActivity.this, result.getMsg());
                }
            }

            @Override
            public void onError(YRErrorCode errorCode) {
                dialog.dismiss();
                NotificationsUtil.newShow(GetRobotErrorInfoActivity.this, errorCode.getErrorMsg());
            }
        });
    }

    /**
     * Builds a transit command "143" addressed to deviceId with authCode. IP and port are attached
     * only when those extras were supplied. A successful reply is ignored, and a failure shows its
     * message.
     */
    @OnClick(R.id.search)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search://主动搜索
                ImRequestValue imRequestValue = new ImRequestValue();
                imRequestValue.setTransitCmd("143");
                ImMessage.ControlBean controlBean = new ImMessage.ControlBean();
                controlBean.setAuthCode(authCode);
                controlBean.setTargetId(deviceId);
                if (deviceIp != null) {
                    controlBean.setDeviceIp(deviceIp);
                }
                if (devicePort != null) {
                    controlBean.setDevicePort(devicePort);
                }
                IMSocket.addSendQueue(imRequestValue, controlBean, new ImCallback<ImMessage>() {
                    @Override
                    public void onSuccess(ImMessage bindResultRequest) {
                    }

                    @Override
                    public void onError(YRErrorCode errorCode) {
                        NotificationsUtil.newShow(GetRobotErrorInfoActivity.this, errorCode.getErrorMsg());
                    }
                });

                break;
            default:
                break;
        }
    }

    /**
     * The dialog is dismissed so one still showing when the activity ends is not left attached to
     * its window.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Returning true consumes the back key so the default back handling does not also run; other
     * keys fall through to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (YouRenPreferences.getIsDestroyMain(this)) {
                MainActivity.launch(GetRobotErrorInfoActivity.this);
            }
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


}
