/*
 * Application object that starts crash reporting, file logging, locale and network listeners, and
 * holds state shared across the app: the static instance, two lists of open activities, a
 * started-activity counter and a static cache of the user's robots. Pushes from the IM socket
 * reach the listener set up in pushListener. They are decoded from JSON and passed on as system
 * broadcasts, bus events, notifications or dialog activities, chosen by their command codes. Fault
 * and firmware pushes look the robot up in robotInfoList first and ask the server only when the
 * device is not cached. getInstance() stays null until onCreate runs, and most static helpers read
 * stored preferences through it.
 */
package com.renvazo.renvazo.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.RequiresApi;
import android.support.multidex.MultiDexApplication;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatDelegate;
import android.text.TextUtils;
import android.util.Log;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;

import com.aliyun.sls.android.sdk.SLSDatabaseManager;
import com.bumptech.glide.Glide;
import com.renvazo.renvazo.FingerPrinLogin.utils.SPUtil;
import com.renvazo.renvazo.HttpResult;
import com.renvazo.renvazo.R;
import com.renvazo.renvazo.dialog.SelectDialog;
import com.renvazo.renvazo.module.adddevice.activity.DeviceListActivity;
import com.renvazo.renvazo.module.common.activity.AccountLoginInOtherActivity;
import com.renvazo.renvazo.module.common.activity.ErrorActivity;
import com.renvazo.renvazo.module.common.bean.DeviceInfo;
import com.renvazo.renvazo.module.common.bean.ResultCall;
import com.renvazo.renvazo.module.common.bean.YRErrorCode;
import com.renvazo.renvazo.module.common.callback.YRResultCallback;
import com.renvazo.renvazo.module.deviceinfor.activity.DialogActivity;
import com.renvazo.renvazo.module.deviceinfor.api.ConnectApi;
import com.renvazo.renvazo.module.deviceinfor.api.DeviceInforApi;
import com.renvazo.renvazo.module.deviceinfor.bean.MapDetailInfo;
import com.renvazo.renvazo.module.deviceinfor.bean.RobotCode;
import com.renvazo.renvazo.module.deviceinfor.bean.RobotInfo;
import com.renvazo.renvazo.module.deviceinfor.bean.RobotInfoData;
import com.renvazo.renvazo.module.deviceinfor.utils.CorrectTimeUtils;
import com.renvazo.renvazo.module.imsocket.IMSocket;
import com.renvazo.renvazo.module.imsocket.YRBroadcastReceiver;
import com.renvazo.renvazo.module.imsocket.YRPushManager;
import com.renvazo.renvazo.module.imsocket.bean.ImMessage;
import com.renvazo.renvazo.module.imsocket.socketService.IMService;
import com.renvazo.renvazo.module.login.api.LoginApi;
import com.renvazo.renvazo.module.login.bean.Account;
import com.renvazo.renvazo.module.login.bean.User;
import com.renvazo.renvazo.module.main.activity.MainActivity;
import com.renvazo.renvazo.module.mycenter.adapter.RobotListAdapter;
import com.renvazo.renvazo.receiver.LanguageReceiver;
import com.renvazo.renvazo.receiver.NetworkStatusReceiver;
import com.renvazo.renvazo.tool.LanguageParserTool;
import com.renvazo.renvazo.utils.AppLanguageUtils;
import com.renvazo.renvazo.utils.ActivityUtils;
import com.renvazo.renvazo.utils.BoLoUtils;
import com.renvazo.renvazo.utils.NotificationsUtil;
import com.renvazo.renvazo.utils.RxBus;
import com.renvazo.renvazo.utils.YRLog;
import com.renvazo.renvazo.utils.YouRenSdkUtil;
import com.elvishew.xlog.LogConfiguration;
import com.elvishew.xlog.XLog;
import com.elvishew.xlog.flattener.PatternFlattener;
import com.elvishew.xlog.interceptor.BlacklistTagsFilterInterceptor;
import com.elvishew.xlog.printer.AndroidPrinter;
import com.elvishew.xlog.printer.file.FilePrinter;
import com.elvishew.xlog.printer.file.backup.FileSizeBackupStrategy;
import com.elvishew.xlog.printer.file.naming.DateFileNameGenerator;
import com.google.gson.Gson;
import com.tencent.bugly.crashreport.CrashReport;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Stack;

/**
 * Registered as the Android Application, so there is one instance per process. It extends the
 * multidex base class so classes can load from more than one dex file.
 */
@SuppressWarnings("deprecation")
public class BaoLeApplication extends MultiDexApplication {

    private static final String TAG = "BaoLeApplication";

    /**
     * Assigned at the very start of onCreate and null before that, so static helpers such as
     * getLogin, getImei and getArea must not run earlier.
     */
    public static BaoLeApplication app;
    private Context context;
    private IntentFilter intentFilter;// 用来监听网络通讯能否使用
    private NetworkStatusReceiver networkChangeReceiver;
    private SelectDialog mSelectDialog;
    private String nowDeviceId;
    LanguageReceiver languageReceiver;
    NotificationManager manger;

    private long mTerminalType = 131073;
    /**
     * Activities registered through addActivity. The same activity may be added more than once,
     * and entries leave the list only when the lifecycle callback sees that activity destroyed.
     */
    private List<Activity> activityList = new LinkedList<Activity>();
    /**
     * A separate list fed by addEnterActivity and used by destroyActivity, destroyNoMainActivity
     * and getMsg. It is also pruned when an activity is destroyed.
     */
    private List<Activity> activityDestroyList = new LinkedList<Activity>();

    /**
     * When set, the RESTART_FRONT subscriber in initSdk logs back into IM the next time an
     * activity starts from the background, then resets this flag to false.
     */
    public static boolean reLoginServiceTag = false;
    public static boolean reLoginIMTag = false;
    /**
     * Static cache of the user's robots. addRobotInfoList replaces its contents, and
     * getDeviceInfo, getUpdateDeviceInfo and setCorrecTime search it by device id before asking
     * the server.
     */
    public static List<RobotInfoData> robotInfoList = new ArrayList<>();
    /**
     * In-memory map from device id to LAN address. Nothing here saves it, so it starts empty in
     * every process.
     */
    private Map<String, DeviceInfo> deviceMap = new HashMap<>();

    /**
     * These paths are built once at class load from the external storage root. They are plain
     * strings, and no directory is created here.
     */
    public static String PHOTO_PATH = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + "/Robot/Avatar/";
    public static String PHOTO_PATH1 = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + "/Robot/Img/";
    public static String PHOTO_PATH2 = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + "/Robot/Image/";
    public static String FIR_PATH = Environment.getExternalStorageDirectory()
            + "/Robot/frwmware"; // 固件下载路径
    public static String LOG_PATH = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + "/baoLe/Log/";//log文件路径
    public static int _WIDTH = 0;
    public static int _HIEGH = 0;
    public static float MAP_SIZE = 1000;// 真实地图
    public static float SCALE = 1;// 真实地图与实际的比例
    /**
     * Action that onClickReceiver is registered for in onCreate.
     */
    public static String STATUS_BAR_COVER_CLICK_ACTION = "com_baona_conga_launch";
    public static String NOTICE_CLEAN = "notice_clean"; // 系统通知的几种类型清扫开始
    public static String NOTICE_START = "notice_start"; // 系统通知的几种类型回充开始
    public static String NOTICE_END = "notice_end";  // 系统通知的几种类型回充结束

    /**
     * Cached copy that getLogin refreshes from stored preferences, so reading the field directly
     * can return an old value.
     */
    public static boolean mIsLogin = false; // 判断是否已经登录
    private Stack<WeakReference<Activity>> activities = new Stack<WeakReference<Activity>>();

    /**
     * Receives in-process pushes on the "YRBoadcast" action. It is registered in onCreate through
     * LocalBroadcastManager and unregistered in onTerminate.
     */
    private YRBroadcastReceiver pushBroadcastReceiver = new YRBroadcastReceiver();

    /**
     * Language code last chosen by setLanguage and handed to AppLanguageUtils.
     */
    String lanStr = "";

    private int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 1;

    /**
     * Returns the instance stored by onCreate, or null if called before the Application has been
     * created.
     */
    public static BaoLeApplication getInstance() {
        return app;
    }

    /**
     * Order matters here. context and app are assigned first because initSdk and setLanguage reach
     * the Application through getInstance(). The fingerprint preferences are opened before
     * anything reads them. The crash reporter is set up before the SDK, receivers and push
     * listener are initialised. The receivers are registered on the Application, so they stay
     * active for the life of the process.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void onCreate() {
        super.onCreate();

        context = this;
        app = this;

        SPUtil.init(BaoLeApplication.this, "FingerprintLoginSP", MODE_PRIVATE);

        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        initXlog(this);

        SLSDatabaseManager.getInstance().setupDB(getApplicationContext());

        initSdk();

        initNetWork();

        //添加点击状态栏的广播监听
        IntentFilter statusFilter = new IntentFilter();
        statusFilter.addAction(STATUS_BAR_COVER_CLICK_ACTION);
        // onClickReceiver handles the broadcast sent when a status-bar notification is tapped. It
        // reads the type and deviceId extras, and clearId when type is 3.
        registerReceiver(onClickReceiver, statusFilter);

        IntentFilter mLanguageRec = new IntentFilter();
        mLanguageRec.addAction("android.intent.action.LOCALE_CHANGED");
        // The system sends LOCALE_CHANGED when the device language changes, and the receiver calls
        // setLanguage again so the app language follows it.
        registerReceiver(mLanguageReceiver, mLanguageRec);

        //推送广播接收器
        LocalBroadcastManager.getInstance(this).registerReceiver(pushBroadcastReceiver, new IntentFilter("YRBoadcast"));

        //按系统语言设置应用语言
        setLanguage();
        /** 开启推送消息监听*/
        pushListener();


    }

    /**
     * (初始化xlog日志)
     */
    private void initXlog(Context context) {
        // Builds one XLog configuration that prints to logcat and to files. Messages tagged "22"
        // are dropped by the blacklist interceptor, and all logging uses the default tag YR_TAG.
        LogConfiguration config = new LogConfiguration.Builder()
                .logLevel(Integer.MAX_VALUE)
                .tag("YR_TAG")
                .addInterceptor(new BlacklistTagsFilterInterceptor("22"))// 过滤消息
                .build();

        Log.e("222", "==file==" + context.getExternalCacheDir());

        // Files go under <external cache>/xlog, named by date. When a file reaches 1024 * 1024 =
        // 1,048,576 bytes, the size strategy moves it to a backup and starts a new file. Each line
        // holds a timestamp, level/tag and message. If getExternalCacheDir returns null, string
        // concatenation turns the folder into "null/xlog".
        XLog.init(config, new AndroidPrinter(),
                new FilePrinter
                        .Builder(context.getExternalCacheDir() + "/xlog")      // 指定保存日志文件的路径
                        .fileNameGenerator(new DateFileNameGenerator())        // 指定日志文件名生成器
                        .logFlattener(new PatternFlattener("{d yyyy-MM-dd HH:mm:ss.SSS} {l}/{t}: {m}"))  // 格式化输出文件内容
                        .backupStrategy(new FileSizeBackupStrategy(
                                1024 * 1024))
                        .build());


    }

    /**
     * The same activity may be added twice, which is why the destroy callback removes it in a
     * loop.
     */
    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    // 遍历所有Activity并finish
    public void exit() {
        // finish() only schedules destruction. onActivityDestroyed therefore removes the entries
        // after this loop ends, and the list is not changed while it is being iterated.
        for (Activity activity : activityList) {
            activity.finish();
        }

    }

    //销毁除设备列表的其它类
    public void destroyNoDeviceListActivity() {
        // Finishes every tracked activity except DeviceListActivity instances, which leaves the
        // device list on screen. Null entries are skipped.
        for (Activity activity : activityList) {
            if (activity != null) {
                if (!(activity instanceof DeviceListActivity)) {
                    YRLog.e("activity销毁", "销毁" + activity);
                    activity.finish();
                }
            }
        }
    }

    //销毁设备列表活动类
    public void destroyDeviceListActivity() {
        // The reverse of the method above: only DeviceListActivity instances are finished, and all
        // others stay.
        for (Activity activity : activityList) {
            if (activity != null) {
                if (activity instanceof DeviceListActivity) {
                    YRLog.e("activity销毁", "销毁" + activity);
                    activity.finish();
                }
            }
        }
    }

    /**
     * Adds to the second list, the one that destroyActivity, destroyNoMainActivity and getMsg use.
     */
    public void addEnterActivity(Activity activity) {
        activityDestroyList.add(activity);
    }

    /**
     * Returns the live list itself, so callers see later additions and removals, and any change a
     * caller makes alters this object's tracking.
     */
    public List<Activity> getEnterActivityList() {
        return activityDestroyList;
    }

    // 销毁集合中的所有页面
    public void destroyActivity() {
        // Finishes every non-null page in the entry list. The push handler calls this for a forced
        // logout when MainActivity is already gone.
        for (Activity activity : activityDestroyList) {
            if (activity != null) {
                activity.finish();
            }
        }
    }

    //销毁除首页的类
    public void destroyNoMainActivity() {
        // Keeps any MainActivity and finishes the rest. setDefaultRobot calls it after the default
        // robot changes, so the user ends up on the home page.
        for (Activity activity : activityDestroyList) {
            if (activity != null) {
                if (!(activity instanceof MainActivity)) {
                    activity.finish();
                }
            }
        }
    }

    /**
     * Reads the stored login flag through the Application instance and copies it into mIsLogin, so
     * onCreate must have run first.
     */
    public static boolean getLogin() {
        mIsLogin = YouRenPreferences.getIsLogin(getInstance());
        YRLog.e("取出保存的登录状态", mIsLogin + "");
        return mIsLogin;
    }

    /**
     * Installs the crash screen, records version info, seeds the device identifier and sets up
     * foreground tracking. The lifecycle callbacks count started activities and post RESTART_FRONT
     * on the first start. The bus subscriber at the end turns that event into an IM relogin.
     */
    @SuppressLint("HardwareIds")
    public void initSdk() {

        // After an uncaught exception, CustomActivityOnCrash shows ErrorActivity, and restarting
        // the app is enabled from that screen.
        CustomActivityOnCrash.install(this);
        CustomActivityOnCrash.setErrorActivityClass((ErrorActivity.class));
        CustomActivityOnCrash.setEnableAppRestart(true);

        try {
            // versionCode is stored as a string. NameNotFoundException is only printed, which
            // leaves both version fields unchanged.
            PackageInfo pi = BaoLeApplication.getInstance().getPackageManager()
                    .getPackageInfo(this.getPackageName(), 0);
            YouRenSdkUtil.VERSION_CODE = pi.versionCode + "";
            YouRenSdkUtil.VERSION_NAME = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Seeds a fixed fallback identifier when none is set. getImei treats this exact string
        // like an empty value and replaces it with the stored one.
        if (YouRenSdkUtil.IMEI == null) {
            YouRenSdkUtil.IMEI = "9DDDF85AFF0A87974CE4541BD94D5F55";
        }

        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                // anInt holds the count before the increment, so the test below fires only on the
                // 0 to 1 change, when the first activity starts after all of them had stopped.
                int anInt = appCount;
                appCount++;
                if (appCount == 1 && anInt == 0) {
                    //说明至少有一个activity已经运行在前台
                    // 恢复IM的连接
                    RxBus.get().post("RESTART_FRONT", "true");
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Balances onActivityStarted. When the count reaches 0, no activity is visible and
                // isRunInBackground returns true.
                appCount--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // remove returns true while a copy is still present, so the empty loop strips
                // every duplicate added through addActivity. The entry list drops only one
                // occurrence.
                while (activityList.remove(activity)) {
                }
                activityDestroyList.remove(activity);
            }
        });


        // Subscribed once per process. The relogin runs only if reLoginServiceTag was set, and the
        // flag is cleared right after, so one return to the foreground triggers one relogin.
        RxBus.get().toFlowable("RESTART_FRONT").subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                if (BaoLeApplication.reLoginServiceTag) {
                    IMService.re_LoginIm(true);
                    BaoLeApplication.reLoginServiceTag = false;
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Errors on the stream are only printed. Under Rx rules, an error also ends this
                // subscription.
                throwable.printStackTrace();
            }
        });
    }


    /**
     * 用于判断app是否在后台运行
     *
     * onActivityStarted()  appCount +1;
     * onActivityStopped()  appCount -1;
     */
    private int appCount = 0;

    /**
     * appCount is changed only by the lifecycle callbacks in initSdk, and 0 or less means no
     * activity is between onStart and onStop. Example: A starts (1), B starts (2), A stops (1), B
     * stops (0), so the method returns true.
     */
    public boolean isRunInBackground() {
        YRLog.e("appCount=", appCount + "");
        return appCount <= 0;
    }

    /**
     * (判断主进程是否开启)
     *
     * @return *
     */
    public boolean isPkgMainProc() {
        // Looks for the process entry whose pid is this process and whose name equals the package
        // name, which is the default name of an app's main process. A process running under any
        // other name fails the name test, and the method returns false.
        ActivityManager acm = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> olds = acm
                .getRunningAppProcesses();
        boolean isMainProc = false;
        String main_pkg_name = getPackageName();
        int pid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo proInfo : olds) {
            if (proInfo.pid != pid)
                continue;
            if (!main_pkg_name.equals(proInfo.processName))
                continue;
            isMainProc = true;
            break;
        }
        return isMainProc;
    }


    /**
     * (IMEI码)
     *
     * @return *
     */
    public static String getImei() {
        // Null, empty, or the fallback set in initSdk all mean no real value is known yet. In that
        // case the stored identifier is loaded and cached back into YouRenSdkUtil.IMEI.
        if (YouRenSdkUtil.IMEI == null || YouRenSdkUtil.IMEI.equals("") || YouRenSdkUtil.IMEI.equals("9DDDF85AFF0A87974CE4541BD94D5F55")) {
            YouRenSdkUtil.IMEI = YouRenPreferences.getImei(getInstance());
        }
        return YouRenSdkUtil.IMEI;
    }

    public boolean isDebuggable() {
        // Tests the FLAG_DEBUGGABLE bit of this app's ApplicationInfo. Any exception leaves the
        // result at the default false.
        boolean mdebuggable = false;
        try {
            ApplicationInfo info = this.getApplicationInfo();
            mdebuggable = (0 != (info.flags & ApplicationInfo.FLAG_DEBUGGABLE));
        } catch (Exception e) {

        }
        return mdebuggable;
    }


    public static String getCurProcessName(Context context) {
        // Searches the running process list for this pid and returns that process's name, or null
        // if the pid is not listed.
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcessInfo : activityManager
                .getRunningAppProcesses()) {
            if (appProcessInfo.pid == pid) {
                return appProcessInfo.processName;
            }
        }
        return null;
    }


    /**
     * (SESSIONID)
     *
     * @return *
     */
    public static String getSessionId() {
        // Adds the cookie prefix to the stored session id; for example, a stored id abc gives
        // "JSESSIONID=abc".
        return "JSESSIONID=" + YouRenPreferences.getSessionId(getInstance());
    }


    /**
     * (获取区域信息)
     *
     * @return *
     */
    public static String getArea() {
        // Empty or "*" means no region is cached, so the stored selection is read, and a stored
        // "*" then becomes "CN". Example: BL_AREA "" with stored "*" returns "CN" and caches it,
        // while BL_AREA "DE" returns "DE" without reading preferences.
        if (YouRenSdkUtil.BL_AREA.equals("") || YouRenSdkUtil.BL_AREA.equals("*")) {
            YouRenSdkUtil.BL_AREA = YouRenPreferences.getSelectArea(getInstance());
            if (YouRenSdkUtil.BL_AREA.equals("*")) {
                YouRenSdkUtil.BL_AREA = "CN";
            }
            YRLog.e("取出的区域", YouRenSdkUtil.BL_AREA);
            return YouRenSdkUtil.BL_AREA;
        } else {
            YRLog.e("取出的区域", YouRenSdkUtil.BL_AREA);
            return YouRenSdkUtil.BL_AREA;
        }
    }

    /**
     * On LOCALE_CHANGED, and only while the stored login flag is true, this reloads the user
     * profile from the server through getUserInfo.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("android.intent.action.LOCALE_CHANGED")
                    && YouRenPreferences.getIsLogin(BaoLeApplication.getInstance())) {
                getUserInfo();
            }
        }
    };

    /**
     * Routes a tapped notification by its type extra: "1" is a fault, and "2" and "3" are other
     * notices. The sender must set type, because equals is called on it directly.
     */
    BroadcastReceiver onClickReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String type = intent.getStringExtra("type");
            YRLog.e(TAG, "点击了Baole通知栏type=" + type);
            String code = intent.getStringExtra("deviceId");

            // If the stored flag says MainActivity was destroyed, launchTo recreates it at a given
            // tab index. Otherwise the existing instance is brought forward, and a tab index is
            // posted on the bus.
            boolean isDestroyMain = YouRenPreferences.getIsDestroyMain(context);

            //故障通知
            if (type.equals("1")) {
                YRLog.e(TAG, "点击了Baole通知栏故障通知");
                // NEW_TASK is required when starting an activity from a receiver context.
                // REORDER_TO_FRONT moves an existing MainActivity to the top instead of stacking a
                // new one.
                Intent intent1 = new Intent(context.getApplicationContext(), MainActivity.class);
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(intent1);
                // Makes the faulting robot the default one; setDefaultRobot then refreshes the
                // stored robot data and the pages.
                setDefaultRobot(code);
            } else if (type.equals("2")) {
                YRLog.e(TAG, "点击了Baole通知栏开始清扫=" + code);
                if (isDestroyMain) {
                    // Index 0 here, against 2 for type 3, sets the starting tab of the recreated
                    // MainActivity.
                    MainActivity.launchTo(context, 0);
                } else {
                    YRLog.e(TAG, "点击了Baole通知栏开始清扫RxBus=" + code);
                    RxBus.get().post("show_fragment", 2);
                    Intent intent1 = new Intent(context.getApplicationContext(), MainActivity.class);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    context.startActivity(intent1);
                }
            } else if (type.equals("3")) {
                // clearId is read only for the log line below.
                String clearId = intent.getStringExtra("clearId");
                YRLog.e(TAG, "点击了Baole通知栏clearId=" + clearId);
                if (isDestroyMain) {
                    MainActivity.launchTo(context, 2);
                } else {
                    RxBus.get().post("show_fragment", 2);
                    Intent intent1 = new Intent(context.getApplicationContext(), MainActivity.class);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    context.startActivity(intent1);
                }
            }
        }
    };

    /**
     * Registered in onCreate for LOCALE_CHANGED. It only calls setLanguage again and does not
     * reload the user profile.
     */
    public BroadcastReceiver mLanguageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            Log.v(TAG, "mReceiver  onReceive  intent.getAction(): " + intent.getAction());
            if (intent.getAction().equals("android.intent.action.LOCALE_CHANGED")) {
                setLanguage();
            }
        }
    };

    //系统语言变化推送，设置语言
    private void setLanguage() {

        Locale systemLocal = null;

        // Android N added a locale list to Configuration, and its first entry is the top
        // preference. Older releases have only the single locale field.
        if (Build.VERSION.SDK_INT >=  Build.VERSION_CODES.N) {
            systemLocal = getResources().getConfiguration().getLocales().get(0);
        } else {
            systemLocal = getResources().getConfiguration().locale;
        }

        String languageCode = systemLocal.getLanguage(); // 语言
        String countryCode = systemLocal.getLanguage();
        YRLog.e("系统语言languageCode111=", countryCode);
        // Supported codes are kept as one comma-joined string, and contains() does a substring
        // test on it. Example: "de" is found, so lanStr becomes "de"; "zh" is not, so the app
        // falls back to "es".
        String suportLanguage = "en,de,it,fr,es,pt";
        // A code containing a dash is cut to the part before it; for example, "pt-BR" becomes
        // "pt".
        if (countryCode.contains("-")) {
            countryCode = countryCode.split("-")[0];
        }
        if (suportLanguage.contains(countryCode)) {
            lanStr = languageCode;
        } else {
            lanStr = "es";
        }
        YRLog.e("监听到系统语言变化languageCode111=", lanStr);

        // Applies the chosen code to the Application context through AppLanguageUtils.
        AppLanguageUtils.changeAppLanguage(getInstance(), lanStr);

    }

    /**
     * Registers one listener with IMSocket that handles every push. It dispatches first by cmd (-2
     * for logo update, 4135 for forced logout), and otherwise by the noteCmd field of the JSON
     * value: 109 messages, 100 fault, 101 cleaning result, 102 status, 103 reset. Every path
     * returns false.
     */
    public void pushListener() {

        // One Gson instance is created here and reused by every call of the listener.
        Gson gson = new Gson();
        IMSocket.addNoticeLing(new YRPushManager.NoticeListening() {
            @Override
            public boolean onReceive(ImMessage<String> info) {
                YRLog.e("收到推送指令cmd=", info.getCmd() + "");
                //用于返回logo更新
                if (info.getCmd() == -2) {

                    // Forwards the push sequence number on a LOGO_UPDATE broadcast with type "2".
                    Intent intent = new Intent();
                    intent.putExtra("type", "2");
                    intent.putExtra("seq", info.getSeq());
                    intent.setAction(BoLoUtils.LOGO_UPDATE);
                    sendBroadcast(intent);
                } else if (info.getCmd() == 4135) {
                    // The IM service is stopped and pages are closed or the notice screen is
                    // shown, but only when getLogin reports a logged-in session.
                    YRLog.e("收到账号下线推送", "收到账号下线推送");
                    if (getLogin()) {
                        IMService.stopService();

                        // If MainActivity is already gone, only the tracked entry pages are
                        // finished. Otherwise accountLoginInOther stops the IM service again and
                        // opens the notice screen.
                        boolean isDestroyMain = YouRenPreferences.getIsDestroyMain(getInstance());
                        if (isDestroyMain) {
                            getInstance().destroyActivity();
                        } else {
                            accountLoginInOther();
                        }
                    }
                    // The saved account is read and stored again unchanged. The login flags below
                    // are cleared even when getLogin returned false, and saveIsLoginInOther
                    // records how the session ended.
                    Account account = YouRenPreferences.getAccount(BaoLeApplication.this);
                    YRLog.e("保存账密码 账号被踢  pwd=", "***");
                    YouRenPreferences.storeAccount(BaoLeApplication.this, account);

                    YouRenPreferences.saveIsLogin(getInstance(), false);
                    YouRenPreferences.saveIsLoginJava(getInstance(), false);

                    YouRenPreferences.saveIsLoginInOther(getInstance(), true);
                } else {

                    YRLog.e("主动推送过来的信息11111", info.getValue());
                    // deviceId stays empty when the message has no control block, and
                    // getDeviceInfo then returns at once for an empty id.
                    String deviceId = "";
                    if (info.getControl() != null) {
                        YRLog.e("主动推送过来的信息22222", info.getControl().getTargetId());
                        deviceId = info.getControl().getTargetId();
                    }
                    // A null value makes Gson return null, which the next check skips. Otherwise
                    // the payload's noteCmd selects the branch.
                    MapDetailInfo mapDetailInfo = gson.fromJson(info.getValue(), MapDetailInfo.class);

                    if (mapDetailInfo != null && !TextUtils.isEmpty(mapDetailInfo.getNoteCmd())) {
                        if (mapDetailInfo.getNoteCmd().equals("109")) {
                            if (mapDetailInfo.getPushMsg() != null && !mapDetailInfo.getPushMsg().equals("")
                                    && !TextUtils.isEmpty(mapDetailInfo.getPushType())) {
                                String pushType = mapDetailInfo.getPushType();
                                // Push types 100 and 101 get no action here. 102 is a fault
                                // message, and 103 opens an in-app dialog with a shop URL and
                                // material id.
                                if (!pushType.equals("100") && !pushType.equals("101")) {
                                    if (pushType.equals("102")) {
                                        String errorMsg = YouRenPreferences.getUserInfo(BaoLeApplication.this).getErrorMsg();
                                        String errRecordId = mapDetailInfo.getErrRecordId();
                                        String errorCode = mapDetailInfo.getErrorCode();
                                        // The fault notice is raised only when the user's errorMsg
                                        // setting is "1" and no activity is started. It then goes
                                        // through the notification route ("1").
                                        if (errorMsg != null && errorMsg.equals("1")) {
                                            YRLog.e("故障上报推送过来的信息需要跳转提醒界面1111", info.getValue());
                                            if (isRunInBackground()) {
                                                getDeviceInfo(deviceId, errorCode, errRecordId, "1", mapDetailInfo);
                                            }
                                        }
                                    } else if (pushType.equals("103")) {
                                        // Dialog mode "6" needs noticeInApp set to "1" plus both a
                                        // shop URL and a material id. Any exception from the
                                        // launch is printed.
                                        try {
                                            if (mapDetailInfo.getNoticeInApp() != null && mapDetailInfo.getNoticeInApp().equals("1")
                                                    && mapDetailInfo.getShopUrl() != null && mapDetailInfo.getMaterialId() != null) {
                                                DialogActivity.launch(getInstance(), "6", deviceId,
                                                        mapDetailInfo.getShopUrl(), mapDetailInfo.getMaterialId(),
                                                        mapDetailInfo.getPushMsg(), mapDetailInfo.getPushType());
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                        } else if (mapDetailInfo.getNoteCmd().equals("100")) {
                            YRLog.e("故障上报推送过来的信息", info.getValue());
                            YouRenPreferences.getUserInfo(BaoLeApplication.this).getErrorMsg();
                            String errRecordId = mapDetailInfo.getErrRecordId();
                            String errorCode = mapDetailInfo.getErrorCode();

                            // This check asks YouRenSdkUtil for the background state instead of
                            // using the appCount counter above. In the foreground, the fault is
                            // shown in the app through dialog mode "2".
                            boolean runInBackground = YouRenSdkUtil.isRunInBackground(BaoLeApplication.this.getApplicationContext());
                            if (runInBackground) {
                                YRLog.e("检查软件后台运行", "检查软件后台运行");
                                //  不处理
                            } else {
                                YRLog.e("故障上报推送过来的信息需要跳转提醒界面2222", info.getValue());
                                getDeviceInfo(deviceId, errorCode, errRecordId, "2", mapDetailInfo);
                            }
                            // Both of these broadcasts go out whether or not a dialog was shown,
                            // each with type "2" and the device id.
                            Intent intent = new Intent();
                            intent.putExtra("type", "2");
                            intent.putExtra("deviceId", deviceId);
                            intent.setAction(BoLoUtils.UPDATA_DEVICE_NAME);
                            sendBroadcast(intent);

                            // 发送广播设备已经有红点
                            YRLog.e("机器清扫推送过来的信息", info.getValue());
                            Intent intent1 = new Intent();
                            intent1.putExtra("type", "2");
                            intent1.putExtra("deviceId", deviceId);
                            intent1.setAction(BoLoUtils.UPDATE_CLEARA_REA);
                            sendBroadcast(intent1);


                        } else if (mapDetailInfo.getNoteCmd().equals("101")) {
                            // 机器清扫
                            YRLog.e("机器清扫推送过来的信息", info.getValue());

                            // Type "1" carries the cleaned area and cleaning time from the payload
                            // to UPDATE_CLEARA_REA listeners.
                            Intent intent = new Intent();
                            intent.putExtra("type", "1");
                            intent.putExtra("deviceId", deviceId);
                            intent.putExtra("clean_area", mapDetailInfo.getClearArea());
                            intent.putExtra("clean_time", mapDetailInfo.getClearTime());
                            intent.setAction(BoLoUtils.UPDATE_CLEARA_REA);
                            sendBroadcast(intent);

                        } else if (mapDetailInfo.getNoteCmd().equals("102")) {

                            YRLog.e("状态上报推送过来的信息", info.getValue());

                            // 固件升级状态广播
                            if (mapDetailInfo.getWorkState() != null) {
                                // workState "30" with update mode "1" sends type "1" with the
                                // percent, and mode "2" sends type "2"; any other or missing mode
                                // sends nothing. "31" and "32" are end states, and any other value
                                // sends type "0".
                                String workStateUp = mapDetailInfo.getWorkState();

                                Intent intent = new Intent();
                                intent.setAction(BoLoUtils.UPDATE_VERSION_PERCENT);
                                intent.putExtra("deviceId", deviceId);
                                intent.putExtra("workState", mapDetailInfo.getWorkState());

                                if (mapDetailInfo.getFirmwareVer() != null) {
                                    intent.putExtra("firmwareVer", mapDetailInfo.getFirmwareVer());
                                }
                                if (workStateUp.equals("30")) {

                                    if (mapDetailInfo.getUpdateModule() != null) {
                                        intent.putExtra("model", mapDetailInfo.getUpdateModule());
                                    }
                                    if (mapDetailInfo.getUpdateMode() != null) {
                                        if (mapDetailInfo.getUpdateMode().equals("1")) {
                                            intent.putExtra("type", "1");
                                            if (mapDetailInfo.getUpdatePro() != null) {
                                                intent.putExtra("percent", mapDetailInfo.getUpdatePro());

                                            }
                                            sendBroadcast(intent);
                                        } else if (mapDetailInfo.getUpdateMode().equals("2")) {
                                            intent.putExtra("type", "2");
                                            sendBroadcast(intent);
                                        }
                                    }

                                } else if (workStateUp.equals("31")) {
                                    // When the stored flag says the user is on the update screen,
                                    // a type "3" broadcast is sent. Otherwise getUpdateDeviceInfo
                                    // shows the result as a dialog with type "3".
                                    if (YouRenPreferences.getIsLogInUpdate(getInstance())) {
                                        intent.putExtra("type", "3");
                                        sendBroadcast(intent);
                                    } else {
                                        if (mapDetailInfo.getUpdateModule() != null) {
                                            getUpdateDeviceInfo(deviceId, "3", mapDetailInfo.getUpdateModule());
                                        }
                                    }
                                } else if (workStateUp.equals("32")) {

                                    // The same choice for "32", using type "4".
                                    if (YouRenPreferences.getIsLogInUpdate(getInstance())) {
                                        intent.putExtra("type", "4");
                                        sendBroadcast(intent);

                                    } else {
                                        if (mapDetailInfo.getUpdateModule() != null) {
                                            getUpdateDeviceInfo(deviceId, "4", mapDetailInfo.getUpdateModule());
                                        }
                                    }
                                } else {
                                    // Any other work state still sends type "0" on
                                    // UPDATE_VERSION_PERCENT.
                                    intent.putExtra("type", "0");
                                    sendBroadcast(intent);
                                }
                                YRLog.e("推送了更新广播", "推送了更新广播+" + mapDetailInfo.getWorkState());
                            }

                            if (mapDetailInfo.getWorkState() != null) {
                                String workStateUp = mapDetailInfo.getWorkState();
                                if (workStateUp.equals("31")) {
                                    if (mapDetailInfo.getUpdateModule() != null) {
                                        if (!YouRenPreferences.getIsLogInUpdate(getInstance())) {
                                            getUpdateDeviceInfo(deviceId, "3", mapDetailInfo.getUpdateModule());
                                        }
                                    }
                                } else if (workStateUp.equals("32")) {
                                    if (mapDetailInfo.getUpdateModule() != null) {
                                        if (!YouRenPreferences.getIsLogInUpdate(getInstance())) {
                                            getUpdateDeviceInfo(deviceId, "4", mapDetailInfo.getUpdateModule());
                                        }
                                    }
                                }
                            }

                            // The device's LAN address is stored only when both IP and port are
                            // non-empty.
                            if (mapDetailInfo.getDeviceIp() != null) {
                                if (!mapDetailInfo.getDeviceIp().equals("")) {
                                    if (mapDetailInfo.getDevicePort() != null) {
                                        if (!mapDetailInfo.getDevicePort().equals("")) {
                                            YouRenPreferences.storeDeviceInfo(getInstance(), mapDetailInfo.getDeviceIp(),
                                                    mapDetailInfo.getDevicePort(), deviceId);
                                        }
                                    }
                                }
                            }

                            // Work state "100" triggers a clock sync for this device.
                            // setCorrecTime acts only when the device is in the cached robot list
                            // with an IP and port.
                            if (mapDetailInfo.getWorkState() != null && mapDetailInfo.getWorkState().equals("100")) {
                                setCorrecTime(deviceId);
                            }


                            // 发送广播设备已经有红点
                            Intent intent = new Intent();
                            // Several receivers get the same battery and work state, each on its
                            // own action: the device name list (type "3"), the control buttons
                            // (type "10") and the appointment time (type "3"). Fields missing from
                            // the payload are left out.
                            intent.putExtra("type", "3");
                            intent.putExtra("deviceId", deviceId);
                            if (mapDetailInfo.getBattery() != null) {
                                intent.putExtra("battery", mapDetailInfo.getBattery());
                            }
                            if (mapDetailInfo.getWorkState() != null) {
                                intent.putExtra("workState", mapDetailInfo.getWorkState());

                            }
                            intent.setAction(BoLoUtils.UPDATA_DEVICE_NAME);
                            sendBroadcast(intent);

                            // 控制按钮的点亮
                            Intent intentWorkStata = new Intent();
                            intentWorkStata.putExtra("type", "10");
                            intentWorkStata.putExtra("deviceId", deviceId);
                            if (mapDetailInfo.getBattery() != null) {
                                intentWorkStata.putExtra("battery", mapDetailInfo.getBattery());
                            }
                            if (mapDetailInfo.getWorkState() != null) {
                                intentWorkStata.putExtra("workState", mapDetailInfo.getWorkState());

                            }
                            intentWorkStata.setAction(BoLoUtils.SENT_DEFAULT);
                            sendBroadcast(intentWorkStata);

                            // 发送广播设备充电
                            Intent intentCharger = new Intent();
                            intentCharger.putExtra("type", "3");
                            intentCharger.putExtra("deviceId", deviceId);
                            if (mapDetailInfo.getBattery() != null) {
                                intentCharger.putExtra("battery", mapDetailInfo.getBattery());
                            }
                            if (mapDetailInfo.getWorkState() != null) {
                                intentCharger.putExtra("workState", mapDetailInfo.getWorkState());

                            }
                            intentCharger.setAction(BoLoUtils.UPDATA_APPOINTMENT_TIME);
                            sendBroadcast(intentCharger);

                            // 机器状态更改
                            YRLog.e("机器状态更改推送过来的信息", info.getValue());
                            // This last broadcast always carries a battery extra, which is empty
                            // when the payload had none. Whenever a work state is present, a
                            // version-code broadcast with type "2" is also sent.
                            Intent intent1 = new Intent();
                            intent1.putExtra("type", "3");
                            intent1.putExtra("deviceId", deviceId);
                            if (mapDetailInfo.getWorkState() != null) {
                                intent1.putExtra("workState", mapDetailInfo.getWorkState());

                                Intent updateVersionBroadcastIntent = new Intent();
                                updateVersionBroadcastIntent.setAction(BoLoUtils.UPDATE_VERSION_CODE);
                                updateVersionBroadcastIntent.putExtra("type", "2");
                                updateVersionBroadcastIntent.putExtra("deviceId", deviceId);
                                updateVersionBroadcastIntent.putExtra("workState", mapDetailInfo.getWorkState());
                                if (mapDetailInfo.getUpdateModule() != null) {
                                    updateVersionBroadcastIntent.putExtra("model", mapDetailInfo.getUpdateModule());
                                }
                                sendBroadcast(updateVersionBroadcastIntent);
                            }

                            if (mapDetailInfo.getBattery() != null) {
                                intent1.putExtra("battery", mapDetailInfo.getBattery());
                            } else {
                                intent1.putExtra("battery", "");
                            }
                            intent1.setAction(BoLoUtils.UPDATE_CLEARA_REA);
                            sendBroadcast(intent1);
                            YRLog.e("机器状态推送过来的信息", info.getValue());
                        }  else if (mapDetailInfo.getNoteCmd().equals("103")) {
                            // A reset is passed on the bus as both a robot-deletion event and an
                            // unbind event.
                            RxBus.get().post(BoLoUtils.DELETE_MY_ROBOT, "true");
                            RxBus.get().post(BoLoUtils.DEVICE_NO_BIN, "true");
                            YRLog.e("机器重置推送过来的信息", info.getValue());
                        }
                    }
                }
                // Returns false for every push, whichever branch ran.
                return false;
            }
        });
    }

    /**
     * (关于写日志文件)
     */
    public void writeLogFile(String logInfo) {

        String LogPath = LOG_PATH;

    }

    private void getUserInfo() {
        // Fetches the profile and copies only the fields the server returned as non-null onto the
        // stored user, so stored values survive for any field the response leaves out. Errors are
        // ignored.
        LoginApi.getUserInfo(new YRResultCallback<User>() {
            @Override
            public void onSuccess(ResultCall<User> data) {
                if (data.getData() != null) {
                    // The user read from preferences must not be null here, since setters are
                    // called on it. The merged object is then saved back with storeUserInfo.
                    User tempUser = YouRenPreferences.getUserInfo(BaoLeApplication.this);
                    if (data.getData().getFaceImg() != null) {
                        tempUser.setFaceImg(data.getData().getFaceImg());
                    }
                    if (data.getData().getNickName() != null) {
                        tempUser.setNickName(data.getData().getNickName());
                    }

                    if (data.getData().getAddress() != null) {
                        tempUser.setAddress(data.getData().getAddress());
                    }

                    if (data.getData().getBirthday() != null) {
                        tempUser.setBirthday(data.getData().getBirthday());
                    }

                    if (data.getData().getCountry() != null) {
                        tempUser.setCountry(data.getData().getCountry());
                    }
                    if (data.getData().getCountryCode() != null) {
                        tempUser.setCountryCode(data.getData().getCountryCode());
                    }

                    if (data.getData().getEmail() != null) {
                        tempUser.setEmail(data.getData().getEmail());
                    }
                    if (data.getData().getPhone() != null) {
                        tempUser.setPhone(data.getData().getPhone());
                    }

                    if (data.getData().getSex() != null) {
                        tempUser.setSex(data.getData().getSex());
                    }
                    if (data.getData().getUserId() != null) {
                        tempUser.setUserId(data.getData().getUserId());
                    }

                    YouRenPreferences.storeUserInfo(BaoLeApplication.getInstance(), tempUser);

                }
            }

            @Override
            public void onError(YRErrorCode error) {

            }
        });
    }

    public String getErrorMsg() {
        // Looks the text up by key in LanguageParserTool rather than in Android resources.
        return LanguageParserTool.getInstance().getStringValue("CONGA_COM_ConnectionTimedOutPleaseCheckNetwork");
    }

    // 优先使用首页的上下文取字符串
    public String getMsg(int resId) {
        // Each MainActivity in the entry list overwrites msg, so the last one found wins. If none
        // is found, the Application's own resources are used.
        String msg = "";
        boolean found = false;
        for (Activity activity : activityDestroyList) {
            if (activity instanceof MainActivity) {
                YRLog.e("点击过于频繁&&&&000", activity.getString(resId));
                YRLog.e("点击过于频繁****000", activity.getString(R.string.请求过于频繁));
                msg = activity.getString(resId);
                found = true;
            }
        }
        if (!found) {
            YRLog.e("点击过于频繁&&&&", getString(resId));
            YRLog.e("点击过于频繁****", getApplicationContext().getString(R.string.请求过于频繁));
            msg = getString(resId);
        }
        return msg;
    }

    public String getCheckErrorMsg() {
        // Read from the Application's resources, so it follows whatever locale is set on this
        // context.
        return getString(R.string.服务器数据错误请稍后重试);
    }

    /**
     * (获取设备信息并提示故障，type=1走推送通知栏 2走应用内)
     */
    public void getDeviceInfo(String deviceId, String errorCode, String errorCodeId, String fault_getdevinfo, MapDetailInfo info) {
        // fault_getdevinfo selects the output: "1" posts a status-bar notification, and "2" opens
        // DialogActivity. A null or empty id ends the call at once.
        if (deviceId == null || deviceId.equals("")) return;

        boolean tag = false;
        // Cached robots are tried first. A match acts only when both IP and port are non-null, and
        // each matching entry acts on its own, so repeated ids repeat the output.
        for (RobotInfoData data : robotInfoList) {
            if (deviceId.equals(data.getDeviceId())) {
                tag = true;
                String deviceName = "";
                if (data.getDeviceName() != null && !data.getDeviceName().equals("")) {
                    deviceName = data.getDeviceName();
                } else {
                    if (data.getRobotName() != null) {
                        deviceName = data.getRobotName();
                    }
                }
                String authCode = data.getAuthCode();
                String robotModel = data.getRobotModel();
                YRLog.e("故障msg=", robotModel);

                String deviceIp = "";
                if (data.getDeviceIp() != null) {
                    deviceIp = data.getDeviceIp();
                }
                String devicePort = "";
                if (data.getDevicePort() != null) {
                    devicePort = data.getDevicePort();
                }
                if (data.getDeviceIp() != null && data.getDevicePort() != null) {
                    // When both the fault code and the record id are non-empty, they go to the
                    // notification or to dialog mode "1". Otherwise the notification gets empty
                    // fault fields, and the dialog uses mode "2" without them.
                    if (errorCode != null && !errorCode.equals("") && errorCodeId != null && !errorCodeId.equals("")) {
                        if (fault_getdevinfo.equals("1")) {
                            // No notification is posted below API 16.
                            if (Build.VERSION.SDK_INT >= 16) {
                                BaoLeNotification.showNotificationMsg(info.getNoteCmd(),
                                        info.getPushMsg(), "1", deviceId, authCode,
                                        deviceIp, devicePort, errorCode, errorCodeId, "");
                            }
                        } else if (fault_getdevinfo.equals("2")) {
                            DialogActivity.launch(BaoLeApplication.getInstance(), "1", robotModel, deviceId, errorCode, errorCodeId, authCode,
                                    deviceIp, devicePort);
                        }

                    } else {
                        if (fault_getdevinfo.equals("1")) {
                            if (Build.VERSION.SDK_INT >= 16) {
                                BaoLeNotification.showNotificationMsg(info.getNoteCmd(),
                                        info.getPushMsg(), "1", deviceId, authCode,
                                        deviceIp, devicePort, "", "", "");
                            }
                        } else if (fault_getdevinfo.equals("2")) {
                            DialogActivity.launch(BaoLeApplication.getInstance(), "2", robotModel, deviceId,
                                    deviceIp, devicePort);
                        }
                    }
                }

            }
        }
        // The server is asked only when no cached robot matched. The first argument is a text
        // naming the caller, user and route.
        if (!tag) {
            DeviceInforApi.getRobotInfo(" BaoleApplication 故障上报推送userId=" + YouRenPreferences.getUserId(BaoLeApplication.getInstance()) + "   type=1表示走推送通知栏  2走普通应用内 type=" + fault_getdevinfo, deviceId, new YRResultCallback<RobotInfo>() {
                @Override
                public void onSuccess(ResultCall<RobotInfo> result) {

                    if (result.getData() != null) {

                        RobotInfo robot = result.getData();

                        String deviceName = "";
                        if (robot.getDeviceName() != null && !robot.getDeviceName().equals("")) {
                            deviceName = robot.getDeviceName();
                        } else {
                            // In the fetched record, the model and fallback name sit in a nested
                            // robot object. Unlike the cached path, a null IP or port becomes an
                            // empty string instead of stopping the output.
                            if (robot.getRobot().getRobotName() != null) {
                                deviceName = robot.getRobot().getRobotName();
                            }
                        }
                        String authCode = robot.getAuthCode();
                        String robotModel = robot.getRobot().getRobotModel();
                        YRLog.e("故障msg=", robotModel);

                        String deviceIp = "";
                        if (robot.getDeviceIp() != null) {
                            deviceIp = robot.getDeviceIp();
                        }
                        String devicePort = "";
                        if (robot.getDevicePort() != null) {
                            devicePort = robot.getDevicePort();
                        }

                        if (errorCode != null && !errorCode.equals("") && errorCodeId != null && !errorCodeId.equals("")) {
                            if (fault_getdevinfo.equals("1")) {
                                if (Build.VERSION.SDK_INT >= 16) {
                                    BaoLeNotification.showNotificationMsg(info.getNoteCmd(),
                                            info.getPushMsg(), "1", deviceId, authCode,
                                            deviceIp, devicePort, errorCode, errorCodeId, "");
                                }
                            } else if (fault_getdevinfo.equals("2")) {
                                DialogActivity.launch(BaoLeApplication.getInstance(), "1", robotModel, deviceId, errorCode, errorCodeId, authCode,
                                        deviceIp, devicePort);
                            }

                        } else {
                            if (fault_getdevinfo.equals("1")) {
                                if (Build.VERSION.SDK_INT >= 16) {
                                    BaoLeNotification.showNotificationMsg(info.getNoteCmd(),
                                            info.getPushMsg(), "1", deviceId, authCode,
                                            deviceIp, devicePort, "", "", "");
                                }
                            } else if (fault_getdevinfo.equals("2")) {
                                DialogActivity.launch(BaoLeApplication.getInstance(), "2", robotModel, deviceId,
                                        deviceIp, devicePort);
                            }
                        }

                    }
                }

                // Request failures are dropped, so the fault is not shown.
                @Override
                public void onError(YRErrorCode error) {

                }
            });
        }
    }

    /**
     * Finishes every tracked activity that is not a MainActivity. Returns true only if a
     * MainActivity in the list is not yet destroyed.
     */
    public boolean gotoMainActivity() {
        boolean isMainActiviyLive = false;
        for (Activity activity : activityList) {
            if (!(activity instanceof MainActivity)) {
                activity.finish();
            } else {
                if (!ActivityUtils.isActivityDestroy(activity)) {
                    isMainActiviyLive = true;
                }
            }
        }
        return isMainActiviyLive;
    }

    /**
     * Same as gotoMainActivity, with DeviceListActivity as the one kept.
     */
    public boolean gotoDeviceListActivity() {
        boolean isListActiviyLive = false;
        for (Activity activity : activityList) {
            if (!(activity instanceof DeviceListActivity)) {
                activity.finish();
            } else {
                if (!ActivityUtils.isActivityDestroy(activity)) {
                    isListActiviyLive = true;
                }
            }
        }
        return isListActiviyLive;
    }

    //存入机器对象
    public void addRobotInfoList(List<RobotInfoData> robotInfoDataList) {
        // The same static list object is cleared and refilled, so references held elsewhere see
        // the new contents. A null argument throws after the list has already been cleared.
        robotInfoList.clear();
        robotInfoList.addAll(robotInfoDataList);
    }

    public void setCorrecTime(final String currentDeviceId ) {

        // currentDeviceId must not be null. Only cached robots with both IP and port get a time
        // sync; an uncached device gets none.
        for (RobotInfoData data : robotInfoList) {
            if (currentDeviceId.equals(data.getDeviceId())) {
                if (data.getDeviceIp() != null && data.getDevicePort() != null) {
                    CorrectTimeUtils.setTime(data.getAuthCode(), currentDeviceId, data.getDeviceIp(), data.getDevicePort());
                }
            }
        }
    }

    private void initNetWork() {

        // Connectivity changes arrive through this registration at runtime. The listener callback
        // set below does nothing with the value it receives.
        intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        networkChangeReceiver = new NetworkStatusReceiver();//网络监听
        registerReceiver(networkChangeReceiver, intentFilter);
        networkChangeReceiver.setOnNetworkListener(new NetworkStatusReceiver.onNetWorkListener() {
            @Override
            public void onNetwork(int how) {

            }
        });
    }

    public void saveDeviceInfo(String devicceId, String deviceIp, String devicePort) {
        // Stores a new DeviceInfo for the id, so saving the same id again replaces the earlier
        // address.
        DeviceInfo info = new DeviceInfo();
        info.setDeviceIp(deviceIp);
        info.setDevicePort(devicePort);
        deviceMap.put(devicceId, info);
    }

    public DeviceInfo getDeviceInfo(String deivceId) {
        // Returns null for an id that was never saved, and Gson then logs the text "null".
        DeviceInfo deviceInfo = deviceMap.get(deivceId);
        YRLog.e("取出机器内网IP和端口号", new Gson().toJson(deviceInfo));

        return deviceInfo;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Clears Glide's in-memory cache when the system is low on memory.
        Glide.get(this).clearMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // TRIM_MEMORY_UI_HIDDEN means no UI of the app is visible, so the whole memory cache is
        // cleared. Glide then trims for the given level in every case.
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            Glide.get(this).clearMemory();
        }
        Glide.get(this).trimMemory(level);
    }

    @Override
    public void onTerminate() {
        // Android calls onTerminate only in emulated process environments, never on production
        // devices. Each field is set to null after unregistering, so a second call skips it.
        if (onClickReceiver != null) {
            unregisterReceiver(onClickReceiver);
            onClickReceiver = null;
        }
        if (networkChangeReceiver != null) {
            unregisterReceiver(networkChangeReceiver);
            networkChangeReceiver = null;
        }
        if (pushBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(pushBroadcastReceiver);
            pushBroadcastReceiver = null;
        }
        super.onTerminate();
    }

    // 操作成功设置默认设备
    public void setDefaultRobot(final String deviceId) {

        // Asks the server to make deviceId the default, with the fixed second argument "20". On
        // success, the current id is saved before the robot record is fetched again. A failure
        // message from the server is shown through NotificationsUtil.
        ConnectApi.getInstans().setMyDefaultRobot(deviceId, "20")
                .subscribe(new Consumer<HttpResult<RobotCode>>() {
                    @Override
                    public void accept(@NonNull HttpResult<RobotCode> result) throws Exception {
                        if (result.isResultOk()) {
                            YouRenPreferences.saveCurrentDeviceId(deviceId);

                            // 请求设备数据
                            DeviceInforApi.getRobotInfo(" 绑定机器后 设置为默认设备后刷新数据userId=" + YouRenPreferences.getUserId(BaoLeApplication.getInstance()), deviceId,
                                    new YRResultCallback<RobotInfo>() {
                                        @Override
                                        public void onSuccess(ResultCall<RobotInfo> data) {

                                            if (data.getData() != null) {
                                                // The fetched record and its LAN address are stored.
                                                // Then the pages are refreshed: bus events for list
                                                // changes, two wind-control broadcasts (type "1",
                                                // and type "4" with the id), closing every page
                                                // except MainActivity, tab 3 on the bus, and a
                                                // LAUCH_ERROR broadcast.
                                                YouRenPreferences.storeRobotInfo(BaoLeApplication.getInstance(), data.getData());
                                                YouRenPreferences.storeDeviceInfo(BaoLeApplication.getInstance(), data.getData().getDeviceIp(), data.getData().getDevicePort(), deviceId);

                                                YouRenPreferences.saveCurrentDeviceId(deviceId);

                                                RobotListAdapter.cleck = true;
                                                RxBus.get().post(BoLoUtils.DEVICE_DELETE, "true");
                                                RxBus.get().post(BoLoUtils.DEVICE_BIND, "true");

                                                // 发送广播设置防风控
                                                Intent intentWindControl = new Intent();
                                                intentWindControl.setAction(BoLoUtils.UPDATA_WIND_CONTROL);
                                                intentWindControl.putExtra("type", "1");
                                                sendBroadcast(intentWindControl);

                                                // 发送广播设置防风控
                                                Intent intentCharger = new Intent();
                                                intentCharger.setAction(BoLoUtils.UPDATA_WIND_CONTROL);
                                                intentCharger.putExtra("type", "4");
                                                intentCharger.putExtra("deviceId", deviceId);
                                                sendBroadcast(intentCharger);

                                                // 销毁除首页的类
                                                BaoLeApplication.getInstance().destroyNoMainActivity();

                                                RxBus.get().post("show_fragment", 3);
                                                // 控制隐藏 首页 和故障 其他全部加上TabBar
                                                Intent intentTabBar = new Intent();
                                                intentTabBar.setAction(BoLoUtils.LAUCH_ERROR);
                                                intentTabBar.putExtra("type", "1");
                                                intentTabBar.putExtra("deviceId", deviceId);
                                                sendBroadcast(intentTabBar);

                                            }
                                        }

                                        @Override
                                        public void onError(YRErrorCode error) {
                                            NotificationsUtil.newShow(BaoLeApplication.getInstance(), error.getErrorMsg());
                                        }
                                    });

                        } else {
                            NotificationsUtil.newShow(BaoLeApplication.getInstance(), result.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) throws Exception {
                        // Errors from the request stream are only printed.
                        e.printStackTrace();
                    }
                });
    }


    //应用使用的几种字体
    public Typeface getFonts() {
        // Each call creates a new Typeface from the asset; nothing here caches it.
        return Typeface.createFromAsset(getAssets(), "fonts/Exo2-SemiBold.otf");
    }

    public Typeface getFontsRegular() {
        return Typeface.createFromAsset(getAssets(), "fonts/Exo2-Regular.otf");
    }

    public Typeface getFontsMedium() {
        return Typeface.createFromAsset(getAssets(), "fonts/Exo2-Medium.otf");
    }

    public Typeface getFontsSfpro() {
        return Typeface.createFromAsset(getAssets(), "fonts/sf-pro-display_regular.ttf");
    }

    public Typeface getFontsBold() {
        return Typeface.createFromAsset(getAssets(), "fonts/Exo2-Bold.otf");
    }

    public Typeface getFontsSfproText() {
        return Typeface.createFromAsset(getAssets(), "fonts/sf-pro-text_regular.ttf");
    }


    private void accountLoginInOther() {
        // Stops the IM service with an explicit intent, then opens the notice screen with the
        // localized text for this key.
        Intent stopIntent = new Intent(getInstance(), IMService.class);
        getInstance().stopService(stopIntent);
        AccountLoginInOtherActivity.launch(getInstance(), LanguageParserTool.getInstance().getStringValue("CONGA_COM_AccountLinkedToDifferentRobot"));
    }

    /**
     * type is "3" for a successful and "4" for a failed firmware update, as passed in by the push
     * handler. The dialog gets the device's LAN address, display name, updated module and robot
     * id.
     */
    public void getUpdateDeviceInfo(String currentDeviceId, String type, String  deviceModel) {
        boolean tag = false;
        if (currentDeviceId != null && !currentDeviceId.equals("")) {
            for (RobotInfoData data : robotInfoList) {
                if (currentDeviceId.equals(data.getDeviceId())) {
                    tag = true;

                    String robotModel = "";
                    if (data.getRobotModel() != null) {
                        robotModel = data.getRobotModel();
                    }

                    String deviceIp = "";
                    if (data.getDeviceIp() != null) {
                        deviceIp = data.getDeviceIp();
                    }
                    String devicePort = "";
                    if (data.getDevicePort() != null) {
                        devicePort = data.getDevicePort();
                    }
                    String robotId = data.getRobotId();

                    String nickName = "";
                    nickName = data.getRobotModel() + " " + robotModel + "\n";

                    String deviceName = "";
                    // The display name prefers the user's device name and falls back to the robot
                    // name. It stays empty if both are missing.
                    if (data.getDeviceName() != null && !data.getDeviceName().equals("")) {
                        deviceName = data.getDeviceName();
                    } else if (data.getRobotName() != null) {
                        deviceName = data.getRobotName();
                    }
                    DialogActivity.launch(getInstance(), type, currentDeviceId, deviceIp,
                            devicePort, deviceName, deviceModel, robotId);
                }
            }
        }

        // With no cached match, the robot is fetched and the same dialog is opened from the
        // response. Request errors are ignored.
        if (!tag) {

            DeviceInforApi.getRobotInfo(" BaoleApplication 固件升级推送userId=" + YouRenPreferences.getUserId(BaoLeApplication.getInstance()) + "   type     3升级成功 4升级失败 type=" + type, currentDeviceId, new YRResultCallback<RobotInfo>() {
                @Override
                public void onSuccess(ResultCall<RobotInfo> data) {
                    if (data.getData() != null) {
                        RobotInfo robot = data.getData();

                        String robotName = "";
                        if (robot.getDeviceName() != null && !robot.getDeviceName().equals("")) {
                            robotName = robot.getDeviceName();
                        } else {
                            // In the fetched record, the robot name, model and id come from the
                            // nested robot object.
                            if (robot.getRobot().getRobotName() != null) {
                                robotName = robot.getRobot().getRobotName();
                            }
                        }

                        String authCode = robot.getAuthCode();

                        String nickName = "";
                        nickName = robot.getRobot().getRobotModel() + " " + robotName + "\n";

                        String deviceIp = "";
                        if (robot.getDeviceIp() != null) {
                            deviceIp = robot.getDeviceIp();
                        }
                        String devicePort = "";
                        if (robot.getDevicePort() != null) {
                            devicePort = robot.getDevicePort();
                        }

                        String robotId = robot.getRobot().getRobotId();

                        DialogActivity.launch(getInstance(), type, currentDeviceId, deviceIp,
                                devicePort, robotName, deviceModel, robotId);

                    }
                }

                @Override
                public void onError(YRErrorCode error) {


                }
            });
        }
    }


}
