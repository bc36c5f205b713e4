/*
 * Shows the profile menu screen. It inflates the layout, lets ButterKnife bind the views and the
 * click handler, sets fonts and localized labels, and sends each tapped row to a child fragment, a
 * help page activity or the logout sequence. Child screens are added into rl_container through the
 * child fragment manager, so they stack inside this fragment. One loading dialog, created in
 * initView, is shared by logout and dismissDialog and is dismissed again in onDestroy. Logout
 * chains two network calls, logout and then initSoft. Only after both succeed does it store the
 * fresh session and send the user to the login screen.
 */
package com.renvazo.renvazo.module.mycenter.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.renvazo.renvazo.module.imsocket.socketService.IMService;
import com.renvazo.renvazo.module.login.activity.LoginActivity;
import com.renvazo.renvazo.module.login.api.LoginApi;
import com.renvazo.renvazo.module.login.bean.Session;
import com.renvazo.renvazo.module.main.activity.MainActivity;
import com.renvazo.renvazo.module.mycenter.activity.FeedQuestinInfoActivity;
import com.renvazo.renvazo.tool.HideKeyTool;
import com.renvazo.renvazo.tool.LanguageParserTool;
import com.renvazo.renvazo.utils.FragmentUtils;
import com.renvazo.renvazo.utils.NotificationsUtil;
import com.renvazo.renvazo.utils.UIUtils;

public class MyCenterFragment extends Fragment implements View.OnClickListener {
    /**
     * Returned by ButterKnife.bind in onCreateView. Its unbind in onDestroy sets every bound view
     * field back to null.
     */
    Unbinder unbinder;
    @BindView(R.id.user_information)
    RelativeLayout user_information;
    @BindView(R.id.tv_user_information)
    TextView tvUserInformation;
    @BindView(R.id.virtual_assistants)
    RelativeLayout virtual_assistants;
    @BindView(R.id.tv_user_manuals)
    TextView tvUserManuals;
    @BindView(R.id.user_manuals)
    RelativeLayout user_manuals;
    @BindView(R.id.faqs)
    RelativeLayout faqs;
    @BindView(R.id.tv_faqs)
    TextView tvFaqs;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_logout)
    TextView tvLogout;
    @BindView(R.id.rl_container)
    RelativeLayout rl_container;
    /**
     * Loading dialog created in initView. logout shows it, and every callback path hides it
     * through dismissDialog.
     */
    Dialog dialog;

    public static MyCenterFragment newInstance() {
        return new MyCenterFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The views are bound before initView runs because initView writes fonts and text straight
        // into the bound fields.
        View view = inflater.inflate(R.layout.item_mycenter_head, container, false);
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        dialog = new LoadDialog(getActivity());
        // The title uses the app's main font; the row labels and the logout text use the regular
        // one.
        tvTitle.setTypeface(BaoLeApplication.getInstance().getFonts());
        tvLogout.setTypeface(BaoLeApplication.getInstance().getFontsRegular());
        tvUserInformation.setTypeface(BaoLeApplication.getInstance().getFontsRegular());
        tvUserManuals.setTypeface(BaoLeApplication.getInstance().getFontsRegular());
        tvFaqs.setTypeface(BaoLeApplication.getInstance().getFontsRegular());


        // Labels are looked up by key in LanguageParserTool, not in Android string resources, so
        // they follow whatever language that tool has loaded.
        tvTitle.setText(LanguageParserTool.getInstance().getStringValue("CONGA_MA_Profile"));//我的中心
        tvLogout.setText(LanguageParserTool.getInstance().getStringValue("CONGA_CT_LogOut"));
        tvUserInformation.setText(LanguageParserTool.getInstance().getStringValue("CONGA_CT_UserInformation"));
        tvUserManuals.setText(LanguageParserTool.getInstance().getStringValue("CONGA_CT_UserManual"));
        tvFaqs.setText(LanguageParserTool.getInstance().getStringValue("CONGA_CT_FAQS"));

    }

    /**
     * Each call adds a new MyCenterSetFragment into rl_container through the child fragment
     * manager, with the default animation. The caller guards it with a fast-tap check so one tap
     * does not add two instances.
     */
    public void changeToAnotherFragment() {
        MyCenterSetFragment myCenterSetFragment = new MyCenterSetFragment();
        FragmentUtils.addWithDefaultAnim(getChildFragmentManager(), myCenterSetFragment, R.id.rl_container);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After unbind the view fields are null, so nothing later in teardown may touch them.
        unbinder.unbind();
        if (dialog.isShowing() && dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * The binding class forwards a click from every id listed here through a debouncing listener,
     * and the switch picks the action by view id.
     */
    @OnClick({R.id.tv_title, R.id.back, R.id.user_manuals, R.id.tv_logout, R.id.user_information, R.id.faqs, R.id.virtual_assistants, R.id.rl_container})
    public void onClick(View view) {
        switch (view.getId()) {
            // rl_container has a click listener, which makes it clickable. A tap on its free area
            // is consumed here, does nothing and does not reach views behind it.
            case R.id.rl_container:
                break;
            case R.id.user_information:

                if (!UIUtils.isFastDoubleClick()) {
                    changeToAnotherFragment();
                }

                break;
            case R.id.user_manuals:
                // The manual row and the FAQ row both open FeedQuestinInfoActivity with the same
                // help page address.
                FeedQuestinInfoActivity.launch(getActivity(), "http://support.example/manuals/window-robot-connected");
                break;
            case R.id.faqs:
                FeedQuestinInfoActivity.launch(getActivity(), "http://support.example/manuals/window-robot-connected");
                break;

            case R.id.back:
                // Back requires the host to be MainActivity: that activity steps back one fragment
                // and is then finished.
                MainActivity mainActivity = (MainActivity) getActivity();
                mainActivity.backFragment();
                getActivity().finish();
                break;
            case R.id.virtual_assistants:
                if (!UIUtils.isFastDoubleClick()) {
                    // FeedSumbitFragment.launch gets this fragment's child fragment manager, so
                    // the screen it opens is nested here.
                    FeedSumbitFragment.launch(getChildFragmentManager());
                }
                break;
            case R.id.tv_logout:
                logout();
                break;
            case R.id.tv_title:
                HideKeyTool.hintKbTwo(getActivity());
                break;
            default:
                break;
        }

    }

    /**
     * Tears down the logged-in state in a fixed order: it stops the IM service, then logs out on
     * the server, then calls initSoft to get a new session. The activity is captured up front as a
     * final local so the callbacks can use it. Every error path dismisses the dialog and shows the
     * message. If initSoft succeeds but returns no data, the dialog closes and the user stays on
     * this screen.
     */
    public void logout() {
        final FragmentActivity activity = getActivity();
        // IMService is stopped before any network call, so it stays stopped even when logout
        // fails.
        Intent intent = new Intent(BaoLeApplication.getInstance(), IMService.class);
        BaoLeApplication.getInstance().stopService(intent);

        // The isShowing check keeps show from being called again when logout is tapped while a
        // request is still running.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
        LoginApi.logout(new YRResultCallback() {
            @Override
            public void onSuccess(ResultCall call) {
                if (call.isSuccess()) {

                    // Auto login is switched off as soon as the server accepts the logout, before
                    // initSoft runs, so it stays off even if initSoft then fails.
                    YouRenPreferences.saveIsAutoLogin(false);
                    LoginApi.initSoft(new YRResultCallback<Session>() {
                        @Override
                        public void onSuccess(ResultCall<Session> call) {
                            dismissDialog();
                            if (call.getData() != null) {
                                Session session = call.getData();
                                // The session returned by initSoft replaces the stored one, and
                                // both login flags are cleared before the login screen starts.
                                YouRenPreferences.storeSession(activity, session);
                                YouRenPreferences.saveIsLogin(activity, false);
                                YouRenPreferences.saveIsLoginJava(activity, false);
                                // destroyNoMainActivity runs before LoginActivity is launched, and
                                // this activity is finished last.
                                BaoLeApplication.getInstance().destroyNoMainActivity();
                                LoginActivity.launch(activity);
                                activity.finish();
                            }
                        }

                        @Override
                        public void onError(YRErrorCode error) {
                            dismissDialog();
                            NotificationsUtil.newShow(activity, error.getErrorMsg());
                        }
                    });
                    // This success toast appears as soon as initSoft has been started; it does not
                    // wait for initSoft's result.
                    NotificationsUtil.newShow(activity, LanguageParserTool.getInstance().getStringValue("CONGA_COM_OperationFinishedSuccessfully"));
                } else {
                    dismissDialog();
                    // The server answered but reported failure. Its message is shown, and no
                    // stored login state has been changed.
                    NotificationsUtil.newShow(activity, call.getMsg());
                }

            }

            @Override
            public void onError(YRErrorCode error) {
                dismissDialog();
                NotificationsUtil.newShow(activity, error.getErrorMsg());
            }
        });

    }

    /**
     * Safe to call when the dialog is null. The field is left set, so the same dialog can be shown
     * again.
     */
    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
