/*
 * Shows the user's robots in a swipe-to-refresh list with a load-more footer, and opens a detail
 * view for a tapped robot. The list is first seeded from the robot info stored in preferences,
 * then replaced by the first server page of up to 50 entries; refresh, RxBus events for renamed or
 * deleted devices, and a successful default change all reload that first page. Pull-ups append
 * later pages, with cuPage tracking the last page asked for. A tap fetches the robot's details and
 * then its version list, and only after both succeed is an InfoRobotFragment added over this list.
 * loadDialog, robotInfo and mInfoDataList are shared between these asynchronous callbacks.
 */
package com.renvazo.renvazo.module.deviceinfor.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.renvazo.renvazo.HttpResult;
import com.renvazo.renvazo.R;
import com.renvazo.renvazo.app.BaoLeApplication;
import com.renvazo.renvazo.app.YouRenPreferences;
import com.renvazo.renvazo.dialog.LoadDialog;
import com.renvazo.renvazo.module.adddevice.activity.ResetDeviceActivity;
import com.renvazo.renvazo.module.adddevice.api.DeviceConnectApi;
import com.renvazo.renvazo.module.adddevice.bean.SelectDeviceBean;
import com.renvazo.renvazo.module.common.bean.ResultCall;
import com.renvazo.renvazo.module.common.bean.YRErrorCode;
import com.renvazo.renvazo.module.common.callback.YRResultCallback;
import com.renvazo.renvazo.module.deviceinfor.adapter.RobotInfoListAdapter;
import com.renvazo.renvazo.module.deviceinfor.api.ConnectApi;
import com.renvazo.renvazo.module.deviceinfor.api.DeviceInforApi;
import com.renvazo.renvazo.module.deviceinfor.bean.ParamBean;
import com.renvazo.renvazo.module.deviceinfor.bean.RobotCode;
import com.renvazo.renvazo.module.deviceinfor.bean.RobotInfo;
import com.renvazo.renvazo.module.deviceinfor.bean.RobotInfoData;
import com.renvazo.renvazo.module.deviceinfor.bean.VersionData;
import com.renvazo.renvazo.module.main.activity.MainActivity;
import com.renvazo.renvazo.module.mycenter.adapter.RobotListAdapter;
import com.renvazo.renvazo.tool.LanguageParserTool;
import com.renvazo.renvazo.utils.ActivityUtils;
import com.renvazo.renvazo.utils.BoLoUtils;
import com.renvazo.renvazo.utils.FragmentUtils;
import com.renvazo.renvazo.utils.NotificationsUtil;
import com.renvazo.renvazo.utils.RxBus;
import com.renvazo.renvazo.utils.YRLog;
import com.renvazo.renvazo.widget.LoadMoreRecyclerView;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 类功能描述：设备信息列表页面
 */
public class InfoRobotListFragment extends Fragment
        implements SwipeRefreshLayout.OnRefreshListener, LoadMoreRecyclerView.OnLoadMoreListener {
    @BindView(R.id.rl_info_robots)
    RelativeLayout rlInfoRobots;
    /**
     * Set in onCreateView and released in onDestroyView; the bound views are only usable between
     * those two calls.
     */
    Unbinder unbinder;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recyclerView_robot_list)
    LoadMoreRecyclerView recyclerViewRobotList;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;

    @BindView(R.id.img_add)
    ImageView mImgAdd;
    /**
     * Backing list handed to the adapter; getMyRobotList replaces its contents, loadMoreData
     * appends to it, and the click handlers read it by position.
     */
    private List<RobotInfoData> mInfoDataList;
    private RobotInfoListAdapter listAdapter;
    /**
     * Last page asked for by load-more: 1 after creation or refresh, raised by one per pull-up,
     * and -1 once the end has been seen so later pull-ups fetch nothing.
     */
    private int cuPage = 1;
    /**
     * Written by getRobotInfor's success callback and read by getData, so getData must only run
     * after that fetch has succeeded.
     */
    private RobotInfo robotInfo;
    private Gson gson;
    /**
     * Shared progress dialog, shown by setDefaultRobot and getRobotInfor and dismissed in their
     * callbacks and in getData's.
     */
    LoadDialog loadDialog;
    /**
     * Subscriptions to the RxBus rename and delete events, disposed in onDestroyView so a
     * torn-down view is not reloaded.
     */
    private Disposable mRobotNameDisposable;
    private Disposable mDisposable;
    /**
     * Handle of the newest load-more request, kept so onDestroyView can cancel it.
     */
    private Disposable mLoadMoreDisposable;
    @BindView(R.id.img_back)
    ImageView imgBack;

    /**
     * Android recreates fragments through a public no-argument constructor, so this must remain.
     */
    public InfoRobotListFragment() {
    }

    /**
     * ButterKnife binding has to happen before initView, which touches the bound title, list and
     * refresh views; the first network load is started only after the adapter exists.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_window_info_robot_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        initView();
        getMyRobotList(false);

        return view;
    }

    /**
     * Sets up the title, refresh listener, adapter, item callbacks and the two RxBus
     * subscriptions, and puts one placeholder row into the list so something shows before the
     * server answers.
     */
    private void initView() {
        tvTitle.setTypeface(BaoLeApplication.getInstance().getFonts());
        tvTitle.setText(LanguageParserTool.getInstance().getStringValue("CONGA_CL_Robots"));
        gson = new Gson();
        loadDialog = new LoadDialog(getActivity());
        // This local hides the field of the same name; it expects preferences to already hold a
        // robot info whose robot part is set.
        RobotInfo robotInfo = YouRenPreferences.getRobotInfo(getActivity());
        swipeLayout.setColorSchemeResources(R.color.app_theme_color);
        swipeLayout.setOnRefreshListener(this);
        mInfoDataList = new ArrayList<>();
        RobotInfoData robotData = new RobotInfoData();
        robotData.setAuthCode(robotInfo.getAuthCode());
        robotData.setDeviceId(robotInfo.getDeviceId());
        robotData.setWorkState(robotInfo.getWorkState());
        robotData.setRobotName(robotInfo.getRobot().getRobotName());
        robotData.setRobotModel(robotInfo.getRobot().getRobotModel());
        robotData.setRobotImg(robotInfo.getRobot().getRobotImg());
        robotData.setDeviceName(robotInfo.getDeviceName());
        // The placeholder stands for the stored current device, so it is flagged "1", the same
        // value the click handler treats as the default device.
        robotData.setIsBind("1");
        mInfoDataList.add(robotData);
        listAdapter = new RobotInfoListAdapter(getActivity(), mInfoDataList);
        recyclerViewRobotList.setOnLoadMoreListener(this);
        recyclerViewRobotList.setAdapter(listAdapter);
        listAdapter.setOnItemClick(new RobotInfoListAdapter.onItemClickListener() {
            @Override
            public void onItemClick(int i) {
                // Rows without a device id are ignored; the tapped row counts as default only when
                // its isBind is exactly "1", and its device type is passed through to the detail
                // screen.
                if (mInfoDataList.size() > 0 && mInfoDataList.get(i).getDeviceId() != null) {
                    String deviceId = mInfoDataList.get(i).getDeviceId();
                    String workState = mInfoDataList.get(i).getWorkState();
                    String deviceName;
                    // The display name falls back to the robot name when the device has none.
                    if (mInfoDataList.get(i).getDeviceName() != null) {
                        deviceName = mInfoDataList.get(i).getDeviceName();
                    } else {
                        deviceName = mInfoDataList.get(i).getRobotName();
                    }
                    String robotModel = mInfoDataList.get(i).getRobotModel();
                    String authCode = mInfoDataList.get(i).getAuthCode();
                    boolean isDefault = false;
                    if (mInfoDataList.get(i).getIsBind() != null && mInfoDataList.get(i).getIsBind().equals("1")) {
                        isDefault = true;
                    }
                    //根据设备ID获取设备的详细信息
                    getRobotInfor(deviceId, isDefault, mInfoDataList.get(i).getDeviceType());
                }

            }

            @Override
            public void onSetDefault(int i) {
                // Setting a default needs both a device id and a device type, so rows missing
                // either are ignored.
                if (mInfoDataList.size() > 0 && mInfoDataList.get(i).getDeviceId() != null && mInfoDataList.get(i).getDeviceType() != null) {
                    setDefaultRobot(mInfoDataList.get(i).getDeviceId(), mInfoDataList.get(i).getDeviceType());
                }

            }
        });

        // A rename event with a non-empty payload reloads the first page without the post-delete
        // handling.
        mRobotNameDisposable = RxBus.get().toFlowable(BoLoUtils.UPDATA_DEVICE_NAME).subscribe(new Consumer<String>() {
            @Override
            public void accept(@NonNull String s) throws Exception {
                if (s != null && !s.equals("")) {
                    getMyRobotList(false);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                throwable.printStackTrace();
            }
        });

        // Any delete event reloads with isDeleteRefresh true, so the device the server now marks
        // as bound becomes the stored current device.
        mDisposable = RxBus.get().toFlowable(BoLoUtils.DEVICE_DELETE).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                getMyRobotList(true);
            }
        });
    }

    /**
     * 获取我的机器人列表
     *
     * @param isDeleteRefresh true 是设备解绑
     */
    private void getMyRobotList(final boolean isDeleteRefresh) {
        // Always asks for page 1 with 50 entries, times out after 10 seconds, runs the call on the
        // io scheduler and delivers on the main thread; it does not touch cuPage.
        YRLog.e("获取设备列表isDeleteRefresh = ", "" + isDeleteRefresh);
        DeviceConnectApi.getInstans().getMyRobotList(1, 50)
                .timeout(10, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<List<RobotInfoData>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The spinner is started on subscribe, and it is stopped in onNext,
                        // onError or onComplete, whichever runs first.
                        if (swipeLayout != null) {
                            swipeLayout.setRefreshing(true);
                        }
                    }

                    @Override
                    public void onNext(HttpResult<List<RobotInfoData>> listHttpResult) {
                        // If the host activity is already destroyed the result is dropped before
                        // any view is touched.
                        if (ActivityUtils.isActivityDestroy(getActivity())) {
                            return;
                        }
                        if (swipeLayout != null && swipeLayout.isRefreshing()) {
                            swipeLayout.setRefreshing(false);
                        }
                        if (listHttpResult != null && listHttpResult.isResultOk()) {
                            // An empty server list leaves the current rows, such as the seeded
                            // placeholder, on screen instead of clearing them.
                            if (listHttpResult.getData().size() > 0) {
                                mInfoDataList.clear();
                                mInfoDataList.addAll(listHttpResult.getData());
                                listAdapter.setData(mInfoDataList);
                                // After a delete, each returned entry flagged "1" has its details
                                // fetched and saved as the current device; with one such entry
                                // this happens once.
                                if (isDeleteRefresh) {
                                    for (RobotInfoData result: listHttpResult.getData()) {
                                        if ("1".equals(result.getIsBind())){
                                            String deviceId = result.getDeviceId();
                                            DeviceInforApi.getRobotInfo(" MyCenterFragment 设置为默认设备后刷新数据userId=" + YouRenPreferences.getUserId(getActivity()), deviceId, new YRResultCallback<RobotInfo>() {
                                                @Override
                                                public void onSuccess(ResultCall<RobotInfo> result) {
                                                    // The robot info is stored before the
                                                    // destroyed-activity check, so preferences are
                                                    // updated even when the rest of this callback is
                                                    // skipped.
                                                    if (result.getData() != null) {
                                                        //保存机器人详情
                                                        YouRenPreferences.storeRobotInfo(getActivity(), result.getData());
                                                        //如果activity不存在
                                                        if (ActivityUtils.isActivityDestroy(getActivity())) {
                                                            return;
                                                        }
                                                        // Saves the device's IP, port and id, then
                                                        // broadcasts UPDATA_WIND_CONTROL with type "1" so
                                                        // receivers can pick up the new current device.
                                                        YouRenPreferences.storeDeviceInfo(BaoLeApplication.getInstance(), result.getData().getDeviceIp(), result.getData().getDevicePort(), deviceId);
                                                        YouRenPreferences.saveCurrentDeviceId(deviceId);
                                                        Intent intent = new Intent();
                                                        intent.setAction(BoLoUtils.UPDATA_WIND_CONTROL);
                                                        intent.putExtra("type", "1");
                                                        getActivity().sendBroadcast(intent);
                                                    }
                                                }

                                                @Override
                                                public void onError(YRErrorCode errorCode) {
                                                    // Errors are only shown while a host activity is
                                                    // still attached.
                                                    if (getActivity() != null) {
                                                        NotificationsUtil.newShow(getActivity(), errorCode.getErrorMsg());
                                                    }
                                                }
                                            });
                                        }

                                    }

                                }
                            }


                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures, including the 10-second timeout, only stop the spinner; the
                        // list keeps what it already showed.
                        if (swipeLayout != null && swipeLayout.isRefreshing()) {
                            swipeLayout.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (swipeLayout != null && swipeLayout.isRefreshing()) {
                            swipeLayout.setRefreshing(false);
                        }
                    }
                });
    }

    /**
     * 加载更多的数据
     */
    private void loadMoreData() {
        // Load-more pages hold 50 items, the same size as the first load, and that size is also
        // the threshold used below to detect the last page.
        final int page = cuPage;
        // Sends the page number that onLoadMore has just raised; page holds the same value so
        // onError can tell whether cuPage has moved since the request.
        DeviceConnectApi.getInstans().getMyRobotList(cuPage, 50)
                .timeout(10, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<List<RobotInfoData>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Each request overwrites the handle, so only the newest load-more can be
                        // cancelled in onDestroyView.
                        mLoadMoreDisposable = d;
                    }

                    @Override
                    public void onNext(HttpResult<List<RobotInfoData>> listHttpResult) {
                        // The footer is closed on every response, including failed result codes
                        // and empty pages.
                        recyclerViewRobotList.setLoadMoreFinish();
                        if (listHttpResult != null && listHttpResult.isResultOk() && listHttpResult.getData() != null) {
                            if (listHttpResult.getData().size() > 0) {
                                // New rows are appended after the existing ones and the whole list
                                // is passed back to the adapter.
                                mInfoDataList.addAll(listHttpResult.getData());
                                listAdapter.setData(mInfoDataList);
                                // A page of fewer than 50 items is taken as the last one. For
                                // example, 7 items on page 3 sets -1, so the next pull-up only
                                // closes the footer.
                                if (listHttpResult.getData().size() < 50) {
                                    cuPage = -1;
                                }

                            } else {
                                // An empty page marks the end as well.
                                cuPage = -1;
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        recyclerViewRobotList.setLoadMoreFinish();
                        // Rolls cuPage back only if it still equals the requested page, so a
                        // failed page 3 leaves cuPage at 2 and the next pull-up retries page 3; if
                        // a refresh has set it to 1 in the meantime, it is left alone.
                        if (cuPage == page) {
                            cuPage--;
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Restarting paging at 1 lets pull-ups resume after a previous end marker of -1.
        cuPage = 1;
        getMyRobotList(false);
    }

    /**
     * 上拉加载更多
     */
    @Override
    public void onLoadMore() {
        // From 1 the first pull-up requests page 2; at -1 the footer is closed and nothing is
        // fetched.
        if (cuPage > 0) {
            cuPage++;
            loadMoreData();
        } else {
            recyclerViewRobotList.setLoadMoreFinish();
        }

    }

    @OnClick({R.id.img_add, R.id.img_back})
    public void onClick(View view) {
        // Back returns through the host's backFragment and then finishes the activity; Add fetches
        // the product list and opens the reset screen for the first product.
        switch (view.getId()) {
            case R.id.img_back:
                // The cast requires the host to be a MainActivity; any exception, including a
                // failed cast, is caught and only printed.
                try {
                    ((MainActivity) (getActivity())).backFragment();
                    getActivity().finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.img_add:
                final LoadDialog dialogs = LoadDialog.show(getActivity());
                // Asks for page 1 with 5 products; no schedulers are set here, so the callbacks
                // run on whatever thread this observable emits on.
                DeviceConnectApi.getInstans().getAllRobotGoodsList(1, 5)
                        .subscribe(new Consumer<HttpResult<List<SelectDeviceBean>>>() {
                            @Override
                            public void accept(HttpResult<List<SelectDeviceBean>> listHttpResult) throws Exception {
                                dialogs.dismiss();
                                // The dialog is dismissed before any branch; a failed result, or a
                                // successful one with no products, shows the server message as a
                                // toast.
                                if (listHttpResult.isResultOk()) {
                                    if (listHttpResult.getData().size() > 0) {
                                        SelectDeviceBean result = listHttpResult.getData().get(0);
                                        // Only the first product is used; it is passed with an
                                        // empty string and false as the last two arguments.
                                        ResetDeviceActivity.launch(getActivity(), result.getRobotId(), result.getRobotImg(), result.getRobotName(), result.getRobotModel(), "", false);
                                    } else {
                                        Toast.makeText(InfoRobotListFragment.this.getActivity(), listHttpResult.getMsg(), Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(InfoRobotListFragment.this.getActivity(), listHttpResult.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                throwable.printStackTrace();
                                dialogs.dismiss();
                            }
                        });
                break;
        }
    }

    /**
     * Besides unbinding the views, disposes the subscriptions whose callbacks would otherwise
     * reach the released views; the fields are nulled so a repeated call skips them.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        if (mRobotNameDisposable != null) {
            mRobotNameDisposable.dispose();
            mRobotNameDisposable = null;
        }
        if (mDisposable != null) {
            mDisposable.dispose();
            mDisposable = null;
        }
        if (mLoadMoreDisposable != null) {
            mLoadMoreDisposable.dispose();
            mLoadMoreDisposable = null;
        }

    }

    /**
     * 设为默认设备
     */

    public void setDefaultRobot(final String deviceId, final String deviceType) {
        // Marks a device as the default on the server, then reloads the list and refreshes the
        // stored current device from that device's details; the dialog is shown only if it is not
        // already up.
        if (loadDialog != null && !loadDialog.isShowing()) {
            loadDialog.show();
        }
        // No schedulers are applied, so the callbacks run on the thread chosen by
        // setMyDefaultRobot's observable.
        ConnectApi.getInstans().setMyDefaultRobot(deviceId, deviceType)
                .subscribe(new Consumer<HttpResult<RobotCode>>() {
                    @Override
                    public void accept(@NonNull HttpResult<RobotCode> codeHttpResult) throws Exception {
                        // The dialog is dismissed only while the activity is alive, because
                        // dismissing it after destruction would touch a dead window.
                        if (!ActivityUtils.isActivityDestroy(getActivity())) {
                            loadDialog.dismiss();
                        }
                        if (codeHttpResult.isResultOk()) {
                            // The id is saved as soon as the server accepts the change, before the
                            // detail fetch below, so it is stored even if that fetch fails.
                            YouRenPreferences.saveCurrentDeviceId(deviceId);
                            // Reloading the list picks up the new isBind flags from the server.
                            getMyRobotList(false);
                            //刷新默认机器人数据
                            DeviceInforApi.getRobotInfo(" InfoRobotListFragment 设置为默认设备后刷新数据userId=" + YouRenPreferences.getUserId(getActivity()), deviceId, new YRResultCallback<RobotInfo>() {
                                @Override
                                public void onSuccess(ResultCall<RobotInfo> result) {
                                    if (result.getData() != null) {
                                        //保存机器人详情
                                        YouRenPreferences.storeRobotInfo(getActivity(), result.getData());
                                        //如果activity不存在
                                        if (ActivityUtils.isActivityDestroy(getActivity())) {
                                            return;
                                        }
                                        YouRenPreferences.storeDeviceInfo(BaoLeApplication.getInstance(), result.getData().getDeviceIp(), result.getData().getDevicePort(), deviceId);
                                        YouRenPreferences.saveCurrentDeviceId(deviceId);
                                        // Sets a static flag on RobotListAdapter before
                                        // broadcasting UPDATA_WIND_CONTROL with type "1", the same
                                        // broadcast sent after a delete.
                                        RobotListAdapter.cleck = true;
                                        Intent intent = new Intent();
                                        intent.setAction(BoLoUtils.UPDATA_WIND_CONTROL);
                                        intent.putExtra("type", "1");
                                        getActivity().sendBroadcast(intent);
                                    }
                                }

                                @Override
                                public void onError(YRErrorCode errorCode) {
                                    if (getActivity() != null) {
                                        NotificationsUtil.newShow(getActivity(), errorCode.getErrorMsg());
                                    }
                                }
                            });

                        } else {
                            // A rejected request shows the server's message instead of changing
                            // any state.
                            NotificationsUtil.newShow(InfoRobotListFragment.this.getActivity(), codeHttpResult.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // On a transport error the dialog is closed and the error is only printed;
                        // no message is shown.
                        if (!ActivityUtils.isActivityDestroy(getActivity())) {
                            loadDialog.dismiss();
                        }
                        throwable.printStackTrace();
                    }
                });

    }

    /**
     * First of two chained requests behind a row tap: fetches the device's details, keeps them in
     * robotInfo, and on success hands the robot id to getData, which shows the detail screen.
     */
    public void getRobotInfor(String deviceId, final boolean isDefault, final String deviceType) {
        if (loadDialog != null && !loadDialog.isShowing()) {
            loadDialog.show();
        }
        DeviceInforApi.getRobotInfo(" InfoRobotListFragment 点击跳转设备信息页面", deviceId, new YRResultCallback<RobotInfo>() {
            @Override
            public void onSuccess(ResultCall<RobotInfo> result) {
                // The dialog is dismissed as soon as the details arrive, before getData's request
                // starts.
                if (!ActivityUtils.isActivityDestroy(getActivity())) {
                    loadDialog.dismiss();
                }
                if (result.getData() != null) {
                    // Storing into the field lets getData build the bundle from these details once
                    // the version list returns.
                    robotInfo = result.getData();
                    getData(deviceId, robotInfo.getRobot().getRobotId(), isDefault, deviceType);
                }

            }

            @Override
            public void onError(YRErrorCode errorCode) {
                if (!ActivityUtils.isActivityDestroy(getActivity())) {
                    loadDialog.dismiss();
                }
                if (getActivity() != null) {
                    NotificationsUtil.newShow(getActivity(), errorCode.getErrorMsg());
                }
            }
        });
    }

    /**
     * Fetches the device's version list and, when the result code is "0", adds an
     * InfoRobotFragment over this list carrying the device data in its arguments; any other code
     * adds nothing.
     */
    public void getData(String deviceId, String robotId, final boolean isDefault, final String deviceType) {
        DeviceInforApi.getRobotUpdateInfoList(deviceId, robotId, new YRResultCallback<List<VersionData>>() {
            @Override
            public void onSuccess(ResultCall<List<VersionData>> result) {
                if (!ActivityUtils.isActivityDestroy(getActivity())) {
                    loadDialog.dismiss();
                }
                String mcuVersion = "";
                // The result code is compared as the string "0", and a list that is null or empty
                // still opens the detail screen, only without an MCU version.
                if (result.getResult() != null && result.getResult().equals("0")) {
                    if (result.getData() != null && !result.getData().isEmpty()) {
                        for (VersionData data : result.getData()) {
                            // The last entry whose soft name lowercases to "mcu" wins; for entries
                            // [wifi 1.2, MCU 3.4] mcuVersion becomes "3.4", and with no such entry
                            // it stays empty.
                            mcuVersion = data.getSoftName().toLowerCase().equals("mcu") ? data.getDeviceVer() : mcuVersion;
                        }

                    }

                    // Argument keys such as robotDeviceId, robotDefault and deviceType have to
                    // match what InfoRobotFragment reads.
                    InfoRobotFragment robot = new InfoRobotFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("robotDeviceId", deviceId);
                    bundle.putString("robotAuthCode", robotInfo.getAuthCode());
                    bundle.putString("robotWorkState", robotInfo.getWorkState());
                    bundle.putString("robotName", robotInfo.getRobot().getRobotName());
                    bundle.putString("robotModel", robotInfo.getRobot().getRobotModel());
                    bundle.putBoolean("robotDefault", isDefault);
                    bundle.putString("deviceType", deviceType);
                    if (robotInfo.getParam() != null) {
                        // The robot's param string is JSON parsed into a ParamBean, and the SN is
                        // added only when it is non-empty.
                        ParamBean paramBean = gson.fromJson(robotInfo.getParam(), ParamBean.class);
                        if (!TextUtils.isEmpty(paramBean.getSN())) {
                            bundle.putString("SN", paramBean.getSN());
                        }
                    }
                    // The mcu key is left out entirely when no MCU version was found, rather than
                    // stored as an empty string.
                    if (!TextUtils.isEmpty(mcuVersion)) {
                        bundle.putString("mcu", mcuVersion);
                    }
                    robot.setArguments(bundle);
                    // The detail fragment goes into this fragment's own child manager, placed in
                    // rl_info_robots so it covers the list.
                    FragmentUtils.addWithDefaultAnim(getChildFragmentManager(), robot,  R.id.rl_info_robots);
                }
            }

            @Override
            public void onError(YRErrorCode errorCode) {
                if (!ActivityUtils.isActivityDestroy(getActivity())) {
                    loadDialog.dismiss();
                }
                // The message is shown only while the fragment is still added and the error
                // carries text.
                if (isAdded() && errorCode.getErrorMsg() != null) {
                    NotificationsUtil.newShow(getActivity(), errorCode.getErrorMsg());

                }

            }
        });
    }
}
