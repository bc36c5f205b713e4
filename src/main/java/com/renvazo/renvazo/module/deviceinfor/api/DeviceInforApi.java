/*
 * Sends robot requests to the cloud and hands each reply to a YRResultCallback. Requests that
 * DeviceConnectApi builds go through LoginApi.deliver. Those declared in the nested Api interface
 * get a body from LoginApi.body and go through LoginApi.call. Every method returns at once, and
 * the outcome arrives only through the callback.
 */
package com.renvazo.renvazo.module.deviceinfor.api;

import com.renvazo.renvazo.module.adddevice.api.DeviceConnectApi;
import com.renvazo.renvazo.module.common.bean.ResultCall;
import com.renvazo.renvazo.module.common.callback.YRResultCallback;
import com.renvazo.renvazo.module.deviceinfor.bean.CleanRecord;
import com.renvazo.renvazo.module.deviceinfor.bean.MapDetailInfo;
import com.renvazo.renvazo.module.deviceinfor.bean.RobotInfo;
import com.renvazo.renvazo.module.deviceinfor.bean.RobotInfoData;
import com.renvazo.renvazo.module.deviceinfor.bean.VersionData;
import com.renvazo.renvazo.module.login.api.LoginApi;
import com.renvazo.renvazo.module.main.bean.MyDefaultRobotInfoBean;
import com.renvazo.renvazo.server.HttpMethodsClient;
import com.renvazo.renvazo.utils.YRLog;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Robot requests to the cloud that end in a YRResultCallback: robot details and list, names,
 * binding, firmware versions and clean records. Those that DeviceConnectApi already sends go
 * through it. The replies reach the callback as in LoginApi.
 */
public class DeviceInforApi {

    /**
     * Created once, when the class loads, from the HttpMethodsClient singleton, whose retrofit
     * must therefore be ready before any method here is first used.
     */
    private static final Api api = HttpMethodsClient.getInstance().retrofit.create(Api.class);

    /**
     * logTag says in the log which screen asked.
     */
    public static void getRobotInfo(String logTag, String deviceId, YRResultCallback<RobotInfo> callback) {
        // The log line carries both the asking screen and the deviceId, which lets overlapping
        // detail requests be told apart.
        YRLog.i("getRobotInfo", logTag + " deviceId=" + deviceId);
        LoginApi.deliver(DeviceConnectApi.getInstans().getRobotInfo(deviceId), callback);
    }

    public static void getMyRobotList(String page, String size, YRResultCallback<List<RobotInfoData>> callback) {
        // page and size arrive as text but are parsed here. A non-numeric value such as "" throws
        // NumberFormatException before any request is sent, while "1" and "20" become 1 and 20.
        LoginApi.deliver(DeviceConnectApi.getInstans().getMyRobotList(Integer.parseInt(page), Integer.parseInt(size)), callback);
    }

    public static void getMyDefaultRobotInfo(YRResultCallback<MyDefaultRobotInfoBean> callback) {
        LoginApi.deliver(DeviceConnectApi.getInstans().getMyDefaultRobotInfo(), callback);
    }

    public static void changeRobotName(String deviceId, String deviceName, YRResultCallback<ResultCall> callback) {
        Observable observable = DeviceConnectApi.getInstans().changeRobotName(deviceId, deviceName);
        // Goes through deliver like the other DeviceConnectApi requests above, so the reply
        // reaches callback the same way.
        LoginApi.deliver(observable, callback);
    }

    /**
     * Each firmware module of the robot with the version it runs and the newest one.
     */
    public static void getRobotUpdateInfoList(String deviceId, String robotId, YRResultCallback<List<VersionData>> callback) {
        // LoginApi.body takes names and values in turn, so this body holds deviceId and robotId
        // under those names.
        LoginApi.call(api.getRobotUpdateInfoList(LoginApi.body("deviceId", deviceId, "robotId", robotId)), callback);
    }

    public static void unBindRobot(String deviceId, String deviceType, YRResultCallback<ResultCall> callback) {
        LoginApi.call(api.unBindRobot(LoginApi.body("deviceId", deviceId, "deviceType", deviceType)), callback);
    }

    public static void getRobotClearList(String deviceId, String page, String size, YRResultCallback<List<CleanRecord>> callback) {
        // Unlike getMyRobotList, page and size stay strings here and are sent under the names
        // cuPage and pageSize.
        LoginApi.call(api.getRobotClearList(LoginApi.body("deviceId", deviceId, "cuPage", page, "pageSize", size)), callback);
    }

    public static void getRobotClearRecordInfo(String clearId, YRResultCallback<MapDetailInfo> callback) {
        // clearId picks one record from the getRobotClearList reply, and the reply's data is
        // parsed as MapDetailInfo.
        LoginApi.call(api.getRobotClearRecordInfo(LoginApi.body("clearId", clearId)), callback);
    }

    public static void delRobotClearRecord(String clearId, YRResultCallback<ResultCall> callback) {
        LoginApi.call(api.delRobotClearRecord(LoginApi.body("clearId", clearId)), callback);
    }

    public static void delRobotAllClearRecord(String deviceId, YRResultCallback<ResultCall> callback) {
        // Only deviceId is sent, so the request covers that robot's records as a whole rather than
        // one clearId.
        LoginApi.call(api.delRobotAllClearRecord(LoginApi.body("deviceId", deviceId)), callback);
    }

    /**
     * Paths are relative to the base URL of HttpMethodsClient's retrofit.
     */
    public interface Api {
        /**
         * Each endpoint takes the whole body built by LoginApi.body. Its reply type wraps the data
         * type that the matching callback expects.
         */
        @POST("robot/getRobotUpdateInfoList.do")
        Observable<ResultCall<List<VersionData>>> getRobotUpdateInfoList(@Body RequestBody body);

        /**
         * Calls whose data the app does not use declare ResultCall as the data type, matching
         * callbacks typed YRResultCallback<ResultCall>.
         */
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
