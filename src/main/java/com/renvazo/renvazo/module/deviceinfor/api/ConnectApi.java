/*
 * Wraps the device and robot HTTP calls behind one lazily created instance whose Retrofit service
 * is built from HttpMethodsClient's retrofit. Each public method puts its parameters into a
 * TreeMap, so keys are kept in alphabetical order, turns it into a body with
 * client.getDefaultRequestBody and posts it through the nested Api interface. Most methods return
 * the call with the client's scheduler transformer applied, leaving subscription to the caller.
 * The online-state checks instead throw and retry until the first robot reports state "1", and the
 * connect-info and RobotMsg log uploads subscribe themselves and drop the result.
 */
package com.renvazo.renvazo.module.deviceinfor.api;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.renvazo.renvazo.HttpResult;
import com.renvazo.renvazo.module.deviceinfor.bean.RobotCode;
import com.renvazo.renvazo.module.deviceinfor.bean.RobotSate;
import com.renvazo.renvazo.module.deviceinfor.bean.VersionData;
import com.renvazo.renvazo.module.imsocket.bean.TokenInfo;
import com.renvazo.renvazo.okhttp.util.RetryWithDelay;
import com.renvazo.renvazo.server.HttpMethodsClient;
import com.renvazo.renvazo.server.bean.RobotMsg;
import com.renvazo.renvazo.utils.YRLog;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.TreeMap;

import okhttp3.RequestBody;

import org.reactivestreams.Publisher;

import retrofit2.http.Body;
import retrofit2.http.POST;

public class ConnectApi {

    /**
     * Static, so it is replaced each time a new ConnectApi is constructed, which getInstans does
     * only once.
     */
    private static Api api;
    private HttpMethodsClient client;

    static ConnectApi connectApi;

    /**
     * Private, so the only way to get an instance is getInstans.
     */
    private ConnectApi() {
        client = HttpMethodsClient.getInstance();
        api = client.retrofit.create(Api.class);
    }

    /**
     * Creates the instance on the first call and returns the same one afterwards.
     */
    public static ConnectApi getInstans() {
        if (connectApi == null) {
            connectApi = new ConnectApi();
        }
        return connectApi;
    }

    /**
     * cameraPwd is sent only together with a non-empty cameraUid; otherwise both camera keys are
     * left out of the body.
     */
    public Observable<HttpResult<String>> bindRobot(String appKey, String robotId,String cameraUid,String cameraPwd) {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("deviceId", appKey);
        map.put("robotId", robotId);
        if(!TextUtils.isEmpty(cameraUid)) {
            map.put("cameraUid", cameraUid);
            map.put("cameraPwd", cameraPwd);
        }
        RequestBody requestBody = client.getDefaultRequestBody(map);
        return api.bindRobot(requestBody)
                .compose(client.applySchedulers());
    }

    /**
     * Posts to the same endpoint as bindRobotAndSetDefaultIfNot but returns a Flowable and adds
     * deviceType "20".
     */
    public  Flowable<HttpResult<String>> bindRobotAndSedDefaultIfNot(String deviceId, String robotId, String cameraUid, String cameraPwd){
        TreeMap<String, String> map = new TreeMap<>();
        map.put("deviceId", deviceId);
        map.put("robotId", robotId);
        map.put("deviceType", "20");
        if(!TextUtils.isEmpty(cameraUid)) {
            map.put("cameraUid", cameraUid);
            map.put("cameraPwd", cameraPwd);
        }
        RequestBody requestBody = client.getDefaultRequestBody(map);
        return api.bindRobotAndSedDefaultIfNot(requestBody)
                .compose(client.applyFlowableSchedulers());
    }

    /**
     * The robotId argument is sent under the "deviceType" key, and no robotId key is sent.
     */
    public Observable<HttpResult<RobotCode>> setMyDefaultRobot(String deviceId, String robotId) {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("deviceId", deviceId);
        map.put("deviceType", robotId);
        RequestBody requestBody = client.getDefaultRequestBody(map);
        return api.setMyDefaultRobot(requestBody)
                .compose(client.applySchedulers());
    }

    /**
     * Returns the raw call with no scheduler transformer, so the caller decides which threads it
     * runs on.
     */
    public Flowable<HttpResult<List<RobotSate>>> getRobotOnLineState(String deviceId, String appKey, String authCode) {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("deviceId", deviceId);
        map.put("authCode", authCode);
        map.put("deviceType", "20");
        map.put("appKey", appKey);
        RequestBody requestBody = client.getDefaultRequestBody(map);
        return api.getRobotOnLineState(requestBody)
                .doOnNext(new Consumer<HttpResult<List<RobotSate>>>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull HttpResult<List<RobotSate>> result) throws Exception {
                        // Passes only when the result is ok, the list is non-empty and the first
                        // robot's state is "1"; a null or empty list, a failed result or any other
                        // state falls through to the throw.
                        if (result.isResultOk() && result.getData()!=null && result.getData().size()>0) {
                            String state = result.getData().get(0).getState();
                            YRLog.e("222","===获取机器网络的数据==getRobotOnLineState=="+ ("1".equals(state)));
                            if("1".equals(state)){
                                return;
                            }
                        }
                        // The thrown error goes to retryWhen, which hands it to RetryWithDelay
                        // built with 20, 3000 and the same message; that handler decides whether
                        // the request is resubscribed and sent again.
                        throw new Exception("机器没有联网");
                    }
                }).retryWhen(new RetryWithDelay(20, 3000,"机器没有联网"));
    }

    /**
     * Same polling as the three-argument overload, plus robotLastCode in the body, and it emits
     * only the first RobotSate instead of the whole result.
     */
    public Flowable<RobotSate> getRobotOnLineState(String deviceId, String appKey, String authCode,String robotLastCode) {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("deviceId", deviceId);
        map.put("authCode", authCode);
        map.put("deviceType", "20");
        map.put("appKey", appKey);
        map.put("robotLastCode", robotLastCode);
        RequestBody requestBody = client.getDefaultRequestBody(map);
        return api.getRobotOnLineState(requestBody)
                .doOnNext(new Consumer<HttpResult<List<RobotSate>>>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull HttpResult<List<RobotSate>> result) throws Exception {
                        if (result.isResultOk() && result.getData()!=null && result.getData().size()>0) {
                            String state = result.getData().get(0).getState();
                            YRLog.e("222","===获取机器网络的数据==getRobotOnLineState=="+ ("1".equals(state)));
                            if("1".equals(state)){
                                return;
                            }
                        }
                        throw new Exception("机器没有联网");
                    }
                }).retryWhen(new RetryWithDelay(20, 3000,"机器没有联网")).flatMap(new Function<HttpResult<List<RobotSate>>, Publisher<RobotSate>>() {
                    @Override
                    public Publisher<RobotSate> apply(HttpResult<List<RobotSate>> result) throws Exception {
                        // Any item reaching this point passed the doOnNext check, so the list is
                        // non-null and has at least one entry.
                        return Flowable.just(result.getData().get(0));
                    }
                });
    }

    /**
     * Fire-and-forget report: the request runs on a new thread, a successful result is ignored and
     * an error is only printed.
     */
    public void submitConnectInfo(String appKey,String robotId,String netWork,String isSucess,String errorCode,String wifiSSid,String wifiFrequency){
        TreeMap<String, String> map = new TreeMap<>();
        map.put("netWork", netWork);
        map.put("robotId", robotId);
        map.put("errorCode", errorCode);
        map.put("isSucess", isSucess);
        // deviceId is included only when appKey is non-empty; all other keys are always put, even
        // when their values are null.
        if(!TextUtils.isEmpty(appKey))
            map.put("deviceId", appKey);
        map.put("wifiSSid", wifiSSid);
        map.put("wifiFrequency", wifiFrequency);
        map.put("codeVer", "1.0.1");
        RequestBody requestBody = client.getDefaultRequestBody(map);
        api.submitConnectInfo(requestBody)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<HttpResult<String>>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull HttpResult<String> result) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Same report as the appKey overload, but deviceId comes from robotMsg when it and its device
     * id are present, and deviceType "20" is added.
     */
    public void submitConnectInfo(RobotMsg robotMsg,String robotId,String netWork,String isSucess,String errorCode,String wifiSSid,String wifiFrequency){
        TreeMap<String, String> map = new TreeMap<>();
        if (robotMsg!=null && !TextUtils.isEmpty(robotMsg.getDeviceId()))
            map.put("deviceId", robotMsg.getDeviceId());
        map.put("netWork", netWork);
        map.put("robotId", robotId);
        map.put("errorCode", errorCode);
        map.put("isSucess", isSucess);
        map.put("deviceType", "20");
        map.put("wifiSSid", wifiSSid);
        map.put("wifiFrequency", wifiFrequency);
        map.put("codeVer", "1.0.1");
        RequestBody requestBody = client.getDefaultRequestBody(map);
        api.submitConnectInfo(requestBody)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<HttpResult<String>>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull HttpResult<String> result) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });

    }

    //上传日志
    public  Flowable<HttpResult<String>> uploadLog(String deviceId,String appKey,String deviceType,String errorLog){
        // Returns the upload call for the caller to subscribe to; errorLog is sent as given.
        TreeMap<String, String> map = new TreeMap<>();
        map.put("deviceId", deviceId);
        map.put("appKey", appKey);
        map.put("deviceType", deviceType);
        map.put("errorLog", errorLog);
        RequestBody requestBody = client.getDefaultRequestBody(map);
        return api.uploadLog(requestBody)
                .compose(client.applyFlowableSchedulers());
    }

    /**
     * Subscribes by itself and ignores the result; errors, including ones from serializing
     * robotMsg, are only printed.
     */
    public void uploadLog(String deviceId, String appKey, String deviceType, RobotMsg robotMsg) {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("deviceId", deviceId);
        map.put("appKey", appKey);
        map.put("deviceType", deviceType);
        (Flowable.just(map).flatMap(new Function<TreeMap, Publisher<HttpResult<String>>>() {
            @Override
            public Publisher<HttpResult<String>> apply(TreeMap map) throws Exception {
                map.put("errorLog", JSON.toJSONString(robotMsg));
                return api.uploadLog(client.getDefaultRequestBody(map))
                        .compose(client.applyFlowableSchedulers());
            }
        })).subscribe(new Consumer<HttpResult<String>>() {
            @Override
            public void accept(HttpResult<String> stringHttpResult) throws Exception {

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
            }
        });
    }

    //获取app的token
    public Flowable<HttpResult<TokenInfo>> getAppToken(String appKey,String deviceId){
        // Uses deviceType "3", unlike the "20" sent by several other calls in this class.
        TreeMap<String, String> map = new TreeMap<>();
        map.put("appKey", appKey);
        map.put("deviceId", deviceId);
        map.put("deviceType", "3");
        RequestBody requestBody = client.getDefaultRequestBody(map);
        return api.getAppToken(requestBody)
                .compose(client.applyFlowableSchedulers());
    }

    /**
     * Observable variant of the bind-and-set-default call, sending no deviceType.
     */
    public Observable<HttpResult<String>> bindRobotAndSetDefaultIfNot(String deviceId, String robotId, String cameraUid, String cameraPwd) {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("deviceId", deviceId);
        map.put("robotId", robotId);
        if(!TextUtils.isEmpty(cameraUid)) {
            map.put("cameraUid", cameraUid);
            map.put("cameraPwd", cameraPwd);
        }
        RequestBody requestBody = client.getDefaultRequestBody(map);
        return api.bindRobotAndSetDefaultIfNot(requestBody)
                .compose(client.applySchedulers());
    }

    /**
     * The code argument is sent under the "deviceId" key.
     */
    public Flowable<HttpResult<List<VersionData>>> getRobotVersionForceInfoList(String robotId, String code) {
        Flowable<HttpResult<List<VersionData>>> observable;
        TreeMap<String, String> hashMap = new TreeMap<>();
        hashMap.put("robotId", robotId);
        hashMap.put("deviceId", code);
        RequestBody requestBody = client.getDefaultRequestBody(hashMap);
        observable = api.getRobotVersionForceInfoList(requestBody)
                .compose(client.applyFlowableSchedulers());
        return observable;
    }

    /**
     * Retrofit service, with each method posting a request body to a path relative to the base URL
     * configured on client.retrofit; two methods share the bindRobotAndSetDefaultIfNot path and
     * differ only in returning Flowable or Observable.
     */
    public interface Api {
        @POST("robot/bindRobot.do")
        Observable<HttpResult<String>> bindRobot(@Body RequestBody requestBody);

        @POST("robot/bindRobotAndSetDefaultIfNot.do")
        Flowable<HttpResult<String>> bindRobotAndSedDefaultIfNot(@Body RequestBody requestBody);

        @POST("robot/bindRobotAndSetDefaultIfNot.do")
        Observable<HttpResult<String>> bindRobotAndSetDefaultIfNot(@Body RequestBody requestBody);

        @POST("robot/setMyDefaultRobot.do")
        Observable<HttpResult<RobotCode>> setMyDefaultRobot(@Body RequestBody body);

        @POST("robot/getRobotOnLineState.do")
        Flowable<HttpResult<List<RobotSate>>> getRobotOnLineState(@Body RequestBody requestBody);

        @POST("robot/submitConnectInfo.do")
        Flowable<HttpResult<String>> submitConnectInfo(@Body RequestBody body);

        @POST("common/uploadLog.do")
        Flowable<HttpResult<String>> uploadLog(@Body RequestBody body);

        @POST("personal/getAppToken.do")
        Flowable<HttpResult<TokenInfo>> getAppToken(@Body RequestBody body);

        @POST("robot/getRobotVersionForceInfoList.do")
        Flowable<HttpResult<List<VersionData>>> getRobotVersionForceInfoList(@Body RequestBody requestBody);
    }

}
