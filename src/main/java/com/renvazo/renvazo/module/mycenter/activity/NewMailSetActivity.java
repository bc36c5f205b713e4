/*
 * Screen for entering a new email address and requesting a verification code for it. launch passes
 * the current email and an earlier code as extras, and initView reads them, sets the labels and
 * builds a 60-second countdown. Tapping sendCode shows a loading dialog, checks that the field is
 * non-empty and well formed, then calls LoginApi.sendMail. On result "0" the send button is
 * swapped for the countdown label until the timer ends. Editing the address stops the countdown
 * and brings the button back.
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
import com.renvazo.renvazo.tool.RegEx;
import com.renvazo.renvazo.ui.BLToolbar;
import com.renvazo.renvazo.utils.NotificationsUtil;

public class NewMailSetActivity extends BaseActivity {

    @BindView(R.id.tb_tool)
    BLToolbar tbTool;
    @BindView(R.id.login)
    TextView login;
    @BindView(R.id.mail_get)
    EditText mail_get;
    @BindView(R.id.mail)
    TextView mail;
    @BindView(R.id.code)
    EditText code;
    @BindView(R.id.code_tv)
    TextView code_tv;
    @BindView(R.id.sendCode)
    TextView sendCode;
    @BindView(R.id.sendCode_number)
    TextView sendCode_number;
    @BindView(R.id.rl)
    RelativeLayout rl;
    /**
     * Refreshed from the input on every isVery or isCanRegister call, so it holds the text as of
     * the latest check.
     */
    String newEmail;
    String codeStr;
    String oldCodeStr;
    /**
     * Set by isVery to whether the email field is non-empty.
     */
    boolean isPhone = false;
    String mailStr;
    String newEmailTwo;
    Dialog dialog;
    /**
     * A single timer is built in initView and restarted after each successful send. onDestroy
     * cancels it.
     */
    MyCount mc;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_mycenter_setnewmail;
    }

    /**
     * The extras use the keys "email" and "oldCodeStr", which initView reads back. If a key is
     * missing, getStringExtra yields null.
     */
    public static void launch(Context context, String email, String code) {
        Intent intent = new Intent(context, NewMailSetActivity.class);
        intent.putExtra("email", email);
        intent.putExtra("oldCodeStr", code);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        initToolbar(tbTool);
        tbTool.setCenterTitle(getResources().getString(R.string.邮箱));
        mail.setText(getResources().getString(R.string.新邮箱) + ":");
        code_tv.setText(getResources().getString(R.string.验证码) + ":");
        dialog = new LoadDialog(this);
        mailStr = getIntent().getStringExtra("email");
        oldCodeStr = getIntent().getStringExtra("oldCodeStr");
        mail_get.requestFocus();
        // The timer runs for 60000 ms and ticks every 1000 ms, so the label counts whole seconds
        // down from about 60.
        mc = new MyCount(1000 * 60, 1000);

        mail_get.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit to the address cancels a running countdown and shows the send button
                // again, so a code can be requested for the new address at once.
                sendCode.setVisibility(View.VISIBLE);
                sendCode_number.setVisibility(View.GONE);
                if (null != mc) {
                    mc.cancel();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick({
            R.id.login,
            R.id.sendCode,
            R.id.rl})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.rl:
                // A tap on the rl container hides the soft keyboard, using the window token of the
                // tapped view.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0); //强制隐藏键盘
                break;
            case R.id.sendCode:
                // The dialog is shown before validation, so every branch below, including the
                // failure branches, has to call dismissDialog or the dialog stays up.
                dialog.show();
                if (isVery()) {
                    if (RegEx.isEmail(newEmail)) {
                        // The request is asynchronous. Both callbacks dismiss the dialog before
                        // they show a message.
                        LoginApi.sendMail(newEmail, "3", new YRResultCallback<ResultCall>() {
                            @Override
                            public void onSuccess(ResultCall<ResultCall> resultCall) {
                                dismissDialog();
                                // A result of "0" counts as success. Any other result shows the
                                // server's message and leaves the send button visible.
                                if (resultCall.getResult().equals("0")) {
                                    NotificationsUtil.newShow(NewMailSetActivity.this, getResources().getString(R.string.验证码已发送));
                                    sendCode.setVisibility(View.GONE);
                                    sendCode_number.setVisibility(View.VISIBLE);
                                    // onDestroy nulls dialog, so a response that arrives after the
                                    // screen is destroyed does not restart the timer.
                                    if (dialog != null) {
                                        mc.start();
                                    }
                                } else {
                                    NotificationsUtil.newShow(NewMailSetActivity.this, resultCall.getMsg());
                                }
                            }

                            @Override
                            public void onError(YRErrorCode yrErrorCode) {
                                dismissDialog();
                                NotificationsUtil.newShow(NewMailSetActivity.this, yrErrorCode.getErrorMsg());
                            }
                        });
                    } else {
                        dismissDialog();
                        NotificationsUtil.newShow(NewMailSetActivity.this, getResources().getString(R.string.邮箱格式不正确请检查是否含有特殊字符));
                    }
                } else {
                    dismissDialog();
                    NotificationsUtil.newShow(NewMailSetActivity.this, getResources().getString(R.string.请输入邮箱));
                }
                break;
        }
    }

    /**
     * Copies the field into newEmail and returns whether it is non-empty. The caller checks the
     * format separately, so a blank field gives false and the "enter email" message.
     */
    public boolean isVery() {
        newEmail = mail_get.getText().toString();
        if (TextUtils.isEmpty(newEmail)) {
            isPhone = false;
        } else {
            isPhone = true;
        }
        return isPhone;
    }

    /**
     * Checks for an empty email, then an empty code, then the email format, and shows one message
     * for the first failure. It returns true only if all three pass. For example, "a@b" with an
     * empty code reports the missing code and never reaches the format check. It also refreshes
     * newEmail and codeStr.
     */
    public boolean isCanRegister() {
        boolean flag = false;
        newEmail = mail_get.getText().toString();
        codeStr = code.getText().toString();
        if (TextUtils.isEmpty(mail_get.getText()) || mail_get.getText() == null) {
            NotificationsUtil.newShow(NewMailSetActivity.this, getResources().getString(R.string.请输入邮箱));
        } else if (TextUtils.isEmpty(code.getText()) || code.getText() == null) {
            NotificationsUtil.newShow(NewMailSetActivity.this, getResources().getString(R.string.请输入验证码));
        } else if (!RegEx.isEmail(newEmail)) {
            NotificationsUtil.newShow(NewMailSetActivity.this, getResources().getString(R.string.邮箱格式不正确请检查是否含有特殊字符));
        } else {
            flag = true;
        }
        return flag;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here keeps onTick and onFinish from updating views after the activity is
        // destroyed.
        if (mc != null) {
            mc.cancel();
        }
        if (dialog!= null){
            dialog.cancel();
            dialog = null;
        }
    }

    /**
     * A non-static inner class, so it can update the activity's views directly.
     */
    class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // When the countdown runs out, the send button comes back so a new code can be
            // requested.
            sendCode.setVisibility(View.VISIBLE);
            sendCode_number.setVisibility(View.GONE);
            mc.cancel();
        }

        @Override
        public void onTick(long l) {
            // Integer division drops the fraction and single digits get a leading zero. For
            // example, l = 9500 shows "09s" and l = 42000 shows "42s".
            long millis = l / 1000;
            sendCode_number.setText(""
                    + (millis < 10 ? "0" : "") + millis + "s");
        }

    }

    /**
     * Null-guarded because send callbacks can arrive after onDestroy has nulled the dialog.
     */
    public void dismissDialog() {
        if(dialog != null)
            dialog.dismiss();
    }
}
