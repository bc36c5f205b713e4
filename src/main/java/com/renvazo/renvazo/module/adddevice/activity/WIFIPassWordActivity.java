/*
 * Collects the Wi-Fi password that a robot should join, then hands the filled-in ConnectInfo and
 * RobotNetwork to ConnectingActivity. launch packs both objects as extras, and initView reads them
 * back and wires the password field. The selected state of tvNext acts as the enable flag for the
 * Next button: the text watcher sets it, and so does the no-password toggle on iv_password. A Next
 * tap stores the password, stops if the phone has no Wi-Fi or if the band check sees 5 GHz,
 * records an error code for over-long names or passwords, then launches ConnectingActivity. Each
 * onStart re-checks the location and write-settings permissions.
 */
package com.renvazo.renvazo.module.adddevice.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvazo.renvazo.HttpResult;
import com.renvazo.renvazo.R;
import com.renvazo.renvazo.app.BaoLeApplication;
import com.renvazo.renvazo.dialog.CommDialog;
import com.renvazo.renvazo.dialog.SelectDialog;
import com.renvazo.renvazo.dialog.WIFILoadingDialog;
import com.renvazo.renvazo.module.adddevice.bean.RobotNetwork;
import com.renvazo.renvazo.module.common.activity.BaseActivity;
import com.renvazo.renvazo.module.deviceinfor.api.ConnectApi;
import com.renvazo.renvazo.module.mycenter.activity.HelpListActivity;
import com.renvazo.renvazo.server.bean.ConnectInfo;
import com.renvazo.renvazo.tool.LanguageParserTool;
import com.renvazo.renvazo.utils.CacheManager;
import com.renvazo.renvazo.utils.EspWifiAdminSimple;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class WIFIPassWordActivity extends BaseActivity {

    /**
     * launch and initView must use these same keys, or initView reads null extras.
     */
    private static final String KEY_CONNECTINFO = "CONNECTINFO";
    private static final String KEY_NETWORK = "NETWORK";
    /**
     * Request code that onRequestPermissionsResult switches on.
     */
    public static final int WIFI_SCAN_PERMISSION_CODE = 11;
    private Drawable drawableClose;
    private Drawable drawableOpen;
    /**
     * Request code for both routes in youDesirePermissionCode: the settings screen on API 23+ and
     * the runtime request below that.
     */
    public static final int WRITE_SETTINGS = 12;
    private EspWifiAdminSimple mWifiAdmin;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_help)
    ImageView mImagHelp;
    @BindView(R.id.edit_pw)
    EditText editPw;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.iv_password)
    ImageView mImagPassword;
    @BindView(R.id.tv_wifi_name)
    TextView tvWifiName;
    @BindView(R.id.tv_wifi_notice)
    TextView tvWifiNotice;


    private Dialog wifiHZDialog;
    private WIFILoadingDialog wifiDialog;
    private ConnectInfo mConnectInfo;
    private RobotNetwork mNetwork;
    /**
     * initView replaces this with a random six-digit string.
     */
    private String neweditPw = "123456";
    private String uid;
    CommDialog commDialog;
   private ProgressDialog mProgressDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wifi_password;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    /**
     * Extras travel as Serializable, so ConnectInfo and RobotNetwork must implement it for the
     * casts in initView to work.
     */
    public static void launch(Activity activity, ConnectInfo item, RobotNetwork bean) {
        Intent intent = new Intent(activity, com.renvazo.renvazo.module.adddevice.activity.WIFIPassWordActivity.class);
        intent.putExtra(KEY_CONNECTINFO, item);
        intent.putExtra(KEY_NETWORK, bean);
        activity.startActivity(intent);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        Intent intent = getIntent();
        // mConnectInfo is dereferenced a few lines later, so launching without this extra fails in
        // onCreate.
        mConnectInfo = (ConnectInfo) intent.getSerializableExtra(KEY_CONNECTINFO);
        mNetwork = (RobotNetwork) intent.getSerializableExtra(KEY_NETWORK);
        tvWifiName.setTypeface(BaoLeApplication.getInstance().getFonts());
        tvWifiNotice.setTypeface(BaoLeApplication.getInstance().getFontsRegular());
        tvNext.setTypeface(BaoLeApplication.getInstance().getFonts());
        editPw.setTypeface(BaoLeApplication.getInstance().getFontsRegular());
        // Substitutes the network's SSID for the XXX token in the localized prompt.
        String wifiNameTip = getStringValue("CONGA_CWF_WhatThePasswordForXXX").replace("XXX",
                mConnectInfo.getApSsid());
        tvWifiName.setText(wifiNameTip);
        tvWifiNotice.setText(getStringValue("CONGA_CWF_NetworkDoesNotHavePassword"));
        tvNext.setText(getStringValue("CONGA_CWF_YesContinue"));
        //生成6位数随机数
        neweditPw = "" + (int) ((Math.random() * 9 + 1) * 100000);
        mWifiAdmin = new EspWifiAdminSimple(this);
        editPw.setFocusable(true);
        editPw.setFocusableInTouchMode(true);
        editPw.requestFocus();
        drawableClose = getResources().getDrawable(R.drawable.ic_eyeno_grey);
        // setCompoundDrawables draws with the bounds as set, so each icon gets explicit bounds
        // from its minimum size before it is swapped in.
        drawableClose.setBounds(0, 0, drawableClose.getMinimumWidth(), drawableClose.getMinimumHeight());
        drawableOpen = getResources().getDrawable(R.drawable.ic_eye_grey);
        drawableOpen.setBounds(0, 0, drawableOpen.getMinimumWidth(), drawableOpen.getMinimumHeight());

        commDialog = new CommDialog(this);
        editPw.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Index 2 of the compound drawables is the right-hand one, where the eye icon
                // sits.
                Drawable drawable = editPw.getCompoundDrawables()[2];
                //如果右边没有图片，不再处理
                if (drawable == null)
                    return false;
                //不是手指松开动作
                if (event.getAction() != MotionEvent.ACTION_UP)
                    return false;
                //如果点击位置在图标范围内
                if (event.getX() > editPw.getWidth()
                        - editPw.getPaddingRight()
                        - drawable.getIntrinsicWidth()) {
                    /**
                     * 144表示密码可见：不是144时设为可见，并把右侧图标换成关闭的图标;
                     * 是144时设为不可见(129)，并把右侧图标换成开启的图标
                     * */
                    if (editPw.getInputType() != 144) {
                        // Setting only the variation leaves the input type exactly 144, so the
                        // next tap's comparison takes the else branch and hides the text again.
                        editPw.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                        Drawable drawRight = drawableClose;
                        editPw.setCompoundDrawables(null, null, drawRight, null);
                    } else {
                        editPw.setInputType(InputType.TYPE_CLASS_TEXT
                                | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        Drawable drawRight = drawableOpen;
                        editPw.setCompoundDrawables(null, null, drawRight, null);
                    }
                    // Moves the cursor back to the end of the text after the input type changes.
                    editPw.setSelection(editPw.getText().length());
                    // Returning true consumes the tap, so the EditText does not also move the
                    // cursor.
                    return true;
                } else {
                    // Away from the icon, the keyboard is forced open, and returning false lets
                    // the EditText handle the tap normally.
                    editPw.setFocusable(true);
                    editPw.setFocusableInTouchMode(true);
                    InputMethodManager imm = (InputMethodManager) WIFIPassWordActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(editPw, InputMethodManager.SHOW_FORCED);
                    return false;
                }
            }


        });


        editPw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any text enables Next; clearing the field disables it again.
                if (editPw.getText().toString().length() > 0) {
                    tvNext.setSelected(true);
                } else {
                    tvNext.setSelected(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case WIFI_SCAN_PERMISSION_CODE://扫描WIFI所需的定位权限
                // Only the first result, fine location, is inspected; a denial just shows a toast
                // and the screen stays usable.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {// user has allowed this permission

                } else {// permission denied
                    Toast.makeText(this, getStringValue("CONGA_COM_LackOfAuthorityNotUseFunction"), Toast.LENGTH_SHORT).show();//表明未赋予的权限的功能是否还能继续使用
                }

                break;

        }
    }

    @OnClick({R.id.iv_back, R.id.tv_next, R.id.iv_password, R.id.iv_help})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_help:
                HelpListActivity.launch(this);
                break;
            case R.id.tv_next:

                // tvNext's selected state is the enable flag, set by the text watcher or by the
                // no-password toggle.
                if (!tvNext.isSelected()) { //未选中时不响应
                    return;
                }
                if (mImagPassword.isSelected()) {
                    // In no-password mode an empty password is sent, whatever the field shows.
                    mConnectInfo.setApPassword("");
                } else {

                    mConnectInfo.setApPassword(editPw.getText().toString());
                }
                // mConnectInfo already holds the password at this point, even when this check
                // returns early.
                if (TextUtils.isEmpty(mWifiAdmin.getWifiConnectedSsid())) {
                    showToast(getResources().getString(R.string.请连接WiFi));
                    return;
                }
                //判断是不是5g频率
                int frequency = mWifiAdmin.isInt5GHz();
                // Fire-and-forget log of the band value; the check below does not wait for it, and
                // upload errors are only printed.
                ConnectApi.getInstans().uploadLog(BaoLeApplication.getImei(), "YOUR_LOG_APP_KEY", "3","绑定机器过程中所连wifi的频率="+frequency)
                        .subscribe(new Consumer<HttpResult<String>>() {
                            @Override
                            public void accept(HttpResult<String> result) throws Exception {

                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                throwable.printStackTrace();
                            }
                        });
                // A value such as 5180 falls inside this range and stops the flow with the 5 GHz
                // dialog; 2412 passes through.
                if (frequency > 4900 && frequency < 5900) {
                    showWifiPopuWin();
                    return;
                }

                // In no-password mode the field was cleared, so this is empty and the password
                // length check below is skipped.
                String wifiPassword = editPw.getText().toString();

                boolean charWifiName = false;
                boolean charPassword = false;
                try {
                    // Length is measured after URL encoding, so non-ASCII characters count as
                    // several; e.g. one three-byte UTF-8 character encodes as nine characters, and
                    // four such characters (36) exceed 31.
                    if (URLEncoder.encode(mWifiAdmin.getWifiConnectedSsid(), "UTF-8").length() > 31) {
                        Toast.makeText(this, getStringValue("CONGA_CWF_WiFiNameIsTooLong"), Toast.LENGTH_SHORT).show();
                        charWifiName = true;

                    }
                    if(!TextUtils.isEmpty(wifiPassword)){
                        if (URLEncoder.encode(wifiPassword, "UTF-8").length() > 31) {
                            Toast.makeText(WIFIPassWordActivity.this, getStringValue("CONGA_CWF_WiFiPasswordIsTooLong"), Toast.LENGTH_SHORT).show();
                            charPassword = true;
                        }
                    }

                    // The two flags only show toasts and choose the stored error code; the flow
                    // still goes on to ConnectingActivity.
                    saveErrorCode(charWifiName, charPassword);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                hideKeyBorad();
                boolean isAdd = false;
                // The null check avoids an unboxing NullPointerException when nothing is cached
                // under HAND_CONNECT.
                if (CacheManager.getInstance().get("HAND_CONNECT") != null) {
                    isAdd = (boolean) CacheManager.getInstance().get("HAND_CONNECT");
                }
                ConnectingActivity.launch(this, mConnectInfo, mNetwork,"0");

                // Caches the entered password under the SSID, or an empty string in no-password
                // mode.
                if (mImagPassword.isSelected()) {
                    CacheManager.getInstance().put(mConnectInfo.getApSsid(), "");
                } else {
                    CacheManager.getInstance().put(mConnectInfo.getApSsid(), editPw.getText().toString());
                }


                break;

            case R.id.iv_password:
                //设置密码可以先择
                if (mImagPassword.isSelected()) {
                    mImagPassword.setSelected(false);
                    editPw.setFocusable(true);
                    editPw.setFocusableInTouchMode(true);
                    // Leaving no-password mode with an empty field disables Next again.
                    if (editPw.getText().toString().length() < 1) {
                        tvNext.setSelected(false);
                    }
                } else {
                    // Clearing the text fires the watcher, which deselects tvNext, so
                    // setSelected(true) below must come after this line.
                    editPw.setText("");
                    mImagPassword.setSelected(true);
                    editPw.setFocusable(false);
                    editPw.setFocusableInTouchMode(false);
                    tvNext.setSelected(true);
                }
                break;
        }

    }

    private void showDialogWifi() {
        if (wifiHZDialog != null && wifiHZDialog.isShowing()) {
            wifiHZDialog.dismiss();
        }
        wifiHZDialog = new android.support.v7.app.AlertDialog.Builder(this).setTitle(getStringValue("CONGA_COM_Tips"))
                .setCancelable(false)
                .setMessage(getStringValue("CONGA_CWF_RobotIsNotCompatibleWith5GHz"))
                .setPositiveButton(getStringValue("CONGA_COM_Setting"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                        startActivity(intent);
                    }
                })
                .setNegativeButton(getStringValue("CONGA_COM_Cancel"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        wifiHZDialog.show();
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, after onCreate has built commDialog, which youDesirePermissionCode
        // needs.
        requestPermission();

    }

    private void requestPermission() {
        // Only fine location is checked, but all three permissions are requested together.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_WIFI_STATE}, WIFI_SCAN_PERMISSION_CODE);
        }
        //检测修改系统设置的权限
        youDesirePermissionCode(WIFIPassWordActivity.this);
    }


    /**
     * Decides whether the app may write system settings (Settings.System.canWrite on API 23+, a
     * permission check below that). When it may not, shows commDialog; button 1 opens the matching
     * grant route, and any other button only closes the dialog.
     */
    public void youDesirePermissionCode(Activity context) {
        boolean isPremission = false;
        //检测安卓版本是否大于23版本
        if (Build.VERSION.SDK_INT >= 23) {
            //23以上的权限检测方式
            if (!Settings.System.canWrite(context)) {
                isPremission = false;
            } else {
                isPremission = true;
            }

        } else {
            //23以下的权限检测方式
            isPremission = (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_SETTINGS) == PackageManager.PERMISSION_GRANTED) ? true : false;
        }
        //如果是false重新申请
        if (!isPremission) {
            commDialog.show();
            commDialog.setinistView(getStringValue("CONGA_CWF_TheSystemSettingsPermissionIsNotEnabled"));

            commDialog.setOnButtonClickListener(new CommDialog.OnButtonClickListener() {
                @Override
                public void onClick(int view) {
                    commDialog.dismiss();
                    if (view == 1) {
                        //申请WRITE_SETTINGS权限
                        if (Build.VERSION.SDK_INT >= 23) {
                            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                            // The package URI opens the write-settings page for this app rather
                            // than a general list.
                            intent.setData(Uri.parse("package:" + context.getPackageName()));
                            context.startActivityForResult(intent, WRITE_SETTINGS);
                        } else {
                            ActivityCompat.requestPermissions(
                                    context,
                                    new String[]{Manifest.permission.WRITE_SETTINGS},
                                    WRITE_SETTINGS);
                        }
                    } else {
                        //取消设置

                    }
                }
            });
        }

    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (wifiDialog != null) {
            wifiDialog.dismiss();
            wifiDialog = null;
        }
        // Tells showWifiPopuWin not to show a dialog on a destroyed activity.
        isDestroy = true;
        if (mWifiDialog != null) {
            mWifiDialog.dismiss();
            mWifiDialog = null;

        }
    }

    /**
     * Stores a code in CacheManager under ERROR_32_CODE, based on which limits were exceeded and
     * on the band from is5GHz. The 2.4 GHz codes are 105 (neither), 106 (name), 107 (password) and
     * 108 (both); the 5 GHz codes are 109, 110, 111 and 112. E.g. only the name too long on 5 GHz
     * stores "110".
     */
    private void saveErrorCode(boolean charWifiName, boolean charPassword) {
        //判断是不是2.4g还是5g 传入码
        boolean is5GHz = mWifiAdmin.is5GHz();
        String code = "";
        if (charWifiName &&  charPassword) {
            //名字长了并且密码长了
            if (is5GHz) {
                code = "112";
            } else {
                code = "108";
            }
        } else if ( charWifiName ) {
            //名字长了
            if (is5GHz) {
                code = "110";
            } else {
                code = "106";
            }
        } else if (charPassword) {
            //密码长了
            if (is5GHz) {
                code = "111";
            } else {
                code = "107";
            }
        } else {
            if (is5GHz) {
                code = "109";
            } else {
                code = "105";
            }
        }
        CacheManager.getInstance().put("ERROR_32_CODE", code);
    }

    private void hideKeyBorad() {
        // The null check guards against getSystemService returning no manager.
        InputMethodManager imm = (InputMethodManager) editPw.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        //隐藏软键盘
        if (imm != null) {
            imm.hideSoftInputFromWindow(editPw.getWindowToken(), 0);
        }

    }

    /**
     * Set in onDestroy; checked before the 5 GHz dialog is shown.
     */
    private boolean isDestroy = false;   //是否已经执行对应页面的onDestroy()方法


    /**
     * Created once on first use and reused on later Next taps; dismissed and cleared in onDestroy.
     */
    private SelectDialog mWifiDialog;

    /**
     * 提示机器人不支持5GHz WiFi的对话框
     */
    public void showWifiPopuWin() {

        if(isDestroy){
            return;
        }

        // Reuses the existing dialog, so only its text and listener are reset on each call.
        if (mWifiDialog == null) {
            mWifiDialog = new SelectDialog(this,0.8f);

        }
        mWifiDialog.show();
        mWifiDialog.setinistView(getStringValue("CONGA_CWF_RobotIsNotCompatibleWith5GHz"));
        mWifiDialog.setCancelable(false);
        mWifiDialog.setDissViewText(LanguageParserTool.getInstance().getStringValue("CONGA_COM_Cancel"));
        mWifiDialog.setRightViewText(LanguageParserTool.getInstance().getStringValue("CONGA_COM_Setting"));
        mWifiDialog.setOnButtonClickListener(new SelectDialog.OnButtonClickListener() {
            @Override
            public void onClick(int view) {
                switch (view) {
                    // Button 0 (cancel) dismisses the dialog and leaves this screen entirely.
                    case 0:
                        mWifiDialog.dismiss();
                        finish();

                        break;
                    // Button 1 opens the system Wi-Fi settings and keeps this screen, so the user
                    // can come back on another network and tap Next again.
                    case 1:
                        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                        startActivity(intent);
                        mWifiDialog.dismiss();
                        break;
                }
            }
        });
    }


}
