/*
 * Shows the feedback and help screen: contact rows for a suggestion phone and mail taken from the
 * saved session, plus up to five help questions fetched from the server. onCreate builds the
 * static part first, then starts the question request behind a loading dialog. The request
 * callback fills the question rows and saves each row's URL in the qurl fields, which onClick
 * later reads to open the matching question. The ask-a-question entry goes through a login prompt
 * when no user is logged in, and the shared loading dialog is closed by every request callback and
 * by onDestroy.
 */
package com.renvazo.renvazo.module.mycenter.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.renvazo.renvazo.module.login.activity.LoginActivity;
import com.renvazo.renvazo.module.login.api.LoginApi;
import com.renvazo.renvazo.module.login.bean.RobotHelp;
import com.renvazo.renvazo.ui.BLToolbar;
import com.renvazo.renvazo.utils.NotificationsUtil;

import java.util.List;

/**
 *  意见  反馈 界面
 */

public class FeedBackActivity extends BaseActivity {


    @BindView(R.id.tb_tool)
    BLToolbar tbTool;
    @BindView(R.id.question)
    RelativeLayout question;
    @BindView(R.id.feed_list)
    ImageView feed_list;
    @BindView(R.id.text_mail)
    TextView text_mail;
    @BindView(R.id.text_phone)
    TextView text_phone;
    @BindView(R.id.rl_mail)
    RelativeLayout rl_mail;
    @BindView(R.id.rl_phone)
    RelativeLayout rl_phone;
    @BindView(R.id.more)
    RelativeLayout more;
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.view2)
    View view2;
    @BindView(R.id.view3)
    View view3;
    @BindView(R.id.ll_question)
    LinearLayout ll_question;
    @BindView(R.id.ll_question1)
    LinearLayout ll_question1;
    @BindView(R.id.ll_question2)
    LinearLayout ll_question2;
    @BindView(R.id.ll_question3)
    LinearLayout ll_question3;
    @BindView(R.id.ll_question4)
    LinearLayout ll_question4;
    @BindView(R.id.ll_question5)
    LinearLayout ll_question5;
    @BindView(R.id.tv_question1)
    TextView tv_question1;
    @BindView(R.id.tv_question2)
    TextView tv_question2;
    @BindView(R.id.tv_question3)
    TextView tv_question3;
    @BindView(R.id.tv_question4)
    TextView tv_question4;
    @BindView(R.id.tv_question5)
    TextView tv_question5;

    /**
     * Loading dialog created in initView and shown while the question request runs; each callback
     * path and onDestroy dismiss it.
     */
    Dialog dialog;

    /**
     * URLs of the first five questions, stored in list order by the request callback; a slot stays
     * null when the list is shorter, e.g. with three items qurl4 and qurl5 remain null and a click
     * on those rows passes null on.
     */
    String qurl1, qurl2, qurl3, qurl4, qurl5;

    /**
     * Starts this screen with a plain intent that carries no extras.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, FeedBackActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before initData, because initData shows the dialog that initView
        // creates.
        initView();
        initData();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    private void initView() {
        initToolbar(tbTool);
        // Both contact values come from the system part of the saved session; null and empty are
        // treated alike as absent below.
        String mobile = YouRenPreferences.getSession(BaoLeApplication.getInstance()).getSystem().getSuggestPhone();
        String mail = YouRenPreferences.getSession(BaoLeApplication.getInstance()).getSystem().getSuggestMail();
        dialog = new LoadDialog(FeedBackActivity.this);
        // The question record icon is shown only for a logged-in user.
        if (BaoLeApplication.getLogin()) {
            feed_list.setVisibility(View.VISIBLE);
        } else {
            feed_list.setVisibility(View.GONE);

        }
        // The divider view1 shows only when both a phone and a mail are present.
        if ((null == mobile || mobile.isEmpty()) || (null == mail || mail.isEmpty())) {
            view1.setVisibility(View.GONE);
        } else {
            view1.setVisibility(View.VISIBLE);
        }
        if (null == mobile || mobile.isEmpty()) {
            rl_phone.setVisibility(View.GONE);
            view2.setVisibility(View.GONE);

        } else {
            text_phone.setText(mobile);
            rl_phone.setVisibility(View.VISIBLE);
            view2.setVisibility(View.VISIBLE);
        }
        // This block runs after the phone block and sets view2 again, so view2's final state
        // follows the mail alone: with a phone but no mail it ends up GONE, and with a mail but no
        // phone it ends up VISIBLE.
        if (null == mail || mail.isEmpty()) {
            rl_mail.setVisibility(View.GONE);
            view2.setVisibility(View.GONE);
        } else {
            text_mail.setText(mail);
            rl_mail.setVisibility(View.VISIBLE);
            view2.setVisibility(View.VISIBLE);
        }
    }

    private void initData() {
        dialog.show();
        // Asks for page "1" with a page size of "10", but at most the first five entries are shown
        // below.
        LoginApi.questionsList("1", "10", new YRResultCallback<List<RobotHelp>>() {
            @Override
            public void onSuccess(ResultCall<List<RobotHelp>> result) {
                dialog.dismiss();
                // "0" marks a successful result; any other code shows the server's message
                // instead.
                if (result.getResult().equals("0")) {
                    // Null and empty data both hide the more entry, its divider view3 and the
                    // whole question block.
                    if (result.getData() == null || result.getData().isEmpty()) {
                        more.setVisibility(View.GONE);
                        view3.setVisibility(View.GONE);
                        ll_question.setVisibility(View.GONE);
                    } else {
                        more.setVisibility(View.VISIBLE);
                        view3.setVisibility(View.VISIBLE);
                        ll_question.setVisibility(View.VISIBLE);
                        // A row is filled only if the list has an entry at that index, so a list
                        // of two fills rows one and two and leaves rows three to five as the
                        // layout set them.
                        if (result.getData().size() > 0) {
                            tv_question1.setText(result.getData().get(0).getqTitle());
                            ll_question1.setVisibility(View.VISIBLE);
                            qurl1 = result.getData().get(0).getqUrl();
                        }
                        if (result.getData().size() > 1) {
                            tv_question2.setText(result.getData().get(1).getqTitle());
                            ll_question2.setVisibility(View.VISIBLE);
                            qurl2 = result.getData().get(1).getqUrl();
                        }
                        if (result.getData().size() > 2) {
                            tv_question3.setText(result.getData().get(2).getqTitle());
                            ll_question3.setVisibility(View.VISIBLE);
                            qurl3 = result.getData().get(2).getqUrl();
                        }
                        if (result.getData().size() > 3) {
                            tv_question4.setText(result.getData().get(3).getqTitle());
                            ll_question4.setVisibility(View.VISIBLE);
                            qurl4 = result.getData().get(3).getqUrl();
                        }
                        if (result.getData().size() > 4) {
                            tv_question5.setText(result.getData().get(4).getqTitle());
                            ll_question5.setVisibility(View.VISIBLE);
                            qurl5 = result.getData().get(4).getqUrl();
                        }
                    }
                } else {
                    dialog.dismiss();
                    NotificationsUtil.newShow(FeedBackActivity.this, result.getMsg());
                }
            }

            @Override
            public void onError(YRErrorCode error) {
                // On a request failure the dialog is closed and the error text is shown as a
                // notice.
                dialog.dismiss();
                NotificationsUtil.newShow(FeedBackActivity.this, error.getErrorMsg());
            }
        });
    }

    /**
     * Kept as a field so its own button listener can dismiss it; a new dialog is built on each tap
     * while logged out.
     */
    private SelectDialog mSelectDialog;

    @OnClick({R.id.feed_list, R.id.question, R.id.ll_question1, R.id.more, R.id.ll_question2, R.id.ll_question3, R.id.ll_question4, R.id.ll_question5})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.feed_list://提问记录
                FeedQuestionListActivity.launch(FeedBackActivity.this);
                break;
            case R.id.question://提问题
                // Logged-in users go straight to the submit screen; everyone else gets a confirm
                // dialog first.
                if (BaoLeApplication.getLogin()) {
                    FeedSumbitActivity.launch(FeedBackActivity.this);
                } else {
                    mSelectDialog = new SelectDialog(FeedBackActivity.this, 0.8f);
                    mSelectDialog.show();
                    mSelectDialog.setinistView(getResources().getString(R.string.是否登录));
                    mSelectDialog.setOnButtonClickListener(new SelectDialog.OnButtonClickListener() {
                        @Override
                        public void onClick(int position) {
                            // Position 0 only closes the dialog, position 1 closes it and opens
                            // the login screen, and any other position is ignored.
                            switch (position) {
                                case 0:
                                    mSelectDialog.dismiss();
                                    break;
                                case 1:
                                    mSelectDialog.dismiss();
                                    LoginActivity.launch1(FeedBackActivity.this, "1", "");
                                    break;

                                default:
                                    break;
                            }
                        }
                    });
                }
                break;
            case R.id.ll_question1:
                // Each question row opens the URL saved for it by the last successful request, or
                // null if none was saved.
                QuestionInfoActivity.launch(FeedBackActivity.this, qurl1);
                break;
            case R.id.ll_question2:
                QuestionInfoActivity.launch(FeedBackActivity.this, qurl2);
                break;
            case R.id.ll_question3:
                QuestionInfoActivity.launch(FeedBackActivity.this, qurl3);
                break;
            case R.id.ll_question4:
                QuestionInfoActivity.launch(FeedBackActivity.this, qurl4);
                break;
            case R.id.ll_question5:
                QuestionInfoActivity.launch(FeedBackActivity.this, qurl5);
                break;
            case R.id.more:
                // The more entry opens the full question list.
                QuestionListActivity.launch(FeedBackActivity.this);
                break;
            default:
                break;


        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the loading dialog from outliving the screen when it is closed
        // before the request returns.
        if (dialog != null) {
            dialog.dismiss();
        }

    }
}
