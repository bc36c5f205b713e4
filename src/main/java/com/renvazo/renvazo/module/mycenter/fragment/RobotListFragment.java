/*
 * Shows the user's bound robots in a paged, pull-to-refresh list and lets the user add a robot,
 * pick a default robot and react to live status updates. RobotList loads the first page and
 * handles refreshes, and loadMoreData loads later pages. Both add their results to robotInfoList,
 * which the adapter displays, while page and pageCount track the position. A broadcast receiver
 * registered on the host activity brings in option requests, default-robot choices and work-state
 * and battery changes. Choosing a default robot saves it, notifies other screens and then checks
 * whether its firmware needs an update. One shared SelectDialog serves the error, re-login and
 * logout prompts, and the receiver, the RxBus subscription and the default-robot requests are
 * released in onDestroyView.
 */
package com.renvazo.renvazo.module.mycenter.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.renvazo.renvazo.dialog.SelectDialog;
import com.renvazo.renvazo.module.adddevice.activity.MainAddRobotActivity;
import com.renvazo.renvazo.module.adddevice.activity.ResetDeviceActivity;
import com.renvazo.renvazo.module.adddevice.activity.SelectDeviceActivity;
import com.renvazo.renvazo.module.adddevice.api.DeviceConnectApi;
import com.renvazo.renvazo.module.adddevice.bean.SelectDeviceBean;
import com.renvazo.renvazo.module.common.bean.ResultCall;
import com.renvazo.renvazo.module.common.bean.YRErrorCode;
import com.renvazo.renvazo.module.common.callback.YRResultCallback;
import com.renvazo.renvazo.module.deviceinfor.api.ConnectApi;
import com.renvazo.renvazo.module.deviceinfor.api.DeviceInforApi;
import com.renvazo.renvazo.module.deviceinfor.bean.RobotCode;
import com.renvazo.renvazo.module.deviceinfor.bean.RobotInfo;
import com.renvazo.renvazo.module.deviceinfor.bean.RobotInfoData;
import com.renvazo.renvazo.module.deviceinfor.fragment.OptionsFragment;
import com.renvazo.renvazo.module.deviceinfor.fragment.UpdateVersionFragment;
import com.renvazo.renvazo.module.deviceinfor.utils.CorrectTimeUtils;
import com.renvazo.renvazo.module.imsocket.socketService.IMService;
import com.renvazo.renvazo.module.login.activity.LoginActivity;
import com.renvazo.renvazo.module.login.api.LoginApi;
import com.renvazo.renvazo.module.login.bean.Account;
import com.renvazo.renvazo.module.login.bean.Session;
import com.renvazo.renvazo.module.main.bean.MyDefaultRobotInfoBean;
import com.renvazo.renvazo.module.mycenter.adapter.RobotListAdapter;
import com.renvazo.renvazo.utils.ActivityUtils;
import com.renvazo.renvazo.utils.BoLoUtils;
import com.renvazo.renvazo.utils.FragmentUtils;
import com.renvazo.renvazo.utils.NotificationsUtil;
import com.renvazo.renvazo.utils.RxBus;
import com.renvazo.renvazo.utils.YRLog;
import com.renvazo.renvazo.widget.LoadMoreRecyclerView;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * Views are bound by ButterKnife in onCreateView and unbound in onDestroy, so the view fields hold
 * views only between those two calls.
 */
public class RobotListFragment extends Fragment {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.rv_list)
    LoadMoreRecyclerView mRecyclerView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.add_robot)
    ImageView add_robot;
    @BindView(R.id.register)
    TextView register;
    Unbinder unbinder;
    Dialog dialog;
    /**
     * Total number of pages reported by the server, recomputed after each successful fetch;
     * onLoadMore compares page against it.
     */
    int pageCount;
    RobotListAdapter robotListAdapter;
    /**
     * Backing list shared with the adapter: a page 1 result replaces its contents, later pages are
     * appended, and the receiver edits entries in place.
     */
    List<RobotInfoData> robotInfoList = new ArrayList<>();
    /**
     * 1-based index of the last requested page; every request asks for 10 items per page.
     */
    int page = 1;
    private Disposable mDisposable;
    SelectDialog mDeleteDialog;
    UpdateBroadCastDefoult updateBroadCastDefoult;
    String version;
    private Context context;
    private SelectDialog mSelectDialog;
    private boolean visible = true;
    private boolean isVisible = false;
    /**
     * Lets CorrectTimeUtils.setCorrectTime run only on the first non-empty result that RobotList
     * receives in this fragment instance.
     */
    private boolean isFirstGetDate = true;
    /**
     * Set by swipe-to-refresh so the next RobotList call skips the loading dialog, because the
     * swipe spinner is already showing; RobotList clears it again.
     */
    private boolean isRefresh = false;
    private int distance;
    /**
     * Charging state of the robot most recently chosen as default through the receiver. It is true
     * when that robot's work state was "5" or "6", and it is passed on to UpdateVersionFragment.
     */
    boolean isCharge = true;
    /**
     * Holds the default-robot requests so onDestroyView can cancel them together.
     */
    private CompositeDisposable compositeDisposable;

    public RobotListFragment() {
    }

    public static RobotListFragment newInstance() {
        return new RobotListFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mycenter, container, false);
        unbinder = ButterKnife.bind(this, view);
        context = getActivity();
        // Created before any request is made because setDefaultRobot adds to it; it is disposed in
        // onDestroyView, and each new view gets a fresh one.
        compositeDisposable = new CompositeDisposable();
        initView();
        RobotList();
        // Registered on the host activity here and unregistered in onDestroyView, so the receiver
        // lives only as long as the view.
        initBroBroadCast(getActivity());
        // When any part of the app posts DEVICE_NO_BIN, the list reloads in full from page 1; the
        // subscription is disposed in onDestroyView.
        mDisposable = RxBus.get().toFlowable(BoLoUtils.DEVICE_NO_BIN)
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(@NonNull String s) throws Exception {
                        page = 1;
                        RobotList();
                    }
                });
        return view;
    }

    private void initView() {
        dialog = new LoadDialog(getActivity());
        // The adapter is given robotInfoList itself; later updates change that list and then call
        // setData and notifyDataSetChanged.
        robotListAdapter = new RobotListAdapter(getActivity(), robotInfoList);
        mRecyclerView.setAdapter(robotListAdapter);
        swipeLayout.setColorSchemeColors(getResources().getColor(R.color.tv_red));
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reload is delayed by 1000 ms; isRefresh tells RobotList not to open the
                // loading dialog on top of the swipe spinner.
                swipeLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        isRefresh = true;
                        RobotList();
                    }
                }, 1000);
                // Ends any load-more in progress right away, rather than waiting for the delayed
                // reload.
                mRecyclerView.setLoadMoreFinish();
            }
        });
        mRecyclerView.setOnLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Example: with pageCount 3, reaching the end at page 1 and then at page 2 fetches
                // pages 2 and 3; at page 3 only the "all shown" notice appears.
                if (page < pageCount) {
                    page++;
                    loadMoreData();
                } else {
                    if (!ActivityUtils.isActivityDestroy(getActivity())) {
                        NotificationsUtil.newShow(getActivity(), getResources().getString(R.string.已展示全部));
                    }
                }
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isVisible is updated only while the host activity is alive; hints that arrive after it
        // is destroyed are ignored.
        if (!isVisibleToUser && !ActivityUtils.isActivityDestroy(getActivity())) {
            YRLog.e("Center", "界面不可见");
            isVisible = false;
        }

        if (isVisibleToUser && !ActivityUtils.isActivityDestroy(getActivity())) {
            YRLog.e("Center", "界面可见");
            isVisible = true;
        }
    }

    /**
     * 用户绑定的机器人列表
     */
    private void RobotList() {
        // Returns the register view to full opacity and scale before each load.
        showFABAnimation(register);
        // Ordinary loads show the loading dialog, while a swipe refresh uses up isRefresh instead.
        // If the dialog is already showing, neither happens and isRefresh keeps its value.
        if (dialog != null && !dialog.isShowing()) {
            if (!isRefresh) {
                dialog.show();
            } else {
                isRefresh = false;
            }
        }

        DeviceInforApi.getMyRobotList("" + page, "10",
                new YRResultCallback<List<RobotInfoData>>() {
                    @Override
                    public void onSuccess(ResultCall<List<RobotInfoData>> call) {
                        dialog.dismiss();
                        // View fields are null after ButterKnife unbinds in onDestroy, so a
                        // response that arrives late stops here.
                        if (swipeLayout == null) {
                            return;
                        }
                        // A page 1 load comes from the first load or a refresh, so the swipe
                        // spinner is stopped; for any other page the load-more footer is finished.
                        if (page == 1) {
                            swipeLayout.setRefreshing(false);
                        } else {
                            mRecyclerView.setLoadMoreFinish();
                        }
                        // An empty or missing list is taken to mean no robot is bound: the
                        // add-robot screen is started and the host activity is finished.
                        if (call.getData() == null || call.getData().isEmpty()) {
                            MainAddRobotActivity.start(getActivity(), true);//启动添加机器人界面
                            getActivity().finish();//关闭当前界面
                            if (!ActivityUtils.isActivityDestroy(getActivity())) {
                                NotificationsUtil.newShow(getActivity(), getResources().getString(R.string.没有绑定机器人));
                            }
                        } else {
                            List<RobotInfoData> data = call.getData();
                            int count = call.getPage().getCount();
                            // Page count by ceiling division: count 25 with page size 10 gives 24
                            // / 10 + 1 = 3, count 20 gives 2, and count 1 gives 1.
                            int s = (count - 1) / call.getPage().getPageSize();
                            pageCount = s + 1;
                            // Page 1 replaces the list so that a refresh does not duplicate
                            // entries.
                            if (page == 1) {
                                robotInfoList.clear();
                            }
                            // Runs once per instance, before this response's items are added to
                            // robotInfoList.
                            if (isFirstGetDate == true) {
                                isFirstGetDate = false;
                                CorrectTimeUtils.setCorrectTime(robotInfoList);
                            }
                            robotInfoList.addAll(data);
                            robotListAdapter.setData(robotInfoList);
                            robotListAdapter.notifyDataSetChanged();
                            // For every listed robot whose work state is not "0", setTime is
                            // called with its auth code and device id. It also gets the robot's IP
                            // and port when both are present, or empty strings otherwise.
                            for (RobotInfoData robotInfoData : robotInfoList) {
                                if (robotInfoData.getIsBind().equals("1")) {
                                }
                                if (!robotInfoData.getWorkState().equals("0")) {
                                    if (robotInfoData.getDeviceIp() != null && robotInfoData.getDevicePort() != null) {
                                        CorrectTimeUtils.setTime(robotInfoData.getAuthCode(), robotInfoData.getDeviceId(), robotInfoData.getDeviceIp(), robotInfoData.getDevicePort());
                                    } else {
                                        CorrectTimeUtils.setTime(robotInfoData.getAuthCode(), robotInfoData.getDeviceId(), "", "");
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(YRErrorCode code) {
                        // After a failure, the type "3" prompt lets the user call RobotList again
                        // with the same page value.
                        if (!ActivityUtils.isActivityDestroy(getActivity())) {
                            dialog.dismiss();
                            showPopuWin(getResources().getString(R.string.服务器连接超时可能会影响到您的正常操作可点击重试刷新页面), "3");
                            if (page == 1) {
                                swipeLayout.setRefreshing(false);
                            } else {
                                mRecyclerView.setLoadMoreFinish();
                            }
                        }
                    }
                });
    }

    /**
     * Fetches the page that onLoadMore has already advanced to and adds it without clearing;
     * pageCount is recomputed the same way as in RobotList.
     */
    private void loadMoreData() {
        DeviceInforApi.getMyRobotList("" + page, "10",
                new YRResultCallback<List<RobotInfoData>>() {
                    @Override
                    public void onSuccess(ResultCall<List<RobotInfoData>> call) {
                        mRecyclerView.setLoadMoreFinish();
                        List<RobotInfoData> data = call.getData();
                        int count = call.getPage().getCount();
                        int s = (count - 1) / call.getPage().getPageSize();
                        pageCount = s + 1;
                        robotInfoList.addAll(data);
                        robotListAdapter.setData(robotInfoList);
                        robotListAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(YRErrorCode code) {
                        if (!ActivityUtils.isActivityDestroy(getActivity())) {
                            if (page == 1) {
                                swipeLayout.setRefreshing(false);
                            } else {
                                mRecyclerView.setLoadMoreFinish();
                                // Steps page back by one so that the next scroll to the end
                                // requests the same page again.
                                page--;
                            }
                            NotificationsUtil.newShow(getActivity(), code.getErrorMsg());
                        }
                    }
                });
    }

    @OnClick({R.id.back, R.id.add_robot, R.id.register})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                getFragmentManager().popBackStack();
                break;
            case R.id.add_robot:
                //首先获取数据
                dialog.show();
                // Fetches the robot product list before deciding which screen to open; the loading
                // dialog stays up until a result or an error arrives.
                DeviceConnectApi.getInstans().getAllRobotGoodsList(1, 5)
                        .subscribe(new Consumer<HttpResult<List<SelectDeviceBean>>>() {
                            @Override
                            public void accept(HttpResult<List<SelectDeviceBean>> listHttpResult) throws Exception {
                                // Stops if the activity that owns the loading dialog is gone,
                                // before touching the dialog or starting any screen.
                                if (ActivityUtils.isActivityDestroy(dialog.getOwnerActivity())) {
                                    return;
                                }

                                // Dismissed here once, for both OK and failed results.
                                dialog.dismiss();

                                if (listHttpResult.isResultOk()) {
                                    if (listHttpResult.getData() != null && listHttpResult.getData().size() > 0) {
                                        //获取第一台数据进行跳转
                                        SelectDeviceBean selectDeviceBean = listHttpResult.getData().get(0);
                                        // A single product opens ResetDeviceActivity with that
                                        // product's id, image, name and model; two or more open
                                        // SelectDeviceActivity so the user can choose.
                                        if (listHttpResult.getData().size() == 1) {    //返回第一条数据 去配置页面
                                            ResetDeviceActivity.launch(getActivity(), selectDeviceBean.getRobotId(), selectDeviceBean.getRobotImg(), selectDeviceBean.getRobotName(), selectDeviceBean.getRobotModel(), "",true);
                                        } else {                                                     //迈入选择机器人列表
                                            SelectDeviceActivity.launch(getActivity(), "",true);
                                        }
                                    } else {
                                        // An OK result with no products shows the server message,
                                        // and so does a failed result.
                                        if (!ActivityUtils.isActivityDestroy(getActivity())) {
                                            Toast.makeText(getActivity(), listHttpResult.getMsg(), Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                } else {
                                    if (!ActivityUtils.isActivityDestroy(getActivity())) {
                                        Toast.makeText(getActivity(), listHttpResult.getMsg(), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                throwable.printStackTrace();
                                if (ActivityUtils.isActivityDestroy(dialog.getOwnerActivity())) {
                                    return;
                                }

                                dialog.dismiss();

                                if (!ActivityUtils.isActivityDestroy(getActivity())) {
                                    Toast.makeText(getActivity(), getString(R.string.服务器数据错误请稍后重试), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                break;
            case R.id.register:
                break;
        }
    }

    /**
     * Gets a new session from the server, wipes the stored account, marks the user logged out,
     * opens the login screen and finishes the host activity. A successful reply without session
     * data does nothing.
     */
    public void initSoft() {
        LoginApi.initSoft(new YRResultCallback<Session>() {

            @Override
            public void onSuccess(ResultCall<Session> sessionResultCall) {
                if (sessionResultCall.getData() != null) {
                    Session session = sessionResultCall.getData();
                    //保存Session
                    YouRenPreferences.storeSession(getActivity(), session);
                    //清除用户数据信息
                    YouRenPreferences.cleanAccount(getActivity());
                    // Every account field is blanked and the account is stored again, so the saved
                    // account keeps no credentials or token.
                    Account account = YouRenPreferences.getAccount(getActivity());
                    account.setAccount("");
                    account.setNickName("");
                    account.setPassWord("");
                    account.setVersion("");
                    account.setUserId("");
                    account.setFace("");
                    account.setToken("");
                    YRLog.e("保存账密码 MyCenterFragment  pwd=", account.getPassWord());
                    YouRenPreferences.storeAccount(getActivity(), account);
                    YouRenPreferences.saveIsLogin(getActivity(), false);
                    LoginActivity.launch(getActivity());
                    getActivity().finish();
                }
            }

            @Override
            public void onError(YRErrorCode resultCode) {
                if (!ActivityUtils.isActivityDestroy(getActivity())) {
                    showToast(resultCode.getErrorMsg());
                    // The type "1" prompt lets the user retry: button 1 calls initSoft again, and
                    // button 0 finishes the activity.
                    showPopuWin(resultCode.getErrorMsg(), "1");
                }
            }
        });
    }

    /**
     * One Toast shared by every instance, created on the application context so that it holds no
     * activity; later messages reuse it and replace its text.
     */
    private static Toast toast;

    public static void showToast(CharSequence msg) {
        if (toast == null) {
            toast = Toast.makeText(BaoLeApplication.getInstance(), msg,
                    Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
        }
        toast.show();
    }

    /**
     * Shows the shared prompt with the given text, and types chooses what the buttons do. "1"
     * finishes the activity or retries initSoft, "2" dismisses or logs out, and "3" dismisses or
     * reloads the list.
     */
    public void showPopuWin(String content, final String types) {
        // Created once and reused; each call installs a new listener, so only the latest types
        // value applies.
        if (mDeleteDialog == null) {
            mDeleteDialog = new SelectDialog(getActivity(), 0.8f);
        }

        mDeleteDialog.show();
        mDeleteDialog.setinistView(content);
        // Only type "3" sets its own button labels; the other types keep whatever labels the
        // reused dialog already has.
        if (types.equals("3")) {
            mDeleteDialog.setDissViewText(getString(R.string.取消));
            mDeleteDialog.setRightViewText(getString(R.string.重试));
        }
        mDeleteDialog.setOnButtonClickListener(new SelectDialog.OnButtonClickListener() {
            @Override
            public void onClick(int which) {
                if (types.equals("1")) {
                    switch (which) {
                        case 0:
                            mDeleteDialog.dismiss();
                            // Button 0 closes the host activity instead of retrying.
                            getActivity().finish();
                            break;
                        case 1:
                            mDeleteDialog.dismiss();
                            initSoft();
                            break;
                    }
                } else if (types.equals("2")) {
                    //注销

                    switch (which) {
                        case 0:
                            mDeleteDialog.dismiss();
                            break;
                        case 1:
                            mDeleteDialog.dismiss();
                            dialog.show();
                            // Clears the current device id and stops IMService before the logout
                            // request is sent.
                            YouRenPreferences.saveCurrentDeviceId("");
                            //停掉服务
                            Intent intent = new Intent(BaoLeApplication.getInstance(), IMService.class);
                            BaoLeApplication.getInstance().stopService(intent);
                            LoginApi.logout(new YRResultCallback() {
                                @Override
                                public void onSuccess(ResultCall resultCall) {
                                    // On success the login flag is cleared and initSoft installs a
                                    // new session and opens the login screen; on failure the flag
                                    // is set back to true.
                                    LoginActivity.isLogingActivity = false;
                                    initSoft();
                                    NotificationsUtil.newShow(getActivity(), getResources().getString(R.string.操作成功));
                                    dialog.dismiss();

                                }

                                @Override
                                public void onError(YRErrorCode resultCode) {
                                    LoginActivity.isLogingActivity = true;
                                    dialog.dismiss();
                                    NotificationsUtil.newShow(getActivity(), resultCode.getErrorMsg());
                                }
                            });
                            break;
                    }
                } else if (types.equals("3")) {
                    switch (which) {
                        case 0:
                            mDeleteDialog.dismiss();
                            break;
                        case 1:
                            // Reloads with the current page value, which the failed call left
                            // unchanged.
                            RobotList();
                            mDeleteDialog.dismiss();
                            break;
                    }
                }

            }
        });
    }

    /**
     * Adds MyCenterSetFragment into R.id.container through the child fragment manager, with the
     * default animation.
     */
    public void changeToAnotherFragment() {
        FragmentUtils.addWithDefaultAnim(getChildFragmentManager(), new MyCenterSetFragment(), R.id.container);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels pending default-robot requests and the RxBus subscription, and unregisters the
        // receiver from onCreateView, so none of them reach a view that is gone.
        compositeDisposable.dispose();
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        getActivity().unregisterReceiver(updateBroadCastDefoult);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding sets the ButterKnife view fields to null, which is what the swipeLayout check
        // in RobotList depends on.
        unbinder.unbind();

        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Handles SENT_DEFAULT broadcasts by their "type" extra; "1", "2" and "10" are acted on and
     * any other value is ignored.
     */
    public class UpdateBroadCastDefoult extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String stringExtra = intent.getStringExtra("type");
            if (stringExtra.equals("1")) {
                String deviceId = intent.getStringExtra("deviceId");
                // Type "1" opens OptionsFragment for the device and passes the current list size.
                OptionsFragment.launch(getChildFragmentManager(), deviceId, robotInfoList.size());
            } else if (stringExtra.equals("2")) {
                String deviceId = intent.getStringExtra("deviceId");
                String workState = intent.getStringExtra("workState");
                // Type "2": a work state of "5" or "6" counts as charging. isCharge is set before
                // setDefaultRobot so that the firmware prompt that follows uses this robot's
                // state.
                if (workState.equals("5") || workState.equals("6")) {
                    isCharge = true;
                } else {
                    isCharge = false;
                }
                setDefaultRobot(deviceId);
            } else if (stringExtra.equals("10")) {
                String deviceId = intent.getStringExtra("deviceId");
                // Type "10" updates every row whose device id matches, but only when both work
                // state and battery are present; otherwise the broadcast has no effect.
                if (intent.getStringExtra("workState") != null && intent.getStringExtra("battery") != null) {
                    String workState = intent.getStringExtra("workState");
                    String battery = intent.getStringExtra("battery");

                    for (int i = 0; i < robotInfoList.size(); i++) {
                        if (robotInfoList.get(i).getDeviceId().equals(deviceId)) {
                            robotInfoList.get(i).setWorkState(workState);
                            robotInfoList.get(i).setBattery(battery);
                        }
                    }
                    robotListAdapter.setData(robotInfoList);
                    robotListAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Listens only for BoLoUtils.SENT_DEFAULT on the given activity.
     */
    private void initBroBroadCast(Activity activity) {
        updateBroadCastDefoult = new UpdateBroadCastDefoult();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BoLoUtils.SENT_DEFAULT);
        activity.registerReceiver(updateBroadCastDefoult, filter);
    }

    /**
     * 点击设置为默认机器人
     */
    public void setDefaultRobot(String deviceId) {
        // Works in two steps: setMyDefaultRobot on the server, then getRobotInfo to refresh the
        // local copy. The loading dialog stays up across both and is dismissed on every success,
        // failure and error path.
        dialog.show();
        // Kept in compositeDisposable so that onDestroyView can cancel the request.
        compositeDisposable.add(ConnectApi.getInstans().setMyDefaultRobot(deviceId, "20")
                .subscribe(new Consumer<HttpResult<RobotCode>>() {
                    @Override
                    public void accept(@NonNull HttpResult<RobotCode> robotCodeHttpResult) throws Exception {
                        // A failed result shows the server message and skips the info refresh.
                        if (robotCodeHttpResult.isResultOk()) {
                            DeviceInforApi.getRobotInfo(" MyCenterFragment 设置为默认设备后刷新数据userId=" + YouRenPreferences.getUserId(getActivity()), deviceId,
                                    new YRResultCallback<RobotInfo>() {
                                        @Override
                                        public void onSuccess(ResultCall<RobotInfo> call) {
                                            dialog.dismiss();
                                            if (call.getData() != null) {
                                                // Stores the new robot info. Then, while the
                                                // activity is alive, it tells other screens to
                                                // refresh appointment times and cleaning records,
                                                // saves the robot's IP, port and id as current, and
                                                // runs the firmware check.
                                                YouRenPreferences.storeRobotInfo(getActivity(), call.getData());
                                                if (!ActivityUtils.isActivityDestroy(getActivity())) {
                                                    Intent intent = new Intent();
                                                    intent.putExtra("type", "4");
                                                    intent.setAction(BoLoUtils.UPDATA_APPOINTMENT_TIME);
                                                    getActivity().sendBroadcast(intent);

                                                    Intent intent3 = new Intent();
                                                    intent3.setAction(BoLoUtils.WORK_RECORD_DELETE);
                                                    intent3.putExtra("type", "3");//更新清扫记录
                                                    getActivity().sendBroadcast(intent3);

                                                    //存储ip地址
                                                    YouRenPreferences.storeDeviceInfo(BaoLeApplication.getInstance(),
                                                            call.getData().getDeviceIp(),
                                                            call.getData().getDevicePort(),
                                                            deviceId);
                                                    YouRenPreferences.saveCurrentDeviceId(deviceId);

                                                    // Runs the firmware check for the new default robot,
                                                    // using the isCharge value the receiver set.
                                                    getMyDefaultRobotInfo();
                                                    RobotListAdapter.cleck = true;
                                                    // Other RxBus subscribers to SWITCH_ROBOT receive
                                                    // the new device id.
                                                    RxBus.get().post(BoLoUtils.SWITCH_ROBOT, deviceId);

                                                }
                                            }
                                        }

                                        @Override
                                        public void onError(YRErrorCode code) {
                                            dialog.dismiss();
                                            if (getActivity() != null) {
                                                NotificationsUtil.newShow(getActivity(), code.getErrorMsg());
                                            }
                                        }
                                    });
                        } else {
                            dialog.dismiss();
                            if (getActivity() != null) {
                                NotificationsUtil.newShow(getActivity(), robotCodeHttpResult.getMsg());
                            }

                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        dialog.dismiss();
                    }
                }));
    }

    /**
     * Animates the view to full alpha and scale over 400 ms; hideFABAnimation does the reverse,
     * down to 0.
     */
    public void showFABAnimation(final View view) {
        ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat("alpha", 1f),
                PropertyValuesHolder.ofFloat("scaleX", 1f),
                PropertyValuesHolder.ofFloat("scaleY", 1f))
                .setDuration(400)
                .start();

    }

    public void hideFABAnimation(final View view) {
        ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat("alpha", 0f),
                PropertyValuesHolder.ofFloat("scaleX", 0f),
                PropertyValuesHolder.ofFloat("scaleY", 0f))
                .setDuration(400)
                .start();
    }

    /**
     * Fetches the account's default robot and, if the server reports an update, asks once per
     * firmware version whether to upgrade.
     */
    public void getMyDefaultRobotInfo() {
        DeviceInforApi.getMyDefaultRobotInfo(new YRResultCallback<MyDefaultRobotInfoBean>() {

            @Override
            public void onSuccess(final ResultCall<MyDefaultRobotInfoBean> resultCall) {
                // Any successful reply sets both stored login flags to logged in, even when no
                // robot comes back.
                YouRenPreferences.saveIsLogin(context, true);
                YouRenPreferences.saveIsLoginJava(context, true);
                // If there is no default robot, the current device id is cleared and the method
                // stops.
                if (resultCall.getData() == null || resultCall.getData().getRobot() == null) {
                    YouRenPreferences.saveCurrentDeviceId("");
                    return;
                }
                String deviceId = resultCall.getData().getRobot().getDeviceId();
                final String firmwareUpdate = YouRenPreferences.getFirmwareUpdate(context, deviceId);
                if (resultCall.getData().getUpdate() != null) {
                    if (resultCall.getData().getUpdate().getIsNeedUpdate() != null) {
                        // Prompts only when isNeedUpdate is "1", a firmware value is stored for
                        // this device, and that value differs from the reported one. Example:
                        // stored "1.0" and reported "1.1" prompts, stored "1.1" does not, and
                        // nothing stored means no prompt.
                        if (resultCall.getData().getUpdate().getIsNeedUpdate().equals("1") && firmwareUpdate != null && !firmwareUpdate.equals(resultCall.getData().getRobot().getFirmwareVer())) {
                            // The prompt dialog is created once and reused by later checks; its
                            // listener is replaced each time.
                            if (mSelectDialog == null) {
                                mSelectDialog = new SelectDialog(getActivity(), 0.8f);
                            }
                            mSelectDialog.show();
                            mSelectDialog.setinistView(resultCall.getData().getRobot().getRobotModel() + getResources().getString(R.string.扫地机器人是否需要进行固件升级));
                            mSelectDialog.setOnButtonClickListener(new SelectDialog.OnButtonClickListener() {
                                @Override
                                public void onClick(int which) {
                                    // Either button records the reported version under the current
                                    // device id, so the same version does not prompt again on a
                                    // later check.
                                    String currentDeviceId = YouRenPreferences.getCurrentDeviceId();
                                    YouRenPreferences.setFirmwareUpdate(getActivity(), currentDeviceId, resultCall.getData().getRobot().getFirmwareVer());
                                    switch (which) {
                                        case 0:
                                            mSelectDialog.dismiss();
                                            break;
                                        case 1:
                                            mSelectDialog.dismiss();
                                            // Button 1 opens UpdateVersionFragment in
                                            // R.id.container with the robot's id, model, auth code
                                            // and IP, plus the isCharge flag.
                                            UpdateVersionFragment.launch(getChildFragmentManager(), currentDeviceId, resultCall.getData().getRobot().getRobotId(), resultCall.getData().getRobot().getRobotModel(), resultCall.getData().getRobot().getAuthCode(), isCharge, resultCall.getData().getRobot().getDeviceIp(), R.id.container);
                                            break;
                                    }
                                }
                            });
                        }

                    }
                }
            }

            @Override
            public void onError(YRErrorCode resultCode) {
                // The error text is shown only when both the code and its message exist and the
                // activity is alive.
                if (resultCode != null) {
                    if (resultCode.getErrorMsg() != null) {
                        if (!ActivityUtils.isActivityDestroy(getActivity())) {
                            showToast(resultCode.getErrorMsg());
                        }
                    }
                }
            }

        });

    }
}
