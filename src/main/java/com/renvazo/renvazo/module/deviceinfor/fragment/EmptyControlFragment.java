/*
 * Drives a device that has no camera from a touch pad: five pad views send commands over IMSocket
 * while pressed, and a bar reports network trouble. onCreateView binds the views, reads the
 * device's address, port, auth code, id and work state from the arguments, and registers the
 * fragment for socket pushes and for connectivity broadcasts. onDestroyView undoes each of these.
 * Every path shares the workState string: the setWorkstate overloads read it to decide whether to
 * send or to show a dialog or notice, and onReceive overwrites it when a push for this device's id
 * carries a new state. Network state reaches one error bar from three sources: socket pushes, an
 * RxBus stream and the broadcast receiver.
 */
package com.renvazo.renvazo.module.deviceinfor.fragment;

import android.app.Activity;
import android.app.Service;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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
import com.renvazo.renvazo.dialog.SelectDialog;
import com.renvazo.renvazo.module.common.bean.YRErrorCode;
import com.renvazo.renvazo.module.common.callback.ImCallback;
import com.renvazo.renvazo.module.imsocket.IMSocket;
import com.renvazo.renvazo.module.imsocket.YRPushManager;
import com.renvazo.renvazo.module.imsocket.bean.IMValue;
import com.renvazo.renvazo.module.imsocket.bean.ImMessage;
import com.renvazo.renvazo.module.imsocket.bean.ImRequestValue;
import com.renvazo.renvazo.receiver.NetworkStatusReceiver;
import com.renvazo.renvazo.utils.NotificationsUtil;
import com.renvazo.renvazo.utils.RxBus;
import com.renvazo.renvazo.utils.YRLog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/*
 * 无摄像头的设备操作控制界面
 */
public class EmptyControlFragment extends Fragment implements View.OnTouchListener, YRPushManager.NoticeListening {
    /**
     * 源布局
     */
    @BindView(R.id.iv_back)
    ImageView ivRedBack;
    @BindView(R.id.image_center)
    ImageView imageCenter;
    @BindView(R.id.view_left)
    ImageView viewLeft;
    @BindView(R.id.view_right)
    ImageView viewRight;
    @BindView(R.id.view_bottom)
    ImageView viewBottom;
    @BindView(R.id.view_top)
    ImageView viewTop;
    @BindView(R.id.image_delet)
    ImageView mImageDelet;
    @BindView(R.id.rl_network_error)
    RelativeLayout mRlNetworkError;
    @BindView(R.id.text_network)
    TextView textNetwork;
    @BindView(R.id.image_location)
    ImageView imageLocation;
    @BindView(R.id.rl_fragment)
    RelativeLayout rlFragment;

    /**
     * Set in onCreateView and released in onDestroyView; every bound view field is null after
     * that.
     */
    Unbinder unbinder;
    /**
     * Last known device state; starts as "1" and is replaced by the argument and later by state
     * pushes. Only "1" and "4" make isStart true.
     */
    private String workState = "1";

    /**
     * Created on the first send and reused; its address, port, auth code and target id are written
     * again before every send.
     */
    private ImMessage.ControlBean controlBean;
    private String authCode;
    private String deviceId;
    private Gson mGson;
    //当前网络状态监测
    private NetworkStatusReceiver networkChangeReceiver;
    private IntentFilter intentFilter;
    /**
     * Chooses what the center pad sends: "102" when true, "100" when false.
     */
    private boolean isStart = false;
    //页面穿过来的参数
    private String deviceIp;
    private String devicePort;
    /**
     * Subscription to the RxBus head-over-time stream; disposed in onDestroyView so its callback
     * no longer updates the bar.
     */
    private Disposable mNetworkToastDisposable;
    /**
     * Created on the first call to deviveError and reused by later calls.
     */
    private SelectDialog mSelectDialog;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_empty_without_camera, container, false);
        // Binding must come before initView, which reads the bound views.
        unbinder = ButterKnife.bind(this, view);
        initView();
        // From here on onReceive gets socket pushes; onDestroyView removes the fragment again.
        IMSocket.addNoticeLing(this);
        initNetWork();
        return view;
    }

    private void initView() {
        // Pad backgrounds start fully transparent; onTouch raises one to 255 while it is pressed
        // and drops it back to 0 on release.
        viewLeft.getBackground().setAlpha(0);
        viewRight.getBackground().setAlpha(0);
        viewTop.getBackground().setAlpha(0);
        viewBottom.getBackground().setAlpha(0);
        imageCenter.getBackground().setAlpha(0);
        mRlNetworkError.getBackground().setAlpha(178);  //70%透明度


        // The fragment handles touches itself, so each pad can react separately to press and to
        // release.
        viewLeft.setOnTouchListener(this);
        viewRight.setOnTouchListener(this);
        viewTop.setOnTouchListener(this);
        viewBottom.setOnTouchListener(this);
        imageCenter.setOnTouchListener(this);

        mGson = new Gson();
        // Each boolean from the stream shows or hides the unstable-network bar through
        // setNetworkErrorToast.
        mNetworkToastDisposable = RxBus.get().toFlowableHeadOverTime().subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(@NonNull Boolean aBoolean) throws Exception {
                setNetworkErrorToast(aBoolean);
            }
        });
        //获取穿过来的参数
        Bundle bundle = getArguments();
        // Without arguments the address fields stay null, so sends go out without address or port;
        // workState keeps "1" while isStart stays false.
        if (bundle != null) {
            deviceIp = bundle.getString("robotDeviceIp");
            devicePort = bundle.getString("robotDevicePort");
            authCode = bundle.getString("robotAuthCode");
            deviceId = bundle.getString("robotDeviceId");
            workState = bundle.getString("robotWorkState");
            // Example: a state of "2" leaves isStart false, so the center pad sends "100".
            if (workState.equals("1") || workState.equals("4")) {
                isStart = true;
            } else {
                isStart = false;
            }
        }


    }

    /**
     * Clicks on rl_network_error and rl_fragment also reach this method but match no case, so they
     * do nothing.
     */
    @OnClick({R.id.image_delet, R.id.iv_back, R.id.rl_network_error, R.id.image_location, R.id.rl_fragment})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_delet:
                // Hides the bar until the next network event shows it again.
                mRlNetworkError.setVisibility(View.GONE);
                break;
            case R.id.iv_back:
                // Leaves the control screen by popping the fragment back stack.
                getFragmentManager().popBackStack();
                break;
            case R.id.image_location: //回充
                // Goes through the one-argument setWorkstate, so states "5" and "6" do not block
                // it.
                setWorkstate("143");
                break;
        }
    }

    /**
     * On ACTION_DOWN a direction pad lights up, vibrates for 100 ms and sends "108" with its
     * direction. On ACTION_UP or ACTION_CANCEL it dims and sends "108" with direction "5", tagged
     * with the released pad's direction.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (view.getId()) {
            case R.id.view_left:
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        viewLeft.getBackground().setAlpha(255);
                        // Left uses direction "3"; right, top and bottom use "4", "1" and "2".
                        setWorkstate("108", "3");
                        Vibrate(getActivity(), 100);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        viewLeft.getBackground().setAlpha(0);
                        // Release calls the three-argument overload: direction "5", with the pad's
                        // own "3" as tag.
                        setWorkstate("108", "5", "3");
                        break;
                }
                break;
            case R.id.view_right:
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:

                        Vibrate(getActivity(), 100);
                        viewRight.getBackground().setAlpha(255);
                        setWorkstate("108", "4");
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        viewRight.getBackground().setAlpha(0);
                        setWorkstate("108", "5", "4");
                        break;
                }
                break;
            case R.id.view_top:

                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        Vibrate(getActivity(), 100);
                        viewTop.getBackground().setAlpha(255);
                        setWorkstate("108", "1");
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        viewTop.getBackground().setAlpha(0);
                        setWorkstate("108", "5", "1");
                        break;
                }
                break;
            case R.id.view_bottom:

                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        Vibrate(getActivity(), 100);
                        viewBottom.getBackground().setAlpha(255);
                        setWorkstate("108", "2");
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        viewBottom.getBackground().setAlpha(0);
                        setWorkstate("108", "5", "2");
                        break;
                }
                break;
            // The center pad checks the state before sending: "0" opens the offline dialog; "30",
            // "31" or "32" open the update dialog; any other state sends "102" or "100" according
            // to isStart.
            case R.id.image_center:
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        imageCenter.getBackground().setAlpha(255);
                        if (workState != null) {
                            if (workState.equals("0")) {
                                deviveError(false);
                            } else if (workState.equals("30") || workState.equals("31") || workState.equals("32")) {
                                deviveError(true);
                            } else {
                                if (!isStart) {
                                    setWorkstate("100");
                                } else {
                                    setWorkstate("102");
                                }
                            }
                        }
                        break;
                    // Only ACTION_UP resets the center background; the command goes out on press
                    // alone.
                    case MotionEvent.ACTION_UP:
                        imageCenter.getBackground().setAlpha(0);

                        break;
                }
                break;
        }
        // Consuming every event makes sure a pad's ACTION_UP or ACTION_CANCEL is delivered after
        // its ACTION_DOWN.
        return true;
    }

    /**
     * 设备指令
     */
    private void setWorkstate(String cmd) {
        // Sends a command without a direction. Unlike the other overloads it also sends in states
        // "5" and "6"; "0" and "30" open the offline and update dialogs instead.
        if (workState != null) {
            if (workState.equals("0")) {//离线状态
                deviveError(false);
            } else if (workState.equals("30")) {
                deviveError(true);   //机器人更新中
            } else {
                ImRequestValue value = new ImRequestValue();
                value.setTransitCmd(cmd);
                // Once the bean exists, ip and port keep their earlier values when the new ones
                // are null, while auth code and target id are overwritten even with null.
                if (controlBean == null) {
                    controlBean = new ImMessage.ControlBean();
                }
                if (deviceIp != null) {
                    controlBean.setDeviceIp(deviceIp);
                }
                if (devicePort != null) {
                    controlBean.setDevicePort(devicePort);
                }

                controlBean.setAuthCode(authCode);
                controlBean.setTargetId(deviceId);
                // Queued on IMSocket; both callbacks are empty, so a failed send changes nothing
                // on screen.
                IMSocket.addSendQueue(value, controlBean, new ImCallback<Object>() {
                    @Override
                    public void onSuccess(Object s) {


                    }

                    @Override
                    public void onError(YRErrorCode yrErrorCode) {

                    }
                });
            }

        }
    }

    /*
    设备方向指令，需要传方向
     */
    private void setWorkstate(String cmd, String direction, String motion) {
        // Checks states "5" and "6" first and shows a notice string without sending; then it runs
        // the "0" and "30" checks the other overloads use.
        if (workState != null) {
            if (workState.equals("5") || workState.equals("6")) {
                NotificationsUtil.newShow(getActivity(), getResources().getString(R.string.请先启动设备));
            } else {
                if (workState.equals("0")) {//离线状态
                    deviveError(false);
                } else if (workState.equals("30")) {
                    deviveError(true);   //机器人更新中
                } else {
                    ImRequestValue value = new ImRequestValue();
                    value.setTransitCmd(cmd);
                    value.setDirection(direction);
                    // The tag carries the released pad's direction, e.g. releasing the left pad
                    // sends direction "5" with tag "3".
                    value.setTag(motion);

                    if (controlBean == null) {
                        controlBean = new ImMessage.ControlBean();
                    }
                    if (deviceIp != null) {
                        controlBean.setDeviceIp(deviceIp);
                    }
                    if (devicePort != null) {
                        controlBean.setDevicePort(devicePort);
                    }

                    controlBean.setAuthCode(authCode);
                    controlBean.setTargetId(deviceId);
                    IMSocket.addSendQueue(value, controlBean, new ImCallback<Object>() {
                        @Override
                        public void onSuccess(Object s) {


                        }

                        @Override
                        public void onError(YRErrorCode yrErrorCode) {

                        }
                    });
                }
            }

        }
    }

    /**
     * Used for pad presses: sends cmd with a direction and no tag, after the same "5"/"6", "0" and
     * "30" checks as the three-argument overload.
     */
    private void setWorkstate(String cmd, String direction) {
        if (workState != null) {
            if (workState.equals("5") || workState.equals("6")) {
                NotificationsUtil.newShow(getActivity(), getResources().getString(R.string.请先启动设备));
            } else {
                if (workState.equals("0")) {//离线状态
                    deviveError(false);
                } else if (workState.equals("30")) {
                    deviveError(true);   //机器人更新中
                } else {
                    ImRequestValue value = new ImRequestValue();
                    value.setTransitCmd(cmd);
                    value.setDirection(direction);

                    if (controlBean == null) {
                        controlBean = new ImMessage.ControlBean();
                    }
                    if (deviceIp != null) {
                        controlBean.setDeviceIp(deviceIp);
                    }
                    if (devicePort != null) {
                        controlBean.setDevicePort(devicePort);
                    }

                    controlBean.setAuthCode(authCode);
                    controlBean.setTargetId(deviceId);
                    IMSocket.addSendQueue(value, controlBean, new ImCallback<Object>() {
                        @Override
                        public void onSuccess(Object s) {
                            // This is the only overload that logs a successful reply.
                            Log.e("测试onSuccess", s.toString());

                        }

                        @Override
                        public void onError(YRErrorCode yrErrorCode) {

                        }
                    });

                }
            }

        }
    }


    /**
     * Handles every socket push and always returns false. Cmd -2 carries the connection state in
     * seq. Other messages matter only when their control target id equals deviceId.
     */
    @Override
    public boolean onReceive(ImMessage<String> message) {
        //网络状态显示
        if (message != null && message.getCmd() == -2) {
            switch (message.getSeq()) {
                case -2://网络异常（连接异常、经常掉线时）
                case -3://无网络连接
                case -4://notAuthorized（未认证）
                    mRlNetworkError.setVisibility(View.VISIBLE);
                    textNetwork.setText(getResources().getString(R.string.当前网络不稳定));
                    break;
                case -1://网络正常
                    mRlNetworkError.setVisibility(View.GONE);
                    break;
            }
        }
        //是自己的推送
        if (message != null && message.getControl() != null && message.getControl().getTargetId() != null && message.getControl().getTargetId().equals(deviceId)) {
            //解析推送内容
            IMValue imValue = mGson.fromJson(message.getValue(), new TypeToken<IMValue>() {
            }.getType());
            // Logs the raw push text after it has been parsed into imValue.
            YRLog.e("普通设备推送",message.getValue());

            /*
            102：更新工作状态
            103：关闭控制页面
         */
            if (imValue.getNoteCmd() != null && imValue.getNoteCmd().equals("102")) {
                // A null or empty state is ignored and workState is kept. A new state also resets
                // isStart, e.g. "4" sets it true and "6" sets it false.
                if (imValue.getWorkState() != null && !imValue.getWorkState().equals("")) {
                    workState = imValue.getWorkState();
                    if (workState.equals("1") || workState.equals("4")) {
                        isStart = true;
                    } else {
                        isStart = false;
                    }
                }

            } else if (imValue.getNoteCmd() != null && imValue.getNoteCmd().equals("103")) {
                // Note "103" closes this screen the same way the back button does.
                getFragmentManager().popBackStack();
            }


        }
        return false;
    }
    //==============网络监听的方法======================
    private void initNetWork() {
        intentFilter = new IntentFilter();
        // Listens for the platform connectivity broadcast on the host activity; onDestroyView
        // unregisters it.
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        networkChangeReceiver = new NetworkStatusReceiver();
        getActivity().registerReceiver(networkChangeReceiver, intentFilter);
        //具体的操作
        networkChangeReceiver.setOnNetworkListener(new NetworkStatusReceiver.onNetWorkListener() {
            @Override
            public void onNetwork(int type) {
                // Type 1 shows the no-network text; any other type hides the bar.
                if (type == 1) {
                    mRlNetworkError.setVisibility(View.VISIBLE);
                    textNetwork.setText(getResources().getString(R.string.当前无网络请查看网络设置));
                } else {
                    mRlNetworkError.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {//反注册两个监听器
        super.onDestroyView();
        IMSocket.removeNoticeLing(this);
        // Pairs with the registerReceiver call in initNetWork; both use getActivity().
        getActivity().unregisterReceiver(networkChangeReceiver);
        if (mNetworkToastDisposable != null) {
            mNetworkToastDisposable.dispose();
        }

        // Runs last; after it every bound view field is null.
        unbinder.unbind();
    }

    /**
     * Three sources share this bar with different texts, so whichever event arrives last decides
     * what is shown.
     */
    private void setNetworkErrorToast(boolean hasError) {
        if (hasError) {
            mRlNetworkError.setVisibility(View.VISIBLE);
            textNetwork.setText(getResources().getString(R.string.当前网络不稳定操作有可能延迟));
        } else {
            mRlNetworkError.setVisibility(View.GONE);
        }
    }

    private void deviveError(boolean isUpdate) {
        // Each call shows the dialog, then sets its message, single confirm button and listener
        // again, so a reused dialog never keeps an old message.
        if (mSelectDialog == null) {
            mSelectDialog = new SelectDialog(getActivity(), 0.8f);
        }
        mSelectDialog.show();
        if (isUpdate) {   //机器人更新中
            mSelectDialog.setinistView(getResources().getString(R.string.更新中));
        } else {
            mSelectDialog.setinistView(getResources().getString(R.string.当前机器人已离线请确认机器人连接是否正常));
        }
        mSelectDialog.setRightViewText(getResources().getString(R.string.确认));
        mSelectDialog.setSinleButton(true);
        mSelectDialog.setOnButtonClickListener(new SelectDialog.OnButtonClickListener() {
            @Override
            public void onClick(int i) {
                switch (i) {
                    // Index 1 is the only button handled; it dismisses the dialog.
                    case 1:
                        mSelectDialog.dismiss();
                        break;
                }
            }
        });

    }

    /**
     * 手机震动
     */
    private void Vibrate(final Activity activity, long milliseconds) {   //震动效果
        // Uses the activity's vibrator service; onTouch passes 100 ms.
        Vibrator vib = (Vibrator) activity.getSystemService(Service.VIBRATOR_SERVICE);
        vib.vibrate(milliseconds);

    }

}
