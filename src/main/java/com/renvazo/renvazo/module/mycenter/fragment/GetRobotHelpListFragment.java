/*
 * Shows a list of RobotHelp entries that can be searched, refreshed and extended page by page.
 * launch passes in an initial list as an argument. onCreateView binds the views, and initView
 * reads that list and wires search, swipe-refresh, load-more and item taps. HelpList1 then shows
 * the list as it was passed in, without a server call. HelpList fetches a page of ten for keyWord
 * and replaces the list on page 1, while loadMoreData appends later pages. The page, pageCount,
 * keyWord and robotHelpList fields are shared by all of these callbacks and must stay in step.
 * Tapping an item opens GetRobotHelpInfoActivity for that robot.
 */
package com.renvazo.renvazo.module.mycenter.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.renvazo.renvazo.R;
import com.renvazo.renvazo.dialog.LoadDialog;
import com.renvazo.renvazo.dialog.SelectDialog;
import com.renvazo.renvazo.module.common.bean.ResultCall;
import com.renvazo.renvazo.module.common.bean.YRErrorCode;
import com.renvazo.renvazo.module.common.callback.YRResultCallback;
import com.renvazo.renvazo.module.login.activity.GetRobotHelpInfoActivity;
import com.renvazo.renvazo.module.login.adapter.HelpListAdapter;
import com.renvazo.renvazo.module.login.api.LoginApi;
import com.renvazo.renvazo.module.login.bean.RobotHelp;
import com.renvazo.renvazo.utils.FragmentUtils;
import com.renvazo.renvazo.utils.NotificationsUtil;
import com.renvazo.renvazo.widget.LoadMoreRecyclerView;
import com.renvazo.renvazo.widget.RecylerItemClickListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GetRobotHelpListFragment extends Fragment implements View.OnClickListener {


    @BindView(R.id.rv_list)
    LoadMoreRecyclerView mRecyclerView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.edit_search)
    EditText edit_search;
    @BindView(R.id.search)
    ImageView search;
    @BindView(R.id.refreshL)
    LinearLayout refreshL;
    @BindView(R.id.back)
    ImageView back;

    /**
     * Built in initView around robotHelpList. Each later setData call passes that same list
     * object, so clear and addAll on the field change what the adapter shows.
     */
    HelpListAdapter helpListAdapter;
    private List<RobotHelp> robotHelpList = new ArrayList<>();
    /**
     * The 1-based page last requested. Refresh, search and a tap on the panel reset it to 1, and
     * load-more raises it.
     */
    int page = 1;
    /**
     * Stays null until the first search. After that, refresh and load-more send the last search
     * term.
     */
    String keyWord;
    /**
     * Stays 0 until a successful response sets it, so load-more before any fetch only shows the
     * all-shown message.
     */
    int pageCount;
    private SelectDialog mSelectDialog;
    String deviceId;
    /**
     * The loading dialog created in HelpList1; onDestroy dismisses it if it exists.
     */
    Dialog dialog1;
    Unbinder unbinder;

    /**
     * The list is stored with putSerializable, so the cast needs a Serializable list such as
     * ArrayList, or it throws ClassCastException.
     */
    public static void launch(FragmentManager fragmentManager, List<RobotHelp> robotHelpList) {
        GetRobotHelpListFragment fragment = new GetRobotHelpListFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("robotHelpList", (Serializable) robotHelpList);
        fragment.setArguments(arguments);
        FragmentUtils.addWithDefaultAnim(fragmentManager, fragment, R.id.rl_container);
    }

    /**
     * Creates a fragment without arguments. initView then keeps the empty list from the field
     * initializer.
     */
    public static GetRobotHelpListFragment newInstance() {
        GetRobotHelpListFragment fragment = new GetRobotHelpListFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_getrobothelplist, container, false);
        unbinder = ButterKnife.bind(this, view);
        // initView has to run before HelpList1, because HelpList1 sets the adapter that initView
        // creates.
        initView();
        HelpList1();
        return view;
    }

    private void initView() {
        Bundle getBundle = getArguments();
        if (getBundle != null) {
            // Arguments that lack the key give null, which is replaced by an empty list so later
            // clear and addAll calls have a list to work on.
            robotHelpList = (List<RobotHelp>) getBundle.getSerializable("robotHelpList");
            if (robotHelpList == null) {
                robotHelpList = new ArrayList<>();
            }
        }
        edit_search.setInputType(InputType.TYPE_CLASS_TEXT);
        edit_search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // Together with IME_ACTION_SEARCH, this gives the keyboard's action key a search label.
        // onEditorAction below handles that key.
        edit_search.setImeActionLabel("搜索", edit_search.getImeActionId());

        helpListAdapter = new HelpListAdapter(getActivity(), robotHelpList);
        swipeLayout.setColorSchemeColors(getResources().getColor(R.color.tv_red));
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh reloads page 1 after one second. The spinner keeps turning until
                // HelpList gets an answer.
                swipeLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        HelpList();
                    }
                }, 1000);
                // This runs right away, before the delayed reload, and stops any load-more
                // indicator that is still showing.
                mRecyclerView.setLoadMoreFinish();
            }
        });
        /**
         * 加载更多监听
         */
        mRecyclerView.setOnLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // For example, with pageCount 3 and page 2, page becomes 3 and loadMoreData
                // fetches it. At page 3 the all-shown message appears instead.
                if (page < pageCount) {
                    page++;
                    loadMoreData();
                } else {
                    NotificationsUtil.newShow(getActivity(), getResources().getString(R.string.已展示全部));
                }
            }
        });

        mRecyclerView.addOnItemTouchListener(new RecylerItemClickListener(getActivity(), new RecylerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // position indexes robotHelpList, which is the same list the adapter displays, so
                // the tapped row and the data passed on match.
                GetRobotHelpInfoActivity.launch(getActivity(),
                        robotHelpList.get(position).getRobotId(), robotHelpList.get(position).getRobotModel(),
                        robotHelpList.get(position).getRobotName());

            }
        }));
        edit_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {//判断是否是我们要监听的回车键
                    // keyWord is replaced before the emptiness check, so an empty search also
                    // clears the term that later refreshes and loads send.
                    keyWord = edit_search.getText().toString().trim();
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    //隐藏软键盘
                    imm.hideSoftInputFromWindow(edit_search.getWindowToken(), 0);
                    // The keyboard is hidden either way. Only a non-empty term starts a page-1
                    // search and consumes the action by returning true.
                    if (!TextUtils.isEmpty(keyWord)) {
                        page = 1;
                        HelpList();
                        return true;
                    }
                }
                return false;
            }
        });
    }

    private void HelpList() {
        // Asks for page page with a page size of 10 and the current keyWord. A result of "0"
        // counts as success.
        LoginApi.getRobotHelpList(String.valueOf(page), String.valueOf(10), keyWord, new YRResultCallback<List<RobotHelp>>() {
            @Override
            public void onSuccess(ResultCall<List<RobotHelp>> t) {
                // page tells which indicator is running: the swipe spinner for page 1, the
                // load-more footer otherwise.
                if (page == 1) {
                    swipeLayout.setRefreshing(false);
                } else {
                    mRecyclerView.setLoadMoreFinish();
                }
                if (t.getResult().equals("0")) {
                    // A non-empty page hides the empty panel and recomputes pageCount from the
                    // returned count and page size.
                    if (t.getData() != null && !t.getData().isEmpty()) {
                        refreshL.setVisibility(View.GONE);
                        List<RobotHelp> messageBeen = t.getData();
                        int count = t.getPage().getCount();
                        // For example, count 25 with pageSize 10 gives 3 and count 20 gives 2. A
                        // pageSize of 0 throws ArithmeticException.
                        pageCount = (count + t.getPage().getPageSize() - 1) / t.getPage().getPageSize();
                        // Page 1 replaces the list contents; later pages are appended after the
                        // existing rows.
                        if (page == 1) {
                            robotHelpList.clear();
                        }
                        robotHelpList.addAll(messageBeen);
                        helpListAdapter.setData(robotHelpList);
                        helpListAdapter.notifyDataSetChanged();
                    } else {
                        // An empty success clears the whole list, whatever the page, and shows the
                        // empty panel.
                        robotHelpList.clear();
                        helpListAdapter.setData(robotHelpList);
                        helpListAdapter.notifyDataSetChanged();
                        refreshL.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A non-"0" result clears the list, shows the panel and displays the server's
                    // message.
                    refreshL.setVisibility(View.VISIBLE);
                    robotHelpList.clear();
                    helpListAdapter.setData(robotHelpList);
                    helpListAdapter.notifyDataSetChanged();
                    NotificationsUtil.newShow(getActivity(), t.getMsg());
                }
            }

            @Override
            public void onError(YRErrorCode errorCode) {
                // A network error shows the panel but leaves the rows already loaded in place.
                refreshL.setVisibility(View.VISIBLE);
                if (page == 1) {
                    swipeLayout.setRefreshing(false);
                } else {
                    mRecyclerView.setLoadMoreFinish();
                }
                NotificationsUtil.newShow(getActivity(), errorCode.getErrorMsg());
            }
        });
    }

    private void loadMoreData() {
        // Sends the same request as HelpList for the current page, but always appends the returned
        // rows and recomputes pageCount.
        LoginApi.getRobotHelpList("" + page, "10", keyWord, new YRResultCallback<List<RobotHelp>>() {
            @Override
            public void onSuccess(ResultCall<List<RobotHelp>> t) {

                refreshL.setVisibility(View.GONE);
                mRecyclerView.setLoadMoreFinish();
                List<RobotHelp> messageBeen = t.getData();
                int count = t.getPage().getCount();
                pageCount = (count + t.getPage().getPageSize() - 1) / t.getPage().getPageSize();

                robotHelpList.addAll(messageBeen);
                helpListAdapter.setData(robotHelpList);
                helpListAdapter.notifyDataSetChanged();

            }

            @Override
            public void onError(YRErrorCode errorCode) {
                refreshL.setVisibility(View.VISIBLE);
                // On this path page is normally above 1, so the load-more indicator is the one
                // stopped, and the page that failed is asked for again at the next load.
                if (page == 1) {
                    swipeLayout.setRefreshing(false);
                } else {
                    mRecyclerView.setLoadMoreFinish();
                    // Stepping page back means the next onLoadMore asks for the same page again.
                    page--;
                }

                NotificationsUtil.newShow(getActivity(), errorCode.getErrorMsg());

            }
        });
    }

    /**
     * Implements View.OnClickListener and is also bound by ButterKnife for the listed ids. Ids
     * without a case fall through with no effect.
     */
    @Override
    @OnClick({R.id.refreshL, R.id.search, R.id.back, R.id.tv_s, R.id.container})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                getFragmentManager().popBackStack();
                break;
            case R.id.search:
                keyWord = edit_search.getText().toString().trim();
                // The search icon needs a non-empty term: it shows a short toast otherwise, and a
                // non-empty term starts a fresh search from page 1.
                if (TextUtils.isEmpty(keyWord)) {
                    Toast.makeText(getActivity(), "关键字不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    page = 1;
                    HelpList();
                }
                break;
            case R.id.refreshL:
                // refreshL is the empty or error panel. Tapping it hides the panel and fetches
                // page 1 again.
                refreshL.setVisibility(View.GONE);
                page = 1;
                HelpList();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            // Unbinds when the view goes away, which clears the view fields and removes the click
            // listeners. The null check covers a view that was never created.
            unbinder.unbind();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dialog1 != null) {
            // The same dialog1 is dismissed in HelpList1, so this only matters if it is still
            // showing here.
            dialog1.dismiss();
        }
    }

    /**
     * Installs the adapter and shows the list from the arguments, with no server request. The
     * first fetch waits for a refresh, a search or a tap on the panel.
     */
    private void HelpList1() {
        dialog1 = new LoadDialog(getActivity());
        dialog1.show();
        mRecyclerView.setAdapter(helpListAdapter);
        // The panel shows only when no non-empty list was passed in, so an empty start offers the
        // tap-to-load panel.
        if (null != robotHelpList && !robotHelpList.isEmpty()) {
            refreshL.setVisibility(View.GONE);
        } else {
            refreshL.setVisibility(View.VISIBLE);
        }
        helpListAdapter.setData(robotHelpList);
        helpListAdapter.notifyDataSetChanged();
        // The dialog is shown and dismissed in the same call, since no request is made in between.
        dialog1.dismiss();
    }
}
