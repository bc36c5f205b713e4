/*
 * Screen where the user types an emailed verification code, either to finish registration (type
 * "1") or to recover a password (any other type). Digits from NumberKeyboardView build up codeStr,
 * and the whole string is pushed to VerificationCodeInputView each time. When the view reports a
 * complete code, checkMail verifies it with the server. In the registration flow a successful
 * check leads to Resiger, which registers the account, stores credentials and returns to login. In
 * the recovery flow it opens PasswordSaveActivity with the code the server returned. On failure
 * the typed code is cleared and an error line is shown.
 */
package com.renvazo.renvazo.module.login.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvazo.renvazo.FingerPrinLogin.utils.MD5Util;
import com.renvazo.renvazo.FingerPrinLogin.utils.SPUtil;
import com.renvazo.renvazo.R;
import com.renvazo.renvazo.app.BaoLeApplication;
import com.renvazo.renvazo.app.YouRenPreferences;
import com.renvazo.renvazo.dialog.LoadDialog;
import com.renvazo.renvazo.module.common.activity.BaseActivity;
import com.renvazo.renvazo.module.common.bean.ResultCall;
import com.renvazo.renvazo.module.common.bean.YRErrorCode;
import com.renvazo.renvazo.module.common.callback.YRResultCallback;
import com.renvazo.renvazo.module.login.api.LoginApi;
import com.renvazo.renvazo.module.login.bean.Account;
import com.renvazo.renvazo.module.login.bean.Version;
import com.renvazo.renvazo.module.mycenter.activity.HelpListActivity;
import com.renvazo.renvazo.numberkeyboard.widget.NumberKeyboardView;
import com.renvazo.renvazo.tool.LanguageParserTool;
import com.renvazo.renvazo.utils.BoLoUtils;
import com.renvazo.renvazo.utils.UIUtils;
import com.renvazo.renvazo.utils.YRLog;
import com.renvazo.renvazo.widget.VerificationCodeInputView;

public class CodeActivity extends BaseActivity implements View.OnClickListener, NumberKeyboardView.OnNumberClickListener {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.img_question)
    ImageView imgQuestion;
    @BindView(R.id.titles)
    RelativeLayout titles;
    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.iv_mail)
    ImageView ivMail;
    @BindView(R.id.tv_email)
    TextView tvEmail;
    @BindView(R.id.rl_mail)
    LinearLayout rlMail;
    @BindView(R.id.tv_context)
    TextView tvContext;
    @BindView(R.id.verificationCodeView)
    VerificationCodeInputView verificationCodeView;
    @BindView(R.id.tv_context_error)
    TextView tv_context_error;
    Dialog dialog;
    @BindView(R.id.am_nkv_keyboard)
    NumberKeyboardView mNkvKeyboard;//键盘
    @BindView(R.id.tv_s)
    TextView tvS;

    /**
     * Flow selector taken from the launching intent: "1" means registration and anything else
     * means recovery. It is compared with equals, so the extra must be present.
     */
    private String type = "";
    private String youXiang = "";
    private String pwdStr = "";
    /**
     * Digits typed so far. It is reset to empty after a failed check so the input view clears.
     */
    private String codeStr = "";//验证码
    private String content = "";

    /**
     * Starts the screen with the flow type, the email address and a password. Only Resiger reads
     * the password.
     */
    public static void launch(Context context, String type, String youXiang, String pwdStr) {
        Intent intent = new Intent(context, CodeActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("youXiang", youXiang);
        intent.putExtra("pwdStr", pwdStr);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_code;
    }

    private void initView() {
        dialog = new LoadDialog(this);
        mNkvKeyboard.setOnNumberClickListener(this);
        type = getIntent().getStringExtra("type");
        youXiang = getIntent().getStringExtra("youXiang");
        pwdStr = getIntent().getStringExtra("pwdStr");
        tvContext.setTypeface(BaoLeApplication.getInstance().getFontsRegular());
        tvS.setTypeface(BaoLeApplication.getInstance().getFonts());
        tvEmail.setTypeface(BaoLeApplication.getInstance().getFontsRegular());
        tv_context_error.setTypeface(BaoLeApplication.getInstance().getFontsRegular());
        tvContext.setText(LanguageParserTool.getInstance().getStringValue("CONGA_LG_VerificationCodeSent"));
        if (type.equals("1")) {
            //注册
            tvS.setText(LanguageParserTool.getInstance().getStringValue("CONGA_LG_RegistrationVerification"));

        } else {
            //忘记密码
            tvS.setText(LanguageParserTool.getInstance().getStringValue("CONGA_LG_RecoverPassword"));
        }
        if (youXiang != null) {
            tvEmail.setText(youXiang);
        }
        verificationCodeView = (VerificationCodeInputView) this.findViewById(R.id.verificationCodeView);
        verificationCodeView.setOnVerificationCodeCompleteListener(new VerificationCodeInputView.OnVerificationCodeCompleteListener() {
            @Override
            public void verificationCodeIncomplete(String verificationCode) {
                // Hides the error line as soon as the user starts typing again after a failed
                // attempt.
                if (verificationCode.length() > 0) {
                    tv_context_error.setVisibility(View.GONE);
                }
            }

            @Override
            public void verificationCodeComplete(String verificationCode) {
                // Fires when every box is filled. Copying the code into codeStr makes checkMail
                // and Resiger send exactly what the view shows.
                codeStr = verificationCode;
                // Maps the flow onto the server's check type: "1" for registration, "2" for every
                // other flow.
                if (type.equals("1")) {
                    checkMail("1");
                } else {
                    checkMail("2");
                }
                YRLog.e("验证码 : ", verificationCode);
            }
        });
    }

    @OnClick({R.id.back, R.id.img_question})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                // isFastDoubleClick filters rapid repeated taps, so finish or the help screen is
                // not triggered twice.
                if (!UIUtils.isFastDoubleClick()) {
                    finish();
                }
                break;
            case R.id.img_question:
                if (!UIUtils.isFastDoubleClick()) {
                    HelpListActivity.launch(this);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 注册
     */
    private void Resiger() {
        // Sends the email, the password and the code that checkMail has just accepted.
        LoginApi.registerMail(youXiang, pwdStr, codeStr, new YRResultCallback<ResultCall>() {
            @Override
            public void onSuccess(ResultCall<ResultCall> resultCall) {
                // Credentials are saved, the broadcast is sent and the login screen is opened only
                // when an account record already exists in preferences. The screen closes either
                // way.
                if (YouRenPreferences.getAccount(CodeActivity.this) != null) {
                    Account account = YouRenPreferences.getAccount(CodeActivity.this);
                    account.setAccount(youXiang);
                    account.setAccountType(type);
                    account.setPassWord(pwdStr);
                    account.setSelect("1");
                    YouRenPreferences.storeAccount(CodeActivity.this, account);
                    SPUtil.getInstance().putString("sp_account", youXiang);
                    // Stores an MD5 digest of the email followed by the password under sp_a_p,
                    // next to the email under sp_account.
                    SPUtil.getInstance().putString("sp_a_p", MD5Util.md5Password(youXiang + pwdStr + ""));
                    Intent intent = new Intent();
                    intent.setAction(BoLoUtils.FINISHRESIGER);
                    // Broadcasts FINISHRESIGER so any receiver registered for that action can
                    // react before the login screen opens.
                    sendBroadcast(intent);
                    LoginActivity.launch(CodeActivity.this);
                }
                CodeActivity.this.finish();
            }


            @Override
            public void onError(YRErrorCode errorCode) {
                // A failed registration clears the code, refocuses the input and shows an error
                // line, so the user can type the code again.
                codeStr = "";
                verificationCodeView.setInputData(codeStr);
                verificationCodeView.tvErrorSetFocus();
                tv_context_error.setVisibility(View.VISIBLE);
                tv_context_error.setText(LanguageParserTool.getInstance().getStringValue("CONGA_LG_WrongPasswordPleaseCheck"));
            }
        });
    }


    /**
     * 校验邮箱验证码
     */
    private void checkMail(final String type) {
        // The loading dialog stays up until one of the two callbacks dismisses it.
        dialog.show();
        LoginApi.checkMail(youXiang, type, codeStr, new YRResultCallback<Version>() {
            @Override
            public void onSuccess(ResultCall<Version> resultCall) {
                dialog.dismiss();
                if (type.equals("1")) {
                    Resiger();
                } else {
                    // In recovery, the code from the server's response replaces the typed one and
                    // is passed to the password screen along with the email.
                    codeStr = resultCall.getData().getCode();
                    PasswordSaveActivity.launch(CodeActivity.this, youXiang, codeStr);
                    // Runs right after the next screen has been launched.
                    CodeActivity.this.finish();
                }
            }

            @Override
            public void onError(YRErrorCode errorCode) {
                dialog.dismiss();
                tv_context_error.setVisibility(View.VISIBLE);
                codeStr = "";
                verificationCodeView.setInputData(codeStr);
                verificationCodeView.tvErrorSetFocus();
                // The error text depends on the flow: the registration message for "1", the
                // recovery message otherwise.
                if (type.equals("1")) {
                    tv_context_error.setText(LanguageParserTool.getInstance().getStringValue("CONGA_LG_WrongPasswordPleaseCheck"));
                } else {
                    tv_context_error.setText(LanguageParserTool.getInstance().getStringValue("CONGA_LG_PasswordIsWrongCheckAgain"));
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a dialog that is still showing, so it does not outlive the activity's window.
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    @Override
    public void onNumberReturn(String s) {
        // Appends each keyboard digit. The input view gets the whole string each time, not only
        // the new digit.
        codeStr += s;
        verificationCodeView.setInputData(codeStr);
    }

    @Override
    public void onNumberDelete() {
        // Removes the last digit. An empty or one-character code becomes empty, so deleting never
        // throws. Example: "12" becomes "1", then "".
        if (codeStr.length() <= 1) {
            codeStr = "";
        } else {
            codeStr = codeStr.substring(0, codeStr.length() - 1);
        }
        verificationCodeView.setInputData(codeStr);
    }
}
