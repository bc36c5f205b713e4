/*
 * Shows a help list fetched from the server in a pull-to-refresh list and opens a detail screen
 * for the tapped entry. onCreate sets up the views and starts the first load with the blocking
 * load dialog. A swipe runs the same load without the dialog, since the refresh spinner already
 * shows progress. Both paths end in HelpList's callback, which stops both indicators and refills
 * the robotHelpList that the adapter was built on.
 */
package com.renvazo.renvazo.module.mycenter.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvazo.renvazo.R;
import com.renvazo.renvazo.app.BaoLeApplication;
import com.renvazo.renvazo.dialog.LoadDialog;
import com.renvazo.renvazo.module.common.activity.BaseActivity;
import com.renvazo.renvazo.module.common.bean.ResultCall;
import com.renvazo.renvazo.module.common.bean.YRErrorCode;
import com.renvazo.renvazo.module.common.callback.YRResultCallback;
import com.renvazo.renvazo.module.common.listener.MyItemClickListener;
import com.renvazo.renvazo.module.login.api.LoginApi;
import com.renvazo.renvazo.module.login.bean.RobotHelp;
import com.renvazo.renvazo.module.mycenter.adapter.HelpListAdapter;
import com.renvazo.renvazo.tool.LanguageParserTool;
import com.renvazo.renvazo.utils.ActivityUtils;
import com.renvazo.renvazo.utils.NotificationsUtil;
import com.renvazo.renvazo.widget.LoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class HelpListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Created in initView and shown only for the first load; dismissDialog hides it from either
     * callback.
     */
    private LoadDialog loadDialog;

    @BindView(R.id.iv_back)
    ImageView mImagBack;

    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srlRefresh;
    @BindView(R.id.rv_list)
    LoadMoreRecyclerView rvList;
    HelpListAdapter adapter;
    @BindView(R.id.tv_s)
    TextView tvS;
    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    /**
     * Shared with the adapter: a successful load clears and refills this same list, so adapter
     * positions index into it directly.
     */
    private List<RobotHelp> robotHelpList = new ArrayList<>();

    /**
     * Starts this screen without extras; it needs none because the list always comes from the
     * server.
     */
    public static void launch(Context context){
        Intent intent = new Intent(context, HelpListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_help_list;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        HelpList(false);
    }

    /**
     * Applies fonts and localized texts from LanguageParserTool, then wires the adapter and
     * refresh listener. It must run before HelpList, since the callbacks use loadDialog,
     * srlRefresh and adapter.
     */
    public void initView() {
        tvS.setTypeface(BaoLeApplication.getInstance().getFonts());
        tvDesc.setTypeface(BaoLeApplication.getInstance().getFontsRegular());
        tvS.setText(LanguageParserTool.getInstance().getStringValue("CONGA_CT_Help"));
        tvDesc.setText(LanguageParserTool.getInstance().getStringValue("CONGA_CT_FAQsAndVideos"));
        loadDialog = new LoadDialog(this);
        adapter = new HelpListAdapter(HelpListActivity.this, robotHelpList);
        srlRefresh.setOnRefreshListener(this);
        rvList.setAdapter(adapter);
        adapter.setOnItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The adapter was built over robotHelpList, so the tapped position picks the same
                // entry here.
                FeedQuestinInfoActivity.launch(HelpListActivity.this,robotHelpList.get(position).getExtTextUrl());
            }
        });
    }

    @OnClick({R.id.iv_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * isHide is false on the first load, which shows the dialog unless it is already visible, and
     * true on swipe refresh. The callback treats result code "0" as success; any other code shows
     * the server message.
     */
    private void HelpList(boolean isHide) {
        if (!isHide) {
            if (loadDialog != null) {
                if (!loadDialog.isShowing()) {
                    loadDialog.show();
                }
            }
        }
        // The arguments "1" and "50" are passed unchanged on both the first load and every
        // refresh.
        LoginApi.getRobotHelpList("1","50", new YRResultCallback<List<RobotHelp>>() {
            @Override
            public void onSuccess(ResultCall<List<RobotHelp>> result) {
                dismissDialog();
                srlRefresh.setRefreshing(false);
                // Data is replaced only when non-null, so a success without data leaves the
                // current list on screen.
                if (result.getResult().equals("0")) {
                    if (result.getData() != null) {
                        robotHelpList.clear();
                        robotHelpList.addAll(result.getData());
                        adapter.setData(robotHelpList);

                    }
                } else if (!result.getResult().equals("0")) {
                    // The toast is skipped once the activity is destroyed, because a late reply
                    // would otherwise use a dead context.
                    if (!ActivityUtils.isActivityDestroy(HelpListActivity.this)) {
                        NotificationsUtil.newShow(HelpListActivity.this,result.getMsg());
                    }

                }
            }

            @Override
            public void onError(YRErrorCode errorCode) {
                // Unlike onSuccess, the dialog and spinner are touched here only while the
                // activity is alive.
                if (!ActivityUtils.isActivityDestroy(HelpListActivity.this)) {
                    dismissDialog();
                    srlRefresh.setRefreshing(false);
                    NotificationsUtil.newShow(HelpListActivity.this,errorCode.getErrorMsg());
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog if it is still showing, so it does not outlive the window.
        if (loadDialog.isShowing() && loadDialog != null) {
            loadDialog.dismiss();
            loadDialog = null;
        }
    }

    /**
     * Null-checked because onDestroy clears loadDialog; a reply arriving after that does nothing
     * here.
     */
    public void dismissDialog() {
        if (loadDialog != null) {
            loadDialog.dismiss();
        }
    }

    @Override
    public void onRefresh() {
        HelpList(true);
    }
}
