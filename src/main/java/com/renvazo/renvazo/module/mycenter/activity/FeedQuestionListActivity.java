/*
 * Shows a paged list of the user's feedback entries, fetched from LoginApi.userIdeasList ten at a
 * time. onCreate builds the views and then runs FeedList, which shows the loading dialog.
 * Pull-to-refresh resets page to 1 and calls FeedList1, which works the same way but shows no
 * dialog. Scrolling to the end increments page and calls loadMoreData, which appends the next
 * page. All three share page, pageCount and feedList: a page 1 result replaces the list, later
 * pages append to it, and each response's pageCount limits further loading. On an error, empty
 * data or a result other than "0", the empty-state view refreshL replaces title, and tapping
 * refreshL retries.
 */
package com.renvazo.renvazo.module.mycenter.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvazo.renvazo.R;
import com.renvazo.renvazo.dialog.LoadDialog;
import com.renvazo.renvazo.dialog.SelectDialog;
import com.renvazo.renvazo.module.common.activity.BaseActivity;
import com.renvazo.renvazo.module.common.bean.ResultCall;
import com.renvazo.renvazo.module.common.bean.YRErrorCode;
import com.renvazo.renvazo.module.common.callback.YRResultCallback;
import com.renvazo.renvazo.module.login.api.LoginApi;
import com.renvazo.renvazo.module.login.bean.Feed;
import com.renvazo.renvazo.module.mycenter.adapter.FeedListAdapter;
import com.renvazo.renvazo.ui.BLToolbar;
import com.renvazo.renvazo.utils.NotificationsUtil;
import com.renvazo.renvazo.widget.LoadMoreRecyclerView;
import com.renvazo.renvazo.widget.RecylerItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class FeedQuestionListActivity extends BaseActivity {

    @BindView(R.id.tb_tool)
    BLToolbar tbTool;
    @BindView(R.id.rv_list)
    LoadMoreRecyclerView mRecyclerView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.refreshL)
    LinearLayout refreshL;
    @BindView(R.id.title)
    LinearLayout title;
    String authCode,deviceId;

    private SelectDialog mSelectDialog;
    /**
     * 1-based page number sent with each request; both callbacks read it to decide whether to stop
     * the swipe spinner or release the load-more footer.
     */
    int page = 1;
    /**
     * Total page count from the latest response that had data; it stays 0 until then, so a
     * load-more before that only shows the notice.
     */
    int pageCount;
    FeedListAdapter feedListAdapter;
    /**
     * Backing list shared with the adapter; every handler changes it and then calls setData and
     * notifyDataSetChanged.
     */
    private List<Feed> feedList = new ArrayList<>();
    Dialog dialog;

    /**
     * Starts this screen without extras; the list is fetched in onCreate.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, FeedQuestionListActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feed_questionlist;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView has to run first because it creates the adapter and the dialog that FeedList
        // uses.
        initView();
        FeedList();
    }

    private void initView() {
        initToolbar(tbTool);
        tbTool.setTitle(getResources().getString(R.string.空));

        feedListAdapter = new FeedListAdapter(FeedQuestionListActivity.this, feedList);
        dialog = new LoadDialog(this);
        /**
         * 下拉刷新
         */
        //设置刷新时动画的颜色
        swipeLayout.setColorSchemeColors(getResources().getColor(R.color.tv_red));
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // After one second page goes back to 1 and the list is requested again; the
                // load-more footer is released at once, before that request starts.
                swipeLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        FeedList1();
                    }
                }, 1000);
                mRecyclerView.setLoadMoreFinish();
            }
        });
        mRecyclerView.setOnLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Example: a count of 25 and a page size of 10 give pageCount 3, so pages 2 and 3
                // can still be loaded; once page is 3, this shows the all-shown notice instead.
                if (page < pageCount) {
                    page++;
                    loadMoreData();
                } else {
                    NotificationsUtil.newShow(FeedQuestionListActivity.this, getResources().getString(R.string.已展示全部));
                }
            }
        });
        mRecyclerView.addOnItemTouchListener(new RecylerItemClickListener(this, new RecylerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                // Negative positions are skipped; otherwise the tapped entry's H5 URL is read from
                // feedList by index, so feedList must keep the same order as the adapter's data.
                if (position >= 0) {
                    FeedQuestinInfoActivity.launch(FeedQuestionListActivity.this, feedList.get(position).getiH5Url());
                    }
            }
        }));

    }
    /**
     * 请求反馈列表（带加载框）
     */

    private void FeedList() {
        // Shows the loading dialog, which both callbacks dismiss; the adapter is set again on
        // every call.
        dialog.show();
            mRecyclerView.setAdapter(feedListAdapter);
        LoginApi.userIdeasList(String.valueOf(page), String.valueOf(10), new YRResultCallback<List<Feed>>() {
            @Override
            public void onSuccess(ResultCall<List<Feed>> result) {
                dismissDialog();
                // Page 1 means a first load or a refresh, so the swipe spinner stops; for any
                // other page the load-more footer is released.
                if (page == 1) {
                    swipeLayout.setRefreshing(false);
                } else {
                    mRecyclerView.setLoadMoreFinish();
                }
                // Only a result of "0" counts as success; any other code clears the list, shows
                // the empty view and shows the server message.
                if (result.getResult().equals("0")) {
                    if (result.getData() != null && !result.getData().isEmpty()) {
                        title.setVisibility(View.VISIBLE);
                        refreshL.setVisibility(View.GONE);
                        List<Feed> tagModels = result.getData();
                        int size0 = result.getPage().getCount();
                        // Rounded-up division, e.g. count 25 and pageSize 10 give 3. A
                        // pageSize of 0 throws ArithmeticException.
                        pageCount = (size0 + result.getPage().getPageSize() - 1) / result.getPage().getPageSize();
                        // Page 1 replaces the list; later pages are appended to it.
                        if (page == 1) {
                            feedList.clear();
                        }
                        feedList.addAll(tagModels);

                        feedListAdapter.setData(feedList);
                        feedListAdapter.notifyDataSetChanged();
                    } else {
                        // Success with null or empty data clears the list and shows the empty
                        // view, whatever the page number.
                        feedList.clear();
                        feedListAdapter.setData(feedList);
                        feedListAdapter.notifyDataSetChanged();
                        refreshL.setVisibility(View.VISIBLE);
                        title.setVisibility(View.GONE);

                    }
                } else {
                    title.setVisibility(View.GONE);
                    refreshL.setVisibility(View.VISIBLE);
                    feedList.clear();
                    feedListAdapter.setData(feedList);
                    feedListAdapter.notifyDataSetChanged();
                    NotificationsUtil.newShow(FeedQuestionListActivity.this, result.getMsg());
                }
            }

            @Override
            public void onError(YRErrorCode errorCode) {
                // An error keeps feedList as it is, but it still swaps in the empty view and shows
                // the error message.
                if (page == 1) {
                    swipeLayout.setRefreshing(false);
                } else {
                    mRecyclerView.setLoadMoreFinish();
                }
                refreshL.setVisibility(View.VISIBLE);
                title.setVisibility(View.GONE);
                    NotificationsUtil.newShow(FeedQuestionListActivity.this, errorCode.getErrorMsg());
                dismissDialog();
            }
        });

        }
    /**
     * 下拉刷新时请求反馈列表
     */

    private void FeedList1() {
        // Sends the same request and handles it the same way as FeedList, but without the loading
        // dialog, because the swipe spinner already shows progress; its error path also clears the
        // list.
        mRecyclerView.setAdapter(feedListAdapter);
        LoginApi.userIdeasList(String.valueOf(page), String.valueOf(10), new YRResultCallback<List<Feed>>() {
            @Override
            public void onSuccess(ResultCall<List<Feed>> result) {

                if (page == 1) {
                    swipeLayout.setRefreshing(false);
                } else {
                    mRecyclerView.setLoadMoreFinish();
                }
                if (result.getResult().equals("0")) {
                    if (result.getData() != null && !result.getData().isEmpty()) {
                        title.setVisibility(View.VISIBLE);
                        refreshL.setVisibility(View.GONE);
                        List<Feed> tagModels = result.getData();
                        int size0 = result.getPage().getCount();
                        // Recomputed on every successful page so that pageCount follows the latest
                        // total.
                        pageCount = (size0 + result.getPage().getPageSize() - 1) / result.getPage().getPageSize();
                        if (page == 1) {
                            feedList.clear();
                        }
                        feedList.addAll(tagModels);
                        feedListAdapter.setData(feedList);
                        feedListAdapter.notifyDataSetChanged();
                    } else {
                        feedList.clear();
                        feedListAdapter.setData(feedList);
                        feedListAdapter.notifyDataSetChanged();
                        refreshL.setVisibility(View.VISIBLE);
                        title.setVisibility(View.GONE);

                    }
                } else {
                    refreshL.setVisibility(View.VISIBLE);
                    title.setVisibility(View.GONE);
                    feedList.clear();
                    feedListAdapter.setData(feedList);
                    feedListAdapter.notifyDataSetChanged();
                    NotificationsUtil.newShow(FeedQuestionListActivity.this, result.getMsg());
                }
            }

            @Override
            public void onError(YRErrorCode errorCode) {
                if (page == 1) {
                    swipeLayout.setRefreshing(false);
                } else {
                    mRecyclerView.setLoadMoreFinish();
                }
                refreshL.setVisibility(View.VISIBLE);
                title.setVisibility(View.GONE);
                feedList.clear();
                feedListAdapter.setData(feedList);
                feedListAdapter.notifyDataSetChanged();
                NotificationsUtil.newShow(FeedQuestionListActivity.this, errorCode.getErrorMsg());
            }
        });
    }
    /**
     * 上拉加载
     */
    private void loadMoreData() {
        LoginApi.userIdeasList(page+"", "10", new YRResultCallback<List<Feed>>() {
            @Override
            public void onSuccess(ResultCall<List<Feed>> result) {
                // Appends the returned page to feedList and recomputes pageCount from the response
                // total.
                mRecyclerView.setLoadMoreFinish();
                List<Feed> tagModels = result.getData();
                int size0 = result.getPage().getCount();
                pageCount = (size0 + result.getPage().getPageSize() - 1) / result.getPage().getPageSize();
                feedList.addAll(tagModels);
                feedListAdapter.setData(feedList);
                feedListAdapter.notifyDataSetChanged();
            }
            @Override
            public void onError(YRErrorCode errorCode) {
                // Rolling page back means the next scroll to the end requests the same page again.
                if (page == 1) {
                    swipeLayout.setRefreshing(false);
                } else {
                    mRecyclerView.setLoadMoreFinish();
                    page--;
                }
                NotificationsUtil.newShow(FeedQuestionListActivity.this, errorCode.getErrorMsg());
            }
        });
    }

    /**
     * Tapping the empty view hides it, shows the header again and repeats the dialog-backed load
     * with the current page value.
     */
    @OnClick({R.id.refreshL})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.refreshL:
                refreshL.setVisibility(View.GONE);
                title.setVisibility(View.VISIBLE);
                FeedList();
                break;
        }
    }

        @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the loading dialog if a request is still pending when the screen closes.
        if(dialog!=null){
            dialog.dismiss();
        }
    }
    /**
     * dialog消失
     */
    public void dismissDialog() {
        // The null check covers calls made before initView has created the dialog.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
