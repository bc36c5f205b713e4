/*
 * Handler for Rx retryWhen that resubscribes to a failed Flowable after a fixed delay, up to a set
 * number of times. Each upstream error is paired with the next index from a range. An index below
 * maxRetries yields a timer whose tick triggers a retry. The last index yields a TimeoutException
 * carrying either the key or the index and the optional message.
 */
package com.renvazo.renvazo.okhttp.util;

import android.text.TextUtils;

import com.renvazo.renvazo.utils.YRLog;

import io.reactivex.Flowable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.reactivestreams.Publisher;

/**
 * Description：网络不好重复连接的处理方式
 */

public class RetryWithDelay implements
        Function<Flowable<Throwable>, Publisher<?>> {

    private final int maxRetries;
    private final int retryDelayMillis;
    private int retryCount;
    private String key = "";
    private String message = "";

    public RetryWithDelay(final int maxRetries, final int retryDelayMillis) {
        this.maxRetries = maxRetries;
        this.retryDelayMillis = retryDelayMillis;
        this.retryCount = 0;
    }

    public RetryWithDelay(final int maxRetries, final int retryDelayMillis, String key) {
        this.maxRetries = maxRetries;
        this.retryDelayMillis = retryDelayMillis;
        this.retryCount = 0;
        this.key = key;
    }

    /**
     * Returns this for chaining; the text is used only in the timeout error built when no key is
     * set.
     */
    public RetryWithDelay setErrorMessage(String msg) {
        message = msg;
        return this;
    }

    @Override
    public Publisher<?> apply(@NonNull Flowable<Throwable> attempts) throws Exception {
        return attempts
                .zipWith(Flowable.range(retryCount, maxRetries + 1), new BiFunction<Throwable, Integer, Integer>() {
                    @Override
                    public Integer apply(@NonNull Throwable throwable, @NonNull Integer i) throws Exception {
                        return i;
                    }
                })
                .flatMap(new Function<Integer, Publisher<?>>() {
                    @Override
                    public Publisher<?> apply(@NonNull Integer retryCount) throws Exception {
                        if (retryCount < maxRetries) {
                            YRLog.e("222", "===重复连接==" + "第" + retryCount + "次=");
                            return Flowable.timer(retryDelayMillis, TimeUnit.MILLISECONDS);
                        } else {
                            // With no key, the error text gives the index reached plus the
                            // message; with a key, the key alone becomes the message.
                            if (TextUtils.isEmpty(key)) {
                                return Flowable.error(new TimeoutException("==重复连接=" + retryCount + "次===" + message));
                            } else {
                                return Flowable.error(new TimeoutException(key));
                            }
                        }
                    }
                });
    }
}
