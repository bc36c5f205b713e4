/*
 * Turns broadcast intents carrying a YRReceivedData into calls on the listeners and callbacks kept
 * in the YRPushManager singleton. Two fixed command codes, and every reply with no pending
 * callback, become an ImMessage that pushMethod hands to each registered notice listener on the
 * main thread. A reply whose sequence number has a callback stored through addSeqCall is parsed
 * off the main thread into that callback's own type and sent to onSuccess or onError, and then its
 * sequence entry is removed. Negative commands with no callback go to the global error listener
 * instead.
 */
package com.renvazo.renvazo.module.imsocket;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.renvazo.renvazo.module.common.bean.YRErrorCode;
import com.renvazo.renvazo.module.common.bean.YRReceivedData;
import com.renvazo.renvazo.module.common.callback.ImCallback;
import com.renvazo.renvazo.module.imsocket.bean.ImMessage;
import com.renvazo.renvazo.utils.YRLog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.List;

public class YRBroadcastReceiver extends BroadcastReceiver {

    /**
     * Sender and receiver must use this exact string; intents with any other action are ignored.
     */
    public static final String ACTION = "YRBoadcast";

    private static final String TAG = "YRBroadcastReceiver";

    Gson gson = new Gson();

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(ACTION)) {
            // The payload arrives as a Parcelable extra under "actionData"; if the extra is
            // missing this is null and only a log line is written.
            final YRReceivedData data = intent.getParcelableExtra("actionData");
            if (data != null) {
                YRLog.e("222","======YRBroadcastReceiver==广播接收推送===seq==="+data.getSeq());
                switch (data.getCmd()) {
                    // Command -2 carries no params to parse, so listeners get the command, the
                    // sequence number and a fixed display text. Any callback stored for this
                    // sequence number is left in place.
                    case -2: {
                        //显示登陆状态

                        ImMessage resultData = new ImMessage();
                        resultData.setCmd(data.getCmd());
                        resultData.setSeq(data.getSeq());
                        //显示值
                        resultData.setValue("推送IM登陆状态");

                        pushMethod(resultData);
                        break;
                    }
                    // Command 4135 is passed on with only command and sequence set, so listeners
                    // see a null value.
                    case 4135: {
                        ImMessage resultData = new ImMessage();
                        resultData.setCmd(data.getCmd());
                        resultData.setSeq(data.getSeq());

                        pushMethod(resultData);
                        break;
                    }
                    default: {

                        final YRPushManager yrPushManager = YRPushManager.getInstance();
                        if (data.getParams() != null) {

                            // Null when no callback is stored for this sequence number, and that
                            // choice decides between the listener path and the callback path
                            // below.
                            final ImCallback resultCallback = yrPushManager.getSeqCall(data.getSeq());
                            // A negative command with no waiting caller counts as an app-wide
                            // error: the raw params text goes to the global error listener if one
                            // is set, and the notice listeners get nothing.
                            if (data.getCmd() < 0 && resultCallback == null) {
                                //回调到全局里面
                                if (yrPushManager.getErrorListening() != null) {
                                    yrPushManager.getErrorListening().onReceive(data.getParams().toString());
                                }
                                return;
                            }

                            if (resultCallback == null) {
                                //不回调给请求的调用处 回调收到的消息处
                                try {
                                    //反序列化数据不一定在主线程 这里不处理
                                    TypeToken<ImMessage<String>> t=new TypeToken<ImMessage<String>>(){};
                                    // The Gson TypeToken only supplies the generic type
                                    // ImMessage<String>; fastjson does the parsing, and any
                                    // failure is printed and dropped, so no listener hears of it.
                                    ImMessage resultData = JSON.parseObject(data.getParams().toString(),t.getType());
                                    resultData.setCmd(data.getCmd());
                                    resultData.setSeq(data.getSeq());
                                    //显示值
                                    if (resultData != null && resultData.getValue() != null) {
                                        // The value is turned into its string form so listeners
                                        // always get text; a missing value becomes an empty
                                        // string.
                                        resultData.setValue(resultData.getValue().toString());
                                    } else {
                                        resultData.setValue("");
                                    }
                                    pushMethod(resultData);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            } else {
                                // Only positive commands are parsed for the caller; with command
                                // zero or below the callback gets onError with code 1 and the raw
                                // params text.
                                if (data.getCmd() > 0) {
                                    // Parsing runs on a new thread and the result is delivered on
                                    // the main thread. One item is emitted and then completion, so
                                    // the backpressure choice drops nothing.
                                    Flowable.create(new FlowableOnSubscribe<Object>() {
                                        @Override
                                        public void subscribe(FlowableEmitter<Object> resultDataFlowableEmitter) throws Exception {

                                            //反序列化数据不一定在主线程
                                            Object object  = gson.fromJson(data.getParams().toString(),(Type) resultCallback.getType());
                                            // For an ImMessage result, the command and sequence
                                            // from the broadcast overwrite whatever the JSON held.
                                            if (object instanceof ImMessage) {
                                                ImMessage resultData = (ImMessage) object;
                                                resultData.setCmd(data.getCmd());
                                                resultData.setSeq(data.getSeq());
                                                resultDataFlowableEmitter.onNext(resultData);
                                            } else {
                                                resultDataFlowableEmitter.onNext(object);
                                            }

                                            resultDataFlowableEmitter.onComplete();
                                        }
                                    }, BackpressureStrategy.LATEST).subscribeOn(Schedulers.newThread())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new Consumer<Object>() {
                                                @Override
                                                public void accept(@NonNull Object resultData) throws Exception {
                                                    resultCallback.onSuccess(resultData);
                                                }
                                            }, new Consumer<Throwable>() {
                                                // A parse error, or an exception thrown from
                                                // onSuccess, arrives here and reaches the same
                                                // callback as error code 1 with the raw params.
                                                @Override
                                                public void accept(@NonNull Throwable throwable) throws Exception {
                                                    //解析json报错
                                                    resultCallback.onError(new YRErrorCode(1,data.getParams().toString()));
                                                    YRLog.iOpen("Im推送错误"+throwable.getMessage());
                                                    throwable.printStackTrace();
                                                }
                                            });
                                } else {
                                    resultCallback.onError(new YRErrorCode(1,data.getParams().toString()));
                                }
                                // The entry is removed as soon as the parse is scheduled, not when
                                // it finishes; delivery still works because resultCallback was
                                // captured above. A later broadcast with the same sequence number
                                // takes the no-callback path.
                                yrPushManager.removeSeq(data.getSeq());
                            }
                        } else {
                            // With null params nothing is delivered, and any callback stored for
                            // this sequence number stays registered.
                            YRLog.e(TAG, "====广播接收===通知数据出错==" + data.getParams());
                        }
                        break;
                    }
                }
            } else {
                YRLog.e(TAG, "==YRReceivedData数据出错==data==" + data);
            }
        }
    }

    /**
     * Sends one message to every registered notice listener on the main thread. The list itself is
     * read on one background thread, so the messages reach the listeners in the order they came.
     */
    public void pushMethod(final ImMessage resultData) {
        Flowable.create(new FlowableOnSubscribe<YRPushManager.NoticeListening>() {
            @Override
            public void subscribe(FlowableEmitter<YRPushManager.NoticeListening> Emitter) throws Exception {
                // The manager's own list is read when this runs on the scheduler thread, not at
                // the moment pushMethod is called.
                List<YRPushManager.NoticeListening> arrayListNotice = YRPushManager.getInstance().getNoticeYRIMListening();
                for (YRPushManager.NoticeListening noticeListening : arrayListNotice) {
                    Emitter.onNext(noticeListening);
                }
                Emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER).subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<YRPushManager.NoticeListening>() {
                    @Override
                    public void accept(@NonNull YRPushManager.NoticeListening noticeListening) throws Exception {
                        // If a listener throws, the stream is cancelled and the error consumer
                        // runs, so listeners after it in the list miss this message.
                        noticeListening.onReceive(resultData);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        YRLog.iOpen("==Im推送错误=="+throwable.getMessage());
                    }
                });
    }


    /**
     * 判断current是否在minRange和maxRange之间
     *
     * @return minRange <= current <= maxRange :true 反之:false
     */
    public static boolean rangeInDefined(int current, int minRange, int maxRange) {
        // Both sides meet at current only when it lies inside the range: current 5 with 1..10
        // gives 5 and 5, true; current 12 gives 12 against 10, false. A reversed range such as
        // 10..1 always gives false.
        return Math.max(minRange, current) == Math.min(current, maxRange);

    }

}
