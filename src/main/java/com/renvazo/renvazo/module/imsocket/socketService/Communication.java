/*
 * Owns a fixed pool of five threads and runs the transport worker, the message worker and the
 * reload thread on it. The constructor starts the transport worker at once. Packets go into the
 * message worker's queue, and that worker is started on the pool only when it is not already
 * running. reconnect runs the reload thread, which calls back reload() to start the transport
 * worker again if it is not working. cancel stops the reload thread, closes the socket and shuts
 * the pool down.
 */
package com.renvazo.renvazo.module.imsocket.socketService;

import android.content.Context;

import com.renvazo.renvazo.module.imsocket.ResultIM;
import com.renvazo.renvazo.utils.YRLog;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

public class Communication implements ReloadThread.ReloadInterface {

    private ThreadPoolExecutor poolExecutor;
    private NetTransportWorker transportWorker;
    private MessageWorker messageWorker;
    private ReloadThread reloadThread;

    public Communication(Context context) {
        poolExecutor = (ThreadPoolExecutor) Executors.newFixedThreadPool(5);
        transportWorker = new NetTransportWorker(context);
        poolExecutor.execute(transportWorker);
        messageWorker = new MessageWorker(transportWorker);
        reloadThread = new ReloadThread(transportWorker, this);
    }

    public void cancel() {
        reloadThread.stopRunning();
        transportWorker.closeSocket();
        poolExecutor.shutdown();
    }

    public void closeSocket() {
        transportWorker.closeSocket();
    }

    public void setReceiver(ResultIM searchResult) {
        transportWorker.setRecever(searchResult);
    }

    //socket 工作状态
    public boolean isOnWork() {
        return transportWorker.isOnWork();
    }

    //im状态
    public boolean isSuccessIM() {
        return transportWorker.isSuccessIM();
    }


    public void reconnect() {
        if (reloadThread.isRun()) {
            return;
        }
        getPoolExecutor().execute(reloadThread);
    }

    public void addPacket(byte[] packet) {
        messageWorker.addPacket(packet);
        // Checked after queueing, so the packet is either taken by a drain that is already running
        // or by the one started here.
        if (!messageWorker.isRunning()) {
            getPoolExecutor().execute(messageWorker);
        }
    }

    @Override
    public void reload() {
        // reload() can run more than once, so the isOnWork check keeps a second transport worker
        // off the pool while one is working.
        if (!transportWorker.isOnWork()) {
            YRLog.e("222", "===现在服务是关闭状态=");
            getPoolExecutor().execute(transportWorker);
        }
    }

    /**
     * After cancel() has shut the pool down, the next call builds a new five-thread pool, so a
     * later reconnect or addPacket still has somewhere to run.
     */
    private ThreadPoolExecutor getPoolExecutor() {
        if (poolExecutor.isShutdown()) {
            poolExecutor = (ThreadPoolExecutor) Executors.newFixedThreadPool(5);
        }
        return poolExecutor;
    }
}
