/*
 * Wraps the robot and device HTTP endpoints as RxJava streams for the rest of the app. getInstans
 * lazily builds one shared instance, which asks HttpMethodsClient's Retrofit for an implementation
 * of the nested Api interface. Each public method puts its parameters into a TreeMap and turns it
 * into a request body with client.getDefaultRequestBody. It then sends that body through the
 * matching Api call and applies the client's scheduler transformer. Callers get a stream that
 * performs the POST when subscribed and yields the server's HttpResult wrapper.
 */
package com.renvazo.renvazo.module.adddevice.api;

import com.renvazo.renvazo.HttpResult;
import com.renvazo.renvazo.module.adddevice.bean.RobotBean;
import com.renvazo.renvazo.module.adddevice.bean.RobotNetwork;
import com.renvazo.renvazo.module.adddevice.bean.RobotResetInfoBean;
import com.renvazo.renvazo.module.adddevice.bean.SelectDeviceBean;
import com.renvazo.renvazo.module.deviceinfor.bean.RobotInfo;
import com.renvazo.renvazo.module.deviceinfor.bean.RobotInfoData;
import com.renvazo.renvazo.module.main.bean.MyDefaultRobotInfoBean;
import com.renvazo.renvazo.server.HttpMethodsClient;

import io.reactivex.Flowable;
import io.reactivex.Observable;

import java.util.List;
import java.util.TreeMap;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public class DeviceConnectApi {

    /**
     * Static, but assigned in the constructor, so it is set when getInstans first creates the
     * instance.
     */
    private static Api api;
    private HttpMethodsClient client;
    static DeviceConnectApi connectApi;

    private DeviceConnectApi() {
        client = HttpMethodsClient.getInstance();
        api = client.retrofit.create(Api.class);
    }

    /**
     * Creates the instance on the first call and returns that same object on later calls.
     */
    public static DeviceConnectApi getInstans() {
        if (null == connectApi) {
            connectApi = new DeviceConnectApi();
        }
        return connectApi;
    }

    public Observable<HttpResult<List<SelectDeviceBean>>> getAllRobotGoodsList(int cuPage, int pageSize) {
        // Page numbers are sent as decimal strings, e.g. cuPage 2 and pageSize 10 become "2" and
        // "10". The TreeMap keeps its keys in sorted order when handed to getDefaultRequestBody.
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("cuPage", cuPage + "");
        treeMap.put("pageSize", pageSize + "");
        RequestBody body = client.getDefaultRequestBody(treeMap);
        return api.getAllRobotGoodsList(body).compose(client.applySchedulers());
    }

    public Observable<HttpResult<RobotResetInfoBean>> setMyDefaultRobot(String deviceId) {
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("deviceId", deviceId);
        RequestBody body = client.getDefaultRequestBody(treeMap);
        return api.setMyDefaultRobot(body).compose(client.applySchedulers());
    }

    public Observable<HttpResult<MyDefaultRobotInfoBean>> getMyDefaultRobotInfo() {
        // Takes no parameters: the body is built from an empty map, so it holds only what
        // getDefaultRequestBody contributes.
        TreeMap<String, String> treeMap = new TreeMap<>();
        RequestBody body = client.getDefaultRequestBody(treeMap);
        return api.getMyDefaultRobotInfo(body).compose(client.applySchedulers());
    }

    //Flowable版的获取默认机器人接口
    public Flowable<HttpResult<MyDefaultRobotInfoBean>> getMyDefaultRobotInfoToFlowable() {
        // Same endpoint and body as getMyDefaultRobotInfo, but returned as a Flowable with the
        // client's Flowable scheduler transformer.
        TreeMap<String, String> treeMap = new TreeMap<>();
        RequestBody body = client.getDefaultRequestBody(treeMap);
        return api.getMyDefaultRobotInfoToFlowable(body).compose(client.applyFlowableSchedulers());
    }

    public Observable<HttpResult<RobotResetInfoBean>> getRobotResetInfo(String robotId) {
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("robotId", robotId);
        RequestBody body = client.getDefaultRequestBody(treeMap);
        return api.getRobotResetInfo(body).compose(client.applySchedulers());
    }


    /**
     * Shares its endpoint with getRobotGoodInfo; the same response is parsed into RobotNetwork
     * here and into RobotBean there.
     */
    public Observable<HttpResult<RobotNetwork>> getRobotNetwork(String robotModel) {
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("robotModel", robotModel);
        RequestBody body = client.getDefaultRequestBody(treeMap);
        return api.getRobotNetwork(body).compose(client.applySchedulers());
    }

    public Observable<HttpResult<RobotBean>> getRobotGoodInfo(String robotModel) {
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("robotModel", robotModel);
        RequestBody body = client.getDefaultRequestBody(treeMap);
        return api.getRobotGoodInfo(body).compose(client.applySchedulers());
    }

    public Observable<HttpResult<RobotInfo>> getRobotInfo(String deviceId) {
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("deviceId", deviceId);
        RequestBody body = client.getDefaultRequestBody(treeMap);
        return api.getRobotInfo(body).compose(client.applySchedulers());
    }

    public Observable<HttpResult<List<RobotInfoData>>> getMyRobotList(int cuPage, int pageSize) {
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("cuPage", cuPage + "");
        treeMap.put("pageSize", pageSize + "");
        // Fixed deviceType value, which changeRobotName also sends.
        treeMap.put("deviceType", "20");
        RequestBody body = client.getDefaultRequestBody(treeMap);
        return api.getMyRobotList(body).compose(client.applySchedulers());
    }

    public Observable<HttpResult> changeRobotName(String deviceId, String deviceName) {
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("deviceId", deviceId);
        // deviceName must not be null, since toString is called on it before the request body is
        // built.
        treeMap.put("deviceName", deviceName.toString());
        treeMap.put("deviceType", "20");
        RequestBody body = client.getDefaultRequestBody(treeMap);
        return api.changeRobotName(body).compose(client.applySchedulers());
    }


    /**
     * Retrofit turns each method into a POST of the given body to a path relative to the client's
     * base URL. The Observable and Flowable methods for getMyDefaultRobotInfo.do differ only in
     * their return type.
     */
    public interface Api {

        @POST("robot/getAllRobotGoodsList.do")
        Observable<HttpResult<List<SelectDeviceBean>>> getAllRobotGoodsList(@Body RequestBody body);

        @POST("robot/setMyDefaultRobot.do")
        Observable<HttpResult<RobotResetInfoBean>> setMyDefaultRobot(@Body RequestBody body);

        @POST("index/getMyDefaultRobotInfo.do")
        Observable<HttpResult<MyDefaultRobotInfoBean>> getMyDefaultRobotInfo(@Body RequestBody body);

        @POST("index/getMyDefaultRobotInfo.do")
        Flowable<HttpResult<MyDefaultRobotInfoBean>> getMyDefaultRobotInfoToFlowable(@Body RequestBody body);

        @POST("robot/getRobotResetInfo.do")
        Observable<HttpResult<RobotResetInfoBean>> getRobotResetInfo(@Body RequestBody body);

        @POST("robot/getRobotGoodInfo.do")
        Observable<HttpResult<RobotNetwork>> getRobotNetwork(@Body RequestBody body);

        @POST("robot/getRobotGoodInfo.do")
        Observable<HttpResult<RobotBean>> getRobotGoodInfo(@Body RequestBody body);

        @POST("robot/getRobotInfo.do")
        Observable<HttpResult<RobotInfo>> getRobotInfo(@Body RequestBody body);

        @POST("robot/getMyRobotList.do")
        Observable<HttpResult<List<RobotInfoData>>> getMyRobotList(@Body RequestBody body);

        @POST("robot/changeRobotName.do")
        Observable<HttpResult> changeRobotName(@Body RequestBody body);
    }
}
