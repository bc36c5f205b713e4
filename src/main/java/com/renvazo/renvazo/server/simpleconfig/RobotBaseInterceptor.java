package com.renvazo.renvazo.server.simpleconfig;

import com.renvazo.renvazo.utils.YRLog;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Requests to a robot's own HTTP server (while the phone is on the robot's hotspot): each one is
 * sent on a connection of its own, closed afterwards, since the phone leaves that network right
 * after, and the request and the reply status are logged.
 */
public class RobotBaseInterceptor implements Interceptor {

    private static final String TAG = "RobotHttp";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request().newBuilder()
                .header("Connection", "close")
                .build();
        YRLog.i(TAG, "--> " + request.method() + " " + request.url());
        Response response = chain.proceed(request);
        YRLog.i(TAG, "<-- " + response.code() + " " + request.url());
        return response;
    }
}
