/*
 * Drives a remote-control screen for one device. The fragment reads the device's address, auth
 * code, id and work state from its arguments and builds one ControlBean from them. It then sends
 * ImRequestValue commands through IMSocket.addSendQueue when the user taps or holds the on-screen
 * controls; holding a pad repeats a command every two seconds until release. IMSocket notices, an
 * RxBus stream and a connectivity receiver all drive one network banner, and device notices also
 * update the shared workState and isStart fields that gate every command. Listeners and timers set
 * up in onCreateView are released in onDestroyView.
 */
package com.renvazo.renvazo.module.deviceinfor.fragment;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import butterknife.OnTouch;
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
import com.renvazo.renvazo.utils.UIUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;

import java.util.concurrent.TimeUnit;

/**
 * Registered with IMSocket as a NoticeListening, so onReceive runs for pushed messages while the
 * view exists; onTouch is attached by the generated ButterKnife binding, not set directly here.
 */
public class ControlFragment extends Fragment implements View.OnTouchListener, YRPushManager.NoticeListening {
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
    Unbinder unbinder;
    private String deviceIp;
    private String devicePort;
    private String authCode;
    private CompositeDisposable mCompositeDisposable;
    private String deviceId;
    /**
     * Built once in initView and reused for every send, so each command carries the values read
     * from the arguments at creation.
     */
    private ImMessage.ControlBean controlBean;
    private Gson mGson;
    /**
     * True only while workState is "1" or "4"; it picks between the center button's two commands.
     */
    private boolean isStart = false;
    /**
     * Text state code replaced from the arguments and from "102" notices; when null every command
     * is skipped, and "0" or "30" shows a dialog instead of sending.
     */
    private String workState = "1";
    /**
     * Held apart from mCompositeDisposable because unSubscribe clears only the composite, so this
     * subscription must be disposed on its own.
     */
    private Disposable mNetworkToastDisposable;
    private IntentFilter intentFilter;
    private NetworkStatusReceiver networkChangeReceiver;
    /**
     * Created lazily on first use and reused for every later dialog.
     */
    private SelectDialog mSelectDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_without_camera, container, false);
        // Binding must precede initView, which dereferences the bound views.
        unbinder = ButterKnife.bind(this, view);
        initView();
        // Undone in onDestroyView; between the two calls onReceive may run and change bound views.
        IMSocket.addNoticeLing(this);
        initNetWork();
        return view;
    }

    private void initView() {
        // Press feedback: pads and center start fully transparent, and onTouch raises the center
        // to 255 while it is pressed.
        viewLeft.getBackground().setAlpha(0);
        viewRight.getBackground().setAlpha(0);
        viewTop.getBackground().setAlpha(0);
        viewBottom.getBackground().setAlpha(0);
        imageCenter.getBackground().setAlpha(0);
        // 178 of 255 gives the banner background about 70% opacity.
        mRlNetworkError.getBackground().setAlpha(178);
        mCompositeDisposable = new CompositeDisposable();
        mGson = new Gson();
        // Each Boolean from RxBus shows (true) or hides (false) the banner through
        // setNetworkErrorToast.
        mNetworkToastDisposable = RxBus.get().toFlowableHeadOverTime()
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@NonNull Boolean aBoolean) throws Exception {
                        setNetworkErrorToast(aBoolean);
                    }
                });
        // Without arguments all device fields stay null and workState keeps its default "1" while
        // isStart stays false; with arguments lacking "robotWorkState", workState becomes null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            deviceIp = bundle.getString("robotDeviceIp");
            devicePort = bundle.getString("robotDevicePort");
            authCode = bundle.getString("robotAuthCode");
            deviceId = bundle.getString("robotDeviceId");
            workState = bundle.getString("robotWorkState");
            // States "1" and "4" count as started; any other value, null included, counts as not
            // started.
            if (workState != null && (workState.equals("1") || workState.equals("4"))) {
                isStart = true;
            } else {
                isStart = false;
            }
        }
        // Filled even when the values are null; every command reuses this bean as its routing
        // data.
        controlBean = new ImMessage.ControlBean();
        controlBean.setDeviceIp(deviceIp);
        controlBean.setDevicePort(devicePort);
        controlBean.setAuthCode(authCode);
        controlBean.setTargetId(deviceId);
    }

    @OnClick({R.id.iv_back, R.id.image_location, R.id.image_delet, R.id.rl_network_error, R.id.rl_fragment})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Returns to the previous entry on the fragment manager's back stack.
                getFragmentManager().popBackStack();
                break;
            case R.id.image_location:
                // Goes through the one-argument setWorkState, so it is replaced by a dialog in
                // states "0" and "30" and dropped when workState is null.
                setWorkState("143");
                break;
            case R.id.image_delet:
                // Hides the banner only until the next network event shows it again.
                mRlNetworkError.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    @OnTouch({R.id.image_center, R.id.view_top, R.id.view_bottom, R.id.view_right, R.id.view_left})
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (view.getId()) {
            case R.id.image_center:
                switch (motionEvent.getAction()) {
                    // On press the center lights up and, by state, shows dialog 0 for "0", dialog
                    // 30 for "30" to "32", or sends a command; the light goes off on release or
                    // cancel.
                    case MotionEvent.ACTION_DOWN:
                        imageCenter.getBackground().setAlpha(255);
                        if (workState != null) {
                            if (workState.equals("0")) {
                                showSingleDialog(0);
                            } else {
                                if (workState.equals("30") || workState.equals("31") || workState.equals("32")) {
                                    showSingleDialog(30);
                                } else {
                                    if (!isStart) {
                                        // Uses isStart, so for example workState "4" sends "102"
                                        // and workState "2" sends "100".
                                        setWorkState("100");
                                    } else {
                                        setWorkState("102");
                                    }
                                }
                            }
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        imageCenter.getBackground().setAlpha(0);
                        break;


                }
                break;
            case R.id.view_top:
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Holding the top pad vibrates, then an interval fires on the main thread
                        // at 0 s, 2 s, 4 s and so on, each tick sending "108" with direction 1; a
                        // 5 s hold sends ticks at 0, 2 and 4 s.
                        UIUtils.Vibrate(getActivity());
                        // Added to the composite so the release branch can cancel it through
                        // unSubscribe.
                        mCompositeDisposable.add(Observable.interval(0, 2, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                                .subscribeWith(getObserver(1)));
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // The final command carries direction "5" and this pad's number "1" as
                        // tag, and is sent before the timer stops.
                        setWorkState("108", "5", "1");
                        // clear disposes the running interval yet keeps the composite usable for
                        // the next press; it also cancels the timer of any other pad still held.
                        unSubscribe();
                        break;
                }
                break;
            // Same pattern as the top pad, with number 2 for bottom, 3 for left and 4 for right.
            case R.id.view_bottom:
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        UIUtils.Vibrate(getActivity());
                        mCompositeDisposable.add(Observable.interval(0, 2, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                                .subscribeWith(getObserver(2)));
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        setWorkState("108", "5", "2");
                        unSubscribe();
                        break;
                }
                break;
            case R.id.view_left:
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        UIUtils.Vibrate(getActivity());
                        mCompositeDisposable.add(Observable.interval(0, 2, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                                .subscribeWith(getObserver(3)));
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        setWorkState("108", "5", "3");
                        unSubscribe();
                        break;
                }
                break;
            case R.id.view_right:
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        UIUtils.Vibrate(getActivity());
                        mCompositeDisposable.add(Observable.interval(0, 2, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                                .subscribeWith(getObserver(4)));
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        setWorkState("108", "5", "4");
                        unSubscribe();
                        break;
                }
                break;
        }
        // Consuming every event, ACTION_DOWN included, is what makes Android deliver the later
        // ACTION_UP or ACTION_CANCEL that stops the timer.
        return true;
    }

    /**
     * Builds the observer for one press; each tick sends "108" with the pad number as direction
     * and an empty tag, which setWorkState treats as no tag. Errors and completion are ignored;
     * the interval ends only by disposal.
     */
    private DisposableObserver getObserver(final int direction) {
        return new DisposableObserver() {
            @Override
            public void onNext(Object value) {
                setWorkState("108", direction + "", "");
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };
    }

    /**
     * The null check covers calls made before initView has created the composite.
     */
    private void unSubscribe() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
    }


    /**
     * Sends one command with no direction or tag: state "0" or "30" shows its dialog instead, and
     * a null state sends nothing. Both callback methods are empty.
     */
    private void setWorkState(String TransitCmd) {
        if (workState != null) {
            if (workState.equals("0")) {
                showSingleDialog(0);
            } else {
                if (workState.equals("30")) {
                    showSingleDialog(30);
                } else {
                    ImRequestValue imRequestValue = new ImRequestValue();
                    imRequestValue.setTransitCmd(TransitCmd);
                    IMSocket.addSendQueue(imRequestValue, controlBean, new ImCallback<Object>() {
                        @Override
                        public void onSuccess(Object successInformation) {
                        }

                        @Override
                        public void onError(YRErrorCode errorInformation) {
                        }
                    });
                }
            }
        }
    }

    /**
     * Checks in order: states "5" or "6" show a toast from a string resource, then "0" and "30"
     * show their dialogs, otherwise the command is queued; unlike the one-argument form, this one
     * also blocks "5" and "6".
     */
    private void setWorkState(String TransitCmd, String Direction, String tag) {

        if (workState != null) {
            if (workState.equals("5") || workState.equals("6")) {
                NotificationsUtil.newShow(getActivity(), getResources().getString(R.string.请先启动设备));
            } else {
                if (workState.equals("0")) {
                    showSingleDialog(0);
                } else {
                    if (workState.equals("30")) {
                        showSingleDialog(30);
                    } else {
                        ImRequestValue imRequestValue = new ImRequestValue();
                        imRequestValue.setTransitCmd(TransitCmd);
                        imRequestValue.setDirection(Direction);
                        // tag must be non-null; an empty tag leaves the field unset, so ticks send
                        // no tag and the release sends the pad number.
                        if (!tag.equals("")) {
                            imRequestValue.setTag(tag);
                        }
                        IMSocket.addSendQueue(imRequestValue, controlBean, new ImCallback<Object>() {
                            @Override
                            public void onSuccess(Object successInformation) {
                            }

                            @Override
                            public void onError(YRErrorCode errorInformation) {
                            }
                        });
                    }
                }
            }

        }


    }


    @Override
    public boolean onReceive(ImMessage<String> msg) {
        // Messages with cmd -2 carry a status in seq: -1 hides the banner, -2 to -4 show it with a
        // fixed string, and other values leave it unchanged.
        if (msg != null && msg.getCmd() == -2) {
            switch (msg.getSeq()) {
                case -1:
                    mRlNetworkError.setVisibility(View.GONE);
                    break;
                case -2:
                case -3:
                case -4:
                    mRlNetworkError.setVisibility(View.VISIBLE);
                    textNetwork.setText(getResources().getString(R.string.当前网络不稳定));
                    break;
            }
        }

        // Only messages whose control target matches this fragment's deviceId are parsed, turning
        // the JSON value into IMValue with Gson.
        if (msg != null && msg.getControl() != null && msg.getControl().getTargetId() != null && msg.getControl().getTargetId().equals(deviceId)) {
            IMValue imValue = mGson.fromJson(msg.getValue(), new TypeToken<IMValue>() {
            }.getType());
            // Note "102" updates workState and isStart unless the new state is missing or empty,
            // in which case the old state stays; note "103" leaves the screen.
            if (imValue.getNoteCmd() != null && imValue.getNoteCmd().equals("102")) {
                if (imValue.getWorkState() != null && !imValue.getWorkState().equals("")) {
                    workState = imValue.getWorkState();
                    if (workState.equals("1") || workState.equals("4")) {
                        isStart = true;
                    } else {
                        isStart = false;
                    }
                }

            } else if (imValue.getNoteCmd() != null && imValue.getNoteCmd().equals("103")) {
                getFragmentManager().popBackStack();
            }
        }
        return false;
    }

    /**
     * Registers a connectivity-change receiver on the host activity; it is unregistered in
     * onDestroyView so the activity does not keep holding it.
     */
    private void initNetWork() {
        intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        networkChangeReceiver = new NetworkStatusReceiver();
        getActivity().registerReceiver(networkChangeReceiver, intentFilter);
        networkChangeReceiver.setOnNetworkListener(new NetworkStatusReceiver.onNetWorkListener() {
            @Override
            public void onNetwork(int netWorkState) {
                // State 1 shows the banner with the no-network string; any other value hides it.
                if (netWorkState == 1) {
                    mRlNetworkError.setVisibility(View.VISIBLE);
                    textNetwork.setText(getResources().getString(R.string.当前无网络请查看网络设置));
                } else {
                    mRlNetworkError.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Teardown mirrors onCreateView: the IMSocket listener, receiver, RxBus subscription and
        // pad timers are dropped before unbind nulls the view fields, so no late callback reaches
        // a null view.
        super.onDestroyView();
        IMSocket.removeNoticeLing(this);
        getActivity().unregisterReceiver(networkChangeReceiver);
        if (mNetworkToastDisposable != null) {
            mNetworkToastDisposable.dispose();
        }
        unSubscribe();
        unbinder.unbind();
    }


    /**
     * true shows the banner with the delay message; false hides it.
     */
    private void setNetworkErrorToast(boolean netErrorCode) {
        if (netErrorCode) {
            mRlNetworkError.setVisibility(View.VISIBLE);
            textNetwork.setText(getResources().getString(R.string.当前网络不稳定操作有可能延迟));
        } else {
            mRlNetworkError.setVisibility(View.GONE);
        }
    }

    /**
     * The parameter shadows the workState field: 0 and 30 pick their own messages, any other value
     * the third one. The same dialog instance is shown first, then its text and single button are
     * set, and button type 1 dismisses it.
     */
    private void showSingleDialog(int workState) {
        if (mSelectDialog == null) {
            mSelectDialog = new SelectDialog(getActivity(), 0.8f);
        }
        mSelectDialog.show();
        if (workState == 0) {
            mSelectDialog.setinistView(getResources().getString(R.string.当前机器人已离线请确认机器人连接是否正常));
        } else if (workState == 30) {
            mSelectDialog.setinistView(getResources().getString(R.string.更新中));
        } else {
            mSelectDialog.setinistView(getResources().getString(R.string.请安装水箱后再使用擦洗模式));
        }
        mSelectDialog.setRightViewText(getResources().getString(R.string.确认));
        mSelectDialog.setSinleButton(true);
        mSelectDialog.setOnButtonClickListener(new SelectDialog.OnButtonClickListener() {
            @Override
            public void onClick(int type) {
                switch (type) {
                    case 1:
                        mSelectDialog.dismiss();
                        break;
                }
            }
        });
    }
}
