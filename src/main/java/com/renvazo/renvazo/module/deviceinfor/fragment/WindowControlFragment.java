/*
 * Runs a remote-control screen for one robot. It loads the saved robot from YouRenPreferences,
 * shows its name, model, picture and work state, and sends commands through IMSocket's send queue,
 * addressed by controlBean. The current state lives in the workState string, which onStateChanged
 * updates from replies and pushes; that string decides which buttons are enabled and what the
 * centre button sends. Mode buttons send a single command, while a held direction pad repeats its
 * command every two seconds from a Timer and sends a release command when let go. State is fetched
 * on resume and on socket notice seq -1, and everything registered during setup is released in
 * onDestroyView.
 */
package com.renvazo.renvazo.module.deviceinfor.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;
import butterknife.Unbinder;

import com.renvazo.renvazo.R;
import com.renvazo.renvazo.app.BaoLeApplication;
import com.renvazo.renvazo.app.YouRenPreferences;
import com.renvazo.renvazo.dialog.SelectDialog;
import com.renvazo.renvazo.module.adddevice.bean.ImMapBean;
import com.renvazo.renvazo.module.common.bean.YRErrorCode;
import com.renvazo.renvazo.module.common.callback.ImCallback;
import com.renvazo.renvazo.module.deviceinfor.bean.MapDetailInfo;
import com.renvazo.renvazo.module.deviceinfor.bean.RobotInfo;
import com.renvazo.renvazo.module.imsocket.IMSocket;
import com.renvazo.renvazo.module.imsocket.YRPushManager;
import com.renvazo.renvazo.module.imsocket.bean.IMValue;
import com.renvazo.renvazo.module.imsocket.bean.ImMessage;
import com.renvazo.renvazo.module.imsocket.bean.ImRequestValue;
import com.renvazo.renvazo.module.main.activity.MainActivity;
import com.renvazo.renvazo.receiver.NetworkStatusReceiver;
import com.renvazo.renvazo.tool.LanguageParserTool;
import com.renvazo.renvazo.utils.ActivityUtils;
import com.renvazo.renvazo.utils.BoLoUtils;
import com.renvazo.renvazo.utils.GlideUtils;
import com.renvazo.renvazo.utils.RxBus;
import com.renvazo.renvazo.utils.UIUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements NoticeListening so IMSocket can hand each pushed message to onReceive between
 * onCreateView and onDestroyView.
 */
public class WindowControlFragment extends Fragment implements YRPushManager.NoticeListening {


    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.image_delet)
    ImageView imageDelet;
    /**
     * Banner shared by three sources: the RxBus reconnect-timeout stream, socket notices with seq
     * -2 to -4, and the connectivity receiver. Whichever reports last decides its visibility and
     * text.
     */
    @BindView(R.id.rl_network_error)
    RelativeLayout rlNetworkError;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.id_robot_img)
    ImageView idRobotImg;
    @BindView(R.id.tv_robot_name)
    TextView tvRobotName;
    @BindView(R.id.tv_robot_model)
    TextView tvRobotModel;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    /**
     * The four mode image and label pairs are switched together by setModeEnabled, and their
     * selected state mirrors clenModule.
     */
    @BindView(R.id.img_mode_n)
    ImageView imgModeN;
    @BindView(R.id.tv_mode_n)
    TextView tvModeN;
    @BindView(R.id.img_mode_z)
    ImageView imgModeZ;
    @BindView(R.id.tv_mode_z)
    TextView tvModeZ;
    @BindView(R.id.img_mode_left)
    ImageView imgModeLeft;
    @BindView(R.id.tv_mode_left)
    TextView tvModeLeft;
    @BindView(R.id.img_mode_right)
    ImageView imgModeRight;
    @BindView(R.id.tv_mode_right)
    TextView tvModeRight;
    @BindView(R.id.ll_control)
    LinearLayout llControl;
    /**
     * Direction pads handled by onTouch; setDirectionEnabled dims them to half opacity when
     * disabled.
     */
    @BindView(R.id.view_top)
    ImageView viewTop;
    @BindView(R.id.view_right)
    ImageView viewRight;
    @BindView(R.id.view_bottom)
    ImageView viewBottom;
    @BindView(R.id.view_left)
    ImageView viewLeft;
    /**
     * Start/stop button; its enabled state and icon are chosen at the end of onStateChanged.
     */
    @BindView(R.id.image_center)
    ImageView imageCenter;
    @BindView(R.id.rl_control)
    RelativeLayout rlControl;
    @BindView(R.id.rl_image_control)
    RelativeLayout rlImageControl;
    @BindView(R.id.text_network)
    TextView textNetwork;
    /**
     * Created on the first showSingleDialog call and reused after that; dismissed, cancelled and
     * cleared in onDestroyView.
     */
    private SelectDialog mSelectDialog;
    /**
     * Parses the JSON string value of pushed messages into IMValue in onReceive.
     */
    private Gson mGson = new Gson();
    Unbinder unbinder;
    private Disposable mNetworkToastDisposable;
    private Disposable mRobotNameDisposable;
    /**
     * Last known work mode from replies or pushes. It changes only when a non-empty value arrives,
     * so setModeEnabled keeps highlighting the previous mode otherwise.
     */
    private String clenModule;
    /**
     * workState starts as "0", which onStateChanged shows as not connected, until initView loads
     * the saved value. After that it is replaced by every non-empty reported state.
     */
    private String authCode, deviceId, workState = "0";
    /**
     * Addressing for every command passed to IMSocket.addSendQueue. It is rebuilt from preferences
     * in initView and when UpdateBroadCast receives type "1".
     */
    private ImMessage.ControlBean controlBean;
    private NetworkStatusReceiver networkChangeReceiver;
    /**
     * timer and task are non-null only while a direction pad is held. stopTimer nulls both so the
     * next press builds fresh ones, since a cancelled java.util.Timer cannot schedule again.
     */
    private Timer timer;
    private TimerTask task;
    /**
     * Code of the pad last pressed, kept so setDirectionEnabled can send the release command for
     * it if the pads are disabled mid-press.
     */
    private String pressedDirection;
    /**
     * Main-thread handler that the TimerTask posts to, so repeated commands are sent on the same
     * thread as the touch and click handlers. Its queue is cleared in onDestroyView.
     */
    private Handler handler = new Handler(Looper.getMainLooper());


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_window_control, container, false);
        // Binding must come before initView, which writes to the bound views; the Unbinder is
        // released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        initView();
        initNetWork();
        // From here on IMSocket may call onReceive; this is paired with removeNoticeLing in
        // onDestroyView.
        IMSocket.addNoticeLing(this);
        return view;
    }


    /**
     * Applies fonts and localized texts, then loads the saved RobotInfo into the id fields and
     * controlBean. It then draws the header and initial state, and registers the update broadcast
     * and two RxBus subscriptions. getRobot() on the saved info is dereferenced directly, so this
     * code relies on it being present.
     */
    private void initView() {
        tvTitle.setTypeface(BaoLeApplication.getInstance().getFonts());
        tvModeN.setTypeface(BaoLeApplication.getInstance().getFontsRegular());
        tvModeZ.setTypeface(BaoLeApplication.getInstance().getFontsRegular());
        tvModeLeft.setTypeface(BaoLeApplication.getInstance().getFontsRegular());
        tvModeRight.setTypeface(BaoLeApplication.getInstance().getFontsRegular());
        textNetwork.setTypeface(BaoLeApplication.getInstance().getFontsRegular());
        tvRobotModel.setTypeface(BaoLeApplication.getInstance().getFontsRegular());
        tvRobotName.setTypeface(BaoLeApplication.getInstance().getFonts());
        tvState.setTypeface(BaoLeApplication.getInstance().getFontsRegular());
        // Labels come from LanguageParserTool by key rather than from Android string resources.
        tvTitle.setText(LanguageParserTool.getInstance().getStringValue("CONGA_CL_RobotControl"));
        tvModeN.setText(LanguageParserTool.getInstance().getStringValue("CONGA_CL_NMode"));
        tvModeZ.setText(LanguageParserTool.getInstance().getStringValue("CONGA_CL_ZMode"));
        tvModeLeft.setText(LanguageParserTool.getInstance().getStringValue("CONGA_CL_Spot"));
        tvModeRight.setText(LanguageParserTool.getInstance().getStringValue("CONGA_CL_Area"));
        textNetwork.setText(LanguageParserTool.getInstance().getStringValue("CONGA_COM_NetworkIsNotStableOperationMayDelay"));
        RobotInfo manageInfo = YouRenPreferences.getRobotInfo(getActivity());
        this.authCode = manageInfo.getAuthCode();
        deviceId = manageInfo.getDeviceId();
        workState = manageInfo.getWorkState();
        // A fresh ControlBean per load, so every command sent afterwards targets the loaded
        // device's IP, port, auth code and id.
        controlBean = new ImMessage.ControlBean();
        controlBean.setDeviceIp(manageInfo.getDeviceIp());
        controlBean.setDevicePort(manageInfo.getDevicePort());
        controlBean.setAuthCode(authCode);
        controlBean.setTargetId(deviceId);
        String robotModel = "";
        if (manageInfo.getRobot().getRobotModel() != null) {
            robotModel = manageInfo.getRobot().getRobotModel();
        }
        tvRobotModel.setText(robotModel);
        // Prefers the user-set device name and falls back to the robot's own name only when it is
        // null; an empty device name is shown as is.
        tvRobotName.setText(manageInfo.getDeviceName() != null ? manageInfo.getDeviceName() : manageInfo.getRobot().getRobotName());
        if (manageInfo.getRobot().getRobotImg() != null && !manageInfo.getRobot().getRobotImg().equals("")) {
            GlideUtils.displayImage(manageInfo.getRobot().getRobotImg(), idRobotImg);
        }
        // Runs after controlBean and the header are set; it also assigns workState and the enabled
        // state of every control group.
        onStateChanged(manageInfo.getWorkState());
        updateBroadCast = new UpdateBroadCast();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BoLoUtils.UPDATA_WIND_CONTROL);
        // Paired with unregisterReceiver in onDestroyView; broadcasts for this action reach
        // UpdateBroadCast.onReceive.
        getActivity().registerReceiver(updateBroadCast, intentFilter);
        //Socket 重连超时
        mNetworkToastDisposable = RxBus.get().toFlowableHeadOverTime().subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(@NonNull Boolean isShow) throws Exception {
                // true shows the unstable-network banner with its text reset; false hides the
                // banner.
                if (isShow) {
                    rlNetworkError.setVisibility(View.VISIBLE);
                    textNetwork.setText(LanguageParserTool.getInstance().getStringValue("CONGA_COM_NetworkIsNotStableOperationMayDelay"));
                } else {
                    rlNetworkError.setVisibility(View.GONE);
                }
            }
        });
        // The emitted name is not used in this consumer; the visible name changes only through
        // initView and UpdateBroadCast type "2". The disposable is released in onDestroyView.
        mRobotNameDisposable = RxBus.get().toFlowable(BoLoUtils.UPDATA_DEVICE_NAME).subscribe(new Consumer<String>() {
            @Override
            public void accept(@io.reactivex.annotations.NonNull String string) throws Exception {
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                throwable.printStackTrace();
            }
        });

    }


    @Override
    public void onResume() {
        super.onResume();
        // Refreshes state on every resume. A known state other than "0" is requested through the
        // send queue by getRobotState; "0" or null goes through getIMRobotState. Both replies feed
        // onStateChanged.
        if (workState != null && !workState.equals("0")) {
            getRobotState();
        } else {
            getIMRobotState();
        }
    }

    /**
     * Handles back, banner close, start/stop and the four mode buttons. Mode buttons send "106"
     * with the same values setModeEnabled maps back to a highlight: "4" N, "5" Z, "3" left, "2"
     * right.
     */
    @OnClick({R.id.img_back, R.id.image_delet, R.id.image_center,
            R.id.img_mode_n, R.id.img_mode_z, R.id.img_mode_left, R.id.img_mode_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                ((MainActivity) getActivity()).backFragment();
                getActivity().finish();
                break;
            case R.id.image_delet:
                rlNetworkError.setVisibility(View.GONE);
                break;
            case R.id.image_center: // 开始/停止
                // Example: workState "1" sends "102", and "2" or "3" sends "100". "0" shows the
                // not-connected dialog, and "30" to "32" show the code-30 dialog without sending
                // anything. A null workState does nothing.
                if (workState != null) {
                    if (workState.equals("0")) {
                        showSingleDialog(0);
                    } else if (workState.equals("30") || workState.equals("31") || workState.equals("32")) {
                        showSingleDialog(30);
                    } else if (workState.equals("1")) {
                        setWorkState("102", "");
                    } else {
                        setWorkState("100", "");
                    }
                }
                break;
            case R.id.img_mode_n:
                // In state "0" or a null state nothing is sent. The same guard is used for all
                // four mode buttons.
                if (workState != null && !workState.equals("0")) {
                    setWorkState("106", "4");
                }
                break;
            case R.id.img_mode_z:
                if (workState != null && !workState.equals("0")) {
                    setWorkState("106", "5");
                }
                break;
            case R.id.img_mode_left: // 定点
                if (workState != null && !workState.equals("0")) {
                    setWorkState("106", "3");
                }
                break;
            case R.id.img_mode_right: // 区域
                if (workState != null && !workState.equals("0")) {
                    setWorkState("106", "2");
                }
                break;
        }

    }

    /**
     * For each pad, a press vibrates and starts repeating "108" with the pad's code: 1 top, 2
     * bottom, 3 left, 4 right. Release or cancel sends "108" with direction "5" and the pad's code
     * as tag, then stops the timer. Other actions such as ACTION_MOVE are ignored.
     */
    @OnTouch({R.id.view_top, R.id.view_bottom, R.id.view_left, R.id.view_right})
    public boolean onTouch(View view, MotionEvent event) {
        switch (view.getId()) {
            case R.id.view_top: //前进
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        UIUtils.Vibrate(getActivity());
                        startInstruction("1");
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        setWorkState("108", "5", "1");
                        stopTimer();
                        break;
                }
                break;
            case R.id.view_bottom: //后退
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        UIUtils.Vibrate(getActivity());
                        startInstruction("2");
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        setWorkState("108", "5", "2");
                        stopTimer();
                        break;
                }
                break;
            case R.id.view_left://左转
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        UIUtils.Vibrate(getActivity());
                        startInstruction("3");
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        setWorkState("108", "5", "3");
                        stopTimer();
                        break;
                }
                break;
            case R.id.view_right://右转
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        UIUtils.Vibrate(getActivity());
                        startInstruction("4");
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        setWorkState("108", "5", "4");
                        stopTimer();
                        break;
                }
                break;

        }
        // Returns true for every event so the pad keeps receiving the gesture; returning false on
        // ACTION_DOWN would keep ACTION_UP from arriving and the repetition would not stop.
        return true;
    }


    //机器人状态改变
    private void onStateChanged(String state) {
        // Null or empty states are ignored, keeping the previous workState and UI. States outside
        // the switch, such as "30", keep the old label but still pass through the centre-button
        // block below.
        if (state != null && !state.equals("")) {
            workState = state;
            // Mode buttons are enabled only in "2", "1" and "3", and pads only in "2", "3" and
            // "7". Disabling the pads while one is held sends its release through
            // setDirectionEnabled.
            switch (workState) {
                case "0": // 断开连接
                    tvState.setText(LanguageParserTool.getInstance().getStringValue("CONGA_CL_NotConnected"));
                    Drawable drawableOff = getResources().getDrawable(R.drawable.device_h);
                    tvState.setCompoundDrawablesWithIntrinsicBounds(drawableOff, null, null, null);
                    // setModeEnabled reads clenModule, so callers store a new mode before calling
                    // onStateChanged.
                    setModeEnabled(false);
                    setDirectionEnabled(false);
                    break;
                case "2": // 已连接
                    tvState.setText(LanguageParserTool.getInstance().getStringValue("CONGA_CL_STATE_Connected"));
                    setModeEnabled(true);
                    setDirectionEnabled(true);
                    Drawable drawableWorking = getResources().getDrawable(R.drawable.device_green_hd);
                    tvState.setCompoundDrawablesWithIntrinsicBounds(drawableWorking, null, null, null);
                    break;
                case "1": //清洁
                    tvState.setText(LanguageParserTool.getInstance().getStringValue("CONGA_CL_STATE_Cleaning"));
                    setModeEnabled(true);
                    setDirectionEnabled(false);
                    Drawable ld = getResources().getDrawable(R.drawable.device_ld);
                    tvState.setCompoundDrawablesWithIntrinsicBounds(ld, null, null, null);
                    break;
                case "3": // 已完成
                    tvState.setText(LanguageParserTool.getInstance().getStringValue("CONGA_CL_STATE_Finished"));
                    setModeEnabled(true);
                    setDirectionEnabled(true);
                    Drawable drawableOk = getResources().getDrawable(R.drawable.device_hd);
                    tvState.setCompoundDrawablesWithIntrinsicBounds(drawableOk, null, null, null);
                    break;
                case "5": //充电中
                    tvState.setText(LanguageParserTool.getInstance().getStringValue("CONGA_CL_STATE_Charging"));
                    setModeEnabled(false);
                    setDirectionEnabled(false);
                    Drawable drawableCharging = getResources().getDrawable(R.drawable.device_h);
                    tvState.setCompoundDrawablesWithIntrinsicBounds(drawableCharging, null, null, null);
                    break;
                case "6": // 已充满
                    tvState.setText(LanguageParserTool.getInstance().getStringValue("CONGA_CL_STATE_BatteryFull"));
                    setModeEnabled(false);
                    setDirectionEnabled(false);
                    Drawable drawableCharged = getResources().getDrawable(R.drawable.device_green_hd);
                    tvState.setCompoundDrawablesWithIntrinsicBounds(drawableCharged, null, null, null);
                    break;
                case "7": // 错误
                    tvState.setText(LanguageParserTool.getInstance().getStringValue("CONGA_CL_STATE_Error"));
                    setModeEnabled(false);
                    setDirectionEnabled(true);
                    Drawable drawableError = getResources().getDrawable(R.drawable.device_h);
                    tvState.setCompoundDrawablesWithIntrinsicBounds(drawableError, null, null, null);
                    break;
                case "11":
                    tvState.setText(LanguageParserTool.getInstance().getStringValue("CONGA_CL_STATE_Stop"));
                    setModeEnabled(false);
                    setDirectionEnabled(false);
                    Drawable drawableStop = getResources().getDrawable(R.drawable.device_h);
                    tvState.setCompoundDrawablesWithIntrinsicBounds(drawableStop, null, null, null);
                    break;
            }
            // Centre button: disabled with the off icon in "0", "5", "6", "7" and "11". In "1" it
            // is enabled with the off icon, and a tap sends "102". In every other state it is
            // enabled with the on icon, and a tap sends "100" unless the state is "30" to "32".
            if (workState.equals("0") || workState.equals("5") || workState.equals("6") || workState.equals("7") || workState.equals("11")) {
                imageCenter.setEnabled(false);
                Drawable drawableOff = getResources().getDrawable(R.drawable.ic_standby_off_x_50);
                imageCenter.setImageDrawable(drawableOff);
            } else if (workState.equals("1")) {
                imageCenter.setEnabled(true);
                Drawable drawableOn = getResources().getDrawable(R.drawable.ic_standby_off_x_50);
                imageCenter.setImageDrawable(drawableOn);
            } else {
                Drawable drawableOn = getResources().getDrawable(R.drawable.ic_standby_on_x_50);
                imageCenter.setEnabled(true);
                imageCenter.setImageDrawable(drawableOn);
            }
        }
    }

    private void setDirectionEnabled(boolean isEnabled) {
        // A disabled pad no longer reports its release, so a held direction is stopped here.
        if (!isEnabled && timer != null) {
            setWorkState("108", "5", pressedDirection);
            stopTimer();
        }
        viewLeft.setEnabled(isEnabled);
        viewRight.setEnabled(isEnabled);
        viewTop.setEnabled(isEnabled);
        viewBottom.setEnabled(isEnabled);
        // Disabled pads are drawn at half opacity, and a disabled view's touch listener is not
        // called.
        if (isEnabled) {
            viewLeft.setAlpha(1.0f);
            viewRight.setAlpha(1.0f);
            viewTop.setAlpha(1.0f);
            viewBottom.setAlpha(1.0f);
        } else {
            viewLeft.setAlpha(0.5f);
            viewRight.setAlpha(0.5f);
            viewTop.setAlpha(0.5f);
            viewBottom.setAlpha(0.5f);
        }
    }

    /**
     * Enables or disables the four mode buttons and marks at most one mode, image and label
     * together, as selected. A selection shows only when enabled and clenModule is "2", "3", "4"
     * or "5". Any other value, null or empty included, or a disabled call clears all eight.
     */
    private void setModeEnabled(boolean isEnabled) {
        imgModeN.setEnabled(isEnabled);
        imgModeZ.setEnabled(isEnabled);
        imgModeLeft.setEnabled(isEnabled);
        imgModeRight.setEnabled(isEnabled);
        if (isEnabled && (clenModule != null && !clenModule.equals(""))) {
            if (clenModule.equals("2")) {
                imgModeRight.setSelected(true);
                imgModeLeft.setSelected(false);
                imgModeN.setSelected(false);
                imgModeZ.setSelected(false);
                tvModeRight.setSelected(true);
                tvModeLeft.setSelected(false);
                tvModeN.setSelected(false);
                tvModeZ.setSelected(false);
            } else if (clenModule.equals("3")) {
                imgModeRight.setSelected(false);
                imgModeLeft.setSelected(true);
                imgModeN.setSelected(false);
                imgModeZ.setSelected(false);
                tvModeRight.setSelected(false);
                tvModeLeft.setSelected(true);
                tvModeN.setSelected(false);
                tvModeZ.setSelected(false);
            } else if (clenModule.equals("4")) {
                imgModeRight.setSelected(false);
                imgModeLeft.setSelected(false);
                imgModeN.setSelected(true);
                imgModeZ.setSelected(false);
                tvModeRight.setSelected(false);
                tvModeLeft.setSelected(false);
                tvModeN.setSelected(true);
                tvModeZ.setSelected(false);
            } else if (clenModule.equals("5")) {
                imgModeRight.setSelected(false);
                imgModeLeft.setSelected(false);
                imgModeN.setSelected(false);
                imgModeZ.setSelected(true);
                tvModeRight.setSelected(false);
                tvModeLeft.setSelected(false);
                tvModeN.setSelected(false);
                tvModeZ.setSelected(true);
            } else {
                imgModeRight.setSelected(false);
                imgModeLeft.setSelected(false);
                imgModeN.setSelected(false);
                imgModeZ.setSelected(false);
                tvModeRight.setSelected(false);
                tvModeLeft.setSelected(false);
                tvModeN.setSelected(false);
                tvModeZ.setSelected(false);
            }
        } else {
            imgModeRight.setSelected(false);
            imgModeLeft.setSelected(false);
            imgModeN.setSelected(false);
            imgModeZ.setSelected(false);
            tvModeRight.setSelected(false);
            tvModeLeft.setSelected(false);
            tvModeN.setSelected(false);
            tvModeZ.setSelected(false);
        }
    }


    @Override
    public boolean onReceive(ImMessage<String> imMessage) {
        if (imMessage != null && imMessage.getCmd() == -2) {
            // seq -2, -3 and -4 show the unstable-network banner. -1 hides it and fetches state by
            // the same rule as onResume. Other seq values are ignored.
            switch (imMessage.getSeq()) {
                case -2:
                case -3:
                case -4:
                    rlNetworkError.setVisibility(View.VISIBLE);
                    textNetwork.setText(LanguageParserTool.getInstance().getStringValue("CONGA_COM_NetworkIsNotStableOperationMayDelay"));
                    break;
                case -1: // 通知 可以请求状态
                    rlNetworkError.setVisibility(View.GONE);
                    if (workState != null && !workState.equals("0")) {
                        getRobotState();
                    } else {
                        getIMRobotState();
                    }
                    break;
            }
        }
        // Messages for other devices are dropped by comparing the control target id with deviceId.
        if (imMessage != null && imMessage.getControl() != null && imMessage.getControl().getTargetId() != null && imMessage.getControl().getTargetId().equals(deviceId)) {
            IMValue imValue = mGson.fromJson(imMessage.getValue(), new TypeToken<IMValue>() {
            }.getType());
            // noteCmd "102" carries mode and state; the mode is stored first so the highlight uses
            // the new value. "100" forces state "7", shown as the error state. "101" and "103"
            // change nothing.
            if (imValue.getNoteCmd() != null && imValue.getNoteCmd().equals("102")) {
                if (imValue.getWorkMode() != null && !imValue.getWorkMode().equals("")) {
                    clenModule = imValue.getWorkMode();
                }
                if (imValue.getWorkState() != null && !imValue.getWorkState().equals("")) {
                    onStateChanged(imValue.getWorkState());
                }
            } else {
                if (imValue.getNoteCmd() != null && imValue.getNoteCmd().equals("100")) { // 错误状态
                    onStateChanged("7");
                } else if (imValue.getNoteCmd() != null && imValue.getNoteCmd().equals("101")) {
                } else if (imValue.getNoteCmd() != null && imValue.getNoteCmd().equals("103")) {
                }
            }
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        IMSocket.removeNoticeLing(this);
        getActivity().unregisterReceiver(updateBroadCast);
        if (mNetworkToastDisposable != null) {
            mNetworkToastDisposable.dispose();
            mNetworkToastDisposable = null;
        }
        if (mRobotNameDisposable != null) {
            mRobotNameDisposable.dispose();
            mRobotNameDisposable = null;
        }
        if (mSelectDialog != null) {
            if (mSelectDialog.isShowing()) mSelectDialog.dismiss();
            mSelectDialog.cancel();
            mSelectDialog = null;
        }
        // An exception from unregisterReceiver is printed rather than thrown; the timer and
        // handler cleanup follow it inside the same block.
        try {
            getActivity().unregisterReceiver(networkChangeReceiver);
            stopTimer();
            handler.removeCallbacksAndMessages(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the single-button dialog with text chosen by code: 0 gives the not-connected text, 30
     * the first string resource, and any other code the second. The dialog is shown before its
     * text is set. The listener is replaced on each call, and button 1 dismisses it.
     */
    private void showSingleDialog(int code) {
        if (mSelectDialog == null) {
            mSelectDialog = new SelectDialog(getActivity(), 0.8f);
        }
        mSelectDialog.show();
        if (code == 0) {
            mSelectDialog.setinistView(LanguageParserTool.getInstance().getStringValue("CONGA_CL_TheRobotIsNotConnected"));
        } else if (code == 30) {
            mSelectDialog.setinistView(getResources().getString(R.string.更新中));
        } else {
            mSelectDialog.setinistView(getResources().getString(R.string.请安装水箱后再使用擦洗模式));
        }
        mSelectDialog.setRightViewText(LanguageParserTool.getInstance().getStringValue("CONGA_COM_Confirm"));
        mSelectDialog.setSinleButton(true);
        mSelectDialog.setOnButtonClickListener(new SelectDialog.OnButtonClickListener() {
            @Override
            public void onClick(int v) {
                switch (v) {
                    case 1:
                        mSelectDialog.dismiss();
                        break;
                }
            }
        });
    }

    /**
     * Two-argument form used by the click handlers. In state "0" it shows the not-connected dialog
     * instead of sending; otherwise it queues the command, and an empty mode leaves the mode field
     * unset. Replies and errors are ignored, and workState must be non-null here.
     */
    private void setWorkState(String cmd, String mode) {
        if (workState.equals("0")) {
            showSingleDialog(0);
        } else {
            ImRequestValue imRequestValue = new ImRequestValue();
            imRequestValue.setTransitCmd(cmd);
            if (!mode.equals("")) {
                imRequestValue.setMode(mode);
            }
            IMSocket.addSendQueue(imRequestValue, controlBean, new ImCallback<ImMessage<MapDetailInfo>>() {
                @Override
                public void onSuccess(ImMessage<MapDetailInfo> imMessage) {
                }

                @Override
                public void onError(YRErrorCode yrErrorCode) {

                }
            });
        }
    }

    /**
     * Three-argument form for direction commands. It sends whatever workState is, puts mode into
     * the direction field and sets the tag only for a non-empty type. Example: a top-pad release
     * sends cmd "108", direction "5", tag "1"; a repeat sends direction "1" and no tag.
     */
    private void setWorkState(String cmd, String mode, String type) {
        ImRequestValue imRequestValue = new ImRequestValue();
        imRequestValue.setTransitCmd(cmd);
        imRequestValue.setDirection(mode);
        if (!type.equals("")) imRequestValue.setTag(type);
        IMSocket.addSendQueue(imRequestValue, controlBean, new ImCallback<ImMessage<ImRequestValue>>() {
            @Override
            public void onSuccess(ImMessage<ImRequestValue> imMessage) {

            }

            @Override
            public void onError(YRErrorCode yrErrorCode) {

            }
        });
    }

    /**
     * Cancels the Timer, which drops its scheduled runs, then cancels the task and nulls both; it
     * does nothing when neither exists.
     */
    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (task != null) {
            task.cancel();
            task = null;
        }

    }

    //持续发送控制命令
    public void startInstruction(final String direction) {
        // Stored before scheduling so setDirectionEnabled knows which pad to release.
        pressedDirection = direction;
        if (timer == null) {
            timer = new Timer();
        }
        if (task == null) {
            // The task captures this call's direction; it runs on the Timer's thread and only
            // posts the send to the main handler.
            task = new TimerTask() {

                @Override
                public void run() {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            setWorkState("108", direction, "");
                        }
                    });
                }
            };
        }
        try {
            // Runs immediately and then every 2000 ms until stopTimer. Scheduling a task that is
            // already scheduled makes Timer.schedule throw IllegalStateException, which the catch
            // prints.
            timer.schedule(task, 0, 2000);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Registers NetworkStatusReceiver for connectivity changes. Status 1 shows the no-network text
     * in the shared banner, and any other status hides it; the receiver is unregistered in
     * onDestroyView.
     */
    private void initNetWork() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        networkChangeReceiver = new NetworkStatusReceiver();
        getActivity().registerReceiver(networkChangeReceiver, intentFilter);
        networkChangeReceiver.setOnNetworkListener(new NetworkStatusReceiver.onNetWorkListener() {
            @Override
            public void onNetwork(int status) {
                if (status == 1) {
                    rlNetworkError.setVisibility(View.VISIBLE);
                    textNetwork.setText(LanguageParserTool.getInstance().getStringValue("CONGA_COM_NoNetworkDetected"));
                } else {
                    rlNetworkError.setVisibility(View.GONE);
                }
            }
        });
    }



    /*获取机器人状态*/
    private void getRobotState() {
        ImRequestValue imRequestValue = new ImRequestValue();
        // Requests state with transit command "98" over the send queue addressed by controlBean.
        // The reply's work mode is stored before onStateChanged so the highlight matches. Errors
        // are ignored, leaving the current state shown.
        imRequestValue.setTransitCmd("98");
        IMSocket.addSendQueue(imRequestValue, controlBean, new ImCallback<ImMessage<MapDetailInfo>>() {
            @Override
            public void onSuccess(ImMessage<MapDetailInfo> ImMessage) {
                if (ImMessage != null && ImMessage.getValue() != null) {
                    // The reply can arrive after the activity or the fragment's view is gone, so
                    // return before touching any view in that case.
                    if (ActivityUtils.isActivityDestroy(getActivity()) || getView() == null) {
                        return;
                    }
                    MapDetailInfo mapDetailInfo = ImMessage.getValue();
                    if (mapDetailInfo.getWorkMode() != null && !mapDetailInfo.getWorkMode().equals("")) {
                        clenModule = mapDetailInfo.getWorkMode();
                    }
                    if (mapDetailInfo.getWorkState() != null && !mapDetailInfo.getWorkState().equals("")) {
                        onStateChanged(mapDetailInfo.getWorkState());
                    }
                }
            }

            @Override
            public void onError(YRErrorCode yrErrorCode) {
            }
        });
    }

    /*通过 IM 获取机器人状态*/
    private void getIMRobotState() {
        // Builds the check request from the app key, authCode, deviceId and device type "1". It
        // goes to IMSocket.checkRobotState rather than the send queue, and its reply is handled
        // like getRobotState's.
        final ImMapBean imCoAuthInfo = new ImMapBean();
        imCoAuthInfo.setAppKey("YOUR_APP_KEY");
        imCoAuthInfo.setAuthCode(authCode);
        imCoAuthInfo.setDeviceId(deviceId);
        imCoAuthInfo.setDeviceType("1");
        IMSocket.checkRobotState(imCoAuthInfo, new ImCallback<ImMessage<MapDetailInfo>>() {
            @Override
            public void onSuccess(ImMessage<MapDetailInfo> ImMessage) {
                if (ImMessage != null && ImMessage.getValue() != null) {
                    // Same guard as in getRobotState: late replies are dropped once the activity
                    // or the fragment's view is destroyed.
                    if (ActivityUtils.isActivityDestroy(getActivity()) || getView() == null) {
                        return;
                    }
                    MapDetailInfo mapDetailInfo = ImMessage.getValue();
                    if (mapDetailInfo.getWorkMode() != null && !mapDetailInfo.getWorkMode().equals("")) {
                        clenModule = mapDetailInfo.getWorkMode();
                    }
                    if (mapDetailInfo.getWorkState() != null && !mapDetailInfo.getWorkState().equals("")) {
                        onStateChanged(mapDetailInfo.getWorkState());
                    }
                }
            }

            @Override
            public void onError(YRErrorCode yrErrorCode) {

            }
        });
    }

    /**
     * Receives the UPDATA_WIND_CONTROL broadcast registered in initView, with the "type" extra
     * selecting the action.
     */
    public class UpdateBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String type = intent.getStringExtra("type");
            // Type "1" reloads the saved RobotInfo the same way initView does, rebuilding
            // controlBean and redrawing header and state so later commands target the newly saved
            // device.
            if (type.equals("1")) {
                RobotInfo manageInfo = YouRenPreferences.getRobotInfo(getActivity());
                authCode = manageInfo.getAuthCode();
                deviceId = manageInfo.getDeviceId();
                workState = manageInfo.getWorkState();
                controlBean = new ImMessage.ControlBean();
                controlBean.setDeviceIp(manageInfo.getDeviceIp());
                controlBean.setDevicePort(manageInfo.getDevicePort());
                controlBean.setAuthCode(authCode);
                controlBean.setTargetId(deviceId);
                String robotModel = "";
                if (manageInfo.getRobot().getRobotModel() != null) {
                    robotModel = manageInfo.getRobot().getRobotModel();
                }
                tvRobotModel.setText(robotModel);
                tvRobotName.setText(manageInfo.getDeviceName() != null ? manageInfo.getDeviceName() : manageInfo.getRobot().getRobotName());
                if (manageInfo.getRobot().getRobotImg() != null && !manageInfo.getRobot().getRobotImg().equals("")) {
                    GlideUtils.displayImage(manageInfo.getRobot().getRobotImg(), idRobotImg);
                }
                onStateChanged(manageInfo.getWorkState());
            } else if (type.equals("2")) {
                String deviceID = intent.getStringExtra("deviceId");
                if (deviceId.equals(deviceID)) {
                    String deviceName = intent.getStringExtra("deviceName");
                    tvRobotName.setText(deviceName);
                }
            }

        }
    }

    /**
     * Created in initView and kept so that onDestroyView unregisters the same instance.
     */
    UpdateBroadCast updateBroadCast;
}
