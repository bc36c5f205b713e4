/*
 * Keeps one TCP connection to the IM server on a background thread, switching between a connect
 * step and a read step according to the state byte. connect() opens the socket to the host from
 * YouRenSdkUtil.getIMUrl() on port 20008, sets state to running and starts the IM login. running()
 * polls the input, cuts the bytes into length-prefixed packets keyed by an int header field, and
 * pushMessage() delivers them to the ResultIM receiver or treats command 0x0111 as a heartbeat
 * reply. The socket, streams and state are shared with writeBuf() and closeSocket() under lock,
 * and closeSocket() clears onWork, so the loop in run() stops after any close.
 */
package com.renvazo.renvazo.module.imsocket.socketService;

import android.content.Context;
import android.os.Looper;
import android.support.v4.util.SparseArrayCompat;
import android.text.TextUtils;

import com.renvazo.renvazo.app.BaoLeApplication;
import com.renvazo.renvazo.app.YouRenPreferences;
import com.renvazo.renvazo.module.common.bean.YRErrorCode;
import com.renvazo.renvazo.module.common.callback.ImCallback;
import com.renvazo.renvazo.module.imsocket.IMSocket;
import com.renvazo.renvazo.module.imsocket.PacketUtils;
import com.renvazo.renvazo.module.imsocket.ResultIM;
import com.renvazo.renvazo.module.imsocket.bean.ImMessage;
import com.renvazo.renvazo.module.login.bean.Account;
import com.renvazo.renvazo.utils.CommonUtils;
import com.renvazo.renvazo.utils.RxBus;
import com.renvazo.renvazo.utils.YRLog;
import com.renvazo.renvazo.utils.YouRenSdkUtil;
import com.google.firebase.iid.FirebaseInstanceId;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

public class NetTransportWorker extends Thread implements WorkerInterface {
    private static final String TAG = "NetTransportWorker";
    /**
     * Milliseconds connect() waits on lock after a failed attempt, before it closes the socket.
     */
    private static final int RECONNECT_TIME = 5000;
    /**
     * Once reLoginImCount reaches this value, a failed login schedules no further retry.
     */
    private static final int CODE_RELOGIN_IM_COUNT = 5;//重连网络的次数

    private Context mContext;

    private Socket socket = null;
    private final byte connect = 0x01;
    private final byte running = 0x02;
    /**
     * Starting in connect makes the first pass of run() open the socket.
     */
    private byte state = connect;
    private String sysError = "与服务器连接断开了，马上重新连接！";

    private ResultIM service;

    /**
     * Created in connect() and set to null by closeSocket(); reads and writes use them under lock.
     */
    BufferedOutputStream output;
    BufferedInputStream input;
    /**
     * Created at the start of run() and cancelled in closeSocket(); it runs the delayed login
     * retries.
     */
    private Timer timer;

    // The timeout to use for the read() call of the socket
    private static final int READ_TIMEOUT = 10000;

    /**
     * connect() uses this both as the connect timeout and, through setSoTimeout, as the read
     * timeout.
     */
    private static final int CONNECT_TIMEOUT = 10000;

    private int reLoginImCount;
    private RxBus rxBus;
    /**
     * True only after the server answers the login with result "0"; cleared on connect, close and
     * login failure.
     */
    private AtomicBoolean isSuccessIM;
    /**
     * Keeps the loop in run() going; closeSocket() clears it.
     */
    private AtomicBoolean onWork;

    static {
        // Runs once when the class loads and asks Java to prefer IPv6 addresses when resolving
        // host names, for every socket in the process.
        System.setProperty(
                "java.net.preferIPv6Addresses",
                "true");
    }

    protected NetTransportWorker(Context ctx) {
        mContext = ctx;

        // 50 * 1024 = 51200 bytes, the most one read() can return.
        buffer = new byte[50 * 1024];

        baos = new ByteArrayOutputStream();

        rxBus = RxBus.get();

        isSuccessIM = new AtomicBoolean(false);
        onWork = new AtomicBoolean(false);
    }

    @Override
    public void setRecever(ResultIM service) {
        this.service = service;
    }

    @Override
    public ResultIM getService() {
        return service;
    }

    @Override
    public void run() {
        onWork.set(true);
        isSuccessIM.set(false);
        rxBus.resetHeadBack();
        timer = new Timer();
        YRLog.e("222", "====启动服务成功==");

        // Each pass runs one step; running() returns after a 500 ms sleep when no bytes are
        // waiting, so the loop keeps polling.
        while (onWork.get()) {
            switch (state) {
                case connect:
                    connect();
                    break;
                case running:
                    running();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public boolean isOnWork() {
        return onWork.get();
    }

    @Override
    public boolean isSuccessIM() {
        return isSuccessIM.get();
    }

    @Override
    public void onError(int code, String msg) {
        // Nothing is reported when no receiver is set; otherwise msg goes inside a JSON object
        // with result 1 and is delivered as cmd -1.
        if (service == null) return;

        msg = "{\n" +
                "                        \"msg\":\"" + msg + "\",\n" +
                "                        \"result\":1\n" +
                "}";

        service.received(-1, code, msg);
    }

    /**
     * Complete packets waiting for pushMessage(). SparseArrayCompat keeps its keys sorted, so they
     * are delivered in key order rather than in arrival order.
     */
    private SparseArrayCompat<byte[]> listMessage = new SparseArrayCompat<>();
    /**
     * Nonzero while the bytes in baos end partway through a packet; baos is then kept for the next
     * read instead of being reset.
     */
    private int lessLength;

    /**
     * Synchronized on this because the timeout handler calls this.wait(300), which needs this
     * monitor.
     */
    private synchronized void running() {
        try {
            lessLength = 0;
            while (state == running) {
                // Leaving when nothing is buffered keeps read() from blocking; control goes back
                // to the loop in run().
                if (input.available() == 0) {
                    this.sleep(500);
                    break;
                }

                int len;
                // Reading under lock keeps connect() and closeSocket() from swapping or closing
                // the streams during the read.
                synchronized (lock) {
                    len = input.read(buffer, 0, buffer.length);
                }
                // A read of -1 at end of stream also gets here when lessLength is set, and the
                // negative length makes write throw, which sends control to the generic catch that
                // closes the socket.
                if (lessLength != 0) {
                    baos.write(buffer, 0, len);
                } else if (len > 0) {
                    baos.write(buffer, 0, len);
                }

                if (len > 0) {
                    // receiver holds any carried-over bytes plus the new ones; from here len
                    // counts the bytes not yet assigned to a packet.
                    byte[] receiver = baos.toByteArray();
                    len = receiver.length;
                    int off = 0;
                    int dataLength;
                    byte[] msg;
                    // At least a 4-byte length prefix must remain before a packet can be parsed.
                    while (receiver.length - off >= 4) {
                        YRLog.e("222", "=lessLength=" + lessLength);
                        if (lessLength == 0) {
                            // The length counts the whole packet from off, prefix included. For
                            // example, 100 bytes holding a 60-byte packet and then the first 40
                            // bytes of a 50-byte one: the first packet is stored, len falls to 40
                            // and then to -10, lessLength becomes 10, and baos keeps all 100
                            // bytes.
                            dataLength = readPacketLength(receiver, off);
                            len -= dataLength;
                            if (len < 0) {
                                YRLog.e("222", "==还有未取完的数据===长度为==" + dataLength);
                                lessLength = Math.abs(len);
                                break;
                            }
                            msg = new byte[dataLength];
                            System.arraycopy(receiver, off, msg, 0, dataLength);

                            // The int at offset 12 of the packet is its key in listMessage and is
                            // handed to the receiver as the tag.
                            int header = PacketUtils.bytesToInt(msg, 12);
                            listMessage.append(header, msg);

                            off += dataLength;
                            if (len == 0) {
                                lessLength = 0;
                                break;
                            }
                        } else {
                            dataLength = readPacketLength(receiver, off);

                            len -= dataLength;
                            if (len < 0) {

                                // lessLength is left as it is, so baos is kept and the short
                                // packet is parsed again once more bytes arrive.
                                break;
                            }

                            msg = new byte[dataLength];
                            System.arraycopy(receiver, off, msg, 0, dataLength);
                            int header = PacketUtils.bytesToInt(msg, 12);
                            listMessage.append(header, msg);

                            off += dataLength;
                            lessLength = 0;
                            if (len == 0) {
                                break;
                            }
                        }
                    }
                    // Fewer than 4 bytes of the next length prefix are left; keep them in baos.
                    if (lessLength == 0 && off < receiver.length) {
                        // For example, 2 bytes left over gives lessLength 2, the number of bytes
                        // still needed to finish the prefix.
                        lessLength = 4 - (receiver.length - off);
                    }
                }
                // Only when baos holds whole packets is it cleared and the stored packets
                // delivered.
                if (lessLength == 0) {
                    baos.reset();
                    pushMessage();
                }
            }
        } catch (SocketTimeoutException e) {
            try {
                this.wait(300);
            } catch (InterruptedException e1) {
                e1.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
            YRLog.bugly_e(TAG, "=有异常关闭==监听服务端的消息running方法==版本信息为" + app_message, e);
            YRLog.bugly_e(TAG, "===socket=running连接异常=", e);
            sendInfoMessageToUI(sysError);
            closeSocket();
        }
    }

    /**
     * 读取包长度，包长度至少包含20字节的包头
     */
    private static int readPacketLength(byte[] data, int off) throws IOException {
        // A length below 20, the header size, throws an IOException, which running() handles by
        // closing the connection.
        int length = PacketUtils.bytesToInt(data, off);
        if (length < 20) {
            throw new IOException("Invalid packet length: " + length);
        }
        return length;
    }

    /**
     * Guards the socket, streams and state across the worker thread, writers and closeSocket().
     */
    final Object lock = new Object();

    /**
     * 向服务器写入数据
     */
    @Override
    public final boolean writeBuf(byte[] buf) {
        boolean status = false;
        synchronized (lock) {
            if (socket != null && socket.isConnected() && !socket.isClosed() && output != null && !socket.isOutputShutdown()) {
                if (state == running) {
                    try {
                        output.write(buf);
                        output.flush();
                    } catch (Exception e) {
                        e.printStackTrace();
                        YRLog.bugly_e(TAG, "===socket=writeBuf异常=", e);
                        return status;
                    }
                    status = true;
                }
            }
        }
        return status;
    }

    /**
     * Commands are read with bytesToCmd. Other packets lose their 20-byte header, and the body is
     * decoded with the platform default charset. The whole list is cleared afterwards.
     */
    private void pushMessage() {
        for (int i = 0; i < listMessage.size(); i++) {

            int tag = listMessage.keyAt(i);
            byte[] msg = listMessage.get(tag);

            short cmd = PacketUtils.bytesToCmd(msg);
            if (cmd == 0x0111) {//心跳返回
                rxBus.resetHeadBack();
                YRLog.e(TAG, "心跳返回" + Arrays.toString(msg) + "数组长度：" + msg.length);
                rxBus.post("headTime", System.currentTimeMillis());
            } else {
                YRLog.e(TAG, "=数据返回:普通数据长度=" + msg.length);
                // For example, a 120-byte packet gives a 100-byte body.
                byte[] bt = new byte[msg.length - 20];

                System.arraycopy(msg, 20, bt, 0, msg.length - 20);
                String dat = new String(bt);
                service.received(cmd, tag, dat);
            }
        }
        listMessage.clear();
    }

    private void sendInfoMessageToUI(String message) {
        onError(-1, message);
    }

    /**
     * Only closes; because closeSocket() clears onWork, run() does not reconnect on its own.
     */
    public void reconnect() {
        closeSocket();
    }

    /**
     * 广播IM登陆状态
     */
    public void sendImStatus(int key, String message) {
        // cmd -2 marks status broadcasts. The keys used are -1 login succeeded, -2 login retries
        // stopped, -3 logging in and -4 disconnected.
        if (service == null) return;
        service.received(-2, key, message);
    }


    /**
     * Both failure paths tell the UI, wait RECONNECT_TIME and then call closeSocket(), so a failed
     * connect ends the run loop. lock.wait() releases lock during the pause.
     */
    private void connect() {
        isSuccessIM.set(false);
        synchronized (lock) {
            try {

                String host = YouRenSdkUtil.getIMUrl();
                int port = 20008;
                YRLog.e("连接im的ip和端口号", "ip==" + host + "  端口号==" + port);
                InetSocketAddress address = new InetSocketAddress(host, port);

                // closeSocket() sets socket to null, so a new Socket is made after each close.
                if (socket == null) {
                    socket = new Socket();
                }

                if (!socket.isConnected()) {
                    socket.connect(address, CONNECT_TIMEOUT);
                    socket.setSoTimeout(CONNECT_TIMEOUT);
                }

                if (!socket.isClosed()) {
                    output = new BufferedOutputStream(socket.getOutputStream(), 16384);
                    input = new BufferedInputStream(socket.getInputStream(), 16384);
                }
                YRLog.e(TAG, "==socket==正在连接socket==");

                // Nagle's algorithm is turned off so small packets go out at once. Setting running
                // makes the next pass of run() read, and login starts right away.
                if (socket.isConnected()) {
                    socket.setTcpNoDelay(true);
                    state = running;
                    YRLog.e(TAG, "==socket==连接成功");
                    reLoginImCount = 0;
                    loginIM();

                } else {
                    YRLog.bugly_i(TAG, "=连接Socket失败==版本信息为" + app_message);
                    sendInfoMessageToUI("服务器连接失败5秒后再尝试连接");
                    lock.wait(RECONNECT_TIME);
                    closeSocket();
                }
            } catch (Exception e) {
                YRLog.bugly_e(TAG, "=有异常关闭,Socket连接失败==版本信息为" + app_message, e);
                YRLog.bugly_e(TAG, "===socket=connect连接异常=", e);
                YRLog.e(TAG, "=====socket==连接失败====稍后再尝试连接==");
                e.printStackTrace();
                sendInfoMessageToUI("socket连接失败，5秒后再尝试连接");
                try {
                    lock.wait(RECONNECT_TIME);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
                closeSocket();
            }
        }
    }

    /**
     * 判断是否在主线程中
     */
    private boolean isMainThread() {
        // Compares the current thread's id with the main looper thread's id.
        return Looper.getMainLooper().getThread().getId() == Thread.currentThread().getId();
    }


    @Override
    public void closeSocket() {
        YRLog.e(TAG, "===关闭socket==");
        onWork.set(false);
        isSuccessIM.set(false);

        synchronized (lock) {
            state = connect;
            sendImStatus(-4, "IM服务断开");

            if (timer != null) {
                timer.cancel();
                timer.purge();
                timer = null;
            }

            // On the main thread the shutdowns run inline, but the close and the nulling of the
            // fields move to a new thread that takes lock itself.
            if (isMainThread()) {
                try {
                    if (socket != null && socket.isConnected() && !socket.isOutputShutdown()) {
                        socket.shutdownOutput();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (socket != null && socket.isConnected() && !socket.isInputShutdown()) {
                            socket.shutdownInput();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // 主线程中不做阻塞的关闭操作，交给子线程
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                synchronized (lock) {
                                    CommonUtils.close(input, output, socket);
                                    output = null;
                                    socket = null;
                                    input = null;
                                }
                            }
                        }).start();
                    }
                }
            } else {
                try {
                    if (socket != null && socket.isConnected() && !socket.isOutputShutdown()) {
                        socket.shutdownOutput();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (socket != null && socket.isConnected() && !socket.isInputShutdown()) {
                            socket.shutdownInput();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        CommonUtils.close(input, output, socket);
                        output = null;
                        socket = null;
                        input = null;
                    }
                }
            }
        }
    }

    @Override
    public void loginIM() {
        // state == 2 is the running state, so login is tried only on an open connection and only
        // while not yet logged in.
        if (!isSuccessIM.get() && state == 2) {
            YRLog.e(TAG, "===连接sorcket后===登录IM==");

            Account account = YouRenPreferences.getAccount(mContext);
            String accessToken = account.getUserId();
            String refreshToken = account.getToken();
            String tokenId = YouRenPreferences.getGooleToken(mContext);
            // A stored token of "Android" is replaced by the Firebase token; if that is null or
            // empty, "Android" is kept.
            if (tokenId.equals("Android") == true) {
                tokenId = FirebaseInstanceId.getInstance().getToken();
                if ((tokenId == null) || tokenId.isEmpty() == true) {
                    tokenId = "Android";//防止空指针
                }
            }
            // Needs the account user id, the account token and the getIsLoginJava flag; without
            // them it only logs. The user id is passed as the third argument and the token as the
            // second.
            if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(refreshToken)
                    && YouRenPreferences.getIsLoginJava(BaoLeApplication.getInstance())) {
                sendImStatus(-3, "IM正在登陆");
                IMSocket.loginIm(tokenId, refreshToken, accessToken, new ImCallback<ImMessage<String>>() {

                    @Override
                    public void onSuccess(ImMessage<String> result) {
                        if (result != null && "0".equals(result.getResult())) {
                            YRLog.e(TAG, "===连接sorcket后===登录IM成功==");
                            reLoginImCount = 0;
                            isSuccessIM.set(true);
                            sendImStatus(-1, "IM登陆成功");

                        } else {
                            // Any result other than "0" goes through the same retry path, with
                            // code 1.
                            onError(new YRErrorCode(1, result != null ? result.getMsg() : null));
                        }
                    }

                    @Override
                    public void onError(YRErrorCode code) {
                        YRLog.e(TAG, "===连接sorcket后===登录IM失败==");
                        isSuccessIM.set(false);

                        // Each retry runs 2 s later and increments the count first, so an unbroken
                        // run of failures makes six attempts in all: the first and five retries.
                        if (reLoginImCount >= CODE_RELOGIN_IM_COUNT) {
                            YRLog.e(TAG, "已经重连IM网络5次，停止重连");
                            sendImStatus(-2, "IM登陆断开");
                            return;
                        }
                        // closeSocket() sets timer to null, so no retry is scheduled after a
                        // close. Scheduling on a timer that was already cancelled throws, and that
                        // exception is caught here.
                        if (timer != null) {
                            try {
                                timer.schedule(new TimerTask() {
                                    @Override
                                    public void run() {
                                        reLoginImCount++;
                                        YRLog.e(TAG, "===第" + reLoginImCount + "次重新登陆IM==");
                                        loginIM();
                                    }
                                }, 2000);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            } else {
                YRLog.e("222", "IM登陆信息为空");
            }
        }
    }

    byte[] buffer;
    private ByteArrayOutputStream baos;

    /**
     * Diagnostic text added to the bugly logs, built once per instance from YouRenSdkUtil values.
     */
    String app_message = "   是否是国际版（1为国内版2为国际版）=2域名==" + YouRenSdkUtil.getUrl("域名", "域名") + "   IM域名=" + YouRenSdkUtil.getIMUrl() + "   AppKey=YOUR_APP_KEY   版本号==1.0.0";
}
