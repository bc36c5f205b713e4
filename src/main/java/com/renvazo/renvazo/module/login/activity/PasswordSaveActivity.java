/*
 * Screen where the user enters a new password twice and submits it, together with the email and
 * code it was launched with, to the mail-based password recovery call. The text watcher enables
 * the submit label only while both fields hold text, and isCanRegister then checks the format and
 * the match, marking the failing field red. On a "0" result the stored Account is rewritten for
 * this email, the email is saved under "sp_account", two finish broadcasts go out and the screen
 * closes. A tap on the right-hand eye icon of the first field shows or masks both fields together.
 */
package com.renvazo.renvazo.module.login.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.renvazo.renvazo.tool.LanguageParserTool;
import com.renvazo.renvazo.utils.BoLoUtils;
import com.renvazo.renvazo.utils.NotificationsUtil;
import com.renvazo.renvazo.utils.UIUtils;

public class PasswordSaveActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.passWord)
    EditText passWord;
    @BindView(R.id.passWord_tv)
    EditText passWord_tv;
    @BindView(R.id.login)
    TextView login;
    @BindView(R.id.accont)
    ImageView accont;
    @BindView(R.id.passWord_eyes)
    ImageView passWord_eyes;
    @BindView(R.id.rl_account)
    RelativeLayout rl_account;
    @BindView(R.id.rl_passWord)
    RelativeLayout rl_passWord;
    @BindView(R.id.tv_s)
    TextView tvS;
    @BindView(R.id.titles)
    RelativeLayout titles;
    @BindView(R.id.text_password)
    TextView textPassword;
    @BindView(R.id.text_password_two)
    TextView textPasswordTwo;
    @BindView(R.id.rl)
    RelativeLayout rl;
    /**
     * True while both fields show plain text; the touch listener flips it after each toggle.
     */
    private boolean mbDisplayFlg = false;//显示或隐藏密码标志
    // 显示在最右边图片位置对应的图片
    Drawable drawable1, drawable2;
    /**
     * Both come from the launch extras in initView and are sent unchanged with the new password.
     */
    String youXiang, codeStr;//邮箱和验证码
    /**
     * Both password fields are refreshed from the inputs by isCanRegister, which must run before
     * newPassWordStr is sent.
     */
    String passWordStr;//密码
    String oldPassword = "";
    boolean isPhone = false;
    Dialog dialog;
    String newPassWordStr;
    //登录类型
    String type;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_password_save;
    }

    /**
     * The extra keys here must match the ones read back in initView.
     */
    public static void launch(Context context, String youXiang, String codeStr) {
        Intent intent = new Intent(context, PasswordSaveActivity.class);
        intent.putExtra("youXiang", youXiang);
        intent.putExtra("codeStr", codeStr);
        context.startActivity(intent);
    }


    /**
     * 初始化控件
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        tvS.setTypeface(BaoLeApplication.getInstance().getFonts());
        login.setTypeface(BaoLeApplication.getInstance().getFonts());

        passWord.setTypeface(BaoLeApplication.getInstance().getFontsRegular());
        passWord_tv.setTypeface(BaoLeApplication.getInstance().getFontsRegular());
        textPassword.setTypeface(BaoLeApplication.getInstance().getFontsMedium());
        textPasswordTwo.setTypeface(BaoLeApplication.getInstance().getFontsMedium());

        tvS.setText(LanguageParserTool.getInstance().getStringValue("CONGA_LG_ChangePassword"));
        login.setText(LanguageParserTool.getInstance().getStringValue("CONGA_LG_Change"));
        passWord.setHint(LanguageParserTool.getInstance().getStringValue("CONGA_LG_NewPassword"));
        passWord_tv.setHint(LanguageParserTool.getInstance().getStringValue("CONGA_LG_ConfirmNewPassword"));

        // The submit label stays unclickable until the text watcher sees text in both fields.
        login.setClickable(false);
        dialog = new LoadDialog(this);
       codeStr = getIntent().getStringExtra("codeStr");
        youXiang = getIntent().getStringExtra("youXiang");
        login.setOnClickListener(this);
        passWord_tv.addTextChangedListener(textWatcher);
        passWord.addTextChangedListener(textWatcher);
        // Bounds are set by hand because setCompoundDrawables, used in the touch listener, draws
        // nothing for a drawable without bounds.
        drawable1 = getResources().getDrawable(R.drawable.ic_eye_grey);//Edittext眼睛
        drawable1.setBounds(0, 0, drawable1.getMinimumWidth(),
                drawable1.getMinimumHeight());
        drawable2 = getResources().getDrawable(R.drawable.ic_eyeno_grey);//Edittext没有眼睛
        drawable2.setBounds(0, 0, drawable2.getMinimumWidth(),
                drawable2.getMinimumHeight());
        // Focus on the confirm field recolors the accont icon and the rl_passWord frame: blue
        // while focused or non-empty, grey otherwise, and its mismatch hint is hidden.
        passWord_tv.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    accont.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_pass_blue));
                    rl_passWord.setBackgroundDrawable(getResources().getDrawable(R.drawable.frame_white_eight));
                } else {
                    if (!passWord_tv.getText().toString().isEmpty()) {
                        accont.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_pass_blue));
                    } else {
                        accont.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_mail_grey));
                    }
                    rl_passWord.setBackgroundDrawable(getResources().getDrawable(R.drawable.frame_gray_eight));

                }
                //隐藏密码错误提示

                textPasswordTwo.setVisibility(View.GONE);
            }
        });
        // Same scheme for the first field, using the passWord_eyes icon and the rl_account frame,
        // and hiding the format hint.
        passWord.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {

                if (b) {
                    passWord_eyes.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_pass_blue));
                    rl_account.setBackgroundDrawable(getResources().getDrawable(R.drawable.frame_white_eight));
                } else {
                    if (!passWord.getText().toString().isEmpty()) {
                        passWord_eyes.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_pass_blue));
                    } else {
                        passWord_eyes.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_pass_grey));
                    }
                    rl_account.setBackgroundDrawable(getResources().getDrawable(R.drawable.frame_gray_eight));
                }
                //隐藏密码错误提示
                textPassword.setVisibility(View.GONE);
            }
        });
        passWord.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Index 2 of the compound drawables is the right-hand one, the eye icon.
                Drawable drawable = passWord.getCompoundDrawables()[2];
                //如果右边没有图片，不再处理
                if (drawable == null)
                    return false;
                //如果不是抬起事件，不再处理
                if (event.getAction() != MotionEvent.ACTION_UP)
                    return false;
                // A hit counts only in the strip as wide as the icon at the right edge, inside the
                // padding; with width 600, padding 20 and an icon 48 wide, only x above 532
                // toggles.
                if (event.getX() > passWord.getWidth()
                        - passWord.getPaddingRight()
                        - drawable.getIntrinsicWidth()) {
                    // Already visible, so both fields go back to masked and the icon switches to
                    // drawable1.
                    if (mbDisplayFlg) {
                        passWord_tv.setTransformationMethod(PasswordTransformationMethod
                                .getInstance());
                        // Resetting the cursor after the transformation change keeps it at the end
                        // of the text.
                        passWord_tv.setSelection(passWord_tv.getText().length());
                        passWord.setTransformationMethod(PasswordTransformationMethod
                                .getInstance());
                        passWord.setSelection(passWord.getText().length());
                        passWord.setCompoundDrawables(null, null,
                                drawable1, null);
                    } else {
                        // 显示普通密码
                        passWord_tv
                                .setTransformationMethod(HideReturnsTransformationMethod
                                        .getInstance());
                        passWord_tv.setSelection(passWord_tv.getText().length());
                        passWord.setTransformationMethod(HideReturnsTransformationMethod
                                .getInstance());
                        passWord.setSelection(passWord.getText().length());
                        passWord.setCompoundDrawables(null, null,
                                drawable2, null);
                    }
                    // Flipped after both branches so the next tap takes the other branch.
                    mbDisplayFlg = !mbDisplayFlg;
                    passWord.postInvalidate();
                    // Returns false even on a hit so the EditText still handles the touch, such as
                    // placing the cursor.
                    return false;
                }

                return false;
            }
        });

    }

    @OnClick({R.id.login, R.id.rl, R.id.back})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl://隐藏软键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                break;
            case R.id.back://返回
                finish();
                break;
            case R.id.login:
                // The tap is dropped when it comes too soon after the last one, so a double tap
                // does not send two requests.
                if (!UIUtils.isFastDoubleClick()) {

                        findPwd();//重置密码
                }
                break;
        }
    }


    /**
     * 修改密码
     */
    private void ResetLoginPwd() {
        // Validation fills newPassWordStr, which is the only value sent here.
        if (isCanRegister()) {
            dialog.show();
            LoginApi.resetLoginPwd(newPassWordStr, new YRResultCallback<ResultCall>() {
                @Override
                public void onSuccess(ResultCall<ResultCall> datas) {
                    dialog.dismiss();
                    // When no account is stored, only the dialog is dismissed and the screen stays
                    // open.
                    if (YouRenPreferences.getAccount(PasswordSaveActivity.this) != null) {
                        Account accountNew = YouRenPreferences.getAccount(PasswordSaveActivity.this);
                        accountNew.setAccount(youXiang);
                        accountNew.setAccountType(type);
                        accountNew.setPassWord("");
                        accountNew.setSelect("0");
                        YouRenPreferences.storeAccount(PasswordSaveActivity.this, accountNew);
                        StringBuffer s = new StringBuffer();
                        s.append(youXiang);
                        SPUtil.getInstance().putString("sp_account", youXiang);
                        Intent intent = new Intent();
                        intent.setAction(BoLoUtils.FINISH);
                        sendBroadcast(intent);
                        Intent intent1 = new Intent();
                        intent1.setAction(BoLoUtils.FINISHRESIGER);
                        sendBroadcast(intent1);
                        finish();

                    }
                }

                @Override
                public void onError(YRErrorCode error) {
                    dialog.dismiss();
                    NotificationsUtil.newShow(PasswordSaveActivity.this, error.getErrorMsg());
                }
            });
        }

    }


    /**
     * 找回密码
     */
    private void findPwd() {
        // isCanRegister both validates and fills newPassWordStr; the request is not sent if it
        // fails.
        if (isCanRegister()) {
            dialog.show();
            LoginApi.findPwdByMail(youXiang, codeStr, newPassWordStr,new YRResultCallback<ResultCall>() {
                @Override
                public void onSuccess(ResultCall<ResultCall> datas) {
                    // The null check covers a reply that arrives after onDestroy has cleared the
                    // dialog.
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // Only "0" counts as success; any other result shows the server's message and
                    // keeps the screen open.
                    if (datas.getResult().equals("0")) {
                        if (YouRenPreferences.getAccount(PasswordSaveActivity.this) != null) {
                            Account accountNew = YouRenPreferences.getAccount(PasswordSaveActivity.this);
                            accountNew.setAccount(youXiang);
                            // The stored account type is kept when type has not been set.
                            if (type != null) {
                                accountNew.setAccountType(type);
                            }
                            // The stored password is blanked, so the old one is never reused after
                            // the reset.
                            accountNew.setPassWord("");
                            accountNew.setSelect("0");
                            YouRenPreferences.storeAccount(PasswordSaveActivity.this, accountNew);
                            StringBuffer s = new StringBuffer();
                            s.append(youXiang);
                            // The email is also written under "sp_account" in the SPUtil store.
                            SPUtil.getInstance().putString("sp_account", youXiang);
                            Intent intent = new Intent();
                            // The two broadcasts let screens listening for these actions close
                            // along with this one.
                            intent.setAction(BoLoUtils.FINISH);
                            sendBroadcast(intent);
                            Intent intent1 = new Intent();
                            intent1.setAction(BoLoUtils.FINISHRESIGER);
                            sendBroadcast(intent1);
                            finish();

                        }
                    } else {
                        NotificationsUtil.newShow(PasswordSaveActivity.this, datas.getMsg());
                    }
                }

                @Override
                public void onError(YRErrorCode error) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }

                    NotificationsUtil.newShow(PasswordSaveActivity.this, error.getErrorMsg());

                }
            });
        }

    }

    /**
     * 能否注册
     *
     * @return
     */
    public boolean isCanRegister() {
        // Both checks always run, so a bad format and a mismatch can be shown at the same time.
        boolean isRegister = true;
        // Trimmed values are checked and sent, while the text watcher tests the raw text, so a
        // field of only spaces enables the button but fails here.
        passWordStr = passWord.getText().toString().trim();
        newPassWordStr = passWord_tv.getText().toString().trim();

        // A format failure marks the accont icon and the rl_account frame red.
        if (!regex(passWordStr)) {//新密码是否符合规范
            accont.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_pass_red));
            textPassword.setVisibility(View.VISIBLE);
            textPassword.setText(LanguageParserTool.getInstance().getStringValue("CONGA_LG_ThePasswordMustContain"));
            rl_account.setBackgroundDrawable(getResources().getDrawable(R.drawable.frame_red_eight));
            isRegister = false;
        }
        // A mismatch marks the passWord_eyes icon and the rl_passWord frame red.
        if (!passWordStr.equals(newPassWordStr)) {
            passWord_eyes.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_pass_red));
            textPasswordTwo.setVisibility(View.VISIBLE);
            textPasswordTwo.setText(LanguageParserTool.getInstance().getStringValue("CONGA_CT_NewPasswordDoesNotMatchPreviousOne"));
            rl_passWord.setBackgroundDrawable(getResources().getDrawable(R.drawable.frame_red_eight));
            isRegister = false;
        }

        // On success all red marks and both hints are cleared back to the neutral state.
        if (isRegister) {
            passWord_eyes.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_pass_blue));
            accont.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_pass_blue));
            rl_passWord.setBackgroundDrawable(getResources().getDrawable(R.drawable.frame_gray_eight));
            rl_account.setBackgroundDrawable(getResources().getDrawable(R.drawable.frame_gray_eight));
            textPassword.setVisibility(View.GONE);
            textPasswordTwo.setVisibility(View.GONE);
        }
        return isRegister;
    }

    /**
     * 六到十八个字符必须含包含字母数字
     *
     * @param str
     * @return
     */
    private Boolean regex(String str) {
        // Accepts 6 to 18 ASCII letters and digits, not all digits and not all letters: "abc123"
        // passes, while "123456", "abcdef", "ab12" and "abc_123" fail.
        return str.matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,18}$");
    }

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Both fields are checked on every change, whichever field fired, so the button
            // follows the pair of fields.
            if (!TextUtils.isEmpty(passWord_tv.getText().toString()) &&
                    !TextUtils.isEmpty(passWord.getText().toString())) {
                login.setEnabled(true);
                login.setTextColor(getResources().getColor(R.color.white));
                login.setClickable(true);
            } else {
                login.setEnabled(false);
                login.setClickable(false);
                login.setTextColor(getResources().getColor(R.color.text_false));

            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the dialog here is what the null checks in the findPwd callbacks depend on.
        if (dialog != null) {
            dialog.cancel();
            dialog = null;
        }

    }


}
