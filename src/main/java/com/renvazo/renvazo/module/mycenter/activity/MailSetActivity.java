/*
 * Changes the account email in two steps. Tapping sendCode_number asks LoginApi.sendMail to send a
 * code to the current address, which initView reads from YouRenPreferences. On success it starts a
 * 60-second MyCount countdown, and isCounting blocks repeat requests until the countdown ends.
 * Tapping keep runs isCanRegister and then LoginApi.changeMail with the old address, code and new
 * address. On success the new email is saved back to preferences, a SENT_DEFAULT broadcast carries
 * it, and the screen finishes. Focus listeners toggle the selected state of the icon beside each
 * field, and onDestroy cancels the timer and dialog.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvazo.renvazo.R;
import com.renvazo.renvazo.app.YouRenPreferences;
import com.renvazo.renvazo.dialog.LoadDialog;
import com.renvazo.renvazo.module.common.activity.BaseActivity;
import com.renvazo.renvazo.module.common.bean.ResultCall;
import com.renvazo.renvazo.module.common.bean.YRErrorCode;
import com.renvazo.renvazo.module.common.callback.YRResultCallback;
import com.renvazo.renvazo.module.login.api.LoginApi;
import com.renvazo.renvazo.module.login.bean.User;
import com.renvazo.renvazo.tool.RegEx;
import com.renvazo.renvazo.ui.BLToolbar;
import com.renvazo.renvazo.utils.BoLoUtils;
import com.renvazo.renvazo.utils.NotificationsUtil;

/**
 * 修改邮箱
 */
public class MailSetActivity extends BaseActivity {
    @BindView(R.id.keep)
    TextView keep;
    @BindView(R.id.tb_tool)
    BLToolbar tbTool;
    @BindView(R.id.code_edt)
    EditText code_edt;
    @BindView(R.id.mail_get)
    TextView mail_get;
    @BindView(R.id.newmail_get)
    EditText newmail_get;
    @BindView(R.id.newmail_get_twic)
    EditText newmail_get_twic;
    @BindView(R.id.sendCode_number)
    TextView sendCode_number;
    @BindView(R.id.accont)
    ImageView accont;
    @BindView(R.id.accont1)
    ImageView accont1;
    @BindView(R.id.accont2)
    ImageView accont2;
    @BindView(R.id.passWord_eyes)
    ImageView passWord_eyes;
    @BindView(R.id.rl)
    RelativeLayout rl;
    /**
     * The countdown is shared by the text watcher, the send handler, MyCount.onFinish and
     * onDestroy.
     */
    MyCount mc;
    Dialog dialog;
    boolean isPhone=false;
    /**
     * True from a successful code send until the countdown finishes or mail_get changes.
     */
    boolean isCounting=false;
    /**
     * The current email; it stays null when no email is stored.
     */
    String mailStr;
    String newEmail;
    String newEmailTwo;
    /**
     * newEmail and codeStr are filled by isCanRegister and then read by the changeMail call and
     * its success callback.
     */
    String codeStr;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_mycenter_setmail;
    }
    public static void launch(Context context, String email){
        Intent intent=new Intent(context,MailSetActivity.class);
        intent.putExtra("email",email);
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
        dialog=new LoadDialog(this);

        User userInfo=YouRenPreferences.getUserInfo(this);
        if(userInfo.getEmail()!=null&&!userInfo.getEmail().isEmpty()){
            mail_get.setText(userInfo.getEmail());
            mailStr=userInfo.getEmail();
        }
        // 60000 ms in total with a tick every 1000 ms gives one label update per second for a
        // minute.
        mc=new MyCount(60000,1000);

        mail_get.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                sendCode_number.setText(getResources().getString(R.string.获取));
                sendCode_number.setTextColor(getResources().getColor(R.color.tv_red));
                if(mc!=null){mc.cancel();}
                isCounting=false;
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Each focus listener copies focus into the selected state of one icon, so that icon's
        // drawable can show which field is active.
        newmail_get_twic.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    accont2.setSelected(true);
                } else {
                    accont2.setSelected(false);
                }
            }
        });
        newmail_get.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    accont1.setSelected(true);
                } else {
                    accont1.setSelected(false);
                }
            }

        });
        code_edt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    passWord_eyes.setSelected(true);
                } else {
                    passWord_eyes.setSelected(false);
                }
            }
        });
    }

    @OnClick({R.id.rl, R.id.keep,R.id.sendCode_number})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl://点击空白区域   关闭软键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                break;
            case R.id.sendCode_number://发送验证码
                // While the countdown runs, taps are ignored and no request or dialog is shown.
                if(isCounting){break;}
                dialog.show();
                LoginApi.sendMail(mailStr,"3", new YRResultCallback<ResultCall>() {
                    @Override
                    public void onSuccess(ResultCall<ResultCall> result) {
                        dismissDialog();
                        // A result of "0" counts as sent; any other result shows the server's
                        // message and leaves isCounting false.
                        if(result.getResult().equals("0")){
                            NotificationsUtil.newShow(MailSetActivity.this,getResources().getString(R.string.验证码已发送));
                            isCounting=true;
                            // dialog is nulled in onDestroy, so a reply that arrives after
                            // destruction does not start the timer.
                            if(dialog!=null){
                                mc.start();
                            }
                        }else {
                            NotificationsUtil.newShow(MailSetActivity.this, result.getMsg());
                        }
                    }

                    @Override
                    public void onError(YRErrorCode errorCode) {
                        dismissDialog();
                        NotificationsUtil.newShow(MailSetActivity.this, errorCode.getErrorMsg());
                    }
                });
                break;
            case R.id.keep: //保存
                // isCanRegister also fills newEmail and codeStr, which the request below depends
                // on.
                if(isCanRegister()){
                    dialog.show();
                    LoginApi.changeMail(mailStr,codeStr,newEmail, new YRResultCallback() {
                        @Override
                        public void onSuccess(ResultCall result) {
                            dismissDialog();
                            NotificationsUtil.newShow(MailSetActivity.this, getResources().getString(R.string.操作成功));
                            // Re-reads the stored user, replaces only the email and stores the
                            // user back, so later reads of preferences see the new address.
                            User userInfo=YouRenPreferences.getUserInfo(MailSetActivity.this);
                            userInfo.setEmail(newEmail);
                            YouRenPreferences.storeUserInfo(MailSetActivity.this,userInfo);
                            // Listeners for SENT_DEFAULT receive type "6" plus the new address
                            // under "newEmail".
                            Intent sentDefaultIntent = new Intent();
                            sentDefaultIntent.setAction(BoLoUtils.SENT_DEFAULT);
                            sentDefaultIntent.putExtra("type","6");
                            sentDefaultIntent.putExtra("newEmail",newEmail);
                            sendBroadcast(sentDefaultIntent);
                            finish();
                        }
                        @Override
                        public void onError(YRErrorCode errorCode) {
                            dismissDialog();
                            NotificationsUtil.newShow(MailSetActivity.this, errorCode.getErrorMsg());
                        }
                    });
                }
                break;
        }
    }
    /**
     * Returns true only when mailStr is non-empty, and stores the same value in isPhone.
     */
    public boolean isVery(){
        if(TextUtils.isEmpty(mailStr)){
            isPhone=false;
        }else {
            isPhone=true;
        }
        return isPhone;
    }
    public boolean isCanRegister() {
        newEmail=newmail_get.getText().toString();
        newEmailTwo=newmail_get_twic.getText().toString();
        codeStr=code_edt.getText().toString();
        // TextUtils.isEmpty already treats null as empty, so the empty check alone decides this
        // branch.
        if (TextUtils.isEmpty(code_edt.getText()) || code_edt.getText() == null) {
            NotificationsUtil.newShow(MailSetActivity.this, getResources().getString(R.string.请输入验证码));
            return false;
        } else {
            if (TextUtils.isEmpty(newmail_get.getText()) || newmail_get.getText() == null) {
                NotificationsUtil.newShow(MailSetActivity.this, getResources().getString(R.string.新邮箱不能为空));
                return false;
            } else {
                if (TextUtils.isEmpty(newmail_get_twic.getText()) || newmail_get_twic.getText() == null) {
                    NotificationsUtil.newShow(MailSetActivity.this,getResources().getString(R.string.请再次输入新邮箱));
                    return false;
                } else {
                    if(!newEmail.equals(newEmailTwo)){
                        NotificationsUtil.newShow(MailSetActivity.this, getResources().getString(R.string.两次输入的邮箱不一致));
                        return false;
                    }
                    if(!RegEx.isEmail(mailStr)){
                        NotificationsUtil.newShow(MailSetActivity.this,getResources().getString(R.string.邮箱格式不正确请检查是否含有特殊字符));
                        return false;
                    }
                    if(!RegEx.isEmail(newEmail)){
                        NotificationsUtil.newShow(MailSetActivity.this,getResources().getString(R.string.邮箱格式不正确请检查是否含有特殊字符));
                        return false;
                    }
                    if(!RegEx.isEmail(newEmailTwo)){
                        NotificationsUtil.newShow(MailSetActivity.this,getResources().getString(R.string.邮箱格式不正确请检查是否含有特殊字符));
                        return false;
                    }
                }
            }
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops onTick from updating views after the activity is gone.
        if(mc!=null){mc.cancel();}
        if(dialog!=null){
            dialog.cancel();
            dialog=null;
        }
    }
    /**
     * The null check matters because onDestroy nulls dialog while a network callback may still
     * arrive.
     */
    public void dismissDialog(){
        if(dialog!=null){
            dialog.dismiss();
        }
    }

    // 60s 倒计时器
    class MyCount extends CountDownTimer {
        /**
         * Arguments pass straight to CountDownTimer; this class is inner so its callbacks can
         * update the enclosing views and isCounting.
         */
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            sendCode_number.setText(getResources().getString(R.string.获取));
            sendCode_number.setTextColor(getResources().getColor(R.color.tv_red));
            mc.cancel();
            isCounting=false;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction, and values under 10 get a leading zero; 8500 ms
            // left gives 8 and the label "(08 s)", while 25000 ms gives "(25 s)".
            long seconds = millisUntilFinished / 1000;
            sendCode_number.setTextColor(getResources().getColor(R.color.text_10));
            sendCode_number.setText("(" + (seconds < 10 ? "0" : "") + seconds + " s)");
        }
    }
}
