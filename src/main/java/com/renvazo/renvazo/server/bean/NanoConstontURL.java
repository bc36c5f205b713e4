/*
 * Holds two relative request paths as public static final strings, readable without any instance.
 */
package com.renvazo.renvazo.server.bean;

public class NanoConstontURL {


    /**提取联网通知**/
    public static final String noticeConnectInfo = "/robot/noticeConnectInfo.do";

    /**绑定机器人信息**/
    public static final String setBindRobotInfo = "/robot/setBindRobotInfo.do";




}
