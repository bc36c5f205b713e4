/*
 * Drives a password-recovery screen where the user types an email address, and a tap on the send
 * button checks its format and asks the server to mail a code. One TextWatcher keeps the send
 * button disabled while the email field is empty. The focus listener and the click handler switch
 * the mail icon and frame between blue, grey and red states. On a successful send the flow moves
 * to CodeActivity with the address. A broadcast with the finish action closes this screen, and
 * onDestroy unregisters that receiver, cancels the timer and drops the dialog.
 */
package com.renvazo.renvazo.module.login.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.renvazo.renvazo.app.BaoLeApplication;
import com.renvazo.renvazo.dialog.LoadDialog;
import com.renvazo.renvazo.module.common.activity.BaseActivity;
import com.renvazo.renvazo.module.common.bean.ResultCall;
import com.renvazo.renvazo.module.common.bean.YRErrorCode;
import com.renvazo.renvazo.module.common.callback.YRResultCallback;
import com.renvazo.renvazo.module.login.api.LoginApi;
import com.renvazo.renvazo.module.mycenter.activity.HelpListActivity;
import com.renvazo.renvazo.tool.LanguageParserTool;
import com.renvazo.renvazo.tool.RegEx;
import com.renvazo.renvazo.utils.BoLoUtils;
import com.renvazo.renvazo.utils.NotificationsUtil;
import com.renvazo.renvazo.utils.UIUtils;

public class PasswordActivity extends BaseActivity {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.yx_get)
    EditText yx_get;
    @BindView(R.id.code_edt)
    EditText code_edt;
    @BindView(R.id.sendCode_number)
    TextView sendCode_number;
    @BindView(R.id.login)
    TextView login;
    @BindView(R.id.passWord_eyes)
    ImageView passWord_eyes;
    @BindView(R.id.accont)
    ImageView accont;
    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.rl_account)
    RelativeLayout rl_account;
    @BindView(R.id.rl_passWord)
    RelativeLayout rl_passWord;
    @BindView(R.id.img_question)
    ImageView img_question;
    @BindView(R.id.tv_s)
    TextView tvS;
    @BindView(R.id.titles)
    RelativeLayout titles;
    @BindView(R.id.text_yx)
    TextView textYx;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_password;
    }
    /**
     * Receiver registered in initBroBroadCast and unregistered in onDestroy, so both must keep
     * using this same instance.
     */
    UpDateBroadCast upDateBroadCast;

    //自定义计时器
    MyCount mc;
    String codeStr, phoneStr;
    String youXiang;
    boolean isPhone = false; //手机号是否可用
    String type;
    /**
     * Starts this screen with the given string stored under the "type" extra, which initView reads
     * back into the type field.
     */
    public static void launch(Context context, String type){
        Intent intent = new Intent(context, PasswordActivity.class);
        intent.putExtra("type",type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initBroBroadCast();
    }

    private void initView() {
        yx_get.setTypeface(BaoLeApplication.getInstance().getFontsRegular());
        tvS.setTypeface(BaoLeApplication.getInstance().getFonts());
        login.setTypeface(BaoLeApplication.getInstance().getFonts());
        textYx.setTypeface(BaoLeApplication.getInstance().getFontsMedium());
        tvS.setText(LanguageParserTool.getInstance().getStringValue("CONGA_LG_RecoverPassword"));
        login.setText(LanguageParserTool.getInstance().getStringValue("CONGA_LG_SendCode"));
        // The send button starts unclickable; the TextWatcher makes it clickable once the email
        // field has text.
        login.setClickable(false);
        mc= new MyCount(1000*60, 1000); //按照逻辑单位为1秒，60秒后停止
        dialog = new LoadDialog(this);
        // Null when the screen was started without the "type" extra.
        type = getIntent().getStringExtra("type");
        // Both fields share one watcher, but its check reads only the email field, so typing in
        // the code field just re-checks the email.
        code_edt.addTextChangedListener(textWatcher);
        yx_get.addTextChangedListener(textWatcher);
        yx_get.setFocusable(true);
    // Any focus change hides the error text. Gaining focus shows the blue icon and white frame.
    // Losing focus keeps the icon blue only if the field has text (grey if empty) and restores the
    // grey frame.
    yx_get.setOnFocusChangeListener(new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean b) {
            textYx.setVisibility(View.GONE);
            if (b){
                accont.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_mail_blue));
                rl_account.setBackgroundDrawable(getResources().getDrawable(R.drawable.frame_white_eight));
            }else {
                if (!yx_get.getText().toString().isEmpty()){
                    accont.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_mail_blue));
                }else {
                    accont.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_mail_grey));
                }
                rl_account.setBackgroundDrawable(getResources().getDrawable(R.drawable.frame_gray_eight));
            }
        }
    });
    }
    Dialog dialog;
    private void initBroBroadCast() {
        upDateBroadCast = new UpDateBroadCast();
        IntentFilter intentFilter = new IntentFilter();
        // Only the BoLoUtils.FINISH action is received, so another screen can close this one by
        // broadcasting it.
        intentFilter.addAction(BoLoUtils.FINISH);
        registerReceiver(upDateBroadCast, intentFilter);
    }

    @OnClick({R.id.back, R.id.login, R.id.rl, R.id.img_question, R.id.sendCode_number})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.login:
                // A fast double click is ignored, so no second request is sent.
                if (UIUtils.isFastDoubleClick()){
                    break;
                }
                // The trimmed address is kept in a field because the success callback passes it on
                // to CodeActivity.
                youXiang = yx_get.getText().toString().trim();
                // The loading dialog is shown before validation and dismissed on each way out: a
                // bad format, a success or an error.
                dialog.show();
                    // A failed format check sends no request; it paints the icon and frame red and
                    // shows the format message under the field.
                    if (!RegEx.isEmail(youXiang)){
                        dialog.dismiss();
                        accont.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_mail_red));
                        textYx.setVisibility(View.VISIBLE);
                        textYx.setText(LanguageParserTool.getInstance().getStringValue("CONGA_LG_IncorrectEmailAddressFormat"));
                        rl_account.setBackgroundDrawable(getResources().getDrawable(R.drawable.frame_red_eight));
                        break;
                    }
                    // The "2" sent here is the same type value passed to CodeActivity on success.
                    LoginApi.sendMail(youXiang, "2", new YRResultCallback<ResultCall>() {
                        @Override
                        public void onSuccess(ResultCall<ResultCall> response) {
                            // onDestroy sets dialog to null, so a reply arriving after the screen
                            // is destroyed changes no views and starts nothing.
                            if (dialog == null){
                                return;
                            }
                            dialog.dismiss();
                            textYx.setVisibility(View.GONE);
                            accont.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_mail_blue));
                            rl_account.setBackgroundDrawable(getResources().getDrawable(R.drawable.frame_gray_eight));
                            CodeActivity.launch(PasswordActivity.this, "2", youXiang, "");
                        }

                        @Override
                        public void onError(YRErrorCode errorCode) {
                            if (dialog == null){
                                return;
                            }
                            dialog.dismiss();
                            NotificationsUtil.newShow(PasswordActivity.this, errorCode.getErrorMsg());
                        }
                    });

                break;
            case R.id.img_question:
                HelpListActivity.launch(this);
                break;
            case R.id.rl:
                // Tapping the background layout closes the keyboard, using the window token of the
                // tapped view.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0); //强制隐藏键盘
                break;
        }

    }

    /**
     * Returns true when the trimmed email text is non-empty, also storing the text in youXiang and
     * the result in isPhone.
     */
    public boolean isVery() {
            youXiang = yx_get.getText().toString().trim();
                if (TextUtils.isEmpty(youXiang)) {
                    isPhone = false;
                } else {
                    //判断帐号
                    isPhone = true;
            }
        return isPhone;
    }
    //验证密码
    private Boolean regex (String password) {
        String e = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,18}$";
        return password.matches(e);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration made in onCreate; a receiver left registered would outlive the
        // activity.
        unregisterReceiver(upDateBroadCast);
        if (mc != null){
            mc.cancel();
        }
        // Nulling the dialog is what the sendMail callbacks test before touching the screen.
        if (dialog != null){
            dialog.cancel();
            dialog = null;
        }
    }

    private boolean mbDisplayFlg = false;

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The email field alone decides: empty disables the button and greys its text,
            // anything else enables it with white text.
            if (TextUtils.isEmpty(yx_get.getText().toString())) {
                login.setEnabled(false);
                login.setClickable(false);
                login.setTextColor(getResources().getColor(R.color.text_false));
            } else {
                login.setEnabled(true);
                login.setTextColor(getResources().getColor(R.color.white));
                login.setClickable(true);
            }

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Countdown that writes the remaining seconds into sendCode_number on each tick and restores
     * its label in red when time runs out.
     */
    class MyCount extends CountDownTimer {
        /**
         * @param millisInFuture     表示以毫秒为单位 倒计时的总数
         *                           <p>
         *                           例如 millisInFuture=1000 表示1秒
         * @param countDownInterval 表示 间隔 多少毫秒 调用一次 onTick 方法
         *                           <p>
         *                           例如: countDownInterval =1000 ; 表示每1000毫秒调用一次onTick()
         */
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            sendCode_number.setText(getResources().getString(R.string.获取));
            sendCode_number.setTextColor(getResources().getColor(R.color.tv_red));
            mc.cancel();

        }

        @Override
        public void onTick(long millisUntilFinished) { // 计时过程显示
            // Whole seconds left, zero-padded below 10: 9500 ms gives 9 and shows "(09 s)", while
            // 15000 ms shows "(15 s)".
            long num = millisUntilFinished / 1000;
            sendCode_number.setTextColor(getResources().getColor(R.color.white));
            sendCode_number.setText("(" + (num < 10 ? "0" : "") + num + " s)");
        }
    }
    /**
     * Closes this screen when a broadcast matching the filter set in initBroBroadCast arrives.
     */
    public class UpDateBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }
}
