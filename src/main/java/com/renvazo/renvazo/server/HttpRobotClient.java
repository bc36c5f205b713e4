/*
 * Talks to a robot's HTTP server at an address chosen at runtime rather than a fixed host. A
 * single shared instance keeps a base OkHttp builder with an 80-second connect timeout and fixed
 * headers. getInstance passes in the address, which rebuilds Retrofit and the static Api proxy
 * that reqeust returns. Until one of the two setters has run with a usable address, reqeust
 * returns null.
 */
package com.renvazo.renvazo.server;

import android.text.TextUtils;

import com.renvazo.renvazo.HttpResult;
import com.renvazo.renvazo.server.bean.RobotMsg;
import com.renvazo.renvazo.server.simpleconfig.RobotBaseInterceptor;

import io.reactivex.Flowable;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import javax.net.SocketFactory;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.fastjson.FastJsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class HttpRobotClient {

    /**
     * Only the connect timeout is set from this value. Read and write keep OkHttp's defaults.
     */
    private static final int DEFAULT_TIMEOUT = 80;
    /**
     * Placeholder start value. Passing this same string to setServiceIp therefore does not build
     * an Api.
     */
    private String ServiceIp = "0.0.0.0";

    public Retrofit retrofit;
    private OkHttpClient.Builder httpClientBuilder;

    /**
     * Static, so every caller shares the proxy from the latest rebuild.
     */
    private static Api api;

    private HttpRobotClient() {
        //手动创建一个OkHttpClient并设置超时时间
        httpClientBuilder = new OkHttpClient.Builder();
        httpClientBuilder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        //添加通用请求头
        httpClientBuilder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request.Builder builder1 = chain.request().newBuilder()
                        .addHeader("User-Agent", "blapp")
                        .addHeader("Accept",  "application/json");
                return chain.proceed(builder1.build());
            }
        });
    }

    public Api reqeust() {
        return api;
    }

    //获取单例
    public static HttpRobotClient getInstance(String ip) {
        // Mutates the shared instance, so this changes the target for every holder of the client.
        HttpRobotClient.SingletonHolder.INSTANCE.setServiceIp(ip);
        return HttpRobotClient.SingletonHolder.INSTANCE;
    }

    //获取单例
    public static HttpRobotClient getInstance(String ip, SocketFactory factory) {
        HttpRobotClient.SingletonHolder.INSTANCE.setServiceIpAndSocket(ip,factory);
        return HttpRobotClient.SingletonHolder.INSTANCE;
    }

    public void setServiceIp(String url) {
        if (!TextUtils.isEmpty(url) && !this.ServiceIp.equals(url)) {
            this.ServiceIp = url;
            retrofit = new Retrofit.Builder()
                    .client(httpClientBuilder.build().newBuilder().addInterceptor(new RobotBaseInterceptor()).build())
                    .addConverterFactory(FastJsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create()) //RxJava的adapter
                    .baseUrl(mixHttp())                              //配置完整的接口
                    .build();
            api = retrofit.create(Api.class);
        }
    }

    /**
     * Rebuilds unconditionally, even for an empty or unchanged address.
     */
    public void setServiceIpAndSocket(String url,SocketFactory factory) {
        this.ServiceIp = url;
        retrofit = new Retrofit.Builder()
                    .client(httpClientBuilder.socketFactory(factory).build().newBuilder().addInterceptor(new RobotBaseInterceptor()).build())
                    .addConverterFactory(FastJsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create()) //RxJava的adapter
                    .baseUrl(mixHttp())                              //配置完整的接口
                    .build();
            api = retrofit.create(Api.class);
    }

    public String mixHttp() {
        return "http://"+ServiceIp+"/";
    }

    //很简单的一个单例模式，我。。。就不做解释了吧
    private static class SingletonHolder {
        private static final HttpRobotClient INSTANCE = new HttpRobotClient();
    }

    /**
     * 机器人定义的所有接口放于这里
     */
    public interface Api {

        /**
         * encoded = true makes Retrofit put the values into the URL as given, without
         * percent-encoding them, so callers must pass values that are already encoded.
         */
        @GET("robot/getRobotInfo.do")
        Flowable<HttpResult<RobotMsg>> getRobotInfo(@Query(value = "ssid", encoded = true) String ssid,
                                       @Query(value = "pwd", encoded = true) String pwd,
                                       @Query(value = "jDomain", encoded = true) String jDomain,
                                       @Query(value = "jPort", encoded = true) String jPort,
                                       @Query(value = "sDomain", encoded = true) String sDomain,
                                       @Query(value = "sPort", encoded = true) String sPort,
                                       @Query(value = "cleanSTime", encoded = true) String cleanSTime);

    }

}
