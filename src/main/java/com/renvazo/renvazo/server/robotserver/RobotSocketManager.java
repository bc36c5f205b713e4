package com.renvazo.renvazo.server.robotserver;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.renvazo.renvazo.module.common.listener.PushListening;
import com.renvazo.renvazo.module.imsocket.PacketUtils;
import com.renvazo.renvazo.module.imsocket.bean.ImMessage;
import com.renvazo.renvazo.module.imsocket.utli.CmdCode;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Keeps one LAN link (RobotSocket) per robot, opened at the robot's deviceIp and devicePort the
 * first time a command names them. A command goes straight to its robot while that link is up.
 */
public class RobotSocketManager {

    /**
     * Seconds between heartbeats on a LAN link.
     */
    private static final int SPACING_TIME = 10;

    private static volatile RobotSocketManager singleton = null;

    private final Map<String, RobotSocket> robotSockets = new HashMap<>();

    public static RobotSocketManager getInstance() {
        synchronized (RobotSocketManager.class) {
            if (singleton == null) {
                singleton = new RobotSocketManager();
            }
        }
        return singleton;
    }

    /**
     * Gives false when the robot took the frame over its LAN link, true when the frame must still
     * go through the IM server (not a transit command, no LAN address, link not up yet, or the
     * write failed).
     */
    public Flowable<Boolean> sendRobotData(final byte[] frame, final PushListening listening) {
        return Flowable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                RobotSocket robotSocket = getRobotSocket(frame, listening);
                return robotSocket == null || !robotSocket.isConnectedRoBot() || !robotSocket.send(frame);
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * The link to the robot a transit frame is addressed to, started if there is none or the old
     * one has ended or points elsewhere; null when the frame names no LAN address.
     */
    private synchronized RobotSocket getRobotSocket(byte[] frame, PushListening listening) {
        if (PacketUtils.bytesToCmd(frame) != CmdCode.REQ_TRANSIT_CMD) {
            return null;
        }
        String body = new String(frame, 20, frame.length - 20, StandardCharsets.UTF_8);
        ImMessage message = JSON.parseObject(body, ImMessage.class);
        ImMessage.ControlBean control = message == null ? null : message.getControl();
        if (control == null || TextUtils.isEmpty(control.getTargetId())
                || TextUtils.isEmpty(control.getDeviceIp()) || TextUtils.isEmpty(control.getDevicePort())) {
            return null;
        }
        String deviceId = control.getTargetId();
        RobotSocket robotSocket = robotSockets.get(deviceId);
        if (robotSocket != null && (!robotSocket.isAlive()
                || !robotSocket.isSameIpAndPort(control.getDeviceIp(), control.getDevicePort()))) {
            robotSocket.closeSockt();
            robotSocket = null;
        }
        if (robotSocket == null) {
            robotSocket = new RobotSocket(deviceId);
            robotSocket.init(control.getDeviceIp(), control.getDevicePort(), SPACING_TIME);
            robotSocket.setPushListening(listening);
            robotSockets.put(deviceId, robotSocket);
            robotSocket.start();
        }
        return robotSocket;
    }

    /**
     * Closes every LAN link (Wi-Fi gone, or the service ends).
     */
    public synchronized void cleanAllRobot() {
        for (RobotSocket robotSocket : robotSockets.values()) {
            robotSocket.closeSockt();
        }
        robotSockets.clear();
    }
}
