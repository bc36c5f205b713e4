/*
 * Mutable container describing an outcome, holding an address, a uid, a message, a SocketFactory
 * and a RobotMsg. Either constructor sets only the message (and optionally the ip). Every other
 * field stays null until its setter runs.
 */
package com.renvazo.renvazo.server.bean;

import javax.net.SocketFactory;

public class ConnectResult {

    private String ip;

    private String uid;

    private String msg;

   private SocketFactory socketFactory;

   private  RobotMsg  robotMsg;

    public String getUid() {
        return uid;
    }

    public SocketFactory getSocketFactory() {
        return socketFactory;
    }

    public void setSocketFactory(SocketFactory socketFactory) {
        this.socketFactory = socketFactory;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Leaves ip null. For example, new ConnectResult("x").getIp() returns null.
     */
    public ConnectResult(String msg) {
        this.msg = msg;
    }

    public String getIp() {
        return this.ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getMsg() {
        return this.msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public ConnectResult(String ip, String msg) {
        this.ip = ip;
        this.msg = msg;
    }

    public RobotMsg getRobotMsg() {
        return robotMsg;
    }

    public void setRobotMsg(RobotMsg robotMsg) {
        this.robotMsg = robotMsg;
    }

    /**
     * Prints socketFactory and robotMsg through their own toString, or as null when unset.
     */
    @Override
    public String toString() {
        return "ConnectResult{" +
                "ip='" + ip + '\'' +
                ", uid='" + uid + '\'' +
                ", msg='" + msg + '\'' +
                ", socketFactory=" + socketFactory +
                ", robotMsg=" + robotMsg +
                '}';
    }
}
