/*
 * Shows one robot's details and lets the user rename or unbind it. The name, model, state, SN and
 * MCU version come from the fragment arguments. On view creation it fills the views, asks the IM
 * socket for the live work state, loads the user's robot list to learn how many robots there are,
 * and registers for pushed IM notices. onDestroyView undoes the registration, unbinds the views
 * and disposes the RxBus and rename subscriptions. Every work-state code, whether from the
 * arguments, the state query or a push, goes through onStateChanged, which turns it into a
 * localized hint in the state field. After a successful unbind, the robot count decides whether
 * the app opens the device list or pops back.
 */
package com.renvazo.renvazo.module.deviceinfor.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;
import butterknife.Unbinder;

import com.renvazo.renvazo.HttpResult;
import com.renvazo.renvazo.R;
import com.renvazo.renvazo.app.BaoLeApplication;
import com.renvazo.renvazo.app.YouRenPreferences;
import com.renvazo.renvazo.dialog.LoadDialog;
import com.renvazo.renvazo.dialog.SelectDialog;
import com.renvazo.renvazo.module.adddevice.activity.DeviceListActivity;
import com.renvazo.renvazo.module.adddevice.api.DeviceConnectApi;
import com.renvazo.renvazo.module.adddevice.bean.ImMapBean;
import com.renvazo.renvazo.module.common.bean.ResultCall;
import com.renvazo.renvazo.module.common.bean.YRErrorCode;
import com.renvazo.renvazo.module.common.callback.ImCallback;
import com.renvazo.renvazo.module.common.callback.YRResultCallback;
import com.renvazo.renvazo.module.deviceinfor.api.DeviceInforApi;
import com.renvazo.renvazo.module.deviceinfor.bean.MapDetailInfo;
import com.renvazo.renvazo.module.deviceinfor.bean.RobotInfo;
import com.renvazo.renvazo.module.deviceinfor.bean.RobotInfoData;
import com.renvazo.renvazo.module.imsocket.IMSocket;
import com.renvazo.renvazo.module.imsocket.YRPushManager;
import com.renvazo.renvazo.module.imsocket.bean.IMValue;
import com.renvazo.renvazo.module.imsocket.bean.ImMessage;
import com.renvazo.renvazo.tool.LanguageParserTool;
import com.renvazo.renvazo.utils.ActivityUtils;
import com.renvazo.renvazo.utils.BoLoUtils;
import com.renvazo.renvazo.utils.NotificationsUtil;
import com.renvazo.renvazo.utils.RxBus;
import com.renvazo.renvazo.utils.UIUtils;
import com.renvazo.renvazo.utils.YRLog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Implements NoticeListening so that IMSocket hands pushed messages to onReceive, but only between
 * the registration in onCreateView and the removal in onDestroyView.
 */
public class InfoRobotFragment extends Fragment implements YRPushManager.NoticeListening {

    @BindView(R.id.img_back)
    ImageView imgBack;
    /**
     * ButterKnife binding handle created in onCreateView and released in onDestroyView; the bound
     * views must not be touched after that release.
     */
    Unbinder unbinder;
    @BindView(R.id.img_delete)
    ImageView mImgDelete;
    @BindView(R.id.rl_info_content)
    RelativeLayout rlInfoContent;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_nombre)
    TextView tvNombre;
    @BindView(R.id.et_nombre)
    EditText etNombre;
    @BindView(R.id.tv_modelo)
    TextView tvModelo;
    @BindView(R.id.et_model)
    EditText etModel;
    @BindView(R.id.tv_stato)
    TextView tvStato;
    @BindView(R.id.et_stato)
    EditText etStato;
    @BindView(R.id.tv_confirmation)
    TextView tvConfirmation;
    @BindView(R.id.tv_firmware)
    TextView tvFirmware;
    @BindView(R.id.tv_mcu)
    TextView tvMcu;
    @BindView(R.id.tv_sn)
    TextView tvSn;

    /**
     * Last known state code; onStateChanged overwrites it only with a non-empty value.
     */
    private String workState;
    private String deviceId;
    /**
     * Confirmation dialog for deletion, created on the first delete tap and reused afterwards.
     */
    private SelectDialog mDeleteDialog;
    /**
     * Loading dialog shown during the unbind request and hidden by dismissDialog; the rename flow
     * uses the separate field dialogs instead.
     */
    private LoadDialog dialog;
    private Gson mGson;
    /**
     * RxBus subscription to DEVICE_BIND, disposed and nulled in onDestroyView.
     */
    private Disposable mDisposable;
    private Disposable mRenameDisposable;
    /**
     * Loading dialog for the rename request; it is set to null after every teardown so that a
     * later teardown skips it.
     */
    private LoadDialog dialogs;
    private IMValue imValue;
    private String authCode;
    private String robotName;
    private String robotModel;
    private boolean isBind;
    /**
     * Robot count from getMyRobotList. It keeps its value of 1 if that request fails, returns an
     * empty list or has not answered before an unbind finishes.
     */
    private int size = 1;
    /**
     * Default used when no arguments are given; the value is sent with the unbind request.
     */
    private String deviceType = "20";

    /**
     * initView must run before getIMRobotState, because deviceId and authCode are only read from
     * the arguments inside initView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_window_info_robot, container, false);
        unbinder = ButterKnife.bind(this, view);
        initView();
        getIMRobotState();
        getMyRobotList();
        IMSocket.addNoticeLing(InfoRobotFragment.this);
        return view;
    }

    private void initView() {
        //设置字体
        tvTitle.setTypeface(BaoLeApplication.getInstance().getFonts());
        tvNombre.setTypeface(BaoLeApplication.getInstance().getFontsRegular());
        tvModelo.setTypeface(BaoLeApplication.getInstance().getFontsRegular());
        tvStato.setTypeface(BaoLeApplication.getInstance().getFontsRegular());
        tvFirmware.setTypeface(BaoLeApplication.getInstance().getFontsRegular());
        tvConfirmation.setTypeface(BaoLeApplication.getInstance().getFonts());
        etNombre.setTypeface(BaoLeApplication.getInstance().getFontsRegular());
        etModel.setTypeface(BaoLeApplication.getInstance().getFontsRegular());
        etStato.setTypeface(BaoLeApplication.getInstance().getFontsRegular());
        tvMcu.setTypeface(BaoLeApplication.getInstance().getFontsRegular());
        tvSn.setTypeface(BaoLeApplication.getInstance().getFontsRegular());
        //多语言
        tvTitle.setText(LanguageParserTool.getInstance().getStringValue("CONGA_CL_InfoRobot"));
        tvNombre.setText(LanguageParserTool.getInstance().getStringValue("CONGA_CL_Name"));
        tvModelo.setText(LanguageParserTool.getInstance().getStringValue("CONGA_CL_Model"));
        tvStato.setText(LanguageParserTool.getInstance().getStringValue("CONGA_CL_Status"));
        tvConfirmation.setText(LanguageParserTool.getInstance().getStringValue("CONGA_CL_SaveChanges"));
        tvFirmware.setText(LanguageParserTool.getInstance().getStringValue("CONGA_CL_Firmware"));

        // Created here so the loading dialog already exists before any delete confirmation can
        // show it.
        dialog = new LoadDialog(getActivity());
        mGson = new Gson();
        Bundle bundle = getArguments();
        // Without arguments the string fields stay null, isBind stays false and deviceType keeps
        // "20".
        if (bundle != null) {
            deviceId = bundle.getString("robotDeviceId", "");
            authCode = bundle.getString("robotAuthCode", "");
            workState = bundle.getString("robotWorkState", "");
            robotName = bundle.getString("robotName", "");
            robotModel = bundle.getString("robotModel", "");
            isBind = bundle.getBoolean("robotDefault", false);
            deviceType = bundle.getString("deviceType", "20");
            String sn = bundle.getString("SN", "");
            // SN and MCU are written only when non-empty, so the layout defaults remain otherwise.
            // For example, mcu "1.2" produces the text "MCU", then the localized version word,
            // then "1.2", and only then does that line become visible.
            if (!TextUtils.isEmpty(sn)) {
                tvSn.setText(sn);
            }
            String mcuVersion = bundle.getString("mcu", "");
            if (!TextUtils.isEmpty(mcuVersion)) {
                tvMcu.setText("MCU " + LanguageParserTool.getInstance().getStringValue("CONGA_CL_Version")
                        + " " + mcuVersion);
                tvMcu.setVisibility(View.VISIBLE);
            }
        }
        YRLog.e("传递过来的状态workState=", workState);
        // The current name and model are set as hints, not text, so the name field starts empty.
        // Saving without typing therefore reads an empty string and is refused.
        etNombre.setHint(robotName);
        if (isBind) {
            etModel.setHint(robotModel);
        } else {
            etModel.setHint(robotModel);
        }
        // Shows the state passed in the arguments until the live query or a push replaces it.
        onStateChanged(workState);

        // Any DEVICE_BIND event pops this screen off the back stack.
        mDisposable = RxBus.get().toFlowable(BoLoUtils.DEVICE_BIND).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                getFragmentManager().popBackStack();
            }
        });
    }


    /**
     * Dispatches by view id: confirm renames, back pops, and delete opens the confirmation dialog.
     * Any other bound id falls through and does nothing.
     */
    @OnClick({2131820913, 2131821326, 2131820836, 2131821325})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_confirmation:
                // The fast double-click guard stops a second tap from sending a duplicate rename
                // request.
                if (!UIUtils.isFastDoubleClick()) {
                    final String nameStr = etNombre.getText().toString().trim();
                    // Hides the cursor and turns every field gray, undoing the highlight that
                    // onTouch set.
                    etNombre.setCursorVisible(false);
                    etNombre.setBackgroundResource(R.drawable.frame_gray);
                    etModel.setBackgroundResource(R.drawable.frame_gray);
                    etStato.setBackgroundResource(R.drawable.frame_gray);
                    // Because the text was trimmed, a name of only spaces, such as "   ", becomes
                    // "" and only produces the "name should be filled" notice.
                    if (TextUtils.isEmpty(nameStr) || nameStr.length() <= 0) {
                        NotificationsUtil.newShow(getActivity(), LanguageParserTool.getInstance().getStringValue("CONGA_CL_RobotNameShouldBeFilled"));
                    } else {
                        dialogs = LoadDialog.show(getActivity());
                        // The rename runs on the io scheduler and delivers on the main thread. If
                        // there is no answer within 10 seconds, the timeout error goes to the
                        // failure consumer below.
                        mRenameDisposable = DeviceConnectApi.getInstans().changeRobotName(deviceId, nameStr).timeout(10, TimeUnit.SECONDS).
                                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<HttpResult>() {
                            @Override
                            public void accept(HttpResult robotListHttpResult) throws Exception {
                                NotificationsUtil.newShow(getActivity(), LanguageParserTool.getInstance().getStringValue("CONGA_COM_OperationFinishedSuccessfully"));
                                // robotName is updated so the delete dialog shows the new name.
                                // The stored robot info is rewritten only when it describes this
                                // same deviceId.
                                RobotInfo robotInfo = YouRenPreferences.getRobotInfo(getActivity());
                                robotName = nameStr;
                                if (deviceId.equals(robotInfo.getDeviceId())) {//更新偏好的信息
                                    robotInfo.setDeviceName(nameStr);
                                    YouRenPreferences.storeRobotInfo(getActivity(), robotInfo);
                                }
                                // Other screens learn of the new name in two ways: through RxBus
                                // and through a broadcast with type "2" that carries the name and
                                // the device id.
                                RxBus.get().post(BoLoUtils.UPDATA_DEVICE_NAME, nameStr);

                                Intent intent = new Intent();
                                intent.setAction(BoLoUtils.UPDATA_WIND_CONTROL);
                                intent.putExtra("type", "2");
                                intent.putExtra("deviceName", nameStr);
                                intent.putExtra("deviceId", deviceId);
                                getActivity().sendBroadcast(intent);
                                // Hides the loading dialog and sets it to null, so that
                                // onDestroyView does not tear it down a second time.
                                if (dialogs != null) {
                                    if (dialogs.isShowing()) {
                                        dialogs.dismiss();
                                    }
                                    dialogs.cancel();
                                    dialogs = null;
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // On failure the field keeps the typed name, so the user can retry
                                // after the notice.
                                NotificationsUtil.newShow(getActivity(), LanguageParserTool.getInstance().getStringValue("CONGA_COM_OperationFailed"));
                                if (dialogs != null) {
                                    if (dialogs.isShowing()) {
                                        dialogs.dismiss();
                                    }
                                    dialogs.cancel();
                                    dialogs = null;
                                }
                            }
                        });
                    }

                }
                break;
            case R.id.img_back:
                getFragmentManager().popBackStack();
                break;
            case R.id.img_delete:
                isShowDeleteDialog();
                break;
        }
    }

    /**
     * Highlights the touched field and grays the other two. Returning false leaves the touch
     * unconsumed, so the EditText still handles focus and the keyboard.
     */
    @OnTouch({R.id.et_nombre, R.id.et_model, R.id.et_stato})
    public boolean onTouch(View view) {
        switch (view.getId()) {
            case R.id.et_nombre:
                // Only the name field gets its cursor back here; touching the model or state field
                // changes only the backgrounds.
                etNombre.setCursorVisible(true);
                etModel.setBackgroundResource(R.drawable.frame_gray);
                etStato.setBackgroundResource(R.drawable.frame_gray);
                etNombre.setBackgroundResource(R.drawable.fragment_edittext_white_bg);
                break;
            case R.id.et_model:
                etNombre.setBackgroundResource(R.drawable.frame_gray);
                etStato.setBackgroundResource(R.drawable.frame_gray);
                etModel.setBackgroundResource(R.drawable.fragment_edittext_white_bg);
                break;
            case R.id.et_stato:
                etNombre.setBackgroundResource(R.drawable.frame_gray);
                etModel.setBackgroundResource(R.drawable.frame_gray);
                etStato.setBackgroundResource(R.drawable.fragment_edittext_white_bg);
                break;
        }
        return false;
    }
    /* 状态跟变
     *
     0  未联机
     1  打扫中     打扫中
     2  在线
     3  打扫完成
     5  回充中     充电中
     6  回充完成    充电完成
     7  故障(错误)   故障
     11 停止
     * */
    private void onStateChanged(String workState) {

        // A null or empty code changes nothing. A code with no case below, such as "4", is still
        // stored in workState but leaves the hint as it was.
        if (workState != null && !workState.equals("")) {
            this.workState = workState;
            switch (this.workState) {
                case "1":
                    etStato.setHint(LanguageParserTool.getInstance().getStringValue("CONGA_CL_STATE_Cleaning"));
                    break;
                case "2"://在线
                    etStato.setHint(LanguageParserTool.getInstance().getStringValue("CONGA_CL_STATE_Connected"));
                    break;
                case "5"://回充中
                    etStato.setHint(LanguageParserTool.getInstance().getStringValue("CONGA_CL_STATE_Charging"));
                    break;
                case "0": //未联机
                    etStato.setHint(LanguageParserTool.getInstance().getStringValue("CONGA_CL_NotConnected"));

                    break;
                case "7"://故障
                    etStato.setHint(LanguageParserTool.getInstance().getStringValue("CONGA_CL_STATE_Error"));

                    break;
                case "3":
                    etStato.setHint(LanguageParserTool.getInstance().getStringValue("CONGA_CL_STATE_Finished"));

                    break;
                case "11":
                    etStato.setHint(LanguageParserTool.getInstance().getStringValue("CONGA_CL_STATE_Stop"));

                    break;
                case "6":
                    etStato.setHint(LanguageParserTool.getInstance().getStringValue("CONGA_CL_STATE_BatteryFull"));

                    break;
            }
        }
    }


    /**
     * Queries the IM socket for this robot's state, using the authCode and deviceId from the
     * arguments. The device type sent is always "1", independent of the deviceType field. Errors
     * are ignored, so the hint keeps the state from the arguments.
     */
    private void getIMRobotState() {
        ImMapBean data = new ImMapBean();
        data.setAppKey("YOUR_IM_APP_KEY");
        data.setAuthCode(authCode);
        data.setDeviceId(deviceId);
        data.setDeviceType("1");
        IMSocket.checkRobotState(data, new ImCallback<ImMessage<MapDetailInfo>>() {
            @Override
            public void onSuccess(ImMessage<MapDetailInfo> imMessage) {
                if (imMessage != null && imMessage.getValue() != null) {
                    // Drops the reply if the activity or the views are gone or the state is empty,
                    // so a late reply never touches views.
                    if (ActivityUtils.isActivityDestroy(getActivity()) || etStato == null || imMessage.getValue().getWorkState() == null || imMessage.getValue().getWorkState().equals(""))
                        return;
                    onStateChanged(imMessage.getValue().getWorkState());
                }
            }

            @Override
            public void onError(YRErrorCode errorCode) {
            }
        });
    }

    /**
     * The listener is removed first, and then the subscriptions are disposed, so pushed notices
     * and rename results do not reach the views after they are unbound.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        IMSocket.removeNoticeLing(InfoRobotFragment.this);
        unbinder.unbind();
        if (mDisposable != null) {
            mDisposable.dispose();
            mDisposable = null;
        }
        if (mRenameDisposable != null) {
            mRenameDisposable.dispose();
            mRenameDisposable = null;
        }
        if (dialogs != null) {
            if (dialogs.isShowing()) {
                dialogs.dismiss();
            }
            dialogs.cancel();
            dialogs = null;
        }

    }

    /**
     * Handles only messages whose control target id equals this deviceId; all others fall through.
     * The method returns false in every case.
     */
    @Override
    public boolean onReceive(ImMessage<String> message) {
        if (message != null && message.getControl() != null && message.getControl().getTargetId() != null && message.getControl()
                .getTargetId().equals(deviceId)) {
            // The JSON value is parsed into a new IMValue for each matching message, and that
            // result replaces the previous one held in the field.
            imValue = mGson.fromJson(message.getValue(), new TypeToken<IMValue>() {
            }.getType());
            // Note command "102" carries a work state and is applied only when non-empty. Command
            // "100" has no state to read, so it is shown as the error code "7".
            if (imValue.getNoteCmd() != null && imValue.getNoteCmd().equals("102")) {
                if (imValue.getWorkState() != null&&!imValue.getWorkState().equals("")) {
                    onStateChanged(imValue.getWorkState());
                }
            }else if(imValue.getNoteCmd() != null && imValue.getNoteCmd().equals("100")){
                //接收到机器人故障信息
                onStateChanged("7");
            }
        }
        return false;
    }

    /**
     * 删除机器人对话框
     */
    private void isShowDeleteDialog() {
        // When the user is not logged in, tapping delete does nothing.
        if (BaoLeApplication.getLogin()) {
            if (mDeleteDialog == null) {
                mDeleteDialog = new SelectDialog(getActivity(), 0.8f);
            }
            mDeleteDialog.show();

            //机器人名称
            String comfig= LanguageParserTool.getInstance().getStringValue("CONGA_CL_DeleteRobotXXX");
            // The placeholder "XXX" in the localized text is replaced with robotName, which
            // reflects the latest successful rename.
            comfig = comfig.replace("XXX", robotName);
            mDeleteDialog.setinistView(comfig);

            //取消
            mDeleteDialog.setDissViewText(LanguageParserTool.getInstance().getStringValue("CONGA_COM_Cancel"));

            //回调
            mDeleteDialog.setOnButtonClickListener(new SelectDialog.OnButtonClickListener() {
                /**
                 * 删除
                 * @param type 0:取消 1:确定
                 */
                @Override
                public void onClick(int type) {
                    // Type 0 only closes the dialog. Type 1 shows the loading dialog, sends the
                    // unbind request and closes the confirmation dialog without waiting for the
                    // reply.
                    switch (type) {
                        case 0:
                            mDeleteDialog.dismiss();
                            break;
                        case 1://提交信息
                            dialog.show();
                            DeviceInforApi.unBindRobot(deviceId, deviceType, new YRResultCallback<ResultCall>() {
                                //0:解绑成功
                                @Override
                                public void onSuccess(ResultCall<ResultCall> data) {
                                    dismissDialog();
                                    // Only the result "0" counts as unbound. Any other result just
                                    // hides the loading dialog and shows no message.
                                    if (data.getResult() != null && data.getResult().equals("0")) {
                                        // Clears the stored current device id only when it points
                                        // to the robot that was just removed.
                                        if (deviceId.equals(YouRenPreferences.getCurrentDeviceId())) {
                                            //刷新偏好存储的设备id
                                            YouRenPreferences.saveCurrentDeviceId("");
                                        }
                                        // A size of 1 means this was the only robot known, so the
                                        // app opens the device list and finishes this activity.
                                        // With a list of 3, for example, size is 3: the fragment
                                        // posts DEVICE_DELETE and DEVICE_NO_BIN and pops back
                                        // instead.
                                        if (size == 1) {
                                            DeviceListActivity.launch(getActivity());
                                            getActivity().finish();

                                        } else {
                                            RxBus.get().post(BoLoUtils.DEVICE_DELETE, "true");
                                            RxBus.get().post(BoLoUtils.DEVICE_NO_BIN, "true");
                                            getFragmentManager().popBackStack();
                                        }
                                    }
                                }

                                @Override
                                public void onError(YRErrorCode errorCode) {
                                    dismissDialog();
                                    NotificationsUtil.newShow(getActivity(), LanguageParserTool.getInstance().getStringValue("CONGA_COM_OperationFailed"));
                                }
                            });

                            // Runs right after the request is sent; the loading dialog stays
                            // visible until a callback calls dismissDialog.
                            mDeleteDialog.dismiss();
                            break;
                    }
                }
            });
        }
    }

    //解绑后
    public void dismissDialog() {
        // Called from both the success and the error callback of the unbind, so the loading dialog
        // is hidden either way.
        if (dialog != null) {
            dialog.dismiss();
        }

    }

    /**
     * Fetches the robot list with the arguments 1 and 30, only to learn the count used after an
     * unbind. Errors and the 10 second timeout are ignored, which leaves size unchanged.
     */
    private void getMyRobotList() {
        DeviceConnectApi.getInstans().getMyRobotList(1, 30).timeout(10, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<HttpResult<List<RobotInfoData>>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpResult<List<RobotInfoData>> robotListHttpResult) {
                // Skips the reply when the activity is gone or the response is null.
                if (ActivityUtils.isActivityDestroy(getActivity()) || robotListHttpResult == null)
                    return;
                if (robotListHttpResult.isResultOk()) {
                    // An empty list leaves size at its previous value, which is 1 unless an
                    // earlier reply set it.
                    if (robotListHttpResult.getData().size() > 0) {
                        size = robotListHttpResult.getData().size();
                    }
                }
            }


            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

}
