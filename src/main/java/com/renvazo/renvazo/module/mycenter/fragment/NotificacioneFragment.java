/*
 * Shows the notification settings screen: a switch for error push messages and a row that opens a
 * per-device error list. The switch state is stored in the saved user's errorMsg field, where "1"
 * means on and "2" means off, and error_toast's selected state mirrors it. Tapping the switch
 * sends the opposite setting to the server through LoginApi.isOpenPushMsg. Only on success does it
 * flip the switch and the stored value. A broadcast receiver, registered in initView and
 * unregistered in onDestroy, can open the error list for a device named in the broadcast.
 */
package com.renvazo.renvazo.module.mycenter.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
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
import com.renvazo.renvazo.module.login.api.LoginApi;
import com.renvazo.renvazo.module.login.bean.User;
import com.renvazo.renvazo.module.main.activity.MainActivity;
import com.renvazo.renvazo.tool.LanguageParserTool;
import com.renvazo.renvazo.utils.BoLoUtils;
import com.renvazo.renvazo.utils.FragmentUtils;
import com.renvazo.renvazo.utils.NotificationsUtil;
import com.renvazo.renvazo.utils.UIUtils;
import com.renvazo.renvazo.utils.YRLog;

public class NotificacioneFragment extends Fragment implements View.OnClickListener {
    /**
     * Set in onCreateView. onDestroy unbinds it, after which the view fields are null.
     */
    Unbinder unbinder;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.tv_user_error)
    TextView tvUserError;
    @BindView(R.id.error_toast)
    ImageView error_toast;
    @BindView(R.id.tv_user_manuals)
    TextView tvUserManuals;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_container)
    RelativeLayout rl_container;
    @BindView(R.id.user_error)
    RelativeLayout user_error;

    Dialog dialog;


    /**
     * Registered on the activity in initView and removed from the same activity in onDestroy.
     * While registered, a matching broadcast opens the error list.
     */
    UpdateBroadCast updateBroadCast;


    public static NotificacioneFragment newInstance() {
        return new NotificacioneFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_notificacione, container, false);
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        YRLog.e("谷歌推送显示通知fragment=", "谷歌推送显示通知fragment");
        tvTitle.setTypeface(BaoLeApplication.getInstance().getFonts());
        tvUserError.setTypeface(BaoLeApplication.getInstance().getFontsRegular());
        tvUserManuals.setTypeface(BaoLeApplication.getInstance().getFontsRegular());

        tvTitle.setText(LanguageParserTool.getInstance().getStringValue("CONGA_MA_Notifications"));
        tvUserError.setText(LanguageParserTool.getInstance().getStringValue("CONGA_CT_ErrorNotification"));
        tvUserManuals.setText(LanguageParserTool.getInstance().getStringValue("CONGA_CT_ReceiveNotifications"));

        updateBroadCast = new UpdateBroadCast();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BoLoUtils.LAUCH_ERROR);
        // The receiver is registered on the activity, not on the fragment, so it has to be removed
        // through getActivity in onDestroy.
        getActivity().registerReceiver(updateBroadCast, filter);
        dialog = new LoadDialog(getActivity());


        // Restores the switch from the stored user: "1" selects it and "2" deselects it. A missing
        // or other value selects it and stores "1", so the default is on.
        User user = YouRenPreferences.getUserInfo(getActivity());
        if (user != null && user.getErrorMsg() != null && user.getErrorMsg().equals("1")) {
            error_toast.setSelected(true);

        } else if (user != null && user.getErrorMsg() != null && user.getErrorMsg().equals("2")) {
            error_toast.setSelected(false);
        } else {
            error_toast.setSelected(true);
            // The user is read again and saved back with the default, so later reads get "1"
            // instead of the missing value.
            User user2 = YouRenPreferences.getUserInfo(getActivity());
            user2.setErrorMsg("1");
            Log.e("setErrorMsg222222", user2.getErrorMsg());
            YouRenPreferences.storeUserInfo(getActivity(), user2);
        }


    }

    /**
     * Adds an ErrorListFragment into rl_container through the child fragment manager and passes
     * the device id under the "deviceId" argument key. Both the error row and the broadcast
     * receiver call this.
     */
    public void changeToAnotherFragment(String deviceId) {
        ErrorListFragment errorListFragment = new ErrorListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("deviceId", deviceId);
        errorListFragment.setArguments(bundle);
        FragmentUtils.addWithDefaultAnim(getChildFragmentManager(), errorListFragment, R.id.rl_container);

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        if (dialog.isShowing() && dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        // Unregisters the receiver from the activity it was registered with in initView.
        getActivity().unregisterReceiver(updateBroadCast);
    }

    @OnClick({R.id.error_toast, R.id.back, R.id.user_error})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                MainActivity mainActivity = (MainActivity) getActivity();
                mainActivity.backFragment();
                getActivity().finish();

                break;
            case R.id.error_toast:
                // The request carries the opposite of the current state: a selected switch sends
                // "0" to turn pushes off, and an unselected one sends "1". On success the stored
                // value becomes "2" or "1" respectively, so "off" is "0" on the server but "2"
                // locally.
                if (error_toast.isSelected()) {
                    isOpenPush("0");
                } else {
                    isOpenPush("1");
                }

                break;
            case R.id.user_error:
                if (!UIUtils.isFastDoubleClick()) {
                    // The error list opens for the device id currently stored in preferences.
                    changeToAnotherFragment(YouRenPreferences.getCurrentDeviceId());
                }

                break;
            default:
                break;
        }

    }

    /**
     * 提交 push 消息推送设置，成功后切换开关状态并保存
     */
    private void isOpenPush(String isOpenPush) {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
        LoginApi.isOpenPushMsg(isOpenPush, new YRResultCallback() {
            @Override
            public void onSuccess(ResultCall call) {
                // Reached only on success, so after a failed request the switch keeps its old
                // state. A reply that comes after the screen is gone has nothing to show.
                dismissDialog();
                if (!isAdded()) {
                    return;
                }
                // The switch is flipped from its state when the reply arrives, not from the value
                // sent. For example, selected sends "0", and on success it is deselected and "2"
                // is stored.
                if (error_toast.isSelected()) {
                    error_toast.setSelected(false);
                    User user = YouRenPreferences.getUserInfo(getActivity());
                    user.setErrorMsg("2");
                    Log.e("setErrorMsg33333333", user.getErrorMsg());
                    YouRenPreferences.storeUserInfo(getActivity(), user);
                } else {
                    error_toast.setSelected(true);
                    User user = YouRenPreferences.getUserInfo(getActivity());
                    user.setErrorMsg("1");

                    Log.e("setErrorMsg33333333", user.getErrorMsg());
                    YouRenPreferences.storeUserInfo(getActivity(), user);

                }

                NotificationsUtil.newShow(getActivity(), LanguageParserTool.getInstance().getStringValue("CONGA_COM_OperationFinishedSuccessfully"));
            }

            @Override
            public void onError(YRErrorCode error) {
                dismissDialog();
                if (!isAdded()) {
                    return;
                }
                NotificationsUtil.newShow(getActivity(), error.getErrorMsg());
            }
        });

    }

    /**
     * Safe to call when the dialog is null. The field is left set, so the same dialog can be shown
     * for the next request.
     */
    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }


    /**
     * An inner, non-static receiver, so it can call changeToAnotherFragment on this fragment
     * instance.
     */
    public class UpdateBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only broadcasts whose "type" extra is "1" open the error list; others are ignored. A
            // missing type also fails the check, because the equals call is made on the literal.
            if ("1".equals(intent.getStringExtra("type"))) {
                String deviceId = intent.getStringExtra("deviceId");

                YRLog.e("收到广播传递的deviceId=", deviceId);
                changeToAnotherFragment(deviceId);
            }
        }
    }


}
