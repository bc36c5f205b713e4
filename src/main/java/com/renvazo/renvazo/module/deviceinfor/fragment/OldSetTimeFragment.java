/*
 * Lets the user pick a daily hour and minute for one appointment order, then save it or delete it
 * by sending commands through IMSocket. launch puts the order into the arguments. onCreateView
 * reads it back, or builds a blank order with id "0", fills both wheels and calls initMyView.
 * initMyView chooses edit mode (open is "1") or add mode (current clock time), sets the switch and
 * overlay, preselects the wheels and registers a receiver. Wheel scrolls update startHour and
 * startMin; save sends command "115" when the switch is on, or asks for confirmation and sends
 * "117" when it is off.
 */
package com.renvazo.renvazo.module.deviceinfor.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.aigestudio.wheelpicker.WheelPicker;
import com.renvazo.renvazo.R;
import com.renvazo.renvazo.app.YouRenPreferences;
import com.renvazo.renvazo.dialog.LoadDialog;
import com.renvazo.renvazo.dialog.SelectDialog;
import com.renvazo.renvazo.module.common.activity.BaseFragment;
import com.renvazo.renvazo.module.common.bean.YRErrorCode;
import com.renvazo.renvazo.module.common.callback.ImCallback;
import com.renvazo.renvazo.module.deviceinfor.bean.AppointmentTime;
import com.renvazo.renvazo.module.deviceinfor.bean.Orders;
import com.renvazo.renvazo.module.deviceinfor.bean.RobotInfo;
import com.renvazo.renvazo.module.imsocket.IMSocket;
import com.renvazo.renvazo.module.imsocket.bean.ImMessage;
import com.renvazo.renvazo.module.imsocket.bean.ImRequestValue;
import com.renvazo.renvazo.utils.BoLoUtils;
import com.renvazo.renvazo.utils.FragmentUtils;
import com.renvazo.renvazo.utils.NotificationsUtil;
import com.renvazo.renvazo.utils.YRLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Serves as the listener for both wheels; onItemSelected tells them apart by view id.
 */
public class OldSetTimeFragment extends BaseFragment implements WheelPicker.OnItemSelectedListener {

    Unbinder unbinder;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_switch)
    ImageView iv_switch;
    @BindView(R.id.tv_save)
    TextView tv_save;
    @BindView(R.id.mengban)
    LinearLayout mengban;
    @BindView(R.id.wheel_start_hour)
    WheelPicker wheel_start_hour;
    @BindView(R.id.wheel_start_minute)
    WheelPicker wheel_start_minute;

    private final int MAX_TEXT_SIZE = 18;
    private final int MIN_TEXT_SIZE = 16;
    /**
     * Filled by initHour and initeMinute from the current clock; in edit mode initMyView
     * overwrites them with the order's parsed hour and minute and pads them into startHour and
     * startMin.
     */
    private int nowHourId = 0, nowMinuteId = 0;
    private SelectDialog mDeleteTimeDialog;
    private LoadDialog dialog;

    /**
     * Read from the order in initMyView and sent as the order id of both the save and the delete
     * request.
     */
    private String orderId = "";

    /**
     * Values sent on save; initMyView also parses them into wheel positions, so each must be a
     * numeric string such as "07".
     */
    String startHour = "00";
    String startMin = "00";
    /**
     * Wheel labels "00".."59" and "00".."23"; the item at index i is the label for i, which is why
     * a number can be used directly as a wheel position.
     */
    List<String> minData = new ArrayList<>();
    List<String> hourData = new ArrayList<>();
    private Orders orders;
    /**
     * Registered on the activity in initMyView and unregistered in onDestroy.
     */
    DeleteBroadCast deleteBroadCast;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding must come before the init calls below, because they touch the bound wheels and
        // switch.
        View mView = inflater.inflate(R.layout.fragment_set_oldtime, container, false);
        unbinder = ButterKnife.bind(this, mView);
        Bundle bundle = getArguments();
        if (bundle != null) {
            orders = (Orders) bundle.getSerializable("order");

        } else {
            // Without arguments a blank order with open "0" is built, so initMyView takes the add
            // branch.
            orders = new Orders();
            orders.setOrderId("0");
            orders.setHour("0");
            orders.setMinute("0");
            orders.setOpen("0");
        }

        // The wheel data is filled before initMyView so that setSelectedItemPosition there has
        // items to select.
        initHour();
        initeMinute();
        initMyView();
        return mView;

    }

    /**
     * The order is serialized under the "order" key that onCreateView reads, and the fragment is
     * added into the R.id.flt_fragment container.
     */
    public static void launch(FragmentManager fragmentManager, Orders orders) {
        OldSetTimeFragment oldSetTimeFragment = new OldSetTimeFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("order", orders);
        oldSetTimeFragment.setArguments(bundle);
        FragmentUtils.addWithDefaultAnim(fragmentManager, oldSetTimeFragment, R.id.flt_fragment);
    }

    public void initMyView() {
        wheel_start_hour.setOnItemSelectedListener(this);
        wheel_start_minute.setOnItemSelectedListener(this);
        // Shown by submitTime and deleteTime and dismissed in their callbacks.
        dialog = new LoadDialog(getActivity());

        orderId = orders.getOrderId();
        YRLog.e("跳转过来的nowHourId", nowHourId + "");
        YRLog.e("跳转过来的nowMinuteId", nowMinuteId + "");

        //修改
        if (orders.getOpen() != null && orders.getOpen().equals("1")) {
            // Open "1" is an existing enabled appointment: the switch starts on and the wheels
            // start at the saved time.
            iv_switch.setSelected(true);

            nowHourId = Integer.parseInt(orders.getHour());
            nowMinuteId = Integer.parseInt(orders.getMinute());
            YRLog.e("nowMinuteId", String.valueOf(nowMinuteId));
            YRLog.e("nowHourId", String.valueOf(nowHourId));

            orderId = orders.getOrderId();
            if (orders.getHour() != null && !orders.getHour().isEmpty()) {
                // Pads a single digit to match the wheel labels, e.g. hour 7 becomes "07" and
                // minute 30 stays "30".
                if (nowHourId < 10) {
                    startHour = "0" + nowHourId;
                } else {
                    startHour = String.valueOf(nowHourId);
                }
            } else {
                startHour = "00";
            }
            if (orders.getMinute() != null && !orders.getMinute().isEmpty()) {
                if (nowMinuteId < 10) {
                    startMin = "0" + nowMinuteId;
                } else {
                    startMin = String.valueOf(nowMinuteId);
                }
            } else {
                startMin = "00";
            }
        }
        //添加
        else {
            // Add mode: the switch starts off and the wheels are preset to the current clock time.
            iv_switch.setSelected(false);
            orders.setOrderId("0");
            String hour1 = new SimpleDateFormat("HH").format(new Date());
            String min1 = new SimpleDateFormat("mm").format(new Date());
            long currentTime = System.currentTimeMillis();
            Calendar mCalendar = Calendar.getInstance();
            mCalendar.setTimeInMillis(currentTime);
            // Parsing drops the leading zero, e.g. 09:05 gives startHour "9" and startMin "5"; the
            // wheel positions are still 9 and 5.
            int hour = Integer.parseInt(hour1);
            int min = Integer.parseInt(min1);
            YRLog.e("获取当前小时hour=", hour + "");
            YRLog.e("获取当前分钟min=", min1);
            startHour = String.valueOf(hour);
            startMin = String.valueOf(min);
        }

        // The overlay is visible exactly when the switch is off; onClick keeps the same pairing
        // when the switch is toggled.
        if (iv_switch.isSelected()) {
            YRLog.e("mengban.setVisibility(View.GONE)", "mengban.setVisibility(View.GONE)");
            mengban.setVisibility(View.GONE);

        } else {
            mengban.setVisibility(View.VISIBLE);
            YRLog.e("mengban.setVisibility(View.VISIBLE)", "mengban.setVisibility(View.VISIBLE)");

        }

        // Positions equal the numeric values because of how hourData and minData are indexed.
        wheel_start_hour.setSelectedItemPosition(Integer.parseInt(startHour));
        wheel_start_minute.setSelectedItemPosition(Integer.parseInt(startMin));

        // Listens for WORK_RECORD_DELETE broadcasts; the receiver must be unregistered in
        // onDestroy to avoid leaking it on the activity.
        deleteBroadCast = new DeleteBroadCast();
        IntentFilter intentFilter1 = new IntentFilter();
        intentFilter1.addAction(BoLoUtils.WORK_RECORD_DELETE);
        getActivity().registerReceiver(deleteBroadCast, intentFilter1);

    }

    @OnClick({R.id.iv_back, R.id.iv_switch, R.id.tv_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                getFragmentManager().popBackStack();
                break;

            case R.id.iv_switch:
                // The switch state and the overlay are always flipped together.
                if (iv_switch.isSelected()) {
                    iv_switch.setSelected(false);
                    mengban.setVisibility(View.VISIBLE);
                } else {
                    mengban.setVisibility(View.GONE);
                    iv_switch.setSelected(true);
                }
                break;
            case R.id.tv_save:
                // With the switch on, save submits the chosen time; with it off, save means delete
                // and needs confirmation first.
                if (iv_switch.isSelected()) {
                    submitTime();
                } else {
                    showPopuWin(getResources().getString(R.string.是否删除当前预约时间));
                }

                break;


        }
    }

    //弹出层

    private boolean isDestroy = false;

    public void showPopuWin(String msg) {
        if (!isDestroy) {
            // The dialog is created once and reused; its message and click listener are set again
            // on each show.
            if (mDeleteTimeDialog == null)
                mDeleteTimeDialog = new SelectDialog(getActivity(), 0.8f);
            mDeleteTimeDialog.show();
            mDeleteTimeDialog.setinistView(msg);

            mDeleteTimeDialog.setCancelable(false);
            mDeleteTimeDialog.setOnButtonClickListener(new SelectDialog.OnButtonClickListener() {
                @Override
                public void onClick(int which) {
                    // Button 0 only closes the dialog; button 1 sends the delete request and then
                    // closes it.
                    switch (which) {
                        case 0:
                            mDeleteTimeDialog.dismiss();
                            break;
                        case 1:
                            deleteTime();
                            mDeleteTimeDialog.dismiss();
                            break;
                    }
                }
            });
        }

    }


    /**
     * Builds 60 zero-padded labels and records the index of the current minute in nowMinuteId,
     * e.g. minute 7 gives index 7.
     */
    private void initeMinute() {
        Calendar mCalendar = Calendar.getInstance();
        int min = mCalendar.get(Calendar.MINUTE);
        minData.clear();

        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                minData.add("0" + i);
            } else {
                minData.add("" + i);
            }
            if (min == i) {
                nowMinuteId = minData.size() - 1;
            }
        }
        wheel_start_minute.setData(minData);
        YRLog.e("wheel_end_minute", String.valueOf(minData));
        YRLog.e("wheel_start_minute", String.valueOf(minData));

    }


    /**
     * Builds 24 zero-padded hour labels and stores a value derived from the current hour in
     * nowHourId; edit mode later replaces it.
     */
    private void initHour() {
        Calendar mCalendar = Calendar.getInstance();
        int hour = mCalendar.get(Calendar.HOUR_OF_DAY);
        hourData.clear();
        for (int i = 0; i < 24; i++) {
            if (i < 10) {
                hourData.add("0" + i);
            } else {
                hourData.add("" + i);
            }
            if (hour == i) {
                nowHourId = hourData.size();
            }
        }
        wheel_start_hour.setData(hourData);
        YRLog.e("wheel_end_hour", String.valueOf(hourData));
        YRLog.e("wheel_end_hour", String.valueOf(hourData));

    }


    @Override
    public void onItemSelected(WheelPicker picker, Object data, int position) {
        switch (picker.getId()) {
            case R.id.wheel_start_hour:
                startHour = String.valueOf(data);
                YRLog.e("startHour", startHour);
                break;

            case R.id.wheel_start_minute:
                startMin = String.valueOf(data);
                YRLog.e("startMin", startMin);

                break;
        }
    }

    //提交每日预约
    /**
     * 设置工作时间
     */
    public void submitTime() {
        YRLog.e("选中的预约orderId", orderId);
        // Command "115" carries the order id, hour and minute; the loading dialog stays up until
        // one of the callbacks runs.
        ImRequestValue imRequestValue = new ImRequestValue();
        imRequestValue.setTransitCmd("115");
        imRequestValue.setOrderId(orderId);
        imRequestValue.setHour(startHour + "");
        imRequestValue.setMinute(startMin + "");
        ImMessage.ControlBean controlBean = new ImMessage.ControlBean();

        // The auth code and target device id come from the stored RobotInfo and are skipped when
        // it or the field is null.
        RobotInfo info = YouRenPreferences.getRobotInfo(getActivity());
        if (info != null && info.getAuthCode() != null)
            controlBean.setAuthCode(info.getAuthCode());
        if (info != null && info.getDeviceId() != null)
            controlBean.setTargetId(info.getDeviceId());
        dialog.show();

        IMSocket.addSendQueue(imRequestValue, controlBean, new ImCallback<ImMessage<AppointmentTime>>() {
            @Override
            public void onSuccess(ImMessage<AppointmentTime> imMessage) {
                // Dismissed before the isAdded check, so the loading dialog closes even when the
                // page is no longer attached.
                dismissDialog();
                // A reply that comes after the page is gone has nothing to show.
                if (!isAdded()) {
                    return;
                }
                // Only a result of "0" counts as success: show a toast, broadcast
                // UPDATA_APPOINTMENT_TIME with type "1", then close this page; otherwise show the
                // server message if there is one.
                if (imMessage.getValue() != null && imMessage.getValue().getResult() != null && imMessage.getValue().getResult().equals("0")) {
                    NotificationsUtil.newShow(getActivity(), getResources().getString(R.string.操作成功));
                    Intent intent = new Intent();
                    intent.putExtra("type", "1");
                    intent.setAction(BoLoUtils.UPDATA_APPOINTMENT_TIME);
                    getActivity().sendBroadcast(intent);
                    getFragmentManager().popBackStack();
                } else {
                    if (imMessage.getMsg() != null) {
                        NotificationsUtil.newShow(getActivity(), imMessage.getMsg());
                    }

                }
            }

            @Override
            public void onError(YRErrorCode errorCode) {
                dismissDialog();
                if (!isAdded()) {
                    return;
                }
                // Transport-level failure; a generic failure toast is shown and the page stays
                // open.
                NotificationsUtil.newShow(getActivity(), getResources().getString(R.string.操作失败));

            }
        });
    }


    /**
     * 删除预约时间
     */
    public void deleteTime() {
        YRLog.e("选中的预约orderId", orderId);
        // Same flow as submitTime, but command "117" sends only the order id, with no hour or
        // minute.
        ImRequestValue imRequestValue = new ImRequestValue();
        imRequestValue.setTransitCmd("117");
        imRequestValue.setOrderId(orderId);
        ImMessage.ControlBean controlBean = new ImMessage.ControlBean();

        RobotInfo info = YouRenPreferences.getRobotInfo(getActivity());
        if (info != null && info.getAuthCode() != null)
            controlBean.setAuthCode(info.getAuthCode());
        if (info != null && info.getDeviceId() != null)
            controlBean.setTargetId(info.getDeviceId());

        dialog.show();
        IMSocket.addSendQueue(imRequestValue, controlBean, new ImCallback<ImMessage<AppointmentTime>>() {

            @Override
            public void onSuccess(ImMessage<AppointmentTime> imMessage) {
                dismissDialog();
                if (!isAdded()) {
                    return;
                }
                // Success handling matches submitTime: the same broadcast tells listeners the
                // appointment list changed.
                if (imMessage.getValue() != null && imMessage.getValue().getResult() != null && imMessage.getValue().getResult().equals("0")) {
                    NotificationsUtil.newShow(getActivity(), getString(R.string.操作成功));
                    Intent intent = new Intent();
                    intent.putExtra("type", "1");
                    intent.setAction(BoLoUtils.UPDATA_APPOINTMENT_TIME);
                    getActivity().sendBroadcast(intent);
                    getFragmentManager().popBackStack();
                } else {
                    if (imMessage.getMsg() != null) {
                        NotificationsUtil.newShow(getActivity(), imMessage.getMsg());
                    }

                }
            }

            @Override
            public void onError(YRErrorCode errorCode) {
                dismissDialog();
                if (!isAdded()) {
                    return;
                }
                NotificationsUtil.newShow(getActivity(), getResources().getString(R.string.操作失败));
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initMyView.
        getActivity().unregisterReceiver(deleteBroadCast);
        if (dialog != null) {
            // Nulled so that a reply arriving later skips it through the null check in
            // dismissDialog.
            dialog.cancel();
            dialog = null;
        }
        isDestroy = true;
    }

    /**
     * The null check matters because onDestroy clears the dialog while a request may still be
     * pending.
     */
    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * An inner class so that onReceive can reach this fragment's fragment manager.
     */
    public class DeleteBroadCast extends BroadcastReceiver {

        public DeleteBroadCast() {
            super();
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is chosen by the "type" extra of the WORK_RECORD_DELETE broadcast.
            String type = intent.getStringExtra("type");
            // only type "3" closes this page
            if (type.equals("1")) {
            } else if (type.equals("2")) {

            } else if (type.equals("3")) {
                getFragmentManager().popBackStack();
            }

        }

    }


}
