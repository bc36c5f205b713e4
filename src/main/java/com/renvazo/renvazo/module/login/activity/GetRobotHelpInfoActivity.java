/*
 * Shows a robot's help material as swipeable pages. launch packs the robot id, model and name into
 * an Intent. onCreate sets up the toolbar and the loading dialog, then getData reads those extras
 * and asks LoginApi for the RobotHelp record. On success the callback builds a text page, a video
 * page or both from the returned URLs and hands them to a FragmentViewPagerAdapter; the tab labels
 * are shown only when both URLs are present. Tab taps and page swipes keep the two red underline
 * views in step with the current page.
 */
package com.renvazo.renvazo.module.login.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvazo.renvazo.R;
import com.renvazo.renvazo.dialog.LoadDialog;
import com.renvazo.renvazo.module.common.activity.BaseActivity;
import com.renvazo.renvazo.module.common.bean.ResultCall;
import com.renvazo.renvazo.module.common.bean.YRErrorCode;
import com.renvazo.renvazo.module.common.callback.YRResultCallback;
import com.renvazo.renvazo.module.login.adapter.FragmentViewPagerAdapter;
import com.renvazo.renvazo.module.login.api.LoginApi;
import com.renvazo.renvazo.module.login.bean.RobotHelp;
import com.renvazo.renvazo.module.login.fragment.TextUrlFragment;
import com.renvazo.renvazo.module.login.fragment.VideoUrlFragment;
import com.renvazo.renvazo.ui.BLToolbar;
import com.renvazo.renvazo.utils.NotificationsUtil;

import java.util.ArrayList;
import java.util.List;

public class GetRobotHelpInfoActivity extends BaseActivity {
    @BindView(R.id.tb_tool)
    BLToolbar tbTool;
    @BindView(R.id.kind)
    TextView kind;
    @BindView(R.id.distance1)
    TextView distance1;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.redLine1)
    View redLine1;
    @BindView(R.id.redLine)
    View redLine;
    @BindView(R.id.vp_pager)
    ViewPager vpPager;
    String helpTextUrl;
    /**
     * These defaults are replaced in getData by the Intent extras, and getStringExtra yields null
     * for a missing key, so after getData these fields can be null.
     */
    String robotId = "";
    String htmlVideoUrl = "";
    /**
     * Page index follows insertion order, so in the two-URL case index 0 is the text fragment and
     * index 1 the video fragment, which is what onClick and the page listener assume.
     */
    List<Fragment> fragmentList = new ArrayList<>();
    FragmentViewPagerAdapter adapter;
    VideoUrlFragment videoUrlFragment;
    TextUrlFragment textUrlFragment;
    String robotName = "";
    String robotModel = "";
    /**
     * Created in initView before getData runs, so show() and the dismiss() calls in the callbacks
     * find it non-null.
     */
    Dialog dialog;
    @BindView(R.id.ll)
    LinearLayout ll;

    /**
     * 启动
     *
     * @param context   context
     * @param robotId   设备id
     * @param robotName 设备名字
     */
    public static void launch(Context context, String robotId, String robotModel, String robotName) {
        // These extra keys must match the ones getData reads; with a mismatch getData gets null
        // for that value.
        Intent intent = new Intent(context, GetRobotHelpInfoActivity.class);
        intent.putExtra("robotId", robotId);
        intent.putExtra("robotModel", robotModel);
        intent.putExtra("robotName", robotName);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        // The layout must contain every id the view binding looks up, or lookup fails when the
        // activity starts.
        return R.layout.activity_gethelpinfo;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first: getData calls dialog.show(), and the dialog is created in
        // initView; initView also uses tbTool, so the views must already be bound by this point.
        initView();
        getData();
    }

    private void initView() {
        initToolbar(tbTool);
        tbTool.setTitle(getResources().getString(R.string.操作手册));
        dialog = new LoadDialog(this);
    }

    private void getData() {
        robotId = getIntent().getStringExtra("robotId");
        robotModel = getIntent().getStringExtra("robotModel");
        robotName = getIntent().getStringExtra("robotName");
        // The dialog stays up until onSuccess or onError dismisses it.
        dialog.show();
        LoginApi.getRobotHelpInfo(robotId, new YRResultCallback<RobotHelp>() {
            @Override
            public void onSuccess(ResultCall<RobotHelp> resultCall) {
                dialog.dismiss();
                // The two-tab branch needs both URLs to be non-null and non-empty. For example, if
                // the video URL is empty and the text URL is not, control falls to the else branch
                // and only the text page is built.
                if ((resultCall.getData() != null
                        && resultCall.getData().getHtmlVideoUrl() != null
                        && !resultCall.getData().getHtmlVideoUrl().isEmpty()) &&
                        (resultCall.getData() != null
                                && resultCall.getData().getHelpTextUrl() != null
                                && !resultCall.getData().getHelpTextUrl().isEmpty())) {
                    htmlVideoUrl = resultCall.getData().getHtmlVideoUrl();
                    helpTextUrl = resultCall.getData().getHelpTextUrl();
                    // view and ll are made visible only in this branch, so a result with a single
                    // page shows no tab labels.
                    view.setVisibility(View.VISIBLE);
                    ll.setVisibility(View.VISIBLE);
                    videoUrlFragment = VideoUrlFragment.newInstance(htmlVideoUrl, robotModel, robotName);
                    textUrlFragment = TextUrlFragment.newInstance(helpTextUrl, robotModel, robotName);
                    fragmentList.add(textUrlFragment);
                    fragmentList.add(videoUrlFragment);
                    adapter = new FragmentViewPagerAdapter(getSupportFragmentManager(), vpPager, fragmentList);
                    vpPager.setAdapter(adapter);
                    // The pager keeps pages up to two positions from the current one, which covers
                    // both pages here.
                    vpPager.setOffscreenPageLimit(2);
                    vpPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                        @Override
                        public void onPageSelected(int position) {
                            super.onPageSelected(position);
                            // Uses the same mapping as onClick: page 0 shows redLine and any other
                            // page shows redLine1, so swiping and tapping leave the same
                            // underline.
                            if (position == 0) {
                                redLine1.setVisibility(View.GONE);
                                redLine.setVisibility(View.VISIBLE);
                            } else {
                                redLine.setVisibility(View.GONE);
                                redLine1.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                } else {
                    view.setVisibility(View.GONE);
                    ll.setVisibility(View.GONE);
                    // Each missing URL adds the other kind of page: an empty video URL adds the
                    // text page, and an empty text URL adds the video page. If both are missing,
                    // both pages are added, text first. If getData() is null, neither check passes
                    // and the adapter gets an empty list.
                    if (resultCall.getData() != null && (resultCall.getData().getHtmlVideoUrl() == null
                            || resultCall.getData().getHtmlVideoUrl().isEmpty())) {
                        helpTextUrl = resultCall.getData().getHelpTextUrl();
                        textUrlFragment = TextUrlFragment.newInstance(helpTextUrl, robotModel, robotName);
                        fragmentList.add(textUrlFragment);
                    }
                    if (resultCall.getData() != null
                            && (resultCall.getData().getHelpTextUrl() == null
                            || resultCall.getData().getHelpTextUrl().isEmpty())) {
                        htmlVideoUrl = resultCall.getData().getHtmlVideoUrl();
                        videoUrlFragment = VideoUrlFragment.newInstance(htmlVideoUrl, robotModel, robotName);
                        fragmentList.add(videoUrlFragment);
                    }
                    adapter = new FragmentViewPagerAdapter(getSupportFragmentManager(), vpPager, fragmentList);
                    vpPager.setAdapter(adapter);
                    // The pager keeps only the page next to the current one.
                    vpPager.setOffscreenPageLimit(1);
                    vpPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                        @Override
                        public void onPageSelected(int position) {
                            super.onPageSelected(position);
                        }
                    });
                }
            }

            @Override
            public void onError(YRErrorCode errorCode) {
                // The dialog is dismissed on failure too, then the error message from errorCode is
                // shown through NotificationsUtil.
                dialog.dismiss();
                NotificationsUtil.newShow(GetRobotHelpInfoActivity.this, errorCode.getErrorMsg());
            }
        });
    }


    @OnClick({R.id.kind, R.id.distance1})
    public void onClick(View view) {
        // The kind label selects page 0 and distance1 selects page 1. Each sets the underline the
        // same way the page listener does.
        switch (view.getId()) {
            case R.id.kind:
                vpPager.setCurrentItem(0);
                redLine1.setVisibility(View.GONE);
                redLine.setVisibility(View.VISIBLE);
                break;
            case R.id.distance1:
                vpPager.setCurrentItem(1);
                redLine.setVisibility(View.GONE);
                redLine1.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog if a request is still pending when the activity is destroyed, so
        // its window is not left attached to a dead activity.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog.cancel();
        }
    }
}
