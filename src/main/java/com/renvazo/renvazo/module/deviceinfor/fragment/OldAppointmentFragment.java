/*
 * Shows a device's seven weekly appointment slots in a refreshable list. It loads them first from
 * a cache keyed by user and device, then from the device's reply to a request sent through the
 * IMSocket send queue. Each successful reply is cached and rebuilt into timeList, ordered as slots
 * 1 to 6 and then 0, and pushed to OldAppointmentAdapter. Tapping a row opens OldSetTimeFragment
 * for that slot. A broadcast receiver refetches on demand, or when the current device changes it
 * shows placeholder slots and refetches using the new device's address and auth code. A second
 * receiver and an RxBus subscription show or hide a network warning banner.
 */
package com.renvazo.renvazo.module.deviceinfor.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.renvazo.renvazo.R;
import com.renvazo.renvazo.app.YouRenPreferences;
import com.renvazo.renvazo.dialog.LoadDialog;
import com.renvazo.renvazo.dialog.SelectDialog;
import com.renvazo.renvazo.module.common.bean.YRErrorCode;
import com.renvazo.renvazo.module.common.callback.ImCallback;
import com.renvazo.renvazo.module.common.listener.MyItemClickListener;
import com.renvazo.renvazo.module.deviceinfor.adapter.OldAppointmentAdapter;
import com.renvazo.renvazo.module.deviceinfor.bean.AppointmentTime;
import com.renvazo.renvazo.module.deviceinfor.bean.Orders;
import com.renvazo.renvazo.module.deviceinfor.bean.RobotInfo;
import com.renvazo.renvazo.module.imsocket.IMSocket;
import com.renvazo.renvazo.module.imsocket.bean.ImMessage;
import com.renvazo.renvazo.module.imsocket.bean.ImRequestValue;
import com.renvazo.renvazo.receiver.NetworkStatusReceiver;
import com.renvazo.renvazo.utils.ActivityUtils;
import com.renvazo.renvazo.utils.BoLoUtils;
import com.renvazo.renvazo.utils.NotificationsUtil;
import com.renvazo.renvazo.utils.RxBus;
import com.renvazo.renvazo.utils.YRLog;
import com.renvazo.renvazo.widget.LoadMoreRecyclerView;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class OldAppointmentFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, MyItemClickListener {

    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srl_refresh;
    @BindView(R.id.rv_list)
    LoadMoreRecyclerView rv_list;
    @BindView(R.id.refreshL)
    LinearLayout refreshL;
    @BindView(R.id.img_edd)
    ImageView img_edd;

    Unbinder unbinder;
    //是否处于删除状态
    boolean isDelete = false;
    //设备的定时预约时间
    List<Orders> timeList = new ArrayList<>();
    //没有设备 空定时预约时间
    List<Orders> timeArr = new ArrayList<>();
    private String deviceId = "";
    private String authCode = "";
    boolean isGetTime = false;
    boolean isGetTimeDate = false;
    //获取预约时间失败的次数
    int getDateCount = 0;
    //是否加载当前Fragment
    boolean isShow = false;
    String userId = "";
    private String openId = "";
    //手机网络检测disposable
    private Disposable mNetworkToastDisposable;
    //广播接收器
    private NetworkStatusReceiver networkChangeReceiver;
    //意图过滤器
    private IntentFilter intentFilter;
    /**
     * Looked up by hand in onCreateView rather than bound. initNetWork runs after the lookup, so
     * its listeners always have this banner to show or hide.
     */
    RelativeLayout rlNetworkErrorTime;
    TextView textNetwork;
    /**
     * deviceIp and devicePort start out null. They are only overwritten with non-null values, and
     * getTimeList sends them only when set.
     */
    private String deviceIp;
    private String devicePort;
    OldAppointmentAdapter oldAppointmentAdapter;
    private String workStates = ""; //当前工作状态
    private LoadDialog dialog;
    private String TAG = "NewAppointmentFragment";
    /**
     * Set by a type "4" broadcast. Cleared by the next reply, whether it succeeds or fails.
     */
    private boolean isSetNewDevice = false;
    private SelectDialog mSelectDialog;
    private SelectDialog mDeleteDialog;
    /**
     * Registered in initMyView and unregistered in onDestroyView, so every view creation registers
     * and removes its own instance.
     */
    UpdateBroadCast updateBroadCast;

    public OldAppointmentFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_old_appointment, container, false);
        // Binding must come before initMyView, which uses srl_refresh and rv_list at once.
        unbinder = ButterKnife.bind(this, view);
        dialog = new LoadDialog(getActivity());
        rlNetworkErrorTime = view.findViewById(R.id.rl_network_error_time);
        textNetwork = view.findViewById(R.id.text_network);
        initMyView();
        initNetWork();
        return view;
    }

    public void initMyView() {
        srl_refresh.setColorSchemeResources(R.color.tv_red);
        srl_refresh.setOnRefreshListener(this);
        // robotInfo is used without a null check, so robot info must already be stored in
        // preferences before this view is created.
        RobotInfo robotInfo = YouRenPreferences.getRobotInfo(getActivity());
        if (robotInfo.getDeviceIp() != null) {
            deviceIp = robotInfo.getDeviceIp();
        }
        if (robotInfo.getDevicePort() != null) {
            devicePort = robotInfo.getDevicePort();
        }
        userId = YouRenPreferences.getAccount(getActivity()).getUserId();
        deviceId = robotInfo.getDeviceId();
        authCode = robotInfo.getAuthCode();
        updateBroadCast = new UpdateBroadCast();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BoLoUtils.UPDATA_APPOINTMENT_TIME);
        getActivity().registerReceiver(updateBroadCast, filter);
        userId = YouRenPreferences.getAccount(getActivity()).getUserId();
        deviceId = robotInfo.getDeviceId();
        authCode = robotInfo.getAuthCode();
        workStates = robotInfo.getWorkState();
        oldAppointmentAdapter = new OldAppointmentAdapter(getActivity(), timeList, workStates, getChildFragmentManager());
        rv_list.setAdapter(oldAppointmentAdapter);
        oldAppointmentAdapter.setOnItemClickListener(this);
        //加载缓存中的定时预约时间
        AppointmentTime appointmentTime = YouRenPreferences.getAppointmentTime(getActivity(), userId + deviceId);
        // initTimeDate only appends, so the list is emptied before the cached orders are added.
        timeList.clear();
        if (appointmentTime != null && appointmentTime.getOrders() != null) {
            initTimeDate(appointmentTime);
            oldAppointmentAdapter.updateListView(timeList);
        } else {
            // With no cache, seven closed slots at 00:00 are shown. They get ids "1" to "6" for i
            // = 0 to 5 and "0" for i = 6, which matches the 1..6 then 0 order used by
            // initTimeDate.
            for (int i = 0; i < 7; i++) {
                Orders orders = new Orders();
                if (i == 6) {
                    orders.setOrderId("0");
                } else {
                    orders.setOrderId((i + 1) + "");
                }
                orders.setHour("0");
                orders.setMinute("0");
                orders.setOpen("0");
                timeList.add(orders);
            }
            oldAppointmentAdapter.updateListView(timeList);
        }
        //初始化空的timeArr
        initDate();
        // The cached or placeholder list is shown first, then a fresh copy is asked of the device.
        getTimeList();
    }

    /**
     * Fills timeArr with seven closed placeholder slots, replacing any earlier ones.
     */
    public void initDate() {
        timeArr.clear();
        for (int i = 0; i < 7; i++) {
            Orders orders = new Orders();
            if (i == 6) {
                orders.setOrderId("0");
            } else {
                orders.setOrderId((i + 1) + "");
            }
            orders.setHour("0");
            orders.setMinute("0");
            orders.setOpen("0");
            timeArr.add(orders);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        YRLog.e("fragment预约" + "isVisibleToUser=", "" + isVisibleToUser);
        isShow = isVisibleToUser;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isShow = false;
        if (mNetworkToastDisposable != null) {
            mNetworkToastDisposable.dispose();
        }
        // This receiver was registered in initNetWork. The RxBus subscription is disposed above.
        getActivity().unregisterReceiver(networkChangeReceiver);
    }

    @OnClick({})
    public void onClick(View view) {
        int id = view.getId();
    }

    @Override
    public void onResume() {
        super.onResume();
        YRLog.e("执行onResume", "预约时间fragment");
        YRLog.e("执行onResume", "预约时间isGetTimeDate=" + isGetTimeDate);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, srl_refresh is null. This is why the reply callbacks test it before
        // stopping the spinner.
        unbinder.unbind();
        getActivity().unregisterReceiver(updateBroadCast);
        if (dialog != null) {
            // The dialog is nulled after cancel, and dismissDialog checks for null. A late reply
            // therefore does nothing to the dialog.
            dialog.cancel();
            dialog = null;
        }
    }

    /**
     * 获取当前设备的定时预约时间
     */
    public void getTimeList() {
        try {
            YRLog.e("获取预约时间", "获取预约时间");
            ImRequestValue imRequestValue = new ImRequestValue();
            imRequestValue.setTransitCmd("113");
            // The device is addressed by deviceId and authenticated by authCode. Its IP and port
            // are added only when known.
            ImMessage.ControlBean controlBean = new ImMessage.ControlBean();
            controlBean.setAuthCode(authCode);
            controlBean.setTargetId(deviceId);
            if (deviceIp != null) {
                controlBean.setDeviceIp(deviceIp);
            }
            if (devicePort != null) {
                controlBean.setDevicePort(devicePort);
            }
            // The callback runs later, possibly after the fragment's view or activity is gone.
            // Each branch therefore checks the activity before touching views.
            IMSocket.addSendQueue(imRequestValue, controlBean, new ImCallback<ImMessage<AppointmentTime>>() {
                @Override
                public void onSuccess(ImMessage<AppointmentTime> message) {
                    if (isSetNewDevice) {
                        isSetNewDevice = false;
                    }
                    if (!ActivityUtils.isActivityDestroy(getActivity())) {
                        if (srl_refresh != null) {
                            srl_refresh.setRefreshing(false);
                        }
                        dismissDialog();
                        // The reply value is used without a null check, so a success message must
                        // carry an AppointmentTime.
                        AppointmentTime appointmentTime = message.getValue();
                        //缓存当前设备的预约时间
                        YouRenPreferences.setAppointmentTime(getActivity(), appointmentTime, userId + deviceId);
                        // timeList is cleared even when the reply has no orders. The adapter is
                        // refreshed either way.
                        timeList.clear();
                        if (appointmentTime.getOrders() != null) {
                            initTimeDate(appointmentTime);
                            YRLog.e("获取预约时间", "获取预约时间正确返回");
                            isGetTimeDate = true;
                        }
                        oldAppointmentAdapter.updateListView(timeList);
                    }

                }

                @Override
                public void onError(YRErrorCode errorCode) {
                    if (isSetNewDevice) {
                        isSetNewDevice = false;
                    }
                    if (!ActivityUtils.isActivityDestroy(getActivity())) {
                        if (srl_refresh != null) {
                            srl_refresh.setRefreshing(false);
                        }
                        YRLog.e("获取预约时间", "获取预约时间错误***");
                        getDateCount = getDateCount + 1;
                        dismissDialog();
                        // The failure toast appears only while the fragment is attached and marked
                        // visible to the user.
                        if (isAdded() && isShow) {
                            NotificationsUtil.newShow(getActivity(), getString(R.string.网络连接失败预约时间获取超时));
                        }

                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRefresh() {
        // A swipe sends the same request. The spinner is stopped by either callback.
        getTimeList();
    }

    @Override
    public void onItemClick(View view, int position) {
        // position indexes timeList, the list given to the adapter.
        OldSetTimeFragment.launch(getChildFragmentManager(), timeList.get(position));
    }

    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    //网络连接的监听器
    private void initNetWork() {
        // The previous subscription and receiver are released first, so a repeat call does not
        // stack listeners.
        if (mNetworkToastDisposable != null) {
            mNetworkToastDisposable.dispose();
        }
        if (networkChangeReceiver != null) {
            getActivity().unregisterReceiver(networkChangeReceiver);
        }
        // 订阅网络状态变化广播 头部
        mNetworkToastDisposable = RxBus.get().toFlowableHeadOverTime()
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@NonNull Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            rlNetworkErrorTime.setVisibility(View.VISIBLE);
                            textNetwork.setText(getResources().getString(R.string.当前网络不稳定操作有可能延迟));
                        } else {
                            rlNetworkErrorTime.setVisibility(View.GONE);
                        }
                    }
                });
        //注册广播接收器，监听系统网络变化的底部
        intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        networkChangeReceiver = new NetworkStatusReceiver();
        getActivity().registerReceiver(networkChangeReceiver, intentFilter);
        networkChangeReceiver.setOnNetworkListener(new NetworkStatusReceiver.onNetWorkListener() {
            @Override
            public void onNetwork(int netWorkState) {
                // State 1 shows the no-network text. Any other state hides the banner.
                if (netWorkState == 1) {
                    rlNetworkErrorTime.setVisibility(View.VISIBLE);
                    textNetwork.setText(getResources().getString(R.string.当前无网络请查看网络设置));
                } else {
                    rlNetworkErrorTime.setVisibility(View.GONE);
                }

            }
        });
    }

    public class UpdateBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The "type" extra is used without a null check, so every broadcast with this action
            // must carry it. "2" is accepted but does nothing.
            String message = intent.getStringExtra("type");
            if (message.equals("1")) {
                YRLog.e("收到预约时间变动的通知", "收到预约时间变动的通知");
                getTimeList();
            } else if (message.equals("2")) {

            } else if (message.equals("3")) {
                String deviceId = intent.getStringExtra("deviceId");
                // The local deviceId hides the field. The qualified this.deviceId compares against
                // the device this fragment is showing.
                if (deviceId.equals(OldAppointmentFragment.this.deviceId)) {
                    String battery = intent.getStringExtra("battery");
                    workStates = intent.getStringExtra("workState");
                }
            }else if(message.equals("4")){
                // A device change shows timeArr's closed placeholders at once. It then reloads the
                // address and auth code and refetches for the new device.
                YRLog.e(TAG,"收到当前设备已经改变的广播");
                isSetNewDevice = true;
                oldAppointmentAdapter.updateListView(timeArr);
                RobotInfo robotInfo = YouRenPreferences.getRobotInfo(getActivity());
                if (robotInfo.getDeviceIp() != null) {
                    deviceIp = robotInfo.getDeviceIp();
                }
                if (robotInfo.getDevicePort() != null) {
                    devicePort = robotInfo.getDevicePort();
                }
                deviceId = robotInfo.getDeviceId();
                authCode = robotInfo.getAuthCode();
                getTimeList();

            }

        }
    }

    public void showPopuWin(String tlPopuTitle, String tvPopuContent) {
        // A single dialog is created lazily and reused. The listener is set again on each call,
        // and both buttons just dismiss it.
        if (mDeleteDialog == null) {
            mDeleteDialog = new SelectDialog(getActivity(), 0.8f);
        }
        mDeleteDialog.show();
        mDeleteDialog.setinistView(tvPopuContent);
        //设置按钮监听
        mDeleteDialog.setOnButtonClickListener(new SelectDialog.OnButtonClickListener() {
            @Override
            public void onClick(int index) {
                switch (index) {
                    case 0:
                        mDeleteDialog.dismiss();
                        break;
                    case 1:
                        mDeleteDialog.dismiss();
                        break;
                }
            }
        });
    }

    /**
     * Appends the reply's orders grouped by id in the order 1, 2, 3, 4, 5, 6, 0. For example, ids
     * [0, 3, 1] become [1, 3, 0] in timeList. Ids outside "0" to "6" are left out, and duplicates
     * are all kept. The caller must clear timeList first.
     */
    public void initTimeDate(AppointmentTime appointmentTime) {
        getOrders(appointmentTime, "1");
        getOrders(appointmentTime, "2");
        getOrders(appointmentTime, "3");
        getOrders(appointmentTime, "4");
        getOrders(appointmentTime, "5");
        getOrders(appointmentTime, "6");
        getOrders(appointmentTime, "0");
    }

    public void getOrders(AppointmentTime appointmentTime, String num) {
        // A null order list or a null orderId throws inside the loop. The exception is printed,
        // and any matches already appended stay in timeList.
        try {
            List<Orders> orders = appointmentTime.getOrders();
            for (Orders ones : orders) {
                if (ones.getOrderId().equals(num)) {
                    timeList.add(ones);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void deviveError() {
        if (mSelectDialog == null) {
            mSelectDialog = new SelectDialog(getActivity(), 0.8f);
        }
        mSelectDialog.show();
        // workStates must not be null here. For the states "30", "31" and "32", the
        // firmware-upgrade message is set. Other states show the dialog with whatever text it
        // already holds.
        if (workStates.equals("30") || workStates.equals("31")||workStates.equals("32")) {
            mSelectDialog.setinistView(getResources().getString(R.string.固件升级中无法操作));
        }
        mSelectDialog.setSinleButton(true);
        //设置按钮监听
        mSelectDialog.setOnButtonClickListener(new SelectDialog.OnButtonClickListener() {
            @Override
            public void onClick(int index) {
                switch (index) {
                    // The dialog is set to a single button, and only index 1 dismisses it.
                    case 1:
                        mSelectDialog.dismiss();
                        break;
                }
            }
        });
    }
}
