/*
 * Lets the user create or edit one scheduled cleaning appointment for the robot stored in
 * YouRenPreferences. The launch helpers pass either a single order to edit, or the list of
 * existing orders plus a record limit for a new one. onCreateView fills the hour and minute
 * wheels, and initMyView then loads time, mode, fan, water tank and repeat days from that order or
 * from defaults. Save picks a sign slot, checks it against maxRecord and sends command 402 through
 * IMSocket; the confirm dialog's delete sends command 117. The repeat days live in the shared week
 * preference, reloaded when a type 4 broadcast arrives and cleared on delete, destroy, back and
 * type 3.
 */
package com.renvazo.renvazo.module.deviceinfor.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.renvazo.renvazo.dialog.WheelDialogFan;
import com.renvazo.renvazo.dialog.WheelDialogModel;
import com.renvazo.renvazo.dialog.WheelDialogWaterTank;
import com.renvazo.renvazo.module.common.activity.BaseFragment;
import com.renvazo.renvazo.module.common.bean.YRErrorCode;
import com.renvazo.renvazo.module.common.callback.ImCallback;
import com.renvazo.renvazo.module.deviceinfor.bean.AppointmentTime;
import com.renvazo.renvazo.module.deviceinfor.bean.ClearModel;
import com.renvazo.renvazo.module.deviceinfor.bean.Orders;
import com.renvazo.renvazo.module.deviceinfor.bean.RobotInfo;
import com.renvazo.renvazo.module.imsocket.IMSocket;
import com.renvazo.renvazo.module.imsocket.bean.ImMessage;
import com.renvazo.renvazo.module.imsocket.bean.ImRequestValue;
import com.renvazo.renvazo.utils.BoLoUtils;
import com.renvazo.renvazo.utils.FragmentUtils;
import com.renvazo.renvazo.utils.NotificationsUtil;
import com.renvazo.renvazo.utils.YRLog;
import com.renvazo.renvazo.widget.wheelview.src.main.java.com.wx.wheelview.common.WheelData;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Both wheels use this fragment as their selection listener, so every scroll goes through
 * onItemSelected and updates startHour or startMin.
 */
public class SetTimeFragment extends BaseFragment implements WheelPicker.OnItemSelectedListener {
    Unbinder unbinder;
    @BindView(R.id.iv_back)//返回
            ImageView iv_back;
    @BindView(R.id.wheel_start_hour)//开始-小时
            WheelPicker wheel_start_hour;
    @BindView(R.id.wheel_start_minute)//开始-分钟
            WheelPicker wheel_start_minute;
    @BindView(R.id.iv_mode)//模式图标
            ImageView iv_mode;
    @BindView(R.id.iv_water)//水箱图标
            ImageView iv_water;
    @BindView(R.id.iv_fan)//风扇图标
            ImageView iv_fan;
    @BindView(R.id.tv_repeat)//重复
            TextView tv_repeat;
    @BindView(R.id.tv_save)//保存
            TextView tv_save;
    @BindView(R.id.tv_mode)//模式
            TextView tv_mode;
    @BindView(R.id.tv_water)//水箱
            TextView tv_water;
    @BindView(R.id.tv_fan)//风扇
            TextView tv_fan;
    /**
     * Registered in onCreateView and unregistered in onDestroy, so the two calls must stay paired
     * across the fragment's life.
     */
    DeleteBroadCast deleteBroadCast;
    private final int MAX_TEXT_SIZE = 18;
    private final int MIN_TEXT_SIZE = 16;
    /**
     * Holds the order passed to launch, or an empty Orders when launched through launch1;
     * submitTime builds its own new Orders and leaves this one as it was loaded.
     */
    private Orders orders;
    private ArrayList<String> arry_hour = new ArrayList<>();
    private ArrayList<String> arry_minute = new ArrayList<>();
    private WheelDialogModel wheelDialogModel;
    private WheelDialogWaterTank wheelDialogWaterTank;
    private WheelDialogFan wheelDialogFan;
    private LoadDialog dialog;
    /**
     * Overwritten by initHour and initeMinute, then replaced by the parsed hour and minute of the
     * order when it is enabled.
     */
    private int nowHourId = 0;//设置开始的小时
    private int nowMinuteId = 0;//设置开始的分钟
    /**
     * Sent by deleteTime as the order to remove; it stays "" unless an enabled order was loaded.
     */
    private String orderId = "";//预约的Id
    private String orderIds = "";
    private SelectDialog mDeleteTimeDialog;
    /**
     * Set at the end of onDestroy so showPopuWin no longer opens its dialog once the fragment is
     * gone.
     */
    private boolean isDestroy = false;//判断UI是否被回收

    /**
     * Edit entry point: only the "order" argument is set, so timeList and maxRecord keep their
     * initial empty values and the save step reuses the order's own sign.
     */
    public static void launch(FragmentManager fragmentManager, Orders orders) {
        SetTimeFragment setTimeFragment = new SetTimeFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("order", orders);
        setTimeFragment.setArguments(bundle);
        FragmentUtils.addWithDefaultAnim(fragmentManager, setTimeFragment, R.id.flt_fragment);
    }

    /**
     * New-entry entry point: no "order" argument, so onCreateView creates an empty Orders, its
     * valid flag is null, and initMyView takes the new-order path using the current time.
     */
    public static void launch1(FragmentManager fragmentManager, List<Orders> timeList, String maxRecord) {
        SetTimeFragment setTimeFragment = new SetTimeFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("timeList", (Serializable) timeList);
        bundle.putString("maxRecord", maxRecord);
        setTimeFragment.setArguments(bundle);
        FragmentUtils.addWithDefaultAnim(fragmentManager, setTimeFragment, R.id.flt_fragment);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_set_time, container, false);
        unbinder = ButterKnife.bind(this, v);
        // Each argument is read only when present; a bundle from launch1 has no order, and a
        // bundle from launch has no timeList or maxRecord.
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.getSerializable("timeList") != null) {
                timeList = (List<Orders>) bundle.getSerializable("timeList");
            }
            if (bundle.getString("maxRecord") != null) {
                maxRecord = bundle.getString("maxRecord");
            }
            // An empty Orders has a null valid value, which sends initMyView down the branch for a
            // new appointment.
            if ((Orders) bundle.getSerializable("order") != null) {
                orders = (Orders) bundle.getSerializable("order");
            } else {
                orders = new Orders();
            }
        }
        // initMyView selects wheel positions by index, so both wheels are given their 24 and 60
        // entries before it runs.
        initHour();
        initeMinute();
        initMyView();
        deleteBroadCast = new DeleteBroadCast();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BoLoUtils.WORK_RECORD_DELETE);
        // Listens for WORK_RECORD_DELETE broadcasts; DeleteBroadCast acts on their "type" extra.
        getActivity().registerReceiver(deleteBroadCast, intentFilter);
        return v;
    }

    /**
     * A string of digits where each digit present marks one weekday, for example "135" for Monday,
     * Wednesday and Friday; submitTime sends it as the order's orderIds.
     */
    String week = "";//每周循环 周日到周六（0-6）
    String noticeMsg = "";
    String signs = "";
    String monday = "";
    String tuesday = "";
    String wednesday = "";
    String thursday = "";
    String friday = "";
    String saturday = "";
    String sunday = "";
    /**
     * Nothing in this class assigns it, so submitTime falls back to "1" and saves the appointment
     * as enabled.
     */
    String open = "";//是否开启预约（0-不开启 1-开启）
    String fan = "";//风速
    String water = "";//水箱
    /**
     * The mode code sent with the order, taken from the numeric suffix of the chosen clearModel
     * sign.
     */
    String model = "";//拖扫模式
    private List<ClearModel> clearModelList = new ArrayList<>();
    String modeContent = "";

    /**
     * Fills every control from orders: time, mode, fan and water tank, then the repeat text
     * through setWeek. Each value falls back to a default when the order has none.
     */
    public void initMyView() {
        wheel_start_hour.setOnItemSelectedListener(this);
        wheel_start_minute.setOnItemSelectedListener(this);
        dialog = new LoadDialog(getActivity());
        // Only an order whose valid value is "1" is loaded as an existing appointment; any other
        // value, including a disabled one, takes the else branch, where its id becomes "0" and the
        // wheels show the current time.
        if (orders.getValid() != null && orders.getValid().equals("1")) {
            nowHourId = Integer.parseInt(orders.getHour());
            nowMinuteId = Integer.parseInt(orders.getMinute());
            YRLog.e("nowMinuteId", String.valueOf(nowMinuteId));
            YRLog.e("nowHourId", String.valueOf(nowHourId));
            orderId = orders.getOrderId();//获取当前修改的预约Id
            // Two-digit padding matches the wheel entries, for example hour 7 becomes "07".
            if (orders.getHour() == null || orders.getHour().isEmpty()) {
                startHour = "00";
            } else {
                if (nowHourId < 10) {
                    startHour = "0" + nowHourId;
                } else {
                    startHour = String.valueOf(nowHourId);
                }
            }
            if (orders.getMinute() == null || orders.getMinute().isEmpty()) {
                startMin = "00";
            } else {
                if (nowMinuteId < 10) {
                    startMin = "0" + nowMinuteId;
                } else {
                    startMin = String.valueOf(nowMinuteId);
                }
            }
        } else {//获取当前的时间
            // New appointment: the start time is the current hour and minute, for example 09:05
            // gives startHour "9" and startMin "5".
            orders.setOrderId("0");//初始化预约Id
            String hour = new SimpleDateFormat("HH").format(new Date());
            String min = new SimpleDateFormat("mm").format(new Date());
            long curTime = System.currentTimeMillis();
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(curTime);
            int hourOfDay = Integer.parseInt(hour);
            int minStr = Integer.parseInt(min);
            YRLog.e("获取当前小时hour=", "" + hourOfDay);
            YRLog.e("获取当前分钟min=", "" + min);
            startHour = String.valueOf(hourOfDay);//开始时间
            startMin = String.valueOf(minStr);//开始时间
        }
        // The wheel lists run 00..23 and 00..59 in order, so a value's number equals its index;
        // "07" and "7" both select position 7.
        wheel_start_hour.setSelectedItemPosition(Integer.parseInt(startHour));
        wheel_start_minute.setSelectedItemPosition(Integer.parseInt(startMin));

        // The mode list comes from the stored robot's modules and is appended on each call, so the
        // same labels feed both this lookup and the mode picker.
        RobotInfo robotInfo = YouRenPreferences.getRobotInfo(getActivity());
        clearModelList.addAll(robotInfo.getRobot().getModules().getClearModel());
        YRLog.e("clearModelList", String.valueOf(clearModelList));
        if (orders != null) {
            if (orders.getMode() != null && !orders.getMode().isEmpty()) {
                // Builds the sign looked up in the robot's list, for example mode "3" gives
                // "clearModel_3"; when no entry matches, the label, icon and model stay unchanged.
                String clearSign = "clearModel_" + orders.getMode();
                modeContent = "";
                for (ClearModel clearModel1 : clearModelList
                ) {
                    if (clearModel1.getClearSign().equals(clearSign)) {
                        modeContent = clearModel1.getClearName();
                        tv_mode.setText(modeContent);
                        // Takes the last character of the mode as a first guess, which the
                        // branches below then replace; for "10" the guess is "0" until the
                        // clearModel_10 branch sets "10", and a sign with no branch keeps the
                        // guess.
                        model = orders.getMode().substring(orders.getMode().length() - 1, orders.getMode().length());
                        if (clearSign.equals("clearModel_1")) {
                            model = "1";
                            iv_mode.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.ic_newgyro_black));
                        } else if (clearSign.equals("clearModel_2")) {
                            model = "2";
                            iv_mode.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.device_gxqs_hs));
                        } else if (clearSign.equals("clearModel_3")) {
                            model = "3";
                            iv_mode.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.ic_random_black));
                        } else if (clearSign.equals("clearModel_4")) {
                            model = "4";
                            iv_mode.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.ic_edges_black));
                        } else if (clearSign.equals("clearModel_5")) {
                            model = "5";
                            iv_mode.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.icspiral_hs));
                        } else if (clearSign.equals("clearModel_6")) {
                            model = "6";
                            iv_mode.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.ic_area_black));
                        } else if (clearSign.equals("clearModel_7")) {
                            model = "7";
                            iv_mode.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.device_sdqs_hs));
                        } else if (clearSign.equals("clearModel_8")) {
                            model = "8";
                            iv_mode.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.ic_twice_black));
                        } else if (clearSign.equals("clearModel_10")) {
                            model = "10";
                            iv_mode.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.ic_scrubbing_black));
                        } else if (clearSign.equals("clearModel_11")) {
                            model = "11";
                            iv_mode.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.ic_newauto_black));
                        }
                    }
                }
            } else {
                // With no saved mode, the default is clearModel_11, but only if the robot lists
                // it; otherwise model stays "" and the mode label keeps its layout text.
                for (int c = 0; c < clearModelList.size(); c++) {
                    if (clearModelList.get(c).getClearSign().equals("clearModel_11")) {
                        model = "11";
                        iv_mode.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.ic_newauto_black));
                        tv_mode.setText(clearModelList.get(c).getClearName());
                    }
                }
            }
            // Fan codes 1..4 map to Off, Normal, Turbo and Eco; any other non-empty value is kept
            // in fan but leaves the label and icon as they are.
            if (orders.getFan() != null && !orders.getFan().isEmpty()) {
                fan = orders.getFan();
                if (fan.equals("1")) {
                    tv_fan.setText(getActivity().getString(R.string.Off));
                    iv_fan.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.ic_poweroff_black));
                } else if (fan.equals("2")) {
                    tv_fan.setText(getActivity().getString(R.string.Normal));
                    iv_fan.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.ic_normal_black));
                } else if (fan.equals("3")) {
                    tv_fan.setText(getActivity().getString(R.string.Turbo));
                    iv_fan.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.ic_turbo_black));
                } else if (fan.equals("4")) {
                    tv_fan.setText(getActivity().getString(R.string.Eco));
                    iv_fan.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.ic_eco_black));
                }
            } else {
                fan = "2";
                tv_fan.setText(getActivity().getString(R.string.Normal));
                iv_fan.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.ic_normal_black));
            }
            if (orders.getWaterTank() != null && !orders.getWaterTank().isEmpty()) {
                water = orders.getWaterTank();
                // Bands the stored value: "255" is Off, anything below 40 becomes "20" (High),
                // exactly "40" is Medium, 41..199 becomes "60" (Low). For example "30" turns into
                // "20" and "100" into "60". Values from 200 up, other than 255, keep their raw
                // text with no label change, and a non-numeric value throws inside the try, which
                // is caught and leaves it raw.
                try {//数值按范围归为高/中/低档
                    if (water.equals("255")) {
                        water = "255";
                        tv_water.setText(getActivity().getString(R.string.Off));
                        iv_water.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.ic_dropoff_black));
                    } else if (Integer.parseInt(water) < 40) {
                        water = "20";
                        tv_water.setText(getActivity().getString(R.string.High));
                        iv_water.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.ic_drop_3_black));
                    } else if (water.equals("40")) {
                        water = "40";
                        tv_water.setText(getActivity().getString(R.string.Medium));
                        iv_water.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.ic_drop_2_black));
                    } else if (Integer.parseInt(water) > 40 && Integer.parseInt(water) < 200) {
                        water = "60";
                        tv_water.setText(getActivity().getString(R.string.Low));
                        iv_water.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.ic_drop_1_black));
                    }
                } catch (Exception e) {

                }
            } else {
                // No saved tank setting means "255", shown as Off.
                water = "255";
                tv_water.setText(getActivity().getString(R.string.Off));
                iv_water.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.ic_dropoff_black));
            }
        }
        // Runs last, after orders has been read, because setWeek falls back to the order's
        // orderIds.
        setWeek();
    }

    /**
     * Builds the repeat label from the week digits; an empty week leaves the label unchanged.
     */
    private void setWeek() {
        // A week kept in preferences takes priority over the order's own days, so a selection
        // still stored there outlives the order's saved days.
        if (YouRenPreferences.getWeek() != null && !YouRenPreferences.getWeek().isEmpty()) {
            week = YouRenPreferences.getWeek();
            Log.e("weekweekwees777777", orderIds);
        } else {
            if (orders != null) {//获取预约的日期
                if (orders.getOrderIds() != null) {
                    week = orders.getOrderIds();
                }
            }
            Log.e("weekweekwees777777", orderIds);
        }

        // Tests each digit by containment, so order and repeats in the string do not matter;
        // Monday assigns and the other days append, and Sunday ("0") is listed last.
        if (week.contains("1")) {
            noticeMsg = getString(R.string.星期一) + " ";
        }
        if (week.contains("2")) {
            noticeMsg += getString(R.string.星期二) + " ";
        }
        if (week.contains("3")) {
            noticeMsg += getString(R.string.星期三) + " ";
        }
        if (week.contains("4")) {
            noticeMsg += getString(R.string.星期四) + " ";
        }
        if (week.contains("5")) {
            noticeMsg += getString(R.string.星期五) + " ";
        }
        if (week.contains("6")) {
            noticeMsg += getString(R.string.星期六) + " ";
        }
        if (week.contains("0")) {
            noticeMsg += getString(R.string.星期日) + " ";
        }
        // All seven digits show the single "every day" string instead of seven names, for example
        // "0123456".
        if (!noticeMsg.equals("")) {
            if (week.contains("0") && week.contains("1")
                    && week.contains("2") && week.contains("3")
                    && week.contains("4") && week.contains("5")
                    && week.contains("6")) {
                tv_repeat.setText(getActivity().getResources().getString(R.string.每天));
            } else {
                tv_repeat.setText(noticeMsg);
            }
        } else {
            Log.e("weekweekwees66666666", orderIds);
        }
    }

    /**
     * One handler for all six clickable views, dispatched by view id.
     */
    @OnClick({R.id.iv_back, R.id.tv_save, R.id.tv_water, R.id.tv_fan, R.id.tv_mode, R.id.tv_repeat})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back://返回
                getFragmentManager().popBackStack();
                break;
            case R.id.tv_save://保存
                // Saving needs at least one weekday; otherwise only a prompt to tick workdays is
                // shown and nothing is sent.
                if (week != null && !week.isEmpty()) {
                    // An edited order keeps its existing sign, so it replaces the same slot rather
                    // than taking a new one.
                    if (orders.getSign() != null && !orders.getSign().isEmpty()) {//判断是新增预约还是修改预约
                        sign = orders.getSign();
                    } else {
                        // For a new order, every existing sign is joined as "a,b," and the lowest
                        // free number from 1 to 15 is chosen, else 16. For example signs 1, 2 and
                        // 4 give "1,2,4," and sign "3". The test checks for substrings, so an
                        // existing sign 12 also counts 1 and 2 as taken.
                        if (timeList != null) {
                            for (int a = 0; a < timeList.size(); a++) {
                                sign = timeList.get(a).getSign() + ",";
                                signs += sign;
                            }
                            if (!signs.contains("1")) {
                                sign = "1";
                            } else if (!signs.contains("2")) {
                                sign = "2";
                            } else if (!signs.contains("3")) {
                                sign = "3";
                            } else if (!signs.contains("4")) {
                                sign = "4";
                            } else if (!signs.contains("5")) {
                                sign = "5";
                            } else if (!signs.contains("6")) {
                                sign = "6";
                            } else if (!signs.contains("7")) {
                                sign = "7";
                            } else if (!signs.contains("8")) {
                                sign = "8";
                            } else if (!signs.contains("9")) {
                                sign = "9";
                            } else if (!signs.contains("10")) {
                                sign = "10";
                            } else if (!signs.contains("11")) {
                                sign = "11";
                            } else if (!signs.contains("12")) {
                                sign = "12";
                            } else if (!signs.contains("13")) {
                                sign = "13";
                            } else if (!signs.contains("14")) {
                                sign = "14";
                            } else if (!signs.contains("15")) {
                                sign = "15";
                            } else {
                                sign = "16";
                            }
                        }
                    }
                    //Sign标识不能超过maxRecord
                    if (maxRecord != null && !maxRecord.isEmpty()) {
                        if (Integer.parseInt(sign) <= Integer.parseInt(maxRecord)) {
                            submitTime();//提交数据
                        } else {
                            // The message's "XXX" placeholder is replaced with the limit before
                            // display.
                            String errorinfo = getResources().getString(R.string.ErrorTherobotcannotbescheduledmorethanfifteenthpeday).replace("XXX", maxRecord);
                            NotificationsUtil.newShow(getActivity(), errorinfo);//上限
                        }
                    } else {//无上限
                        submitTime();//提交数据
                    }
                } else {
                    NotificationsUtil.newShow(getActivity(), getActivity().getResources().getString(R.string.请勾选工作日));
                }
                break;
            case R.id.tv_water://水箱：
                showWheelPopuWin2(water);
                break;
            case R.id.tv_fan://风速：
                showWheelPopuWin1(fan);
                break;
            case R.id.tv_mode://拖扫模式：
                showWheelPopuWin(modeContent);
                break;
            case R.id.tv_repeat://选择星期
                // The weekday picker gets the current week string and is hosted in this fragment's
                // child fragment manager.
                SundaySetFragment.launch(getChildFragmentManager(), week);
                break;
        }
    }

    /**
     * Shows a confirm dialog with the given text; button 0 only closes it and button 1 calls
     * deleteTime and then closes it.
     */
    public void showPopuWin(String tip) {
        if (isDestroy) {
            return;
        }
        // One SelectDialog is made and reused on every call.
        if (mDeleteTimeDialog == null) {
            mDeleteTimeDialog = new SelectDialog(getActivity(), 0.8f);
        }
        mDeleteTimeDialog.show();
        mDeleteTimeDialog.setinistView(tip);
        mDeleteTimeDialog.setCancelable(false);
        // The listener is set again on each call, replacing the earlier one.
        mDeleteTimeDialog.setOnButtonClickListener(new SelectDialog.OnButtonClickListener() {
            @Override
            public void onClick(int which) {
                switch (which) {
                    case 0:
                        //取消删除时间
                        mDeleteTimeDialog.dismiss();
                        break;
                    case 1:
                        //提交删除时间
                        deleteTime();
                        mDeleteTimeDialog.dismiss();
                        break;
                }
            }
        });
    }

    /**
     * Wheel contents: two-digit strings from "00" upward, so a row's index equals its number.
     */
    private List<String> minData = new ArrayList<>();
    private List<String> hourData = new ArrayList<>();
    /**
     * The start time sent by submitTime, set by initMyView and then by each wheel selection.
     */
    String startHour = "00";
    String startMin = "00";

    /**
     * Fills the minute wheel with "00".."59" and records the index of the current minute, which
     * equals the minute itself, in nowMinuteId.
     */
    private void initeMinute() {
        int nowMinute = Calendar.getInstance().get(Calendar.MINUTE);
        minData.clear();
        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                minData.add("0" + i);
            } else {
                minData.add("" + i);
            }
            if (nowMinute == i) {
                nowMinuteId = minData.size() - 1;
            }
        }
        wheel_start_minute.setData(minData);
        YRLog.e("wheel_end_minute", String.valueOf(minData));
        YRLog.e("wheel_start_minute", String.valueOf(minData));
    }

    /**
     * Fills the hour wheel with "00".."23" and records a position for the current hour in
     * nowHourId.
     */
    private void initHour() {
        int nowHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        hourData.clear();
        for (int i = 0; i < 24; i++) {
            if (i < 10) {
                hourData.add("0" + i);
            } else {
                hourData.add("" + i);
            }
            if (nowHour == i) {
                nowHourId = hourData.size();
            }
        }
        wheel_start_hour.setData(hourData);
        YRLog.e("wheel_end_hour", String.valueOf(hourData));
        YRLog.e("wheel_end_hour", String.valueOf(hourData));
    }

    /**
     * data is the selected row's string, so a scroll stores the padded value, for example "07";
     * the two wheels are told apart by view id.
     */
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


    /**
     * Existing appointments from launch1, scanned by the save step to find a free sign.
     */
    List<Orders> timeList = new ArrayList<>();
    /**
     * Slot number of the order being saved, either the edited order's own sign or the lowest free
     * one.
     */
    String sign = "";//当前预约数标记
    /**
     * Upper limit for sign from launch1; when empty, the save step does not check it.
     */
    String maxRecord = "";//获取还能预约的数量

    /**
     * Sends the current form as one order in a command 402 request, then reports the result. The
     * loading dialog shows until a reply or error arrives.
     */
    public void submitTime() {
        // A new local Orders hides the field, so only the values below are sent; the loaded
        // order's other values are not carried over.
        Orders orders = new Orders();
        orders.setSign(sign);//标识码(1-16) 表示第几个预约
        orders.setOrderIds(week);//预约日期
        orders.setHour("" + startHour);//小时（0-23）
        orders.setMinute("" + startMin);//分钟（0-59）
        if (open != null && !open.isEmpty()) {
            orders.setValid(open);//（0-不开启 1-开启）
        } else {
            orders.setValid("1");
        }
        orders.setFan(fan);//风速 以下选项一项为准：1-关闭 2-普通 3-强劲 4-静音 默认为2
        orders.setWaterTank(water);//水箱 以下选项一项为准：20-高 40-中 60-低 255-关闭 默认为255
        orders.setMode(model);//拖扫模式
        List<Orders> listOrders = new ArrayList<>();
        listOrders.add(orders);
        ImRequestValue imRequestValue = new ImRequestValue();
        // The request carries transit command "402" and a one-element order list.
        imRequestValue.setTransitCmd("402");
        imRequestValue.setOrders(listOrders);
        ImMessage.ControlBean control = new ImMessage.ControlBean();
        RobotInfo robotInfo = YouRenPreferences.getRobotInfo(getActivity());
        // Each connection value from the stored robot is copied only when present, and a missing
        // robot record leaves the control empty.
        if (robotInfo != null && robotInfo.getAuthCode() != null) {
            control.setAuthCode(robotInfo.getAuthCode());
        }
        if (robotInfo != null && robotInfo.getDeviceId() != null) {
            control.setTargetId(robotInfo.getDeviceId());
        }
        if (robotInfo != null && robotInfo.getDeviceIp() != null) {
            control.setDeviceIp(robotInfo.getDeviceIp());
        }
        if (robotInfo != null && robotInfo.getDevicePort() != null) {
            control.setDevicePort(robotInfo.getDevicePort());
        }
        // Shown before queueing and closed in both callbacks through dismissDialog.
        if (dialog != null) {
            dialog.show();
        }
        IMSocket.addSendQueue(imRequestValue, control, new ImCallback<ImMessage<AppointmentTime>>() {
            @Override
            public void onSuccess(ImMessage<AppointmentTime> response) {
                dismissDialog();
                // A reply that comes after the page is gone has nothing to show.
                if (!isAdded()) {
                    return;
                }
                // Only a result of "0" counts as success; any other reply shows its message if it
                // has one and keeps the page open for another try.
                if (response.getValue() != null && response.getValue().getResult() != null && response.getValue().getResult().equals("0")) {
                    NotificationsUtil.newShow(getActivity(), getResources().getString(R.string.操作成功));
                    Intent intent = new Intent();
                    intent.putExtra("type", "1");//通知工作记录界面更新UI
                    intent.setAction(BoLoUtils.UPDATA_APPOINTMENT_TIME);
                    getActivity().sendBroadcast(intent);
                    // Leaves this screen only after success, so a failed save keeps the user's
                    // choices on screen.
                    getFragmentManager().popBackStack();
                } else if (response.getMsg() != null) {
                    NotificationsUtil.newShow(getActivity(), response.getMsg());
                }
            }

            @Override
            public void onError(YRErrorCode errorReason) {
                dismissDialog();
                if (!isAdded()) {
                    return;
                }
                NotificationsUtil.newShow(getActivity(), getResources().getString(R.string.操作失败));
            }
        });
    }

    /***
     * 删除预约时间
     */
    public void deleteTime() {
        YRLog.e("选中的预约orderId", orderId);
        // Sends transit command "117" with orderId, which is "" unless an enabled order was
        // loaded.
        ImRequestValue imRequestValue = new ImRequestValue();
        imRequestValue.setTransitCmd("117");
        imRequestValue.setOrderId(orderId);
        // Only the auth code and target id are set here; submitTime also sends the device IP and
        // port.
        ImMessage.ControlBean control = new ImMessage.ControlBean();
        RobotInfo robotInfo = YouRenPreferences.getRobotInfo(getActivity());
        if (robotInfo != null && robotInfo.getAuthCode() != null) {
            control.setAuthCode(robotInfo.getAuthCode());
        }
        if (robotInfo != null && robotInfo.getDeviceId() != null) {
            control.setTargetId(robotInfo.getDeviceId());
        }
        // Closed by dismissDialog in either callback.
        dialog.show();
        IMSocket.addSendQueue(imRequestValue, control, new ImCallback<ImMessage<AppointmentTime>>() {
            @Override
            public void onSuccess(ImMessage<AppointmentTime> response) {
                dismissDialog();
                // A reply that comes after the page is gone has nothing to show.
                if (!isAdded()) {
                    return;
                }
                if (response.getValue() != null && response.getValue().getResult() != null && response.getValue().getResult().equals("0")) {
                    NotificationsUtil.newShow(getActivity(), getString(R.string.操作成功));
                    Intent intent = new Intent();
                    intent.putExtra("type", "1");//通知工作记录界面更新UI
                    intent.setAction(BoLoUtils.UPDATA_APPOINTMENT_TIME);
                    getActivity().sendBroadcast(intent);
                    getFragmentManager().popBackStack();
                    // The stored week is cleared after a successful delete so the next use of the
                    // screen starts from the order's days.
                    YouRenPreferences.setWeek("");
                } else if (response.getMsg() != null) {
                    NotificationsUtil.newShow(getActivity(), response.getMsg());
                }
            }

            @Override
            public void onError(YRErrorCode errorReason) {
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
        // Clears the shared week and removes the receiver registered in onCreateView, so
        // broadcasts no longer reach this fragment.
        super.onDestroy();
        YouRenPreferences.setWeek("");
        getActivity().unregisterReceiver(deleteBroadCast);
        if (dialog != null) {
            // Set to null after cancel so a late network callback reaching dismissDialog does
            // nothing.
            dialog.cancel();
            dialog = null;
        }
        if (wheelDialogWaterTank != null) {
            wheelDialogWaterTank.dismiss();
        }
        if (wheelDialogFan != null) {
            wheelDialogFan.dismiss();
        }
        if (wheelDialogFan != null) {
            wheelDialogFan.dismiss();
        }
        // Marks the fragment gone for showPopuWin's guard.
        isDestroy = true;
    }

    /**
     * Closes the loading dialog when one exists; after onDestroy it is null and nothing happens.
     */
    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    //模式选择
    public void showWheelPopuWin(String mode) {
        // Created on first use with the mode passed then; later calls reuse it, so the mode
        // argument only affects the first opening.
        if (wheelDialogModel == null) {
            wheelDialogModel = new WheelDialogModel(getActivity(), 1.0f, mode);
        }
        // The robot's mode list is passed in on every opening.
        wheelDialogModel.setModel(clearModelList);
        wheelDialogModel.show();
        wheelDialogModel.setOnButtonClickListener(new WheelDialogModel.OnButtonClickListener() {
            @Override
            public void onClick(int which, WheelData mWheelData, int position) {
                // Only button 1 applies a choice; any other value leaves the dialog and the fields
                // as they are.
                switch (which) {
                    case 1:
                        tv_mode.setText(mWheelData.getName());
                        // Maps the picked sign to its code and icon, as initMyView does; a sign
                        // with no branch updates the label but keeps the previous model.
                        if (mWheelData.getSign().equals("clearModel_1")) {
                            model = "1";
                            iv_mode.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.ic_newgyro_black));
                        } else if (mWheelData.getSign().equals("clearModel_2")) {
                            model = "2";
                            iv_mode.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.device_gxqs_hs));
                        } else if (mWheelData.getSign().equals("clearModel_3")) {
                            model = "3";
                            iv_mode.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.ic_random_black));
                        } else if (mWheelData.getSign().equals("clearModel_4")) {
                            model = "4";
                            iv_mode.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.ic_edges_black));
                        } else if (mWheelData.getSign().equals("clearModel_5")) {
                            model = "5";
                            iv_mode.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.icspiral_hs));
                        } else if (mWheelData.getSign().equals("clearModel_6")) {
                            model = "6";
                            iv_mode.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.ic_area_black));
                        } else if (mWheelData.getSign().equals("clearModel_7")) {
                            model = "7";
                            iv_mode.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.device_sdqs_hs));
                        } else if (mWheelData.getSign().equals("clearModel_8")) {
                            model = "8";
                            iv_mode.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.ic_twice_black));
                        } else if (mWheelData.getSign().equals("clearModel_10")) {
                            model = "10";
                            iv_mode.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.ic_scrubbing_black));
                        } else if (mWheelData.getSign().equals("clearModel_11")) {
                            model = "11";
                            iv_mode.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.ic_newauto_black));
                        }
                        wheelDialogModel.dismiss();
                        break;
                }
            }
        });
    }

    //风速选择
    public void showWheelPopuWin1(String currentFan) {
        // Created once with the fan value current at that time, then reused.
        if (wheelDialogFan == null) {
            wheelDialogFan = new WheelDialogFan(getActivity(), 1.0f, currentFan);
        }
        wheelDialogFan.show();
        wheelDialogFan.setOnButtonClickListener(new WheelDialogFan.OnButtonClickListener() {
            @Override
            public void onClick(int which, WheelData mWheelData, int position) {
                switch (which) {
                    case 1:
                        tv_fan.setText(mWheelData.getName());
                        // The choice is matched by its displayed name against the localized Off,
                        // Normal, Turbo and Eco strings, giving codes 1 to 4.
                        if (mWheelData.getName().equals(getActivity().getString(R.string.Off))) {
                            fan = "1";
                            tv_fan.setText(getActivity().getString(R.string.Off));
                            iv_fan.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.ic_poweroff_black));
                        } else if (mWheelData.getName().equals(getActivity().getString(R.string.Normal))) {
                            fan = "2";
                            tv_fan.setText(getActivity().getString(R.string.Normal));
                            iv_fan.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.ic_normal_black));
                        } else if (mWheelData.getName().equals(getActivity().getString(R.string.Turbo))) {
                            fan = "3";
                            tv_fan.setText(getActivity().getString(R.string.Turbo));
                            iv_fan.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.ic_turbo_black));
                        } else if (mWheelData.getName().equals(getActivity().getString(R.string.Eco))) {
                            fan = "4";
                            tv_fan.setText(getActivity().getString(R.string.Eco));
                            iv_fan.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.ic_eco_black));
                        }
                        wheelDialogFan.dismiss();
                        break;
                }
            }
        });
    }

    //水箱选择
    public void showWheelPopuWin2(String currentWater) {
        // Created once with the tank value current at that time, then reused.
        if (wheelDialogWaterTank == null) {
            wheelDialogWaterTank = new WheelDialogWaterTank(getActivity(), 1.0f, currentWater);
        }
        wheelDialogWaterTank.show();
        wheelDialogWaterTank.setOnButtonClickListener(new WheelDialogWaterTank.OnButtonClickListener() {
            @Override
            public void onClick(int which, WheelData mWheelData, int position) {
                switch (which) {
                    case 1:
                        String name = mWheelData.getName();
                        tv_water.setText(name);
                        // Matched by displayed name: Off gives "255", High "20", Medium "40", Low
                        // "60"; any other name changes only the label text.
                        if (name.equals(getActivity().getString(R.string.Off))) {
                            water = "255";
                            tv_water.setText(getActivity().getString(R.string.Off));
                            iv_water.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.ic_dropoff_black));
                        } else if (name.equals(getActivity().getString(R.string.High))) {
                            water = "20";
                            tv_water.setText(getActivity().getString(R.string.High));
                            iv_water.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.ic_drop_3_black));
                        } else if (name.equals(getActivity().getString(R.string.Medium))) {
                            water = "40";
                            tv_water.setText(getActivity().getString(R.string.Medium));
                            iv_water.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.ic_drop_2_black));
                        } else if (name.equals(getActivity().getString(R.string.Low))) {
                            water = "60";
                            tv_water.setText(getActivity().getString(R.string.Low));
                            iv_water.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.ic_drop_1_black));
                        }
                        wheelDialogWaterTank.dismiss();
                        break;
                }
            }
        });
    }


    /**
     * Not an override of a framework method; on BACK it clears the shared week and pops this
     * screen, and it always returns false.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {//按下的如果是BACK
            YouRenPreferences.setWeek("");
            getFragmentManager().popBackStack();
        }
        return false;
    }

    /**
     * Handles WORK_RECORD_DELETE broadcasts by their "type" extra: 3 closes this screen, 4 reloads
     * the repeat days.
     */
    public class DeleteBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String type = intent.getStringExtra("type");
            // Types "1" and "2" are received but ignored.
            if (type.equals("1") || type.equals("2")) {
                //1、2不处理
            } else if (type.equals("3")) {
                // Type 3 closes the screen and clears the stored week, the same cleanup as
                // pressing back.
                getFragmentManager().popBackStack();
                YouRenPreferences.setWeek("");
            } else if (type.equals("4")) {
                //星期回调
                if (YouRenPreferences.getWeek() != null && !YouRenPreferences.getWeek().isEmpty()) {
                    // Type 4 rebuilds the repeat label from the week now in preferences, using the
                    // same day order and every-day rule as setWeek.
                    week = YouRenPreferences.getWeek();
                    Log.e("weekweekwees111", week);
                    // Reset first so the new selection replaces the old label text rather than
                    // adding to it.
                    noticeMsg = "";
                    if (week.contains("1")) {
                        noticeMsg = noticeMsg + getString(R.string.星期一) + " ";
                    }
                    if (week.contains("2")) {
                        noticeMsg = noticeMsg + getString(R.string.星期二) + " ";
                    }
                    if (week.contains("3")) {
                        noticeMsg = noticeMsg + getString(R.string.星期三) + " ";
                    }
                    if (week.contains("4")) {
                        noticeMsg = noticeMsg + getString(R.string.星期四) + " ";
                    }
                    if (week.contains("5")) {
                        noticeMsg = noticeMsg + getString(R.string.星期五) + " ";
                    }
                    if (week.contains("6")) {
                        noticeMsg = noticeMsg + getString(R.string.星期六) + " ";
                    }
                    if (week.contains("0")) {
                        noticeMsg = noticeMsg + getString(R.string.星期日) + " ";
                    }
                    // If the week has none of the digits 0..6, the label is left as it was.
                    if (!noticeMsg.equals("")) {
                        if (week.contains("0") && week.contains("1")
                                && week.contains("2") && week.contains("3")
                                && week.contains("4") && week.contains("5")
                                && week.contains("6")) {
                            tv_repeat.setText(getActivity().getResources().getString(R.string.每天));
                        } else {
                            tv_repeat.setText(noticeMsg);
                        }
                    }
                } else {
                    // An empty stored week clears week, so saving will ask for workdays again,
                    // while the label keeps its old text.
                    week = "";
                }
            }
        }
    }


}
