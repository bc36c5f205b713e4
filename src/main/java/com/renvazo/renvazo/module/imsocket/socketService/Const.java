/*
 * Shared constants for the IM socket service: an action name, an RxBus topic, a network code and
 * negative IM status codes.
 */
package com.renvazo.renvazo.module.imsocket.socketService;

public class Const {
    //im消息状态监听

    public static final String ACTION_IM_STATUS = "ACTION_IM_STATUS";
    /**
     * IMService subscribes to this RxBus topic and clears all robot state when the value equals
     * CODE_NETWORK_WIFI_CLOSE.
     */
    public static final String BUS_NETWORK_STATUS = "bus_network_status";

    /**
     * 关闭wifi
     */
    public static final int CODE_NETWORK_WIFI_CLOSE = 10;

    public static final String CLEANSTIME = "5";


    /**
     * 持有状态  网络状态
     */
    public static final int CODE_CMD_IM_STATUS = -2;
    //指令 IM离线
    public static final int CODE_CMD_OUT_IM = 39;
    //im 是成功状态
    public static final int CODE_SEQ_IM_STATUS_SUCCESS = -1;
    //im 返回失败状态
    public static final int CODE_SEQ_IM_STATUS_FAIL = -2;
    //im 正在登陆
    public static final int CODE_SEQ_IM_STATUS_LOGGING_IN = -3;

    //im 服务器连接关闭
    public static final int CODE_SEQ_IM_SERVER_CLOSE = -4;


}
