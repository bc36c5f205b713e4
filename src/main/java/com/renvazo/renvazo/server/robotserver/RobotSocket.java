/*
 * Keeps one TCP connection to a robot device and turns its byte stream into length-prefixed
 * packets that are handed to a PushListening callback. The run loop switches between a connect
 * step, which opens the socket and sends a first heartbeat, and a read step, which buffers bytes,
 * splits them into packets keyed by seq and pushes them once no partial packet is pending. A
 * main-looper Handler keeps the heartbeat going: each heartbeat reply schedules the next send, and
 * each send schedules a check five seconds later that closes the socket if no reply came. Reads,
 * writes and teardown share one lock, and every failure path ends in closeSockt, which reports the
 * disconnect over RxBus.
 */
package com.renvazo.renvazo.server.robotserver;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.util.SparseArrayCompat;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.renvazo.renvazo.module.common.bean.YRReceivedData;
import com.renvazo.renvazo.module.common.listener.PushListening;
import com.renvazo.renvazo.module.imsocket.Packet;
import com.renvazo.renvazo.module.imsocket.PacketUtils;
import com.renvazo.renvazo.module.imsocket.bean.ImMessage;
import com.renvazo.renvazo.server.bean.LocationRobotState;
import com.renvazo.renvazo.utils.CommonUtils;
import com.renvazo.renvazo.utils.RxBus;
import com.renvazo.renvazo.utils.YRLog;
import com.renvazo.renvazo.utils.YouRenSdkUtil;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Type;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

import org.reactivestreams.Publisher;

/**
 * A Thread, so the owner calls init and setPushListening first and then start(); run() reads
 * socketIp, port and service without any checks.
 */
public class RobotSocket extends Thread {
    /**
     * Both connect timeouts are in milliseconds: connect() gives up after 3 s, and each blocking
     * read throws SocketTimeoutException after 7 s.
     */
    private static final int CONNECT_TIMEOUT = 3000;
    private static final int READ_TIMEOUT = 7000;
    /**
     * Used both as the pause before closing after a failed connect and as the delay between
     * sending a heartbeat and checking for its reply.
     */
    private static final int RECONNECT_TIME = 5000;
    private static String TAG = "RobotSocket";
    private static final int CODE_SEND_HEARTBEAT = 1;
    private static final int CODE_CHECK_HEARTBEAT = 2;

    static {
        // Runs once when the class loads and changes a JVM-wide setting, so it affects every
        // socket in the process, not only this one.
        System.setProperty("java.net.preferIPv6Addresses", "true");
    }

    /**
     * The read chunk is 100 KB; packets larger than this are built up across several reads in
     * baos.
     */
    private byte[] buffer;

    /**
     * Set only by pushMessage when a 0x111 packet arrives, and cleared each time a heartbeat is
     * sent; CODE_CHECK_HEARTBEAT reads it.
     */
    private boolean isHeaderBack;
    private PushListening service;
    /**
     * Holds the bytes read but not yet split into packets; it is reset only when no partial packet
     * is pending.
     */
    private ByteArrayOutputStream baos;
    private Socket socket = null;
    private BufferedSource bufferedSource;
    private BufferedSink bufferedSink;

    /**
     * Guards the socket, the streams and state across the reader thread, the heartbeat sender on
     * the computation scheduler and the closing thread.
     */
    private final Object lock = new Object();
    private volatile boolean isSending = false;
    private final byte connect = 0x01;
    private final byte running = 0x02;
    /**
     * Two-value state machine: connect makes run() call connectServer, running makes it call
     * running(); closeSockt puts it back to connect.
     */
    private byte state = connect;
    private String socketIp;
    private String port;
    //秒为单位
    private int spacingTime;
    /**
     * Keeps the run loop alive; closeSockt clears it, so one teardown also ends the thread.
     */
    private AtomicBoolean onWork;
    /**
     * True only between a successful connect and the next closeSockt, so the disconnect event is
     * posted at most once per connection.
     */
    private AtomicBoolean isConnectedRoBot;
    //心跳包
    private byte[] HEAT_STRING;
    private String devicedId;
    private LocationRobotState locationRobotState;

    RobotSocket(String devicedId) {
        this.devicedId = devicedId;
        locationRobotState = new LocationRobotState();
        locationRobotState.setDevicedId(devicedId);
        buffer = new byte[1024 * 100];
        baos = new ByteArrayOutputStream();
        onWork = new AtomicBoolean(false);
        isConnectedRoBot = new AtomicBoolean(false);
        // Built once and reused as-is for the first heartbeat after connecting and for every later
        // one.
        HEAT_STRING = Packet.newInstance().packetHeader(20, (short) 0x100, (short) 0xC8, (short) 0, (short) 1, 1, 0);
        app_message = "   是否是国际版（1为国内版2为国际版）=2域名==" + YouRenSdkUtil.getUrl("域名", "域名") + "   IM域名=" + YouRenSdkUtil.getIMUrl() + "   AppKey=YOUR_APP_KEY   版本号==1.0.0";
    }

    /**
     * Complete packets from one parse pass, keyed by the seq int read at byte 12; a repeated seq
     * replaces the earlier entry instead of adding one.
     */
    private SparseArrayCompat<byte[]> listMessage = new SparseArrayCompat<byte[]>();

    //心跳线程发送完毕指令，5秒后检查是否有收到返回指令
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case CODE_SEND_HEARTBEAT:
                    // Clears the reply flag before sending, so a reply to an earlier heartbeat
                    // cannot make this check pass.
                    isHeaderBack = false;
                    // Drops any pending heartbeat or check so only one cycle is in flight at a
                    // time.
                    mHandler.removeMessages(CODE_SEND_HEARTBEAT);
                    mHandler.removeMessages(CODE_CHECK_HEARTBEAT);
                    Flowable.just(HEAT_STRING)
                            .flatMap(new Function<byte[], Publisher<Boolean>>() {
                                @Override
                                public Publisher<Boolean> apply(byte[] data) throws Exception {
                                    // send() blocks on the lock and the socket write, so it runs
                                    // on the computation scheduler and only the result comes back
                                    // to the main thread.
                                    return Flowable.just(send(data));
                                }
                            })
                            .subscribeOn(Schedulers.computation())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean isSuccess) throws Exception {
                                    // A failed write (no socket, not yet running, or an I/O error)
                                    // closes at once instead of waiting for the check.
                                    if (isSuccess) {
                                        //5秒后检查机器状态
                                        mHandler.sendEmptyMessageDelayed(CODE_CHECK_HEARTBEAT, RobotSocket.RECONNECT_TIME);
                                    } else {
                                        //关闭资源
                                        closeSockt();
                                    }
                                }
                            });
                    break;
                case CODE_CHECK_HEARTBEAT:
                    YRLog.w(TAG, "=检查机器：" + devicedId + "，心跳返回==" + isHeaderBack);
                    // If five seconds pass with no 0x111 packet, the connection is treated as
                    // dead.
                    if (!isHeaderBack) {
                        //无响应关闭资源
                        closeSockt();
                    }
                    break;
            }
        }
    };

    /**
     * Stores the target only; port stays a String and is parsed when connecting, so a non-numeric
     * port fails inside connectServer's catch.
     */
    public void init(String socketIp, String port, int spacingTimes) {
        this.socketIp = socketIp;
        this.port = port;
        this.spacingTime = spacingTimes;
    }

    public void setRobotStateInterface(RobotStateInterface stateInterface) {

    }


    @Override
    public void run() {
        // Set here, not in the constructor, so IsOnWork() turns true only once the thread is
        // actually running.
        onWork.set(true);
        YRLog.w(TAG, "====启动服务成功==");
        // The loop has no sleep of its own; pauses come from the waits inside connectServer and
        // running().
        while (onWork.get()) {
            switch (state) {
                case connect:
                    connectServer();
                    break;
                case running:
                    //消息处理
                    running();
                    break;
                default:
                    break;
            }
        }
    }

    private String app_message;

    /**
     * 建立socket连接
     */
    private void connectServer() {
        // Holds the lock for the whole connect so send() cannot write to a half-opened socket;
        // lock.wait below releases it during the pause.
        synchronized (lock) {
            try {
                // 服务器IP和端口，
                YRLog.w(TAG, "ip==" + socketIp + "  端口号==" + port);
                // A numeric port out of range or an unresolvable host throws here and goes through
                // the same wait-and-close path as a refused connection.
                InetSocketAddress address = new InetSocketAddress(socketIp, Integer.valueOf(port));
                // A null socket means a fresh start or a finished teardown; an existing one is
                // reused only if it is still open.
                if (socket == null) {
                    socket = new Socket();
                }
                if (!socket.isConnected()) {
                    socket.connect(address, CONNECT_TIMEOUT);
                    //设置超时时间
                    socket.setSoTimeout(READ_TIMEOUT);
                    socket.setKeepAlive(true);
                }
                // Wraps the socket in Okio buffers; send() writes through bufferedSink and
                // running() reads from bufferedSource.
                if (!socket.isClosed()) {
                    //打开输出流
                    bufferedSink = Okio.buffer(Okio.sink(socket));
                    // 打开输入流
                    bufferedSource = Okio.buffer(Okio.source(socket));
                }
                YRLog.w(TAG, "==socket==正在连接socket==");
                // state must be running before send(HEAT_STRING), because send refuses to write in
                // any other state.
                if (socket.isConnected()) {
                    socket.setTcpNoDelay(true);
                    state = running;
                    isConnectedRoBot.set(true);
                    locationRobotState.setConnected(true);
                    //通过RxBus通知连接状态
                    RxBus.get().post("LINER_LOCATION_ROBOT", locationRobotState);
                    YRLog.w(TAG, "==socket==连接成功");
                    // The first heartbeat starts the cycle: its 0x111 reply in pushMessage
                    // schedules the next send after spacingTime seconds.
                    send(HEAT_STRING);
                } else {
                    YRLog.bugly_i(TAG, "=连接Socket失败==版本信息为" + app_message);
                    //关闭无法连接的资源
                    lock.wait(RECONNECT_TIME);
                    closeSockt();
                }
            } catch (Exception e) {
                YRLog.w(TAG, "=====socket==连接失败====稍后再尝试连接==");
                e.printStackTrace();
                try {
                    lock.wait(RECONNECT_TIME);
                } catch (InterruptedException interruptedE) {
                    interruptedE.printStackTrace();
                }
                //关闭无法连接的资源
                closeSockt();
            }
        }
    }

    /**
     * Synchronized on this, not on lock, so wait(300) in the timeout handler owns the right
     * monitor.
     */
    private synchronized void running() {
        try {
            // Local, so a partial-packet flag lasts only within one call, while the bytes it
            // refers to stay in baos.
            boolean isRmainsDataReceive = false;
            while (state == running) {
                // exhausted() blocks until bytes arrive, the read timeout fires or the peer
                // closes; at end of stream it sleeps 500 ms and returns to run(), which calls
                // running() again.
                if (bufferedSource.exhausted()) {
                    sleep(500);
                    break;
                }
                int readSize;
                // Reads take the same lock as send(), so a write waits while a read is blocked,
                // for up to READ_TIMEOUT.
                synchronized (lock) {
                    readSize = bufferedSource.read(buffer, 0, buffer.length);
                }
                //解析上次的剩余数据
                if (isRmainsDataReceive) {
                    baos.write(buffer, 0, readSize);
                } else {
                    if (readSize > 0) {
                        baos.write(buffer, 0, readSize);
                    }
                }
                if (readSize > 0) {
                    byte[] baoByte = baos.toByteArray();
                    YRLog.w(TAG, "=baoByte=" + Arrays.toString(baoByte));
                    YRLog.w(TAG, "=baoByte.length=" + baoByte.length);
                    int usedLengh = 0;
                    int mLeft = baoByte.length;
                    // Each packet starts with a 4-byte length that counts the whole packet, so at
                    // least 4 bytes are needed to read the next header.
                    while (baoByte.length - usedLengh >= 4) {
                        if (!isRmainsDataReceive) {
//                        不是未解析完的包，找包头
                            int packageLen = PacketUtils.bytesToInt(baoByte, usedLengh);
                            // Anything under 20 cannot hold the 20-byte header; the loop stops
                            // with the flag cleared, so the whole buffer is reset and dropped.
                            if (packageLen < 20) {
                                YRLog.e(TAG, "==数据长度异常==" + packageLen);
                                isRmainsDataReceive = false;
                                break;
                            }
                            //取得包头长度，后期需要去除的开头部分长度
                            mLeft = mLeft - packageLen;
                            if (mLeft < 0) {
                                YRLog.w(TAG, "==还有未取完的数据===头部长度为==" + packageLen);
                                // A claimed length above 5,000,000 leaves the flag false, so the
                                // buffer is discarded instead of waiting for that many bytes.
                                if (packageLen > 5000000) {
                                    YRLog.e(TAG, "==数据过长==");
                                    break;
                                } else {
                                    isRmainsDataReceive = true;
                                    break;
                                }
                            }
                            YRLog.w(TAG, "=完整包的开头的总长度=" + packageLen);
                            byte[] bytes = new byte[packageLen];
                            System.arraycopy(baoByte, usedLengh, bytes, 0, packageLen);
                            // Seq is read from offset 12 inside the header and becomes the key
                            // passed on to the listener.
                            int mSeq = PacketUtils.bytesToInt(bytes, 12);
                            listMessage.append(mSeq, bytes);
                            usedLengh = usedLengh + packageLen;
                            // mLeft 0 means the buffer ended exactly at a packet boundary.
                            if (mLeft == 0) {
                                break;
                            }
                        } else {
                            //是未解析完的包，从头重新解析累积的数据
                            int packageLen = PacketUtils.bytesToInt(baoByte, usedLengh);
                            if (packageLen < 20) {
                                YRLog.e(TAG, "==数据长度异常==" + packageLen);
                                isRmainsDataReceive = false;
                                break;
                            }
                            //取得包头长度，后期需要去除的开头部分长度
                            mLeft = mLeft - packageLen;
                            if (mLeft < 0) {
                                break;
                            }
                            byte[] bytes = new byte[packageLen];
                            System.arraycopy(baoByte, usedLengh, bytes, 0, packageLen);
                            int mSeq = PacketUtils.bytesToInt(bytes, 12);
                            listMessage.append(mSeq, bytes);
                            usedLengh = usedLengh + packageLen;
                            if (mLeft == 0) {
                                isRmainsDataReceive = false;
                                break;
                            }
                            isRmainsDataReceive = false;
                        }
                    }
                    // One to three trailing bytes are too few for a length header, so they are
                    // kept and joined to the next read.
                    if (baoByte.length - usedLengh > 0 && baoByte.length - usedLengh < 4) {
                        isRmainsDataReceive = true;
                    }
                }
                //复位
                if (!isRmainsDataReceive) {
                    baos.reset();
                    pushMessage();
                }
            }
        } catch (SocketTimeoutException e) {//输入流读取的时候，超时
            try {
                // A read timeout is normal between messages: after a short wait the method returns
                // and run() calls it again, keeping the connection.
                wait(300);
            } catch (InterruptedException interruptedE) {
                interruptedE.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
            closeSockt();
        }
    }

    public boolean isSending() {
        return isSending;
    }

    /**
     * 发送数据，阻塞式，同步，可在外部线程中调用
     */
    final boolean send(byte[] data) {
        synchronized (lock) {
            isSending = true;
            boolean isSuccess = true;
            // Writes only in the running state on an open, connected socket with a live sink;
            // otherwise it returns false without throwing.
            if (socket != null && socket.isConnected() && !socket.isClosed() && bufferedSink != null && !socket.isOutputShutdown() && state == running) {//判空
                try {
                    bufferedSink.write(data);
                    bufferedSink.flush();
                    isSending = false;
                } catch (Exception e) {
                    e.printStackTrace();
                    isSending = false;
                    isSuccess = false;
                }
            } else {
                isSending = false;
                isSuccess = false;
            }
            return isSuccess;
        }
    }

    //将集合中收到的消息推送出去
    private void pushMessage() {
        // Runs on the reader thread and calls service.onReceived there; keys are visited in
        // ascending seq order.
        for (int i = 0; i < listMessage.size(); i++) {
            //seq序号
            int key = listMessage.keyAt(i);
            byte[] bytes = listMessage.get(key);
            short mCmd = PacketUtils.bytesToCmd(bytes);
            //心跳包
            if (mCmd == 0x111) {
                isHeaderBack = true;
                //定时发送心跳包
                mHandler.sendEmptyMessageDelayed(CODE_SEND_HEARTBEAT, spacingTime * 1000);
            } else {
                YRLog.w(TAG, "=数据返回:普通数据长度=" + bytes.length);
                //去掉包头20位
                byte[] bytes1 = new byte[bytes.length - 20];
                //去掉不必要的20位
                System.arraycopy(bytes, 20, bytes1, 0, bytes.length - 20);

                // Decoded with the platform default charset.
                String msg = new String(bytes1);
                YRReceivedData data = new YRReceivedData(mCmd, key);
                Type type = new TypeToken<ImMessage>() {
                }.getType();
                ImMessage parsedMessage = null;
                try {
                    // A body that is not valid JSON is logged and skipped; later packets in the
                    // same batch are still delivered.
                    parsedMessage = JSON.parseObject(msg, type);
                } catch (JSONException e) {
                    e.printStackTrace();
                    YRLog.e(TAG, "JASON==" + msg);
                    continue;
                }
                ImMessage mControlMessage = parsedMessage;
                // Before passing the message on, its control block is rewritten to name this
                // device as target with type "3".
                if (mControlMessage != null) {
                    ImMessage.ControlBean control = mControlMessage.getControl();
                    control.setTargetId(devicedId);
                    control.setTargetType("3");
                    msg = JSON.toJSONString(mControlMessage);
                }
                // Both branches deliver the same data and differ only in the log text.
                boolean isSendBack = service.isSendBack(key);
                //判断是否是主动回调而返回的数据

                if (isSendBack) {
                    YRLog.w(TAG, "==ROBOT=主动回调而返回的数据====cmd==" + mCmd + "=====seq====" + key + "==收到通知==" + msg);
                    data.setParams(msg);
                    service.onReceived(data);
                } else {
                    YRLog.w(TAG, "===ROBOT==收到的数据====cmd==" + mCmd + "=====seq====" + key + "==收到通知==" + msg);
                    data.setParams(msg);
                    service.onReceived(data);
                }
            }
        }
        // Emptied after each delivery so the next parse pass starts fresh.
        listMessage.clear();
    }

    public String getDevicedId() {
        return devicedId;
    }

    void setPushListening(PushListening listening) {
        service = listening;
    }

    /**
     * TextUtils.equals treats two nulls as equal, so an uninitialised socket matches a null ip and
     * port.
     */
    boolean isSameIpAndPort(String socketIp, String port) {
        return TextUtils.equals(this.socketIp, socketIp) && TextUtils.equals(this.port, port);
    }

    public boolean IsOnWork() {
        return onWork.get();
    }

    public boolean isConnectedRoBot() {
        return isConnectedRoBot.get();
    }

    /**
     * Compares thread ids to decide whether the blocking close must move off the main looper
     * thread.
     */
    private boolean isMainThread() {
        return Looper.getMainLooper().getThread().getId() == Thread.currentThread().getId();
    }

    void closeSockt() {
        // Cleared first so the run loop stops even if the rest of the teardown throws.
        onWork.set(false);
        if (isConnectedRoBot.get()) {
            locationRobotState.setConnected(false);
            //通过RxBus通知连接状态
            RxBus.get().post("LINER_LOCATION_ROBOT", locationRobotState);
        }
        isConnectedRoBot.set(false);
        // Cancels the heartbeat cycle so no send or check runs against a socket that is being
        // closed.
        mHandler.removeMessages(CODE_SEND_HEARTBEAT);
        mHandler.removeMessages(CODE_CHECK_HEARTBEAT);
        // Under the lock, send() sees state connect at once and refuses to write while streams are
        // shut down.
        synchronized (lock) {
            state = connect;

            try {
                // Output and input are shut down one by one, each in its own try, so a failure on
                // one still lets the other and the final close run.
                if (socket != null && socket.isConnected() && !socket.isOutputShutdown()) {
                    //关掉输出流
                    socket.shutdownOutput();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (socket != null && socket.isConnected() && !socket.isInputShutdown()) {
                        //关掉输入流
                        socket.shutdownInput();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Called from the Handler on the main thread, the blocking close runs on a new
                    // thread; it takes the lock again, so it starts only after this method has
                    // released it.
                    if (isMainThread()) {
                        new Thread(new Runnable() {
                            public void run() {
                                synchronized (lock) {
                                    CommonUtils.close(bufferedSink, bufferedSource, socket);
                                    bufferedSink = null;
                                    socket = null;
                                    bufferedSource = null;
                                }
                            }
                        }).start();
                    } else {
                        CommonUtils.close(bufferedSink, bufferedSource, socket);
                        bufferedSink = null;
                        socket = null;
                        bufferedSource = null;
                    }
                }
            }
        }
    }

}
