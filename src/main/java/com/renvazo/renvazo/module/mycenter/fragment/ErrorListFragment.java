package com.renvazo.renvazo.module.mycenter.fragment;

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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.renvazo.renvazo.R;
import com.renvazo.renvazo.app.BaoLeApplication;
import com.renvazo.renvazo.app.YouRenPreferences;
import com.renvazo.renvazo.dialog.LoadDialog;
import com.renvazo.renvazo.module.common.bean.ResultCall;
import com.renvazo.renvazo.module.common.bean.YRErrorCode;
import com.renvazo.renvazo.module.common.callback.YRResultCallback;
import com.renvazo.renvazo.module.deviceinfor.bean.RobotInfo;
import com.renvazo.renvazo.module.login.adapter.ErrorListAdapter;
import com.renvazo.renvazo.module.login.api.LoginApi;
import com.renvazo.renvazo.module.login.bean.ErrorCode;
import com.renvazo.renvazo.tool.LanguageParserTool;
import com.renvazo.renvazo.utils.BoLoUtils;
import com.renvazo.renvazo.utils.NotificationsUtil;
import com.renvazo.renvazo.utils.YRLog;
import com.renvazo.renvazo.widget.LoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged list of one device's error records. Pull to refresh reloads page 1, scrolling to the end
 * loads the next page, and rows can be deleted.
 */
public class ErrorListFragment extends Fragment implements View.OnClickListener {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.rv_list)
    LoadMoreRecyclerView mRecyclerView;

    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.refreshL)
    LinearLayout refreshL;

    Unbinder unbinder;
    private List<ErrorCode> errorCodeList = new ArrayList<>();
    ErrorListAdapter errorListAdapter;
    Dialog dialog;
    UpdateBroadCast updateBroadCast;
    int page = 1;
    @BindView(R.id.rl_container)
    RelativeLayout rl_container;
    @BindView(R.id.tv_s)
    TextView tv_s;
    String deviceId;
    int pageCount;

    public static ErrorListFragment newInstance() {
        ErrorListFragment fragment = new ErrorListFragment();
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_geterrorlist, container, false);
        unbinder = ButterKnife.bind(this, view);
        initView();
        getErrorList();
        return view;
    }

    private void initView() {
        tv_s.setTypeface(BaoLeApplication.getInstance().getFontsRegular());
        tv_s.setText(LanguageParserTool.getInstance().getStringValue("CONGA_CT_Error"));
        dialog = new LoadDialog(getActivity());
        // This defaults to the current device. Any arguments bundle replaces it, and a bundle
        // without a "deviceId" key leaves the id empty.
        deviceId = YouRenPreferences.getCurrentDeviceId();

        YRLog.e("传递过来的111deviceId=",deviceId);
        Bundle bundle = getArguments();
        if (bundle != null) {
            deviceId = bundle.getString("deviceId", "");
            YRLog.e("传递过来的222deviceId=",deviceId);
        }



        errorListAdapter = new ErrorListAdapter(getActivity(), errorCodeList);
        dialog = new LoadDialog(getActivity());
        swipeLayout.setColorSchemeColors(getResources().getColor(R.color.tv_red));
        if (mRecyclerView != null) {
            mRecyclerView.setAdapter(errorListAdapter);
        }
        updateBroadCast = new UpdateBroadCast();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BoLoUtils.UPDATA_WIND_CONTROL);
        // Registered on the activity, not the fragment. onDestroy unregisters it, and the two
        // calls must stay paired.
        getActivity().registerReceiver(updateBroadCast, filter);

        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reset to page 1 happens inside the delayed task, one second after the pull.
                swipeLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        getErrorList();
                    }
                }, 1000);

                mRecyclerView.setLoadMoreFinish();
            }
        });
        mRecyclerView.setOnLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // pageCount comes from the last response, so page never passes it.
                if (page < pageCount) {
                    page++;
                    loadMoreData();
                } else {
                    NotificationsUtil.newShow(getActivity(), LanguageParserTool.getInstance().getStringValue("CONGA_COM_ShowAllData"));
                }
            }

        });


        errorListAdapter.setOnItemClick(new ErrorListAdapter.OnItemClickListener() {
            @Override
            public void deleteError(int index) {
                // The index is captured at click time. On success, the row is removed only if the
                // index is still in range, and the list then reloads from page 1.
                LoginApi.delRobotErrorById(errorCodeList.get(index).getErrorRecodeId(), new YRResultCallback() {
                    @Override
                    public void onSuccess(ResultCall resultCall) {
                        if (index<errorCodeList.size()){
                            errorCodeList.remove(index);
                            errorListAdapter.setData(errorCodeList);
                            page = 1;
                            getErrorList();
                        }

                    }

                    @Override
                    public void onError(YRErrorCode resultCall) {
                        NotificationsUtil.newShow(getActivity(), resultCall.getErrorMsg());
                    }
                });
            }
        });

    }


    /**
     * 重置未读报错数
     **/
    private void UnReadErrorsNum() {
        LoginApi.resetRobotUnReadErrorsNum(deviceId, new YRResultCallback() {
            @Override
            public void onSuccess(ResultCall resultCall) {

            }

            @Override
            public void onError(YRErrorCode resultCall) {

            }
        });
    }

    private void getErrorList() {
        // The loading dialog only shows when the pull to refresh spinner is not already visible.
        if (swipeLayout != null && !swipeLayout.isRefreshing()) {
            dialog.show();
        }

        // Page size is fixed at 10, the same value loadMoreData sends.
        LoginApi.getRobotErrorsList(String.valueOf(page), String.valueOf(10), deviceId, new YRResultCallback<List<ErrorCode>>() {
            @Override
            public void onSuccess(ResultCall<List<ErrorCode>> resultCall) {
                dialog.dismiss();
                if (swipeLayout != null && mRecyclerView != null) {
                    // Page 1 is driven by the refresh spinner; later pages by the load more
                    // footer.
                    if (page == 1) {
                        swipeLayout.setRefreshing(false);
                    } else {
                        mRecyclerView.setLoadMoreFinish();
                    }
                }

                if (resultCall.getResult().equals("0")) {
                    if (resultCall.getData() != null && !resultCall.getData().isEmpty()) {
                        List<ErrorCode> errorCodeList = resultCall.getData();
                        int count = resultCall.getPage().getCount();
                        // For example, 25 records at 10 per page give 3 pages, and 20 give 2.
                        pageCount = (count + resultCall.getPage().getPageSize() - 1) / resultCall.getPage().getPageSize();
                        if (page == 1) {
                            // The local list shadows the field, so the field is reached through
                            // ErrorListFragment.this. Page 1 replaces the list; later pages
                            // append.
                            ErrorListFragment.this.errorCodeList.clear();
                        }
                        ErrorListFragment.this.errorCodeList.addAll(errorCodeList);
                        errorListAdapter.setData(ErrorListFragment.this.errorCodeList);
                        errorListAdapter.notifyDataSetChanged();
                        // The unread counter is reset only after a non-empty list has loaded.
                        UnReadErrorsNum();
                    } else {
                        // No local list exists in this branch, so errorCodeList here is the field.
                        // An empty result empties the whole list, even on a later page.
                        errorCodeList.clear();
                        errorListAdapter.setData(errorCodeList);
                        errorListAdapter.notifyDataSetChanged();
                    }
                } else {
                    errorCodeList.clear();
                    errorListAdapter.setData(errorCodeList);
                    errorListAdapter.notifyDataSetChanged();
                    NotificationsUtil.newShow(getActivity(), resultCall.getMsg());

                }
            }

            @Override
            public void onError(YRErrorCode resultCall) {
                if (page == 1) {
                    swipeLayout.setRefreshing(false);
                } else {
                    mRecyclerView.setLoadMoreFinish();
                }
                NotificationsUtil.newShow(getActivity(), resultCall.getErrorMsg());
                dialog.dismiss();
            }
        });
    }

    private void loadMoreData() {
        // Shows no loading dialog. Each call appends one more page of 10 to the existing list.
        LoginApi.getRobotErrorsList(page + "", 10 + "", deviceId, new YRResultCallback<List<ErrorCode>>() {
            @Override
            public void onSuccess(ResultCall<List<ErrorCode>> resultCall) {
                mRecyclerView.setLoadMoreFinish();
                List<ErrorCode> errorCodeList = resultCall.getData();
                int count = resultCall.getPage().getCount();
                pageCount = (count + resultCall.getPage().getPageSize() - 1) / resultCall.getPage().getPageSize();
                ErrorListFragment.this.errorCodeList.addAll(errorCodeList);
                errorListAdapter.setData(ErrorListFragment.this.errorCodeList);
                errorListAdapter.notifyDataSetChanged();

            }

            @Override
            public void onError(YRErrorCode resultCall) {
                if (page == 1) {
                    swipeLayout.setRefreshing(false);
                } else {
                    mRecyclerView.setLoadMoreFinish();
                }
                page--;
                NotificationsUtil.newShow(getActivity(), resultCall.getErrorMsg());

            }
        });
    }

    /**
     * Unbinds views and unregisters the receiver. Both run in onDestroy, not onDestroyView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        getActivity().unregisterReceiver(updateBroadCast);
        if (dialog.isShowing() && dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }


    @OnClick({R.id.back, R.id.tv_s, R.id.rl_container})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                getFragmentManager().popBackStack();
                break;
            default:
                break;
        }
    }

    /**
     * Type "1" switches to the stored current robot, "4" takes the deviceId from the intent, and
     * "2" is ignored. The reload keeps the current page value.
     */
    public class UpdateBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String type = intent.getStringExtra("type");
            if (type.equals("1")) {
                RobotInfo currentDevice = YouRenPreferences.getRobotInfo(getActivity());
                deviceId = currentDevice.getDeviceId();
                getErrorList();

            } else if (type.equals("2")) {
            } else if (type.equals("4")) {
                deviceId = intent.getStringExtra("deviceId");
                getErrorList();
            }
        }
    }

}
