/*
 * Shows and edits seven robot appointment slots, with each row backed by one Orders entry in
 * timeList. On view creation it draws the cached AppointmentTime for the current user and device,
 * then asks the device for the live list through IMSocket command "113"; a usable reply is cached
 * again and redrawn. Tapping a row opens SetTimeFragment as a child fragment with that row's
 * Orders. A confirmed delete sends command "117" and refreshes, and UPDATA_APPOINTMENT_TIME
 * broadcasts trigger refreshes or a device switch. A banner reacts to RxBus network-delay events
 * and to connectivity changes.
 */
package com.renvazo.renvazo.module.deviceinfor.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import com.renvazo.renvazo.module.deviceinfor.bean.AppointmentTime;
import com.renvazo.renvazo.module.deviceinfor.bean.Orders;
import com.renvazo.renvazo.module.deviceinfor.bean.RobotInfo;
import com.renvazo.renvazo.module.imsocket.IMSocket;
import com.renvazo.renvazo.module.imsocket.bean.ImMessage;
import com.renvazo.renvazo.module.imsocket.bean.ImRequestValue;
import com.renvazo.renvazo.receiver.NetworkStatusReceiver;
import com.renvazo.renvazo.utils.ActivityUtils;
import com.renvazo.renvazo.utils.BoLoUtils;
import com.renvazo.renvazo.utils.FragmentUtils;
import com.renvazo.renvazo.utils.NotificationsUtil;
import com.renvazo.renvazo.utils.RxBus;
import com.renvazo.renvazo.utils.YRLog;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class AppointmentFragment extends Fragment {

    private String TAG = "AppointmentFragment";
    @BindView(R.id.rv_one)
    RelativeLayout rv_one;

    @BindView(R.id.rv_two)
    RelativeLayout rv_two;

    @BindView(R.id.rv_three)
    RelativeLayout rv_three;

    @BindView(R.id.rv_four)
    RelativeLayout rv_four;

    @BindView(R.id.rv_five)
    RelativeLayout rv_five;

    @BindView(R.id.rv_six)
    RelativeLayout rv_six;

    @BindView(R.id.rv_seven)
    RelativeLayout rv_seven;

    @BindView(R.id.tv_time_one)
    TextView tv_time_one;

    @BindView(R.id.tv_switch_one)
    TextView tv_switch_one;

    @BindView(R.id.tv_time_two)
    TextView tv_time_two;

    @BindView(R.id.tv_switch_two)
    TextView tv_switch_two;

    @BindView(R.id.tv_time_three)
    TextView tv_time_three;

    @BindView(R.id.tv_switch_three)
    TextView tv_switch_three;

    @BindView(R.id.tv_time_four)
    TextView tv_time_four;

    @BindView(R.id.tv_switch_four)
    TextView tv_switch_four;

    @BindView(R.id.tv_time_five)
    TextView tv_time_five;

    @BindView(R.id.tv_switch_five)
    TextView tv_switch_five;

    @BindView(R.id.tv_time_six)
    TextView tv_time_six;

    @BindView(R.id.tv_switch_six)
    TextView tv_switch_six;

    @BindView(R.id.tv_time_seven)
    TextView tv_time_seven;

    @BindView(R.id.tv_switch_seven)
    TextView tv_switch_seven;

    @BindView(R.id.flt_fragment)
    FrameLayout flt_fragment;


    boolean isDelete = false;
    /**
     * Row model: index i backs row i, with orderIds "1" to "6" at indexes 0 to 5 and "0" at index
     * 6. onClick, enterSetTime and initTimeDate all rely on this order.
     */
    List<Orders> timeList = new ArrayList<>();
    /**
     * Overwritten only when the stored RobotInfo has a non-null value, so an earlier address
     * survives a device switch that lacks one; ControlBean receives them only when non-null.
     */
    private String deviceIp, devicePort;
    Unbinder unbinder;
    UpdateBroadCast updateBroadCast;
    private LoadDialog dialog;

    private SelectDialog mDeleteDialog;
    private String deviceId = "", authCode = ""; //机器人deviceId
    boolean isGetTime = false;
    boolean isGetTimeDate = false;
    /**
     * Incremented once per failed getTimeList reply.
     */
    int getDateCount = 0;
    private Disposable mNetworkToastDisposable;

    private NetworkStatusReceiver networkChangeReceiver;
    private IntentFilter intentFilter;
    RelativeLayout rlNetworkErrorTime;
    TextView textNetwork;
    /**
     * Mirrors setUserVisibleHint so the fetch-timeout toast appears only while this page is
     * visible.
     */
    boolean isShow = false;
    String userId = "";
    private String openId = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Binding must run before initMyView, because a cached reply is drawn straight into the
        // bound TextViews; initNetWork then needs the two banner views looked up here.
        View view = inflater.inflate(R.layout.fragment_appointment, container, false);
        unbinder = ButterKnife.bind(this, view);
        dialog = new LoadDialog(getActivity());
        rlNetworkErrorTime = view.findViewById(R.id.rl_network_error_time);
        textNetwork = view.findViewById(R.id.text_network);
        initMyView();
        initNetWork();
        return view;
    }

    /**
     * Reads the stored device and account and registers the appointment-update receiver, which
     * onDestroyView unregisters. It fills timeList from the cache or with defaults, then starts a
     * live fetch.
     */
    public void initMyView() {

        RobotInfo robotInfo = YouRenPreferences.getRobotInfo(getActivity());
        if (robotInfo.getDeviceIp() != null)
            deviceIp = robotInfo.getDeviceIp();
        if (robotInfo.getDevicePort() != null)
            devicePort = robotInfo.getDevicePort();
        userId = YouRenPreferences.getAccount(getActivity()).getUserId();
        deviceId = robotInfo.getDeviceId();
        authCode = robotInfo.getAuthCode();
        updateBroadCast = new UpdateBroadCast();
        IntentFilter dynamic_filter = new IntentFilter();
        dynamic_filter.addAction(BoLoUtils.UPDATA_APPOINTMENT_TIME);
        getActivity().registerReceiver(updateBroadCast, dynamic_filter);
        // The key is a plain concatenation, e.g. userId "u1" and deviceId "d9" give "u1d9";
        // getTimeList writes under the same key.
        AppointmentTime appointmentTime = YouRenPreferences.getAppointmentTime(getActivity(), userId + deviceId);
        timeList.clear();
        if (appointmentTime != null && appointmentTime.getOrders() != null) {
            initTimeDate(appointmentTime);
        } else {
            // Defaults follow initTimeDate's index order: i = 0 to 5 get orderIds "1" to "6", i =
            // 6 gets "0", all closed at 0:0. These defaults are not drawn, so the rows keep their
            // layout text until a reply arrives.
            for (int i = 0; i < 7; i++) {
                Orders orders = new Orders();
                if (i == 6) {
                    orders.setOrderId(0 + "");
                } else {
                    orders.setOrderId((i + 1) + "");
                }
                orders.setHour("0");
                orders.setMinute("0");
                orders.setOpen("0");
                timeList.add(orders);
            }
        }
        // Fetched even after a cache hit, so the device's list replaces the cached one.
        getTimeList();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        YRLog.e("fragment预约isVisibleToUser=", "" + isVisibleToUser);
        isShow = isVisibleToUser;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isShow = false;
        // Null when initNetWork never ran; disposing stops banner updates once the fragment is
        // gone.
        if (mNetworkToastDisposable != null) {
            mNetworkToastDisposable.dispose(); // 当退出activity时取消订阅
        }
        // Pairs with the registration in initNetWork; the update receiver is released earlier, in
        // onDestroyView.
        getActivity().unregisterReceiver(networkChangeReceiver);
    }

    @OnClick({R.id.rv_one, R.id.rv_two, R.id.rv_three, R.id.rv_four, R.id.rv_five, R.id.rv_six, R.id.rv_seven})
    public void onClick(View view) {
        // Maps rows one to seven onto timeList indexes 0 to 6, so row seven edits the order with
        // id "0".
        switch (view.getId()) {
            case R.id.rv_one:
                enterSetTime(0);
                break;
            case R.id.rv_two:
                enterSetTime(1);
                break;
            case R.id.rv_three:
                enterSetTime(2);
                break;
            case R.id.rv_four:
                enterSetTime(3);
                break;
            case R.id.rv_five:
                enterSetTime(4);
                break;
            case R.id.rv_six:
                enterSetTime(5);
                break;
            case R.id.rv_seven:
                enterSetTime(6);
                break;
        }
    }

    public void enterSetTime(int time) {
        SetTimeFragment setTimeFragment = new SetTimeFragment();
        Bundle bundle = new Bundle();
        // Passes the live Orders object from timeList as a Serializable argument; the child is
        // added through getChildFragmentManager into flt_time_fragment.
        bundle.putSerializable("order", timeList.get(time));
        setTimeFragment.setArguments(bundle);
        FragmentUtils.addWithDefaultAnim(getChildFragmentManager(), setTimeFragment, R.id.flt_time_fragment);
    }


    /**
     * Sends command "117" with the given ids. A reply whose result is "0" counts as success and
     * triggers getTimeList so the rows redraw from the device; any other reply shows its message
     * if it has one.
     */
    public void deleteTime(String deleteId) {
        YRLog.e("选中的预约orderId", deleteId);

        ImRequestValue value = new ImRequestValue();
        value.setTransitCmd("117");
        value.setOrderIds(deleteId);


        ImMessage.ControlBean controlBean = new ImMessage.ControlBean();
        controlBean.setAuthCode(authCode);
        controlBean.setTargetId(deviceId);
        if (deviceIp != null)
            controlBean.setDeviceIp(deviceIp);
        if (devicePort != null)
            controlBean.setDevicePort(devicePort);

        // dialog is null after onDestroyView, so both show and dismissDialog are skipped once the
        // view is gone.
        if (dialog != null)
            dialog.show();
        IMSocket.addSendQueue(value, controlBean, new ImCallback<ImMessage<AppointmentTime>>() {
            @Override
            public void onSuccess(ImMessage<AppointmentTime> value) {
                dismissDialog();
                if (value.getValue() != null && value.getValue().getResult() != null && value.getValue().getResult().equals("0")) {
                    if (!ActivityUtils.isActivityDestroy(getActivity()))
                        NotificationsUtil.newShow(getActivity(), getString(R.string.操作成功));
                    getTimeList();
                } else {
                    if (value.getMsg() != null)
                        NotificationsUtil.newShow(getActivity(), value.getMsg());
                }
            }

            @Override
            public void onError(YRErrorCode errorCode) {
                dismissDialog();
                if (!ActivityUtils.isActivityDestroy(getActivity())) {
                    NotificationsUtil.newShow(getActivity(), getString(R.string.操作失败));
                }
            }
        });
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
        // Undoes onCreateView: it unbinds views, unregisters the receiver from initMyView, and
        // cancels the dialog, nulling it so late socket callbacks skip it.
        unbinder.unbind();
        getActivity().unregisterReceiver(updateBroadCast);
        if (dialog != null) {
            dialog.cancel();
            dialog = null;
        }
    }

    /**
     * Dispatches on the "type" extra: "1" refetches, "4" reloads the current device from
     * preferences and refetches, "2" does nothing, and "3" only reads battery and work state for a
     * matching deviceId. The extra must be present, since equals is called on it directly.
     */
    public class UpdateBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String type = intent.getStringExtra("type");
            if (type.equals("1")) {
                YRLog.e("收到预约时间变动的通知", "收到预约时间变动的通知");
                getTimeList();
            } else if (type.equals("2")) {

            } else if (type.equals("3")) {
                String idStr = intent.getStringExtra("deviceId");
                if (idStr.equals(deviceId)) {
                    String bs = intent.getStringExtra("battery");
                    String ws = intent.getStringExtra("workState");
                }
            } else if (type.equals("4")) {
                YRLog.e(TAG, "收到当前设备已经改变的广播");
                // Reads the device the same way as initMyView, but the cache is not redrawn here;
                // timeList changes only when the new fetch succeeds.
                RobotInfo robotInfo = YouRenPreferences.getRobotInfo(getActivity());
                if (robotInfo.getDeviceIp() != null)
                    deviceIp = robotInfo.getDeviceIp();
                if (robotInfo.getDevicePort() != null)
                    devicePort = robotInfo.getDevicePort();
                deviceId = robotInfo.getDeviceId();
                authCode = robotInfo.getAuthCode();
                getTimeList();
            }
        }
    }


    /**
     * Requests the device's appointment list with command "113", addressed by authCode, deviceId
     * and, when known, IP and port. On success it caches the reply under userId + deviceId and
     * rebuilds timeList and the rows. On failure it counts the error and shows a toast only while
     * the page is visible.
     */
    public void getTimeList() {
        YRLog.e("获取预约时间", "获取预约时间");
        ImRequestValue value = new ImRequestValue();
        value.setTransitCmd("113");

        ImMessage.ControlBean controlBean = new ImMessage.ControlBean();
        controlBean.setAuthCode(authCode);
        controlBean.setTargetId(deviceId);
        if (deviceIp != null)
            controlBean.setDeviceIp(deviceIp);
        if (devicePort != null)
            controlBean.setDevicePort(devicePort);

        if (dialog != null)
            dialog.show();
        IMSocket.addSendQueue(value, controlBean, new ImCallback<ImMessage<AppointmentTime>>() {
            @Override
            public void onSuccess(ImMessage<AppointmentTime> value) {
                dismissDialog();
                // The reply can land after the view is destroyed; the rows are touched only while
                // the activity lives and getView is non-null.
                if (!ActivityUtils.isActivityDestroy(getActivity()) && getView() != null) {
                    dismissDialog();
                    AppointmentTime time = value.getValue();
                    //存到本地
                    YouRenPreferences.setAppointmentTime(getActivity(), time, userId + deviceId);
                    // Cleared only for a rebuild. If the reply has no orders, the rows keep their
                    // slots and isGetTimeDate is left unchanged.
                    if (time != null && time.getOrders() != null) {
                        timeList.clear();
                        initTimeDate(time);
                        YRLog.e("获取预约时间", "获取预约时间正确返回");
                        isGetTimeDate = true;
                    }
                }
            }


            @Override
            public void onError(YRErrorCode errorCode) {
                dismissDialog();
                if (!ActivityUtils.isActivityDestroy(getActivity())) {
                    dismissDialog();
                    YRLog.e("获取预约时间", "获取预约时间错误***");
                    getDateCount++;
                    // isAdded guards getString, which needs an attached fragment; isShow keeps the
                    // toast off while another page is showing.
                    if (isAdded() && isShow)
                        NotificationsUtil.newShow(getActivity(), getString(R.string.网络连接失败预约时间获取超时));
                }

            }
        });
    }

    /**
     * Null-safe because onDestroyView clears dialog while socket replies may still arrive.
     */
    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }


    /**
     * Drops any earlier subscription and receiver first, so a repeat call does not register twice.
     * The RxBus delay stream and the connectivity receiver drive the same banner, so whichever
     * reports last decides its text and visibility.
     */
    private void initNetWork() {
        if (mNetworkToastDisposable != null) {
            mNetworkToastDisposable.dispose();
        }
        if (networkChangeReceiver != null) {
            getActivity().unregisterReceiver(networkChangeReceiver);
        }
        mNetworkToastDisposable = RxBus.get().toFlowableHeadOverTime()
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@NonNull Boolean isShowError) throws Exception {

                        // true shows the unstable-network text; false hides the banner even if the
                        // no-network text is showing.
                        if (isShowError) {
                            rlNetworkErrorTime.setVisibility(View.VISIBLE);
                            textNetwork.setText(getResources().getString(R.string.当前网络不稳定操作有可能延迟));
                        } else {
                            rlNetworkErrorTime.setVisibility(View.GONE);
                        }
                    }
                });

        intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        networkChangeReceiver = new NetworkStatusReceiver();
        getActivity().registerReceiver(networkChangeReceiver, intentFilter);
        networkChangeReceiver.setOnNetworkListener(new NetworkStatusReceiver.onNetWorkListener() {
            @Override
            public void onNetwork(int NetType) {
                //监听网络状态类型
                if (NetType == 1) {
                    rlNetworkErrorTime.setVisibility(View.VISIBLE);
                    textNetwork.setText(getResources().getString(R.string.当前无网络请查看网络设置));
                } else {
                    rlNetworkErrorTime.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Creates the confirm dialog once and reuses it. The listener is replaced on each call, so
     * button 1 deletes the chooseId of the latest call and button 0 only closes.
     */
    public void showPopuWin(String chooseId, String content) {
        if (mDeleteDialog == null)
            mDeleteDialog = new SelectDialog(getActivity(), 0.8f);
        mDeleteDialog.show();
        mDeleteDialog.setinistView(content);
        mDeleteDialog.setOnButtonClickListener(new SelectDialog.OnButtonClickListener() {
            @Override
            public void onClick(int position) {
                switch (position) {
                    case 0:
                        mDeleteDialog.dismiss();
                        break;
                    case 1:
                        mDeleteDialog.dismiss();
                        deleteTime(chooseId);
                        break;
                }
            }
        });
    }


    /**
     * Joins, in timeList order, the orderIds of rows whose open flag is null or anything but "0"
     * into a comma list. For example, open rows with ids "1" and "3" give "1,3", and no open rows
     * give "".
     */
    public void getOpenId() {
        openId = "";
        for (Orders orders : timeList) {
            if (orders.getOpen() == null || !orders.getOpen().equals("0")) {
                if (openId.equals(""))
                    openId = orders.getOrderId();
                else
                    openId = openId + "," + orders.getOrderId();
            }
        }
        if (openId != null)
            YRLog.e("openId", openId);
    }

    /**
     * Appends the reply's orders to timeList grouped by id in the order "1" to "6" then "0", then
     * draws indexes 0 to 6 into the seven rows. It expects timeList emptied first and at least one
     * order per id. An id with two orders is appended twice and shifts every later row by one. A
     * missing id leaves fewer than seven entries, and timeList.get then throws
     * IndexOutOfBoundsException.
     */
    public void initTimeDate(AppointmentTime time) {
        getOrders(time, "1");
        getOrders(time, "2");
        getOrders(time, "3");
        getOrders(time, "4");
        getOrders(time, "5");
        getOrders(time, "6");
        getOrders(time, "0");
        setTextData(tv_time_one, tv_switch_one, timeList.get(0));
        setTextData(tv_time_two, tv_switch_two, timeList.get(1));
        setTextData(tv_time_three, tv_switch_three, timeList.get(2));
        setTextData(tv_time_four, tv_switch_four, timeList.get(3));
        setTextData(tv_time_five, tv_switch_five, timeList.get(4));
        setTextData(tv_time_six, tv_switch_six, timeList.get(5));
        setTextData(tv_time_seven, tv_switch_seven, timeList.get(6));
    }

    /**
     * A linear scan of the reply: every order with a matching id is appended, keeping the reply's
     * relative order, and an order with a null id throws on equals.
     */
    public void getOrders(AppointmentTime time, String order) {
        for (Orders orders : time.getOrders()) {
            if (orders.getOrderId().equals(order)) {
                timeList.add(orders);
            }
        }
    }

    /**
     * An open value of "0" shows Off with an empty time. Any other value, null included, shows On
     * and the time zero-padded to two digits, e.g. hour "7" and minute "5" become "07:05", while
     * "13" and "30" stay "13:30". A non-numeric hour or minute throws NumberFormatException; when
     * either is null the time text is left unchanged.
     */
    public void setTextData(TextView textView, TextView openTextView, Orders orders) {
        if (orders.getOpen() != null && orders.getOpen().equals("0")) {
            textView.setText("");
            openTextView.setText(getResources().getString(R.string.Off));
        } else {
            openTextView.setText(getResources().getString(R.string.On));
            if (orders.getHour() != null && orders.getMinute() != null) {
                int getHour = Integer.parseInt(orders.getHour());
                int getMinute = Integer.parseInt(orders.getMinute());
                if (getHour < 10) {
                    if (getMinute < 10) {
                        textView.setText("0" + orders.getHour() + ":0" + orders.getMinute());
                    } else {
                        textView.setText("0" + orders.getHour() + ":" + orders.getMinute());
                    }
                } else {
                    if (getMinute < 10) {
                        textView.setText(orders.getHour() + ":0" + orders.getMinute());
                    } else {
                        textView.setText(orders.getHour() + ":" + orders.getMinute());
                    }
                }
            }
        }
    }
}
