/*
 * Shows one device's error records as a paged list, ten rows per request, fetched through
 * LoginApi.getRobotErrorsList with the device id that launch passes in. onCreate runs initView,
 * which reads the intent extras and sets up pull-to-refresh, load-more and item taps, then calls
 * ErrorList to load page 1. Pull-to-refresh, the retry view and the keep button reset page to 1
 * and call ErrorList again, while scrolling to the end calls loadMoreData for the next page. Both
 * loaders share page, pageCount and errorCodeList, and the adapter renders that list. The delete
 * button asks for confirmation in a dialog before clearing all errors on the server and on screen.
 */
package com.renvazo.renvazo.module.login.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvazo.renvazo.R;
import com.renvazo.renvazo.app.BaoLeApplication;
import com.renvazo.renvazo.app.YouRenPreferences;
import com.renvazo.renvazo.dialog.LoadDialog;
import com.renvazo.renvazo.dialog.SelectDialog;
import com.renvazo.renvazo.module.common.activity.BaseActivity;
import com.renvazo.renvazo.module.common.bean.ResultCall;
import com.renvazo.renvazo.module.common.bean.YRErrorCode;
import com.renvazo.renvazo.module.common.callback.YRResultCallback;
import com.renvazo.renvazo.module.login.adapter.ErrorListAdapter;
import com.renvazo.renvazo.module.login.api.LoginApi;
import com.renvazo.renvazo.module.login.bean.ErrorCode;
import com.renvazo.renvazo.module.main.activity.MainActivity;
import com.renvazo.renvazo.ui.BLToolbar;
import com.renvazo.renvazo.utils.NotificationsUtil;
import com.renvazo.renvazo.utils.YRLog;
import com.renvazo.renvazo.widget.LoadMoreRecyclerView;
import com.renvazo.renvazo.widget.RecylerItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class GetRobotErrorsListActivity extends BaseActivity {
    /**
     * Loading dialog that ErrorList shows unless the swipe spinner is already running;
     * dismissDialog and onDestroy close it.
     */
    Dialog dialog;
    ErrorListAdapter errorListAdapter;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.tb_tool)
    BLToolbar tbTool;
    @BindView(R.id.rv_list)
    LoadMoreRecyclerView mRecyclerView;
    @BindView(R.id.refreshL)
    LinearLayout refreshL;
    @BindView(R.id.all_delete)
    ImageView all_delete;
    @BindView(R.id.keep)
    ImageView keep;
    /**
     * Total pages, recomputed from each successful response. It stays 0 until the first non-empty
     * success, so scrolling to the end before that only shows the all-shown toast.
     */
    int pageCount;
    /**
     * 1-based index of the last page requested. A full reload resets it to 1, and loadMoreData
     * steps it back when a request fails.
     */
    int page = 1;
    String deviceId;
    String authCode;
    /**
     * Confirmation dialog for deleting all errors; showPopuWin builds it once and reuses it.
     */
    private SelectDialog mDeleteDialog;
    /**
     * Login prompt, built anew on each tap of a list item while logged out.
     */
    private SelectDialog mSelectDialog;
    private String deviceIp;
    private String devicePort;
    /**
     * Backing list handed to the adapter; page 1 replaces its contents and later pages are
     * appended.
     */
    private List<ErrorCode> errorCodeList = new ArrayList<>();

    /**
     * Starts this screen with the four device values as extras, which initView reads back.
     * FLAG_ACTIVITY_NEW_TASK allows a non-activity context to start it.
     */
    public static void launch(Context context, String deviceId, String authCode,
                              String deviceIp, String devicePort) {
        Intent intent = new Intent(context, GetRobotErrorsListActivity.class);
        intent.putExtra("deviceId", deviceId);
        intent.putExtra("authCode", authCode);
        intent.putExtra("deviceIp", deviceIp);
        intent.putExtra("devicePort", devicePort);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_geterrorlist;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first, because ErrorList uses the dialog, adapter and deviceId that it
        // sets up.
        initView();
        ErrorList();
    }


    private void initView() {
        initToolbar(tbTool);
        tbTool.setTitle(getResources().getString(R.string.Errors));
        tbTool.setBackgroundResource(R.color.transparent);
        tbTool.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Relaunches MainActivity when the preference flag is set before finishing, the
                // same as onKeyDown does for the back key.
                if (YouRenPreferences.getIsDestroyMain(GetRobotErrorsListActivity.this)) {
                    MainActivity.launch(GetRobotErrorsListActivity.this);
                }
                finish();
            }
        });

        deviceId = getIntent().getStringExtra("deviceId");
        authCode = getIntent().getStringExtra("authCode");
        deviceIp = getIntent().getStringExtra("deviceIp");
        devicePort = getIntent().getStringExtra("devicePort");

        errorListAdapter = new ErrorListAdapter(this, errorCodeList);
        dialog = new LoadDialog(this);
        //下拉刷新
        swipeLayout.setColorSchemeColors(getResources().getColor(R.color.tv_red));
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reload waits one second before resetting page and calling ErrorList; the
                // spinner is showing by then, so ErrorList skips the loading dialog.
                swipeLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        ErrorList();
                    }
                }, 1000);
                // Ends any pending load-more state at once, before the delayed reload runs.
                mRecyclerView.setLoadMoreFinish();
            }
        });
        /**
         * 上拉加载
         */
        mRecyclerView.setOnLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Example: with pageCount 3, scrolling loads pages 2 and 3; once page is 3, a
                // further scroll only shows the toast.
                if (page < pageCount) {
                    page++;
                    //加载更多
                    loadMoreData();

                } else {
                    NotificationsUtil.newShow(GetRobotErrorsListActivity.this, getResources().getString(R.string.已展示全部));
                }
            }
        });
        mRecyclerView.addOnItemTouchListener(new RecylerItemClickListener(this, new
                RecylerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Taps act only while logged out, offering the login screen; for a
                        // logged-in user this listener does nothing.
                        if (!BaoLeApplication.getLogin()) {
                            mSelectDialog = new SelectDialog(GetRobotErrorsListActivity.this,
                                    0.8f);
                            mSelectDialog.show();
                            mSelectDialog.setinistView(getResources().getString(R.string.是否登录));
                            mSelectDialog.setOnButtonClickListener(new SelectDialog.OnButtonClickListener() {
                                @Override
                                public void onClick(int which) {
                                    // Button 0 only closes the dialog; button 1 closes it and
                                    // opens LoginActivity.
                                    switch (which) {
                                        case 0:
                                            mSelectDialog.dismiss();
                                            break;
                                        case 1:
                                            mSelectDialog.dismiss();
                                            LoginActivity.launch(GetRobotErrorsListActivity.this);
                                            break;
                                    }
                                }
                            });

                        }
                    }
                }));
    }

    /*设备报警信息*/
    private void ErrorList() {
        // Pull-to-refresh already shows its own spinner, so the loading dialog appears only for
        // the other reload paths.
        if (!swipeLayout.isRefreshing()) {
            dialog.show();
        }

        mRecyclerView.setAdapter(errorListAdapter);
        // Page number and the fixed page size of ten are both sent as strings.
        LoginApi.getRobotErrorsList(String.valueOf(page), String.valueOf(10), deviceId,
                new YRResultCallback<List<ErrorCode>>() {
                    @Override
                    public void onSuccess(ResultCall<List<ErrorCode>> result) {
                        dismissDialog();
                        //下拉刷新控件
                        if (page == 1) {
                            swipeLayout.setRefreshing(false);
                        } else {
                            mRecyclerView.setLoadMoreFinish();
                        }

                        // A result code of "0" counts as success; any other code empties the list,
                        // shows the retry view, hides both buttons and toasts the server message.
                        if (result.getResult().equals("0")) {
                            // A missing or empty data list clears the rows and swaps the two
                            // buttons for the retry view.
                            if (result.getData() == null || result.getData().isEmpty()) {
                                errorCodeList.clear();
                                errorListAdapter.setData(errorCodeList);
                                errorListAdapter.notifyDataSetChanged();
                                refreshL.setVisibility(View.VISIBLE);
                                keep.setVisibility(View.GONE);
                                all_delete.setVisibility(View.GONE);
                            } else {
                                refreshL.setVisibility(View.GONE);
                                keep.setVisibility(View.VISIBLE);
                                all_delete.setVisibility(View.VISIBLE);
                                List<ErrorCode> data = result.getData();
                                int count = result.getPage().getCount();
                                // Example: count 25 and page size 10 give 3 pages, count 20 gives 2.
                                pageCount = (count + result.getPage().getPageSize() - 1) / result.getPage().getPageSize();
                                // A full reload replaces the old rows instead of appending to
                                // them.
                                if (page == 1) {
                                    errorCodeList.clear();
                                }
                                errorCodeList.addAll(data);
                                errorListAdapter.setData(errorCodeList);
                                errorListAdapter.notifyDataSetChanged();
                            }
                        } else {
                            refreshL.setVisibility(View.VISIBLE);
                            keep.setVisibility(View.GONE);
                            all_delete.setVisibility(View.GONE);
                            errorCodeList.clear();
                            errorListAdapter.setData(errorCodeList);
                            errorListAdapter.notifyDataSetChanged();
                            NotificationsUtil.newShow(GetRobotErrorsListActivity.this, result.getMsg());
                        }
                        /*清除未读消息*/
                        LoginApi.resetRobotUnReadErrorsNum(deviceId, new YRResultCallback() {
                            @Override
                            public void onSuccess(ResultCall result) {

                            }

                            @Override
                            public void onError(YRErrorCode errorCode) {

                            }
                        });
                    }

                    @Override
                    public void onError(YRErrorCode error) {
                        NotificationsUtil.newShow(GetRobotErrorsListActivity.this, error.getErrorMsg());
                        dismissDialog();
                        swipeLayout.setRefreshing(false);

                    }
                });
    }

    /**
     * Requests the page that onLoadMore has already incremented, appends its rows to errorCodeList
     * and updates pageCount from the response.
     */
    private void loadMoreData() {
        LoginApi.getRobotErrorsList(page + "", "10", deviceId,
                new YRResultCallback<List<ErrorCode>>() {
                    @Override
                    public void onSuccess(ResultCall<List<ErrorCode>> result) {
                        mRecyclerView.setLoadMoreFinish();
                        List<ErrorCode> data = result.getData();
                        int count = result.getPage().getCount();
                        pageCount = (count + result.getPage().getPageSize() - 1) / result.getPage().getPageSize();

                        errorCodeList.addAll(data);
                        errorListAdapter.setData(errorCodeList);
                        errorListAdapter.notifyDataSetChanged();

                    }

                    @Override
                    public void onError(YRErrorCode error) {
                        //下拉刷新控件
                        if (page == 1) {
                            swipeLayout.setRefreshing(false);
                        } else {
                            mRecyclerView.setLoadMoreFinish();
                        }
                        // Steps page back so the next scroll retries the failed page. Example: if
                        // page 3 fails, page returns to 2 and the next scroll requests 3 again.
                        page--;
                        NotificationsUtil.newShow(GetRobotErrorsListActivity.this, error.getErrorMsg());
                    }
                });
    }

    /**
     * The view binding routes clicks from these three views here.
     */
    @OnClick({R.id.refreshL, R.id.all_delete, R.id.keep})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.refreshL:
                // Retry and keep both reload from page 1.
                refreshL.setVisibility(View.GONE);
                page = 1;
                ErrorList();
                break;
            //全部删除
            case R.id.all_delete:
                showPopuWin(getString(R.string.是否清空所有通知));
                break;
            case R.id.keep:
                refreshL.setVisibility(View.GONE);
                page = 1;
                ErrorList();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Dismisses any dialogs still attached to this window as the activity is destroyed.
        if (dialog != null) {
            dialog.dismiss();

        }

        if (mSelectDialog != null && mSelectDialog.isShowing()) {
            mSelectDialog.dismiss();
            mSelectDialog = null;
        }
        if (mDeleteDialog != null && mDeleteDialog.isShowing()) {
            mDeleteDialog.dismiss();
            mDeleteDialog = null;
        }
        YRLog.e("GetRobotErrorsListActivity销毁", "GetRobotErrorsListActivity销毁");
    }

    /**
     * Called from the ErrorList callbacks to close the loading dialog.
     */
    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back acts like the toolbar arrow: it optionally relaunches MainActivity, finishes, and
        // returns true so the default back handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (YouRenPreferences.getIsDestroyMain(this)) {
                MainActivity.launch(this);
            }
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    public void showPopuWin(String msg) {
        // Built on first use and reused. The message, button texts and listener are set again on
        // every call, after show().
        if (mDeleteDialog == null) {
            mDeleteDialog = new SelectDialog(this, 0.8f);
        }
        mDeleteDialog.show();
        mDeleteDialog.setinistView(msg);
        mDeleteDialog.setDissViewText(getResources().getString(R.string.否));
        mDeleteDialog.setRightViewText(getResources().getString(R.string.是));
        mDeleteDialog.setOnButtonClickListener(new SelectDialog.OnButtonClickListener() {
            @Override
            public void onClick(int which) {
                switch (which) {
                    case 0:
                        mDeleteDialog.dismiss();

                        break;
                    case 1:
                        mDeleteDialog.dismiss();
                        // The local list is cleared and the retry view shown only in onSuccess;
                        // onError leaves the rows in place and toasts the message.
                        LoginApi.delAllRobotError(deviceId, new YRResultCallback() {
                            @Override
                            public void onSuccess(ResultCall result) {
                                errorCodeList.clear();
                                errorListAdapter.setData(errorCodeList);
                                errorListAdapter.notifyDataSetChanged();
                                refreshL.setVisibility(View.VISIBLE);
                                keep.setVisibility(View.GONE);
                                all_delete.setVisibility(View.GONE);
                                NotificationsUtil.newShow(GetRobotErrorsListActivity.this,
                                        getResources().getString(R.string.操作成功));

                            }

                            @Override
                            public void onError(YRErrorCode errorCode) {

                                NotificationsUtil.newShow(GetRobotErrorsListActivity.this, errorCode.getErrorMsg());
                            }
                        });
                        break;
                }
            }
        });
    }
}
