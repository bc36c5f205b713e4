/*
 * Shows a single cleaning robot's live status and sends it commands over the IMSocket connection.
 * getRobotInfo reads the saved robot configuration and builds two things: the list of cleaning
 * modes and the control bean that every command is addressed with. Status reaches the fragment
 * from IMSocket push messages in onReceive and from the replies to explicit state queries. Either
 * source writes the shared fields (workState, clenModule, fanModule, waterModule, isHaveWater) and
 * then calls onWorkStateChanged, which redraws the buttons and calls the mode, fan and water icon
 * selectors. Taps on buttons, popup options and the press-and-hold direction pad each become an
 * ImRequestValue queued through IMSocket.addSendQueue. onCreateView registers the socket listener
 * and two broadcast receivers, and onDestroyView must remove them again.
 */
package com.renvazo.renvazo.module.deviceinfor.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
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
import android.view.MotionEvent;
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
import butterknife.OnTouch;
import butterknife.Unbinder;

import com.renvazo.renvazo.R;
import com.renvazo.renvazo.app.YouRenPreferences;
import com.renvazo.renvazo.dialog.SelectDialog;
import com.renvazo.renvazo.module.adddevice.bean.ImMapBean;
import com.renvazo.renvazo.module.common.bean.YRErrorCode;
import com.renvazo.renvazo.module.common.callback.ImCallback;
import com.renvazo.renvazo.module.deviceinfor.adapter.ClearDialogAdapter;
import com.renvazo.renvazo.module.deviceinfor.bean.ClearDialogBean;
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
import com.renvazo.renvazo.utils.NotificationsUtil;
import com.renvazo.renvazo.utils.RxBus;
import com.renvazo.renvazo.utils.UIUtils;
import com.renvazo.renvazo.utils.YRLog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Acts as the click listener for the options inside the water and fan popups, as the touch
 * listener for the four direction views, and as an IMSocket notice listener whose onReceive gets
 * every pushed message.
 */
public class EmptyMapFragment extends Fragment implements View.OnClickListener, View.OnTouchListener, YRPushManager.NoticeListening {

    /**
     * Made visible only when onWorkStateChanged sees state "9" or "10"; every other non-empty
     * state hides it.
     */
    @BindView(R.id.rl_full_tip)
    RelativeLayout rlFullTip;
    @BindView(R.id.image_logo)
    ImageView imageLogo;
    @BindView(R.id.tv_model)
    TextView tvModel;
    @BindView(R.id.tv_logo)
    TextView tvLogo;
    @BindView(R.id.tv_electricity)
    TextView tvElectricity;
    @BindView(R.id.tv_charge)
    TextView tvCharge;
    /**
     * The four direction views (top, left, right, bottom) get transparent backgrounds in initView,
     * and onTouch handles presses on them.
     */
    @BindView(R.id.view_top)
    ImageView viewTop;
    @BindView(R.id.view_left)
    ImageView viewLeft;
    @BindView(R.id.view_right)
    ImageView viewRight;
    @BindView(R.id.view_bottom)
    ImageView viewBottom;
    @BindView(R.id.tv_water)
    TextView tvWater;
    @BindView(R.id.tv_fan)
    TextView tvFan;
    @BindView(R.id.text_play)
    TextView textPlay;
    @BindView(R.id.image_location)
    ImageView imageLocation;
    @BindView(R.id.rl_content)
    ConstraintLayout rlContent;
    /**
     * Three separate sources write to this text and to rlNetworkError: the RxBus head-over-time
     * stream, the connectivity receiver and onReceive. Whichever writes last decides what the
     * banner shows.
     */
    @BindView(R.id.text_network)
    TextView textNetwork;
    @BindView(R.id.image_delet)
    ImageView imageDelet;

    @BindView(R.id.tv_device_sate)
    TextView tvState;
    /**
     * Shown by any of the three network sources. It is hidden by the connectivity listener, by the
     * RxBus stream emitting false, by a seq -1 socket message, or by the user tapping image_delet.
     */
    @BindView(R.id.rl_network_error)
    RelativeLayout rlNetworkError;
    /**
     * Only its on-screen position is used: showPopupWindow anchors the bottom of every popup just
     * below this line.
     */
    @BindView(R.id.view_lien)
    View viewLien;

    /**
     * Filled from "101" notes and reset to "0" after a cleaning-mode change is acknowledged; part
     * of llTime, which is visible only while workState is "1".
     */
    @BindView(R.id.tv_area)
    TextView tv_area;
    @BindView(R.id.tv_start_time)
    TextView tv_start_time;
    @BindView(R.id.ll_time)
    LinearLayout llTime;

    Unbinder unbinder;

    private View view;
    private RecyclerView mRecyclerView;
    /**
     * Holds only the most recently opened popup. A new window is created on every open. onClick
     * and the mode adapter's callback dismiss it, and selectModelImage checks isShowing on it
     * before refreshing the adapter.
     */
    private PopupWindow popupWindow;
    private SelectDialog mSelectDialog;


    private ClearDialogAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    /**
     * Looked up from the latest water popup each time it is inflated, so they are null until that
     * popup has been opened once. selectWaterImage guards on tvWaterHigh before touching them.
     */
    private TextView tvWaterOff, tvWaterLow, tvWaterMedium, tvWaterHigh;

    /**
     * Same lifecycle as the water option views, but for the fan popup. selectFanImage guards on
     * tvStrong before touching them.
     */
    private TextView tvOff, tvEco, tvNormal, tvStrong;


    /**
     * isPlayStart decides whether text_play sends "100" or "102". isHaveWater gates the water
     * popup and the clearModel_10 mode. isCharge is true in states "5", "6" and "10" and is passed
     * to UpdateVersionFragment.
     */
    private boolean isPlayStart, isHaveWater, isCharge;
    /**
     * Static, so it is shared by every instance of this fragment. initView replaces it with a
     * fresh list, and getRobotInfo fills that same instance through clear and add so the adapter,
     * which was given the list, sees the contents.
     */
    public static List<ClearDialogBean> beanList;

    /**
     * workState starts as "0", but getRobotInfo overwrites it from preferences straight away.
     * clenModule, fanModule and waterModule stay null until a state reply or a "102" note supplies
     * them. fanItem remembers the last fan mode drawn, for the default and return-to-dock
     * branches.
     */
    private String deviceId, robotId, deviceType, authCode, workState = "0", battery, clenModule,
            fanItem = "0", waterModule, fanModule, deviceIp, devicePort;
    private Gson gson;
    /**
     * Built once per getRobotInfo call from the device id, auth code, IP and port, and passed with
     * every command queued to IMSocket, so getRobotInfo must run before any send.
     */
    private ImMessage.ControlBean mControlBean;
    /**
     * Holds the repeating direction subscriptions started in onTouch. unSubscribe clears it on
     * release and on view destruction.
     */
    private CompositeDisposable mCompositeDisposable;
    private Disposable mDisposable, mNetworkToastDisposable;
    private IntentFilter intentFilter, defaultFilter;
    private setDefaultBroadCast defaultBroadCast;
    private NetworkStatusReceiver networkChangeReceiver;
    /**
     * Latches to true once 15 seconds have passed since view creation, or once a seq -1 message
     * arrives. After that, socket error messages are allowed to show the unstable-network banner.
     */
    private boolean isShowIMState;
    //记录创建视图的时间，用于判断是否显示网络错误
    private long IMErrorTime;
    private ScheduledExecutorService executorService = null;
    /**
     * The clearSign of the cleaning mode currently shown as selected, for example "clearModel_4".
     * It is handed to the mode adapter so the matching grid cell is highlighted, and it stays null
     * until a mode is known.
     */
    private String selectItem;

    /**
     * Order matters. The views are bound first, because initView and getRobotInfo write to them.
     * getRobotInfo then sets deviceId and mControlBean before anything can send a command. Only
     * after that are the socket listener and receivers attached, since they may trigger sends.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.new_fragment_empty_map, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Start of the 15-second grace period in onReceive. Socket error messages that arrive
        // earlier are not shown.
        IMErrorTime = System.currentTimeMillis();
        initView();
        getRobotInfo();

        initNetWork();
        // Paired with removeNoticeLing in onDestroyView. Without that removal, messages would keep
        // reaching this fragment after its views are unbound.
        IMSocket.addNoticeLing(this);
        initBroadCast();

        return view;
    }

    /**
     * Listens for the appointment-time broadcast. setDefaultBroadCast reloads the robot
     * configuration when the broadcast carries type "4". It is unregistered in onDestroyView.
     */
    private void initBroadCast() {
        defaultBroadCast = new setDefaultBroadCast();
        defaultFilter = new IntentFilter();
        defaultFilter.addAction(BoLoUtils.UPDATA_APPOINTMENT_TIME);
        getActivity().registerReceiver(defaultBroadCast, defaultFilter);
    }

    /**
     * Re-fetches the full device state on every resume. A robot known to be non-offline is asked
     * directly through transit command "98", while an offline one ("0") is checked through
     * IMSocket.checkRobotState.
     */
    @Override
    public void onResume() {
        super.onResume();
        // deviceId is null only if getRobotInfo found none in preferences. The destroyed-activity
        // check stops a query whose callback would touch a dead UI.
        if (null != deviceId && null != workState && !ActivityUtils.isActivityDestroy(getActivity())) {
            if (!workState.equals("0")) {
                getRobotState();
            } else {
                getIMRobotState();
            }
        }
    }

    /**
     * Creates the shared helpers (disposable container, Gson, bean list, mode adapter) before
     * getRobotInfo uses them. It also subscribes to the "show_updata" bus event that opens the
     * update screen.
     */
    public void initView() {
        // The direction pad images keep only their source drawable visible; the background alpha
        // of 0 hides each view's background layer.
        viewLeft.getBackground().setAlpha(0);
        viewRight.getBackground().setAlpha(0);
        viewTop.getBackground().setAlpha(0);
        viewBottom.getBackground().setAlpha(0);
        mCompositeDisposable = new CompositeDisposable();
        gson = new Gson();
        beanList = new ArrayList<>();
        // selectItem is still null here, so the adapter starts with nothing highlighted;
        // showModelDialog later passes the real selection through setDate.
        mAdapter = new ClearDialogAdapter(getActivity(), selectItem, beanList, false);
        mDisposable = RxBus.get().toFlowable("show_updata").subscribe(new Consumer<String>() {
            @Override
            public void accept(@NonNull String s) throws Exception {
                // Runs on each "show_updata" event. The fields are read at event time, so the
                // launched fragment receives the latest charging flag and device address. It is
                // shown inside rl_content through the child fragment manager.
                UpdateVersionFragment.launch(getChildFragmentManager(), deviceId, robotId, deviceType, authCode, isCharge, deviceIp, R.id.rl_content);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                throwable.printStackTrace();
            }
        });
    }


    /**
     * 获取机器人参数
     */
    private void getRobotInfo() {
        // Reads everything from the stored RobotInfo, so this method can be re-run (see
        // setDefaultBroadCast) to resync with updated preferences.
        RobotInfo robotInfo = YouRenPreferences.getRobotInfo(getActivity());
        deviceId = robotInfo.getDeviceId();
        authCode = robotInfo.getAuthCode();
        robotId = robotInfo.getRobot().getRobotId();
        deviceType = robotInfo.getRobot().getRobotType();
        // A module value of "0" means the feature is absent and its button is hidden. INVISIBLE
        // rather than GONE keeps the layout spacing of the remaining buttons.
        if (robotInfo.getRobot().getModules().getWaterTank().equals("0")) {
            tvWater.setVisibility(View.INVISIBLE);
        } else {
            tvWater.setVisibility(View.VISIBLE);
        }
        if (robotInfo.getRobot().getModules().getFan().equals("0")) {
            tvFan.setVisibility(View.INVISIBLE);
        } else {
            tvFan.setVisibility(View.VISIBLE);
        }
        workState = robotInfo.getWorkState();
        // Runs before mControlBean and beanList are rebuilt below. On the first call clenModule,
        // fanModule and waterModule are still null, so the icon refresh inside does nothing for
        // them.
        onWorkStateChanged(workState);
        deviceIp = robotInfo.getDeviceIp();
        devicePort = robotInfo.getDevicePort();

        mControlBean = new ImMessage.ControlBean();
        mControlBean.setAuthCode(authCode);
        mControlBean.setTargetId(deviceId);
        mControlBean.setDeviceIp(deviceIp);
        mControlBean.setDevicePort(devicePort);

        // initBattery parses the string as an int, so the stored value must be numeric when
        // present.
        if (null != robotInfo.getBattery()) {
            initBattery(robotInfo.getBattery());
        }

        // Rebuilds the mode list in preference order. Each known clearSign gets a grey and a blue
        // icon pair, and any sign not matched below is skipped, so the list may be shorter than
        // the stored one.
        if (null != robotInfo.getRobot().getModules().getClearModel() && robotInfo.getRobot().getModules().getClearModel().size() > 0) {
            beanList.clear();
            for (int i = 0; i < robotInfo.getRobot().getModules().getClearModel().size(); i++) {
                ClearDialogBean bean = new ClearDialogBean();
                if (robotInfo.getRobot().getModules().getClearModel().get(i).getClearSign().equals("clearModel_1")) {
                    bean.setImage(R.drawable.ic_newgyro_grey);
                    bean.setImageSelect(R.drawable.ic_newgyro_blue);
                    bean.setClearSign(robotInfo.getRobot().getModules().getClearModel().get(i).getClearSign());
                    bean.setClearName(robotInfo.getRobot().getModules().getClearModel().get(i).getClearName());
                    beanList.add(bean);
                } else if (robotInfo.getRobot().getModules().getClearModel().get(i).getClearSign().equals("clearModel_2")) {
                    bean.setImage(R.drawable.device_gxqs);
                    bean.setImageSelect(R.drawable.device_gxqs_xz);
                    bean.setClearSign(robotInfo.getRobot().getModules().getClearModel().get(i).getClearSign());
                    bean.setClearName(robotInfo.getRobot().getModules().getClearModel().get(i).getClearName());
                    beanList.add(bean);
                } else if (robotInfo.getRobot().getModules().getClearModel().get(i).getClearSign().equals("clearModel_3")) {
                    bean.setImage(R.drawable.ic_random_grey);
                    bean.setImageSelect(R.drawable.ic_random_blue);
                    bean.setClearSign(robotInfo.getRobot().getModules().getClearModel().get(i).getClearSign());
                    bean.setClearName(robotInfo.getRobot().getModules().getClearModel().get(i).getClearName());
                    beanList.add(bean);
                } else if (robotInfo.getRobot().getModules().getClearModel().get(i).getClearSign().equals("clearModel_4")) {
                    bean.setImage(R.drawable.ic_edges_grey);
                    bean.setImageSelect(R.drawable.ic_edges_blue);
                    bean.setClearSign(robotInfo.getRobot().getModules().getClearModel().get(i).getClearSign());
                    bean.setClearName(robotInfo.getRobot().getModules().getClearModel().get(i).getClearName());
                    beanList.add(bean);
                } else if (robotInfo.getRobot().getModules().getClearModel().get(i).getClearSign().equals("clearModel_5")) {
                    bean.setImage(R.drawable.icspiral);
                    bean.setImageSelect(R.drawable.icspiral_xz);
                    bean.setClearSign(robotInfo.getRobot().getModules().getClearModel().get(i).getClearSign());
                    bean.setClearName(robotInfo.getRobot().getModules().getClearModel().get(i).getClearName());
                    beanList.add(bean);
                } else if (robotInfo.getRobot().getModules().getClearModel().get(i).getClearSign().equals("clearModel_6")) {
                    bean.setImage(R.drawable.ic_area_grey);
                    bean.setImageSelect(R.drawable.ic_area_blue);
                    bean.setClearSign(robotInfo.getRobot().getModules().getClearModel().get(i).getClearSign());
                    bean.setClearName(robotInfo.getRobot().getModules().getClearModel().get(i).getClearName());
                    beanList.add(bean);
                } else if (robotInfo.getRobot().getModules().getClearModel().get(i).getClearSign().equals("clearModel_7")) {
                    bean.setImage(R.drawable.device_sdqs);
                    bean.setImageSelect(R.drawable.device_sdqs_xz);
                    bean.setClearSign(robotInfo.getRobot().getModules().getClearModel().get(i).getClearSign());
                    bean.setClearName(robotInfo.getRobot().getModules().getClearModel().get(i).getClearName());
                    beanList.add(bean);
                } else if (robotInfo.getRobot().getModules().getClearModel().get(i).getClearSign().equals("clearModel_8")) {
                    bean.setImage(R.drawable.ic_twice_grey);
                    bean.setImageSelect(R.drawable.ic_twice_blue);
                    bean.setClearSign(robotInfo.getRobot().getModules().getClearModel().get(i).getClearSign());
                    bean.setClearName(robotInfo.getRobot().getModules().getClearModel().get(i).getClearName());
                    beanList.add(bean);
                } else if (robotInfo.getRobot().getModules().getClearModel().get(i).getClearSign().equals("clearModel_10")) {
                    bean.setImage(R.drawable.ic_scrubbing_grey);
                    bean.setImageSelect(R.drawable.ic_scrubbing_blue);
                    bean.setClearSign(robotInfo.getRobot().getModules().getClearModel().get(i).getClearSign());
                    bean.setClearName(robotInfo.getRobot().getModules().getClearModel().get(i).getClearName());
                    beanList.add(bean);
                } else if (robotInfo.getRobot().getModules().getClearModel().get(i).getClearSign().equals("clearModel_11")) {
                    bean.setImage(R.drawable.ic_newauto_grey);
                    bean.setImageSelect(R.drawable.ic_newauto_blue);
                    bean.setClearSign(robotInfo.getRobot().getModules().getClearModel().get(i).getClearSign());
                    bean.setClearName(robotInfo.getRobot().getModules().getClearModel().get(i).getClearName());
                    beanList.add(bean);
                }
            }
        }
        // With no recognised modes the model button is hidden. Otherwise it shows the grey icon of
        // the first mode until a state reply picks the real one.
        if (beanList.size() > 0) {
            Drawable myImg = getResources().getDrawable(beanList.get(0).getImage());
            tvModel.setCompoundDrawablesWithIntrinsicBounds(null, null, null, myImg);
            tvModel.setVisibility(View.VISIBLE);
        } else {
            tvModel.setVisibility(View.INVISIBLE);
        }

        // The text label is used only when the first mode is clearModel_3, and even then only if
        // it has a name. In every other case the text is hidden and the logo image shown instead.
        if (beanList.size() > 0 && beanList.get(0).getClearSign().equals("clearModel_3")) {
            if (null != beanList.get(0).getClearName()) {
                tvLogo.setText(beanList.get(0).getClearName());
            }
        } else {
            tvLogo.setVisibility(View.GONE);
            imageLogo.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Tears down in the reverse order of onCreateView. It removes the socket listener before
     * unbinding views, and it unregisters both receivers registered in onCreateView;
     * unregisterReceiver throws if a receiver was never registered.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        YRLog.e("EmptyMapFragment", "onDestroyView");
        IMSocket.removeNoticeLing(this);
        unbinder.unbind();
        if (null != executorService && !executorService.isShutdown()) {
            executorService.shutdownNow();
            executorService = null;
        }
        if (null != mNetworkToastDisposable) {
            mNetworkToastDisposable.dispose();
        }
        getActivity().unregisterReceiver(networkChangeReceiver);
        getActivity().unregisterReceiver(defaultBroadCast);
        if (null != popupWindow) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        if (null != mDisposable) {
            mDisposable.dispose();
        }
        // Stops any direction-pad repeat that is still running, so no further "108" commands are
        // queued once the view is gone.
        unSubscribe();
    }

    /**
     * Only logs; all cleanup happens in onDestroyView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        YRLog.e("EmptyMapFragment", "onDestroy");

    }

    /**
     * Every branch is gated on workState. A null workState leaves each gated case doing nothing,
     * while image_delet and image_location are not gated at all.
     */
    @OnClick({R.id.tv_model, R.id.tv_water, R.id.tv_fan, R.id.image_delet, R.id.image_location, R.id.tv_charge, R.id.text_play})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.tv_model:
                if (null != workState) {
                    // The mode popup is refused in states "0", "30", "4", "9" and the empty
                    // string. For example, state "2" passes and opens the popup with the window
                    // dimmed to 0.7.
                    if (workState.equals("0") || workState.equals("30") || workState.equals("4") || workState.equals("") || workState.equals("9")) {
                        return;
                    }
                    showPopupWindow(tvModel, 1);
                    setBackgroundAlpha(getActivity(), 0.7f);
                }
                break;
            case R.id.tv_water:
                if (null != workState) {
                    // Same gate as the mode popup, plus isHaveWater: the water popup stays closed
                    // when the last status said the water component is missing.
                    if (workState.equals("0") || workState.equals("30") || workState.equals("4") || !isHaveWater || workState.equals("") || workState.equals("9")) {
                        return;
                    }
                    showPopupWindow(tvWater, 0);
                    setBackgroundAlpha(getActivity(), 0.7f);
                }

                break;
            case R.id.tv_fan:
                if (null != workState) {
                    if (workState.equals("0") || workState.equals("30") || workState.equals("4") || workState.equals("") || workState.equals("9")) {
                        return;
                    }
                    showPopupWindow(tvFan, 2);
                    setBackgroundAlpha(getActivity(), 0.7f);
                }

                break;
            case R.id.image_delet:
                rlNetworkError.setVisibility(View.GONE);
                break;
            case R.id.image_location:
                // setWorkstate itself shows the offline or updating dialog for states "0" and
                // "30"; otherwise it sends "143".
                setWorkstate("143");
                break;
            case R.id.tv_charge:
                //回充
                if (null != workState) {
                    // Return-to-dock is refused in the states listed here, which include every
                    // state where onWorkStateChanged marks tvCharge as selected ("4", "5", "6",
                    // "9", "10"), as well as offline, updating and empty.
                    if (workState.equals("0") || workState.equals("30") || workState.equals("4") || workState.equals("5") ||
                            workState.equals("6") || workState.equals("") || workState.equals("9") || workState.equals("10")) {
                        return;
                    }
                    setWorkstate("104");
                }

                break;
            case R.id.text_play:
                //启动
                if (null != workState) {
                    // "0" and "30" return before setWorkstate, so no dialog is shown here, unlike
                    // image_location.
                    if (workState.equals("0") || workState.equals("30")) {
                        return;
                    }
                    if (workState.equals("")) {
                        return;
                    }
                    // isPlayStart comes from onWorkStateChanged. For example, state "1" sets it to
                    // true, so a tap sends "102"; state "2" sets it to false, so a tap sends
                    // "100".
                    if (!isPlayStart) {
                        setWorkstate("100");
                    } else {
                        setWorkstate("102"); //104 回充
                    }
                }
                break;
        }
    }

    /**
     * The dialog is single-button, and button 1 is the only one handled; it just closes the
     * dialog.
     */
    private SelectDialog.OnButtonClickListener mListener = new SelectDialog.OnButtonClickListener() {
        @Override
        public void onClick(int button) {
            switch (button) {
                case 1:
                    mSelectDialog.dismiss();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The dialog is created once and reused. Its text depends on pack: 0 gives the offline
     * message, 30 the updating message, and any other value, such as the 10 passed from the mode
     * picker, the install-water-tank message.
     */
    private void showSingleDialog(int pack) {
        if (mSelectDialog == null) {
            mSelectDialog = new SelectDialog(getActivity(), 0.8f);
        }
        mSelectDialog.show();
        if (pack == 0) {
            mSelectDialog.setinistView(getResources().getString(R.string.当前机器人已离线请确认机器人连接是否正常));
        } else if (pack == 30) {
            mSelectDialog.setinistView(getResources().getString(R.string.更新中));
        } else {
            mSelectDialog.setinistView(getResources().getString(R.string.请安装水箱后再使用擦洗模式));
        }

        mSelectDialog.setRightViewText(getResources().getString(R.string.确认));

        mSelectDialog.setSinleButton(true);
        mSelectDialog.setOnButtonClickListener(mListener);
    }

    /**
     * 获取网络变化的消息 rx
     */
    private void initNetWork() {

        // true from the head-over-time stream shows the unstable-network banner; false hides the
        // banner.
        mNetworkToastDisposable = RxBus.get().toFlowableHeadOverTime().subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(@NonNull Boolean aBoolean) throws Exception {
                if (aBoolean) {
                    rlNetworkError.setVisibility(View.VISIBLE);
                    textNetwork.setText(getResources().getString(R.string.当前网络不稳定操作有可能延迟));
                } else {
                    rlNetworkError.setVisibility(View.GONE);
                }
            }
        });

        // Listens for the system connectivity broadcast. The receiver reports through listener,
        // where a value of 1 shows the no-network banner and any other value hides it.
        intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        networkChangeReceiver = new NetworkStatusReceiver();
        getActivity().registerReceiver(networkChangeReceiver, intentFilter);
        networkChangeReceiver.setOnNetworkListener(listener);
    }

    private NetworkStatusReceiver.onNetWorkListener listener = new NetworkStatusReceiver.onNetWorkListener() {
        @Override
        public void onNetwork(int netMobile) {
            if (netMobile == 1) {
                rlNetworkError.setVisibility(View.VISIBLE);
                textNetwork.setText(getResources().getString(R.string.当前无网络请查看网络设置));
            } else {
                rlNetworkError.setVisibility(View.GONE);
            }
        }
    };

    /**
     * 组装弹出框
     *
     * @param view
     * @param type
     */
    private void showPopupWindow(View view, int type) {

        // Builds a full-width popup for the given type and dims the activity. The dismiss listener
        // restores full opacity, so the dim never outlives the popup.
        View contentView = getPopupWindowContentView(type);
        // Focusable, so the popup takes key and touch focus. Together with the background drawable
        // set below, this lets a tap outside the popup dismiss it.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        /*设置动画*/
        popupWindow.setAnimationStyle(R.style.popwin_anim_style);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The popup can be dismissed after the fragment has detached, for example from
                // onDestroyView, so the activity is checked first.
                if (getActivity() != null)
                    setBackgroundAlpha(getActivity(), 1f);
            }
        });
        // With Gravity.BOTTOM the y offset is measured up from the screen's bottom edge. Offset =
        // height − lineTop − 20 puts the popup's bottom 20 px below viewLien's top. For example,
        // height 1920 and lineTop 1500 give an offset of 400, so the bottom edge lands at 1520.
        int[] location = new int[2];
        viewLien.getLocationInWindow(location);
        // Takes the larger of the two screen-height measurements, so the offset is computed
        // against the taller value.
        int screentHeight = getScreentHeight() > UIUtils.getScreenHeight() ? getScreentHeight() : UIUtils.getScreenHeight();
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, screentHeight - location[1] - 20);
    }

    /**
     * 获取屏幕高度
     *
     * @return
     */
    public int getScreentHeight() {
        // Starts from DisplayMetrics.heightPixels and then tries the raw or real display height
        // through reflection. If the reflective call throws, the heightPixels value is returned
        // unchanged.
        Display dis = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        int height = 0;
        dis.getMetrics(dm);
        height = dm.heightPixels;
        // Below API 17 only getRawHeight is available; from 17 on, getRealSize fills a Point whose
        // y is the full display height.
        if (Build.VERSION.SDK_INT < 17) {
            try {
                Method mGetRawH = Display.class.getMethod("getRawHeight");
                height = (Integer) mGetRawH.invoke(dis);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                Point realSize = new Point();
                Display.class.getMethod("getRealSize", Point.class).invoke(dis, realSize);
                height = realSize.y;
            } catch (Exception ee) {
                ee.printStackTrace();
            }
        }
        return height;
    }

    /**
     * 设置背景颜色变暗
     *
     * @param activity
     * @param bgAlpha  透明度
     */
    public static void setBackgroundAlpha(Activity activity, float bgAlpha) {
        // Any value other than exactly 1 turns on the dim-behind flag, while 1 clears it. The
        // alpha value itself is also applied to the window attributes.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        if (bgAlpha == 1) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(lp);
    }

    /**
     * @param type
     * @return 加载弹出框的布局
     */
    private View getPopupWindowContentView(int type) {
        // type 0 is water, 1 is mode, and anything else is fan. Each call inflates a new view and
        // re-binds the option views, so the option fields always point at the newest popup.
        int albumLayoutId = R.layout.popup_empty_map_model;
        if (type == 0) {
            albumLayoutId = R.layout.popup_water;
        } else if (type == 1) {
            albumLayoutId = R.layout.popup_empty_map_model;
        } else {
            albumLayoutId = R.layout.popup_fan;
        }
        View contentView = LayoutInflater.from(getActivity()).inflate(albumLayoutId, null);
        if (type == 0) {
            showWaterDialog(contentView);
        } else if (type == 1) {
            showModelDialog(contentView);
        } else {
            showFanDialog(contentView);
        }
        return contentView;
    }

    /**
     * Handles taps on the water and fan popup options. The highlight is set before the command is
     * sent, and later "102" notes or state replies redraw it from the device's values.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_water_off://水量调整
                // Water-off is refused while the fan is in mode "1" (fan off), so both cannot be
                // off together. A refused tap returns before the dismiss below, so the popup stays
                // open.
                if (null == fanModule || !fanModule.equals("1")) {
                    tvWaterOff.setSelected(true);
                    tvWaterLow.setSelected(false);
                    tvWaterMedium.setSelected(false);
                    tvWaterHigh.setSelected(false);
                    // Water commands use transit cmd "145" with only the water tank field set: off
                    // is "255", low "60", medium "40" and high "20". selectWaterImage later maps
                    // these back to the same buttons.
                    setWorkMode("145", "", "", "255");
                } else {
                    return;
                }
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
                tvWaterOff.setSelected(false);
                tvWaterHigh.setSelected(true);
                setWorkMode("145", "", "", "20");
                break;
            // Fan commands use transit cmd "110" with only the fan field set: eco "4", normal "2",
            // turbo "3", off "1". These match the cases in selectFanImage.
            case R.id.tv_fan_eco://风扇设置-智能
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
            case R.id.tv_fan_off:
                // The mirror of the water-off rule: fan-off is refused while the water tank is
                // "255".
                if (null == waterModule || !waterModule.equals("255")) {
                    tvOff.setSelected(true);
                    tvStrong.setSelected(false);
                    tvNormal.setSelected(false);
                    tvEco.setSelected(false);
                    setWorkMode("110", "", "1", "");
                } else {
                    return;
                }
                break;
        }
        // Reached only when a tap was accepted, so accepted taps close the popup and refused ones
        // leave it open.
        if (null != popupWindow) {
            popupWindow.dismiss();
        }
    }

    /**
     * 风速 水量
     *
     * @param cmd
     * @param modle
     * @param fam
     * @param water
     */
    private void setWorkMode(String cmd, String modle, String fam, String water) {

        // Builds one request carrying the transit command plus only the non-empty fields. For
        // example, ("110", "", "2", "") sends just cmd 110 with fan 2. All three strings must be
        // non-null, since each is compared with equals.
        ImRequestValue value = new ImRequestValue();
        value.setTransitCmd(cmd);
        if (!modle.equals(""))
            value.setMode(modle);
        if (!fam.equals(""))
            value.setFan(fam);
        if (!water.equals(""))
            value.setWaterTank(water);

        IMSocket.addSendQueue(value, mControlBean, new ImCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                // Only mode changes, which are the only calls with a non-empty modle (cmd "106"),
                // reset the area and time shown after the command is acknowledged. Fan and water
                // changes leave those figures untouched.
                if (!modle.equals("")) {
                    tv_area.setText("0");
                    tv_start_time.setText("0");
                }
            }

            @Override
            public void onError(YRErrorCode error) {

            }
        });
    }

    /**
     * Handles two kinds of message. cmd -2 carries the connection status in seq. Any message whose
     * control target matches deviceId carries a device note in its JSON value. One message may
     * take both paths.
     */
    @Override
    public boolean onReceive(ImMessage<String> imMessage) {
        if (null != imMessage && imMessage.getCmd() == -2) {
            switch (imMessage.getSeq()) {
                case -4:
                case -3:
                case -2:
                    //设置一个间隔时间，用于判断请求错误
                    if ((System.currentTimeMillis() - IMErrorTime) > 15 * 1000) {
                        isShowIMState = true;
                    }
                    if (isShowIMState) {
                        rlNetworkError.setVisibility(View.VISIBLE);
                        textNetwork.setText(getResources().getString(R.string.当前网络不稳定));
                    }
                    break;
                case -1:
                    // Reconnected: re-query the full state the same way onResume does, hide the
                    // banner, and allow later error messages to show it.
                    if (null != workState && !workState.equals("0")) {
                        getRobotState();
                    } else {
                        getIMRobotState();
                    }
                    rlNetworkError.setVisibility(View.GONE);
                    //允许错误提示
                    isShowIMState = true;
                    break;
            }

        }
        // Messages for other devices are ignored. The value string is parsed into IMValue and
        // dispatched on its noteCmd.
        if (null != imMessage && null != imMessage.getControl() && null != imMessage.getControl().getTargetId()
                && imMessage.getControl().getTargetId().equals(deviceId)) {

            IMValue imValue = gson.fromJson(imMessage.getValue(), new TypeToken<IMValue>() {
            }.getType());
            // Note "102" is a status update. Each field is copied only when present and non-empty,
            // so missing fields keep their previous values. workState is applied last so that
            // onWorkStateChanged redraws the icons with the fields just updated.
            if (null != imValue.getNoteCmd() && imValue.getNoteCmd().equals("102")) {
                if (null != imValue.getBattery() && !imValue.getBattery().equals("")) {
                    battery = imValue.getBattery();
                    initBattery(battery);
                }
                if (null != imValue.getClearComponent()) {
                    // An empty, "0" or "1" clear component counts as having water. A null one
                    // leaves isHaveWater unchanged here, whereas the state-query replies treat
                    // null as having water.
                    if (imValue.getClearComponent().equals("") || imValue.getClearComponent().equals("0")
                            || imValue.getClearComponent().equals("1")) {
                        isHaveWater = true;
                    } else {
                        isHaveWater = false;
                    }
                }
                if (null != imValue.getWaterTank() && !imValue.getWaterTank().equals("")) {
                    waterModule = imValue.getWaterTank();
                }
                if (null != imValue.getWorkMode() && !imValue.getWorkMode().equals("")) {
                    clenModule = imValue.getWorkMode();
                }
                if (null != imValue.getFan() && !imValue.getFan().equals("")) {
                    fanModule = imValue.getFan();
                }
                if (null != imValue.getWorkState() && !imValue.getWorkState().equals("")) {
                    workState = imValue.getWorkState();
                    onWorkStateChanged(workState);
                }
            } else if (null != imValue.getNoteCmd() && imValue.getNoteCmd().equals("100")) {
                // Note "100" switches the screen to state "7" directly, whatever the message's own
                // fields say.
                workState = "7";
                onWorkStateChanged(workState);
            } else if (null != imValue.getNoteCmd() && imValue.getNoteCmd().equals("101")) {
                // Note "101" reports progress. The clean time string is parsed as a long and
                // formatted by DateUtils.toMinute, so it must be numeric when present.
                if (null != imValue.getClearArea() && null != tv_area) {
                    tv_area.setText(imValue.getClearArea());
                }
                if (null != imValue.getClearTime() && null != tv_start_time) {
                    long time = Long.parseLong(imValue.getClearTime());
                    tv_start_time.setText(DateUtils.toMinute(time));
                }
                if (null != imValue.getWorkState() && !imValue.getWorkState().equals("")) {
                    workState = imValue.getWorkState();
                    onWorkStateChanged(workState);
                }
            }
        }
        // The message is never marked as consumed here; false is returned on every path.
        return false;
    }

    /**
     * 设置工作状态
     *
     * @param workState
     */
    private void onWorkStateChanged(String workState) {
        // Null or empty states change nothing at all, so the previous screen stays in place.
        if (null != workState && !workState.equals("")) {
            switch (workState) {
                // Offline: the start button is disabled and shows Clean, and tvElectricity is
                // hidden further down.
                case "0":
                    //离线
                    isPlayStart = false;
                    tvCharge.setSelected(false);
                    tvState.setText(getResources().getString(R.string.离线));
                    textPlay.setSelected(false);
                    textPlay.setEnabled(false);
                    textPlay.setTextColor(getResources().getColor(R.color.white));
                    textPlay.setText(getResources().getString(R.string.Clean));
                    break;
                case "1":
                    isPlayStart = true;
                    tvCharge.setSelected(false);
                    tvState.setText(getResources().getString(R.string.工作中));
                    textPlay.setEnabled(true);
                    textPlay.setSelected(false);
                    textPlay.setTextColor(getResources().getColor(R.color.tv_red));
                    textPlay.setText(getResources().getString(R.string.Stop));
                    break;

                case "7":
                    //故障
                    tvCharge.setSelected(false);
                    isPlayStart = false;
                    textPlay.setEnabled(true);
                    textPlay.setSelected(true);
                    textPlay.setTextColor(getResources().getColor(R.color.white));
                    textPlay.setText(getResources().getString(R.string.Clean));
                    tvState.setText(getResources().getString(R.string.故障));
                    break;
                // The return-to-dock states "4" and "9" count as running: the button shows Stop so
                // a tap sends "102". The fan icon is redrawn grey from fanItem, where null resets
                // to "0" and any value other than "2" or "3" falls back to eco.
                case "4":
                case "9":
                    tvCharge.setSelected(true);
                    isPlayStart = true;
                    textPlay.setEnabled(true);
                    textPlay.setSelected(false);
                    textPlay.setTextColor(getResources().getColor(R.color.tv_red));
                    textPlay.setText(getResources().getString(R.string.Stop));
                    if (null == fanItem) {
                        fanItem = "0";
                        Drawable myImg = getResources().getDrawable(R.drawable.ic_eco_grey);
                        tvFan.setCompoundDrawablesWithIntrinsicBounds(null, null, null, myImg);
                    } else if (fanItem.equals("2")) {
                        Drawable myImg = getResources().getDrawable(R.drawable.ic_normal_grey);
                        tvFan.setCompoundDrawablesWithIntrinsicBounds(null, null, null, myImg);
                    } else if (fanItem.equals("3")) {
                        Drawable myImg = getResources().getDrawable(R.drawable.ic_turbo_grey);
                        tvFan.setCompoundDrawablesWithIntrinsicBounds(null, null, null, myImg);
                    } else {
                        Drawable myImg = getResources().getDrawable(R.drawable.ic_eco_grey);
                        tvFan.setCompoundDrawablesWithIntrinsicBounds(null, null, null, myImg);
                    }
                    tvState.setText(getResources().getString(R.string.回充中));
                    break;
                // "5" and "10" share the charging text. Both, together with "6", set isCharge in
                // the check below and block return-to-dock and direction commands.
                case "5":
                case "10":
                    tvCharge.setSelected(true);
                    isPlayStart = false;
                    textPlay.setEnabled(true);
                    textPlay.setSelected(true);
                    textPlay.setTextColor(getResources().getColor(R.color.white));
                    textPlay.setText(getResources().getString(R.string.Clean));
                    tvState.setText(getResources().getString(R.string.充电中));
                    break;
                case "6":
                    tvCharge.setSelected(true);
                    isPlayStart = false;
                    textPlay.setEnabled(true);
                    textPlay.setSelected(true);
                    textPlay.setTextColor(getResources().getColor(R.color.white));
                    textPlay.setText(getResources().getString(R.string.Clean));
                    tvState.setText(getResources().getString(R.string.充电完成));
                    break;
                case "2"://待机
                    tvCharge.setSelected(false);
                    isPlayStart = false;
                    tvState.setText(getResources().getString(R.string.待机));
                    textPlay.setEnabled(true);
                    textPlay.setSelected(true);
                    textPlay.setTextColor(getResources().getColor(R.color.white));
                    textPlay.setText(getResources().getString(R.string.Clean));
                    break;
                case "3"://完成
                    isPlayStart = false;
                    tvCharge.setSelected(false);
                    textPlay.setEnabled(true);
                    textPlay.setSelected(true);
                    textPlay.setTextColor(getResources().getColor(R.color.white));
                    textPlay.setText(getResources().getString(R.string.Clean));
                    tvState.setText(getResources().getString(R.string.完成工作));
                    break;
                // isPlayStart is left untouched in this case, as in "30", "100", "31" and "32", so
                // it keeps whatever the previous state set.
                case "8"://电量不足
                    tvCharge.setSelected(false);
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
                    break;
                case "100"://在线
                    tvCharge.setSelected(false);
                    tvState.setText(getResources().getString(R.string.在线));
                    textPlay.setEnabled(true);
                    textPlay.setSelected(true);
                    textPlay.setTextColor(getResources().getColor(R.color.white));
                    textPlay.setText(getResources().getString(R.string.Clean));
                    break;
                // Only the status text changes; the buttons keep their previous look.
                case "31":
                case "32":
                    tvState.setText(getResources().getString(R.string.更新中));
                    break;
            }
            /**
             * 设置满水满尘提示
             */
            if (workState.equals("9") || workState.equals("10")) {
                rlFullTip.setVisibility(View.VISIBLE);
            } else {
                rlFullTip.setVisibility(View.GONE);
            }
            /**
             * 不是离线状态时显示电量 否则隐藏
             */
            if (!workState.equals("0")) {
                tvElectricity.setVisibility(View.VISIBLE);
                tvState.setSelected(false);
            } else {
                tvElectricity.setVisibility(View.GONE);
                tvState.setSelected(true);
            }
            if (workState.equals("1")) {
                llTime.setVisibility(View.VISIBLE);
            } else {
                llTime.setVisibility(View.GONE);
            }
            /**
             * 是否在充电
             */
            if (workState.equals("10") || workState.equals("5") || workState.equals("6")) {
                isCharge = true;
            } else {
                isCharge = false;
            }

            // Refreshes all three module icons so their blue or grey colour follows the new state,
            // since each selector picks blue only when workState is "1".
            selectModelImage(clenModule);
            selectFanImage(fanModule);
            selectWaterImage(waterModule);

        }
    }

    /**
     * 选择加水图片
     *
     * @param water
     */
    private void selectWaterImage(String water) {
        // Maps the water value to a button highlight and an icon. The icon is blue only while
        // working ("1") with water present, and grey otherwise. Values that are non-numeric, 0,
        // between 200 and 254, or above 255 match no branch and leave everything unchanged.
        Log.e("selectWaterImage", "workState: " + workState + "   waterModule: " + water + "  isHaveWater:" + isHaveWater);
        if (null != water && !water.equals("")) {
            int num = 0;
            try {
                num = Integer.valueOf(water);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Lower numbers mean more water. For example, "20" falls in 1–39 and selects high,
            // "40" selects medium, and "60" falls in 41–199 and selects low.
            if (num > 0 && num < 40) {
                if (null != tvWaterHigh) {
                    tvWaterHigh.setSelected(true);
                    tvWaterMedium.setSelected(false);
                    tvWaterLow.setSelected(false);
                    tvWaterOff.setSelected(false);
                }
                Drawable myImg;
                if (workState.equals("1") && isHaveWater) {
                    myImg = getResources().getDrawable(R.drawable.ic_drop_3_blue);
                } else {
                    myImg = getResources().getDrawable(R.drawable.ic_drop_3_grey);
                }
                tvWater.setCompoundDrawablesWithIntrinsicBounds(null, null, null, myImg);
            } else if (num == 40) {
                if (null != tvWaterHigh) {
                    tvWaterHigh.setSelected(false);
                    tvWaterMedium.setSelected(true);
                    tvWaterLow.setSelected(false);
                    tvWaterOff.setSelected(false);
                }
                Drawable myImg;
                if (workState.equals("1") && isHaveWater) {
                    myImg = getResources().getDrawable(R.drawable.ic_drop_2_blue);
                } else {
                    myImg = getResources().getDrawable(R.drawable.ic_drop_2_grey);
                }
                tvWater.setCompoundDrawablesWithIntrinsicBounds(null, null, null, myImg);
            } else if (num > 40 && num < 200) {
                if (null != tvWaterHigh) {
                    tvWaterHigh.setSelected(false);
                    tvWaterMedium.setSelected(false);
                    tvWaterLow.setSelected(true);
                    tvWaterOff.setSelected(false);
                }
                Drawable myImg;
                if (workState.equals("1") && isHaveWater) {
                    myImg = getResources().getDrawable(R.drawable.ic_drop_1_blue);
                } else {
                    myImg = getResources().getDrawable(R.drawable.ic_drop_1_grey);
                }
                tvWater.setCompoundDrawablesWithIntrinsicBounds(null, null, null, myImg);
            } else if (num == 255) {
                if (null != tvWaterHigh) {
                    tvWaterHigh.setSelected(false);
                    tvWaterMedium.setSelected(false);
                    tvWaterLow.setSelected(false);
                    if (null != fanModule && fanModule.equals("1")) {
                        tvWaterOff.setSelected(false);
                    } else {
                        tvWaterOff.setSelected(true);
                    }

                }
                Drawable myImg;
                if (workState.equals("1") && isHaveWater) {
                    if (null != fanModule && fanModule.equals("1")) {
                        myImg = getResources().getDrawable(R.drawable.ic_dropoff_grey);
                    } else {
                        myImg = getResources().getDrawable(R.drawable.ic_dropoff_blue);
                    }
                } else {
                    myImg = getResources().getDrawable(R.drawable.ic_dropoff_grey);
                }
                tvWater.setCompoundDrawablesWithIntrinsicBounds(null, null, null, myImg);
            }
        }
    }

    /**
     * Binds the freshly inflated water options to this fragment's onClick and immediately
     * highlights the option matching the last known water value.
     */
    private void showWaterDialog(View contentView) {
        tvWaterOff = (TextView) contentView.findViewById(R.id.tv_water_off);
        tvWaterLow = (TextView) contentView.findViewById(R.id.tv_water_low);
        tvWaterMedium = (TextView) contentView.findViewById(R.id.tv_water_medium);
        tvWaterHigh = (TextView) contentView.findViewById(R.id.tv_water_high);
        tvWaterLow.setOnClickListener(this);
        tvWaterMedium.setOnClickListener(this);
        tvWaterHigh.setOnClickListener(this);
        tvWaterOff.setOnClickListener(this);
        selectWaterImage(waterModule);
    }

    /**
     * @param clenMode
     * <p>
     * clearSign="clearModel_1"//陀螺
     * clearSign="clearModel_3"//随机
     * clearSign="clearModel_4"//沿边
     */
    private void selectModelImage(String clenMode) {
        if (null != clenMode && !clenMode.equals("")) {
            YRLog.e("清扫模式", "clenModule=" + clenMode);
            // Mode "3" shows the first mode's name in the label, and any other mode hides the
            // label in favour of the logo image; both read beanList entry 0.
            if (clenMode.equals("3")) {
                if (null != beanList.get(0).getClearName()) {
                    tvLogo.setText(beanList.get(0).getClearName());
                }
            } else {
                tvLogo.setVisibility(View.GONE);
                imageLogo.setVisibility(View.VISIBLE);
            }
            // Mode "0" with nothing selected yet adopts the first listed mode, but only while
            // working. When not working, it just shows that mode's grey icon and leaves selectItem
            // null.
            if (selectItem == null && clenMode.equals("0") && beanList.size() > 0) {
                //初始默认开始
                if (null != workState && workState.equals("1")) {
                    selectItem = beanList.get(0).getClearSign();
                    Drawable myImg = getResources().getDrawable(beanList.get(0).getImageSelect());
                    tvModel.setCompoundDrawablesWithIntrinsicBounds(null, null, null, myImg);
                } else {
                    Drawable myImg = getResources().getDrawable(beanList.get(0).getImage());
                    tvModel.setCompoundDrawablesWithIntrinsicBounds(null, null, null, myImg);
                }
            }
            // Digit N maps to "clearModel_N". For example, clenMode "4" sets selectItem to
            // "clearModel_4" and shows the edges icon, blue if workState is "1".
            switch (clenMode) {
                case "1":
                    selectItem = "clearModel_1";
                    if (null != workState && workState.equals("1")) {
                        Drawable myImg = getResources().getDrawable(R.drawable.ic_newgyro_blue);
                        tvModel.setCompoundDrawablesWithIntrinsicBounds(null, null, null, myImg);
                    } else {
                        Drawable myImg = getResources().getDrawable(R.drawable.ic_newgyro_grey);
                        tvModel.setCompoundDrawablesWithIntrinsicBounds(null, null, null, myImg);
                    }
                    break;
                case "2":
                    selectItem = "clearModel_2";
                    if (null != workState && workState.equals("1")) {
                        Drawable myImg = getResources().getDrawable(R.drawable.device_gxqs_xz);
                        tvModel.setCompoundDrawablesWithIntrinsicBounds(null, null, null, myImg);
                    } else {
                        Drawable myImg = getResources().getDrawable(R.drawable.device_gxqs);
                        tvModel.setCompoundDrawablesWithIntrinsicBounds(null, null, null, myImg);
                    }
                    break;
                case "3":
                    selectItem = "clearModel_3";
                    if (null != workState && workState.equals("1")) {
                        Drawable myImg = getResources().getDrawable(R.drawable.ic_random_blue);
                        tvModel.setCompoundDrawablesWithIntrinsicBounds(null, null, null, myImg);
                    } else {
                        Drawable myImg = getResources().getDrawable(R.drawable.ic_random_grey);
                        tvModel.setCompoundDrawablesWithIntrinsicBounds(null, null, null, myImg);
                    }
                    break;
                case "4":
                    selectItem = "clearModel_4";
                    if (null != workState && workState.equals("1")) {
                        Drawable myImg = getResources().getDrawable(R.drawable.ic_edges_blue);
                        tvModel.setCompoundDrawablesWithIntrinsicBounds(null, null, null, myImg);
                    } else {
                        Drawable myImg = getResources().getDrawable(R.drawable.ic_edges_grey);
                        tvModel.setCompoundDrawablesWithIntrinsicBounds(null, null, null, myImg);
                    }
                    break;
                case "5":
                    selectItem = "clearModel_5";
                    if (null != workState && workState.equals("1")) {
                        Drawable myImg = getResources().getDrawable(R.drawable.ic_scrubbing_blue);
                        tvModel.setCompoundDrawablesWithIntrinsicBounds(null, null, null, myImg);
                    } else {
                        Drawable myImg = getResources().getDrawable(R.drawable.ic_scrubbing_grey);
                        tvModel.setCompoundDrawablesWithIntrinsicBounds(null, null, null, myImg);
                    }
                    break;
                case "6":
                    selectItem = "clearModel_6";
                    if (null != workState && workState.equals("1")) {
                        Drawable myImg = getResources().getDrawable(R.drawable.ic_area_blue);
                        tvModel.setCompoundDrawablesWithIntrinsicBounds(null, null, null, myImg);
                    } else {
                        Drawable myImg = getResources().getDrawable(R.drawable.ic_area_grey);
                        tvModel.setCompoundDrawablesWithIntrinsicBounds(null, null, null, myImg);
                    }
                    break;
                case "7":
                    selectItem = "clearModel_7";
                    if (null != workState && workState.equals("1")) {
                        Drawable myImg = getResources().getDrawable(R.drawable.device_sdqs_xz);
                        tvModel.setCompoundDrawablesWithIntrinsicBounds(null, null, null, myImg);
                    } else {
                        Drawable myImg = getResources().getDrawable(R.drawable.device_sdqs);
                        tvModel.setCompoundDrawablesWithIntrinsicBounds(null, null, null, myImg);
                    }
                    break;
                case "8":
                    selectItem = "clearModel_8";
                    if (null != workState && workState.equals("1")) {
                        Drawable myImg = getResources().getDrawable(R.drawable.ic_twice_blue);
                        tvModel.setCompoundDrawablesWithIntrinsicBounds(null, null, null, myImg);
                    } else {
                        Drawable myImg = getResources().getDrawable(R.drawable.ic_twice_grey);
                        tvModel.setCompoundDrawablesWithIntrinsicBounds(null, null, null, myImg);
                    }
                    break;
                case "10":
                    selectItem = "clearModel_10";
                    if (null != workState && workState.equals("1")) {
                        Drawable myImg = getResources().getDrawable(R.drawable.ic_scrubbing_blue);
                        tvModel.setCompoundDrawablesWithIntrinsicBounds(null, null, null, myImg);
                    } else {
                        Drawable myImg = getResources().getDrawable(R.drawable.ic_scrubbing_grey);
                        tvModel.setCompoundDrawablesWithIntrinsicBounds(null, null, null, myImg);
                    }
                    break;
                case "11":
                    selectItem = "clearModel_11";
                    if (null != workState && workState.equals("1")) {
                        Drawable myImg = getResources().getDrawable(R.drawable.ic_newauto_blue);
                        tvModel.setCompoundDrawablesWithIntrinsicBounds(null, null, null, myImg);
                    } else {
                        Drawable myImg = getResources().getDrawable(R.drawable.ic_newauto_grey);
                        tvModel.setCompoundDrawablesWithIntrinsicBounds(null, null, null, myImg);
                    }
                    break;
                // Reached for "0" and any unmapped value. It redraws from the stored selectItem,
                // or from the first mode's grey icon when nothing is stored or the stored sign is
                // unknown.
                default:
                    if (selectItem == null) {
                        if (0 < beanList.size()) {
                            Drawable myImg = getResources().getDrawable(beanList.get(0).getImage());
                            tvModel.setCompoundDrawablesWithIntrinsicBounds(null, null, null, myImg);
                        }
                    } else if (selectItem.equals("clearModel_1")) {
                        if (null != workState && workState.equals("1")) {
                            Drawable myImg = getResources().getDrawable(R.drawable.ic_newgyro_blue);
                            tvModel.setCompoundDrawablesWithIntrinsicBounds(null, null, null, myImg);
                        } else {
                            Drawable myImg = getResources().getDrawable(R.drawable.ic_newgyro_grey);
                            tvModel.setCompoundDrawablesWithIntrinsicBounds(null, null, null, myImg);
                        }
                    } else if (selectItem.equals("clearModel_2")) {
                        if (null != workState && workState.equals("1")) {
                            Drawable myImg = getResources().getDrawable(R.drawable.device_gxqs_xz);
                            tvModel.setCompoundDrawablesWithIntrinsicBounds(null, null, null, myImg);
                        } else {
                            Drawable myImg = getResources().getDrawable(R.drawable.device_gxqs);
                            tvModel.setCompoundDrawablesWithIntrinsicBounds(null, null, null, myImg);
                        }
                    } else if (selectItem.equals("clearModel_3")) {
                        if (null != workState && workState.equals("1")) {
                            Drawable myImg = getResources().getDrawable(R.drawable.ic_random_blue);
                            tvModel.setCompoundDrawablesWithIntrinsicBounds(null, null, null, myImg);
                        } else {
                            Drawable myImg = getResources().getDrawable(R.drawable.ic_random_grey);
                            tvModel.setCompoundDrawablesWithIntrinsicBounds(null, null, null, myImg);
                        }

                        if (null != beanList.get(0).getClearName()) {
                            tvLogo.setText(beanList.get(0).getClearName());
                        }
                    } else if (selectItem.equals("clearModel_4")) {
                        if (null != workState && workState.equals("1")) {
                            Drawable myImg = getResources().getDrawable(R.drawable.ic_edges_blue);
                            tvModel.setCompoundDrawablesWithIntrinsicBounds(null, null, null, myImg);
                        } else {
                            Drawable myImg = getResources().getDrawable(R.drawable.ic_edges_grey);
                            tvModel.setCompoundDrawablesWithIntrinsicBounds(null, null, null, myImg);
                        }

                    } else if (selectItem.equals("clearModel_5")) {
                        if (null != workState && workState.equals("1")) {
                            Drawable myImg = getResources().getDrawable(R.drawable.ic_scrubbing_blue);
                            tvModel.setCompoundDrawablesWithIntrinsicBounds(null, null, null, myImg);
                        } else {
                            Drawable myImg = getResources().getDrawable(R.drawable.ic_scrubbing_grey);
                            tvModel.setCompoundDrawablesWithIntrinsicBounds(null, null, null, myImg);
                        }
                    } else if (selectItem.equals("clearModel_6")) {
                        if (null != workState && workState.equals("1")) {
                            Drawable myImg = getResources().getDrawable(R.drawable.ic_area_blue);
                            tvModel.setCompoundDrawablesWithIntrinsicBounds(null, null, null, myImg);
                        } else {
                            Drawable myImg = getResources().getDrawable(R.drawable.ic_area_grey);
                            tvModel.setCompoundDrawablesWithIntrinsicBounds(null, null, null, myImg);
                        }

                    } else if (selectItem.equals("clearModel_7")) {
                        if (null != workState && workState.equals("1")) {
                            Drawable myImg = getResources().getDrawable(R.drawable.device_sdqs_xz);
                            tvModel.setCompoundDrawablesWithIntrinsicBounds(null, null, null, myImg);
                        } else {
                            Drawable myImg = getResources().getDrawable(R.drawable.device_sdqs);
                            tvModel.setCompoundDrawablesWithIntrinsicBounds(null, null, null, myImg);
                        }

                    } else if (selectItem.equals("clearModel_8")) {
                        if (null != workState && workState.equals("1")) {
                            Drawable myImg = getResources().getDrawable(R.drawable.ic_twice_blue);
                            tvModel.setCompoundDrawablesWithIntrinsicBounds(null, null, null, myImg);
                        } else {
                            Drawable myImg = getResources().getDrawable(R.drawable.ic_twice_grey);
                            tvModel.setCompoundDrawablesWithIntrinsicBounds(null, null, null, myImg);
                        }

                    } else if (selectItem.equals("clearModel_10")) {
                        if (null != workState && workState.equals("1")) {
                            Drawable myImg = getResources().getDrawable(R.drawable.ic_scrubbing_blue);
                            tvModel.setCompoundDrawablesWithIntrinsicBounds(null, null, null, myImg);
                        } else {
                            Drawable myImg = getResources().getDrawable(R.drawable.ic_scrubbing_grey);
                            tvModel.setCompoundDrawablesWithIntrinsicBounds(null, null, null, myImg);
                        }

                    } else if (selectItem.equals("clearModel_11")) {
                        if (null != workState && workState.equals("1")) {
                            Drawable myImg = getResources().getDrawable(R.drawable.ic_newauto_blue);
                            tvModel.setCompoundDrawablesWithIntrinsicBounds(null, null, null, myImg);
                        } else {
                            Drawable myImg = getResources().getDrawable(R.drawable.ic_newauto_grey);
                            tvModel.setCompoundDrawablesWithIntrinsicBounds(null, null, null, myImg);
                        }
                    } else {
                        if (0 < beanList.size()) {
                            Drawable myImg = getResources().getDrawable(beanList.get(0).getImage());
                            tvModel.setCompoundDrawablesWithIntrinsicBounds(null, null, null, myImg);
                        }
                    }
                    break;

            }

            // Keeps the open mode grid in sync when a status update changes the mode while the
            // user is looking at it.
            if (null != mAdapter && null != popupWindow && popupWindow.isShowing()) {
                mAdapter.setDate(selectItem);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Fills the mode popup: it refreshes selectItem from clenModule, attaches the shared adapter
     * in a four-column grid, and wires each cell tap to a "106" mode command.
     */
    private void showModelDialog(View view) {
        if (null != clenModule && !clenModule.equals("")) {
            selectModelImage(clenModule);
        }
        mRecyclerView = (RecyclerView) view.findViewById(R.id.ry_clear);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setDate(selectItem);
        mLayoutManager = new GridLayoutManager(getActivity(), 4);
        // The height is adjusted only when there are exactly four modes, which fill a single row.
        // The listener removes itself first, so the adjustment runs once after the first layout.
        if (beanList.size() == 4) {
            mRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    ViewGroup.LayoutParams layoutParams = mRecyclerView.getLayoutParams();
                    if (Build.VERSION.SDK_INT >= 16) {
                        mRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        mRecyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                    WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
                    // The measured height is kept only when it lies strictly between a third and
                    // half of the screen width; otherwise it becomes half the width. For a width
                    // of 1080 the bounds are 360 and 540, so 400 is kept and 600 becomes 540.
                    int width = wm.getDefaultDisplay().getWidth() / 2;
                    if ((mRecyclerView.getHeight() < (width)) && mRecyclerView.getHeight() > (wm.getDefaultDisplay().getWidth() / 3)) {
                        layoutParams.height = mRecyclerView.getHeight();
                    } else {
                        layoutParams.height = width;
                    }
                    mRecyclerView.setLayoutParams(layoutParams);
                }
            });
        }
        mRecyclerView.setLayoutManager(mLayoutManager);
        // selectedNum indexes beanList, so the grid order must match the list order built in
        // getRobotInfo. Each sign sends cmd "106" with its own number as the mode.
        mAdapter.setSaveSelectClick(new ClearDialogAdapter.onSaveSelectClickListener() {
            @Override
            public void onSaveSelectClick(int selectedNum) {
                /**
                 * clearSign="clearModel_1"//陀螺
                 * clearSign="clearModel_2"//高效率清扫
                 * clearSign="clearModel_3"//随机
                 * clearSign="clearModel_4"//沿边
                 * clearSign="clearModel_5"//蜗牛
                 * clearSign="clearModel_6"//指定区域
                 * clearSign="clearModel_7"//深度清扫
                 * clearSign="clearModel_8"//二刷模式
                 * clearSign="clearModel_10"//擦洗
                 */
                switch (beanList.get(selectedNum).getClearSign()) {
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
                        // Scrubbing needs water. Without it, the install-water-tank dialog is
                        // shown instead of sending, and the popup still closes below.
                        if (isHaveWater) {
                            setWorkMode("106", "10", "", "");
                        } else {
                            //擦洗
                            showSingleDialog(10);
                        }
                        break;
                    case "clearModel_11":
                        setWorkMode("106", "11", "", "");
                        break;
                }
                if (null != popupWindow)
                    popupWindow.dismiss();
            }
        });
    }

    /**
     * Binds the freshly inflated fan options to onClick and highlights the one matching the last
     * known fan value.
     */
    private void showFanDialog(View contentView) {
        tvOff = (TextView) contentView.findViewById(R.id.tv_fan_off);
        tvEco = (TextView) contentView.findViewById(R.id.tv_fan_eco);
        tvNormal = (TextView) contentView.findViewById(R.id.tv_fan_normal);
        tvStrong = (TextView) contentView.findViewById(R.id.tv_fan_turbo);
        tvEco.setOnClickListener(this);
        tvNormal.setOnClickListener(this);
        tvStrong.setOnClickListener(this);
        tvOff.setOnClickListener(this);
        selectFanImage(fanModule);
    }

    /**
     * Sets the fan highlight and icon from the device's fan value and records it in fanItem. A
     * null value does nothing. Values outside "1"–"4" clear the highlight and redraw a grey icon
     * from the previous fanItem.
     */
    private void selectFanImage(String fanMode) {
        if (null != fanMode) {
            switch (fanMode) {
                // Fan off is highlighted only when the water is not also off ("255"), matching the
                // mutual-exclusion rule in onClick. The icon uses the copy variant only while
                // working with water not off, and the copy_2 variant otherwise.
                case "1":
                    if (null != tvStrong) {
                        tvStrong.setSelected(false);
                        tvNormal.setSelected(false);
                        tvEco.setSelected(false);
                        if (null != waterModule && waterModule.equals("255")) {
                            tvOff.setSelected(false);
                        } else {
                            tvOff.setSelected(true);
                        }
                    }
                    fanItem = "1";
                    Drawable myImg;
                    if (null != workState && workState.equals("1")) {
                        if (null != waterModule && waterModule.equals("255")) {
                            myImg = getResources().getDrawable(R.drawable.ic_poweroff_black_copy_2);
                        } else {
                            myImg = getResources().getDrawable(R.drawable.ic_poweroff_black_copy);
                        }
                    } else {
                        myImg = getResources().getDrawable(R.drawable.ic_poweroff_black_copy_2);
                    }
                    tvFan.setCompoundDrawablesWithIntrinsicBounds(null, null, null, myImg);
                    break;
                case "2":
                    if (null != tvStrong) {
                        tvStrong.setSelected(false);
                        tvNormal.setSelected(true);
                        tvEco.setSelected(false);
                        tvOff.setSelected(false);
                    }
                    fanItem = "2";
                    Drawable myImg1;
                    if (null != workState && workState.equals("1")) {
                        myImg1 = getResources().getDrawable(R.drawable.ic_normal_blue);
                    } else {
                        myImg1 = getResources().getDrawable(R.drawable.ic_normal_grey);
                    }
                    tvFan.setCompoundDrawablesWithIntrinsicBounds(null, null, null, myImg1);
                    break;
                case "3":
                    if (null != tvStrong) {
                        tvStrong.setSelected(true);
                        tvNormal.setSelected(false);
                        tvEco.setSelected(false);
                        tvOff.setSelected(false);
                    }
                    fanItem = "3";
                    Drawable myImg2;
                    if (null != workState && workState.equals("1")) {
                        myImg2 = getResources().getDrawable(R.drawable.ic_turbo_blue);
                    } else {
                        myImg2 = getResources().getDrawable(R.drawable.ic_turbo_grey);
                    }
                    tvFan.setCompoundDrawablesWithIntrinsicBounds(null, null, null, myImg2);
                    break;
                case "4":
                    if (null != tvStrong) {
                        tvStrong.setSelected(false);
                        tvNormal.setSelected(false);
                        tvEco.setSelected(true);
                        tvOff.setSelected(false);
                    }
                    fanItem = "4";
                    Drawable myImg3;
                    if (null != workState && workState.equals("1")) {
                        myImg3 = getResources().getDrawable(R.drawable.ic_eco_blue);
                    } else {
                        myImg3 = getResources().getDrawable(R.drawable.ic_eco_grey);
                    }
                    tvFan.setCompoundDrawablesWithIntrinsicBounds(null, null, null, myImg3);
                    break;
                // The icon here is always grey, since this branch never checks workState. A null
                // fanItem is reset to "0" and shown as eco.
                default:
                    if (null != tvStrong) {
                        tvStrong.setSelected(false);
                        tvNormal.setSelected(false);
                        tvEco.setSelected(false);
                        tvOff.setSelected(false);
                    }
                    if (null == fanItem) {
                        fanItem = "0";
                        Drawable myImg4 = getResources().getDrawable(R.drawable.ic_eco_grey);
                        tvFan.setCompoundDrawablesWithIntrinsicBounds(null, null, null, myImg4);
                    } else if (fanItem.equals("1")) {
                        Drawable myImg4 = getResources().getDrawable(R.drawable.ic_poweroff_black_copy_2);
                        tvFan.setCompoundDrawablesWithIntrinsicBounds(null, null, null, myImg4);
                    } else if (fanItem.equals("2")) {
                        Drawable myImg4 = getResources().getDrawable(R.drawable.ic_normal_grey);
                        tvFan.setCompoundDrawablesWithIntrinsicBounds(null, null, null, myImg4);
                    } else if (fanItem.equals("3")) {
                        Drawable myImg4 = getResources().getDrawable(R.drawable.ic_turbo_grey);
                        tvFan.setCompoundDrawablesWithIntrinsicBounds(null, null, null, myImg4);
                    } else {
                        Drawable myImg4 = getResources().getDrawable(R.drawable.ic_eco_grey);
                        tvFan.setCompoundDrawablesWithIntrinsicBounds(null, null, null, myImg4);
                    }
                    break;
            }
        }
    }

    /**
     * Picks one of four battery icons by quarter. For example, "60" is in 51–75 and gets level
     * three, "20" gets level one, and out-of-range numbers such as "120" also get level three. The
     * string must be numeric, since parseInt throws otherwise.
     */
    public void initBattery(String battery) {
        if (null != battery && !battery.equals("")) {
            int num = Integer.parseInt(battery);
            Drawable myImg;
            if (0 <= num && num <= 25) {
                myImg = getResources().getDrawable(R.drawable.ic_batwhite_lvl_one);
            } else if (25 < num && num <= 50) {
                myImg = getResources().getDrawable(R.drawable.ic_batwhite_lvl_two);
            } else if (50 < num && num <= 75) {
                myImg = getResources().getDrawable(R.drawable.ic_batwhite_lvl_three);
            } else if (75 < num && num <= 100) {
                myImg = getResources().getDrawable(R.drawable.ic_batwhite_lvl_four);
            } else {
                myImg = getResources().getDrawable(R.drawable.ic_batwhite_lvl_three);
            }
            tvElectricity.setCompoundDrawablesWithIntrinsicBounds(myImg, null, null, null);
        }
    }

    /**
     * 向设备发送信息
     */
    public void setWorkstate(String transitCmd) {
        if (null != workState) {
            if (workState.equals("0")) {
                showSingleDialog(0);
            } else if (workState.equals("30")) {
                showSingleDialog(30);
            } else {
                ImRequestValue value = new ImRequestValue();
                value.setTransitCmd(transitCmd);
                IMSocket.addSendQueue(value, mControlBean, new ImCallback<Object>() {
                    @Override
                    public void onSuccess(Object result) {

                    }

                    @Override
                    public void onError(YRErrorCode error) {

                    }
                });
            }

        }
    }

    /**
     * @param transitCmd
     * @param direction
     * @param tag        不需要操作传空
     */
    private void setWorkState(String transitCmd, String direction, String tag) {
        if (null != workState) {
            if (workState.equals("10") || workState.equals("5") || workState.equals("6")) {
                NotificationsUtil.newShow(getActivity(), getResources().getString(R.string.请先启动设备));
                return;
            }

            if (workState.equals("0")) {
                showSingleDialog(0);
            } else if (workState.equals("30")) {
                showSingleDialog(30);
            } else {
                ImRequestValue value = new ImRequestValue();
                value.setTransitCmd(transitCmd);
                value.setDirection(direction);
                if (!tag.equals("")) {
                    value.setTag(tag);
                }
                IMSocket.addSendQueue(value, mControlBean, new ImCallback<Object>() {
                    @Override
                    public void onSuccess(Object result) {

                    }

                    @Override
                    public void onError(YRErrorCode error) {

                    }
                });
            }
        }

    }

    /**
     * Press-and-hold direction pad: top=1, bottom=2, left=3, right=4. Holding repeats the
     * direction command, and releasing sends direction "5" tagged with the same number, then stops
     * the repeat.
     */
    @OnTouch({R.id.view_top, R.id.view_bottom, R.id.view_left, R.id.view_right})
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.view_top:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        UIUtils.Vibrate(getActivity());
                        // interval(0, 2 s) fires at once and then every 2 s on the main thread.
                        // For example, a 5-second hold sends direction "1" at 0, 2 and 4 s before
                        // the release command.
                        mCompositeDisposable.add(Observable.interval(0, 2, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribeWith(getObserver(1)));
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        // ACTION_CANCEL is treated like a release, so a gesture taken over by a
                        // parent still sends the "5" command and stops the repeat.
                        setWorkState("108", "5", "1");
                        unSubscribe();
                        break;
                }
                break;
            case R.id.view_bottom:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        UIUtils.Vibrate(getActivity());
                        mCompositeDisposable.add(Observable.interval(0, 2, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribeWith(getObserver(2)));
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        setWorkState("108", "5", "2");
                        unSubscribe();
                        break;
                }
                break;
            case R.id.view_left:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        UIUtils.Vibrate(getActivity());
                        mCompositeDisposable.add(Observable.interval(0, 2, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribeWith(getObserver(3)));
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        setWorkState("108", "5", "3");
                        unSubscribe();
                        break;
                }
                break;
            case R.id.view_right:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        UIUtils.Vibrate(getActivity());
                        mCompositeDisposable.add(Observable.interval(0, 2, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribeWith(getObserver(4)));
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        setWorkState("108", "5", "4");
                        unSubscribe();
                        break;
                }
                break;
        }
        // The touch is always consumed; otherwise the view would not receive the later UP or
        // CANCEL event that stops the repeat.
        return true;
    }

    /**
     * Each tick sends "108" with the pad position as the direction and no tag. In the charging
     * states setWorkState refuses, so every tick shows the start-device prompt again.
     */
    private DisposableObserver getObserver(int position) {
        return new DisposableObserver<Object>() {
            @Override
            public void onNext(Object o) {
                setWorkState("108", position + "", "");
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };
    }

    /**
     * clear() disposes the running subscriptions but leaves the container usable, so the next
     * press can add a new interval; dispose() would make it reject later additions.
     */
    private void unSubscribe() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
    }


    /**
     * 获取所有数据
     */
    public void getRobotState() {
        ImRequestValue request = new ImRequestValue();
        request.setTransitCmd("98");
        IMSocket.addSendQueue(request, mControlBean, new ImCallback<ImMessage<MapDetailInfo>>() {
            @Override
            public void onSuccess(ImMessage<MapDetailInfo> result) {
                if (null != result && null != result.getValue()) {
                    if (ActivityUtils.isActivityDestroy(getActivity())) return;
                    MapDetailInfo value = result.getValue();
                    // Here a null clear component counts as having water, along with empty, "0"
                    // and "1"; any other value means no water.
                    if (value.getClearComponent() == null || value.getClearComponent().equals("") || value.getClearComponent().equals("0")
                            || value.getClearComponent().equals("1")) {
                        isHaveWater = true;
                    } else {
                        isHaveWater = false;
                    }
                    if (null != value.getFan() && !value.getFan().equals("")) {
                        fanModule = value.getFan();
                    }
                    if (null != value.getWorkMode() && !value.getWorkMode().equals("")) {
                        clenModule = value.getWorkMode();
                    }
                    if (null != value.getWaterTank() && !value.getWaterTank().equals("")) {
                        waterModule = value.getWaterTank();
                    }
                    if (null != value.getBattery() && !value.getBattery().equals("")) {
                        battery = result.getValue().getBattery();
                        initBattery(battery);
                    }
                    // workState is applied last so that onWorkStateChanged redraws the mode, fan
                    // and water icons from the values stored just above.
                    if (null != value.getWorkState() && !value.getWorkState().equals("")) {
                        workState = result.getValue().getWorkState();
                        onWorkStateChanged(workState);
                    }

                }
            }

            @Override
            public void onError(YRErrorCode error) {

            }
        });
    }

    /**
     * State query for a robot last seen offline. It goes through IMSocket.checkRobotState with the
     * device id and auth code rather than through the control bean, and applies the reply the same
     * way getRobotState does.
     */
    public void getIMRobotState() {

        ImMapBean bean = new ImMapBean();
        bean.setAppKey("YOUR_APP_KEY");
        bean.setAuthCode(authCode);
        bean.setDeviceId(deviceId);
        bean.setDeviceType("1");
        IMSocket.checkRobotState(bean, new ImCallback<ImMessage<MapDetailInfo>>() {
            @Override
            public void onSuccess(ImMessage<MapDetailInfo> result) {
                if (null != result && null != result.getValue()) {
                    if (ActivityUtils.isActivityDestroy(getActivity())) return;
                    MapDetailInfo value = result.getValue();
                    if (value.getClearComponent() == null || value.getClearComponent().equals("") || value.getClearComponent().equals("0")
                            || value.getClearComponent().equals("1")) {
                        isHaveWater = true;
                    } else {
                        isHaveWater = false;
                    }
                    if (null != value.getFan() && !value.getFan().equals("")) {
                        fanModule = value.getFan();
                    }
                    if (null != value.getWorkMode() && !value.getWorkMode().equals("")) {
                        clenModule = value.getWorkMode();
                    }
                    if (null != value.getWaterTank() && !value.getWaterTank().equals("")) {
                        waterModule = value.getWaterTank();
                    }
                    if (null != value.getBattery() && !value.getBattery().equals("")) {
                        battery = result.getValue().getBattery();
                        initBattery(battery);
                    }

                    if (null != value.getWorkState() && !value.getWorkState().equals("")) {
                        workState = result.getValue().getWorkState();
                        onWorkStateChanged(workState);
                    }

                }
            }

            @Override
            public void onError(YRErrorCode error) {

            }
        });
    }

    /**
     * Registered in initBroadCast for the appointment-time action.
     */
    public class setDefaultBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only broadcasts whose type extra is "4" trigger a reload. getRobotInfo then rebuilds
            // the control bean and the mode list and redraws from the stored workState.
            if (null != intent.getStringExtra("type") && intent.getStringExtra("type").equals("4")) {
                getRobotInfo();
            }

        }
    }
}
