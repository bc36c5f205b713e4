/*
 * Shows the firmware modules of one device and lets the user start an upgrade of a chosen module.
 * launch packs the device identifiers into the fragment arguments. onCreateView binds the views,
 * reads those arguments in initMyView, registers a receiver for BoLoUtils.UPDATE_VERSION_CODE, and
 * calls getRobotInfo, which refreshes device fields and then calls getData on success and on error
 * to reload the list. After that the receiver drives the screen: a type "1" broadcast selects a
 * row and opens a confirm dialog that hands off to UpdateActivity, and a type "2" broadcast
 * updates isCharge and modelName and reloads or redraws the list. All handlers read and change the
 * same fields, so the order of callbacks decides what the adapter shows.
 */
package com.renvazo.renvazo.module.deviceinfor.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.renvazo.renvazo.R;
import com.renvazo.renvazo.app.YouRenPreferences;
import com.renvazo.renvazo.dialog.SelectDialog;
import com.renvazo.renvazo.module.common.activity.BaseFragment;
import com.renvazo.renvazo.module.common.bean.ImValus;
import com.renvazo.renvazo.module.common.bean.ResultCall;
import com.renvazo.renvazo.module.common.bean.YRErrorCode;
import com.renvazo.renvazo.module.common.callback.ImCallback;
import com.renvazo.renvazo.module.common.callback.YRResultCallback;
import com.renvazo.renvazo.module.common.listener.MyItemClickListener;
import com.renvazo.renvazo.module.deviceinfor.activity.UpdateActivity;
import com.renvazo.renvazo.module.deviceinfor.adapter.UpdateVersionAdapter;
import com.renvazo.renvazo.module.deviceinfor.api.DeviceInforApi;
import com.renvazo.renvazo.module.deviceinfor.bean.FirmUpdate;
import com.renvazo.renvazo.module.deviceinfor.bean.RobotInfo;
import com.renvazo.renvazo.module.deviceinfor.bean.VersionData;
import com.renvazo.renvazo.module.imsocket.IMSocket;
import com.renvazo.renvazo.module.imsocket.bean.ImMessage;
import com.renvazo.renvazo.module.imsocket.bean.ImRequestValue;
import com.renvazo.renvazo.module.main.bean.MyDefaultRobotInfoBean;
import com.renvazo.renvazo.utils.BoLoUtils;
import com.renvazo.renvazo.utils.FragmentUtils;
import com.renvazo.renvazo.utils.NotificationsUtil;
import com.renvazo.renvazo.utils.YRLog;
import com.renvazo.renvazo.widget.LoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

/***
 * 固件升级列表
 */
public class UpdateVersionFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, MyItemClickListener, LoadMoreRecyclerView.OnLoadMoreListener {
    /** Value of Context.RECEIVER_NOT_EXPORTED (API 33). */
    private static final int RECEIVER_NOT_EXPORTED = 0x4;
    @BindView(R.id.iv_red_back)
    ImageView iv_red_back;
    @BindView(R.id.iv_refresh)
    ImageView iv_refresh;
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srl_refresh;
    @BindView(R.id.rv_list)
    LoadMoreRecyclerView rv_list;
    @BindView(R.id.tv_all_update)
    TextView tv_all_update;
    @BindView(R.id.tv_all_no_update)
    TextView tv_all_no_update;
    /**
     * Created on the first showPopuWin call and reused by later calls.
     */
    private SelectDialog mDeleteDialog;
    /**
     * These start empty so they are non-null before initMyView replaces them with the launch
     * arguments; getRobotInfo may later overwrite robotId, authCode and deviceIP with server
     * values, but not deviceId.
     */
    private String deviceId = "";
    private String authCode = "";
    private String robotId = "";
    private String deviceType = "";
    /**
     * Version of the selected or matching module; getData and the type "1" broadcast set it, and
     * it is passed to the adapter and to UpdateActivity.
     */
    private String softVer = "";
    private String deviceIP = "";

    UpdateVersionAdapter adapter;
    /**
     * The single list backing the adapter; getData clears and refills it in place so the adapter
     * keeps the same reference, and upIndex indexes into it.
     */
    List<VersionData> versionDataList = new ArrayList<>();

    /**
     * Holds one copy of the row picked by a type "1" broadcast; setRobotUpdate sends this list.
     */
    List<VersionData> updateList = new ArrayList<>();
    List<VersionData> updateList1 = new ArrayList<>();
    List<MyDefaultRobotInfoBean.UpdateEntity> update = new ArrayList<>();
    /**
     * In the dialog, true hides the update control on every row, and false hides it only on the
     * upIndex row.
     */
    boolean isAllUpdate = false;
    private int upIndex = 0;
    /**
     * Soft name of the picked row, shown in the dialog message and passed to UpdateActivity.
     */
    private String updateModel = "";
    /**
     * Defaults to true, which is also the fallback when the argument is absent.
     */
    boolean isCharge = true;
    private String workState = "";
    private String percent= "";
    private String deviceName = "";
    /**
     * Set from RobotInfo.getUpdateModule and from type "2" broadcasts; getData matches it against
     * each row's soft name to pick softVer, and the adapter receives it.
     */
    private String modelName = "";
    private String model="";
    /**
     * Only ever set to true, in getRobotInfo, so once true it stays true for this instance.
     */
    private boolean isLaserOrCamera = false;
    Unbinder unbinder;
    /**
     * Registered at most once in initMyView and unregistered in onDestroy.
     */
    UpdateBroadCast updateBroadCast;
    private boolean isGetDate = false;

    /**
     * Stores each argument in a Bundle under its parameter name for initMyView to read back, then
     * adds the fragment into container with FragmentUtils' default animation.
     */
    public static void launch(FragmentManager fragmentManager, String deviceId, String robotId, String deviceType, String authCode, boolean isCharge, String deviceIP,int container) {
        UpdateVersionFragment updateVersionFragment = new UpdateVersionFragment();
        Bundle bundle = new Bundle();
        bundle.putString("deviceId", deviceId);
        bundle.putString("robotId", robotId);
        bundle.putString("deviceType", deviceType);
        bundle.putString("authCode", authCode);
        bundle.putBoolean("isCharge", isCharge);
        bundle.putString("deviceIP", deviceIP);
        updateVersionFragment.setArguments(bundle);
        FragmentUtils.addWithDefaultAnim(fragmentManager, updateVersionFragment, container);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_update_version, container, false);
        unbinder = ButterKnife.bind(this, view);
        // initMyView must run first because getRobotInfo's callbacks use deviceId, the adapter and
        // the refresh views that it sets up.
        initMyView();
        getRobotInfo("进入固件列表页面获取数据");
        return view;
    }

    public void initMyView() {
        srl_refresh.setOnRefreshListener(this);
        rv_list.setOnLoadMoreListener(this);
        deviceId = getArguments().getString("deviceId");
        robotId = getArguments().getString("robotId");
        deviceType = getArguments().getString("deviceType");
        authCode = getArguments().getString("authCode");
        isCharge = getArguments().getBoolean("isCharge", true);
        deviceIP = getArguments().getString("deviceIP");
        // The adapter wraps versionDataList itself, so later in-place edits show after a notify or
        // updateListView.
        adapter = new UpdateVersionAdapter(getActivity(), versionDataList, isCharge, false);

        // The null check keeps registration to one per instance even if the view is recreated,
        // matching the single unregister in onDestroy.
        if (updateBroadCast == null) {
            updateBroadCast = new UpdateBroadCast();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(BoLoUtils.UPDATE_VERSION_CODE);
            // From API 33 the receiver is registered as not exported, so broadcasts from other
            // apps do not reach it; older versions use the overload without flags.
            if (Build.VERSION.SDK_INT >= 33) {
                getActivity().registerReceiver(updateBroadCast, intentFilter, RECEIVER_NOT_EXPORTED);
            } else {
                getActivity().registerReceiver(updateBroadCast, intentFilter);
            }
        }
        srl_refresh.setColorSchemeResources(R.color.tv_red);
        adapter.setOnItemClickListener(this);
        rv_list.setAdapter(adapter);

    }

    /**
     * Back pops this fragment off the back stack; refresh reloads the device info and then the
     * list.
     */
    @OnClick({R.id.iv_red_back, R.id.iv_refresh, R.id.tv_all_update})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_red_back:
                getChildFragmentManager();
                getFragmentManager().popBackStack();
                break;
            case R.id.iv_refresh:
                // Both getData callbacks make it clickable again, so each tap on this button can
                // start only one reload at a time.
                iv_refresh.setClickable(false);
                getRobotInfo("进入固件列表页面点击刷新数据");
                break;

        }
    }

    @Override
    public void onItemClick(View view, int postion) {

    }

    @Override
    public void onRefresh() {
        // The spinner is stopped in getData's callbacks after getRobotInfo hands off.
        getRobotInfo("进入固件列表页面下拉刷新数据");
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver is an inner class that holds this fragment, so it is released here.
        getActivity().unregisterReceiver(updateBroadCast);
    }

    /**
     * Builds the confirm message, shows the dialog and sets its listener; choice 0 only dismisses,
     * choice 1 hides update controls, redraws and opens UpdateActivity.
     */
    public void showPopuWin() {
        String message = "";
        if (isAllUpdate) {
            message = getString(R.string.空);
        } else {
            message = getString(R.string.是否对该设备的) + " " + updateModel + " " + getString(R.string.进行固件升级);
        }
        if (mDeleteDialog == null) {
            mDeleteDialog = new SelectDialog(getActivity(), 0.8f);
        }
        mDeleteDialog.show();
        mDeleteDialog.setinistView(message);
        mDeleteDialog.setOnButtonClickListener(new SelectDialog.OnButtonClickListener() {
            @Override
            public void onClick(int which) {
                switch (which) {
                    case 0:
                        mDeleteDialog.dismiss();
                        break;
                    case 1:
                        if (isAllUpdate) {
                            for (int i = 0; i < versionDataList.size(); i++) {
                                versionDataList.get(i).setHideUpdate(true);
                            }
                        } else if (upIndex < versionDataList.size()) {
                            versionDataList.get(upIndex).setHideUpdate(true);
                        }
                        adapter.notifyDataSetChanged();
                        // UpdateActivity receives the whole versionDataList, not updateList.
                        UpdateActivity.launch(getActivity(), "1", deviceId, updateModel, robotId, authCode, softVer, deviceIP, versionDataList);
                        mDeleteDialog.dismiss();
                        break;
                }
            }
        });
    }

    /**
     * Loads the module list for deviceId and robotId; both callbacks first re-enable refresh and
     * stop the spinner.
     */
    public void getData() {
        DeviceInforApi.getRobotUpdateInfoList(deviceId, robotId, new YRResultCallback<List<VersionData>>() {
            @Override
            public void onSuccess(ResultCall<List<VersionData>> resultCall) {
                iv_refresh.setClickable(true);
                srl_refresh.setRefreshing(false);
                if (resultCall.getResult() != null) {
                    // Only result "0" changes the list; any other result leaves the current rows
                    // on screen.
                    if (resultCall.getResult().equals("0")) {
                        if ((resultCall.getData() == null) || (resultCall.getData().isEmpty())) {
                            versionDataList.clear();
                            adapter.updateListView(versionDataList, isCharge, modelName, deviceId, robotId, authCode, softVer, deviceIP, true);
                        } else {
                            versionDataList.clear();
                            versionDataList.addAll(resultCall.getData());
                            // No break, so the last row whose soft name equals modelName wins;
                            // with modelName "A" and rows A 1.0, B 2.0, softVer becomes "1.0", and
                            // with no match softVer keeps its previous value.
                            for (VersionData versionData : versionDataList) {
                                if (modelName.equals(versionData.getSoftName())) {
                                    softVer = versionData.getSoftVer();
                                }
                            }
                            adapter.updateListView(versionDataList, isCharge, modelName, deviceId, robotId, authCode, softVer, deviceIP, true);
                        }
                    }
                }
            }

            @Override
            public void onError(YRErrorCode errorCode) {
                iv_refresh.setClickable(true);
                srl_refresh.setRefreshing(false);
                // getActivity is only usable while attached, so the error is shown only then.
                if (isAdded()) {
                    if (errorCode.getErrorMsg() != null) {
                        NotificationsUtil.newShow(getActivity(), errorCode.getErrorMsg());
                    }

                }
            }
        });
    }

    /**
     * Inner, non-static receiver so it can read and change this fragment's fields directly.
     */
    public class UpdateBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String type = intent.getStringExtra("type");
            if ("1".equals(type)) {
                // A missing index reads as 0, and any index outside the list is ignored.
                int index = intent.getIntExtra("index", 0);
                if (index < 0 || index >= versionDataList.size()) {
                    return;
                }
                updateList.clear();
                updateModel = versionDataList.get(index).getSoftName();
                softVer = versionDataList.get(index).getSoftVer();
                // Only the update URLs, version and name are copied, into a fresh VersionData with
                // isForce "0", so updateList holds exactly that one entry.
                VersionData versionData = new VersionData();
                versionData.setIsForce("0");
                versionData.setUpdateUrls(versionDataList.get(index).getUpdateUrls());
                versionData.setSoftVer(versionDataList.get(index).getSoftVer());
                versionData.setSoftName(versionDataList.get(index).getSoftName());
                updateList.add(versionData);
                upIndex = index;
                isAllUpdate = false;
                showPopuWin();
            } else if ("2".equals(type)) {
                // These locals shadow the fields, which is why the fragment's own deviceId is
                // reached through UpdateVersionFragment.this; broadcasts for other devices or
                // without workState are ignored.
                String workState = intent.getStringExtra("workState");
                String deviceId = intent.getStringExtra("deviceId");
                if (workState != null && UpdateVersionFragment.this.deviceId.equals(deviceId)) {
                    // Codes "5", "6" and "10" set isCharge true; "30" to "32" set it false and
                    // take the model extra, with "31" and "32" then clearing modelName again; any
                    // other code sets it false.
                    if (workState.equals("5") || workState.equals("6") || workState.equals("10")) {
                        isCharge = true;
                    } else if (workState.equals("30") || workState.equals("31") || workState.equals("32")) {
                        isCharge = false;
                        if (intent.getStringExtra("model") != null) {
                            modelName = intent.getStringExtra("model");
                        }
                        if (workState.equals("31") || workState.equals("32")) {
                            modelName = "";
                        }
                    } else {
                        isCharge = false;

                    }
                    YRLog.e("收到广播workState=", workState);
                    // "100" and "30" to "32" reload from the server; any other code clears
                    // modelName and redraws the current rows without a request, so "5" leaves
                    // isCharge true and modelName empty.
                    if (workState.equals("100") || workState.equals("30") || workState.equals("31") || workState.equals("32")) {
                        getData();
                    } else {
                        modelName = "";
                        adapter.updateListView(versionDataList, isCharge, modelName, UpdateVersionFragment.this.deviceId, robotId, authCode, softVer, deviceIP, true);
                    }
                }
            }
        }
    }

    /**
     * Sends transit command "127" carrying updateList to deviceId over IMSocket with authCode, and
     * shows the send outcome only while attached; updateList must already be filled by a type "1"
     * broadcast.
     */
    public void setRobotUpdate() {
        ImRequestValue imRequestValue = new ImRequestValue();
        imRequestValue.setTransitCmd("127");
        imRequestValue.setUpdate(updateList);
        ImMessage.ControlBean control = new ImMessage.ControlBean();
        control.setAuthCode(authCode);
        control.setTargetId(deviceId);
        IMSocket.addSendQueue(imRequestValue, control, new ImCallback<ImMessage<ImValus>>() {
            @Override
            public void onSuccess(ImMessage<ImValus> result) {
                if (isAdded()) {
                    NotificationsUtil.newShow(getActivity(), getString(R.string.更新请求发送成功));
                }
            }

            @Override
            public void onError(YRErrorCode error) {
                if (isAdded()) {
                    NotificationsUtil.newShow(getActivity(), getString(R.string.更新请求发送失败));
                }
            }
        });

    }

    /**
     * The type text is a caller tag joined with the user id into the request label; non-null
     * RobotInfo fields overwrite the cached ones, the device address and the laser or camera flag
     * are saved, and getData runs on success and on error so the list still loads.
     */
    public void getRobotInfo(String type) {
        DeviceInforApi.getRobotInfo("UpdateVersionFramgment " + type + "userId=" + YouRenPreferences.getUserId(getActivity()), deviceId, new YRResultCallback<RobotInfo>() {

            @Override
            public void onSuccess(ResultCall<RobotInfo> resultCall) {
                if (resultCall.getData() != null) {
                    RobotInfo robotInfo=resultCall.getData();
                    if(robotInfo.getUpdateMode()!=null){
                        model=robotInfo.getUpdateMode();
                    }
                    if(robotInfo.getWorkState()!=null){
                        workState=robotInfo.getWorkState();
                    }
                    if(robotInfo.getUpdatePro()!=null){
                        percent=robotInfo.getUpdatePro();
                    }
                    if(robotInfo.getUpdateModule()!=null){
                        modelName=robotInfo.getUpdateModule();
                    }
                    if(robotInfo.getRobot().getRobotModel()!=null){
                        deviceName=robotInfo.getRobot().getRobotModel();
                    }
                    if(robotInfo.getRobot().getRobotId()!=null){
                        robotId=robotInfo.getRobot().getRobotId();
                    }
                    if(robotInfo.getAuthCode()!=null){
                        authCode=robotInfo.getAuthCode();
                    }
                    if(robotInfo.getDeviceIp()!=null){
                        deviceIP=robotInfo.getDeviceIp();
                    }
                    // The address is stored only when both IP and port are non-null and non-empty.
                    if(robotInfo.getDeviceIp()!=null&&!robotInfo.getDeviceIp().equals("")&&robotInfo.getDevicePort()!=null&&!robotInfo.getDevicePort().equals("")){
                        YouRenPreferences.storeDeviceInfo(getActivity(),robotInfo.getDeviceIp(),robotInfo.getDevicePort(),deviceId);
                    }

                    if(robotInfo.getRobot().getModules().getRadar()!=null&&robotInfo.getRobot().getModules().getRadar().equals("1")){
                        isLaserOrCamera=true;
                    }

                    if(robotInfo.getRobot().getModules().getCamera().equals("CA_HI3518_P") || robotInfo.getRobot().getModules().getCamera().equals("CA_R16_P")){
                        isLaserOrCamera=true;
                    }

                    // Saves deviceIP, which is the server value if one arrived and the launch
                    // argument otherwise.
                    FirmUpdate firmUpdate=new FirmUpdate();
                    firmUpdate.setIp(deviceIP);
                    firmUpdate.setLaserOrCamera(isLaserOrCamera);
                    YouRenPreferences.saveFimUpdate(firmUpdate);
                }
                getData();
            }

            @Override
            public void onError(YRErrorCode errorCode) {
               getData();
            }
        });
    }
}
