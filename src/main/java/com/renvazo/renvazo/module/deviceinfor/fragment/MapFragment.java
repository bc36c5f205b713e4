/*
 * Shows a cleaning robot's live status screen: it reads the saved robot profile, fills the mode,
 * fan, water and battery controls, and draws the obstacle grid, charger marker and travelled path
 * in an ESMapView. Commands and queries go out through IMSocket.addSendQueue with one shared
 * control bean. Replies and pushed messages update the workState, fanModule, waterModule and
 * clenModule fields, and onWorkStateChanged then repaints every control from those fields. A
 * single-thread scheduler asks for the map every five seconds, but only while the fragment is
 * visible, the last state turned polling on and isRandom is off. Popups for water, mode and fan
 * bind their option views into fields so later state updates can re-highlight them, and
 * onDestroyView undoes the registrations made in onCreateView.
 */
package com.renvazo.renvazo.module.deviceinfor.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.renvazo.renvazo.R;
import com.renvazo.renvazo.app.YouRenPreferences;
import com.renvazo.renvazo.dialog.SelectDialog;
import com.renvazo.renvazo.module.adddevice.bean.ImMapBean;
import com.renvazo.renvazo.module.common.bean.YRErrorCode;
import com.renvazo.renvazo.module.common.callback.ImCallback;
import com.renvazo.renvazo.module.deviceinfor.adapter.ClearDialogAdapter;
import com.renvazo.renvazo.module.deviceinfor.bean.ClearDialogBean;
import com.renvazo.renvazo.module.deviceinfor.bean.ClearModel;
import com.renvazo.renvazo.module.deviceinfor.bean.FloatPoint;
import com.renvazo.renvazo.module.deviceinfor.bean.MapDetailInfo;
import com.renvazo.renvazo.module.deviceinfor.bean.RobotInfo;
import com.renvazo.renvazo.module.imsocket.IMSocket;
import com.renvazo.renvazo.module.imsocket.YRPushManager;
import com.renvazo.renvazo.module.imsocket.bean.IMValue;
import com.renvazo.renvazo.module.imsocket.bean.ImMessage;
import com.renvazo.renvazo.module.imsocket.bean.ImRequestValue;
import com.renvazo.renvazo.receiver.NetworkStatusReceiver;
import com.renvazo.renvazo.utils.ActivityUtils;
import com.renvazo.renvazo.utils.BoLoUtils;
import com.renvazo.renvazo.utils.DateUtils;
import com.renvazo.renvazo.utils.FragmentUtils;
import com.renvazo.renvazo.utils.RxBus;
import com.renvazo.renvazo.utils.UIUtils;
import com.renvazo.renvazo.utils.YRLog;
import com.renvazo.renvazo.widget.CanvasSizeChangeListener;
import com.renvazo.renvazo.widget.ESMapView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.allevan.client.protocol.Base64Util;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Receives IM pushes through YRPushManager.NoticeListening and popup option taps through
 * View.OnClickListener. The ButterKnife-bound views below are set back to null by unbind, which is
 * why many asynchronous callbacks check them before touching them.
 */
public class MapFragment extends Fragment implements View.OnClickListener, YRPushManager.NoticeListening {
    @BindView(R.id.view_lien)
    View viewLien;
    @BindView(R.id.image_logo)
    ImageView imageLogo;
    @BindView(R.id.tv_logo)
    TextView tvLogo;
    @BindView(R.id.tv_electricity)
    TextView tvElectricity;
    @BindView(R.id.tv_nomap)
    TextView tvNomap;
    @BindView(R.id.tv_water)
    TextView tvWater;
    @BindView(R.id.tv_fan)
    TextView tvFan;
    @BindView(R.id.tv_model)
    TextView tvModel;
    @BindView(R.id.rl_full_tip)
    RelativeLayout rlFullTip;
    @BindView(R.id.tv_device_sate)
    TextView tvState;
    @BindView(R.id.view_map)
    ESMapView viewMap;
    @BindView(R.id.rl_content)
    ConstraintLayout rlContent;
    /**
     * Kept so onDestroyView can unbind the views; after that call the bound view fields hold null.
     */
    Unbinder unbinder;
    @BindView(R.id.rl_network_error)
    RelativeLayout rlNetworkError;
    @BindView(R.id.text_play)
    TextView textPlay;
    @BindView(R.id.tv_charge)
    TextView tvCharge;
    @BindView(R.id.text_network)
    TextView textNetwork;
    @BindView(R.id.image_nomap)
    ImageView imageNomap;
    @BindView(R.id.image_delet)
    ImageView imageDelet;
    @BindView(R.id.tv_area)
    TextView tv_area;
    @BindView(R.id.tv_start_time)
    TextView tv_start_time;
    @BindView(R.id.ll_time)
    LinearLayout llTime;
    @BindView(R.id.tv_small)
    TextView tv_small;
    @BindView(R.id.tv_bigger)
    TextView tv_bigger;
    @BindView(R.id.image_location)
    ImageView imageLocation;
    @BindView(R.id.ll_control)
    LinearLayout llControl;
    @BindView(R.id.tv_start_time_remarks)
    TextView tvStartTimeRemarks;
    @BindView(R.id.iv_rotation)
    ImageView iv_rotation;

    private LinearLayoutManager mLayoutManager;
    private View view;
    /**
     * clearSign of the mode the mode popup marks, such as clearModel_2. It stays null until a
     * state reply names a mode, or until selectModelImage adopts the first beanList entry while
     * the robot is working.
     */
    private String selectItem;
    private ClearDialogAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private TextView tvOff;
    private TextView tvEco;
    private TextView tvNormal;
    private TextView tvStrong;
    private SelectDialog mSelectDialog;
    /**
     * True when the last clearComponent value counted as tank present. It gates the water popup
     * and the clearModel_10 choice, and it decides between blue and grey water icons.
     */
    private boolean isHaveWater;
    /**
     * Turns on once a connection error arrives more than 15 seconds after creation, or on the
     * first successful connection, and never turns off. Before that, connection errors do not show
     * the banner.
     */
    private boolean isShowIMState;
    private Gson gson;
    private TextView tvWaterOff;
    private TextView tvWaterLow;
    private TextView tvWaterMedium;
    private TextView tvWaterHigh;
    /**
     * Latest water value from the robot. 255 is off, and 1 to 199 are decoded into high, medium or
     * low by selectWaterImage.
     */
    private String waterModule;
    /**
     * Latest fan value from the robot. "1" off, "2" normal, "3" turbo and "4" eco, the same values
     * the fan popup sends.
     */
    private String fanModule;
    /**
     * Last fan level selectFanImage drew. When a state carries an unrecognised fan value, the grey
     * icon of this remembered level is drawn instead.
     */
    private String fanItem = "0";
    /**
     * Latest cleaning mode number. selectModelImage turns it into a clearModel_N sign, for example
     * "6" into clearModel_6.
     */
    private String clenModule;
    private String battery;

    /**
     * Mode entries built from the saved profile. The field is static, so initView assigns a new
     * list each time a view is created, and getRobotInfo clears and refills it.
     */
    public static List<ClearDialogBean> beanList;
    /**
     * Current robot state string. It starts at "0", the offline state, and is only ever replaced
     * by non-empty values. Most click handlers refuse to act while it is "0" or "30".
     */
    private String workState = "0";
    /**
     * True while the map-less layout for mode 3 / clearModel_3 is shown. The polling task skips
     * map requests while it is set.
     */
    private boolean isRandom;
    private String deviceId;


    private NetworkStatusReceiver networkChangeReceiver;
    private String authCode;
    private IntentFilter intentFilter;
    private String deviceType;
    private String deviceIp;
    private String devicePort;
    /**
     * Last non-zero measured size of the map view. Track bytes are percentages of these values, so
     * until the view has been measured every track point scales to 0.
     */
    private float widthCoefficient;
    private float heightCoefficient;
    /**
     * Reused for every track rebuild instead of allocating a new Path per reply.
     */
    private Path trackPath;
    /**
     * Single-thread scheduler that runs the polling task. It is shut down and cleared in
     * onDestroyView.
     */
    private ScheduledExecutorService executorService = null;
    private Runnable runnable = null;
    /**
     * Holds 10,000 cells of a 100 by 100 grid, where index = row * 100 + column. It is cleared and
     * refilled from scratch for every map reply that carries a map.
     */
    private List<FloatPoint> obstacleList = new ArrayList<>();
    /**
     * Target device id, auth code, IP and port shared by every request sent through the send
     * queue. getRobotInfo builds it, so getRobotInfo must run before initThread or any other send.
     */
    private ImMessage.ControlBean mControlBean;
    /**
     * Checked by the polling task on each run. setUserVisibleHint flips it, and onDestroyView
     * clears it.
     */
    private boolean isVisible = true;
    /**
     * Set only by onWorkStateChanged. It is true for states "1", "4" and "9", and while it is
     * false the scheduled task does nothing.
     */
    private boolean isStartRunnable = false;
    /**
     * Chooses the command the play button sends: "102" while true and "100" while false.
     */
    private boolean isPlayStart = false;
    /**
     * Rotation in degrees last passed to viewMap.setRotation. It cycles 90, 180, 270, 360 and then
     * wraps to 0. Map resets also set it back to 0.
     */
    private int roundNum = 0;
    @BindView(R.id.iv_location)
    ImageView iv_location;
    /**
     * The popup currently open, if any. Each showPopupWindow call replaces it, and onClick and the
     * mode listener dismiss it through this field.
     */
    private PopupWindow popupWindow;
    private TextView tvFragment;
    /**
     * True only for states "5", "6" and "10". It is passed to UpdateVersionFragment when a
     * show_updata event arrives.
     */
    private boolean isCharge;
    private Disposable mNetworkToastDisposable;
    private String robotId;
    /**
     * Creation time in milliseconds. Connection errors are kept silent for 15 seconds after this
     * moment.
     */
    private long IMErrorTime;
    private Disposable mDisposable;


    /**
     * The order of these calls matters. Views must be bound before initView uses them. initView
     * creates beanList and gson before getRobotInfo and onReceive need them. getRobotInfo builds
     * mControlBean and the initial workState before initThread sends its first map request.
     * IMErrorTime is stamped before the push listener is added, so the grace period covers the
     * first connection messages.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.new_fragment_map, container, false);
        unbinder = ButterKnife.bind(this, view);
        IMErrorTime = System.currentTimeMillis();
        initView();
        getRobotInfo();
        initThread();
        initNetWork();
        IMSocket.addNoticeLing(this);
        initBroadCast();
        return view;
    }

    //监听数据
    private void initBroadCast() {
        defaultBroadCast = new setDefaultBroadCast();
        defaultFilter = new IntentFilter();
        defaultFilter.addAction(BoLoUtils.UPDATA_APPOINTMENT_TIME);
        getActivity().registerReceiver(defaultBroadCast, defaultFilter);
    }

    //切换fragment后暂停获取地图
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            YRLog.e("MAP", "界面不可见");
            isVisible = false;
        }
        if (isVisibleToUser) {
            YRLog.e("MAP", "界面可见");
            isVisible = true;
            if (deviceId != null && workState != null && !ActivityUtils.isActivityDestroy(getActivity())) {
                if (!workState.equals("0")) {
                    getRobotState();
                } else {
                    getIMRobotState();
                }
            }
        }
    }

    /**
     * Creates the shared helpers and wires the map view's zoom and measure listeners. The adapter
     * receives selectItem while it is still null; later selections reach it through setDate.
     */
    public void initView() {
        trackPath = new Path();
        gson = new Gson();
        beanList = new ArrayList<>();
        mAdapter = new ClearDialogAdapter(getActivity(), selectItem, beanList, true);
        // Opens UpdateVersionFragment inside rl_content whenever a show_updata event is posted on
        // RxBus, passing the current device identity and isCharge. The subscription is disposed in
        // onDestroyView.
        mDisposable = RxBus.get().toFlowable("show_updata").subscribe(o -> {
            UpdateVersionFragment.launch(getChildFragmentManager(), deviceId, robotId, deviceType, authCode, isCharge, deviceIp, R.id.rl_content);
        }, Throwable::printStackTrace);
        viewMap.setSizeChangeListener(new CanvasSizeChangeListener() {
            @Override
            public void onSizeChangeListener(float scale) {
                // Marks the zoom-out button near the low end of the scale and the zoom-in button
                // near the high end. For example, a scale of 1.0 selects only tv_small, 2.0
                // selects only tv_bigger, and 1.5 clears both.
                if (scale <= 1.07) {
                    tv_bigger.setSelected(false);
                    tv_small.setSelected(true);
                } else if (scale >= 1.93) {
                    tv_bigger.setSelected(true);
                    tv_small.setSelected(false);
                } else {
                    tv_bigger.setSelected(false);
                    tv_small.setSelected(false);
                }
            }
        });
        viewMap.setViewOnMeasureListener((width, height) -> {
            // Zero sizes are ignored, so the last real measurement keeps being used to scale track
            // points.
            if (width != 0 && height != 0) {
                widthCoefficient = width;
                heightCoefficient = height;
            }
        });
    }

    //读取保存的机器人信息
    private void getRobotInfo() {
        RobotInfo mRobotInfo = YouRenPreferences.getRobotInfo(getActivity());
        deviceId = mRobotInfo.getDeviceId();
        authCode = mRobotInfo.getAuthCode();
        robotId = mRobotInfo.getRobot().getRobotId();
        deviceType = mRobotInfo.getRobot().getRobotType();
        if (mRobotInfo.getRobot().getModules().getWaterTank().equals("0")) {
            tvWater.setVisibility(View.INVISIBLE);
        } else {
            tvWater.setVisibility(View.VISIBLE);
        }
        if (mRobotInfo.getRobot().getModules().getFan().equals("0")) {
            tvFan.setVisibility(View.INVISIBLE);
        } else {
            tvFan.setVisibility(View.VISIBLE);
        }
        if (mRobotInfo.getWorkState() != null) {
            // onWorkStateChanged runs here before fan, water and mode values are known. Only its
            // state-dependent parts take effect, because the select methods return early on null
            // input.
            workState = mRobotInfo.getWorkState();
            onWorkStateChanged(workState);
        }
        deviceIp = mRobotInfo.getDeviceIp();
        devicePort = mRobotInfo.getDevicePort();
        mControlBean = new ImMessage.ControlBean();
        mControlBean.setAuthCode(authCode);
        mControlBean.setTargetId(deviceId);
        mControlBean.setDeviceIp(deviceIp);
        mControlBean.setDevicePort(devicePort);
        if (mRobotInfo.getBattery() != null) {
            initBattery(mRobotInfo.getBattery());
        }
        // Each recognised clearSign gets its grey and blue icon pair. Signs not listed here, such
        // as clearModel_9, are skipped, so beanList can be shorter than the profile's list and its
        // positions can differ from the profile's.
        if (mRobotInfo.getRobot().getModules().getClearModel() != null && mRobotInfo.getRobot().getModules().getClearModel().size() > 0) {
            beanList.clear();
            for (int i = 0; i < mRobotInfo.getRobot().getModules().getClearModel().size(); i++) {
                ClearDialogBean mMenuBean = new ClearDialogBean();
                if (mRobotInfo.getRobot().getModules().getClearModel().get(i).getClearSign().equals("clearModel_1")) {
                    mMenuBean.setImage(R.drawable.ic_newgyro_grey);
                    mMenuBean.setImageSelect(R.drawable.ic_newgyro_blue);
                    mMenuBean.setClearSign(mRobotInfo.getRobot().getModules().getClearModel().get(i).getClearSign());
                    mMenuBean.setClearName(mRobotInfo.getRobot().getModules().getClearModel().get(i).getClearName());
                    beanList.add(mMenuBean);
                } else if (mRobotInfo.getRobot().getModules().getClearModel().get(i).getClearSign().equals("clearModel_2")) {
                    mMenuBean.setImage(R.drawable.device_gxqs);
                    mMenuBean.setImageSelect(R.drawable.device_gxqs_xz);
                    mMenuBean.setClearSign(mRobotInfo.getRobot().getModules().getClearModel().get(i).getClearSign());
                    mMenuBean.setClearName(mRobotInfo.getRobot().getModules().getClearModel().get(i).getClearName());
                    beanList.add(mMenuBean);
                } else if (mRobotInfo.getRobot().getModules().getClearModel().get(i).getClearSign().equals("clearModel_3")) {
                    mMenuBean.setImage(R.drawable.ic_random_grey);
                    mMenuBean.setImageSelect(R.drawable.ic_random_blue);
                    mMenuBean.setClearSign(mRobotInfo.getRobot().getModules().getClearModel().get(i).getClearSign());
                    mMenuBean.setClearName(mRobotInfo.getRobot().getModules().getClearModel().get(i).getClearName());
                    // Only the clearModel_3 entry sets tvLogo's text. tvLogo is the label shown
                    // instead of the logo image while the map is hidden.
                    tvLogo.setText(mRobotInfo.getRobot().getModules().getClearModel().get(i).getClearName());
                    beanList.add(mMenuBean);
                } else if (mRobotInfo.getRobot().getModules().getClearModel().get(i).getClearSign().equals("clearModel_4")) {
                    mMenuBean.setImage(R.drawable.ic_edges_grey);
                    mMenuBean.setImageSelect(R.drawable.ic_edges_blue);
                    mMenuBean.setClearSign(mRobotInfo.getRobot().getModules().getClearModel().get(i).getClearSign());
                    mMenuBean.setClearName(mRobotInfo.getRobot().getModules().getClearModel().get(i).getClearName());
                    beanList.add(mMenuBean);
                } else if (mRobotInfo.getRobot().getModules().getClearModel().get(i).getClearSign().equals("clearModel_5")) {
                    mMenuBean.setImage(R.drawable.icspiral);
                    mMenuBean.setImageSelect(R.drawable.icspiral_xz);
                    mMenuBean.setClearSign(mRobotInfo.getRobot().getModules().getClearModel().get(i).getClearSign());
                    mMenuBean.setClearName(mRobotInfo.getRobot().getModules().getClearModel().get(i).getClearName());
                    beanList.add(mMenuBean);
                } else if (mRobotInfo.getRobot().getModules().getClearModel().get(i).getClearSign().equals("clearModel_6")) {
                    mMenuBean.setImage(R.drawable.ic_area_grey);
                    mMenuBean.setImageSelect(R.drawable.ic_area_blue);
                    mMenuBean.setClearSign(mRobotInfo.getRobot().getModules().getClearModel().get(i).getClearSign());
                    mMenuBean.setClearName(mRobotInfo.getRobot().getModules().getClearModel().get(i).getClearName());
                    beanList.add(mMenuBean);
                } else if (mRobotInfo.getRobot().getModules().getClearModel().get(i).getClearSign().equals("clearModel_7")) {
                    mMenuBean.setImage(R.drawable.device_sdqs);
                    mMenuBean.setImageSelect(R.drawable.device_sdqs_xz);
                    mMenuBean.setClearSign(mRobotInfo.getRobot().getModules().getClearModel().get(i).getClearSign());
                    mMenuBean.setClearName(mRobotInfo.getRobot().getModules().getClearModel().get(i).getClearName());
                    beanList.add(mMenuBean);
                } else if (mRobotInfo.getRobot().getModules().getClearModel().get(i).getClearSign().equals("clearModel_8")) {
                    mMenuBean.setImage(R.drawable.ic_twice_grey);
                    mMenuBean.setImageSelect(R.drawable.ic_twice_blue);
                    mMenuBean.setClearSign(mRobotInfo.getRobot().getModules().getClearModel().get(i).getClearSign());
                    mMenuBean.setClearName(mRobotInfo.getRobot().getModules().getClearModel().get(i).getClearName());
                    beanList.add(mMenuBean);
                } else if (mRobotInfo.getRobot().getModules().getClearModel().get(i).getClearSign().equals("clearModel_10")) {

                    mMenuBean.setImage(R.drawable.ic_scrubbing_grey);
                    mMenuBean.setImageSelect(R.drawable.ic_scrubbing_blue);
                    mMenuBean.setClearSign(mRobotInfo.getRobot().getModules().getClearModel().get(i).getClearSign());
                    mMenuBean.setClearName(mRobotInfo.getRobot().getModules().getClearModel().get(i).getClearName());
                    beanList.add(mMenuBean);
                } else if (mRobotInfo.getRobot().getModules().getClearModel().get(i).getClearSign().equals("clearModel_11")) {
                    mMenuBean.setImage(R.drawable.ic_newauto_grey);
                    mMenuBean.setImageSelect(R.drawable.ic_newauto_blue);
                    mMenuBean.setClearSign(mRobotInfo.getRobot().getModules().getClearModel().get(i).getClearSign());
                    mMenuBean.setClearName(mRobotInfo.getRobot().getModules().getClearModel().get(i).getClearName());
                    beanList.add(mMenuBean);
                }
            }
        }
        // The first entry's grey icon becomes the initial mode icon. With no recognised modes, the
        // mode button is hidden.
        if (beanList.size() > 0) {
            Drawable drawable = getResources().getDrawable(beanList.get(0).getImage());
            tvModel.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable);
            tvModel.setVisibility(View.VISIBLE);
        } else {
            tvModel.setVisibility(View.INVISIBLE);
        }
        // When the first mode is clearModel_3, the screen starts in the map-less layout and
        // isRandom stops map polling. Any other first mode shows the map and the control row.
        if (beanList.size() > 0 && beanList.get(0).getClearSign().equals("clearModel_3")) {
            isRandom = true;
            imageNomap.setVisibility(View.VISIBLE);
            tvNomap.setVisibility(View.VISIBLE);
            viewMap.setVisibility(View.GONE);
            llControl.setVisibility(View.GONE);
            tvLogo.setVisibility(View.VISIBLE);
            imageLogo.setVisibility(View.GONE);
        } else {
            isRandom = false;
            tvLogo.setVisibility(View.GONE);
            imageLogo.setVisibility(View.VISIBLE);
            imageNomap.setVisibility(View.GONE);
            tvNomap.setVisibility(View.GONE);
            viewMap.setVisibility(View.VISIBLE);
            llControl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends one immediate map request only when polling is off and the map is shown. When the
     * stored state has already turned polling on, the task's zero initial delay supplies the first
     * request instead. The task then runs every 5 seconds on one background thread until
     * onDestroyView shuts it down. Each run re-reads isVisible, isStartRunnable and isRandom, so
     * state changes take effect without rescheduling.
     */
    private void initThread() {
        if (!isStartRunnable && !isRandom) {
            getMapDate("131");
        }
        runnable = new Runnable() {
            public void run() {
                if (isVisible) {
                    if (isStartRunnable) {
                        if (!isRandom) {
                            getMapDate("131");
                        }
                    }
                }
            }
        };
        executorService = Executors.newScheduledThreadPool(1);
        executorService.scheduleAtFixedRate(runnable, 0, 5, TimeUnit.SECONDS);
    }

    @Override
    public void onDestroyView() {
        YRLog.e("MapFragment", "onDestroyView");
        IMSocket.removeNoticeLing(this);
        isStartRunnable = false;
        isVisible = false;
        viewMap.release();
        unbinder.unbind();
        if (executorService != null && !executorService.isShutdown()) {
            executorService.shutdownNow();
            executorService = null;
        }
        if (mNetworkToastDisposable != null) {
            mNetworkToastDisposable.dispose();
        }
        // Both receivers were registered on the activity in onCreateView, so both must be
        // unregistered here on every teardown.
        getActivity().unregisterReceiver(networkChangeReceiver);
        getActivity().unregisterReceiver(defaultBroadCast);
        // An open popup is closed here so it does not outlive the view it is anchored to.
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        YRLog.e("MapFragment", "onDestroy");
    }

    /**
     * 点击事件
     *
     * @param view
     */
    @OnClick({R.id.tv_water, R.id.tv_model, R.id.tv_fan, R.id.image_delet, R.id.image_location,
            R.id.tv_charge, R.id.text_play, R.id.iv_location, R.id.tv_small, R.id.tv_bigger, R.id.iv_rotation})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.tv_water:
                if (workState != null && !workState.equals("0") && !workState.equals("30") && !workState.equals("4") && isHaveWater && !workState.equals("") && !workState.equals("9")) {
                    showPopupWindow(tvWater, 0);
                    setBackgroundAlpha(getActivity(), 0.7f);
                }
                break;
            case R.id.tv_model:
                if (workState != null && !workState.equals("0") && !workState.equals("30") && !workState.equals("4") && !workState.equals("") && !workState.equals("9")) {
                    showPopupWindow(tvModel, 1);
                    setBackgroundAlpha(getActivity(), 0.7f);
                }
                break;
            case R.id.tv_fan:
                if (workState != null && !workState.equals("0") && !workState.equals("30") && !workState.equals("4") && !workState.equals("") && !workState.equals("9")) {
                    showPopupWindow(tvFan, 2);
                    setBackgroundAlpha(getActivity(), 0.7f);
                }
                break;
            case R.id.image_delet:
                rlNetworkError.setVisibility(View.GONE);
                break;
            case R.id.image_location:
                // image_location has no gate of its own. setWorkstate still shows a dialog instead
                // of sending while the state is offline or updating.
                setWorkstate("143");
                break;
            case R.id.tv_charge:
                if (workState != null && !workState.equals("0") && !workState.equals("30") &&
                        !workState.equals("4") && !workState.equals("5") && !workState.equals("6") && !workState.equals("") &&
                        !workState.equals("9") && !workState.equals("10")
                ) {
                    setWorkstate("104");
                }
                break;
            case R.id.text_play:
                if (workState != null && !workState.equals("0") && !workState.equals("30") && !workState.equals("")) {//100   播放  102   暂停    104  回充
                    // isPlayStart follows the last reported state, so the same button sends "102"
                    // after states "1", "4" or "9" and "100" after most others.
                    if (isPlayStart) {
                        setWorkstate("102");
                    } else {
                        setWorkstate("100");
                    }

                }
                break;
            case R.id.iv_location:
                viewMap.setRecovery();
                break;
            case R.id.tv_bigger:
                viewMap.toBig();//放大
                break;
            case R.id.tv_small:
                viewMap.toSmall();//缩小
                break;
            case R.id.iv_rotation:
                // Each tap adds 90 degrees. The value 360 is still passed to the view before the
                // counter wraps to 0, so four taps pass 90, 180, 270 and 360, and the fifth tap
                // passes 90 again.
                roundNum += 90;
                viewMap.setRotation(roundNum);//旋转
                if (roundNum >= 360) {
                    roundNum = 0;
                }
                break;
        }
    }

    /**
     * 获取地图数据
     */
    public void getMapDate(String cmd) {
        ImRequestValue value = new ImRequestValue();
        value.setTransitCmd(cmd);
        IMSocket.addSendQueue(value, mControlBean, new ImCallback<ImMessage<ImRequestValue>>() {
            @Override
            public void onSuccess(ImMessage<ImRequestValue> message) {
                if (!ActivityUtils.isActivityDestroy(getActivity()) && message.getValue() != null && viewMap != null) {
                    if (message.getValue().getClearArea() != null && !message.getValue().getClearArea().equals("") && tv_area != null) {
                        tv_area.setText(message.getValue().getClearArea());
                    }
                    if (message.getValue().getClearTime() != null && !message.getValue().getClearTime().equals("") && tv_start_time != null) {
                        // clearTime is parsed as a whole number before DateUtils.toMinute formats
                        // it. A non-numeric value throws here, outside the try block below.
                        long l = Long.parseLong(message.getValue().getClearTime());
                        tv_start_time.setText(DateUtils.toMinute(l));
                    }
                    try {
                        // chargerPos is read as "x,y"; for example, "12.5,40" places the charger
                        // at (12.5, 40). A value without a comma hides the charger marker.
                        if (message.getValue().getChargerPos() != null && !message.getValue().getChargerPos().equals("") && message.getValue().getChargerPos().contains(",")) {
                            String[] split = message.getValue().getChargerPos().split(",");
                            float charge_x = Float.parseFloat(split[0]);
                            float charge_y = Float.parseFloat(split[1]);
                            viewMap.setCharge(true, charge_x, charge_y);
                        } else {
                            viewMap.setCharge(false, 0, 0);
                        }
                        if (message.getValue().getTrack() != null && !message.getValue().getTrack().equals("")) {
                            // The shared path is reset first, so the new track replaces the
                            // previous one instead of extending it.
                            trackPath.reset();
                            byte[] trackBytes = Base64Util.decode(message.getValue().getTrack());
                            float positionX = 0;
                            float positionY = 0;
                            // The first 4 decoded bytes are skipped, and the rest are read as (x,
                            // y) pairs; the i + 1 bound drops a trailing odd byte. Each byte is a
                            // signed percentage of the measured map size. With a width of 800,
                            // byte 25 becomes 25 * 800 / 100 = 200, and Java's signed bytes keep
                            // raw values within -128 to 127.
                            for (int i = 4; i + 1 <= trackBytes.length - 1; i = i + 2) {
                                // moveTo is used only for the first pair, so the path starts at
                                // the first point rather than the origin. That first point is then
                                // also passed to lineTo, which adds a zero-length segment.
                                if (trackPath.isEmpty()) {
                                    trackPath.moveTo(trackBytes[i] * widthCoefficient / 100, trackBytes[i + 1] * heightCoefficient / 100);
                                }
                                trackPath.lineTo(trackBytes[i] * widthCoefficient / 100, trackBytes[i + 1] * heightCoefficient / 100);
                                // After the loop these hold the last pair's scaled position, which
                                // is passed along with the path. With no pairs they stay 0.
                                positionX = trackBytes[i] * widthCoefficient / 100;
                                positionY = trackBytes[i + 1] * heightCoefficient / 100;
                            }
                            viewMap.setTrackPath(trackPath, positionX, positionY);
                        }

                        if (message.getValue().getMap() != null && !message.getValue().getMap().equals("")) {
                            byte[] bytes = Base64Util.decode(message.getValue().getMap());
                            //地图去除前9字节
                            byte[] mapbytes = new byte[bytes.length - 9];
                            System.arraycopy(bytes, 9, mapbytes, 0, bytes.length - 9);
                            //地图解压缩
                            byte[] upcompress = upcompress(mapbytes, mapbytes.length);
                            //清空障碍物记录
                            obstacleList.clear();
                            // Every cell first gets a placeholder point at (0, 0) so
                            // getFloatPointList can overwrite cells by index. Cells that decode to
                            // 0 keep the placeholder.
                            for (int i = 0; i < 100 * 100; i++) {
                                FloatPoint floatPoint = new FloatPoint(0f, 0f);
                                obstacleList.add(floatPoint);
                            }
                            //遍历保存地图点
                            obstacleList = getFloatPointList(upcompress, obstacleList);
                            // The list is passed to the view after it has been fully built, not
                            // while it is being filled.
                            viewMap.setPointList(obstacleList);
                        }
                        // A redraw is requested even when only area, time or charger changed. It
                        // is skipped if any step above threw.
                        viewMap.notifyDate();
                    } catch (Exception e) {
                        Log.e("地图异常", "  " + e.toString());
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(YRErrorCode errorCode) {
                if (errorCode != null && errorCode.getErrorMsg() != null) {
                    YRLog.e("map", errorCode.getErrorMsg());
                }
            }
        });
    }

    /**
     * 会话框dialog
     *
     * @param what
     */
    private void showSinleDialog(int what) {
        if (mSelectDialog == null) {
            mSelectDialog = new SelectDialog(getActivity(), 0.8f);
        }
        mSelectDialog.show();
        if (what == 0) {
            mSelectDialog.setinistView(getResources().getString(R.string.当前机器人已离线请确认机器人连接是否正常));
        } else if (what == 30) {
            mSelectDialog.setinistView(getResources().getString(R.string.更新中));
        } else {
            mSelectDialog.setinistView(getResources().getString(R.string.请安装水箱后再使用擦洗模式));
        }
        mSelectDialog.setRightViewText(getResources().getString(R.string.确认));
        mSelectDialog.setSinleButton(true);
        mSelectDialog.setOnButtonClickListener(new SelectDialog.OnButtonClickListener() {
            @Override
            public void onClick(int index) {
                switch (index) {
                    case 1:
                        mSelectDialog.dismiss();
                        break;
                }
            }
        });
    }

    //每字节含4个点（每点2位），每行25字节，写入100*100的点列表
    private List<FloatPoint> getFloatPointList(byte[] mapBytes, List<FloatPoint> pointArrayList) {
        int rowindex = 0;
        int columnindex = 0;
        for (int x = 0; x < mapBytes.length; x++) {

            if (x > 0 && x % 25 == 0) {
                rowindex++;
                columnindex = 0;
            }
            int bitPos = 7;
            while (bitPos > 0) {
                FloatPoint floatPoint = new FloatPoint(columnindex, rowindex);
                // Shift binds tighter than the mask, and "bitPos - 1" binds tighter than the shift.
                // With bitPos = 7, 5, 3, 1, each pass reads bits (7,6), (5,4), (3,2), (1,0), so the
                // leftmost cell comes from the high bits. Sign extension of a negative byte does
                // not matter, because only bit 0 survives the mask.
                byte highBit = (byte) (mapBytes[x] >> bitPos & 0x01);
                byte lowBit = (byte) (mapBytes[x] >> bitPos - 1 & 0x01);
                // The two bits are joined as text, not added, so the stored types are 1, 10 and 11
                // rather than 1, 2 and 3. For example, bits 1 and 0 give "10", which parses as
                // ten.
                String type = String.valueOf(highBit) + String.valueOf(lowBit);
                int groundType = Integer.parseInt(type);
                // Only non-zero cells are replaced. The new point carries the cell's column and
                // row as coordinates along with its type.
                if (groundType != 0) {
                    floatPoint.type = groundType;
                    pointArrayList.set(rowindex * 100 + columnindex, floatPoint);
                }
                // Steps to the next lower bit pair. The loop ends after bitPos 1, which gives
                // exactly four cells per byte.
                bitPos = bitPos - 2;
                columnindex++;
            }
        }
        return pointArrayList;
    }

    /**
     * 解压缩算法 保存在压缩的bytes数组中
     *
     * @param srcbuf    解压前数据
     * @param srclength 解压前数据长度
     * @return 解压后的数据
     */
    private byte[] upcompress(byte[] srcbuf, int srclength) {
        final byte head = (byte) 0XC0;
        final byte mask = (byte) 0X3F;
        // The output size is fixed at 2,500 bytes, and positions never written stay 0, which
        // decodes as empty cells. Output longer than this throws ArrayIndexOutOfBoundsException,
        // which getMapDate catches.
        byte[] dstbuf = new byte[50 * (50)];
        int num = 0;
        int count = 0;
        for (int i = 0; i < srclength; i++) {
            if ((srcbuf[i] & head) == head) {
                count = (count << 6) + (srcbuf[i] & mask);
            } else {
                // count is reset after each run, so the following byte is read as a single literal
                // again.
                if (count != 0) {
                    for (int j = 0; j < count; j++) {
                        dstbuf[num] = srcbuf[i];
                        num++;
                    }
                    count = 0;
                } else {
                    dstbuf[num] = srcbuf[i];
                    num++;
                }
            }
        }
        return dstbuf;

    }

    /**
     * 判断网络状况
     */
    private void initNetWork() {

        //超时提醒
        mNetworkToastDisposable = RxBus.get().toFlowableHeadOverTime().subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(@NonNull Boolean o) throws Exception {
                if (o) {
                    rlNetworkError.setVisibility(View.VISIBLE);
                    textNetwork.setText(getResources().getString(R.string.当前网络不稳定操作有可能延迟));
                } else {
                    rlNetworkError.setVisibility(View.GONE);
                }
            }

        });

        //网络异常
        intentFilter = new IntentFilter();
        // The receiver is registered on the activity before its listener is set. onDestroyView
        // unregisters it.
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        networkChangeReceiver = new NetworkStatusReceiver();
        getActivity().registerReceiver(networkChangeReceiver, intentFilter);
        networkChangeReceiver.setOnNetworkListener(new NetworkStatusReceiver.onNetWorkListener() {
            @Override
            public void onNetwork(int net) {
                if (net == 1) {
                    rlNetworkError.setVisibility(View.VISIBLE);
                    textNetwork.setText(getResources().getString(R.string.当前无网络请查看网络设置));
                } else {
                    rlNetworkError.setVisibility(View.GONE);
                }

            }
        });
    }

    /**
     * 展示弹窗
     *
     * @param view
     * @param what
     */
    private void showPopupWindow(View view, int what) {
        View contentView = getPopupWindowContentView(what);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                , true);
        popupWindow.setAnimationStyle(R.style.popwin_anim_style);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The dismiss can fire after the fragment has detached. Restoring full alpha then
                // needs an activity, so it is skipped when there is none.
                if (getActivity() != null) {
                    setBackgroundAlpha(getActivity(), 1f);
                }
            }
        });
        int[] location = new int[2];
        viewLien.getLocationInWindow(location);
        // The larger of the reflected real height and UIUtils's screen height is used as the
        // bottom reference for the offset.
        int height = getScreentHeight() > UIUtils.getScreenHeight() ? getScreentHeight() : UIUtils.getScreenHeight();
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, height - location[1] - 20);
    }

    /**
     * 获取手机真实的屏幕高度。
     *
     * @return
     */
    public int getScreentHeight() {
        Display display = getActivity().getWindowManager().getDefaultDisplay();

        DisplayMetrics metrics = new DisplayMetrics();

        display.getMetrics(metrics);

        int height = metrics.heightPixels;
        if (Build.VERSION.SDK_INT < 17) {
            try {
                Method mGetRawH = Display.class.getMethod("getRawHeight");
                height = (Integer) mGetRawH.invoke(display);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                Point realSize = new Point();
                Display.class.getMethod("getRealSize", Point.class).invoke(display, realSize);
                height = realSize.y;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return height;
    }


    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bg_alpha
     */
    public static void setBackgroundAlpha(Activity activity, float bg_alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bg_alpha; // 0.0-1.0
        if (bg_alpha == 1) {
            activity.getWindow().clearFlags(2);
        } else {
            activity.getWindow().addFlags(2);
        }
        activity.getWindow().setAttributes(lp);
    }

    /**
     * 获取PopupWindow View视图
     *
     * @param what
     * @return
     */
    private View getPopupWindowContentView(int what) {
        int resource = R.layout.popup_model;
        if (what == 0) {
            resource = R.layout.popup_water;
        } else if (what == 1) {
            resource = R.layout.popup_model;
        } else {
            resource = R.layout.popup_fan;
        }
        final View popupWindowView = LayoutInflater.from(getActivity()).inflate(resource, null);
        if (what == 0) {
            showWaterDialog(popupWindowView);
        } else if (what == 1) {
            showModelDialog(popupWindowView);
        } else {
            showFanDialog(popupWindowView);
        }

        return popupWindowView;
    }

    /**
     * popupWindow点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_water_off:
                if (fanModule != null && fanModule.equals("1")) {
                    return;
                }
                // The highlight changes at once, before the robot confirms. The next status
                // message redraws it from waterModule or fanModule.
                tvWaterOff.setSelected(true);
                tvWaterLow.setSelected(false);
                tvWaterMedium.setSelected(false);
                tvWaterHigh.setSelected(false);
                setWorkMode("145", "", "", "255");
                break;
            case R.id.tv_water_low:
                tvWaterLow.setSelected(true);
                tvWaterMedium.setSelected(false);
                tvWaterHigh.setSelected(false);
                tvWaterOff.setSelected(false);
                setWorkMode("145", "", "", "60");
                break;
            case R.id.tv_water_medium:
                tvWaterLow.setSelected(false);
                tvWaterMedium.setSelected(true);
                tvWaterHigh.setSelected(false);
                tvWaterOff.setSelected(false);
                setWorkMode("145", "", "", "40");
                break;
            case R.id.tv_water_high:
                tvWaterLow.setSelected(false);
                tvWaterMedium.setSelected(false);
                tvWaterHigh.setSelected(true);
                tvWaterOff.setSelected(false);
                setWorkMode("145", "", "", "20");
                break;
            case R.id.tv_fan_off:
                if (waterModule != null && waterModule.equals("255")) {
                    return;
                }
                tvOff.setSelected(true);
                tvStrong.setSelected(false);
                tvNormal.setSelected(false);
                tvEco.setSelected(false);
                setWorkMode("110", "", "1", "");
                break;
            case R.id.tv_fan_eco:
                tvStrong.setSelected(false);
                tvNormal.setSelected(false);
                tvOff.setSelected(false);
                tvEco.setSelected(true);
                setWorkMode("110", "", "4", "");
                break;
            case R.id.tv_fan_normal:
                tvStrong.setSelected(false);
                tvNormal.setSelected(true);
                tvEco.setSelected(false);
                tvOff.setSelected(false);
                setWorkMode("110", "", "2", "");
                break;
            case R.id.tv_fan_turbo:
                tvStrong.setSelected(true);
                tvNormal.setSelected(false);
                tvEco.setSelected(false);
                tvOff.setSelected(false);
                setWorkMode("110", "", "3", "");
                break;
            // Opens the direction-control screen. Like the option taps, it also closes the popup
            // below.
            case R.id.tv_fragment:
                toControlFragment();
                break;
        }
        if (popupWindow != null) {
            popupWindow.dismiss();
        }

    }

    /**
     * 跳转到方向键页面
     */
    private void toControlFragment() {
        ControlFragment newFragment = new ControlFragment();
        Bundle args = new Bundle();
        args.putString("robotDeviceId", deviceId);
        args.putString("robotDeviceIp", deviceIp);
        args.putString("robotDevicePort", devicePort);
        args.putString("robotAuthCode", authCode);
        args.putString("robotWorkState", workState);
        newFragment.setArguments(args);
        FragmentUtils.addWithDefaultAnim(getChildFragmentManager(), newFragment, R.id.rl_content);
    }

    /**
     * 设置工作模式
     *
     * @param cmd
     * @param mode
     * @param fan
     * @param waterMount
     */
    private void setWorkMode(String cmd, String mode, String fan, String waterMount) {
        ImRequestValue value = new ImRequestValue();
        value.setTransitCmd(cmd);
        if (!mode.equals("")) {
            value.setMode(mode);
        }
        if (!fan.equals("")) {
            value.setFan(fan);
        }
        if (!waterMount.equals("")) {
            value.setWaterTank(waterMount);
        }
        IMSocket.addSendQueue(value, mControlBean, new ImCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                // mode is captured from the enclosing call. The empty string passed by fan and
                // water changes keeps their success from clearing the counters.
                if (!mode.equals("") && tv_area != null && tv_start_time != null) {
                    //设置模式成功清除上次记录的数值
                    tv_area.setText("0");
                    tv_start_time.setText("0");
                }
            }

            @Override
            public void onError(YRErrorCode errorCode) {

            }
        });
    }

    /**
     * 设置工作状态
     *
     * @param cmd
     */
    public void setWorkstate(String cmd) {
        if (workState != null) {
            if (workState.equals("0")) {
                showSinleDialog(0);
            } else if (workState.equals("30")) {
                showSinleDialog(30);
            } else {
                ImRequestValue value = new ImRequestValue();
                value.setTransitCmd(cmd);
                IMSocket.addSendQueue(value, mControlBean, new ImCallback<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                    }

                    @Override
                    public void onError(YRErrorCode errorCode) {

                    }
                });
            }
        }
    }


    /**
     * IM推送
     *
     * @param message
     * @return
     */
    @Override
    public boolean onReceive(ImMessage<String> message) {
        //收到连接服务器状态消息
        if (message != null && message.getCmd() == -2) {
            // cmd -2 messages report the socket connection. seq -4 to -2 are errors, and -1 is a
            // new connection, which refreshes robot state and hides the banner.
            switch (message.getSeq()) {
                //连接服务器异常
                case -4:
                case -3:
                case -2:
                    // Errors within 15 seconds of creation stay silent unless a connection has
                    // already succeeded. An error 10 s after creation shows nothing, while one 20
                    // s after sets isShowIMState for good and shows the banner.
                    if (System.currentTimeMillis() - IMErrorTime > 15 * 1000) {

                        isShowIMState = true;
                    }
                    if (isShowIMState) {
                        rlNetworkError.setVisibility(View.VISIBLE);
                        textNetwork.setText(getResources().getString(R.string.当前网络不稳定));
                    }
                    break;
                case -1://连接服务器成功
                    // Uses the same offline/online split as setUserVisibleHint to choose the state
                    // query.
                    if (!workState.equals("0")) {
                        getRobotState();
                    } else {
                        getIMRobotState();
                    }
                    rlNetworkError.setVisibility(View.GONE);
                    isShowIMState = true;
                    break;
            }
        }
        //本设备的推送消息
        if (message != null && message.getControl() != null && message.getControl().getTargetId() != null && message.getControl().getTargetId().equals(deviceId)) {
            // Only messages whose control target equals deviceId reach here. The value is a JSON
            // string parsed into IMValue, and noteCmd selects the update: "102" carries full
            // status, "100" forces fault state "7", "101" carries area, time and possibly state,
            // and "103" resets the map.
            IMValue imValue = gson.fromJson(message.getValue(), new TypeToken<IMValue>() {
            }.getType());
            if (imValue.getNoteCmd() != null && imValue.getNoteCmd().equals("102")) {//工作状态
                if (imValue.getBattery() != null && !imValue.getBattery().equals("")) {
                    battery = imValue.getBattery();//设置电量
                    initBattery(battery);
                }
                // Unlike the two state queries, a missing clearComponent leaves isHaveWater
                // unchanged here. Empty, "0" or "1" count as tank present.
                if (imValue.getClearComponent() != null) {
                    if ("".equals(imValue.getClearComponent()) || "0".equals(imValue.getClearComponent()) || "1".equals(imValue.getClearComponent())) {
                        isHaveWater = true;
                    } else {
                        isHaveWater = false;
                    }
                }
                if (imValue.getWaterTank() != null && !imValue.getWaterTank().equals("")) {
                    waterModule = imValue.getWaterTank();
                }
                if (imValue.getFan() != null && !imValue.getFan().equals("")) {
                    fanModule = imValue.getFan();
                }
                if (imValue.getWorkMode() != null && !imValue.getWorkMode().equals("")) {
                    clenModule = imValue.getWorkMode();
                }
                // The state is applied last, so onWorkStateChanged redraws the icons from the
                // module values stored just above.
                if (imValue.getWorkState() != null && !imValue.getWorkState().equals("")) {
                    workState = imValue.getWorkState();//工作状态，1：正在工作，2：待机，3：完成工作，4：回充中，7：故障，8：电量不足，9：满尘
                    onWorkStateChanged(workState);
                }
            } else if (imValue.getNoteCmd() != null && imValue.getNoteCmd().equals("100")) {//故障
                workState = "7";
                onWorkStateChanged(workState);
            } else if (imValue.getNoteCmd() != null && imValue.getNoteCmd().equals("101")) {//清扫面积和时间
                if (imValue.getClearArea() != null && tv_area != null)
                    tv_area.setText(imValue.getClearArea());
                if (imValue.getClearTime() != null && !imValue.getClearTime().equals("") && tv_start_time != null) {
                    long l = Long.parseLong(imValue.getClearTime());
                    tv_start_time.setText(DateUtils.toMinute(l));
                }
                if (imValue.getWorkState() != null && !imValue.getWorkState().equals("")) {
                    workState = imValue.getWorkState();
                    onWorkStateChanged(workState);
                }
            } else if (imValue.getNoteCmd() != null && imValue.getNoteCmd().equals("103")) {//地图重置
                // The rotation counter restarts along with the canvas. The map is refetched at
                // once only while visible; otherwise no fetch starts here.
                roundNum = 0;
                if (!ActivityUtils.isActivityDestroy(getActivity()) && viewMap != null) {
                    viewMap.setCanvasReset();
                    //重新获取地图
                    if (isVisible) {
                        getMapDate("131");
                    }
                }
            }
        }
        // Returns false for every message, including the ones handled above.
        return false;
    }

    /**
     * 工作状态改变
     *
     * @param state
     */
    private void onWorkStateChanged(String state) {
        if (state != null && !state.equals("")) {
            switch (state) {
                case "0"://离线
                    // Offline disables the play button. Every other listed state except "30", "31"
                    // and "32" enables it.
                    isPlayStart = false;
                    tvCharge.setSelected(false);
                    isStartRunnable = false;
                    tvState.setText(getResources().getString(R.string.离线));
                    textPlay.setSelected(false);
                    textPlay.setEnabled(false);
                    textPlay.setTextColor(getResources().getColor(R.color.white));
                    textPlay.setText(getResources().getString(R.string.Clean));
                    break;
                case "1"://工作中
                    isPlayStart = true;
                    tvCharge.setSelected(false);
                    isStartRunnable = true;
                    tvState.setText(getResources().getString(R.string.工作中));
                    textPlay.setEnabled(true);
                    textPlay.setSelected(false);
                    textPlay.setTextColor(getResources().getColor(R.color.tv_red));
                    textPlay.setText(getResources().getString(R.string.Stop));
                    break;
                case "2"://待机
                    tvCharge.setSelected(false);
                    isStartRunnable = false;
                    isPlayStart = false;
                    tvState.setText(getResources().getString(R.string.待机));
                    textPlay.setEnabled(true);
                    textPlay.setSelected(true);
                    textPlay.setTextColor(getResources().getColor(R.color.white));
                    textPlay.setText(getResources().getString(R.string.Clean));
                    break;
                case "3"://完成工作
                    isPlayStart = false;
                    tvCharge.setSelected(false);
                    isStartRunnable = false;
                    textPlay.setEnabled(true);
                    textPlay.setSelected(true);
                    textPlay.setTextColor(getResources().getColor(R.color.white));
                    textPlay.setText(getResources().getString(R.string.Clean));
                    tvState.setText(getResources().getString(R.string.完成工作));
                    break;
                case "9"://满尘
                case "4"://回充
                    // States "4" and "9" share a branch. The charge button shows selected, polling
                    // continues and play sends "102". The fan icon is set to the grey form of the
                    // remembered fanItem, which the fan redraw at the end of this method replaces
                    // whenever fanModule is set.
                    tvCharge.setSelected(true);
                    isPlayStart = true;
                    isStartRunnable = true;
                    textPlay.setEnabled(true);
                    textPlay.setSelected(false);
                    textPlay.setTextColor(getResources().getColor(R.color.tv_red));
                    textPlay.setText(getResources().getString(R.string.Stop));

                    if (fanItem == null) {
                        fanItem = "0";
                        Drawable drawable = getResources().getDrawable(R.drawable.ic_eco_grey);
                        tvFan.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable);
                    } else if (fanItem.equals("2")) {
                        Drawable drawable = getResources().getDrawable(R.drawable.ic_normal_grey);
                        tvFan.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable);
                    } else if (fanItem.equals("3")) {
                        Drawable drawable = getResources().getDrawable(R.drawable.ic_turbo_grey);
                        tvFan.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable);
                    } else {
                        Drawable drawable = getResources().getDrawable(R.drawable.ic_eco_grey);
                        tvFan.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable);
                    }
                    tvState.setText(getResources().getString(R.string.回充中));
                    break;
                case "10"://满水
                case "5"://正在充电
                    tvCharge.setSelected(true);
                    isStartRunnable = false;
                    isPlayStart = false;
                    textPlay.setEnabled(true);
                    textPlay.setSelected(true);
                    textPlay.setTextColor(getResources().getColor(R.color.white));
                    textPlay.setText(getResources().getString(R.string.Clean));
                    tvState.setText(getResources().getString(R.string.充电中));
                    break;
                case "6"://充电完成
                    tvCharge.setSelected(true);
                    isStartRunnable = false;
                    isPlayStart = false;
                    textPlay.setEnabled(true);
                    textPlay.setSelected(true);
                    textPlay.setTextColor(getResources().getColor(R.color.white));
                    textPlay.setText(getResources().getString(R.string.Clean));
                    tvState.setText(getResources().getString(R.string.充电完成));
                    break;
                case "7"://故障
                    tvCharge.setSelected(false);
                    isStartRunnable = false;
                    isPlayStart = false;
                    textPlay.setEnabled(true);
                    textPlay.setSelected(true);
                    textPlay.setTextColor(getResources().getColor(R.color.white));
                    textPlay.setText(getResources().getString(R.string.Clean));
                    tvState.setText(getResources().getString(R.string.故障));
                    break;
                // State "8" leaves isPlayStart as it was, so the play button's next command
                // depends on the state before it.
                case "8"://电量不足
                    tvCharge.setSelected(false);
                    isStartRunnable = false;
                    tvState.setText(getResources().getString(R.string.电量不足));
                    textPlay.setEnabled(true);
                    textPlay.setSelected(true);
                    textPlay.setTextColor(getResources().getColor(R.color.white));
                    textPlay.setText(getResources().getString(R.string.Clean));
                    break;
                case "30"://更新中
                    tvCharge.setSelected(false);
                    textPlay.setSelected(false);
                    textPlay.setEnabled(false);
                    textPlay.setTextColor(getResources().getColor(R.color.white));
                    textPlay.setText(getResources().getString(R.string.Clean));
                    tvState.setText(getResources().getString(R.string.更新中));
                    isStartRunnable = false;
                    break;
                // States "31" and "32" only change the status text and stop polling. All buttons
                // keep their previous look.
                case "31"://更新中
                case "32":
                    tvState.setText(getResources().getString(R.string.更新中));
                    isStartRunnable = false;
                    break;
                case "100"://在线
                    tvCharge.setSelected(false);
                    isStartRunnable = false;
                    tvState.setText(getResources().getString(R.string.在线));
                    textPlay.setEnabled(true);
                    textPlay.setSelected(true);
                    textPlay.setTextColor(getResources().getColor(R.color.white));
                    textPlay.setText(getResources().getString(R.string.Clean));
                    break;
            }
            // rlFullTip shows only for "9" and "10". The battery text hides, and the status text
            // turns selected, only when offline.
            if (state.equals("9") || state.equals("10")) {
                rlFullTip.setVisibility(View.VISIBLE);
            } else {
                rlFullTip.setVisibility(View.GONE);
            }
            if (!state.equals("0")) {
                tvElectricity.setVisibility(View.VISIBLE);
                tvState.setSelected(false);
            } else {
                tvElectricity.setVisibility(View.GONE);
                tvState.setSelected(true);
            }
            // The cleaning-time row shows only while working ("1").
            if (state.equals("1")) {
                llTime.setVisibility(View.VISIBLE);
            } else {
                llTime.setVisibility(View.GONE);
            }
            if (state.equals("10") || state.equals("5") || state.equals("6")) {
                isCharge = true;
            } else {
                isCharge = false;
            }
            // These read the fields, not the message, so callers must store fan, water and mode
            // before calling this method.
            selectModelImage(clenModule);
            selectFanImage(fanModule);
            selectWaterImage(waterModule);
        }
    }

    /**
     * Decodes the water value into a level: 1 to 39 high, exactly 40 medium, 41 to 199 low, 255
     * off. Other numbers and non-numeric text change nothing; for example, 20 is high and 60 is
     * low. Icons are blue only while working with the tank present and grey otherwise. Popup
     * options are re-highlighted only once a water popup has bound them.
     */
    private void selectWaterImage(String waterModule) {
        Log.e("selectWaterImage", "workState: " + workState + "   waterModule: " + waterModule + "  isHaveWater:" + isHaveWater);
        if (waterModule != null && !waterModule.equals("")) {
            int water = 0;
            try {
                water = Integer.valueOf(waterModule);
            } catch (Exception e) {
                water = 0;
                e.printStackTrace();
            }
            if (water > 0 && water < 40) {//高
                if (tvWaterHigh != null) {
                    tvWaterHigh.setSelected(true);
                    tvWaterMedium.setSelected(false);
                    tvWaterLow.setSelected(false);
                    tvWaterOff.setSelected(false);
                }
                Drawable drawable;
                if (workState.equals("1") && isHaveWater) {
                    drawable = getResources().getDrawable(R.drawable.ic_drop_3_blue);
                } else {
                    drawable = getResources().getDrawable(R.drawable.ic_drop_3_grey);
                }

                tvWater.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable);
            } else if (water == 40) {//中
                if (tvWaterHigh != null) {
                    tvWaterHigh.setSelected(false);
                    tvWaterMedium.setSelected(true);
                    tvWaterLow.setSelected(false);
                    tvWaterOff.setSelected(false);
                }
                Drawable drawable;
                if (workState.equals("1") && isHaveWater) {
                    drawable = getResources().getDrawable(R.drawable.ic_drop_2_blue);
                } else {
                    drawable = getResources().getDrawable(R.drawable.ic_drop_2_grey);
                }

                tvWater.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable);
            } else if (water > 40 && water < 200) {//低
                if (tvWaterHigh != null) {
                    tvWaterHigh.setSelected(false);
                    tvWaterMedium.setSelected(false);
                    tvWaterLow.setSelected(true);
                    tvWaterOff.setSelected(false);
                }


                Drawable drawable;
                if (workState.equals("1") && isHaveWater) {
                    drawable = getResources().getDrawable(R.drawable.ic_drop_1_blue);
                } else {
                    drawable = getResources().getDrawable(R.drawable.ic_drop_1_grey);
                }
                tvWater.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable);
            } else if (water == 255) {//关
                if (tvWaterHigh != null) {
                    tvWaterHigh.setSelected(false);
                    tvWaterMedium.setSelected(false);
                    tvWaterLow.setSelected(false);
                    // When the fan is also "1", the off option is not marked. Its blue icon is
                    // also withheld while working.
                    if (fanModule != null && fanModule.equals("1")) {
                        tvWaterOff.setSelected(false);
                    } else {
                        tvWaterOff.setSelected(true);
                    }
                }
                Drawable drawable;
                if (workState.equals("1") && isHaveWater) {
                    if (fanModule != null && fanModule.equals("1")) {
                        drawable = getResources().getDrawable(R.drawable.ic_dropoff_grey);
                    } else {
                        drawable = getResources().getDrawable(R.drawable.ic_dropoff_blue);
                    }
                } else {
                    drawable = getResources().getDrawable(R.drawable.ic_dropoff_grey);
                }
                tvWater.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable);
            }
        }
    }

    /**
     * Binds the water options of a freshly inflated popup to the fields and to this fragment's
     * onClick, then highlights the current level. The fields keep pointing at these views after
     * the popup closes.
     */
    private void showWaterDialog(View popupWindowView) {
        tvWaterOff = popupWindowView.findViewById(R.id.tv_water_off);
        tvWaterLow = popupWindowView.findViewById(R.id.tv_water_low);
        tvWaterMedium = popupWindowView.findViewById(R.id.tv_water_medium);
        tvWaterHigh = popupWindowView.findViewById(R.id.tv_water_high);
        tvWaterLow.setOnClickListener(this);
        tvWaterMedium.setOnClickListener(this);
        tvWaterHigh.setOnClickListener(this);
        tvWaterOff.setOnClickListener(this);
        selectWaterImage(waterModule);
    }

    /**
     * 选择模式状况
     *
     * @param clenModule
     */
    private void selectModelImage(String clenModule) {
        if (clenModule != null && !clenModule.equals("")) {
            YRLog.e("清扫模式", "clenModule=" + clenModule);
            // Mode "3" hides the map and control row and stops polling through isRandom. Every
            // other value shows them again, though the default branch below can hide them once
            // more.
            if (clenModule.equals("3")) {
                imageNomap.setVisibility(View.VISIBLE);
                tvNomap.setVisibility(View.VISIBLE);
                viewMap.setVisibility(View.GONE);
                llControl.setVisibility(View.GONE);
                isRandom = true;
                tvLogo.setVisibility(View.VISIBLE);
                imageLogo.setVisibility(View.GONE);
            } else {
                imageNomap.setVisibility(View.GONE);
                tvNomap.setVisibility(View.GONE);
                viewMap.setVisibility(View.VISIBLE);
                llControl.setVisibility(View.VISIBLE);
                tvLogo.setVisibility(View.GONE);
                imageLogo.setVisibility(View.VISIBLE);
                isRandom = false;
            }
            // Runs before the switch, so a working robot's first entry is already in selectItem
            // when the default branch below redraws from it.
            if (selectItem == null && clenModule.equals("0") && beanList.size() > 0) {
                if (workState != null && workState.equals("1")) {
                    selectItem = beanList.get(0).getClearSign();
                    Drawable drawable = getResources().getDrawable(beanList.get(0).getImageSelect());
                    tvModel.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable);
                } else {
                    Drawable drawable = getResources().getDrawable(beanList.get(0).getImage());
                    tvModel.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable);
                }
            }
            switch (clenModule) {
                case "1":
                    selectItem = "clearModel_1";
                    if (workState != null && workState.equals("1")) {
                        Drawable drawable = getResources().getDrawable(R.drawable.ic_newgyro_blue);
                        tvModel.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable);
                    } else {
                        Drawable drawable = getResources().getDrawable(R.drawable.ic_newgyro_grey);
                        tvModel.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable);
                    }
                    break;
                case "2":
                    selectItem = "clearModel_2";
                    if (workState != null && workState.equals("1")) {
                        Drawable drawable = getResources().getDrawable(R.drawable.device_gxqs_xz);
                        tvModel.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable);
                    } else {
                        Drawable drawable = getResources().getDrawable(R.drawable.device_gxqs);
                        tvModel.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable);
                    }
                    break;
                case "3":
                    selectItem = "clearModel_3";
                    if (workState != null && workState.equals("1")) {
                        Drawable drawable = getResources().getDrawable(R.drawable.ic_random_blue);
                        tvModel.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable);
                    } else {
                        Drawable drawable = getResources().getDrawable(R.drawable.ic_random_grey);
                        tvModel.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable);
                    }
                    break;
                case "4":
                    selectItem = "clearModel_4";
                    if (workState != null && workState.equals("1")) {
                        Drawable drawable = getResources().getDrawable(R.drawable.ic_edges_blue);
                        tvModel.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable);
                    } else {
                        Drawable drawable = getResources().getDrawable(R.drawable.ic_edges_grey);
                        tvModel.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable);
                    }
                    break;
                case "5":
                    selectItem = "clearModel_5";
                    if (workState != null && workState.equals("1")) {
                        Drawable drawable = getResources().getDrawable(R.drawable.ic_scrubbing_blue);
                        tvModel.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable);
                    } else {
                        Drawable drawable = getResources().getDrawable(R.drawable.ic_scrubbing_grey);
                        tvModel.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable);
                    }
                    break;
                case "6":
                    selectItem = "clearModel_6";
                    if (workState != null && workState.equals("1")) {
                        Drawable drawable = getResources().getDrawable(R.drawable.ic_area_blue);
                        tvModel.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable);
                    } else {
                        Drawable drawable = getResources().getDrawable(R.drawable.ic_area_grey);
                        tvModel.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable);
                    }
                    break;
                case "7":
                    selectItem = "clearModel_7";
                    if (workState != null && workState.equals("1")) {
                        Drawable drawable = getResources().getDrawable(R.drawable.device_sdqs_xz);
                        tvModel.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable);
                    } else {
                        Drawable drawable = getResources().getDrawable(R.drawable.device_sdqs);
                        tvModel.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable);
                    }
                    break;
                case "8":
                    selectItem = "clearModel_8";
                    if (workState != null && workState.equals("1")) {
                        Drawable drawable = getResources().getDrawable(R.drawable.ic_twice_blue);
                        tvModel.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable);
                    } else {
                        Drawable drawable = getResources().getDrawable(R.drawable.ic_twice_grey);
                        tvModel.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable);
                    }
                    break;
                case "10":
                    selectItem = "clearModel_10";
                    if (workState != null && workState.equals("1")) {
                        Drawable drawable = getResources().getDrawable(R.drawable.ic_scrubbing_blue);
                        tvModel.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable);
                    } else {
                        Drawable drawable = getResources().getDrawable(R.drawable.ic_scrubbing_grey);
                        tvModel.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable);
                    }
                    break;
                case "11":
                    selectItem = "clearModel_11";
                    if (workState != null && workState.equals("1")) {
                        Drawable drawable = getResources().getDrawable(R.drawable.ic_newauto_blue);
                        tvModel.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable);
                    } else {
                        Drawable drawable = getResources().getDrawable(R.drawable.ic_newauto_grey);
                        tvModel.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable);
                    }
                    break;
                default:
                    if (selectItem == null) {
                        if (beanList.size() > 0) {
                            Drawable drawable = getResources().getDrawable(beanList.get(0).getImage());
                            tvModel.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable);
                        }
                    } else if (selectItem.equals("clearModel_1")) {
                        if (workState != null && workState.equals("1")) {
                            Drawable drawable = getResources().getDrawable(R.drawable.ic_newgyro_blue);
                            tvModel.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable);
                        } else {
                            Drawable drawable = getResources().getDrawable(R.drawable.ic_newgyro_grey);
                            tvModel.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable);
                        }
                    } else if (selectItem.equals("clearModel_2")) {
                        if (workState != null && workState.equals("1")) {
                            Drawable drawable = getResources().getDrawable(R.drawable.device_gxqs_xz);
                            tvModel.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable);
                        } else {
                            Drawable drawable = getResources().getDrawable(R.drawable.device_gxqs);
                            tvModel.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable);
                        }
                    } else if (selectItem.equals("clearModel_3")) {
                        if (workState != null && workState.equals("1")) {
                            Drawable drawable = getResources().getDrawable(R.drawable.ic_random_blue);
                            tvModel.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable);
                        } else {
                            Drawable drawable = getResources().getDrawable(R.drawable.ic_random_grey);
                            tvModel.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable);
                        }
                        imageNomap.setVisibility(View.VISIBLE);
                        tvNomap.setVisibility(View.VISIBLE);
                        viewMap.setVisibility(View.GONE);
                        llControl.setVisibility(View.GONE);
                        tvLogo.setVisibility(View.VISIBLE);
                        imageLogo.setVisibility(View.GONE);
                        isRandom = true;
                    } else if (selectItem.equals("clearModel_4")) {
                        if (workState != null && workState.equals("1")) {
                            Drawable drawable = getResources().getDrawable(R.drawable.ic_edges_blue);
                            tvModel.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable);
                        } else {
                            Drawable drawable = getResources().getDrawable(R.drawable.ic_edges_grey);
                            tvModel.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable);
                        }
                    } else if (selectItem.equals("clearModel_5")) {
                        if (workState != null && workState.equals("1")) {
                            Drawable drawable = getResources().getDrawable(R.drawable.ic_scrubbing_blue);
                            tvModel.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable);
                        } else {
                            Drawable drawable = getResources().getDrawable(R.drawable.ic_scrubbing_grey);
                            tvModel.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable);
                        }
                    } else if (selectItem.equals("clearModel_6")) {
                        if (workState != null && workState.equals("1")) {
                            Drawable drawable = getResources().getDrawable(R.drawable.ic_area_blue);
                            tvModel.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable);
                        } else {
                            Drawable drawable = getResources().getDrawable(R.drawable.ic_area_grey);
                            tvModel.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable);
                        }
                    } else if (selectItem.equals("clearModel_7")) {
                        if (workState != null && workState.equals("1")) {
                            Drawable drawable = getResources().getDrawable(R.drawable.device_sdqs_xz);
                            tvModel.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable);
                        } else {
                            Drawable drawable = getResources().getDrawable(R.drawable.device_sdqs);
                            tvModel.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable);
                        }
                    } else if (selectItem.equals("clearModel_8")) {
                        if (workState != null && workState.equals("1")) {
                            Drawable drawable = getResources().getDrawable(R.drawable.ic_twice_blue);
                            tvModel.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable);
                        } else {
                            Drawable drawable = getResources().getDrawable(R.drawable.ic_twice_grey);
                            tvModel.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable);
                        }
                    } else if (selectItem.equals("clearModel_10")) {
                        if (workState != null && workState.equals("1")) {
                            Drawable drawable = getResources().getDrawable(R.drawable.ic_scrubbing_blue);
                            tvModel.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable);
                        } else {
                            Drawable drawable = getResources().getDrawable(R.drawable.ic_scrubbing_grey);
                            tvModel.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable);
                        }
                    } else if (selectItem.equals("clearModel_11")) {
                        if (workState != null && workState.equals("1")) {
                            Drawable drawable = getResources().getDrawable(R.drawable.ic_newauto_blue);
                            tvModel.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable);
                        } else {
                            Drawable drawable = getResources().getDrawable(R.drawable.ic_newauto_grey);
                            tvModel.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable);
                        }
                    } else {
                        if (beanList.size() > 0) {
                            Drawable drawable = getResources().getDrawable(beanList.get(0).getImage());
                            tvModel.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable);
                        }
                    }
                    break;
            }
            // Popup adapter state is only pushed while the popup is showing. Otherwise
            // showModelDialog hands over selectItem the next time the popup opens.
            if (mAdapter != null && popupWindow != null && popupWindow.isShowing()) {
                mAdapter.setDate(selectItem);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 展示清洁模式
     *
     * @param popupWindowView
     */
    private void showModelDialog(View popupWindowView) {
        if (clenModule != null && !clenModule.equals("")) {
            selectModelImage(clenModule);
        }
        mRecyclerView = popupWindowView.findViewById(R.id.ry_clear);
        tvFragment = popupWindowView.findViewById(R.id.tv_fragment);
        tvFragment.setOnClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setDate(selectItem);
        mLayoutManager = new GridLayoutManager(getActivity(), 4);
        // With exactly four modes, the grid height is settled once after layout. A measured height
        // between a third and a half of the screen width is kept; anything else becomes half. With
        // width 1,080, y is 540: a height of 400 is kept, while 300 or 600 becomes 540.
        if (beanList.size() == 4) {
            mRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    ViewGroup.LayoutParams layoutParams = mRecyclerView.getLayoutParams();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        // The listener removes itself first, so the height change it makes does
                        // not run it again. The older removeGlobalOnLayoutListener name is used
                        // before API 16.
                        mRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        mRecyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                    WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
                    int width = windowManager.getDefaultDisplay().getWidth();
                    int y = width / 2;
                    if (mRecyclerView.getHeight() < y && mRecyclerView.getHeight() > windowManager.getDefaultDisplay().getWidth() / 3) {
                        layoutParams.height = mRecyclerView.getHeight();
                    } else {
                        layoutParams.height = y;
                    }
                    mRecyclerView.setLayoutParams(layoutParams);
                }
            });
        }
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter.setSaveSelectClick(new ClearDialogAdapter.onSaveSelectClickListener() {
            @Override
            public void onSaveSelectClick(int position) {
                // position indexes beanList, the same list the adapter shows. Each sign sends its
                // own number as the mode; for example, clearModel_6 sends mode "6", which
                // selectModelImage later decodes back into the same sign.
                switch (beanList.get(position).getClearSign()) {
                    case "clearModel_1":
                        setWorkMode("106", "1", "", "");
                        break;
                    case "clearModel_2":
                        setWorkMode("106", "2", "", "");
                        break;
                    case "clearModel_3":
                        setWorkMode("106", "3", "", "");
                        break;
                    case "clearModel_4":
                        setWorkMode("106", "4", "", "");
                        break;
                    case "clearModel_5":
                        setWorkMode("106", "5", "", "");
                        break;
                    case "clearModel_6":
                        setWorkMode("106", "6", "", "");
                        break;
                    case "clearModel_7":
                        setWorkMode("106", "7", "", "");
                        break;
                    case "clearModel_8":
                        setWorkMode("106", "8", "", "");
                        break;
                    case "clearModel_10":
                        if (isHaveWater) {
                            setWorkMode("106", "10", "", "");
                        } else {
                            showSinleDialog(10);

                        }
                        break;
                    case "clearModel_11":
                        setWorkMode("106", "11", "", "");
                        break;
                }
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });


    }

    /**
     * 吸力
     */
    private void showFanDialog(View popupWindowView) {
        tvOff = popupWindowView.findViewById(R.id.tv_fan_off);
        tvEco = popupWindowView.findViewById(R.id.tv_fan_eco);
        tvNormal = popupWindowView.findViewById(R.id.tv_fan_normal);
        tvStrong = popupWindowView.findViewById(R.id.tv_fan_turbo);
        tvEco.setOnClickListener(this);
        tvNormal.setOnClickListener(this);
        tvStrong.setOnClickListener(this);
        tvOff.setOnClickListener(this);
        selectFanImage(fanModule);
    }


    /**
     * 更新风扇图标
     *
     * @param fan
     */
    private void selectFanImage(String fan) {
        if (fan != null && !fan.equals("")) {
            switch (fan) {
                case "1":
                    if (tvStrong != null) {
                        tvStrong.setSelected(false);
                        tvNormal.setSelected(false);
                        tvEco.setSelected(false);
                        if (waterModule != null && waterModule.equals("255")) {
                            tvOff.setSelected(false);
                        } else {
                            tvOff.setSelected(true);
                        }

                    }

                    fanItem = "1";
                    Drawable drawable;
                    if (workState != null && workState.equals("1")) {
                        if (waterModule != null && waterModule.equals("255")) {
                            drawable = getResources().getDrawable(R.drawable.ic_poweroff_black_copy_2);
                        } else {
                            drawable = getResources().getDrawable(R.drawable.ic_poweroff_black_copy);
                        }

                    } else {
                        drawable = getResources().getDrawable(R.drawable.ic_poweroff_black_copy_2);
                    }

                    tvFan.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable);
                    break;
                case "2":
                    if (tvStrong != null) {
                        tvStrong.setSelected(false);
                        tvNormal.setSelected(true);
                        tvEco.setSelected(false);
                        tvOff.setSelected(false);

                    }
                    fanItem = "2";
                    if (workState != null && workState.equals("1")) {
                        drawable = getResources().getDrawable(R.drawable.ic_normal_blue);
                    } else {
                        drawable = getResources().getDrawable(R.drawable.ic_normal_grey);
                    }
                    tvFan.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable);
                    break;
                case "3":
                    if (tvStrong != null) {
                        tvStrong.setSelected(true);
                        tvNormal.setSelected(false);
                        tvEco.setSelected(false);
                        tvOff.setSelected(false);

                    }
                    fanItem = "3";
                    if (workState != null && workState.equals("1")) {
                        drawable = getResources().getDrawable(R.drawable.ic_turbo_blue);
                    } else {
                        drawable = getResources().getDrawable(R.drawable.ic_turbo_grey);
                    }
                    tvFan.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable);
                    break;
                case "4":
                    if (tvStrong != null) {
                        tvStrong.setSelected(false);
                        tvNormal.setSelected(false);
                        tvEco.setSelected(true);
                        tvOff.setSelected(false);

                    }
                    fanItem = "4";
                    if (workState != null && workState.equals("1")) {
                        drawable = getResources().getDrawable(R.drawable.ic_eco_blue);
                    } else {
                        drawable = getResources().getDrawable(R.drawable.ic_eco_grey);
                    }
                    tvFan.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable);
                    break;
                default:
                    if (tvStrong != null) {
                        tvStrong.setSelected(false);
                        tvNormal.setSelected(false);
                        tvEco.setSelected(false);
                        tvOff.setSelected(false);

                    }
                    if (fanItem == null) {
                        fanItem = "0";
                        drawable = getResources().getDrawable(R.drawable.ic_eco_grey);
                        tvFan.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable);
                    } else if (fanItem.equals("1")) {
                        drawable = getResources().getDrawable(R.drawable.ic_poweroff_black_copy_2);
                        tvFan.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable);
                    } else if (fanItem.equals("2")) {
                        drawable = getResources().getDrawable(R.drawable.ic_normal_grey);
                        tvFan.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable);
                    } else if (fanItem.equals("3")) {
                        drawable = getResources().getDrawable(R.drawable.ic_turbo_grey);
                        tvFan.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable);
                    } else {
                        drawable = getResources().getDrawable(R.drawable.ic_eco_grey);
                        tvFan.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable);
                    }
                    break;
            }
        }
    }

    /**
     * 初始化电池图片
     */

    public void initBattery(String battery) {
        if (battery != null && !battery.equals("")) {
            int bat = Integer.parseInt(battery);
            Drawable drawable = null;
            if (0 <= bat && bat <= 25) {
                drawable = getResources().getDrawable(R.drawable.ic_bat_lvl_one);
            } else if (25 < bat && bat <= 50) {
                drawable = getResources().getDrawable(R.drawable.ic_bat_lvl_two);
            } else if (50 < bat && bat <= 75) {
                drawable = getResources().getDrawable(R.drawable.ic_bat_lvl_three);
            } else if (75 < bat && bat <= 100) {
                drawable = getResources().getDrawable(R.drawable.ic_bat_lvl_four);
            } else {
                drawable = getResources().getDrawable(R.drawable.ic_bat_lvl_three);
            }
            tvElectricity.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }
    }

    /**
     * 获取机器人状态
     */
    public void getRobotState() {
        ImRequestValue value = new ImRequestValue();
        value.setTransitCmd("98");
        IMSocket.addSendQueue(value, mControlBean, new ImCallback<ImMessage<MapDetailInfo>>() {
            @Override
            public void onSuccess(ImMessage<MapDetailInfo> result) {
                if (result != null && result.getValue() != null && !ActivityUtils.isActivityDestroy(getActivity()) && tvState != null) {

                    if (result.getValue().getClearComponent() != null && !"".equals(result.getValue().getClearComponent())
                            && !"0".equals(result.getValue().getClearComponent())
                            && !"1".equals(result.getValue().getClearComponent())) {
                        isHaveWater = false;
                    } else {
                        isHaveWater = true;
                    }
                    if (result.getValue().getBattery() != null && !result.getValue().getBattery().equals("")) {
                        battery = result.getValue().getBattery();//设置电量
                        initBattery(battery);
                    }
                    if (result.getValue().getFan() != null && !result.getValue().getFan().equals("")) {
                        fanModule = result.getValue().getFan();//设置风扇模式
                    }
                    if (result.getValue().getWorkMode() != null && !result.getValue().getWorkMode().equals("")) {
                        clenModule = result.getValue().getWorkMode();//设置清扫模式
                    }
                    if (result.getValue().getWaterTank() != null && !result.getValue().getWaterTank().equals("")) {
                        waterModule = result.getValue().getWaterTank();//设置水档
                    }
                    if (result.getValue().getWorkState() != null && !result.getValue().getWorkState().equals("")) {
                        workState = result.getValue().getWorkState();//工作状态
                        onWorkStateChanged(workState);
                    }

                }
            }

            @Override
            public void onError(YRErrorCode errorCode) {
            }
        });
    }

    /**
     * 获取机器人状态（离线）
     */
    public void getIMRobotState() {
        // Handles the reply the same way as getRobotState, but the query goes through
        // IMSocket.checkRobotState with an ImMapBean instead of the control bean. It is the path
        // used while the stored state is offline ("0").
        ImMapBean imMapBean = new ImMapBean();
        imMapBean.setAppKey("YOUR_APP_KEY");
        imMapBean.setAuthCode(authCode);
        imMapBean.setDeviceId(deviceId);
        imMapBean.setDeviceType("1");
        IMSocket.checkRobotState(imMapBean, new ImCallback<ImMessage<MapDetailInfo>>() {
            @Override
            public void onSuccess(ImMessage<MapDetailInfo> result) {
                if (result != null && result.getValue() != null && !ActivityUtils.isActivityDestroy(getActivity()) && tvState != null) {

                    if (result.getValue().getClearComponent() != null && !"".equals(result.getValue().getClearComponent())
                            && !"0".equals(result.getValue().getClearComponent())
                            && !"1".equals(result.getValue().getClearComponent())) {
                        isHaveWater = false;
                    } else {
                        isHaveWater = true;
                    }
                    if (result.getValue().getBattery() != null && !result.getValue().getBattery().equals("")) {
                        battery = result.getValue().getBattery();//设置电量
                        initBattery(battery);
                    }
                    if (result.getValue().getFan() != null && !result.getValue().getFan().equals("")) {
                        fanModule = result.getValue().getFan();//设置风扇模式
                    }
                    if (result.getValue().getWorkMode() != null && !result.getValue().getWorkMode().equals("")) {
                        clenModule = result.getValue().getWorkMode();//设置清扫模式
                    }
                    if (result.getValue().getWaterTank() != null && !result.getValue().getWaterTank().equals("")) {
                        waterModule = result.getValue().getWaterTank();//设置水档
                    }
                    if (result.getValue().getWorkState() != null && !result.getValue().getWorkState().equals("")) {
                        workState = result.getValue().getWorkState();//工作状态
                        onWorkStateChanged(workState);

                    }

                }
            }

            @Override
            public void onError(YRErrorCode errorCode) {
            }
        });

    }

    /**
     * 改变广播
     */
    private setDefaultBroadCast defaultBroadCast;
    private IntentFilter defaultFilter;

    /**
     * Acts only when the broadcast's type extra is "4". It reloads the saved profile, which
     * rebuilds beanList and mControlBean, then resets the rotation counter and canvas and
     * refetches the map even while hidden.
     */
    public class setDefaultBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getStringExtra("type") != null && intent.getStringExtra("type").equals("4")) {
                getRobotInfo();
                roundNum = 0;
                if (!ActivityUtils.isActivityDestroy(getActivity()) && viewMap != null) {
                    viewMap.setCanvasReset();
                    //重新获取地图
                    getMapDate("131");
                }
            }
        }
    }
}
