/*
 * Shows the user's robots, or a setup prompt when there are none, and lets the user pick one as
 * the default or start adding a new one. The screen mode comes from the KEY_TYPE extra: "1" comes
 * with a DeviceBeanDate under KEY_ROBOTLIST, and any other value shows the no-robot layout. A
 * swipe refresh, or any resume after the first, calls getMyRobotList, which refills robotInfoList
 * for the adapter. Tapping a row sets that robot as default on the server, stores its info in
 * preferences and opens MainActivity. The bind button fetches the first goods entry and opens
 * ResetDeviceActivity.
 */
package com.renvazo.renvazo.module.adddevice.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvazo.renvazo.HttpResult;
import com.renvazo.renvazo.R;
import com.renvazo.renvazo.app.BaoLeApplication;
import com.renvazo.renvazo.app.YouRenPreferences;
import com.renvazo.renvazo.dialog.LoadDialog;
import com.renvazo.renvazo.module.adddevice.adapter.DeviceListAdapter;
import com.renvazo.renvazo.module.adddevice.api.DeviceConnectApi;
import com.renvazo.renvazo.module.adddevice.bean.DeviceBeanDate;
import com.renvazo.renvazo.module.adddevice.bean.SelectDeviceBean;
import com.renvazo.renvazo.module.common.activity.BaseActivity;
import com.renvazo.renvazo.module.common.bean.ResultCall;
import com.renvazo.renvazo.module.common.bean.YRErrorCode;
import com.renvazo.renvazo.module.common.callback.YRResultCallback;
import com.renvazo.renvazo.module.common.listener.MyItemClickListener;
import com.renvazo.renvazo.module.deviceinfor.api.ConnectApi;
import com.renvazo.renvazo.module.deviceinfor.api.DeviceInforApi;
import com.renvazo.renvazo.module.deviceinfor.bean.RobotCode;
import com.renvazo.renvazo.module.deviceinfor.bean.RobotInfo;
import com.renvazo.renvazo.module.deviceinfor.bean.RobotInfoData;
import com.renvazo.renvazo.module.main.activity.MainActivity;
import com.renvazo.renvazo.module.mycenter.activity.HelpListActivity;
import com.renvazo.renvazo.utils.NotificationsUtil;
import com.renvazo.renvazo.utils.YRLog;
import com.renvazo.renvazo.widget.LoadMoreRecyclerView;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class DeviceListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, MyItemClickListener {

    /**
     * Intent extra keys. KEY_TYPE selects the layout, where "1" means a list follows, and
     * KEY_ROBOTLIST carries the serializable DeviceBeanDate.
     */
    private final static String KEY_TYPE = "key_type";
    private final static String KEY_ROBOTLIST = "key_robotlist";
    @BindView(R.id.iv_notice)
    ImageView mImagNotice;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_have_robot)
    TextView tvHaveRobot;
    @BindView(R.id.rv_list)
    LoadMoreRecyclerView rvList;
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srlRefresh;
    //无机器人界面相关
    @BindView(R.id.tv_no_title)
    TextView tvNoTitle;
    @BindView(R.id.tv_no_desc_content)
    TextView tvNoDescContent;
    @BindView(R.id.tv_desc_first)
    TextView tvDescFirst;
    @BindView(R.id.tv_desc_second)
    TextView tvDescSecond;
    @BindView(R.id.tv_bind_robot)
    TextView tvBindRobot;
    @BindView(R.id.tv_desc_content)
    TextView tvDescContent;

    @BindView(R.id.lt_no_robot)
    LinearLayout ltNoRobot;
    @BindView(R.id.rt_middle)
    RelativeLayout rtMiddle;
    //双击返回空间
    private long mExitTime;

    private DeviceListAdapter mAdapter;
    private LoadDialog dialog;
    /**
     * Handed to the adapter at creation and refilled in place by getMyRobotList. onItemClick reads
     * it to map a row position to a robot.
     */
    List<RobotInfoData> robotInfoList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_list;
    }

    /**
     * Opens the list mode with data the caller already holds. robotInfoList must not be null,
     * because type "1" makes initMyView read its list directly.
     */
    public static void launch(Activity at, DeviceBeanDate robotInfoList) {
        Intent intent = new Intent(at, DeviceListActivity.class);
        intent.putExtra(KEY_ROBOTLIST, robotInfoList);
        intent.putExtra(KEY_TYPE, "1");
        at.startActivity(intent);
    }

    /**
     * Fetches the robot list first and picks the mode from the reply. A non-empty list launches
     * type "1" with the data, while a null or empty one launches type "2"; in both cases the
     * calling activity is finished. If the request errors, nothing is launched and the caller
     * stays open.
     */
    public static void launch(Activity at) {
        DeviceInforApi.getMyRobotList("1", "50", new YRResultCallback<List<RobotInfoData>>() {
            @Override
            public void onSuccess(ResultCall<List<RobotInfoData>> resultCall) {
                if (resultCall.getData() != null && !resultCall.getData().isEmpty()) {
                    DeviceBeanDate deviceBeanDate = new DeviceBeanDate();
                    deviceBeanDate.setRobotInfoList(resultCall.getData());
                    YRLog.e("跳转DeviceListActivity", "跳转DeviceListActivity" + at);
                    Intent intent = new Intent(at, DeviceListActivity.class);
                    intent.putExtra(KEY_ROBOTLIST, deviceBeanDate);
                    intent.putExtra(KEY_TYPE, "1");
                    // Only the list path adds FLAG_ACTIVITY_NEW_TASK; the empty path starts with
                    // default flags.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    at.startActivity(intent);
                    at.finish();
                } else {
                    Intent intent = new Intent(at, DeviceListActivity.class);
                    intent.putExtra(KEY_TYPE, "2");
                    at.startActivity(intent);
                    at.finish();
                }
            }

            @Override
            public void onError(YRErrorCode yrErrorCode) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initMyView();
    }

    public void initMyView() {
        tvTitle.setTypeface(BaoLeApplication.getInstance().getFonts());
        tvDescContent.setTypeface(BaoLeApplication.getInstance().getFonts());
        tvHaveRobot.setTypeface(BaoLeApplication.getInstance().getFonts());
        tvNoTitle.setTypeface(BaoLeApplication.getInstance().getFonts());
        tvNoDescContent.setTypeface(BaoLeApplication.getInstance().getFonts());
        tvDescFirst.setTypeface(BaoLeApplication.getInstance().getFontsRegular());
        tvDescSecond.setTypeface(BaoLeApplication.getInstance().getFontsRegular());
        tvBindRobot.setTypeface(BaoLeApplication.getInstance().getFonts());

        tvDescContent.setText(getStringValue("CONGA_MA_ContinueCleaningLastRobots"));
        tvHaveRobot.setText(getStringValue("CONGA_MA_SearchForAnotherRobot"));//绑定另一个机器人
        tvNoTitle.setText(getStringValue("CONGA_MA_Hello"));
        tvNoDescContent.setText(getStringValue("CONGA_MA_FollowingAtHand"));
        tvDescFirst.setText(getStringValue("CONGA_MA_YourWinDroidRobot"));
        tvDescSecond.setText(getStringValue("CONGA_MA_passwordOfYourWiFi"));
        tvBindRobot.setText(getStringValue("CONGA_MA_SearchRobot"));//搜索机器人
        //下拉刷新样式设置

        srlRefresh.setColorSchemeResources(R.color.blue_frame);
        //刷新监听事件
        srlRefresh.setOnRefreshListener(this);
        // The same four visibility switches and the button text are repeated in getMyRobotList, so
        // both places must change together.
        String type = getIntent().getStringExtra(KEY_TYPE);
        if (type.equals("1")) {//有设备列表
            DeviceBeanDate deviceBeanDate = (DeviceBeanDate) getIntent().getSerializableExtra(KEY_ROBOTLIST);
            // Replaces the initial empty list before the adapter is built below, so the adapter
            // starts with the intent's robots.
            robotInfoList = deviceBeanDate.getRobotInfoList();
            rtMiddle.setVisibility(View.VISIBLE);
            tvHaveRobot.setVisibility(View.VISIBLE);
            mImagNotice.setVisibility(View.GONE);
            ltNoRobot.setVisibility(View.GONE);
            tvBindRobot.setText(getStringValue("CONGA_MA_SearchRobot"));
        } else {
            tvHaveRobot.setVisibility(View.GONE);
            rtMiddle.setVisibility(View.GONE);
            mImagNotice.setVisibility(View.VISIBLE);
            ltNoRobot.setVisibility(View.VISIBLE);
            tvBindRobot.setText(getStringValue("CONGA_MA_StartConfiguring"));
        }
        // While logged in, the main screen is marked as not destroyed; onDestroy and the
        // double-back exit set the flag back to true.
        if (BaoLeApplication.getLogin()) {
            YouRenPreferences.saveIsDestroyMain(this, false);
        }
        dialog = new LoadDialog(this);
        // Created only after robotInfoList is settled for either mode.
        mAdapter = new DeviceListAdapter(this, robotInfoList);
        rvList.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
    }

    @OnClick({R.id.iv_notice, R.id.tv_bind_robot})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_notice:
                HelpListActivity.launch(this);
                break;
            case R.id.tv_bind_robot:
                // Requests goods with arguments 1 and 5 and uses only the first entry to open
                // ResetDeviceActivity. An empty list or a failed result shows the server message
                // as a toast, while a thrown error is only printed.
                DeviceConnectApi.getInstans().getAllRobotGoodsList(1, 5)
                        .subscribe(new Consumer<HttpResult<List<SelectDeviceBean>>>() {
                            @Override
                            public void accept(HttpResult<List<SelectDeviceBean>> listHttpResult) throws Exception {
                                if (listHttpResult.isResultOk()) {
                                    if (listHttpResult.getData().size() > 0) {
                                        SelectDeviceBean selectDeviceBean = listHttpResult.getData().get(0);
                                        ResetDeviceActivity.launch(DeviceListActivity.this, selectDeviceBean.getRobotId(), selectDeviceBean.getRobotImg(), selectDeviceBean.getRobotName(), selectDeviceBean.getRobotModel(), "", false);
                                    } else {
                                        Toast.makeText(DeviceListActivity.this, listHttpResult.getMsg(), Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(DeviceListActivity.this, listHttpResult.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            }

                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable e) throws Exception {
                                e.printStackTrace();
                            }
                        });
                break;
        }
    }

    /**
     * endTime holds the time of the previous getMyRobotList call. isFirstEnter lets onResume skip
     * the reload on the first resume that follows onCreate.
     */
    long endTime = 0;
    boolean isFirstEnter = true;

    public void getMyRobotList() {
        long startTime = System.currentTimeMillis();
        YRLog.e("首页刷新数据上一次时间  lastTime=", "" + endTime);
        YRLog.e("首页刷新数据现在时间  startTime=", "" + startTime);
        // endTime is updated on every call, even a rejected one, so calls spaced under a second
        // apart keep being rejected. The very first call passes, because endTime starts at 0.
        // Example: calls at t, t+800 and t+1600 give gaps of 800 and 800, so both later calls are
        // skipped.
        long time = startTime - endTime;//这次点击事件和上次点击事件的时间差
        endTime = startTime;
        YRLog.e("首页刷新数据上次到现在时间差  time=", "" + time);
        if (time > 1000) {//1秒之内不允许重复点击
            if (dialog != null) {
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }
            DeviceInforApi.getMyRobotList("1", "50", new YRResultCallback<List<RobotInfoData>>() {
                @Override
                public void onSuccess(ResultCall<List<RobotInfoData>> resultCall) {
                    // The dialog, swipe spinner and load-more state are reset before the data is
                    // checked, so they stop even when the list comes back empty.
                    dismissDialog();
                    srlRefresh.setRefreshing(false);
                    rvList.setLoadMoreFinish();
                    if (resultCall.getData() != null && !resultCall.getData().isEmpty()) {
                        rtMiddle.setVisibility(View.VISIBLE);
                        tvHaveRobot.setVisibility(View.VISIBLE);
                        mImagNotice.setVisibility(View.GONE);
                        ltNoRobot.setVisibility(View.GONE);
                        tvBindRobot.setText(getStringValue("CONGA_MA_SearchRobot"));
                        // Refilled in place, so onItemClick indexes the same entries just handed
                        // to updateListView.
                        robotInfoList.clear();
                        robotInfoList.addAll(resultCall.getData());
                        mAdapter.updateListView(robotInfoList);
                    } else {
                        rtMiddle.setVisibility(View.GONE);
                        tvHaveRobot.setVisibility(View.GONE);
                        mImagNotice.setVisibility(View.VISIBLE);
                        ltNoRobot.setVisibility(View.VISIBLE);
                        tvBindRobot.setText(getStringValue("CONGA_MA_StartConfiguring"));
                    }
                }

                @Override
                public void onError(YRErrorCode yrErrorCode) {
                    srlRefresh.setRefreshing(false);
                    dismissDialog();
                }
            });
        } else {
            // A rejected call still stops the swipe spinner, so the refresh gesture does not stay
            // active.
            srlRefresh.setRefreshing(false);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume directly follows onCreate, which has already filled the screen, so only
        // later resumes reload.
        if (isFirstEnter) {
            isFirstEnter = false;
        } else {
            getMyRobotList();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        YRLog.e("DeviceListActivity销毁", "DeviceListActivity销毁");
        if (dialog != null) {
            dialog.cancel();
            dialog = null;
        }
        // Pairs with the false saved in initMyView while logged in.
        if (BaoLeApplication.getLogin()) {
            YouRenPreferences.saveIsDestroyMain(this, true);
        }
    }

    /**
     * 取消dialog
     */
    public void dismissDialog() {
        if (dialog != null) {
            if (dialog.isShowing()) dialog.dismiss();

        }
    }

    @Override
    public void onItemClick(View view, int postion) {
        // Ignores a position outside the current list, for example a stale position after the list
        // was refilled shorter.
        if (postion < robotInfoList.size()) {
            final String deviceId = robotInfoList.get(postion).getDeviceId();
            ConnectApi.getInstans().setMyDefaultRobot(deviceId, robotInfoList.get(postion).getDeviceType()).subscribe(new Consumer<HttpResult<RobotCode>>() {
                @Override
                public void accept(@NonNull HttpResult<RobotCode> byteArrayHttpResult) throws Exception {
                    if (byteArrayHttpResult.isResultOk()) {
                        // The device id is saved only after the server accepts it as default, and
                        // before robot info is requested.
                        YouRenPreferences.saveCurrentDeviceId(deviceId);
                        DeviceInforApi.getRobotInfo("窗机列表",deviceId, new YRResultCallback<RobotInfo>() {
                            @Override
                            public void onSuccess(ResultCall<RobotInfo> resultCall) {
                                dismissDialog();
                                if (resultCall.getData() != null) {
                                    YouRenPreferences.storeRobotInfo(DeviceListActivity.this, resultCall.getData());
                                    // Connection details are stored only when id, IP and port are
                                    // all non-null. MainActivity still opens whenever the robot
                                    // info itself is non-null.
                                    if (resultCall.getData().getDeviceId() != null && resultCall.getData().getDeviceIp() != null && resultCall.getData().getDevicePort() != null) {
                                        YouRenPreferences.storeDeviceInfo(DeviceListActivity.this, resultCall.getData().getDeviceIp(), resultCall.getData().getDevicePort(), resultCall.getData().getDeviceId());
                                    }
                                    //跳转到首页
                                    MainActivity.launch(DeviceListActivity.this);
                                    DeviceListActivity.this.finish();
                                }
                            }

                            @Override
                            public void onError(YRErrorCode yrErrorCode) {
                                dismissDialog();
                            }
                        });
                    } else {
                        // If the server rejects the default change, its message is shown and the
                        // screen stays open.
                        NotificationsUtil.newShow(DeviceListActivity.this, byteArrayHttpResult.getMsg());
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(@NonNull Throwable throwable) throws Exception {
                    throwable.printStackTrace();
                    NotificationsUtil.newShow(DeviceListActivity.this, throwable.toString());
                }
            });
        }
    }

    /**
     * 判断返回按钮
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            //双击退出程序
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                NotificationsUtil.newShow(BaoLeApplication.getInstance(), getStringValue("CONGA_CWF_ClickAgainToQuitAPP"));
                mExitTime = System.currentTimeMillis();

            } else {
                // Marks main as destroyed before calling destroyActivity and finishing this
                // screen.
                YouRenPreferences.saveIsDestroyMain(this, true);
                BaoLeApplication.getInstance().destroyActivity();
                finish();
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
        // Back is always consumed here, so the default back handling never runs for it.
        return true;
    }


    @Override
    public void onRefresh() {
        // Goes through the one-second throttle in getMyRobotList, which also stops the spinner
        // when it rejects the call.
        getMyRobotList();
    }
}
