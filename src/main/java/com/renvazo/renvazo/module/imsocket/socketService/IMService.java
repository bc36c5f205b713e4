/*
 * Background service that sends command packets and tracks their replies by seq. Callers start it
 * with sendPacket. onStartCommand records the seq with its send time, offers the packet to the
 * robot socket first and falls back to the IM Communication. A Timer task runs every 5 s: it
 * checks the network, reconnects, sends heartbeats and reports any seq still pending after 8 s as
 * an error. Replies come in through onReceived and onError, which drop the pending seq and send a
 * local "YRBoadcast" intent. seqMap and seqTime are only read or changed while holding the seqTime
 * lock.
 */
package com.renvazo.renvazo.module.imsocket.socketService;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.util.SparseArrayCompat;
import android.util.Log;

import com.renvazo.renvazo.R;
import com.renvazo.renvazo.app.BaoLeApplication;
import com.renvazo.renvazo.app.YouRenPreferences;
import com.renvazo.renvazo.module.common.bean.YRReceivedData;
import com.renvazo.renvazo.module.common.blenum.YRReceiveMsgType;
import com.renvazo.renvazo.module.common.listener.PushListening;
import com.renvazo.renvazo.module.common.listener.PushReceiveImp;
import com.renvazo.renvazo.module.imsocket.Packet;
import com.renvazo.renvazo.server.robotserver.RobotSocketManager;
import com.renvazo.renvazo.utils.RxBus;
import com.renvazo.renvazo.utils.YRLog;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class IMService extends Service implements PushListening {
    private static final String TAG = "IMService";

    private static final String KEY_PACKET_VALUE = "PACKET_VALUE";

    //登录IM
    private static final String KEY_LOGIN_IM = "LOGIN_IM";

    private static final int KEEP_ALIVE_INTERVAL = 1000 * 60 * 10;// 10分钟

    private static final String KEY_SEQ = "SEQ";
    private static final String ACTION_ALARM = "IMService.Action.Alarm";
    /**
     * 重复包过滤时间
     */
    private int TIMEOUNT_SEQ = 2000;
    /**
     * im socket通信
     */
    private Communication communication;

    /**
     * 已发送等待回复的指令
     */
    private SparseArrayCompat<byte[]> seqMap;

    /**
     * 参数1seq 参数2 开始发送指令的时间
     */
    private SparseArrayCompat<Long> seqTime;

    /**
     * Maps seq to the time it was last received. Only onReceived uses it, to drop repeats.
     */
    private Map<Integer, Long> seqSet;

    Timer timer = new Timer();

    /**
     * 定时检查间隔
     */
    private final int CHECK_TIME = 1000 * 5;

    /**
     * 定时检查网络、发送心跳包和检查指令超时
     */
    public TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {

            // Taken once per tick, so every pending seq is measured against the same instant.
            long now = System.currentTimeMillis();
            try {
                // If checkNetwork throws, isconnected keeps its previous value.
                isconnected = checkNetwork();// 判断网络是否可用
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.e(TAG, "=检查推送超时和发送心跳==" + "网络状态=" + isconnected + " ==工作线程状态=" + communication.isOnWork()
                    + "==登陆IM状态=" + communication.isSuccessIM());
            if (isconnected) {
                if (!communication.isOnWork()) {
                    communication.reconnect();
                }

                // timeHeader only counts while the network is up. It rises 0→5 over five ticks and
                // the sixth tick sends, so at CHECK_TIME 5 s a heartbeat goes out about every 30
                // s.
                if (timeHeader >= 5) {
                    timeHeader = 0;
                    if (communication.isOnWork()) {
                        YRLog.e(TAG, "发送心跳包");
                        byte[] packet = Packet.newInstance()
                                .packetHeader(20, (short) 256,
                                        (short) 200, (short) 0, (short) 1, 1, 0);

                        // The start time is stored before queueing. MessageWorker calls
                        // checkHeartHeat only after a successful send of cmd 256.
                        RxBus.get().setHeadtTimeStart(System.currentTimeMillis());
                        communication.addPacket(packet);
                    }
                } else {
                    timeHeader++;
                }
            } else {
                YRLog.e(TAG, "当前网络未连接");
            }
            //检查推送超时
            synchronized (seqTime) {
                // Walks backwards because onError removes entries from seqTime inside this loop,
                // and removing at the end keeps the lower indices valid. onError takes the seqTime
                // lock again, which Java allows because monitors are reentrant.
                for (int i = seqTime.size() - 1; i >= 0; i--) {
                    try {
                        int keyAt = seqTime.keyAt(i);
                        if (seqTime.get(keyAt) != null) {
                            Long time = seqTime.get(keyAt);
                            long pendingMs = now - time;
                            // Example: a seq sent at t=0 is still under 8000 ms at a tick at 7.5
                            // s, and is reported at the next tick at 12.5 s. A timeout is
                            // therefore reported between 8 and 13 s after sending.
                            if (pendingMs > 8000) {
                                YRLog.e(TAG, "==消息超时===时间的差距==" + pendingMs + "ms");
                                YRLog.iOpen("发生超时==seq=="+keyAt);
                                onError(-1, keyAt, getString(R.string.服务器连接超时请稍候再试));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }


        }
    };

    private RobotSocketManager robotNettyManager;

    private Disposable networkStatusDisposable;

    @Override
    public void onCreate() {
        com.renvazo.renvazo.utils.YRLog.e(TAG, "===IMService==开始服务==");
        communication = new Communication(this);
        communication.setReceiver(new PushReceiveImp(this));
        seqMap = new SparseArrayCompat<>();
        seqTime = new SparseArrayCompat<>();
        // Both seq arrays are created before scheduling because the first run, 1 s later, locks on
        // seqTime.
        timer.schedule(timerTask, 1000, CHECK_TIME);
        seqSet = new HashMap<>();

        robotNettyManager = RobotSocketManager.getInstance();

        //接受网络状态的改变  关闭wifi时清除机器人状态
        networkStatusDisposable = RxBus.get().toFlowable(Const.BUS_NETWORK_STATUS, Integer.class)
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer networkInfo) throws Exception {
                        com.renvazo.renvazo.utils.YRLog.e("222", "==networkInfo==" + networkInfo);
                        if (networkInfo == Const.CODE_NETWORK_WIFI_CLOSE) {
                            robotNettyManager.cleanAllRobot();
                        }

                    }
                });

    }

    /**
     * 处理重新登录IM和发送指令的请求
     */
    @SuppressLint("CheckResult")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        com.renvazo.renvazo.utils.YRLog.e(TAG, "onStartCommand启动服务");
        if (intent != null) {
            final byte[] message = intent.getByteArrayExtra(KEY_PACKET_VALUE);
            final int seq = intent.getIntExtra(KEY_SEQ, 0);
            boolean loginIM = intent.getBooleanExtra(KEY_LOGIN_IM, false);
            com.renvazo.renvazo.utils.YRLog.e(TAG, "====communication==isOnWork==" + communication.isOnWork());
            com.renvazo.renvazo.utils.YRLog.e(TAG, "====communication==isSuccessIM ==" + communication.isSuccessIM());
            // A login request while the socket is working and IM is logged in only closes the
            // socket. The timer reconnects on its next tick once isOnWork reports false.
            if (loginIM && communication.isOnWork() && communication.isSuccessIM()) {
                communication.closeSocket();
                return super.onStartCommand(intent, flags, startId);
            }
            // Intents with no packet, such as a login request when not connected, end here.
            if (message == null) {
                return super.onStartCommand(intent, flags, startId);
            }
            try {
                isconnected = checkNetwork();// 判断网络是否可用
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 0 is the default when no KEY_SEQ extra was given. Such packets are never tracked for
            // timeout and never deduplicated by isSendBack.
            if (seq != 0) {
                synchronized (seqTime) {
                    seqMap.append(seq, message);
                    seqTime.append(seq, System.currentTimeMillis());
                }
            }

            // The robot socket is tried first. False means it took the packet; true or an error
            // falls back to the IM socket.
            robotNettyManager.sendRobotData(message, this)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            if (aBoolean) {
                                //socket连接发送信息
                                pushByIm(seq, message);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            throwable.printStackTrace();
                            //socket连接发送信息
                            pushByIm(seq, message);
                        }
                    });


        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 通过IM socket发送指令，不可用时返回错误
     *
     * @param seq
     * @param message
     */
    private void pushByIm(int seq, byte[] message) {
        // Connected and working: the packet is queued. Connected but not working: a reconnect
        // starts and the seq fails at once, so the caller does not wait for the 8 s timeout. No
        // network: the seq fails at once.
        if (communication.isOnWork() && isconnected) {
            communication.addPacket(message);
        } else if (!communication.isOnWork() && isconnected) {
            communication.reconnect();
            onError(-1, seq, "服务出错，请稍后再试");
        } else {
            onError(-1, seq, "服务出错，请稍后再试");
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    /**
     * 发送包
     *
     * @param packet
     */
    public static void sendPacket(int seq, byte[] packet) {
        // Built on the application context, so it can be called from anywhere. Each call delivers
        // one packet to onStartCommand.
        Intent intent = new Intent(BaoLeApplication.getInstance(), IMService.class);
        com.renvazo.renvazo.utils.YRLog.e(TAG, "==sendPacket=" + packet + "===");
        intent.putExtra(KEY_PACKET_VALUE, packet);
        intent.putExtra(KEY_SEQ, seq);
        BaoLeApplication.getInstance().startService(intent);
    }

    /**
     * 停止服务
     */
    public static void stopService() {
        Intent intent = new Intent(BaoLeApplication.getInstance(), IMService.class);
        BaoLeApplication.getInstance().stopService(intent);
    }

    /**
     * 重新登录IM
     */
    public static void re_LoginIm(boolean isLoginIM) {
        // From Android O, starting a background service while the app is in the background throws
        // IllegalStateException. In that case only reLoginServiceTag is set and no start is
        // attempted.
        if (BaoLeApplication.getInstance().isRunInBackground() && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)) {
            com.renvazo.renvazo.utils.YRLog.e(TAG, "===属于在后台不启动IMService==");
            BaoLeApplication.reLoginServiceTag = true;
        } else {
            Intent intent = new Intent(BaoLeApplication.getInstance(), IMService.class);
            intent.putExtra(KEY_LOGIN_IM, isLoginIM);
            BaoLeApplication.getInstance().startService(intent);
        }

    }


    boolean isconnected;

    /**
     * 检查当前网络是否可用
     */
    public boolean checkNetwork() throws Exception {
        boolean isAvailable = false;
        ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connManager != null) {
            NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
            if (networkInfo != null) {
                isAvailable = networkInfo.isAvailable();
            }
        }
        return isAvailable;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (networkStatusDisposable != null) {
            networkStatusDisposable.dispose();
        }
        // Pending seqs are cleared without error broadcasts, so callers waiting on them get no
        // reply.
        synchronized (seqTime) {
            seqMap.clear();
            seqTime.clear();
        }
        seqSet.clear();
        timer.cancel();
        timerTask.cancel();
        // Stops the reload thread, closes the socket and shuts down the pool. A restart of the
        // service builds a new Communication in onCreate.
        communication.cancel();
        robotNettyManager.cleanAllRobot();
        //如果是登陆java服务器  将推送服务在开启
        if (YouRenPreferences.getIsLoginJava(this)) {
            BaoLeApplication.reLoginServiceTag = true;
        } else {
            BaoLeApplication.reLoginServiceTag = false;
            BaoLeApplication.reLoginIMTag = false;
        }
        com.renvazo.renvazo.utils.YRLog.e(TAG, "====IMService销毁===communication停止====");
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    /**
     * 心跳计数，每5次检查发送一次心跳包
     */
    int timeHeader;


    @Override
    public boolean isSendBack(int seq) {
        synchronized (seqTime) {
            return seqMap.get(seq) != null;
        }
    }

    @Override
    public void onReceived(YRReceivedData data) {
        YRLog.e(TAG, "======onReceived=====" + data.getSeq());
        int seq = data.getSeq();
        // 指令序列1-10000需要过滤重复包
        if (seq < 10001) {
            if (seqSet.containsKey(seq)) {
                long duration = seqSet.get(seq);
                long now = System.currentTimeMillis();
                if (TIMEOUNT_SEQ > now - duration) {//两秒内重复收到，需要滤过重复包
                    seqSet.put(seq, now);
                    YRLog.e(TAG, "======onReceived====return=");
                    return;
                }
            }
            seqSet.put(seq, System.currentTimeMillis());
        }
        YRLog.e(TAG, "======onReceived==success===seq===" + data.getSeq());
        Intent intent = getActionIntent(this, "YRBoadcast");
        intent.putExtra("actionData", data);
        // Removing the seq here stops the timer from later reporting a timeout for an answered
        // command.
        synchronized (seqTime) {
            seqMap.remove(seq);
            seqTime.remove(seq);
        }

        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public void onError(int cmd, int seq, String message) {
        YRLog.e(TAG, "======onError===seq===" + seq + "===message==" + message);
        // Uses the same "YRBoadcast" action as onReceived, so receivers tell errors apart by
        // UNDEFINED msgType and the message in params.
        Intent intent = getActionIntent(this, "YRBoadcast");
        intent.setPackage("");
        YRReceivedData receivedData = new YRReceivedData();
        receivedData.setCmd(cmd);
        receivedData.setSeq(seq);
        receivedData.setParams(message);
        receivedData.setMsgType(YRReceiveMsgType.UNDEFINED);
        intent.putExtra("actionData", receivedData);
        synchronized (seqTime) {
            seqMap.remove(seq);
            seqTime.remove(seq);
        }
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    private void addAliveAlarm() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {//If the Android version is lower than Android 5.0, AlarmManager is used
            PendingIntent operation = PendingIntent.getService(this, 0, getIntentAlarm(this), PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            alarmManager.cancel(operation);
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + KEEP_ALIVE_INTERVAL, KEEP_ALIVE_INTERVAL, operation);
        }
    }

    public static Intent getIntentAlarm(Context context) {
        return getActionIntent(context, ACTION_ALARM);
    }

    /**
     * Explicit intent to this service with an action set. LocalBroadcastManager delivers it by
     * matching the action against registered filters.
     */
    private static Intent getActionIntent(Context context, String action) {
        Intent intent = new Intent(context, IMService.class);
        intent.setAction(action);
        return intent;
    }
}
