/*
 * Builds the single Retrofit client used for the app's signed form-encoded API calls and supplies
 * Rx transformers for their responses. getDefaultRequestBody adds a nonce and signature to the
 * caller's parameters and also caches the session id in a static field. The header interceptor
 * later reads that field into the Cookie header, so the body must be built before the request is
 * sent. The transformers move work off the main thread, deliver results on it, and restart session
 * setup when a response carries result "10000".
 */
package com.renvazo.renvazo.server;

import com.renvazo.renvazo.HttpResult;
import com.renvazo.renvazo.app.BaoLeApplication;
import com.renvazo.renvazo.app.YouRenPreferences;
import com.renvazo.renvazo.server.simpleconfig.YRLoggAndPostInterceptor;
import com.renvazo.renvazo.sign.SignUtils;
import com.renvazo.renvazo.utils.YRLog;
import com.renvazo.renvazo.utils.YouRenSdkUtil;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.reactivestreams.Publisher;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.fastjson.FastJsonConverterFactory;

public class HttpMethodsClient {

    /**
     * Applied in seconds to the connect, write and read timeouts alike.
     */
    private static final int DEFAULT_TIMEOUT = 10;
    public Retrofit retrofit;
    /**
     * Static and shared by every request: written only by getDefaultRequestBody and read by the
     * header interceptor when a request goes out.
     */
    private static String sessionId;
    private YRLoggAndPostInterceptor yrLoggAndPostInterceptor;

    //构造方法私有
    private HttpMethodsClient() {
        //手动创建一个OkHttpClient并设置超时时间
        OkHttpClient.Builder okHttpClient = new OkHttpClient.Builder();
        okHttpClient.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        okHttpClient.writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        okHttpClient.readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);

        // Added first, so it sits ahead of the header interceptor in the chain and hands requests
        // on to it.
        yrLoggAndPostInterceptor = new YRLoggAndPostInterceptor().setLevel(YRLoggAndPostInterceptor.Level.BODY);
        okHttpClient.addInterceptor(yrLoggAndPostInterceptor);
        // Adds the fixed headers to each request. The language and login flag are read per
        // request, so changes take effect without rebuilding the client.
        okHttpClient.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request.Builder builder1 = chain.request().newBuilder()
                        .addHeader("User-Agent", "blapp")
                        .addHeader("Accept-Language",YouRenPreferences.getCurrentLanguage())
                        .addHeader("Accept",  "application/json")
                        .addHeader("IsLogin",BaoLeApplication.mIsLogin?"1":"0")
                        .addHeader("Cookie",sessionId);
                YRLog.i("okhttp","请求头Accept-Language: "+YouRenPreferences.getCurrentLanguage());
                YRLog.i("okhttp","请求头Cookie: "+sessionId);
                return chain.proceed(builder1.build());
            }
        });
        //创建retrofit对象
        retrofit = new Retrofit.Builder()
                .client(okHttpClient.build())
                .addConverterFactory(FastJsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()) //RxJava的adapter
                .baseUrl(YouRenSdkUtil.getPrefixUrl(true))
                .build();
    }

    //获取单例
    public static HttpMethodsClient getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Mutates the caller's map. nonce_str is inserted before signing, so it is part of the signed
     * data, and sign is added afterwards. Entries whose value is null are left out of the form,
     * and fields come out in the TreeMap's sorted key order.
     */
    public RequestBody getDefaultRequestBody(TreeMap params) {
        sessionId = BaoLeApplication.getSessionId();
        params.put("nonce_str", String.valueOf(System.currentTimeMillis()).toString());
        params.put("sign", SignUtils.sign(params));
        FormBody.Builder builder = new FormBody.Builder();
        for (Object key : params.keySet()) {
            if (params.get(key) != null) {
                builder.add(key.toString(), params.get(key).toString());
            }
        }
        return builder.build();
    }

    /**
     * Shared by every caller through applySchedulers. The predicate always returns true, so no
     * item is dropped and filterData runs only for its side effect.
     */
    ObservableTransformer transformer = new ObservableTransformer<Observable, Observable>() {
        @Override
        public ObservableSource apply(@NonNull Observable<Observable> upstream) {
            return upstream.filter(new Predicate<Object>() {
                @Override
                public boolean test(@NonNull Object o) throws Exception {
                    return filterData(o);
                }
            })
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread());
        }
    };

    /**
     * Works like the Observable version but subscribes on the computation pool instead of a new
     * thread.
     */
    FlowableTransformer transformerF = new FlowableTransformer<Flowable, Flowable>() {
        @Override
        public Publisher apply(@NonNull Flowable upstream) {
            return upstream.filter(new Predicate<Object>() {
                @Override
                public boolean test(@NonNull Object o) throws Exception {
                    return filterData(o);
                }
            })
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread());
        }
    };

    /**
     * The unchecked cast holds because the transformer only filters and changes threads, so each
     * item comes out with the same type it went in with.
     */
    public <T> ObservableTransformer<T, T> applySchedulers() {
        return (ObservableTransformer<T, T>) transformer;
    }

    public <T> FlowableTransformer<T, T> applyFlowableSchedulers() {
        return (FlowableTransformer<T, T>) transformerF;
    }

    /**
     * Example: an HttpResult whose result is "10000" while YouRenSdkUtil.isGetSession is false
     * triggers initSoft, and the item is still passed downstream. Any other object is passed on
     * untouched.
     */
    private boolean filterData(Object o) {
        if (o instanceof HttpResult) {
            HttpResult httpResult = (HttpResult) o;
            if ("10000".equals(httpResult.getResult())) {
                YRLog.e("SessionId过期", "====数据的SessionId过期==");
                //当session过期的时候，重新进行初始化
                if(!YouRenSdkUtil.isGetSession){
                    YouRenSdkUtil.initSoft();
                }
            }
        }
        return true;
    }

    //很简单的一个单例模式，我。。。就不做解释了吧
    private static class SingletonHolder {
        /**
         * The holder class is loaded on the first getInstance call, so the client is built lazily,
         * and the JVM's class initialisation runs that construction only once.
         */
        private static final HttpMethodsClient INSTANCE = new HttpMethodsClient();
    }
}
