/*
 * Lets a signed-in user change the login password by checking three password fields locally and
 * then calling LoginApi.changeLoginPwd. initView runs from onCreate right after super.onCreate and
 * uses the bound view fields to style the form, read the stored Account's password into
 * oldPassWord, and attach focus, touch and text listeners. The shared textWatcher enables the save
 * button only while all three fields have text. A click on that button runs isCanRegister, which
 * fills the trimmed string fields and paints any error states, and only if it passes is the
 * request sent. On success the stored account's credentials are blanked and the screen closes.
 */
package com.renvazo.renvazo.module.mycenter.activity;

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
import com.renvazo.renvazo.utils.NotificationsUtil;
import com.renvazo.renvazo.utils.UIUtils;
import com.renvazo.renvazo.utils.YRLog;
import com.renvazo.renvazo.widget.ScrollViewTouch;
import com.renvazo.renvazo.widget.ToastUtils;

public class NewPassWordSetActivity extends BaseActivity {

    @BindView(R.id.tv_s)
    TextView tvS;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.titles)
    RelativeLayout titles;
    @BindView(R.id.passWord)
    EditText passWord;
    @BindView(R.id.passWord_eyes)
    ImageView passWordEyes;
    @BindView(R.id.rl_account)
    RelativeLayout rlAccount;
    @BindView(R.id.text_password)
    TextView textPassword;
    @BindView(R.id.new_passWord)
    EditText newPassWord;
    @BindView(R.id.new_passWord_eyes)
    ImageView newPassWordEyes;
    @BindView(R.id.rl_new_passWord)
    RelativeLayout rlNewPassWord;
    @BindView(R.id.text_new_password)
    TextView textNewPassword;
    @BindView(R.id.new_passWord_two)
    EditText newPassWordTwo;
    @BindView(R.id.rl_new_passWord_two)
    RelativeLayout rlNewPassWordTwo;
    @BindView(R.id.text_password_two)
    TextView textPasswordTwo;
    @BindView(R.id.sc)
    ScrollViewTouch sc;
    @BindView(R.id.login)
    TextView login;


    /**
     * Loading dialog shown while the change request is in flight; it is created in initView and
     * cancelled and dropped in onDestroy.
     */
    Dialog dialog;
    @BindView(R.id.new_passWord_eyes_two)
    ImageView newPassWordEyesTwo;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, NewPassWordSetActivity.class));
    }

    /**
     * Eye icons that the passWord touch listener swaps into passWord's right compound slot.
     * initView gives them bounds because setCompoundDrawables draws a drawable at the bounds it
     * already has.
     */
    Drawable drawable1;
    Drawable drawable2;
    /**
     * False while the three fields mask their text; each tap on the eye area of passWord flips it.
     */
    private boolean mbDisplayFlg = false;

    /**
     * Password held in the stored Account. It stays "" when no account is stored, and
     * isCanRegister compares the trimmed current-password entry against it.
     */
    String oldPassWord = "";//旧密码
    /**
     * Filled by isCanRegister and read by the login click, so isCanRegister must run before
     * changeLoginPwd uses these values.
     */
    String passWordStr, newPassWordStr, newPassWordStrTwo;
    ToastUtils toastView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mycenter_password;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        tvS.setTypeface(BaoLeApplication.getInstance().getFonts());
        passWord.setTypeface(BaoLeApplication.getInstance().getFonts());
        newPassWord.setTypeface(BaoLeApplication.getInstance().getFonts());
        newPassWordTwo.setTypeface(BaoLeApplication.getInstance().getFonts());
        login.setTypeface(BaoLeApplication.getInstance().getFonts());


        textPasswordTwo.setTypeface(BaoLeApplication.getInstance().getFontsMedium());
        textNewPassword.setTypeface(BaoLeApplication.getInstance().getFontsMedium());
        textPassword.setTypeface(BaoLeApplication.getInstance().getFontsMedium());

        tvS.setText(LanguageParserTool.getInstance().getStringValue("CONGA_LG_ChangePassword"));
        passWord.setHint(LanguageParserTool.getInstance().getStringValue("CONGA_CT_CurrentPassword"));//原密码
        newPassWord.setHint(LanguageParserTool.getInstance().getStringValue("CONGA_LG_NewPassword"));//新密码
        newPassWordTwo.setHint(LanguageParserTool.getInstance().getStringValue("CONGA_LG_ConfirmNewPassword"));//确认密码
        login.setText(LanguageParserTool.getInstance().getStringValue("CONGA_CL_SaveChanges"));
        // The button starts unclickable; textWatcher turns it on once all three fields hold text.
        login.setClickable(false);

        dialog = new LoadDialog(NewPassWordSetActivity.this);

        Account account = YouRenPreferences.getAccount(this);
        if (null != account) {
            oldPassWord = account.getPassWord();
        }

        // The same watcher is attached to every field, so the button state follows edits in any of
        // them.
        passWord.addTextChangedListener(textWatcher);
        newPassWordTwo.addTextChangedListener(textWatcher);
        newPassWord.addTextChangedListener(textWatcher);
        drawable1 = getResources().getDrawable(R.drawable.ic_eye_grey);
        drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
        drawable2 = getResources().getDrawable(R.drawable.ic_eyeno_grey);
        drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());

        // Any focus change hides this field's error text. Gaining focus shows the blue icon and
        // white frame. Losing focus keeps the blue icon only if text remains (grey if empty) and
        // sets the gray frame. The two listeners below repeat this pattern for their own views.
        newPassWord.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                textNewPassword.setVisibility(View.GONE);
                if (b) {
                    newPassWordEyes.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_pass_blue));
                    rlNewPassWord.setBackgroundDrawable(getResources().getDrawable(R.drawable.frame_white_eight));
                } else {
                    if (!newPassWord.getText().toString().isEmpty()) {
                        newPassWordEyes.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_pass_blue));
                    } else {
                        newPassWordEyes.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_pass_grey));
                    }
                    rlNewPassWord.setBackgroundDrawable(getResources().getDrawable(R.drawable.frame_gray_eight));

                }


            }
        });
        // Same focus styling as above, applied to the confirmation field's icon, message and
        // frame.
        newPassWordTwo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                textPasswordTwo.setVisibility(View.GONE);
                if (b) {

                    newPassWordEyesTwo.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_pass_blue));
                    rlNewPassWordTwo.setBackgroundDrawable(getResources().getDrawable(R.drawable.frame_white_eight));
                } else {

                    if (!newPassWordTwo.getText().toString().isEmpty()) {
                        newPassWordEyesTwo.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_pass_blue));
                    } else {
                        newPassWordEyesTwo.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_pass_grey));
                    }
                    rlNewPassWordTwo.setBackgroundDrawable(getResources().getDrawable(R.drawable.frame_gray_eight));

                }
            }
        });
        // Same focus styling as above, applied to the current-password field's icon, message and
        // frame.
        passWord.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                textPassword.setVisibility(View.GONE);
                if (b) {

                    passWordEyes.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_pass_blue));
                    rlAccount.setBackgroundDrawable(getResources().getDrawable(R.drawable.frame_white_eight));
                } else {

                    if (!passWord.getText().toString().isEmpty()) {
                        passWordEyes.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_pass_blue));
                    } else {
                        passWordEyes.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_pass_grey));
                    }
                    rlAccount.setBackgroundDrawable(getResources().getDrawable(R.drawable.frame_gray_eight));

                }
            }
        });


        // Turns a tap on passWord's right-hand icon into a show/hide toggle for all three fields
        // at once.
        passWord.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Index 2 of getCompoundDrawables is the right-hand drawable, in the order left,
                // top, right, bottom.
                Drawable drawable = passWord.getCompoundDrawables()[2];
                //如果右边没有图片，不再处理
                if (drawable == null)
                    return false;
                //如果不是抬起事件，不再处理
                if (event.getAction() != MotionEvent.ACTION_UP)
                    return false;
                // Hit test on the icon strip at the right edge. For example, with width 600, right
                // padding 20 and an icon 48 wide, only a release with x > 532 counts as a tap on
                // the eye.
                if (event.getX() > passWord.getWidth()
                        - passWord.getPaddingRight()
                        - drawable.getIntrinsicWidth()) {


                    // Each field gets the new transformation method and then has its cursor put
                    // after its last character, so typing continues at the end.
                    if (!mbDisplayFlg) {
                        newPassWordTwo.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        newPassWordTwo.setSelection(newPassWordTwo.getText().length());
                        newPassWord.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        newPassWord.setSelection(newPassWord.getText().length());
                        passWord.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        passWord.setSelection(passWord.getText().length());
                        passWord.setCompoundDrawables(null, null, drawable2, null);
                    } else {
                        newPassWordTwo.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        newPassWordTwo.setSelection(newPassWordTwo.getText().length());
                        newPassWord.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        newPassWord.setSelection(newPassWord.getText().length());
                        passWord.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        passWord.setSelection(passWord.getText().length());
                        passWord.setCompoundDrawables(null, null, drawable1, null);
                    }
                    mbDisplayFlg = mbDisplayFlg ? false : true;
                    passWord.postInvalidate();

                }
                // Returning false leaves the event to EditText, so focus and cursor placement
                // still work on a tap over the icon.
                return false;
            }
        });
    }

    /**
     * Bound to the rl container, the back icon and the save button.
     */
    @OnClick({R.id.rl, R.id.back, R.id.login})
    public void onClick(View view) {
        switch (view.getId()) {

            // A tap on the background container hides the soft keyboard.
            case R.id.rl:
                // 隐藏软键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                break;
            case R.id.back:
                // isFastDoubleClick keeps a quick repeated tap from running finish more than once.
                if (!UIUtils.isFastDoubleClick()) {
                    finish();
                }
                break;

            case R.id.login:

                // isCanRegister both validates and stores the trimmed strings that the request
                // below sends.
                if (isCanRegister()) {

                    // The dialog is shown before the request and dismissed in both callbacks.
                    dialog.show();
                    LoginApi.changeLoginPwd(passWordStr, newPassWordStr, new YRResultCallback<ResultCall>() {
                        @Override
                        public void onSuccess(ResultCall<ResultCall> call) {
                            dialog.dismiss();
                            ToastUtils.showCustomToastCenterS(LanguageParserTool.getInstance().getStringValue("CONGA_CT_PasswordSaved"), NewPassWordSetActivity.this);//密码修改成功
                            // Clears the saved password and account name and sets select to "0"
                            // before storing the account back, so the stored credentials no longer
                            // hold the old password.
                            Account account = YouRenPreferences.getAccount(NewPassWordSetActivity.this);
                            account.setPassWord("");
                            account.setAccount("");
                            account.setSelect("0");
                            YRLog.e("保存账密码 NewPassWordSetActivity  pwd=", account.getPassWord());
                            YouRenPreferences.storeAccount(NewPassWordSetActivity.this, account);
                            finish();
                        }

                        @Override
                        public void onError(YRErrorCode code) {
                            dialog.dismiss();
                            // Shows the error message carried by the returned code.
                            NotificationsUtil.newShow(NewPassWordSetActivity.this, code.getErrorMsg());

                        }
                    });
                }

                break;
        }
    }

    /**
     * Runs all four checks without stopping at the first failure, so every failing field shows its
     * red icon, message and frame at once. Only when all checks pass are the three fields reset to
     * the neutral look and true returned. Example: if current is "abc123" and matches the stored
     * password, new is "abc123" and confirm is "abc123", the first three checks pass but the
     * fourth fails, so the result is false.
     */
    public boolean isCanRegister() {

        passWordStr = passWord.getText().toString().trim();
        newPassWordStr = newPassWord.getText().toString().trim();//新密码
        newPassWordStrTwo = newPassWordTwo.getText().toString().trim();//再次输入
        boolean flag = true;

        // Compares against the password held in the stored account, not against the server.
        if (!passWordStr.equals(oldPassWord)) {
            passWordEyes.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_pass_red));
            textPassword.setVisibility(View.VISIBLE);
            textPassword.setText(LanguageParserTool.getInstance().getStringValue("CT_OriginalPasswordIncorrect"));//原密码不正确
            rlAccount.setBackgroundDrawable(getResources().getDrawable(R.drawable.frame_red_eight));
            flag = false;
        }

        if (!regex(newPassWordStr)) {//新密码6~18位字母和数字
            newPassWordEyes.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_pass_red));
            textNewPassword.setVisibility(View.VISIBLE);
            textNewPassword.setText(LanguageParserTool.getInstance().getStringValue("CONGA_LG_ThePasswordMustContain"));
            rlNewPassWord.setBackgroundDrawable(getResources().getDrawable(R.drawable.frame_red_eight));
            flag = false;
        }

        if (!newPassWordStr.equals(newPassWordStrTwo)) {//新密码两次输入不一致
            newPassWordEyesTwo.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_pass_red));
            textPasswordTwo.setVisibility(View.VISIBLE);
            textPasswordTwo.setText(LanguageParserTool.getInstance().getStringValue("CONGA_CT_NewPasswordDoesNotMatchPreviousOne"));
            rlNewPassWordTwo.setBackgroundDrawable(getResources().getDrawable(R.drawable.frame_red_eight));
            flag = false;
        }

        // Compares the current-password entry with the confirmation entry. Its message goes under
        // the new-password field, where it replaces any format message set by the second check.
        if (passWordStr.equals(newPassWordStrTwo)) {//新密码与旧密码相同
            newPassWordEyes.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_pass_red));
            textNewPassword.setVisibility(View.VISIBLE);
            textNewPassword.setText(LanguageParserTool.getInstance().getStringValue("CONGA_CT_NewPasswordCannotSameAs"));
            rlNewPassWord.setBackgroundDrawable(getResources().getDrawable(R.drawable.frame_red_eight));
            flag = false;
        }


        if (flag) {
            newPassWordEyesTwo.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_pass_blue));
            newPassWordEyes.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_pass_blue));
            passWordEyes.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_pass_blue));
            textPasswordTwo.setVisibility(View.GONE);
            textNewPassword.setVisibility(View.GONE);
            textPassword.setVisibility(View.GONE);
            rlNewPassWordTwo.setBackgroundDrawable(getResources().getDrawable(R.drawable.frame_gray_eight));
            rlNewPassWord.setBackgroundDrawable(getResources().getDrawable(R.drawable.frame_gray_eight));
            rlAccount.setBackgroundDrawable(getResources().getDrawable(R.drawable.frame_gray_eight));

            return true;
        } else {
            return false;
        }


    }


    /**
     * 6~18个字符，只能是数字和英文，且须同时包含数字和英文
     * ^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,18}$
     */
    private Boolean regex(String s) {
        // The two lookaheads reject all-digit and all-letter strings. Examples: "abc123" matches;
        // "123456" and "abcdef" fail the lookaheads; "ab12" is too short; "abc_123" has a
        // character outside the class.
        return s.matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,18}$");
    }

    /**
     * Uses the untrimmed text, so a field holding only spaces counts as filled here even though
     * isCanRegister trims it to empty.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            //三个密码输入框都不为空 保存按钮变亮
            if (!TextUtils.isEmpty(passWord.getText().toString()) && !TextUtils.isEmpty(newPassWordTwo.getText().toString()) && !TextUtils.isEmpty(newPassWord.getText().toString())) {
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

    /**
     * Cancels the loading dialog if it is still open as the activity is destroyed, then drops the
     * reference.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != dialog) {
            dialog.cancel();
            dialog = null;
        }
    }
}
