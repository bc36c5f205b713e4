/*
 * Lets the user pick an hour and minute on two wheels and any set of weekdays, then sends that
 * schedule for one device over IMSocket. Each weekday image toggles three things together: its
 * selected state, a boolean flag and a digit code in idStr. The wheel listeners keep mHourStr and
 * mMinuteStr in step with the wheels. On submit, any chosen day whose digit also appears in openId
 * is listed in a SelectDialog that needs a second tap; otherwise submitTime runs at once.
 * submitTime builds the request from the launch extras, shows the LoadDialog, and on a result of
 * "0" broadcasts an update and finishes.
 */
package com.renvazo.renvazo.module.deviceinfor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvazo.renvazo.R;
import com.renvazo.renvazo.dialog.LoadDialog;
import com.renvazo.renvazo.dialog.SelectDialog;
import com.renvazo.renvazo.module.common.activity.BaseActivity;
import com.renvazo.renvazo.module.common.bean.YRErrorCode;
import com.renvazo.renvazo.module.common.callback.ImCallback;
import com.renvazo.renvazo.module.deviceinfor.bean.AppointmentTime;
import com.renvazo.renvazo.module.imsocket.IMSocket;
import com.renvazo.renvazo.module.imsocket.bean.ImMessage;
import com.renvazo.renvazo.module.imsocket.bean.ImRequestValue;
import com.renvazo.renvazo.ui.BLToolbar;
import com.renvazo.renvazo.utils.BoLoUtils;
import com.renvazo.renvazo.utils.NotificationsUtil;
import com.renvazo.renvazo.utils.YRLog;
import com.renvazo.renvazo.widget.wheel.OnWheelChangedListener;
import com.renvazo.renvazo.widget.wheel.OnWheelScrollListener;
import com.renvazo.renvazo.widget.wheel.WheelView;
import com.renvazo.renvazo.widget.wheel.adapters.AbstractWheelTextAdapter;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 批量预约时间
 */
public class BatchReservationActivity extends BaseActivity {
    @BindView(R.id.hour_wv)
    WheelView mHourWheelView;
    @BindView(R.id.minute_wv)
    WheelView mMinuteWheelView;
    @BindView(R.id.img_mod)
    ImageView img_mod;
    @BindView(R.id.img_tud)
    ImageView img_tud;
    @BindView(R.id.img_wed)
    ImageView img_wed;
    @BindView(R.id.img_thud)
    ImageView img_thud;
    @BindView(R.id.img_fid)
    ImageView img_fid;
    @BindView(R.id.img_sad)
    ImageView img_sad;
    @BindView(R.id.img_sund)
    ImageView img_sund;
    @BindView(R.id.tv_submit)
    TextView tv_submit;
    @BindView(R.id.tb_tool)
    BLToolbar tbTool;
    /**
     * One flag per weekday image, kept equal to that image's selected state; the submit branch
     * reads them to build the confirmation text.
     */
    boolean mod = false;
    boolean tud = false;
    boolean wed = false;
    boolean thud = false;
    boolean fid = false;
    boolean sad = false;
    boolean sund = false;
    /**
     * Comma-terminated day codes in click order, e.g. tapping img_wed then img_mod gives "3,1,".
     * img_mod maps to 1 up to img_sad at 6, and img_sund to 0. Empty means no day is chosen.
     */
    String idStr = "";
    private LoadDialog dialog;
    private SelectDialog mDeleteDialog;
    /**
     * Text sizes for the centred wheel entry and for the others, passed to the adapters and
     * applied by setTextViewStyle.
     */
    private final int MAX_TEXT_SIZE = 18;
    private final int MIN_TEXT_SIZE = 16;
    // 小时
    private CalendarTextAdapter mHourAdapter;
    // 分钟
    private CalendarTextAdapter mMinuteAdapter;
    /**
     * Wheel labels; the wheel index is the list index, so the change listeners read the chosen
     * text straight from these lists.
     */
    private ArrayList<String> arry_hour = new ArrayList<String>();
    private ArrayList<String> arry_minute = new ArrayList<String>();
    //当前小时
    private int nowHourId = 0;
    //当前分钟
    private int nowMinuteId = 0;
    // 选中的小时
    private String mHourStr;
    // 选中的分钟
    private String mMinuteStr;
    /**
     * Launch extras read in initMyView. deviceIp and devicePort stay null when absent and are then
     * left off the request; openId is matched digit by digit against the chosen days.
     */
    private String authCode = "";
    private String deviceId = "";
    private String deviceIp;
    private String devicePort;
    private String openId;

    /**
     * Starts the screen with the device's extras; FLAG_ACTIVITY_NEW_TASK lets a non-Activity
     * context start it.
     */
    public static void launch(Context context, String authCode, String deviceId, String deviceIp, String devicePort, String openId) {
        Intent intent = new Intent(context, BatchReservationActivity.class);

        intent.putExtra("authCode", authCode);
        intent.putExtra("deviceId", deviceId);
        intent.putExtra("deviceIp", deviceIp);
        intent.putExtra("devicePort", devicePort);
        intent.putExtra("openId", openId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_batchreservation;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The init calls use the bound wheel fields, so they run after super.onCreate. The wheels
        // get their items and starting positions before initListener adds listeners, so those
        // first setCurrentItem calls fire no listener and the initial strings are set by hand in
        // initHour and initMinute.
        super.onCreate(savedInstanceState);

        initHour();
        initMinute();
        initListener();
        initMyView();
    }

    /**
     * Reads the launch extras into fields and creates the LoadDialog used by submitTime; a missing
     * extra leaves its field null.
     */
    public void initMyView() {
        initToolbar(tbTool);
        Intent intent = getIntent();
        dialog = new LoadDialog(this);
        authCode = intent.getStringExtra("authCode");
        deviceId = intent.getStringExtra("deviceId");
        deviceIp = intent.getStringExtra("deviceIp");
        devicePort = intent.getStringExtra("devicePort");
        openId = intent.getStringExtra("openId");

    }

    /**
     * Handles the seven weekday toggles and the submit button, all routed here by the view
     * binding.
     */
    @OnClick({R.id.tv_submit, R.id.img_mod, R.id.img_tud, R.id.img_wed, R.id.img_thud, R.id.img_fid, R.id.img_sad, R.id.img_sund})
    public void onClick(View view) {

        switch (view.getId()) {
            // Toggle: deselecting removes this day's code "1," from idStr, selecting appends it.
            // Each code is one digit plus a comma, so the replace removes only this day's entry,
            // e.g. "3,1,5," becomes "3,5,".
            case R.id.img_mod:
                if (img_mod.isSelected()) {
                    img_mod.setSelected(false);
                    mod = false;

                    if (idStr.contains(",")) {
                        idStr = idStr.replace("1,", "");
                    } else {
                        idStr = "";
                    }
                } else {
                    img_mod.setSelected(true);
                    mod = true;
                    if (idStr.equals("")) {
                        idStr = "1,";
                    }else {
                        idStr = idStr+"1,";
                    }
                }
                break;

            // Same toggle as img_mod with code 2; the remaining day cases use 3 to 6, and 0 for
            // img_sund.
            case R.id.img_tud:
                if (img_tud.isSelected()) {
                    img_tud.setSelected(false);
                    tud = false;
                    if (idStr.contains(",")) {
                        idStr = idStr.replace("2,", "");
                    } else {
                        idStr = "";
                    }
                } else {
                    img_tud.setSelected(true);
                    tud = true;
                    if (idStr.equals("")) {
                        idStr = "2,";
                    }else {
                        idStr = idStr+"2,";
                    }
                }
                break;

            case R.id.img_wed:
                if (img_wed.isSelected()) {
                    img_wed.setSelected(false);
                    wed = false;
                    if (idStr.contains(",")) {
                        idStr = idStr.replace("3,", "");
                    } else {
                        idStr = "";
                    }
                } else {
                    img_wed.setSelected(true);
                    wed = true;
                    if (idStr.equals("")) {
                        idStr = "3,";
                    }else {
                        idStr = idStr+"3,";
                    }
                }
                break;

            case R.id.img_thud:
                if (img_thud.isSelected()) {
                    img_thud.setSelected(false);
                    thud = false;
                    if (idStr.contains(",")) {
                        idStr = idStr.replace("4,", "");
                    } else {
                        idStr = "";
                    }
                } else {
                    img_thud.setSelected(true);
                    thud = true;
                    if (idStr.equals("")) {
                        idStr = "4,";
                    }else {
                        idStr = idStr+"4,";
                    }
                }
                break;

            case R.id.img_fid:
                if (img_fid.isSelected()) {
                    img_fid.setSelected(false);
                    fid = false;
                    if (idStr.contains(",")) {
                        idStr = idStr.replace("5,", "");
                    } else {
                        idStr = "";
                    }
                } else {
                    img_fid.setSelected(true);
                    fid = true;
                    if (idStr.equals("")) {
                        idStr = "5,";
                     }else {
                        idStr = idStr+"5,";
                    }
                }
                break;

            case R.id.img_sad:
                if (img_sad.isSelected()) {
                    img_sad.setSelected(false);
                    sad = false;
                    if (idStr.contains(",")) {
                        idStr = idStr.replace("6,", "");
                    } else {
                        idStr = "";
                    }
                } else {
                    img_sad.setSelected(true);
                    sad = true;
                    if (idStr.equals("")) {
                        idStr = "6,";
                    }else {
                        idStr = idStr+"6,";
                    }
                }
                break;

            case R.id.img_sund:
                if (img_sund.isSelected()) {
                    img_sund.setSelected(false);
                    sund = false;
                    if (idStr.contains(",")) {
                        idStr = idStr.replace("0,", "");
                    } else {
                        idStr = "";
                    }
                } else {
                    img_sund.setSelected(true);
                    sund = true;
                    if (idStr.equals("")) {
                        idStr = "0,";
                    }else {
                        idStr = idStr+"0,";
                    }
                }
                break;

            case R.id.tv_submit:
                // With no day chosen, shows a string resource notice and sends nothing.
                if (idStr.equals("")){
                    NotificationsUtil.newShow(this,getString(R.string.空));
                    break;
                }
                // Collects the chosen days whose digit appears in openId, each as that day's
                // string resource followed by an ideographic comma (U+3001). isCheck only records
                // that an earlier day was chosen, so later days append instead of replacing. With
                // openId null the list stays empty.
                boolean isCheck = false;
                String string = "";
                if (openId!=null){
                    if (mod){
                        if (openId.contains("1")){
                            string = getString(R.string.周一)+"\u3001";
                        }
                        isCheck = true;
                    }

                    if (tud){
                        if (openId.contains("2")){
                            if (isCheck){
                                string = string+getString(R.string.周二)+"\u3001";
                            }else {
                                string = getString(R.string.周二)+"\u3001";
                            }
                        }
                        isCheck = true;
                    }

                    if (wed){
                        if (openId.contains("3")){
                            if (isCheck){
                                string = string+getString(R.string.周三)+"\u3001";
                            }else {
                                string = getString(R.string.周三)+"\u3001";
                            }
                        }
                        isCheck = true;
                    }

                    if (thud){
                        if (openId.contains("4")){
                            if (isCheck){
                                string = string+getString(R.string.周四)+"\u3001";
                            }else {
                                string = getString(R.string.周四)+"\u3001";
                            }
                        }
                        isCheck = true;
                    }

                    if (fid){
                        if (openId.contains("5")){
                            if (isCheck){
                                string = string+getString(R.string.周五)+"\u3001";
                            }else {
                                string = getString(R.string.周五)+"\u3001";
                            }
                        }
                        isCheck = true;
                    }

                    if (sad){
                        if (openId.contains("6")){
                            if (isCheck){
                                string = string+getString(R.string.周六)+"\u3001";
                            }else {
                                string = getString(R.string.周六)+"\u3001";
                            }
                        }
                        isCheck = true;
                    }

                    if (sund){
                        if (openId.contains("0")){
                            if (isCheck){
                                string = string+getString(R.string.周日)+"\u3001";
                            }else {
                                string = getString(R.string.周日)+"\u3001";
                            }
                        }
                        isCheck = true;
                    }

                }
                // A non-empty list loses its trailing comma and asks for confirmation first. For
                // example, codes 1 and 3 both found in openId give two names joined by one comma.
                // Otherwise the request is sent straight away.
                if (!string.equals("")){
                    String string1 = string.substring(0,string.length()-1);
                    showPopuWin(string1);

                }else {
                    submitTime();
                }
                break;
        }
    }

    /**
     * Keeps the selected strings and the text styling in step with each wheel. The change
     * listeners update mHourStr and mMinuteStr; the scroll-finished listeners only restyle, so the
     * centred entry is highlighted again once scrolling stops.
     */
    private void initListener() {
        // 添加change事件
        mHourWheelView.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {

                String currentText = (String) mHourAdapter.getItemText(wheel.getCurrentItem());
                setTextViewStyle(currentText, mHourAdapter);
                mHourStr = "" + arry_hour.get(wheel.getCurrentItem());
                Log.e("选中的小时", mHourStr);
            }
        });
        // 添加滚动事件
        mHourWheelView.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                String currentText = (String) mHourAdapter.getItemText(wheel.getCurrentItem());
                setTextViewStyle(currentText, mHourAdapter);
            }
        });
        // 添加change事件
        mMinuteWheelView.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {

                String currentText = (String) mMinuteAdapter.getItemText(wheel.getCurrentItem());
                setTextViewStyle(currentText, mMinuteAdapter);
                mMinuteStr = "" + arry_minute.get(wheel.getCurrentItem());
                Log.e("选中的分钟", mMinuteStr);
            }
        });
        // 添加滚动事件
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


    // 初始化分
    private void initMinute() {
        // Builds labels "00" to "59". The entry equal to the current minute becomes the starting
        // index, so the wheel opens on the present minute, e.g. minute 7 gives index 7 and label
        // "07".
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
        mMinuteAdapter = new CalendarTextAdapter(this, arry_minute, nowMinuteId, MAX_TEXT_SIZE, MIN_TEXT_SIZE);
        // Shows five rows; mMinuteStr is seeded here because no change listener is attached yet.
        mMinuteWheelView.setVisibleItems(5);
        mMinuteWheelView.setViewAdapter(mMinuteAdapter);
        mMinuteWheelView.setCurrentItem(nowMinuteId);
        mMinuteStr = "" + arry_minute.get(nowMinuteId);
        setTextViewStyle(mMinuteStr, mMinuteAdapter);
    }

    // 初始化时
    private void initHour() {
        // Labels run "01" to "24", so the index is one less than the hour, e.g. hour 14 gives
        // index 13 and label "14". At hour 0 nothing matches and nowHourId keeps 0, so the wheel
        // starts on "01".
        int currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        arry_hour.clear();
        for (int i = 1; i < 25; i++) {
            if (i < 10) {
                arry_hour.add("0" + i);
            } else {
                arry_hour.add("" + i);
            }
            if (currentHour == i) {
                nowHourId = arry_hour.size() - 1;
            }
        }
        // Sets up the hour wheel like the minute one and seeds mHourStr by hand.
        mHourAdapter = new CalendarTextAdapter(this, arry_hour, nowHourId, MAX_TEXT_SIZE, MIN_TEXT_SIZE);
        mHourWheelView.setVisibleItems(5);
        mHourWheelView.setViewAdapter(mHourAdapter);
        mHourWheelView.setCurrentItem(nowHourId);
        mHourStr = "" + arry_hour.get(nowHourId);
        setTextViewStyle(mHourStr, mHourAdapter);
    }

    /**
     * 设置文字的大小
     */
    public void setTextViewStyle(String currentText, CalendarTextAdapter adapter) {
        // Restyles every view the adapter has handed out. The one whose text equals currentText
        // gets the large size and color text_10, the rest get the small size and text_11. Matching
        // is by text, not by position.
        ArrayList<View> arrayList = adapter.getTestViews();
        int size = arrayList.size();
        String currentText2;
        for (int i = 0; i < size; i++) {
            TextView textvew = (TextView) arrayList.get(i);
            currentText2 = textvew.getText().toString();
            if (currentText.equals(currentText2)) {
                textvew.setTextSize(MAX_TEXT_SIZE);
                textvew.setTextColor(getResources().getColor(R.color.text_10));
            } else {
                textvew.setTextSize(MIN_TEXT_SIZE);
                textvew.setTextColor(getResources().getColor(R.color.text_11));
            }
        }
    }
    /**
     * 提交时间
     */
    public void submitTime() {
        // Drops the trailing comma of idStr, e.g. "3,1," becomes "3,1". Callers only reach here
        // with idStr non-empty, since onClick stops early when it is empty.
        String orderIds = idStr.substring(0,idStr.length()-1);
        YRLog.e("选中的预约orderId",orderIds);
        ImRequestValue value = new ImRequestValue();
        // Command and schedule go in the ImRequestValue. authCode and deviceId address the target
        // in the ControlBean, with IP and port added only when they were passed in.
        value.setTransitCmd("149");
        value.setOrderIds(orderIds);
        value.setHour("" + mHourStr);
        value.setMinute("" + mMinuteStr);
        ImMessage.ControlBean bean = new ImMessage.ControlBean();
        bean.setAuthCode(authCode);
        bean.setTargetId(deviceId);
        if (deviceIp!=null){
            bean.setDeviceIp(deviceIp);
        }
        if (devicePort!=null){
            bean.setDevicePort(devicePort);
        }
        if (dialog != null) {
            dialog.show();
        }
        // Queues the request; both callbacks close the LoadDialog first. Only a result of "0"
        // counts as success: it shows a toast, broadcasts BoLoUtils.UPDATA_APPOINTMENT_TIME with
        // type "1" to any registered receiver, and finishes. Any other reply shows its message if
        // one is present.
        IMSocket.addSendQueue(value, bean, new ImCallback<ImMessage<AppointmentTime>>() {
            @Override
            public void onSuccess(ImMessage<AppointmentTime> data) {
                dismissDialog();
                if (data.getValue() != null && data.getValue().getResult() != null
                        && data.getValue().getResult().equals("0")) {
                    BaseActivity.showToast(getString(R.string.操作成功));
                    Intent intent = new Intent();
                    intent.putExtra("type","1");
                    intent.setAction(BoLoUtils.UPDATA_APPOINTMENT_TIME);
                    BatchReservationActivity.this.sendBroadcast(intent);
                    finish();
                } else {
                    if (data.getMsg() != null)
                        BaseActivity.showToast(data.getMsg());
                }
            }

            @Override
            public void onError(YRErrorCode errorType) {
                // A send error shows a failure toast and leaves the screen open, with the
                // selection intact, for another try.
                dismissDialog();
                BaseActivity.showToast(getString(R.string.操作失败));
            }
        });
    }


    @Override
    protected void onDestroy() {
        // Cancels the LoadDialog and drops it, so a reply arriving after destruction finds it null
        // in dismissDialog.
        super.onDestroy();
        if (dialog != null) {
            dialog.cancel();
            dialog = null;
        }
    }

    public void dismissDialog() {
        if (dialog != null)
            dialog.dismiss();
    }
    /**
     * 对话框
     */
    public void showPopuWin(String string) {
        // Creates the dialog once and reuses it. The message gets a string resource appended, and
        // the listener is set again on each call. Button 1 closes the dialog and submits; button 0
        // only closes it.
        if (mDeleteDialog == null)
            mDeleteDialog = new SelectDialog(this, 0.8f);
        mDeleteDialog.show();
        mDeleteDialog.setinistView(string+getString(R.string.空));
        mDeleteDialog.setOnButtonClickListener(new SelectDialog.OnButtonClickListener() {
            @Override
            public void onClick(int buttonIndex) {
                switch (buttonIndex) {
                    case 0:
                        mDeleteDialog.dismiss();
                        break;
                    case 1:
                        mDeleteDialog.dismiss();
                        submitTime();
                        break;
                }
            }
        });
    }
    /**
     * 滚轮适配
     */
    private class CalendarTextAdapter extends AbstractWheelTextAdapter {

        /**
         * Labels backing the wheel. This is the activity's own list, not a copy, so the count and
         * text follow that list.
         */
        ArrayList<String> list;

        protected CalendarTextAdapter(Context context, ArrayList<String> list, int currentItem,
                                      int maxsize, int minsize) {
            // Items inflate item_birth_year with their text in tempValue; currentItem, maxsize and
            // minsize go to the base adapter.
            super(context, R.layout.item_birth_year, R.id.tempValue, currentItem, maxsize, minsize);
            this.list = list;
        }

        /**
         * Adds nothing to the base implementation.
         */
        @Override
        public View getItem(int index, View cv, ViewGroup parent) {
            return super.getItem(index, cv, parent);
        }

        @Override
        public int getItemsCount() {
            return list.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            return list.get(index) + "";
        }
    }
}
