/*
 * An OkHttp interceptor that logs cloud traffic only at Level.BODY: the request line and form
 * body, then the reply status, elapsed time and reply body, leaving the response itself untouched
 * for the caller. At Level.NONE each request passes straight through.
 */
package com.renvazo.renvazo.server.simpleconfig;

import com.renvazo.renvazo.utils.YRLog;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;

/**
 * Logs each cloud request and its reply: at BODY the method, URL and form, then the status, time
 * and body of the reply.
 */
public class YRLoggAndPostInterceptor implements Interceptor {

    private static final String TAG = "okhttp";
    private static final Charset UTF8 = Charset.forName("UTF-8");

    public enum Level {
        NONE,
        BODY
    }

    /**
     * Volatile so a setLevel call from another thread applies to the next request; it starts at
     * NONE.
     */
    private volatile Level level = Level.NONE;

    /**
     * Returns this so the level can be set while building the interceptor.
     */
    public YRLoggAndPostInterceptor setLevel(Level level) {
        this.level = level;
        return this;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (level == Level.NONE) {
            return chain.proceed(request);
        }

        StringBuilder requestLog = new StringBuilder();
        requestLog.append("--> ").append(request.method()).append(' ').append(request.url());
        RequestBody requestBody = request.body();
        if (requestBody != null) {
            Buffer buffer = new Buffer();
            // The form is written into a separate Buffer only to read it as text, assumed UTF-8.
            requestBody.writeTo(buffer);
            requestLog.append('\n').append(buffer.readString(UTF8));
        }
        YRLog.i(TAG, requestLog.toString());

        // The timing covers only chain.proceed, not the request logging above.
        long start = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            // The failure is logged, then rethrown so the caller still gets the IOException.
            YRLog.i(TAG, "<-- HTTP FAILED: " + request.url() + " " + e);
            throw e;
        }
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);

        StringBuilder responseLog = new StringBuilder();
        responseLog.append("<-- ").append(response.code()).append(' ').append(response.message())
                .append(' ').append(response.request().url()).append(" (").append(tookMs).append("ms)");
        ResponseBody responseBody = response.body();
        if (responseBody != null) {
            BufferedSource source = responseBody.source();
            // This buffers the whole reply in memory; reading a clone of the buffer leaves the
            // original unread, so the caller still receives the full body.
            source.request(Long.MAX_VALUE);
            responseLog.append('\n').append(source.buffer().clone().readString(UTF8));
        }
        YRLog.i(TAG, responseLog.toString());
        return response;
    }
}
