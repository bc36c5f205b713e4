/*
 * Runs an email sign-up screen with four inputs: email, repeated email, password and repeated
 * password. A shared text watcher enables the register button only while all four hold text. A
 * register tap goes through isCanRegister, which marks bad fields red and fills youXiang and
 * pwdStr. It then calls LoginApi.sendMail and, on success, passes the email and password to
 * CodeActivity. A separate chain runs login, which stores the token in the saved account and
 * broadcasts, then getUserInfo, which stores the profile and opens DeviceListActivity. A receiver
 * registered in onCreate and unregistered in onDestroy closes the screen when
 * BoLoUtils.FINISHRESIGER is broadcast.
 */
package com.renvazo.renvazo.module.login.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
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

import com.renvazo.renvazo.R;
import com.renvazo.renvazo.app.BaoLeApplication;
import com.renvazo.renvazo.app.YouRenPreferences;
import com.renvazo.renvazo.dialog.LoadDialog;
import com.renvazo.renvazo.module.adddevice.activity.DeviceListActivity;
import com.renvazo.renvazo.module.common.activity.BaseActivity;
import com.renvazo.renvazo.module.common.bean.ResultCall;
import com.renvazo.renvazo.module.common.bean.YRErrorCode;
import com.renvazo.renvazo.module.common.callback.YRResultCallback;
import com.renvazo.renvazo.module.imsocket.socketService.IMService;
import com.renvazo.renvazo.module.login.adapter.FragmentViewPagerAdapter;
import com.renvazo.renvazo.module.login.api.LoginApi;
import com.renvazo.renvazo.module.login.bean.Account;
import com.renvazo.renvazo.module.login.bean.AllData;
import com.renvazo.renvazo.module.login.bean.User;
import com.renvazo.renvazo.module.mycenter.activity.DealInfoActivity;
import com.renvazo.renvazo.module.mycenter.activity.HelpListActivity;
import com.renvazo.renvazo.tool.LanguageParserTool;
import com.renvazo.renvazo.tool.RegEx;
import com.renvazo.renvazo.utils.ActivityUtils;
import com.renvazo.renvazo.utils.BoLoUtils;
import com.renvazo.renvazo.utils.NotificationsUtil;
import com.renvazo.renvazo.utils.UIUtils;
import com.renvazo.renvazo.utils.YRLog;
import com.renvazo.renvazo.widget.ScrollViewTouch;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity acts as its own click listener, so onClick dispatches every wired view by its id.
 */
public class ResigerActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Countdown built in initView with a 60 s span and 1 s ticks; it is cancelled in onDestroy and
     * again from its own onFinish.
     */
    MyCount mc;
    ImageView img_question, passWord_eyes, accont, twice_accont, back, passWord_eyes1;
    EditText passWord;
    ScrollViewTouch sc;
    EditText yx_register, twice_yx_register, twice_password;
    RelativeLayout rl, rl_account, rl_account_twice, rl_passWord, rl_passWord_two;
    TextView register, sure, tv_s, login_noll, go_login, sendCode, sendCode_number, text_password,
            text_password_two, text_yx, text_yx_two, deal;
    Drawable drawable1;
    Drawable drawable2;
    View view;
    String phoneStr = "";
    String codeStr = "";
    String pwdStr = "";
    String repeatPwdStr = "";
    /**
     * Account type string passed unchanged to LoginApi.login and stored on the saved account after
     * a successful login.
     */
    String type = "2";
    /**
     * Set by isVery: true when the trimmed email text is non-empty, false otherwise.
     */
    boolean isPhone = false;
    String youXiang = "";
    String twice_youXiang = "";
    /**
     * False while both password fields are masked; each tap on the right-hand drawable of the
     * first password field flips it.
     */
    private boolean mbDisplayFlg = false;
    /**
     * Filled from the login response so getUserInfo can fall back to it when the profile comes
     * back without a user id.
     */
    private String userId = "";
    List<Fragment> fragmentList = new ArrayList<>();
    FragmentViewPagerAdapter adapter;
    /**
     * Read from the "isfirst" intent extra; it is null when the screen was opened through launch,
     * which adds no extra.
     */
    String isfirst = "";
    Dialog dialog;
    boolean select = false;
    private String isHadAgreement = "";
    /**
     * Registered in onCreate through initBroBroadCast and unregistered in onDestroy; the two calls
     * are paired one to one.
     */
    UpDateBroadCast upDateBroadCast;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_resiger;
    }

    /**
     * Opens the screen with no extras, so isfirst ends up null.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, ResigerActivity.class);
        context.startActivity(intent);
    }

    /**
     * Opens the screen and passes the given value under the "isfirst" key read in initView.
     */
    public static void launch1(Context context, String is) {
        Intent intent = new Intent(context, ResigerActivity.class);
        intent.putExtra("isfirst", is);
        context.startActivity(intent);
    }

    /**
     * The receiver is registered on every creation, which keeps it matched with the single
     * unregisterReceiver call in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initBroBroadCast();
    }

    /**
     * Binds the views, then wires listeners, fonts, localized texts, focus styling, the loading
     * dialog, the countdown and the eye drawables for the password toggle.
     */
    private void initView() {
        isfirst = getIntent().getStringExtra("isfirst");
        register = (TextView) findViewById(R.id.register);
        register.setOnClickListener(this);
        // The button starts unclickable; the text watcher makes it clickable once all four fields
        // are non-empty.
        register.setClickable(false);
        tv_s = (TextView) findViewById(R.id.tv_s);
        deal = (TextView) findViewById(R.id.deal);
        login_noll = (TextView) findViewById(R.id.login_noll);
        go_login = (TextView) findViewById(R.id.go_login);
        back = (ImageView) findViewById(R.id.back);
        img_question = (ImageView) findViewById(R.id.img_question);
        rl_passWord = (RelativeLayout) findViewById(R.id.rl_passWord);
        rl_passWord_two = (RelativeLayout) findViewById(R.id.rl_passWord_two);
        rl_account = (RelativeLayout) findViewById(R.id.rl_account);
        rl_account_twice = (RelativeLayout) findViewById(R.id.rl_account_twice);
        sure = (TextView) findViewById(R.id.sure);
        twice_yx_register = (EditText) findViewById(R.id.twice_yx_register);
        yx_register = (EditText) findViewById(R.id.yx_register);
        passWord = (EditText) findViewById(R.id.passWord);
        twice_password = (EditText) findViewById(R.id.twice_password);
        rl = (RelativeLayout) findViewById(R.id.rl);
        view = findViewById(R.id.view);
        sc = (ScrollViewTouch) findViewById(R.id.sc);
        passWord_eyes = (ImageView) findViewById(R.id.passWord_eyes);
        accont = (ImageView) findViewById(R.id.accont);
        twice_accont = (ImageView) findViewById(R.id.twice_accont);
        passWord_eyes1 = (ImageView) findViewById(R.id.passWord_eyes1);
        rl = (RelativeLayout) findViewById(R.id.rl);
        text_yx = (TextView) findViewById(R.id.text_yx);
        text_yx_two = (TextView) findViewById(R.id.text_yx_two);
        text_password = (TextView) findViewById(R.id.text_password);
        text_password_two = (TextView) findViewById(R.id.text_password_two);
        // All four fields share one watcher, so an edit in any field re-checks every field.
        twice_password.addTextChangedListener(textWatcher);
        passWord.addTextChangedListener(textWatcher);
        yx_register.addTextChangedListener(textWatcher);
        twice_yx_register.addTextChangedListener(textWatcher);
        img_question.setOnClickListener(this);
        back.setOnClickListener(this);
        passWord_eyes.setOnClickListener(this);
        rl.setOnClickListener(this);
        sure.setOnClickListener(this);
        go_login.setOnClickListener(this);
        tv_s.setTypeface(BaoLeApplication.getInstance().getFonts());
        register.setTypeface(BaoLeApplication.getInstance().getFonts());
        text_yx.setTypeface(BaoLeApplication.getInstance().getFontsMedium());
        text_yx_two.setTypeface(BaoLeApplication.getInstance().getFontsMedium());
        text_password.setTypeface(BaoLeApplication.getInstance().getFontsMedium());
        text_password_two.setTypeface(BaoLeApplication.getInstance().getFontsMedium());
        yx_register.setTypeface(BaoLeApplication.getInstance().getFontsRegular());
        passWord.setTypeface(BaoLeApplication.getInstance().getFontsRegular());
        twice_yx_register.setTypeface(BaoLeApplication.getInstance().getFontsRegular());
        twice_password.setTypeface(BaoLeApplication.getInstance().getFontsRegular());
        login_noll.setTypeface(BaoLeApplication.getInstance().getFontsRegular());
        sure.setTypeface(BaoLeApplication.getInstance().getFontsMedium());
        go_login.setTypeface(BaoLeApplication.getInstance().getFontsMedium());
        deal.setTypeface(BaoLeApplication.getInstance().getFontsRegular());

        // Visible texts and hints come from LanguageParserTool by key instead of from Android
        // string resources.
        tv_s.setText(LanguageParserTool.getInstance().getStringValue("CONGA_LG_Registration"));
        yx_register.setHint(LanguageParserTool.getInstance().getStringValue("CONGA_LG_EmailAddress"));
        twice_yx_register.setHint(LanguageParserTool.getInstance().getStringValue("CONGA_LG_RepeatEmailAddress"));
        passWord.setHint(LanguageParserTool.getInstance().getStringValue("CONGA_LG_Password"));
        twice_password.setHint(LanguageParserTool.getInstance().getStringValue("CONGA_LG_RepeatPassword"));
        go_login.setText(LanguageParserTool.getInstance().getStringValue("CONGA_LG_LogIn"));
        login_noll.setText(LanguageParserTool.getInstance().getStringValue("CONGA_LG_AlreadyHaveAnAccount"));
        register.setText(LanguageParserTool
                .getInstance().getStringValue("CONGA_LG_Register"));
        sure.setText(LanguageParserTool
                .getInstance().getStringValue("CONGA_LG_PrivacyPolicy"));
        deal.setText(LanguageParserTool.getInstance().getStringValue("CONGA_LG_ByRegisteringYouAccept"));

        // Any focus change hides the field's error text. Gaining focus gives a blue icon and white
        // frame. Losing focus leaves the icon blue if text remains, grey if empty, and turns the
        // frame grey. This is how the red error styling set by isCanRegister gets cleared.
        yx_register.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                text_yx.setVisibility(View.GONE);
                if (hasFocus) {
                    accont.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_mail_blue));
                    rl_account.setBackgroundDrawable(getResources().getDrawable(R.drawable.frame_white_eight));
                } else {
                    if (!yx_register.getText().toString().isEmpty()) {
                        accont.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_mail_blue));
                    } else {
                        accont.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_mail_grey));
                    }
                    rl_account.setBackgroundDrawable(getResources().getDrawable(R.drawable.frame_gray_eight));
                }
            }
        });
        // Same focus styling as the first email field, with the icon also set enabled when the
        // field is left with text.
        twice_yx_register.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                text_yx_two.setVisibility(View.GONE);
                if (hasFocus) {
                    twice_accont.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_mail_blue));
                    rl_account_twice.setBackgroundDrawable(getResources().getDrawable(R.drawable.frame_white_eight));
                } else {
                    if (!twice_yx_register.getText().toString().isEmpty()) {
                        twice_accont.setEnabled(true);
                        twice_accont.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_mail_blue));
                    } else {
                        twice_accont.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_mail_grey));
                    }
                    rl_account_twice.setBackgroundDrawable(getResources().getDrawable(R.drawable.frame_gray_eight));
                }
            }
        });
        // Same focus styling for the first password field, driving its lock icon and frame.
        passWord.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                text_password.setVisibility(View.GONE);
                if (hasFocus) {
                    passWord_eyes.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_pass_blue));
                    rl_passWord.setBackgroundDrawable(getResources().getDrawable(R.drawable.frame_white_eight));
                } else {
                    if (!passWord.getText().toString().isEmpty()) {
                        passWord_eyes.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_pass_blue));
                    } else {
                        passWord_eyes.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_pass_grey));
                    }
                    rl_passWord.setBackgroundDrawable(getResources().getDrawable(R.drawable.frame_gray_eight));
                }
            }
        });
        // Same focus styling for the repeated password field, using its own icon, frame and error
        // text.
        twice_password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                text_password_two.setVisibility(View.GONE);
                if (hasFocus) {
                    passWord_eyes1.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_pass_blue));
                    rl_passWord_two.setBackgroundDrawable(getResources().getDrawable(R.drawable.frame_white_eight));
                } else {
                    if (!twice_password.getText().toString().isEmpty()) {
                        passWord_eyes1.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_pass_blue));
                    } else {
                        passWord_eyes1.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_pass_grey));
                    }
                    rl_passWord_two.setBackgroundDrawable(getResources().getDrawable(R.drawable.frame_gray_eight));
                }
            }
        });


        // Loading dialog shown while sendMail runs and dismissed in both of its callbacks.
        dialog = new LoadDialog(this);
        // 60000 ms in 1000 ms steps, so onTick receives roughly 59000, 58000 and so on down toward
        // zero.
        mc = new MyCount(60000, 1000);
        // drawable1 is shown while passwords are masked and drawable2 while they are visible.
        // Bounds are set here because setCompoundDrawables draws with the bounds already set on
        // each drawable.
        drawable1 = getResources().getDrawable(R.drawable.ic_eye_grey);
        drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
        drawable2 = getResources().getDrawable(R.drawable.ic_eyeno_grey);
        drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());

        passWord.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Compound drawables come back in left, top, right, bottom order, so index 2 is
                // the right-hand icon; with none set the touch is ignored.
                Drawable drawable = passWord.getCompoundDrawables()[2];
                if (drawable == null) {
                    return false;
                }
                // Only the finger lift counts, so one tap toggles once rather than on both down
                // and up.
                if (event.getAction() != MotionEvent.ACTION_UP) {
                    return false;
                }
                // Tap on the right-hand drawable toggles password visibility
                if (event.getX() > passWord.getWidth() - passWord
                        .getPaddingRight() - drawable.getIntrinsicWidth()) {
                    // When masked, both password fields switch to plain text together. The cursor
                    // is moved to the end of each text, and the field shows the crossed eye. For
                    // example, with a width of 600, right padding of 20 and icon width of 48, only
                    // taps at x > 532 reach here.
                    if (!mbDisplayFlg) {
                        twice_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        twice_password.setSelection(twice_password.getText().length());

                        passWord.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        passWord.setSelection(passWord.getText().length());

                        passWord.setCompoundDrawables(null, null, drawable2, null);
                    } else {
                        // Masking again restores password dots on both fields and puts the
                        // open-eye icon back.
                        passWord.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        passWord.setSelection(passWord.getText().length());

                        passWord.setCompoundDrawables(null, null, drawable1, null);

                        twice_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        twice_password.setSelection(twice_password.getText().length());
                    }
                    // Plain negation of the flag, done only after a hit on the icon.
                    mbDisplayFlg = (mbDisplayFlg == true ? false : true);
                    passWord.postInvalidate();
                }
                // Returning false leaves the event unconsumed, so the EditText still handles focus
                // and cursor placement for the same touch.
                return false;
            }
        });
    }

    /**
     * Logs in with the given account and the pwdStr field, so pwdStr must already hold the
     * password, as isCanRegister leaves it. On success it updates the stored account and
     * broadcasts LOGO_UPDATE. It then sets the Java login flag, asks IMService to log in again and
     * chains getUserInfo.
     */
    public void login(final String accountStr) {
        LoginApi.login(accountStr, pwdStr, type, new YRResultCallback<AllData>() {
            @Override
            public void onSuccess(ResultCall<AllData> allDataResultCall) {
                // Account fields are written only when a saved account already exists; otherwise
                // nothing is stored and userId stays empty, but the broadcast and getUserInfo
                // still run.
                if (YouRenPreferences.getAccount(ResigerActivity.this) != null) {
                    Account account = YouRenPreferences.getAccount(ResigerActivity.this);
                    account.setAccount(accountStr);
                    account.setAccountType(type);
                    account.setPassWord(pwdStr);
                    account.setToken(allDataResultCall.getData().getToken());
                    account.setFace(allDataResultCall.getData().getFace());
                    account.setNickName(allDataResultCall.getData().getNickName());
                    account.setUserId(allDataResultCall.getData().getUserId());
                    // Kept so getUserInfo can use it if the profile response has no user id.
                    userId = allDataResultCall.getData().getUserId();
                    YouRenPreferences.storeAccount(ResigerActivity.this, account);
                }
                // The broadcast carries type "3" under the LOGO_UPDATE action for whatever
                // receivers listen for that action.
                Intent intent = new Intent();
                intent.putExtra("type", "3");
                intent.setAction(BoLoUtils.LOGO_UPDATE);
                sendBroadcast(intent);
                YouRenPreferences.saveIsLoginJava(ResigerActivity.this, true);
                IMService.re_LoginIm(true);
                // Called only after the token has been stored, so the profile request runs after
                // the stored login state is updated.
                getUserInfo();
            }

            @Override
            public void onError(YRErrorCode errorCode) {
                {
                    // The error is shown and this screen finished only if the current top activity
                    // is not destroyed; otherwise the error is dropped silently.
                    if (!ActivityUtils.isActivityDestroy(ActivityUtils.getTopActivity())) {
                        String errer = errorCode.getErrorMsg();
                        NotificationsUtil.newShow(ResigerActivity.this, errer);
                        ResigerActivity.this.finish();
                    }

                }
            }
        });
    }


    /**
     * Builds a fresh User by copying only the non-null profile fields. It saves the user and the
     * login flag, then opens the device list. With null data nothing is saved and no screen opens.
     */
    private void getUserInfo() {
        LoginApi.getUserInfo(new YRResultCallback<User>() {

            @Override
            public void onSuccess(final ResultCall<User> userResultCall) {
                if (userResultCall.getData() != null) {
                    User user = new User();
                    if (userResultCall.getData().getFaceImg() != null)
                        user.setFaceImg(userResultCall.getData().getFaceImg());
                    if (userResultCall.getData().getNickName() != null)
                        user.setNickName(userResultCall.getData().getNickName());
                    if (userResultCall.getData().getAddress() != null)
                        user.setAddress(userResultCall.getData().getAddress());
                    if (userResultCall.getData().getBirthday() != null)
                        user.setBirthday(userResultCall.getData().getBirthday());
                    if (userResultCall.getData().getCountry() != null)
                        user.setCountry(userResultCall.getData().getCountry());
                    if (userResultCall.getData().getCountryCode() != null)
                        user.setCountryCode(userResultCall.getData().getCountryCode());
                    if (userResultCall.getData().getEmail() != null)
                        user.setEmail(userResultCall.getData().getEmail());
                    if (userResultCall.getData().getPhone() != null)
                        user.setPhone(userResultCall.getData().getPhone());
                    if (userResultCall.getData().getSex() != null)
                        user.setSex(userResultCall.getData().getSex());
                    // Server user id wins; the id kept from login is used only when the profile
                    // has none, and it may be empty.
                    if (userResultCall.getData().getUserId() != null)
                        user.setUserId(userResultCall.getData().getUserId());
                    else
                        user.setUserId(userId);
                    // Preferences are written and navigation happens only while this activity is
                    // still alive, so a late response after closing does nothing.
                    if (!ActivityUtils.isActivityDestroy(ResigerActivity.this)) {
                        YouRenPreferences.storeUserInfo(ResigerActivity.this, user);
                        YouRenPreferences.saveIsLogin(ResigerActivity.this, true);
                        DeviceListActivity.launch(ResigerActivity.this);
                    }
                }
            }

            // On failure no profile is stored, but the user is still marked logged in and sent to
            // the device list if this screen is alive.
            @Override
            public void onError(YRErrorCode errorCode) {
                YRLog.e("ResigerActivity.this", errorCode.getErrorCode() + "");
                if (!ActivityUtils.isActivityDestroy(ResigerActivity.this)) {

                    YouRenPreferences.saveIsLogin(ResigerActivity.this, true);
                    DeviceListActivity.launch(ResigerActivity.this);
                }
            }
        });

    }


    public boolean isVery() {
        youXiang = yx_register.getText().toString().trim();

        if (TextUtils.isEmpty(youXiang))
            isPhone = false;
        else
            isPhone = true;

        return isPhone;
    }

    /**
     * Runs every check without stopping early, so several fields can turn red in one tap. For
     * example a bad email plus mismatched passwords marks both and returns false. As a side effect
     * it fills youXiang and pwdStr, which onClick then uses for sendMail and CodeActivity.
     */
    public boolean isCanRegister() {
        boolean isCan = true;
        twice_youXiang = twice_yx_register.getText().toString().trim();
        youXiang = yx_register.getText().toString().trim();
        // Passwords are not trimmed, so a trailing space fails regex and counts in the repeat
        // comparison.
        pwdStr = passWord.getText().toString();
        repeatPwdStr = twice_password.getText().toString();

        // Tests the raw text, so a field holding only spaces passes here and is left to
        // RegEx.isEmail on the trimmed value.
        if (TextUtils.isEmpty(yx_register.getText())) {
            NotificationsUtil.newShow(this, getResources().getString(R.string.请输入邮箱));
            isCan = false;
        }
        // The format check runs even after the empty-field prompt, so an empty email shows both
        // the prompt and whatever RegEx.isEmail decides for "".
        if (!RegEx.isEmail(youXiang)) {
            accont.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_mail_red));
            rl_account.setBackgroundDrawable(getResources().getDrawable(R.drawable.frame_red_eight));
            text_yx.setVisibility(View.VISIBLE);
            text_yx.setText(LanguageParserTool.getInstance().getStringValue("CONGA_LG_IncorrectEmailAddressFormat"));

            isCan = false;
        }

        if (!twice_youXiang.equals(youXiang)) {
            rl_account_twice.setBackgroundDrawable(getResources().getDrawable(R.drawable.frame_red_eight));
            twice_accont.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_mail_red));
            text_yx_two.setVisibility(View.VISIBLE);
            text_yx_two.setText(LanguageParserTool.getInstance().getStringValue("CONGA_LG_EmailDoesNotMatchPreviousOne"));

            isCan = false;
        }

        // Shows the password rule text under the field when the regex rejects the password.
        if (!regex(pwdStr)) {
            passWord_eyes.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_pass_red));
            rl_passWord.setBackgroundDrawable(getResources().getDrawable(R.drawable.frame_red_eight));

            text_password.setVisibility(View.VISIBLE);
            text_password.setText(LanguageParserTool.getInstance().getStringValue("CONGA_LG_ThePasswordMustContain"));

            isCan = false;
        }

        // The repeat must equal the password character for character, spaces included.
        if (!repeatPwdStr.equals(pwdStr)) {
            passWord_eyes1.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_pass_red));
            rl_passWord_two.setBackgroundDrawable(getResources().getDrawable(R.drawable.frame_red_eight));
            text_password_two.setVisibility(View.VISIBLE);
            text_password_two.setText(LanguageParserTool.getInstance().getStringValue("CONGA_LG_PasswordDoesNotMatchPreviousOne"));

            isCan = false;

        }
        // All checks passed: icons go back to blue, frames to grey and all four error texts are
        // hidden.
        if (isCan) {
            accont.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_mail_blue));
            passWord_eyes.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_pass_blue));
            twice_accont.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_mail_blue));
            passWord_eyes1.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_pass_blue));

            rl_passWord_two.setBackgroundDrawable(getResources().getDrawable(R.drawable.frame_gray_eight));
            rl_passWord.setBackgroundDrawable(getResources().getDrawable(R.drawable.frame_gray_eight));
            rl_account_twice.setBackgroundDrawable(getResources().getDrawable(R.drawable.frame_gray_eight));
            rl_account.setBackgroundDrawable(getResources().getDrawable(R.drawable.frame_gray_eight));

            text_yx.setVisibility(View.GONE);
            text_yx_two.setVisibility(View.GONE);
            text_password.setVisibility(View.GONE);
            text_password_two.setVisibility(View.GONE);

        }

        return isCan;


    }

    // 6-18 letters and digits, not all digits and not all letters
    private Boolean regex(String pass) {
        // Two lookaheads reject all-digit and all-letter input, then 6 to 18 ASCII letters or
        // digits must fill the string. "abc123" passes, "123456" and "abcdef" fail a lookahead,
        // "ab12" is too short and "abc_123" fails the character class.
        return pass.matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,18}$");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.rl:
                // Tapping the background container hides the soft keyboard for that window.
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                break;
            case R.id.back:
                finish();
                break;
            case R.id.register:
                // A repeat tap that UIUtils reports as too fast is dropped before any validation
                // or request.
                if (UIUtils.isFastDoubleClick()) {
                    return;
                } else {
                    //先判断是否符合注册资格 即判断输入的格式
                    if (isCanRegister()) {
                        // Shown before the request; each callback dismisses it first.
                        dialog.show();
                        try {
                            // Sends to the email cached by isCanRegister with the argument "1",
                            // the same value later passed to CodeActivity.
                            LoginApi.sendMail(youXiang, "1", new YRResultCallback<ResultCall>() {
                                @Override
                                public void onSuccess(ResultCall<ResultCall> resultCall) {
                                    // The dialog is closed before moving on to the code screen.
                                    dialog.dismiss();
                                    //跳转到验证界面 确定验证码后注册
                                    CodeActivity.launch(ResigerActivity.this, "1", youXiang, pwdStr);
                                }

                                @Override
                                public void onError(YRErrorCode errorCode) {
                                    dialog.dismiss();
                                    // Error code 504 is shown inline under the email field in red
                                    // with the server message; any other error resets the icon to
                                    // blue, shows a toast and hides the inline text.
                                    if (errorCode.getErrorCode() == 504) {
                                        accont.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_mail_red));
                                        rl_account.setBackgroundDrawable(getResources().getDrawable(R.drawable.frame_red_eight));
                                        text_yx.setVisibility(View.VISIBLE);
                                        text_yx.setText(errorCode.getErrorMsg());
                                    } else {
                                        accont.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_mail_blue));

                                        showToast(errorCode.getErrorMsg());
                                        text_yx.setVisibility(View.GONE);
                                    }
                                }
                            });
                        } catch (Exception e) {
                            // Exceptions thrown while issuing the request are only printed.
                            e.printStackTrace();
                        }
                    }
                }
                break;
            case R.id.sure:
                //协议
                DealInfoActivity.launch(this);
                break;
            case R.id.img_question:
                // 帮助中心
                HelpListActivity.launch(this);
                break;
            case R.id.go_login:
                // Finishing after opening LoginActivity keeps back navigation from returning to
                // sign-up.
                LoginActivity.launch(this);
                finish();
                break;
            default:
                break;

        }
    }

    /**
     * Shared by all four fields; it ignores the changed text and re-reads every field each time.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Checks raw text, so a field holding only spaces counts as filled and enables the
            // button.
            if (!TextUtils.isEmpty(twice_yx_register.getText().toString()) && !TextUtils.isEmpty(twice_password.getText().toString())
                    && !TextUtils.isEmpty(passWord.getText().toString()) && !TextUtils.isEmpty(yx_register.getText().toString())) {

                // Enabled state, clickability and text color change together so the button looks
                // and acts the same way.
                register.setEnabled(true);
                register.setTextColor(getResources().getColor(R.color.white));
                register.setClickable(true);
            } else {
                register.setEnabled(false);
                register.setClickable(false);
                register.setTextColor(getResources().getColor(R.color.text_false));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Cancels the countdown and dialog, then unregisters the receiver that onCreate registered.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mc != null) {
            mc.cancel();
        }
        if (dialog != null) {
            dialog.cancel();
            dialog = null;
        }
        unregisterReceiver(upDateBroadCast);
    }


    /**
     * Countdown that writes the remaining seconds into sendCode_number once per tick.
     */
    class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Cancels the shared instance when time runs out.
            mc.cancel();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds left, padded to two digits: 9500 ms gives "(09 s)", 42000 ms gives
            // "(42 s)".
            long s = millisUntilFinished / 1000;
            String ms = s < 10 ? "0" : "";
            sendCode_number.setText("(" + ms + s + " s)");
        }
    }


    /**
     * Finishes this screen on any intent that passes its filter, whatever extras it carries.
     */
    public class UpDateBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            ResigerActivity.this.finish();

        }

    }

    /**
     * The filter holds only BoLoUtils.FINISHRESIGER, so only that action closes the screen through
     * this receiver.
     */
    private void initBroBroadCast() {
        upDateBroadCast = new UpDateBroadCast();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BoLoUtils.FINISHRESIGER);
        registerReceiver(upDateBroadCast, intentFilter);

    }
}
