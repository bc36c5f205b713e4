/*
 * Sends pass-through requests over the IM socket and drops a repeat of the same request that
 * arrives within a short window. sendImMessage turns the message into JSON and uses the string's
 * hash as a key into an LRU map of last-send times. It then either reports a too-frequent error,
 * or builds a REQ_TRANSIT_CMD packet, registers the callback with YRPushManager under the packet's
 * sequence number and hands the packet to IMService. The time map is shared by every caller of the
 * singleton.
 */
package com.renvazo.renvazo.module.imsocket.utli;

import android.support.v4.util.LruCache;

import com.alibaba.fastjson.JSON;
import com.renvazo.renvazo.R;
import com.renvazo.renvazo.app.BaoLeApplication;
import com.renvazo.renvazo.module.common.bean.YRErrorCode;
import com.renvazo.renvazo.module.common.callback.ImCallback;
import com.renvazo.renvazo.module.imsocket.PacketUtils;
import com.renvazo.renvazo.module.imsocket.SocketMsgPacket;
import com.renvazo.renvazo.module.imsocket.YRPushManager;
import com.renvazo.renvazo.module.imsocket.bean.ImMessage;
import com.renvazo.renvazo.module.imsocket.bean.ImRequestValue;
import com.renvazo.renvazo.module.imsocket.socketService.IMService;
import com.renvazo.renvazo.utils.YRLog;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Publisher;

/**
 * 透传接口调用，防止重复点击的
 */
public class TransitCmdManager {
    public static volatile TransitCmdManager singleton = null;
    /**
     * Maps a request's JSON hash code to the time in milliseconds it was last sent. It holds at
     * most 50 entries and evicts the least recently used key first, so an old request whose entry
     * was evicted can be resent with no wait.
     */
    private LruCache map;
    private static final String KEY_PUSH_OVER = "PUSH_OVER";
    private static final String KEY_SUCCESS = "SUCCESS";
    /**
     * Minimum gap, in milliseconds, between two sends of an identical request.
     */
    private final int CHECK_TIME = 600;

    public TransitCmdManager() {
        map = new LruCache(50);
    }

    /**
     * Creates the shared instance lazily under a class lock, so concurrent first calls all get the
     * same object.
     */
    public static TransitCmdManager getInstance() {
        synchronized (TransitCmdManager.class) {
            if (singleton == null) {
                singleton = new TransitCmdManager();
            }
        }
        return singleton;
    }

    /**
     * 透传方法
     */
    public void sendImMessage(final ImMessage<ImRequestValue> message, final ImCallback callBack) {
        // The work runs on a computation thread and the result arrives on the Android main thread.
        // The single item emitted is either KEY_PUSH_OVER or KEY_SUCCESS.
        Flowable.just(message)
                .onBackpressureLatest()
                .flatMap(new Function<ImMessage<ImRequestValue>, Publisher<String>>() {
                    @Override
                    public Publisher<String> apply(ImMessage<ImRequestValue> imMessage) throws Exception {
                        String requestValue = JSON.toJSONString(imMessage);
                        final int hashCode = requestValue.hashCode();
                        long endTime = System.currentTimeMillis();
                        if (map.get(hashCode) != null) {
                            long lessTime = endTime - (long) map.get(hashCode);
                            // Example: a request sent at 1000 ms and again at 1400 ms gives
                            // lessTime 400, which is below 600, so the second send is dropped. At
                            // 1700 ms lessTime is 700 and the request goes through. A dropped send
                            // does not update the stored time.
                            if (CHECK_TIME > lessTime) {
                                YRLog.e("222", " ===点击过于频繁==lessTime====" + lessTime);
                                return Flowable.just(KEY_PUSH_OVER);
                            }
                        }
                        // The time is recorded before sending, so a request that then throws still
                        // blocks identical retries for the rest of the window.
                        map.put(hashCode, endTime);
                        BaoLeApplication.getInstance().writeLogFile(requestValue);
                        //调用透传
                        final byte[] packet = SocketMsgPacket.socketSendBytes(CmdCode.REQ_TRANSIT_CMD, requestValue);
                        // Reads the sequence number as an int at byte offset 12 of the built
                        // packet. The same value keys both the callback registration and the send.
                        final int seq = PacketUtils.bytesToInt(packet, 12);
                        YRLog.e("222", " ==cmd==" + PacketUtils.bytesToCmd(packet));
                        YRLog.e("222", " ==Seq==" + seq);
                        YRLog.e("222", " 发送数据IM==" + requestValue);
                        // The callback is registered before the packet is handed to IMService.
                        YRPushManager.getInstance().addSeqCall(seq, callBack);
                        IMService.sendPacket(seq, packet);
                        return Flowable.just(KEY_SUCCESS);
                    }
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // Only the throttled case calls back here, with error code 6. For
                        // KEY_SUCCESS nothing happens here, because the callback was already
                        // handed to YRPushManager under its sequence number.
                        if (KEY_PUSH_OVER.equals(s)) {
                            callBack.onError(new YRErrorCode(6, BaoLeApplication.getInstance().getMsg(R.string.请求过于频繁)));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // An exception from JSON conversion, packet building or sending ends here.
                        // It is reported on the main thread as error code 2 with the exception's
                        // message.
                        throwable.printStackTrace();
                        callBack.onError(new YRErrorCode(2, throwable.getMessage()));
                    }
                });
    }
}
