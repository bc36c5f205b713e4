package com.renvazo.renvazo.server;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.text.format.Formatter;

import com.renvazo.renvazo.HttpResult;
import com.renvazo.renvazo.R;
import com.renvazo.renvazo.module.adddevice.bean.RobotNetwork;
import com.renvazo.renvazo.module.deviceinfor.api.ConnectApi;
import com.renvazo.renvazo.module.deviceinfor.bean.RobotSate;
import com.renvazo.renvazo.module.imsocket.socketService.Const;
import com.renvazo.renvazo.server.bean.ConnectCallBlack;
import com.renvazo.renvazo.server.bean.ConnectInfo;
import com.renvazo.renvazo.server.bean.ConnectResult;
import com.renvazo.renvazo.server.bean.RobotMsg;
import com.renvazo.renvazo.utils.CacheManager;
import com.renvazo.renvazo.utils.YRLog;
import com.renvazo.renvazo.utils.YouRenSdkUtil;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.net.URLEncoder;
import java.util.List;

import org.reactivestreams.Publisher;

/**
 * Pairs a robot through its own open hotspot (softAp "SA_NORMAL"): the phone joins the hotspot,
 * hands the robot the home Wi-Fi and the server addresses (GET robot/getRobotInfo.do at the
 * hotspot's gateway), goes back to the home Wi-Fi and waits until the cloud reports the robot
 * online. Codes to the callback, on the main thread: 10 sending to the robot, 11 the robot took
 * the Wi-Fi (step one done, with its RobotMsg), 100 the robot is online (with its ip and
 * RobotMsg), 101 the hotspot was not found or not joined, 102 the robot did not answer, 103 the
 * robot refused the settings, 113 the robot never came online.
 */
public class NormalSoftConnectClient implements ConnectClient {

    private static final String TAG = "NormalSoftConnectClient";
    /** Port of the IM server, fixed in the code as NetTransportWorker uses it. */
    private static final String IM_PORT = "20008";

    private final Context context;
    private final RobotNetwork network;
    /** "1": the user joined the robot's hotspot by hand, so it is not searched and joined here. */
    private final String type;
    private Disposable disposable;
    private volatile boolean interrupted;

    public NormalSoftConnectClient(Context base, RobotNetwork network, String type) {
        // The application's WifiManager is the one the other pairing screens read.
        this.context = base.getApplicationContext();
        this.network = network;
        this.type = type;
    }

    @Override
    public void connectRobot(final ConnectInfo connectInfo, final ConnectCallBlack connectCallBlack) {
        interrupted = false;
        report(connectCallBlack, RobotConnectFactory.CODE_STATE_HTTP_ROBOT, new ConnectResult(""));
        disposable = joinHotspot()
                .flatMap(new Function<Boolean, Publisher<ConnectResult>>() {
                    @Override
                    public Publisher<ConnectResult> apply(Boolean joined) throws Exception {
                        String ip = joined ? hotspotGateway() : null;
                        if (TextUtils.isEmpty(ip)) {
                            throw new StepException(RobotConnectFactory.CODE_FAIL_TO_CONNECT_ROBOT_WIFI, "robot hotspot not joined");
                        }
                        return sendWifi(ip, connectInfo);
                    }
                })
                .flatMap(new Function<ConnectResult, Publisher<ConnectResult>>() {
                    @Override
                    public Publisher<ConnectResult> apply(final ConnectResult result) throws Exception {
                        reportOnMain(connectCallBlack, RobotConnectFactory.CODE_STATE_CHECK_ROBOT, result);
                        return backHome(connectInfo).flatMap(new Function<Boolean, Publisher<ConnectResult>>() {
                            @Override
                            public Publisher<ConnectResult> apply(Boolean home) throws Exception {
                                return waitOnline(result);
                            }
                        });
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ConnectResult>() {
                    @Override
                    public void accept(ConnectResult result) throws Exception {
                        report(connectCallBlack, RobotConnectFactory.CODE_SUCCESS, result);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        YRLog.e(TAG, "=pairing failed=" + throwable);
                        int code = throwable instanceof StepException ? ((StepException) throwable).code
                                : RobotConnectFactory.CODE_FAIL_UNKNOWN;
                        report(connectCallBlack, code, new ConnectResult(throwable.getMessage()));
                    }
                });
    }

    @Override
    public void interrupt() {
        interrupted = true;
        if (disposable != null) {
            disposable.dispose();
        }
    }

    /**
     * Emits whether the phone is on the robot's hotspot: it looks for the hotspot by its name
     * prefix and joins it, unless the user already did.
     */
    private Flowable<Boolean> joinHotspot() {
        if ("1".equals(type)) {
            return Flowable.just(true);
        }
        return ConnectUtil.scanWifi(context, network.getSoftApWiFiSSID())
                .flatMap(new Function<ScanResult, Publisher<Boolean>>() {
                    @Override
                    public Publisher<Boolean> apply(ScanResult scanResult) {
                        return ConnectUtil.connectWfif(context, scanResult);
                    }
                })
                .onErrorResumeNext(new Function<Throwable, Publisher<Boolean>>() {
                    @Override
                    public Publisher<Boolean> apply(Throwable throwable) {
                        return Flowable.error(new StepException(RobotConnectFactory.CODE_FAIL_TO_CONNECT_ROBOT_WIFI, throwable.getMessage()));
                    }
                });
    }

    /**
     * The robot is the gateway of the network its hotspot hands out, or null when there is none.
     */
    private String hotspotGateway() {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        DhcpInfo dhcpInfo = wifiManager == null ? null : wifiManager.getDhcpInfo();
        if (dhcpInfo == null || dhcpInfo.gateway == 0) {
            return null;
        }
        return Formatter.formatIpAddress(dhcpInfo.gateway);
    }

    /**
     * Hands the home Wi-Fi and the cloud and IM addresses to the robot at ip; emits the result
     * with the robot's ip and RobotMsg.
     */
    private Flowable<ConnectResult> sendWifi(final String ip, ConnectInfo connectInfo) throws Exception {
        Uri cloud = Uri.parse(YouRenSdkUtil.getPrefixUrl(true));
        String cloudPort = String.valueOf(cloud.getPort() > 0 ? cloud.getPort() : 80);
        String robotAddress = ip + ":" + context.getString(R.string.robot_ap_port);
        return HttpRobotClient.getInstance(robotAddress).reqeust()
                .getRobotInfo(encode(connectInfo.getApSsid()), encode(connectInfo.getApPassword()),
                        encode(cloud.getHost()), cloudPort, encode(YouRenSdkUtil.getIMUrl()), IM_PORT, Const.CLEANSTIME)
                .onErrorResumeNext(new Function<Throwable, Publisher<HttpResult<RobotMsg>>>() {
                    @Override
                    public Publisher<HttpResult<RobotMsg>> apply(Throwable throwable) {
                        return Flowable.error(new StepException(RobotConnectFactory.CODE_FAIL_HTTP_ROBOT, throwable.getMessage()));
                    }
                })
                .map(new Function<HttpResult<RobotMsg>, ConnectResult>() {
                    @Override
                    public ConnectResult apply(HttpResult<RobotMsg> reply) throws Exception {
                        if (!reply.isResultOk() || reply.getData() == null || TextUtils.isEmpty(reply.getData().getDeviceId())) {
                            CacheManager.getInstance().put("ROBOT_ERROR_SAVE_CODE", reply.getResult());
                            throw new StepException(RobotConnectFactory.CODE_FAIL_NO_KEY, reply.getMsg());
                        }
                        ConnectResult result = new ConnectResult(ip, reply.getMsg());
                        result.setUid(reply.getData().getUid());
                        result.setRobotMsg(reply.getData());
                        return result;
                    }
                });
    }

    /**
     * The robot leaves its hotspot once it has the settings: the phone goes back to the home
     * Wi-Fi to reach the cloud. Emits whether it is joined; a failure is not fatal, as the phone
     * also rejoins it on its own.
     */
    private Flowable<Boolean> backHome(ConnectInfo connectInfo) {
        if (TextUtils.isEmpty(connectInfo.getApSsid())) {
            return Flowable.just(false);
        }
        return ConnectUtil.connecWfifBySSID(context, connectInfo.getApSsid()).onErrorReturnItem(false);
    }

    /** Polls the cloud (20 times, 3 s apart) until the robot reports online. */
    private Flowable<ConnectResult> waitOnline(final ConnectResult result) {
        return ConnectApi.getInstans().getRobotOnLineState(result.getRobotMsg().getDeviceId(), "YOUR_APP_KEY", "")
                .onErrorResumeNext(new Function<Throwable, Publisher<HttpResult<List<RobotSate>>>>() {
                    @Override
                    public Publisher<HttpResult<List<RobotSate>>> apply(Throwable throwable) {
                        return Flowable.error(new StepException(RobotConnectFactory.CODE_FAIL_CHECK_ROBOT, throwable.getMessage()));
                    }
                })
                .map(new Function<HttpResult<List<RobotSate>>, ConnectResult>() {
                    @Override
                    public ConnectResult apply(HttpResult<List<RobotSate>> state) {
                        return result;
                    }
                });
    }

    private void reportOnMain(final ConnectCallBlack connectCallBlack, final int code, final ConnectResult result) {
        AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                report(connectCallBlack, code, result);
            }
        });
    }

    private void report(ConnectCallBlack connectCallBlack, int code, ConnectResult result) {
        if (!interrupted) {
            connectCallBlack.revcice(code, result);
        }
    }

    /** The robot reads its query values encoded (the Api passes them as they are). */
    private static String encode(String value) throws Exception {
        return URLEncoder.encode(value == null ? "" : value, "UTF-8");
    }

    /** A failed step and the code ConnectingActivity shows for it. */
    private static class StepException extends Exception {
        final int code;

        StepException(int code, String message) {
            super(message);
            this.code = code;
        }
    }
}
