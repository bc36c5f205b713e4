/*
 * First step of changing the account phone number: it shows the current number passed in by
 * launch, lets the user request an SMS code for it, and checks the entered code with the server.
 * When the check passes, it opens NewPhoneSetActivity with the number and the verified code, then
 * closes itself. A send-code tap reads the number back from the display field through isVery and
 * starts a 60-second MyCount countdown on success. Every network callback returns early once
 * onDestroy has set dialog to null.
 */
package com.renvazo.renvazo.module.mycenter.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvazo.renvazo.R;
import com.renvazo.renvazo.dialog.LoadDialog;
import com.renvazo.renvazo.module.common.activity.BaseActivity;
import com.renvazo.renvazo.module.common.bean.ResultCall;
import com.renvazo.renvazo.module.common.bean.YRErrorCode;
import com.renvazo.renvazo.module.common.callback.YRResultCallback;
import com.renvazo.renvazo.module.login.api.LoginApi;
import com.renvazo.renvazo.ui.BLToolbar;
import com.renvazo.renvazo.utils.NotificationsUtil;

public class PhoneSetActivity extends BaseActivity {
    @BindView(R.id.phone_get)
    TextView phone_get;         //显示老电话的TextView
    @BindView(R.id.code)
    EditText code;              //输入验证码的EditText
    @BindView(R.id.sendCode)
    TextView sendCode;          //发送验证码的TextView
    @BindView(R.id.sendCode_number)
    TextView sendCode_number;   //显示倒计时

    @BindView(R.id.tb_tool)
    BLToolbar tbTool;           //标题

    @BindView(R.id.login)
    TextView login;             //确认提交验证码
    @BindView(R.id.phone)
    TextView phone;             //显示电话号码文本提示
    @BindView(R.id.code_tv)
    TextView code_tv;
    @BindView(R.id.rl)
    RelativeLayout rl;

    /**
     * Result of the last isVery check; only isVery writes and returns it.
     */
    boolean isPhone = false;
    MyCount mc;
    /**
     * The old number: set from the intent in initView and overwritten from phone_get each time
     * isVery runs.
     */
    String phoneStr;
    String newPhone;
    /**
     * The code typed by the user, captured on confirm and forwarded to NewPhoneSetActivity when
     * the server accepts it.
     */
    String codeStr;
    Dialog dialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mycenter_setphone;
    }


    /**
     * The number is passed under the key "phone", which initView reads back.
     */
    public static void launch(Context context, String phone) {
        Intent intent = new Intent(context, PhoneSetActivity.class);
        intent.putExtra("phone", phone);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    /**
     * 初始化设置
     */
    private void initView() {
        initToolbar(tbTool);
        tbTool.setCenterTitle(getResources().getString(R.string.空));
        phone.setText(getResources().getString(R.string.空) + ":");
        code_tv.setText(getResources().getString(R.string.验证码) + ":");
        dialog = new LoadDialog(this);
        phoneStr = getIntent().getStringExtra("phone");//获取上一界面的变量
        // The field is filled only when the extra is non-null and non-empty; otherwise it keeps
        // whatever the layout gives it.
        if (phoneStr != null && !phoneStr.isEmpty()) {
            phone_get.setText(phoneStr);    //设置老电话号码,不可编辑
        }
        // 60000 ms in total with 1000 ms ticks gives a one-minute countdown, updated about once
        // per second by onTick.
        mc = new MyCount(60000, 1000);
        // The watcher is attached after the setText above, so filling in the old number does not
        // trigger it; later text changes stop the countdown and restore the send button.
        phone_get.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                sendCode.setVisibility(View.VISIBLE);
                sendCode_number.setVisibility(View.GONE);
                if (mc != null) {
                    mc.cancel();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick({R.id.rl, R.id.login, R.id.sendCode})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl:
                // Tapping the background layout hides the soft keyboard.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                break;
            case R.id.login:    //确认无误提交网络,验证成功后进入NewPhoneSetActivity
                codeStr = code.getText().toString();
                // checkSMS gets the same "3" and "1" arguments as the sendSMS call below, together
                // with the old number and the typed code.
                LoginApi.checkSMS(phoneStr, codeStr, "3", "1"
                        , new YRResultCallback() {
                    @Override
                    public void onSuccess(ResultCall result) {
                        if (dialog == null) {
                            return;
                        }
                        dialog.dismiss();
                        // Only result "0" moves on; finishing here removes this screen from the
                        // back stack behind NewPhoneSetActivity.
                        if (result.getResult().equals("0")) {
                            NewPhoneSetActivity.launch(PhoneSetActivity.this, phoneStr, codeStr);   //将老电话号码和老电话验证码传到下一界面
                            finish();   //结束本界面
                        } else {
                            NotificationsUtil.newShow(PhoneSetActivity.this, result.getMsg());
                        }
                    }

                    @Override
                    public void onError(YRErrorCode e) {
                        if (dialog == null) {
                            return;
                        }
                        dialog.dismiss();
                        NotificationsUtil.newShow(PhoneSetActivity.this, e.getErrorMsg());
                    }
                });
                break;
            case R.id.sendCode: //发送验证码给老电话
                // The dialog is shown before validation, so the empty-number branch below has to
                // dismiss it again.
                dialog.show();
                if (isVery()) { //判断老电话是否为空
                    LoginApi.sendSMS(phoneStr, "3", "1", new YRResultCallback<ResultCall>() {
                        @Override
                        public void onSuccess(ResultCall<ResultCall> result) {
                            if (dialog == null) {
                                return;
                            }
                            dialog.dismiss();
                            // Only result "0" counts as sent: the button is swapped for the
                            // countdown text and the timer starts; any other value shows the
                            // server message.
                            if (result.getResult().equals("0")) {
                                NotificationsUtil.newShow(PhoneSetActivity.this, getResources().getString(R.string.验证码已发送));
                                sendCode.setVisibility(View.GONE);  //隐藏发送验证码
                                sendCode_number.setVisibility(View.VISIBLE);    //显示倒计时
                                mc.start();//开始倒计时
                            } else {
                                NotificationsUtil.newShow(PhoneSetActivity.this, result.getMsg());
                            }
                        }

                        @Override
                        public void onError(YRErrorCode e) {
                            if (dialog == null) {
                                return;
                            }
                            dialog.dismiss();
                            NotificationsUtil.newShow(PhoneSetActivity.this, e.getErrorMsg());
                        }
                    });

                } else {
                    dialog.dismiss();
                    NotificationsUtil.newShow(PhoneSetActivity.this, getResources().getString(R.string.请输入账号));
                }

                break;
        }
    }

    /**
     * 验证手机号码输入结果
     */
    public boolean isVery() {
        // The number is read back from the display field rather than the intent, so an empty field
        // returns false and leads to the enter-account message.
        phoneStr = phone_get.getText().toString();
        if (TextUtils.isEmpty(phoneStr)) {
            isPhone = false;
        } else {
            isPhone = true;
        }
        return isPhone;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mc != null) {
            mc.cancel();
        }
        if (dialog != null) {
            dialog.cancel();
            dialog = null;
        }
    }

    /**
     * 发送验证码后,UI给予提示等待时间
     */
    class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // When the minute runs out, the send button is restored and the countdown text is
            // hidden.
            sendCode.setVisibility(View.VISIBLE);
            sendCode_number.setVisibility(View.GONE);
            mc.cancel();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds left are zero-padded to two digits: 9500 ms gives 9, shown as "09s",
            // and 45000 ms shows "45s".
            long hh = millisUntilFinished / 1000;
            sendCode_number.setText("" + (hh < 10 ? "0" : "") + hh + "s");

        }
    }
}
