package com.renvazo.renvazo.module.deviceinfor.api;

import com.renvazo.renvazo.HttpResult;
import com.renvazo.renvazo.module.adddevice.api.DeviceConnectApi;
import com.renvazo.renvazo.module.common.bean.ResultCall;
import com.renvazo.renvazo.module.common.bean.YRErrorCode;
import com.renvazo.renvazo.module.common.callback.YRResultCallback;
import com.renvazo.renvazo.module.deviceinfor.bean.CleanRecord;
import com.renvazo.renvazo.module.deviceinfor.bean.MapDetailInfo;
import com.renvazo.renvazo.module.deviceinfor.bean.RobotInfo;
import com.renvazo.renvazo.module.deviceinfor.bean.RobotInfoData;
import com.renvazo.renvazo.module.deviceinfor.bean.VersionData;
import com.renvazo.renvazo.module.main.bean.MyDefaultRobotInfoBean;
import com.renvazo.renvazo.server.HttpMethodsClient;
import com.renvazo.renvazo.utils.YRLog;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.TreeMap;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Robot requests to the cloud that end in a YRResultCallback: robot details and list, names,
 * binding, firmware versions and clean records. Those that DeviceConnectApi already sends go
 * through it. onSuccess gets the reply when its result is "0"; onError gets the reply's result as
 * code and its msg, or code 2 when the request itself failed.
 */
public class DeviceInforApi {

    private static Api api;
    private static HttpMethodsClient client;

    private static Api api() {
        if (api == null) {
            client = HttpMethodsClient.getInstance();
            api = client.retrofit.create(Api.class);
        }
        return api;
    }

    private static RequestBody body(TreeMap<String, String> map) {
        api();
        return client.getDefaultRequestBody(map);
    }

    /**
     * Own requests get the schedulers here; those of DeviceConnectApi come with them. A reply that
     * is not yet a ResultCall is copied into one.
     */
    private static <T> void call(Observable<? extends HttpResult<T>> observable, final YRResultCallback<T> callback) {
        observable.subscribe(new Consumer<HttpResult<T>>() {
            @Override
            public void accept(HttpResult<T> reply) throws Exception {
                ResultCall<T> result;
                if (reply instanceof ResultCall) {
                    result = (ResultCall<T>) reply;
                } else {
                    result = new ResultCall<>();
                    result.setResult(reply.getResult());
                    result.setMsg(reply.getMsg());
                    result.setData(reply.getData());
                    result.setPage(reply.getPage());
                }
                if (result.isResultOk()) {
                    callback.onSuccess(result);
                } else {
                    int code;
                    try {
                        code = Integer.parseInt(result.getResult());
                    } catch (NumberFormatException e) {
                        code = 1;
                    }
                    callback.onError(new YRErrorCode(code, result.getMsg()));
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                String msg = throwable.getMessage() != null ? throwable.getMessage() : throwable.toString();
                callback.onError(new YRErrorCode(2, msg));
            }
        });
    }

    private static <T> Observable<ResultCall<T>> own(Observable<ResultCall<T>> observable) {
        return observable.compose(client.<ResultCall<T>>applySchedulers());
    }

    /**
     * logTag says in the log which screen asked.
     */
    public static void getRobotInfo(String logTag, String deviceId, YRResultCallback<RobotInfo> callback) {
        YRLog.i("getRobotInfo", logTag + " deviceId=" + deviceId);
        call(DeviceConnectApi.getInstans().getRobotInfo(deviceId), callback);
    }

    public static void getMyRobotList(String page, String size, YRResultCallback<List<RobotInfoData>> callback) {
        call(DeviceConnectApi.getInstans().getMyRobotList(Integer.parseInt(page), Integer.parseInt(size)), callback);
    }

    public static void getMyDefaultRobotInfo(YRResultCallback<MyDefaultRobotInfoBean> callback) {
        call(DeviceConnectApi.getInstans().getMyDefaultRobotInfo(), callback);
    }

    public static void changeRobotName(String deviceId, String deviceName, YRResultCallback<ResultCall> callback) {
        Observable observable = DeviceConnectApi.getInstans().changeRobotName(deviceId, deviceName);
        call(observable, callback);
    }

    /**
     * Each firmware module of the robot with the version it runs and the newest one.
     */
    public static void getRobotUpdateInfoList(String deviceId, String robotId, YRResultCallback<List<VersionData>> callback) {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("deviceId", deviceId);
        map.put("robotId", robotId);
        call(own(api().getRobotUpdateInfoList(body(map))), callback);
    }

    public static void unBindRobot(String deviceId, String deviceType, YRResultCallback<ResultCall> callback) {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("deviceId", deviceId);
        map.put("deviceType", deviceType);
        call(own(api().unBindRobot(body(map))), callback);
    }

    public static void getRobotClearList(String deviceId, String page, String size, YRResultCallback<List<CleanRecord>> callback) {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("deviceId", deviceId);
        map.put("cuPage", page);
        map.put("pageSize", size);
        call(own(api().getRobotClearList(body(map))), callback);
    }

    public static void getRobotClearRecordInfo(String clearId, YRResultCallback<MapDetailInfo> callback) {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("clearId", clearId);
        call(own(api().getRobotClearRecordInfo(body(map))), callback);
    }

    public static void delRobotClearRecord(String clearId, YRResultCallback<ResultCall> callback) {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("clearId", clearId);
        call(own(api().delRobotClearRecord(body(map))), callback);
    }

    public static void delRobotAllClearRecord(String deviceId, YRResultCallback<ResultCall> callback) {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("deviceId", deviceId);
        call(own(api().delRobotAllClearRecord(body(map))), callback);
    }

    /**
     * Paths are relative to the base URL of HttpMethodsClient's retrofit.
     */
    public interface Api {
        @POST("robot/getRobotUpdateInfoList.do")
        Observable<ResultCall<List<VersionData>>> getRobotUpdateInfoList(@Body RequestBody body);

        @POST("robot/unBindRobot.do")
        Observable<ResultCall<ResultCall>> unBindRobot(@Body RequestBody body);

        @POST("robot/getRobotClearList.do")
        Observable<ResultCall<List<CleanRecord>>> getRobotClearList(@Body RequestBody body);

        @POST("robot/getRobotClearRecordInfo.do")
        Observable<ResultCall<MapDetailInfo>> getRobotClearRecordInfo(@Body RequestBody body);

        @POST("robot/delRobotClearRecord.do")
        Observable<ResultCall<ResultCall>> delRobotClearRecord(@Body RequestBody body);

        @POST("robot/delRobotAllClearRecord.do")
        Observable<ResultCall<ResultCall>> delRobotAllClearRecord(@Body RequestBody body);
    }
}
