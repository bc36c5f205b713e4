/*
 * Shows a two-column grid of devices fetched page by page from DeviceConnectApi, with
 * pull-to-refresh and more loading when the list is scrolled to the bottom. getData replaces the
 * shared list mDeviceBeen with the page named by cuPage, and loadMoreData appends later pages to
 * that same list, which the adapter also holds. cuPage is the paging state shared by both: it is
 * reset to 1 on refresh, raised by one before each load-more and set to -1 once the last page has
 * been seen. Tapping a tile opens ResetDeviceActivity with that device's fields, and on creation
 * the Wi-Fi SSID is checked so the user can be sent to the Wi-Fi settings.
 */
package com.renvazo.renvazo.module.adddevice.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvazo.renvazo.HttpResult;
import com.renvazo.renvazo.R;
import com.renvazo.renvazo.app.BaoLeApplication;
import com.renvazo.renvazo.dialog.LoadDialog;
import com.renvazo.renvazo.dialog.SelectDialog;
import com.renvazo.renvazo.module.adddevice.adapter.SelectDeviceAdapter;
import com.renvazo.renvazo.module.adddevice.api.DeviceConnectApi;
import com.renvazo.renvazo.module.adddevice.bean.SelectDeviceBean;
import com.renvazo.renvazo.module.common.activity.BaseActivity;
import com.renvazo.renvazo.utils.ActivityUtils;
import com.renvazo.renvazo.utils.EspWifiAdminSimple;
import com.renvazo.renvazo.utils.NotificationsUtil;
import com.renvazo.renvazo.widget.DividerGridItemDecoration;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 选择设备
 */

public class SelectDeviceActivity extends BaseActivity {

    @BindView(R.id.rv_list)
    RecyclerView mRecyclerView;

    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    //选择设备
    private List<SelectDeviceBean> mDeviceBeen;
    /**
     * Holds the GridLayoutManager; the scroll listener in getData asks it for the last visible
     * position and the item count to detect the bottom.
     */
    private LinearLayoutManager mLayoutManager;
    private SelectDeviceAdapter mSelectDeviceAdapter;
    private String type;
    /**
     * Page count from the latest first-page response; a value below 10 turns paging off.
     */
    private int count;
    /**
     * Page number of the next request: 1 is the first page, and -1 means no more pages, so the
     * scroll listener loads more only while it is above 0.
     */
    private int cuPage = 1;
    private LoadDialog loadDialog;
    private boolean isBin;
    /**
     * Both subscriptions are kept so getData and onDestroy can cancel requests still in flight.
     */
    private Disposable mDataDisposable;
    private Disposable mLoadMoreDisposable;
    /**
     * Set while a load-more request runs, so repeated bottom scrolls do not start overlapping
     * requests.
     */
    private boolean isLoadingMore;
    @BindView(R.id.image_select_error)
    ImageView imageSelectDevice;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.image_select_null)
    ImageView imageSelectNull;
    @BindView(R.id.iv_red_back)
    ImageView iv_red_back;

    //检测网络连接
    private EspWifiAdminSimple mWifiAdmin;
    private SelectDialog selectDialog;
    private String mQRCodeUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_device;
    }


    /**
     * The extras "type" and "isBin" are read back in initView; a missing isBin defaults to false.
     */
    public static void launch(Context context, String type, boolean isBin) {
        Intent intent = new Intent(context, SelectDeviceActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("isBin", isBin);
        context.startActivity(intent);
    }


    /**
     * initView must run first because it creates mWifiAdmin, which FillWiFiName uses, and the
     * adapter that the refresh callback notifies.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initRefresh();
        FillWiFiName();
    }

    private void initView() {
        loadDialog = new LoadDialog(this);
        Intent intent = getIntent();
        isBin = intent.getBooleanExtra("isBin", false);
        type = intent.getStringExtra("type");
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_list);
        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);

        // The adapter gets this same list instance, so the clear and addAll calls in getData reach
        // it without a setData call.
        mDeviceBeen = new ArrayList<>();
        mWifiAdmin = new EspWifiAdminSimple(SelectDeviceActivity.this);
        mSelectDeviceAdapter = new SelectDeviceAdapter(SelectDeviceActivity.this, mDeviceBeen, type, isBin);

        imageSelectDevice.setVisibility(View.GONE);
        tvTip.setVisibility(View.GONE);
        swipeLayout.setVisibility(View.VISIBLE);
        imageSelectNull.setVisibility(View.GONE);

        // Two columns per row.
        mLayoutManager = new GridLayoutManager(this, 2);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addItemDecoration(new DividerGridItemDecoration(this));
        // Starts the first-page request; the adapter is attached to the RecyclerView only once a
        // non-empty page arrives.
        getData();

        mSelectDeviceAdapter.setSaveSelectClick(new SelectDeviceAdapter.onItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Reads the device fields by adapter position from mDeviceBeen, so the list order
                // must match what the adapter shows.
                ResetDeviceActivity.launch(SelectDeviceActivity.this, mDeviceBeen.get(position).getRobotId(),
                        mDeviceBeen.get(position).getRobotImg(),
                        mDeviceBeen.get(position).getRobotName(), mDeviceBeen.get(position).getRobotModel(),
                        type, isBin);
                BaoLeApplication.getInstance().addActivity(SelectDeviceActivity.this);
            }
        });

    }

    /**
     * A pull waits 1000 ms, resets cuPage to 1 and starts getData, then stops the spinner at once,
     * so the spinner ends before the data arrives and the load dialog shows the rest of the wait.
     */
    private void initRefresh() {
        swipeLayout.setColorSchemeResources(R.color.app_theme_color);///刷新动画的颜色可以多个
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {     //开始刷新
                //设计一个刷新的效果
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        cuPage = 1;
                        getData();
                        mSelectDeviceAdapter.notifyDataSetChanged();
                        swipeLayout.setRefreshing(false);  //停止刷新
                    }
                }, 1000);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        mSelectDeviceAdapter.notifyDataSetChanged();
    }

    /**
     * Any load-more still running is cancelled first, so that an older page cannot be appended
     * after the list has been replaced; clearing isLoadingMore lets paging start again.
     */
    private void getData() {
        if (mLoadMoreDisposable != null) {
            mLoadMoreDisposable.dispose();
        }
        isLoadingMore = false;
        // The chain waits 1 s, requests page cuPage with page size 10, fails with a timeout if
        // nothing arrives within 10 s, does the work on the io scheduler and delivers results on
        // the main thread.
        Observable.just("")
                .delay(1, TimeUnit.SECONDS)
                .flatMap(new Function<String, Observable<HttpResult<List<SelectDeviceBean>>>>() {

                    @Override
                    public Observable<HttpResult<List<SelectDeviceBean>>> apply(String s) throws Exception {
                        return DeviceConnectApi.getInstans().getAllRobotGoodsList(cuPage, 10);
                    }
                })
                .timeout(10, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<List<SelectDeviceBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stored so onDestroy can dispose the request.
                        mDataDisposable = d;
                        // The dialog is not shown for a destroyed activity, because showing a
                        // dialog there can fail.
                        if (!ActivityUtils.isActivityDestroy(SelectDeviceActivity.this)) {
                            if (loadDialog != null && !loadDialog.isShowing()) {
                                loadDialog.show();
                            }
                        }
                    }

                    @Override
                    public void onNext(HttpResult<List<SelectDeviceBean>> listHttpResult) {
                        if (!ActivityUtils.isActivityDestroy(SelectDeviceActivity.this)) {
                            if (loadDialog != null && loadDialog.isShowing()) {
                                loadDialog.dismiss();
                            }
                            imageSelectDevice.setVisibility(View.GONE);
                            swipeLayout.setVisibility(View.VISIBLE);
                            // Only an OK result with a non-empty list counts as data; the total
                            // count comes from the result's page info.
                            if (listHttpResult != null && listHttpResult.isResultOk() && listHttpResult.getData() != null && listHttpResult.getData().size() > 0) {
                                count = listHttpResult.getPage().getCount();
                                imageSelectNull.setVisibility(View.GONE);
                                tvTip.setVisibility(View.GONE);
                                if (listHttpResult.getData().size() > 0) {
                                    // The list is replaced rather than appended, because this path
                                    // loads the page set by a refresh.
                                    mDeviceBeen.clear();
                                    mDeviceBeen.addAll(listHttpResult.getData());
                                    mRecyclerView.setAdapter(mSelectDeviceAdapter);
                                    // For example, a count of 7 sets cuPage to -1 and paging
                                    // stops; a count of 25 leaves cuPage at 1, so the next bottom
                                    // scroll asks for page 2.
                                    if (count < 10) {
                                        cuPage = -1;
                                    }
                                } else {
                                    cuPage = -1;
                                }
                            } else {
                                // A failed or empty response shows the empty placeholder only when
                                // nothing is listed yet; items already on screen stay.
                                if (mDeviceBeen.size() <= 0) {
                                    imageSelectNull.setVisibility(View.VISIBLE);
                                    tvTip.setText(getResources().getString(R.string.暂无记录));
                                    tvTip.setVisibility(View.VISIBLE);
                                }
                            }
                            // setRefreshing(false) is posted to the view's queue, so it runs after
                            // the current layout work.
                            if (swipeLayout.isRefreshing()) {
                                swipeLayout.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        swipeLayout.setRefreshing(false);
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (loadDialog != null && loadDialog.isShowing()) {
                            loadDialog.dismiss();
                        }
                        imageSelectDevice.setVisibility(View.VISIBLE);
                        tvTip.setVisibility(View.VISIBLE);
                        imageSelectNull.setVisibility(View.GONE);
                        tvTip.setText(getResources().getString(R.string.服务器连接超时请稍候再试));
                        swipeLayout.setVisibility(View.GONE);
                        if (swipeLayout.isRefreshing()) {
                            swipeLayout.post(new Runnable() {
                                @Override
                                public void run() {
                                    swipeLayout.setRefreshing(false);
                                }
                            });
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (loadDialog != null && loadDialog.isShowing()) {
                            loadDialog.dismiss();
                        }
                        if (swipeLayout.isRefreshing()) {
                            swipeLayout.post(new Runnable() {
                                @Override
                                public void run() {
                                    swipeLayout.setRefreshing(false);
                                }
                            });
                        }

                    }
                });
        //滚动条
        mRecyclerView.clearOnScrollListeners();
        // The listeners are cleared just before this, so each getData call leaves exactly one
        // scroll listener in place.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // The bottom is reached when scrolling has stopped and the last visible position
                // is the final index; with 10 items, that is position 9.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && mLayoutManager.findLastVisibleItemPosition() == mLayoutManager.getItemCount() - 1) {
                    //判断是否滚动到底部
                    if (!swipeLayout.isRefreshing()) {
                        // cuPage is raised before the request; after page 1 it becomes 2, and the
                        // error callback lowers it again if the request fails.
                        if (cuPage > 0 && !isLoadingMore) {
                            cuPage = cuPage + 1;
                            isLoadingMore = true;
                            loadMoreData();
                        }
                    }
                }
            }

        });
    }

    /**
     * Disposing both subscriptions stops their callbacks from touching views after destruction,
     * and any open dialogs are closed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mDataDisposable != null) {
            mDataDisposable.dispose();
        }
        if (mLoadMoreDisposable != null) {
            mLoadMoreDisposable.dispose();
        }
        if (loadDialog != null && loadDialog.isShowing()) {
            loadDialog.dismiss();
            loadDialog.cancel();
        }
        if (null != selectDialog && selectDialog.isShowing()) {
            selectDialog.dismiss();
            selectDialog.cancel();
        }
    }

    /**
     * 加载更多
     */
    private void loadMoreData() {
        // No subscribeOn or observeOn is applied, so the callbacks run on whatever thread the
        // Observable returned by the API emits on.
        DeviceConnectApi.getInstans().getAllRobotGoodsList(cuPage, 10)
                .subscribe(new Observer<HttpResult<List<SelectDeviceBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mLoadMoreDisposable = d;
                    }

                    @Override
                    public void onNext(HttpResult<List<SelectDeviceBean>> listHttpResult) {
                        // A non-OK or null result changes nothing here; onComplete still clears
                        // isLoadingMore.
                        if (listHttpResult != null &&
                                listHttpResult.isResultOk() && listHttpResult.getData() != null) {
                            if (listHttpResult.getData().size() > 0) {
                                mDeviceBeen.addAll(listHttpResult.getData());
                                mSelectDeviceAdapter.setData(mDeviceBeen);
                                mSelectDeviceAdapter.notifyDataSetChanged();
                                // A short page, fewer than 10 items, is taken as the last one, so
                                // paging stops; an empty page also stops paging and shows the "all
                                // shown" toast.
                                if (listHttpResult.getData().size() < 10) {
                                    cuPage = -1;
                                }
                            } else {
                                cuPage = -1;
                                NotificationsUtil.newShow(SelectDeviceActivity.this, getResources().getString(R.string.已展示全部));

                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        isLoadingMore = false;
                        // Undoes the increment made by the scroll listener, so the next bottom
                        // scroll retries the same page; for example, a failed page 3 sets cuPage
                        // back to 2, and the next scroll asks for 3 again.
                        if (cuPage > 0) {
                            cuPage = cuPage - 1;
                        }
                        NotificationsUtil.newShow(SelectDeviceActivity.this, getResources().getString(R.string.服务器连接超时请稍候再试));
                    }

                    @Override
                    public void onComplete() {
                        // Clears the guard so the next bottom scroll can load another page.
                        isLoadingMore = false;
                    }
                });
    }

    /**
     * With a null or empty SSID, a prompt is shown; the dialog is created once and reused, button
     * 0 only closes it, and button 1 closes it and opens the system Wi-Fi settings.
     */
    private void FillWiFiName() {
        if (mWifiAdmin.getWifiConnectedSsid() == null || mWifiAdmin.getWifiConnectedSsid().equals("")) {
            if (null == selectDialog) {
                selectDialog = new SelectDialog(SelectDeviceActivity.this,
                        0.8f);
            }
            selectDialog.show();
            selectDialog.setinistView(getResources().getString(R.string.手机WiFi权限关闭));
            selectDialog.setRightViewText(getResources().getString(R.string.设置));
            selectDialog.setOnButtonClickListener(new SelectDialog.OnButtonClickListener() {
                @Override
                public void onClick(int buttonIndex) {
                    switch (buttonIndex) {
                        case 0:
                            selectDialog.dismiss();
                            break;
                        case 1:
                            selectDialog.dismiss();
                            startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                            break;
                    }
                }
            });
        }
    }

    /**
     * The tip, error image and empty image all reset the screen to the list view and reload from
     * page 1; back finishes the activity.
     */
    @OnClick({R.id.tv_tip, R.id.image_select_error, R.id.image_select_null, R.id.tv_scanning_equipment, R.id.iv_red_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_tip:
            case R.id.image_select_error:
            case R.id.image_select_null:
                imageSelectDevice.setVisibility(View.GONE);
                tvTip.setVisibility(View.GONE);
                swipeLayout.setVisibility(View.VISIBLE);
                imageSelectNull.setVisibility(View.GONE);
                // A reload already in progress is not started twice; setting refreshing to true
                // also blocks load-more in the scroll listener until getData stops the spinner.
                if (!swipeLayout.isRefreshing()) {
                    swipeLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            swipeLayout.setRefreshing(true);
                            cuPage = 1;
                            getData();
                            mSelectDeviceAdapter.notifyDataSetChanged();
                        }
                    });
                }
                break;
            case R.id.iv_red_back:
                finish();
                break;
        }
    }
}
