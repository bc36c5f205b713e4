/*
 * Lets the user start or stop a cleaning mode on the robot whose details are stored in
 * preferences, talking to it over the IMSocket queue. initView builds one control header from the
 * stored address, port, auth code and device id, asks the robot for its state with command "98",
 * and registers for pushed notices. Both the state reply and pushed "102" notices update workState
 * and cleanModule and redraw the confirmation button. A confirmation tap sends command "420" with
 * a state chosen from cleanModule, unless workState is "0"; in that case a one-button dialog
 * appears instead. onDestroyView undoes the notice registration, the view binding and the dialog.
 */
package com.renvazo.renvazo.module.deviceinfor.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.renvazo.renvazo.R;
import com.renvazo.renvazo.app.YouRenPreferences;
import com.renvazo.renvazo.dialog.SelectDialog;
import com.renvazo.renvazo.module.common.bean.YRErrorCode;
import com.renvazo.renvazo.module.common.callback.ImCallback;
import com.renvazo.renvazo.module.deviceinfor.bean.MapDetailInfo;
import com.renvazo.renvazo.module.deviceinfor.bean.RobotInfo;
import com.renvazo.renvazo.module.deviceinfor.bean.VoiceExtparm;
import com.renvazo.renvazo.module.imsocket.IMSocket;
import com.renvazo.renvazo.module.imsocket.YRPushManager;
import com.renvazo.renvazo.module.imsocket.bean.IMValue;
import com.renvazo.renvazo.module.imsocket.bean.ImMessage;
import com.renvazo.renvazo.module.imsocket.bean.ImRequestValue;
import com.renvazo.renvazo.utils.ActivityUtils;
import com.renvazo.renvazo.utils.UIUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class CleanDeviceFragment extends Fragment implements YRPushManager.NoticeListening {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.image_clean)
    ImageView imageClean;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.text_content_one)
    TextView textContentOne;
    @BindView(R.id.text_content_two)
    TextView textContentTwo;
    @BindView(R.id.text_content_three)
    TextView textContentThree;
    @BindView(R.id.tv_confirmation)
    TextView tvConfirmation;
    Unbinder unbinder;
    /**
     * Robot work state as a string, read first from preferences and then from the state reply or
     * "102"/"100" notices. A value of "0" blocks sending, and only "11" or "6" enables the button.
     */
    private String workState;
    private SelectDialog mSelectDialog;
    /**
     * Built once in initView and reused as the target header of every request this fragment
     * queues.
     */
    private ImMessage.ControlBean controlBean;
    private Gson mGson = new Gson();
    private IMValue imValue;
    /**
     * Last reported mode; it starts empty, so until a reply or notice reports "2", a confirmation
     * tap sends state "2".
     */
    private String cleanModule = "";
    private String mDeviceId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return initView(inflater.inflate(R.layout.fragment_window_clean_robot, container, false));
    }

    private View initView(View view) {
        // Binding must happen first, because the following steps touch tvConfirmation and
        // getRobotState's reply checks that the binding still exists.
        unbinder = ButterKnife.bind(this, view);
        RobotInfo robotInfo = YouRenPreferences.getRobotInfo(getActivity());
        workState = robotInfo.getWorkState();
        // The device id is kept separately because onReceive compares each notice's targetId
        // against it to ignore other robots.
        mDeviceId = robotInfo.getDeviceId();
        controlBean = new ImMessage.ControlBean();
        controlBean.setDeviceIp(robotInfo.getDeviceIp());
        controlBean.setDevicePort(robotInfo.getDevicePort());
        controlBean.setAuthCode(robotInfo.getAuthCode());
        controlBean.setTargetId(mDeviceId);
        // The button is marked selected before any state is known; the first changeButtonState
        // call replaces this look.
        tvConfirmation.setSelected(true);
        getRobotState();
        //信息监听
        IMSocket.addNoticeLing(this);
        return view;
    }

    @OnClick({R.id.img_back, R.id.tv_confirmation})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                getFragmentManager().popBackStack();
                break;
            case R.id.tv_confirmation:
                if (!UIUtils.isFastDoubleClick()) {
                    // Example: cleanModule "2" sends 420 with state "1". Any other value,
                    // including the initial empty string, sends 420 with state "2". Taps that the
                    // fast-double-click check rejects send nothing.
                    if ("2".equals(cleanModule)) {
                        setWorkState("420", "1");
                    } else {
                        setWorkState("420", "2");
                    }
                }
                break;
            default:
                break;
        }

    }

    private void showSingleDialog(int state) {
        // The dialog is created once and reused; onDestroyView cancels and nulls it, so a
        // recreated view builds a new one.
        if (mSelectDialog == null) {
            mSelectDialog = new SelectDialog(getActivity(), 0.8f);
        }
        mSelectDialog.show();
        // State 0, state 30 and any other value each pick a different string resource; in this
        // class only setWorkState calls this method, and it passes 0.
        if (state == 0) {
            mSelectDialog.setinistView(getResources().getString(R.string.当前机器人已离线请确认机器人连接是否正常));
        } else if (state == 30) {
            mSelectDialog.setinistView(getResources().getString(R.string.更新中));
        } else {
            mSelectDialog.setinistView(getResources().getString(R.string.请安装水箱后再使用擦洗模式));
        }
        mSelectDialog.setRightViewText(getResources().getString(R.string.确认));
        mSelectDialog.setSinleButton(true);
        mSelectDialog.setOnButtonClickListener(new SelectDialog.OnButtonClickListener() {
            @Override
            public void onClick(int position) {
                // Only position 1 dismisses; any other reported position leaves the dialog
                // showing.
                switch (position) {
                    case 1:
                        mSelectDialog.dismiss();
                        break;
                }
            }
        });
    }

    private void setWorkState(String state, String value) {
        // The check uses the locally cached workState, so no request is queued while it reads "0",
        // even if the robot has since changed state without a notice.
        if (workState.equals("0")) {
            showSingleDialog(0);
        } else {
            ImRequestValue imRequestValue = new ImRequestValue();
            imRequestValue.setTransitCmd(state);
            imRequestValue.setState(value);
            // Both callbacks are empty, so the command's result is not read here; the button
            // changes only when a later "102" notice arrives.
            IMSocket.addSendQueue(imRequestValue, controlBean, new ImCallback<ImMessage<MapDetailInfo>>() {
                @Override
                public void onSuccess(ImMessage<MapDetailInfo> response) {
                }

                @Override
                public void onError(YRErrorCode errorCode) {
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering before unbinding stops pushed notices from reaching this fragment once its
        // views are gone; unbind also nulls tvConfirmation, which the state reply checks.
        IMSocket.removeNoticeLing(this);
        unbinder.unbind();
        // The dialog is dismissed if showing, then cancelled and dropped, so it does not outlive
        // the view.
        if (mSelectDialog != null) {
            if (mSelectDialog.isShowing()) {
                mSelectDialog.dismiss();
            }
            mSelectDialog.cancel();
            mSelectDialog = null;
        }

    }

    /**
     * The API 16 requirement comes from View.setBackground, which was added at that level.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void changeButtonState() {
        // Example: workState "6" with cleanModule "2" gives an enabled button reading
        // StopCleaning, and a tap then sends 420 with state "1". workState "7" gives a disabled
        // StartCleaning button whatever the mode.
        if ("11".equals(workState) || "6".equals(workState)) {
            tvConfirmation.setEnabled(true);
            tvConfirmation.setSelected(true);
            tvConfirmation.setBackground(getResources().getDrawable(R.drawable.select_state_pressed_bg));
            if ("2".equals(cleanModule)) {
                tvConfirmation.setText(getString(R.string.StopCleaning));
            } else {
                tvConfirmation.setText(getString(R.string.StartCleaning));
            }
        } else {
            tvConfirmation.setEnabled(false);
            tvConfirmation.setSelected(false);
            tvConfirmation.setBackground(getResources().getDrawable(R.drawable.frame_blue_enable));
            tvConfirmation.setText(getString(R.string.StartCleaning));
        }
    }

    /**
     * 【机器人主动上传数据】
     */
    @Override
    public boolean onReceive(ImMessage<String> imMessage) {
        // Notices without a control header or target id, or aimed at another device, are ignored;
        // the value string is parsed as IMValue only after the target matches.
        if (imMessage != null && imMessage.getControl() != null) {
            if (imMessage.getControl().getTargetId() != null) {
                if (imMessage.getControl().getTargetId().equals(mDeviceId)) {
                    imValue = mGson.fromJson(imMessage.getValue(), new TypeToken<IMValue>() {
                    }.getType());
                    // For "102", a missing or empty work state keeps the old one, and the button
                    // is redrawn only when the extra-parameter JSON carries a clean module.
                    if (imValue.getNoteCmd() != null && imValue.getNoteCmd().equals("102")) {
                        if (imValue.getWorkState() != null && !imValue.getWorkState().equals("")) {
                            workState = imValue.getWorkState();
                        }
                        if (imValue.getExtParam() != null) {
                            VoiceExtparm voiceExtparm = mGson.fromJson(imValue.getExtParam(), VoiceExtparm.class);
                            if (voiceExtparm.getCleanModule() != null) {
                                cleanModule = voiceExtparm.getCleanModule();
                                changeButtonState();
                            }
                        }
                    } else if (imValue.getNoteCmd() != null && imValue.getNoteCmd().equals("100")) {
                        // "100" forces workState to "7" without a redraw, so the button keeps its
                        // current look until the next redraw, while taps still pass the "0" check
                        // and send.
                        workState = "7";
                    } else if ((imValue.getNoteCmd() != null && imValue.getNoteCmd().equals("101"))) {

                    } else if (imValue.getNoteCmd() != null && imValue.getNoteCmd().equals("103")) {

                    }
                }
            }
        }
        // Always returns false, whatever the notice contains.
        return false;
    }

    /**
     * Queues command "98" for the robot's state; in this class it is called only from initView.
     */
    private void getRobotState() {
        ImRequestValue imRequestValue = new ImRequestValue();
        imRequestValue.setTransitCmd("98");
        IMSocket.addSendQueue(imRequestValue, controlBean, new ImCallback<ImMessage<MapDetailInfo>>() {
            @Override
            public void onSuccess(ImMessage<MapDetailInfo> response) {
                if (response != null && response.getValue() != null) {
                    // Replies that arrive after the view is unbound or the host activity is destroyed are dropped.
                    if (tvConfirmation != null && !ActivityUtils.isActivityDestroy(getActivity())) {
                        MapDetailInfo value = response.getValue();
                        // Empty fields count as absent and never overwrite known values. The
                        // button is redrawn only when a work mode arrives, so a reply carrying
                        // just a state updates workState without changing the button.
                        if (value.getWorkState() != null && !value.getWorkState().equals("")) {
                            workState = value.getWorkState();
                        }
                        if (value.getWorkMode() != null && !value.getWorkMode().equals("")) {
                            cleanModule = value.getWorkMode();
                            changeButtonState();
                        }
                    }
                }
            }

            @Override
            public void onError(YRErrorCode errorCode) {
            }
        });
    }

}
