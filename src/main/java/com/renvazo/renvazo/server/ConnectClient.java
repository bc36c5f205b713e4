/*
 * Defines a client that connects to a robot from connection info, reports results through a
 * callback, and can interrupt the connection.
 */
package com.renvazo.renvazo.server;

import com.renvazo.renvazo.server.bean.ConnectCallBlack;
import com.renvazo.renvazo.server.bean.ConnectInfo;

public interface ConnectClient {

    /**
     * 连接机器人
     */
    void connectRobot(ConnectInfo connectInfo, ConnectCallBlack connectCallBlack);


    /***
     * 打断连接
     */
    void interrupt();
}
