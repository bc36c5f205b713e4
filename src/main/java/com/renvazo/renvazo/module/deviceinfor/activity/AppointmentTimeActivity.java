/*
 * Shows an hour wheel and a minute wheel so the user can add or edit one appointment time for a
 * device, and sends that time, or a delete, over IMSocket. onCreate fills both wheels with the
 * current clock time, attaches their listeners, then reads the launch extras; in edit mode it
 * moves the wheels to the passed time and shows the delete button. Each wheel's change listener
 * keeps mHourStr and mMinuteStr equal to the selected text, and submitTime sends those strings. On
 * a "0" result either request broadcasts a refresh of the appointment list and finishes.
 */
package com.renvazo.renvazo.module.deviceinfor.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvazo.renvazo.R;
import com.renvazo.renvazo.dialog.LoadDialog;
import com.renvazo.renvazo.module.common.activity.BaseActivity;
import com.renvazo.renvazo.module.common.bean.YRErrorCode;
import com.renvazo.renvazo.module.common.callback.ImCallback;
import com.renvazo.renvazo.module.deviceinfor.bean.AppointmentTime;
import com.renvazo.renvazo.module.imsocket.IMSocket;
import com.renvazo.renvazo.module.imsocket.bean.ImMessage;
import com.renvazo.renvazo.module.imsocket.bean.ImRequestValue;
import com.renvazo.renvazo.ui.BLToolbar;
import com.renvazo.renvazo.utils.BoLoUtils;
import com.renvazo.renvazo.utils.YRLog;
import com.renvazo.renvazo.widget.wheel.OnWheelChangedListener;
import com.renvazo.renvazo.widget.wheel.OnWheelScrollListener;
import com.renvazo.renvazo.widget.wheel.WheelView;
import com.renvazo.renvazo.widget.wheel.adapters.AbstractWheelTextAdapter;

import io.reactivex.annotations.Nullable;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Description:添加预约时间
 */
public class AppointmentTimeActivity extends BaseActivity {
    @BindView(R.id.tb_tool)
    BLToolbar tbTool;
    @BindView(R.id.tv_submit)
    TextView tv_submit;
    @BindView(R.id.tv_delete)
    TextView tv_delete;

    /**
     * Both are optional extras; when either is null it is left off the ControlBean in submitTime
     * and deleteTime.
     */
    private String deviceIp;//IP
    private String devicePort;//Port

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The wheels get their adapters and default positions before initMyView, because the edit
        // branch there moves both wheels to the passed time.
        initHour();
        initMinute();
        initListener();
        initMyView();
    }

    /**
     * Reads the launch extras into fields and, when type is "2", positions the wheels from the
     * "hour" and "minute" extras, which must then parse as integers.
     */
    public void initMyView() {
        initToolbar(tbTool);
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        tbTool.setCenterTitle(title);
        type = intent.getStringExtra("type");
        // Shown while a request is in flight and dismissed from either callback.
        dialog = new LoadDialog(this);
        orderId = intent.getStringExtra("orderId");

        authCode = intent.getStringExtra("authCode");//验证码
        deviceId = intent.getStringExtra("deviceId");//设备ID

        deviceIp = intent.getStringExtra("deviceIp");//IP
        devicePort = intent.getStringExtra("devicePort");//Port

        // Delete is hidden by default because adding has no existing appointment to remove.
        tv_delete.setVisibility(View.GONE);
        if (type.equals("2")) {//编辑
            String hour = intent.getStringExtra("hour");
            String minute = intent.getStringExtra("minute");
            tv_delete.setVisibility(View.VISIBLE);
            nowHourId = Integer.parseInt(hour);
            nowMinuteId = Integer.parseInt(minute);
            YRLog.e("跳转过来的nowHourId", "" + nowHourId);
            YRLog.e("跳转过来的nowMinuteId", "" + nowMinuteId);
            // The hour list starts at "01", so hour h sits at index h-1 (hour "09" gives index 8),
            // while the minute list starts at "00", so the minute is its own index.
            mHourWheelView.setCurrentItem(Integer.parseInt(hour) - 1);
            mMinuteWheelView.setCurrentItem((Integer.parseInt(minute)));
        }
    }

    /**
     * Overload for adding: it passes no hour or minute, so the wheels keep the current clock time.
     */
    public static void launch(Context context, String type, String title, String orderId, String authCode, String deviceId, String deviceIp, String devicePort) {
        Intent intent = new Intent(context, AppointmentTimeActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("title", title);
        intent.putExtra("orderId", orderId);

        intent.putExtra("authCode", authCode);
        intent.putExtra("deviceId", deviceId);

        intent.putExtra("deviceIp", deviceIp);
        intent.putExtra("devicePort", devicePort);

        // Needed when the context is not an Activity, since starting an activity from such a
        // context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Overload for editing: also passes the stored hour and minute, which initMyView parses when
     * type is "2".
     */
    public static void launch(Context context, String type, String title, String orderId, String hour, String minute, String authCode, String deviceId, String deviceIp, String devicePort) {
        Intent intent = new Intent(context, AppointmentTimeActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("title", title);
        intent.putExtra("orderId", orderId);
        intent.putExtra("hour", hour);
        intent.putExtra("minute", minute);

        intent.putExtra("authCode", authCode);
        intent.putExtra("deviceId", deviceId);

        intent.putExtra("deviceIp", deviceIp);
        intent.putExtra("devicePort", devicePort);

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_appointment_time;
    }

    @OnClick({R.id.tv_delete, R.id.tv_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:
                submitTime();
                break;
            case R.id.tv_delete:
                // Delete runs only after the user confirms; the negative button just closes the
                // dialog.
                new AlertDialog.Builder(this).setTitle(R.string.温馨提示).setMessage(R.string.是否删除当前预约时间).setPositiveButton(R.string.确定, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface di, int Whichbutton) {
                        deleteTime();
                    }
                }).setNegativeButton(R.string.取消, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface di, int Whichbutton) {
                        di.dismiss();
                    }
                }).create().show();
                break;
        }

    }

    /**
     * "1" when adding, "2" when editing; only "2" takes the edit branch in initMyView.
     */
    String type = "1";//1新增，2 编辑
    private String authCode = "";//验证码
    private String deviceId = "";//设备ID
    String orderId = "";
    String hour = "";

    /**
     * Builds a request holding the order id and the selected hour and minute strings, addresses it
     * to the device through a ControlBean, and queues it on IMSocket with a callback.
     */
    public void submitTime() {
        YRLog.e("选中的预约orderId", orderId);
        ImRequestValue imRequestValue = new ImRequestValue();
        // Command "115" carries the time; deleteTime sends "117" with only the order id.
        imRequestValue.setTransitCmd("115");
        imRequestValue.setOrderId(orderId);//预约行为编号
        imRequestValue.setHour("" + mHourStr);
        imRequestValue.setMinute("" + mMinuteStr);
        ImMessage.ControlBean controlBean = new ImMessage.ControlBean();
        controlBean.setAuthCode(authCode);
        controlBean.setTargetId(deviceId);

        if (deviceIp != null) {
            controlBean.setDeviceIp(deviceIp);
        }

        if (devicePort != null) {
            controlBean.setDevicePort(devicePort);
        }
        // The loading dialog stays up until the callback dismisses it in either branch.
        dialog.show();
        IMSocket.addSendQueue(imRequestValue, controlBean, new ImCallback<ImMessage<AppointmentTime>>() {
            @Override
            public void onSuccess(ImMessage<AppointmentTime> result) {
                dismissDialog();
                // Success requires a non-null value whose result is exactly "0"; a null value or
                // any other result counts as failure.
                if (result.getValue() != null && result.getValue().getResult() != null && result.getValue().getResult().equals("0")) {//操作成功
                    showToast(getString(R.string.操作成功));
                    Intent i = new Intent();
                    i.putExtra("type", "1");
                    // The list screen refreshes on this action; type "1" is the only value this
                    // class puts in the broadcast.
                    i.setAction(BoLoUtils.UPDATA_APPOINTMENT_TIME);
                    sendBroadcast(i);//发送广播，通知刷新预约时间列表
                    finish();
                } else {
                    // Failure with no message shows nothing, and the screen stays open so the user
                    // can retry.
                    if (result.getMsg() != null) {
                        showToast(result.getMsg());
                    }
                }


            }

            @Override
            public void onError(YRErrorCode errorCode) {
                // Transport errors show a generic failure toast and keep the screen open.
                dismissDialog();
                showToast(getString(R.string.操作失败));
            }
        });
    }


    /**
     * Sends command "117" for the current orderId with the same addressing as submitTime; the
     * confirmation dialog in onClick is its only caller.
     */
    public void deleteTime() {
        YRLog.e("选中的预约orderId", orderId);
        ImRequestValue imRequestValue = new ImRequestValue();
        imRequestValue.setTransitCmd("117");
        imRequestValue.setOrderId(orderId);//预约行为编号

        ImMessage.ControlBean controlBean = new ImMessage.ControlBean();
        controlBean.setAuthCode(authCode);
        controlBean.setTargetId(deviceId);
        if (deviceIp != null) {
            controlBean.setDeviceIp(deviceIp);
        }

        if (devicePort != null) {
            controlBean.setDevicePort(devicePort);
        }
        dialog.show();
        IMSocket.addSendQueue(imRequestValue, controlBean, new ImCallback<ImMessage<AppointmentTime>>() {
            @Override
            public void onSuccess(ImMessage<AppointmentTime> result) {
                dismissDialog();
                if (result.getValue() != null && result.getValue().getResult() != null && result.getValue().getResult().equals("0")) {//操作成功
                    showToast(getString(R.string.操作成功));
                    Intent i = new Intent();
                    i.putExtra("type", "1");
                    i.setAction(BoLoUtils.UPDATA_APPOINTMENT_TIME);
                    sendBroadcast(i);//发送广播，通知刷新预约时间列表
                    finish();
                } else {
                    if (result.getMsg() != null) {
                        showToast(result.getMsg());
                    }
                }
            }

            @Override
            public void onError(YRErrorCode errorCode) {
                dismissDialog();
                showToast(getString(R.string.操作失败));
            }
        });
    }


    /**
     * Created in initMyView and set to null in onDestroy.
     */
    private LoadDialog dialog;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling and clearing the dialog here means a callback arriving later reaches
        // dismissDialog with a null dialog and skips it.
        if (dialog != null) {
            dialog.cancel();
            dialog = null;
        }
    }

    /**
     * Null-checked because a socket callback can arrive after onDestroy has cleared the dialog.
     */
    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Sizes for the selected item and for the others, passed to the adapters and used by
     * setTextViewStyle.
     */
    private final int MAX_TEXT_SIZE = 18;
    private final int MIN_TEXT_SIZE = 16;
    private CalendarTextAdapter mHourAdapter;
    @BindView(R.id.hour_wv)
    WheelView mHourWheelView;
    /**
     * Zero-padded text of the selected hour, such as "07"; sent as-is in submitTime.
     */
    private String mHourStr;

    private CalendarTextAdapter mMinuteAdapter;
    @BindView(R.id.minute_wv)
    WheelView mMinuteWheelView;
    private String mMinuteStr;

    private ArrayList<String> arry_hour = new ArrayList<String>();
    private ArrayList<String> arry_minute = new ArrayList<String>();

    /**
     * Index of the wheel item matching the current clock time, found while the lists are built; 0
     * when nothing matches.
     */
    private int nowHourId = 0;
    private int nowMinuteId = 0;

    /**
     * 滑轮选择的监听
     */
    private void initListener() {
        // Each change listener restyles the items and copies the newly selected text into mHourStr
        // or mMinuteStr, so submitTime always reads the latest selection.
        mHourWheelView.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                String currentText = (String) mHourAdapter.getItemText(wheel.getCurrentItem());
                setTextViewStyle(currentText, mHourAdapter);
                mHourStr = "" + arry_hour.get(wheel.getCurrentItem());
                Log.e("选中的小时", mHourStr);
            }
        });
        mHourWheelView.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // Restyling again when scrolling stops makes the item that settles in the centre
                // the highlighted one.
                String currentText = (String) mHourAdapter.getItemText(wheel.getCurrentItem());
                setTextViewStyle(currentText, mHourAdapter);
            }
        });
        mMinuteWheelView.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                String currentText = (String) mMinuteAdapter.getItemText(wheel.getCurrentItem());
                setTextViewStyle(currentText, mMinuteAdapter);
                mMinuteStr = "" + arry_minute.get(wheel.getCurrentItem());
                Log.e("选中的分钟", mMinuteStr);
            }
        });
        mMinuteWheelView.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                String currentText = (String) mMinuteAdapter.getItemText(wheel.getCurrentItem());
                setTextViewStyle(currentText, mMinuteAdapter);
            }
        });
    }

    /**
     * 初始化分钟滚轮
     */
    private void initMinute() {
        // Builds "00" to "59" and picks the entry equal to the current minute, so 14:05 gives
        // index 5, "05".
        int currentMinute = Calendar.getInstance().get(Calendar.MINUTE);
        arry_minute.clear();
        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                arry_minute.add("0" + i);
            } else {
                arry_minute.add("" + i);
            }
            if (currentMinute == i) {
                nowMinuteId = arry_minute.size() - 1;
            }
        }
        mMinuteAdapter = new CalendarTextAdapter(this, arry_minute, nowMinuteId,
                MAX_TEXT_SIZE, MIN_TEXT_SIZE);
        // Five rows are visible, with the selected row in the middle.
        mMinuteWheelView.setVisibleItems(5);
        mMinuteWheelView.setViewAdapter(mMinuteAdapter);
        mMinuteWheelView.setCurrentItem(nowMinuteId);
        // Seeds the submitted value, since the change listener fires only when the wheel moves.
        mMinuteStr = "" + arry_minute.get(nowMinuteId);
        setTextViewStyle(mMinuteStr, mMinuteAdapter);
    }

    /**
     * 初始化小时滚轮
     */
    private void initHour() {
        // Builds "01" to "24" and picks the entry matching the current hour of day.
        int currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        arry_hour.clear();
        for (int i = 1; i < 25; i++) {
            if (i < 10) {
                arry_hour.add("0" + i);
            } else {
                arry_hour.add("" + i);
            }
            // At 14:xx, i=14 matches and nowHourId becomes 13, which is "14"; at hour 0 nothing
            // matches and the wheel starts at "01".
            if (currentHour == i) {
                nowHourId = arry_hour.size() - 1;
            }
        }
        mHourAdapter = new CalendarTextAdapter(this, arry_hour,
                nowHourId, MAX_TEXT_SIZE, MIN_TEXT_SIZE);
        mHourWheelView.setVisibleItems(5);
        mHourWheelView.setViewAdapter(mHourAdapter);
        mHourWheelView.setCurrentItem(nowHourId);
        mHourStr = "" + arry_hour.get(nowHourId);
        setTextViewStyle(mHourStr, mHourAdapter);
    }

    /**
     * 设置TextView 样式
     */
    public void setTextViewStyle(String currentItemText, CalendarTextAdapter adapter) {
        // Walks the text views the adapter has created and styles by comparing text, which works
        // because every entry in a wheel is distinct: the match gets MAX_TEXT_SIZE and color
        // text_10, all others MIN_TEXT_SIZE and text_11.
        ArrayList<View> arrayList = adapter.getTestViews();
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            TextView textView = (TextView) arrayList.get(i);
            if (currentItemText.equals(textView.getText().toString())) {
                textView.setTextSize(MAX_TEXT_SIZE);
                textView.setTextColor(getResources().getColor(R.color.text_10));
            } else {
                textView.setTextSize(MIN_TEXT_SIZE);
                textView.setTextColor(getResources().getColor(R.color.text_11));
            }
        }
    }

    /**
     * 滚轮显示数字
     */
    private class CalendarTextAdapter extends AbstractWheelTextAdapter {
        /**
         * Feeds one of the string lists to a wheel; the list is shared with the activity and never
         * copied.
         */
        ArrayList<String> list;

        protected CalendarTextAdapter(Context context, ArrayList<String> list,
                                      int currentItem, int maxsize, int minsize) {
            // Each item is inflated from item_birth_year and its text goes into the view with id
            // tempValue.
            super(context, R.layout.item_birth_year, R.id.tempValue, currentItem, maxsize, minsize);
            this.list = list;
        }

        @Override
        public View getItem(int i, View view, ViewGroup viewGroup) {
            return super.getItem(i, view, viewGroup);
        }

        @Override
        public int getItemsCount() {
            return list.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            // Appending "" turns the stored string into the CharSequence the wheel shows.
            return list.get(index) + "";
        }

    }

}
