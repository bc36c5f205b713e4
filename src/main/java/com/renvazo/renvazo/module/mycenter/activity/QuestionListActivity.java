/*
 * Shows a paged list of help questions fetched from LoginApi.questionsList ten at a time, and
 * opens QuestionInfoActivity with an item's qUrl when it is tapped. questionList is the single
 * list held by the adapter: first loads and refreshes replace its contents, and load-more appends
 * to it. page and pageCount are shared by every callback and decide whether another page exists.
 * The first load and retry taps go through QuestionList1 with a loading dialog, pull-to-refresh
 * goes through QuestionList, and scrolling to the end goes through loadMoreData. refreshL appears
 * as a tap-to-retry area after errors or empty results.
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
import com.renvazo.renvazo.module.login.bean.RobotHelp;
import com.renvazo.renvazo.module.mycenter.adapter.QuestionListAdapter;
import com.renvazo.renvazo.ui.BLToolbar;
import com.renvazo.renvazo.utils.NotificationsUtil;
import com.renvazo.renvazo.widget.LoadMoreRecyclerView;
import com.renvazo.renvazo.widget.RecylerItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class QuestionListActivity extends BaseActivity {
    @BindView(R.id.tb_tool)
    BLToolbar tbTool;

    @BindView(R.id.rv_list)
    LoadMoreRecyclerView mRecyclerView;

    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;

    @BindView(R.id.refreshL)
    LinearLayout refreshL;

    /**
     * Total number of pages, set by each successful response. It stays 0 until the first response
     * arrives, so a load-more before then only shows the all-shown notice.
     */
    int pageCount;

    /**
     * One-based page number of the latest request; a refresh resets it to 1 and load-more raises
     * it.
     */
    int page = 1;

    QuestionListAdapter questionListAdapter;

    /**
     * Backing list shared with questionListAdapter; item clicks index into it, so its positions
     * must match the rows the adapter shows.
     */
    private List<RobotHelp> questionList = new ArrayList<>();

    String deviceId;

    private SelectDialog mSelectDialog;



    public static void launch(Context context) {
        Intent intent = new Intent(context, QuestionListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_question_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first because it creates dialog1 and the adapter that QuestionList1
        // uses.
        initView();
        QuestionList1();
    }

    private void initView() {
        initToolbar(tbTool);
        tbTool.setTitle(getResources().getString(R.string.常见问题));
        dialog1 = new LoadDialog(this);
        questionListAdapter = new QuestionListAdapter(this, questionList);
        swipeLayout.setColorSchemeColors(getResources().getColor(R.color.tv_red));
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            //下拉刷新
            @Override
            public void onRefresh() {
                //延时刷新
                swipeLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Resetting page before the request makes the success callback stop the
                        // swipe spinner and clear the old list instead of appending to it.
                        page = 1;
                        QuestionList();
                    }

                }, 1000);
                // Runs immediately, not after the one-second delay, so load-more is marked
                // finished as soon as a refresh starts.
                mRecyclerView.setLoadMoreFinish();
            }
        });
        //上拉加载
        mRecyclerView.setOnLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Example: with pageCount 3, scrolling at pages 1 and 2 requests the next page,
                // while at page 3 only the all-shown notice appears.
                if (page < pageCount) {
                    page++;
                    loadMoreData();
                } else {
                    NotificationsUtil.newShow(QuestionListActivity.this, getResources().getString(R.string.已展示全部));
                }
            }
        });
        mRecyclerView.addOnItemTouchListener(new RecylerItemClickListener(this, new RecylerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, final int position) {
                        // position comes from the touched row and indexes questionList directly.
                        QuestionInfoActivity.launch(QuestionListActivity.this,questionList.get(position).getqUrl());
                    }
                }
        ));
    }

    /**
     * Works like QuestionList1 but without the loading dialog, and its onError also stops the
     * swipe spinner; pull-to-refresh uses it. It sets the same adapter again before each request.
     */
    private void QuestionList() {
        mRecyclerView.setAdapter(questionListAdapter);
        LoginApi.questionsList(String.valueOf(page), String.valueOf(10), new YRResultCallback<List<RobotHelp>>() {
            @Override
            public void onSuccess(ResultCall<List<RobotHelp>> call) {
                // Page 1 means a refresh or first load, so the swipe spinner is stopped; any other
                // page ends the load-more state instead.
                if (page == 1) {
                    swipeLayout.setRefreshing(false);
                } else {
                    mRecyclerView.setLoadMoreFinish();
                }

                // A result of "0" counts as success; any other value clears the list, shows
                // refreshL and displays the server's message.
                if (call.getResult().equals("0")) {
                    if (call.getData() != null&&!call.getData().isEmpty()) {
                        refreshL.setVisibility(View.GONE);
                        List<RobotHelp> robotHelpList = call.getData();
                        int count = call.getPage().getCount();
                        // Example: count 25, pageSize 10 gives 3 pages; count 20 gives 2 pages.
                        pageCount = (count + call.getPage().getPageSize() - 1) / call.getPage().getPageSize();
                        if (page == 1) {
                            questionList.clear();
                        }
                        questionList.addAll(robotHelpList);

                        questionListAdapter.setData(questionList);
                        questionListAdapter.notifyDataSetChanged();
                    } else {
                        questionList.clear();
                        questionListAdapter.setData(questionList);
                        questionListAdapter.notifyDataSetChanged();
                        refreshL.setVisibility(View.VISIBLE);
                    }
                } else {
                    refreshL.setVisibility(View.VISIBLE);
                    questionList.clear();
                    questionListAdapter.setData(questionList);
                    questionListAdapter.notifyDataSetChanged();
                    NotificationsUtil.newShow(QuestionListActivity.this, call.getMsg());
                }
            }

            @Override
            public void onError(YRErrorCode code) {
                refreshL.setVisibility(View.VISIBLE);
                swipeLayout.setRefreshing(false);
                NotificationsUtil.newShow(QuestionListActivity.this, code.getErrorMsg());
            }
        });
    }

    /**
     * Appends the current page to questionList and recomputes pageCount with the same rounded-up
     * count / pageSize rule.
     */
    private void loadMoreData() {
        // Sends the page number that onLoadMore has already raised; this path appends to
        // questionList and never clears it.
        LoginApi.questionsList("" + page, "10", new YRResultCallback<List<RobotHelp>>() {
            @Override
            public void onSuccess(ResultCall<List<RobotHelp>> call) {
                refreshL.setVisibility(View.GONE);
                mRecyclerView.setLoadMoreFinish();
                List<RobotHelp> robotHelpList = call.getData();
                int count = call.getPage().getCount();
                pageCount = (count + call.getPage().getPageSize() - 1) / call.getPage().getPageSize();
                questionList.addAll(robotHelpList);
                questionListAdapter.setData(questionList);
                questionListAdapter.notifyDataSetChanged();
            }


            @Override
            public void onError(YRErrorCode code) {
                refreshL.setVisibility(View.VISIBLE);
                if (page == 1) {
                    swipeLayout.setRefreshing(false);
                } else {
                    mRecyclerView.setLoadMoreFinish();
                    // Rolling page back after a failed load-more makes the next scroll request the
                    // same page again.
                    page--;
                }
                NotificationsUtil.newShow(QuestionListActivity.this, code.getErrorMsg());

            }
        });
    }


    /**
     * Tapping refreshL hides it and reruns the dialog-backed load using whatever value page
     * currently holds.
     */
    @OnClick({R.id.refreshL})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.refreshL:
                refreshL.setVisibility(View.GONE);
                QuestionList1();
                break;

        }
    }

    /**
     * Loading dialog created in initView, shown by QuestionList1, and dismissed by its callbacks
     * or here when the screen is destroyed.
     */
    Dialog dialog1;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(dialog1 != null){
            dialog1.dismiss();
        }
    }

    /**
     * Loader for the first load and for retries. It shows dialog1, requests the current page with
     * size 10, and on success fills the list in the same way as QuestionList. On error it hides
     * the dialog and shows refreshL but leaves the swipe spinner untouched.
     */
    private void QuestionList1() {
        dialog1.show();
        mRecyclerView.setAdapter(questionListAdapter);
        LoginApi.questionsList(String.valueOf(page), String.valueOf(10), new YRResultCallback<List<RobotHelp>>() {
            @Override
            public void onSuccess(ResultCall<List<RobotHelp>> call) {
                dialog1.dismiss();
                if (page == 1) {
                    swipeLayout.setRefreshing(false);
                } else {
                    mRecyclerView.setLoadMoreFinish();
                }

                if (call.getResult().equals("0")) {
                    if (call.getData() != null&&!call.getData().isEmpty()) {
                        refreshL.setVisibility(View.GONE);
                        List<RobotHelp> robotHelpList = call.getData();
                        int count = call.getPage().getCount();
                        pageCount = (count + call.getPage().getPageSize() - 1) / call.getPage().getPageSize();
                        if (page == 1) {
                            questionList.clear();
                        }
                        questionList.addAll(robotHelpList);

                        questionListAdapter.setData(questionList);
                        questionListAdapter.notifyDataSetChanged();
                    } else {
                        questionList.clear();
                        questionListAdapter.setData(questionList);
                        questionListAdapter.notifyDataSetChanged();
                        refreshL.setVisibility(View.VISIBLE);
                    }
                } else {
                    refreshL.setVisibility(View.VISIBLE);
                    questionList.clear();
                    questionListAdapter.setData(questionList);
                    questionListAdapter.notifyDataSetChanged();
                    NotificationsUtil.newShow(QuestionListActivity.this, call.getMsg());
                }
            }

            @Override
            public void onError(YRErrorCode code) {
                refreshL.setVisibility(View.VISIBLE);
                NotificationsUtil.newShow(QuestionListActivity.this, code.getErrorMsg());
                dialog1.dismiss();
            }
        });
    }

}
