/*
 * Drives a firmware update screen for one device. It reads the device, model and firmware list
 * from the launching intent, sends an update request over the IM socket, and shows progress or
 * failure until the device reports a result. launch packs the extras that initMyView unpacks.
 * initMyView picks the firmware entry whose name matches the model, fills updateList and firmList,
 * and for types "1" and "3" sends the request at once through test and setRobotUpdate. After that,
 * broadcasts to UpdateStateBroadCast, the state poll in getRobotInfo on resume, and the
 * eight-minute MyCount timeout all drive the same views and the shared flags isUpdating and
 * isUpdateEnd; onDestroy releases the receiver, preference flag and timer set up in initMyView.
 */
package com.renvazo.renvazo.module.deviceinfor.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvazo.renvazo.R;
import com.renvazo.renvazo.app.BaoLeApplication;
import com.renvazo.renvazo.app.YouRenPreferences;
import com.renvazo.renvazo.dialog.LoadDialog;
import com.renvazo.renvazo.module.common.activity.BaseActivity;
import com.renvazo.renvazo.module.common.bean.ImValus;
import com.renvazo.renvazo.module.common.bean.ResultCall;
import com.renvazo.renvazo.module.common.bean.YRErrorCode;
import com.renvazo.renvazo.module.common.callback.ImCallback;
import com.renvazo.renvazo.module.common.callback.YRResultCallback;
import com.renvazo.renvazo.module.deviceinfor.api.DeviceInforApi;
import com.renvazo.renvazo.module.deviceinfor.bean.FirmwareDate;
import com.renvazo.renvazo.module.deviceinfor.bean.RobotInfo;
import com.renvazo.renvazo.module.deviceinfor.bean.UpdateUrl;
import com.renvazo.renvazo.module.deviceinfor.bean.VersionData;
import com.renvazo.renvazo.module.imsocket.IMSocket;
import com.renvazo.renvazo.module.imsocket.bean.ImMessage;
import com.renvazo.renvazo.module.imsocket.bean.ImRequestValue;
import com.renvazo.renvazo.utils.BoLoUtils;
import com.renvazo.renvazo.utils.GlideUtils;
import com.renvazo.renvazo.utils.NotificationsUtil;
import com.renvazo.renvazo.utils.YRLog;
import com.renvazo.renvazo.utils.YouRenSdkUtil;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okio.BufferedSink;
import okio.Okio;

/*
* 固件更新页面进度表
* */
public class UpdateActivity extends BaseActivity {
    /**
     * Loading dialog; dismissed when a send result or a broadcast for this device arrives, and
     * cancelled in onDestroy.
     */
    private LoadDialog dialog;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_fail)
    ImageView iv_fail;
    @BindView(R.id.iv_gif)
    ImageView iv_gif;
    @BindView(R.id.tv_again)
    TextView tv_again;
    @BindView(R.id.tv_loading_show)
    TextView tv_loading_show;
    @BindView(R.id.tv_version)
    TextView tv_version;
    /**
     * Timeout timer built in initMyView; started when a request is sent or a version reply
     * arrives, and cancelled on every final result.
     */
    MyCount mc;
    /**
     * Mode passed by the caller: "1" and "3" send the request on open, "3" and "4" keep the back
     * icon hidden on failure, and only "1" lets the hardware back key close the screen.
     */
    private String type;
    private String deviceId;
    private String modelName;
    private String robotId;
    private String authCode;
    /**
     * Shown as "V" + softVer and matched against firmwareVer in type "0" broadcasts.
     */
    private String softVer;//当前版本号
    private String firmName;
    private String deviceIP;
    /**
     * Download URLs of the matching firmware entry; its size is the count downloadFile waits for
     * before rebuilding sendContent.
     */
    private ArrayList<String> firmList;
    UpdateStateBroadCast updateStateBroadCast;
    /**
     * Last progress value parsed from a type "1" broadcast.
     */
    int percent = 0;
    List<VersionData> versionDataList = new ArrayList<>();
    /**
     * Holds a copy of the model-matching entry, with isForce set to "0", which is sent as the
     * update payload.
     */
    List<VersionData> updateList = new ArrayList<>();
    List<VersionData> updateNewList = new ArrayList<>();
    /**
     * Becomes true once the request is accepted or progress is broadcast, and makes onResume poll
     * the device state.
     */
    private boolean isUpdating = false;
    /**
     * Set by every failure path and by the timeout; it lets the back key close a type "1" screen
     * and stops type "0" broadcasts from being handled.
     */
    private boolean isUpdateEnd = false;
    /**
     * Replaced by the full-width comma in initMyView for zh-CN and zh-TW.
     */
    String douhaoStr = ",";//中英文的逗号判断
    String gifUrl = "file:///android_asset/loading.gif"; // assets文件夹下的gif动画必须写成这种形式

    /**
     * Set by a version reply so that the delayed fallback in mHandler does not send a second
     * request.
     */
    private boolean isConnect = false;
    /**
     * Reset to 0 on each version reply and incremented once per finished download, then compared
     * with firmList.size().
     */
    int firmCount = 0;//下载固件的数量
    private String TAG = "固件升级页面进度表";

    int sentPort = 12002;
    private String localIp = "";//当前手机的ip
    private String isNoConnect = "isNoConnect";
    private String sendContent = "version:?\n";//发送固件信息
    private String isCanUpdate = "isCanUpdate";

    // 处理收到的数据：收到版本信息就下载固件，未连接或可以更新时发送更新请求
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each message carries a String in obj; null or empty strings are ignored.
            String result = (String) msg.obj;
            if (!TextUtils.isEmpty(result)) {
                YRLog.e("收到的数据是result=", result);
                // Replies containing upgrade:OK, upgrade:FAIL, upgrade:start or upgrade:busy are
                // skipped here, so only version, isNoConnect and isCanUpdate strings trigger work.
                if (!result.contains("upgrade:OK") && !result.contains("upgrade:FAIL") && !result.contains("upgrade:start")
                        && !result.contains("upgrade:busy")) {
                    // A version reply means the device answered: the download count is reset, the
                    // timeout starts, and every firmware URL is fetched in parallel because each
                    // downloadFile call enqueues its own request.
                    if (result.contains("version:")) {
                        isConnect = true;
                        firmCount = 0;
                        mc.start();
                        for (String url : firmList) {
                            downloadFile(url);
                        }
                    } else if (result.equals("isNoConnect")) {
                        // Waits one second so that a version reply arriving meanwhile can set
                        // isConnect and suppress this fallback request.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!isConnect) {
                                    isConnect = false;
                                    setRobotUpdate();
                                }
                            }
                        }, 1000L);
                    } else if (result.equals("isCanUpdate")) {
                        setRobotUpdate();
                    }
                }
            }
        }
    };


    @Override
    protected int getLayoutId() {
        return R.layout.activity_update;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initMyView reads the bound views, so it must run after super.onCreate.
        initMyView();
    }

    /**
     * The extra keys here must match those read in initMyView. The version list travels wrapped in
     * a Serializable FirmwareDate under "firwareDate", and FLAG_ACTIVITY_NEW_TASK lets a
     * non-Activity context start the screen.
     */
    public static void launch(Context context, String type, String deviceId, String model, String robotId, String authCode,
                              String softVer, String deviceIP, List<VersionData> versionDataList) {
        Intent intent = new Intent(context, UpdateActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("deviceId", deviceId);
        intent.putExtra("model", model);
        intent.putExtra("robotId", robotId);
        intent.putExtra("authCode", authCode);
        intent.putExtra("softVer", softVer);
        intent.putExtra("deviceIP", deviceIP);

        FirmwareDate firwareDate = new FirmwareDate();
        firwareDate.setVersionDataList(versionDataList);
        Bundle bundle = new Bundle();
        bundle.putSerializable("firwareDate", firwareDate);
        intent.putExtras(bundle);

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

    }


    /**
     * Marks the app as in update (cleared in onDestroy), reads the extras, registers the progress
     * receiver and builds the request data before possibly sending it.
     */
    public void initMyView() {
        dialog = new LoadDialog(this);
        YouRenPreferences.saveIsInUpdate(this, true);
        Intent ii = getIntent();
        type = ii.getStringExtra("type");
        deviceIP = ii.getStringExtra("deviceIP");
        deviceId = ii.getStringExtra("deviceId");
        modelName = ii.getStringExtra("model");
        robotId = ii.getStringExtra("robotId");
        authCode = ii.getStringExtra("authCode");
        softVer = ii.getStringExtra("softVer");
        type = ii.getStringExtra("type");

        Bundle bundle = getIntent().getExtras();

        GlideUtils.loadGif(this, iv_gif, gifUrl);
        YRLog.e("传递的type=", type);

        //获取自己的ip
        localIp = YouRenSdkUtil.getIPAddress(this);
        YRLog.e("获取手机的ip=", localIp);

        // A missing extras bundle or a bad "firwareDate" value is only logged. versionDataList
        // then stays empty, so no entry matches and no request is sent.
        try {
            FirmwareDate firwareDate = (FirmwareDate) bundle.getSerializable("firwareDate");
            versionDataList.clear();
            versionDataList.addAll(firwareDate.getVersionDataList());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Other languages keep the ASCII comma.
        String languageType = YouRenPreferences.getCurrentLanguage();
        if (languageType.equals("zh-CN") || languageType.equals("zh-TW")) {
            douhaoStr = "，";
        }

        updateStateBroadCast = new UpdateStateBroadCast();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BoLoUtils.UPDATE_VERSION_PERCENT);
        // Listens for the progress action; the receiver stays registered until onDestroy.
        registerReceiver(updateStateBroadCast, filter);

        firmList = new ArrayList<>();
        // 8 * 60 * 1000 = 480000 ms, so onFinish shows the failure view eight minutes after a
        // start unless a result cancels the timer first; the 1000 ms ticks do nothing.
        mc = new MyCount(8 * 60 * 1000, 1000);
        // The screen starts in the loading state with no back icon; only a failure path shows the
        // icon.
        iv_back.setVisibility(View.GONE);
        iv_gif.setVisibility(View.VISIBLE);
        iv_fail.setVisibility(View.GONE);
        tv_version.setText("V" + softVer);

        // Each entry whose softName equals the model overwrites updateList and firmList. With
        // duplicates, the last match wins; with no match, both lists stay empty.
        for (VersionData data : versionDataList) {
            if (data.getSoftName().equals(modelName)) {

                updateList.clear();
                VersionData versionData = new VersionData();
                versionData.setIsForce("0");
                versionData.setUpdateUrls(data.getUpdateUrls());
                versionData.setSoftVer(data.getSoftVer());
                versionData.setSoftName(data.getSoftName());
                updateList.add(versionData);

                firmList.clear();
                for (UpdateUrl url : data.getUpdateUrls()) {
                    firmList.add(url.getUrl());
                    YRLog.e("重试获取固件列表", "url.getUrl()" + url.getUrl());
                }
                YRLog.e("重试获取固件列表", "重试获取固件列表");

                sendContent = "version:?\n";//发送固件信息
            }
        }

        // Only types "1" and "3" send at once, and only when a firmware URL exists. With an empty
        // firmList, neither this call nor the retry button sends anything.
        if (type.equals("1") || type.equals("3")) {
            if (firmList != null && firmList.size() > 0) {
                test(firmList.get(0));
            }
        } else if (type.equals("2")) {
        } else if (type.equals("4")) {
        }
    }


    @OnClick({R.id.iv_back, R.id.tv_again})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back://退出
                finish();
                break;
            // Retry restores the loading view and then resends through getVersionInfo.
            case R.id.tv_again://重试
                iv_gif.setVisibility(View.VISIBLE);
                iv_fail.setVisibility(View.GONE);
                tv_again.setVisibility(View.GONE);
                tv_loading_show.setText(getResources().getString(R.string.Downloading));
                tv_loading_show.setTextColor(getResources().getColor(R.color.black_word));
                getVersionInfo();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Undoes the receiver registration and the in-update flag from initMyView, and cancels the
        // timer so onFinish cannot update views of a destroyed screen.
        super.onDestroy();
        unregisterReceiver(updateStateBroadCast);
        YouRenPreferences.saveIsInUpdate(this, false);
        if (dialog != null) {
            dialog.cancel();
            dialog = null;
        }

        if (mc != null) {
            mc.cancel();
        }
    }

    /**
     * 重试获取固件列表
     */
    public void getVersionInfo() {
        // Same guard as in initMyView: nothing is sent without at least one firmware URL.
        if (firmList != null && firmList.size() > 0) {
            test(firmList.get(0));
        }
    }

    /**
     * 升级请求，
     */
    public void setRobotUpdate() {
        //第一次或者重试
        ImRequestValue value = new ImRequestValue();
        // The command code is passed through as given; the payload is the single matching entry
        // prepared in initMyView.
        value.setTransitCmd("127");
        value.setUpdate(updateList);
        ImMessage.ControlBean controlBean = new ImMessage.ControlBean();
        controlBean.setAuthCode(authCode);
        controlBean.setTargetId(deviceId);
        // The timeout starts before sending, so a request that gets no reply still ends in the
        // failure view after eight minutes.
        mc.start();

        IMSocket.addSendQueue(value, controlBean, new ImCallback<ImMessage<ImValus>>() {
            @Override
            public void onSuccess(ImMessage<ImValus> message) {
                // Acceptance sets isUpdating, so coming back to the screen polls the device state
                // through getRobotInfo.
                dismissDialog();
                isUpdateEnd = false;
                isUpdating = true;
                YRLog.e("发送更新请求成功", "发送更新请求成功");
                setVisibily(true);
            }

            @Override
            public void onError(YRErrorCode errorCode) {
                YRLog.e("发送更新请求失败", "发送更新请求失败");
                dismissDialog();
                NotificationsUtil.newShow(UpdateActivity.this, BaoLeApplication.getInstance().getMsg(R.string.更新请求发送失败));
                // Stops the timer and shows the same failure view as MyCount.onFinish and type "4"
                // broadcasts; isUpdateEnd lets back close a type "1" screen.
                mc.cancel();
                isUpdateEnd = true;//控制手机上的back键
                if (type.equals("3") || type.equals("4")) {
                    iv_back.setVisibility(View.GONE);
                } else {
                    iv_back.setVisibility(View.VISIBLE);
                }
                iv_gif.setVisibility(View.GONE);
                iv_fail.setVisibility(View.VISIBLE);
                tv_again.setVisibility(View.VISIBLE);
                tv_loading_show.setText(getResources().getString(R.string.Downloadfailed));
                tv_loading_show.setTextColor(getResources().getColor(R.color.fail_red));
            }
        });
    }


    /**
     * dialog is null after onDestroy and may not be showing, so both cases are checked before
     * dismissing.
     */
    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }


    public void setVisibily(boolean isC) {
    }

    /**
     * Fetches one URL asynchronously, and its callbacks run off the main thread. A failed download
     * is only logged and does not count toward firmCount.
     */
    private void downloadFile(String url) {
        long startTime = System.currentTimeMillis();
        YRLog.i("DOWNLOAD", "startTime=" + startTime);
        Request request = new Request.Builder().url(url).build();
        new OkHttpClient().newCall(request).enqueue(new com.squareup.okhttp.Callback() {

            @Override
            public void onFailure(Request request, IOException e) {
                e.printStackTrace();
                YRLog.e("DOWNLOAD", "download failed");
            }

            @Override
            public void onResponse(Response response) throws IOException {
                BufferedSink sink = null;
                try {
                    String filename = "";
                    List<String> nameList = response.headers().values("Content-Disposition");
                    for (String name : nameList) {
                        if (name.contains("filename")) {
                            // For a header such as attachment; filename="fw_1.bin",
                            // lastIndexOf("=") + 2 skips the equals sign and the opening quote,
                            // and length - 1 drops the closing quote, giving fw_1.bin.
                            filename = name.substring(name.lastIndexOf("=") + 2, name.length() - 1);

                        }
                        YRLog.e("响应头name=", name);
                    }
                    // Without a filename in that header, the URL's last path segment is used; for
                    // example, .../files/fw_2.bin gives fw_2.bin.
                    if (TextUtils.isEmpty(filename)) {
                        filename = url.substring(url.lastIndexOf("/") + 1);
                    }
                    YRLog.e("响应头filename=", filename);


                    // Strips the part suffix so that fw_1.bin and fw_2.bin both yield fw, the name
                    // saved to preferences and used in the upgrade URL.
                    String filenameBin = filename.replace("_1.bin", "").replace("_2.bin", "");


                    File file = new File(BaoLeApplication.FIR_PATH);
                    file.mkdirs();
                    String path = BaoLeApplication.FIR_PATH;

                    ///写入本地
                    File target = new File(path, filename);
                    // Refuses any name that resolves outside FIR_PATH, for example one containing
                    // ../, before anything is written.
                    if (!isInsideFolder(file, target)) {
                        throw new IOException("Invalid file name: " + filename);
                    }
                    sink = Okio.buffer(Okio.sink(target));
                    sink.writeAll(response.body().source());
                    sink.close();
                    YRLog.e("响应头fileBin=", filenameBin);
                    /**存入固件名字*/
                    YouRenPreferences.saveFirmwareName(filenameBin);
                    firmName = filenameBin;

                    YRLog.e("DOWNLOAD 路径", path + "");
                    //下载成功
                    YRLog.e("DOWNLOAD", "download success");
                    long endTime = System.currentTimeMillis();
                    YRLog.e("DOWNLOAD", "totalTime=" + (endTime - startTime));

                    // When the last of N files arrives, the count reaches N and sendContent points
                    // at firmName, which holds the name from the download that finished last.
                    firmCount++;
                    YRLog.e("响应头firmCount=", "" + firmCount);
                    if (firmCount == firmList.size()) {
                        //获取自己的ip
                        localIp = YouRenSdkUtil.getIPAddress(UpdateActivity.this);
                        YRLog.e("获取手机的ip=", localIp);
                        sendContent = "upgrade:http://" + localIp + ":8080/" + firmName + "\n";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    YRLog.e("DOWNLOAD", "download failed");
                } finally {
                    if (sink != null) {
                        sink.close();
                    }
                }
            }

        });
    }

    /**
     * Compares canonical paths with a trailing separator added to the folder. For example,
     * /data/fw/a.bin is inside /data/fw, but /data/fwx/a.bin is not, even though both start with
     * /data/fw.
     */
    private static boolean isInsideFolder(File folder, File target) throws IOException {
        String base = folder.getCanonicalPath();
        String child = target.getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return child.startsWith(prefix);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                //更新结束时
                if (type.equals("1")) {
                    if (isUpdateEnd) {
                        finish();
                    }
                }
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    //发送更新请求
    public void test(String urls) {
        setRobotUpdate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isUpdating) {
            getRobotInfo();
        }
    }

    /**
     * 查看机器人状态，更新失败时显示失败页面，其他状态就退出。
     */
    public void getRobotInfo() {
        // The first argument is a tag string that includes the user id. In the callback, workState
        // "31" shows a success toast, "32" shows the failure view, "30" leaves the screen as it
        // is, and any other state or an error closes it.
        DeviceInforApi.getRobotInfo("UpdateActivity   userId=" + YouRenPreferences.getUserId(this), deviceId, new YRResultCallback<RobotInfo>() {
            @Override
            public void onSuccess(ResultCall<RobotInfo> result) {
                if (result.getData() != null) {
                    RobotInfo info = result.getData();
                    try {
                        if (info.getWorkState().equals("30")) {
                        } else if (info.getWorkState().equals("31")) {//更新成功
                            NotificationsUtil.newShow(UpdateActivity.this, BaoLeApplication.getInstance().getMsg(R.string.更新成功));
                        } else if (info.getWorkState().equals("32")) {//更新失败
                            isUpdating = false;
                            mc.cancel();
                            isUpdateEnd = true;
                            if (type.equals("3") || type.equals("4")) {
                                iv_back.setVisibility(View.GONE);
                            } else {
                                iv_back.setVisibility(View.VISIBLE);
                            }
                            iv_gif.setVisibility(View.GONE);
                            iv_fail.setVisibility(View.VISIBLE);
                            tv_again.setVisibility(View.VISIBLE);
                            tv_loading_show.setText(getResources().getString(R.string.Downloadfailed));
                            tv_loading_show.setTextColor(getResources().getColor(R.color.fail_red));
                        } else {//其他状态
                            finish();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(YRErrorCode errorCode) {
                finish();
            }
        });
    }


    /**
     * Timeout for the whole update. Its finish shows the failure view and sets isUpdateEnd so that
     * back works for type "1".
     */
    class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @RequiresApi(api = 17)
        @Override
        public void onFinish() {// 计时完毕时触发
            YRLog.e("倒计时结束", "倒计时结束");
            mc.cancel();
            isUpdateEnd = true;
            if (type.equals("3") || type.equals("4")) {
                iv_back.setVisibility(View.GONE);
            } else {
                iv_back.setVisibility(View.VISIBLE);
            }
            iv_gif.setVisibility(View.GONE);
            iv_fail.setVisibility(View.VISIBLE);
            tv_again.setVisibility(View.VISIBLE);
            tv_loading_show.setText(getResources().getString(R.string.Downloadfailed));
            tv_loading_show.setTextColor(getResources().getColor(R.color.fail_red));
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
        }
    }


    /**
     * 更新
     */
    public class UpdateStateBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // This local type hides the activity's field, which is reached as
            // UpdateActivity.this.type further down.
            String type = intent.getStringExtra("type");
            YRLog.e("更新固件收到广播type==", type);
            String workState = intent.getStringExtra("workState");
            String deviceIdStr = intent.getStringExtra("deviceId");
            YRLog.e("更新固件收到广播workState==", workState);
            // Broadcasts for other devices are ignored; a model extra, when present, replaces
            // modelName.
            if (deviceIdStr.equals(deviceId)) {
                dismissDialog();
                if (intent.getStringExtra("model") != null) {
                    modelName = intent.getStringExtra("model");
                }
                // While the update has not ended and workState is neither "0" nor "100", a
                // firmwareVer containing softVer calls setVisibily(false); for example, "1.2.3_b"
                // contains "1.2.3".
                if (type.equals("0")) {
                    if (!isUpdateEnd) {
                        if (!workState.equals("0") && !workState.equals("100")) {
                            String firmwareVer = intent.getStringExtra("firmwareVer");
                            YRLog.e("更新固件收到广播firmwareVer==", firmwareVer);
                            YRLog.e("更新固件收到广播softVer==", softVer);

                            if (intent.getStringExtra("firmwareVer") != null) {
                                YRLog.e("更新固件收到广播111=", "更新固件收到广播111=");
                                YRLog.e("更新固件收到广播firmwareVer==", firmwareVer);
                                if (firmwareVer.contains(softVer)) {//更新成功
                                    setVisibily(false);
                                }
                            } else {
                                YRLog.e("更新固件收到广播333=", "更新固件收到广播333=");
                            }
                        }
                    }
                } else if (type.equals("1")) {
                    isUpdating = true;
                    if (intent.getStringExtra("percent") != null) {
                        // The percent extra is parsed only when present; for example, "45" becomes
                        // 45.
                        percent = Integer.parseInt(intent.getStringExtra("percent"));
                    }
                    iv_gif.setVisibility(View.VISIBLE);
                    iv_fail.setVisibility(View.GONE);
                    tv_again.setVisibility(View.GONE);
                    tv_loading_show.setText(getResources().getString(R.string.Downloading));
                    tv_loading_show.setTextColor(getResources().getColor(R.color.black_word));
                } else if (type.equals("2")) {//正在开始升级
                    isUpdating = true;
                    iv_gif.setVisibility(View.VISIBLE);
                    iv_fail.setVisibility(View.GONE);
                    tv_again.setVisibility(View.GONE);
                    tv_loading_show.setText(getResources().getString(R.string.Downloading));
                    tv_loading_show.setTextColor(getResources().getColor(R.color.black_word));
                } else if (type.equals("3")) {//更新成功
                    // Success clears isUpdating so that onResume stops polling, stops the timer,
                    // shows a toast and closes the screen.
                    isUpdating = false;
                    if (mc != null) {
                        mc.cancel();
                    }
                    NotificationsUtil.newShow(UpdateActivity.this, BaoLeApplication.getInstance().getMsg(R.string.更新成功));
                    finish();
                } else if (type.equals("4")) {//更新失败
                    // Failure clears isUpdating and stops the timer, then shows the same failure
                    // view as setRobotUpdate's onError, using the activity's own type for the back
                    // icon.
                    isUpdating = false;
                    if (mc != null) {
                        mc.cancel();
                    }
                    iv_gif.setVisibility(View.GONE);
                    iv_fail.setVisibility(View.VISIBLE);
                    tv_again.setVisibility(View.VISIBLE);
                    tv_loading_show.setText(getResources().getString(R.string.Downloadfailed));
                    tv_loading_show.setTextColor(getResources().getColor(R.color.fail_red));
                    if (UpdateActivity.this.type.equals("3") || UpdateActivity.this.type.equals("4")) {
                        iv_back.setVisibility(View.GONE);
                    } else {
                        iv_back.setVisibility(View.VISIBLE);
                    }

                    isUpdateEnd = true;//控制手机上的back键
                }
            }
        }
    }

}
