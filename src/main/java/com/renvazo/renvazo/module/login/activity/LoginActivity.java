/*
 * Runs the login screen: it checks the entered account and password, signs in through LoginApi and
 * then opens the device list. initView fills the fields from the saved Account. On API 23 and
 * above it also sets up FingerprintHelper and may open a fingerprint prompt after 500 ms; a match
 * calls login() with the prefilled fields. login() validates through isLogin(), sends the request,
 * and on success chains into getUserInfo(), which stores the profile, sets the login flags and
 * launches DeviceListActivity. A region popup changes the saved area after a confirm dialog, and
 * two broadcast receivers either rebuild the view or dismiss the loading dialog and finish.
 */
package com.renvazo.renvazo.module.login.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.security.keystore.KeyProperties;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvazo.renvazo.FingerPrinLogin.fingerprint.FingerprintHelper;
import com.renvazo.renvazo.FingerPrinLogin.interfaze.LoginPageOperationListener;
import com.renvazo.renvazo.FingerPrinLogin.utils.FingerprintUtil;
import com.renvazo.renvazo.FingerPrinLogin.utils.MD5Util;
import com.renvazo.renvazo.FingerPrinLogin.utils.SPUtil;
import com.renvazo.renvazo.FingerPrinLogin.widget.FingerprintVerifyDialog;
import com.renvazo.renvazo.R;
import com.renvazo.renvazo.app.BaoLeApplication;
import com.renvazo.renvazo.app.YouRenPreferences;
import com.renvazo.renvazo.dialog.LoadDialog;
import com.renvazo.renvazo.dialog.NormalDialog;
import com.renvazo.renvazo.dialog.SelectDialog;
import com.renvazo.renvazo.module.adddevice.activity.DeviceListActivity;
import com.renvazo.renvazo.module.common.activity.BaseActivity;
import com.renvazo.renvazo.module.common.bean.ResultCall;
import com.renvazo.renvazo.module.common.bean.YRErrorCode;
import com.renvazo.renvazo.module.common.callback.YRResultCallback;
import com.renvazo.renvazo.module.imsocket.socketService.IMService;
import com.renvazo.renvazo.module.login.api.LoginApi;
import com.renvazo.renvazo.module.login.bean.Account;
import com.renvazo.renvazo.module.login.bean.AllData;
import com.renvazo.renvazo.module.login.bean.Session;
import com.renvazo.renvazo.module.login.bean.User;
import com.renvazo.renvazo.module.mycenter.activity.DealInfoActivity;
import com.renvazo.renvazo.module.mycenter.activity.HelpListActivity;
import com.renvazo.renvazo.tool.LanguageParserTool;
import com.renvazo.renvazo.tool.RegEx;
import com.renvazo.renvazo.utils.ActivityUtils;
import com.renvazo.renvazo.utils.BoLoUtils;
import com.renvazo.renvazo.utils.UIUtils;
import com.renvazo.renvazo.utils.YRLog;

/**
 * Implements FingerprintHelper.SimpleAuthenticationCallback, so the helper reports fingerprint
 * results back through the onAuthentication methods near the end of this class.
 */
public class LoginActivity extends BaseActivity implements FingerprintHelper.SimpleAuthenticationCallback {

    @BindView(R.id.accont)
    ImageView accont;
    @BindView(R.id.sure)
    TextView sure;
    @BindView(R.id.accountNumber)
    EditText accountNumber;
    @BindView(R.id.passWord)
    EditText passWord;
    @BindView(R.id.forgetPassword)
    TextView forgetPassword;
    @BindView(R.id.login)
    TextView login;
    @BindView(R.id.register)
    TextView register;
    @BindView(R.id.password_text)
    TextView password_text;
    @BindView(R.id.login_noll)
    TextView login_noll;
    public static boolean isLogingActivity=true;

    private LoginPageOperationListener loginPageOperationListener;
    @BindView(R.id.deal)
    TextView deal;
    Dialog dialog;

    boolean isPwdLogin = true;
    /**
     * "1" when the account matched RegEx.isMobileNO, "2" when it matched RegEx.isEmail; chosen in
     * login() and saved on the Account after a successful login.
     */
    String loginType = "1";
    /**
     * Region code picked in the popup (CN, AS, EU or NA); it is only saved once the user confirms
     * in showPopuWin().
     */
    String selectedArea = "CN";
    /**
     * Label put on tv_area once the region change is confirmed.
     */
    String touchArea = "";
    /**
     * false while the password is masked; flipped by each tap on the eye icon at the right end of
     * the password field.
     */
    private boolean mbDisplayFlg = false;
    @BindView(R.id.ll_deal)
    LinearLayout ll_deal;
    private NormalDialog mNormalDialog;
    private SelectDialog mRunTimeDialog;
    private SelectDialog mSelectDialog;
    private PopupWindow mPopupWindow;
    /**
     * Set in onDestroy so that neither showPopuWin variant opens a dialog on a finished activity.
     */
    private boolean isDestroy = false;
    /**
     * User id from the login response; getUserInfo falls back to it when the profile reply carries
     * no user id.
     */
    private String userId = "";
    /**
     * Replaced in initView by the "feed" intent extra, which is null when the activity was started
     * through launch().
     */
    private String feed = " ";
    private boolean isHaveDevice = false;
    private boolean isNeedUpdate = false;
    private String firmwareVer = "";
    private String robotModel = "";
    private String isHadAgreement = "";
    /**
     * Trimmed account and raw password captured by isLogin(); login() and its callback read these,
     * so isLogin() must run before the request is built.
     */
    String phoneStr, pwdStr;
    SharedPreferences sharedPreferences;
    /**
     * Counts failed fingerprint matches for this activity instance; once it passes 5 the prompt is
     * closed.
     */
    private int isError = 0;
    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.rl_account)
    RelativeLayout rl_account;
    @BindView(R.id.rl_passWord)
    RelativeLayout rl_passWord;
    @BindView(R.id.text_yx)
    TextView text_yx;
    @BindView(R.id.tv_area)
    TextView tv_area;
    @BindView(R.id.img_question_login)
    ImageView img_question_login;
    @BindView(R.id.remember_password)
    ImageView remember_password;
    /**
     * Remember-me flag: "1" means checked and "0" unchecked; loaded from the saved Account and
     * written back on each toggle and after a successful login.
     */
    String select = "0";
    private FingerprintVerifyDialog fingerprintVerifyDialog;
    /**
     * drawable1 is the eye icon shown while masked, drawable2 while plain text; initView sets
     * their bounds because setCompoundDrawables draws nothing without them.
     */
    Drawable drawable1;
    Drawable drawable2;
    @BindView(R.id.l_finger)
    RelativeLayout l_finger;
    private FingerprintHelper helper;
    @BindView(R.id.tv_finger)
    TextView tv_finger;
    UpDateBroadCast upDateBroadCast;
    @BindView(R.id.text_password)
    TextView text_password;
    @BindView(R.id.passWord_eyes)ImageView passWord_eyes;
    public static void launch(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    /**
     * Passes feed under the key "feed" and isHaveDevice under the key "msg"; initView reads the
     * "feed" extra.
     */
    public static void launch1(Context context, String feed, String isHaveDevice) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("feed", feed);
        intent.putExtra("msg",isHaveDevice);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }


    /**
     * Saved account and password from YouRenPreferences; they stay empty when no Account is
     * stored, which also keeps the delayed fingerprint prompt from opening.
     */
    String accountStr = "";
    String passwordStr = "";

    /**
     * startLoginTime is stamped just before the login request is sent.
     */
    Long startLoginTime, endLoginTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView works on the bound views, so it runs after super.onCreate; the receiver for
        // BoLoUtils.FINISHRESIGER is registered last.
        super.onCreate(savedInstanceState);
        initView();
        initBroBroadCast();
    }

    /**
     * Also called again from UpDateBroadCast, so every step here runs a second time on the same
     * instance; that is why the logo receiver is unregistered before it is registered again.
     */
    private void initView() {
        accountNumber.setTypeface(BaoLeApplication.getInstance().getFontsRegular());
        passWord.setTypeface(BaoLeApplication.getInstance().getFontsRegular());
        password_text.setTypeface(BaoLeApplication.getInstance().getFontsMedium());
        forgetPassword.setTypeface(BaoLeApplication.getInstance().getFontsMedium());
        login.setTypeface(BaoLeApplication.getInstance().getFonts());
        login_noll.setTypeface(BaoLeApplication.getInstance().getFonts());
        sure.setTypeface(BaoLeApplication.getInstance().getFonts());
        register.setTypeface(BaoLeApplication.getInstance().getFonts());
        deal.setTypeface(BaoLeApplication.getInstance().getFonts());
        text_yx.setTypeface(BaoLeApplication.getInstance().getFontsMedium());
        text_password.setTypeface(BaoLeApplication.getInstance().getFontsMedium());

        // Hints and labels come from LanguageParserTool by key rather than from string resources.
        accountNumber.setHint(LanguageParserTool.getInstance().getStringValue("CONGA_LG_EmailAddress"));
        passWord.setHint(LanguageParserTool.getInstance().getStringValue("CONGA_LG_Password"));
        password_text.setText(LanguageParserTool.getInstance().getStringValue("CONGA_LG_RememberMe"));
        forgetPassword.setText(LanguageParserTool.getInstance().getStringValue("CONGA_LG_ForgotYourPassword"));
        login.setText(LanguageParserTool.getInstance().getStringValue("CONGA_LG_LogIn"));
        login_noll.setText(LanguageParserTool.getInstance().getStringValue("CONGA_LG_DoNotHaveAnAccount"));
        sure.setText(LanguageParserTool.getInstance().getStringValue("CONGA_LG_PrivacyPolicy"));
        register.setText(LanguageParserTool.getInstance().getStringValue("CONGA_LG_Register"));
        deal.setText(LanguageParserTool.getInstance().getStringValue("CONGA_LG_ByLoggingInYouAccept"));

        // On devices below API 23 helper stays null and none of the fingerprint setup below runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            helper = FingerprintHelper.getInstance();
            helper.init(getApplicationContext());
            helper.setCallback(this);
        }
        // Login starts unclickable; the text watcher attached below turns it on once both fields
        // hold text.
        login.setClickable(false);

        feed = getIntent().getStringExtra("feed");

        // The watcher is attached before the saved values are filled in, so setText with a stored
        // account and password fires it and enables login right away.
        passWord.addTextChangedListener(textWatcher);
        accountNumber.addTextChangedListener(textWatcher);

        dialog = new LoadDialog(this);
        Account account;
        account = YouRenPreferences.getAccount(this);
        // With no stored Account the fields keep what they hold and accountStr and passwordStr
        // stay empty.
        if (account != null) {
            accountStr = account.getAccount();
            passwordStr = account.getPassWord();
            select = account.getSelect();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // checkFingerprintAvailable() is compared with -1, -2 and 0: -1 hides the
                // fingerprint row, -2 and 0 show it disabled, and any other value shows it. With a
                // saved remember-me flag the button is enabled only for "1"; with no flag it is
                // enabled outright.
                if (select != null && !select.equals("")) {
                    if (helper.checkFingerprintAvailable() == -1) {
                        l_finger.setVisibility(View.GONE);
                    } else if (helper.checkFingerprintAvailable() == -2) {
                        l_finger.setVisibility(View.VISIBLE);
                        tv_finger.setEnabled(false);
                    } else if (helper.checkFingerprintAvailable() == 0) {
                        l_finger.setVisibility(View.VISIBLE);
                        tv_finger.setEnabled(false);
                    } else {
                        l_finger.setVisibility(View.VISIBLE);
                        if (select.equals("1")) {
                            tv_finger.setEnabled(true);
                        } else {
                            tv_finger.setEnabled(false);
                        }
                    }
                } else {
                    if (helper.checkFingerprintAvailable() == -1) {
                        l_finger.setVisibility(View.GONE);
                    } else if (helper.checkFingerprintAvailable() == -2) {
                        l_finger.setVisibility(View.VISIBLE);
                        tv_finger.setEnabled(false);
                    } else if (helper.checkFingerprintAvailable() == 0) {
                        l_finger.setVisibility(View.VISIBLE);
                        tv_finger.setEnabled(false);
                    } else {
                        tv_finger.setEnabled(true);
                        l_finger.setVisibility(View.VISIBLE);
                    }
                }
            }

            if (select != null && !select.equals("")) {
                if (select.equals("1")) {
                    remember_password.setSelected(true);
                    if (accountStr != null && (!accountStr.equals(""))) {
                        accountNumber.setText(accountStr);
                        accountNumber.setSelection(accountStr.length());
                        accont.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_mail_blue));
                    }
                    if (passwordStr != null && (!passwordStr.equals(""))) {
                        passWord.setText(passwordStr);
                        passWord.setSelection(passwordStr.length());
                        passWord_eyes.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_pass_blue));
                    }
                } else {
                    remember_password.setSelected(false);
                    passWord.setText(null);
                        accountNumber.setText(null);
                }
            } else {
                remember_password.setSelected(false);
                passWord.setText(null);
                    accountNumber.setText(null);
            }
        }



        // Unregistering first keeps a second pass from UpDateBroadCast from leaving two receivers
        // for BoLoUtils.LOGO_UPDATE.
        if (logoBroadCast != null) unregisterReceiver(logoBroadCast);
        logoBroadCast = new LogoBroadCast();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BoLoUtils.LOGO_UPDATE);
        registerReceiver(logoBroadCast, intentFilter);


        //图片尾部显示/隐藏
        drawable1 = this.getResources().getDrawable(R.drawable.ic_eye_grey);
        drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
        drawable2 = this.getResources().getDrawable(R.drawable.ic_eyeno_grey);
        drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());

        //邮箱兼容
        accountNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Any focus change hides the account error text set by isLogin(); the mail icon
                // stays blue while focused or while the field holds text, and turns grey only when
                // focus leaves an empty field.
                text_yx.setVisibility(View.GONE);
                if (hasFocus) {
                    accont.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_mail_blue));
                    rl_account.setBackgroundDrawable(getResources().getDrawable(R.drawable.frame_white_eight));

                } else {
                    if (!accountNumber.getText().toString().isEmpty()) {
                        accont.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_mail_blue));
                    } else {
                        accont.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_mail_grey));
                    }
                    rl_account.setBackgroundDrawable(getResources().getDrawable(R.drawable.frame_gray_eight));
                }
            }
        });

        //密码兼容
        passWord.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Same rule for the password field: its error text hides on any focus change, and
                // the lock icon goes grey only when focus leaves it empty.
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

        //密码明文/密文
        passWord.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Index 2 of getCompoundDrawables() is the right-hand drawable, here the eye icon.
                Drawable drawable = passWord.getCompoundDrawables()[2];
                //如果右边没有图片，不再处理
                if (drawable == null)
                    return false;

                //如果不是抬起事件，不再处理
                if (event.getAction() != MotionEvent.ACTION_UP)
                    return false;

                // A tap counts only when it lands inside the icon's width at the right edge; with
                // width 600, right padding 20 and a 48-pixel icon, only x above 532 toggles.
                if (event.getX() > passWord.getWidth()
                        - passWord.getPaddingRight()
                        - drawable.getIntrinsicWidth()) {

                    // Changing the transformation method moves the cursor, so the selection is put
                    // back at the end; the icon is swapped to match the new state.
                    if (!mbDisplayFlg) {
                        passWord.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        passWord.setSelection(passWord.getText().length());
                        passWord.setCompoundDrawables(null, null, drawable2, null);
                    } else {
                        passWord.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        passWord.setSelection(passWord.getText().length());
                        passWord.setCompoundDrawables(null, null, drawable1, null);
                    }
                    mbDisplayFlg = !mbDisplayFlg;
                    passWord.postInvalidate();
                }
                // Returns false in every case so the EditText still handles the touch for focus
                // and cursor placement.
                return false;
            }
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        /*延迟500毫秒后,弹出指纹登录*/
        passWord.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Opens the prompt only when remember-me is "1", a saved account and password
                // exist and checkFingerprintAvailable() returns 1; the 500 ms delay is posted on
                // passWord so it runs after initView has set the fields.
                if (select != null
                        && !select.isEmpty()
                        && passwordStr != null
                        && !passwordStr.isEmpty()
                        && accountStr != null
                        && !accountStr.isEmpty()
                        && helper.checkFingerprintAvailable() == 1
                        && select.equals("1")) {
                    openFingerprintLogin();
                }
            }
        }, 500);

        }
    }

    /**
     * Starts a fingerprint check: generates the key, shows the dialog and asks the helper to
     * authenticate with encrypt purpose.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void openFingerprintLogin() {
        //指纹登陆
        Log.e("hagan", "FingerprintLoginFragment->openFingerprintLogin");
        // generateKey runs before authenticate; results arrive later through the onAuthentication
        // callbacks of this class.
        helper.generateKey();
        // The dialog is created once and reused; its cancel listener is set again on each call.
        if (fingerprintVerifyDialog == null) {
            fingerprintVerifyDialog = new FingerprintVerifyDialog(LoginActivity.this);
        }
        fingerprintVerifyDialog.setOnCancelButtonClickListener(new FingerprintVerifyDialog.OnDialogCancelButtonClickListener() {
            @Override
            public void onCancelClick(View view) {
                // Cancelling hides the whole fingerprint row and stops the helper.
                l_finger.setVisibility(View.GONE);
                helper.stopAuthenticate();
            }
        });
        // The dialog is not shown on a destroyed activity, but authentication below still starts.
        if (!ActivityUtils.isActivityDestroy(this)) {
            fingerprintVerifyDialog.show();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            helper.setPurpose(KeyProperties.PURPOSE_ENCRYPT);
            helper.authenticate();
        }
    }

    /**
     * Shows a single-button SelectDialog with the given text, reusing the same instance; button 1
     * only dismisses it.
     */
    private void deviveError(String device_model) {
        if (mSelectDialog == null) {
            mSelectDialog = new SelectDialog(this, 0.8f);
        }
        mSelectDialog.show();
        mSelectDialog.setinistView(device_model);
        mSelectDialog.setRightViewText(LanguageParserTool.getInstance().getStringValue("CONGA_COM_Confirm"));
        mSelectDialog.setSinleButton(true);
        mSelectDialog.setOnButtonClickListener(new SelectDialog.OnButtonClickListener() {
            @Override
            public void onClick(int which) {
                switch (which) {
                    case 1:
                        mSelectDialog.dismiss();
                        break;
                }
            }
        });
    }

    /**
     * Builds the region list for the popup. The saved area is read once here, so each click is
     * compared with the area that was saved when the popup opened.
     */
    private View getPopupWindowContentView() {
        View view = LayoutInflater.from(this).inflate(R.layout.popup_area_layout, null);
        final String area = YouRenPreferences.getSelectArea(this);

        View.OnClickListener mOnItemClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each item sets a region code; the confirm dialog opens only when it differs from
                // the saved area, e.g. with "EU" saved, tapping Europe just closes the popup.
                switch (v.getId()) {
                    case R.id.textview_china:
                        selectedArea = "CN";
                        touchArea = LoginActivity.this.getString(R.string.空);
                        if (!area.equals(selectedArea))
                            showPopuWin();
                        break;
                    case R.id.textview_asia:
                        selectedArea = "AS";
                        touchArea = LoginActivity.this.getString(R.string.空);
                        if (!area.equals(selectedArea))
                            showPopuWin();
                        break;
                    case R.id.textview_europe:
                        selectedArea = "EU";
                        touchArea = LoginActivity.this.getString(R.string.空);

                        if (!area.equals(selectedArea))
                            showPopuWin();
                        break;
                    case R.id.textview_america:
                        selectedArea = "NA";
                        touchArea = LoginActivity.this.getString(R.string.空);
                        if (!area.equals(selectedArea))
                            showPopuWin();
                        break;

                    default:
                        break;
                }
                // The popup closes after every click, whether or not a confirm dialog opened.
                if (mPopupWindow != null && mPopupWindow.isShowing())
                    mPopupWindow.dismiss();
            }

        };
        // Gives each item a pressed look: grey on ACTION_DOWN, white again on ACTION_UP.
        View.OnTouchListener mOnItemTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (v.getId()) {
                    case R.id.textview_china:
                        switch (event.getAction()) {

                            case MotionEvent.ACTION_DOWN:
                                view.findViewById(R.id.textview_china).setBackgroundColor(getResources().getColor(R.color.gray_round));
                                break;

                            case MotionEvent.ACTION_UP:
                                view.findViewById(R.id.textview_china).setBackgroundColor(getResources().getColor(R.color.white));
                                break;
                        }
                        break;
                    case R.id.textview_asia:
                        switch (event.getAction()) {

                            case MotionEvent.ACTION_DOWN:
                                view.findViewById(R.id.textview_asia).setBackgroundColor(getResources().getColor(R.color.gray_round));
                                break;

                            case MotionEvent.ACTION_UP:
                                view.findViewById(R.id.textview_asia).setBackgroundColor(getResources().getColor(R.color.white));
                                break;
                        }
                        break;
                    case R.id.textview_europe:
                        switch (event.getAction()) {

                            case MotionEvent.ACTION_DOWN:
                                view.findViewById(R.id.textview_europe).setBackgroundColor(getResources().getColor(R.color.gray_round));
                                break;

                            case MotionEvent.ACTION_UP:
                                view.findViewById(R.id.textview_europe).setBackgroundColor(getResources().getColor(R.color.white));
                                break;
                        }
                        break;
                    case R.id.textview_america:
                        switch (event.getAction()) {

                            case MotionEvent.ACTION_DOWN:
                                view.findViewById(R.id.textview_america).setBackgroundColor(getResources().getColor(R.color.gray_round));
                                break;

                            case MotionEvent.ACTION_UP:
                                view.findViewById(R.id.textview_america).setBackgroundColor(getResources().getColor(R.color.white));
                                break;
                        }
                }
                // Returns false so the click listener still receives the tap.
                return false;
            }
        };
        view.findViewById(R.id.textview_china).setOnClickListener(mOnItemClickListener);
        view.findViewById(R.id.textview_asia).setOnClickListener(mOnItemClickListener);
        view.findViewById(R.id.textview_europe).setOnClickListener(mOnItemClickListener);
        view.findViewById(R.id.textview_america).setOnClickListener(mOnItemClickListener);

        view.findViewById(R.id.textview_china).setOnTouchListener(mOnItemTouchListener);
        view.findViewById(R.id.textview_asia).setOnTouchListener(mOnItemTouchListener);
        view.findViewById(R.id.textview_europe).setOnTouchListener(mOnItemTouchListener);
        view.findViewById(R.id.textview_america).setOnTouchListener(mOnItemTouchListener);

        return view;
    }

    /**
     * Places the popup below the anchor, or above it when the space below is too small, always
     * right-aligned to the screen. Example: screen 1080x1920, anchor top 1700 and height 100,
     * popup 400x300: space below is 120, less than 300, so the result is (680, 1400).
     */
    public static int[] calculatePopWindowPos(View anchorView, View contentView) {
        final int windowPos[] = new int[2];
        final int anchorLoc[] = new int[2];
        // 获取锚点View在屏幕上的左上角坐标位置
        anchorView.getLocationOnScreen(anchorLoc);
        final int anchorHeight = anchorView.getHeight();
        // 获取屏幕的高宽
        final int screenHeight = UIUtils.getScreenHeight();

        final int screenWidth = UIUtils.getScreenWidth();
        // 测量contentView
        if (contentView != null)
            contentView.measure(View.MeasureSpec.UNSPECIFIED,
                    View.MeasureSpec.UNSPECIFIED);
        int windowHeight = contentView.getMeasuredHeight();
        int windowWidth = contentView.getMeasuredWidth();
        // 下方空间不足时向上弹出
        boolean isNeedShowUp = (screenHeight - anchorLoc[1] - anchorHeight < windowHeight);
        if (isNeedShowUp) {
            windowPos[0] = screenWidth - windowWidth;
            windowPos[1] = anchorLoc[1] - windowHeight;
        } else {
            windowPos[0] = screenWidth - windowWidth;
            windowPos[1] = anchorLoc[1] + anchorHeight;
        }
        return windowPos;
    }

    /**
     * Any alpha other than exactly 1.0 adds FLAG_DIM_BEHIND and 1.0 clears it; the change takes
     * effect only once setAttributes is called.
     */
    public static void setBackgroundAlpha(Activity context, float alpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = alpha;
        if (alpha == 1.0f) {
            context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        context.getWindow().setAttributes(lp);
    }

    /**
     * Creates a new focusable PopupWindow on each call from freshly inflated content and places it
     * with calculatePopWindowPos.
     */
    private void showPopupWindow(View anchorView) {
        final View contentView = getPopupWindowContentView();

        mPopupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());
        // The dismiss listener puts the window alpha back to 1, undoing the 0.7 set when tv_area
        // was tapped.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                if (LoginActivity.this != null) {
                    if (mPopupWindow != null && mPopupWindow.isShowing())
                        mPopupWindow.dismiss();
                    setBackgroundAlpha(LoginActivity.this, 1f);
                }

            }

        });

        final int[] windowPos = calculatePopWindowPos(anchorView, contentView);
        final int xOff = 20; // 可以自己调整偏移
        // Shifts the popup 20 pixels left of the right-aligned x, e.g. 680 becomes 660.
        windowPos[0] -= xOff;
        mPopupWindow.showAtLocation(anchorView, Gravity.START | Gravity.TOP,
                windowPos[0], windowPos[1]);
    }

    /**
     * One handler for the buttons; the UIUtils fast double-click guard keeps repeated taps from
     * launching a screen or a login twice.
     */
    @OnClick({R.id.tv_area,R.id.sure, R.id.forgetPassword, R.id.login, R.id.register, R.id.img_question_login,
            R.id.remember_password,R.id.tv_finger})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_area:
                showPopupWindow(tv_area);
                // Dims the window to 0.7 after the popup shows; the popup's dismiss listener
                // restores it.
                setBackgroundAlpha(this, 0.7f);
                break;
            case R.id.img_question_login:
                // 问题与反馈
                if (!UIUtils.isFastDoubleClick()) {
                    HelpListActivity.launch(this);
                }
                break;
            case R.id.remember_password:
                // Toggles remember-me between "1" and "0" and writes it to the stored Account at
                // once, so the choice persists even without logging in.
                if (remember_password.isSelected()) {
                    remember_password.setSelected(false);
                    select = "0";
                } else {
                    select = "1";
                    remember_password.setSelected(true);
                }
                Account account = YouRenPreferences.getAccount(this);
                account.setSelect(select);
                YouRenPreferences.storeAccount(this, account);
                break;
            case R.id.forgetPassword:
                if (!UIUtils.isFastDoubleClick()) {
                    PasswordActivity.launch(this, "2");
                }

                break;
            case R.id.login:
                // The keyboard is hidden before the guard, so it closes on every tap.
                hideKeyBorad();
                if (!UIUtils.isFastDoubleClick()) {
                    login();
                }

                break;
            case R.id.register:
                if (!UIUtils.isFastDoubleClick()) {
                    ResigerActivity.launch(this);
                }
                break;
            case R.id.sure:
                if (!UIUtils.isFastDoubleClick()) {
                    DealInfoActivity.launch(this);
                }
                break;
            default:
                break;

        }
    }


    /**
     * Captures the fields into phoneStr and pwdStr for login(). Returns true only when the account
     * is a mobile number or email and the password passes regex(); an empty account returns false
     * with no message. The password is checked even when the account is wrong, so both errors can
     * show at once.
     */
    public boolean isLogin() {
        boolean isLogin = false;
        phoneStr = accountNumber.getText().toString().trim();
        pwdStr = passWord.getText().toString();
        if (!phoneStr.isEmpty()) {
            if (RegEx.isMobileNO(phoneStr) || RegEx.isEmail(phoneStr)) {
                isLogin = true;
            } else {
                text_yx.setVisibility(View.VISIBLE);
                accont.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_mail_red));
                text_yx.setText(LanguageParserTool.getInstance().getStringValue("CONGA_LG_WrongEmailAddress"));
                rl_account.setBackgroundDrawable(getResources().getDrawable(R.drawable.frame_red_eight));
            }

            // A bad password returns false straight away, leaving any account error still shown.
            if (!regex(pwdStr)) {
                passWord_eyes.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_pass_red));
                text_password.setVisibility(View.VISIBLE);
                text_password.setText(LanguageParserTool.getInstance().getStringValue("CONGA_LG_ThePasswordMustContain"));
                rl_passWord.setBackgroundDrawable(getResources().getDrawable(R.drawable.frame_red_eight));
                return false;
            }
            // On success both icons turn blue and both error texts are hidden.
            if (isLogin) {
                passWord_eyes.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_pass_blue));
                accont.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_mail_blue));
                text_password.setVisibility(View.GONE);
                text_yx.setVisibility(View.GONE);
                rl_passWord.setBackgroundDrawable(getResources().getDrawable(R.drawable.frame_gray_eight));
                rl_passWord.setBackgroundDrawable(getResources().getDrawable(R.drawable.frame_gray_eight));
                return true;
            }
        }
        return isLogin;
    }

    /**
     * 输入框输入内容变化监听器
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Shared by both fields: login is enabled only while neither is empty, whichever field
            // changed.
            if (!TextUtils.isEmpty(passWord.getText().toString()) && !TextUtils.isEmpty(accountNumber.getText().toString())) {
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
     * Password rule: 6 to 18 ASCII letters and digits with at least one of each. "abc123" passes;
     * "123456", "abcdef", "abc12" and "abc_123" fail.
     */
    private Boolean regex(String regex) {
        //6～18位数字和字母，不能全为数字或全为字母
        return regex.matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,18}$");
    }

    /**
     * Sends the request only after isLogin() passes; any exception is caught and printed, leaving
     * the screen as it was.
     */
    private void login() {
        try {
            if (isLogin()) {
                // isLogin() returning true means one of the two patterns matched, so loginType is
                // always set again here.
                if (RegEx.isMobileNO(phoneStr)) {
                    loginType = "1";
                } else if (RegEx.isEmail(phoneStr)) {
                    loginType = "2";
                }
                try {
                    startLoginTime = System.currentTimeMillis();
                    // On success the loading dialog stays up through getUserInfo; every failure
                    // path below dismisses it.
                    dialog.show();
                    LoginApi.login(phoneStr, pwdStr, loginType, new YRResultCallback<AllData>() {
                        @Override
                        public void onSuccess(ResultCall<AllData> call) {
                            // Result "0" counts as success; any other result shows the server
                            // message as a toast.
                            if (call.getResult().equals("0")) {
                                // getUserInfo is requested before the account is saved; its reply
                                // arrives later through its own callback.
                                getUserInfo();
                                Account account = YouRenPreferences.getAccount(LoginActivity.this);
                                account.setAccount(phoneStr);
                                account.setAccountType(loginType);
                                account.setPassWord(pwdStr);
                                account.setVersion(call.getVersion());
                                account.setFace(call.getData().getFace());
                                account.setToken(call.getData().getToken());
                                account.setNickName(call.getData().getNickName());
                                account.setUserId(call.getData().getUserId());
                                // Saves the current remember-me flag with the credentials, so the
                                // next initView knows whether to prefill or clear them.
                                account.setSelect(select);
                                userId = call.getData().getUserId();
                                YouRenPreferences.storeAccount(LoginActivity.this, account);
                                //存在本地备份
                                StringBuffer stringBuffer = new StringBuffer();
                                SPUtil.getInstance().putString("sp_account", phoneStr);
                                SPUtil.getInstance().putString("sp_a_p", MD5Util.md5Password(stringBuffer.append(phoneStr).append(pwdStr).toString()));
                            } else {
                                dismissDialog();
                                showToast(call.getMsg());
                            }
                        }

                        @Override
                        public void onError(YRErrorCode errorCode) {
                            dismissDialog();
                            // Code 506 shows the server message under the password field in red;
                            // any other code becomes a toast and hides the password error text.
                            if (errorCode.getErrorCode() == 506) {
                                //密码错误提示
                                text_password.setVisibility(View.VISIBLE);
                                text_password.setText(errorCode.getErrorMsg());
                                passWord_eyes.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_pass_red));
                                rl_passWord.setBackgroundDrawable(getResources().getDrawable(R.drawable.frame_red_eight));
                            } else {
                                passWord_eyes.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_pass_blue));
                                showToast(errorCode.getErrorMsg());
                                text_password.setVisibility(View.GONE);
                            }
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isDestroy = true;
        unregisterReceiver(upDateBroadCast);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
        if (mNormalDialog != null && mNormalDialog.isShowing()) {
            mNormalDialog.dismiss();
            mNormalDialog = null;
        }
        if (logoBroadCast != null) unregisterReceiver(logoBroadCast);
    }

    /**
     * Merges the server profile into the stored User: only non-null fields overwrite, the user id
     * falls back to the one from login, and the version is taken only when non-empty.
     */
    private void getUserInfo() {
        LoginApi.getUserInfo(new YRResultCallback<User>() {
            @Override
            public void onSuccess(ResultCall<User> call) {
                if (call.getData() != null) {
                    User data = YouRenPreferences.getUserInfo(LoginActivity.this);
                    if (call.getData().getFaceImg() != null) {
                        data.setFaceImg(call.getData().getFaceImg());
                    }
                    if (call.getData().getNickName() != null) {
                        data.setNickName(call.getData().getNickName());
                    }
                    if (call.getData().getAddress() != null) {
                        data.setAddress(call.getData().getAddress());
                    }
                    if (call.getData().getBirthday() != null) {
                        data.setBirthday(call.getData().getBirthday());
                    }
                    if (call.getData().getCountry() != null) {
                        data.setCountry(call.getData().getCountry());
                    }
                    if (call.getData().getCountryCode() != null) {
                        data.setCountryCode(call.getData().getCountryCode());
                    }
                    if (call.getData().getEmail() != null) {
                        data.setEmail(call.getData().getEmail());
                    }
                    if (call.getData().getPhone() != null) {
                        data.setPhone(call.getData().getPhone());
                    }
                    if (call.getData().getSex() != null) {
                        data.setSex(call.getData().getSex());
                    }

                    if (call.getData().getUserId() != null) {
                        data.setUserId(call.getData().getUserId());
                    } else {
                        data.setUserId(userId);
                    }
                    if (call.getVersion() != null && !call.getVersion().isEmpty()) {
                        data.setVersion(call.getVersion());
                    }
                    // After saving the profile it clears the logged-in-elsewhere flag, sets the
                    // login flags, calls IMService.re_LoginIm(true), opens DeviceListActivity and
                    // turns on auto login.
                    YouRenPreferences.storeUserInfo(LoginActivity.this, data);
                    YouRenPreferences.saveIsLoginInOther(BaoLeApplication.getInstance(), false);
                    YouRenPreferences.saveIsLogin(LoginActivity.this, true);
                    YouRenPreferences.saveIsLoginJava(LoginActivity.this, true);
                    IMService.re_LoginIm(true);
                    DeviceListActivity.launch(LoginActivity.this);
                    YouRenPreferences.saveIsAutoLogin(true);
                }
            }

            @Override
            public void onError(YRErrorCode errorCode) {
                dismissDialog();
                // The toast is skipped when the message is null or the activity is already
                // destroyed.
                if (errorCode != null && errorCode.getErrorMsg() != null && !ActivityUtils.isActivityDestroy(LoginActivity.this)) {
                    showToast(errorCode.getErrorMsg());
                }
            }
        });

    }


    /**
     * Hides the soft keyboard of the focused view; nothing happens without a focused view or
     * window token, and exceptions are only printed.
     */
    private void hideKeyBorad() {
        try {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Confirm dialog for a region change. Button 0 cancels without saving; button 1 shows
     * touchArea on tv_area, saves selectedArea and calls initSoft so a session for the new region
     * is stored.
     */
    public void showPopuWin() {
        if (!isDestroy) {
            if (mNormalDialog == null) {
                mNormalDialog = new NormalDialog(this, 0.8f);
            }
            mNormalDialog.show();
            mNormalDialog.setInistView(LanguageParserTool.getInstance().getStringValue("CONGA_COM_Tips"), LoginActivity.this.getString(R.string.空));
            mNormalDialog.setCancelable(false);
            mNormalDialog.setOnButtonClickListener(new NormalDialog.OnButtonClickListener() {
                @Override
                public void onClick(int which) {
                    switch (which) {
                        case 0://取消
                            mNormalDialog.dismiss();
                            break;
                        case 1:
                            tv_area.setText(touchArea);
                            YouRenPreferences.saveSelectArea(LoginActivity.this, selectedArea);
                            initSoft();
                            mNormalDialog.dismiss();
                            break;
                    }
                }
            });
        }

    }

    /**
     * Requests a new session and stores it when data comes back; errors are ignored and the old
     * session stays.
     */
    public void initSoft() {
        LoginApi.initSoft(new YRResultCallback<Session>() {

            @Override
            public void onSuccess(ResultCall<Session> call) {
                if (call.getData() != null) {
                    Session data = call.getData();
                    YouRenPreferences.storeSession(LoginActivity.this, data);
                }

            }

            @Override
            public void onError(YRErrorCode errorCode) {

            }
        });
    }


    /**
     * Dialog with the given text that back cannot dismiss; button 0 finishes the activity and
     * button 1 runs login() again with the current field contents.
     */
    public void showPopuWin(String des) {
        if (!isDestroy) {
            if (mRunTimeDialog == null) {
                mRunTimeDialog = new SelectDialog(this, 0.8f);
            }
            mRunTimeDialog.show();
            mRunTimeDialog.setinistView(des);
            mRunTimeDialog.setCancelable(false);
            mRunTimeDialog.setOnButtonClickListener(new SelectDialog.OnButtonClickListener() {
                @Override
                public void onClick(int which) {
                    switch (which) {
                        case 0://取消
                            mRunTimeDialog.dismiss();
                            finish();
                            break;
                        case 1:
                            login();
                            mRunTimeDialog.dismiss();
                            break;
                    }
                }
            });
        }

    }


    /**
     * Back marks the main screen destroyed, asks the application to destroy its activities and
     * finishes, returning true so default back handling doesn't also run; other keys go to the
     * superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            YouRenPreferences.saveIsDestroyMain(LoginActivity.this, true);

            BaoLeApplication.getInstance().destroyActivity();
            finish();
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }


    /**
     * Called by the helper on a match. The dialog text and image change, and only if it is still
     * showing is it dismissed, login() run with the prefilled fields and the fingerprint info
     * saved.
     */
    @Override
    public void onAuthenticationSucceeded(String value) {
        String logInfo = "FingerprintLoginFragment->onAuthenticationSucceeded-> value:" + value;
        Log.e("hagan", logInfo);
        fingerprintVerifyDialog.setContentText2(LanguageParserTool.getInstance().getStringValue("CONGA_LG_BiometricVerification"));
        fingerprintVerifyDialog.setImg(R.drawable.ic_fingerprint_white_big);
        if (fingerprintVerifyDialog != null && fingerprintVerifyDialog.isShowing()) {
            fingerprintVerifyDialog.dismiss();
            /*登录*/
            login();
            saveLocalFingerprintInfo();
        }
    }

    /**
     * Stores FingerprintUtil's info string for the application context under
     * "sp_local_fingerprint_info".
     */
    private void saveLocalFingerprintInfo() {
        SPUtil.getInstance().putString("sp_local_fingerprint_info", FingerprintUtil.getFingerprintInfoString(getApplicationContext()));
    }

    /**
     * A failed match leaves the prompt open for another try and shows the failure text and red
     * icon.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onAuthenticationFail() {
        Log.e("hagan", "FingerprintLoginFragment->onAuthenticationFail");
        // 指纹验证失败，可再验，可能手指过脏，或者换一个手指
        //显示红色
        fingerprintVerifyDialog.setContentText2(LanguageParserTool.getInstance().getStringValue("CONGA_LG_VerificationFailed"));
        fingerprintVerifyDialog.setImg(R.drawable.ic_fingerprint_red);
        isError++;
        // Closes on the sixth failure: isError reaches 1 to 5 without effect, and 6 passes the
        // check.
        if (isError > 5) {
            /*连续验证失败超过5次后，关闭本次指纹验证*/
            if (fingerprintVerifyDialog != null && fingerprintVerifyDialog.isShowing()) {
                fingerprintVerifyDialog.dismiss();
            }
            helper.closeAuthenticate();
        }
    }

    /**
     * Only dismisses the dialog if it is showing; the error code itself is not used.
     */
    @Override
    public void onAuthenticationError(int errorCode, CharSequence errString) {
        String logInfo = "FingerprintLoginFragment->onAuthenticationSucceeded-> errString:" + errString.toString();
        Log.e("hagan", logInfo);
        if (fingerprintVerifyDialog != null && fingerprintVerifyDialog.isShowing()) {
            fingerprintVerifyDialog.dismiss();
        }
    }

    /**
     * Logs the help text only; the dialog is not updated.
     */
    @Override
    public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
        String logInfo = "FingerprintLoginFragment->onAuthenticationHelp-> helpString:" + helpString;
        Log.e("hagan", logInfo);
    }

    /**
     * Updates the dialog text only while it is showing.
     */
    private void showFingerprintVerifyErrorInfo(String tipInfo) {
        if (fingerprintVerifyDialog != null && fingerprintVerifyDialog.isShowing()) {
            fingerprintVerifyDialog.setContentText(tipInfo);
        }
    }

    /**
     * Registered from onCreate and unregistered in onDestroy.
     */
    private void initBroBroadCast() {
        upDateBroadCast = new UpDateBroadCast();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BoLoUtils.FINISHRESIGER);
        registerReceiver(upDateBroadCast, intentFilter);
    }

    /**
     * Re-runs initView on BoLoUtils.FINISHRESIGER, so the fields, remember-me state and
     * fingerprint row are rebuilt from the stored Account.
     */
    public class UpDateBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            initView();
        }
    }

    LogoBroadCast logoBroadCast;

    /**
     * Type "2" dismisses the loading dialog and type "3" finishes the screen; any other type does
     * nothing.
     */
    public class LogoBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String type = intent.getStringExtra("type");
            if (type.equals("2")) {
                dismissDialog();
            } else if (type.equals("3")) {
                finish();
            }
        }
    }

}
