/*
 * Shows the settings screen for one robot: it fetches the robot's details, fills in its name,
 * model, work state, battery, update dot and fault dot, and lets the user rename it, switch voice
 * prompts, set its clock, open the fault, version and material screens, or unbind it. launch()
 * stores deviceId and size as arguments. onCreateView binds the views, builds the time picker and
 * calls initMyView, which reads the arguments and cached RobotInfo, registers two broadcast
 * receivers and calls getDeviceInfo. getDeviceInfo stores authCode, deviceIp and devicePort, which
 * setTime and setVoiceNote later put into each socket command. Pushed state broadcasts go through
 * initBatteryAndWorkState, and the isDestroy flag stops late network replies from writing to
 * unbound views.
 */
package com.renvazo.renvazo.module.deviceinfor.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.renvazo.renvazo.R;
import com.renvazo.renvazo.app.BaoLeApplication;
import com.renvazo.renvazo.app.YouRenPreferences;
import com.renvazo.renvazo.dialog.LoadDialog;
import com.renvazo.renvazo.dialog.SelectDialog;
import com.renvazo.renvazo.module.adddevice.activity.MainAddRobotActivity;
import com.renvazo.renvazo.module.common.activity.BaseActivity;
import com.renvazo.renvazo.module.common.bean.ImValus;
import com.renvazo.renvazo.module.common.bean.ResultCall;
import com.renvazo.renvazo.module.common.bean.YRErrorCode;
import com.renvazo.renvazo.module.common.callback.ImCallback;
import com.renvazo.renvazo.module.common.callback.YRResultCallback;
import com.renvazo.renvazo.module.deviceinfor.activity.UpdateDeviceNameActivity;
import com.renvazo.renvazo.module.deviceinfor.api.DeviceInforApi;
import com.renvazo.renvazo.module.deviceinfor.bean.RobotInfo;
import com.renvazo.renvazo.module.imsocket.IMSocket;
import com.renvazo.renvazo.module.imsocket.bean.ImMessage;
import com.renvazo.renvazo.module.imsocket.bean.ImRequestValue;
import com.renvazo.renvazo.module.login.activity.GetRobotErrorsListActivity;
import com.renvazo.renvazo.utils.ActivityUtils;
import com.renvazo.renvazo.utils.BoLoUtils;
import com.renvazo.renvazo.utils.FragmentUtils;
import com.renvazo.renvazo.utils.NotificationsUtil;
import com.renvazo.renvazo.utils.RxBus;
import com.renvazo.renvazo.utils.YRLog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 选项模块
 */

public class OptionsFragment extends Fragment {
    @BindView(R.id.container)
    RelativeLayout container;         //父布局

    @BindView(R.id.iv_red_back)
    ImageView iv_red_back;            //返回操作
    @BindView(R.id.iv_refresh)
    ImageView iv_refresh;            //刷新
    @BindView(R.id.iv_new_version)
    ImageView iv_new_version;         //升级版本小红点
    @BindView(R.id.tv_device_type)
    TextView tv_device_type;         //设备型号
    @BindView(R.id.tv_device_state)
    TextView tv_device_state;        //工作状态
    @BindView(R.id.tv_device_version)
    TextView tv_device_version;      //软件版本
    @BindView(R.id.tv_electric_quantity)
    TextView tv_electric_quantity;  //电池电量
    @BindView(R.id.iv_new_failure)
    ImageView iv_new_failure;       //新故障
    @BindView(R.id.view_voice)
    View view_voice;               //语音提示线
    @BindView(R.id.iv_voice_prompt)
    ImageView iv_voice_prompt;     // 语音提示状态
    @BindView(R.id.rt_voice_prompt)
    RelativeLayout rt_voice_prompt;           //语音提示父布局

    @BindView(R.id.lt_device_maiterial)
    RelativeLayout lt_device_maiterial;        //材料管理父布局
    @BindView(R.id.lt_device_failure)
    RelativeLayout lt_device_failure;          //传感器异常父布局


    /**
     * Seconds-since-epoch string produced by dataOne from the last picked time; set in the
     * picker's selection callback.
     */
    String sTime;
    private String isForce;
    private String isNeedUpdate;
    @BindView(R.id.tv_device_time)
    TextView tv_device_time;          //机器时间
    /**
     * Built once in onCreateView by initTimePicker; its custom buttons call returnData and dismiss
     * on this field.
     */
    TimePickerView pvTime;            //时间选择器
    /**
     * Command string from getTime for the last picked time; setTime sends it unchanged as the
     * setTime value.
     */
    String time;
    /**
     * Starts as the launch argument and is then replaced by the deviceId in the getDeviceInfo
     * reply; receivers compare pushed deviceId extras against it.
     */
    private String deviceId = "";
    /**
     * Count passed at launch; after a successful unbind, 1 sends the user to the add-robot screen
     * and finishes the activity, any other value pops back instead.
     */
    private int size = 1;
    @BindView(R.id.rv_device_name)
    RelativeLayout rv_device_name;
    @BindView(R.id.tv_device_name)
    TextView tv_device_name;
    @BindView(R.id.tv_device_delete)
    TextView tv_device_delete;

    /**
     * Loading dialog created in initMyView and shown around each HTTP call; onDestroy cancels it
     * and sets it to null.
     */
    private LoadDialog dialog;
    private SelectDialog mDeleteDialog;  //删除设备dialog
    private SelectDialog mRunTimeDialog;
    private SelectDialog mSelectDialog;
    /**
     * Filled from the getDeviceInfo reply and copied into each socket ControlBean and passed on to
     * the fault list and version screens.
     */
    String authCode = "";
    /**
     * Set only when the reply carries a non-null port, so a missing port keeps the previous value.
     */
    private String devicePort;
    private String deviceIp = "";
    private String robotId = "";
    private String deviceType = "";
    Unbinder unbinder;
    /**
     * Written by the voice toggle just before setVoiceNote, which reads it to pick the command and
     * then resets it to false.
     */
    boolean isOpenVoice = true;

    UpdateBroadCast updateBroadCast;  //更新名称广播

    /**
     * True when the latest known work state is 5, 6 or 10; passed to UpdateVersionFragment.
     */
    boolean isCharge = false;
    /**
     * Last known work state code from setData or a push; "0" or "7" blocks the voice toggle and
     * shows deviveError instead.
     */
    String workstateOption;
    /**
     * Mirrors setUserVisibleHint and is cleared in onDestroy; getData shows its timeout toast only
     * while this is true.
     */
    boolean isShowMap = false;

    /**
     * 开始界面入口
     */
    public static void launch(FragmentManager fragmentManager, String type, int size) {
        // The deviceId is stored under the key "deviceId" even though the parameter is named type;
        // initMyView reads both keys back from this bundle.
        OptionsFragment optionsFragment = new OptionsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("deviceId", type);
        bundle.putInt("size", size);
        optionsFragment.setArguments(bundle);
        // Adds the new fragment into R.id.container of the given manager with the default
        // animation.
        FragmentUtils.addWithDefaultAnim(fragmentManager, optionsFragment, R.id.container);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_options, container, false);
        // Binding has to happen before initTimePicker and initMyView, because both touch bound
        // views; onDestroyView releases it through unbinder.
        unbinder = ButterKnife.bind(this, view);
        // The voice icon starts selected until setData applies the server's openVoice value.
        iv_voice_prompt.setSelected(true);
        initTimePicker();
        initMyView();
        return view;
    }

    public void initMyView() {
        // With no arguments, deviceId stays "" and size stays 1.
        Bundle bundle = getArguments();
        if (bundle != null) {
            deviceId = bundle.getString("deviceId");
            size = bundle.getInt("size", 1);
        }
        // Cached robot info decides which rows are visible before the network reply arrives.
        RobotInfo robotInfo = YouRenPreferences.getRobotInfo(getActivity());
        if (robotInfo != null) {
            YRLog.e("funDfinefunDfinefunDfine1", robotInfo.getFunDefine());
            // The character at index 4 of funDefine is the material-row flag: for "00001",
            // substring(4, 5) is "1" and the row shows; a value shorter than 5 characters hides
            // it.
            if (robotInfo.getFunDefine() != null && robotInfo.getFunDefine().length() >= 5) {
                String res = robotInfo.getFunDefine().substring(4, 5);//0=不显示 //1= 显示
                YRLog.e("funDfinefunDfinefunDfine2", res);
                if (res.equals("1")) {
                    lt_device_maiterial.setVisibility(View.VISIBLE);
                } else {
                    lt_device_maiterial.setVisibility(View.GONE);
                }
            } else {
                lt_device_maiterial.setVisibility(View.GONE);
            }

            // The voice row is hidden only when suportVoice is exactly "0"; null or any other
            // value shows it together with its divider line.
            if (robotInfo.getRobot().getModules().getSuportVoice() != null) {
                if (robotInfo.getRobot().getModules().getSuportVoice().equals("0")) {
                    rt_voice_prompt.setVisibility(View.GONE);
                    view_voice.setVisibility(View.GONE);
                } else {
                    rt_voice_prompt.setVisibility(View.VISIBLE);
                    view_voice.setVisibility(View.VISIBLE);
                }
            } else {
                rt_voice_prompt.setVisibility(View.VISIBLE);
                view_voice.setVisibility(View.VISIBLE);
            }
        } else {
            // With no cached info only the material row is hidden; the voice row keeps its layout
            // default.
            lt_device_maiterial.setVisibility(View.GONE);
        }
        // The null check registers the rename receiver once per fragment instance; it is
        // unregistered in onDestroy, not onDestroyView.
        if (updateBroadCast == null) {
            updateBroadCast = new UpdateBroadCast();
            IntentFilter filter_cart = new IntentFilter();
            filter_cart.addAction(BoLoUtils.UPDATA_DEVICE_NAME);
            getActivity().registerReceiver(updateBroadCast, filter_cart);
        }


        // The dialog must exist before getDeviceInfo, which shows it while the request runs.
        dialog = new LoadDialog(getActivity());
        getDeviceInfo();


        // This receiver is registered on each view creation and unregistered in onDestroyView, so
        // its lifetime follows the view rather than the fragment.
        mIMStateBroadCast = new UpdateIMStateBroadCast();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BoLoUtils.KEYU_CAMERA_STATE_NOTICE);
        getActivity().registerReceiver(mIMStateBroadCast, filter);

    }


    /**
     * ButterKnife sends clicks on these nine bound views to this one method, which picks the
     * action from the view id.
     */
    @OnClick({R.id.rv_device_name, R.id.tv_device_time, R.id.iv_red_back, R.id.iv_refresh, R.id.lt_device_maiterial,
            R.id.lt_device_failure, R.id.lt_device_version, R.id.iv_voice_prompt, R.id.tv_device_delete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_red_back:
                getFragmentManager().popBackStack();
                break;
            case R.id.iv_refresh:
                // The string only tags the request log; getData reloads the details and refreshes
                // the views.
                getData("选项 点击刷新按钮刷新数据");
                break;
            case R.id.rv_device_name:                        //修改设备名称名称
                // Passes the name currently shown so the rename screen can start from it; the
                // result comes back through UpdateBroadCast.
                UpdateDeviceNameActivity.launch(getActivity(), deviceId, tv_device_name.getText().toString());
                break;
            case R.id.iv_voice_prompt:
            case R.id.tv_device_time:
                // Offline (0) or fault (7) stops the toggle and explains why; a null state, before
                // the first reply, lets the toggle through.
                if ("0".equals(workstateOption) || "7".equals(workstateOption)) {//0：离线，1：工作中，2：待机，3：完成工作，4：回充中，5：充电中，6充电完成，7：故障，8：电量不足，9：回充 10：对接充电 100：在线
                    deviveError(workstateOption);
                    return;
                }
                // The icon is flipped first and isOpenVoice records the new state, so setVoiceNote
                // sends 123 when switching on and 125 when switching off.
                if (iv_voice_prompt.isSelected()) {
                    isOpenVoice = false;
                    iv_voice_prompt.setSelected(false);
                } else {
                    isOpenVoice = true;
                    iv_voice_prompt.setSelected(true);
                }
                setVoiceNote();
                break;
            case R.id.lt_device_maiterial:
                MaterialFragment.launch(getChildFragmentManager());
                break;
            case R.id.lt_device_failure:    //传感器异常
                // The fault list gets the connection data saved by getDeviceInfo, and the
                // new-fault dot is hidden as soon as the list is opened.
                GetRobotErrorsListActivity.launch(getActivity(), deviceId, authCode, deviceIp, devicePort);
                iv_new_failure.setVisibility(View.GONE);
                break;
            case R.id.lt_device_version:
                // The version screen receives the charging flag along with the ids and connection
                // data, and is placed into R.id.container through the child fragment manager.
                UpdateVersionFragment.launch(getChildFragmentManager(), deviceId, robotId, deviceType, authCode, isCharge, deviceIp, R.id.container);

                break;
            case R.id.tv_device_delete:
                isShowDeleteDialog();
                break;
            default:
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        YRLog.e("fragment预约isVisibleToUser=", isVisibleToUser + "");
        // Only visibility is tracked here; getData uses it to decide whether a failure toast is
        // worth showing.
        isShowMap = isVisibleToUser;
    }

    public void getData(String mString) {
        // Unlike getDeviceInfo, this shows the dialog without an isShowing check and only
        // refreshes the views; it does not update authCode, deviceIp or devicePort.
        dialog.show();
        DeviceInforApi.getRobotInfo(" OptionsFragment " + mString + "userId=" + YouRenPreferences.getUserId(getActivity()), deviceId, new YRResultCallback<RobotInfo>() {    //获取机器人详情
            @Override
            public void onSuccess(ResultCall<RobotInfo> result) {
                dismissDialog();
                if (result.getData() != null) {
                    RobotInfo robotInfo = result.getData();
                    // isDestroy is set in onDestroyView, so a reply that arrives after the views
                    // are unbound is dropped instead of touching null views.
                    if (!isDestroy) {
                        setData(robotInfo);
                    }
                }
            }

            @Override
            public void onError(YRErrorCode errorConst) {
                dismissDialog();
                // The error toast needs both attachment, for getString, and visibility, so a
                // hidden page stays quiet.
                if( isAdded() && isShowMap ) {
                    NotificationsUtil.newShow(getActivity(), getString(R.string.网络连接超时请检查网络));
                }
            }
        });
    }

    /**
     * 将时间转换为时间戳
     *
     * @param s
     */
    public String dataOne(String s) {
        // Parses s with the pattern yyyy-MM-dd HH:mm in the China locale; on a ParseException it
        // logs the trace and returns null.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        Date date = null;
        String times = null;
        try {
            date = simpleDateFormat.parse(s);
            long ts = date.getTime();
            // The first 10 digits of the millisecond value are the seconds for present-day
            // timestamps, e.g. 1500000000000 ms gives "1500000000".
            times = String.valueOf(ts).substring(0, 10);
            Log.d("--444444---", times);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return times;
    }


    private String getTime(Date date) {//可根据需要自行截取数据显示
        // The result is yyyyMMddHHmm, then "00" for seconds, then the two-digit weekday from
        // getWeek; a Monday at 08:30 ends in "08300001".
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmm");
        String res = getWeek(date);
        return format.format(date) + "00" + res;
    }

    /**
     * Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), and each value maps to itself
     * minus one as two digits, so exactly one branch matches: Wednesday (4) gives "03".
     */
    private String getWeek(Date date) {//0是周日，1是周一 ,以此类推 6:周六
        String weekDays = "";
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        if (cal.get(Calendar.DAY_OF_WEEK) == 1) {
            weekDays += "" + "00";
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == 2) {
            weekDays += "01";
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == 3) {
            weekDays += "02";
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == 4) {
            weekDays += "03";
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == 5) {
            weekDays += "04";
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == 6) {
            weekDays += "05";
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == 7) {
            weekDays += "06";
        }
        YRLog.e("获取星期几", weekDays);
        return weekDays;
    }


    private void initTimePicker() {
        //控制时间范围
        Calendar calendar = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // Calendar month arguments are zero-based, so 1 here is February and 11 in endDate is
        // December; these bound the wheels through setRangDate.
        startDate.set(2017, 1, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2100, 11, 28);
        // On selection the time string is built, converted to seconds into sTime, and sent to the
        // robot by setTime, in that order, because setTime reads the time field.
        pvTime = new TimePickerView.Builder(getActivity(), new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                time = getTime(date);
                sTime = String.valueOf(dataOne(time));
                setTime();
            }
        })
                .setType(new boolean[]{true, true, true, true, true, false})
                .setCancelText(getString(R.string.取消))//取消按钮文字
                .setSubmitText(getString(R.string.确定))//确认按钮文字
                .setContentSize(18)//滚轮文字大小
                .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(true)//是否循环滚动
                .setTitleBgColor(R.color.white)//标题背景颜色
                .setBgColor(Color.WHITE)//滚轮背景颜色
                .setDate(calendar)
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        // The custom layout supplies its own confirm and cancel images and hides
                        // the title view.
                        final ImageView tvSubmit = (ImageView) v.findViewById(R.id.tv_finish);
                        TextView title = (TextView) v.findViewById(R.id.title);
                        title.setVisibility(View.GONE);
                        ImageView ivCancel = (ImageView) v.findViewById(R.id.iv_cancel);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData makes the picker report the wheels' date to the
                                // OnTimeSelectListener above, so confirming triggers setTime;
                                // cancel only dismisses.
                                pvTime.returnData();
                                pvTime.dismiss();
                            }
                        });
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvTime.dismiss();

                            }
                        });
                    }
                })
                .setLabel(getResources().getString(R.string.年), getResources().getString(R.string.月), getResources().getString(R.string.日), getResources().getString(R.string.时), getResources().getString(R.string.分), getResources().getString(R.string.秒))
                .isCenterLabel(false)
                .isDialog(true)//是否显示为对话框样式
                .build();
    }


    public void setData(RobotInfo robotInfo) {
        // Expects getUpdate() and getRobot() to be non-null, since both are dereferenced with no
        // check.
        isForce = robotInfo.getUpdate().getIsForce();
        isNeedUpdate = robotInfo.getUpdate().getIsNeedUpdate();
        // The version red dot shows only when isNeedUpdate is "1".
        if (isNeedUpdate.equals("1")) {
            iv_new_version.setVisibility(View.VISIBLE);
        }else{
            iv_new_version.setVisibility(View.GONE);
        }
        // robotId and deviceType are kept for the version screen launched from onClick.
        robotId = robotInfo.getRobot().getRobotId();
        deviceType = robotInfo.getRobot().getRobotModel();
        initBattery(robotInfo.getBattery());
        // A user-set device name wins; if it is null or empty the robot's own name is used, and if
        // that is null too the current text stays.
        if (robotInfo.getDeviceName() != null && !robotInfo.getDeviceName().equals("")) {
            tv_device_name.setText(robotInfo.getDeviceName());
        } else if (robotInfo.getRobot().getRobotName() != null) {
            tv_device_name.setText(robotInfo.getRobot().getRobotName());
        }
        if (robotInfo.getRobot().getRobotModel() != null) {
            tv_device_type.setText(robotInfo.getRobot().getRobotModel());//设备型号
        }
        if (robotInfo.getWorkState() != null) {
            String workState = robotInfo.getWorkState();
            workstateOption = workState;
            //0：离线，1：工作中，2：待机，3：完成工作，4：回充中，5：充电中，6充电完成，7：故障，8：电量不足，9：回充 10：对接充电 100：在线
            if (workState.equals("5") || workState.equals("6") || workState.equals("10")) {
                isCharge = true;
            } else {
                isCharge = false;
            }
            // Offline greys the state text and makes the battery text INVISIBLE, which keeps its
            // space in the layout.
            if (workState.equals("0")) {
                tv_electric_quantity.setVisibility(View.INVISIBLE);
                tv_device_state.setTextColor(getResources().getColor(R.color.gray_word));
            } else {
                tv_electric_quantity.setVisibility(View.VISIBLE);
                tv_device_state.setTextColor(getResources().getColor(R.color.app_red));
            }


            // The label defaults to "working", so any code missing from this chain, such as an
            // unlisted number, is shown as working; 30 to 32 all show "updating".
            String mstring = getString(R.string.工作中);
            if (workState.equals("0")) {
                mstring = getString(R.string.离线);
            } else if (workState.equals("1")) {
                mstring = getString(R.string.工作中);
            } else if (workState.equals("2")) {
                mstring = getString(R.string.待机);
            } else if (workState.equals("3")) {
                mstring = getString(R.string.完成工作);
            } else if (workState.equals("4") || workState.equals("9")) {
                mstring = getString(R.string.回充中);
            } else if (workState.equals("5") || workState.equals("10")) {
                mstring = getString(R.string.充电中);
            } else if (workState.equals("6")) {
                mstring = getString(R.string.充电完成);
            } else if (workState.equals("7")) {
                mstring = getString(R.string.故障);
            } else if (workState.equals("8")) {
                mstring = getString(R.string.电量不足);
            } else if (workState.equals("30") || workState.equals("31") || workState.equals("32")) {
                mstring = getString(R.string.更新中);
            } else if (workState.equals("100")) {
                mstring = getString(R.string.在线);
            }
            tv_device_state.setText(mstring);
            Log.e("测试接口返回工作状态", mstring);
        }
        if (robotInfo.getOpenVoice() != null) { //打开语音提示
            // openVoice "2" means prompts are on; any other non-null value turns the icon off, and
            // null leaves it as it is.
            if (robotInfo.getOpenVoice().equals("2")) {
                iv_voice_prompt.setSelected(true);
            } else {
                iv_voice_prompt.setSelected(false);
            }
        }
        if (robotInfo.getBattery() != null) {                 //电量
        }
        if (robotInfo.getHadNoReadError() != null) {//有无新故障提示
            // hadNoReadError "1" shows the new-fault dot; any other non-null value hides it.
            if (robotInfo.getHadNoReadError().equals("1")) {//有新故障
                iv_new_failure.setVisibility(View.VISIBLE);
            } else {
                iv_new_failure.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views are unbound first, then the state receiver registered in initMyView is removed;
        // isDestroy then makes pending HTTP callbacks skip setData.
        unbinder.unbind();
        getActivity().unregisterReceiver(mIMStateBroadCast);
        isDestroy = true;
    }

    /**
     * 修改机器时间
     */
    public void setTime() {
        YRLog.e("选中的时间", time);
        ImRequestValue mImRequestValue = new ImRequestValue();
        // Command 139 carries the picked time string; the ControlBean adds authCode, deviceId as
        // the target, and the IP and port when they are known.
        mImRequestValue.setTransitCmd("139");
        mImRequestValue.setSetTime(time + "");
        ImMessage.ControlBean mControllBean = new ImMessage.ControlBean();
        mControllBean.setAuthCode(authCode);
        mControllBean.setTargetId(deviceId);
        if (deviceIp != null) {
            mControllBean.setDeviceIp(deviceIp);
        }
        if (devicePort != null) {
            mControllBean.setDevicePort(devicePort);
        }
        IMSocket.addSendQueue(mImRequestValue, mControllBean, new ImCallback<ImMessage<ImValus>>() {
            @Override
            public void onSuccess(ImMessage<ImValus> result) {
                // A value result of "0" counts as success; otherwise the server message, if any,
                // is shown instead.
                if (result.getValue() != null && result.getValue().getResult() != null
                        && result.getValue().getResult().equals("0")) {
                    BaseActivity.showToast(getString(R.string.操作成功));
                } else if (result.getMsg() != null) {
                    BaseActivity.showToast(result.getMsg());
                }
            }

            @Override
            public void onError(YRErrorCode errorConst) {
            }
        });
    }

    public void setVoiceNote() {
        // 125 is sent by default and 123 when isOpenVoice is true, and the flag is cleared right
        // after it is read; e.g. toggling the icon on sets the flag, so "123" goes out.
        int What = 125;
        if (isOpenVoice) {
            What = 123;
            isOpenVoice = false;
        }
        ImRequestValue mImRequestValue = new ImRequestValue();
        mImRequestValue.setTransitCmd(What + "");
        ImMessage.ControlBean mControllBean = new ImMessage.ControlBean();
        mControllBean.setAuthCode(authCode);
        mControllBean.setTargetId(deviceId);
        if (deviceIp != null) {
            mControllBean.setDeviceIp(deviceIp);
        }
        if (devicePort != null) {
            mControllBean.setDevicePort(devicePort);
        }
        IMSocket.addSendQueue(mImRequestValue, mControllBean, new ImCallback<ImMessage<ImValus>>() {
            @Override
            public void onSuccess(ImMessage<ImValus> result) {
                if (result.getValue() != null && result.getValue().getResult() != null
                        && result.getValue().getResult().equals("0")) { //结果为0表示操作成功
                    // The reply can arrive after the fragment is detached, and getString needs it
                    // attached.
                    if (isAdded()) {
                        NotificationsUtil.newShow(getActivity(), getString(R.string.操作成功));
                    }
                } else if (result.getMsg() != null) {
                    BaseActivity.showToast(result.getMsg());
                }
            }

            @Override
            public void onError(YRErrorCode errorConst) {
                // A null activity means the fragment is gone, so the failure toast is skipped.
                if (getActivity() != null) {
                    NotificationsUtil.newShow(getActivity(), getString(R.string.操作失败));
                }
            }
        });
    }


    /**
     * Handles UPDATA_DEVICE_NAME broadcasts, whose type extra picks the action: 1 applies a
     * rename, 4 reloads after the fault details were viewed, and 2 (new fault) and 3 (battery and
     * state) apply only when the deviceId extra matches this fragment's deviceId.
     */
    public class UpdateBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String type = intent.getStringExtra("type");
            final Activity activity = getActivity();
            // Ends early when the host activity is missing or destroyed, since every branch below
            // reaches views or resources.
            if (activity == null || ActivityUtils.isActivityDestroy(activity)) {
                return;
            }
            if (type.equals("1")) {//在其他页面修改名称成功进行更新
                if (intent.getStringExtra("deviceName") != null) {
                    String deviceName = intent.getStringExtra("deviceName");
                    if (tv_device_name != null) {
                        // An empty new name means going back to the robot's own name, read from
                        // the serializable "robotInfo" extra of the host activity's intent.
                        if (deviceName.equals("")) {  //名字为空 修改成原始名称
                            RobotInfo robotInfo = (RobotInfo) getActivity().getIntent().getExtras().getSerializable("robotInfo");
                            if (robotInfo.getRobot().getRobotName() != null) {
                                tv_device_name.setText(robotInfo.getRobot().getRobotName());
                            } else {
                                tv_device_name.setText(deviceName);
                            }

                        } else {
                            tv_device_name.setText(deviceName);
                        }
                    }


                }
            } else if (type.equals("4")) {//去看了故障详情
                getData("去看了故障详情刷新数据");

            } else if (intent.getStringExtra("deviceId").equals(deviceId)) {
                if (type.equals("2")) {//有新故障
                    iv_new_failure.setVisibility(View.VISIBLE);
                    // Marking the state as fault (7) makes the next voice toggle show deviveError,
                    // and the robot is no longer counted as charging.
                    workstateOption = "7";
                    isCharge = false;
                } else if (type.equals("3")) {
                    String battery = intent.getStringExtra("battery");
                    String workState = intent.getStringExtra("workState");
                    if (workState.equals("5") || workState.equals("6") || workState.equals("10")) {
                        isCharge = true;
                    } else {
                        isCharge = false;
                    }
                    // Battery and state go through the same shared path that the IM state receiver
                    // uses.
                    initBatteryAndWorkState(battery, workState);
                    Log.e("收到状态变化广播OptionsFragment", "推送  battery:   " + battery + "  工作状态: " + workState);
                }

            }
        }
    }

    public void dismissDialog() {
        // The null check covers callbacks that run after onDestroy has cancelled the dialog and
        // set it to null.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Registered in initMyView and unregistered in onDestroyView.
     */
    private UpdateIMStateBroadCast mIMStateBroadCast;

    /**
     * Shared by both broadcast receivers to apply a pushed battery level and work state. Here
     * states 5, 6 and 10 set isCharge, as in setData. An empty or null battery leaves
     * the icon unchanged.
     */
    public void initBatteryAndWorkState(String battery, String workState) {
        // Any exception is swallowed here, e.g. a NumberFormatException from initBattery for a
        // non-numeric battery, or getString failing once the fragment is detached.
        try {
            if (battery != null && !battery.equals("")) {
                initBattery(battery);
            }
            if (workState != null) {
                // Keeping workstateOption current makes the voice toggle's offline and fault check
                // follow pushed states as well as fetched ones.
                workstateOption = workState;
                String mstring = getString(R.string.工作中);
                if (workState.equals("5") || workState.equals("6") || workState.equals("10")) {
                    isCharge = true;
                } else {
                    isCharge = false;
                }
                if (workState.equals("0")) {
                    mstring = getString(R.string.离线);
                } else if (workState.equals("1")) {
                    mstring = getString(R.string.工作中);
                } else if (workState.equals("2")) {
                    mstring = getString(R.string.待机);
                } else if (workState.equals("3")) {
                    mstring = getString(R.string.完成工作);
                } else if (workState.equals("4") || workState.equals("9")) {
                    mstring = getString(R.string.回充中);
                } else if (workState.equals("5") || workState.equals("10")) {
                    mstring = getString(R.string.充电中);
                } else if (workState.equals("6")) {
                    mstring = getString(R.string.充电完成);
                } else if (workState.equals("7")) {
                    mstring = getString(R.string.故障);
                } else if (workState.equals("8")) {
                    mstring = getString(R.string.电量不足);
                } else if (workState.equals("30") || workState.equals("31") || workState.equals("32")) {
                    mstring = getString(R.string.更新中);
                } else if (workState.equals("100")) {
                    mstring = getString(R.string.在线);
                }
                tv_device_state.setText(mstring); //设备状态
                // Offline again greys the text and hides the battery text, matching setData so
                // fetched and pushed states look the same.
                if (workState.equals("0")) {
                    tv_electric_quantity.setVisibility(View.INVISIBLE);
                    tv_device_state.setTextColor(getResources().getColor(R.color.gray_word));
                } else {
                    tv_electric_quantity.setVisibility(View.VISIBLE);
                    tv_device_state.setTextColor(getResources().getColor(R.color.app_red));
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * 界面销毁标记
     */
    private boolean isDestroy = false;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the rename receiver registered in initMyView, which outlives the view and is
        // dropped only here.
        getActivity().unregisterReceiver(updateBroadCast);
        isShowMap = false;
        // Cancelling the dialog and setting it to null turns later dismissDialog calls into
        // no-ops.
        if (dialog != null) {
            dialog.cancel();
            dialog = null;
        }
    }

    private void isShowDeleteDialog() {
        // The unbind dialog opens only for a logged-in user; the dialog is created on first use
        // and reused afterwards.
        if (BaoLeApplication.getLogin()) {
            if (mDeleteDialog == null) {
                mDeleteDialog = new SelectDialog(getActivity(), 0.8f);
            }
            mDeleteDialog.show();
            // The message and listener are set after show, on the same reused instance each time.
            mDeleteDialog.setinistView(getResources().getString(R.string.是否取消绑定该机器人));
            mDeleteDialog.setOnButtonClickListener(new SelectDialog.OnButtonClickListener() {
                @Override
                public void onClick(int id) {
                    switch (id) {
                        // Button 0 just closes the dialog; button 1 starts the unbind request,
                        // shows the loading dialog and closes the confirm dialog at once.
                        case 0:
                            mDeleteDialog.dismiss();
                            break;

                        case 1:
                            dialog.show();
                            DeviceInforApi.unBindRobot(deviceId, "20", new YRResultCallback<ResultCall>() {
                                @Override
                                public void onSuccess(ResultCall<ResultCall> result) {
                                    dismissDialog();
                                    if (result.getResult() != null && result.getResult().equals("0")) {//成功
                                        // If this robot is the stored current device, the stored
                                        // id is cleared so nothing later points at an unbound
                                        // robot.
                                        if (deviceId.equals(YouRenPreferences.getCurrentDeviceId())) {
                                            YouRenPreferences.saveCurrentDeviceId("");
                                        }
                                        // With size 1 there is no other robot, so the add-robot
                                        // screen opens and the activity finishes; otherwise RxBus
                                        // events announce the removal and this page pops.
                                        if (size == 1) {
                                            MainAddRobotActivity.start(getActivity(), true);
                                            getActivity().finish();
                                        } else {
                                            RxBus.get().post(BoLoUtils.DELETE_MY_ROBOT, "true");
                                            RxBus.get().post(BoLoUtils.DEVICE_NO_BIN, "true");
                                            getFragmentManager().popBackStack();
                                        }
                                    }
                                }

                                @Override
                                public void onError(YRErrorCode errorConst) {
                                    dismissDialog();
                                    // Any request failure only shows a generic failure toast; the
                                    // page stays open.
                                    NotificationsUtil.newShow(getActivity(), getString(R.string.操作失败));
                                }
                            });
                            mDeleteDialog.dismiss();
                            break;
                    }
                }
            });
        }
    }

    private void deviveError(String state) {  //0：离线，7：故障
        // One dialog instance is reused, and its message depends on the state: fault (7) or
        // offline (0).
        if (mSelectDialog == null) {
            mSelectDialog = new SelectDialog(getActivity(), 0.8f);
        }
        mSelectDialog.show();
        if (state.equals("7")) {
            mSelectDialog.setinistView(getResources().getString(R.string.设备发生故障));
        } else if (state.equals("0")) {
            mSelectDialog.setinistView(getResources().getString(R.string.当前机器人已离线请确认机器人连接是否正常));
        }

        mSelectDialog.setRightViewText(getResources().getString(R.string.确认));
        // Single-button mode, so only id 1 from the right button is handled, and it just
        // dismisses.
        mSelectDialog.setSinleButton(true);  //只有一个按钮
        mSelectDialog.setOnButtonClickListener(new SelectDialog.OnButtonClickListener() {
            @Override
            public void onClick(int id) {
                switch (id) {
                    case 1:
                        mSelectDialog.dismiss();
                        break;
                }
            }
        });
    }

    //获取设备详情
    public void getDeviceInfo() {
        // The isShowing check avoids a second show when this runs again from the retry button of
        // showPopuWin.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
        DeviceInforApi.getRobotInfo(" OptionsFragment 进入选项获取数据userId=" + YouRenPreferences.getUserId(getActivity()), deviceId, new YRResultCallback<RobotInfo>() {
            @Override
            public void onSuccess(ResultCall<RobotInfo> result) {

                dismissDialog();
                if (result.getData() != null) {
                    RobotInfo robotInfo = result.getData();
                    if (!isDestroy) {
                        setData(robotInfo);
                    }
                    // These fields are overwritten even when the view is destroyed; setTime,
                    // setVoiceNote and the fault and version screens depend on them, so they need
                    // this call to have succeeded first.
                    deviceId = robotInfo.getDeviceId();
                    authCode = robotInfo.getAuthCode();
                    robotId = robotInfo.getRobot().getRobotId();
                    // IP and port are replaced only when present, so a reply without them keeps
                    // the earlier values.
                    if (robotInfo.getDeviceIp() != null) {
                        deviceIp = robotInfo.getDeviceIp();
                    }
                    if (robotInfo.getDevicePort() != null) {
                        devicePort = robotInfo.getDevicePort();
                    }

                } else if (isAdded()) {
                    showPopuWin(getResources().getString(R.string.服务器连接超时请稍候再试));
                }
            }

            @Override
            public void onError(YRErrorCode errorConst) {
                dismissDialog();
                // On failure the error message from the YRErrorCode is shown and no retry is
                // offered.
                NotificationsUtil.newShow(getActivity(), errorConst.getErrorMsg());
            }
        });
    }

    //弹出提示
    public void showPopuWin(String err) {
        // Skipped once the view is destroyed, so a late reply cannot open a dialog over a closed
        // page.
        if (!isDestroy) {
            if (mRunTimeDialog == null) {
                mRunTimeDialog = new SelectDialog(getActivity(), 0.8f);
            }
            mRunTimeDialog.show();
            mRunTimeDialog.setinistView(err);
            mRunTimeDialog.setDissViewText(getString(R.string.取消));
            mRunTimeDialog.setRightViewText(getString(R.string.重试));
            // Not cancelable, so the user must pick retry or cancel.
            mRunTimeDialog.setCancelable(false);
            mRunTimeDialog.setOnButtonClickListener(new SelectDialog.OnButtonClickListener() {
                @Override
                public void onClick(int id) {
                    switch (id) {
                        // Cancel closes the popup and leaves this page; retry (1) calls
                        // getDeviceInfo again and then closes the popup.
                        case 0:
                            mRunTimeDialog.dismiss();
                            getFragmentManager().popBackStack();
                            break;

                        case 1:
                            getDeviceInfo();
                            mRunTimeDialog.dismiss();
                            break;
                    }
                }
            });
        }
    }

    public void initBattery(String battery) {
        // A null or empty battery leaves the icon unchanged.
        if (battery == null || battery.equals("")) {
            return;
        }
        Drawable drawable;
        // A non-numeric value throws NumberFormatException out to the caller.
        int iBat = Integer.parseInt(battery);
        // Levels: 0 to 25 is one bar, 26 to 50 two, 51 to 75 three, 76 to 100 four, and anything
        // outside 0 to 100 falls back to three; e.g. 60 picks the three-bar icon.
        if (iBat >= 0 && iBat <= 25) {
            drawable = getResources().getDrawable(R.drawable.ic_bat_lvl_one);
        } else if (25 < iBat && iBat <= 50) {
            drawable = getResources().getDrawable(R.drawable.ic_bat_lvl_two);
        } else if (50 < iBat && iBat <= 75) {
            drawable = getResources().getDrawable(R.drawable.ic_bat_lvl_three);
        } else if (75 < iBat && iBat <= 100) {
            drawable = getResources().getDrawable(R.drawable.ic_bat_lvl_four);
        } else {
            drawable = getResources().getDrawable(R.drawable.ic_bat_lvl_three);
        }

        // Only the icon, drawn to the right of the text, is changed; the text of
        // tv_electric_quantity is not set here.
        tv_electric_quantity.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }

    /**
     * Listens for KEYU_CAMERA_STATE_NOTICE pushes and applies them only when the deviceId extra is
     * non-null and equals this fragment's deviceId.
     */
    public class UpdateIMStateBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String keyuDeviceId = intent.getStringExtra("deviceId");
            String workState = intent.getStringExtra("workState");
            String battery = intent.getStringExtra("battery");
            YRLog.e("收到状态变化广播OptionsFragment++++", "推送  battery:   " + battery + "  工作状态: " + workState);
            if (keyuDeviceId != null && keyuDeviceId.equals(deviceId)) {
                initBatteryAndWorkState(battery, workState);
            }
        }
    }
}
