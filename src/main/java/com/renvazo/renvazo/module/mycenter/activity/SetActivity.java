/*
 * Settings screen for the current user. It shows three on/off flags kept in the stored User ("2"
 * means on, anything else off) and saves them back on each tap. It reports the size of the app's
 * "baoLe" folder on external storage and deletes it after a storage-permission check. Logging out
 * stops the IM service, calls LoginApi.logout, then initSoft fetches a fresh session before
 * opening the login screen. It also checks for app updates, and six quick taps on the version
 * number reveal a hidden info line. Receivers registered in onCreate are unregistered in
 * onDestroy, and one of them closes the screen when the logout broadcast arrives.
 */
package com.renvazo.renvazo.module.mycenter.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvazo.renvazo.R;
import com.renvazo.renvazo.app.BaoLeApplication;
import com.renvazo.renvazo.app.YouRenPreferences;
import com.renvazo.renvazo.dialog.LoadDialog;
import com.renvazo.renvazo.dialog.SelectDialog;
import com.renvazo.renvazo.module.common.activity.BaseActivity;
import com.renvazo.renvazo.module.common.bean.ResultCall;
import com.renvazo.renvazo.module.common.bean.YRErrorCode;
import com.renvazo.renvazo.module.common.callback.YRResultCallback;
import com.renvazo.renvazo.module.imsocket.socketService.IMService;
import com.renvazo.renvazo.module.login.activity.LoginActivity;
import com.renvazo.renvazo.module.login.api.LoginApi;
import com.renvazo.renvazo.module.login.bean.Account;
import com.renvazo.renvazo.module.login.bean.Session;
import com.renvazo.renvazo.module.login.bean.User;
import com.renvazo.renvazo.module.login.bean.Version;
import com.renvazo.renvazo.tool.PopupWindowClean;
import com.renvazo.renvazo.ui.BLToolbar;
import com.renvazo.renvazo.utils.BoLoUtils;
import com.renvazo.renvazo.utils.NotificationsUtil;
import com.renvazo.renvazo.utils.YRLog;
import com.renvazo.renvazo.utils.YouRenSdkUtil;

import java.io.File;
import java.text.DecimalFormat;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements EasyPermissions.PermissionCallbacks so that the results forwarded from
 * onRequestPermissionsResult come back as onPermissionsGranted or onPermissionsDenied.
 */
public class SetActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    @BindView(R.id.tv_filesize)
    TextView tv_filesize;
    @BindView(R.id.language)
    RelativeLayout language;
    @BindView(R.id.tb_tool)
    BLToolbar tbTool;
    @BindView(R.id.login)
    TextView login;
    /**
     * Built anew on each logout tap and dismissed by either logout callback or by onDestroy.
     */
    Dialog dialog;
    /**
     * Created once in initView and shown only while checkVersion waits for the server.
     */
    Dialog dialog1;
    @BindView(R.id.img_version)
    TextView img_version;
    @BindView(R.id.img_version1)
    TextView img_version1;
    @BindView(R.id.tv_version)
    TextView tv_version;
    @BindView(R.id.rt_wifi)
    RelativeLayout rt_wifi;//版本下面的，移动网络状态下加载
    @BindView(R.id.wifi_lode)
    ImageView wifi_lode;
    @BindView(R.id.error_toast)
    ImageView error_toast;//错误提示
    @BindView(R.id.clean_toast)
    ImageView clean_toast;//清除缓存
    @BindView(R.id.area)
    RelativeLayout area;//选择地区
    @BindView(R.id.version_number)
    TextView version_number;
    @BindView(R.id.tv_url)
    TextView tv_url;
    @BindView(R.id.cache)
    TextView cache;
    /**
     * Replaced on every cache clear; the delayed runnable reaches it through dismissPopupwindow.
     */
    private PopupWindowClean popupWindowClean;
    /**
     * Created lazily on the first initSoft failure and reused for later retries.
     */
    private SelectDialog mDeleteDialog;
    /**
     * Tap counter for the hidden info line: firstTime holds the previous tap time, and interval is
     * the largest gap in ms that still counts as consecutive.
     */
    private int count = 0;
    private long firstTime = 0;
    private long interval = 500L;
    /**
     * Default, replaced in initView by the version stored on the user, if any.
     */
    String version = "1.0.0";
    String patchVer = "1.0.0";
    public static void launch(Context context) {
        context.startActivity(new Intent(context, SetActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mycenter_set;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initBroBroadCast registers receivers that onDestroy unregisters unconditionally, so it
        // must run on every create.
        initView();
        getData();
        initBroBroadCast();
    }

    private void initView() {
        // The logout row only appears for a logged-in session.
        if (BaoLeApplication.getLogin()) {
            login.setVisibility(View.VISIBLE);
        } else {
            login.setVisibility(View.GONE);
        }
        // May return null; every read below guards against a missing user or a missing field.
        User user = YouRenPreferences.getUserInfo(this);
        if (user != null && user.getVersion() != null) {
            version = user.getVersion();
        }
        initToolbar(tbTool);
        if (user != null && user.getWifi() != null) {
        }
        if (user != null && user.getErrorMsg() != null) {
        }

        // Stored "2" selects the toggle; "1", null, a missing user or any other value leaves it
        // unselected. The same mapping holds for the two toggles below.
        if (user != null && user.getWifi() != null && user.getWifi().equals("1")) {
            wifi_lode.setSelected(false);
        } else if (user != null && user.getWifi() != null && user.getWifi().equals("2")) {
            wifi_lode.setSelected(true);
        } else {
            wifi_lode.setSelected(false);
        }

        if (user != null && user.getErrorMsg() != null && user.getErrorMsg().equals("1")) {
            error_toast.setSelected(false);
        } else if (user != null && user.getErrorMsg() != null && user.getErrorMsg().equals("2")) {
            error_toast.setSelected(true);
        } else {
            error_toast.setSelected(false);
        }

        if (user != null && user.getClean() != null && user.getClean().equals("1")) {
            clean_toast.setSelected(false);
        } else if (user != null && user.getClean() != null && user.getClean().equals("2")) {
            clean_toast.setSelected(true);
        } else {
            clean_toast.setSelected(false);
        }
        tbTool.setCenterTitle(getResources().getString(R.string.设置));
        // Shows the SDK's version name, which is also the target of the hidden six-tap counter.
        version_number.setText(YouRenSdkUtil.VERSION_NAME);
        rt_wifi.setVisibility(View.GONE);
        area.setVisibility(View.VISIBLE);
        // Must exist before checkVersion runs, since that method shows it without a null check.
        dialog1 = new LoadDialog(this);
        // Diagnostic line built from the configured server and IM addresses; hidden until the
        // version number is tapped six times in a row.
        tv_url.setText("   是否是国际版（1为国内版2为国际版）=2" +
                "域名==" + YouRenSdkUtil.getUrl("域名","域名") + "   IM域名=" + YouRenSdkUtil.getIMUrl() +
                "   AppKey=YOUR_APP_KEY   版本号==1.0.0   打包时间==2020/01/17 15:34:02");
        tv_url.setVisibility(View.GONE);
    }

    private void getData() {
        // When storage is not mounted, the size label keeps whatever text the layout gives it.
        if (Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState())) {// 检查设备上的外部存储目录是否可用
            // Same directory that the cache clear deletes; java.io.File drops the trailing slash,
            // so both paths resolve alike.
            String myDownloadPath = Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + "/baoLe/";
            File myDownloadFold = new File(myDownloadPath);// 默认存储路径
            // Bytes to megabytes, e.g. 3,670,016 / 1,048,576 = 3.5, shown as "3.5M".
            double folderSize = (double) getFolderSize(myDownloadFold) / (double) (1024 * 1024); // 算出文件的大小M
            // At most two decimals with trailing zeros dropped: 1.256 becomes "1.26" and 2.0
            // becomes "2".
            DecimalFormat df = new DecimalFormat("0.##"); // 设置保留几位小数
            // A missing or empty folder gives size 0, which shows "0M".
            if (folderSize > 0) {
                tv_filesize.setText(df.format(folderSize) + "M");
            } else {
                tv_filesize.setText("0M");
            }
        }
    }


    /**
     * One handler for every clickable row; the view id picks the action.
     */
    @OnClick({R.id.error_toast, R.id.clean_toast, R.id.cache, R.id.login, R.id.language, R.id.wifi_lode, R.id.area, R.id.version_number, R.id.img_version})
    public void onClick(View view) {


        switch (view.getId()) {
            case R.id.login:
                // Blocks repeat taps while a logout is in flight; only the error path re-enables
                // it, because success leaves the screen through initSoft.
                login.setClickable(false);
                dialog = new LoadDialog(this);
                dialog.show();
                // The IM service is stopped before the server call, whatever its outcome.
                Intent intent = new Intent(BaoLeApplication.getInstance(), IMService.class);
                BaoLeApplication.getInstance().stopService(intent);
                LoginApi.logout(new YRResultCallback() {
                    @Override
                    public void onSuccess(ResultCall call) {
                        // Logout alone does not leave the screen; initSoft gets a new session and
                        // then opens login.
                        initSoft();
                        NotificationsUtil.newShow(SetActivity.this, getResources().getString(R.string.操作成功));
                        dialog.dismiss();
                    }

                    @Override
                    public void onError(YRErrorCode code) {
                        dialog.dismiss();
                        NotificationsUtil.newShow(SetActivity.this, code.getErrorMsg());
                        login.setClickable(true);
                    }
                });
                break;
            case R.id.wifi_lode:
                // Each toggle flips its view state, reloads the User from preferences, writes "1"
                // (off) or "2" (on) and saves the whole user back, so other stored fields stay
                // untouched.
                if (wifi_lode.isSelected()) {
                    wifi_lode.setSelected(false);
                    User user = YouRenPreferences.getUserInfo(this);
                    user.setWifi("1");
                    Log.e("setWifi22222", user.getWifi());
                    // Keeps the last written value in the activity field as well.
                    wifi = user.getWifi();
                    YouRenPreferences.storeUserInfo(this, user);
                } else {
                    wifi_lode.setSelected(true);
                    User user = YouRenPreferences.getUserInfo(this);
                    user.setWifi("2");
                    Log.e("setWifi333333", user.getWifi());
                    wifi = user.getWifi();
                    YouRenPreferences.storeUserInfo(this, user);
                }
                break;
            case R.id.error_toast:
                if(error_toast.isSelected()){
                    error_toast.setSelected(false);
                    User user = YouRenPreferences.getUserInfo(this);
                    user.setErrorMsg("1");
                    error = user.getErrorMsg();
                    Log.e("setErrorMsg222222", user.getErrorMsg());
                    YouRenPreferences.storeUserInfo(this, user);
                }else {
                    error_toast.setSelected(true);
                    User user = YouRenPreferences.getUserInfo(this);
                    user.setErrorMsg("2");
                    Log.e("setErrorMsg33333333", user.getErrorMsg());
                    error = user.getErrorMsg();
                    YouRenPreferences.storeUserInfo(this, user);
                }
                break;
            case R.id.clean_toast:
                if(clean_toast.isSelected()){
                    clean_toast.setSelected(false);
                    User user = YouRenPreferences.getUserInfo(this);
                    user.setClean("1");
                    clean = user.getClean();
                    Log.e("getClean", user.getClean());
                    YouRenPreferences.storeUserInfo(this, user);
                }else {
                    clean_toast.setSelected(true);
                    User user = YouRenPreferences.getUserInfo(this);
                    user.setClean("2");
                    Log.e("setErrorMsg33333333", user.getClean());
                    clean = user.getClean();
                    YouRenPreferences.storeUserInfo(this, user);
                }
                break;
            case R.id.cache:
                // Clearing goes through the permission check first; it may finish later in
                // onPermissionsGranted.
                requestPermission();
                break;
            case R.id.language:
                LanguageActivity.launch(this);
                break;
            case R.id.area:
                AreaActivity.launch(this);
                break;
            case R.id.version_number:
                // A tap within 500 ms of the previous one extends the run; a longer gap restarts
                // it at 1. Taps at 0, 300, 700, 1000, 1400 and 1800 ms reach 6 and show the hidden
                // line, while a 600 ms pause would reset the count to 1.
                long currentTime = System.currentTimeMillis();
                if ((currentTime - firstTime) <= interval) {
                    count++;
                } else {
                    count = 1;
                }
                firstTime = currentTime;
                // Only the exact sixth tap reveals it; later taps raise the count past 6 and the
                // line simply stays visible.
                if (count == 6) {
                    tv_url.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.img_version:
                checkVersion();
                break;
        }

    }
    //退出登录
    public void initSoft() {
        // Runs after a successful logout and on each retry from the failure dialog.
        LoginApi.initSoft(new YRResultCallback<Session>() {
            @Override
            public void onSuccess(ResultCall<Session> call) {
                // A success without data changes nothing: the user is not marked logged out and
                // the screen stays open.
                if (call.getData() != null) {
                    Session session = call.getData();
                    YouRenPreferences.storeSession(SetActivity.this, session);
                    // The account is cleared, then the reloaded account has its identity fields
                    // blanked and is stored again, so no nickname, id, face or token remains.
                    YouRenPreferences.cleanAccount(SetActivity.this);
                    Account account = YouRenPreferences.getAccount(SetActivity.this);
                    account.setNickName("");
                    account.setVersion("");
                    account.setUserId("");
                    account.setFace("");
                    account.setToken("");
                    YRLog.e("保存账密码 SetActivity  pwd=", "***");
                    YouRenPreferences.storeAccount(SetActivity.this, account);
                    // Marks the user logged out before switching to the login screen and closing
                    // this one.
                    YouRenPreferences.saveIsLogin(SetActivity.this, false);
                    LoginActivity.launch(SetActivity.this);
                    finish();
                }
            }

            @Override
            public void onError(YRErrorCode code) {
                BaseActivity.showToast(code.getErrorMsg());
                // A failure offers the retry-or-close dialog.
                showPopuWin(code.getErrorMsg());
            }
        });
    }

    /**
     * 初始化失败时弹出选择框：0关闭页面，1重试
     *
     * @param message
     */
    public void showPopuWin(String message) {
        if (mDeleteDialog == null) {
            mDeleteDialog = new SelectDialog(this, 0.8f);
        }
        mDeleteDialog.show();
        mDeleteDialog.setinistView(message);
        // The listener is set again on every show; a retry calls initSoft again, which can reopen
        // this same dialog on another failure.
        mDeleteDialog.setOnButtonClickListener(new SelectDialog.OnButtonClickListener() {
            @Override
            public void onClick(int view) {
                switch (view) {
                    case 0:
                        mDeleteDialog.dismiss();
                        finish();
                        break;
                    case 1:
                        mDeleteDialog.dismiss();
                        initSoft();
                        break;
                }
            }
        });
    }

    //检测版本更新
    String url;
    private void checkVersion() {
        dialog1.show();
        // The progress dialog is shown first and dismissed in both callbacks.
        LoginApi.checkNewVersionLogo(new YRResultCallback<Version>() {
            @Override
            public void onSuccess(ResultCall<Version> call) {
                dialog1.dismiss();
                if (call.getData() != null && call.getData().getIsNeedUpdate() != null) {
                    // The server sends the flag as text; only the exact string "true" with both
                    // the download URL and the system version present counts as an update.
                    if (call.getData().getIsNeedUpdate().equals("true") && call.getData().getAndroidUrl() != null && call.getData().getSystemVersion() != null) {
                        url = call.getData().getAndroidUrl();
                        // Keeps the URL and hands the system version to the hint screen.
                        HintActivity.launch(SetActivity.this, call.getData().getSystemVersion());
                    } else {
                        // No update: a toast, and img_version1 replaces the tappable img_version.
                        Toast.makeText(SetActivity.this,getResources().getString(R.string.空),Toast.LENGTH_LONG).show();
                        img_version.setVisibility(View.GONE);
                        img_version1.setVisibility(View.VISIBLE);
                    }
                } else {
                    Toast.makeText(SetActivity.this,getResources().getString(R.string.空),Toast.LENGTH_LONG).show();
                    img_version.setVisibility(View.GONE);
                    img_version1.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(YRErrorCode code) {
                // On error the tappable icon comes back, so the check can be retried.
                img_version1.setVisibility(View.GONE);
                img_version.setVisibility(View.VISIBLE);
                NotificationsUtil.newShow(SetActivity.this, code.getErrorMsg());
                dialog1.dismiss();
            }
        });
    }


    /**
     * Recursive sum of file lengths in bytes. A folder holding a.txt (100 bytes) and sub/b (50
     * bytes) gives 150. A missing path or a plain file makes listFiles return null, so the result
     * is 0.
     */
    public long getFolderSize(File file) {
        long size = 0;
        try {
            File[] fileList = file.listFiles();
            if (fileList != null) {
                for (int i = 0; i < fileList.length; i++) {
                    // 如果下面还有文件
                    if (fileList[i].isDirectory()) {
                        size = size + getFolderSize(fileList[i]);
                    } else {
                        size = size + fileList[i].length();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }


    /**
     * Depth-first delete: the files inside go first, then the subfolders, then the folder itself.
     * A path that is missing or is a plain file is left alone.
     */
    private void deleteFile(File file) {
        if (file != null && file.exists() && !file.isFile()) {// 判断是否是文件
            File[] files = file.listFiles();// 声明目录下所有的文件 files[];
            if (files != null)
            for (File file1 : files) {// 变量目录下所有的文件
                if (file1.isFile()) {
                    file1.delete();
                } else if (file1.isDirectory()) {// 判断是否文件夹
                    deleteFile(file1);// 递归
                }
            }
            // Also removes the root folder, so the next getData finds nothing and reports 0M.
            file.delete();
        }
    }

    public void dismissPopupwindow() {
        // Closes the menu popup held by the last PopupWindowClean.
        if (popupWindowClean.menuPop_order != null) {
            popupWindowClean.menuPop_order.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the popup reference and dismisses any open dialog so that no window outlives the
        // activity.
        if (popupWindowClean != null && popupWindowClean.menuPop_order != null) {
            popupWindowClean.menuPop_order = null;
        }
        if (dialog != null) {
            dialog.dismiss();
        }
        if (dialog1 != null) {
            dialog1.dismiss();
        }
        if (mDeleteDialog != null) {
            mDeleteDialog.dismiss();
        }
        // Pairs with the registrations in initBroBroadCast; both receivers are always registered
        // in onCreate.
        unregisterReceiver(outBroadCast);
        unregisterReceiver(updateBroadCast);
    }

    OutBroadCast outBroadCast;
    UpdateBroadCast updateBroadCast;

    /**
     * Closes this screen when the SENT_OUT broadcast arrives.
     */
    public class OutBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            //收到退出广播时关闭页面
            finish();
        }
    }

    /**
     * Registered for SENT_CHECK_NEW_VERSION; receiving it changes nothing on this screen.
     */
    public class UpdateBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    }

    /**
     * Each receiver gets its own filter with a single action.
     */
    private void initBroBroadCast() {
        outBroadCast = new OutBroadCast();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BoLoUtils.SENT_OUT);
        registerReceiver(outBroadCast, filter);
        updateBroadCast = new UpdateBroadCast();
        IntentFilter filter1 = new IntentFilter();
        filter1.addAction(BoLoUtils.SENT_CHECK_NEW_VERSION);
        registerReceiver(updateBroadCast, filter1);
    }

    /**
     * Hold the last values the three toggles wrote.
     */
    String wifi = "", error = "",clean="";
    /**
     * 点击清除缓存时检查存储权限，已授权则清除缓存
     */
    private void requestPermission() {
        // 检查所需的应用权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // From Android M on, both storage permissions are checked at runtime. If they are
            // missing, a request is made with code 1, and the clear then happens in
            // onPermissionsGranted.
            String[] params = {Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE};
            // 检查应用是否有这些权限
            if (EasyPermissions
                    .hasPermissions(SetActivity.this, params)) {
                // Deletes the whole baoLe folder and sets the label to "0M" without measuring
                // again.
                if (Environment.MEDIA_MOUNTED.equals(Environment
                        .getExternalStorageState())) {// 检查设备上的外部存储目录是否可用
                    String myDownloadPath = Environment.getExternalStorageDirectory()
                            .getAbsolutePath() + "/baoLe";
                    deleteFile(new File(myDownloadPath));
                    tv_filesize.setText("0M");
                }
                // The row is selected and disabled for two seconds to block repeat taps; the
                // posted runnable undoes both.
                cache.setSelected(true);
                cache.setEnabled(false);
                popupWindowClean = new PopupWindowClean(this, cache) {
                    @Override
                    public void showPopupWindow() {

                    }
                };
                final Handler handler = new Handler();
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        dismissPopupwindow();
                        cache.setSelected(false);
                        cache.setEnabled(true);
                    }
                };
                // The handler is created on the main thread, so the runnable runs there after 2000
                // ms.
                handler.postDelayed(runnable, 2000);
            } else // 要求所需的权限
                EasyPermissions.requestPermissions(SetActivity.this,
                        getResources().getString(R.string.应用缺少必要权限), 1, params);
        } else {
            // Below Android M these permissions are granted at install, so the folder is cleared
            // at once.
            if (Environment.MEDIA_MOUNTED.equals(Environment
                    .getExternalStorageState())) {// 检查设备上的外部存储目录是否可用
                String myDownloadPath = Environment.getExternalStorageDirectory()
                        .getAbsolutePath() + "/baoLe";
                deleteFile(new File(myDownloadPath));
                tv_filesize.setText("0M");
            }
            // Same two-second lock and popup as the runtime-permission path.
            cache.setSelected(true);
            cache.setEnabled(false);
            popupWindowClean = new PopupWindowClean(this, cache) {
                @Override
                public void showPopupWindow() {

                }
            };
            final Handler handler = new Handler();
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    dismissPopupwindow();
                    cache.setSelected(false);
                    cache.setEnabled(true);
                }
            };
            handler.postDelayed(runnable, 2000);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // EasyPermissions reads the result and calls onPermissionsGranted or onPermissionsDenied
        // on this activity.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * 权限被授予后清除缓存
     * <p>
     * List<String> perms  应用权限
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // The same clear-and-lock sequence as a direct tap with permission already granted.
        if (Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState())) {// 检查设备上的外部存储目录是否可用
            String myDownloadPath = Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + "/baoLe";
            deleteFile(new File(myDownloadPath));
            tv_filesize.setText("0M");
        }
        // Locks the row the same way; the posted runnable re-enables it after two seconds.
        cache.setSelected(true);
        cache.setEnabled(false);
        popupWindowClean = new PopupWindowClean(this, cache) {
            @Override
            public void showPopupWindow() {

            }
        };
        final Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                dismissPopupwindow();
                cache.setSelected(false);
                cache.setEnabled(true);
            }
        };
        handler.postDelayed(runnable, 2000);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only a permanent denial opens the app-settings dialog; an ordinary denial leaves the
        // cache as it is until the next tap.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .build()
                    .show();
        }
    }
}
